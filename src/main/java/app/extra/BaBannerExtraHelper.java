/*
 * Pulls one nested object out of a config JSON and keeps it, with two of its string values, in
 * public static fields for other code to read.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * extra => ba_banner 扩展解析
 */
public abstract class BaBannerExtraHelper {

    public static JSONObject baExtraJson;                                       // ba 85015对应的json串
    /**
     * Starts as an empty string, while baExtraSegment starts null.
     */
    public static String baBaseAbeach = "";                                     // ba 85015的箱子
    public static String baExtraSegment;                                           // ba 85015的段落

    /**
     * A null argument throws on has() and is caught and reported like any other failure. If the
     * key holds something other than an object, optJSONObject yields null, so baExtraJson is
     * cleared while baBaseAbeach and baExtraSegment keep their earlier values. Missing inner keys
     * likewise leave those fields unchanged.
     */
    public static void parseBaExtra(JSONObject jsonObject) {
        try {
            /*
              {
                    "abeach_ba_extra_segment_87015":{
                                    "ba_base_abeach": "a",
                                    "ba_extra_segment": "7"
                            }
              }
             */
            if (jsonObject.has("abeach_ba_extra_segment_87015")) {
                baExtraJson = jsonObject.optJSONObject("abeach_ba_extra_segment_87015");
                if (baExtraJson != null) {
                    if (baExtraJson.has("ba_base_abeach")) {
                        baBaseAbeach = baExtraJson.optString("ba_base_abeach");
                    }
                    if (baExtraJson.has("ba_extra_segment")){
                        baExtraSegment = baExtraJson.optString("ba_extra_segment");
                    }
                }
            }
            if (DebugFlags.verboseLogging) new StringBuilder().append("extra解析结果 ,ba85015:").append(baExtraJson).append(",mBaAbEach:").append(baBaseAbeach).append(",segment:").append(baExtraSegment);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy87015", "parseBaBiddingBannerRefresh");
        }
    }
}
