/*
 * Static hooks that hold two scheduled executors, flush GameData on a pool thread while
 * RemoteConfig is enabled, and hand WebViews to WebViewHooker while the mute-voice flag is cached.
 */
package app.support;

import android.webkit.WebView;

import app.abtest.TalneTix39AdPreLoadWebViewMuteVoiceHelper;
import app.abtest.RemoteConfig;
import app.settings.GameData;
import util.ExecutorPool;
import webhook.WebViewHooker;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public abstract class ReportHelper {

    private static ScheduledThreadPoolExecutor executor;
    private static ScheduledThreadPoolExecutor backgroundExecutor;

    /**
     * Replaces the stored executor only when a different instance arrives, and keeps its core
     * threads alive while idle.
     */
    public static void setBackgroundExecutor(ScheduledThreadPoolExecutor newExecutor) {
        if (null == backgroundExecutor || backgroundExecutor != newExecutor) {
            backgroundExecutor = newExecutor;
            backgroundExecutor.allowCoreThreadTimeOut(false);
        }
    }

    /**
     * Same replacement rule as setBackgroundExecutor, applied to the main executor.
     */
    public static void setExecutor(ScheduledThreadPoolExecutor newExecutor, boolean bGP) {
        if (null == executor || executor != newExecutor) {
            executor = newExecutor;
            executor.allowCoreThreadTimeOut(false);
        }
    }

    /**
     * Runs the flush off the calling thread on ExecutorPool's shared pool, and does nothing while
     * RemoteConfig reports disabled.
     */
    public static void flushAsync() {
        if (RemoteConfig.getInstance().isEnabled()) {
            ExecutorPool.getInstance().getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    GameData.getInstance().flush();
                }
            });
        }
    }

    /**
     * Only Android WebView instances are hooked, with url and id passed through, and only while
     * isMuteVoiceCached is true.
     */
    public static void reportWebViewEvent(Object view, Object emptyNull, String url, String id) {
        //是否默认关闭声音
        if (TalneTix39AdPreLoadWebViewMuteVoiceHelper.getInstance().isMuteVoiceCached()) {
            if (view != null && view instanceof WebView) {
                WebView webView = (WebView) view;
                WebViewHooker.getInstance().hookWebView(webView, url, id);
            }
        }
    }

    public static void reportShortEvent(Object factory, String event, String p0, String p1) {

    }

    public static void reportValueEvent(Object factory, String event, Object value, String p0, String p1) {

    }

    public static void reportFullEvent(Object factory, String event, String typeName, String p0, String p1, String placementId, String price, String currencyCode) {

    }
}
