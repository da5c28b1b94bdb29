/*
 * Sets interstitial and reward floor prices from stored eCPM history. Each method prefers the last
 * shown eCPM since the threshold value, scaled by getFloorFactor2 with factorB. Only when that
 * eCPM is not positive does it fall back to the last load eCPM, scaled by getFloorFactor with
 * factorA. A positive MaxSdkUtils fail factor then multiplies the result, and the sign of the
 * final price decides between setting the floor, clearing it or doing nothing. All factor lookups
 * are keyed by unitId.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 插屏、激励广告地板价设置
 *
 */
public abstract class InterRewardFloorHelper {

    /**
     * 设置插屏广告地板价
     */
    public static void setInterFloorPriceBy85024(String adUnitId, String unitId, int continueFailNum, int retryAttempt, double factorA, double factorB, FloorPriceCallback floorPriceCallback) {

        // An exception anywhere is reported under fixed tag strings and swallowed, so a failure
        // produces no callback.
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            double floorPriceFactor;
            double floorPrice;
            // The shown eCPM takes precedence. Example: shown 1.2 with factorB 0.9 gives 1.08,
            // whatever the load eCPM is. Shown 0 with load 2.0 and factorA 0.5 gives 1.0.
            if (lastShowEcpm > 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factorB);
                floorPrice = lastShowEcpm * floorPriceFactor;
            } else {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factorA);
                floorPrice = adunit2LoadEcpm * floorPriceFactor;
            }

            // A null callback stops here, after the eCPM and factor lookups but before the fail
            // factor is fetched.
            if (floorPriceCallback == null) return;

            // retryAttempt and continueFailNum go to getFailFactorBy72005. A zero or negative
            // result leaves the price unscaled. Example: 1.0 with failFactor 0.7 becomes 0.7.
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, retryAttempt, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }

            // A positive price sets the floor and exactly zero clears it. A negative price makes
            // no callback.
            if (floorPrice > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", extraMultiFactor: ").append(floorPriceFactor).append(", failFactor: ").append(failFactor).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", extraMultiFactor: ").append(floorPriceFactor).append(", failFactor: ").append(failFactor).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                floorPriceCallback.onPriceCleared();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85024Helper", "setInterFloorPriceBy85024");
        }

    }

    /**
     * 设置激励广告地板价
     */
    public static void setRewardFloorPriceBy85024(String adUnitId, String unitId, int continueFailNum, int retryAttempt, double factorA, double factorB, FloorPriceCallback floorPriceCallback) {

        // Same flow as the interstitial method, but it reads the reward eCPMs.
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            double floorPriceFactor;
            double floorPrice;
            if (lastShowEcpm > 0) {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factorB);
                floorPrice = lastShowEcpm * floorPriceFactor;
            } else {
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factorA);
                floorPrice = adunit2LoadEcpm * floorPriceFactor;
            }

            if (floorPriceCallback == null) return;

            // As above, the fail factor scales the price only when it is positive.
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, retryAttempt, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }

            // Positive sets, zero clears and negative does nothing. The reward logs report
            // getAbGroupC instead of getAbGroupB.
            if (floorPrice > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", extraMultiFactor: ").append(floorPriceFactor).append(", failFactor: ").append(failFactor).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm).append(", extraMultiFactor: ").append(floorPriceFactor).append(", failFactor: ").append(failFactor).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                floorPriceCallback.onPriceCleared();
            }
        } catch (Exception e) {
            // The exception is reported and swallowed, with no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85024Helper", "setRewardFloorPriceBy85024");
        }
    }

}
