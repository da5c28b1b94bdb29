/*
 * Loads interstitials in sequence: loadInterstitial first, then loadInterstitialOne through
 * loadSecondaryAd. A first-stage success stores its revenue as an eCPM in two places, reports to
 * the caller, then starts the second stage. As a result, the caller's callback can be called twice
 * for one doLoad. priority decides which first-stage failure messages stop the chain. show passes
 * the listener straight through.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;
import app.floor.AdPriceStore;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;

public class FirstLoadInsertLoader extends AbstractInterstitialLoader {

    /**
     * Only 1 and 2 change behaviour: 2 ends the chain on an "ad loading" message, 1 on loading or
     * timeout messages. Any other value always goes on to the second stage.
     */
    private final byte priority;

    public FirstLoadInsertLoader(byte priority) {
        this.priority = priority;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    /**
     * Forwards both outcomes unchanged; with a null callback the load runs with nothing reported.
     */
    private void loadSecondaryAd(Activity activity, AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(callback != null) callback.onLoadSuccess(adConfig);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if(callback != null) callback.onLoadFailed(adUnitId, errorMessage);
            }
        });
    }


    // Loads the "orn" unit first, then the "one" unit
    @Override
    protected void doLoad(Activity activity, AdLoadListener2 callback) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {

                    if(adConfig != null) {
                        // Revenue times 1000 is the eCPM; for example, 0.004 gives 4.0, stored in
                        // both VSPUtils and AdPriceStore.insertLoadEcpm. A null config or a
                        // non-positive revenue stores nothing.
                        if (adConfig.adRevenue > 0.0) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder()
                                        .append("96002-InsertFirst2AfterLoad1-----load\u5e95\u4ef7\u6210\u529f--load-ecpm=")
                                        .append(adConfig.adRevenue * 1000.0);
                            }
                            VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000.0);
                            AdPriceStore.insertLoadEcpm = adConfig.adRevenue * 1000.0;
                        }
                    }

                    if(callback != null) {
                        callback.onLoadSuccess(adConfig);
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("96002-InsertFirst2AfterLoad1-----load\u4f4e\u4ef7\u6210\u529f--start_load---\u9ad8\u4ef7AdUnit1---adConfig==null==")
                                .append(adConfig == null);
                    }
                    loadSecondaryAd(activity, callback);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMessage) {
                    // The caller is told of the failure before the priority filter runs, so it
                    // hears of it even when the chain stops here.
                    if(callback != null) {
                        callback.onLoadFailed(adUnitId, errorMessage);
                    }

                    if (priority == 2 && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                        return;
                    }

                    if (priority == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                        return;
                    }

                    // An unfiltered failure still tries the second unit with the same callback.
                    loadSecondaryAd(activity, callback);
                }


            });
        } catch (Exception ex) {
            // Exceptions thrown while loadInterstitial runs are reported here instead of reaching
            // the caller of doLoad.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2AfterLoad1", "loadInsert");
        }
    }
}
