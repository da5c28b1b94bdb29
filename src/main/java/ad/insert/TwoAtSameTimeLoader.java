/*
 * Requests the Two and One interstitial sources at the same moment and forwards either success to
 * the caller. When either fails with a message that does not match the mode's loading (mode 2) or
 * loading-or-timeout (mode 1) check, the main loadInterstitial is started with the caller's
 * listener, so the caller hears that request's outcome directly. Failures of the Two and One
 * requests themselves are never forwarded. show marks the three managers when an ad is displayed
 * and forwards every show callback.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

public class TwoAtSameTimeLoader extends AbstractInterstitialLoader {

    /**
     * Not final, but it is only assigned in the constructor. It picks the failure messages that
     * stop the fallback to the main source.
     */
    private byte mode;

    public TwoAtSameTimeLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String unitId, ShowListener listener) {
        // Sets the adapter's static consentGranted flag before each show request.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(unitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // All three managers are marked on display, whichever unit actually showed.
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
    public void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                new StringBuilder().append("loadTwoAtSameThenOne onInterstitialLoadFail bidding  errorMsg:").append(errorMessage);
                // True unless the message matches the mode's check. For example, mode 2 with a
                // loading message gives false and nothing more happens, while mode 0 always gives
                // true.
                boolean notOneBiddingFailed = (mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage));
                if (notOneBiddingFailed) {
                    // Each failing source starts its own main request. If both fail and pass the
                    // check, loadInterstitial is called twice with the same listener.
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
                }
            }
        });

        // Started right after the Two request without waiting for it, so the two sources load in
        // parallel and their callbacks can arrive in either order.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                new StringBuilder().append("loadTwoAtSameThenOne onInterstitialLoadFail bidding  errorMsg:").append(errorMessage);
                // Same mode check as the Two source's failure handler.
                boolean notThreeBiddingFailed = (mode != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage)) && (mode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage));
                if (notThreeBiddingFailed) {
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
                }
            }
        });
    }
}
