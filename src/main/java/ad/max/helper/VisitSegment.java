/*
 * Tracks consecutive daily visits in VSPUtils storage and maps them to one of three
 * caller-supplied segment values. The stored keys carry the current getThresholdValue() as a
 * suffix, so each threshold value keeps its own visit history. Each call updates the streak
 * against today's day index, picks a segment from the gap and the streak, and writes the day and
 * streak back when either has changed.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static helpers and is never instantiated here.
 */
public abstract class VisitSegment {
    /**
     * A gap of at least gapDays since the last visit gives bigSeg first. Otherwise a streak of at
     * least streakSegment gives streakSeg, and anything else gives smallSeg. Because the gap test
     * comes first, gapDays of 1 or less makes even a visit on the next day return bigSeg.
     */
    public static int getVisitSegment(int streakSegment, int streakSeg, int gapDays, int bigSeg, int smallSeg) {
        // Whole days since the Unix epoch, counted from milliseconds, so the day changes at UTC
        // midnight rather than local midnight.
        long todayIndex = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("--Banner-- getVisitSegment: todayIndex:");
            sb.append(todayIndex);
        }
        // A default of -1 marks "no stored visit", because any real epoch-day index is zero or
        // more.
        long lastVisitDay = VSPUtils.getInstance().getLong("last_visit_day_" + VSPUtils.getInstance().getThresholdValue(), -1L);
        int storedStreak = VSPUtils.getInstance().getInt("visit_streak_" + VSPUtils.getInstance().getThresholdValue(), 0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("--Banner-- getVisitSegment: lastVisitDay:");
            sb2.append(lastVisitDay);
            sb2.append("--storedStreak=");
            sb2.append(storedStreak);
        }
        boolean hasHistory = lastVisitDay >= 0;
        long diffDay = hasHistory ? (todayIndex - lastVisitDay) : 0L;
        if (DebugFlags.verboseLogging) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("--Banner-- getVisitSegment: gapDays:");
            sb3.append(diffDay);
        }
        // If the stored day is later than today (the clock moved back), the gap is treated as a
        // same-day visit rather than going negative.
        if (diffDay < 0) {
            diffDay = 0;
        }
        int storedStreak2 = Math.max(storedStreak, 0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("--Banner-- getVisitSegment: streak111:");
            sb4.append(storedStreak2);
        }
        // Worked example: last day 100, today 101, stored streak 2 gives streak 3. If today were
        // 103 instead, the streak would reset to 1. A stored streak of 0 is lifted to 1 before it
        // is incremented.
        if (!hasHistory) {
            storedStreak2 = 1;
        } else if (diffDay == 0) {
            if (storedStreak2 == 0) {
                storedStreak2 = 1;
            }
        } else if (diffDay == 1) {
            if (storedStreak2 == 0) {
                storedStreak2 = 1;
            }
            storedStreak2++;
        } else {
            storedStreak2 = 1;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("--Banner-- getVisitSegment: streak222:");
            sb5.append(storedStreak2);
        }
        int segment;
        // hasHistory is checked because diffDay is 0 on a first visit, and 0 would otherwise
        // satisfy diffDay >= gapDays whenever gapDays is 0 or less.
        if (hasHistory && diffDay >= gapDays) {
            segment = bigSeg;
        } else {
            segment = storedStreak2 >= streakSegment ? streakSeg : smallSeg;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append("--Banner-- getVisitSegment: segment:");
            sb6.append(segment);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb7 = new StringBuilder();
            sb7.append("--Banner-- hasHistory:");
            sb7.append(hasHistory);
            sb7.append(" lastVisitDay != todayIndex ");
            sb7.append(lastVisitDay != todayIndex);
            sb7.append(" storedStreak != streak=");
            sb7.append(storedStreak != storedStreak2);
        }
        // Writes only when something changed, so repeated calls on the same day with an unchanged
        // streak leave storage alone. Each later call that day sees a gap of 0 and keeps the
        // streak.
        if (!hasHistory || lastVisitDay != todayIndex || storedStreak != storedStreak2) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb8 = new StringBuilder();
                sb8.append("--Banner-- todayIndex:");
                sb8.append(todayIndex);
                sb8.append(" streak != streak ");
                sb8.append(storedStreak2);
            }
            VSPUtils.getInstance().putLongValue("last_visit_day_" + VSPUtils.getInstance().getThresholdValue(), todayIndex);
            VSPUtils.getInstance().putInt("visit_streak_" + VSPUtils.getInstance().getThresholdValue(), storedStreak2);
        }
        return segment;
    }

    /**
     * Hour from 0 to 23 in the default time zone, which may differ from the UTC day boundary that
     * getVisitSegment uses.
     */
    public static int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
