package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;

import gameserver.AdxVastCreative;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's ADX rewarded ad as a VAST video: requested through JsCallJava's rewarded trio from the
 * ad server stand-in, played in FullScreenActivity to its companion end card, clicked and closed;
 * the game hears the impression and the rewarded close through adxAdCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxVastVideoFlowTest extends JsAdxFlowBase {

    /** The TextureView's surface comes, as on a device once it is drawn, and the clip plays. */
    static void drawVideo(FullScreenActivity activity) {
        TextureView texture = activity.findViewById(R.id.texture);
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 64, 96);
    }

    @Test
    public void vastVideoPlaysToItsEndCardAndTheGameHearsEachStage() throws Exception {
        try {
            ActivityController<FullScreenActivity> ad = showVastAd();
            FullScreenActivity activity = ad.get();
            waitFor(() -> gameHeard("v1", "adImpression"));
            assertTrue(gameHeard("v1", "adImpression"));
            // the reward count starts from the clip's VAST duration, in seconds
            TextView left = activity.findViewById(R.id.sov_skip_off).findViewById(R.id.reward_left_text);
            assertEquals(activity.getString(R.string.hs_countdown_rewarded, 2), left.getText().toString());

            drawVideo(activity);
            ViewGroup endCard = activity.findViewById(R.id.fr_controller);
            waitFor(() -> endCard.getChildCount() > 0);
            assertTrue("the video did not play to its end card", endCard.getChildCount() > 0);

            // the companion image opens the VAST click-through and fires its click tracker
            ((ViewGroup) endCard.findViewById(R.id.fl_foreground)).getChildAt(0).performClick();
            waitFor(() -> AdxVastCreative.tracked().contains("click 1134"));
            assertTrue(AdxVastCreative.tracked().toString(), AdxVastCreative.tracked().contains("impression 1134")
                    && AdxVastCreative.tracked().contains("click 1134"));

            endCard.findViewById(R.id.close_frame).performClick();
            assertTrue(activity.isFinishing());
            ad.pause().stop().destroy();
            waitFor(() -> gameHeard("v1", "adClosed"));
            assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString(),
                    gameHeard("v1", "adClosed", "\"result\":\"1\""));
        } finally {
            System.clearProperty("gameserver.adx.creative");
        }
    }
}
