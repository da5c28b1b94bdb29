/*
 * Assigns, stores and restores a local push scheme number, held in MMKV under "key_opewaynum_9a"
 * and mirrored into AppActivity.opewaynum. dispatchLocal draws a scheme by configured weights at
 * most once per calendar day, claims a slot from PushUserDispatch.findNineKeyPref and writes the
 * result. dispatchOnLaunch and dispatchForNewUser turn a stored value into the live number: when
 * nothing (or "9999") is stored and the saved config number is in the local set, the config number
 * is adopted and persisted. winPush runs on game end and sends a push task for local schemes.
 * removePush9a clears the stored value and the dispatch timestamp.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.Calendar;

import abtest2.WinPush2ABHelper;
import app.config2.PushTokenHelper;
import app.report.ReportHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.json.JSONObject;
import midano.PushParseHelper;
import midano.MidaNo;

/**
 * 9a 方案推送
 */
public abstract class Push9a {

    /**
     * Push users and blocked way numbers are skipped first. isLocalPushWay only accepts non-empty
     * literals, so applyConfigWayNum always sets opewaynum in the first branch, and that config
     * number is what gets persisted.
     */
    public static void dispatchOnLaunch(AppActivity activity, String pushToken) {
        if (PushUtils.isPushUser()) {
            return;
        }
        if (Push9Dispatcher.isBlockedWayNum()) return;
        String sp_waynum = PrefsManager.getInstance().getMmkv().getString("key_opewaynum_9a", "");
        if ((StringUtils.isEqual(sp_waynum, "") || StringUtils.isEqual(sp_waynum, "9999"))
                && isLocalPushWay(WinPush2ABHelper.getInstance().getSavedWayNum())) {
            applyConfigWayNum();
            PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", AppActivity.opewaynum);
            PushUtils.updateUserProperties();
            PushUtils.resetPushSchedule(activity, pushToken);
        } else if (!TextUtils.isEmpty(sp_waynum)) {
            // The else branch restores any non-empty stored value as it is, so a stored "9999"
            // whose config number is not local leaves opewaynum as "9999".
            AppActivity.opewaynum = sp_waynum;
        }
    }

    /**
     * 新用户分配方案号
     */
    public static void dispatchForNewUser(AppActivity activity, String pushToken) {
        String sp_waynum = PrefsManager.getInstance().getMmkv().getString("key_opewaynum_9a", "");
        new StringBuilder().append("newUserDispatchWayNum now_hs_num = ").append(sp_waynum).append("    sp_waynum = ").append(PushTokenHelper.getPushNum());
        // Same adoption rule as dispatchOnLaunch, but without the push-user and blocked-number
        // guards.
        if ((StringUtils.isEqual(sp_waynum, "") || StringUtils.isEqual(sp_waynum, "9999"))
                && isLocalPushWay(WinPush2ABHelper.getInstance().getSavedWayNum())
        ) {
            applyConfigWayNumForNewUser();
            PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", AppActivity.opewaynum);
            PushUtils.updateUserProperties();
            PushUtils.resetPushSchedule(activity, pushToken);
        } else {
            if (!TextUtils.isEmpty(sp_waynum)) {
                AppActivity.opewaynum = sp_waynum;
            }
            // Unlike the launch path, every non-adopting case also calls fallbackToDefaultWayNum
            // with this key.
            PushUtils.fallbackToDefaultWayNum("key_opewaynum_9a", "9a_new_user");
        }
    }

    /**
     * 本地分配
     */
    public static void dispatchLocal() {
        // Any exception is reported and not rethrown. The day stamp is written before the draw, so
        // a later failure still blocks another attempt until the next day.
        try {
            MidaNo plan = PushParseHelper.getPlan("key_opewaynum_9a");
            // SP 总开关
            if (plan == null || !plan.isEnabled()) return;
            // 每天分配一次
            long timeStamp = PrefsManager.getInstance().getMmkv().getLong("key_opewaynum_9a_dispatched_time", 0L);
            long nowTime = System.currentTimeMillis();
            // removePush9a writes 0 back to this key.
            if (DateTimeUtils.isSameDay(timeStamp, nowTime)) return;
            // Stored before the draw, so a draw that yields no scheme still uses up the day.
            PrefsManager.getInstance().getMmkv().putLong("key_opewaynum_9a_dispatched_time", nowTime);
            // 获取当前方案号
            String pushWayNum = pickLocalPushWay(plan);
            // Only an empty draw result fails this check, since pickLocalPushWay returns "ls013",
            // "ls014" or "".
            if (!isLocalPushWay(pushWayNum)) return;
            // 查找下一个可用槽位
            String nextValidKey;
            // Element 0 is the found flag and element 1 the slot key. With no slot, nothing is
            // stored and no event is tracked.
            Object[] nineKeyResult = PushUserDispatch.findNineKeyPref();
            boolean found = (boolean) nineKeyResult[0];
            if (!found) return;
            nextValidKey = (String) nineKeyResult[1];
            if (!TextUtils.isEmpty(nextValidKey)) {
                PushUtils.saveNineKeyPref(nextValidKey);
                // The claimed slot is recorded through saveNineKeyPref and then set to an empty
                // string.
                PrefsManager.getInstance().getMmkv().putString(nextValidKey, "");
            }
            // 写入本地
            PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", pushWayNum);
            // The same scheme is mirrored into "sp_key_push_pre_ls" through putString2, which
            // removePush9a also clears.
            PrefsManager.getInstance().putString2("sp_key_push_pre_ls", pushWayNum);
            // 埋点
            PushUtils.trackPushResult("win2_set2", pushWayNum);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/Push9a", "dispatchLocal");
        }
    }

