/*
 * Sets per-unit price limits on the KatAdALMaxAdapter singleton and adds region-based slot ids to
 * a list the caller supplies. Each pricing method acts only when the ad type, a hardcoded set of
 * A/B group keys and a DynamicAdunitConfig allow flag all permit it. It then compares
 * config.adUnitId with entries of the server's comma-separated id list: entry 0 is paired with
 * multiplier 2.0, entry 1 with 3.0, and entry 2 is used only for bidding floors. When no positive
 * estimated price is given, the price becomes config.adRevenue × 1000 × multiplier. The slot
 * helpers read the stored country code, which defaults to "n2".
 */
package ad.adx2;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 广告收益策略
 * 负责：Dynamic广告动态收益策略、常规广告收益策略
 */
public abstract class AdRevenueRules {

    /**
     * Dynamic广告动态收益策略 : 设置dynamic广告天花板价格
     */
    public static void applyDynamicRevenue(WAdConfig config, String countryAbTest) {
        // Dynamic广告开关 限定
        String unitId=config.adUnitId;
        // Group keys in this set send both interstitial and rewarded configs through the ceiling
        // logic, while the else-if set below handles interstitials only. A key in neither set
        // makes the method a no-op. This method takes no estimated price, so the ceiling is always
        // revenue × 1000 × multiplier.
        if (StringUtils.isEqual(countryAbTest, "bx5310useu") || StringUtils.isEqual(countryAbTest, "bx5310other")
                || StringUtils.isEqual(countryAbTest, "bx5311useu") || StringUtils.isEqual(countryAbTest, "bx5311other")
                || StringUtils.isEqual(countryAbTest, "bx5312useu") || StringUtils.isEqual(countryAbTest, "bx5312other")
                || StringUtils.isEqual(countryAbTest, "bx5313useu") || StringUtils.isEqual(countryAbTest, "bx5313other")
                || StringUtils.isEqual(countryAbTest, "bx5406other") || StringUtils.isEqual(countryAbTest, "bx5407other")
                || StringUtils.isEqual(countryAbTest, "bx5503") || StringUtils.isEqual(countryAbTest, "bx5504")
                || StringUtils.isEqual(countryAbTest, "bx6128other")) {

            // 插屏
            if (config.adType== WAdConfig.AdType.interstitialAd) {
                // When the interstitial allow flag is off, no price is set for this unit.
                if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                    // 广告天花板设置 : 取出adunitId
                    String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                    // Position 1 of the same server list, split on ",", is the unit that gets the
                    // 3.0 multiplier; position 0 above gets 2.0.
                    String serverIdsOne = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                    // The emptiness check stops a missing list entry from matching an empty unit
                    // id. Because of the else-if, a unit id that sits at both positions only gets
                    // the 2.0 branch.
                    if (!TextUtils.isEmpty(serverIdsTwo) && StringUtils.isEqual(unitId, serverIdsTwo)) {
                        new StringBuilder().append("dynamic设置天花板系数2.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                        // Example: adRevenue 0.004 gives 0.004 × 1000 × 2.0 = 8.0 as the first
                        // argument, with 0.0 as the second. In this file, ceilings always go in
                        // the first argument.
                        KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                    } else if (!TextUtils.isEmpty(serverIdsOne) && StringUtils.isEqual(unitId, serverIdsOne)) {
                        new StringBuilder().append("dynamic设置天花板系数3.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                        // Example: adRevenue 0.004 gives 0.004 × 1000 × 3.0 = 12.0.
                        KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                    }
                } else {
                    new StringBuilder().append("dynamic 插屏设置天花板失败： ").append(unitId).append(" ,abtest:").append(countryAbTest);
                }
            }

            // 激励视频
            if (config.adType== WAdConfig.AdType.rewardAd) {
                // Rewarded ads mirror the interstitial path, but they use their own allow flag,
                // the rewarded id list and the Pa setters instead of the Orn ones.
                if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                    // 广告天花板设置 : 取出adunitId
                    String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    String serverIdsOne = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    if (!TextUtils.isEmpty(serverIdsTwo) && StringUtils.isEqual(unitId, serverIdsTwo)) {
                        new StringBuilder().append("dynamic设置天花板系数2.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                        // Same 2.0 arithmetic as the interstitial case; adRevenue 0.004 gives 8.0.
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                    } else if (!TextUtils.isEmpty(serverIdsOne) && StringUtils.isEqual(unitId, serverIdsOne)) {
                        new StringBuilder().append("dynamic设置天花板系数3.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                        // Same 3.0 arithmetic; adRevenue 0.004 gives 12.0.
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                    }
                } else {
                    new StringBuilder().append("dynamic激励设置天花板失败： ").append(unitId).append(" ,abtest:").append(countryAbTest);
                }
            }
        } else if ((StringUtils.isEqual(countryAbTest, "bx5501other") || StringUtils.isEqual(countryAbTest, "bx5502other")
                || StringUtils.isEqual(countryAbTest, "bx5525other") || StringUtils.isEqual(countryAbTest, "bx5506other")
                || StringUtils.isEqual(countryAbTest, "bx5522other") || StringUtils.isEqual(countryAbTest, "bx5701other")
                || StringUtils.isEqual(countryAbTest, "bx5604other") || StringUtils.isEqual(countryAbTest, "bx5903t3f4")
                || StringUtils.isEqual(countryAbTest, "bx5622other") || StringUtils.isEqual(countryAbTest, "bx5623other")
                || StringUtils.isEqual(countryAbTest, "bx6001other") || StringUtils.isEqual(countryAbTest, "bx6010other")
                || StringUtils.isEqual(countryAbTest, "bx6005other") || StringUtils.isEqual(countryAbTest, "bx6008other")
                || StringUtils.isEqual(countryAbTest, "bx6024other") || StringUtils.isEqual(countryAbTest, "bx6027other")
                || StringUtils.isEqual(countryAbTest, "bx6132other") || StringUtils.isEqual(countryAbTest, "bx6133other")
                || StringUtils.isEqual(countryAbTest, "bx5933t3f4"))
                && config.adType == WAdConfig.AdType.interstitialAd) {
            // 仅插屏
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                // 广告天花板设置 : 取出adunitId
                String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                // This interstitial-only group repeats the first branch's lookup and multipliers,
                // so a change to one should be made in both.
                String serverIdsOne = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                if (!TextUtils.isEmpty(serverIdsTwo) && StringUtils.isEqual(unitId, serverIdsTwo)) {
                    new StringBuilder().append("dynamic设置天花板系数2.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                    // The ceiling comes from revenue only; for example, adRevenue 0.002 gives 4.0.
                    KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                } else if (!TextUtils.isEmpty(serverIdsOne) && StringUtils.isEqual(unitId, serverIdsOne)) {
                    new StringBuilder().append("dynamic设置天花板系数3.0:").append(unitId).append(" ,abtest:").append(countryAbTest);
                    // For example, adRevenue 0.002 gives 6.0.
                    KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                }
            } else {
                new StringBuilder().append("dynamic 插屏设置天花板失败： ").append(unitId).append(" ,abtest:").append(countryAbTest);
            }
        }
    }

    /**
     * (常规广告)设置天花板价格
     */
    public static void applyRevenuePrice(WAdConfig config, String abTest, double dynamicFloorPrice) {
        String adunitId = config.adUnitId;
        // These keys enable the method. Inside, the rewarded and interstitial blocks each narrow
        // the set further with their own include or exclude lists. dynamicFloorPrice is a
        // caller-supplied estimate; any value ≤ 0 triggers the revenue fallback.
        if (StringUtils.isEqual(abTest, "bx5314useu")
                ||StringUtils.isEqual(abTest, "bx5314other")
                ||StringUtils.isEqual(abTest, "bx5315useu")
                ||StringUtils.isEqual(abTest, "bx5315other")
                ||StringUtils.isEqual(abTest, "bx5423useu")
                ||StringUtils.isEqual(abTest, "bx5423other")
                ||StringUtils.isEqual(abTest, "bx5505")
                ||StringUtils.isEqual(abTest, "bx5701us")
                ||StringUtils.isEqual(abTest, "bx5602us")
                ||StringUtils.isEqual(abTest, "bx5602eu")
                ||StringUtils.isEqual(abTest, "bx5602jkc")
                ||StringUtils.isEqual(abTest, "bx5602other")
                ||StringUtils.isEqual(abTest, "bx5603us")
                ||StringUtils.isEqual(abTest, "bx5603eu")
                ||StringUtils.isEqual(abTest, "bx5603jkc")
                ||StringUtils.isEqual(abTest, "bx5603other")
                ||StringUtils.isEqual(abTest, "bx5604us")
                ||StringUtils.isEqual(abTest, "bx5622us")
                ||StringUtils.isEqual(abTest, "bx5623us")
                ||StringUtils.isEqual(abTest, "bx6010us")
                ||StringUtils.isEqual(abTest, "bx6005us")
                ||StringUtils.isEqual(abTest, "bx6008us")
                ||StringUtils.isEqual(abTest, "bx6004us")
                ||StringUtils.isEqual(abTest, "bx6004eu")
                ||StringUtils.isEqual(abTest, "bx6004jkc")
                ||StringUtils.isEqual(abTest, "bx6004other")
                ||StringUtils.isEqual(abTest, "bx6024us")
                ||StringUtils.isEqual(abTest, "bx6027us")
                ||StringUtils.isEqual(abTest, "bx6101us")
                ||StringUtils.isEqual(abTest, "bx5732us")) {
            // 激励视频
            if (config.adType== WAdConfig.AdType.rewardAd) {
                // The rewarded ceiling requires the video allow flag; when it is off, nothing is
                // set.
                if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                    // 广告天花板设置 : 取出adunitId (如果有)
                    String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    // The 2.0 match at index 0 is tested first, and its return means index 1 is
                    // only checked when index 0 did not match.
                    String serverIdsOne = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    //先匹配2.0,再匹配3.0
                    if (!TextUtils.isEmpty(serverIdsTwo) && StringUtils.isEqual(adunitId, serverIdsTwo)) {
                        // A positive estimate is used unchanged whatever the multiplier. Only 0 or
                        // a negative value is replaced; for example, 0.0 with adRevenue 0.003
                        // becomes 6.0. The reassignment affects only this call's local parameter.
                        if (dynamicFloorPrice <= 0.0) {
                            // 兜底接口没返回的情况
                            dynamicFloorPrice = config.adRevenue * 1000.0 * 2.0;
                        }
                        new StringBuilder().append("激励设置天花板价格根据预估接口返回（对应系数2.0）:").append(adunitId).append(" ,abtest:").append(abTest).append(",price: ").append(dynamicFloorPrice);
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(dynamicFloorPrice, 0.0);
                        // Returning here keeps a unit id listed at both positions from also
                        // receiving the 3.0 ceiling.
                        return;
                    }
                    // 只有部分abtest的3.0进天花板
                    if (!TextUtils.isEmpty(serverIdsOne) && StringUtils.isEqual(adunitId, serverIdsOne)) {

                        // This exclusion list repeats every outer key except bx5314useu and
                        // bx5314otherso, so only those two groups get a rewarded 3.0 ceiling.
                        // Adding a key to the outer list also requires deciding whether to add it
                        // here.
                        if (!StringUtils.isEqual(abTest, "bx5315useu")
                                && !StringUtils.isEqual(abTest, "bx5315other")
                                && !StringUtils.isEqual(abTest, "bx5423useu")
                                && !StringUtils.isEqual(abTest, "bx5423other")
                                && !StringUtils.isEqual(abTest, "bx5505")
                                && !StringUtils.isEqual(abTest, "bx5701us")
                                && !StringUtils.isEqual(abTest, "bx5602us")
                                && !StringUtils.isEqual(abTest, "bx5602eu")
                                && !StringUtils.isEqual(abTest, "bx5602jkc")
                                && !StringUtils.isEqual(abTest, "bx5602other")
                                && !StringUtils.isEqual(abTest, "bx5603us")
                                && !StringUtils.isEqual(abTest, "bx5603eu")
                                && !StringUtils.isEqual(abTest, "bx5603jkc")
                                && !StringUtils.isEqual(abTest, "bx5603other")
                                && !StringUtils.isEqual(abTest, "bx5604us")
                                && !StringUtils.isEqual(abTest, "bx5622us")
                                && !StringUtils.isEqual(abTest, "bx5623us")
                                && !StringUtils.isEqual(abTest, "bx6010us")
                                && !StringUtils.isEqual(abTest, "bx6005us")
                                && !StringUtils.isEqual(abTest, "bx6008us")
                                && !StringUtils.isEqual(abTest, "bx6004us")
                                && !StringUtils.isEqual(abTest, "bx6004eu")
                                && !StringUtils.isEqual(abTest, "bx6004jkc")
                                && !StringUtils.isEqual(abTest, "bx6004other")
                                && !StringUtils.isEqual(abTest, "bx6024us")
                                && !StringUtils.isEqual(abTest, "bx6027us")
                                && !StringUtils.isEqual(abTest, "bx6101us")
                                && !StringUtils.isEqual(abTest, "bx5732us")) {

                            // Same fallback with multiplier 3.0: estimate 0.0 and adRevenue 0.003
                            // give 9.0, while an estimate of 5.0 stays 5.0.
                            if (dynamicFloorPrice <= 0.0) {
                                // 兜底接口没返回的情况
                                dynamicFloorPrice = config.adRevenue * 1000.0 * 3.0;
                            }
                            new StringBuilder().append("激励设置天花板价格根据预估接口返回（对应系数3.0）::").append(adunitId).append(" ,abtest:").append(abTest).append(",price: ").append(dynamicFloorPrice);
                            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(dynamicFloorPrice, 0.0);
                        }
                    }
                } else {
                    new StringBuilder().append("激励设置天花板失败： ").append(adunitId).append(" ,abtest:").append(abTest);
                }
            }

            // 插屏
            if (config.adType== WAdConfig.AdType.interstitialAd) {
                // The interstitial block runs only for interstitial configs and only when the
                // interstitial allow flag is on.
                if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                    // 广告天花板设置 : 取出adunitId
                    String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                    String serverIdsOne = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                    // These ten keys return before any interstitial price is set. Of the outer
                    // list, this leaves bx5314useu/other, bx5315useu/other, bx5423useu/other,
                    // bx5505, bx5701us, bx5602other, bx5603other, bx6004other and the remaining
                    // "us" keys to reach the checks below.
                    if (StringUtils.isEqual(abTest, "bx5602us")
                            || StringUtils.isEqual(abTest, "bx5602eu")
                            || StringUtils.isEqual(abTest, "bx5602jkc")
                            || StringUtils.isEqual(abTest, "bx5603us")
                            || StringUtils.isEqual(abTest, "bx5603eu")
                            || StringUtils.isEqual(abTest, "bx5603jkc")
                            || StringUtils.isEqual(abTest, "bx6004us")
                            || StringUtils.isEqual(abTest, "bx6004eu")
                            || StringUtils.isEqual(abTest, "bx6004jkc")
                            || StringUtils.isEqual(abTest, "bx5732us")) {
                        return;
                    }
                    //先匹配2.0,再匹配3.0
                    if (!TextUtils.isEmpty(serverIdsTwo) && StringUtils.isEqual(adunitId, serverIdsTwo)) {
                        // The fallback is computed before the exclusion test below, so an excluded
                        // group still reaches the return without any price being set.
                        if (dynamicFloorPrice <= 0.0) {
                            // 兜底接口没返回的情况
                            dynamicFloorPrice = config.adRevenue * 1000.0 * 2.0;
                        }
                        // After the early return, this excludes eleven keys, leaving nine groups
                        // that get an interstitial 2.0 ceiling: bx5314useu/other,
                        // bx5315useu/other, bx5423useu/other, bx5602other, bx5603other and
                        // bx6004other.
                        if (!StringUtils.isEqual(abTest, "bx5505")
                                && !StringUtils.isEqual(abTest, "bx5701us")
                                && !StringUtils.isEqual(abTest, "bx5604us")
                                && !StringUtils.isEqual(abTest, "bx5622us")
                                && !StringUtils.isEqual(abTest, "bx5623us")
                                && !StringUtils.isEqual(abTest, "bx6010us")
                                && !StringUtils.isEqual(abTest, "bx6005us")
                                && !StringUtils.isEqual(abTest, "bx6008us")
                                && !StringUtils.isEqual(abTest, "bx6024us")
                                && !StringUtils.isEqual(abTest, "bx6027us")
                                && !StringUtils.isEqual(abTest, "bx6101us")) {
                            new StringBuilder().append("插屏设置天花板价格根据预估接口返回（对应系数2.0）:").append(adunitId).append(" ,abtest:").append(abTest).append(",price: ").append(dynamicFloorPrice);
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(dynamicFloorPrice, 0.0);
                        }
                        // This return runs whether or not a ceiling was set, so a unit matched at
                        // index 0 never falls through to the 3.0 check.
                        return;
                    }
                    if (!TextUtils.isEmpty(serverIdsOne) && StringUtils.isEqual(adunitId, serverIdsOne)) {
                        // Combined with the early return, only bx5314useu, bx5314other,
                        // bx5602other, bx5603other and bx6004other pass this test and get an
                        // interstitial 3.0 ceiling.
                        if (!StringUtils.isEqual(abTest, "bx5315useu")
                                && !StringUtils.isEqual(abTest, "bx5315other")
                                && !StringUtils.isEqual(abTest, "bx5423useu")
                                && !StringUtils.isEqual(abTest, "bx5423other")
                                && !StringUtils.isEqual(abTest, "bx5505")
                                && !StringUtils.isEqual(abTest, "bx5701us")
                                && !StringUtils.isEqual(abTest, "bx5604us")
                                && !StringUtils.isEqual(abTest, "bx5622us")
                                && !StringUtils.isEqual(abTest, "bx5623us")
                                && !StringUtils.isEqual(abTest, "bx6010us")
                                && !StringUtils.isEqual(abTest, "bx5623us")
                                && !StringUtils.isEqual(abTest, "bx6005us")
                                && !StringUtils.isEqual(abTest, "bx6008us")
                                && !StringUtils.isEqual(abTest, "bx6024us")
                                && !StringUtils.isEqual(abTest, "bx6027us")
                                && !StringUtils.isEqual(abTest, "bx6101us")) {
                            // For example, estimate 0.0 with adRevenue 0.002 gives 0.002 × 1000 ×
                            // 3.0 = 6.0.
                            if (dynamicFloorPrice <= 0.0) {
                                // 兜底接口没返回的情况
                                dynamicFloorPrice = config.adRevenue * 1000.0 * 3.0;
                            }
                            new StringBuilder().append("插屏设置天花板价格根据预估接口返回（对应系数3.0）").append(adunitId).append(" ,abtest:").append(abTest).append(",price: ").append(dynamicFloorPrice);
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(dynamicFloorPrice, 0.0);
                        }
                    }
                } else {
                    // When the interstitial allow flag is off, no ceiling is set for any group
                    // key.
                    new StringBuilder().append("dynamic插屏设置天花板失败： ").append(adunitId).append(" ,abtest:").append(abTest);
                }
            }
        }

    }

