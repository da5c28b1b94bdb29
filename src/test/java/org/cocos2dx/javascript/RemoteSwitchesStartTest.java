package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.abtest.RemoteConfig;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import season.SeasonState;
import widget.WidgetConfig;

/**
 * The game's start fetches the remote switches (settings host, the stand-in) and applies them; a
 * stack-trace group stored by an earlier run lets the exception reports out from the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteSwitchesStartTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        // A bad number in its own try is reported, and the switches after it still apply.
        System.setProperty("gameserver.remoteConfig", "is_open_widget=0,is_close_season=1,oprtype=c,"
                + "set_intercept_ad_anr_times=x,athena_apm_test_switch_close=1,block_monitor_switch=1");
    }

    @Test
    public void switchesFetchedAtTheStartAreApplied() throws Exception {
        AppActivity.server_time = 0;
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !RemoteConfig.getInstance().isEnabled());

        assertTrue(AppActivity.server_time > 0);
        assertEquals("c", AppActivity.oprtype);
        assertFalse(WidgetConfig.enabled);
        assertTrue(SeasonState.closed);
        // The block monitor's log and the ANR reports are off.
        assertFalse(RemoteConfig.getInstance().isEnabled());
        assertFalse(RemoteConfig.getInstance().isAnrReportEnabled());
    }

    @Test
    public void storedStackTraceGroupLetsExceptionReportsOutAfterTheStart() throws Exception {
        VSPUtils.getInstance().putString2("s_ab_test_json",
                "{\"OPTA13\":{\"s_opt_way_num\":\"OPTA13_7142\",\"rate\":1,\"stackTraceLevel\":3}}");
        Application application = RuntimeEnvironment.getApplication();
        // The next start of the app reads the group that this run stored.
        application.onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();

        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(application, "YOUR_THINKING_APP_ID", ""));
        JSONObject[] report = new JSONObject[1];
        waitFor(() -> (report[0] = find(thinking, "org/cocos2dx/javascript/datatester/DataTesterHelper$1")) != null);
        assertNotNull(report[0]);
        assertEquals("onSuccess", report[0].optString("s_method"));
        assertTrue(report[0].optString("s_error_msg").contains("\"x\""));
        // Only the top stackTraceLevel frames are sent.
        assertEquals(3, report[0].optString("s_stack_trace").split("\n").length);
    }

    private static JSONObject find(ThinkingAnalyticsSDK thinking, String reportingClass) {
        for (JSONObject event : thinking.getTrackedEvents()) {
            JSONObject properties = event.optJSONObject("properties");
            if ("s_catch_exception".equals(event.optString("#event_name"))
                    && reportingClass.equals(properties.optString("s_class"))) {
                return properties;
            }
        }
        return null;
    }
}
