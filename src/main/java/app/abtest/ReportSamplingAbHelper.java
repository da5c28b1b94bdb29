/*
 * Applies the OPTE30 experiment to crash reporting. The config can tune the BugsnagSamplingManager
 * window and rate, and the variant sets the static reportEnabled switch. loadConfig() first copies
 * range-checked sampling values from the test's JSON object, then maps the variant without sending
 * any callback. initData() maps the variant it is given and, for a recognised variant, fires the
 * intervention-finished callback through runIntervene(), which fires at most once per instance.
 */
package app.abtest;

import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import apm.BugsnagSamplingManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * A lazily built singleton whose intervention flag is an instance field rather than a static one.
 */
public class ReportSamplingAbHelper extends GarvaVexBaseABHelper {

    private boolean interveneArmed = true;

    /**
     * Gates loadConfig(), initData() and runIntervene(), and it starts as true.
     */
    private boolean active = true;

    public static boolean reportEnabled = false;

    private void applySampling(JSONObject abChildJson) {
        // optInt gives 0 when the key is absent, which fails the 1–30 check below and keeps the
        // current window.
        int fullReportDays = abChildJson.optInt("full_report_days");
        // A missing key makes optDouble return NaN, and NaN fails both comparisons below, so the
        // rate is left alone.
        float sampleGrate = (float) abChildJson.optDouble("sample_grate");
        // For example, 7 days is applied, while 0 or 45 leave the existing window.
        if (fullReportDays > 0 && fullReportDays <= 30) {
            BugsnagSamplingManager.samplingWindowDays = fullReportDays;
        }
        // The bounds are inclusive, so 0.0 and 1.0 are accepted and 1.2 is ignored.
        if (sampleGrate >= 0 && sampleGrate <= 1.0f) {
            BugsnagSamplingManager.sampleRate = sampleGrate;
        }
    }

    /**
     * forceClose is true only when called from initData. loadConfig passes false, so config
     * reloads never send the callback.
     */
    private void applyReportMode(String innerKey, boolean forceClose) {
        switch (innerKey) {
            case "OPTE30_7711":
            case "OPTE30_7712":
                reportEnabled = true;
                if (forceClose) {
                    runIntervene();
                }
                break;

            case "OPTE30_7713":
            case "OPTE30_7714":
                reportEnabled = false;
                if (forceClose) {
                    runIntervene();
                }
                break;
            // Unknown variants, such as the placeholder OPTE30_7715, change nothing and send no
            // callback.
            default:
                break;
        }
    }

    @Override
    protected String setPlaceholderLayer() {
        return "OPTE30_7715";
    }

    @Override
    protected boolean setEnable() {
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTE30";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf77th1Helper";
    }

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        try {
            if (active) {
                applyReportMode(innerKey, true);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf77th1Helper",
                    "initData");
        }
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    private ReportSamplingAbHelper() {
        // no-op
    }

    private abstract static class ReportSamplingHolder {

        private static final ReportSamplingAbHelper instance = new ReportSamplingAbHelper();

        static ReportSamplingAbHelper get() {
            return instance;
        }
    }

    public static ReportSamplingAbHelper getInstance() {
        return ReportSamplingHolder.get();
    }


    /**
     * 触发干预探针
     */
    private void runIntervene() {
        if (!active) {
            return;
        }
        if (!interveneArmed) {
            return;
        }
        onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
        interveneArmed = false;
    }

    public void loadConfig() {
        if (!active) {
            return;
        }
        String abTestKey = getABTestKey();
        String wayNum = getWayNumKey();
        try {
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            if (null == abConfig || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }
            // The sampling values are applied even when the variant turns out to be unrecognised.
            applySampling(abChildJson);
            String abKey = abChildJson.getString(wayNum);
            applyReportMode(abKey, false);
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/datatester/adquality/Perf77th1Helper",
                    "localData");
        }
    }
}
