package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import java.time.Duration;
import org.cocos2dx.javascript.model.PrivacyPolicyManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The feedback screen that the game opens closes the MAX banner; back in the game, it shows again,
 * unless the game had closed it itself.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupBannerReturnTest extends EachGroupStartBase {

    private AppActivity activity;

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.banner", "g1:bn-1");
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

    /** The game opens the feedback screen, which takes the banner away until it is closed. */
    private void visitFeedback(ActivityController<AppActivity> game) throws Exception {
        JsCallJava.callNativeComment("1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        game.pause();
        ActivityController<JfeedbackActivity> feedback = Robolectric.buildActivity(JfeedbackActivity.class, started).setup();
        waitFor(() -> shownBanner() == null);
        assertNull("banner under the feedback screen", shownBanner());
        feedback.pause().stop().destroy();
        game.resume();
    }

    @Test
    public void theBannerIsBackAfterTheFeedbackScreenClosesUnlessTheGameClosedIt() throws Exception {
        PrivacyPolicyManager.getInstance().setAccepted(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        waitFor(() -> shownBanner() != null);

        visitFeedback(game);
        waitFor(() -> shownBanner() != null);
        assertNotNull("no banner back in the game", shownBanner());

        AppActivity.closeBanner();
        visitFeedback(game);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the banner that the game closed is back", shownBanner());
    }
}
