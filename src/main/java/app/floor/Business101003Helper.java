/*
 * Works out and applies a floor price for interstitial and rewarded ads, and the two methods share
 * one shape. Each prefers the last shown ecpm, looked up under the current threshold value, and
 * pairs it with the configured factor2. If that ecpm is not positive, it falls back to the last
 * load ecpm with factor1. The chosen ecpm times the factor, and times the failure factor when that
 * is positive, goes to callback.onPriceSet at index 0. A zero ecpm or factor calls onPriceCleared
 * instead, and any exception is reported with no callback made.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.report2.MaxSdkUtils;
import diagnostics2.ExceptionReporter;

/**
 * - 问题：延用上次展示的ECPM、考虑上次的ecpm 是否 大于0；如果大于0延用；没有大于 0 时，使用上次 load 的ecpm；
 * - 注意：这里没有做 ecpm 的缓存更新
 */
public abstract class Business101003Helper {

    /**
     * 计算和设置插屏的底价
     */
    public static void setInsertPriceCorridors(final String adUnit,
                                               final String code,
                                               final int failCount,
                                               final int overlapThresholds,
                                               final double defaultFactor1,
                                               final double defaultFactor2,
                                               final double coefficients,
                                               final FloorPriceCallback callback)
    {
        // Exceptions thrown anywhere below, from lookups or the callback, are caught at the end,
        // so the caller gets no price callback in that case.
        try {
            // 判断是否有发送展示的 ecpm 数据
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double factor;
            // Only a strictly positive shown ecpm counts as present; 0 or a negative value sends
            // the method to the load-ecpm branch.
            if(lastEcpm > 0){
                // 有，取展示回调出来的 ecpm 数据，配置系数使用 factor2 ；
                factor = ExtraMultiScopeHelper.getFloorFactor2(code,defaultFactor2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(code)
                            .append("【底价设置】，\n 使用上次展示的ecpm， lastEcpm: ").append(lastEcpm)
                            .append("，\n 配置系数 factor2: ").append(factor);
                }
            }else {
                // 没有，取 load 回调出来的 ecpm 数据，配置系数使用 factor1 ；
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // lastEcpm is overwritten here, so every later check and the price use whichever
                // ecpm source was chosen, paired with that source's factor.
                factor = ExtraMultiScopeHelper.getFloorFactor(code,defaultFactor1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(code)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ").append(lastEcpm)
                            .append("，\n 配置系数 factor1: ").append(factor);
                }
            }
            // With a null callback the ecpm and factor are still read, but nothing is computed or
            // sent.
            if(callback != null){
                // Both inputs must be positive to set a price. A negative ecpm or factor matches
                // neither this branch nor the zero check below, so neither callback fires and the
                // previous floor is left alone.
                if(lastEcpm > 0 && factor>0){
                    // 按 ecpm、配置系数与失败叠乘系数计算底价
                    double failFactor101003 = MaxSdkUtils.getFailFactorBy85017(code,overlapThresholds,coefficients,failCount);
                    double price;
                    // The failure factor comes from code, overlapThresholds, coefficients and
                    // failCount. A result of 0 or below means it is not applied. Example: ecpm
                    // 2.0, factor 0.8 and failure factor 0.9 give 1.44. With a failure factor of
                    // 0, the price is 2.0 × 0.8 = 1.6.
                    if(failFactor101003 > 0){
                        price = lastEcpm * factor * failFactor101003;
                    }else{
                        price = lastEcpm * factor;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInsertPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupB()).append(" -- unitId: ").append(code)
                                .append("【底价设置】，\n 计算得到的 corridor底价：").append(price)
                                .append("，\n 失败次数: ").append(failCount)
                                .append("，\n 叠乘后的系数: ").append(failFactor101003);
                    }
                    // The price is always set at slot 0; this method never sets any other slot.
                    callback.onPriceSet(0, price);
                }else if(lastEcpm==0 || factor ==0){
                    // Exact zero comparison: clearing happens only when the chosen ecpm or factor
                    // is exactly 0.
                    callback.onPriceCleared();
                }
            }
            return;
        }catch (Exception e){
            // The exception is reported and the method returns normally, leaving the floor as it
            // was.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business101003Helper","setInsertPriceCorridors");
        }
    }


    /**
     * 计算和设置激励的底价
     */
    public static void setRewardPriceCorridors(final String adUnit,
                                               final String code,
                                               final int failCount,
                                               final int overlapThresholds,
                                               final double defaultFactor1,
                                               final double defaultFactor2,
                                               final double coefficients,
                                               final FloorPriceCallback callback)
    {
        // Same flow as setInsertPriceCorridors, but it reads the rewarded shown ecpm and the
        // rewarded load ecpm.
        try {
            // 判断是否有发送展示的 ecpm 数据
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double factor;
            // As with interstitials, only a positive shown ecpm selects factor2; 0 or a negative
            // value falls back to the load data.
            if(lastEcpm > 0){
                // 有，取展示回调出来的 ecpm 数据，配置系数使用 factor2 ；
                factor = ExtraMultiScopeHelper.getFloorFactor2(code,defaultFactor2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(code)
                            .append("【底价设置】，\n 使用上次ecpm， lastEcpm: ").append(lastEcpm)
                            .append("，\n 配置系数 factor2: ").append(factor);
                }
            }else {
                // 没有，取 load 回调出来的 ecpm 数据，配置系数使用 factor1 ；
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // Factor1 goes with the load ecpm, so the factor always matches the ecpm source
                // now held in lastEcpm.
                factor = ExtraMultiScopeHelper.getFloorFactor(code,defaultFactor1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(code)
                            .append("【底价设置】，\n 使用 id2 load结果的ecpm， loadecpm: ").append(lastEcpm)
                            .append("，\n 配置系数 factor1: ").append(factor);
                }
            }
            if(callback != null){
                // A negative ecpm or factor reaches neither callback here either.
                if(lastEcpm > 0 && factor>0){
                    // 按 ecpm、配置系数与失败叠乘系数计算底价
                    double failFactor101003 = MaxSdkUtils.getFailFactorBy85017(code,overlapThresholds,coefficients,failCount);
                    double price ;
                    if(failFactor101003 > 0){
                        // Example: ecpm 3.0, factor 0.5 and failure factor 1.2 give 1.8. A failure
                        // factor of 0 or below gives 1.5.
                        price = lastEcpm * factor * failFactor101003;
                    }else{
                        price = lastEcpm * factor;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardPriceCorridors==> ").append(VSPUtils.getInstance().getThresholdValue()).append("-").append(VSPUtils.getInstance().getAbGroupC()).append(" -- unitId: ").append(code)
                                .append("【底价设置】，\n 计算得到的 corridor底价：").append(price)
                                .append("，\n 失败次数: ").append(failCount)
                                .append("，\n 叠乘后的系数: ").append(failFactor101003);
                    }
                    callback.onPriceSet(0, price);
                }else if(lastEcpm==0 || factor == 0){
                    // Clears the rewarded floor only when the ecpm or the factor is exactly 0.
                    callback.onPriceCleared();
                }
            }
            return;
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business101003Helper","setRewardPriceCorridors");
        }
    }
}
