/*
 * Handles season (ranked play) data: it takes messages from the game's web page, keeps a JSON
 * season cache through SeasonCheck, and uploads a player's new top grade to the season server. The
 * web page calls handleJSInfo to store a signup token and end time, clear the cache, close the
 * screen or open feedback. At game end, gameEndSaveInfo compares the grade with the cached top
 * grade and calls uploadServer, which encrypts and signs the score and hands uploadScore to a
 * thread pool. The reply goes to UploadCallback, which sets the retry flag that gameEndSaveInfo
 * checks. Unusual cases are sent as "s_season_unusual" analytics events.
 */
package org.cocos2dx.javascript.season;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import app.support.AesEncryptor;
import app.support.SortParamKeyUtils;

import java.util.HashMap;

import season.SeasonCheck;
import season.SeasonErrorCode;
import season.TimeUtils;

import org.cocos2dx.javascript.JfeedbackActivity;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SeasonData {

    /**
     * Selects the analytics backend in uploadSdkForWeb: shucang goes to GlDataManager.hsTrack and
     * shushu goes to GlDataManager.thinking.theventTracking.
     */
    public enum UploadType {
        shushu,shucang
    }

    /**
     * 对信息进行加密
     * @param sourceParams 原数据
     * @return 加密数据
     */
    public static String encryptPostParams(JSONObject sourceParams){
        JSONObject temp = SortParamKeyUtils.sortJsonKeys(sourceParams);
        String content = SortParamKeyUtils.buildSignString(temp);
        content = SortParamKeyUtils.hashString(content);
        return content;
    }

    /**
     * 保存游戏信息
     * @param activity 活动管理器
     * @param jsonObject json信息
     */
    public static void gameEndSaveInfo(Context activity, JSONObject jsonObject) {
        try{
            // Every guard returns quietly, so nothing is stored or uploaded unless the season is
            // open and in progress, the input is present, the game type is "0", and a grade is
            // given.
            if(SeasonCheck.isClosed()){
                return;
            }
            if(jsonObject == null) {
                return;
            }
            if (!SeasonCheck.isInProgress()){
                return;
            }
            // A missing GameType falls back to "9191", which is not "0", so events without a type
            // are ignored.
            String gameType = jsonObject.optString("GameType", "9191");
            if(!gameType.equals("0")) {
                return;
            }
            if(!jsonObject.has("grade")){
                return;
            }
            int curGrade = jsonObject.getInt("grade");
            JSONObject seasonCache = SeasonCheck.getCache();
            // A grade counts only if it beats the stored top grade, which reads as 0 when absent.
            // For example, with a stored 120, a grade of 150 is saved and uploaded, while a grade
            // of 100 reaches the retry branch.
            if(curGrade > getSeasonValueByLong("s_topgrade")){
                SeasonCheck.saveKeyValue("s_topgrade",curGrade);
                uploadServer(activity,seasonCache);
            } else {
                // 上次上报失败时重新上报
                boolean hasLastUploadState = seasonCache.has("s_topgrade_uploadstate");
                boolean lastUploadState = seasonCache.optBoolean("s_topgrade_uploadstate",true);
                // A retry needs the state key to be present and false. uploadScore writes false
                // before each request and UploadCallback.onSuccess writes true, so only an upload
                // that never got a success reply is resent.
                if(hasLastUploadState && !lastUploadState){
                    uploadServer(activity,seasonCache);
                }
            }
        } catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData", "gameEndSaveInfo");
        }
    }

    /**
     * Returns 0 for an empty key, a missing cache, an absent key, or a value that is not a number
     * (the last case is also reported). Callers therefore cannot tell a stored 0 from no value.
     */
    public static long getSeasonValueByLong(String key){
        if (StringUtils.isEmpty(key)){
            return 0;
        }
        if(!SeasonCheck.hasCache()) {
            return 0;
        }
        JSONObject seasonJsonObject = SeasonCheck.getCache();
        if(!seasonJsonObject.has(key)) {
            return 0;
        }
        long result = 0;
        try {
            result = seasonJsonObject.getLong(key);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData", "getSeasonValueByLong");
        }
        return result;
    }

    public static void handleJSInfo(Activity activity, String data) {
        if(StringUtils.isEmpty(data)){
            return;
        }
        try {
            // Malformed JSON is reported with code 201 and the message is dropped, so no type
            // branch runs.
            JSONObject jsonObject = JsonUtils.parseJsonObject(data);
            if(jsonObject == null) {
                JsonBuilder2 sdkEvent = new JsonBuilder2();
                sdkEvent.putInt("s_code",201);
                sdkEvent.putString("s_msg","json 格式有误");
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                return;
            }
            JSONObject seasonJson = SeasonCheck.getCache();
            if(seasonJson == null) {
                seasonJson = new JSONObject();
            }
            JsonBuilder2 instance = new JsonBuilder2(seasonJson);
            String type = jsonObject.optString("type", "");
            // signup merges into the existing cache, so fields not sent, such as s_topgrade, are
            // kept. An empty token or h5Version, or a zero expiry, leaves the earlier value in
            // place.
            if ("signup".equals(type)) {
                String token = jsonObject.optString("token", "");
                int expire_in_seconds = jsonObject.optInt("expire_in_seconds", 0);
                if (!StringUtils.isEmpty(token)) {
                    instance.putString("token", token);
                }
                if(expire_in_seconds != 0){
                    // The expiry is stored as an absolute time in seconds. For example, a current
                    // time of 1000 with expire_in_seconds 3600 stores s_time_end 4600.
                    long endTime = TimeUtils.currentTimeSeconds() + expire_in_seconds;
                    instance.putLong("s_time_end",endTime);
                }
                String h5Version = jsonObject.optString("h5Version", "");
                if (!StringUtils.isEmpty(h5Version)) {
                    instance.putString("s_version_h5", h5Version);
                }
                SeasonCheck.saveCache(instance.getJson());
            } else if ("ending".equals(type)) {
                // ending reads the raw "season" string from MMKV and not SeasonCheck.getCache. It
                // replaces the cache with an object holding only the old token, which drops the
                // top grade, upload state and end time. A missing token makes getString throw, and
                // the catch block handles it.
                JSONObject cache = JsonUtils.parseJsonObject(PrefsManager.getInstance().getMmkv().getString("season", ""));
                if (cache == null) {
                    return;
                }
                String oldToken = cache.getString("token");
                JsonBuilder2 noTokenJson = new JsonBuilder2().putString("token", oldToken);
                SeasonCheck.saveCache(noTokenJson.getJson());
            } else if ("close".equals(type)) {
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            } else if("playGame".equals(type)){
                // close and playGame both finish the activity. playGame also skips an activity
                // that is already destroyed.
                if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                    activity.finish();
                }
            } else if("contactUs".equals(type)){
                if(activity != null && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, JfeedbackActivity.class);
                    intent.putExtra("type", "contactUs");
                    startActivityWithSafeDk(activity, intent);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData", "handleJSInfo");
            // setMessage_other writes onto the shared SeasonErrorCode.JS constant before it is
            // turned into event JSON.
            SeasonErrorCode jsUnusual = SeasonErrorCode.JS;
            jsUnusual.setMessage_other(e.toString());
            uploadSdkEvent("s_season_unusual",jsUnusual.toJson());
        }
    }

    public static void uploadServer(Context activity, JSONObject seasonCache) {
        // A null context skips the upload. The context is not otherwise used here.
        if(activity == null){
            return;
        }
        try {
            long t = System.currentTimeMillis() / 1000;
            JsonBuilder2 bodyJsonBuilder2 = new JsonBuilder2();
            // Throws when s_topgrade or, further down, token is missing from the cache passed in.
            // The catch block then reports API_UPLOAD and nothing is queued.
            bodyJsonBuilder2.putObject("score", seasonCache.get("s_topgrade"));
            bodyJsonBuilder2.putLong("timestamp",t);
            String bodyData = bodyJsonBuilder2.getJson().toString();
            String aesKey = "YOUR_AES_KEY_PLACEHOLDER_32BYTES";
            String encryptAes = AesEncryptor.encryptAes(bodyData, aesKey);
            String UUID = java.util.UUID.randomUUID().toString();
            // The signature covers exactly these four fields (time, encrypted body, package name
            // and a random nonce), so any field added to the request body must also go in here
            // before signing.
            JSONObject postParams = new JSONObject();
            postParams.put("t", t);
            postParams.put("data", encryptAes);
            postParams.put("package_name",Cocos2dxHelper.getPackageName());
            postParams.put("nonce",UUID);
            String postParamsSign = encryptPostParams(postParams);
            String token = seasonCache.getString("token");
            String teeAuth = "Bearer " + token;
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization",teeAuth);
            headers.put("X-Device-ID",GlDataManager.thinking.distinctId());
            headers.put("signature",postParamsSign);
            headers.put("Content-Type","application/json");
            // The network call runs on the thread pool, so this method returns before the upload
            // starts. Its outcome reaches only UploadCallback.
            Runnable task = () -> uploadScore(postParams,headers);
            ThreadPoolManager.getInstance().execute(task);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData", "uploadServer");
            SeasonErrorCode apiUpload = SeasonErrorCode.API_UPLOAD;
            apiUpload.setMessage_other(e.toString());
            uploadSdkEvent("s_season_unusual",apiUpload.toJson());
        }
    }

    private static void uploadScore(JSONObject body,HashMap<String, String> headers){

        // Marking the upload as not done before sending means a crash, an error or a failure reply
        // all leave it false, so gameEndSaveInfo resends on a later game end.
        SeasonCheck.saveKeyValue("s_topgrade_uploadstate",false);
        HttpRequest.Builder builder = new HttpRequest
                .Builder("https://season.example/user/score/update")
                .setBody(body.toString())
                .setMethod(HttpRequest.Method2.POST)
                .addHeaders(headers);
        builder.build().execute(new UploadCallback());
    }

    public static void uploadSdkForWeb(SeasonData.UploadType type, String params) {
        try {
            if(type == null) {
                return;
            }
            // A missing or unparseable payload is reported with code 202, and a payload without
            // EN_Name with code 203. In both cases nothing is tracked.
            JSONObject jsonObject = JsonUtils.parseJsonObject(params);
            if(jsonObject == null) {
                JsonBuilder2 sdkEvent = new JsonBuilder2();
                sdkEvent.putInt("s_code",202);
                sdkEvent.putString("s_msg","web上报的json格式有误");
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                return;
            }
            if(!jsonObject.has("EN_Name")) {
                JsonBuilder2 sdkEvent = new JsonBuilder2();
                sdkEvent.putInt("s_code",203);
                sdkEvent.putString("s_msg","web上报的事件缺少事件名");
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                uploadSdkEvent("s_season_unusual",sdkEvent.getJson());
                return;
            }
            // params must be present, or getString throws and the catch block only reports. If it
            // is present but does not parse as JSON, the event is tracked with empty properties.
            String param = jsonObject.getString("params");
            JSONObject object = JsonUtils.parseJsonObject(param);
            if(object == null) {
                object = new JSONObject();
            }
            switch (type) {
                case shucang:
                    GlDataManager.hsTrack(jsonObject.getString("EN_Name"),object);
                    break;
                case shushu:
                    GlDataManager.thinking.theventTracking(jsonObject.getString("EN_Name"), object);
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData", "uploadSdkForWeb");
        }
    }

    public static void uploadSdkEvent(String eventName, JSONObject params) {
        // Events with an empty name or null properties are dropped. They always go to the thinking
        // backend.
        if(StringUtils.isEmpty(eventName) || params == null){
            return;
        }
        GlDataManager.thinking.eventTracking(eventName,params);
    }

    public static void startActivityWithSafeDk(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The intent passes through the ad-click check before launch. A null intent returns before
        // the check, but a null activity is not guarded against.
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
