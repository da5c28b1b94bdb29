package ad.monitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.base.BaseTalneTixFirstInit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start starts the ad-quality monitor: the current ad gets its serial id, and a second
 * later the sound state at start (other music, the game's sound setting, do-not-disturb) goes to
 * the ad-quality SDK (its stand-in). The WebView controller destroys the WebView it recorded for an
 * activity when that activity is released.
 */
@RunWith(RobolectricTestRunner.class)
public class AdQualityStartTest {

    @Test
    public void theStartReportsTheSoundStateToTheAdQualitySdk() throws Exception {
        assertFalse(BaseTalneTixFirstInit.sAdId.isEmpty());
        for (int i = 0; i < 100 && !soundStatusSent(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(TalneTixManager.getInstance().getRecordedEvents().toString(), soundStatusSent());
    }

    @Test
    public void aReleasedActivityHasItsWebViewDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);

        WebViewController.getInstance().onActivityCreated(activity);
        WebViewController.getInstance().releaseWebView(activity);

        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    private static boolean soundStatusSent() {
        for (JSONObject event : TalneTixManager.getInstance().getRecordedEvents()) {
            if ("ADQ_COLLECT_SOUND_RELATED_STATUS".equals(event.optString("type"))) {
                return true;
            }
        }
        return false;
    }
}
