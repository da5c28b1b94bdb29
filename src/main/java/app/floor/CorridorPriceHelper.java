/*
 * Computes a floor price for interstitial or rewarded ad loads and reports it to a
 * FloorPriceCallback. The base price is the last shown eCPM, raised to the highest eCPM among four
 * ready ad-unit managers when that is higher; with no last shown eCPM, a stored load eCPM from
 * AdPriceStore is used instead. The base is multiplied by a per-unit floor factor and, when
 * positive, by a failure factor derived from the unit ID and the two failure counts. Every public
 * method catches exceptions and reports them to ExceptionReporter: the getters then return 0, and
 * the setters skip the callback.
 */
package app.floor;

import ad.report2.FailFactorUtils;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * Holds only static methods and no instance state; being abstract, it cannot be instantiated.
 */
public abstract class CorridorPriceHelper {

    /**
     * 获取管理器中返回的最大 eCpm。
     */
    public static double getInterstitialAdMaxEcpm() {
        // Each of the four interstitial managers counts only when isReady() is true, and otherwise
        // contributes 0. The fourth manager's value comes from getAdRevenue() rather than
        // getEcpm().
        try {
            // unit1
            double eCpmTwo = TwoOrnInterstitialAdMaxManager.getInstance().isReady()
                    ? TwoOrnInterstitialAdMaxManager.getInstance().getEcpm() : 0;
            // unit3
            double eCpmOne = OneOrnInterstitialAdMaxManager.getInstance().isReady()
                    ? OneOrnInterstitialAdMaxManager.getInstance().getEcpm() : 0;
            // unit2
            double eCpmOrn = OrnInterstitialAdMaxManager.getInstance().isReady()
                    ? OrnInterstitialAdMaxManager.getInstance().getEcpm() : 0;
            // unit4
            double eCpmFour = FourOrnInterstitialManager.getInstance().isReady()
                    ? FourOrnInterstitialManager.getInstance().getAdRevenue() : 0;
            // 获取最大ecpm
            double maxEcpm = 0;
            // Because the running maximum starts at 0, the result is never negative and a negative
            // manager value is ignored; for example, values 0, 1.2, 0.8 and 0 give 1.2, and four
            // unready units give 0.
            maxEcpm = Math.max(maxEcpm, eCpmTwo);
            maxEcpm = Math.max(maxEcpm, eCpmOne);
            maxEcpm = Math.max(maxEcpm, eCpmOrn);
            maxEcpm = Math.max(maxEcpm, eCpmFour);
            // The array order here must match the label order in logEcpms, which pairs values and
            // labels by index.
            if (DebugFlags.verboseLogging) {
                double[] eCpms = {eCpmTwo, eCpmOne, eCpmOrn, eCpmFour};
                logEcpms("getInterstitialAdMaxEcpm==> ", eCpms, maxEcpm);
            }
            return maxEcpm;
        } catch (Exception e) {
            // Any exception from a manager lookup is reported and the method falls through to
            // return 0, which callers cannot tell apart from "no unit ready".
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85005Helper", "getInterstitialAdMaxEcpm");
        }
        return 0;
    }

    /**
     * 获取管理器中返回的最大 eCpm。
     */
    public static double getRewardAdMaxEcpm() {
        // This is the same max-of-four scheme as the interstitial getter, applied to the rewarded
        // managers, and here all four values come from getEcpm().
        try {
            // unit1
            double eCpmTwo = TwoPaRewardAdMaxManager.getInstance().isReady() ? TwoPaRewardAdMaxManager.getInstance().getEcpm() : 0;
            // unit3
            double eCpmOne = MaxRewardAdManager.getInstance().isReady() ? MaxRewardAdManager.getInstance().getEcpm() : 0;
            // unit2
            double eCpmOrn = PaRewardAdMaxManager.getInstance().isReady() ? PaRewardAdMaxManager.getInstance().getEcpm() : 0;
            // unit4
            double eCpmFour = FourPaRewardAdMaxManager.getInstance().isReady() ? FourPaRewardAdMaxManager.getInstance().getEcpm() : 0;
            // 获取最大ecpm
            double maxEcpm = 0;
            // With a floor of 0, values such as 0, 0, 2.5 and 1.1 give 2.5.
            maxEcpm = Math.max(maxEcpm, eCpmTwo);
            maxEcpm = Math.max(maxEcpm, eCpmOne);
            maxEcpm = Math.max(maxEcpm, eCpmOrn);
            maxEcpm = Math.max(maxEcpm, eCpmFour);
            if (DebugFlags.verboseLogging) {
                double[] eCpms = {eCpmTwo, eCpmOne, eCpmOrn, eCpmFour};
                logEcpms("getRewardAdMaxEcpm==> ", eCpms, maxEcpm);
            }
            return maxEcpm;
        } catch (Exception e) {
            // On failure it reports and returns 0, the same value as when nothing is ready.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85005Helper", "getRewardAdMaxEcpm");
        }
        return 0;
    }

