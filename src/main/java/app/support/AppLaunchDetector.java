/*
 * Classifies how the activity was started by inspecting its intent, and sends the outcome as an
 * s_channel_result tracking event. The work runs on a pool thread two seconds after the call, and
 * is skipped when the stored is_applaunch flag is false. resolveLaunchSource tries its checks in a
 * fixed priority order and stops at the first match: widget, notification, shortcut, file, data
 * link, share, then launcher. Each check reports only when it matches, and every path through
 * resolveLaunchSource reports exactly once, so one classification produces one event.
 */
package app.support;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import diagnostics2.ExceptionReporter;

public abstract class AppLaunchDetector {
    // 定义 App Links 的 host
    private static final Set appLinkHosts = new HashSet(Arrays.asList(
            "applink-one.example",
            "applink-two.example"
    ));

    /**
     * Schedules classification of the given intent for two seconds later. isdoulbwindow matters
     * only for a plain launcher intent, where it decides between desktop and recent tasks.
     */
    public static void detectLaunchDelayed(final Activity activity, final Intent intent,final boolean isdoulbwindow ) {
        ThreadPoolManager.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                try {

                    // The flag defaults to true, so detection runs unless it has been stored as
                    // false.
                    boolean isopen = PrefsManager.getInstance().getMmkv().getBoolean("is_applaunch",true);
                    if(!isopen){
                        return;
                    }

                    detectLaunchSource(  activity,   intent, isdoulbwindow);
                } catch (Exception e) {
                    // Any exception during classification is reported both to the exception
                    // reporter and as an appLaunch_exception tracking event that carries the
                    // exception text.
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AppLaunchDetector$1", "run");
                    reportLaunchResult("appLaunch_exception","handleLaunchSource_error", e.toString());
                }

            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * 启动来源枚举
     */
    public enum LaunchSource {
        UNKNOWN("未知"),
        DESKTOP("桌面图标"),
        RECENTS("最近任务栏"),
        NOTIFICATION("通知栏"),
        WIDGET("桌面小组件"),
        SHORTCUT_FEEDBACK("快捷方式-反馈"),
        SHORTCUT_PERSUADE("快捷方式-挽留"),
        INTENT("外部普通Intent"),
        APP_LINK("AppLinks"),
        DEEP_LINK("DeepLink "),
        CUSTOM_SCHEME("自定义URLScheme"),
        FILE_ASSOCIATION("文件类型");

        /**
         * The description, not the constant name, is what the reports send as scene_msg, so
         * changing a description changes the reported values.
         */
        private final String description;

        LaunchSource(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 主方法：检测应用启动来源
     */
    static LaunchSource detectLaunchSource(Activity activity, Intent intent, boolean isdoulbwindow  ) {
        // Thin entry point over resolveLaunchSource. The delayed runner ignores the returned
        // value, so the event reported along the way is the only visible effect.
        return resolveLaunchSource(activity, intent,isdoulbwindow);
    }

    static void reportLaunchResult(String scene,String state,String data) {
        // Sends a plain event with the given text as scene_ext and no intent details.
        uploadData( scene, state,data);
    }

    private abstract static  class StringResolver {
        /**
         * Turns an extra value into report text. null becomes the string "null", strings pass
         * through, and numbers and booleans use toString, so Integer 5 gives "5". Every other
         * type, such as a Bundle or an array, becomes an empty string.
         */
        static String stringifyExtra(Object value) {
            if (value == null) {
                return "null";
            }
            if (value instanceof String) {
                return (String) value;
            }

            if (value instanceof Number || value instanceof Boolean) {
                return value.toString();
            }

            return "";
        }
    }





    /**
     * 解析启动来源
     */
    private static LaunchSource resolveLaunchSource(Activity activity, Intent intent,boolean isdoulbwindow) {
        // A null intent is reported with a fixed message and classified as unknown without any
        // further checks.
        if (intent == null) {
            LaunchSource launchSource = LaunchSource.UNKNOWN;
            uploadData("appLaunch", launchSource.getDescription(), "intent is null");
            return launchSource;
        }

        // 优先级1: 先检查 Extras(小组件 > 推送)
        // 桌面小组件
        if (isWidgetIntent(intent)) {
            return LaunchSource.WIDGET;
        }

        // 推送通知
        if (isNotificationIntent(intent)) {
            return LaunchSource.NOTIFICATION;
        }

        // 优先级2: 再检查 Action + Data(快捷方式 > 文件关联 > 深层链接 > 普通Intent)

        //  快捷方式优先于 DeepLink
        LaunchSource shortcutSource = resolveShortcut(intent);
        // A VIEW intent with no short_cut_action extra, or with an unknown value in it, gets
        // UNKNOWN here and goes on to the file and link checks.
        if (shortcutSource != LaunchSource.UNKNOWN) {
            return shortcutSource;
        }

        // 文件关联(检查有明确类型的)
        if (isFileAssociation(intent)) {
            // File association is tested before links, so a VIEW intent with an http URI and a
            // type such as text/html is reported as a file rather than a deep link.
            return LaunchSource.FILE_ASSOCIATION;
        }

        // 深层链接 / App Links
        LaunchSource dataLaunchSource = resolveDataLaunch(intent);
        if (dataLaunchSource != LaunchSource.UNKNOWN) {
            return dataLaunchSource;
        }

        // 普通外部 Intent
        if (isSendIntent(intent)) {
            // Reached only when there is no data URI, because isSendIntent rejects any intent that
            // carries data.
            return LaunchSource.INTENT;
        }

        // 优先级3: 最后检查启动入口
        if (isLauncherIntent(intent)) {
            // A launcher intent counts as a desktop-icon start when isdoulbwindow is true, and as
            // a recent-tasks start otherwise.
            LaunchSource launchSource = isdoulbwindow?LaunchSource.DESKTOP:LaunchSource.RECENTS;
            uploadData("appLaunch", launchSource.getDescription(), "");
            return launchSource;
        }

        // 4 兜底：未知来源
        uploadIntentData("appLaunch", LaunchSource.UNKNOWN.getDescription(), intent);
        return LaunchSource.UNKNOWN;
    }

    /**
     * 判断是否来自桌面小组件
     */
    private static boolean isWidgetIntent(Intent intent) {
        // 方式1：检查特定的 Extra
        if (intent.hasExtra("appWidgetId")) {
            uploadIntentData("appLaunch", LaunchSource.WIDGET.getDescription(), intent);
            return true;
        }

        // 方式2：检查 Action（小组件可能使用自定义 Action）
        String action = intent.getAction();
        // Either the standard widget update action or a second, app-specific click action marks a
        // widget start, even without the widget id extra.
        if (StringUtils.equals(action, AppWidgetManager.ACTION_APPWIDGET_UPDATE) || StringUtils.equals(action, "com.blockblast.vn.CLICK")) {
            uploadIntentData("appLaunch", LaunchSource.WIDGET.getDescription(), intent);
            return true;
        }

        return false;
    }

    /**
     * 判断是否来自推送通知
     * 特征在于 Extras
     */
    private static boolean isNotificationIntent(Intent intent) {
        // Without extras none of the push keys can be present. Any one of the three keys is enough
        // to classify the start as a notification.
        if (intent.getExtras() == null) {
            return false;
        }

        // 检查推送使用的 Key
        if (intent.hasExtra("push_id") ||
                intent.hasExtra("push_strategy") ||
                intent.hasExtra("s_push_userwaynum")) {
            uploadIntentData("appLaunch", LaunchSource.NOTIFICATION.getDescription(), intent);
            return true;
        }

        return false;
    }


    /**
     * 解析快捷方式启动
     */
    private static LaunchSource resolveShortcut(Intent intent) {
        String action = intent.getAction();

        // A shortcut is recognised only as an ACTION_VIEW intent whose short_cut_action extra
        // holds one of the two known values. Every other combination returns UNKNOWN without
        // reporting.
        if (!StringUtils.equals(action, Intent.ACTION_VIEW)) {
            return LaunchSource.UNKNOWN;
        }

        Bundle extras = intent.getExtras();
        if (extras == null) {
            return LaunchSource.UNKNOWN;
        }

        String shortcut_action = intent.getStringExtra("short_cut_action");
        if (shortcut_action == null) {
            return LaunchSource.UNKNOWN;
        }

        if (StringUtils.equals(shortcut_action, "short_cut_feedback")) {
            LaunchSource launchSource = LaunchSource.SHORTCUT_FEEDBACK;
            uploadIntentData("appLaunch", launchSource.getDescription(), intent);
            return launchSource;
        }

        if (StringUtils.equals(shortcut_action, "short_cut_persuade")) {
            LaunchSource launchSource = LaunchSource.SHORTCUT_PERSUADE;
            uploadIntentData("appLaunch", launchSource.getDescription(), intent);
            return launchSource;
        }

        return LaunchSource.UNKNOWN;
    }

    /**
     * 判断是否来自文件关联
     */
    private static boolean isFileAssociation(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();

        // 只检查 ACTION_VIEW 和 ACTION_SEND，且有明确 MIME 类型的
        if (StringUtils.isEmpty(action) || data == null) {
            return false;
        }

        // 必须是 VIEW 或 SEND Action
        if (!StringUtils.equals(action, Intent.ACTION_VIEW) && !StringUtils.equals(action, Intent.ACTION_SEND) && !StringUtils.equals(action, Intent.ACTION_SEND_MULTIPLE)) {
            return false;
        }

        // 检查是否有明确的 MIME 类型
        String type = intent.getType();
        if (StringUtils.isEmpty(type)) {
            return false;
        }

        // 只处理常见的文件类型
        boolean isCommonFileType =
                type.startsWith("image/") ||
                        type.startsWith("video/") ||
                        type.startsWith("audio/") ||
                        type.startsWith("application/") ||
                        type.startsWith("text/") ||
                        type.startsWith("file/");

        // The test matches prefixes only. image/png or application/pdf qualify, while a type
        // outside these families, such as multipart/mixed, returns false without a report.
        if (isCommonFileType) {
            uploadIntentData("appLaunch", LaunchSource.FILE_ASSOCIATION.getDescription(), intent);
            return true;
        }

        return false;
    }

    /**
     * 判断是否为启动器入口
     */
    private static boolean isLauncherIntent(Intent intent) {
        String action = intent.getAction();

        // Both the MAIN action and the LAUNCHER category are required. A MAIN intent without the
        // category falls through to the unknown case.
        return StringUtils.equals(action, Intent.ACTION_MAIN) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * 判断是否来自普通外部 Intent
     */
    private static boolean isSendIntent(Intent intent) {
        // 排除其他特征
        if (intent.getData() != null) {
            // Intents with data are left to the file and link checks, so this covers only share,
            // pick and get-content actions that carry no data.
            return false;
        }

        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        // 普通的分享、选择等 Action
        if (
                StringUtils.equals(action, Intent.ACTION_SEND) || StringUtils.equals(action, Intent.ACTION_SEND_MULTIPLE) || StringUtils.equals(action, Intent.ACTION_PICK) || StringUtils.equals(action, Intent.ACTION_GET_CONTENT)) {
            uploadIntentData("appLaunch", LaunchSource.INTENT.getDescription(), intent);
            return true;
        }

        return false;
    }

    /**
     * 解析携带 Data 的启动（区分 DeepLink / App Links / 自定义 Scheme）
     */
    private static LaunchSource resolveDataLaunch(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return LaunchSource.UNKNOWN;
        }

        String action = intent.getAction();
        // Data is treated as a link only for ACTION_VIEW. Other actions that carry data return
        // UNKNOWN here and fall through.
        if (!StringUtils.equals(action, Intent.ACTION_VIEW)) {
            return LaunchSource.UNKNOWN;
        }

        String scheme = uri.getScheme();
        // A URI without a scheme, such as a bare relative path, yields UNKNOWN.
        if (TextUtils.isEmpty(scheme)) {
            return LaunchSource.UNKNOWN;
        }

        // App Links / DeepLink（http/https/content/file）
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {

            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return LaunchSource.UNKNOWN;
            }

            // 检查是否是 App Links (需要：1. Host匹配 2. 有Category)
            if (isAppLinkHost(intent, host)) {
                LaunchSource launchSource = LaunchSource.APP_LINK;
                uploadIntentData("appLaunch", launchSource.getDescription(), intent);
                return launchSource;
            }

            // 普通的 DeepLink
            LaunchSource launchSource = LaunchSource.DEEP_LINK;
            uploadIntentData("appLaunch", launchSource.getDescription(), intent);
            return launchSource;
        }

        // 自定义 Scheme
        LaunchSource launchSource = LaunchSource.CUSTOM_SCHEME;
        uploadIntentData("appLaunch", launchSource.getDescription(), intent);
        return launchSource;
    }

    /**
     * 判断是否是配置中的 App Links Host
     */
    private static boolean isAppLinkHost(Intent intent, String host) {
        // 方式1：检查是否在预配置的 host 列表中
        if (!appLinkHosts.contains(host)) {
            return false;
        }
        // 方式2：检查是否有 BROWSABLE category
        if (!intent.hasCategory(Intent.CATEGORY_BROWSABLE)) {
            return false;
        }

        // An https link on a listed host with BROWSABLE gives true. The same link without
        // BROWSABLE gives false and is then reported as a deep link.
        return true;
    }

    /**
     * Sends the s_channel_result event with scene_type, scene_msg and scene_ext. A null data
     * becomes an empty scene_ext, and any failure is only reported.
     */
    private static void uploadData(String scene, String state, String data) {
        try {
            JsonBuilder2 jsonBuilder = new JsonBuilder2();
            jsonBuilder.putString("scene_type", scene);
            jsonBuilder.putString("scene_msg", state);
            jsonBuilder.putString("scene_ext", data == null ? "" : data);

            String eventName = "s_channel_result";
            GlDataManager.thinking.eventTracking(eventName, jsonBuilder.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AppLaunchDetector", "uploadData");
        }
    }

    /**
     * Builds a JSON summary of the intent and sends it as the scene_ext text of the same event
     * that uploadData sends. The summary holds the action, MIME type, URI and its parts, package,
     * component package, categories and extras. Empty fields are left out, and a null intent
     * produces an empty object string.
     */
    private static void uploadIntentData(String scene, String state, Intent intent) {
        try {
            JsonBuilder2 jsonBuilder = new JsonBuilder2();
            if (intent != null) {
                String actionValue = intent.getAction();
                if (StringUtils.isNotEmpty(actionValue)) {
                    jsonBuilder.putString("action", actionValue);
                }

                String mimeType = intent.getType();
                if (StringUtils.isNotEmpty(mimeType)) {
                    jsonBuilder.putString("mime_type", mimeType);
                }

                Uri uri = intent.getData();
                if (uri != null) {
                    jsonBuilder.putString("data", uri.toString());

                    if (StringUtils.isNotEmpty(uri.getScheme())) {
                        jsonBuilder.putString("scheme", uri.getScheme());
                    }
                    if (StringUtils.isNotEmpty(uri.getHost())) {
                        jsonBuilder.putString("host", uri.getHost());
                    }
                    if (StringUtils.isNotEmpty(uri.getPath())) {
                        jsonBuilder.putString("path", uri.getPath());
                    }
                    if (StringUtils.isNotEmpty(uri.getQuery())) {
                        jsonBuilder.putString("query", uri.getQuery());
                    }
                }

                String packageName = intent.getPackage();
                if (StringUtils.isNotEmpty(packageName)) {
                    jsonBuilder.putString("package_name", packageName);
                }

                ComponentName component = intent.getComponent();
                if (component != null) {
                    jsonBuilder.putString("component_package", component.getPackageName());
                }

                Set<String> categories = intent.getCategories();
                if (categories != null && !categories.isEmpty()) {
                    List<String> categoryList = new ArrayList<String>(categories);
                    // Categories are sent as the list's toString, for example
                    // [android.intent.category.LAUNCHER], not as a JSON array.
                    jsonBuilder.putString("categories", categoryList.toString());
                }

                Bundle extras = intent.getExtras();
                if (extras != null && !extras.isEmpty()) {
                    JsonBuilder2 extraJsonBuilder = new JsonBuilder2();
                    for (String key : extras.keySet()) {
                        if (key == null) {
                            continue;
                        }
                        // Values of any type are read here, and stringifyExtra then reduces the
                        // unsupported types to empty strings.
                        Object value = extras.get(key);
                        extraJsonBuilder.putString(key, StringResolver.stringifyExtra(value));
                    }
                    // Extras are built as a nested JSON object and stored as its string, so
                    // scene_ext holds JSON text with a second JSON text inside it.
                    jsonBuilder.putString("extras", extraJsonBuilder.getJson().toString());
                }
            }


            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("scene_type", scene);
            jsonBuilder2.putString("scene_msg", state);
            jsonBuilder2.putString("scene_ext", jsonBuilder.getJson().toString());
            String eventName = "s_channel_result";
            GlDataManager.thinking.eventTracking(eventName, jsonBuilder2.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AppLaunchDetector", "uploadDataIntent");
        }
    }

}
