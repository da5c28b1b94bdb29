/*
 * Copies banner A/B test settings from one JSON object into public static fields that other code
 * reads, and hands its nested "data" object to ExtraBusinessHelperByBase.parseBaseData. Each field
 * changes only when its key is present, so a partial object leaves earlier values in place and
 * repeated calls overwrite rather than merge. ExtraBusinessHelperByBase.parseBase passes its
 * "extra_banner" section here. All of the state is static and is written with no locking.
 */
package com.zaldetec.juggle.common.utils;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraBannerAbTestParser {
    public static String normalBannerExtraAbtest = "";
    public static String biddingBannerExtraAbtest = "";
    public static String normalBannerBaseAbtest = "";

    /**
     * The -1 defaults stay until a config supplies the key, and optInt also falls back to -1 when
     * the value cannot be read as a number, so -1 covers both absent and unreadable values.
     */
    public static int adunitLoadTimeAfterCheck = -1;
    public static int adunitShowCountAfterCheck = -1;
    public static int adunitShowTimeAfterCheck = -1;
    public static int adunitRefreshTimeCheck = -1;

    public static String adunit2 = null;
    /**
     * The two set-type fields work the same way, with 1 as both the starting value and the optInt
     * fallback.
     */
    public static int adunit2SegmentSetType = 1;
    public static int adunit2CorridorSetType = 1;
    /**
     * optJSONObject returns null for a value that is not an object, so a present but non-object
     * "ba_corridor_rp" resets this to null.
     */
    public static JSONObject corridorRp  = null;
    /**
     * 解析
     */
    public static void parseExtraBannerAbTest(JSONObject extraData) {
        if (extraData == null) {
            return;
        }
        // One try covers every key, so an exception stops all keys after the failing one and is
        // reported, while fields already assigned keep their new values.
        try {
            if(extraData.has("ba_adunit_load_time_after_check")){
                adunitLoadTimeAfterCheck = extraData.optInt("ba_adunit_load_time_after_check",-1);
            }
            if(extraData.has("ba_adunit_show_count_after_check")){
                adunitShowCountAfterCheck = extraData.optInt("ba_adunit_show_count_after_check",-1);
            }
            if(extraData.has("ba_adunit_show_time_after_check")){
                adunitShowTimeAfterCheck = extraData.optInt("ba_adunit_show_time_after_check",-1);
            }
            if(extraData.has("ba_adunit_refresh_time_check")){
                adunitRefreshTimeCheck = extraData.optInt("ba_adunit_refresh_time_check",-1);
            }
            if(extraData.has("ba_adunit2")){
                adunit2 = extraData.optString("ba_adunit2");
            }
            if(extraData.has("ba_adunit2_segment_set_type")){
                adunit2SegmentSetType = extraData.optInt("ba_adunit2_segment_set_type",1);
            }
            if(extraData.has("ba_adunit2_corridor_set_type")){
                adunit2CorridorSetType = extraData.optInt("ba_adunit2_corridor_set_type",1);
            }
            if(extraData.has("ba_corridor_rp")){
                corridorRp = extraData.optJSONObject("ba_corridor_rp");
            }
            // getString, unlike the opt calls above, throws a JSONException when the value cannot
            // be returned as a string, which skips the remaining keys and "data".
            if (extraData.has("extra_normal_banner_abtest")) {
                normalBannerExtraAbtest = extraData.getString("extra_normal_banner_abtest");
            }
            if (extraData.has("extra_normal_banner_base_abtest")) {
                normalBannerBaseAbtest = extraData.getString("extra_normal_banner_base_abtest");
            }
            if (extraData.has("extra_bidding_banner_abtest")) {
                biddingBannerExtraAbtest = extraData.getString("extra_bidding_banner_abtest");
            }
            // A non-object "data" becomes null here, and parseBaseData returns at once on null.
            if (extraData.has("data")) {
                JSONObject dataObj = extraData.optJSONObject("data");
                ExtraBusinessHelperByBase.parseBaseData(dataObj);
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("banner extra解析结果,sNormalBannerExtraAbTest:")
                        .append(normalBannerExtraAbtest).append(",mBiddingBannerExtraAbTest:").append(biddingBannerExtraAbtest)
                        .append(",sNormalBannerExtraBaseAbTest:").append(normalBannerBaseAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBannerAbTestParser",
                    "parseExtraBannerAbTest");
        }
    }

}
