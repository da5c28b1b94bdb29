package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import gameserver.AdxVastCreative;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's ADX rewarded ad as a VAST video: requested through JsCallJava's rewarded trio from the
 * ad server stand-in, played in FullScreenActivity to its companion end card, clicked and closed;
 * the game hears the impression and the rewarded close through adxAdCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxVastVideoFlowTest extends AdxFlowBase {

    /** The game got an adxAdCallback for its own request ("req":"v1") at this stage, with these values. */
    private static boolean gameHeard(String stage, String... values) {
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            if (script.startsWith("window.IPAUtils.adxAdCallback(") && script.contains("\"req\":\"v1\"")
                    && script.contains("\"stage\":\"" + stage + "\"")
                    && java.util.Arrays.stream(values).allMatch(script::contains)) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass as on a device (the load's answer, the player's prepare, play and end). */
    static void passTime(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The game loads and shows its rewarded ADX ad; the stand-in answers a VAST video (a 2 s clip). */
    static ActivityController<FullScreenActivity> showVastAd(Application app) throws Exception {
        System.setProperty("gameserver.adx.creative", "vast");
        // the device's decoder: the stand-in's clip lasts 2 s and starts rendering at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(2000, 100);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)).setup();
        JsCallJava.callNativeAdxRewardAdLoad("{\"game_wayNum\":\"7\"}");
        passTime(JsCallJava::getNativeAdxRewardAdIsLoaded);
        assertTrue(JsCallJava.getNativeAdxRewardAdIsLoaded());

        JsCallJava.callNativeAdxRewardAdShow("{\"req\":\"v1\"}");
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !FullScreenActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the ad screen was not started", started);
        return Robolectric.buildActivity(FullScreenActivity.class, started).setup();
    }

    /** The TextureView's surface comes, as on a device once it is drawn, and the clip plays. */
    static void drawVideo(FullScreenActivity activity) {
        TextureView texture = activity.findViewById(R.id.texture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 64, 96);
    }

    @Test
    public void vastVideoPlaysToItsEndCardAndTheGameHearsEachStage() throws Exception {
        try {
            ActivityController<FullScreenActivity> ad = showVastAd(app);
            FullScreenActivity activity = ad.get();
            waitFor(() -> gameHeard("adImpression"));
            assertTrue(gameHeard("adImpression"));
            // the reward count starts from the clip's VAST duration, in seconds
            TextView left = activity.findViewById(R.id.sov_skip_off).findViewById(R.id.reward_left_text);
            assertEquals(activity.getString(R.string.hs_countdown_rewarded, 2), left.getText().toString());

            drawVideo(activity);
            ViewGroup endCard = activity.findViewById(R.id.fr_controller);
            passTime(() -> endCard.getChildCount() > 0);
            assertTrue("the video did not play to its end card", endCard.getChildCount() > 0);

            // the companion image opens the VAST click-through and fires its click tracker
            ((ViewGroup) endCard.findViewById(R.id.fl_foreground)).getChildAt(0).performClick();
            waitFor(() -> AdxVastCreative.tracked().contains("click 1134"));
            assertTrue(AdxVastCreative.tracked().toString(), AdxVastCreative.tracked().contains("impression 1134")
                    && AdxVastCreative.tracked().contains("click 1134"));

            endCard.findViewById(R.id.close_frame).performClick();
            assertTrue(activity.isFinishing());
            ad.pause().stop().destroy();
            waitFor(() -> gameHeard("adClosed"));
            assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString(),
                    gameHeard("adClosed", "\"result\":\"1\""));
        } finally {
            System.clearProperty("gameserver.adx.creative");
        }
    }
}
