/*
 * Turns the reply of the OAuth code exchange into a single call on the given TokenListener:
 * onSuccess with data.token when the server code is 200 and a data object exists, onError in every
 * other handled case.
 */
package marketing;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

class TokenCallback implements HttpRequest.Callback2 {
    final InBoxMessage owner;
    final InBoxMessage.TokenListener listener;

    TokenCallback(InBoxMessage owner, InBoxMessage.TokenListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onError(int code, String errorMessage) {
        try {
            // The raw error text is passed on as it is; an exception thrown by the listener itself
            // is caught and reported here.
            listener.onError(errorMessage); // 回调错误
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$4", "onError");
        }
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        try {

            listener.onError(errorMessage); // 回调错误
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$4", "onFailure");
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code", -1);
            String message = json.optString("message", "");

            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // getString throws when token is absent, so the catch reports it and the
                    // listener is not called; a body that is not JSON ends the same way.
                    String token = data.getString("token");
                    listener.onSuccess(token);
                } else {
                    // message may be empty, since it defaults to "" when the reply lacks it.
                    listener.onError(message);
                }
            } else {
                listener.onError(message);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$4", "onSuccess");
        }
    }
}
