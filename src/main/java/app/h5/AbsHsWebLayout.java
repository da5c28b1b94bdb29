/*
 * Base for a full-activity H5 page. The constructor inflates the hsh5 layout and gives its
 * loading, web and error ViewStubs to subclass hooks in that order, then calls setupViews.
 * showLayout calls loadContent and then openUrl when the network is available, and shows the error
 * view when it is not. Load callbacks switch the loading and error views unless the page is closed
 * or dismissed. closeLayout marks the page closed and finishes the activity, and onActivityDestroy
 * drops the view and activity references.
 */
package app.h5;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import network.NetworkUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class AbsHsWebLayout implements H5WebLayoutCallback, View.OnClickListener,
        H5WebViewClient.PageListener {
    protected Activity activity;
    protected String jsonParam;
    protected boolean closed = false;
    /**
     * Checked together with closed to suppress load callbacks.
     */
    protected boolean dismissed = false;
    private View layoutView;
    protected View loadingView = null;
    protected View webContainer = null;
    protected View errorView = null;
    protected String distinctId = "";
    protected String channel = "";

    /**
     * The hooks run inside this constructor, before subclass field initializers run, so a subclass
     * field with an initializer is not yet set inside them.
     */
    public AbsHsWebLayout(Activity activity, String jsonParam) {
        this.activity = activity;
        this.jsonParam = jsonParam;
        initView();
        setupViews();
        // Assigned after the hooks, so during them distinctId and channel still hold "".
        String id = GlDataManager.thinking.distinctId();
        distinctId = id == null ? "" : id;
        String channel = DeviceInfoUtils.getAppPackageName(activity);
        this.channel = channel == null ? "" : channel;
    }
    /**
     * If any step fails, it sets layoutView to null, reports a catch event with code "1040" and
     * closes the page.
     */
    private void initView() {
        try {
            layoutView = LayoutInflater.from(activity).inflate(
                    com.blockblast.vn.R.layout.hsh5, null
            );

            ViewStub loadingStub = layoutView.findViewById(com.blockblast.vn.R.id.stub_hsh5_loading);
            this.initLoadingStub(loadingStub);

            // Loading must be inflated before the web stub, because DefaultHsWebLayout.initWebStub
            // reads loadingView.
            ViewStub webStub = layoutView.findViewById(com.blockblast.vn.R.id.stub_hsh5_webview);
            this.initWebStub(webStub);

            ViewStub errorStub = layoutView.findViewById(com.blockblast.vn.R.id.stub_hsh5_error);
            this.initErrorStub(errorStub);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/AbsHsWebLayout", "initView");
            layoutView = null;
            JsonBuilder2 data = new JsonBuilder2();
            data.putString("s_stage", "hsh5");
            data.putString("s_catch_msg", e.toString());
            data.putString("s_catch_code", "1040");
            GlDataManager.thinking.eventTracking(
                    "s_app_listener_catch", data.getJson()
            );
            this.closeLayout();
        }

    }
    /**
     * 加载布局里的内容
     */
    protected abstract void loadContent();

    /**
     * 初始化加载stub布局
     */
    protected abstract void initLoadingStub(ViewStub loadingStub);

    /**
     * 初始化Web布局
     */
    protected abstract void initWebStub(ViewStub webStub);

    /**
     * 初始化error布局
     */
    protected abstract void initErrorStub(ViewStub errorStub);

    /**
     * 初始化View
     */
    protected abstract void setupViews();


    /**
     * Hides the loading and error views, unless the page was closed or dismissed before the load
     * finished.
     */
    @Override
    public void onLoadSuccess() {

        try {
            if (closed) {
                return;
            }
            if (dismissed) {
                return;
            }

            showWebSuccessView();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/AbsHsWebLayout", "onWebSuccessful");
        }

    }

    /**
     * Shows the error view, with the same closed and dismissed guards as onLoadSuccess.
     */
    @Override
    public void onLoadError() {
        try {
            if (closed) {
                return;
            }
            if (dismissed) {
                return;
            }

            showErrorView();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/AbsHsWebLayout", "onWebFail");
        }

    }

    /**
     * Returns the inflated root layout, not the WebView; subclasses reach the WebView through
     * getWebView2.
     */
    @Override
    public View getWebView() {
        return layoutView;
    }

    /**
     * The back key closes the whole page instead of going back in web history; returning true
     * consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeLayout();
                return true;
            }
        }
        return false;

    }

    /**
     * Every failure is reported as a catch event with code "1040", and the page is then closed.
     */
    @Override
    public void showLayout() {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                loadContent();
                openUrl();
            } else {
                showErrorView();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/AbsHsWebLayout", "showLayout");
            JsonBuilder2 data = new JsonBuilder2();
            data.putString("s_stage", "hsh5");
            data.putString("s_catch_msg", e.toString());
            data.putString("s_catch_code", "1040");
            GlDataManager.thinking.eventTracking(
                    "s_app_listener_catch", data.getJson()
            );

            this.closeLayout();
        }

    }

    protected abstract void openUrl();

    @Override
    public void onPageStart() {

    }

    @Override
    public boolean shouldOverrideUrl(boolean flag, Uri uri) {
        return false;
    }

    @Override
    public void onPageEnd() {
    }

    /**
     * Clears references so the layout no longer holds the activity or its views; later calls find
     * activity null and treat it as not alive.
     */
    @Override
    public void onActivityDestroy() {
        // 释放内存
        this.jsonParam = null;
        this.errorView = null;
        this.loadingView = null;
        this.webContainer = null;
        this.layoutView = null;
        this.activity = null;
    }


    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * closed is set even when the activity is already finishing, so load callbacks and trackEvent
     * ignore everything after this call.
     */
    protected void closeLayout() {
        closed = true;
        if (isActivityAlive()) {
            activity.finish();
        }
    }


    /**
     * False once the activity is null, finishing or destroyed; most UI actions check this first.
     */
    protected boolean isActivityAlive() {
        return (activity != null && !activity.isFinishing()) && !activity.isDestroyed();
    }
    /**
     * Hides the loading and error views without touching the web container, which stays as
     * inflated.
     */
    public void showWebSuccessView() {
        if (!isActivityAlive()) {
            return;
        }
        setViewVisibility(loadingView, View.GONE);
        setViewVisibility(errorView, View.GONE);
    }

    /**
     * Unlike the success path, this does not check whether the activity is alive.
     */
    public void showErrorView() {
        setViewVisibility(loadingView, View.GONE);
        setViewVisibility(errorView, View.VISIBLE);
    }

    /**
     * Sends nothing after close and skips events with an empty name; an exception is reported, not
     * thrown.
     */
    public void trackEvent(String eventName, JSONObject json) {
        try {
            if (closed) {
                new StringBuilder().append("WebBase : trackEvent return : eventName = ").append(eventName).append(" ; json = ").append(json.toString());

                return;
            }
            if (StringUtils.isNotEmpty(eventName)) {

                GlDataManager.thinking.eventTracking(eventName, json);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/AbsHsWebLayout", "trackEvent");

            e.toString();
        }
    }

}
