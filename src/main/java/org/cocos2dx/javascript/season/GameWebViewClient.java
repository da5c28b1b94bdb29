/*
 * Turns WebView page-load callbacks into a single success-or-failure report for a
 * PageLoadListener, and forwards page and resource events to the BrandSafetyUtils and
 * CreativeInfoManager hooks. onPageStarted clears the error and reported flags, and any of the
 * three error callbacks sets the error flag. onPageFinished then posts loadCheckTask to the main
 * thread, which tells the listener which outcome happened. Because the flags are only reset in
 * onPageStarted, an error counts only if it arrives after the current page has started.
 */
package org.cocos2dx.javascript.season;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public class GameWebViewClient extends WebViewClient {
    public interface PageLoadListener {
        void onLoadSuccess();
        void onLoadFailure();
    }

    private PageLoadListener listener;
    /**
     * Set by any HTTP or resource error since the last onPageStarted, and read by loadCheckTask to
     * choose which callback to fire.
     */
    private boolean loadError = false;
    private boolean busy = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true once loadCheckTask has run, so a clean page whose onPageFinished fires again at
     * 100% progress is not reported twice.
     */
    private boolean progressDone = false;

    public GameWebViewClient(PageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the main looper, so listener callbacks reach UI code on the UI thread whichever
     * thread signalled the page finish. A null listener still marks the load as reported.
     */
    private final Runnable loadCheckTask = new Runnable() {
        @Override
        public void run() {
            progressDone = true;
            if (listener == null) return;
            if (!loadError) {
                listener.onLoadSuccess();
            } else {
                listener.onLoadFailure();
            }
        }
    };

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        super.onReceivedHttpError(webView, request, response);
        // An HTTP error status for any resource, not only the main page, marks the whole load as
        // failed.
        loadError = true;
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells the WebView that the app has handled the render-process crash, so
        // the app process is not killed along with it.
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String failingUrl) {
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/cocos2dx/javascript/season/c;->onPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        BrandSafetyUtils.onWebViewPageFinished("org.coco2dx", webView, failingUrl);
        // A failed load is reported as soon as the page finishes, whatever the progress. A clean
        // load is reported only at 100% progress; at lower progress nothing is posted from this
        // call.
        if (loadError) {
            mainHandler.post(loadCheckTask);
        } else if (webView != null && webView.getProgress() == 100) {
            if (!progressDone) {
                mainHandler.post(loadCheckTask);
            }
        }
    }

    // 加载失败
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/cocos2dx/javascript/season/c;->onReceivedError(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V");
        BrandSafetyUtils.onWebViewReceivedError("org.coco2dx", webView, errorCode, description, failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
        loadError = true;
    }

    @Override
    public void onPageStarted(WebView webView, String url, @Nullable Bitmap favicon) {
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/cocos2dx/javascript/season/c;->onPageStarted(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V");
        BrandSafetyUtils.onWebViewPageStarted("org.coco2dx", webView, url);
        super.onPageStarted(webView, url, favicon);
        // Resetting both flags here starts a fresh report for each navigation, so errors from an
        // earlier page do not leak into this one.
        progressDone = false;
        loadError = false;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        Logger.d("Cocos2D|SafeDK: Execution> Lorg/cocos2dx/javascript/season/c;->onReceivedError(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;Landroid/webkit/WebResourceError;)V");
        BrandSafetyUtils.onWebViewReceivedError("org.coco2dx", webView, request, error);
        super.onReceivedError(webView, request,error);
        loadError = true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded("org.coco2dx", view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return CreativeInfoManager.onWebViewResponseWithHeaders("org.coco2dx", view, request,
                super.shouldInterceptRequest(view, request));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean shouldOverride = super.shouldOverrideUrlLoading(view, url);
        BrandSafetyUtils.onShouldOverrideUrlLoading("org.coco2dx", view, url, shouldOverride);
        return shouldOverride;
    }
}
