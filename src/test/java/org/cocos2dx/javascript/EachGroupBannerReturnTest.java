package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The feedback screen that the game opens closes the MAX banner; back in the game, it shows again. */
@RunWith(RobolectricTestRunner.class)
public class EachGroupBannerReturnTest extends EachGroupStartBase {

    private AppActivity activity;

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.banner", "g1:bn-1");
    }

    @After
    public void clearBanner() {
        System.clearProperty("gameserver.each.banner");
    }

    private MaxAdView shownBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof MaxAdView && child.getVisibility() == View.VISIBLE) {
                return (MaxAdView) child;
            }
        }
        return null;
    }

    @Test
    public void theBannerIsBackAfterTheFeedbackScreenCloses() throws Exception {
        PrivacyPolicyManager.getInstance().setAccepted(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        waitFor(() -> shownBanner() != null);

        JsCallJava.callNativeComment("1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        game.pause();
        ActivityController<JfeedbackActivity> feedback = Robolectric.buildActivity(JfeedbackActivity.class, started).setup();
        waitFor(() -> shownBanner() == null);
        assertNull("banner under the feedback screen", shownBanner());

        feedback.pause().stop().destroy();
        game.resume();
        waitFor(() -> shownBanner() != null);
        assertNotNull("no banner back in the game", shownBanner());
    }
}
