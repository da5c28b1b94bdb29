/*
 * Holds the OPTA13 stack-trace experiment as a singleton whose settings stay at their defaults
 * until loadConfig() runs. loadConfig() returns early when the stored "catch_exception" preference
 * is false. Otherwise it reads the variant from the nested A/B config and, for two variants, turns
 * tracing on with a level and rate taken from the same JSON object. Callers read the outcome
 * through the three getters, which report false and 0 before a successful load.
 */
package app.abtest;

import com.fenletra.sdk.garvavex.v2base.GarvaVexBaseABHelper;

import abtest.AbTestConfigManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

/**
 * A/B 实验（A13）：异常采集堆栈层级控制
 */
public class StackTraceAbHelper extends GarvaVexBaseABHelper { // Perf71th5Helper

    /**
     * Read once when the singleton is constructed, with true passed as the second argument.
     * Because the field is final, later preference changes are not seen.
     */
    private final boolean catchExceptions = VSPUtils.getInstance().getBoolean2("catch_exception", true);

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public int getStackTraceLevel() {
        return stackTraceLevel;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 是否采集堆栈
     */
    private boolean traceEnabled = false;

    /**
     * 堆栈层级
     */
    private int stackTraceLevel;

    /**
     * Stays 0 unless a tracing variant is loaded, and then defaults to 1 when "rate" is absent.
     */
    private int sampleRate;

    @Override
    protected void initData(String innerKey, JSONObject arg) {
        // no-op
    }

    @Override
    protected String setPlaceholderLayer() {
        return "OPTA13_7145";
    }

    @Override
    protected boolean setEnable() { // false
        return false;
    }

    @Override
    protected String setAbTestKey() {
        return "OPTA13";
    }

    @Override
    protected String setCurrentTypeName() {
        return "Perf71th5Helper";
    }

    @Override
    protected String getWayNumKey() {
        return S_OPT_WAY_NUM;
    }

    private StackTraceAbHelper() {
        // no-op
    }

    private abstract static class StackTraceHolder {
        private static final StackTraceAbHelper instance = new StackTraceAbHelper();

        static StackTraceAbHelper get() {
            return instance;
        }
    }

    public static StackTraceAbHelper getInstance() {
        return StackTraceHolder.get();
    }

    public void loadConfig() {
        try {
            if (!catchExceptions) {
                return;
            }
            String abTestKey = getABTestKey();
            String wayNum = getWayNumKey();
            JSONObject abConfig = AbTestConfigManager.getInstance().loadAbTestJson();
            // A missing config or missing key returns with tracing left off.
            if (null == abConfig || !abConfig.has(abTestKey)) {
                return;
            }
            JSONObject abChildJson = abConfig.optJSONObject(abTestKey);
            if (abChildJson == null || !abChildJson.has(wayNum)) {
                return;
            }
            String abKey = abChildJson.getString(wayNum);
            new StringBuilder().append("AdQBaseABHelper ").append(abTestKey).append("=").append(abKey);
            // For example, variant OPTA13_7142 with {"stackTraceLevel":8} yields level 8 and rate
            // 1. Other variants leave every field unchanged.
            if ("OPTA13_7142".equals(abKey)
                    || "OPTA13_7143".equals(abKey)) {
                traceEnabled = true;
                stackTraceLevel = abChildJson.optInt("stackTraceLevel", 5);
                sampleRate = abChildJson.optInt("rate", 1);
            }

        } catch (Exception ignored) {
        }
    }
}
