/*
 * Loads interstitials as a chain of three sources from AdSdkFacade and shows whichever ad is
 * ready. doLoad starts the main loadInterstitial request. On success it may record an eCPM, starts
 * the One source and then reports success to the caller. On failure it starts the One source
 * unless the mode treats the error message as loading (or timeout). Once the One source loads, the
 * Two source is requested with the caller's listener, so the caller hears the main success and the
 * Two outcome but never a One or main failure.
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
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.SetCorridorCommonHelper;

public class ChainedInterstitialLoader extends AbstractInterstitialLoader {
    /**
     * Selects which error messages stop the chain. With 2 only a loading message stops it, with 1
     * a loading or timeout message stops it, and any other value lets every failure continue.
     */
    private final byte mode;

    public ChainedInterstitialLoader(byte mode) {
        this.mode = mode;
    }

    private void requestFirstSource(Activity activity, AdLoadListener2 listener) {
        // The caller's listener is handed over unwrapped, so every callback of this request
        // reaches the caller directly.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
    }

    private void requestSecondSource(Activity activity, AdLoadListener2 listener) {
        // A failure here only builds optional log text and ends the chain, and the caller is not
        // told.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadUnit3 onInterstitialLoadFail  adUnitId:").append(adUnitId);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {

                }
                // The Two source is requested only after the One source has loaded. The original
                // activity and listener are captured from the enclosing call.
                requestFirstSource(activity, listener);
            }
        });
    }

    @Override
    public void show(Activity activity, String unitId, ShowListener listener) {
        // Sets the adapter's static consentGranted flag before every show request.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(unitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Any displayed ad marks all three managers, whichever unit actually showed, and
                // only then notifies the caller.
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
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadUnit2 onInterstitialLoadFail  adUnitId:").append(adUnitId);
                }
                // notFailed is false only when the message matches the mode's check. For example,
                // mode 1 with a timeout message gives false, so nothing more is requested and the
                // caller gets no failure callback. With mode 0, any message gives true.
                boolean notFailed = (mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage));
                if (notFailed) {
                    requestSecondSource(activity, listener);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (wAdConfig != null) {
                    // A null config or a revenue of zero or below leaves the previous static
                    // insertLoadEcpm untouched.
                    double revenue = wAdConfig.adRevenue;
                    if (revenue > 0) {
                        // The revenue is scaled to a per-thousand figure, so a revenue of 0.0025
                        // is stored as 2.5.
                        SetCorridorCommonHelper.insertLoadEcpm = 1000.0 * revenue;
                    }
                }
                if (DebugFlags.verboseLogging) {

                }
                // The One source is started before the caller is notified, so the chain begins
                // even if the caller's callback throws.
                requestSecondSource(activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }
        });
    }
}
