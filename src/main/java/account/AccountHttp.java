package account;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import java.util.Map;

import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

/**
 * The account server's calls: each is a signed JSON POST to baseUrl + "/account/v1/" + the api
 * name, run on the shared pool; the reply goes to the given callback.
 */
class AccountHttp {
    static String baseUrl = "https://api.example/account/v1/";

    void signIn(Map<String, String> headers, Map<String, Object> params, HttpRequest.Callback2 callback) {
        post("signIn", headers, params, callback);
    }

    void refreshToken(Map<String, String> headers, Map<String, Object> params, HttpRequest.Callback2 callback) {
        post(AccountControl.Api.refreshtoken.name(), headers, params, callback);
    }

    void pullData(Map<String, String> headers, Map<String, Object> params, HttpRequest.Callback2 callback) {
        post(AccountControl.Api.dataPull.name(), headers, params, callback);
    }

    /** apiName: dataPushProfile, dataPushGame, dataPushUser or signAgain. */
    void pushData(String apiName, Map<String, String> headers, Map<String, Object> params, HttpRequest.Callback2 callback) {
        post(apiName, headers, params, callback);
    }

    private void post(String apiName, Map<String, String> headers, Map<String, Object> params, HttpRequest.Callback2 callback) {
        final HttpRequest request = new HttpRequest.Builder(baseUrl + apiName)
                .setMethod(HttpRequest.Method2.POST)
                .setBody(new JSONObject(params).toString())
                .addHeaders(headers)
                .build();
        ThreadPoolManager.getInstance().execute(() -> request.execute(callback));
    }
}
