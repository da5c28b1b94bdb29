/*
 * Holds the OPTK12 experiment as a lazily created singleton whose private constructor turns the
 * static enabled flag on, so that flag reads false until getInstance() is first called.
 * loadConfig() looks up the variant string under the test key and then the way-number key of the
 * A/B config, and maps it to a static tier. initData() fires the intervention-finished callback
 * through runIntervene(), which disarms itself so the callback is sent once. Failures in either
 * path go to ExceptionReporter instead of propagating.
 */
package app.abtest;

import com.fenletra.sdk.analysis.AdqJsonBuilder;

import abtest.AbTestConfigManager;
import app.abtest2.AbTestHelper;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * A/B 实验辅助类：OPTK12 分档
 */
public class ExposureAbHelper extends AbTestHelper {

    /**
     * Cleared after the first callback, and while it is false runIntervene() does nothing.
     */
    public static boolean interveneArmed = true;
    public static boolean enabled;
    /**
     * Set to 0 for variants 7311/7312 and to 1 for 7313/7314, and any other variant leaves its
     * previous value.
     */
    public static int tier;

    @Override
    protected String setPlaceholderLayer() {
        return "OPTK12_7315";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTK12";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf73th1Helper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        try {
            if (enabled) {
                runIntervene();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf73th1Helper",
                    "initData");
            e.printStackTrace();
        }
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    /**
     * Writes a static flag, so enabled becomes true as a side effect of the holder building the
     * instance.
     */
    private ExposureAbHelper() {
        enabled = true;
    }

    public void loadConfig() {
        if (!enabled) {
            return;
        }
        String abTestKey = getABTestKey();
        String wayNum = getWayNumKey();
        try {
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            // A missing config or missing test key returns early and leaves tier untouched.
            if (null == abConfig || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }
            String abKey = abChildJson.getString(wayNum);
            // For example, a way-number value of "OPTK12_7313" sets tier to 1.
            applyTier(abKey);

        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf73th1Helper",
                    "localData");
        }
    }

    private void applyTier(String innerKey) {
        switch (innerKey) {
            case "OPTK12_7311":
            case "OPTK12_7312":
                tier = 0;
                break;
            case "OPTK12_7313":
            case "OPTK12_7314":
                tier = 1;
                break;
            default:
                break;
        }
    }

    /**
     * The nested holder is initialised only on the first get(), which is when the single instance
     * is built.
     */
    private abstract static class ExposureHolder {
        private static final ExposureAbHelper instance = new ExposureAbHelper();

        static ExposureAbHelper get() {
            return instance;
        }
    }

    public static ExposureAbHelper getInstance() {
        return ExposureHolder.get();
    }

    /**
     * 触发干预探针
     */
    public void runIntervene() {
        if (!enabled) {
            return;
        }
        if (!interveneArmed) {
            return;
        }
        onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
        interveneArmed = false;
    }
}
