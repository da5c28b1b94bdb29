/*
 * Parses the user activity section of a local extra JSON config into static integers for visit-day
 * thresholds and refresh times, and keeps the section object itself. Each integer changes only
 * when its key is present, so values from earlier parses survive partial configs.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Description  用户活跃度的刷新
 */

public abstract class ExtraUserActivityHelper {


    /**
     * Holds the last parsed section; it is replaced before any integer is read.
     */
    public static JSONObject userActivityJson = null;
    public static int continueVisitDays = 0;
    public static int continueVisitRefreshTime = 0;
    public static int interruptedVisitDays = 0;
    public static int interruptedVisitRefreshTime = 0;
    /**
     * All five integers start at 0 and stay 0 until a config supplies them.
     */
    public static int normalRefreshTime = 0;


    public static void parseBaUserActivity(JSONObject extraLocalJson) {
        try {
            // A null argument throws here and is reported; a non-object value makes getJSONObject
            // throw, leaving every field as it was.
            if (extraLocalJson.has("extra_user_activity_ba118103")) {
                JSONObject baJson = extraLocalJson.getJSONObject("extra_user_activity_ba118103");
                userActivityJson = baJson;
                if (userActivityJson != null) {
                    if (userActivityJson.has("continue_visit_days")) {
                        // optInt gives 0 for a present value that is not a number, overwriting the
                        // earlier value with 0.
                        continueVisitDays = userActivityJson.optInt("continue_visit_days");
                    }
                    if (userActivityJson.has("continue_visit_refresh_time")) {
                        continueVisitRefreshTime = userActivityJson.optInt("continue_visit_refresh_time");
                    }
                    if (userActivityJson.has("interrupted_visit_days")) {
                        interruptedVisitDays = userActivityJson.optInt("interrupted_visit_days");
                    }
                    if (userActivityJson.has("interrupted_visit_refresh_time")) {
                        interruptedVisitRefreshTime = userActivityJson.optInt("interrupted_visit_refresh_time");
                    }
                    if (userActivityJson.has("normal_refresh_time")) {
                        normalRefreshTime = userActivityJson.optInt("normal_refresh_time");
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果 ,continueVisitDays:").append(continueVisitDays).append(",continueVisitRefreshTime ").append(continueVisitRefreshTime).append(",interruptedVisitDays ").append(interruptedVisitDays).append(",interruptedVisitRefreshTime ").append(interruptedVisitRefreshTime).append(",normalRefreshTime ").append(normalRefreshTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy118103", "parseBaGoldenTime");
        }
    }
}
