/*
 * Parses the interstitial and reward sections of a JSON config into public static fields, after
 * passing the same object to the base class parse for that scene. Each field changes only when its
 * key is present, so values from an earlier call persist, and the two count fields stay at -1
 * until a config sets them. Any exception is reported and ends that parse.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBusinessHelperBy74002 extends ExtraBusinessHelperByBase {

    public static int interstitialPreviousShowCompareCount = -1;
    public static String interstitialExtraSegment;
    public static String interstitialCorridorFileName;
    public static int rewardPreviousShowCompareCount = -1;
    public static String rewardExtraSegment;
    public static String rewardCorridorFileName;

    /**
     * A null argument returns before anything runs; otherwise parseBaseInsert runs first, so an
     * exception from it skips every interstitial key below.
     */
    public static void parseInsert(JSONObject data) {
        if (data == null) return;
        try {
            parseBaseInsert(data);
            if (data.has("interstitial")) {
                JSONObject interstitialJson = data.getJSONObject("interstitial");
                if (interstitialJson.has("is_previous_show_compare_count")) {
                    // A value getInt cannot convert throws JSONException, which skips
                    // is_extra_segment and is_corridor_file_name, leaving both at their earlier
                    // values.
                    interstitialPreviousShowCompareCount = interstitialJson.getInt("is_previous_show_compare_count");
                    new StringBuilder().append("is_previous_show_compare_count:").append(interstitialPreviousShowCompareCount);
                }
                if (interstitialJson.has("is_extra_segment")) {
                    // getString converts a non-string value, so 5 is stored as "5".
                    interstitialExtraSegment = interstitialJson.getString("is_extra_segment");
                    new StringBuilder().append("is_extra_segment:").append(interstitialExtraSegment);
                }
                if (interstitialJson.has("is_corridor_file_name")) {
                    interstitialCorridorFileName = interstitialJson.getString("is_corridor_file_name");
                    new StringBuilder().append("is_corridor_file_name:").append(interstitialCorridorFileName);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy74002", "parseInsert");
        }
    }

    /**
     * Same rules as parseInsert for the reward section: the base reward parse runs first, and fields
     * change only for keys that are present.
     */
    public static void parseReward(JSONObject data) {
        if (data == null) return;
        try {
            parseBaseReward(data);
            if (data.has("reward")) {
                JSONObject rewardJson = data.getJSONObject("reward");
                if (rewardJson.has("rv_previous_show_compare_count")) {
                    // As in parseInsert, an unconvertible count stops the reward parse before the
                    // segment and corridor keys are read.
                    rewardPreviousShowCompareCount = rewardJson.getInt("rv_previous_show_compare_count");
                    new StringBuilder().append("rv_previous_show_compare_count:").append(rewardPreviousShowCompareCount);
                }
                if (rewardJson.has("rv_extra_segment")) {
                    rewardExtraSegment = rewardJson.getString("rv_extra_segment");
                    new StringBuilder().append("rv_extra_segment:").append(rewardExtraSegment);
                }
                if (rewardJson.has("rv_corridor_file_name")) {
                    // An absent reward section leaves all three reward fields as they were, and a
                    // missing key here leaves only this field unchanged.
                    rewardCorridorFileName = rewardJson.getString("rv_corridor_file_name");
                    new StringBuilder().append("rv_corridor_file_name:").append(rewardCorridorFileName);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy74002", "parseReward");
        }
    }
}