    /**
     * 按配置概率选取方案号
     */
    public static String pickLocalPushWay(MidaNo p) {
        // The two scores are summed into thresholds and compared with a draw in [0,100). For
        // scores 30 and 20, s13=30 and s14=50, so a draw of 42.7 gives "ls014" and 71 gives "".
        // Totals of 100 or more leave no empty share.
        float s13 = p.getUnitScore("ls013");
        float s14 = s13 + p.getUnitScore("ls014");
        double rand = Math.random() * 100;
        if (rand < s13) return "ls013";
        if (rand < s14) return "ls014";
        return "";
    }

    /**
     * 本地池是否命中 9A 方案
     */
    public static boolean isLocalPushWay(String num) {
        // Accepts nine values, but only ls013 and ls014 can come from pickLocalPushWay. The others
        // are matched against config or stored numbers.
        if (StringUtils.isEqual(num, "ls006")
                || StringUtils.isEqual(num, "ls007")
                || StringUtils.isEqual(num, "ls008")
                || StringUtils.isEqual(num, "ls009")
                || StringUtils.isEqual(num, "ls010")
                || StringUtils.isEqual(num, "ls011")
                || StringUtils.isEqual(num, "ls012")
                || StringUtils.isEqual(num, "ls013")
                || StringUtils.isEqual(num, "ls014")) {
            return true;
        }
        return false;
    }

    /**
     * 移除 9a 方案
     */
    public static void removePush9a(String info) {
        // 清空缓存
        PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", "");
        // Clearing the scheme, its mirror and the dispatch time lets the next dispatchLocal run
        // again.
        PrefsManager.getInstance().putString2("sp_key_push_pre_ls", "");
        // 清空分配记录
        PrefsManager.getInstance().getMmkv().putLong("key_opewaynum_9a_dispatched_time", 0L);
        // 埋点
        PushUtils.trackPushResult("remove_push9a", info);
    }

    /**
     * 使用配置方案号（新用户）
     */
    public static void applyConfigWayNumForNewUser() {
        String configNum = WinPush2ABHelper.getInstance().getSavedWayNum();
        // An empty config number leaves opewaynum unchanged.
        if (!TextUtils.isEmpty(configNum)) {
            AppActivity.opewaynum = configNum;
        }
    }

    /**
     * 使用配置方案号
     */
    public static void applyConfigWayNum() {
        String configNum = WinPush2ABHelper.getInstance().getSavedWayNum();
        // Same rule as applyConfigWayNumForNewUser.
        if (!TextUtils.isEmpty(configNum)) {
            AppActivity.opewaynum = configNum;
        }
    }

    /**
     * 获取中午 12 点的时间戳，13 点及以后取次日
     */
    public static long nextNoonTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only hours 13 and later move to the next day. At 12:45 the hour is 12, so today's 12:00,
        // already past, is returned.
        if (hour > 12) {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 12, 0);
        } else {
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 12, 0);
        }
    }

    public static void winPush(JSONObject object) {
        try {
            // Missing "win_streak" reads as 0, which skips the sending branch.
            AppActivity.winopewaynum = object.optInt("win_streak", 0);
            int s_game_end_num = PrefsManager.getInstance().getInt("s_game_end_num", 0);
            new StringBuilder().append("get from game winopewaynum = ").append(AppActivity.winopewaynum).append(AppActivity.opewaynum);
            // A number that PushCJ reports as one of its own returns before any 9a handling.
            if (PushCJ.isCjWayNum(AppActivity.opewaynum)) {
                return;
            } else if (AppActivity.winopewaynum > 0) {
                // Re-runs launch dispatch so opewaynum reflects the stored or config number before
                // the local-set check.
                dispatchOnLaunch(AppActivity.app, AppActivity.pushToken);
                if (!isLocalPushWay(AppActivity.opewaynum)) {
                    return;
                }
                // Sending needs the permission check for the current number and task type,
                // isOpenPush, a non-null app and a network. The game-end count is passed through.
                if (ReportHelper.PushReport.checkPushPermission(AppActivity.app, "" + AppActivity.opewaynum, "", PushModel.taskType) &&
                        AppActivity.isOpenPush) {
                    if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                        new StringBuilder().append("发送ls推送winopewaynum：").append(AppActivity.winopewaynum).append(" opewaynum：").append(AppActivity.opewaynum);
                        PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, s_game_end_num, false, "game_end");
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/Push9a", "winPush");
            e.printStackTrace();
        }
    }
}
