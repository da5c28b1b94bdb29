package com.zaldetec.juggle.common.utils;

/**
 * Day and hour indexes since the first open under the name PrefsManager reads them by;
 * DayHourCounter counts them.
 */
public abstract class PopUtils extends DayHourCounter {
}
