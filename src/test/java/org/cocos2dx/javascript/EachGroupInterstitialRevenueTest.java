package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An "each" user's shown MAX interstitial of the first unit (OrnInterstitialAdMaxManager): its
 * paid revenue goes through AppActivity's start callback to AppsFlyer's first-week value event,
 * and, as a rewarded ad's does, to AppsFlyer's ad revenue, ThinkingData and Firebase (with the
 * revenue cached from earlier ads).
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupInterstitialRevenueTest extends EachGroupStartBase {

    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aShownOrnInterstitialsRevenueReachesAppsFlyer() throws Exception {
        System.setProperty("stubs.ad.revenue", "3");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());

        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("failed " + msg); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded ins-1", events.get(0));
        int before = AppsFlyerLib.getInstance().getLoggedEventNames().size();
        int revenues = AppsFlyerAdRevenue.getLoggedRevenues().size();
        ThinkingAnalyticsSDK thinking = thinkingOfTheApp();
        int tracked = thinking.getTrackedEvents().size();
        // revenue cached from earlier ads goes out with this one's
        PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.5");
        AdSdkFacade.InterstitialAds.showAllInterstitial("scene", activity, new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("shown " + c.adUnitId); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("show failed " + msg); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { }
        });
        waitFor(() -> AppsFlyerLib.getInstance().getLoggedEventNames().contains("s_ad_revenue_to_af_fb"));
        assertTrue(events.toString(), events.contains("shown ins-1"));
        List<String> names = AppsFlyerLib.getInstance().getLoggedEventNames();
        int at = names.subList(before, names.size()).indexOf("s_ad_revenue_to_af_fb");
        assertTrue("no s_ad_revenue_to_af_fb after the show: " + names, at >= 0);
        assertEquals(3.0, (Double) AppsFlyerLib.getInstance().getLoggedEventValues().get(before + at).get("af_revenue"), 1e-9);
        assertEquals(revenues + 1, AppsFlyerAdRevenue.getLoggedRevenues().size());
        assertEquals("appLovin_sdk_ad_revenue", thinking.getTrackedEvents().get(tracked).getString("#event_name"));
        List<String> firebase = FirebaseAnalytics.getInstance(activity).getLoggedEventNames();
        assertTrue(firebase.toString(), firebase.contains("ad_impression") && firebase.contains("Total_Ads_Revenue_001"));
        assertEquals(3.5, FirebaseAnalytics.getInstance(activity).getLoggedEventParams()
                .get(firebase.lastIndexOf("Total_Ads_Revenue_001")).getDouble("value"), 1e-9);
        activity.finish();
    }

    private static ThinkingAnalyticsSDK thinkingOfTheApp() throws Exception {
        Field appId = DemokApplication.class.getDeclaredField("THINKING_APP_ID");
        appId.setAccessible(true);
        return ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), (String) appId.get(null), ""));
    }
}
