package abtest;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

/**
 * The A/B experiment settings of the GarvaVex helpers: one JSON object keyed by experiment
 * (e.g. "OPTA13"), kept in the store. GarvaVexManager writes it from the A/B host's answer.
 */
public class AbTestConfigManager {

    static final String KEY_AB_TEST_JSON = "s_ab_test_json";

    private static final AbTestConfigManager INSTANCE = new AbTestConfigManager();

    private AbTestConfigManager() {
    }

    public static AbTestConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored object, or null when none is stored or it is not valid JSON.
     */
    public JSONObject loadAbTestJson() {
        String json = VSPUtils.getInstance().getStringOrDefault(KEY_AB_TEST_JSON, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
