package org.cocos2dx.javascript.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game asks for the home-screen widget status and gets the "widgetsStatus" answer. */
@RunWith(RobolectricTestRunner.class)
public class WidgetBridgeTest {

    /** The APM's fps task posts a frame on every frame: frames run only when the test moves the clock. */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void statusCallAnswersTheGame() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        WidgetBridge.reportStatus(activity, "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        String prefix = "window.IPAUtils.widgetsStatus('";
        JSONObject answer = null;
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            if (script.startsWith(prefix)) {
                answer = new JSONObject(script.substring(prefix.length(), script.length() - 2));
            }
        }
        assertNotNull(answer);
        assertEquals("widgetsStatus", answer.getString("api"));
        assertEquals(1, answer.getInt("code"));
    }
}
