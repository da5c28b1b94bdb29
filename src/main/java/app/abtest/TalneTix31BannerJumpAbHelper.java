package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：TalneTix31. Nothing assigns this helper a group, so its settings are those outside the experiment.
 */
public class TalneTix31BannerJumpAbHelper extends GarvaVexBaseABHelper {

    /** The banner auto-jump check runs and reports. */
    public static volatile boolean enableFlag = false;
    /** In the group that blocks a banner jump without a click. */
    public static volatile boolean isEnabled = false;
    /** Hosts a banner may open without a click, beside BannerAutoJumpUtil's own list. */
    public static final List<String> whiteList = new CopyOnWriteArrayList<>();

    private static final TalneTix31BannerJumpAbHelper INSTANCE = new TalneTix31BannerJumpAbHelper();

    public static TalneTix31BannerJumpAbHelper getInstance() {
        return INSTANCE;
    }

    private TalneTix31BannerJumpAbHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "TalneTix31_0";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "TalneTix31";
    }

    @Override
    protected String setCurrentTypeName() {
        return "TalneTix31BannerJumpAbHelper";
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
