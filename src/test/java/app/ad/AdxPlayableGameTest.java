package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game's ADX rewarded calls with the stand-in's playable creative: the skip icon shows, and
 * the ad earns its reward after its reward time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxPlayableGameTest extends JsAdxFlowBase {

    @After
    public void clearCreative() {
        System.clearProperty("gameserver.adx.creative");
    }

    @Test
    public void rewardedPlayableEarnsItsRewardAfterItsRewardTime() throws Exception {
        System.setProperty("gameserver.adx.creative", "playable");
        JsCallJava.callNativeAdxRewardAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxRewardAdIsLoaded);
        JsCallJava.callNativeAdxRewardAdShow("{\"req\":\"p1\"}");
        ActivityController<FullScreenActivity> ad = adScreen();
        FullScreenActivity screen = ad.get();
        waitFor(() -> gameHeard("p1", "adImpression"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playable_iv_skip).getVisibility());

        passTime(3);
        screen.findViewById(R.id.playable_iv_skip).performClick();
        screen.findViewById(R.id.end_card_frame).findViewById(R.id.close_frame).performClick();
        ad.pause().stop().destroy();
        waitFor(() -> gameHeard("p1", "adClosed"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString(),
                gameHeard("p1", "adClosed", "\"result\":\"1\""));
    }
}
