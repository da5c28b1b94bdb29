/*
 * Derives two floor adjustments from load outcomes: a multiplier that shrinks the floor as
 * consecutive fill failures pile up, and an additive offset that grows it after runs of successful
 * displays. The failure and display callbacks keep the two counters opposed: a failure zeroes the
 * success run, and a display zeroes the failure run. Revenue callbacks only flag the failure run
 * for reset. Both get…CorridorUpdate calls share computeFloorFactor, which applies a pending reset
 * and then writes offsetValue and scaleFactor into the shared handler.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 连续填充失败时按 fail_factor 下调底价系数，
 * 连续填充成功时按 floor_factor_add 上调底价
 */
public class AECorridorUpdaterBy1002 extends BaseAdAdapter {
    /**
     * Number of successful displays needed for each step of floor_factor_add.
     */
    private int continueSuccessCount;
    private double floorFactorAdd;
    private boolean resetPending;
    /**
     * Number of failures needed for each extra power of fail_factor; with the default of 1, each
     * failure multiplies in one more factor.
     */
    private int continueFailCount;
    private double failFactor;
    private boolean continueFailExcludeReload;
    private boolean continueSuccessExcludeReload;
    /**
     * Displays since the last load failure: the display callback increments it and onAdLoadFailed
     * zeroes it.
     */
    private int continueSuccessNum;

    public AECorridorUpdaterBy1002(AECorridorUpdate adHandler) {
        super(adHandler);
        AECorridorUpdate corridorUpdate = adHandler;
        JSONObject cuLogic = corridorUpdate.getCuLogic();
        if (cuLogic != null) {
            continueFailExcludeReload = cuLogic.optBoolean("is_continue_fail_exclude_reload");
            continueSuccessExcludeReload = cuLogic.optBoolean("is_continue_success_exclude_reload");
            // Without a cuLogic object every field keeps its Java zero value, not these defaults.
            // Both adjustments then stay off: floorFactorAdd of 0 adds nothing, and
            // continueFailCount of 0 leaves the scale at 1.
            continueSuccessCount = cuLogic.optInt("continue_success_count", 3);
            continueFailCount = cuLogic.optInt("continue_fail_count", 1);
            floorFactorAdd = cuLogic.optDouble("floor_factor_add", 0);
            failFactor = cuLogic.optDouble("fail_factor", 0.8);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】AECorridorUpdaterBy1002:").append(cuLogic);
        }
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        return computeFloorFactor();
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adConfig) {
        super.onRewardEveryAdRevenue(adConfig);
        resetPending = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError onAdLoadFailed, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, onAdLoadFailed, iRetryAttempt);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】onAdLoadFailed, isLoadByRetryAttempt:").append(loaded).append(" ,continueFailNum").append(retryCount).append(" ,iRetryAttempt:").append(iRetryAttempt);
        }
        // With exclusion on, a failure while loaded is true only clears the flag; otherwise each
        // failure lengthens the run.
        if (continueFailExcludeReload) {
            if (loaded) {
                loaded = false;
            } else {
                retryCount++; //加载失败
            }
        } else {
            retryCount++; //加载失败
            loaded = false;
        }
        // Any failure breaks the success run, whether or not it was counted toward the failure
        // run.
        continueSuccessNum = 0;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】】 onAdLoadFailed  isLoadByRetryAttempt =").append(loaded).append(",continueFailNum=").append(retryCount).append(",continueSuccessNum=").append(continueSuccessNum).append(", aunitId = ").append(adUnitId);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        super.onAdDisplayed(maxAd);
        if (continueSuccessExcludeReload) {
            if (loaded) {
                loaded = false;
            } else {
                continueSuccessNum++; //加载成功
            }
        } else {
            loaded = false;
            continueSuccessNum++; //加载成功
        }
        // A display ends the failure run whatever the exclusion flag says.
        retryCount = 0;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【底价更新】】 onAdLoaded  isLoadByRetryAttempt =").append(loaded).append(",continueFailNum=").append(retryCount).append(",continueSuccessNum=").append(continueSuccessNum).append(", aunitId = ").append(adUnitId);
        }
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        return computeFloorFactor();
    }

    @Override
    public void onInsertEveryAdRevenue(WAdConfig adConfig) {
        super.onInsertEveryAdRevenue(adConfig);
        resetPending = true;
    }

    /**
     * 计算底价系数与底价上调值
     */
    private AECorridorUpdate computeFloorFactor() {

        if (resetPending) {
            retryCount = 0;
            resetPending = false;
        }

        //连续填充失败，底价回调
        double failFactorAdd = 1;
        // Only a non-zero failure run can lower the floor; a helper result of 0 leaves the scale
        // at 1.
        if (retryCount > 0) {
            double failFactor = getFailFactorByContinueFailNum(retryCount, clicked, price);
            if (failFactor > 0) {
                failFactorAdd = failFactor;
            }
        }
        //连续填充成功，底价上调
        double successFactorAdd = 0;
        if (continueSuccessNum > 0 && continueSuccessCount > 0) {
            // Example: with continue_success_count 3 and floor_factor_add 0.05, five displays give
            // shiftCount 1 and an offset of 0.05, and six displays give 0.1.
            int shiftCount = Math.floorDiv(continueSuccessNum, continueSuccessCount);
            if (shiftCount > 0) {
                //每 continue_success_count 次连续填充成功，上调 floor_factor_add
                successFactorAdd = floorFactorAdd * shiftCount;
            }
        }
        // Both fields are overwritten on every call, so nothing from an earlier call carries over.
        adHandler.offsetValue = successFactorAdd;
        adHandler.scaleFactor = failFactorAdd;
        return adHandler;
    }

    /**
     * 连续失败获取底价调整的系数，无需调整时返回0
     */
    private double getFailFactorByContinueFailNum(int num, boolean isLoadByRetryAttempt, double price) {
        double factor = 0;
        try {
            double fail_factor = this.failFactor;
            // computeFloorFactor passes clicked here. When it is true and price is 0 or more,
            // price replaces the configured fail_factor as the base. A price of 0 then fails the
            // fail_factor > 0 check and yields 0.
            if (isLoadByRetryAttempt) {
                if (price >= 0) {
                    fail_factor = price;
                }
            }
            if (num > 0 && continueFailCount > 0 && fail_factor > 0) {
                // Example: fail_factor 0.8 and continueFailCount 2 with five failures give
                // fail_count 2 and a factor of 0.8² = 0.64.
                int fail_count = Math.floorDiv(num, continueFailCount);
                if (fail_count > 0) {
                    factor = Math.pow(fail_factor, fail_count);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1002","getFailFactorByContinueFailNum");
        }
        return factor;
    }
}
