/*
 * Loads and shows rewarded ads for code that goes through the AbstractRewardLoader base. doLoad
 * starts loadRewardedAd first, and after a success, or a failure the type does not mark as
 * ignorable, it starts loadRewardedAdThree and loadRewardedAdTwo with the caller's callback. show
 * raises the banner flag, records a second price and relays every display event to the caller's
 * listener. When an ad actually appears, it also resets the state of three shared reward managers.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.AdPriceStore;
import app.floor.PriceCorridorHelper6;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;

public class RewardLoaderAfterBoth extends AbstractRewardLoader {
    /**
     * Selects which failure messages end the load: 2 stops on messages
     * BusinessHelper.isAdLoadingMessage accepts, 1 on those isAdLoadingOrTimeoutMessage accepts,
     * and any other value never stops it.
     */
    private final byte type;

    public RewardLoaderAfterBoth(byte type) {
        this.type = type;
    }

    @Override
    public void show(Activity activity, String sourceMode, String sceneId, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;

        // Recorded once per show call, before the ad is requested, whether or not the ad then
        // displays.
        PriceCorridorHelper6.recordRewardSecondPrice();

        AdSdkFacade.RewardAds.showRewardedAll(sourceMode, activity, new AdEventCallback() {

            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdStart(wAdConfig);
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Only an actual display resets the managers' retry and load-count state; errors
                // and closes just pass through to the listener.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().resetAdLoadCount();
                if (listener != null) listener.onAdShown(wAdConfig);
            }

            @Override
            public void onAdError(WAdConfig wAdConfig, String errorMsg) {
                if (listener != null) listener.onAdError(wAdConfig, errorMsg);
            }

            @Override
            public void onAdRevenue(WAdConfig wAdConfig, Boolean isAdx) {
                if (listener != null) listener.onAdRevenue(wAdConfig, isAdx);
            }

            @Override
            public void onAdClose(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdClose(wAdConfig);
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String message) {
                // An ignorable failure returns here, so no follow-up loads start and the caller's
                // callback hears nothing for this attempt.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    return;
                }
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("RewardFirstLoad2AfterLoad1And3By101012 onRewardLoadFile  adUnitId:").append(adUnitId);
                }
                // Any other failure goes straight to both follow-up loads, which get the caller's
                // callback directly; the failure itself is never forwarded to the caller.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);


            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("RewardFirstLoad2AfterLoad1And3By101012 onRewardLoadSuccess  adUnitId:").append(config.adUnitId);
                }
                // Revenue is scaled by 1000 before it is stored, so adRevenue 3 becomes 3000. Zero
                // or negative revenue leaves the stored value untouched.
                if (config != null && config.adRevenue > 0) {
                    AdPriceStore.rewardLoadEcpm = config.adRevenue * 1000;
                }

                // Follow-up loads start before the caller is told of this success, and the same
                // callback is handed to both, so it may be invoked again by them.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);


                if (callback != null) callback.onAdLoaded(config);
            }
        });
    }


}
