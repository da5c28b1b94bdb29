package account;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

/**
 * One reply of the account bridge. The game receives it as
 * window.IPAUtils.accountCallback('{"api":…,"code":…,"msg":…,"data":{…}}'); code 1 is success,
 * code 0 (the default) a failure, other codes name the failure (3001 no token …).
 */
class CallbackCenter {
    static final String JS_NAME = "accountCallback";

    private String api = "";
    private int code = 0;
    private String msg = "";
    private JSONObject data;

    CallbackCenter setApi(String api) {
        this.api = api == null ? "" : api;
        return this;
    }

    CallbackCenter setCode(int code) {
        this.code = code;
        return this;
    }

    CallbackCenter setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
        return this;
    }

    CallbackCenter setData(JSONObject data) {
        this.data = data;
        return this;
    }

    void callNative() {
        try {
            JSONObject json = new JSONObject();
            json.put("api", api);
            json.put("code", code);
            json.put("msg", msg);
            json.put("data", data == null ? new JSONObject() : data);
            AppActivity.evalString(JS_NAME, json.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/auth/CallbackCenter", "callNative");
        }
    }
}
