/*
 * Chooses the next send time and task type for the five-period plan from the push count. Each
 * branch writes the shared static PushModel.taskType as a side effect and gets the time from
 * PushModel.getCalendarTime. Counts outside 3–9 fall to a bucket 0–2 that is picked once and kept
 * in storage, unless the way number is in the isSpecialWayNumB set.
 */
package org.cocos2dx.javascript.model.push;

import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Date;

import org.cocos2dx.javascript.AppActivity;

public abstract class PushFivePeriodPlan {

    public static long getFivePeriodTime(int pushCount, int time) {
        long timeMillis = 0;
        long duration = new Date().getTime();
        new StringBuilder().append("-opewaynum----5期新方案------").append(AppActivity.opewaynum);

        switch (pushCount) {
            case 3:
            case 4:
            case 5:
                PushModel.taskType = "1012";
                // Counts 3–5 pass 1 as the first argument for isSpecialWayNumA way numbers and 2
                // for all others.
                timeMillis = PushModel.getCalendarTime(isSpecialWayNumA() ? 1 : 2, time, 0);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                PushModel.taskType = "1013";
                timeMillis = PushModel.getCalendarTime(3, time, 0);
                break;

            default:

                // The value 9 is the unset sentinel. On first use, current epoch millis mod 3
                // gives the bucket (for example, 1000 % 3 = 1), and it is stored under index_3310
                // so the same user keeps it on later calls.
                long mod = VSPUtils.getInstance().getMmkv().getLong("index_3310", 9);
                if (mod == 9) {
                    mod = duration % 3;
                    VSPUtils.getInstance().getMmkv().putLong("index_3310", mod);
                }

                // isSpecialWayNumB overrides the bucket and always uses type 1021. A stored value
                // other than 0, 1 or 2 leaves the result at 0 and taskType unchanged.
                if (isSpecialWayNumB()) {
                    PushModel.taskType = "1021";
                    timeMillis = PushModel.getCalendarTime(3, time, 0);
                } else if (mod == 0) {
                    PushModel.taskType = "1021";
                    timeMillis = PushModel.getCalendarTime(3, time, 0);
                } else if (mod == 1) {
                    PushModel.taskType = "1022";
                    timeMillis = PushModel.getCalendarTime(4, time, 0);
                } else if (mod == 2) {
                    PushModel.taskType = "1023";
                    timeMillis = PushModel.getCalendarTime(5, time, 0);
                }

                break;
        }

        return timeMillis;
    }

    /**
     * The same list as isSpecialWayNumB, plus 6003.
     */
    public static boolean isSpecialWayNumA() {
        return AppActivity.opewaynum.equals("6003") ||
                AppActivity.opewaynum.equals("6004") ||
                AppActivity.opewaynum.equals("7000") ||
                AppActivity.opewaynum.equals("7001") ||
                AppActivity.opewaynum.equals("8000") ||
                AppActivity.opewaynum.equals("8001") ||
                AppActivity.opewaynum.equals("9000") ||
                AppActivity.opewaynum.equals("9001") ||
                AppActivity.opewaynum.equals("9999");
    }

    public static boolean isSpecialWayNumB() {
        return AppActivity.opewaynum.equals("6004") ||
                AppActivity.opewaynum.equals("7000") ||
                AppActivity.opewaynum.equals("7001") ||
                AppActivity.opewaynum.equals("8000") ||
                AppActivity.opewaynum.equals("8001") ||
                AppActivity.opewaynum.equals("9000") ||
                AppActivity.opewaynum.equals("9001") ||
                AppActivity.opewaynum.equals("9999");
    }
}
