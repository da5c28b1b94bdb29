/*
 * Loads a fixed signup page, passing the device's Android id as the deviceId query value. The only
 * page message it acts on is "close", and only while the activity is alive; synchronous messages
 * always get "". loadContent and setupViews add nothing, so the defaults from DefaultHsWebLayout
 * apply.
 */
package app.h5;

import android.app.Activity;
import android.webkit.WebView;

import app.support.ReportHelper;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

public class EmailHsWebLayout extends DefaultHsWebLayout {
    public EmailHsWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }

    @Override
    public String processJsMessage(String message) {
        return "";
    }

    @Override
    public void jsMessage(String message) {
        try {
            if (StringUtils.isEmpty(message)) {
                return;
            }

            JSONObject json = JsonUtils.parseJsonObject(message);
            if (json == null) {
                return;
            }
            String type = json.optString("type", "");

            if (this.isActivityAlive() && StringUtils.equals("close", type)) {
                this.closeLayout();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/EmailHsWebLayout", "jsMessage");

        }

    }

    /**
     * Builds the address from a fixed base plus the device id, so unlike ActivityHsWebLayout no
     * parameter is read and no empty-URL check applies.
     */
    @Override
    protected void openUrl() {
        WebView webView = this.getWebView2();
        String url = "https://events.example/events/#/blockActivitySignup?deviceId=" + DeviceInfoUtils.getAndroidId(activity);
        ReportHelper.reportShortEvent(webView, url, "org/cocos2dx/javascript/h5/EmailHsWebLayout", "openUrl");
        webView.loadUrl(url);
    }

    @Override
    protected void setupViews() {
    }
}
