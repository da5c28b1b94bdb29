/*
 * Chains up to three interstitial loads one after another: loadInterstitial first, then
 * loadInterstitialTwo through loadUnitOneWithFallback, then loadInterstitialOne through
 * loadUnitTwoWithFallback. The second step starts whether the first succeeds or fails, unless the
 * failure passes the adType filter. The third step starts only after the second fails and while
 * countCachedAds finds fewer than two ready ads across three interstitial managers. A successful
 * first load also stores its scaled revenue in AdPriceStore.insertLoadEcpm. The caller's callback
 * hears every outcome except a failure of the first load.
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
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.AdPriceStore;
import diagnostics2.ExceptionReporter;

public class InsertLoadOneAfterTwoLoader extends AbstractInterstitialLoader {

    private final byte adType;

    public InsertLoadOneAfterTwoLoader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity ctx, String ivTypeAdId, ShowListener l) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(ivTypeAdId, ctx, l);
    }

    @Override
    protected void doLoad(Activity context, final AdLoadListener2 callback) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(context, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adInfo) {
                    if (adInfo != null) {
                        // 将插屏unit2的ecpm立即更新到价格池中
                        if (adInfo.adRevenue > 0) {
                            // Example: adRevenue 0.003 stores 3.0; revenue of 0 or less leaves the
                            // earlier price in place.
                            AdPriceStore.insertLoadEcpm = adInfo.adRevenue * 1000;
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("loadInterstitial -> unit2 onInterstitialLoadSuccess unit2LoadEcpm:").append(adInfo.adRevenue * 1000);
                            }
                        }
                    }
                    // The price is stored before the caller is told, so a listener reading
                    // AdPriceStore.insertLoadEcpm on success sees the new value.
                    if (callback != null)callback.onLoadSuccess(adInfo);
                    // 加载unit2成功后立马调用加载unit1
                    loadUnitOneWithFallback(context, callback);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    // A filtered failure stops the whole chain: adType 2 with a message matched by
                    // isAdLoadingMessage, or adType 1 with one matched by
                    // isAdLoadingOrTimeoutMessage. Other adType values never stop here, and this
                    // failure is not forwarded either way.
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                            (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))){
                        return;
                    }
                    if (DebugFlags.verboseLogging) new StringBuilder().append("loadInterstitial -> unit2 onInterstitialLoadFail start load unit1, fail errorMsg:").append(errorMsg);
                    // 加载unit2失败后同样要进行加载unit1
                    loadUnitOneWithFallback(context, callback);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while issuing the first load are caught; later steps run from
            // listener callbacks outside this block.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadOneCallbackLoadTwoAfterLoadOneLastLoad3","loadInsert");
        }
    }

    /**
     * @return 返回缓存的插屏（可展示的）数量
     */
    private int countCachedAds() {
        // Each of the three managers adds one when ready, giving 0 to 3; for example, two ready
        // managers return 2, which stops the last fallback.
        try {
            int count = 0;
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                count++;
            }
            if (OrnInterstitialAdMaxManager.getInstance().isAdReady()){
                count++;
            }
            if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                count++;
            }
            if (DebugFlags.verboseLogging) new StringBuilder().append("interstitial ad cache num: ").append(count);
            return count;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadOneCallbackLoadTwoAfterLoadOneLastLoad3","getCacheNum");
        }
        // Reached only after an exception; returning 0 makes the caller treat the cache as empty
        // and load again.
        return 0;
    }

    /**
     * Issues loadInterstitialTwo. Its success is forwarded and ends the chain, while its failure
     * is forwarded before the adType filter and the cache check run.
     */
    private void loadUnitOneWithFallback(Activity context, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adInfo) {
                if (callback != null)callback.onLoadSuccess(adInfo);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) new StringBuilder().append("loadInterstitial -> unit1 onInterstitialLoadFile errorMsg:").append(errorMsg);
                if (callback != null)callback.onLoadFailed(adUnitId, errorMsg);
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // Example: with one ad ready the count is 1 and loadUnitTwoWithFallback runs; with
                // two or three ready no further request is made.
                int cacheCount = countCachedAds();
                if (cacheCount < 2) {
                    // 缓存少于两条时，unit1失败后加载unit2
                    loadUnitTwoWithFallback(context, callback);
                }
            }
        });
    }

    /**
     * Last step of the chain: issues loadInterstitialOne and forwards both outcomes with no retry.
     */
    private void loadUnitTwoWithFallback(Activity context, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(context, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adInfo) {
                if (callback != null)callback.onLoadSuccess(adInfo);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (callback != null)callback.onLoadFailed(adUnitId, errorMsg);
            }
        });
    }
}
