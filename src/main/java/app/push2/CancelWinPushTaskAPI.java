/*
 * Posts serialized remove-message request bytes to the push service's remove endpoint on a pool
 * thread and reports the result to a caller-supplied callback. setRequest must be called before
 * cancel, because cancel serializes the stored request at once. The response goes through
 * handleResponse, which sends a SUCCESS code to onSuccess and any other code to onFailure, each
 * with the response data.
 */
package app.push2;

import android.content.Context;

import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import org.cocos2dx.javascript.model.push.NewFcm;
import org.json.JSONObject;

public class CancelWinPushTaskAPI {
    private final String apiName = "CancelWinPushTaskAPI";
    private CancelWinPushTaskAPI.CancelWinPushCallback callback = null;

    private NewFcm.RemoveMessageRequest request;

    public void cancel(Context context, CancelWinPushTaskAPI.CancelWinPushCallback callback) {
        // The callback lives in a field, so a second cancel on the same instance replaces it for
        // any response still pending.
        this.callback = callback;
        final DefaultRequest defaultRequest = new DefaultRequest(context);
        defaultRequest.setBodyType("Normal");
        defaultRequest.setUrl("https://push.example/api/messaging/remove");
        defaultRequest.setMethod("POST");
        defaultRequest.setBody(request.toByteArray());
        defaultRequest.setCallback(this::handleResponse);
        Runnable runnable = () -> executeRequest(defaultRequest);
        ThreadPoolManager.getInstance().execute(runnable);
    }


    private static void executeRequest(DefaultRequest request) {
        new NetworkClient().send(request);
    }

    private void handleResponse(ResponseCallback.Response2 response) {
        if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
            callback.onSuccess(response.getData());
        } else {
            callback.onFailure(response.getData());
        }
    }

    public void setRequest(NewFcm.RemoveMessageRequest request) {
        this.request = request;
    }

    public interface CancelWinPushCallback {
        void onSuccess(JSONObject data);

        void onFailure(JSONObject data);
    }
}
