/*
 * Sets price corridor values on the MAX mediation adapter from reported ad revenue, and starts a
 * new interstitial or rewarded load after a bidding unit fails. The apply methods match a
 * WAdConfig's adUnitId against fixed unit ids and pass adRevenue times 1000 times a multiplier as
 * the first corridor argument, with 0.0 as the second. applyRevenueAbTest first stores revenue in
 * a shared per-unit cache and reads it back, so a unit's first stored positive value keeps being
 * used. applyPlan4903 chooses multipliers from A/B flags, countryRuleEnabled and a lazily cached
 * country code.
 */
package ads3;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.reward2.AdLoadCallback;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AbTestFlags;

/**
 * Holds only static state and static methods, so every caller shares the same cache, flag and
 * country code.
 */
public abstract  class BiddingRevenue {
    /**
     * Read only by applyPlan4903, and only when the A/B test is on; while false, that method uses
     * fixed multipliers for two units instead of the country rule.
     */
    public static boolean countryRuleEnabled = false;
    /**
     * Filled on first use from the stored "ip_country" value and never reloaded by this class, so
     * a later change to that stored value is not seen.
     */
    private static String countryCode = null;
    /**
     * Maps unit id to a Double revenue; recordRevenue only ever puts positive values here.
     */
    private static Map revenueCache = new ConcurrentHashMap();

    public BiddingRevenue() {
    }

