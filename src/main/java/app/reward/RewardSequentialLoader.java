/*
 * doLoad stores the caller's callback and starts loadRewardedAdThree and loadRewardedAd together,
 * both reporting to that callback. show forwards every event and, after a revenue event, starts
 * loadRewardedAdTwo with the stored callback, so a show should follow a doLoad.
 */
package app.reward;

import android.app.Activity;

import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.almax.mediation.KatAdALMaxAdapter;

public class RewardSequentialLoader extends AbstractRewardLoader {
    /**
     * Holds the callback from the last doLoad and is null before the first one. Inside show, the
     * parameter named callback hides this field, which is why the revenue handler reaches it
     * through RewardSequentialLoader.this.
     */
    private AdLoadCallback callback;

    @Override
    public void show(final Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (callback != null) {
                    callback.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                if (callback != null) {
                    callback.onAdShown(config);
                }
            }

            @Override
            public void onAdError(WAdConfig config, String error) {
                if (callback != null) {
                    callback.onAdError(config, error);
                }
            }

            // The event is forwarded to the show caller, while the follow-up load reports to the
            // load caller stored by doLoad.
            @Override
            public void onAdRevenue(WAdConfig config, Boolean b) {
                if (callback != null) {
                    callback.onAdRevenue(config, b);
                }

                // Load unit3 with the callback kept from the last doLoad
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, RewardSequentialLoader.this.callback);
            }

            @Override
            public void onAdClose(WAdConfig config) {
                if (callback != null) {
                    callback.onAdClose(config);
                }
            }
        });
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // The callback is stored before loading, so a later revenue event uses the callback from
        // the latest doLoad.
        this.callback = callback;
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }

}
