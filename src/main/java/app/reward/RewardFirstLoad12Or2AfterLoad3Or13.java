/*
 * Chooses a rewarded-ad load order from VSPUtils.getRewardLastShowEcpmSince for the current
 * threshold key, which is read again on every doLoad. When that value is positive,
 * loadRewardedAdThree and loadRewardedAd start together, and only the loadRewardedAdThree callback
 * chains loadRewardedAdTwo. Otherwise loadRewardedAd runs first, and its callback starts the other
 * two. Chained loads receive the caller's callback directly. show forwards display events and
 * flags three reward managers when an ad is shown.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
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
public class RewardFirstLoad12Or2AfterLoad3Or13 extends AbstractRewardLoader {
    /**
     * 激励视频广告位类型
     */
    private final byte adType;

    /**
     * adType decides which failure messages stop the chain: 2 and 1 each have their own check, and
     * any other value never stops it.
     */
    public RewardFirstLoad12Or2AfterLoad3Or13(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(final Activity activity, final String scene, final String consumerName, final AdEventCallback callback) {
        // The adapter flag is set to true before showRewardedAll, and each event reaches the
        // caller only when its callback is non-null.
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
                // On a shown ad, PaRewardAdMaxManager gets markRetryShown while the other two get
                // markRetryNeeded. This happens before the caller's onAdShown.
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
        // An Exception thrown while starting the loads is reported with a fixed label and not
        // rethrown.
        try {
            // 上次展示的激励ecpm
            double lastSessionEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // 大于0时主路与激励同时加载，主路回调后再加载另一路
            if (lastSessionEcpm > 0) {
                // Parallel branch: both loads start at once. Only this callback chains
                // loadRewardedAdTwo, both on success and on a failure that the adType check does
                // not stop.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnit, String failStr) {
                        if (callback != null) {
                            callback.onAdFailed(adUnit, failStr);
                        }
                        // 特定广告位类型遇到对应错误时不再补加载
                        if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                                || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                            // Example: adType 1 with an error accepted by
                            // isAdLoadingOrTimeoutMessage returns here, so loadRewardedAdTwo is
                            // not requested.
                            return;
                        } else {
                            // The caller's callback itself is handed on, so the caller receives
                            // loadRewardedAdTwo's results directly, with no wrapper in between.
                            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                        }
                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {
                        if (callback != null) {
                            callback.onAdLoaded(adConfig);
                        }
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }
                });
                // In this branch a failure of loadRewardedAd never chains another load and never
                // checks adType. It only forwards the failure and resets the stored reward eCPM to
                // 0.
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnit, String failStr) {
                        if (callback != null) {
                            callback.onAdFailed(adUnit, failStr);
                        }
                        // 激励加载失败，重置激励ecpm为0
                        VSPUtils.getInstance().setRewardEcpmLast(0);
                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {
                        if (callback != null) {
                            callback.onAdLoaded(adConfig);
                        }
                        // Example: adRevenue 0.0025 stores 2.5. A zero revenue or a null config
                        // leaves the stored value unchanged.
                        if (adConfig != null && adConfig.adRevenue > 0) {
                            // 激励加载成功，记录本次激励ecpm
                            VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                        }
                    }
                });
            } else {
                // 否则先加载激励，回调后再加载其余两路
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnit, String failStr) {
                        if (callback != null) {
                            callback.onAdFailed(adUnit, failStr);
                        }
                        if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                                || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                            return;
                        } else {
                            // On a failure that is not a stopping one, the stored eCPM is reset to
                            // 0 before loadRewardedAdTwo and then loadRewardedAdThree are started.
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
                        if (adConfig != null && adConfig.adRevenue > 0) {
                            // 记录本次激励ecpm
                            VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                        }
                        // Both loads are also started on success, so the sequential branch always
                        // fans out unless a stopping error returned early.
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad12Or2AfterLoad3Or13", "loadReward");
        }
    }
}
