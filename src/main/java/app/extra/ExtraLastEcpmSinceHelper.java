/*
 * Resets stored last-shown eCPM values in PrefsManager for interstitial and rewarded ads at day or
 * session boundaries. parseExtra must run first: it fills three private fields per format from the
 * "interstitial" and "reward" objects. The four reset methods read those fields and run
 * FeatureFlags2 checks on the stored base_abeach. Day resets also need ad info whose is_first is
 * 1, while session resets do not read their argument; every method reports its own exceptions.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags2;

import org.json.JSONObject;

public abstract class ExtraLastEcpmSinceHelper {

    /**
     * Null until parseExtra sees an "interstitial" object; the isNotEmpty checks keep the reset
     * methods inert before that.
     */
    private static String interBaseAbEach;//base_abeach
    /**
     * False by default, so no day reset happens before config arrives.
     */
    private static boolean interCrossDayClear;//插屏广告是否跨天清除
    private static boolean interCrossSessionClear;//插屏广告是否跨Session清除
    private static String rewardBaseAbEach;//base_abeach
    private static boolean rewardCrossDayClear;//激励视频广告是否跨天清除
    private static boolean rewardCrossSessionClear;//激励视频广告是否跨Session清除

    /**
     * Resets only when all of these hold: the day flag is on, the stored A/B value is non-empty
     * and passes matchesFsSetD, and the ad info has is_first. Example: is_first 1 writes 0.0,
     * while is_first 0 or a non-numeric value (optInt default 0) does nothing.
     */
    public static void crossDaySetInterLastEcpmSince(JSONObject mAdInfoJson) {
        try {
            if (interCrossDayClear && StringUtils.isNotEmpty(interBaseAbEach) && FeatureFlags2.matchesFsSetD(interBaseAbEach)
                    && mAdInfoJson != null && mAdInfoJson.has("is_first")) {
                int isFirst = mAdInfoJson.optInt("is_first", 0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isFirst:").append(isFirst);
                }
                if (isFirst == 1) {
                    if (DebugFlags.verboseLogging) {
                    }
                    // Passes the current threshold value, as text, together with 0.0.
                    PrefsManager.setInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0.0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraLastEcpmSinceHelper", "crossDaySetInterLastEcpmSince");
        }
    }

    /**
     * Reward counterpart of crossDaySetInterLastEcpmSince, using the reward day flag and
     * matchesRvSetD.
     */
    public static void crossDaySetRewardLastEcpmSince(JSONObject mAdInfoJson) {
        try {
            if (rewardCrossDayClear && StringUtils.isNotEmpty(rewardBaseAbEach) && FeatureFlags2.matchesRvSetD(rewardBaseAbEach)
                    && mAdInfoJson != null && mAdInfoJson.has("is_first")) {
                int isFirst = mAdInfoJson.optInt("is_first", 0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isFirst:").append(isFirst);
                }
                if (isFirst == 1) {
                    if (DebugFlags.verboseLogging) {
                    }
                    PrefsManager.setRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0.0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraLastEcpmSinceHelper", "crossDaySetRewardLastEcpmSince");
        }
    }

    /**
     * The reset depends only on the session flag, the stored A/B value and matchesFsSetE, so it
     * fires on each call while those hold.
     */
    public static void crossSessionSetInterLastEcpmSince(JSONObject mAdInfoJson) {
        try {
            if (interCrossSessionClear && StringUtils.isNotEmpty(interBaseAbEach) && FeatureFlags2.matchesFsSetE(interBaseAbEach)) {
                if (DebugFlags.verboseLogging) {
                }
                PrefsManager.setInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0.0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraLastEcpmSinceHelper", "crossSessionSetInterLastEcpmSince");
        }
    }

    /**
     * Reward counterpart of the session reset, gated by matchesRvSetE.
     */
    public static void crossSessionSetRewardLastEcpmSince(JSONObject mAdInfoJson) {
        try {
            if (rewardCrossSessionClear && StringUtils.isNotEmpty(rewardBaseAbEach) && FeatureFlags2.matchesRvSetE(rewardBaseAbEach)) {
                if (DebugFlags.verboseLogging) {
                }
                PrefsManager.setRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), 0.0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraLastEcpmSinceHelper", "crossSessionSetRewardLastEcpmSince");
        }
    }

    /**
     * A null input returns early with fields unchanged. Each format block replaces all three of
     * its fields, so a missing inner key resets its field to "" or false rather than keeping the
     * old value.
     */
    public static void parseExtra(JSONObject json) {
        if (json == null) return;
        try {
            //	"interstitial": {
            //	"base_abeach": "",
            //	"is_cross_day_clear": true,
            //	"is_cross_session_clear": false
            //},
            if (json.has("interstitial")) {
                // getJSONObject throws if "interstitial" is not an object; the catch then skips
                // the reward block too, so the reward settings keep earlier values.
                JSONObject interstitialJson = json.getJSONObject("interstitial");
                interBaseAbEach = interstitialJson.optString("base_abeach");
                interCrossDayClear = interstitialJson.optBoolean("is_cross_day_clear");
                interCrossSessionClear = interstitialJson.optBoolean("is_cross_session_clear");

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("base_abeach:").append(interBaseAbEach)
                    .append(", is_cross_day_clear:").append(interCrossDayClear)
                    .append(", is_cross_session_clear:").append(interCrossSessionClear);
                }
            }

            //	"reward": {
            //	"base_abeach": "",
            //	"rv_cross_day_clear": true,
            //	"rv_cross_session_clear": false
            //}
            if (json.has("reward")) {
                JSONObject rvtJson = json.getJSONObject("reward");
                rewardBaseAbEach = rvtJson.optString("base_abeach");
                // The reward flags use rv_-prefixed keys, unlike the interstitial block's is_
                // keys.
                rewardCrossDayClear = rvtJson.optBoolean("rv_cross_day_clear");
                rewardCrossSessionClear = rvtJson.optBoolean("rv_cross_session_clear");

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("base_abeach:").append(rewardBaseAbEach)
                    .append(", rv_cross_day_clear:").append(rewardCrossDayClear)
                    .append(", rv_cross_session_clear:").append(rewardCrossSessionClear);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraLastEcpmSinceHelper", "parseExtra");
        }
    }
}
