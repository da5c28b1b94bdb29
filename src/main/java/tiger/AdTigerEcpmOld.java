package tiger;

import android.content.Context;

import com.dortara.ecpm.utils.ErrorReporter;

import java.util.UUID;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;

import okhttp3.Request;
import okhttp3.ResponseBody;

import tigerparams.RequestParams;

/**
 * Posts the arm-tiger parameters as JSON and hands back the reply text, which carries the
 * config under ad_info.config_info.
 */
public class AdTigerEcpmOld extends AbstractHttpRequest {
    private final Context context;
    private final RequestParams params;

    public AdTigerEcpmOld(Context context, RequestParams params) {
        this.context = context;
        this.params = params;
    }

    @Override
    protected void customizeRequest(Request.Builder builder) {
        super.customizeRequest(builder);
        builder.addHeader("x-request-id", UUID.randomUUID().toString());
    }

    /**
     * A null params sends an empty object.
     */
    @Override
    protected String getBody() {
        try {
            return params == null ? "{}" : params.toJson().toString();
        } catch (Exception e) {
            ErrorReporter.reportException("AdTigerEcpmOld.getBody", e);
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
        return "https://ecpm.api.example/infer/v1/arm_tiger";
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        try {
            return responseBody == null ? "" : responseBody.source().readUtf8();
        } catch (Exception e) {
            ErrorReporter.reportException("AdTigerEcpmOld.parseResult", e);
            return "";
        }
    }
}
