/*
 * Adds two viewability figures, viewable playtime in milliseconds and percent viewable, to the url
 * and title passed to Tracker. All are fixed at construction.
 */
package com.hs.adx.vast;

import androidx.annotation.NonNull;

public class ViewabilityStats extends Tracker {
    private final int mViewablePlaytimeMS;
    private final int mPercentViewable;

    public ViewabilityStats(int viewablePlaytimeMS, int percentViewable, @NonNull String url, String title) {
        super(url, title);
        mViewablePlaytimeMS = viewablePlaytimeMS;
        mPercentViewable = percentViewable;
    }

    public int getPercentViewable() {
        return mPercentViewable;
    }

    public int getViewablePlaytimeMS() {
        return mViewablePlaytimeMS;
    }
}
