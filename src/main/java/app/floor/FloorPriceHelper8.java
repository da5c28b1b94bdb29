/*
 * Maps the install's attribution to a floor-price tier, then asks BusinessCorridorHelper for
 * either a floor price or a show-count floor factor for an ad unit. Each public method fills the
 * shared static mediaSource, afStatus and campaign from VSPUtils storage while they are empty. It
 * then ranks the lowercased media source as middle, high or low, and upgrades it to very_high when
 * the campaign is listed in floorPriceDict under that source. The price path adds an install-age
 * bucket from VSPUtils.getCountB(); the factor paths add a 1-based show count and a count-based
 * default factor. On an exception each method reports it and returns its own default.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import app.collect.NonNullListBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 media source 与 campaign 划分档位，查询地板价及地板价系数
 */

public abstract class FloorPriceHelper8 {
    /**
     * Keys are lowercase media source names and values are lists of lowercase campaign names; a
     * match on both lifts the tier to very_high. Lookups compare the lowercased source and
     * campaign, so an entry added with capital letters would not match.
     */
    public static Map<String, List<String>> floorPriceDict = new ConcurrentHashMap<>();
    /**
     * Media sources ranked high. They are checked only after middleSources, so a source listed in
     * both is treated as middle.
     */
    public static List<String> highSources = new ArrayList<>();
    /**
     * Media sources ranked middle. This includes organic, which is what an empty media source with
     * af_status Organic resolves to.
     */
    public static List<String> middleSources = new ArrayList<>();
    /**
     * Cached attribution media source, loaded from the media_source key while it is empty. The
     * three public methods share it, and it keeps its stored letter case; only local copies are
     * lowercased.
     */
    public static String mediaSource;
    /**
     * Cached af_status, read only when the media source is empty and used only to detect Organic
     * installs.
     */
    public static String afStatus;
    /**
     * Cached campaign, loaded from the campaign key while it is empty. A method that reaches the
     * campaign check overwrites it with its lowercased form.
     */
    public static String campaign;

    static {
        // A source may be missing from this map and still get a middle, high or low tier, but it
        // can then never reach very_high.
        floorPriceDict.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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

        floorPriceDict.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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

        floorPriceDict.put("googleadwords_int".toLowerCase(), ObjectListUtil.toObjectList(
                "KR-3.0-XH-Tachi-0916".toLowerCase(),
                "KR-036-PUR-XH-250627-HK".toLowerCase(),
                "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()
        ));


        // The key keeps its space after lowercasing and must equal the stored media_source
        // lowercased, space included.
        floorPriceDict.put("Facebook Ads".toLowerCase(), SingletonListUtils.singletonList(
                "FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()
        ));

        floorPriceDict.put("applovin_int".toLowerCase(), SingletonListUtil.toSingletonList(
                "Juggle-WW-BC-ROAS0".toLowerCase()
        ));

        floorPriceDict.put("mintegral_int".toLowerCase(), OneItemListFactoryB.toList(
                "JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()
        ));

        floorPriceDict.put("unityads_int".toLowerCase(), OneItemListFactoryE.toList(
                "US-LYQ-ROAS7-试玩视频-0927".toLowerCase()
        ));

        //高价渠道
        highSources.add("aura_int".toLowerCase());
        highSources.add("digitalturbine_int".toLowerCase());
        highSources.add("lenovotabpai4p_int".toLowerCase());
        highSources.add("Facebook Ads".toLowerCase());

        highSources.add("tiktokglobal_int".toLowerCase());

        highSources.add("xiaomipai_int".toLowerCase());
        highSources.add("oppopaipreinstall_int".toLowerCase());
        highSources.add("vivootapreload_int".toLowerCase());

        // A media source in neither list falls to low, whether or not it has a campaign list in
        // floorPriceDict.
        middleSources.add("metaweb_int".toLowerCase());
        middleSources.add("snapchat_int".toLowerCase());

        middleSources.add("restricted".toLowerCase());

        middleSources.add("unityads_int".toLowerCase());
        middleSources.add("googleadwords_int".toLowerCase());
        middleSources.add("mintegral_int".toLowerCase());
        middleSources.add("appgrowth_int".toLowerCase());
        middleSources.add("applovin_int".toLowerCase());

        middleSources.add("liftoff_int".toLowerCase());
        middleSources.add("organic".toLowerCase());

        middleSources.add("ironsource_int".toLowerCase());
        middleSources.add("oppoglobal_int".toLowerCase());
        middleSources.add("oppo_int".toLowerCase());
        middleSources.add("xiaomiglobal_int".toLowerCase());
        middleSources.add("xiaomipreload_int".toLowerCase());
        middleSources.add("vivopreload_int".toLowerCase());
    }


