/*
 * Stores two delay-check configs from a config JSON, one for interstitials and one for rewarded
 * video, each as the raw JSON object plus its base_abeach string. The two parse methods set
 * separate fields and report any exception instead of throwing.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraDelayCheckLoadStatusHelper {

    /**
     * The whole sub-object is kept so callers can read keys beyond is_base_abeach. It is null
     * until parsed, and becomes null if the key exists but holds a non-object.
     */
    public static JSONObject interDelayCheckJson; //插屏延时检查配置
    public static String interDelayCheckBaseAbEach;

    public static JSONObject rvDelayCheckJson; // 激励视频延时检查配置
    public static String rvDelayCheckBaseAbEach;

    /**
     * json is not null-checked, so a null argument throws NullPointerException, which the catch
     * reports.
     */
    public static void parseIsDelayCheck(JSONObject json) {
        try {
            if (json.has("is_delay_check_status_time_71027")) {
                interDelayCheckJson = json.optJSONObject("is_delay_check_status_time_71027");
                // When the new object lacks is_base_abeach, the A/B string keeps its earlier value
                // even though the object was replaced.
                if (interDelayCheckJson != null && interDelayCheckJson.has("is_base_abeach")) {
                    interDelayCheckBaseAbEach = interDelayCheckJson.optString("is_base_abeach");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ").append(",isDelayCheckLoadStatusTime:").append(interDelayCheckJson);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy71027", "parseIsDelayCheckLoadStatusTime");
        }
    }

    /**
     * Same steps as parseIsDelayCheck, using the rv_ keys and fields.
     */
    public static void parseRvDelayCheck(JSONObject json) {
        try {
            if (json.has("rv_delay_check_status_time_71027")) {
                rvDelayCheckJson = json.optJSONObject("rv_delay_check_status_time_71027");
                if (rvDelayCheckJson != null && rvDelayCheckJson.has("rv_base_abeach")) {
                    rvDelayCheckBaseAbEach = rvDelayCheckJson.optString("rv_base_abeach");
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ").append(",rvDelayCheckLoadStatusTime:").append(rvDelayCheckJson);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy71027", "parseRvDelayCheckLoadStatusTime");
        }
    }
}
