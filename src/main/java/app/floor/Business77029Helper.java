/*
 * Chooses an ad floor price from stored install attribution and from recent shown eCPM.
 * getAdUnitFloorPrice reads media source, install status and campaign from VSPUtils into static
 * caches and grades the source as "low", "middle", "high" or "very_high" using the lists and
 * dictionary filled in the static block. It then asks BusinessCorridorHelper for the floor that
 * matches that level and the install-age bucket from getInstallHourKey. The interstitial and
 * reward methods scale the last shown eCPM by a configured factor and fall back to
 * getAdUnitFloorPrice when there is no recent eCPM. applyPriceFactor picks a retry factor by
 * priority level.
 */
package app.floor;

import android.text.TextUtils;

import app.collect.NonNullListBuilder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import app.extra.ExtraEcpmThresholdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Business77029Helper {

    //字典
    public static Map<String, List<String>> floorPriceDict= new ConcurrentHashMap<String, List<String>>();
    //高价量媒体
    public static List<String> highLevelSources = new ArrayList<>();
    //中价量媒体
    public static List<String> middleLevelSources = new ArrayList<>();

    /**
     * These caches are read from VSPUtils on first use and re-read only while still empty. Once
     * set, each keeps its value for the rest of the process; campaign is also overwritten with its
     * lowercased form.
     */
    public static String mediaSource;
    public static String af_status;
    public static String campaign;

    static {
        floorPriceDict.put("digitalturbine_int".toLowerCase(),
                NonNullListBuilder.fromArray(new String[]{"DT-BlockBlast-US-S25-CPP-250116".toLowerCase(),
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
                "DT-BlockBlast-CL-Dynamic-CPI-241025".toLowerCase()}));
        floorPriceDict.put("aura_int".toLowerCase(),
                NonNullListBuilder.fromArray(new String[]{"AURA-BlockBlast-US-S25-Silent-CPP-250121".toLowerCase(),
                "AURA-BlockBlast-US-ATT-OS15-Silent-CPP-250326".toLowerCase(),
                "Aura-BlockBlast-US-DISH-CPI-240827".toLowerCase(),
                "AURA-BlockBlast-US-OS14-Metro-Silent-CPP-250415".toLowerCase(),
                "AURA-BlockBlast-US-ATT-OS14-Silent-CPP-250326".toLowerCase(),
                "AURA-BlockBlast-US-OS14-Magenta-Silent-CPP-250415".toLowerCase(),
                "AURA-BlockBlast-US-Dish-Silent-CPP-240529".toLowerCase(),
                "AURA-BlockBlast-US-Tmobile-Silent-OS15-CPP-250402".toLowerCase(),
                "AURA-BlockBlast-US-ATT-Silent-CPP-240529".toLowerCase(), "AURA-BlockBlast-CA-CPI-240925".toLowerCase(),
                "AURA-BlockBlast-AU-OOBE-CPI-241105".toLowerCase(), "AURA-BlockBlast-DE-CPI-240912".toLowerCase()}));
        floorPriceDict.put("googleadwords_int".toLowerCase(),
                SevenObjectLists.listOf("KR-3.0-XH-Tachi-0916".toLowerCase(), "KR-036-PUR-XH-250627-HK".toLowerCase(),
                "WW\u5168-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                "CA-BC-3.0-LH13-Total-0127-Day07-20%-\u53cc\u70b9\u4f4d-\u6df7\u5408\u53d8\u73b0".toLowerCase(),
                "ASIA-3.0-taichi0013-004-XH-250227-\u7eaf\u8bd5\u73a9".toLowerCase(),
                "\u4e1c\u4e9a-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "\u4e1c\u5357\u4e9a-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()));
        floorPriceDict.put("Facebook Ads".toLowerCase(), SingleObjectLists.listOf("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        floorPriceDict.put("applovin_int".toLowerCase(), SingleObjectLists.listOf("Juggle-WW-BC-ROAS0".toLowerCase()));
        floorPriceDict.put("mintegral_int".toLowerCase(), SingleObjectLists.listOf("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        floorPriceDict.put("unityads_int".toLowerCase(), SingleObjectLists.listOf("US-LYQ-ROAS7-\u8bd5\u73a9\u89c6\u9891-0927".toLowerCase()));

        //高价量媒体
        highLevelSources.add("aura_int".toLowerCase());
        highLevelSources.add("digitalturbine_int".toLowerCase());
        highLevelSources.add("lenovotabpai4p_int".toLowerCase());
        highLevelSources.add("Facebook Ads".toLowerCase());
        highLevelSources.add("tiktokglobal_int".toLowerCase());
        highLevelSources.add("xiaomipai_int".toLowerCase());
        highLevelSources.add("oppopaipreinstall_int".toLowerCase());
        highLevelSources.add("vivootapreload_int".toLowerCase());

        //中价量媒体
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
     *  根据媒体源和campaign获取广告单元的地板价
     * @param adUnitID 广告单元id
     * @param defaultFloorPrice 默认地板价
     * @return 地板价
     */
    public static double getAdUnitFloorPrice(String adUnitID, double defaultFloorPrice){
        try {
            // The stored media source is fetched only while the cache is empty. An empty result
            // leaves the cache empty, so the next call asks VSPUtils again.
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // Grading works on this per-call copy, so substituting the install status below never
            // overwrites the cached media source.
            String tempMediaSource = mediaSource;
            if (StringUtils.isEmpty(tempMediaSource)) {
                if (StringUtils.isEmpty(af_status)) {
                    af_status = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an "Organic" status, in any case, stands in for a missing source; after
                // lowercasing it matches "organic" in middleLevelSources. Any other status leaves
                // the source empty and the level "low".
                if (!TextUtils.isEmpty(af_status) && "Organic".equalsIgnoreCase(af_status)) {
                    tempMediaSource = af_status;
                }
            }

            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            // Level starts at "low" for an empty or unlisted source. A matching campaign then
            // overrides the middle or high grade. Example: a floorPriceDict key paired with a
            // campaign from its list, in any case, gives "very_high". The same key with another
            // campaign keeps the grade from the level lists.
            String level = "low";
            if (StringUtils.isNotEmpty(tempMediaSource)) {
                tempMediaSource = tempMediaSource.toLowerCase();
                if (middleLevelSources.contains(tempMediaSource)) {
                    level = "middle";
                }else if (highLevelSources.contains(tempMediaSource)) {
                    level = "high";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    // The cached campaign itself is lowercased here, so later calls also see the
                    // lowercase form.
                    campaign = campaign.toLowerCase();
                    if (floorPriceDict.containsKey(tempMediaSource)) {
                        List<String> campaigns = floorPriceDict.get(tempMediaSource);
                        if (campaigns != null && campaigns.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }
            // The install-age bucket is the second lookup key used alongside the level.
            String installTimeHourKey = getInstallHourKey();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitID).append(",mediaSource: ").append(tempMediaSource)
                        .append(",campaign:").append(campaign).append(",level : ").append(level)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }
            // defaultFloorPrice is passed on too, so the result when no corridor matches is
            // decided by BusinessCorridorHelper.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitID, level, installTimeHourKey, defaultFloorPrice);
        }catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77029Helper",
                    "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77005 error:").append(e);
            }
            return defaultFloorPrice;
        }
    }

    /**
     * Priority levels 2 to 5 each map to the matching ExtraCorridorHelper retry-attempt factor,
     * with basePriceFactor as its default. Any other level, including 0, 1 or above 5, returns
     * basePriceFactor untouched.
     */
    public static double applyPriceFactor(String adUnitId, int priorityLevel, double basePriceFactor) {
        if (priorityLevel == 2) {
            return ExtraCorridorHelper.getFloorFactorRetryAttempt2(adUnitId, basePriceFactor);
        } else if (priorityLevel == 3) {
            return ExtraCorridorHelper.getFloorFactorRetryAttempt3(adUnitId, basePriceFactor);
        } else if (priorityLevel == 4) {
            return ExtraCorridorHelper.getFloorFactorRetryAttempt4(adUnitId, basePriceFactor);
        } else if (priorityLevel == 5) {
            return ExtraCorridorHelper.getFloorFactorRetryAttempt5(adUnitId, basePriceFactor);
        }
        return basePriceFactor;
    }

    /**
     * Builds an interstitial floor from the last interstitial eCPM shown within a window set by
     * the VSPUtils threshold value.
     */
    public static double getInterEcpmFloorPrice(String itp, String advertId, double levelYFactor, double levelNFactor) {
        double floorPrice;
        // The threshold value is turned into a string and used as the window for looking up the
        // last shown eCPM.
        String windowMinutesString = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double lastEcpm = VSPUtils.getInterLastShowEcpmSince(windowMinutesString);
        // With no positive recent eCPM, the level and hour corridor is used instead. -1 is passed
        // as its default, so -1 comes back when getAdUnitFloorPrice hits an exception.
        if (lastEcpm <= 0) {
            // 获取广告单元地板价
            floorPrice = getAdUnitFloorPrice(advertId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(advertId).append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
            String installTimeHourKey = getInstallHourKey();
            // When the switch is off the threshold is 0, so any positive lastEcpm reaches it and
            // the levelYFactor path is taken.
            double ecpmThreshold = isThresholdSwitchOpen ?
                    EcpmThresholdHelper.getInterEcpmThresholdByKey(installTimeHourKey, 0) : 0;
            // 计算地板价
            double adjustedFactor = lastEcpm >= ecpmThreshold ?
                    ExtraCorridorHelper.getFloorFactor(advertId, levelYFactor) :
                    ExtraCorridorHelper.getFloorFactor2(advertId, levelNFactor);
            // Example: lastEcpm 2.0 against threshold 1.5 uses getFloorFactor with levelYFactor; a
            // factor of 0.8 gives 0.8 * 2.0 = 1.6. A lastEcpm of 1.0 would take getFloorFactor2
            // with levelNFactor instead. Equality counts as reaching the threshold.
            floorPrice = adjustedFactor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(advertId).append(", lastEcpm: ").append(lastEcpm)
                        .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                        .append(",installTimeHourKey:").append(installTimeHourKey)
                        .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
            }
        }
        return floorPrice;
    }

    /**
     * Buckets countB against 24, 168 (24*7) and 744 (24*31) using strict greater-than, so each
     * boundary falls into the lower bucket. For example, 24 gives "in_24h", 25 and 168 give
     * "24_168h", 744 gives "168_744h" and 745 gives "out_744h". Zero or negative values give
     * "in_24h".
     */
    public static String getInstallHourKey() {
        int countB = VSPUtils.getInstance().getCountB();
        final String installHourKey;
        if (countB > 24 * 31) {
            installHourKey = "out_744h";
        } else if (countB > 24 * 7) {
            installHourKey = "168_744h";
        } else if (countB > 24 * 1) {
            installHourKey = "24_168h";
        } else {
            installHourKey =  "in_24h";
        }
        return installHourKey;
    }

    /**
     * Reward counterpart of getInterEcpmFloorPrice: the same steps, but using the reward eCPM
     * history, the reward threshold switch and the reward threshold table.
     */
    public static double getRewardEcpmFloorPrice(String itp, String advertId, double levelYFactor, double levelNFactor) {
        double floorPrice;
        String windowMinutesString = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(windowMinutesString);
        // With no positive recent reward eCPM, the level and hour corridor is used, with -1 as its
        // default.
        if (lastEcpm <= 0) {
            // 获取广告单元地板价
            floorPrice = getAdUnitFloorPrice(advertId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(advertId).append(", lastEcpm: ").append(lastEcpm)
                        .append(", floorPrice: ").append(floorPrice);
            }
        } else {
            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
            String installTimeHourKey = getInstallHourKey();
            // A threshold of 0 when the switch is off means every positive lastEcpm takes the
            // levelYFactor path.
            double ecpmThreshold = isThresholdSwitchOpen ?
                    EcpmThresholdHelper.getRewardEcpmThresholdByKey(installTimeHourKey, 0) : 0;
            // 计算地板价
            double adjustedFactor = lastEcpm >= ecpmThreshold ?
                    ExtraCorridorHelper.getFloorFactor(advertId, levelYFactor) :
                    ExtraCorridorHelper.getFloorFactor2(advertId, levelNFactor);
            floorPrice = adjustedFactor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(advertId).append(", lastEcpm: ").append(lastEcpm)
                        .append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen)
                        .append(",installTimeHourKey:").append(installTimeHourKey)
                        .append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
            }
        }
        return floorPrice;
    }
}
