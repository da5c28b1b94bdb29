/*
 * Serves as the static bridge that the game's JavaScript calls into and that sends results back to
 * it. Most entry points take a JSON string from the script side, then store values in preferences
 * or static fields, start activities, or forward to ad, analytics, promotion and messaging
 * helpers. Replies reach the script through evalString, which queues a script on the GL thread, or
 * through AppActivity.evalString with the named "adxAdCallback" callback for ad events. Shared
 * state lives in the public static fields, the shared toast, the audit latch and the MMKV store
 * behind PrefsManager. Many methods use AppActivity.app, and failures are mostly caught, reported
 * to ExceptionReporter and turned into empty results.
 */
package org.cocos2dx.javascript;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import ad.interstitial.DecisionManager;
import ad2.AdSdkFacade;
import app.ads3.AdxAdManager;
import app.decision.adx.DecisionDataHelper;
import app.h5.WebViewPreloader;
import app.locale.LanguageManager;
import app.support.SupportHelper;
import com.appsflyer.share.CrossPromotionHelper;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.hs.adx.ad.core.AdError2;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.tencent.mmkv.MMKV;

import decision2.AdxParamsHelper;
import diagnostics2.ExceptionReporter;
import hs.ads.core.AdInfo;
import marketing.InBoxMessage;

