/*
 * Sets interstitial or rewarded floor prices along a price corridor: a base eCPM times a per-unit
 * factor, optionally scaled by a failure factor. When the last-show eCPM is positive, it is the
 * base, and the factor comes from ExtraMultiScopeHelper.getFloorFactor2 with the show default.
 * Otherwise the base is the last load eCPM held in AdPriceStore, and the factor comes from
 * getFloorFactor with the other default. FailFactorHelper then supplies a multiplier from defCount
 * and continueFailNum, and the result goes to the FloorPriceCallback. Exceptions are caught and
 * reported, not thrown.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper10 {

    /**
     * 设置插屏地板价，走价格走廊
     */
    public static void setInsertPriceCorridors(String tag, final String unitId, final int continueFailNum, final int defCount, final double  defFloorPriceFactorFormExtra, final double showFloorPriceFactorFormExtra, final FloorPriceCallback callback) {
        try {
            // The show lookup key is VSPUtils' threshold value as a string, the same form the
            // other floor helpers in this package use.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            // The default factor depends on where the base eCPM came from:
            // showFloorPriceFactorFormExtra after a show, defFloorPriceFactorFormExtra after a
            // load.
            if (lastEcpm > 0) {
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, showFloorPriceFactorFormExtra);
                if (DebugFlags.verboseLogging) new StringBuilder().append("setInsertPriceCorridors==> lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
            } else {
                // 取上次加载价
                lastEcpm = AdPriceStore.insertLoadEcpm;
                // The load eCPM is taken as it is, with no positivity check here; the test below
                // decides whether it is usable.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defFloorPriceFactorFormExtra);
                if (DebugFlags.verboseLogging) new StringBuilder().append("setInsertPriceCorridors==> interLoadEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
            }

            if (null != callback) {
                // Both values must be strictly positive to set a floor. If either is exactly 0,
                // the floor is cleared. A negative value with neither being 0, or a NaN, leads to
                // no callback at all.
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    // The fail factor is fetched only when a floor will be set. A non-positive
                    // fail factor is ignored rather than zeroing the floor.
                    double failFactorBy72005 = FailFactorHelper.getFailFactorBy72005(unitId, defCount, continueFailNum);
                    double corridorFloorPrice;
                    if (failFactorBy72005 > 0) {
                        // Example: a base of 2.0, a factor of 0.9 and a fail factor of 0.8 give
                        // 2.0 × 0.9 × 0.8 = 1.44. With a fail factor of 0, the result would be
                        // 1.8.
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra * failFactorBy72005;
                    } else {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) new StringBuilder().append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice).append(", defCount = ").append(defCount).append(", continueFailNum = ").append(continueFailNum).append(", failFactor = ").append(failFactorBy72005);
                    callback.onPriceSet(0.0, corridorFloorPrice);
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any Exception from the lookups or the callback is reported with this fixed location
            // and method name, then swallowed. The caller sees no failure, and the floor may be
            // left as it was.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85019Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * 设置激励地板价，走价格走廊
     */
    public static void setRewardPriceCorridors(String tag, final String unitId, final int continueFailNum, final int defCount, final double  defFloorPriceFactorFormExtra, final double showFloorPriceFactorFormExtra, final FloorPriceCallback callback) {
        try {
            // Same rules as setInsertPriceCorridors, using reward show history and
            // AdPriceStore.rewardLoadEcpm.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            if (lastEcpm > 0) {
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, showFloorPriceFactorFormExtra);
                if (DebugFlags.verboseLogging) new StringBuilder().append("setRewardPriceCorridors==> lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
            } else {
                // 取上次加载价
                lastEcpm = AdPriceStore.rewardLoadEcpm;
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defFloorPriceFactorFormExtra);
                if (DebugFlags.verboseLogging) new StringBuilder().append("setRewardPriceCorridors==> rewardLoadEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
            }

            if (null != callback) {
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double failFactorBy72005 = FailFactorHelper.getFailFactorBy72005(unitId, defCount, continueFailNum);
                    double corridorFloorPrice;
                    if (failFactorBy72005 > 0) {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra * failFactorBy72005;
                    } else {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) new StringBuilder().append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice).append(", defCount = ").append(defCount).append(", continueFailNum = ").append(continueFailNum).append(", failFactor = ").append(failFactorBy72005);
                    callback.onPriceSet(0.0, corridorFloorPrice);
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reported under the same location string as the interstitial method; only the method
            // name tells the two apart.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85019Helper", "setRewardPriceCorridors");
        }
    }

}
