/*
 * View helpers for ad screens: switching a window to sticky immersive full-screen, deciding
 * whether a view counts as detached, and giving a view a solid rounded background.
 */
package ad.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import logging.Logger2;

public abstract class ViewUtils {
    public static void hideVirtualButtons(Window window) {
        try {
            // Lays content out behind the system bars and hides them; the sticky flag lets a swipe
            // show them briefly before they hide again. On API 28 and later, content also extends
            // into short-edge display cutouts. Failures are only logged.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Android 9+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        } catch (Exception e) {
            Logger2.warn("ViewUtils", "hideVirtualButton error: " + e.getMessage());
        }
    }

    public static boolean isViewDetached(View view) {
        // Anything that is not a WebView counts as detached.
        if (!(view instanceof WebView))
            return true;

        WebView webView;
        IBinder windowToken;
        try {
            webView = (WebView) view;
            // The getUrl result is discarded because the call only serves as a probe. If it
            // throws, the view counts as detached, as it also does with no parent or no window
            // token.
            webView.getUrl();
            if (webView.getParent() == null) {
                return true;
            }
            windowToken = webView.getWindowToken();
        } catch (Exception e) {
            return true;
        }

        return windowToken == null;
    }

    public static void setRoundedBackground(View view, int color, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The corner is given in dp and converted to pixels.
        drawable.setCornerRadius(ScreenUtils.dpToPx(corner));
        view.setBackground(drawable);
    }
}
