/*
 * Assigns, restores, schedules and clears the questionnaire01 push plan number.
 * dispatchQuestionnaire runs a chain of gates, rolls against the plan's score and stores the
 * number under sp_key_push_question; restoreQuestionnaireNum later copies it into the global
 * AppActivity.opewaynum, which resendQuestionnaire checks before starting a send with the
 * app_start event. getQuestionnaireTriggerTime turns app_start into a 19:00 time and sets the task
 * type.
 */
package org.cocos2dx.javascript.model.push;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Calendar;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import midano.PushParseHelper;
import midano.MidaNo;

/**
 * 问卷推送
 * 条件：
 * 从未发送过该推送
 * 用户国家为 US UK GB AU
 * 每天最多分配一次
 */
public abstract class QuestionnairePush {

    /**
     * 从本地恢复问卷方案号
     */
    public static void restoreQuestionnaireNum(){
        String num = PrefsManager.getInstance().getMmkv().getString("sp_key_push_question", "");
        if(!isQuestionnaireNum(num)){
            return;
        }
        // Only a stored questionnaire01 reaches here, so other plan numbers already in opewaynum
        // are left alone.
        AppActivity.opewaynum = num;

        PrefsManager.getInstance().getMmkv().putString("sp_key_push_question", num);
        PushUtils.updateUserProperties();
    }

    /**
     * 问卷 推送校验分配
     */
    public static void dispatchQuestionnaire() {
        MidaNo plan = PushParseHelper.getPlan("sp_key_push_question");
        if (plan == null || !plan.isEnabled()) {
            return;
        }
        if (isQuestionnaireSent()){
            return;
        }

        boolean createdLastWeek = PushUtils.isCreatedLastWeek();
        if (!createdLastWeek) {
            return;
        }

        // An unknown country falls back to n, which is not in the allowed set, so such users are
        // skipped.
        String country = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n");
        if(!SetOf.of("US","UK","GB", "AU").contains(country)){
            StringBuilder sb1 = new StringBuilder();
            sb1.append("问券return国家：").append(country);
            return;
        }

        long questionTime = PrefsManager.getInstance().getMmkv().getLong("sp_key_question_dispatched_time", 0L);
        long current = System.currentTimeMillis();
        if(DateTimeUtils.isSameDay(questionTime, current)){
            StringBuilder sb1 = new StringBuilder();
            sb1.append("问券return同一天：").append(country);
            return;
        }

        // The day is recorded before the roll, so a failed roll still uses up that day's single
        // attempt.
        PrefsManager.getInstance().getMmkv().putLong("sp_key_question_dispatched_time", current);

        String num = pickQuestionnaireNum(plan);

        boolean numMatched = isQuestionnaireNum(num);
        if(!numMatched){
            return;
        }

        // Element 0 is read as a new-user Boolean and element 1 as the preference key of a plan
        // number already held; that key is blanked so this plan replaces it.
        Object[] objects = PushUserDispatch.findNineKeyPref();
        boolean newUser = (boolean) objects[0];
        if(!newUser){
            return;
        }

        String oldPref = (String) objects[1];
        if (!TextUtils.isEmpty(oldPref)) {
            PrefsManager.getInstance().getMmkv().putString(oldPref, "");
        }

        PrefsManager.getInstance().getMmkv().putString("sp_key_push_question", num);
        PushUtils.trackPushResult("question_set", num);
    }

    private static String pickQuestionnaireNum(MidaNo plan) {
        float score = 0f;
        if (plan != null ){
            score = plan.getScore();
        }

        // score works as a percentage: with score 30, draws 0..29.99 win, so about 30 in 100 get
        // questionnaire01; a score of 0 never wins and 100 or more always does.
        double rand = Math.random() * 100;
        if (rand < score) {
            return "questionnaire01";
        }

        return "";
    }

    public static String getQuestionnaireNum(){
        return PrefsManager.getInstance().getMmkv().getString("sp_key_push_question", "");
    }

    public static long getQuestionnaireTriggerTime(int sourceType, String event){
        if (!"app_start".equals(event)){
            return 0;
        }

        // Sets the shared task type as a side effect before the time is computed.
        PushModel.taskType = "push-questionnaire";
        int curHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 19:00 on this returns tomorrow; earlier hours return today's 19:00.
        if(curHour >= 19){
            // 明天19.00
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 1, 19, 0);

        }else{
            // 今天19.00
            return DateTimeUtils.addDaysAtTime(System.currentTimeMillis(), 0, 19, 0);
        }

    }

    public static boolean isQuestionnaireNum(String num){
        return TextUtils.equals("questionnaire01", num);
    }


    public static boolean isQuestionnaireSent(){
        return PrefsManager.getInstance().getMmkv().getBoolean("sp_key_question_sent", false);
    }

    /**
     * Resetting the dispatched time to 0 lets dispatchQuestionnaire try again on the same day.
     */
    public static void clearQuestionnaire(String src){
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_question", "");
        PrefsManager.getInstance().getMmkv().putLong("sp_key_question_dispatched_time", 0);
        PrefsManager.getInstance().getMmkv().putBoolean("sp_key_question_sent", false);
        PushUtils.trackPushResult("remove_question", src);
    }

    /**
     * 已分配问卷方案号且未发送时，重新发起推送任务
     */
    public static void resendQuestionnaire() {
        if(!isQuestionnaireNum(AppActivity.opewaynum)){
            return;
        }

        if(isQuestionnaireSent()){
            return;
        }

        if(AppActivity.app == null || !AppActivity.app.isNetworkAvailable()){
            return;
        }

        // The flag is raised before the task starts so common and guide-end events are skipped
        // meanwhile.
        PushEventDispatcher.sending = true;
        PushModel.sendPushTask(
                AppActivity.app,
                AppActivity.pushToken,
                0,
                false,
                "app_start");

    }
}
