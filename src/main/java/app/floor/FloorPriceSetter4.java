/*
 * Computes a dynamic floor price for interstitial and rewarded ads and delivers it through a
 * FloorPriceCallback instead of returning it. Each method first picks a base eCPM and a base
 * factor from stored show and load eCPMs. It then scales the factor by a consecutive-failure
 * factor, adds a bonus per block of consecutive successes and multiplies by a network-type
 * multiplier, each value coming from unit-specific config helpers. A positive product goes to
 * onPriceSet and an exact zero to onPriceCleared. The two methods run the same steps and differ
 * only in which format's eCPM store, loading manager and server ad unit list they read.
 */
package app.floor;

import android.app.Activity;

import ad.almax.mediation.KatAdALMaxAdapter;

import ad.report2.MaxSdkUtils;

import adunit.DynamicAdunitConfig;

import app.ads.interstitial.OrnInterstitialAdMaxManager;

import app.reward2.PaRewardAdMaxManager;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

/**
 * 动态广告地板价配置工具类
 * 基于历史数据、连续失败次数、连续成功次数等多维度动态计算广告的最低竞价（地板价）
 * 支持插屏/激励广告的独立配置，可根据网络环境调整地板价
 */
public abstract class FloorPriceSetter4 {

    /**
     * 设置插屏广告动态地板价
     * 计算逻辑：地板价 = 基础eCPM * ((动态系数 * 失败因子 + 连续成功加成) * 网络系数)
     *
     * @param activity 当前Activity上下文（用于获取网络状态）
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @param continueFailNum 连续失败次数
     * @param defaultFactor 无历史eCPM时的默认系数
     * @param lastFactor 有历史eCPM时的系数
     * @param failFactorDefault 失败因子默认值
     * @param successNum 连续成功次数
     * @param successNumDiv 成功次数除数因子（每n次成功增加一次系数）
     * @param successFactorAdd 每次除数对应的成功增加系数
     * @param callback 地板价设置回调
     */
    public static void setInterFloorPrice(Activity activity, String placement, String unitId,
                                          int continueFailNum, double defaultFactor,
                                          double lastFactor, double failFactorDefault,
                                          int successNum, int successNumDiv,
                                          double successFactorAdd, FloorPriceCallback callback) {
        // The whole computation is guarded. On an exception it is reported and the callback
        // receives neither onPriceSet nor onPriceCleared, so callers must not rely on a callback
        // arriving.
        try {

            // 1. 获取历史eCPM基数
            double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // baseEcpm and baseFactor are assigned on both branches below before use. baseFactor
            // is then changed in place by the fail, success and network steps, in that order.
            double baseEcpm;
            double baseFactor;
            if (interLastShowEcpmSince > 0) {
                // While the interstitial manager reports loading, the reference is the last shown
                // eCPM of the ad unit at index 0 of the comma-separated server interstitial unit
                // list. Otherwise the reference is the stored interstitial load eCPM.
                if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                    double interAdunitLastShowEcpmSince = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0));
                    baseEcpm = interAdunitLastShowEcpmSince;
                    if (DebugFlags.verboseLogging) {
                    debugLog("adUnit2 isLoading status, lastShowEcpm: " + interLastShowEcpmSince + ", adUnit2LastShowEcpm: " + baseEcpm + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    double interEcpmLast = VSPUtils.getInstance().getInterEcpmLast();
                    baseEcpm = interEcpmLast;
                    if (DebugFlags.verboseLogging) {
                    debugLog("adUnit2 not isLoading status, lastShowEcpm: " + interLastShowEcpmSince + ", adunit2LoadEcpm: " + baseEcpm + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                    }
                }
                double interUnjLastShowEcpmSinceFinal = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                debugLog("lastShowEcpm: " + interLastShowEcpmSince + ",  currentAdUnitLastShowEcpm : " + interUnjLastShowEcpmSinceFinal + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                }
                // Keeps the larger of the two, so this unit never gets a base below the reference.
                // A reference of 1.5 and a unit value of 2.0 give 2.0; a reference of 2.0 and a
                // unit value of 0 give 2.0.
                baseEcpm = interUnjLastShowEcpmSinceFinal >= baseEcpm ? interUnjLastShowEcpmSinceFinal : baseEcpm;
                // With history the factor comes from getFloorFactor2 with lastFactor; without
                // history it comes from getFloorFactor with defaultFactor. Each call uses only one
                // of the two caller-supplied factors.
                baseFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            } else {
                double interEcpmLast = VSPUtils.getInstance().getInterEcpmLast();
                baseEcpm = interEcpmLast;
                baseFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
                if (DebugFlags.verboseLogging) {
                debugLog("lastShowEcpm: " + interLastShowEcpmSince + ",  adunit2LoadEcpm : " + baseEcpm + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                }
            }
            // A null callback skips every adjustment and delivers nothing; only the base lookups
            // above run.
            if (callback != null) {
                // 失败次数调整系数
                if (continueFailNum > 0) {
                    double actualFailFactor = MaxSdkUtils.getFailFactorBy86020(unitId, 1, continueFailNum, failFactorDefault);
                    // A non-positive fail factor leaves baseFactor unchanged rather than zeroing
                    // it or flipping its sign. For example, 1.2 with 0.9 becomes 1.08.
                    baseFactor = actualFailFactor > 0 ? baseFactor * actualFailFactor : baseFactor;


                }
                // 计算连续成功带来的系数增加
                if (successNum > 0) {

                    double successFactor = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFactorAdd);
                    // 获取成功次数除数因子（每n次成功增加一次系数，如3表示每3次成功增加一次）
                    int countValue = ExtraMultiScopeHelper.getCount(unitId, successNumDiv);
                    // The positive check avoids an ArithmeticException from dividing by zero and
                    // ignores non-positive configs.
                    if (countValue > 0) {
                        // Both operands are positive here, so floorDiv equals plain integer
                        // division. 7 successes with a count of 3 give 2 steps, while 2 successes
                        // give 0 steps and no bonus.
                        int successSteps = Math.floorDiv(successNum, countValue);
                        if (successSteps > 0) {
                            // The success bonus is added after the fail factor is multiplied in,
                            // not multiplied itself: 1.08 + 0.05 × 2 = 1.18.
                            baseFactor += successFactor * successSteps;
                        }
                    }
                }
                // 网络环境动态系数调整
                double floorFactorPow = 0.0d;
                // The network type string picks one of three configured multipliers. Any value
                // other than WIFI, 5G or 4G takes the third.
                String networkType = DeviceInfoUtils.getNetworkType(activity);
                // 根据网络类型设置不同的系数，默认值：WIFI最高，4G/5G次之，其他最低
                if (StringUtils.equals("WIFI", networkType)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(unitId, 1.1d);
                } else if (StringUtils.equals("5G", networkType) || StringUtils.equals("4G", networkType)) {
                    // 5G and 4G share one multiplier from getFloorFactorPow2, called with 1.0.
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(unitId, 1.0d);
                } else {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(unitId, 0.85d);
                }
                // 网络系数应用到最终地板价
                if (floorFactorPow >= 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        debugLog( "networkType: " + networkType + ",  floorFactorPow : " + floorFactorPow + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                    }
                    // The multiplier is applied only when non-negative, so a negative config
                    // leaves the factor alone, while 0 forces the price to 0 and clears it. For
                    // example, 1.18 × 1.1 = 1.298.
                    baseFactor *= floorFactorPow;
                }
                // 计算最终地板价 =  基础eCPM * 动态系数汇总
                double finalFloorPrice = baseEcpm * baseFactor;
                // 设置地板价
                if (finalFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                    debugLog("设置地板价: " + finalFloorPrice + ", lastShowEcpm: " + interLastShowEcpmSince + ", useEcpm: " + baseEcpm + ", useFactor: " + baseFactor + ", floorFactorPow: " + floorFactorPow + ", continueFailNum: " + continueFailNum + ", continueSuccessNum: " + successNum + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                    }
                    // The first argument is 0 in both calls. With baseEcpm 2.0 and factor 1.298,
                    // the price sent is 2.596.
                    callback.onPriceSet(0, finalFloorPrice);
                } else if (finalFloorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                    debugLog("清空地板价, lastShowEcpm: " + interLastShowEcpmSince + ", useEcpm: " + baseEcpm + ", useFactor: " + baseFactor + ", floorFactorPow: " + floorFactorPow + ", continueFailNum: " + continueFailNum + ", continueSuccessNum: " + successNum + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                    }
                    // Only an exact 0 clears the floor. A negative product, possible if baseEcpm
                    // or a helper value is negative, triggers neither callback.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94008Helper", "setInterFloorPrice");
        }
    }

    /**
     * 设置激励广告动态地板价
     * 计算逻辑与插屏广告一致，仅基数和系数配置独立，适配激励广告的价值特性
     *
     * @param activity 当前Activity上下文
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @param continueFailNum 连续失败次数
     * @param defaultFactor 无历史eCPM时的默认系数
     * @param lastFactor 有历史eCPM时的系数
     * @param failFactorDefault 失败因子默认值
     * @param successNum 连续成功次数
     * @param successNumDiv 成功次数除数因子
     * @param successFactorAdd 每次除数对应的成功增加系数
     * @param callback 地板价设置回调
     */
    public static void setRewardFloorPrice(Activity activity, String placement, String unitId,
                                           int continueFailNum, double defaultFactor, double lastFactor,
                                           double failFactorDefault, int successNum, int successNumDiv,
                                           double successFactorAdd, FloorPriceCallback callback) {
        // Mirrors the interstitial method step for step. It reads rewarded eCPM values, the
        // rewarded manager's loading state and the server rewarded unit list, and logs AB group C.
        try {
            // 1. 获取历史eCPM基数（与插屏逻辑对称，适配激励广告数据）
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double baseEcpm;
            double baseFactor;
            if (rewardLastShowEcpmSince > 0) {
                // The rewarded manager's loading state chooses the reference: the last shown eCPM
                // of the first server rewarded unit, or the stored rewarded load eCPM.
                if (PaRewardAdMaxManager.getInstance().getLoading()) {
                    double rewardAdunitLastShowEcpmSince = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0));
                    baseEcpm = rewardAdunitLastShowEcpmSince;
                    if (DebugFlags.verboseLogging) {
                    debugLog("adUnit2 isLoading status, lastShowEcpm: " + rewardLastShowEcpmSince + ", adUnit2LastShowEcpm: " + rewardAdunitLastShowEcpmSince + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                    }
                } else {
                    double rewardEcpmLast = VSPUtils.getInstance().getRewardEcpmLast();
                    baseEcpm = rewardEcpmLast;
                    if (DebugFlags.verboseLogging) {
                    debugLog("adUnit2 not isLoading status, lastShowEcpm: " + rewardLastShowEcpmSince + ", adunit2LoadEcpm: " + baseEcpm + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                    }
                }
                double rewardAdunitLastShowEcpmSince2 = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), unitId);
                if (DebugFlags.verboseLogging) {
                debugLog("lastShowEcpm: " + rewardLastShowEcpmSince + ",  currentAdUnitLastShowEcpm : " + rewardAdunitLastShowEcpmSince2 + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                }
                // The larger-of rule is the same as for interstitials: the current unit's last
                // shown eCPM replaces the reference only when it is at least as high.
                baseEcpm = rewardAdunitLastShowEcpmSince2 >= baseEcpm ? rewardAdunitLastShowEcpmSince2 : baseEcpm;
                baseFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, lastFactor);
            } else {
                double rewardEcpmLast2 = VSPUtils.getInstance().getRewardEcpmLast();
                baseEcpm = rewardEcpmLast2;
                baseFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
                if (DebugFlags.verboseLogging) {
                debugLog("lastShowEcpm: " + rewardLastShowEcpmSince + ",  adunit2LoadEcpm : " + baseEcpm + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                }
            }
            // The adjustment chain matches the interstitial one: fail factor, then success steps,
            // then network multiplier. The order matters because the bonus is added after the fail
            // multiplication and before the network scale.
            if (callback != null) {
                // 失败次数调整系数
                if (continueFailNum > 0) {
                    double actualFailFactor = MaxSdkUtils.getFailFactorBy86020(unitId, 1, continueFailNum, failFactorDefault);
                    baseFactor = actualFailFactor > 0 ? baseFactor * actualFailFactor : baseFactor;


                }
                // 计算连续成功带来的系数增加
                if (successNum > 0) {

                    double successFactor = ExtraMultiScopeHelper.getFloorFactorAdd(unitId, successFactorAdd);
                    // 获取成功次数除数因子（每n次成功增加一次系数，如3表示每3次成功增加一次）
                    int countValue = ExtraMultiScopeHelper.getCount(unitId, successNumDiv);
                    if (countValue > 0) {
                        // Integer step count, e.g. 5 successes with a count of 2 give 2 steps.
                        int successSteps = Math.floorDiv(successNum, countValue);
                        if (successSteps > 0) {
                            baseFactor += successFactor * successSteps;
                        }
                    }
                }
                // 网络环境动态系数调整
                double floorFactorPow = 0.0d;
                String networkType = DeviceInfoUtils.getNetworkType(activity);
                // 根据网络类型设置不同的系数，默认值：WIFI最高，4G/5G次之，其他最低
                if (StringUtils.equals("WIFI", networkType)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow(unitId, 1.1d);
                } else if (StringUtils.equals("5G", networkType) || StringUtils.equals("4G", networkType)) {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow2(unitId, 1.0d);
                } else {
                    floorFactorPow = ExtraMultiScopeHelper.getFloorFactorPow3(unitId, 0.85d);
                }
                // 网络系数应用到最终地板价
                if (floorFactorPow >= 0.0d) {
                    if (DebugFlags.verboseLogging) {
                        debugLog( "networkType: " + networkType + ",  floorFactorPow : " + floorFactorPow + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                    }
                    // The non-negative network multiplier scales the whole factor, including the
                    // success bonus.
                    baseFactor *= floorFactorPow;
                }
                // 计算最终地板价 = 基础eCPM * 动态系数汇总
                double finalFloorPrice = baseEcpm * baseFactor;
                // 设置地板价
                if (finalFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                    debugLog("设置地板价: " + finalFloorPrice + ", lastShowEcpm: " + rewardLastShowEcpmSince + ", useEcpm: " + baseEcpm + ", useFactor: " + baseFactor + ", floorFactorPow: " + floorFactorPow + ", continueFailNum: " + continueFailNum + ", continueSuccessNum: " + successNum + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceSet(0, finalFloorPrice);
                } else if (finalFloorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                    debugLog("清空地板价, lastShowEcpm: " + rewardLastShowEcpmSince + ", useEcpm: " + baseEcpm + ", useFactor: " + baseFactor + ", floorFactorPow: " + floorFactorPow + ", continueFailNum: " + continueFailNum + ", continueSuccessNum: " + successNum + ", unitId: " + unitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                    }
                    // Cleared only on an exact 0 product; a negative result sends no callback.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // The exception is reported, no callback is made and nothing is returned to signal the
            // failure.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business94008Helper", "setRewardFloorPrice");
        }
    }

    // 调试信息只拼接，不输出
    private static void debugLog(String message) {
    }
}
