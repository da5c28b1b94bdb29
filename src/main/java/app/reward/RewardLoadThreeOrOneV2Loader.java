/*
 * Checks whether a rewarded ad is already ready before loading. If the adapter reports a ready ad,
 * the ready manager's config is passed to onAdLoaded. Otherwise the callback is stored in
 * pendingCallback and loadThree runs, even if a load is already in progress. loadThree chains from
 * loadRewardedAdThree to loadRewardedAd on success, or to loadRewardedAdTwo on a failure other
 * than loading or timeout. show forwards every event and starts loadThree again on revenue,
 * reusing pendingCallback.
 */
package app.reward;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

/**
 * Loads unit1 first, then unit2 on success or unit3 on failure, and loads again after a reward ad closes.
 */
public class RewardLoadThreeOrOneV2Loader extends AbstractRewardLoader {

    /**
     * This is set only when loadRewardInner reaches its loading branch. It stays null until then
     * and afterwards holds the callback from the most recent such call.
     */
    AdLoadCallback pendingCallback;

    @Override
    public void show(Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The shared banner flag is set above, before the show is handed to the facade.
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (callback != null) {
                    callback.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                if (callback != null) {
                    callback.onAdShown(config);
                }
            }

            @Override
            public void onAdError(WAdConfig config, String error) {
                if (callback != null) {
                    callback.onAdError(config, error);
                }
            }

            // The refill is triggered on the revenue event rather than on close, and only after
            // the caller has been notified.
            @Override
            public void onAdRevenue(WAdConfig config, Boolean b) {
                if (callback != null) {
                    callback.onAdRevenue(config, b);
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 showReward() onRewardAdClosed adUnitId: ")
                            .append(config.adUnitId)
                            .append(",去自动补位");
                }

                // Without a pending callback, an empty one is used, so the refill still runs but
                // its results go nowhere.
                try {
                    // Refill the ad after it closes
                    loadThree(activity, pendingCallback == null ? new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(WAdConfig config) {

                        }

                        @Override
                        public void onAdFailed(String adUnitId, String errorMsg) {

                        }
                    } : pendingCallback);
                } catch (Exception e) {
                    // A failed refill is only reported, and onAdClose is still forwarded later.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOneBy73005$2", "onRewardAdClosed");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 showReward onRewardAdClosed 自动补位 error: ")
                                .append(e);
                    }
                }
            }

            @Override
            public void onAdClose(WAdConfig config) {
                if (callback != null) {
                    callback.onAdClose(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // An exception from the ready checks or from starting the load is reported, and the
            // caller receives no callback for it.
            loadRewardInner(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOneBy73005", "loadReward");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 loadRewardInner error: ").append(e);
            }
        }
    }

    /**
     * A success is forwarded and then continues to loadRewardedAd. A failure is not forwarded
     * here, so the caller hears only the result of loadRewardedAdTwo, or nothing when the error is
     * filtered.
     */
    public void loadThree(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 loadThree onRewardLoadSuccess adUnitId: ")
                            .append(config.adUnitId);
                }
                // The caller can get onAdLoaded twice for one call: once here and once from
                // loadRewardedAd.
                if (callback != null) {
                    callback.onAdLoaded(config);
                }

                AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 loadThree onRewardLoadFile msg,")
                            .append(errorMsg)
                            .append(", adUnitId:")
                            .append(adUnitId);
                }

                // Unit3 is skipped for loading or timeout errors
                if (BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    return;
                }

                // Any failure message other than loading or timeout moves on to this load with the
                // same callback.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
    }

    private void loadRewardInner(Activity activity, AdLoadCallback callback) {
        // The managers are checked in a fixed order and the first ready one wins. If none matches,
        // or its config is null, the caller hears nothing and no load starts.
        if (KatAdALMaxAdapter.getInstance().rewardAdIsReadyOld()) {
            if (callback != null) {
                try {
                    if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                        if (TwoPaRewardAdMaxManager.getInstance() != null) {
                            callback.onAdLoaded(TwoPaRewardAdMaxManager.getInstance().getAdConfig());
                        }
                    } else if (MaxRewardAdManager.getInstance().isReady()) {
                        if (MaxRewardAdManager.getInstance().getAdConfig() != null) {
                            callback.onAdLoaded(MaxRewardAdManager.getInstance().getAdConfig());
                        }
                    } else if (PaRewardAdMaxManager.getInstance().isReady10()) {
                        if (PaRewardAdMaxManager.getInstance().getAdConfig() != null) {
                            callback.onAdLoaded(PaRewardAdMaxManager.getInstance().getAdConfig());
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOneBy73005", "loadRewardInner");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOneV2 rewardAdIsReady error: ").append(e);
                    }
                }
            }
        } else {
            // The callback is stored before loading so that show's refill reports to the same
            // caller. This branch is also taken while an earlier load is still running.
            pendingCallback = callback;
            loadThree(activity, callback);
        }
    }
}
