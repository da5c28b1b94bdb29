package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：TalneTix38. Nothing assigns this helper a group, so its settings are those outside the experiment.
 */
public class TalneTix38BannerAutoJumpHelper extends GarvaVexBaseABHelper {

    /** A banner jump this soon (ms) after a touch in the banner counts as a click. */
    private volatile long delayTime = 500L;

    public long getDelayTime() {
        return delayTime;
    }

    private static final TalneTix38BannerAutoJumpHelper INSTANCE = new TalneTix38BannerAutoJumpHelper();

    public static TalneTix38BannerAutoJumpHelper getInstance() {
        return INSTANCE;
    }

    private TalneTix38BannerAutoJumpHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "TalneTix38_0";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "TalneTix38";
    }

    @Override
    protected String setCurrentTypeName() {
        return "TalneTix38BannerAutoJumpHelper";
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
