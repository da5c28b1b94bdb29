package ad.revenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One impression's revenue reaches AppsFlyer's ad-revenue SDK; an AdMob plan re-labels the
 * mediation network and source, a MAX impression keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerAdrevenueManagerTest {

    @Test
    public void revenueIsLoggedWithTheNetworkOfThePlatformThatShowedIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppsFlyerAdrevenueManager manager = AppsFlyerAdrevenueManager.getInstance();
        manager.initialize(app);
        int before = AppsFlyerAdRevenue.getLoggedRevenues().size();

        Map<String, Object> admob = new HashMap<>();
        admob.put("ad_plan", "admob");
        manager.reportAdRevenue(admob, "AppLovin", 0.0025);
        Map<String, Object> max = new HashMap<>();
        manager.reportAdRevenue(max, "Mintegral", 0.004);

        List<Map<String, Object>> logged = AppsFlyerAdRevenue.getLoggedRevenues();
        assertEquals(before + 2, logged.size());
        Map<String, Object> first = logged.get(before);
        assertEquals("googleadmob", first.get("mediation_network"));
        assertEquals("Admob Network", first.get("monetization_network"));
        assertEquals(0.0025, (Double) first.get("revenue"), 0.0);
        assertEquals("USD", first.get("currency"));
        assertTrue(first.containsKey("placement"));
        Map<String, Object> second = logged.get(before + 1);
        assertEquals("applovinmax", second.get("mediation_network"));
        assertEquals("Mintegral", second.get("monetization_network"));
    }
}
