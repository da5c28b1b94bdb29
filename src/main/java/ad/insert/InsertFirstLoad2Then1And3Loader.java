/*
 * Loads loadInterstitial first. Once it returns with a success, or with a failure that mode does
 * not filter, it starts loadInterstitialTwo and loadInterstitialOne, both reporting to the
 * caller's listener. A positive first-load revenue is saved for corridor pricing. show records a
 * price through PriceCorridorHelper6 before every display, and on each successful display it
 * resets the retry state of three interstitial managers before notifying the caller.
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
import app.floor.PriceCorridorHelper6;
import app.floor.SetCorridorCommonHelper;

/**
 * 先加载插屏组二，组二返回后（成功，或失败且不是加载中），继续加载组一和组三
 *
 */
public class InsertFirstLoad2Then1And3Loader extends AbstractInterstitialLoader {
    private static final String tag = "g0";
    /**
     * Error filter for follow-ups: 2 skips them on loading messages, 1 on loading or timeout
     * messages, and any other value skips none.
     */
    private final byte mode;
    public InsertFirstLoad2Then1And3Loader(byte mode) {
        this.mode = mode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By101012 onInterstitialLoadSuccess  adUnitId:").append(wAdConfig.adUnitId);
                }
                // Example: a revenue of 0.004 sets insertLoadEcpm to 4. A null config or
                // non-positive revenue leaves it unchanged.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    SetCorridorCommonHelper.insertLoadEcpm = wAdConfig.adRevenue * 1000;
                }
                // Both follow-ups share the caller's listener, so after this success the caller
                // can receive up to two more callbacks.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2CallbackLoad1And3By101012 onInterstitialLoadFail  adUnitId:").append(adUnitId);
                }
                // The caller is not told about this failure, only about the follow-ups, if they
                // run.
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err))) {
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // Recorded on every call, even when the display then fails.
        PriceCorridorHelper6.recordInterSecondPrice();

        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, new ShowListener() {
            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMessage) {
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMessage);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Only a successful display resets these managers; other events leave them
                // unchanged.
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
}
