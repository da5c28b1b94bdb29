package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ad.monitor.TalneTixController;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;

import apm.AthenaApmManager;

import com.zaldetec.juggle.common.utils.PrefsManager;

import gameserver.GameServerStandIn;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

/** The ANR that ended the last run goes, with the ANR log that run saved, to the APM upload at the next start. */
@RunWith(RobolectricTestRunner.class)
public class ApmAnrReportStartTest extends EachGroupStartBase {

    @Test
    public void theLastRunsAnrReachesTheApmUpload() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The APM switch is on; the next start is a new process, which reads it afresh.
        TalneTixController.getInstance().setAthenaApmSwitch(true);
        Field cached = AthenaApmManager.class.getDeclaredField("cachedEnabled");
        cached.setAccessible(true);
        cached.set(AthenaApmManager.getInstance(), null);
        // The last run saved its ANR log, then the system ended it for not responding.
        PrefsManager.getInstance().putString2("ANRLog", "ANR in com.blockblast.vn:: session_id =s1");
        PrefsManager.getInstance().putString2("anrContextInfo", "watchdog count 1, max 1");
        String trace = "\"main\" prio=5 tid=1 Blocked\n  at game.Board.place\n  native: #00 pc 0001 libc.so\n";
        shadowOf(application.getSystemService(ActivityManager.class)).addApplicationExitInfo(
                ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                        .setReason(ApplicationExitInfo.REASON_ANR)
                        .setTraceInputStream(new ByteArrayInputStream(trace.getBytes(StandardCharsets.UTF_8)))
                        .build());

        application.onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        JSONObject[] report = new JSONObject[1];
        waitFor(() -> (report[0] = find()) != null);
        assertNotNull(report[0]);
        // The trace without its native frames, the saved log and its context.
        assertEquals("\"main\" prio=5 tid=1 Blocked\n  at game.Board.place", report[0].getString("threadInfo"));
        assertEquals("ANR in com.blockblast.vn:: session_id =s1", report[0].getString("anrLog"));
        assertEquals("watchdog count 1, max 1", report[0].getString("anrContextInfo"));
        assertEquals("", PrefsManager.getInstance().getStringOrDefault("ANRLog", ""));
    }

    private static JSONObject find() {
        for (JSONObject record : GameServerStandIn.apmRecords()) {
            JSONObject content = record.optJSONObject("content");
            if ("data_tracking".equals(record.optString("tn")) && "anrInfo".equals(content.optString("e_n"))) {
                return content.optJSONObject("e_v");
            }
        }
        return null;
    }
}
