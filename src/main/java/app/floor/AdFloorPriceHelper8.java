/*
 * Works out ad floor prices for interstitial and reward units and hands them to a
 * FloorPriceCallback. getAdUnitFloorPrice ranks the stored acquisition source as high, middle or
 * low using two static lists, puts install age into an hour bucket, and asks
 * BusinessCorridorHelper for the price. applyAdUnitFloorPrice turns that price into a set, a clear
 * or no callback. The two corridor methods instead scale the last eCPM by a factor chosen from
 * three eCPM tiers and by a retry factor raised to the failure count. The static mediaSource and
 * afStatus caches are filled lazily and shared by all calls.
 */
package app.floor;

import android.text.TextUtils;

import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members, so callers use it without an instance.
 */
public abstract class AdFloorPriceHelper8 {


    /**
     * Acquisition sources that map to the "high" tier. Entries are lowercased when added, and
     * getAdUnitFloorPrice lowercases the value it looks up, so matching ignores case: a stored
     * "FACEBOOK ADS" finds "facebook ads".
     */
    private static final List highLevelSources = new ArrayList();
    /**
     * Sources for the "middle" tier, matched the same way. It includes "organic", the only value
     * the af_status fallback can supply. A source found in neither list is ranked "low".
     */
    private static final List middleLevelSources = new ArrayList();
    /**
     * In-memory cache of the "media_source" preference. Once it holds a non-empty value, storage
     * is not read again, so a later change to the stored value is not seen unless this public
     * field is reset. An empty value is read again on every call.
     */
    public static String mediaSource;
    /**
     * Cache of the "af_status" preference, filled by the same lazy rule. It is consulted only when
     * mediaSource is empty.
     */
    public static String afStatus;

    static {
        // Both lists are filled once when the class loads, before any static method can run.
        highLevelSources.add("nubia8rk_int".toLowerCase());
        highLevelSources.add("lenovotabpai4p_int".toLowerCase());
        highLevelSources.add("restricted".toLowerCase());
        highLevelSources.add("unicornrujn_int".toLowerCase());
        highLevelSources.add("aura_int".toLowerCase());
        highLevelSources.add("Facebook Ads".toLowerCase());
        highLevelSources.add("digitalturbine_int".toLowerCase());
        highLevelSources.add("tvscientific_int".toLowerCase());
        highLevelSources.add("tiktokglobal_int".toLowerCase());
        highLevelSources.add("appgrowth_int".toLowerCase());

        middleLevelSources.add("applovin_int".toLowerCase());
        middleLevelSources.add("mintegral_int".toLowerCase());
        middleLevelSources.add("ironsource_int".toLowerCase());
        middleLevelSources.add("snapchat_int".toLowerCase());
        middleLevelSources.add("luckygames1_int".toLowerCase());
        middleLevelSources.add("googleadwords_int".toLowerCase());
        middleLevelSources.add("onedigitalturbine_int".toLowerCase());
        middleLevelSources.add("Organic".toLowerCase());
        middleLevelSources.add("unityads_int".toLowerCase());
        middleLevelSources.add("liftoff_int".toLowerCase());
    }

