/*
 * Starts loadInterstitialTwo and loadInterstitial together, both reporting to the caller except
 * for a loadInterstitialTwo failure. That failure is not forwarded. Unless mode filters it, it
 * starts loadInterstitialOne with the caller's listener instead. show forwards every event and
 * resets TwoOrnInterstitialAdMaxManager's retry state on each successful display.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

public class LoadTwoAtSameThenOneLoader extends AbstractInterstitialLoader {
    /**
     * Error filter for the fallback: 2 skips it on loading messages, 1 on loading or timeout
     * messages, and any other value never skips.
     */
    private   byte mode;

    public LoadTwoAtSameThenOneLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, new ShowListener() {
            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMsg);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Only a successful display resets the retry state; failures and closes leave it
                // as it was.
                TwoOrnInterstitialAdMaxManager.getInstance().resetRetryState();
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

    @Override
    public void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // Ad 获取成功
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }

            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
              new StringBuilder().append("loadTwoAtSameThenOne onInterstitialLoadFail bidding ").append(" errorMsg:").append(err).toString();
                // Ad 获取失败 加载组三
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err))) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }

            }
        });
        // Runs in parallel with the request above, whatever its result, so one doLoad can yield
        // several callbacks.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
    }
}
