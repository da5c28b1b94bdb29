/*
 * Computes floor prices for interstitial and rewarded ads from the user's attribution data and
 * their recent eCPM. The attribution media source (or an "Organic" af_status when there is no
 * source) and the campaign are loaded lazily from VSPUtils into static fields. They are then
 * mapped to a level of "low", "middle", "high" or "very_high" using the static source lists and
 * the per-source campaign whitelists. That level, paired with an install-age bucket or a 1-based
 * show count, is looked up through BusinessCorridorHelper. The providers and apply methods use
 * that absolute floor when there is no positive last-show eCPM; otherwise they multiply the eCPM
 * by a factor chosen against an eCPM threshold, and the apply methods report the result through
 * FloorPriceCallback.
 */
package app.floor;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.collect.NonNullListBuilder;

import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.extra.ExtraEcpmThresholdHelper;

/**
 * Factor 和 地板价
 */
public abstract class AdFloorHelper {
    /**
     * Cached media source, loaded from the stored "media_source" value only while it is empty. It
     * keeps its original case; lookups lowercase a local copy instead.
     */
    public static String mediaSource;
    /**
     * Cached attribution status, loaded from "af_status" only when the media source is empty. It
     * stands in for the source only when it equals "Organic", ignoring case.
     */
    public static String afStatus;

    /**
     * Cached campaign from the stored "campaign" value. Whenever a lookup has a non-empty source,
     * the lookup overwrites this field with its lowercase form.
     */
    public static String campaign;
    // media source -> campaigns that raise the level to "very_high"
    public static Map campaignWhitelists = new ConcurrentHashMap<>();
    /**
     * Lowercased sources that give level "high". They are checked after middleLevelSources, and a
     * whitelist hit still lifts the level to "very_high".
     */
    public static List highLevelSources = new ArrayList<>();
    /**
     * Lowercased sources that give level "middle". The list includes "organic", which is what an
     * "Organic" af_status becomes after lowercasing.
     */
    public static List middleLevelSources = new ArrayList<>();

    static {
        // Runs once when the class loads, so the lists and whitelists are filled before any level
        // lookup reads them.
        setupCampaignWhitelists();
    }

