/*
 * Loads the main rewarded slot, then starts loadRewardedAdTwo and loadRewardedAdThree with the
 * caller's callback once it settles. On success it stores adRevenue times 1000 as the last reward
 * eCPM. On a failure that variant does not filter, it sets that value to 0.0 before the same two
 * loads; a filtered failure ends the chain. show sets KatAdALMaxAdapter.bannerShowing and updates
 * three manager singletons on each shown ad before notifying the caller.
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
 * 先加载奖励位，加载完成后（加载中/超时类错误除外）再加载预加载位和下一个奖励位
 */

public class RewardLoadChainSix extends AbstractRewardLoader {

    private static final String TAG = "o0";

    /**
     * With 2, errors accepted by isAdLoadingMessage stop the chain; with 1, errors accepted by
     * isAdLoadingOrTimeoutMessage stop it; other values never do.
     */
    private final byte variant;

    public RewardLoadChainSix(byte variant) {
        this.variant = variant;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Sets bannerShowing before showing; it is not reset here.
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
                // Runs on every shown ad, in this order, before the caller's onAdShown.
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


    @Override
    protected void doLoad(Activity activity, AdLoadCallback adLoadCallback) {
        try {
            // Only the synchronous call is inside the try; failures raised later in these
            // callbacks reach their own caller, not this catch.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {

                    // The caller is told first, then the eCPM is stored, then the next loads
                    // start.
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdLoaded(wAdConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        new StringBuilder().append("loadReward==> onRewardLoadSuccess:").append(wAdConfig.adUnitId);
                    }
                    // Example: adRevenue 0.02 stores 20.0; a revenue of 0 or less keeps the
                    // previous value.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        double ecpm = wAdConfig.adRevenue * 1000;
                        VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    }
                    // Two and Three get the caller's callback directly, so their results are not
                    // filtered and nothing is stored for them.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, adLoadCallback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);

                }

                @Override
                public void onAdFailed(String adUnitId, String adError) {
                    if (adLoadCallback != null) {
                        adLoadCallback.onAdFailed(adUnitId, adError);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        new StringBuilder().append("loadReward==> onRewardLoadFile:")
                                .append(adUnitId).append(",errorMsg:").append(adError);
                    }
                    // A filtered error leaves the stored eCPM unchanged and starts no further
                    // load.
                    if ((variant == 2 && BusinessHelper.isAdLoadingMessage(adError)) ||
                            (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(adError))) {
                        return;
                    }
                    // Only the overall last reward eCPM is reset; no per-unit entry is touched.
                    VSPUtils.getInstance().setRewardEcpmLast(0.0);
                    // The same two loads as on success, so any unfiltered outcome continues the
                    // chain.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, adLoadCallback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);
                }
            });
        } catch (Exception e) {
            // Reports under a fixed location string with the label loadReward; no retry follows.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3WithSet2EcpmAndShowNotifyAll", "loadReward");
            if (!DebugFlags.verboseLogging) return;
        }
    }
}
