/*
 * Handles the short-recall push plan numbers listed in the class comment. trySendShortRecall rolls
 * a number from the remote plan and stores it locally; sendShortRecall, run on guide-end events,
 * syncs AppActivity.opewaynum through checkWayNum, applies the install-week and already-sent gates
 * and starts the send, and getShortRecallDelay then gives the time and task type. isReceiveInvalid
 * decides whether an arriving message is dropped and stores its answer under
 * key_has_star_recall_push, which isLastOpenRecent reads on the next check. clearShortRecall wipes
 * every key and empties the global number.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.Calendar;

import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import app.config2.PushTokenHelper;
import midano.PushParseHelper;
import midano.MidaNo;

/**
 * 超短期召回
 * 方案号：
 * xz_xzcdqzh01 ~ xz_xzcdqzh06，cdqzh01 ~ cdqzh04
 * 接收超短期召回push消息：
 * 1. 安装时间大于一周 不接收
 * 2. 上次打开时间大于三天 且 首次推送时间大于三天 不接收
 */
public abstract class ShortRecallPush {


    private static boolean hasSentShortRecall() {
        boolean sent = PrefsManager.getInstance().getMmkv().getBoolean("key_push_send_short_recall", false);
        // True only when the active global number is a short-recall one and the sent flag is set;
        // a stored flag alone does not count.
        boolean rst = isShortRecallNum(AppActivity.opewaynum) && sent;
        if(rst){
            StringBuilder sb = new StringBuilder();
            sb.append("已经发送过ShortRecall任务，不能再发送 ").append(AppActivity.opewaynum);
        }
        return rst;
    }

    public static boolean isReceiveInvalid() {

        StringBuilder sb3 = new StringBuilder();
        sb3.append("-------FCM checkReceiveIsInvalid ").append(AppActivity.opewaynum);

        // The plan check uses the locally stored number, not opewaynum; the three tests are tried
        // in order and stop at the first true one.
        boolean isReceiveInvalid = isShortRecallNum(getLocalShortRecallSet()) &&
                (isInstalledOverWeek() || isBlockedByThreeDays() || isLastOpenRecent());
        // The opposite of the result is stored, so a message judged valid now makes
        // isLastOpenRecent return false on the next check.
        PrefsManager.getInstance().putBoolean2("key_has_star_recall_push", !isReceiveInvalid);

        return isReceiveInvalid;
    }

    public static boolean shouldSkipShortRecall() {
        // Skips only for an active short-recall number that was already sent or whose install is
        // over a week old; any other number never skips.
        return isShortRecallNum(AppActivity.opewaynum) && (hasSentShortRecall() || isInstalledOverWeek());
    }

    /**
     * 检查是否有方案号
     *
     * @param portal 分配日志埋点
     */
    public static void checkWayNum(String portal) {
        String now_hs_src = PrefsManager.getInstance().getMmkv().getString("opewaynum_short_recall", "");
        StringBuilder sb = new StringBuilder();
        sb.append("src checkWayNum now_hs_src = ").append(now_hs_src).append("    sp_waynum = ").append(PushTokenHelper.getPushNum()).append("  portal = ").append(portal);
        // Branch one: no short-recall number recorded yet, or only the default 9999, while a
        // short-recall number is stored locally; it reschedules pushes, moves the local number
        // into opewaynum, reports it and records it.
        if ((StringUtils.isEqual(now_hs_src, "") || StringUtils.isEqual(now_hs_src, "9999")) && isShortRecallNum (getLocalShortRecallSet())) {
            PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
            restoreShortRecallNum();
            reportExposure();
            StringBuilder sb1 = new StringBuilder();
            sb1.append("src checkWayNum ==== ").append(AppActivity.opewaynum);
            PrefsManager.getInstance().getMmkv().putString("opewaynum_short_recall", AppActivity.opewaynum);
            PushUtils.updateUserProperties();
            return;
        } else if (!TextUtils.isEmpty(now_hs_src)) {
            AppActivity.opewaynum = now_hs_src;
        } else if (TextUtils.isEmpty(AppActivity.opewaynum)) {
            StringBuilder sb1 = new StringBuilder();
            sb1.append("short recall checkWayNum 分配兜底方案号 9999   portal = ").append(portal);
            // 设置固定默认方案号
            PushUtils.fallbackToDefaultWayNum("opewaynum_short_recall", "shortRecall");
        }
    }

    public static boolean isSpKeyEmpty(String key) {
        String num = PrefsManager.getInstance().getMmkv().getString(key, "");
        return TextUtils.isEmpty(num);
    }


