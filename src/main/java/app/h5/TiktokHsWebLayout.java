/*
 * Adapts the shared H5 layout for one fixed event page. It reports load progress as
 * web_chennel_load_status with sts "0" on open, "1" on success, "-1" on error and "-2" when the
 * close button is tapped. Each URL the page navigates to is handed to an outside activity through
 * a view intent. Messages from the page of type reload and backToGame reload the view or close the
 * layout.
 */
package app.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.blockblast.vn.R;
import com.safedk.android.utils.Logger;

import app.support.ReportHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

public class TiktokHsWebLayout extends DefaultHsWebLayout {
    /**
     * Latches after the first key press, so web_back_click is tracked once per layout instance
     * while every press still reaches the parent.
     */
    private boolean backClicked = false;

    public TiktokHsWebLayout(Activity parentActivity, String param) {
        super(parentActivity, param);
    }

    // 通知：加载tiktok页面失败
    private void sendNetworkFailEvent() {
        trackEvent("web_channel_network_fail", new JSONObject());
    }

    // 通知web_chennel_load_status
    private void sendLoadStatus(String sts) {
        // Empty status strings are dropped rather than sent.
        if (StringUtils.isNotEmpty(sts)) {
            JsonBuilder2 builder = new JsonBuilder2();
            builder.putString("sts", sts);
            trackEvent("web_chennel_load_status", builder.getJson());
        }
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        sendLoadStatus("1");
    }

    @Override
    public void onLoadError() {
        super.onLoadError();
        sendLoadStatus("-1");
    }

    @Override
    public String processJsMessage(String message) {
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key code sets the latch, not only the back key.
        if (!backClicked) {
            backClicked = true;
            trackEvent("web_back_click", new JSONObject());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldOverrideUrl(boolean isRedirect, Uri requestURL) {
        try {
            // The URL is opened through an ACTION_VIEW intent, and true is returned even when
            // starting the activity failed and was only reported.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    requestURL);
            startContextActivity(getWebView2().getContext(), intent);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/TiktokHsWebLayout", "onRedirectUrl");
        }
        return true;
    }

    @Override
    public void jsMessage(String params) {
        JSONObject jsonObject = JsonUtils.parseJsonObject(params);
        if (jsonObject != null) {
            String type = jsonObject.optString("type", "");
            // reload shows the loading view before reloading; unknown types and unparsable
            // messages are ignored.
            if (StringUtils.isEqual(type, "reload")) {
                setViewVisibility(loadingView, View.VISIBLE);
                getWebView2().reload();
            } else if (StringUtils.isEqual(type, "backToGame")) {
                closeLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hs_h5_close) {
            // The status is sent before the parent's click handling runs.
            sendLoadStatus("-2");
        }
        super.onClick(v);
    }

    @Override
    protected void setupViews() {
        try {
            // Only installs the chrome client; if that fails, it is reported and the layout goes
            // on without it.
            getWebView2().setWebChromeClient(new H5WebChromeClient());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/TiktokHsWebLayout", "loadLayoutAfter");
        }
    }

    @Override
    protected void openUrl() {
        // Status "0" marks the start of loading, before the fixed page address is reported and
        // loaded.
        sendLoadStatus("0");
        WebView webView = getWebView2();
        String strUrl = "https://events.example/events/#/test";
        ReportHelper.reportShortEvent(webView, strUrl, "org/cocos2dx/javascript/h5/TiktokHsWebLayout", "openUrl");
        webView.loadUrl(strUrl);
    }

    @Override
    public void showErrorView() {
        // The network-fail event goes out before the parent draws its error view.
        sendNetworkFailEvent();
        super.showErrorView();
    }

    /**
     * Returns quietly for a null intent; the context is used without a check, so it must be
     * non-null whenever an intent is given.
     */
    public static void startContextActivity(final Context context, final Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
