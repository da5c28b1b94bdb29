/*
 * Computes floor prices for interstitial and reward ad units from stored eCPM history and hands
 * them to a FloorPriceCallback. Each public method reads two values from VSPUtils: the last load
 * eCPM, and the last show eCPM since a threshold. It multiplies by a per-unit factor from
 * ExtraCorridorHelper, then by a retry factor raised to the number of consecutive failures. A
 * positive result is set, zero clears the floor, and a negative result fires nothing. Exceptions
 * are reported to ExceptionReporter and swallowed.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceFactorHelper {


    /**
     * Multiplies floorPrice by the retry factor to the power continueFailNum. For example, factor
     * 0.9 and 2 failures give 0.81, turning a 1.0 floor into 0.81. With no failures, or a price
     * that is not positive, the input comes back unchanged. If an exception is thrown, it is
     * reported and the price as computed so far is returned.
     */
    private static double applyFailPowFactor(String adUnitId, double floorPrice, int continueFailNum, double defFactor) {
        if (continueFailNum > 0 && floorPrice > 0) {
            try {
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, defFactor);
                double ecpmPowFactor = Math.pow(floorPriceFactor, continueFailNum);
                // A power of zero or less is skipped rather than applied; this happens with factor
                // 0, or with a negative factor and an odd count. The guard keeps a positive floor
                // from being zeroed or having its sign flipped.
                if (ecpmPowFactor > 0) {
                    floorPrice *= ecpmPowFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(" 失败需要额外 * ").append(floorPriceFactor).append("的").append(continueFailNum)
                            .append("次幂，系数：").append(ecpmPowFactor);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business85016Helper", "getPowFactorFloorPrice");
            }
        }
        return floorPrice;
    }

    /**
     * defFactor, defFactor2 and defFactor3 are the fallbacks for, in order, the no-show factor,
     * the with-show factor and the retry factor. The VSPUtils threshold value is passed as a
     * string to choose which recent shows count toward lastShowEcpm.
     */
    public static void applyInsertPriceCorridors(String sceneId, String adUnitId, int continueFailNum, double defFactor, double defFactor2, double defFactor3, FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice = 0;
            double floorPriceFactor = 0;
            // A positive show eCPM switches to factor2 applied to the larger of the load and show
            // eCPMs: load 1.2, show 1.5 and factor2 0.9 give 1.35. Otherwise only the load eCPM is
            // scaled, by the plain factor.
            if (lastShowEcpm > 0) {
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, defFactor2);
                floorPrice = Math.max(adunit2LoadEcpm, lastShowEcpm) * floorPriceFactor;
            } else {
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defFactor);
                floorPrice = adunit2LoadEcpm * floorPriceFactor;
            }
            // The failure penalty runs after the base factor, so it scales the finished base
            // floor.
            floorPrice = applyFailPowFactor(adUnitId, floorPrice, continueFailNum, defFactor3);
            // There is no branch for a negative price, so it leaves the current floor untouched; a
            // NaN price likewise matches neither branch.
            if (callback != null) {
                if (floorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                                .append(", floorPriceFactor: ").append(floorPriceFactor).append(", continueFailNum: ").append(continueFailNum)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business85016Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * Reward counterpart of applyInsertPriceCorridors: same factor selection, failure scaling and
     * callback split. It reads the reward eCPM history and logs the C group instead of the B
     * group.
     */
    public static void applyRewardPriceCorridors(String sceneId, String adUnitId, int continueFailNum, double defFactor, double defFactor2, double defFactor3, FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice = 0;
            double floorPriceFactor = 0;
            if (lastShowEcpm > 0) {
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, defFactor2);
                floorPrice = Math.max(adunit2LoadEcpm, lastShowEcpm) * floorPriceFactor;
            } else {
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defFactor);
                floorPrice = adunit2LoadEcpm * floorPriceFactor;
            }
            floorPrice = applyFailPowFactor(adUnitId, floorPrice, continueFailNum, defFactor3);
            if (callback != null) {
                if (floorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                                .append(", floorPriceFactor: ").append(floorPriceFactor).append(", continueFailNum: ").append(continueFailNum)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business85016Helper", "setRewardPriceCorridors");
        }
    }
}
