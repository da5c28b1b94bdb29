package app.ad;

import static org.junit.Assert.assertTrue;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ADX interstitial (unit 1133): loaded from the ad server stand-in, shown, clicked and closed. */
@RunWith(RobolectricTestRunner.class)
public class AdxInterstitialFlowTest extends AdxFlowBase {

    @Test
    public void onlineInterstitialLoadsFromTheServerShowsAndCloses() throws Exception {
        InterstitialAd2 ad = new InterstitialAd2("1133");
        loadOnline(ad);
        ActivityController<FullScreenActivity> controller = show(ad);
        FullScreenActivity activity = controller.get();
        activity.findViewById(R.id.view_more_bottom_btn).performClick();
        waitFor(() -> events.contains("clicked"));
        activity.findViewById(R.id.close_frame).performClick();
        destroyAfterClose(controller);
        assertTrue(events.toString(),
                events.contains("impression") && events.contains("clicked") && events.contains("closed"));
    }
}
