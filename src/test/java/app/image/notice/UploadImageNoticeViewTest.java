package app.image.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blockblast.vn.R;

import org.cocos2dx.javascript.AppActivity;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The image-upload notice over the game: confirm closes it and hands on to the caller 350 ms later. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageNoticeViewTest {

    /** The APM's fps task posts a frame on every frame: frames run only when the test moves the clock. */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void confirmClosesTheNoticeThenCallsBack() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AtomicInteger dismissed = new AtomicInteger();

        new UploadImageNoticeView().show(activity, dismissed::incrementAndGet);
        // Clicks within 500 ms of the last accepted one are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View confirm = activity.findViewById(R.id.confirmBtn);
        assertNotNull(confirm);
        assertNotNull(activity.findViewById(R.id.cancelBtn));

        confirm.performClick();
        assertNull(activity.findViewById(R.id.confirmBtn));
        assertEquals(0, dismissed.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, dismissed.get());
    }
}
