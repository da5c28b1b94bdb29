/*
 * Sends one POST with a key-value body holding api_version "v3" to a fixed settings URL. The
 * response data then goes to the caller's callback: onSuccess when the response code equals
 * Response2.SUCCESS, onFailure otherwise. The request is built on the calling thread and sent from
 * a ThreadPoolManager task, so requestConfig returns before any answer arrives.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class GetConfigModel {

    private final String tag = "GetConfigModel";

    public interface GetConfigCallback {
        void onSuccess(JSONObject result);

        void onFailure(JSONObject error);
    }

    private GetConfigCallback callback = null;

    public void requestConfig(Context context, GetConfigCallback callback) {
        // The response handler reads this field, not the argument, when the answer arrives, so a
        // second requestConfig before the first answer makes both answers go to the second
        // callback.
        this.callback = callback;

        // 创建网络请求
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("KEY_VALUE");
        request.setUrl("https://settings.example/open/date");
        request.setMethod("POST");
        JSONObject params = new JSONObject();
        try {
            params.put("api_version", "v3");
        } catch (JSONException e) {
            // If the put fails, the exception is reported and the request still goes out with
            // params that lack api_version.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetConfigModel", "request_check");
        }
        request.setParams(params);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    GetConfigModel.this.callback.onSuccess(response.getData());
                } else {
                    GetConfigModel.this.callback.onFailure(response.getData());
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