    /**
     * @param prefix   日志前缀
     * @param eCpms    eCpm值数组
     * @param maxEcpm  最大eCpm
     */
    private static void logEcpms(String prefix, double[] eCpms, double maxEcpm) {
        // Labels are indexed in step with eCpms, so the array must have at most four entries; a
        // fifth would throw ArrayIndexOutOfBoundsException, which callers do not catch.
        String[] unitNames = {"eCpmTwo(adunit1)", "eCpmOne(adunit3)", "eCpmOrn(adunit2)", "eCpmFour(adunit4)"};
        StringBuilder logBuilder = new StringBuilder(prefix);

        for (int i = 0; i < eCpms.length; i++) {
            // Adds the separator before every entry except the first, so the text has no leading
            // comma.
            if (i > 0) {
                logBuilder.append(", ");
            }
            logBuilder.append(unitNames[i]).append("=").append(eCpms[i]);
        }
        // The resulting text reads like "prefix eCpmTwo(adunit1)=1.2, eCpmOne(adunit3)=0.0, ...,
        // maxEcpm=1.2".
        logBuilder.append(", maxEcpm=").append(maxEcpm);

    }

    /**
     * 插屏价格走廊策略
     *
     * @param adType             广告类型
     * @param unitId             广告单元ID
     * @param defCount           连续失败次数（计算失败因子用）
     * @param loseType           计算失败因子用的次数参数
     * @param defaultValue       无上次展示 eCpm 时的默认因子
     * @param floorPriceFactor2  有上次展示 eCpm 时的默认因子
     * @param listener           回调
     */
    public static void setInsertPriceCorridors(String adType, String unitId, int defCount, int loseType,
                                               double defaultValue, double floorPriceFactor2, FloorPriceCallback listener) {

        // Any exception in the lookups or the callback ends the method after reporting, so the
        // listener may then receive no call at all.
        try {
            // 上次展示的广告价格
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getEcpmRecordKey()));
            // A last shown eCPM that is zero or negative counts as absent and selects the
            // load-eCPM branch below.
            if (lastShowEcpm > 0) {
                // 有值就取策略计算
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, floorPriceFactor2);
                // This is read on every call, so the floor follows whichever units are ready at
                // this moment.
                double currentMaxEcpm = getInterstitialAdMaxEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> 上次展示的eCPM lastEcpm = ").append(lastShowEcpm)
                            .append(", maxEcpm = ").append(currentMaxEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                double effectiveEcpm = lastShowEcpm;
                // The current maximum replaces the last shown value only if it is higher: last 2.0
                // with max 3.5 uses 3.5, while last 2.0 with max 1.0 keeps 2.0.
                if (currentMaxEcpm > 0 && currentMaxEcpm > lastShowEcpm) {
                    effectiveEcpm = currentMaxEcpm;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> useEcpm = ").append(effectiveEcpm)
                            .append(", maxEcpm = ").append(currentMaxEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                if (listener != null) {
                    // effectiveEcpm is already positive in this branch, so in practice only the
                    // factor decides whether a price is set.
                    if (effectiveEcpm > 0 && floorPriceFactor > 0) {
                        // The failure factor is looked up per unit from loseType and defCount, and
                        // only a positive result is applied.
                        double failFactor = FailFactorUtils.getFailFactorBy72005(unitId, loseType, defCount);
                        double calculatedFloorPrice;
                        // 有值就乘以因子
                        if (failFactor > 0) {
                            // For example, 3.5 × 0.8 × 0.9 = 2.52.
                            calculatedFloorPrice = effectiveEcpm * floorPriceFactor * failFactor;
                        } else {
                            // A failure factor of zero or below is skipped rather than zeroing the
                            // price: 3.5 × 0.8 = 2.8.
                            calculatedFloorPrice = effectiveEcpm * floorPriceFactor;
                        }
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logBuilder = new StringBuilder()
                                    .append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(calculatedFloorPrice)
                                    .append(", defCount = ").append(loseType)
                                    .append(", continueFailNum = ").append(defCount)
                                    .append(", failFactor = ").append(failFactor);
                        }
                        // The first argument is always 0; the price is the second argument.
                        listener.onPriceSet(0, calculatedFloorPrice);
                    } else if (effectiveEcpm == 0 || floorPriceFactor == 0) {
                        // The price is cleared only when a value is exactly 0; a negative floor
                        // factor triggers neither callback.
                        listener.onPriceCleared();
                    }
                }
            } else {
                // The stored load eCPM is used here, with a factor looked up by getFloorFactor and
                // defaultValue, instead of getFloorFactor2 and floorPriceFactor2.
                double placeholder = AdPriceStore.insertLoadEcpm;
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultValue);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridors==> interLoadEcpm = ").append(placeholder)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                // 有值就取策略计算
                if (listener != null) {
                    // Both values must be positive. If either is exactly 0 the price is cleared;
                    // if either is negative (and neither is 0), the listener is not called.
                    if (placeholder > 0 && floorPriceFactor > 0) {
                        double failFactor = FailFactorUtils.getFailFactorBy72005(unitId, loseType, defCount);
                        double calculatedFloorPrice;
                        // 有值就乘以因子
                        if (failFactor > 0) {
                            // For example, a load eCPM of 1.5 × 0.6 × 0.5 = 0.45.
                            calculatedFloorPrice = placeholder * floorPriceFactor * failFactor;
                        } else {
                            // With a non-positive failure factor, 1.5 × 0.6 = 0.9.
                            calculatedFloorPrice = placeholder * floorPriceFactor;
                        }
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logBuilder = new StringBuilder()
                                    .append("setInsertPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(calculatedFloorPrice)
                                    .append(", defCount = ").append(loseType)
                                    .append(", continueFailNum = ").append(defCount)
                                    .append(", failFactor = ").append(failFactor);
                        }
                        // Same callback contract as the branch above: the first argument is 0 and
                        // the second is the price.
                        listener.onPriceSet(0, calculatedFloorPrice);
                    } else if (placeholder == 0 || floorPriceFactor == 0) {
                        // This is reachable here when no load eCPM has been stored yet (value 0),
                        // unlike the last-shown branch.
                        listener.onPriceCleared();
                    }
                }
            }

        } catch (Exception ex) {
            // Exceptions are reported and not rethrown, so callers continue as if no callback
            // happened.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/almax/helper/Business85005Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * 激励价格走廊策略
     *
     * @param adType             广告类型
     * @param unitId             广告单元ID
     * @param defCount           连续失败次数（计算失败因子用）
     * @param loseType           计算失败因子用的次数参数
     * @param defaultValue       无上次展示 eCpm 时的默认因子
     * @param floorPriceFactor2  有上次展示 eCpm 时的默认因子
     * @param listener           回调
     */
    public static void setRewardPriceCorridors(String adType, String unitId, int defCount, int loseType,
                                               double defaultValue, double floorPriceFactor2, FloorPriceCallback listener) {
        // This mirrors the interstitial corridor step for step, using the rewarded last-shown
        // eCPM, the rewarded managers and AdPriceStore.rewardLoadEcpm.
        try {
            // 上次展示的广告价格
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getEcpmRecordKey()));
            // A value of zero or below selects the load-eCPM branch.
            if (lastShowEcpm > 0) {
                // 有值就取策略计算
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, floorPriceFactor2);
                // Polls the four rewarded managers now, so readiness at call time decides the
                // comparison.
                double currentMaxEcpm = getRewardAdMaxEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> 上次展示的eCPM lastEcpm = ").append(lastShowEcpm)
                            .append(", maxEcpm = ").append(currentMaxEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                double effectiveEcpm = lastShowEcpm;
                // Takes the higher value: last 1.2 with max 2.0 uses 2.0.
                if (currentMaxEcpm > 0 && currentMaxEcpm > lastShowEcpm) {
                    effectiveEcpm = currentMaxEcpm;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> useEcpm = ").append(effectiveEcpm)
                            .append(", maxEcpm = ").append(currentMaxEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                if (listener != null) {
                    // effectiveEcpm is positive here, so only a positive factor leads to a set
                    // price.
                    if (effectiveEcpm > 0 && floorPriceFactor > 0) {
                        // Only a positive failure factor takes part in the product.
                        double failFactor = FailFactorUtils.getFailFactorBy72005(unitId, loseType, defCount);
                        double calculatedFloorPrice;
                        // 有值就乘以因子
                        if (failFactor > 0) {
                            // For example, 2.0 × 0.75 × 0.8 = 1.2.
                            calculatedFloorPrice = effectiveEcpm * floorPriceFactor * failFactor;
                        } else {
                            // With a failure factor ≤ 0, 2.0 × 0.75 = 1.5.
                            calculatedFloorPrice = effectiveEcpm * floorPriceFactor;
                        }
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logBuilder = new StringBuilder()
                                    .append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(calculatedFloorPrice)
                                    .append(", defCount = ").append(loseType)
                                    .append(", continueFailNum = ").append(defCount)
                                    .append(", failFactor = ").append(failFactor);
                        }
                        listener.onPriceSet(0, calculatedFloorPrice);
                    } else if (effectiveEcpm == 0 || floorPriceFactor == 0) {
                        // A factor of exactly 0 clears the price; a negative factor produces no
                        // callback.
                        listener.onPriceCleared();
                    }
                }
            } else {
                // Falls back to the stored rewarded load eCPM, which may be 0 before any load has
                // recorded one.
                double placeholder = AdPriceStore.rewardLoadEcpm;
                // Uses the defaultValue fallback factor, which differs from the getFloorFactor2
                // path above.
                double floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultValue);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridors==> rewardLoadEcpm = ").append(placeholder)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
                }
                if (listener != null) {
                    // Requires both to be positive: 1.0 × 0.5 sets 0.5, or less if a positive
                    // failure factor applies.
                    if (placeholder > 0 && floorPriceFactor > 0) {
                        double failFactor = FailFactorUtils.getFailFactorBy72005(unitId, loseType, defCount);
                        double calculatedFloorPrice;
                        // A non-positive failure factor leaves the price at load eCPM × factor.
                        if (failFactor > 0) {
                            calculatedFloorPrice = placeholder * floorPriceFactor * failFactor;
                        } else {
                            calculatedFloorPrice = placeholder * floorPriceFactor;
                        }
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logBuilder = new StringBuilder()
                                    .append("setRewardPriceCorridors==> 设置地板价 corridorFloorPrice = ").append(calculatedFloorPrice)
                                    .append(", defCount = ").append(loseType)
                                    .append(", continueFailNum = ").append(defCount)
                                    .append(", failFactor = ").append(failFactor);
                        }
                        listener.onPriceSet(0, calculatedFloorPrice);
                    } else if (placeholder == 0 || floorPriceFactor == 0) {
                        // Fires only for an exact 0; negative values leave the listener uncalled.
                        listener.onPriceCleared();
                    }
                }
            }
        } catch (Exception ex) {
            // Reports and returns without rethrowing.
            ExceptionReporter.reportException(ex, "com/block/juggle/ad/almax/helper/Business85005Helper", "setRewardPriceCorridors");
        }
    }

}
