/*
 * Hooks that an ad logic receives across an ad's life: request, load success or failure, config
 * load and update, show, and reward. BaseAdLogic declares that it implements them, and
 * EmptyAdLogic gives each an empty body.
 */
package app.ad.logic;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public interface AdLogicCallback {

    void onAdRequest(AdLoadCallback adLoadCallback);

    void onLoaded(String adType, ShowListener listener);

    void onFails(AdLoadListener2 adLoadListener2);

    void onConfigLoaded(AEConfig aeConfig);

    void onConfigUpdated(AEConfig aeConfig);

    void onShow(Activity activity, WAdConfig wAdConfig);

    void onReward(String adType, String eventType, AdEventCallback rewardAdEvent);
}
