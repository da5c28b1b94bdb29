/*
 * A full-screen activity that shows one URL in a web view with back, forward, refresh and close
 * buttons, and hands page navigations to AdClickHelper. launch stores the ad data in a static
 * field, puts the URL in the intent and starts the activity in a new task. onCreate then builds
 * the web view, wires the buttons and system back handling, and loads the URL, finishing at once
 * if the URL is empty. Each touch-down on the web view records its point and bumps a press count,
 * and shouldOverrideUrlLoading passes these with the static ad data to AdClickHelper. The
 * lifecycle methods pause, resume and finally tear down the web view and set l to null, which is
 * why the handlers check l before use.
 */
package com.hs.adx.interwebview;

import app.ads.fullscreen.AdClickHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.hs.ads.R;
import com.hs.adx.hella.internal.AdData;
import com.safedk.android.utils.Logger;

import ad.ui.ContextRegistry;
import ad.ui.ViewUtils;

import hs.ads.core.AdsSdk;

import app.support.ReportHelper;
import logging.Logger2;

public class InterWebViewActivity extends FragmentActivity {
    private WebView l;
    private ProgressBar progressBar;
    private View backButton;
    private View forwardButton;
    /**
     * Static so launch can hand the ad to the instance it starts without putting it in the intent;
     * each launch call overwrites it, so it holds the ad of the most recent launch.
     */
    private static AdData ad;
    /**
     * Counts ACTION_DOWN events on the web view for the life of this instance, is never reset, and
     * is sent to AdClickHelper on each intercepted navigation.
     */
    private int pressCount;
    /**
     * Last touch-down point in view pixels, truncated to int and sent as "x,y"; for example a tap
     * at (120.7, 340.2) is sent as "120,340".
     */
    private int lastY;
    private int lastX;
    /**
     * 初始化返回和前进按钮
     */
    private void initButtons() {
        // 配置返回按钮
        backButton = findViewById(R.id.btn_back);
        forwardButton = findViewById(R.id.btn_forward);
        backButton.setOnClickListener(this::onBackClick);

        forwardButton.setOnClickListener(this::onForwardClick);

        // Refresh and close are not kept in fields because their state never changes; only back
        // and forward are updated by updateNavButtons.
        View refreshBtn = findViewById(R.id.btn_refresh);
        refreshBtn.setOnClickListener(this::onRefreshClick);
        View closeBtn = findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(this::onCloseClick);
        
        // 初始化按钮状态
        updateNavButtons();
    }

