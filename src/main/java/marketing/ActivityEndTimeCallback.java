/*
 * Turns the reply of the activity deadline request into a JSON string and evaluates it in the
 * script function whose name is held in api. Every reply carries code 1 on success or 0 on any
 * failure, so the script side can branch on that flag alone, with endTime or msg carrying the
 * detail.
 */
package marketing;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.season.HttpRequest;
import org.json.JSONObject;

class ActivityEndTimeCallback implements HttpRequest.Callback2 {
    final InBoxMessage owner;
    final String api;

    ActivityEndTimeCallback(InBoxMessage owner, String api) {
        this.owner = owner;
        this.api = api;
    }

    public void onError(int code, String errorMessage) {
        try {
            // errorMessage must be JSON text: if it is not, the constructor throws, the catch only
            // reports, and the script function is never called. A JSON body without a message key
            // yields "network error".
            String failMessage = new JSONObject(errorMessage).optString("message", "network error");

            JSONObject json = new JSONObject();
            json.put("api", api);
            json.put("code", 0);
            json.put("msg", failMessage);
            // api is both the function evaluated and the api field, so the script can match the
            // reply to its request.
            AppActivity.evalString(api, json.toString());

            new StringBuilder().append(api).append("onError").append(json);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$3", "onError");

        }
    }

    @Override
    public void onFailure(int code, String errorMessage) {
        try {
            JSONObject json = new JSONObject();
            json.put("api", api);
            json.put("code", 0);
            json.put("msg", "network error");
            AppActivity.evalString(api, json.toString());
            new StringBuilder().append(api).append("onFailure").append(json);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$3", "onFailure");
        }
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A body without code falls back to -1 and so takes the failure branch.
            int code = json.optInt("code", -1);
            String message = json.optString("message", "");

            JSONObject result = new JSONObject();
            result.put("api", api);
            if (code == 200) {
                JSONObject data = json.optJSONObject("data");
                int endTime = 0;
                if (data != null) {
                    // Example: data {"expire_in_seconds":3600} gives
                    // {"api":"activityEndTime","code":1,"endTime":3600}; a reply without a data
                    // object still succeeds, with endTime 0.
                    endTime = data.optInt("expire_in_seconds", 0);
                }
                result.put("code", 1);
                result.put("endTime", endTime);
                AppActivity.evalString(api, result.toString());
                new StringBuilder().append(api).append("onSuccess");
            } else {
                result.put("code", 0);
                result.put("msg", message);
                AppActivity.evalString(api, result.toString());
                new StringBuilder().append(api).append("onError").append(result);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/marketing/InBoxMessage$3", "onSuccess");
        }
    }

}
