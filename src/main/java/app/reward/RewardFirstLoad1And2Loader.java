/*
 * Starts two rewarded-ad loads at once: loadRewardedAd through a wrapper, and loadRewardedAdThree
 * directly with the caller's callback. The wrapper forwards each result to the caller. On success
 * it also records the ecpm and starts loadRewardedAdTwo; on failure it starts loadRewardedAdTwo
 * unless the message matches the loadType rule. show sets KatAdALMaxAdapter.bannerShowing and
 * hands the caller's listener to the SDK unchanged.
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
import diagnostics2.ExceptionReporter;

public class RewardFirstLoad1And2Loader extends AbstractRewardLoader {

    /**
     * 2 selects isAdLoadingMessage and 1 selects isAdLoadingOrTimeoutMessage as the failure check
     * that stops the second load; other values never stop it.
     */
    private final byte loadType;

    public RewardFirstLoad1And2Loader(byte loadType) {
        this.loadType = loadType;
    }

    private static final String logTag = RewardFirstLoad1And2Loader.class.getSimpleName();

    @Override
    protected void doLoad(Activity activity, final AdLoadCallback callback) {
        try{
            AdSdkFacade.RewardAds.loadRewardedAd(activity,new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if(callback!=null){
                        callback.onAdLoaded(adConfig);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And2When2CallbackLoad3-loadReward()   onRewardLoadSuccess:" + adConfig.adUnitId);
                    }
                    if(adConfig!=null){
                        double revenue = adConfig.adRevenue;
                        if(revenue>0){
                            // Revenue is scaled by 1000, so 0.003 is stored as 3.0. Revenue of
                            // zero or less keeps the earlier stored value.
                            AdPriceStore.rewardLoadEcpm = revenue*1000;
                        }
                    }
                    // Started after every success of the first unit, with the caller's callback,
                    // so the caller may get a further result.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);
                }

                @Override
                public void onAdFailed(String errorCode, String errorMessage) {
                    if (callback != null) {
                        callback.onAdFailed(errorCode, errorMessage);
                    }
                    if (DebugFlags.verboseLogging) {
                        Log.e(logTag, "RewardFirstLoad1And2When2CallbackLoad3-loadReward() onRewardLoadFile:" + errorCode + ",errorMsg:" + errorMessage);
                    }
                    // A matching message ends the chain here; only the report above is made.
                    if ((loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage))
                            || (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    }else{
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);
                    }
                }
            });
            // This starts right away without waiting for the first load, so results from both
            // loads can reach the caller in any order.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity,callback);
        }catch (Exception exception){
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2When2CallbackLoad3", "loadReward");
            if (DebugFlags.verboseLogging) {
            }
        }

    }

    @Override
    public void show(Activity activity, String adUnitId, String adUnitId2, AdEventCallback eventListener) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The listener goes straight to the SDK, so no shown-state bookkeeping happens in this
        // loader.
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId,activity,eventListener);

    }


}
