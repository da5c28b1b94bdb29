package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listener.AdCallbackListener;
import listener.AdEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A MAX interstitial through the project's wrapper: load, then one show, with the stand-in's revenue. */
@RunWith(RobolectricTestRunner.class)
public class MaxInterstitialWrapperTest {

    @After
    public void clearRevenue() {
        System.clearProperty("stubs.ad.revenue");
    }

    @Test
    public void loadThenShowReachTheWrapperListenersOnce() {
        System.setProperty("stubs.ad.revenue", "0.0125");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        WAdConfig config = new WAdConfig();
        MaxInterstitialWrapper wrapper = new MaxInterstitialWrapper(activity, "inter-unit", config, new AdCallback() {
            @Override
            public void onSuccess(WAdConfig c) {
                events.add("callback:" + c.adUnitId);
            }

            @Override
            public void onFailure(WAdConfig c) {
            }

            @Override
            public void onResult(Boolean init, String o) {
            }
        });

        wrapper.createInterstitialAd();
        wrapper.loadInterstitialAd(new AdEventListener() {
            @Override
            public void onHuInterLoadSuccess(RctAdTrackConfig trackConfig) {
                events.add("loaded");
            }

            @Override
            public void onHuInterLoadFail(RctAdTrackConfig trackConfig) {
                events.add("loadFailed");
            }

            @Override
            public void onHuInterRevenue(RctAdTrackConfig trackConfig) {
                events.add("revenue");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "callback:inter-unit"), events);
        assertTrue(wrapper.isInterstitialReady());
        assertEquals(0.0125, config.adRevenue, 1e-9);

        AdCallbackListener showListener = new AdCallbackListener() {
            @Override
            public void onHuInterDisplayed(RctAdTrackConfig trackConfig) {
                events.add("displayed");
            }

            @Override
            public void onHuInterDisplayFailed(RctAdTrackConfig trackConfig) {
                events.add("displayFailed");
            }

            @Override
            public void onHuInterClicked(RctAdTrackConfig trackConfig) {
                events.add("clicked");
            }

            @Override
            public void onHuInterAdHidden(RctAdTrackConfig trackConfig) {
                events.add("hidden");
            }
        };
        events.clear();
        wrapper.showInterstitialAd(activity, showListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("displayed", "revenue", "hidden"), events);
        assertFalse(wrapper.isInterstitialReady());

        // A loaded ad shows once: showing again fails.
        events.clear();
        wrapper.showInterstitialAd(activity, showListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("displayFailed"), events);
    }
}
