package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaldetec.juggle.common.utils.VSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK kill switches: a start stores the lists that the server (the stand-in) disables, and the
 * next start leaves those SDKs out. Here MAX: the "each" user's start does not start it.
 */
@RunWith(RobolectricTestRunner.class)
public class KillSwitchStartTest extends EachGroupStartBase {

    @Test
    public void aDisabledMaxIsNotStartedAtTheNextStart() throws Exception {
        nextStartAfterTheServerDisables("maxSDK", () -> { });
        long until = System.currentTimeMillis() + 2000;
        waitFor(() -> !AppActivity.countryCode.isEmpty() || System.currentTimeMillis() > until);
        assertEquals("MAX answered its start", "", AppActivity.countryCode);
    }

    /**
     * A start with the server up stores its lists; then, after newProcess, the next start reads
     * them and shows the game until the AB answer.
     */
    static void nextStartAfterTheServerDisables(String sdks, ThrowingRunnable newProcess) throws Exception {
        System.setProperty("gameserver.disableSdks", sdks);
        Application application = RuntimeEnvironment.getApplication();
        application.onCreate();
        waitFor(() -> sdks.equals(VSPUtils.getInstance().getMmkv().getString("s_disable_sdks", "")));
        newProcess.run();
        application.onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> "each".equals(AppActivity.abtest));
    }

    interface ThrowingRunnable {
        void run() throws Exception;
    }
}
