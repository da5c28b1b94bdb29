/*
 * loadInterstitialTwo and loadInterstitial start together. A success of loadInterstitialTwo always
 * adds loadInterstitialOne. A failure adds it only when the filter passes and
 * OneOrnInterstitialAdMaxManager is not ready. show wraps the caller's listener so that
 * OneOrnInterstitialAdMaxManager is marked on each successful show.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * 同时加载 adUnit1 与 adUnit2；adUnit1 成功后加载 adUnit3，
 * 失败时在条件允许下补充加载；展示成功时通知 OneOrnInterstitialAdMaxManager。
 */
public class SingleInsertLoader extends AbstractInterstitialLoader {

    /**
     * Failure filter set only by the constructor; values other than 2 and 1 never block the
     * follow-up.
     */
    private byte type;

    public SingleInsertLoader(byte param) {
        this.type = param;
    }

    @Override
    public void show(final Activity activity, String adUnitId, final ShowListener listener) {
        // Sets interstitialShowing before showing.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // Marked before forwarding, even when the caller's listener is null.
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(wAdConfig);
                }
            }

            // Failure, click and close only forward the event and change no manager state.
            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMsg);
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
    public void doLoad(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
                // A filtered failure is still forwarded but starts nothing.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // 加载中导致的失败，不触发后续加载

                } else if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                    // 已就绪，不再补充加载

                } else {
                    // Reached only when the filter passes and isReady9 returns false, so a unit
                    // that is already ready isn't loaded again.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if(listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
                // Success adds loadInterstitialOne without the readiness check.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity,listener);
            }
        });
        // Runs in parallel with the chain. With no try here, exceptions from either start
        // propagate to the caller.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity,listener);
    }
}
