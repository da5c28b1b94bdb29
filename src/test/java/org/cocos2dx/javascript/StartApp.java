package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The start command. Robolectric builds the manifest's Application; this starts the manifest's
 * launcher activity, or the declared activity named by -Dstart.activity, as Android does, lets it
 * reach RESUMED, prints the screen (each view's class, id name and text) and saves a screenshot
 * under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The APM's fps task posts a frame callback on every frame, as on a device. Frames that move
     * the clock on their own would keep idling the main looper forever, so frames run only when
     * the test moves the clock.
     */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = startIntent(application);
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        StageRecorder stages = new StageRecorder();
        application.registerActivityLifecycleCallbacks(stages);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // a few frames, so that the views are measured and laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String stage = stages.stageOf(activity);

        System.out.println("Application: " + application.getClass().getName());
        System.out.println("Activity:    " + activity.getClass().getName() + " (" + stage + ")");
        View root = activity.getWindow().getDecorView();
        printView(root, "");
        File shot = saveScreenshot(root, activity.getClass().getSimpleName());
        System.out.println("Screenshot:  " + shot);
        assertEquals("RESUMED", stage);
    }

    /** The last lifecycle stage that each activity reached. */
    private static class StageRecorder implements Application.ActivityLifecycleCallbacks {
        private final Map<Activity, String> stages = new HashMap<>();

        String stageOf(Activity activity) {
            return stages.get(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            stages.put(activity, "CREATED");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            stages.put(activity, "STARTED");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            stages.put(activity, "RESUMED");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            stages.put(activity, "PAUSED");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stages.put(activity, "STOPPED");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            stages.put(activity, "DESTROYED");
        }
    }

    /** The activity named by -Dstart.activity, else the launcher activity of the manifest. */
    private static Intent startIntent(Application application) {
        String name = System.getProperty("start.activity", "").trim();
        if (name.isEmpty() || name.startsWith("${")) {
            Intent launch = application.getPackageManager()
                    .getLaunchIntentForPackage(application.getPackageName());
            assertNotNull("the manifest declares no launcher activity", launch);
            return launch;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(application, name);
        assertNotNull(name + " is not declared in the manifest",
                intent.resolveActivityInfo(application.getPackageManager(), 0));
        return intent;
    }

    private static void printView(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        try {
            Resources res = view.getResources();
            String pkg = res.getResourcePackageName(id);
            String entry = res.getResourceEntryName(id);
            return "android".equals(pkg) ? "android:" + entry : entry;
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(id);
        }
    }

    /**
     * Draws the laid-out view tree: each visible view's frame, its background colour when it has
     * one, and its text.
     */
    private static File saveScreenshot(View root, String name) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        drawView(g, root);
        g.dispose();
        File dir = new File(System.getProperty("basedir", "."), "target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The colour that a plain background fills with, or null for an image or none. */
    private static Integer colorOf(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        if (drawable instanceof GradientDrawable) {
            ColorStateList color = ((GradientDrawable) drawable).getColor();
            return color == null ? null : color.getColorForState(drawable.getState(), color.getDefaultColor());
        }
        if (drawable instanceof DrawableWrapper) {
            return colorOf(((DrawableWrapper) drawable).getDrawable());
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                Integer color = colorOf(layers.getDrawable(i));
                if (color != null) {
                    return color;
                }
            }
            return null;
        }
        Drawable current = drawable.getCurrent();
        return current == drawable ? null : colorOf(current);
    }

    /** A font for text that the default one has no glyphs for (e.g. Chinese), from Robolectric's fonts. */
    private static Font fallbackFont;

    private static Font fontFor(String text, int size) {
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, size);
        if (font.canDisplayUpTo(text) == -1) {
            return font;
        }
        if (fallbackFont == null) {
            try (InputStream in = StartApp.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
                fallbackFont = in == null ? font : Font.createFont(Font.TRUETYPE_FONT, in);
            } catch (Exception e) {
                fallbackFont = font;
            }
        }
        return fallbackFont.deriveFont(Font.PLAIN, (float) size);
    }

    private static void drawLabel(Graphics2D g, Color color, int size, String text, int x, int y) {
        try {
            g.setColor(color);
            g.setFont(fontFor(text, Math.max(8, size)));
            g.drawString(text, x, y);
        } catch (Throwable noFonts) {
            // A machine without fonts still gets the frames and colours.
        }
    }

    private static void drawView(Graphics2D g, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int w = view.getWidth();
        int h = view.getHeight();
        Integer background = colorOf(view.getBackground());
        if (background != null) {
            g.setColor(new Color(background, true));
            g.fillRect(at[0], at[1], w, h);
        }
        if (view instanceof SurfaceView) {
            // The game's GL surface: the engine draws there, not the view tree.
            g.setColor(new Color(0xFF263238, true));
            g.fillRect(at[0], at[1], w, h);
            drawLabel(g, Color.WHITE, 14, view.getClass().getSimpleName(), at[0] + 4, at[1] + 18);
        }
        g.setColor(new Color(0x60000000, true));
        g.setStroke(new BasicStroke(1f));
        g.drawRect(at[0], at[1], Math.max(0, w - 1), Math.max(0, h - 1));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            drawLabel(g, new Color(text.getCurrentTextColor(), true), (int) text.getTextSize(),
                    String.valueOf(text.getText()), at[0] + text.getPaddingLeft(),
                    at[1] + text.getPaddingTop() + (int) text.getTextSize());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                drawView(g, group.getChildAt(i));
            }
        }
    }
}
