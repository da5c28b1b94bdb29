/*
 * Relays the result of the activity bucket-config request to the script side. Every outcome is
 * turned into a JSONObject and handed to InBoxMessage.dispatchResult, which evaluates the script
 * function callbackActData with it. onError and onFailure build the same small object carrying the
 * api label and the code passed in by HttpRequest. onSuccess forwards the parsed response body
 * unchanged. When building or dispatching throws, the exception is reported and a tracking event
 * s_app_listener_catch is sent instead, so the script side then receives nothing.
 */
package marketing;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

class ActDataCallback implements HttpRequest.Callback2 {
    final InBoxMessage owner;
    /**
     * Label written into the api field of the error replies only; it does not choose the script
     * function, which sendCallback fixes as callbackActData.
     */
    final String api;

    ActDataCallback(InBoxMessage owner, String api) {
        this.owner = owner;
        this.api = api;
    }

    public void onError(int code, String errorMessage) {
        try {
            JSONObject result = new JSONObject();
            result.put("api", api);
            // The code is passed through as given, unlike the other callbacks in this package,
            // which map every outcome to 0 or 1; message is left empty and errorMessage is not
            // forwarded.
            result.put("code", code);
            result.put("message", "");
            InBoxMessage.dispatchResult(owner, result);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onError");
            try {
                JSONObject catchParams = new JSONObject();
                // The stage name is what tells the three handlers apart in the tracking event,
                // since s_catch_code and the event name are the same in all of them.
                catchParams.put("s_stage", "apiName_onError_error");
                catchParams.put("s_catch_msg", e.toString());
                catchParams.put("s_catch_code", "6702");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", catchParams);
            } catch (JSONException ex) {
                ExceptionReporter.report(ex, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onError");
                ex.printStackTrace();
            }
        }
    }

    public void onFailure(int code, String errorMessage) {
        try {
            JSONObject result = new JSONObject();
            result.put("api", api);
            result.put("code", code);
            result.put("message", "");
            InBoxMessage.dispatchResult(owner, result);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onFailure");
            try {
                JSONObject catchParams = new JSONObject();
                catchParams.put("s_stage", "apiName_onFailure_error");
                catchParams.put("s_catch_msg", e.toString());
                catchParams.put("s_catch_code", "6702");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", catchParams);
            } catch (JSONException ex) {
                ExceptionReporter.report(ex, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onFailure");
                ex.printStackTrace();
            }
        }
    }

    public void onSuccess(String response) {
        try {
            JSONObject result = new JSONObject();
            // A body that is not a JSON object throws here, so the catch below runs and nothing is
            // dispatched to the script side.
            result = new JSONObject(response);
            InBoxMessage.dispatchResult(owner, result);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onSuccess");
            try {
                JSONObject catchParams = new JSONObject();
                catchParams.put("s_stage", "apiName_onSuccess_error");
                catchParams.put("s_catch_msg", e.toString());
                catchParams.put("s_catch_code", "6702");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", catchParams);
            } catch (JSONException ex) {
                ExceptionReporter.report(ex, "org/cocos2dx/javascript/marketing/InBoxMessage$5", "onSuccess");
                ex.printStackTrace();
            }
        }
    }
}
