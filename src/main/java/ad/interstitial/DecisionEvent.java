/*
 * Builds analytics event payloads for the ad decision flow and sends them through
 * GlDataManager.thinking.eventTracking, each sender filling a fresh JSONObject with fixed property
 * keys. Ad type 2 is labelled as reward and every other type as insert. Several senders read the
 * current decision group id from DecisionManager. setGlDataEvent works the other way: it publishes
 * the ordered decision keys as a super property and stores the same array in
 * DecisionManager.crwayNums. A failure inside any sender is reported to ExceptionReporter and
 * PushUtils under its own error code instead of being thrown to the caller.
 */
package ad.interstitial;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import cc.DecisionInfo;

import diagnostics2.ExceptionReporter;

import hs.ads.core.AdInfo;

import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI决策事件
 */
public abstract class DecisionEvent {
    /**
     * 埋点：s_app_listener_catch
     */
    public static void sendCatchEvent(String msg, String code, String s_stage) {
        // DecisionManager sends this event with code 7060 when an AI decision is parsed and with
        // 7061 plus a stage label on failure; all three strings are stored exactly as given.
        try {
            JSONObject properties = new JSONObject();
            properties.put("s_stage", s_stage);
            properties.put("s_catch_msg", msg);
            properties.put("s_catch_code", code);
            GlDataManager.thinking.eventTracking("s_app_listener_catch", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendCatchEvent");PushUtils.trackPushResult("decision_error42", e.getMessage());
        }
    }

    /**
     * 埋点：s_moudle_dcsdk_result
     */
    public static void sendDecisionResultEvent(String msg) {
        try {
            DecisionManager.getAdDecision();
            JSONObject properties = new JSONObject();
            properties.put("s_moudle_result", msg);
            GlDataManager.thinking.eventTracking("s_moudle_dcsdk_result", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendDecisionResultEvent");PushUtils.trackPushResult("decision_error43", e.getMessage());
        }
    }

    /**
     * 埋点：s_ad_click_cross
     */
    public static void sendEventAdxClick(AdInfo ad, int type) {
        String unitId;
        JSONObject properties = new JSONObject();
        // A null ad returns before anything is built, so no click event is sent and no error is
        // reported.
        if (ad == null) {
            return;
        }
        try {
            unitId = ad.getAdUnitId();
            properties.put("s_moudle_version", WAdConfig.getSdkVersion());
            // Type 2 maps to s_ad_type_reward; any other value, such as 1 or 0, is reported as
            // s_ad_type_insert.
            properties.put("s_ad_type", type == 2 ? "s_ad_type_reward" : "s_ad_type_insert");
            properties.put("s_ad_unit", unitId);
            // Revenue is scaled by 1000 into an eCPM figure, so a revenue of 0.0025 is reported as
            // 2.5.
            properties.put("s_ad_ecpm", ad.getRevenue() * 1000.0d);
            properties.put("s_ad_source", "network");
            properties.put("s_ad_extra_platform", "adx");
            GlDataManager.thinking.eventTracking("s_ad_click_cross", properties);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("上报adx点击click埋点：").append(properties);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendEventAdxClick");PushUtils.trackPushResult("decision_error68", e.getMessage());
        }

    }

    /**
     * 埋点：s_ad_load_success_cross
     */
    public static void sendEventLoadAdx(int type, String unitId, String adxWay) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_ad_type", type == 2 ? "s_ad_type_reward" : "s_ad_type_insert");
            properties.put("s_ad_plan", "s_ad_plan_game_cross");
            // A null unitId or adxWay leaves that key out, because org.json removes a mapping when
            // put is given null.
            properties.put("s_ad_unit", unitId);
            properties.put("s_ad_extra_platform", "adx");
            properties.put("s_ad_game_way_num", adxWay);
            GlDataManager.thinking.eventTracking("s_ad_load_success_cross", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendEventLoadAdx");PushUtils.trackPushResult("decision_error40", e.getMessage());
        }
    }

    /**
     * 埋点：s_ad_show_action_cross
     */
    public static void sendEventShowAdx(int type, String unitId, String adxWay, String isReady, String requestId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("s_ad_type", type == 2 ? "s_ad_type_reward" : "s_ad_type_insert");
            properties.put("s_ad_plan", "s_ad_plan_game_cross");
            properties.put("s_ad_unit", unitId);
            // isReady and requestId arrive as strings from the caller and are sent unchanged, so
            // each show attempt carries its own request id.
            properties.put("s_ad_ready", isReady);
            properties.put("request_id", requestId);
            properties.put("s_ad_extra_platform", "adx");
            properties.put("s_ad_game_way_num", adxWay);
            GlDataManager.thinking.eventTracking("s_ad_show_action_cross", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendEventShowAdx");PushUtils.trackPushResult("decision_error41", e.getMessage());
        }
    }

    /**
     * 新词条变化展示 ad_ad_adx_cross_change_show
     */
    public static void sendEventYZShow(int type, boolean banner) {
        JSONObject properties = new JSONObject();
        try {
            // The way number is looked up with the live network state, so online and offline
            // decisions can report different group ids from the same call site.
            String gameAdWayNum = DecisionManager.getAdWayNum(DecisionManager.isNetworkAvailable());
            properties.put("s_ad_game_way_num", gameAdWayNum);
            properties.put("ad_change_type", type);
            properties.put("max_read", banner);
            GlDataManager.thinking.eventTracking("ad_ad_adx_cross_change_show", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendEventYZShow");PushUtils.trackPushResult("decision_error38", e.getMessage());
        }
    }


    /**
     * 新词条变化效果展示 ad_ad_adx_feature_bags_success
     */
    public static void sendEventYZSuccess(String gameAdWayNum, boolean status) {
        JSONObject properties = new JSONObject();
        try {
            // A null or empty way number falls back to the id for the network-available case,
            // whatever the current network state is.
            if (TextUtils.isEmpty(gameAdWayNum)) {
                gameAdWayNum = DecisionManager.getAdWayNum(true);
            }
            properties.put("s_ad_game_way_num", gameAdWayNum);
            properties.put("is_selected", status);
            GlDataManager.thinking.eventTracking("ad_ad_adx_feature_bags_success", properties);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "sendEventYZSuccess");PushUtils.trackPushResult("decision_error39", e.getMessage());
        }
    }


    /**
     * 上报决策信息
     */
    public static void setGlDataFromInfo(DecisionInfo decisionInfo) {
        // Each key becomes empty when the info or that item is null; setGlDataEvent then drops the
        // empty keys.
        String key1 = decisionInfo != null && decisionInfo.overrideItem != null ? decisionInfo.overrideItem.key : "";
        String key2 = decisionInfo != null && decisionInfo.primaryItem != null ? decisionInfo.primaryItem.key : "";
        String key3 = decisionInfo != null && decisionInfo.secondaryItem != null ? decisionInfo.secondaryItem.key : "";
        String key4 = decisionInfo != null && decisionInfo.tertiaryItem != null ? decisionInfo.tertiaryItem.key : "";

        // The arguments are reordered so the array lists primary, secondary, override, then
        // tertiary: override "a", primary "b", no secondary and tertiary "d" give ["b","a","d"].
        setGlDataEvent(key2, key3, key1, key4);
    }

    /**
     * 设置adx埋点内容
     */
    public static void setGlDataEvent(String key1, String key2, String key3, String key4) {
        try {
            // Keys are appended in parameter order, and only non-empty ones; if all four are
            // empty, an empty array is still published.
            JSONArray appCrwayNums = new JSONArray();
            if (!TextUtils.isEmpty(key1)) {
                appCrwayNums.put(key1);
            }
            if (!TextUtils.isEmpty(key2)) {
                appCrwayNums.put(key2);
            }
            if (!TextUtils.isEmpty(key3)) {
                appCrwayNums.put(key3);
            }
            if (!TextUtils.isEmpty(key4)) {
                appCrwayNums.put(key4);
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("s_ad_crwaynum", appCrwayNums);
            // As a super property, s_ad_crwaynum is attached to events tracked afterwards; the
            // same array object is also kept in DecisionManager.crwayNums.
            GlDataManager.setSuperProperties(jsonObject);
            DecisionManager.crwayNums = appCrwayNums;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionEvent", "setGlDataEvent");PushUtils.trackPushResult("decision_error44", e.getMessage());
        }
    }
}
