/*
 * Loads the base rewarded unit first, then starts the Two and Three loads. They follow either
 * after a base success or after a base failure that is not a loading or timeout message for
 * adType. Both follow-up loads receive the caller's callback directly. Showing goes through a
 * wrapper callback that passes every event to the caller; on onAdShown it also marks
 * TwoPaRewardAdMaxManager as needing a retry.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * ad type 1, type 2
 */
public class RewardLoad1And3Loader extends AbstractRewardLoader {

    /**
     * With 2, follow-up loads stop only on the loading message; with 1, they also stop on timeout
     * messages.
     */
    private final byte adType;
    private static final String logTag = "f0";

    public RewardLoad1And3Loader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The wrapper adds behaviour only to onAdShown; the other events pass through unchanged,
        // each behind a null check.
        AdSdkFacade.RewardAds.showRewardedAll(sceneId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // The retry mark is set before the caller hears onAdShown, so caller code reacting
                // to that event already sees it.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                if (callback != null) {
                    callback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig waConfig, String errorMsg) {
                if (callback != null) {
                    callback.onAdError(waConfig, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean revenue) {
                if (callback != null) {
                    callback.onAdRevenue(adConfig, revenue);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdClose(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {

        try {
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String message) {
                    if (callback != null) {
                        // The caller is told of the base failure before this code decides whether
                        // to chain further loads.
                        callback.onAdFailed(adUnitId, message);
                    }
                    if (DebugFlags.isEnabled){
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3-loadReward() onRewardLoadFile:")
                                .append(adUnitId).append(",errorMsg:").append(message);
                    }
                    // 这类失败信息不触发后续加载，直接返回
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(message))
                            || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                        return;
                    }
                    // The follow-up loads use the caller's callback directly, so their results
                    // reach the caller without passing through this class.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }

                @Override
                public void onAdLoaded(WAdConfig waConfig) {
                    if (callback != null) {
                        callback.onAdLoaded(waConfig);
                    }
                    if (DebugFlags.isEnabled){
                        new StringBuilder()
                                .append("RewardFirstLoad2CallbackLoad1And3-loadReward()   onRewardLoadSuccess:")
                                .append(waConfig.adUnitId);
                    }
                    // The stored eCPM is revenue times 1000, so 0.0025 gives 2.5; the write is
                    // skipped when revenue is not positive.
                    if (waConfig != null && waConfig.adRevenue > 0.00) {
                        VSPUtils.getInstance().setRewardEcpmLast(waConfig.adRevenue * 1000.0);
                    }
                    // A base success also starts Two and Three, matching the failure path.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the base load are reported instead of reaching the
            // caller.
            String classNmae = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3";
            ExceptionReporter.reportException(e, classNmae,"loadReward");
        }
    }

}
