/*
 * Works out when a push reminder should fire for the plan number held in AppActivity.opewaynum,
 * and registers, cancels or refreshes that reminder through remote push task APIs. sendPushTask is
 * the entry point. It checks the gates, finds a token and a game count, and takes a timestamp from
 * computeSendTime, which also sets the static taskType. It then routes to a super property, an HS
 * event, sendNewFcmPush or sendPushTaskLegacy. The static fields taskType, portal and lastSendTime
 * carry state between these calls, so computeSendTime must run before any send reads taskType.
 * sendThinking reports the extras of a tapped notification and then blanks them so the same tap is
 * not reported twice.
 */
package org.cocos2dx.javascript.model.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.push2.CancelWinPushTaskAPI;
import app.push2.SendPushTaskAPI;
import app.push2.SendWinPushTaskAPI;
import app.push2.UpdatePushTaskAPI;
import block.BlockWay;
import app.config2.DataTesterHelper;
import app.config2.PushTokenHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.json.JSONException;
import org.json.JSONObject;
import app.push3.BaseMidaNo;
import app.push3.MidaNoHelper;
import app.report.ReportHelper;

/**
 * 推送任务模型：计算推送时间、发送/取消/更新推送任务及推送点击上报
 */
public abstract class PushModel {
    /**
     * Task code sent with every request and event. It is set only by the generic branches of
     * computeSendTime through addTaskPrefix. When a plan-specific branch returns, or isNewWayNum
     * skips the computation, it keeps whatever value it last held.
     */
    public static String taskType = "";
    /**
     * Caller's portal, stored by sendPushTask before computeSendTime runs. The plan-specific time
     * methods in computeSendTime receive this field, not a parameter.
     */
    private static String portal = "";
    /**
     * In-memory copy of the last scheduled time. sendPushTask reloads it from
     * "key_push_last_send_time", using the current value as the default, before comparing.
     */
    static long lastSendTime = 0;
    /**
     * Strategy taken from the extras of the last tapped notification, written by sendThinking.
     */
    public static String pushStrategy = "";



    /**
     * Persists send state only after the new API reports success; sendNewFcmPush is the only
     * caller shown.
     */
    static void recordSendTime(long currentTimeMillis) {
        saveSendState(currentTimeMillis);
    }
    /**
     * Receives the parsed "data" object from a successful new-API send.
     */
    static void handleMutex(JSONObject data) {
        rollbackIfMutex(data);
    }

    /**
     * Acts only when the server sets is_mutex to true and the current plan is an uninstall scheme.
     * In that case it drops the saved uninstall plan, re-applies the plan from PushUtils and
     * records a stage "5" event. Any exception is reported and swallowed, so a bad payload never
     * breaks the success callback that called it.
     */
    private static void rollbackIfMutex(JSONObject params) {
        try {

            // A missing flag is a no-op. optBoolean would also give false, but this return also
            // skips the uninstall check.
            if (!params.has("is_mutex")) {
                return;
            }
            boolean isMutex = params.optBoolean("is_mutex");
            if (isMutex && UninstallPush.isUninstallScheme(AppActivity.opewaynum)) {
                StringBuilder sb = new StringBuilder();
                sb.append("回滚前方案号: ").append(AppActivity.opewaynum);
                // The saved uninstall key is emptied before applyNineKeyOpewayNum runs, and the
                // event reads opewaynum after that call, so push_strategy reports the plan in
                // effect after the rollback.
                PrefsManager.getInstance().getMmkv().putString("sp_key_push_uninstall", "");
                PushUtils.applyNineKeyOpewayNum();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("回滚后方案号: ").append(AppActivity.opewaynum);
                JSONObject json = new JSONObject();
                json.put("s_stage", "5");
                json.put("s_push_userwaynum", taskType);
                json.put("push_strategy", AppActivity.opewaynum);
                GlDataManager.thinking.eventTracking("s_push_azfw", json);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushModel", "callbackPushOpeway");
        }
    }



    /**
     * Overwrites the two click keys with empty strings and hands the intent back to the activity.
     * A later getIntent then carries blank values, and sendThinking, which reports only when one
     * of these two keys is non-empty, will not report the same tap again.
     */
    private static void clearPushIntentValue(AppActivity context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bundle.putString("s_title_id", "");
                bundle.putString("s_push_userwaynum", "");
                intent.putExtras(bundle);
                context.setIntent(intent);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushModel", "clearPushIntentValue");
            e.printStackTrace();
        }
    }



    /**
     * Forwards to native code only when PushYaz recognises the strategy; any other strategy does
     * nothing.
     */
    private static void enterYazPage(String yazWayNum) {
        if (PushYaz.isYazWayNum(yazWayNum)) {
            StringBuilder sb = new StringBuilder();
            sb.append(" enterYAZGamePage push_strategy = ").append(yazWayNum);
            AppActivity.callNativeSetPushYAZ(yazWayNum);
        }
    }


    /**
     * 返回本地计数最多的小时（计数需大于1），没有则返回 -1
     */
    public static int findPeakHour() {
        // map中值最大的key值
        Map<String, String> map = new HashMap();
        // -1 is the "no peak" result that computeSendTime checks before using the five-period
        // plan.
        int maxKey = -1;
        int max = -1;
        // Reads the 24 counters hour_0 to hour_23 that incrementHourCount fills.
        for (int i = 0; i < 24; i++) {
            // 获取小时
            String key = "hour_" + i;
            // 获取该小时的计数
            int value = PrefsManager.getInstance().getInt(key, 0);
            map.put(i + "", value + "");

            // A count of 0 or 1 is not enough evidence, so such hours can never win.
            if (value <= 1) continue;
            // Uses >= so ties go to the later hour. For example, hour_9 = 3 and hour_20 = 3 gives
            // 20; with every count at 1 or below the result stays -1.
            if (value >= max) {
                max = value;
                maxKey = i;
            }
        }
        // 获取结果
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("当前数据: ").append(map.toString());
        return maxKey;
    }

