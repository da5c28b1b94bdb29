/*
 * Chooses a floor price for an ad unit by sorting the user's install attribution into a level and
 * the hours since install into a bucket, then asking BusinessCorridorHelper for the floor of that
 * pair. The media source, attribution status and campaign are read from preferences the first time
 * they are empty, and are kept in static fields after that. The static tables hold the media
 * sources that raise the level, and the campaigns that raise it further. Every key and entry is
 * lower-cased when loaded, so lookups compare against lower-cased input. On any exception the
 * caller's floor price is returned unchanged.
 */
package app.floor;

import android.text.TextUtils;

import app.collect.NonNullListBuilder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringChecks;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdUnitFloorDict {

    /**
     * Maps a lower-cased media source to the lower-cased campaign names that lift that source to
     * "very_high". Values are read back only through List.contains.
     */
    public static Map adUnitFloorMap = new ConcurrentHashMap<>();

    /**
     * Media sources that give level "high". This list is checked after middleLevelSources, so a
     * source found in both lists would get "middle".
     */
    public static List highLevelSources = new ArrayList<>();
    public static List middleLevelSources = new ArrayList<>();

    static {
        // The keys and entries go through toLowerCase because getAdUnitFloorPrice lower-cases the
        // media source and the campaign before it looks them up.
        adUnitFloorMap.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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
                "DT-BlockBlast-CL-Dynamic-CPI-241025".toLowerCase(),
        }));
        adUnitFloorMap.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{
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
                "AURA-BlockBlast-DE-CPI-240912".toLowerCase(),
        }));
        adUnitFloorMap.put("googleadwords_int".toLowerCase(), VarargsListUtil.toList(
                "KR-3.0-XH-Tachi-0916".toLowerCase(),
                "KR-036-PUR-XH-250627-HK".toLowerCase(),
                "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
                "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()));
        // Sources with a single listed campaign. Here the key contains a space and capitals, and
        // lower-casing keeps it matchable.
        adUnitFloorMap.put("Facebook Ads".toLowerCase(), SingletonListHelper.toSingletonList("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        adUnitFloorMap.put("applovin_int".toLowerCase(), OneItemListFactory.toList("Juggle-WW-BC-ROAS0".toLowerCase()));
        adUnitFloorMap.put("mintegral_int".toLowerCase(), OneItemListFactoryC.toList("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        adUnitFloorMap.put("unityads_int".toLowerCase(), SingletonListUtil2.wrapAsList("US-LYQ-ROAS7-试玩视频-0927".toLowerCase()));

        highLevelSources.add("aura_int".toLowerCase());
        highLevelSources.add("digitalturbine_int".toLowerCase());
        highLevelSources.add("lenovotabpai4p_int".toLowerCase());
        highLevelSources.add("Facebook Ads".toLowerCase());
        highLevelSources.add("tiktokglobal_int".toLowerCase());
        highLevelSources.add("xiaomipai_int".toLowerCase());
        highLevelSources.add("oppopaipreinstall_int".toLowerCase());
        highLevelSources.add("vivootapreload_int".toLowerCase());

        // Contains "organic", which is the level an "Organic" attribution status falls into when
        // no media source is stored.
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
     * These are caches filled from preferences only while they are empty. Once set they are not
     * re-read, so a later change to the stored preference is not seen by this class.
     */
    public static String mediaSource;
    public static String afStatus;
    public static String campaign;
    /**
     * Returns the corridor floor for the level and install-hour bucket worked out below.
     * floorPrice is passed on to the corridor helper, and it is also the value returned if
     * anything throws.
     */
    public static double getAdUnitFloorPrice(String adUnitId, double floorPrice) {
        try {
            if (StringChecks.isEmpty(mediaSource)) {
                mediaSource = PrefsManager.getInstance().getStringOrDefault("media_source", "");
            }
            String level = "low";
            // A local copy, so that substituting "Organic" below does not overwrite the cached
            // mediaSource.
            String newMediaSource = mediaSource;
            if (StringChecks.isEmpty(newMediaSource)) {
                if (StringChecks.isEmpty(afStatus)) {
                    afStatus = PrefsManager.getInstance().getStringOrDefault("af_status", "");
                }
                // Only when there is no media source, an af_status equal to "Organic" in any case
                // stands in for it. For example, media_source "" and af_status "Organic" give
                // "organic", which is in the middle list, so the level is "middle". No table key
                // is "organic", so the level stays there.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    newMediaSource = afStatus;
                }
            }
            if (StringChecks.isEmpty(campaign)) {
                campaign = PrefsManager.getInstance().getStringOrDefault("campaign", "");
            }
            // Level: listed media source gives middle/high, a listed campaign of that source gives very_high
            if (StringChecks.isNotEmpty(newMediaSource)) {
                newMediaSource = newMediaSource.toLowerCase();
                // The middle list is checked first. A source in neither list keeps level "low",
                // although a campaign match below can still raise it.
                if (middleLevelSources.contains(newMediaSource)) {
                    level = "middle";
                } else if (highLevelSources.contains(newMediaSource)) {
                    level = "high";
                }
                if (StringChecks.isNotEmpty(campaign)) {
                    // The lower-cased value is written back into the static cache, not only used
                    // locally.
                    campaign = campaign.toLowerCase();
                    if (adUnitFloorMap.containsKey(newMediaSource)) {
                        List campaignList = (List) adUnitFloorMap.get(newMediaSource);
                        // Only the list for this same media source is searched, so a campaign
                        // listed under another source does not count. For example, source
                        // "aura_int" is "high", and with a campaign found in its list the level
                        // becomes "very_high".
                        if (campaignList != null && campaignList.contains(campaign)) {
                            level = "very_high";
                        }
                    }
                }
            }
            // Bucket by hours since install
            int countBeForKree = PrefsManager.getInstance().getCountB();
            String kree = "in_24h";
            if (countBeForKree > 744) {
                kree = "out_744h";
            } else if (countBeForKree > 168) {
                kree = "168_744h";
            } else if (countBeForKree > 24) {
                kree = "24_168h";
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ")
                        .append(newMediaSource).append(",campaign:").append(campaign)
                        .append(",level : ").append(level)
                        .append(",install hour: ").append(countBeForKree)
                        .append(",installHourKey : ").append(kree);
            }

            // The level string and the hour key are the only inputs chosen here. The floor itself
            // comes from the corridor helper.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, kree, floorPrice);
        } catch (Exception e) {
            //捕获异常
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business77005Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77005 error:").append(e);
            }
        }
        // Reached only after an exception, and returns the caller's floor unchanged.
        return floorPrice;
    }
}
