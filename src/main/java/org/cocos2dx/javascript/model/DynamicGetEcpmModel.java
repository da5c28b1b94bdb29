/*
 * Sends the serialized ad model as a POST body from a pool thread and reports the outcome to a
 * listener. Callers must call setAdModel before requestEcpm, because the body is built from that
 * field. The response callback reads the listener field when the response arrives. It passes a
 * SUCCESS code to onSuccess and any other code to onFailure.
 */
package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.json.JSONObject;

public class DynamicGetEcpmModel {
    private Admodel.GetRequest adModel;
    private final String modelName;
    private EcpmListener listener;

    public DynamicGetEcpmModel() {
        modelName = "DynamicGetEcpmModel";
        listener = null;
    }

    public void requestEcpm(Context context, EcpmListener cb) {
        // The listener is stored in a field rather than captured by the callback. If requestEcpm
        // is called again before an earlier response arrives, both responses go to the newer
        // listener.
        this.listener = cb;

        DefaultRequest req = new DefaultRequest(context);
        req.setBodyType("Normal");
        req.setUrl("http://realtime.backend.example/get");
        req.setMethod("POST");
        req.setBody(adModel.toByteArray());

        final DefaultRequest finalReq = req;
        req.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 result) {
                if (result.getCode() == ResponseCallback.Response2.SUCCESS) {
                    getListener(DynamicGetEcpmModel.this).onSuccess(result.getData());
                } else {
                    getListener(DynamicGetEcpmModel.this).onFailure(result.getData());
                }
            }
        });
        // Only the send runs on the pool; the request is fully built on the caller's thread first.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                new NetworkClient().send(finalReq);
            }
        };
        ThreadPoolManager.getInstance().execute(task);
    }

    public void setAdModel(Admodel.GetRequest adModel) {
        this.adModel = adModel;
    }

    public interface EcpmListener {
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }

    static EcpmListener getListener(DynamicGetEcpmModel m) {
        return m.listener;
    }

}
