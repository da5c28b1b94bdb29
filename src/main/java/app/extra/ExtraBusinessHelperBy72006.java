/*
 * Reads the bidding banner refresh block from a JSON config into three public static fields that
 * callers read directly: the block itself, a gate string and an integer refresh time.
 */
package app.extra;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * BA bidding banner refresh config by 72006
 */
public abstract class ExtraBusinessHelperBy72006 {
    public static String baBaseAbEach = "";
    public static JSONObject baBiddingBannerConfig;
    public static int biddingBannerRefreshTime = 0;

    public static void parseBaBiddingBannerRefresh(JSONObject data){
        try {
            //BA间隔刷新时间
            if (data.has("extra_bidding_banner_refresh_ba72006")) {
                // A value under this key that is not a JSON object throws here, so none of the
                // three fields change; a null data argument likewise fails and is reported.
                baBiddingBannerConfig = data.getJSONObject("extra_bidding_banner_refresh_ba72006");
                if (baBiddingBannerConfig != null && baBiddingBannerConfig.has("ba_base_abeach")) {
                    baBaseAbEach = baBiddingBannerConfig.getString("ba_base_abeach");
                }
                if (baBiddingBannerConfig != null && baBiddingBannerConfig.has("bidding_banner_refresh_time")) {
                    String showtime = baBiddingBannerConfig.getString("bidding_banner_refresh_time");
                    if (!TextUtils.isEmpty(showtime)) {
                      // Example: "30" stores 30; an empty string keeps the old value (0 at start),
                      // while "30s" throws after ba_base_abeach was already stored.
                      biddingBannerRefreshTime = Integer.parseInt(showtime);
                    }
                }

            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ,ba72006:").append(baBiddingBannerConfig)
                        .append(",mBaAbEach:").append(baBaseAbEach).append(",mBiddingBannerRefreshTime:").append(biddingBannerRefreshTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy72006", "parseBaBiddingBannerRefresh");
        }
    }
}
