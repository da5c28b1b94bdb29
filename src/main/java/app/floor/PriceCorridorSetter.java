/*
 * Sets or clears the floor price for interstitial and rewarded units through a FloorPriceCallback.
 * Each method first picks a base eCPM and a factor. A positive last shown eCPM since the threshold
 * value is scaled with getFloorFactor3 when the session flag is true, and with getFloorFactor2
 * when it is false. With no shown eCPM, the last load eCPM is scaled with getFloorFactor. A
 * positive product is then multiplied by a positive fail factor from FailFactorHelper and passed
 * to onPriceSet, while a zero eCPM or zero factor clears the price.
 */
package app.floor;

import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;


public abstract class PriceCorridorSetter {
    /**
     * When true, the interstitial path uses getFloorFactor3 with beforeShowFloorPriceFactor; when
     * false (its initial value), it uses getFloorFactor2 with beforeLoadFloorPriceFactor. This
     * class reads the flag but never writes it.
     */
    public static boolean insertSessionFlag = false;

    /**
     * Plays the same role for the rewarded path as insertSessionFlag does for the interstitial
     * path.
     */
    public static boolean rewardSessionFlag = false;

    /**
     * failNumForMax and continueFailNum are forwarded to FailFactorHelper.getFailFactorBy72005,
     * which decides the failure scaling.
     */
    public static void setInsertPriceCorridors(String scene, String unitId, int continueFailNum, double defaultFloorPriceFactor, double beforeLoadFloorPriceFactor, double beforeShowFloorPriceFactor, int failNumForMax, FloorPriceCallback callback) {
        try {
            double lastEcpm;
            double floorPriceFactorFormExtra;
            // The threshold value, as a string, limits which shows count. A positive result
            // selects the shown-eCPM branches.
            double lastInterstitialShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastInterstitialShowEcpm > 0) {
                if (insertSessionFlag) {
                    // 本次session的首次展示后
                    lastEcpm = lastInterstitialShowEcpm;
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor3(unitId, beforeShowFloorPriceFactor);
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setInsertPriceCorridors==> 本次session的首次展示后").append(" lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                    }
                } else {
                    // 本次session的首次展示前
                    lastEcpm = lastInterstitialShowEcpm;
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, beforeLoadFloorPriceFactor);
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setInsertPriceCorridors==> 本次session的首次展示前").append(" lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                    }
                }
            } else {
                // The fallback uses the last load eCPM with the default factor.
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFloorPriceFactor);
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setInsertPriceCorridors==>").append(" interLoadEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            }

            // With a null callback the computed values are discarded.
            if (callback != null) {
                // 设置地板价
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    // For example, a lastEcpm of 10 × a factor of 0.7 = 7, and a fail factor of
                    // 0.9 gives 6.3.
                    double failFactor = FailFactorHelper.getFailFactorBy72005(unitId, failNumForMax, continueFailNum);
                    // A zero or negative fail factor is ignored, leaving the unscaled price.
                    if (failFactor > 0) {
                        corridorFloorPrice *= failFactor;
                    }

                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setInsertPriceCorridors==> 设置地板价").append(" corridorFloorPrice = ").append(corridorFloorPrice).append(", continueFailNum = ")
                                .append(continueFailNum).append(", failFactor = ").append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // 清除地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed, and the callback is not invoked.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94004Helper", "setInsertPriceCorridors");
        }
    }


    /**
     * Rewarded counterpart of setInsertPriceCorridors, using the rewarded show and load eCPMs and
     * rewardSessionFlag.
     */
    public static void setRewardPriceCorridors(String scene, String unitId, int continueFailNum, double defaultFloorPriceFactor, double beforeLoadFloorPriceFactor, double beforeShowFloorPriceFactor, int failNumForMax, FloorPriceCallback callback) {
        try {
            double lastEcpm;
            double floorPriceFactorFormExtra;
            double lastRewardShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastRewardShowEcpm > 0) {
                if (rewardSessionFlag) {
                    // 本次session的首次展示后
                    lastEcpm = lastRewardShowEcpm;
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor3(unitId, beforeShowFloorPriceFactor);
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setRewardPriceCorridors==> 本次session的首次展示后").append(" lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                    }
                } else {
                    // 本次session的首次展示前
                    lastEcpm = lastRewardShowEcpm;
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, beforeLoadFloorPriceFactor);
                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setRewardPriceCorridors==> 本次session的首次展示前").append(" lastEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                    }
                }
            } else {
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFloorPriceFactor);
                if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                    sb.append("setRewardPriceCorridors==>").append(" rewardLoadEcpm = ").append(lastEcpm).append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            }

            if (callback != null) {
                // 设置地板价
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double corridorFloorPrice = lastEcpm * floorPriceFactorFormExtra;
                    // Failure scaling is computed exactly as on the interstitial path.
                    double failFactor = FailFactorHelper.getFailFactorBy72005(unitId, failNumForMax, continueFailNum);
                    if (failFactor > 0) {
                        corridorFloorPrice *= failFactor;
                    }

                    if (DebugFlags.verboseLogging) {StringBuilder sb = new StringBuilder();
                        sb.append("setRewardPriceCorridors==> 设置地板价").append(" corridorFloorPrice = ").append(corridorFloorPrice).append(", continueFailNum = ")
                                .append(continueFailNum).append(", failFactor = ").append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // 清除地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94004Helper", "setRewardPriceCorridors");
        }
    }
}
