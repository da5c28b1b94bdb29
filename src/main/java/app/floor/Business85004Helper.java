/*
 * Computes floor prices for interstitial and rewarded ad loads, either handing them to a
 * FloorPriceCallback or writing them into a report JSONObject. Each calculation starts from the
 * eCPM of the last shown ad, or from the cached load eCPM when nothing was shown, and multiplies
 * it by a per-unit factor. It then applies an optional failure factor and raises the result to the
 * lowest positive eCPM among the ready ads of the same format. getMinEcpm and getRewardMinEcpm
 * supply that lower bound to the setter and report methods of their format. Every public entry
 * point catches its own exceptions, reports them and returns normally.
 */
package app.floor;

import org.json.JSONObject;

import ad.report2.MaxSdkUtils;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.flags.FeatureFlags;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class Business85004Helper  {

    /**
     * Scans the three interstitial managers and keeps the smallest positive revenue value among
     * those that report ready. A manager that is not ready, or that reports zero or a negative
     * value, is ignored. The result is 0 when no manager contributes, which callers read as having
     * no lower bound.
     */
    public static double getMinEcpm() {
        double minEcpm = 0;
        if(OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            double ecpm_1_6_3 = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
            if(ecpm_1_6_3 > 0) {
                minEcpm = ecpm_1_6_3;
            }
        }
        if(OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
            double ecpm_1_3 = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
            if(ecpm_1_3 > 0) {
                // A minEcpm of 0 means nothing has been taken yet, so the first positive value is
                // adopted directly instead of being compared with 0. For example, with a not-ready
                // first manager, 1.2 from the second and 0.8 from the third, the result is 0.8.
                if (minEcpm > 0) {
                    minEcpm = Math.min(ecpm_1_3, minEcpm);
                } else {
                    minEcpm = ecpm_1_3;
                }
            }
        }
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            double ecpm2 = TwoOrnInterstitialAdMaxManager.getInstance().getEcpm();
            if(ecpm2 > 0) {
                if(minEcpm > 0) {
                    minEcpm = Math.min(ecpm2, minEcpm);
                } else {
                    minEcpm = ecpm2;
                }
            }
        }
        return minEcpm;
    }

    /**
     * Works like getMinEcpm, but over the three rewarded-ad managers, each with its own readiness
     * check and revenue getter.
     */
    public static double getRewardMinEcpm() {
        double minEcpm = 0;
        if(MaxRewardAdManager.getInstance().isAdAvailable()) {
            double ecpm_2_4_8 = MaxRewardAdManager.getInstance().getRevenue();
            if(ecpm_2_4_8 > 0) {
                minEcpm = ecpm_2_4_8;
            }
        }
        if(PaRewardAdMaxManager.getInstance().isReady10()) {
            double ecpm_1_3 = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
            if(ecpm_1_3 > 0) {
                if (minEcpm > 0) {
                    minEcpm = Math.min(ecpm_1_3, minEcpm);
                } else {
                    minEcpm = ecpm_1_3;
                }
            }
        }
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
            double ecpm2 = TwoPaRewardAdMaxManager.getInstance().getAdRevenue();
            if(ecpm2 > 0) {
                if(minEcpm > 0) {
                    minEcpm = Math.min(ecpm2, minEcpm);
                } else {
                    minEcpm = ecpm2;
                }
            }
        }
        return minEcpm;
    }

    /**
     * Derives the next interstitial floor and reports it through the callback. With a null
     * callback, the VSPUtils reads and factor lookups still run, but nothing is reported.
     */
    public static void setInterFloorPrice(String tag, String unitId, int continueFailNum, int maxFailNum, double defaultFactor,
                                          double valiFactor, FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast(); // 当前广告位缓存的 ecpm
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            double floorPrice = 0; // 根据计算得到的下次地板价
            // A positive last-shown eCPM takes priority and uses the valiFactor-based factor.
            // Otherwise the cached load eCPM is used with the defaultFactor-based factor.
            if (lastShowEcpm > 0) { // 展示过广告，用 valiFactor 因子计算
                floorPrice = lastShowEcpm * ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            } else {
                floorPrice = adunit2LoadEcpm * ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            }
            // The failure factor only scales the floor when it is positive. Zero or a negative
            // value leaves the floor unchanged instead of wiping it out.
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, maxFailNum, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }
            // 底价不能低于已就绪广告中最低的 ecpm
            double minEcpm = getMinEcpm();
            double finalFloorPrice = floorPrice;
            // Worked example: last shown 2.0 with factor 0.8 gives 1.6, and a failure factor of
            // 0.5 gives 0.8. If the cheapest ready ad is at 1.0, the final floor becomes 1.0.
            if (floorPrice < minEcpm) {
                finalFloorPrice = minEcpm;
            }
            //设置地板价
            if (null != callback) {
                // A positive floor is set and a floor of exactly 0 clears it. A negative result
                // matches neither branch, so the callback is not called.
                if (finalFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(finalFloorPrice)
                                .append(", floorPrice: ").append(floorPrice)
                                .append(", minEcpm:").append(minEcpm)
                                .append(", lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                                .append(", continueFailNum: ").append(continueFailNum)
                                .append(", unitId: ").append(unitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceSet(0.0, finalFloorPrice);
                } else if (finalFloorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, unitId: ").append(unitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups or the callback is reported under this method label
            // and swallowed. In that case the callback may never be told anything.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85004Helper", "setInterFloorPriceBy85004");
        }
    }

    /**
     * The rewarded counterpart of setInterFloorPrice. It uses the rewarded VSPUtils values and
     * getRewardMinEcpm, and its logging reads AB group C instead of B.
     */
    public static void setRewardFloorPrice(String tag, String unitId, int continueFailNum, int maxFailNum, double defaultFactor,
                                           double valiFactor, FloorPriceCallback callback) {
        try {
            double adunit2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast(); // 当前广告位缓存的 ecpm
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            double floorPrice = 0; // 根据计算得到的下次地板价
            if (lastShowEcpm > 0) { // 展示过广告，用 valiFactor 因子计算
                floorPrice = lastShowEcpm * ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            } else {
                floorPrice = adunit2LoadEcpm * ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            }
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, maxFailNum, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }
            // 底价不能低于已就绪广告中最低的 ecpm
            double minEcpm = getRewardMinEcpm();
            double finalFloorPrice = floorPrice;
            if (floorPrice < minEcpm) {
                finalFloorPrice = minEcpm;
            }
            //设置地板价
            if (null != callback) {
                if (finalFloorPrice > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(finalFloorPrice)
                                .append(", floorPrice: ").append(floorPrice)
                                .append(", minEcpm:").append(minEcpm)
                                .append(", lastShowEcpm: ").append(lastShowEcpm)
                                .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                                .append(", continueFailNum: ").append(continueFailNum)
                                .append(", unitId: ").append(unitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceSet(0.0, finalFloorPrice);
                } else if (finalFloorPrice == 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("清空地板价, unitId: ").append(unitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
                    }
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85004Helper", "setRewardFloorPriceBy85004");
        }
    }

    /**
     * Repeats the interstitial floor calculation for reporting and adds its pieces to data instead
     * of calling a callback.
     */
    public static void addInterCorridorPrice(JSONObject data, String unitId, int continueFailNum, int maxFailNum, double defaultFactor, double valiFactor) {
        try {
            // When the interstitial feature flag is off, data is left untouched.
            if (!FeatureFlags.isFs85004()) return;
            double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            double floorPrice = 0; // 根据计算得到的下次地板价
            if (lastShowEcpm > 0) { // 展示过广告，用 valiFactor 因子计算
                floorPrice = lastShowEcpm * ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            } else {
                floorPrice = VSPUtils.getInstance().getInterEcpmLast() * ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            }
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, maxFailNum, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }
            // 底价不能低于已就绪广告中最低的 ecpm
            double minEcpm = getMinEcpm();
            double corridorFloor = floorPrice;
            if (floorPrice < minEcpm) {
                corridorFloor = minEcpm;
            }
            // last_ecpm holds the floor before clamping, load_ecpm_min holds the ready-ad minimum,
            // and corridor_floor holds the clamped value. With the earlier example these would be
            // 0.8, 1.0 and 1.0.
            data.put("last_ecpm", floorPrice);
            data.put("load_ecpm_min", minEcpm);
            data.put("corridor_floor", corridorFloor);
        } catch (Exception e) {
            // A null data object throws a NullPointerException on put, which ends up here and is
            // reported rather than propagated.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85004Helper", "addInterCorridorPriceReport");
        }
    }

    /**
     * The rewarded counterpart of addInterCorridorPrice, with the same three keys.
     */
    public static void addRewardCorridorPrice(JSONObject data, String unitId, int continueFailNum, int maxFailNum, double defaultFactor, double valiFactor) {
        try {
            // Gated by the rewarded feature flag instead of the interstitial one.
            if (!FeatureFlags.isRv85004()) return;
            double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                    String.valueOf(VSPUtils.getInstance().getThresholdValue())); // 上次展示的 ecpm
            double floorPrice = 0; // 根据计算得到的下次地板价
            if (lastShowEcpm > 0) { // 展示过广告，用 valiFactor 因子计算
                floorPrice = lastShowEcpm * ExtraMultiScopeHelper.getFloorFactor2(unitId, valiFactor);
            } else {
                floorPrice = VSPUtils.getInstance().getRewardEcpmLast() * ExtraMultiScopeHelper.getFloorFactor(unitId, defaultFactor);
            }
            double failFactor = MaxSdkUtils.getFailFactorBy72005(unitId, maxFailNum, continueFailNum);
            if (failFactor > 0) {
                floorPrice = floorPrice * failFactor;
            }
            // 底价不能低于已就绪广告中最低的 ecpm
            double minEcpm = getRewardMinEcpm();
            double corridorFloor = floorPrice;
            if (floorPrice < minEcpm) {
                corridorFloor = minEcpm;
            }
            data.put("last_ecpm", floorPrice);
            data.put("load_ecpm_min", minEcpm);
            data.put("corridor_floor", corridorFloor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business85004Helper", "addRewardCorridorPriceReport");
        }
    }

}
