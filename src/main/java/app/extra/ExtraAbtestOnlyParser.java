/*
 * Copies only the experiment labels from the interstitial and reward objects into the static
 * isExtraAbtest and rvExtraAbtest fields inherited from BundleCheckResult. parseInsert and
 * parseReward are independent of each other. Each ignores null input, leaves its field unchanged
 * when the key is absent, and sends any JSON error to ExceptionReporter.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.BundleCheckResult;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 解析 extra中abtest列表
 */
public abstract class ExtraAbtestOnlyParser extends BundleCheckResult {

    public static void parseInsert(JSONObject adSources) {
        if (adSources == null) {
            return;
        }
        try {
            if (adSources.has("interstitial")) {
                JSONObject coupon = adSources.getJSONObject("interstitial");
                //只关注abtest
                if (coupon.has("is_extra_abtest")) {
                    // This writes the shared inherited static field, which the other parsers in
                    // this package also set, so whichever parser runs last decides the value.
                    isExtraAbtest = coupon.getString("is_extra_abtest");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, isExtraAbtest:").append(isExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82122", "parseInsert");
        }
    }

    public static void parseReward(JSONObject adSources) {
        if (adSources == null) {
            return;
        }
        try {
            if (adSources.has("reward")) {
                JSONObject coupon = adSources.getJSONObject("reward");
                //只关注abtest
                if (coupon.has("rv_extra_abtest")) {
                    // getString turns a non-string value, such as a number, into its text rather
                    // than failing.
                    rvExtraAbtest = coupon.getString("rv_extra_abtest");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy82122", "parseReward");
        }
    }
}
