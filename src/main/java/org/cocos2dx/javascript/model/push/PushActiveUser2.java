/*
 * Manages a second batch of active-user push schemes (activeusersapp15 to 36). A chosen source is
 * kept in "key_push_local_active_user2_set" and promoted to the live number, persisted under
 * "opewaynum_active_user2". dispatchActiveUser2 records a source only for users without a push
 * flag or valid number, and only when a slot is free. checkWayNum turns the recorded source into
 * AppActivity.opewaynum. onGameStart runs that promotion and then sends a push task while the sent
 * flag is false. The resource and schedule helpers key off the source or the live number, and
 * getActiveUser2ScheduleTime also sets PushModel.taskType. removeActiveUser2 clears all three
 * stored keys.
 */
package org.cocos2dx.javascript.model.push;

import android.os.Build;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.blockblast.vn.R;

import java.util.Calendar;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;

public abstract class PushActiveUser2 {

    /**
     * Returns early for an empty source, a push user, or an already valid stored number, in that
     * order. The slot check runs before the source is written.
     */
    public static void dispatchActiveUser2(String source) {
        if (TextUtils.isEmpty(source)) return;
        if (PushUtils.isPushUser()) return;
        if (hasValidWayNum()) return;
        Object[] nineKeyResult = PushUserDispatch.findNineKeyPref();
        boolean found = (boolean) nineKeyResult[0];
        if (!found) {
            // A missing slot is tracked with the source, and nothing is stored.
            PushUtils.trackPushResult("user2_noAvailable", source);
            return;
        }
        // 小米设备不分配 23~26 方案
        if (isXiaomiDevice() && ("activeusersapp23".equals(source)
                || "activeusersapp24".equals(source)
                || "activeusersapp25".equals(source)
                || "activeusersapp26".equals(source))) {
            // Sources 23 to 26 on devices matched by isXiaomiDevice are blanked. The next line
            // then clears the local set, and no slot is claimed.
            source = "";
        }
        // Writes even an empty or unlisted source, overwriting any earlier one. Validity is only
        // checked later, by isActiveUser2Way in checkWayNum.
        setLocalActiveUser2Set(source);
        if (!TextUtils.isEmpty(source)) {
            // Only a kept source marks the slot key with an empty string. Unlike Push9a,
            // saveNineKeyPref is not called here.
            if (!TextUtils.isEmpty((String) nineKeyResult[1]))
                PrefsManager.getInstance().getMmkv().putString((String) nineKeyResult[1], "");
        }
    }

