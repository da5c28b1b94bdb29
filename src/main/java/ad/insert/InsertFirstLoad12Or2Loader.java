/*
 * Loads interstitial slots in an order chosen on each call from the stored last-shown eCPM. A
 * positive value starts the Two and default loads together; Two's outcome chains a One load, while
 * the default load only updates the global last eCPM. Otherwise the default slot loads first, and
 * when it resolves, One and then Two start. Failure listeners forward to the caller first, then
 * return early for in-progress messages (mode 2) or in-progress or timeout messages (mode 1). show
 * resets three managers before forwarding onAdClosed.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad12Or2Loader extends AbstractInterstitialLoader {

    /**
     * Only 1 and 2 filter failure messages; other values never return early.
     */
    private final byte mode;

    public InsertFirstLoad12Or2Loader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;

        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdClosed(WAdConfig ad) {
                TwoOrnInterstitialAdMaxManager.getInstance().resetAfterShow();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig ad, String message) {
                if (listener != null) {
                    listener.onAdShowFailed(ad, message);
                }
            }

            @Override
            public void onAdShown(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClicked(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 stateObserver) {
        try {
            // Read again on every doLoad under the current threshold key, so the branch can change
            // between calls; zero or negative takes the else branch.
            double value = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (value > 0) {
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (stateObserver != null) {
                            stateObserver.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            // A filtered failure returns before the One load, so the chain stops
                            // here.
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }

                        // Passes the caller's listener straight through, so One results reach it
                        // without this class's filtering.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (stateObserver != null) {
                            stateObserver.onLoadSuccess(ad);
                        }
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    }
                });

                // Runs alongside the Two load; neither waits for the other.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (stateObserver != null) {
                            stateObserver.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }
                        // Resets the global last eCPM but chains no further load.
                        VSPUtils.getInstance().setInterEcpmLast(0);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (stateObserver != null) {
                            stateObserver.onLoadSuccess(ad);
                        }
                        if (ad != null && ad.adRevenue > 0) {
                            // Per-mille conversion: adRevenue 0.004 is stored as 4.0; a null ad or
                            // zero revenue keeps the old value.
                            VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                        }

                    }
                });
            } else {
                // Default slot first; One and Two start only after it resolves, unless a filtered
                // failure returns early.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (stateObserver != null) {
                            stateObserver.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }
                        // Reset before One and Two are requested, so they start with a zero last
                        // eCPM.
                        VSPUtils.getInstance().setInterEcpmLast(0);
                        // One is requested before Two, and both report to stateObserver directly.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (stateObserver != null) {
                            stateObserver.onLoadSuccess(ad);
                        }
                        if (ad != null && ad.adRevenue > 0) {
                            VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                        }
                        // Chained on success as on failure, so a successful default load still
                        // leads to One and Two requests.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                    }
                });
            }
        } catch (Exception e) {
            // Setup exceptions are reported and swallowed; registered callbacks keep running.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad12Or2AfterLoad3Or13", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
