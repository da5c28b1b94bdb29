package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

/**
 * A config whose platformType is "admob" routes the facade to AdMob: an interstitial and a rewarded
 * ad load and show through Google Mobile Ads, and a shown ad's revenue reaches AppsFlyer and
 * ThinkingData, which the Application started.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobPlatformSwitchTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void initOnAdmob() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.platformType = "admob";
        config.interstitial.admobUnitId = "ca-app-pub-0000/1111";
        config.reward.admobUnitId = "ca-app-pub-0000/2222";
        AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { events.add("revenue " + c.adRevenue); }
            @Override public void onResult(Boolean init, String country) { events.add("init " + init); }
        });
        idle();
        assertTrue(events.toString(), events.contains("init true"));
    }

    @Test
    public void interstitialAndRewardedLoadAndShowThroughAdmob() {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("inter loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("inter failed " + msg); }
        });
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("reward loaded"); }
            @Override public void onAdFailed(String code, String msg) { events.add("reward failed " + msg); }
        });
        idle();
        assertTrue(events.toString(), events.contains("inter loaded") && events.contains("reward loaded"));
        assertTrue(AdSdkFacade.InterstitialAds.isInterstitialReady());
        assertTrue(AdSdkFacade.RewardAds.isRewardedAdReady());

        AdSdkFacade.InterstitialAds.showAllInterstitial("scene_inter", activity, showListener());
        AdSdkFacade.RewardAds.showRewardedAll("scene_reward", activity, rewardListener());
        idle();
        assertTrue(events.toString(), events.contains("inter shown") && events.contains("inter closed"));
        assertTrue(events.toString(), events.contains("reward shown") && events.contains("reward closed"));
        assertEquals(events.toString(), -1, events.toString().indexOf("fail"));
    }

    @Test
    public void shownRewardedRevenueReachesAppsFlyerAndThinkingData() throws Exception {
        System.setProperty("stubs.ad.revenue", "0.02");
        try {
            int logged = AppsFlyerAdRevenue.getLoggedRevenues().size();
            ThinkingAnalyticsSDK thinking = thinkingOfTheApp();
            int tracked = thinking.getTrackedEvents().size();
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override public void onAdLoaded(WAdConfig c) { events.add("reward loaded"); }
                @Override public void onAdFailed(String code, String msg) { events.add("reward failed " + msg); }
            });
            idle();
            AdSdkFacade.RewardAds.showRewardedAll("scene_reward", activity, rewardListener());
            idle();

            assertTrue(events.toString(), events.contains("revenue 0.02"));
            List<Map<String, Object>> revenues = AppsFlyerAdRevenue.getLoggedRevenues();
            assertEquals(logged + 1, revenues.size());
            Map<String, Object> revenue = revenues.get(logged);
            assertEquals("googleadmob", revenue.get("mediation_network"));
            assertEquals(0.02, (Double) revenue.get("revenue"), 1e-9);
            JSONObject event = null;
            for (JSONObject e : thinking.getTrackedEvents().subList(tracked, thinking.getTrackedEvents().size())) {
                if ("admob_sdk_ad_revenue".equals(e.getString("#event_name"))) {
                    event = e.getJSONObject("properties");
                }
            }
            assertNotNull(event);
            assertEquals(0.02, event.getDouble("revenue"), 1e-9);
            assertEquals("REWARDED", event.getString("adFormat"));
        } finally {
            System.clearProperty("stubs.ad.revenue");
        }
    }

    /** The ThinkingData instance that the Application started. */
    private static ThinkingAnalyticsSDK thinkingOfTheApp() throws Exception {
        Field appId = DemokApplication.class.getDeclaredField("THINKING_APP_ID");
        appId.setAccessible(true);
        return ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), (String) appId.get(null), ""));
    }

    private ShowListener showListener() {
        return new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("inter shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("inter show failed " + msg); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { events.add("inter closed"); }
        };
    }

    private AdEventCallback rewardListener() {
        return new AdEventCallback() {
            @Override public void onAdStart(WAdConfig c) { }
            @Override public void onAdShown(WAdConfig c) { events.add("reward shown"); }
            @Override public void onAdError(WAdConfig c, String msg) { events.add("reward error " + msg); }
            // the rewarded managers report the close as onAdRevenue(config, rewarded)
            @Override public void onAdRevenue(WAdConfig c, Boolean completed) { events.add("reward closed"); }
            @Override public void onAdClose(WAdConfig c) { }
        };
    }

    /** Runs the main looper, giving work handed to background threads time to post back. */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
