/*
 * Computes interstitial and reward floor prices as a base eCPM times a multiplier, sometimes
 * scaled by a fail factor, and hands the result to a FloorPriceCallback. The base is the last
 * shown eCPM for the current threshold value. When nothing has been shown, the stored load eCPM is
 * used instead, and when a local time-range factor applies, the session maximum is used. Both
 * public methods follow the same steps and differ only in which eCPM sources they read. The
 * callback is told to set a price or to clear it, or it is left untouched when a part is negative.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraLocalTimeRangeHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.report2.FailFactorUtils;

public abstract class AdFloorPriceSetter {

    /**
     * The floor price and floor factor arguments are only defaults for the multiplier lookups. The
     * floor price parameter is reused below to hold whichever multiplier is chosen, so after the
     * branches it is a factor, not a price.
     */
    public static void setInterFloorPrice(
        String tag,
        String adUnitId,
        double insertFloorPrice,
        double insertFloorFactor,
        int errorCodeMin,
        int errorCodeMax,
        FloorPriceCallback callback
    ) {
        // A value of zero or below means no interstitial show is recorded for the current
        // threshold value, which sends control to the load-eCPM branch.
        double lastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpmSince <= 0) {
            // 没有展示过的 ecpm 时使用加载时的 ecpm
            lastShowEcpmSince = AdPriceStore.insertLoadEcpm;
            // On this branch the incoming floor price serves only as the default passed to the
            // multi-scope factor lookup.
            insertFloorPrice = ExtraMultiScopeHelper.getFloorFactor(adUnitId, insertFloorPrice);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(tag).append(" setInterFloorPriceBy85009()   lastEcpm < 0,loadEcpm:").append(lastShowEcpmSince).append(", floorPriceFactor = ").append(insertFloorPrice);
            }
        } else {

            // A positive time-range factor replaces the configured factor and swaps the base for
            // the session maximum. A value of zero or below falls through to the configured
            // factor.
            double value = ExtraLocalTimeRangeHelper.getLocalTimeRangeFactor3(adUnitId);
            if (value > 0) {
                double maxShowEcpm = 0;
                double interEcpmMax = VSPUtils.getInstance().getInterEcpmMax();
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setInterFloorPriceBy85009()   maxSessionEcpm:").append(interEcpmMax).append(", lastEcpm = ").append(lastShowEcpmSince);
                }

                // The session maximum wins when it is positive. Otherwise the last shown eCPM
                // stays as the base, so a session with no recorded maximum still gets a price.
                if (interEcpmMax > 0) {
                    maxShowEcpm = interEcpmMax;
                } else {
                    maxShowEcpm = lastShowEcpmSince;
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setInterFloorPriceBy85009()   maxShowEcpm:").append(maxShowEcpm).append(", localTimeRangeFactor = ").append(value);
                }

                lastShowEcpmSince = maxShowEcpm;
                insertFloorPrice = value;
            } else {
                // Here the base stays the last shown eCPM, and the multiplier comes from the
                // second factor lookup, which defaults to the caller's factor.
                insertFloorPrice = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, insertFloorFactor);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setInterFloorPriceBy85009()   lastEcpm:").append(lastShowEcpmSince).append(", factor = ").append(insertFloorPrice);
                }
            }
        }

        if (callback != null) {
            // Both parts must be positive to publish a price. Example: base 2.0, multiplier 0.8
            // and fail factor 0.5 give 2.0 × 0.8 × 0.5 = 0.8. With a fail factor of 0 or below,
            // the result is 1.6.
            if (lastShowEcpmSince > 0 && insertFloorPrice > 0) {
                double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, errorCodeMin, errorCodeMax);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setInterFloorPriceBy85009()   failFactor:").append(failFactor);
                }

                if (failFactor > 0) {
                    callback.onPriceSet(0.0, lastShowEcpmSince * insertFloorPrice * failFactor);
                } else {
                    callback.onPriceSet(0.0, lastShowEcpmSince * insertFloorPrice);
                }
            } else if (lastShowEcpmSince == 0 || insertFloorPrice == 0) {
                // Clearing happens only when a part is exactly zero. A negative base or multiplier
                // matches neither branch, and the callback receives nothing.
                callback.onPriceCleared();
            }
        }
    }

    /**
     * Same steps as the interstitial method, reading the reward eCPM sources. The floor price
     * parameter is likewise overwritten with the chosen multiplier.
     */
    public static void setRewardFloorPrice(
        String tag,
        String adUnitId,
        double rewardFloorPrice,
        double rewardFloorFactor,
        int failCodeMin,
        int failCodeMax,
        FloorPriceCallback callback
    ) {
        double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (rewardLastShowEcpmSince <= 0) {
            // 没有展示过的 ecpm 时使用加载时的 ecpm
            rewardLastShowEcpmSince = AdPriceStore.rewardLoadEcpm;
            rewardFloorPrice = ExtraMultiScopeHelper.getFloorFactor(adUnitId, rewardFloorPrice);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(tag).append(" setRewardFloorPriceBy85009()   lastEcpm < 0,loadEcpm:").append(rewardLastShowEcpmSince).append(", floorPriceFactor = ").append(rewardFloorPrice);
            }
        } else {

            // As in the interstitial path, a positive time-range factor pairs with the reward
            // session maximum and falls back to the last shown eCPM when that maximum is not
            // positive.
            double value = ExtraLocalTimeRangeHelper.getLocalTimeRangeFactor3(adUnitId);
            if (value > 0) {
                double maxShowEcpm = 0;
                double rewardEcpmMax = VSPUtils.getInstance().getRewardEcpmMax();
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setRewardFloorPriceBy85009()   maxSessionEcpm:").append(rewardEcpmMax).append(", lastEcpm = ").append(rewardLastShowEcpmSince);
                }

                if (rewardEcpmMax > 0) {
                    maxShowEcpm = rewardEcpmMax;
                } else {
                    maxShowEcpm = rewardLastShowEcpmSince;
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setRewardFloorPriceBy85009()   maxShowEcpm:").append(maxShowEcpm).append(", localTimeRangeFactor = ").append(value);
                }

                rewardLastShowEcpmSince = maxShowEcpm;
                rewardFloorPrice = value;
            } else {
                rewardFloorPrice = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, rewardFloorFactor);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setRewardFloorPriceBy85009()   lastEcpm:").append(rewardLastShowEcpmSince).append(", factor = ").append(rewardFloorPrice);
                }
            }
        }

        if (callback != null) {
            if (rewardLastShowEcpmSince > 0 && rewardFloorPrice > 0) {
                // The fail factor is fetched only once a price is going to be published, using the
                // caller's failure code range.
                double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, failCodeMin, failCodeMax);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(tag).append(" setRewardFloorPriceBy85009()   failFactor:").append(failFactor);
                }

                if (failFactor > 0) {
                    callback.onPriceSet(0.0, rewardLastShowEcpmSince * rewardFloorPrice * failFactor);
                } else {
                    callback.onPriceSet(0.0, rewardLastShowEcpmSince * rewardFloorPrice);
                }
            } else if (rewardLastShowEcpmSince == 0 || rewardFloorPrice == 0) {
                callback.onPriceCleared();
            }
        }
    }

}
