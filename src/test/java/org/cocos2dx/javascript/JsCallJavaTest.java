package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.blockblast.vn.R;

import app.locale.KoreanStrings;
import android.widget.TextView;

import org.cocos2dx.javascript.h5.HsWebActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The game's calls into JsCallJava, made as its JS makes them while AppActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class JsCallJavaTest {

    private AppActivity activity;

    @Before
    public void startTheGame() {
        // Frames run only when the test moves the clock (the APM's fps task posts one per frame).
        ShadowChoreographer.setPaused(true);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void deviceAndAuditAnswersReachTheGame() throws Exception {
        // The analytics SDK started by the Application makes the device info available.
        JSONObject info = new JSONObject(JsCallJava.getDeviceInfo());
        assertEquals(DemokApplication.appStartTime, info.getLong("appStartTime"));
        assertEquals(AppActivity.startTime, info.getLong("startTime"));
        assertTrue(info.has("deviceModel") && info.has("screenWidth"));
        // The manifest's version, the one the code sends to its servers.
        assertEquals("1.0.4", JsCallJava.getAppVersion());

        // The SIM's country wins over the network's, upper-cased.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("vn");
        shadowOf(tm).setNetworkCountryIso("us");
        assertEquals("VN", JsCallJava.getCountryIso());

        JsCallJava.setGameAuditMode(true, "portal");
        idle();
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.respHearingState(1)"));
    }

    @Test
    public void privacyOpensTheFeedbackPageWithItsUrl() {
        JsCallJava.callNativeComment("2");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(JfeedbackActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("privacy", started.getStringExtra("type"));

        JfeedbackActivity page = Robolectric.buildActivity(JfeedbackActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.j_feedback_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privacyus.html"));
        // The page closes itself through its JS interface.
        page.closeInfoMessageAction("{\"msg\":\"close\"}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void showH5OpensTheWebScreenWithTheGamesAction() {
        AppActivity.callNativeShowH5("question", "{\"id\":\"q1\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HsWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("question", started.getStringExtra("type"));
        assertEquals("{\"id\":\"q1\"}", started.getStringExtra("param"));
    }

    @Test
    public void crossPromotionOpensAnInstalledAppElseItsStorePage() throws Exception {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        pm.installPackage(other);
        ComponentName launcher = new ComponentName("com.other.game", "com.other.game.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        assertTrue(JsCallJava.callNativeIsInstallOtherApp("com.other.game"));
        JsCallJava.callNativeOpenOtherApp("{\"bundle_id\":\"com.other.game\",\"game_userwaynum\":\"w1\"}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.other.game", opened.getComponent().getPackageName());

        assertTrue(!JsCallJava.callNativeIsInstallOtherApp("com.absent.game"));
        JsCallJava.callNativeOpenOtherApp("{\"bundle_id\":\"com.absent.game\",\"game_userwaynum\":\"w1\"}");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=com.absent.game", store.getDataString());
    }

    @Test
    public void purchasesAnswerUnpaid() throws Exception {
        JsCallJava.pay("vip_month", 1);
        JsCallJava.restoreSubscribe();
        idle();
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.setPay('fail',-1,-1,'Pay package removed')"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.setRestoreSubscribe('fail', 2, 'Pay package removed')"));
        assertEquals(false, new JSONObject(JsCallJava.getVIPState()).getBoolean("isVip"));
    }

    @Test
    public void toastShowsTheGamesText() {
        JsCallJava.showToast("Level cleared");
        idle();
        assertEquals("Level cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstLoadingStateReportsTheLaunchTimeOnce() throws Exception {
        AppActivity.callNativeGameState("state-home");
        AppActivity.callNativeGameState("state-loading");
        AppActivity.callNativeGameState("state-loading");
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(activity, "YOUR_THINKING_APP_ID", ""));
        List<JSONObject> launches = new ArrayList<>();
        for (int i = 0; i < 100 && launches.isEmpty(); i++) {
            Thread.sleep(20);
            for (JSONObject event : thinking.getTrackedEvents()) {
                if ("s_app_enter_game".equals(event.getString("#event_name"))) {
                    launches.add(event.getJSONObject("properties"));
                }
            }
        }
        assertEquals(1, launches.size());
        assertTrue(launches.get(0).getLong("s_launch_time") >= 0);
    }

    @Test
    public void koreanChosenInTheGameTitlesTheNativePages() {
        JsCallJava.callNativeChangeLanguage("KR");
        JsCallJava.callNativeComment("2");
        Intent started = shadowOf(activity).getNextStartedActivity();
        JfeedbackActivity page = Robolectric.buildActivity(JfeedbackActivity.class, started).setup().get();
        assertEquals(new KoreanStrings().privacyPolicy(),
                ((TextView) page.findViewById(R.id.title)).getText().toString());
    }
}
