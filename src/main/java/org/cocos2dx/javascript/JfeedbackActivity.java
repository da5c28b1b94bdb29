/*
 * Shows the privacy policy, terms of service or a feedback page in a WebView, chosen by the
 * intent's type extra. When a network is up, onCreate turns on JavaScript and DOM storage and
 * exposes this activity to the page as the object closeInfoMessage. For contactUs it also builds
 * the feedback URL from the package, distinct id, versions and locale. Without a network it shows
 * a panel whose button closes the activity. The page calls back through closeInfoMessageAction,
 * getGameLocalData and eventTrack to close, read game data or send analytics, and trackFeedback
 * records submitted feedback. In debug mode, repeated taps on the title print the distinct id.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.Locale;

import app.locale.LanguageManager;
import app.locale.StringProvider;
import diagnostics2.ExceptionReporter;
import app.support.ReportHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JfeedbackActivity extends Activity {

    /**
     * URL loaded into the WebView. The type switch sets it for privacy and terms, and onCreate
     * builds it later for contactUs.
     */
    private String pageUrl;
    WebView webView;
    /**
     * Elapsed-realtime mark taken when the feedback page opens; trackFeedback subtracts it to get
     * cost_time. It stays 0 for other page types.
     */
    private long startTime;

    //用于区分 毕加索预留 和 直接发布
    private int channel = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedback_layout);
        Intent intent = getIntent();
        String type = "";
        boolean isShowRed = false;
        TextView titleView = findViewById(R.id.title);
        View titleBar = findViewById(R.id.title_bar);
        StringProvider texts = LanguageManager.getStrings();
        titleBar.setVisibility(View.GONE);
        if (intent != null) {
            // Reads the page type plus two options: isShowRed forces a fresh feedback URL, and
            // channel picks the feedback page variant and the close message format that
            // closeInfoMessageAction accepts.
            type = intent.getStringExtra("type");
            isShowRed = intent.getBooleanExtra("isShowRed", false);
            channel = intent.getIntExtra("channel", 0);
            switch (type) {
                case "privacy":
                    titleView.setText(texts.privacyPolicy());
                    pageUrl = "https://www.company.example/VN/privacyus.html";
                    break;
                case "terms":
                    titleView.setText(texts.termsOfService());
                    pageUrl = "https://www.company.example/VN/serviceus.html";
                    break;
                case "contactUs":
                    titleView.setText(texts.feedback());
                    // The debug tap flag is read only for contactUs, so privacy and terms pages
                    // never get the title tap listener.
                    debugMode = intent.getBooleanExtra("isDebugMode", false);
                    break;
            }
        }
        // Must follow the switch: bindDebugTap returns early unless debugMode was already set
        // above.
        bindDebugTap(titleView);
        View btn_close = findViewById(R.id.btn_close);
        btn_close.setVisibility(View.VISIBLE);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.j_feedback_web);
        // Checked once at creation. The WebView is configured and loaded only when this is true,
        // and nothing in this activity checks again later.
        boolean networkAvailable = isNetworkAvailable();
        if (networkAvailable) {

            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setAlpha(1.0f);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            //这只提供给js调用的方法名
            webView.addJavascriptInterface(this, "closeInfoMessage");
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if ("contactUs".equals(type)) {

                titleBar.setVisibility(View.GONE);
                // Sent as URL parameters so the feedback page can tell which app, install and
                // version the report comes from.
                String pkgName = DeviceInfoUtils.getAppPackageName(this);
                String distinctId = GlDataManager.thinking.distinctId();
                String version = DeviceInfoUtils.getAppVersionName(this);
                String vnPlatform = DeviceInfoUtils.getDeviceTag(this);
                // Channel 1 opens a different feedback page and appends channels=1. Every other
                // channel value uses the direct-release page.
                if (channel == 1) {
                    pageUrl = "https://feedback.company.example/support/feedback?bid="
                            + pkgName + "&distinct_id=" + distinctId + "&version=" + version + "&is_purchase=0&language="
                            + Locale.getDefault().toLanguageTag()
                            + "&game_version=" + AppActivity.sGameResVersion + "&channels=1";
                } else {
                    // 直接发布渠道
                    String refresh = "";
                    // isShowRed appends the current elapsed time as v, for example v=123456, so
                    // each opening requests a distinct URL and a copy cached under an earlier URL
                    // is not reused.
                    if (isShowRed) {
                        refresh = "&v=" + SystemClock.elapsedRealtime();
                    }
                    pageUrl = "https://feedback.company.example/support?bid=" + pkgName + "&distinct_id="
                            + distinctId + "&version=" + version
                            + "&is_purchase=0"
                            + "&game_version=" + AppActivity.sGameResVersion
                            + "&language=" + Locale.getDefault().toLanguageTag()
                            + refresh;
                }
                JsonBuilder2 builder = new JsonBuilder2();
                // Marks the feedback page as opened with operation_type 1; trackFeedback sends the
                // same event name with operation_type 2 on submit.
                builder.putInt("operation_type", 1);
                GlDataManager.PrisaVan.hseventTracking("game_user_feedback", builder.getJson());
                startTime = SystemClock.elapsedRealtime();
            }
            // Hands the WebView and URL, tagged with this class and method name, to ReportHelper
            // before the page starts loading.
            ReportHelper.reportShortEvent(webView, pageUrl, "org/cocos2dx/javascript/JfeedbackActivity", "onCreate");
            webView.loadUrl(pageUrl);
        } else {
            // Offline path: the WebView stays hidden, nothing is loaded, and the back button only
            // closes the activity.
            webView.setVisibility(View.GONE);
            View viewById = findViewById(R.id.no_network_container);
            TextView noNetWork = findViewById(R.id.no_network);
            noNetWork.setText(getResources().getString(R.string.feed_back_no_internet));
            viewById.setVisibility(View.VISIBLE);
            Button btn_back = findViewById(R.id.btn_back);
            btn_back.setOnClickListener(this::closeOnClick);
        }
        // Runs on both the online and offline paths, so the banner is closed whether or not the
        // page loads.
        AppActivity.closeBanner();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first and finishes only at its
        // start. The event is always consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch on this activity is passed to DetectTouchUtils.activityOnTouch first. The
        // method still returns the normal dispatch result, so touch handling itself is unchanged.
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true only when the system reports an active network that is available. A missing
     * ConnectivityManager or no active network gives false.
     */
    public boolean isNetworkAvailable() {
        Context context = this.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isAvailable();

    }

    /**
     * Number of title taps between prints; printDistinctId fires on every multiple of it, for
     * example on taps 9, 18 and 27.
     */
    private int tapThreshold = 9; // 触发打印的点击次数
    private int tapCount = 0;     // 当前点击次数
    /**
     * Set only from the contactUs intent extra isDebugMode. When it is false, the title gets no
     * tap listener.
     */
    private boolean debugMode;

    /**
     * 安卓逻辑标题栏，有这个Tap监听
     */
    private void bindDebugTap(@Nullable TextView titleView) {
        // A null title or debugMode false leaves the title without a click listener, so the tap
        // counter never runs.
        if (titleView == null) return;
        if (!debugMode) return;
        titleView.setOnClickListener(this::printDistinctId);
    }

    private void printDistinctId(@NonNull View view) {
        // The counter is never reset, so printing repeats every tapThreshold taps for as long as
        // the activity lives.
        this.tapCount++;
        // 判断点击次数是否达到触发条件
        if (tapCount % tapThreshold == 0) {
            //触发逻辑: 每点9次打印一次
            String mDistinctID = GlDataManager.thinking.distinctId();
            // The distinct id is Base64-encoded, and that text is Base64-encoded a second time.
            // The result is written to standard output with a FeedbackActivity prefix.
            String korea = Base64.encodeToString(mDistinctID.getBytes(), Base64.DEFAULT);
            String base64 = Base64.encodeToString(korea.getBytes(), Base64.DEFAULT);
            System.out.println("FeedbackActivity：" + base64);
        }
    }

    /**
     * 关闭操作
     */
    private void closeOnClick(View view) {
        finish();
    }

    /**
     * 返回需要保存的本地数据
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getGameLocalData() {
        // Passes the result of SdkBridge.getAllGameItems to the page's JavaScript. Like every
        // JavascriptInterface method, it runs on the WebView's bridge thread, not the UI thread.
        return SdkBridge.getAllGameItems();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void closeInfoMessageAction(String info) {
        try {
            // Channel 1 expects an object like {"info":{"msg":"close"}} and closes only when msg
            // is exactly close. A missing info key leaves the page open, while a missing msg
            // throws into the catch below, which closes it.
            if (channel == 1) {
                JSONObject jsonObject = new JSONObject(info);
                if (jsonObject.has("info")) {
                    JSONObject infoObject = jsonObject.getJSONObject("info");
                    String msg = infoObject.getString("msg");
                    if ("close".equals(msg)) {
                        finish();
                    }
                }
            } else if (info.contains("close")) {
                // 直接发布渠道
                JSONObject jsonObject = new JSONObject(info);
                // Other channels react to any message containing the text close. It must still
                // parse as a JSON object; its info object, when present, is reported as a feedback
                // submission, and the activity then finishes.
                if (jsonObject.has("info")) {
                    trackFeedback(jsonObject.getJSONObject("info"));
                }
                finish();
            }
        } catch (JSONException e) {
            // Malformed JSON is reported and still finishes the activity, so a bad close message
            // also dismisses the page.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JfeedbackActivity", "closeInfoMessageAction");
            e.printStackTrace();
            finish();
        }
    }

    // info 字段：name、mailbox、category、message
    private void trackFeedback(JSONObject jsonObject) {
        // All four fields are required. A missing name, mailbox, category or message makes
        // getString throw, and the outer catch reports it without sending either event.
        try {
            String subject = jsonObject.getString("name");
            String from = jsonObject.getString("mailbox");
            String category = jsonObject.getString("category");
            String content = jsonObject.getString("message");

            JsonBuilder2 builder = new JsonBuilder2();
            builder.putInt("operation_type", 2);
            builder.putString("category", category);
            builder.putString("subject", subject);
            builder.putString("content", content);
            builder.putString("from", from);
            // 耗时统计
            builder.putLong("cost_time", SystemClock.elapsedRealtime() - startTime);
            //5537-77753-2018-1324-77
            if ("5537-77753-2018-1324-77".equals(content)) {
                // Only when the message text equals the fixed value above are the installer
                // package name and an MD5 of the app signature from DeviceUtils added. A failure
                // here is reported, but both events are still sent.
                try {
                    String pkgName = this.getPackageManager().getInstallerPackageName(this.getPackageName());
                    builder.putString("pkg_name", pkgName);
                    builder.putString("s_signature_md5", DeviceUtils.md5(DeviceUtils.getSignature(this)));
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JfeedbackActivity", "feedbackTrackReport");
                }
            }
            // The same payload goes out twice: as game_user_feedback through PrisaVan, and as
            // ui_setting_moresetting_feedback through the other GlDataManager tracker.
            String evt = "game_user_feedback";
            GlDataManager.PrisaVan.hseventTracking(evt, builder.getJson());
            //评论统计
            evt = "ui_setting_moresetting_feedback";
            GlDataManager.thinking.eventTracking(evt, builder.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JfeedbackActivity", "feedbackTrackReport");
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void eventTrack(String info) {

        try {
            // Expects {"name":"event","data":{...}}; the data object is forwarded unchanged under
            // that event name. Without name or data nothing is sent.
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.has("name")) {

                String eventName = jsonObject.getString("name");
                if (jsonObject.has("data")) {
                    JSONObject eventData = jsonObject.getJSONObject("data");
                    GlDataManager.thinking.eventTracking(eventName, eventData);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is reported and closes the activity, the same as a bad close message.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JfeedbackActivity", "eventTrack");
            e.printStackTrace();
            finish();
        }
    }
}
