package app.ad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.hs.adx.hella.activity.FullScreenActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * For the game's ADX calls (JsCallJava) on the running AppActivity: what the game heard through
 * adxAdCallback, and the ad screen that a show starts.
 */
public abstract class JsAdxFlowBase extends AdxFlowBase {

    @Before
    public void startTheGame() {
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(AppActivity.class, new Intent(app, AppActivity.class)).setup();
    }

    /** The game got an adxAdCallback for its request req at this stage, with these values. */
    protected static boolean gameHeard(String req, String stage, String... values) {
        return Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().stream().anyMatch(script ->
                script.startsWith("window.IPAUtils.adxAdCallback(") && script.contains("\"req\":\"" + req + "\"")
                        && script.contains("\"stage\":\"" + stage + "\"") && Arrays.stream(values).allMatch(script::contains));
    }

    /** Lets device time pass, the main looper's clock with the wall clock (timers run on both). */
    protected static void passTime(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** As the base's, with the main looper's clock running (the load's answer is posted later). */
    @Override
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The ad screen that the show started, created. */
    protected ActivityController<FullScreenActivity> adScreen() {
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !FullScreenActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the ad screen was not started", started);
        return Robolectric.buildActivity(FullScreenActivity.class, started).setup();
    }

    /**
     * The device's decoder: each clip (the stand-in's) lasts 2 s and starts rendering at once;
     * each source opened is added to opened.
     */
    protected static void decodeTwoSecondClips(List<DataSource> opened) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(2000, 100);
            clip.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return clip;
        });
    }

    /** The game loads and shows its rewarded ADX ad as request "v1"; the stand-in answers a VAST video (a 2 s clip). */
    protected ActivityController<FullScreenActivity> showVastAd() throws InterruptedException {
        System.setProperty("gameserver.adx.creative", "vast");
        decodeTwoSecondClips(new ArrayList<>());
        JsCallJava.callNativeAdxRewardAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxRewardAdIsLoaded);
        assertTrue(JsCallJava.getNativeAdxRewardAdIsLoaded());
        JsCallJava.callNativeAdxRewardAdShow("{\"req\":\"v1\"}");
        return adScreen();
    }
}
