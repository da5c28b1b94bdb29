/*
 * Loads rewarded ads in two steps. doLoad starts loadRewardedAd alone, and its callback then
 * starts loadRewardedAdTwo and loadRewardedAdThree, both reporting straight to the caller's
 * callback. The stored reward eCPM follows loadRewardedAd's result: 0 after a failure that is not
 * a stopping one, and revenue times 1000 after a load with positive revenue. show forwards display
 * events to the caller and, on a shown ad, flags three reward managers first.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.loader.AbstractRewardLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频广告管理器
 */
public class RewardFirstLoad2CallbackLoad1And32 extends AbstractRewardLoader {
    private static final String tag = "j0";

    /**
     * 激励视频广告位类型
     */
    private final byte adType;
    
    /**
     * adType selects the stopping check: 2 uses isAdLoadingMessage, 1 uses
     * isAdLoadingOrTimeoutMessage, and any other value never stops the chain.
     */
    public RewardFirstLoad2CallbackLoad1And32(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(final Activity activity, final String scene, final String consumerName, final AdEventCallback callback) {
        // The adapter flag is set to true before the show call. Events are forwarded only to a
        // non-null callback.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // 展示后通知各路补位
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                // PaRewardAdMaxManager gets markRetryShown, and the other two managers get
                // markRetryNeeded.
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().markRetryNeeded();
                if (callback != null) {
                    callback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String error) {
                if (callback != null) {
                    callback.onAdError(adConfig, error);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig ,Boolean succ) {
                if (callback != null) {
                    callback.onAdRevenue(adConfig,succ);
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
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {
        // Any Exception thrown while starting the first load is reported and not rethrown.
        try {
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {

                @Override
                public void onAdFailed(String adUnit, String failStr) {
                    if (callback != null) {
                        callback.onAdFailed(adUnit, failStr);
                    }
                    if (DebugFlags.verboseLogging) {
                        String message = "RewardFirstLoad2CallbackLoad1And3By86016-loadReward() onRewardLoadFile:" + adUnit + ",errorMsg:" + failStr;
                    }
                    // 特定广告位类型遇到对应错误时不再补加载
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                            || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                       // Example: adType 2 with a message accepted by isAdLoadingMessage ends
                       // here, with no eCPM reset and no follow-up loads.
                       return;
                    } else {
                        // The reset happens before the chained loads are requested, so the stored
                        // value is already 0 when they start.
                        VSPUtils.getInstance().setRewardEcpmLast(0);
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (callback != null) {
                        callback.onAdLoaded(adConfig);
                    }
                    // Example: adRevenue 0.0012 stores 1.2. A zero revenue leaves the previous
                    // value in place.
                    if (adConfig != null && adConfig.adRevenue > 0) {
                        VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                    }
                    if (DebugFlags.verboseLogging && adConfig != null) {
                        String message = "RewardFirstLoad2CallbackLoad1And3By86016-loadReward()   onRewardLoadSuccess:" + adConfig.adUnitId + ",ecpm : " + VSPUtils.getInstance().getRewardEcpmLast();
                    }
                   // Follow-up loads start only after the caller has received onAdLoaded and the
                   // eCPM has been stored.
                   AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                   AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3By86016", "loadReward");
        }
    }
}
