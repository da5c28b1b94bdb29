/*
 * Computes an ad floor price for interstitial and reward units from recent eCPM data and per-unit
 * configurable factors, then reports the price through a FloorPriceCallback. Each method reads two
 * eCPMs from VSPUtils and picks one of them together with a matching base factor from
 * ExtraMultiScopeHelper. It then adjusts the product in one of two ways, never both: a retry
 * multiplier or a success-streak addition. The two methods share no state and can be called in any
 * order, and each reads its configuration fresh on every call, keyed by unitId. A positive result
 * is set, exactly zero clears the floor, and a negative result produces no callback.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/*86015 需求：地板价*/
public abstract class Business86015Helper {
    /**
     * Computes and pushes the interstitial floor price for one load. isIdLoad selects the retry
     * path, which scales the base factor by failFactor raised to failTime; otherwise
     * continuousSuccessNum adds a stepped bonus. Each DEFAULT_* argument is the fallback handed to
     * ExtraMultiScopeHelper when unitId has no configured value. Any exception, including one
     * thrown by the callback, is caught and reported, so callers never see it and may receive no
     * callback at all.
     */
    public static void setInterFloorPrice(
            final String prefixTag,
            final String unitId,
            boolean isIdLoad,
            int failTime,
            int continuousSuccessNum,
            final double DEFAULT_FLOOR_PRICE_FACTOR,
            final double DEFAULT_FLOOR_PRICE_FACTOR2,
            final double DEFAULT_FLOOR_PRICE_FACTOR3,
            final int DEFAULT_FACTOR_COUNT,
            final double DEFAULT_FAIL_FACTOR,
            final double DEFAULT_FLOOR_PRICE_ADD,
            final FloorPriceCallback callback
    ) {
        try {
            // Two inputs: the last interstitial load eCPM, and the last shown eCPM looked up with
            // the threshold value converted to a String.
            double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015(). ")
                        .append(" lastEcpm=").append(lastEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(", isLoadByRetryAttempt:").append(isIdLoad)
                        .append(", retryAttempt:").append(failTime)
                        .append(",continueSuccessNum:").append(continuousSuccessNum)
                        .append(",adUnitId:").append(unitId);
            }
            double useEcpm = 0;
            final double floorPriceFactor;
            // With no shown eCPM, the code falls back to the load eCPM with the first factor. If
            // neither value is positive, useEcpm stays 0 and the factor is 0, so the base price is
            // 0.
            if (lastEcpm <= 0) {
                if (adUnit2LoadEcpm > 0) {
                    useEcpm = adUnit2LoadEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, DEFAULT_FLOOR_PRICE_FACTOR);
                } else {
                    floorPriceFactor = 0;
                }
            } else {
                // With a shown eCPM, the larger value wins. For example, shown 2.0 against load
                // 1.5 uses 2.0 with factor2, and shown 1.0 against load 1.5 uses 1.5 with factor3.
                // A tie picks the shown value and factor2.
                if (lastEcpm >= adUnit2LoadEcpm) {
                    useEcpm = lastEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, DEFAULT_FLOOR_PRICE_FACTOR2);
                } else {
                    useEcpm = adUnit2LoadEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitId, DEFAULT_FLOOR_PRICE_FACTOR3);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ")
                        .append(" useEcpm:").append(useEcpm)
                        .append(", 当前系数:").append(floorPriceFactor);
            }

            // Base price before adjustment, for example 2.0 * 0.8 = 1.6. The retry branch replaces
            // this value and the streak branch adds to it.
            double setFloorPrice = useEcpm * floorPriceFactor;
            if (isIdLoad) {
                /*一定是失败的情况下*/
                double failFactor = ExtraMultiScopeHelper.getFailFactor(unitId, DEFAULT_FAIL_FACTOR);
                // Example: factor 0.8, failFactor 0.9 and failTime 2 give 0.8 * 0.81 = 0.648. A
                // failTime of 0 leaves the factor unchanged, because pow(x, 0) is 1.
                double floorPriceFactor2 = floorPriceFactor * Math.pow(failFactor, failTime);//结果 = 基础系数 * (激进系数 ^ 次数)
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ").append(" 重试，一定是失败，retryAttempt:")
                            .append(failTime).append(", failFactor:").append(failFactor).append(", floorPriceFactor:")
                            .append(floorPriceFactor2);
                }

