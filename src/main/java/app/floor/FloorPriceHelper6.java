/*
 * Works out a floor price for interstitial ads and for rewarded ads by multiplying a reference
 * eCPM by a configured factor. Each method first reads the last-shown eCPM, stored under the
 * string form of the current threshold value. A positive value is raised to the stored historical
 * maximum when that maximum is larger, and is then paired with factor2. Otherwise the last load
 * eCPM is paired with the other factor. The class holds no fields, and both methods return -1
 * after reporting an exception.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import logging.LogConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class FloorPriceHelper6 {
    /**
     * 插屏设置地板价
     *
     * @return floorPrice
     */
    public static double getInterFloorPrice(String from, String unitId, double defaultLoadEcpm, double defaultFactor) {
        // The try wraps every helper and store call, so a failure in any of them is reported and
        // becomes the -1 return below instead of reaching the caller.
        try {
            double floorPriceFactorFormExtra;
            double corridorFloorPrice;

            // 上次展示的ECPM
            double interLastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // 之前采用的id3情况中的历史价格分布计算地板价逻辑如下：
            if (interLastShowEcpm > 0) {
                // 只取之前使用的id3分布的地板系数进行上次展示价格的计算
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor2(unitId, defaultFactor);
                // eCPM计算使用的是「上次展示」和「该应用历史价格最大值」
                double maxEcpm = CorridorPriceHelper.getInterstitialAdMaxEcpm();
                // The diagnostic text is assembled only when verbose logging is on, so the
                // StringBuilder work is skipped otherwise.
                if (LogConfig.verboseLogging) {
                    StringBuilder sb;
                    sb = new StringBuilder();
                    sb.append("getInterFloorPrice==> 上次展示的eCPM lastEcpm = ");
                    sb.append(interLastShowEcpm);
                    sb.append(", maxEcpm = ");
                    sb.append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }
                // maxEcpm replaces the last-shown value only when it is positive and larger. With
                // last 2.0, max 3.0 and factor 0.8, the floor is 3.0 × 0.8 = 2.4. With a max of
                // 1.5 or 0, the 2.0 is kept and the floor is 1.6.
                if (maxEcpm > 0 && maxEcpm > interLastShowEcpm) {
                    interLastShowEcpm = maxEcpm;
                }
                corridorFloorPrice = interLastShowEcpm * floorPriceFactorFormExtra;
                if (LogConfig.verboseLogging) {
                    StringBuilder sb;
                    sb = new StringBuilder();
                    sb.append("getInterFloorPrice==> 设置地板价 corridorFloorPrice = ");
                    sb.append(corridorFloorPrice);
                    sb.append(", useEcpm = ");
                    sb.append(interLastShowEcpm);
                    sb.append(", maxEcpm = ");
                    sb.append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }
            } else {
                // 用load得到的本源价格
                double loadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // This branch runs when the last-shown eCPM is zero or negative. defaultLoadEcpm,
                // not defaultFactor, is handed to getFloorFactor as its fallback.
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor(unitId, defaultLoadEcpm);
                // The product is not clamped, so a load eCPM of 0 returns a floor of 0 to the
                // caller.
                corridorFloorPrice = loadEcpm * floorPriceFactorFormExtra;

                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("getInterFloorPrice==> 设置地板价 corridorFloorPrice = ");
                    sb.append(corridorFloorPrice);
                    sb.append(", interLoadEcpm = ");
                    sb.append(loadEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }

            }
            return corridorFloorPrice;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85006Helper", "getInterFloorPrice");
        }
        // This line is reached only after an exception has been reported, because every successful
        // path returns inside the try.
        return -1;
    }


    /**
     * 激励设置地板价
     *
     * @return floorPrice
     */
    public static double getRewardFloorPrice(String from, String unitId, double defaultLoadEcpm, double defaultFactor) {
        // Same steps as getInterFloorPrice, but it reads the rewarded last-shown, maximum and load
        // eCPMs. It still uses the same unitId-keyed factor helpers.
        try {
            double floorPriceFactorFormExtra;
            double corridorFloorPrice;
            // 上次展示的ECPM
            // 之前采用的id3情况中的历史价格分布计算地板价逻辑如下：
            double rewardLastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (rewardLastShowEcpm > 0) {

                // 只取之前使用的id3分布的地板系数进行上次展示价格的计算
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor2(unitId, defaultFactor);
                // eCPM计算使用的是「上次展示」和「该应用历史价格最大值」
                double maxEcpm = CorridorPriceHelper.getRewardAdMaxEcpm();
                if (LogConfig.verboseLogging) {
                    StringBuilder sb;
                    sb = new StringBuilder();
                    sb.append("getRewardFloorPrice==> 上次展示的eCPM lastEcpm = ");
                    sb.append(rewardLastShowEcpm);
                    sb.append(", maxEcpm = ");
                    sb.append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }
                // The same raise-to-maximum rule applies: last 1.0, max 4.0 and factor 0.5 give
                // 2.0, and a non-positive max keeps 1.0 and gives 0.5.
                if (maxEcpm > 0 && maxEcpm > rewardLastShowEcpm) {
                    rewardLastShowEcpm = maxEcpm;
                }
                corridorFloorPrice = rewardLastShowEcpm * floorPriceFactorFormExtra;
                if (LogConfig.verboseLogging) {
                    StringBuilder sb;
                    sb = new StringBuilder();
                    sb.append("getRewardFloorPrice==> 设置地板价 corridorFloorPrice = ");
                    sb.append(corridorFloorPrice);
                    sb.append(", useEcpm = ");
                    sb.append(rewardLastShowEcpm);
                    sb.append(", maxEcpm = ");
                    sb.append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }
            } else {
                // 用load得到的本源价格
                double rewardLoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                floorPriceFactorFormExtra = ExtraCorridorHelper.getFloorFactor(unitId, defaultLoadEcpm);
                corridorFloorPrice = rewardLoadEcpm * floorPriceFactorFormExtra;

                if (LogConfig.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("getRewardFloorPrice==> 设置地板价 corridorFloorPrice = ");
                    sb.append(corridorFloorPrice);
                    sb.append(", rewardLoadEcpm = ");
                    sb.append(rewardLoadEcpm);
                    sb.append(", floorPriceFactorFormExtra = ");
                    sb.append(floorPriceFactorFormExtra);
                }

            }
            return corridorFloorPrice;
        } catch (Exception e) {
            // Any exception is reported here, and the method then falls through to the -1 return.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85006Helper", "getRewardFloorPrice");
        }
        return -1;
    }
}
