/*
 * Computes a floor price for an interstitial or reward ad unit and passes it to a
 * FloorPriceCallback. Each method picks a base eCPM: the last-shown eCPM since a threshold if
 * positive, else the last load eCPM. It scales that base by a factor from FloorFactorUtils or
 * TimeRangeFactorUtils, then by a fail factor keyed on consecutive failures. It then calls
 * onPriceSet or onPriceCleared. The two methods differ only in which eCPM getters they read and
 * which AB group the debug text records. Exceptions are reported and swallowed.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.FloorFactorUtils;
import com.zaldetec.juggle.common.utils.TimeRangeFactorUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import ad.report2.FailFactorUtils;

public abstract class Business85025Helper {
    /**
     * onPriceSet always gets 0 as its first value and the floor as its second. When
     * floorPriceCallback is null, the eCPMs and factor are still read, but nothing is reported.
     */
    public static void setInterFloorPriceBy85025US(String tag, String unitId, int continueFailNum, int failStep, double defaultFactor, double lastFactor, FloorPriceCallback floorPriceCallback) {
        double floorPrice;
        double absoluteAbTestFactor;
        try {
            double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            // The threshold value is turned into a string and passed as the cutoff for which shown
            // impressions count.
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // A positive last-shown eCPM takes priority over the last load eCPM. The time-range
            // factor is asked for with -1 as default, so a missing value, zero or NaN fails the >
            // 0 check and falls back to getFloorFactor2 with lastFactor.
            if (lastShowEcpm > 0.00d) {
                absoluteAbTestFactor = TimeRangeFactorUtils.getLocalTimeRangeFactor2WithDefault(unitId, -1.00d);
                if (!(absoluteAbTestFactor > 0.00d)) {
                    absoluteAbTestFactor = FloorFactorUtils.getFloorFactor2(unitId, lastFactor);
                }
                floorPrice = absoluteAbTestFactor * lastShowEcpm;
            } else {
                // With no positive last-shown eCPM, getFloorFactor with defaultFactor scales the
                // last load eCPM. Example: 1.5 × 0.7 = 1.05. A load eCPM of 0 gives a floor of 0,
                // which clears the price.
                absoluteAbTestFactor = FloorFactorUtils.getFloorFactor(unitId, defaultFactor);
                floorPrice = absoluteAbTestFactor * adUnit2LoadEcpm;
            }
            if (floorPriceCallback != null) {
                // The third argument is the consecutive failure count continueFailNum. A fail factor of zero or
                // below is ignored rather than zeroing the floor. Example: 2.0 eCPM × 0.8 factor =
                // 1.6, then × 0.5 fail factor = 0.8.
                double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(unitId, failStep, continueFailNum);
                if (failFactorBy72005 > 0.00d) {
                    floorPrice *= failFactorBy72005;
                }
                if (floorPrice > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", extraMultiFactor: ").append(absoluteAbTestFactor).append(", failFactor: ").append(failFactorBy72005).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    floorPriceCallback.onPriceSet(0.00d, floorPrice);
                } else if (floorPrice == 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", extraMultiFactor: ").append(absoluteAbTestFactor).append(", failFactor: ").append(failFactorBy72005).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "com/block/juggle/ad/almax/helper/Business85025Helper", "setInterFloorPriceBy85025US");
        }
    }

    /**
     * Reward counterpart of setInterFloorPriceBy85025US. It follows the same steps but uses
     * getRewardEcpmLast and getRewardLastShowEcpmSince for the two bases.
     */
    public static void setRewardFloorPriceBy85025US(String tag, String unitId, int continueFailNum, int failStep, double defaultFactor, double lastFactor, FloorPriceCallback floorPriceCallback) {
        double floorPrice;
        double absoluteAbTestFactor;
        try {
            double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Same priority as the interstitial path. A positive time-range factor wins; otherwise
            // getFloorFactor2 with lastFactor scales the last-shown eCPM. Example: 2.5 × 0.6 =
            // 1.5.
            if (lastShowEcpm > 0.00d) {
                absoluteAbTestFactor = TimeRangeFactorUtils.getLocalTimeRangeFactor2WithDefault(unitId, -1.00d);
                if (!(absoluteAbTestFactor > 0.00d)) {
                    absoluteAbTestFactor = FloorFactorUtils.getFloorFactor2(unitId, lastFactor);
                }
                floorPrice = absoluteAbTestFactor * lastShowEcpm;
            } else {
                absoluteAbTestFactor = FloorFactorUtils.getFloorFactor(unitId, defaultFactor);
                floorPrice = absoluteAbTestFactor * adUnit2LoadEcpm;
            }
            if (floorPriceCallback != null) {
                // Looked up with failStep and continueFailNum and applied only when positive.
                // Example: 1.5 × 0.8 = 1.2, while a fail factor of 0 leaves 1.5.
                double failFactorBy72005 = FailFactorUtils.getFailFactorBy72005(unitId, failStep, continueFailNum);
                if (failFactorBy72005 > 0.00d) {
                    floorPrice *= failFactorBy72005;
                }
                if (floorPrice > 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", extraMultiFactor: ").append(absoluteAbTestFactor).append(", failFactor: ").append(failFactorBy72005).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    floorPriceCallback.onPriceSet(0.00d, floorPrice);
                } else if (floorPrice == 0.00d) {
                    if (DebugConfig.enabled) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm).append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm).append(", extraMultiFactor: ").append(absoluteAbTestFactor).append(", failFactor: ").append(failFactorBy72005).append(", continueFailNum: ").append(continueFailNum).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "com/block/juggle/ad/almax/helper/Business85025Helper", "setRewardFloorPriceBy85025US");
        }
    }
}
