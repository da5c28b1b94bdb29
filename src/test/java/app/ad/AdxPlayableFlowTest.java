package app.ad;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The ADX rewarded unit (1134) with a playable creative: the game page is fetched from the ad
 * server stand-in and shown in FullScreenActivity; skipping it brings the end card, whose button is
 * clicked and whose close ends the ad.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxPlayableFlowTest extends AdxFlowBase {

    @Test
    public void playableLoadsShowsAndCloses() throws Exception {
        System.setProperty("gameserver.adx.creative", "playable");
        try {
            RewardedAd2 ad = new RewardedAd2("1134");
            loadOnline(ad);
            ActivityController<FullScreenActivity> controller = show(ad);
            FullScreenActivity activity = controller.get();
            // skip the game: the end card shows, with its button and close
            activity.findViewById(R.id.playable_iv_skip).performClick();
            View endCard = activity.findViewById(R.id.end_card_frame);
            endCard.findViewById(R.id.tp_end_btn).performClick();
            waitFor(() -> events.contains("clicked"));
            endCard.findViewById(R.id.close_frame).performClick();
            destroyAfterClose(controller);
            assertTrue(events.toString(),
                    events.contains("impression") && events.contains("clicked") && events.contains("closed"));
        } finally {
            System.clearProperty("gameserver.adx.creative");
        }
    }
}
