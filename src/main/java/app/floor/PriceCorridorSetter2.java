/*
 * Computes a corridor floor price for interstitial and rewarded ads and passes it to a
 * FloorPriceCallback. The inputs are stored eCPMs, a config factor and a consecutive-failure
 * factor. Each method takes the last shown eCPM since the VSPUtils threshold. When that eCPM is
 * positive, the load eCPM held in AdPriceStore only decides which config factor to use; otherwise
 * the load eCPM itself becomes the base. The result is base × factor, times the fail factor when
 * that is positive. Exceptions are reported and produce no callback.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import ad.report2.MaxSdkUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 价格走廊配置工具类
 * 负责根据历史eCPM数据动态设置广告的价格走廊范围
 */
public abstract class PriceCorridorSetter2 {
    public static boolean insertCorridorReady = false;
    public static boolean rewardCorridorReady = false;

    /**
     * 设置插屏广告的价格走廊
     * 根据上次展示eCPM或预载eCPM，结合失败因子计算地板价
     *
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @param continueFailNum 连续失败次数
     * @param defCount 配置默认次数
     * @param loadFactor 无上次展示eCPM时的默认系数
     * @param lastEcpmFactor 有上次展示eCPM且预载eCPM有效时的系数
     * @param noEcpmFactor 有上次展示eCPM但预载eCPM无效时的系数
     * @param failFactorDefault 失败因子默认值
     * @param callback 价格设置回调
     */
    public static void setInsertPriceCorridors(String placement, String unitId,
                                               int continueFailNum, int defCount,
                                               double loadFactor, double lastEcpmFactor,
                                               double noEcpmFactor, double failFactorDefault,
                                               FloorPriceCallback callback) {
        // On an exception nothing reaches the callback, so a caller cannot tell a failure from the
        // negative-value case, which also sends nothing.
        try {
            // 获取插屏广告上次展示的eCPM
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra = 0; // 从配置中获取的地板价系数

            // With positive history the base stays the last shown eCPM.
            // AdPriceStore.insertLoadEcpm then only chooses between getFloorFactor2 with
            // lastEcpmFactor (load eCPM positive) and getFloorFactor3 with noEcpmFactor. From here
            // on, lastShowEcpm holds whichever base the branch picked.
            if (lastShowEcpm > 0) {
                // 有上次展示数据时，使用上次eCPM结合系数计算地板价
                if (AdPriceStore.insertLoadEcpm > 0) {
                    // 预载eCPM有效时，使用配置的系数
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastEcpmFactor);
                } else {
                    // 预载eCPM无效时，使用默认系数
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor3(unitId, noEcpmFactor);
                }
                // The message is built only when verboseLogging is set, and debugLog discards it.
                if (DebugFlags.verboseLogging) {
                    debugLog("setInsertPriceCorridors==> lastShowEcpm = " + lastShowEcpm
                            + ", insertAdUnit2Ecpm的值为:" + AdPriceStore.insertLoadEcpm
                            + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            } else {
                // 无上次展示数据时，使用预载eCPM结合默认系数
                lastShowEcpm = AdPriceStore.insertLoadEcpm;
                // Without history the variable is overwritten with the stored load eCPM, so a load
                // eCPM of 0 leads to the clear path below.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, loadFactor);

                if (DebugFlags.verboseLogging) {
                    debugLog("setInsertPriceCorridors==> insertAdUnit2LoadEcpm = " + lastShowEcpm
                            + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }

            }
            // With a null callback the fail factor is never fetched and no price is computed.
            if (callback != null) {
                // Both values must be positive to set a price. If either is exactly 0 the floor is
                // cleared; if one is negative and neither is 0, no callback is made.
                if (lastShowEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    // 获取根据失败次数计算的失败因子
                    double failFactorAdd = MaxSdkUtils.getFailFactorBy85017(unitId, defCount, failFactorDefault, continueFailNum);
                    double corridorFloorPrice = 0;

                    // A non-positive fail factor is ignored rather than zeroing the price. Base
                    // 3.0 and factor 0.8 give 2.4, or 2.64 with a fail factor of 1.1.
                    if (failFactorAdd > 0) {
                        // 结合失败因子计算最终地板价
                        corridorFloorPrice = lastShowEcpm * floorPriceFactorFormExtra * failFactorAdd;
                    } else {
                        // 无失败因子时直接计算地板价
                        corridorFloorPrice = lastShowEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        debugLog("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = " + corridorFloorPrice
                                + ", defCount = " + defCount
                                + ", continueFailNum = " + continueFailNum
                                + ", failFactor = " + failFactorAdd);
                    }
                    // 回调设置计算出的地板价
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (lastShowEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // 当eCPM或系数为0时清除地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Report only; the caller gets no callback and no return value on failure.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86003Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * 设置激励广告的价格走廊
     * 逻辑与插屏广告类似，根据上次展示eCPM或预载eCPM计算地板价
     *
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @param continueFailNum 连续失败次数
     * @param defCount 配置默认次数
     * @param loadFactor 无上次展示eCPM时的默认系数
     * @param lastEcpmFactor 有上次展示eCPM且预载eCPM有效时的系数
     * @param noEcpmFactor 有上次展示eCPM但预载eCPM无效时的系数
     * @param failFactorDefault 失败因子默认值
     * @param callback 价格设置回调
     */
    public static void setRewardPriceCorridors(String placement, String unitId,
                                               int continueFailNum, int defCount,
                                               double loadFactor, double lastEcpmFactor,
                                               double noEcpmFactor, double failFactorDefault,
                                               FloorPriceCallback callback) {
        // Same steps as the insert method, reading the rewarded last shown eCPM and
        // AdPriceStore.rewardLoadEcpm instead.
        try {
            // 获取激励广告上次展示的eCPM
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPriceFactorFormExtra = 0; // 从配置中获取的地板价系数
            // Positive rewarded history keeps that eCPM as the base. rewardLoadEcpm only picks
            // between getFloorFactor2 and getFloorFactor3.
            if (lastShowEcpm > 0) {
                // 有上次展示数据时，使用上次eCPM结合系数计算地板价
                if (AdPriceStore.rewardLoadEcpm > 0) {
                    // 预载eCPM有效时，使用配置的系数
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastEcpmFactor);
                } else {
                    // 预载eCPM无效时，使用默认系数
                    floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor3(unitId, noEcpmFactor);
                }
                if (DebugFlags.verboseLogging) {
                    debugLog("setRewardPriceCorridors==> lastShowEcpm = " + lastShowEcpm
                            + ", rewardAdUnit2LoadEcpm的值为:" + AdPriceStore.rewardLoadEcpm
                            + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            } else {
                // 无上次展示数据时，使用预载eCPM结合默认系数
                lastShowEcpm = AdPriceStore.rewardLoadEcpm;
                // The fallback base is AdPriceStore.rewardLoadEcpm as read at call time, so
                // whatever last wrote that field determines the price.
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(unitId, loadFactor);
                if (DebugFlags.verboseLogging) {
                    debugLog("setRewardPriceCorridors==> rewardAdUnit2LoadEcpm = " + lastShowEcpm
                            + ", floorPriceFactorFormExtra = " + floorPriceFactorFormExtra);
                }
            }
            if (callback != null) {
                // Same gate as for interstitials: both values positive to set a price, either
                // exactly 0 to clear it.
                if (lastShowEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    // 获取根据失败次数计算的失败因子
                    double failFactorAdd = MaxSdkUtils.getFailFactorBy85017(unitId, defCount, failFactorDefault, continueFailNum);
                    double corridorFloorPrice = 0;

                    // Example: base 1.5, factor 1.2 and fail factor 0.9 give 1.62; a fail factor
                    // of 0 gives 1.8.
                    if (failFactorAdd > 0) {
                        // 结合失败因子计算最终地板价
                        corridorFloorPrice = lastShowEcpm * floorPriceFactorFormExtra * failFactorAdd;
                    } else {
                        // 无失败因子时直接计算地板价
                        corridorFloorPrice = lastShowEcpm * floorPriceFactorFormExtra;
                    }
                    if (DebugFlags.verboseLogging) {
                        debugLog("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = " + corridorFloorPrice
                                + ", defCount = " + defCount
                                + ", continueFailNum = " + continueFailNum
                                + ", failFactor = " + failFactorAdd);
                    }
                    // 回调设置计算出的地板价
                    callback.onPriceSet(0, corridorFloorPrice);
                } else if (lastShowEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // 当eCPM或系数为0时清除地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86003Helper", "setRewardPriceCorridors");
        }
    }

    // 调试信息只拼接，不输出
    private static void debugLog(String message) {
    }
}
