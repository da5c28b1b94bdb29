package marketing;

import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

/**
 * The marketing sign-in's answer (InBoxMessage.nativeTiktokAuth): the token is stored under
 * key_marketing_token, which getMessage and submitMail send, and the game hears "tiktokAuth" as
 * plain JSON, code 1 on success and code 0 with the server's message otherwise.
 */
public class MarketingTokenListener implements InBoxMessage.TokenListener {

    @Override
    public void onSuccess(String token) {
        PrefsManager.getInstance().putString2("key_marketing_token", token);
        answer(1, null);
    }

    @Override
    public void onError(String message) {
        answer(0, message);
    }

    private static void answer(int code, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", "tiktokAuth");
            json.put("code", code);
            if (message != null) {
                json.put("msg", message);
            }
            AppActivity.evalString("tiktokAuth", json.toString());
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/MarketingTokenListener", "answer");
        }
    }
}
