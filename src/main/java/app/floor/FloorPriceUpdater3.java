/*
 * Computes the next interstitial or rewarded load floor as a chosen eCPM times a per-ad-unit
 * factor from ExtraMultiScopeHelper, and reports it through a FloorPriceCallback. Each setter
 * chooses the eCPM and base factor by whether an ad of that format was shown since the stored
 * threshold value. It then lowers the factor by a fail multiplier per failed retry, or raises it
 * in steps per group of successful shows. The two setters differ only in which VSPUtils eCPM and
 * show-state getters they read.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 根据上次展示 eCPM 与加载 eCPM 计算下一次加载的地板价
 */
public abstract class FloorPriceUpdater3{
    /**
     * defaultValue_0, _1 and _2 are the base factors for: no show since the threshold, a show eCPM
     * at least the load eCPM, and a higher load eCPM. _3 is the success group size, _4 the fail
     * multiplier and _5 the factor added per group; each is the default argument to the matching
     * ExtraMultiScopeHelper getter.
     */
    public static void setInterFloorPrice(String logTag, String adUnitId, boolean isFailedAndNotifyAfterAutoRetry,
                                          int failedCount,
                                          int adShowSuccessCount,
                                          double defaultValue_0,
                                          double defaultValue_1,
                                          double defaultValue_2,
                                          int defaultValue_3,
                                          double defaultValue_4,
                                          double defaultValue_5,
                                          FloorPriceCallback callback) {
        // The load eCPM is format-wide, while the last show eCPM is keyed by the threshold value
        // joined with adUnitId.
        double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double lastShowEcpm = VSPUtils.getInterLastEcpm(VSPUtils.getInstance().getThresholdValue() + adUnitId);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013().  lastEcpm=").append(lastShowEcpm).append(", adUnit2LoadEcpm:").append(loadEcpm);
        }
        double useEcpm;
        double floorPriceFactor;
        // After a show since the threshold, the larger eCPM is used with its own factor, and a tie
        // goes to the show eCPM with getFloorFactor2. Without such a show, the load eCPM and
        // getFloorFactor are used.
        if (VSPUtils.isInterShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()))) {
            if (lastShowEcpm >= loadEcpm) {
                useEcpm = lastShowEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, defaultValue_1);
            } else {
                useEcpm = loadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, defaultValue_2);
            }
        } else {
            useEcpm = loadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultValue_0);
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013()   useEcpm:").append(useEcpm).append(", 当前系数:").append(floorPriceFactor);
        }
        // Retry and success adjustments are skipped when the eCPM is zero or negative, because the
        // callback step then never sets a price.
        if (useEcpm > 0) {
            // A failed retry takes precedence, so success counts are ignored in that case.
            if (isFailedAndNotifyAfterAutoRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, defaultValue_4);
                // Each failed attempt multiplies once more: factor 1.2 with failFactor 0.8 and
                // failedCount 2 gives 1.2 × 0.64 = 0.768. A failedCount of 0 leaves the factor
                // unchanged.
                floorPriceFactor = floorPriceFactor * Math.pow(failFactor, (double) failedCount);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013()   重试，一定是失败，retryAttempt:").append(failedCount).append(", failFactor:").append(failFactor).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else if (adShowSuccessCount > 0) {
                int count = ExtraMultiScopeHelper.getCount(adUnitId, defaultValue_3);
                double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, defaultValue_5);

                // A count of zero or less skips the increase, which also keeps floorDiv from
                // dividing by zero.
                if (count > 0) {
                    // Each full group of successes adds one step. For example, 7 successes with
                    // count 3 and add 0.1 give steps 2 and +0.2.
                    int steps = Math.floorDiv(adShowSuccessCount, count);
                    if (steps > 0) {
                        floorPriceFactor += steps * floorFactorAdd;
                    }
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013()   连续成功次数:").append(adShowSuccessCount).append(", 配置连续次数:").append(count).append(", 配置的额外系数:").append(floorFactorAdd).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            }
        }

        // With a null callback the call has no effect beyond its reads.
        if (null != callback) {
            // The price is eCPM times factor; for example, eCPM 10 and factor 0.768 give 7.68. An
            // exact zero in either value clears the floor. A negative value, with the other
            // non-zero, makes no callback, so the current floor stays.
            if (useEcpm > 0 && floorPriceFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013()   设置地板价：").append(useEcpm * floorPriceFactor);
                }
                callback.onPriceSet(0, useEcpm * floorPriceFactor);
            } else if (floorPriceFactor == 0 || useEcpm == 0) {
                callback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setInterFloorPriceBy85013()   不设置地板价");
                }
            }
        }
    }

    /**
     * Rewarded counterpart of setInterFloorPrice, using the rewarded eCPM and show-state getters;
     * the parameters mean the same.
     */
    public static void setRewardFloorPrice(String logTag, String adUnitId, boolean isFailedAndNotifyAfterAutoRetry,
                                           int failedCount,
                                           int adShowSuccessCount,
                                           double defaultValue_0,
                                           double defaultValue_1,
                                           double defaultValue_2,
                                           int defaultValue_3,
                                           double defaultValue_4,
                                           double defaultValue_5,
                                           FloorPriceCallback callback) {
        double loadEcpm = VSPUtils.getInstance().getRewardEcpmLast();

        double lastShowEcpm = VSPUtils.getRewardLastEcpm(VSPUtils.getInstance().getThresholdValue() + adUnitId);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013().  lastEcpm=").append(lastShowEcpm).append(", adUnit2LoadEcpm").append(loadEcpm);
        }
        double useEcpm;
        double floorPriceFactor;
        // Chooses the eCPM the same way as the interstitial path, with a tie again going to the
        // show eCPM and getFloorFactor2.
        if (VSPUtils.isRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()))) {
            if (lastShowEcpm >= loadEcpm) {
                useEcpm = lastShowEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, defaultValue_1);
            } else {
                useEcpm = loadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, defaultValue_2);
            }
        } else {
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultValue_0);
            useEcpm = loadEcpm;
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013()   useEcpm:").append(useEcpm).append(", 当前系数:").append(floorPriceFactor);
        }
        if (useEcpm > 0) {

            if (isFailedAndNotifyAfterAutoRetry) {
                double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, defaultValue_4);
                // Same exponent rule: one multiplication by failFactor for each failed attempt.
                floorPriceFactor = floorPriceFactor * Math.pow(failFactor, failedCount);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013()   重试，一定是失败，retryAttempt:").append(failedCount).append(", failFactor:").append(failFactor).append(", floorPriceFactor:").append(floorPriceFactor);
                }
            } else {
                if (adShowSuccessCount > 0) {
                    int count = ExtraMultiScopeHelper.getCount(adUnitId, defaultValue_3);
                    double floorFactorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, defaultValue_5);

                    if (count > 0) {
                        // Same grouping as the interstitial path: one floorFactorAdd for each full
                        // group of count successes.
                        int steps = Math.floorDiv(adShowSuccessCount, count);
                        if (steps > 0) {
                            floorPriceFactor += steps * floorFactorAdd;
                        }
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013()   连续成功次数:").append(adShowSuccessCount).append(", 配置连续次数:").append(count).append(", 配置的额外系数:").append(floorFactorAdd).append(", floorPriceFactor:").append(floorPriceFactor);
                    }
                }
            }
        }
        if (null != callback) {
            // Same outcomes: set when both are positive, clear on an exact zero, otherwise no
            // call.
            if (useEcpm > 0 && floorPriceFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013()   设置地板价：").append(useEcpm * floorPriceFactor);
                }
                callback.onPriceSet(0, useEcpm * floorPriceFactor);
            } else if (floorPriceFactor == 0 || useEcpm == 0) {
                callback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(logTag).append(" setRewardFloorPriceBy85013()   不设置地板价");
                }
            }
        }
    }
}
