/*
 * Starts loadInterstitialTwo with a chaining listener and loadInterstitial in parallel, then adds
 * loadInterstitialOne once loadInterstitialTwo finishes. A success always triggers
 * loadInterstitialOne. A failure triggers it only when the failure filter passes and
 * OneOrnInterstitialAdMaxManager reports not ready through isReady9.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * 同时加载 adUnit1 与 adUnit2；adUnit1 成功后加载 adUnit3，
 * 失败时在条件允许下补充加载。
 */
public class RetryInsertLoader extends AbstractInterstitialLoader {

    /**
     * Set only by the constructor. 2 and 1 pick the message check, and any other value never
     * blocks.
     */
    private byte type;

    public RetryInsertLoader(byte param) {
        this.type = param;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // Sets interstitialShowing rather than the consentGranted flag most other loaders set.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    public void doLoad(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
                // A filtered failure is forwarded but starts no follow-up load.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // 加载中导致的失败，不触发后续加载

                } else if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                    // 已就绪，不再补充加载

                } else {
                    // Reached only when the filter passes and isReady9 returns false.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if(listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
                // Runs without the readiness check that the failure path applies.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity,listener);
            }
        });
        // Started right away, without waiting for the chain. There is no try block here, so
        // exceptions from either start reach the caller.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity,listener);
    }
}
