/*
 * Routes one ad click to whatever can open it and reports how that went. The ad's links are tried
 * in a fixed order: deeplink, landing URL, VAST deeplink, then the openApp package. Each link is
 * sorted as a custom-scheme deeplink, a store URL or an http(s) URL, and is then opened with a
 * VIEW intent, the store app, an external browser or the in-app web activity. All calls share one
 * set of static fields, which the public entry points set first and reportClickResult reads last,
 * so a new click overwrites the values of the one before it. handleInterWebViewInterceptUrl is a
 * separate path for links caught inside the in-app web view.
 */
package app.ads.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.json.AdFunnelStats;
import app.support.ReportHelper;
import ad.ui.ContextRegistry;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdDataHelper;
import com.hs.adx.interwebview.InterWebViewActivity;
import com.safedk.android.utils.Logger;
import logging.Logger2;

/**
 * 单一链接执行流程
 * 优先级：deeplink > landingUrl > vastDeeplink > openapp > 上报都是0
 */
public abstract class AdClickHelper {

    /**
     * Written by every public entry point and read by every report below; between calls they keep
     * the last values set.
     */
    private static String placementId;
    private static int adType;

    /**
     * Clears the first-flow record so that the first recordFirstSource call of this click wins. It
     * then runs the priority chain with blacklistHandled false, which also clears originalUrl.
     */
    public static void handleAdClick(AdData adData, String pid, int at) {
        placementId = pid;
        adType = at;
        firstFlowSource = "";
        firstFlowType = "";
        triggerClickAction(adData, pid, at, false);
    }

    private static void triggerClickAction(AdData adData, String pid, int at, boolean blacklistHandled) {
        if (!blacklistHandled) {
            originalUrl = "";
        }

        if (adData == null) {
            Logger2.w("ML_AdClickHelper2", "triggerClickAction error: adData is null");
            return;
        }

        Context context = ContextRegistry.getAppContext();

        // [优先级1] deeplink
        String deeplink = adData.getDeepLinkUrl();
        if (!TextUtils.isEmpty(deeplink)) {
            Logger2.d("ML_AdClickHelper2", "[优先级1] deeplink 存在，执行单一链接流程");
            String realDeeplink = AdDataHelper.replaceVastUrl(adData, deeplink);
            if (executeSingleLink(context, adData, realDeeplink, "deeplink", "dp")) {
                return;
            }
        }

        // [优先级2] landingUrl
        String landingUrl = adData.getLandingUrl();
        if (!TextUtils.isEmpty(landingUrl)) {
            Logger2.d("ML_AdClickHelper2", "[优先级2] landingUrl 存在，执行单一链接流程");
            String realLandingUrl = AdDataHelper.replaceVastUrl(adData, landingUrl);
            if (executeSingleLink(context, adData, realLandingUrl, "landingUrl", "landurl")) {
                return;
            }
        }

        // [优先级3] vastDeeplink
        String vastDeeplink = adData.getVastDeepLinkUrl();
        if (!TextUtils.isEmpty(vastDeeplink)) {
            Logger2.d("ML_AdClickHelper2", "[优先级3] vastDeeplink 存在，执行单一链接流程");
            String realVastDeeplink = AdDataHelper.replaceVastUrl(adData, vastDeeplink);
            if (executeSingleLink(context, adData, realVastDeeplink, "adm_deeplink", "vast")) {
                return;
            }
        }

        // [兜底/回退] 尝试打开已安装的 app.
        String openAppPackage = adData.getOpenApp();
        // openApp is used only when it is neither an http nor a store URL, so it is treated as a
        // package name.
        if (!TextUtils.isEmpty(openAppPackage)
                && !isHttpUrl(openAppPackage)
                && !isStoreUrl(openAppPackage)) {
            // The first record is not overwritten here if an earlier deeplink attempt already
            // recorded one.
            recordFirstSource("openapp", "openapp");
            Logger2.d("ML_AdClickHelper2", "[最终回退] 链接都不可用，OpenApp存在，尝试打开app逻辑  " + openAppPackage);
            startInstalledApp(context, openAppPackage, adData, "", "openapp");
        } else {
            Logger2.w("ML_AdClickHelper2", "[最终回退] 链接都不可用，OpenApp不存在，直接上报埋点");
            recordFirstSource("openapp", "");
            // Nothing could be opened, so a failure is reported with an empty open type.
            openResult = 0;
            openSource = "openapp";
            openType = "";
            reportClickResult(context, adData);
        }
    }


