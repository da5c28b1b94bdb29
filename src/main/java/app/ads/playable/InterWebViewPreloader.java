/*
 * Keeps one hidden MRAID WebView for interstitial ads, built before display so later code can
 * fetch it with getWebView. preload posts the build to the main thread, where initWebView creates
 * the view only if none exists and then registers the given ad's JS bridge on that same instance.
 * release destroys the view and clears the field, so the next preload builds a new one.
 */
package app.ads.playable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import logging.Logger2;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.mraid.MraidWebView;

public abstract class InterWebViewPreloader {//提前初始化 MraidWebView。

    /**
     * Shared by every caller of this class; set by initWebView and cleared by release.
     */
    private static MraidWebView webView;

    public static void release() {
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignore) {
        }
    }


    /**
     * The flag is not read, so every preload waits 1 ms whether or not it is the first.
     */
    private static long getPreloadDelay(boolean first) {
        return 1;
    }

    public static MraidWebView getWebView() {
        return webView;
    }

    public static void preload(Context ctx, AdData ad, boolean sourceAd) {
        if (ad == null) return;
        try {
            // Posting to the main looper keeps WebView creation and setup on the UI thread even
            // when preload is called from a worker thread.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                initWebView(ctx, ad);
            }, getPreloadDelay(sourceAd));
        } catch (Exception e) {
            Logger2.error("InterWebViewPreloader", "Unexpected error during preload: " + e.getMessage());
        }
    }

    private static void initWebView(Context ctx, AdData ad) {
        try {
            if (webView == null) {
                //避免预加载 context 绑定到页面试图
                webView = new MraidWebView(ctx.getApplicationContext());
            }
            webView.setVisibility(View.INVISIBLE);
            webView.registerJsBridge(ad);
        } catch (Exception e) {
            Logger2.error("InterWebViewPreloader", "Error initializing WebView: " + e.getMessage());
        }
    }
}