    /**
     * Appends exactly one id per call from four country buckets. The comparison ignores case and
     * the list must be non-null. Duplicates are not checked, so repeated calls append again.
     */
    public static void addSlot5310Ids(ArrayList<String> validList) {
        // When no code is stored, the default "n2" matches none of the named countries and lands
        // in bucket 4.
        String country = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        // The bucket order is US → 1, JP/KR/CN → 2, the eight European codes → 3, and anything
        // else → 4. The same twelve codes drive the "other region" test in AdSlotIdRules.
        if ("US".equalsIgnoreCase(country)) {
            // 美国地区的广告位ID
            validList.add("5310:1");
        } else if ("JP".equalsIgnoreCase(country)
                || "KR".equalsIgnoreCase(country)
                || "CN".equalsIgnoreCase(country)) {
            // JP KR CN地区的广告位ID
            validList.add("5310:2");
        } else if ("DE".equalsIgnoreCase(country)
                || "GB".equalsIgnoreCase(country)
                || "FR".equalsIgnoreCase(country)
                || "IT".equalsIgnoreCase(country)
                || "ES".equalsIgnoreCase(country)
                || "CH".equalsIgnoreCase(country)
                || "SE".equalsIgnoreCase(country)
                || "NL".equalsIgnoreCase(country)) {
            // 欧洲地区的广告位ID
            validList.add("5310:3");
        } else {
            // 其它地区的广告位ID
            validList.add("5310:4");
        }

    }

