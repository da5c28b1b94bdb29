/*
 * Computes ad floor prices for interstitial and rewarded units and hands them to a
 * FloorPriceCallback. The two dictionary setters forward straight to FloorPriceHelper13. The two
 * last-eCPM setters scale the last eCPM by a factor from ExtraMultiScopeHelper, pass the result
 * through FloorPriceHelper13.applyRetryPowFactor, and then call back. The factor depends on
 * whether a threshold switch is on and whether the eCPM reaches the threshold. Every setter
 * reports exceptions to ExceptionReporter and swallows them, so a failure reaches the caller only
 * as a missing callback.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import diagnostics2.ExceptionReporter;

import app.extra.ExtraEcpmThresholdHelper;

/**
 * 用于设置地板价的类
 */
public abstract class CorridorPriceSetter {

    /**
     * Delegates unchanged to FloorPriceHelper13.getFloorPriceFactor.
     */
    public static double getPriceFactorBy77043(String unitId, double value) {
        return FloorPriceHelper13.getFloorPriceFactor(unitId, value);
    }

    /**
     * Forwards to FloorPriceHelper13.setInterDictPriceCorridors3, which decides whether and how
     * the callback fires; any exception from it is reported and swallowed here.
     */
    public static void setInterDictPriceCorridorsBy77043(final String fullScreenType, final double needMultiper, FloorPriceCallback floorPriceCallback) {
        try {
            FloorPriceHelper13.setInterDictPriceCorridors3(fullScreenType, needMultiper, floorPriceCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77043Helper", "setInterDictPriceCorridorsBy77043");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("setInterDictPriceCorridorsBy77043 error: ").append(e);
        }
    }

    /**
     * Sets an interstitial floor as factor * lastEcpm. The factor comes from
     * getFloorFactor(unitId, failRate) when the threshold switch is off or lastEcpm reaches the
     * threshold, and from getFloorFactor2(unitId, needMultiper) below it. For example, with the
     * switch on, a threshold of 5, lastEcpm 8 and a factor of 0.9, price is 7.2 before the retry
     * adjustment.
     */
    public static void setInterLastEcpmPriceCorridorsBy77043(final String unitId, double lastEcpm, boolean isLoadByCloseAutoLoad,
                         int continuousFailCount, double failRate, double needMultiper, FloorPriceCallback floorPriceCallback) {
        // A zero, negative or NaN lastEcpm does nothing at all: no factor is read and the callback
        // is not called.
        if (lastEcpm > 0) {
            try {
                double price;

                if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                    double ecpmThresHold = EcpmThresholdHelper.getInterEcpmThreshold(-1);
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("inter adUnitId: ").append(unitId)
                                .append(" ecpmThresHold: ").append(ecpmThresHold)
                                .append(",lastEcpm : ").append(lastEcpm);
                    // The comparison is inclusive, so a lastEcpm equal to the threshold takes the
                    // failRate branch, not the needMultiper one.
                    if (lastEcpm >= ecpmThresHold) {
                        double factor = ExtraMultiScopeHelper.getFloorFactor(unitId, failRate);

                        double v = factor * lastEcpm;
                        price = v;
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("inter adUnitId: ").append(unitId)
                                    .append(" ecpm 大于阈值 and 需要 * 系数 : ").append(factor)
                                    .append(", 兜底系数: ").append(failRate);
                    } else {
                        double factor = ExtraMultiScopeHelper.getFloorFactor2(unitId, needMultiper);

                        double v = lastEcpm * factor;
                        price = v;
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("inter adUnitId: ").append(unitId)
                                    .append(" ecpm 小于阈值 and 需要 * 系数 : ").append(factor)
                                    .append(",兜底系数：").append(needMultiper);
                    }
                } else {
                    // With the switch off the threshold is never read, and the factor comes from
                    // the same source as in the above-threshold case.
                    double factor = ExtraMultiScopeHelper.getFloorFactor(unitId, failRate);

                    double v = factor * lastEcpm;
                    price = v;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("inter adUnitId: ").append(unitId)
                                .append(" ecpm 阈值开关关 需要 * 系数 : ").append(factor)
                                .append(", 兜底系数: ").append(failRate);
                }

                // The callback decision rests on this adjusted value, not on price itself;
                // continuousFailCount and isLoadByCloseAutoLoad only affect the outcome through
                // this call.
                double factorPrice = FloorPriceHelper13.applyRetryPowFactor(unitId, price, isLoadByCloseAutoLoad, continuousFailCount);
                // With a null callback the price is still computed but then discarded.
                if (floorPriceCallback != null) {
                    // A positive value is set with 0 as the first argument and exactly zero clears
                    // the floor. A negative result, or NaN, which fails both tests, leaves the
                    // callback uncalled.
                    if (factorPrice > 0) {
                        floorPriceCallback.onPriceSet(0, factorPrice);
                    } else if (factorPrice == 0) {
                        floorPriceCallback.onPriceCleared();
                    } else {
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("setInterLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:")
                                    .append(unitId)
                                    .append(", price:").append(factorPrice);
                    }
                }
            } catch (Exception e) {
                // Exceptions from any helper, including the callback itself, end here and are
                // reported and swallowed.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77043Helper", "setInterLastEcpmPriceCorridorsBy77043");
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setInterLastEcpmPriceCorridorsBy77043 error: ").append(e);
            }
        }
    }

