package floor;

import static org.junit.Assert.assertEquals;

import app.floor.FloorRecorder;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 81016 corridor: a fresh load takes the eCPM times the base factor, capped by the ceiling
 * factor; a retry lowers the factor once per attempt but never below the floor factor.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceCorridorHelper81016Test {

    private final FloorRecorder callback = new FloorRecorder();

    @After
    public void clearHistory() {
        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
    }

    @Test
    public void retryLowersTheFactorDownToTheFloorFactor() {
        VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 2.0);

        PriceCorridorHelper81016.setRewardPriceCorridors("unit-81016", 3.0, 0.5, 2.0, 0.9, false, 0, callback);
        assertEquals(4.0, callback.floor, 1e-9);

        PriceCorridorHelper81016.setRewardPriceCorridors("unit-81016", 2.0, 0.5, 2.0, 0.9, true, 1, callback);
        assertEquals(2.0, callback.floor, 1e-9);

        PriceCorridorHelper81016.setRewardPriceCorridors("unit-81016", 2.0, 0.5, 2.0, 0.9, true, 3, callback);
        assertEquals(1.8, callback.floor, 1e-9);
    }
}
