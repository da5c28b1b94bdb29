package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

import com.appsflyer.AppsFlyerLib;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user's shown MAX ad: its paid revenue goes through AppActivity's start callback to
 * AppsFlyer's first-week value event, counted from the first open that the start stored; the
 * ad-quality SDK (its stand-in) is told of the ad on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupRevenueTest extends EachGroupStartBase {

    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aShownMaxAdsRevenueReachesAppsFlyerThroughTheStartCallback() throws Exception {
        System.setProperty("stubs.ad.revenue", "2");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        // the first open is stored, so the revenue day count is 0, not days since 1970
        long firstOpen = PrefsManager.getInstance().getLong("s_is_first_open_time", 1L);
        assertTrue(firstOpen > 1L);
        assertEquals(0, PrefsManager.getInstance().getRevenueCount());

        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("loaded"); }
            @Override public void onAdFailed(String code, String msg) { events.add("failed " + msg); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        int before = AppsFlyerLib.getInstance().getLoggedEventNames().size();
        AdSdkFacade.RewardAds.showRewardedAll("scene", activity, new AdEventCallback() {
            @Override public void onAdStart(WAdConfig c) { }
            @Override public void onAdShown(WAdConfig c) { events.add("shown"); }
            @Override public void onAdError(WAdConfig c, String msg) { events.add("show failed " + msg); }
            @Override public void onAdRevenue(WAdConfig c, Boolean completed) { }
            @Override public void onAdClose(WAdConfig c) { }
        });
        waitFor(() -> AppsFlyerLib.getInstance().getLoggedEventNames().contains("s_ad_revenue_to_af_fb"));
        assertTrue(events.toString(), events.contains("shown"));
        AdqWAdConfig onScreen = AdTimeManager.getInstance().getCurrentAdConfig();
        assertEquals("rw-1", onScreen.adUnitId);
        assertEquals(AdqWAdConfig.AdType.rewardAd, onScreen.adType);
        List<String> names = AppsFlyerLib.getInstance().getLoggedEventNames();
        int at = names.subList(before, names.size()).indexOf("s_ad_revenue_to_af_fb");
        assertTrue("no s_ad_revenue_to_af_fb after the show: " + names, at >= 0);
        assertEquals(2.0, (Double) AppsFlyerLib.getInstance().getLoggedEventValues().get(before + at).get("af_revenue"), 1e-9);
        activity.finish();
    }
}
