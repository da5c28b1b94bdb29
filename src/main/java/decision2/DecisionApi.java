package decision2;

import java.io.IOException;

import api.BaseRequest;
import api.HttpMethod;
import api.ResultCallback;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AI decision request of DecisionManager.requestAiDecision: a JSON POST naming the caller's
 * trigger code ("from"). The answer text goes to the callback unparsed; the caller reads the AI
 * repository from its data.data object. The address is not given anywhere in the code; it follows
 * the other marketboot requests' host.
 */
public class DecisionApi extends BaseRequest {

    private final int from;

    public DecisionApi(int from) {
        this.from = from;
    }

    /** Sends the request; the callback runs on the HTTP worker thread, as with execute. */
    public void request(ResultCallback callback) {
        execute(callback);
    }

    @Override
    protected HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/marketboot/client/decision/ai";
    }

    @Override
    protected String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected String getRequestBody() {
        try {
            return new JSONObject().put("from", from).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    protected String parseResponse(ResponseBody responseBody) {
        try {
            return responseBody.string();
        } catch (IOException e) {
            return "";
        }
    }
}
