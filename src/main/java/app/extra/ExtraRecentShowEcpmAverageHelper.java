/*
 * Holds per-format settings for a recent-show eCPM average, read from the "interstitial" and
 * "reward" objects of a config JSON: an A/B value, day and session clear flags, and a count of
 * recent ads. parseExtra writes the public static fields, and callers read them directly after it
 * has run.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraRecentShowEcpmAverageHelper {

    /**
     * The interstitial A/B value has no prefix, while the reward one is rewardBaseAbEach.
     */
    public static String baseAbEach;//base_abeach
    public static boolean interCrossDayClear;//插屏广告是否跨天清除
    public static boolean interCrossSessionClear;//插屏广告是否跨Session清除
    public static String rewardBaseAbEach;//base_abeach
    public static boolean rewardCrossDayClear;//激励视频广告是否跨天清除
    public static boolean rewardCrossSessionClear;//激励视频广告是否跨Session清除
    /**
     * Number of recent interstitial shows to use; 0 when the key is absent or not numeric.
     */
    public static int interRecentCount; //广告用于计算近期ECPM的广告们
    public static int rewardRecentCount; //广告用于计算近期ECPM的RV广告们

    /**
     * A null input returns early. Each block that is present overwrites all four of its fields, so
     * absent inner keys become "", false or 0. If the interstitial block throws, for example
     * because "interstitial" is not an object, the reward block is skipped and keeps its earlier
     * values.
     */
    public static void parseExtra(JSONObject json) {
        if (json == null) return;
        try {
            //	"interstitial": {
            //	"base_abeach": "",
            //	"is_cross_day_clear": true,
            //	"is_cross_session_clear": false,
            //	"count": 0
            //},
            if (json.has("interstitial")) {
                JSONObject interstitialJson = json.getJSONObject("interstitial");
                baseAbEach = interstitialJson.optString("base_abeach");
                interCrossDayClear = interstitialJson.optBoolean("is_cross_day_clear");
                interCrossSessionClear = interstitialJson.optBoolean("is_cross_session_clear");
                // optInt converts numeric text, e.g. "5" gives 5, and negative counts pass through
                // unchanged.
                interRecentCount = interstitialJson.optInt("count",0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("ExtraRecentShowEcpmAverageHelper base_abeach").append(":").append(baseAbEach)
                            .append(", ").append("is_cross_day_clear").append(":").append(interCrossDayClear)
                            .append(", ").append("is_cross_session_clear").append(":").append(interCrossSessionClear)
                            .append(",").append("insertRecentShowCount").append(": ").append(interRecentCount);
                }
            }
            //	"reward": {
            //	"base_abeach": "",
            //	"rv_cross_day_clear": true,
            //	"rv_cross_session_clear": false,
            //	"count": 0
            //}
            if (json.has("reward")) {
                JSONObject rvtJson = json.getJSONObject("reward");
                rewardBaseAbEach = rvtJson.optString("base_abeach");
                rewardCrossDayClear = rvtJson.optBoolean("rv_cross_day_clear");
                // The reward block reads rv_-prefixed flag keys, unlike the interstitial block.
                rewardCrossSessionClear = rvtJson.optBoolean("rv_cross_session_clear");
                // Reward count defaults to 0 when missing, the same as the interstitial count.
                rewardRecentCount = rvtJson.optInt("count",0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("ExtraRecentShowEcpmAverageHelper base_abeach").append(":").append(rewardBaseAbEach)
                            .append(", ").append("rv_cross_day_clear").append(":").append(rewardCrossDayClear)
                            .append(", ").append("rv_cross_session_clear").append(":").append(rewardCrossSessionClear)
                            .append(",").append("rewardRecentShowCount").append(": ").append(rewardRecentCount);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraRecentShowEcpmAverageHelper", "parseExtra");
        }
    }
}
