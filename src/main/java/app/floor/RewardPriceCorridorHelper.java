/*
 * Computes a floor price for a reward ad unit and passes it to a FloorPriceCallback. Both methods
 * take an eCPM value and a floor factor from helper lookups and multiply them, then multiply again
 * by FailFactorHelper's fail factor when that is positive. They call onPriceSet with the result,
 * or onPriceCleared when the eCPM or the factor is exactly zero. They differ when the
 * threshold-scoped last-show eCPM is not positive: one falls back to another stored eCPM and
 * factor, the other makes no callback. Exceptions are reported and swallowed.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class RewardPriceCorridorHelper {
    public static void setRewardPriceCorridorFromExtra(String tag, String adUnitId, int continueFailNum, int defCount, double floorPriceFactor, double extraFactor, FloorPriceCallback callback) {
        try {
            double lastEcpm;
            double factor;
            // When this value is positive, its factor comes from getFloorFactor2 with extraFactor;
            // otherwise both the eCPM and the factor are replaced, using getRewardEcpmLast and
            // getFloorFactor with floorPriceFactor.
            lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, extraFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridorsByAdUnitId1==> lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(factor);
                }
            } else {
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorPriceFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridorsByAdUnitId1==> rewardLoadEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(factor);
                }
            }
            if (callback != null) {
                if (lastEcpm > 0 && factor > 0) {
                    double corridorFloorPriceBySecond3 = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                    // Example: eCPM 10.0, factor 0.8 and fail factor 0.5 give 4.0; a fail factor
                    // of 0 or below is left out, giving 8.0.
                    double finalSecondFactor = corridorFloorPriceBySecond3 > 0 ? lastEcpm * factor * corridorFloorPriceBySecond3 : lastEcpm * factor;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridorsByAdUnitId1==> 设置地板价 corridorFloorPrice = ").append(finalSecondFactor).append(", defCount = ").append(defCount).append(", continueFailNum = ").append(continueFailNum).append(", failFactor = ").append(corridorFloorPriceBySecond3);
                    }
                    callback.onPriceSet(0, finalSecondFactor);
                } else if (lastEcpm == 0 || factor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business93005Helper", "setRewardPriceCorridorsByAdUnitId1");
        }
    }

    /**
     * Uses only the threshold-scoped last-show eCPM with getFloorFactor; without a positive value
     * both are forced to -1, which skips the set and clear branches, so the callback is not
     * invoked.
     */
    public static void setRewardPriceCorridorFromSession(String tag, String adUnitId, int continueFailNum, int defCount, double floorPriceFactor, FloorPriceCallback callback) {
        try {
            double lastEcpm;
            double factor;
            lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorPriceFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridorsByAdUnitId3==> lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(factor);
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridorsByAdUnitId3==> 当次session没有展示广告，lastEcpm = ").append(lastEcpm);
                }
                lastEcpm = -1;
                factor = -1;
            }
            if (callback != null) {
                if (lastEcpm > 0 && factor > 0) {
                    double corridorFloorPriceBySecond3 = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                    double finalSecondFactor = corridorFloorPriceBySecond3 > 0 ? lastEcpm * factor * corridorFloorPriceBySecond3 : lastEcpm * factor;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridorsByAdUnitId3==> 设置地板价 corridorFloorPrice = ").append(finalSecondFactor).append(", defCount = ").append(defCount).append(", continueFailNum = ").append(continueFailNum).append(", failFactor = ").append(corridorFloorPriceBySecond3);
                    }
                    callback.onPriceSet(0, finalSecondFactor);
                } else if (lastEcpm == 0 || factor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business93005Helper", "setRewardPriceCorridorsByAdUnitId3");
        }
    }
}