    /**
     * Uses the same country buckets and defaults as addSlot5310Ids, but with the 5311 prefix;
     * changes to the bucket lists should be kept in step.
     */
    public static void addSlot5311Ids(ArrayList<String> validList) {
        String country = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");

        if ("US".equalsIgnoreCase(country)) {
            // 美国地区的广告位ID
            validList.add("5311:1");
        } else if ("JP".equalsIgnoreCase(country)
                || "KR".equalsIgnoreCase(country)
                || "CN".equalsIgnoreCase(country)) {
            // JP KR CN地区的广告位ID
            validList.add("5311:2");
        } else if ("DE".equalsIgnoreCase(country)
                || "GB".equalsIgnoreCase(country)
                || "FR".equalsIgnoreCase(country)
                || "IT".equalsIgnoreCase(country)
                || "ES".equalsIgnoreCase(country)
                || "CH".equalsIgnoreCase(country)
                || "SE".equalsIgnoreCase(country)
                || "NL".equalsIgnoreCase(country)) {
            // 欧洲地区的广告位ID
            validList.add("5311:3");
        } else {
            // 其它地区的广告位ID
            validList.add("5311:4");
        }

    }

    /**
     * Unconditional: appends "5312:1" whatever the region or counter, including when it is already
     * present.
     */
    public static void addSlot5312Id(ArrayList<String> validList) {
        validList.add("5312:1");
    }

