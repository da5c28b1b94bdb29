/*
 * Fetches eCPM data by POSTing the stored Admodel.UserAdEcpmReq to one of two endpoints.
 * requestEcpms picks the route from its type string. "Normal" sends the request's protobuf bytes;
 * any other value sends a JSON document that buildUserInfoJson assembles from the same request
 * plus conversion data, stored counters and ad-show counts. setRequestInfo must run before a
 * Normal request, and setAdType enables PreCpmReporter start and failure reports. The network call
 * runs on the shared thread pool, and its result goes to the EcpmCallback passed with that call.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.mediation.ADataSDKContext;

import java.util.List;
import java.util.Map;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import report.PreCpmReporter;

public class EcpmFetcher {

    /**
     * Static, and rewritten by every requestEcpms call on any instance. It therefore holds the
     * host of the most recently started request, not of the one whose response is being handled.
     */
    public static String host;

    /**
     * ECPM请求回调接口
     */
    public interface EcpmCallback {
        /**
         * Chosen by the response handler: onFailure for any code other than
         * ResponseCallback.Response2.SUCCESS, onSuccess otherwise, each given response.getData().
         */
        void onFailure(JSONObject response);
        void onSuccess(JSONObject response);
    }

    /**
     * While this is null, requestEcpms sends no PreCpmReporter start or failure report, and the
     * JSON payload counts interstitial shows.
     */
    private WAdConfig.AdType adType = null;

    /**
     * Replaced on every requestEcpms call. Each response is delivered to the callback passed with
     * its own request.
     */
    private EcpmCallback callback = null;


    /**
     * Both payload formats are built from this value at the moment requestEcpms runs, so assigning
     * a new one afterwards does not alter a request already queued.
     */
    private Admodel.UserAdEcpmReq requestInfo;


    /**
     * 将 Admodel.AdHistInfo 对象转换为 JSONObject
     */
    public static JSONObject adHistToJson(Admodel.AdHistInfo adHist) {
        if (adHist == null) return null;

        JSONObject json = new JSONObject();
        JsonUtils.putDouble(json, "revenue", adHist.getRevenue());
        JsonUtils.putLong(json, "timestamp", adHist.getTimestamp());
        JsonUtils.putString(json, "ad_format", StringUtils.isEmpty(adHist.getAdFormat()) ? "" : adHist.getAdFormat());
        JsonUtils.putString(json, "ad_platform", StringUtils.isEmpty(adHist.getAdPlatform()) ? "" : adHist.getAdPlatform());

        Map<String, String> extraMap = adHist.getExtraMap();
        if (extraMap != null && !extraMap.isEmpty()) {
            JSONArray extraArray = new JSONArray();
            for (String key : extraMap.keySet()) {
                String value = adHist.getExtraOrDefault(key, "");
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    JSONObject extraItem = new JSONObject();
                    JsonUtils.putString(extraItem, "key", key);
                    JsonUtils.putString(extraItem, "value", value);
                    JsonUtils.addJsonObject(extraArray, extraItem);
                }
            }
            JsonUtils.putJsonArray(json, "extra", extraArray);
        }

        return json;
    }

    /**
     * 构建用户信息JSON
     */
    private static JSONObject buildUserInfoJson(Admodel.UserAdEcpmReq newProtobuffer, WAdConfig.AdType adType) {
        JSONObject json = new JSONObject();
        if (newProtobuffer == null) {
            return json;
        }
        try {
            // 构建 ActUserInfo
            Admodel.ActUserInfo actUserInfo = newProtobuffer.getActUserInfo();
            if (actUserInfo != null) {
                JSONObject actUserInfoJson = new JSONObject();
                JsonUtils.putString(actUserInfoJson, "distinctId",
                        StringUtils.isEmpty(actUserInfo.getDistinctId()) ? "" : actUserInfo.getDistinctId());

                // 构建 extra 字段
                String conversionDataJsonStr = DemokApplication.conversionDataJson;
                // When parsing yields null, an empty object is used instead, so the default keys
                // below are still sent.
                org.json.JSONObject conversionJson = JsonUtils.parseJsonObject(conversionDataJsonStr);
                if (conversionJson == null) {
                    conversionJson = new org.json.JSONObject();
                }

                // 先补充固定字段
                if (!conversionJson.has("install_time")) {
                    JsonUtils.putString(conversionJson, "install_time", "");
                }
                if (!conversionJson.has("s_uid_af")) {
                    JsonUtils.putString(conversionJson, "s_uid_af", "");
                }
                if (!conversionJson.has("af_message")) {
                    JsonUtils.putString(conversionJson, "af_message", "");
                }
                if (!conversionJson.has("af_status")) {
                    JsonUtils.putString(conversionJson, "af_status", "");
                }
                if (!conversionJson.has("is_first_launch")) {
                    JsonUtils.putBoolean(conversionJson, "is_first_launch", false);
                }

                // The conversion object is stored as a JSON string, not as a nested object.
                JsonUtils.putString(actUserInfoJson, "extra", conversionJson.toString());

                JsonUtils.putJsonObject(json, "ActUserInfo", actUserInfoJson);
            }

            // 构建 AdHistInfo 数组
            List<Admodel.AdHistInfo> adHistsList = newProtobuffer.getAdHistsList();
            // A null or empty history omits AdHistInfo altogether, and null entries inside it are
            // skipped.
            if (adHistsList != null && !adHistsList.isEmpty()) {
                JSONArray adHistInfoArray = new JSONArray();
                for (Admodel.AdHistInfo adHist : adHistsList) {
                    if (adHist != null) {
                        JSONObject adHistJson = adHistToJson(adHist);
                        if (adHistJson != null) {
                            JsonUtils.addJsonObject(adHistInfoArray, adHistJson);

                        }
                    }
                }
                JsonUtils.putJsonArray(json, "AdHistInfo", adHistInfoArray);

            }

            // 构建 UserContext
            Admodel.UserContext userContext = newProtobuffer.getUserContext();
            if (userContext != null) {
                JSONObject userContextJson = contextToJson(userContext);
                if (userContextJson != null) {
                    JsonUtils.putJsonObject(json, "UserContext", userContextJson);

                }
            }

            // 构建 UserInfo：冷启次数与按广告类型统计的展示次数
            int coldTimes = VSPUtils.getInstance().getMmkv().getInt("coldTimes_1040", 1);
            JSONObject userInfoJson = new JSONObject();
            int num = ADataSDKContext.getInstance().getInterShowNum();
            // Only rewardAd switches to the reward show count; null and every other type use the
            // interstitial count. For example, adType rewardAd with 3 reward shows and no stored
            // cold count gives UserInfo {cold_start_num: 1, cold_start_ad_num: 3}.
            if (adType != null && adType == WAdConfig.AdType.rewardAd) {
                num = ADataSDKContext.getInstance().getRewardShowNum();
            }
            JsonUtils.putInt(userInfoJson, "cold_start_num", coldTimes);
            JsonUtils.putInt(userInfoJson, "cold_start_ad_num", num);

            JsonUtils.putJsonObject(json, "UserInfo", userInfoJson);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/OnTimeGetEcpmsModel", "parsePreCpmProtoBuffer2JSON");
            if (DebugFlags.verboseLogging) {
                e.printStackTrace();
            }
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("s_stage", "parsePreCpmProtoBuffer2JSON");
                eventJson.put("s_catch_msg", e.toString());
                eventJson.put("s_catch_code", "4450");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", eventJson);
            } catch (Exception ex) {
                ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/OnTimeGetEcpmsModel", "parsePreCpmProtoBuffer2JSON");
            }
        }

        return json;
    }

    /**
     * 解析成整型，失败返回 -1
     */
    public static int parseIntSafe(String v) {
        int value = -1;
        try {
            value = Integer.parseInt(v);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/OnTimeGetEcpmsModel", "parseString2Int");
            if (DebugFlags.verboseLogging) {

            }
        }
        return value;
    }

    /**
     * 将 Admodel.UserContext 对象转换为 JSONObject
     */
    private static JSONObject contextToJson(Admodel.UserContext context) {
        if (context == null) return null;

        JSONObject json = new JSONObject();

        JsonUtils.putString(json, "adFormat", StringUtils.isEmpty(context.getAdFormat()) ? "" : context.getAdFormat());

        JsonUtils.putString(json, "appVer", StringUtils.isEmpty(context.getAppVer()) ? "" : context.getAppVer());
        JsonUtils.putString(json, "country", StringUtils.isEmpty(context.getCountry()) ? "" : context.getCountry());
        JsonUtils.putString(json, "deviceModel", StringUtils.isEmpty(context.getDeviceModel()) ? "" : context.getDeviceModel());
        JsonUtils.putInt(json, "expName", parseIntSafe(context.getExpName()));
        JsonUtils.putInt(json, "isColdStart", parseIntSafe(context.getIsColdStart()));
        JsonUtils.putInt(json, "isFirstAd", parseIntSafe(context.getIsFirstAd()));
        JsonUtils.putString(json, "network", StringUtils.isEmpty(context.getNetwork()) ? "" : context.getNetwork());
        JsonUtils.putString(json, "os", StringUtils.isEmpty(context.getOs()) ? "" : context.getOs());
        JsonUtils.putString(json, "osVer", StringUtils.isEmpty(context.getOsVer()) ? "" : context.getOsVer());
        JsonUtils.putString(json, "reqId", StringUtils.isEmpty(context.getReqId()) ? "" : context.getReqId());
        JsonUtils.putInt(json, "timeZone", context.getTimeZone());
        JsonUtils.putLong(json, "timestamp", context.getTimestamp());

        JsonUtils.putString(json, "carrier", StringUtils.isEmpty(context.getCarrier()) ? "" : context.getCarrier());
        JsonUtils.putString(json, "cpu", StringUtils.isEmpty(context.getCpu()) ? "" : context.getCpu());
        JsonUtils.putString(json, "disk", StringUtils.isEmpty(context.getDisk()) ? "" : context.getDisk());
        JsonUtils.putString(json, "manufacturer", StringUtils.isEmpty(context.getManufacturer()) ? "" : context.getManufacturer());
        JsonUtils.putString(json, "ram", StringUtils.isEmpty(context.getRam()) ? "" : context.getRam());
        JsonUtils.putString(json, "system_language", StringUtils.isEmpty(context.getSystemLanguage())? "" : context.getSystemLanguage());

        return json;
    }



    /**
     * Entry
     *
     * @param context  上下文
     * @param callback 回调
     */
    public void fetchEcpms(Context context, EcpmCallback callback) {
        requestEcpms(context, callback, "Normal");
    }

    /**
     * 发送ECPM请求
     */
    public void requestEcpms(Context context, final EcpmCallback callback, String type) {
        this.callback = callback;

        final DefaultRequest request = new DefaultRequest(context);
        request.setBodyType(type);

        if (StringUtils.isEqual(type, "Normal")) {
            request.setUrl("https://api-one.example/ecpm");
            host = "api-one.example";
        } else {
            request.setUrl("https://api-two.example/infer/v1/ecpm");
            host = "api-two.example";
        }

        request.setMethod("POST");

        // 上报开始请求ECPM
        if (adType != null) {
            // The start report goes out before the payload is built, so it is recorded even if the
            // payload step throws.
            PreCpmReporter.reportPreCpmStartRequest(adType);
        }
        if (StringUtils.isEqual("Normal",type)) {   // 老版 protobuffer 格式传输
            if (DebugFlags.verboseLogging) {
                StringBuilder builder = new StringBuilder();
                builder.append("OnTimeGetEcpmsModel old protobuffer info :").append(requestInfo);
            }
            // Reads requestInfo directly, so it must be non-null on this route.
            request.setBody(requestInfo.toByteArray());
        } else {    // 新版 json 格式传输
            JSONObject json = buildUserInfoJson(requestInfo, adType);
            if (DebugFlags.verboseLogging) {
                StringBuilder builder = new StringBuilder();
                builder.append("OnTimeGetEcpmsModel news encryption interface json ").append(json);
            }

            // This route always sends an object, which is empty when requestInfo is null.
            request.setParams(json);
        }

        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) { //请求成功
                    callback.onSuccess(response.getData());
                } else {  // 请求失败
                    callback.onFailure(response.getData());
                    // 上报请求ECPM 失败
                    if (adType != null) {
                        // adType here is the field as read when the response arrives, so a
                        // setAdType call made after sending changes the type the failure is
                        // reported under. The failure callback has already run by this point.
                        PreCpmReporter.reportPreCpmOnFail(response.toJson(), adType);
                    }
                }
            }
        });

        //非主线程发起请求
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NetworkClient client = new NetworkClient();
                client.send(request);
            }
        };
        // Sending on the pool keeps requestEcpms non-blocking; the callback fires later from the
        // response handler.
        ThreadPoolManager.getInstance().execute(task);
    }

    /**
     * Affects the next request's JSON counts and start report, and also the failure report of any
     * request still awaiting its response.
     */
    public void setAdType(WAdConfig.AdType adType) {
        this.adType = adType;
    }


    /**
     * Must be called before a Normal request. The value stays in use for every later request until
     * it is replaced.
     */
    public void setRequestInfo(Admodel.UserAdEcpmReq requestInfo) {
        this.requestInfo = requestInfo;
    }
}
