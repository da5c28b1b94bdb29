/*
 * Loads through loadRewardedAd first, then starts loadRewardedAdTwo and loadRewardedAdThree
 * together once that load has finished. On success the scaled revenue is stored before the
 * follow-ups, and on failure the variant byte decides whether they start at all. show wraps the
 * caller's events. When an ad is shown, it matches the ad unit id against three manager singletons
 * and calls the matching manager's mark method, then forwards onAdShown.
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
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public class RewardFirstLoad2Loader extends AbstractRewardLoader {
    /**
     * A value of 1 or 2 selects an error filter in doLoad; any other value never blocks the
     * follow-up loads.
     */
    private final byte variant;
    private static final String logTag = "l0";

    public RewardFirstLoad2Loader(byte variant) {
        this.variant = variant;
    }

    @Override
    public void show(Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
        // The shared banner flag is set before the show is handed to the facade.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (callback != null) {
                    callback.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                try {
                    // The managers are checked in a fixed order and the first match wins, so a
                    // unit id shared by two managers marks only the first. An id that matches none
                    // is simply forwarded. A null config throws here, and that exception is
                    // reported by the catch below.
                    if (StringUtils.isEqual(config.adUnitId,TwoPaRewardAdMaxManager.getInstance().getAdUnitId())) {
                        TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                    }else if (StringUtils.isEqual(config.adUnitId,PaRewardAdMaxManager.getInstance().getAdUnitId())) {
                        PaRewardAdMaxManager.getInstance().markRetryShown();
                    }else if (StringUtils.isEqual(config.adUnitId, MaxRewardAdManager.getInstance().getAdUnitId())) {
                        MaxRewardAdManager.getInstance().markShowSuccess();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3V2$2", "onRewardAdShowSuccess");
                }

                // Forwarding comes after the try, so the caller still receives onAdShown when
                // marking fails, and manager state is updated before the caller sees the event.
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

            @Override
            public void onAdRevenue(WAdConfig config, Boolean b) {
                if (callback != null) {
                    callback.onAdRevenue(config, b);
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
            // The caller hears every result of this first load before any follow-up load starts.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (callback != null) {
                        callback.onAdFailed(adUnitId, errorMsg);
                    }

                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoad2CallbackLoad1And3-loadReward() onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(errorMsg);
                    }

                    // Each variant skips unit3 and unit1 for its own kind of error
                    if (variant == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                        return;
                    }
                    // Variant 2 above stops on loading messages, and variant 1 stops on loading or
                    // timeout messages. Either way, neither follow-up load is started.
                    if (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                        return;
                    }

                    // Any failure that is not filtered leads to the same two follow-ups as a
                    // success.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }

                @Override
                public void onAdLoaded(WAdConfig config) {
                    if (callback != null) {
                        callback.onAdLoaded(config);
                    }

                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("RewardFirstLoad2CallbackLoad1And3-loadReward()   onRewardLoadSuccess:").append(config.adUnitId);
                    }

                    // The value is stored scaled by 1000; for example 0.005 becomes 5.0. A null
                    // config or non-positive revenue skips the store.
                    if (config != null && config.adRevenue > 0.0){
                        // Store the ecpm of this unit2 load
                        VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);
                    }

                    // On success both follow-ups always start, with no variant check.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown while starting the first load, not ones
            // raised later inside the callbacks.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3V2", "loadReward");
        }
    }
}
