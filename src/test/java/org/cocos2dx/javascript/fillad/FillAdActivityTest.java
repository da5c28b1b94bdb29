package org.cocos2dx.javascript.fillad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** The game opens the filler ad; closing it hands the game the call it was opened with. */
@RunWith(RobolectricTestRunner.class)
public class FillAdActivityTest {

    /** The APM's fps task posts a frame on every frame: frames run only when the test moves the clock. */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void closeAnswersTheGameWithItsBridgeCall() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.callNativeShowFillAd("{\"fillAdMethods\":\"fillAdClosed\",\"fillAdParameter\":\"{\\\"scene\\\":2}\","
                + "\"sceneId\":\"2\",\"TCNum\":\"TC01\"}");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(FillAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("sceneId"));
        FillAdActivity fillAd = Robolectric.buildActivity(FillAdActivity.class, intent).setup().get();
        assertNotNull(fillAd.findViewById(R.id.bgImg));
        // The game's TC01 variant: the crushed-ads count shows.
        assertEquals("Crush Ads:1", ((TextView) fillAd.findViewById(R.id.crushAdsNumTv)).getText().toString());

        fillAd.findViewById(R.id.closeAdImg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(fillAd.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fillAd).getResultCode());
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.fillAdClosed('{\"scene\":2}')"));
    }
}
