/*
 * Reads an A/B label plus a low and a high eCPM bound for the interstitial and reward scenes from
 * a JSON config. Labels go into inherited static fields and bounds into the four public doubles
 * here, which hold -1.0 until a config sets them. Fields change only for keys that are present, so
 * earlier values persist between calls.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBusinessHelperBy82012 extends ExtraBusinessHelperByBase {

    /**
     * Nothing here checks the order of a pair; low 5.0 with high 2.0 is stored as given.
     */
    public static double insertEcpmThresholdLow = -1.0;
    public static double insertEcpmThresholdHigh = -1.0;
    public static double rewardEcpmThresholdLow = -1.0;
    public static double rewardEcpmThresholdHigh = -1.0;

    /**
     * Strict getters are used, so a non-object section or a bound getDouble cannot convert throws;
     * the catch reports it and the keys after the failing one keep their old values, e.g. a low of
     * "abc" leaves both bounds unchanged.
     */
    public static void parseInsert(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            if (data.has("interstitial")) {
                JSONObject interstitialJson = data.getJSONObject("interstitial");
                if (interstitialJson.has("is_extra_abtest")) {
                    isExtraAbtest = interstitialJson.getString("is_extra_abtest");
                }
                if (interstitialJson.has("is_ecpm_threshold_low")) {
                    // getDouble also accepts a numeric string, so "1.5" stores 1.5.
                    insertEcpmThresholdLow = interstitialJson.getDouble("is_ecpm_threshold_low");
                }
                if (interstitialJson.has("is_ecpm_threshold_high")) {
                    insertEcpmThresholdHigh = interstitialJson.getDouble("is_ecpm_threshold_high");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果, isExtraAbtest:").append(isExtraAbtest)
                        .append(", isEcpmThresholdLow: ").append(insertEcpmThresholdLow).append(", isEcpmThresholdHigh: ").append(insertEcpmThresholdHigh);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82012", "parseInsert");
        }
    }

    /**
     * Same rules as parseInsert for the reward section: keys are read in the order abtest, low, high, and
     * the first failure stops the rest.
     */
    public static void parseReward(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            if (data.has("reward")) {
                JSONObject rewardJson = data.getJSONObject("reward");
                if (rewardJson.has("rv_extra_abtest")) {
                    rvExtraAbtest = rewardJson.getString("rv_extra_abtest");
                }
                if (rewardJson.has("rv_ecpm_threshold_low")) {
                    // A failure at this key leaves rewardEcpmThresholdHigh untouched, though
                    // rvExtraAbtest may already be updated.
                    rewardEcpmThresholdLow = rewardJson.getDouble("rv_ecpm_threshold_low");
                }
                if (rewardJson.has("rv_ecpm_threshold_high")) {
                    rewardEcpmThresholdHigh = rewardJson.getDouble("rv_ecpm_threshold_high");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest)
                        .append(", rvEcpmThresholdLow: ").append(rewardEcpmThresholdLow).append(", rvEcpmThresholdHigh: ").append(rewardEcpmThresholdHigh);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82012", "parseReward");
        }
    }
}
