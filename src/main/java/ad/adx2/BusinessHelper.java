/*
 * Turns server ad-configuration JSON into process-wide settings, and turns each shown ad's revenue
 * into price ceilings. parseAdInfoExtra is the main entry point. It reads a few keys straight from
 * ad_info, decodes the extra text into a second JSON object, and hands each key it recognises to
 * its own parser or helper singleton. parseAdInfoExtraByLowest sends a bare object down the same
 * path. The revenue methods compute eCPM as adRevenue × 1000 and pass 2× or 3× of it to
 * KatAdALMaxAdapter's corridor setters, chosen by A/B group and by which ad unit showed the ad.
 * State is shared through the two pre-eCPM maps (filled by parsing, read by the getters), the two
 * power limits, and a stored reward eCPM that recordLastShowEcpm writes and
 * restoreRewardLastShowEcpm reads back.
 */
package ad.adx2;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.ExtraShowAdCloudHelper;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import ad.adx.AdxMultipleHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import ads.banner.ExtraAdxBannerHelperBy116012;
import ads.banner.ExtraAdxBannerHelperBy116013;
import app.extra.AdReloadConfigHelper;
import app.extra.B2bAdUnitIdsHelper;
import app.extra.BaBannerExtraHelper;
import app.extra.ExtraAbtestOnlyParser;
import app.extra.ExtraAdunitsHelper;
import app.extra.ExtraAdxRewardHelper;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import app.extra.ExtraB2bDisableHelper;
import app.extra.ExtraBannerRefreshHelper;
import app.extra.ExtraBiddingBannerHelper;
import app.extra.ExtraBiddingBannerHelper2;
import app.extra.ExtraBusinessCorridorHelper;
import app.extra.ExtraBusinessHelperBy72006;
import app.extra.ExtraBusinessHelperBy74002;
import app.extra.ExtraBusinessHelperBy77046;
import app.extra.ExtraBusinessHelperBy82003;
import app.extra.ExtraBusinessHelperBy82012;
import app.extra.ExtraDelayCheckLoadStatusHelper;
import app.extra.ExtraEcpmThresholdHelper;
import app.extra.ExtraEcpmThresholdParser;
import app.extra.ExtraEcpmThresholdParserAlt;
import app.extra.ExtraFailCountHelper;
import app.extra.ExtraGameStartHelper;
import app.extra.ExtraGoldenTimeHelper;
import app.extra.ExtraIntValueHelper;
import app.extra.ExtraLastEcpmSinceHelper;
import app.extra.ExtraLocalTimeHelper;
import app.extra.ExtraMultiCountParser;
import app.extra.ExtraNormalBannerRefreshTimeHelper;
import app.extra.ExtraRecentShowEcpmAverageHelper;
import app.extra.ExtraRecentShowEcpmMedianHelper;
import app.extra.ExtraSegmentHelper;
import app.extra.ExtraSessionRateHelper;
import app.extra.ExtraTimeRangeHelper;
import app.extra.ExtraUserActivityHelper;
import app.floor.BusinessCorridorHelper;
import app.floor.EcpmThresholdHelper;
import app.moloco.MolocoHelper;
import app.reward2.PaRewardAdMaxManager;
import bigo.ad.BigoHelper;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so the class is never created itself and
 * serves as a holder of parsing and pricing routines. Every value it keeps is shared by the whole
 * process.
 */
public abstract class BusinessHelper {
    /**
     * Written only on the power_58_2 branch of parseAdInfoExtra, through parsePowCurrentRamLimit.
     * It stays 0.0 until then, and keeps its last value when a later configuration lacks the key
     * or gives a non-numeric value.
     */
    public static double powerCurrentRamLimit;
    /**
     * Same lifecycle as powerCurrentRamLimit, but read with getInt. A fractional value such as
     * 30.7 becomes 30, because the number is converted with intValue.
     */
    public static int powerCurrentFpsLimit;

