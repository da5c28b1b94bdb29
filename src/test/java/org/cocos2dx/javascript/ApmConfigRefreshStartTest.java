package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.apm.PrefsUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The APM config that the stand-in answers after the start is newer than none, so it restarts the
 * APM's tasks: in a calm session that counts no stall into anr_times, and a real stall after it
 * counts once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApmStallStartTest.NotRespondingActivityManager.class)
public class ApmConfigRefreshStartTest extends EachGroupStartBase {

    @Test
    public void aConfigRefreshCountsNoStallButARealStallCounts() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        Context context = RuntimeEnvironment.getApplication();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 600 && PrefsUtils.getLong2(context, "sp_key_config_timestamp", 0L) == 0; i++) {
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(PrefsUtils.getLong2(context, "sp_key_config_timestamp", 0L) > 0);
        // The restart runs on the main thread, which then answers every 50 ms for some checks.
        for (int i = 0; i < 400; i++) {
            main.idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(0, VSPUtils.getInstance().getInt("anr_times", 0));

        ApmStallStartTest.stallTheMainThread();
        assertEquals(1, VSPUtils.getInstance().getInt("anr_times", 0));
    }
}
