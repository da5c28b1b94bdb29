/*
 * Holds the ecpm threshold switch for interstitial and reward ads, filled by parseEcpmThreshold2
 * from a local extra JSON config and read by the two open checks. Each check needs a stored flag
 * (default true), a non-empty ab-test string that the matching FeatureFlags2 set accepts, and a
 * switch equal to 1. Until parsing sets them, the empty strings and zero switches keep both checks
 * false.
 */
package app.extra;

import app.flags.FeatureFlags2;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description ecpm 阈值开关
 */
public abstract class ExtraEcpmThresholdHelper {

    private static String interstitialAbtest = "";
    /**
     * Only the value 1 opens the threshold; optInt gives 0 for a missing or non-numeric key, which
     * keeps it closed.
     */
    private static int interstitialSwitch = 0;
    private static String rewardAbtest= "";
    private static int rewardSwitch = 0;

    public static boolean isInterstitialThresholdOpen() {
        // Short-circuit order: the stored flag is read first, and the feature-flag set is
        // consulted only for a non-empty ab-test string.
        return VSPUtils.getInstance().getBoolean2("is_open_ecpm_threshold", true)
                && StringUtils.isNotEmpty(interstitialAbtest)
                && FeatureFlags2.matchesFsSetC(interstitialAbtest)
                && interstitialSwitch == 1;
    }

    public static boolean isRewardThresholdOpen() {
        return VSPUtils.getInstance().getBoolean2("is_open_ecpm_threshold", true)
                && StringUtils.isNotEmpty(rewardAbtest)
                && FeatureFlags2.matchesRvSetC(rewardAbtest)
                && rewardSwitch == 1;

    }


    public static void parseEcpmThreshold2(JSONObject extraLocalJson) {
        try {
            if (extraLocalJson != null) {
                JSONObject extraThresholdJson = extraLocalJson.optJSONObject("extra_threshold_switch");
                if (extraThresholdJson != null) {
                    // Each sub-object is optional and updated on its own, so a config with only a
                    // reward part leaves the interstitial values from an earlier parse.
                    JSONObject interstitialJson = extraThresholdJson.optJSONObject("interstitial");
                    if (interstitialJson != null) {
                        interstitialAbtest = interstitialJson.optString("base_abtest");
                        interstitialSwitch= interstitialJson.optInt("is_threshold_switch");
                    }
                    JSONObject rewardJson = extraThresholdJson.optJSONObject("reward");
                    if (rewardJson != null) {
                        rewardAbtest= rewardJson.optString("base_abtest");
                        // The reward switch is read from a different key than the interstitial
                        // one.
                        rewardSwitch= rewardJson.optInt("rv_threshold_switch");
                    }
                }

            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraEcpmThresholdHelper-parseEcpmThreshold()   ecpm 阈值 插屏-abtest:")
                        .append(interstitialAbtest)
                        .append(",switch:")
                        .append(interstitialSwitch)
                        .append("| 激励-abtest:")
                        .append(rewardAbtest)
                        .append(",switch:")
                        .append(rewardSwitch);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraEcpmThresholdHelper", "parseEcpmThreshold");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraEcpmThresholdHelper-parseEcpmThreshold()   ecpm 阈值 解析异常,e").append(e.getMessage());
            }
        }
    }


}
