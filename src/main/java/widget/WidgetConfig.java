/*
 * Static resource tables for the widgets: the two widget provider classes, six pairs of digit slot
 * views, and seven-entry background, text and face image arrays selected by the cycle index. It
 * also holds the ten digit images and lookup maps from image ids to short names and from widget
 * class to layout. HsWidgetUtils indexes these arrays together, so entries at the same index
 * belong together.
 */
package widget;

import com.blockblast.vn.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.widget.HsMediumWidget;
import org.cocos2dx.javascript.widget.HsSmallWidget;

public abstract class WidgetConfig {
    /**
     * WidgetRefresher redraws each class in this order.
     */
    public static final Class[] widgetClasses = {HsSmallWidget.class, HsMediumWidget.class};
    /**
     * Cached switch filled by HsWidgetUtils.isWidgetEnabled from the is_open_widget preference.
     */
    public static boolean enabled = true;

    public abstract static class DigitViewIds {
        /**
         * Index-aligned with visibilityViewIds: slot i pairs an image view with a second view
         * whose visibility HsWidgetUtils sets alongside it. The six entries limit the grade
         * display to six digits.
         */
        public static final int[] imageViewIds = {
                R.id.widget_digit1_img,
                R.id.widget_digit2_img,
                R.id.widget_digit3_img,
                R.id.widget_digit4_img,
                R.id.widget_digit5_img,
                R.id.widget_digit6_img
        };

        public static final int[] visibilityViewIds = {
                R.id.widget_digit1_visiblity,
                R.id.widget_digit2_visiblity,
                R.id.widget_digit3_visiblity,
                R.id.widget_digit4_visiblity,
                R.id.widget_digit5_visiblity,
                R.id.widget_digit6_visiblity
        };

    }

    public abstract static class WidgetImageIds {

        /**
         * Each of the three theme arrays needs seven entries, because getCycleIndex returns a
         * value modulo 7 that indexes all three.
         */
        public static final int[] backgroundIds = {
                R.drawable.hs_widget_bg_1,
                R.drawable.hs_widget_bg_2,
                R.drawable.hs_widget_bg_3,
                R.drawable.hs_widget_bg_4,
                R.drawable.hs_widget_bg_5,
                R.drawable.hs_widget_bg_6,
                R.drawable.hs_widget_bg_7
        };

        public static final int[] textIds = {
                R.drawable.hs_widget_txt_1,
                R.drawable.hs_widget_txt_2,
                R.drawable.hs_widget_txt_3,
                R.drawable.hs_widget_txt_4,
                R.drawable.hs_widget_txt_5,
                R.drawable.hs_widget_txt_6,
                R.drawable.hs_widget_txt_7
        };

        public static final int[] faceIds = {
                R.drawable.hs_widget_face_1,
                R.drawable.hs_widget_face_2,
                R.drawable.hs_widget_face_3,
                R.drawable.hs_widget_face_4,
                R.drawable.hs_widget_face_5,
                R.drawable.hs_widget_face_6,
                R.drawable.hs_widget_face_7
        };

        // 数字 0-9 的图片资源
        public static final int[] digitIds = {
                2131231209,
                2131231210,
                2131231211,
                2131231212,
                2131231213,
                2131231214,
                2131231215,
                2131231216,
                2131231217,
                2131231218
        };
    }

    public abstract static class ThemeMaps {
        /**
         * Maps each theme drawable id to the short name stored in WidgetData and sent in events;
         * the digit images have no entries here.
         */
        public static final Map<Integer, String> drawableNames;
        /**
         * Gives the RemoteViews layout for each class in widgetClasses.
         */
        public static final Map<Class, Integer> layoutIds;

        static {
            Map<Integer, String> tempDrawables = new HashMap<>();
            Map<Class, Integer> tempLayouts = new HashMap<>();

            tempDrawables.put(R.drawable.hs_widget_bg_1, "bg_1");
            tempDrawables.put(R.drawable.hs_widget_bg_2, "bg_2");
            tempDrawables.put(R.drawable.hs_widget_bg_3, "bg_3");
            tempDrawables.put(R.drawable.hs_widget_bg_4, "bg_4");
            tempDrawables.put(R.drawable.hs_widget_bg_5, "bg_5");
            tempDrawables.put(R.drawable.hs_widget_bg_6, "bg_6");
            tempDrawables.put(R.drawable.hs_widget_bg_7, "bg_7");


            tempDrawables.put(R.drawable.hs_widget_face_1, "face_1");
            tempDrawables.put(R.drawable.hs_widget_face_2, "face_2");
            tempDrawables.put(R.drawable.hs_widget_face_3, "face_3");
            tempDrawables.put(R.drawable.hs_widget_face_4, "face_4");
            tempDrawables.put(R.drawable.hs_widget_face_5, "face_5");
            tempDrawables.put(R.drawable.hs_widget_face_6, "face_6");
            tempDrawables.put(R.drawable.hs_widget_face_7, "face_7");

            tempDrawables.put(R.drawable.hs_widget_txt_1, "txt_1");
            tempDrawables.put(R.drawable.hs_widget_txt_2, "txt_2");
            tempDrawables.put(R.drawable.hs_widget_txt_3, "txt_3");
            tempDrawables.put(R.drawable.hs_widget_txt_4, "txt_4");
            tempDrawables.put(R.drawable.hs_widget_txt_5, "txt_5");
            tempDrawables.put(R.drawable.hs_widget_txt_6, "txt_6");
            tempDrawables.put(R.drawable.hs_widget_txt_7, "txt_7");

            // Wrapped read-only after filling, so callers cannot change the public static maps.
            drawableNames = Collections.unmodifiableMap(tempDrawables);

            tempLayouts.put(HsSmallWidget.class, R.layout.hs_widget_small_topgrade);
            tempLayouts.put(HsMediumWidget.class, R.layout.hs_widget_medium_topgrade);
            layoutIds = Collections.unmodifiableMap(tempLayouts);


        }

    }
}
