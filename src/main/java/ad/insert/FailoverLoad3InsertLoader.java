/*
 * Loads interstitials by starting unit Two through a wrapper and unit One at once, keeping the
 * caller's listener in the callback field so that later callbacks and show reuse it. When Two
 * succeeds, the stored callback hears of it. When Two fails with an error the mode does not
 * suppress, the plain loadInterstitial unit is requested as a fallback. After a shown ad closes,
 * show reloads the plain unit and unit Two with the same stored callback, so doLoad is expected to
 * have run before show.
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
import diagnostics2.ExceptionReporter;

public class FailoverLoad3InsertLoader extends AbstractInterstitialLoader {

    private final byte mode;
    /**
     * Written by each doLoad and read at call time by the wrappers and by show's close handler, so
     * a newer doLoad redirects the results of still-pending requests to the newer listener. It is
     * null until doLoad first runs.
     */
    private AdLoadListener2 callback;

    public FailoverLoad3InsertLoader(byte mode){
        this.mode=mode;
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // Each forwarded event checks the caller's listener for null, so show accepts a null
        // listener.
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) listener.onAdShown(adConfig);
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) listener.onAdShowFailed(adConfig, errorMsg);
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) listener.onAdClicked(adConfig);
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }

                // Reloading on close refills the plain unit and unit Two for the next show; if
                // doLoad never ran, callback is still null and that null is what both calls
                // receive.
                try {
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, callback);
                } catch (Exception e) {
                    // A failure while restarting the loads is reported and swallowed after the
                    // caller's onAdClosed has already been delivered.
                    ExceptionReporter.reportException(
                            e,
                            "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2CallbackLoad3When1Fail$2",
                            "onInterstitialAdClosed"
                    );

                    if (DebugFlags.verboseLogging) {
                    }
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            callback = listener;

            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And2CallbackLoad3When1Fail onInterstitialLoadSuccess  adUnitId:").append(adConfig.adUnitId);
                    }
                    if (callback != null) callback.onLoadSuccess(adConfig);
                }

                @Override
                public void onLoadFailed(String adUnitId,  String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And2CallbackLoad3When1Fail onInterstitialLoadFail  adUnitId:").append(adUnitId);
                    }

                    // Mode 2 with isAdLoadingMessage true, or mode 1 with
                    // isAdLoadingOrTimeoutMessage true, returns without a fallback; any other mode
                    // always falls back.
                    if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }

                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
                }
            });

            // One starts in parallel with Two and reports to the stored callback, which at this
            // point is the listener just passed in.
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2CallbackLoad3When1Fail",
                    "loadInsert");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * These static accessors expose mode and callback to code in the same package.
     */
    static byte getMode(FailoverLoad3InsertLoader loader) {
        return loader.mode;
    }

    static AdLoadListener2 getCallback(FailoverLoad3InsertLoader loader) {
        return loader.callback;
    }
}
