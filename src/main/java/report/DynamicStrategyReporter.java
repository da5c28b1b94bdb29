/*
 * Sends tracking events for each stage of the dynamic strategy request: start, success, failure,
 * one parsed ad item, and the end of parsing. Each event carries the host from GetInfoModel, the
 * current time in milliseconds and the vid, and is skipped when ReportGate reports reporting as
 * disabled. Any exception while building or sending is passed to ExceptionReporter and then
 * rethrown unchecked, so callers see it. reportAppStartCount is not gated: it keeps a per-version
 * cold-start counter in shared preferences and publishes it as a super property.
 */
package report;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.HashMap;
import java.util.Map;

import app.business.SharedPrefsUtils;
import app.config.ConfigDefaults;

import org.cocos2dx.javascript.model.GetInfoModel;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class DynamicStrategyReporter extends ReportGate {

    /**
     * Returns the configured default string on every call.
     */
    private static String getVid() {
        return ConfigDefaults.defaultString;
    }

    /**
     * Example: a stored version code of 1040 with a count of 2 stores and publishes 3. Any other
     * stored code resets the count to 0, stores 1040 and publishes 0, so counting restarts after
     * the code changes.
     */
    public static void reportAppStartCount(){
        int coldStartAppCount = 0;
        if(SharedPrefsUtils.getCurrentVersionCode() == 1040) {
            coldStartAppCount = SharedPrefsUtils.getColdStartAppCount();
            coldStartAppCount++;

            SharedPrefsUtils.setColdStartAppCount(coldStartAppCount);
        } else {
            SharedPrefsUtils.setColdStartAppCount(coldStartAppCount);
            SharedPrefsUtils.setCurrentVersionCode(1040);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("app_start_count_by_current_version", coldStartAppCount);
        GlDataManager.setSuperProperties(map);

    }

    public static void reportRequestStart() {
        // The check comes before the JSON is built, so nothing is built or sent while reporting is
        // off.
        if (!isReportEnabled()) return;
        try {
            JSONObject json = new JSONObject();
            json.put("dynamic_host", GetInfoModel.host);
            json.put("dynamic_times", System.currentTimeMillis());
            json.put("dynamic_vid", getVid());
            GlDataManager.thinking.eventTracking("s_dynamic_strategy_request_start", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportManagerBy48", "reportRequestStart");
            // Rethrowing makes a reporting failure reach the caller instead of ending here.
            throw new RuntimeException(e);
        }
    }

    public static void reportRequestSuccess(JSONObject callbackJson) {
        if (!isReportEnabled()) return;
        try {
            JSONObject json = new JSONObject();
            // A null callbackJson throws here; the exception is reported and rethrown like any
            // other failure.
            json.put("dynamic_callback_json", callbackJson.toString());
            json.put("dynamic_host", GetInfoModel.host);
            json.put("dynamic_times", System.currentTimeMillis());
            json.put("dynamic_vid", getVid());
            GlDataManager.thinking.eventTracking("s_dynamic_strategy_request_success", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportManagerBy48", "reportRequestSuccess");
            throw new RuntimeException(e);
        }
    }

    public static void reportRequestFail(JSONObject callbackJson) {
        if (!isReportEnabled()) return;
        try {
            JSONObject json = new JSONObject();
            json.put("dynamic_callback_json", callbackJson.toString());
            json.put("dynamic_host", GetInfoModel.host);
            json.put("dynamic_times", System.currentTimeMillis());
            json.put("dynamic_vid", getVid());
            GlDataManager.thinking.eventTracking("s_dynamic_strategy_request_fail", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportManagerBy48", "reportRequestFail");
            throw new RuntimeException(e);
        }
    }

    public static void reportRequestParseSuccess(JSONObject adItem, String abTestData, int adWayNum) {
        if (!isReportEnabled()) return;
        try {
            JSONObject json = new JSONObject();
            // This carries a single parsed ad item, while reportRequestParseEndSuccess carries the
            // whole parsed result under dynamic_data.
            json.put("dynamic_ad_info", adItem.toString());
            json.put("dynamic_host", GetInfoModel.host);
            json.put("dynamic_times", System.currentTimeMillis());
            json.put("dynamic_abtest", abTestData);
            json.put("dynamic_adwaynum", adWayNum);
            json.put("dynamic_vid", getVid());
            GlDataManager.thinking.eventTracking("s_dynamic_strategy_request_parse_success", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportManagerBy48", "reportRequestParseSuccess");
            throw new RuntimeException(e);
        }
    }

    public static void reportRequestParseEndSuccess(JSONObject adItems, String abTestData, int adWayNum) {
        if (!isReportEnabled()) return;
        try {
            JSONObject json = new JSONObject();
            json.put("dynamic_data", adItems.toString());
            json.put("dynamic_host", GetInfoModel.host);
            json.put("dynamic_times", System.currentTimeMillis());
            json.put("dynamic_abtest", abTestData);
            json.put("dynamic_adwaynum", adWayNum);
            json.put("dynamic_vid", getVid());
            GlDataManager.thinking.eventTracking("s_dynamic_strategy_request_parse_end_success", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportManagerBy48", "reportRequestParseEndSuccess");
            throw new RuntimeException(e);
        }
    }

}
