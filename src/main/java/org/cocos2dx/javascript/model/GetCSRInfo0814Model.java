/*
 * Posts a key-value request to the CSR config endpoint carrying hitWay and the install time from
 * AppActivity. It sends the request on a pool thread and passes the response data to the
 * listener's onSuccess or onFailure, depending on whether the code is SUCCESS. The static host
 * field is set to the endpoint host on each call and is shared across instances.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;
import android.text.TextUtils;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCSRInfo0814Model {
    public static String host = "";
    private final String modelName;
    public String hitWay;
    private CSRInfoListener listener;

    public GetCSRInfo0814Model() {
        modelName = "GetCSRInfo0814Model";
        // Callers may overwrite hitWay before requestCsrInfo; "9999" is the value sent when
        // nothing else is set.
        hitWay = "9999";
        listener = null;
    }

    public interface CSRInfoListener {
        void onSuccess(JSONObject data);
        void onFailure(JSONObject data);
    }

    static CSRInfoListener getListener(GetCSRInfo0814Model m) {
        return m.listener;
    }

    public void requestCsrInfo(Context context, CSRInfoListener cb) {
        this.listener = cb;

        DefaultRequest req = new DefaultRequest(context);
        req.setBodyType("KEY_VALUE");
        String remoteUrl = "https://csrbbg.backend.example/csr_config";
        req.setUrl(remoteUrl);
        host = "csrbbg.backend.example";
        req.setMethod("POST");
        JSONObject root = new JSONObject();

        try {
            // TextUtils.isEmpty is true for both null and "", so either is reset to "9999". The
            // field keeps the reset value for later calls.
            if (TextUtils.isEmpty(this.hitWay)) {
                this.hitWay = "9999";
            }
            root.put("hit_way_0814", this.hitWay);
            root.put("install_time", AppActivity.getInstallTime());
        } catch (JSONException e) {
            // On a failed put the error is reported, and the request goes out with the keys added
            // so far.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/GetCSRInfo0814Model", "request_check");
        }
        req.setParams(root);

        final DefaultRequest finalReq = req;
        req.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 result) {
                if (result.getCode() == ResponseCallback.Response2.SUCCESS) {
                    getListener(GetCSRInfo0814Model.this).onSuccess(result.getData());
                } else {
                    getListener(GetCSRInfo0814Model.this).onFailure(result.getData());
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
