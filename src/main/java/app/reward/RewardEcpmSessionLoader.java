/*
 * Loads and shows rewarded ads through three load calls: loadRewardedAd, loadRewardedAdTwo and
 * loadRewardedAdThree. The order of the loads depends on the static lastEcpm value. doLoad is the
 * entry point. When lastEcpm is positive, it starts loadRewardedAdThree and loadRewardedAd
 * together, and each of their callbacks then starts loadRewardedAdTwo through loadFallback.
 * Otherwise it starts loadRewardedAd alone, and that callback starts both loadPrimary and
 * loadFallback. Every load result is forwarded to the caller's AdLoadCallback, so that callback
 * can get several onAdLoaded or onAdFailed calls for one doLoad.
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
 * 激励视频广告加载策略
 */
public class RewardEcpmSessionLoader extends AbstractRewardLoader {

    /**
     * 激励视频广告位类型
     */
    private final byte adType;
    /**
     * Process-wide value shared by every instance, where -1 means not yet read. It is assigned
     * only in readLastEcpm, so eCPM values written later by doLoad's callbacks through
     * setRewardEcpmLast never change it. A read result of 0 or more stays for the life of the
     * process. A negative result is read again on the next readLastEcpm call.
     */
    private static double lastEcpm = -1;



    /**
     * Each construction calls readLastEcpm, so lastEcpm has been read before this instance's first
     * doLoad picks a branch.
     */
    public RewardEcpmSessionLoader(byte adType) {
        this.adType = adType;
        readLastEcpm();
    }

    // 只在尚未读取时读取上次session展示的激励ecpm
    public static void readLastEcpm() {
        if(lastEcpm < 0) {
            // The lookup key is the string form of the current threshold value.
            lastEcpm = VSPUtils.getRewardLastShowEcpmSession(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        }
    }
    @Override
    public void show(final Activity activity, final String scene, final String consumerName, final AdEventCallback callback) {
        // The static adapter flag is set to true before showRewardedAll is called, whatever the
        // outcome of the show.
        KatAdALMaxAdapter.bannerShowing = true;
        // Each wrapped event reaches the caller only when its callback is non-null, so show
        // accepts a null callback.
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
                // PaRewardAdMaxManager gets markRetryShown, while the other two managers get
                // markRetryNeeded. All three are set before the caller hears onAdShown.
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
        // Any Exception thrown while the loads are being started is reported with a fixed location
        // label and not rethrown, so doLoad returns normally.
        try {
            // 上次session展示的激励ecpm
            if (DebugFlags.verboseLogging) {
                String message = "上次session展示的激励ecpm为：" + lastEcpm;
            }
            // 大于0时主路与激励同时加载，回调后再加载另一路
            if (lastEcpm > 0) {
                // Branch for a positive lastEcpm: this load and loadRewardedAd start back to back
                // without waiting for each other. Each of their callbacks later calls
                // runFallbackLoad, so loadRewardedAdTwo can be requested twice in one doLoad.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnit, String failStr) {
                        if (callback != null) {
                            callback.onAdFailed(adUnit, failStr);
                        }
                        // 特定广告位类型遇到对应错误时不再补加载
                        if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                                || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                            // Example: with adType 2, a message accepted by isAdLoadingMessage
                            // returns here, with no 0 recorded and no fallback. adType 1 stops on
                            // isAdLoadingOrTimeoutMessage instead. Any other adType never stops
                            // here.
                            return;
                        } else {
                            // Records 0 for the failed adUnit under the threshold key before the
                            // fallback load is started.
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0);
                            runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);
                        }
                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {
                        if (callback != null) {
                            callback.onAdLoaded(adConfig);
                        }
                        // The fallback starts on success as well, so loadRewardedAdTwo runs after
                        // this load unless the early return above was taken.
                        runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);
                    }
                });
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
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0);
                            // 激励加载失败，重置激励ecpm为0
                            VSPUtils.getInstance().setRewardEcpmLast(0);
                            runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);
                        }
                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {
                        if (callback != null) {
                            callback.onAdLoaded(adConfig);
                        }
                        // Only a positive revenue is stored. For example, adRevenue 0.004 stores
                        // 4.0 (revenue times 1000). A null config or zero revenue leaves the
                        // earlier stored value unchanged.
                        if (adConfig != null && adConfig.adRevenue > 0) {
                            // 激励加载成功，记录本次激励ecpm
                            VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                        }
                        runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);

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
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0);
                            VSPUtils.getInstance().setRewardEcpmLast(0);
                            // Sequential path, taken when lastEcpm is 0 or below: both other loads
                            // wait for this result, and after a stopping error neither of them
                            // runs.
                            runPrimaryLoad(RewardEcpmSessionLoader.this, activity, callback);
                            runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);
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
                        // loadPrimary is called before loadFallback, but each one only starts its
                        // load, so their results can arrive in any order.
                        runPrimaryLoad(RewardEcpmSessionLoader.this, activity, callback);
                        runFallbackLoad(RewardEcpmSessionLoader.this, activity, callback);
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad12Or2AfterLoad3Or13V1", "loadReward");
        }
    }

    /**
     * These helpers just call the instance method on the loader they are given. doLoad passes the
     * enclosing loader in.
     */
    private static void runPrimaryLoad(RewardEcpmSessionLoader handlers, Activity activity, AdLoadCallback callback) {
        handlers.loadPrimary(activity, callback);
    }

    private static void runFallbackLoad(RewardEcpmSessionLoader handlers, Activity activity, AdLoadCallback callback) {
        handlers.loadFallback(activity, callback);
    }

    /**
     * Starts loadRewardedAdThree and forwards its results. It starts no further load on either
     * outcome. On a failure that is not a stopping one, it only records 0 for the failed unit.
     */
    private void loadPrimary(final Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                if (callback != null) {
                    callback.onAdFailed(adUnit, failStr);
                }
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                    return;
                } else {
                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }
        });
    }

    /**
     * Same as loadPrimary but for loadRewardedAdTwo. It also ends the chain, so nothing is
     * reloaded after it.
     */
    private void loadFallback(final Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                if (callback != null) {
                    callback.onAdFailed(adUnit, failStr);
                }
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                    return;
                } else {
                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit, 0);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }
        });
    }
}
