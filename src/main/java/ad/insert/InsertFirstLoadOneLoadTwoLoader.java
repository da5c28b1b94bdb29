/*
 * Loads one interstitial through loadInterstitial and, whether it succeeds or fails, follows with
 * loadInterstitialTwo and loadInterstitialOne, both reporting straight to the caller's callback.
 * On success the scaled revenue goes into AdPriceStore.insertLoadEcpm. On a failure that passes
 * the adType filter, FeatureFlags2 decides whether that price is reset to zero. Showing wraps the
 * caller's listener so that, when an ad is shown, the retry bookkeeping of three interstitial
 * managers is updated before the caller is told.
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
import app.floor.PriceCorridorSetter2;
import app.flags.FeatureFlags2;

public class InsertFirstLoadOneLoadTwoLoader extends AbstractInterstitialLoader {

    private final byte adType;

    public InsertFirstLoadOneLoadTwoLoader(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity ctx, String ivTypeAdId, ShowListener l) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(ivTypeAdId, ctx, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adInfo) {
                // All three managers are updated before l.onAdShown, so the caller already sees
                // the new retry state; the other events pass through untouched.
                TwoOrnInterstitialAdMaxManager.getInstance().clearRetryState();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (l != null)l.onAdShown(adInfo);
            }

            @Override
            public void onAdShowFailed(WAdConfig adInfo, String errorMsg) {
                if (l != null)l.onAdShowFailed(adInfo, errorMsg);
            }

            @Override
            public void onAdClicked(WAdConfig adInfo) {
                if (l != null)l.onAdClicked(adInfo);
            }

            @Override
            public void onAdClosed(WAdConfig adInfo) {
                if (l != null)l.onAdClosed(adInfo);
            }
        });
    }

    @Override
    protected void doLoad(Activity context, AdLoadListener2 callback) {
        // No try block here, so an exception thrown while issuing the load propagates to the
        // caller of doLoad.
        AdSdkFacade.InterstitialAds.loadInterstitial(context, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adInfo) {
                if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoadOneCallbackLoadTwo onInterstitialLoadSuccess  adUnitId:").append(adInfo.adUnitId);
                if (adInfo != null){
                    // 将插屏的ecpm立即更新到价格池中
                    if (adInfo.adRevenue > 0) {
                        // Example: adRevenue 0.0015 stores 1.5; a non-positive revenue leaves the
                        // stored price as it was.
                        AdPriceStore.insertLoadEcpm = adInfo.adRevenue * 1000;
                    }
                }
                // 获取插屏广告成功后自动加载下一条
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, callback);
                // Both follow-up loads are issued before the caller is told of this success.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(context, callback);
                // Only success is forwarded from this load; its failure is never passed to
                // callback.
                if (callback != null)callback.onLoadSuccess(adInfo);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) new StringBuilder().append("InsertFirstLoadOneCallbackLoadTwo onInterstitialLoadFail  adUnitId:").append(adUnitId);
                // adType 2 returns on a message matched by isAdLoadingMessage and adType 1 on one
                // matched by isAdLoadingOrTimeoutMessage, skipping both the price reset and the
                // follow-up loads.
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // Flags are checked in order and the first match wins. 86003 resets only when
                // PriceCorridorSetter2.insertCorridorReady is true. 97005 or 86004, and then
                // 97004, reset unconditionally. With none set, the price is kept.
                if (FeatureFlags2.isExtra86003()) {
                    if(PriceCorridorSetter2.insertCorridorReady) AdPriceStore.insertLoadEcpm = 0.0d;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("86003方案:如果上次展示过广告那么在load adunit2失败之后将adunit2的ecpm重置为0  insertUnit2LoadEcpm:")
                            .append(AdPriceStore.insertLoadEcpm);
                } else if (FeatureFlags2.isExtra97005() || FeatureFlags2.isExtra86004()) {
                    AdPriceStore.insertLoadEcpm = 0.0d;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("86004方案:load adunit2失败之后将adunit2的ecpm重置为0  insertUnit2LoadEcpm:").append(AdPriceStore.insertLoadEcpm);
                } else if (FeatureFlags2.isExtra97004()) {
                    AdPriceStore.insertLoadEcpm = 0.0d;
                    if (DebugFlags.verboseLogging) new StringBuilder().append("97004方案:load adunit2失败之后将adunit2的ecpm重置为0  insertUnit2LoadEcpm:").append(AdPriceStore.insertLoadEcpm);
                }
                // 加载失败后同样加载下一条
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, callback);
                // Issued after loadInterstitialTwo whatever the flags decided, matching the
                // success path.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(context, callback);
            }
        });
    }
}
