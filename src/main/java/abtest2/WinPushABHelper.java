package abtest2;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import org.json.JSONObject;

/**
 * A/B experiment helper for the nine-phase win-streak push plan. Push9Dispatcher reports through
 * it (onAdQInterveneExecuteFinish) when it assigns an ls plan.
 */
public class WinPushABHelper extends GarvaVexBaseABHelper {

    private static final WinPushABHelper INSTANCE = new WinPushABHelper();

    public static WinPushABHelper getInstance() {
        return INSTANCE;
    }

    private WinPushABHelper() {
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "WinPush_0";
    }

    @Override
    protected boolean setEnable() {
        return true;
    }

    @Override
    protected String setAbTestKey() {
        return "WinPush";
    }

    @Override
    protected String setCurrentTypeName() {
        return "WinPushABHelper";
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }
}
