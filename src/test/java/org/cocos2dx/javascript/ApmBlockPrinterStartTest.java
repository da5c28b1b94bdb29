package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Printer;

import apm.MessageTimeMonitor;
import app.block.BlockMonitor;
import app.abtest.RemoteConfig;
import app.apm.PrefsUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The main looper's one printer after the start: a slow main-thread message is in both
 * MessageTimeMonitor's log and the APM's block record; in the start that fetches
 * block_monitor_switch=1 MessageTimeMonitor stops and the block task still records.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmBlockPrinterStartTest extends EachGroupStartBase {

    @Test
    public void bothMonitorsRecordUntilTheSwitchStopsMessageTimeMonitor() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppActivity.class).setup();
        int blocks = PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0);
        slowMessage("first");
        // The block task counts each block record right after storing it.
        waitFor(() -> PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0) > blocks);
        assertEquals(blocks + 1, PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0));
        assertTrue(MessageTimeMonitor.getInstance().getMessageQueue().toString().contains("first"));

        // The next start fetches the switch that turns MessageTimeMonitor off.
        System.setProperty("gameserver.remoteConfig", "block_monitor_switch=1");
        context.onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !RemoteConfig.getInstance().isEnabled());
        slowMessage("second");
        waitFor(() -> PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0) > blocks + 1);
        assertEquals(blocks + 2, PrefsUtils.getInt2(context, "sp_ab_block_oneday_count", 0));
        assertFalse(MessageTimeMonitor.getInstance().getMessageQueue().toString().contains("second"));
    }

    /**
     * One main-thread message that runs 5 s, logged to the looper's printer as Looper.loop logs
     * each message (Robolectric's main looper runs them without it); the device's uptime moves on.
     */
    private static void slowMessage(String name) throws Exception {
        Printer printer = BlockMonitor.mainLooperPrinter();
        assertNotNull("the main looper's printer", printer);
        printer.println(">>>>> Dispatching to Handler (android.os.Handler) {0} " + name + ": 0");
        Thread.sleep(5000);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        printer.println("<<<<< Finished to Handler (android.os.Handler) {0} " + name);
    }
}
