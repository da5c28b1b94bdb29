/*
 * Keeps a second price for interstitial and rewarded ads and turns it, or other ecpm inputs, into
 * a floor reported through a FloorPriceCallback. The record methods poll three managers of each
 * kind and store the middle of their three ecpms in a static field. The set methods read that
 * field, so a record call must come before a set call for the value to be current; before any
 * record call the field reads 0. The set methods pick an ecpm and a floor factor from show history
 * and multiply in a fail factor. They then report a corridor starting at 0.0, report a clear, or
 * do nothing.
 */
package app.floor;

import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import ad.report2.FailFactorHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.Arrays;

/**
 * 记录插屏/激励的二价，并据此计算底价区间
 * ==================================
 * 缓存数量不少于2时，三个ecpm递增排序后取中间值作为二价，否则二价为0
 */
public abstract class PriceCorridorHelper6 {


    /**
     * Written only by recordRewardSecondPrice and read by setRewardPriceCorridors2. It holds 0
     * when fewer than two rewarded ads were ready at the last record, or when no record has run.
     */
    private static double rewardSecondPrice;
    /**
     * Interstitial counterpart, written by recordInterSecondPrice and read by
     * setInsertPriceCorridors2.
     */
    private static double interSecondPrice;

    /**
     * A manager that is not ready adds 0 to the sort and is not counted. Example: ready ecpms of
     * 3.0 and 1.5, with the third manager not ready, sort to [0, 1.5, 3.0] and give 1.5, the lower
     * of the two. With all three ready at 1, 2 and 4, the result is 2.
     */
    public static void recordInterSecondPrice() {
        try {
            int cacheCount = 0;
            double eCpmTwo = 0;
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                cacheCount++;
                eCpmTwo = TwoOrnInterstitialAdMaxManager.getInstance().getEcpm();
            }

            double eCpmOrnOne = 0;
            if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                cacheCount++;
                eCpmOrnOne = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
            }

