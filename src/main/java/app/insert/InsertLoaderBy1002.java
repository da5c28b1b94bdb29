/*
 * Loads three interstitial units. loadInterstitialTwo ("adUnit1") and loadInterstitial ("adUnit2")
 * start in parallel. loadInterstitialOne ("adUnit3") starts only after adUnit2 reports back. Every
 * success and failure from all three reaches the caller's listener, so one doLoad can produce
 * several callbacks. The serial load mode and the eCPM-reset flag come from the load-logic JSON
 * and act only on adUnit2's failures.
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

public class InsertLoaderBy1002 extends AbstractInterstitialLoader {
    /**
     * Read from "is_failed_reset_load2_ecpm". Stays false without load logic.
     */
    private boolean failedResetLoad2Ecpm;
    /**
     * 0 means none, 1 means "ignore_loading_or_65s" and 2 means "ignore_loading". It is parsed
     * outside the try block, so errors there escape the constructor.
     */
    private final byte serialLoadMode;

    public InsertLoaderBy1002(LoadInfo baseAdsConfig) {
        this.serialLoadMode = parseSerialLoadError(baseAdsConfig.getLoadLogic());
        try {
            JSONObject loadLogic = baseAdsConfig.getLoadLogic();
            if (loadLogic != null) {
                this.failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> isFailedResetLoad2Ecpm:").append(this.failedResetLoad2Ecpm);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1002", "<init>");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * An empty, missing or unrecognized value gives 0, which means every adUnit2 failure leads on
     * to adUnit3.
     */
    private byte parseSerialLoadError(JSONObject loadLogic) {
        String serialLoadError;
        if (loadLogic == null || (serialLoadError = loadLogic.optString("serial_load_error")) == null || StringUtils.isEmpty(serialLoadError)) {
            return 0;
        }
        if ("ignore_loading_or_65s".equals(serialLoadError)) {
            return 1;
        }
        if ("ignore_loading".equals(serialLoadError)) {
            return 2;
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
        // The two loads run in parallel, and neither waits for the other.
        loadAdUnit1(activity, adLoadListener2);
        loadAdUnit2(activity, adLoadListener2);
    }

    private void loadAdUnit1(Activity activity, AdLoadListener2 adLoadListener2) {
        // adUnit1 only forwards its result and starts nothing afterwards.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit1 load fail, errorMsg = ").append(errorMsg);
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
            }
        });
    }

    private void loadAdUnit2(Activity activity, AdLoadListener2 adLoadListener2) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
                // Revenue times 1000 is stored as the last eCPM. For example, 0.0015 becomes 1.5.
                // It is stored after the caller is notified.
                if (adConfig != null && adConfig.adRevenue > 0.0) {
                    VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                }
                // adUnit3 is loaded after every adUnit2 success.
                loadAdUnit3(activity, adLoadListener2);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                // The failure is forwarded before the skip check, so the caller hears about it
                // even when adUnit3 is then skipped.
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                }
                // For example, with mode 2 and a message that BusinessHelper treats as a loading
                // error, the method returns here. Neither the eCPM reset nor adUnit3 happens.
                if ((serialLoadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (serialLoadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                if (DebugFlags.verboseLogging) {
                }
                // Clears the stored eCPM only for failures that were not skipped.
                if (failedResetLoad2Ecpm) {
                    VSPUtils.getInstance().setInterEcpmLast(0.0);
                    if (DebugFlags.verboseLogging) {
                    }
                }
                // adUnit3 is tried after a failure that was not skipped.
                loadAdUnit3(activity, adLoadListener2);
            }
        });
    }

    private void loadAdUnit3(Activity activity, AdLoadListener2 adLoadListener2) {
        // adUnit3 forwards its result and ends the chain.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit3 load fail, errorMsg = ").append(errorMsg);
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
            }
        });
    }
}
