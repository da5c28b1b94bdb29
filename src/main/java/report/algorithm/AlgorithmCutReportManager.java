/*
 * Sends cut-traffic CPM tracking events to GlDataManager.thinking, gated by the same switch as
 * PreCpmReporter. The start-request method calls eventTracking with no properties. The callback,
 * failure and success methods call theventTracking, and the last two attach a JSONObject built
 * from the step and the SDK response. Each method catches its own exceptions and hands them to
 * ExceptionReporter instead of throwing them to callers.
 */
package report.algorithm;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

import report.PreCpmReporter;

public abstract class AlgorithmCutReportManager {
    /**
     * Delegates to PreCpmReporter.isEnabled. When it returns false, every report method here sends
     * nothing.
     */
    public static boolean isEnabled() {
        return PreCpmReporter.isEnabled();
    }

    /**
     * 切量 CPM - 通用请求事件
     * @param event_name
     */
    public static void reportCutCPMStartRequest(String event_name) {
        try{
            if (isEnabled()) {
                if (DebugFlags.verboseLogging) {
                }
                // Only this method uses eventTracking; the other three use theventTracking, and
                // this call always passes null properties.
                GlDataManager.thinking.eventTracking(event_name, null);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/algorithm/report/AlgorithmCutReportManager", "reportCutCPMStartRequest");
        }

    }

    /**
     * 切量 CPM - 通用回调事件
     * @param event_name
     */
    public static void reportCutCPMCallbackSuccess(String event_name) {
        try{
            if (isEnabled()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("reportCutCPMCallbackSuccess  ").append(event_name);
                }

                // Sends the bare event name with null properties, unlike the failure and success
                // variants.
                GlDataManager.thinking.theventTracking(event_name, null);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/algorithm/report/AlgorithmCutReportManager", "reportCutCPMCallbackSuccess");
        }

    }
    /**
     * 切量 CPM - 失败事件
     * @param event_name
     * @param fromCPMOnFail
     */
    public static void reportCutCPMOnFail(String event_name, JSONObject fromCPMOnFail, String step) {
        try{
            if (isEnabled()) {
                JSONObject objProperties = new JSONObject();
                // The step is always added. The response is nested under "onFailResponse" only
                // when non-null, so a failure without a response carries just the step.
                JsonUtils.putString(objProperties, "step", step);
                if (fromCPMOnFail != null) {
                    JsonUtils.putJsonObject(objProperties, "onFailResponse",fromCPMOnFail);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("reportCutCPMOnFail s_ad_cut_cpm_on_fail json: ").append(objProperties);
                }
                // The event name is supplied by the caller, not fixed here, so one method serves
                // every failure event.
                GlDataManager.thinking.theventTracking(event_name, objProperties);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/algorithm/report/AlgorithmCutReportManager", "reportCutCPMOnFail");
        }

    }
    /**
     * 切量 CPM - 成功事件
     * @param event_name
     * @param fromCPMOnSuccess
     */
    public static void reportCutCPMOnSuccess(String event_name, JSONObject fromCPMOnSuccess) {
        try{
            if (isEnabled()) {
                JSONObject objProperties = new JSONObject();
                // Unlike the failure path, no null check comes before nesting the response under
                // "onSuccessResponse".
                JsonUtils.putJsonObject(objProperties, "onSuccessResponse",fromCPMOnSuccess);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("eventName : ").append(event_name).append(" reportCutCPMOnSuccess json: ").append(objProperties);
                }
                // The properties object holds only the nested success response.
                GlDataManager.thinking.theventTracking(event_name, objProperties);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/algorithm/report/AlgorithmCutReportManager", "reportCutCPMOnSuccess");
        }

    }
}
