/*
 * Computes floor prices for interstitial and reward units and hands them to a FloorPriceCallback.
 * The price is built from recent eCPM data, a configurable base factor and a combined adjustment
 * multiplier. Each method first picks an eCPM source: when a shown eCPM exists, it prefers the
 * unit's own last load eCPM and falls back to the shown value; otherwise it uses the last load
 * eCPM that is not scoped by unitId. The chosen value times its factor is then scaled by
 * MaxSdkUtils.getFailFactorBy85017 whenever that returns a positive number. The two methods are
 * independent copies that differ only in which VSPUtils getters they read.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import ad.report2.MaxSdkUtils;

/**
 * Floor-price corridors for interstitial and reward units. Unlike Business86015Helper, retries and
 * success streaks are not branched on here but folded into one multiplier from MaxSdkUtils.
 */
public abstract class Business97010Helper {

// 插屏底价走廊：有上次 show 的 eCPM 时，优先用该 unitId 上次 load 的 eCPM，否则用上次 show 的 eCPM；
// 没有 show 数据时用 id2 load 的 eCPM
public static void setInsertPriceCorridors(
        final String prefixTag,
        final String unitId,
        int failTime,
        int continuousSuccessNum,
        final double DEFAULT_FLOOR_PRICE_FACTOR,//load eCPM * 系数
        final double DEFAULT_FLOOR_PRICE_FACTOR2,//上次load eCPM * 系数
        final double DEFAULT_FLOOR_PRICE_FACTOR3,//上次show eCPM * 系数
        final double DEFAULT_FLOOR_PRICE_ADD,
        final FloorPriceCallback callback
) {
// Every step, including the callback, runs inside this try, so any exception is reported and
// swallowed.
try {
double lastEcpm;
double useEcpm;
double floorPriceFactor;
// The threshold is converted to a String once and used both as the show-eCPM key and as the prefix
// of the per-unit load key.
String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
lastEcpm = VSPUtils.getInterLastShowEcpmSince(thresholdValue);
// The shown and loaded values are never compared here. A positive shown eCPM only decides that the
// per-unit load eCPM is tried first.
if (lastEcpm > 0) {
// The key is the threshold string with unitId appended directly; for example, threshold 5 and unit
// abc give 5abc.
useEcpm = VSPUtils.getInterLastLoadEcpmSince(thresholdValue + unitId);
if (useEcpm > 0) {
floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, DEFAULT_FLOOR_PRICE_FACTOR2);
if (DebugFlags.verboseLogging) {
new StringBuilder()
        .append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
        .append("-").append(VSPUtils.getInstance().getAbGroupB())
        .append(" -- unitId: ").append(unitId)
        .append("【底价设置】，")
        .append("\n ").append("使用load结果的ecpm，")
        .append(" lastLoadEcpm: ").append(useEcpm).append("，")
        .append("\n ").append("配置系数 factor2: ").append(floorPriceFactor);
}
} else {
// With no positive per-unit load eCPM, the shown eCPM is used with factor3; it is known to be
// positive at this point.
useEcpm = lastEcpm;
floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitId, DEFAULT_FLOOR_PRICE_FACTOR3);
if (DebugFlags.verboseLogging) {
new StringBuilder()
        .append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
        .append("-").append(VSPUtils.getInstance().getAbGroupB())
        .append(" -- unitId: ").append(unitId)
        .append("【底价设置】，")
        .append("\n ").append("使用上次show结果的ecpm，")
        .append(" lastEcpm: ").append(lastEcpm).append("，")
        .append("\n ").append("配置系数 factor3: ").append(floorPriceFactor);
}
}
} else {
// With no shown eCPM, this value is not checked here, so a zero falls through to the clear branch
// below.
useEcpm = VSPUtils.getInstance().getInterEcpmLast();
floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, DEFAULT_FLOOR_PRICE_FACTOR);
if (DebugFlags.verboseLogging) {
new StringBuilder()
        .append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
        .append("-").append(VSPUtils.getInstance().getAbGroupB())
        .append(" -- unitId: ").append(unitId)
        .append("【底价设置】，")
        .append("\n ").append("使用 id2 load结果的ecpm，")
        .append(" loadecpm: ").append(useEcpm).append("，")
        .append("\n ").append("配置系数 factor1: ").append(floorPriceFactor);
}
}
if (callback != null) {
if (useEcpm > 0 && floorPriceFactor > 0) {
double finalFloorPrice;
// The success streak, the default add step and the failure count all go to MaxSdkUtils, which
// returns one multiplier. It is called only when a price will be set.
double factorRes = MaxSdkUtils.getFailFactorBy85017(unitId, continuousSuccessNum, DEFAULT_FLOOR_PRICE_ADD, failTime);
// A non-positive multiplier is ignored, so it can neither zero the price nor flip its sign.
if (factorRes > 0) {
finalFloorPrice = useEcpm * floorPriceFactor * factorRes;
} else {
finalFloorPrice = useEcpm * floorPriceFactor;
}
if (DebugFlags.verboseLogging) {
new StringBuilder()
        .append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
        .append("-").append(VSPUtils.getInstance().getAbGroupB())
        .append(" -- unitId: ").append(unitId)
        .append("【底价设置】，")
        .append("\n ").append("计算得到的 corridor底价：").append(finalFloorPrice).append("，")
        .append("\n ").append("使用的ecpm: ").append(useEcpm).append("，")
        .append("\n ").append("使用的配置系数 factor: ").append(floorPriceFactor).append("，")
        .append("\n ").append("失败次数: ").append(failTime).append("，")
        .append("\n ").append("叠乘后的系数: ").append(factorRes);
}
// The first argument is fixed at 0; the second is the computed floor.
callback.onPriceSet(0d, finalFloorPrice);
} else {
/*不设置地板价*/
if (useEcpm == 0 || floorPriceFactor == 0) {
// This branch is reached only when the eCPM or the factor is exactly zero. A negative value with
// neither equal to zero skips the callback entirely.
callback.onPriceCleared();
}
}
}
} catch (Exception e) {
// Only reported, with no log line. The callback may have received no call at all.
ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97010Helper", "setInsertPriceCorridors");
}
}



    /**
     * Reward counterpart of setInsertPriceCorridors. It reads the reward-side show and load eCPMs
     * and logs the group C value instead of group B; the body is a separate copy.
     */
    public static void setRewardPriceCorridors(
            final String prefixTag,
            final String unitId,
            int failTime,
            int continuousSuccessNum,
            final double DEFAULT_FLOOR_PRICE_FACTOR,//load eCPM * 系数
            final double DEFAULT_FLOOR_PRICE_FACTOR2,//上次load eCPM * 系数
            final double DEFAULT_FLOOR_PRICE_FACTOR3,//上次show eCPM * 系数
            final double DEFAULT_FLOOR_PRICE_ADD,
            final FloorPriceCallback callback
    ) {
        try {
            double lastEcpm;
            double useEcpm;
            double floorPriceFactor;
            String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            // Reward show history is queried with the same threshold string that later prefixes
            // the per-unit key.
            lastEcpm = VSPUtils.getRewardLastShowEcpmSince(thresholdValue);
            if (lastEcpm > 0) {
                // The same concatenated key format is used as on the interstitial side: the
                // threshold string followed by unitId.
                useEcpm = VSPUtils.getRewardLastLoadEcpmSince(thresholdValue + unitId);
                if (useEcpm > 0) {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, DEFAULT_FLOOR_PRICE_FACTOR2);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                                .append("-").append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(unitId)
                                .append("【底价设置】，")
                                .append("\n ").append("使用load结果的ecpm，")
                                .append(" lastLoadEcpm: ").append(useEcpm).append("，")
                                .append("\n ").append("配置系数 factor2: ").append(floorPriceFactor);
                    }
                } else {
                    // This fallback uses the shown reward eCPM, which is known to be positive
                    // here, together with factor3.
                    useEcpm = lastEcpm;
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitId, DEFAULT_FLOOR_PRICE_FACTOR3);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                                .append("-").append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(unitId)
                                .append("【底价设置】，")
                                .append("\n ").append("使用上次show结果的ecpm，")
                                .append(" lastEcpm: ").append(lastEcpm).append("，")
                                .append("\n ").append("配置系数 factor3: ").append(floorPriceFactor);
                    }
                }
            } else {
                // The reward load eCPM is not scoped by unitId; a zero here clears the floor
                // further down.
                useEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, DEFAULT_FLOOR_PRICE_FACTOR);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                            .append("-").append(VSPUtils.getInstance().getAbGroupC())
                            .append(" -- unitId: ").append(unitId)
                            .append("【底价设置】，")
                            .append("\n ").append("使用 id2 load结果的ecpm，")
                            .append(" loadecpm: ").append(useEcpm).append("，")
                            .append("\n ").append("配置系数 factor1: ").append(floorPriceFactor);
                }
            }
            if (callback != null) {
                if (useEcpm > 0 && floorPriceFactor > 0) {
                    double finalFloorPrice;
                    // The multiplier combines streak and failures for this unit; as on the
                    // interstitial side, only a positive result is applied.
                    double factorRes = MaxSdkUtils.getFailFactorBy85017(unitId, continuousSuccessNum, DEFAULT_FLOOR_PRICE_ADD, failTime);
                    if (factorRes > 0) {
                        finalFloorPrice = useEcpm * floorPriceFactor * factorRes;
                    } else {
                        finalFloorPrice = useEcpm * floorPriceFactor;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue())
                                .append("-").append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(unitId)
                                .append("【底价设置】，")
                                .append("\n ").append("计算得到的 corridor底价：").append(finalFloorPrice).append("，")
                                .append("\n ").append("使用的ecpm: ").append(useEcpm).append("，")
                                .append("\n ").append("使用的配置系数 factor: ").append(floorPriceFactor).append("，")
                                .append("\n ").append("失败次数: ").append(failTime).append("，")
                                .append("\n ").append("叠乘后的系数: ").append(factorRes);
                    }
                    // Sets the floor with a fixed 0 as the first argument and the computed floor
                    // as the second.
                    callback.onPriceSet(0d, finalFloorPrice);
                } else {
                    /*不设置地板价*/
                    if (useEcpm == 0 || floorPriceFactor == 0) {
                        // A clear happens only on an exact zero; negative inputs produce no
                        // callback.
                        callback.onPriceCleared();
                    }
                }
            }
        } catch (Exception e) {
            // The exception is reported and then swallowed, so the caller sees a normal return.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business97010Helper", "setRewardPriceCorridors");
        }
    }
}
