/*
 * Uses the same two load orders as the non-session variant, switched by
 * CorridorPriceHelper4.interEnabled. Units 1 and 3 (loadInterstitialTwo and loadInterstitialOne)
 * run together and fall back to unit 2 (loadInterstitial) on failure; otherwise unit 2 runs first
 * and then triggers units 1 and 3. The isShowAd flag limits each chain to one hop. A unit 2
 * success records its scaled revenue both in SetCorridorCommonHelper.insertLoadEcpm and through
 * VSPUtils. Showing wraps the caller's listener so that each displayed ad makes all three
 * interstitial managers reload before the caller is notified.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.CorridorPriceHelper4;
import app.floor.SetCorridorCommonHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirst2Or1And3SessionLoader extends AbstractInterstitialLoader {

    /**
     * Built once per instance, when it is created, from the threshold value and AB group B read
     * from VSPUtils, joined by "--".
     */
    private String adKey = VSPUtils.getInstance().getThresholdValue() + "--" + VSPUtils.getInstance().getAbGroupB();

    /**
     * Decides which failures end a chain early: 2 stops on an in-progress message, 1 also on a
     * timeout, and any other value never stops early.
     */
    private final byte mode;

    public InsertFirst2Or1And3SessionLoader(byte mode){
        this.mode = mode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            if (CorridorPriceHelper4.interEnabled) {
                if (DebugFlags.verboseLogging) {
                }
                // Units 1 and 3 are requested together with isShowAd true, so a failure of either
                // requests unit 2, possibly twice if both fail.
                loadUnit1(activity,listener,true);
                //插屏 3
                loadUnit3(activity,listener,true);
            } else {
                if (DebugFlags.verboseLogging) {
                }
                //插屏 2
                loadUnit2(activity,listener,false);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And3AfterLoad1aAnd3Or2BySessionV2","loadInsert");
        }
    }

    private void loadUnit1(Activity activity, AdLoadListener2 listener,boolean isShowAd){
        //插屏 1
        InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                // The caller hears the failure either way; this check only decides whether a
                // fallback load is started.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))){
                    return;
                }
                // Set to true only on the flag-enabled path; a unit 1 request made after unit 2
                // carries false and ends the chain.
                if(isShowAd){
                    if (DebugFlags.verboseLogging) {
                    }
                    loadUnit2(activity,listener,true);
                }
            }
        });
    }

    private void loadUnit2(Activity activity, AdLoadListener2 listener,boolean isShowAd){
        //插屏 2
        InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
                if(adConfig != null && adConfig.adRevenue > 0f){
                    // Both stores get the revenue multiplied by 1000; for example, 0.004 gives 4.0
                    // in each. A zero or negative revenue updates neither.
                    SetCorridorCommonHelper.insertLoadEcpm = adConfig.adRevenue * 1000;
                    VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                }

                // Only the first unit 2 hop continues; a unit 2 request that came from a unit 1 or
                // 3 failure carries true and stops.
                if(!isShowAd){
                    if (DebugFlags.verboseLogging) {
                    }
                    loadUnit1(activity,listener,false);
                    loadUnit3(activity,listener,false);
                }
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg) )) {
                    return;
                }
                // A failure leads to the same follow-ups as a success unless the mode check
                // returned above.
                if (!isShowAd) {
                    if (DebugFlags.verboseLogging) {
                    }
                    loadUnit1(activity,listener,false);
                    loadUnit3(activity,listener,false);
                }
            }
        });
    }

    private void loadUnit3(Activity activity, AdLoadListener2 listener,boolean isShowAd){
        //插屏 3
        InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg) )){
                    return;
                }
                // A unit 3 failure on the flag-enabled path requests unit 2 independently of unit
                // 1.
                if(isShowAd){
                    if (DebugFlags.verboseLogging) {
                    }
                    loadUnit2(activity,listener,true);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        // The caller's listener is wrapped rather than passed through so that the reloads below
        // run on every shown ad.
        InterstitialAds.showAllInterstitial(key, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // 广告展示后，三个插屏管理器重新发起请求
                TwoOrnInterstitialAdMaxManager.getInstance().reloadAd();
                OrnInterstitialAdMaxManager.getInstance().reloadAd();
                OneOrnInterstitialAdMaxManager.getInstance().reloadAd();
                // The reloads run before the caller is told of the show, and each forward is
                // skipped when no listener was given.
                if(listener != null){
                    listener.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                // Show failure, click and close are forwarded unchanged; a failed show triggers no
                // reload.
                if(listener != null){
                    listener.onAdShowFailed(wAdConfig,errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                if(listener != null){
                    listener.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                if(listener != null){
                    listener.onAdClosed(wAdConfig);
                }
            }
        });
    }
}
