/*
 * Loads loadInterstitial first. Once it returns with a success, or with a failure that mode does
 * not filter, it starts loadInterstitialTwo and loadInterstitialOne. The loadInterstitialTwo
 * result goes only to CorridorPriceHelper2, while loadInterstitialOne and the first success report
 * to the caller. A positive first-load revenue is saved for corridor pricing. On each successful
 * display, show resets the retry state of three interstitial managers before telling the caller.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.CorridorPriceHelper2;
import app.floor.SetCorridorCommonHelper;

/**
 * 先加载插屏组二，组二返回后（成功，或失败且不是加载中），继续加载组一和组三
 *
 */
public class InsertFirstLoad2Then1And3By101016Loader extends AbstractInterstitialLoader {
    private static final String tag = "h0";
    /**
     * Error filter for follow-ups: 2 skips them on loading messages, 1 on loading or timeout
     * messages, and any other value skips none.
     */
    private final byte mode;

    public InsertFirstLoad2Then1And3By101016Loader(byte mode) {
        this.mode = mode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By101016 onInterstitialLoadSuccess  adUnitId:").append(wAdConfig.adUnitId);
                }
                // Example: a revenue of 0.003 sets insertLoadEcpm to 3. A null config or
                // non-positive revenue keeps the previous value.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    SetCorridorCommonHelper.insertLoadEcpm = wAdConfig.adRevenue * 1000;
                }
                // The follow-ups start before the caller hears of this success.
                loadAdUnit1(activity);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By101016 onInterstitialLoadFail  adUnitId:").append(adUnitId);
                }
                // This failure is never forwarded to the caller, who hears only from
                // loadInterstitialOne, and only if this filter lets it run.
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err))) {
                    loadAdUnit1(activity);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, new ShowListener() {
            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMessage) {
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMessage);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Only a successful display resets these managers; show failures and closes leave
                // them as they are.
                TwoOrnInterstitialAdMaxManager.getInstance().resetRetryState();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(wAdConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onAdClosed(wAdConfig);
                }
            }
        });
    }

    /**
     * The caller never sees this result. A success is recorded through CorridorPriceHelper2, and a
     * failure is ignored.
     */
    private void loadAdUnit1(Activity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // Ad 获取成功
                if (DebugFlags.verboseLogging) {
                }
                CorridorPriceHelper2.setInsertLoadSuccess(1);
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
            }
        });
    }
}
