/*
 * Parses normal-banner refresh settings from "extra_normal_banner_refresh" into shared statics: an
 * A/B string, a normal refresh time, and a custom-refresh switch with its own time. Only keys that
 * are present update their field, so absent keys keep earlier values. Callers read the two
 * volatile custom fields through getters.
 */
package app.extra;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraNormalBannerRefreshTimeHelper {

    /**
     * volatile so a reader on another thread sees the latest parsed value without locking.
     */
    private static volatile boolean customRefreshCtrl = false; //是否进行自定义刷新控制,默认false
    private static volatile int customRefreshTime= 0; //自定义刷新时间控制
    public static String baAbEach = ""; //abtest值
    public static int normalBannerRefreshTime = 0;  //normalbanner正常刷新时间
    public static JSONObject normalBannerJson;

    public static boolean isCustomRefreshCtrl() {
        return customRefreshCtrl;
    }

    public static int getCustomRefreshTime() {
        return customRefreshTime;
    }

    /**
     * json must be non-null; a null throws NullPointerException, which is reported. getJSONObject
     * returns an object or throws, so the null checks below pass once it succeeds.
     */
    public static void parseNormalBannerRefresh(JSONObject json) {
        try {
            if (json.has("extra_normal_banner_refresh")) {
                normalBannerJson = json.getJSONObject("extra_normal_banner_refresh");
                if (normalBannerJson != null) {
                    if (normalBannerJson.has("ba_base_abeach")) {
                        baAbEach = normalBannerJson.getString("ba_base_abeach");
                    }
                }
                if (normalBannerJson != null && normalBannerJson.has("normal_banner_refresh_time")) {
                    // The time arrives as text and is parsed to an int, e.g. "30" gives 30. An
                    // empty string keeps the old time, while "abc" throws NumberFormatException,
                    // which is caught and also skips the custom-refresh keys.
                    String time = normalBannerJson.getString("normal_banner_refresh_time");
                    if (!TextUtils.isEmpty(time)) {
                        normalBannerRefreshTime = Integer.parseInt(time);
                    }
                }
                //是否执行自定义时间刷新逻辑
                if (normalBannerJson != null && normalBannerJson.has("is_custom_refresh_ctrl")) {
                    // Missing or unreadable values fall back to false.
                    customRefreshCtrl = normalBannerJson.optBoolean("is_custom_refresh_ctrl", false);
                }
                //自定义刷新逻辑的时间
                if (normalBannerJson != null && normalBannerJson.has("custom_refresh_time")) {
                    // A non-numeric value gives 0.
                    customRefreshTime = normalBannerJson.optInt("custom_refresh_time",0);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraNormalBannerRefreshTimeHelper ").append("normalBannerJson:")
                        .append(normalBannerJson).append(",")
                        .append("mBaAbEach:")
                        .append(baAbEach).append(",")
                        .append("mNormalBannerRefreshTime:").append(normalBannerRefreshTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/extra/ExtraNormalBannerRefreshTimeHelper", "parseNormalBannerRefresh");
        }
    }

}
