/*
 * Sends tracking events for GarvaVex requests, successes and failures, all under the one event
 * name s_app_listener_catch. Each public method builds a code and a message and passes them to
 * reportEvent. reportEvent adds the duration in seconds and hands the data to GlDataManager.
 * Success messages carry the request together with the response data from GarvaVexManager.
 */
package garvavex.monitor;

import diagnostics2.ExceptionReporter;

import abtest.GarvaVexManager;

import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.fenletra.sdk.common.sdk.JsonBuilder;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

public abstract class GarvaVexMonitor {
    public static boolean enabled = false;

    private static String eventName = "s_app_listener_catch";

    public static void reportSuccess(JSONObject request, long duration) {
        JsonBuilder jsonBuilder = AdqJsonBuilder.getJsonBuilder();
        appendRequestAndResponse(request, jsonBuilder);
        // The message is the builder's JSON output as text.
        reportEvent("onSuccessGarvaVex", jsonBuilder.builder().toString(), duration);
    }

    public static void reportFailure(int errCode, String errMsg, JSONObject request, long duration) {
        // Example message: (errCode=5)timeout.
        reportEvent("onFailureGarvaVex", "(errCode=" + errCode + ")" + errMsg, duration);
    }

    public static void reportRequest(JSONObject request) {
        // A duration of 0 means no duration field is written.
        reportEvent("onRequestGarvaVex", request != null ? request.toString() : "", 0);
    }

    /**
     * @param errorCode 报错代码
     * @param errorMsg  报错信息
     * @param duration  持续时长(ms)
     */
    private static void reportEvent(String errorCode, String errorMsg, long duration) {
        JsonBuilder jsonData = new JsonBuilder();
        try {
            jsonData.put("s_catch_code", errorCode);
            jsonData.put("s_catch_msg", errorMsg);
            // Example: 1234 ms is written as "1.2" and 1250 ms as "1.3", rounded half up to one
            // decimal; zero or negative durations are left out.
            if (duration > 0) {
                try {
                    BigDecimal durationBig = new BigDecimal(duration);
                    BigDecimal second = durationBig.divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP);
                    jsonData.put("s_adq_ad_duration", second.toString());
                } catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/hsabtest/monitor/HsAbTestMonitor", "onEventUpload");

                    e.printStackTrace();
                }
            }
            GlDataManager.thinking.eventTracking(eventName, jsonData.builder());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/hsabtest/monitor/HsAbTestMonitor", "onEventUpload");

            e.printStackTrace();
        }
    }

    /**
     * 参数
     */
    private static void appendRequestAndResponse(JSONObject request, JsonBuilder jsonBuilder) {
        try {
            // A null request or response is replaced by an empty object, so both keys are present
            // even when there is no data.
            JSONObject responseObj = GarvaVexManager.getInstance().getWayNums();

            if (request == null) {
                request = new JSONObject();
            }
            if (responseObj == null) {
                responseObj = new JSONObject();
            }
                jsonBuilder.put("Request_", request);
                jsonBuilder.put("Response", responseObj);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/hsabtest/monitor/HsAbTestMonitor", "getRequestAndResponseData");

            e.printStackTrace();
        }
    }
}
