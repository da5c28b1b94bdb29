package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.mediation.AdMediationContext;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

import com.appsflyer.AppsFlyerLib;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user's shown MAX rewarded ad of the third unit (TwoPaRewardAdMaxManager): its paid
 * revenue goes through AppActivity's start callback to AppsFlyer's first-week value event.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupRewardThreeRevenueTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.reward", "g1:rw-1,rw-2,rw-3");
    }

    private final List<String> events = new CopyOnWriteArrayList<>();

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
}
