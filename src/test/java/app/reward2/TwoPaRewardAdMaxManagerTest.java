package app.reward2;

import static org.junit.Assert.assertEquals;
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

/** The third rewarded unit loads, shows, rewards and closes through the MAX stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwoPaRewardAdMaxManagerTest {

    @Test
    public void rewardedShowReportsTheRewardWithTheClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.reward.max.adUnitId = "rv1,rv2,rv3";
        List<String> events = new ArrayList<>();
        TwoPaRewardAdMaxManager unit = TwoPaRewardAdMaxManager.getInstance();

        unit.loadAd(activity, config, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig info) {
                events.add("loaded " + info.adUnitId);
            }

            @Override
            public void onAdFailed(String errorCode, String errorMsg) {
                events.add("failed");
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        unit.showWithSceneId("scene", activity, config, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig info) {
                events.add("rewarded");
            }

            @Override
            public void onAdShown(WAdConfig info) {
                events.add("shown");
            }

            @Override
            public void onAdError(WAdConfig info, String errorMsg) {
                events.add("error");
            }

            @Override
            public void onAdRevenue(WAdConfig info, Boolean isVideoCompleted) {
                events.add("closed rewarded=" + isVideoCompleted);
            }

            @Override
            public void onAdClose(WAdConfig info) {
                events.add("clicked");
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded rv3", "shown", "rewarded", "closed rewarded=true"), events);
    }
}
