/*
 * Checks the rewarded-ad managers before loading anything. If the adapter reports a ready ad, the
 * ready manager's config is passed to onAdLoaded. If one is loading, the caller gets onAdFailed
 * with a loading message. Otherwise the callback is kept in pendingCallback and loadThree runs,
 * which chains from loadRewardedAdThree to loadRewardedAd on success, or to loadRewardedAdTwo on
 * an unfiltered failure. show forwards every event and starts loadThree again on revenue, reusing
 * pendingCallback, so refill results reach a caller only after a doLoad has reached the loading
 * branch.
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
public class RewardLoadThreeOrOneLoader extends AbstractRewardLoader {

    /**
     * This is set only in the final branch of loadRewardInner. It stays null until a real load
     * starts, then holds the callback from the most recent such load, which show's refill reuses.
     */
    AdLoadCallback pendingCallback;

    @Override
    public void show(Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The shared banner flag is set before the show is handed to the facade.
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

            // The refill is triggered here on the revenue event and not in onAdClose, and it runs
            // after the caller has been notified.
            @Override
            public void onAdRevenue(WAdConfig config, Boolean b) {
                if (callback != null) {
                    callback.onAdRevenue(config, b);
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne showReward() onRewardAdClosed adUnitId: ")
                            .append(config.adUnitId)
                            .append(",去自动补位");
                }

                // If no doLoad has reached the loading branch, an empty callback is used, so the
                // refill runs and its results are dropped.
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
                    // A failed refill is only reported, and later events such as onAdClose are
                    // still forwarded.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOne$2", "onRewardAdClosed");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne showReward onRewardAdClosed 自动补位 error: ")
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
            // An exception from the state checks or from starting the load is reported here, and
            // the caller gets no callback for it.
            loadRewardInner(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOne", "loadReward");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne loadRewardInner error: ").append(e);
            }
        }
    }

    /**
     * A success is forwarded and then continues to loadRewardedAd with the same callback. A
     * failure is not forwarded here, so the caller hears only the result of loadRewardedAdTwo, or
     * nothing at all when the error is filtered.
     */
    public void loadThree(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne loadThree onRewardLoadSuccess adUnitId: ")
                            .append(config.adUnitId);
                }
                // The caller sees this success before loadRewardedAd is started, so it may receive
                // onAdLoaded twice for one call.
                if (callback != null) {
                    callback.onAdLoaded(config);
                }

                // The callback may be null here when loadThree is called directly with null,
                // because only the forward above checks for null.
                AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne loadThree onRewardLoadFile msg,")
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

    /**
     * The adapter's ready state is checked before its loading state, so a ready ad is reported
     * even while another one is loading.
     */
    private void loadRewardInner(Activity activity, AdLoadCallback callback) {
        // The managers are checked in a fixed order and only the first ready one is reported. If
        // none matches, or the matching config is null, the caller receives no callback and no
        // load starts. A null callback makes this branch do nothing.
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
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOne", "loadRewardInner");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne rewardAdIsReady error: ").append(e);
                    }
                }
            }
        } else if (KatAdALMaxAdapter.getInstance().rewardAdHasLoadingOld()) {
            // No new load starts in this branch; the caller gets a failure from the first loading
            // manager found, or no callback when none of the three reports loading.
            if (callback != null) {
                try {
                    if (TwoPaRewardAdMaxManager.getInstance().getLoading()) {
                        callback.onAdFailed(TwoPaRewardAdMaxManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                    } else if (MaxRewardAdManager.getInstance().isAdLoading()) {
                        callback.onAdFailed(MaxRewardAdManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                    } else if (PaRewardAdMaxManager.getInstance().getLoading()) {
                        callback.onAdFailed(PaRewardAdMaxManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeCallbackLoadOrnOrOne", "loadRewardInner");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoadThreeCallbackLoadOrnOrOne rewardAdAdHasLoading error: ").append(e);
                    }
                }
            }
        } else {
            // The callback is stored before loading so that a later show's refill reports to the
            // same caller.
            pendingCallback = callback;
            loadThree(activity, callback);
        }
    }
}