                // This overwrites the base price instead of scaling it a second time, so useEcpm
                // 2.0 in the example yields 1.296. The success streak is ignored on this path.
                setFloorPrice = useEcpm * floorPriceFactor2;
            } else {
                // The streak bonus applies only to non-retry loads with at least one consecutive
                // success; a zero or negative streak keeps the base price.
                if (continuousSuccessNum > 0) {
                    int factorCount = ExtraMultiScopeHelper.getCount(unitId, DEFAULT_FACTOR_COUNT);
                    double floorPriceAdd = ExtraMultiScopeHelper.getFloorPriceAdd(unitId, DEFAULT_FLOOR_PRICE_ADD);
                    // A non-positive configured count skips the bonus, which also keeps floorDiv
                    // from dividing by zero.
                    if (factorCount > 0) {
                        // Only whole steps count: 7 successes with count 3 give 2 steps, and 2
                        // successes give 0.
                        int times = Math.floorDiv(continuousSuccessNum, factorCount);
                        if (times > 0) {
                            // Adds a flat amount per step that does not depend on useEcpm, for
                            // example 1.6 + 2 * 0.05 = 1.7. Because the addition is independent of
                            // the base, a base of 0 from missing eCPM data can still turn positive
                            // here, and a negative configured add can push the price below zero.
                            setFloorPrice += times * floorPriceAdd;
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ")
                                .append(" 连续成功次数:").append(continuousSuccessNum)
                                .append(", 配置连续次数:").append(factorCount)
                                .append(", 配置的额外系数:").append(floorPriceAdd)
                                .append(", floorPriceFactor:").append(floorPriceFactor);
                    }
                }
            }
            // With a null callback the price is computed and then dropped.
            if (callback != null) {
                if (setFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ")
                                .append(" 设置地板价：").append(setFloorPrice);
                    }
                    // The first argument is always 0.0; only the second carries the computed
                    // floor.
                    callback.onPriceSet(0.0d, setFloorPrice);
                } else if (setFloorPrice == 0) {
                    // An exact zero, such as no eCPM data and no streak bonus, clears the floor
                    // instead of setting one.
                    callback.onPriceCleared();
                } else {
                    // Negative results land here, and so does NaN because it fails both
                    // comparisons; neither callback method is called.
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ")
                                .append(" 不设置地板价");
                    }

                }
            }
        } catch (Exception e) {
            // Reported under a fixed path-style tag and method name. The method then returns
            // normally, and if the failure happened before the callback step, the callback is
            // never invoked.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86015Helper", "setInterFloorPriceBy86015");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setInterFloorPriceBy86015()  ")
                        .append(" exception:").append(e.getMessage());
            }
        }
    }

    /**
     * Same computation as setInterFloorPrice, but both eCPMs come from the reward-side VSPUtils
     * getters. The body is a separate copy, so an edit to one method does not carry over to the
     * other.
     */
    public static void setRewardFloorPrice(
            final String prefixTag,
            final String unitId,
            boolean isIdLoad,
            int failTime,
            int continuousSuccessNum,
            final double DEFAULT_FLOOR_PRICE_FACTOR,
            final double DEFAULT_FLOOR_PRICE_FACTOR2,
            final double DEFAULT_FLOOR_PRICE_FACTOR3,
            final int DEFAULT_FACTOR_COUNT,
            final double DEFAULT_FAIL_FACTOR,
            final double DEFAULT_FLOOR_PRICE_ADD,
            final FloorPriceCallback callback
    ) {
        try {
            double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            // The threshold key is built the same way as on the interstitial side, but the reward
            // show history is the one queried.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015(). ")
                        .append(" lastEcpm=").append(lastEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(", isLoadByRetryAttempt:").append(isIdLoad)
                        .append(", retryAttempt:").append(failTime)
                        .append(",continueSuccessNum:").append(continuousSuccessNum)
                        .append(",adUnitId:").append(unitId);
            }
            double useEcpm = 0;
            final double floorPriceFactor;
            // The same selection rules apply as on the interstitial side: the load eCPM with
            // factor1 when nothing was shown, and a base of 0 when neither value is positive.
            if (lastEcpm <= 0) {
                if (adUnit2LoadEcpm > 0) {
                    useEcpm = adUnit2LoadEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, DEFAULT_FLOOR_PRICE_FACTOR);
                } else {
                    floorPriceFactor = 0;
                }
            } else {
                // Ties between shown and loaded eCPM go to the shown value with factor2.
                if (lastEcpm >= adUnit2LoadEcpm) {
                    useEcpm = lastEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, DEFAULT_FLOOR_PRICE_FACTOR2);
                } else {
                    useEcpm = adUnit2LoadEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitId, DEFAULT_FLOOR_PRICE_FACTOR3);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ")
                        .append(" useEcpm:").append(useEcpm)
                        .append(", 当前系数:").append(floorPriceFactor);
            }

            // The two adjustment branches below are mutually exclusive and work on this product.
            double setFloorPrice = useEcpm * floorPriceFactor;
            if (isIdLoad) {
                /*一定是失败的情况下*/
                double failFactor = ExtraMultiScopeHelper.getFailFactor(unitId, DEFAULT_FAIL_FACTOR);
                // Example: failTime 3 with failFactor 1.1 raises the factor by 1.331, and a
                // failFactor below 1 lowers it instead.
                double floorPriceFactor2 = floorPriceFactor * Math.pow(failFactor, failTime);//结果 = 基础系数 * (激进系数 ^ 次数)
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ").append(" 重试，一定是失败，retryAttempt:")
                            .append(failTime).append(", failFactor:").append(failFactor).append(", floorPriceFactor:")
                            .append(floorPriceFactor2);
                }

                setFloorPrice = useEcpm * floorPriceFactor2;
            } else {
                if (continuousSuccessNum > 0) {
                    int factorCount = ExtraMultiScopeHelper.getCount(unitId, DEFAULT_FACTOR_COUNT);
                    double floorPriceAdd = ExtraMultiScopeHelper.getFloorPriceAdd(unitId, DEFAULT_FLOOR_PRICE_ADD);
                    if (factorCount > 0) {
                        // Integer steps: for example, 5 successes with count 2 give 2 steps.
                        int times = Math.floorDiv(continuousSuccessNum, factorCount);
                        if (times > 0) {
                            // This addition can turn a zero base into a positive floor.
                            setFloorPrice += times * floorPriceAdd;
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ")
                                .append(" 连续成功次数:").append(continuousSuccessNum)
                                .append(", 配置连续次数:").append(factorCount)
                                .append(", 配置的额外系数:").append(floorPriceAdd)
                                .append(", floorPriceFactor:").append(floorPriceFactor);
                    }
                }
            }
            if (callback != null) {
                if (setFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ")
                                .append(" 设置地板价：").append(setFloorPrice);
                    }
                    callback.onPriceSet(0.0d, setFloorPrice);
                } else if (setFloorPrice == 0) {
                    // The clear call happens only on an exact zero; a negative price skips both
                    // callback methods.
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ")
                                .append(" 不设置地板价");
                    }

                }
            }
        } catch (Exception e) {
            // Swallowed after reporting, so the caller continues as if the call had finished.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86015Helper", "setRewardFloorPriceBy86015");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(prefixTag).append(" setRewardFloorPriceBy86015()  ")
                        .append(" exception:").append(e.getMessage());
            }
        }
    }
}
