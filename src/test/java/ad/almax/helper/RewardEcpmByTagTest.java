package ad.almax.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MAX price that channels bid against asks each rewarded manager's eCPM by its class-name tag;
 * the fourth rewarded unit answers to its tag, as the other three do.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardEcpmByTagTest {

    @After
    public void clear() {
        System.clearProperty("stubs.ad.revenue");
    }

    @Test
    public void theFourthRewardedUnitAnswersToItsTag() throws Exception {
        System.setProperty("stubs.ad.revenue", "0.003");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WAdConfig config = new WAdConfig();
        config.platformType = "max";
        config.reward.max.adUnitId = "rw4";
        final boolean[] loaded = {false};
        FourPaRewardAdMaxManager four = FourPaRewardAdMaxManager.getInstance();
        four.startLoad(activity, config, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig info) { loaded[0] = true; }
            @Override public void onAdFailed(String errorCode, String errorMsg) { }
        }, null);
        for (int i = 0; i < 100 && !four.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(four.isReady());
        assertEquals(3.0, AdHelper.getRewardNetworkEcpm(four.getClassName()), 1e-9);
    }
}
