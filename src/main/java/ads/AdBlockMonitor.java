/*
 * Gates interstitial and rewarded ad calls and reports each blocked call as an analytics event.
 * Each of the four check methods increments its own run counter, asks isAdAllowed for its ad type,
 * and on refusal increments its block counter and passes both totals to recordBlock. recordBlock
 * sends "s_ad_block_apm" through GlDataManager. recordShowState and checkStartUpTakeover stand
 * apart: one stores the last show time and state, the other emits a startup event for certain
 * user-way values.
 */
package ads;

import android.os.SystemClock;

import androidx.startup.StartUp2Trace;

import diagnostics2.ExceptionReporter;
import diagnostics2.FeatureFlags;

import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

import app.config2.RatioConfig;

public abstract class AdBlockMonitor {
    /**
     * One run/block counter pair per ad type and call path. Only this class changes them and
     * nothing resets them, so they are process-lifetime running totals.
     */
    private static volatile int rewardNotShowRunCount;
    private static volatile int rewardNotShowBlockCount;
    private static volatile int interNotShowRunCount;
    private static volatile int interNotShowBlockCount;
    private static volatile int rewardLoadRunCount;
    private static volatile int rewardLoadBlockCount;
    private static volatile int interLoadRunCount;
    private static volatile int interLoadBlockCount;
    private static volatile long lastShowTime;
    private static volatile int lastShowState;
    private static volatile float memoryPercent;

    // ==================== ⛔ APM：广告调用拦截检测 ====================

    public static boolean isInterstitialLoadBlocked() {
        // The run count goes up before the check, so every call is counted. The method returns
        // true when allowed and false when blocked; for example, allow, allow, block gives
        // recordBlock("isInterstitialLoad", 3, 1).
        interLoadRunCount++;
        if (!isAdAllowed("inter")) {
            interLoadBlockCount++;
            recordBlock("isInterstitialLoad", interLoadRunCount, interLoadBlockCount);
            return false;
        }
        return true;
    }

    /**
     * Same pattern as the load check, with a separate counter pair for the show path.
     */
    public static boolean isInterstitialNotShowBlocked() {
        interNotShowRunCount++;
        if (!isAdAllowed("inter")) {
            interNotShowBlockCount++;
            recordBlock("isInterstitialNotShow", interNotShowRunCount, interNotShowBlockCount);
            return false;
        }
        return true;
    }

    /**
     * Rewarded variant; it routes through the "reward" type, which isAdAllowed maps to the preload
     * flag.
     */
    public static boolean isRewardLoadBlocked() {
        rewardLoadRunCount++;
        if (!isAdAllowed("reward")) {
            rewardLoadBlockCount++;
            recordBlock("isRewardLoad", rewardLoadRunCount, rewardLoadBlockCount);
            return false;
        }
        return true;
    }

    public static boolean isRewardNotShowBlocked() {
        rewardNotShowRunCount++;
        if (!isAdAllowed("reward")) {
            rewardNotShowBlockCount++;
            recordBlock("isRewardNotShow", rewardNotShowRunCount, rewardNotShowBlockCount);
            return false;
        }
        return true;
    }

    /**
     * 游戏外始终允许；游戏中按广告类型读取对应开关。
     */
    public static boolean isAdAllowed(String type) {
        // Only the exact string "inter" selects the report flag. Every other type, "reward"
        // included, falls through to the preload flag.
        if (!FeatureFlags.isGameActive()) return true;
        if (StringUtils.isEqual("inter", type)) {
            return FeatureFlags.isReportEnabled();
        }
        return FeatureFlags.isPreloadEnabled();
    }

    public static void recordBlock(String adType, int runCount, int blockedCount) {
        // Throwable is caught so a failing payload or tracker never reaches the ad call site; the
        // error is reported and printed instead.
        try {
            JSONObject data = new JSONObject();
            data.put("block_type", adType);
            data.put("run_count", runCount);
            data.put("block_count", blockedCount);
            data.put("memory_rate", RatioConfig.threshold);
            data.put("memory_percent", memoryPercent);
            GlDataManager.thinking.eventTracking("s_ad_block_apm", data);
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/opt/AdManager", "recordBlock");
            e.printStackTrace();
        }
    }

    // ==================== 📈 APM：记录广告展示状态 ====================

    public static void recordShowState(int state) {
        // elapsedRealtime is monotonic since boot, so stored times are unaffected by wall-clock
        // changes.
        lastShowTime = SystemClock.elapsedRealtime();
        lastShowState = state;
    }

    // ==================== 📈 优化：启动拦截兜底检测 ====================

    public static void checkStartUpTakeover() {
        // Only these three s_optimize_userwaynum values run the takeover check.
        if (AppActivity.s_optimize_userwaynum.equals("line8") ||
                AppActivity.s_optimize_userwaynum.equals("lowos6") ||
                AppActivity.s_optimize_userwaynum.equals("lowram")) {
            new StringBuilder().append("opt----StartUp2Trace.isTakeover---").append(StartUp2Trace.isTakeover("com/applovin/sdk/AppLovinInitProvider.onCreate()Z"));
            // A catch event with fixed stage, message and code fields is sent only when
            // StartUp2Trace reports this provider's onCreate as not taken over.
            if (!StartUp2Trace.isTakeover("com/applovin/sdk/AppLovinInitProvider.onCreate()Z")) {
                JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                jsonBuilder2.putString("s_stage", "opt_offline");
                jsonBuilder2.putString("s_catch_msg", "4322");
                jsonBuilder2.putString("s_catch_code", "5280");
                GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
            }
        }

    }
}