    /**
     * 返回 hour2_ 计数最多的小时（计数需大于1），没有则返回 -1
     */
    public static int findPeakHour2() {
        // 数据对象
        Map<String, String> map = new HashMap();
        // Same peak search as findPeakHour, but over the hour2_ counters that incrementHour2Count
        // fills. Ties also resolve to the later hour.
        int maxKey = -1;
        int max = -1;
        for (int i = 0; i < 24; i++) {
            // 获取小时
            String key = "hour2_" + i;
            // 获取该小时的计数
            int value = PrefsManager.getInstance().getInt(key, 0);
            map.put(i + "", value + "");

            // Hours counted at most once are skipped, so -1 is returned until some hour reaches 2.
            if (value <= 1) continue;
            if (value >= max) {
                max = value;
                maxKey = i;
            }
        }

        return maxKey;
    }


    /**
     * 计算推送时间
     *
     * @param gameId 对局数
     * @return 推送时间戳，0 表示不推送
     */
    public static long computeSendTime(int gameId) {
        // The time is read once here, and every window comparison below uses this single value.
        Date date = new Date();
        long currentTime = date.getTime();
        // Holds tomorrow at 12:00. The line below holds tomorrow at 17:45. Both are used by the
        // gameId 0 to 2 branches.
        long nextDayMidnightTime = getCalendarTime(1, 12, 0);
        long nextDayMorningTime = getCalendarTime(1, 17, 45);
        int hour = 20;
        int minute = 0;

        // Picks the plan's own evening hour and minute; unknown plans fall to 12:00. opewaynum
        // must be non-null here, because a switch on a null String throws NullPointerException.
        switch (AppActivity.opewaynum) {
            case "5002":
            case "5012":
            case "5022":
            case "6000":
            case "6002":
            case "6003":
            case "6004":
            case "7000":
            case "7001":
            case "7002":
            case "8000":
            case "8001":
            case "9000":
            case "9001":
            case "9999":
            case "ls004":
            case "ls008":
            case "ls009":
                // Each call for these plans also counts the current hour, which builds the history
                // that findPeakHour reads later.
                incrementHourCount();
                hour = 12;
                break;
            case "3018":
                hour = 20;
                break;

            case "3016":
                hour = 18;
                minute = 30;
                break;

            case "3017":
                hour = 19;
                break;

            case "3019":
                hour = 21;
                break;

            case "4020":
            case "5001":
            case "5011":
            case "5021":
            case "4021":
            case "6001":
                hour = 22;
                break;

            default:
                hour = 12;
                break;
        }


        StringBuilder sb = new StringBuilder();
        sb.append("-opewaynum----全部方案------").append(AppActivity.opewaynum);
        // Today is split into windows: before 12:00 (sendTime1), before 17:45 (sendTime2), and
        // before the plan hour (sendTime0). sendNextDayTime is the plan hour tomorrow.
        long sendNextDayTime = getCalendarTime(1, hour, minute);
        long sendTime0 = getCalendarTime(0, hour, minute);
        long sendTime1 = getCalendarTime(0, 12, 0);
        long sendTime2 = getCalendarTime(0, 17, 45);

        // Plan-specific schedulers are checked in a fixed priority and the first match returns its
        // own time. The pure check comes first and does not depend on the plan number.
        if (PurePushManager.isPureNumSaved()){
            return PurePushManager.getPureTriggerTime(gameId,portal);
        }
        if (UninstallPush.isUninstallScheme(AppActivity.opewaynum)){
            return UninstallPush.getAppStartDispatchTime(gameId,portal);
        } else if (QuestionnairePush.isQuestionnaireNum(AppActivity.opewaynum)) {
            return QuestionnairePush.getQuestionnaireTriggerTime(gameId, portal);
        }
        else if(PushActiveUser.isActiveWayNum(AppActivity.opewaynum)){
            return PushActiveUser.getSendTime(portal);
        } else if(PushActiveUser2.isActiveUser2Way(AppActivity.opewaynum)){
            return PushActiveUser2.getActiveUser2ScheduleTime(portal);
        } else {
            // 当前阶段化数推方案
            BaseMidaNo currentMidaNo = MidaNoHelper.getCurrentPlan();
            // A staged plan applies only while its common number equals the current plan;
            // otherwise the checks continue.
            if (currentMidaNo != null && TextUtils.equals(currentMidaNo.getCommonOpewaNum(), AppActivity.opewaynum)) {
                return currentMidaNo.getLastTime(portal);
            }
            //判断是不是小召回
            if(ShortRecallPush.isShortRecallNum(AppActivity.opewaynum)){
                return ShortRecallPush.getShortRecallDelay(portal);
            }
        if(PushCJ.isCjWayNum(AppActivity.opewaynum)){
            return PushCJ.getCjSendTime(portal);
        }

        if (PushDPM.isDpm002(AppActivity.opewaynum)) {
            return PushDPM.getDpmSendTime(gameId, portal);
        }

        if (PushYlsManager.isAnyPlan(AppActivity.opewaynum)) {
            return PushYlsManager.getSendTimeMillis(gameId, portal);
        }

        if (PushYaz.isYazWayNum(AppActivity.opewaynum)){
            return PushYaz.getScheduledTime(gameId);
        }

        // Streak plans need a positive win count. Returning 0 makes sendPushTask drop the send.
        if (Push9Dispatcher.isValidLsPlan(AppActivity.opewaynum) || Push9a.isLocalPushWay(AppActivity.opewaynum)) {
            if (AppActivity.winopewaynum <= 0){
                StringBuilder log = new StringBuilder();
                log.append("连胜方案 且 winopewaynum <=0， return ....").append(AppActivity.winopewaynum);
                return 0;
            }
            return PushLsTimeMapper.getLsPushTime(gameId);
        }

        if (isBatchWay()) {
            return PushTimeScheduler.getPushTimeByWayNum(gameId);
        }

        int dynamicHour = 0;
        // The peak hour is used only once more than two games are recorded and the plan is in
        // isSpecialWay. With no peak (-1) the code falls through to the generic schedule below.
        if (gameId > 2 && isSpecialWay()) {
            dynamicHour = findPeakHour();
            StringBuilder dynamicLog = new StringBuilder();
            dynamicLog.append("当前胜出的小时: ").append(dynamicHour);
            if (dynamicHour != -1) {
                return PushFivePeriodPlan.getFivePeriodTime(gameId, dynamicHour);
            }
        }

        // First game: now plus 12 hours (43200000 ms) is placed in a window. From 03:00 the result
        // is 15:00, which is before 17:45, so today at 17:45 is returned. From 09:00 it is 21:00,
        // so tomorrow at 12:00 is returned.
        if (gameId == 0) {
            taskType = addTaskPrefix("1010");
            // 默认加12个小时
            long sendGameId00 = currentTime + 43200000;
            if (sendGameId00 < sendTime1){
                return sendTime1;

            } else if (sendGameId00 < sendTime2) {
                return sendTime2;

            } else {
                return nextDayMidnightTime;
            }


        } else if (gameId == 1 || gameId == 2) {

            taskType = addTaskPrefix("1011");
            if (currentTime < sendTime1) {
                return nextDayMidnightTime;

            } else if (currentTime < sendTime2) {
                return nextDayMorningTime;

            } else {
                // Plan 4021 uses a 2xxx task code, but only in the evening window.
                if (is4021Way()){
                    taskType = addTaskPrefix("2011");
                }
                // For plans whose hour is 12:00, sendTime0 is already past once 17:45 has passed,
                // so this always takes the two-days-out branch.
                if (currentTime < sendTime0){
                    return sendNextDayTime;
                } else {
                    return getCalendarTime(2, hour, minute);
                }
            }

        } else if (gameId == 3 || gameId == 4 || gameId == 5) {
            taskType = addTaskPrefix("1012");
            if (currentTime < sendTime1) {
                return getCalendarTime(2, 12, 0);
            } else if (currentTime < sendTime2) {
                return getCalendarTime(2, 17, 45);
            } else {
                if (is4021Way()){
                    taskType = addTaskPrefix("2012");
                }
                if (currentTime < sendTime0) {
                    return getCalendarTime(2, hour, minute);
                } else {
                    return getCalendarTime(3, hour, minute);
                }
            }


        } else if (gameId == 6 || gameId == 7 || gameId == 8 || gameId == 9) {
            taskType = addTaskPrefix("1013");
            if (currentTime < sendTime1) {
                return getCalendarTime(3, 12, 0);
            } else if (currentTime < sendTime2) {
                return getCalendarTime(3, 17, 45);
            } else {
                if (is4021Way()){
                    taskType = addTaskPrefix("2013");
                }
                if (currentTime < sendTime0){
                    return getCalendarTime(3, hour, minute);
                } else {
                    return getCalendarTime(4, hour, minute);
                }
            }
        } else {
            // gameId > 9
            long index = PrefsManager.getInstance().getMmkv().getLong("index_3310", 9);
            if (index == 9) {
                // On first use the user is placed in bucket 0, 1 or 2 from the clock's remainder
                // mod 3, and the bucket is saved so later calls keep the same delay. For example,
                // a remainder of 2 selects the 5 to 6 day schedule.
                index = currentTime % 3;
                PrefsManager.getInstance().getMmkv().putLong("index_3310", index);
            }


            // Bucket 0 repeats the games 6 to 9 timing, bucket 1 adds one more day, and bucket 2
            // adds two more days.
            if (index == 0) {
                taskType = addTaskPrefix("1021");
                if (currentTime < sendTime1) {
                    return getCalendarTime(3, 12, 0);
                } else if (currentTime < sendTime2) {
                    return getCalendarTime(3, 17, 45);
                } else {
                    if (is4021Way()){
                        taskType = addTaskPrefix("2021");
                    }
                    if (currentTime < sendTime0){
                        return getCalendarTime(3, hour, minute);
                    } else {
                        return getCalendarTime(4, hour, minute);
                    }
                }
            } else if (index == 1) {
                taskType = addTaskPrefix("1022");
                if (currentTime < sendTime1) {
                    return getCalendarTime(4, 12, 0);
                } else if (currentTime < sendTime2) {
                    return getCalendarTime(4, 17, 45);
                } else {
                    if (is4021Way()){
                        taskType = addTaskPrefix("2022");
                    }
                    if (currentTime < sendTime0){
                        return getCalendarTime(4, hour, minute);
                    } else {
                        return getCalendarTime(5, hour, minute);
                    }
                }
            } else if (index == 2) {
                taskType = addTaskPrefix("1023");
                if (currentTime < sendTime1) {
                    return getCalendarTime(5, 12, 0);
                } else if (currentTime < sendTime2) {
                    return getCalendarTime(5, 17, 45);
                } else {
                    if (is4021Way()){
                        taskType = addTaskPrefix("2023");
                    }
                    if (currentTime < sendTime0){
                        return getCalendarTime(5, hour, minute);
                    } else {
                        return getCalendarTime(6, hour, minute);
                    }
                }
            }
        }
        }
        // Reached only when the stored bucket is not 0, 1 or 2. The 0 means sendPushTask will not
        // send.
        return 0;
    }



