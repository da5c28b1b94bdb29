package org.cocos2dx.javascript.fillad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The filler ad opens over the game; closing it hands the game the call it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class FillAdActivityTest {

    /** The APM's fps task posts a frame on every frame: frames run only when the test moves the clock. */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void closeAnswersTheGameWithItsBridgeCall() {
        Robolectric.buildActivity(AppActivity.class).setup();
        Intent intent = new Intent(AppActivity.app, FillAdActivity.class)
                .putExtra("fillAdMethods", "fillAdClosed")
                .putExtra("fillAdParameter", "{\"scene\":2}")
                .putExtra("sceneId", "2");
        FillAdActivity fillAd = Robolectric.buildActivity(FillAdActivity.class, intent).setup().get();
        assertNotNull(fillAd.findViewById(R.id.bgImg));
        assertNotNull(fillAd.findViewById(R.id.btnTv));

        fillAd.findViewById(R.id.closeAdImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(fillAd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fillAd).getResultCode());
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.fillAdClosed('{\"scene\":2}')"));
    }
}
