package ad.corridor;

import static org.junit.Assert.assertEquals;

import app.ad.config.AECorridorUpdate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cu_1005 updater as CorridorManager drives it: consecutive load failures scale the corridor
 * by fail_factor once per `count` failures, a strategy limit replaces the factor, and a show
 * takes continue_fail_count_sub off the streak.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueFailCorridorUpdaterTest {

    @Test
    public void failureStreakScalesTheCorridorAndAShowShortensIt() throws Exception {
        AECorridorUpdate update = new AECorridorUpdate(new JSONObject().put("cu_id", "cu_1005")
                .put("cu_logic", new JSONObject().put("count", 2).put("fail_factor", 0.8)
                        .put("continue_fail_count_sub", 1)));
        ContinueFailCorridorUpdater updater = new ContinueFailCorridorUpdater(update);
        updater.setAdUnitId("unit-1005");

        assertEquals(1.0, updater.updateInsertCorridor().scaleFactor, 1e-9);
        for (int i = 0; i < 4; i++) {
            updater.onAdLoadFailed("unit-1005", null, i);
        }
        // 4 failures in steps of 2: 0.8 twice
        assertEquals(0.64, updater.updateInsertCorridor().scaleFactor, 1e-9);

        // an "inner_rate" strategy hands its limit in place of the configured factor
        updater.setClicked(true);
        updater.setPrice(0.5);
        assertEquals(0.25, updater.updateRewardCorridor().scaleFactor, 1e-9);

        // a show takes one failure off: 3 failures make one step
        updater.onInsertEveryAdRevenue(null);
        assertEquals(0.5, updater.updateInsertCorridor().scaleFactor, 1e-9);
    }
}
