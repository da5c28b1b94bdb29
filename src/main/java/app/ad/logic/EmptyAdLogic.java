/*
 * Gives every AdLogicCallback method and every abstract hook of BaseAdLogic an empty body, and all
 * three retrieve methods return null. With this class, getConfigFromServer takes each section's
 * unit from its adunit key, while still storing ab_each in VSPUtils, updating DynamicAdunitConfig
 * and reporting the JSON.
 */
package app.ad.logic;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

import org.json.JSONObject;

public class EmptyAdLogic extends BaseAdLogic {
    @Override
    public void onAdRequest(AdLoadCallback adLoadCallback) {

    }

    @Override
    public void onLoaded(String adUnitId, ShowListener showListener) {

    }

    @Override
    public void onFails(AdLoadListener2 adLoadListener) {

    }

    @Override
    public void onConfigLoaded(AEConfig aeConfig) {

    }

    @Override
    public void onConfigUpdated(AEConfig aeConfig) {

    }

    @Override
    public void onShow(Activity activity, WAdConfig wAdConfig) {

    }

    @Override
    public void onReward(String adType, String rewardType, AdEventCallback adEventCallback) {

    }

    /**
     * Null here makes getConfigFromServer fall back to the banner's adunit whenever the stored
     * unit is empty.
     */
    @Override
    public String retrieveAdUnit(String abEach, Activity activity, JSONObject jsonObject) {
        return null;
    }

    @Override
    public String retrieveInsAdUnit(String abEach, Activity activity, JSONObject jsonObject) {
        return null;
    }

    /**
     * The ab_each strings are dropped here.
     */
    @Override
    protected void notifyConfigLoaded(String bannerEach, String insertEach, String rewardEach) {

    }

    @Override
    public String retrieveRewardAdUnit(String abEach, Activity activity, JSONObject jsonObject) {
        return null;
    }
}
