/*
 * Counts reward and interstitial ad loads and successful loads for the current threshold value,
 * and turns those counts into floor prices for two ad units of each format. The record methods add
 * one to an in-memory counter and write the new total to VSPUtils under a key ending in the
 * threshold value. loadSavedRewardCounts and loadSavedInterCounts later copy those stored values
 * into the public saved fields and set the stored copies to zero. The floor-price methods read
 * only the saved fields, which start at zero. Each price is a base eCPM times a factor, and -1.0
 * is returned when the calculation throws.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * Abstract and made only of static members, so it is used through the class name and its counters
 * are shared by the whole process.
 */
public abstract class AdFloorPriceHelper5 {
    /**
     * Running totals held in memory, each raised by one on every record call and written to
     * storage as the new total. readAndResetCount zeroes only the stored copy, so after a reset
     * the next record call stores the running total rather than 1.
     */
    private static volatile int rewardAdLoadCount = 0;
    private static volatile int rewardAdLoadSuccessCount = 0;
    private static volatile int interAdLoadCount = 0;
    private static volatile int interAdLoadSuccessCount = 0;

    /**
     * Snapshot of the stored counts taken by the two load methods. The floor-price methods test
     * these fields against the stall rule, never the live counters.
     */
    public static int savedRewardLoadCount = 0;
    public static int savedRewardLoadSuccessCount = 0;
    public static int savedInterLoadCount = 0;
    public static int savedInterLoadSuccessCount = 0;

