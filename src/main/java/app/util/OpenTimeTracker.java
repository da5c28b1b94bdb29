/*
 * Counts whole days and whole hours since a stored first-open timestamp. Each count caches the
 * moment it next changes, so the division runs only once that boundary is passed. Both counters
 * share firstOpenTime, which is loaded lazily from AdQVSPUtils.
 */
package app.util;

import com.fenletra.sdk.common.sdk.AdQVSPUtils;

public abstract class OpenTimeTracker {

    private static volatile long dayEndTime = -1;
    private static volatile int dayIndex = 0;
    private static volatile long hourEndTime = -1;
    private static volatile int hourIndex = 0;
    private static volatile long firstOpenTime = -1;

    /**
     * Example: first open at T and now at T+50h gives dayIndex 2 and sets dayEndTime to T+72h.
     * Calls before T+72h return 2 without dividing.
     */
    public static int getDaysSinceFirstOpen() {
        long now = System.currentTimeMillis();
        if (firstOpenTime == -1) {
            firstOpenTime = getFirstOpenTime();
            dayEndTime = firstOpenTime + 24 * 60 * 60 * 1000L;
        }
        if (now >= dayEndTime) {
            dayIndex = calcDays(now);
            dayEndTime = firstOpenTime + (dayIndex + 1) * 24 * 60 * 60 * 1000L;
        }
        return dayIndex;
    }

    private static int calcDays(long now) {
        return (int) ((now - firstOpenTime) / (24 * 60 * 60 * 1000L));
    }

    /**
     * If getDaysSinceFirstOpen already loaded firstOpenTime, hourEndTime is still -1, so the first
     * check here always recomputes.
     */
    public static int getHoursSinceFirstOpen() {
        long now = System.currentTimeMillis();
        if (firstOpenTime == -1) {
            firstOpenTime = getFirstOpenTime();
            hourEndTime = firstOpenTime + 60 * 60 * 1000L;
        }
        if (now >= hourEndTime) {
            hourIndex = calcHours(now);
            hourEndTime = firstOpenTime + (hourIndex + 1) * 60 * 60 * 1000L;
        }
        return hourIndex;
    }

    private static int calcHours(long now) {
        return (int) ((now - firstOpenTime) / (60 * 60 * 1000L));
    }

    /**
     * Reads "s_is_first_open_time" with a default of 1 when the key is absent. With that default,
     * counts are measured from the epoch.
     */
    private static long getFirstOpenTime() {
        if (firstOpenTime == -1 || firstOpenTime == 1) {
            firstOpenTime = AdQVSPUtils.getInstance().getLong("s_is_first_open_time", 1L);
        }
        return firstOpenTime;
    }

}
