/*
 * Loads interstitials by starting unit Two and, in the same call, unit One unless a floor-price
 * helper reports the insert unit as ready. Two's results are forwarded to the caller's listener. A
 * success then starts the plain loadInterstitial unit, and a failure the mode does not suppress
 * runs the One readiness check again through runCheckAdUnit2. Showing sets the shared consent flag
 * and delegates to showAllInterstitial.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.AdFloorPriceHelper8;
import diagnostics2.ExceptionReporter;

public class Load3AfterLoad12InsertLoader extends AbstractInterstitialLoader {

    private final byte mode;

    public Load3AfterLoad12InsertLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        // This request start is outside any try block, so an exception here propagates to doLoad's
        // caller and the One check below is not reached.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (listener != null) {
                    listener.onLoadSuccess(adBean);
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And2ThenLoad3By77036-loadInsert()   onInterstitialLoadSuccess:").append(adBean.adUnitId);
                }
                // After Two succeeds, the plain unit is requested with the same listener, which
                // can therefore receive more than one success per doLoad.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId,  String error) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, error);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And2ThenLoad3By77036-loadInsert()   onInterstitialLoadFail:").append(adUnitId).append(",errorMsg:").append(error);
                }
                // Mode 2 suppresses the retry when isAdLoadingMessage matches and mode 1 when
                // isAdLoadingOrTimeoutMessage matches; any other mode always retries.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    return;
                }
                runCheckAdUnit2(Load3AfterLoad12InsertLoader.this,activity, listener);
            }
        });
        // This runs right away, so One may be requested twice per doLoad: here, and again if Two
        // fails.
        checkLoadAdUnit22(activity, listener);
    }

    private void checkLoadAdUnit22(final Activity activity , AdLoadListener2 listener) {
        try {
            // When isInsertAdUnitReady returns true, no One request is made and the listener gets
            // no callback from this path.
            if (AdFloorPriceHelper8.isInsertAdUnitReady()) {
                if (DebugFlags.verboseLogging) {
                }
            } else {
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }
        } catch (Exception e) {
            // Exceptions from the readiness check or the One request are reported and swallowed.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2ThenLoad3By77036",
                    "checkLoadAdUnit2");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad1And2ThenLoad3By77036-checkLoadAdUnit2()   load error:").append(e.getMessage());
            }
        }
    }

    static byte getMode(Load3AfterLoad12InsertLoader loader) {
        return loader.mode;
    }

    /**
     * Package-level bridge that lets the anonymous listener call the private check on a given
     * instance.
     */
    static void runCheckAdUnit2(Load3AfterLoad12InsertLoader loader,Activity activity , AdLoadListener2 listener) {
        loader.checkLoadAdUnit22(activity, listener);
    }
}