    /**
     * 获取日历对应时间
     *
     * @param day    要获取的多少天后数值
     * @param hour   时间段 0 - 23
     * @param minute 分钟
     * @return 对应时间戳
     */
    public static long getCalendarTime(int day, int hour, int minute) {
        Date currentDate = new Date();
        // 创建 Calendar 实例并设置当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // Adding to DAY_OF_YEAR rolls over month and year ends; day 0 means today.
        calendar.add(Calendar.DAY_OF_YEAR, day);
        // Uses the default zone's local time. Milliseconds are not reset, so results carry the
        // current 0 to 999 ms, which is why sendPushTask compares whole seconds.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        currentDate = calendar.getTime();
        return currentDate.getTime();
    }

    /**
     * Returns false to suppress the server request in these cases: a matching PushYaz condition,
     * or a pure, uninstall or questionnaire plan that is already marked sent. A matching
     * non-bypass staged plan decides by its limit and skips any later checks. An exception is
     * reported and the method returns true, so the send goes ahead.
     */
    private static boolean isCanRequestPush(String portal) {
        try {
            if (PushYaz.matchesYazCondition(portal)) {
                StringBuilder plan = new StringBuilder();
                plan.append("sendPushTask return ....... not send server request , portal = ").append(portal);
                return false;
            }
            if (PurePushManager.isPureNumSaved() && PurePushManager.isPureSent()) {
                return false;
            }

            if (UninstallPush.isUninstallScheme(AppActivity.opewaynum) && UninstallPush.isUninstallSent()) {
                return false;
            }

            if (QuestionnairePush.isQuestionnaireNum(AppActivity.opewaynum) && QuestionnairePush.isQuestionnaireSent()) {
                return false;
            }

            BaseMidaNo currentMidaNo = MidaNoHelper.getCurrentPlan();
            // Bypass plans and plans whose number differs from the current one fall through to
            // true.
            if (currentMidaNo != null && !currentMidaNo.isBypass()) {
                String commonOpewaNum = currentMidaNo.getCommonOpewaNum();
                if (TextUtils.equals(AppActivity.opewaynum, commonOpewaNum)) {
                    return !currentMidaNo.isLimited();
                }
            }



        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushModel", "isCanRequestPush");
        }
        return true;
    }

