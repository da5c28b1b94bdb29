/*
 * Keeps a process-wide record of WebViews whose client was replaced by WebViewClientProxy, keyed
 * by class name plus identity hash, and decides whether those proxies should block Web Audio. hook
 * wraps the current client once per key and stores only a weak reference, so the registry does not
 * keep WebViews alive. countActive drops entries whose WebView was collected before counting.
 * isAudioBlocked combines the static enabled switch with a cached mute decision from a separate
 * helper.
 */
package webhook;

import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.webkit.WebViewCompat;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;

import app.support.ReportHelper;

import app.abtest.TalneTix39AdPreLoadWebViewMuteVoiceHelper;

public class WebViewRegistry {

    private static volatile WebViewRegistry instance;
    /**
     * Maps each key to a WeakReference to its WebView; a concurrent map lets hooking and pruning
     * run from different threads.
     */
    private final Map webViews = new ConcurrentHashMap();

    private WebViewRegistry() {
    }

    public int countActive() {
        this.removeStaleEntries();
        return webViews.size();
    }

    private String buildKey(WebView webView, String className) {
        // Example: class "AdView" with identity hash 12345 gives "webview_AdView_12345"; the same
        // WebView under two class names yields two keys.
        return "webview_" + className + "_" + System.identityHashCode(webView);
    }

    private void removeStaleEntries() {
        // removeIf needs API 24; below that nothing is pruned, and countActive also counts
        // collected WebViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webViews.entrySet().removeIf(map -> isStale((Map.Entry) map));
        }
    }

    private static boolean isStale(Map.Entry entry) {
        // A null value counts as stale as well as a cleared reference.
        return entry.getValue() == null || ((WeakReference) entry.getValue()).get() == null;
    }

    /**
     * Returns the backing map itself, so changes made by callers change the registry.
     */
    public Map getWebViews() {
        return webViews;
    }

    /**
     * 获取注册表的单例实例
     */
    public static WebViewRegistry getInstance() {
        // The unsynchronized first check avoids locking once the instance exists; volatile makes
        // the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (WebViewRegistry.class) {
                try {
                    // 双重检查锁定
                    if (instance == null) {
                        instance = new WebViewRegistry();
                    }
                } catch (Throwable e) {
                    // Reported, then rethrown, so the caller still sees the failure.
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/mutevoice/AdWebViewHookManager", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    /**
     * 用代理包装 WebView 原有的 WebViewClient，并按 key 记录已处理的 WebView
     */
    public void hook(WebView webView, String className) {
        if (webView == null) return;
        String key = buildKey(webView, className);
        // An already-recorded key returns early, so its client is not wrapped a second time.
        if (webViews.containsKey(key)) return;
        try {
            WebViewClient webViewClient = WebViewCompat.getWebViewClient(webView);
            WebViewClientProxy webViewClientProxy = new WebViewClientProxy(webViewClient);
            webView.setWebViewClient(webViewClientProxy);
            ReportHelper.reportWebViewEvent(webView, webViewClientProxy, "org/cocos2dx/javascript/ad/mutevoice/AdWebViewHookManager", "hookWebView");
            // Recorded only after the new client is set and reported; on failure nothing is
            // stored, so a later call tries again.
            webViews.put(key, new WeakReference(webView));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/ad/mutevoice/AdWebViewHookManager", "hookWebView");
        }
    }


    /**
     * 判断是否应禁止 WebView 播放音频
     */


    public static boolean enabled = true;

    public boolean isAudioBlocked() {
        // Both must hold: clearing enabled stops blocking whatever the helper has cached. The
        // proxy reads this at every page start.
        return enabled && TalneTix39AdPreLoadWebViewMuteVoiceHelper.getInstance().isMuteVoiceCached();
    }
}
