/*
 * Lowers the floor price of reward and interstitial ad requests after consecutive load failures.
 * onAdLoadFailed raises a failure counter, while the revenue callbacks and onAdDisplayed only set
 * flags. Each call to getRewardCorridorUpdate or getInsertCorridorUpdate first uses those flags to
 * shrink the counter by a configured amount, then writes failFactor raised to the power (failures
 * / count) into adHandler.scaleFactor. Both ad kinds share one counter and one set of flags, so a
 * failure on one kind also lowers the factor for the other.
 */
package ad.corridor;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.base.BaseAdAdapter;
import app.ad.config.AECorridorUpdate;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ContinueFailCorridorUpdater extends BaseAdAdapter {
    private boolean isMaxAdShowed;
    private boolean isLoadSuccess;
    /**
     * Counts consecutive load failures. Only onAdLoadFailed raises it, and only resolveUpdate
     * lowers it, never below zero.
     */
    protected AtomicInteger continueFailCount = new AtomicInteger(0);
    private boolean excludeReloadOnFail;
    /**
     * Number of failures needed for each extra multiplication by the factor. The default is 1, and
     * a value of 0 or less turns scaling off.
     */
    private int continueFailCountWithConfig;
    /**
     * Amount removed from the failure count after a show or a display. The default of 0 leaves the
     * count untouched, so failures keep stacking across shows.
     */
    private int continueFailCountSub;
    private double failFactor;

    public ContinueFailCorridorUpdater(AECorridorUpdate aeCorridorUpdate) {
        super(aeCorridorUpdate);
        try {
            JSONObject cuLogic = aeCorridorUpdate.getCuLogic();
            if (cuLogic != null) {
                excludeReloadOnFail = cuLogic.optBoolean("is_continue_fail_exclude_reload");
                // These defaults apply only when cu_logic exists but lacks the key. If cu_logic is
                // null, the fields keep Java defaults: count is 0, so getFailFactorByCount always
                // leaves the factor at 1.0.
                continueFailCountWithConfig = cuLogic.optInt("count", 1);
                continueFailCountSub = cuLogic.optInt("continue_fail_count_sub", 0);
                failFactor = cuLogic.optDouble("fail_factor", 0.8);
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("corridorUpdate==> ")
                        .append("AECorridorUpdaterBy1005:")
                        .append(cuLogic);
            }

        } catch (Exception e) {
            // Any exception while reading the config is reported and swallowed, so the object is
            // still built with whichever fields were set before it.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1005", "<init>");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("corridorUpdate==> ")
                        .append("AECorridorUpdaterBy1005, ")
                        .append("error:")
                        .append(e.getMessage());
            }
        }
    }

    private AECorridorUpdate resolveUpdate() {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("corridorUpdate==> ")
                    .append("getAeCorridorUpdate, ")
                    .append("isMaxAdShowed=").append(isMaxAdShowed)
                    .append(", isLoadSuccess=").append(isLoadSuccess)
                    .append(", 连续load失败次数 mContinueFailCount=").append(continueFailCount.get())
                    .append(", mContinueFailCountSub=").append(continueFailCountSub)
                    .append(", adUnitId = ").append(adUnitId);
        }
        // Example: a count of 5 with a sub of 2 becomes 3, while a sub of 7 would give -2, which
        // is clamped to 0. Clearing both flags afterwards makes one show subtract only once,
        // however many resolves follow.
        if (isMaxAdShowed || isLoadSuccess) {    // 上次展示ecpm有刷新或load成功后，重新计算连续失败次数
            // 按配置消减连续失败次数，避免负数
            if (continueFailCount.get() > 0) {
                continueFailCount.addAndGet(-continueFailCountSub);
                if (continueFailCount.get() < 0) {
                    continueFailCount.set(0);
                }
            }
            // 重置展示状态
            isMaxAdShowed = false;
            isLoadSuccess = false;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("corridorUpdate==> ")
                        .append("上次展示ecpm有刷新或load成功后重新计算连续load失败次数 mContinueFailCount=").append(continueFailCount.get())
                        .append(", mContinueFailCountSub=").append(continueFailCountSub)
                        .append(", adUnitId = ").append(adUnitId);
            }

        }

        // clicked and price come from the base adapter; after a click they replace the configured
        // factor inside getFailFactorByCount.
        double getFailFactorBymContinueFailCount = getFailFactorByCount(continueFailCount.get(), clicked, price);

        // The same handler object is mutated and returned for both reward and interstitial
        // requests.
        adHandler.scaleFactor = getFailFactorBymContinueFailCount;
        return adHandler;
    }

    /**
     * Returns the neutral 1.0 unless the count, the configured group size and the factor are all
     * positive and the failures fill at least one group. Example: 5 failures, group size 2 and
     * factor 0.8 give floorDiv 2, so the result is 0.8^2 = 0.64. A factor above 1, such as a click
     * price of 1.2, raises the floor instead.
     */
    private double getFailFactorByCount(int iRetryAttempt, boolean clicked, double price) {
        double getFailFactorBymContinueFailCount = 1.0;
        try {
            double extraFailFactor = failFactor;
            // 如果上次有点击，叠乘以算法组吐出的系数
            if (clicked && price >= 0) {
                // A price of exactly 0 passes this check but then fails the positive-factor guard
                // below, so the result stays 1.0.
                extraFailFactor = price;
            }
            // 第n次失败，叠乘n次extra_fail_factor
            if (iRetryAttempt > 0 && continueFailCountWithConfig > 0 && extraFailFactor > 0) {
                int iRetryAttemptWithConfig = Math.floorDiv(iRetryAttempt, continueFailCountWithConfig);
                if (iRetryAttemptWithConfig > 0) {
                    getFailFactorBymContinueFailCount = Math.pow(extraFailFactor, iRetryAttemptWithConfig);
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("corridorUpdate==> ")
                        .append("getFailFactorBymContinueFailCount ")
                        .append("连续load失败次数 mContinueFailCount:").append(iRetryAttempt)
                        .append(", mContinueFailCountWithConfig:").append(continueFailCountWithConfig)
                        .append(", extraFailFactor:").append(extraFailFactor);
            }
        } catch (Exception e) {
            // The method returns whatever value was assigned before the exception, or 1.0 if none
            // was.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/updater/AECorridorUpdaterBy1005", "getFailFactorBymContinueFailCount");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("corridorUpdate==> ")
                        .append("getFailFactorBymContinueFailCount, ")
                        .append("error:")
                        .append(e.getMessage());
            }
        }
        return getFailFactorBymContinueFailCount;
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
        // Only marks the show; the counter is reduced lazily at the next resolveUpdate.
        isMaxAdShowed = true;
    }

    @Override
    public void onInsertEveryAdRevenue(WAdConfig adConfig) {
        super.onInsertEveryAdRevenue(adConfig);
        isMaxAdShowed = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int iRetryAttempt) {
        super.onAdLoadFailed(adUnitId, error, iRetryAttempt);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("corridorUpdate==> ")
                    .append("onAdLoadFailed, isLoadByRetryAttempt:")
                    .append(loaded)
                    .append(", load失败累加前次数 mContinueFailCount: ")
                    .append(continueFailCount.get())
                    .append(" ,iRetryAttempt:").append(iRetryAttempt);
        }
        isLoadSuccess = false;
        // With the exclusion on, a failure that arrives while loaded is set only clears that flag
        // and is not counted; later failures are counted. With it off, every failure counts and
        // also clears loaded.
        if (excludeReloadOnFail) {
            if (loaded) {
                loaded = false;
            } else {
                continueFailCount.incrementAndGet();
            }
        } else {
            continueFailCount.incrementAndGet();
            loaded = false;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("corridorUpdate==>  ")
                    .append("onAdLoadFailed  isLoadByRetryAttempt =")
                    .append(loaded)
                    .append(", load失败累加后的次数 mContinueFailCount=")
                    .append(continueFailCount.get())
                    .append(", adUnitId = ").append(adUnitId);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        super.onAdDisplayed(ad);
        // Sets the success flag, so the next resolveUpdate subtracts continueFailCountSub from the
        // failure count.
        isLoadSuccess = true;
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("corridorUpdate==>  ")
                    .append("onAdLoaded load成功, isLoadByRetryAttempt =")
                    .append(loaded)
                    .append(", load成功后连续load失败次数 mContinueFailCount=")
                    .append(continueFailCount.get())
                    .append(", adUnitId = ").append(adUnitId);

        }
    }
}
