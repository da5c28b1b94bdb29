/*
 * Computes interstitial and reward floor prices and passes them to a FloorPriceCallback. With a
 * positive last show eCPM since the VSPUtils threshold, that eCPM is scaled by a factor chosen
 * from load counts kept in static fields of AdFloorPriceHelper5. Otherwise the last load eCPM is
 * scaled by getFloorFactor with failRate. Either product is multiplied by the getFailFactorBy72005
 * result when that is positive. The sign of the final price picks onPriceSet, onPriceCleared or no
 * call.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 地板价设置帮助类（插屏/激励）
 */
public abstract class PriceCorridorHelper4 {

    /**
     * 设置插屏广告地板价（上次展示ecpm × 系数 × 失败系数）
     */
    public static void setInsertPriceCorridors(String logTag,String reqBuildInfo, int notShownOsCount, int totalFailCount,
                                               double failRate, double floorByLoadFactor, double insertAfterFailRate, FloorPriceCallback floorPriceCallback) {
        // Exceptions are reported and swallowed, and the callback is then not called.
        try {
            // Each branch below overwrites this, so 0.0 remains only when that branch's product is
            // zero.
            double floorPrice = 0.0;
            String lastInterExpiredTime = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            // 获取上次展示ecpm
            double interLastShowEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getInterLastShowEcpmSince(lastInterExpiredTime);
            // 计算 失败系数
            double insertFailFactor = MaxSdkUtils.getFailFactorBy72005(reqBuildInfo, totalFailCount, notShownOsCount);

            // 有上次展示ecpm
            if (interLastShowEcpm > 0) {
                // Plain static reads of counts held by AdFloorPriceHelper5, taken only in the
                // show-eCPM branch.
                int loadCount = AdFloorPriceHelper5.savedInterLoadCount;
                int loadSuccessCount = AdFloorPriceHelper5.savedInterLoadSuccessCount;

                double floorPriceFactor;
                // 条件：load次数 > 10次 且 load成功次数 = 0次
                if (loadCount > 10 && loadSuccessCount == 0) {
                    // Example: 11 loads with 0 successes pick getFloorFactor2 with
                    // floorByLoadFactor. Ten loads with 0 successes, or 11 with 1, fall to
                    // getFloorFactor3 with insertAfterFailRate.
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(reqBuildInfo, floorByLoadFactor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ").append(reqBuildInfo).append(", floorPriceFactor: ").append(floorPriceFactor).append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(loadSuccessCount);
                    }
                } else {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(reqBuildInfo, insertAfterFailRate);
                }
                // 配置了 失败 系数
                if (insertFailFactor > 0) {
                    // 地板价 = 上一次ecpm * 缩放系数 * 失败系数
                    floorPrice = interLastShowEcpm * floorPriceFactor * insertFailFactor;
                } else {
                    // 地板价 = 上一次ecpm * 缩放系数
                    floorPrice = interLastShowEcpm * floorPriceFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ").append(interLastShowEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", failFactor: ").append(insertFailFactor).append(", unitId: ").append(reqBuildInfo).append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(loadSuccessCount).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // 无上次展示ecpm，使用加载ecpm
                double floorPriceFactorFromDict = ExtraMultiScopeHelper.getFloorFactor(reqBuildInfo, failRate);
                // The load eCPM is used without a positivity check, so a zero load eCPM gives a
                // floor of 0.0 and clears the price.
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // 配置了 失败 系数
                if (insertFailFactor > 0) {
                    // 地板价 = 加载ecpm * 缩放系数 * 失败系数
                    floorPrice = interLoadEcpm * floorPriceFactorFromDict * insertFailFactor;
                } else {
                    // 地板价 = 加载ecpm * 缩放系数
                    floorPrice = interLoadEcpm * floorPriceFactorFromDict;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", interLoadEcpm: ").append(interLoadEcpm).append(", floorPriceFactorFromDict: ").append(floorPriceFactorFromDict).append(", failFactor: ").append(insertFailFactor).append(", unitId: ").append(reqBuildInfo).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
            if (floorPriceCallback != null) {
                // Example: show eCPM 2.0, factor 0.7 and fail factor 1.5 give 2.1 and
                // onPriceSet(0, 2.1). With a fail factor of 0 the price would be 1.4.
                if (floorPrice > 0) {
                    floorPriceCallback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0.0) {
                    // Only an exact 0.0 clears. A negative product, from a negative factor or
                    // eCPM, falls to the branch that sets nothing.
                    floorPriceCallback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(reqBuildInfo).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82125Helper", "setInsertPriceCorridors");
        }
    }


    /**
     * 设置激励广告地板价（上次展示ecpm × 系数 × 失败系数）
     */
    public static void setRewardPriceCorridors(String logTag,String reqBuildInfo, int notShownOsCount, int totalFailCount, double failRate, double floorByLoadFactor, double insertAfterFailRate, FloorPriceCallback floorPriceCallback) {
        // Same steps as setInsertPriceCorridors, using the reward eCPM getters and the saved
        // reward load counts.
        try {
            double floorPrice = 0.0;
            String lastInterExpiredTime = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            // 获取上次展示ecpm
            double interLastShowEcpm = com.zaldetec.juggle.common.utils.VSPUtils.getRewardLastShowEcpmSince(lastInterExpiredTime);
            // 计算 失败系数
            double insertFailFactor = MaxSdkUtils.getFailFactorBy72005(reqBuildInfo, totalFailCount, notShownOsCount);

            // 有上次展示ecpm
            if (interLastShowEcpm > 0) {
                // The reward load counts are separate from the interstitial ones, so each ad type
                // is judged on its own load history.
                int loadCount = AdFloorPriceHelper5.savedRewardLoadCount;
                int loadSuccessCount = AdFloorPriceHelper5.savedRewardLoadSuccessCount;

                double floorPriceFactor;
                // Same threshold as for inserts: more than 10 loads with no success.
                if (loadCount > 10 && loadSuccessCount == 0) {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(reqBuildInfo, floorByLoadFactor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ").append(reqBuildInfo).append(", floorPriceFactor: ").append(floorPriceFactor).append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(loadSuccessCount);
                    }
                } else {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(reqBuildInfo, insertAfterFailRate);
                }
                // 配置了 失败 系数
                if (insertFailFactor > 0) {
                    // 地板价 = 上一次ecpm * 缩放系数 * 失败系数
                    floorPrice = interLastShowEcpm * floorPriceFactor * insertFailFactor;
                } else {
                    // 地板价 = 上一次ecpm * 缩放系数
                    floorPrice = interLastShowEcpm * floorPriceFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ").append(interLastShowEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", failFactor: ").append(insertFailFactor).append(", unitId: ").append(reqBuildInfo).append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(loadSuccessCount).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                // 无上次展示ecpm，使用加载ecpm
                double floorPriceFactorFromDict = ExtraMultiScopeHelper.getFloorFactor(reqBuildInfo, failRate);
                // As for inserts, the load eCPM is not checked for positivity before use.
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // 配置了 失败 系数
                if (insertFailFactor > 0) {
                    // 地板价 = 加载ecpm * 缩放系数 * 失败系数
                    floorPrice = rewardLoadEcpm * floorPriceFactorFromDict * insertFailFactor;
                } else {
                    // 地板价 = 加载ecpm * 缩放系数
                    floorPrice = rewardLoadEcpm * floorPriceFactorFromDict;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", rewardLoadEcpm: ").append(rewardLoadEcpm).append(", floorPriceFactorFromDict: ").append(floorPriceFactorFromDict).append(", failFactor: ").append(insertFailFactor).append(", unitId: ").append(reqBuildInfo).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
            if (floorPriceCallback != null) {
                if (floorPrice > 0) {
                    // Example: load eCPM 1.0, factor 0.5 and fail factor 0 give 0.5, because a
                    // fail factor that is not positive is skipped.
                    floorPriceCallback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0.0) {
                    floorPriceCallback.onPriceCleared();
                } else {
                    // A negative price calls neither callback method.
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(reqBuildInfo).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82125Helper", "setRewardPriceCorridors");
        }
    }

}
