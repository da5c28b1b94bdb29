/*
 * Parses per-format limits on repeated ad requests from a price JSON into static ints that start
 * at 5. It also records the experiment labels in the isExtraAbtest and rvExtraAbtest fields
 * inherited from BundleCheckResult. parseInsert reads the interstitial object and parseReward
 * reads the reward object. Each ignores null input, keeps old values for absent keys and sends
 * JSON errors to ExceptionReporter.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.BundleCheckResult;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析 多次请求次数限制
 */
public abstract class ExtraMultiCountParser extends BundleCheckResult {

    /**
     * Stays 5 until is_max_multi_count is parsed. The parsed value is stored as given, so 0 or a
     * negative number is kept.
     */
    public static int maxMultiInterCount = 5;

    public static int maxMultiRewardCount = 5;

    public static void parseInsert(JSONObject adSources) {
        if (adSources == null) {
            return;
        }
        try {
            if (adSources.has("interstitial")) {
                JSONObject coupon = adSources.getJSONObject("interstitial");
                if (coupon.has("is_extra_abtest")) {
                    isExtraAbtest = coupon.getString("is_extra_abtest");
                }

                if (coupon.has("is_max_multi_count")) {
                    // getInt truncates a fractional value, so 3.9 becomes 3. It throws for
                    // non-numeric text, and by then the label above has already been written.
                    maxMultiInterCount = coupon.getInt("is_max_multi_count");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, isExtraAbtest:").append(isExtraAbtest)
                        .append(", isMaxMultiCount: ").append(maxMultiInterCount);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85008", "parseInsert");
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

                if (coupon.has("rv_max_multi_count")) {
                    // Same rules for the reward limit. A missing reward object leaves both the
                    // reward limit and rvExtraAbtest unchanged.
                    maxMultiRewardCount = coupon.getInt("rv_max_multi_count");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest)
                        .append(", rvMaxMultiCount: ").append(maxMultiRewardCount);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85008", "parseReward");
        }
    }
}
