package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feedback screen that the game opens, or a page opened from its settings dialog, closes the
 * MAX banner; back in the game, it shows again, unless the game had closed it itself.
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

    /** The user opens a page from the game's settings dialog, then leaves it with the back key. */
    static void visitFromSettings(ActivityController<AppActivity> game, int button) {
        AppActivity.callNativeShowMoreSetting("");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(game.get()).getNextStartedActivity();
        game.pause();
        ActivityController<JfeedbackActivity> page = Robolectric.buildActivity(JfeedbackActivity.class, started).setup();
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("the back key left the page open", page.get().isFinishing());
        page.pause().stop().destroy();
        game.resume();
    }

    @Test
    public void theBannerIsBackAfterAPageClosesUnlessTheGameClosedIt() throws Exception {
        PrivacyPolicyManager.getInstance().setAccepted(true);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        waitFor(() -> shownBanner() != null);

        visitFeedback(game);
        waitFor(() -> shownBanner() != null);
        assertNotNull("no banner back in the game", shownBanner());
        for (int button : new int[] {R.id.terms, R.id.contactUs}) {
            visitFromSettings(game, button);
            waitFor(() -> shownBanner() != null);
            assertNotNull("no banner back after " + activity.getResources().getResourceEntryName(button), shownBanner());
        }

        AppActivity.closeBanner();
        visitFeedback(game);
        visitFromSettings(game, R.id.terms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("the banner that the game closed is back", shownBanner());
    }
}
