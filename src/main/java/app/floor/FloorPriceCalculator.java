/*
 * Computes interstitial and rewarded-video floor prices as a base eCPM times a factor. The base is
 * the last shown eCPM since the VSPUtils threshold when that is positive, and otherwise the last
 * load eCPM held by VSPUtils. The ...AdUnit1 methods read a tier from CommonConfig's show count
 * and look the factor up through BusinessCorridorHelper, with a fixed tier table as the default.
 * The ...AdUnit3 methods take the factor from ExtraCorridorHelper and use one caller default per
 * branch. Every public method catches exceptions and reports them, then returns -1 for a price or
 * the tier table value for a factor.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 底价计算工具类
 * 提供根据广告单元ID和梯队计算底价的静态方法
 */
public abstract class FloorPriceCalculator {



    /**
     * 根据梯队和广告单元ID获取插屏底价系数（取不到时使用梯队默认值）
     *
     * @param adUnitId 广告单元ID
     * @param tier      用户梯队
     * @return 底价系数
     */
    public static double getInterAdUnitFloorFactorFromDict(String adUnitId, int tier) {
        // Interstitial factor lookup; the tier table value is computed first and passed to
        // BusinessCorridorHelper as the default for this ad unit and tier.
        try {
            double defaultValue = getInterFloorFactorByTier(tier);
            return BusinessCorridorHelper.getCorridorFloorFactorByShowCount(adUnitId, tier, defaultValue);
        } catch (Exception e) {
            // If the lookup throws, the failure is reported and the tier table value is returned,
            // so callers still get a usable factor instead of an exception.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getInterAdUnitFloorFactorFromDict");

            return getInterFloorFactorByTier(tier);
        }
    }

    /**
     * 根据梯队获取插屏默认底价系数（fallback）
     *
     * @param tier 用户梯队
     * @return 底价系数
     */
    private static double getInterFloorFactorByTier(int tier) {
        // Tier table: 0–10 gives 3.2, 11–20 gives 3.0, and 21–60 gives 2.5 across two bands with
        // the same value. Anything else, including negative tiers and tiers above 60, gives 2.0.
        // For example, tier 15 yields 3.0 and tier 75 yields 2.0.
        if (tier >= 0 && tier <= 10) {
            return 3.2;
        } else if (tier >= 11 && tier <= 20) {
            return 3.0;
        } else if (tier >= 21 && tier <= 40) {
            return 2.5;
        } else if (tier >= 41 && tier <= 60) {
            return 2.5;
        } else {
            return 2.0;
        }
    }

    /**
     * 根据广告单元ID计算插屏底价
     * 有上次展示eCPM时以其为基数，否则以插屏加载eCPM为基数，乘以按梯队取得的底价系数
     *
     * @param adUnitId         广告单元ID
     * @return 底价，出错时返回 -1
     */
    public static double getInterFloorPriceByAdUnit1(String placement, String adUnitId) {
        try {
            double result;
            // The interstitial show count is used as the tier, so for counts from 0 upward the
            // default factor never rises as more interstitials are shown.
            int tier = CommonConfig.getInterShowCount();
            double floorPriceFactor = getInterAdUnitFloorFactorFromDict(adUnitId, tier);


            // Base candidate: the last shown interstitial eCPM since the VSPUtils threshold value,
            // which is passed as a string.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            
            // Only a strictly positive last-show eCPM counts as history; zero or negative falls
            // through to the load eCPM. Example: lastEcpm 2.0 at tier 15 gives 2.0 × 3.0 = 6.0.
            if(lastEcpm>0){
                // 设置地板价
                result = lastEcpm * floorPriceFactor;

                // The debug text is built only when verbose logging is on, so the normal path does
                // no string work.
                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(result).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ")
                            .append(floorPriceFactor).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }

            }else {
                //无历史
                double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();
                // Without history, the last interstitial load eCPM is the base; a zero load eCPM
                // gives a result of 0.0, not -1.
                result = adunit2LoadEcpm * floorPriceFactor;


                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(result).append(", interLoadEcpm: ")
                            .append(adunit2LoadEcpm).append(", floorPriceFactor: ")
                            .append(floorPriceFactor).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }

            }

