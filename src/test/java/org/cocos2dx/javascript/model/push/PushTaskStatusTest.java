package org.cocos2dx.javascript.model.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push server (the stand-in) keeps the tasks it is sent: while the user's uninstall-plan push
 * is there, the task status keeps the user's uninstall plan; once the task is cancelled, the
 * status answers that none exists and the plan is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTaskStatusTest {

    @Test
    public void uninstallPlanStaysOnlyWhileTheServerHasItsTask() throws Exception {
        AppActivity.app = Robolectric.buildActivity(AppActivity.class).get();
        AppActivity.pushToken = "fcm-token-1";
        AppActivity.opewaynum = "uninstall001";
        String user = GlDataManager.thinking.distinctId();
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            PushModel.sendNewFcmPush(AppActivity.app, AppActivity.pushToken, user, System.currentTimeMillis() + 60_000);
            waitFor(() -> VSPUtils.getInstance().getMmkv().getLong("key_push_send_time_uninstall001", 0) > 0);
            assertTrue(VSPUtils.getInstance().getMmkv().getLong("key_push_send_time_uninstall001", 0) > 0);
            assertEquals("uninstall001", status(true));

            PushModel.cancelPushTask();
            waitFor(() -> PrefsManager.getInstance().getMmkv().getBoolean("key_push_cancel_yaz", false));
            assertEquals("", status(false));
        } finally {
            server.stop();
        }
    }

    /** Marks the user as on the uninstall plan, asks the task status, and returns the plan kept. */
    private static String status(boolean kept) throws Exception {
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_uninstall", "uninstall001");
        PrefsManager.getInstance().getMmkv().putLong("sp_key_uninstall_dispatched_time", 1L);
        PushModel.updatePushTask();
        // an answer that keeps the plan changes nothing, so the dispatch time is the sign it came
        long wait = kept ? 1500 : 0;
        Thread.sleep(wait);
        waitFor(() -> PrefsManager.getInstance().getMmkv().getLong("sp_key_uninstall_dispatched_time", 1L) == 0L || kept);
        return PrefsManager.getInstance().getMmkv().getString("sp_key_push_uninstall", "");
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
    }
}
