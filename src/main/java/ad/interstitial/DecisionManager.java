/*
 * Coordinates ad decisions: it chooses between cross-promotion ADX ads and mediation ads, requests
 * a remote AI decision, and exposes decision state to other code. That state lives in
 * DecisionDataHelper.decisionSetting and DecisionDataHelper.aiRepository. setDecisionInfo and
 * setAdPlan write it, and most other methods read it, returning false, null or empty values while
 * the setting is null. reloadDecision refreshes configuration and ends in updateAiRepository,
 * which either requests an AI decision or clears cached ads. showAdWithDecision picks the show
 * path through isCrossAdReady, and ad results come back through notifyAdShowResult, which starts
 * another update. Network state is read again on each check.
 */
package ad.interstitial;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.business.BusinessHelper;
import app.decision.adx.DecisionAdxHelper;
import app.decision.adx.DecisionDataHelper;
import app.decision.adx.DecisionMaxHelper;
import app.decision.adx.DecisionOfflineHelper;
import app.decision.adx.DecisionParseHelper;

import ad2.AdSdkFacade;

import api.ResultCallback;

import cc.AiRepositoryItem;
import cc.DecisionInfo;
import cc.DecisionItem;
import cc.StringPair;

import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;

import decision.plan.DecisionPlan2;
import decision.plan.DecisionPlan3;

import decision2.DecisionApi;

import diagnostics2.ExceptionReporter;

import java.io.IOException;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI决策管理类
 */
public abstract class DecisionManager {
    /**
     * primaryData holds the pair set with priority 2 and secondaryData the pair for any other
     * priority; each is created on its first setDecisionPair call and is null until then.
     */
    public static StringPair primaryData, secondaryData;
    /**
     * Written by DecisionEvent.setGlDataEvent with the last published key array; getCrwayNums does
     * not read this field and builds its array from the decision setting instead.
     */
    public static JSONArray crwayNums;

    /**
     * 广告结束回调
     */
    public static void notifyAdShowResult(int type, boolean showSuc, double ecpm) {
        // Only a failed show records its eCPM with DecisionDataHelper; in both cases the decision
        // is then refreshed with source 3.
        if (!showSuc) {
            DecisionDataHelper.addEcpm(type, ecpm);
        }
        updateAiRepository(3);
    }