            return result;

        } catch (Exception e) {
            // Any exception is reported and -1 is returned; a product of non-negative eCPM and
            // factor is never negative, so -1 stands apart from real prices.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getInterFloorPriceByAdUnit1");
            return -1;
        }
    }

    /**
     * 根据广告单元ID计算插屏底价
     * 底价系数取自广告单元配置，取不到时使用传入的默认系数
     *
     * @param adUnitId         广告单元ID
     * @return 底价，出错时返回 -1
     */
    public static double getInterFloorPriceByAdUnit3(String placementName, String adUnitId, double defaultFloorPriceFactor, double defaultFloorPriceFactor2) {
        try {

            // Unlike ...AdUnit1, no tier is read here; the factor depends only on the ad unit and
            // on which branch is taken.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if(lastEcpm>0) {

                // With history, defaultFloorPriceFactor2 is the fallback for getFloorFactor2, so
                // the history and no-history cases can use different factors.
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, defaultFloorPriceFactor2);

                // 设置地板价
                double floorPrice = lastEcpm * floorPriceFactor;
                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", lastEcpm: ")
                        .append(lastEcpm).append(", floorPriceFactor: ")
                        .append(floorPriceFactor).append(", unitId: ")
                        .append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
                }

                return floorPrice;


            }else {

                //无历史
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFloorPriceFactor);
                // Without history, the first default goes to getFloorFactor and the load eCPM is
                // the base; for example, load eCPM 1.5 with factor 2.0 gives 3.0.
                double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast();

                // 设置地板价
                double floorPrice = adunit2LoadEcpm * floorPriceFactor;

                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", interLoadEcpm: ")
                        .append(adunit2LoadEcpm).append(", floorPriceFactor: ")
                        .append(floorPriceFactor).append(", unitId: ")
                        .append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
                }

                return floorPrice;

            }

        } catch (Exception e) {
            // Errors from either branch end here and return -1.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getInterFloorPriceByAdUnit3");
            return -1;
        }
    }


    /**
     * 根据广告单元ID计算激励视频底价
     * 有上次展示eCPM时以其为基数，否则以激励视频加载eCPM为基数，乘以按梯队取得的底价系数
     *
     * @param adUnitId 广告单元ID
     * @return 底价，出错时返回 -1
     */
    public static double getRewardAdUnitFloorByAdUnit1(String placement, String adUnitId) {
        try {
            double result;
            // The rewarded path mirrors the interstitial one but reads the rewarded show count as
            // tier and uses the rewarded eCPM values.
            int tier = CommonConfig.getRewardShowCount();
            double floorPriceFactor = getRewardAdUnitFloorFactorFromDict(adUnitId, tier);

            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if(lastEcpm>0){
                // 设置地板价
                result = lastEcpm * floorPriceFactor;

                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(result).append(", lastEcpm: ")
                            .append(lastEcpm).append(", floorPriceFactor: ")
                            .append(floorPriceFactor).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupC());
                }

            }else {
                //无历史
                double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                // Without history, the rewarded load eCPM is the base, multiplied by the
                // tier-based factor.
                result = adunit2LoadEcpm * floorPriceFactor;


                // Rewarded debug lines report AB group C, while the interstitial ones report group
                // B.
                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ")
                            .append(result).append(", interLoadEcpm: ")
                            .append(adunit2LoadEcpm).append(", floorPriceFactor: ")
                            .append(floorPriceFactor).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupC());
                }

            }

            return result;

        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getRewardAdUnitFloorByAdUnit1");
            return -1;
        }
    }

    /**
     * 根据广告单元ID计算激励视频底价
     * 底价系数取自广告单元配置，取不到时使用传入的默认系数
     *
     * @param adUnitId         广告单元ID
     * @return 底价，出错时返回 -1
     */
    public static double getRewardAdUnitFloorByAdUnit3(String placementName, String adUnitId, double defaultFloorPriceFactor, double defaultFloorPriceFactor2) {
        try {

            // Same branching as the interstitial ...AdUnit3: the factor2 default pairs with the
            // last-show eCPM, and the factor default pairs with the load eCPM.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if(lastEcpm>0) {

                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, defaultFloorPriceFactor2);

                // 设置地板价
                double floorPrice = lastEcpm * floorPriceFactor;


                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", lastEcpm: ")
                        .append(lastEcpm).append(", floorPriceFactor: ")
                        .append(floorPriceFactor).append(", unitId: ")
                        .append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupC());
                }

                return floorPrice;

            }else {

                //无历史
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, defaultFloorPriceFactor);
                // The rewarded load eCPM is read only in the no-history branch.
                double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast();

                // 设置地板价
                double floorPrice = adunit2LoadEcpm * floorPriceFactor;


                if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ")
                        .append(floorPrice).append(", interLoadEcpm: ")
                        .append(adunit2LoadEcpm).append(", floorPriceFactor: ")
                        .append(floorPriceFactor).append(", unitId: ")
                        .append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupC());
                }

                return floorPrice;

            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getRewardAdUnitFloorByAdUnit3");
            return -1;
        }
    }



    /**
     * 根据梯队获取激励视频默认底价系数（fallback）
     *
     * @param tier 用户梯队
     * @return 底价系数
     */
    private static double getRewardFloorFactorByTier(int tier) {
        // Same bands and values as the interstitial tier table, but kept as a separate method, so
        // changing one table does not change the other.
        if (tier >= 0 && tier <= 10) {
            return 3.2;
        } else if (tier >= 11 && tier <= 20) {
            return 3.0;
        } else if (tier >= 21 && tier <= 40) {
            return 2.5;
        } else if (tier >= 41 && tier <= 60) {
            return 2.5;
        } else {
            return 2.0;
        }
    }

    /**
     * 根据梯队和广告单元ID获取激励视频底价系数（取不到时使用梯队默认值）
     *
     * @param adUnitId 广告单元ID
     * @param tier      用户梯队
     * @return 底价系数
     */
    public static double getRewardAdUnitFloorFactorFromDict(String adUnitId, int tier) {
        // The rewarded default factor comes from the tier and is handed to the same
        // BusinessCorridorHelper lookup that the interstitial path uses.
        try {
            double defaultValue = getRewardFloorFactorByTier(tier);
            return BusinessCorridorHelper.getCorridorFloorFactorByShowCount(adUnitId, tier, defaultValue);
        } catch (Exception e) {
            // On any exception the error is reported and the tier table value is returned.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business85003Helper", "getRewardAdUnitFloorFactorFromDict");
            return getRewardFloorFactorByTier(tier);
        }
    }

}
