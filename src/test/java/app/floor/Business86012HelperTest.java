package app.floor;

import static org.junit.Assert.assertEquals;

import adunit.DynamicAdunitConfig;
import com.zaldetec.juggle.common.utils.AdDataStore;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The two-step interstitial corridor: the last shown eCPM times the show factor, lowered by the
 * low fail step until the third server interstitial unit has loaded twice, by the high one after.
 */
@RunWith(RobolectricTestRunner.class)
public class Business86012HelperTest {

    private final FloorRecorder callback = new FloorRecorder();

    @Test
    public void failuresLowerTheFloorByTheLowThenTheHighStep() {
        String session = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        VSPUtils.setInterLastShowEcpmSince(session, 2.0);
        DynamicAdunitConfig.setAllowDynamicAdunitIds("unit-a,unit-b,unit-c");

        // no failure yet: 2.0 x 3.0
        Business86012Helper.setInterFloorPriceBy86012("test", "unit-c", 0, 3.0, 3.0, 1, 2, 0.9, 0.5, callback);
        assertEquals(6.0, callback.floor, 1e-9);

        // two failures, low step 1 with 0.9: 6.0 x 0.9 x 0.9
        Business86012Helper.setInterFloorPriceBy86012("test", "unit-c", 2, 3.0, 3.0, 1, 2, 0.9, 0.5, callback);
        assertEquals(4.86, callback.floor, 1e-9);

        // after two loads of unit-c the high step 2 with 0.5 applies: 6.0 x 0.5
        AdDataStore.updateInterUnitLoadSuccessCount(session, "unit-c");
        AdDataStore.updateInterUnitLoadSuccessCount(session, "unit-c");
        Business86012Helper.setInterFloorPriceBy86012("test", "unit-c", 2, 3.0, 3.0, 1, 2, 0.9, 0.5, callback);
        assertEquals(3.0, callback.floor, 1e-9);
    }
}