    public static void checkWayNum(String source) {
        String sp_waynum = PrefsManager.getInstance().getMmkv().getString("opewaynum_active_user2", "");
        // Promotion needs an empty or "9999" stored number and a local set that is one of the 22
        // batch values.
        if ((StringUtils.isEqual(sp_waynum, "") || StringUtils.isEqual(sp_waynum, "9999"))
                && isActiveUser2Way(getLocalActiveUser2Set())) {
            // The schedule is reset before opewaynum is replaced with the local set.
            PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);

            // The local set passed isActiveUser2Way, so it is non-empty and always becomes
            // opewaynum.
            applyLocalWayNum();
            exposureData();
            new StringBuilder().append("src checkWayNum ==== ").append(AppActivity.opewaynum);

            // Once persisted, hasValidWayNum returns true and later dispatchActiveUser2 calls stop
            // early.
            PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user2", AppActivity.opewaynum);
            PushUtils.updateUserProperties();
        } else {
            if (!TextUtils.isEmpty(sp_waynum)) {
                AppActivity.opewaynum = sp_waynum;
            }
            // The fallback applies only when neither the stored value nor any earlier opewaynum
            // supplied a number.
            if (TextUtils.isEmpty(AppActivity.opewaynum)){
                new StringBuilder().append("active user checkWayNum 分配兜底方案号 9999   portal = ").append(source);
                PushUtils.fallbackToDefaultWayNum("opewaynum_active_user2", "shortRecall");
            }
        }
    }

    /**
     * A missing key and a stored empty string both count as empty.
     */
    public static boolean isPrefEmpty(String key) {
        String value = PrefsManager.getInstance().getMmkv().getString(key,"");
        return TextUtils.isEmpty(value);
    }

    public static void exposureData(){
        try {
            String str = getLocalActiveUser2Set();
            if (!TextUtils.isEmpty(str)){
                // Appends the local set into the "pushwaynum" user property array. An empty set is
                // skipped, and errors are reported rather than thrown.
                GlDataManager.thinking.user_uniqAppend(new JsonBuilder2().putArray("pushwaynum",str).getJson());
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/model/push/PushActiveUser2","exposureData");
        }
    }

    public static void onGameStart() {
        boolean isFromLocal = isActiveUser2Way(PushActiveUser2.getLocalActiveUser2Set());
        // checkWayNum runs only when the local set is a batch value. Otherwise opewaynum is used
        // as it stands.
        if (isFromLocal) {
            PushActiveUser2.checkWayNum("game_start_active_user");
        }

        boolean isSent = PushActiveUser2.isActiveUser2Sent();
        // Sends only when opewaynum is in the batch and the flag read by isActiveUser2Sent is
        // false. PushEventDispatcher.sending is set just before the task.
        if (PushActiveUser2.isActiveUser2Way(AppActivity.opewaynum) && !isSent) {
            if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                PushEventDispatcher.sending = true;
                PushModel.sendPushTask(AppActivity.app, AppActivity.pushToken, 0, false, "game_start_active_user");
            }
        }
    }

    public static String getLocalActiveUser2Set() {
        return PrefsManager.getInstance().getMmkv().getString("key_push_local_active_user2_set", "");
    }

    public static int getActiveUser2Icon(String source) {
        // Sources 15 to 18 and 23 to 28 have no icon and return 0. A null source throws
        // NullPointerException in a String switch.
        switch (source) {
            case "activeusersapp19":
                return R.drawable.radius_4_solid_ed5f89;
            case "activeusersapp29":
                return R.drawable.radius_4_solid_ffd6e2;
            case "activeusersapp20":
                return R.drawable.radius_4_solid_2497fc;
            case "activeusersapp30":
                return R.drawable.radius_4_solid_bcd7ff;
            case "activeusersapp21":
                return R.drawable.radius_4_solid_ffbf1e;
            case "activeusersapp31":
                return R.drawable.radius_4_solid_ffe7a9;
            case "activeusersapp22":
                return R.drawable.radius_4_solid_4abf41;
            case "activeusersapp32":
                return R.drawable.radius_4_solid_bef2ba;
            case "activeusersapp33":
                return R.drawable.radius_4_solid_e2ccff;
            case "activeusersapp34":
                return R.drawable.radius_4_solid_ae8aff;
            case "activeusersapp35":
                return R.drawable.radius_4_solid_fed0b8;
            case "activeusersapp36":
                return R.drawable.radius_4_solid_f8864e;
        }
        return 0;
    }

    public static int getActiveUser2VoiceRes(String source) {
        // Only sources 23 to 26 have a sound, the same range blanked on the matched devices. Every
        // other source returns 0.
        switch (source) {
            case "activeusersapp23":
                return R.raw.push_voice1;
            case "activeusersapp24":
                return R.raw.push_voice2;
            case "activeusersapp25":
                return R.raw.push_voice3;
            case "activeusersapp26":
                return R.raw.push_voice4;
        }
        return 0;
    }

    public static long getActiveUser2ScheduleTime(String portal) {
        long timeStamp = 0;
        // Ignores the argument apart from the portal check, switching on AppActivity.opewaynum.
        // Any other portal returns 0 and leaves PushModel.taskType untouched.
        if (TextUtils.equals("game_start_active_user", portal)) {
            final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            final int minute = Calendar.getInstance().get(Calendar.MINUTE);
            switch (AppActivity.opewaynum) {
                case "activeusersapp15":
                case "activeusersapp16":
                case "activeusersapp17":
                case "activeusersapp19":
                case "activeusersapp20":
                case "activeusersapp21":
                case "activeusersapp22":
                case "activeusersapp23":
                case "activeusersapp24":
                case "activeusersapp25":
                case "activeusersapp26":
                case "activeusersapp27":
                case "activeusersapp29":
                case "activeusersapp30":
                case "activeusersapp31":
                case "activeusersapp32":
                case "activeusersapp33":
                case "activeusersapp34":
                case "activeusersapp35":
                case "activeusersapp36":
                    // Before 12:00 this schedules today's noon, otherwise tomorrow's. At 11:59 you
                    // get today 12:00, at 12:00 tomorrow 12:00.
                    int days = hour < 12 ? 0 : 1;
                    timeStamp = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), days, 12, 0);
                    PushModel.taskType = "activeusers_app01";
                    break;
                case "activeusersapp18":
                case "activeusersapp28":
                    int days2 = 0;
                    // At 22:29 this schedules today 22:30. From 22:30 on it schedules tomorrow
                    // 22:30.
                    if (hour > 22 || (hour == 22 && minute >= 30)) {
                        days2 = 1;
                    } else {
                        days2 = 0;
                    }
                    timeStamp = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), days2, 22, 30);
                    PushModel.taskType = "Silentqueue01";
                    break;
                default:
                    // Numbers outside the batch clear taskType and return 0.
                    PushModel.taskType = "";
                    break;
            }
        }
        return timeStamp;
    }

    /**
     * 判断当前是否有有效方案
     */
    public static boolean hasValidWayNum() {
        String sp = PrefsManager.getInstance().getMmkv().getString("opewaynum_active_user2", "");
        // "9999" counts as no valid number, just as an empty value does.
        return !TextUtils.isEmpty(sp) && !TextUtils.equals(sp, "9999");
    }

    /**
     * 是否是第二批本地方案
     *
     */
    public static boolean isActiveUser2Way(String source) {
        if (StringUtils.isEqual(source, "activeusersapp15")
                || StringUtils.isEqual(source, "activeusersapp16")
                || StringUtils.isEqual(source, "activeusersapp17")
                || StringUtils.isEqual(source, "activeusersapp18")
                || StringUtils.isEqual(source, "activeusersapp19")
                || StringUtils.isEqual(source, "activeusersapp20")
                || StringUtils.isEqual(source, "activeusersapp21")
                || StringUtils.isEqual(source, "activeusersapp22")
                || StringUtils.isEqual(source, "activeusersapp23")
                || StringUtils.isEqual(source, "activeusersapp24")
                || StringUtils.isEqual(source, "activeusersapp25")
                || StringUtils.isEqual(source, "activeusersapp26")
                || StringUtils.isEqual(source, "activeusersapp27")
                || StringUtils.isEqual(source, "activeusersapp28")
                || StringUtils.isEqual(source, "activeusersapp29")
                || StringUtils.isEqual(source, "activeusersapp30")
                || StringUtils.isEqual(source, "activeusersapp31")
                || StringUtils.isEqual(source, "activeusersapp32")
                || StringUtils.isEqual(source, "activeusersapp33")
                || StringUtils.isEqual(source, "activeusersapp34")
                || StringUtils.isEqual(source, "activeusersapp35")
                || StringUtils.isEqual(source, "activeusersapp36")) {
            return true;
        }
        return false;
    }

    /**
     * 是否已发送
     */
    private static boolean isActiveUser2Sent() {
        // Defaults to false, so a missing flag allows a send.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_push_send_active_user2", false);
    }

    public static boolean isWay15(String source) {
        return TextUtils.equals("activeusersapp15", source);
    }

    public static boolean isWay16(String source) {
        return TextUtils.equals("activeusersapp16", source);
    }

    /**
     * 是否为小米设备
     *
     */
    public static boolean isXiaomiDevice() {
        // Compares Build.MANUFACTURER without regard to case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 移除活跃用户2方案
     */
    public static void removeActiveUser2(String info) {
        // 清空缓存
        PrefsManager.getInstance().getMmkv().putString("key_push_local_active_user2_set", "");
        // Clearing the local set, the stored number and the sent flag reopens both dispatch and a
        // new game-start send.
        PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user2", "");
        // 清空发送状态
        PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_active_user2", false);
        // 埋点
        PushUtils.trackPushResult("remove_active2", info);
    }

    public static void setLocalActiveUser2Set(String portal) {
        new StringBuilder().append("设置方案号 = ").append(portal);
        // Stores the portal unchecked, including an empty string.
        PrefsManager.getInstance().getMmkv().putString("key_push_local_active_user2_set", portal);
    }

    public static void applyLocalWayNum() {
        String localWayNum = PushActiveUser2.getLocalActiveUser2Set();
        // An empty local set leaves opewaynum unchanged.
        if (!TextUtils.isEmpty(localWayNum)) {
            AppActivity.opewaynum = localWayNum;
            new StringBuilder().append("setHsPushNum ---活跃用户---").append(AppActivity.opewaynum);
        }
    }
}
