package com.hs.adx.video.view.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.adx.hella.internal.AdData;

import logging.Logger2;

/**
 * The end card of a VAST ad whose companion is HTML: the markup is shown in a web view, and a
 * link the page opens is handed to the click listener instead of being followed.
 */
public class VastBigImageWebView extends FrameLayout {
    private static final String TAG = "VastBigImageWebView";
    private WebView webView;

    public interface ClickListener {
        void onAdClick(String url);
    }

    public interface AdClickListener extends ClickListener {
    }

    public VastBigImageWebView(@NonNull Context context) {
        super(context);
    }

    public VastBigImageWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VastBigImageWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the markup against the ad's web view base URL. source tells the report where the end
     * card came from.
     */
    public void loadHtml(AdData adData, String html, String source, final ClickListener listener) {
        if (TextUtils.isEmpty(html)) {
            Logger2.w(TAG, "#loadHtml empty content, source=" + source);
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleClick(request.getUrl().toString(), listener);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleClick(url, listener);
            }
        });
        String baseUrl = adData == null ? null : adData.getWebviewBaseUrl();
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", null);
    }

    private boolean handleClick(String url, ClickListener listener) {
        if (listener != null) {
            listener.onAdClick(url);
        }
        return true;
    }

    public void release() {
        if (webView != null) {
            removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