    /**
     * A missing key leaves the field unchanged. A non-numeric string makes getDouble throw
     * JSONException, which is reported here and also leaves the field unchanged. A numeric value
     * replaces the old one.
     */
    private static void parsePowCurrentRamLimit(JSONObject jsonData) {
        try {
            if (null != jsonData && jsonData.has("power_current_ram_limit")) {
                powerCurrentRamLimit = jsonData.getDouble("power_current_ram_limit");
                new StringBuilder().append("power_current_ram_limit：").append(powerCurrentRamLimit);
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parsePowCurrentRamLimit");

        }
    }

    /**
     * Reward pre-eCPM values, keyed as the config gives them; the getters treat the key as a
     * country code or "default". ConcurrentHashMap lets parsing and lookups run on different
     * threads. This class only adds or overwrites entries and never removes them, so a key dropped
     * from a newer config keeps its old value.
     */
    private static final ConcurrentHashMap<String, Double> rewardPreEcpmMap = new ConcurrentHashMap<>();
    /**
     * Interstitial counterpart of rewardPreEcpmMap, with the same rules. The two maps are filled
     * and read separately, so the two ad types can carry different values for the same key.
     */
    private static final ConcurrentHashMap<String, Double> insertPreEcpmMap = new ConcurrentHashMap<>();

    /**
     * Only version "v1" or "v2" is accepted. A missing version reads as "" through optString and
     * is rejected like any other value, leaving both maps untouched. Example:
     * {"version":"v2","interstitial":{"US":3.5,"default":1.2},"reward":{"default":4}} stores
     * interstitial US→3.5 and default→1.2, and reward default→4.0.
     */
    private static void parsePreEcpmDict(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }
        try {
            String version = jsonObject.optString("version");
            if (StringUtils.isEqual("v1", version) || StringUtils.isEqual("v2", version)) {
                // Both sections sit in one try. If "interstitial" exists but is not an object,
                // getJSONObject throws and the reward section below is never reached.
                if (jsonObject.has("interstitial")) {
                    JSONObject intersJsonObject = jsonObject.getJSONObject("interstitial");
                    parsePreEcpmDictInsert(intersJsonObject);
                }

                if (jsonObject.has("reward")) {
                    JSONObject rewardJsonObject = jsonObject.getJSONObject("reward");
                    parsePreEcpmDictReward(rewardJsonObject);
                }
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parsePreEcpmDict");

        }
    }

    /**
     * Copies every key of the object into insertPreEcpmMap. A key that already exists is
     * overwritten. Keys not present here keep their earlier values.
     */
    private static void parsePreEcpmDictInsert(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }

        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optDouble never throws. A value that is not a number, such as "abc", becomes NaN
                // and is stored as NaN rather than skipped, so a later lookup of that key returns
                // NaN instead of the -1.0 fallback.
                Double ecpm = jsonObject.optDouble(key);
                // An empty key is skipped. Its value was still read above but is discarded.
                if (StringUtils.isNotEmpty(key)) {
                    insertPreEcpmMap.put(key, ecpm);
                }
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parsePreEcpmDictInsert");

        }
    }

    /**
     * Mirror of parsePreEcpmDictInsert for rewardPreEcpmMap, with the same NaN and empty-key
     * rules. It has its own catch, so a failure while filling reward values does not undo
     * interstitial values stored just before.
     */
    private static void parsePreEcpmDictReward(JSONObject jsonObject) {
        if (null == jsonObject) {
            return;
        }

        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Double ecpm = jsonObject.optDouble(key);
                if (StringUtils.isNotEmpty(key)) {
                    rewardPreEcpmMap.put(key, ecpm);
                }
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parsePreEcpmDictReward");

        }
    }


    /**
     * Reads only is_close_aps_inter. Only JSONException is caught here, so any other runtime
     * failure raised while setting the preference propagates to the caller. A null argument
     * returns at once.
     */
    public static void parseReservedSwitch(JSONObject adInfo) {
        if (adInfo == null) {
            return;
        }

        try {
            if (adInfo.has("is_close_aps_inter")) {
                String isCloseApsInter = adInfo.getString("is_close_aps_inter");
                // An empty string leaves the stored preference as it was. "1" passes false to
                // setEnabled, and every other non-empty value, for example "0" or "yes", passes
                // true.
                if (!TextUtils.isEmpty(isCloseApsInter)) {
                    new StringBuilder().append("is_close_aps_inter:").append(isCloseApsInter);
                    PrefsManager.getInstance().setEnabled(!(StringUtils.isEqual("1", isCloseApsInter)));
                }
            }
        } catch (JSONException e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseReservedSwitch");

        }
    }

    /**
     * Sets price ceilings from a shown ad's revenue. The eCPM is adRevenue × 1000, and the ceiling
     * is 2× or 3× that; the second argument is always 0.0. Example: adRevenue 0.004 gives eCPM
     * 4.0, so setPaPriceCorridors receives 8.0, and setOnePaPriceCorridors would receive 12.0.
     * wAdConfig is dereferenced with no try or null check, so it must not be null.
     */
    public static void reportTianhuaRevenue(WAdConfig wAdConfig, String abTest) {
        String adUnitId = wAdConfig.adUnitId;

        // For these eight groups only the two Pa setters can run. The two unit ids that feed the
        // Orn setters in the later else-if branches are never tested for these groups.
        if (StringUtils.isEqual("bx5301other", abTest) || StringUtils.isEqual("bx5303other", abTest) ||
                StringUtils.isEqual("bx5307other", abTest) || StringUtils.isEqual("bx5316other", abTest) ||
                StringUtils.isEqual("bx5309other", abTest) || StringUtils.isEqual("bx5301other_5351other", abTest) ||
                StringUtils.isEqual("bx5301other_5352other", abTest) ||
                StringUtils.isEqual("bx5301other_5353other", abTest)) {

            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                // getSplitItem is asked for items 0 and 1 of the server RV unit string, split on
                // ",". A unit matching item 0 gets the 2× setPaPriceCorridors ceiling; a unit
                // matching item 1 gets the 3× setOnePaPriceCorridors ceiling.
                String rewardAdUnit1 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                String rewardAdUnit2 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);

                // Each item is checked for emptiness before comparing. An empty server item
                // therefore never matches, even when adUnitId is itself empty.
                if (!TextUtils.isEmpty(rewardAdUnit1) && StringUtils.isEqual(adUnitId, rewardAdUnit1)) {
                    new StringBuilder().append("dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setPaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                } else if (!TextUtils.isEmpty(rewardAdUnit2) && StringUtils.isEqual(adUnitId, rewardAdUnit2)) {
                    new StringBuilder().append("dunamic设置天花板系数3.0:").append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
                }

                // This check runs after the dynamic match, not instead of it. When either server
                // item is missing, the fixed reward ids still act as a fallback; when both items
                // are present, the fixed ids are ignored. Example: with only item 0 configured, a
                // show on the second fixed id still gets its 3× ceiling.
                if (TextUtils.isEmpty(rewardAdUnit1) || TextUtils.isEmpty(rewardAdUnit2)) {
                    if (StringUtils.isEqual(adUnitId, "74704a86b034c2f0")) {
                        new StringBuilder().append("设置天花板系数2.0:: ").append(adUnitId).append(" abtest:").append(abTest);
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                    } else if (StringUtils.isEqual(adUnitId, "afe099e67bfaabb1")) {
                        new StringBuilder().append("设置天花板系数3.0:: ").append(adUnitId).append(" abtest:").append(abTest);
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
                    }
                }
            } else {
                if (StringUtils.isEqual(adUnitId, "74704a86b034c2f0")) {
                    new StringBuilder().append("设置天花板系数2.0:: ").append(adUnitId).append(" abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setPaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                } else if (StringUtils.isEqual(adUnitId, "afe099e67bfaabb1")) {
                    new StringBuilder().append("设置天花板系数3.0:: ").append(adUnitId).append(" abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
                }
            }
        } else if (StringUtils.isEqual(adUnitId, "33a1b6ea47f679a2")) {
            new StringBuilder().append("设置天花板系数2.0:: ").append(adUnitId).append(" abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
        } else if (StringUtils.isEqual(adUnitId, "8d8fbdcb108ee9f6")) {
            new StringBuilder().append("设置天花板系数3.0:: ").append(adUnitId).append(" abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
        } else if (StringUtils.isEqual(adUnitId, "74704a86b034c2f0")) {
            new StringBuilder().append("设置天花板系数2.0:: ").append(adUnitId).append(" abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
        } else if (StringUtils.isEqual(adUnitId, "afe099e67bfaabb1")) {
            new StringBuilder().append("设置天花板系数3.0:: ").append(adUnitId).append(" abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
        }
    }


    /**
     * Acts only for group "bx5405" and only on item 1 of the matching server unit list, always
     * with a 2× multiplier. Every other group, and every unit other than item 1, leaves the
     * corridors unchanged.
     */
    public static void reportDynamicRevenueForBx5405(WAdConfig wAdConfig, String abTest) {
        String adUnitId = wAdConfig.adUnitId;
        if (StringUtils.isEqual("bx5405", abTest)) {
            // The reward test is an else-if, but both tests also check adType, so an interstitial
            // never reaches the reward setter and a reward ad never reaches the interstitial one.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && wAdConfig.adType == WAdConfig.AdType.interstitialAd) {
                // Example: an interstitial with adRevenue 0.0015 on this item gives eCPM 1.5 and a
                // setOneOrnPriceCorridors ceiling of 3.0.
                String intersAdUnit = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                if (!TextUtils.isEmpty(intersAdUnit) && StringUtils.isEqual(adUnitId, intersAdUnit)) {
                    new StringBuilder().append("setInterstitialoneOrnPriceCorridors dynamic设置天花板价系数2.0 :")
                            .append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                }
            } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && wAdConfig.adType == WAdConfig.AdType.rewardAd) {
                // Same rule for reward ads. Example: adRevenue 0.002 on item 1 of the server RV
                // list gives eCPM 2.0 and a setOnePaPriceCorridors ceiling of 4.0.
                String rewardAdUnit = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (!TextUtils.isEmpty(rewardAdUnit) && StringUtils.isEqual(adUnitId, rewardAdUnit)) {
                    new StringBuilder().append("setRewardonePaPriceCorridors dynamic设置天花板价系数2.0 :")
                            .append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                }
            }
        }
    }
    /**
     * Appends one 3268 tag when the stored "campaign" preference equals one of the listed names.
     * Nothing is appended for a null list, an empty campaign or a name not in the list.
     */
    public static void addCampaign3268Tag(ArrayList<String> positions) {
        // An absent preference reads as "", which makes the method return before any comparison.
        String parmaCampaign = PrefsManager.getInstance().getStringOrDefault("campaign", "");
        if (null == positions || !StringUtils.isNotEmpty(parmaCampaign)) {
            return;
        }
        // Matching uses String.equals, so it is exact and case-sensitive. Percent-encoded entries
        // are compared as raw text, so an encoded name and its decoded spelling count as different
        // campaigns.
        if ("DT-BlockBlast-Tracfone-Dynamic-CPP-240509".equals(parmaCampaign)
                || "AURA-Block-US-Tmobile-Silent-CPP-240826".equals(parmaCampaign)
                || "DT-BlockBlast-Cricket-Dynamic-CPP-240509".equals(parmaCampaign)
                || "DT-BlockBlast-US-PWG-Dynamic-CPP-240530".equals(parmaCampaign)
                || "DT-BlockBlast-Verizon-Dynamic-CPP-240509".equals(parmaCampaign)
                || "AURA-BlockBlast-US-ATT-Silent-CPP-240529".equals(parmaCampaign)
                || "Block%20Blast%20Adventure%20Master_US_CPP".equals(parmaCampaign)
                || "Aura-BlockBlast-US-DISH-GSL-CPI-240826".equals(parmaCampaign)
                || "DT-BlockBlast-ATT-Dynamic-CPP-240509".equals(parmaCampaign)
                || "AURA-BlockBlast-US-Dish-Silent-CPP-240529".equals(parmaCampaign)
                || "US-BC-3.0-LH17-Total-0221-Day7-15%-混变模型".equals(parmaCampaign)
                || "Android-US-ZYW-KashKick-CPI-240429".equals(parmaCampaign)
                || "Block Blast Adventure Master - Android - 20407 - US - S24".equals(parmaCampaign)
                || "US_JUGGLE_BC_iaatroas_0424".equals(parmaCampaign)
                || "Aura-BlockBlast-US-DISH-CPP-240731".equals(parmaCampaign)
                || "Aura-BlockBlast-US-ZFold6-CPP-240722".equals(parmaCampaign)
                || "Juggle-WW-BC-ROAS0_Banner".equals(parmaCampaign)
                || "Juggle-WW-BC-ROAS7".equals(parmaCampaign)
                || "JUGGLE_US_XH_CPI_0918_ROAS".equals(parmaCampaign)
                || "DT-BlockBlast-USCC-Dynamic-CPP-240509".equals(parmaCampaign)
                || "ASIA-ROAS-XH-1013".equals(parmaCampaign)
                || "JUGGLE_US_XH_240816_ROAS_DAY7".equals(parmaCampaign)
                || "US-AND-LYQ-CPI-customize-240718".equals(parmaCampaign)
                || "DT-BlockBlast-US-Moto-CPP-240725".equals(parmaCampaign)
                || "US-BC-3.0-LH20-Total-0724-Day1-12%-纯Total0012".equals(parmaCampaign)
                || "JUGGLE_US_XH_CPI_240220_ROAS_NewVideo".equals(parmaCampaign)
                || "JUGGLE_US_XH_CPI_0706_ROAS".equals(parmaCampaign)
                || "AND-US-ZYW-Fluent-CPI-240630-RON".equals(parmaCampaign)
                || "MobileWeb".equals(parmaCampaign)
                || "Aura-BlockBlast-US-DISH-CPI-240827".equals(parmaCampaign)
                || "Aura-Block%20Blast-US-Samaung%20Galaxy%20A35-CPP".equals(parmaCampaign)
                || "Android-US-ZYW-Male-Influence-CPI-240718".equals(parmaCampaign)
                || "Mobupps-US-CTV-ZYW-CPI-240702".equals(parmaCampaign)
                || "DT-BlockBlast-US-ZFlod6-CPP-240711".equals(parmaCampaign)
                || "Block Blast Adventure Master - Android - 20407 - US - New - CPP-Dynamic".equals(parmaCampaign)
                || "Aura-Block%20Blast-US-ATT-CPI-GSL".equals(parmaCampaign)
        ) {
            // The 168 bound is inclusive: a getCountB() of 168 gives "3268:7" and 169 gives
            // "3268:8". Each call appends, so calling twice on the same list adds the tag twice.
            if(PrefsManager.getInstance().getCountB() <= 168){
                positions.add("3268:7");
            }else{
                positions.add("3268:8");
            }
        }
    }

    /**
     * Puts getCountB() into seven bands of 24; band n covers values above 24·(n−1) and up to 24·n.
     * Example: 50 is above 48 and at most 72, so "815:3" is appended.
     */
    public static void addTag815Level(ArrayList<String> positions) {
        if (null == positions) {
            return;
        }
        int countB = PrefsManager.getInstance().getCountB();
        // Zero and negative counts fall into the first band, because only upper bounds are tested.
        if(countB <= 24){
            positions.add("815:1");
        }else if(countB <= 48){
            positions.add("815:2");
        }else if(countB <= 72){
            positions.add("815:3");
        }else if(countB <= 96){
            positions.add("815:4");
        }else if(countB <= 120){
            positions.add("815:5");
        }else if(countB <= 144){
            positions.add("815:6");
        }else if(countB <= 168){
            // Values above 168 add no 815 tag at all. At the same bound, addCampaign3268Tag
            // switches from "3268:7" to "3268:8".
            positions.add("815:7");
        }
    }

    /**
     * Keeps the shown ad's eCPM (adRevenue × 1000) as the source of a floor and ceilings. Reward
     * ads with dynamic units always update PaRewardAdMaxManager.lastShowEcpm; adRevenue 0.0025 sets
     * 2.5. Interstitial ads act only under the two lowecpm groups.
     */
    public static void recordLastShowEcpm(WAdConfig wAdConfig, String abTest) {
        String adUnitId = wAdConfig.adUnitId;
        // The interstitial branch is an else-if, and each branch also checks adType, so a given ad
        // takes at most one of them. Other ad types, and units without the matching dynamic
        // switch, change nothing.
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && wAdConfig.adType == WAdConfig.AdType.rewardAd) {
            new StringBuilder().append("lastShowEcpm:").append(wAdConfig.adRevenue * 1000).append(" abtest:").append(abTest);
            // Set before the group check, so every reward ad on dynamic units updates the
            // in-memory value, even when it is not stored below. Example: adRevenue 0.0025 sets
            // 2.5.
            PaRewardAdMaxManager.getInstance().lastShowEcpm = wAdConfig.adRevenue * 1000;

            // Only the four bx6125 groups store the value. For other groups, a later
            // restoreRewardLastShowEcpm reads whatever was stored earlier under the key, or 0.0.
            if (StringUtils.isEqual("bx6125us", abTest) || StringUtils.isEqual("bx6125eujkc", abTest) ||
                    StringUtils.isEqual("bx6125other", abTest) || StringUtils.isEqual("bx6125lowecpm", abTest)) {
                // restoreRewardLastShowEcpm reads this key, so the two methods must keep using the
                // same key string.
                PrefsManager.getInstance().getMmkv().encode("key_reward_last_show_ecpm_for_pa", wAdConfig.adRevenue * 1000);
            }
            // Only item 1 of the server RV list gets a ceiling here: 2× the eCPM through
            // setOnePaPriceCorridors. A show on item 0 updates lastShowEcpm but sets no corridor.
            // Example: adRevenue 0.002 gives eCPM 2.0 and a ceiling of 4.0.
            String rewardAdUnitId = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(rewardAdUnitId) && StringUtils.isEqual(adUnitId, rewardAdUnitId)) {
                new StringBuilder().append("setRewardOnePaPriceCorridors 设置天花板系数2.0:")
                        .append(adUnitId).append(" ,abtest:").append(abTest);
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
            }
        } else if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && wAdConfig.adType == WAdConfig.AdType.interstitialAd) {
            // Interstitial ceilings apply only in the two lowecpm groups. Item 0 of the server
            // interstitial list gets 2× through setOrnPriceCorridors, and item 1 gets 3× through
            // setOneOrnPriceCorridors. Example: adRevenue 0.003 on item 1 gives eCPM 3.0 and a
            // ceiling of 9.0.
            if (StringUtils.isEqual(abTest, "bx6124lowecpm") || StringUtils.isEqual(abTest, "bx6125lowecpm")) {
                String intersAdUnit1 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                String intersAdUnit2 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);

                // Unlike the reward branch, this branch does not touch lastShowEcpm or the stored
                // key; only the corridor setters change.
                if (!TextUtils.isEmpty(intersAdUnit1) && StringUtils.isEqual(adUnitId, intersAdUnit1)) {
                    new StringBuilder().append("dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(wAdConfig.adRevenue * 1000 * 2, 0.0);
                } else if (!TextUtils.isEmpty(intersAdUnit2) && StringUtils.isEqual(adUnitId, intersAdUnit2)) {
                    new StringBuilder().append("dynamic设置天花板系数3.0:").append(adUnitId).append(" ,abtest:").append(abTest);
                    KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(wAdConfig.adRevenue * 1000 * 3, 0.0);
                }
            }
        }
    }


    /**
     * When is_first is 1, the stored reward eCPM is reset to 0.0 and lastShowEcpm is left unchanged.
     * Any other value loads the stored eCPM into lastShowEcpm, or 0.0 if nothing was stored. Without
     * is_first nothing changes. A null jsonData, or an is_first that is not a number, ends in the
     * catch.
     */
    public static void restoreRewardLastShowEcpm(JSONObject jsonData) {
        try {
            if (jsonData.has("is_first")) {
                // getInt throws when the value cannot be read as a number. The catch below then
                // skips both the reset and the restore, so neither the stored key nor lastShowEcpm
                // changes.
                int isFirst = jsonData.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1) {
                    // Storing 0.0, rather than removing the key, means a later call without
                    // is_first 1 restores 0.0 instead of an older value.
                    PrefsManager.getInstance().getMmkv().encode("key_reward_last_show_ecpm_for_pa", 0.0);
                } else {
                    // decodeDouble returns the 0.0 given here whenever the key has no stored
                    // value. After a reset, the restored value is the 0.0 written by the branch
                    // above.
                    double lastShowRewardEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("key_reward_last_show_ecpm_for_pa", 0.0);
                    PaRewardAdMaxManager.getInstance().lastShowEcpm = lastShowRewardEcpm;
                    new StringBuilder().append("设置保存的lastShowRewardEcpm").append(lastShowRewardEcpm);
                }
            }
        } catch (Exception e) {
          // Failures from this method are reported under the label setRewardLastShowEcpmBySave, so
          // reports for it must be searched under that label.
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "setRewardLastShowEcpmBySave");

        }
    }

    /**
     * Callers must treat -1.0 as "no value". It comes back whenever pre_ecpm never supplied a
     * "default" interstitial entry.
     */
    public static double getDefaultInsertPreEcpm() {
        return getInsertPreEcpmByKey("default");
    }

    /**
     * Lookup by exact, case-sensitive key. A null key makes ConcurrentHashMap.containsKey throw
     * NullPointerException, which is caught, reported and turned into -1.0. The map is private and
     * this class never removes entries, so get after a successful containsKey always finds the
     * entry.
     */
    public static double getInsertPreEcpmByKey(String country) {
        try {
            if (insertPreEcpmMap.containsKey(country)) {
                return insertPreEcpmMap.get(country);
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "getInsertPreEcpmByKey");

        }
        // -1.0 is the "not configured" sentinel. A configured value of -1.0, or NaN stored from a
        // non-numeric entry, cannot be told apart from it by the type alone.
        return -1.0;
    }

    /**
     * Reward counterpart of getDefaultInsertPreEcpm, with the same -1.0 sentinel and the same
     * "default" key.
     */
    public static double getDefaultRewardPreEcpm() {
        return getRewardPreEcpmByKey("default");
    }

    /**
     * Same lookup rules as getInsertPreEcpmByKey, including the null-key path through the catch.
     */
    public static double getRewardPreEcpmByKey(String country) {
        try {
            if (rewardPreEcpmMap.containsKey(country)) {
                return rewardPreEcpmMap.get(country);
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "getRewardPreEcpmByKey");

        }
        // The int -1 is widened to the double -1.0, so both lookups return the same sentinel.
        return -1;
    }

    /**
     * True only when the current A/B group, ExtraBusinessHelperByBase.isRvBaseAbtest and
     * isRvExtraAbtest form one of three fixed triples. Example: group "bx6027other" with base
     * "bx6027other" and extra "is_rv_extra_bx6122lowecpm" gives true. The same group with extra
     * "is_rv_extra_bx6122other" gives false, because each group is paired with exactly one extra
     * value.
     */
    public static boolean shouldUseRvExtra() {
        String abTest = PrefsManager.getInstance().getAbTest();
        return (StringUtils.isEqual("bx6101jkc", abTest) && StringUtils.isEqual("bx6101jkc", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6122jkc", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isEqual("bx6027other", abTest) && StringUtils.isEqual("bx6027other", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6122lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest)) ||
                (StringUtils.isEqual("bx6101other", abTest) && StringUtils.isEqual("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.isEqual("is_rv_extra_bx6122other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }
    /**
     * A plain, case-sensitive substring search. A message that StringUtils.isEmpty reports as
     * empty gives false without searching.
     */
    public static boolean isAdLoadingMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return false;
        }
        return message.contains("ad is loading, this call to load is invalid");
    }
    /**
     * Adds the timeout text, matched literally including the "65s" figure, so a timeout message
     * that names another duration is not recognised.
     */
    public static boolean isAdLoadingOrTimeoutMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            return false;
        }
        return message.contains("ad is loading, this call to load is invalid") ||
                message.contains("max request timeout!!! time is 65s");
    }
    /**
     * Receives the decoded extra object from parseAdInfoExtra, not ad_info itself. The
     * abeach_is_extra_business_* keys form one else-if chain and the abeach_rv_extra_business_*
     * keys another, so at most one key from each chain is handled, and the first present in chain
     * order wins. Example: with both 100010 and 100005 present, only 100010 reaches
     * ExtraSessionRateHelper.parseInsert2. A null argument throws inside the try and is reported.
     */
    private static void parseAbEachExtra(JSONObject adInfo) {
        try {
            if (adInfo.has("abeach_is_extra_business_100010")) {
                ExtraSessionRateHelper.parseInsert2(adInfo.getJSONObject("abeach_is_extra_business_100010"));
            } else if (adInfo.has("abeach_is_extra_business_100005")) {
                // Many codes share ExtraBusinessHelperByBase.parseBaseInsert. The codes routed
                // elsewhere (94009, 86010, 85008, 82109, 82009, 82122, 82103, 82003, 82119, 82019,
                // 82012, 77046, 74002, 6829, 73003) each need their own parser, so moving a code
                // to another branch changes how its object is read.
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_100005"));
            } else if (adInfo.has("abeach_is_extra_business_100002")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_100002"));
            } else if (adInfo.has("abeach_is_extra_business_97005")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_97005"));
            } else if (adInfo.has("abeach_is_extra_business_97002")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_97002"));
            } else if (adInfo.has("abeach_is_extra_business_97013")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_97013"));
            } else if (adInfo.has("abeach_is_extra_business_97004")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_97004"));
            } else if (adInfo.has("abeach_is_extra_business_94007")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_94007"));
            } else if (adInfo.has("abeach_is_extra_business_94009")) {
                ExtraTimeRangeHelper.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_94009"));
            } else if (adInfo.has("abeach_is_extra_business_94006")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_94006"));
            } else if (adInfo.has("abeach_is_extra_business_94005")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_94005"));
            } else if (adInfo.has("abeach_is_extra_business_89007")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_89007"));
            } else if (adInfo.has("abeach_is_extra_business_89013")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_89013"));
            } else if (adInfo.has("abeach_is_extra_business_89005")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_89005"));
            } else if (adInfo.has("abeach_is_extra_business_89003")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_89003"));
            } else if (adInfo.has("abeach_is_extra_business_89011")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_89011"));
            } else if (adInfo.has("abeach_is_extra_business_86004")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_86004"));
            } else if (adInfo.has("abeach_is_extra_business_86010")) {
                ExtraMultiCountParser.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_86010"));
            } else if (adInfo.has("abeach_is_extra_business_86003")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_86003"));
            } else if (adInfo.has("abeach_is_extra_business_86008")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_86008"));
            } else if (adInfo.has("abeach_is_extra_business_86108")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_86108"));
            } else if (adInfo.has("abeach_is_extra_business_85020")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_85020"));
            } else if (adInfo.has("abeach_is_extra_business_85008")) {
                ExtraMultiCountParser.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_85008"));
            } else if (adInfo.has("abeach_is_extra_business_85019")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_85019"));
            } else if (adInfo.has("abeach_is_extra_business_82022")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_82022"));
            } else if (adInfo.has("abeach_is_extra_business_82109")) {
                // 82109 and 82119 go to the Alt threshold parser and 82009 and 82019 to the plain
                // one. The Alt entries come first in the chain, so if both are present the Alt one
                // wins.
                ExtraEcpmThresholdParserAlt.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82109"));
            } else if (adInfo.has("abeach_is_extra_business_82009")) {
                ExtraEcpmThresholdParser.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82009"));
            } else if (adInfo.has("abeach_is_extra_business_82122")) {
                ExtraAbtestOnlyParser.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82122"));
            } else if (adInfo.has("abeach_is_extra_business_82103")) {
                // 82103 and 82003 share parseInsert3. Because 82103 is tested first, it wins when
                // both keys are present.
                ExtraBusinessHelperBy82003.parseInsert3(adInfo.getJSONObject("abeach_is_extra_business_82103"));
            } else if (adInfo.has("abeach_is_extra_business_82003")) {
                ExtraBusinessHelperBy82003.parseInsert3(adInfo.getJSONObject("abeach_is_extra_business_82003"));
            } else if (adInfo.has("abeach_is_extra_business_82119")) {
                ExtraEcpmThresholdParserAlt.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82119"));
            } else if (adInfo.has("abeach_is_extra_business_82019")) {
                ExtraEcpmThresholdParser.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82019"));
            } else if (adInfo.has("abeach_is_extra_business_82012")) {
                ExtraBusinessHelperBy82012.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_82012"));
            } else if (adInfo.has("abeach_is_extra_business_77046")) {
                ExtraBusinessHelperBy77046.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_77046"));
            } else if (adInfo.has("abeach_is_extra_business_77210")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77210"));
            } else if (adInfo.has("abeach_is_extra_business_77110")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77110"));
            } else if (adInfo.has("abeach_is_extra_business_77208")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77208"));
            } else if (adInfo.has("abeach_is_extra_business_77108")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77108"));
            } else if (adInfo.has("abeach_is_extra_business_77003")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77003"));
            } else if (adInfo.has("abeach_is_extra_business_77005")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77005"));
            } else if (adInfo.has("abeach_is_extra_business_74002")) {
                ExtraBusinessHelperBy74002.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_74002"));
            } else if (adInfo.has("abeach_is_extra_business_77011")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_77011"));
            } else if (adInfo.has("abeach_is_extra_business_6828")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_6828"));
            } else if (adInfo.has("abeach_is_extra_business_6829")) {
                ExtraB2bDisableHelper.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_6829"));
            } else if (adInfo.has("abeach_is_extra_business_73003")) {
                ExtraB2bDisableHelper.parseInsert(adInfo.getJSONObject("abeach_is_extra_business_73003"));
            } else if (adInfo.has("abeach_is_extra_business_72210")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_72210"));
            } else if (adInfo.has("abeach_is_extra_business_72110")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_72110"));
            } else if (adInfo.has("abeach_is_extra_business_72010")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_72010"));
            } else if (adInfo.has("abeach_is_extra_business_72031")) {
                ExtraBusinessHelperByBase.parseBaseInsert(adInfo.getJSONObject("abeach_is_extra_business_72031"));
            }
            // This check and the single-key checks below are outside both chains, so each runs
            // whenever its key is present. A getJSONObject failure in the insert chain, for
            // example when the chosen key holds a string, jumps to the catch and skips the reward
            // chain and every later check.
            if(adInfo.has("is_delay_check_status_time_71027")) {
                // The helper receives the whole extra object, not the value under the key, and
                // reads the fields it needs itself.
                ExtraDelayCheckLoadStatusHelper.parseIsDelayCheck(adInfo);
            }

            // Reward chain with the same first-match rule. Its entries mostly mirror the insert
            // chain's codes and parsers, using the Reward method of each helper.
            if (adInfo.has("abeach_rv_extra_business_100010")) {
                ExtraSessionRateHelper.parseReward2(adInfo.getJSONObject("abeach_rv_extra_business_100010"));
            } else if (adInfo.has("abeach_rv_extra_business_100005")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_100005"));
            }else if (adInfo.has("abeach_rv_extra_business_100002")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_100002"));
            }else if (adInfo.has("abeach_rv_extra_business_97005")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_97005"));
            } else if (adInfo.has("abeach_rv_extra_business_97002")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_97002"));
            } else if (adInfo.has("abeach_rv_extra_business_97013")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_97013"));
            } else if (adInfo.has("abeach_rv_extra_business_97004")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_97004"));
            } else if (adInfo.has("abeach_rv_extra_business_94007")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_94007"));
            } else if (adInfo.has("abeach_rv_extra_business_94009")) {
                ExtraTimeRangeHelper.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_94009"));
            } else if (adInfo.has("abeach_rv_extra_business_94006")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_94006"));
            } else if (adInfo.has("abeach_rv_extra_business_94005")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_94005"));
            } else if (adInfo.has("abeach_rv_extra_business_89007")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_89007"));
            } else if (adInfo.has("abeach_rv_extra_business_89013")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_89013"));
            } else if (adInfo.has("abeach_rv_extra_business_89005")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_89005"));
            } else if (adInfo.has("abeach_rv_extra_business_89003")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_89003"));
            } else if (adInfo.has("abeach_rv_extra_business_89011")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_89011"));
            } else if (adInfo.has("abeach_rv_extra_business_86004")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_86004"));
            } else if (adInfo.has("abeach_rv_extra_business_86010")) {
                // Like the insert chain, 86010 and 85008 go to ExtraMultiCountParser, and their
                // position decides precedence over the neighbouring base codes.
                ExtraMultiCountParser.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_86010"));
            } else if (adInfo.has("abeach_rv_extra_business_86003")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_86003"));
            } else if (adInfo.has("abeach_rv_extra_business_86008")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_86008"));
            } else if (adInfo.has("abeach_rv_extra_business_86108")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_86108"));
            } else if (adInfo.has("abeach_rv_extra_business_85020")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_85020"));
            } else if (adInfo.has("abeach_rv_extra_business_85008")) {
                ExtraMultiCountParser.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_85008"));
            }  else if (adInfo.has("abeach_rv_extra_business_85019")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_85019"));
            } else if (adInfo.has("abeach_rv_extra_business_82022")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_82022"));
            } else if (adInfo.has("abeach_rv_extra_business_82109")) {
                ExtraEcpmThresholdParserAlt.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82109"));
            } else if (adInfo.has("abeach_rv_extra_business_82009")) {
                ExtraEcpmThresholdParser.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82009"));
            } else if (adInfo.has("abeach_rv_extra_business_82122")) {
                ExtraAbtestOnlyParser.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82122"));
            } else if (adInfo.has("abeach_rv_extra_business_82103")) {
                ExtraBusinessHelperBy82003.parseReward3(adInfo.getJSONObject("abeach_rv_extra_business_82103"));
            } else if (adInfo.has("abeach_rv_extra_business_82003")) {
                ExtraBusinessHelperBy82003.parseReward3(adInfo.getJSONObject("abeach_rv_extra_business_82003"));
            } else if (adInfo.has("abeach_rv_extra_business_82119")) {
                ExtraEcpmThresholdParserAlt.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82119"));
            } else if (adInfo.has("abeach_rv_extra_business_82019")) {
                ExtraEcpmThresholdParser.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82019"));
            } else if (adInfo.has("abeach_rv_extra_business_82012")) {
                ExtraBusinessHelperBy82012.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_82012"));
            } else if (adInfo.has("abeach_rv_extra_business_77046")) {
                ExtraBusinessHelperBy77046.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_77046"));
            } else if (adInfo.has("abeach_rv_extra_business_77210")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77210"));
            } else if (adInfo.has("abeach_rv_extra_business_77110")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77110"));
            } else if (adInfo.has("abeach_rv_extra_business_77208")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77208"));
            } else if (adInfo.has("abeach_rv_extra_business_77108")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77108"));
            } else if (adInfo.has("abeach_rv_extra_business_77003")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77003"));
            } else if (adInfo.has("abeach_rv_extra_business_77005")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77005"));
            } else if (adInfo.has("abeach_rv_extra_business_74002")) {
                ExtraBusinessHelperBy74002.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_74002"));
            } else if (adInfo.has("abeach_rv_extra_business_77011")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_77011"));
            } else if (adInfo.has("abeach_rv_extra_business_6828")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_6828"));
            } else if (adInfo.has("abeach_rv_extra_business_6829")) {
                ExtraB2bDisableHelper.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_6829"));
            } else if (adInfo.has("abeach_rv_extra_business_6829")) {
                ExtraB2bDisableHelper.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_6829"));
            } else if (adInfo.has("abeach_rv_extra_business_73003")) {
                ExtraB2bDisableHelper.parseReward(adInfo.getJSONObject("abeach_rv_extra_business_73003"));
            } else if (adInfo.has("abeach_rv_extra_business_72110")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_72110"));
            } else if (adInfo.has("abeach_rv_extra_business_72010")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_72010"));
            } else if (adInfo.has("abeach_rv_extra_business_72031")) {
                ExtraBusinessHelperByBase.parseBaseReward(adInfo.getJSONObject("abeach_rv_extra_business_72031"));
            }
            // Runs after the reward chain, so a failure there skips this check too. The helper is
            // given the whole extra object.
            if(adInfo.has("rv_delay_check_status_time_71027")) {
                ExtraDelayCheckLoadStatusHelper.parseRvDelayCheck(adInfo);
            }
            // Each banner and activity check is a separate if, so several can run in one call.
            // Each helper gets the whole object and finds its own key inside it.
            if(adInfo.has("extra_bidding_banner_refresh_ba72006")) {
                ExtraBusinessHelperBy72006.parseBaBiddingBannerRefresh(adInfo);
            }
            if(adInfo.has("extra_bidding_banner_refresh_ba118002")) {
                ExtraBiddingBannerHelper.parseBaBiddingBannerRefresh(adInfo);
            }
            if(adInfo.has("extra_normal_banner_refresh")) {
                ExtraNormalBannerRefreshTimeHelper.parseNormalBannerRefresh(adInfo);
            }

            if(adInfo.has("extra_golden_time")) {
                ExtraGoldenTimeHelper.parseBaGoldenTime(adInfo);
            }
            if(adInfo.has("extra_user_activity_ba118103")) {
                ExtraUserActivityHelper.parseBaUserActivity(adInfo);
            }

            // Last step of this method. Any exception before it leaves this segment setting
            // unparsed while parseAdInfoExtra carries on, because this method has its own catch.
            if(adInfo.has("abeach_ba_extra_segment_87015")) {
                BaBannerExtraHelper.parseBaExtra(adInfo);
            }

        } catch (Exception e){
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAbEachExtra");

        }
    }

    /**
     * Reads ad_info.business_custom_params as text holding JSON. A non-empty value that is not
     * valid JSON makes new JSONObject throw, and the error is reported under
     * parseAdInfoCustomParams. A null jsonData or missing keys simply return.
     */
    public static void parseAdInfoCustomParams(JSONObject jsonData) {
        try {
            if (null != jsonData && jsonData.has("ad_info")) {
                JSONObject jsonAdInfo = jsonData.getJSONObject("ad_info");
                if (jsonAdInfo != null && jsonAdInfo.has("business_custom_params")) {
                    String businessCustomParams = jsonAdInfo.getString("business_custom_params");
                    if (!TextUtils.isEmpty(businessCustomParams)) {
                        JSONObject jsonObject = new JSONObject(businessCustomParams);
                    }
                }
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoCustomParams");

        }
    }

    /**
     * Main entry for ad_info. pre_ecpm, business_corridor and business_ecpm_threshold are read
     * from ad_info itself; everything else comes from extra, a string decoded into its own object.
     * The steps run in a fixed order inside one outer try, so an exception thrown directly in this
     * method skips all later steps. Bigo, moloco and local-hour have their own catches, and
     * helpers such as parseAdx and parseAbEachExtra catch their own errors. Example: if "cut"
     * holds a plain string, getJSONObject throws there and business_corridor_data, the ab-each
     * experiments and both rprm keys are not read.
     */
    public static void parseAdInfoExtra(JSONObject jsonData) {
        try {
            if (null != jsonData && jsonData.has("ad_info")) {
                // org.json's getJSONObject throws rather than returning null, so a non-object
                // ad_info ends the method here and nothing below runs.
                JSONObject jsonAdInfo = jsonData.getJSONObject("ad_info");
                if (jsonAdInfo != null) {

                    if (jsonAdInfo.has("pre_ecpm")) {
                        // Goes through parsePreEcpmDict's version check, so a dictionary whose
                        // version is neither v1 nor v2 is ignored without any report.
                        JSONObject jsonPreEcpm = jsonAdInfo.getJSONObject("pre_ecpm");
                        parsePreEcpmDict(jsonPreEcpm);
                    }

                    // Either key alone is enough. The helper is given all of ad_info so it can
                    // read both keys.
                    if (jsonAdInfo.has("business_corridor")
                            || jsonAdInfo.has("business_corridor_default_adwaynum")) {
                        BusinessCorridorHelper.parseBusinessCorridor(jsonAdInfo);
                    }

                    // Like the corridor step, the threshold helper is given ad_info and reads
                    // business_ecpm_threshold itself.
                    if (jsonAdInfo.has("business_ecpm_threshold")) {
                        EcpmThresholdHelper.parseBusinessEcpmThreshold(jsonAdInfo);
                    }
                }

                if (jsonAdInfo != null && jsonAdInfo.has("extra")) {
                    // extra is stored as text rather than as a nested object. It is decoded below,
                    // and invalid JSON text throws and ends the method.
                    String extra = jsonAdInfo.getString("extra");
                    if (!TextUtils.isEmpty(extra)) {
                        JSONObject jsonExtra = new JSONObject(extra);
                        if (jsonExtra.has("extra_business_abtest_301332")) {
                            JSONObject jsonExtraBusinessAbtest = jsonExtra.getJSONObject("extra_business_abtest_301332");
                            // 301332 and 321372 are checked independently of each other and of the
                            // chain below. Each present key is parsed, so
                            // ExtraBusinessHelperByBase.parseBase can run more than once in one
                            // call, the later call running after the earlier.
                            parseAdx(jsonExtraBusinessAbtest);
                        }

                        if (jsonExtra.has("adx_extra_business_abtest_321372")) {
                            JSONObject jsonOnlyCrossAdx = jsonExtra.getJSONObject("adx_extra_business_abtest_321372");
                            // parseOnlyCrossAdx catches its own errors, so a bad 321372 object
                            // does not stop the steps after it.
                            parseOnlyCrossAdx(jsonOnlyCrossAdx);
                        }

                        // First-match chain: 301302 wins over adx, which wins over adx_max. adx is
                        // read with optJSONObject, so a non-object value reaches
                        // parseAdxPlatformMultiple as null and is ignored. A non-object adx_max
                        // makes getJSONObject throw and ends the method.
                        if (jsonExtra.has("extra_business_abtest_301302")) {
                            JSONObject jsonExtraBusinessAbtest = jsonExtra.getJSONObject("extra_business_abtest_301302");
                            parseAdx(jsonExtraBusinessAbtest);
                        } else if (jsonExtra.has("adx")) {
                            //adx多包引入
                            JSONObject jsonAdxMutilePlatForm = jsonExtra.optJSONObject("adx");
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("adx_platform:").append(jsonExtra);
                            }
                            parseAdxPlatformMultiple(jsonAdxMutilePlatForm);
                        } else if (jsonExtra.has("adx_max")) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("adx_max:").append(jsonExtra);
                            }
                            JSONObject jsonAdxMax = jsonExtra.getJSONObject("adx_max");
                            parseBusinessAdx(jsonAdxMax);
                        }

                        // parseExtraAbtestPangle declares JSONException and has no catch, so a
                        // malformed 6226 object ends this whole method through the outer catch.
                        // The pangle fallback runs only when 6226 is absent.
                        if (jsonExtra.has("extra_business_abtest_6226")) {
                            JSONObject jsonExtraBusinessAbtest = jsonExtra.getJSONObject("extra_business_abtest_6226");
                            parseExtraAbtestPangle(jsonExtraBusinessAbtest);
                        } else if (jsonExtra.has("pangle")) {
                            //pangle(穿山甲)
                            new StringBuilder().append("pangle:").append(jsonExtra);
                            JSONObject jsonPangle = jsonExtra.getJSONObject("pangle");
                            // parseBusinessPangle catches its own errors, but getJSONObject here
                            // throws first if pangle is not an object.
                            parseBusinessPangle(jsonPangle);
                        }

                        /**
                         * bigo
                         */
                        try {
                            // Has its own try, so a bigo failure is reported under
                            // parseAdInfoExtra and parsing moves on to moloco and the later keys.
                            if (jsonExtra.has("bigo")) {
                                // optJSONObject gives null for a non-object value, and
                                // parseBusinessBigo ignores null. Such a value is skipped without
                                // any report.
                                JSONObject bigo = jsonExtra.optJSONObject("bigo");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("bigo:").append(jsonExtra);
                                }
                                parseBusinessBigo(bigo);
                            }
                        } catch (Exception e) {
                          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoExtra");

                        }

                        /**
                         * moloco
                         */
                        try {
                            if (jsonExtra.has("moloco")) {
                                // Same isolation and null handling as bigo; moloco problems never
                                // stop the banner and later steps.
                                JSONObject moloco = jsonExtra.optJSONObject("moloco");
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("moloco:").append(jsonExtra);
                                }
                                parseBusinessMoloco(moloco);
                            }
                        } catch (Exception e) {
                          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoExtra");

                        }

                        /**
                         * banner 拓展
                         */
                        if (jsonExtra.has("extra_banner")) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("extra_banner:").append(jsonExtra);
                            }
                            JSONObject jsonBannerAbtest = jsonExtra.getJSONObject("extra_banner");
                            // Called directly, without the catching wrapper
                            // parseBusinessExtraBannerAbtest, so an exception from the parser
                            // reaches the outer catch and stops every later step.
                            ExtraBannerAbTestParser.parseExtraBannerAbTest(jsonBannerAbtest);
                        }

                        if(jsonExtra.has("data")) {
                            // data is read with optJSONObject, so a non-object value is passed on
                            // as null.
                            ExtraBusinessHelperByBase.parseBaseData(jsonExtra.optJSONObject("data"));
                        }

                        //分层拓展
                        if (jsonExtra.has("extra_layer_adunit")) {
                            JSONObject layerObjects = jsonExtra.optJSONObject("extra_layer_adunit");
                            // Sets the two static layer unit fields on KatAdALMaxAdapter. A null
                            // from optJSONObject is ignored inside parseLayerAdUnitIds.
                            parseLayerAdUnitIds(layerObjects);
                        }

                        if (jsonExtra.has("cut")) {
                            new StringBuilder().append("cut_jsonExtra:").append(jsonExtra);
                            JSONObject jsonCut = jsonExtra.getJSONObject("cut");
                            // The cut values are written onto BusinessCutHelper, the same
                            // singleton the pangle parsing writes to, but into separate fields.
                            parseCutJson(jsonCut);
                        }

                        /**
                         * business corridor data
                         */
                        if (jsonExtra.has("business_corridor_data")) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("business_corridor_data:").append(jsonExtra);
                            }
                            // The helper receives the whole extra object and reads
                            // business_corridor_data from it itself.
                            ExtraBusinessCorridorHelper.parseDataJson(jsonExtra);
                        }

                        if(jsonExtra.has("is_rv_delay_load_time")) {
                            ExtraBusinessHelperByBase.parseIsRvDelayLoadTime(jsonExtra);
                        }


                        if(jsonExtra.has("last_ecpm_since")) {
                            // last_ecpm_since and the median and average keys use optJSONObject
                            // and pass null for a non-object value. extra_adunits and
                            // b2b_ad_unit_ids below use getJSONObject and end the method on a
                            // non-object value.
                            JSONObject lastJsonExtra = jsonExtra.optJSONObject("last_ecpm_since");
                            ExtraLastEcpmSinceHelper.parseExtra(lastJsonExtra);
                        }

                        if(jsonExtra.has("extra_recently_show_ecpm_median")) {
                            JSONObject extraMedian = jsonExtra.optJSONObject("extra_recently_show_ecpm_median");
                            ExtraRecentShowEcpmMedianHelper.parseExtra(extraMedian);
                        }

                        if(jsonExtra.has("extra_recently_show_ecpm_average")) {
                            JSONObject extraAverage = jsonExtra.optJSONObject("extra_recently_show_ecpm_average");
                            ExtraRecentShowEcpmAverageHelper.parseExtra(extraAverage);
                        }

                        if(jsonExtra.has("extra_adunits")) {
                            // Strict read: a non-object value throws here and skips every step
                            // from b2b_ad_unit_ids down to the rprm keys.
                            ExtraAdunitsHelper.parseAdunits(jsonExtra.getJSONObject("extra_adunits"));
                        }

                        if(jsonExtra.has("b2b_ad_unit_ids")) {
                            B2bAdUnitIdsHelper.parseB2bAdUnitIds(jsonExtra.getJSONObject("b2b_ad_unit_ids"));
                        }

                        if(jsonExtra.has("auto_retry_ad_unit_ids")) {
                            // auto_retry_ad_unit_ids, extra_segments and extra_ad_reload all use
                            // optJSONObject. A non-object value reaches their helpers as null
                            // instead of ending this method.
                            ExtraAutoRetryAdUnitIdsHelper.parseAutoRetryAdUnitIds2(jsonExtra.optJSONObject("auto_retry_ad_unit_ids"));
                        }

                        if(jsonExtra.has("extra_segments")) {
                            ExtraSegmentHelper.parseExtraSegment(jsonExtra.optJSONObject("extra_segments"));
                        }

                        if(jsonExtra.has("extra_ad_reload")) {
                            AdReloadConfigHelper.parseAdReload(jsonExtra.optJSONObject("extra_ad_reload"));
                        }

                        //ab_each 实验
                        parseAbEachExtra(jsonExtra);

                        if(jsonExtra.has("extra_threshold_switch")) {
                            // Runs after parseAbEachExtra. That method has its own catch, so an
                            // ab-each failure does not prevent this step.
                            ExtraEcpmThresholdHelper.parseEcpmThreshold2(jsonExtra);
                        }
                        try {
                            if(jsonExtra.has("extra_local_hour_time_85018")) {
                                // Wrapped in its own try, so a local-time error is reported and
                                // preloading, game start, cloud and fail-count steps still run.
                                ExtraLocalTimeHelper.parseExtraLocalTime(jsonExtra);
                            }
                        }catch (Exception e){
                          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoExtra");

                        }

                        if(jsonExtra.has("extra_preloading_ad")) {
                            // BusinessPreLoadingHelper has no import and is not a java.lang type,
                            // so it lives in this package. Like the following helpers, it is given
                            // the whole extra object.
                            BusinessPreLoadingHelper.parsePreLoading2(jsonExtra);
                        }

                        if(jsonExtra.has("game_start_delay_sec")) {
                            ExtraGameStartHelper.parseGameStartDelay2(jsonExtra);
                        }

                        if(jsonExtra.has("extra_show_ad_cloud_100007")) {
                            ExtraShowAdCloudHelper.parseShowAdCloud(jsonExtra);
                        }

                        if(jsonExtra.has("extra_fail_count")) {
                            ExtraFailCountHelper.parseFailCount(jsonExtra);
                        }

                        //58 banner 兼容处理
                        if (jsonExtra.has("business_58_banner")) {
                            new StringBuilder().append("business_58_banner:").append(jsonExtra);
                            // Start of a long first-match chain: only the first key present, from
                            // business_58_banner down to extra_business_abtest_6725, is handled.
                            // Adding a key means choosing its place in this order. Example: with
                            // both power_58_2 and extra_business_abtest_6807 present, only the
                            // power limits are read.
                            JSONObject jsonBusiness58Banner = jsonExtra.getJSONObject("business_58_banner");
                            parseBusiness58Json(jsonBusiness58Banner);
                        } else if (jsonExtra.has("power_58_2")) {
                            //58-2增加实验
                            JSONObject jsonPower58 = jsonExtra.getJSONObject("power_58_2");
                            // The two power statics are written only on this branch, so a config
                            // that also carries business_58_banner never sets them.
                            parsePowCurrentRamLimit(jsonPower58);
                            parsePowCurrentFpsLimit(jsonPower58);
                        } else if (jsonExtra.has("extra_business_abtest_6807")) {
                            JSONObject abtest6807 = jsonExtra.getJSONObject("extra_business_abtest_6807");
                            // Many branches below do nothing but call parseBase with their object.
                            // They differ only in the key name and in its position in the chain.
                            ExtraBusinessHelperByBase.parseBase(abtest6807);
                        } else if (jsonExtra.has("extra_business_abtest_5974")) {
                            JSONObject banner = jsonExtra.optJSONObject("extra_business_abtest_5974");
                            // optJSONObject tolerates a non-object 5974 value. The nested
                            // extra_banner goes through the catching wrapper, so failures here do
                            // not end the method.
                            if (null != banner && banner.has("extra_banner") ) {
                                JSONObject extraBanner = banner.optJSONObject("extra_banner");
                                parseBusinessExtraBannerAbtest(extraBanner);
                            }
                        } else if (jsonExtra.has("extra_business_abtest_5975")) {
                            JSONObject banner = jsonExtra.optJSONObject("extra_business_abtest_5975");
                            if (null != banner && banner.has("extra_banner") ) {
                                JSONObject extraBanner = banner.optJSONObject("extra_banner");
                                parseBusinessExtraBannerAbtest(extraBanner);
                            }
                        } else if (jsonExtra.has("extra_business_abtest_5977")) {
                            JSONObject abtest5977 = jsonExtra.getJSONObject("extra_business_abtest_5977");
                            ExtraBusinessHelperByBase.parseBase(abtest5977);
                        } else if (jsonExtra.has("extra_business_abtest_5976")) {
                            JSONObject abtest5976 = jsonExtra.getJSONObject("extra_business_abtest_5976");
                            ExtraBusinessHelperByBase.parseBase(abtest5976);
                        } else if (jsonExtra.has("extra_business_abtest_6727")) {
                            JSONObject abtest6727 = jsonExtra.getJSONObject("extra_business_abtest_6727");
                            ExtraBusinessHelperByBase.parseBase(abtest6727);
                        } else if (jsonExtra.has("extra_business_abtest_6705")) {
                            JSONObject abtest6705 = jsonExtra.getJSONObject("extra_business_abtest_6705");
                            ExtraBusinessHelperByBase.parseBase(abtest6705);
                        } else if (jsonExtra.has("extra_business_abtest_6603")) {
                            JSONObject abtest6603 = jsonExtra.getJSONObject("extra_business_abtest_6603");
                            ExtraBusinessHelperByBase.parseBase(abtest6603);
                        } else if (jsonExtra.has("extra_business_abtest_6609")) {
                            JSONObject abtest6609 = jsonExtra.getJSONObject("extra_business_abtest_6609");
                            ExtraBusinessHelperByBase.parseBase(abtest6609);
                        } else if (jsonExtra.has("extra_business_abtest_6610")) {
                            JSONObject abtest6610 = jsonExtra.getJSONObject("extra_business_abtest_6610");
                            ExtraBusinessHelperByBase.parseBase(abtest6610);
                        } else if (jsonExtra.has("extra_business_abtest_6522")) {
                            JSONObject abtest6522 = jsonExtra.getJSONObject("extra_business_abtest_6522");
                            ExtraBusinessHelperByBase.parseBase(abtest6522);
                        } else if (jsonExtra.has("extra_business_abtest_6523")) {
                            JSONObject abtest6523 = jsonExtra.getJSONObject("extra_business_abtest_6523");
                            ExtraBusinessHelperByBase.parseBase(abtest6523);
                        } else if (jsonExtra.has("extra_business_abtest_6502")) {
                            JSONObject abtest6502 = jsonExtra.getJSONObject("extra_business_abtest_6502");
                            ExtraBusinessHelperByBase.parseBase(abtest6502);
                        } else if (jsonExtra.has("extra_business_abtest_6503")) {
                            JSONObject abtest6503 = jsonExtra.getJSONObject("extra_business_abtest_6503");
                            ExtraBusinessHelperByBase.parseBase(abtest6503);
                        } else if (jsonExtra.has("extra_business_abtest_6504")) {
                            JSONObject abtest6504 = jsonExtra.getJSONObject("extra_business_abtest_6504");
                            ExtraBusinessHelperByBase.parseBase(abtest6504);
                        } else if (jsonExtra.has("extra_business_abtest_6525")) {
                            JSONObject abtest6525 = jsonExtra.getJSONObject("extra_business_abtest_6525");
                            ExtraBusinessHelperByBase.parseBase(abtest6525);
                        } else if (jsonExtra.has("extra_business_abtest_6506")) {
                            JSONObject abtest6506 = jsonExtra.getJSONObject("extra_business_abtest_6506");
                            ExtraBusinessHelperByBase.parseBase(abtest6506);
                        } else if (jsonExtra.has("extra_business_abtest_6607")) {
                            JSONObject abtest6607 = jsonExtra.getJSONObject("extra_business_abtest_6607");
                            ExtraBusinessHelperByBase.parseBase(abtest6607);
                        } else if (jsonExtra.has("extra_business_abtest_6623")) {
                            JSONObject abtest6623 = jsonExtra.getJSONObject("extra_business_abtest_6623");
                            ExtraBusinessHelperByBase.parseBase(abtest6623);
                        } else if (jsonExtra.has("extra_business_abtest_6724")) {
                            JSONObject abtest6724 = jsonExtra.getJSONObject("extra_business_abtest_6724");
                            ExtraBusinessHelperByBase.parseBase(abtest6724);
                        } else if (jsonExtra.has("extra_business_abtest_6524")) {
                            JSONObject abtest6524 = jsonExtra.getJSONObject("extra_business_abtest_6524");
                            ExtraBusinessHelperByBase.parseBase(abtest6524);
                        }  else if (jsonExtra.has("extra_business_abtest_6323")) {
                            JSONObject abtest6323 = jsonExtra.getJSONObject("extra_business_abtest_6323");
                            ExtraBusinessHelperByBase.parseBase(abtest6323);
                        }  else if (jsonExtra.has("extra_business_abtest_6324")) {
                            JSONObject abtest6324 = jsonExtra.getJSONObject("extra_business_abtest_6324");
                            ExtraBusinessHelperByBase.parseBase(abtest6324);
                        }  else if (jsonExtra.has("extra_business_abtest_6422")) {
                            JSONObject abtest6422 = jsonExtra.getJSONObject("extra_business_abtest_6422");
                            ExtraBusinessHelperByBase.parseBase(abtest6422);
                        }  else if (jsonExtra.has("extra_business_abtest_6429")) {
                            JSONObject abtest6429 = jsonExtra.getJSONObject("extra_business_abtest_6429");
                            ExtraBusinessHelperByBase.parseBase(abtest6429);
                        }  else if (jsonExtra.has("extra_business_abtest_6423")) {
                            JSONObject abtest6423 = jsonExtra.getJSONObject("extra_business_abtest_6423");
                            ExtraBusinessHelperByBase.parseBase(abtest6423);
                        }else if (jsonExtra.has("extra_business_abtest_6103")) {
                            // 6103 is deliberately left unparsed here
                        } else if (jsonExtra.has("extra_business_abtest_6430")) {
                            JSONObject abtest6430 = jsonExtra.getJSONObject("extra_business_abtest_6430");
                            ExtraBusinessHelperByBase.parseBase(abtest6430);
                        } else if (jsonExtra.has("extra_business_abtest_6103")) {
                            JSONObject abtest6103 =jsonExtra.getJSONObject("extra_business_abtest_6103");
                            ExtraBusinessHelperByBase.parseBase(abtest6103);
                        } else if(jsonExtra.has("extra_business_abtest_6104")) {
                            JSONObject abtest6104 = jsonExtra.getJSONObject("extra_business_abtest_6104");
                            // 6104 goes to ExtraBiddingBannerHelper2.parseBannerRefresh instead of
                            // parseBase.
                            ExtraBiddingBannerHelper2.parseBannerRefresh(abtest6104);
                        } else if(jsonExtra.has("extra_business_abtest_6123")) {
                            JSONObject abtest6123 = jsonExtra.getJSONObject("extra_business_abtest_6123");
                            ExtraBusinessHelperByBase.parseBase(abtest6123);
                        }  else if(jsonExtra.has("extra_business_abtest_6126")) {
                            JSONObject abtest6126 = jsonExtra.getJSONObject("extra_business_abtest_6126");
                            ExtraBusinessHelperByBase.parseBase(abtest6126);
                        }  else if(jsonExtra.has("extra_business_abtest_6127")) {
                            JSONObject abtest6127 = jsonExtra.getJSONObject("extra_business_abtest_6127");
                            ExtraBusinessHelperByBase.parseBase(abtest6127);
                        } else if(jsonExtra.has("extra_business_abtest_6222")) {
                            JSONObject abtest6222 = jsonExtra.getJSONObject("extra_business_abtest_6222");
                            ExtraBusinessHelperByBase.parseBase(abtest6222);
                        }  else if(jsonExtra.has("extra_business_abtest_6225")) {
                            JSONObject abtest6225 = jsonExtra.getJSONObject("extra_business_abtest_6225");
                            ExtraBusinessHelperByBase.parseBase(abtest6225);
                        } else if(jsonExtra.has("extra_business_abtest_6302")) {
                            JSONObject abtest6302 = jsonExtra.getJSONObject("extra_business_abtest_6302");
                            ExtraBusinessHelperByBase.parseBase(abtest6302);
                        }  else if(jsonExtra.has("extra_business_abtest_6305")) {
                            JSONObject abtest6305 = jsonExtra.getJSONObject("extra_business_abtest_6305");
                            ExtraBusinessHelperByBase.parseBase(abtest6305);
                        }  else if(jsonExtra.has("extra_business_abtest_6306")) {
                            JSONObject abtest6306 = jsonExtra.getJSONObject("extra_business_abtest_6306");
                            ExtraBusinessHelperByBase.parseBase(abtest6306);
                        }  else if(jsonExtra.has("extra_business_abtest_6322")) {
                            JSONObject abtest6322 = jsonExtra.getJSONObject("extra_business_abtest_6322");
                            ExtraBusinessHelperByBase.parseBase(abtest6322);
                        }  else if(jsonExtra.has("extra_business_abtest_6326")) {
                            JSONObject abtest6326 = jsonExtra.getJSONObject("extra_business_abtest_6326");
                            ExtraBusinessHelperByBase.parseBase(abtest6326);
                        }  else if(jsonExtra.has("extra_business_abtest_6409")) {
                            JSONObject abtest6409 = jsonExtra.getJSONObject("extra_business_abtest_6409");
                            ExtraBusinessHelperByBase.parseBase(abtest6409);
                        } else if (jsonExtra.has("extra_business_abtest_5932")) {
                            JSONObject abtest5932 = jsonExtra.getJSONObject("extra_business_abtest_5932");
                            // 5932 uses ExtraBannerRefreshHelper in place of parseBase. Like 5934,
                            // 6122 and 203905, it then reads interstitial_reward.pangle. That
                            // pangle parse runs after the 6226/pangle step above, so its
                            // BusinessCutHelper setters are called last.
                            ExtraBannerRefreshHelper.parseBannerRefresh(abtest5932);
                            if (abtest5932.has("interstitial_reward")) {
                                JSONObject jsonIntersRewardObjects = abtest5932.getJSONObject("interstitial_reward");
                                if (jsonIntersRewardObjects.has("pangle")) {
                                    parseBusinessPangle(jsonIntersRewardObjects.getJSONObject("pangle"));
                                }
                            }
                        } else if (jsonExtra.has("extra_business_abtest_5934")) {
                            JSONObject abtest5934 = jsonExtra.getJSONObject("extra_business_abtest_5934");
                            // parseBase runs before the nested pangle object is read, so its
                            // effects remain even if getJSONObject then throws on a malformed
                            // interstitial_reward.
                            ExtraBusinessHelperByBase.parseBase(abtest5934);
                            if (abtest5934.has("interstitial_reward")) {
                                JSONObject jsonIntersRewardObjects = abtest5934.getJSONObject("interstitial_reward");
                                if (jsonIntersRewardObjects.has("pangle")) {
                                    parseBusinessPangle(jsonIntersRewardObjects.getJSONObject("pangle"));
                                }
                            }
                        } else if (jsonExtra.has("extra_business_abtest_6122")) {
                            JSONObject abtest6122 = jsonExtra.getJSONObject("extra_business_abtest_6122");
                            ExtraBusinessHelperByBase.parseBase(abtest6122);
                            if (abtest6122.has("interstitial_reward")) {
                                JSONObject jsonIntersRewardObjects = abtest6122.getJSONObject("interstitial_reward");
                                if (jsonIntersRewardObjects.has("pangle")) {
                                    parseBusinessPangle(jsonIntersRewardObjects.getJSONObject("pangle"));
                                }
                            }
                        } else if (jsonExtra.has("extra_business_abtest_203905")) {
                            JSONObject abtest203905 = jsonExtra.getJSONObject("extra_business_abtest_203905");
                            ExtraBusinessHelperByBase.parseBase(abtest203905);
                            if (abtest203905.has("interstitial_reward")) {
                                JSONObject jsonIntersRewardObjects = abtest203905.getJSONObject("interstitial_reward");
                                if (jsonIntersRewardObjects.has("pangle")) {
                                    parseBusinessPangle(jsonIntersRewardObjects.getJSONObject("pangle"));
                                }
                            }
                        } else if (jsonExtra.has("extra_business_abtest_5931")) {
                            // parseExtraAbtestPangle has no catch. A malformed 5931 to 5938 object
                            // reaches the outer catch and skips the rprm keys below.
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5931"));
                        } else if (jsonExtra.has("extra_business_abtest_5933")) {
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5933"));
                        } else if (jsonExtra.has("extra_business_abtest_5935")) {
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5935"));
                        } else if (jsonExtra.has("extra_business_abtest_5936")) {
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5936"));
                        } else if (jsonExtra.has("extra_business_abtest_5937")) {
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5937"));
                        } else if (jsonExtra.has("extra_business_abtest_5938")) {
                            parseExtraAbtestPangle(jsonExtra.getJSONObject("extra_business_abtest_5938"));
                        } else if (jsonExtra.has("extra_business_abtest_6303")) {
                            JSONObject abtest6303 = jsonExtra.getJSONObject("extra_business_abtest_6303");
                            ExtraBusinessHelperByBase.parseBase(abtest6303);
                        } else if (jsonExtra.has("extra_business_abtest_6304")) {
                            JSONObject abtest6304 = jsonExtra.getJSONObject("extra_business_abtest_6304");
                            ExtraBusinessHelperByBase.parseBase(abtest6304);
                        } else if (jsonExtra.has("extra_business_abtest_6325")) {
                            JSONObject abtest6325 = jsonExtra.getJSONObject("extra_business_abtest_6325");
                            ExtraBusinessHelperByBase.parseBase(abtest6325);
                        } else if (jsonExtra.has("extra_business_abtest_301221")) {
                            JSONObject abtest301221 = jsonExtra.getJSONObject("extra_business_abtest_301221");
                            // 301221 goes through the catching wrapper, so a bad adx_max is
                            // reported without ending this method.
                            parseBusinessAdxByExtraAbtest(abtest301221);
                        } else if (jsonExtra.has("extra_business_abtest_5732")) {
                            JSONObject jsonRrfresh = jsonExtra.getJSONObject("extra_business_abtest_5732");
                            // 5732 is handled only as a refresh-time value; it gets neither
                            // parseBase nor the pangle step.
                            ExtraIntValueHelper.parseRefreshTime(jsonRrfresh);
                        } else if (jsonExtra.has("extra_business_abtest_6403")) {
                            JSONObject abtest6403 = jsonExtra.getJSONObject("extra_business_abtest_6403");
                            ExtraBusinessHelperByBase.parseBase(abtest6403);
                        }  else if (jsonExtra.has("extra_business_abtest_6404")) {
                            JSONObject abtest6404 = jsonExtra.getJSONObject("extra_business_abtest_6404");
                            ExtraBusinessHelperByBase.parseBase(abtest6404);
                        }else if (jsonExtra.has("extra_business_abtest_6424")) {
                            JSONObject abtest6424 = jsonExtra.getJSONObject("extra_business_abtest_6424");
                            ExtraBusinessHelperByBase.parseBase(abtest6424);
                        }else if (jsonExtra.has("extra_business_abtest_6505")) {
                            JSONObject abtest6505 = jsonExtra.getJSONObject("extra_business_abtest_6505");
                            ExtraBusinessHelperByBase.parseBase(abtest6505);
                        }else if (jsonExtra.has("extra_business_abtest_6606")) {
                            JSONObject abtest6606 = jsonExtra.getJSONObject("extra_business_abtest_6606");
                            ExtraBusinessHelperByBase.parseBase(abtest6606);
                        }else if (jsonExtra.has("extra_business_abtest_6703")) {
                            JSONObject abtest6703 = jsonExtra.getJSONObject("extra_business_abtest_6703");
                            ExtraBusinessHelperByBase.parseBase(abtest6703);
                        }else if (jsonExtra.has("extra_business_abtest_6725")) {
                            JSONObject abtest6725 = jsonExtra.getJSONObject("extra_business_abtest_6725");
                            ExtraBusinessHelperByBase.parseBase(abtest6725);
                        }

                        /**
                         * 插屏多包下单ID
                         */
                        if (jsonExtra.has("insert_adunit_rprm")) {
                            // Both rprm keys are checked after the chain, whichever branch
                            // matched. An empty string keeps the earlier tag, so this method never
                            // clears a tag once set.
                            String rprm = jsonExtra.optString("insert_adunit_rprm");
                            if (!TextUtils.isEmpty(rprm)) {
                                // insert_adunit_rprm is written to PrefsManager.bannerTag.
                                PrefsManager.getInstance().bannerTag = rprm;
                            }
                        }
                        /**
                         * 激励下单ID
                         */
                        if (jsonExtra.has("reward_adunit_rprm")) {
                            String rprm = jsonExtra.optString("reward_adunit_rprm");
                            if (!TextUtils.isEmpty(rprm)) {
                                // reward_adunit_rprm is written to PrefsManager.interTag, under
                                // the same empty-string rule.
                                PrefsManager.getInstance().interTag = rprm;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
          // Every exception that escapes the steps above ends up here and is reported once under
          // parseAdInfoExtra. The steps not yet reached are not applied in this call.
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoExtra");
            new StringBuilder().append("cut json解析错误:").append(e.getMessage());
        }
    }

    /**
     * parseBase runs first on the whole object, then interstitial_reward.adx_max goes to
     * parseBusinessAdx. A nested error is caught here, so parseAdInfoExtra carries on, but
     * parseBase's effects have already happened.
     */
    private static void parseAdx(JSONObject jsonExtraBusinessAbtest) {
        if (jsonExtraBusinessAbtest == null) {
            return;
        }
        try {
            ExtraBusinessHelperByBase.parseBase(jsonExtraBusinessAbtest);
            // Without interstitial_reward, or without adx_max inside it, only parseBase runs and
            // the AdxHelper settings stay as they were.
            if (jsonExtraBusinessAbtest.has("interstitial_reward")) {
                JSONObject jsonIntersRewardObjects = jsonExtraBusinessAbtest.getJSONObject("interstitial_reward");
                if (jsonIntersRewardObjects.has("adx_max")) {
                    parseBusinessAdx(jsonIntersRewardObjects.getJSONObject("adx_max"));
                }
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdx");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseAdx  error: ").append(e);
            }
        }
    }

    /**
     * Each of the five keys is optional and copied as a string into AdxHelper. They share one try,
     * so a failure on one key skips the keys after it while earlier keys stay set. Null input is
     * ignored.
     */
    private static void parseBusinessAdx(JSONObject jsonAdxMax) {
        if (jsonAdxMax != null) {
            try {
                if (jsonAdxMax.has("s_ad_extra_platform")) {
                    AdxHelper.getInstance().setAdxSource(jsonAdxMax.getString("s_ad_extra_platform"));
                    // The platform value is also saved through PrefsManager.setConfigValue. Both
                    // AdxHelper and PrefsManager receive the same string read from the key.
                    PrefsManager.getInstance().setConfigValue(jsonAdxMax.getString("s_ad_extra_platform"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx s_ad_extra_platform：").append(AdxHelper.getInstance().getAdxSource());
                    }
                }
                // The interstitial and reward unit keys are independent ifs; a config can set
                // either one without touching the other.
                if (jsonAdxMax.has("adx_insert_adunit")) {
                    AdxHelper.getInstance().setAdxIntersAdUnits(jsonAdxMax.getString("adx_insert_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx adx_insert_adunit：").append(AdxHelper.getInstance().getAdxIntersAdUnits());
                    }
                }

                if (jsonAdxMax.has("adx_reward_adunit")) {
                    AdxHelper.getInstance().setAdxRewardAdUnits(jsonAdxMax.getString("adx_reward_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx adx_reward_adunit：").append(AdxHelper.getInstance().getAdxRewardAdUnits());
                    }
                }

                // The cross-unit keys are stored separately from the plain unit keys above, so
                // both kinds can be set in one object.
                if (jsonAdxMax.has("adx_insert_adunit_cross")) {
                    AdxHelper.getInstance().setAdxIntersCrossAdUnits(jsonAdxMax.getString("adx_insert_adunit_cross"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx adx_insert_adunit_cross：").append(AdxHelper.getInstance().getAdxIntersCrossAdUnits());
                    }
                }
                if (jsonAdxMax.has("adx_reward_adunit_cross")) {
                    AdxHelper.getInstance().setAdxRewardCrossAdUnits(jsonAdxMax.getString("adx_reward_adunit_cross"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx adx_reward_adunit_cross：").append(AdxHelper.getInstance().getAdxRewardCrossAdUnits());
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessAdx");
            }
        }
    }

    /**
     * Both banner codes can be handled in one call. Each helper is given the whole adx object
     * rather than the nested value under its key.
     */
    private static void parseBusinessAdxBannerExtra(JSONObject jsonAdxMutilePlatForm) {
        if (jsonAdxMutilePlatForm != null) {
            try {
                /**
                 * 116012业务处理
                 */
                if (jsonAdxMutilePlatForm.has("adx_extra_banner_116012")) {
                    // 116012 is tested first. If its parser throws, 116013 is skipped, because
                    // both share one try.
                    ExtraAdxBannerHelperBy116012.parseAdxBannerConfig(jsonAdxMutilePlatForm);
                }
                /**
                 * 116013业务处理
                 */
                if (jsonAdxMutilePlatForm.has("adx_extra_banner_116013")) {
                    ExtraAdxBannerHelperBy116013.parseAdxBannerConfig(jsonAdxMutilePlatForm);
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessAdxBannerExtra");
            }
        }
    }

    /**
     * Same steps as parseAdx: parseBase on the whole object, then interstitial_reward.adx_max. It
     * is reached only from the 301221 branch of parseAdInfoExtra.
     */
    private static void parseBusinessAdxByExtraAbtest(JSONObject jsonExtraBusinessAbtest) {
        if (jsonExtraBusinessAbtest != null) {
            try {
                ExtraBusinessHelperByBase.parseBase(jsonExtraBusinessAbtest);
                if (jsonExtraBusinessAbtest.has("interstitial_reward")) {
                    JSONObject jsonIntersRewardObjects = jsonExtraBusinessAbtest.getJSONObject("interstitial_reward");
                    if (jsonIntersRewardObjects.has("adx_max")) {
                        parseBusinessAdx(jsonIntersRewardObjects.getJSONObject("adx_max"));
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessAdxByExtraAbtest");
            }
        }
    }

    /**
     * When two keys feed the same setter, both calls run in order: setChannel gets
     * bigo_platform_multiple after bigo_platform, and setPlacementId gets bigo_appid_multiple
     * after bigo_appid. Example: {"bigo_platform":"a","bigo_platform_multiple":"b"} calls
     * setChannel with "b" last. Numeric values go through optInt or optLong with 0 as fallback, so
     * a non-numeric value passes 0 instead of throwing.
     */
    private static void parseBusinessBigo(JSONObject bigo) {
        if (bigo != null) {
            try {
                if (bigo.has("bigo_platform")) {
                    BigoHelper.getInstance().setChannel(bigo.optString("bigo_platform"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoPlatForm：").append(BigoHelper.getInstance().getChannel());
                    }
                }
                if (bigo.has("bigo_platform_multiple")) {
                    BigoHelper.getInstance().setChannel(bigo.optString("bigo_platform_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoPlatFormMultiple：").append(BigoHelper.getInstance().getChannel());
                    }
                }
                // For ad units, else-if picks a side: the _multiple key is used and the single key
                // is ignored whenever both are present.
                if (bigo.has("bigo_is_adunit_multiple")) {
                    BigoHelper.getInstance().setInsertAdUnits(bigo.optString("bigo_is_adunit_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoInterAdunitMultiple：").append(BigoHelper.getInstance().getInsertAdUnits());
                    }
                } else if (bigo.has("bigo_is_adunit")) {
                    BigoHelper.getInstance().setInsertAdUnits(bigo.optString("bigo_is_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoInterAdunit：").append(BigoHelper.getInstance().getInsertAdUnits());
                    }
                }

                // Reward units follow the same rule: bigo_rv_adunit is read only when
                // bigo_rv_adunit_multiple is absent.
                if (bigo.has("bigo_rv_adunit_multiple")) {
                    BigoHelper.getInstance().setRewardAdUnits(bigo.optString("bigo_rv_adunit_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoRewardAdunitMultiple：").append(BigoHelper.getInstance().getRewardAdUnits());
                    }
                } else if(bigo.has("bigo_rv_adunit")) {
                    BigoHelper.getInstance().setRewardAdUnits(bigo.optString("bigo_rv_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoRewardAdunit：").append(BigoHelper.getInstance().getRewardAdUnits());
                    }
                }
                // Each retry key maps to exactly one BigoHelper setter, and a missing key leaves
                // that setter uncalled.
                if (bigo.has("bigo_is_retry_attempt_type")) {
                    BigoHelper.getInstance().setInsertCount(bigo.optInt("bigo_is_retry_attempt_type",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoInterAttemptType：").append(BigoHelper.getInstance().getInsertCount());
                    }
                }
                if (bigo.has("bigo_is_retry_attempt_interval")) {
                    BigoHelper.getInstance().setLoadTime(bigo.optLong("bigo_is_retry_attempt_interval",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoInterAttemptInterval：").append(BigoHelper.getInstance().getLoadTime());
                    }
                }
                if (bigo.has("bigo_is_retry_attempt_count")) {
                    BigoHelper.getInstance().setRewardCount(bigo.optInt("bigo_is_retry_attempt_count",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoInterAttemptCount：").append(BigoHelper.getInstance().getRewardCount());
                    }
                }

                if (bigo.has("bigo_rv_retry_attempt_type")) {
                    BigoHelper.getInstance().setRewardLoadCount(bigo.optInt("bigo_rv_retry_attempt_type",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoRewardAttemptType：").append(BigoHelper.getInstance().getRewardLoadCount());
                    }
                }
                if (bigo.has("bigo_rv_retry_attempt_interval")) {
                    BigoHelper.getInstance().setExpireTime(bigo.optLong("bigo_rv_retry_attempt_interval",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoRewardAttemptInterval：").append(BigoHelper.getInstance().getExpireTime());
                    }
                }
                if (bigo.has("bigo_rv_retry_attempt_count")) {
                    BigoHelper.getInstance().setInsertLoadCount(bigo.optInt("bigo_rv_retry_attempt_count",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo bigoRewardAttemptCount：").append(BigoHelper.getInstance().getInsertLoadCount());
                    }
                }
                if (bigo.has("bigo_appid")) {
                    BigoHelper.getInstance().setPlacementId(bigo.optString("bigo_appid"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo app_id：").append(BigoHelper.getInstance().getPlacementId());
                    }
                }
                if (bigo.has("bigo_appid_multiple")) {
                    BigoHelper.getInstance().setPlacementId(bigo.optString("bigo_appid_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("bigo multiple app_id：").append(BigoHelper.getInstance().getPlacementId());
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessBigo");
            }
        }
    }

    /**
     * Public wrapper, so a banner parser failure is reported here instead of reaching the caller.
     * A null argument does nothing.
     */
    public static void parseBusinessExtraBannerAbtest(JSONObject jsonExtraBanner) {
        if (jsonExtraBanner != null) {
            try {
                /**
                 * banner实验解析
                 */
                ExtraBannerAbTestParser.parseExtraBannerAbTest(jsonExtraBanner);
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessExtraBannerAbtest");
            }
        }
    }

    /**
     * Each present key is passed to one MolocoHelper setter in a fixed order. String keys use
     * optString, and numeric keys use optInt or optLong with 0 as fallback, so a non-numeric value
     * passes 0. Null input is ignored.
     */
    private static void parseBusinessMoloco(JSONObject moloco) {
        if (moloco != null) {
            try {
                if (moloco.has("moloco_platform")) {
                    MolocoHelper.getInstance().setChannel(moloco.optString("moloco_platform"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoPlatForm：").append(MolocoHelper.getInstance().getChannel());
                    }
                }
                if (moloco.has("moloco_appkey")) {
                    MolocoHelper.getInstance().setInterstitialAdUnitId(moloco.optString("moloco_appkey"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco appkey：").append(MolocoHelper.getInstance().getInterstitialAdUnitId());
                    }
                }
                if (moloco.has("moloco_mediation_name")) {
                    MolocoHelper.getInstance().setRewardAdUnitId(moloco.optString("moloco_mediation_name"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco mediationName：").append(MolocoHelper.getInstance().getRewardAdUnitId());
                    }
                }
                if (moloco.has("moloco_is_adunit")) {
                    MolocoHelper.getInstance().setInterstitialAdUnits(moloco.optString("moloco_is_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterAdunit：").append(MolocoHelper.getInstance().getInterstitialAdUnits());
                    }
                }
                if (moloco.has("moloco_is_retry_attempt_type")) {
                    // Retry values read through optInt and optLong never throw. A value like
                    // "three" sets 0, and the keys after it are still read.
                    MolocoHelper.getInstance().setInterstitialBidPrice(moloco.optInt("moloco_is_retry_attempt_type",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterAttemptType：").append(MolocoHelper.getInstance().getInterstitialBidPrice());
                    }
                }
                if (moloco.has("moloco_is_retry_attempt_interval")) {
                    MolocoHelper.getInstance().setRequestTime(moloco.optLong("moloco_is_retry_attempt_interval",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterAttemptInterval：").append(MolocoHelper.getInstance().getRequestTime());
                    }
                }
                if (moloco.has("moloco_is_retry_attempt_count")) {
                    MolocoHelper.getInstance().setRewardBidPrice(moloco.optInt("moloco_is_retry_attempt_count",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterAttemptCount：").append(MolocoHelper.getInstance().getRewardBidPrice());
                    }
                }
                if (moloco.has("moloco_rv_adunit")) {
                    MolocoHelper.getInstance().setRewardAdUnits(moloco.optString("moloco_rv_adunit"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardAdunit：").append(MolocoHelper.getInstance().getRewardAdUnits());
                    }
                }
                if (moloco.has("moloco_rv_retry_attempt_type")) {
                    MolocoHelper.getInstance().setRewardAdStatus(moloco.optInt("moloco_rv_retry_attempt_type",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardAttemptType：").append(MolocoHelper.getInstance().getRewardAdStatus());
                    }
                }
                if (moloco.has("moloco_rv_retry_attempt_interval")) {
                    MolocoHelper.getInstance().setLoadCostMillis(moloco.optLong("moloco_rv_retry_attempt_interval",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardAttemptInterval：").append(MolocoHelper.getInstance().getLoadCostMillis());
                    }
                }
                if (moloco.has("moloco_rv_retry_attempt_count")) {
                    MolocoHelper.getInstance().setInterstitialAdStatus(moloco.optInt("moloco_rv_retry_attempt_count",0));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardAttemptCount：").append(MolocoHelper.getInstance().getInterstitialAdStatus());
                    }
                }
                if (moloco.has("moloco_is_watermark")) {
                    MolocoHelper.getInstance().setAuctionToken(moloco.optString("moloco_is_watermark"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterWatermark：").append(MolocoHelper.getInstance().getAuctionToken());
                    }
                }
                if (moloco.has("moloco_rv_watermark")) {
                    MolocoHelper.getInstance().setExtraInfo(moloco.optString("moloco_rv_watermark"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardWatermark：").append(MolocoHelper.getInstance().getExtraInfo());
                    }
                }

                // These two max-retry keys use optInt without an explicit fallback, which also
                // gives 0 for a non-numeric value.
                if (moloco.has("moloco_is_max_retry_attempt_count")) {
                    MolocoHelper.getInstance().setInterstitialFloorPrice(moloco.optInt("moloco_is_max_retry_attempt_count"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoInterMaxRetryAttemptCount：").append(MolocoHelper.getInstance().getInterstitialFloorPrice());
                    }
                }
                if (moloco.has("moloco_rv_max_retry_attempt_count")) {
                    MolocoHelper.getInstance().setRewardFloorPrice(moloco.optInt("moloco_rv_max_retry_attempt_count"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("moloco molocoRewardMaxRetryAttemptCount：").append(MolocoHelper.getInstance().getRewardFloorPrice());
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessMoloco");
            }
        }
    }


    /**
     * Writes the pangle settings onto the BusinessCutHelper singleton. String keys use getString,
     * while numeric keys use optInt or optLong with 0 as fallback. All keys share one try, so a
     * failure stops the keys after it. One parseAdInfoExtra call can reach this twice (6226 or
     * pangle, then a 5932, 5934, 6122, 203905 or 5931–5938 branch), and the later call's setters
     * run last.
     */
    private static void parseBusinessPangle(JSONObject jsonPangle) {
        if (jsonPangle != null) {
            try {
                //cut业务平台
                if (jsonPangle.has("pangle_platform")) {
                    BusinessCutHelper.getInstance().setAdNetwork(jsonPangle.getString("pangle_platform"));
                    // pangle_platform is also saved through PrefsManager.setConfigKey; both
                    // receive the same string read from the key.
                    PrefsManager.getInstance().setConfigKey(jsonPangle.getString("pangle_platform"));
                    new StringBuilder().append("pangle panglePlatForm：").append(BusinessCutHelper.getInstance().getAdNetwork());
                }
                if (jsonPangle.has("pangle_platform_multiple")) {
                    BusinessCutHelper.getInstance().setRewardNetwork(jsonPangle.getString("pangle_platform_multiple"));
                    new StringBuilder().append("pangle panglePlatFormMultiple：").append(BusinessCutHelper.getInstance().getRewardNetwork());
                }
                if (jsonPangle.has("pangle_is_adunit")) {
                    BusinessCutHelper.getInstance().setCutId(jsonPangle.getString("pangle_is_adunit"));
                    new StringBuilder().append("pangle pangleInterAdunit：").append(BusinessCutHelper.getInstance().getCutId());
                }
                if (jsonPangle.has("pangle_is_retry_attempt_type")) {
                    // Numeric pangle values fall back to 0 when not numeric. Unlike the getString
                    // keys, they cannot stop the rest of the parse.
                    BusinessCutHelper.getInstance().setCutType(jsonPangle.optInt("pangle_is_retry_attempt_type", 0));
                    new StringBuilder().append("pangle pangleInterRetryAttemptType：").append(BusinessCutHelper.getInstance().getCutType());
                }
                if (jsonPangle.has("pangle_is_retry_attempt_count")) {
                    BusinessCutHelper.getInstance().setCutRate(jsonPangle.optInt("pangle_is_retry_attempt_count", 0));
                    new StringBuilder().append("pangle pangleInterRetryAttemptCount：").append(BusinessCutHelper.getInstance().getCutRate());
                }
                if (jsonPangle.has("pangle_is_retry_attempt_interval")) {
                    BusinessCutHelper.getInstance().setCutTime(jsonPangle.optLong("pangle_is_retry_attempt_interval", 0));
                    new StringBuilder().append("pangle pangleInterRetryAttemptInterval：").append(BusinessCutHelper.getInstance().getCutTime());
                }

                if (jsonPangle.has("pangle_rv_adunit")) {
                    BusinessCutHelper.getInstance().setCutTag(jsonPangle.getString("pangle_rv_adunit"));
                    new StringBuilder().append("pangle pangleRewardAdunit：").append(BusinessCutHelper.getInstance().getCutTag());
                }
                if (jsonPangle.has("pangle_rv_retry_attempt_type")) {
                    BusinessCutHelper.getInstance().setCutCount(jsonPangle.optInt("pangle_rv_retry_attempt_type", 0));
                    new StringBuilder().append("pangle pangleRewardRetryAttemptType：").append(BusinessCutHelper.getInstance().getCutCount());
                }
                if (jsonPangle.has("pangle_rv_retry_attempt_count")) {
                    BusinessCutHelper.getInstance().setCutLevel(jsonPangle.optInt("pangle_rv_retry_attempt_count", 0));
                    new StringBuilder().append("pangle pangleRewardRetryAttemptCount：").append(BusinessCutHelper.getInstance().getCutLevel());
                }
                if (jsonPangle.has("pangle_rv_retry_attempt_interval")) {
                    BusinessCutHelper.getInstance().setCutDuration(jsonPangle.optLong("pangle_rv_retry_attempt_interval", 0));
                    new StringBuilder().append("pangle pangleRewardRetryAttemptInterval：").append(BusinessCutHelper.getInstance().getCutDuration());
                }

                // The two multiple-unit keys are read after the single-unit keys and are stored
                // through separate setters, so the single-unit settings stay as they are.
                if (jsonPangle.has("pangle_is_adunit_multiple")) {
                    BusinessCutHelper.getInstance().setPangleInterAdUnitMultiple(jsonPangle.getString("pangle_is_adunit_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("pangle pangleInterAdunitsMutiple：").append(BusinessCutHelper.getInstance().getPangleInterAdUnitMultiple());
                    }
                }

                if (jsonPangle.has("pangle_rv_adunit_multiple")) {
                    BusinessCutHelper.getInstance().setPangleRewardAdunitMultiple(jsonPangle.getString("pangle_rv_adunit_multiple"));
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("pangle pangleRewardAdunitsMutiple：").append(BusinessCutHelper.getInstance().getPangleRewardAdunitMultiple());
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusinessPangle");
            }
        }
    }

    /**
     * Both values are stored as strings on public BusinessCutHelper fields, with no conversion. A
     * missing key leaves its field unchanged, and null input does nothing.
     */
    private static void parseCutJson(JSONObject jsonCut) {
        if (jsonCut != null) {
            try {
                if (jsonCut.has("game_exemption_num")) {
                    BusinessCutHelper.getInstance().gameExemptionNum = jsonCut.getString("game_exemption_num");
                    new StringBuilder().append("cut gameExemptionNum：").append(BusinessCutHelper.getInstance().gameExemptionNum);
                }

                if (jsonCut.has("game_exemption_num_by_start")) {
                    BusinessCutHelper.getInstance().gameExemptionNumByStart = jsonCut.getString("game_exemption_num_by_start");
                    new StringBuilder().append("cut gameExemptionNumByStart:").append(BusinessCutHelper.getInstance().gameExemptionNumByStart);
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseCutJson");
            }
        }
    }


    /**
     * Sets KatAdALMaxAdapter's static lastAdUnitId from the insert key and lastNetworkName from
     * the reward key. Each key is optional, and an absent key keeps the earlier value.
     */
    private static void parseLayerAdUnitIds(JSONObject jsonLayerAdUnitIds) {
        if (jsonLayerAdUnitIds != null) {
            try {
                if(jsonLayerAdUnitIds.has("extra_layer_insert_adunit")) {
                    // optString never throws here. A non-string value is stored as its text form.
                    KatAdALMaxAdapter.lastAdUnitId = jsonLayerAdUnitIds.optString("extra_layer_insert_adunit");
                }
                if(jsonLayerAdUnitIds.has("extra_layer_reward_adunit")) {
                    KatAdALMaxAdapter.lastNetworkName = jsonLayerAdUnitIds.optString("extra_layer_reward_adunit");
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("layerIntersAdsConfig: ").append(KatAdALMaxAdapter.lastAdUnitId)
                            .append(",layerRewardAdsConfig: ").append(KatAdALMaxAdapter.lastNetworkName);
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseLayerAdUnitIds");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseLayerAdUnitIds  error: ").append(e);
                }
            }
        }
    }




    /**
     * Unlike parseAdx, ExtraAdxRewardHelper.parseJson receives the whole object instead of
     * parseBase, and the nested object comes from adx_interstitial_reward rather than
     * interstitial_reward. Errors are caught here.
     */
    private static void parseOnlyCrossAdx(JSONObject adxJson) {
        if (adxJson != null) {
            try {
                ExtraAdxRewardHelper.parseJson(adxJson);
                if (adxJson.has("adx_interstitial_reward")) {
                    JSONObject jsonIntersRewardObjects = adxJson.getJSONObject("adx_interstitial_reward");
                    if (jsonIntersRewardObjects.has("adx_max")) {
                        parseBusinessAdx(jsonIntersRewardObjects.getJSONObject("adx_max"));
                    }
                }
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseOnlyCrossAdx");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseAdx  error: ").append(e);
                }
            }
        }
    }

    /**
     * Declares JSONException and has no catch, so a non-object interstitial_reward or pangle value
     * propagates to the caller. parseBase runs before that point and is not undone.
     */
    private static void parseExtraAbtestPangle(JSONObject jsonExtraBusinessAbtest) throws JSONException {
        if (jsonExtraBusinessAbtest != null) {
            ExtraBusinessHelperByBase.parseBase(jsonExtraBusinessAbtest);
            //pangle(穿山甲)
            if (jsonExtraBusinessAbtest.has("interstitial_reward")) {
                JSONObject jsonIntersRewardObjects = jsonExtraBusinessAbtest.getJSONObject("interstitial_reward");
                if (jsonIntersRewardObjects.has("pangle")) {
                    parseBusinessPangle(jsonIntersRewardObjects.getJSONObject("pangle"));
                }
            }
        }
    }

    /**
     * Integer counterpart of parsePowCurrentRamLimit, with the same missing-key and failure rules.
     * Reached only together with it, on the power_58_2 branch.
     */
    private static void parsePowCurrentFpsLimit(JSONObject jsonPower58) {
        try {
            if (null != jsonPower58 && jsonPower58.has("power_current_fps_limit")) {
                powerCurrentFpsLimit = jsonPower58.getInt("power_current_fps_limit");
                new StringBuilder().append("power_current_fps_limit：").append(powerCurrentFpsLimit);
            }
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parsePowCurrentFpsLimit");

        }
    }

    /**
     * Wraps a bare ad_info object as {"ad_info": lowerJson} so it follows exactly the
     * parseAdInfoExtra path. Example: passing {"pre_ecpm":{...}} updates the pre-eCPM maps as if
     * it had arrived inside a full response.
     */
    public static void parseAdInfoExtraByLowest(JSONObject lowerJson) {
        if (lowerJson != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ad_info", lowerJson);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("兜底:").append(jsonObject.toString());
                }
                // parseAdInfoExtra catches its own exceptions, so the catch below only covers
                // building the wrapper object.
                parseAdInfoExtra(jsonObject);
            } catch (Exception e) {
              ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdInfoExtraByLowest");
                new StringBuilder().append("解析错误:").append(e.getMessage());
            }
        }
    }


    /**
     * The three multiple keys are copied into AdxMultipleHelper with optString. The banner extras
     * are then checked on the same object every time, whether or not any of the three keys was
     * present.
     */
    private static void parseAdxPlatformMultiple(JSONObject adxJson) {
        if (adxJson == null) {
            return;
        }
        try {
            /**
             * 多包引入
             */
            if (adxJson.has("adx_platform_multiple")) {
                // Each key is an independent if, so a config can set channels without ad units or
                // the reverse.
                AdxMultipleHelper.getInstance().setChannels(adxJson.optString("adx_platform_multiple"));
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adx adx_platform_multiple：").append(AdxMultipleHelper.getInstance().getChannels());
                }
            }
            if (adxJson.has("adx_is_adunit_multiple")) {
                AdxMultipleHelper.getInstance().setInsertAdUnits(adxJson.optString("adx_is_adunit_multiple"));
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adx adx_is_adunit_multiple：").append(AdxMultipleHelper.getInstance().getInsertAdUnits());
                }
            }
            if (adxJson.has("adx_rv_adunit_multiple")) {
                AdxMultipleHelper.getInstance().setRewardAdUnits(adxJson.optString("adx_rv_adunit_multiple"));
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adx adx_rv_adunit_multiple：").append(AdxMultipleHelper.getInstance().getRewardAdUnits());
                }
            }
            /**
             * 兼容banner逻辑处理 116012/116013
             */
            parseBusinessAdxBannerExtra(adxJson);
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseAdxPlatformMultiple");
        }
    }


    /**
     * Reached only on the business_58_banner branch of parseAdInfoExtra's chain. A null argument
     * or a missing key leaves globalEnabled unchanged.
     */
    private static void parseBusiness58Json(JSONObject jsonBusiness58Banner) {
        try {
            if (null != jsonBusiness58Banner && jsonBusiness58Banner.has("business_58_is_close_bidding_banner")) {
                String business58IsCloseBiddingBanner = jsonBusiness58Banner.getString("business_58_is_close_bidding_banner");
                new StringBuilder().append("business58IsCloseBiddingBanner:").append(business58IsCloseBiddingBanner);
                // "1" sets PrefsManager.globalEnabled to true, and any other non-empty string,
                // such as "0", sets it to false. An empty value leaves it as it was.
                if (!TextUtils.isEmpty(business58IsCloseBiddingBanner)) {
                    if ("1".equals(business58IsCloseBiddingBanner)) {
                        PrefsManager.getInstance().globalEnabled = true;
                    } else {
                        PrefsManager.getInstance().globalEnabled = false;
                    }
                }
            }
            new StringBuilder().append("isClosebBusiness58BiddingBanner:").append(PrefsManager.getInstance().globalEnabled);
        } catch (Exception e) {
          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessHelper", "parseBusiness58Json");

        }
    }
}
