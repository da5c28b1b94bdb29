/*
 * Computes a floor for interstitial and rewarded units from recent eCPMs held in VSPUtils and
 * posts it to a FloorPriceCallback. Each method first picks a base eCPM and a per-unit factor from
 * ExtraMultiScopeHelper: the last-show eCPM with the high factor when it is positive and not below
 * the last load eCPM, the load eCPM with the low factor when it is lower, or the load eCPM with
 * the default factor when there is no last-show eCPM. The factor is then scaled by MaxSdkUtils'
 * failure factor, and the ByCounts variants also add a bonus for every group of consecutive
 * successes. A positive result sets the floor, zero clears it and anything else leaves it
 * unchanged.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.report2.MaxSdkUtils;

public abstract class FloorPriceUpdater2 {

    /**
     * 根据连续失败次数与连续成功次数计算插屏广告底价，并通过回调设置或清空底价。
     *
     * @param placement 未使用
     * @param adUnitId 广告位 ID
     * @param count 连续失败次数
     * @param defaultFloorFactor 无上次展示 ecpm 时的默认底价系数
     * @param highestFloorFactor 上次展示 ecpm 不低于加载 ecpm 时的底价系数
     * @param lowestFloorFactor 上次展示 ecpm 低于加载 ecpm 时的底价系数
     * @param step 连续失败系数参数
     * @param countTrigger 连续成功次数
     * @param stepSize 每多少次连续成功叠加一次系数
     * @param triggerStep 每次叠加的系数
     * @param floorPriceCallback 返回计算后底价的回调
     */
    public static void updateInsertFloorPriceByCounts(String placement, String adUnitId, int count, double defaultFloorFactor, double highestFloorFactor, double lowestFloorFactor, double step, int countTrigger, int stepSize, double triggerStep, final FloorPriceCallback floorPriceCallback) {
        // Load eCPM of the last interstitial; it becomes the base whenever the last-show eCPM is
        // absent or lower.
        double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        double ecpm2 = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double tempAdUnit2LoadEcpm = 0d;
        // 第一步：获取底价系数
        double floorFactor = defaultFloorFactor;

        // Equal eCPMs count as not lower, so ecpm2 = adUnit2LoadEcpm = 1.5 takes the high-factor
        // branch with base 1.5, while ecpm2 1.2 against load 1.5 uses base 1.5 with the low
        // factor. The initial defaultFloorFactor is always overwritten here and reaches the result
        // only through getFloorFactor.
        if (ecpm2 > 0) {
            // 有上次展示的 ecpm
            if (ecpm2 >= adUnit2LoadEcpm) {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highestFloorFactor);
                tempAdUnit2LoadEcpm = ecpm2;
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, lowestFloorFactor);
                tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
            }
        } else {
            floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
        }

        // Without a callback nothing past the base selection is computed, so the failure and
        // success steps never run.
        if (floorPriceCallback != null) {
            double failFactor = floorFactor;
            // 连续失败次数
            if (count > 0) {
                // Only a positive failure factor is applied, as a multiplier; zero or negative
                // keeps the base factor, and a count of 0 or less skips the call entirely.
                double newFailFactor = MaxSdkUtils.getFailFactorBy86020(adUnitId, 1, count, step);
                if (newFailFactor > 0) {
                    failFactor = newFailFactor * failFactor;
                }
            }
            // 第2步：计算连续增长的底价系数
            if (countTrigger > 0) {
                // The success bonus is added after the failure multiplication, so it is not scaled
                // by the failure factor.
                double factorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, triggerStep);// 获取每次增长的底价系数叠加
                int countCount = ExtraMultiScopeHelper.getCount(adUnitId, stepSize);// 每成功stepSize次，底价系数叠加一次
                if (countCount > 0) {
                    // Both operands are positive here, so floorDiv equals plain integer division:
                    // 7 successes with countCount 3 gives 2 bonus steps, and fewer successes than
                    // countCount gives none.
                    int addCount = Math.floorDiv(countTrigger, countCount);// 获取连续成功次数叠加系数
                    if (addCount > 0) {
                        failFactor = failFactor + (factorAdd * addCount);
                    }
                }
            }

            // 最终底价
            final double finalFactor = tempAdUnit2LoadEcpm * failFactor;

            // finalFactor holds a price, base eCPM × adjusted factor. Example: base 2.0, factor
            // 0.8 and failure factor 0.9 give 0.72, plus 2 steps of 0.05 gives 0.82, so 2.0 × 0.82
            // = 1.64 is set.
            if (finalFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "设置地板价: ").append(finalFactor)
                            .append(", lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", continueSuccessNum: ").append(countTrigger)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                floorPriceCallback.onPriceSet(0.0d, finalFactor);
            } else if (finalFactor == 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "清空地板价, lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", continueSuccessNum: ").append(countTrigger)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                // Only an exact zero clears the floor; a negative product, for instance from a
                // negative configured factor, triggers no callback at all.
                floorPriceCallback.onPriceCleared();
            }
        }
    }

    /**
     * Interstitial variant without the success bonus; its parameters put step before the three
     * factors, unlike updateInsertFloorPriceByCounts, so positional callers must follow each
     * signature.
     */
    public static void updateInsertFloorPrice(String placement, String adUnitId, int count, double step, double defaultFloorFactor, double highestFloorFactor, double lowestFloorFactor, final FloorPriceCallback floorPriceCallback) {
        double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
        // Base selection below is the same as in the ByCounts variant: last-show eCPM against the
        // last load eCPM decides base and factor.
        double ecpm2 = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double tempAdUnit2LoadEcpm = 0d;
        // 第一步：获取底价系数
        double floorFactor = defaultFloorFactor;

        if (ecpm2 > 0) {
            // 有上次展示的 ecpm
            if (ecpm2 >= adUnit2LoadEcpm) {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highestFloorFactor);
                tempAdUnit2LoadEcpm = ecpm2;
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, lowestFloorFactor);
                tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
            }
        } else {
            floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
        }

        if (floorPriceCallback != null) {
            // 连续失败次数
            final double currentProfit = MaxSdkUtils.getFailFactorBy86020(adUnitId, 1, count, step);
            final double finalFactor;
            if (currentProfit > 0) {
                // Example: base 1.5, factor 0.8 and failure factor 1.1 give 1.5 × 0.8 × 1.1 =
                // 1.32.
                finalFactor = tempAdUnit2LoadEcpm * floorFactor * currentProfit;
            } else {
                // A failure factor of 0 or less is ignored rather than zeroing the floor.
                finalFactor = tempAdUnit2LoadEcpm * floorFactor;
            }
            if (finalFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "设置地板价: ").append(finalFactor)
                            .append(", lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                floorPriceCallback.onPriceSet(0.0d, finalFactor);
            } else if (finalFactor == 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "清空地板价, lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
                // As in the ByCounts variant, only an exact zero reaches here; negative or NaN
                // results skip both callback methods.
                floorPriceCallback.onPriceCleared();
            }
        }
    }

    /**
     * Rewarded copy of updateInsertFloorPriceByCounts: base eCPMs come from the rewarded getters
     * and the log reports getAbGroupC, while the factor, bonus and callback rules are identical.
     */
    public static void updateRewardFloorPriceByCounts(String placement, String adUnitId, int count, double defaultFloorFactor, double highestFloorFactor, double lowestFloorFactor, double step, int countTrigger, int stepSize, double triggerStep, final FloorPriceCallback floorPriceCallback) {
        double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double ecpm2 = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double tempAdUnit2LoadEcpm = 0d;
        // 第一步：获取底价系数
        double floorFactor = defaultFloorFactor;

        if (ecpm2 > 0) {
            // 有上次展示的 ecpm
            if (ecpm2 >= adUnit2LoadEcpm) {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highestFloorFactor);
                tempAdUnit2LoadEcpm = ecpm2;
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, lowestFloorFactor);
                tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
            }
        } else {
            floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
        }

        if (floorPriceCallback != null) {
            double failFactor = floorFactor;
            // 连续失败次数
            if (count > 0) {
                double newFailFactor = MaxSdkUtils.getFailFactorBy86020(adUnitId, 1, count, step);
                if (newFailFactor > 0) {
                    failFactor = newFailFactor * failFactor;
                }
            }
            // 第2步：计算连续增长的底价系数
            if (countTrigger > 0) {
                double factorAdd = ExtraMultiScopeHelper.getFloorFactorAdd(adUnitId, triggerStep);// 获取每次增长的底价系数叠加
                int countCount = ExtraMultiScopeHelper.getCount(adUnitId, stepSize);// 每成功stepSize次，底价系数叠加一次
                if (countCount > 0) {
                    // floorDiv counts whole success groups; e.g. 5 successes with countCount 5
                    // gives one step of factorAdd, and 9 still gives one.
                    int addCount = Math.floorDiv(countTrigger, countCount);// 获取连续成功次数叠加系数
                    if (addCount > 0) {
                        failFactor = failFactor + (factorAdd * addCount);
                    }
                }
            }

            // 最终底价
            final double finalFactor = tempAdUnit2LoadEcpm * failFactor;

            if (finalFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "设置地板价: ").append(finalFactor)
                            .append(", lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", continueSuccessNum: ").append(countTrigger)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                // Positive prices are set with 0.0 as the first argument, the same as every other
                // set call in these classes.
                floorPriceCallback.onPriceSet(0.0d, finalFactor);
            } else if (finalFactor == 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "清空地板价, lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", continueSuccessNum: ").append(countTrigger)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                // Exactly zero clears; a negative or NaN price makes no call, since both
                // comparisons are false for it.
                floorPriceCallback.onPriceCleared();
            }
        }
    }

    /**
     * Rewarded copy of updateInsertFloorPrice, with the same step-before-factors parameter order
     * and no success bonus.
     */
    public static void updateRewardFloorPrice(String placement, String adUnitId, int count, double step, double defaultFloorFactor, double highestFloorFactor, double lowestFloorFactor, final FloorPriceCallback floorPriceCallback) {
        double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
        double ecpm2 = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double tempAdUnit2LoadEcpm = 0d;
        // 第一步：获取底价系数
        double floorFactor = defaultFloorFactor;

        if (ecpm2 > 0) {
            // 有上次展示的 ecpm
            if (ecpm2 >= adUnit2LoadEcpm) {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, highestFloorFactor);
                tempAdUnit2LoadEcpm = ecpm2;
            } else {
                floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, lowestFloorFactor);
                tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
            }
        } else {
            floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFloorFactor);
            tempAdUnit2LoadEcpm = adUnit2LoadEcpm;
        }

        if (floorPriceCallback != null) {
            // 连续失败次数
            final double currentProfit = MaxSdkUtils.getFailFactorBy86020(adUnitId, 1, count, step);
            final double finalFactor;
            if (currentProfit > 0) {
                finalFactor = tempAdUnit2LoadEcpm * floorFactor * currentProfit;
            } else {
                finalFactor = tempAdUnit2LoadEcpm * floorFactor;
            }
            // Positive sets the floor, zero clears it, and a negative or NaN price makes no
            // callback.
            if (finalFactor > 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "设置地板价: ").append(finalFactor)
                            .append(", lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                floorPriceCallback.onPriceSet(0.0d, finalFactor);
            } else if (finalFactor == 0) {
                if (DebugFlags.verboseLogging) {
                    final StringBuilder log = new StringBuilder();
                    log.append("" + "清空地板价, lastShowEcpm: ").append(ecpm2)
                            .append(", adunit2LoadEcpm: ").append(adUnit2LoadEcpm)
                            .append(", extraFloorPriceFactor: ").append(floorFactor)
                            .append(", continueFailNum: ").append(count)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
                floorPriceCallback.onPriceCleared();
            }
        }
    }
}
