/*
 * Detects double taps from single-pointer touch events. A tap is a down and an up that moved less
 * than the system touch slop in each axis, and two taps closer than doubleTapInterval milliseconds
 * count as a double tap. All state is static and shared by every caller.
 */
package apm;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.cocos2dx.javascript.DemokApplication;

import perf.fullscale.Perf67th6Helper;

public abstract class TapDetector {

    /**
     * Read once, when the class loads, from the application context.
     */
    private static final int touchSlop = ViewConfiguration.get(DemokApplication.appContext).getScaledTouchSlop();
    private static long lastTapTime = 0;
    private static float downX = -1;
    private static float downY = -1;
    private static int doubleTapInterval = 250;

    /**
     * Modes other than 1 to 3 leave the interval unchanged, so it stays at 250 ms unless an
     * earlier call changed it.
     */
    public static void updateDoubleTapInterval() {
        switch (Perf67th6Helper.scaleMode) {
            case 1:
                doubleTapInterval = 50;
                break;
            case 2:
                doubleTapInterval = 300;
                break;
            case 3:
                doubleTapInterval = 450;
                break;
        }
    }

    public static boolean isDoubleTap(MotionEvent ev) {
        // Multi-pointer events return false without changing any stored state.
        if (ev.getPointerCount() > 1) {
            return false;
        }

        int action = ev.getActionMasked();
        long now = SystemClock.uptimeMillis();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                float deltaX = Math.abs(ev.getX() - downX);
                float deltaY = Math.abs(ev.getY() - downY);

                if (deltaX < touchSlop && deltaY < touchSlop) {
                    // A reported double tap also sets lastTapTime, so a third quick tap counts
                    // again: taps at t, t+200 and t+400 with a 250 ms interval give true at t+200
                    // and again at t+400.
                    if (now - lastTapTime < doubleTapInterval) {
                        lastTapTime = now;
                        return true;
                    }
                    lastTapTime = now;
                }
                // 重置按下坐标
                downX = downY = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
                // 手势被取消，重置坐标
                downX = downY = -1;
                break;

            default:
                break;
        }
        return false;
    }
}
