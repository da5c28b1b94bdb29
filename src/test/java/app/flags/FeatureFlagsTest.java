package app.flags;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reward flags that PaRewardAdMaxManager branches on, read from the stored A/B group C as
 * the remote config leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {

    @Test
    public void rewardFlagsMatchOnlyTheirOwnGroupC() {
        VSPUtils.getInstance().setAbGroupC("rv78012");
        assertTrue(FeatureFlags.isRv78012());
        assertFalse(FeatureFlags.isRv78013());
        assertFalse(FeatureFlags.RemoteValueFlags.isRv79003());
        // the rv flags read group C only: the same value in group B matches none of them
        VSPUtils.getInstance().setAbGroupB("rv78013");
        assertFalse(FeatureFlags.isRv78013());

        VSPUtils.getInstance().setAbGroupC("rv79003");
        assertTrue(FeatureFlags.RemoteValueFlags.isRv79003());
        assertFalse(FeatureFlags.isRv78012());

        VSPUtils.getInstance().setAbGroupC("rv75024");
        assertTrue(FeatureFlags.isRv75023OrRv75024());
        VSPUtils.getInstance().setAbGroupC("rv75022");
        assertFalse(FeatureFlags.isRv75023OrRv75024());
    }
}
