/*
 * Manages the single uninstall plan number "uninstall001", kept under sp_key_push_uninstall along
 * with a daily dispatch stamp and a sent flag. dispatchUninstallPush picks the number at most once
 * a day, with the plan's score as the chance. loadUninstallScheme copies the saved value into
 * AppActivity.opewaynum, and sendUninstallOnAppStart sends while the sent flag is false;
 * getAppStartDispatchTime gives that send a 22:30 time. A server reply saying the device does not
 * exist clears all three stored values through clearUninstallState.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Calendar;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import midano.PushParseHelper;
import midano.MidaNo;

public abstract class UninstallPush {
    /**
     * 读取方案号，是否是卸载率类型
     */
    public static void loadUninstallScheme() {
        // The saved value is copied into the live plan even when it is empty or some other value,
        // so this call can overwrite AppActivity.opewaynum with "".
        String opewaynum = PrefsManager.getInstance().getMmkv().getString("sp_key_push_uninstall", "");
        AppActivity.opewaynum = opewaynum;
        if (!isUninstallScheme(opewaynum)) {
            return;
        }
        //保存方案号
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_uninstall", opewaynum);
        PushUtils.updateUserProperties();
    }

    /**
     * 如果开关打开，并且当天未选择过，选择卸载率方案号
     */
    public static void dispatchUninstallPush() {
        MidaNo midaNo = PushParseHelper.getPlan("sp_key_push_uninstall");
        if (midaNo == null || !midaNo.isEnabled()) {
            return;
        }
        //启动任务 一天只允许选择一次
        long dispatchedTime = PrefsManager.getInstance().getMmkv().getLong("sp_key_uninstall_dispatched_time", 0);
        long now = System.currentTimeMillis();
        if (DateTimeUtils.isSameDay(dispatchedTime, now)) {
            return;
        }
        PrefsManager.getInstance().getMmkv().putLong("sp_key_uninstall_dispatched_time", now);
        // 选择方案号
        String opewayNum = pickUninstallScheme(midaNo);
        if (!isUninstallScheme(opewayNum)) {
            return;
        }
        //如果存在非9999的方案号，则不覆盖
        Object[] objects = PushUserDispatch.findNineKeyPref();
        boolean onlyNineSchemes = (boolean) objects[0];
        if (!onlyNineSchemes) {
            return;
        }
        String savedNineKey = (String) objects[1];
        if (!TextUtils.isEmpty(savedNineKey)) {
            PushUtils.saveNineKeyPref(savedNineKey);
            PrefsManager.getInstance().getMmkv().putString(savedNineKey, "");
        }
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_uninstall", opewayNum);
        PushUtils.trackPushResult("uninstall_set", opewayNum);
    }

    /**
     * 卸载用户检测
     *
     * @param exists
     */
    public static void handleExistsResult(String exists) throws JSONException {
        if (TextUtils.isEmpty(exists)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(exists);
        // A reply without the exists field changes nothing, while a malformed string throws
        // JSONException to the caller.
        if (!jsonObject.has("exists")) {
            return;
        }
        // 设备不存在时，清除卸载率状态
        if (!jsonObject.optBoolean("exists")) {
            clearUninstallState("uninstall001");
        }
    }

    /**
     * 来源为app_start时，返回22:30的发送时间
     *
     * @param delay
     * @param from
     * @return
     */
    public static long getAppStartDispatchTime(int delay, String from) {
        if (!"app_start".equals(from)) {
            return 0;
        }
        //消息类型
        PushModel.taskType = "silent";
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        // Example: at 22:29 this returns today 22:30, and at 22:30 or later it returns tomorrow
        // 22:30.
        if (curHour > 22 || (curHour == 22 && curMinute >= 30)) {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 22, 30);
        } else {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 22, 30);
        }
    }

    /**
     * 选择号
     */
    private static String pickUninstallScheme(MidaNo midaNo) {
        // The plan score is the percentage chance on a 0–100 roll: a score of 25 picks the number
        // on about a quarter of calls, and a score of 0 or less never does.
        float score = midaNo != null ? midaNo.getScore() : 0;
        double roll = Math.random() * 100;
        if (roll < score) {
            return "uninstall001";
        }
        return "";
    }

    /**
     * 获取保存的方案号
     */
    public static String getSavedUninstallScheme() {
        return PrefsManager.getInstance().getMmkv().getString("sp_key_push_uninstall", "");
    }

    /**
     * 是否发送推送
     */
    public static boolean isUninstallSent() {
        return PrefsManager.getInstance().getMmkv().getBoolean("sp_key_uninstall_sent", false);
    }

    /**
     * 是否是方案号
     *
     * @param opeWayNum
     * @return
     */
    public static boolean isUninstallScheme(String opeWayNum) {
        return TextUtils.equals("uninstall001", opeWayNum);
    }

    /**
     * 清除卸载率状态
     */
    public static void clearUninstallState(String trigger) {
        // Clearing the stamp and the sent flag along with the number means the daily limit no
        // longer holds the old stamp and a later pick can send again.
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_uninstall", "");
        PrefsManager.getInstance().getMmkv().putLong("sp_key_uninstall_dispatched_time", 0);
        PrefsManager.getInstance().getMmkv().putBoolean("sp_key_uninstall_sent", false);
        PushUtils.trackPushResult("remove_uninstall", trigger);
    }

    /**
     * 启动时发送卸载率推送
     */
    public static void sendUninstallOnAppStart() {
        if (!isUninstallScheme(AppActivity.opewaynum)) {
            return;
        }
        if (isUninstallSent()) {
            return;
        }
        if (AppActivity.app == null || !AppActivity.app.isNetworkAvailable()) {
            return;
        }
        // PushEventDispatcher.sending is set before the task is sent; this method does not write
        // the sent flag itself.
        PushEventDispatcher.sending = true;
        PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, "app_start");
    }
}
