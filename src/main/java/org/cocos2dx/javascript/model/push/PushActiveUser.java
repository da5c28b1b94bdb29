/*
 * Decides whether the app runs under an active-user push scheme and, if so, schedules that
 * scheme's push. A scheme id saved under key_push_local_active_user_set is checked against the
 * fourteen ac_activeusers ids. If it matches, checkWayNum copies it into the shared
 * AppActivity.opewaynum, persists it under opewaynum_active_user and reports it. trySendActiveUser
 * then uses that same id to fire one push task. getSendTime, getIconRes and getVoiceRes turn a
 * scheme id into a send time, a drawable and a sound, and clearActiveData wipes the three
 * preference entries this class reads.
 */
package org.cocos2dx.javascript.model.push;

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

/**
 * 活跃用户
 *
 * 活跃用户需求，收口到这里
 */
public abstract class PushActiveUser {

  /**
   * 检查第一次是发来的方案号
   *
   * 如果sp里有,就取出来使用
   */
  public static void checkWayNum(final String from) {
    // An empty stored id or the placeholder "9999" counts as not yet assigned.
    String opewaynum = PrefsManager.getInstance().getMmkv().getString("opewaynum_active_user", "");
    // Evaluated as (stored id set and not 9999) OR (local set not an active-user id), so the old
    // path runs in either case. For example, stored "" with local "ac_activeusers_app03" falls
    // through to the scheme branch, while stored "9999" with local "" takes the old path.
    if (!StringUtils.equals(opewaynum, "") && !StringUtils.equals(opewaynum, "9999")
        || !isActiveWayNum(getLocalActiveSet())) {
      //已有方案号或不是活跃用户方案组，走以前的逻辑
      if (!TextUtils.isEmpty(opewaynum)) {
        // Any non-empty stored id, including "9999", is copied into the shared field.
        AppActivity.opewaynum = opewaynum;
      }
      // The fallback is applied only when neither the stored id nor the shared field gives a
      // value, using this class's pref key and the shortRecall label.
      if (TextUtils.isEmpty(AppActivity.opewaynum)) {
        new StringBuilder().append("active user checkWayNum 分配兜底方案号 ")
            .append("9999   portal = ")
            .append(from);
        PushUtils.fallbackToDefaultWayNum("opewaynum_active_user", "shortRecall");
      }
      return;
    }

    //设置了活跃用户组，修改定时器
    PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
    //强制修改之前的方案号
    restoreWayNum();
    // Reports the local scheme id, which restoreWayNum has just copied into AppActivity.opewaynum.
    exposureData();

    // 如果走设置的方案号，说明没有方案号，这里直接设置了
    new StringBuilder().append("src checkWayNum ==== ").append(AppActivity.opewaynum);
    // Persisting the restored id sends the next call down the early-return path, since the stored
    // id is then non-empty and not 9999.
    PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user", AppActivity.opewaynum);
    PushUtils.updateUserProperties();
  }

  /**
   * True when the key is missing or holds an empty string, since the lookup defaults to "".
   */
  public static boolean isPrefEmpty(String key){
    return TextUtils.isEmpty(PrefsManager.getInstance().getMmkv().getString(key, ""));
  }

  /**
   * Passes the local scheme id under pushwaynum to GlDataManager.thinking.user_uniqAppend; nothing
   * is sent without a local id, and any exception is reported instead of thrown.
   */
  public static void exposureData() {
    try {
      String localPushActiveUser = getLocalActiveSet();
      if (!TextUtils.isEmpty(localPushActiveUser)) {
        JsonBuilder2 jsonBuilder = new JsonBuilder2();
        jsonBuilder.putString("pushwaynum", localPushActiveUser);
        GlDataManager.thinking.user_uniqAppend(jsonBuilder.getJson());
      }
    }catch (Exception e){
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushActiveUser", "exposureData");
    }
  }

