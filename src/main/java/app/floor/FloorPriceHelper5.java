/*
 * Chooses a floor price for interstitial and rewarded loads. When a last shown eCPM exists, the
 * price is that eCPM times a per-unit factor; otherwise it is read from a corridor table keyed by
 * user level and install-age bucket. The level comes from attribution values (media_source,
 * af_status, campaign) read through VSPUtils and cached in static fields. Two media-source lists
 * assign middle or high, and a per-source campaign list raises the level to very_high. The static
 * initializer stores every table entry lowercased, and lookups lowercase their input before
 * comparing. Exceptions are reported, and then either the default price is returned or no callback
 * is made.
 */
package app.floor;

import android.text.TextUtils;

import app.collect.NonNullListBuilder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static state and methods; being abstract, it is never instantiated.
 */
public abstract class FloorPriceHelper5 {

    /**
     * 缓存的 media_source
     */
    public static String mediaSource;

    /**
     * 缓存的 af_status
     */
    public static String afStatus;

    /**
     * 缓存的 campaign
     */
    public static String campaign;

    /**
     * 媒体源对应的极高优先级 campaign 列表
     */
    public static Map adUnitFloorPrices = new ConcurrentHashMap();

    /**
     * 高优先级媒体源列表
     */
    public static List<String> highPriorityMediaSources = new ArrayList<>();

    /**
     * 中优先级媒体源列表
     */
    public static List<String> middlePriorityMediaSources = new ArrayList<>();

