/*
 * Builds floor prices for interstitial and rewarded units from recent eCPM values, then lowers
 * them as consecutive load failures build up. getPowFailFactor turns a failure count into a power
 * of a per-unit decay factor. The count per step and the decay factor come from a session time
 * range when one exists, and otherwise from multi-scope settings. The two setter methods compute a
 * base floor, multiply it by that factor when the factor is positive, and then set or clear the
 * price through the callback. Each method catches any exception and reports it.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraLocalTimeRangeHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

/**
 * Floor price helper using the consecutive failure factor
 */
public abstract class FailFactorFloorPriceHelper {

    /**
     * Calculate factor based on continuous ad failure count
     *
     * @param unitId ad unit ID
     * @param continueFailNum Consecutive failed count
     * @param defaultCount Default count
     * @return Calculated factor, returns 0 to not set floor price
     */
    public static double getPowFailFactor(String unitId, int continueFailNum, int defaultCount) {
        // This value stays 0 when too few failures have accrued, when a setting is not positive,
        // or when an exception is thrown before the power is computed. Callers treat 0 as "do not
        // scale".
        double powFailFactor = 0;
        try {
            int count;
            double failFactor;

            // A per-unit session range, when present, overrides the multi-scope settings field by
            // field.
            ExtraLocalTimeRangeHelper.SessionTimeRange range = ExtraLocalTimeRangeHelper.getSessionTimeRange(unitId);
            if (range != null) {
                count = range.count;
                // A range count of zero or less means the range does not set a count, so the
                // multi-scope count, defaulting to defaultCount, is used instead.
                if (count <= 0) {
                    count = ExtraMultiScopeHelper.getCount(unitId, defaultCount);
                }

                double rangeValue = range.failFactor;
                // The negated test also catches NaN, so a negative or NaN range factor falls back
                // to the multi-scope factor, with 0.8 as the default.
                if (!(rangeValue >= 0)) {
                    failFactor = ExtraMultiScopeHelper.getFailFactor(unitId, 0.8);
                } else {
                    failFactor = rangeValue;
                }
            } else {
                count = ExtraMultiScopeHelper.getCount(unitId, defaultCount);
                failFactor = ExtraMultiScopeHelper.getFailFactor(unitId, 0.8);
            }


            // All three inputs must be positive. Otherwise the method returns 0, and the floor is
            // left unscaled.
            if (continueFailNum > 0 && count > 0 && failFactor > 0) {

                // One power step is taken for each full block of count failures. For example, 7
                // failures with a count of 3 give 2 steps, so 0.8² = 0.64, while 2 failures give 0
                // steps and return 0.
                int powFactorNum = Math.floorDiv(continueFailNum, count);
                if (powFactorNum > 0) {
                    powFailFactor = Math.pow(failFactor, powFactorNum);
                }
            }

            String message = "getPowFailFactor count: " + count
                    + ", failFactor: " + failFactor
                    + ", failFactor: " + failFactor
                    + ", count: " + count
                    + " continueFailNum:" + continueFailNum;
        } catch (Exception ex) {
            // The error is reported with its source and method labels, and the method still
            // returns whatever powFailFactor held.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/almax/helper/Business85010Helper", "getPowFailFactor");
        }
        return powFailFactor;
    }

    /**
     * Interstitial floor price, scaled by the consecutive failure factor
     */
    public static void setInterFloorPriceBy85010US(String placement, String unitId, int count, int defaultCount, double factorAb, double factorAb2, FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            // The last shown eCPM takes priority over the last loaded eCPM, and each is paired
            // with its own factor lookup below.
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice;
            double extraMultiFactor;
            // Example: a last shown eCPM of 5.0 with a factor2 of 0.9 gives a floor of 4.5. With
            // no shown eCPM, a load eCPM of 2.0 and a factor of 0.5 give 1.0.
            if (lastShowEcpm > 0.0D) {
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factorAb2);
                floorPrice = lastShowEcpm * extraMultiFactor;
            } else {
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factorAb);
                floorPrice = adunit2LoadEcpm * extraMultiFactor;
            }

            // Fill
            if (callback != null) {

                // Consecutive failed count factor
                double failFactor = getPowFailFactor(unitId, count, defaultCount);
                // Here the count argument is the consecutive failure count. For example, 6
                // failures, a step of 3 and a factor of 0.8 scale 4.5 × 0.64 to 2.88.
                if (failFactor > 0) {
                    floorPrice = floorPrice * failFactor;
                }

                // A positive floor is set and an exact 0 clears the floor. A negative or NaN floor
                // triggers neither callback, so the previous floor stays in place.
                if (floorPrice > 0) {

                    if (DebugFlags.verboseLogging) {
                        String message = "设置地板价: " + floorPrice
                                + ", lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", extraMultiFactor: " + extraMultiFactor
                                + ", failFactor: " + failFactor
                                + ", continueFailNum: " + count
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                    // The first argument to onPriceSet is always 0 at this call.
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {

                    if (DebugFlags.verboseLogging) {

                        String message = "清空地板价" + ", lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", extraMultiFactor: " + extraMultiFactor
                                + ", failFactor: " + failFactor
                                + ", continueFailNum: " + count
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }

                    // Clear floor price
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85010Helper", "setInterFloorPriceBy85010US");
        }
    }

    /**
     * Rewarded floor price, scaled by the consecutive failure factor
     */
    public static void setRewardFloorPriceBy85010US(String placement, String unitId, int count, int defaultCount, double factorAb, double factorAb2, FloorPriceCallback callback) {
        try {
            // Uses the same flow as the interstitial method, but with rewarded eCPM sources and
            // the rewarded group value in logs.
            double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice;
            double extraMultiFactor;
            if (lastShowEcpm > 0.0D) {
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factorAb2);
                floorPrice = lastShowEcpm * extraMultiFactor;
            } else {
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factorAb);
                floorPrice = adunit2LoadEcpm * extraMultiFactor;
            }

            if (callback != null) {

                // Consecutive failed factor
                double failFactor = getPowFailFactor(unitId, count, defaultCount);
                // A 0 failure factor means "no scaling", so the base floor passes through
                // unchanged.
                if (failFactor > 0) {
                    floorPrice = floorPrice * failFactor;
                }

                // Only a positive floor is set, and only an exact 0 clears the floor.
                if (floorPrice > 0) {

                    if (DebugFlags.verboseLogging) {
                        String message = "设置地板价: " + floorPrice
                                + ", lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", extraMultiFactor: " + extraMultiFactor
                                + ", failFactor: " + failFactor
                                + ", continueFailNum: " + count
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }

                    // Fill
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {

                    if (DebugFlags.verboseLogging) {

                        String message = "清空地板价" + ", lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", extraMultiFactor: " + extraMultiFactor
                                + ", failFactor: " + failFactor
                                + ", continueFailNum: " + count
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }

                    // Clear
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85010Helper", "setRewardFloorPriceBy85010US");
        }
    }
}