    /**
     * firstFlowSource and firstFlowType hold the first link category tried for this click. The
     * open* fields describe the latest attempt, and reportClickResult sends all of them together.
     */
    private static String firstFlowSource;
    private static String firstFlowType;
    private static int openResult = 0;
    private static String openSource;
    private static String openType;
    private static String originalUrl;

    /**
     * Tries the URL from the page first under the tag "weburl", with "webView_openUrl" as the name
     * used in deeplink stats.
     */
    public static void openUrl(String url, AdData adData, String pid, int at) {
        placementId = pid;
        adType = at;
        originalUrl = url;
        firstFlowSource = "";
        firstFlowType = "";
        Context context = ContextRegistry.getAppContext();

        if (executeSingleLink(context, adData, url, "webView_openUrl", "weburl")) {
            Logger2.d("ML_AdClickHelper2", "open url 打开成功：" + url);
        } else {
            // The first-flow record is not reset here, so the report keeps the weburl attempt as
            // the first source, while originalUrl still carries the requested URL.
            triggerClickAction(adData, pid, at, true);
        }
    }

    /**
     * Checks run in order: deeplink, then store, then http. Store and http links return true once
     * they have been attempted, whether or not they opened, because the try methods have already
     * reported the result. It returns false only for an empty URL, a failed deeplink, or a link
     * with none of these forms, such as "tel:123" or "mailto:a@b".
     */
    private static boolean executeSingleLink(Context context, AdData adData, String url, String displayName, String tag) {
        if (TextUtils.isEmpty(url)) {
            Logger2.w("ML_AdClickHelper2", "executeSingleLinkFlow: url is empty");
            return false;
        }

        Logger2.d("ML_AdClickHelper2", "==================== 进入单一链接执行流程 ====================");
        Logger2.d("ML_AdClickHelper2", "URL: " + url);
        Logger2.d("ML_AdClickHelper2", "Source: " + tag);

        // [步骤1] Deeplink 判断
        boolean isDeepLink = isDeeplink(url);
        if (isDeepLink) {
            recordFirstSource(tag, "dp");
            // [步骤5] 处理 Deeplink
            if (tryOpenDeeplink(context, adData, url, tag, displayName)) {
                Logger2.d("ML_AdClickHelper2", "Deeplink 自定义 scheme 跳转成功");
                return true;
            }
            return false;
        }

        Logger2.d("ML_AdClickHelper2", "不是Deeplink 自定义 scheme，继续尝试其他类型判断");

        // [步骤2] 应用商店判断
        if (isStoreUrl(url)) {
            recordFirstSource(tag, "out_store");
            Logger2.d("ML_AdClickHelper2", "链接是商店地址");
            // [步骤6] 处理商店跳转
            if (tryOpenGooglePlay(context, adData, url, tag)) {
                Logger2.d("ML_AdClickHelper2", "商店安装并跳转成功");
            } else {
                Logger2.d("ML_AdClickHelper2", "商店安装并跳转失败");
            }
            // Returns true even when the store launch and its browser fallback both failed, so the
            // priority chain stops here.
            return true;
        }

        Logger2.d("ML_AdClickHelper2", "链接不是商店地址");

        // [步骤3] Http 判断
        if (isHttpUrl(url)) {
            // [步骤4] 判断浏览器跳转类型 (内置/外部)
            webType = adData.getWebType();
            Logger2.d("ML_AdClickHelper2", "浏览器跳转类型 web_type = " + webType);

            // [步骤7] 处理浏览器跳转
            if (webType == 0) {
                // 外部浏览器跳转
                recordFirstSource(tag, "out_web");
                if (tryOpenWithSystemDefault(context, adData, url, tag)) {
                    Logger2.d("ML_AdClickHelper2", "外部浏览器打开成功");
                } else {
                    Logger2.d("ML_AdClickHelper2", "外部浏览器打开失败");
                }
            } else {
                // 内置浏览器
                recordFirstSource(tag, "inner_web");
                if (tryOpenWithInternalBrowser(context, adData, url, tag)) {
                    Logger2.d("ML_AdClickHelper2", "内置浏览器打开成功 (InterWebViewActivity)");
                } else {
                    Logger2.d("ML_AdClickHelper2", "内置浏览器打开失败");
                }
            }
            // Any http link counts as handled once attempted, so later links in the chain are
            // never tried.
            return true;
        }

        Logger2.d("ML_AdClickHelper2", "流程完毕，url没有被正确处理，上报埋点");

        return false;
    }


