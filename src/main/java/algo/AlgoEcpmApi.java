/*
 * Sends the algorithm ecpm request and returns its decoded reply as text. buildBody gathers user
 * context, activity, session, user info and recent ecpm and revenue history from
 * RequestParamsBuilder into one JSON object. getBody encodes that object with CustomBase64Codec
 * and sends it as a form field named params. parseResponse decodes the reply back to plain text.
 * The HTTP method, content type, URL and an extra request-id header come from the overrides of
 * AbstractHttpRequest.
 */
package algo;

import android.content.Context;

import app.ecpm.features.AdFeatures;
import app.ecpm.features.RequestParamsBuilder;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.dortara.ecpm.utils.ErrorReporter;

import codec.CustomBase64Codec;

import java.util.UUID;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 算法ECPM API 请求
 */
public class AlgoEcpmApi extends AbstractHttpRequest {

    static final String BASE_URL = "https://ecpm.api.example/infer/v1/ecpm";

    private final Context context;
    /**
     * May be null; buildBody then omits service_version but still passes null to the builder
     * methods.
     */
    private final AdFeatures request;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AlgoEcpmApi(Context context, AdFeatures request) {
        this.context = context;
        this.request = request;
    }

    /**
     * 构建请求体
     */
    private JSONObject buildBody() {
        JSONObject body = new JSONObject();
        // A failure in any builder call stops the remaining puts, but keys already added stay, so
        // a partial body is still returned and encoded.
        try {
            // 添加必要字段
            if(request != null) {
                body.put("service_version", request.modelName);
            }
            RequestParamsBuilder builder = new RequestParamsBuilder();
            body.put("UserContext", builder.buildUserContext(context,request));
            body.put("ActUserInfo", builder.buildActUserInfo(context));
            body.put("UserStaFea", builder.buildUserSessionFeatures(request));
            body.put("UserInfo", builder.buildUserInfo(context,request));
            body.put("AdHistInfo", builder.getRecentEcpms(request));
            body.put("AdHisLoadInfo", builder.getRecentRevenues(request));

        } catch (Exception e) {
            ErrorReporter.reportException("AlgoEcpmApi_getBody", e);
        }
        return body;
    }

    @Override
    protected void customizeRequest(Request.Builder builder) {
        super.customizeRequest(builder);
        // 添加自定义请求头
        // 生成UUID并设置到请求头
        String requestId = UUID.randomUUID().toString();
        // A new UUID is generated on each call, so each built request carries its own id.
        builder.addHeader("x-request-id", requestId);
    }

    @Override
    protected String getContentType() {
        // Matches getBody, which sends the encoded JSON as the value of a single params form
        // field.
        return "application/x-www-form-urlencoded; charset=utf-8";
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getBaseUrl() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Request URL: ").append(BASE_URL);
        }
        return BASE_URL;
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        String resultText = "";
        try {
            // 获取原始响应字符串
            if (responseBody != null) {
                resultText = responseBody.source().readUtf8();
                // Only non-empty text is decoded; an empty body is returned as is.
                if (!resultText.isEmpty()) {
                    // The text read as UTF-8 is turned back into bytes with the default charset
                    // before decoding.
                    String decoded = CustomBase64Codec.decodeBytes(resultText.getBytes());
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("解密后的响应: ").append(decoded);
                    }
                    return decoded;
                }
                return resultText;
            }
        } catch (Exception e) {
            ErrorReporter.reportException("AlgoEcpmApi.parseResult", e);
            // Read or decode errors are reported and turned into an empty string, the same as an
            // empty response.
            return "";
        }
        return resultText;
    }

    /**
     * 构建请求体内容
     */
    @Override
    protected String getBody() {
        try {
            // 使用统一的方法构建请求体JSON
            JSONObject bodyJson = buildBody();

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("请求参数: ").append(bodyJson.toString());
            }

            // 编码请求体
            String encodedBody = CustomBase64Codec.encodeJson(bodyJson);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("🔐 加密后的数据: ").append(encodedBody);
            }

            // The encoded text is appended without URL encoding, so it is sent exactly as the
            // codec produced it.
            return "params=" + encodedBody;
        } catch (Exception e) {
            ErrorReporter.reportException("AlgoEcpmApi_getBodyString", e);
            // An encoding failure yields an empty body instead of throwing.
            return "";
        }
    }
}
