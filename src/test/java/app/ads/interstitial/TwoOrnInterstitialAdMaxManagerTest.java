package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A load of the first interstitial unit sets the floor that its group B's corridor computes from
 * the load history on the MAX ad before requesting it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoOrnInterstitialAdMaxManagerTest {

    @Test
    public void markabGroupLoadSetsLastShowEcpmTimesFactorAsFloor() {
        VSPUtils.getInstance().setAbGroupB("markab");
        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 2.0);
        VSPUtils.getInstance().setInterEcpmLast(1.0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.interstitial.max.adUnitId = "twoorn-unit";
        List<String> events = new ArrayList<>();
        TwoOrnInterstitialAdMaxManager unit = TwoOrnInterstitialAdMaxManager.getInstance();

        unit.showAd(activity, config, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig loaded) {
                events.add("loaded");
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                events.add("failed " + errorMsg);
            }
        }, null);
        // the corridor is set before the request: last shown eCPM 2.0 x show factor 3.0
        assertEquals(6.0, unit.corridorMin, 1e-9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), events);
    }
}
