// Stand-in for Pangle's PAGInterstitialAd: see PAGFullScreenAdStub. Show answers onAdShowed, then
// onAdDismissed, on the main looper; a second show answers onAdShowFailed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAdStub;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGInterstitialAd extends PAGFullScreenAdStub {
    private PAGInterstitialAdInteractionCallback callback;

    public static void loadAd(String slotId, PAGInterstitialRequest request, final PAGInterstitialAdLoadListener listener) {
        final PAGInterstitialAd ad = new PAGInterstitialAd();
        MAIN.post(() -> listener.onAdLoaded(ad));
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final boolean first = markShown();
        MAIN.post(() -> {
            if (callback == null) return;
            if (!first) {
                callback.onAdShowFailed(new PAGErrorModel(-1, "ad has been shown"));
                return;
            }
            callback.onAdShowed();
            callback.onAdDismissed();
        });
    }
}
