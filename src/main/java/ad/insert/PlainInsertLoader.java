/*
 * Starts two independent chains on every load: loadInterstitial with the caller's listener, and
 * loadInterstitialTwo, whose success then requests loadInterstitialOne. Failures here only reach
 * the caller and trigger no further load. When an ad is shown, the OneOrn and TwoOrn managers are
 * updated before the caller is told.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

/**
 * A plain interstitial loader that loads the first unit, then the third one
 * once the first succeeds, alongside the second unit.
 */
public class PlainInsertLoader extends AbstractInterstitialLoader {

    @Override
    public void show(Activity activity, String interId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // Wrapped so onAdShown can update manager state first; the other callbacks only forward.
        AdSdkFacade.InterstitialAds.showAllInterstitial(interId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig ad) {
                // Both manager calls run before forwarding, so the caller sees them already
                // applied.
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                TwoOrnInterstitialAdMaxManager.getInstance().resetState();
                if (listener != null) {
                    listener.onAdShown(ad);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig ad, String message) {
                if (listener != null) {
                    listener.onAdShowFailed(ad, message);
                }
            }

            @Override
            public void onAdClicked(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig ad) {
                if (listener != null) {
                    listener.onLoadSuccess(ad);
                }
                // Unit One is requested only after Two succeeds, and it receives the caller's
                // listener directly.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId, String message) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, message);
                }
            }
        });

        // Issued right after the Two request without waiting for its callbacks, so it does not
        // depend on Two's outcome.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
    }
}
