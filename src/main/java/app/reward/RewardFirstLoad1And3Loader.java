/*
 * Starts loadRewardedAdThree and loadRewardedAdTwo together, each through a wrapper that forwards
 * its results to the caller. When either one fails with a message that does not match the loadType
 * rule, loadPrimary falls back to loadRewardedAd, which forwards its own result and records the
 * ecpm on success. Because each wrapper can trigger the fallback on its own, two unmatched
 * failures start loadRewardedAd twice, and the caller receives a result from each. Exceptions
 * thrown while starting the loads are reported and swallowed. show sets
 * KatAdALMaxAdapter.bannerShowing and, once an ad is shown, marks three manager singletons before
 * forwarding onAdShown.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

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
import diagnostics2.ExceptionReporter;

public class RewardFirstLoad1And3Loader extends AbstractRewardLoader {
    private static final String logTag = RewardFirstLoad1And3Loader.class.getSimpleName();
    /**
     * 2 selects isAdLoadingMessage and 1 selects isAdLoadingOrTimeoutMessage as the failure check
     * that stops the fallback; other values never stop it.
     */
    private final byte loadType;

    public RewardFirstLoad1And3Loader(byte loadType) {
        this.loadType = loadType;
    }

    /**
     * Calls loadRewardedAdThree with whatever callback is given; doLoad passes its forwarding
     * wrapper.
     */
    private void startPrimaryLoad(Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity,callback);
    }

    /**
     * Calls loadRewardedAdTwo with the given callback.
     */
    private void startSecondaryLoad(Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);
    }

    /**
     * Last step of the chain: its success and its failure are both forwarded, and nothing further
     * is loaded after it.
     */
    private void loadPrimary(Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity,new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if(callback!=null){
                    callback.onAdLoaded(adConfig);
                }
                if (DebugFlags.verboseLogging) {
                    Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward()   onRewardLoadSuccess:" + adConfig.adUnitId);
                }
                if(adConfig!=null){
                    double revenue = adConfig.adRevenue;
                    // The ecpm is recorded only for this fallback unit; for example, revenue 0.004
                    // becomes 4.0. Zero or negative revenue keeps the old value.
                    if(revenue>0){
                        AdPriceStore.rewardLoadEcpm = revenue*1000;
                    }
                }
            }

            @Override
            public void onAdFailed(String errorCode, String errorMessage) {
                // Failure is reported and logged only, with no further retry.
                if (callback != null) {
                    callback.onAdFailed(errorCode, errorMessage);
                }
                if (DebugFlags.verboseLogging) {
                    Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward() onRewardLoadFile:" + errorCode + ",errorMsg:" + errorMessage);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, final AdLoadCallback callback) {
        try{
            // The results of the first unit are forwarded only; no ecpm is stored for it.
            startPrimaryLoad(activity,new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if(callback!=null){
                        callback.onAdLoaded(adConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward()   onRewardLoadSuccess:" + adConfig.adUnitId);
                    }
                }

                @Override
                public void onAdFailed(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onAdFailed(errorCode, errorMessage);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward() onRewardLoadFile:" + errorCode + ",errorMsg:" + errorMessage);
                    }
                    // A matching message stops here, so no fallback is made for this failure.
                    if ((loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage))
                            || (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    }else{
                        // On any other failure the chain falls back to loadRewardedAd through
                        // loadPrimary.
                        RewardFirstLoad1And3Loader.this.loadPrimary(activity, callback);
                    }
                }
            });
            // Starts right after the first load without waiting for it, so both can run at the
            // same time.
            startSecondaryLoad(activity,new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if(callback!=null){
                        callback.onAdLoaded(adConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward()   onRewardLoadSuccess:" + adConfig.adUnitId);
                    }
                }

                @Override
                public void onAdFailed(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onAdFailed(errorCode, errorMessage);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And3CallbackLoad2-loadReward() onRewardLoadFile:" + errorCode + ",errorMsg:" + errorMessage);
                    }
                    // The same rule as the first wrapper applies here. If this failure also
                    // triggers the fallback, a second, independent loadPrimary begins.
                    if ((loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage))
                            || (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    }else{
                        RewardFirstLoad1And3Loader.this.loadPrimary(activity, callback);
                    }
                }
            });
        }catch (Exception exception){
            // Only exceptions thrown while starting the loads end up here; the loads already
            // started keep running.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And3CallbackLoad2", "loadReward");
            if (DebugFlags.verboseLogging) {
            }
        }

    }



    @Override
    public void show(Activity activity, String adUnitId, String adUnitId2, AdEventCallback eventListener) {
        // Set before showing; this class never clears it.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId,activity,new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // The three managers are updated before the caller's onAdShown runs.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().markRewardShown();
                if (eventListener != null) {
                    eventListener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String message) {
                // Error, revenue and close events are passed through unchanged, and only when a
                // listener was given.
                if (eventListener != null) {
                    eventListener.onAdError(adConfig, message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isTestAds) {
                if (eventListener != null) {
                    eventListener.onAdRevenue(adConfig, isTestAds);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdClose(adConfig);
                }
            }
        });

    }
}
