/*
 * Sends serialized legacy push request bytes to the push service's send endpoint on a pool thread
 * and reports the outcome through SendPushCallback. setRequest must come before send, since send
 * calls toByteArray on the stored request right away. A response whose code equals SUCCESS goes to
 * onSuccess, every other code to onFailure, both with the response data.
 */
package app.push2;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.cocos2dx.javascript.model.push.Fcm;
import org.json.JSONObject;

public class SendPushTaskAPI {
    private final String apiName = "SendPushTaskAPI";
    private SendPushCallback callback = null;

    private Fcm.LegacyPushProto request;

    public void send(Context context, SendPushCallback callback) {
        this.callback = callback;
        final DefaultRequest defaultRequest = new DefaultRequest(context);
        defaultRequest.setBodyType("Normal");
        defaultRequest.setUrl("https://push.example/api/messaging/sendPd");
        defaultRequest.setMethod("POST");
        defaultRequest.setBody(request.toByteArray());
        defaultRequest.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(Response2 response) {
                if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
                    // Reads the callback field when the response arrives, not the send parameter,
                    // so a later send on this instance also redirects earlier responses.
                    SendPushTaskAPI.this.callback.onSuccess(response.getData());
                } else {
                    SendPushTaskAPI.this.callback.onFailure(response.getData());
                }
            }
        });
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                new NetworkClient().send(defaultRequest);
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    public void setRequest(Fcm.LegacyPushProto request) {
        this.request = request;
    }

    public interface SendPushCallback{
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }
}
