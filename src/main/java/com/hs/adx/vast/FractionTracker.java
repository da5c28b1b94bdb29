/*
 * Holds a tracker URL with a non-negative fraction and orders trackers by that fraction through
 * Comparable; the constructor without a type uses TRACKING_URL.
 */
package com.hs.adx.vast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

import ui.util.UrlValidator;

/**
 * Tracker ordered by its tracking fraction.
 */
public class FractionTracker extends Tracker implements Comparable, Serializable {
    /**
     * Explicitly include this to ensure compatibility between different build
     * environments.
     */
    private static final long serialVersionUID = 0L;
    private final float mFraction;

    public FractionTracker(@NonNull TrackerType trackerType, @NonNull String content, float fraction, String event) {
        super(trackerType, content, event);
        // The test is false for negative values and for NaN, and it sets no upper bound on the
        // fraction.
        UrlValidator.checkArgument(fraction >= 0);
        mFraction = fraction;
    }

    public FractionTracker(@NonNull String content, float fraction, String event) {
        this(TrackerType.TRACKING_URL, content, fraction, event);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%2f: %s", mFraction, getContent());
    }

    public float trackingFraction() {
        return mFraction;
    }

    public int compareTo(@NonNull FractionTracker other) {
        float otherFraction = other.trackingFraction();
        // The float values widen to double here; Double.compare returns a negative number for 0.25
        // against 0.5, so the 0.25 tracker sorts first.
        return Double.compare(trackingFraction(), otherFraction);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return compareTo((FractionTracker) another);
    }
}
