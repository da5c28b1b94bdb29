package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The second interstitial unit loads and shows through the MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OneOrnInterstitialAdMaxManagerTest {

    @Test
    public void loadsItsOwnUnitThenShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.interstitial.max.adUnitId = "unit1,unit2,unit3";
        List<String> events = new ArrayList<>();
        OneOrnInterstitialAdMaxManager unit = OneOrnInterstitialAdMaxManager.getInstance();

        unit.loadAd(activity, config, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig loaded) {
                events.add("loaded " + loaded.adUnitId);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                events.add("failed " + errorMsg);
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded unit2"), events);
        assertTrue(unit.isReady9());
        assertEquals(1.0, unit.getRevenueEcpm(), 1e-9);

        events.clear();
        unit.showWithSceneID("scene", activity, config, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig shown) {
                events.add("shown");
            }

            @Override
            public void onAdShowFailed(WAdConfig shown, String errorMsg) {
                events.add("show failed");
            }

            @Override
            public void onAdClicked(WAdConfig shown) {
                events.add("clicked");
            }

            @Override
            public void onAdClosed(WAdConfig shown) {
                events.add("closed");
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("shown", "closed"), events);
        assertFalse(unit.isAdReady());
    }
}