            double eCpmOrn = 0;
            if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                cacheCount++;
                eCpmOrn = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("recordInterSecondPrice   插屏-记录二价，缓存数量：").append(cacheCount)
                        .append(", eCpmTwo:").append(eCpmTwo)
                        .append(", eCpmOrnOne:").append(eCpmOrnOne)
                        .append(", eCpmOrn:").append(eCpmOrn);
            }
            // With fewer than two ready there is nothing to compare, so the second price is reset
            // to 0 rather than kept from an earlier call.
            if (cacheCount >= 2) {
                double[] arr = {eCpmTwo, eCpmOrnOne, eCpmOrn};
                Arrays.sort(arr);
                interSecondPrice = arr[1];
            } else {
                interSecondPrice = 0.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("recordInterSecondPrice   插屏-记录二价:").append(interSecondPrice);
            }
        } catch (Exception e) {
            // On an exception the previous second price stays as it was.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101012Helper", "recordInterSecondPrice");
        }

    }

    /**
     * Same calculation as recordInterSecondPrice over the three rewarded managers; each one
     * reports its ecpm through a different getter.
     */
    public static void recordRewardSecondPrice() {
        try {
            int cacheCount = 0;
            double eCpmTwo = 0;
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                cacheCount++;
                eCpmTwo = TwoPaRewardAdMaxManager.getInstance().getAdRevenue();
            }
            double eCpmOrnOne = 0;
            if (MaxRewardAdManager.getInstance().isAdLoaded()) {
                cacheCount++;
                eCpmOrnOne = MaxRewardAdManager.getInstance().getRevenue();
            }
            double eCpmOrn = 0;
            if (PaRewardAdMaxManager.getInstance().isReady10()) {
                cacheCount++;
                eCpmOrn = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("recordRewardSecondPrice   激励-记录二价，缓存数量：").append(cacheCount)
                        .append(", eCpmTwo:").append(eCpmTwo)
                        .append(", eCpmOrnOne:").append(eCpmOrnOne)
                        .append(", eCpmOrn:").append(eCpmOrn);
            }
            if (cacheCount >= 2) {
                double[] arr = {eCpmTwo, eCpmOrnOne, eCpmOrn};
                Arrays.sort(arr);
                rewardSecondPrice = arr[1];
            } else {
                rewardSecondPrice = 0.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("recordRewardSecondPrice   激励-记录二价:").append(rewardSecondPrice);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101012Helper", "recordRewardSecondPrice");
        }

    }


    /**
     * callingCount, failThreshold999 and factor are only handed to FailFactorHelper. coff,
     * floorFactor1 and floorFactor2 each feed one of the three ExtraMultiScopeHelper factor
     * lookups, and show history decides which one is used.
     */
    public static void setInsertPriceCorridors2(String tag, String unitIdDev, int callingCount, int failThreshold999, double coff, double floorFactor1,
                                                double floorFactor2, double factor, FloorPriceCallback callback) {
        try {
            //使用的ecpm
            double useEcpm = 0.0;
            double floorPriceFactor = 0.0;

            double adUnit2LoadEcpm = SetCorridorCommonHelper.insertLoadEcpm;
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append(tag).append(" setInsertPriceCorridors()   lastEcpm=").append(lastEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(",continueFailNum:").append(callingCount)
                        .append(",adUnitId:").append(unitIdDev);
            }
            // A non-positive last show ecpm counts as not shown, so the load ecpm held in
            // SetCorridorCommonHelper is scaled by the getFloorFactor lookup.
            if (lastEcpm <= 0) {//插屏未展示，使用加载的ecpm
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitIdDev, coff);
            } else {//插屏已展示，优先使用二价
                useEcpm = interSecondPrice;
                // A zero second price, which comes from fewer than two ready ads at the last
                // record, falls back to the last show ecpm with the getFloorFactor3 lookup.
                if (useEcpm > 0) {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitIdDev, floorFactor1);
                } else {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitIdDev, floorFactor2);
                    useEcpm = lastEcpm;
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append(tag).append(" setInsertPriceCorridors()   useEcpm=").append(useEcpm)
                        .append(", floorPriceFactor:").append(floorPriceFactor)
                        .append(",continueFailNum:").append(callingCount)
                        .append(",adUnitId:").append(unitIdDev);
            }

            // A null callback skips the whole calculation.
            if (callback != null) {
                if (useEcpm > 0 && floorPriceFactor > 0.0) {
                    double factorBy85017 = FailFactorHelper.getFailFactorBy85017(unitIdDev, failThreshold999, factor, callingCount);
                    double corridor_corridor = 0.0;
                    // A fail factor of zero or less is ignored rather than zeroing the floor.
                    // Example: ecpm 2.0, floor factor 0.9 and fail factor 0.8 give 1.44; with a
                    // fail factor of 0 the result is 1.8.
                    if (factorBy85017 > 0.0) {
                        corridor_corridor = useEcpm * floorPriceFactor * factorBy85017;
                    } else {
                        corridor_corridor = useEcpm * floorPriceFactor;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(unitIdDev)
                                .append("【底价设置】" +
                                        "，\n 计算得到的 corridor底价：")
                                .append(corridor_corridor)
                                .append("，\n 失败次数: ").append(callingCount)
                                .append("，\n" +
                                        " 叠乘后的系数: ").append(factorBy85017);
                    }
                    callback.onPriceSet(0.0, corridor_corridor);
                } else if (useEcpm == 0 || floorPriceFactor == 0.0) {
                    // Reached when the ecpm or the factor is exactly 0. If either is negative,
                    // neither callback runs and the caller's floor is left alone.
                    callback.onPriceCleared();
                }

            }
        } catch (Exception e) {
            // An exception is reported and no callback is made.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101012Helper", "setInsertPriceCorridors");
        }

    }

    /**
     * Rewarded twin of setInsertPriceCorridors2, reading rewardSecondPrice, the rewarded load ecpm
     * and the rewarded show history; the parameters play the same roles.
     */
    public static void setRewardPriceCorridors2(String tag, String unitIdDev, int callingCount, int failThreshold999, double coff, double floorFactor1,
                                                double floorFactor2, double factor, FloorPriceCallback callback) {

        try {
            double useEcpm = 0.0;
            double floorPriceFactor = 0.0;
            double adUnit2LoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append(tag).append(" setRewardPriceCorridors()   lastEcpm=").append(lastEcpm)
                        .append(", adUnit2LoadEcpm:").append(adUnit2LoadEcpm)
                        .append(",continueFailNum:").append(callingCount)
                        .append(",adUnitId:").append(unitIdDev);
            }
            // As for interstitials, a non-positive last ecpm selects the load ecpm and the factor
            // based on coff.
            if (lastEcpm <= 0) {//未展示，使用加载的ecpm
                useEcpm = adUnit2LoadEcpm;
                floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(unitIdDev, coff);
            } else {//激励已展示，优先使用二价
                useEcpm = rewardSecondPrice;
                if (useEcpm > 0) {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor2(unitIdDev, floorFactor1);
                } else {
                    floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor3(unitIdDev, floorFactor2);
                    useEcpm = lastEcpm;
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append(tag).append(" setRewardPriceCorridors()   useEcpm=").append(useEcpm)
                        .append(", floorPriceFactor:").append(floorPriceFactor)
                        .append(",continueFailNum:").append(callingCount)
                        .append(",adUnitId:").append(unitIdDev);
            }
            if (callback != null) {
                if (useEcpm > 0 && floorPriceFactor > 0.0) {
                    double factorBy85017 = FailFactorHelper.getFailFactorBy85017(unitIdDev, failThreshold999, factor, callingCount);

                    double corridor_corridor = 0.0;
                    if (factorBy85017 > 0.0) {
                        corridor_corridor = useEcpm * floorPriceFactor * factorBy85017;
                    } else {
                        corridor_corridor = useEcpm * floorPriceFactor;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> ")
                                .append(VSPUtils.getInstance().getThresholdValue()).append("-")
                                .append(VSPUtils.getInstance().getAbGroupC())
                                .append(" -- unitId: ").append(unitIdDev)
                                .append("【底价设置】" +
                                        "，\n 计算得到的 corridor底价：")
                                .append(corridor_corridor)
                                .append("，\n 失败次数: ").append(callingCount)
                                .append("，\n" +
                                        " 叠乘后的系数: ").append(factorBy85017);
                    }
                    callback.onPriceSet(0.0, corridor_corridor);
                } else if (useEcpm == 0 || floorPriceFactor == 0.0) {
                    // Same rule: exactly zero clears, and a negative value leaves both callbacks
                    // unused.
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business101012Helper", "setRewardPriceCorridors");
        }
    }

}
