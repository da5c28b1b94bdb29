/*
 * Parses the golden time section of a local extra JSON config, keeping the whole section, its
 * ab-group string and its inner golden_time object as static fields. Absent inner keys keep
 * earlier values; a null argument or a wrong-typed value throws inside the try, is reported and
 * printed, and stops parsing at that point.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description 黄金时间
 */
public abstract class ExtraGoldenTimeHelper {

    public static JSONObject goldenTimeJson = null;

    public static JSONObject extraGoldenTimeJson = null;

    public static String baAbEach = "";

    public static void parseBaGoldenTime(JSONObject json) {
        try {
            if (json.has("extra_golden_time")) {
                // getJSONObject throws when the value is not an object, so extraGoldenTimeJson is
                // never null here. Such a value leaves all three fields as they were.
                extraGoldenTimeJson = json.getJSONObject("extra_golden_time");
                if (extraGoldenTimeJson != null) {
                    if (extraGoldenTimeJson.has("ba_base_abeach")) {
                        baAbEach = extraGoldenTimeJson.getString("ba_base_abeach");
                    }
                }
                if (extraGoldenTimeJson != null) {
                    if (extraGoldenTimeJson.has("golden_time")) {
                        // Throws when golden_time is not an object, after baAbEach has already
                        // been updated from the same section.
                        goldenTimeJson = extraGoldenTimeJson.getJSONObject("golden_time");
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ,goldenTimeJson:").append(goldenTimeJson).append(",mBaAbEach:").append(baAbEach);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy118102", "parseBaGoldenTime");
            e.printStackTrace();
        }
    }
}
