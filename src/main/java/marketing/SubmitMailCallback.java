/*
 * Reports the result of the account-binding POST to the script function submitMail as plain JSON
 * text. Success carries code 1 and nothing else; every failure carries code 0 and a msg taken from
 * the server reply, or "network error" when there is none.
 */
package marketing;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

class SubmitMailCallback implements HttpRequest.Callback2 {
    final InBoxMessage owner;

    SubmitMailCallback(InBoxMessage owner) {
        this.owner = owner;
    }

    public void onError(int code, String errorMessage) {
        try {
            // errorMessage must be JSON text; otherwise the constructor throws, the catch only
            // reports, and submitMail is never called.
            String failMessage = new JSONObject(errorMessage).optString("message", "network error");

            JSONObject json = new JSONObject();
            json.put("api", "submitMail");
            json.put("code", 0);
            json.put("msg", failMessage);
            AppActivity.evalString("submitMail", json.toString());

            new StringBuilder().append("submitMail onError").append(json);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$2", "onError");

        }
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", "submitMail");
            json.put("code", 0);
            json.put("msg", "network error");
            AppActivity.evalString("submitMail", json.toString());
            new StringBuilder().append("submitMail onFailure").append(json);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$2", "onFailure");
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // -1 when code is missing, which takes the failure branch.
            int code = json.optInt("code", -1);
            String message = json.optString("message", "");

            JSONObject result = new JSONObject();
            result.put("api", "submitMail");
            if (code == 200) {
                result.put("code", 1);
                AppActivity.evalString("submitMail", result.toString());
            } else {
                result.put("code", 0);
                // message defaults to an empty string when the reply has no message key.
                result.put("msg", message);
                AppActivity.evalString("submitMail", result.toString());
                new StringBuilder().append("submitMail onError").append(result);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$2", "onSuccess");
        }
    }

}