    /**
     * Rewarded counterpart of setInterDictPriceCorridorsBy77043; it forwards to
     * setRewardDictPriceCorridors3 with the same exception handling.
     */
    public static void setRewardDictPriceCorridorsBy77043(String fullScreenType, double needMultiper, FloorPriceCallback floorPriceCallback) {
        try {
            FloorPriceHelper13.setRewardDictPriceCorridors3(fullScreenType, needMultiper, floorPriceCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77043Helper", "setRewardDictPriceCorridorsBy77043");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("setRewardDictPriceCorridorsBy77043 error: ").append(e);
        }
    }

    /**
     * Rewarded counterpart of setInterLastEcpmPriceCorridorsBy77043. It keeps the same
     * positive-eCPM guard, factor choice, retry adjustment and callback rules, but reads the
     * switch and threshold from the reward getters.
     */
    public static void setRewardLastEcpmPriceCorridorsBy77043(final String adUnitId, double lastEcpm2, boolean isLoadByCloseAutoLoad,
                         int continuousFailCount, double failRate, double needMultiper, FloorPriceCallback floorPriceCallback) {
        if (lastEcpm2 > 0) {
            try {
                // The initial 0 is always overwritten, since each of the three branches below
                // assigns price.
                double price = 0;
                if (ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {
                    double ecpmThresHold = EcpmThresholdHelper.getRewardEcpmThreshold(-1);
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                                .append(" ecpmThresHold: ").append(ecpmThresHold)
                                .append(",lastEcpm : ").append(lastEcpm2);
                    // Inclusive here as well, so an eCPM equal to the threshold uses
                    // getFloorFactor with failRate.
                    if (lastEcpm2 >= ecpmThresHold) {
                        double factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, failRate);

                        double v = factor * lastEcpm2;
                        price = v;
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                                    .append(" ecpm 大于阈值 and 需要 * 系数 : ").append(factor)
                                    .append(", 兜底系数: ").append(failRate);
                    } else {
                        double factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, needMultiper);

                        double v = factor * lastEcpm2;
                        price = v;
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("reward adUnitId: ").append(adUnitId)
                                    .append(" ecpm 小于阈值 and 需要 * 系数 : ").append(factor)
                                    .append(", 兜底系数: ").append(needMultiper);
                    }
                } else {
                    double factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, failRate);

                    double v = factor * lastEcpm2;
                    price = v;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("inter adUnitId: ").append(adUnitId)
                                .append(" ecpm 阈值开关关 需要 * 系数 : ").append(factor)
                                .append(", 兜底系数: ").append(failRate);
                }

                // As in the interstitial path, this adjusted value, not price, chooses between
                // set, clear and no action.
                double factorPrice = FloorPriceHelper13.applyRetryPowFactor(adUnitId, price, isLoadByCloseAutoLoad, continuousFailCount);
                if (floorPriceCallback != null) {
                    if (factorPrice > 0) {
                        floorPriceCallback.onPriceSet(0, factorPrice);
                    } else if (factorPrice == 0) {
                        floorPriceCallback.onPriceCleared();
                    } else {
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("setRewardLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:")
                                    .append(adUnitId)
                                    .append(", price:").append(factorPrice);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77043Helper", "setRewardLastEcpmPriceCorridorsBy77043");
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy77043 error: ").append(e);
            }
        }
    }
}
