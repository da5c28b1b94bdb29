/*
 * Builds analytics events under one event name and tells them apart by a status code string. Each
 * event reporter makes a new JSONObject, fills the shared fields through appendCommonParams, then
 * adds its status and any reason, type or download fields. It hands the object to
 * GlDataManager.thinking.eventTracking and passes any exception to ExceptionReporter. Three
 * reporters do this work on the ThreadPoolManager pool; the rest run on the caller's thread. The
 * shared scene and version fields come from RctRemoteVersionHelper's static fields, so their
 * values depend on whether its init has run. Two methods set super properties instead of sending
 * an event.
 */
package app.ad.convert;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;
import download.core.SamplingType;
import org.cocos2dx.javascript.react.download.RctBundleFileHelper;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RctDataReporterHelper {

    /**
     * Every event sent here uses this name, so receivers must read the status field to tell one
     * event from another.
     */
    public static final String EVENT_NAME="s_rn_event";
    public static final String STATUS1 ="1";// 引擎启动耗时
    public static final String STATUS2 ="2";// sdk 出错了
    public static final String STATUS3 ="3";// 页面加载耗时
    public static final String STATUS11 ="11";// 离线包 开始加载
    public static final String STATUS20 ="20";// 离线包 加载失败
    public static final String STATUS21 ="21";// 离线包 加载成功


    public static final String STATUS101 ="101";// 开始从服务端加载广告配置信息
    public static final String STATUS200 ="200";// 拉取广告配置信息失败
    public static final String STATUS201="201";// 拉取广告配置信息成功
    /**
     * Sent only by reportLoadAdInfoAsync, with nothing beyond the common fields and the status.
     */
    public static final String STATUS202 ="202";

    public static final String STATUS102 ="102";// 分桶时加载广告信息

    public static final String STATUS300 ="300";// RN 热更新检测 & 不需要热更新

    public static final String STATUS301 ="301";// RN 热更新检测 & 需要热更新

    public static final String STATUS303 ="303";// 不需要热更新 版本相同

    public static final String STATUS304 ="304";// 不需要热更新 桥接的api版本不相同

    /**
     * Its value is "1001"; reportStartDownload sends it together with the bundle name, version and
     * try count.
     */
    public static final String STATUS201001 ="1001";// rn 热更新检测 & 发起热更新请求

    public static final String STATUS2000 ="2000";// RCT  热更新 下载失败

    public static final String STATUS2001 ="2001";// rct  热更新 下载成功

    public static final String STATUS2005 ="2005";// RCT 热更新 初始化远程版本文件 异常

    public static final String STATUS3000 ="3000";// 切换原生的 初始化 SDK
    public static final String STATUS3001 ="3001";// 切换原生的 初始化 SDK 环境配置为空
    public static final String STATUS3002 ="3002";// 切换原生的 初始化 SDK nativeSdkEventEngine 为空
    public static final String STATUS3003 ="3003";// 切换原生的 初始化 SDK nativeSdkEventEngine 的receive.param为空

    public static final String STATUS5000 ="5000";//  自研RN上报广告收入error

    public static final String STATUS401 ="401";// RN热更新下载成功

    public static final String STATUS6000 ="6000";// RN推送事件Promise
    public static final String STATUS6001 ="6001";// RN推送事件Promise异常

    public static final String STATUS7000 ="7000";// 原生超时兜底

    // 新用户抽样
    public static final String STATUS500 ="500";  // 新户被抽中
    public static final String STATUS506 ="506";// 抽样请求接口成功
    public static final String STATUS507 ="507";// 抽样请求接口失败
    public static final String STATUS501 ="501";// 抽样下载资源成功
    public static final String STATUS502 ="502";// 抽样下载资源失败
    public static final String STATUS508 ="508";// 新用户广告次数
    public static final String STATUS503 ="503";// 抽样回调通知失败
    public static final String STATUS504 ="504";// 开始请求抽样接口
    public static final String STATUS505 ="505";// 抽样开始下载资源
    /**
     * Status key shared by every event; appendCommonParams never writes it, so no common field can
     * overwrite the status a reporter sets.
     */
    public static final String KEY_STATUS = "status";
    /**
     * Several reporters put the caller's string here directly; with org.json, putting a null value
     * leaves the key out, so a null reason gives an event with no reason field, while an empty
     * string is still sent.
     */
    public static final String KEY_REASON = "reason";
    /**
     * Carries different things per event: an action name, a sampling type value, a protocol
     * number, a count, a timeout type or an init action code.
     */
    public static final String KEY_TYPE = "type";

    /**
     * Sends status 3000 with the caller's reason. Like most reporters below, it runs on the
     * calling thread, and any exception while building or sending goes to ExceptionReporter
     * instead of the caller, so the event is simply not sent.
     */
    public static void reportRctSwitchNativeInitSdkEvent(String reason) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS3000);
            jsonObject.put(KEY_REASON,reason);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctSwitchNativeInitSdkEvent");

        }
    }

    /**
     * Same shape as reportRctSwitchNativeInitSdkEvent, but sends status 3001.
     */
    public static void reportRctSwitchNativeInitSdkEventNotEnv(String reason) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS3001);
            jsonObject.put(KEY_REASON,reason);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctSwitchNativeInitSdkEventNotEnv");

        }
    }

    /**
     * Sends status 3002 with the caller's reason under the reason key.
     */
    public static void reportRctSwitchNativeSdkEventEngineInitError(String reason) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS3002);
            jsonObject.put(KEY_REASON,reason);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctSwitchNativeSdkEventEngineInitError");

        }
    }

    /**
     * Sends status 3003 with the caller's reason under the reason key.
     */
    public static void reportRctBusinessSdkEventEngineInitParam(String reason) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS3003);
            jsonObject.put(KEY_REASON,reason);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctBusinessSdkEventEngineInitParam");

        }
    }

    /**
     * Builds and sends a status 3 event on a pool thread and returns at once. The duration is
     * captured as a final value at call time, but the common fields are read when the task runs,
     * so they reflect the helper state at that moment. Exceptions inside the task are reported
     * there and do not reach the pool thread.
     */
    public static void reportRctEngineDuration(final long duration){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    appendCommonParams(jsonObject);
                    jsonObject.put(KEY_STATUS, STATUS3);
                    // Stored as a plain long; no unit conversion happens here.
                    jsonObject.put("duration", duration);
                    GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper$2", "run");
                }
            }
        });
    }

    /**
     * Sends status 2, with actionName under the type key and errorMsg under the reason key.
     */
    public static void reportRnSdkErrorEvent(String actionName,String errorMsg) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS2);
            jsonObject.put(KEY_TYPE,actionName);
            jsonObject.put("s_use_rn",1);
            jsonObject.put(KEY_REASON,errorMsg);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRnSdkErrorEvent");

        }
    }

    /**
     * Sends status 21 with only the common fields.
     */
    public static void reportRnEngineStartSuccessEvent() {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS21);

            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRnEngineStartSuccessEvent");

        }
    }

    /**
     * Sends status 20 with errorMsg as the reason.
     */
    public static void reportRnEngineStartFailEvent(String errorMsg) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS20);
            jsonObject.put(KEY_REASON,errorMsg);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRnEngineStartFailEvent");

        }
    }

    /**
     * Sends status 11 with only the common fields.
     */
    public static void reportRnEngineStartEvent() {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS11);

            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRnEngineStartEvent");

        }
    }

    /**
     * Sends status 6000 with errorMsg as the reason.
     */
    public static void reportRctPromiseReject(String errorMsg) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS6000);
            jsonObject.put(KEY_REASON,errorMsg);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctPromiseReject");

        }
    }

    /**
     * Sends status 6001 with errorMsg as the reason.
     */
    public static void reportRctPromiseRejectError(String errorMsg) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS6001);
            jsonObject.put(KEY_REASON,errorMsg);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctPromiseRejectError");

        }
    }


    /**
     * Runs on a pool thread and fills the common fields through appendCommonParamsHelper; the
     * event carries status 202 and nothing else of its own.
     */
    public static void reportLoadAdInfoAsync() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    RctDataReporterHelper.appendCommonParamsHelper(jsonObject);
                    jsonObject.put(KEY_STATUS, RctDataReporterHelper.STATUS202);
                    GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper$1", "run");
                }
            }
        });
    }

    /**
     * Pool-thread reporter like reportRctEngineDuration, but with status 1; the lambda captures
     * duration, and the common fields are read when it runs.
     */
    public static void reportRnEngineStartDuration(final long duration){
        ThreadPoolManager.getInstance().execute(() ->{
            try{
                JSONObject jsonObject=new JSONObject();
                appendCommonParams(jsonObject);
                jsonObject.put(KEY_STATUS,STATUS1);
                jsonObject.put("duration",duration);
                GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "lambda$reportRnEngineStartDuration$0");

            }
        });
    }

    /**
     * Sends status 5000 with reasonMsg as the reason.
     */
    public static void reportRctAdRevenueReportError(String reasonMsg){
        try{
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,RctDataReporterHelper.STATUS5000);
            jsonObject.put(KEY_REASON,reasonMsg);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctAdRevenueReportError");

        }
    }

    /**
     * Sends status 101 with no extra fields.
     */
    public static void reportStartLoadAdInfoFromServerEvent() {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS101);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportStartLoadAdInfoFromServerEvent");

        }
    }

    /**
     * Sends status 200 with errorMsg as the reason.
     */
    public static void reportLoadAdInfoFromServerFail(String errorMsg) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS200);
            jsonObject.put(KEY_REASON,errorMsg);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportLoadAdInfoFromServerFail");

        }
    }

    /**
     * Sends status 201 with no extra fields.
     */
    public static void reportLoadAdInfoFromServerSuccess() {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS201);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportLoadAdInfoFromServerSuccess");

        }
    }


    /**
     * Sends status 102; the int argument is written as a number under the type key.
     */
    public static void reportLoadAdInfoWhenBucketing(int protocolName) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS102);
            jsonObject.put(KEY_TYPE,protocolName);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportLoadAdInfoWhenBucketing");

        }
    }

    /**
     * Sends status 7000 carrying both the reason string and the numeric type.
     */
    public static void reportNativeTimeoutFail(int type, String reason) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS7000);
            jsonObject.put(KEY_REASON,reason);
            jsonObject.put(KEY_TYPE,type);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNativeTimeoutFail");

        }
    }

    /**
     * Sends status 508; the count goes in the type key.
     */
    public static void reportNewUserAdwayNum(int num) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS508);
            jsonObject.put(KEY_TYPE,num);
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserAdwayNum");

        }
    }

    /**
     * Sends status 301 with samplingType.getValue() as the type. A null samplingType throws inside
     * the try, so no event is sent and the NullPointerException goes to ExceptionReporter.
     */
    public static void reportRctHotNeedUpdateEvent(SamplingType samplingType) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS301);
            jsonObject.put(KEY_TYPE,samplingType.getValue());
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctHotNeedUpdateEvent");

        }
    }

    /**
     * Sends status 303, with the same type field and the same null handling as
     * reportRctHotNeedUpdateEvent.
     */
    public static void reportRctHotSameVersionUpdateEvent(SamplingType samplingType) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS303);
            jsonObject.put(KEY_TYPE,samplingType.getValue());
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctHotSameVersionUpdateEvent");

        }
    }

    /**
     * Sends status 300, with the same type field and the same null handling as
     * reportRctHotNeedUpdateEvent.
     */
    public static void reportRctHotNotNeedUpdateEvent(SamplingType samplingType) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS300);
            jsonObject.put(KEY_TYPE,samplingType.getValue());
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctHotNotNeedUpdateEvent");

        }
    }

    /**
     * Sends status 304, with the same type field and the same null handling as
     * reportRctHotNeedUpdateEvent.
     */
    public static void reportRctBridgeVersionNotMatchEvent(SamplingType samplingType) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS,STATUS304);
            jsonObject.put(KEY_TYPE,samplingType.getValue());
            GlDataManager.thinking.eventTracking(EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctBridgeVersionNotMatchEvent");

        }
    }

    /**
     * Sends status 2000 for a download attempt with bundle name, version and message.
     */
    public static void reportStartDownloadByRetryFail(String bundleName,String version,String msg,boolean isStartDownload){
        try{
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put("s_event_name",bundleName);
            jsonObject.put("newhotversion",version);
            jsonObject.put(KEY_STATUS,STATUS2000);
            // trytimes here is a flag, not a count: true gives 1 and false gives 0.
            jsonObject.put("trytimes",isStartDownload?1:0);
            jsonObject.put(KEY_REASON,msg);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportStartDownloadByRetryFail");

        }
    }

    /**
     * Sends status 2001 with the same bundle, version and trytimes flag as the failure event; the
     * errorCode argument is written under the duration key.
     */
    public static void reportStartDownloadByRetrySuccess(String bundleName, String version, boolean isStartDownload, long errorCode){
        try{
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put("s_event_name",bundleName);
            jsonObject.put("newhotversion",version);
            jsonObject.put("trytimes",isStartDownload?1:0);
            jsonObject.put("duration",errorCode);
            jsonObject.put(KEY_STATUS,STATUS2001);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportStartDownloadByRetrySuccess");

        }
    }

    /**
     * Sends status "1001" through STATUS201001. Unlike the two retry reporters, trytimes is the
     * caller's int, passed through unchanged.
     */
    public static void reportStartDownload(String bundleName,String version,int trytimes){
        try{
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put("s_event_name",bundleName);
            jsonObject.put("newhotversion",version);
            jsonObject.put("trytimes",trytimes);
            jsonObject.put(KEY_STATUS,STATUS201001);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportStartDownload");

        }
    }

    /**
     * Called from RctRemoteVersionHelper.init when reading stored bundle info fails: code carries
     * the exception message and action carries init's initError. appendCommonParams reads the same
     * static fields init was filling, so the common fields here may mix newly read and earlier
     * values.
     */
    public static void reportRctInitBundleInfoError(String code,int action){
        try{
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);

            jsonObject.put(KEY_STATUS,STATUS2005);
            jsonObject.put(KEY_REASON,code);
            jsonObject.put(KEY_TYPE,action);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportRctInitBundleInfoError");

        }
    }

    /**
     * Sends status 401 with bundle name, version and costTimes under the duration key.
     */
    public static void reportDownloadSuccessInSession(String bundleName,String version,long costTimes) {
        try {
            JSONObject jsonObject=new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put("s_event_name",bundleName);
            jsonObject.put("newhotversion",version);
            jsonObject.put("duration",costTimes);
            jsonObject.put(KEY_STATUS,STATUS401);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportDownloadSuccessInSession");

        }
    }

    /**
     * Sets two super properties instead of sending an event: the remote API version and the same
     * version text that events carry. Only JSONException is caught, so any other runtime exception
     * from these calls reaches the caller.
     */
    public static void reportSetRctSuperProperties(){
        try {
           JSONObject superProperties=new JSONObject();
           // The API version comes from RctBundleFileHelper, while the version text comes from
           // RctRemoteVersionHelper's fields through getBundleVersionText.
           superProperties.put("s_ad_rn_api_version",RctBundleFileHelper.getRemoteApiVersion());
            superProperties.put("s_ad_rn_bundleversion",getBundleVersionText());
            GlDataManager.setSuperProperties(superProperties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportSetRctSuperProperties");

        }
    }

    /**
     * Sets s_rn_force_new to 1 as a super property; RctNewUserHelper calls this right after
     * reporting a sampling hit. Only JSONException is caught here.
     */
    public static void addRnForceNewRctSuperProperties(){
        try {
            JSONObject superProperties=new JSONObject();
            superProperties.put("s_rn_force_new",1);
            GlDataManager.setSuperProperties(superProperties);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "addRnForceNewRctSuperProperties");

        }
    }

    /**
     * Sends status 500; RctNewUserHelper sends it at most once per process, when its roll hits.
     */
    public static void reportNewUserSamplingHit() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS500);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingHit");

        }
    }

    /**
     * Sends status 504 with no extra fields.
     */
    public static void reportNewUserSamplingStartRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS504);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingStartRequest");

        }
    }

    /**
     * Sends status 506 with no extra fields.
     */
    public static void reportNewUserSamplingRequestSuccess() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS506);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingRequestSuccess");

        }
    }

    /**
     * Sends status 507. Unlike most reporters, it adds the reason only when the reason is neither
     * null nor empty, so an empty string also gives an event with no reason field.
     */
    public static void reportNewUserSamplingRequestFail(String reason) {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS507);
            if (!TextUtils.isEmpty(reason)) {
                jsonObject.put(KEY_REASON, reason);
            }
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingRequestFail");

        }
    }

    /**
     * Sends status 505 with no extra fields.
     */
    public static void reportNewUserSamplingStartDownload() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS505);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingStartDownload");

        }
    }

    /**
     * Sends status 501 with no extra fields.
     */
    public static void reportNewUserSamplingDownloadSuccess() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS501);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingDownloadSuccess");

        }
    }

    /**
     * Sends status 502 with no extra fields.
     */
    public static void reportNewUserSamplingDownloadFail() {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS502);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserSamplingDownloadFail");

        }
    }

    /**
     * status=503 抽样回调通知失败
     * @param type 回调类型，为 null 时不上报
     * @param reason 原因，为 null 时不上报
     */
    public static void reportNewUserCallbackNotifyFail(String type, String reason) {
        try {
            JSONObject jsonObject = new JSONObject();
            appendCommonParams(jsonObject);
            jsonObject.put(KEY_STATUS, STATUS503);
            // callback_type is a key used only by this event.
            if (type != null) jsonObject.put("callback_type", type);
            if (reason != null) jsonObject.put(KEY_REASON, reason);
            GlDataManager.thinking.eventTracking(RctDataReporterHelper.EVENT_NAME, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "reportNewUserCallbackNotifyFail");

        }
    }

    /**
     * Writes the five fields every event shares: scene name, a fixed s_use_rn of 1, the remote API
     * version, the bundle version text and a fixed current version. Its own catch means a failure
     * here is reported under appendCommonParams, and the caller still adds its status and sends
     * the event with only the fields set before the failure.
     */
    private static void appendCommonParams(JSONObject jsonObject) {
        try {
            jsonObject.put("scenename", getSceneName());
            jsonObject.put("s_use_rn", 1);
            jsonObject.put("s_code",RctBundleFileHelper.getRemoteApiVersion());
            jsonObject.put("s_moudle_version", getBundleVersionText());
            // A fixed literal, not read from any stored value.
            jsonObject.put("currentversion","1.1.7");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/helper/RctDataReporterHelper", "appendCommonParams");

        }
    }

    /**
     * Lets other classes in this package fill the common fields, since appendCommonParams is
     * private.
     */
    static void  appendCommonParamsHelper(JSONObject jsonObject){
        appendCommonParams(jsonObject);
    }

    /**
     * Falls back to "block.base.bundle" when the stored name is null, as it is before
     * RctRemoteVersionHelper.init runs, or empty, which init stores when the key is missing.
     */
    public static String getSceneName(){
        String bundleName = RctRemoteVersionHelper.getBundleName();
        if(TextUtils.isEmpty(bundleName))
            return "block.base.bundle";
        else
            return bundleName;
    }

    /**
     * Returns "1.0.35" unless the stored version code is above 100000035 and the stored version
     * string is non-empty. Example: code -1 (key missing) or 0 (init not yet run) gives "1.0.35";
     * code 100000040 with version "1.0.40" gives "1.0.40"; the same code with an empty version
     * gives "1.0.35".
     */
    public static String getBundleVersionText(){
        if(RctRemoteVersionHelper.getBundleVersionCode()<=100000035){
            return "1.0.35";
        }else{
            String bundleVersion = RctRemoteVersionHelper.getBundleVersion();
            if(TextUtils.isEmpty(bundleVersion))
                return "1.0.35";
            else
                return bundleVersion;
        }
    }
}
