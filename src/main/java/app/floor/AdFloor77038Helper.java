/*
 * Works out ad floor prices for interstitial and rewarded units and reports them through a
 * FloorPriceCallback. If a positive last-shown eCPM exists, the floor is that eCPM times a factor,
 * or 0 when it falls below an optional threshold. Otherwise the floor comes from a corridor table
 * keyed by traffic level and install-hour bucket, times a factor. Both paths are then reduced for
 * failed loads. The media source and af_status are cached in static fields shared by every call.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import app.extra.ExtraEcpmThresholdHelper;

public abstract class AdFloor77038Helper {
    /**
     * Cached media source, read from VSPUtils under "media_source" whenever the field is empty. An
     * empty stored value means every call reads it again.
     */
    public static String mediaSource;
    /**
     * Cached "af_status" value, read only while mediaSource is empty. It stands in for the source
     * only when it equals "Organic", ignoring case.
     */
    public static String afStatus;

    /**
     * Source names that give the "high" level. Lookups lower-case the source before calling
     * contains, so every entry must stay lower-case to ever match.
     */
    public static List<String> highSources = new ArrayList<>();
    /**
     * Source names for the "middle" level, tried only after highSources misses. A known source
     * found in neither list, or no source at all, gives "low".
     */
    public static List<String> middleSources = new ArrayList<>();

    static {
        highSources.add("nubia8rk_int".toLowerCase());
        highSources.add("lenovotabpai4p_int".toLowerCase());
        highSources.add("restricted".toLowerCase());
        highSources.add("unicornrujn_int".toLowerCase());
        highSources.add("aura_int".toLowerCase());
        highSources.add("Facebook Ads".toLowerCase());
        highSources.add("digitalturbine_int".toLowerCase());
        highSources.add("tvscientific_int".toLowerCase());
        highSources.add("tiktokglobal_int".toLowerCase());
        highSources.add("appgrowth_int".toLowerCase());

        middleSources.add("applovin_int".toLowerCase());
        middleSources.add("mintegral_int".toLowerCase());
        middleSources.add("ironsource_int".toLowerCase());
        middleSources.add("snapchat_int".toLowerCase());
        middleSources.add("luckygames1_int".toLowerCase());
        middleSources.add("googleadwords_int".toLowerCase());
        middleSources.add("onedigitalturbine_int".toLowerCase());
        middleSources.add("Organic".toLowerCase());
        middleSources.add("unityads_int".toLowerCase());
        middleSources.add("liftoff_int".toLowerCase());
    }

    /**
     * Maps the cached source to a level, maps the getCountB hour count to a bucket key, and asks
     * BusinessCorridorHelper for the floor with defValue as fallback. Any exception is reported
     * and defValue is returned, so callers can pass a sentinel such as -1 to detect failure.
     */
    public static double getAdUnitFloorPrice(String adUnitId, double defValue) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String tempMeda = mediaSource;
            // Falls back to af_status only when no media source is stored. Any af_status other
            // than "Organic" leaves tempMeda empty, so the level stays "low".
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    tempMeda = afStatus;
                }
            }

            String level = "low";
            if (StringUtils.isNotEmpty(tempMeda)) {
                String strMeda = tempMeda.toLowerCase();
                // Example: with no media source and af_status "Organic", strMeda is "organic".
                // That is in middleSources, so the level is "middle".
                if (highSources.contains(strMeda)) {
                    level = "high";
                } else if (middleSources.contains(strMeda)) {
                    level = "middle";
                }
            }

            int installTimeHour = VSPUtils.getInstance().getCountB();
            String installTimeHourKey;
            // Bounds are strict: 744 gives "168_744h", 25 gives "24_168h", and 24 or less,
            // including negatives, gives "in_24h". These keys must match the corridor and
            // threshold tables and getInstallHourKey.
            if (installTimeHour > 744) {
                installTimeHourKey = "out_744h";
            } else if (installTimeHour > 168) {
                installTimeHourKey = "168_744h";
            } else if (installTimeHour > 24) {
                installTimeHourKey = "24_168h";
            } else {
                installTimeHourKey = "in_24h";
            }
            if (DebugFlags.isDebug) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(tempMeda)
                        .append(",level : ").append(level).append(",install hour: ").append(installTimeHour)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installTimeHourKey, defValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77038Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.isDebug) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return defValue;
        }
    }

    /**
     * Same strict buckets as in getAdUnitFloorPrice. It is used only to pick the eCPM threshold on
     * the last-eCPM path.
     */
    private static String getInstallHourKey() {
        int installTimeHour = VSPUtils.getInstance().getCountB();
        return installTimeHour > 744 ? "out_744h" : installTimeHour > 168 ? "168_744h" : installTimeHour > 24 ? "24_168h" : "in_24h";
    }

    // Lowers the floor by the failure coefficient raised to the number of failed loads.
    private static double getPowFactorFloorPrice(String adUnitId, double floorPrice, int failedTimes) {
        // Zero or negative prices or counts pass through untouched, so the 0 and -1 markers used
        // by the setters survive. Example: floor 2.0, coefficient 0.8 (the default passed in) and
        // two failures give 0.8^2 = 0.64, so the floor becomes 1.28.
        if (failedTimes > 0 && floorPrice > 0) {
            try {
                double failedCoe = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8);
                double powCoe = Math.pow(failedCoe, failedTimes);
                // A power of zero or less leaves the price as it was instead of clearing it.
                if (powCoe > 0) {
                    floorPrice *= powCoe;
                }
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(" 失败需要额外 * ")
                            .append(failedCoe).append("的").append(failedTimes).append("次幂，系数：").append(powCoe);
                }
            } catch (Exception e) {
                // On an exception the price is returned unmultiplied.
                ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77038Helper", "getPowFactorFloorPrice");
            }
        }
        return floorPrice;
    }

    /**
     * Chooses between the last-eCPM path and the corridor-table path, then tells the callback to
     * set, clear or leave the floor. The logTag is not read here.
     */
    public static void setInsertPriceCorridors(String logTag, String adUnitId, double defValue, double coFactor, int failedCount, FloorPriceCallback callback) {
        try {
            // A lastEcpm of zero or less means no usable history, so the corridor table is used
            // instead.
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice;
            if (lastEcpm > 0) {
                String installTimeHourKey = getInstallHourKey();
                boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
                double ecpmThreshold = 0;
                // The threshold stays 0, letting any positive lastEcpm through, unless
                // isRewardReady is false and the interstitial threshold switch is open.
                if (!VSPUtils.getInstance().isRewardReady()) {
                    if (isThresholdSwitchOpen) {
                        ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0);
                    }
                }
                // Example: lastEcpm 5.0, threshold 3.0 and factor 1.2 give 6.0. A lastEcpm of 2.0
                // gives 0, which later clears the floor rather than setting one.
                floorPrice = lastEcpm >= ecpmThreshold ? lastEcpm * ExtraMultiScopeHelper.getFloorFactor2(adUnitId, coFactor) : 0;
                floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, failedCount);
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                            .append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
                }
            } else {
                double factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defValue);
                // -1 marks "no price" and is also the fallback for the lookup. A failed lookup
                // therefore returns -1, skips the scaling, and no callback fires.
                floorPrice = -1;
                double floorFactor = getAdUnitFloorPrice(adUnitId, floorPrice);
                // Example: table value 1.5 times factor 2.0 gives 3.0, and one failure at 0.8
                // gives 2.4. A table value of 0 gives 0, which clears the floor.
                if (floorFactor >= 0) {
                    floorPrice = floorFactor * factor;
                    floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, failedCount);
                }
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorFactor: ").append(factor).append(", floorDict: ").append(floorFactor)
                            .append(", floorPrice: ").append(floorPrice);
                }
            }
            // Positive prices are set with 0 as the first argument, exactly 0 clears the floor,
            // and a negative price calls neither method.
            if (callback != null) {
                if (floorPrice > 0) {
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // An exception at any step skips the callback entirely.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77038Helper", "setInsertPriceCorridorsBy77038");
        }
    }

    /**
     * Same flow as setInsertPriceCorridors, but it uses reward eCPM history, the reward threshold
     * switch and the reward threshold table.
     */
    public static void setRewardPriceCorridors(String logTag, String adUnitId, double defValue, double coFactor, int failedCount, FloorPriceCallback callback) {
        try {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            double floorPrice;
            if (lastEcpm > 0) {
                String installTimeHourKey = getInstallHourKey();
                boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
                double ecpmThreshold = 0;
                // Here the threshold is gated on isBannerReady being false, not on isRewardReady.
                if (!VSPUtils.getInstance().isBannerReady()) {
                    if (isThresholdSwitchOpen) {
                        ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0);
                    }
                }
                floorPrice = lastEcpm >= ecpmThreshold ? lastEcpm * ExtraMultiScopeHelper.getFloorFactor2(adUnitId, coFactor) : 0;
                floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, failedCount);
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                            .append(",installTimeHourKey:").append(installTimeHourKey)
                            .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
                }
            } else {
                double factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defValue);
                floorPrice = -1;
                double floorFactor = getAdUnitFloorPrice(adUnitId, floorPrice);
                if (floorFactor >= 0) {
                    floorPrice = floorFactor * factor;
                    floorPrice = getPowFactorFloorPrice(adUnitId, floorPrice, failedCount);
                }
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorFactor: ").append(factor).append(", floorDict: ").append(floorFactor)
                            .append(", floorPrice: ").append(floorPrice);
                }
            }
            if (callback != null) {
                if (floorPrice > 0) {
                    callback.onPriceSet(0, floorPrice);
                } else if (floorPrice == 0) {
                    callback.onPriceCleared();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77038Helper", "setRewardPriceCorridorsBy77038");
        }
    }
}
