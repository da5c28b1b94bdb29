/*
 * Posts caller-supplied params as a key-value body to a caller-supplied URL from a
 * ThreadPoolManager task, and reports the outcome through InterCutCallback. The method returns
 * before the response arrives.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.json.JSONObject;

public class InterCutEcpmsModel {

    public interface InterCutCallback {
        void onSuccess(JSONObject result);

        void onFailure(JSONObject result, JSONObject errorJson);
    }

    private InterCutCallback callback;

    /**
     * Posts the caller's params to the caller's url. The callback field is overwritten on each
     * call; each response goes to the callback passed with its own call.
     */
    public void requestInterCut(String url, Context context, JSONObject params, InterCutCallback callback) {
        this.callback = callback;
        // Capturing the argument in a final local lets the handler below ignore the shared field,
        // which a later call may already have replaced.
        final InterCutCallback requestCallback = callback;
        // 创建网络请求
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("KEY_VALUE");
        request.setUrl(url);
        request.setMethod("POST");
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("GetInterCutEcpmsModel news encryption interface json ").append(params);
        }
        request.setParams(params);
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    requestCallback.onSuccess(response.getData());
                } else {
                    // Failure gets both the response data and the whole response converted by
                    // toJson, so callers receive more than the payload alone.
                    requestCallback.onFailure(response.getData(), response.toJson());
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
        // Nothing here waits for the task, so the method returns as soon as the request is handed
        // to the pool.
        ThreadPoolManager.getInstance().execute(runnable);

    }
}
