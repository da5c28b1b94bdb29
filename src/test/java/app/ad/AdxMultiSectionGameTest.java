package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import org.cocos2dx.javascript.JsCallJava;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game's ADX interstitial calls with the stand-in's multi-section creative: its game page on
 * screen in section one, skipped after its skip time, then its end card with title and Lottie CTA, closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxMultiSectionGameTest extends JsAdxFlowBase {

    @After
    public void clearCreative() {
        System.clearProperty("gameserver.adx.creative");
    }

    @Test
    public void multiSectionInterstitialRunsToItsCtaEndCard() throws Exception {
        System.setProperty("gameserver.adx.creative", "multi");
        JsCallJava.callNativeAdxInterAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxInterAdIsLoaded);
        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"m1\"}");
        ActivityController<FullScreenActivity> ad = adScreen();
        FullScreenActivity screen = ad.get();
        waitFor(() -> gameHeard("m1", "adImpression"));
        assertTrue("the game page is not on screen in section one", screen.findViewById(R.id.mraid_web_view).isShown());

        // after its skip time the game page is skipped to the end card: title and Lottie CTA
        passTime(3);
        View skip = screen.findViewById(R.id.skip_remain_lin);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        View endCard = screen.findViewById(R.id.end_card_frame);
        assertEquals("Stand-in ad 1133", ((TextView) endCard.findViewById(R.id.tv_end_title)).getText().toString());
        assertEquals(View.VISIBLE, endCard.findViewById(R.id.lav_lottie_view).getVisibility());

        passTime(1);
        screen.findViewById(R.id.endCard_iv_close).performClick();
        ad.pause().stop().destroy();
        waitFor(() -> gameHeard("m1", "adClosed"));
        assertTrue(gameHeard("m1", "adClosed"));
    }
}
