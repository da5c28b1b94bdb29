/*
 * Sets ad price corridors on the shared KatAdALMaxAdapter singleton, picking a multiplier of the
 * current eCPM from the tags in the adtest string and the ad unit in the WAdConfig. Each of the
 * three static methods walks a chain of StringUtils.contains checks, then fetches slot 0 or slot 1
 * of the server ad unit list with getSubStringAt and, where required, matches it against
 * config.adUnitId. Interstitial ads always go to setOrnPriceCorridors (slot 0) or
 * setOneOrnPriceCorridors (slot 1), and rewarded ads to setPaPriceCorridors (slot 0) or
 * setOnePaPriceCorridors (slot 1). Calls logged as a ceiling pass the value as the first argument
 * and 0 as the second, while floor calls pass 0 first and the value second. The methods keep no
 * state of their own and return nothing.
 */
package app.ad.pricing;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;

import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;

/**
 * 价格走廊策略类，包含地板价与天花板的设置逻辑。
 * 价格按 adRevenue * 1000（eCPM）乘以系数计算。
 */
public abstract class PriceCorridorHelper {

    /** 地板价半价策略 */
    public static void applyHalfPriceCorridor(WAdConfig config, String adtest) {
        // Only the bx5306useu and bx5306other tags act here, and only on the slot-1 unit of the
        // matching ad type: they get a floor of half the eCPM. Every other adtest value falls
        // through and sets nothing.
        String adUnitId = config.adUnitId;
        if (StringUtils.contains("bx5306useu", adtest) || StringUtils.contains("bx5306other", adtest)) {
            // Both the dynamic-interstitial switch and the ad type must hold. An interstitial
            // config with the switch off drops to the rewarded test below, which fails on type, so
            // nothing is set.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && config.adType == WAdConfig.AdType.interstitialAd) {
                // Index 1 picks the second unit of the comma-separated server interstitial list,
                // which pairs with the One-prefixed setter.
                String dpAdunit1 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                // TextUtils.isEmpty is true for both null and "", so a list with no second entry
                // never reaches the containment check.
                if (!TextUtils.isEmpty(dpAdunit1) && StringUtils.contains(adUnitId, dpAdunit1)) {
                    (new StringBuilder()).append("setInterstitialoneOrnPriceCorridors dynamic设置地板价系数0.5:").append(adUnitId).append(" ,abtest:").append(adtest);
                    // Example: adRevenue 0.004 gives eCPM 4.0, and half of that gives 2.0 as the
                    // second argument, with 0 as the first.
                    KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0.0D, config.adRevenue * 1000.0 * 0.5);
                }
            } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
                // Same lookup as the interstitial branch, but taken from the server rewarded-video
                // list and gated by the video switch.
                String dpAdunit2 = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (!TextUtils.isEmpty(dpAdunit2) && StringUtils.contains(adUnitId, dpAdunit2)) {
                    (new StringBuilder()).append("setRewardonePaPriceCorridors dynamic设置地板价系数0.5:").append(adUnitId).append(" ,abtest:").append(adtest);
                    // Same halving as the interstitial case: adRevenue 0.002 gives 2.0 * 0.5 = 1.0
                    // as the second argument.
                    KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0.0D, config.adRevenue * 1000.0 * 0.5);
                }
            }
        }
    }

    /** 天花板价策略 */
    public static void applyPriceCorridorByPlan(WAdConfig config, String adtest) {
        // Sets ceilings only, as the first argument with 0 as the second. Tags in the first long
        // condition get a plain 2x on slot 0 of either ad type. Tags in the second condition get a
        // 2x ceiling on rewarded slot 0 only. A few named tags (bx5424, bx5403, bx5426) get
        // slot-specific multipliers.
        String adUnitId = config.adUnitId;

        (new StringBuilder()).append("setPriceCorridorsByPlan53:")
                .append(adUnitId).append(" ,abtest:").append(adtest)
                .append(" isOneCaseParallelLoadTwo:").append(PrefsManager.verboseLogs);

        // The block is entered only when none of these tags match (bx5308useu and bx5308other
        // appear twice, which changes nothing). A match jumps straight to the two else-if branches
        // at the end, which set a 2x ceiling on slot 0.
        if (!StringUtils.contains("bx5304useu", adtest) && !StringUtils.contains("bx5304other", adtest) && !StringUtils.contains("bx5305useu", adtest) && !StringUtils.contains("bx5305other", adtest) && !StringUtils.contains("bx5523", adtest) && !StringUtils.contains("bx5524", adtest) && !StringUtils.contains("bx5422useu", adtest) && !StringUtils.contains("bx5422other", adtest) && !StringUtils.contains("bx5308useu", adtest) && !StringUtils.contains("bx5308other", adtest) && !StringUtils.contains("bx5308useu", adtest) && !StringUtils.contains("bx5308other", adtest) && !StringUtils.contains("bx6009net", adtest)) {
            // Every listed tag must be absent to enter the named-tag chain. bx5424 and bx5425 are
            // the exception: they block only while PrefsManager.verboseLogs is false. With the
            // flag true they pass, and for bx5424 that also opens the first branch below.
            if (!StringUtils.contains("bx5401", adtest) && !StringUtils.contains("bx5408", adtest) && !StringUtils.contains("bx5402", adtest) && (!StringUtils.contains(adtest, "bx5424") || PrefsManager.verboseLogs) && (!StringUtils.contains(adtest, "bx5425") || PrefsManager.verboseLogs) && !StringUtils.contains(adtest, "bx5501jkc") && !StringUtils.contains(adtest, "bx5501other") && !StringUtils.contains(adtest, "bx5401_5502") && !StringUtils.contains(adtest, "bx5401_5525") && !StringUtils.contains(adtest, "bx5502jkc") && !StringUtils.contains(adtest, "bx5525jkc") && !StringUtils.contains(adtest, "bx5502other") && !StringUtils.contains(adtest, "bx5525other") && !StringUtils.contains(adtest, "bx5506useu") && !StringUtils.contains(adtest, "bx5506jkc") && !StringUtils.contains(adtest, "bx5506other") && !StringUtils.contains(adtest, "bx5508") && !StringUtils.contains(adtest, "bx5522useu") && !StringUtils.contains(adtest, "bx5522jkc") && !StringUtils.contains(adtest, "bx5522other") && !StringUtils.contains(adtest, "bx5526") && !StringUtils.contains(adtest, "bx5527") && !StringUtils.contains(adtest, "bx5528") && !StringUtils.contains(adtest, "bx5701eu") && !StringUtils.contains(adtest, "bx5701jkc") && !StringUtils.contains(adtest, "bx5701other") && !StringUtils.contains(adtest, "bx5604eu") && !StringUtils.contains(adtest, "bx5604jkc") && !StringUtils.contains(adtest, "bx5604other") && !StringUtils.contains(adtest, "bx5903t3f4") && !StringUtils.contains(adtest, "bx5622eu") && !StringUtils.contains(adtest, "bx5622jkc") && !StringUtils.contains(adtest, "bx5622other") && !StringUtils.contains(adtest, "bx5623eu") && !StringUtils.contains(adtest, "bx5623jkc") && !StringUtils.contains(adtest, "bx5623other") && !StringUtils.contains(adtest, "bx6001other") && !StringUtils.contains(adtest, "bx6010eu") && !StringUtils.contains(adtest, "bx6010jkc") && !StringUtils.contains(adtest, "bx6010other") && !StringUtils.contains(adtest, "bx6005eu") && !StringUtils.contains(adtest, "bx6005jkc") && !StringUtils.contains(adtest, "bx6005other") && !StringUtils.contains(adtest, "bx6008eu") && !StringUtils.contains(adtest, "bx6008jkc") && !StringUtils.contains(adtest, "bx6008other") && !StringUtils.contains(adtest, "bx6024eu") && !StringUtils.contains(adtest, "bx6024jkc") && !StringUtils.contains(adtest, "bx6024other") && !StringUtils.contains(adtest, "bx6027eu") && !StringUtils.contains(adtest, "bx6027jkc") && !StringUtils.contains(adtest, "bx6027other") && !StringUtils.contains(adtest, "bx6101other") && !StringUtils.contains(adtest, "bx6306ru") && !StringUtils.contains(adtest, "bx6132eu") && !StringUtils.contains(adtest, "bx6132jkc") && !StringUtils.contains(adtest, "bx6132other") && !StringUtils.contains(adtest, "bx6133eu") && !StringUtils.contains(adtest, "bx6133jkc") && !StringUtils.contains(adtest, "bx6133other") && !StringUtils.contains(adtest, "bx5935t3f4") && !StringUtils.contains(adtest, "bx5933t3f4") && !StringUtils.contains(adtest, "bx5951t3f3") && !StringUtils.contains(adtest, "bx5981mx") && !StringUtils.contains(adtest, "bx5951br") && !StringUtils.contains(adtest, "bx5981br") && !StringUtils.contains(adtest, "bx6221eu") && !StringUtils.contains(adtest, "bx6221lowecpm") && !StringUtils.contains(adtest, "bx6204lowecpm") && !StringUtils.contains(adtest, "bx6205lowecpm") && !StringUtils.contains(adtest, "bx5952t3f3") && !StringUtils.contains(adtest, "bx5952br") && !StringUtils.contains(adtest, "bx5953in") && !StringUtils.contains(adtest, "bx5953mx") && !StringUtils.contains(adtest, "bx5953id") && !StringUtils.contains(adtest, "bx5953br") && !StringUtils.contains(adtest, "bx5961br") && !StringUtils.contains(adtest, "bx5981brnotwifi") && !StringUtils.contains(adtest, "bx6306phmxbr") && !StringUtils.contains(adtest, "bx5732eu") && !StringUtils.contains(adtest, "bx5732lowecpm") && !StringUtils.contains(adtest, "bx5732other")) {
                // Reused by each branch below to hold the slot-1 unit id from whichever server
                // list applies.
                String one_adunitId;
                // bx5424 together with verboseLogs puts a 2x ceiling on the slot-1 unit only. Slot
                // 0 is left untouched in this branch.
                if (StringUtils.contains(adtest, "bx5424") && PrefsManager.verboseLogs) {
                    if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && config.adType == WAdConfig.AdType.interstitialAd) {
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setInterstitialOneOrnPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            // Example: adRevenue 0.0015 gives eCPM 1.5, so the ceiling becomes
                            // 3.0.
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                    } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setRewardOnePaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                    }
                } else if (StringUtils.contains("bx5403", adtest)) {
                    if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && config.adType == WAdConfig.AdType.interstitialAd) {
                        // Slot 0 of the interstitial list goes to setOrnPriceCorridors. Slot 1 is
                        // fetched again separately just below.
                        String first_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                        if (!TextUtils.isEmpty(first_adunitId) && StringUtils.contains(adUnitId, first_adunitId)) {
                            (new StringBuilder()).append("setInterstitialOrnPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setInterstitialOneOrnPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                    } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
                        // The rewarded counterpart reads the server rewarded-video list. Slot 0
                        // goes to setPaPriceCorridors and slot 1 to setOnePaPriceCorridors.
                        String first_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                        if (!TextUtils.isEmpty(first_adunitId) && StringUtils.contains(adUnitId, first_adunitId)) {
                            (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setRewardOnePaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                    }
                } else if (StringUtils.contains(adtest, "bx5426")) {
                    if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && config.adType == WAdConfig.AdType.interstitialAd) {
                        String first_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                        if (!TextUtils.isEmpty(first_adunitId) && StringUtils.contains(adUnitId, first_adunitId)) {
                            (new StringBuilder()).append("setInterstitialOrnPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setInterstitialOneOrnPriceCorridors dynamic设置天花板系数3.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            // Example: adRevenue 0.002 gives eCPM 2.0, so the ceiling is 6.0,
                            // while the slot-0 unit would get 4.0.
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                        }
                    } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
                        String first_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                        if (!TextUtils.isEmpty(first_adunitId) && StringUtils.contains(adUnitId, first_adunitId)) {
                            (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                        if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("setRewardOnePaPriceCorridors dynamic设置天花板系数3.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            // Rewarded slot 1 under bx5426 uses the same 3x factor: adRevenue
                            // 0.001 gives a ceiling of 3.0.
                            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                        }
                    }
                }

            }else{
                // Reached when a tag in the second list blocks the named chain. Only rewarded slot
                // 0 gets a 2x ceiling here, and interstitial configs set nothing.
                if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
                    String first_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    if (!TextUtils.isEmpty(first_adunitId) && StringUtils.contains(adUnitId, first_adunitId)) {
                        (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,对应的abtest:").append(adtest);
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                    }
                }
            }

        } else if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && config.adType == WAdConfig.AdType.interstitialAd) {
            // Reached when a tag in the first list matches. Interstitial slot 0 gets a 2x ceiling,
            // provided the dynamic switch is on.
            String dpAdunit = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
            if (!TextUtils.isEmpty(dpAdunit) && StringUtils.contains(adUnitId, dpAdunit)) {
                (new StringBuilder()).append("setInterstitialOrnPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
            }
        } else if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && config.adType == WAdConfig.AdType.rewardAd) {
            // Rewarded twin of the branch above. If the video switch is off or the type is neither
            // interstitial nor rewarded, the method ends without a call.
            String dpAdunit = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
            if (!TextUtils.isEmpty(dpAdunit) && StringUtils.contains(adUnitId, dpAdunit)) {
                (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
            }
        }
    }

    /** 按 abtest 设置底板价与天花板策略 */
    public static void applyBottomPriceCorridor(WAdConfig config, String adtest) {
        // Mixes floors (second argument, a fraction of eCPM) and ceilings (first argument) by
        // bx6002, bx6003, bx6022 and bx6023 tags. Unlike the other two methods, it never consults
        // the DynamicAdunitConfig allow switches. Several branches test only that a slot is
        // non-empty, without matching config.adUnitId.
        String adUnitId = config.adUnitId;

        String subAdunitId;
        // bx6002uejkc on an interstitial sets a slot-1 floor whenever the list has a second entry,
        // whatever unit the config names.
        if (StringUtils.contains("bx6002uejkc", adtest) && config.adType == WAdConfig.AdType.interstitialAd) {
            subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(subAdunitId)) {
                (new StringBuilder()).append("setInterstitialOneOrnPriceCorridors c设置底板板系数1/2:").append(adUnitId).append(" ,abtest:").append(adtest);
                // Dividing by 2.0 gives the same value as multiplying by 0.5: adRevenue 0.003
                // gives eCPM 3.0 and a floor of 1.5.
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0.0, config.adRevenue * 1000.0 / 2.0);
            }
        } else {
            // The block is entered unless the config is rewarded and carries bx6002uejkc or
            // bx6002other. That rewarded case goes to the final else, which sets a slot-0 ceiling
            // and a slot-1 floor.
            if (!StringUtils.contains("bx6002uejkc", adtest) && !StringUtils.contains("bx6002other", adtest) || config.adType != WAdConfig.AdType.rewardAd) {
                // bx6003uejkc on an interstitial is a one-third floor on slot 1, again without
                // checking which unit the config names.
                if (StringUtils.contains("bx6003uejkc", adtest) && config.adType == WAdConfig.AdType.interstitialAd) {
                    subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                    if (!TextUtils.isEmpty(subAdunitId)) {
                        (new StringBuilder()).append("setInterstitialOneOrnPriceCorridors 设置底板板系数1/3:").append(adUnitId).append(" ,abtest:").append(adtest);
                        // Example: adRevenue 0.006 gives eCPM 6.0, and the floor passed is 2.0.
                        KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(0.0, config.adRevenue * 1000.0 / 3.0);
                    }
                } else if ((StringUtils.contains("bx6003uejkc", adtest) || StringUtils.contains("bx6003other", adtest)) && config.adType == WAdConfig.AdType.rewardAd) {
                    // Rewarded bx6003 (uejkc or other) pairs a 2x ceiling on a matching slot 0
                    // with a one-third floor on slot 1. The two steps run independently.
                    subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    if (!TextUtils.isEmpty(subAdunitId) && StringUtils.contains(adUnitId, subAdunitId)) {
                        (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                        KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                    }

                    // The slot-1 floor checks only that the entry exists, so it applies even when
                    // config.adUnitId is the slot-0 unit that just received the ceiling.
                    subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                    if (!TextUtils.isEmpty(subAdunitId)) {
                        (new StringBuilder()).append("setRewardOnePaPriceCorridors c设置底板板系数1/3:").append(adUnitId).append(" ,abtest:").append(adtest);
                        KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0.0, config.adRevenue * 1000.0 / 3.0);
                    }
                } else {
                    String one_adunitId;
                    // Because && binds tighter than ||, bx6002other qualifies here for any ad type
                    // that reaches this point, while bx6003other qualifies only on interstitials.
                    if (StringUtils.contains(adtest, "bx6002other") || StringUtils.contains(adtest, "bx6003other") && config.adType == WAdConfig.AdType.interstitialAd) {
                        subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                        // The else-if makes the two slots exclusive: a unit matching slot 0 gets
                        // the 2x ceiling and never the 3x slot-1 one.
                        if (!TextUtils.isEmpty(subAdunitId) && StringUtils.contains(adUnitId, subAdunitId)) {
                            (new StringBuilder()).append("dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        } else if (!TextUtils.isEmpty(one_adunitId) && StringUtils.contains(adUnitId, one_adunitId)) {
                            (new StringBuilder()).append("dynamic设置天花板系数3.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                            // Example: adRevenue 0.001 gives eCPM 1.0 and a slot-1 ceiling of 3.0.
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 3.0, 0.0);
                        }
                    } else if (!StringUtils.contains("bx6022other", adtest) && !StringUtils.contains("bx6023other", adtest) || config.adType != WAdConfig.AdType.interstitialAd) {
                        // The bx6022 family sets a 2x ceiling only on a rewarded config whose unit
                        // matches slot 1.
                        if ((StringUtils.contains("bx6022", adtest) || StringUtils.contains("bx6022other", adtest) || StringUtils.contains("bx6023", adtest) || StringUtils.contains("bx6032other", adtest)) && config.adType == WAdConfig.AdType.rewardAd) {
                            subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                            if (!TextUtils.isEmpty(subAdunitId) && StringUtils.contains(adUnitId, subAdunitId)) {
                                (new StringBuilder()).append("setRewardOnePaPriceCorridors 设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                            }
                        }
                    } else {
                        // Both interstitial slots are read up front. Neither is matched against
                        // config.adUnitId, so both setters can fire for any interstitial carrying
                        // these tags.
                        subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 0);
                        one_adunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 1);
                        // The slot-0 ceiling is derived from this value when it is positive and
                        // below the current eCPM. Otherwise it is derived from the current eCPM.
                        double interstitialMinPrice = KatAdALMaxAdapter.getMinEcpm();
                        if (!TextUtils.isEmpty(subAdunitId)) {
                            (new StringBuilder()).append("interstitialMinPrice:").append(interstitialMinPrice).append(" ,当前价格:").append(config.adRevenue * 1000.0).append(" 当前unitId：").append(adUnitId);
                            // Example: a min of 1.5 and adRevenue 0.002 (eCPM 2.0) give a ceiling
                            // of 4.5. A min of 0, or of 2.0 or more, falls to the 2x rule and
                            // gives 4.0.
                            if (interstitialMinPrice > 0.0 && interstitialMinPrice < config.adRevenue * 1000.0) {
                                (new StringBuilder()).append(subAdunitId).append(" 设置天花板系数 最小价格的3.0倍 ,abtest:").append(adtest);
                                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(interstitialMinPrice * 3.0, 0.0);
                            } else {
                                (new StringBuilder()).append(subAdunitId).append("设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                            }
                        }

                        // Slot 1 always takes 2x of the current eCPM here. The minimum eCPM plays
                        // no part.
                        if (!TextUtils.isEmpty(one_adunitId)) {
                            (new StringBuilder()).append(one_adunitId).append(" 设置天花板系数2.0 ,abtest:").append(adtest);
                            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                        }
                    }
                }
            } else {
                // Rewarded bx6002 (uejkc or other): slot 0 gets a 2x ceiling, but only when the
                // config's unit matches it.
                subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                if (!TextUtils.isEmpty(subAdunitId) && StringUtils.contains(adUnitId, subAdunitId)) {
                    (new StringBuilder()).append("setRewardPaPriceCorridors dynamic设置天花板系数2.0:").append(adUnitId).append(" ,abtest:").append(adtest);
                    KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0 * 2.0, 0.0);
                }

                // The slot-1 floor needs only a non-empty entry. For example, adRevenue 0.004
                // gives eCPM 4.0 and a floor of 2.0.
                subAdunitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (!TextUtils.isEmpty(subAdunitId)) {
                    (new StringBuilder()).append("setRewardOnePaPriceCorridors c设置底板板系数1/2:").append(adUnitId).append(" ,abtest:").append(adtest);
                    KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(0.0, config.adRevenue * 1000.0 / 2.0);
                }
            }
        }
    }
}
