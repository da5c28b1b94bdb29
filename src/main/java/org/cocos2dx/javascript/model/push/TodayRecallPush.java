/*
 * Implements the today-recall plan on top of BaseMidaNo, covering eight unfinished plan numbers.
 * dispatch draws one of two numbers from the plan's unit scores and saves it, first moving any
 * "9999" key aside. sendRecallPush later uses the hour or a peak hour, plus the static
 * recallActive flag, to choose between sending now through send, cancelling the booked task, or
 * doing nothing. getDispatchTime returns the send time and also sets PushModel.taskType.
 * enableRecall and disableRecall flip recallActive; the saved last type and time stop one type
 * from repeating on the same day, and reset clears them.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Calendar;

import app.push3.BaseMidaNo;
import app.push3.MidaNoHelper;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import midano.PushParseHelper;
import midano.MidaNo;

/**
 * 今日召回推送 <br/>
 * 按游戏高峰小时提前1小时判断，或在18点之前预约当天19点发送 <br/>
 */
public class TodayRecallPush extends BaseMidaNo {
    /**
     * Holds the last value getPushType returned, which saveRecallState stores; it starts at 3,
     * meaning do nothing.
     */
    private static int pushType = 3;// 1：取消预约，2：立即发送，3：什么都不做
    /**
     * Set only by enableRecall and disableRecall and kept only in memory, so it starts false in
     * each process; while true, every time slot resolves to 1, cancel.
     */
    public static boolean recallActive = false;

    @Override
    public boolean isLimited() {
        // The limit is the boolean stored under getSendKey(), with false as the default, so a plan
        // that never stored it is not limited.
        return PrefsManager.getInstance().getMmkv().getBoolean(getSendKey(), false);
    }

    @Override
    public long getLastTime(String from) {
        // Uses the live AppActivity.opewaynum, not a number held by this instance.
        return getDispatchTime(from, AppActivity.opewaynum);
    }

    @Override
    public String getPlanId() {
        return "push_today_recall";
    }

    @Override
    public boolean isBypass() {
        return true;
    }

    @Override
    public boolean isValidOpewaNum(String opeWayNum) {
        return isRecallScheme(opeWayNum);
    }

