/*
 * Chooses between two load orders for three interstitial units, depending on
 * CorridorPriceHelper4.interEnabled. When the flag is set, unit 1 (loadInterstitialTwo) and unit 3
 * (loadInterstitialOne) are requested together, and a failure of either falls back to unit 2
 * (loadInterstitial). When it is not set, unit 2 goes first, and its result, success or failure,
 * triggers units 1 and 3. The isShowAd flag passed down each chain stops it after one hop, so
 * follow-up loads never start further loads. Every success and failure from every unit goes to the
 * same caller listener, which can hear several callbacks per doLoad.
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
import app.ads.interstitial.ShowListener;
import app.floor.CorridorPriceHelper4;
import diagnostics2.ExceptionReporter;

public class InsertFirst2Or1And3Loader extends AbstractInterstitialLoader {

    /**
     * Decides which failure messages end a chain early: 2 stops on an in-progress message, 1 also
     * stops on a timeout, and any other value never stops early.
     */
    private final byte loadMode;

    public InsertFirst2Or1And3Loader(byte loadMode){
        this.loadMode = loadMode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // Read on every doLoad call, so a change to the flag takes effect at the next load.
            if (CorridorPriceHelper4.interEnabled) {
                if (DebugFlags.verboseLogging) {
                }
                // Both requests are issued without waiting for each other; if both fail, each
                // failure starts its own unit 2 request.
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
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And3AfterLoad1aAnd3Or2BySession","loadInsert");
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
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit1 load fail, mayLoadUnit2 = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                // Returns when the failure only reports a load in progress (or, in mode 1, a
                // timeout), so no fallback starts; the listener has already been told of the
                // failure.
                if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))){
                    return;
                }
                // True only on the flag-enabled path; on the unit-2-first path the chain ends
                // here.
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
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load success, isShowAd = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
                // Revenue is stored multiplied by 1000 as the last interstitial eCPM; for example,
                // 0.0025 becomes 2.5. A zero or negative value leaves the stored value unchanged.
                if(adConfig != null && adConfig.adRevenue > 0f){
                    VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                }
                // Only the first hop of the unit-2-first path continues; a unit 2 request made
                // after a unit 1 or 3 failure carries true and stops here.
                if(!isShowAd){
                    if (DebugFlags.verboseLogging) {
                    }
                    loadUnit1(activity,listener,false);
                    loadUnit3(activity,listener,false);
                }
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, isShowAd = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))){
                    return;
                }
                // A failure continues the same way as a success, so units 1 and 3 are tried
                // whatever unit 2 returned, unless the mode check above has already returned.
                if(!isShowAd){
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
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit3 load fail, mayLoadUnit2 = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadFailed(adId,errorMsg);
                }
                if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))){
                    return;
                }
                // Uses the same fallback as unit 1, so on the flag-enabled path unit 2 may be
                // requested once per failing unit.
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
        // The flag is set before the show call and is not reset in this class.
        KatAdALMaxAdapter.interstitialShowing = true;
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }
}
