/*
 * Loads and shows rewarded ads. doLoad starts loadRewardedAdThree and loadRewardedAdTwo side by
 * side. Either one failing with a message the type does not mark as ignorable starts
 * loadRewardedAd with the caller's callback. A success from either parallel load goes straight to
 * the caller, so one doLoad can report more than once. show raises the banner flag, hands display
 * to showRewardedAll and relays every event to the listener, resetting shared reward manager state
 * when an ad is shown.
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
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

public class RewardLoaderBasic extends AbstractRewardLoader {
    /**
     * Chooses which failures are ignored: 2 uses isAdLoadingMessage, 1 uses
     * isAdLoadingOrTimeoutMessage. With any other value, every failure leads to the fallback load.
     */
    private byte type;

    public RewardLoaderBasic(byte type) {
        this.type = type;
    }


    @Override
    public void show(Activity activity, String sourceMode, String sceneId, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        // 展示激励广告
        AdSdkFacade.RewardAds.showRewardedAll(sourceMode, activity, new AdEventCallback() {

            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdStart(wAdConfig);
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // These resets run before the listener hears onAdShown, so listener code already
                // sees the reset manager state.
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
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // Both requests are issued in the same call without waiting on each other, and their
        // callbacks run independently.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (callback != null) callback.onAdLoaded(config);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                new StringBuilder().append("reward ad load file, errorMsg:").append(message);

                // An ignored failure returns without notifying the caller. Otherwise the fallback
                // is given the caller's own callback, so its outcome reaches the caller unwrapped.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    return;
                } else {
                    // 加载普通激励
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            }
        });


        // This load triggers its own fallback on failure, so if both parallel loads fail with
        // non-ignorable messages, loadRewardedAd is called twice.
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (callback != null) callback.onAdLoaded(config);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                new StringBuilder().append("reward ad load file, errorMsg:").append(message);

                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    return;
                } else {
                    // 加载普通激励
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            }
        });
    }


}
