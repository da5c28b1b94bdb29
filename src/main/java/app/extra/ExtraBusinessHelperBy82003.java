/*
 * Reads an A/B label and an eCPM threshold for the interstitial and reward scenes from a JSON
 * config. Labels go into inherited static fields and thresholds into the two public doubles here,
 * which start at 0.0; neither method calls a base class parse.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBusinessHelperBy82003 extends ExtraBusinessHelperByBase {

    public static double insertEcpmThreshold = 0.0d;
    public static double rewardEcpmThreshold = 0.0d;

    /**
     * A null argument fails the guard inside the try, so nothing is parsed but the verbose block
     * still runs.
     */
    public static void parseInsert3(JSONObject insertObj) {
        try {
            if ((insertObj != null) && insertObj.has("interstitial")) {
                // optJSONObject yields null when the value is not an object, so a string under
                // "interstitial" leaves both fields unchanged without an exception.
                JSONObject interstitialData = insertObj.optJSONObject("interstitial");
                if ((interstitialData != null) && interstitialData.has("is_extra_abtest")) {
                    isExtraAbtest = interstitialData.getString("is_extra_abtest");
                }
                if ((interstitialData != null) && interstitialData.has("is_ecpm_threshold")) {
                    // With the 0.0 fallback, a present but non-numeric value such as "abc"
                    // overwrites an earlier threshold with 0.0, while "1.5" gives 1.5.
                    insertEcpmThreshold = interstitialData.optDouble("is_ecpm_threshold", 0.0);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseInsert()   extra解析结果，is_ecpm_threshold:")
                        .append(insertEcpmThreshold).append(",isExtraAbtest:").append(isExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82003", "parseInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseInsert()   解析异常：").append(e.getMessage());
            }
        }
    }

    /**
     * Unlike parseInsert3, a null argument returns before the verbose block. A missing reward section
     * leaves both fields unchanged.
     */
    public static void parseReward3(JSONObject rewardObj) {
        if (rewardObj == null) return;
        try {
            if (rewardObj.has("reward")) {
                // Same null-on-non-object rule as the interstitial section.
                JSONObject rewardData = rewardObj.optJSONObject("reward");
                if ((rewardData != null) && rewardData.has("rv_extra_abtest")) {
                    rvExtraAbtest = rewardData.getString("rv_extra_abtest");
                }
                if ((rewardData != null) && rewardData.has("rv_ecpm_threshold")) {
                    // Same fallback: an unparseable rv_ecpm_threshold resets the reward threshold
                    // to 0.0.
                    rewardEcpmThreshold = rewardData.optDouble("rv_ecpm_threshold", 0.0);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseReward()   extra 解析结果，rv_ecpm_threshold:")
                        .append(rewardEcpmThreshold).append(",rvExtraAbtest:").append(rvExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82003", "parseReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseReward()   解析异常：").append(e.getMessage());
            }
        }
    }
}
