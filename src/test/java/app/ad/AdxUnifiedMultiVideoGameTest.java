package app.ad;

import static app.ad.AdxVastVideoFlowTest.drawVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.hs.adx.hella.activity.FullScreenActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.JsCallJava;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

/**
 * The game's ADX interstitial calls with the stand-in's unified multi-section creative whose first
 * section is two videos (=multi2video): when the first has played to its end, the second plays.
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
        JsCallJava.callNativeAdxInterAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxInterAdIsLoaded);
        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"w1\"}");
        FullScreenActivity screen = adScreen().get();
        waitFor(() -> gameHeard("w1", "adImpression"));
        drawVideo(screen);
        waitFor(() -> !played.isEmpty());
        assertEquals(1, played.size());
        passTime(3);
        waitFor(() -> played.size() > 1);
        assertEquals("no video played after the first", 2, played.size());
        assertNotEquals("the first video played again", played.get(0), played.get(1));
    }
}
