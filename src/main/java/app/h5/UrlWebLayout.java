package app.h5;

import android.app.Activity;
import android.webkit.WebView;

import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

/**
 * A page whose address comes in the launch param ({"url": …}); the page closes itself with the
 * message {"type":"close"}.
 */
abstract class UrlWebLayout extends DefaultHsWebLayout {

    UrlWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }

    /** The address to load, "" when there is none. */
    protected String getUrl() {
        JSONObject json = JsonUtils.parseJsonObject(jsonParam);
        return json == null ? "" : json.optString("url", "");
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected void openUrl() {
        String url = getUrl();
        if (StringUtils.isEmpty(url)) {
            showErrorView();
            return;
        }
        WebView webView = getWebView2();
        webView.loadUrl(url);
    }

    @Override
    public String processJsMessage(String message) {
        return "";
    }

    @Override
    public void jsMessage(String message) {
        try {
            JSONObject json = JsonUtils.parseJsonObject(message);
            if (json != null && isActivityAlive() && StringUtils.equals("close", json.optString("type", ""))) {
                closeLayout();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/UrlWebLayout", "jsMessage");
        }
    }
}