    /**
     * 获取AI决策结果
     */
    public static void updateAiRepository(int from) {
        try {
            // Without a decision setting the method returns before touching any ad helper.
            DecisionInfo decisionInfo = getDecisionInfo();
            if (decisionInfo == null) {
                return;
            }
            //获取当前的广告词条
            DecisionItem decisionData = DecisionDataHelper.getActivePlan(true);
            // When a compare plan exists, it replaces the active plan fetched just above.
            if (DecisionDataHelper.hasComparePlan()) {
                decisionData = DecisionDataHelper.getComparePlan();
            }
            if (decisionData != null) {
                boolean currentNetworkOk = isNetworkAvailable();
                // Only an online plan with inverted == 1 goes to the remote AI request; being
                // offline, any other inverted value and a missing plan all lead to
                // clearDecisionCache.
                if (currentNetworkOk) {
                    //走AI决策流程
                    if (decisionData.inverted == 1) {
                        requestAiDecision(from);
                    } else {
                        clearDecisionCache();
                    }

                } else {
                    clearDecisionCache();
                }
            } else {
                clearDecisionCache();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager", "updateAiRepository");
            PushUtils.trackPushResult("decision_error4", e.getMessage());
        }
    }

    /**
     * 设置辅助数据
     */
    public static void setDecisionPair(int priority, String key, String name) {
        // Priority 2 goes to primaryData and every other value, including 3 or 0, goes to
        // secondaryData; an existing pair is overwritten in place, so anyone holding that pair
        // sees the new key and name.
        if (priority == 2) {
            if (primaryData == null) {
                primaryData = new StringPair();
            }
            primaryData.key = key;
            primaryData.name = name;
        } else {
            if (secondaryData == null) {
                secondaryData = new StringPair();
            }
            secondaryData.key = key;
            secondaryData.name = name;
        }

    }

    /**
     * 获取AI广告策略
     */
    public static synchronized AiRepositoryItem getAdDecision() {
        return DecisionDataHelper.aiRepository;
    }

    /**
     * 返回AI决策内容
     */
    public static DecisionInfo getDecisionInfo() {
        return DecisionDataHelper.decisionSetting;
    }

    /**
     * 返回当前的决策数据
     */
    public static DecisionItem getCurrentDecisionData() {
        // Network state is read at call time, so two calls can return different items if
        // connectivity changes between them.
        return getDecisionData(isNetworkAvailable());
    }


    /**
     * 返回决策数据
     */
    public static DecisionItem getDecisionData(boolean isNetworkOk) {
        DecisionInfo info = DecisionDataHelper.decisionSetting;
        if (info == null) {
            return null;
        }
        return info.getDecisionItem(isNetworkOk);
    }

    /**
     * 返回决策组ID
     */
    public static synchronized String getAdWayNum(boolean isNetworkOk) {
        DecisionInfo info = DecisionDataHelper.decisionSetting;
        if (info == null) {
            return "";
        }
        // The group id depends on the network flag; sendEventYZSuccess uses the true variant as
        // its default.
        return info.getDecisionId(isNetworkOk);
    }

    /**
     * 返回决策Crwaynums埋点参数
     */
    public static JSONArray getCrwayNums() {
        DecisionInfo info = DecisionDataHelper.decisionSetting;
        if (info == null) {
            // Returns a new empty array when no setting exists, never null.
            return new JSONArray();
        }
        return info.getDecisionKeyAll();
    }

    /**
     * 返回决策Crwaynums埋点参数
     */
    public static String getDecisionString(boolean isNetworkOk) {
        DecisionInfo info = DecisionDataHelper.decisionSetting;
        if (info == null) {
            return "";
        }
        return info.getDecisionKeyString(isNetworkOk);
    }

    /**
     * 返回决策Crwaynums埋点参数
     */
    public static String getDecisionTag() {
        DecisionInfo info = DecisionDataHelper.decisionSetting;
        if (info == null) {
            return "";
        }
        return info.getDecisionKeyStringOrder();
    }

    /**
     * 获取当前展示广告ecpm值
     */
    public static double getCurrentEcpm() {
        // Interstitial eCPM comes from the loaded ad, or 0.0 when none is loaded; getCachedEcpm
        // below reads the reward ad that is currently showing instead.
        final AdEcpmInfo ecpm = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
        if (ecpm != null) {
            return ecpm.getEcpm();
        }
        return 0.0d;
    }

    /**
     * 获取当前激励视频ecpm值
     */
    public static double getCachedEcpm() {
        final AdEcpmInfo ecpm = AdSdkFacade.RewardAds.getShowingAdInfo();
        if (ecpm != null) {
            return ecpm.getEcpm();
        }
        return 0.0d;
    }

    public static String getGameIconData() {
        try {
            String iconString = "";
            DecisionItem item = DecisionParseHelper.getSavedPlanInfo();
            // Only a saved plan with priority 2 or 3 that fails the DecisionPlan3.isLimitDay check
            // produces output; every other case returns an empty string.
            if (item != null && (item.priority == 2 || item.priority == 3)) {
                if (DecisionPlan3.isLimitDay(item)) {
                    return "";
                }
                JSONObject action = new JSONObject();
                JSONObject data = new JSONObject();
                action.put("name", "featureControl");
                // The priority selects one of two feature ids, and both are sent with isOpen set
                // to true.
                if (item.priority == 2) {
                    data.put("feature", 327936022);
                    data.put("isOpen", true);
                } else if (item.priority == 3) {
                    data.put("feature", 327936021);
                    data.put("isOpen", true);
                }
                // info holds the inner object serialized as a string, so the result is JSON that
                // contains a nested JSON string, shaped like
                // {"name":"featureControl","info":"{\"feature\":...,\"isOpen\":true}"}.
                action.put("info", data.toString());
                iconString = action.toString();
            }
            return iconString;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager", "getGameIconData");PushUtils.trackPushResult("decision_error73", e.getMessage());
            return "";
        }
    }

    /**
     * 获取辅助数据
     *
     * @param priority 广告类型
     */
    public static StringPair getDecisionByType(int priority) {
        // Mirrors setDecisionPair: priority 2 reads primaryData and any other priority reads
        // secondaryData; either can be null if it was never set.
        return priority == 2 ? primaryData : secondaryData;
    }

    /*******************************************业务相关*******************************************/

    /**
     * 重新拉取配置
     */
    public static void reloadDecision(Runnable runnable) {
        DecisionParseHelper.preParseGetInfo();
        // The runnable goes only to DecisionMaxHelper.initByConfig; the decision refresh with
        // source 2 runs last, after plan state and ADX have been set up.
        DecisionMaxHelper.initByConfig(runnable);
        DecisionMaxHelper.loadByConfig();
        DecisionPlan2.resetIfTargetDaysPassed();
        DecisionPlan2.updateAdxStatus();
        DecisionAdxHelper.initAdx();
        updateAiRepository(2);
        Handler handler = BusinessHelper.mainHandler;
        // Without a main handler, the delayed callGameRewardOpen is skipped and nothing schedules
        // it again.
        if (handler != null) {
            //2秒后刷新
            handler.postDelayed(DecisionParseHelper::callGameRewardOpen, 2000);
        }
    }

    /**
     * 初始化离线数据
     */
    public static void initOfflineData() {
        try {
            String offlineItem = DecisionOfflineHelper.getOfflineItemString();
            // An empty value and the plan_local_default marker are skipped; any other string must
            // be valid JSON, otherwise the parse error is reported and nothing is saved.
            if (!TextUtils.isEmpty(offlineItem) && !TextUtils.equals(offlineItem, "plan_local_default")) {
                DecisionParseHelper.saveGetInfoData(new JSONObject(offlineItem));
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager", "initOfflineData");PushUtils.trackPushResult("decision_error72", e.getMessage());
        }
    }

    /**
     * 是否有新广告可用可以展示广告
     */
    public static boolean canShowAd(int adType) {
        AiRepositoryItem aiRepository = getAdDecision();
        // Requires an AI repository that is active and a max-break condition for this ad type
        // under the current network state.
        if (aiRepository == null) {
            return false;
        }
        return aiRepository.isActive() && DecisionDataHelper.isMaxAdBreak(adType, isNetworkAvailable());
    }

    /**
     * 是否触发了广告断点功能
     */
    public static boolean isDecisionBreak(int type) {
        try {
            boolean networkAvailable = isNetworkAvailable();
            // Being offline never counts as a break.
            if (!networkAvailable) {
                return false;
            }
            networkAvailable = isNetworkAvailable();
            //当前方案
            DecisionItem decisionItem = DecisionDataHelper.getActivePlan(networkAvailable);
            if (decisionItem == null) {
                return false;
            }
            // A plan with inverted == 0 needs ADX to be ready before it can report a break.
            if (decisionItem.inverted == 0 && !DecisionPlan2.isAdxReady()) {
                return false;
            }
            // True only when the plan is named "break" and DecisionDataHelper.isMaxAdBreak holds
            // for this type.
            return TextUtils.equals(decisionItem.name, "break") &&
                    DecisionDataHelper.isMaxAdBreak(type, networkAvailable);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager", "isDecisionBreak");PushUtils.trackPushResult("decision_error48", e.getMessage());
            return false;
        }
    }

    /**
     * Max年间聚合是否准备就绪
     *
     * @param type 广告类型
     */
    public static synchronized boolean isMediationReady(int type) {
        if (DecisionDataHelper.decisionSetting == null) {
            return false;
        }
        boolean networkAvailable = isNetworkAvailable();
        String decisionName = DecisionDataHelper.getDecisionName(networkAvailable);
        // If this is not a max break the result is false; offline gives true; online with the plan
        // named "break" gives false; otherwise the AI repository's readiness decides.
        if (DecisionDataHelper.isMaxAdBreak(type, networkAvailable)) {
            if (!networkAvailable) {
                return true;
            }
            if (TextUtils.equals(decisionName, "break")) {
                return false;
            }
            return DecisionDataHelper.isAiRepositoryReady();
        }
        return false;
    }

    /**
     * Adx交叉是否准备就绪
     *
     * @param type 广告类型
     */
    public static synchronized boolean isCrossAdReady(int type) {
        if (DecisionDataHelper.decisionSetting == null) {
            return false;
        }
        boolean networkAvailable = isNetworkAvailable();
        String decisionName = DecisionDataHelper.getDecisionName(networkAvailable);
        //当前方案
        DecisionItem decisionItem = DecisionDataHelper.getActivePlan(networkAvailable);
        // A plan with inverted == 0 is decided by ADX readiness alone: ready and either offline or
        // not named "break" gives true, so online with the name "break" gives false, and not ready
        // gives false.
        if (decisionItem != null && decisionItem.inverted == 0) {
            if (DecisionPlan2.isAdxReady()) {
                return !TextUtils.equals(decisionName, "break") || !networkAvailable;
            }
            return false;
        }
        // All other plans follow the same rules as isMediationReady, so the two methods agree for
        // them.
        if (DecisionDataHelper.isMaxAdBreak(type, networkAvailable)) {
            if (!networkAvailable) {
                return true;
            }
            if (TextUtils.equals(decisionName, "break")) {
                return false;
            }
            return DecisionDataHelper.isAiRepositoryReady();
        }
        return false;
    }

    /**
     * 网络连接状态
     */
    public static boolean isNetworkAvailable() {
        try {
            Context context = DemokApplication.appContext;
            // The application context is used first; if it is not a DemokApplication the activity
            // instance is used, and any exception, such as one from a null activity, yields false.
            if (context instanceof DemokApplication) {
                return ((DemokApplication) context).isNetworkAvailable();
            } else {
                return AppActivity.app.isNetworkAvailable();
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager", "isNetworkAvailable");PushUtils.trackPushResult("decision_error51", e.getMessage());
        }
        return false;
    }

    /**
     * 请求Max广告加载
     *
     * @param adType 广告类型
     */
    public static void requestAdShow(Runnable closeCallback, int adType) {
        DecisionInfo info = getDecisionInfo();
        if (info == null) {
            // Without a setting the close callback runs at once and nothing is loaded.
            closeCallback.run();
            return;
        }
        //请求离线adx
        DecisionAdxHelper.preLoadOffline();
        if (isMediationReady(adType)) {
            // When mediation is ready, a load is issued only if an earlier load finished or one is
            // scheduled; when it is not ready, a load is always issued.
            if (DecisionMaxHelper.loadDone || DecisionMaxHelper.loadScheduled) {
                DecisionMaxHelper.load(closeCallback, adType);
            }
        } else {
            DecisionMaxHelper.load(closeCallback, adType);
        }
    }

    /**
     * 清理决策缓存
     */
    public static void clearDecisionCache() {
        DecisionAdxHelper.preLoadOnline();
        //请求离线adx
        DecisionAdxHelper.preLoadOffline();
        DecisionMaxHelper.resetAll();
    }

    /**
     * 请求Ai决策
     */
    public static void requestAiDecision(int from) {
        // from is passed to DecisionApi as the request source: 2 from reloadDecision and 3 after
        // an ad result.
        new DecisionApi(from).request(new ResultCallback() {
            @Override
            public void onFailure(IOException e) {
                // On a network failure, mediation state is reset, code 7061 with stage
                // decision_failure1 is tracked, and DecisionParseHelper.preParseAiRepository runs.
                DecisionMaxHelper.resetAll();
                DecisionEvent.sendCatchEvent(
                        e.getMessage(), "7061",
                        "decision_failure1");
                DecisionParseHelper.preParseAiRepository();
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // The payload is expected under data.data; a missing outer data object throws
                    // inside the try, which clears the repository and tracks 7061 with stage
                    // decision_failure2.
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject data2 = data.optJSONObject("data");

                    DecisionParseHelper.parseAiRepository(data2, false);
                    // Success is tracked with code 7060 and the inner object as the message, or an
                    // empty message when the inner object is absent.
                    DecisionEvent.sendCatchEvent(
                            data2 == null ? "" : data2.toString(), "7060",
                            "");
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/DecisionManager$1", "onSuccess");PushUtils.trackPushResult("decision_error46", e.getMessage());
                    DecisionParseHelper.clearAiRepository();
                    DecisionEvent.sendCatchEvent(e.getMessage(), "7061",
                            "decision_failure2");
                }
            }
        });
    }

    /**
     * Set解析的AI广告策略
     */
    public static synchronized void setAdPlan(AiRepositoryItem aiRepository) {
        // Synchronized like getAdDecision, so writes and reads of the AI repository through these
        // two methods share the class lock.
        DecisionDataHelper.aiRepository = aiRepository;
    }

    /**
     * Set广告决策配置内容
     */
    public static void setDecisionInfo(DecisionInfo decisionInfo) {
        DecisionDataHelper.decisionSetting = decisionInfo;
    }

    /**
     * 展示广告
     */
    public static void showAdWithDecision(Runnable closeCallback, int type) {
        DecisionInfo info = getDecisionInfo();
        // A null setting runs the close callback immediately, as in requestAdShow.
        if (info == null) {
            closeCallback.run();
            return;
        }
        //展示Adx广告
        if (isCrossAdReady(type)) {
            // On the ADX path the close callback is registered for reward (type 2) or interstitial
            // before the show. The result is tracked as yw_adxcross online or ww_adxcross offline,
            // then both callback slots are set to null and the game side is asked for
            // getDecisionInfo.
            if (type == 2) {
                DecisionMaxHelper.setRewardEndCallback(closeCallback);
            } else {
                DecisionMaxHelper.setInterstitialEndCallback(closeCallback);
            }
            DecisionAdxHelper.show(type);
            if (DecisionManager.isNetworkAvailable()) {
                DecisionEvent.sendDecisionResultEvent("yw_adxcross");
            } else {
                DecisionEvent.sendDecisionResultEvent("ww_adxcross");
            }
            DecisionMaxHelper.setRewardEndCallback(null);
            DecisionMaxHelper.setInterstitialEndCallback(null);
            AppActivity.evalString("getDecisionInfo", "");

        } else {
            //Max年间聚合展示
            DecisionMaxHelper.show(closeCallback, type);
            if (DecisionManager.isNetworkAvailable()) {
                DecisionEvent.sendDecisionResultEvent("yw_mediation");
            }
        }
        // Both paths then update DecisionPlan2's day reset, show count and ADX status, in that
        // order.
        DecisionPlan2.resetIfTargetDaysPassed();
        DecisionPlan2.countShow();
        DecisionPlan2.updateAdxStatus();
    }

    public static void reportAdShow(int type, boolean hasShow) {
        // The eCPM passed is 0.0, so a failed show records a zero eCPM entry, while a successful
        // one records nothing before the refresh.
        notifyAdShowResult(type, hasShow, 0.0);
    }

}
