/*
 * Loads up to three interstitial units in two waves, all driven by strings in the load-logic JSON.
 * Each unit has a digit: "1" is loadInterstitialTwo, "2" is loadInterstitial and "3" is
 * loadInterstitialOne. The first wave loads every unit whose digit appears in first_load. When a
 * first-wave unit whose digit appears in when_success or when_fail finishes that way, the units
 * listed in success_then_load or fail_then_load are loaded with the caller's listener, so the
 * second wave starts nothing further. The loadLogicJson, serial load mode and eCPM-reset flag are
 * inherited from InsertAdLoader.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad2.AdSdkFacade;
import loaders.InsertAdLoader;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import banner.LoadInfo;

public class InsertLoaderBy1003 extends InsertAdLoader {
    /**
     * optString gives "" for a missing key. These fields stay null only when there is no
     * load-logic JSON.
     */
    private String failThenLoad;
    private String firstLoad;
    private String successThenLoad;
    private String whenFail;
    private String whenSuccess;

    public InsertLoaderBy1003(LoadInfo loadInfo) {
        super(loadInfo);
        if (this.loadLogicJson != null) {
            this.firstLoad = this.loadLogicJson.optString("first_load");
            this.whenSuccess = this.loadLogicJson.optString("when_success");
            this.successThenLoad = this.loadLogicJson.optString("success_then_load");
            this.whenFail = this.loadLogicJson.optString("when_fail");
            this.failThenLoad = this.loadLogicJson.optString("fail_then_load");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertLoaderBy1003  loadLogicJson:").append(this.loadLogicJson);
            }
        }
    }

    @Override
    public void show(Activity activity, String placementKey, ShowListener showListener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(placementKey, activity, showListener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 adLoadListener2) {
        // An empty or missing first_load loads nothing, and the listener is never called.
        if (StringUtils.isNotEmpty(this.firstLoad)) {
            // Matching uses contains, so "13" loads units 1 and 3. The order is always 1, 2, 3,
            // whatever the order in the string.
            if (this.firstLoad.contains("1")) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertLoaderBy1003,  load1,  firstLoad:").append(this.firstLoad);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, createLoadCallback(activity, adLoadListener2, "1"));
            }
            if (this.firstLoad.contains("2")) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertLoaderBy1003,  load2,  firstLoad:").append(this.firstLoad);
                }
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, createLoadCallback(activity, adLoadListener2, "2"));
            }
            if (this.firstLoad.contains("3")) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertLoaderBy1003,  load3,  firstLoad:").append(this.firstLoad);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, createLoadCallback(activity, adLoadListener2, "3"));
            }
        }
    }

    /**
     * loadFrom tags which unit this callback belongs to, so the when_success and when_fail rules
     * and the unit-2 eCPM handling can check it.
     */
    private AdLoadListener2 createLoadCallback(final Activity activity, final AdLoadListener2 adLoadListener2, final String loadFrom) {
        return new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertLoaderBy1003 onInterstitialLoadFail  adUnitId:").append(adUnitId).append(" ,errorMsg:").append(errorMsg).append(" ,loadFrom:").append(loadFrom);
                }
                // Failures are never forwarded to the caller. Those that match the serial load
                // mode's loading or timeout test also skip the eCPM reset and the fail follow-ups.
                if ((serialLoadMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg)) && (serialLoadMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    // Only unit 2 resets the stored eCPM.
                    if ("2".equals(loadFrom) && failedResetLoad2Ecpm) {
                        VSPUtils.getInstance().setInterEcpmLast(0.0);
                        if (DebugFlags.verboseLogging) {
                        }
                    }
                    // For example, with when_fail "2" and fail_then_load "13", a unit-2 failure
                    // loads units 1 and 3. A missing fail_then_load is "", which loads nothing.
                    if (StringUtils.isNotEmpty(whenFail) && whenFail.contains(loadFrom)) {
                        loadThenUnits(activity, adLoadListener2, failThenLoad);
                    }
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertLoaderBy1003 onInterstitialLoadSuccess  adUnitId:").append(adConfig.adUnitId).append(" ,loadFrom:").append(loadFrom);
                }
                // Only unit 2 records its revenue times 1000 as the last eCPM.
                if ("2".equals(loadFrom) && adConfig != null && adConfig.adRevenue > 0.0) {
                    VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                }
                // The success follow-ups start before the caller is told of this success.
                if (StringUtils.isNotEmpty(whenSuccess) && whenSuccess.contains(loadFrom)) {
                    loadThenUnits(activity, adLoadListener2, successThenLoad);
                }
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
            }
        };
    }

    /**
     * Scans thenLoad for each digit separately. A unit listed twice across both waves is requested
     * twice.
     */
    private void loadThenUnits(Activity activity, AdLoadListener2 adLoadListener2, String thenLoad) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("InsertLoaderBy1003 callBackLoadInsert, thenLoad:").append(thenLoad);
        }
        if (thenLoad.contains("1")) {
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, adLoadListener2);
        }
        if (thenLoad.contains("2")) {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, adLoadListener2);
        }
        if (thenLoad.contains("3")) {
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, adLoadListener2);
        }
    }
}
