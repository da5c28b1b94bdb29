/*
 * Manages the pre-arranged "yaz" push plans yaz001 to yaz004, keeping the state in MMKV and in
 * AppActivity.opewaynum. The game stores its chosen plan with setGameYazSet. checkWayNum then
 * either adopts that plan, persisting it under "opewaynum_yaz", or restores the plan already
 * stored there, or falls back to a default plan. After that, getScheduledTime turns the current
 * plan into a send time and a PushModel.taskType. onUserGuideEnd sends the push for the three
 * scheduled plans. recycleYaz and cancelPushTask withdraw it unless the cancel flag is set, and
 * removeYaz clears both stored keys.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;

import app.config2.PushTokenHelper;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;

public abstract class PushYaz {
    /**
     * 预安排的推送取消
     */
    public static void cancelPushTask() {
        // The flag reads false when absent, so by default the cancel goes through to PushModel.
        boolean bCancelYaz = PrefsManager.getInstance().getMmkv().getBoolean("key_push_cancel_yaz", false);
        if (bCancelYaz) return;
        PushModel.cancelPushTask();
    }

    /*
     * 检查针对yaz的预安排推送方案
     */
    public static void checkWayNum(final String waynum) {
        // Push users return at once, so neither opewaynum nor the stored plan is touched for them.
        if (PushUtils.isPushUser()) return;
        String now_hs_yaz = PrefsManager.getInstance().getMmkv().getString("opewaynum_yaz", "");//现在的预安装方案
        new StringBuilder().append("yaz checkWayNum now_hs_yaz = ").append(now_hs_yaz).append("    sp_waynum = ")
                .append(PushTokenHelper.getPushNum()).append("  portal = ").append(waynum);
        // The game's plan is adopted only while nothing is stored, or "9999" is stored, and the
        // game set is one of the four plans. For example, stored "" with game set "yaz002" adopts
        // yaz002, while stored "yaz001" takes the else branch and keeps yaz001 whatever the game
        // set says.
        if ((StringUtils.isEqual(now_hs_yaz, "") || StringUtils.isEqual(now_hs_yaz, "9999")) && isYazWayNum(getGameYazSet())) {//yaz方案没有固定预安装方案、选取游戏端传递的预安装方案
            //游戏端给的预安装方案号
            PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
            setHsPushNum();
            exposureData();
            new StringBuilder().append("yaz checkWayNum ==== ").append(AppActivity.opewaynum);
            // This runs after setHsPushNum, so the value persisted is the game plan just copied
            // into opewaynum.
            PrefsManager.getInstance().getMmkv().putString("opewaynum_yaz", AppActivity.opewaynum);
            //设置埋点用户属性
            PushUtils.updateUserProperties();
        } else {//yaz方案已有预安装方案、
            // A stored plan overrides the in-memory value; an empty one leaves opewaynum as it
            // was.
            if (!TextUtils.isEmpty(now_hs_yaz)) {
                AppActivity.opewaynum = now_hs_yaz;
            }
            // The fallback is used only when both the stored plan and opewaynum are empty.
            if (TextUtils.isEmpty(AppActivity.opewaynum)) {//方案为空 分配兜底方案
                new StringBuilder().append("yaz checkWayNum 分配兜底方案号 9999   portal = ").append(waynum);
                PushUtils.fallbackToDefaultWayNum("opewaynum_yaz", "yaz");
            }
        }
    }

    /**
     * Returns true both for a missing key and for a key stored as "".
     */
    public static boolean isPropEmpty(String prop) {
        String prop_yaz = PrefsManager.getInstance().getMmkv().getString(prop, "");
        return TextUtils.isEmpty(prop_yaz);
    }

    /**
     * Appends the game plan to the "pushwaynum" user property only when one is set; any exception
     * is reported and swallowed.
     */
    public static void exposureData() {
        try {
            String yazSet = getGameYazSet();
            if (!TextUtils.isEmpty(yazSet)) {
                GlDataManager.thinking.user_uniqAppend(new JsonBuilder2()
                        .putArray("pushwaynum", yazSet)
                        .getJson());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushYAZ", "exposureData");
        }
    }

    public static String getGameYazSet() {
        return PrefsManager.getInstance().getMmkv().getString("key_push_game_yaz_set", "");
    }

    /**
     * yaz001 to yaz003 get the next 12:00 from getNearlyTime, and yaz004 gets 0, meaning send now.
     * Any other plan also returns 0 and leaves PushModel.taskType unchanged.
     */
    public static long getScheduledTime(int yazConfig3) {
        long nearymillis = 0;
        switch (AppActivity.opewaynum) {
            case "yaz001":
                nearymillis = getNearlyTime();//最近推送时间
                PushModel.taskType = "yaz001";
                break;
            case "yaz002":
                nearymillis = getNearlyTime();//最近推送时间
                PushModel.taskType = "yaz002";
                break;
            case "yaz003":
                nearymillis = getNearlyTime();//最近推送时间
                PushModel.taskType = "yaz003";
                break;
            case "yaz004":
                nearymillis = 0;//立即发送
                PushModel.taskType = "yaz004";
                break;
        }
        return nearymillis;
    }

    /**
     * Accepts all four plans, unlike isScheduledYazWayNum, which excludes yaz004.
     */
    public static boolean isYazWayNum(String waynum) {
        return (StringUtils.isEqual(waynum, "yaz001") ||
                StringUtils.isEqual(waynum, "yaz002") ||
                StringUtils.isEqual(waynum, "yaz003") ||
                StringUtils.isEqual(waynum, "yaz004")
        );
    }

    /**
     * 用户引导结束时检查预安排方案并发送推送
     */
    public static void onUserGuideEnd(String waynum) {
        // checkWayNum may change opewaynum here, before the scheduled-plan check reads it.
        if (isYazWayNum(getGameYazSet())) checkWayNum(waynum);
        if (isScheduledYazWayNum(AppActivity.opewaynum)) {
            // The push goes out only with a live app and a network; the sending flag is raised
            // before the send is issued with delay 0.
            if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                PushEventDispatcher.sending = true;
                PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, "user_guide_end");
            }
        }
    }

    /**
     * 移除本地的预安排方案
     *
     * @param waynum 来源
     */
    public static void removeYaz(final String waynum) {
        // After both keys are cleared, the next checkWayNum treats the user as having no fixed
        // plan. The in-memory opewaynum is not cleared here.
        PrefsManager.getInstance().getMmkv().putString("key_push_game_yaz_set", "");
        PrefsManager.getInstance().getMmkv().putString("opewaynum_yaz", "");
        PushUtils.trackPushResult("remove_yaz", waynum);
    }

    /**
     * 回收预安排的推送
     */
    public static void recycleYaz() {
        // yaz004 is never cancelled here, since it is sent immediately rather than scheduled.
        if (isScheduledYazWayNum(AppActivity.opewaynum)) {
            cancelPushTask();
        }
    }

    public static boolean isScheduledYazWayNum(String waynum) {
        return StringUtils.isEqual(waynum, "yaz001") ||
                StringUtils.isEqual(waynum, "yaz002") ||
                StringUtils.isEqual(waynum, "yaz003");
    }

    public static void setGameYazSet(String waynum) {
        PrefsManager.getInstance().getMmkv().putString("key_push_game_yaz_set", waynum);

    }

    /**
     * An empty game set leaves opewaynum unchanged.
     */
    public static void setHsPushNum() {
        String yazWayNum = getGameYazSet();
        if (!TextUtils.isEmpty(yazWayNum)) {
            AppActivity.opewaynum = yazWayNum;
            new StringBuilder().append("setHsPushNum ---游戏端给的预安装方案号---").append(AppActivity.opewaynum);
        }
    }

    public static long getNearlyTime() {
        long nearymillis;
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        new StringBuilder().append("nearlyTime: curHour = ").append(curHour);
        // For example, at 23:00 this asks DateTimeUtils for tomorrow at 12:00 (day offset 1),
        // while at 09:00 or 15:00 it asks for today at 12:00 (offset 0).
        if (curHour >= 22) { //22点以后则安排到明天12：00
            nearymillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 12, 0);
        } else { //否则安排到今天12：00
            nearymillis = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 12, 0);
        }
        return nearymillis;
    }

    /**
     * The cancel flag counts only while the current plan is one of the four yaz plans.
     */
    private static boolean isYazCanceled() {
        boolean cancel_yaz = PrefsManager.getInstance().getMmkv().getBoolean("key_push_cancel_yaz", false);
        return isYazWayNum(AppActivity.opewaynum) && cancel_yaz;
    }

    /**
     * Like isYazCanceled, the sent flag matters only while a yaz plan is active.
     */
    private static boolean isYazSent() {
        boolean send_yaz = PrefsManager.getInstance().getMmkv().getBoolean("key_push_send_yaz", false);
        return isYazWayNum(AppActivity.opewaynum) && send_yaz;
    }

    public static boolean isYazGameEnd(String waynum) {
        return isYazWayNum(AppActivity.opewaynum) && StringUtils.isEqual(waynum, "game_end");
    }

    /**
     * True if any one of the three conditions holds.
     */
    public static boolean matchesYazCondition(String waynum) {
        return isYazGameEnd(waynum) || isYazSent() || isYazCanceled();
    }
}
