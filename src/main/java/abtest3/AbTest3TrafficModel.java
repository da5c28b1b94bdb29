/*
 * Builds and sends the POST request for the traffic result. The body is a JSON object with a
 * header part naming trace, app, user, device, project and time, and a params part with the
 * project key, user id and an attributes object. The attributes combine install counters with the
 * ecpm, adNum, gameNum and aDay fields that AbTest3Manager.init loaded onto its singleton.
 * Building the body also tracks a request-start event under the same trace id. The response text
 * goes through decodePayload before AbTest3Manager parses it as JSON.
 */
package abtest3;

import android.content.Context;

import api.BaseRequest;
import api.HttpMethod;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import okhttp3.ResponseBody;
import okio.BufferedSource;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;

public class AbTest3TrafficModel extends BaseRequest {
    
    
    /**
     * Sent both as header X-Project-ID and as params project_key, and tagged on the failure
     * events.
     */
    public final String projectKey;
    
    public AbTest3TrafficModel(String projectKey) {
        this.projectKey = projectKey;
    }

   
    @Override
    protected String getUrl() {
        return "https://abtest.example/marketboot/client/ab_test/v1";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }
    
    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }
    
    @Override
    protected String getRequestBody() {
        try {
            JsonBuilder2 rootBuilder = new JsonBuilder2();

            String traceId = generateTraceId();

            // Without an application context, the app, device and bundle ids go out as empty
            // strings and the request is still built.
            Context context = DemokApplication.appContext;
            String bundleId = "";
            String androidId = "";
            String appId = "";
            if (context != null) {
                appId = DeviceInfoUtils.getAppPackageName(context);
                androidId = DeviceInfoUtils.getAndroidId(DemokApplication.appContext);
                bundleId = DemokApplication.appContext.getPackageName();
            }
            String uid = GlDataManager.thinking.distinctId();
            String pid = this.projectKey;
            // Seconds, not milliseconds: 12345678 ms becomes "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

            JsonBuilder2 headerBuilder = new JsonBuilder2();
            headerBuilder.putString("X-Trace-ID", traceId)
                    .putString("X-App-ID", appId)
                    .putString("X-User-ID", uid)
                    .putString("X-Device-ID", androidId)
                    .putString("X-Project-ID", pid)
                    .putString("X-Bundle-ID", bundleId)
                    .putString("X-Timestamp", timestamp);
            rootBuilder.putObject("header", headerBuilder.getJson());


            // arv_day_ad_value is derived as ecpm times adNum; for example, 2.5 and 4 give 10.0.
            JSONObject attributesJson = new JsonBuilder2()
                    .putInt("install_days", VSPUtils.getInstance().getCountA())
                    .putInt("install_hours", getInstallHours())
                    .putString("app_version", "1.0.4")
                    .putDouble("ecpm", AbTest3Manager.getInstance().ecpm)
                    .putDouble("adnum", AbTest3Manager.getInstance().adNum)
                    .putDouble("gamenum", AbTest3Manager.getInstance().gameNum)
                    .putInt("aday", AbTest3Manager.getInstance().aDay)
                    .putDouble("arv_day_ad_value", AbTest3Manager.getInstance().ecpm * AbTest3Manager.getInstance().adNum)
                    .getJson();
            JsonBuilder2 paramsBuilder = new JsonBuilder2();
            paramsBuilder.putString("project_key", projectKey)
                    .putString("uid", uid)
                    .putObject("attributes", attributesJson)
                    .putString("device_id", androidId)
                    .putInt("debug", 0);
            rootBuilder.putObject("params", paramsBuilder.getJson());

            // Tracked before the body is returned, so a start event exists even if the send fails
            // later.
            reportRequestStart(traceId, androidId, uid, appId, attributesJson);
            return rootBuilder.getJson().toString();
        } catch (Exception e) {
            // On any failure the body is an empty string and a 7962 event is tracked.
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3TrafficModel","getBodyString");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_stage", "abtest3_request_build_failure")
                    .putString("s_catch_code", "7962")
                    .putString("s_catch_msg", "AbTest3TrafficModel getBodyString failed: " + e.getMessage())
                    .putString("project_key", projectKey)
                    .getJson());
            return "";
        }
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        // try-with-resources closes the body after reading. On failure the caller gets an empty
        // string, which AbTest3Manager then fails to parse as JSON.
        try (ResponseBody rb = responseBody) {
            BufferedSource source = rb.source();
            String body = source.readUtf8();
            new StringBuilder().append("【AB3.0】responseText:").append(body);
            String result = decodePayload(body.getBytes());
            return result;
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3TrafficModel","parseResult");
            return "";
        }
    }

   
    /**
     * Returns getCountB plus one, with negatives clamped to 0, so every successful result is at
     * least 1: -3 gives 1 and 5 gives 6. A read failure returns 0, a value no success produces.
     */
    private int getInstallHours() {
        try {
            int countB = VSPUtils.getInstance().getCountB();
            if (countB < 0) {
                countB = 0;
            }
            return countB + 1;
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3TrafficModel","getInstallHours");
            return 0;
        }
    }
   
    /**
     * Only the trace id, project key and attributes go into the event; the device, user and app
     * ids passed in are not added.
     */
    private void reportRequestStart(String traceId, String deviceId, String userId, String appId, JSONObject attributes) {
        try {
            GlDataManager.thinking.eventTracking("s_ad_abtest_request_start", new JsonBuilder2()
                    .putString("trace_id", traceId)
                    .putString("project_key", projectKey)
                    .putObject("attributes", attributes)
                    .getJson());
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3TrafficModel","reportRequestStart");
        }
    }
    
    
    /**
     * Joins a 14-digit local yyyyMMddHHmmss stamp, the 3-digit millisecond part and a 7-digit
     * random number from 1000000 to 9999999, for 24 digits in all; a remainder of 7 ms is padded
     * to "007". A new SimpleDateFormat per call means no formatter instance is shared, since that
     * class is not thread-safe. The fixed locales keep the digits ASCII. On failure the trace id
     * is an empty string.
     */
    public String generateTraceId() {
        try {
            long now = System.currentTimeMillis();
            SimpleDateFormat baseFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            String timestamp = baseFormat.format(new Date(now));
            String marsTimestamp = String.format(Locale.ROOT, "%03d", now % 1000);
            int randomSuffix = ThreadLocalRandom.current().nextInt(1000000, 10000000);
            return timestamp + marsTimestamp + randomSuffix;
        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/abtest3/AbTest3TrafficModel","generateTraceId");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", new JsonBuilder2()
                    .putString("s_stage", "abtest3_traceid_generation_failure")
                    .putString("s_catch_code", "7963")
                    .putString("s_catch_msg", "AbTest3TrafficModel generateTraceId failed: " + e.getMessage())
                    .putString("project_key", projectKey)
                    .getJson());
            e.printStackTrace();
            return "";
        }
    }
}
