package app.floor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The interstitial corridor with a success step: with no show yet, the unit-2 load eCPM times the
 * unit's load factor, raised by the success step for each full run of successful loads.
 */
@RunWith(RobolectricTestRunner.class)
public class Business97006HelperTest {

    @Test
    public void successRunsRaiseTheLoadFactorByWholeSteps() throws Exception {
        VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), 0.0);
        AdPriceStore.insertLoadEcpm = 2.0;
        // network factors of 1 for every network type, so the run does not depend on the device
        ExtraMultiScopeHelper.parseBaseDataScope(new JSONObject("{\"unit-naos\": {\"floor_factor\": 1.5,"
                + " \"count\": 1, \"fail_factor\": 0.9, \"floor_factor_add\": 0.1, \"count2\": 2,"
                + " \"floor_factor_pow\": 1.0, \"floor_factor_pow2\": 1.0, \"floor_factor_pow3\": 1.0}}"));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final double[] floor = {Double.NaN};
        FloorPriceCallback callback = new FloorPriceCallback() {
            @Override
            public void onPriceCleared() {
                floor[0] = 0;
            }

            @Override
            public void onPriceSet(double d, double d2) {
                floor[0] = d2;
            }
        };

        // five successes in steps of two: 2.0 x (1.5 + 2 x 0.1)
        Business97006Helper.setInterFloorPrice("test", activity, "unit-naos", 0, 1, 3.5, 3.5, 0.9, 5, 2, 0.1,
                callback);
        assertEquals(3.4, floor[0], 1e-9);
    }
}
