/*
 * Reports banner ad revenue to several trackers. reportOtherBannerRevenue is the entry point: it
 * resolves the country code, skips a revenue of -1, sends an AppsFlyer ad-revenue event, passes
 * the full field set to reportBannerRevenue, and finally feeds trackTAICHIifNeed.
 * reportBannerRevenue adds segment and game state from VSPUtils, plus the time since the previous
 * banner report, which it keeps in the static lastShowTime. trackTAICHIifNeed batches small
 * revenues in a persisted cache until they reach 0.01 and then sends Firebase events.
 */
package ad.report2;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import ad.almax.helper.ApplovinStatsReportHelper;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BannerRevenueReport {
    /**
     * Milliseconds of SystemClock.elapsedRealtime at the previous banner report in this process; 0
     * means there has been none yet.
     */
    public static long lastShowTime;

    /**
     * banner的上报
     *
     * @param eventCmd   事件名
     * @param jsonObject json封装
     * @param revenue    回传的数据
     * @param countryCode 国家码
     * @param networkName    渠道名
     * @param adUnitId adUnitId
     * @param adFormat    格式
     * @param placement    位置
     * @param adPlan    广告方案标识
     * @param reviewId reviewId
     * @param createId createId
     */
    public static void reportBannerRevenue(String eventCmd,
                                    JSONObject jsonObject,
                                    double revenue,
                                    String countryCode,
                                    String networkName,
                                    String adUnitId,
                                    String adFormat,
                                    String placement,
                                    String adPlan,
                                    String reviewId,
                                    String createId) {
        try {
            // Returns before touching jsonObject or lastShowTime, so the report is dropped and the
            // next gap is measured from the last report that got past this check.
            if (!HSTracker.isInitSdk()) {
                return;
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("revenue", revenue);
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("networkName", networkName);
            jsonObject.put("adUnitId", adUnitId);
            jsonObject.put("adFormat", adFormat);
            jsonObject.put("placement", placement);
            jsonObject.put("adPlan", adPlan);

            // adPlan must not be null: a null throws here into the outer catch, so no event is
            // sent. Only the max plan gets the a13, segment and ar22 fields.
            if (adPlan.equals("max")) {
                // Has its own try so that a failure reading the ad unit list does not stop the
                // event; a13 falls back to n when the list is null.
                try {
                    jsonObject.put("a13",
                            VSPUtils.getInstance().getAdUnitList() == null ? "n" : VSPUtils.getInstance().getAdUnitList().toString());
                }catch (Throwable e){
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/BannerRevenueReportUtils", "hsAdBannerRevenue");
                }

                VSPUtils.getInstance().putAdSegment(jsonObject);

                jsonObject.put("ar22", VSPUtils.getInstance().getStateJ0());
                // The state is cleared right after being copied, so each value goes out with at
                // most one banner event.
                VSPUtils.getInstance().setStateJ0("");

            }

            // Example: a previous report at 10000 ms and this one at 13500 ms give a preShowTime
            // of 3500, while the first report gives 0. lastShowTime moves forward before the event
            // is sent, even if a later step throws.
            long currentShowTime = SystemClock.elapsedRealtime();
            jsonObject.put("preShowTime", lastShowTime != 0 ? (currentShowTime - lastShowTime) : 0);
            lastShowTime = currentShowTime;

            jsonObject.put("game_id", VSPUtils.getInstance().getMainTag());
            jsonObject.put("game_type", VSPUtils.getInstance().getGameType());
            jsonObject.put("round_id", VSPUtils.getInstance().getMaxSegments());

            try {
                // Null or empty ids become empty strings, so both keys are always present.
                jsonObject.put("s_ad_review_id", TextUtils.isEmpty(reviewId) ? "" : reviewId);
                jsonObject.put("s_ad_create_id", TextUtils.isEmpty(createId) ? "" : createId);
            }catch (Exception e){
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/BannerRevenueReportUtils", "hsAdBannerRevenue");
                e.printStackTrace();
            }

            GlDataManager.PrisaVan.hseventTracking(eventCmd, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/BannerRevenueReportUtils", "hsAdBannerRevenue");
            e.printStackTrace();
        }
    }


    /**
     *
     * @param jsonObject json封装
     * @param adUnitId adUnitId
     * @param revenue revenue
     * @param networkName networkName
     * @param placement placement
     * @param reviewId reviewId
     * @param createId createId
     * @param adPlan adPlan
     */
    public static void reportOtherBannerRevenue(JSONObject jsonObject,
                                                String adUnitId,
                                                double revenue,
                                                String networkName,
                                                String placement,
                                                String reviewId,
                                                String createId,
                                                String adPlan) {
        try {
            // Uses the AppLovin SDK's configured country when a context exists, and EN otherwise.
            String countryCode = ContextUtils.getContext() != null
                    ? AppLovinSdk.getInstance(ContextUtils.getContext()).getConfiguration().getCountryCode()
                    : "EN";
            // -1 表示无效收益
            if (revenue == -1) {
                return;
            }

            Map<String, String> map2 = new HashMap<>();
            map2.put("country", countryCode);
            // Revenue scaled by 1000; for example, 0.0025 becomes 2.5.
            map2.put("ecpm_payload", String.valueOf(revenue * 1000));
            map2.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(map2, networkName, revenue);

            reportBannerRevenue("hs_ad_banner_revenue", jsonObject, revenue, countryCode, networkName,
                    adUnitId, MaxAdFormat.BANNER.getLabel(), placement, adPlan,
                    reviewId, createId);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/BannerRevenueReportUtils", "reportOtherBannerRevenue");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error",e.getMessage(), "4003");
        }
        // Runs outside the try, so Firebase tracking still happens when the AppsFlyer or banner
        // step throws.
        trackTAICHIifNeed(adUnitId,revenue,networkName);
    }

    public static void trackTAICHIifNeed(String adUnitId, double revenue, String networkName) {
        try {
            // Runs only while getCountA is below 90; the second block further limits
            // per-impression events to counts below 7.
            if (VSPUtils.getInstance().getCountA() < 90) {

                BigDecimal revenueDecimal = new BigDecimal(revenue);
                // Adds this revenue to the persisted J_Revenue_Cache string through BigDecimal. A
                // cache value that is not a number throws and is handled by the catch.
                double fcc = revenueDecimal.add(new BigDecimal(VSPUtils.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"))).doubleValue();
                // Example: cache 0.004 plus revenue 0.007 gives 0.011, so events are sent and the
                // cache resets. The events carry the total, including the cached revenue.
                if (fcc >= 0.01) {
                    Bundle bb = new Bundle();

                    bb.putString("ad_platform", "appLovin");
                    bb.putString("ad_source", networkName);
                    bb.putString("ad_format", "bannerAd");
                    bb.putString("ad_unit_name", adUnitId);
                    bb.putDouble("value", fcc);
                    bb.putString("currency", "USD");

                    GlDataManager.firebase.eventTracking("ad_impression", bb);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bb);

                    VSPUtils.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    // Below the threshold, the new total is stored back as a string for the next
                    // call.
                    String ttt = String.valueOf(fcc);
                    VSPUtils.getInstance().putString2("J_Revenue_Cache", ttt);
                }

                // Independent of the threshold; this event carries only this impression's revenue,
                // not the cached total.
                if (VSPUtils.getInstance().getCountA() < 7) {
                    Bundle bb = new Bundle();

                    bb.putString("ad_platform", "appLovin");
                    bb.putString("ad_source", networkName);
                    bb.putString("ad_format", "bannerAd");
                    bb.putString("ad_unit_name", adUnitId);
                    bb.putDouble("value", revenue);
                    bb.putString("currency", "USD");

                    GlDataManager.firebase.eventTracking("ad_impression_all", bb);
                }
            }
        } catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/BannerRevenueReportUtils", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error",e.getMessage(), "4003");
        }
    }
}
