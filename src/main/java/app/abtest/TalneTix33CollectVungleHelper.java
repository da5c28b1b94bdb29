package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：TalneTix33. Nothing assigns this helper a group, so its settings are those outside the experiment.
 */
public class TalneTix33CollectVungleHelper extends GarvaVexBaseABHelper {

    /** Liftoff Monetize and Unity Ads info is looked at. */
    public static volatile boolean enabled = false;
    public static volatile boolean enableVungleInfo = false;
    public static volatile boolean enableUnityInfo = false;

    private static final TalneTix33CollectVungleHelper INSTANCE = new TalneTix33CollectVungleHelper();

    public static TalneTix33CollectVungleHelper getInstance() {
        return INSTANCE;
    }

    private TalneTix33CollectVungleHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "TalneTix33_0";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "TalneTix33";
    }

    @Override
    protected String setCurrentTypeName() {
        return "TalneTix33CollectVungleHelper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        // no-op
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }
}