    /**
     * Returns the corridor floor price for adUnitId from the tier and install-age bucket.
     * defaultPrice is forwarded to the corridor lookup and is also the result when any step
     * throws.
     */
    public static double getAdUnitFloorPrice(String adUnitId, double defaultPrice) {
        try {
            //根据当前实际的 media source campaign 数据匹配出区间和系数
            if (StringUtils.isEmpty(mediaSource)) {
                // Read only while the cached value is empty, so a source stored later is picked up
                // on a later call; once non-empty it is not read again.
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // A local copy is used so the Organic fallback below never writes into the cached
            // mediaSource, which leaves room for a real source to be loaded later.
            String realMediaSource = mediaSource;
            if (StringUtils.isEmpty(realMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an af_status of Organic, in any case, replaces a missing source. Any other
                // status leaves it empty, which gives tier low.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    realMediaSource = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String dayLevel;
            String finalMediaSource = realMediaSource;
            // Example: applovin_int with campaign Juggle-WW-BC-ROAS0 is middle by list and then
            // very_high by campaign; applovin_int with any other campaign stays middle.
            if (StringUtils.isNotEmpty(realMediaSource)) {
                finalMediaSource = realMediaSource.toLowerCase();
                if (middleSources.contains(finalMediaSource)) {
                    dayLevel = "middle";
                } else if (highSources.contains(finalMediaSource)) {
                    dayLevel = "high";
                } else {
                    dayLevel = "low";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    // The lowercased campaign is written back to the shared field, so later calls
                    // and the log see it in lowercase.
                    campaign = campaign.toLowerCase();
                    if (floorPriceDict.containsKey(finalMediaSource)) {
                        List<String> campaignList = floorPriceDict.get(finalMediaSource);
                        // This is an exact, case-sensitive contains on strings that are already
                        // lowercase, so a campaign with extra spaces or a different suffix does
                        // not match.
                        if (campaignList != null && campaignList.contains(campaign)) {
                            dayLevel = "very_high";
                        }
                    }
                }
            } else {
                // Reached for an empty source whose af_status is missing or not Organic.
                dayLevel = "low";
            }
            // The thresholds are exclusive lower bounds. countB 24 gives in_24h, 25 gives 24_168h,
            // 168 stays 24_168h and 745 gives out_744h; zero or negative values give in_24h.
            int countB = VSPUtils.getInstance().getCountB();

            String installHour;
            if (countB > 744) {
                installHour = "out_744h";
            } else if (countB > 168) {
                installHour = "168_744h";
            } else if (countB > 24) {
                installHour = "24_168h";
            } else {
                installHour = "in_24h";
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(",mediaSource: ").append(finalMediaSource);
                sb.append(",campaign:").append(campaign);
                sb.append(",level : ").append(dayLevel);
                sb.append(",install hour: ").append(countB);
                sb.append(",installHourKey : ").append( installHour);
            }

            //业务走廊
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, dayLevel, installHour, defaultPrice);
        } catch (Exception e) {
            // Any exception, including one from the corridor lookup, is reported, and defaultPrice
            // is returned below.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78014Helper", "getAdUnitFloorPriceFromDict");
        }
        return defaultPrice;
    }

    /**
     * Returns the interstitial floor factor from the tier and the 1-based show count. The
     * count-based interstitial factor is passed as the corridor default and is also the fallback
     * on an exception.
     */
    public static double getInterAdUnitFloorFactor(String adUnitId, int statsShowCount) {
        try {
            //根据当前实际的 media source campaign 数据匹配出区间和系数
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // Resolves the source the same way as getAdUnitFloorPrice, and reads and fills the
            // same cached fields.
            String realMediaSource = mediaSource;
            if (StringUtils.isEmpty(realMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    realMediaSource = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String realDayLevel;
            String mediaSourceKey = realMediaSource;
            if (StringUtils.isNotEmpty(realMediaSource)) {
                mediaSourceKey = realMediaSource.toLowerCase();
                if (middleSources.contains(mediaSourceKey)) {
                    realDayLevel = "middle";
                } else if (highSources.contains(mediaSourceKey)) {
                    realDayLevel = "high";
                } else {
                    realDayLevel = "low";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (floorPriceDict.containsKey(mediaSourceKey)) {
                        List<String> campaignList = floorPriceDict.get(mediaSourceKey);
                        if (campaignList != null && campaignList.contains(campaign)) {
                            realDayLevel = "very_high";
                        }
                    }
                }
            } else {
                realDayLevel = "low";
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(",mediaSource: ").append(mediaSourceKey);
                sb.append(",campaign:").append(campaign);
                sb.append(",level : ").append(realDayLevel);
                // A negative statsShowCount is logged as 100+ but sent to the corridor as
                // Integer.MAX_VALUE.
                sb.append(", showCount: ").append(statsShowCount >= 0 ? statsShowCount + 1 : "100+");
            }
            // Computed before the corridor call so it can be passed as that call's default factor.
            double dynamicFactor = getInterFactorByCount(statsShowCount);
            //业务走廊
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(adUnitId, realDayLevel, statsShowCount >= 0 ? statsShowCount + 1 : Integer.MAX_VALUE, dynamicFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78014Helper", "getInterAdUnitFloorFactorFromDict");
        }
        // The fallback is the same count-based factor, so an exception yields the value the
        // corridor was given as default.
        return getInterFactorByCount(statsShowCount);
    }

    /**
     * Maps the 1-based show count to a default factor: 1–20 give 3.0, 21–40 give 2.5, 41–60 give
     * 2.0, and anything higher or a negative input gives 1.8. For example, statsShowCount 25
     * becomes 26 and gives 2.5.
     */
    private static double getInterFactorByCount(int statsShowCount) {
        // An input of Integer.MAX_VALUE overflows to a negative sum, which matches no range and
        // also gives 1.8.
        int actualShowCount = statsShowCount >= 0 ? statsShowCount + 1 : Integer.MAX_VALUE;
        if (actualShowCount >= 1 && actualShowCount <= 10) {
            return 3.0;
        } else if (actualShowCount >= 11 && actualShowCount <= 20) {
            return 3.0;
        } else if (actualShowCount >= 21 && actualShowCount <= 40) {
            return 2.5;
        } else if (actualShowCount >= 41 && actualShowCount <= 60) {
            return 2.0;
        } else {
            return 1.8;
        }
    }

    /**
     * Rewarded counterpart of getInterAdUnitFloorFactor with the same tiering and cached fields.
     * It differs only in its count-based default function and its report label.
     */
    public static double getRewardAdUnitFloorFactor(String adUnitId, int statsShowCount) {
        try {
            //根据当前实际的 media source campaign 数据匹配出区间和系数
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String realMediaSource = mediaSource;
            if (StringUtils.isEmpty(realMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    realMediaSource = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String realDayLevel;
            String mediaSourceKey = realMediaSource;
            if (StringUtils.isNotEmpty(realMediaSource)) {
                mediaSourceKey = realMediaSource.toLowerCase();
                if (middleSources.contains(mediaSourceKey)) {
                    realDayLevel = "middle";
                } else if (highSources.contains(mediaSourceKey)) {
                    realDayLevel = "high";
                } else {
                    realDayLevel = "low";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (floorPriceDict.containsKey(mediaSourceKey)) {
                        List<String> campaignList = floorPriceDict.get(mediaSourceKey);
                        if (campaignList != null && campaignList.contains(campaign)) {
                            realDayLevel = "very_high";
                        }
                    }
                }
            } else {
                realDayLevel = "low";
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("adUnitId: ").append(adUnitId);
                sb.append(",mediaSource: ").append(mediaSourceKey);
                sb.append(",campaign:").append(campaign);
                sb.append(",level : ").append(realDayLevel);
                sb.append(", showCount: ").append(statsShowCount >= 0 ? statsShowCount + 1 : "100+");
            }
            double dynamicFactor = getRewardFactorByCount(statsShowCount);

            // Uses the same show-count rule as the interstitial path: count plus one, or
            // Integer.MAX_VALUE for a negative count.
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(adUnitId, realDayLevel, statsShowCount >= 0 ? statsShowCount + 1 : Integer.MAX_VALUE, dynamicFactor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business78014Helper", "getRewardAdUnitFloorFactorFromDict");
        }

        // On an exception this returns the same value the corridor was given as default.
        return getRewardFactorByCount(statsShowCount);
    }

    /**
     * Returns the same values as getInterFactorByCount for every input, but the two are separate,
     * so changing one does not change the other.
     */
    private static double getRewardFactorByCount(int statsShowCount) {
        int actualShowCount = statsShowCount >= 0 ? statsShowCount + 1 : Integer.MAX_VALUE;
        if (actualShowCount >= 1 && actualShowCount <= 10) {

            return 3.0;
        } else if (actualShowCount >= 11 && actualShowCount <= 20) {

            return 3.0;
        } else if (actualShowCount >= 21 && actualShowCount <= 40) {

            return 2.5;
        } else if (actualShowCount >= 41 && actualShowCount <= 60) {

            return 2.0;
        } else {

            return 1.8;
        }
    }

}
