/*
 * Splits one JSON object by section ("banner", "bidding_banner", "extra_banner", "interstitial",
 * "reward", "interstitial_reward") and stores each section's A/B test strings in public static
 * fields. It passes each section's "data" object to parseBaseData, which routes corridor, scope
 * and time-range sub-objects to their helper classes. The "extra_banner" section goes whole to
 * ExtraBannerAbTestParser. parseBaseInsert, parseBaseReward and parseIsRvDelayLoadTime update
 * subsets of the same fields from smaller objects. Fields change only when their key exists, so
 * values persist across calls until they are overwritten.
 */
package com.zaldetec.juggle.common.utils;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraBusinessHelperByBase {



    /**
     * These strings hold "" until a config supplies them; they are shared static state written
     * without synchronization.
     */
    public static String bannerExtraAbtest = "";
    public static String bannerBaseAbtest = "";
    public static String biddingBannerExtraAbtest = "";
    public static String biddingBannerBaseAbtest = "";
    public static String isExtraAbtest = "";
    public static String isBaseAbtest = "";
    public static String rvExtraAbtest = "";
    public static String rvBaseAbtest = "";
    public static String isRvExtraAbtest = "";
    public static String isRvBaseAbtest = "";
    /**
     * Stays 4 unless "is_rv_delay_load_time" is present with a numeric value.
     */
    public static int isRvDelayLoadTime = 4;

    /**
     * 解析
     */
    public static void parseBase(JSONObject extraData) {
        if (extraData == null) {
            return;
        }
        // A single try wraps every section, so one throw, for example getJSONObject on a "banner"
        // that is not an object, aborts every later section and keeps the assignments already
        // made.
        try {
            if (extraData.has("banner")) {
                // getJSONObject throws instead of returning null when the value is not a JSON
                // object.
                JSONObject bgd = extraData.getJSONObject("banner");

                if (bgd.has("banner_base_abtest")) {
                    bannerBaseAbtest = bgd.getString("banner_base_abtest");
                }
                if (bgd.has("banner_extra_abtest")) {
                    bannerExtraAbtest = bgd.getString("banner_extra_abtest");
                }
                if (bgd.has("data")) {
                    JSONObject dataObj = bgd.optJSONObject("data");
                    // All sections feed the same helper maps through parseBaseData, so a country
                    // key under a later section's corridor replaces the entry written by an
                    // earlier section.
                    parseBaseData(dataObj);
                }
            }

            if (extraData.has("bidding_banner")) {
                JSONObject bkbgd = extraData.getJSONObject("bidding_banner");
                if (bkbgd != null && bkbgd.has("bidding_banner_base_abtest")) {
                    biddingBannerBaseAbtest = bkbgd.getString("bidding_banner_base_abtest");
                }
                if (bkbgd != null && bkbgd.has("bidding_banner_extra_abtest")) {
                    biddingBannerExtraAbtest = bkbgd.getString("bidding_banner_extra_abtest");
                }
                if (bkbgd.has("data")) {
                    JSONObject dataObj = bkbgd.optJSONObject("data");
                    parseBaseData(dataObj);
                }
            }

            if (extraData.has("extra_banner")) {
                JSONObject bgeg = extraData.getJSONObject("extra_banner");
                // This section is not read here; ExtraBannerAbTestParser parses its keys and its
                // own "data" object.
                ExtraBannerAbTestParser.parseExtraBannerAbTest(bgeg);
            }

            if (extraData.has("interstitial")) {
                JSONObject gese = extraData.getJSONObject("interstitial");
                if (gese.has("is_base_abtest")) {
                    isBaseAbtest = gese.getString("is_base_abtest");
                }
                if (gese.has("is_extra_abtest")) {
                    isExtraAbtest = gese.getString("is_extra_abtest");
                }
                if (gese.has("data")) {
                    JSONObject dataObj = gese.optJSONObject("data");
                    parseBaseData(dataObj);
                }
            }

            if (extraData.has("reward")) {
                JSONObject gese = extraData.getJSONObject("reward");
                if (gese.has("rv_base_abtest")) {
                    rvBaseAbtest = gese.getString("rv_base_abtest");
                }
                if (gese.has("rv_extra_abtest")) {
                    rvExtraAbtest = gese.getString("rv_extra_abtest");
                }
                if (gese.has("data")) {
                    JSONObject dataObj = gese.optJSONObject("data");
                    parseBaseData(dataObj);
                }
            }

            // Of all the sections, only this one also reads the delay load time.
            if (extraData.has("interstitial_reward")) {
                JSONObject gese = extraData.getJSONObject("interstitial_reward");
                if (gese.has("is_rv_base_abtest")) {
                    isRvBaseAbtest = gese.getString("is_rv_base_abtest");
                }
                if (gese.has("is_rv_extra_abtest")) {
                    isRvExtraAbtest = gese.getString("is_rv_extra_abtest");
                }
                if (gese.has("is_rv_delay_load_time")) {
                    // getInt throws for a value that cannot be read as an int, which ends parsing
                    // of this section before its "data" and is reported below.
                    isRvDelayLoadTime = gese.getInt("is_rv_delay_load_time");
                }
                if (gese.has("data")) {
                    JSONObject dataObj = gese.optJSONObject("data");
                    parseBaseData(dataObj);
                }
            }


            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果,bannerBaseAbtest:").append(bannerBaseAbtest)
                        .append(",bannerExtraAbtest:").append(bannerExtraAbtest)
                        .append(",biddingBannerBaseAbtest:").append(biddingBannerBaseAbtest)
                        .append(",biddingBannerExtraAbtest:").append(biddingBannerExtraAbtest)
                        .append(",isBaseAbtest:").append(isBaseAbtest)
                        .append(",isExtraAbtest:").append(isExtraAbtest)
                        .append(",rvBaseAbtest:").append(rvBaseAbtest)
                        .append(",rvExtraAbtest:").append(rvExtraAbtest)
                        .append(",isRvBaseAbtest:").append(isRvBaseAbtest)
                        .append(",isRvExtraAbtest:").append(isRvExtraAbtest)
                        .append(",IsRvDelayLoadTime:").append(isRvDelayLoadTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBusinessHelperByBase",
                    "parseBase");
        }
    }

    /**
     * Each known key is sent to its own helper. optJSONObject gives null for a non-object value,
     * and that null is passed on; the corridor helpers return without change on null. The keys are
     * checked in a fixed order, and a throw from one helper skips all the keys after it.
     */
    public static void parseBaseData(JSONObject extraData) {
        if (extraData == null) {
            return;
        }
        try {
            if (extraData.has("corridor")) {
                JSONObject cdd = extraData.optJSONObject("corridor");
                ExtraCorridorHelper.parseBaseDataCorridor(cdd);
            }
            if (extraData.has("corridor_1")) {
                JSONObject c1d = extraData.optJSONObject("corridor_1");
                ExtraCorridor1Helper.parseCorridorData(c1d);
            }
            if (extraData.has("corridor_2")) {
                JSONObject c2d = extraData.optJSONObject("corridor_2");
                ExtraCorridor2Helper.parseCorridorData(c2d);
            }
            if (extraData.has("multi_scope")) {
                JSONObject sd = extraData.optJSONObject("multi_scope");
                ExtraMultiScopeHelper.parseBaseDataScope(sd);
            }
            if (extraData.has("local_range")) {
                JSONObject lT2 = extraData.optJSONObject("local_range");
                ExtraLocalTimeRangeHelper.parseBaseDataLocalTimeRange(lT2);
            }
            if (extraData.has("multi_local_range")) {
                JSONObject mLT2 = extraData.optJSONObject("multi_local_range");
                ExtraMultiLocalTimeRangeHelper.parseBaseDataMultiLocalTimeRange(mLT2);
            }
            if (extraData.has("multi_time_range")) {
                JSONObject mTT2 = extraData.optJSONObject("multi_time_range");
                ExtraMultiTimeRangeHelper.parseConfig(mTT2);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBusinessHelperByBase", "parseBaseData");
        }
    }

    /**
     * Updates only the two interstitial strings and ignores the section's "data". A null argument
     * throws inside the try, is reported, and leaves the fields unchanged.
     */
    public static void parseBaseInsert(JSONObject extraData) {
        try {
            if (extraData.has("interstitial")) {
                JSONObject gese = extraData.getJSONObject("interstitial");
                if (gese.has("is_base_abtest")) {
                    isBaseAbtest = gese.getString("is_base_abtest");
                }
                if (gese.has("is_extra_abtest")) {
                    isExtraAbtest = gese.getString("is_extra_abtest");
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果,isBaseAbtest:").append(isBaseAbtest)
                        .append(",isExtraAbtest:").append(isExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBusinessHelperByBase",
                    "parseBaseInsert");
        }
    }

    /**
     * Same as parseBaseInsert, but for the two reward strings of the "reward" section; "data" is
     * ignored here too.
     */
    public static void parseBaseReward(JSONObject extraData) {
        try {
            if (extraData.has("reward")) {
                JSONObject gese = extraData.getJSONObject("reward");
                if (gese.has("rv_base_abtest")) {
                    rvBaseAbtest = gese.getString("rv_base_abtest");
                }
                if (gese.has("rv_extra_abtest")) {
                    rvExtraAbtest = gese.getString("rv_extra_abtest");
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果,rvBaseAbtest:").append(rvBaseAbtest)
                        .append(",rvExtraAbtest:").append(rvExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBusinessHelperByBase",
                    "parseBaseReward");
        }
    }

    /**
     * Reads the key at the top level of the argument, not inside an "interstitial_reward" section
     * as parseBase does.
     */
    public static void parseIsRvDelayLoadTime(JSONObject extraData) {
        try {
            if (extraData.has("is_rv_delay_load_time")) {
                isRvDelayLoadTime = extraData.getInt("is_rv_delay_load_time");
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果,isRvDelayLoadTime:").append(isRvDelayLoadTime);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraBusinessHelperByBase",
                    "parseIsRvDelayLoadTime");
        }
    }
}
