/*
 * Defines one encrypted POST request on top of AbstractHttpRequest. The body is a JSON object made
 * from GrowRequestInfo fields plus a context object from ContextInfoBuilder, encrypted with
 * AesGcmCrypto. Each request carries a new x-request-id header. A non-empty response is decrypted
 * back to text. Failures are reported through ErrorReporter, and getBody and parseResponse both
 * fall back to an empty string.
 */
package grow.ecpm2;

import android.content.Context;

import com.dortara.ecpm.utils.ErrorReporter;

import grow.params.ContextInfoBuilder;
import growinfo.GrowRequestInfo;

import java.util.UUID;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;

import crypto.AesGcmCrypto;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class GrowEcpmApi extends AbstractHttpRequest {
    private final Context context;
    private final GrowRequestInfo params;

    public GrowEcpmApi(Context context, GrowRequestInfo params) {
        this.context = context;
        this.params = params;
    }

    /**
     * If a put or the context build throws, the object built so far is returned. That means a
     * partial body can still be encrypted and sent.
     */
    private JSONObject buildBody() {
        JSONObject result = new JSONObject();
        try {
            result.put("distinct_id", params.distinctId);
            result.put("adwaynum", params.adwayNum);
            result.put("os", params.os);
            result.put("mab_id", params.mabId);

            ContextInfoBuilder contextInfo = new ContextInfoBuilder();
            JSONObject context = contextInfo.build(this.context, params);
            result.put("context", context);
        } catch (Exception e) {
            ErrorReporter.reportException("GrowEcpmApi.getBody", e);
        }
        return result;
    }

    @Override
    protected void customizeRequest(okhttp3.Request.Builder builder) {
        super.customizeRequest(builder);
        // A new random UUID is made each time the request builder is customized, so each request
        // has its own id.
        builder.addHeader("x-request-id", UUID.randomUUID().toString());
    }

    @Override
    protected String getBody() {
        try {
            JSONObject body = buildBody();
            // If buildBody or encryption throws, the catch reports the error and an empty string
            // is sent as the body.
            return AesGcmCrypto.encrypt(body);
        } catch (Exception e) {
            ErrorReporter.reportException("GrowEcpmApi.getBodyString", e);
        }
        return "";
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
        return "https://ecpm-api.example/v1/mab_gp";
    }

    @Override
    protected String parseResponse(ResponseBody result) {
        if (result != null) {
            try {
                // Reads the whole response body as UTF-8 text before decrypting it.
                var httpResponseBody = result.source().readUtf8();
                if (!httpResponseBody.isEmpty()) {
                    return AesGcmCrypto.decrypt(httpResponseBody);
                }
                // An empty body is returned as is, without going through decryption.
                return httpResponseBody;
            } catch (Exception e) {
                ErrorReporter.reportException("GrowEcpmApi.parseResult", e);
            }
        }
        // Returned for a null body or when reading or decryption throws.
        return "";
    }
}
