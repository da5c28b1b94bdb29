/*
 * Sets interstitial and reward price corridors through a FloorPriceCallback instead of returning a
 * value. Each method picks a base eCPM and a multiplier. With a positive last shown eCPM, the base
 * is raised to the shown maximum when that is higher and the multiplier comes from getFloorFactor2
 * with abeach; otherwise the last load eCPM and getFloorFactor with the SDK factor are used. When
 * both are positive, the product is further scaled by a fail factor built from two load-success
 * counts and the min/max/base bounds, and sent with onPriceSet. A zero in either value clears the
 * floor instead.
 */
package app.floor;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;

public abstract class PriceCorridorHelper2 {

    /******************************************** 插屏价格矩阵 ********************************************/

    public static void setInsertPriceCorridors(String placement, String adUnitId, int adUnit2LoadSuccessCount,
                                               double adUnitSdkFloorFactor,
                                               double abeach,
                                               int failCountMin, int failCountMax, double failFactorBase, double failFactorMin,
                                               FloorPriceCallback floorPriceCallback) {
        // Exceptions are reported and swallowed, so a failure makes no callback at all and leaves
        // any earlier floor in place.
        try {
            //上次展示的eCPM
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            //乘数系数
            double floorPriceFactorFormExtra;
            // Which branch runs also decides the multiplier source: abeach feeds getFloorFactor2
            // for a shown eCPM, while adUnitSdkFloorFactor feeds getFloorFactor for the load-eCPM
            // fallback.
            if (lastEcpm > 0) {
                //上次展示对应的乘数系数（默认值）
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, abeach);

                //展示的最大eCPM
                double maxEcpm = CorridorPriceHelper.getInterstitialAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setInsertPriceCorridors==>");
                    sb.append(" 上次展示的eCPM lastEcpm = ").append(lastEcpm);
                    sb.append(", maxEcpm = ").append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
                // 选择展示最高的eCPM
                if (maxEcpm > 0 && maxEcpm > lastEcpm) {
                    // Only a positive maximum above the last shown value replaces it. For example,
                    // last 1.0 and max 3.0 make 3.0 the base, while a max of 0 keeps 1.0.
                    lastEcpm = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setInsertPriceCorridors==>");
                    sb.append(" useEcpm = ").append(lastEcpm);
                    sb.append(", maxEcpm = ").append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            } else {
                // 广告加载成功获得的eCPM
                lastEcpm = VSPUtils.getInstance().getInterEcpmLast();

                // 原始乘数系数
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adUnitSdkFloorFactor);

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setInsertPriceCorridors==>");
                    sb.append(" interLoadEcpm = ").append(lastEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            }

            // Without a callback, nothing after this point runs, including the fail-factor lookup.
            if (floorPriceCallback != null) {
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    //成功加载次数
                    int adUnit1LoadSuccessCount = AdUnit1Helper.getInterAdUnit1LoadSuccessCount();

                    // The caller's adUnit2 count and the stored adUnit1 interstitial success count
                    // are passed with the fail-count range and factor bounds; a result of 0 or
                    // less is ignored in the product below.
                    double failFactor = Business86012Helper.getPowFailFactor(placement, adUnitId,
                            adUnit2LoadSuccessCount,
                            adUnit1LoadSuccessCount,
                            failCountMin, failCountMax, failFactorBase, failFactorMin);

                    //最终地板价
                    double corridorFloorPrice = failFactor > 0 ? lastEcpm * floorPriceFactorFormExtra * failFactor
                            : lastEcpm * floorPriceFactorFormExtra;

                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder("setInsertPriceCorridors==>");
                        sb.append(" 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice);
                        sb.append(", adUnit1LoadSuccessCount = ").append(adUnit1LoadSuccessCount);
                        sb.append(", continueFailNum = ").append(adUnit2LoadSuccessCount);
                        sb.append(", failFactor = ").append(failFactor);
                    }

                    // Example: base eCPM 3.0, multiplier 0.5 and fail factor 0.8 give 1.2, sent
                    // with first argument 0; a fail factor of 0 would give 1.5.
                    floorPriceCallback.onPriceSet(0, corridorFloorPrice);

                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // A negative eCPM or multiplier that is not exactly 0 matches neither branch,
                    // so no callback is made.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reported under a fixed path and method name; the method then returns normally.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86013Helper", "setInsertPriceCorridors");
        }
    }

    /******************************************** 激励价格矩阵 ********************************************/
    public static void setRewardPriceCorridors(String placement, String adUnitId, int adUnit2LoadSuccessCount,
                                               double adUnitSdkFloorFactor,
                                               double abeach,
                                               int failCountMin, int failCountMax, double failFactorBase, double failFactorMin,
                                               FloorPriceCallback floorPriceCallback) {
        // Reward counterpart of setInsertPriceCorridors: reward shown eCPM, reward maximum eCPM,
        // reward load eCPM and the reward adUnit1 success count, with identical arithmetic.
        try {
            //上次展示的eCPM
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            //乘数系数
            double floorPriceFactorFormExtra;
            if (lastEcpm > 0) {
                //上次展示对应的乘数系数（默认值）
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, abeach);

                //展示的最大eCPM
                double maxEcpm = CorridorPriceHelper.getRewardAdMaxEcpm();

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setRewardPriceCorridors==>");
                    sb.append(" 上次展示的eCPM lastEcpm = ").append(lastEcpm);
                    sb.append(", maxEcpm = ").append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }

                //选择展示最高的eCPM
                if (maxEcpm > 0 && maxEcpm > lastEcpm) {
                    // As for interstitials, the higher reward maximum becomes the base only when
                    // it is positive.
                    lastEcpm = maxEcpm;
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setRewardPriceCorridors==>");
                    sb.append(" lastEcpm = ").append(lastEcpm);
                    sb.append(", maxEcpm = ").append(maxEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            } else {
                // 广告加载成功获得的eCPM
                lastEcpm = VSPUtils.getInstance().getRewardEcpmLast();

                // 原始乘数系数
                floorPriceFactorFormExtra = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adUnitSdkFloorFactor);

                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder("setRewardPriceCorridors==>");
                    sb.append(" rewardLoadEcpm = ").append(lastEcpm);
                    sb.append(", floorPriceFactorFormExtra = ").append(floorPriceFactorFormExtra);
                }
            }

            if (floorPriceCallback != null) {
                // Both values must be positive to set a price; the fail factor only multiplies in
                // when it is above 0.
                if (lastEcpm > 0 && floorPriceFactorFormExtra > 0) {
                    //成功加载次数
                    int adUnit1LoadSuccessCount = AdUnit1Helper.getRewardAdUnit1LoadSuccessCount();

                    double failFactor = Business86012Helper.getPowFailFactor(placement, adUnitId,
                            adUnit2LoadSuccessCount,
                            adUnit1LoadSuccessCount,
                            failCountMin, failCountMax, failFactorBase, failFactorMin);
                    //最终地板价
                    double corridorFloorPrice = failFactor > 0 ? lastEcpm * floorPriceFactorFormExtra * failFactor
                            : lastEcpm * floorPriceFactorFormExtra;

                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder("setRewardPriceCorridors==>");
                        sb.append(" 设置地板价 corridorFloorPrice = ").append(corridorFloorPrice);
                        sb.append(", adUnit1LoadSuccessCount = ").append(adUnit1LoadSuccessCount);
                        sb.append(", continueFailNum = ").append(adUnit2LoadSuccessCount);
                        sb.append(", failFactor = ").append(failFactor);
                    }

                    floorPriceCallback.onPriceSet(0, corridorFloorPrice);
                } else if (lastEcpm == 0 || floorPriceFactorFormExtra == 0) {
                    // Clearing needs an exact 0 in the eCPM or the multiplier; other non-positive
                    // values leave the floor alone.
                    floorPriceCallback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // No callback is made after a failure, matching the interstitial method.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86013Helper", "setRewardPriceCorridors");
        }
    }
}
