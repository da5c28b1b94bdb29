package app.ad;

import static app.ad.AdxVastVideoFlowTest.drawVideo;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The game's ADX rewarded VAST video whose prompt shows an install tip for its first two taps in
 * the top block: while the tip shows, a tap pauses the playing clip and the next plays it on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxVastVideoTapTest extends JsAdxFlowBase {

    @Test
    public void aTapInTheTopBlockPausesThePlayingVideoAndTheNextPlaysItOn() throws Exception {
        System.setProperty("gameserver.adx.tooltip", "2");
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        try {
            FullScreenActivity activity = showVastAd().get();
            drawVideo(activity);
            View block = activity.findViewById(R.id.view_top_block_touch);
            waitFor(() -> block.getHeight() > 0 && player[0] != null && player[0].isPlaying());
            assertTrue("the clip did not play", player[0].isPlaying());
            int[] at = new int[2];
            block.getLocationOnScreen(at);
            View overlay = activity.findViewById(R.id.rl_top_block_touch_view);

            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, at[1] + 1, 0));
            assertFalse("the first tap did not pause the clip", player[0].isPlaying());
            overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, at[1] + 1, 0));
            assertTrue("the second tap did not play it on", player[0].isPlaying());
        } finally {
            ShadowMediaPlayer.setCreateListener(null);
            System.clearProperty("gameserver.adx.tooltip");
            System.clearProperty("gameserver.adx.creative");
        }
    }
}