    /**
     * 获取发送类型
     * 1：取消预约，2：立即发送，3：什么都不做
     * @return
     */
    public static int getPushType() {
        // Numbers 07, 08 and 11 to 14 switch at a fixed 18:00 boundary, 09 and 10 switch one hour
        // before the peak hour, and any other number yields 3.
        if (TextUtils.equals(AppActivity.opewaynum, "unfinished07")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished08")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished11")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished12")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished13")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished14")) {
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // Example: at 17:59 the daytime type applies (2, or 1 when recall is active), and at
            // 18:00 the evening type applies (3, or 1).
            if (currentHour < 18) {
                return getDaytimeType();
            } else {
                return getEveningType();
            }
        } else if (TextUtils.equals(AppActivity.opewaynum, "unfinished09")
                || TextUtils.equals(AppActivity.opewaynum, "unfinished10")) {
            int peekHour = PushModel.findPeakHour2();
            // -1 means no peak hour was found, and then nothing is done.
            if (peekHour == -1) {
                return 3;
            }
            long now = System.currentTimeMillis();
            // 发送时间前1小时
            long hour2Dispatch = DateTimeUtils.addDaysAtTime(now, 0, peekHour, 0) - 3600 * 1000;
            if (now < hour2Dispatch) {
                return getDaytimeType();
            } else {
                return getEveningType();
            }
        }
        return 3;
    }

    /**
     * Nothing new is sent in the evening; only an active recall produces a cancel.
     */
    private static int getEveningType() {
        if (recallActive) {
            return 1;
        }
        return 3;
    }

    /**
     * Daytime sends immediately unless recall is active, which cancels instead.
     */
    private static int getDaytimeType() {
        if (recallActive) {
            return 1;
        }
        return 2;
    }

    /**
     * 获取方案发送时间
     * @param from
     * @param opeWayNum
     * @return
     */
    public static long getDispatchTime(String from, String opeWayNum) {
        // Only the portal_activity_stop source yields a time; every other source returns 0 and
        // leaves PushModel.taskType untouched.
        if (TextUtils.equals("portal_activity_stop", from)) {
            Calendar calendar = Calendar.getInstance();
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            // A null opeWayNum makes the String switch throw a NullPointerException.
            switch (opeWayNum) {
                case "unfinished07":
                case "unfinished11":
                case "unfinished14": {
                    // Each case sets the task type before deciding the time, so the type changes
                    // even when the result is 0.
                    PushModel.taskType = "new_unfinished003";
                    if (curHour < 18) {
                        // 18点之前，当天19点发送
                        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 19, 0);
                    }
                    break;
                }
                case "unfinished08":
                case "unfinished12":
                case "unfinished13": {
                    PushModel.taskType = "new_unfinished004";
                    if (curHour < 18) {
                        // 18点之前，当天19点发送
                        return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 19, 0);
                    }
                    break;
                }
                case "unfinished09": {
                    PushModel.taskType = "new_unfinished003";
                    // Without a peak hour the method falls through to 0.
                    int hour2Dispatch = PushModel.findPeakHour2();
                    if (hour2Dispatch == -1) {
                        break;
                    }
                    long now = System.currentTimeMillis();
                    long dispatchTime = DateTimeUtils.addDaysAtTime(now, 0, hour2Dispatch, 0);
                    // 发送时间 前1小时
                    if (now < dispatchTime - 3600 * 1000) {
                        return dispatchTime;
                    }
                    break;
                }
                case "unfinished10": {
                    PushModel.taskType = "new_unfinished004";
                    int hour2Dispatch = PushModel.findPeakHour2();
                    long now = System.currentTimeMillis();
                    long dispatchTime = DateTimeUtils.addDaysAtTime(now, 0, hour2Dispatch, 0);
                    // 发送时间 前1小时
                    if (now < dispatchTime - 3600 * 1000) {
                        return dispatchTime;
                    }
                    break;
                }
                default: {
                    PushModel.taskType = "";
                    break;
                }
            }
        }
        // 0 means this call books no time.
        return 0;
    }

    /**
     * 是否是今日召回方案号
     *
     * @param opeWayNum
     * @return 今日召回方案号
     */
    public static boolean isRecallScheme(String opeWayNum) {
        return TextUtils.equals(opeWayNum, "unfinished07")
                || TextUtils.equals(opeWayNum, "unfinished08")
                || TextUtils.equals(opeWayNum, "unfinished09")
                || TextUtils.equals(opeWayNum, "unfinished10")
                || TextUtils.equals(opeWayNum, "unfinished11")
                || TextUtils.equals(opeWayNum, "unfinished12")
                || TextUtils.equals(opeWayNum, "unfinished13")
                || TextUtils.equals(opeWayNum, "unfinished14");
    }

    /**
     * Both switches do nothing unless the live plan is a recall number, and both call
     * PushModel.incrementHour2Count whether or not the flag changes.
     */
    public static void enableRecall() {
        if (!isRecallScheme(AppActivity.opewaynum)) {
            return;
        }
        PushModel.incrementHour2Count();
        recallActive = true;
    }

    public static void disableRecall() {
        if (!isRecallScheme(AppActivity.opewaynum)) {
            return;
        }
        PushModel.incrementHour2Count();
        recallActive = false;
    }

    /**
     * 存储已经预约今日召回
     */
    public static void saveRecallState() {
        // Stores the current pushType with the current time; sendRecallPush compares against this
        // pair to skip a repeat on the same day.
        PrefsManager.getInstance().getMmkv().putLong("send_push_today_recall_time", System.currentTimeMillis());
        PrefsManager.getInstance().getMmkv().putInt("last_send_push_type", pushType);
    }

    //检测并发送今日召回：同一天同类型不重复发送
    public static void sendRecallPush() {
        try {
            // Three gates are checked in order: the live plan, the common plan in MidaNoHelper,
            // and the current plan object must all be today-recall, and any mismatch returns
            // quietly.
            if (!isRecallScheme(AppActivity.opewaynum)) {
                return;
            }
            if (!isRecallScheme(MidaNoHelper.getCommonOpewaNum())) {
                return;
            }
            BaseMidaNo midaNo = MidaNoHelper.getCurrentPlan();
            if (!(midaNo instanceof TodayRecallPush)) {
                return;
            }
            // pushType is updated before the duplicate check, so it holds the new type even when
            // the send is skipped.
            pushType = getPushType();
            int oldPushTyp = PrefsManager.getInstance().getMmkv().getInt("last_send_push_type", 0);
            long oldPushTime = PrefsManager.getInstance().getMmkv().getLong("send_push_today_recall_time", 0);
            // The stored type defaults to 0, which no computed type matches, so the first run
            // always goes on. Example: a type 2 stored earlier today stops a new type 2, but a 1
            // after a stored 2, or a 2 stored yesterday, goes ahead.
            if (pushType == oldPushTyp && DateTimeUtils.isSameDay(System.currentTimeMillis(), oldPushTime)) {
                // 防止重复发送
                return;
            }
            // Type 3 falls through and does nothing.
            if (pushType == 2) {
                //立马发送
                midaNo.send("portal_activity_stop");
            } else if (pushType == 1) {
                //取消预约
                PushModel.cancelPushTask();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushTodayRecall", "sendTodayRecallPush");
            // The exception message is also tracked as push_error7.
            PushUtils.trackPushResult("push_error7", e.getMessage());
        }
    }

    @Override
    public void reset(String trigger) {
        // Runs the base reset first, then zeroes the saved time and type so the next
        // sendRecallPush is not treated as a repeat.
        super.reset(trigger);
        PrefsManager.getInstance().getMmkv().putLong("send_push_today_recall_time", 0);
        PrefsManager.getInstance().getMmkv().putInt("last_send_push_type", 0);
        PushUtils.trackPushResult("today_recall", trigger);
    }

    // 按单元的分数随机选择方案号
    public String pickRecallScheme(MidaNo plan) {
        // The scores are read against a 0–100 roll: unitScore13 is the first band and unitScore14
        // is stacked on top of it. Example: scores 30 and 20 give 13 for rolls below 30, 14 for
        // rolls from 30 up to 50, and "" for the rest.
        float unitScore13 = plan.getUnitScore("unfinished13");
        float unitScore14 = plan.getUnitScore("unfinished14") + unitScore13;
        double roll = Math.random() * 100;
        if (roll < unitScore13) {
            return "unfinished13";
        } else if (roll < unitScore14) {
            return "unfinished14";
        } else {
            return "";
        }
    }

    @Override
    public void dispatch() {
        try {
            MidaNo midaNo = PushParseHelper.getPlan("push_today_recall");
            // A missing or disabled plan, or one in cooldown, stops dispatch before the random
            // pick.
            if (midaNo == null || !midaNo.isEnabled()) {
                return;
            }
            if (this.isInCooldown()) {
                return;
            }
            // 选择方案号
            String opewayNum = pickRecallScheme(midaNo);
            if (TextUtils.isEmpty(opewayNum)) {
                return;
            }
            //如果存在非9999的方案号，则不覆盖
            Object[] objects = PushUserDispatch.findNineKeyPref();
            boolean onlyNineSchemes = (boolean) objects[0];
            if (!onlyNineSchemes) {
                return;
            }
            String savedNineKey = (String) objects[1];
            // A key holding "9999" is remembered with saveNineKeyPref and then emptied, so
            // PushUtils.applyNineKeyOpewayNum can restore it later.
            if (!TextUtils.isEmpty(savedNineKey)) {
                PushUtils.saveNineKeyPref(savedNineKey);
                PrefsManager.getInstance().getMmkv().putString(savedNineKey, "");
            }
            // 保存当前方案号
            setCommonOpewaNum(opewayNum);
            PushUtils.trackPushResult("today_recall_set", opewayNum);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/PushTodayRecall", "dispatch");
        }
    }
}
