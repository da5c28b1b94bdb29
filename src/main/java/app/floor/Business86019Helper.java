/*
 * Sets interstitial and rewarded floor prices through a FloorPriceCallback, choosing both a base
 * eCPM and a multiplier. The base is the last shown eCPM when it is positive, otherwise the cached
 * load eCPM. The multiplier comes from a per-unit factor, or from an eCPM tier table when adjust
 * is true and an ad has been shown. A positive failure factor from getFailFactorBy85017 scales the
 * price further. Unlike Business85004Helper, there is no clamp to the eCPM of ads that are already
 * ready.
 */
package app.floor;

import ad.report2.MaxSdkUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class Business86019Helper {

    /**
     * Picks useEcpm and floorFactor, then sets useEcpm × floorFactor (× failFactor) or clears the
     * floor. It does nothing when callback is null.
     */
    public static void setInsertPriceCorridors(String tag,
                                               String unitId,
                                               double defaultFactor,
                                               double valiFactor,
                                               int continueFailNum,
                                               double floorDecorator,
                                               int maxFailNum,
                                               boolean adjust,
                                               FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast(); // 当前广告位缓存的 ecpm
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(
                    VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setInsertPriceCorridorsBy86019()  lastEcpm=").append(lastShowEcpm)
                        .append(", adUnit2LoadEcpm:").append(adunit2LoadEcpm)
                        .append(", continueFailNum:").append(maxFailNum);
            }
            double useEcpm = 0;
            double floorFactor = 0;
            // When nothing has been shown, the adjust flag is ignored and the default factor
            // always applies.
            if (lastShowEcpm <= 0) {
                // A negative cached eCPM is treated as 0, which leads to the clear branch below.
                useEcpm = adunit2LoadEcpm > 0 ? adunit2LoadEcpm : 0;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            } else if (adjust) {// 根据 ecpm 档位取地板价因子
                useEcpm = lastShowEcpm;
                floorFactor = EcpmThresholdHelper.getInsertFloorFactor(useEcpm, 1.0);
            } else {// 已经展示过广告, 用 valiFactor 算地板价
                useEcpm = lastShowEcpm;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setInsertPriceCorridorsBy86019()  useEcpm=").append(useEcpm)
                        .append(", floorFactor:").append(floorFactor);
            }
            //设置地板价
            if (null != callback) {
                // Example: last shown 3.0 with adjust false and factor 0.9 gives 2.7, and a
                // failure factor of 0.8 sets 2.16. The failure factor is only fetched once both
                // inputs are positive.
                if (useEcpm > 0 && floorFactor > 0) {// 设置地板价
                    double failFactor = MaxSdkUtils.getFailFactorBy85017(unitId, continueFailNum, floorDecorator, maxFailNum);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(tag).append(" setInsertPriceCorridorsBy86019()  failFactor:").append(failFactor);
                    }
                    // A failure factor of zero or below is ignored, so the unscaled price is set
                    // instead of 0.
                    if (failFactor > 0) {
                        callback.onPriceSet(0D, useEcpm * floorFactor * failFactor);
                    } else {
                        callback.onPriceSet(0D, useEcpm * floorFactor);
                    }
                } else if (useEcpm == 0 || floorFactor == 0) {// 清空地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Exceptions are reported under the method label and not rethrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86019Helper", "setInsertPriceCorridorsBy86019");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInsertPriceCorridorsBy86019()   exception:").append(e.getMessage());
            }
        }
    }

    /**
     * Same selection and pricing as setInsertPriceCorridors, but with rewarded VSPUtils values and
     * the rewarded tier table.
     */
    public static void setRewardPriceCorridors(String tag,
                                              String unitId,
                                              double defaultFactor,
                                              double valiFactor,
                                              int continueFailNum,
                                              double floorDecorator,
                                              int maxFailNum,
                                              boolean adjust,
                                              FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast(); // 当前广告位缓存的 ecpm
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(
                    VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setRewardPriceCorridorsBy86019()  lastEcpm=").append(lastShowEcpm)
                        .append(", adUnit2LoadEcpm:").append(adunit2LoadEcpm)
                        .append(", continueFailNum:").append(maxFailNum);
            }
            double useEcpm = 0;
            double floorFactor = 0;
            if (lastShowEcpm <= 0) {
                useEcpm = adunit2LoadEcpm > 0 ? adunit2LoadEcpm : 0;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            } else if (adjust) {// 根据 ecpm 档位取地板价因子
                useEcpm = lastShowEcpm;
                // Tier-based factor for the rewarded format, with 1.0 passed as its second
                // argument.
                floorFactor = EcpmThresholdHelper.getRewardFloorFactor(useEcpm, 1.0);
            } else {// 已经展示过广告, 用 valiFactor 算地板价
                useEcpm = lastShowEcpm;
                floorFactor = ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(tag).append(" setRewardPriceCorridorsBy86019()  useEcpm=").append(useEcpm)
                        .append(", floorFactor:").append(floorFactor);
            }
            //设置地板价
            if (null != callback) {
                if (useEcpm > 0 && floorFactor > 0) {// 设置地板价
                    double failFactor = MaxSdkUtils.getFailFactorBy85017(unitId, continueFailNum, floorDecorator, maxFailNum);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(tag).append(" setRewardPriceCorridorsBy86019()  failFactor:").append(failFactor);
                    }
                    if (failFactor > 0) {
                        callback.onPriceSet(0D, useEcpm * floorFactor * failFactor);
                    } else {
                        callback.onPriceSet(0D, useEcpm * floorFactor);
                    }
                } else if (useEcpm == 0 || floorFactor == 0) {// 清空地板价
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business86019Helper", "setRewardPriceCorridorsBy86019");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardPriceCorridorsBy86019()   exception:").append(e.getMessage());
            }
        }
    }

}
