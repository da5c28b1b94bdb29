/*
 * Sends one crash or ANR event to a remote reporting endpoint and records the outcome as an
 * analytics event. reportCrash passes the application context and a ResultCallback to
 * sendCrashReport. sendCrashReport builds a POST request whose JSON params carry the event type
 * and device fields. It attaches a response handler that routes SUCCESS to onSuccess and any other
 * code to onFailure. It then hands the send to the shared thread pool, so the caller returns
 * before the response arrives.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppContextHolder;
import org.json.JSONObject;

public class CrashReporter {

    /**
     * Runs on a fresh CrashReporter, so no instance state is shared with the caller. Both outcomes
     * log the same tracking event, and s_stage tells them apart.
     */
    public void reportCrash(String stackData) {
        // 调用sendCrashReport方法上报
        new CrashReporter().sendCrashReport(AppContextHolder.getApplication(), new ResultCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The MMKV switch defaults to true when unset, so outcome tracking stays on unless
                // the key was stored as false. It is read when the response comes back, not when
                // the crash is sent.
                if (VSPUtils.getInstance().getMmkv().getBoolean("report_crash_data_open", true)) {
                    JsonBuilder2 JsonBuilder2 = new JsonBuilder2();
                    JsonBuilder2.putString("s_stage", "crash_report_success");
                    // Null response data still yields an event, holding just the stage and the
                    // fixed catch code.
                    if (jsonObject != null) {
                        JsonBuilder2.putString("s_catch_msg", jsonObject.optString("msg"));
                        JsonBuilder2.putInt("s_result_code", jsonObject.optInt("code"));
                    }
                    // Both outcomes use the same catch code 8730, so only s_stage distinguishes
                    // success from failure.
                    JsonBuilder2.putString("s_catch_code", "8730");
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", JsonBuilder2.getJson());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                if (VSPUtils.getInstance().getMmkv().getBoolean("report_crash_data_open", true)) {
                    JsonBuilder2 JsonBuilder2 = new JsonBuilder2();
                    JsonBuilder2.putString("s_stage", "crash_report_failure");
                    if (jsonObject != null) {
                        JsonBuilder2.putString("s_catch_msg", jsonObject.optString("msg"));
                        JsonBuilder2.putInt("s_result_code", jsonObject.optInt("code"));
                    }
                    JsonBuilder2.putString("s_catch_code", "8730");
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", JsonBuilder2.getJson());
                }
            }

        }, stackData);
    }


    /**
     * 发送Crash上报
     *
     * @param context   应用上下文
     * @param callback 请求结果回调接口
     */
    public void sendCrashReport(Context context, final ResultCallback callback, String stackData) {
        // Null or empty stackData stays Crash. The prefix test is case-sensitive, so "ANR in main"
        // becomes ANR while "anr in main" stays Crash. Among the params, stackData sets only this
        // field.
        String event_type = "Crash"; // 事件类型
        if (!TextUtils.isEmpty(stackData)) {
            if (stackData.startsWith("ANR")) {
                event_type = "ANR";
            }
        }
        // 创建请求对象
        final DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("PROTO_JSON");
        request.setUrl("https://api-three.example/arch/client/report/event");
        request.setMethod("POST");

        // 构建参数JSON
        JSONObject params = new JSONObject();
        try {
            params.put("appid", "YOUR_APP_ID");
            params.put("event_type", event_type);
            params.put("biz_type", "instability");
            params.put("version", "1.0.4");
            // Taken when the params are built, in milliseconds, not when the pool thread actually
            // sends the request.
            params.put("client_timestamp", System.currentTimeMillis());
            params.put("device_id", GlDataManager.thinking.distinctId());
            params.put("agg_type", "All");

        } catch (Exception e) {
            // A failed put is reported and not rethrown, so the request still goes out with the
            // keys added before the failure.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/CrashReportModel", "request_check");
        }
        request.setParams(params);

        // 设置响应回调
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(Response2 response) {
                // Any code other than SUCCESS goes to onFailure, with the same response data
                // passed through unchanged.
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getData());
                }
            }
        });

        // 非主线程发起请求
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The send runs on a pool thread, so sendCrashReport returns at once and results
                // reach the callback later.
                new NetworkClient().send(request);
            }
        });
    }

}
