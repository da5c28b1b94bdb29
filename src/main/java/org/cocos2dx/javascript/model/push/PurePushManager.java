/*
 * Manages the pure001 push plan number kept in MMKV preferences: a one-time random roll for new
 * users assigns it, a server reply with exists false removes it, and app_start gets a trigger time
 * at 11:30. The dispatched flag, the stored number and the sent flag are reset together by
 * clearPure, which lets dispatchNewUserPure roll again for a user who still counts as new.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.Calendar;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PurePushManager {


    /**
     * 新用户本地随机分配 pure001 方案号（只分配一次）
     */
    public static void dispatchNewUserPure(){
        boolean dispatch = PrefsManager.getInstance().getMmkv().getBoolean("push_pure_dispatched", false);
        boolean newUser = PushUserDispatch.canUsePushData();
        StringBuilder sb = new StringBuilder();
        sb.append("newUser =  ").append(newUser).append("  dispatch = ").append(dispatch);

        if (!dispatch && newUser) {
            // The flag is written before the roll, so a user who loses the draw is not rolled
            // again until clearPure resets it.
            PrefsManager.getInstance().getMmkv().putBoolean("push_pure_dispatched", true);
            // The long is cast to int before %, so the remainder can be negative (-99..99); abs
            // folds it to 0..99, e.g. a remainder of -7 gives 7.
            int rand = Math.abs((int) System.currentTimeMillis() % 100);
            StringBuilder sb1 = new StringBuilder();
            sb1.append("开始本地随机 ").append(rand);

            // Values 0..14 out of 0..99, so about 15 in 100 new users get pure001.
            if (rand < 15) {
                PrefsManager.getInstance().getMmkv().putString("sp_key_push_num_pure", "pure001");
                AppActivity.opewaynum = "pure001";
                PushUtils.updateUserProperties();
            }
        }
    }

    /**
     * 返回结果中 exists 为 false 时清除 pure 方案号
     */
    public static void onPureResponse(String result)throws JSONException {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // A malformed body throws JSONException to the caller; a body without exists is ignored,
        // and only an explicit false clears the plan.
        JSONObject rootObject = new JSONObject(result);
        if (!rootObject.has("exists")) {
            return;
        }
        boolean exists = rootObject.optBoolean("exists");
        if (!exists) {
            clearPure("pure001");
        }
    }


    public static long getPureTriggerTime(int sourceType, String event) {

        long triggerTime = 0;
        if (!"app_start".equals(event)){
            return triggerTime;
        }

        // Sets the shared task type as a side effect, so it is only changed for app_start and
        // other events get 0 with taskType untouched.
        PushModel.taskType = "cjt001";
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int curMinute = Calendar.getInstance().get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        sb.append("curHour = ").append(curHour);
        // From 11:30 on this returns tomorrow; earlier times return today's 11:30.
        if(curHour > 11 || (curHour == 11 && curMinute >= 30)){
            // 明天11.30
            triggerTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 11, 30);
        }else{
            // 今天11.30
            triggerTime = DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 11, 30);
        }
        return triggerTime;
    }

    /**
     * 是否已保存 pure001 方案号
     */
    public static boolean isPureNumSaved() {
        String num = PrefsManager.getInstance().getMmkv().getString("sp_key_push_num_pure", "");
        return StringUtils.isEqual("pure001", num);
    }

    public static boolean isPureWayNum(String num){
        return TextUtils.equals(num, "pure001");
    }


    public static boolean isPureSent() {
        return PrefsManager.getInstance().getMmkv().getBoolean("sp_key_push_send_pure", false);
    }

    public static void clearPure(String src) {
        PrefsManager.getInstance().getMmkv().putBoolean("push_pure_dispatched", false);
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_num_pure", "");
        PrefsManager.getInstance().getMmkv().putBoolean("sp_key_push_send_pure", false);
        PushUtils.trackPushResult("remove_pure", src);
    }
}
