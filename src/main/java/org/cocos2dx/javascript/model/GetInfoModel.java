/*
 * Builds and posts the startup info request. Public fields that the caller sets before requestInfo
 * are copied into a key-value JSON body, together with the install hour, app-wide state, decision
 * parameters, user-group layer tags and bundle info. A shared-preferences switch picks the
 * endpoint path, and the static host is written to match. Sending happens on a pool thread, and
 * the reply goes to the stored GetInfoCallback: onSuccess for a success code, onFailure otherwise.
 * reportAdApiVersion stands apart and only sets an analytics super property.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.business.BusinessHelper;
import app.business.SharedPrefsUtils;
import app.config.ConfigDefaults;
import app.decision.adx.DecisionParseHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.react.download.RctBundleFileHelper;
import org.json.JSONException;
import org.json.JSONObject;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;
import report.DynamicStrategyReporter;

public class GetInfoModel {
    // ========== 字段声明 ==========
    private final String tag = "GetInfoModel";
    /**
     * Caller-set request values are read only while requestInfo builds the body, so changing them
     * afterwards does not affect a request already built.
     */
    public String maxCountryCode;
    public String maxInsertNum;
    public String maxRewardNum;
    public String adWayNum;
    public String aqWayNum;
    public String extraOne ="";
    public String extraTwo ="";
    public String optType="normal";
    public String tcNum="";
    public boolean isFromAb = false;

    /**
     * Static, so all instances share it. Every requestInfo call overwrites it with the host of the
     * chosen endpoint.
     */
    public static String host = "";

    public GetInfoModel() {
    }

    /**
     * Set on each requestInfo call. The response handler reads this field when the reply arrives
     * rather than capturing the argument.
     */
    private GetInfoCallback callback = null;
    public String extraThree = "";
    public String extraFour = "";

    /**
     * Read fresh from shared preferences on every request, so a changed preference applies to the
     * next call.
     */
    private boolean isAltEndpoint(){
        return SharedPrefsUtils.isAllowOldBusinessHost();
    }

    /**
     * 广告服务器 API 版本上报
     */
    public static void reportAdApiVersion() {
        // Any failure building or setting the property is reported and swallowed, so callers never
        // see an exception.
        try {
            JSONObject props = new JSONObject();
            props.put("s_ad_api_version", 77777);
            GlDataManager.setSuperProperties(props);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetInfoModel", "reportAdApiVersion");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * 请求信息
     */
    public void requestInfo(Context context, GetInfoCallback tcallback) {
        this.callback = tcallback;

        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("KEY_VALUE");

        // URL 选择逻辑
        if (isAltEndpoint()) {
            if (DebugFlags.verboseLogging) {
            }
            request.setUrl("https://api.example/eaad/aebe");
            host = "api.example";
        } else {
            if (DebugFlags.verboseLogging) {
            }
            request.setUrl("https://api.example/marketboot/client/block/init");
            host = "api.example";
        }
        // The start is reported before the body is built, so it is counted even if later fields
        // fail.
        DynamicStrategyReporter.reportRequestStart();
        request.setMethod("POST");
        JSONObject jsonObject = new JSONObject();
        try {
            // ============ 统一在 s_ad_installtime_hour 上报时加 1 ============
            int countHour = VSPUtils.getInstance().getCountB();
            if (DebugFlags.verboseLogging) {
            }
            int installTimeHour = countHour >= 0 ? countHour + 1 : 0 + 1;
            jsonObject.put("s_ad_installtime_hour", String.valueOf(installTimeHour));
        } catch (Exception e) {
            // A failure here only leaves the hour out. The next block still adds the other fields.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetInfoModel", "request_check");
        }
        // All the remaining fields share one try, so a JSONException skips every later field, yet
        // the request is still sent with what was already added.
        try {
            jsonObject.put("opt", optType);

            jsonObject.put("api_version", "v77777");
            jsonObject.put("rn_api_version", RctBundleFileHelper.getRnApiVersion());

            jsonObject.put("media_source", DemokApplication.mediaSource);
            jsonObject.put("campaign", DemokApplication.campaign);

            // JSONObject.put with a null value removes the key, so caller fields left unset are
            // omitted rather than sent as null.
            jsonObject.put("max_country_code", maxCountryCode);

            jsonObject.put("max_insert_num", maxInsertNum);
            jsonObject.put("max_reward_num", maxRewardNum);
            jsonObject.put("adwaynum", adWayNum);
            jsonObject.put("aqwaynum", aqWayNum);
            jsonObject.put("is_new_user", AppActivity.isFirstIntall?"1":"0");
            jsonObject.put("TCNum", tcNum);
            jsonObject.put("isFromAb", isFromAb);
            // 请求时附带决策参数
            jsonObject.put("decision", DecisionParseHelper.getInfoRequestParams());
            new StringBuilder().append("isUserGroupAByBusiness:").append(BusinessHelper.isInterstitialGroup());
            // layerType and layerType_r5 are added only for their matching user groups, so the
            // body can carry either, both or neither.
            if (BusinessHelper.isInterstitialGroup()) {
                jsonObject.put("layerType", "p5");
            }
            new StringBuilder().append("isUserGroupAByBusinessR5:").append(BusinessHelper.isRewardGroup());
            if (BusinessHelper.isRewardGroup()) {
                jsonObject.put("layerType_r5", DemokApplication.layerTypeR5);
            }

            // The attributes block is added only when config defaults are enabled.
            // addServerAbParams rethrows as RuntimeException, which the JSONException catch below
            // does not handle, so such a failure propagates out of requestInfo.
            if (ConfigDefaults.isEnabled()) {
                addServerAbParams(context,jsonObject);
            }
            // rn_info carries a fixed bundle name and bridge version plus the app version name.
            JsonBuilder2 rnInfo = new JsonBuilder2()
                    .putString("bundle","bc.dwhkl.bundle")
                    .putString("version",RctBundleFileHelper.getAppVersionName())
                    .putString("rn_bridge_version", "1.1.7");
            JSONObject jsonRnInfo = rnInfo.getJson();
            jsonObject.put("rn_info",jsonRnInfo);

        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetInfoModel", "request_check");
        }

        request.setParams(jsonObject);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    callback.onSuccess(response.getData());
                } else {
                    callback.onFailure(response.getData());
                }
            }
        });

        // Sending runs on the shared pool, so requestInfo returns before any network work.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NetworkClient networkClient = new NetworkClient();
                networkClient.send(request);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }

    /**
     * Builds attributes with an empty country code, the fixed API version and the device app
     * version name. Any failure is reported and then rethrown unchecked.
     */
    private void addServerAbParams(Context context, JSONObject object){
        try {
            JSONObject attributes = new JSONObject();
            attributes.put("max_country_code", "");
            attributes.put("api_version", 77777);
            attributes.put("appVersion", DeviceInfoUtils.getAppVersionName(context));
            object.put("attributes", attributes);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetInfoModel", "addServerAbParams");
            throw new RuntimeException(e);
        }

    }

    public interface GetInfoCallback {
        void onSuccess(JSONObject response);
        void onFailure(JSONObject response);
    }
}