    /**
     * The threshold value is read at call time, so if it changes between calls the counts go to a
     * different key while the in-memory total keeps rising across both keys.
     */
    public static void recordInterAdLoad() {
        String adwayNum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = interAdLoadCount + 1;
        interAdLoadCount = count;
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append("插屏AdUnit1 load 的次数 interAdUnit1LoadCount: ").append(count)
                    .append(", adwaynum: ").append(adwayNum);
        }
        // For example, threshold value 3 gives the key key_inter_ad_unit_1_load_count_3, which is
        // the same key that readAndResetCount builds from key + "_" + 3.
        VSPUtils.getInstance().putInt("key_inter_ad_unit_1_load_count_" + adwayNum, count);
    }

    /**
     * Same pattern as recordInterAdLoad, for successful interstitial loads. Its key matches the
     * success key that loadSavedInterCounts reads.
     */
    public static void recordInterAdLoadSuccess() {
        String adwayNum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = interAdLoadSuccessCount + 1;
        interAdLoadSuccessCount = count;
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append("插屏AdUnit1 load success 的次数 interAdUnit1LoadSuccessCount: ").append(count)
                    .append(", adwaynum: ").append(adwayNum);
        }
        VSPUtils.getInstance().putInt("key_inter_ad_unit_1_load_success_count_" + adwayNum, count);
    }

    /**
     * Same pattern for reward loads. The stored value feeds savedRewardLoadCount through
     * loadSavedRewardCounts.
     */
    public static void recordRewardAdLoad() {
        String adwayNum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = rewardAdLoadCount + 1;
        rewardAdLoadCount = count;
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append("激励AdUnit1 load 的次数 rewardAdUnit1LoadCount: ").append(count)
                    .append(", adwaynum: ").append(adwayNum);
        }
        VSPUtils.getInstance().putInt("key_reward_ad_unit_1_load_count_" + adwayNum, count);
    }

    /**
     * Same pattern for successful reward loads. The stored value feeds
     * savedRewardLoadSuccessCount.
     */
    public static void recordRewardAdLoadSuccess() {
        String adwayNum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = rewardAdLoadSuccessCount + 1;
        rewardAdLoadSuccessCount = count;
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            new StringBuilder().append("激励AdUnit1 load success 的次数 rewardAdUnit1LoadSuccessCount: ").append(count)
                    .append(", adwaynum: ").append(adwayNum);
        }
        VSPUtils.getInstance().putInt("key_reward_ad_unit_1_load_success_count_" + adwayNum, count);
    }

    /**
     * Reward floor for ad unit 1, computed as base eCPM times factor. When the last-show eCPM for
     * the current threshold is positive, it is the base and the stall rule picks the factor.
     * Otherwise the last reward load eCPM is the base and the dictionary factor is used.
     */
    public static double getRewardFloorPriceByAdUnit1(String placementName, String adUnitId) {
        try {
            double floorPriceFactor;
            double floorPrice;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                int loadCount = savedRewardLoadCount;
                int successCount = savedRewardLoadSuccessCount;
                // Stall rule: more than 10 saved loads with no saved success picks the
                // ExtraCorridorHelper factor, called with 1.0 as its second argument. For example,
                // 11 loads and 0 successes trigger it. 10 loads, or any success, falls through to
                // the dictionary factor keyed by the reward show count.
                if (loadCount > 10 && successCount == 0) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ")
                                .append(adUnitId).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount);
                    }
                } else {
                    floorPriceFactor = AdFloorPriceHelper7.getRewardAdUnitFloorFactorFromDict(adUnitId, CommonConfig.getRewardShowCount());
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("来自字典的系数floorPriceFactor：").append(floorPriceFactor);
                    }
                }
                // For example, lastEcpm 2.0 with factor 0.8 gives a floor price of 1.6.
                floorPrice = lastEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount)
                            .append(", abeach: ").append(VSPUtils.getInstance().getRewardAbeach());
                }
            } else {
                // When there is no positive last-show eCPM the stall rule is not checked, so the
                // saved counts have no effect on this path. A load eCPM of zero yields a floor of
                // zero.
                floorPriceFactor = AdFloorPriceHelper7.getRewardAdUnitFloorFactorFromDict(adUnitId, CommonConfig.getRewardShowCount());
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPrice = rewardLoadEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", rewardLoadEcpm: ").append(rewardLoadEcpm).append(", floorPriceFactorFromDict: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getRewardAbeach());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            // Any exception in the calculation is reported and turned into -1.0. A negative result
            // therefore signals failure, not a price.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82025Helper", "getRewardFloorPriceByAdUnit1");
            return -1.0;
        }
    }

    /**
     * Ad unit 3 uses the same choice of base as unit 1, but every factor comes from
     * ExtraCorridorHelper: getFloorFactor2 with 0.6 on a stall, getFloorFactor3 with 1.0
     * otherwise, and getFloorFactor with 1.0 when there is no positive last-show eCPM.
     */
    public static double getRewardFloorPriceByAdUnit3(String placementName, String adUnitId) {
        try {
            double floorPriceFactor;
            double floorPrice;
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                int loadCount = savedRewardLoadCount;
                int successCount = savedRewardLoadSuccessCount;
                // Same threshold as unit 1: more than 10 saved loads and exactly zero saved
                // successes.
                if (loadCount > 10 && successCount == 0) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.6);
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ")
                                .append(adUnitId).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount);
                    }
                } else {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 1.0);
                }
                floorPrice = lastEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount)
                            .append(", abeach: ").append(VSPUtils.getInstance().getRewardAbeach());
                }
            } else {
                // Unlike unit 1, this path does not use the show-count dictionary.
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPrice = rewardLoadEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", rewardLoadEcpm: ").append(rewardLoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getRewardAbeach());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82025Helper", "getRewardFloorPriceByAdUnit3");
            return -1.0;
        }
    }

    /**
     * Interstitial counterpart of getRewardFloorPriceByAdUnit1. It reads the saved interstitial
     * counts, the interstitial eCPMs and the interstitial show count.
     */
    public static double getInterFloorPriceByAdUnit1(String placementName, String adUnitId) {
        try {
            double floorPriceFactor;
            double floorPrice;
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                int loadCount = savedInterLoadCount;
                int successCount = savedInterLoadSuccessCount;
                // Same stall rule, applied to the counts captured by loadSavedInterCounts.
                if (loadCount > 10 && successCount == 0) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ")
                                .append(adUnitId).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount);
                    }
                } else {
                    floorPriceFactor = AdFloorPriceHelper7.getInterAdUnitFloorFactorFromDict(adUnitId, CommonConfig.getInterShowCount());
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("来自字典的系数floorPriceFactor：").append(floorPriceFactor);
                    }
                }
                floorPrice = lastEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            } else {
                // Uses the dictionary factor with the last interstitial load eCPM, so an eCPM of
                // 0.0 gives a floor of 0.0.
                floorPriceFactor = AdFloorPriceHelper7.getInterAdUnitFloorFactorFromDict(adUnitId, CommonConfig.getInterShowCount());
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPrice = interLoadEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", interLoadEcpm: ")
                            .append(interLoadEcpm).append(", floorPriceFactorFromDict: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82025Helper", "getInterFloorPriceByAdUnit1");
            return -1.0;
        }
    }

    /**
     * Interstitial counterpart of getRewardFloorPriceByAdUnit3, with the same three
     * ExtraCorridorHelper factor choices and the same -1.0 on exception.
     */
    public static double getInterFloorPriceByAdUnit3(String placementName, String adUnitId) {
        try {
            double floorPriceFactor;
            double floorPrice;
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                int loadCount = savedInterLoadCount;
                int successCount = savedInterLoadSuccessCount;
                if (loadCount > 10 && successCount == 0) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.6);
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                        new StringBuilder().append("满足条件load次数>10次且load成功次数=0次, adUnitId: ")
                                .append(adUnitId).append(", floorPriceFactor: ").append(floorPriceFactor)
                                .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount);
                    }
                } else {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 1.0);
                }
                floorPrice = lastEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", loadCount: ").append(loadCount).append(", loadSuccessCount: ").append(successCount)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            } else {
                floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPrice = interLoadEcpm * floorPriceFactor;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice).append(", interLoadEcpm: ")
                            .append(interLoadEcpm).append(", floorPriceFactor: ").append(floorPriceFactor).append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business82025Helper", "getInterFloorPriceByAdUnit3");
            return -1.0;
        }
    }

    /** Reads the stored count for the current adway number and resets it to zero. */
    private static int readAndResetCount(String key) {
        // The read and the write both use one threshold value, so the zero lands on the key that
        // was just read. The 0 passed to getInt is the value used when nothing has been stored.
        String adwayNum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = VSPUtils.getInstance().getInt(key + "_" + adwayNum, 0);
        // Zeroing right after the read means each stored count is handed out once. A second load
        // call for the same threshold sees 0 unless record calls happened in between.
        VSPUtils.getInstance().putInt(key + "_" + adwayNum, 0);
        return count;
    }

    /**
     * Refreshes the snapshot used by the reward floor-price methods. Until it runs, those methods
     * compare against the previous snapshot, or zero at start, so it must be called before them
     * for fresh counts to count.
     */
    public static void loadSavedRewardCounts() {
        savedRewardLoadCount = readAndResetCount("key_reward_ad_unit_1_load_count");
        savedRewardLoadSuccessCount = readAndResetCount("key_reward_ad_unit_1_load_success_count");
    }

    /**
     * Refreshes the interstitial snapshot in the same way. The load count and success count are
     * read and zeroed one after the other, as two separate keys.
     */
    public static void loadSavedInterCounts() {
        savedInterLoadCount = readAndResetCount("key_inter_ad_unit_1_load_count");
        savedInterLoadSuccessCount = readAndResetCount("key_inter_ad_unit_1_load_success_count");
    }
}
