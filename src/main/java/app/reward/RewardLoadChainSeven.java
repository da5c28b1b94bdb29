/*
 * Starts loadRewardedAdThree and loadRewardedAd together. Three's success chains
 * loadRewardedAdFour, and an unfiltered Three failure chains loadRewardedAdTwo when
 * MaxRewardAdManager has no creative id. show sets KatAdALMaxAdapter.busy and forwards every
 * display event without touching any manager, so shown ads are not counted here.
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

/**
 * 同时加载下一个奖励位和当前奖励位；下一个奖励位成功后加载预加载位，失败时加载兜底奖励位
 */
public class RewardLoadChainSeven extends AbstractRewardLoader {
    /**
     * 2 stops the fallback on isAdLoadingMessage errors and 1 on isAdLoadingOrTimeoutMessage
     * errors; other values never stop it.
     */
    private byte variant;

    public RewardLoadChainSeven(byte variant) {
        this.variant = variant;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // The flag is set before showing and is not cleared in this class.
        KatAdALMaxAdapter.busy = true;
        // Pure pass-through with a null check per event; no counter or manager is updated.
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdStart(wAdConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {

                if (callback != null) {
                    callback.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig wAdConfig, String error) {
                if (callback != null) {
                    callback.onAdError(wAdConfig, error);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig wAdConfig, Boolean wtCache) {
                if (callback != null) {
                    callback.onAdRevenue(wAdConfig, wtCache);
                }
            }

            @Override
            public void onAdClose(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdClose(wAdConfig);
                }
            }
        });
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // Both loads start in the same call, and the loadRewardedAd at the end does not wait for
        // this result.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("RewardFirstLoadTwoAfterLoadOneOrnOrFourOrnV2  loadThree onRewardLoadSuccess adUnitId:")
                            .append(wAdConfig.adUnitId);
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                // Four starts only after a Three success and reports straight to the caller.
                AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
            }

            @Override
            public void onAdFailed(String placementName, String errorReason) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("RewardFirstLoadTwoAfterLoadOneOrnOrFourOrnV2  loadThree")
                            .append(" onRewardLoadFile adUnitId:")
                            .append(placementName)
                            .append(",message:")
                            .append(errorReason);
                }
                if (callback != null) {
                    callback.onAdFailed(placementName, errorReason);
                }
                // Example: with variant 1, a timeout-type error returns here after the caller was
                // told; with variant 0 it goes on to the creative id check.
                if ((variant == 2 && BusinessHelper.isAdLoadingMessage(errorReason)) ||
                        (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorReason))) {
                    return;
                }
                // Two is not loaded while a creative id is held, even after an unfiltered failure.
                if (!MaxRewardAdManager.getInstance().hasCreativeId()) {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            }
        });
        // Always issued, whatever happens to Three.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
