package abtest2;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

/**
 * A/B experiment helper for the 9a win-streak push plan: the experiment's group is the plan's way
 * number (ls006–ls014). It is saved when the group arrives (initData), and Push9a adopts the saved
 * number at launch. Nothing is saved until then, so the result is "" before the first group.
 */
public class WinPush2ABHelper extends GarvaVexBaseABHelper {

    private static final String KEY_SAVED_WAY_NUM = "key_win_push2_way_num";

    private static final WinPush2ABHelper INSTANCE = new WinPush2ABHelper();

    public static WinPush2ABHelper getInstance() {
        return INSTANCE;
    }

    private WinPush2ABHelper() {
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        VSPUtils.getInstance().getMmkv().putString(KEY_SAVED_WAY_NUM, innerKey == null ? "" : innerKey);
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
