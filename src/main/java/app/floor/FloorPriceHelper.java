/*
 * Computes interstitial and reward floor prices as an eCPM multiplied by a per-ad-unit floor
 * factor. The last shown eCPM is used when it is positive; otherwise the eCPM from the last
 * successful load is used. Both methods return the price directly instead of using a callback.
 * They return -1 after reporting any exception.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class FloorPriceHelper {
    //************************************************************************************ 插屏广告地板价 ************************************************************************************//

    /**
     * 取最后一次展示的ecpm
     * <p>
     *
     * @param placement 位置
     * @param adUnitId  广告唯一标识
     * @return floorPrice 返回地板价
     */
    public static double getInterFloorPrice(String placement, String adUnitId, double startPos) {
        // Any exception from the storage or factor lookups is caught below and turned into -1, so
        // callers can tell a failure (-1) from a floor of 0.
        try {
            //上次展示的eCPM
            double floorPrice = 0;
            double lastEcpm =
                    VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // The factor comes from the same lookup in both branches; only the eCPM source changes
            // between the last shown value and the last loaded value.
            if (lastEcpm > 0) {
                //原始系数/默认
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, startPos);
                floorPrice = lastEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("设置地板价: ").append(floorPrice);
                    sb.append(", lastEcpm: ").append(lastEcpm);
                    sb.append(", floorPriceFactor: ").append(floorPriceFactor);
                    sb.append(", unitId: ").append(adUnitId);
                    sb.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // 广告加载成功获得的eCPM
                double interLoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                //原始系数/默认
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, startPos);
                // Example: no shown eCPM, load eCPM 1.5 and factor 0.9 give 1.35. If the load eCPM
                // is also 0, the result is 0 rather than an error.
                floorPrice = interLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("设置地板价: ").append(floorPrice);
                    sb.append(", interLoadEcpm: ").append(interLoadEcpm);
                    sb.append(", floorPriceFactor: ").append(floorPriceFactor);
                    sb.append(", unitId: ").append(adUnitId);
                    sb.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81019Helper",
                    "getInterFloorPrice");
            // -1 marks failure, unlike the 0 returned when no eCPM is known.
            return -1;
        }
    }

    //************************************************************************************ 激励广告地板价 ************************************************************************************//
    public static double getRewardFloorPrice(String placement, String adUnitId, double startPos) {

        // Reward counterpart of getInterFloorPrice, reading the reward shown and loaded eCPMs. It
        // logs the C test group where the interstitial method logs B.
        try {
            //上次展示的eCPM
            double floorPrice = 0;
            double lastEcpm =
                    VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                //原始系数/默认
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, startPos);
                floorPrice = lastEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("设置地板价: ").append(floorPrice);
                    sb.append(", lastEcpm: ").append(lastEcpm);
                    sb.append(", floorPriceFactor: ").append(floorPriceFactor);
                    sb.append(", unitId: ").append(adUnitId);
                    sb.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            } else {
                // 广告加载成功获得的eCPM
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                //原始系数/默认
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, startPos);
                // Same arithmetic as the interstitial branch: load eCPM times factor, with 0
                // passed through unchanged.
                floorPrice = rewardLoadEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("设置地板价: ").append(floorPrice);
                    sb.append(", interLoadEcpm: ").append(rewardLoadEcpm);
                    sb.append(", floorPriceFactor: ").append(floorPriceFactor);
                    sb.append(", unitId: ").append(adUnitId);
                    sb.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                }
            }
            return floorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business81019Helper",
                    "getRewardFloorPrice");
            return -1;
        }
    }
}
