/*
 * Computes a price floor for insert and reward ad units and delivers it through a
 * FloorPriceCallback rather than returning it. Each method picks a base eCPM and a configured
 * factor from ExtraMultiScopeHelper, depending on whether VSPUtils reports a positive last-show
 * eCPM since the current threshold value. It then multiplies in a fail factor from MaxSdkUtils
 * when that factor is positive. A positive result goes to onPriceSet, while a zero base or factor
 * triggers onPriceCleared. The "1" variants use the last-show eCPM itself as the base; the "3"
 * variants always use the stored last eCPM.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class PriceCorridorHelper5 {

    /**
     * The base is the last insert show eCPM since the threshold when positive, otherwise
     * getInterEcpmLast. The factor comes from getFloorFactor2 with defaultFactor2 in the first
     * case and from getFloorFactor with defaultFactor1 in the second. Example: lastEcpm 2.0,
     * factor2 0.8 and fail factor 0.9 give onPriceSet(0.0, 1.44); with a fail factor of 0 the
     * floor is 2.0 × 0.8 = 1.6.
     */
    public static void setInsertPriceCorridorsByAdUnit1(String adUnitId1, String adUnitId2,
            int requestFailCount, int countB, double defaultFactor1, double defaultFactor2,
            double defaultRatio, FloorPriceCallback callback) {
        try {
            double adUnit2LoadEcpm;
            double factor;

            // The threshold value is turned into a string key for the since-lookup; the same
            // threshold also appears in the debug text.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Only a strictly positive last-show eCPM switches to the second factor set; zero or
            // negative falls back to the stored load eCPM.
            if (lastEcpm > 0) {
                adUnit2LoadEcpm = lastEcpm;
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId2, defaultFactor2);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupB())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用上次展示的ecpm， lastEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor2: ")
                            .append(factor);
                }
            } else {
                adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId2,
                        defaultFactor1);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupB())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor1: ")
                            .append(factor);
                }
            }
            // With a null callback the eCPM and factor are still read, but nothing is computed or
            // delivered.
            if (callback != null) {
                // Both inputs must be strictly positive before the fail factor is fetched, so a
                // zero or negative base never reaches the multiplication.
                if ((adUnit2LoadEcpm > 0) && (factor > 0)) {
                    // The fail factor depends on this unit, countB, defaultRatio and
                    // requestFailCount; a non-positive return is treated as absent rather than
                    // used as a multiplier that would zero or negate the floor.
                    double factor2 = MaxSdkUtils.getFailFactorBy85017(
                            adUnitId2,
                            countB,
                            defaultRatio,
                            requestFailCount
                    );

                    double priceFloor;
                    if (factor2 > 0) {
                        priceFloor = (adUnit2LoadEcpm * factor * factor2);
                    } else {
                        priceFloor = (adUnit2LoadEcpm * factor);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue())
                                .append("-")
                                .append(VSPUtils.getInstance().getAbGroupB())
                                .append(" -- unitId: ")
                                .append(adUnitId2)
                                .append("【底价设置】，\n 计算得到的 corridor底价：")
                                .append(priceFloor)
                                .append("，\n 失败次数: ")
                                .append(requestFailCount)
                                .append("，\n 叠乘后的系数: ")
                                .append(factor2);
                    }

                    // The first argument is always 0.0 here; only the second carries the computed
                    // floor.
                    callback.onPriceSet(0.0, priceFloor);
                } else if ((adUnit2LoadEcpm == 0) || (factor == 0)) {
                    // Reached only when the base or the factor is exactly zero; a negative base or
                    // factor matches neither branch, so the callback is not called at all.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions, including any thrown by the callback itself, are reported and swallowed,
            // so the caller may get no callback from this call.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101008Helper",
                    "setInsertPriceCorridorsByAdUnit1");
        }
    }

    /**
     * Unlike the 1 variant, the base is always getInterEcpmLast and the last-show eCPM only
     * decides which factor applies. Example: lastEcpm 3.0, stored eCPM 1.5, factor2 0.5 and fail
     * factor 1.2 give 1.5 × 0.5 × 1.2 = 0.9. With lastEcpm 0, factor1 0.7 and the same fail
     * factor, the result is 1.5 × 0.7 × 1.2 = 1.26.
     */
    public static void setInsertPriceCorridorsByAdUnit3(String adUnitId1, String adUnitId2,
            int requestFailCount, int countB, double defaultFactor1, double defaultFactor2,
            double defaultRatio, FloorPriceCallback callback) {
        try {
            double factor;

            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Read before the branch because both branches use it as the base, so a stored value
            // of 0 clears the floor even when a recent show exists.
            double adUnit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
            // A positive last-show eCPM selects getFloorFactor2 with defaultFactor2; otherwise
            // getFloorFactor with defaultFactor1 is used.
            if (lastEcpm > 0) {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId2, defaultFactor2);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupB())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 有广告展示使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor2: ")
                            .append(factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId2,
                        defaultFactor1);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupB())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor1: ")
                            .append(factor);
                }
            }
            if (callback != null) {
                // Same gate and formula as the insert 1 variant: both values must be strictly
                // positive, and the fail factor is applied only when positive.
                if ((adUnit2LoadEcpm > 0) && (factor > 0)) {
                    double factor2 = MaxSdkUtils.getFailFactorBy85017(
                            adUnitId2,
                            countB,
                            defaultRatio,
                            requestFailCount
                    );

                    double priceFloor;
                    if (factor2 > 0) {
                        priceFloor = (adUnit2LoadEcpm * factor * factor2);
                    } else {
                        priceFloor = (adUnit2LoadEcpm * factor);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue())
                                .append("-")
                                .append(VSPUtils.getInstance().getAbGroupB())
                                .append(" -- unitId: ")
                                .append(adUnitId2)
                                .append("【底价设置】，\n 计算得到的 corridor底价：")
                                .append(priceFloor)
                                .append("，\n 失败次数: ")
                                .append(requestFailCount)
                                .append("，\n 叠乘后的系数: ")
                                .append(factor2);
                    }

                    callback.onPriceSet(0.0, priceFloor);
                } else if ((adUnit2LoadEcpm == 0) || (factor == 0)) {
                    // As above, negative inputs fall through without any callback.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101008Helper",
                    "setInsertPriceCorridorsByAdUnit3");
        }
    }

    /**
     * Reward counterpart of the insert 1 variant: the base is the reward last-show eCPM since the
     * threshold when positive, otherwise getRewardEcpmLast. It passes countC rather than countB
     * into the fail factor. Example: lastEcpm 0, getRewardEcpmLast 4.0, factor1 0.5 and fail
     * factor 1.1 give onPriceSet(0.0, 2.2).
     */
    public static void setRewardPriceCorridorsByAdUnit1(String adUnitId1, String adUnitId2,
            int requestFailCount, int countC, double defaultFactor1, double defaultFactor2,
            double defaultRatio, FloorPriceCallback callback) {
        try {
            double adUnit2LoadEcpm;
            double factor;

            // Uses the reward-side since-lookup with the same threshold key as the insert methods.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                // The last-show eCPM itself becomes the base here, paired with the second factor.
                adUnit2LoadEcpm = lastEcpm;
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId2, defaultFactor2);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupC())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor2: ")
                            .append(factor);
                }
            } else {
                adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId2,
                        defaultFactor1);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupC())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor1: ")
                            .append(factor);
                }
            }
            if (callback != null) {
                if ((adUnit2LoadEcpm > 0) && (factor > 0)) {
                    // countC is passed where the insert methods pass countB; the other arguments
                    // match.
                    double factor2 = MaxSdkUtils.getFailFactorBy85017(
                            adUnitId2,
                            countC,
                            defaultRatio,
                            requestFailCount
                    );

                    double priceFloor;
                    if (factor2 > 0) {
                        priceFloor = (adUnit2LoadEcpm * factor * factor2);
                    } else {
                        priceFloor = (adUnit2LoadEcpm * factor);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue())
                                .append("-")
                                .append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ")
                                .append(adUnitId2)
                                .append("【底价设置】，\n 计算得到的 corridor底价：")
                                .append(priceFloor)
                                .append("，\n 失败次数: ")
                                .append(requestFailCount)
                                .append("，\n 叠乘后的系数: ")
                                .append(factor2);
                    }

                    callback.onPriceSet(0.0, priceFloor);
                } else if ((adUnit2LoadEcpm == 0) || (factor == 0)) {
                    // Cleared only on an exact zero; a negative base or factor results in no
                    // callback.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101008Helper",
                    "setRewardPriceCorridorsByAdUnit1");
        }
    }

    /**
     * Reward counterpart of the insert 3 variant: the base is always getRewardEcpmLast, and the
     * reward last-show eCPM only picks between getFloorFactor2 with defaultFactor2 and
     * getFloorFactor with defaultFactor1.
     */
    public static void setRewardPriceCorridorsByAdUnit3(String adUnitId1, String adUnitId2,
            int requestFailCount, int countC, double defaultFactor1, double defaultFactor2,
            double defaultRatio, FloorPriceCallback callback) {
        try {
            double factor;

            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Read before the branch, so both factor choices share the same stored reward base.
            double adUnit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
            if (lastEcpm > 0) {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId2, defaultFactor2);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupC())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 有广告展示使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor2: ")
                            .append(factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId2,
                        defaultFactor1);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ")
                            .append(VSPUtils.getInstance().getThresholdValue())
                            .append("-")
                            .append(VSPUtils.getInstance().getAbGroupC())
                            .append(" -- unitId: ")
                            .append(adUnitId2)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， adUnit2LoadEcpm: ")
                            .append(adUnit2LoadEcpm)
                            .append("，\n 配置系数 factor1: ")
                            .append(factor);
                }
            }
            if (callback != null) {
                // Nothing is delivered unless the stored reward eCPM and the chosen factor are
                // both positive; an exact zero in either clears the floor instead.
                if ((adUnit2LoadEcpm > 0) && (factor > 0)) {
                    double factor2 = MaxSdkUtils.getFailFactorBy85017(
                            adUnitId2,
                            countC,
                            defaultRatio,
                            requestFailCount
                    );

                    // Example: base 2.0, factor 0.6 and fail factor -1 give 2.0 × 0.6 = 1.2, since
                    // a non-positive fail factor is skipped.
                    double priceFloor;
                    if (factor2 > 0) {
                        priceFloor = (adUnit2LoadEcpm * factor * factor2);
                    } else {
                        priceFloor = (adUnit2LoadEcpm * factor);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue())
                                .append("-")
                                .append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ")
                                .append(adUnitId2)
                                .append("【底价设置】，\n 计算得到的 corridor底价：")
                                .append(priceFloor)
                                .append("，\n 失败次数: ")
                                .append(requestFailCount)
                                .append("，\n 叠乘后的系数: ")
                                .append(factor2);
                    }

                    // The first argument is fixed at 0.0 in each method of this class.
                    callback.onPriceSet(0.0, priceFloor);
                } else if ((adUnit2LoadEcpm == 0) || (factor == 0)) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Failures are reported with this method's name, and no callback follows.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101008Helper",
                    "setRewardPriceCorridorsByAdUnit3");
        }
    }
}
