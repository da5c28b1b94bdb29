package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.blockblast.vn.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's banner time (callNativePreloadAdAndBannerTime), sent while a new user's privacy
 * screen is up, is the MAX banner's refresh once it shows: each banner load reports its revenue.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupBannerTimeTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.banner", "g1:bn-1");
    }

    private static void seconds(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theBannerRefreshesAtTheGamesBannerTime() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> AppActivity.countryCode.length() > 0);
        JsCallJava.callNativePreloadAdAndBannerTime("{\"banner_time\":30}");
        seconds(1);
        activity.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> !AppsFlyerAdRevenue.getLoggedRevenues().isEmpty());
        seconds(29);
        assertEquals("banner loads before 30 s", 1, AppsFlyerAdRevenue.getLoggedRevenues().size());
        seconds(2);
        assertEquals("banner loads after 30 s", 2, AppsFlyerAdRevenue.getLoggedRevenues().size());
    }
}
