/*
 * Keeps per-UTC-day counts of ad shows in persistent key-value storage, split into ADX shows and
 * default shows. countShow first compares a stored day marker with today. On a new day it moves
 * the marker and zeroes both counts, then adds one to the matching count. ADX shows are also
 * passed on to DecisionPlan2.countAdxShow. Nothing is counted while DecisionManager has no
 * decision info.
 */
package decision.plan;

import diagnostics2.ExceptionReporter;

import ad.interstitial.DecisionManager;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.cocos2dx.javascript.model.push.PushUtils;

public abstract class DecisionPlan1 {
    public static int getAdxShowNum() {
        return PrefsManager.getInstance().getMmkv().getInt("key_plan1_num_adx", 0);
    }

    public static int getDefaultShowNum() {
        return PrefsManager.getInstance().getMmkv().getInt("key_plan1_num_default", 0);
    }

    public static boolean isSameDayRecorded() {
        // This check has a side effect: when the day differs, the marker is overwritten with now,
        // so a second call on the same day returns true. With no marker stored, 0 falls on a past
        // day and the first call returns false.
        long lastTime = PrefsManager.getInstance().getMmkv().getLong("key_plan1_time", 0L);
        long now = System.currentTimeMillis();
        boolean isSameDay = isSameDay(lastTime, now);
        if (!isSameDay) {
            PrefsManager.getInstance().getMmkv().putLong("key_plan1_time", now);
        }
        return isSameDay;
    }

    private static boolean isSameDay(long time1, long time2) {
        // Both calendars use UTC, so a day ends at UTC midnight rather than local midnight; only
        // year and day-of-year are compared.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTimeInMillis(time1);
        cal1.setTimeInMillis(time2);
        return cal.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == cal1.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * synchronized so the read-add-write steps from two threads cannot interleave and lose a
     * count.
     */
    public static synchronized void countShow(boolean isAdxShow) {
        try {
            if (DecisionManager.getDecisionInfo() == null) return;
            boolean sameDay = isSameDayRecorded();
            // The reset happens before the increment, so the first show of a new day is stored as
            // 1.
            if (!sameDay) {
                PrefsManager.getInstance().getMmkv().putInt("key_plan1_num_default", 0);
                PrefsManager.getInstance().getMmkv().putInt("key_plan1_num_adx", 0);
            }
            if (isAdxShow) {
                int adxShowNum = PrefsManager.getInstance().getMmkv().getInt("key_plan1_num_adx", 0);// adx累加观看次数1
                adxShowNum += 1;
                PrefsManager.getInstance().getMmkv().putInt("key_plan1_num_adx", adxShowNum);
                // Only ADX shows reach the period counter in DecisionPlan2, which applies its own
                // plan checks.
                DecisionPlan2.countAdxShow();
            } else {
                int defaultShowNum = PrefsManager.getInstance().getMmkv().getInt("key_plan1_num_default", 0);// 默认累加观看次数1
                defaultShowNum += 1;
                PrefsManager.getInstance().getMmkv().putInt("key_plan1_num_default", defaultShowNum);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/plan/DecisionPlan1", "calculateWatchNum");
            PushUtils.trackPushResult("decision_error30", e.getMessage());
        }
    }
}
