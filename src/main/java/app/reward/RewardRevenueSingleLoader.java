/*
 * Requests loadRewardedAd first. After its success, or after a non-ignorable failure, it requests
 * loadRewardedAdThree and loadRewardedAdTwo with the caller's callback.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

/**
 * 激励视频加载策略：先加载第二单元，成功或失败（可忽略的错误除外）后加载第一、第三单元。
 * <p>
 * 第二单元成功且收益大于 0 时记录加载 ecpm。
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 */
public class RewardRevenueSingleLoader extends AbstractRewardLoader {

    private final byte loadMode;

    public RewardRevenueSingleLoader(byte loadType) {
        this.loadMode = loadType;
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                // The failure is never forwarded to the caller, and an ignorable one ends the load
                // with no callback. With loadMode other than 1 or 2, no failure counts as
                // ignorable.
                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                // Revenue is scaled by 1000, so 0.003 becomes 3.0; a null config or a revenue of 0
                // or less keeps the previous value.
                if (config != null && config.adRevenue > 0) {
                    SetCorridorCommonHelper.rewardLoadEcpm = config.adRevenue * 1000;
                }
                // Both follow-up loads are requested before the caller hears of this success.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                if (callback != null) {
                    callback.onAdLoaded(config);
                }
            }
        });
    }
}
