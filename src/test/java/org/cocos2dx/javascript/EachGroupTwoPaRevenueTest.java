package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.reward2.TwoPaRewardAdMaxManager;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An "each" user whose rewarded loader is config_v1's rvl_1001: the game's first rewarded show is
 * TwoPa's unit, and its paid revenue goes to ThinkingData, AppsFlyer's ad revenue and Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupTwoPaRevenueTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2,rw-3");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
        System.setProperty("stubs.ad.revenue", "3");
    }

    @Test
    public void twoPasRevenueReachesTheThreeReporters() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> TwoPaRewardAdMaxManager.getInstance().isReady());

        int revenues = AppsFlyerAdRevenue.getLoggedRevenues().size();
        Field appId = DemokApplication.class.getDeclaredField("THINKING_APP_ID");
        appId.setAccessible(true);
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), (String) appId.get(null), ""));
        int tracked = thinking.getTrackedEvents().size();
        int logged = FirebaseAnalytics.getInstance(activity).getLoggedEventNames().size();
        AppActivity.callNativeShowReward("revive");
        waitFor(() -> AppsFlyerAdRevenue.getLoggedRevenues().size() > revenues);

        assertEquals(revenues + 1, AppsFlyerAdRevenue.getLoggedRevenues().size());
        JSONObject revenue = null;
        for (JSONObject event : thinking.getTrackedEvents().subList(tracked, thinking.getTrackedEvents().size())) {
            if ("appLovin_sdk_ad_revenue".equals(event.getString("#event_name"))) {
                revenue = event;
            }
        }
        assertTrue("no appLovin_sdk_ad_revenue after the show", revenue != null);
        assertTrue(revenue.toString(), revenue.toString().contains("rw-3"));
        List<String> firebase = FirebaseAnalytics.getInstance(activity).getLoggedEventNames();
        List<String> after = firebase.subList(logged, firebase.size());
        assertTrue(after.toString(), after.contains("ad_impression") && after.contains("Total_Ads_Revenue_001"));
        activity.finish();
    }
}