    public static void reportExposure() {//超短期
        try {
            String pushnum = getLocalShortRecallSet();
            if (!TextUtils.isEmpty(pushnum)) {
                // Appends the number to the pushwaynum user property as a unique value; any
                // exception is reported and swallowed so callers continue.
                GlDataManager.thinking.user_uniqAppend(
                        new JsonBuilder2()
                                .putArray("pushwaynum", pushnum)
                                .getJson());
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/model/push/PushShortReCall", "exposureData");
        }
    }

    /**
     * 超短期召回触发时间：两天后 17:00，并按方案号设置任务类型
     */
    public static long getShortRecallDelay(String event) {
        long triggerTime = 0;
        if ("user_guide_end_short_recall".equals(event)) {
            // Numbers 01, 03 and 05 of the xz series plus cdqzh02 and cdqzh04 map to xzcdqzh01,
            // the rest map to xzcdqsilent, e.g. xz_xzcdqzh04 gives xzcdqsilent; a number outside
            // the list leaves taskType as it was.
            if("xz_xzcdqzh01".equals(AppActivity.opewaynum)){
                PushModel.taskType = "xzcdqzh01";
            }else if("xz_xzcdqzh02".equals(AppActivity.opewaynum)){
                PushModel.taskType = "xzcdqsilent";
            }else if (TextUtils.equals("xz_xzcdqzh03", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqzh01";
            }else if (TextUtils.equals("xz_xzcdqzh04", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqsilent";
            }else if (TextUtils.equals("xz_xzcdqzh05", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqzh01";
            }else if (TextUtils.equals("xz_xzcdqzh06", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqsilent";
            }else if (TextUtils.equals("cdqzh02", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqzh01";
            }else if (TextUtils.equals("cdqzh01", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqsilent";
            }else if (TextUtils.equals("cdqzh04", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqzh01";
            }else if (TextUtils.equals("cdqzh03", AppActivity.opewaynum)) {
                PushModel.taskType = "xzcdqsilent";
            }
            // The time is two days later at 17:00 for every number, listed or not; any other event
            // returns 0.
            triggerTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 2, 17, 0);
        }
        return triggerTime;
    }


    public static String getLocalShortRecallSet(){
        return PrefsManager.getInstance().getMmkv().getString("key_push_local_short_recall_set", "");
    }

    public static String pickShortRecallNum(MidaNo plan) {
        // plan must be non-null. Scores are cumulative percentages: with 10 for cdqzh04 and 20 for
        // cdqzh03, draws below 10 give cdqzh04, 10 to 29.99 give cdqzh03, and 30 or more give an
        // empty string.
        float shortRecall04Score = plan.getUnitScore("cdqzh04");
        float shortRecall03Score = plan.getUnitScore("cdqzh03")+shortRecall04Score;
        double rand = Math.random() * 100;

        if (rand < shortRecall04Score) {
            return "cdqzh04";
        } else if (rand < shortRecall03Score) {
            return "cdqzh03";
        }
        return "";
    }

    private static boolean isLastOpenRecent() {
        long lastTime = PrefsManager.getInstance().getLong("s_is_last_open_time", 0);
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        // The cutoff is the start of yesterday in local time: at Wednesday 10:00 it is Tuesday
        // 00:00, so an open at Tuesday 08:00 counts.
        long yesterday = calendar.getTimeInMillis();
        boolean isOpenYesterday = lastTime > yesterday;
        // Reads the flag written by the previous isReceiveInvalid call.
        boolean notDirectOpen = !PrefsManager.getInstance().getBoolean2("key_has_star_recall_push",false);
        if(isOpenYesterday && notDirectOpen){
            return true;
        }
        return false;
    }

    private static boolean isBlockedByThreeDays() {
        long currentTime = System.currentTimeMillis();
        long sendTime = PrefsManager.getInstance().getLong("key_send_short_recall_time", 0);
        long lastOpenTime = PrefsManager.getInstance().getLong("s_is_last_open_time", 0);
        // 打开时间大于三天， 并且大于第一次发送时间三天
        long THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000; // 三天转换为毫秒
        // Three days is 259,200,000 ms, which fits in int. A missing open time or send time
        // defaults to 0, so its gap is always over three days; both gaps must exceed it to block.
        if ((currentTime - lastOpenTime) > THREE_DAYS_MILLIS && (currentTime - sendTime) > THREE_DAYS_MILLIS) {
            StringBuilder sb = new StringBuilder();
            sb.append("-------FCM拦截原因打开时间大于三天 且 首次推送时间大于三天 不能接收改推送\n")
                    .append("-------上次打开时间").append(DateTimeUtils.formatDateTime(lastOpenTime)).append("\n")
                    .append("推送首次发送时间").append(DateTimeUtils.formatDateTime(sendTime)).append("\n")
                    .append("当前时间").append(DateTimeUtils.formatDateTime(currentTime)).append("\n")
                    .append(getLocalShortRecallSet());
            return true;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("-------FCM三天逻辑检查通过-------\n")
                    .append("-------上次打开时间").append(DateTimeUtils.formatDateTime(lastOpenTime)).append("\n")
                    .append("推送首次发送时间").append(DateTimeUtils.formatDateTime(sendTime)).append("\n")
                    .append("当前时间").append(DateTimeUtils.formatDateTime(currentTime)).append("\n")
                    .append(getLocalShortRecallSet());
            return false;
        }
    }




    public static boolean isInstalledOverWeek() {
        long installTime = AppActivity.getInstallTime();
        // 计算时间差
        long timeDifference = System.currentTimeMillis() - installTime;
        // 检查时间差是否大于一周
        final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000L; // 一周的毫秒数
        // A week is 604,800,000 ms. An install time later than now gives a negative gap and counts
        // as within the week.
        if (timeDifference > ONE_WEEK_MILLIS) {
            StringBuilder sb = new StringBuilder();
            sb.append("----FCM----安装时间大于一周，不能再发送/接收").append(AppActivity.opewaynum);
            return true;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("----FCM----安装时间小于一周，正常发送/接收").append(AppActivity.opewaynum);
            return false;
        }
    }

    public static boolean isShortRecallNum(String num) {
        // Matches only the ten numbers listed in the class comment.
        return StringUtils.isEqual(num, "xz_xzcdqzh01") ||
                StringUtils.isEqual(num, "xz_xzcdqzh02") ||
                StringUtils.isEqual(num, "xz_xzcdqzh03") ||
                StringUtils.isEqual(num, "xz_xzcdqzh04") ||
                StringUtils.isEqual(num, "xz_xzcdqzh05") ||
                StringUtils.isEqual(num, "xz_xzcdqzh06") ||
                StringUtils.isEqual(num, "cdqzh01") ||
                StringUtils.isEqual(num, "cdqzh02") ||
                StringUtils.isEqual(num, "cdqzh03") ||
                StringUtils.isEqual(num, "cdqzh04");
    }


    /**
     * 按配置随机分配超短期召回方案号并保存
     */
    public static void trySendShortRecall() {
        // Push users, a missing or disabled plan, unready push data and installs older than a week
        // each stop the roll.
        if(PushUtils.isPushUser()){
            return;
        }

        MidaNo plan = PushParseHelper.getPlan("opewaynum_short_recall");
        if (plan == null || !plan.isEnabled()) {
            return;
        }
        if (!PushUserDispatch.isAllPushDataReady()) {
            return;
        }
        if (isInstalledOverWeek()) {
            return;
        }

        String num = pickShortRecallNum(plan);

        if (!TextUtils.isEmpty(num)) {
            PushUtils.trackPushResult("short_recall_set", num);
        }
        // An empty result is saved too, overwriting any earlier local number, but only a non-empty
        // one is tracked.
        saveShortRecallNum(num);
    }

    //超短期（游戏事件触发的）
    public static void sendShortRecall(final String event) {
        if(PushUtils.isPushUser()){
            return;
        }

        // checkWayNum runs first so that opewaynum holds the local short-recall number before
        // shouldSkipShortRecall inspects it.
        if (isShortRecallNum(getLocalShortRecallSet())) {
            checkWayNum(event);
        }

        if (shouldSkipShortRecall()) {
            return;
        }

        String token;
        // Falls back to the stored FCM token when the in-memory one is empty; with no token or no
        // network nothing is sent and sending stays unchanged.
        if(TextUtils.isEmpty(AppActivity.pushToken)){
            token = PushTokenHelper.getFcmToken();
        }else{
            token = AppActivity.pushToken;
        }
        if (AppActivity.app != null && AppActivity.app.isNetworkAvailable() && !StringUtils.isEmpty(token)) {
            PushEventDispatcher.sending = true;
            PushModel.sendPushTask( AppActivity.app, token, 0, false, "user_guide_end_short_recall");
        }

    }

    /**
     * 清除超短期召回PUSH数据
     */
    public static void clearShortRecall(String src) {
        PushUtils.trackPushResult("remove_short2", src);
        PrefsManager.getInstance().getMmkv().putString("key_push_local_short_recall_set", "");

        PrefsManager.getInstance().getMmkv().putString("opewaynum_short_recall", "");

        PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_short_recall", false);
        PrefsManager.getInstance().getMmkv().putLong("key_send_short_recall_time", 0);
        PrefsManager.getInstance().putBoolean2("key_has_star_recall_push", false);

        // The global number is emptied whatever plan it held.
        AppActivity.opewaynum = "";
    }

    //超短期
    public static void restoreShortRecallNum() {
        String num = getLocalShortRecallSet();
        // An empty local value leaves opewaynum as it was.
        if (!TextUtils.isEmpty(num)) {
            AppActivity.opewaynum = num;
            StringBuilder sb1 = new StringBuilder();
            sb1.append("setHsPushNum ---超短期召回---").append(AppActivity.opewaynum);
        }
    }

    public static void saveShortRecallNum(String num) {
        StringBuilder sb1 = new StringBuilder();
        sb1.append("设置方案号 = ").append(num);
        // Stores the value as given, empty included.
        PrefsManager.getInstance().getMmkv().putString("key_push_local_short_recall_set", num);
    }
}
