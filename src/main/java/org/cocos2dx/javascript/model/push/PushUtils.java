/*
 * Helpers shared by the push plans. They open push and survey links in HsWebActivity, start the
 * first dispatch of a plan, report the current plan number as user properties to the analytics
 * client, and keep a saved pointer to a key that held "9999". The live plan is held in
 * AppActivity.opewaynum and the task type in PushModel.taskType. sendGamePush sets both before it
 * calls updateUserProperties and PushModel.sendNewFcmPush, so the report carries the new number. A
 * tapped notification enters through handlePushIntent, which picks the link; realJumpPushUrl then
 * builds the web intent, and startActivitySafely launches it.
 */
package org.cocos2dx.javascript.model.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.Calendar;

import app.config2.DataTesterHelper;
import app.config2.PushTokenHelper;
import app.h5.H5NativeAction;
import app.push3.MidaNoHelper;
import app.report.ReportHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.cocos2dx.javascript.h5.HsWebActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushUtils {

    /**
     * 安装超过2天且卸载率或pure推送已发送时，
     * 每天记录一次推送状态检测时间
     *
     * @return
     */
    public static boolean updatePushStatusTime() {
        // Records at most one check time per calendar day. It does so only for a live uninstall or
        // pure plan whose push has already been sent and whose install time falls before the
        // cutoff that addDaysAtTime(now, -2, 0, 0) returns.
        long updateTime = PrefsManager.getInstance().getMmkv().getLong("sp_update_push_status_time", 0);
        long installTime = AppActivity.getInstallTime();
        long now = System.currentTimeMillis();
        boolean sameDay = DateTimeUtils.isSameDay(updateTime, now);
        boolean update = false;
        // The uninstall branch is tried first; both branches write the same key, so a second
        // eligible call on the same day sees sameDay and records nothing.
        if (UninstallPush.isUninstallScheme(AppActivity.opewaynum)
                        && installTime < DateTimeUtils.addDaysAtTime(now, -2, 0, 0)
                        && !sameDay
                        && UninstallPush.isUninstallSent()) {
            //记录检测状态时间
            PrefsManager.getInstance().getMmkv().putLong("sp_update_push_status_time", now);
            update = true;
        } else if (PurePushManager.isPureWayNum(AppActivity.opewaynum)
                && installTime < DateTimeUtils.addDaysAtTime(now, -2, 0, 0)
                && !sameDay
                && PurePushManager.isPureSent()) {
            //记录检测状态时间
            PrefsManager.getInstance().getMmkv().putLong("sp_update_push_status_time", now);
            update = true;
        }
        // True only when this call wrote a new time.
        return update;
    }


    //清除保存的9系列key
    public static void clearNineKeyPref() {
        // Empties the pointer saved by saveNineKeyPref, so a later applyNineKeyOpewayNum returns
        // without restoring anything.
        PrefsManager.getInstance().getMmkv().putString("sp_opeway_num_nine_key", "");
    }


    public static void jumpToPushUrl(Context activity, String jumpUrl, String jumpMode) {
        // A null or empty link is dropped here; jumpMode is passed unchanged to realJumpPushUrl.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        realJumpPushUrl(activity, jumpUrl, jumpMode);
    }

    /**
     * 调查链接跳转
     *
     * @param activity
     * @param link
     */
    public static void jumpToSurvey(Context activity, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        // A survey link always opens with mode "8", which realJumpPushUrl maps to the question
        // page type, and each open is tracked as a click event with where = "8".
        realJumpPushUrl(activity, link, "8");
        JsonBuilder2 json = new JsonBuilder2();
        json.putString("where", "8");
        GlDataManager.thinking.eventTracking("web_usr_data_survey_h5_click", json.getJson());
    }

    /**
     * 游戏上次创建的时间在最近七天之内（不含今天）
     *
     * @return
     */
    public static boolean isCreatedLastWeek() {
        // Midnight today on the device clock is the upper bound, so a create time at any point
        // today is excluded.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayTimes = calendar.getTimeInMillis();
        long createdTime = AppActivity.lastCreateStartTime;
        // Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604800000. Example: with today's
        // midnight at T, a create time of T − 1 ms counts and T − 604800001 ms does not.
        long period = 604800000L;
        return createdTime >= todayTimes - period
                && createdTime < todayTimes;
    }

    /**
     * 是否是推送用户（卸载率 和 pure）
     *
     * @return
     */
    public static boolean isPushUser() {
        // The uninstall plan is checked both as the live AppActivity.opewaynum and as the saved
        // value, so either one alone makes this true.
        boolean pureUser = PurePushManager.isPureNumSaved();
        boolean uninstallUser = UninstallPush.isUninstallScheme(AppActivity.opewaynum);
        boolean uninstall2 = UninstallPush.isUninstallScheme(UninstallPush.getSavedUninstallScheme());
        return pureUser || uninstallUser || uninstall2;
    }

    /**
     * 跳转处理
     *
     * @param intent
     */
    public static void handlePushIntent(Context activity, Intent intent) {
        // Launches without extras are ignored.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        try {
            // The push_strategy extra is stored in the shared AdShowListener.jumpSet even when it
            // is null; a click is recorded only for strategies that MidaNoHelper.isAdventure
            // accepts.
            AdShowListener.jumpSet = intent.getExtras().getString("push_strategy");
            if (MidaNoHelper.isAdventure(AdShowListener.jumpSet)) {
                MidaNoHelper.recordClick(AdShowListener.jumpSet);
            }
            //直接调查链接
            String link = intent.getExtras().getString("link");
            // A direct link takes priority: it opens as a survey and fires its own click event,
            // and jump_link and jump_type are then not read.
            if (!TextUtils.isEmpty(link)) {
                jumpToSurvey(activity, link);
                PushUtils.trackPushResult("jump_link", link);
            } else {
                // Both extras may be null; jumpToPushUrl drops a null link, but the result is
                // tracked either way.
                String jumpLink = intent.getExtras().getString("jump_link");
                String jumpMode = intent.getExtras().getString("jump_type");
                jumpToPushUrl(activity, jumpLink, jumpMode);
                PushUtils.trackPushResult("jump_link", jumpLink);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUtils", "jumpPushUrl");
        }
    }

    //url跳转
    public static void realJumpPushUrl(Context context, String jumpUrl, String jumpMode) {
        try {
            Intent intent = new Intent(context, HsWebActivity.class);
            // Mode "8" opens the question page and "1" the H5 game page; any other mode leaves the
            // type extra unset.
            if (TextUtils.equals(jumpMode, "8")) {
                intent.putExtra("type", H5NativeAction.question.name());
            } else if (TextUtils.equals(jumpMode, "1")) {
                //游戏类型的推送
                intent.putExtra("type", H5NativeAction.h5game.name());
            }
            // The raw mode and URL travel together as one JSON string in the param extra. Example:
            // mode "1" and url u give {"from":"1","url":u}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", jumpMode);
            jsonObject.put("url", jumpUrl);
            intent.putExtra("param", jsonObject.toString());
            startActivitySafely(context, intent);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUtils", "realJumpPushUrl");
        }
    }

    /**
     * 重置每日推送时机
     */
    public static void resetPushSchedule(AppActivity activity, String pushToken) {
        // The permission check runs first, with an empty second id and the current task type;
        // without a network connection the reset is skipped silently.
        if (!ReportHelper.PushReport.checkPushPermission(activity, AppActivity.opewaynum, "", PushModel.taskType)) {
            return;
        }
        if (activity != null && activity.isNetworkAvailable()) {
            PushModel.sendPushTask(activity, pushToken, 0, true, "reset");
        }
    }

    /**
     * 将保存的9系列key设为9999，应用到本地
     */
    public static void applyNineKeyOpewayNum() {
        // Reads the key saved by saveNineKeyPref; an empty value means there is nothing to
        // restore.
        String opewaynum9065 = PrefsManager.getInstance().getMmkv().getString("sp_opeway_num_nine_key", "");
        if (TextUtils.isEmpty(opewaynum9065)) {
            return;
        }
        // Writes "9999" back under that key, makes it the live plan, then reports it. The pointer
        // is not cleared here, so calling this again repeats the same writes.
        PrefsManager.getInstance().getMmkv().putString(opewaynum9065, "9999");
        AppActivity.opewaynum = "9999";
        PushUtils.updateUserProperties();
    }

    public static void saveNineKeyPref(String key) {
        // An empty key is ignored, so an existing pointer is not overwritten with nothing.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsManager.getInstance().getMmkv().putString("sp_opeway_num_nine_key", key);
    }


    /**
     * 调第一次分发任务
     */
    public static void sendGamePush(String opewayNum, String taskType, long dispatchTime) {
        try {
            // Every saved plan is wiped first. The call returns false while a pure or uninstall
            // plan is saved, and then nothing below runs, so a new plan never replaces those two.
            boolean clearNineKey = PushUserDispatch.clearAllWayNumbers();
            if (!clearNineKey) {
                return;
            }
            // Global state is set before updateUserProperties, which reads AppActivity.opewaynum.
            AppActivity.opewaynum = opewayNum;//账号方案号
            PushModel.taskType = taskType;
            // An existing push token is kept; the FCM token is fetched only when none is held.
            AppActivity.pushToken = TextUtils.isEmpty(AppActivity.pushToken) ? PushTokenHelper.getFcmToken() : AppActivity.pushToken;
            MidaNoHelper.setCommonPlan(opewayNum);
            PushUtils.updateUserProperties();
            boolean permission = ReportHelper.PushReport.checkPushPermission(AppActivity.app, opewayNum, "", taskType);
            // The FCM push is sent only with permission, push switched on, a live app instance and
            // a network connection; otherwise the plan stays saved but nothing is sent.
            if (permission && AppActivity.isOpenPush && AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
                String distinctId = GlDataManager.thinking.distinctId();
                PushModel.sendNewFcmPush(AppActivity.app, AppActivity.pushToken, distinctId, dispatchTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUtils", "sendGamePush");
        }
    }

    public static void trackPushResult(String key, String value) {
        JsonBuilder2 json = new JsonBuilder2();
        // A key such as "x" is sent as scene_type "push_x", with the value as scene_msg.
        json.putString("scene_type", "push_" + key);
        json.putString("scene_msg", value);
        GlDataManager.thinking.eventTracking("s_channel_result", json.getJson());
    }

    /**
     * 上报推送uid
     */
    public static void updateUserProperties() {
        if (!StringUtils.isEqual(AppActivity.opewaynum, "")) {
            try {
                // The plan number is wrapped in brackets and parsed as a JSON array, so a numeric
                // value such as 9999 becomes a number element. Text that cannot be read as an
                // array element goes to the JSONException branch, and then no property is set.
                JSONArray opewanum = new JSONArray("[" + AppActivity.opewaynum + "]");
                JSONObject json = new JSONObject();
                json.put("opewaynum", opewanum);
                // The value is added to the opewaynum list property, while s_user_opewaynum is
                // overwritten with the current value.
                GlDataManager.thinking.user_uniqAppend(json);
                JSONObject json1 = new JSONObject();
                json1.put("s_user_opewaynum", AppActivity.opewaynum);
                GlDataManager.thinking.user_set(json1);
                // The same opewaynum array also goes to DataTesterHelper, but only when
                // PushTokenHelper.hasAnyMidaNo reports true.
                if (PushTokenHelper.hasAnyMidaNo()) {
                    DataTesterHelper.reportConfig(json);
                }
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUtils", "userSet");
                e.printStackTrace();
            }
        }
    }

    /**
     * 9系列点选号
     *
     * @param hitPrefKey
     * @param from
     */
    public static void fallbackToDefaultWayNum(String hitPrefKey, String from) {
        // Acts only when no plan is live. It sets "9999", reports it the way updateUserProperties
        // does but without the DataTesterHelper step, and saves it under hitPrefKey; a live plan
        // leaves everything untouched.
        if (TextUtils.isEmpty(AppActivity.opewaynum)) {
            AppActivity.opewaynum = "9999";
            try {
                JSONArray opewanum = new JSONArray("[" + AppActivity.opewaynum + "]");
                JSONObject json = new JSONObject();
                json.put("opewaynum", opewanum);
                GlDataManager.thinking.user_uniqAppend(json);
                JSONObject json1 = new JSONObject();
                json1.put("s_user_opewaynum", AppActivity.opewaynum);
                GlDataManager.thinking.user_set(json1);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushUtils", "wayNum9999");
                e.printStackTrace();
            }
            // The store write happens even if reporting failed, because the catch only logs.
            PrefsManager.getInstance().getMmkv().putString(hitPrefKey, AppActivity.opewaynum);
        }
    }

    /**
     * 经SafeDK检测后启动Activity
     *
     * @param context 上下文
     * @param intent  意图
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The intent goes to BrandSafetyUtils.detectAdClick before the launch; a null intent
        // returns earlier, but context must not be null.
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        context.startActivity(intent);
    }
}
