/*
 * Loads interstitials by requesting unit Two through a private wrapper listener and unit One with
 * the caller's listener at the same time, then uses Two's outcome to decide whether to request
 * unit Four. A Two success hands off to loadInterstitial(activity). A Two failure goes through
 * loadSafely to loadWithChecks, which asks for Four only when neither the Two manager nor the One
 * manager already holds a ready ad. Showing sets the interstitialShowing flag on KatAdALMaxAdapter
 * and then delegates to showAllInterstitial.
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
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class DelayedLoad4InsertLoader extends AbstractInterstitialLoader {
    /**
     * Selects which error messages stop the fallback after a Two failure: 2 and 1 each use a
     * different BusinessHelper test, and any other value never stops it.
     */
    private final byte mode;

    public DelayedLoad4InsertLoader(byte mode){
        this.mode = mode;
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        // The static adapter flag is set before the show call, so it is already true when
        // showAllInterstitial starts; nothing in this class sets it back.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId,activity, listener);
    }


    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            if (DebugFlags.verboseLogging) {
            }

            // Two's result reaches only this wrapper, so the caller's listener is not told whether
            // Two loaded.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {

                @Override
                public void onLoadSuccess(WAdConfig adBean) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 onInterstitialLoadSuccess adUnitId:").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                    }
                    loadInterstitial(activity);
                }

                @Override
                public void onLoadFailed(String adUnitId, String error) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 onInterstitialLoadFail adUnitId: ").append(adUnitId).append(",errorMsg: ").append(error);
                    }
                    // The fallback is suppressed when mode is 2 and the error passes
                    // isAdLoadingMessage, or mode is 1 and it passes isAdLoadingOrTimeoutMessage.
                    // With mode 1 and an error that passes the timeout test, no Four request is
                    // made; with mode 3, every failure falls through to loadSafely.
                    if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                            (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    } else {
                        loadSafely(DelayedLoad4InsertLoader.this, activity, listener);
                    }
                }
            });

            // Unit One is requested right after Two is started, without waiting for Two's
            // callback, and reports straight to the caller's listener.
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
        } catch (Exception e) {
            // An exception from either request start is reported and swallowed, so the caller gets
            // no load callback for it.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2AfterLoad3And4By77008",
                    "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 loadInsert error: ").append(e);
            }
        }
    }

    /**
     * Package-level entry point that the anonymous listener uses to reach the private
     * loadWithChecks on a given loader instance.
     */
    static void loadSafely(DelayedLoad4InsertLoader loader, Activity activity, AdLoadListener2 l) {
        loader.loadWithChecks(activity, l);
    }

    private void loadWithChecks(Activity activity, AdLoadListener2 l) {
        try {
            // The checks run in order: a ready Two ad ends the method, then a One ad for which
            // isReady9 is true does the same, and only when both are false is Four requested with
            // the caller's listener.
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 adunit:").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                            .append(" is ready and not load adUnit4");
                }
            } else if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 adunit:").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                            .append(" is ready and not load adUnit4");
                }
            } else {
                AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, l);
            }
        } catch (Exception e) {
            // Failures in the readiness checks or in the Four request are reported and not
            // rethrown, so Two's failure callback returns normally.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2AfterLoad3And4By77008",
                    "loadInterFourOrn");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad1And2AfterLoad3And4 loadInterFourOrn error: ").append(e);
            }
        }
    }
}