    static {
        // Keys are lowercased media sources and values are lists of lowercased campaign names, so
        // the campaign match below is effectively case-insensitive.
        adUnitFloorPrices.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
                "DT-BlockBlast-US-S25-CPP-250116".toLowerCase(),
                "Block Blast Adventure Master - Android - 20407 - US - S24".toLowerCase(),
                "DT-BlockBlast-USCC-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-Cricket-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-US-PWG-Dynamic-CPP-240530".toLowerCase(),
                "DT-BlockBlast-ATT-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-Tracfone-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-US-Moto-CPP-240725".toLowerCase(),
                "DT-BlockBlast-Verizon-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-AU-Moto-Dynamic-CPP-241022".toLowerCase(),
                "DT-BlockBlast-DE-Dynamic-CPI-241025".toLowerCase(),
                "DT-BlockBlast-FR-Dynamic-CPI-241025".toLowerCase(),
                "DT-BlockBlast-CL-Dynamic-CPI-241025".toLowerCase()
        }));
        adUnitFloorPrices.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
                "AURA-BlockBlast-US-S25-Silent-CPP-250121".toLowerCase(),
                "AURA-BlockBlast-US-ATT-OS15-Silent-CPP-250326".toLowerCase(),
                "Aura-BlockBlast-US-DISH-CPI-240827".toLowerCase(),
                "AURA-BlockBlast-US-OS14-Metro-Silent-CPP-250415".toLowerCase(),
                "AURA-BlockBlast-US-ATT-OS14-Silent-CPP-250326".toLowerCase(),
                "AURA-BlockBlast-US-OS14-Magenta-Silent-CPP-250415".toLowerCase(),
                "AURA-BlockBlast-US-Dish-Silent-CPP-240529".toLowerCase(),
                "AURA-BlockBlast-US-Tmobile-Silent-OS15-CPP-250402".toLowerCase(),
                "AURA-BlockBlast-US-ATT-Silent-CPP-240529".toLowerCase(),
                "AURA-BlockBlast-CA-CPI-240925".toLowerCase(),
                "AURA-BlockBlast-AU-OOBE-CPI-241105".toLowerCase(),
                "AURA-BlockBlast-DE-CPI-240912".toLowerCase()
        }));
        // Values may come from different list helpers, but each must be a java.util.List because
        // the lookup casts the value to List.
        adUnitFloorPrices.put("googleadwords_int".toLowerCase(), ListOfSeven.createList(
                "KR-3.0-XH-Tachi-0916".toLowerCase(),
                "KR-036-PUR-XH-250627-HK".toLowerCase(),
                "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()
        ));
        // Single-campaign entries are still lists, so the same contains() check applies to them.
        adUnitFloorPrices.put("Facebook Ads".toLowerCase(), SingletonLists.singletonList("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        adUnitFloorPrices.put("applovin_int".toLowerCase(),SingleObjectListsAlt.listOf("Juggle-WW-BC-ROAS0".toLowerCase()));
        adUnitFloorPrices.put("mintegral_int".toLowerCase(),SecondSingleItemListHelper.toList("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        adUnitFloorPrices.put("unityads_int".toLowerCase(),SingleItemListUtil.singletonList("US-LYQ-ROAS7-试玩视频-0927".toLowerCase()));


        // The middle list is checked first, so a source placed in both lists would resolve to
        // middle.
        highPriorityMediaSources.add("aura_int".toLowerCase());
        highPriorityMediaSources.add("digitalturbine_int".toLowerCase());
        highPriorityMediaSources.add("lenovotabpai4p_int".toLowerCase());
        highPriorityMediaSources.add("Facebook Ads".toLowerCase());
        highPriorityMediaSources.add("tiktokglobal_int".toLowerCase());
        highPriorityMediaSources.add("xiaomipai_int".toLowerCase());
        highPriorityMediaSources.add("oppopaipreinstall_int".toLowerCase());
        highPriorityMediaSources.add("vivootapreload_int".toLowerCase());


        // "organic" is reachable through the af_status fallback: an af_status of "Organic" is
        // lowercased to "organic" and lands here as middle.
        middlePriorityMediaSources.add("metaweb_int".toLowerCase());
        middlePriorityMediaSources.add("snapchat_int".toLowerCase());
        middlePriorityMediaSources.add("restricted".toLowerCase());
        middlePriorityMediaSources.add("unityads_int".toLowerCase());
        middlePriorityMediaSources.add("googleadwords_int".toLowerCase());
        middlePriorityMediaSources.add("mintegral_int".toLowerCase());
        middlePriorityMediaSources.add("appgrowth_int".toLowerCase());
        middlePriorityMediaSources.add("applovin_int".toLowerCase());
        middlePriorityMediaSources.add("liftoff_int".toLowerCase());
        middlePriorityMediaSources.add("organic".toLowerCase());
        middlePriorityMediaSources.add("ironsource_int".toLowerCase());
        middlePriorityMediaSources.add("oppoglobal_int".toLowerCase());
        middlePriorityMediaSources.add("oppo_int".toLowerCase());
        middlePriorityMediaSources.add("xiaomiglobal_int".toLowerCase());
        middlePriorityMediaSources.add("xiaomipreload_int".toLowerCase());
        middlePriorityMediaSources.add("vivopreload_int".toLowerCase());

    }

    /**
     * 获取对应广告位的地板价
     *
     * @param unitId       广告单元ID
     * @param defaultPrice 默认值
     * @return 返回对应广告位的地板价
     */
    public static double getAdUnitFloorPriceFromDict(String unitId, double defaultPrice) {
        // Any exception here returns defaultPrice, which the setters call with -1.
        try {
            // The value is read from storage only while the cache is empty; once non-empty, it
            // stays fixed for the life of the static field, while an empty result is re-read on
            // every call.
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // This local copy lets the af_status substitution change the source for this call
            // without writing into the mediaSource cache.
            String finalMediaSource = mediaSource;
            if (StringUtils.isEmpty(finalMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an af_status equal to "Organic" (in any case) stands in for a missing media
                // source; any other status leaves the source empty, and the level becomes low.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    finalMediaSource = afStatus;
                }
            }
            // Cached on the same terms as mediaSource.
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            // 默认为low
            String level = "low";
            // With no source, the level stays low and the campaign is never consulted.
            if (StringUtils.isNotEmpty(finalMediaSource)) {
                // The table keys and list entries are lowercase, so the source must be lowercased
                // before the contains() checks.
                finalMediaSource = finalMediaSource.toLowerCase();
                // For example, "Snapchat_Int" becomes "snapchat_int" and resolves to middle; an
                // unknown source stays low.
                if (middlePriorityMediaSources.contains(finalMediaSource)) {
                    // 中优先级
                    level = "middle";
                } else if (highPriorityMediaSources.contains(finalMediaSource)) {
                    // 高优先级
                    level = "high";
                }
                // campaign 命中该媒体源的列表时，优先级为{极高}。
                if (StringUtils.isNotEmpty(campaign)) {
                    // This writes the lowercased campaign back into the static cache, so later
                    // calls and the log line see the lowercased form.
                    campaign = campaign.toLowerCase();
                    // very_high overrides middle or high, but only when the source has a campaign
                    // list and that list contains this exact campaign.
                    if (adUnitFloorPrices.containsKey(finalMediaSource)) {
                        List unitList = (List) adUnitFloorPrices.get(finalMediaSource);
                        if (unitList != null) {
                            if (unitList.contains(campaign)) {
                                level = "very_high";
                            }
                        }
                    }
                }
            }
            // 获取安装了多少个小时
            int HourSinceInstall = VSPUtils.getInstance().getInstallHours();
            // Bucket bounds are exclusive on the low side: exactly 24 hours maps to in_24h, 25 to
            // 24_168h, 168 to 24_168h, 200 to 168_744h, and 745 to out_744h; zero or negative
            // hours fall into in_24h.
            String key;
            if (HourSinceInstall > 744) {
                key = "out_744h";
            } else if (HourSinceInstall > 168) {
                key = "168_744h";
            } else if (HourSinceInstall > 24) {
                key = "24_168h";
            } else {
                key = "in_24h";
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder()
                        .append("adUnitId: ").append(unitId)
                        .append(",mediaSource: ").append(finalMediaSource)
                        .append(",campaign:").append(campaign)
                        .append(",level : ").append(level)
                        .append(",install hour: ").append(HourSinceInstall)
                        .append(",installHourKey : ").append(key);
            }
            // The table lookup gets the unit, level and hour bucket, and defaultPrice is passed
            // through as its fallback.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(unitId, level, key, defaultPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78011Helper", "getAdUnitFloorPriceFromDict");
            // On failure, the caller's default comes back unchanged, for example -1 from the
            // setters.
            return defaultPrice;
        }
    }

    /**
     * 设置插屏广告地板价：有上次展示的 eCpm 时按因子计算，否则按用户等级和安装时长查表
     *
     * @param adType   广告类型
     * @param unitId   广告单元ID
     * @param defPrice 默认值
     * @param listener 回调
     */
    public static void setInsertAdUnitFloorPrice(String adType, String unitId, double defPrice, FloorPriceCallback listener) {
        // Any exception is reported and the listener receives nothing.
        try {
            // 获取上次插屏广告展示的 eCpm
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getEcpmRecordKey()));
            double calculatedFloorPrice;
            // A zero or negative last shown eCPM switches to the level and install-age table.
            if (lastEcpm > 0) {
                // Here defPrice is passed as the fallback factor, not as a price.
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, defPrice);
                // For example, 2.0 × 0.7 = 1.4.
                calculatedFloorPrice = lastEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder()
                            .append("设置地板价: ").append(calculatedFloorPrice)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(unitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            } else {
                // Passing -1 means a failed lookup yields a negative price, which the check below
                // turns into no callback.
                calculatedFloorPrice = getAdUnitFloorPriceFromDict(unitId, -1);
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder()
                            .append("设置地板价: ").append(calculatedFloorPrice)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", corridorFloorPrice: ").append(calculatedFloorPrice)
                            .append(", unitId: ").append(unitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getInterAbeach());
                }
            }
            if (listener != null) {
                // Three outcomes are possible: a positive price is set, exactly 0 clears the
                // price, and a negative value such as -1 calls neither.
                if (calculatedFloorPrice > 0) {
                    listener.onPriceSet(0, calculatedFloorPrice);
                } else if (calculatedFloorPrice == 0) {
                    listener.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reports the failure without rethrowing.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78011Helper", "setInsertAdUnitFloorPrice");
        }
    }

    /**
     * 设置激励广告地板价：有上次展示的 eCpm 时按因子计算，否则按用户等级和安装时长查表
     *
     * @param adType   广告类型
     * @param unitId   广告单元ID
     * @param defPrice 默认值
     * @param listener 回调
     */
    public static void setRewardAdUnitFloorPrice(String adType, String unitId, double defPrice, FloorPriceCallback listener) {
        // This follows the interstitial setter, reading the rewarded last shown eCPM instead.
        try {
            // 获取上次激励广告展示的 eCpm
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getEcpmRecordKey()));
            double calculatedFloorPrice;
            // If no positive last shown eCPM exists, the floor comes from the table below.
            if (lastEcpm > 0) {
                // As in the interstitial setter, defPrice serves as the fallback factor.
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(unitId, defPrice);
                // For example, 1.6 × 0.5 = 0.8.
                calculatedFloorPrice = lastEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder()
                            .append("设置地板价: ").append(calculatedFloorPrice)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(unitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getRewardAbeach());
                }
            } else {
                // The -1 default marks a failed lookup so that it produces no callback.
                calculatedFloorPrice = getAdUnitFloorPriceFromDict(unitId, -1);
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder()
                            .append("设置地板价: ").append(calculatedFloorPrice)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", corridorFloorPrice: ").append(calculatedFloorPrice)
                            .append(", unitId: ").append(unitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getRewardAbeach());
                }
            }
            if (listener != null) {
                // A positive price is set, 0 clears the price, and a negative value gives no call.
                if (calculatedFloorPrice > 0) {
                    listener.onPriceSet(0, calculatedFloorPrice);
                } else if (calculatedFloorPrice == 0) {
                    listener.onPriceCleared();
                }
            }
        } catch (Exception e) {
            // Reports the failure; the caller gets no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78011Helper", "setRewardAdUnitFloorPrice");
        }
    }

}
