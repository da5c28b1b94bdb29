/*
 * Works out an ad floor price for a slot from the user's stored attribution and install age.
 * getFloorPriceFromDict ranks the user into a tier (low, middle, high or very_high) from the media
 * source, the af status fallback and the campaign. It then buckets install hours into one of four
 * keys and asks BusinessCorridorHelper for the floor of that slot, tier and bucket. The
 * interstitial and rewarded ByEcpm methods prefer the last shown eCPM times a corridor factor,
 * picking one of two factors by an eCPM threshold for the install-hour bucket. When no positive
 * eCPM is stored they fall back to the dictionary lookup.
 */
package app.floor;

import android.text.TextUtils;

import app.collect.NonNullListBuilder;
import app.extra.ExtraEcpmThresholdHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FloorPriceHelper10 {
    /**
     * Caches of the stored media source, af status and campaign, filled lazily by
     * getFloorPriceFromDict and shared by every caller; this class never clears them.
     */
    public static String mediaSource ;
    public static String afStatus ;
    public static String campaign ;
    /**
     * Maps a lowercased media source to the lowercased campaigns that lift that source to the
     * very_high tier; a campaign counts only under the source it is listed for.
     */
    public static Map verifiedCampaigns = new ConcurrentHashMap<String, List<String>>();
    /**
     * Lowercased media sources for the high tier; getFloorPriceFromDict checks middleLevelSources
     * first, so a source added to both lists would rank middle.
     */
    public static List highLevelSources = new ArrayList<String>();
    public static List middleLevelSources = new ArrayList<String>();

    static {
        // Every key and name is lowercased on insert because getFloorPriceFromDict lowercases the
        // source and campaign before matching; contains() is an exact match, so spaces,
        // punctuation and non-ASCII characters in a name must match the stored campaign exactly.
        verifiedCampaigns.put("digitalturbine_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{"DT-BlockBlast-US-S25-CPP-250116".toLowerCase(),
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
        verifiedCampaigns.put("aura_int".toLowerCase(), NonNullListBuilder.fromArray(new String[]{"AURA-BlockBlast-US-S25-Silent-CPP-250121".toLowerCase(),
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
                "AURA-BlockBlast-DE-CPI-240912".toLowerCase()}));
        // Different list helpers build the values; whatever they return is read back at lookup
        // time as a List<String> and searched with contains().
        verifiedCampaigns.put("googleadwords_int".toLowerCase(), SevenItemListFactory.toList("KR-3.0-XH-Tachi-0916".toLowerCase(),
                "KR-036-PUR-XH-250627-HK".toLowerCase(),
            "WW全-029-UAC3.0-taichi0013-RC-250515-IAA&IAP-HK".toLowerCase(),
            "CA-BC-3.0-LH13-Total-0127-Day07-20%-双点位-混合变现".toLowerCase(),
                        "ASIA-3.0-taichi0013-004-XH-250227-纯试玩".toLowerCase(),
                        "东亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase(),
                        "东南亚-029-UAC3.0-taichi-XH-250428-HK".toLowerCase()));
        verifiedCampaigns.put("Facebook Ads".toLowerCase(), OneItemListFactoryD.toList("FS-Juggle-004-T1-RC-CPE-AAA-80%-250507-X19".toLowerCase()));
        verifiedCampaigns.put("applovin_int".toLowerCase(), SingletonListHelper2.wrapAsList("Juggle-WW-BC-ROAS0".toLowerCase()));
        verifiedCampaigns.put("mintegral_int".toLowerCase(), OneItemListFactory.toList("JUGGLE_WW_XH_241225_ROAS_DAY7".toLowerCase()));
        verifiedCampaigns.put("unityads_int".toLowerCase(), SingleListHelper.singletonList("US-LYQ-ROAS7-试玩视频-0927".toLowerCase()));

        // No source appears in both tier lists, so the middle-first check in getFloorPriceFromDict
        // gives the same result as a high-first one would.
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

        // organic has to be listed because an empty media source with af status Organic becomes
        // platform organic after lowercasing, which puts organic users in the middle tier.
        middleLevelSources.add("organic".toLowerCase());
        middleLevelSources.add("ironsource_int".toLowerCase());
        middleLevelSources.add("oppoglobal_int".toLowerCase());
        middleLevelSources.add("oppo_int".toLowerCase());
        middleLevelSources.add("xiaomiglobal_int".toLowerCase());
        middleLevelSources.add("xiaomipreload_int".toLowerCase());
        middleLevelSources.add("vivopreload_int".toLowerCase());

    }

    // 获取广告位地板价格
    public static double getFloorPriceFromDict(String thirdPartySlotID, double defPrice) {
        try {
            String platform;
            // An empty cached value is re-read from storage on every call, so a source saved later
            // is picked up; once non-empty, this method does not read it again.
            if(StringUtils.isEmpty(mediaSource)){
                mediaSource = VSPUtils.getInstance().getString("media_source","");
            }
            platform = mediaSource;
            // The af status is used only when no media source exists, and only when it equals
            // Organic ignoring case; any other status leaves platform empty and the tier stays
            // low.
            if(StringUtils.isEmpty(platform)){
                if(StringUtils.isEmpty(afStatus)){
                    afStatus = VSPUtils.getInstance().getString("af_status","");
                }
                if (!TextUtils.isEmpty(afStatus)) {
                    if ("Organic".equalsIgnoreCase(afStatus)) {
                        platform = afStatus;
                    }
                }
            }

            if(StringUtils.isEmpty(campaign)){
                campaign = VSPUtils.getInstance().getString("campaign","");
            }

            // low is the result for an empty platform or for any source found in neither tier
            // list.
            String level = "low";
            if(StringUtils.isNotEmpty(platform)){
                platform = platform.toLowerCase();
                if(middleLevelSources.contains(platform)){
                    level = "middle";
                }else if(highLevelSources.contains(platform)){
                    level = "high";
                }

                // A listed campaign overrides the middle or high tier, but only under its own
                // source: a campaign listed under one source leaves the tier unchanged when seen
                // with another. Lowercasing writes back into the shared campaign cache, so later
                // calls find it already lowercased.
                if (StringUtils.isNotEmpty(campaign)){
                    campaign = campaign.toLowerCase();
                    if(verifiedCampaigns.containsKey(platform)){
                        List<String> currentVerifiedCampaigns = (List) verifiedCampaigns.get(platform);
                        if (null != currentVerifiedCampaigns && currentVerifiedCampaigns.contains(campaign)){
                            level="very_high";
                        }
                    }
                }
            }


            String date;
            int hourDiff = VSPUtils.getInstance().getInstallHours();

            // Bounds exclude the lower number: 24 hours gives in_24h, 25 gives 24_168h, 168 still
            // gives 24_168h, 169 gives 168_744h and 745 gives out_744h; zero or negative hours
            // land in in_24h. Same boundaries as getInstallHourKey.
            if (hourDiff > 744){
                date = "out_744h";
            }
            else if (hourDiff > 168){
                date = "168_744h";
            }
            else if (hourDiff > 24){
                date = "24_168h";
            }
            else{
                date = "in_24h";
            }

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(thirdPartySlotID).append(",mediaSource: ").append(platform).append(",campaign: ").append(campaign).append(",level : ").append(level).append(",install hour: ").append(hourDiff).append(",installHourKey : ").append(date);
            // defPrice is passed through as the corridor helper's default, and its result is
            // returned as given with no clamping here.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(thirdPartySlotID,level,date,defPrice);

        } catch (Exception e) {
            // Any exception is reported and swallowed, and the method then returns defPrice;
            // caches already filled before the failure keep their values.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/almax/helper/Business77033Helper","getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy77005 error:").append(e);
        }
        return defPrice;
    }

    public static double getInterFloorPriceByEcpm(String priorityExtra, String thirdPartySlotID, double min1FloorFactor) {

        double floorPrice;
        // The threshold value, as a string, is the key passed to getInterLastShowEcpmSince for the
        // last shown interstitial eCPM.
        String interKey = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double ecpm = VSPUtils.getInterLastShowEcpmSince(interKey);
        if (ecpm > 0.0){

            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
            // With the switch closed the threshold stays 0.0, and since ecpm is positive here the
            // comparison always takes the first branch.
            double ecpmThreshold = 0.0;
            if (isThresholdSwitchOpen){
                String date = getInstallHourKey();
                ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdByKey(date,0.0);

            }
            //阈值
            if (ecpm >= ecpmThreshold) {
                // Example: eCPM 2.0 against threshold 1.5 uses getFloorFactor with min1FloorFactor
                // as default; with a factor of 0.8 the floor is 1.6.
                double hourFactor = ExtraCorridorHelper.getFloorFactor(thirdPartySlotID, min1FloorFactor);
                floorPrice = ecpm * hourFactor;
            }else{
                // Example: eCPM 1.0 against threshold 1.5 lands here; the default factor is 0.0,
                // so if getFloorFactor2 returns its default the floor is 0.0.
                double hourFactor2 = ExtraCorridorHelper.getFloorFactor2(thirdPartySlotID, 0.0);
                floorPrice = ecpm * hourFactor2;
            }
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(thirdPartySlotID).append(", lastEcpm: ").append(ecpm).append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen).append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
        }else{
            // -1.0 is the dictionary default, so whenever getFloorPriceFromDict falls back, for
            // instance after an exception, the caller gets -1.0 rather than a usable price.
            double baseEcpm = -1.0;
            floorPrice = getFloorPriceFromDict(thirdPartySlotID, baseEcpm);

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(thirdPartySlotID).append(", lastEcpm: ").append(ecpm).append(", floorPrice: ").append(floorPrice);
        }
        return floorPrice;
    }

    /**
     * Rewarded twin of getInterFloorPriceByEcpm: same threshold and factor logic, but it reads the
     * rewarded last-show eCPM, the rewarded threshold switch and the rewarded threshold table.
     */
    public static double getRewardFloorPriceByEcpm(String priorityExtra, String thirdPartySlotID, double min1FloorFactor) {
        double floorPrice;

        String rewardKey = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        double ecpm = VSPUtils.getRewardLastShowEcpmSince(rewardKey);
        if (ecpm > 0.0){

            boolean isThresholdSwitchOpen = ExtraEcpmThresholdHelper.isRewardThresholdOpen();
            double ecpmThreshold = 0.0;
            if (isThresholdSwitchOpen){
                String date = getInstallHourKey();
                ecpmThreshold = EcpmThresholdHelper.getRewardEcpmThresholdByKey(date,0.0);
            }
            //阈值
            if (ecpm >= ecpmThreshold) {
                double hourFactor = ExtraCorridorHelper.getFloorFactor(thirdPartySlotID, min1FloorFactor);
                floorPrice = ecpm * hourFactor;
            }else{
                double hourFactor2 = ExtraCorridorHelper.getFloorFactor2(thirdPartySlotID, 0.0);
                floorPrice = ecpm * hourFactor2;
            }
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(thirdPartySlotID).append(", lastEcpm: ").append(ecpm).append(",isThresholdSwitchOpen: ").append(isThresholdSwitchOpen).append(", ecpmThreshold : ").append(ecpmThreshold).append(",floorPrice: ").append(floorPrice);
        }else{
            // Same -1.0 fallback as the interstitial path.
            double baseEcpm = -1.0;
            floorPrice = getFloorPriceFromDict(thirdPartySlotID, baseEcpm);

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("adUnitId: ").append(thirdPartySlotID).append(", lastEcpm: ").append(ecpm).append(", floorPrice: ").append(floorPrice);
        }
        return floorPrice;
    }

    /**
     * Maps install hours to the bucket key used for threshold lookups, with the same boundaries as
     * getFloorPriceFromDict; for example 100 hours gives 24_168h.
     */
    private static String getInstallHourKey() {
        String date;
        int hourDiff = VSPUtils.getInstance().getInstallHours();
        if (hourDiff > 744){
            date = "out_744h";
        }
        else if (hourDiff > 168){
            date = "168_744h";
        }
        else if (hourDiff > 24){
            date = "24_168h";
        }
        else{
            date = "in_24h";
        }
        return date;
    }

}
