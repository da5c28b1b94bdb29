/*
 * Filters WebView hook requests by class name and hands accepted WebViews to WebViewRegistry,
 * which installs the audio-controlling client proxy. Requests whose class name is empty or
 * contains AdWebViewHookManager are dropped, and the isHook argument is not read. A single shared
 * instance is created through the nested Holder class.
 */
package webhook;

import android.text.TextUtils;
import android.webkit.WebView;

import com.fenletra.sdk.utils.L;

/**
 * Hooker for android.webkit.WebView instances.
 */
public class WebViewHooker {

    private boolean isExcludedClass(String className) {
        // Substring match, so any class name containing this text is excluded.
        if (className.contains("AdWebViewHookManager")) {
            return true;
        } else {
            return false;
        }
    }

    private static void logDebug(String msg) {
        // Only reads the flag; nothing is printed.
        boolean isEnable = L.isEnable;
    }

    /**
     * 对webView进行Hook
     */
    public void hookWebView(WebView webView, String className, String isHook) {
        // The emptiness check runs first, so isExcludedClass never receives null.
        if (TextUtils.isEmpty(className) || isExcludedClass(className)) return;
        // The message string is still built even though logDebug discards it.
        logDebug("setHookWebView: webView=" + webView + ", className=" + className);
            if (webView != null) {
                // The registry ignores a WebView already recorded under the same class name.
                WebViewRegistry.getInstance().hook(webView, className);
            }

    }

    // ========= singleton =========

    private abstract static class Holder {
        private static final WebViewHooker instance = new WebViewHooker();

        static WebViewHooker getInstance() {
            return Holder.instance;
        }
    }

    public static WebViewHooker getInstance() {
        return Holder.getInstance();
    }

    private WebViewHooker() {
    }
}
