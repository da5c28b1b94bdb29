/*
 * Parses per-format eCPM thresholds and experiment labels the same way as
 * ExtraEcpmThresholdParser, but into its own separate static thresholds. Parsing one class
 * therefore never updates the other's thresholds, yet both write the same inherited isExtraAbtest
 * and rvExtraAbtest labels. parseInsert handles the interstitial object and parseReward the reward
 * object. Each ignores null input, keeps old values for absent keys and reports JSON errors to
 * ExceptionReporter.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.BundleCheckResult;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析 ecpm阈值 abtest列表
 */
public abstract class ExtraEcpmThresholdParserAlt extends BundleCheckResult {

    /**
     * Both thresholds start at 0.0 and change only when the matching is_ or rv_ threshold key is
     * present.
     */
    public static double ecpmThresholdInter = 0.00;

    public static double ecpmThresholdReward = 0.00;
    public static void parseInsert(JSONObject adSources) {
        if (adSources == null) {
            return;
        }
        try {
            if (adSources.has("interstitial")) {
                JSONObject coupon = adSources.getJSONObject("interstitial");
                if (coupon.has("is_extra_abtest")) {
                    // The label is written before the threshold, so a non-numeric threshold throws
                    // only after the shared label has already changed.
                    isExtraAbtest = coupon.getString("is_extra_abtest");
                }

                if (coupon.has("is_ecpm_threshold")) {
                    ecpmThresholdInter = coupon.getDouble("is_ecpm_threshold");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, isExtraAbtest:").append(isExtraAbtest)
                        .append(", isEcpmThreshold: ").append(ecpmThresholdInter);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82119", "parseInsert");
        }
    }

    public static void parseReward(JSONObject adSources) {
        if (adSources == null) {
            return;
        }
        try {
            if (adSources.has("reward")) {
                JSONObject coupon = adSources.getJSONObject("reward");
                if (coupon.has("rv_extra_abtest")) {
                    rvExtraAbtest = coupon.getString("rv_extra_abtest");
                }

                if (coupon.has("rv_ecpm_threshold")) {
                    // getDouble accepts numbers or numeric text, so "2" becomes 2.0. Other text
                    // throws and is reported below.
                    ecpmThresholdReward = coupon.getDouble("rv_ecpm_threshold");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest)
                        .append(", rvEcpmThreshold: ").append(ecpmThresholdReward);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82119", "parseReward");
        }
    }
}
