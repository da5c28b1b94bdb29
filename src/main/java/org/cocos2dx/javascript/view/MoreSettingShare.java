/*
 * Opens a social channel or official campaign page chosen by a string index from "1" to "7" and
 * reports each attempt as analytics events. setUrlAndOpen may first replace the stored URL for
 * that index, then dispatchByChannel picks a target package and URL; a non-empty overrideUrl beats
 * every per-channel URL except for index "6". openUrlViaPackage tries an intent limited to that
 * package first, then falls back to any handler, reporting an install flag of 1 or 0 through
 * reportShareEvent. TikTok resolution runs on a thread pool and caches the chosen package in
 * static fields that later opens and reports reuse.
 */
package org.cocos2dx.javascript.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.locale.LanguageManager;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.JsCallJava;
import diagnostics2.ExceptionReporter;

public abstract class MoreSettingShare {

    /**
     * Per-channel URLs, overwritten for good by setUrlAndOpen whenever it receives a non-empty URL
     * for that index; instagramUrl starts empty, so index "7" depends on a supplied URL or
     * overrideUrl.
     */
    private static String youtubeUrl = "https://www.youtube.com/@samplegame/shorts";
    private static String xUrl = "https://x.com/samplegame";
    private static String facebookUrl = "https://www.facebook.com/@samplegame";
    private static String tiktokUrl = "https://www.tiktok.com/@samplegame";
    private static String discordUrl = "https://discord.gg/example";
    private static String instagramUrl = "";

    /**
     * tiktokPackageName caches whatever openTikTok settled on, including its default, so later
     * opens skip the install scan; checkedTiktokPackage is set only when a scanned package was
     * really installed, and it gates the extra TikTok report.
     */
    private static String tiktokPackageName = "";
    private static String checkedTiktokPackage = "";
    /**
     * When non-empty, replaces the URL for indexes "1" to "5" and "7", both in dispatchByChannel
     * and in openTikTok.
     */
    public static String overrideUrl = "";

    /**
     * LinkedHashSet keeps insertion order, so the scan in openTikTok prefers earlier entries: if
     * the first and third packages are both installed, the first wins. The raw Set type is why the
     * scan casts each element to String.
     */
    public static Set tiktokPackages = new LinkedHashSet<String>() {
        {
            this.add("com.zhiliaoapp.musically");
            this.add("com.ss.android.ugc.trill");
            this.add("com.zhiliaoapp.musically.go");
            this.add("com.tiktok.lite.go");
            this.add("com.ss.android.ugc.tiktok.trill");
            this.add("com.zhiliao.musically");
            this.add("com.ss.android.ugc.tiktok.trill.go");
            this.add("com.zhiliao.express");
            this.add("com.zhiliaoapp.hypstar");
            this.add("com.ss.android.ugc.tiktok");
            this.add("com.zhiliaoapp.line");
            this.add("com.zhiliaoapp.musically.us");
            this.add("com.zhiliaoapp.musically.europe");
            this.add("com.zhiliaoapp.musically.in");
            this.add("com.zhiliaoapp.musically.jp");
            this.add("com.zhiliaoapp.musically.kr");
            this.add("com.zhiliaoapp.musically.ru");
            this.add("com.zhiliaoapp.musically.br");
            this.add("com.zhiliaoapp.musically.me");
        }
    };

    static String getTiktokPackageName() {
        return tiktokPackageName;
    }

    static String getTiktokUrl() {
        return tiktokUrl;
    }

    static void setCheckedTiktokPackage(String checkedTiktokPackage) {
        MoreSettingShare.checkedTiktokPackage = checkedTiktokPackage;
    }

    static void setTiktokPackageName(String tiktokPackageName) {
        MoreSettingShare.tiktokPackageName = tiktokPackageName;
    }

    /**
     * Forwards unchanged to openUrlViaPackage; openTikTok calls it from its background task with
     * index "4".
     */
    static void openSocialTarget(Activity activity, String label, String url, String index) {
        openUrlViaPackage(activity, label, url, index);
    }

    public static void openChannel(Activity activity, String index) {
        setUrlAndOpen(activity, index, null);
    }

    /**
     * The index picks which stored URL a non-empty url replaces: "1" YouTube, "2" X, "3" Facebook,
     * "4" TikTok, "5" Discord, "7" Instagram. For "6" or an unknown index nothing is stored,
     * though dispatch still runs.
     */
    public static void setUrlAndOpen(Activity activity, String index, String url) {
        if (StringUtils.isNotEmpty(url)) {
            if (StringUtils.isEqual(index, "1")) {
                youtubeUrl = url;
            } else if (StringUtils.isEqual(index, "2")) {
                xUrl = url;
            } else if (StringUtils.isEqual(index, "3")) {
                facebookUrl = url;
            } else if (StringUtils.isEqual(index, "4")) {
                tiktokUrl = url;
            } else if (StringUtils.isEqual(index, "5")) {
                discordUrl = url;
            } else if (StringUtils.isEqual(index, "7")) {
                instagramUrl = url;
            }
        }
        dispatchByChannel(activity, index);
    }

