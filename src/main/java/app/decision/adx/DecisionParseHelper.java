/*
 * Turns server JSON into the decision plan and the AI repository data, and keeps copies in MMKV so
 * they can be replayed at startup. parseGetInfo walks decision_info to plan7, builds a
 * DecisionItem with parsePlanInfo, and places it in one DecisionInfo slot chosen by its type or
 * name. parseAiRepository builds an AiRepositoryItem with its placements and hands it to
 * DecisionManager. The preParse methods replay the saved copies with isPreRead true, which skips
 * saving and reporting. Most invalid or failing steps clear the stored data and the current state.
 */
package app.decision.adx;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import cc.AiRepositoryItem;
import cc.DecisionInfo;
import cc.DecisionItem;
import cc.RepositoryEntry;

import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.interstitial.DecisionEvent;
import ad.interstitial.DecisionManager;

import app.report.ReportHelper;

import decision.plan.DecisionPlan3;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 决策解析辅助类。
 */
public abstract class DecisionParseHelper {
    // 决策数据是否已上报
    public static boolean settingUpdated;
    // 是否解析过广告信息
    public static boolean infoParsed;

    /**
     * 调用游戏奖励广告
     */
    public static void callGameRewardOpen() {
        try {
            // {"open":true} is sent through AppActivity.evalString to adxAdNoNetwork only when the
            // non-crIcon active plan has priority 1, as decided by
            // isGameInterstitialEnabled(false).
            if (!DecisionDataHelper.isGameInterstitialEnabled(false)) return;

            JSONObject result = new JSONObject();
            result.put("open", true);
            AppActivity.evalString("adxAdNoNetwork", result.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "callGameRewardOpen");
            PushUtils.trackPushResult("decision_error61", e.getMessage());
        }
    }

