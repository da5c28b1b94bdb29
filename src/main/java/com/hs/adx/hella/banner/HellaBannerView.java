/*
 * WebView banner that renders either a network URL or raw HTML. Raw HTML is wrapped in a template
 * with a viewport and styling block and, when enabled, the OM SDK script. setWebClient installs a
 * client whose onPageFinished starts the measurement session, tells the base class's MRAID bridge
 * it is ready and in state "default", posts a screen-position measurement that reports progress
 * 100, and routes MRAID open requests to the BannerPageListener. After the page has finished, link
 * navigations go to that listener instead of loading in the view. addDetachListener ends the
 * session when the view leaves its window.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.omid.AdEvents2;
import ad.omid.AdSessionFactory;
import ad.omid.AdSessionHandle;
import ad.omid.OmidManager;
import ad.omid.OmidScriptLoader;
import html.HtmlWrapper;
import app.support.ReportHelper;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;

public class HellaBannerView extends HellaBaseMraidView {

    /**
     * Size set by setBannerSize and returned to the base class through getBannerWidth and
     * getBannerHeight.
     */
    private int bannerWidth, bannerHeight;
    /**
     * Turns true on the first onPageFinished. From then on, shouldOverrideUrlLoading hands URLs to
     * the listener.
     */
    private boolean pageFinished = false;
    /**
     * Measurement session started on page finish. It is null when disabled and after
     * finishAdxSession.
     */
    private AdSessionHandle adxSession;

    public HellaBannerView(@NonNull Context context) {
        super(context);
    }

    public HellaBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HellaBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 获取 HTML 模板
    private String wrapHtml(String rawHtml) {
        // Prepends a viewport meta tag and CSS that removes body margins and caps images at full
        // width, except images with width=1. The result is then wrapped in the shared template.
        String template = HtmlWrapper.getTemplate();
        String viewport = "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>" +
                " <style> body { margin: 0; padding: 0; -webkit-text-size-adjust: 100%; }" +
                "img:not([width=1])" +
                "{ max-width: 100% !important; height: auto !important; display: block !important; }" +
                "a { display: block; width: 100%; text-align: center; }" +
                "</style>";
        String content = viewport + rawHtml;

        return HtmlWrapper.wrap(template, content);
    }

    /**
     * Posting defers the measurement until the view's queued UI work has run, so the position is
     * read after layout rather than inside the page callback.
     */
    public static void postLocationMeasure(HellaBannerView currentWebView) {
        currentWebView.post(() -> {
            measureLocation(currentWebView);
        });
    }

    /**
     * Stores the view's screen origin for the bridge, then reports progress 100, which also marks
     * loading as finished.
     */
    private static void measureLocation(HellaBannerView webView) {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        Logger2.debug("HellaBannerView", "getLocationOnScreen get x=" + location[0] + ",y=" + location[1]);
        webView.setBannerXY(new Point(location[0], location[1]));
        webView.updateLoadProgress(100);
    }

    private void notifyUrlOpen(BannerPageListener listener, String url) {
        if (listener != null) {
            listener.onUrlOpened(url);
        }
    }

    /**
     * Called on every page finish. Each call replaces the bridge's open listener, and nothing
     * happens while no bridge is attached.
     */
    private void registerMraidOpen(HellaBannerView view, BannerPageListener pageListener) {
        view.setOpenListener(new MraidBridge.OpenListener() {
            @Override
            public void onOpen(String url) {
                Logger2.debug("HellaBannerView", "registerFullScreenBannerMraidOpen: " + url);
                notifyUrlOpen(pageListener, url);
            }
        });
    }

    /**
     * Returns early when there is no ad or the OM SDK is switched off globally. Only ads with OM
     * SDK enabled get an HTML display session, which is started and then sent the load and
     * impression events right away.
     */
    private void setupAdxSession(Context context, AdData ad, WebView webView) {
        try {
            if (ad == null || AdConfigHelper.isOmsdkClosed()) {
                return;
            }
            OmidManager.activateIfNeeded(context);
            if (ad.isOmsdkEnabled()) {
                adxSession = AdSessionFactory.createHtmlDisplaySession(context, webView);
                adxSession.start();

                AdEvents2 adEvents2 = adxSession.getAdEvents();
                adEvents2.load();
                adEvents2.impressionOccurred(); //impression
            }
        } catch (Exception e) {
            Logger2.error("HellaBannerView", "setupAdxSession failed: " + e.getMessage());
        }
    }

    @Override
    protected int getBannerHeight() {
        return bannerHeight;
    }

    @Override
    protected int getBannerWidth() {
        return bannerWidth;
    }

    /**
     * JavaScript is required for the page to reach the mraidJsBridge interface. Wide viewport
     * together with overview mode fits the page to the view width.
     */
    public void applyWebSettings() {
        // set scroll
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 启用适配
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Once the session has been cleared, further calls do nothing.
     */
    public void finishAdxSession() {
        try {
            if (adxSession != null) {
                adxSession.finish();
                adxSession = null;
            }
        } catch (Exception e) {
            Logger2.error("HellaBannerView", "finishAdxSession failed: " + e.getMessage());
        }
    }

    public void addDetachListener() {
        // finish the ad session when the view is detached
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logger2.debug("HellaBannerView", "onWindowAttached...." + v.toString());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Logger2.debug("HellaBannerView", "onWindowDetached...." + v.toString());
                finishAdxSession();
            }
        });
    }

    /**
     * A network URL loads directly, without wrapping or the OM script. Any other string is treated
     * as HTML, then wrapped, possibly injected, and loaded against the ad's base URL so relative
     * resources resolve there. Each path first reports the load to ReportHelper.
     */
    public void loadContent(Context context, AdData adData, String htmlData) {
        if (URLUtil.isNetworkUrl(htmlData)) { // url
            ReportHelper.reportShortEvent(this, htmlData, "com/hs/adx/hella/banner/HellaBannerView", "loadWebViewWithHtml");
            loadUrl(htmlData);
        } else { // html source
            String wrapHtml = wrapHtml(htmlData);
            String finalHtmlData = injectOmidScript(context, adData, wrapHtml);
            Logger2.debug("HellaBannerView", "finalHtmlData =" + finalHtmlData);
            String webviewBaseUrl = adData.getWebviewBaseUrl();
            ReportHelper.reportFullEvent(this, webviewBaseUrl, finalHtmlData, "text/html", "utf-8", null, "com/hs/adx/hella/banner/HellaBannerView", "loadWebViewWithHtml");
            loadDataWithBaseURL(webviewBaseUrl, finalHtmlData, "text/html", "utf-8", null);
        }
    }

    public void setWebClient(AdData adData, BannerPageListener pageListener) {

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger2.debug("HellaBannerView", "onPageStarted: " + url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String descr, String failingUrl) {
                Logger2.debug("HellaBannerView", "onReceivedError: " + errorCode + ",descri= " + descr + ",failingUrl=" + failingUrl);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                Logger2.debug("HellaBannerView", "onReceivedError errorCode : " + error.getErrorCode() + " errorMsg :  " + error.getDescription() + ",dspName=" + adData.getNetworkName());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.debug("HellaBannerView", "onPageFinished url : " + url);
                super.onPageFinished(view, url);
                pageFinished = true;
                if (pageListener != null) {
                    pageListener.onPageLoaded(view, url);
                }
                // The session and bridge-ready notice come before the state change to "default"
                // and the position measurement.
                setupAdxSession(view.getContext(), adData, HellaBannerView.this);
                // adx js bridge
                notifyBridgeReady();
                // adx state
                setState("default");
                notifyStateChanged("default");
                // location callback when loaded success
                postLocationMeasure(HellaBannerView.this);

                registerMraidOpen(HellaBannerView.this, pageListener);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.debug("HellaBannerView", "shouldOverrideUrlLoading url: " + url);
                // Before the first page finish, navigations load normally inside the view. After
                // it, every navigation is passed to the listener and blocked in the view.
                if (pageFinished) {
                    notifyUrlOpen(pageListener, url);
                    return true;
                }
                return false;
            }
        };
        setWebViewClient(webViewClient);
        ReportHelper.reportWebViewEvent(this, webViewClient, "com/hs/adx/hella/banner/HellaBannerView", "setOnWebViewClientListener");
    }

    public void setBannerSize(int width, int height) {
        this.bannerWidth = width;
        this.bannerHeight = height;
    }

    /**
     * Injection requires the ad's injection flag, the global switch being open, and OM SDK being
     * enabled for the ad. An empty loader result or any exception falls back to the unmodified
     * HTML.
     */
    private String injectOmidScript(Context context, AdData adData, String htmlData) {
        try {
            if (adData != null && adData.isOmsdkJsInjection() && !AdConfigHelper.isOmsdkClosed() && adData.isOmsdkEnabled()) {
                OmidScriptLoader loader = OmidScriptLoader.getInstance();
                String omsdkHtmlData = loader.injectScript(context, htmlData);
                if (TextUtils.isEmpty(omsdkHtmlData)) {
                    return htmlData;
                }
                return omsdkHtmlData;
            } else {
                Logger2.debug("HellaBannerView", "injectOmidJavascript stop for switch is closed");
                return htmlData;
            }
        } catch (Exception e) {
            Logger2.error("HellaBannerView", "injectOmidJavascript failed: " + e.getMessage());
            return htmlData;
        }
    }

    /**
     * onPageLoaded fires after each finished page. onUrlOpened fires for MRAID opens and for
     * navigations after the first page finish.
     */
    public interface BannerPageListener {

        void onPageLoaded(WebView view, String url);

        void onUrlOpened(String url);

    }
}
