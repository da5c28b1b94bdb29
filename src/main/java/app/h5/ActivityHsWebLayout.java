/*
 * Loads the page named by the "url" key of the JSON parameter and answers calls from the page.
 * processJsMessage returns values at once: the device id, the package name, or "" after starting
 * invite-link generation, whose result comes back later through callJs("getInviteURL", ...).
 * jsMessage handles "close", "goBack" and "openAppOrBrowser". setupViews hides the back button and
 * the close area, and fixes text zoom at 100.
 */
package app.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.support.ReportHelper;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.safedk.android.utils.Logger;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

public class ActivityHsWebLayout extends DefaultHsWebLayout {
    /**
     * Set by parseUrlFromParam during loadContent; showLayout calls loadContent before openUrl, so
     * it is ready when openUrl reads it.
     */
    private String url;
    public ActivityHsWebLayout(Activity activity, String jsonParam) {
        super(activity, jsonParam);
    }

    /**
     * Returns silently, without calling back into JS, if any of the three ids is empty. A
     * successful call answers later on the listener. A thrown exception calls getInviteURL with no
     * argument, because callJs drops null data.
     */
    private void generateInviteUrl(JSONObject json) {
        try {
            String actId = json.optString("act_id");
            String webActId = json.optString("web_activities_id");
            String group = json.optString("web_marketing_group");
            if (StringUtils.isEmpty(actId)) {
                return;
            }
            if (StringUtils.isEmpty(webActId)) {
                return;
            }
            if (StringUtils.isEmpty(group)) {
                return;
            }
            AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_ID");

            LinkGenerator generator = ShareInviteHelper.generateInviteUrl(activity);
            generator.addParameter("deep_link_value", "share_invite");
            generator.addParameter("deep_link_sub1", actId);
            generator.addParameter("deep_link_sub2", DeviceInfoUtils.getAndroidId(DemokApplication.appContext));
            generator.addParameter("deep_link_sub3", webActId);
            generator.addParameter("deep_link_sub4", group);
            LinkGenerator.ResponseListener listener = new LinkGenerator.ResponseListener() {
                @Override
                public void onResponse(String link) {
                    callJs("getInviteURL", link);
                }

                @Override
                public void onResponseError(String error) {
                    callJs("getInviteURL", null);
                }
            };

            generator.generateLink(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/ActivityHsWebLayout", "generateInviteURL");

            callJs("getInviteURL", null);
        }
    }

    /**
     * Steps back in web history when possible; otherwise, or with no WebView, closes the page.
     */
    private void goBackOrClose() {
        WebView webView = getWebView2();
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                this.closeLayout();
            }
        } else {
            this.closeLayout();
        }
    }

    /**
     * The field is set even when the value is empty, and a missing key gives "", so openUrl then
     * shows the error view.
     */
    private void parseUrlFromParam() {
        try {
            if (StringUtils.isEmpty(this.jsonParam)) {
                return;
            }

            JSONObject json = JsonUtils.parseJsonObject(jsonParam);
            if (json == null) {
                return;
            }

            String url = json.optString("url", "");
            this.url = url;
            if (StringUtils.isEmpty(url)) {
                return;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/ActivityHsWebLayout", "parseUrlFromParam");
        }

    }

    @Override
    protected void loadContent() {
        this.parseUrlFromParam();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * Runs from the base constructor after the stubs are inflated, and needs the WebView and web
     * container that initWebStub created.
     */
    @Override
    protected void setupViews() {
        getWebView2().getSettings().setTextZoom(100);;
        getWebView2().setBackgroundColor(ContextCompat.getColor(activity, com.blockblast.vn.R.color.default_web_background));
        if (this.backButton != null) {
            this.backButton.setVisibility(View.GONE);
        }
        RelativeLayout closeLayout = this.webContainer.findViewById(com.blockblast.vn.R.id.hs_h5_close);
        if (closeLayout != null) {
            closeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty url shows the error view and its auto-close countdown instead of loading.
     */
    @Override
    protected void openUrl() {
        if (StringUtils.isEmpty(this.url)) {
            this.showErrorView();
            return;
        }
        WebView webView = this.getWebView2();
        String url = this.url;
        ReportHelper.reportShortEvent(webView, url, "org/cocos2dx/javascript/h5/ActivityHsWebLayout", "openUrl");
        webView.loadUrl(url);
    }

    /**
     * First asks the given package to open the link. If no activity handles it, it retries with
     * BROWSABLE and no package so a browser can take it, and any failure there is ignored. Other
     * exceptions from the first attempt reach the caller's catch.
     */
    public void openAppOrBrowser(String url, String packageName) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setPackage(packageName);
            startActivitySafely(activity, intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivitySafely(activity, intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Answers "" for an empty or unparsable message, a dead activity or an unknown type.
     * "generateInviteURL" falls through to the default and also returns "", since its link is
     * delivered later through callJs.
     */
    @Override
    public String processJsMessage(String message) {
        try {
            if (StringUtils.isEmpty(message)) {
                return "";
            }

            JSONObject json = JsonUtils.parseJsonObject(message);
            if (json == null) {
                return "";
            }

            if (!this.isActivityAlive()) {
                return "";
            }
            String type = json.optString("type", "");
            switch (type) {
                case "getDeviceId":
                    return DeviceInfoUtils.getAndroidId(DemokApplication.appContext);
                case "getPackageName": {
                    return DemokApplication.appContext.getPackageName();
                }
                case "generateInviteURL": {
                    generateInviteUrl(json);
                }
                default:
                    return "";
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/ActivityHsWebLayout", "processJsMessage");
        }

        return "";
    }

    /**
     * Actions run only while the activity is alive. "openAppOrBrowser" needs a non-empty url,
     * while packageName may be empty.
     */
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

            if (!this.isActivityAlive()) {
                return;
            }
            String type = json.optString("type", "");
            switch (type) {
                case "close":
                    this.closeLayout();
                    break;
                case "goBack":
                    this.goBackOrClose();
                    break;
                case "openAppOrBrowser":
                    String url = json.optString("url", "");
                    String packageName = json.optString("packageName", "");
                    if (StringUtils.isNotEmpty(url)) {
                        this.openAppOrBrowser(url, packageName);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/ActivityHsWebLayout", "jsMessage");
        }

    }


    /**
     * Ignores a null intent but does not catch start failures, so openAppOrBrowser can react to
     * ActivityNotFoundException.
     */
    public static void startActivitySafely(Activity activity , Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");

        if(intent == null){
            return;
        }

        activity.startActivity(intent);

    }

}
