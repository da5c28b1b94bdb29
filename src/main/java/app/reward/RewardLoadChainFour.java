/*
 * Loads the main rewarded slot first, and once it settles loads two more slots through
 * loadFirstFallback (Three) and loadSecondFallback (Two). On success it stores adRevenue times
 * 1000 as the last reward eCPM. On a failure that variant does not filter, it zeroes that value
 * and the failed unit's stored last-show eCPM before starting the same two loads. Each later load
 * forwards its result to the caller and zeroes its own unit's stored eCPM on an unfiltered
 * failure. show sets KatAdALMaxAdapter.bannerShowing and updates three manager singletons on each
 * shown ad.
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
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 先加载奖励位，加载完成后（加载中/超时类错误除外）再加载下一个奖励位和预加载位
 */

public class RewardLoadChainFour extends AbstractRewardLoader {

    private static final String TAG = "n0";

    /**
     * Error filter selector: with 2, errors accepted by isAdLoadingMessage end the step; with 1,
     * errors accepted by isAdLoadingOrTimeoutMessage end it; other values never end it. The same
     * rule applies in doLoad and in both fallback methods.
     */
    private final byte variant;

    public RewardLoadChainFour(byte variant) {
        this.variant = variant;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Sets bannerShowing, not busy, and nothing here resets it.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdStart(wAdConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // On every shown ad these three singleton updates run in this order, and only then
                // does the caller's onAdShown run.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().incrementAdLoadCount();
                if (callback != null) {
                    callback.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig wAdConfig, String error) {
                if (callback != null) {
                    callback.onAdError(wAdConfig, error);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig wAdConfig, Boolean wtCache) {
                if (callback != null) {
                    callback.onAdRevenue(wAdConfig, wtCache);
                }
            }

            @Override
            public void onAdClose(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdClose(wAdConfig);
                }
            }
        });
    }

    /**
     * 奖励位加载，失败时重置该位 ecpm，之后加载两个备用位
     */
    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // The try covers only the synchronous loadRewardedAd call; exceptions thrown later
            // inside these callbacks are not caught by it.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (callback != null) {
                        // The caller hears of the load before the eCPM is stored and before the
                        // further loads start.
                        callback.onAdLoaded(wAdConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3-loadReward()   onRewardLoadSuccess:")
                                .append(wAdConfig.adUnitId);
                    }
                    // Example: adRevenue 0.015 stores 15.0. A revenue of 0 or less leaves the last
                    // stored eCPM as it was.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        double ecpm = wAdConfig.adRevenue * 1000;
                        VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    }
                    // Three is started before Two, and neither waits for the other to finish.
                    loadFirstFallback(activity, callback);
                    loadSecondFallback(activity, callback);
                }

                @Override
                public void onAdFailed(String adUnitId, String adError) {
                    if (callback != null) {
                        callback.onAdFailed(adUnitId, adError);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3-loadReward()")
                                .append(" onRewardLoadFile:")
                                .append(adUnitId)
                                .append(",errorMsg:")
                                .append(adError);
                    }
                    // A filtered error returns before any stored eCPM is reset and before any
                    // further load, so the chain stops here.
                    if ((variant == 2 && BusinessHelper.isAdLoadingMessage(adError)) ||
                            (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(adError))) {
                        return;
                    }
                    // Passes the threshold value as a String, the failed unit id and 0, then also
                    // zeroes the overall last reward eCPM.
                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                    VSPUtils.getInstance().setRewardEcpmLast(0);
                    // The same two loads as on success, so every unfiltered outcome continues the
                    // chain.
                    loadFirstFallback(activity, callback);
                    loadSecondFallback(activity, callback);

                }
            });
        } catch (Exception e) {
            // Reports under a fixed location string with the label loadReward; no load is retried.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3V4", "loadReward");
            if (!DebugFlags.verboseLogging) return;
        }
    }

    /**
     * 奖励位预加载第一个备用位
     */
    private void loadFirstFallback(Activity activity, AdLoadCallback callback) {
        // A success here is only forwarded and stores no eCPM, unlike the main load in doLoad.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String placementName, String errorReason) {
                if (callback != null) {
                    callback.onAdFailed(placementName, errorReason);
                }
                // A filtered error keeps this unit's stored eCPM unchanged.
                if ((variant == 2 && BusinessHelper.isAdLoadingMessage(errorReason)) ||
                        (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorReason))) {
                    return;
                }
                // Zeroes the stored eCPM for the unit named in the failure, using the same
                // threshold-value key as doLoad.
                VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), placementName, 0);
            }
        });
    }

    /**
     * 奖励位预加载第二个备用位 - 预加载
     */
    private void loadSecondFallback(Activity activity, AdLoadCallback callback) {
        // Mirrors loadFirstFallback with loadRewardedAdTwo, including the filter and the per-unit
        // zeroing.
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String placementName, String errorReason) {
                if (callback != null) {
                    callback.onAdFailed(placementName, errorReason);
                }
                if ((variant == 2 && BusinessHelper.isAdLoadingMessage(errorReason)) ||
                        (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorReason))) {
                    return;
                }
                // Only this unit's entry is zeroed; the overall last reward eCPM is left alone.
                VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), placementName, 0);
            }
        });
    }
}
