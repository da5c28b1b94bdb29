package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ad.model.AdLoadListener2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.hs.adx.ad.core.AdError2;

import hs.ads.core.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ADX banner (unit 1137): loaded from the ad server stand-in and shown in a host activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxBannerFlowTest extends AdxFlowBase {

    @Test
    public void bannerLoadsAndItsViewShows() throws Exception {
        BannerAd banner = new BannerAd("1137");
        banner.setLoadCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadError(AdError2 adError) {
                events.add("loadError " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });
        banner.requestLoad();
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        View view = banner.getAdView();
        assertNotNull(view);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        host.setContentView(frame);
        frame.addView(view);
        waitFor(() -> true);
        assertTrue(view.isAttachedToWindow());
    }
}
