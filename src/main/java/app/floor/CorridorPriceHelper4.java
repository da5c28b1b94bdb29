/*
 * Computes a floor price for interstitial and rewarded ad units and delivers it through a
 * FloorPriceCallback. Each method first picks a base eCPM. When VSPUtils reports a positive
 * last-shown eCPM within its threshold window, the base is the larger of that and
 * CorridorPriceHelper's max eCPM, with the factor from getFloorFactor2. Otherwise the base is the
 * stored last load eCPM, with the factor from getFloorFactor. A positive result is sent to
 * onPriceSet, an exactly zero input clears the floor, and exceptions are reported and swallowed.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.AdUnitFactorUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import ad.report2.FailFactorHelper;

//86009
public abstract class CorridorPriceHelper4 {
    public static boolean rewardEnabled, interEnabled;

    /**
     * Interstitial path. extraDefFactor is the factor default in the recent-show branch and
     * loadDefFactor is the default in the fallback branch. def_count and continueFailNumInsert are
     * only forwarded to the fail-factor lookup. The method returns nothing, so the callback is its
     * only output.
     */
    public static void setInsertPriceCorridors(final String purpose,
                                               final String adUnitId,
                                               final int continueFailNumInsert,
                                               final int def_count,
                                               final double loadDefFactor,
                                               final double extraDefFactor,
                                               final FloorPriceCallback callback) {
        try {
            //  1、计算 lastEcpm
            double lastEcpm;
            long limitTime = VSPUtils.getInstance().getThresholdValue();
            // The threshold value is passed to the last-show query as its decimal string.
            double adUnitSinceLastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(limitTime));
            double floorPriceFactorFormExtra;
            // A positive recent show eCPM selects the show-based values. Zero or a negative value
            // falls through to the stored load eCPM and the other factor lookup.
            if (adUnitSinceLastEcpm > 0) {
                floorPriceFactorFormExtra = AdUnitFactorUtils.getFloorFactor2(adUnitId, extraDefFactor);
                double adUnitMaxEcpm = CorridorPriceHelper.getInterstitialAdMaxEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> 上次展示的eCPM lastEcpm = " + adUnitSinceLastEcpm +
                            ", maxEcpm = " + adUnitMaxEcpm + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
                // The max eCPM wins only when it is positive and above the recent one. Example:
                // recent 1.5 and max 2.0 give 2.0, while a max of 0 or 1.2 keeps 1.5.
                if (adUnitMaxEcpm > 0 && adUnitMaxEcpm > adUnitSinceLastEcpm) {
                    lastEcpm = adUnitMaxEcpm;
                } else {
                    lastEcpm = adUnitSinceLastEcpm;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> useEcpm = " + lastEcpm +
                            ", maxEcpm = " + adUnitMaxEcpm + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            } else {
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactorFormExtra = AdUnitFactorUtils.getFloorFactor(adUnitId, loadDefFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> interLoadEcpm = " + lastEcpm +
                            ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            }

            // 2、设置地板价（lastEcpm * floorPriceFactor * failFactor)
            if (callback != null) {
                // Both values must be strictly positive to compute a price. A negative value here
                // moves on to the zero check below.
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, def_count, continueFailNumInsert);
                    final double corridorFloorPrice;
                    // A non-positive fail factor is left out rather than zeroing the price.
                    // Example: lastEcpm 2.0 and factor 0.8 give 0.8 with failFactor 0.5, and 1.6
                    // with failFactor 0.
                    if (failFactor > 0) {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = " +
                                corridorFloorPrice + ", defCount = " + def_count +
                                ", continueFailNum = " + continueFailNumInsert + ", failFactor = " + failFactor);
                    }
                    callback.onPriceSet(0.0, corridorFloorPrice);
                } else if (lastEcpm==0.0d||floorPriceFactorFormExtra==0.0d){//= 0 不下发地板价
                    // Reached only when an input is exactly 0. If both inputs are nonzero but one
                    // is negative, neither callback fires.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception is reported and swallowed here, including one thrown by the callback,
            // so the caller sees no error and may receive no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86009Helper", "setInsertPriceCorridors");
        }

    }

    /**
     * Rewarded counterpart of setInsertPriceCorridors. It takes the same steps but reads the
     * reward last-show, max and load eCPMs, with rewardDefFactor as the fallback factor default.
     */
    public static void setRewardPriceCorridors(final String purpose,
                                               final String adUnitId,
                                               final int continueFailNum,
                                               int def_count,
                                               final double rewardDefFactor,
                                               final double extraDefFactor,
                                               final FloorPriceCallback callback) {
        try {
            //  1、计算 lastEcpm
            double lastEcpm;
            long limitTime = VSPUtils.getInstance().getThresholdValue();
            double adUnitSinceLastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(limitTime));
            final double floorPriceFactorFormExtra;
            // Same branch rule as the interstitial path: only a positive recent reward show eCPM
            // uses getFloorFactor2 and the max comparison.
            if (adUnitSinceLastEcpm > 0) {
                floorPriceFactorFormExtra = AdUnitFactorUtils.getFloorFactor2(adUnitId, extraDefFactor);
                double adUnitMaxEcpm = CorridorPriceHelper.getRewardAdMaxEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> 上次展示的eCPM lastEcpm = " + adUnitSinceLastEcpm + ", maxEcpm = " + adUnitMaxEcpm + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
                // Example: a recent 3.0 with max 4.0 uses 4.0, while a max of 2.5 keeps 3.0.
                if (adUnitMaxEcpm > 0 && adUnitMaxEcpm > adUnitSinceLastEcpm) {
                    lastEcpm = adUnitMaxEcpm;
                } else {
                    lastEcpm = adUnitSinceLastEcpm;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> lastEcpm = " + lastEcpm + ", maxEcpm = " + adUnitMaxEcpm + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            } else {
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactorFormExtra = AdUnitFactorUtils.getFloorFactor(adUnitId, rewardDefFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> rewardLoadEcpm = " + lastEcpm + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            }

            // 2、设置地板价（lastEcpm * floorPriceFactor * failFactor)
            if (callback != null) {
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    // If FailFactorHelper returns zero or less, the price stays at lastEcpm times
                    // the factor.
                    double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, def_count, continueFailNum);
                    final double corridorFloorPrice;
                    if (failFactor > 0) {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra * failFactor;
                    } else {
                        corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = " + corridorFloorPrice + ", defCount = " + def_count + ", continueFailNum = " + continueFailNum + ", failFactor = " + failFactor);
                    }
                    callback.onPriceSet(0.0, corridorFloorPrice);
                } else if (lastEcpm==0.0d||floorPriceFactorFormExtra==0.0d){//=0不下发地板价
                    // Only an exact zero clears the floor. A negative input with no zero makes no
                    // callback.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Errors are reported and dropped here too, so the callback may never be called.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86009Helper", "setRewardPriceCorridors");
        }

    }
}
