package abtest2;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import abtest.AbTestConfigManager;

/**
 * A/B experiment helper for the 9a win-streak push plan: the experiment's group (e.g.
 * "WinPush2_ls013") names the plan's way number (ls006–ls014). loadConfig saves it (initData) from
 * the stored way numbers at the start, and Push9a adopts the saved number at launch. Nothing is
 * saved until then, so the result is "" before the first group.
 */
public class WinPush2ABHelper extends GarvaVexBaseABHelper {

    private static final String KEY_SAVED_WAY_NUM = "key_win_push2_way_num";

    private static final WinPush2ABHelper INSTANCE = new WinPush2ABHelper();

    public static WinPush2ABHelper getInstance() {
        return INSTANCE;
    }

    private WinPush2ABHelper() {
    }

    /**
     * Hands this experiment's group in the stored way numbers (s_ab_test_json) to initData; without
     * one the saved number stays.
     */
    public void loadConfig() {
        JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
        JSONObject abChildJson = abConfig == null ? null : abConfig.optJSONObject(getABTestKey());
        if (abChildJson != null && abChildJson.has(getWayNumKey())) {
            initData(abChildJson.optString(getWayNumKey()), abChildJson);
        }
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        String group = innerKey == null ? "" : innerKey;
        VSPUtils.getInstance().getMmkv().putString(KEY_SAVED_WAY_NUM, group.substring(group.lastIndexOf('_') + 1));
    }

    public String getSavedWayNum() {
        return VSPUtils.getInstance().getMmkv().getString(KEY_SAVED_WAY_NUM, "");
    }

    @Override
    protected String setPlaceholderLayer() {
        return "WinPush2_0";
    }

    @Override
    protected boolean setEnable() {
        return true;
    }

    @Override
    protected String setAbTestKey() {
        return "WinPush2";
    }

    @Override
    protected String setCurrentTypeName() {
        return "WinPush2ABHelper";
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }
}
