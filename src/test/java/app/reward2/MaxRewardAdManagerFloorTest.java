package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A rewarded load under group C "fixed_factor_corridor" after a shown reward of eCPM 1.5 sets the
 * floor of the fixed-factor rule (last shown eCPM × 2.0) on the ad it hands to MAX.
 */
@RunWith(RobolectricTestRunner.class)
public class MaxRewardAdManagerFloorTest {

    @After
    public void clearHistory() {
        VSPUtils.getInstance().setAbGroupC("n");
        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
    }

    @Test
    public void fixedFactorGroupSetsTwiceTheLastShownEcpm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VSPUtils.getInstance().setAbGroupC("fixed_factor_corridor");
        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 1.5);
        WAdConfig config = new WAdConfig();
        config.reward.max.adUnitId = "rv-one";
        MaxRewardAdManager unit = MaxRewardAdManager.getInstance();

        unit.loadAdWithBidCheck(activity, config, null, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3.0, unit.corridorFloor, 1e-9);
    }
}
