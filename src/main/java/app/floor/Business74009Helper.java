/*
 * Places the user in a data level and an install-hour bucket, then looks up the ad unit's floor
 * price for that pair. The media source, campaign and af_status are read lazily from VSPUtils into
 * public static fields, and empty values are read again on each call. The level is low by default,
 * middle or high when the lowercased media source appears in the matching list, and very_high when
 * that source's campaign list contains the campaign. getCountB is split into four hour buckets.
 * BusinessCorridorHelper then resolves the price, and on any exception defaultFloorPrice is
 * returned.
 */
package app.floor;

import android.text.TextUtils;

import app.collect.NonNullListBuilder;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户分层不同 ，adunit 底价补充不同 配置管理逻辑
 */
public abstract class Business74009Helper {

    // 传入 MediaSource 、Campaign 数据
    public static String mediaSource;
    /**
     * Cached after the first non-empty read, and replaced by its lowercase form when a level is
     * worked out.
     */
    public static String campaign;
    /**
     * Consulted only when no media source is available; it is cached the same way.
     */
    public static String afStatus;

    // very-high data logic：渠道与渠道下对应的 campaign 数据
    public static Map<String, List<String>> veryHighCampaignsByMediaSource = new ConcurrentHashMap<>();

    // High data logic
    public static List<String> highMediaSources = new ArrayList<>();

    // middle data logic
    public static List<String> middleMediaSources = new ArrayList<>();

    //静态变量赋值
    static {
        // Keys and campaigns are stored lowercase, so matching the lowercased inputs is
        // case-insensitive. Some keys also appear in the high or middle lists, and a campaign
        // match here overrides those levels.
        veryHighCampaignsByMediaSource.put("digitalturbine_int".toLowerCase(), ListUtil5.listOf(
                "DT-BlockBlast-US-S25-CPP-250116".toLowerCase(),
                "DT-BlockBlast-Cricket-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-ATT-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-Verizon-Dynamic-CPP-240509".toLowerCase(),
                "DT-BlockBlast-UK-CPI-250117".toLowerCase()
        ));
        veryHighCampaignsByMediaSource.put("aura_int".toLowerCase(),NonNullListBuilder.fromArray(new String[]{
                "AURA-BlockBlast-US-S25-Silent-CPP-250121".toLowerCase(),
                "AURA-BlockBlast-US-Tmobile-Silent-OS15-CPP-250402".toLowerCase(),
                "Aura-BlockBlast-US-DISH-CPI-240827".toLowerCase(),
                "AURA-BlockBlast-US-ATT-Silent-CPP-240529".toLowerCase(),
                "AURA-BlockBlast-US-Dish-Silent-CPP-240529".toLowerCase(),
                "AURA-BlockBlast-CA-CPI-240925".toLowerCase(),
                "AURA-BlockBlast-AU-OOBE-CPI-241105".toLowerCase(),
                "AURA-BlockBlast-DE-CPI-240912".toLowerCase(),
                "AURA-BlockBlast-MY-OOBE-CPI-241230".toLowerCase(),
                "AURA-BlockBlast-RU-OOBE-CPI-250311".toLowerCase(),
                "AURA-BlockBlast-TH-OOBE-CPI-250311".toLowerCase(),
                "AURA-Block Blast-PH-CPP".toLowerCase()
        }));
        veryHighCampaignsByMediaSource.put("googleadwords_int".toLowerCase(), ListOfThree.create(
                "KR-3.0-XH-Tachi-0916".toLowerCase(),
                "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()
        ));
        veryHighCampaignsByMediaSource.put("mintegral_int".toLowerCase(), ListOfTwo.createList(
                "JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase(),
                "JUGGLE_En_XH_241225_ROAS_DAY7".toLowerCase()
        ));
        veryHighCampaignsByMediaSource.put("applovin_int".toLowerCase(), ListUtil.toList(
                "Juggle-WW-BC-ROAS0".toLowerCase()
        ));
        veryHighCampaignsByMediaSource.put("oppoglobal_int".toLowerCase(), SingleObjectLists.listOf(
                "oppo_blockblast_ru_ostore_cpi_241227".toLowerCase()
        ));

        // High data logic
        highMediaSources.add("aura_int".toLowerCase());
        highMediaSources.add("digitalturbine_int".toLowerCase());
        highMediaSources.add("lenovotabpai4p_int".toLowerCase());
        // Stored with its space as "facebook ads", so it matches only that exact source after
        // lowercasing.
        highMediaSources.add("Facebook Ads".toLowerCase());
        highMediaSources.add("tiktokglobal_int".toLowerCase());
        highMediaSources.add("xiaomipai_int".toLowerCase());
        highMediaSources.add("oppopaipreinstall_int".toLowerCase());
        highMediaSources.add("vivootapreload_int".toLowerCase());

        // middle data logic
        middleMediaSources.add("metaweb_int".toLowerCase());
        middleMediaSources.add("snapchat_int".toLowerCase());
        middleMediaSources.add("restricted".toLowerCase());
        middleMediaSources.add("unityads_int".toLowerCase());
        middleMediaSources.add("googleadwords_int".toLowerCase());
        middleMediaSources.add("mintegral_int".toLowerCase());
        middleMediaSources.add("appgrowth_int".toLowerCase());
        middleMediaSources.add("applovin_int".toLowerCase());
        middleMediaSources.add("liftoff_int".toLowerCase());
        // A missing media source with an af_status of Organic is lowercased to this entry, so such
        // users land in middle.
        middleMediaSources.add("organic".toLowerCase());
        middleMediaSources.add("ironsource_int".toLowerCase());
        middleMediaSources.add("oppoglobal_int".toLowerCase());
        middleMediaSources.add("oppo_int".toLowerCase());
        middleMediaSources.add("xiaomiglobal_int".toLowerCase());
        middleMediaSources.add("xiaomipreload_int".toLowerCase());
        middleMediaSources.add("vivopreload_int".toLowerCase());
    }

