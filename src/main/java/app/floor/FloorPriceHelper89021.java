/*
 * Computes interstitial and rewarded floor prices under a per-ad-unit corridor type and reports
 * them through a FloorPriceCallback. Type 1 prefers the last show eCPM since the threshold and
 * otherwise uses the last loaded eCPM. Type 2 compares this ad unit's own last show eCPM with a
 * platform value, which depends on whether the ad type's manager is loading. The chosen base is
 * multiplied by an extra factor and, when positive, by a fail factor from FailFactorUtils. A
 * positive product sets the floor, zero clears it, and a negative one leaves it untouched. Each
 * method catches and reports its own exceptions.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.reward2.PaRewardAdMaxManager;
import ad.report2.FailFactorUtils;
import diagnostics2.ExceptionReporter;

/**
 * Holds only static methods and no fields.
 */
public abstract class FloorPriceHelper89021 {

    /**
     * 获取插屏地板价
     */
    public static void setInterFloorPriceBy89021(String TAG, String adUnitId,
                                                 int continuousTimes, int continuousSuccessTimes,
                                                 double floorFactorDefault, double floorFactor2Default,
                                                 FloorPriceCallback callbackFactor) {
        // Any exception while reading stored values or configuration is reported and swallowed, so
        // the callback may then not be called at all; TAG is not used in this method.
        try {
            double useEcpm;
            double extraFloorFactor;
            // In corridor type 2 this value only decides which branch runs and never becomes the
            // base itself.
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // Corridor type selects the base-selection rule, with 1 passed as the default.
            int type = ExtraMultiScopeHelper.getCorridorType(adUnitId, 1);
            if (1 == type) {
                //上一次有展示收益，优先用上一次展示
                if (lastShowEcpm > 0) {
                    // Type 1 with a positive last show eCPM: use it directly with factor 2.
                    useEcpm = lastShowEcpm;
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {//否则选择平台最近一次展示的价格作为保底价
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
                    // Taken even when 0 or negative; the sign of the final product then decides
                    // whether the floor is set, cleared or left alone.
                    useEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adunit2LoadEcpm: ").append(useEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else if (2 == type) {
                //谁高用谁
                if (lastShowEcpm > 0) {
                    double platformInterLastEcpm;
                    // While the interstitial manager reports loading, the platform value is the
                    // last show eCPM of the id that getSubStringAt returns at position 0 of the
                    // comma-separated server interstitial id list; otherwise it is the last loaded
                    // eCPM.
                    if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {//在初始化中，用指定资源id的最近未过期展示收益
                        platformInterLastEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()),
                                KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0));
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adUnit2LastShowEcpm: ").append(platformInterLastEcpm).append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                        }
                    } else {//不在初始化中，返回平台加载的最近一次展示收益
                        platformInterLastEcpm = VSPUtils.getInstance().getInterEcpmLast();
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adunit2LoadEcpm: ").append(platformInterLastEcpm).append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                        }
                    }
                    double currentAdUnitLastEcpm = VSPUtils.getInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    // Takes the higher of this ad unit's own last show eCPM and the platform
                    // value, with ties going to the ad unit's own: own 1.8 and platform 2.4 give
                    // 2.4. Factor 2 applies whichever is chosen.
                    if (currentAdUnitLastEcpm >= platformInterLastEcpm) {
                        useEcpm = currentAdUnitLastEcpm;
                    } else {
                        useEcpm = platformInterLastEcpm;
                    }
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
                } else {
                    // Type 2 without a positive last show eCPM falls back exactly like type 1:
                    // last loaded eCPM with the first factor.
                    useEcpm = VSPUtils.getInstance().getInterEcpmLast();
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                                .append(useEcpm).append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else {
                // Any other corridor type gives a base of -1, so the product is negative whatever
                // the fail factor, and neither callback method runs.
                useEcpm = -1;
                extraFloorFactor = 1;
            }
            if (callbackFactor != null) {
                // Computed only when a callback exists, from the consecutive success count and the
                // consecutive count passed in; a result of 0 or below is ignored rather than
                // zeroing the price.
                double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, continuousSuccessTimes, continuousTimes);
                double floorPrice = 0;
                if (failFactor > 0) {
                    // Example: base 2.0, extra factor 0.9 and fail factor 0.5 give a floor of 0.9.
                    floorPrice = (useEcpm * extraFloorFactor * failFactor);
                } else {
                    floorPrice = (useEcpm * extraFloorFactor);
                }
                if (floorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm)
                                .append(", extraFloorPriceFactor: ").append(extraFloorFactor).append(", continueFailNum: ").append(continuousTimes)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callbackFactor.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", useEcpm: ").append(useEcpm).append(", extraFloorPriceFactor: ").append(extraFloorFactor)
                                .append(", continueFailNum: ").append(continuousTimes).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    // Reached only when the product is exactly 0, such as a zero base or factor;
                    // negative prices fall through with no call.
                    callbackFactor.onPriceCleared();
                }
            }
        } catch (Exception exception) {
            // The class path and method label are fixed strings used only to tag the report.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business89021Helper", "setInterFloorPrice");
        }
    }

    /**
     * 获取激励地板价
     */
    public static void setRewardFloorPriceBy89021(String TAG, String adUnitId,
                                                  int continuousTimes, int continuousSuccessTimes,
                                                  double floorFactorDefault, double floorFactor2Default,
                                                  FloorPriceCallback callbackFactor) {
        // Same flow as the interstitial method, using the rewarded last-show and last-load eCPM
        // values; swallowed exceptions mean the callback may not be called, and TAG is unused.
        try {
            double useEcpm;
            double extraFloorFactor;
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            int type = ExtraMultiScopeHelper.getCorridorType(adUnitId, 1);
            if (1 == type) {
                //上一次有展示收益，优先用上一次展示
                if (lastShowEcpm > 0) {
                    // Type 1 with a positive rewarded last show eCPM: use it directly with factor
                    // 2.
                    useEcpm = lastShowEcpm;
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                } else {//否则选择平台最近一次展示的价格作为保底价
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
                    useEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adunit2LoadEcpm: ").append(useEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
            } else if (2 == type) {
                //谁高用谁
                if (lastShowEcpm > 0) {
                    double platformInterLastEcpm;
                    // While the rewarded manager reports loading, the platform value is the last
                    // show eCPM of the id that getSubStringAt returns at position 0 of the
                    // comma-separated server rewarded id list; otherwise it is the last loaded
                    // rewarded eCPM.
                    if (PaRewardAdMaxManager.getInstance().getLoading()) {//在初始化中，用指定资源id的最近未过期展示收益
                        platformInterLastEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()),
                                KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0));
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnit2 isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adUnit2LastShowEcpm: ").append(platformInterLastEcpm).append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                        }
                    } else {//不在初始化中，返回平台加载的最近一次展示收益
                        platformInterLastEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnit2 not isLoading status, lastShowEcpm: ").append(lastShowEcpm)
                                    .append(", adunit2LoadEcpm: ").append(platformInterLastEcpm).append(", unitId: ").append(adUnitId)
                                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                        }
                    }

                    double currentAdUnitLastShowEcpm = VSPUtils.getRewardAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm)
                                .append(",  currentAdUnitLastShowEcpm : ").append(currentAdUnitLastShowEcpm).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    // Higher of the ad unit's own value and the platform value, with ties going to
                    // the ad unit's own, multiplied by factor 2.
                    if (currentAdUnitLastShowEcpm >= platformInterLastEcpm) {
                        useEcpm = currentAdUnitLastShowEcpm;
                    } else {
                        useEcpm = platformInterLastEcpm;
                    }
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, floorFactor2Default);
                } else {
                    // Type 2 without a positive last show eCPM falls back to the last loaded
                    // rewarded eCPM with the first factor.
                    useEcpm = VSPUtils.getInstance().getRewardEcpmLast();
                    extraFloorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactorDefault);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("lastShowEcpm: ").append(lastShowEcpm).append(",  adunit2LoadEcpm : ")
                                .append(useEcpm).append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupC());
                    }
                }
            } else {
                // Unknown corridor types produce a negative price, so neither callback method runs
                // and any existing floor stays.
                useEcpm = -1;
                extraFloorFactor = 1;
            }
            if (callbackFactor != null) {
                // Same fail-factor rule as the interstitial path: applied only when positive.
                double failFactor = FailFactorUtils.getFailFactorBy72005(adUnitId, continuousSuccessTimes, continuousTimes);
                double floorPrice = 0;
                if (failFactor > 0) {
                    floorPrice = (useEcpm * extraFloorFactor * failFactor);
                } else {
                    floorPrice = (useEcpm * extraFloorFactor);
                }
                if (floorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", lastShowEcpm: ").append(lastShowEcpm).append(", useEcpm: ").append(useEcpm)
                                .append(", extraFloorPriceFactor: ").append(extraFloorFactor).append(", continueFailNum: ").append(continuousTimes)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupC());
                    }
                    // Only a strictly positive product reaches the callback as a new floor.
                    callbackFactor.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, lastShowEcpm: ").append(lastShowEcpm)
                                .append(", useEcpm: ").append(useEcpm).append(", extraFloorPriceFactor: ").append(extraFloorFactor)
                                .append(", continueFailNum: ").append(continuousTimes).append(", unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callbackFactor.onPriceCleared();
                }
            }
        } catch (Exception exception) {
            // Reported under a fixed class path with the rewarded method label.
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business89021Helper", "setRewardFloorPrice");
        }
    }
}
