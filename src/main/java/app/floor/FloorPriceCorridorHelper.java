/*
 * Turns a floor price for an interstitial or reward ad unit into a callback: a positive price goes
 * to onPriceSet, zero goes to onPriceCleared, and a negative price fires nothing. The two Dict
 * methods take the price from AdUnitFloorDict, falling back to the caller's default. The two
 * LastEcpm methods start from a last load eCPM, scale it by a per-unit factor from
 * ExtraMultiScopeHelper and then pass it through FloorPriceHelper13.applyRetryPowFactor.
 * Interstitial and reward variants share the same logic and keep no state of their own. Every
 * exception is caught, passed to ExceptionReporter and swallowed, so a caller may get no callback
 * and no error.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;

public abstract class FloorPriceCorridorHelper {


    /**
     * Looks up the dictionary floor for this unit, with defFloorPrice as the fallback handed to
     * AdUnitFloorDict. A null callback still performs the lookup but reports nothing.
     */
    public static void applyInterDictPriceFloor(String adUnitId, double defFloorPrice, FloorPriceCallback callback) {
        try {
            double floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, defFloorPrice);
            if (callback != null) {
                // Three-way split on the price: above zero sets the floor, exactly zero clears it,
                // and below zero leaves whatever floor the ad unit already has. A NaN price fails
                // all three comparisons and also fires no callback.
                if (floorPrice > 0) {
                    // The first argument is always 0 in this file; only the second carries the
                    // computed price.
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInterDictPriceCorridorsBy78018()   插屏 price < 0，不设置地板价, adUnitId:")
                                .append(adUnitId).append(", price:").append(floorPrice);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or from the callback itself ends here, with a fixed
            // location label for the report.
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business78018Helper", "setInterDictPriceCorridorsBy78018");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInterDictPriceCorridorsBy78018 error: ").append(e);
            }
        }
    }


    /**
     * Builds the floor from the last load eCPM. Only a positive eCPM is scaled. Zero or negative
     * input skips both factors and goes straight to the callback split, so zero clears the floor
     * and a negative value does nothing. lastEcpmFlag and fetchPlusFailRetryNumInt are consumed
     * only by applyRetryPowFactor and the verbose trace.
     */
    public static void applyInterLastEcpmPriceFloor(String adUnitId, double adunit2LoadEcpm, boolean lastEcpmFlag, int fetchPlusFailRetryNumInt, double defFactor, FloorPriceCallback callback) {
        try {
            if (adunit2LoadEcpm > 0) {
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                            .append(",isLoadByRetryAttempt: ").append(lastEcpmFlag).append(",userLastEcpmRetryAttempt:").append(fetchPlusFailRetryNumInt)
                            .append(", lastEcpm ：").append(adunit2LoadEcpm);
                }
                // The per-unit factor is applied before the retry step. For example, a last eCPM
                // of 2.0 with factor 0.8 gives 1.6, which is then handed to applyRetryPowFactor.
                adunit2LoadEcpm *= floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",* 系数 ：").append(floorPriceFactor);
                }
                // The callback split below tests the value returned here, so this retry step
                // decides between set, clear and no-op.
                adunit2LoadEcpm = FloorPriceHelper13.applyRetryPowFactor(adUnitId, adunit2LoadEcpm, lastEcpmFlag, fetchPlusFailRetryNumInt);
            }
            if (callback != null) {
                if (adunit2LoadEcpm > 0) {
                    callback.onPriceSet(0, adunit2LoadEcpm);
                } else if (adunit2LoadEcpm == 0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInterLastEcpmPriceCorridorsBy78018()   插屏 price < 0，不设置地板价, adUnitId:")
                                .append(adUnitId).append(", price:").append(adunit2LoadEcpm);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business78018Helper", "setInterLastEcpmPriceCorridorsBy78018");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInterLastEcpmPriceCorridorsBy78018 error: ").append(e);
            }
        }
    }


    /**
     * Reward counterpart of applyInterDictPriceFloor, with the same lookup, fallback and three-way
     * callback split.
     */
    public static void applyRewardDictPriceFloor(String adUnitId, double defFloorPrice, FloorPriceCallback callback) {
        try {
            double floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, defFloorPrice);
            if (callback != null) {
                if (floorPrice > 0) {
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardDictPriceCorridorsBy78018()   插屏 price < 0，不设置地板价, adUnitId:")
                                .append(adUnitId).append(", price:").append(floorPrice);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business78018Helper", "setRewardDictPriceCorridorsBy78018");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardDictPriceCorridorsBy78018 error: ").append(e);
            }
        }
    }


    /**
     * Reward counterpart of applyInterLastEcpmPriceFloor, with the same scaling order and the same
     * handling of zero, negative and NaN eCPM.
     */
    public static void applyRewardLastEcpmPriceFloor(String adUnitId, double adunit2LoadEcpm, boolean lastEcpmFlag, int fetchPlusFailRetryNumInt, double defFactor, FloorPriceCallback callback) {
        try {
            if (adunit2LoadEcpm > 0) {
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",defFactor: ").append(defFactor)
                            .append(",isLoadByRetryAttempt: ").append(lastEcpmFlag).append(",userLastEcpmRetryAttempt:").append(fetchPlusFailRetryNumInt)
                            .append(", lastEcpm ：").append(adunit2LoadEcpm);
                }
                adunit2LoadEcpm *= floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",* 系数 ：").append(floorPriceFactor);
                }
                adunit2LoadEcpm = FloorPriceHelper13.applyRetryPowFactor(adUnitId, adunit2LoadEcpm, lastEcpmFlag, fetchPlusFailRetryNumInt);
            }
            if (callback != null) {
                if (adunit2LoadEcpm > 0) {
                    callback.onPriceSet(0, adunit2LoadEcpm);
                } else if (adunit2LoadEcpm == 0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy78018()   插屏 price < 0，不设置地板价, adUnitId:")
                                .append(adUnitId).append(", price:").append(adunit2LoadEcpm);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business78018Helper", "setRewardLastEcpmPriceCorridorsBy78018");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy78018 error: ").append(e);
            }
        }
    }
}
