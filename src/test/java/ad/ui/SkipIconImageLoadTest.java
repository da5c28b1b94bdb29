package ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.helper.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * An ad's skip icon named by a local file loads through ImageLoader, the Glide stand-in and the
 * model loaders registered with it (String, then file Uri, then the content fetcher), and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipIconImageLoadTest {

    @Test
    public void skipIconFromLocalFileShowsInTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getCacheDir(), "skip_icon.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_ARGB), "png", png);

        RelativeLayout parent = new RelativeLayout(app);
        ImageView skipIcon = new ImageView(app);
        parent.addView(skipIcon, new RelativeLayout.LayoutParams(40, 40));
        PlayableData data = new PlayableData(new JSONObject()
                .put("ui_ver", 1000)
                .put("game_skip_icon", png.getAbsolutePath()));

        SkipButtonHelper.setupSkipIcon(app, skipIcon, data);

        Bitmap shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = skipIcon.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 7) {
                shown = ((BitmapDrawable) d).getBitmap();
            }
        }
        assertTrue("the file's image reached the skip icon", shown != null);
        assertEquals(5, shown.getHeight());
    }

    @Test
    public void missingFileIsReportedAsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final AtomicInteger failed = new AtomicInteger();
        ImageLoader.getInstance().loadImage(app, new File(app.getCacheDir(), "absent.png").getAbsolutePath(),
                new ImageLoader.SizedBitmapCallback() {
                    @Override
                    public void onSizeReady(int width, int height, Bitmap bitmap) {
                    }

                    @Override
                    public void onFailed() {
                        failed.incrementAndGet();
                    }
                });
        for (int i = 0; i < 100 && failed.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failed.get());
    }
}
