/*
 * Computes a real-time corridor floor for interstitial and reward ad units and pushes it to a
 * FloorPriceCallback. Each method takes the larger of two values: the last shown eCPM since
 * VSPUtils' threshold value, and the load eCPM held in AdPriceStore. It scales that value by the
 * unit's floor factor, then by MaxSdkUtils' fail factor when that factor is positive.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 差异化实时走廊地板价（含连续失败影响因子）
 */
public abstract class CorridorPriceHelper3 {

    /**
     * 差异化实时走廊 - 插屏
     *
     */
    public static void setInsertPriceCorridorsBy810072(final String abcd, final double corridor_floor_1_factor4, int countB, int maxCountOnPositiveFail, FloorPriceCallback floorPriceCallback) {

        // The shown eCPM is read relative to the stored threshold value, which is passed as a
        // string.
        double interLastShowEcpmSince = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double adunitLoadEcpm = AdPriceStore.insertLoadEcpm;
        // The higher of the two values wins. Example: shown 1.5 and loaded 2.0 give 2.0.
        double lastEcpm = Math.max(interLastShowEcpmSince, adunitLoadEcpm);

        // A null callback ends the call after the eCPM reads but before any factor lookup.
        if (floorPriceCallback == null) return;

        double alFactor = ExtraMultiScopeHelper.getFloorFactor(abcd, corridor_floor_1_factor4);
        // Both the eCPM and the factor must be positive for a price to be set.
        if (lastEcpm > 0 && alFactor > 0) {
            double failFactor = MaxSdkUtils.getFailFactorBy72005(abcd, countB, maxCountOnPositiveFail);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy81007()   插屏-地板价设置 lastShowEcpm:").append(interLastShowEcpmSince).append(", lastLoadEcpm:").append(adunitLoadEcpm).append(", floorPriceFactor:").append(alFactor).append(", failFactor:").append(failFactor).append(", adUnitId:").append(abcd);
            }

            // A non-positive fail factor is ignored rather than zeroing the price. Example:
            // lastEcpm 2.0, factor 0.8 and failFactor 0.5 give 0.8; with failFactor 0 the price is
            // 1.6.
            if (failFactor > 0) {
                floorPriceCallback.onPriceSet(0, lastEcpm * alFactor * failFactor);
            } else {
                floorPriceCallback.onPriceSet(0, lastEcpm * alFactor);
            }
        } else if (lastEcpm == 0 || alFactor == 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy81007()   插屏-清空地板价 lastShowEcpm:").append(interLastShowEcpmSince).append(", lastLoadEcpm:").append(adunitLoadEcpm).append(", floorPriceFactor:").append(alFactor).append(", adUnitId:").append(abcd);
            }
            floorPriceCallback.onPriceCleared();
        }

    }

    /**
     * 差异化实时走廊 - 激励
     *
     */
    public static void setRewardPriceCorridorsBy810072(final String abcd, final double corridor_floor_1_factor4, int countB, int maxCountOnPositiveFail, FloorPriceCallback floorPriceCallback) {

        // Mirrors the interstitial method using the reward eCPM sources and the same factor rules.
        double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        double adunitLoadEcpm = AdPriceStore.rewardLoadEcpm;
        double lastEcpm = Math.max(rewardLastShowEcpmSince, adunitLoadEcpm);


        if (floorPriceCallback == null) return;

        double alFactor = ExtraMultiScopeHelper.getFloorFactor(abcd, corridor_floor_1_factor4);
        if (lastEcpm > 0 && alFactor > 0) {
            double failFactor = MaxSdkUtils.getFailFactorBy72005(abcd, countB, maxCountOnPositiveFail);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy81007()   激励-地板价设置 lastShowEcpm:").append(rewardLastShowEcpmSince).append(", lastLoadEcpm:").append(adunitLoadEcpm).append(", floorPriceFactor:").append(alFactor).append(", failFactor:").append(failFactor).append(", adUnitId:").append(abcd);
            }

            if (failFactor > 0) {
                floorPriceCallback.onPriceSet(0, lastEcpm * alFactor * failFactor);
            } else {
                floorPriceCallback.onPriceSet(0, lastEcpm * alFactor);
            }

        } else if (alFactor == 0 || lastEcpm == 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy81007()   激励-清空地板价 lastShowEcpm:").append(rewardLastShowEcpmSince).append(", lastLoadEcpm:").append(adunitLoadEcpm).append(", floorPriceFactor:").append(alFactor).append(", adUnitId:").append(abcd);
            }
            floorPriceCallback.onPriceCleared();
        }

    }


}
