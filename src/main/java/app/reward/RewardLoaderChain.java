/*
 * Loads rewarded ads as a strict chain and shows them. doLoad tries loadRewardedAdThree first. A
 * non-ignorable failure moves on to loadRewardedAdTwo through buildLoadTwoCallback, and a further
 * non-ignorable failure moves on to loadRewardedAd through buildLoadUnderCallback. Any success
 * stops the chain and is passed to the caller. Failures of the first two steps are reported to the
 * caller even when the chain continues, while a failure of the last step is not reported, and only
 * the last step stores revenue in AdPriceStore.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.AdPriceStore;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;

public class RewardLoaderChain extends AbstractRewardLoader {
    private static final String TAG = "x1";
    /**
     * Picks which failures are ignored at the first two steps: 2 uses isAdLoadingMessage, 1 uses
     * isAdLoadingOrTimeoutMessage. Any other value lets every failure continue the chain.
     */
    private final byte type;

    public RewardLoaderChain(byte type) {
        this.type = type;
    }


    /**
     * Builds the callback for the second step. It needs the activity because its failure path
     * starts the third step.
     */
    private AdLoadCallback buildLoadTwoCallback(Activity activity, AdLoadCallback callback) {
        return new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String message) {
                // The caller hears this failure before the type check. It therefore gets
                // onAdFailed even when the chain goes on to a third load, and it may later also
                // get onAdLoaded.
                if (callback != null) callback.onAdFailed(adUnitId, message);
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadTwo()   onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(message);
                }
                // An ignorable message ends the whole chain here; the caller has already been told
                // of the failure.
                if (type == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (DebugFlags.verboseLogging) {
                }
                // The third step gets a fresh wrapper around the same caller callback, not the
                // caller callback itself.
                AdSdkFacade.RewardAds.loadRewardedAd(activity, buildLoadUnderCallback(callback));
            }

            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadTwo() Unit3  onRewardLoadSuccess:").append(wAdConfig.adUnitId).append(",stop load");
                }
                if (callback != null) callback.onAdLoaded(wAdConfig);
            }
        };
    }


    /**
     * Builds the callback for the last step. It has no further step to start, so it needs no
     * activity.
     */
    private AdLoadCallback buildLoadUnderCallback(AdLoadCallback callback) {
        return new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String message) {
                // A failure of the final step is only logged under verbose logging. The caller's
                // callback is not called, so the caller is left with only the earlier failures.
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadUnder() Unit2 onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(message);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadUnder() Unit2  onRewardLoadSuccess  UnitId=").append(wAdConfig.adUnitId);
                }
                // Revenue is stored times 1000 only when it is positive, so adRevenue 3 becomes
                // 3000. Successes of the first two steps never touch AdPriceStore.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    if (DebugFlags.verboseLogging) {
                        String rewardLoadPrice = "loadUnder() Unit2  setEcpm =" + (wAdConfig.adRevenue * 1000);

                    }
                    AdPriceStore.rewardLoadEcpm = wAdConfig.adRevenue * 1000;
                }
                if (callback != null) callback.onAdLoaded(wAdConfig);
            }
        };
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
                // Display resets shared manager state before the listener's onAdShown runs, so
                // listener code sees the reset state.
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
    // Only the first step starts here, and later steps run solely from failure callbacks, so a
    // single doLoad runs its loads one after another.
    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
        @Override
        public void onAdFailed(String adUnitId, String message) {
            // As in the second step, the caller is told of the failure before the code decides
            // whether to continue.
            if (callback != null) callback.onAdFailed(adUnitId, message);
            if (DebugFlags.verboseLogging) {

                new StringBuilder().append("loadHigh() Unit1 onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(message);
            }

            // An ignorable message stops here. Any other failure continues with loadRewardedAdTwo,
            // wrapped by buildLoadTwoCallback.
            if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                    (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {

                return;
            }
            if (DebugFlags.verboseLogging) {
            }
             //加载第二个广告
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,buildLoadTwoCallback(activity,callback));

        }

        @Override
        public void onAdLoaded(WAdConfig config) {
            if (DebugFlags.verboseLogging) {

                new StringBuilder().append("loadHigh() Unit1  onRewardLoadSuccess:").append(config.adUnitId).append(",stop load");
            }

            // A success at the first step ends the chain, and no later step is started.
            if (callback != null) callback.onAdLoaded(config);
        }
    });
}
}
