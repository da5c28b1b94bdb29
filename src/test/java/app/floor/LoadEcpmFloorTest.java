package app.floor;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The adunit2 load eCPM that the insert loaders store under SetCorridorCommonHelper is the one
 * the 89013 corridor reads from AdPriceStore: with no show recorded, the floor is that eCPM times
 * the floor factor, stacked with the fail factor once per `count` failures.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadEcpmFloorTest {

    private final FloorRecorder callback = new FloorRecorder();

    @After
    public void clearStore() {
        AdPriceStore.insertLoadEcpm = 0.0;
    }

    @Test
    public void storedLoadEcpmSetsTheFloorAndFailuresLowerIt() {
        SetCorridorCommonHelper.insertLoadEcpm = 3.0;

        PriceCorridorHelper89013.setInsertPriceCorridors4("test", "unit-89013", 0, 0.5, 1.0, 3, 0.8, callback);
        assertEquals(1.5, callback.floor, 1e-9);

        // 6 failures in steps of 3: 0.8 twice
        PriceCorridorHelper89013.setInsertPriceCorridors4("test", "unit-89013", 6, 0.5, 1.0, 3, 0.8, callback);
        assertEquals(0.96, callback.floor, 1e-9);

        // a failed adunit2 load resets the stored eCPM, which clears the floor
        AdPriceStore.insertLoadEcpm = 0.0;
        PriceCorridorHelper89013.setInsertPriceCorridors4("test", "unit-89013", 0, 0.5, 1.0, 3, 0.8, callback);
        assertEquals(0.0, callback.floor, 1e-9);
    }
}
