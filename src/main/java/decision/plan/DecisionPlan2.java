/*
 * Decides whether the next ad slot goes to ADX using the plan from DecisionDataHelper.getAnyPlan
 * and persisted counters kept over a period of planInterval days. countShow and countAdxShow add
 * to the counters. resetIfTargetDaysPassed starts a period or zeroes it. updateAdxStatus
 * recomputes the flag that isAdxReady reads. The counters and the flag are left alone when there
 * is no decision info, no plan, an inverted plan or a compare-only plan. The period reset checks
 * only the last two.
 */
package decision.plan;

import cc.DecisionItem;

import ad.interstitial.DecisionManager;
import ad.interstitial.DecisionUtils;

import app.decision.adx.DecisionDataHelper;

import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.model.push.PushUtils;

public abstract class DecisionPlan2 {

    /**
     * volatile so a value set by updateAdxStatus on one thread is seen by isAdxReady on another.
     * It is false until the first update.
     */
    private volatile static boolean adxReady;

    public static void countAdxShow() {
        if (DecisionManager.getDecisionInfo() == null) return;
        DecisionItem anyPlan = DecisionDataHelper.getAnyPlan();
        if (anyPlan == null || anyPlan.inverted == 1 || anyPlan.isCompareOnly()) return;
        // This period-wide ADX count is separate from DecisionPlan1's daily count, and both are
        // checked in updateAdxStatus.
        int adxShowNum = PrefsManager.getInstance().getMmkv().getInt("key_plan2_show_adx_count", 0);
        adxShowNum++;
        PrefsManager.getInstance().getMmkv().putInt("key_plan2_show_adx_count", adxShowNum);
    }

    public static void countShow() {
        if (DecisionManager.getDecisionInfo() == null) return;
        DecisionItem anyPlan = DecisionDataHelper.getAnyPlan();
        if (anyPlan == null || anyPlan.inverted == 1 || anyPlan.isCompareOnly()) return;
        // Total shows in the current period. updateAdxStatus uses this count for the ratio rule.
        int showNum = PrefsManager.getInstance().getMmkv().getInt("key_plan2_show_count", 0);
        showNum++;
        PrefsManager.getInstance().getMmkv().putInt("key_plan2_show_count", showNum);
    }

    public static void resetCounters(DecisionItem anyPlan) {
        // Zeroing the start time means the next resetIfTargetDaysPassed call begins a new period
        // from that moment.
        PrefsManager.getInstance().getMmkv().putLong("key_plan2_first_time", 0L);
        PrefsManager.getInstance().getMmkv().putLong("key_plan2_show_count", 0L);
        PrefsManager.getInstance().getMmkv().putLong("key_plan2_show_adx_count", 0L);
    }

    public static boolean isAdxReady() {
        return adxReady;
    }

    public static boolean isAfterTargetDays(long time, int targetDays) {
        boolean result = false;
        try {
            // The deadline is the start time moved forward by targetDays days with zero extra
            // hours and minutes. It returns false if computing it throws.
            long moveTime = DecisionUtils.computeUtcTimeOffset(targetDays, 0, 0, time);
            long now = System.currentTimeMillis();
            result = now >= moveTime;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/plan/DecisionPlan2", "isAfterTargetDays");
            PushUtils.trackPushResult("decision_error70", e.getMessage());
        }
        return result;
    }

    public static void updateAdxStatus() {
        try {
            if (DecisionManager.getDecisionInfo() == null){
                adxReady = false;
                return;
            }
            DecisionItem anyPlan = DecisionDataHelper.getAnyPlan();
            if (anyPlan == null || anyPlan.inverted == 1 || anyPlan.isCompareOnly()){
                adxReady = false;
                return;
            }
            // The rules are checked in order, and the first stop rule that applies leaves the flag
            // false: the daily ADX count against planCount, then the period ADX count against
            // planLimit, then the ratio.
            int defaultShowNum = PrefsManager.getInstance().getMmkv().getInt("key_plan2_show_count", 0);
            //停用规则
            int adxNum = DecisionPlan1.getAdxShowNum();
            // planCount caps ADX shows per UTC day, using DecisionPlan1's count.
            if (adxNum >= anyPlan.planCount) {
                adxReady = false;
                return;
            }
            //额外停用规则
            int adxShowNum = PrefsManager.getInstance().getMmkv().getInt("key_plan2_show_adx_count", 0);
            // planLimit caps ADX shows over the whole period.
            if (adxShowNum >= anyPlan.planLimit){
                adxReady = false;
                return;
            }

            //默认×adx累加显示比例
            if (defaultShowNum % (anyPlan.planType + 1) == 0) {
                adxReady = true;
                return;
            }
            adxReady = false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/plan/DecisionPlan2", "updateAdxStatus");
            PushUtils.trackPushResult("decision_error71", e.getMessage());
            // Any failure leaves the flag false, so no ADX slot is offered on error.
            adxReady = false;
        }
    }

    /**
     * The first call stores now as the period start. Once planInterval days have passed, the counters and
     * start are zeroed, so the following call starts a new period from that moment.
     */
    public static synchronized void resetIfTargetDaysPassed() {
        try {
            DecisionItem anyPlan = DecisionDataHelper.getAnyPlan();
            // Unlike the other methods, this one does not check decision info or inverted, so
            // periods still roll over for an inverted plan.
            if (anyPlan == null || anyPlan.isCompareOnly()) return;
            long firstUTCTime = PrefsManager.getInstance().getMmkv().getLong("key_plan2_first_time", 0L);
            if (firstUTCTime == 0L) {
                long now = System.currentTimeMillis();
                firstUTCTime = now;
                PrefsManager.getInstance().getMmkv().putLong("key_plan2_first_time", firstUTCTime);
            }
            boolean isAfterTargetDays = isAfterTargetDays(firstUTCTime, anyPlan.planInterval);
            if (isAfterTargetDays) {
                resetCounters(anyPlan);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/plan/DecisionPlan2", "calculateWatchNum");
            PushUtils.trackPushResult("decision_error62", e.getMessage());
        }
    }
}