    /**
     * 处理 InterWebView 的拦截 URL
     *
     * @param tag 来源
     * @return true如果成功处理
     */
    public static boolean handleInterWebViewInterceptUrl(Context context, WebView webView, AdData adData,
                                                         String url, String pid,
                                                         int at, String tag, CloseCallback callBack) {
        // Returns true when the link was consumed here, whether it succeeded or failed. Returns
        // false for an empty URL and for any link that is neither a store URL nor a deeplink, the
        // case the log describes as opening in the built-in browser by default.
        if (TextUtils.isEmpty(url)) {
            Logger2.w("ML_AdClickHelper2", "handleInterWebViewInterceptUrl: url is empty");
            return false;
        }

        // The try methods and the funnel stats read these fields. The first-flow and open* fields
        // are not reset on this path.
        placementId = pid;
        adType = at;

        Logger2.d("ML_AdClickHelper2", "==================== 进入单一链接执行流程 ====================");
        Logger2.d("ML_AdClickHelper2", "URL: " + url);
        Logger2.d("ML_AdClickHelper2", "Source: " + tag);

        // When the store opens, the web view is closed through the callback. When it fails, true
        // is still returned, because tryOpenGooglePlay has already tried the browser fallback.
        if (isStoreUrl(url)) {
            Logger2.d("ML_AdClickHelper2", "链接是商店地址");
            // [步骤6] 处理商店跳转
            if (tryOpenGooglePlay(context, adData, url, tag)) {
                Logger2.d("ML_AdClickHelper2", "商店或外部浏览器安装并跳转成功");
                callBackCloseWebView(callBack);
                return true;
            } else {
                Logger2.d("ML_AdClickHelper2", "商店或外部浏览器跳转失败");
                return true;
            }
        }

        // The tag is passed as both the source and the stats name. With "inter_webView", the try
        // methods record inner-web clicks instead of calling reportClickResult.
        if (isDeeplink(url)) {
            // [步骤5] 处理 Deeplink
            if (tryOpenDeeplink(context, adData, url, tag, tag)) {
                Logger2.d("ML_AdClickHelper2", "Deeplink 自定义 scheme 跳转成功");
                callBackCloseWebView(callBack);
                return true;
            }
            // Only "intent:" links can carry a fallback. Any other deeplink that failed is
            // recorded as a failure and consumed.
            if (!url.startsWith("intent:")) {
                if ("inter_webView".equals(tag)) {
                    AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 0, url, "dp");
                }
                Logger2.d("ML_AdClickHelper2", "url里无intent fallbackUrl");
                return true;
            }
            try {
                // URI_INTENT_SCHEME parsing turns an "S.browser_fallback_url=…" part of the intent
                // link into a string extra named browser_fallback_url.
                Intent dic = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                String openUrl = getFallbackUrl(dic);
                Logger2.d("ML_AdClickHelper2", "url里intent 的fallbackUrl：" + openUrl);

                if (!TextUtils.isEmpty(openUrl)) {
                    // A store fallback goes to the store app. Any other fallback, whatever its
                    // scheme, is loaded into the given web view and counted as an inner_web
                    // success.
                    if (isStoreUrl(openUrl)) {
                        // 应用商店安装
                        Logger2.d("ML_AdClickHelper2", "链接是商店地址");
                        if (tryOpenGooglePlay(context, adData, openUrl, tag)) {
                            Logger2.d("ML_AdClickHelper2", "商店或外部浏览器安装并跳转成功");
                            callBackCloseWebView(callBack);
                            return true;
                        }
                        Logger2.d("ML_AdClickHelper2", "商店或外部浏览器跳转失败");
                        return true;
                    }
                    Logger2.d("ML_AdClickHelper2", "非商店地址，内置浏览器内部处理");
                    if (webView != null) {
                        ReportHelper.reportShortEvent(webView, openUrl, "com/hs/adx/hella/fullscreen/AdClickHelper2", "handleInterWebViewInterceptUrl");
                        webView.loadUrl(openUrl);
                    }
                    if ("inter_webView".equals(tag)) {
                        AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 1, openUrl, "inner_web");
                    }
                    return true;
                }

                // An intent link with no fallback is recorded as a failed deeplink and consumed.
                if ("inter_webView".equals(tag)) {
                    AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 0, url, "dp");
                }
                return true;
            } catch (Exception e) {
                Logger2.e("ML_AdClickHelper2", "Error handling intent URL: " + url, e);
                if ("inter_webView".equals(tag)) {
                    AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 0, url, "dp");
                }
                return true;
            }
        }

        // WebView 内置浏览器默认打开
        Logger2.d("ML_AdClickHelper2", "链接非deepLink，非商店地址");
        // The http check changes only the log message; both branches record the same stats and
        // return false.
        if (isHttpUrl(url)) {
            Logger2.d("ML_AdClickHelper2", "内置浏览器默认打开");
        } else {
            Logger2.d("ML_AdClickHelper2", "非http链接，内置浏览器默认打开");
        }

        // Only the "inter_webView" tag records funnel stats on this path; other tags record
        // nothing.
        if ("inter_webView".equals(tag)) {
            AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 1, url, "inner_web");
        }

        return false;
    }

    /**
     * A null callback is ignored, so callers may pass none.
     */
    private static void callBackCloseWebView(CloseCallback closeCallback) {
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    /**
     * Called after a link has left the web view for the store or an app.
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Returns the browser_fallback_url extra, or null when it is absent or reading it throws.
     */
    private static String getFallbackUrl(Intent intent) {
        try {
            if (intent.hasExtra("browser_fallback_url")) {
                return intent.getStringExtra("browser_fallback_url");
            }
            // 没有 fallback URL 的情况
            return null;

        } catch (Exception e) {
            Logger2.e("ML_AdClickHelper2", "Error extracting fallback URL", e);
            return null;
        }
    }


    /**
     * 检查应用是否已安装
     */
    private static boolean isPackageInstalled(Context appContext, String packageName) {
        // getApplicationInfo throws when the package is absent. Any exception is taken to mean not
        // installed.
        try {
            PackageManager pm = appContext.getPackageManager();
            pm.getApplicationInfo(packageName, 0);
            // 如果找到了ApplicationInfo，说明应用已安装
            return true;
        } catch (Exception ignored) {
            // 没有找到应用，返回false
            return false;
        }
    }

    /**
     * 检查 URL 是否是 Deeplink
     */
    private static boolean isDeeplink(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("://") &&
                !isHttpUrl(url) &&
                !isStoreUrl(url);
    }

    /**
     * 检查 URL 是否是应用商店地址
     */
    private static boolean isStoreUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("https://play.google.com/store/apps/details") ||
                url.contains("http://play.google.com/store/apps/details") ||
                url.contains("market://details");
    }

    /**
     * 检查 URL 是否是 HTTP/HTTPS
     */
    private static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * The first write wins and holds until an entry point resets both fields to "". Even a write
     * with an empty type, such as ("openapp", ""), blocks every later write.
     */
    private static void recordFirstSource(String source, String openType) {
        if (TextUtils.isEmpty(firstFlowSource) && TextUtils.isEmpty(firstFlowType)) {
            firstFlowSource = source;
            firstFlowType = openType;
        }
    }

    /**
     * Success means only that startActivity did not throw; a missing handler throws and lands in
     * the catch. Deeplink stats are recorded on both outcomes, but a click result is reported only
     * on success.
     */
    private static boolean tryOpenDeeplink(Context context, AdData adData, String url, String source, String displayName) {
        try {
            Logger2.d("ML_AdClickHelper2", "tryOpenDeeplink: 是 scheme协议");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(context, intent);

            if ("inter_webView".equals(source)) {
                AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 1, url, "dp");
            } else {
                openResult = 1;
                openSource = source;
                openType = "dp";
                reportClickResult(context, adData);
            }

            statsDeepLinkResult(adData, 1, url, displayName, "");
            return true;
        } catch (Exception e) {
            Logger2.d("ML_AdClickHelper2", "tryOpenDeeplink failed: " + e.getMessage());
            statsDeepLinkResult(adData, 0, url, displayName, e.getMessage());
        }
        return false;
    }

    /**
     * The intent is tied to the Google Play store app package, so startActivity throws if that app
     * is missing. On failure the "openapp" source reports out_store with result 0 directly. Every
     * other source retries the same URL in the external browser, which reports its own result.
     */
    private static boolean tryOpenGooglePlay(Context context, AdData adData, String url, String source) {
        try {
            Logger2.d("ML_AdClickHelper2", "打开应用商店: url=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 设置包名指定商店跳转
            intent.setPackage("com.android.vending");
            safeStartActivity(context, intent);
            if ("inter_webView".equals(source)) {
                AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 1, url, "out_store");
            } else {
                openResult = 1;
                openSource = source;
                openType = "out_store";
                reportClickResult(context, adData);
            }
            return true;
        } catch (Exception e) {
            Logger2.d("ML_AdClickHelper2", "tryOpenGooglePlay failed: " + e.getMessage());
            if ("openapp".equals(source)) {
                openResult = 0;
                openSource = source;
                openType = "out_store";
                reportClickResult(context, adData);
            } else {
                //回退默认浏览器
                if (tryOpenWithSystemDefault(context, adData, url, source)) {
                    Logger2.d("ML_AdClickHelper2", "外部浏览器打开成功");
                    return true;
                } else {
                    Logger2.d("ML_AdClickHelper2", "外部浏览器打开失败");
                }
            }


        }
        return false;
    }

    /**
     * 该 method 只能处理 http/https
     *
     * @return true 跳转成功
     */
    private static boolean tryOpenWithInternalBrowser(Context context, AdData adData, String url, String source) {
        // Non-http links are rejected without any report, so the caller's own result stands.
        if (!isHttpUrl(url)) {
            Logger2.d("ML_AdClickHelper2", "内置浏览器: 不是 http/https, 跳过不操作");
            return false;
        }

        Logger2.d("ML_AdClickHelper2", "内置浏览器: 打开 InterWebViewActivity");
        // The launch result decides the reported openResult: 1 on success, 0 on failure. Either
        // way the open type is inner_web.
        boolean success = InterWebViewActivity.launch(context, url, adData);
        if (success) {
            openResult = 1;
            openSource = source;
            openType = "inner_web";
            reportClickResult(context, adData);
        } else {
            Logger2.d("ML_AdClickHelper2", "tryOpenWithInternalBrowser failed: ");
            openResult = 0;
            openSource = source;
            openType = "inner_web";
            reportClickResult(context, adData);
        }
        return success;
    }

    /**
     * Prefers the browser package hard-coded below when it is installed. Otherwise it ties the
     * intent to the default handler, unless that handler belongs to the "android" package, which
     * is the system's resolver when no single default is set. In that case the intent stays
     * implicit.
     */
    private static boolean tryOpenWithSystemDefault(Context context, AdData adData, String url, String source) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager pm = context.getPackageManager();

            // 尽可能指定 Chrome 打开
            boolean isChromeInstalled = isPackageInstalled(context, "com.android.chrome");
            if (isChromeInstalled) {
                // 如果 Chrome 已安装，设置包名指定 Chrome
                intent.setPackage("com.android.chrome");
            } else {
                // 如果 Chrome 未安装，查询系统默认的 HTTP 处理器
                ResolveInfo defaultHandler = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (defaultHandler != null && !"android".equals(defaultHandler.activityInfo.packageName)) {
                    intent.setPackage(defaultHandler.activityInfo.packageName);
                    Logger2.d("ML_AdClickHelper2", "tryOpenWithSystemDefault: 存在默认浏览器=" + defaultHandler.activityInfo.packageName);
                } else {
                    Logger2.d("ML_AdClickHelper2", "tryOpenWithSystemDefault: 没有默认浏览器");
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(context, intent);
            if ("inter_webView".equals(source)) {
                AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 1, url, "out_web");
            } else {
                openResult = 1;
                openSource = source;
                openType = "out_web";
                reportClickResult(context, adData);
            }
            return true;
        } catch (Exception e) {
            Logger2.d("ML_AdClickHelper2", "tryOpenWithSystemDefault failed: " + e.getMessage());
        }
        // Reached only when building or starting the intent threw; this records the out_web
        // failure.
        if ("inter_webView".equals(source)) {
            AdFunnelStats.collectInnerWebClick(adData, adType, placementId, 0, url, "out_web");
        } else {
            openResult = 0;
            openSource = source;
            openType = "out_web";
            reportClickResult(context, adData);
        }
        return false;
    }


    /**
     * Sends the shared fields exactly as they stand, so every caller sets openResult, openSource
     * and openType immediately before calling it.
     */
    private static void reportClickResult(Context context, AdData adData) {
        AdFunnelStats.collectAdClickResult(adData, adType, placementId, openResult, firstFlowSource, firstFlowType, openSource, openType, originalUrl);
    }

    /**
     * deeplink 转跳结果上报
     */
    private static void statsDeepLinkResult(AdData adData, int success, String url, String source, String errorMsg) {
        // isInstalled checks the ad's openApp package. The name "deeplink" is changed to
        // "adm_deeplink" when the ad has no deeplink but does have a VAST deeplink. Exceptions are
        // swallowed so that stats never break the click flow.
        try {
            String pkg = adData.getOpenApp();
            boolean isInstalled = false;

            if (!TextUtils.isEmpty(pkg)) {
                isInstalled = isPackageInstalled(ContextRegistry.getAppContext(), pkg);
            }
            //区分优先级1和3
            if ("deeplink".equals(source) && (TextUtils.isEmpty(adData.getDeepLinkUrl()))
                    && !TextUtils.isEmpty(adData.getVastDeepLinkUrl())) {
                source = "adm_deeplink";
            }


            Logger2.d("ML_AdClickHelper2", "statsDeepLinkResult: result=" + success + ", url=" + url + ", source=" + source + ", isInstalled=" + isInstalled + ",errorMsg=" + errorMsg);

            AdFunnelStats.collectDeepLinkResult(adData, success, url, source, isInstalled, errorMsg);
        } catch (Exception ignored) {
        }
    }

    /**
     * Written only by executeSingleLink for http links, and it keeps the last value between calls.
     */
    private static int webType = 1;

    private static void startInstalledApp(Context context, String pkn, AdData adData, String displayName, String source) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(pkn);
            if (launchIntent == null) {
                String url = "https://play.google.com/store/apps/details?id=" + pkn;
                Logger2.d("ML_AdClickHelper2", "startInstalledApp: 应用没有安装, 直接跳转商店，gpUrl =" + url);
                tryOpenGooglePlay(context, adData, url, source);
            } else {
                Logger2.d("ML_AdClickHelper2", "startInstalledApp: 应用安装 启动 =" + pkn);
                if (!(context instanceof Activity)) {
                    // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                safeStartActivity(context, launchIntent);
                openResult = 1;
                openSource = source;
                openType = "openapp";
                reportClickResult(context, adData);
            }
        } catch (Exception e) {
            // A failed launch also falls back to the store page for the same package.
            Logger2.d("ML_AdClickHelper2", "startInstalledApp exception: " + e.getMessage());
            String url = "https://play.google.com/store/apps/details?id=" + pkn;
            tryOpenGooglePlay(context, adData, url, source);
        }
    }

    /**
     * 记录日志后启动 Activity，intent 为 null 时不操作
     */
    public static void safeStartActivity(Context context, Intent intent) {
        // A marker line is logged before every start. A null intent does nothing, and exceptions
        // from startActivity reach the caller's catch, which is how each try method detects
        // failure.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
