/*
 * Holds a tracker URL with a non-negative offset in milliseconds and orders trackers by that
 * offset through Comparable; the constructor without a type uses TRACKING_URL.
 */
package com.hs.adx.vast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

import ui.util.UrlValidator;

/**
 * 按毫秒数排序的跟踪器。
 */
public class MillisecondTracker extends Tracker implements Comparable, Serializable {
    /**
     * Explicitly include this to ensure compatibility between different build
     * environments.
     */
    private static final long serialVersionUID = 0L;

    private final int mTrackingMilliseconds;

    public MillisecondTracker(@NonNull TrackerType trackerType, @NonNull String content, int trackingMilliseconds, String event) {
        super(trackerType, content, event);
        // Zero is allowed, so a tracker may sit at the very start, while negative offsets fail the
        // check.
        UrlValidator.checkArgument(trackingMilliseconds >= 0);
        mTrackingMilliseconds = trackingMilliseconds;
    }

    public MillisecondTracker(@NonNull String content, int trackingMilliseconds, String event) {
        this(TrackerType.TRACKING_URL, content, trackingMilliseconds, event);
    }

    public int getTrackingMilliseconds() {
        return mTrackingMilliseconds;
    }

    @Override
    public String toString() {
        // For example, 1500 with content c prints as "1500ms: c".
        return String.format(Locale.US, "%dms: %s", mTrackingMilliseconds, getContent());
    }

    public int compareTo(@NonNull MillisecondTracker other) {
        int otherMs = other.getTrackingMilliseconds();
        // Plain subtraction cannot overflow because the constructor checks that both values are
        // non-negative; 1000 against 2500 returns -1500, which sorts the 1000 tracker first.
        return getTrackingMilliseconds() - otherMs;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareTo((MillisecondTracker) another);
    }
}
