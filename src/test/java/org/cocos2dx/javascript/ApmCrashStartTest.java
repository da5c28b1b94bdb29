package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A crash caught by the APM that the start installs is sent as an instability report at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ApmCrashStartTest extends EachGroupStartBase {

    @Test
    public void aCrashIsReportedAtTheNextStart() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // A game thread dies of an uncaught exception; the APM's handler takes it.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        }, "game-worker");
        worker.start();
        worker.join();

        // The next start of the app sends what this run stored.
        Application application = RuntimeEnvironment.getApplication();
        application.onCreate();
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(application, "YOUR_THINKING_APP_ID", ""));
        JSONObject[] outcome = new JSONObject[1];
        waitFor(() -> (outcome[0] = find(thinking)) != null);
        assertNotNull(outcome[0]);
        assertEquals("crash_report_success", outcome[0].optString("s_stage"));
        // The instability server counted one crash of this device.
        assertEquals("Crash 1", outcome[0].optString("s_catch_msg"));
    }

    private static JSONObject find(ThinkingAnalyticsSDK thinking) {
        for (JSONObject event : thinking.getTrackedEvents()) {
            JSONObject properties = event.optJSONObject("properties");
            if ("s_app_listener_catch".equals(event.optString("#event_name"))
                    && "8730".equals(properties.optString("s_catch_code"))) {
                return properties;
            }
        }
        return null;
    }
}
