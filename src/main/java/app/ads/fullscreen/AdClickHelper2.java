/*
 * Routes an ad click to the right target and reports how it went. triggerClickAction picks the
 * deep link, falling back to the VAST deep link only when both the deep link and the landing URL
 * are empty, and then passes it to openLandingUrl. openLandingUrl sends Play Store links to the
 * store app and everything else to openInBrowser. Failures cascade: startAppMarket falls back to
 * openInBrowser, whose failure branch tries the ad's landing URL, then its openApp package, and
 * parseLandingUrl and startInstalledApp fall back to a Play page. Each reached target ends in
 * reportClickResult, which sends result 1 or 0 and a type tag to AdFunnelStats.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdDataHelper;

import ad.ui.ContextRegistry;
import app.json.AdFunnelStats;
import logging.Logger2;

import com.safedk.android.utils.Logger;

public abstract class AdClickHelper2 {

    public static String toWebPlayUrl(String originUrl) {
        if (originUrl.contains("market://details")) {
            return originUrl.replace("market://details", "https://play.google.com/store/apps/details");
        }
        return originUrl;
    }

    /**
     * getApplicationInfo throws for an unknown package. Every exception is mapped to false, so a
     * failed lookup of any kind reads as "not installed".
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Logger2.debug("AdClickHelper", "isAppInstalled exception = " + e.getMessage());
            return false;
        }
    }

    /**
     * Null or empty gives false. Matching is by substring, so a URL that only embeds a Play link,
     * for example inside a query parameter, also counts as a store URL.
     */
    public static boolean isPlayStoreUrl(String url) {
        return (!TextUtils.isEmpty(url)) &&
                (url.contains("https://play.google.com/store/apps/details") ||
                        url.contains("http://play.google.com/store/apps/details") ||
                        url.contains("market://details"));
    }

    /**
     * Play links go to the store app only when its package is present. On devices without the
     * store, Play links and all other URLs take the browser path, which has its own fallbacks.
     */
    public static void openLandingUrl(Context context, AdData adData, String landingUrl) {
        if (isPlayStoreUrl(landingUrl) && isAppInstalled(context, "com.android.vending")) {
            startAppMarket(context, landingUrl, adData);
        } else {
            openInBrowser(context, landingUrl, adData);
        }
    }

    /**
     * Reached only from openInBrowser's failure branch, with the ad's landing URL. Play links go
     * through openPlayStore; any other URL gets a plain VIEW intent reported as "landingUrl".
     */
    private static void parseLandingUrl(Context context, String landingUrl, AdData adData, String appPkg, String deeplinkUrl) {
        try {
            if (isPlayStoreUrl(landingUrl)) {
                openPlayStore(context, adData, landingUrl);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                // NEW_TASK is needed because the context may be the application context, and
                // starting an activity from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safeDkStartActivity(context, intent);

                reportClick(adData, 1, landingUrl, "landingUrl");
            }
        } catch (Exception e) {
            Logger2.error("AdClickHelper", "#parseLandingUrl exception=" + e.getMessage());
            // If the launch throws and a package is known, a Play page is built from its id. For
            // example "com.example.game" becomes ".../details?id=com.example.game". Without a
            // package, the failure is reported with result 0.
            if (!TextUtils.isEmpty(appPkg)) {
                openPlayStore(context, adData, "https://play.google.com/store/apps/details?id=" + appPkg);
            } else {
                reportClickResult(adData, 0, landingUrl, "landingUrl", e.getMessage());
            }
        }
    }

    /**
     * setPackage forces the store app. If it can't handle the URL, startActivity throws, and the
     * click moves on to openInBrowser, which reports under its own tag.
     */
    public static void startAppMarket(Context context, String url, AdData adData) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeDkStartActivity(context, intent);

            reportClick(adData, 1, url, "gp");
        } catch (Exception e) {
            Logger2.debug("AdClickHelper", "startAppMarketWithUrl exception=" + e.getMessage());
            openInBrowser(context, url, adData);
        }
    }

    public static void openInBrowser(Context context, String url, AdData adData) {
        try {
            // The fallback order on failure is the landing page first, then the openApp package,
            // and only then a result-0 report tagged "deepLink".
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is pinned to the package that resolves it. When nothing resolves, or only
            // the system chooser does, it stays unpinned.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (null != resolveInfo && !"android".equals(resolveInfo.activityInfo.packageName)) {
                intent.setPackage(resolveInfo.activityInfo.packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeDkStartActivity(context, intent);

            // A successful open is tagged "deepLink". reportClickResult may retag it as
            // "adm_deepLink".
            reportClick(adData, 1, url, "deepLink");
        } catch (Exception e) {
            Logger2.debug("AdClickHelper", "startBrowserNoChoice exception=" + e.getMessage());

            String openAppPkg = adData.getOpenApp();
            final String landingPage = adData.getLandingUrl();
            Logger2.debug("AdClickHelper", "openAppPkg=" + openAppPkg);
            Logger2.debug("AdClickHelper", "landingPage=" + landingPage);
            if (!TextUtils.isEmpty(landingPage)) {
                Logger2.debug("AdClickHelper", "parseLandingUrl");
                parseLandingUrl(context, landingPage, adData, openAppPkg, url);
            } else if (!TextUtils.isEmpty(openAppPkg)) {
                Logger2.debug("AdClickHelper", "startInstalledApp");
                startInstalledApp(context, openAppPkg, landingPage, adData, url);
            } else {
                reportClickResult(adData, 0, url, "deepLink", e.getMessage());
            }
        }
    }

    /**
     * The URL is converted to https so that it still opens in a browser when the store is absent;
     * when the store is present the intent is pinned to it. The report carries the original URL,
     * not the converted one, and any exception becomes a result-0 "gp" report.
     */
    private static void openPlayStore(Context context, AdData adData, String url) {
        try {
            final String webUrl = toWebPlayUrl(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isAppInstalled(context, "com.android.vending")) {
                intent.setPackage("com.android.vending");
                safeDkStartActivity(context, intent);
            } else {
                safeDkStartActivity(context, intent);
            }
            reportClick(adData, 1, url, "gp");
        } catch (Exception e) {
            reportClickResult(adData, 0, url, "gp", e.getMessage());
        }
    }

    public static void startInstalledApp(Context context, String appPkg, String landingPage, AdData adData, String source) {
        try {
            // This returns null when the package isn't installed or has no launcher activity; that
            // case and any exception both end on the package's Play page.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPkg);
            if (null == intent) {
                openPlayStore(context, adData, "https://play.google.com/store/apps/details?id=" + appPkg);
            } else {
                // An Activity context can start the app in its own task; any other context needs
                // NEW_TASK or startActivity throws.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                safeDkStartActivity(context, intent);

                // For this path the package name, not a URL, fills the report's name field.
                reportClick(adData, 1, appPkg, "openApp");
            }
        } catch (Exception e) {
            Logger2.debug("AdClickHelper", "#startInstalledApp e=" + e.getMessage());
            openPlayStore(context, adData, "https://play.google.com/store/apps/details?id=" + appPkg);
        }
    }


    /**
     * Success reports carry an empty error string.
     */
    private static void reportClick(AdData adData, int result, String appName, String type) {
        reportClickResult(adData, result, appName, type, "");
    }

    /**
     * installed describes the ad's openApp package, checked through the app context when the
     * report is made, not the target that was actually opened. appName carries either a URL or a
     * package name, depending on the caller.
     */
    private static void reportClickResult(AdData adData, int result, String appName, String type, String error) {
        String openAppPkg = adData.getOpenApp();
        boolean installed = false;
        if (!TextUtils.isEmpty(openAppPkg)) {
            installed = isAppInstalled(ContextRegistry.getAppContext(), openAppPkg);
        }
        // Only the "deepLink" tag is rewritten, and only when the ad has no regular deep link but
        // does have a VAST one; "gp", "openApp" and "landingUrl" pass unchanged.
        if ("deepLink".equals(type) && TextUtils.isEmpty(adData.getDeepLinkUrl()) && !TextUtils.isEmpty(adData.getVastDeepLinkUrl())) {
            //replace adm_{source}
            type = "adm_" + type;
        }
        AdFunnelStats.collectDeepLinkResult(adData, result, appName, type, installed, error);
    }

    /**
     * Entry point for a click. Null data is logged and dropped with no report.
     */
    public static void triggerClickAction(AdData adData) {
        if (adData == null) {
            Logger2.error("AdClickHelper", "triggerClickAction error: data is null");
            return;
        }
        Context context = ContextRegistry.getAppContext();
        String deepLinkUrl = adData.getDeepLinkUrl();
        // else if vast data;
        if (TextUtils.isEmpty(deepLinkUrl) && TextUtils.isEmpty(adData.getLandingUrl()) && !TextUtils.isEmpty(adData.getVastDeepLinkUrl())) {
            // When a landing URL exists but no deep link, deepLinkUrl stays empty. An empty value
            // goes through openInBrowser, and that method's failure branch is what can reach the
            // landing URL.
            deepLinkUrl = adData.getVastDeepLinkUrl();
        }
        // The value returned by replaceVastUrl, not the raw link, is what gets logged and opened.
        deepLinkUrl = AdDataHelper.replaceVastUrl(adData, deepLinkUrl);
        Logger2.debug("AdClickHelper", "triggerClickAction deepLinkUrl=" + deepLinkUrl);
        openLandingUrl(context, adData, deepLinkUrl);
    }

    // Starts the activity through the SafeDK logging hook; a null intent is ignored.
    public static void safeDkStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
