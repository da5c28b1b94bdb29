/*
 * Forwards WebView client callbacks to the client it wraps, and on every page start injects a
 * script that disables or restores the Web Audio API, depending on WebViewRegistry.isAudioBlocked.
 * The registry installs this proxy in place of the WebView's existing client, so all other page
 * handling stays with the delegate. The disable script stores the original constructors on window
 * before clearing them, and the restore script relies on those saved values within the same page.
 */
package webhook;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxy extends WebViewClient {
    /**
     * The client set before hooking; every overridden callback calls it, so it must be non-null.
     */
    private WebViewClient delegate;

    public WebViewClientProxy(WebViewClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Empty body, so messages built by callers are discarded.
     */
    private static void logInfo(String message) {
    }

    public void onPageFinished(WebView view, String url) {
        this.delegate.onPageFinished(view, url);
        logInfo("onPageFinished: url=" + url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The delegate handles the page start first; the audio script is evaluated afterwards.
        this.delegate.onPageStarted(view, url, favicon);
        logInfo("onPageStarted: url=" + url);
        WebViewRegistry registry = WebViewRegistry.getInstance();
        // Checked on every page start, so a change to the flag takes effect from the next
        // navigation.
        if (registry.isAudioBlocked()) {
            logInfo("onPageStarted: 注入禁止播放声音的代码");
            // Scripts that look up AudioContext after this runs find it undefined; contexts
            // already created are not affected.
            String disableAudioScript = "javascript:" +
                    "(function() {" +
                    "window.__originalAudioContext = window.AudioContext || window.webkitAudioContext;" +
                    "window.__originalOfflineAudioContext = window.OfflineAudioContext || window.webkitOfflineAudioContext;" +
                    "window.AudioContext = undefined;" +
                    "window.webkitAudioContext = undefined;" +
                    "window.OfflineAudioContext = undefined;" +
                    "window.webkitOfflineAudioContext = undefined;" +
                    "console.log('Web Audio API disabled.');" +
                    "})()";
            // The null callback means the script's result is ignored.
            view.evaluateJavascript(disableAudioScript, null);
        } else {
            logInfo("onPageStarted: 恢复播放声音的代码");
            // Puts the saved constructor back under both prefixed and unprefixed names; in a fresh
            // page with nothing saved, it only logs.
            String restoreAudioScript = "javascript:" +
                    "(function() {" +
                    "if (window.__originalAudioContext) {" +
                    "    window.AudioContext = window.__originalAudioContext;" +
                    "    window.webkitAudioContext = window.__originalAudioContext;" +
                    "}" +
                    "if (window.__originalOfflineAudioContext) {" +
                    "    window.OfflineAudioContext = window.__originalOfflineAudioContext;" +
                    "    window.webkitOfflineAudioContext = window.__originalOfflineAudioContext;" +
                    "}" +
                    "console.log('Web Audio API restored.');" +
                    "})()";
            view.evaluateJavascript(restoreAudioScript, null);
        }

    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        this.delegate.onReceivedError(view, request, error);
    }


    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        this.delegate.onReceivedHttpError(view, request, errorResponse);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors go entirely to the delegate, which decides through the handler whether to
        // proceed or cancel.
        this.delegate.onReceivedSslError(view, handler, error);
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        this.delegate.onScaleChanged(view, oldScale, newScale);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // WebView calls this on a background thread, not the UI thread.
        logInfo("setWebViewClient shouldInterceptRequest url=" + request.getUrl());
        return this.delegate.shouldInterceptRequest(view, request);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.delegate.shouldOverrideUrlLoading(view, url);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.delegate.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        logInfo("setWebViewClient shouldOverrideUrlLoading url=" + request.getUrl());
        // The WebResourceRequest overload reaches the delegate only on API 24 and above; otherwise
        // the default WebViewClient behaviour answers.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? this.delegate.shouldOverrideUrlLoading(view, request): super.shouldOverrideUrlLoading(view, request);
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return this.delegate.shouldInterceptRequest(view, url);
    }
}
