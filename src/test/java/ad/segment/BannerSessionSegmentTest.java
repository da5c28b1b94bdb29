package ad.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraMultiTimeRangeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.banner.BannerAdManager;
import ad.direct.BusinessHelper2;
import ad.session3.BannerSessionEcpmTracker;

/**
 * Group ba72025usother: the banner eCPMs of one session are summed per session, and the next
 * session's start turns their average into MAX segment 7123 (banner level and new-add level),
 * then empties the sum.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerSessionSegmentTest {

    private static Field segments() throws Exception {
        Field f = KatAdALMaxAdapter.class.getDeclaredField("cacheMap");
        f.setAccessible(true);
        return f;
    }

    private static WAdConfig revenue(double value) {
        WAdConfig c = new WAdConfig();
        c.adType = WAdConfig.AdType.bannerAd;
        c.adUnitId = "b1";
        c.adRevenue = value;
        return c;
    }

    @Test
    public void lastSessionAverageEcpmSetsBannerSegmentsOnNextStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdManager session1 = new BannerAdManager(activity);
        session1.selectBannerStrategy("ba72025usother", new JSONObject());   // empties any earlier record
        segments().set(null, null);

        session1.reportAdRevenue(revenue(0.00012));
        session1.reportAdRevenue(revenue(0.00016));                          // average eCPM 0.14

        new BannerAdManager(activity).selectBannerStrategy("ba72025usother", new JSONObject());
        Map<?, ?> map = (Map<?, ?>) segments().get(null);
        assertNotNull("no segment was set", map);
        List<?> values = (List<?>) map.get(7123);
        assertNotNull(map.toString(), values);
        assertTrue(values.toString(), values.contains(2) && values.contains(1993) && values.size() == 2);
        assertEquals("0:0", SegmentByLastSessionHelper.getCurrentDaySessionCountByAdType(WAdConfig.AdType.bannerAd));
    }

    @Test
    public void activityGapStoredBeforeARebootCountsTheTimeSinceBoot() throws Exception {
        ExtraMultiTimeRangeHelper.parseConfig(new JSONObject("{\"gap\":{\"[0-1)\":{\"segment\":\"82:230\"}}}"));
        // a stop 10 h into the previous boot, read again shortly after a reboot
        VSPUtils.getInstance().putLong("last_activity_stop_realtime", SystemClock.elapsedRealtime() + 36_000_000L);
        segments().set(null, null);

        SegmentHelper.setBannerSegmentByActivityGap("gap");
        Map<?, ?> map = (Map<?, ?>) segments().get(null);
        assertNotNull("no segment was set", map);
        assertEquals(String.valueOf(map), "[230]", String.valueOf(map.get(82)));
    }

    @Test
    public void bannerAverageIsDoubledWhenTheStopWasBeforeARebootAnHourAgo() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        VSPUtils.getInstance().putLong("last_activity_stop_realtime", SystemClock.elapsedRealtime() + 36_000_000L);
        BannerSessionEcpmTracker.resetCurrentDaySession();
        BannerSessionEcpmTracker.setBannerCurrentDaySessionEcpm(revenue(0.00014), "max");   // average eCPM 0.14

        BusinessHelper2.setNewAddBannerAvgSegmentByTimeInterval();
        String set = VSPUtils.getInstance().getSegmentsString();
        assertTrue(set, set.contains("7123:3,") && set.contains("7123:1996"));   // levels of 0.28
    }
}
