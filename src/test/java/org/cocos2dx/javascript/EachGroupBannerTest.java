package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.blockblast.vn.R;

import java.time.Duration;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A new "each" user with a banner unit: the start shows the privacy screen, and once it is
 * accepted and the mediation SDK has started, the MAX banner of the adapter's own bidding unit is in
 * the activity's views; the game's banner close hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupBannerTest extends EachGroupStartBase {

    private AppActivity activity;

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.banner", "g1:bn-1");
    }

    private MaxAdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof MaxAdView) {
                return (MaxAdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theStartShowsTheBiddingBannerAndCloseBannerHidesIt() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        View accept = activity.findViewById(R.id.btn_accept);
        assertNotNull("no privacy screen at the first start", accept);
        waitFor(() -> AppActivity.countryCode.length() > 0);
        assertNull("banner before the privacy policy is accepted", banner());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        accept.performClick();
        assertFalse(PrivacyPolicyManager.getInstance().isPrivacyRequired());
        waitFor(() -> banner() != null);
        MaxAdView banner = banner();
        assertNotNull("no MAX banner after the start", banner);
        assertEquals("YOUR_MAX_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertEquals(View.VISIBLE, banner.getVisibility());

        AppActivity.closeBanner();
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
