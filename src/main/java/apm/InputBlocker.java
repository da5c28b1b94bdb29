/*
 * Covers the activity's decor view with a full-size view that consumes every touch, and removes it
 * after 30 seconds or when detach is called. The attached flag is set on the first attach and
 * never cleared, so the blocker appears at most once per process, and later attach calls do
 * nothing even after detach.
 */
package apm;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.apm.ThreadPoolManager;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class InputBlocker {
    private static AtomicBoolean attached = new AtomicBoolean(false);
    private static View blockerView;
    private static Activity activity;

    public static void attach(Activity activity) {
        // compareAndSet lets only one caller through, even when several calls race.
        if (!attached.compareAndSet(false, true)) {
            return;
        }
        if (blockerView != null) {
            return;
        }
        InputBlocker.activity = activity;
        blockerView = new View(activity);
        blockerView.setClickable(true);
        blockerView.setFocusable(true);
        blockerView.setFocusableInTouchMode(true);
        blockerView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(blockerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The timed removal runs on the main thread; if detach has already run, blockerView is
        // null and the call does nothing.
        ThreadPoolManager.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                detach();
            }
        }, 30000L);
    }

    public static void detach() {
        try {
            if (blockerView != null && activity != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(blockerView);
                // Both references are cleared after removal so the activity is no longer held.
                blockerView = null;
                activity = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/InputBlocker", "detach");
            e.printStackTrace();
        }
    }

    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }
}
