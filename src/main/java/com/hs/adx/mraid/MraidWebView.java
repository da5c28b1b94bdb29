/*
 * A WebView for MRAID and playable ad HTML that applies its own settings when constructed, exposes
 * a JsBridge to page script as mraidJsBridge, and forwards page and game events to listeners.
 * registerJsBridge must run before setOnPlayableAdClick and setPlayableEndType, which do nothing
 * while the bridge is null, and the client listener must be set before registerJsBridge because
 * the WebViewClient is installed only when one exists. A gameStart event starts a one-second
 * main-thread timer that reports progress at 15, 30, 45 and 60 seconds and then stops;
 * onWebViewPause and onWebViewResume suspend and continue it. loadUrlWithData prefers a cached or
 * offline HTML file named after the URL's hash over the network.
 */
package com.hs.adx.mraid;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;

import java.io.File;

import app.download.CacheUtils;
import app.json.AdFunnelStats;
import app.support.ReportHelper;
import logging.Logger2;

/**
 * MraidWebView is a view designed to display MRAID html content.
 * JavaScript is enabled by default.
 */
public class MraidWebView extends WebView {
    /**
     * timerHandler and timerTask exist only from startTimer until stopTimer; timerRunning is true
     * while a tick is posted, and elapsedSeconds keeps counting across pause and resume and is not
     * reset by stopTimer.
     */
    private Handler timerHandler;
    private int elapsedSeconds;
    private volatile boolean timerRunning = false;
    private Runnable timerTask;

    private Context context;
    private JsBridge jsBridge;
    private GameStatusListener gameStatusListener;
    private WebClientListener clientListener;
    private AdData ad;

    public interface PlayableClickListener {
        void onClick();
    }

