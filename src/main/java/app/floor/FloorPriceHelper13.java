/*
 * Turns the install's attribution source and recent eCPMs into floor factors and prices, and
 * delivers the prices through FloorPriceCallback. The stored media source, or an Organic af_status
 * when no source is stored, is lowercased and matched against two static lists to pick a high,
 * middle or low level. BusinessCorridorHelper then maps that level to a factor or price. The
 * last-eCPM setters instead band the eCPM by two thresholds to choose a factor, then scale the
 * result by the fail factor raised to the consecutive failure count. Each setter sets a positive
 * price, clears on zero and ignores anything else.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.AdUnitFactorUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import app.extra.ExtraEcpmThresholdHelper;

import java.util.ArrayList;
import java.util.List;

//77041
public abstract class FloorPriceHelper13 {
    /**
     * Sources that map to the high level. Entries are stored lowercased because lookups lowercase
     * the source before calling contains, so an entry added later must be lowercase to ever match.
     */
    public static List<String> highFloorSources = new ArrayList<>();
    /**
     * Sources for the middle level, checked only when the source is not in the high list. Its
     * organic entry is what the Organic af_status fallback matches.
     */
    public static List<String> middleFloorSources = new ArrayList<>();

    static {
        highFloorSources.add("nubia8rk_int".toLowerCase());
        highFloorSources.add("lenovotabpai4p_int".toLowerCase());
        highFloorSources.add("restricted".toLowerCase());
        highFloorSources.add("unicornrujn_int".toLowerCase());
        highFloorSources.add("aura_int".toLowerCase());
        highFloorSources.add("Facebook Ads".toLowerCase());
        highFloorSources.add("digitalturbine_int".toLowerCase());
        highFloorSources.add("tvscientific_int".toLowerCase());
        highFloorSources.add("tiktokglobal_int".toLowerCase());
        highFloorSources.add("appgrowth_int".toLowerCase());


        middleFloorSources.add("applovin_int".toLowerCase());
        middleFloorSources.add("mintegral_int".toLowerCase());
        middleFloorSources.add("ironsource_int".toLowerCase());
        middleFloorSources.add("snapchat_int".toLowerCase());
        middleFloorSources.add("luckygames1_int".toLowerCase());
        middleFloorSources.add("googleadwords_int".toLowerCase());
        middleFloorSources.add("onedigitalturbine_int".toLowerCase());
        middleFloorSources.add("Organic".toLowerCase());
        middleFloorSources.add("unityads_int".toLowerCase());
        middleFloorSources.add("liftoff_int".toLowerCase());
    }

    /**
     * Attribution values cached lazily from VSPUtils. Once non-empty they are kept, while an empty
     * read is retried on the next call. Both level lookups share them, and because they are
     * public, an outside write changes every later level.
     */
    public static String mediaSource, afStatus;

    /**
     * Resolves the source level and returns BusinessCorridorHelper's factor for that level and
     * install hour. defFactor is returned only if something throws.
     */
    public static double getFloorPriceFactor(String adUnitId, double defFactor) {
        try {
            String level = "low";
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String newSource = mediaSource;
            if (StringUtils.isEmpty(newSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // af_status is used only when media_source is empty and only if it equals Organic
                // ignoring case. Any other status leaves the source empty and the level low.
                // Example: no media_source with af_status ORGANIC gives organic, which is in the
                // middle list.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    newSource = afStatus;
                }
            }
            // A non-empty source found in neither list also stays low.
            if (StringUtils.isNotEmpty(newSource)) {
                newSource = newSource.toLowerCase();
                if (highFloorSources.contains(newSource)) {
                    level = "high";
                } else if (middleFloorSources.contains(newSource)) {
                    level = "middle";
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("mediaSource : " + newSource);
            }
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndInstallHour(adUnitId, level, defFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "getAdUnitFloorPriceFactorFromDictBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFactorFromDictBy77041 error: " + e);
            }
        }
        // Reached only after an exception, since the try block returns on every other path.
        return defFactor;
    }

    /**
     * 按 media source 等级取底价
     */
    public static double getFloorPrice(String adUnitId, double lastPrice) {
        try {
            // Level resolution here repeats getFloorPriceFactor step for step, so a change to
            // source matching has to be made in both.
            String level = "low";
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String newSource = mediaSource;
            if (StringUtils.isEmpty(newSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    newSource = afStatus;
                }
            }
            if (StringUtils.isNotEmpty(newSource)) {
                newSource = newSource.toLowerCase();
                if (highFloorSources.contains(newSource)) {
                    level = "high";
                } else if (middleFloorSources.contains(newSource)) {
                    level = "middle";
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("mediaSource : " + newSource);
            }
            // lastPrice is handed to the corridor helper, and it is also the value returned if any
            // step throws.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndInstallHour(adUnitId, level, lastPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "getAdUnitFloorPriceFromDictBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77041 error: " + e);
            }
        }
        return lastPrice;
    }

    /**
     * 加载失败时，价格再 * （FailFactor的N次幂）
     */
    public static double applyRetryPowFactor(
            final String adUnitId,
            final double originEcpm,
            final boolean isLoadFailed,
            final int continueFailNum
    ) {
        // The unchanged price is also the result when the load did not fail, when the power is not
        // positive, or when the lookup throws.
        double result = originEcpm;
        if (isLoadFailed) {
            try {
                final double failFactor = AdUnitFactorUtils.getFailFactor(adUnitId, 0.8);
                // The factor compounds once per consecutive failure. Example: 0.8 with 3 failures
                // gives 0.512, so an eCPM of 5.0 becomes 2.56. Zero failures give a power of 1 and
                // leave the price unchanged.
                final double powFactor = Math.pow(failFactor, continueFailNum);
                // A zero or negative power, such as a zero fail factor with at least one failure,
                // is skipped, so it leaves the price as it was.
                if (powFactor > 0.0) {
                    result = originEcpm * powFactor;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: " + adUnitId + " 失败需要额外 * " + failFactor + "的" + continueFailNum + "次幂，系数：" + powFactor);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "getRetryPowFloorFactorBy77041");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getRetryPowFloorFactorBy77041 error : " + e);
                }
            }
        }
        return result;
    }

    // *****************************插屏

    /**
     * 按 media source 等级计算插屏底价并回调
     */
    public static void setInterDictPriceCorridors3(String adUnitId, double ecpm, FloorPriceCallback callback) {
        try {
            // getFloorPrice already falls back to ecpm on its own errors, so a failure there still
            // yields a price here.
            final double floorPrice = getFloorPrice(adUnitId, ecpm);
            if (callback != null) {
                // Positive sets the floor and exactly zero clears it. A negative value or NaN
                // fails both tests and makes no callback.
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInterDictPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:" + adUnitId + ", price:" + floorPrice);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "setInterDictPriceCorridorsBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInterDictPriceCorridorsBy77041 error: " + e);
            }
        }
    }

    /**
     * 按ecpm阈值区间选系数计算插屏底价（ecpm * factor），加载失败时再*FailFactor的N次幂
     */
    public static void setInterLastEcpmPriceCorridors4(
            final String adUnitId,
            final double originEcpm,
            final boolean isLoadFailed,
            final int continueFailNum,
            final double defFactor1,
            final double defFactor2,
            final double defFactor3,
            final FloorPriceCallback callback
    ) {
        try {
            double tempPrice;
            // With the interstitial threshold switch on, the eCPM is banded by two thresholds.
            if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                final double ecpmThreshold1 = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1.0);
                final double ecpmThreshold2 = EcpmThresholdHelper.getInterEcpmThreshold2WithLifeTime(-1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("inter adUnitId: " + adUnitId + " ecpmThreshold1: " + ecpmThreshold1 + ",ecpmThreshold2: " + ecpmThreshold2);
                }
                // The first threshold is tested first, so an eCPM meeting both takes factor1.
                // Example: thresholds 10 and 3 with eCPM 5 select factor2, giving 5 times factor2.
                if (originEcpm >= ecpmThreshold1) {
                    final double factor1 = AdUnitFactorUtils.getFloorFactor(adUnitId, defFactor1);
                    tempPrice = originEcpm * factor1;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("inter adUnitId: " + adUnitId + " >= ecpmThreshold1= " + ecpmThreshold1 + ",and * 系数：" + factor1);
                    }
                } else if (originEcpm >= ecpmThreshold2) {
                    final double factor2 = AdUnitFactorUtils.getFloorFactor2(adUnitId, defFactor2);
                    tempPrice = originEcpm * factor2;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("inter adUnitId: " + adUnitId + " < ecpmThreshold1= " + ecpmThreshold1 + " and >= ecpmThreshold2=" + ecpmThreshold2 + ",and * 系数：" + factor2);
                    }
                } else {
                    // The lowest band uses defFactor3 directly, with no per-unit lookup.
                    tempPrice = originEcpm * defFactor3;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("inter adUnitId: " + adUnitId + " < ecpmThreshold2= " + ecpmThreshold2 + ",and * 系数：" + defFactor3);
                    }
                }
            } else {
                // With the switch off, one per-unit factor from getFloorFactor applies whatever
                // the eCPM is.
                final double defFactor = AdUnitFactorUtils.getFloorFactor(adUnitId, defFactor1);
                tempPrice = originEcpm * defFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("inter adUnitId: " + adUnitId + " 阈值开关关 and * 系数：" + defFactor);
                }
            }
            // The banded price then gets the retry reduction. Example: 5.0 times 0.6 is 3.0, and
            // with fail factor 0.8 and two failed loads it becomes 3.0 times 0.64, or 1.92.
            double resultPrice = applyRetryPowFactor(adUnitId, tempPrice, isLoadFailed, continueFailNum);
            if (callback != null) {
                // Positive sets the floor and zero clears it. Negative or NaN results make no
                // callback.
                if (resultPrice > 0.0) {
                    callback.onPriceSet(0.0, resultPrice);
                } else if (resultPrice == 0.0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setInterLastEcpmPriceCorridors()   插屏 price < 0，不设置地板价, adUnitId:" + adUnitId + ", price:" + resultPrice);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the threshold, factor or callback calls are reported and swallowed,
            // so no callback may be made.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "setInterLastEcpmPriceCorridorsBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setInterLastEcpmPriceCorridorsBy77041 error: " + e);
            }
        }
    }

    // *****************************激励

    /**
     * 按 media source 等级计算激励底价并回调
     */
    public static void setRewardDictPriceCorridors3(String adUnitId, double ecpm, FloorPriceCallback callback) {
        try {
            // Rewarded twin of setInterDictPriceCorridors3. getFloorPrice resolves the same source
            // level for both ad formats.
            final double floorPrice = getFloorPrice(adUnitId, ecpm);
            if (callback != null) {
                if (floorPrice > 0.0) {
                    callback.onPriceSet(0.0, floorPrice);
                } else if (floorPrice == 0.0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardDictPriceCorridors()   插屏 Price < 0，不设置地板价, adUnitId:" + adUnitId + ", price:" + floorPrice);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "setRewardDictPriceCorridorsBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardDictPriceCorridorsBy77041 error: " + e);
            }
        }
    }

    /**
     * 按ecpm阈值区间选系数计算激励底价（ecpm * factor），加载失败时再*FailFactor的N次幂
     */
    public static void setRewardLastEcpmPriceCorridors4(
            final String adUnitId,
            final double originEcpm,
            final boolean isLoadFailed,
            final int continueFailNum,
            final double defFactor1,
            final double defFactor2,
            final double defFactor3,
            final FloorPriceCallback callback
    ) {
        try {
            double tempPrice;
            // Uses the reward threshold switch and reward thresholds, but the same factor getters
            // as the interstitial path. Those getters take only the adUnitId.
            if (ExtraEcpmThresholdHelper.isRewardThresholdOpen()) {
                final double ecpmThreshold1 = EcpmThresholdHelper.getRewardEcpmThresholdWithLifeTime(-1.0);
                final double ecpmThreshold2 = EcpmThresholdHelper.getRewardEcpmThreshold2WithLifeTime(-1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("reward adUnitId: " + adUnitId + "  ecpmThreshold1: " + ecpmThreshold1 + ",ecpmThreshold2: " + ecpmThreshold2);
                }
                // Bands work as for interstitials. Example: reward thresholds 8 and 2 with eCPM 8
                // meet the first one and use factor1.
                if (originEcpm >= ecpmThreshold1) {
                    final double factor1 = AdUnitFactorUtils.getFloorFactor(adUnitId, defFactor1);
                    tempPrice = originEcpm * factor1;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("reward adUnitId: " + adUnitId + "  >= ecpmThreshold1= " + ecpmThreshold1 + ",and * 系数：" + factor1);
                    }
                } else if (originEcpm >= ecpmThreshold2) {
                    final double factor2 = AdUnitFactorUtils.getFloorFactor2(adUnitId, defFactor2);
                    tempPrice = originEcpm * factor2;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("reward adUnitId: " + adUnitId + "  < ecpmThreshold1= " + ecpmThreshold1 + " and >= ecpmThreshold2=" + ecpmThreshold2 + ",and * 系数：" + factor2);
                    }
                } else {
                    // The bottom band multiplies by defFactor3 as given.
                    tempPrice = originEcpm * defFactor3;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("reward adUnitId: " + adUnitId + "  < ecpmThreshold2= " + ecpmThreshold2 + ",and * 系数：" + defFactor3);
                    }
                }
            } else {
                // With the switch off, getFloorFactor with defFactor1 applies to every eCPM.
                final double defFactor = AdUnitFactorUtils.getFloorFactor(adUnitId, defFactor1);
                tempPrice = originEcpm * defFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("reward adUnitId: " + adUnitId + "  阈值开关关 and * 系数：" + defFactor);
                }
            }
            // Failed loads scale the price by the fail factor to the power of continueFailNum.
            // When isLoadFailed is false, tempPrice passes through unchanged.
            double resultPrice = applyRetryPowFactor(adUnitId, tempPrice, isLoadFailed, continueFailNum);
            if (callback != null) {
                // Same dispatch as the other setters: positive sets, exactly zero clears, negative
                // or NaN does nothing.
                if (resultPrice > 0.0) {
                    callback.onPriceSet(0.0, resultPrice);
                } else if (resultPrice == 0.0) {
                    callback.onPriceCleared();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setRewardLastEcpmPriceCorridors()   插屏 Price < 0，不设置地板价, adUnitId:" + adUnitId + ", price:" + resultPrice);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are reported and swallowed, leaving the callback possibly uncalled.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77041Helper", "setRewardLastEcpmPriceCorridorsBy77041");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setRewardLastEcpmPriceCorridorsBy77041 error: " + e);
            }
        }
    }
}
