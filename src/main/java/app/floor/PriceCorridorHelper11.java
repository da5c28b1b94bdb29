/*
 * Sets or clears the floor price on a FloorPriceCallback for interstitial ("insert") and rewarded
 * ad units, with one method per format and identical logic. Each method takes the larger of the
 * stored last shown eCPM and AdPriceStore's load eCPM as a base, and picks a factor from
 * ExtraMultiScopeHelper. The product is scaled by a fail factor from FailFactorHelper when that
 * factor is positive. The result goes to setFloorPrice, or to clearFloorPrice when the base or
 * factor is exactly zero. Exceptions are reported through ExceptionReporter and not rethrown.
 */
package app.floor;

import ad.report2.FailFactorHelper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper11 {
    /**
     * Computes the interstitial floor as maxPrice × factor × failFactor. Example: maxPrice 2.0,
     * factor 0.8 and fail factor 1.5 give 2.4. A fail factor of 0 or below is ignored, which gives
     * 1.6 instead.
     */
    public static void setInsertPriceCorridors(String tag, String unitId, int continueFailNum, int defCount, double defaultFactor, double lastFactor, double defFailFactor, FloorPriceCallback floorPriceCaBk) {
        double floorFactorFormExtra;
        try {
            // The value is read under a key built from the current threshold value, so a different
            // threshold selects a different stored eCPM.
            double insertLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Either source alone can make the base positive. With both at 0, the floor is cleared
            // below.
            double maxPrice = Math.max(insertLastShowEcpm, AdPriceStore.insertLoadEcpm);
            // A positive stored load eCPM selects getFloorFactor with defaultFactor. Otherwise getFloorFactor2
            // with lastFactor is used.
            if (AdPriceStore.insertLoadEcpm > 0.0d) {
                floorFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            } else {
                floorFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("setInsertPriceCorridors==> lastShowEcpm = ");
                sb.append(insertLastShowEcpm);
                sb.append(",maxPrice = ");
                sb.append(maxPrice);
                sb.append(", insertAdUnit2Ecpm的值为:");
                sb.append(AdPriceStore.insertLoadEcpm);
                sb.append(", floorPriceFactorFormExtra = ");
                sb.append(floorFactorFormExtra);
            }
            // A null callback also skips the fail-factor lookup, so only the reads and the factor
            // choice run.
            if (floorPriceCaBk != null) {
                if (maxPrice > 0.0d && floorFactorFormExtra > 0.0d) {
                    // Fetched only when a floor is about to be set. defCount, defFailFactor and
                    // continueFailNum are passed straight through.
                    double failFactorForAdUnitFloorPricesBy85017 = FailFactorHelper.getFailFactorBy85017(unitId, defCount, defFailFactor, continueFailNum);
                    double corridorFloorPrice = failFactorForAdUnitFloorPricesBy85017 > 0.0d ? maxPrice * floorFactorFormExtra * failFactorForAdUnitFloorPricesBy85017 : maxPrice * floorFactorFormExtra;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ");
                        sb.append(corridorFloorPrice);
                        sb.append(", defCount = ");
                        sb.append(defCount);
                        sb.append(", continueFailNum = ");
                        sb.append(continueFailNum);
                        sb.append(", failFactor = ");
                        sb.append(failFactorForAdUnitFloorPricesBy85017);
                    }
                    floorPriceCaBk.setFloorPrice(0.0d, corridorFloorPrice);
                } else if (maxPrice == 0.0d || floorFactorFormExtra == 0.0d) {
                    floorPriceCaBk.clearFloorPrice();
                }
            }
        } catch (Exception exception) {
            // The error is reported and swallowed, so callers get no signal that the floor was not
            // updated.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business86004Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * Rewarded counterpart of setInsertPriceCorridors. It follows the same steps, with the reward
     * last shown eCPM and AdPriceStore.rewardLoadEcpm as inputs.
     */
    public static void setRewardPriceCorridors(String tag, String unitId, int continueFailNum, int defCount, double defaultFactor, double lastFactor, double defFailFactor, FloorPriceCallback floorPriceCaBk) {
        double floorFactorFormExtra;
        try {
            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double maxPrice = Math.max(rewardLastShowEcpm, AdPriceStore.rewardLoadEcpm);
            // As for interstitials, a positive stored load eCPM selects getFloorFactor with
            // defaultFactor; otherwise getFloorFactor2 with lastFactor is used.
            if (AdPriceStore.rewardLoadEcpm > 0.0d) {
                floorFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            } else {
                floorFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("setRewardPriceCorridors==> lastShowEcpm = ");
                sb.append(rewardLastShowEcpm);
                sb.append(",maxPrice = ");
                sb.append(maxPrice);
                sb.append(", insertAdUnit2Ecpm的值为:");
                sb.append(AdPriceStore.rewardLoadEcpm);
                sb.append(", floorPriceFactorFormExtra = ");
                sb.append(floorFactorFormExtra);
            }
            if (floorPriceCaBk != null) {
                if (maxPrice > 0.0d && floorFactorFormExtra > 0.0d) {
                    double failFactorForAdUnitFloorPricesBy85017 = FailFactorHelper.getFailFactorBy85017(unitId, defCount, defFailFactor, continueFailNum);
                    // Example: maxPrice 3.0, factor 0.5 and fail factor 0 give 3.0 × 0.5 = 1.5.
                    // The zero fail factor is skipped rather than zeroing the floor.
                    double corridorFloorPrice = failFactorForAdUnitFloorPricesBy85017 > 0.0d ? maxPrice * floorFactorFormExtra * failFactorForAdUnitFloorPricesBy85017 : maxPrice * floorFactorFormExtra;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ");
                        sb.append(corridorFloorPrice);
                        sb.append(", defCount = ");
                        sb.append(defCount);
                        sb.append(", continueFailNum = ");
                        sb.append(continueFailNum);
                        sb.append(", failFactor = ");
                        sb.append(failFactorForAdUnitFloorPricesBy85017);
                    }
                    floorPriceCaBk.setFloorPrice(0.0d, corridorFloorPrice);
                } else if (maxPrice == 0.0d || floorFactorFormExtra == 0.0d) {
                    floorPriceCaBk.clearFloorPrice();
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business86004Helper", "setRewardPriceCorridors");
        }
    }
}