    // 设置 campaignWhitelists 等静态字段
    private static void setupCampaignWhitelists() {
        // Every key and campaign is lowercased because the lookups lowercase the source and
        // campaign before containsKey and contains. An entry holding uppercase letters would never
        // match.
        campaignWhitelists.put("digitalturbine_int".toLowerCase(),
                NonNullListBuilder.fromArray(new String[]{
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

        campaignWhitelists.put("aura_int".toLowerCase(),
                NonNullListBuilder.fromArray(new String[]{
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
        campaignWhitelists.put("googleadwords_int".toLowerCase(),
                ObjectListBuilder.toList(
                        "KR-3.0-XH-Tachi-0916".toLowerCase(),
                        "KR-036-PUR-XH-250627-HK".toLowerCase(),
                        "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                        "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                        "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                        "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                        "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()
                ));
        campaignWhitelists.put("Facebook Ads".toLowerCase(),
                ArrayAsListHelper.asList("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        campaignWhitelists.put("applovin_int".toLowerCase(),
                SingleObjectLists.listOf("Juggle-WW-BC-ROAS0".toLowerCase()));
        campaignWhitelists.put("mintegral_int".toLowerCase(),
                SingleObjectLists.listOf("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        campaignWhitelists.put("unityads_int".toLowerCase(), ListOfOne.createList("US-LYQ-ROAS7-试玩视频-0927".toLowerCase()));

        // A source found in neither list stays at "low" unless its whitelist contains the current
        // campaign.
        highLevelSources.add("aura_int".toLowerCase());
        highLevelSources.add("digitalturbine_int".toLowerCase());
        highLevelSources.add("lenovotabpai4p_int".toLowerCase());
        highLevelSources.add("Facebook Ads".toLowerCase());
        highLevelSources.add("tiktokglobal_int".toLowerCase());
        highLevelSources.add("xiaomipai_int".toLowerCase());
        highLevelSources.add("oppopaipreinstall_int".toLowerCase());
        highLevelSources.add("vivootapreload_int".toLowerCase());

        middleLevelSources.add("metaweb_int".toLowerCase());
        middleLevelSources.add("snapchat_int".toLowerCase());
        middleLevelSources.add("restricted".toLowerCase());
        middleLevelSources.add("unityads_int".toLowerCase());
        middleLevelSources.add("googleadwords_int".toLowerCase());
        middleLevelSources.add("mintegral_int".toLowerCase());
        middleLevelSources.add("appgrowth_int".toLowerCase());
        middleLevelSources.add("applovin_int".toLowerCase());
        middleLevelSources.add("liftoff_int".toLowerCase());
        middleLevelSources.add("organic".toLowerCase());
        middleLevelSources.add("ironsource_int".toLowerCase());
        middleLevelSources.add("oppoglobal_int".toLowerCase());
        middleLevelSources.add("oppo_int".toLowerCase());
        middleLevelSources.add("xiaomiglobal_int".toLowerCase());
        middleLevelSources.add("xiaomipreload_int".toLowerCase());
        middleLevelSources.add("vivopreload_int".toLowerCase());
    }

    /**
     * Package-level access to the install-age bucket, so the anonymous providers below use the
     * same boundaries as getAdUnitFloorPrice.
     */
    static String getInstallHourKey() {
        return buildInstallHourKey();
    }

    /**
     * Resolves the attribution level and converts the raw show count to a 1-based display count.
     * It then asks BusinessCorridorHelper for the factor for that level and count, passing
     * fallbackFactor along. If anything in the lookups throws, the exception is reported and
     * fallbackFactor is returned instead.
     */
    private static double computeFloorFactor(String adUnitId, int showCount, double fallbackFactor) {
        double factor = 0.0d;
        try {
            // Lazy load: the stored value is read only while the cached field is empty, so later
            // calls reuse the cached string.
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // A local copy lets an "Organic" af_status stand in for the source without being
            // written back into mediaSource.
            String mediaSourceTemp = mediaSource;
            if (StringUtils.isEmpty(mediaSourceTemp)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an "Organic" status in any case is used. Any other status leaves the source
                // empty and the level at "low".
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSourceTemp = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            // Level rules in order: an empty source gives "low"; a source in middleLevelSources
            // gives "middle", else one in highLevelSources gives "high"; a whitelist for the
            // source that contains the campaign then sets "very_high". Example: no media source
            // plus af_status "Organic" becomes "organic", which resolves to "middle".
            String adUnitLevel = "low";
            if (StringUtils.isNotEmpty(mediaSourceTemp)) {
                mediaSourceTemp = mediaSourceTemp.toLowerCase();
                if (middleLevelSources.contains(mediaSourceTemp)) {
                    adUnitLevel = "middle";
                } else if (highLevelSources.contains(mediaSourceTemp)) {
                    adUnitLevel = "high";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    // Lowercases the shared field itself so it compares equal to the lowercased
                    // whitelist entries.
                    campaign = campaign.toLowerCase();
                    if (campaignWhitelists.containsKey(mediaSourceTemp)) {
                        List list = (List) campaignWhitelists.get(mediaSourceTemp);
                        if (list != null && list.contains(campaign)) {
                            adUnitLevel = "very_high";
                        }
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId)
                        .append(",mediaSource: ").append(mediaSourceTemp)
                        .append(",campaign:").append(campaign)
                        .append(",level : ").append(adUnitLevel)
                        .append(", showCount: ").append(showCount >= 0 ? (Object) Integer.valueOf(showCount + 1) : "100+");
            }
            // A negative show count maps to Integer.MAX_VALUE, shown as "100+" in the log text.
            // Otherwise the count becomes 1-based, so showCount 0 is display 1.
            int displayCount = showCount >= 0 ? showCount + 1 : Integer.MAX_VALUE;
            factor = BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(adUnitId, adUnitLevel, displayCount, fallbackFactor);
        } catch (Exception e) {
            // Any failure in the lookups is reported with fixed class and method labels, and
            // fallbackFactor becomes the result.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77028Helper", "getAdUnitFloorFactorFromDict");
            if (DebugFlags.verboseLogging) {
            }
            factor = fallbackFactor;
        }
        return factor;
    }

    /**
     * Returns an absolute floor price rather than a factor. It resolves the level as
     * computeFloorFactor does, buckets the install age with buildInstallHourKey, and looks up the
     * price for that level and bucket with fallbackPrice passed along. Any exception yields
     * fallbackPrice; callers here pass -1.0, and the apply methods skip their callback for a
     * negative floor.
     */
    public static double getAdUnitFloorPrice(String adUnitId, double fallbackPrice) {
        double floorPrice = 0.0d;
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String mediaSourceTemp = mediaSource;
            if (StringUtils.isEmpty(mediaSourceTemp)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    mediaSourceTemp = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }
            // Same level rules as in computeFloorFactor. Both copies must change together, or
            // factors and absolute floors will be chosen from different levels.
            String adUnitLevel = "low";
            if (StringUtils.isNotEmpty(mediaSourceTemp)) {
                mediaSourceTemp = mediaSourceTemp.toLowerCase();
                if (middleLevelSources.contains(mediaSourceTemp)) {
                    adUnitLevel = "middle";
                } else if (highLevelSources.contains(mediaSourceTemp)) {
                    adUnitLevel = "high";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (campaignWhitelists.containsKey(mediaSourceTemp)) {
                        List list = (List) campaignWhitelists.get(mediaSourceTemp);
                        if (list != null && list.contains(campaign)) {
                            adUnitLevel = "very_high";
                        }
                    }
                }
            }
            // The bucket is computed once here and used for both the corridor lookup and the log
            // text.
            String installHourKey = buildInstallHourKey();
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId)
                        .append(",mediaSource: ").append(mediaSourceTemp)
                        .append(",campaign:").append(campaign)
                        .append(",level : ").append(adUnitLevel)
                        .append(",installHourKey : ").append(installHourKey);
            }
            floorPrice = BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, adUnitLevel, installHourKey, fallbackPrice);
        } catch (Exception e) {
            // Failures are reported and replaced by fallbackPrice, so callers receive a number
            // instead of an exception.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77028Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77005 error:").append(e);
            }
            floorPrice = fallbackPrice;
        }
        return floorPrice;
    }

    /**
     * Maps hours since install to one of four keys, with inclusive upper bounds: 0-24 gives
     * "in_24h", 25-168 gives "24_168h", 169-744 gives "168_744h", and anything above 744 gives
     * "out_744h". A negative hour count also lands in "in_24h".
     */
    private static String buildInstallHourKey() {
        int installHours = VSPUtils.getInstance().getHoursSinceInstall();
        return installHours > 744 ? "out_744h" : installHours > 168 ? "168_744h" : installHours > 24 ? "24_168h" : "in_24h";
    }

    /**
     * The interstitial show count serves two roles. It picks the table default passed to the
     * corridor lookup, and it is sent as the lookup's count. The table value is returned outright
     * when the lookup throws.
     */
    public static double getFloorFactorByShowCount(String adUnitId) {
        int showCount = CommonConfig.getInterShowCount();
        return computeFloorFactor(adUnitId, showCount, factorForShowCount(showCount));
    }

    /**
     * Default factors by 1-based count: 1-10 gives 3.0, 11-20 gives 2.8, 21-40 gives 2.4, 41-60
     * gives 2.0, and anything else gives 1.8. A negative showCount becomes Integer.MAX_VALUE and
     * gets 1.8, and showCount Integer.MAX_VALUE wraps negative and also gets 1.8. Example:
     * showCount 45 becomes 46 and gets 2.0.
     */
    private static double factorForShowCount(int showCount) {
        int count = showCount >= 0 ? showCount + 1 : Integer.MAX_VALUE;
        if (1 <= count && count <= 10) {
            return 3.0d;
        }
        if (11 <= count && count <= 20) {
            return 2.8d;
        }
        if (21 <= count && count <= 40) {
            return 2.4d;
        }
        // Reached only for counts outside 1-40, so this catches everything except 41-60, which
        // falls through to 2.0.
        if (41 > count || count > 60) {
            return 1.8d;
        }
        return 2.0d;
    }

    /**
     * Returns a new stateless calculator on each call. Every calculatePrice call re-reads the last
     * interstitial eCPM, the threshold switch and the install bucket.
     */
    public static FloorPriceCalculator2 getInterstitialFloorProvider() {
        return new FloorPriceCalculator2() {
            @Override
            public double calculatePrice(String adShowId, String adUnitId) {
                double floorPrice;
                // Last interstitial show eCPM from VSPUtils, keyed by the threshold value
                // converted to a string. A result at or below zero means there is no usable recent
                // eCPM.
                double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (lastEcpm <= 0.0d) {
                    // With no positive recent eCPM, the floor is an absolute price, or -1.0 if
                    // that lookup throws.
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1.0);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnitId: ").append(adUnitId);
                        sb.append(", lastEcpm: ").append(lastEcpm);
                        sb.append(", floorPrice: ").append(floorPrice);
                    }
                } else {
                    boolean isInterstitialThresholdOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
                    String installHourKey = getInstallHourKey();
                    // With the threshold switch off, the threshold is 0.0, so every positive
                    // lastEcpm takes the show-count factor.
                    double interEcpmThresholdByKey = isInterstitialThresholdOpen ? EcpmThresholdHelper.getInterEcpmThresholdByKey(installHourKey, 0.0) : 0.0;
                    // At or above the threshold, the factor comes from getFloorFactorByShowCount;
                    // below it, from ExtraCorridorHelper.getFloorFactor2. Example: lastEcpm 2.0
                    // with a factor of 3.0 gives a floor of 6.0.
                    floorPrice = (lastEcpm >= interEcpmThresholdByKey ? getFloorFactorByShowCount(adUnitId) : ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0)) * lastEcpm;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnitId: ").append(adUnitId);
                        sb.append(", lastEcpm: ").append(lastEcpm);
                        sb.append(",isThresholdSwitchOpen: ").append(isInterstitialThresholdOpen);
                        sb.append(",installTimeHourKey:").append(installHourKey);
                        sb.append(", ecpmThreshold : ").append(interEcpmThresholdByKey);
                        sb.append(",floorPrice: ").append(floorPrice);
                    }
                }
                return floorPrice;
            }
        };
    }

    /**
     * Reward counterpart of getFloorFactorByShowCount. The count comes from
     * CommonConfig.getRewardShowCount and goes through the same corridor lookup.
     */
    public static double getFloorFactorByDayCount(String adUnitId) {
        int dayCount = CommonConfig.getRewardShowCount();
        return computeFloorFactor(adUnitId, dayCount, factorForDayCount(dayCount));
    }

    /**
     * Same table as factorForShowCount (3.0, 2.8, 2.4, 2.0, else 1.8 for counts 1-10, 11-20,
     * 21-40, 41-60). The two are separate copies, so changing one does not change the other.
     */
    private static double factorForDayCount(int dayCount) {
        int count = dayCount >= 0 ? dayCount + 1 : Integer.MAX_VALUE;
        if (1 <= count && count <= 10) {
            return 3.0d;
        }
        if (11 <= count && count <= 20) {
            return 2.8d;
        }
        if (21 <= count && count <= 40) {
            return 2.4d;
        }
        if (41 > count || count > 60) {
            return 1.8d;
        }
        return 2.0d;
    }

    /**
     * Reward counterpart of getInterstitialFloorProvider. It reads the reward last-show eCPM and
     * reward threshold, and uses getFloorFactorByDayCount at or above the threshold.
     */
    public static FloorPriceCalculator2 getRewardFloorProvider() {
        return new FloorPriceCalculator2() {
            @Override
            public double calculatePrice(String adShowId, String adUnitId) {
                double floorPrice;
                double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (lastEcpm <= 0.0d) {
                    floorPrice = getAdUnitFloorPrice(adUnitId, -1.0);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnitId: ").append(adUnitId);
                        sb.append(", lastEcpm: ").append(lastEcpm);
                        sb.append(", floorPrice: ").append(floorPrice);
                    }
                } else {
                    boolean isRewardThresholdOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
                    String installHourKey = getInstallHourKey();
                    double rewardEcpmThresholdByKey = isRewardThresholdOpen ? EcpmThresholdHelper.getRewardEcpmThresholdByKey(installHourKey, 0.0) : 0.0;
                    // A lastEcpm exactly equal to the threshold counts as above it and takes the
                    // day-count factor.
                    floorPrice = (lastEcpm >= rewardEcpmThresholdByKey ? getFloorFactorByDayCount(adUnitId) : ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0)) * lastEcpm;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnitId: ").append(adUnitId);
                        sb.append(", lastEcpm: ").append(lastEcpm);
                        sb.append(",isThresholdSwitchOpen: ").append(isRewardThresholdOpen);
                        sb.append(",installTimeHourKey:").append(installHourKey);
                        sb.append(", ecpmThreshold : ").append(rewardEcpmThresholdByKey);
                        sb.append(",floorPrice: ").append(floorPrice);
                    }
                }
                return floorPrice;
            }
        };
    }

    /**
     * Computes the interstitial floor like the provider above, with different factor sources. At
     * or above the threshold the factor comes from ExtraCorridorHelper.getFloorFactor with
     * dynamicFactor; below it, from getFloorFactor2 with fallbackFactor. The result goes to the
     * callback instead of being returned.
     */
    public static void applyInterstitialFloor(String placement, String adUnitId, double dynamicFactor, double fallbackFactor, FloorPriceCallback callback) {
        double floorPrice;
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastEcpm <= 0.0d) {
            floorPrice = getAdUnitFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(", floorPrice: ").append(floorPrice);
            }
        } else {
            boolean isInterstitialThresholdOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
            // Calls buildInstallHourKey directly, which gives the same bucket as
            // getInstallHourKey.
            String installHourKey = buildInstallHourKey();
            double interEcpmThresholdByKey = isInterstitialThresholdOpen ? EcpmThresholdHelper.getInterEcpmThresholdByKey(installHourKey, 0.0) : 0.0;
            // Example: lastEcpm 1.2 at or above the threshold with a factor of 2.5 gives a floor
            // of 3.0.
            double resolvedFactor = lastEcpm >= interEcpmThresholdByKey ? ExtraCorridorHelper.getFloorFactor(adUnitId, dynamicFactor) : ExtraCorridorHelper.getFloorFactor2(adUnitId, fallbackFactor);
            floorPrice = resolvedFactor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(",isThresholdSwitchOpen: ").append(isInterstitialThresholdOpen);
                sb.append(",installTimeHourKey:").append(installHourKey);
                sb.append(", ecpmThreshold : ").append(interEcpmThresholdByKey);
                sb.append(",floorPrice: ").append(floorPrice);
            }
        }
        // A positive floor is set with 0.0 as the first argument, and exactly 0.0 clears the
        // floor. A negative value such as the -1.0 fallback, or NaN, leaves the callback uncalled,
        // and a null callback means nothing is reported.
        if (callback != null) {
            if (floorPrice > 0.0d) {
                callback.onPriceSet(0.0d, floorPrice);
            } else if (floorPrice == 0.0d) {
                callback.onPriceCleared();
            }
        }
    }

    /**
     * Reward counterpart of applyInterstitialFloor. It uses the reward last-show eCPM, the reward
     * threshold switch and the reward threshold for the install bucket, with the same callback
     * rules.
     */
    public static void applyRewardFloor(String placement, String adUnitId, double dynamicFactor, double fallbackFactor, FloorPriceCallback callback) {
        double floorPrice;
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastEcpm <= 0.0d) {
            floorPrice = getAdUnitFloorPrice(adUnitId, -1.0);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(", floorPrice: ").append(floorPrice);
            }
        } else {
            boolean isRewardThresholdOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
            String installHourKey = buildInstallHourKey();
            double rewardEcpmThresholdByKey = isRewardThresholdOpen ? EcpmThresholdHelper.getRewardEcpmThresholdByKey(installHourKey, 0.0) : 0.0;
            // A lastEcpm equal to the threshold takes the getFloorFactor path with dynamicFactor.
            double resolvedFactor = lastEcpm >= rewardEcpmThresholdByKey ? ExtraCorridorHelper.getFloorFactor(adUnitId, dynamicFactor) : ExtraCorridorHelper.getFloorFactor2(adUnitId, fallbackFactor);
            floorPrice = resolvedFactor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(", lastEcpm: ").append(lastEcpm);
                sb.append(",isThresholdSwitchOpen: ").append(isRewardThresholdOpen);
                sb.append(",installTimeHourKey:").append(installHourKey);
                sb.append(", ecpmThreshold : ").append(rewardEcpmThresholdByKey);
                sb.append(",floorPrice: ").append(floorPrice);
            }
        }
        // Same reporting rules as the interstitial version: positive sets, exactly zero clears,
        // and negative or NaN reports nothing.
        if (callback != null) {
            if (floorPrice > 0.0d) {
                callback.onPriceSet(0.0d, floorPrice);
            } else if (floorPrice == 0.0d) {
                callback.onPriceCleared();
            }
        }
    }
}
