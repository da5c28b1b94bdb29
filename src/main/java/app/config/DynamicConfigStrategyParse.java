/*
 * Turns server-sent strategy JSON into public static boolean switches. parseStrategyJson looks for
 * up to three sections, dynamic_intersititial, dynamic_rv and dynamic_banner, and passes each one
 * present to applyConfig. applyConfig runs one setter per switch and then hands the same section
 * to the parent parser. Each setter writes just its own field: a present key sets it by comparing
 * the value with "1", and an absent key leaves it untouched. All sections write the same fields,
 * so the last section processed wins for any key it carries, and nothing resets values between
 * calls.
 */
package app.config;

import com.zaldetec.juggle.common.utils.StringUtils;

import adunit.DynamicConfigStrategyParseSdk;

import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务端下发的动态广告策略开关，值为 "1" 时开启
 */
public abstract class DynamicConfigStrategyParse extends DynamicConfigStrategyParseSdk {

    /**
     * Each switch starts false, Java's default for a static boolean, and is changed here only when
     * a parsed section carries its key; a later parse that omits the key keeps whatever an earlier
     * one set.
     */
    public static boolean allowLoadPreOnTime;
    public static boolean allowInitAdunitWithin7DaysAnd7DaysLater;
    public static boolean priceCorridorsByBx46;
    public static boolean priceCorridorsByBx4806;
    public static boolean priceCorridorsByBx4804t1;
    public static boolean priceCorridorsByBx4804other;
    public static boolean priceCorridorsByBx46InterstitialAndRvByCoefficient;
    public static boolean priceCorridors;
    public static boolean refuseSetKeyWord;
    public static boolean bannerCorridor;
    public static boolean priceCorridorsByBx46InterstitialAndRvByDays;
    public static boolean biddingBanner;
    public static boolean priceCorridorsByBx46RvByCoefficient;
    public static boolean priceCorridorsByBx46InterstitialByServer;
    public static boolean priceCorridorsByServer;
    public static boolean priceCorridorsByBx46RvByCoefficientVariant;
    public static boolean priceCorridorsByBx46InterstitialByServerVariant;
    public static boolean priceCorridorsByBx48VideoByServer;
    public static boolean priceCorridorsByBx4809;
    public static boolean priceCorridorsByBx4809InterstitialAndRvByCoefficient;
    public static boolean allowAddAdLoad;

    /**
     * Setters of the first seven fields below catch any Exception; every other setter in the class
     * catches only JSONException.
     */
    public static boolean defaultBannerKeywords;
    public static boolean disableSequentialCache;
    public static boolean disableSequentialCacheAll;
    public static boolean loadTwoInterAndBidOnce;
    public static boolean loadTwoInterAtSameTime;
    public static boolean ecpmT1;
    public static boolean loadBidder2;
    public static boolean loadMoreTwoReward;
    public static boolean improveCorridor;
    public static boolean loadMoreTwoInter;
    public static boolean installsTimes72Hours;
    public static boolean installsTimesDayZero;
    public static boolean disableAutoRetry;
    public static boolean dontSetInstallsTimesKeyWords;

    /**
     * Expects the whole strategy object with optional section keys; an object with none of the
     * three changes no flag and never calls the parent parser.
     */
    public static void parseStrategyJson(JSONObject jsonObject) {
        try {
            // has() matches the key exactly, including the spelling intersititial, so any other
            // spelling skips this section without raising an error.
            if (jsonObject.has("dynamic_intersititial")) {
                // getJSONObject throws if the value is not a JSON object; the outer catch then
                // reports it, and dynamic_rv and dynamic_banner are not parsed on this call.
                JSONObject cppJSONObject = jsonObject.getJSONObject("dynamic_intersititial");
                applyConfig(cppJSONObject);
            }
            // Applied after the interstitial section, so any key present here overrides the value
            // that section set for the same field.
            if (jsonObject.has("dynamic_rv")) {
                JSONObject rvJSONObject = jsonObject.getJSONObject("dynamic_rv");
                applyConfig(rvJSONObject);
            }
            // Processed last: if is_set_ecpm_t1 is "1" under dynamic_rv and "0" here, ecpmT1 ends
            // false because the banner value is not "1".
            if (jsonObject.has("dynamic_banner")) {
                JSONObject bannerJSONObject = jsonObject.getJSONObject("dynamic_banner");
                applyConfig(bannerJSONObject);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "parseStrategyJson");
        }

    }