    /**
     * Both managers are queried before either log line. The result is true only when both hold a
     * loaded interstitial, so one empty cache makes the whole check false.
     */
    public static boolean isInsertAdUnitReady() {
        boolean preReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
        boolean selfReady = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Business77036Helper-checkInsertAdUnitReady()   插屏 adUnitId:").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" 缓存 ").append(preReady ? "true" : "false");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Business77036Helper-checkInsertAdUnitReady()   插屏 adUnitId:").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" 缓存 ").append(selfReady ? "true" : "false");
        }
        return preReady && selfReady;
    }

    /**
     * Same rule for reward ads: true only when both reward managers report a ready ad.
     */
    public static boolean isRewardAdUnitReady() {
        boolean selfReady = TwoPaRewardAdMaxManager.getInstance().isAdReady();
        boolean preReady = MaxRewardAdManager.getInstance().isReady();
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Business77036Helper-checkRewardAdUnitReady()   激励 adUnitId:").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" 缓存 ").append(selfReady ? "ture" : "false");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Business77036Helper-checkRewardAdUnitReady()   激励 adUnitId:").append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" 缓存 ").append(preReady ? "ture" : "false");
        }

        return selfReady && preReady;
    }

    // 按买量渠道等级和安装时长取地板价，出错时返回传入的默认值
    public static double getAdUnitFloorPrice(String adUnitId, double factor) {
        // The whole computation is wrapped so that a failure in storage or in
        // BusinessCorridorHelper yields the caller's factor as the price. applyAdUnitFloorPrice
        // passes -1, so on that path no callback fires.
        try {

            // With the empty-string default, a missing preference leaves mediaSource empty, and
            // the read is tried again on the next call.
            if (StringUtils.isEmpty(mediaSource)){
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }

            String jsonString = mediaSource;
            if (StringUtils.isEmpty(jsonString)){
                // The fallback applies only when no media source is stored, and only an "Organic"
                // status in any letter case is used. Any other status leaves the source empty and
                // the tier "low".
                if (StringUtils.isEmpty(afStatus)){
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!android.text.TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)){
                    jsonString = afStatus;
                }
            }

            // Default tier, used for an empty source and for any source found in neither list.
            String level = "low";
            if (StringUtils.isNotEmpty(jsonString)) {
                jsonString = jsonString.toLowerCase();
                // The high list is checked before the middle list. Example: a stored "Organic"
                // becomes "organic", misses the high list and hits the middle list, giving
                // "middle".
                if (highLevelSources.contains(jsonString)) {
                    level = "high";
                } else if (middleLevelSources.contains(jsonString)) {
                    level = "middle";
                }
            }

            // The value is treated as hours since install and compared against day, week and month
            // boundaries below.
            int installHour = VSPUtils.getInstance().getCountB();

            String installHourKey;
            // The comparisons are strict. Over 744 gives "out_744h"; 169 to 744 gives "168_744h";
            // 25 to 168 gives "24_168h"; 24 or less, including 0 and negatives, gives "in_24h".
            // Example: 200 lands in "168_744h", while exactly 168 stays in "24_168h".
            if (installHour > 24 * 31) {
                installHourKey = "out_744h";
            }else if (installHour > 24 * 7) {
                installHourKey = "168_744h";
            } else if (installHour > 24) {
                installHourKey = "24_168h";
            } else {
                installHourKey = "in_24h";
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(jsonString).append(",level : ").append(level).append(",install hour: ").append(installHour).append(",installHourKey : ").append(installHourKey);
            }

            // The price is looked up by unit id, tier and hour bucket, and factor is passed
            // through to that lookup.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installHourKey, factor);
        } catch (Exception e) {
            // The error is reported and swallowed, and the fallback result is the factor argument
            // itself.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77036Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return factor;
        }
    }


    /**
     * Thin pass-through to ExtraMultiScopeHelper.getCount with the given default.
     */
    public static int getConfigInt(String key, int defaultValue) {
        return ExtraMultiScopeHelper.getCount(key, defaultValue);
    }

    /**
     * 1.获取对应的 adUnitId 差异化地板价
     */
    public static void applyAdUnitFloorPrice(String adUnitId, FloorPriceCallback floorPriceCallback) {
        // -1 acts as a sentinel. A positive price sets the floor, exactly 0 clears it, and any
        // negative result leaves the floor unchanged with no callback. That includes the -1
        // returned when getAdUnitFloorPrice catches an exception.
        double adPrice = getAdUnitFloorPrice(adUnitId, -1d);
        if (adPrice > 0) {
            floorPriceCallback.onPriceSet(0, adPrice);
        } else if (adPrice == 0) {
            floorPriceCallback.onPriceCleared();
        } else {
            if (DebugFlags.verboseLogging) {
            }
        }
    }


    /**
     * 2.获取差异化走廊地板价 - 插屏 - 多因子纠正版
     *
     * @param adunitId                        广告id
     * @param ecpm                            当前广告请求的收益
     * @param failCount                       失败次数
     * @param inter_floor_Factor_major        基础因子
     * @param inter_floor_Factor_major_2      新因子
     * @param inter_floor_Factor_minor        次基础因子
     * @param inter_floor_Factor_reloadfactor 刷新因子
     */
    public static void setInsertFloorCorridorPrice2(String adunitId, double ecpm, int failCount, double inter_floor_Factor_major, double inter_floor_Factor_major_2, double inter_floor_Factor_minor, double inter_floor_Factor_reloadfactor, FloorPriceCallback floorPriceCallback) {
        try {

            // By default the floor is based on the eCPM passed in by the caller.
            double lastEcpm = ecpm;
            if (DebugFlags.verboseLogging) {
                // With verbose logging on, a positive stored "test_last_ecpm" replaces the
                // caller's eCPM. The !(x > 0) test also rejects NaN, so a zero, negative or NaN
                // stored value keeps ecpm.
                lastEcpm = VSPUtils.getInstance().getStorage().decodeDouble("test_last_ecpm", 0.0);
                if (!(lastEcpm > 0)) {
                    lastEcpm = ecpm;
                }
                new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   dokit 修改 lastEcpm:").append(lastEcpm);
            }

            double factor;

            // With the threshold feature on, the factor comes from three tiers. With it off, the
            // major factor is always used.
            if (EcpmThresholdHelper.isFeatureEnabled()) {

                // Both thresholds default to 0. If neither is configured, any non-negative
                // lastEcpm passes the first check and takes the major factor.
                double ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(0d);
                double ecpmThreshold2 = EcpmThresholdHelper.getInterEcpmThreshold2WithLifeTime(0d);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   插屏 阈值开关：开, adUnitId:").append(adunitId).append(", ecpmThreshold:").append(ecpmThreshold).append(", ecpmThreshold_2:").append(ecpmThreshold2);
                }

                // Tiers are tested from the top down, so the middle tier is reachable only when
                // ecpmThreshold is greater than ecpmThreshold2. A lastEcpm equal to a threshold
                // counts as reaching it. Example: with thresholds 5 and 2, a lastEcpm of 3 picks
                // getFloorFactor2.
                if (lastEcpm >= ecpmThreshold) {
                    // 大于阈值
                    factor = ExtraMultiScopeHelper.getFloorFactor(adunitId, inter_floor_Factor_major);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   lastEcpm >= ecpmThreshold, adUnitId:").append(adunitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold:").append(ecpmThreshold).append(", factor:").append(factor);
                    }
                } else if (lastEcpm >= ecpmThreshold2) {
                    // 大于阈值2
                    factor = ExtraMultiScopeHelper.getFloorFactor2(adunitId, inter_floor_Factor_major_2);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   lastEcpm >= ecpmThreshold_2, adUnitId:").append(adunitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold_2:").append(ecpmThreshold2).append(", factor:").append(factor);
                    }
                } else {
                    // 小于阈值2
                    factor = ExtraMultiScopeHelper.getFloorFactor3(adunitId, inter_floor_Factor_minor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   lastEcpm < ecpmThreshold_2, adUnitId:").append(adunitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold_2:").append(ecpmThreshold2).append(", factor:").append(factor);
                    }
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor(adunitId, inter_floor_Factor_major);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   插屏 阈值开关：关!!, adUnitId:").append(adunitId).append("lastEcpm：").append(lastEcpm).append(", factor:").append(factor);
                }
            }

            // The retry factor compounds once per failure. Example: lastEcpm 2.0, factor 0.8,
            // failFactor 0.9 and failCount 2 give 2.0 × 0.8 × 0.81 = 1.296. A failCount of 0 makes
            // the multiplier 1, leaving 1.6.
            double failFactor = ExtraMultiScopeHelper.getFailFactor(adunitId, inter_floor_Factor_reloadfactor);
            double floorPrice = lastEcpm * factor * Math.pow(failFactor, failCount);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   插屏 floorPrice:").append(floorPrice).append(", lastEcpm:").append(lastEcpm).append(", factor:").append(factor).append(", retryAttempt:").append(failCount).append(", failFactor:").append(failFactor);
            }

            // A positive price calls onPriceSet and exactly zero calls onPriceCleared. A negative
            // or NaN result fails both tests, so no callback fires.
            if (floorPrice > 0) {
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                floorPriceCallback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {

                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null callback, is reported and swallowed, and no
            // callback fires for that attempt.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77036Helper", "setInsertFloorCorridorPrice");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Business77036Helper-setInsertFloorCorridorPrice()   异常, e:").append(e.getMessage());
            }
        }

    }


    /**
     * 3.激励多因子纠正版
     *
     * @param mInterAdUnitId                  广告id
     * @param ecpm                            当前广告请求的收益
     * @param failCount                       失败次数
     * @param inter_floor_Factor_major        基础因子
     * @param inter_floor_Factor_major_2      新因子
     * @param inter_floor_Factor_minor        次基础因子
     * @param inter_floor_Factor_reloadfactor 刷新因子
     */
    public static void setRewardFloorCorridorPrice2(String mInterAdUnitId, double ecpm, int failCount, double inter_floor_Factor_major, double inter_floor_Factor_major_2, double inter_floor_Factor_minor, double inter_floor_Factor_reloadfactor, FloorPriceCallback floorPriceCallback) {
        try {

            // Same eCPM rule as the interstitial path, including the verbose-mode "test_last_ecpm"
            // override that ignores non-positive or NaN stored values.
            double lastEcpm = ecpm;
            if (DebugFlags.verboseLogging) {
                lastEcpm = VSPUtils.getInstance().getStorage().decodeDouble("test_last_ecpm", 0.0);
                if (!(lastEcpm > 0)) {
                    lastEcpm = ecpm;
                }
                new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   dokit 修改 lastEcpm:").append(lastEcpm);
            }

            double factor;

            // Here tiering is gated by isFeatureReady rather than isFeatureEnabled, and it uses
            // the reward thresholds, each defaulting to 0.
            if (EcpmThresholdHelper.isFeatureReady()) {

                double ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdWithLifeTime(0d);
                double ecpmThreshold2 = EcpmThresholdHelper.getRewardEcpmThreshold2WithLifeTime(0d);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   激励 阈值开关：开, adUnitId:").append(mInterAdUnitId).append(", ecpmThreshold:").append(ecpmThreshold).append(", ecpmThreshold_2:").append(ecpmThreshold2);
                }


                // Same top-down tiers: at or above the first threshold uses the major factor, at
                // or above the second uses the major_2 factor, and anything lower uses the minor
                // factor.
                if (lastEcpm >= ecpmThreshold) {
                    // 大于阈值
                    factor = ExtraMultiScopeHelper.getFloorFactor(mInterAdUnitId, inter_floor_Factor_major);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   lastEcpm >= ecpmThreshold, adUnitId:").append(mInterAdUnitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold:").append(ecpmThreshold).append(", factor:").append(factor);
                    }
                } else if (lastEcpm >= ecpmThreshold2) {
                    // 大于阈值2
                    factor = ExtraMultiScopeHelper.getFloorFactor2(mInterAdUnitId, inter_floor_Factor_major_2);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   lastEcpm >= ecpmThreshold_2, adUnitId:").append(mInterAdUnitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold_2:").append(ecpmThreshold2).append(", factor:").append(factor);
                    }
                } else {
                    // 小于阈值2
                    factor = ExtraMultiScopeHelper.getFloorFactor3(mInterAdUnitId, inter_floor_Factor_minor);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   lastEcpm < ecpmThreshold_2, adUnitId:").append(mInterAdUnitId).append(", lastEcpm：").append(lastEcpm).append(", ecpmThreshold_2:").append(ecpmThreshold2).append(", factor:").append(factor);
                    }
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor(mInterAdUnitId, inter_floor_Factor_major);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   激励 阈值开关：关!!, adUnitId:").append(mInterAdUnitId).append("lastEcpm：").append(lastEcpm).append(", factor:").append(factor);
                }
            }

            // Floor = lastEcpm × factor × failFactor^failCount, as in the interstitial path.
            double failFactor = ExtraMultiScopeHelper.getFailFactor(mInterAdUnitId, inter_floor_Factor_reloadfactor);
            double floorPrice = lastEcpm * factor * Math.pow(failFactor, failCount);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   激励 floorPrice:").append(floorPrice).append(", lastEcpm:").append(lastEcpm).append(", factor:").append(factor).append(", retryAttempt:").append(failCount).append(",failFactor:").append(failFactor);
            }


            // Positive sets the floor and zero clears it. A negative or NaN price makes no
            // callback.
            if (floorPrice > 0) {
                floorPriceCallback.onPriceSet(0, floorPrice);
            } else if (floorPrice == 0) {
                floorPriceCallback.onPriceCleared();
            } else {
                if (DebugFlags.verboseLogging) {

                }
            }
        } catch (Exception e) {
            // The exception is reported and swallowed, and no callback fires on failure.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77036Helper", "setRewardFloorCorridorPrice");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Business77036Helper-setRewardFloorCorridorPrice()   异常, e:").append(e.getMessage());
            }
        }

    }

}
