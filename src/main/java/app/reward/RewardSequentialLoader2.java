/*
 * doLoad requests loadRewardedAdThree and, in the same call, loadRewardedAd through
 * loadUnitTwoIfNotReady. That method skips the request when AdFloorPriceHelper8 reports the reward
 * unit ready. A non-ignorable failure of the first load repeats that readiness-checked request. A
 * success leads to loadRewardedAdTwo through loadUnitThreeIfAlive, provided the activity is
 * neither null nor destroyed.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.AdFloorPriceHelper8;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频加载策略：加载第一单元，同时在第二单元未就绪时加载第二单元。
 * <p>
 * 第一单元失败（可忽略的错误除外）时再次按同样条件加载第二单元；
 * 第一单元成功时，若 Activity 仍有效则加载第三单元。
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 */
public class RewardSequentialLoader2 extends AbstractRewardLoader {

    /**
     * 2 uses isAdLoadingMessage and 1 uses isAdLoadingOrTimeoutMessage; with any other value every
     * failure repeats the readiness-checked load.
     */
    private final byte loadMode;

    public RewardSequentialLoader2(byte loadType) {
        this.loadMode = loadType;
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {

        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {

                // The caller sees every failure, including ignorable ones.
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                        .append("RewardFirstLoad1And2ThenLoad3By77036-loadReward()   onRewardLoadSuccess:")
                        .append(adUnitId).append(", errorMsg:").append(errorMsg);
                }

                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    loadUnitTwoIfNotReady(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig config) {

                if (callback != null) {
                    callback.onAdLoaded(config);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                        .append("RewardFirstLoad1And2ThenLoad3By77036-loadReward()   onRewardLoadSuccess:")
                        .append(config.adUnitId);
                }
                // Runs only after the caller has been told of the success.
                loadUnitThreeIfAlive(activity, callback);
            }
        });


        // Issued without waiting for the load above, so both requests can be outstanding together.
        loadUnitTwoIfNotReady(activity, callback);
    }

    private void loadUnitTwoIfNotReady(Activity activity, AdLoadCallback callback) {
        try {
            // When the unit reports ready, nothing is requested; otherwise loadRewardedAd runs
            // with the caller's callback.
            if (AdFloorPriceHelper8.isRewardAdUnitReady()) {
                if (DebugFlags.verboseLogging) {
                }
            } else {
                AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
            }
        } catch (Exception e) {
            // An exception from the check or from the request is reported and swallowed, so doLoad
            // and the failure handler carry on.
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2ThenLoad3By77036",
                "checkLoadAdUnit2");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                    .append("RewardFirstLoad1And2ThenLoad3By77036-checkLoadAdUnit2()   load error:")
                    .append(e.getMessage());
            }
        }
    }

    private void loadUnitThreeIfAlive(Activity activity, AdLoadCallback callback) {
        // A null or destroyed activity ends the chain silently, with no callback to the caller.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
    }

}
