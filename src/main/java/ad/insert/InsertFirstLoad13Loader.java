/*
 * Starts two interstitial loads in parallel, loadInterstitialTwo via loadUnitOne and
 * loadInterstitialOne via loadUnitTwo, and falls back to loadInterstitial when either fails. Every
 * outcome of all three loads, success or failure, is passed to the caller's callback, which is
 * captured per doLoad call rather than kept in a field. Only a successful loadInterstitial updates
 * AdPriceStore.insertLoadEcpm. If both parallel loads fail with errors that pass the adType
 * filter, the fallback is issued twice, once per failure.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.AdPriceStore;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad13Loader extends AbstractInterstitialLoader {
    private final byte adType;
    private static final String TAG = "v";

    public InsertFirstLoad13Loader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity ctx, String ivTypeAdId, ShowListener l) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(ivTypeAdId, ctx, l);
    }

    @Override
    protected void doLoad(Activity context, AdLoadListener2 callback) {
        try {
            // Issued first, but its result may arrive after loadUnitTwo's; neither listener waits
            // on the other.
            loadUnitOne(context, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adInfo) {
                    if (callback != null)callback.onLoadSuccess(adInfo);
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2-loadInsert() -> onInterstitialLoadSuccess:").append(adInfo.adUnitId);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    // Failure is forwarded before the adType filter, so the caller hears about it
                    // even when no fallback follows.
                    if (callback != null)callback.onLoadFailed(adUnitId, errorMsg);
                    // adType 2 with a message matched by isAdLoadingMessage, or adType 1 with one
                    // matched by isAdLoadingOrTimeoutMessage, ends here; for any other adType the
                    // fallback always runs.
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2 -> onInterstitialLoadFail adUnitId: ").append(adUnitId).append(",errorMsg: ").append(errorMsg);
                    // The fallback receives the raw callback, not this listener, so a failure of
                    // the fallback is not retried.
                    loadUnitOneWithCallback(context, callback);
                }
            });

            // Started straight after loadUnitOne returns; its failure path mirrors the one above
            // and leads to the same fallback.
            loadUnitTwo(context, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adInfo) {
                    if (callback != null)callback.onLoadSuccess(adInfo);
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2-loadInsert() -> onInterstitialLoadSuccess:").append(adInfo.adUnitId);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    if (callback != null)callback.onLoadFailed(adUnitId, errorMsg);
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2 -> onInterstitialLoadFail adUnitId: ").append(adUnitId).append(",errorMsg: ").append(errorMsg);
                    loadUnitOneWithCallback(context, callback);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while the two loads are issued are caught; failures delivered
            // later go through the listeners' onLoadFailed instead.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And3CallbackLoad2","loadInsert");
        }
    }

    /**
     * Issues loadInterstitialTwo; called only from doLoad.
     */
    private void loadUnitOne(Activity context, AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, callback);
    }

    /**
     * Calls loadInterstitial and forwards both outcomes; on failure it starts no further load, so
     * each starting load leads to at most two requests.
     */
    private void loadUnitOneWithCallback(Activity context, AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitial(context, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adInfo) {
                if (callback != null)callback.onLoadSuccess(adInfo);
                if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2-loadInsert() -> onInterstitialLoadSuccess:").append(adInfo.adUnitId);
                // 将插屏的ecpm立即更新到价格池中
                if (adInfo != null) {
                    if (adInfo.adRevenue > 0) {
                        // Example: adRevenue 0.004 stores 4.0; revenue of 0 or less keeps the
                        // earlier value.
                        AdPriceStore.insertLoadEcpm = adInfo.adRevenue * 1000;
                    }
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (callback != null)callback.onLoadFailed(adUnitId, errorMsg);
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And3CallbackLoad2 -> onInterstitialLoadFail adUnitId: ").append(adUnitId).append(",errorMsg: ").append(errorMsg);
            }
        });
    }

    /**
     * Issues loadInterstitialOne; called only from doLoad.
     */
    private void loadUnitTwo(Activity context, AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(context, callback);
    }
}
