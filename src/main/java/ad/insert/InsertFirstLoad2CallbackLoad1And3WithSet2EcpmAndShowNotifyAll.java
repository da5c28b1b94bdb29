/*
 * Loads the main interstitial first and passes each result to the caller's listener. After a
 * success it stores positive revenue. After a real failure it resets the stored eCPM to 0. In both
 * cases it then starts loadInterstitialTwo and loadInterstitialOne with the caller's listener. A
 * "still loading" failure neither resets the value nor starts more loads. show marks all three
 * interstitial managers on every shown ad and forwards each show event.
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

public class InsertFirstLoad2CallbackLoad1And3WithSet2EcpmAndShowNotifyAll extends AbstractInterstitialLoader {

    private static final String tag = "o0";
    /**
     * 2 treats only loading messages as "still loading", and 1 also timeouts. Other values always
     * take the reset-and-load path.
     */
    private final byte loadType;

    public InsertFirstLoad2CallbackLoad1And3WithSet2EcpmAndShowNotifyAll(byte loadType) {
        this.loadType = loadType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                // All three managers are marked on every show, whichever unit produced the ad.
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
            // The two other units wait for this load's callback before they start.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    if(listener!=null) {
                        listener.onLoadFailed(adUnitId, errMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("loadInsert==> onInterstitialLoadFail:");
                        log.append(adUnitId);
                        log.append(",errorMsg:");
                        log.append(errMsg);
                    }

                    // An empty branch keeps the stored eCPM as it was and starts no follow-up
                    // while the main unit is still loading.
                    if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                        //don't load next unit
                    } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                        // don't load next unit.it's loading
                    } else {
                        // The reset runs before the follow-ups, so a value left from an earlier
                        // success does not outlive a real failure.
                        VSPUtils.getInstance().setInterEcpmLast(0);// 重置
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
                        log.append("loadInsert==> onInterstitialLoadSuccess:");
                        log.append(config.adUnitId);
                    }

                    // Positive revenue is stored per thousand. For example, 0.003 becomes 3.0;
                    // zero revenue leaves the value unchanged.
                    if (config!=null && config.adRevenue>0) {
                        VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                    }
                    // Both follow-ups start after every success, each reporting to the caller's
                    // listener.
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            });
        } catch (Exception e) {
            // Only start-up exceptions are reported; nothing is logged and the listener is not
            // called.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3WithSet2EcpmAndShowNotifyAll", "loadInsert");
        }
    }
}