import org.cocos2dx.javascript.model.push.PushCJ;
import org.cocos2dx.javascript.model.push.PushModel;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.cocos2dx.javascript.view.MoreSettingDialog;
import org.cocos2dx.javascript.view.MoreSettingShare;
import org.cocos2dx.javascript.widget.WidgetBridge;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsCallJava {

    /**
     * Game type taken from the "gametype" key by callNativeGameModeInfo; it stays empty until that
     * method gets JSON it can parse.
     */
    public static String gameType = "";
    /**
     * Whole object last passed to callNativeGameModeInfo and kept for other code to read; null
     * until then.
     */
    public static JSONObject gameInfoJSONObject = null;
    /**
     * Raw string last handed over by trackGameEndRevenue; it is stored as given and not parsed
     * here.
     */
    public static String gameRevenueParams = "";
    private static final String TAG = "JsCallJava";

    /**
     * Accessors for the single shared toast; showToast calls them on the UI thread, where the
     * instance is created and then reused.
     */
    static Toast getToast() {
        return toast;
    }

    static void setToast(Toast toast) {
        JsCallJava.toast = toast;
    }

    /**
     * Posts to the UI thread because a Toast must be created and shown there. The first call
     * creates the toast, and later calls reuse it and only swap its text, so a new message
     * replaces the one on screen instead of queueing behind it. Text that is blank after trimming,
     * such as three spaces, is still set on the toast but not shown.
     */
    public static void showToast(final String text) {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    setToast(Toast.makeText(AppActivity.app, text, Toast.LENGTH_SHORT));
                }

                getToast().setText(text);
                if (!text.trim().equals("")) {
                    getToast().show();
                }
            }
        });
    }

    /**
     * native调用js的方法，注意一定要在GL线程中（runOnGLThread）
     */
    public static void evalString(final String script) {
        // Runs a JavaScript string in the Cocos engine. The script is queued with runOnGLThread
        // because the bridge must be called on the GL thread, and if no GL surface view exists yet
        // the script is dropped without notice. The lambda has its own catch because it runs later
        // on the GL thread, outside the outer try.
        try {
            if (null != AppActivity.app.getGLSurfaceView()) {
                AppActivity.app.runOnGLThread(() -> {
                    try {
                        // The bridge's return code is only logged next to the script and is never
                        // passed back to the caller.
                        int ret = Cocos2dxJavascriptJavaBridge.evalString(script);
                        Log.i(TAG, ret + "   " + script);
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "lambda$evalString$0");
                        Log.e(TAG, Log.getStackTraceString(e));
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "evalString");
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }


    /**
     * Returns the Android ID read through the application context, or an empty string if reading
     * it throws.
     */
    public static String getDeviceID() {
        try {
            return DeviceInfoUtils.getAndroidId(DemokApplication.appContext);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "getDeviceID");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a JSON string of launch times, background count and device figures from the tracker.
     * It returns an empty string until the tracker reports its SDK as initialized, so the script
     * side should treat an empty string as not ready.
     */
    public static String getDeviceInfo() {
        if (HSTracker.isInitSdk()) {
            JsonBuilder2 jsonBuilder = new JsonBuilder2();
            jsonBuilder.putLong("appStartTime", DemokApplication.appStartTime);
            jsonBuilder.putLong("startTime", AppActivity.startTime);
            jsonBuilder.putInt("enterBgCount", DemokApplication.backgroundCount);
            jsonBuilder.putString("allRam", HSTracker.getAllRam()); //手机总运存
            jsonBuilder.putString("deviceModel", HSTracker.getDeviceModel()); // 手机类型
            jsonBuilder.putString("availableRam", HSTracker.getAvailableRam()); //手机剩余运存
            jsonBuilder.putString("allDisk", HSTracker.getAllDisk()); //手机总储存
            jsonBuilder.putInt("screenHeight", HSTracker.getScreenHeight()); // 屏幕高
            jsonBuilder.putString("manufacture", HSTracker.getManufacture()); // 厂商
            jsonBuilder.putString("availableDisk", HSTracker.getAvailableDisk()); //可用磁盘大小
            jsonBuilder.putString("networkType", HSTracker.getNetworkType()); // 网络类型
            jsonBuilder.putInt("screenWidth", HSTracker.getScreenWidth()); // 屏幕宽
            return jsonBuilder.getJson().toString();
        }
        return "";
    }

    /**
     * Uses the same guard as getDeviceInfo but mixes tracker values with the CPU core count, CPU
     * frequency limits in kHz and total memory in GB from DeviceUtils, plus the OS release string.
     * Any exception while gathering them is reported and yields an empty string.
     */
    public static String getDeviceInfoByAdb() {
        try {
            if (HSTracker.isInitSdk()) {
                JsonBuilder2 jsonBuilder = new JsonBuilder2();
                jsonBuilder.putString("manufacture", HSTracker.getManufacture()); // 制造商
                jsonBuilder.putString("deviceModel", HSTracker.getDeviceModel()); // 手机型号
                jsonBuilder.putInt("cpuNum", DeviceUtils.getCPU());  // CPU核心数
                jsonBuilder.putInt("screenHeight", HSTracker.getScreenHeight()); // 屏幕分辨率高
                jsonBuilder.putInt("screenWidth", HSTracker.getScreenWidth()); // 屏幕分辨率宽
                jsonBuilder.putInt("cpuTotalHz", DeviceUtils.getCPUMaxFreqKHz()); // cpu最大频率
                jsonBuilder.putInt("cpuMinHz", DeviceUtils.getCPUMinFreqKHz()); // cpu最小频率
                jsonBuilder.putDouble("ramTotalNumGB", DeviceUtils.getMemTotalGB()); // 手机总内存
                jsonBuilder.putString("os_version", Build.VERSION.RELEASE); // 系统版本
                jsonBuilder.putString("allDisk", HSTracker.getAllDisk()); //手机总储存
                return jsonBuilder.getJson().toString();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "getDeviceInfoByAdb");
            return "";
        }
        return "";
    }

    /**
     * Stores the game mode sent by the script. When parsing returns null, both fields keep their
     * previous values instead of being cleared, and a missing "gametype" key gives an empty type.
     */
    public static void callNativeGameModeInfo(String jsonObjStr) {
        org.json.JSONObject jsonObject = JsonUtils.parseJsonObject(jsonObjStr);
        if (jsonObject != null) {
            gameType = jsonObject.optString("gametype", "");
            gameInfoJSONObject = jsonObject;
        }
    }

    /**
     * Tells the script whether audit mode is on by calling respHearingState with 1 or 0. The check
     * on sLastOpen comes before the assignment, so once a call has passed true, every later call
     * returns at once. For example, the sequence false, true, false sends 0, then 1, then nothing.
     * The portal argument only appears in the log.
     */
    public static void setGameAuditMode(boolean open, String portal) {
        try {
            if (sLastOpen) {
                return;
            }
            sLastOpen = open;
            String script;
            if (open) {
                script = "window.IPAUtils.respHearingState(1)";
            } else {
                script = "window.IPAUtils.respHearingState(0)";
            }
            Log.i(TAG, "setAuditMode open = " + open + "   portal = " + portal);
            JsCallJava.evalString(script);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "setGameAuditMode");
            e.printStackTrace();
        }
    }

    /**
     * Latch read and written only by setGameAuditMode; once it holds true it stays true for the
     * life of the process.
     */
    static private boolean sLastOpen = false;

    /**
     * Prefers the SIM country and falls back to the network country, upper-casing whichever is
     * non-empty first, so a SIM value of "es" gives "ES". It returns an empty string when neither
     * is known or no activity is set. Each getter is called again for the log line and for the
     * return value.
     */
    public static String getCountryIso() {
        if (!TextUtils.isEmpty(JsCallJava.getSimCountryIso())) {
            Log.d("test", "getSimCountryIso----- " + JsCallJava.getSimCountryIso());
            return JsCallJava.getSimCountryIso().toUpperCase();
        }
        if (!TextUtils.isEmpty(JsCallJava.getNetworkCountryIso())) {
            Log.d("test", "getNetworkCountryIso----- " + JsCallJava.getNetworkCountryIso());
            return JsCallJava.getNetworkCountryIso().toUpperCase();
        }
        return "";
    }

    /**
     * Defaults to an empty string when no activity is set; otherwise it returns whatever
     * DeviceUtils reports.
     */
    public static String getSimCountryIso() {
        String paramString = "";
        if (AppActivity.app != null) {
            paramString = DeviceUtils.getSimCountryIso(AppActivity.app);
        }
        return paramString;
    }

    /**
     * Same pattern as getSimCountryIso, but it reads the country of the current network.
     */
    public static String getNetworkCountryIso() {
        String paramString = "";
        if (AppActivity.app != null) {
            paramString = DeviceUtils.getNetworkCountryIso(AppActivity.app);
        }
        return paramString;
    }

    /**
     * Saves ad settings sent by the script, writing each key only when it is present, so a payload
     * with just "banner_time" leaves the preload flag unchanged. A null payload is ignored, and
     * malformed JSON is reported.
     */
    public static void callNativePreloadAdAndBannerTime(final String json_info) {
        Log.i(TAG, "callNativePreloadAdAndBannerTime onSuccess json_info: " + json_info);
        if (json_info != null) {
            try {
                JSONObject jsonObject = new JSONObject(json_info);
                if (jsonObject.has("banner_time")) {
                    // optInt gives 0 when the value cannot be read as a number, and that 0 is
                    // still saved.
                    int banner_time = jsonObject.optInt("banner_time");
                    PrefsManager.getInstance().setRequestIndex(banner_time);
                }
                if (jsonObject.has("is_preload_ad")) {
                    boolean isPreload = jsonObject.optBoolean("is_preload_ad");
                    PrefsManager.getInstance().setGamePreloadAd(isPreload);
                }
            } catch (JSONException e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativePreloadAdAndBannerTime");
            }
        }
    }

    /**
     * 检查是否连接网络，true为连接网络
     */
    public static boolean checkNet(){
        // Only mobile and Wi-Fi are checked, so any other transport counts as offline. Both
        // helpers dereference the context, so AppActivity.app must be set.
        boolean isMobile = isMobileConnection(AppActivity.app);
        boolean isWIFI = isWIFIConnection(AppActivity.app);
        return isMobile || isWIFI;
    }

    /**
     * 判断移动网络是否连接
     */
    public static boolean isMobileConnection(Context context) {
        // 拿到网络通信管理者
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取移动网络信息
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo returns null when the device has no network of this type, which counts as
        // not connected.
        if (networkInfo != null) {// 判断网络信息是否为空
            if (networkInfo.isConnected()) {// 如果移动网络已连接
                return true;
            }
        }
        return false;
    }

    /**
     * 判断WIFI是否连接
     */
    public static boolean isWIFIConnection(Context context) {
        // 拿到网络通信管理者
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取wifi的网络信息
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // As in isMobileConnection, a null result means there is no Wi-Fi network and is reported
        // as not connected.
        if (networkInfo != null) {// 判断网络信息是否为空
            if (networkInfo.isConnected()) {// 如果wifi是已连接
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到网络设置页面
     */
    public static void jumpNetSetting() {
        // Opens the system wireless settings through the same wrapper that this class uses for its
        // activity starts. If the launch throws, the error goes both to the exception reporter and
        // to a push result event. If no activity exists, a tracking event with catch code 2343
        // records that the page could not be opened.
        if (AppActivity.app != null) {
            try {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity.app, intent);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "jumpNetSetting");
                PushUtils.trackPushResult("other_error5", e.getMessage());
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("s_catch_code", "2343");
                jsonObject.put("s_catch_msg", "app=null,NetSetting page not jump");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonObject);
            } catch (JSONException e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "jumpNetSetting");
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    public static boolean callNativeIsOpenMarketing() {
        // Marketing counts as open unless the stored flag has been set to false.
        MMKV mmkv = PrefsManager.getInstance().getMmkv();
        return mmkv.getBoolean("is_open_marketing", true);
    }

    /**
     * Consumes a one-shot flag. It returns true only when marketing is open and the show flag is
     * set, and in that case it clears the show flag, so the next call returns false until
     * something sets the flag again. With marketing closed, the show flag is left untouched.
     */
    public static boolean callNativeShowMarketingDialog() {
        MMKV mmkv = PrefsManager.getInstance().getMmkv();
        boolean is_open_marketing =  mmkv.getBoolean("is_open_marketing", true);
        boolean marketing_dialog_show =  mmkv.getBoolean("marketing_dialog_show", false);
        boolean result = is_open_marketing && marketing_dialog_show;
        if (result) {
            mmkv.putBoolean("marketing_dialog_show", false);
        }
        return result;
    }

    public static boolean callNativeIsShowOtherApp() {
        // Defaults to true when the key has never been stored.
        MMKV mmkv = PrefsManager.getInstance().getMmkv();
        return mmkv.getBoolean("is_show_other_app", true);
    }

    /**
     * Dispatches on the "method" field: getMessage fetches messages, submitMail forwards the
     * account and source id, and activityEndTime forwards the experiment code. Any other value
     * does nothing. Both forwarding branches skip the call when the string they need is empty.
     */
    public static void callNativeInBoxMessage(String method){
        try {
            Log.d(TAG, "callNativeInBoxMessage = " + method);
            JSONObject mObject = new JSONObject(method);
            String status = mObject.optString("method", "");
            if ( "getMessage".equals(status) ) {
                InBoxMessage.getInstance().getMessage();
            }else if ( "submitMail".equals(status) ){
                // A missing source id becomes 0. The account is read from the key "accout" exactly
                // as spelled, so the script must send that key.
                int sourceId = mObject.optInt("source_id", 0);
                String account_gmail = mObject.optString("accout", "");
                if (!StringUtils.isEmpty(account_gmail)) {
                    InBoxMessage.getInstance().submitMail(account_gmail, sourceId);
                }
            }else if ("activityEndTime".equals(status)){
                String experiment_code = mObject.optString("experiment_code", "");
                if (!StringUtils.isEmpty(experiment_code)) {
                    InBoxMessage.getInstance().getActivityEndTime(experiment_code);
                }
            }
        }catch (JSONException e){
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeInBoxMessage");
        }
    }

    /**
     * Passes the raw string through unparsed; InBoxMessage does any checking.
     */
    public static void callNativeActData(String method){
        InBoxMessage.getInstance().getActData(method);
    }

    /**
     * Hands the parsed object to GlDataManager.setSuperProperties; malformed JSON is reported and
     * nothing is set.
     */
    public static void callNativeSetSuperProperties(String json_info){
        Log.i(TAG, "callNativeSetSuperProperties：=="+json_info);
        try {
            JSONObject jsonObject = new JSONObject(json_info);
            GlDataManager.setSuperProperties(jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeSetSuperProperties");
        }
    }

    // 轮次ID
    public static void callNativeAddRoundId(String json_info) {
        // Only the "count" field is used, and it is saved as the maximum segment count. getInt
        // throws when the value is not numeric; that exception is reported and the stored count
        // stays unchanged.
        org.json.JSONObject jsonObject = JsonUtils.parseJsonObject(json_info);
        if (jsonObject == null) {
            return ;
        }
        if(jsonObject.has("count")){
            try {
                PrefsManager.getInstance().setMaxSegments(jsonObject.getInt("count"));
            } catch (JSONException e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeAddRoundId");
            }
        }
    }

    // 将新数据合并到已保存的跨包数据中
    private static JSONObject mergeGameData(String oldData, JSONObject newData) {
        // Shallow merge in which keys from newData overwrite stored ones, so old {"a":1,"b":2}
        // plus new {"b":3} gives {"a":1,"b":3}. With no stored data, or stored data that fails to
        // parse, newData is returned alone and the old keys are dropped.
        if (TextUtils.isEmpty(oldData)) {
            return newData;
        }
        try {
            JSONObject json1 = new JSONObject(oldData);
            Iterator<String> keys = newData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                json1.put(key, newData.get(key));
            }
            return json1;
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "mergeGameData");
            return newData;
        }
    }

    /**
     * Merges by default, so keys accumulate across repeated calls.
     */
    public static void crossInsertData(JSONObject gameData) {
        crossInsertData(gameData, true);
    }

    /**
     * Saves the payload under the preference key, merged with the previous one when isMerged is
     * true, and then inserts the same string as "game_data" into the content provider at the fixed
     * URI. The preference write comes before the insert, so the saved copy is updated even when
     * the insert throws, and the next merge builds on it.
     */
    public static void crossInsertData(JSONObject gameData, boolean isMerged) {
        ContentResolver contentResolver = ContextUtils.getApplicationContext().getContentResolver();
        ContentValues contentValues = new ContentValues();
        if (isMerged) {
            String oldData = PrefsManager.getInstance().getMmkv().getString("key_merge_game_data", "");
            gameData = mergeGameData(oldData, gameData);
        }
        PrefsManager.getInstance().getMmkv().putString("key_merge_game_data", gameData.toString());
        contentValues.put("game_data", gameData.toString());
        Uri uri = Uri.parse("content://c.g/one_id");
        try {
            Uri resultUri = contentResolver.insert(uri, contentValues);
            Log.d(TAG, "Insert successful, URI: " + resultUri);
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "crossInsertData");
            Log.d(TAG, "Insert failed: " + e.getMessage());
        }
    }

    /**
     * Logs a cross-promotion impression for the bundle id with a campaign name of "cross_app_"
     * plus game_userwaynum; a missing field leaves just "cross_app_". Input that cannot be parsed
     * does nothing.
     */
    public static void callNativeCrossPromoteImpression(String json) {
        try{
            JSONObject jsonObject = JsonUtils.parseJsonObject(json);
            if (jsonObject != null) {

                String bundleId = jsonObject.optString("bundle_id", "");
                String userwaynum = "cross_app_" + jsonObject.optString("game_userwaynum", "");
                Map<String, String> mapParameters = new HashMap<>();
                mapParameters.put("pid", "cross_app_block");
                CrossPromotionHelper.logCrossPromoteImpression(AppActivity.app, bundleId, userwaynum, mapParameters);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeCrossPromoteImpression");
        }
    }

    /**
     * Returns false for an empty bundle id or when the check throws; the result is logged either
     * way.
     */
    public static boolean callNativeIsInstallOtherApp(String bundleId) {
        boolean appInstalled =false;
        try {
            if (!TextUtils.isEmpty(bundleId))
            {
                appInstalled = DeviceUtils.checkAppInstalled(AppActivity.app, bundleId);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeIsInstallOtherApp");
        }

        Log.i(TAG, "callNativeIsInstallOtherApp bundle_id==" + bundleId + " appInstalled==" + appInstalled);

        return appInstalled;
    }

    /**
     * Opens another app or its store page, and does nothing without a bundle id. The userwaynum
     * comes from the decision tag when game reward is enabled, and otherwise from the JSON. Before
     * branching, the block id and userwaynum are written through crossInsertData, so they are
     * saved whether or not the app is installed. The app counts as installed if its package is
     * found or, when an action is given, that action resolves.
     */
    public static void callNativeOpenOtherApp(String json) {
        try {
            JSONObject jsonObject = JsonUtils.parseJsonObject(json);
            String userwaynum = "";
            String bundleId = "";
            String schemeStr = "";
            if (jsonObject != null) {
                bundleId = jsonObject.optString("bundle_id", "");
                schemeStr = jsonObject.optString("action", "");
                if (DecisionDataHelper.isGameRewardEnabled(true)) {
                    userwaynum = DecisionManager.getDecisionTag();
                } else {
                    userwaynum = jsonObject.optString("game_userwaynum", "");
                }
            }
            if (!TextUtils.isEmpty(bundleId)) {
                String distinctId = GlDataManager.thinking.distinctId();
                JSONObject preOtherApp = new JsonBuilder2().putString("block_id", distinctId).putString("game_userwaynum", userwaynum).getJson();
                JsCallJava.crossInsertData(preOtherApp);
                if (DeviceUtils.checkAppInstalled(AppActivity.app, bundleId) ||
                        (StringUtils.isNotEmpty(schemeStr)
                                && DeviceUtils.isAppInstalledByAction(AppActivity.app, schemeStr))) {
                    SupportHelper.openApp(AppActivity.app, bundleId);
                } else {
                    // 未安装时上报并跳转到商店
                    Log.i(TAG, "callNativeOpenOtherApp bundle_id==" + bundleId + " appInstalled==false");
                    // Only the store path sends the click tracking event; opening an installed app
                    // is not tracked here.
                    GlDataManager.thinking.eventTracking("s_click_other_app", preOtherApp);
                    Map<String, String> mapParameters = new HashMap<>();
                    mapParameters.put("block_id", distinctId);
                    mapParameters.put("game_userwaynum", userwaynum);
                    mapParameters.put("pid", "cross_app_block");
                    // The campaign name uses the same "cross_app_" prefix as
                    // callNativeCrossPromoteImpression.
                    CrossPromotionHelper.logAndOpenStore(AppActivity.app, bundleId, "cross_app_" + userwaynum, mapParameters);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeOpenOtherApp");
        }
    }

    /**
     * Forwards the raw JSON to WidgetBridge; without an activity the request is dropped.
     */
    public static void callNativeWidgetsAdd(String json) {
        AppActivity app = AppActivity.app;
        if (app == null) {
            return;
        }
        WidgetBridge.requestWidgetPin(app, json);
    }

    /**
     * Uses the same null guard as callNativeWidgetsAdd but forwards to the status report instead.
     */
    public static void callNativeWidgetsStatus(String json) {
        AppActivity app = AppActivity.app;
        if (app == null) {
            return;
        }
        WidgetBridge.reportStatus(app, json);
    }

    /**
     * Maps the script's upper-case code to a locale tag: "ES" gives "es" and "KR" gives "ko".
     * Anything else, including a lower-case "es", falls back to "en".
     */
    public static void callNativeChangeLanguage(String gms_language) {
        String language = "en";
        switch (gms_language) {
            case "ES":
                language = "es";
                break;
            case "KR":
                language = "ko";
                break;
            default:
                language = "en";
        }
        LanguageManager.setLanguage(language);
    }

    /**
     * Preloads the marketing web view only while marketing is open, treating a missing flag as
     * open, just as callNativeIsOpenMarketing does.
     */
    public static void callNativeMarketingWebPreload() {
        if (PrefsManager.getInstance().getBoolean2("is_open_marketing",true)) {
            WebViewPreloader.preload();
        }
    }

    //----------------用户反馈相关-----------------
    public static void callNativeComment(String paramString) {
        // Opens JfeedbackActivity with type "terms" for "1" or type "privacy" for "2"; any other
        // value is only logged.
        String currentLanguage = paramString;
        Log.i(TAG, "callNativeComment :" + paramString);
        switch (currentLanguage) {
            case "1":
                // 跳服务条款
                Intent intent1 = new Intent(AppActivity.app, JfeedbackActivity.class);
                intent1.putExtra("type", "terms");
                safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity.app, intent1);
                break;
            case "2":
                // 跳隐私政策
                Intent intent2 = new Intent(AppActivity.app, JfeedbackActivity.class);
                intent2.putExtra("type", "privacy");
                safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity.app, intent2);
                break;
        }
    }

    //------------------ipa内购相关----------------------
    public static void setSubHost(String host) {
        // 当前包不处理 iap，保留方法定义即可。
    }

    /**
     * Always reports failure with code -1 to the script, whatever product id or type is passed.
     */
    public static void pay(String IPAId, int type) {
        evalString("window.IPAUtils.setPay('fail',-1,-1,'Pay package removed')");
    }

    /**
     * Does nothing, so subscription state is never fetched; getVIPState returns a fixed value
     * instead.
     */
    public static void queryServerSubState() {
        // no-op in lightweight package
    }

    /**
     * Returns a fixed not-subscribed state with zero expiry and an empty trial list; if building
     * it throws, "{}" is returned instead.
     */
    public static String getVIPState() {
        try {
            // 轻量包不包含任何内购逻辑，统一返回未订阅状态。
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("isVip", false);
            mJsonObject.put("isAutoRenew", false);
            mJsonObject.put("expire_time", 0);
            mJsonObject.put("expire_in_seconds", 0);
            mJsonObject.put("before_sub_trial_skus", new org.json.JSONArray());
            Log.i(TAG, "getVIPState() = " + mJsonObject);
            return mJsonObject.toString();
        } catch (Exception e ) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "getVIPState");
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return "{}";
    }

    public static void notifySubStateUpdate() {
        // The JSON is placed inside a single-quoted JS string literal. The fixed content from
        // getVIPState contains no single quote, so the literal stays intact.
        String subState = "window.IPAUtils.respVipStateAsync('" + getVIPState() + "')";
        Log.i(TAG, "notifySubStateUpdate:" + subState);
        evalString(subState);
    }

    public static void requestDetail(String IPAIds) {
        // Always answers a detail request with an error and code -1.
        evalString("window.IPAUtils.setProductDetail('error',-1,'Pay package removed')");
    }

    public static void restoreSubscribe(){
        // Always answers a restore request with failure code 2.
        evalString("window.IPAUtils.setRestoreSubscribe('fail', 2, 'Pay package removed')");
    }

    /**
     * Opens the subscription management page in whatever app handles the view intent.
     * resolveActivity is checked first, so when no handler is installed nothing is started and
     * nothing is thrown.
     */
    public static void openGPAppSubManagePage() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
            if (browserIntent.resolveActivity(AppActivity.app.getPackageManager()) != null) {
                safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity.app, browserIntent);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "openGPAppSubManagePage");
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the stored push strategy only when PushCJ accepts it as a way number; otherwise, or
     * on error, it returns an empty string.
     */
    public static String callNativeGetPushStrategy() {
        try {
            if (PushCJ.isCjWayNum(PushModel.pushStrategy)) {
                return PushModel.pushStrategy;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeGetPushStrategy");
            Log.i(TAG, "GetPushStrategy e = "+Log.getStackTraceString(e));
        }
        return "";
    }

    /**
     * Accepts the call from the script and does nothing with the data.
     */
    public static void callNativeQuestionEndTime(String data) {

    }

    /**
     * Shared toast reused by showToast; it is only touched on the UI thread.
     */
    private static Toast toast;

    /**
     * Returns the versionName of the installed package, or an empty string if the lookup throws,
     * for example when no activity is set.
     */
    public static String getAppVersion() {
        try {
            return AppActivity.app.getPackageManager()
                    .getPackageInfo(AppActivity.app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "getAppVersion");
            Log.e(TAG, Log.getStackTraceString(e));
            return "";
        }
    }


    /**
     * Builds the share targets for the settings dialog from "socialList". An item is kept only if
     * it has an "icon" and a non-empty "url", and the title is optional. An icon of 6 also
     * switches the dialog to its official type. A missing socialList changes nothing. A
     * non-numeric icon throws out of the loop, so the list is not replaced.
     */
    public static void callNativeSettingShare(String json) {
        if (StringUtils.isEmpty(json)){
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("socialList")){
                JSONArray array = jsonObject.optJSONArray("socialList");
                List<MoreSettingShare.ShareTarget> arrayList = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject socialItem = array.optJSONObject(i);
                        if (socialItem != null) {
                            // -1 marks a missing icon, so the item is skipped below.
                            int config_num = -1;
                            if (socialItem.has("icon")) {
                                config_num = socialItem.getInt("icon");
                            }

                            String url = "";
                            if (socialItem.has("url")) {
                                url = socialItem.getString("url");
                            }

                            String show_str = "";
                            if (socialItem.has("title")) {
                                show_str = socialItem.getString("title");
                            }
                            if (config_num != -1) {
                                if (StringUtils.isNotEmpty(url)){
                                    arrayList.add(new MoreSettingShare.ShareTarget(config_num, url, show_str));
                                    if (config_num == 6){
                                        MoreSettingDialog.makeOfficialTypeGame();
                                    }
                                }
                            }
                        }
                    }
                }
                // A list with one entry of icon 6 yields one target, marks the official type and
                // sets the index to 1. Two valid entries leave the index as it was.
                if (arrayList.size() == 1){
                    MoreSettingDialog.shareOfficialIndex = 1;
                }
                MoreSettingDialog.setSocialShareList(arrayList);
            }
        }catch (Exception e){
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeSettingShare");
        }
    }

    /**
     * Starts loading an interstitial for the placement; without an activity nothing is loaded.
     */
    public static void callNativeAdxInterAdLoad(String placementId){
        if (AppActivity.app != null){
            AdxAdManager.getInstance().initAndLoadInter(AppActivity.app, placementId);
        }
    }

    /**
     * Asks AdxAdManager whether an interstitial is ready for the current activity.
     */
    public static boolean getNativeAdxInterAdIsLoaded(){
        return AdxAdManager.getInstance().isInsertReady(AppActivity.app);
    }

    /**
     * True while either the AdSdkFacade interstitial or the rewarded ad is loading; an exception
     * yields false.
     */
    public static boolean callNativeAdIsloading(){
        boolean result = false;
        try {
            if ( AdSdkFacade.InterstitialAds.isInterstitialLoading() || AdSdkFacade.RewardAds.isRewardedAdLoading() ) {
                result = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeAdIsloading");
        }
        return result;
    }

    /**
     * Shows the loaded interstitial and reports back through the "adxAdCallback" script callback.
     * Each event copies the script's own JSON and adds adType "interAd" with a stage: adImpression
     * with the ad unit id, adShowError with result -1, or adClosed with result 1 or 0 taken from
     * isComplete. Revenue, reward and click events are only logged.
     */
    public static void callNativeAdxInterAdShow(String callback_json){
        if (AppActivity.app != null){

            // If the callback JSON cannot be parsed, params stays null and is still handed to
            // every JsonBuilder2 below.
            JSONObject paramsJson = null;
            try {
                paramsJson = new JSONObject(callback_json);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeAdxInterAdShow");
            }
            // Copied into a final local so that the anonymous callback can capture it.
            final JSONObject params = paramsJson;
            AdxAdManager.getInstance().showInsertAd(AppActivity.app, new AdxAdManager.AdSourceFlags() {
                @Override
                public void onAdRevenue(AdInfo adInfo) {
                    Log.i(TAG,"InterAd onAdRevenue AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }

                @Override
                public void onAdImpression(AdInfo adInfo) {
                    Log.i(TAG,"InterAd onAdImpression AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("adType","interAd")
                            .putString("stage","adImpression")
                            .putString("adUnitId",adInfo.getAdUnitId())
                            .getJson().toString());
                }

                @Override
                public void onAdImpressionError(AdError2 adError2) {
                    Log.i(TAG,"InterAd onAdImpressionError" + adError2.getErrorMessage());
                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("adType","interAd")
                            .putString("stage","adShowError")
                            .putString("result","-1")
                            .getJson().toString());
                }

                @Override
                public void onAdRewarded(AdInfo adInfo) {
                    Log.i(TAG,"InterAd onAdRewarded AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }

                @Override
                public void onAdClosed(boolean isComplete, AdInfo adInfo) {
                    Log.i(TAG,"InterAd onAdClosed AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("result",isComplete?"1":"0")
                            .putString("adType","interAd")
                            .putString("stage","adClosed")
                            .getJson().toString());
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    Log.i(TAG,"InterAd onAdClicked AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }
            });
        }

    }

    /**
     * Starts loading a rewarded ad for the placement; a null activity skips the load.
     */
    public static void callNativeAdxRewardAdLoad(String placementId){
        if (AppActivity.app != null){
            AdxAdManager.getInstance().initAndLoadReward(AppActivity.app, placementId);
        }
    }

    /**
     * Asks AdxAdManager whether a rewarded ad is ready for the current activity.
     */
    public static boolean getNativeAdxRewardAdIsLoaded(){
        return AdxAdManager.getInstance().isRewardReady(AppActivity.app);
    }

    /**
     * Follows the same flow as callNativeAdxInterAdShow but with adType "rewardAd". onAdRewarded
     * only logs, so the script learns whether the reward was earned from the result of adClosed: 1
     * when isComplete is true, otherwise 0.
     */
    public static void callNativeAdxRewardAdShow(String callback_json){
        if (AppActivity.app != null){
            JSONObject paramsJson = null;
            try {
                paramsJson = new JSONObject(callback_json);
            } catch (Exception e) {
                ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeAdxRewardAdShow");
            }
            final JSONObject params = paramsJson;

            AdxAdManager.getInstance().showRewardAd(AppActivity.app, new AdxAdManager.AdSourceFlags() {
                @Override
                public void onAdRevenue(AdInfo adInfo) {
                    Log.i(TAG,"RewardAd onAdRevenue AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }

                @Override
                public void onAdImpression(AdInfo adInfo) {
                    Log.i(TAG,"RewardAd onAdImpression AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );

                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("adType","rewardAd")
                            .putString("stage","adImpression")
                            .putString("adUnitId",adInfo.getAdUnitId())
                            .getJson().toString());
                }

                @Override
                public void onAdImpressionError(AdError2 adError2) {
                    Log.i(TAG,"RewardAd onAdImpressionError" + adError2.getErrorMessage());
                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("adType","rewardAd")
                            .putString("result","-1")
                            .putString("stage","adShowError")
                            .getJson().toString());
                }

                @Override
                public void onAdRewarded(AdInfo adInfo) {
                    Log.i(TAG,"RewardAd onAdRewarded AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }

                @Override
                public void onAdClosed(boolean isComplete, AdInfo adInfo) {
                    Log.i(TAG,"RewardAd onAdClosed AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                    AppActivity.evalString("adxAdCallback", new JsonBuilder2(params)
                            .putString("result",isComplete?"1":"0")
                            .putString("adType","rewardAd")
                            .putString("stage","adClosed")
                            .getJson().toString());
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    Log.i(TAG,"RewardAd onAdClicked AdUnitId = "+adInfo.getAdUnitId() + " Revenue ="+adInfo.getRevenue() );
                }
            });
        }
    }


    /**
     * Stores a non-empty string as the session id in AdxParamsHelper; empty or null input leaves
     * the previous id in place.
     */
    public static void callNativeDecisionInfo(String decisionInfo) {
        try {
            if (!TextUtils.isEmpty(decisionInfo)) {
                AdxParamsHelper.sessionId = decisionInfo;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JsCallJava", "callNativeDecisionInfo");
            PushUtils.trackPushResult("decision_error64", e.getMessage());
        }
    }

    /**
     * The parameter shadows the static field, so the class name is needed to assign the field.
     */
    public static void trackGameEndRevenue(String gameRevenueParams) {
        JsCallJava.gameRevenueParams = gameRevenueParams;
    }

    /**
     * Wraps the activity starts in this class. A null intent is ignored, and any other intent is
     * passed to BrandSafetyUtils.detectAdClick before the activity starts it.
     */
    public static void safedk_AppActivity_startActivity_ed3af5fcb570281f804e1e7f38f0f052(AppActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }


}
