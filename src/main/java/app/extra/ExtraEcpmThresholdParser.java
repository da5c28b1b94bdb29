/*
 * Parses per-format eCPM thresholds and experiment labels from a price JSON. parseInsert reads the
 * interstitial object and parseReward reads the reward object. Thresholds go into this class's own
 * static doubles, which default to 0.0. The labels go into the isExtraAbtest and rvExtraAbtest
 * fields inherited from BundleCheckResult, which the sibling parsers share. Absent keys keep their
 * previous values, and JSON errors go to ExceptionReporter.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.BundleCheckResult;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析 ecpm阈值 abtest列表
 */
public abstract class ExtraEcpmThresholdParser extends BundleCheckResult {
    /**
     * Stays 0.0 until a parse finds is_ecpm_threshold. getDouble also accepts a numeric string, so
     * "1.5" becomes 1.5.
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
                    // The label is stored before the threshold is read, so a bad threshold value
                    // throws only after the label has already changed.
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
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82019", "parseInsert");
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
                    // Same rules as the interstitial threshold: the value is read from
                    // rv_ecpm_threshold and is kept unchanged when that key is missing.
                    ecpmThresholdReward = coupon.getDouble("rv_ecpm_threshold");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest)
                        .append(", rvEcpmThreshold: ").append(ecpmThresholdReward);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82019", "parseReward");
        }
    }
}
