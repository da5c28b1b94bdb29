/*
 * Loads and shows interstitials through AdSdkFacade, starting two requests at once and refilling
 * the cache after each show. doLoad stores the caller's callback, then starts loadBidding and
 * loadInterstitial in parallel. loadBidding is loadInterstitialTwo, falling back to
 * loadInterstitialOne on most failures. show forwards every event to the caller's listener. On
 * onAdShown it passes the shown ad's config to checkAndLoad, which records its eCPM and picks at
 * most one refill request from the readiness of the three interstitial manager singletons. The
 * callback field is shared by both paths, so refills after a show report to the callback from the
 * latest doLoad.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;
import analytics.EventTracker;

public class BidFallbackInsertLoader extends AbstractInterstitialLoader {

    /**
     * Selects which load failures suppress the fallback in loadBidding. 2 uses
     * BusinessHelper.isAdLoadingMessage and 1 uses isAdLoadingOrTimeoutMessage; any other value
     * never suppresses it.
     */
    private byte mode;
    /**
     * Set only in doLoad and null until doLoad has run; checkAndLoad passes whatever is stored
     * here to its refill loads.
     */
    private AdLoadListener2 callback;//记录下加载回调

    public BidFallbackInsertLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(final Activity activity, String adUnitId,
                     final ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
                // Only a completed show triggers a refill, and it runs after the caller's listener
                // has been told; failed, closed and clicked events only forward.
                checkAndLoad(activity, adConfig);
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

    /**
     * 检查当前加载unitId和展示广告的unitId是否是同一个，如果是展示后才加载下一个
     */
    private void checkAndLoad(Activity activity, WAdConfig adConfig) {
        if (activity != null && adConfig != null) {
            try {
                // Stores the shown ad's revenue scaled by 1000, keyed by the current threshold
                // value; an adRevenue of 0.0025 is stored as 2.5.
                VSPUtils.setInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "", adConfig.adRevenue * 1000.0);

                TwoOrnInterstitialAdMaxManager two = TwoOrnInterstitialAdMaxManager.getInstance();
                OrnInterstitialAdMaxManager ornInterstitialAdMaxManager = OrnInterstitialAdMaxManager.getInstance();
                OneOrnInterstitialAdMaxManager oneOrn = OneOrnInterstitialAdMaxManager.getInstance();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("checkCacheNumAndLoad 当前展示的adUnitId:").append(adConfig.adUnitId).append(" ecpm:").append(adConfig.adRevenue * 1000.0);
                    new StringBuilder().append(" twoOrn.isReady:").append(two.isAdReady()).append(" orn.isReady:").append(ornInterstitialAdMaxManager.isAdReady()).append(" oneOrn.isReady:").append(oneOrn.isReady9());
                }
                // At most one branch runs, chosen by the first manager whose adUnitId matches the
                // shown unit. Each branch refills only when neither of the other two managers has
                // an ad ready, and reports its own event type (11, 13 or 12).
                if (StringUtils.isSameAdUnit(two.adUnitId, adConfig.adUnitId)) {
                    boolean isNeedCacheBeBidding = !oneOrn.isReady9() && !ornInterstitialAdMaxManager.isAdReady();
                    if (isNeedCacheBeBidding) {
                        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
                        reportAutoLoad(11);
                    }
                } else if (StringUtils.isSameAdUnit(oneOrn.adUnitId, adConfig.adUnitId)) {
                    boolean isNeedCacheBeFallback = !two.isAdReady() && !ornInterstitialAdMaxManager.isAdReady();
                    if (isNeedCacheBeFallback) {
                        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
                        reportAutoLoad(13);
                    }
                } else if (StringUtils.isSameAdUnit(ornInterstitialAdMaxManager.adUnitId, adConfig.adUnitId)) {
                    boolean isNeedCacheBeBidding1 = !two.isAdReady() && !oneOrn.isReady9();
                    if (isNeedCacheBeBidding1) {
                        // A show from this unit refills through loadBidding instead of
                        // loadInterstitial, so this path can still fall back to
                        // loadInterstitialOne.
                        loadBidding(activity, callback);
                        reportAutoLoad(12);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertLoadTwoWhenBidFailLoadOtherWhenShowCheckCache", "checkCacheNumAndLoad");
            }
        }
    }

    private void loadBidding(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("loadTwoAtSameThenOne onInterstitialLoadFail bidding  errorMsg:").append(errorMsg);
                // The failure itself is not forwarded to callback. With mode 2 and a message
                // matched by isAdLoadingMessage, or mode 1 and one matched by
                // isAdLoadingOrTimeoutMessage, nothing more happens. Every other failure tries
                // loadInterstitialOne with the original callback.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                }
            }
        });
    }

    private void reportAutoLoad(int type) {
        EventTracker.report("auto_load_by71003", type, "");
    }

    @Override
    public void doLoad(final Activity activity, final AdLoadListener2 callback) {
        this.callback = callback;

        // Both requests report to the same callback, so one doLoad can deliver up to three
        // results, counting the fallback.
        loadBidding(activity, callback);
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
    }
}
