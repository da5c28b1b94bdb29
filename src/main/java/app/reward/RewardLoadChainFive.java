/*
 * Starts two rewarded loads at once: loadRewardedAdThree through a wrapping callback and
 * loadRewardedAd straight to the caller's callback. When the Three load succeeds the caller is
 * told and loadRewardedAdFour is chained. When it fails the caller is told, and loadRewardedAdTwo
 * runs only if variant does not filter the error and MaxRewardAdManager holds no creative id. show
 * sets KatAdALMaxAdapter.busy, forwards every display event and counts each shown ad.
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
public class RewardLoadChainFive extends AbstractRewardLoader {
    /**
     * Picks the error filter used on a failed Three load. 2 stops on isAdLoadingMessage and 1
     * stops on isAdLoadingOrTimeoutMessage; any other value never stops the fallback.
     */
    private byte variant;

    public RewardLoadChainFive(byte variant) {
        this.variant = variant;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // The flag is set before the show call, and nothing in this class clears it.
        KatAdALMaxAdapter.busy = true;
        // Each event reaches the caller unchanged behind its own null check, so a null callback
        // makes every event a no-op; only onAdShown adds work.
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdStart(wAdConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // The shared counter is raised before the caller's onAdShown runs, so a caller
                // reading it there sees the new value.
                MaxRewardAdManager.getInstance().incrementAdLoadCount();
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
        // Issued first, but it does not gate the plain loadRewardedAd at the end of the method;
        // both requests are in flight together.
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
                // Four is chained only after a Three success and gets the caller's callback
                // directly, so its result is not handled here.
                AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
            }
            @Override
            public void onAdFailed(String adUnitId, String adError) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("RewardFirstLoadTwoAfterLoadOneOrnOrFourOrn  loadThree")
                            .append(" onRewardLoadFile adUnitId:")
                            .append(adUnitId)
                            .append(",message:")
                            .append(adError);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, adError);
                }
                // Example: with variant 2, an error accepted by isAdLoadingMessage returns here
                // with no fallback; with variant 1 the wider loading-or-timeout check applies;
                // with variant 0 every error falls through. The caller has already been told of
                // the failure.
                if ((variant == 2 && BusinessHelper.isAdLoadingMessage(adError)) ||
                        (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(adError))) {
                    return;
                }
                // The Two fallback is skipped whenever MaxRewardAdManager already reports a
                // creative id.
                if (!MaxRewardAdManager.getInstance().hasCreativeId()) {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }

            }
        });
        // Runs right away whatever the Three outcome is, and its events go straight to the caller.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
