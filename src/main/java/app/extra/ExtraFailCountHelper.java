/*
 * Parses per-format fail-count limits from a local extra JSON config into static fields and
 * exposes them only to a matching ab group. A getter returns the stored count when its ab-group
 * string equals one fixed code and 0 otherwise, so an unparsed or differently tagged config
 * disables the limit.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description 失败次数配置
 */
public abstract class ExtraFailCountHelper {

    private static int rewardFailCount = 0;
    private static String rewardAbeach = "";
    private static int interstitialFailCount = 0;
    private static String interstitialAbeach = "";

    public static int getRewardFailCount() {
        // Example: base_abeach "rv93007" with count 3 returns 3; any other string returns 0 even
        // when count is 3.
        if (StringUtils.isEqual("rv93007", rewardAbeach)) {
            return rewardFailCount;
        }
        return 0;
    }

    /**
     * Same gate as the reward getter, with its own fixed code.
     */
    public static int getInterstitialFailCount() {
        if (StringUtils.isEqual("fs96007", interstitialAbeach)) {
            return interstitialFailCount;
        }
        return 0;
    }

    public static void parseFailCount(JSONObject extraLocalJson) {
        if (extraLocalJson == null) return ;
        try {
            JSONObject failCountJson = extraLocalJson.optJSONObject("extra_fail_count");
            if (failCountJson != null) {
                if (failCountJson.has("reward")) {
                    JSONObject rvJson = failCountJson.optJSONObject("reward");
                    if (rvJson != null) {
                        // optString gives an empty string and optInt gives 0 for missing keys, so
                        // a present but empty reward object resets both values.
                        rewardAbeach = rvJson.optString("base_abeach");
                        rewardFailCount = rvJson.optInt("count");

                    }
                }
            }

            // The interstitial block is parsed independently of the reward block, so either may be
            // absent.
            if (failCountJson != null) {
                if (failCountJson.has("interstitial")) {
                    JSONObject fsJson = failCountJson.optJSONObject("interstitial");
                    if (fsJson != null) {
                        interstitialAbeach = fsJson.optString("base_abeach");
                        interstitialFailCount = fsJson.optInt("count");
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果, reward count:")
                        .append(rewardFailCount)
                        .append(",reward base_abeach: ")
                        .append(rewardAbeach)
                        .append(",interstitial count : ")
                        .append(interstitialFailCount)
                        .append(",reward base_abeach:")
                        .append(interstitialAbeach);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraFailCountHelper", "parseJson");
        }
    }
}
