/*
 * Holds the OPTA15 experiment as a singleton that turns on an instance flag when the config
 * assigns one of two variants. enableFromConfig() reads the variant string under the test key and
 * then the way-number key, and it sets enabled for OPTA15_7412 or OPTA15_7413. isEnabled() exposes
 * the result. initData() calls runIntervene() unconditionally, and that method fires the
 * intervention-finished callback only while the static interveneArmed flag is true, clearing the
 * flag afterwards.
 */
package app.abtest;

import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：OPTA15
 */
public class InterveneAbHelper extends GarvaVexBaseABHelper {

    public static boolean tracked = false;

    /**
     * This static field has no initializer, so it starts false. runIntervene() needs it to be true
     * and resets it to false after firing.
     */
    public static boolean interveneArmed;

    /**
     * Only moves from false to true, and nothing in this class sets it back.
     */
    private boolean enabled = false;

    @Override
    protected String setPlaceholderLayer() {
        return "OPTA15_7415";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTA15";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf74th2Helper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        try {
            runIntervene();
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf74th2Helper",
                    "initData");
        }
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    private InterveneAbHelper() {
        // no-op
    }

    private abstract static class InterveneHolder {
        private static final InterveneAbHelper instance = new InterveneAbHelper();

        static InterveneAbHelper get() {
            return instance;
        }
    }

    public static InterveneAbHelper getInstance() {
        return InterveneHolder.get();
    }

    public boolean isEnabled() {
        return enabled;
    }
    /**
     * 触发干预探针
     */
    public void runIntervene() {
        if (!interveneArmed) {
            return;
        }
        onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
        interveneArmed = false;
    }

    public void enableFromConfig() {
        try {
            String abTestKey = getABTestKey();
            String wayNum = getWayNumKey();
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            // An absent config, test key or way-number entry returns early and leaves enabled
            // unchanged.
            if (abConfig == null || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }
            String innerKey = abChildJson.getString(wayNum);
            new StringBuilder().append("AdQBaseABHelper ").append(abTestKey).append("=").append(innerKey);
            switch (innerKey) {
                case "OPTA15_7412":
                case "OPTA15_7413":
                    enabled = true;
                    break;
                // Any other variant, including the placeholder OPTA15_7415, leaves enabled as it
                // was.
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf74th2Helper",
                    "localData");
        }
    }
}
