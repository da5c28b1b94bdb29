/*
 * Loads the main rewarded slot, and once it settles starts loadRewardedAdTwo then
 * loadRewardedAdThree with the caller's callback. On success it stores adRevenue times 1000 as the
 * last reward eCPM. On a failure that variant does not filter, it sets the eCPM to 0.0 and starts
 * the same two loads. A filtered failure stops the chain. show sets
 * KatAdALMaxAdapter.bannerShowing, and each shown ad marks two manager singletons and raises
 * MaxRewardAdManager's count before the caller hears of it.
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

public class RewardLoadChainTwo extends AbstractRewardLoader {

    private static final String TAG = "m0";

    /**
     * 2 stops the chain on isAdLoadingMessage errors, 1 on isAdLoadingOrTimeoutMessage errors; any
     * other value never stops it.
     */
    private final byte variant;

    public RewardLoadChainTwo(byte variant) {
        this.variant = variant;
    }

    static String getTag() {
        return TAG;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Set before the show call; not reset in this class.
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
                // These three updates run on every shown ad, in this order, ahead of the caller's
                // onAdShown.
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
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // The try guards only the synchronous start of the load; exceptions inside the later
            // callbacks are outside it.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {

                    // The caller is notified before the eCPM is stored or any further load begins.
                    if (callback != null) {
                        callback.onAdLoaded(wAdConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3-loadReward()   onRewardLoadSuccess:")
                                .append(wAdConfig.adUnitId);
                    }
                    // Example: adRevenue 0.005 stores 5.0. A zero or negative revenue keeps the
                    // previous stored value.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        double ecpm = wAdConfig.adRevenue * 1000;
                        VSPUtils.getInstance().setRewardEcpmLast(ecpm);
                    }
                    // Two and Three share the caller's callback and run in parallel, and their
                    // outcomes are not inspected here.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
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
                    // Example: with variant 1, a timeout error returns here and the stored eCPM
                    // keeps its old value.
                    if ((variant == 2 && BusinessHelper.isAdLoadingMessage(adError)) ||
                            (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(adError))) {
                        return;
                    }
                    // Resets only the overall last reward eCPM; no per-unit value is touched here.
                    VSPUtils.getInstance().setRewardEcpmLast(0.0);
                    // The same loads as on success, so every unfiltered result keeps the chain
                    // going.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        } catch (Exception e) {
            // Reports under a fixed location string with the label loadReward; the load is not
            // retried.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3V3", "loadReward");
            if (!DebugFlags.verboseLogging) return;
        }
    }
}
