/*
 * Chains reward-ad loads starting with loadRewardedAd and records that load's revenue as an ecpm
 * in VSPUtils and SetCorridorCommonHelper. corridorValid, computed in the constructor, picks the
 * path after the first load. When it is true, loadSecondUnit and loadFirstUnit start together;
 * when it is false, loadThirdUnit runs and chains loadFirstUnit on its success. Each step forwards
 * both outcomes to the caller's callback. A non-ignorable failure zeroes the stored ecpm of the
 * failing unit under the current threshold key.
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
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频加载策略：先加载第二单元。
 * <p>
 * 走廊有效时，第二单元成功或失败（可忽略的错误除外）后再加载第三单元和第一单元；
 * 走廊无效时，第二单元成功或失败（可忽略的错误除外）后加载第三单元，第三单元成功后再加载第一单元。
 * <p>
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 * 其余失败会把该单元记录的 ecpm 清零。
 */
public class RewardRevenueChainLoader extends AbstractRewardLoader {

    /**
     * Picks the ignorable-error test: 2 uses isAdLoadingMessage and 1 uses
     * isAdLoadingOrTimeoutMessage. Any other value treats every failure as non-ignorable.
     */
    private byte loadMode;
    /**
     * Static, so each constructor call overwrites it for every instance; the most recently built
     * loader decides the branch all of them take.
     */
    private static boolean corridorValid;

    public RewardRevenueChainLoader(byte loadType) {
        this.loadMode = loadType;
        // Evaluated once per construction, with the current threshold value turned into a string;
        // later threshold changes do not reach it until another instance is built.
        corridorValid = VSPUtils.isRewardAdUnitLoadSuccessAndSetValidCorridor(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (listener != null) {
                    listener.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                // All three manager resets run before the caller's onAdShown is forwarded.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().resetLoadCount();

                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdError(WAdConfig config, String msg) {
                if (listener != null) {
                    listener.onAdError(config, msg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig config, Boolean result) {
                if (listener != null) {
                    listener.onAdRevenue(config, result);
                }
            }

            @Override
            public void onAdClose(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClose(config);
                }
            }


        });
    }


    @Override
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        // Exceptions raised while starting the first load are reported, not thrown to the caller.
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                    .append("isLoadSuccessAndSetValidCorridor :")
                    .append(corridorValid);
            }
            if (corridorValid) {
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        // The caller is told of every failure, including ignorable ones that stop
                        // the chain.
                        if (listener != null) {
                            listener.onAdFailed(adUnitId, errorMsg);
                        }

                        if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                            !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                            // A non-ignorable failure clears three records: the per-unit ecpm
                            // under the threshold key, the last reward ecpm and rewardLoadEcpm. No
                            // earlier revenue survives it.
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                            VSPUtils.getInstance().setRewardEcpmLast(0);
                            SetCorridorCommonHelper.rewardLoadEcpm = 0.0;
                            // Both follow-up loads are requested back to back, without either
                            // waiting for the other.
                            loadSecondUnit(activity, listener);
                            loadFirstUnit(activity, listener);
                        }
                    }

                    @Override
                    public void onAdLoaded(WAdConfig config) {
                        if (listener != null) {
                            listener.onAdLoaded(config);
                        }

                        // Revenue is scaled by 1000 into both records, so 0.004 becomes 4.0; a
                        // null config or a revenue of 0 or less leaves them as they were.
                        if (config != null && config.adRevenue > 0) {
                            VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);
                            SetCorridorCommonHelper.rewardLoadEcpm = config.adRevenue * 1000;
                        }
                        // The follow-up loads are requested only after the new ecpm has been
                        // stored.
                        loadSecondUnit(activity, listener);
                        loadFirstUnit(activity, listener);
                    }
                });
            } else {
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        if (listener != null) {
                            listener.onAdFailed(adUnitId, errorMsg);
                        }

                        if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                            !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                            // Same reset as in the other branch, but only loadThirdUnit follows,
                            // so loadFirstUnit waits for that unit's success.
                            VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                            VSPUtils.getInstance().setRewardEcpmLast(0);
                            SetCorridorCommonHelper.rewardLoadEcpm = 0.0;
                            loadThirdUnit(activity, listener);
                        }
                    }

                    @Override
                    public void onAdLoaded(WAdConfig config) {
                        if (listener != null) {
                            listener.onAdLoaded(config);
                        }

                        if (config != null && config.adRevenue > 0) {
                            VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);
                            SetCorridorCommonHelper.rewardLoadEcpm = config.adRevenue * 1000;
                        }
                        loadThirdUnit(activity, listener);
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2Or2AfterLoad13Or31By97009",
                "loadReward");
        }
    }

    /**
     * Requests loadRewardedAdThree; this step ends its chain and starts nothing more.
     */
    private void loadFirstUnit(Activity activity, AdLoadCallback callback) {

        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    // Only the per-unit record is zeroed here; the last reward ecpm and
                    // rewardLoadEcpm are left as they are.
                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (callback != null) {
                    callback.onAdLoaded(config);
                }

            }
        });
    }

    /**
     * Requests loadRewardedAdTwo with no follow-up; only the branch where the corridor is valid
     * uses it.
     */
    private void loadSecondUnit(Activity activity, AdLoadCallback callback) {

        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig info) {
                if (callback != null) {
                    callback.onAdLoaded(info);
                }
            }
        });
    }

    /**
     * Also requests loadRewardedAdTwo, but unlike loadSecondUnit it chains loadFirstUnit after a
     * success; a failure ends the chain.
     */
    private void loadThirdUnit(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    VSPUtils.setRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig info) {
                if (callback != null) {
                    callback.onAdLoaded(info);
                }
                // Runs only after the caller has heard of this success.
                loadFirstUnit(activity, callback);
            }
        });
    }

}
