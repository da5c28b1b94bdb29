/*
 * Starts loadInterstitial and loadInterstitialTwo on each load. When Two succeeds it also requests
 * loadInterstitialOne and loadInterstitialFour, and all of them report to the caller's listener.
 * Before showing, it sets the adapter's interstitialShowing flag rather than the consent flag.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

public class SimpleInsertLoader extends AbstractInterstitialLoader {

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
                // Both follow-ups are issued back to back, and only after Two succeeds; a failure
                // of Two is forwarded and ends the chain.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
            }
        });
        // Issued without waiting for Two's callbacks, so it does not depend on Two's outcome.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
    }
}
