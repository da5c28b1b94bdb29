/*
 * Sorts the user into a traffic level from the attribution source and campaign, then looks up
 * corridor values from BusinessCorridorHelper. The levels are low, middle, high, and very_high
 * when the campaign is listed for its source. Floor prices use the level plus an install-hour
 * bucket, and floor factors use the level plus a show count. Source, af_status and campaign are
 * cached in static fields on first non-empty read and shared by the three public lookups. Each
 * lookup reports exceptions and returns its fallback instead of throwing.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.collect.NonNullListBuilder;

public abstract class DefaultFloorPriceLoader {
    /**
     * Cached "media_source" value, re-read from VSPUtils while empty.
     */
    public static String mediaSource;
    /**
     * Cached "af_status" value, consulted only while mediaSource is empty and used only when it
     * equals "Organic", ignoring case.
     */
    public static String afStatus;
    /**
     * Cached "campaign" value. After the first level check with a known source it is stored
     * lower-cased, so later comparisons against adFloorDict match.
     */
    public static String campaign;

    /**
     * Maps a lower-cased source name to its lower-cased campaign names. A source-and-campaign
     * match lifts the level to "very_high", whatever list the source is in. ConcurrentHashMap
     * rejects null keys and values.
     */
    public static Map<String, List<String>> adFloorDict = new ConcurrentHashMap<>();
    public static List<String> highSources = new ArrayList<>();
    public static List<String> middleSources = new ArrayList<>();

    static {
        // Keys and campaign names are lower-cased at insert because lookups compare against the
        // lower-cased source and campaign.
        adFloorDict.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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

        adFloorDict.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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

        adFloorDict.put("googleadwords_int".toLowerCase(), VarargsListHelper.listOf(
                "KR-3.0-XH-Tachi-0916".toLowerCase(),
                "KR-036-PUR-XH-250627-HK".toLowerCase(),
                "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()
        ));

        adFloorDict.put("Facebook Ads".toLowerCase(), ArgsToList.toList(
                "FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()
        ));

        adFloorDict.put("applovin_int".toLowerCase(), ListHelper.toList(
                "Juggle-WW-BC-ROAS0".toLowerCase()
        ));

        adFloorDict.put("mintegral_int".toLowerCase(), ListUtils.toList(
                "JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()
        ));

        adFloorDict.put("unityads_int".toLowerCase(), ObjectListWrapper.wrapInList(
                "US-LYQ-ROAS7-试玩视频-0927".toLowerCase()
        ));

        // Sources that give "high" unless a campaign match lifts them to "very_high". Entries must
        // be lower-case to match.
        highSources.add("aura_int".toLowerCase());
        highSources.add("digitalturbine_int".toLowerCase());
        highSources.add("lenovotabpai4p_int".toLowerCase());
        highSources.add("Facebook Ads".toLowerCase());
        highSources.add("tiktokglobal_int".toLowerCase());
        highSources.add("xiaomipai_int".toLowerCase());
        highSources.add("oppopaipreinstall_int".toLowerCase());
        highSources.add("vivootapreload_int".toLowerCase());

        // Sources that give "middle". The "organic" entry is what an "Organic" af_status matches
        // once lower-cased.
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
     * Level lookup plus hour bucket, passed to the corridor table with defValue as fallback.
     * defValue is also returned when any step throws.
     */
    public static double getAdUnitFloorPrice(String adUnitId, double defValue) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String tempMeda = mediaSource;
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    tempMeda = afStatus;
                }
            }
            // The campaign is read even when no source is known, but it only affects the level
            // when tempMeda is non-empty.
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String level = "low";
            if (StringUtils.isNotEmpty(tempMeda)) {
                String strMeda = tempMeda.toLowerCase();
                // Middle is tried before high, so a source added to both lists would get "middle".
                // The lists currently share no entry.
                if (middleSources.contains(strMeda)) {
                    level = "middle";
                } else if (highSources.contains(strMeda)) {
                    level = "high";
                }
                // The campaign check runs last and overrides the list result. Example: a source
                // that is a key of adFloorDict, with a campaign from its list, gives "very_high"
                // even though the source alone gives "middle" or "high".
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (adFloorDict.containsKey(strMeda)) {
                        List<String> campaigns = adFloorDict.get(strMeda);
                        // Guards against a null list under the key before calling contains.
                        if (campaigns != null && campaigns.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }

            int installTimeHour = VSPUtils.getInstance().getCountB();
            String installTimeHourKey;
            // Strict bounds: 744 hours gives "168_744h", 25 gives "24_168h", and 24 or less gives
            // "in_24h".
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
                        .append(",campaign:").append(campaign).append(",level : ").append(level)
                        .append(",install hour: ").append(installTimeHour)
                        .append(",installHourKey : ").append(installTimeHourKey);
            }
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installTimeHourKey, defValue);
        } catch (Exception e) {
            // On any exception the caller gets defValue, the same fallback the corridor lookup was
            // given.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77006Helper", "getAdUnitFloorPriceFromDict");
            return defValue;
        }
    }

    /**
     * Uses the same level rules as getAdUnitFloorPrice but no hour bucket. The corridor factor is
     * keyed by a one-based show count, and the local band table is the fallback.
     */
    public static double getInterAdUnitFloorFactor(String adUnitId, int showCount) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String tempMeda = mediaSource;
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    tempMeda = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String level = "low";
            if (StringUtils.isNotEmpty(tempMeda)) {
                String strMeda = tempMeda.toLowerCase();
                if (middleSources.contains(strMeda)) {
                    level = "middle";
                } else if (highSources.contains(strMeda)) {
                    level = "high";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (adFloorDict.containsKey(strMeda)) {
                        List<String> campaigns = adFloorDict.get(strMeda);
                        if (campaigns != null && campaigns.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }
            if (DebugFlags.isDebug) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(tempMeda)
                        .append(",campaign:").append(campaign).append(",level : ").append(level)
                        .append(", showCount: ").append(showCount >= 0 ? String.valueOf(showCount + 1) : "100+");
            }
            // A zero-based showCount becomes showCount + 1. Any negative count maps to
            // Integer.MAX_VALUE, which the debug text labels "100+". A showCount of
            // Integer.MAX_VALUE wraps to Integer.MIN_VALUE when 1 is added.
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(adUnitId, level, showCount >= 0 ? (showCount+1) : Integer.MAX_VALUE, interShowCountFactor(showCount));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77006Helper", "getInterAdUnitFloorFactorFromDict");
            // The band factor is returned when the lookup throws, so the caller always gets a
            // positive factor.
            return interShowCountFactor(showCount);
        }
    }

    /**
     * Band table for the one-based count: 1–10 gives 3.00, 11–20 gives 2.80, 21–40 gives 2.40,
     * 41–60 gives 2.00, and anything else gives 1.80. Example: showCount 14 becomes 15, giving
     * 2.80. A negative showCount maps to Integer.MAX_VALUE, giving 1.80.
     */
    private static double interShowCountFactor(int showCount) {
        double factor;
        // Integer.MAX_VALUE as input wraps to Integer.MIN_VALUE here, which also lands in the 1.80
        // band.
        int tempCount = showCount >= 0 ? (showCount+1) : Integer.MAX_VALUE;
        if (tempCount >= 1 && tempCount <= 10) {
            factor = 3.00;
        } else if (tempCount >= 11 && tempCount <= 20) {
            factor = 2.80;
        } else if (tempCount >= 21 && tempCount <= 40) {
            factor = 2.40;
        } else if (tempCount >= 41 && tempCount <= 60) {
            factor = 2.00;
        } else {
            factor = 1.80;
        }
        return factor;
    }

    /**
     * Same level rules and show-count mapping as getInterAdUnitFloorFactor, but with the reward
     * corridor lookup and the reward band table as fallback.
     */
    public static double getRewardAdUnitFloorFactor(String adUnitId, int showCount) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String tempMeda = mediaSource;
            if (StringUtils.isEmpty(mediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    tempMeda = afStatus;
                }
            }
            if (StringUtils.isEmpty(campaign)) {
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign", "");
            }

            String level = "low";
            if (StringUtils.isNotEmpty(tempMeda)) {
                String strMeda = tempMeda.toLowerCase();
                if (middleSources.contains(strMeda)) {
                    level = "middle";
                } else if (highSources.contains(strMeda)) {
                    level = "high";
                }
                if (StringUtils.isNotEmpty(campaign)) {
                    campaign = campaign.toLowerCase();
                    if (adFloorDict.containsKey(strMeda)) {
                        List<String> campaigns = adFloorDict.get(strMeda);
                        if (campaigns != null && campaigns.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }
            if (DebugFlags.isDebug) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(tempMeda)
                        .append(",campaign:").append(campaign).append(",level : ").append(level)
                        .append(", showCount: ").append(showCount >= 0 ? String.valueOf(showCount + 1) : "100+");
            }
            // rewardShowCountFactor is passed as the default and is also returned from the catch
            // block.
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndShowCount(adUnitId, level, showCount >= 0 ? (showCount+1) : Integer.MAX_VALUE, rewardShowCountFactor(showCount));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77006Helper", "getRewardAdUnitFloorFactorFromDict");
            return rewardShowCountFactor(showCount);
        }
    }

    /**
     * Same bands and values as interShowCountFactor today. Editing one table does not change the
     * other.
     */
    private static double rewardShowCountFactor(int showCount) {
        double factor;
        int tempCount = showCount >= 0 ? (showCount+1) : Integer.MAX_VALUE;
        if (tempCount >= 1 && tempCount <= 10) {
            factor = 3.00;
        } else if (tempCount >= 11 && tempCount <= 20) {
            factor = 2.80;
        } else if (tempCount >= 21 && tempCount <= 40) {
            factor = 2.40;
        } else if (tempCount >= 41 && tempCount <= 60) {
            factor = 2.00;
        } else {
            factor = 1.80;
        }
        return factor;
    }
}
