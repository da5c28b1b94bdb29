/*
 * Lowers the floor of reward and interstitial requests after consecutive load failures, with the
 * factor and the failure grouping chosen by how many ads have been shown so far. Revenue callbacks
 * raise a show counter and set adShown, and onAdLoadFailed increments the base retryCount. Both
 * getters call resolveUpdate, which resets retryCount to 0 once after a show, applies any
 * overrides for the current show count, and writes the computed factor into adHandler.scaleFactor.
 * The show counter is never reset, so the override range only moves forward.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.max.helper.RangeParser;
import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class StackingCorridorUpdater extends BaseAdAdapter {
    private boolean adShown;
    /**
     * Total shows seen by this instance across both ad kinds; it is the lookup key into
     * configByShowCount.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);
    private boolean excludeReloadOnFail;
    private int showIntervalCount;
    private double failFactor;
    /**
     * Optional ranges keyed by show count, whose entries may override count, fail_factor and
     * is_continue_fail_exclude_reload. It stays null when config_by_show_count is absent.
     */
    private RangeParser configByShowCount;

    public StackingCorridorUpdater(AECorridorUpdate aeCorridorUpdate) {
        super(aeCorridorUpdate);

        JSONObject cuLogic = aeCorridorUpdate.getCuLogic();
        if (cuLogic != null) {
            excludeReloadOnFail = cuLogic.optBoolean("is_continue_fail_exclude_reload");
            // If cu_logic is null, showIntervalCount stays 0, so no scaling happens unless a
            // show-count entry supplies a positive count.
            showIntervalCount = cuLogic.optInt("count", 1);
            failFactor = cuLogic.optDouble("fail_factor", 1.0);
            JSONObject jsonObject = cuLogic.optJSONObject("config_by_show_count");
            if (jsonObject != null) {
                configByShowCount = new RangeParser();
                configByShowCount.parseRangeData("\uD83D\uDD04 cu_1003", jsonObject);
            }
        }
    }

    private AECorridorUpdate resolveUpdate() {
        if (adShown) {
            retryCount = 0;
            adShown = false;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(adUnitId).append("【底价更新】 广告有展示，重置连续失败次数，continueFailNum: ")
                        .append(retryCount);
            }
        }
        int count = showIntervalCount;
        double failFactorValue = failFactor;
        if (configByShowCount != null) {
            // Each override applies only when its key is present. Example: with showCount 3 and a
            // matching entry holding only count 2, that count replaces the base one while the base
            // fail_factor stays.
            JSONObject showCountConfig = configByShowCount.getJsonByValue(showCount.get());
            if (showCountConfig != null) {
                if (showCountConfig.has("count")) {
                    count = showCountConfig.optInt("count");
                }
                if (showCountConfig.has("fail_factor")) {
                    failFactorValue = showCountConfig.optDouble("fail_factor");
                }
            }
        }
        double scaleFactor = getStackingFailFactor(failFactorValue, count);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(adUnitId)
                    .append("【底价更新】 当前显示次数:").append(showCount.get())
                    .append(", 间隔次数：").append(count)
                    .append(", 叠乘系数：").append(failFactorValue)
                    .append(", 连续失败次数：").append(retryCount);
        }
        // getStackingFailFactor returns 0 to mean no scaling, so any non-positive result is mapped
        // to the neutral 1.0.
        if (scaleFactor > 0) {
            adHandler.scaleFactor = scaleFactor;
        } else {
            adHandler.scaleFactor = 1.0;
        }
        return adHandler;
    }

    /**
     * Example: 5 retries, group size 2 and factor 0.9 give floorDiv 2, so the result is 0.9^2 =
     * 0.81. After a click, a price of 0 or more replaces the factor, and an exception yields 0.
     */
    private double getStackingFailFactor(double failFactor, int countByFileFactor) {
        double stackingFailFactor = 0;
        try {
            double extraFailFactor = failFactor;
            if (clicked && this.price >= 0) {
                extraFailFactor = this.price;
            }
            if (retryCount > 0 && countByFileFactor > 0 && extraFailFactor > 0) {
                int countWithNFileFactor = Math.floorDiv(retryCount, countByFileFactor);
                if (countWithNFileFactor > 0) {
                    stackingFailFactor = Math.pow(extraFailFactor, countWithNFileFactor);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1003", "getStackingFailFactor");
        }
        return stackingFailFactor;
    }

    @Override
    public AECorridorUpdate getRewardCorridorUpdate() {
        return resolveUpdate();
    }

    @Override
    public AECorridorUpdate getInsertCorridorUpdate() {
        return resolveUpdate();
    }

    @Override
    public void onRewardEveryAdRevenue(WAdConfig adConfig) {
        super.onRewardEveryAdRevenue(adConfig);
        adShown = true;
        showCount.incrementAndGet();
    }

    @Override
    public void onInsertEveryAdRevenue(WAdConfig adConfig) {
        super.onInsertEveryAdRevenue(adConfig);
        adShown = true;
        showCount.incrementAndGet();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append(adUnitId)
                    .append("【底价更新】onAdLoadFailed, isLoadByRetryAttempt: ")
                    .append(loaded)
                    .append(" ,continueFailNum: ")
                    .append(retryCount)
                    .append(" ,iRetryAttempt: ")
                    .append(iRetryAttempt);
        }
        // A local copy is used, so a per-show-count override affects only this failure and leaves
        // the configured default unchanged.
        boolean excludeReloadOnFail = this.excludeReloadOnFail;
        if (configByShowCount != null) {
            JSONObject showCountConfig = configByShowCount.getJsonByValue(showCount.get());
            if (showCountConfig != null && showCountConfig.has("is_continue_fail_exclude_reload")) {
                excludeReloadOnFail = showCountConfig.optBoolean("is_continue_fail_exclude_reload");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(adUnitId).append("【底价更新】 当前显示次数:")
                            .append(showCount).append(", ").append(excludeReloadOnFail ? "不" : "")
                            .append("包含重试次数。");
                }
            }
        }
        // When the exclusion is on and loaded is set, the failure only clears the flag; otherwise
        // retryCount grows.
        if (excludeReloadOnFail && loaded) {
            loaded = false;
        } else {
            retryCount++;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        // Clears loaded, so the next failure after a display is counted unless loaded is set again
        // before it.
        loaded = false;
    }
}