    public MraidWebView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MraidWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MraidWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from all three constructors, so each instance gets the same settings and a black
     * background before any page loads.
     */
    private void init(Context ctx) {
        this.context = ctx;
        // 配置WebView设置
        configureSettings();
        configureFileAccess();
        setBackgroundColor(ctx.getResources().getColor(R.color.hs_black));
    }
    /**
     * Ticks 15, 30 and 45 report stages 1 to 3 through reportProgress, which also posts the next
     * tick; other ticks below 60 post it directly, and tick 60 reports stage 4 and stops. For
     * example tick 30 reports 2 and posts tick 31, while a count already past 60 stops without
     * reporting.
     */
    private void onTimerTick() {
        elapsedSeconds++;
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MraidWebView", "#timeCount" + " pastTime=" + elapsedSeconds);
        }
        // 在第15、30、45、60秒上报试玩进度
        if (elapsedSeconds >= 60) {
            if (elapsedSeconds == 60) {
                AdFunnelStats.collectPlayableAdProgress(ad, 4);
            }
            stopTimer();
            return;
        }
        if (elapsedSeconds == 15) {
            reportProgress(1);
        } else if (elapsedSeconds == 30) {
            reportProgress(2);
        }else if (elapsedSeconds == 45) {
            reportProgress(3);
        } else {
            scheduleTick();
        }
    }

    private void scheduleTick() {
        if (timerHandler != null) {
            timerHandler.postDelayed(timerTask, 1000L);
        }
    }

    /**
     * Posts the first tick only when the timer is not already running.
     */
    private void startTimer() {
        timerHandler = new Handler(Looper.getMainLooper());
        timerTask = this::onTimerTick;
        if (timerHandler != null && !timerRunning) {
            scheduleTick();
            timerRunning = true;
        }
    }

    private void reportProgress(int event) {
        AdFunnelStats.collectPlayableAdProgress(ad, event);
        scheduleTick();
    }

    /**
     * Drops the handler after removing the pending tick, so onWebViewResume, which needs a
     * handler, cannot restart the timer afterwards.
     */
    public void stopTimer() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler = null;
            timerTask = null;
        }
        timerRunning = false;
    }
    public void configureSettings() {
        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSaveFormData(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE sends each load to the network instead of the HTTP cache; reuse of local
        // HTML is done by loadUrlWithData's file lookup instead.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Injects JavaScript to be executed within the WebView.
     *
     * @param javascript JavaScript to execute inside the WebView, without the "javascript:" prefix
     */
    public void injectJavaScript(String javascript) {
        Logger2.debug("MraidWebView", "Injecting Javascript into MRAID WebView:\n\t" + javascript);
        try {
            // Loading a javascript: URL runs the script in the current page without navigating; a
            // failure is logged and swallowed.
            String scriptUrl = "javascript:" + javascript;
            ReportHelper.reportShortEvent(this, scriptUrl, "com/hs/adx/mraid/MraidWebView", "injectJavaScript");
            loadUrl(scriptUrl);
        } catch (Exception e) {
            Logger2.debug("MraidWebView", "Injecting Javascript into MRAID WebView: e " + e);
        }
    }
    /**
     * Web view calls belong on the main thread, so other callers post the injection there; volume
     * 0 injects mraid.emit('audioVolumeChange',0).
     */
    public void onAudioVolumeChanged(final int volume) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            injectJavaScript("mraid.emit('audioVolumeChange',"
                    + volume
                    + ")");
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    injectJavaScript("mraid.emit('audioVolumeChange',"
                            + volume
                            + ")");
                }
            });
        }
    }

    /**
     * A clicked ad loading an android_asset URL loads it directly; otherwise a file named from
     * url.hashCode() is looked for under getCachePath, then under getCacheFolder, and the network
     * URL is used when neither exists or anything throws. For example a URL whose hashCode is
     * -1234 maps to -1234.html.
     */
    public void loadUrlWithData(String url) {
        Logger2.debug("MraidWebView", "#loadUrlWithData" + " url=" + url);
        if (TextUtils.isEmpty(url)) return;
        try {
            // 本地 asset 资源直接加载，不走缓存
            if (ad != null && ad.isClicked() && url.contains("android_asset")) {
                ReportHelper.reportShortEvent(this, url, "com/hs/adx/mraid/MraidWebView", "loadUrlWithData");
                loadUrl(url);
                return;
            }

            String fileName = url.hashCode() + ".html";
            Logger2.debug("MraidWebView", "#loadUrlWithData" + " fileName=" + fileName);
            File cacheFile = new File(CacheUtils.getCachePath(), fileName);
            if (cacheFile.exists()) {
                String cacheUrl = "file://" + cacheFile.getAbsolutePath();
                Logger2.debug("MraidWebView", "#loadUrlWithData file exist=" + cacheUrl);
                ReportHelper.reportShortEvent(this, cacheUrl, "com/hs/adx/mraid/MraidWebView", "loadUrlWithData");
                loadUrl(cacheUrl);
                return;
            }
            File offlineFile = new File(CacheUtils.getCacheFolder(), fileName);
            if (offlineFile.exists()) {
                String offlineUrl = "file://" + offlineFile.getAbsolutePath();
                Logger2.debug("MraidWebView", "#loadUrlWithOfflineData url=" + offlineUrl);
                ReportHelper.reportShortEvent(this, offlineUrl, "com/hs/adx/mraid/MraidWebView", "loadUrlWithData");
                loadUrl(offlineUrl);
                return;
            } else {
                Logger2.debug("MraidWebView", "#loadUrlWithData" + " with net url=" + url);
                ReportHelper.reportShortEvent(this, url, "com/hs/adx/mraid/MraidWebView", "loadUrlWithData");
                loadUrl(url);
                return;
            }
        } catch (Exception e) {
            Logger2.debug("MraidWebView", "#loadUrlWithData" + " exception=" + e.getMessage());
            ReportHelper.reportShortEvent(this, url, "com/hs/adx/mraid/MraidWebView", "loadUrlWithData");
            loadUrl(url);
            return;
        }
    }

    /**
     * Stops only the progress timer; the web view itself is not destroyed here.
     */
    public void release() {
        stopTimer();
    }

    private void configureFileAccess() {
        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        
        // file:// 页面中的脚本不可读取其他本地文件，也不可跨域访问
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Lets an https page load http subresources.
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    /**
     * Removes the pending tick but keeps handler, task and count, so onWebViewResume can continue
     * from the same second.
     */
    public void onWebViewPause() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MraidWebView", "onWebViewOnPause"+" isRunning=" + timerRunning + ", pastTime=" + elapsedSeconds);
        }
        if (timerRunning && timerHandler != null) {
            timerHandler.removeCallbacks(timerTask);
            timerRunning = false;
        }
    }

    public void onWebViewResume() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MraidWebView", "onWebViewOnResume"+" isRunning=" + timerRunning + ", pastTime=" + elapsedSeconds);
        }
        // Reposts only for a timer that was paused rather than stopped, since stopTimer clears the
        // handler, and that has ticked at least once.
        if (!timerRunning && timerHandler != null && elapsedSeconds > 0) {
            scheduleTick();
            timerRunning = true;
        }
    }


    /**
     * Stores the ad for the timer reports and attaches the bridge; an exception is logged and
     * leaves whatever was set before it.
     */
    public void registerJsBridge(final AdData ad) {
        try {
            this.ad = ad;
            jsBridge = new JsBridge(context, ad, new JsBridge.JsBridgeCallback() {
                @Override
                public void onGameEnd() {
                    if (gameStatusListener != null) {
                        gameStatusListener.onGameEnd();
                    }
                }
                @Override
                public void onGameStart() {
                    startTimer();
                }
                @Override
                public void onGameReady() {
                    // Ads passing isEightAd or isSevenAd forward readiness to the game listener;
                    // other ads with playable config get a starting volume instead, 0 when
                    // getGameVolDefault() is 0 and 100 otherwise. This may run on the TaskExecutor
                    // thread, which onAudioVolumeChanged handles by posting to the main thread.
                    if (AdTypeChecks.isEightAd(ad) || AdTypeChecks.isSevenAd(ad)) {
                        if (gameStatusListener != null) {
                            gameStatusListener.onGameReady();
                        }
                    } else if (ad.getPlayable() != null) {
                        int mute_style = ad.getPlayable().getGameVolDefault();
                        if (mute_style == 0) {
                            onAudioVolumeChanged(0);  //静音
                        } else {
                            onAudioVolumeChanged(100);  //非静音
                        }
                    }
                }
            });
            // Page script reaches the bridge as window.mraidJsBridge, and only its
            // @JavascriptInterface methods, event and open, are callable.
            addJavascriptInterface(jsBridge, "mraidJsBridge");
            if (clientListener == null) return;
            WebViewClient client = new WebViewClient() {
                @Override
                public void onPageFinished(@NonNull WebView view, @NonNull String url) {
                    Logger2.debug("MraidWebView", "onPageFinished: " + url);
                    if (clientListener != null) {
                        clientListener.onPageFinished2(view, url);
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, @Nullable Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger2.debug("MraidWebView", "onPageStarted" + " url: " + url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    Logger2.debug("MraidWebView", "onReceivedError: "+errorCode+",descri= "+description+",failingUrl="+failingUrl);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (clientListener != null) {
                        clientListener.onLoadError(view, errorCode,description,failingUrl);
                    }
                }

                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                    return super.onRenderProcessGone(view, detail);
                }

                @Override
                public boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull String url) {
                    Logger2.debug("MraidWebView", "shouldOverrideUrlLoading: " + url);
                    return false; // 不拦截，继续加载url
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Logger2.debug("MraidWebView", "onReceivedError" + ": " + error.getDescription() + ",error= " + error.getErrorCode() + ",request=" + request.getUrl() + "," + request.getMethod().toString());
                    super.onReceivedError(view, request, error);
                    if (clientListener != null) {
                        clientListener.onResourceError(view, request, error);
                    }
                }

            };
            MraidWebView mraidWebView = MraidWebView.this;
            mraidWebView.setWebViewClient(client);
            ReportHelper.reportWebViewEvent(mraidWebView, client, "com/hs/adx/mraid/MraidWebView", "registerJSBridge");
        } catch (Exception ex) {
            Logger2.debug("MraidWebView", "registerJSBridge"+" exception=" + ex.getMessage());
            return;
        }
    }

    public void setGameStatusListener(GameStatusListener listener) {
        gameStatusListener = listener;
    }

    public void setMraidWebViewClientListener(WebClientListener listener) {
        clientListener = listener;
    }

    /**
     * Has no effect until registerJsBridge has created the bridge; the wrapper also lets a null
     * listener pass when the page calls open.
     */
    public void setOnPlayableAdClick(PlayableClickListener listener) {
        if (jsBridge != null) {
            jsBridge.setClickListener(new JsBridge.ClickListener() {
                @Override
                public void onClick() {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
    }

    /**
     * Ignored before registerJsBridge; the bridge passes the gameStart time with this type to the
     * end statistic.
     */
    public void setPlayableEndType(int type) {
        if (jsBridge != null) {
            jsBridge.reportPlayableEndType(type);
        }
    }

    public interface GameStatusListener {
        void onGameEnd();
        void onGameReady();
    }

    public interface WebClientListener {
        void onPageFinished2(WebView view, String url);
        void onLoadError(WebView view, int errorCode, String description, String failingUrl);
        void onResourceError(WebView view, WebResourceRequest request, WebResourceError error);
    }
}
