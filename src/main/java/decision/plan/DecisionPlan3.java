/*
 * Tracks a double-icon setting tied to a plan's pidIndex. recordDoubleIconDay stores each new
 * pidIndex it sees; when the new value is positive it also stores the moment of the change.
 * isLimitDay then reports whether more than pidIndex days have passed since that moment.
 * resetDoubleIcon clears both stored values.
 */
package decision.plan;

import android.text.TextUtils;

import cc.DecisionItem;

import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.DateTimeUtils;

public abstract class DecisionPlan3 {
    /**
     * Outcomes: a null plan or a negative pidIndex gives false, and 0 always gives true. For a
     * positive pidIndex the result is false until a time is stored, then true once that time is
     * earlier than now shifted back pidIndex days. With pidIndex 3 and a time stored 4 days ago,
     * the result is true.
     */
    public static boolean isLimitDay(DecisionItem anyPlan) {
        if (anyPlan == null) {
            return false;
        }
        try {
            if (anyPlan.pidIndex < 0) {
                return false;
            } else if (anyPlan.pidIndex == 0) {
                return true;
            }

            long recordTime = PrefsManager.getInstance().getMmkv().getLong("key_double_icon_show_time", 0L);
            if (recordTime <= 0L) {
                return false;
            }
            long newData = System.currentTimeMillis();
            long exceedTime = DateTimeUtils.addDaysAtTime(newData, -anyPlan.pidIndex, 0, 0);
            if (recordTime < exceedTime) {
                return true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/plan/DecisionPlan3", "isLimitDay");
            // 出现异常时重置展示时间
            PrefsManager.getInstance().getMmkv().putLong("key_double_icon_show_time", 0L);
        }
        return false;
    }

    public static void resetDoubleIcon() {
        PrefsManager.getInstance().getMmkv().putString("key_double_icon_show_day", "");
        //展示时间重置为0
        long timeValue = PrefsManager.getInstance().getMmkv().getLong("key_double_icon_show_time", 0L);
        // The write is skipped when the stored time is already 0.
        if (timeValue != 0L) {
            PrefsManager.getInstance().getMmkv().putLong("key_double_icon_show_time", 0L);
        }
    }

    public static void recordDoubleIconDay(DecisionItem anyPlan) {
        if (anyPlan == null) return;

        String recordDay = PrefsManager.getInstance().getMmkv().getString("key_double_icon_show_day", "");
        boolean isSame = TextUtils.equals(recordDay, String.valueOf(anyPlan.pidIndex));
        // An unchanged pidIndex keeps the first timestamp, so the day limit counts from when this
        // value was first seen, not from the latest call.
        if (isSame) return;

        PrefsManager.getInstance().getMmkv().putString("key_double_icon_show_day", String.valueOf(anyPlan.pidIndex));
        // A zero or negative pidIndex stores no start time, and isLimitDay does not read one for
        // those values.
        if(anyPlan.pidIndex <= 0){
            PrefsManager.getInstance().getMmkv().putLong("key_double_icon_show_time", 0L);
            return;
        }

        long newData = System.currentTimeMillis();
        PrefsManager.getInstance().getMmkv().putLong("key_double_icon_show_time", newData);
    }
}
