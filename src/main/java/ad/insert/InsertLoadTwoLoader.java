/*
 * Issues loadInterstitialTwo and loadInterstitial together, and each of their callbacks requests
 * loadInterstitialOne with the caller's listener. This happens after a success or after a failure
 * that the mode check does not filter out, so when both answer, loadInterstitialOne is requested
 * twice. Successes of the first two requests are forwarded to the listener and their failures are
 * not.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

/**
 * 加载插屏 1 和插屏 2，任一回调后加载插屏 3
 */
public class InsertLoadTwoLoader extends AbstractInterstitialLoader {

    /**
     * Decides which failures skip the follow-up: 2 skips on an in-progress message, 1 also on a
     * timeout, and any other value never skips.
     */
    private byte mode;

    public InsertLoadTwoLoader(byte mode){
        this.mode = mode;
    }

    @Override
    public  void doLoad(Activity activity, AdLoadListener2 listener) {
        InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(listener != null){
                    listener.onLoadSuccess(adConfig);
                }
                // Each of the two callbacks issues its own loadInterstitialOne request; nothing
                // records that one has already been made.
                InterstitialAds.loadInterstitialOne(activity,listener);
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                new StringBuilder().append("InsertLoadTwoWhenCallbackLoadOther onInterstitialLoadFail bidding  errorMsg:").append(errorMsg);
                // Only this callback's follow-up is skipped; the other parallel request may still
                // trigger loadInterstitialOne.
                if((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg) )){
                    return;
                }
                InterstitialAds.loadInterstitialOne(activity, listener);
            }
        });
        InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(listener != null){
                    listener.onLoadSuccess(adConfig);
                }
                InterstitialAds.loadInterstitialOne(activity,listener);
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                new StringBuilder().append("InsertLoadTwoWhenCallbackLoadOther onInterstitialLoadFail bidding  errorMsg:").append(errorMsg);
                if((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg) )){
                    return;
                }
                InterstitialAds.loadInterstitialOne(activity, listener);
            }
        });
    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        // The flag is set before the show call and is not reset in this class.
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }
}
