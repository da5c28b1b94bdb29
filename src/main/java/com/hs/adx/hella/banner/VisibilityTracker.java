/*
 * Watches whether a view is on screen by polling from the root view's pre-draw events. Each
 * pre-draw schedules at most one pending poll, and each poll checks two viewability rules, firing
 * the callback's onVisibility and onEffectiveVisibility at most once each. Polls also reschedule
 * themselves a limited number of times. The pre-draw listener follows the container's attach and
 * detach events.
 */
package com.hs.adx.hella.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import logging.Logger2;

public class VisibilityTracker{

    private static final String TAG = "Hella.VisibilityTracker";

    /**
     * The callback may be null. Polls still measure and time the view, but nothing is reported or
     * marked as reported until a callback is set.
     */
    private VisibilityCallback callback;

    private final Handler handler;
    private final PollTask pollTask;
    private int pollDelayMillis;
    /**
     * This caps only self-rescheduling. After the 21st poll, no poll reschedules itself, and new
     * polls come only from pre-draw events.
     */
    private static final int POLL_MAX_COUNT = 20;
    private int pollCount = 0;
    private final View view;
    /**
     * The container's attachment gates viewability, since isViewable requires it to have a parent,
     * and its attach events re-register the pre-draw listener. The measured view is the tracked
     * banner.
     */
    private final View adView;
    private boolean visibleReported;
    private boolean effectiveReported;
    /**
     * This is true while a poll is posted, which keeps a burst of pre-draw events from queueing
     * more than one poll.
     */
    private boolean pollPending;
    private final ViewabilityChecker visibilityChecker;
    private final ViewabilityChecker effectiveChecker;
    public VisibilityTracker(
            final Context context,
            View adView,
            View trackedView,
            Integer minimumVisiblePx,
            Integer minimumVisiblePercent,
            final int visibleTimeMillis,
            int pollDelayMillis) {

        this.adView = adView;
        this.view = trackedView;
        this.pollDelayMillis = pollDelayMillis;

        // The visible-once rule is at least 1 px for 100 ms. The percent is left null and never
        // consulted, because the pixel minimum is positive.
        visibilityChecker = new ViewabilityChecker(1, 100);
        effectiveChecker = new ViewabilityChecker(minimumVisiblePx, minimumVisiblePercent, visibleTimeMillis);

        // A Handler built with no arguments runs polls on the looper of the constructing thread.
        handler = new Handler();
        pollTask = new PollTask();

        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                schedulePoll();
                return true;
            }
        };

        observerRef = new WeakReference<ViewTreeObserver>(null);
        // The listener is attached right away. If no root view is found yet, the attach listener
        // on adView, which exists only when adView is non-null, retries once it is attached.
        attachPreDrawListener(context, trackedView);

        if (adView != null) {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    attachPreDrawListener(context, view);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    removePreDrawListener();
                }
            });
        }
    }

    /**
     * Detach cleanup removes the listener and forgets the observer so a later attach can register
     * again. It also cancels the pending poll and clears pollPending, which would otherwise block
     * every later schedulePoll call.
     */
    private void removePreDrawListener() {
        final ViewTreeObserver observer = observerRef.get();
        if (observer != null && observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        observerRef = new WeakReference<ViewTreeObserver>(null);
        handler.removeCallbacks(pollTask);
        pollPending = false;
    }

    private void attachPreDrawListener(
            final Context context,
            final View frameworkView) {

        final ViewTreeObserver oldObserver = observerRef.get();
        // A live observer means the listener is already registered, so repeated attaches never add
        // it twice.
        if (oldObserver != null && oldObserver.isAlive()) {
            return;
        }

        final View rootView
                = RootViewFinder.findRootView(context, frameworkView);
        if (rootView == null) {
            Logger2.d(TAG, "Unable to set Visibility Tracker due to no available root view.");
            return;
        }

        final ViewTreeObserver newObserver = rootView.getViewTreeObserver();
        if (!newObserver.isAlive()) {
            Logger2.d(TAG, "Visibility Tracker was unable to track views because the" +
                    " root view tree observer was not alive");
            return;
        }

        observerRef = new WeakReference<ViewTreeObserver>(newObserver);
        newObserver.addOnPreDrawListener(preDrawListener);
    }
    final ViewTreeObserver.OnPreDrawListener preDrawListener;
    WeakReference<ViewTreeObserver> observerRef;

    /**
     * The poll runs pollDelayMillis later on the handler's thread, and any call made while a poll
     * is pending is dropped.
     */
    void schedulePoll() {
        if (pollPending) {
            return;
        }

        pollPending = true;

        handler.postDelayed(pollTask, pollDelayMillis);
    }

    public void setVisibilityCallback(final VisibilityCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks a view against a pixel or percent minimum and times how long it has been viewable
     * since the first viewable poll. Long.MIN_VALUE marks that timing has not started.
     */
    static class ViewabilityChecker {
        private long visibleSinceMillis;
        private final Rect visibleRect;
        private Integer minimumVisiblePx;
        private Integer minimumVisiblePercent;
        private final int minimumVisibleTimeMillis;

        ViewabilityChecker(
                final Integer minimumVisiblePx,
                final Integer minimumVisiblePercent,
                final int minimumVisibleTimeMillis) {
            this.minimumVisiblePx = minimumVisiblePx;
            this.minimumVisiblePercent = minimumVisiblePercent;
            this.minimumVisibleTimeMillis = minimumVisibleTimeMillis;

            visibleSinceMillis = Long.MIN_VALUE;
            visibleRect = new Rect();
        }

        ViewabilityChecker(final Integer minimumVisiblePx, final int minimumVisibleTimeMillis) {
            this.minimumVisiblePx = minimumVisiblePx;
            this.minimumVisibleTimeMillis = minimumVisibleTimeMillis;

            visibleSinceMillis = Long.MIN_VALUE;
            visibleRect = new Rect();
        }

        boolean isTracking() {
            return visibleSinceMillis != Long.MIN_VALUE;
        }

        /**
         * Elapsed time uses the uptime clock and is measured from markStart, which is set once and
         * kept even if the view later stops being viewable.
         */
        boolean isDurationMet() {
            if (!isTracking()) {
                return false;
            }
            final long visibleForMillis = SystemClock.uptimeMillis() - visibleSinceMillis;
            return visibleForMillis >= minimumVisibleTimeMillis;
        }

        /**
         * The root view must have a parent, and the view must be visible with a positive size.
         * Areas are computed as long so that large sizes cannot overflow int.
         */
        boolean isViewable(View rootView, View view) {
            if (view == null
                    || view.getVisibility() != View.VISIBLE
                    || rootView == null
                    || rootView.getParent() == null) {
                return false;
            }

            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return false;
            }

            if (!view.getGlobalVisibleRect(visibleRect)) {
                return false;
            }

            final long visibleArea = ((long) visibleRect.height()) * visibleRect.width();
            final long totalArea = ((long) view.getHeight()) * view.getWidth();

            if (totalArea <= 0) {
                return false;
            }
            // A positive pixel minimum takes precedence over the percent. For example, a 320x50
            // view showing 320x25 has a visible area of 8000, which passes the 1 px rule; it would
            // also pass 50%, since 8000*100 equals 50*16000.
            if (minimumVisiblePx != null && minimumVisiblePx > 0) {
                return visibleArea >= minimumVisiblePx;
            }
            else {
                return visibleArea * 100 >= minimumVisiblePercent * totalArea;
            }
        }

        void markStart() {
            visibleSinceMillis = SystemClock.uptimeMillis();
        }
    }

    class PollTask implements Runnable {
        @Override
        public void run() {
            // Once effective visibility is reported, this returns without clearing pollPending, so
            // later schedulePoll calls do nothing and tracking stops.
            if (effectiveReported) {
                return;
            }

            pollPending = false;

            if (!visibleReported) {
                // On the first viewable poll, markStart sets the time, so the duration check fails
                // then. Because every poll is posted at least pollDelayMillis later, with the 100
                // ms delay used by BannerCallbackAdapter the next viewable poll passes.
                if (visibilityChecker.isViewable(adView, view)) {
                    if (!visibilityChecker.isTracking()) {
                        visibilityChecker.markStart();
                    }
                    if (visibilityChecker.isDurationMet() && callback != null) {
                        callback.onVisibility();
                        visibleReported = true;
                    }
                }
            }
            // The effective rule is checked on every poll, whether or not onVisibility has fired
            // yet.
            if (effectiveChecker.isViewable(adView, view)) {
                if (!effectiveChecker.isTracking()) {
                    effectiveChecker.markStart();
                }
                if (effectiveChecker.isDurationMet() && callback != null) {
                    callback.onEffectiveVisibility();
                    effectiveReported = true;
                }
            }

            pollCount++;
            if (!effectiveReported && pollCount <= POLL_MAX_COUNT) {
                schedulePoll();
            }
        }
    }

    //========================================================================================================================================
    // Visibility Callback interface
    //========================================================================================================================================

    public interface VisibilityCallback {
        /**
         * Each method fires at most once per tracker.
         */
        void onVisibility();
        void onEffectiveVisibility();
    }
}
