package com.zaldetec.juggle.common.utils;

import app.util.OpenTimeTracker;

/**
 * Day and hour indexes since the first open, counted by OpenTimeTracker.
 */
public abstract class PopUtils {

    public static int getDayIndex() {
        return OpenTimeTracker.getDaysSinceFirstOpen();
    }

    public static int getHourIndex() {
        return OpenTimeTracker.getHoursSinceFirstOpen();
    }
}
