/*
 * Requests loadInterstitialOne at once with the caller's listener, in parallel with
 * loadInterstitial, and requests loadInterstitialTwo once loadInterstitial has answered. A
 * loadInterstitial success stores its scaled revenue in two places and is forwarded to the
 * listener. A loadInterstitial failure is not forwarded.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.SetCorridorCommonHelper;

public class InsertLoadTwoBiddingLoader extends AbstractInterstitialLoader {

    /**
     * Decides which loadInterstitial failures skip the follow-up: 2 skips on an in-progress
     * message, 1 also on a timeout, and any other value never skips.
     */
    private byte mode;

    public InsertLoadTwoBiddingLoader(byte mode) {
        this.mode = mode;
    }

    @Override
    public void doLoad(Activity activity, AdLoadListener2 listener) {
        InterstitialAds.loadInterstitialOne(activity,listener);
        InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(adConfig != null && adConfig.adRevenue > 0f){
                    // Both stores get the revenue multiplied by 1000; for example, 0.002 becomes
                    // 2.0.
                    SetCorridorCommonHelper.insertLoadEcpm = adConfig.adRevenue * 1000;
                    VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                }
                if(listener != null){
                    listener.onLoadSuccess(adConfig);
                }
                // Started only after the revenue is recorded and the success is forwarded.
                InterstitialAds.loadInterstitialTwo(activity, listener);
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                new StringBuilder().append("InsertLoadTwoWhenCallbackLoadOther onInterstitialLoadFail bidding  errorMsg:").append(errorMsg);
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg) )){
                    return;
                }
                // Unless the mode check returned, a failure still leads to the loadInterstitialTwo
                // request, with its results going to the caller's listener.
                InterstitialAds.loadInterstitialTwo(activity, listener);
            }
        });
    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }
}
