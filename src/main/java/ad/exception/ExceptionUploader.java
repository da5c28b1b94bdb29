/*
 * Sends one crash record to the metrics host. The JSON is turned into its text form and posted
 * through HttpClient with a 30-second value for both timeout arguments. The response is only
 * checked for logging, and nothing is returned to the caller.
 */
package ad.exception;

import android.text.TextUtils;

import java.net.HttpURLConnection;

import http.HttpClient;
import http.HttpResponse;
import net.selberex.HellaHosts;
import logging.Logger2;

import org.json.JSONObject;

/**
 * 上传异常崩溃接口
 */
public class ExceptionUploader {

    /**
     * Returns null when HttpClient.post throws, and upload treats null as a failed request. The
     * body bytes use the platform default charset.
     */
    private HttpResponse postException(String host, String postParams) {
        HttpResponse response = null;
        try {
            // 30 * 1000 = 30000 milliseconds.
            final int TIMEOUT_MS = 30 * 1000;
            response = HttpClient.post("exception",
                    host, null, postParams.getBytes(), TIMEOUT_MS, TIMEOUT_MS);
        } catch (Exception e) {
            Logger2.warn("ExceptionRequest", "getExceptionUpload exception(): " + e.getMessage());
        }
        return response;
    }

    /**
     * Appending the JSONObject writes its compact toString text; a null object is written as the
     * text "null".
     */
    protected String buildRequestBody(JSONObject object) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(object);
            return stringBuilder.toString();
        } catch (Exception e) {
            Logger2.debug("ExceptionRequest", "createExceptionReqBody e = " + e);
        }
        return stringBuilder.toString();
    }

    /**
     * A null response or any status other than 200 ends the call after a debug log. A 200 response
     * is read only to log whether its body is empty.
     */
    public void upload(JSONObject object) {
        String host = HellaHosts.getMetricsUrl();
        String postParams = buildRequestBody(object);
        if (postParams == null) {
            Logger2.debug("ExceptionRequest", "#request createExceptionReqBody failed");
            return;
        }
        HttpResponse httpResponse = postException(host, postParams);
        Logger2.debug("ExceptionRequest", "#getExceptionUpload host = " + host + ",postParams=" + postParams);
        Logger2.info("ExceptionRequest", "#getExceptionUpload response = " + httpResponse);
        if (httpResponse == null) {
            Logger2.debug("ExceptionRequest", "#request getExceptionUpload failed");
            return;
        }
        if (httpResponse.getStatusCode() != HttpURLConnection.HTTP_OK) {
            Logger2.debug("ExceptionRequest", "#getExceptionUpload failed and status code = " + httpResponse.getStatusCode());
            return;
        }
        String content = httpResponse.getBody();
        if (TextUtils.isEmpty(content)) {
            Logger2.debug("ExceptionRequest", "#getExceptionUpload response json is empty.");
        }
    }
}
