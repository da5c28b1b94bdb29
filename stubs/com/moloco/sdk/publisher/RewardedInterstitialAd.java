// Stand-in for Moloco's RewardedInterstitialAd (see FullscreenAdStub for how it answers).
package com.moloco.sdk.publisher;

public class RewardedInterstitialAd extends FullscreenAdStub {
    public void show(RewardedInterstitialAdShowListener listener) {
        showOnce(listener);
    }
}
