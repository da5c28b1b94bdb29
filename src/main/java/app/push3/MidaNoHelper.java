/*
 * Keeps a registry of push plans keyed by plan id and stores push bookkeeping in key-value
 * storage. That bookkeeping covers the common plan and opewa number, per-plan send and click
 * times, and a daily list of shown pushes. registerPlans must run before getPlan, dispatchPlans or
 * tryShowCurrent can find anything, since all of them read the same static map. Dispatch gives
 * plans a turn in registration order until one stores a common opewa number. handleIntent later
 * hands the strategy payload and the day's shown list to PushConfig.
 */
package app.push3;

import android.content.Intent;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DateTimeUtils;
import org.cocos2dx.javascript.model.push.PushConfig;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MidaNoHelper {
    /**
     * LinkedHashMap keeps insertion order, so dispatch follows the order set in MidaNoFactory.
     */
    private static Map plans = new LinkedHashMap();

    public static boolean isAdventure(String opewaNum) {

        if (TextUtils.isEmpty(opewaNum)) {
            return false;
        }

        // True only for a non-empty number that starts with the akn_adventure prefix.
        if (opewaNum.startsWith("akn_adventure")) {
            return true;
        }

        return false;
    }

    public static void setCommonPlan(String planId) {
        VSPUtils.getInstance().getMmkv().putString("key_push_common_plan", planId);
    }

    /**
     * Reads the same key that BaseMidaNo writes in setCommonOpewaNum.
     */
    public static String getCommonOpewaNum() {
        return VSPUtils.getInstance().getMmkv().getString("key_push_common_opewa_num", "");
    }

    public static String getCommonPlan() {
        return VSPUtils.getInstance().getMmkv().getString("key_push_common_plan", "");
    }

    public static BaseMidaNo getPlan(String code) {
        return (BaseMidaNo) plans.get(code);
    }

    public static BaseMidaNo getCurrentPlan() {
        String code = getCommonPlan();

        // With no stored plan id this returns null, and an id missing from the registry also
        // yields null from getPlan.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        return getPlan(code);
    }

    public static void registerPlans() {
        // Clearing first makes registration replace the map rather than add to it. When plans
        // share an id, the later one is kept.
        plans.clear();
        BaseMidaNo[] demoPlans = MidaNoFactory.createPlans();
        for (MidaNo plan : demoPlans) {
            MidaNoHelper.plans.put(plan.getPlanId(), plan);
        }

    }

    public static void dispatchPlans() {

        for (Object entryObject : plans.entrySet()) {
            Map.Entry entry = (Map.Entry<String, BaseMidaNo>) entryObject;
            BaseMidaNo plan = (BaseMidaNo) entry.getValue();

            if (plan == null) {
                continue;
            }

            if (!plan.isEnabled()) {
                continue;
            }

            // This is checked before each plan, so once any dispatch stores a common number the
            // remaining plans are skipped. If a number is already stored, no plan dispatches.
            if (!TextUtils.isEmpty(getCommonOpewaNum())) {
                break;
            }
            plan.dispatch();
        }
    }

    public static void setGameOpewaNum(String num) {
        VSPUtils.getInstance().getMmkv().putString("key_push_game_opewa_num", num);
    }

    public static String getGameOpewaNum() {
        return VSPUtils.getInstance().getMmkv().getString("key_push_game_opewa_num", "");
    }

    /**
     * Appends at most one time per calendar day and keeps the last 8 entries as a JSON array
     * string.
     */
    private static void saveTimes(String key, long time) {
        try {
            String sendTimes = VSPUtils.getInstance().getMmkv().getString(key, "");
            JSONArray jsonArray = null;
            if (TextUtils.isEmpty(sendTimes)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(sendTimes);
            }

            // If the newest stored entry falls on the same day as time, nothing changes, so a
            // second event on the same day is not added to the list.
            if (jsonArray.length() > 0 && DateTimeUtils.isSameDay(Long.parseLong(jsonArray.get(jsonArray.length() - 1).toString()), time)) {
                return;
            }

            jsonArray.put(time);
            // With 8 entries already stored, the ninth put makes 9 and the oldest is dropped,
            // leaving 8.
            if (jsonArray.length() > 8) {
                jsonArray.remove(0);
            }
            VSPUtils.getInstance().getMmkv().putString(key, jsonArray.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/base/PushPlanHelper", "saveArrayTimes");
            // Unreadable stored data is reported and the key is emptied, so the next save starts a
            // fresh list.
            VSPUtils.getInstance().getMmkv().putString(key, "");
        }
    }

    private static JSONArray getTimesArray(String key) {
        try {
            String sendTimes = VSPUtils.getInstance().getMmkv().getString(key, "");

            if (!TextUtils.isEmpty(sendTimes)) {
                return new JSONArray(sendTimes);
            }
        } catch (Exception e) {
            // Unlike saveTimes, a parse failure here is reported but the stored value is left as
            // it is.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/base/PushPlanHelper", "getArrayTimes");
        }
        return new JSONArray();
    }

    public static void recordSend(String code) {
        long currTime = System.currentTimeMillis();

        // The last time is kept apart from the list, so it updates on every call even when the
        // daily list skips the event.
        VSPUtils.getInstance().getMmkv().putLong("key_push_send_time_" + code, currTime);
        saveTimes("key_push_send_time_all_" + code, currTime);
    }

    public static void recordClick(String code) {
        long currTime = System.currentTimeMillis();

        VSPUtils.getInstance().getMmkv().putLong("key_push_click_time_" + code, currTime);
        saveTimes("key_push_click_time_all_" + code, currTime);
    }

    public static long getLastSendTime(String code) {
        return VSPUtils.getInstance().getMmkv().getLong("key_push_send_time_" + code, 0);
    }

    public static long getLastClickTime(String code) {
        return VSPUtils.getInstance().getMmkv().getLong("key_push_click_time_" + code, 0);
    }

    public static JSONArray getSendTimes(String code) {
        return getTimesArray("key_push_send_time_all_" + code);
    }

    public static JSONArray getClickTimes(String code) {
        return getTimesArray("key_push_click_time_all_" + code);
    }

    public static void clearTodayShowTimes() {
        VSPUtils.getInstance().getMmkv().putString("key_push_show_today_times", "");
    }

    public static JSONArray getTodayShowTimes() {
        try {
            String sendTimes = VSPUtils.getInstance().getMmkv().getString("key_push_show_today_times", "");

            if (TextUtils.isEmpty(sendTimes)) {
                return new JSONArray();
            }

            return new JSONArray(sendTimes);
        } catch (Exception e) {
            // A corrupt list is cleared after it is reported, so later reads start empty.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/base/PushPlanHelper", "getPushShowInfo");
            clearTodayShowTimes();
            return new JSONArray();

        }
    }

    public static void saveShowInfo(String opewaNum) {
        try {

            long currTime = System.currentTimeMillis();

            long itemDate = VSPUtils.getInstance().getMmkv().getLong("key_push_show_info_time", 0);

            // When the stored date is not today, the date moves to now and the list is emptied, so
            // the list holds only today's shows.
            if (!DateTimeUtils.isSameDay(itemDate, currTime)) {
                VSPUtils.getInstance().getMmkv().putLong("key_push_show_info_time", currTime);
                VSPUtils.getInstance().getMmkv().putString("key_push_show_today_times", "");
            }

            String sendTimes = VSPUtils.getInstance().getMmkv().getString("key_push_show_today_times", "");
            JSONArray jsonArray = new JSONArray();

            // A parse failure drops the old entries and starts the day's list over with this item.
            try {
                if (!TextUtils.isEmpty(sendTimes)) {
                    jsonArray = new JSONArray(sendTimes);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/base/PushPlanHelper", "savePushShowInfo");
                jsonArray = new JSONArray();
            }

            JSONObject item = new JSONObject();

            // Each entry records the opewa number and the show time in milliseconds.
            item.put("opewaynum", opewaNum);
            item.put("time", currTime);

            jsonArray.put(item);
            VSPUtils.getInstance().getMmkv().putString("key_push_show_today_times", jsonArray.toString());

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/push/base/PushPlanHelper", "savePushShowInfo");
        }
    }

    public static boolean tryShowCurrent() {
        //得到当前的方案
        String currPlanId = getCommonPlan();

        if (TextUtils.isEmpty(currPlanId)) {
            return false;
        }

        BaseMidaNo currPlan = (BaseMidaNo) plans.get(currPlanId);

        if (currPlan == null) {
            return false;
        }

        // The check uses the number currently published in AppActivity, not the stored common
        // number.
        if (!currPlan.isValidOpewaNum(AppActivity.opewaynum)) {
            return false;
        }

        // On success, the current plan's sent flag is set in storage.
        currPlan.markSent();

        return true;
    }

    public static void handleIntent(Intent intent) {

        //获得推送下发的策略
        if (intent != null && null != intent.getExtras()) {
            // The push_strategy extra, which may be null, becomes the payload. With no intent or
            // no extras, the payload is left unchanged.
            String streategInfo = intent.getExtras().getString("push_strategy");
            PushConfig.pushPayload = streategInfo;
        }
        // Today's shown list is handed to PushConfig and then cleared, so each list is delivered
        // once.
        PushConfig.pushItems = MidaNoHelper.getTodayShowTimes();
        MidaNoHelper.clearTodayShowTimes();
    }
}
