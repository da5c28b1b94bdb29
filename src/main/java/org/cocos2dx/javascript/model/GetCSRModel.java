/*
 * Posts a PROTO_JSON request to the scheme endpoint with bundle_id, group, dispose_id and count
 * taken from the public fields. It sends the request on a pool thread and reports SUCCESS
 * responses to onSuccess and all others to onFailure. Callers set those fields between
 * construction and requestCsr; unset strings go out empty and count goes out as 10. The static
 * host is set to the endpoint host on each call and is shared by every instance.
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

public class GetCSRModel {
    public int count;
    private final String modelName;
    public String channel;
    public String version;
    public String requestMode;
    public String region;
    public static String host;
    public String bundleId;
    public String group;
    public String disposeId;
    public String subChannel;
    public String appTag;

    public GetCSRModel() {
        this.modelName = "GetCSRModel";
        this.channel = "";
        this.version = "";
        this.requestMode = "normal";
        this.region = "";
        this.bundleId = "";
        this.group = "";
        this.disposeId = "";
        // This value is sent as count unless a caller changes it before requestCsr.
        this.count = 10;
        this.listener = null;
        this.subChannel = "";
        this.appTag = "";
    }

    static {
        host = "";
    }

    private CSRListener listener;

    public interface CSRListener {
        void onSuccess(JSONObject data);
        void onFailure(JSONObject data);
    }

    static CSRListener getListener(GetCSRModel m) {
        return m.listener;
    }

    public void requestCsr(Context context, CSRListener cb) {
        // The listener is read from the field when the response arrives. A second call before the
        // first response therefore sends the first result to the newer listener.
        this.listener = cb;

        DefaultRequest req = new DefaultRequest(context);
        req.setBodyType("PROTO_JSON");
        String remoteUrl = "https://selector-middle-api.backend.example/scheme2";
        req.setUrl(remoteUrl);
        host = "selector-middle-api.backend.example";
        req.setMethod("POST");
        JSONObject root = new JSONObject();
        try {
            root.put("bundle_id", this.bundleId);
            root.put("group", this.group);
            root.put("dispose_id", this.disposeId);
            root.put("count", this.count);
        } catch (JSONException e) {
            // The error is reported, and the request still goes out with the keys put so far.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetCSRModel", "request_check");
        }
        req.setParams(root);

        final DefaultRequest finalReq = req;
        req.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 result) {
                if (result.getCode() == ResponseCallback.Response2.SUCCESS) {
                    getListener(GetCSRModel.this).onSuccess(result.getData());
                } else {
                    getListener(GetCSRModel.this).onFailure(result.getData());
                }
            }
        });
        Runnable task = new Runnable() {
            @Override
            public void run() {
                new NetworkClient().send(finalReq);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }
}
