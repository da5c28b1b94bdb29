/*
 * Computes interstitial and reward floor prices from the last shown eCPM and a corridor factor,
 * choosing the factor by whether an install-hour eCPM threshold is switched on and met. Each
 * getter reads the last shown eCPM for the current threshold value. When that value is positive,
 * the price is the eCPM times a factor; otherwise the price comes from the per-unit dictionary
 * with -1.0 as its fallback argument. The check methods compare the eCPM against the threshold
 * stored for the install-hour key.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.extra.ExtraEcpmThresholdHelper;

public abstract class FloorPriceHelper7 {
    /**
     * Uses 0.0 as the threshold when none is stored for the key, in which case any non-negative
     * eCPM passes. Equality counts as passing.
     */
    public static boolean checkInterstitialEcpm2(double lastEcpm) {
        String installTimeHourKey = BusinessCorridorHelper.getInstallHourKey();
        double ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0.0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("Business77032Helper-checkInterstitialEcpm()   插屏 ecpmThreshold:").append(ecpmThreshold).append(", lastEcpm:").append(lastEcpm).append(", installTimeHourKey:").append(installTimeHourKey);
        }
        return lastEcpm >= ecpmThreshold;
    }

    /**
     * Same comparison, made against the reward threshold for the install-hour key.
     */
    public static boolean checkRewardEcpm2(double lastEcpm) {
        String installTimeHourKey = BusinessCorridorHelper.getInstallHourKey();
        double rewardEcpmThresholdByKey = EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0.0);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("Business77032Helper-checkRewardEcpm()   激励 ecpmThreshold:").append(rewardEcpmThresholdByKey).append(", lastEcpm:").append(lastEcpm).append(", installTimeHourKey:").append(installTimeHourKey);
        }
        return lastEcpm >= rewardEcpmThresholdByKey;
    }

    /**
     * defaultFactor is only the fallback for the first corridor lookup. The below-threshold path
     * ignores it and passes 0.0 instead.
     */
    public static double getInsertAdUnitFloorPrice2(String adUnitId, double defaultFactor) {
        double floorPrice;

        double lastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        // A positive eCPM is multiplied by a factor. Example: eCPM 3.0 with factor 0.7 gives 2.1.
        // A factor of 0, which the below-threshold lookup can default to, yields a price of 0.
        if (lastShowEcpmSince > 0) {
            if (isInterstitialThresholdEnabled()) {
                // Switch on and eCPM at or above the threshold uses the same lookup as the
                // switch-off path; only a miss selects the second lookup.
                if (checkInterstitialEcpm2(lastShowEcpmSince)) {

                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFactor);
                    floorPrice = lastShowEcpmSince * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Business77032Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：开 && ecpm 符合!!, adUnitId:").append(adUnitId).append(", lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                    }
                } else {
                    double factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0);
                    floorPrice = lastShowEcpmSince * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Business77032Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：开，ecpm 不不不符合!!, adUnitId:").append(adUnitId).append(", lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                    }
                }
            } else {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFactor);
                floorPrice = lastShowEcpmSince * factor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Business77032Helper-getInsertAdUnitFloorPrice()   插屏 阈值开关：关!!, adUnitId:").append(adUnitId).append("lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                }
            }
        } else {
            // Without a positive eCPM, the dictionary price is returned as is, with no factor
            // applied.
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("Business77032Helper-getInsertAdUnitFloorPrice()   插屏 last ecpm <= 0 走字典，floorPrice:").append(floorPrice).append(", adUnitId:").append(adUnitId).append(", lastEcpm:").append(lastShowEcpmSince);
            }
        }
        return floorPrice;
    }

    /**
     * Mirrors the interstitial getter, using the reward eCPM, switch and threshold.
     */
    public static double getRewardAdUnitFloorPrice2(String adUnitId, double defaultFactor) {

        double lastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

        double floorPrice;
        if (lastShowEcpmSince > 0) {

            if (isRewardThresholdEnabled()) {
                if (checkRewardEcpm2(lastShowEcpmSince)) {

                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFactor);
                    floorPrice = lastShowEcpmSince * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Business77032Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：开 && ecpm 符合!!, adUnitId:").append(adUnitId).append(", lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                    }
                } else {
                    double factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0);
                    floorPrice = lastShowEcpmSince * factor;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Business77032Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：开，ecpm 不不不符合!!, adUnitId:").append(adUnitId).append(", lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                    }
                }
            } else {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFactor);
                floorPrice = lastShowEcpmSince * factor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Business77032Helper-getRewardAdUnitFloorPrice()   激励 阈值开关：关!!, adUnitId:").append(adUnitId).append("lastEcpm：").append(lastShowEcpmSince).append(", factor:").append(factor).append(", floorPrice:").append(floorPrice);
                }
            }
        } else {
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("Business77032Helper-getRewardAdUnitFloorPrice()   激励 last ecpm <= 0 走字典，floorPrice:").append(floorPrice).append(", adUnitId:").append(adUnitId).append(", lastEcpm:").append(lastShowEcpmSince);
            }
        }
        return floorPrice;
    }

    /**
     * Reads the interstitial threshold switch. The getters consult it only when the last shown
     * eCPM is positive.
     */
    public static boolean isInterstitialThresholdEnabled() {
        return ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
    }

    public static boolean isRewardThresholdEnabled() {
        return ExtraEcpmThresholdHelper.isRewardThresholdOpen();
    }

}
