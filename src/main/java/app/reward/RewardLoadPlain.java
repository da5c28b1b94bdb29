/*
 * Starts loadRewardedAdThree and loadRewardedAd together. Only a Three success chains
 * loadRewardedAdFour, and a Three failure is just forwarded, with no error filter or fallback.
 */
package app.reward;

import android.app.Activity;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * 同时加载下一个奖励位和当前奖励位，下一个奖励位成功后加载预加载位
 */
public class RewardLoadPlain extends AbstractRewardLoader {
    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Sets bannerShowing and passes the caller's callback to showRewardedAll unwrapped.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                // Four reports straight to the caller.
                AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
            }

            @Override
            public void onAdFailed(String placementName, String errorReason) {
                if (callback != null) {
                    // No further load follows a failure here.
                    callback.onAdFailed(placementName, errorReason);
                }
            }
        });
        // Always issued, in parallel with Three.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
