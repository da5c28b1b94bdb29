/*
 * Loads reward ads through AdSdkFacade.RewardAds in one of two orders, chosen at each doLoad by
 * CorridorPriceHelper4.rewardEnabled. When the flag is set, loadRewardedAdThree and
 * loadRewardedAdTwo start together, each with a one-time fallback to loadRewardedAd. Otherwise
 * loadRewardedAd runs first, and the other two follow it. Every load result is passed on to the
 * caller's callback. A revenue from loadRewardedAd is written both to
 * SetCorridorCommonHelper.rewardLoadEcpm and to VSPUtils. show wraps the caller's listener so that
 * three reward managers are notified each time an ad is shown.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.CorridorPriceHelper4;
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 奖励广告按开关先加载单元1和3（失败后再加载一次单元2），
 * 或先加载单元2，完成后再加载单元1和3
 */
public class RewardFirst2Or1And3AfterLoad1aAnd3Or2BySessionV2 extends AbstractRewardLoader {
    /**
     * Selects the early-stop rule. With 2 the chain stops on BusinessHelper.isAdLoadingMessage,
     * with 1 it stops on isAdLoadingOrTimeoutMessage, and with any other value failures always
     * continue to the fallback.
     */
    private final byte type;
    private String sessionKey = VSPUtils.getInstance().getThresholdValue() + "--" + VSPUtils.getInstance().getAbGroupC();

    public RewardFirst2Or1And3AfterLoad1aAnd3Or2BySessionV2(byte type) {
        this.type = type;
    }

    /**
     * Uses loadRewardedAdThree. A failure calls loadUnit2 only when mayLoadUnit2 is true, which
     * holds only for the call made from doLoad.
     */
    private void loadUnit1(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                // The stop rule runs after the caller has been notified, so the failure is always
                // reported even when no fallback follows.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                // Both unit 1 and unit 3 can reach this point, so two non-stopping failures
                // request loadRewardedAd twice.
                if (mayLoadUnit2) {
                    loadUnit2(activity, callback, true);
                }
            }
        });
    }

    /**
     * With isShowAd true, this is a fallback, and nothing further is loaded after it. With false,
     * it is the first step, and it starts units 1 and 3 on both success and failure, unless the
     * stop rule matches.
     */
    private void loadUnit2(Activity activity, AdLoadCallback callback, boolean isShowAd) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }

                // Revenue is scaled by 1000 and written to both stores, so 0.002 gives 2 in each.
                // A null config or a revenue of zero or less changes neither store.
                if (adConfig != null && adConfig.adRevenue > 0) {
                    SetCorridorCommonHelper.rewardLoadEcpm = adConfig.adRevenue * 1000;
                    VSPUtils.getInstance().setRewardEcpmLast(adConfig.adRevenue * 1000);
                }

                // The fallback path ends here, so that loading units 1 and 3 after it does not
                // start another round.
                if (isShowAd){
                    return;
                }
                // Passing false keeps the failures of units 1 and 3 from calling loadUnit2 again.
                loadUnit1(activity, callback, false);
                loadUnit3(activity, callback, false);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                // A matching message ends the chain even on the first step, so units 1 and 3 are
                // skipped.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                //需要展示时不再加载其他单元
                if (isShowAd) {
                    return;
                }

                // Runs the same follow-up as on success, so the outcome of unit 2 does not decide
                // whether units 1 and 3 load.
                loadUnit1(activity, callback, false);
                loadUnit3(activity, callback, false);
            }

        });

    }

    /**
     * Mirrors loadUnit1 through loadRewardedAdTwo, with the same stop rule and the same one-time
     * fallback.
     */
    private void loadUnit3(Activity activity, AdLoadCallback callback, boolean mayLoadUnit2) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }

                if (mayLoadUnit2) {
                    loadUnit2(activity, callback, true);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String position, String path, AdEventCallback listener) {
        // Sets KatAdALMaxAdapter's shared static flag before any event can arrive.
        KatAdALMaxAdapter.bannerShowing = true;
        // The wrapper forwards each event to the listener when it is non-null. Only onAdShown adds
        // work of its own.
        AdSdkFacade.RewardAds.showRewardedAll(position, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (listener != null){
                    listener.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Notifies the three managers before the listener, so their state is already
                // updated by the time listener.onAdShown runs.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().onRewardShown();
                if (listener != null){
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String message) {
                if (listener != null){
                    listener.onAdError(adConfig,message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean reward) {
                if (listener != null){
                    listener.onAdRevenue(adConfig,reward);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (listener != null){
                    listener.onAdClose(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // The flag is read on every load, so switching it changes the order from the next
            // doLoad onward.
            if (CorridorPriceHelper4.rewardEnabled) {
                loadUnit1(activity, callback, true);
                loadUnit3(activity, callback, true);
            } else {
                loadUnit2(activity, callback, false);
            }
        } catch (Exception ex) {
            // Only exceptions thrown synchronously while starting the loads reach this catch, and
            // they are reported rather than rethrown.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And3AfterLoad1aAnd3Or2BySessionV2", "loadReward");
        }

    }
}
