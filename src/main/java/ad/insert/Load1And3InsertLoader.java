/*
 * Starts a single loadInterstitial request, and once it reports back requests loadInterstitialOne
 * and loadInterstitialTwo with the caller's callback. A success also records the unit's revenue
 * times 1000 as the last interstitial eCPM. A failure is forwarded first and then followed by the
 * same two requests, unless mode marks the error as one to wait on. After a successful show
 * TwoOrnInterstitialAdMaxManager is reset before the caller's listener is told.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

/**
 * 先加载广告单元2，回调后再加载广告单元3和广告单元1
 */
public class Load1And3InsertLoader extends AbstractInterstitialLoader {

    private static final String tag = "f0";
    /**
     * 2 makes isAdLoadingMessage matches skip the follow-up loads and 1 does the same for
     * isAdLoadingOrTimeoutMessage matches; with any other value every failure chains them.
     */
    private final byte mode;

    public Load1And3InsertLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, final ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                TwoOrnInterstitialAdMaxManager.getInstance().resetAfterLoad();
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 callback) {
        // Catches exceptions thrown while starting the request and reports them under a fixed tag
        // instead of passing them to the caller.
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig unit) {
                    if (callback != null) {
                        callback.onLoadSuccess(unit);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadSuccess:")
                                .append(unit.adUnitId);
                    }
                    // Only positive revenue is stored, so a zero value keeps the previous eCPM; an
                    // adRevenue of 0.003 becomes 3.0.
                    if (unit != null && unit.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(unit.adRevenue * 1000.0);
                    }
                    // Both follow-up requests share the caller's callback, so it can be called up
                    // to three times for one doLoad.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, callback);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    if (callback != null) {
                        callback.onLoadFailed(adUnitId, errorMsg);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2CallbackLoad1And3-loadInsert()   onInterstitialLoadFail:")
                                .append(adUnitId).append(",errorMsg:").append(errorMsg);
                    }
                    // The empty branch skips the follow-up loads for this error; the caller has
                    // already been told of the failure above.
                    if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                            || (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    } else {
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, callback);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1And3", "loadInsert");
        }
    }
}
