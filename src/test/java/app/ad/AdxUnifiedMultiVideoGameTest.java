package app.ad;

import static app.ad.AdxVastVideoFlowTest.drawVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.hs.adx.hella.activity.FullScreenActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.JsCallJava;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The game's ADX interstitial calls with the stand-in's unified multi-section creative whose first
 * section is two videos (=multi2video): when the first has played to its end, the second plays,
 * and once the ad screen closes, no video plays on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxUnifiedMultiVideoGameTest extends JsAdxFlowBase {

    @After
    public void clearCreative() {
        System.clearProperty("gameserver.adx.creative");
    }

    @Test
    public void theSecondVideoOfTheFirstSectionPlaysAfterTheFirst() throws Exception {
        System.setProperty("gameserver.adx.creative", "multi2video");
        List<DataSource> played = new CopyOnWriteArrayList<>();
        decodeTwoSecondClips(played);
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        JsCallJava.callNativeAdxInterAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxInterAdIsLoaded);
        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"w1\"}");
        ActivityController<FullScreenActivity> controller = adScreen();
        FullScreenActivity screen = controller.get();
        waitFor(() -> gameHeard("w1", "adImpression"));
        drawVideo(screen);
        waitFor(() -> !played.isEmpty());
        assertEquals(1, played.size());
        passTime(3);
        waitFor(() -> played.size() > 1);
        assertEquals("no video played after the first", 2, played.size());
        assertNotEquals("the first video played again", played.get(0), played.get(1));

        controller.pause().stop().destroy();
        for (MediaPlayer player : players) {
            assertNotEquals("a video plays on after the ad screen closed", ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        }
    }
}
