/*
 * Chains interstitial loads one after another and marks three managers when an ad is shown. doLoad
 * starts loadInterstitial, and only its success starts loadInterstitialTwo. Only a failure of that
 * second load, and only one the type value does not filter out, starts loadInterstitialOne. Every
 * outcome along the chain goes to the caller's listener, so one doLoad can produce several
 * callbacks.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 策略签名：InsertFirstLoad2CallbackLoad1After3
 *
 * 先加载 adUnit2，成功后加载 adUnit1，adUnit1 失败时再加载 adUnit3；
 * 展示成功时通知各广告位管理器。
 */
public class AfterLoad3InsertLoader extends AbstractInterstitialLoader {
    /**
     * Failure filter. With 2, the follow-up load is suppressed for messages that
     * BusinessHelper.isAdLoadingMessage accepts; with 1, for messages that
     * isAdLoadingOrTimeoutMessage accepts. Any other value never suppresses it.
     */
    private final byte type;

    public AfterLoad3InsertLoader(byte errorFilter) {
        this.type = errorFilter;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // The adapter flag is set before every show, whatever listener is passed.
        KatAdALMaxAdapter.consentGranted = true;
        ShowListener wrapper = new ShowListener() {
            @Override
            public void onAdShown(WAdConfig value) {
                // All three managers are marked on each successful show before the caller is told,
                // even when the caller's listener is null.
                TwoOrnInterstitialAdMaxManager.getInstance().markShown();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(value);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig value, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(value, errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig value) {
                if (listener != null) {
                    listener.onAdClicked(value);
                }
            }

            @Override
            public void onAdClosed(WAdConfig value) {
                if (listener != null) {
                    listener.onAdClosed(value);
                }
            }
        };
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, wrapper);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // The try covers only the synchronous start of the first load; exceptions thrown from
        // callbacks that run after doLoad has returned are not caught here.
        try {
            AdLoadListener2 callback = new AdLoadListener2() {
                @Override
                public void onLoadFailed(String error, String message) {
                    // A failure of the first load ends the chain, and neither follow-up load
                    // starts.
                    if (listener != null) {
                        listener.onLoadFailed(error, message);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig wAdConfig) {
                    if (listener != null) {
                        listener.onLoadSuccess(wAdConfig);
                    }
                    // Revenue is stored scaled by 1000, so 0.0025 becomes 2.5. Zero or negative
                    // revenue leaves the stored value unchanged.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(wAdConfig.adRevenue * 1000);
                    }
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                        @Override
                        public void onLoadFailed(String error, String message) {
                            if (listener != null) {
                                listener.onLoadFailed(error, message);
                            }
                            // For example, with type 2 and a loading-in-progress message, the
                            // failure is still forwarded but loadInterstitialOne is skipped.
                            if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                                    || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                                // 加载中导致的失败，不触发后续加载
                            } else {
                                // The caller's listener is handed straight to the last load, so
                                // its outcome reaches the caller with no further chaining.
                                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                            }
                        }

                        @Override
                        public void onLoadSuccess(WAdConfig wAdConfig) {
                            if (listener != null) {
                                listener.onLoadSuccess(wAdConfig);
                            }
                        }
                    });
                }
            };
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
        } catch (Exception e) {
            // Reported under the strategy signature and the loadInsert tag; no load is retried.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1After3", "loadInsert");
        }
    }
}
