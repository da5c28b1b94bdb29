package app.ad.each;

import static org.junit.Assert.assertEquals;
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

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.insert.ParallelInsertLoader;
import ad2.AdSdkFacade;
import app.ad.logic.AdEventListener;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

/**
 * An "each" config answer (ad_platform 1, insert group fs78020) installs MaxLogic, whose
 * AEMaxInsertManager picks the group's loader; the interstitial then loads and shows through the
 * facade and the AppLovin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AbEachControllerTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eachConfigPicksGroupLoaderAndLoadsThroughIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.interstitial.max.adUnitId = "unit1,unit2,unit3";
        AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { }
            @Override public void onResult(Boolean init, String msg) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new CopyOnWriteArrayList<>();
        JSONObject answer = new JSONObject(
                "{\"ad_platform\":\"1\",\"insert\":{\"ab_each\":\"fs78020\",\"adunit\":\"unit1,unit2,unit3\"}}");
        AbEachController.getInstance().getConfigFromServer(activity, answer, new AdEventListener() {
            @Override public void onEvent(String insertUnit, String rewardUnit, String bannerUnit, String bannerEvents) {
                events.add("config " + insertUnit);
            }
            @Override public void onClose() { events.add("empty"); }
        });
        assertEquals("[config unit1,unit2,unit3]", events.toString());
        Object logic = field(AbEachController.getInstance(), "controller");
        Object manager = field(logic, "interstitial");
        assertTrue(field(manager, "insertLoader") instanceof ParallelInsertLoader);

        events.clear();
        AbEachController.getInstance().setInterstitialListener(new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onLoadFailed(String id, String msg) { events.add("failed " + msg); }
        });
        for (int i = 0; i < 100 && events.isEmpty(); i++) {   // loads run on the thread pool
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("loaded ")));

        AbEachController.getInstance().onAdEvent("scene", new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("show failed"); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { events.add("closed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
    }
}