    /**
     * Gives 0.0 for an empty or null id, an id not in the cache or a null entry; the isEmpty test
     * runs first, so containsKey never receives null, which ConcurrentHashMap would reject.
     */
    private static double getRevenue(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId) && revenueCache.containsKey(adUnitId)) {
            Double revenue = (Double)revenueCache.get(adUnitId);
            return revenue != null ? revenue : 0.0D;
        } else {
            return 0.0D;
        }
    }

    /**
     * The three checks run in order and any match marks the unit as a bidding unit, which triggers
     * one interstitial load; the listener does nothing with the load's result.
     */
    public static void handleBiddingFail(final AppActivity activity, final String adUnitId) {
        String string = "handleBiddingAdunitShowOrLoadFail adUnitId:" + adUnitId;
        boolean biddingUnit = false;
        // Both the group flag and the key match are needed here; if either fails, the allowed-unit
        // and corridor-3 checks are still tried.
        if (AbTestFlags.isBx4902GroupEnabled() && KatAdALMaxAdapter.isMaxSdkKeyMatch(adUnitId)) {
            biddingUnit = true;
        } else if (AbTestFlags.isAdUnitAllowed(adUnitId)) {
            biddingUnit = true;
        } else if (AbTestFlags.isCorridor3Match(adUnitId)) {
            biddingUnit = true;
        }

        if (biddingUnit) {
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig config) {
                }

                @Override
                public void onLoadFailed(String adUnitId, String error) {
                }
            });
        }

    }

    /**
     * At most one rewarded load is started per call: the corridor-3 check wins, and otherwise the
     * reward-variant branch below is tried.
     */
    public static void handleRewardBiddingFail(final AppActivity activity, final String adUnitId) {
        String string = "handleRvBiddingAdunitShowOrLoadFail adUnitId:" + adUnitId;
        if (AbTestFlags.isRvCorridor3BiddingAdUnit(adUnitId)) {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {

                }

                @Override
                public void onAdFailed(String failedAdUnitId, String error) {

                }
            });
        } else if (AbTestFlags.isRewardVariantEnabled() && KatAdALMaxAdapter.isTargetAppId(adUnitId) || AbTestFlags.isRewardVariantEnabled() && KatAdALMaxAdapter.isRewardUnitMatch(adUnitId)) {
            // Reached when the unit is not a corridor-3 rewarded unit, the reward variant is on
            // and either adapter id check matches; && binds tighter than ||, so the variant flag
            // is tested in both halves.
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {

                }

                @Override
                public void onAdFailed(String failedAdUnitId, String error) {

                }
            });
        }

    }

    /**
     * Returns the adapter's static rewardLoaded field as it stands at call time.
     */
    public static boolean isTrackingEnabled() {
        return KatAdALMaxAdapter.rewardLoaded;
    }

    /**
     * With the A/B test off, both adjustable ratios are 3.0; with the country rule on, they depend
     * on the country; otherwise two units get direct multipliers of 1.2 and 1.5, and all other
     * units are left unchanged.
     */
    public static void applyPlan4903(WAdConfig config) {
        String string = "ByPlan4903 :" + config.adUnitId;
        if (!AbTestFlags.getAbtestEnabled()) {
            applyRevenueRatio(config, 3.0D, 3.0D);
        } else if (countryRuleEnabled) {
            if (countryCode == null) {
                // Loaded only once; if nothing is stored, the default "n2" is used, which matches
                // none of the listed codes.
                countryCode = VSPUtils.getInstance().getStringOrDefault("ip_country", "n2");
            }

            // The comparisons ignore case, so "us" counts as listed; for an unlisted code and
            // adRevenue 0.004, the second adjustable unit gets 0.004 * 1000 * 2.0 = 8.0.
            if (!"US".equalsIgnoreCase(countryCode) && !"CA".equalsIgnoreCase(countryCode) && !"AU".equalsIgnoreCase(countryCode) && !"JP".equalsIgnoreCase(countryCode) && !"KR".equalsIgnoreCase(countryCode) && !"DE".equalsIgnoreCase(countryCode) && !"FR".equalsIgnoreCase(countryCode)) {
                applyRevenueRatio(config, 1.5D, 2.0D);
            } else {
                applyRevenueRatio(config, 3.0D, 3.0D);
            }
        } else {
            if (StringUtils.isSameUnit(config.adUnitId, "f95b3e11b6796c41")) {
                // Example: adRevenue 0.002 gives 0.002 * 1000 * 1.2 = 2.4.
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0D * 1.2D, 0.0D);
            }

            if (StringUtils.isSameUnit(config.adUnitId, "c355811e05cdd578")) {
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0D * 1.5D, 0.0D);
            }

        }
    }

    /**
     * Requires config.interstitial.max and config.reward.max to be non-null, since both are
     * dereferenced before any revenue is recorded.
     */
    public static void applyRevenueAbTest(WAdConfig config, String abtest) {
        String string = "adConfig.adUnitId:" + config.adUnitId;
        String string1 = "去设置天花板 abtest:" + abtest;
        String string2 = "去设置天花板interstitial adUnitId:" + config.interstitial.max.adUnitId;
        String string3 = "去设置天花板reward adUnitId:" + config.reward.max.adUnitId;
        // Recording before reading means the corridor uses the cached value, not this call's
        // revenue: with 0.003 cached and adRevenue 0.005, the first matching unit gets 0.003 *
        // 1000 * 2.0 = 6.0. If nothing was ever recorded, the value is 0.0.
        recordRevenue(config.adUnitId, config.adRevenue);
        double copies = getRevenue(config.adUnitId);
        if (StringUtils.isSameUnit(config.adUnitId, "cae9f14ac117903d")) {
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(copies * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "f95b3e11b6796c41")) {
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(copies * 1000.0D * 3.0D, 0.0D);
        }

        // Checked separately from the pair above, using the same cached value.
        if (StringUtils.isSameUnit(config.adUnitId, "840721b5df7b2827")) {
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(copies * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "c355811e05cdd578")) {
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(copies * 1000.0D * 3.0D, 0.0D);
        }

    }

    /**
     * Follows the same pattern as applyRevenueAbTest but with a different set of unit ids, and it
     * uses this call's adRevenue directly instead of the cache.
     */
    public static void applyRevenueByUnit(WAdConfig config, String abtest) {
        if (StringUtils.isSameUnit(config.adUnitId, "33a1b6ea47f679a2")) {
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "8d8fbdcb108ee9f6")) {
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0D * 3.0D, 0.0D);
        }

        if (StringUtils.isSameUnit(config.adUnitId, "74704a86b034c2f0")) {
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "afe099e67bfaabb1")) {
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0D * 3.0D, 0.0D);
        }

    }

    /**
     * A positive estimatedPrice is passed to the corridor setter unchanged; zero or a negative
     * value is replaced by adRevenue * 1000 * the unit's multiplier.
     */
    public static void applyEstimatedRevenue(WAdConfig config, String abtest, double estimatedPrice) {
        if (StringUtils.isSameUnit(config.adUnitId, "cae9f14ac117903d")) {
            // The test is strictly greater than zero, so an estimate of exactly 0.0 also takes the
            // fallback.
            if (estimatedPrice > 0.0D) {
                // The log strings are only built when verbose logging is on.
                if (DebugFlags.verboseLogging) {
                    String string1 = "根据预估接口设置设置天花板价格:" + estimatedPrice + ",cae9f14ac117903d";
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    String string = "根据预估接口返回价格:" + estimatedPrice + "<0 所以设置天花板系数2.0: cae9f14ac117903d";
                }
                // Example: estimatedPrice -1 and adRevenue 0.0015 give 0.0015 * 1000 * 2.0 = 3.0.
                estimatedPrice = config.adRevenue * 1000.0D * 2.0D;
            }

            if (DebugFlags.verboseLogging) {
                String string2 = "设置天花板价格:" + estimatedPrice + ",cae9f14ac117903d";
            }
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimatedPrice, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "f95b3e11b6796c41")) {
            if (estimatedPrice > 0.0D) {
                if (DebugFlags.verboseLogging) {
                    String string3 = "根据预估接口设置设置天花板价格:" + estimatedPrice + ",f95b3e11b6796c41";
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    String string = "根据预估接口返回价格:" + estimatedPrice + "<0 所以设置天花板系数3.0: f95b3e11b6796c41";
                }
                // This unit's fallback multiplier is 3.0, so adRevenue 0.0015 gives 4.5.
                estimatedPrice = config.adRevenue * 1000.0D * 3.0D;
            }

            if (DebugFlags.verboseLogging) {
                String string4 = "设置天花板价格:" + estimatedPrice + ",f95b3e11b6796c41";
            }
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimatedPrice, 0.0D);
        }

        // Uses the same fallback rule as the pair above, with multipliers 2.0 and 3.0.
        if (StringUtils.isSameUnit(config.adUnitId, "840721b5df7b2827")) {
            if (estimatedPrice > 0.0D) {
                if (DebugFlags.verboseLogging) {
                    String string5 = "根据预估接口设置设置天花板价格:" + estimatedPrice + ",840721b5df7b2827";
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    String string = "根据预估接口返回价格:" + estimatedPrice + "<0 所以设置天花板系数2.0: 840721b5df7b2827";
                }
                estimatedPrice = config.adRevenue * 1000.0D * 2.0D;
            }

            if (DebugFlags.verboseLogging) {
                String string6 = "设置天花板价格:" + estimatedPrice + ",840721b5df7b2827";
            }
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(estimatedPrice, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "c355811e05cdd578")) {
            if (estimatedPrice > 0.0D) {
                if (DebugFlags.verboseLogging) {
                    String string7 = "根据预估接口设置设置天花板价格:" + estimatedPrice + ",c355811e05cdd578";
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    String string = "根据预估接口返回价格:" + estimatedPrice + "<0 所以设置天花板系数3.0: c355811e05cdd578";
                }
                estimatedPrice = config.adRevenue * 1000.0D * 3.0D;
            }

            if (DebugFlags.verboseLogging) {
                String string8 = "设置天花板价格:" + estimatedPrice + ",c355811e05cdd578";
            }
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(estimatedPrice, 0.0D);
        }

    }

    /**
     * The first unit of each pair always gets multiplier 2.0; only the second units use the passed
     * ratios, for example (1.5, 2.0) with adRevenue 0.004 gives 6.0 and 8.0.
     */
    private static void applyRevenueRatio(WAdConfig config, double corridor3, double unit3) {
        if (StringUtils.isSameUnit(config.adUnitId, "cae9f14ac117903d")) {
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "f95b3e11b6796c41")) {
            String string1 = "设置天花板系数" + corridor3 + ":f95b3e11b6796c41";
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue * 1000.0D * corridor3, 0.0D);
        }

        if (StringUtils.isSameUnit(config.adUnitId, "840721b5df7b2827")) {
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue * 1000.0D * 2.0D, 0.0D);
        } else if (StringUtils.isSameUnit(config.adUnitId, "c355811e05cdd578")) {
            String string2 = "设置天花板系数" + unit3 + ":c355811e05cdd578";
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue * 1000.0D * unit3, 0.0D);
        }

    }

    /**
     * Stores only when recording is enabled, the id is non-empty and revenue is not <= 0; NaN
     * passes this guard, since NaN <= 0 is false.
     */
    public static void recordRevenue(String adUnitId, double revenue) {
        if (AbTestFlags.isRevenueRecordEnabled() && !TextUtils.isEmpty(adUnitId) && !(revenue <= 0.0D)) {
            // The map is assigned only at its declaration and here, so this check only recreates
            // it if it is ever null.
            if (revenueCache == null) {
                revenueCache = new ConcurrentHashMap();
            }

            // An existing positive value is kept, so the first positive revenue recorded for a
            // unit wins; only a null or non-positive entry is overwritten.
            if (revenueCache.containsKey(adUnitId)) {
                Double cuttent = (Double)revenueCache.get(adUnitId);
                if (cuttent == null || cuttent <= 0.0D) {
                    revenueCache.put(adUnitId, revenue);
                }
            } else {
                revenueCache.put(adUnitId, revenue);
            }

        }
    }
}
