/*
 * Sets interstitial and rewarded floor prices from a base eCPM and a combined factor, then passes
 * the result to a callback. When a last shown eCPM exists, the base is the higher of two values.
 * The first is a reference eCPM, taken from the first server-configured unit while the primary
 * manager is loading, or from the last load eCPM otherwise. The second is this unit's own last
 * shown eCPM. The factor starts from a per-unit multiplier, is replaced by a failure-scaled
 * product after consecutive failures, and then gains an additive step for each full block of
 * consecutive successes. Each method catches any exception and reports it.
 */
package app.floor;

import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.reward2.PaRewardAdMaxManager;
import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * Floor price helper
 */
public abstract class FloorPriceBy89016Helper {

    /**
     * Interstitial floor price
     *
     * <p>Floor price = ecpm * (factor * failure factor + arithmeticFactor * (successCount / count))
     *
     * @param failContinueNum  Consecutive failure count
     * @param factor           Factor used when there is no last shown ecpm
     * @param factor2          Factor used with the last shown ecpm
     * @param failFactor       Failure factor
     * @param newSuccessCount  Consecutive success count
     * @param newSuccessNum    Default number of successes per step
     * @param arithmeticFactor Factor added for each full step of successes
     * @param callback         Set/clear floor price callback
     */
    public static void setInterFloorPrice(String placement, String unitId,
            int failContinueNum, double factor, double factor2,
            double failFactor,
            int newSuccessCount,
            int newSuccessNum,
            double arithmeticFactor,
            FloorPriceCallback callback) {

        try {
            double lastShowEcpm;
            double adunit2LoadEcpm;
            double extraMultiFactor;

            // A positive last shown eCPM selects the max-of-two base with factor2. Otherwise the
            // last load eCPM and factor are used.
            lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (lastShowEcpm > 0) {
                // While the primary interstitial manager is loading, the reference eCPM is the
                // last shown eCPM of the first entry in the comma-separated server interstitial
                // unit list, not the last load eCPM.
                if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                    adunit2LoadEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0));
                    if (DebugFlags.verboseLogging) {
                        String message = "adUnit2 isLoading status, lastShowEcpm: " + lastShowEcpm
                                + ", adUnit2LastShowEcpm: " + adunit2LoadEcpm
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                } else {
                    adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        String message = "adUnit2 not isLoading status, lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                }

                // This unit's own last shown eCPM, scoped by the same threshold value, competes
                // with the reference eCPM.
                double currentAdUnitLastShowEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);

                if (DebugFlags.verboseLogging) {
                    String message = "lastShowEcpm: " + lastShowEcpm + ",  currentAdUnitLastShowEcpm : " + currentAdUnitLastShowEcpm + ", unitId: " + unitId
                            + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                }


                // Use the higher of the two ecpm values
                if (currentAdUnitLastShowEcpm >= adunit2LoadEcpm) {
                    // The test is inclusive, so on a tie the unit's own value is kept. For
                    // example, a reference of 2.0 and a unit value of 3.0 give a base of 3.0.
                    adunit2LoadEcpm = currentAdUnitLastShowEcpm;
                }

                // factor2 belongs to the branch where an eCPM has been shown, while factor is used
                // in the else branch.
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factor2);
            } else {
                // No last shown ecpm: use the last load ecpm
                adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // With no shown eCPM, the unit's own history is not consulted, and the last load
                // eCPM becomes the base.
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factor);
                if (DebugFlags.verboseLogging) {
                    String message = "lastShowEcpm: " + lastShowEcpm + ",  adunit2LoadEcpm : " + adunit2LoadEcpm + ", unitId: " + unitId
                            + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                }
            }

            // Fill
            if (callback != null) {
                // The whole factor is built only when a callback exists. Without one, the method
                // computes the base and returns without effect.
                double floorFactor = extraMultiFactor;

                // Failure consecutive factor
                if (failContinueNum > 0) {
                    // The failure factor replaces the plain multiplier only when it comes back
                    // positive. Otherwise, floorFactor stays equal to extraMultiFactor.
                    double powFailFactor = MaxSdkUtils.getFailFactorBy86020(unitId, 1, failContinueNum, failFactor);
                    if (powFailFactor > 0) {
                        // For example, a multiplier of 0.9 and a failure factor of 0.8 give 0.72.
                        floorFactor = powFailFactor * extraMultiFactor;
                    }
                }

                // Add the arithmetic factor for each full step of successes
                if (newSuccessCount > 0) {
                    double sucess = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, arithmeticFactor);
                    // The step size comes from the per-unit count, which defaults to
                    // newSuccessNum. A step of zero or less skips the success bonus entirely.
                    int temp = ExtraMultiScopeHelper.getCount(unitId, newSuccessNum);
                    if (temp > 0) {
                        // For example, 5 successes with a step of 2 give 2 steps. With an add
                        // value of 0.05, floorFactor grows by 0.10.
                        int mulfactor = Math.floorDiv(newSuccessCount, temp);
                        if (mulfactor > 0) {
                            floorFactor += sucess * mulfactor;
                        }
                    }
                }

                // Continuing the example, 0.72 + 0.10 = 0.82 times a base of 3.0 gives a floor of
                // 2.46.
                double fillEcpm = floorFactor * adunit2LoadEcpm;

                // A positive value sets the floor, with 0 as the first argument, and an exact 0
                // clears it. A negative or NaN value leaves the current floor untouched.
                if (fillEcpm > 0) {

                    if (DebugFlags.verboseLogging) {
                        String message = "设置地板价: " + fillEcpm
                                + ", lastShowEcpm: " + lastShowEcpm
                                + ", useEcpm: " + adunit2LoadEcpm
                                + ", extraFloorPriceFactor: " + extraMultiFactor
                                + ", continueFailNum: " + failContinueNum
                                + ", continueSuccessNum: " + newSuccessCount
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                    callback.onPriceSet(0, fillEcpm);
                } else if (fillEcpm == 0) {

                    // An exact 0 arises when the base eCPM or the resulting factor is 0, and the
                    // floor is then cleared.
                    if (DebugFlags.verboseLogging) {
                        String message = "清空地板价" + ", lastShowEcpm: " + lastShowEcpm
                                + ", useEcpm: " + adunit2LoadEcpm
                                + ", extraFloorPriceFactor: " + extraMultiFactor
                                + ", continueFailNum: " + failContinueNum
                                + ", continueSuccessNum: " + newSuccessCount
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
                    }
                    // Clear floor price
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception is reported under this method's label, and no callback is made after
            // the failing step.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89016Helper", "setInterFloorPrice");
        }
    }

    /**
     * Rewarded floor price
     *
     * <p>Floor price = ecpm * (factor * failure factor + arithmeticFactor * (successCount / count))
     *
     * @param failContinueNum  Consecutive failure count
     * @param factor           Factor used when there is no last shown ecpm
     * @param factor2          Factor used with the last shown ecpm
     * @param failFactor       Failure factor
     * @param newSuccessCount  Consecutive success count
     * @param newSuccessNum    Default number of successes per step
     * @param arithmeticFactor Factor added for each full step of successes
     * @param callback         Set/clear floor price callback
     */
    public static void setRewardFloorPrice(String placement, String unitId,
            int failContinueNum, double factor, double factor2,
            double failFactor,
            int newSuccessCount,
            int newSuccessNum,
            double arithmeticFactor,
            FloorPriceCallback callback) {

        // Uses the same flow as setInterFloorPrice, but with rewarded eCPM sources, the rewarded
        // manager's loading state and the server rewarded unit list.
        try {
            double lastShowEcpm;
            double adunit2LoadEcpm;
            double extraMultiFactor;

            lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (lastShowEcpm > 0) {
                // The rewarded manager's loading state is read through getLoading. While it is
                // loading, the first server rewarded unit's last shown eCPM serves as the
                // reference.
                if (PaRewardAdMaxManager.getInstance().getLoading()) {
                    adunit2LoadEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0));
                    if (DebugFlags.verboseLogging) {
                        String message = "adUnit2 isLoading status, lastShowEcpm: " + lastShowEcpm
                                + ", adUnit2LastShowEcpm: " + adunit2LoadEcpm
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }
                } else {
                    adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        String message = "adUnit2 not isLoading status, lastShowEcpm: " + lastShowEcpm
                                + ", adunit2LoadEcpm: " + adunit2LoadEcpm
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }
                }

                double currentAdUnitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);

                if (DebugFlags.verboseLogging) {
                    String message = "lastShowEcpm: " + lastShowEcpm + ",  currentAdUnitLastShowEcpm : " + currentAdUnitLastShowEcpm + ", unitId: " + unitId
                            + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                }


                // Use the higher of the two ecpm values
                if (currentAdUnitLastShowEcpm >= adunit2LoadEcpm) {
                    // The unit's own last shown eCPM wins ties, just as in the interstitial
                    // method.
                    adunit2LoadEcpm = currentAdUnitLastShowEcpm;
                }

                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, factor2);
            } else {
                // No last shown ecpm: use the last load ecpm
                adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                extraMultiFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, factor);
                if (DebugFlags.verboseLogging) {
                    String message = "lastShowEcpm: " + lastShowEcpm + ",  adunit2LoadEcpm : " + adunit2LoadEcpm + ", unitId: " + unitId
                            + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                }
            }


            // Fill
            if (callback != null) {
                double floorFactor = extraMultiFactor;

                // Failure consecutive factor
                if (failContinueNum > 0) {
                    // The failure factor replaces the multiplier only when it is positive.
                    double powFailFactor = MaxSdkUtils.getFailFactorBy86020(unitId, 1, failContinueNum, failFactor);
                    if (powFailFactor > 0) {
                        floorFactor = powFailFactor * extraMultiFactor;
                    }
                }

                // Add the arithmetic factor for each full step of successes
                if (newSuccessCount > 0) {
                    double sucess = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, arithmeticFactor);
                    int temp = ExtraMultiScopeHelper.getCount(unitId, newSuccessNum);
                    if (temp > 0) {
                        // Only full blocks of successes count. For example, 3 successes with a
                        // step of 4 add nothing.
                        int mulfactor = Math.floorDiv(newSuccessCount, temp);
                        if (mulfactor > 0) {
                            floorFactor += sucess * mulfactor;
                        }
                    }
                }

                // The final floor is the combined factor times the chosen rewarded base eCPM.
                double fillEcpm = floorFactor * adunit2LoadEcpm;

                if (fillEcpm > 0) {

                    if (DebugFlags.verboseLogging) {
                        String message = "设置地板价: " + fillEcpm
                                + ", lastShowEcpm: " + lastShowEcpm
                                + ", useEcpm: " + adunit2LoadEcpm
                                + ", extraFloorPriceFactor: " + extraMultiFactor
                                + ", continueFailNum: " + failContinueNum
                                + ", continueSuccessNum: " + newSuccessCount
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }
                    callback.onPriceSet(0, fillEcpm);
                } else if (fillEcpm == 0) {

                    // The floor is cleared only when fillEcpm is exactly 0.
                    if (DebugFlags.verboseLogging) {
                        String message = "清空地板价" + ", lastShowEcpm: " + lastShowEcpm
                                + ", useEcpm: " + adunit2LoadEcpm
                                + ", extraFloorPriceFactor: " + extraMultiFactor
                                + ", continueFailNum: " + failContinueNum
                                + ", continueSuccessNum: " + newSuccessCount
                                + ", unitId: " + unitId
                                + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
                    }
                    // Clear floor price
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions are reported under the rewarded method's label.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business89016Helper", "setRewardFloorPrice");
        }
    }
}
