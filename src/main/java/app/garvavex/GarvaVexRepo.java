package app.garvavex;

import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;
import network.DefaultRequest;
import network.RequestSender;
import network.ResponseCallback;

/**
 * Sends the business init request for the server-side ab test and reports the result through
 * RequestCallback.
 */
public class GarvaVexRepo {
    public static String getInitUrl() {
        String baseUrl = null;
        // Verbose logging selects the test host over plain http. Otherwise the https host is used.
        if (DebugFlags.verboseLogging) {
            baseUrl = "http://" + "abtest-test.example";
        } else {
            baseUrl = "https://" + "abtest.example";
        }
        return baseUrl + "/business/init";
    }

    public static interface RequestCallback {
        void onSuccess(JSONObject response);

        void onError(int statusCode, String error, JSONObject response);
    }


    /**
     * Status 0 is success. On error, an http code of -1 means no http code was set, so status is
     * passed instead. An empty response message falls back to the error message. The json goes to
     * the callback in both branches.
     */
    private static void handleResponse(RequestCallback requestCallback, final ResponseCallback.Response2 response) {
        if (response.getStatus() == 0) {
            requestCallback.onSuccess(response.getJson());
        } else {
            //优先使用http状态码和响应信息，缺省时回退到status和错误信息
            int httpCode = response.getHttpCode();
            if (-1 == httpCode)
                httpCode = response.getStatus();

            String msg = response.getResponseMessage();
            if (TextUtils.isEmpty(msg))
                msg = response.getErrorMessage();
            requestCallback.onError(httpCode, msg, response.getJson());
        }
    }

    private static void executeRequest(DefaultRequest request) {
        RequestSender requestSender = new RequestSender();
        requestSender.send(request);
    }

    public void requestCheck(Context context, JSONObject adwaysObj, final RequestCallback requestCallback) {
        final DefaultRequest request = new DefaultRequest(context);
        request.setPriority("RAW_JSON");
        request.setContentType("application/json");
        request.setUrl(getInitUrl());
        request.setMethod("POST");
        JSONObject params = new JSONObject();
        // If a put throws, the exception is reported and the request is still sent with the params
        // added before the failure.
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
        request.setListener((response) -> handleResponse(requestCallback, response));

        // The send runs on the shared thread pool, so requestCheck returns before any callback
        // fires.
        Runnable action = () -> executeRequest(request);
        ThreadPoolManager.getInstance().execute(action);
    }
}
