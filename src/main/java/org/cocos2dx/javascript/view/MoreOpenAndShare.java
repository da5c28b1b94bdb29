/*
 * Static helpers that take an Activity to open a social profile in its app or a browser, share a
 * random app message, or share caller-given text. Profile links are read once from the persisted
 * "share_media" JSON into static fields. `from` is overwritten on each openSocialLink call, and
 * sendClickEvent reads it to choose an event-name prefix. Failures are logged through
 * sendFailureEvent as "s_app_listener_catch". Every launch goes through
 * safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533.
 */
package org.cocos2dx.javascript.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import diagnostics2.ExceptionReporter;

import java.util.Random;

import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

public abstract class MoreOpenAndShare {
    /**
     * Set only after the stored JSON parses, so a missing or unparsable value is retried on each
     * call. Once set, the links are not reloaded while the class stays loaded.
     */
    private static boolean shareConfigLoaded = false;
    private static String youtubeUrl = "";
    private static String xUrl = "";
    private static String facebookUrl = "";
    private static String tiktokUrl = "";
    /**
     * Shared between openSocialLink and sendClickEvent, so it always reflects the most recent
     * openSocialLink call.
     */
    private static String from = "";

    public static void openSocialLink(Activity context,String config) {
        // A null Activity is logged as "open_failure", but a config that does not parse returns
        // below without any event.
        if (context == null) {
            MoreOpenAndShare.sendFailureEvent("open_failure", "Activity is null");
            return;
        }

        JSONObject configJson = JsonUtils.parseJsonObject(config);
        if (null == configJson) {
            return;
        }
        if (!MoreOpenAndShare.shareConfigLoaded) {
            String shareConfigStr = PrefsManager.getInstance().getMmkv().getString("share_media", "");
            JSONObject shareConfig = JsonUtils.parseJsonObject(shareConfigStr);
            if (null != shareConfig) {
                MoreOpenAndShare.shareConfigLoaded = true;
                MoreOpenAndShare.youtubeUrl = shareConfig.optString("youtube", "");
                MoreOpenAndShare.xUrl = shareConfig.optString("x", "");
                MoreOpenAndShare.facebookUrl = shareConfig.optString("fb", "");
                MoreOpenAndShare.tiktokUrl = shareConfig.optString("tiktok", "");
            }
        }
        String type = configJson.optString("type", "");
        // Updated before the type is checked, so even an unknown type replaces the previous value.
        MoreOpenAndShare.from = configJson.optString("from", "");
        // Types "1" to "4" map to YouTube, X, Facebook and TikTok; each uses a fixed fallback
        // profile URL when no stored link exists.
        if (StringUtils.equals(type, "1")) {
            String url = MoreOpenAndShare.youtubeUrl;

            if (StringUtils.isEmpty(url)) {
                url = "https://www.youtube.com/@ExampleGameStudio";
            }

            // Example: config {"type":"1","from":"2"} with no stored link opens the fallback URL
            // in the YouTube app and, on success, logs "ui_theme_youtube_click" with is_youtube=1.
            MoreOpenAndShare.startAppOrBrowser(context, "com.google.android.youtube", url, "1");

        } else if (StringUtils.equals(type, "2")) {
            String url = MoreOpenAndShare.xUrl;

            if (StringUtils.isEmpty(url)) {
                url = "https://x.com/ExampleGameStudio";
            }

            MoreOpenAndShare.startAppOrBrowser(context, "com.twitter.android", url, "2");

        } else if (StringUtils.equals(type, "3")) {
            String url = MoreOpenAndShare.facebookUrl;

            if (StringUtils.isEmpty(url)) {
                url = "https://www.facebook.com/10000000000000/";
            }

            MoreOpenAndShare.startAppOrBrowser(context, "com.facebook.katana", url, "3");
        } else if (StringUtils.equals(type, "4")) {
            String url = MoreOpenAndShare.tiktokUrl;

            if (StringUtils.isEmpty(url)) {
                url = "https://www.tiktok.com/@examplegamestudio";
            }

            MoreOpenAndShare.startAppOrBrowser(context, "com.zhiliaoapp.musically", url, "4");
        } else {
            // Any other type, including a missing one, logs the raw config as the failure message.
            MoreOpenAndShare.sendFailureEvent("open_failure", "native : " + config);
        }
    }

