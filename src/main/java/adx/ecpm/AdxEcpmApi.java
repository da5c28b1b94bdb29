/*
 * Sends an encrypted POST to the bid-floor endpoint and returns the response text as read. The
 * body is a JSON object with fresh random ids and a millisecond timestamp. When a context is
 * available it also gets user agent, app, session, device and extra info from RequestInfoBuilder.
 * PayloadBuilder encrypts the body's string form, and each request carries its own random
 * x-request-id header.
 */
package adx.ecpm;

import android.content.Context;

import app.crypto.PayloadBuilder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.dortara.ecpm.adx.request.AdxRequestParams;
import com.dortara.ecpm.adx.request.RequestInfoBuilder;
import com.dortara.ecpm.utils.ErrorReporter;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import org.json.JSONObject;

public class AdxEcpmApi extends AbstractHttpRequest {
    private final AdxRequestParams config;
    private final Context context;

    public AdxEcpmApi(Context context,AdxRequestParams config) {
        this.context=context;
        this.config = config;
    }

    /**
     * s_id and session_id are new UUIDs on every call, so no two requests share them. A failure
     * partway through is reported, and the fields put so far are still returned.
     */
    private JSONObject buildRequestBody() {
        JSONObject root = new JSONObject();
        try {
            root.put("s_id", java.util.UUID.randomUUID().toString());
            root.put("session_id", java.util.UUID.randomUUID().toString());
            root.put("ts", System.currentTimeMillis());
            if (context != null) {
                RequestInfoBuilder requestInfoBuilder = new RequestInfoBuilder();
                root.put("ua",requestInfoBuilder.getUserAgent(context));
                root.put("app",requestInfoBuilder.getAppInfo(context));
                root.put("data",requestInfoBuilder.getSessionInfo(context,config));
                root.put("device",requestInfoBuilder.getDeviceInfo(context));
                root.put("user",requestInfoBuilder.getExtraInfo(context,config));
            }
        } catch (Exception e) {
            ErrorReporter.reportException("AdxEcpmApi.getBody", e);
        }
        return root;
    }

    @Override
    protected void customizeRequest(Request.Builder builder) {
        // The base is called first so its headers stay, then a UUID separate from the body ids is
        // added.
        super.customizeRequest(builder);
        builder.addHeader("x-request-id", java.util.UUID.randomUUID().toString());
    }

    @Override
    protected String getBody() {
        try {
            JSONObject unencryptedBody = buildRequestBody();
            String encryptedBody = PayloadBuilder.buildEncryptedPayload(unencryptedBody.toString());
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求参数加密前：").append(unencryptedBody);
                new StringBuilder().append("请求参数加密后：").append(encryptedBody);
            }
            return encryptedBody;
        } catch (Exception e) {
            ErrorReporter.reportException("AdxEcpmApi.getBodyString", e);
            return "";
        }
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getBaseUrl() {
        return "https://bidfloor.example/v1/bf";
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        if (responseBody != null) {
            try {
                BufferedSource source = responseBody.source();
                return source.readUtf8();
            } catch (Exception e) {
                ErrorReporter.reportException("AdxEcpmApi.parseResult", e);
            }
        }
        return "";
    }
}
