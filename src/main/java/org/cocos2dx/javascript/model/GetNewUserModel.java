/*
 * Asks the server once, 60 seconds after checkNewUser, whether this install is a new user, keyed
 * by the AppsFlyer advertiser id. The answer is kept in local storage and in GameTypeKeys. Before
 * the delay, GameTypeKeys is seeded from the stored flag so a value is available at once. An
 * s_channel_result event is sent on the first answer and afterwards only when the answer differs
 * from the last reported status. The date and the advertiser id are static fields shared by
 * checkNewUser and uploadNewUserStatus.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import com.appsflyer.AppsFlyerProperties;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.GameTypeKeys;
import org.json.JSONException;
import org.json.JSONObject;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.Request2;
import app.http2.ResponseCallback;

public class GetNewUserModel {
    /**
     * Today's date as yyyy-MM-dd, set by checkNewUser and sent as scene_ext. It is empty until
     * checkNewUser runs.
     */
    private static String dateString = "";
    /**
     * Written by the scheduled task before its empty checks, so it can hold an empty or all-zero
     * id, which is then sent as scene_code.
     */
    public static String sceneCode = "";
    private final String tag = "JKeybehaviors_li";


    public GetNewUserModel() {
    }

    public void checkNewUser(Context context) {
        try {
          // Locale.ROOT keeps the digits and format the same under every device locale.
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            dateString =formatter.format(new Date());

            // Seeds the flag from the last stored answer, or false if there is none, before the
            // server replies.
            GameTypeKeys.setNewUser(VSPUtils.getInstance().getBoolean2("is_new_user", false));
            // 60秒后执行一次检查
            Runnable periodicTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Read when the task runs, not when checkNewUser is called.
                        sceneCode = AppsFlyerProperties.getInstance().getString("advertiserId");
                        // 1) 空直接退出（省一次网络）
                        if (StringUtils.isEmpty(sceneCode)) {

                            return;
                        }
                        // 2) 常见“全零/未知”值直接退出（避免无效请求）
                        if (StringUtils.isEqual(sceneCode, "00000000-0000-0000-0000-000000000000")
                                || StringUtils.isEqual(sceneCode, "0000-0000")) {
    
                            return;
                        }

                        Request2 request = new DefaultRequest(context);
                        request.setBodyType("KEY_VALUE");
                        request.setUrl("https://api.example/marketboot/client/block/check");
                        request.setMethod("POST");

                        // Body shape: bundle_id, app_version and an is_new object holding aid.
                        JSONObject isNew = new JSONObject();
                        isNew.put("aid",sceneCode);
                        JsonBuilder2 bodyBuilder = new JsonBuilder2()
                                .putString("bundle_id", "com.example.puzzlegame")
                                .putString("app_version", "1.0.4");
                        JSONObject jsonObject = bodyBuilder
                                .putObject("is_new", isNew)
                                .getJson();

                        request.setParams(jsonObject);
                        request.setCallback(new ResponseCallback() {
                            @Override
                            public void onResponse(ResponseCallback.Response2 response) throws JSONException {
                                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                                    // Only a success code whose data holds data.is_new changes
                                    // state. Anything else leaves the stored flag and the upload
                                    // status untouched.
                                    if(response.getData() == null)return;
                                    // 解析JSON
                                    JSONObject jsonObject = response.getData();
                                    if (jsonObject.has("data")) {
                                        JSONObject dataObject = jsonObject.getJSONObject("data");
                                        if (dataObject.has("is_new")) {
                                            // 解析 is_new 字段的值
                                            boolean isNew = dataObject.getBoolean("is_new");
                                            VSPUtils.getInstance().putBoolean2("is_new_user", isNew);
                                            GameTypeKeys.setNewUser(isNew);
                                            // new--->1, old--->0, -1 未上传
                                            int uploadStatus = VSPUtils.getInstance().getInt("is_new_user_upload_status", -1);

                                            // 上传 s_channel_result 事件，根据新旧用户设置不同的 scene_msg
                                            if(uploadStatus == -1){
                                                if(isNew) VSPUtils.getInstance().putInt("is_new_user_upload_status",1);
                                                else VSPUtils.getInstance().putInt("is_new_user_upload_status",0);
                                                uploadNewUserStatus(isNew?"new":"old");
                                            } else{
                                                if(isNew&&uploadStatus == 0){
                                                    VSPUtils.getInstance().putInt("is_new_user_upload_status",1);
                                                    uploadNewUserStatus("new");
                                                }
                                                if(!isNew&&uploadStatus == 1){
                                                    VSPUtils.getInstance().putInt("is_new_user_upload_status",0);
                                                    uploadNewUserStatus("old");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        // The send runs on the scheduled thread itself, with no second hop to the
                        // pool.
                        NetworkClient networkClient = new NetworkClient();
                        networkClient.send(request);
                    } catch (Exception e) {
                        // Any failure inside the task, including a JSON error while building the
                        // body, is reported and swallowed.
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetNewUserModel$1", "run");
                    }
                }
            };

            // Scheduled once with a 60-second delay. Each further call to checkNewUser schedules
            // another check.
            ThreadPoolManager.getInstance().schedule(periodicTask, 60, TimeUnit.SECONDS);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetNewUserModel", "request_check");
        }
    }

    /**
     * Sends s_channel_result with the given status plus the shared date and advertiser id. Both
     * are empty strings if checkNewUser has not run. Failures are reported and swallowed.
     */
    public static void uploadNewUserStatus(String uploadNewUserStatus) {
        try {
            JsonBuilder2 bodyBuilder = new JsonBuilder2()
                    .putString("scene_type", "newUser")
                    .putString("scene_msg", uploadNewUserStatus)
                    .putString("scene_ext", dateString)
                    .putString("scene_code",sceneCode);

            GlDataManager.thinking.eventTracking("s_channel_result",bodyBuilder.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetNewUserModel", "uploadNewUserStatus");
        }

    }
}
