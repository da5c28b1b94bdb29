/*
 * Drives the global Cocos2d-x touch-optimization flag from the OPTA19 experiment through a lazily
 * created singleton. applyTouchOptimization() reads the variant under the test key and way-number
 * key of the loaded A/B config, and it writes Cocos2dxHelper.enableTouchOptimization whenever that
 * lookup succeeds. initData() does nothing. Lookup failures are reported to ExceptionReporter.
 */
package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

/**
 * A/B 实验辅助类：
 * - A19：触控优化开关
 */
public class TouchOptimizationAbHelper extends GarvaVexBaseABHelper {

    private TouchOptimizationAbHelper() {
    }

    @Override
    protected String setPlaceholderLayer() {
        return "OPTA19_7665";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTA19";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf76th6Helper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        // no-op
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    /**
     * The holder class is initialised only on the first getInstance(), which builds the sole
     * instance.
     */
    private abstract static class TouchHolder {
        private static final TouchOptimizationAbHelper instance = new TouchOptimizationAbHelper();

        static TouchOptimizationAbHelper get() {
            return instance;
        }
    }

    public static TouchOptimizationAbHelper getInstance() {
        return TouchHolder.get();
    }

    public void applyTouchOptimization() {
        try {
            String abTestKey = getABTestKey();
            String wayNum = getWayNumKey();
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            // A missing config or missing key returns without writing the flag, so it keeps
            // whatever value it already had.
            if (abConfig == null || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }
            String innerKey = abChildJson.getString(wayNum);
            new StringBuilder().append("Perf76th6Helper ").append(abTestKey).append("=").append(innerKey);
            // Every variant that is found writes the flag. 7662 or 7663 set it true, and anything
            // else, including the placeholder 7665, sets it false.
            switch (innerKey) {
                case "OPTA19_7662":
                case "OPTA19_7663":
                    Cocos2dxHelper.enableTouchOptimization = true;
                    break;
                default:
                    Cocos2dxHelper.enableTouchOptimization = false;
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf76th6Helper",
                    "localData");
        }
    }
}
