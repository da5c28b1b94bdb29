// Part of the Google Mobile Ads stand-in: what interstitial, rewarded and rewarded-interstitial ads share.
// A load succeeds for any unit id; a loaded ad shows once. Callbacks run on the main looper in the SDK's
// order: onAdShowedFullScreenContent, onAdImpression, onPaidEvent, (reward,) onAdDismissedFullScreenContent.
// The paid value comes from the system property stubs.ad.revenue (USD per impression), else 0.001.
// Nothing is preloaded here, so pollAd gives null and isAdAvailable false.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAdStub {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdStub(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    protected void showOnce(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        final boolean again = shown;
        shown = true;
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (again) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                double revenue = Double.parseDouble(System.getProperty("stubs.ad.revenue", "0.001"));
                onPaidEventListener.onPaidEvent(new AdValue("USD", Math.round(revenue * 1_000_000)));
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {
                });
            }
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    protected static <T> void answerLoad(final AdLoadCallback<T> callback, final T ad) {
        MAIN.post(() -> callback.onAdLoaded(ad));
    }
}
