/*
 * Assigns and uses the ls-style nine push plan number. activeDispatchWayNum and
 * dispatchNewUserWayNum either keep the plan saved under opewaynum_9010 or assign a new one into
 * the shared static AppActivity.opewaynum. After assigning, they persist it, refresh user
 * properties and reset the push schedule. handleGameEndResult drives this on each game end from
 * the win streak. It then sends a push task when a saved plan, permission, the push switch and the
 * network all allow it. The remaining methods compute send times and test plan strings.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.fenletra.sdk.analysis.AdqJsonBuilder;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;

import app.config2.PushTokenHelper;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.json.JSONObject;

import app.report.ReportHelper;

public abstract class Push9Dispatcher {


    /**
     * Does nothing for push users or while opewaynum is 8001; otherwise it keeps or assigns the
     * nine plan.
     */
    public static void activeDispatchWayNum(AppActivity activity, String token) {

        if (PushUtils.isPushUser()) {
            return;
        }

        if (isBlockedWayNum()) {
            return;
        }

        String now_hs_num9 = VSPUtils.getInstance().getMmkv().getString("opewaynum_9010", "");
        new StringBuilder().append("active9DispatchWayNum now_hs_num9 = ").append(now_hs_num9);

        // Because && binds tighter than ||, the saved plan is kept when it is non-empty and not
        // 9999, or when the pending nine plan does not start with "ls". For example, saved "" with
        // pending "ls004" goes to the else branch, while saved "ls001" is kept.
        if (!StringUtils.isEqual(now_hs_num9, "") && !StringUtils.isEqual(now_hs_num9, "9999") || !isLsNinePlan()) {
            // A kept plan overwrites opewaynum only when it is non-empty, so an empty saved value
            // with a non-ls pending plan leaves opewaynum as it was.
            if (!TextUtils.isEmpty(now_hs_num9)) {
                AppActivity.opewaynum = now_hs_num9;
            }
        } else {

            new StringBuilder().append("active9DispatchWayNum 分配 方案号 前 = ").append(AppActivity.opewaynum);
            // restorePushNum9 must run before the put below so that the value persisted under
            // opewaynum_9010 is the newly assigned plan rather than the previous one.
            restorePushNum9();
            exposureData9();
            new StringBuilder().append("active9DispatchWayNum 分配 方案号 后 = ").append(AppActivity.opewaynum);

            VSPUtils.getInstance().getMmkv().putString("opewaynum_9010", AppActivity.opewaynum);

            PushUtils.updateUserProperties();
            // The schedule is reset only after the new plan is both in opewaynum and saved.
            PushUtils.resetPushSchedule(activity, token);

            abtest2.WinPushABHelper.getInstance().onAdQInterveneExecuteFinish(AdqJsonBuilder.getJsonBuilder(), true);
        }
    }

    /**
     * True when nowMillis is at or after the day-offset-0 time for 8:00 and before the one for
     * 23:00; the end bound is exclusive.
     */
    public static boolean isInTimeWindow(long nowMillis) {
        long begin = DateTimeUtils.addDaysAtTime(nowMillis, 0, 8, 0);
        long end = DateTimeUtils.addDaysAtTime(nowMillis, 0, 23, 0);
        return nowMillis >= begin && nowMillis < end;
    }

    /**
     * Works like activeDispatchWayNum but is gated by isNinePlan. It has no push-user or 8001
     * check, sends no exposure report and gives no A/B notification; the plan comes from
     * PushTokenHelper.applyHsPushNum.
     */
    public static void dispatchNewUserWayNum(AppActivity activity, String token) {
        String now_hs_num = VSPUtils.getInstance().getMmkv().getString("opewaynum_9010", "");

        new StringBuilder().append("newUserDispatchWayNum now_hs_num = ").append(now_hs_num).append("    sp_waynum = ").append(PushTokenHelper.getPushNum());
        // Every time the keep branch runs, it calls fallbackToDefaultWayNum, whether or not a
        // saved value was copied into opewaynum.
        if (!StringUtils.isEqual(now_hs_num, "") && !StringUtils.isEqual(now_hs_num, "9999") || !isNinePlan()) {//判断是否为9期号
            if (!TextUtils.isEmpty(now_hs_num)) {
                AppActivity.opewaynum = now_hs_num;
            }
            //未分配到方案，则给上默认方案9999
            PushUtils.fallbackToDefaultWayNum("opewaynum_9010", "9_new_user");
        } else {

            new StringBuilder().append("newUserDispatchWayNum 分配方案 前 = ").append(AppActivity.opewaynum);
            PushTokenHelper.applyHsPushNum();
            new StringBuilder().append("newUserDispatchWayNum 分配方案 后 = ").append(AppActivity.opewaynum);

            // Persists whatever applyHsPushNum left in opewaynum, so later calls take the keep
            // branch unless that value was empty or 9999.
            VSPUtils.getInstance().getMmkv().putString("opewaynum_9010", AppActivity.opewaynum);

            PushUtils.updateUserProperties();

            PushUtils.resetPushSchedule(activity, token);
        }
    }


    /**
     * A missing key reads as "", so it counts as empty.
     */
    public static boolean isSpValueEmpty(String key) {
        return TextUtils.isEmpty(VSPUtils.getInstance().getMmkv().getString(key, ""));
    }

    /**
     * Only ls001 to ls005 are appended to the pushwaynum user property; any other value, including
     * empty, is not reported. A reporting failure goes to ExceptionReporter and is not rethrown.
     */
    public static void exposureData9() {
        String pushNum = VSPUtils.getInstance().getStringOrDefault("sp_key_push_num_nine", "");

        if (isValidLsPlan(pushNum)) {
            try {

                GlDataManager.thinking.user_uniqAppend(new com.zaldetec.juggle.common.utils.JsonBuilder2()
                        .putArray("pushwaynum", pushNum).getJson());

            } catch (Exception e) {
                diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/Push9", "exposureData9_2");
            }
        }
    }

    /**
     * Reads the pending nine plan, which is stored under a different key from the dispatched plan
     * that getSavedPushNum9 reads from opewaynum_9010.
     */
    public static String getPushNumNine() {
        return VSPUtils.getInstance().getStringOrDefault("sp_key_push_num_nine", "");
    }

    public static String getSavedPushNum9() {
        return VSPUtils.getInstance().getMmkv().getString("opewaynum_9010", "");
    }

    /**
     * Accepts only ls001, ls004 and ls005, a narrower set than isValidLsPlan.
     */
    public static boolean isLsPlan(String opewaynum) {
        return StringUtils.isEqual("ls001", opewaynum) ||
                StringUtils.isEqual("ls004", opewaynum) ||
                StringUtils.isEqual("ls005", opewaynum);
    }

    /**
     * True for push numbers such as 9000 or 9001 that begin with "90".
     */
    public static boolean isNinePlan() {
        return PushTokenHelper.getPushNum().startsWith("90");
    }

    public static boolean isLsNinePlan() {
        return getPushNumNine().startsWith("ls");
    }

    /**
     * Clearing the saved value means the next activeDispatchWayNum call, when an ls plan is
     * pending, reassigns it; the removal is tracked together with its source.
     */
    public static void removePush9(String from) {
        VSPUtils.getInstance().getMmkv().putString("opewaynum_9010", "");
        PushUtils.trackPushResult("remove_push9", from);
    }

    public static boolean isValidLsPlan(String pushNum) {
        return StringUtils.isEqual(pushNum, "ls001") ||
                StringUtils.isEqual(pushNum, "ls002") ||
                StringUtils.isEqual(pushNum, "ls003") ||
                StringUtils.isEqual(pushNum, "ls004") ||
                StringUtils.isEqual(pushNum, "ls005");
    }

    /**
     * An empty pending plan leaves opewaynum unchanged.
     */
    public static void restorePushNum9() {
        String pushNum = VSPUtils.getInstance().getStringOrDefault("sp_key_push_num_nine", "");
        if (!TextUtils.isEmpty(pushNum)) {
            AppActivity.opewaynum = pushNum;
            new StringBuilder().append("setHsPushNum9  ").append(AppActivity.opewaynum);
        }
    }

    /**
     * This getter and the three that follow return the time at day offset 1 from now, at the given
     * hour and minute.
     */
    public static long getPush12Time() {
        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 12, 0);
    }

    public static long getPush10Time() {
        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 10, 0);
    }

    public static long getPush1745Time() {
        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 17, 45);
    }

    public static long getPush21Time() {
        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 21, 0);
    }

    /**
     * Uses the peak hour from PushModel.findPeakHour; -1 means there is no peak and yields 0
     * instead of a time.
     */
    public static long getWinStreakTime() {
        int maxHour = PushModel.findPeakHour();
        new StringBuilder().append("连胜--当前胜出的小时: ").append(maxHour);
        if (maxHour != -1) {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, maxHour, 0);
        }
        return 0;
    }

    public static long getCurHourTime() {
        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        new StringBuilder().append("curHour = ").append(hour);

        // Hours 13–23 move to tomorrow. Earlier hours return today's 13:00.
        if (hour >= 13) {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 13, 0);
        } else {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 13, 0);
        }
    }

    /**
     * A way number of 8001 blocks activeDispatchWayNum entirely.
     */
    public static boolean isBlockedWayNum() {
        return StringUtils.isEqual(AppActivity.opewaynum, "8001");
    }
    /**
     * Reads win_streak (default 0) into AppActivity.winopewaynum and reads the stored game-end
     * count, which is passed on to sendPushTask. CJ way numbers skip everything else.
     */
    public static void handleGameEndResult(JSONObject json) {
        try {
            AppActivity.winopewaynum = json.optInt("win_streak", 0);   //连胜场次

            int numFights = VSPUtils.getInstance().getInt("s_game_end_num", 0);

            new StringBuilder().append("get from game winopewaynum = ").append(AppActivity.winopewaynum).append(AppActivity.opewaynum);
            if (PushCJ.isCjWayNum(AppActivity.opewaynum)) {
                //CJ 方案号不走此逻辑

            } else {
                // Dispatch runs before the saved-plan check below, so a first win can store
                // opewaynum_9010 and let the push go out in the same call.
                if (AppActivity.winopewaynum > 0) {
                    activeDispatchWayNum(AppActivity.app, AppActivity.pushToken);
                }

                //ls9方案号
                if (TextUtils.isEmpty(Push9Dispatcher.getSavedPushNum9())) {
                    // Without a saved nine plan, no push is sent.
                    return;
                }
                // Permission is checked against the current opewaynum and PushModel.taskType.
                if (!ReportHelper.PushReport.checkPushPermission(AppActivity.app, "" + AppActivity.opewaynum, "", PushModel.taskType)) {
                    return;
                }
                if (!AppActivity.isOpenPush) {
                    return;
                }
                if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                    new StringBuilder().append("发送ls推送winopewaynum：").append(AppActivity.winopewaynum).append(" opewaynum：").append(AppActivity.opewaynum);

                    PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, numFights, false, "game_end");
                }
            }
        } catch (Exception e) {
            // Any exception in this flow is reported and printed, not rethrown to the caller.
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/Push9", "winPush");
            e.printStackTrace();
        }
    }
}
