/*
 * Formats the reply of the inbox message request for the script function inBoxMessage, always
 * Base64-encoding the JSON text through InBoxMessage.encodeBase64 before evaluating it. A server
 * reply with code 200 becomes code 1 with the whole response body nested under data. Any other
 * outcome, including transport errors, becomes code 0 with a msg.
 */
package marketing;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

class MessageCallback implements HttpRequest.Callback2 {
    final InBoxMessage owner;

    MessageCallback(InBoxMessage owner) {
        this.owner = owner;
    }

    public void onError(int code, String errorMessage) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", "inBoxMessage");
            json.put("code", 0);
            // Transport errors report only the handler name as msg; errorMessage and code are not
            // passed on to the script.
            json.put("msg", "onError");
            AppActivity.evalString("inBoxMessage", InBoxMessage.encodeBase64(json.toString()));

            new StringBuilder().append("getMessage onError").append(json).append(errorMessage).append(code);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$1", "onError");

        }
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", "inBoxMessage");
            json.put("code", 0);
            json.put("msg", "onFailure");
            AppActivity.evalString("inBoxMessage", InBoxMessage.encodeBase64(json.toString()));
            new StringBuilder().append("getMessage onFailure").append(json).append(errorMessage);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$1", "onFailure");
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A body without code falls back to -1 and is treated as a failure.
            int code = json.optInt("code", -1);
            String message = json.optString("message", "");

            JSONObject result = new JSONObject();
            result.put("api", "inBoxMessage");
            if (code == 200) {
                result.put("code", 1);
                // Nests the whole parsed response, including its own code and message, not only
                // its data field.
                result.put("data", json);
                AppActivity.evalString("inBoxMessage", InBoxMessage.encodeBase64(result.toString()));
                new StringBuilder().append("getMessage onSuccess").append(result);
            } else {
                result.put("code", 0);
                result.put("msg", message);
                AppActivity.evalString("inBoxMessage", InBoxMessage.encodeBase64(result.toString()));
                new StringBuilder().append("getMessage onError").append(result);
            }
        } catch (Exception e) {
            // A body that is not JSON lands here, and the script then gets no reply.
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$1", "onSuccess");
        }
    }

}
