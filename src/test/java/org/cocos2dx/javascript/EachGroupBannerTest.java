package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user with a banner unit who has accepted the privacy policy: once the mediation SDK
 * has started, the MAX banner of the server's unit is in the activity's views, and the game's
 * banner close hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupBannerTest extends EachGroupStartBase {

    private AppActivity activity;

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.banner", "g1:bn-1");
    }

    @After
    public void clearBanner() {
        System.clearProperty("gameserver.each.banner");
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
    public void theStartShowsTheServersBannerUnitAndCloseBannerHidesIt() throws Exception {
        PrivacyPolicyManager.getInstance().setAccepted(true);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> banner() != null);
        MaxAdView banner = banner();
        assertNotNull("no MAX banner after the start", banner);
        assertEquals("bn-1", banner.getAdUnitId());
        assertEquals(View.VISIBLE, banner.getVisibility());

        AppActivity.closeBanner();
        waitFor(() -> banner.getVisibility() == View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
