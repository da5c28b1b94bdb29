/*
 * Sets a rewarded-ad floor price along a price corridor for one unit. The base is the last reward
 * show eCPM when positive, otherwise the last reward load eCPM from VSPUtils. After a show, the
 * factor comes from ExtraMultiScopeHelper.getFloorFactor2 with extraFactor; otherwise it comes
 * from getFloorFactor with defaultFactor. A failure multiplier from FailFactorHelper, using
 * defCount, failRatio and continueFailNum, is applied when positive, and the result is sent to the
 * callback.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class RewardPriceCorridorHelper2 {

    /**
     * 激励地板价价格走廊
     */
    public static void setRewardPriceCorridor(String tag, final String unitId, final double defaultFactor, final double extraFactor, final int defCount, final double failRatio, final int continueFailNum, final FloorPriceCallback callback) {
        try {
            // Read before the branch so it can stand in when there is no positive show eCPM.
            double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (DebugFlags.verboseLogging) new StringBuilder().append(tag).append(" setRewardPriceCorridorBy93008()  lastEcpm=").append(lastEcpm).append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm).append(", continueFailNum:").append(continueFailNum);
            double floorPriceFactorFormExtra;
            if (lastEcpm <= 0) {
                // A non-positive load eCPM becomes exactly 0.00. With no show and no usable load
                // price, a non-null callback is then told to clear the floor rather than left
                // untouched.
                lastEcpm = adUnit2LoadEcpm > 0 ? adUnit2LoadEcpm : 0.00;
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            } else {
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, extraFactor);
            }
            if (DebugFlags.verboseLogging) new StringBuilder().append(tag).append(" setRewardPriceCorridorBy93008()  useEcpm=").append(lastEcpm).append(", floorFactor:").append(floorPriceFactorFormExtra);

            if (null != callback) {
                // Both values must be positive to set a floor. An exact 0 in either clears it, and
                // a negative factor with a positive eCPM sends nothing.
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double failFactorBy85017 = FailFactorHelper.getFailFactorBy85017(unitId, defCount, failRatio, continueFailNum);
                    if (DebugFlags.verboseLogging) new StringBuilder().append(tag).append(" setRewardPriceCorridorBy93008()  failFactor:").append(failFactorBy85017);
                    if (failFactorBy85017 > 0) {
                        // 设置走廊地板价
                        callback.onPriceSet(0.0, lastEcpm * floorPriceFactorFormExtra * failFactorBy85017);
                    } else {
                        callback.onPriceSet(0.0, lastEcpm * floorPriceFactorFormExtra);
                    }
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions, including any thrown by the callback, are reported here and swallowed.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business93008Helper", "setRewardPriceCorridorBy93008");
            if (DebugFlags.verboseLogging) new StringBuilder().append("setRewardPriceCorridorBy93008()   exception:").append(e.getMessage());
        }
    }
}
