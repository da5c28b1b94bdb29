/*
 * Loads and shows rewarded ads. doLoad starts loadRewardedAd, and after a success, or a failure
 * the type does not mark as ignorable, it starts loadRewardAndGrant and loadRewardedAdTwo.
 * loadRewardAndGrant runs loadRewardedAdThree with its own callback. That callback only flags
 * success in CorridorPriceHelper2 and never reaches the caller, while loadRewardedAdTwo reports to
 * the caller's callback. show raises the banner flag and relays every display event to the
 * listener, resetting shared reward manager state when the ad appears.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.AdPriceStore;
import app.floor.CorridorPriceHelper2;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;

public class RewardLoaderSimple extends AbstractRewardLoader {
    /**
     * Chooses which failures are ignored: 2 uses isAdLoadingMessage, 1 uses
     * isAdLoadingOrTimeoutMessage. Any other value lets every failure start the follow-up loads.
     */
    private final byte type;

    public RewardLoaderSimple(byte type) {
        this.type = type;
    }


    /**
     * The result of this load never reaches doLoad's caller: a failure is dropped, and a success
     * only calls CorridorPriceHelper2.setRewardLoadSuccess(1).
     */
    private void loadRewardAndGrant(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String message) {
            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                }

                CorridorPriceHelper2.setRewardLoadSuccess(1);
            }
        });
    }

    @Override
    public void show(Activity activity, String sourceMode, String sceneId, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;

        AdSdkFacade.RewardAds.showRewardedAll(sourceMode, activity, new AdEventCallback() {

            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdStart(wAdConfig);
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // These resets run before the listener's onAdShown, so listener code sees the
                // reset state.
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
                // An ignorable failure returns before the follow-up loads, so nothing further is
                // loaded and the caller is not told.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    return;
                }
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("RewardFirstLoad2AfterLoad1And3By101016 onRewardLoadFile  adUnitId:").append(adUnitId);
                }

                // The failure itself is not forwarded; the caller hears only from
                // loadRewardedAdTwo.
                loadRewardAndGrant(activity);


                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);


            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("RewardFirstLoad2AfterLoad1And3By101016 onRewardLoadSuccess  adUnitId:").append(config.adUnitId);
                }
                // Revenue is stored times 1000, so adRevenue 3 becomes 3000, and only when it is
                // positive.
                if (config != null && config.adRevenue > 0) {
                    AdPriceStore.rewardLoadEcpm = config.adRevenue * 1000;
                }

                loadRewardAndGrant(activity);

                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);

                // The caller is told of this success after both follow-up loads have started, and
                // it may hear again from loadRewardedAdTwo.
                if (callback != null) callback.onAdLoaded(config);
            }
        });
    }

}
