/*
 * Starts the Three and base rewarded loads together. The caller's callback receives the base
 * result directly, while a Three failure that is not a stop message for adType starts the Two load
 * with the caller's callback.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public class RewardSingleLoader extends AbstractRewardLoader {

    /**
     * With 2, only the loading message stops the Two fallback; with 1, timeout messages stop it as
     * well.
     */
    private byte adType;

    public RewardSingleLoader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(sceneId, activity, callback);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // A Three success is not forwarded to the caller; only its failure can lead on to the Two
        // load.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("reward ad load file, errorMsg:").append(errorMsg);

                // 这类失败信息不触发后续加载，直接返回
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // The Two load stands in for the failed Three unit and reports to the caller.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
        // Starts right after the Three request is issued, without waiting for its result.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
