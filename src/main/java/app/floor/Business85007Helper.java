/*
 * Computes the interstitial and reward floor price for a load and reports it through
 * FloorPriceCallback. The price combines the recent shown eCPM, a configured factor, a failure
 * factor and a minimum eCPM. Load successes are counted in memory and written to VSPUtils under a
 * key suffixed with the current threshold value. The restore methods read that stored count once,
 * clear it, and keep it in the session fields. Until a restore method runs, its session field
 * stays 0, and the matching setter never takes its first branch.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import ad.report2.FailFactorUtils;

/**
 * 85007业务 - 动态调整地板价（地板价走廊）
 **/
public abstract class Business85007Helper {
    /**
     * Running success counts for this process. They are not split by threshold value, even though
     * each write goes to a key that is.
     */
    private volatile static int interLoadSuccessCount = 0;
    private volatile static int rewardLoadSuccessCount = 0;

    /**
     * Counts saved by an earlier run and set only by the restore methods. A value above 0 selects
     * the getFloorFactor2 branch in the matching corridor setter.
     */
    private static int interLoadSuccessCountSession = 0;
    private static int rewardLoadSuccessCountSession = 0;

    /**
     * 插屏AdUnit1 load success 的次数
     */
    public static void onInterLoadSuccess() {
        String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // Each call overwrites the stored value with this process's running total rather than
        // adding to what was stored.
        int count = interLoadSuccessCount + 1;
        interLoadSuccessCount = count;
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("\u63d2\u5c4fAdUnit1 load success \u7684\u6b21\u6570 interAdUnit1LoadSuccessCountSession: ")
                    .append(count).append(", adwaynum: ").append(adwaynum);
        }
        VSPUtils.getInstance().putInt("key_inter_ad_unit_1_load_success_count_session" + "_" + adwaynum, count);
    }

    /**
     * 激励AdUnit1 load success 的次数
     */
    public static void onRewardLoadSuccess() {
        String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int count = rewardLoadSuccessCount + 1;
        rewardLoadSuccessCount = count;
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("\u6fc0\u52b1AdUnit1 load success \u7684\u6b21\u6570 rewardAdUnit1LoadSuccessCountSession: ")
                    .append(count).append(", adwaynum: ").append(adwaynum);
        }
        VSPUtils.getInstance().putInt("key_reward_ad_unit_1_load_success_count_session" + "_" + adwaynum, count);
    }

    // 读取上次会话保存的次数后清零
    private static int loadSessionCount(String rewardAdUnit1LoadSuccessCountSession) {
        String adwaynum = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        int fromSession = VSPUtils.getInstance().getInt(rewardAdUnit1LoadSuccessCountSession + "_" + adwaynum, 0);
        VSPUtils.getInstance().putInt(rewardAdUnit1LoadSuccessCountSession + "_" + adwaynum, 0);
        return fromSession;
    }

    /**
     * 插屏广告单元加载成功次数的恢复
     */
    public static void restoreInterSessionCount() {
        interLoadSuccessCountSession = loadSessionCount("key_inter_ad_unit_1_load_success_count_session");
    }

    /**
     * 激励广告单元加载成功次数的恢复
     */
    public static void restoreRewardSessionCount() {
        rewardLoadSuccessCountSession = loadSessionCount("key_reward_ad_unit_1_load_success_count_session");
    }

    /**
     * 设置插屏的走廊地板价
     */
    public static void setInterPriceCorridors(String itp, String advertId, int attemptCount, int priorityLevel, double defNomalCoefficient, double defAutoCoefficient1, double defAutoCoefficient2, FloorPriceCallback callback) {
        try {
            double floorPriceFactorFormExtra;
            double interLoadEcpm;
            String windowMinutesString = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(windowMinutesString);
            // Three cases pick the base eCPM and factor. A recent eCPM with earlier successes uses
            // getFloorFactor2 with defAutoCoefficient1. No recent eCPM uses the last stored
            // interstitial eCPM with getFloorFactor and defNomalCoefficient. A recent eCPM with a
            // restored count of 0 or less uses getFloorFactor3 with defAutoCoefficient2.
            if (lastEcpm > 0 && interLoadSuccessCountSession > 0) {
                interLoadEcpm = lastEcpm;
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(advertId, defAutoCoefficient1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> loadSuccessCount = ").append(interLoadSuccessCountSession)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            } else if (lastEcpm <= 0) {
                // 没有缓存的ecpm，直接设置地板价
                interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(advertId, defNomalCoefficient);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> interLoadEcpm = ").append(interLoadEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            } else {
                interLoadEcpm = lastEcpm;
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor3(advertId, defAutoCoefficient2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setInsertPriceCorridors==> loadSuccessCount = ").append(interLoadSuccessCountSession)
                            .append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            }
            // With a null callback the price is computed but nothing is reported.
            if (callback != null) {
                if (interLoadEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    double corridorFloorPrice;
                    // A failure factor of 0 or less is ignored rather than zeroing the floor.
                    double floorPriceFactorFormExtra1 = FailFactorUtils.getFailFactorBy72005(advertId, priorityLevel, attemptCount);
                    if (floorPriceFactorFormExtra1 > 0) {
                        corridorFloorPrice = interLoadEcpm * floorPriceFactorFormExtra * floorPriceFactorFormExtra1;
                    } else {
                        corridorFloorPrice = interLoadEcpm * floorPriceFactorFormExtra;
                    }
                    // Example: eCPM 3.0, factor 0.7 and failure factor 0.9 give 3.0 * 0.7 * 0.9 =
                    // 1.89. A minimum eCPM of 2.0 then raises the floor to 2.0; a minimum of 0 or
                    // less is ignored.
                    double minEcpm = Business85004Helper.getMinEcpm();
                    if (minEcpm > 0 && minEcpm > corridorFloorPrice) {
                        corridorFloorPrice = minEcpm;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setInsertPriceCorridors==> \u8bbe\u7f6e\u5730\u677f\u4ef7 corridorFloorPrice = ")
                                .append(corridorFloorPrice).append(", minEcpm = ").append(minEcpm).append(", defCount = ").append(priorityLevel)
                                .append(", continueFailNum = ").append(attemptCount).append(", failFactor = ").append(floorPriceFactorFormExtra1);
                    }
                    // Returning here keeps onPriceCleared below from also being called.
                    callback.onPriceSet(0, corridorFloorPrice);
                    return;
                }
                // A base or factor of exactly 0 clears the price. A negative value that is not 0
                // ends with neither callback called.
                if (interLoadEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            // Exceptions, including one thrown from inside a callback, are reported and swallowed,
            // so the caller may get no callback at all.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85007Helper", "setInsertPriceCorridors");
        }
    }

    /**
     * 设置激励的走廊地板价
     */
    public static void setRewardPriceCorridors(String itp, String advertId, int attemptCount, int priorityLevel, double defNomalCoefficient, double defAutoCoefficient1, double defAutoCoefficient2, FloorPriceCallback callback) {
        // Reward counterpart of setInterPriceCorridors, with the same three cases, failure factor,
        // minimum eCPM and callback rules. It reads the reward eCPM history, the reward session
        // count and the reward minimum eCPM instead.
        try {
            double adjustedFactor;
            double rewardLoadEcpm;
            String windowMinutesString = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(windowMinutesString);
            // Earlier reward successes and a recent eCPM select getFloorFactor2. A restored count
            // of 0 or less with a recent eCPM falls to getFloorFactor3 below.
            if (lastEcpm > 0 && rewardLoadSuccessCountSession > 0) {
                rewardLoadEcpm = lastEcpm;
                adjustedFactor = ExtraMultiScopeHelper.getFloorFactor2(advertId, defAutoCoefficient1);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> loadSuccessCount = ").append(rewardLoadSuccessCountSession)
                            .append(", floorPriceFactorFormExtra = ").append(adjustedFactor);
                }
            } else if (lastEcpm <= 0) {
                // 没有缓存的ecpm，直接设置地板价
                rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                adjustedFactor = ExtraMultiScopeHelper.getFloorFactor(advertId, defNomalCoefficient);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> rewardLoadEcpm = ").append(rewardLoadEcpm)
                            .append(", floorPriceFactorFormExtra = ").append(adjustedFactor);
                }
            } else {
                rewardLoadEcpm = lastEcpm;
                adjustedFactor = ExtraMultiScopeHelper.getFloorFactor3(advertId, defAutoCoefficient2);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setRewardPriceCorridors==> loadSuccessCount = ").append(rewardLoadSuccessCountSession)
                            .append(", floorPriceFactorFormExtra = ").append(adjustedFactor);
                }
            }
            if (callback != null) {
                // Both the base and the factor must be positive for a price to be set.
                if (rewardLoadEcpm > 0 && adjustedFactor > 0) {
                    double corridorFloorPrice;
                    double failFactor = FailFactorUtils.getFailFactorBy72005(advertId, priorityLevel, attemptCount);
                    if (failFactor > 0) {
                        corridorFloorPrice = rewardLoadEcpm * adjustedFactor * failFactor;
                    } else {
                        corridorFloorPrice = rewardLoadEcpm * adjustedFactor;
                    }
                    double minEcpm = Business85004Helper.getRewardMinEcpm();
                    if (minEcpm > 0 && minEcpm > corridorFloorPrice) {
                        corridorFloorPrice = minEcpm;
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setRewardPriceCorridors==> \u8bbe\u7f6e\u5730\u677f\u4ef7 corridorFloorPrice = ")
                                .append(corridorFloorPrice).append(", minEcpm = ").append(minEcpm).append(", defCount = ").append(priorityLevel)
                                .append(", continueFailNum = ").append(attemptCount).append(", failFactor = ").append(failFactor);
                    }
                    callback.onPriceSet(0, corridorFloorPrice);
                    return;
                }
                // Only an exact 0 clears the price; negative values leave the callback uncalled.
                if (rewardLoadEcpm == 0 || adjustedFactor == 0) {
                    callback.onPriceCleared();
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85007Helper", "setRewardPriceCorridors");
        }
    }
}
