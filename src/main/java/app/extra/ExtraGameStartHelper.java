/*
 * Holds a rewarded-video start delay parsed from "game_start_delay_sec.reward". It hands out the
 * delay only when the stored base_abeach equals one fixed value, and -1 otherwise.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraGameStartHelper {

    private static String rewardAbEach = "";//激励视频ab
    /**
     * -1 stands for no delay and is also the value when delay_sec is absent.
     */
    private static int rewardDelaySec = -1;//激励视频延时时间

    public static int getRewardDelaySec() {
        // Example: base_abeach "rv93008" with delay_sec 3 returns 3; any other A/B value returns
        // -1 even though a delay was parsed.
        return StringUtils.isEqual("rv93008", rewardAbEach) ? rewardDelaySec : -1;
    }

    public static void parseGameStartDelay2(JSONObject configJson) {
        if (configJson == null) return;
        try {
            JSONObject delayJson = configJson.optJSONObject("game_start_delay_sec");
            if (delayJson != null && delayJson.has("reward")) {
                JSONObject rewardJson = delayJson.optJSONObject("reward");
                if (rewardJson != null) {
                    // Both fields are overwritten together once a reward object exists; a missing
                    // base_abeach becomes "" and so disables the delay.
                    rewardAbEach = rewardJson.optString("base_abeach");
                    rewardDelaySec = rewardJson.optInt("delay_sec", -1);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseGameStartDelay()   sRewardAbEach:")
                        .append(rewardAbEach).append(",sRewardDelaySec:").append(rewardDelaySec);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraGameStartHelper", "parseGameStartDelay");
        }

    }
}
