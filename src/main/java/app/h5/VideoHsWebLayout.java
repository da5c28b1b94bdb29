/*
 * Shows a video page whose address comes from the url field of the layout's JSON parameter.
 * loadContent parses that parameter into the url field, and openUrl relies on that to load the
 * page or show the error view when it is empty. Page messages goBack and close step back through
 * history or close the layout. The close button is shown and closes directly, while the back
 * button is hidden.
 */
package app.h5;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.blockblast.vn.R;

import app.support.ReportHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

/**
 * 处理视频播放页逻辑
 */
public class VideoHsWebLayout extends DefaultHsWebLayout {

    /**
     * Filled by parseUrlFromParam; it stays unset or empty when the parameter is missing or has no
     * url, and openUrl then shows the error view.
     */
    private String url;

    public VideoHsWebLayout(Activity parentActivity, String param) {
        super(parentActivity, param);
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
            // Messages that arrive after the activity is gone are dropped before any navigation.
            if (!isActivityAlive()) {
                return;
            }
            String type = json.optString("type", "");
            // Unknown types fall through the switch with no action.
            switch (type) {
                case "goBack":
                    goBackOrClose();
                    break;
                case "close":
                    closeLayout();
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/VideoHsWebLayout", "jsMessage");
        }
    }

    /**
     * Steps back in page history when possible and otherwise closes; a null WebView also closes.
     */
    private void goBackOrClose() {
        if (getWebView2() != null) {
            if (getWebView2().canGoBack()) {
                getWebView2().goBack();
            } else {
                closeLayout();
            }
        } else {
            closeLayout();
        }
    }


    @Override
    protected void loadContent() {
        parseUrlFromParam();
    }

    private void parseUrlFromParam() {
        try {
            if (StringUtils.isEmpty(jsonParam)) {
                return;
            }
            JSONObject json = JsonUtils.parseJsonObject(jsonParam);
            if (json == null) {
                return;
            }
            // optString with a default gives an empty string, not null, when url is absent.
            url = json.optString("url", "");
            if (StringUtils.isEmpty(url)) {
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/VideoHsWebLayout", "parseUrlFromParam");
        }
    }

    @Override
    public void onClick(View v) {
        // Close is handled here without calling super, so the parent never sees this click; other
        // views go to the parent.
        if (v.getId() == R.id.hs_h5_close) {
            closeLayout();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void setupViews() {
        // Fixing text zoom at 100 percent stops the system font scale from resizing the page.
        getWebView2().getSettings().setTextZoom(100);
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        // Shows the close view and sends its clicks to this layout's onClick.
        View closeBtn = (RelativeLayout) webContainer.findViewById(R.id.hs_h5_close);
        if (closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this);
        }
    }


    @Override
    protected void openUrl() {
        if (StringUtils.isEmpty(url)) {
            showErrorView();
            return;
        }
        WebView webView = getWebView2();
        String strUrl = url;
        ReportHelper.reportShortEvent(webView, strUrl, "org/cocos2dx/javascript/h5/VideoHsWebLayout", "openUrl");
        webView.loadUrl(strUrl);
    }
}
