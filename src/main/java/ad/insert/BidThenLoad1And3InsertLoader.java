/*
 * Loads interstitials by starting loadInterstitialTwo and loadInterstitial in parallel, with
 * loadInterstitialOne as the fallback when the first request fails. Shows go through AdSdkFacade,
 * and after a successful show the three interstitial manager singletons are updated before the
 * event reaches the caller's listener.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

public class BidThenLoad1And3InsertLoader extends AbstractInterstitialLoader {

    /**
     * 2 makes isAdLoadingMessage matches suppress the fallback and 1 does the same for
     * isAdLoadingOrTimeoutMessage matches; any other value never suppresses it.
     */
    private byte mode;

    public BidThenLoad1And3InsertLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, final ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                // The managers are marked before listener.onAdShown runs, so code in that listener
                // already sees the updated state; the other show events only forward.
                TwoOrnInterstitialAdMaxManager.getInstance().resetAfterLoad();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();

                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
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

    @Override
    public void doLoad(final Activity activity, final AdLoadListener2 callback) {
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
                // The failure is not passed to callback. Unless mode and the message match as
                // above, loadInterstitialOne is tried with the same callback, which then hears
                // only from that request.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, callback);
                }
            }
        });
        // Started without waiting for the request above, so callback may get results from up to
        // three loads per doLoad.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, callback);
    }
}
