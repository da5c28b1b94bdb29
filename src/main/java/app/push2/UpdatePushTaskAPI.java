/*
 * Posts serialized request bytes to the push service's task status endpoint on a pool thread and
 * hands the response to an UpdatePushCallback. setRequest must come before update, since update
 * calls toByteArray on the stored request right away. handleResponse sends a SUCCESS code to
 * onSuccess and any other code to onFailure, both with the response data.
 */
package app.push2;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.cocos2dx.javascript.model.push.NewFcm;
import org.json.JSONObject;

public class UpdatePushTaskAPI {
    private final String apiName = "UpdatePushTaskAPI";
    private UpdatePushTaskAPI.UpdatePushCallback callback = null;

    private NewFcm.NewFcmRequest request;

    public void update(Context context, UpdatePushTaskAPI.UpdatePushCallback callback) {
        this.callback = callback;
        final DefaultRequest defaultRequest = new DefaultRequest(context);
        defaultRequest.setBodyType("Normal");
        defaultRequest.setUrl("https://push.example/api/messaging/task/status");
        defaultRequest.setMethod("POST");
        defaultRequest.setBody(request.toByteArray());
        defaultRequest.setCallback(this::handleResponse);
        Runnable runnable = () -> executeRequest(defaultRequest);
        ThreadPoolManager.getInstance().execute(runnable);
    }


    private static void executeRequest(DefaultRequest request) {
        new NetworkClient().send(request);
    }

    /**
     * Reached through the method reference set as the request callback; it reads the callback
     * field, which update sets before the request is queued.
     */
    private void handleResponse(ResponseCallback.Response2 response) {
        if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
            callback.onSuccess(response.getData());
        } else {
            callback.onFailure(response.getData());
        }
    }

    public void setRequest(NewFcm.NewFcmRequest request) {
        this.request = request;
    }

    public interface UpdatePushCallback {
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }
}
