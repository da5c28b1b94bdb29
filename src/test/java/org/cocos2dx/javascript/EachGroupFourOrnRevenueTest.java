package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import app.ads.interstitial.FourOrnInterstitialManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user whose interstitial group (fs77010) reaches the fourth MAX unit
 * (FourOrnInterstitialManager) from the game's shows: once the revenue cached from earlier ads and
 * the shown ad's reach 0.01, Firebase's Total_Ads_Revenue_001 carries the sum.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupFourOrnRevenueTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs77010:ins-1,ins-2,ins-3,ins-4");
        System.setProperty("stubs.ad.revenue", "0.007");
    }

    @Test
    public void theRevenueEventCarriesTheCachedRevenueWithTheShownAds() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> FourOrnInterstitialManager.getInstance().isAdReady());
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        Bundle sent = null;
        for (int i = 0; i < 6 && (sent == null || !"ins-4".equals(sent.getString("ad_unit_name"))); i++) {
            PrefsManager.getInstance().putString("J_Revenue_Cache", "0.004");
            int logged = firebase.getLoggedEventNames().size();
            AppActivity.callNativeShowInterstitial("level_end");
            waitFor(() -> revenueEventAt(firebase, logged) >= 0);
            int at = revenueEventAt(firebase, logged);
            sent = at < 0 ? null : firebase.getLoggedEventParams().get(at);
        }
        assertNotNull("no revenue event after a show", sent);
        assertEquals("ins-4", sent.getString("ad_unit_name"));
        assertEquals("the cached revenue was not sent", 0.011, sent.getDouble("value"), 1e-9);
        activity.finish();
    }

    private static int revenueEventAt(FirebaseAnalytics firebase, int from) {
        List<String> names = firebase.getLoggedEventNames();
        int at = names.subList(from, names.size()).indexOf("Total_Ads_Revenue_001");
        return at < 0 ? -1 : from + at;
    }
}