    /**
     * 用户分层不同 ，adunit 底价补充不同配置取值
     * @param adunit adunit
     * @return adunit 底价补充
     */
    public static double getAdUnitFloorPrice(String adunit, double defaultFloorPrice) {

        try {
            // The field is filled only while it is empty, so an empty stored value is read from
            // storage again on every call.
            if(StringUtils.isEmpty(mediaSource)){
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source","");
            }
            String usedMediaSource = mediaSource;
            // The af_status fallback applies only when it equals "Organic", ignoring case. Any
            // other status leaves the source empty and the level low.
            if(StringUtils.isEmpty(usedMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    usedMediaSource = afStatus;
                }
            }
            if(StringUtils.isEmpty(campaign)){
                campaign = VSPUtils.getInstance().getStringOrDefault("campaign","");
            }
            // Low is kept when the source is empty or appears in none of the lists.
            String dataLevel = "low";
            if(StringUtils.isNotEmpty(usedMediaSource)) {
                usedMediaSource = usedMediaSource.toLowerCase();
                // The middle and high lists have no source in common, so checking middle first
                // does not change any result.
                if (middleMediaSources.contains(usedMediaSource)) {
                    dataLevel = "middle";
                } else if (highMediaSources.contains(usedMediaSource)) {
                    dataLevel = "high";
                }
                // Very_high needs a source that is a key of the map and a campaign found in that
                // key's list. Example: a mintegral_int user is middle, but becomes very_high when
                // the campaign is one of its two listed entries.
                if(StringUtils.isNotEmpty(campaign)) {
                    // The static field itself is overwritten with the lowercase form, so later
                    // calls reuse it.
                    campaign =  campaign.toLowerCase();
                    if (veryHighCampaignsByMediaSource.containsKey(usedMediaSource)) {
                        List<String> campaigns = veryHighCampaignsByMediaSource.get(usedMediaSource);
                        if(campaigns != null && campaigns.contains(campaign)){
                            dataLevel = "very_high";
                        }
                    }
                }
            }
            // The getCountB value is split into buckets whose upper bounds are inclusive. For
            // example, 24 gives in_24h, 25 gives 24_168h, 168 stays 24_168h, 169 gives 168_744h
            // and 745 gives out_744h. Zero and negative values fall into in_24h.
            int installHour = VSPUtils.getInstance().getCountB();
            // 计算出 in_24h  out_744h  168_744h  24_168h
            String installHourKey;
            if(installHour > 744){
                installHourKey = "out_744h";
            }else if(installHour > 168){
                installHourKey = "168_744h";
            }else if(installHour > 24){
                installHourKey = "24_168h";
            }else{
                installHourKey = "in_24h";
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adunit).append(",mediaSource: ").append(usedMediaSource).append(",campaign:").append(campaign)
                        .append(",level : ").append(dataLevel)
                        .append(",install hour: ").append(installHour)
                        .append(",installHourKey : ").append(installHourKey);
            }
            // The final price, including any use of defaultFloorPrice, is decided by the corridor
            // lookup from the ad unit, level and hour key.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adunit, dataLevel,installHourKey, defaultFloorPrice);
        }catch (Exception e){
            // Failures in reading values or in the lookup are reported, and the caller still gets
            // defaultFloorPrice.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business74009Helper","getAdUnitFloorPriceFromDictBy74009");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy74009 error:").append(e);
            }
        }
        return defaultFloorPrice;
    }
}
