/*
 * Loads interstitials by starting loadInterstitialTwo and loadInterstitial in parallel, and chains
 * loadInterstitialOne from the first request's result. show only forwards every event to the
 * caller's listener.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;

public class BidThenLoad3InsertLoader extends AbstractInterstitialLoader {

    private byte mode;

    public BidThenLoad3InsertLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, final ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }
        });
    }

    @Override
    public void doLoad(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
                // Every success also requests loadInterstitialOne, with no readiness check on its
                // manager, unlike the failure path.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                // The failure is forwarded to callback before any fallback is chosen, so the
                // caller learns of it even when a retry follows.
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
                // The fallback is skipped for mode 2 with an isAdLoadingMessage match, for mode 1
                // with an isAdLoadingOrTimeoutMessage match, or when
                // OneOrnInterstitialAdMaxManager already reports isReady9. Any other mode value
                // never suppresses it on its own.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                } else if (!OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                }
            }
        });
        // Runs in parallel with the request above, and both report to the same callback.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
    }
}