    private static void startAppOrBrowser(Activity context, String packName, String url, String type) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is not installed, which leads into the
            // browser fallback below.
            browserIntent.setPackage(packName);
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(context, browserIntent);
            if (StringUtils.equals(type, "1")) {
                MoreOpenAndShare.sendClickEvent("youtube_click", "is_youtube", 1);
            } else if (StringUtils.equals(type, "2")) {
                MoreOpenAndShare.sendClickEvent("twitter_click", "is_twitter", 1);
            } else if (StringUtils.equals(type, "3")) {
                MoreOpenAndShare.sendClickEvent("facebook_click", "is_facebook", 1);

            } else if (StringUtils.equals(type, "4")) {
                MoreOpenAndShare.sendClickEvent("tiktok_click", "is_tiktok", 1);
            }
        } catch (ActivityNotFoundException activityNotFoundExce) {
            ExceptionReporter.reportException(activityNotFoundExce, "org/cocos2dx/javascript/view/MoreOpenAndShare", "openAppOrBrowser");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (StringUtils.equals(type, "1")) {
                MoreOpenAndShare.sendClickEvent("youtube_click", "is_youtube", 0);
            } else if (StringUtils.equals(type, "2")) {
                MoreOpenAndShare.sendClickEvent("twitter_click", "is_twitter", 0);
            } else if (StringUtils.equals(type, "3")) {
                // Only the Facebook case re-checks installation, so it can log 1 when the package
                // exists but could not handle the link.
                MoreOpenAndShare.sendClickEvent("facebook_click", "is_facebook", (DeviceUtils.checkAppInstalled(context, packName) ? 1 : 0));
            } else if (StringUtils.equals(type, "4")) {
                MoreOpenAndShare.sendClickEvent("tiktok_click", "is_tiktok", 0);
            }

            // resolveActivity returns null when no installed app handles the URL, which is logged
            // as a failure instead of attempting a launch.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(context, intent);
            } else {
                MoreOpenAndShare.sendFailureEvent("open_failure", "ActivityNotFoundException");
            }
        } catch (Exception webE) {
            // Any other exception from the first launch is logged without a fallback attempt.
            ExceptionReporter.reportException(webE, "org/cocos2dx/javascript/view/MoreOpenAndShare", "openAppOrBrowser");
            MoreOpenAndShare.sendFailureEvent("open_failure", webE.toString());
        }
    }

    /**
     * Logs only when from is "1" or "2", prefixing the event with "ui_setting_" or "ui_theme_",
     * e.g. "ui_setting_tiktok_click". Any other value, including empty, drops the event.
     */
    private static void sendClickEvent(String event, String key, int value) {
        try {
            if (StringUtils.isNotEmpty(MoreOpenAndShare.from)) {
                if (StringUtils.equals(MoreOpenAndShare.from, "1") || StringUtils.equals(MoreOpenAndShare.from, "2")) {
                    JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                    if (StringUtils.equals(MoreOpenAndShare.from, "2")) {
                        event = "ui_theme_" + event;
                    } else if (StringUtils.equals(MoreOpenAndShare.from, "1")) {
                        event = "ui_setting_" + event;
                    }
                    jsonBuilder2.putInt(key, value);
                    GlDataManager.thinking.eventTracking(event, jsonBuilder2.getJson());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreOpenAndShare", "sendEvent");
        }
    }

    /**
     * Logs every failure under one event name, with the stage, the message and a fixed catch code
     * as fields.
     */
    private static void sendFailureEvent(String stage, String errorMsg) {
        try {
            JsonBuilder2 json = new JsonBuilder2();
            json.putString("s_stage", stage);
            json.putString("s_catch_msg", errorMsg);
            json.putString("s_catch_code", "1040");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", json.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreOpenAndShare", "sendEventException");
        }
    }

    public static void shareApp(Activity context) {
        if (context == null) {
            MoreOpenAndShare.sendFailureEvent("share_failure", "Activity is null");
            return;
        }
        try {
            // The message is chosen at random from a string-array resource; an empty array makes
            // nextInt throw, which the catch logs as "share_failure".
            String[] messages = context.getResources().getStringArray(R.array.hs_share_content);
            Random rand = new Random();
            int randomIndex = rand.nextInt(messages.length);
            String appMsg = messages[randomIndex];
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // The same fixed invite link follows whichever message is chosen.
            sendIntent.putExtra(Intent.EXTRA_TEXT, appMsg + "\nhttps://invite.example/share");
            // Checks that some app accepts plain-text sends before wrapping the intent in a
            // chooser, so the user picks the target.
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(context, Intent.createChooser(sendIntent, "Share"));
            } else {
                MoreOpenAndShare.sendFailureEvent("share_failure", "ActivityNotFoundException");
            }
        } catch (Exception activityNotFoundExce) {
            ExceptionReporter.reportException(activityNotFoundExce, "org/cocos2dx/javascript/view/MoreOpenAndShare", "share");
            MoreOpenAndShare.sendFailureEvent("share_failure", activityNotFoundExce.toString());
        }
    }

    public static void shareText(Activity context, String config) {
        if (context == null) {
            MoreOpenAndShare.sendFailureEvent("share_failure", "Activity is null");
            return;
        }
        try {
            // An empty config, an unparsable config, or a missing or empty "shareText" returns
            // silently with no failure event.
            if (StringUtils.isEmpty(config)) {
                return;
            }
            JSONObject configJson = JsonUtils.parseJsonObject(config);
            if (null == configJson) {
                return;
            }
            String appMsg = configJson.optString("shareText", "");

            if (StringUtils.isEmpty(appMsg)) {
                return;
            }

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, appMsg);
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(context, Intent.createChooser(sendIntent, "Share"));
            } else {
                MoreOpenAndShare.sendFailureEvent("share_failure", "ActivityNotFoundException");
            }
        } catch (Exception activityNotFoundExce) {
            ExceptionReporter.reportException(activityNotFoundExce, "org/cocos2dx/javascript/view/MoreOpenAndShare", "share");
            MoreOpenAndShare.sendFailureEvent("share_failure", activityNotFoundExce.toString());
        }
    }

    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity context, Intent intent) {
        // Logs the call, returns on a null intent, passes the intent to
        // BrandSafetyUtils.detectAdClick with the tag "org.coco2dx", then starts the activity.
        // Callers in this class reject a null Activity before reaching it.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        context.startActivity(intent);
    }
}