    /**
     * 某些方案享有特殊处理
     *
     * @return 是否处理
     */
    public static boolean isSpecialWay() {
        // Same set as the first switch group in computeSendTime, minus the ls plans. It gates the
        // peak-hour scheduling. opewaynum must be non-null because equals is called on it.
        return AppActivity.opewaynum.equals("5002") ||
                AppActivity.opewaynum.equals("5012") ||
                AppActivity.opewaynum.equals("5022") ||
                AppActivity.opewaynum.equals("6000") ||
                AppActivity.opewaynum.equals("6002") ||
                AppActivity.opewaynum.equals("6003") ||
                AppActivity.opewaynum.equals("6004") ||
                AppActivity.opewaynum.equals("7000") ||
                AppActivity.opewaynum.equals("7001") ||
                AppActivity.opewaynum.equals("7002") ||
                AppActivity.opewaynum.equals("8000") ||
                AppActivity.opewaynum.equals("8001") ||
                AppActivity.opewaynum.equals("9000") ||
                AppActivity.opewaynum.equals("9001") ||
                AppActivity.opewaynum.equals("9999");
    }

    /**
     * 是否走新接口推送的方案
     *
     * @return 是否处理
     */
    public static boolean isTrackedWay() {
        // Plans that use sendNewFcmPush and get a time-validity report. startsWith("90") admits
        // every number beginning with 90, such as 9000 or 9001, not only the listed ones.
        return StringUtils.isEqual(AppActivity.opewaynum, "8001")
                || AppActivity.opewaynum.startsWith("90") // 9xxx
                || Push9Dispatcher.isValidLsPlan(AppActivity.opewaynum)
                || PushYaz.isYazWayNum(AppActivity.opewaynum)
                || PushYlsManager.isAnyPlan(AppActivity.opewaynum)
                || PushDPM.isDpmGroup(AppActivity.opewaynum)
                || PushCJ.isCjWayNum(AppActivity.opewaynum)
                || PurePushManager.isPureNumSaved()
                || ShortRecallPush.isShortRecallNum(AppActivity.opewaynum)
                || PushActiveUser.isActiveWayNum(AppActivity.opewaynum)
                || PushActiveUser2.isActiveUser2Way(AppActivity.opewaynum)
                || Push9a.isLocalPushWay(AppActivity.opewaynum)
                || UninstallPush.isUninstallScheme(AppActivity.opewaynum)
                || QuestionnairePush.isQuestionnaireNum(AppActivity.opewaynum)
                || PushActiveUser3.isActiveUser3Way(AppActivity.opewaynum)
                || TodayRecallPush.isRecallScheme(AppActivity.opewaynum);
    }

    /**
     * 某些方案享有超级属性处理
     * 超级属性 fcmToken 存放的是 pushToken
     *
     * @return 是否处理
     */
    public static boolean isSuperPropertyWay() {
        // Plans whose token is stored as the fcmToken super property instead of being sent to a
        // push task API.
        return StringUtils.isEqual(AppActivity.opewaynum, "6011") ||
                StringUtils.isEqual(AppActivity.opewaynum, "6012") ||
                StringUtils.isEqual(AppActivity.opewaynum, "7011") ||
                StringUtils.isEqual(AppActivity.opewaynum, "7012") ||
                StringUtils.isEqual(AppActivity.opewaynum, "8011") ||
                StringUtils.isEqual(AppActivity.opewaynum, "8012");
    }

    public static boolean isHsWay() {
        // Plans reported through the s_hs_push event. 5012 is also in isSpecialWay, so
        // computeSendTime may choose its time from the peak hour while the send still goes through
        // the HS branch.
        return StringUtils.isEqual(AppActivity.opewaynum, "5010") ||
                StringUtils.isEqual(AppActivity.opewaynum, "5011") ||
                StringUtils.isEqual(AppActivity.opewaynum, "5012") ||
                StringUtils.isEqual(AppActivity.opewaynum, "5013") ||
                StringUtils.isEqual(AppActivity.opewaynum, "5014");
    }

    /**
     * Used only to rename the evening task codes from 1xxx to 2xxx.
     */
    public static boolean is4021Way() {
        return StringUtils.isEqual(AppActivity.opewaynum, "4021");
    }


