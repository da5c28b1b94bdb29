/*
 * Loads the default interstitial slot first and chains One and Two once it resolves, unless a
 * filtered failure message stops the chain. Its load flow matches the 85014 loader. show differs:
 * it wraps the caller's listener so that closing an ad first resets the Two manager and marks the
 * other two managers, then forwards the close.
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

public class InsertLoad2Callback86016Loader extends AbstractInterstitialLoader {

    private static final String tag = "l0";

    /**
     * With 2, "loading" messages stop the chain; with 1, timeouts do too; any other value never
     * stops it.
     */
    private final byte mode;

    public InsertLoad2Callback86016Loader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdClosed(WAdConfig ad) {
                // Done before the caller's onAdClosed, so the caller sees the updated manager
                // state.
                TwoOrnInterstitialAdMaxManager.getInstance().resetAfterShow();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            // Show failures, shows and clicks only forward to the caller, with no manager changes.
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
            // The only load started directly; One and Two start from its callbacks.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String message) {
                    if (stateObserver != null) {
                        stateObserver.onLoadFailed(adUnitId, message);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By86016-loadInsert()   onInterstitialLoadFail:").append(adUnitId).append(",errorMsg:").append(message);
                    }
                    // A filtered failure returns before the reset and the fallback loads.
                    if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                        return;
                    }
                    if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                        return;
                    }
                    // The reset happens before the fallbacks, so the stored last eCPM is 0 while
                    // they load.
                    VSPUtils.getInstance().setInterEcpmLast(0);
                    // One is requested before Two, both reporting straight to stateObserver.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                }

                @Override
                public void onLoadSuccess(WAdConfig ad) {
                    if (stateObserver != null) {
                        stateObserver.onLoadSuccess(ad);
                    }
                    if (ad != null && ad.adRevenue > 0) {
                        // Per-mille conversion: adRevenue 0.002 becomes 2.0; a null ad or zero
                        // revenue keeps the previous value.
                        VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                    }
                    // Guarded by ad != null, so a null ad skips the debug text but still chains
                    // the loads below.
                    if (DebugFlags.verboseLogging && ad != null ) {
                        new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By86016-loadInsert()   onInterstitialLoadSuccess:").append(ad.adUnitId).append(",ecpm: ").append(VSPUtils.getInstance().getInterEcpmLast());
                    }
                    // Success leads to the same One and Two loads as an unfiltered failure.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, stateObserver);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, stateObserver);
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the load are reported and swallowed.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3By86016", "loadInsert");
        }
    }

}
