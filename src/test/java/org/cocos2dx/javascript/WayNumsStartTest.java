package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start asks this user's way numbers (abtest.example/business/init) and stores them; with
 * the stack-trace group among them, the next start's exception reports go out, and with a 9a
 * win-streak plan (WinPush2) the next start's game end gets its push task.
 */
@RunWith(RobolectricTestRunner.class)
public class WayNumsStartTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.wayNums", "OPTA13_7142,WinPush2_ls013");
        // A bad number in the remote switches is reported through ExceptionReporter.
        System.setProperty("gameserver.remoteConfig", "set_intercept_ad_anr_times=x");
    }

    @Test
    public void wayNumsAskedAtTheStartLetTheNextStartsReportsOut() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !VSPUtils.getInstance().getStringOrDefault("s_ab_test_json", "").isEmpty());
        JSONObject stored = new JSONObject(VSPUtils.getInstance().getStringOrDefault("s_ab_test_json", "{}"));
        assertEquals("OPTA13_7142", stored.getJSONObject("OPTA13").getString("s_opt_way_num"));

        Application application = RuntimeEnvironment.getApplication();
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(application, "YOUR_THINKING_APP_ID", ""));
        int before = reports(thinking);
        // The next start reads the stored group.
        application.onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> reports(thinking) > before);
        assertTrue(reports(thinking) > before);
    }

    @Test
    public void aWinPushPlanFromTheWayNumbersGetsItsGameEndPushTask() throws Exception {
        // Notifications allowed; the new user's pure-plan roll (15%, by the clock) is behind them and
        // gave no pure plan (the store outlives this class's earlier starts, whose roll may have given one).
        PrefsManager.getInstance().getMmkv().putBoolean("push_pure_dispatched", true);
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_num_pure", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !VSPUtils.getInstance().getStringOrDefault("s_ab_test_json", "").isEmpty());
        // The next start reads the stored group, the plan ls013.
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.pushToken = "fcm-token-9a";
        AppActivity.callNativeGameEnd("{\"GameType\":\"0\",\"grade\":30,\"win_streak\":2}");
        waitFor(() -> GameServerCallsTest.pushAccepted("ls013"));
        assertTrue(GameServerCallsTest.pushAccepted("ls013"));
    }

    private static int reports(ThinkingAnalyticsSDK thinking) {
        int n = 0;
        for (JSONObject event : thinking.getTrackedEvents()) {
            if ("s_catch_exception".equals(event.optString("#event_name"))) {
                n++;
            }
        }
        return n;
    }
}