    /**
     * The inner catch handles only ActivityNotFoundException, raised when no activity in the named
     * package accepts the URL; the outer catch reports anything else, including failures inside
     * the fallback, as an "open_failure_setting" catch event.
     */
    private static void openUrlViaPackage(Activity activity, String label, String url, String index) {
        try {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // label is used as a package name here, so resolution is limited to that one app.
                intent.setPackage(label);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                // The installed flag 1 is sent only after startActivity returned without throwing.
                if (StringUtils.isEqual(index, "1")) {
                    reportShareEvent("Youtube", 1);
                } else if (StringUtils.isEqual(index, "2")) {
                    reportShareEvent("X", 1);
                } else if (StringUtils.isEqual(index, "3")) {
                    reportShareEvent("Facebook", 1);
                } else if (StringUtils.isEqual(index, "4")) {
                    reportShareEvent("TikTok", 1);
                } else if (StringUtils.isEqual(index, "5")) {
                    reportShareEvent("Discord", 1);
                } else if (StringUtils.isEqual(index, "7")) {
                    reportShareEvent("Instagram", 1);
                }
            } catch (ActivityNotFoundException ignored) {
                // The target app is missing: open the URL with any handler instead
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The fallback reports 0 for every channel except Facebook, which re-checks the
                // package, so a Facebook app that is installed but refused the URL still reports
                // 1.
                if (StringUtils.isEqual(index, "1")) {
                    reportShareEvent("Youtube", 0);
                } else if (StringUtils.isEqual(index, "2")) {
                    reportShareEvent("X", 0);
                } else if (StringUtils.isEqual(index, "3")) {
                    reportShareEvent("Facebook", DeviceUtils.checkAppInstalled(activity, label) ? 1 : 0);
                } else if (StringUtils.isEqual(index, "4")) {
                    reportShareEvent("TikTok", 0);
                } else if (StringUtils.isEqual(index, "5")) {
                    reportShareEvent("Discord", 0);
                } else if (StringUtils.isEqual(index, "7")) {
                    reportShareEvent("Instagram", 0);
                }
                // A null resolveActivity means no installed app, browser included, handles the
                // URL, so a catch event is sent instead of an exception being thrown.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                } else {
                    reportCatchEvent("open_failure_setting", "ActivityNotFoundException");
                }
            }
        } catch (Exception e) {
            reportCatchEvent("open_failure_setting", e.toString());
        }
    }

    private static void openTikTok(final Activity activity) {
        try {
            // The outer try covers only submitting the task; the open itself happens later on a
            // pool thread, and openUrlViaPackage catches its own exceptions there.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // A cached package is reused with no install check; if it is the uninstalled
                    // default, openUrlViaPackage's fallback path opens the URL elsewhere.
                    if (StringUtils.isNotEmpty(MoreSettingShare.getTiktokPackageName())) {
                        openSocialTarget(activity, MoreSettingShare.getTiktokPackageName(), StringUtils.isNotEmpty(MoreSettingShare.overrideUrl) ? overrideUrl : MoreSettingShare.getTiktokUrl(), "4");
                    } else {
                        // Use the first installed TikTok variant
                        String label = "";
                        Iterator packageIterator = MoreSettingShare.tiktokPackages.iterator();

                        while (packageIterator.hasNext()) {
                            String packageName = (String) packageIterator.next();
                            if (DeviceUtils.checkAppInstalled(activity, packageName)) {
                                label = packageName;
                                break;
                            }
                        }

                        // Only a package found installed is written to checkedTiktokPackage; the
                        // default branch below caches the name alone, so reportShareEvent then
                        // skips its package report.
                        if (StringUtils.isNotEmpty(label)) {
                            MoreSettingShare.setTiktokPackageName(label);
                            MoreSettingShare.setCheckedTiktokPackage(label);
                            openSocialTarget(activity, label, StringUtils.isNotEmpty(MoreSettingShare.overrideUrl) ? overrideUrl : MoreSettingShare.getTiktokUrl(), "4");
                        } else {
                            MoreSettingShare.setTiktokPackageName("com.zhiliaoapp.musically");
                            openSocialTarget(activity, "com.zhiliaoapp.musically", StringUtils.isNotEmpty(MoreSettingShare.overrideUrl) ? overrideUrl : MoreSettingShare.getTiktokUrl(), "4");
                        }
                    }

                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingShare", "openTikTok");
        }

    }

    /**
     * The s_catch_code value is fixed at "1040" for every stage; exceptions from building or
     * sending the event go to ExceptionReporter instead of the caller.
     */
    public static void reportCatchEvent(String stage, String message) {
        try {
            JsonBuilder2 params = new JsonBuilder2();
            params.putString("s_stage", stage);
            params.putString("s_catch_msg", message);
            params.putString("s_catch_code", "1040");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", params.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingShare", "sendEventException");
        }

    }

    private static void dispatchByChannel(Activity activity, String socialMediaIndex) {
        if (StringUtils.isEqual(socialMediaIndex, "1")) {
            openUrlViaPackage(activity, "com.google.android.youtube", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : youtubeUrl, "1");
        } else if (StringUtils.isEqual(socialMediaIndex, "2")) {
            openUrlViaPackage(activity, "com.twitter.android", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : xUrl, "2");
        } else if (StringUtils.isEqual(socialMediaIndex, "3")) {
            // Facebook prefers the main app, then the lite app, and otherwise targets the main app
            // anyway, which sends the open down openUrlViaPackage's fallback path.
            if (DeviceUtils.checkAppInstalled(activity, "com.facebook.katana")) {
                openUrlViaPackage(activity, "com.facebook.katana", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : facebookUrl, "3");
            } else if (DeviceUtils.checkAppInstalled(activity, "com.facebook.lite")) {
                openUrlViaPackage(activity, "com.facebook.lite", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : facebookUrl, "3");
            } else {
                openUrlViaPackage(activity, "com.facebook.katana", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : facebookUrl, "3");
            }
        } else if (StringUtils.isEqual(socialMediaIndex, "4")) {
            openTikTok(activity);
        } else if (StringUtils.isEqual(socialMediaIndex, "5")) {
            openUrlViaPackage(activity, "com.discord", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : discordUrl, "5");
        } else if (StringUtils.isEqual(socialMediaIndex, "6")) {
            try {
                // With a non-empty share list and custom share not hidden, shareOfficialTypeGame
                // is used, otherwise shareOfficialType; for example 3 gives TYPE_THREE and its
                // utm_campaign=3 URL. An id outside 1 to 5 makes fromInt return null, so getUrl
                // throws and the outer catch reports it.
                boolean isHasGame = !MoreSettingDialog.getSocialShareList().isEmpty();
                boolean isCampaign = isHasGame && !MoreSettingDialog.hideCustomShare;
                OfficialCampaign type = isCampaign ? OfficialCampaign.fromInt(MoreSettingDialog.shareOfficialTypeGame) : OfficialCampaign.fromInt(MoreSettingDialog.shareOfficialType);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(type.getUrl()));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);

                    // The click event is tracked only after startActivity returned; a failure here
                    // is reported without being counted as an open failure.
                    try {
                        JsonBuilder2 dimAttrs = new JsonBuilder2();
                        dimAttrs.putString("socialmedia_type", "official");
                        dimAttrs.putInt("official_type", isCampaign ? MoreSettingDialog.shareOfficialTypeGame : MoreSettingDialog.shareOfficialType);
                        GlDataManager.thinking.eventTracking("usr_data_socialmedia_click", dimAttrs.getJson());
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingShare", "openAppInternal");
                    }
                } else {
                    reportCatchEvent("open_failure_setting", "ActivityNotFoundException");
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingShare", "openAppInternal");
                reportCatchEvent("open_failure_setting", e.toString());
            }
        } else if (StringUtils.isEqual(socialMediaIndex, "7")) {
            openUrlViaPackage(activity, "com.instagram.android", StringUtils.isNotEmpty(overrideUrl) ? overrideUrl : instagramUrl, "7");
        }

    }

    /**
     * index receives a channel name such as "TikTok", not the numeric index. The package report
     * sits outside the try below, so an exception from it reaches the caller, where
     * openUrlViaPackage's outer catch reports it.
     */
    private static void reportShareEvent(String index, int isInstalled) {
        if (StringUtils.isEqual(index, "TikTok") && StringUtils.isNotEmpty(checkedTiktokPackage) && DeviceUtils.checkAppInstalled(AppActivity.app, checkedTiktokPackage)) {
            JsonBuilder2 sceneParams = new JsonBuilder2();
            sceneParams.putString("scene_type", "tiktokPackage");
            sceneParams.putString("scene_msg", tiktokPackageName);
            GlDataManager.thinking.eventTracking("s_channel_result", sceneParams.getJson());
        }

        try {
            JsonBuilder2 params = new JsonBuilder2();
            params.putString("socialmedia_type", index);
            params.putString("gametype", JsCallJava.gameType);
            params.putInt("is_install", isInstalled);
            // The language experiment fields are added only when shareOfficialIndex is 1 and
            // custom share is not hidden.
            if (MoreSettingDialog.shareOfficialIndex == 1 && !MoreSettingDialog.hideCustomShare) {
                params.putString("exp_activities", "one_way_language");
                params.putString("languages", LanguageManager.getDeviceLanguage());
            }

            GlDataManager.thinking.eventTracking("usr_data_socialmedia_click", params.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/view/MoreSettingShare", "sendEvent");
        }

    }

    /**
     * Immutable holder of a numeric index, label and URL, each set once in the constructor.
     */
    public static class ShareTarget {
        private final int index;
        private final String label;
        private final String url;

        public ShareTarget(int index, String label, String url) {
            this.index = index;
            this.label = label;
            this.url = url;
        }

        public int getIndex() {
            return this.index;
        }

        public String getUrl2() {
            return this.url;
        }

        public String getLabel() {
            return this.label;
        }
    }

    /**
     * Returns quietly on a null intent; otherwise logs, passes the intent to
     * BrandSafetyUtils.detectAdClick with a fixed tag, and starts it. ActivityNotFoundException
     * from startActivity reaches the caller, which openUrlViaPackage's inner catch depends on.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivity(intent);
    }
}