    // 依次解析各策略开关，最后交给父类解析
    private static void applyConfig(JSONObject jsonObject) {
        // Each setter reads one key and writes one distinct field, so their relative order changes
        // no flag value; it only fixes the order of the addEnabledFeature calls.
        setDisableAutoRetry(jsonObject);
        setInstallTimesKeyWords(jsonObject);
        setInstallsTimesDayZero(jsonObject);
        setInstallsTimes72Hours(jsonObject);
        setLoadMoreTwoReward(jsonObject);
        setImproveCorridor(jsonObject);
        setLoadMoreTwoInter(jsonObject);
        setLoadBidder2(jsonObject);
        setDefalutBannerKeywords(jsonObject);
        setDisableSequentialCache(jsonObject);
        setDisableSequentialCacheAll(jsonObject);
        setLoadTwoInterAndBidOnce(jsonObject);
        setLoadTwoInterAtSameTime(jsonObject);
        setEcpmT1(jsonObject);
        setLoadPreOnTime(jsonObject);
        setInitAdunitWithin7DaysAnd7DaysLater(jsonObject);
        setPriceCorridorsByBx46(jsonObject);
        setPriceCorridorsByBx4806(jsonObject);
        setPriceCorridorsByBx4804t1(jsonObject);
        setPriceCorridorsByBx4804other(jsonObject);
        setPriceCorridorsByBx46InterstitialAndRvByCoefficient(jsonObject);
        setPriceCorridors(jsonObject);
        setRefuseSetKeyWord(jsonObject);
        setBannerCorridor(jsonObject);
        setPriceCorridorsByBx46InterstitialAndRvByDays(jsonObject);
        setBiddingBanner(jsonObject);
        setPriceCorridorsByBx46RvByCoefficient(jsonObject);
        setPriceCorridorsByBx46InterstitialByServer(jsonObject);
        setPriceCorridorsByServer(jsonObject);
        setAllowAddAdLoad(jsonObject);
        setPriceCorridorsByBx46InterstitialByServerVariant(jsonObject);
        setPriceCorridorsByBx46RvByCoefficientVariant(jsonObject);
        setPriceCorridorsByBx48VideoAdByServer(jsonObject);
        setPriceCorridorsByBx4809(jsonObject);
        setPriceCorridorsByBx4809InterstitialAndRvByCoefficient(jsonObject);
        // Runs once per section, so up to three times per parseStrategyJson call, with the same
        // object the setters read. It is skipped if a setter lets an exception escape.
        DynamicConfigStrategyParseSdk.parseStrategyJson(jsonObject);
    }


