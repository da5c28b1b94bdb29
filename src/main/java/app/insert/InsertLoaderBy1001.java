/*
 * Loads an interstitial unit through loadInterstitial first. Only after that load reports back
 * does it load loadInterstitialTwo and loadInterstitialOne, and both receive the caller's listener
 * directly. The constructor reads two settings from the load-logic JSON: the serial load mode,
 * which decides which failures stop the follow-up loads, and a flag that resets the stored eCPM
 * when the first load fails.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import banner.LoadInfo;
import diagnostics2.ExceptionReporter;

public class InsertLoaderBy1001 extends AbstractInterstitialLoader {
    /**
     * Read from "is_failed_reset_load2_ecpm". Stays false when there is no load logic.
     */
    private boolean failedResetLoad2Ecpm;
    /**
     * 0 means no special handling, 1 means "ignore_loading_or_65s" and 2 means "ignore_loading".
     * It is parsed outside the try block, so an exception from getLoadLogic here escapes the
     * constructor.
     */
    private final byte serialLoadMode;

    public InsertLoaderBy1001(LoadInfo loadInfo) {
        this.serialLoadMode = parseSerialLoadError(loadInfo.getLoadLogic());
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                this.failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> isFailedResetLoad2Ecpm:").append(this.failedResetLoad2Ecpm);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1001", "<init>");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Returns 0 for missing load logic, an empty value or any unrecognized string.
     */
    private byte parseSerialLoadError(JSONObject loadLogic) {
        String serialLoadError;
        if (loadLogic != null && (serialLoadError = loadLogic.optString("serial_load_error")) != null && !StringUtils.isEmpty(serialLoadError)) {
            if ("ignore_loading_or_65s".equals(serialLoadError)) {
                return 1;
            }
            if ("ignore_loading".equals(serialLoadError)) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void show(Activity activity, String placementKey, ShowListener showListener) {
        // Sets the static consent flag before each show.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(placementKey, activity, showListener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 adLoadListener2) {
        // This wrapper does not forward the first load's failure, so the caller hears only about
        // its successes and the follow-up loads.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnitId2 onInterstitialLoadFail  adUnitId:").append(adUnitId).append(", errorMsg:").append(errorMsg);
                }
                // Follow-ups are skipped when mode is 2 and BusinessHelper calls the message a
                // loading error, or when mode is 1 and it calls it a loading-or-timeout error. Any
                // other failure, including every failure in mode 0, starts them.
                if ((serialLoadMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg)) && (serialLoadMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    if (failedResetLoad2Ecpm) {
                        // Clears the stored eCPM after a failure of this unit.
                        VSPUtils.getInstance().setInterEcpmLast(0.0);
                        if (DebugFlags.verboseLogging) {
                        }
                    }
                    // The follow-up results go straight to the caller's listener and trigger no
                    // further loads.
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, adLoadListener2);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, adLoadListener2);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnitId2 onInterstitialLoadSuccess  adUnitId:").append(wAdConfig.adUnitId);
                }
                // Revenue is scaled by 1000 and stored as the last eCPM. For example, 0.002 is
                // stored as 2.0. Zero or negative revenue leaves the stored value as it was.
                if (wAdConfig != null && wAdConfig.adRevenue > 0.0) {
                    VSPUtils.getInstance().setInterEcpmLast(wAdConfig.adRevenue * 1000);
                }
                // The follow-ups start before the caller is told of this success.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, adLoadListener2);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, adLoadListener2);
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(wAdConfig);
                }
            }
        });
    }
}
