/*
 * Handles the dpm001 and dpm002 push schemes handed over by the game. Unless the user is a push
 * user, checkDpmWayNum copies the id saved under key_push_game_dpm_set into the shared
 * AppActivity.opewaynum, persists it under opewaynum_dpm and reports it. sendDpmGuide runs that
 * check and then, for dpm002 only, sends a guide-end push task. getDpmSendTime computes that
 * task's delay from the source and a game-end count.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.config2.PushTokenHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;

/**
 * 游戏端的大盘步骤
 */
public abstract class PushDPM {

  /**
   * 检查第一次是发来的方案号
   *
   * 如果sp里有,就取出来使用
   */
  public static void checkDpmWayNum(final String from) {
    /** 如果是push人群，则不执行任何逻辑 */
    if (PushUtils.isPushUser()) {
      return;
    }
    // Empty or 9999 means no id has been persisted yet.
    String opewaynum = PrefsManager.getInstance().getMmkv().getString("opewaynum_dpm", "");
    new StringBuilder()
        .append("dpm checkWayNum now_hs_dpm = ").append(opewaynum)
        .append("    sp_waynum = ").append(PushTokenHelper.getPushNum())
        .append("  portal = ").append(from);
    // Evaluated as (stored id set and not 9999) OR (local set not dpm001 or dpm002). Stored dpm001
    // keeps the old path, while stored "" with local dpm002 restores and persists dpm002.
    if (!StringUtils.equals(opewaynum, "") && !StringUtils.equals(opewaynum, "9999")
        || !isDpmGroup(getLocalDpmSet())) {
      //已有方案号或不是大盘DPM方案组，走以前的逻辑
      if (!TextUtils.isEmpty(opewaynum)) {
        AppActivity.opewaynum = opewaynum;
      }
      if (TextUtils.isEmpty(AppActivity.opewaynum)) {
        new StringBuilder().append("dpm checkWayNum 分配兜底方案号 ")
            .append("9999   portal = ")
            .append(from);
        // Reached only when both the stored id and the shared field are empty.
        PushUtils.fallbackToDefaultWayNum("opewaynum_dpm", "dpm");
      }
      return;
    }

    //设置了DPM方案组，修改定时器
    PushUtils.resetPushSchedule(AppActivity.app, AppActivity.pushToken);
    //强制修改之前的方案号
    restoreDpmWayNum();
    exposureData();

    // 如果走设置的方案号，说明没有方案号，这里直接设置了
    new StringBuilder().append("dpm checkWayNum ==== ").append(AppActivity.opewaynum);
    // Persisting the restored id routes later calls through the early return.
    PrefsManager.getInstance().getMmkv().putString("opewaynum_dpm", AppActivity.opewaynum);
    PushUtils.updateUserProperties();
  }

  public static boolean isPrefEmpty(String key){
    return TextUtils.isEmpty(PrefsManager.getInstance().getMmkv().getString(key, ""));
  }

  public static void exposureData() {
    try {
      String localPushActiveUser = getLocalDpmSet();
      if (!TextUtils.isEmpty(localPushActiveUser)) {
        JsonBuilder2 jsonBuilder = new JsonBuilder2();
        jsonBuilder.putString("pushwaynum", localPushActiveUser);
        GlDataManager.thinking.user_uniqAppend(jsonBuilder.getJson());
      }
    }catch (Exception e){
      ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushDPM", "exposureData");
    }
  }

  public static String getLocalDpmSet() {
    return PrefsManager.getInstance().getMmkv().getString("key_push_game_dpm_set", "");
  }

  /**
   * 只有大盘DPM:引导结束是4小时后
   *
   * 游戏结束5 - 10局是1天后，10局以上是3天后
   */
  public static long getDpmSendTime(int gameEndCount, String localSource) {
    long sendTime = 0;

    // Only dpm002 yields a time; any other shared id returns 0, and a null id throws
    // NullPointerException from the String switch.
    switch (AppActivity.opewaynum) {
      case "dpm002": {
        // The guide-end source schedules 1000*60*60*4 = 14,400,000 ms ahead.
        if (StringUtils.equals("user_guide_end_dpm", localSource)) {
          //4小时后
          sendTime = System.currentTimeMillis() + (1000 * 60 * 60 * 4);
          PushModel.taskType = "dpm002";
          return sendTime;
        }

        if (StringUtils.equals("game_end", localSource)) {
          // Five to nine games gives one day (86,400,000 ms), and ten or more gives three days
          // (259,200,000 ms, within int range). Fewer than five games falls through and returns 0.
          if (gameEndCount >= 5 && gameEndCount < 10) {
            //1天后
            sendTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
            PushModel.taskType = "dpm002";
            return sendTime;
          }
          if (gameEndCount >= 10) {
            //3天后
            sendTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 3);
            PushModel.taskType = "dpm002";
            return sendTime;
          }
        }
      }
    }

    return sendTime;
  }

  /**
   * 将大盘DPM的方案组，提取成一组
   */
  public static boolean isDpmGroup(String wayNum) {
    return isDpm001(wayNum) || isDpm002(wayNum);
  }

  /**
   * 大盘DPM方案组时，发送引导结束的push任务
   */
  public static void sendDpmGuide(String from) {
    //修改定时器
    if (PushDPM.isDpmGroup(getLocalDpmSet())){
      //同时修改方案号
      checkDpmWayNum(from);
    }
    // dpm001 passes the group check above but sends nothing here.
    if (isDpm002(AppActivity.opewaynum)) {
      if (AppActivity.app != null && AppActivity.app.isNetworkAvailable()) {
        //标记正在发push
        PushEventDispatcher.sending = true;
        // The source user_guide_end_dpm selects the four-hour branch of getDpmSendTime.
        PushModel.sendPushTask(AppActivity.app,
            AppActivity.pushToken, 0, false, "user_guide_end_dpm");
      }
    }
  }

  public static boolean isDpm001(String opewaynum){
    return StringUtils.equals(opewaynum, "dpm001");
  }

  public static boolean isDpm002(String opewaynum){
    return StringUtils.equals(opewaynum, "dpm002");
  }

  /**
   * 存储本地方案号
   */
  public static void setLocalDpmSet(String value) {
    PrefsManager.getInstance().getMmkv().putString("key_push_game_dpm_set", value);
  }

  public static void restoreDpmWayNum(){
    String localPushActiveSet = getLocalDpmSet();
    // An empty local id leaves the shared field unchanged.
    if (!TextUtils.isEmpty(localPushActiveSet)) {
      AppActivity.opewaynum = localPushActiveSet;
      new StringBuilder().append("setHsPushNum ---游戏端给的大盘面方案号---")
          .append(AppActivity.opewaynum);
    }
  }
}
