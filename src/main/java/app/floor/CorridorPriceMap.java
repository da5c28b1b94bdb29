/*
 * Holds one lazily created, process-wide table of fixed floor prices keyed by ad type and tier,
 * chosen by an A/B test group and the stored country code. initByAbTest must run first: it picks
 * table version 2 or 3 from the group and builds the single instance, whose constructor maps the
 * country code to a region group and fills the matching table. getCorridorPrice then looks up
 * "<adType>_<tier>" in that table and returns 0.0 whenever there is no instance, no region group
 * or no matching entry. Once built, the instance is never replaced, so the first qualifying group
 * decides the version for the whole process.
 */
package app.floor;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CorridorPriceMap {
    /**
     * Keys are "<ad type>_<tier>" strings and values are Double prices; the field stays null when
     * the country code maps to no region group, and getCorridorPriceFromMap treats that as price
     * 0.0.
     */
    private HashMap priceMap;
    private static CorridorPriceMap instance = null;

    /**
     * "bx6202us" and "bx6202other" select version 2, "bx6203us" and "bx6203other" select version
     * 3, and any other group returns without creating an instance, so every later price lookup
     * yields 0.0.
     */
    public static void initByAbTest(String abTestGroup) {
        if (!StringUtils.equals(abTestGroup, "bx6202us") && !StringUtils.equals(abTestGroup, "bx6202other")) {
            if (StringUtils.equals(abTestGroup, "bx6203us") || StringUtils.equals(abTestGroup, "bx6203other")) {
                if (instance == null) {
                    synchronized (CorridorPriceMap.class) {
                        try {
                            // Checked again inside the lock so that two threads racing past the
                            // outer check build only one instance; once it is set, a later call
                            // with the other version's group changes nothing.
                            if (instance == null) {
                                instance = new CorridorPriceMap(3);
                            }
                        } catch (Throwable e) {
                            // A construction failure is reported and rethrown, and instance stays
                            // null, so a later call can try again.
                            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business62CorridorPriceMapHelper", "init");
                            throw e;
                        }
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (instance == null) {
            synchronized (CorridorPriceMap.class) {
                try {
                    if (instance == null) {
                        instance = new CorridorPriceMap(2);
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business62CorridorPriceMapHelper", "init");
                    throw e;
                }
            }
        }
    }

    /**
     * A null region group leaves priceMap null; a version other than 2 or 3 also leaves it null,
     * though initByAbTest only passes 2 or 3.
     */
    private CorridorPriceMap(int version) {
        String countryGroup = getCountryGroup();
        new StringBuilder().append("countryGroup:").append(countryGroup);
        if (countryGroup == null) {
            return;
        }
        if (version == 2) {
            this.priceMap = buildPriceMapV2(countryGroup);
        } else if (version == 3) {
            this.priceMap = buildPriceMapV3(countryGroup);
        }
    }

    /**
     * Version 2 table: in every region group, tier 2 is 0.75 of tier 1 for interstitials and 0.6
     * of tier 1 for rewards, e.g. US 40 → 30 and 70 → 42. An unmatched group returns an empty map,
     * which lookups treat like having no table.
     */
    private HashMap buildPriceMapV2(String countryGroup) {
        HashMap prices = new HashMap();
        switch (countryGroup) {
            case "T1":
                prices.put("interstitialAd_1", Double.valueOf(24.0d));
                prices.put("interstitialAd_2", Double.valueOf(18.0d));
                prices.put("rewardAd_1", Double.valueOf(45.0d));
                prices.put("rewardAd_2", Double.valueOf(27.0d));
                break;
            case "US":
                prices.put("interstitialAd_1", Double.valueOf(40.0d));
                prices.put("interstitialAd_2", Double.valueOf(30.0d));
                prices.put("rewardAd_1", Double.valueOf(70.0d));
                prices.put("rewardAd_2", Double.valueOf(42.0d));
                break;
            case "APAC":
                prices.put("interstitialAd_1", Double.valueOf(3.2d));
                prices.put("interstitialAd_2", Double.valueOf(2.4d));
                prices.put("rewardAd_1", Double.valueOf(6.0d));
                prices.put("rewardAd_2", Double.valueOf(3.6d));
                break;
            case "LATAM":
                prices.put("interstitialAd_1", Double.valueOf(4.8d));
                prices.put("interstitialAd_2", Double.valueOf(3.6d));
                prices.put("rewardAd_1", Double.valueOf(10.0d));
                prices.put("rewardAd_2", Double.valueOf(6.0d));
                break;
            case "EEA HK":
                prices.put("interstitialAd_1", Double.valueOf(12.0d));
                prices.put("interstitialAd_2", Double.valueOf(9.0d));
                prices.put("rewardAd_1", Double.valueOf(25.0d));
                prices.put("rewardAd_2", Double.valueOf(15.0d));
                break;
            default:
                break;
        }
        return prices;
    }

    /**
     * Version 3 keeps the tier-1 prices of version 2 and halves them for tier 2 in every group and
     * ad type, e.g. T1 reward 45 → 22.5 and APAC interstitial 3.2 → 1.6.
     */
    private HashMap buildPriceMapV3(String countryGroup) {
        HashMap prices = new HashMap();
        switch (countryGroup) {
            case "T1":
                prices.put("interstitialAd_1", Double.valueOf(24.0d));
                prices.put("interstitialAd_2", Double.valueOf(12.0d));
                prices.put("rewardAd_1", Double.valueOf(45.0d));
                prices.put("rewardAd_2", Double.valueOf(22.5d));
                break;
            case "US":
                prices.put("interstitialAd_1", Double.valueOf(40.0d));
                prices.put("interstitialAd_2", Double.valueOf(20.0d));
                prices.put("rewardAd_1", Double.valueOf(70.0d));
                prices.put("rewardAd_2", Double.valueOf(35.0d));
                break;
            case "APAC":
                prices.put("interstitialAd_1", Double.valueOf(3.2d));
                prices.put("interstitialAd_2", Double.valueOf(1.6d));
                prices.put("rewardAd_1", Double.valueOf(6.0d));
                prices.put("rewardAd_2", Double.valueOf(3.0d));
                break;
            case "LATAM":
                prices.put("interstitialAd_1", Double.valueOf(4.8d));
                prices.put("interstitialAd_2", Double.valueOf(2.4d));
                prices.put("rewardAd_1", Double.valueOf(10.0d));
                prices.put("rewardAd_2", Double.valueOf(5.0d));
                break;
            case "EEA HK":
                prices.put("interstitialAd_1", Double.valueOf(12.0d));
                prices.put("interstitialAd_2", Double.valueOf(6.0d));
                prices.put("rewardAd_1", Double.valueOf(25.0d));
                prices.put("rewardAd_2", Double.valueOf(12.5d));
                break;
            default:
                break;
        }
        return prices;
    }

    private String getCountryGroup() {
        // "n2" is the fallback passed to the lookup, so it and an empty code both mean no country
        // and give a null group.
        String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        new StringBuilder().append("country:").append(countryCode);
        if (!StringUtils.isNotEmpty(countryCode) || StringUtils.equals(countryCode, "n2")) {
            return null;
        }
        // Upper-casing lets a stored "gb" match case "GB" and yield "T1".
        String upperCase = countryCode.toUpperCase();
        switch (upperCase) {
            case "AR":
            case "BR":
            case "CL":
            case "CO":
            case "MX":
            case "PE":
                return "LATAM";
            case "AU":
            case "CA":
            case "GB":
            case "JP":
            case "KR":
            case "NZ":
                return "T1";
            case "BE":
            case "CH":
            case "DE":
            case "ES":
            case "FR":
            case "IT":
            case "NL":
            case "PL":
            case "RO":
                return "EEA HK";
            case "CN":
            case "ID":
            case "IN":
            case "MY":
            case "PH":
            case "RU":
            case "SG":
            case "TH":
                return "APAC";
            case "US":
                return "US";
            // A code not listed above, such as "ZA", lands here, so that country gets no table and
            // every price for it is 0.0.
            default:
                return null;
        }
    }

    public static double getCorridorPrice(WAdConfig.AdType adType, int tier) {
        // Reads the static field once into a local so the null check and the lookup see the same
        // object.
        CorridorPriceMap corridorPriceMap = instance;
        if (corridorPriceMap != null) {
            return corridorPriceMap.getCorridorPriceFromMap(adType, tier);
        }
        return 0.0d;
    }

    /**
     * The key is built by string concatenation, which calls adType.toString(). The table only has
     * the prefixes "interstitialAd" and "rewardAd" with tiers 1 and 2, so any other type or tier
     * yields 0.0. Example: version 3, country "US", a reward type with tier 2 gives key
     * "rewardAd_2" and 35.0.
     */
    private double getCorridorPriceFromMap(WAdConfig.AdType adType, int tier) {
        double price = 0.0d;
        HashMap prices = this.priceMap;
        if (prices != null && prices.size() > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("groupPriceMap.size:").append(this.priceMap.size()).append("  getCorridorPrice key:").append(adType.toString()).append("_").append(tier);
                for (Map.Entry entry : (Set<Map.Entry>) this.priceMap.entrySet()) {
                    new StringBuilder().append("getKey:").append((String) entry.getKey()).append(" getValue:").append(entry.getValue());
                }
            }
            Double storedPrice = (Double) this.priceMap.get(adType + "_" + tier);
            // A missing key gives null from the map, so price keeps its 0.0 default instead of
            // unboxing null.
            if (storedPrice != null) {
                price = storedPrice;
            }
        }
        return price;
    }
}
