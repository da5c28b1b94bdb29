package ad.almax.mediation;

import adx.ecpm.AdxResult;
import analytics.EventTracker;
import app.flags.FeatureFlags2;
import app.floor.BusinessAdxAlgorithmHelper;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Applovin MAX Adapter
 */

public class KatAdALMaxAdapter implements AdPlatform {

    /**
     * The current and last values for unit and network are static. They are shared by every caller
     * in the process, and nothing here keeps the current and last values in step.
     */
    public static String currentAdUnitId;
    public static String lastAdUnitId;
    /**
     * The reference is final, but the contents can still change. LinkedHashMap keeps insertion
     * order and has no synchronization of its own, so writers on different threads must
     * coordinate.
     */
    public static final LinkedHashMap<String, String> cachedAlgorithmMap = new LinkedHashMap<>();
    public static String currentNetworkName;
    public static String lastNetworkName;
    /**
     * A process-wide counter that these helpers never update. addContinueFailNum writes its own
     * argument instead.
     */
    public static int continueFailCount;
    /**
     * Keyed by string with Double values; shares the ordering and threading rules of
     * cachedAlgorithmMap.
     */
    public static final LinkedHashMap<String, Double> adxExtraMap = new LinkedHashMap<>();

    /**
     * Stays null until it is assigned elsewhere. isAutoLoadOnClosedByUnitId treats null as an
     * empty list.
     */
    public static List<String> adUnitIdList;


    /**
     * Returns true only when adUnitIdList has been set and contains this exact unit. While the
     * list is null, no unit auto-loads on close.
     */
    public static boolean isAutoLoadOnClosedByUnitId(String adUnitId) {
        new StringBuilder().append("isAutoLoadOnClosedByUnitId  adUnitId:").append(adUnitId);
        if (adUnitIdList != null) {
            return adUnitIdList.contains(adUnitId);
        }
        return false;
    }


