/*
 * Manages achievement and adventure push schemes, whose ids are cj01 to cj30 and adv_adventure01
 * to adv_adventure04. Unless the user is a push user, checkCjWayNum copies the id set under
 * key_push_local_cj_set into the shared AppActivity.opewaynum and persists it under opewaynum_cj.
 * The has_push_cj_remove_task flag tracks cancellation of an earlier task: resetRemoveTask sets it
 * false and cancels, retryRemoveTask cancels again while it stays false, and sendCjPush or
 * clearCjData set it true. getCjSendTime picks one send time and task type for the game_start_cj
 * source.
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

/**
 * 成就方案组
 */
public abstract class PushCJ {

  /**
   * 如果这个值是false，说明没有删除老的cj任务成功，这里再尝试删除一次
   */
  public static void retryRemoveTask(){
    // The flag defaults to true, so only an explicit false written by resetRemoveTask triggers
    // another cancel. This test uses the current shared id, unlike needsRemoveTask.
    if (isCjWayNum(AppActivity.opewaynum) &&
        PrefsManager.getInstance().getBoolean2("has_push_cj_remove_task", true) == false) {
      //需要删除cj任务，但是false表示没有成功
      if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
        //删除老任务
        PushModel.cancelPushTask();
      }
    }
  }

  /**
   * 本地成就方案号存在且老的cj任务还未删除成功时，需要再删除一次
   */
  public static boolean needsRemoveTask(){
    // Same flag test as retryRemoveTask but against the locally set id, so it can answer before
    // that id reaches AppActivity.opewaynum.
    if (isCjWayNum(getLocalCjSet()) &&
        PrefsManager.getInstance().getBoolean2("has_push_cj_remove_task", true) == false) {
      return true;
    }
    return false;
  }

  /**
   * 检查是不是成就方案号
   *
   * 检查了本地字段，没有走后台设置
   */
  public static void checkCjWayNum(final String from) {
    /** 如果是push人群，则不执行任何逻辑 */
    if (PushUtils.isPushUser()) {
      return;
    }
    // Empty or 9999 means no id has been persisted yet.
    String opewaynum = PrefsManager.getInstance().getMmkv().getString("opewaynum_cj", "");
    new StringBuilder()
        .append("cj checkWayNum now_hs_cj = ").append(opewaynum)
        .append("    sp_waynum = ").append(PushTokenHelper.getPushNum())
        .append("  portal = ").append(from);
    // Evaluated as (stored id set and not 9999) OR (local set not a cj id). For example, stored
    // cj05 always takes the old path, while stored "" with local cj21 goes on to restore and
    // persist cj21.
    if (!StringUtils.equals(opewaynum, "") && !StringUtils.equals(opewaynum, "9999")
        || !isCjWayNum(getLocalCjSet())) {
      //已有方案号或不是成就方案组，走以前的逻辑
      if (!TextUtils.isEmpty(opewaynum)) {
        AppActivity.opewaynum = opewaynum;
      }
      if (TextUtils.isEmpty(AppActivity.opewaynum)) {
        new StringBuilder().append("cj checkWayNum 分配兜底方案号 ")
            .append("9999   portal = ")
            .append(from);
        // Applied only when both the stored id and the shared field are empty, with the
        // opewaynum_cj key and the cj label.
        PushUtils.fallbackToDefaultWayNum("opewaynum_cj", "cj");
      }
      return;
    }

    //修改定时器
    PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
    //强制修改之前的方案号
    restoreCjWayNum();
    // Reports the local id after restoreCjWayNum has copied it into the shared field.
    exposureData();

    // 如果走设置的方案号，说明没有方案号，这里直接设置了
    new StringBuilder().append("cj checkWayNum ==== ").append(AppActivity.opewaynum);
    // Persisting the restored id makes later calls take the early-return path.
    PrefsManager.getInstance().getMmkv().putString("opewaynum_cj", AppActivity.opewaynum);
  }

  /**
   * True when the key holds nothing, since a missing key reads as "".
   */
  public static boolean isPrefEmpty(String key){
    return TextUtils.isEmpty(PrefsManager.getInstance().getMmkv().getString(key, ""));
  }

  /**
   * Appends the local cj id under pushwaynum to the user properties; nothing is sent without a
   * local id, and exceptions are reported rather than thrown.
   */
  public static void exposureData() {
    try {
      String localPushActiveUser = getLocalCjSet();
      if (!TextUtils.isEmpty(localPushActiveUser)) {
        JsonBuilder2 jsonBuilder = new JsonBuilder2();
        jsonBuilder.putString("pushwaynum", localPushActiveUser);
        GlDataManager.thinking.user_uniqAppend(jsonBuilder.getJson());
      }
    }catch (Exception e){
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushCJ", "exposureData");
    }
  }

  /**
   * Locally set cj scheme id, or "" when none is set.
   */
  public static String getLocalCjSet() {
    return PrefsManager.getInstance().getMmkv().getString("key_push_local_cj_set", "");
  }

  /**
   * 成就解锁的方案组，发一个任务就行
   */
  public static long getCjSendTime(String localSource){
    long sendTime = 0;
    // Any other source returns 0 and leaves PushModel.taskType untouched.
    if (StringUtils.equals("game_start_cj", localSource)) {
      //获取小时
      int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
      // cj17这一组，到13点，否则到20点
      if (isCj17Group(AppActivity.opewaynum)){
        //到中午13点，次日13点
        sendTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour < 13 ? 0 : 1, 13, 00);
      } else {
        //到晚上20点，次日20点
        sendTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), hour < 20 ? 0 : 1, 20, 00);
      }
      // The hour depends on the group: cj17 to cj30 use 13:00 and the rest use 20:00, moved to the
      // next day once that hour has started. At 19:59 a cj05 task goes out today at 20:00, and at
      // 20:00 it goes out tomorrow. The switch then needs a non-null shared id.
      switch (AppActivity.opewaynum) {
        case "adv_adventure01":
        {
          PushModel.taskType = "adventure01";
          break;
        }
        case "adv_adventure02":
        {
          PushModel.taskType = "adventure02";
          break;
        }
        case "adv_adventure03": {
          PushModel.taskType = "adventure01silent";
          break;
        }
        case "adv_adventure04": {
          PushModel.taskType = "adventure02silent";
          break;
        }
        // cj01 and cj17 share one task type, as do the other paired cases below.
        case "cj01":
        case "cj17": {
          PushModel.taskType = "cj001";
          break;
        }
        case "cj02":
        case "cj19": {
          PushModel.taskType = "cj002";
          break;
        }

        case "cj03": {
          PushModel.taskType = "cj003";
          break;
        }
        case "cj04":
        case "cj21": {
          PushModel.taskType = "cj004";
          break;
        }
        case "cj05":
        case "cj23": {
          PushModel.taskType = "cj005";
          break;
        }
        case "cj06": {
          PushModel.taskType = "cj006";
          break;
        }
        case "cj07": {
          PushModel.taskType = "cj007";
          break;
        }
        case "cj08": {
          PushModel.taskType = "cj008";
          break;
        }
        case "cj25": {
          PushModel.taskType = "cj009";
          break;
        }
        case "cj29": {
          PushModel.taskType = "cj010";
          break;
        }
        case "cj27": {
          PushModel.taskType = "cj011";
          break;
        }
        // Every id not named above, such as cj09 to cj16, cj18 or cj30, gets the silent task type.
        default: {
          PushModel.taskType = "cjsilent01";
          break;
        }
      }

      return sendTime;
    }

    return 0;
  }

  /** cj17 ~ cj30 这一组 */
  public static boolean isCj17Group(String opewaynum) {
    // TextUtils.equals tolerates null, so a null id returns false.
    return TextUtils.equals(opewaynum, "cj17") ||
        TextUtils.equals(opewaynum, "cj18") ||
        TextUtils.equals(opewaynum, "cj19") ||
        TextUtils.equals(opewaynum, "cj20") ||
        TextUtils.equals(opewaynum, "cj21") ||
        TextUtils.equals(opewaynum, "cj22") ||
        TextUtils.equals(opewaynum, "cj23") ||
        TextUtils.equals(opewaynum, "cj24") ||
        TextUtils.equals(opewaynum, "cj25") ||
        TextUtils.equals(opewaynum, "cj26") ||
        TextUtils.equals(opewaynum, "cj27") ||
        TextUtils.equals(opewaynum, "cj28") ||
        TextUtils.equals(opewaynum, "cj29") ||
        TextUtils.equals(opewaynum, "cj30");
  }

  /**
   * 是否为成就方案号
   */
  public static boolean isCjWayNum(String wayNum) {
    // Accepts the thirty ids cj01 to cj30 plus the four adv_adventure ids.
    return StringUtils.equals(wayNum, "cj01") ||
        StringUtils.equals(wayNum, "cj02") ||
        StringUtils.equals(wayNum, "cj03") ||
        StringUtils.equals(wayNum, "cj04") ||
        StringUtils.equals(wayNum, "cj05") ||
        StringUtils.equals(wayNum, "cj06") ||
        StringUtils.equals(wayNum, "cj07") ||
        StringUtils.equals(wayNum, "cj08") ||
        StringUtils.equals(wayNum, "cj09") ||
        StringUtils.equals(wayNum, "cj10") ||
        StringUtils.equals(wayNum, "cj11") ||
        StringUtils.equals(wayNum, "cj12") ||
        StringUtils.equals(wayNum, "cj13") ||
        StringUtils.equals(wayNum, "cj14") ||
        StringUtils.equals(wayNum, "cj15") ||
        StringUtils.equals(wayNum, "cj16") ||
        StringUtils.equals(wayNum, "cj17") ||
        StringUtils.equals(wayNum, "cj18") ||
        StringUtils.equals(wayNum, "cj19") ||
        StringUtils.equals(wayNum, "cj20") ||
        StringUtils.equals(wayNum, "cj21") ||
        StringUtils.equals(wayNum, "cj22") ||
        StringUtils.equals(wayNum, "cj23") ||
        StringUtils.equals(wayNum, "cj24") ||
        StringUtils.equals(wayNum, "cj25") ||
        StringUtils.equals(wayNum, "cj26") ||
        StringUtils.equals(wayNum, "cj27") ||
        StringUtils.equals(wayNum, "cj28") ||
        StringUtils.equals(wayNum, "cj29") ||
        StringUtils.equals(wayNum, "cj30") ||
        StringUtils.equals(wayNum, "adv_adventure01") ||
        StringUtils.equals(wayNum, "adv_adventure02") ||
        StringUtils.equals(wayNum, "adv_adventure03") ||
        StringUtils.equals(wayNum, "adv_adventure04");
  }

  /**
   * 清除成就方案所有数据
   */
  public static void clearCjData(String from) {
    // Clearing both ids sends the next checkCjWayNum down the old path, and marking removal done
    // stops retryRemoveTask and needsRemoveTask from asking for another cancel.
    PrefsManager.getInstance().getMmkv().putString("opewaynum_cj", "");
    PrefsManager.getInstance().getMmkv().putString("key_push_local_cj_set", "");
    PrefsManager.getInstance().putBoolean2("has_push_cj_remove_task", true);
    PushUtils.trackPushResult("remove_cj", from);
    new StringBuilder().append("成就方案，释放success：").append(from);
  }

  /**
   * 成就方案号时，标记老任务未删除并尝试删除
   */
  public static void resetRemoveTask(){
    // Only a cj or adventure id in the shared field marks a removal as pending.
    if (!isCjWayNum(AppActivity.opewaynum)) {
      return;
    }
    //设置成未删除
    PrefsManager.getInstance().putBoolean2("has_push_cj_remove_task", false);
    // The false flag is written before the network check, so an offline call still leaves removal
    // pending for retryRemoveTask.
    if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
      //删除老任务
      PushModel.cancelPushTask();
    }
  }

  /**
   * 只发送cj任务
   */
  public static void sendCjPush(){
    if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
      // Removal is marked done before sending, so retryRemoveTask will not cancel afterwards;
      // offline, neither step happens.
      PrefsManager.getInstance().putBoolean2("has_push_cj_remove_task", true);
      // The source game_start_cj is the one that getCjSendTime schedules.
      PushModel.sendPushTask(AppActivity.app,
          AppActivity.pushToken, 0,  false, "game_start_cj");
    }
  }

  /**
   * 存储本地方案号
   */
  public static void setLocalCjSet(String value) {
    new StringBuilder().append("设置方案号 = ").append(value);
    PrefsManager.getInstance().getMmkv().putString("key_push_local_cj_set", value);
  }

  /**
   * 用本地保存的成就方案号覆盖当前方案号
   */
  public static void restoreCjWayNum(){
    String localPushActiveSet = getLocalCjSet();
    // An empty local id leaves the shared field as it was.
    if (!TextUtils.isEmpty(localPushActiveSet)) {
      AppActivity.opewaynum = localPushActiveSet;
      new StringBuilder().append("setHsPushNum --成就方案号---")
          .append(AppActivity.opewaynum);
    }
  }
}