  /**
   * 活跃用户方案组时，发送push任务
   */
  public static void trySendActiveUser(){
    // Running checkWayNum first lets the local scheme id reach AppActivity.opewaynum before the
    // check below reads it.
    if (isActiveWayNum(PushActiveUser.getLocalActiveSet())) {
      //去拿方案号
      PushActiveUser.checkWayNum("game_start_active_user");
    }
    // Sends only for an active-user id while key_push_send_active_user is false, which is also its
    // value when unset.
    if (isActiveWayNum(AppActivity.opewaynum) && !isSendPushEnabled()) {
      // Without an app instance or network, nothing is sent and the sending flag stays untouched.
      if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
        //标记正在发push
        PushEventDispatcher.sending = true;
        // The source game_start_active_user is the only one that getSendTime acts on.
        PushModel.sendPushTask(AppActivity.app,
            AppActivity.pushToken, 0, false, "game_start_active_user");
      }
    }
  }

  /**
   * Returns the locally assigned active-user scheme id, or "" when none is set.
   */
  public static String getLocalActiveSet() {
    return PrefsManager.getInstance().getMmkv().getString("key_push_local_active_user_set", "");
  }

  /**
   * 按方案号取推送图标
   */
  public static int getIconRes(String opewaynum) {
    // Only app05 to app08 have an icon and any other id gives 0; a null id throws
    // NullPointerException from the String switch.
    switch (opewaynum) {
      case "ac_activeusers_app05": {
        return R.drawable.radius_4_solid_ed5f89;
      }
      case "ac_activeusers_app06": {
        return R.drawable.radius_4_solid_2497fc;
      }
      case "ac_activeusers_app07": {
        return R.drawable.radius_4_solid_ffbf1e;
      }
      case "ac_activeusers_app08": {
        return R.drawable.radius_4_solid_4abf41;
      }
    }
    return 0;
  }

  public static int getVoiceRes(String opewaynum) {
    // Ids app09 to app12 map to the four push sounds and any other id gives 0; a null id throws as
    // in getIconRes.
    switch (opewaynum) {
      case "ac_activeusers_app09": {
        return R.raw.push_voice1;
      }
      case "ac_activeusers_app10": {
        return R.raw.push_voice2;
      }
      case "ac_activeusers_app11": {
        return R.raw.push_voice3;
      }
      case "ac_activeusers_app12": {
        return R.raw.push_voice4;
      }
    }

    return 0;
  }

  /**
   * 活跃用户方案的发送时间
   */
  public static long getSendTime(String localSource) {
    // Stays 0 for any other source or scheme id, and callers get the 0 back.
    long sendTime = 0;
    if ("game_start_active_user".equals(localSource)) {
      //获取小时
      int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      //获取分钟
      int minute = Calendar.getInstance().get(Calendar.MINUTE);
      // Switches on the shared scheme id, not an argument, so it must already be set; a null id
      // throws NullPointerException here.
      switch (AppActivity.opewaynum) {
        case "ac_activeusers_app01":
        case "ac_activeusers_app02":
        case "ac_activeusers_app03":
        case "ac_activeusers_app05":
        case "ac_activeusers_app06":
        case "ac_activeusers_app07":
        case "ac_activeusers_app08":
        case "ac_activeusers_app09":
        case "ac_activeusers_app10":
        case "ac_activeusers_app11":
        case "ac_activeusers_app12":
        case "ac_activeusers_app13":{
          //中午12点 或 次日12点
          sendTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour < 12 ? 0 : 1, 12, 00);
          // Before noon the day offset is 0, otherwise 1: at 09:40 the target is 12:00 today, and
          // at 12:05 it is 12:00 tomorrow. Every id in this group gets the activeusers_app01 task
          // type.
          PushModel.taskType = "activeusers_app01";
          return sendTime;
        }
        case "ac_activeusers_app04":
        case "ac_activeusers_app14": {
          int pushTimes = 0;
          // From 22:30 on the offset becomes 1: at 22:29 the target is 22:30 today, while at 22:30
          // or 23:10 it is 22:30 tomorrow.
          if (hour > 22 || (hour == 22 && minute >= 30)) {
            pushTimes = 1;
          }
          //当天晚上10点半 或 次日晚上10点半
          sendTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), pushTimes, 22, 30);
          PushModel.taskType = "Silentqueue01";
          return sendTime;
        }
      }
    }

    return sendTime;
  }

  /**
   * 是否为活跃用户方案号
   */
  public static boolean isActiveWayNum(String wayNum) {
    // Matches exactly the fourteen ids ac_activeusers_app01 to ac_activeusers_app14.
    return StringUtils.equals(wayNum, "ac_activeusers_app01") ||
        StringUtils.equals(wayNum, "ac_activeusers_app02") ||
        StringUtils.equals(wayNum, "ac_activeusers_app03") ||
        StringUtils.equals(wayNum, "ac_activeusers_app04") ||
        StringUtils.equals(wayNum, "ac_activeusers_app05") ||
        StringUtils.equals(wayNum, "ac_activeusers_app06") ||
        StringUtils.equals(wayNum, "ac_activeusers_app07") ||
        StringUtils.equals(wayNum, "ac_activeusers_app08") ||
        StringUtils.equals(wayNum, "ac_activeusers_app09") ||
        StringUtils.equals(wayNum, "ac_activeusers_app10") ||
        StringUtils.equals(wayNum, "ac_activeusers_app11") ||
        StringUtils.equals(wayNum, "ac_activeusers_app12") ||
        StringUtils.equals(wayNum, "ac_activeusers_app13") ||
        StringUtils.equals(wayNum, "ac_activeusers_app14");
  }

  /**
   * 活跃用户是否走了push
   */
  private static boolean isSendPushEnabled() {
    // Defaults to false, so a missing entry lets trySendActiveUser send.
    return PrefsManager.getInstance().getMmkv().getBoolean("key_push_send_active_user", false);
  }

  public static boolean isApp01(String opewaynum) {
    // The literal is the receiver, so a null id gives false.
    return "ac_activeusers_app01".equals(opewaynum);
  }

  public static boolean isApp02(String opewaynum) {
    return "ac_activeusers_app02".equals(opewaynum);
  }

  /**
   * 清除活跃用户的所有数据
   */
  public static void clearActiveData(String from) {
    // Empties the local set and stored id and clears the sent flag. The next checkWayNum then
    // takes the old path, and a later scheme can send again.
    PrefsManager.getInstance().getMmkv().putString("key_push_local_active_user_set", "");
    PrefsManager.getInstance().getMmkv().putString("opewaynum_active_user", "");
    PrefsManager.getInstance().getMmkv().putBoolean("key_push_send_active_user", false);
    PushUtils.trackPushResult("remove_active", from);
  }

  /**
   * 存储本地方案号
   */
  public static void setLocalWayNum(String value) {
    new StringBuilder().append("设置方案号 = ").append(value);
    // Stored as given; checkWayNum and trySendActiveUser act on it only when it is an active-user
    // id.
    PrefsManager.getInstance().getMmkv().putString("key_push_local_active_user_set", value);
  }

  public static void restoreWayNum(){
    String localPushActiveSet = getLocalActiveSet();
    // An empty local set leaves AppActivity.opewaynum unchanged.
    if (!TextUtils.isEmpty(localPushActiveSet)) {
      AppActivity.opewaynum = localPushActiveSet;
      new StringBuilder().append("setHsPushNum ---活跃用户---")
          .append(AppActivity.opewaynum);
    }
  }

}
