/*
 * Loads the main interstitial first and, after a success or a real failure, starts
 * loadInterstitialTwo and loadInterstitialOne with the caller's listener. It stores positive
 * revenue from a successful main load. show wraps the caller's ShowListener, compares the shown
 * ad's unit id with each manager's id, and marks only the first manager that matches. It then
 * forwards the event. Failures while marking are reported and never keep the caller from being
 * notified.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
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

public class InsertFirstLoad2CallbackLoad1And3V2 extends AbstractInterstitialLoader {

    /**
     * 2 stops follow-ups only on loading messages, and 1 also on timeouts. Any other value never
     * stops them.
     */
    private final byte loadType;
    private static final String tag = "n0";

    public InsertFirstLoad2CallbackLoad1And3V2(byte loadType) {
        this.loadType = loadType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                try {
                    // The checks run in order: Two, then the main manager, then One. Only the
                    // first match is marked, and an id that matches none marks nothing.
                    if (StringUtils.isSameAdUnitId(config.adUnitId, TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        TwoOrnInterstitialAdMaxManager.getInstance().markShown();
                    } else if (StringUtils.isSameAdUnitId(config.adUnitId, OrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                    } else if (StringUtils.isSameAdUnitId(config.adUnitId, OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                    }
                } catch (Exception e) {
                    // A null config or other error during marking ends up here, and the show event
                    // is still forwarded below.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3V2$2", "onInterstitialAdShowSuccess");
                }

                // This sits outside the try, so the caller hears of the show even if marking
                // threw.
                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String error) {
                if (listener != null) {
                    listener.onAdShowFailed(config, error);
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
            // The main unit loads alone first, and the other two units start from its callback.
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, errMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadFail:");
                        log.append(adUnitId);
                        log.append(",errorMsg:");
                        log.append(errMsg);
                    }
                    // While the main unit reports it is still loading, neither follow-up is
                    // started.
                    if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                        //don't load next unit
                    } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                        // don't load next unit.it's loading
                    } else {
                        // Two is requested before One, both with the caller's listener, so that
                        // listener can get several results.
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig config) {
                    if  (listener != null) {
                        listener.onLoadSuccess(config);
                    }
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadSuccess:");
                        log.append(config.adUnitId);
                    }

                    // Stores revenue per thousand only when positive. For example, 0.0015 becomes
                    // 1.5, and zero keeps the earlier stored value.
                    if (config != null && config.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                    }
                    // Both follow-ups start after every success, whatever the revenue.
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            });
        } catch (Exception e) {
            // Only start-up exceptions are reported here; the listener gets no callback for them.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3V2", "loadInsert");
        }
    }
}
