/*
 * Standard views for the H5 page. It inflates loading, web and error layouts, wires their close
 * buttons, and sets up a JavaScript-enabled WebView that exposes the activity to page script as
 * "hsh5Message". Showing the error view starts a six-second countdown that finishes the activity.
 * callJs and sendInfoToJs escape their text into a single-quoted JS string and post the call to
 * the WebView. onActivityDestroy cancels the timer and destroys the WebView before the base clears
 * its references.
 */
package app.h5;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.ReportHelper;

import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class DefaultHsWebLayout extends AbsHsWebLayout {
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private WebView webView;
    private TextView errorText;
    private CountDownTimer countdownTimer;
    /**
     * Takes one %d for the seconds left. Its initializer runs after the base constructor's hooks,
     * so it is unset while they run.
     */
    private String countdownFormat = "It appears that you might be experiencing some network connectivity issues.\n Please try switching to a Wi-Fi connection or reconnecting to your network to re-enter the page and participate in the LUCKY EVENT!\n This page will automatically close in (%d) seconds. Thanks for your patience and we look forward to having you back!";

    /**
     * Set in initWebStub; its clicks reach onClick, which has no branch for its id.
     */
    protected ImageView backButton;

    public DefaultHsWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }

    /**
     * Ignores the script's return value because no result callback is given.
     */
    private void evaluateJs(String js) {
        this.webView.evaluateJavascript(js, null);
    }

    /**
     * 倒计时是 6 秒，结束后关闭页面。
     */
    private void startCountdown(Activity activity, TextView tv) {
        // Integer division truncates, so a tick with 4998 ms remaining shows 4.
        countdownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondsLeft = (int) (millisUntilFinished / 1000);
                new StringBuilder().append("DefaultWebBase : startCountdown : ").append(secondsLeft);

                if (isActivityAlive() && tv != null) {
                    String fmt = String.format(countdownFormat, secondsLeft);

                    new StringBuilder().append("DefaultWebBase : startCountdown channel: ").append(secondsLeft);

                    tv.setText(fmt);
                }
            }

            @Override
            public void onFinish() {
                // Finishes the activity directly rather than through closeLayout, so closed is not
                // set by the timeout.
                if (isActivityAlive()) {
                    activity.finish();
                }
            }
        }.start();
    }

    /**
     * Backslashes are escaped before quotes so the added escapes are not doubled. For example,
     * type getInviteURL with data it's gives javascript:getInviteURL('it\'s'). Empty or null data
     * calls the function with no argument.
     */
    protected void callJs(String type, String data) {
        try {
            final String js;
            if (StringUtils.isEmpty(data)) {
                js = "javascript:" + type + "()";
            } else {
                js = "javascript:" + type + "('" + data.replace("\\", "\\\\").replace("'", "\\'") + "')";
            }
            this.webView.post(() -> evaluateJs(js));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/DefaultHsWebLayout", "callJs");
        }
    }

    public WebView getWebView2() {
        return this.webView;
    }
    /**
     * Wraps the JSON text as the single string argument of nativeMessage, escaped the same way as
     * callJs.
     */
    protected void sendInfoToJs(JSONObject jsonObject) {
        try {
            final String js = "javascript:nativeMessage('" + jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'") + "')";
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/DefaultHsWebLayout", "sendInfo2Js");
        }
    }


    @Override
    protected void loadContent() {

    }


    /**
     * Both close controls, on the loading view and on the error view, finish the page.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.blockblast.vn.R.id.hs_h5_close) {
            this.closeLayout();
        } else if (id == com.blockblast.vn.R.id.hs_h5_close_fail) {
            this.closeLayout();
        }
    }

    /**
     * The error view starts hidden; errorText is where the countdown message is written.
     */
    @Override
    protected void initErrorStub(ViewStub errorStub) {
        if (errorStub == null) {
            return;
        }
        errorStub.setLayoutResource(com.blockblast.vn.R.layout.hsh5_error);
        errorView = errorStub.inflate();
        errorView.setVisibility(View.GONE);
        errorLayout = errorView.findViewById(com.blockblast.vn.R.id.hs_h5_close_fail);
        errorLayout.setOnClickListener(this);

        errorText = errorView.findViewById(com.blockblast.vn.R.id.hs_h5_error_txt);

    }

    /**
     * The loading view starts visible and is hidden once the page loads or fails.
     */
    @Override
    protected void initLoadingStub(ViewStub loadingStub) {
        if (loadingStub == null) {
            return;
        }
        loadingStub.setLayoutResource(com.blockblast.vn.R.layout.hsh5_loading);
        loadingView = loadingStub.inflate();
        loadingView.setVisibility(View.VISIBLE);
        loadingLayout = loadingView.findViewById(com.blockblast.vn.R.id.hs_h5_close);
        loadingLayout.setOnClickListener(this);
    }

    /**
     * Reads loadingView for the spinner, so if the loading stub was missing this throws and
     * initView closes the page.
     */
    @Override
    protected void initWebStub(ViewStub webStub) {
        if (webStub != null) {
            webStub.setLayoutResource(com.blockblast.vn.R.layout.hsh5_webview);
            webContainer = webStub.inflate();

            // 加载网页的webview
            webView = webContainer.findViewById(com.blockblast.vn.R.id.hs_h5_webview);

            backButton = webContainer.findViewById(com.blockblast.vn.R.id.img_back);
            backButton.setOnClickListener(this);

            ImageView imageView = loadingView.findViewById(com.blockblast.vn.R.id.hs_h5_pbar_loading);
            imageView.startAnimation(AnimationUtils.loadAnimation(activity, com.blockblast.vn.R.anim.hs_h5_loading_anim));

            H5WebViewClient client = new H5WebViewClient(this);
            WebView view = webView;
            view.setWebViewClient(client);
            ReportHelper.reportWebViewEvent(view, client, "org/cocos2dx/javascript/h5/DefaultHsWebLayout", "loadLayoutWebview");

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setAlpha(1);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            // Page scripts can call the hosting activity's JavaScript-annotated methods under the
            // name hsh5Message; this is how jsMessage and processJsMessage are reached.
            webView.addJavascriptInterface(activity, "hsh5Message");
        }
    }

    /**
     * The countdown starts after the base shows the error view; a failure to start it is only
     * reported.
     */
    @Override
    public void showErrorView() {
        super.showErrorView();
        try {
            this.startCountdown(activity, errorText);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/DefaultHsWebLayout", "showErrorView");
        }
    }

    /**
     * Cancelling first keeps the timer from finishing the activity after teardown. The WebView is
     * removed from its parent before it is destroyed, and the base is called last to clear the
     * shared references.
     */
    @Override
    public void onActivityDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // 释放内存
        this.loadingLayout = null;
        this.errorLayout = null;
        this.errorText = null;
        try {
            // 从父布局移除并销毁 WebView
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView.removeAllViews();

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/DefaultHsWebLayout", "onActivityDestroy");
        }
        this.webView = null;
        super.onActivityDestroy();
    }
}
