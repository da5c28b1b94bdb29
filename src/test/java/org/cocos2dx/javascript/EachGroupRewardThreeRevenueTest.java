package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.mediation.AdMediationContext;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

import com.appsflyer.AppsFlyerLib;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * An "each" user's shown MAX rewarded ad of the third unit (TwoPaRewardAdMaxManager): its paid
 * revenue goes through AppActivity's start callback to AppsFlyer's first-week value event.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupRewardThreeRevenueTest {

    private GameServerStandIn server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "g1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "g1:rw-1,rw-2,rw-3");
        System.setProperty("stubs.ad.country", "VN");
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        AppActivity.abtest = "";
        AppActivity.countryCode = "";
    }

    @After
    public void stopServer() {
        server.stop();
        for (String key : new String[] {"gameserver.abGroups", "gameserver.each.insert", "gameserver.each.reward",
                "stubs.ad.country", "stubs.ad.revenue"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void aShownThirdUnitRewardedAdsRevenueReachesAppsFlyer() throws Exception {
        System.setProperty("stubs.ad.revenue", "3");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());

        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onAdFailed(String unit, String msg) { events.add("failed " + msg); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded rw-3", events.get(0));
        int before = AppsFlyerLib.getInstance().getLoggedEventNames().size();
        // the third unit's own show entry (RewardLoaderType2, CompareAdHelper)
        AdMediationContext.getInstance().showRewardedSceneOnly("scene", activity, new AdEventCallback() {
            @Override public void onAdStart(WAdConfig c) { }
            @Override public void onAdShown(WAdConfig c) { events.add("shown " + c.adUnitId); }
            @Override public void onAdError(WAdConfig c, String msg) { events.add("show failed " + msg); }
            @Override public void onAdRevenue(WAdConfig c, Boolean completed) { }
            @Override public void onAdClose(WAdConfig c) { }
        });
        waitFor(() -> AppsFlyerLib.getInstance().getLoggedEventNames().contains("s_ad_revenue_to_af_fb"));
        assertTrue(events.toString(), events.contains("shown rw-3"));
        List<String> names = AppsFlyerLib.getInstance().getLoggedEventNames();
        int at = names.subList(before, names.size()).indexOf("s_ad_revenue_to_af_fb");
        assertTrue("no s_ad_revenue_to_af_fb after the show: " + names, at >= 0);
        assertEquals(3.0, (Double) AppsFlyerLib.getInstance().getLoggedEventValues().get(before + at).get("af_revenue"), 1e-9);
        activity.finish();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
