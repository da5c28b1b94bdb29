/*
 * Starts loadInterstitialTwo and loadInterstitial together, and adds loadInterstitialOne only when
 * loadInterstitialTwo fails. A success of loadInterstitialTwo is forwarded to the listener. Its
 * failure is not forwarded and only decides whether loadInterstitialOne starts.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * 同时加载 adUnit1 与 adUnit2，adUnit1 失败时加载 adUnit3
 */
public class SameTimeInsertLoader extends AbstractInterstitialLoader {

    /**
     * Failure filter set by the constructor: 2 and 1 pick the message check.
     */
    private byte type;

    public SameTimeInsertLoader(byte param) {
        this.type = param;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // The adapter flag is set before the facade shows the ad.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    public void doLoad(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String error, String message) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("loadTwoAtSameThenOne" + " onInterstitialLoadFail" + " bidding " + " errorMsg:");
                stringBuilder.append(message);
                boolean shouldLoad;
                // shouldLoad is false only for type 2 with a loading message, or type 1 with a
                // loading-or-timeout message. For example, type 0 always yields true.
                if ((type != 2 || !BusinessHelper.isAdLoadingMessage(message)) && (type != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    shouldLoad = true;
                } else {
                    shouldLoad = false;
                }

                if (shouldLoad) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);

                }
            }
        });
        // loadInterstitial reports straight to the caller's listener and does not depend on the
        // other load.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
    }
}
