/*
 * Handles the season server's reply to a score upload sent by SeasonData.uploadScore. A reply
 * whose message is "success" and whose data carries a non-negative expire_in_seconds marks the
 * top-grade upload as done. If the expiry is missing or negative, the local season cache is reset
 * to only its token. Error and failure replies do nothing, so the upload state stays false and
 * SeasonData.gameEndSaveInfo tries again later.
 */
package org.cocos2dx.javascript.season;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import season.SeasonCheck;
import season.SeasonErrorCode;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

class UploadCallback implements HttpRequest.Callback2 {

    /**
     * Left empty on purpose: the upload state that uploadScore set to false stays that way, and
     * that is what triggers a resend.
     */
    @Override
    public void onError(int statusCode, String errorResponse) {
    }

    @Override
    public void onFailure(int errorCode, String iOException) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            if(StringUtils.isEmpty(body)) {
                return;
            }
            JSONObject jsonObject = JsonUtils.parseJsonObject(body);
            if(jsonObject == null) {
                return;
            }
            String message = jsonObject.optString("message", "");
            // Any body that is empty, not JSON, or has a message other than "success" leaves the
            // upload state false.
            if(!StringUtils.isEqual(message, "success")) {
                return;
            }


            String data = jsonObject.optString("data", "");
            JSONObject dataJsonObject = JsonUtils.parseJsonObject(data);
            // A missing expire_in_seconds defaults to -1, so it is treated the same as a negative
            // value sent by the server.
            int expire_in_seconds = dataJsonObject.optInt("expire_in_seconds", -1);
            if(expire_in_seconds < 0) {
                // 服务器已清除token时，本地需要清除缓存
                JSONObject cache = JsonUtils.parseJsonObject(PrefsManager.getInstance().getMmkv().getString("season", ""));
                if (cache == null) {
                    return;
                }
                String oldToken = cache.getString("token");
                JSONObject noTokenJson = new JsonBuilder2().putString("token", oldToken).getJson();
                noTokenJson.toString();
                SeasonCheck.saveCache(noTokenJson);
            } else {
                SeasonCheck.saveKeyValue("s_topgrade_uploadstate",true);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/season/SeasonData$1", "onSuccess");
            // The message is set on the shared API_UPLOAD_SUCCESSFUL constant before it is sent as
            // an "s_season_unusual" event.
            SeasonErrorCode apiUploadSuccessful = SeasonErrorCode.API_UPLOAD_SUCCESSFUL;
            apiUploadSuccessful.setMessage_other(e.toString());
            SeasonData.uploadSdkEvent("s_season_unusual",apiUploadSuccessful.toJson());
        }
    }
}