    /**
     * 按方案号计算推送时间的方案
     *
     * @return 是否处理
     */
    public static boolean isBatchWay() {
        // Plans whose time comes from PushTimeScheduler. These are checked after the streak plans
        // and before the peak-hour logic.
        return AppActivity.opewaynum.equals("7013") ||
                AppActivity.opewaynum.equals("7014") ||
                AppActivity.opewaynum.equals("7015") ||
                AppActivity.opewaynum.equals("7016") ||
                AppActivity.opewaynum.equals("7017") ||
                AppActivity.opewaynum.equals("7018") ||
                AppActivity.opewaynum.equals("8013") ||
                AppActivity.opewaynum.equals("8014") ||
                AppActivity.opewaynum.equals("8015") ||
                AppActivity.opewaynum.equals("8016") ||
                AppActivity.opewaynum.equals("8017");
    }

    /**
     * 取消推送任务
     */
    public static void cancelPushTask() {
        // 上报移除推送任务
        ReportHelper.PushReport.reportPushStep("push_remove_task", AppActivity.opewaynum, taskType);
        // The removal request identifies the user only by distinct id and bundle id; no token or
        // task code is sent.
        CancelWinPushTaskAPI cancelPushTaskAPI = new CancelWinPushTaskAPI();
        NewFcm.RemoveMessageRequest request = NewFcm.RemoveMessageRequest.newBuilder()
                .setDistinctId(GlDataManager.thinking.distinctId())
                .setBundleId("com.example.app")
                .build();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(" \n FCM----cancelPushTask pushToken---")
                .append(AppActivity.pushToken);

        StringBuilder sb4 = new StringBuilder();
        sb4.append(" \n FCM----cancelPushTask taskType---")
                .append(taskType);

        StringBuilder sb5 = new StringBuilder();
        sb5.append(" \n FCM----cancelPushTask winopewaynum---")
                .append(AppActivity.winopewaynum);

        StringBuilder sb6 = new StringBuilder();
        sb6.append(" \n FCM----cancelPushTask opewaynum---")
                .append(AppActivity.opewaynum);
        cancelPushTaskAPI.setRequest(request);
        cancelPushTaskAPI.cancel(AppActivity.app, new CancelWinPushTaskAPI.CancelWinPushCallback() {
            @Override
            public void onFailure(JSONObject failData) {
                // A failure with null data is ignored silently.
                if (failData != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("FCM----新接口请求移除任务失败 ")
                            .append(failData.toString());
                    JSONObject json2 = new JSONObject();
                    try {
                        json2.put("s_stage", "cancelPushTask_failure");
                        json2.put("s_catch_msg", failData.toString());
                        json2.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json2);
                    } catch (JSONException ex) {
                        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$4", "onFailure");
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Success clears the recorded game plan and always sets the yaz cancel flag,
                // whatever the current plan is.
                MidaNoHelper.setGameOpewaNum("");
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FCM----新接口请求移除任务成功 ----NetworkClient---------")
                        .append(data.toString());
                PrefsManager.getInstance().getMmkv().putBoolean("key_push_cancel_yaz", true);
                JSONObject json = new JSONObject();
                try {
                    json.put("s_stage", "4");
                    json.put("s_push_userwaynum", taskType);
                    json.put("push_strategy", AppActivity.opewaynum);
                    GlDataManager.thinking.eventTracking("s_push_azfw", json);
                    if (PushTokenHelper.hasAnyMidaNo()) {
                        // The same object, with identical values re-put, is also sent to the
                        // second tracker when any staged plan is present.
                        json.put("s_push_userwaynum", taskType);
                        json.put("push_strategy", AppActivity.opewaynum);
                        DataTesterHelper.trackEvent("s_push_azfw", json);
                    }
                    // Only the first matching plan family gets its plan-specific flag.
                    if (PushYaz.isYazWayNum(AppActivity.opewaynum)) {
                        PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_yaz", true);
                    } else if (PushCJ.isCjWayNum(AppActivity.opewaynum)) {
                        PrefsManager.getInstance().getMmkv().putBoolean("has_push_cj_remove_task", true);
                    } else if (TodayRecallPush.isRecallScheme(AppActivity.opewaynum)) {
                        TodayRecallPush.saveRecallState();
                    }
                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$4", "onSuccess");
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Saves the time that sendPushTask reloads into lastSendTime. It then marks the plan families
     * as sent.
     */
    private static void saveSendState(long sendTime) {
        PrefsManager.getInstance().getMmkv().putLong("key_push_last_send_time", sendTime);

        // The pure, uninstall, questionnaire and recall states are saved before the tryShowCurrent
        // check, so they are recorded even when that call returns true.
        if (PurePushManager.isPureNumSaved()) {
            PrefsManager.getInstance().getMmkv().putBoolean("sp_key_push_send_pure", true);
        }

        if (UninstallPush.isUninstallScheme(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("sp_key_uninstall_sent", true);
        }

        if (QuestionnairePush.isQuestionnaireNum(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("sp_key_question_sent", true);
        }

        if (TodayRecallPush.isRecallScheme(AppActivity.opewaynum)) {
            TodayRecallPush.saveRecallState();
        }

        // When tryShowCurrent returns true, none of the yaz, yls, active-user or short-recall
        // flags below are written.
        if (MidaNoHelper.tryShowCurrent()) {
            return;
        }

        if (PushYaz.isYazWayNum(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_yaz", true);
        }

        if (PushYlsManager.isAnyPlan(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_yls", true);
        }

        if (PushActiveUser.isActiveWayNum(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_active_user", true);
        }
        if (PushActiveUser2.isActiveUser2Way(AppActivity.opewaynum)) {
            PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_active_user2", true);
        }

        //判断是否是小召回
        if (ShortRecallPush.isShortRecallNum(AppActivity.opewaynum)) {
            // Short recall keeps the send time as well as the sent flag.
            PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_short_recall", true);
            PrefsManager.getInstance().getMmkv().putLong("key_send_short_recall_time", sendTime);
        }
    }

    /**
     * 发送推送任务，按方案选择超级属性、HS 上报、新接口或老接口
     *
     * @param gameLevel 获取当前推送时间所需信息
     */
    public static void sendPushTask(Context context, String myPushToken, int gameLevel, boolean isNewWayNum, String portal) {

        // Order of gates: blocked plan, request check, empty plan. The empty plan is the only case
        // that reports why it returned.
        if (BlockWay.isBlocked(AppActivity.opewaynum)) return;

        if (!isCanRequestPush(portal)) return;

        if (TextUtils.isEmpty(AppActivity.opewaynum)) {
            // 方案号为空时上报并返回
            PushUtils.trackPushResult("send_opeway_empty", "");
            return;
        }

        // Falls back to the stored token. If both are empty, nothing below runs and nothing is
        // reported.
        if (TextUtils.isEmpty(myPushToken)) {
            myPushToken = PushTokenHelper.getFcmToken();
        }

        if (StringUtils.isNotEmpty(myPushToken)) {
            String thingkId = GlDataManager.thinking.distinctId();
            // The field is qualified because the parameter hides it. It must be stored before
            // computeSendTime, which reads it.
            PushModel.portal = portal;
            // 未传对局数时取本地记录
            if(gameLevel == 0){
                gameLevel = PrefsManager.getInstance().getInt("s_game_end_num", 0);
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append("FCM---push----gameId-----")
                    .append(gameLevel)
                    .append("  portal = ").append(portal);

            long sendTime;
            if (isNewWayNum){
              // On a plan switch the time is set to one day ago and computeSendTime is skipped, so
              // taskType keeps its previous value.
              sendTime = System.currentTimeMillis() - DateTimeUtils.getOneDayMillis();
            } else {
                sendTime = computeSendTime(gameLevel);
            }

            if (isTrackedWay()) {
                ReportHelper.PushReport.isPushTimeValid(sendTime, portal, AppActivity.opewaynum, taskType);
            }

            // Prefers the persisted time, which only a successful new-API send writes through
            // saveSendState.
            lastSendTime = PrefsManager.getInstance().getMmkv().getLong("key_push_last_send_time", lastSendTime);

            StringBuilder sb5 = new StringBuilder();
            sb5.append("FCM---push----lastSendTime-----")
                    .append(lastSendTime);

            StringBuilder sb8 = new StringBuilder();
            sb8.append("FCM---push----sendTime-----")
                    .append(sendTime);

            StringBuilder sb1 = new StringBuilder();
            sb1.append("FCM---push----推送时间 -----")
                    .append(DateTimeUtils.formatDateTime(sendTime));

            StringBuilder sb2 = new StringBuilder();
            sb2.append("FCM---push----是否新方案切换时进行重置 -----")
                    .append(isNewWayNum);

            StringBuilder sb3a = new StringBuilder();
            sb3a.append("FCM---push----taskType -----")
                    .append(taskType);

            StringBuilder sb3b = new StringBuilder();
            sb3b.append("FCM---push----thingkId -----")
                    .append(thingkId);

            StringBuilder sb34 = new StringBuilder();
            sb34.append("FCM---push----sPortal -----")
                    .append(portal);

            // Compares whole seconds, which absorbs the stray milliseconds from getCalendarTime.
            // For example, 5000123 and 5000999 both give 5000, so that send is skipped as a
            // repeat.
            if (lastSendTime / 1000 != sendTime / 1000) {
                // 先更新lastSendTime，防止重复发送
                lastSendTime = sendTime;
                // 0 is computeSendTime's "do not push". An empty task code or distinct id also
                // stops the send here.
                if (sendTime == 0L || !StringUtils.isNotEmpty(taskType) || !StringUtils.isNotEmpty(thingkId)) return;


                // Plan 4000 logs a stage "3" event and then continues to the routing below.
                if (StringUtils.isEqual(AppActivity.opewaynum, "4000")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("s_stage", "3");
                        json.put("s_push_userwaynum", taskType);
                        json.put("push_strategy", AppActivity.opewaynum);
                        GlDataManager.thinking.eventTracking("s_push_azfw", json);
                    } catch (JSONException ex) {
                        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel", "sendPushTask");
                        ex.printStackTrace();
                    }
                }

                // Routing priority: super property plans, then HS plans, then the tracked new API.
                // Everything else, and any plan switch, uses the legacy API.
                if (isSuperPropertyWay()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("fcmToken", myPushToken);
                    GlDataManager.setSuperProperties(map);
                } else if (isHsWay()) {
                    JsonBuilder2 json = new JsonBuilder2();
                    json.putString("distinctId", thingkId);
                    json.putString("fcmToken", myPushToken);
                    json.putString("option", taskType);
                    json.putLong("startTime", sendTime);
                    json.putString("language", DeviceInfoUtils.getDeviceTag(context));
                    json.putString("opewaynum", AppActivity.opewaynum);
                    DataTesterHelper.reportConfig(json.getJson());
                    DataTesterHelper.trackEvent("s_hs_push", json.getJson());
                    GlDataManager.thinking.eventTracking("s_hs_push", json.getJson());
                } else {
                    // A plan switch forces the legacy path even for tracked plans.
                    if (isTrackedWay() && !isNewWayNum){
                        sendNewFcmPush(context, myPushToken, thingkId, sendTime);
                    } else {
                        sendPushTaskLegacy(context, myPushToken, thingkId, sendTime);
                    }
                }
            }
        }
    }

    private static void sendPushTaskLegacy(Context context, String myPushToken, String thingkId, long sendTime) {
        SendPushTaskAPI sendPushTaskAPI = new SendPushTaskAPI();
        // Carries no bundle id, plan number or win count, unlike the new API request.
        Fcm.LegacyPushProto request = Fcm.LegacyPushProto.newBuilder()
                .setDistinctId(thingkId)
                .setFcmToken(myPushToken)
                .setOption(taskType)
                .setStartTime(sendTime)
                .setLanguage(DeviceInfoUtils.getDeviceTag(context))
                .build();
        StringBuilder sb6 = new StringBuilder();
        sb6.append("FCM----thingkId---")
                .append(thingkId);
        StringBuilder sb7 = new StringBuilder();
        sb7.append("FCM----taskType---")
                .append(taskType);
        StringBuilder sb8 = new StringBuilder();
        sb8.append("FCM----sendTime---")
                .append(sendTime);
        StringBuilder sb9 = new StringBuilder();
        sb9.append("FCM----opewaynum---")
                .append(AppActivity.opewaynum);
        sendPushTaskAPI.setRequest(request);
        sendPushTaskAPI.send(context, new SendPushTaskAPI.SendPushCallback() {
            @Override
            public void onFailure(JSONObject failData) {
                if (failData != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("FCM----老接口请求失败  ")
                            .append(failData.toString());
                    JSONObject json2 = new JSONObject();
                    try {
                        json2.put("s_stage", "sendPushTaskModel_failure");
                        json2.put("s_catch_msg", failData.toString());
                        json2.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json2);
                    } catch (JSONException ex) {
                        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$2", "onFailure");
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FCM----老接口请求成功 ----NetworkClient---------")
                        .append(data.toString());

                JSONObject json = new JSONObject();
                try {
                    json.put("s_stage", "2");
                    json.put("s_push_userwaynum", taskType);
                    json.put("push_strategy", AppActivity.opewaynum);

                    GlDataManager.thinking.eventTracking("s_push_azfw", json);
                    if (PushTokenHelper.hasAnyMidaNo()) {
                        json.put("s_push_userwaynum", taskType);
                        json.put("push_strategy", AppActivity.opewaynum);
                        DataTesterHelper.trackEvent("s_push_azfw", json);
                    }
                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$2", "onSuccess");
                    ex.printStackTrace();
                }
            }
        });
    }



    /**
     * 逐项解析推送点击参数并上报
     */
    public static void sendThinking(AppActivity context, Intent intent, String portal) {
        // Defaults apply when there are no extras. Bundle.getString returns null for a missing
        // key, so any field can become null inside the try.
        String s_title_id = "";
        String s_push_userwaynum = "";
        String push_strategy = "";
        String s_push_title = "";
        String push_id = "";
        String exp_group_control = "";
        String cid = "";
        String campaign_id = "";
        String bg_color = "";
        String sound = "";
        String algorithm_type = "";
        if (intent.getExtras() != null) {
            try {
                s_title_id = intent.getExtras().getString("s_title_id");
                s_push_userwaynum = intent.getExtras().getString("s_push_userwaynum");
                push_strategy = intent.getExtras().getString("push_strategy");
                s_push_title = intent.getExtras().getString("s_push_title");
                push_id = intent.getExtras().getString("push_id");
                exp_group_control = intent.getExtras().getString("exp_group_control");
                cid = intent.getExtras().getString("cid");
                campaign_id = intent.getExtras().getString("campaign_id");
                bg_color = intent.getExtras().getString("bg_color");
                sound = intent.getExtras().getString("sound");
                algorithm_type = intent.getExtras().getString("algorithm_type");
                // Set only if every read above succeeds; an exception leaves the previous strategy
                // in place.
                PushModel.pushStrategy = push_strategy;
            } catch (Exception ex) {
                ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel", "sendThinking");
                ex.printStackTrace();
            }
            StringBuilder sb0 = new StringBuilder();
            sb0.append("sendThinking: s_title_id = ").append(s_title_id).append("    s_push_userwaynum = ")
                    .append(s_push_userwaynum).append("   portal = ").append(portal)
                    .append("  s_push_title = ").append(s_push_title).append("push_id = ").append(push_id);


            StringBuilder sb1 = new StringBuilder();
            sb1.append("老虎机click新埋点bg_color：").append(bg_color)
                .append(", sound:").append(sound)
                .append(", algorithm_type：").append(algorithm_type);
            // Reports only when the title id or user plan is present. clearPushIntentValue blanks
            // exactly these two keys, so the same intent is not reported twice.
            if (StringUtils.isNotEmpty(s_title_id) || StringUtils.isNotEmpty(s_push_userwaynum)) {
                JSONObject json = new JsonBuilder2()
                        .putString("s_title_id", s_title_id)
                        .putString("s_push_userwaynum", s_push_userwaynum)
                        .putString("push_strategy", push_strategy)
                        .putString("portal", portal)
                        .putString("s_push_id", push_id)
                        .putString("group_type", exp_group_control)
                        .putString("cid", cid)
                        .putString("campaign_id", campaign_id)
                        .putString("bg_color", bg_color)
                        .putString("sound", sound)
                        .putString("algorithm_type", algorithm_type)
                        .getJson();
                GlDataManager.thinking.eventTracking("s_app_listener_push", json);
                if (PushTokenHelper.hasAnyMidaNo()) {
                    DataTesterHelper.trackEvent("s_app_listener_push", json);
                }
                // 所有方案该处都要取消参数
                clearPushIntentValue(context, intent);
                enterYazPage(push_strategy);
            }
        }
    }

    // 按小时存储计数
    public static void incrementHourCount() {
        // The key comes from the local hour of day, 0 to 23, so the 24 keys match those read by
        // findPeakHour.
        String hourKey = "hour_" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int count = PrefsManager.getInstance().getInt(hourKey, 0);
        PrefsManager.getInstance().putInt(hourKey, count + 1);
    }

    // 按小时存储计数
    public static void incrementHour2Count() {
        // Same counting as incrementHourCount, but into the hour2_ keys that findPeakHour2 reads.
        String hourKey = "hour2_" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int count = PrefsManager.getInstance().getInt(hourKey, 0);
        PrefsManager.getInstance().putInt(hourKey, count + 1);
    }


    /**
     * 更新推送方式状态
     */
    public static void updatePushTask() {
        // 上报更新推送任务
        ReportHelper.PushReport.reportPushStep("push_update_task", AppActivity.opewaynum, taskType);
        UpdatePushTaskAPI updatePushTaskAPI = new UpdatePushTaskAPI();
        // Sends the token held on AppActivity, not the value returned by PushTokenHelper.
        updatePushTaskAPI.setRequest(NewFcm.NewFcmRequest.newBuilder()
                .setFcmToken(AppActivity.pushToken)
                .setDistinctId(GlDataManager.thinking.distinctId())
                .build());
        updatePushTaskAPI.update(AppActivity.app, new UpdatePushTaskAPI.UpdatePushCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("----FCM-------状态接口返回--data--")
                            .append(data.toString());
                    JSONObject json = new JSONObject();
                    json.put("s_stage", "6");
                    json.put("s_push_userwaynum", taskType);
                    json.put("push_strategy", AppActivity.opewaynum);
                    GlDataManager.thinking.eventTracking("s_push_azfw", json);

                    // The "data" field is itself a JSON string and has to be parsed again. An
                    // empty string ends the handler after the stage "6" event.
                    String content = data.optString("data");
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    JSONObject msg = new JSONObject(content);
                    // Each status is optional, and each present one is forwarded to its own plan
                    // handler.
                    if (msg.has("uninstall001")) {
                            String uninstallStatus = msg.optString("uninstall001");
                            UninstallPush.handleExistsResult(uninstallStatus);
                    }
                    if (msg.has("pure001")) {
                        String pureStatus = msg.optString("pure001");
                        PurePushManager.onPureResponse(pureStatus);
                    }

                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushModel$3", "onSuccess");
                    // Any exception, including a malformed "data" string, is also tracked as
                    // push_error10 with its message.
                    PushUtils.trackPushResult("push_error10", e.getMessage());
                }
            }

            @Override
            public void onFailure(JSONObject failData) {
                try {
                    if (failData != null) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("----FCM-------状态接口onFailure返回--data--")
                                .append(failData.toString());
                    }

                    // Stage "7" is logged even when failData is null.
                    JSONObject json = new JSONObject();
                    json.put("s_stage", "7");
                    json.put("s_push_userwaynum", taskType);
                    json.put("push_strategy", AppActivity.opewaynum);
                    GlDataManager.thinking.eventTracking("s_push_azfw", json);

                } catch (Exception ex) {
                    ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$3", "onFailure");
                }
            }
        });
    }

    private static String addTaskPrefix(String taskTypeNum) {
        String wayNum = AppActivity.opewaynum;
        // dpm001 plans get a prefix, so "1012" becomes "dpm001_1012"; all other plans keep the
        // bare code.
        return PushDPM.isDpm001(wayNum) ? "dpm001_" + taskTypeNum : taskTypeNum;
    }


    /**
     * 通过新接口发送推送任务，成功后记录发送状态
     */
    public static void sendNewFcmPush(Context context, String pushToken, String thingkId, long sendTime) {
        // 上报推送任务创建
        ReportHelper.PushReport.reportPushStep("push_check_type", AppActivity.opewaynum, taskType);
        SendWinPushTaskAPI sendWinPushTaskAPI = new SendWinPushTaskAPI();
        // Unlike the legacy request, this one carries the bundle id, the plan number, and the win
        // count as a string, with fixed version, silent and platform values.
        NewFcm.NewFcmRequest request = NewFcm.NewFcmRequest.newBuilder()
                .setDistinctId(thingkId)
                .setFcmToken(pushToken)
                .setOption(taskType)
                .setStartTime(sendTime)
                .setLanguage(DeviceInfoUtils.getDeviceTag(context))
                .setBundleId("com.example.app")
                .setPushStrategy(AppActivity.opewaynum)
                .setWinningNum("" + AppActivity.winopewaynum)
                .setVersionCode(1040)
                .setIsSilent(1)
                .setPlatform(1)
                .build();
        StringBuilder sb1 = new StringBuilder();
        sb1.append("FCM----pushToken---")
                .append(pushToken);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("FCM----thingkId---")
                .append(thingkId);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("FCM----taskType---")
                .append(taskType);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("FCM----sendTime---")
                .append(DateTimeUtils.formatDateTime(sendTime));
        StringBuilder sb5 = new StringBuilder();
        sb5.append("FCM----winopewaynum---")
                .append(AppActivity.winopewaynum);
        StringBuilder sb6 = new StringBuilder();
        sb6.append("FCM----opewaynum---")
                .append(AppActivity.opewaynum);
        sendWinPushTaskAPI.setRequest(request);
        sendWinPushTaskAPI.send(context, new SendWinPushTaskAPI.SendWinPushCallback() {
            @Override
            public void onFailure(JSONObject failData) {
                if (failData != null) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("FCM----新接口请求失败 ")
                            .append(failData.toString());

                    JSONObject json2 = new JSONObject();
                    try {
                        json2.put("s_stage", "sendPushTaskModel_failure");
                        json2.put("s_catch_msg", failData.toString());
                        json2.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json2);
                    } catch (JSONException ex) {
                        ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$1", "onFailure");
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FCM----新接口请求成功 NetworkClient---------")
                        .append(data.toString());
                JSONObject json = new JSONObject();
                try {
                    // 记录send请求状态
                    if (sendTime != 0L && !TextUtils.isEmpty(AppActivity.opewaynum)) {
                        MidaNoHelper.recordSend(AppActivity.opewaynum);
                        MidaNoHelper.setGameOpewaNum(AppActivity.opewaynum);
                    }
                    json.put("s_stage", "1");
                    json.put("s_push_userwaynum", taskType);
                    json.put("push_strategy", AppActivity.opewaynum);
                    GlDataManager.thinking.eventTracking("s_push_azfw", json);
                    if (PushTokenHelper.hasAnyMidaNo()) {
                        json.put("s_push_userwaynum", taskType);
                        json.put("push_strategy", AppActivity.opewaynum);
                        DataTesterHelper.trackEvent("s_push_azfw", json);
                    }

                    // 推送请求成功后保存对应状态
                    recordSendTime(sendTime);

                    // 互斥逻辑
                    String content = data.optString("data");
                    if (!TextUtils.isEmpty(content)) {
                        JSONObject msg = new JSONObject(content);
                        handleMutex(msg);
                    }
                    // Runs after handleMutex, which may first have re-applied the plan from these
                    // preferences.
                    PushUtils.clearNineKeyPref();

                } catch (JSONException ex) {
                    ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/model/push/PushModel$1", "onSuccess");
                        ex.printStackTrace();
                }
            }
        });
    }


}
