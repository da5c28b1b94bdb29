package corridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ad.config.AEAlgorithm;
import app.ad.config.AECorridorSet;
import ad.corridor.setter.NoFloorCorridorSetter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import strategy.AdStrategy;

/**
 * A corridor as MaxFullScreenManager.createCorridor joins it: the cs_1000 template and an
 * algorithm state whose strategy pair the algorithm has filled.
 */
@RunWith(RobolectricTestRunner.class)
public class CorridorManagerTest {

    private static AEAlgorithm algorithm(String csStrategy) throws Exception {
        return new AEAlgorithm(new JSONObject().put("al_id", "al_test").put("al_action", "interrupt_load")
                .put("al_logic", new JSONObject().put("cs_strategy", csStrategy).put("cu_strategy", "")));
    }

    @Test
    public void ecpmStrategyWritesTheAlgorithmPriceIntoTheSetterCorridor() throws Exception {
        AECorridorSet set = new AECorridorSet(new JSONObject().put("cs_id", "cs_1000"));
        CorridorManager manager = new CorridorManager(
                new NoFloorCorridorSetter(set), null);
        AdStrategy state = new AdStrategy(algorithm("ecpm")) { };
        state.strategyPair.setInitialValue(6.0);
        state.strategyPair.setFinalValue(1.2);
        state.strategyPair.setBias(5.0);
        manager.setCorridorState(state);

        AECorridorSet result = manager.getInsertCorridorSet();

        assertSame(set, result);
        assertEquals(6.0, result.weight, 1e-9);
        assertEquals(1.2, result.minLimit, 1e-9);
        assertEquals(5.0, result.baseValue, 1e-9);
    }

    @Test
    public void interruptLoadHandsTheHeldLoadToTheStateWhichRunsIt() throws Exception {
        CorridorManager manager = new CorridorManager(null, null);
        final boolean[] loaded = {false};
        assertFalse(manager.isCorridorReady());

        manager.setCorridorState(new AdStrategy(algorithm("")) { });
        assertEquals("interrupt_load", manager.getCorridorInfo().getAlAction());
        manager.onCorridorLoaded("unit-4", () -> loaded[0] = true);

        assertTrue(loaded[0]);
    }
}
