// Part of the Moloco stand-in: what interstitial and rewarded ads share. A load succeeds for any bid
// response; a loaded ad shows once. Callbacks run on the main looper: onAdLoadSuccess; on show
// onAdShowSuccess, (rewarded: onRewardedVideoStarted, onRewardedVideoCompleted, onUserRewarded,) onAdHidden.
package com.moloco.sdk.publisher;

import android.os.Handler;
import android.os.Looper;

abstract class FullscreenAdStub implements AdLoad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MolocoAd loaded;
    private boolean destroyed;

    @Override
    public void load(String bidResponse, final Listener listener) {
        MAIN.post(() -> {
            loaded = new MolocoAd();
            if (listener != null) listener.onAdLoadSuccess(loaded);
        });
    }

    @Override
    public boolean isLoaded() {
        return loaded != null && !destroyed;
    }

    void showOnce(final InterstitialAdShowListener listener) {
        final MolocoAd ad = isLoaded() ? loaded : null;
        loaded = null;
        MAIN.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdShowFailed(new MolocoAdError(MolocoAdError.ErrorType.AD_SHOW_ERROR));
                return;
            }
            listener.onAdShowSuccess(ad);
            if (listener instanceof RewardedInterstitialAdShowListener) {
                RewardedInterstitialAdShowListener rewarded = (RewardedInterstitialAdShowListener) listener;
                rewarded.onRewardedVideoStarted(ad);
                rewarded.onRewardedVideoCompleted(ad);
                rewarded.onUserRewarded(ad);
            }
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
