package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A main-thread stall that the APM's watchdog finds after the start is counted into anr_times,
 * and, the system having declared the app not responding, its ANR log is kept for the next
 * launch's ANR report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApmStallStartTest.NotRespondingActivityManager.class)
public class ApmStallStartTest extends EachGroupStartBase {

    @Test
    public void aMainThreadStallIsCountedAndItsAnrLogSaved() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        stallTheMainThread();
        assertEquals(1, VSPUtils.getInstance().getInt("anr_times", 0));
        assertTrue(PrefsManager.getInstance().getStringOrDefault("ANRLog", "").startsWith("ANR in com.blockblast.vn"));
        assertEquals("watchdog count 1, max 1", PrefsManager.getInstance().getStringOrDefault("anrContextInfo", ""));
    }

    /** Stalls the main thread while the watchdog's check waits, in rounds until a stall is counted. */
    static void stallTheMainThread() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; round < 4 && VSPUtils.getInstance().getInt("anr_times", 0) == 0; round++) {
            // The main thread runs its messages one at a time, the clock moving on when none is
            // due, until the watchdog's check has sent its heartbeat and waits for it (one that
            // slips in first only makes another round) ...
            boolean waits = false;
            for (int i = 0; i < 100000 && !waits; i++) {
                if (main.isIdle()) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                } else {
                    main.runOneTask();
                    Thread.sleep(2);
                    waits = watchdogWaits();
                }
            }
            // ... then stalls for longer than the check's interval.
            Thread.sleep(5000);
        }
    }

    private static boolean watchdogWaits() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            String frames = Arrays.toString(stack);
            if (frames.contains("app.watchdog.WatchdogMonitor") && frames.contains("java.lang.Thread.sleep")) {
                return true;
            }
        }
        return false;
    }

    /** The device as the system lists it while the app does not respond. */
    @Implements(ActivityManager.class)
    public static class NotRespondingActivityManager extends ShadowDeviceActivityManager {
        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            ActivityManager.ProcessErrorStateInfo info = new ActivityManager.ProcessErrorStateInfo();
            info.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
            info.processName = "com.blockblast.vn";
            info.longMsg = "ANR in com.blockblast.vn";
            return Collections.singletonList(info);
        }
    }
}
