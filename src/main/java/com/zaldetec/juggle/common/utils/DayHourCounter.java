/*
 * Counts whole days and whole hours since the first-open time stored in preferences, for use as
 * day and hour indexes. The start time is loaded on the first index call and both counters share
 * it. Each counter keeps its next boundary, so it redoes the division only after that boundary is
 * crossed. getHourOfDay is separate and returns the local wall-clock hour, 0 to 23.
 */
package com.zaldetec.juggle.common.utils;

import android.os.Build;

import java.time.LocalDateTime;
import java.util.Calendar;

public abstract class DayHourCounter {

    private static volatile long firstOpenTime = -1L;

    private static volatile long nextDayBoundary = -1L;
    private static volatile int dayIndex = 0;

    private static volatile long nextHourBoundary = -1L;
    private static volatile int hourIndex = 0;

    private static int daysSinceFirstOpen(long now) {
        return (int) ((now - firstOpenTime) / 86400000L);
    }
    private static int hoursSinceFirstOpen(long now) {
        return (int) ((now - firstOpenTime) / 3600000L);
    }

    public static int getDayIndex() {
        long current = System.currentTimeMillis();
        if (firstOpenTime == -1L) {
            firstOpenTime = loadFirstOpenTime();
            nextDayBoundary = firstOpenTime + 86400000L;
        }
        if (current >= nextDayBoundary) {
            // For example, 50 hours after first open, 180,000,000 ms divided by 86,400,000 gives
            // index 2, and the next boundary moves to 72 hours.
            dayIndex = daysSinceFirstOpen(current);
            nextDayBoundary = firstOpenTime + (dayIndex + 1) * 86400000L;
        }
        return dayIndex;
    }

    public static int getHourOfDay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return LocalDateTime.now().getHour();
        } else {
            final Calendar cal = Calendar.getInstance();
            return cal.get(Calendar.HOUR_OF_DAY);
        }
    }

    public static int getHourIndex() {
        long current = System.currentTimeMillis();
        if (firstOpenTime == -1L) {
            firstOpenTime = loadFirstOpenTime();
            nextHourBoundary = firstOpenTime + 3600000L;
        }
        if (current >= nextHourBoundary) {
            hourIndex = hoursSinceFirstOpen(current);
            // For example, 90 minutes after first open the index is 1, and the next boundary moves
            // to two hours.
            nextHourBoundary = firstOpenTime + (hourIndex + 1) * 3600000L;
        }
        return hourIndex;
    }

    /**
     * 安装第一次打开时间
     */
    private static long loadFirstOpenTime() {
        if (firstOpenTime == -1L || firstOpenTime == 1L) {
            // When no value is stored, the default 1L becomes the start time.
            long storedFirstOpenTime = PrefsManager.getInstance().getLong("s_is_first_open_time", 1L);
            firstOpenTime = storedFirstOpenTime;
        }
        return firstOpenTime;
    }
}
