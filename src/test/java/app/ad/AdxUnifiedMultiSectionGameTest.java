package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.hs.adx.video.view.section.MultiEndCardCtaView;

import org.cocos2dx.javascript.JsCallJava;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game's ADX interstitial calls with the stand-in's unified multi-section creative (=multi2):
 * its game page, skipped after its skip time, then its CTA end card with the Lottie CTA, closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxUnifiedMultiSectionGameTest extends JsAdxFlowBase {

    @After
    public void clearCreative() {
        System.clearProperty("gameserver.adx.creative");
    }

    @Test
    public void unifiedMultiSectionInterstitialRunsToItsCtaEndCard() throws Exception {
        System.setProperty("gameserver.adx.creative", "multi2");
        JsCallJava.callNativeAdxInterAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxInterAdIsLoaded);
        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"u1\"}");
        ActivityController<FullScreenActivity> ad = adScreen();
        FullScreenActivity screen = ad.get();
        waitFor(() -> gameHeard("u1", "adImpression"));

        passTime(3);
        View skip = screen.findViewById(R.id.skip_remain_lin);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        ViewGroup endCard = screen.findViewById(R.id.end_card_frame);
        assertTrue(endCard.getChildAt(0) instanceof MultiEndCardCtaView);
        assertEquals("Stand-in ad 1133", ((TextView) endCard.findViewById(R.id.tv_end_title)).getText().toString());
        assertEquals(View.VISIBLE, endCard.findViewById(R.id.lav_lottie_view).getVisibility());

        // the ad's own close (the end card's layout has one of the same id)
        passTime(1);
        ViewGroup page = (ViewGroup) endCard.getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.iv_close) {
                page.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
        ad.pause().stop().destroy();
        waitFor(() -> gameHeard("u1", "adClosed"));
        assertTrue(gameHeard("u1", "adClosed"));
    }
}
