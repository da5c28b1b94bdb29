/*
 * Stores the bidding banner refresh section of a local extra JSON config as a static object and
 * pulls its ab-group string out of it. A null argument or a malformed value throws inside the try
 * and is reported.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description bidding banner 刷新
 */
public abstract class ExtraBiddingBannerHelper {

    public static JSONObject bannerRefreshJson = null;

    public static String baAbEach = "";

    public static void parseBaBiddingBannerRefresh(JSONObject extraLocalJson) {
        try {
            if (extraLocalJson.has("extra_bidding_banner_refresh_ba118002")) {
                JSONObject baJson = extraLocalJson.optJSONObject("extra_bidding_banner_refresh_ba118002");
                // Assigned even when optJSONObject returns null for a non-object value, so such a
                // value clears the stored section while baAbEach keeps its old value.
                bannerRefreshJson = baJson;
                if (baJson != null) {
                    if (bannerRefreshJson.has("ba_base_abeach")) {
                        baAbEach = bannerRefreshJson.getString("ba_base_abeach");
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ,118002:").append(bannerRefreshJson).append(",mBaAbEach: ").append(baAbEach);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy118002", "parseBaBiddingBannerRefresh");
        }
    }
}