    /**
     * Returns false without starting anything when the context is null, the URL is null or empty,
     * or starting the activity throws; true means the start request was issued.
     */
    public static boolean launch(Context ctx, String url, AdData ad){
        try {
            if (ctx == null) {
                Logger2.debug("InterWebViewActivity", "startActivity failed: context is null");
                return false;
            }
            if (url == null || url.isEmpty()) {
                Logger2.debug("InterWebViewActivity", "startActivity failed: url is null or empty");
                return false;
            }
            // Set before the intent is sent so the new instance can read it in showInterAd.
            InterWebViewActivity.ad = ad;
            Intent it = new Intent(ctx, InterWebViewActivity.class);
            it.putExtra("url", url);
            // NEW_TASK lets the start succeed when ctx is not an Activity, such as an application
            // context.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(ctx, it);
            return true;
        } catch (Exception e) {
            Logger2.debug("InterWebViewActivity", "startActivity failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 更新导航按钮状态
     */
    private void updateNavButtons() {
        // Returns early when the web view was not found or has already been destroyed and set to
        // null in onDestroy.
        if (l == null) return;
        
        if (backButton != null) {
            boolean canGoBack = l.canGoBack();
            boolean nowBackEnabled = canGoBack;
            Logger2.debug("InterWebViewActivity", "updateNavigationButtonStates canGoBack=" + nowBackEnabled);
            backButton.setEnabled(nowBackEnabled);
            // A disabled button is drawn at 40% opacity; on the first page canGoBack is false, so
            // back shows at alpha 0.4 and ignores clicks.
            backButton.setAlpha(nowBackEnabled ? 1.0f : 0.4f);
        }
        
        if (forwardButton != null) {
            boolean canGoForward = l.canGoForward();
            boolean nowForwardEnabled = canGoForward;
            Logger2.debug("InterWebViewActivity", "updateNavigationButtonStates canGoForward=" + nowForwardEnabled);
            forwardButton.setEnabled(nowForwardEnabled);
            forwardButton.setAlpha(nowForwardEnabled ? 1.0f : 0.4f);
        }
    }
    /**
     * The helper's result becomes the shouldOverrideUrlLoading result, so true stops the web view
     * from loading the URL itself; the touch point and press count give the helper the user's last
     * tap.
     */
    private boolean showInterAd(String url) {
        return AdClickHelper.handleInterWebViewInterceptUrl(this, l, ad, url, lastX + "," + lastY, pressCount, "inter_webView", new AdClickHelper.CloseCallback() {
            @Override
            public void onClose() {
                // The activity closes on the helper's close callback only when
                // ad.getWebInnerClose() returns 1; any other value keeps the page open.
                if (ad.getWebInnerClose() == 1) {
                    finish();
                }
            }
        });
    }
    /**
     * When the layout has no web view nothing is configured and no touch listener is attached; the
     * progress bar may still be null, so each use of it is checked.
     */
    private void initWebView() {
        l = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
        if (l != null) {
            WebSettings webSettings = l.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, before going to
            // the network.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setDatabaseEnabled(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            l.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowContentAccess(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // A fixed 100% text zoom keeps page text size independent of the system font-size
            // setting.
            webSettings.setTextZoom(100);
            webSettings.setMinimumFontSize(8);
            webSettings.setDefaultFontSize(16);
            webSettings.setStandardFontFamily("sans-serif");
            WebView webView = l;
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger2.info("InterWebViewActivity", "onPageFinished: " + url);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // new Handler() binds to the looper of the calling thread, the UI thread here,
                    // so the button refresh 2 ms later runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateNavButtons();
                        }
                    }, 2L);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    super.onPageStarted(view, url, bitmap);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Logger2.info("InterWebViewActivity", "页面加载错误onReceivedError: " + description);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Logger2.debug("InterWebViewActivity", "#shouldOverrideUrlLoading url=" + url);
                    try {
                        // Before the SDK is initialized or while no app context is registered,
                        // returning false lets the web view load the URL normally; an exception
                        // from the helper has the same effect.
                        if (!AdsSdk.isInitialized() || ContextRegistry.getAppContext() == null) {
                            return false;
                        }
                        return showInterAd(url);
                    } catch (Exception e) {
                        Logger2.info("InterWebViewActivity", "#shouldOverrideUrlLoading exception=" + e.getMessage());
                        return false;
                    }
                }
            };
            webView.setWebViewClient(webViewClient);
            ReportHelper.reportWebViewEvent(webView, webViewClient, "com/hs/adx/interwebview/InterWebViewActivity", "initWebView");
            l.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (progressBar != null) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            setTouchListener();
        }
    }

    /**
     * Only ACTION_DOWN is recorded, so one tap counts once however many move and up events follow;
     * returning false leaves the event unconsumed so the web view still scrolls and handles
     * clicks.
     */
    private boolean onWebViewTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            pressCount++;
        }
        return false;
    }


    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        if (l != null && l.canGoBack()) {
            l.goBack();
            updateNavButtons();
        }
    }
    
    /**
     * 前进按钮点击事件
     */
    private void onForwardClick(View v) {
        if (l != null && l.canGoForward()) {
            l.goForward();
            updateNavButtons();
        }
    }

    private void onRefreshClick(View view) {
        if (l != null) {
            Logger2.debug("InterWebViewActivity", "reload");
            l.reload();
        }
    }
    private void onCloseClick(View view) {
          finish();
    }

    /**
     * 注册返回键回调
     */
    private void registerBackCallback() {
        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started; back first walks the page history and finishes only when nothing is left to go
        // back to.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (l != null && l.canGoBack()) {
                    l.goBack();
                    updateNavButtons();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_full_screen_my_webview);
        // initWebView must run before initButtons so the first updateNavButtons call finds the web
        // view; the views are built before the URL is checked, so an empty URL still inflates them
        // before finish.
        initWebView();
        initButtons();
        registerBackCallback();
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Logger2.debug("InterWebViewActivity","url 为空，销毁当前页面！");
            finish();
            return;
        }
        if (l != null) {
            ReportHelper.reportShortEvent(l, url, "com/hs/adx/interwebview/InterWebViewActivity", "onCreate");
            l.loadUrl(url);
        }
        ViewUtils.hideVirtualButtons(getWindow());
    }

    @Override
    protected void onDestroy() {
        // Teardown order: blank the page, drop history and the cache including disk files, pause,
        // detach children, destroy, then null the field so later callbacks see no web view.
        if (l != null) {
            ReportHelper.reportFullEvent(l, null, "", "text/html", "utf-8", null, "com/hs/adx/interwebview/InterWebViewActivity", "onDestroy");
            l.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            l.clearHistory();
            l.clearCache(true);
            l.onPause();
            // pauseTimers in onPause stops JavaScript timers for every web view in the process, so
            // they are resumed here before this one is destroyed.
            l.resumeTimers();
            l.removeAllViews();
            l.destroy();
            l = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (l != null) {
            l.onPause();
            // pauseTimers is process-wide, so other web views also stop their JavaScript timers
            // until onResume or onDestroy resumes them.
            l.pauseTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (l != null) {
            l.onResume();
            l.resumeTimers();
        }
    }

    /**
     * Assumes l is set; initWebView calls this only inside its non-null branch.
     */
    public void setTouchListener() {
        l.setOnTouchListener((v, event) -> onWebViewTouch(v, event));
    }

    /**
     * Logs a marker line and starts the activity with the given context; a null intent is ignored,
     * and launch has already rejected a null context.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
