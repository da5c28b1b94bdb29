package app.factory;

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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.loader.InterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.insert.InsertLoaderBy1001;
import banner.LoadInfo;

/**
 * The loader that the config's "loader" section names (fsl_1001) loads unit 2, then units 1 and 3,
 * through the facade and the AppLovin stand-in, and shows the best ready unit.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderFactoryInsertTest {

    @Test
    public void configuredLoaderLoadsAndShowsThroughTheFacade() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.interstitial.max.adUnitId = "unit1,unit2,unit3";
        AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { }
            @Override public void onResult(Boolean init, String msg) { }
        });
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialLoader loader = LoaderFactory.createInsertLoader(
                new LoadInfo(new JSONObject("{\"load_id\":\"fsl_1001\",\"load_logic\":{}}")));
        assertTrue(loader instanceof InsertLoaderBy1001);

        List<String> events = new CopyOnWriteArrayList<>();
        loader.start(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("loaded " + c.adUnitId); }
            @Override public void onLoadFailed(String id, String msg) { events.add("failed " + msg); }
        });
        for (int i = 0; i < 100 && events.size() < 3; i++) {   // doLoad runs on the thread pool
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("loaded ")));

        loader.show(activity, "scene", new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("show failed"); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { events.add("closed"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("closed"));
    }
}
