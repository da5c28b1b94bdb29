/*
 * Starts the Two and default interstitial loads together with the caller's listener, and keeps
 * that listener so that a click on a shown ad starts a One load reporting to it.
 */
package ad.insert;

import android.app.Activity;

import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.almax.mediation.KatAdALMaxAdapter;

public class InsertCallbackLoader extends AbstractInterstitialLoader {

    /**
     * Set by each doLoad and reused by the click handler in show; still null if show runs before
     * any doLoad.
     */
    private AdLoadListener2 callback;

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdClosed(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig ad, String message) {
                if (listener != null) {
                    listener.onAdShowFailed(ad, message);
                }
            }

            @Override
            public void onAdShown(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClicked(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
                // Runs after the caller is told of the click, so the new One load's results go to
                // the listener of the latest doLoad.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
            }
        });
    }

    @Override
    public void doLoad(Activity activity, AdLoadListener2 callback) {
        // Saved before the loads start, so a click that arrives during them already has the
        // listener.
        this.callback = callback;
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, callback);
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
    }

}
