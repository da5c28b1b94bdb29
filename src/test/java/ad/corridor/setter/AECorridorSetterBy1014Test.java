package ad.corridor.setter;

import static org.junit.Assert.assertEquals;

import app.ad.config.AECorridorSet;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cs_1014 template as CorridorManager drives it: the revenue of each shown ad sets the floor
 * of the next load of the same format, times the factor of its show-count range.
 */
@RunWith(RobolectricTestRunner.class)
public class AECorridorSetterBy1014Test {

    private static WAdConfig shown(double revenue) {
        WAdConfig config = new WAdConfig();
        config.adRevenue = revenue;
        return config;
    }

    @Test
    public void shownRevenueSetsTheNextFloorOfItsFormatOnly() throws Exception {
        AECorridorSet set = new AECorridorSet(new JSONObject().put("cs_id", "cs_1014")
                .put("cs_logic", new JSONObject().put("floor_factor", 1.5)));
        set.setStrategy("unit-1014");
        AECorridorSetterBy1014 setter = new AECorridorSetterBy1014(set);

        setter.onInsertEveryAdRevenue(shown(0.002));
        setter.onRewardEveryAdRevenue(shown(0.010));

        AECorridorSet insert = setter.getInsertCorridorSet();
        assertEquals(2.0, insert.baseValue, 1e-9);
        // no show-count range configured: the range factor falls back to 2.5
        assertEquals(2.5, insert.minLimit, 1e-9);
        assertEquals(5.0, insert.weight, 1e-9);

        AECorridorSet reward = setter.getRewardCorridorSet();
        assertEquals(10.0, reward.baseValue, 1e-9);
        assertEquals(25.0, reward.weight, 1e-9);
    }

    @Test
    public void strategyFactorReplacesTheTemplateFactor() throws Exception {
        AECorridorSet set = new AECorridorSet(new JSONObject().put("cs_id", "cs_1014")
                .put("cs_logic", new JSONObject()));
        set.setStrategy("unit-1014-b");
        AECorridorSetterBy1014 setter = new AECorridorSetterBy1014(set);
        setter.onInsertEveryAdRevenue(shown(0.004));

        setter.setFactorMode(true);
        setter.setFactorValue(1.2);

        assertEquals(4.8, setter.getInsertCorridorSet().weight, 1e-9);
    }
}
