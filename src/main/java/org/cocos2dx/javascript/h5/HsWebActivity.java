/*
 * Hosts a full-screen web page and exposes bridge methods that the page's scripts call back into.
 * The page handler is picked from the launching intent's "type" extra. onCreate runs handleData to
 * build one H5WebLayoutCallback, then shows its WebView, or closes at once when no layout or no
 * WebView was produced. After that, script messages, key presses, new intents and destruction are
 * forwarded to that one layout object, while tracking calls go straight to the analytics manager.
 * The log id and the two marketing fields are shared state that getCommonNativeInfo reports back
 * to the page.
 */
package org.cocos2dx.javascript.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.JavascriptInterface;

import diagnostics2.ExceptionReporter;

import app.h5.ActivityHsWebLayout;
import app.h5.EmailHsWebLayout;
import app.h5.H5GameWebLayout;
import app.h5.H5NativeAction;
import app.h5.H5WebLayoutCallback;
import app.h5.MarketingWebLayout;
import app.h5.QuestionWebLayout;
import app.h5.TiktokHsWebLayout;
import app.h5.VideoHsWebLayout;

import app.locale.LanguageManager;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HsWebActivity extends Activity {
    /**
     * The single page handler for this activity's lifetime. Null means no supported type was given
     * or setup failed, and every bridge and lifecycle method checks it before delegating.
     */
    private H5WebLayoutCallback webPage;

    /**
     * Empty until the marketingJson branch or getLogId creates one, and reset to empty in
     * onDestroy.
     */
    private String logId = ""; // logId成员变量
    /**
     * Only the marketingJson branch fills this and gameType; otherwise both reach the page as
     * empty strings.
     */
    private String luckyEventRedType = ""; // 幸运红事件
    private String gameType = ""; // 游戏类型
    /**
     * 处理传过来的数据
     */
    private void handleData() {
        // Every failure here is reported and swallowed, leaving webPage null so that onCreate
        // closes the activity.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return;
            }
            // The type extra picks the layout. A null intent, an unmatched type or the forum type
            // all leave webPage null.
            String actionType = intent.getStringExtra("type");
            String param = intent.getStringExtra("param");
            if (StringUtils.isEqual(actionType, H5NativeAction.getUserEmail.name())) {
                // 邮件类型
                webPage = new EmailHsWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.forum.name())) {
                // 论坛类型不处理

            } else if (StringUtils.isEqual(actionType, H5NativeAction.playTiktok.name())) {
                // TikTok
                webPage = new TiktokHsWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.marketing.name())) {
                // 折扣满减等
                webPage = new MarketingWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.marketingJson.name())) {
                // 折扣满减等
                generateLogId();
                // The log id is created before parsing, so it exists even when param is not valid
                // JSON. For param {"h5version":"v2","gametype":"slots"}, the layout receives "v2",
                // gameType becomes "slots" and luckyEventRedType stays empty. Invalid JSON is
                // reported by the inner catch and webPage stays null.
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    String luckyEventRedType = jsonObject.optString("luckyeventredtype", "");
                    String gameType = jsonObject.optString("gametype", "");
                    String h5version = jsonObject.optString("h5version", "");
                    // Stored on the activity so that getCommonNativeInfo can return them to the
                    // page later.
                    this.luckyEventRedType = luckyEventRedType;
                    this.gameType = gameType;
                    webPage = new MarketingWebLayout(this, h5version);

                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "handleData");
                }
            } else if (StringUtils.isEqual(actionType, H5NativeAction.question.name())) {
                // 调查问卷
                webPage = new QuestionWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.h5game.name())) {
                // H5小游戏
                webPage = new H5GameWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.commonInfo.name())) {
                // 公共信息
                webPage = new ActivityHsWebLayout(this, param);
            } else if (StringUtils.isEqual(actionType, H5NativeAction.openWebView.name())) {
                // 打开网页
                webPage = new VideoHsWebLayout(this, param);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "handleData");
        }
    }

    /**
     * Joins a random UUID and the current epoch milliseconds with a dash, so each call gives a new
     * id.
     */
    private void generateLogId() {
        logId = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
    }

    /**
     * Creates the id lazily, so a page opened without marketingJson still gets one on its first
     * request. The same id is returned until onDestroy clears it.
     */
    public String getLogId() {
        if (StringUtils.isEmpty(logId)) {
            generateLogId();
        }
        return logId;
    }


    /**
     * Runs on a WebView bridge thread when page script calls it. Returns a JSON string with the
     * package name, device language, Android ID, log id and the two marketing fields. A
     * JSONException keeps the keys already put and still returns them.
     */
    @JavascriptInterface
    public String getCommonNativeInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("package_name", DemokApplication.appContext.getPackageName());
            json.put("local_language", LanguageManager.getDeviceLanguage());
            json.put("device_id", DeviceInfoUtils.getAndroidId(DemokApplication.appContext));
            json.put("log_id", getLogId());
            json.put("luckyeventredtype", luckyEventRedType);
            json.put("gametype", gameType);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "getCommonNativeInfo");
        }
        return json.toString();
    }

    /**
     * Bridge calls arrive off the UI thread, so the message is posted to the UI thread before the
     * layout handles it. When webPage is null the message is dropped.
     */
    @JavascriptInterface
    public void jsMessage(final String message) {
        if (webPage != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webPage.jsMessage(message);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity$1", "run");
                    }
                }
            });
        }
    }

    /**
     * Unlike jsMessage, this runs the layout on the calling bridge thread so the answer can be
     * returned synchronously. A null answer, a missing layout or an exception all yield an empty
     * string.
     */
    @JavascriptInterface
    public String jsMessageWithResponse(String message) {
        String response = "";
        if (webPage != null) {
            try {
                response = webPage.processJsMessage(message);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "jsMessageWithResponse");
            }
        }
        return response != null ? response : "";
    }

    /**
     * Parses the message into a JSON object and sends it with the event name to the event tracker.
     * Calls made while no layout exists are ignored.
     */
    @JavascriptInterface
    public void jsTrack(String event, String message) {
        try {
            if (webPage == null) {
                return;
            }

            JSONObject data = JsonUtils.parseJsonObject(message);
            GlDataManager.thinking.eventTracking(event, data);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "jsTrack");
        }
    }

    /**
     * Same flow as jsTrack, but sends through GlDataManager.hsTrack instead of the event tracker.
     */
    @JavascriptInterface
    public void jsTrackShucang(String event, String message) {
        try {
            if (webPage == null) {
                return;
            }

            JSONObject data = JsonUtils.parseJsonObject(message);
            GlDataManager.hsTrack(event, data);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "jsTrackShucang");
        }
    }

    /**
     * Same flow as jsTrack, but uses the tracker's theventTracking method.
     */
    @JavascriptInterface
    public void jsTrackShushu(String event, String message) {
        try {
            if (webPage == null) {
                return;
            }

            JSONObject data = JsonUtils.parseJsonObject(message);
            GlDataManager.thinking.theventTracking(event, data);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "jsTrackShushu");
        }
    }

    /**
     * The no-title feature is requested before any content view is set, as Android requires.
     * closeBanner runs only once a layout's WebView is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        handleData();
        if (webPage == null || webPage.getWebView() == null) {
            finish();
        } else {
            setContentView(webPage.getWebView());
            webPage.showLayout();
            AppActivity.closeBanner();
        }
    }

    /**
     * The layout's teardown is wrapped so that a failure there still lets the fields be cleared
     * and super.onDestroy run. After this, bridge calls that check webPage do nothing.
     */
    @Override
    protected void onDestroy() {
        try {
            if (webPage != null) {
                webPage.onActivityDestroy();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/h5/HsWebActivity", "onDestroy");
        }
        webPage = null;
        logId = "";
        super.onDestroy();
    }

    /**
     * With a layout present, every key press goes to it and its return value is used as is, so
     * back-key handling is up to the layout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webPage == null) {
            return super.onKeyDown(keyCode, event);
        } else {
            return webPage.onKeyDown(keyCode, event);
        }
    }

    /**
     * The existing layout is kept and handleData is not rerun. Only a MarketingWebLayout receives
     * the new intent, as an auth response.
     */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (webPage != null) {
            if (webPage instanceof MarketingWebLayout) {
                ((MarketingWebLayout) webPage).handleAuthResponse(newIntent);
            }
        }
    }

    /**
     * Passes each touch to the touch-detection utility before normal dispatch, and returns the
     * dispatch result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", ev);
        return super.dispatchTouchEvent(ev);
    }
}
