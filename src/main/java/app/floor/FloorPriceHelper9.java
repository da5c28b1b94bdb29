/*
 * Works out floor prices for interstitial and rewarded ad units as a stored eCPM times a floor
 * factor, and reports them through a FloorPriceCallback. Both methods follow the same path. They
 * prefer the last-shown eCPM stored under the current threshold value together with the factor
 * from factor2, and otherwise fall back to the last stored eCPM with the factor from factor1. When
 * the eCPM and the factor are both positive, a price is set, scaled further by FailFactorHelper's
 * factor when that factor is positive. A zero on either side clears the floor. Exceptions are
 * reported and swallowed, so in that case the callback may never be called.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;

public abstract class FloorPriceHelper9 {

    /**
     * The thresholdValue parameter is passed only to the fail-factor lookup. The eCPM lookup below
     * uses the threshold value held in preferences.
     */
    public static void setInterFloorPrice(
            String activity, String adUnitId, int thresholdValue, int loadFailCount,
            double factor1, double factor2, double factor85017, FloorPriceCallback callback) {
        try {
            // Keyed by the stored threshold value as a string. A result of 0 or less sends control
            // to the fallback branch.
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            double floorPriceFactor = 0;
            if (lastEcpm > 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, factor2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").
                            append(", lastEcpm: ").append(lastEcpm).
                            append(", floorPriceFactor: ").append(floorPriceFactor).
                            append(", unitId: ").append(adUnitId).
                            append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
            } else {
                // Fallback path: lastEcpm is replaced by the last stored interstitial eCPM, and
                // the factor comes from factor1 instead of factor2.
                lastEcpm = PrefsManager.getInstance().getInterEcpmLast();
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, factor1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").
                            append(", inter2LoadEcpm: ").append(lastEcpm).
                            append(", floorPriceFactor: ").append(floorPriceFactor).
                            append(", unitId: ").append(adUnitId).
                            append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
            }

            if (null != callback) {
                // Example: eCPM 2.0, factor 0.8 and fail factor 0.9 give a floor of 1.44. With a
                // fail factor of 0 or less the floor is 1.6. The first callback argument is always
                // 0 here.
                if (lastEcpm > 0 && floorPriceFactor > 0) {
                    double failFactor = FailFactorHelper.getFailFactorBy85017(adUnitId, thresholdValue, factor85017, loadFailCount);
                    if (failFactor > 0) {
                        callback.onPriceSet(0, lastEcpm * floorPriceFactor * failFactor);
                    } else {
                        callback.onPriceSet(0, lastEcpm * floorPriceFactor);
                    }
                } else if (lastEcpm == 0 || floorPriceFactor == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // The exception stops here, and the callback has not been told anything for this call.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89019Helper", "setInterFloorPrice");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("inter设置地板价: ").append(", 异常: ").append(e.getMessage());
            }
        }
    }

    /**
     * Same steps as setInterFloorPrice, but reads the rewarded eCPMs from preferences, and its
     * debug output shows group C instead of group B.
     */
    public static void setRewardAdUnitFloor(
            String activity, String adUnitId, int thresholdValue, int loadFailCount,
            double factor1, double factor2, double factor85017, FloorPriceCallback callback) {
        try {
            double rewardADUnitLastEcpm = PrefsManager.getRewardLastShowEcpmSince(
                    String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            double floorPriceFactor = 0.0;
            if (rewardADUnitLastEcpm > 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, factor2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(", lastEcpm: ").append(rewardADUnitLastEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            } else {
                // The factor is fetched before the fallback eCPM is read. Swapping these two steps
                // does not change the result.
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, factor1);
                rewardADUnitLastEcpm = PrefsManager.getInstance().getRewardEcpmLast();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(", inter2LoadEcpm: ").append(rewardADUnitLastEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor).
                            append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            }

            if (null != callback) {
                if (rewardADUnitLastEcpm > 0 && floorPriceFactor > 0) {
                    double failFactor = FailFactorHelper.getFailFactorBy85017(adUnitId, thresholdValue, factor85017, loadFailCount);
                    if (failFactor > 0) {
                        callback.onPriceSet(0, rewardADUnitLastEcpm * floorPriceFactor * failFactor);
                    } else {
                        callback.onPriceSet(0, rewardADUnitLastEcpm * floorPriceFactor);
                    }
                } else if (floorPriceFactor == 0 || rewardADUnitLastEcpm == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89019Helper", "setRewardAdUnitFloor");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("reward设置地板价: ").append(", 异常: ").append(e.getMessage());
            }
        }
    }

}
