package apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import anr.AnrTask;
import apm.config.ConfigManager;
import apm.init.InitCallback;
import apm.storage.ApmStorage;
import app.block.BlockMonitor;
import app.crash.CrashHandler;
import fps.FpsMonitor;

/**
 * The APM tasks as ApmManager.init registers them: a main-thread block, an ANR report and an
 * uncaught crash each end as a row in the APM store; the cloud config's switches and sampling
 * turn tasks off.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmManagerTest {
    private InitCallback config;
    private int[] blockCounts;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        config = new InitCallback(app);
        blockCounts = new int[2];
        config.onBlockListener = (count, max) -> {
            blockCounts[0] = count;
            blockCounts[1] = max;
        };
        ApmManager.getInstance().init(config);
        // ThreadPoolManager builds its pools in a task posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String waitForRecord(String taskName) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object rc : ApmStorage.getInstance().getRecords(100)) {
                if (taskName.equals(new JSONObject((String) rc).optString("tn"))) {
                    return (String) rc;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void mainThreadBlockIsStoredAndCounted() throws Exception {
        BlockMonitor block = (BlockMonitor) ApmManager.getInstance().getTaskManager().getTask("block");
        block.start();
        block.println(">>>>> Dispatching to Handler (android.view.Choreographer$FrameHandler)");
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        block.println("<<<<< Finished to Handler (android.view.Choreographer$FrameHandler)");

        JSONObject record = new JSONObject(waitForRecord("block"));
        assertTrue(record.getLong("bt") >= 4500);
        assertTrue(record.getString("stack").length() > 0);
        // The day's count is kept on the worker just after the record is stored.
        for (int i = 0; i < 100 && blockCounts[0] == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, blockCounts[0]);
        assertEquals(1, blockCounts[1]);
    }

    @Test
    public void shortDispatchIsNotABlock() throws Exception {
        BlockMonitor block = (BlockMonitor) ApmManager.getInstance().getTaskManager().getTask("block");
        block.start();
        block.println(">>>>> Dispatching");
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        block.println("<<<<< Finished");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(0, ApmStorage.getInstance().getRecords(100).size());
    }

    @Test
    public void anrAndUncaughtCrashAreStored() throws Exception {
        ((AnrTask) ApmManager.getInstance().getTaskManager().getTask("anr")).reportAnr("main stack");
        JSONObject anr = new JSONObject(waitForRecord("anr"));
        assertEquals("main stack", anr.getString("stack"));

        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ((CrashHandler) ApmManager.getInstance().getTaskManager().getTask("uncaughtcrash")).register();
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            }, "apm-worker");
            worker.start();
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        JSONObject crash = new JSONObject(waitForRecord("uncaughtcrash"));
        assertEquals("apm-worker", crash.getString("thd"));
        assertFalse(crash.getBoolean("main"));
        assertTrue(crash.getString("stack").contains("worker failed"));
    }

    @Test
    public void cloudSwitchAndSamplingTurnTasksOff() throws Exception {
        ConfigManager.getInstance().getConfig().parseConfig(
                "{\"task_on\":{\"anr\":false},\"task_per_cent\":{\"frame_drop_per\":0,\"frame_drop_ver_time\":5}}");
        assertFalse(ApmManager.getInstance().getTaskManager().isTaskEnabled("anr"));
        ((AnrTask) ApmManager.getInstance().getTaskManager().getTask("anr")).reportAnr("ignored");
        List records = ApmStorage.getInstance().getRecords(100);
        assertEquals(0, records.size());

        ApmManager.getInstance().getTaskManager().getTask("frame_drop").start();
        assertFalse(ApmManager.getInstance().getTaskManager().isTaskEnabled("frame_drop"));
        assertTrue(ApmManager.getInstance().getTaskManager().isTaskEnabled("block"));
    }

    @Test
    public void fpsIsStillMeasuredAfterTheAppComesBack() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(25));
        ConfigManager.getInstance().getConfig().parseConfig("{\"task_per_cent\":{\"fps_per\":100}}");
        FpsMonitor fps = (FpsMonitor) ApmManager.getInstance().getTaskManager().getTask("fps");
        fps.start();
        fps.onForegroundChanged(true);
        fps.onForegroundChanged(false);
        // The first check comes within 6 s and opens the window; the next, 1 s later, stores the fps.
        for (int i = 0; i < 90; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(waitForRecord("fps"));
    }
}
