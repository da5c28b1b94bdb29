/*
 * Reads the current plan set (decisionSetting) and the AI repository data (aiRepository) and
 * answers ad questions from them: which plan applies, which pid to use, whether ADX is forced, and
 * which game ad kind the plan selects. Both fields are public and are assigned outside this class.
 * For most questions overrideItem wins whenever it is present; otherwise the isCrIcon flag picks
 * primaryItem (true) or secondaryItem (false). It also keeps a rolling eCPM history per ad type in
 * MMKV, with type 1 under the interstitial key and type 2 under the reward key. Failures in most
 * lookups are reported and turned into empty strings or false.
 */
package app.decision.adx;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import cc.AiRepositoryItem;
import cc.DecisionInfo;
import cc.DecisionItem;

import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.interstitial.DecisionManager;

import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONArray;

/**
 * 决策配置数据辅助类。
 */
public abstract class DecisionDataHelper {
    // 当前决策信息。
    public static DecisionInfo decisionSetting;
    // 运营平台接口数据。
    public volatile static AiRepositoryItem aiRepository;

    /**
     * 获取比较方案。
     *
     * @return 比较方案
     */
    public static DecisionItem getComparePlan() {
        // The comparison plan is kept in tertiaryItem, which getActivePlan and getAnyPlan do not
        // return; hasComparePlan tests the same slot.
        return decisionSetting.tertiaryItem;
    }

    /**
     * 获取广告类型广告数据。
     *
     * @param isCrIcon 是否是crIcon
     * @return 广告数据
     */
    public static DecisionItem getActivePlan(boolean isCrIcon) {
        if (decisionSetting == null) return null;

        // overrideItem takes precedence over the isCrIcon choice, so callers passing true and
        // callers passing false get the same plan while it is set.
        if (decisionSetting.overrideItem != null) return decisionSetting.overrideItem;

        return isCrIcon ? decisionSetting.primaryItem : decisionSetting.secondaryItem;
    }

    /**
     * 获取可用的广告数据。
     *
     * @return 可用的广告数据
     */
    public static DecisionItem getAnyPlan() {
        if (decisionSetting == null) return null;

        if (decisionSetting.overrideItem != null) return decisionSetting.overrideItem;

        // The fallback order is override, then primary, then secondary; tertiaryItem is not
        // considered.
        if (decisionSetting.primaryItem != null) return decisionSetting.primaryItem;

        if (decisionSetting.secondaryItem != null) return decisionSetting.secondaryItem;

        return null;
    }

    /**
     * 获取配置名称。
     *
     * @param isCrIcon 是否是crIcon
     * @return 配置名称
     */
    public static String getDecisionName(boolean isCrIcon) {
        try {
            if (decisionSetting == null) return "";
            return decisionSetting.getDecisionName(isCrIcon);
        } catch (Exception e) {
            // A failure is reported and yields "", the same result as having no setting at all.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionDataHelper", "getDecisionName");
            PushUtils.trackPushResult("decision_error50", e.getMessage());
        }
        return "";
    }

