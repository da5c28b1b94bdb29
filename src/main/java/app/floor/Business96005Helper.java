/*
 * Computes interstitial floor prices for a FloorPriceCallback from a recent eCPM and a floor
 * factor, without the max-eCPM lift used elsewhere. setInsertPriceCorridorsByAdUnitId1 falls back
 * to the last competing eCPM when no positive last-show eCPM exists.
 * setInsertPriceCorridorsByAdUnitId3 has no fallback and makes no callback in that case. Both
 * multiply base by factor, and by a positive 72005 fail factor, before calling onPriceSet with 0;
 * an exactly zero base or factor calls onPriceCleared.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import ad.report2.FailFactorUtils;

public abstract class Business96005Helper {

    /**
     * A positive last-show eCPM is used as it is, paired with getFloorFactor2 and the extra
     * factor. Otherwise getInterEcpmLast is paired with getFloorFactor and defaultFloorFactor.
     */
    public static void setInsertPriceCorridorsByAdUnitId1(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            double insertFloorFactorExtra1, FloorPriceCallback callback) {
        try {
            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double averageEcpm;
            double floorFactor;
            if (interLastShowEcpmSince > 0.0) {
                averageEcpm = interLastShowEcpmSince;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId,
                        insertFloorFactorExtra1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnitId1==> lastEcpm = ").append(averageEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorFactor);
                }
            } else {
                // 取上次的竞争 eCPM
                averageEcpm = VSPUtils.getInstance().getInterEcpmLast();

                floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId,
                        defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnitId1==> InsertLoadEcpm = ")
                            .append(averageEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorFactor);
                }
            }

            // With a null callback nothing is computed further and the fail factor is not fetched.
            if (callback != null) {
                if (averageEcpm > 0.0 && floorFactor > 0.0) {
                    double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, defCount,
                            continueFailNum);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        // Example: base 2.0, factor 0.9 and fail factor 0.5 give 0.9. A fail
                        // factor of 0 gives 1.8.
                        corridorFloorPrice = averageEcpm * floorFactor * failFactor;
                    } else {
                        corridorFloorPrice = averageEcpm * floorFactor;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridorsByAdUnitId1==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (averageEcpm == 0.0 || floorFactor == 0.0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business96005Helper",
                    "setInsertPriceCorridorsByAdUnitId1");
        }
    }

    /**
     * Only a positive last-show eCPM can produce a price. Even then the factor comes from
     * getFloorFactor with defaultFloorFactor, not from an extra factor.
     */
    public static void setInsertPriceCorridorsByAdUnitId3(String dataKey, String adUnitId,
            int continueFailNum, int defCount, double defaultFloorFactor,
            FloorPriceCallback callback) {
        try {
            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double averageEcpm;
            double floorFactor;
            if (interLastShowEcpmSince > 0.0) {
                averageEcpm = interLastShowEcpmSince;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnitId3==> lastEcpm = ").append(averageEcpm)
                            .append(", floorPriceFactorFormExtra = ")
                            .append(floorFactor);
                }
            } else {

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnitId3==> 当次session没有展示广告，lastEcpm = ")
                            .append(interLastShowEcpmSince);
                }
                // The -1 values fail both the positive test and the zero test. The callback
                // therefore gets neither call when no positive last-show eCPM exists.
                averageEcpm = -1.0;
                floorFactor = -1.0;
            }

            if (callback != null) {
                if (averageEcpm > 0.0 && floorFactor > 0.0) {
                    double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, defCount,
                            continueFailNum);
                    double corridorFloorPrice;
                    if (failFactor > 0.0) {
                        corridorFloorPrice = averageEcpm * floorFactor * failFactor;
                    } else {
                        corridorFloorPrice = averageEcpm * floorFactor;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridorsByAdUnitId3==> 设置地板价 corridorFloorPrice = ")
                                .append(corridorFloorPrice)
                                .append(", defCount = ")
                                .append(defCount)
                                .append(", continueFailNum = ")
                                .append(continueFailNum)
                                .append(", failFactor = ")
                                .append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (averageEcpm == 0.0 || floorFactor == 0.0) {
                    // Reached only when getFloorFactor returns exactly 0.0 for a positive
                    // last-show eCPM, since the -1 path cannot hit the zero test.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business96005Helper",
                    "setInsertPriceCorridorsByAdUnitId3");
        }
    }

}
