package ad.banner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

/**
 * The config_v1 group's answer names the rewarded loader (rvl_1001); the manager loads through it
 * and shows a rewarded ad through the facade on the AppLovin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AEMaxRewardManagerTest {

    @Test
    public void configV1LoaderLoadsAndShowsARewardedAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.reward.max.adUnitId = "r1,r2,r3";
        AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { }
            @Override public void onResult(Boolean init, String msg) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        AEMaxRewardManager manager = new AEMaxRewardManager(activity);
        manager.initServerConfig("config_v1", new JSONObject(
                "{\"ab_config\":{\"reward\":{\"config_id\":\"c1\",\"loader\":{\"load_id\":\"rvl_1001\"}}}}"));

        List<String> events = new CopyOnWriteArrayList<>();
        manager.loadReward(new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onAdFailed(String id, String msg) { events.add("failed " + msg); }
        });
        for (int i = 0; i < 100 && events.isEmpty(); i++) {   // the loader runs on the thread pool
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("loaded ")));

        manager.showReward("placement", "scene", new AdEventCallback() {
            @Override public void onAdStart(WAdConfig c) { events.add("rewarded"); }
            @Override public void onAdShown(WAdConfig c) { events.add("shown"); }
            @Override public void onAdError(WAdConfig c, String msg) { events.add("error " + msg); }
            @Override public void onAdRevenue(WAdConfig c, Boolean completed) { events.add("closed " + completed); }
            @Override public void onAdClose(WAdConfig c) { events.add("clicked"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // As the units report it: reward as onAdStart, close (with the reward flag) as onAdRevenue.
        assertTrue(events.toString(), events.contains("shown") && events.contains("rewarded")
                && events.contains("closed true"));
    }
}
