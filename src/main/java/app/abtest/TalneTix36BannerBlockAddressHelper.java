package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：TalneTix36. Nothing assigns this helper a group, so its settings are those outside the experiment.
 */
public class TalneTix36BannerBlockAddressHelper extends GarvaVexBaseABHelper {

    private static final TalneTix36BannerBlockAddressHelper INSTANCE = new TalneTix36BannerBlockAddressHelper();

    public static TalneTix36BannerBlockAddressHelper getInstance() {
        return INSTANCE;
    }

    private TalneTix36BannerBlockAddressHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "TalneTix36_0";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "TalneTix36";
    }

    @Override
    protected String setCurrentTypeName() {
        return "TalneTix36BannerBlockAddressHelper";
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
