package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import gameserver.GameServerStandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The game's ADX interstitial: loaded and shown through JsCallJava, against the in-house ad server
 * stand-in; the game hears of the show through adxAdCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsAdxBridgeTest {

    private GameServerStandIn server;
    private AppActivity activity;

    @Before
    public void startTheGame() throws Exception {
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        ShadowChoreographer.setPaused(true);
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The game got an adxAdCallback for its own request ("req":"r1") at this stage. */
    private static boolean gameHeard(String stage) {
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            if (script.startsWith("window.IPAUtils.adxAdCallback(") && script.contains("\"req\":\"r1\"")
                    && script.contains("\"stage\":\"" + stage + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialLoadsShowsAndItsCloseReachesTheGame() throws Exception {
        JsCallJava.callNativeAdxInterAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxInterAdIsLoaded);
        assertTrue(JsCallJava.getNativeAdxInterAdIsLoaded());

        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"r1\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the ad screen was not started", started);
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FullScreenActivity> ad = Robolectric.buildActivity(FullScreenActivity.class, started).setup();
        waitFor(() -> gameHeard("adImpression"));
        assertTrue(gameHeard("adImpression"));

        ad.get().findViewById(R.id.close_frame).performClick();
        ad.pause().stop().destroy();
        waitFor(() -> gameHeard("adClosed"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString(), gameHeard("adClosed"));
    }
}
