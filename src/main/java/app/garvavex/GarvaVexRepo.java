/*
 * Posts a JSON init request holding fixed app identifiers, the analytics distinct id and the
 * caller's adways object, and passes the reply to a RequestCallback. requestCheck builds the
 * request on the calling thread, then sends it from a ThreadPoolManager task; handleResponse turns
 * the sender's response into onSuccess or onError.
 */
package app.garvavex;

import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;
import app.http2.DefaultRequest;
import app.http2.NetworkClient;
import app.http2.ResponseCallback;

public class GarvaVexRepo {
    public static String getInitUrl() {
        String baseUrl = null;
        // DebugFlags.verboseLogging selects the test host over plain http; otherwise the
        // production host over https is used. Both get the same /business/init path.
        if (DebugFlags.verboseLogging) {
            baseUrl = "http://" + "abtest-test.example";
        } else {
            baseUrl = "https://" + "abtest.example";
        }
        return baseUrl + "/business/init";
    }

    /**
     * Implemented by callers of requestCheck; handleResponse calls exactly one of the two methods
     * per response.
     */
    public static interface RequestCallback {
        void onSuccess(JSONObject response);

        void onError(int statusCode, String error, JSONObject response);
    }


    /**
     * Code 0 is success. On error the code is the server's status, or the sender's local failure
     * code (2 to 6), with its message. The json goes to the callback in both branches.
     */
    private static void handleResponse(RequestCallback requestCallback, final ResponseCallback.Response2 response) {
        if (response.getCode() == ResponseCallback.Response2.SUCCESS) {
            requestCallback.onSuccess(response.getData());
        } else {
            requestCallback.onError(response.getCode(), response.getMessage(), response.getData());
        }
    }

    private static void executeRequest(DefaultRequest request) {
        // A fresh NetworkClient is created for each send.
        new NetworkClient().send(request);
    }

    public void requestCheck(Context context, JSONObject adwaysObj, final RequestCallback requestCallback) {
        final DefaultRequest request = new DefaultRequest(context);
        request.setBodyType("RAW_JSON");
        request.setContentType("application/json");
        request.setUrl(getInitUrl());
        request.setMethod("POST");
        JSONObject params = new JSONObject();
        // If building the params throws, the error is reported and the request is still sent with
        // the fields added before the failure.
        try {
            params.put("platform", "android");
            params.put("bundleId", "com.blockblast.vn");
            params.put("appVersionName", "1.0.4");
            params.put("thinkuid", GlDataManager.thinking.distinctId());
            params.put("api_version", "v9");
            params.put("adways", adwaysObj);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/hsabtest/repo/HsAbTestRepo", "requestCheck");
            e.printStackTrace();
        }
        request.setParams(params);
        // The lambda captures requestCallback, so each request reports to its own callback.
        request.setCallback((response) -> handleResponse(requestCallback, response));

        Runnable action = () -> executeRequest(request);
        // Sending runs on a ThreadPoolManager thread, so requestCheck returns without waiting for
        // the network and the callback fires later.
        ThreadPoolManager.getInstance().execute(action);
    }
}
