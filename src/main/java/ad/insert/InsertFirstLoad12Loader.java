/*
 * Starts two interstitial loads at once through AdSdkFacade.InterstitialAds and chains a third.
 * loadInterstitial is wrapped in a listener, while loadInterstitialTwo gets the caller's callback
 * directly. When the wrapped load succeeds, it forwards the result, stores the scaled revenue in
 * AdPriceStore.insertLoadEcpm and then calls loadInterstitialOne. When it fails, it calls
 * loadInterstitialOne as well, unless adType and the error message select an early return.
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

public class InsertFirstLoad12Loader extends AbstractInterstitialLoader {
    private final byte adType;
    /**
     * Set on every doLoad and read by the listener only when a result arrives, so a later doLoad
     * swaps the callback that earlier, still pending loads report to.
     */
    private AdLoadListener2 cb;

    public InsertFirstLoad12Loader(byte adType) {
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
            this.cb = callback;
            AdSdkFacade.InterstitialAds.loadInterstitial(context, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adInfo) {
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And2When2CallbackLoad3 onInterstitialLoadSuccess  adUnitId:").append(adInfo.adUnitId);
                    // Success is forwarded before the price store is touched; a failure of this
                    // load is never forwarded to cb.
                    if (cb != null)cb.onLoadSuccess(adInfo);
                    if (adInfo != null){
                        // 将插屏的ecpm立即更新到价格池中
                        if (adInfo.adRevenue > 0) {
                            // Example: adRevenue 0.0025 stores 2.5; zero or negative revenue
                            // leaves the previous value in place.
                            AdPriceStore.insertLoadEcpm = adInfo.adRevenue * 1000;
                        }
                    }
                    // 获取插屏广告成功后自动加载下一条
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(context, cb);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoad1And2When2CallbackLoad3 onInterstitialLoadFail  adUnitId:").append(adUnitId);
                    // adType 2 skips the chained load when BusinessHelper.isAdLoadingMessage
                    // matches, adType 1 when isAdLoadingOrTimeoutMessage matches; any other adType
                    // always chains.
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }

                    // 加载失败后同样加载下一条
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(context, cb);
                }
            });
            // Runs right after loadInterstitial is issued, without waiting for its result, and
            // reports straight to the caller.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, cb);
        } catch (Exception e) {
            // Only exceptions thrown while the loads are being issued land here; they are reported
            // and doLoad returns normally.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And2When2CallbackLoad3","loadInsert");
        }
    }
}
