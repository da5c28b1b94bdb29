/*
 * Manages one full-window view on the current activity's decor view that swallows every touch and
 * key event while it is visible. attach creates or moves the view and picks the hide delay.
 * setOverlayActive(false) shows the view at once, while setOverlayActive(true) schedules a hide
 * after that delay and retries until the window has focus. All state is static and shared, and the
 * hide runs on the main looper; the view calls here must run on the main thread, as Android
 * requires.
 */
package apm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.cocos2dx.javascript.DemokApplication;

import perf.fullscale.Perf67th5Helper;

public abstract class BlockOverlay {

    private static View overlayView;
    private static boolean overlayVisible;
    /**
     * Last value passed to setOverlayActive, used to drop repeated identical requests; null means
     * the next request is always applied.
     */
    private static Boolean lastRequestedState;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Runnable pendingHide = null;
    private static ViewGroup decorView = null;
    /**
     * Delay in milliseconds before the overlay is hidden; it starts at 650 and attach replaces it
     * according to the scale mode.
     */
    private static long delayMillis = 650;

    private static boolean consumeKey(View view, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Returning true marks each touch and key event as handled, so none reach the views underneath
     * while the overlay is visible.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * If the window has no focus when the delay ends, the hide is tried again after another
     * delay while the activity is not finishing.
     */
    private static void hideIfWindowFocused(Activity activity) {
        if (activity.hasWindowFocus()) {
            hideOverlay();
        } else if (!activity.isFinishing()) {
            // Each retry replaces pendingHide, so setOverlayActive can still cancel the retry that
            // is currently waiting.
            pendingHide = () -> hideIfWindowFocused(activity);
            mainHandler.postDelayed(pendingHide, delayMillis);
        }
    }

    private static void hideOverlay() {
        if (overlayView != null) {
            // INVISIBLE keeps the view attached for later reuse; an invisible view receives no
            // touches, so input reaches the content again.
            overlayView.setVisibility(View.INVISIBLE);
            overlayVisible = false;
        }
    }

    private static void showOverlay() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
            // bringToFront places the overlay above any views added to the decor view after it.
            overlayView.bringToFront();
            overlayVisible = true;
        }
    }

    public static void attach(Activity activity) {
        if (activity == null) {
            return;
        }
        if (decorView == null) {
            decorView = (ViewGroup) activity.getWindow().getDecorView();
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Created for each newly attached activity; the previous one is removed from its decor view.
        if (overlayView != null && overlayView.getContext() != activity) {
            if (overlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
            }
            overlayView = null;
        }
        if (overlayView == null) {
            overlayView = new View(activity);
            overlayView.setClickable(true);
            overlayView.setFocusable(true);
            overlayView.setFocusableInTouchMode(true);
            overlayView.requestFocus();
            overlayView.setOnTouchListener((v, event) -> consumeTouch(v, event));
            overlayView.setOnKeyListener((v, keyCode, event) -> consumeKey(v, keyCode, event));
            if (overlayView.getParent() == null) {
                decorView.addView(overlayView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
        }
        // Every attach leaves the overlay hidden until a show request arrives.
        overlayView.setVisibility(View.INVISIBLE);
        // Clears the last request, so the next setOverlayActive call is always applied.
        lastRequestedState = null;
        long elapsedMs = System.currentTimeMillis() - DemokApplication.attachTime;
        // The base delay is a quarter of the time since app attach, clamped to 550 to 1,100 ms.
        // For example, 3,000 ms elapsed gives 750, so mode 5 uses 850 and mode 6 uses 1,050; 1,000
        // ms elapsed gives 550.
        long baseDelay = Math.max(550L, Math.min(1100L, elapsedMs / 4));
        switch (Perf67th5Helper.scaleMode) {
            case 1:
                delayMillis = 650;
                break;
            case 2:
                delayMillis = 750;
                break;
            case 3:
                delayMillis = 900;
                break;
            case 4:
                delayMillis = 300;
                break;
            case 5:
                delayMillis = baseDelay + 100;
                break;
            case 6:
                delayMillis = baseDelay + 300;
                break;
            // Any other mode keeps the previous delayMillis, which may have been set by an earlier
            // attach.
            default:
                break;
        }
    }

    public static void setOverlayActive(Activity activity, boolean active) {
        if (activity == null) {
            return;
        }
        if (lastRequestedState != null && lastRequestedState == active) {
            return;
        }
        lastRequestedState = active;
        // Any pending hide is cancelled first, so a show request wins over an earlier scheduled
        // hide and two hide chains never run at once.
        if (pendingHide != null) {
            mainHandler.removeCallbacks(pendingHide);
            pendingHide = null;
        }
        if (active) {
            pendingHide = () -> hideIfWindowFocused(activity);
            mainHandler.postDelayed(pendingHide, delayMillis);
        } else {
            showOverlay();
        }
    }
}
