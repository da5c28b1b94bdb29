/*
 * Starts loadRewardedAdThree and loadRewardedAd together. Three's success chains
 * loadRewardedAdFour, and an unfiltered Three failure chains loadRewardedAdTwo when
 * MaxRewardAdManager holds no creative id. show sets KatAdALMaxAdapter.busy and hands the caller's
 * callback straight to showRewardedAll, with no wrapping or counting.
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
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

public class RewardLoadChainThree extends AbstractRewardLoader {
    /**
     * 2 stops the fallback on isAdLoadingMessage errors and 1 on isAdLoadingOrTimeoutMessage
     * errors; other values never stop it.
     */
    private byte variant;

    public RewardLoadChainThree(byte variant) {
        this.variant = variant;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        KatAdALMaxAdapter.busy = true;
        // The caller's callback goes in unwrapped, so no manager counter is raised on show.
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    /**
     * 同时加载下一个奖励位和当前奖励位；下一个奖励位成功后加载预加载位，失败时加载兜底奖励位
     */
    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder()
                            .append("RewardFirstLoadTwoAfterLoadOneOrnOrFourOrn  loadThree onRewardLoadSuccess adUnitId:")
                            .append(wAdConfig.adUnitId);
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                // The Four result goes directly to the caller.
                AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
            }

            @Override
            public void onAdFailed(String placementName, String errorReason) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("RewardFirstLoadTwoAfterLoadOneOrnOrFourOrn  loadThree")
                            .append(" onRewardLoadFile adUnitId:")
                            .append(placementName)
                            .append(",message:")
                            .append(errorReason);
                }
                if (callback != null) {
                    callback.onAdFailed(placementName, errorReason);
                }
                // With variant 2, a loading-type error ends here once the caller has been told;
                // with variant 0, every error reaches the creative id check.
                if ((variant == 2 && BusinessHelper.isAdLoadingMessage(errorReason)) ||
                        (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorReason))) {
                    return;
                }
                // Two stays unloaded while a creative id is held.
                if (!MaxRewardAdManager.getInstance().hasCreativeId()) {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            }
        });
        // Issued immediately and unconditionally, in parallel with Three.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
