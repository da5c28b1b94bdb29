package com.zaldetec.juggle.common.utils;

/**
 * The local-time-range factors under another name; ExtraLocalTimeRangeHelper holds them.
 */
public abstract class TimeRangeFactorUtils extends ExtraLocalTimeRangeHelper {
}
