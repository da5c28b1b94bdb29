/*
 * Starts two interstitial loads at once. loadInterstitialTwo runs with an internal callback, and
 * loadInterstitial runs with the caller's listener. A success of the first triggers the
 * unqualified loadInterstitial(activity), while its failure only builds a log message. The class
 * has no load type, so no failure message stops or redirects the chain. show sets the consent flag
 * and delegates to the facade.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad1AfterLoad3By77043 extends AbstractInterstitialLoader {


    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // The caller's listener is not used here. Its results come only from the parallel
            // loadInterstitial below.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    // Failure starts no retry or fallback. The parallel loadInterstitial is the
                    // only other load this call makes.
                    if (DebugFlags.verboseLogging) {
                        TwoOrnInterstitialAdMaxManager.getInstance().getTag();
                        StringBuilder log = new StringBuilder(" onInterstitialLoadFail  adUnitId:");
                        log.append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                        log.append(",errorMsg : ");
                        log.append(errMsg);
                    }

                }

                @Override
                public void onLoadSuccess(WAdConfig config) {
                    if (DebugFlags.verboseLogging) {
                        TwoOrnInterstitialAdMaxManager.getInstance().getTag();
                        StringBuilder log = new StringBuilder(" onInterstitialLoadSuccess  adUnitId:");
                        log.append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                    }
                    // This is the unqualified loadInterstitial with only the activity, so its
                    // result reaches no listener given to doLoad.
                    loadInterstitial(activity);
                }

            });
            // Issued right after the request above, not after its result, so both units load at
            // the same time.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
        } catch (Exception e) {
            // Any Exception while starting the loads is reported and swallowed, and the listener
            // gets no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1AfterLoad3By77043", "loadInsert");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder("loadInsert error: ");
                log.append(e);
            }
        }
    }
}