    /**
     * 解析广告位列表。
     */
    private static void parsePlacements(
            AiRepositoryItem aiRepositoryItem,
            JSONArray jsonArray
    ) throws JSONException {
        // A missing placement array leaves the map untouched; the map is created lazily, so an
        // array that is present but empty still yields an empty map.
        if (jsonArray == null) return;
        if (aiRepositoryItem.itemsByPlacement == null)
            aiRepositoryItem.itemsByPlacement = new HashMap<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            RepositoryEntry repositoryPlacement = new RepositoryEntry();
            repositoryPlacement.value = jsonObject.optString("pid");
            repositoryPlacement.limit = jsonObject.optInt("p_type");
            repositoryPlacement.count = jsonObject.optInt("display_type");
            // Field names differ from the JSON keys: value holds pid, limit holds p_type, count
            // holds display_type, and ratio holds ecpm. A missing ecpm reads as NaN.
            repositoryPlacement.ratio = jsonObject.optDouble("ecpm");


            // 仅保留display_type为1的广告位
            if (repositoryPlacement.count != 1) continue;

            // Entries are keyed by p_type, so a later placement with the same p_type replaces an
            // earlier one. A missing display_type reads as 0, so such entries are skipped by the
            // check above.
            aiRepositoryItem.itemsByPlacement.put(repositoryPlacement.limit, repositoryPlacement);
        }
    }

    /**
     * 获取保存的GetInfo解析数据。
     *
     * @return 解析的GetInfo数据
     */
    public static DecisionItem getSavedPlanInfo() {
        try {
            String getInfoStr = PrefsManager.getInstance()
                    .getMmkv().getString("key_save_decision_info", "");
            if (TextUtils.isEmpty(getInfoStr)) return null;

            JSONObject getInfoResult = new JSONObject(getInfoStr);
            // This reads the copy written by saveGetInfoData, whose shape is decision_info
            // containing plan7, without touching the current setting. A stored string that lacks
            // decision_info falls through to null.
            if (getInfoResult.has("decision_info")) {
                JSONObject decisionInfo = getInfoResult.optJSONObject("decision_info");
                if (decisionInfo == null
                        || !decisionInfo.has("plan7")) return null;
                JSONObject planInfo = decisionInfo.optJSONObject("plan7");
                // parsePlanInfo also returns null when plan7 is not an object or when the item is
                // not effective.
                return parsePlanInfo(planInfo);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "getGetInfoData");
            PushUtils.trackPushResult("decision_error64", e.getMessage());
        }
        return null;
    }

    /**
     * 获取GetInfo请求参数。
     *
     * @return 解析的GetInfo数据
     */
    public static JSONObject getInfoRequestParams() {
        try {
            String getInfoStr = PrefsManager.getInstance().getMmkv()
                    .getString("key_save_decision_info", "");
            if (TextUtils.isEmpty(getInfoStr)) return new JSONObject();

            JSONObject getInfoResult = new JSONObject(getInfoStr);
            if (getInfoResult.has("decision_info")) {
                JSONObject decisionInfo = getInfoResult.optJSONObject("decision_info");
                if (decisionInfo == null || !decisionInfo.has("plan7")) {
                    return new JSONObject();
                }
                JSONObject planInfo = decisionInfo.optJSONObject("plan7");
                if (planInfo == null || !planInfo.has("key"))
                    return new JSONObject();
                // Only a non-empty plan key is sent back, as {"plan7": key}; every missing piece
                // yields an empty object rather than null.
                String key = planInfo.optString("key");
                if (TextUtils.isEmpty(key)) return new JSONObject();
                JSONObject result = new JSONObject();
                result.put("plan7", key);
                return result;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "getGetInfoRequestParams");
            PushUtils.trackPushResult("decision_error23", e.getMessage());
        }
        return new JSONObject();
    }

    /**
     * 解析运营平台接口数据。
     *
     * @param responseJSONObject 接口数据
     * @param isPreRead          是否是预读
     */
    public static void parseAiRepository(
            JSONObject responseJSONObject,
            boolean isPreRead
    ) throws JSONException {
        if (responseJSONObject == null) {
            // A null response clears both the saved copy and DecisionManager's repository.
            clearAiRepository();
            return;
        }

        AiRepositoryItem aiRepositoryItem = new AiRepositoryItem();
        // Missing fields default to 0, "" and false, so even an empty object produces an item.
        aiRepositoryItem.status =
                responseJSONObject.optInt("show_cross", 0);
        aiRepositoryItem.pid =
                responseJSONObject.optString("app_token", "");
        aiRepositoryItem.enabled =
                responseJSONObject.optBoolean("is_hit_dmp", false);

        JSONArray placementArray =
                responseJSONObject.optJSONArray("placement");
        DecisionParseHelper.parsePlacements(aiRepositoryItem, placementArray);

        // DecisionManager receives the new item before the preloads and the possible flush below
        // run.
        DecisionManager.setAdPlan(aiRepositoryItem);
        DecisionAdxHelper.preLoadOnline();
        DecisionAdxHelper.preLoadOffline();

        if (!aiRepositoryItem.isActive()) {
            // When the item is not active, resetAll cancels DecisionMaxHelper's init and load
            // delays and flushes its parked callbacks at once.
            DecisionMaxHelper.resetAll();
        }

        // Replays from the saved copy pass isPreRead true, so they neither rewrite the copy nor
        // send the success and decision_ai events.
        if (!isPreRead) {
            PrefsManager.getInstance().getMmkv().putString(
                    "key_save_ai_repository",
                    responseJSONObject.toString()
            );

            DecisionEvent.sendEventYZSuccess(
                    null,
                    aiRepositoryItem.enabled
            );

            ReportHelper.reportSimpleEvent(
                    "decision_ai",
                    DecisionManager.getCrwayNums()
            );
        }
    }

    /**
     * 解析方案数据。
     */
    public static DecisionItem parsePlanInfo(JSONObject jsonObject) {
        if (jsonObject == null) return null;

        DecisionItem decisionItem = new DecisionItem();
        decisionItem.id = jsonObject.optString("id");
        decisionItem.name = jsonObject.optString("name");
        decisionItem.key = jsonObject.optString("key");
        // JSON keys map to differently named fields. init fills adType, load fills back, adType
        // fills game, back fills sort, game fills priority, type fills extra, dc fills inverted,
        // and forceAdx fills weight.
        decisionItem.adType = jsonObject.optInt("init");
        decisionItem.back = jsonObject.optInt("load");
        decisionItem.game = jsonObject.optInt("adType");
        decisionItem.pidConfig = jsonObject.optString("pid");
        decisionItem.sort = jsonObject.optInt("back");
        decisionItem.priority = jsonObject.optInt("game");
        decisionItem.extra = jsonObject.optString("type");
        decisionItem.inverted = jsonObject.optInt("dc");
        // Missing int keys read as 0, except day, which defaults to -1.
        decisionItem.pidIndex = jsonObject.optInt("day", -1);
        decisionItem.plan = jsonObject.optString("plan");
        decisionItem.weight = jsonObject.optInt("forceAdx");
        decisionItem.parse();

        // isEffective is checked after parse(), and an item that fails the check is returned as
        // null, which parseGetInfo treats as having no plan.
        return decisionItem.isEffective() ? decisionItem : null;
    }

    /**
     * 解析getInfo数据。
     *
     * @param responseJSONObject 接口数据
     * @param isPreRead          是否预读
     */
    public static void parseGetInfo(JSONObject responseJSONObject, boolean isPreRead) {
        try {
            // 解析一次getInfo后，后续不再解析
            infoParsed = true;

            // 清除数据
            if (responseJSONObject == null) {
                clearDecisionInfo();
                return;
            }

            // 清除数据
            JSONObject decisionInfo = responseJSONObject
                    .optJSONObject("decision_info");
            if (decisionInfo == null) {
                clearDecisionInfo();
                return;
            }

            // 清除数据
            if (!decisionInfo.has("plan7")) {
                clearDecisionInfo();
                return;
            }

            // 清除数据
            JSONObject planInfo = decisionInfo.optJSONObject("plan7");
            if (planInfo == null) {
                clearDecisionInfo();
                return;
            }

            // 清除数据
            DecisionItem decisionItem = parsePlanInfo(planInfo);
            if (decisionItem == null) {
                clearDecisionInfo();
                return;
            }

            // 解析决策数据
            if (TextUtils.equals(decisionItem.extra, "online")) {
                // online fills primaryItem, used for isCrIcon true; offline fills secondaryItem,
                // used for false; all fills overrideItem, used for both. Only when type matches
                // none of these is a name of compare tried, which fills tertiaryItem.
                updateDecisionSetting(decisionItem, null, null, null);
            } else if (TextUtils.equals(decisionItem.extra, "offline")) {
                updateDecisionSetting(null, decisionItem, null, null);
            } else if (TextUtils.equals(decisionItem.extra, "all")) {
                updateDecisionSetting(null, null, decisionItem, null);
            } else if (TextUtils.equals(decisionItem.name, "compare")) {
                updateDecisionSetting(null, null, null, decisionItem);
            }

            // 保存getInfo
            if (!isPreRead) {
                // If neither type nor name matched, the current setting stays as it was, yet the
                // plan is still saved here. Only the plan7 object is stored, and saveGetInfoData
                // rewraps it so preParseGetInfo can feed it back through this method.
                saveGetInfoData(planInfo);
                DecisionPlan3.recordDoubleIconDay(decisionItem);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "parseGetInfo");
            // Any exception wipes the saved copy and the current plan, so the bad copy is not
            // replayed at the next start.
            clearDecisionInfo();
            PushUtils.trackPushResult("decision_error5", e.getMessage());
        }
    }

    /**
     * 预读保存的ai运营数据。
     */
    public static void preParseAiRepository() {
        String jsonInfoStr = PrefsManager.getInstance().getMmkv().getString(
                "key_save_ai_repository", "");
        if (TextUtils.isEmpty(jsonInfoStr)) return;

        try {
            // This replays the saved repository response; on a parse failure the copy is cleared
            // so the same text is not read again.
            DecisionParseHelper.parseAiRepository(new JSONObject(jsonInfoStr), true);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "preParseAiRepository");
            PushUtils.trackPushResult("decision_error24", e.getMessage());
            clearAiRepository();
        }
    }

    /**
     * 预读保存信息。
     */
    public static void preParseGetInfo() {
        try {
            // This is skipped once any getInfo has been parsed in this process, whether live or
            // replayed, so the older saved copy never overwrites a response that is already
            // parsed.
            if (infoParsed) return;

            String jsonInfoStr = PrefsManager.getInstance()
                    .getMmkv().getString("key_save_decision_info", "");
            if (TextUtils.isEmpty(jsonInfoStr)) return;

            parseGetInfo(new JSONObject(jsonInfoStr), true);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "preParseGetInfo");
            PushUtils.trackPushResult("decision_error21", e.getMessage());
            clearDecisionInfo();
        }
    }

    /**
     * 保存getInfo数据。
     */
    public static void saveGetInfoData(JSONObject planInfo) {
        try {
            JSONObject resultObject = new JSONObject();
            JSONObject decisionInfo = new JSONObject();
            // The stored shape mirrors the server response, with decision_info containing plan7,
            // which is what getSavedPlanInfo, getInfoRequestParams and preParseGetInfo expect.
            decisionInfo.put("plan7", planInfo);
            resultObject.put("decision_info", decisionInfo);
            PrefsManager.getInstance().getMmkv().putString(
                    "key_save_decision_info",
                    resultObject.toString()
            );
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "saveGetInfoData");
            PushUtils.trackPushResult("decision_error78", e.getMessage());
        }
    }

    /**
     * 清除AI运营数据。
     */
    public static void clearAiRepository() {
        // The saved copy is emptied so that a later preParseAiRepository finds nothing to replay.
        PrefsManager.getInstance().getMmkv().putString("key_save_ai_repository", "");
        DecisionManager.setAdPlan(null);
    }

    /**
     * 清除决策数据。
     */
    private static void clearDecisionInfo() {
        PrefsManager.getInstance().getMmkv().putString("key_save_decision_info", "");
        // Besides emptying the saved copy and the current DecisionInfo, this passes null to the
        // event and report helpers and resets DecisionPlan3's double icon record.
        DecisionManager.setDecisionInfo(null);
        DecisionEvent.setGlDataFromInfo(null);
        ReportHelper.reportLiveEvent(null);
        DecisionPlan3.resetDoubleIcon();
    }

    /**
     * 更新决策数据。
     */
    public static void updateDecisionSetting(
            DecisionItem primaryItem,
            DecisionItem secondaryItem,
            DecisionItem overrideItem,
            DecisionItem tertiaryItem
    ) {
        try {
            if (primaryItem == null
                    && secondaryItem == null
                    && overrideItem == null
                    && tertiaryItem == null) {
                // All four slots being null counts as having no plan and is handled the same way
                // as a parse failure.
                clearDecisionInfo();
                return;
            }

            DecisionInfo decisionSetting;

            // A fresh DecisionInfo replaces the old one on every call, so slots not passed here
            // become null; parseGetInfo passes one item and leaves the other three empty.
            decisionSetting = new DecisionInfo();
            decisionSetting.primaryItem = primaryItem;
            decisionSetting.secondaryItem = secondaryItem;
            decisionSetting.overrideItem = overrideItem;
            decisionSetting.tertiaryItem = tertiaryItem;

            DecisionManager.setDecisionInfo(decisionSetting);

            // The event data and live report are sent only for the first setting in this process;
            // later updates change DecisionManager's copy but not these reports.
            if (!DecisionParseHelper.settingUpdated) {
                DecisionParseHelper.settingUpdated = true;
                DecisionEvent.setGlDataFromInfo(decisionSetting);
                ReportHelper.reportLiveEvent(decisionSetting.getDecisionKeyAll());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionParseHelper", "updateDecisionSetting");
            clearDecisionInfo();
            PushUtils.trackPushResult("decision_error52", e.getMessage());
        }
    }
}
