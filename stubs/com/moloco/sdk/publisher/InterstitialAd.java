// Stand-in for Moloco's InterstitialAd (see FullscreenAdStub for how it answers).
package com.moloco.sdk.publisher;

public class InterstitialAd extends FullscreenAdStub {
    public void show(InterstitialAdShowListener listener) {
        showOnce(listener);
    }
}
