/*
 * Describes one POST to the bidding-floor prediction endpoint by overriding the hooks of
 * AbstractHttpRequest. The body is built from GrowRequestInfo plus app and device info from
 * GrowInfoBuilder, then encoded with GrowCodec. The response text is decoded with the same codec
 * and returned as a string. Each request also carries a fresh random x-request-id header.
 */
package grow.ecpm;

import android.content.Context;

import codec.GrowCodec;

import growinfo.GrowInfoBuilder;
import growinfo.GrowRequestInfo;

import java.util.UUID;

import net.jalvovia.AbstractHttpRequest;
import net.jalvovia.HttpMethod;

import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.dortara.ecpm.utils.ErrorReporter;

public class GrowEcpmApi extends AbstractHttpRequest {
    private final Context context;
    private final GrowRequestInfo adRequest;

    public GrowEcpmApi(Context context, GrowRequestInfo adRequest) {
        this.context = context;
        this.adRequest = adRequest;
    }

    private JSONObject buildBody() {
        // Any failure while filling fields is reported, and the partly filled object is still
        // returned, so getBody may encode an incomplete body.
        JSONObject jsonObject = new JSONObject();
        try {
            //{ "request_id":"xxx" ,"test_id": "xxx" , "user_info":{...},"app_info":{...},"device_info":{...},"ad_load_info":{...},"ad_action_info":{...}}
            jsonObject.put("request_id", adRequest.requestId);
            GrowInfoBuilder infoBuilder = new GrowInfoBuilder();
            if (adRequest != null) {
                jsonObject.put("test_id", adRequest.testId);
            }
            jsonObject.put("user_info", infoBuilder.buildUserInfo(adRequest));
            jsonObject.put("app_info", infoBuilder.buildAppInfo(context));
            jsonObject.put("device_info", infoBuilder.buildDeviceInfo(context));
            jsonObject.put("ad_load_info", infoBuilder.buildAdLoadInfo(adRequest));
            jsonObject.put("ad_action_info", GrowInfoBuilder.buildAdActionInfo(adRequest));
        } catch (Exception e) {
            ErrorReporter.reportException("GrowEcpmApi.getBody", e);
        }
        return jsonObject;
    }

    @Override
    protected void customizeRequest(Request.Builder builder) {
        super.customizeRequest(builder);
        // A new UUID is made each time a request is built, separate from the request_id in the
        // body.
        builder.addHeader("x-request-id", UUID.randomUUID().toString());
    }

    @Override
    protected String getBody() {
        // Encoding failures are reported and yield an empty body instead of an exception.
        try {
            JSONObject bodyJSON = buildBody();
            String bodyString = GrowCodec.encode(bodyJSON);
            return bodyString;
        } catch (Exception e) {
            ErrorReporter.reportException("GrowEcpmApi.getBodyString", e);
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
        return "https://gateway.example/ug/predict_bidding_floor";
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        String result = "";
        if (responseBody != null) {
            try {
                // An empty response is returned as "" without decoding. A decode or read failure
                // is reported and also gives "", as does a null body.
                result = responseBody.source().readUtf8();
                if (!result.isEmpty()) {
                    result = GrowCodec.decode(result);
                }
                return result;

            } catch (Exception e) {
                ErrorReporter.reportException("GrowEcpmApi.parseResult", e);
                return "";
            }
        }
        return result;
    }
}
