/*
 * Static bridge methods that take and return JSON text for the native side of the game: image
 * status, delete and pick requests, sound switches, local storage and push data, launching or
 * promoting another app, and opening H5 pages. Most methods catch their own failures, report them
 * through ExceptionReporter and fall back to "" or a partly filled object. Asynchronous image
 * requests answer through AppActivity.evalString2 with a callback name and a payload of status and
 * object_key. Push sending and push setup both test PurePushManager.isPureNumSaved and the saved
 * uninstall scheme, and they act on opposite outcomes of that test.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.share.CrossPromotionHelper;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import ad.interstitial.DecisionManager;

import app.h5.H5NativeAction;

import imageapi.CheckImageStatusRequest;
import imageapi.DeleteImageRequest;

import app.image.notice.ImageUploadManager;
import app.image.notice.UploadImageNoticeView;

import app.push3.MidaNoHelper;

import app.support.GameDataHelp;

import diagnostics2.ExceptionReporter;

import net.jalvovia.RequestCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.model.push.PushConfig;
import org.cocos2dx.javascript.model.push.PushModel;
import org.cocos2dx.javascript.model.push.PurePushManager;
import org.cocos2dx.javascript.model.push.UninstallPush;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkBridge {

    /**
     * Asks the server whether objectKey is enabled and answers callGameCheckImageStatusResult with
     * status 0 when it is and 6 when it is not; on a network failure nothing is sent, so the game
     * gets no answer.
     */
    public static void checkImageStatus(final String objectKey) {
        try {
            new CheckImageStatusRequest(objectKey).enqueue(new RequestCallback() {
                @Override
                public void onFailure(IOException e) {
                    // 网络失败不通知游戏
                }
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jo = JsonUtils.parseJsonObject(response);
                        // An unparseable body (jo is null), a missing data object or a missing
                        // enabled field throws here; the catch reports it and, as with a network
                        // failure, no result reaches the game.
                        boolean enabled = jo.getJSONObject("data").getBoolean("enabled");
                        notifyResult(enabled ? 0 : 6, objectKey);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge$1", "onSuccess");
                    }
                }

                private void notifyResult(int status, String objectKey) {
                    try {
                        // For status 0 and key "k1" the payload is {"status":0,"object_key":"k1"}.
                        JSONObject jo = new JsonBuilder2()
                                .putInt("status", status)
                                .putString("object_key", objectKey)
                                .getJson();
                        AppActivity.evalString2("callGameCheckImageStatusResult", jo.toString());
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge$1", "notifyCheckImageStatusResult");
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "callNativeCheckImageStatus");
        }
    }

    /**
     * Deletes objectKey on the server; a network failure, a nonzero code and a bad body each
     * answer callGameDeleteImageResult with status 1, and only code 0 with a message present gives
     * status 0.
     */
    public static void deleteImage(final String objectKey) {
        try {
            new DeleteImageRequest(objectKey).enqueue(new RequestCallback() {
                @Override
                public void onFailure(IOException e) {
                    notifyResult(1, objectKey, e.getMessage());
                }
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jo = JsonUtils.parseJsonObject(response);
                        // getInt and getString throw when the field is absent, so a body with code
                        // 0 but no message lands in the catch and reports status 1.
                        int code = jo.getInt("code");
                        String message = jo.getString("message");
                        if (code == 0) {
                            notifyResult(0, objectKey, null);
                        } else {
                            notifyResult(1, objectKey, "code=" + code + ",message=" + message);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge$2", "onSuccess");
                        notifyResult(1, objectKey, e.getMessage());
                    }
                }

                private void notifyResult(int status, String objectKey, String errMsg) {
                    try {
                        JSONObject jo = new JsonBuilder2()
                                .putInt("status", status)
                                .putString("object_key", objectKey)
                                .getJson();
                        AppActivity.evalString2("callGameDeleteImageResult", jo.toString());
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge$2", "notifyDeleteImageResult");
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "callNativeDeleteImage");
        }
    }

    /**
     * While the stored showUploadImgNotice flag is true, which is the default, a notice view is
     * shown and picking happens in the callback handed to it; once handleSelectedImage clears the
     * flag, later calls pick directly.
     */
    public static void selectImage(String strJo) {
        try {
            // jo is null for empty or malformed input and is handed on to pickImage as it is.
            final JSONObject jo = JsonUtils.parseJsonObject(strJo);
            if (VSPUtils.getInstance().getBoolean2("showUploadImgNotice", true)) {
                new UploadImageNoticeView().show(AppActivity.app, () -> handleSelectedImage(jo));
            } else {
                ImageUploadManager.getInstance().pickImage(jo);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "callNativeSelectImage");
        }
    }

    // 主音效
    public static void changeSoundEffectStatus(String name, JSONObject info) {
        // name is not read; a null info does nothing, and info without a boolean isopen is
        // reported and leaves the stored switch unchanged.
        if (null != info) {
            try {
                boolean isOpen = info.getBoolean("isopen");
                setSoundEffectEnabled(isOpen);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "chageGameSoundEffectStatus");
            }
        }
    }

    // 主音乐
    public static void changeSoundMusicStatus(String name, JSONObject info) {
        // Same rules as the effect switch: name is ignored, and a missing or non-boolean isopen is
        // reported with nothing stored.
        if (null != info) {
            try {
                boolean isOpen = info.getBoolean("isopen");
                setSoundMusicEnabled(isOpen);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "chageGameSoundMusicStatus");
            }
        }
    }

    // js字符串转义
    public static String escapeJsString(String input) {
        // Only single quote, backslash, LF and CR are escaped; for example it's followed by a
        // newline becomes it\'s\n, each with a literal backslash.
        if (StringUtils.isEmpty(input)) {
            return "";
        }

        // Each input char yields at most two output chars, so twice the input length is enough and
        // the builder does not need to grow.
        StringBuilder escaped = new StringBuilder(input.length() * 2);
        for (int index = 0; index < input.length(); ++index) {
            char ch = input.charAt(index);
            switch (ch) {
                case '\'':
                    escaped.append("\\'");
                    break;
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                default:
                    escaped.append(ch);
                    break;
            }
        }
        return escaped.toString();
    }

    /**
     * 获取到所有本地数据
     */
    public static String getAllGameItems() {
        String jsonData = "";
        try {
            // If building the JSONObject throws, the catch reports it and jsonData keeps its
            // initial "".
            JSONObject jsonObject = new JSONObject(Cocos2dxLocalStorage.getAllItems());
            jsonData = jsonObject.toString();
            if (TextUtils.isEmpty(jsonData)) {
                jsonData = "";
            }
            new StringBuilder().append("fangkuaipintu getGameAllItems jsonObject jsonData===").append(jsonData);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "getGameAllItems");
        }
        return jsonData;
    }

    /**
     * 获取推送相关信息
     */
    public static String getGamePushInfo(String pushChannel) {
        try {
            // opewaynum is always set; with a non-empty channel the four timing fields come from
            // MidaNoHelper, otherwise they are 0 or empty arrays, so the game sees the same keys
            // in both cases. Any failure returns "".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("opewaynum", MidaNoHelper.getGameOpewaNum());
            if (!TextUtils.isEmpty(pushChannel)) {
                jsonObject.put("sendLastTime", MidaNoHelper.getLastSendTime(pushChannel));
                jsonObject.put("pushClickTime", MidaNoHelper.getLastClickTime(pushChannel));
                jsonObject.put("sendLastTimeAll", MidaNoHelper.getSendTimes(pushChannel));
                jsonObject.put("pushClickTimeAll", MidaNoHelper.getClickTimes(pushChannel));
            } else {
                jsonObject.put("sendLastTime", 0);
                jsonObject.put("pushClickTime", 0);
                jsonObject.put("sendLastTimeAll", new JSONArray());
                jsonObject.put("pushClickTimeAll", new JSONArray());
            }
            return jsonObject.toString();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "getGamePushInfo");
        }
        return "";
    }

    //获取主音效状态
    public static int getSoundEffectStatus() {
        // Reads soundEffect from the JSON stored under this local-storage item, not the
        // key_sound_enabled flag that changeSoundEffectStatus writes.
        String localData = Cocos2dxLocalStorage.getItem("fangkuaipintu");
        int soundEffect = 1;
        if (localData != null) {
            try {
                JSONObject jsonObject = new JSONObject(localData);
                // The cast needs an Integer value: {"soundEffect":0} gives 0, while a missing
                // field, bad JSON or a value parsed as another type such as 1.0 throws and falls
                // back to 1.
                soundEffect = (int) jsonObject.get("soundEffect");
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "getGameSoundEffectStatus");
                soundEffect = 1;
            }
        }
        new StringBuilder().append("soundEffect===").append(soundEffect);
        return soundEffect;
    }

    public static String getNativeSelectImageStatus() {
        // A failing put keeps the keys added before it, and the object is still returned, so the
        // game may get a partial snapshot.
        JSONObject jo = new JSONObject();
        try {
            jo.put("status", ImageUploadManager.getInstance().getStatusCode());
            jo.put("path", ImageUploadManager.getInstance().getPath());
            jo.put("object_key", ImageUploadManager.getInstance().getObjectKey());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "getNativeSelectImageStatus");
        }
        return jo.toString();
    }

    private static void handleSelectedImage(JSONObject jo) {
        ImageUploadManager.getInstance().pickImage(jo);
        // The flag is cleared only after this path picks, so the notice keeps showing until the
        // first pick made through its callback.
        VSPUtils.getInstance().putBoolean2("showUploadImgNotice", false);
    }

    public static String getLocalInfo() {
        return GameDataHelp.getInstance().getOldGameData();
    }

    public static void openOtherApp(String info) {
        try {
            // infoObj is null for empty or malformed info; then bundleId stays empty and the
            // method does nothing.
            JSONObject infoObj = JsonUtils.parseJsonObject(info);
            // 获取跨包安装所需的ThinkingData ID
            String thinkingDataId = GlDataManager.thinking.distinctId();
            // 从info中获取参数
            String bundleId = "";
            String action = "";
            String extraData = "";

            if (infoObj != null) {
                bundleId = infoObj.optString("bundle_id", "");
                action = infoObj.optString("action", "");
                extraData = infoObj.optString("extra_data", "");
            }

            if (!TextUtils.isEmpty(bundleId)) {
                // 1. 优先检查包名
                boolean isInstalled = DeviceUtils.checkAppInstalled(AppActivity.app, bundleId);

                // 2. 如果包名检测失败且Action不为空，尝试通过Action检测
                if (!isInstalled && StringUtils.isNotEmpty(action)) {
                    // The action check is only a fallback when the package check fails and an
                    // action is given.
                    isInstalled = DeviceUtils.isAppInstalledByAction(AppActivity.app, action);
                }

                if (isInstalled) {
                    // 尝试打开应用
                    Intent intent = AppActivity.app.getPackageManager().getLaunchIntentForPackage(bundleId);
                    // getLaunchIntentForPackage returns null when the package has no launch
                    // activity, for instance when only the action check found the app; then
                    // nothing is opened.
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 传递参数给目标应用 - ThinkingData ID
                        intent.putExtra("distinctId", thinkingDataId);
                        intent.putExtra("extraData", extraData);
                        // The ThinkingData id and extra_data travel to the launched app as the
                        // extras distinctId and extraData.
                        safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity.app, intent);
                    } else {
                        new StringBuilder().append("应用未安装: ").append(bundleId);
                    }
                } else {
                    // 跳转到应用商店
                    Map<String, String> extraDataMap = new HashMap<>();
                    // When the app is not found, the AppsFlyer cross-promotion helper opens the
                    // store for bundleId with campaign "cross_app_" plus bundleId, passing the
                    // same two values and a fixed pid.
                    extraDataMap.put("distinctId", thinkingDataId);
                    extraDataMap.put("extraData", extraData);
                    extraDataMap.put("pid", "cross_new_block");
                    CrossPromotionHelper.logAndOpenStore(AppActivity.app, bundleId, "cross_app_" + bundleId, extraDataMap);
                }
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/SDKBridge", "preformCallNativeOpenOtherApp");
            Log.getStackTraceString(ex);
        }
    }

    public static String getSilentModeInfo() {
        JSONObject result = new JSONObject();
        try {
            // info carries a nested object as text, so the result looks like
            // {"name":"isSilentMode","info":"{\"isSilent\":\"true\"}"}, with isSilent as the text
            // true or false.
            JSONObject sdk_info = new JSONObject();
            result.put("name", "isSilentMode");
            sdk_info.put("isSilent", DeviceUtils.isSilentMode() + "");
            result.put("info", sdk_info.toString());
            return result.toString();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformIsSilentMode");
        }
        return "";
    }

    public static String getOpenAppOpenwayInfo() {
        JSONObject result = new JSONObject();
        try {
            // click holds the push payload or "", and show holds pushItems or an empty array, so
            // both keys exist unless a put throws.
            if (!TextUtils.isEmpty(PushConfig.pushPayload)) {
                result.put("click", PushConfig.pushPayload);
            } else {
                result.put("click", "");
            }
            if (null != PushConfig.pushItems) {
                result.put("show", PushConfig.pushItems);
            } else {
                result.put("show", new JSONArray());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformOpenAppOpeway");
        }
        return result.toString();
    }

    public static void ensurePushSetup(String info) {
        // info is not read; the pending push task is cancelled only when both checks are false,
        // which is exactly the case in which sendPush goes on to send.
        if (!PurePushManager.isPureNumSaved() && !UninstallPush.isUninstallScheme(UninstallPush.getSavedUninstallScheme())) {
            PushModel.cancelPushTask();
        }
    }

    /**
     * 发送本地推送
     */
    public static void sendPush(String jsonInfo) {
        try {
            boolean mPureNumSaved = PurePushManager.isPureNumSaved();
            // Sending stops when either check is true; the two checks run in this order, and the
            // uninstall scheme is only read if the first is false.
            if (mPureNumSaved) {
                return;
            }
            boolean mIsUninstallScheme = UninstallPush.isUninstallScheme(UninstallPush.getSavedUninstallScheme());
            if (mIsUninstallScheme) {
                return;
            }
            // Malformed jsonInfo throws here and is reported; missing fields become "" for the two
            // strings and 0 for sendTime.
            JSONObject pushInfo = new JSONObject(jsonInfo);
            String pushID = pushInfo.optString("opewaynum");
            String pushChannel = pushInfo.optString("taskType");
            long pushTimes = pushInfo.optLong("sendTime", 0);
            PushUtils.sendGamePush(pushID, pushChannel, pushTimes);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformSendPush");
        }
    }

    public static String getAppInfo() {
        return DecisionManager.getGameIconData();
    }

    public static String setAppEndStatus(String info) {
        try {
            if (!TextUtils.isEmpty(info)) {
                // Only non-empty info replaces the stored app_end_status; both paths return "".
                VSPUtils.getInstance().getMmkv().putString("app_end_status", info);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "setAppEndStatus");
        }
        return "";
    }

    private static void setSoundEffectEnabled(boolean soundEffect) {
        new StringBuilder().append("setGameSoundEffectStatus：").append(soundEffect);
        // This flag, and key_music_enabled below, are written here but getSoundEffectStatus reads
        // local storage instead.
        VSPUtils.getInstance().putBoolean2("key_sound_enabled", soundEffect);
    }

    private static void setSoundMusicEnabled(boolean soundMusic) {
        new StringBuilder().append("setGameSoundMusicStatus：").append(soundMusic);
        VSPUtils.getInstance().putBoolean2("key_music_enabled", soundMusic);
    }

    /**
     * 常规信息页面
     */
    public static void showCommonInfo(String jsonInfo) {
        try {
            // Null or empty text returns quietly, while malformed JSON is reported by the catch
            // below.
            if (jsonInfo == null || jsonInfo.isEmpty()) {
                return;
            }
            // 字符串转json类型字段判断
            JSONObject infoObj = new JSONObject(jsonInfo);
            if (!infoObj.has("url")) {
                return;
            }
            // 跳转H5
            AppActivity.callNativeShowH5(H5NativeAction.commonInfo.name(), jsonInfo);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformCallNativeCommonInfo");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformCallNativeCommonInfo");
        }
    }

    /**
     * 打开 webview
     */
    public static void showWebView(String jsonInfo) {
        // Same checks as showCommonInfo: empty input, malformed JSON or a missing url key opens
        // nothing, and a valid request opens with the openWebView action.
        try {
            if (jsonInfo == null || jsonInfo.isEmpty()) {
                return;
            }
            // 字符串转json类型字段判断
            JSONObject infoObj = new JSONObject(jsonInfo);
            if (!infoObj.has("url")) {
                return;
            }
            // 跳转H5
            AppActivity.callNativeShowH5(H5NativeAction.openWebView.name(), jsonInfo);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformCallNativeOpenWebView");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/SDKBridge", "preformCallNativeOpenWebView");
        }
    }

    public static void safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity appActivity, Intent intent) {
        // Logs the call, returns on a null intent, lets SafeDK check the intent for an ad click,
        // and only then starts the activity on appActivity.
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        appActivity.startActivity(intent);
    }
}
