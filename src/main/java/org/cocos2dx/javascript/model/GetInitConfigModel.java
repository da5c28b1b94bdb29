/*
 * Posts the bundle id and app version as a JSON body to the init-config endpoint from a pool
 * thread. The reply data goes to a GetInitConfigCallback: onSuccess for a success code, onFailure
 * for any other. Set bundleId and appVersion before calling requestInit, because they are read
 * while the body is built; both default to empty strings.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;
import org.json.JSONException;
import org.json.JSONObject;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

public class GetInitConfigModel {
    public String bundleId = "";
    public String appVersion = "";
    private final String tag = "GetInitConfigModel";

    /**
     * Stored on each requestInit call and read by the response handler when the reply arrives.
     */
    private GetInitConfigCallback callback = null;

    public GetInitConfigModel() {
    }

    public void requestInit(Context context, GetInitConfigCallback tcallback) {
        this.callback = tcallback;
        DefaultRequest request = new DefaultRequest(context);
        // Unlike the key-value bodies used by the other request models, this body is sent as
        // PROTO_JSON.
        request.setBodyType("PROTO_JSON");
        request.setUrl("http://config.example/defend/init");
        request.setMethod("POST");

        JSONObject jsonObject = new JSONObject();
        // A JSONException is reported, and the request still goes out with whatever fields were
        // added.
        try {
            jsonObject.put("bundle_id", bundleId);
            jsonObject.put("app_version", appVersion);
        } catch (JSONException e) {
          ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetInitConfigModel", "request_check");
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

        // Only the send is deferred to the pool, so requestInit returns at once.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                NetworkClient networkClient = new NetworkClient();
                networkClient.send(request);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }

    public interface GetInitConfigCallback {
        void onSuccess(JSONObject response);
        void onFailure(JSONObject response);
    }
}
