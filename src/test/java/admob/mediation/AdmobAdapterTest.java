package admob.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

/**
 * The AdMob platform that the "admob" switch selects: after init, an interstitial and a rewarded
 * ad load and show through Google Mobile Ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobAdapterTest {

    private final List<String> events = new ArrayList<>();

    @Test
    public void interstitialAndRewardedLoadAndShowAfterInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.interstitial.admobUnitId = "ca-app-pub-0000/1111";
        config.reward.admobUnitId = "ca-app-pub-0000/2222";
        AdmobAdapter adapter = AdmobAdapter.getInstance();

        adapter.init(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { }
            @Override public void onResult(Boolean init, String country) { events.add("init " + init); }
        });
        idle();
        assertTrue(events.toString(), events.contains("init true"));

        adapter.showDrawVideo(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("inter loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("inter failed " + msg); }
        });
        adapter.showBanner(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { events.add("reward loaded"); }
            @Override public void onAdFailed(String code, String msg) { events.add("reward failed " + msg); }
        });
        idle();
        assertTrue(events.toString(), events.contains("inter loaded"));
        assertTrue(events.toString(), events.contains("reward loaded"));
        assertTrue(adapter.isInterstitialAdReady());

        adapter.loadInterstitial("scene_inter", activity, new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("inter shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("inter show failed " + msg); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { events.add("inter closed"); }
        });
        adapter.loadRewardVideo("scene_reward", activity, new AdEventCallback() {
            @Override public void onAdStart(WAdConfig c) { }
            @Override public void onAdShown(WAdConfig c) { events.add("reward shown"); }
            @Override public void onAdError(WAdConfig c, String msg) { events.add("reward error " + msg); }
            @Override public void onAdRevenue(WAdConfig c, Boolean completed) { }
            @Override public void onAdClose(WAdConfig c) { events.add("reward closed"); }
        });
        idle();
        assertTrue(events.toString(), events.contains("inter shown"));
        assertTrue(events.toString(), events.contains("reward shown"));
        assertEquals(events.toString(), -1, events.toString().indexOf("failed"));
    }

    /** Runs the main looper, giving work handed to background threads time to post back. */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
