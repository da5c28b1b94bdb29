/*
 * Runs an interstitial load chain that loads the base interstitial first, unless the mediation
 * adapter already reports an ad ready, and then starts the Two and One interstitial loads. A
 * successful base load stores its revenue, scaled by 1000, as the last interstitial eCPM. A failed
 * base load either leaves everything alone or clears that eCPM and still starts the Two and One
 * loads. Which of these happens depends on the failure message and on the adType passed to the
 * constructor. Showing only sets the adapter's consent flag and hands the unit to the facade.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import app.floor.SetCorridorCommonHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirstAfterLoad1And3Loader extends AbstractInterstitialLoader {
    /**
     * Decides which failure messages count as a load still in progress. For 2 that is what
     * BusinessHelper.isAdLoadingMessage accepts, and for 1 what isAdLoadingOrTimeoutMessage
     * accepts. Any other value matches neither branch, so every failure resets and reloads.
     */
    private final byte adType;


    public InsertFirstAfterLoad1And3Loader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Sets the shared static consent flag before the show is delegated. The caller's listener
        // goes to the facade unwrapped, so no follow-up load is started from this loader when the
        // ad closes.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // The adapter's readiness decides whether the base interstitial has to be loaded
            // before the Two and One units, or can be skipped.
            boolean isInterReadyUnit = KatAdALMaxAdapter.isInterReadyUnit();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert adUnit1: ").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                        .append(",isReady: ").append(isInterReadyUnit);
            }
            if (isInterReadyUnit) {
                // Already ready, so Two and then One are loaded directly. Both loads report to the
                // caller's listener, which may therefore hear once per unit.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            } else {
                // Not ready, so the base unit is loaded through a private listener. The caller's
                // listener is reached only through the Two and One loads chained from its
                // callbacks.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadSuccess(WAdConfig adConfig) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("  onRewardLoadSuccess adUnitId： ")
                                    .append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                        }
                        // Only a positive revenue is stored, as revenue times 1000. For example,
                        // 0.0042 becomes 4.2, written both to VSPUtils and to the static
                        // insertLoadEcpm. A null config or zero revenue keeps the previous values.
                        if (null != adConfig && 0 < adConfig.adRevenue) {
                            VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                            SetCorridorCommonHelper.insertLoadEcpm = adConfig.adRevenue * 1000;
                        }

                        // Whatever the revenue, success continues with the same Two-then-One pair
                        // that the ready path uses.
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String errorMsg) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("  onRewardLoadFile adUnitId： ")
                                    .append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                                    .append(",errorMsg : ").append(errorMsg);
                        }
                        // Some failure messages, depending on the ad type, leave the ecpm and loads untouched
                        if (adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {

                        } else if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {

                        } else {
                            // Any other failure zeroes the stored eCPM in both places before the
                            // follow-up loads. This keeps a stale success value from being read
                            // after a real failure.
                            VSPUtils.getInstance().setInterEcpmLast(0);
                            SetCorridorCommonHelper.insertLoadEcpm = 0;

                            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        }

                    }
                });
            }


        } catch (Exception e) {
            // Exceptions thrown while starting the loads are reported and swallowed. The caller's
            // listener receives no callback for them.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2AfterLoad1And3By85011", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
