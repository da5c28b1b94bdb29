package diagnostics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.abtest.StackTraceAbHelper;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A caught exception handed to ExceptionReporter under the callers' other name (report) reaches
 * ThinkingData as s_catch_exception once the stack-trace experiment group turns tracing on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExceptionReporterTest {

    @Test
    public void reportedExceptionReachesAnalytics() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlDataManager.thinking.initSS(context, "logging-test");
        VSPUtils.getInstance().putString2("s_ab_test_json",
                "{\"OPTA13\":{\"s_opt_way_num\":\"OPTA13_7142\",\"rate\":1,\"stackTraceLevel\":3}}");
        StackTraceAbHelper.getInstance().loadConfig();

        ExceptionReporter.report(new IllegalStateException("unit not ready"), "ad/channel/ADX", "isReady");

        JSONObject event = waitForEvent(context, "s_catch_exception");
        assertNotNull(event);
        JSONObject properties = event.getJSONObject("properties");
        assertEquals("unit not ready", properties.getString("s_error_msg"));
        assertEquals("ad/channel/ADX", properties.getString("s_class"));
        assertEquals("isReady", properties.getString("s_method"));
        // only the top stackTraceLevel frames are sent
        assertEquals(3, properties.getString("s_stack_trace").split("\n").length);
    }

    private static JSONObject waitForEvent(Context context, String name) throws Exception {
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(context, "logging-test", ""));
        for (int i = 0; i < 200; i++) {
            for (JSONObject event : sdk.getTrackedEvents()) {
                if (name.equals(event.getString("#event_name"))) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }
}
