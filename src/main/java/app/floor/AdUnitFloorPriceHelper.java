/*
 * Computes a floor price for interstitial and rewarded ad units by multiplying a recent eCPM by a
 * factor resolved per unit through ExtraCorridorHelper. Both methods take the same path. First
 * they ask VSPUtils for the last shown eCPM since the current threshold value. If that eCPM is
 * positive, they scale it by the after-show factor. Otherwise they fall back to the last load eCPM
 * scaled by the before-show factor. Any exception is reported and turned into -1, so callers must
 * treat a negative result as "no price".
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class AdUnitFloorPriceHelper {

    /**
     * Interstitial variant. For example, if the last shown eCPM is 10 and getFloorFactor2 yields
     * 0.8, the result is 10 × 0.8 = 8.0.
     */
    public static double getInterFloorPriceByAdUnit(String adType, String unitId, double floorPriceFactorBeforeShowExtra, double floorPriceFactorAfterShowExtra) {
        try {
            double price;
            // The threshold value is passed as a string to bound which shows count as recent.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            // A zero or negative shown eCPM means no qualifying show, so the load-based branch is
            // used instead.
            if (lastEcpm > 0) {
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor2(unitId, floorPriceFactorAfterShowExtra);
                price = lastEcpm * floorPriceFactorFormExtra;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ").append(price).append(", lastEcpm: ").append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactorFormExtra).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
            } else {
                // The fallback base is the last load eCPM, which may itself be zero and then gives
                // a price of 0.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor(unitId, floorPriceFactorBeforeShowExtra);
                price = interLoadEcpm * floorPriceFactorFormExtra;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ").append(price).append(", interLoadEcpm: ").append(interLoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactorFormExtra).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
            }
            return price;
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business81008Helper", "getInterFloorPriceByAdUnit3");
            // -1 is the error sentinel; a legitimate price from a zero eCPM is 0, not -1.
            return -1;
        }
    }

    /**
     * Mirrors the interstitial method but reads the rewarded show and load eCPMs.
     */
    public static double getRewardFloorPriceByAdUnit(String adType, String unitId, double floorPriceFactorBeforeShowExtra, double floorPriceFactorAfterShowExtra) {
        try {
            double price;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra;
            if (lastEcpm > 0) {
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor2(unitId, floorPriceFactorAfterShowExtra);
                price = lastEcpm * floorPriceFactorFormExtra;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ").append(price).append(", lastEcpm: ").append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactorFormExtra).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
            } else {
                double interLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor(unitId, floorPriceFactorBeforeShowExtra);
                price = interLoadEcpm * floorPriceFactorFormExtra;
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("设置地板价: ").append(price).append(", interLoadEcpm: ").append(interLoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactorFormExtra).append(", unitId: ").append(unitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
            }
            return price;
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business81008Helper", "getRewardFloorPriceByAdUnit3");
            return -1;
        }
    }
}