    /**
     * 添加eCPM记录。
     *
     * @param type 广告类型
     * @param ecpm eCPM
     */
    public static void addEcpm(int type, double ecpm) {
        // Types other than 1 or 2 get an empty array from getEcpmArray, and the value appended
        // below is then not stored anywhere.
        JSONArray jsonArray = getEcpmArray(type);
        try {
            // This keeps the history capped: a list of 10 drops its oldest entry to become 9, and
            // the append below brings it back to 10, so each new value pushes out the oldest one.
            if (jsonArray.length() >= 10) {
                // 数组项超过，删除首个
                JSONArray newJsonArray = new JSONArray();
                for (int i = 1; i < jsonArray.length(); i++) {
                    newJsonArray.put(jsonArray.get(i));
                }
                jsonArray = newJsonArray;
            }

            jsonArray.put(ecpm);

            // The whole array is written back as one JSON string; the key must match the one
            // getEcpmArray reads for the same type.
            if (type == 1) {
                PrefsManager.getInstance().getMmkv()
                        .putString("key_ecpm_interstitial", jsonArray.toString());
            } else if (type == 2) {
                PrefsManager.getInstance().getMmkv()
                        .putString("key_ecpm_reward", jsonArray.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionDataHelper", "addEcpm");
            PushUtils.trackPushResult("decision_error58", e.getMessage());
        }
    }

    /**
     * 获取广告位pid。
     *
     * @param type      广告类型
     * @param isCrIcon 是否是crIcon
     * @return pid
     */
    public static String getPlacementPid(int type, boolean isCrIcon) {
        try {
            DecisionItem decisionItem = getActivePlan(isCrIcon);
            // dc为0时使用方案中的pid
            if (decisionItem != null && decisionItem.inverted == 0) {
                if (isCrIcon) {
                    return type == 1 ? decisionItem.pidChannel : decisionItem.pidPosition;
                } else {
                    return type == 1 ? decisionItem.pidGroup : decisionItem.pidSlot;
                }
            }

            // 内置数据使用aiRepository中的
            if (isCrIcon) {
                // With isCrIcon the pid comes from aiRepository instead; a null repository falls
                // through to "".
                if (aiRepository != null) {
                    return aiRepository.getPlacementPid(type);
                }
            } else {
                // Without isCrIcon the plan's pidGroup or pidSlot is still used, but only for
                // types 1 and 2; other types, or having no active plan, give "".
                if (decisionItem != null && type == 1) {
                    return decisionItem.pidGroup;
                } else if (decisionItem != null && type == 2) {
                    return decisionItem.pidSlot;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionDataHelper", "getPlacementPid");
            PushUtils.trackPushResult("decision_error82", e.getMessage());
        }
        return "";
    }

    /**
     * 获取保存的eCPM数组。
     *
     * @param type 广告类型
     * @return eCPM数组
     */
    public static JSONArray getEcpmArray(int type) {
        String ecpmStr = null;
        if (type == 1) {
            ecpmStr = PrefsManager.getInstance().getMmkv().getString("key_ecpm_interstitial", "");
        } else if (type == 2) {
            ecpmStr = PrefsManager.getInstance().getMmkv().getString("key_ecpm_reward", "");
        }

        JSONArray jsonArray = null;
        // An unknown type leaves ecpmStr null, and a missing key gives "". Unparsable text is
        // reported. In all of these cases an empty array is returned, so callers never receive
        // null.
        if (!TextUtils.isEmpty(ecpmStr)) {
            try {
                jsonArray = new JSONArray(ecpmStr);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionDataHelper", "getMaxEcpm");
                PushUtils.trackPushResult("decision_error59", e.getMessage());
            }
        }

        if (jsonArray == null) jsonArray = new JSONArray();

        return jsonArray;
    }

    /**
     * 获取AI运营配置是否有效。
     *
     * @return 广告配置是否有效
     */
    public static boolean isAiRepositoryReady() {
        // Both conditions are needed, so a repository that is present but whose isActive() is
        // false counts as not ready. DecisionMaxHelper checks this before deciding whether to drop
        // a pending show.
        return aiRepository != null && aiRepository.isActive();
    }

    /**
     * 判断比较方案是否存在。
     *
     * @return 比较方案是否存在
     */
    public static boolean hasComparePlan() {
        return decisionSetting != null && decisionSetting.tertiaryItem != null;
    }

    /**
     * 判断当前方案是否强制ADX。
     *
     * @param isCrIcon 是否是crIcon
     * @return 是否强制ADX
     */
    public static boolean isForceAdxEnabled(boolean isCrIcon) {
        if (decisionSetting == null) return false;

        if (decisionSetting.overrideItem != null) {
            // A weight of 1 on the chosen item means ADX is forced; any other value, or having no
            // chosen item, gives false. For example, an override with weight 1 gives true for both
            // isCrIcon values.
            return decisionSetting.overrideItem.weight == 1;
        }

        if (isCrIcon) {
            return decisionSetting.primaryItem != null
                    && decisionSetting.primaryItem.weight == 1;
        }

        return decisionSetting.secondaryItem != null
                && decisionSetting.secondaryItem.weight == 1;
    }

    /**
     * 判断当前方案是否为游戏奖励广告。
     *
     * @param isCrIcon 是否是crIcon
     * @return 是否为游戏奖励广告
     */
    public static boolean isGameRewardEnabled(boolean isCrIcon) {
        if (decisionSetting == null) return false;

        DecisionItem aiItem = getActivePlan(isCrIcon);
        // Priority 2 or 3 marks a game reward plan, and the active plan's answer is final whenever
        // an active plan exists.
        if (aiItem != null) return aiItem.priority == 2 || aiItem.priority == 3;

        if (isCrIcon) {
            return decisionSetting.primaryItem != null
                    && (decisionSetting.primaryItem.priority == 2
                    || decisionSetting.primaryItem.priority == 3);
        }

        return decisionSetting.secondaryItem != null
                && (decisionSetting.secondaryItem.priority == 2
                || decisionSetting.secondaryItem.priority == 3);
    }

    /**
     * 判断当前方案是否为游戏插屏广告。
     *
     * @param isCrIcon 是否是crIcon
     * @return 是否为游戏插屏广告
     */
    public static boolean isGameInterstitialEnabled(boolean isCrIcon) {
        if (decisionSetting == null) return false;

        DecisionItem activePlan = getActivePlan(isCrIcon);
        // Priority 1 marks a game interstitial. Because this is the same field that
        // isGameRewardEnabled checks for 2 or 3, a plan can be at most one of the two kinds.
        if (activePlan != null) return activePlan.priority == 1;

        if (isCrIcon) {
            return decisionSetting.primaryItem != null
                    && decisionSetting.primaryItem.priority == 1;
        }

        return decisionSetting.secondaryItem != null
                && decisionSetting.secondaryItem.priority == 1;
    }

    /**
     * 判断指定广告类型是否跳过MAX广告。
     *
     * @param type     广告类型
     * @param isCrIcon 是否是crIcon
     * @return 是否跳过MAX广告
     */
    public static boolean isMaxAdBreak(int type, boolean isCrIcon) {
        try {
            // DecisionManager.getDecisionData for this isCrIcon is consulted first. An item with
            // inverted == 0 decides alone by comparing its game field with type, so game 1 means a
            // break only for type 1.
            DecisionItem decisionItem = DecisionManager.getDecisionData(isCrIcon);

            // dc为0时使用方案中的广告类型
            if (decisionItem != null && decisionItem.inverted == 0)
                return decisionItem.game == type;

            // 内置数据使用aiRepository中的
            if (isCrIcon) {
                // Otherwise, isCrIcon callers break when aiRepository has a placement for the
                // type, and other callers fall back to the game field of the non-crIcon active
                // plan.
                return aiRepository != null && aiRepository.hasPlacement(type);
            }

            decisionItem = getActivePlan(false);
            return decisionItem != null && decisionItem.game == type;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionDataHelper", "isMaxAdBreak");
            PushUtils.trackPushResult("decision_error26", e.getMessage());
        }
        return false;
    }
}
