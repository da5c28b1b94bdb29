package org.cocos2dx.javascript.model;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.json.JSONObject;

/**
 * Posts the serialized ad-ecpm request. The response code decides which callback method runs.
 */
public class SendEcpmsModel {

    private final String tag = "SendEcpmsModel";
    private Admodel.UserAdEcpmReq requestInfo;

    public interface SendCallback {
        void onSuccess(JSONObject result);

        void onFailure(JSONObject error);
    }

    private SendCallback callback = null;

    /**
     * Call setRequestInfo first, because the body is read from requestInfo here. The callback field
     * is read when the response arrives, so a second send replaces it for a pending request.
     */
    public void sendEcpms(Context context, SendCallback callback) {
        this.callback = callback;

        // 创建网络请求
        DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("Normal");
        request.setUrl("http://collector.example/send");
        request.setMethod("POST");
        request.setBody(requestInfo.toByteArray());
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(ResponseCallback.Response2 response) {
                // Only code 0 counts as success. Every other code goes to onFailure with the same
                // data.
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    SendEcpmsModel.this.callback.onSuccess(response.getData());
                } else {
                    SendEcpmsModel.this.callback.onFailure(response.getData());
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
        // The request is built on the calling thread and sent only from the pool.
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public void setRequestInfo(Admodel.UserAdEcpmReq requestInfo) {
        this.requestInfo = requestInfo;
    }
}
