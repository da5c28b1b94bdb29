/*
 * Routes actions, given as JSON text, to static methods of SdkBridge and returns their string
 * result. handleAction parses the text to get a name and an optional info, and dispatchAction maps
 * the name to one bridge call. An unknown name, a missing name and any exception each send an
 * s_app_listener_catch event with code 1012. All three yield an empty string, so callers never
 * receive an exception from this class.
 */
package app.support;

import android.util.Log;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.SdkBridge;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public class CocosActionController {

    /**
     * 单例实例
     */
    public static CocosActionController getInstance() {
        // The instance is created when Holder is first loaded, which the JVM does once and under
        // its class-initialisation lock.
        return Holder.get();
    }

    private CocosActionController() {
    }




    /**
     * Calls the bridge method for the action name. Actions that only trigger something return an
     * empty string, while query actions return the bridge's own string. param is null when no
     * non-empty info was supplied.
     */
    private String dispatchAction(String method, String param) {
        switch (method) {
            case "callNativeSelectImage": {
                SdkBridge.selectImage(param);
                return "";
            }
            case "callNativeDeleteImage": {
                SdkBridge.deleteImage(param);
                return "";
            }
            case "commonRemovePush": {
                SdkBridge.ensurePushSetup(param);
                return "";
            }
            case "callNativeSelectImageStatus": {
                return SdkBridge.getNativeSelectImageStatus();
            }
            case "callNativeCheckImageStatus": {
                SdkBridge.checkImageStatus(param);
                return "";
            }
            case "callNativeCommonInfo": {
                SdkBridge.showCommonInfo(param);
                return "";
            }
            case "callNativeOldGameData": {
                return SdkBridge.getLocalInfo();
            }
            case "featureControl": {
                return SdkBridge.getAppInfo();
            }
            case "callNativeOpenWebView": {
                SdkBridge.showWebView(param);
                return "";
            }
            case "commonSendPush": {
                SdkBridge.sendPush(param);
                return "";
            }
            case "callNativeOpenOtherApp": {
                SdkBridge.openOtherApp(param);
                return "";
            }
            case "getOpenAppOpeway": {
                return SdkBridge.getOpenAppOpenwayInfo();
            }

            case "isSilentMode": {
                return SdkBridge.getSilentModeInfo();
            }


            case "getGamePushInfo": {
                return SdkBridge.getGamePushInfo(param);
            }

            case "setAppEndStatus": {
                return SdkBridge.setAppEndStatus(param);
            }
            default: {
                // An unmatched name is reported with the method and param in the message. It still
                // returns an empty string, so the caller can't tell it apart from an action that
                // returns nothing.
                GlDataManager.thinking.eventTracking(
                        "s_app_listener_catch",
                        new JsonBuilder2()
                                .putString("s_stage", "cocos action error")
                                .putString("s_catch_code", "1012")
                                .putString("s_catch_msg", "method = " + method + " param" + param)
                                .getJson());
                return "";
            }
        }
    }

    /**
     * Expects an object like {"name":"callNativeOpenWebView","info":"..."}, with info read as a
     * string. An absent or empty info is passed on as null, so {"name":"featureControl"} calls
     * dispatchAction("featureControl", null) and returns the app info string.
     */
    public String handleAction(String actionJson) {
        try {
            JSONObject actionData = new JSONObject(actionJson);
            if (actionData.has("name")) {
                String name = actionData.getString("name");
                if (actionData.has("info")) {
                    String info = actionData.getString("info");
                    if (StringUtils.isNotEmpty(info)) {
                        return dispatchAction(name,  info);
                    } else {
                        return dispatchAction(name, null);
                    }
                } else {
                    return dispatchAction(name, null);
                }
            } else {
                // A JSON object without a name is reported with the raw text and yields an empty
                // string, with no dispatch.
                GlDataManager.thinking.eventTracking(
                        "s_app_listener_catch",
                        new JsonBuilder2()
                                .putString("s_stage", "name is null")
                                .putString("s_catch_code", "1012")
                                .putString("s_catch_msg", actionJson)
                                .getJson());
                return "";
            }
        } catch (Exception e) {
            // Reached both for malformed JSON and for any exception thrown by a bridge call, since
            // dispatch runs inside this try. Both cases are reported with the stage label json
            // error.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/CocosActionController", "handleCocosAction");

            GlDataManager.thinking.eventTracking(
                    "s_app_listener_catch",
                    new JsonBuilder2()
                            .putString("s_stage", "json error")
                            .putString("s_catch_code", "1012")
                            .putString("s_catch_msg", actionJson)
                            .getJson());
            Log.getStackTraceString(e);
            return "";
        }
    }

    /**
     * Static Internal Class，线程安全的单例模式
     */
    private static abstract  class Holder {
        private static final CocosActionController INSTANCE =new CocosActionController();
        static CocosActionController get(){ return INSTANCE; }
    }
}
