/*
 * Loads the main interstitial first, passes its result to the caller's listener, and stores its
 * revenue on success. It then starts loadInterstitialTwo and loadInterstitialOne with the caller's
 * listener. This happens after a success and after any failure not judged "still loading". show
 * wraps the caller's ShowListener: on each shown ad it marks all three interstitial managers as
 * shown, whichever unit was displayed, then forwards every event.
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
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad2CallbackLoad1And3V1 extends AbstractInterstitialLoader {

    /**
     * 2 blocks follow-ups only on loading messages, and 1 also on timeouts. Any other value always
     * starts them after a failure.
     */
    private final byte loadType;
    private static final String tag = "m0";

    public InsertFirstLoad2CallbackLoad1And3V1(byte loadType) {
        this.loadType = loadType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // The wrapper adds the manager marking before forwarding. The other three events are
        // passed through unchanged, with a null check each.
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                // All three marks run on every show, not just for the unit whose ad appeared.
                TwoOrnInterstitialAdMaxManager.getInstance().markShown();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String error) {
                if (listener != null) {
                    listener.onAdShowFailed(config,error);
                }
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClicked(config);
                }
            }

            @Override
            public void onAdClosed(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClosed(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // The main unit loads alone first, and the other two wait for its callback.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    if(listener!=null) {
                        listener.onLoadFailed(adUnitId, errMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadFail:");
                        log.append(adUnitId);
                        log.append(",errorMsg:");
                        log.append(errMsg);
                    }

                    // An empty branch means the follow-up loads are skipped because the main
                    // request is still in progress.
                    if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                        //don't load next unit
                    } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                        // don't load next unit.it's loading
                    } else {
                        // Two is requested before One. Both report to the same caller listener, so
                        // it may get three results for one doLoad call.
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }
                }
                @Override
                public void onLoadSuccess(WAdConfig config) {
                    if(listener!=null) {
                        listener.onLoadSuccess(config);
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadSuccess:");
                        log.append(config.adUnitId);
                    }

                    // Only positive revenue is stored, scaled per thousand. For example, 0.004 is
                    // stored as 4.0. Zero revenue keeps the earlier stored value.
                    if (config!=null && config.adRevenue>0) {
                        VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                    }
                    // Both follow-ups run after every success, whether or not revenue was stored.
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            });
        } catch (Exception e) {
            // Start-up exceptions are only reported. The listener gets no callback and nothing is
            // logged.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3V1", "loadInsert");
        }
    }
}
