/*
 * Loads the main interstitial first. When it resolves, the Two and One sources are requested
 * together, unless a main failure matches the mode's loading (or timeout) check. Every callback of
 * all three requests is forwarded to the caller's listener, so one doLoad can produce up to three
 * load outcomes. For each failure that passes the mode check, VSPUtils records an eCPM of 0 for
 * that unit under the current threshold value. A main success with positive revenue stores revenue
 * × 1000 as the last eCPM, while a main failure that passes the check stores 0.0. show marks the
 * three managers when an ad is displayed and forwards each callback.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class InterstitialFallbackLoader extends AbstractInterstitialLoader {
    /**
     * Mode 2 ignores loading messages and mode 1 ignores loading-or-timeout messages when deciding
     * on bookkeeping and follow-up requests. Other values ignore nothing.
     */
    private final byte mode;

    public InterstitialFallbackLoader(byte mode) {
        this.mode = mode;
    }

    private void requestFirstSource(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    // The caller hears every failure, including ones the mode check then ignores
                    // for bookkeeping.
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                if ((mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    // Stores 0 as the unit's last-show eCPM, keyed by the current threshold value
                    // converted to a string.
                    VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, (double) 0);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }
        });
    }

    private void requestSecondSource(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    // Same forwarding and mode check as the Two source, applied to the One
                    // source's unit.
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                if ((mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, (double) 0);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String unitId, ShowListener listener) {
        // Sets the adapter's static consentGranted flag before each show request.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(unitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // On display, all three managers are marked, whichever unit was shown.
                TwoOrnInterstitialAdMaxManager.getInstance().markShowed();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMessage) {
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMessage);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdClosed(wAdConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdClicked(wAdConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // An exception thrown while starting the main request is reported and optionally logged
        // instead of propagating.
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errorMessage) {
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, errorMessage);
                    }
                    // With mode 1, a timeout failure reaches the caller but stops here: the eCPM
                    // values are not reset and no secondary source is requested.
                    if ((mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                        VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, (double) 0);
                        // Resets the stored last eCPM to 0.0 after a main failure that passes the
                        // check, before the secondary sources start.
                        VSPUtils.getInstance().setInterEcpmLast(0.0);
                        requestFirstSource(activity, listener);
                        requestSecondSource(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig wAdConfig) {
                    if (listener != null) {
                        listener.onLoadSuccess(wAdConfig);
                    }
                    // A revenue of 0.004 is stored as 4.0. A null config or a revenue of zero or
                    // below keeps the previous value.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(1000 * wAdConfig.adRevenue);
                    }
                    // Both secondary sources are requested after a success as well, so each doLoad
                    // that resolves the main request issues them.
                    requestFirstSource(activity, listener);
                    requestSecondSource(activity, listener);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2AfterLoad13V1", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
