package apm.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anr.AnrTask;
import apm.core.ApmManager;
import apm.init.InitCallback;
import apm.storage.ApmStorage;
import gameserver.GameServerStandIn;

/**
 * The APM upload round: an ANR stored by its task goes to the upload host (the server stand-in)
 * and leaves the store once the host has taken it; with no host it stays for the next round.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkStarterTest {

    @Test
    public void storedAnrIsUploadedThenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmManager.getInstance().init(new InitCallback(app));
        shadowOf(Looper.getMainLooper()).idle();
        ((AnrTask) ApmManager.getInstance().getTaskManager().getTask("anr")).reportAnr("main stack");
        for (int i = 0; i < 100 && ApmStorage.getInstance().getRecords(100).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, ApmStorage.getInstance().getRecords(100).size());

        assertEquals(0, WorkStarter.getInstance().uploadStored());
        assertEquals(1, ApmStorage.getInstance().getRecords(100).size());

        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            assertEquals(1, WorkStarter.getInstance().uploadStored());
        } finally {
            server.stop();
        }
        assertEquals(0, ApmStorage.getInstance().getRecords(100).size());
    }
}
