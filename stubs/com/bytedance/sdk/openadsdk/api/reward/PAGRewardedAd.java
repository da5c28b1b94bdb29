// Stand-in for Pangle's PAGRewardedAd: see PAGFullScreenAdStub. Show answers onAdShowed,
// onUserEarnedReward, then onAdDismissed, on the main looper; a second show answers onAdShowFailed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAdStub;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGRewardedAd extends PAGFullScreenAdStub {
    private PAGRewardedAdInteractionCallback callback;

    public static void loadAd(String slotId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        final PAGRewardedAd ad = new PAGRewardedAd();
        MAIN.post(() -> listener.onAdLoaded(ad));
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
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
            callback.onUserEarnedReward(new PAGRewardItem(1, "reward"));
            callback.onAdDismissed();
        });
    }
}