    // 拼接的状态字符串未被使用
    public static void logStrategyState() {
        new StringBuilder().append("DynamicConfigStrategyParse{")
                .append("isAllowLoadPreOnTime=").append(allowLoadPreOnTime)
                .append(", isAllowInitAdunitWithin7DaysAnd7DaysLater=").append(allowInitAdunitWithin7DaysAnd7DaysLater)
                .append(", isAllowSetPriceCorridorsByBx46=").append(priceCorridorsByBx46)
                .append(", isAllowSetPriceCorridorsByBx4806=").append(priceCorridorsByBx4806)
                .append(", isAllowSetPriceCorridorsByBx4804other=").append(priceCorridorsByBx4804other)
                .append(", isAllowSetPriceCorridorsByBx4804t1=").append(priceCorridorsByBx4804t1)
                .append(", isAllowSetPriceCorridorsByBx46InterstitialAndRvByCoefficient=").append(priceCorridorsByBx46InterstitialAndRvByCoefficient)
                .append(", isAllowSetPriceCorridors=").append(priceCorridors)
                .append(", isAllowRefuseSetKeyWord=").append(refuseSetKeyWord)
                .append(", isSetBannerCorridor=").append(bannerCorridor)
                .append(", isAllowSetPriceCorridorsByBx46InterstitialAndRvByDays=").append(priceCorridorsByBx46InterstitialAndRvByDays)
                .append(", isAllowBiddingBanner=").append(biddingBanner)
                .append(", isAllowSetPriceCorridorsByBx46RvByCoefficient=").append(priceCorridorsByBx46RvByCoefficient)
                .append(", isAllowSetPriceCorridorsByBx46InterstitialByServer=").append(priceCorridorsByBx46InterstitialByServer)
                .append(", isAllowSetPriceCorridorsByServer=").append(priceCorridorsByServer)
                .append(", isAllowSetPriceCorridorsByBx46RvByCoefficientBy746e039761520586And41b02a5baac82d68=").append(priceCorridorsByBx46RvByCoefficientVariant)
                .append(", isAllowSetPriceCorridorsByBx46InterstitialByServerBy9086d2987c5e20ffAnd318751cf4db840b4=").append(priceCorridorsByBx46InterstitialByServerVariant)
                .append(", isAllowSetPriceCorridorsByBx48VideoServer=").append(priceCorridorsByBx48VideoByServer)
                .append(", isAllowSetPriceCorridorsByBx4809=").append(priceCorridorsByBx4809)
                .append(", isAllowSetPriceCorridorsByBx4809InterstitialAndRvByCoefficient=").append(priceCorridorsByBx4809InterstitialAndRvByCoefficient)
                .append(", isAllowAddAdLoad=").append(allowAddAdLoad)
                .append(", isAlowDefalutBannerKeywords=").append(defaultBannerKeywords)
                .append(", isAllowDisableSequentialCache=").append(disableSequentialCache)
                .append(", isAllowDisableSequentialCacheAll=").append(disableSequentialCacheAll)
                .append(", isLoadTwoInterAndBidOnce=").append(loadTwoInterAndBidOnce)
                .append(", isLoadTwoInterAtSameTime=").append(loadTwoInterAtSameTime)
                .append(", isAllowSetEcpmT1=").append(ecpmT1)
                .append(", isAllowLoadBidder=").append(loadBidder2)
                .append(", isAllowLoadMoreTwoReward=").append(loadMoreTwoReward)
                .append(", isImproveCorridor=").append(improveCorridor)
                .append(", isAllowLoadMoreTwoInter=").append(loadMoreTwoInter)
                .append(", isAllowInstallsTimes72Hours=").append(installsTimes72Hours)
                .append(", isAllowInstallsTimesDayZero=").append(installsTimesDayZero)
                .append(", isAllowDisableAutoRetry=").append(disableAutoRetry)
                .append(", isAllowDontSetInstallsTimesKeyWords=").append(dontSetInstallsTimesKeyWords)
                .append('}');
        // The parent's logStrategyState runs after the builder chain; none of this class's flags
        // are passed to it.
        DynamicConfigStrategyParseSdk.logStrategyState();
    }


