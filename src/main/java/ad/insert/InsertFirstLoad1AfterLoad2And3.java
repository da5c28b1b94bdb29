/*
 * Loads interstitials in a chain. loadInterstitialTwo goes first, through a callback of its own
 * that never tells the caller's listener about its result. On success it triggers the unqualified
 * loadInterstitial(activity). On a real failure it falls back to loadOrnInsert, which loads
 * through AdSdkFacade.InterstitialAds.loadInterstitial with the caller's listener, unless an
 * insert is already ready. show sets the consent flag and passes the call straight to the facade.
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
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad1AfterLoad2And3 extends AbstractInterstitialLoader {

    /**
     * 2 treats only loading messages as "still loading", and 1 also accepts timeouts. Any other
     * value always takes the fallback on failure.
     */
    private final byte loadType;


    public InsertFirstLoad1AfterLoad2And3(byte loadType) {
        this.loadType = loadType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // The caller's listener is not passed here, so it learns nothing about this first
            // load. It only hears from the fallback load.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    if (DebugFlags.verboseLogging) {
                        TwoOrnInterstitialAdMaxManager.getInstance().getTag();
                        StringBuilder log = new StringBuilder(" onInterstitialLoadFail  adUnitId:");
                        log.append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                        log.append(",errorMsg : ");
                        log.append(errMsg);
                    }

                    // An empty branch skips the fallback while this unit's request is still in
                    // progress.
                    if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                        // still loading, don't load next unit
                    } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                        // still loading, don't load next unit
                    } else {
                        // Reached on any other failure, including a timeout when loadType is 2.
                        loadOrnInsert(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig config) {
                    if (DebugFlags.verboseLogging) {
                        TwoOrnInterstitialAdMaxManager.getInstance().getTag();
                        StringBuilder log = new StringBuilder(" onInterstitialLoadSuccess  adUnitId:");
                        log.append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                    }
                    // This is the unqualified loadInterstitial with only the activity, not the
                    // facade call, so no listener gets this load's result.
                    loadInterstitial(activity);
                }

            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1AfterLoad2And3By77041", "loadInsert");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder("loadInsert error: ");
                log.append(e);
            }
        }
    }

    /**
     * Fallback load that is skipped while KatAdALMaxAdapter already reports an insert as ready, so two
     * ads are not held at once.
     */
    private void loadOrnInsert(final Activity activity, final AdLoadListener2 listener) {
        try {
            // Returning early gives the caller's listener no callback on this path.
            if (KatAdALMaxAdapter.isInsertReady()) {
                return;
            }

            AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
        } catch (Exception e) {
            // The exception is reported and swallowed, so the listener is not told the fallback
            // failed.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1AfterLoad2And3By77041", "loadOrnInsert");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder("loadOrnInsert error: ");
                log.append(e);
            }
        }
    }
}
