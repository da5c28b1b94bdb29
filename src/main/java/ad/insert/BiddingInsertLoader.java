/*
 * Runs a chained interstitial load: loadInterstitial first, then loadInterstitialTwo, and
 * loadInterstitialOne after a Two failure. The first stage stores the ad's revenue as an eCPM and
 * reports to the caller before the next stage starts. As a result, the caller's callback can fire
 * more than once for one doLoad. loadType decides which error messages end the chain early. show
 * forwards every event and, when an ad is shown, notifies all three unit managers.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;

public class BiddingInsertLoader extends AbstractInterstitialLoader {

    /**
     * Only 1 and 2 change behaviour: 2 stops the chain on an "ad loading" message, 1 on loading or
     * timeout messages, and any other value never stops early.
     */
    private final byte loadType;

    /**
     * Read once from VSPUtils when the loader is created.
     */
    private String placementId = VSPUtils.getInstance().getAbGroupB();

    public BiddingInsertLoader(byte loadType) {
        this.loadType = loadType;
    }


    /**
     * Second stage. Success and failure both go to the caller. After an unfiltered failure,
     * loadInterstitialOne starts with the same callback, so the caller may see a failure and later
     * a success.
     */
    private void loadBiddingWithCallback(Activity activity, AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {

                if(callback != null) {
                    callback.onLoadSuccess(adConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("--- id1 onInterstitialLoadFail bidding  errorMsg:").append(errorMessage);
                }
                // Depending on the load type, some error messages stop the fallback chain
                if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                // With loadType 1 a timeout also ends the chain, and in either filtered case the
                // caller gets no failure callback.
                if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }
                if(callback != null) {
                    callback.onLoadFailed(adUnitId, errorMessage);
                }
                // Third stage: its result goes straight to the caller's callback.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
            }
        });
    }


    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Every manager is notified of each shown ad, whichever unit served it.
                TwoOrnInterstitialAdMaxManager.getInstance().onInterstitialShown();
                OrnInterstitialAdMaxManager.getInstance().onInterstitialShown();
                OneOrnInterstitialAdMaxManager.getInstance().onInterstitialShown();
                if(listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if(listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if(listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMessage) {
                if(listener != null) {
                    listener.onAdShowFailed(adConfig, errorMessage);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 callback) {

        // First stage. adRevenue times 1000 is stored as the last interstitial eCPM; for example,
        // 0.0025 stores 2.5. A null config or a zero or negative revenue leaves the stored value
        // alone.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(adConfig != null) {
                    if(adConfig.adRevenue > 0.0) {
                        VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000.0);
                    }
                }

                // The caller hears of this success before the Two load begins, so a later stage
                // can call it again.
                if(callback != null) {
                    callback.onLoadSuccess(adConfig);
                }
                loadBiddingWithCallback(activity, callback);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("--- id2 onInterstitialLoadFail bidding  errorMsg:").append(errorMessage);
                }
                // Same rule as the second stage: a filtered message ends the whole chain, with no
                // caller callback and no Two load.
                if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }

                if(callback != null) {
                    callback.onLoadFailed(adUnitId, errorMessage);
                }

                // An unfiltered failure still moves on to the Two stage after the caller has been
                // told.
                loadBiddingWithCallback(activity, callback);
            }
        });
    }
}
