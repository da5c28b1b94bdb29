/*
 * Static bridge between the JS game layer and home-screen widgets. requestWidgetPin parses a JSON
 * parameter and may store a game loop index. It then checks permission and asks the launcher to
 * pin a small or medium widget; permission codes other than 1 or 5 go straight back to JS.
 * reportStatus sends the permission and support state. Every reply is built by ResponseBuilder as
 * {api, code, msg, data} JSON and is delivered by evalJs to AppActivity.evalString.
 */
package org.cocos2dx.javascript.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

import widget.HsWidgetCache;
import widget.WidgetPermissionUtils;
import widget.HsWidgetUtils;

public abstract class WidgetBridge {

    /**
     * 请求将widget固定到桌面
     */
    public static void requestWidgetPin(Activity activity, String paramString) {

        // "22" selects HsSmallWidget, and any other size string, such as "42", selects
        // HsMediumWidget.
        String widgetSize = "22";// 默认小尺寸
        int loop = 0;
        // If parsing yields null, the defaults stay in place: size "22" and loop 0.
        JSONObject json = JsonUtils.parseJsonObject(paramString);
        if (json != null) {
            widgetSize = json.optString("size", widgetSize);
            loop = json.optInt("loop", 0);
        }

        // Loop values 1 to 7 are stored zero-based, so loop 3 becomes setGameLoop(2). Values of 0,
        // below 0 or 8 and above leave the cache unchanged.
        if (loop > 0 && loop < 8) {
            HsWidgetCache.getInstance().setGameLoop(loop - 1);
        }



        int check = WidgetPermissionUtils.checkPermission(activity);
        // Codes 1 and 5 count as permitted; reportStatus uses the same pair for isSupportDevices.
        if (check == 1 || check == 5) {
            try {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
                ComponentName widgetProvider = null;
                if (StringUtils.isEqual(widgetSize, "22")) {
                    widgetProvider = new ComponentName(activity, HsSmallWidget.class);
                } else {
                    widgetProvider = new ComponentName(activity, HsMediumWidget.class);
                }
                // Before Android O, or when the launcher cannot pin, nothing is requested and no
                // reply is sent to JS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
                    WidgetPermissionUtils.markXiaomiRequested();
                    // This explicit broadcast to HsWidgetBroadcastReceiver is the success
                    // callback, which the launcher sends only after the widget is pinned.
                    Intent pinIntent = new Intent(activity, HsWidgetBroadcastReceiver.class);
                    pinIntent.setAction("com.blockblast.vn.ACTION_WIDGET_ADDED");
                    int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flag = PendingIntent.FLAG_IMMUTABLE;
                    }
                    // The fixed request code 101 and the same intent make repeated requests reuse
                    // one PendingIntent.
                    PendingIntent pinPendingIntent = PendingIntent.getBroadcast(
                            activity,
                            101, // requestCode
                            pinIntent,
                            flag
                    );

                    // Passes no configuration extras. The JS reply comes later from the callback
                    // receiver, not from this call.
                    appWidgetManager.requestPinAppWidget(widgetProvider, null, pinPendingIntent);
                }

            } catch (Exception e) {
                // On failure the exception is reported and a tracking event with stage addhome and
                // code 1040 is sent. JS receives no widgetsAdd reply in this case.
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/widget/HsWidgetBridge", "widgetsAdd");
                HsWidgetUtils.trackEventStage("s_widget_exception",
                        new JsonBuilder2().putString("s_stage", "addhome")
                                .putString("s_catch_msg", e.toString())
                                .putString("s_catch_code", "1040")
                                .getJson());
            }
        } else {
            ResponseBuilder response = new ResponseBuilder();
            // The permission code itself becomes the response code, which tells JS why pinning was
            // not attempted.
            response.setApi("widgetsAdd").setCode(check);
            response.putData("widgetCount", HsWidgetCache.getInstance().getWidgetCount());
            response.putData("manufacturer", WidgetPermissionUtils.manufacturer);
            WidgetBridge.evalJs("widgetsAdd", response.toJson().toString());
        }
    }

    /**
     * 获取widget权限信息并回传给js
     */
    public static void reportStatus(Activity activity, String paramString) {
        int check = WidgetPermissionUtils.checkPermission(activity);


        ResponseBuilder response = new ResponseBuilder();
        // The code is always 1 here; the real permission state travels in data, together with a
        // fixed version of 1.
        response.setApi("widgetsStatus").setCode(1)
                .putData("permission", check)
                .putData("manufacturer", WidgetPermissionUtils.manufacturer)
                .putData("version", 1)
                .putData("widgetCount", HsWidgetCache.getInstance().getWidgetCount())
                .putData("isSupportSDK", HsWidgetUtils.isWidgetEnabled())
                .putData("isSupportDevices", check == 1 || check == 5);

        WidgetBridge.evalJs("widgetsStatus", response.toJson().toString());
    }

    public static void evalJs(String method, String argv1) {
        // Sends nothing when either the method name or the payload is empty.
        if (!StringUtils.isEmpty(method) && !StringUtils.isEmpty(argv1)) {
            AppActivity.evalString(method, argv1);
        }
    }

    /**
     * Accumulates reply fields with chainable setters. toJson builds a new object on each call
     * with msg left at "", because no setter changes it.
     */
    public static class ResponseBuilder {
        private String api = "";
        private int code = 0;
        private String msg = "";
        private JsonBuilder2 data = new JsonBuilder2();

        public JSONObject toJson() {
            JsonBuilder2 result = new JsonBuilder2();
            result.putString("api", api);
            result.putInt("code", code);
            result.putString("msg", msg);
            // Nests everything passed through putData under the single data key.
            result.putObject("data",data.getJson());
            return result.getJson();
        }
        public ResponseBuilder setApi(String api) {
            this.api = api;
            return this;
        }

        public ResponseBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResponseBuilder putData(String key, Object value) {
            this.data.putObject(key, value);
            return this;
        }

    }

}
