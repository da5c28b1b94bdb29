/*
 * Gives the send time for weekly and cold-start way numbers. getPushTimeByWayNum sets
 * PushModel.taskType to 3000 and picks a time method by way number, with each 7xxx and 8xxx pair
 * sharing one. Each time method returns 0 when no future time applies.
 */
package org.cocos2dx.javascript.model.push;

import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Calendar;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;

public abstract class PushTimeScheduler {

    public static long getPushTimeByWayNum(int pushCount) {
        long timeMillis = 0;

        // taskType is set to 3000 before the switch, so even unmatched way numbers, which return
        // 0, leave it at 3000.
        PushModel.taskType = "3000";
        switch (AppActivity.opewaynum) {
            case "7013":
            case "8013":

                timeMillis = getColdStartTime();
                break;
            case "7014":
            case "8014":

                timeMillis = getSevenDayNoonTime();
                break;
            case "7015":
            case "8015":

                timeMillis = getSevenDayEveningTime();
                break;
            case "7016":
            case "8016":

                timeMillis = getNoonTime();
                break;
            case "7017":
            case "8017":

                timeMillis = getEveningTime();
                break;
            // 7018 returns 0 explicitly; 8018 matches no case and also returns 0.
            case "7018":

                timeMillis = getNoPushTime();
                break;
        }

        return timeMillis;
    }

    // 冷启动12点
    public static long getColdStartTime() {

        // The cutoff is day offset 7 at 00:00 from the first cold start. The noon time on that day
        // is returned only when the stored cold_start_time, which defaults to now, is before the
        // cutoff. When first_cold_start_time is missing (0), the cutoff lies in 1970, so the
        // result is 0.
        long firstColdStart = VSPUtils.getInstance().getMmkv().getLong("first_cold_start_time", 0);
        long timeMillis = 0;
        long sevenDayNoonClock = DateTimeUtils.addDaysAtTime(firstColdStart, 7, 12, 0);//7天内的中午12点
        long sevenDayHourZero = DateTimeUtils.addDaysAtTime(firstColdStart, 7, 0, 0);
        long endTime = VSPUtils.getInstance().getMmkv().getLong("cold_start_time", System.currentTimeMillis());
        if (endTime < sevenDayHourZero) {
            timeMillis = sevenDayNoonClock;
        }
        return timeMillis;
    }

    // 7天中午12点
    public static long getSevenDayNoonTime() {

        Calendar calendar = DateTimeUtils.getNextWeekdayCalendar(7, 12, 0);

        long timeMillis = 0;

        // A calendar time that has already passed yields 0 rather than a past time; the same rule
        // holds in the three methods below.
        timeMillis = System.currentTimeMillis() < calendar.getTimeInMillis() ? calendar.getTimeInMillis() : 0;

        return timeMillis;
    }

    //7天中午17点45分
    public static long getSevenDayEveningTime() {

        Calendar calendar = DateTimeUtils.getNextWeekdayCalendar(7, 17, 45);

        long timeMillis = 0;

        timeMillis = System.currentTimeMillis() < calendar.getTimeInMillis() ? calendar.getTimeInMillis() : 0;

        return timeMillis;
    }

    //周日12点
    public static long getNoonTime() {

        Calendar calendar = DateTimeUtils.getNextWeekdayCalendar(Calendar.SUNDAY, 12, 0);

        long timeMillis = 0;

        timeMillis = System.currentTimeMillis() < calendar.getTimeInMillis() ? calendar.getTimeInMillis() : 0;

        return timeMillis;
    }

    //周日17点45
    public static long getEveningTime() {

        Calendar calendar = DateTimeUtils.getNextWeekdayCalendar(Calendar.SUNDAY, 17, 45);

        long timeMillis = 0;

        timeMillis = System.currentTimeMillis() < calendar.getTimeInMillis() ? calendar.getTimeInMillis() : 0;

        return timeMillis;
    }

    //不发送
    public static long getNoPushTime() {
        return 0;
    }
}
