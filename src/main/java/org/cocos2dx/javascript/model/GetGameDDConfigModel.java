/*
 * Posts a PROTO_JSON body of scene, bundle id, client version, user id and platform to a fixed
 * experiments URL, and routes the response data to the caller's callback by response code.
 * requestConfig first refreshes the public fields from the device and from GlDataManager.thinking,
 * and records the host in the static apiHost. It then builds the request, sends it from a
 * ThreadPoolManager task and returns at once.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGameDDConfigModel {

    private final String tag = "GetGameDDConfigModel";

    public interface GetGameDDConfigCallback {
        void onSuccess(JSONObject result);

        void onFailure(JSONObject error);
    }

    /**
     * Static, so all instances share it; it holds "" until the first requestConfig sets it, and
     * every later call writes the same host again.
     */
    public static String apiHost = "";
    public String scene = "";
    public String bundleId = "";
    public String clientVersion = "";

    private GetGameDDConfigCallback callback = null;
    public String userId = "";
    public String platform = "gp";

    public void requestConfig(Context context, GetGameDDConfigCallback callback) {

        // These assignments run on every call, so any value a caller writes into scene, bundleId,
        // clientVersion, userId or platform beforehand is replaced before the body is built.
        scene = "block";
        bundleId = DeviceInfoUtils.getAppPackageName(context);
        clientVersion = DeviceInfoUtils.getAppVersionName(context);
        userId = GlDataManager.thinking.distinctId();
        platform = "gp";
        this.callback = callback;

        // 创建网络请求
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("PROTO_JSON");
        request.setUrl("https://experiments.example/misc/abtest/didi");
        apiHost = "experiments.example";
        request.setMethod("POST");
        JSONObject params = new JSONObject();
        try {
            params.put("scene", scene);
            params.put("bundle_id", bundleId);
            params.put("client_version", clientVersion);
            params.put("user_id", userId);
            params.put("platform", platform);
        } catch (JSONException e) {
            // Any put failure is reported, and the request is still sent with only the keys added
            // before the failing one.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetGameDDConfigModel", "request_check");
        }
        request.setParams(params);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    // The callback field is read at response time, so a second call made before
                    // this answer arrives receives both answers.
                    GetGameDDConfigModel.this.callback.onSuccess(response.getData());
                } else {
                    GetGameDDConfigModel.this.callback.onFailure(response.getData());
                }
            }
        });

        // 发送网络请求
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NetworkClient client = new NetworkClient();
                client.send(request);
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
