/*
 * Warms up one WebView ahead of use. preload goes ahead only when the application context exists,
 * the first-load flag in PrefsManager is still true and no view is held. It then posts creation to
 * the main thread, where the flag is cleared and a page is loaded into a static WebView.
 * destroyPreloaded releases that view. Of the two addresses prepared, only the release one is
 * loaded.
 */
package app.h5;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.zaldetec.juggle.common.utils.PrefsManager;

import app.support.ReportHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.DemokApplication;

/**
 * h5 预加载服务
 */
public abstract class WebViewPreloader {
    /**
     * Held statically so the loaded view outlives the caller; it is null when nothing was
     * preloaded or after destroyPreloaded.
     */
    private static WebView preloadedView;

    public static void destroyPreloaded() {
        if (preloadedView != null) {
            // Clearing the field lets a later preload pass the null check, but the first-load flag
            // is already false by then, so no new view is built.
            preloadedView.destroy();
            preloadedView = null;
        }
    }

    public static void preload() {
        if (DemokApplication.appContext == null) {
            return;
        }
        if (!PrefsManager.getInstance().getBoolean("key_is_first_load", true)) {
            return;
        }
        if (preloadedView != null) {
            return;
        }
        try {
            // WebView must be created on the main thread, so creation is posted to the main
            // looper; the caller may be on any thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                String devUrl = "https://events-dev.example/tt/main.html?page=FA2&main=activity2.0";
                String releaseUrl = "https://share.example/main.html?page=FA2&main=activity2.0";
                createWebView(devUrl, releaseUrl);
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/WebViewPreloader", "preload");
            new StringBuilder().append("Unexpected error during preload: ").append(e.getMessage());
        }
    }

    private static void createWebView(String devUrl, String releaseUrl) {
        try {
            // The flag is cleared before the WebView is built, so a failed construction is not
            // retried by later preload calls.
            PrefsManager.getInstance().putBoolean("key_is_first_load", false);
            WebView webView = new WebView(DemokApplication.appContext);
            preloadedView = webView;
            ReportHelper.reportShortEvent(webView, releaseUrl, "org/cocos2dx/javascript/h5/WebViewPreloader", "lambda$preload$0");
            webView.loadUrl(releaseUrl);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/WebViewPreloader", "lambda$preload$0");
            new StringBuilder().append("Error initializing WebView: ").append(e.getMessage());
        }
    }
}
