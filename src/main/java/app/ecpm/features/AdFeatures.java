/*
 * Mutable holder of per-request ad features whose public fields callers set directly and
 * RequestParamsBuilder copies into JSON. Flags such as isFirstAd and isColdStart are strings
 * defaulting to "0", and counters default to 0. The two history arrays start empty rather than
 * null.
 */
package app.ecpm.features;

import org.json.JSONArray;

public class AdFeatures {
    public String isFirstAd = "0";
    public String adUnitId = "";
    public String installTimeHour = "";
    public int    adSlotLevel;                  // s_ad_adunit_level 广告位级别
    public String adUnitRprm = "";
    public int sessionCount = 0;
    public int ivSessionCount = 0;
    public int rvSessionCount = 0;
    public JSONArray recentEcpms = new JSONArray();
    public JSONArray recentRevenues = new JSONArray();
    public String adFormat = "";                // adFormat
    public String isColdStart = "0";            // isColdStart
    public double lastEcpm;                     // s_ad_lasteCPM
    public double baseFactor;
    public int totalIvImp = 0;
    public int totalRvImp = 0;
    public String  modelName = "gp_mj_gbm_model_ecpm_level1_v1_1";
    public int coldStartAdNum;
    public String extraInfo = "";
    public int retryCount = 0;
}
