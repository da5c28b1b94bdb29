/*
 * Assigns and sends the dqyls push plan. syncPlanNumber stores a local plan taken from
 * MidaNoSelector. checkWayNum turns that local plan into AppActivity.opewaynum and persists it
 * under opewaynum_yls. triggerEvent runs the check and, for sendable plans not yet sent, starts a
 * push task. getSendTimeMillis then chooses that task's time and type from the plan and event.
 * Plan tests are exact string matches against dqyls01 to dqyls06.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;

import app.config2.PushTokenHelper;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;

public abstract class PushYlsManager {

    public static void checkWayNum(String portal) {
        if (PushUtils.isPushUser()) {
            return;
        }

        String now_hs_yls = VSPUtils.getInstance().getMmkv().getString("opewaynum_yls", "");

        new StringBuilder().append("yls checkWayNum now_hs_yls = ").append(now_hs_yls).append("    sp_waynum = ").append(PushTokenHelper.getPushNum()).append("  portal = ").append(portal);
        // The saved plan is kept when it is non-empty and not 9999, or when the local plan is none
        // of dqyls01–06. Only an empty or 9999 saved value combined with a dqyls local plan gets
        // assigned.
        if (!StringUtils.isEqual(now_hs_yls, "") && !StringUtils.isEqual(now_hs_yls, "9999") || !isAnyPlan(getLocalPushNum())) {
            if (!TextUtils.isEmpty(now_hs_yls)) {
                AppActivity.opewaynum = now_hs_yls;
            }

            // The fallback runs only if opewaynum is still empty after the copy.
            if (TextUtils.isEmpty(AppActivity.opewaynum)) {
                new StringBuilder().append("yls checkWayNum 分配兜底方案号 9999   portal = ").append(portal);
                //未分配到方案，则给上默认方案9999
                PushUtils.fallbackToDefaultWayNum("opewaynum_yls", "yls");
            }
        } else {
            // The schedule is reset before restorePushNum, so the reset runs while opewaynum still
            // holds the previous value.
            PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
            restorePushNum();
            exposureData();
            new StringBuilder().append("yls checkWayNum ==== ").append(AppActivity.opewaynum);

            // Persisting here makes the next call keep this plan.
            VSPUtils.getInstance().getMmkv().putString("opewaynum_yls", AppActivity.opewaynum);

            PushUtils.updateUserProperties();
        }
    }


    public static boolean isSpValueEmpty(String key) {
        return TextUtils.isEmpty(VSPUtils.getInstance().getMmkv().getString(key, ""));
    }

    /**
     * Unlike exposureData9, this appends any non-empty local plan, not only known plans; failures
     * are reported, not rethrown.
     */
    public static void exposureData() {

        try {

            String pushNum = getLocalPushNum();

            if (!TextUtils.isEmpty(pushNum)) {
                GlDataManager.thinking.user_uniqAppend(new com.zaldetec.juggle.common.utils.JsonBuilder2()
                        .putArray("pushwaynum", pushNum).getJson());
            }

        } catch (Exception e) {
            diagnostics2.ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushYLS", "exposureData");
        }

    }

    public static void triggerEvent(String event) {
        new StringBuilder().append(" event = ").append(event);

        // The check runs only when the local plan is a dqyls plan, and the event name is passed in
        // as the portal.
        if (isAnyPlan(PushYlsManager.getLocalPushNum())) {
            PushYlsManager.checkWayNum(event);
        }


        // dqyls04 is excluded from sending. The sending flag is set just before the task starts,
        // and only when an app and network are available.
        if (isAnyPlanForPush(AppActivity.opewaynum) && !isAlreadySent()) {
            if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                PushEventDispatcher.sending = true;
                PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, "game_start_yls");
            }
        }
    }


    /**
     * For game_start_yls, each plan has a target hour (01: 9, 02: 12, 03: 18, 05: 7, 06: 8). It
     * sends today at that hour, or tomorrow once the current hour has reached it. For example, at
     * 10:30 dqyls01 gives tomorrow 09:00 and dqyls02 gives today 12:00. Other plans here, and
     * unknown events, return 0.
     */
    public static long getSendTimeMillis(int pushCount, String event) {

        long timeMillis = 0;

        if (StringUtils.isEqual("game_start_yls", event)) {
            Calendar ca = Calendar.getInstance();
            int hour = ca.get(Calendar.HOUR_OF_DAY);
            new StringBuilder().append("getSendTimeMillis curHour = ").append(hour).append("     opewaynum =  ").append(AppActivity.opewaynum);
            if (isDqyls01(AppActivity.opewaynum)) {

                PushModel.taskType = "dqyls001";
                timeMillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour >= 9 ? 1 : 0, 9, 0);
            } else if (isDqyls02(AppActivity.opewaynum)) {

                PushModel.taskType = "dqyls002";
                timeMillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour >= 12 ? 1 : 0, 12, 0);
            } else if (isDqyls03(AppActivity.opewaynum)) {

                PushModel.taskType = "dqyls003";
                timeMillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour >= 18 ? 1 : 0, 18, 0);
            } else if (isDqyls05(AppActivity.opewaynum)) {

                PushModel.taskType = "dqyls005";
                timeMillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour >= 7 ? 1 : 0, 7, 0);
            } else if (isDqyls06(AppActivity.opewaynum)) {

                PushModel.taskType = "dqyls006";
                timeMillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour >= 8 ? 1 : 0, 8, 0);
            }
        } else if (StringUtils.isEqual("game_end", event)) {

            // dqyls04 gets no game-end push.
            if (isDqyls04(AppActivity.opewaynum)) {
                return 0;
            }

            switch (AppActivity.opewaynum) {
                case "dqyls01":

                    PushModel.taskType = "dqyls001";
                    break;
                case "dqyls02":

                    PushModel.taskType = "dqyls002";
                    break;
                case "dqyls03":

                    PushModel.taskType = "dqyls003";
                    break;
                case "dqyls05":

                    PushModel.taskType = "dqyls005";
                    break;
                case "dqyls06":

                    PushModel.taskType = "dqyls006";
                    break;
            }
            // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms (two days) fits in an int. It applies to
            // every plan except dqyls04, and plans not in the switch keep the previous taskType.
            timeMillis = System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000;

        }

        return timeMillis;
    }


    public static String getLocalPushNum() {
        return VSPUtils.getInstance().getMmkv().getString("key_push_local_yls_set", "");
    }


    public static boolean isAnyPlan(String opewaynum) {

        return isDqyls01(opewaynum) ||
                isDqyls02(opewaynum) ||
                isDqyls03(opewaynum) ||
                isDqyls04(opewaynum) ||
                isDqyls05(opewaynum) ||
                isDqyls06(opewaynum);
    }

    /**
     * With MidaNoSelector's sampling as shown, getPlanNumber returns an empty string. So for
     * non-push users allowed to use push data, this overwrites the local plan with an empty value.
     */
    public static void syncPlanNumber() {
        if (PushUtils.isPushUser()) {
            return;
        }

        if (PushUserDispatch.canUsePushData()) {

            String taskType = MidaNoSelector.getPlanNumber();

            savePlanNumber(taskType);
        }
    }

    /**
     * The same as isAnyPlan without dqyls04, which has no start-time branch in getSendTimeMillis.
     */
    public static boolean isAnyPlanForPush(String opewaynum) {
        return isDqyls01(opewaynum) ||
                isDqyls02(opewaynum) ||
                isDqyls03(opewaynum) ||
                isDqyls05(opewaynum) ||
                isDqyls06(opewaynum);
    }


    /**
     * An empty local plan leaves opewaynum unchanged.
     */
    public static void restorePushNum() {
        String pushNum = getLocalPushNum();
        if (!TextUtils.isEmpty(pushNum)) {
            AppActivity.opewaynum = pushNum;
            new StringBuilder().append("setHsPushNum --预流失方案号---").append(AppActivity.opewaynum);

        }
    }

    /**
     * Overwrites any stored value, even with an empty string, which makes isAnyPlan on the local
     * plan false.
     */
    public static void savePlanNumber(String waynum) {
        new StringBuilder().append("设置方案号 = ").append(waynum);

        VSPUtils.getInstance().getMmkv().putString("key_push_local_yls_set", waynum);

    }

    /**
     * True only when opewaynum is one of the six plans and key_push_send_yls is set; a missing
     * flag reads as false.
     */
    private static boolean isAlreadySent() {

        boolean alreadySent = VSPUtils.getInstance().getMmkv().getBoolean("key_push_send_yls", false);
        boolean result = isAnyPlan(AppActivity.opewaynum) && alreadySent;
        if (result) {
            new StringBuilder().append("已经发送过预流失任务，不能再发送 ").append(AppActivity.opewaynum);
        }
        return result;
    }

    public static boolean isDqyls01(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls01");
    }

    public static boolean isDqyls02(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls02");
    }

    public static boolean isDqyls03(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls03");
    }

    public static boolean isDqyls04(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls04");
    }

    public static boolean isDqyls05(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls05");
    }

    public static boolean isDqyls06(String opewaynum) {
        return StringUtils.isEqual(opewaynum, "dqyls06");
    }
}