    /**
     * Pattern shared by every setter below: has() guards the lookup, so a missing key returns
     * early and keeps the previous value. A present key sets the field to whether its string
     * equals "1", so "1" gives true and "2" gives false.
     */
    private static void setLoadPreOnTime(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_load_pre_on_time")) return;
            String strategy = adaptedConfig.getString("is_set_load_pre_on_time");
            allowLoadPreOnTime = StringUtils.isEqual("1", strategy);
            // Called with false as well as true, so any filtering of disabled features happens
            // inside addEnabledFeature, not here.
            addEnabledFeature(allowLoadPreOnTime, "is_set_load_pre_on_time");
        } catch (JSONException e) {
            // A JSONException from getString is reported under this method's name and leaves
            // allowLoadPreOnTime unchanged, since the assignment after it never runs.
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadPreOnTime");
        }
    }


    /**
     * Reads is_set_init_adunit_within_7days_and_7days_later; the value is taken as a string, and
     * only "1" turns allowInitAdunitWithin7DaysAnd7DaysLater on.
     */
    private static void setInitAdunitWithin7DaysAnd7DaysLater(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_init_adunit_within_7days_and_7days_later")) return;
            String strategy = adaptedConfig.getString("is_set_init_adunit_within_7days_and_7days_later");
            allowInitAdunitWithin7DaysAnd7DaysLater = StringUtils.isEqual("1", strategy);
            addEnabledFeature(allowInitAdunitWithin7DaysAnd7DaysLater, "is_set_init_adunit_within_7days_and_7days_later");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setInitAdunitWithin7DaysAnd7DaysLater");
        }
    }

    /**
     * Sets priceCorridorsByBx46 from its own key; the other Bx46 switches are read from separate
     * keys and are not implied by this one.
     */
    private static void setPriceCorridorsByBx46(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx46")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx46");
            priceCorridorsByBx46 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46, "is_set_price_corridors_by_bx46");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46");
        }
    }

    /**
     * A section without is_set_price_corridors_by_bx4806 keeps the earlier value: "1" under
     * dynamic_intersititial stays true if dynamic_banner omits the key.
     */
    private static void setPriceCorridorsByBx4806(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx4806")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx4806");
            priceCorridorsByBx4806 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx4806, "is_set_price_corridors_by_bx4806");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx4806");
        }
    }


    /**
     * Reads is_set_price_corridors_by_bx4804t1 into priceCorridorsByBx4804t1, independent of the
     * bx4804other switch set just after it.
     */
    private static void setPriceCorridorsByBx4804t1(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx4804t1")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx4804t1");
            priceCorridorsByBx4804t1 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx4804t1, "is_set_price_corridors_by_bx4804t1");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx4804t1");
        }
    }

    /**
     * Sets priceCorridorsByBx4804other; both Bx4804 switches can be true at once, since nothing
     * here makes them exclusive.
     */
    private static void setPriceCorridorsByBx4804other(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx4804other")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx4804other");
            priceCorridorsByBx4804other = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx4804other, "is_set_price_corridors_by_bx4804other");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx4804other");
        }
    }

    /**
     * This runs for every section, so a "1" under dynamic_banner also turns
     * priceCorridorsByBx46InterstitialAndRvByCoefficient on.
     */
    private static void setPriceCorridorsByBx46InterstitialAndRvByCoefficient(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx46_interstitial_and_rv_by_coefficient")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx46_interstitial_and_rv_by_coefficient");
            priceCorridorsByBx46InterstitialAndRvByCoefficient = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46InterstitialAndRvByCoefficient, "is_set_price_corridors_by_bx46_interstitial_and_rv_by_coefficient");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46InterstitialAndRvByCoefficient");
        }
    }


    /**
     * Reads is_set_price_corridors into priceCorridors; no other switch is derived from it here.
     */
    private static void setPriceCorridors(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors");
            priceCorridors = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridors, "is_set_price_corridors");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridors");
        }
    }

    /**
     * Sets refuseSetKeyWord from is_set_refuse_set_keyword, where "1" turns the flag on.
     */
    private static void setRefuseSetKeyWord(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_refuse_set_keyword")) return;
            String strategy = adaptedConfig.getString("is_set_refuse_set_keyword");
            refuseSetKeyWord = StringUtils.isEqual("1", strategy);
            addEnabledFeature(refuseSetKeyWord, "is_set_refuse_set_keyword");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setRefuseSetKeyWord");
        }
    }

    /**
     * Sets bannerCorridor from is_set_banner_corridor, which any of the three sections can carry.
     */
    private static void setBannerCorridor(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_banner_corridor")) return;
            String strategy = adaptedConfig.getString("is_set_banner_corridor");
            bannerCorridor = StringUtils.isEqual("1", strategy);
            addEnabledFeature(bannerCorridor, "is_set_banner_corridor");
        } catch (JSONException e) {
            // Reported under the label SetBannerCorridor with a capital S, so search reports for
            // that spelling.
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "SetBannerCorridor");
        }
    }

    /**
     * The key ends in bydays with no underscore before days, and has() needs that exact spelling
     * for priceCorridorsByBx46InterstitialAndRvByDays to change.
     */
    private static void setPriceCorridorsByBx46InterstitialAndRvByDays(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx46_interstitial_and_rv_bydays")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx46_interstitial_and_rv_bydays");
            priceCorridorsByBx46InterstitialAndRvByDays = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46InterstitialAndRvByDays, "is_set_price_corridors_by_bx46_interstitial_and_rv_bydays");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46InterstitialAndRvByDays");
        }
    }


    /**
     * Reads is_set_bidding_banner into biddingBanner; like every flag, the interstitial or rv
     * section can set it too, not only dynamic_banner.
     */
    private static void setBiddingBanner(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_bidding_banner")) return;
            String strategy = adaptedConfig.getString("is_set_bidding_banner");
            biddingBanner = StringUtils.isEqual("1", strategy);
            addEnabledFeature(biddingBanner, "is_set_bidding_banner");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setBiddingBanner");
        }
    }

    /**
     * Sets priceCorridorsByBx46RvByCoefficient; the variant switch with a similar name uses a
     * different, longer key and is set separately.
     */
    private static void setPriceCorridorsByBx46RvByCoefficient(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx46_rv_by_coefficient")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx46_rv_by_coefficient");
            priceCorridorsByBx46RvByCoefficient = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46RvByCoefficient, "is_set_price_corridors_by_bx46_rv_by_coefficient");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46RvByCoefficient");
        }
    }


    /**
     * Reads is_set_price_corridors_by_bx46_interstitial_by_server into its own field, separate
     * from priceCorridorsByServer set next.
     */
    private static void setPriceCorridorsByBx46InterstitialByServer(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx46_interstitial_by_server")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx46_interstitial_by_server");
            priceCorridorsByBx46InterstitialByServer = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46InterstitialByServer, "is_set_price_corridors_by_bx46_interstitial_by_server");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46InterstitialByServer");
        }
    }

    /**
     * Sets priceCorridorsByServer, the only server-driven key here without a bx segment.
     */
    private static void setPriceCorridorsByServer(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_server")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_server");
            priceCorridorsByServer = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByServer, "is_set_price_corridors_by_server");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByServer");
        }
    }

    private static void setPriceCorridorsByBx46RvByCoefficientVariant(JSONObject adaptedConfig) {
        try {
            // The key mixes capital letters with long alphanumeric segments. JSONObject.has is
            // case-sensitive, so a key sent in lowercase leaves
            // priceCorridorsByBx46RvByCoefficientVariant unchanged.
            if (!adaptedConfig.has("is_set_Price_Corridors_By_Bx46_Rv_By_Coefficient_By_746e039761520586_And_41b02a5baac82d68"))
                return;
            String strategy = adaptedConfig.getString("is_set_Price_Corridors_By_Bx46_Rv_By_Coefficient_By_746e039761520586_And_41b02a5baac82d68");
            priceCorridorsByBx46RvByCoefficientVariant = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46RvByCoefficientVariant, "is_set_Price_Corridors_By_Bx46_Rv_By_Coefficient_By_746e039761520586_And_41b02a5baac82d68");
        } catch (JSONException e) {
            // Failures are reported under a label longer than the method's name, and that label is
            // the string to look for in reports.
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46RvByCoefficientBy746e039761520586And41b02a5baac82d68");
        }
    }

    private static void setPriceCorridorsByBx46InterstitialByServerVariant(JSONObject adaptedConfig) {
        try {
            // The key is repeated three times, in has(), getString() and addEnabledFeature, and
            // all three must be edited together if it changes.
            if (!adaptedConfig.has("is_set_Price_Corridors_By_Bx46_Interstitial_By_Server_By_9086d2987c5e20ff_And_318751cf4db840b4"))
                return;
            String strategy = adaptedConfig.getString("is_set_Price_Corridors_By_Bx46_Interstitial_By_Server_By_9086d2987c5e20ff_And_318751cf4db840b4");
            priceCorridorsByBx46InterstitialByServerVariant = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx46InterstitialByServerVariant, "is_set_Price_Corridors_By_Bx46_Interstitial_By_Server_By_9086d2987c5e20ff_And_318751cf4db840b4");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx46InterstitialByServerBy9086d2987c5e20ffAnd318751cf4db840b4");
        }
    }

    /**
     * Writes priceCorridorsByBx48VideoByServer from
     * is_set_price_corridors_by_bx48_video_by_server; errors are reported under this method's
     * name, which reads VideoAd.
     */
    private static void setPriceCorridorsByBx48VideoAdByServer(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx48_video_by_server")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx48_video_by_server");
            priceCorridorsByBx48VideoByServer = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx48VideoByServer, "is_set_price_corridors_by_bx48_video_by_server");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx48VideoAdByServer");
        }
    }

    /**
     * Reads is_set_price_corridors_by_bx4809 into priceCorridorsByBx4809, separate from the Bx4809
     * coefficient switch below.
     */
    private static void setPriceCorridorsByBx4809(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_price_corridors_by_bx4809")) return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx4809");
            priceCorridorsByBx4809 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx4809, "is_set_price_corridors_by_bx4809");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx4809");
        }
    }

    private static void setPriceCorridorsByBx4809InterstitialAndRvByCoefficient(JSONObject adaptedConfig) {
        try {
            // The key is shortened to inters_rv_coefficient, unlike the Bx46 coefficient key, so
            // the two switches never share a key string.
            if (!adaptedConfig.has("is_set_price_corridors_by_bx4809_inters_rv_coefficient"))
                return;
            String strategy = adaptedConfig.getString("is_set_price_corridors_by_bx4809_inters_rv_coefficient");
            priceCorridorsByBx4809InterstitialAndRvByCoefficient = StringUtils.isEqual("1", strategy);
            addEnabledFeature(priceCorridorsByBx4809InterstitialAndRvByCoefficient, "is_set_price_corridors_by_bx4809_inters_rv_coefficient");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setPriceCorridorsByBx4809InterstitialAndRvByCoefficient");
        }
    }


    /**
     * Sets allowAddAdLoad from is_set_add_ad_load; it runs late in applyConfig but, like all
     * setters, does not depend on flags set earlier.
     */
    private static void setAllowAddAdLoad(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_add_ad_load")) return;
            String strategy = adaptedConfig.getString("is_set_add_ad_load");
            allowAddAdLoad = StringUtils.isEqual("1", strategy);
            addEnabledFeature(allowAddAdLoad, "is_set_add_ad_load");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setAllowAddAdLoad");
        }
    }

    /**
     * The first setter in applyConfig to catch any Exception, so a runtime failure inside
     * addEnabledFeature is reported here and applyConfig carries on. The key keeps the spelling
     * defalut and must match it.
     */
    private static void setDefalutBannerKeywords(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_defalut_banner_keywords")) return;
            String strategy = adaptedConfig.getString("is_set_defalut_banner_keywords");
            defaultBannerKeywords = StringUtils.isEqual("1", strategy);
            addEnabledFeature(defaultBannerKeywords, "is_set_defalut_banner_keywords");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setDefalutBannerKeywords");
        }
    }

    /**
     * Sets disableSequentialCache; it and disableSequentialCacheAll come from different keys, so
     * either can be on without the other.
     */
    private static void setDisableSequentialCache(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_disable_sequential_cache")) return;
            String strategy = adaptedConfig.getString("is_set_disable_sequential_cache");
            disableSequentialCache = StringUtils.isEqual("1", strategy);
            addEnabledFeature(disableSequentialCache, "is_set_disable_sequential_cache");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setDisableSequentialCache");
        }
    }

    /**
     * Reads is_set_disable_sequential_cache_all; a failure of any kind is reported, and only this
     * flag is affected.
     */
    private static void setDisableSequentialCacheAll(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_disable_sequential_cache_all")) return;
            String strategy = adaptedConfig.getString("is_set_disable_sequential_cache_all");
            disableSequentialCacheAll = StringUtils.isEqual("1", strategy);
            addEnabledFeature(disableSequentialCacheAll, "is_set_disable_sequential_cache_all");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setDisableSequentialCacheAll");
        }
    }

    /**
     * The key starts with is_load rather than is_set; loadTwoInterAndBidOnce changes only for that
     * exact key.
     */
    private static void setLoadTwoInterAndBidOnce(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_load_two_inter_and_bid_once")) return;
            String strategy = adaptedConfig.getString("is_load_two_inter_and_bid_once");
            loadTwoInterAndBidOnce = StringUtils.isEqual("1", strategy);
            addEnabledFeature(loadTwoInterAndBidOnce, "is_load_two_inter_and_bid_once");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadTwoInterAndBidOnce");
        }
    }

    /**
     * Sets loadTwoInterAtSameTime independently of loadTwoInterAndBidOnce; both may be true after
     * one parse.
     */
    private static void setLoadTwoInterAtSameTime(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_load_two_inter_at_same_time")) return;
            String strategy = adaptedConfig.getString("is_load_two_inter_at_same_time");
            loadTwoInterAtSameTime = StringUtils.isEqual("1", strategy);
            addEnabledFeature(loadTwoInterAtSameTime, "is_load_two_inter_at_same_time");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadTwoInterAtSameTime");
        }
    }

    /**
     * Reads is_set_ecpm_t1 into ecpmT1; a value such as "1.0" is not "1", so it sets the flag
     * false.
     */
    private static void setEcpmT1(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_ecpm_t1")) return;
            String strategy = adaptedConfig.getString("is_set_ecpm_t1");
            ecpmT1 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(ecpmT1, "is_set_ecpm_t1");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setEcpmT1");
        }
    }


    /**
     * The key is_load_bidder fills the field loadBidder2, and failures are reported under the
     * label setLoadBidder.
     */
    private static void setLoadBidder2(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_load_bidder")) return;
            String strategy = adaptedConfig.getString("is_load_bidder");
            loadBidder2 = StringUtils.isEqual("1", strategy);
            addEnabledFeature(loadBidder2, "is_load_bidder");
        } catch (Exception e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadBidder");
        }
    }

    /**
     * From here on, setters catch only JSONException. An unchecked exception from
     * addEnabledFeature leaves the method and stops applyConfig, skipping the rest of the section
     * and the parent parser.
     */
    private static void setLoadMoreTwoReward(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_load_more_two_reward")) return;
            String strategy = adaptedConfig.getString("is_set_load_more_two_reward");
            loadMoreTwoReward = StringUtils.isEqual("1", strategy);
            addEnabledFeature(loadMoreTwoReward, "is_set_load_more_two_reward");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadMoreTwoReward");
        }
    }

    /**
     * Sets improveCorridor from is_improve_corridor, whose key has no set_ segment.
     */
    private static void setImproveCorridor(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_improve_corridor")) return;
            String strategy = adaptedConfig.getString("is_improve_corridor");
            improveCorridor = StringUtils.isEqual("1", strategy);
            addEnabledFeature(improveCorridor, "is_improve_corridor");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setImproveCorridor");
        }
    }


    /**
     * Reads is_set_load_more_two_inter into loadMoreTwoInter, separate from the reward switch read
     * from is_set_load_more_two_reward.
     */
    private static void setLoadMoreTwoInter(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_load_more_two_inter")) return;
            String strategy = adaptedConfig.getString("is_set_load_more_two_inter");
            loadMoreTwoInter = StringUtils.isEqual("1", strategy);
            addEnabledFeature(loadMoreTwoInter, "is_set_load_more_two_inter");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setLoadMoreTwoInter");
        }
    }

    /**
     * Sets installsTimes72Hours; it and installsTimesDayZero come from separate keys, and both can
     * end up true.
     */
    private static void setInstallsTimes72Hours(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_installs_times_72hours")) return;
            String strategy = adaptedConfig.getString("is_set_installs_times_72hours");
            installsTimes72Hours = StringUtils.isEqual("1", strategy);
            addEnabledFeature(installsTimes72Hours, "is_set_installs_times_72hours");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setInstallsTimes72Hours");
        }
    }


    /**
     * Reads is_set_installs_times_day_zero; a missing key leaves the flag as the previous section
     * or parse left it.
     */
    private static void setInstallsTimesDayZero(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_installs_times_day_zero")) return;
            String strategy = adaptedConfig.getString("is_set_installs_times_day_zero");
            installsTimesDayZero = StringUtils.isEqual("1", strategy);
            addEnabledFeature(installsTimesDayZero, "is_set_installs_times_day_zero");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setInstallsTimesDayZero");
        }
    }


    /**
     * Called first in applyConfig, so its addEnabledFeature call is the first made for each
     * section.
     */
    private static void setDisableAutoRetry(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_set_disable_auto_retry")) return;
            String strategy = adaptedConfig.getString("is_set_disable_auto_retry");
            disableAutoRetry = StringUtils.isEqual("1", strategy);
            addEnabledFeature(disableAutoRetry, "is_set_disable_auto_retry");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setDisableAutoRetry");
        }
    }


    /**
     * The method name lacks the dont of its key and field: "1" under
     * is_dont_set_installs_times_keywords makes dontSetInstallsTimesKeyWords true.
     */
    private static void setInstallTimesKeyWords(JSONObject adaptedConfig) {
        try {
            if (!adaptedConfig.has("is_dont_set_installs_times_keywords")) return;
            String strategy = adaptedConfig.getString("is_dont_set_installs_times_keywords");
            dontSetInstallsTimesKeyWords = StringUtils.isEqual("1", strategy);
            addEnabledFeature(dontSetInstallsTimesKeyWords, "is_dont_set_installs_times_keywords");
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,  "org/cocos2dx/javascript/business/dynamic/DynamicConfigStrategyParse", "setInstallTimesKeyWords");
        }
    }

}
