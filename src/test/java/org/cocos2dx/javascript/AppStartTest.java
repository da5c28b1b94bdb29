package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.android.controller.ActivityController;

/** The program's start: the manifest's Application and launcher activity, and what they start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The APM's fps task posts a frame callback on every frame, as on a device. Frames that move
     * the clock on their own would keep idling the main looper forever, so frames run only when
     * the test moves the clock.
     */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void launcherStartsTheGameAndItsCallsReachTheEngine() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DemokApplication);
        assertSame(application, DemokApplication.appContext);
        assertTrue(DemokApplication.attachTime > 0);
        // The analytics SDK is started, so events are no longer dropped.
        assertNotNull(GlDataManager.thinking.distinctId());

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        AppActivity activity = controller.get();

        assertSame(activity, AppActivity.app);
        assertTrue(AppActivity.isTopForAppActivity);
        assertTrue(DemokApplication.isInForeground());
        assertSame(activity, ((DemokApplication) application).getTopActivity());
        assertEquals(1, DemokApplication.getActiveActivityCount());

        // A callback into the game runs on the GL thread and reaches the engine's JS bridge.
        AppActivity.evalString("rewardCallback", "it's");
        AppActivity.evalString2("contactUsCallback", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.rewardCallback('it\\'s')"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.contactUsCallback(1)"));

        // Leaving the app is counted once, when its last activity stops.
        int backgroundCount = DemokApplication.backgroundCount;
        controller.pause().stop();
        assertFalse(DemokApplication.isInForeground());
        assertFalse(AppActivity.isTopForAppActivity);
        assertEquals(backgroundCount + 1, DemokApplication.backgroundCount);
    }

    @Test
    public void aLaunchFromANotificationTakesThePushWayNumber() {
        AppActivity.opewaynum = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class)
                .putExtra("push_strategy", "pure001");
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        assertEquals("pure001", AppActivity.opewaynum);
    }
}
