/*
 * Hands out an offline plan string once per enable. When either the in-memory flag or the
 * persisted key is set, the first call clears both and returns a random entry from
 * DecisionConfigData.configs, or a default string.
 */
package app.decision.adx;

import diagnostics2.ExceptionReporter;

import cc.DecisionConfigData;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Random;

import org.cocos2dx.javascript.model.push.PushUtils;

/**
 * 离线方案辅助类。
 */
public abstract class DecisionOfflineHelper {
    // 离线方案是否可用标志
    private static boolean offlineEnabled;

    /**
     * 获取离线数据。
     *
     * @return 离线数据
     */
    public static String getOfflineItemString() {
        if (!offlineEnabled && !PrefsManager.getInstance().getMmkv().getBoolean("key_decision_offline_enable7", false)) return null;

        // Both flags are cleared before the pick, so a pick that fails is not repeated on the next
        // call.
        disableOfflinePrefs();

        try {
            return calculatePlanInfo();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionOfflineHelper", "getOfflineItemString");
            PrefsManager.getInstance().getMmkv().putString("key_decision_offline_data7", "");
            PushUtils.trackPushResult("decision_error60", e.getMessage());
        }
        return null;
    }

    /**
     * 计算方案信息。
     *
     * @return 方案信息
     */
    private static String calculatePlanInfo() {
        try {
            Random random = new Random();
            // draw is uniform over 0..199. With 5 configs, draws 0 to 4 return configs[draw] and
            // the other 195 of 200 fall back to the default; entries beyond index 199 are never
            // picked.
            int draw = random.nextInt(200);
            if (draw < DecisionConfigData.configs.length) {
                return DecisionConfigData.configs[draw];
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionOfflineHelper", "calculatePlanInfo");
            PushUtils.trackPushResult("decision_error79", e.getMessage());
        }
        return "plan_local_default";
    }

    /**
     * 清除离线状态。
     */
    public static void clearOfflineState() {
        // 重置离线方案可用标志
        offlineEnabled = false;
        // Only the in-memory flag is reset here; the persisted key is left as it is before
        // DecisionManager.initOfflineData is called.
        ad.interstitial.DecisionManager.initOfflineData();
    }

    /**
     * 将离线方案设置为不可用。
     */
    public static void disableOfflinePrefs() {
        // 关闭离线方案，下次不再使用离线方案
        offlineEnabled = false;
        PrefsManager.getInstance().getMmkv().putBoolean("key_decision_offline_enable7", false);
    }
}
