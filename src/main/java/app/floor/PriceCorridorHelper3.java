/*
 * Sets floor prices for interstitial and rewarded ads as a reference eCPM times a floor factor,
 * optionally times a fail factor, and reports the result through FloorPriceCallback. Each method
 * starts from the last show eCPM keyed by the threshold value. When that is not positive, it falls
 * back to the load eCPM held in AdPriceStore and a load factor from
 * ExtraMultiScopeHelper.getFloorFactor. The fail factor from FailFactorHelper, based on defCount
 * and continueFailNum, is multiplied in only when it is positive. The callback sets a floor when
 * eCPM and factor are both positive, clears it when either is exactly zero, and is otherwise not
 * called.
 */
package app.floor;

import ad.report2.FailFactorHelper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 地板价
 */
public abstract class PriceCorridorHelper3 {
    /**
     * 插屏广告设置地板价 1
     *
     * @param adUnitId          广告位ID
     * @param defaultLoadFactor 默认地板价系数
     * @param defCount          defCount
     * @param continueFailNum   连续失败次数
     */
    public static void setInterstitialCorridorVariant1(String adUnitId, double defaultLoadFactor, int defCount, int continueFailNum, FloorPriceCallback floorPriceCallback) {
        // A positive last show eCPM selects the show path; otherwise the load path below is used.
        double prevEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double floorPriceFactor;
        if (prevEcpm > 0) {
            // On the show path, the factor is looked up from the eCPM value itself through
            // EcpmThresholdHelper, with 0.24 passed along.
            floorPriceFactor = EcpmThresholdHelper.getInsertFloorFactor(prevEcpm, 0.24);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setInsertPriceCorridorsByAdUnit1: lastEcpm = ").append(prevEcpm)
                        .append(", floorPriceFactorFormDir = ").append(floorPriceFactor);
            }
        } else {
            // The reference eCPM switches to the stored interstitial load eCPM, so the product
            // below uses the load value.
            prevEcpm = AdPriceStore.insertLoadEcpm;
            floorPriceFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultLoadFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setInsertPriceCorridorsByAdUnit1: interLoadEcpm = ").append(prevEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(floorPriceFactor);
            }
        }
        if (floorPriceCallback != null) {
            // Example: eCPM 1.5, factor 0.8 and fail factor 0.9 give 1.08. A fail factor at or
            // below zero is left out, giving 1.2.
            if (prevEcpm > 0 && floorPriceFactor > 0) {
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                double corridorFloorPrice;
                if (failFactor > 0.0d) {
                    corridorFloorPrice = prevEcpm * floorPriceFactor * failFactor;
                } else {
                    corridorFloorPrice = prevEcpm * floorPriceFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnit1: 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice)
                            .append(", defCount = ").append(defCount)
                            .append(", continueFailNum = ").append(continueFailNum)
                            .append(", failFactor = ").append(failFactor);
                }
                floorPriceCallback.onPriceSet(0.0d, corridorFloorPrice);
            } else if (prevEcpm == 0 || floorPriceFactor == 0) {
                floorPriceCallback.onPriceCleared();
            }
        }
    }

    /**
     * 插屏广告设置地板价 3
     *
     * @param adUnitId          广告位ID
     * @param defaultLoadFactor 无上次 eCPM 时的默认地板价系数
     * @param defaultShowFactor 有上次 eCPM 时的默认地板价系数
     * @param defCount          defCount
     * @param continueFailNum   连续失败次数
     * @param callback          地板价回调接口
     */
    public static void setInterstitialCorridorVariant3(String adUnitId, double defaultLoadFactor, double defaultShowFactor, int defCount, int continueFailNum, FloorPriceCallback callback) {
        // Differs from variant 1 only in the show-path factor, which comes from
        // ExtraMultiScopeHelper.getFloorFactor2 with defaultShowFactor instead of a per-eCPM
        // factor.
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double ecpmRatio;
        if (lastEcpm > 0) {
            // On the show path, the factor depends on the ad unit and defaultShowFactor, not on
            // the eCPM value.
            ecpmRatio = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, defaultShowFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setInsertPriceCorridorsByAdUnit3==> lastEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(ecpmRatio);
            }
        } else {
            // Falls back to the interstitial load eCPM, as variant 1 does.
            lastEcpm = AdPriceStore.insertLoadEcpm;
            ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultLoadFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setInsertPriceCorridorsByAdUnit3==> interLoadEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(ecpmRatio);
            }
        }
        if (callback != null) {
            // Same product and fail-factor rule as variant 1.
            if (lastEcpm > 0 && ecpmRatio > 0) {
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                double corridorFloorPrice;
                if (failFactor > 0.0d) {
                    corridorFloorPrice = lastEcpm * ecpmRatio * failFactor;
                } else {
                    corridorFloorPrice = lastEcpm * ecpmRatio;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setInsertPriceCorridorsByAdUnit3==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice)
                            .append(", defCount = ").append(defCount)
                            .append(", continueFailNum = ").append(continueFailNum)
                            .append(", failFactor = ").append(failFactor);
                }
                callback.onPriceSet(0.0d, corridorFloorPrice);
            } else if (lastEcpm == 0 || ecpmRatio == 0) {
                callback.onPriceCleared();
            }
        }
    }

    /**
     * 激励广告设置地板价 1
     *
     * @param adUnitId          广告位ID
     * @param defaultLoadFactor 默认地板价系数
     * @param defCount          defCount
     * @param continueFailNum   连续失败次数
     * @param callback          地板价回调接口
     */
    public static void setRewardCorridorVariant1(String adUnitId, double defaultLoadFactor, int defCount, int continueFailNum, FloorPriceCallback callback) {
        // Reward last show eCPM keyed by the threshold value. A positive result selects the show
        // path.
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double ecpmRatio;
        if (lastEcpm > 0) {
            // On the show path, the factor comes from the eCPM value through the reward lookup of
            // EcpmThresholdHelper, with 0.24 passed along.
            ecpmRatio = EcpmThresholdHelper.getRewardFloorFactor(lastEcpm, 0.24);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setRewardPriceCorridorsByAdUnit1==> lastEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormDir = ").append(ecpmRatio);
            }
        } else {
            // The load path uses the reward load eCPM from AdPriceStore, not the interstitial one.
            lastEcpm = AdPriceStore.rewardLoadEcpm;
            ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultLoadFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setRewardPriceCorridorsByAdUnit1==> rewardLoadEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(ecpmRatio);
            }
        }
        if (callback != null) {
            // The floor is set only when both the eCPM and factor are positive. A fail factor at
            // or below zero leaves the product as eCPM times factor.
            if (lastEcpm > 0 && ecpmRatio > 0) {
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                double corridorFloorPrice;
                if (failFactor > 0.0d) {
                    corridorFloorPrice = lastEcpm * ecpmRatio * failFactor;
                } else {
                    corridorFloorPrice = lastEcpm * ecpmRatio;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridorsByAdUnit1==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice)
                            .append(", defCount = ").append(defCount)
                            .append(", continueFailNum = ").append(continueFailNum)
                            .append(", failFactor = ").append(failFactor);
                }
                callback.onPriceSet(0.0d, corridorFloorPrice);
            } else if (lastEcpm == 0 || ecpmRatio == 0) {
                callback.onPriceCleared();
            }
        }
    }

    /**
     * 激励广告设置地板价 3
     *
     * @param adUnitId          广告位ID
     * @param defaultLoadFactor 无上次 eCPM 时的默认地板价系数
     * @param defaultShowFactor 有上次 eCPM 时的默认地板价系数
     * @param defCount          defCount
     * @param continueFailNum   连续失败次数
     * @param callback          地板价回调接口
     */
    public static void setRewardCorridorVariant3(String adUnitId, double defaultLoadFactor, double defaultShowFactor, int defCount, int continueFailNum, FloorPriceCallback callback) {
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double ecpmRatio;
        if (lastEcpm > 0) {
            // On the show path, the factor depends on the ad unit and defaultShowFactor rather
            // than on the eCPM.
            ecpmRatio = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, defaultShowFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setRewardPriceCorridorsByAdUnit3==> lastEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(ecpmRatio);
            }
        } else {
            // Falls back to the reward load eCPM together with a load factor from
            // defaultLoadFactor.
            lastEcpm = AdPriceStore.rewardLoadEcpm;
            ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultLoadFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setRewardPriceCorridorsByAdUnit3==> rewardLoadEcpm = ").append(lastEcpm)
                        .append(", floorPriceFactorFormExtra = ").append(ecpmRatio);
            }
        }
        if (callback != null) {
            // Example: eCPM 2.0, factor 0.5 and fail factor 1.2 give 1.2; with a non-positive fail
            // factor the result is 1.0.
            if (lastEcpm > 0 && ecpmRatio > 0) {
                double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, defCount, continueFailNum);
                double corridorFloorPrice;
                if (failFactor > 0.0d) {
                    corridorFloorPrice = lastEcpm * ecpmRatio * failFactor;
                } else {
                    corridorFloorPrice = lastEcpm * ecpmRatio;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("setRewardPriceCorridorsByAdUnit3==> 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice)
                            .append(", defCount = ").append(defCount)
                            .append(", continueFailNum = ").append(continueFailNum)
                            .append(", failFactor = ").append(failFactor);
                }
                callback.onPriceSet(0.0d, corridorFloorPrice);
            } else if (lastEcpm == 0 || ecpmRatio == 0) {
                callback.onPriceCleared();
            }
        }
    }
}