    /**
     * Adds the algorithm-service bid floor fields to an event payload, in order of preference.
     * Stored report data for this unit wins, and it is removed once written, so it is used for a
     * single payload only. Without stored data, a floor is computed only when algBidFloorLevel is
     * 2; any other level adds nothing. Any failure is reported, and the payload keeps whatever
     * keys were already put.
     */
    public static void addAdxAlgorithmServiceData(JSONObject jsonObject, String adUnitId, int algBidFloorLevel, WAdConfig.AdType adType) {
        try {
            AlgorithmServiceReportHelper.AdxReportData data = AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
            if (data != null) {
                jsonObject.put("alg_service_level", data.algServiceLevel);
                jsonObject.put("alg_service_bid_floor", data.algServiceBidFloor);
                // Removal comes after both puts. If a put throws, for example because org.json
                // rejects a NaN or infinite double, the removal is skipped and the data remains
                // for the next call.
                AlgorithmServiceReportHelper.getInstance().removeAdxReportData(adUnitId);
            } else {
                if (algBidFloorLevel == 2) {
                    AdxResult.BidFloorItemData item;
                    // Only interstitialAd uses the interstitial lookup. Every other ad type, not
                    // just rewarded, falls through to the reward lookup.
                    if (adType == WAdConfig.AdType.interstitialAd) {
                        item = BusinessAdxAlgorithmHelper.getInterAdxBidFloorItem(algBidFloorLevel);
                    } else {
                        item = BusinessAdxAlgorithmHelper.getRewardAdxBidFloorItem(algBidFloorLevel);
                    }
                    // A null item means no floor is written for this level. The payload then has
                    // no alg_service_* keys at all.
                    if (item != null) {
                        // The floor written is the price derived from the item. The level comes
                        // from the item rather than from the algBidFloorLevel argument.
                        double bidFloor = BusinessAdxAlgorithmHelper.getAdxEcpmPrice(item, 0);
                        jsonObject.put("alg_service_level", item.level);
                        jsonObject.put("alg_service_bid_floor", bidFloor);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is reported with this class path and method name, so errors from each
            // helper can be told apart in reports.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAdxAlgorithmServiceData");
        }
    }


    /**
     * Unlike addAdxAlgorithmServiceData, this leaves the stored report data in place and writes it
     * only when openReport is set. Both methods write the same two alg_service_* keys.
     * JSONObject.put replaces existing values, so when both run on one payload, whichever runs
     * last decides the values.
     */
    public static void addAlgorithmServiceData(JSONObject jsonObject, String adUnitId) {
        try {
            String algoService = AlgorithmServiceReportHelper.getInstance().getAlgoServiceData(adUnitId);
            // A null result is skipped, so an existing algo_service value in the payload is kept
            // rather than cleared.
            if (algoService != null) {
                jsonObject.put("algo_service", algoService);
            }
            AlgorithmServiceReportHelper.AdxReportData algAdxData = AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
            if (algAdxData != null && algAdxData.openReport) {
                jsonObject.put("alg_service_level", algAdxData.algServiceLevel);
                jsonObject.put("alg_service_bid_floor", algAdxData.algServiceBidFloor);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addAlgorithmServiceData");
        }

    }

    /**
     * The parameter hides the static continueFailCount field. The value written is the argument,
     * and the field is neither read nor changed here.
     */
    public static void addContinueFailNum(JSONObject jsonObject, int continueFailCount) {
        try {
            jsonObject.put("continue_fail_num", continueFailCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addContinueFailNum");
        }
    }

    public static void addCorridorCeil(JSONObject jsonObject, double corridorCeil) {
        // -1 marks "no ceiling" and leaves the key out. Any other value is written as is,
        // including 0 and other negatives. A NaN or infinite value makes org.json throw, and that
        // exception is reported below.
        if (corridorCeil == -1D) {
            return;
        }
        try {
            jsonObject.put("corridor_ceil", corridorCeil);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addCorridorCeil");
        }
    }

    /**
     * Has no sentinel, so every value is written, including 0 and -1. Non-finite values end in the
     * catch block.
     */
    public static void addFloorPrice(JSONObject jsonObject, double ecpm) {
        try {
            jsonObject.put("ad_floor_price", ecpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addFloorPrice");
        }
    }

    public static void addInsertAverageEcpm(JSONObject jsonObject, double averageEcpm) {
        try {
            // The flag check sits inside the try, so an exception from the flag lookup is reported
            // as well, instead of escaping to the caller.
            if (FeatureFlags2.isExtra89005()) {
                jsonObject.put("imp_avg", averageEcpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "reportInsertAverageEcpm");
        }
    }

    public static void addCorridorFloor(JSONObject jsonObject, double corridorFloor) {
        // Same sentinel rule as addCorridorCeil: exactly -1 omits corridor_floor, and every other
        // finite value is written.
        if (corridorFloor == -1D) {
            return;
        }
        try {
            jsonObject.put("corridor_floor", corridorFloor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addCorridorFloor");
        }
    }

    /**
     * The boolean is stored as a JSON boolean, not as 0 or 1, so the key is present whether the
     * value is true or false.
     */
    public static void addFirstLoad48Hour(JSONObject jsonObject, boolean isFirstLoad48Hour) {
        try {
            jsonObject.put("ad_load_firstload_48h", isFirstLoad48Hour);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "addFirstLoad48Hour");
        }
    }

    /**
     * Matches exactly one of three network names, ignoring case. "AppLovin (Bidding)" matches, but
     * names with extra spaces or suffixes do not. Null or empty input returns false before the
     * name is lowercased.
     */
    public static boolean isApplovinNetwork(String adNetworkName) {
        if (StringUtils.isNotEmpty(adNetworkName)) {
            adNetworkName = adNetworkName.toLowerCase();
            return StringUtils.equals("applovin_exchange", adNetworkName) ||
                    StringUtils.equals("applovin (bidding)", adNetworkName) ||
                    StringUtils.equals("applovin", adNetworkName);
        }
        return false;
    }

    public static void report72010Retry(String threshold) {
        try {
            // Reporting is enabled by default: the event is sent unless this stored flag has been
            // explicitly set to false.
            if (VSPUtils.getInstance().getBoolean2("is_open_business_72010_report", true)) {
                String userTag = VSPUtils.getInstance().getThresholdValue();
                // The user's threshold tag is sent along with the threshold passed in, so each
                // retry event can be grouped by both values.
                EventTracker.track("business_72010_retry", userTag, threshold);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "report72010Retry");
        }
    }


    public static boolean isRussiaCountryUser() {
        // Despite the variable name, this is the A/B test value. Only the three groups listed
        // consult the stored country code; every other group returns false whatever the country.
        String thresholdValue = VSPUtils.getInstance().getAbTest();
        if (StringUtils.equals(thresholdValue, "bx5307useu") ||
                StringUtils.equals(thresholdValue, "bx5307jkc") ||
                StringUtils.equals(thresholdValue, "bx5307other")) {
            // A missing key defaults to the empty string, which never matches, so the user is then
            // treated as not Russian.
            String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "");
            // The comparison ignores case, so both "ru" and "RU" count as a match.
            return "RU".equalsIgnoreCase(countryCode);
        }
        return false;
    }

    public static boolean isBx4604(String adUnit) {
        // A case-sensitive match against a single unit name.
        return StringUtils.equals(adUnit, "bx4604");
    }

    public static boolean isSpecialAdUnitId(String adUnit) {
        // Returns true for an exact, case-sensitive match against this fixed list of unit names. A
        // name with a different case or added whitespace is not special. The order of the terms
        // does not change the result, so a new unit only needs one more term.
        return StringUtils.equals(adUnit, "bx3910_bx4906")
                || StringUtils.equals(adUnit, "bx6725")
                || StringUtils.equals(adUnit, "bx6723")
                || StringUtils.equals(adUnit, "bx6702")
                || StringUtils.equals(adUnit, "bx6722")
                || StringUtils.equals(adUnit, "bx9958eu")
                || StringUtils.equals("bx9958jkc", adUnit)
                || StringUtils.equals(adUnit, "bx6602lowecpm")
                || StringUtils.equals(adUnit, "bx6604lowecpm")
                || StringUtils.equals(adUnit, "bx6606lowecpm")
                || StringUtils.equals("bx6608lowecpm", adUnit)
                || StringUtils.equals(adUnit, "bx4406_bx4906")
                || StringUtils.equals(adUnit, "bx4110_bx4906")
                || StringUtils.equals(adUnit, "bx3803_bx4906")
                || StringUtils.equals(adUnit, "bx4902us")
                || StringUtils.equals(adUnit, "bx4902other")
                || StringUtils.equals(adUnit, "bx4903us")
                || StringUtils.equals(adUnit, "bx4903other")
                || StringUtils.equals(adUnit, "bx4904us")
                || StringUtils.equals(adUnit, "bx4904nous")
                || StringUtils.equals(adUnit, "bx4902us_bx4908")
                || StringUtils.equals(adUnit, "bx4902other_bx4908")
                || StringUtils.equals(adUnit, "bx4908other")
                || StringUtils.equals(adUnit, "bx4907us")
                || StringUtils.equals(adUnit, "bx4907other")
                || StringUtils.equals(adUnit, "bx4909us")
                || StringUtils.equals(adUnit, "bx4909other")
                || StringUtils.equals(adUnit, "bx4968_bx4966")
                || StringUtils.equals(adUnit, "bx4968_bx4966_bx5025")
                || StringUtils.equals(adUnit, "bx4902us_bx5026")
                || StringUtils.equals(adUnit, "bx4902other_bx5026")
                || StringUtils.equals(adUnit, "bx4902us_bx5027")
                || StringUtils.equals(adUnit, "bx4902other_bx5027")
                || StringUtils.equals(adUnit, "bx4902us_bx5028")
                || StringUtils.equals(adUnit, "bx4902other_bx5028")
                || StringUtils.equals(adUnit, "bx4966_bx5023")
                || StringUtils.equals(adUnit, "bx5022us")
                || StringUtils.equals(adUnit, "bx5022other")
                || StringUtils.equals(adUnit, "bx5024us")
                || StringUtils.equals(adUnit, "bx5024other")
                || StringUtils.equals(adUnit, "bx5024us_bx5029")
                || StringUtils.equals(adUnit, "bx5024other_bx5029")
                || StringUtils.equals(adUnit, "bx5102useu")
                || StringUtils.equals(adUnit, "bx5102other")
                || StringUtils.equals(adUnit, "bx5104us")
                || StringUtils.equals(adUnit, "bx5103us")
                || StringUtils.equals(adUnit, "bx5103other")
                || StringUtils.equals(adUnit, "bx5202useu")
                || StringUtils.equals(adUnit, "bx5202other")
                || StringUtils.equals(adUnit, "bx5203useu")
                || StringUtils.equals(adUnit, "bx5203other")
                || StringUtils.equals(adUnit, "bx5204useu")
                || StringUtils.equals(adUnit, "bx5204other")
                || StringUtils.equals(adUnit, "bx5205useu")
                || StringUtils.equals(adUnit, "bx5205other")
                || StringUtils.equals(adUnit, "bx5208useu")
                || StringUtils.equals(adUnit, "bx5208other")
                || StringUtils.equals(adUnit, "bx5209useu")
                || StringUtils.equals(adUnit, "bx5209other")
                || StringUtils.equals(adUnit, "bx5206useu")
                || StringUtils.equals(adUnit, "bx5206other")
                || StringUtils.equals(adUnit, "bx5310useu")
                || StringUtils.equals(adUnit, "bx5310other")
                || StringUtils.equals(adUnit, "bx5311useu")
                || StringUtils.equals(adUnit, "bx5311other")
                || StringUtils.equals(adUnit, "bx5406other")
                || StringUtils.equals(adUnit, "bx5407other")
                || StringUtils.equals(adUnit, "bx5312useu")
                || StringUtils.equals(adUnit, "bx5312other")
                || StringUtils.equals(adUnit, "bx5313useu")
                || StringUtils.equals(adUnit, "bx5313other")
                || StringUtils.equals(adUnit, "bx5314useu")
                || StringUtils.equals(adUnit, "bx5314other")
                || StringUtils.equals(adUnit, "bx5315useu")
                || StringUtils.equals(adUnit, "bx5315other")
                || StringUtils.equals(adUnit, "bx5207useu")
                || StringUtils.equals(adUnit, "bx5207other")
                || StringUtils.equals(adUnit, "bx203201in")
                || StringUtils.equals(adUnit, "bx5302useu")
                || StringUtils.equals(adUnit, "bx5302other")
                || StringUtils.equals("bx5304useu", adUnit)
                || StringUtils.equals("bx5304other", adUnit)
                || StringUtils.equals("bx5305useu", adUnit)
                || StringUtils.equals("bx5305other", adUnit)
                || StringUtils.equals("bx5422useu", adUnit)
                || StringUtils.equals("bx5422other", adUnit)
                || StringUtils.equals("bx5523", adUnit)
                || StringUtils.equals("bx5524", adUnit)
                || StringUtils.equals("bx5423useu", adUnit)
                || StringUtils.equals("bx5423other", adUnit)
                || StringUtils.equals("bx5308useu", adUnit)
                || StringUtils.equals("bx5308other", adUnit)
                || StringUtils.equals("bx5306useu", adUnit)
                || StringUtils.equals("bx5306other", adUnit)
                || StringUtils.equals(adUnit, "bx5301other")
                || StringUtils.equals(adUnit, "bx5301useu")
                || StringUtils.equals(adUnit, "bx5301jkc")
                || StringUtils.equals(adUnit, "bx5316other")
                || StringUtils.equals(adUnit, "bx5316useu")
                || StringUtils.equals(adUnit, "bx5316jkc")
                || StringUtils.equals(adUnit, "bx5303other")
                || StringUtils.equals(adUnit, "bx5303useu")
                || StringUtils.equals(adUnit, "bx5303jkc")
                || StringUtils.equals(adUnit, "bx5307other")
                || StringUtils.equals(adUnit, "bx5307useu")
                || StringUtils.equals(adUnit, "bx5307jkc")
                || StringUtils.equals(adUnit, "bx5309other")
                || StringUtils.equals(adUnit, "bx5309useu")
                || StringUtils.equals(adUnit, "bx5309jkc")
                || StringUtils.equals(adUnit, "bx5401")
                || StringUtils.equals(adUnit, "bx5505")
                || StringUtils.equals(adUnit, "bx5301useu_5351useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5351jkc")
                || StringUtils.equals(adUnit, "bx5301other_5351other")
                | StringUtils.equals(adUnit, "bx5301useu_5352useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5352jkc")
                || StringUtils.equals(adUnit, "bx5301other_5352other")
                || StringUtils.equals(adUnit, "bx5301useu_5353useu")
                || StringUtils.equals(adUnit, "bx5301jkc_5353jkc")
                || StringUtils.equals(adUnit, "bx5301other_5353other")
                || StringUtils.equals(adUnit, "bx5408")
                || StringUtils.equals(adUnit, "bx5402")
                || StringUtils.equals(adUnit, "bx5403")
                || StringUtils.equals(adUnit, "bx5405")
                || StringUtils.equals(adUnit, "bx5424")
                || StringUtils.equals(adUnit, "bx5425")
                || StringUtils.equals(adUnit, "bx5426")
                || StringUtils.equals(adUnit, "bx5501jkc")
                || StringUtils.equals(adUnit, "bx5501other")
                || StringUtils.equals(adUnit, "bx5401_5502")
                || StringUtils.equals(adUnit, "bx5401_5525")
                || StringUtils.equals(adUnit, "bx5502jkc")
                || StringUtils.equals(adUnit, "bx5525jkc")
                || StringUtils.equals(adUnit, "bx5502other")
                || StringUtils.equals(adUnit, "bx5525other")
                || StringUtils.equals(adUnit, "bx5503")
                || StringUtils.equals(adUnit, "bx5504")
                || StringUtils.equals(adUnit, "bx5506useu")
                || StringUtils.equals(adUnit, "bx5506jkc")
                || StringUtils.equals(adUnit, "bx5506other")
                || StringUtils.equals(adUnit, "bx5508")
                || StringUtils.equals(adUnit, "bx5529")
                || StringUtils.equals(adUnit, "bx5522useu")
                || StringUtils.equals(adUnit, "bx5522jkc")
                || StringUtils.equals(adUnit, "bx5522other")
                || StringUtils.equals(adUnit, "bx5526")
                || StringUtils.equals(adUnit, "bx5527")
                || StringUtils.equals(adUnit, "bx5528")
                || StringUtils.equals(adUnit, "bx203703")
                || StringUtils.equals(adUnit, "bx5701us")
                || StringUtils.equals(adUnit, "bx5701eu")
                || StringUtils.equals(adUnit, "bx5701jkc")
                || StringUtils.equals(adUnit, "bx5701other")
                || StringUtils.equals(adUnit, "bx5602us")
                || StringUtils.equals(adUnit, "bx5602eu")
                || StringUtils.equals(adUnit, "bx5602jkc")
                || StringUtils.equals(adUnit, "bx5602other")
                || StringUtils.equals(adUnit, "bx5603us")
                || StringUtils.equals(adUnit, "bx5603eu")
                || StringUtils.equals(adUnit, "bx5603jkc")
                || StringUtils.equals(adUnit, "bx5603other")
                || StringUtils.equals(adUnit, "bx5604us")
                || StringUtils.equals(adUnit, "bx5604eu")
                || StringUtils.equals(adUnit, "bx5604jkc")
                || StringUtils.equals(adUnit, "bx5604other")
                || StringUtils.equals(adUnit, "bx5905t3f4")
                || StringUtils.equals(adUnit, "bx5903t3f4")
                || StringUtils.equals(adUnit, "bx5622us")
                || StringUtils.equals(adUnit, "bx5622eu")
                || StringUtils.equals(adUnit, "bx5622jkc")
                || StringUtils.equals(adUnit, "bx5622other")
                || StringUtils.equals(adUnit, "bx5623us")
                || StringUtils.equals(adUnit, "bx5623eu")
                || StringUtils.equals(adUnit, "bx5623jkc")
                || StringUtils.equals(adUnit, "bx5623other")
                || StringUtils.equals(adUnit, "bx6001other")
                || StringUtils.equals(adUnit, "bx6002uejkc")
                || StringUtils.equals(adUnit, "bx6003uejkc")
                || StringUtils.equals(adUnit, "bx6002other")
                || StringUtils.equals(adUnit, "bx6003other")
                || StringUtils.equals(adUnit, "bx6010us")
                || StringUtils.equals(adUnit, "bx6010eu")
                || StringUtils.equals(adUnit, "bx6010jkc")
                || StringUtils.equals(adUnit, "bx6010other")
                || StringUtils.equals(adUnit, "bx6005us")
                || StringUtils.equals(adUnit, "bx6005eu")
                || StringUtils.equals(adUnit, "bx6005jkc")
                || StringUtils.equals(adUnit, "bx6005other")
                || StringUtils.equals(adUnit, "bx6008us")
                || StringUtils.equals(adUnit, "bx6008eu")
                || StringUtils.equals(adUnit, "bx6008jkc")
                || StringUtils.equals(adUnit, "bx6008other")
                || StringUtils.equals(adUnit, "bx6004us")
                || StringUtils.equals(adUnit, "bx6004eu")
                || StringUtils.equals(adUnit, "bx6004jkc")
                || StringUtils.equals(adUnit, "bx6004other")
                || StringUtils.equals(adUnit, "bx6006")
                || StringUtils.equals(adUnit, "bx6006other")
                || StringUtils.equals(adUnit, "bx6007")
                || StringUtils.equals(adUnit, "bx6007other")
                || StringUtils.equals(adUnit, "bx6009net")
                || StringUtils.equals(adUnit, "bx6024us")
                || StringUtils.equals(adUnit, "bx6024eu")
                || StringUtils.equals(adUnit, "bx6024jkc")
                || StringUtils.equals(adUnit, "bx6024other")
                || StringUtils.equals(adUnit, "bx6025")
                || StringUtils.equals(adUnit, "bx6026")
                || StringUtils.equals(adUnit, "bx6022")
                || StringUtils.equals(adUnit, "bx6023")
                || StringUtils.equals(adUnit, "bx6022other")
                || StringUtils.equals(adUnit, "bx6023other")
                || StringUtils.equals(adUnit, "bx6027us")
                || StringUtils.equals(adUnit, "bx6027eu")
                || StringUtils.equals(adUnit, "bx6027jkc")
                || StringUtils.equals(adUnit, "bx6027other")
                || StringUtils.equals(adUnit, "bx6101us")
                || StringUtils.equals(adUnit, "bx9965us")
                || StringUtils.equals(adUnit, "bx9963us")
                || StringUtils.equals(adUnit, "bx6101other")
                || StringUtils.equals(adUnit, "bx6306ru")
                || StringUtils.equals(adUnit, "bx6101jkc")
                || StringUtils.equals(adUnit, "bx6102us")
                || StringUtils.equals(adUnit, "bx6102other")
                || StringUtils.equals(adUnit, "bx6105us")
                || StringUtils.equals(adUnit, "bx6105other")
                || StringUtils.equals(adUnit, "bx6128other")
                || StringUtils.equals(adUnit, "bx6124us")
                || StringUtils.equals(adUnit, "bx6124eujkc")
                || StringUtils.equals(adUnit, "bx6124other")
                || StringUtils.equals(adUnit, "bx6125us")
                || StringUtils.equals(adUnit, "bx6125eujkc")
                || StringUtils.equals(adUnit, "bx6125other")
                || StringUtils.equals(adUnit, "bx6124lowecpm")
                || StringUtils.equals(adUnit, "bx6125lowecpm")
                || StringUtils.equals(adUnit, "bx6132us")
                || StringUtils.equals(adUnit, "bx6132eu")
                || StringUtils.equals(adUnit, "bx6132jkc")
                || StringUtils.equals(adUnit, "bx6132other")
                || StringUtils.equals(adUnit, "bx6133us")
                || StringUtils.equals(adUnit, "bx6133eu")
                || StringUtils.equals(adUnit, "bx6133jkc")
                || StringUtils.equals(adUnit, "bx6133other")
                || StringUtils.equals(adUnit, "bx5933t3f4")
                || StringUtils.equals(adUnit, "bx5935t3f4")
                || StringUtils.equals(adUnit, "bx5936t3f4")
                || StringUtils.equals(adUnit, "bx5937t3f4")
                || StringUtils.equals(adUnit, "bx5951t3f3")
                || StringUtils.equals(adUnit, "bx5981mx")
                || StringUtils.equals(adUnit, "bx5951br")
                || StringUtils.equals(adUnit, "bx5981br")
                || StringUtils.equals(adUnit, "bx5954t3f4")
                || StringUtils.equals(adUnit, "bx5955t3f4")
                || StringUtils.equals(adUnit, "bx5955t3f4")
                || StringUtils.equals(adUnit, "bx6202us")
                || StringUtils.equals(adUnit, "bx6202other")
                || StringUtils.equals(adUnit, "bx6203us")
                || StringUtils.equals(adUnit, "bx6203other")
                || StringUtils.equals(adUnit, "bx6206us")
                || StringUtils.equals(adUnit, "bx6206other")
                || StringUtils.equals(adUnit, "bx6221eu")
                || StringUtils.equals(adUnit, "bx6221jkc")
                || StringUtils.equals(adUnit, "bx6401jkc")
                || StringUtils.equals(adUnit, "bx6221lowecpm")
                || StringUtils.equals(adUnit, "bx6204lowecpm")
                || StringUtils.equals(adUnit, "bx6205lowecpm")
                || StringUtils.equals(adUnit, "bx6223us")
                || StringUtils.equals(adUnit, "bx6223eji")
                || StringUtils.equals(adUnit, "bx6223other")
                || StringUtils.equals(adUnit, "bx5952t3f3")
                || StringUtils.equals(adUnit, "bx5952br")
                || StringUtils.equals(adUnit, "bx5953in")
                || StringUtils.equals(adUnit, "bx5953mx")
                || StringUtils.equals(adUnit, "bx5953id")
                || StringUtils.equals(adUnit, "bx5953br")
                || StringUtils.equals(adUnit, "bx5956t3f4")
                || StringUtils.equals(adUnit, "bx6405")
                || StringUtils.equals(adUnit, "bx6505")
                || StringUtils.equals(adUnit, "bx5957t3f4")
                || StringUtils.equals(adUnit, "bx6406")
                || StringUtils.equals("bx9959other", adUnit)
                || StringUtils.equals("bx9959lowecpm_thirteen", adUnit)
                || StringUtils.equals("bx9959jkc", adUnit)
                || StringUtils.equals(adUnit, "bx9959us")
                || StringUtils.equals(adUnit, "bx9958uscaau")
                || StringUtils.equals(adUnit, "bx9958other")
                || StringUtils.equals(adUnit, "bx5961in")
                || StringUtils.equals(adUnit, "bx5981in")
                || StringUtils.equals(adUnit, "bx5961id")
                || StringUtils.equals(adUnit, "bx5981id")
                || StringUtils.equals(adUnit, "bx5961br")
                || StringUtils.equals(adUnit, "bx5981brnotwifi")
                || StringUtils.equals(adUnit, "bx6306phmxbr")
                || StringUtils.equals(adUnit, "bx6402us")
                || StringUtils.equals(adUnit, "bx6402jkc")
                || StringUtils.equals(adUnit, "bx6402t8fh")
                || StringUtils.equals(adUnit, "bx6402other")
                || StringUtils.equals(adUnit, "bx6407")
                || StringUtils.equals(adUnit, "bx6426")
                || StringUtils.equals(adUnit, "bx6428us")
                || StringUtils.equals(adUnit, "bx6428eu")
                || StringUtils.equals(adUnit, "bx6425")
                || StringUtils.equals("bx6601", adUnit)
                || StringUtils.equals(adUnit, "bx6427us")
                || StringUtils.equals(adUnit, "bx6427eu")
                || StringUtils.equals(adUnit, "bx6507")
                || StringUtils.equals(adUnit, "bx6502")
                || StringUtils.equals(adUnit, "bx6503")
                || StringUtils.equals(adUnit, "bx6522")
                || StringUtils.equals(adUnit, "bx6523")
                || StringUtils.equals(adUnit, "bx9958lowecpm")
                || StringUtils.equals(adUnit, "bx6605lowecpm")
                || StringUtils.equals(adUnit, "bx6705");
    }


}
