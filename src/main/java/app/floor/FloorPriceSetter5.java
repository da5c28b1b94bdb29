/*
 * Derives an interstitial or rewarded floor price from recent show and load eCPMs, adjusts it by
 * failure and success counters, and reports it through a FloorPriceCallback. Both methods first
 * pick a base eCPM and a factor. The choice depends on whether the load came from the close
 * auto-load and on whether any show eCPM has been recorded since the VSPUtils threshold. They then
 * multiply the factor by a failure factor, add a per-step success bonus, and call back with base
 * times factor. Most of their inputs are read from the VSPUtils singleton and the ad managers'
 * loading flags rather than from arguments. The two methods differ only in whether they read
 * interstitial or reward sources.
 */
package app.floor;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.FailFactorHelper;
import adunit.DynamicAdunitConfig;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.reward2.PaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class FloorPriceSetter5 {

    /**
     * Computes the interstitial floor as needUseEcpm * finalFactor. On a close auto-load the base
     * is this unit's last show eCPM; the factor is that eCPM's ratio to lastSetCorridorFloorPrice
     * when the ratio beats the per-unit threshold, and 1 otherwise. Otherwise the base is the
     * larger of this unit's show eCPM and a reference eCPM, or the last load eCPM when nothing has
     * shown since the threshold. Exceptions are reported and swallowed.
     */
    public static void setInterFloorPrice(String tag, String adUnitId, boolean isLoadByCloseAutoLoad,
                         double lastSetCorridorFloorPrice, int continuousFailCount, double failRate, double needMultiper,
                         int failOp, double failOr, int continuousSuccessCount, int successOp, double successOr,
                         FloorPriceCallback floorPriceCallback) {
        try {
            double needUseEcpm;
            double finalFactor;
            if (isLoadByCloseAutoLoad) {
                // The threshold value is turned into a String because the VSPUtils show-eCPM
                // lookups take it in that form.
                String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                double currentAdUnitLastShowEcpmMax = VSPUtils.getInterAdunitLastShowEcpmSince(threshold, adUnitId);

                // The ratio threshold is looked up per ad unit, with 1.2 passed as the second
                // argument.
                double extraRatioFactorThreshold = ExtraMultiScopeHelper.getRatioFactorThreshold(adUnitId, 1.2d);

                double divFactor = 1;
                // A positive previous floor is required before dividing. Without one the factor
                // stays 1, and the raw show eCPM is the base for the counter adjustments.
                if (lastSetCorridorFloorPrice > 0) {
                    divFactor = currentAdUnitLastShowEcpmMax / lastSetCorridorFloorPrice;

                    // The test is strictly greater. With a threshold of 1.2, a show eCPM of 6 and
                    // a previous floor of 4, the ratio 1.5 becomes the factor, giving 6 * 1.5 = 9.
                    // With 4.4 and 4, the ratio 1.1 falls back to 1, giving 4.4. A ratio exactly
                    // equal to the threshold also yields 1.
                    if (divFactor > extraRatioFactorThreshold) {
                        finalFactor = divFactor;
                    } else {
                        finalFactor = 1;
                    }

                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: true, unitId: ").append(adUnitId)
                                .append(", extraRatioFactorThreshold: ").append(extraRatioFactorThreshold)
                                .append(", divFactor: ").append(divFactor)
                                .append(", currentAdUnitLastShowEcpm: ").append(currentAdUnitLastShowEcpmMax)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    needUseEcpm = currentAdUnitLastShowEcpmMax;
                } else {
                    finalFactor = 1;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: true, unitId: ").append(adUnitId)
                                .append(", extraRatioFactorThreshold: ").append(extraRatioFactorThreshold)
                                .append(", divFactor: -1, currentAdUnitLastShowEcpm: ").append(currentAdUnitLastShowEcpmMax)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    needUseEcpm = currentAdUnitLastShowEcpmMax;
                }
            } else {
                String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                // This overall interstitial show eCPM only gates which path is taken below; it
                // never enters the price itself.
                double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
                if (lastShowEcpm > 0) {
                    double ad2EcpmCeil;
                    // While the interstitial manager reports it is still loading, the reference
                    // eCPM is the recent show eCPM of the first id in the comma-separated server
                    // interstitial list. Otherwise it is the last interstitial load eCPM from
                    // VSPUtils.
                    if (OrnInterstitialAdMaxManager.getInstance().getLoading()) {     // ad2 仍然为loading状态
                        String adUnit2 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);

                        ad2EcpmCeil = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit2);
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("isLoadByCloseAutoLoad: false, adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adUnit2LastShowEcpm: ").append(ad2EcpmCeil)
                                    .append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    } else {
                        ad2EcpmCeil = VSPUtils.getInstance().getInterEcpmLast();
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("isLoadByCloseAutoLoad: false, adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adunit2LoadEcpm: ").append(ad2EcpmCeil)
                                    .append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }

                    double currentAdUnitLastShowEcpmMax = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId);
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: false,  lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastShowEcpmMax)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());


                    // The base is the larger of the two, with ties keeping this unit's value; for
                    // example, 3.0 for this unit against 3.5 for the reference gives 3.5.
                    needUseEcpm = currentAdUnitLastShowEcpmMax >= ad2EcpmCeil ? currentAdUnitLastShowEcpmMax : ad2EcpmCeil;


                    // This path uses getFloorFactor2 with needMultiper, while the no-show path
                    // below uses getFloorFactor with failRate.
                    finalFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, needMultiper);
                } else {

                    // With no show eCPM recorded since the threshold, the last interstitial load
                    // eCPM becomes the base.
                    needUseEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    finalFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, failRate);

                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: false, lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  adunit2LoadEcpm : ").append(needUseEcpm)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }

            // All adjustment and delivery sits behind this null check, so with a null callback the
            // lookups above run to no effect.
            if (floorPriceCallback != null) {
                // The failure factor multiplies finalFactor only when it is positive; a zero or
                // negative value is ignored rather than zeroing the floor.
                if (continuousFailCount > 0) {
                    double factor = FailFactorHelper.getFailFactorBy85023(adUnitId, failOp, continuousFailCount, failOr);
                    if (factor > 0) {
                        finalFactor = finalFactor * factor;
                    }
                }
                // The success bonus is added after the failure multiply, so it is not scaled by
                // it. A base factor of 1.0, a failure factor of 0.8 and a bonus of 0.2 give 1.0 *
                // 0.8 + 0.2 = 1.0, not (1.0 + 0.2) * 0.8 = 0.96.
                if (continuousSuccessCount > 0) {
                    double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, successOr);
                    int successfulStep = ExtraMultiScopeHelper.getCount2(adUnitId, successOp);
                    // A step of zero or less skips the bonus, which also keeps Math.floorDiv from
                    // throwing ArithmeticException on an integer division by zero.
                    if (successfulStep > 0) {
                        // The bonus is added once per full step of successes. For example, 7
                        // successes with a step of 3 give times = 2, so an increment of 0.1 adds
                        // 0.2. Fewer successes than one step add nothing.
                        int times = Math.floorDiv(continuousSuccessCount, successfulStep);
                        if (times > 0) {
                            finalFactor = finalFactor + floorFactorAdd * times;
                        }
                    }
                }

                double price = needUseEcpm * finalFactor;
                // A positive price is delivered with 0 as the first argument and exactly zero
                // clears the floor. A negative or NaN product matches neither test, so the
                // callback is not called.
                if (price > 0) {
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("设置地板价: ").append(price)
                                .append(", useEcpm: ").append(needUseEcpm)
                                .append(", useFactor: ").append(finalFactor)
                                .append(", isLoadByCloseAutoLoad: ").append(isLoadByCloseAutoLoad)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", continueFailNum: ").append(continuousFailCount)
                                .append(", continueSuccessNum: ").append(continuousSuccessCount)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    floorPriceCallback.onPriceSet(0, price);
                } else if (price == 0) {
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("清空地板价, useEcpm: ").append(needUseEcpm)
                                .append(", useFactor: ").append(finalFactor)
                                .append(", isLoadByCloseAutoLoad: ").append(isLoadByCloseAutoLoad)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", continueFailNum: ").append(continuousFailCount)
                                .append(", continueSuccessNum: ").append(continuousSuccessCount)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());

                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the callback, is reported and swallowed; the
            // caller sees no signal beyond the missing callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94011Helper", "setInterFloorPrice");
        }
    }

    /**
     * Rewarded counterpart of setInterFloorPrice, with identical arithmetic and callback rules.
     * Only the sources change: the reward show-eCPM lookups, PaRewardAdMaxManager's loading flag,
     * the server rewarded ad unit list and the last reward load eCPM.
     */
    public static void setRewardFloorPrice(String tag, String adUnitId, boolean isLoadByCloseAutoLoad,
                         double lastSetCorridorFloorPrice, int continuousFailCount, double failRate, double needMultiper,
                         int failOp, double failOr, int continuousSuccessCount, int successOp, double successOr,
                         FloorPriceCallback floorPriceCallback) {
        try {
            double needUseEcpm;
            double finalFactor;
            if (isLoadByCloseAutoLoad) {
                String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                double currentAdUnitLastShowEcpmMax = VSPUtils.getRewardAdunitLastShowEcpmSince(threshold, adUnitId);

                double extraRatioFactorThreshold = ExtraMultiScopeHelper.getRatioFactorThreshold(adUnitId, 1.2d);

                double divFactor = 1;
                // Same close auto-load rule as the interstitial method: the ratio of show eCPM to
                // a positive previous floor replaces the factor only when it beats the per-unit
                // threshold.
                if (lastSetCorridorFloorPrice > 0) {
                    divFactor = currentAdUnitLastShowEcpmMax / lastSetCorridorFloorPrice;

                    if (divFactor > extraRatioFactorThreshold) {
                        finalFactor = divFactor;
                    } else {
                        finalFactor = 1;
                    }

                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: true, unitId: ").append(adUnitId)
                                .append(", extraRatioFactorThreshold: ").append(extraRatioFactorThreshold)
                                .append(", divFactor: ").append(divFactor)
                                .append(", currentAdUnitLastShowEcpm: ").append(currentAdUnitLastShowEcpmMax)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    needUseEcpm = currentAdUnitLastShowEcpmMax;
                } else {
                    finalFactor = 1;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: true, unitId: ").append(adUnitId)
                                .append(", extraRatioFactorThreshold: ").append(extraRatioFactorThreshold)
                                .append(", divFactor: -1, currentAdUnitLastShowEcpm: ").append(currentAdUnitLastShowEcpmMax)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    needUseEcpm = currentAdUnitLastShowEcpmMax;
                }
            } else {
                String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(threshold);
                // As with interstitials, the overall reward show eCPM only selects the path and
                // does not feed the price.
                if (lastShowEcpm > 0) {
                    double ad2EcpmCeil;
                    // While the reward manager is loading, the reference is the first id in the
                    // server rewarded list; otherwise it is the last reward load eCPM.
                    if (PaRewardAdMaxManager.getInstance().getLoading()) {    // ad2 仍然为loading状态
                        String adUnit2 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                        ad2EcpmCeil = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnit2);
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("isLoadByCloseAutoLoad: false, adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adUnit2LastShowEcpm: ").append(ad2EcpmCeil)
                                    .append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    } else {
                        ad2EcpmCeil = VSPUtils.getInstance().getRewardEcpmLast();
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("isLoadByCloseAutoLoad: false, adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adunit2LoadEcpm: ").append(ad2EcpmCeil)
                                    .append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }

                    double currentAdUnitLastShowEcpmMax = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId);
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: false, lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastShowEcpmMax)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());

                    // The base is the larger of this unit's show eCPM and the reference eCPM, with
                    // ties keeping this unit's value.
                    needUseEcpm = currentAdUnitLastShowEcpmMax >= ad2EcpmCeil ? currentAdUnitLastShowEcpmMax : ad2EcpmCeil;

                    finalFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, needMultiper);
                } else {
                    // With no reward show since the threshold, the last reward load eCPM is the
                    // base and the factor comes from getFloorFactor with failRate.
                    needUseEcpm = VSPUtils.getInstance().getRewardEcpmLast();

                    finalFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, failRate);

                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("isLoadByCloseAutoLoad: false, lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  adunit2LoadEcpm : ").append(needUseEcpm)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }


            if (floorPriceCallback != null) {
                // Same adjustment order as the interstitial method: multiply by a positive failure
                // factor first, then add the success bonus once per full step.
                if (continuousFailCount > 0) {
                    double factor = FailFactorHelper.getFailFactorBy85023(adUnitId, failOp, continuousFailCount, failOr);
                    if (factor > 0) {
                        finalFactor = finalFactor * factor;
                    }
                }

                if (continuousSuccessCount > 0) {
                    double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, successOr);
                    int successfulStep = ExtraMultiScopeHelper.getCount2(adUnitId, successOp);
                    if (successfulStep > 0) {
                        int times = Math.floorDiv(continuousSuccessCount, successfulStep);
                        if (times > 0) {
                            finalFactor = finalFactor + floorFactorAdd * times;
                        }
                    }
                }

                double price = needUseEcpm * finalFactor;
                // Delivery rules match setInterFloorPrice: a positive price is set, zero clears
                // the floor, and anything else does nothing.
                if (price > 0) {
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("设置地板价: ").append(price)
                                .append(", useEcpm: ").append(needUseEcpm)
                                .append(", useFactor: ").append(finalFactor)
                                .append(", isLoadByCloseAutoLoad: ").append(isLoadByCloseAutoLoad)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", continueFailNum: ").append(continuousFailCount)
                                .append(", continueSuccessNum: ").append(continuousSuccessCount)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    floorPriceCallback.onPriceSet(0, price);
                } else if (price == 0) {
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("清空地板价, useEcpm: ").append(needUseEcpm)
                                .append(", useFactor: ").append(finalFactor)
                                .append(", isLoadByCloseAutoLoad: ").append(isLoadByCloseAutoLoad)
                                .append(", lastSetCorridorFloorPrice: ").append(lastSetCorridorFloorPrice)
                                .append(", continueFailNum: ").append(continuousFailCount)
                                .append(", continueSuccessNum: ").append(continuousSuccessCount)
                                .append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());

                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94011Helper", "setRewardFloorPrice");
        }
    }
}
