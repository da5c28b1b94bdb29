/*
 * Computes a floor price for interstitial and rewarded ads and returns it directly. Each method
 * reads the last shown eCPM since the VSPUtils threshold value. When that eCPM is positive, it
 * multiplies it by the factor from ExtraCorridorHelper.getFloorFactor2, called with 1.2. Otherwise
 * it multiplies the stored load eCPM by the factor from getFloorFactor, called with 1.5. Any
 * exception is reported through ExceptionReporter and the method returns -1. The two methods
 * differ only in the eCPM getters they read and the AB group they put in the debug message.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * 地板价配置工具类
 * 负责计算插屏/激励广告的地板价（最低竞价底价）
 */
public abstract class FloorPriceQuoter {

    /**
     * 计算插屏广告的地板价
     * 优先使用上次展示的eCPM乘以系数，若无历史数据则使用预载eCPM乘以后备系数
     *
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @return 地板价，异常时返回-1
     */
    public static double getInterFloorPrice(String placement, String unitId) {
        // All config and storage lookups run inside the try, so any exception becomes the -1
        // result instead of reaching the caller.
        try {
            // 获取插屏广告最后展示的eCPM
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // 最终地板价
            double floorPrice = 0;

            // A last shown eCPM of 0 or below counts as no history and falls through to the
            // load-eCPM branch. For example, lastShowEcpm 2.0 with a factor of 1.2 gives 2.4.
            if (lastShowEcpm > 0) {
                // 如果有上次展示数据，使用上次eCPM乘以动态系数作为地板价
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(unitId, 1.2);
                floorPrice = lastShowEcpm * floorPriceFactor;
                // The message is built only when verboseLogging is set, and debugLog discards it,
                // so logging never changes the result.
                if (DebugFlags.verboseLogging) {
                debugLog("设置地板价: " + floorPrice
                        + ", lastEcpm: " + lastShowEcpm
                        + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId
                        + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // 如果没有上次展示数据，使用预载eCPM乘以后备系数作为地板价
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, 1.5);
                // The fallback base is the stored interstitial load eCPM. If it is 0, the returned
                // price is 0, which callers must keep apart from the -1 error value.
                double interEcpmLast = VSPUtils.getInstance().getInterEcpmLast();
                floorPrice = interEcpmLast * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                debugLog("设置地板价: " + floorPrice
                        + ", interLoadEcpm: " + interEcpmLast
                        + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId
                        + ", abeach: " + VSPUtils.getInstance().getAbGroupB());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81009Helper", "getInterFloorPriceByAdUnit3");
            // -1 marks failure and is not a real floor price.
            return -1;
        }
    }

    /**
     * 计算激励广告的地板价
     * 优先使用上次展示的eCPM乘以系数，若无历史数据则使用预载eCPM乘以后备系数
     *
     * @param placement 广告位标识
     * @param unitId 广告单元ID
     * @return 地板价，异常时返回-1
     */
    public static double getRewardFloorPrice(String placement, String unitId) {
        try {
            // 获取激励广告最后展示的eCPM
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // 最终地板价
            double floorPrice = 0;

            // The branch rule is the same as for interstitials, applied to rewarded eCPM. The log
            // reads AB group C instead of B.
            if (lastShowEcpm > 0) {
                // 如果有上次展示数据，使用上次eCPM乘以动态系数作为地板价
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(unitId, 1.2);
                floorPrice = lastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                debugLog("设置地板价: " + floorPrice + ", lastEcpm: " + lastShowEcpm
                        + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId
                        + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                // 如果没有上次展示数据，使用预载eCPM乘以后备系数作为地板价
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, 1.5);
                // The stored rewarded load eCPM times the factor, e.g. 1.0 × 1.5 = 1.5 when the
                // helper yields 1.5.
                double rewardEcpmLast = VSPUtils.getInstance().getRewardEcpmLast();
                floorPrice = rewardEcpmLast * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                debugLog("设置地板价: " + floorPrice + ", rewardLoadEcpm: " + rewardEcpmLast
                        + ", floorPriceFactor: " + floorPriceFactor + ", unitId: " + unitId
                        + ", abeach: " + VSPUtils.getInstance().getAbGroupC());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81009Helper", "getRewardFloorPriceByAdUnit3");
            return -1;
        }
    }

    // 调试信息只拼接，不输出
    private static void debugLog(String message) {
    }
}