    /**
     * Unconditional, like addSlot5312Id.
     */
    public static void addSlot5313Id(ArrayList<String> validList) {
        validList.add("5313:1");
    }

    /**
     * (bidding广告):
     * 根据预估接口返回的价格设置Bidding地板价, 激励系数2.0广告位另设天花板价格
     */
    public static void applyBiddingPrices(WAdConfig config, String countryAbTest, double dynamicFloorPrice) {
        // Bidding floors go in the second setter argument with 0.0 as the first, and need a
        // positive estimate. There is no revenue fallback for floors, so an estimate ≤ 0 sets no
        // floor.
        String adunitId = config.adUnitId;
        if(config.adType== WAdConfig.AdType.interstitialAd){
            // Interstitial floors cover only the us/eu/jkc variants of bx6132 and bx6133; the
            // "other" variants are handled only in the rewarded block below.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                //Bidding插屏地板价设置
                if ((StringUtils.isEqual(countryAbTest, "bx6132us")
                        || StringUtils.isEqual(countryAbTest, "bx6132eu")
                        || StringUtils.isEqual(countryAbTest, "bx6132jkc"))
                        && StringUtils.isEqual(adunitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2))
                        && dynamicFloorPrice > 0.0) {
                    new StringBuilder().append("插屏(two)设置Bidding地板价格根据预估接口返回:").append(adunitId).append(" ,abtest:").append(countryAbTest).append(",price: ").append(dynamicFloorPrice);
                    // bx6132 groups target the unit at list index 2 via the Two setter.
                    KatAdALMaxAdapter.getInstance().setTwoPriceCorridors(0.0, dynamicFloorPrice);
                }
                if ((StringUtils.isEqual(countryAbTest, "bx6133us")
                        || StringUtils.isEqual(countryAbTest, "bx6133eu")
                        || StringUtils.isEqual(countryAbTest, "bx6133jkc"))
                        && StringUtils.isEqual(adunitId, KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1))
                        && dynamicFloorPrice > 0.0) {
                    new StringBuilder().append("插屏(one)设置Bidding地板价格根据预估接口返回:").append(adunitId).append(" ,abtest:").append(countryAbTest).append(",price: ").append(dynamicFloorPrice);
                    // bx6133 groups target the unit at index 1 through the same Orn "One" setter
                    // that applyRevenuePrice uses for ceilings, but here the price is a floor.
                    KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0.0, dynamicFloorPrice);
                }
            }
        }
        // 激励
        if(config.adType== WAdConfig.AdType.rewardAd){
            // Rewarded floors include the "other" variants. A config can match both the floor
            // checks and the ceiling check below, because they compare against different list
            // indexes.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                //Bidding激励地板价设置
                if (StringUtils.isEqual(countryAbTest, "bx6132us")
                        || StringUtils.isEqual(countryAbTest, "bx6132eu")
                        || StringUtils.isEqual(countryAbTest, "bx6132jkc")
                        || StringUtils.isEqual(countryAbTest, "bx6132other")) {
                    // Index 2 of the rewarded id list is the bidding unit for the bx6132 groups.
                    String serverIdsTwoByVideo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
                    if (StringUtils.isEqual(adunitId, serverIdsTwoByVideo) && dynamicFloorPrice > 0.0) {
                        new StringBuilder().append("激励(two)设置Bidding地板价格根据预估接口返回:").append(serverIdsTwoByVideo).append(" ,abtest:").append(countryAbTest).append(",price: ").append(dynamicFloorPrice);
                        // For example, an estimate of 4.2 is passed as (0.0, 4.2); an estimate of
                        // 0.0 skips the call entirely.
                        KatAdALMaxAdapter.getInstance().setTwoPaPriceCorridors(0.0, dynamicFloorPrice);
                    }
                }
                // 激励地板价返回
                if (StringUtils.isEqual(countryAbTest, "bx6133us")
                        || StringUtils.isEqual(countryAbTest, "bx6133eu")
                        || StringUtils.isEqual(countryAbTest, "bx6133jkc")
                        || StringUtils.isEqual(countryAbTest, "bx6133other")) {
                    // Index 1 of the rewarded id list is the bidding unit for the bx6133 groups.
                    String serverIdsOneByVideo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    if (StringUtils.isEqual(adunitId, serverIdsOneByVideo) && dynamicFloorPrice > 0.0) {
                        new StringBuilder().append("激励(one)设置Bidding地板价格根据预估接口返回:").append(serverIdsOneByVideo).append(" ,abtest:").append(countryAbTest).append(",price: ").append(dynamicFloorPrice);
                        // For example, an estimate of 3.1 is passed as (0.0, 3.1).
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0.0, dynamicFloorPrice);
                    }
                }
                // 激励天花板返回 (放在最后更新)
                if (StringUtils.isEqual(countryAbTest, "bx6132us")
                        || StringUtils.isEqual(countryAbTest, "bx6133us")) {
                    // Only the two "us" groups also get a ceiling on the index-0 rewarded unit.
                    String serverIdsTwo = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    if (StringUtils.isEqual(serverIdsTwo, adunitId)) {
                        // The fallback overwrites dynamicFloorPrice, so running this step after
                        // the floor checks keeps a computed ceiling from ever being used as a
                        // floor. For example, 0.0 with adRevenue 0.005 becomes 10.0.
                        if (dynamicFloorPrice <= 0.0) {
                            // 兜底接口没返回的情况
                            dynamicFloorPrice = config.adRevenue * 1000.0 * 2.0;
                        }
                        new StringBuilder().append("激励设置天花板价格根据预估接口返回（对应系数2.0）").append(adunitId).append(" ,abtest:").append(countryAbTest).append(",price: ").append(dynamicFloorPrice);
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(dynamicFloorPrice, 0.0);
                    }
                }
            }
        }
    }

}
