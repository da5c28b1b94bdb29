/*
 * Builds and sends a predicted-eCPM request for an ad placement, then applies the server's answer
 * to ad keywords, price rules and stored per-ad-unit values. getNewPreEcpmFromServerOnTime drives
 * the work. It picks a ServiceVersion from the A/B group in AppActivity.abtest and assembles
 * ActUserInfo, UserInfo and UserContext. For non-reset calls it also adds an AdHistInfo list of
 * recent shows, then posts everything through EcpmModel. The show history lives in the static
 * adHistoryCache, which is loaded lazily from a stored JSON string, topped up from
 * AlgorithmPreEcpmOldHelper's history and written back on a thread pool.
 * setInterAndRewardKeywordsFromServer repeats the keyword step for a caller that already holds an
 * eCPM.
 */
package ad.direct;

import android.content.Context;
import android.os.Build;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.mediation.ADataSDKContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import ad.adx2.AdRevenueRules;
import ad.adx2.BiddingPriceReporter;
import ad.algorithm.AlgorithmDataHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import adunit.DynamicAdunitConfig;
import ads3.AdRevenueReporter;
import report.PreCpmReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.Admodel;
import org.cocos2dx.javascript.model.AdConfigSetup;
import org.cocos2dx.javascript.model.EcpmFetcher;
import org.cocos2dx.javascript.model.EcpmModel;
import org.cocos2dx.javascript.model.RemoteSwitchReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and shared static state, and being abstract it cannot be instantiated
 * directly.
 */
public abstract class AlgorithmPreEcpmNewHelper {

    /**
     * Ad type of the latest narrowed or non-reset request. It is set before the request is sent
     * and read later by buildUserInfo, to choose which show count to report, and by the response
     * handler, to choose the interstitial or reward keyword. It stays null until the first call
     * that sets it.
     */
    static WAdConfig.AdType lastAdType;

    /**
     * In-memory list of ad-show records shared by every method here, and null until first loaded.
     * getNewPreEcpmAdCacheList fills it from storage, the non-reset request path appends to it and
     * trims it to 15, and getAllUserAdEcpmReq may replace it with a merged array.
     */
    public static JSONArray adHistoryCache;

    /**
     * Builds ActUserInfo from the analytics distinct id and an "extra" object taken from
     * DemokApplication.conversionDataJson. An empty distinct id is sent as an empty string. Five
     * keys are defaulted only when absent: four as empty strings and is_first_launch as false, so
     * the server always receives the full set. Keys already present keep their stored values.
     */
    public static JSONObject buildActUserInfo() {
        JSONObject userInfo = new JSONObject();
        JsonUtils.putString(userInfo, "distinctId", StringUtils.isNotEmpty(GlDataManager.thinking.distinctId())?GlDataManager.thinking.distinctId():"");
        // A null result falls back to an empty object, so the defaults below still produce a
        // complete extra block.
        JSONObject extra = JsonUtils.parseJsonObject(DemokApplication.conversionDataJson);
        if (extra == null) {
            extra = new JSONObject();
        }
        if(!extra.has("install_time")){
            JsonUtils.putString(extra,"install_time","");
        }
        if(!extra.has("s_uid_af")){
            JsonUtils.putString(extra,"s_uid_af","");
        }
        if(!extra.has("af_message")){
            JsonUtils.putString(extra,"af_message","");
        }
        if(!extra.has("af_status")){
            JsonUtils.putString(extra,"af_status","");
        }
        if(!extra.has("is_first_launch")){
            JsonUtils.putBoolean(extra,"is_first_launch",false);
        }
        // extra is embedded as its toString() text, so the server receives a JSON string nested
        // inside ActUserInfo rather than a child object.
        JsonUtils.putString(userInfo, "extra", extra.toString());
        return userInfo;
    }

    /**
     * Builds UserContext from device, locale, time and request facts. adType is the request's
     * format string ("INTER", "REWARDED" or "BOTH"), and requestId becomes reqId. isFirstAd is
     * written as 1 or 0. getNewPreEcpmFromServerOnTime passes its needReplenish flag here, so the
     * field reflects how much history was uploaded.
     */
    public static JSONObject createUserContext(AppActivity activity,boolean isFirstAd,String requestId, String adUnitId, String adType) {
        JSONObject userContextObj = new JSONObject();
        JsonUtils.putString(userContextObj,"adFormat",adType);
        JsonUtils.putString(userContextObj,"appVer", "1.0.4");
        // "n2" is the not-found default for each lookup. The first stored value that differs from
        // it wins, checked in the order hs_country_code_value, countryCode, ip_country. The
        // device's own country code is used only when ip_country also misses or is empty. An empty
        // value at either of the first two keys is sent as is, because only the third step checks
        // for empty.
        String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        if(StringUtils.isEquals("n2",countryCode)) {
            countryCode = VSPUtils.getInstance().getStringOrDefault("countryCode", "n2");
        }
        if(StringUtils.isEquals("n2",countryCode)) {
            countryCode = VSPUtils.getInstance().getStringOrDefault("ip_country", "n2");
            if(StringUtils.isEquals("n2",countryCode)||StringUtils.isEquals("",countryCode)) {
                countryCode = DeviceInfoUtils.getCountryCode();
            }
        }
        JsonUtils.putString(userContextObj,"country",countryCode);
        JsonUtils.putString(userContextObj,"deviceModel",Build.MODEL);
        // expName carries AppActivity.adwaynum, and isColdStart is always sent as 0 whatever the
        // actual start type.
        JsonUtils.putInt(userContextObj,"expName",AppActivity.adwaynum);
        JsonUtils.putInt(userContextObj,"isColdStart",0);
        JsonUtils.putInt(userContextObj,"isFirstAd",isFirstAd?1:0);
        JsonUtils.putString(userContextObj,"network",DeviceInfoUtils.getNetworkType(activity));
        JsonUtils.putString(userContextObj,"os","Android");
        JsonUtils.putString(userContextObj,"osVer", Build.VERSION.RELEASE);
        JsonUtils.putString(userContextObj,"reqId",requestId);
        // The timestamp is in UTC seconds. getOffset takes milliseconds, so the value is
        // multiplied back, and it returns milliseconds, so the result is divided again. timeZone
        // is sent in whole hours through integer division: UTC+5:30 gives 19800 s and timeZone 5,
        // and −2:30 gives −9000 s and −2. The sent timestamp is shifted by the full offset, so UTC
        // 1000000 at +19800 becomes 1019800, which is local wall-clock seconds.
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        long timestamp = calendar.getTimeInMillis()/1000;
        int timeZone = tz.getOffset(timestamp * 1000)/1000;
        JsonUtils.putInt(userContextObj,"timeZone",timeZone/3600);
        long timestampFin = timestamp + timeZone;
        JsonUtils.putLong(userContextObj,"timestamp",timestampFin);
        String carrier = "";
        // The carrier from the analytics tracker is preferred. If that call throws, the error is
        // reported and carrier stays empty, so the device's carrier name is sent instead.
        try{
            carrier = HSTracker.getCarrier();
        }catch (Exception e){
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","createUserContext");
        }
        JsonUtils.putString(userContextObj,"carrier", StringUtils.isEmpty(carrier)? DeviceInfoUtils.getCarrierName(activity):carrier);
        // adUnitId is left out of UserContext for the eleven listed A/B groups and included for
        // every other group value.
        if (!StringUtils.isEquals(AppActivity.abtest, "bx5701us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6005us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6008us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6024us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6101us")
                &&!StringUtils.isEquals(AppActivity.abtest, "bx5732us")&&!StringUtils.isEquals(AppActivity.abtest, "bx5604us")&&!StringUtils.isEquals(AppActivity.abtest, "bx5622us")&&!StringUtils.isEquals(AppActivity.abtest, "bx5623us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6010us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6027us")) {
            JsonUtils.putString(userContextObj,"adUnitId",adUnitId);
        }
        // CPU, disk, RAM and manufacturer all go through String.valueOf, so the server receives
        // them as strings, not numbers.
        JsonUtils.putString(userContextObj,"cpu", String.valueOf(DeviceUtils.getCPU()));
        JsonUtils.putString(userContextObj,"disk", String.valueOf(DeviceUtils.getDiskSizeG(activity)));
        JsonUtils.putString(userContextObj,"manufacturer", String.valueOf(Build.MANUFACTURER));
        JsonUtils.putString(userContextObj,"ram", String.valueOf(DeviceUtils.RAMTotalValueG));
        JsonUtils.putString(userContextObj,"system_language", DeviceInfoUtils.getSystemLanguage(activity));
        return userContextObj;
    }

    /**
     * Builds UserInfo from two values. cold_start_num comes from the stored counter
     * coldTimes_1040, which is 1 when never written. cold_start_ad_num is the interstitial show
     * count, unless lastAdType is reward, in which case it is the reward show count. Because it
     * reads lastAdType, it must be called after that field is settled for the current request.
     */
    public static JSONObject buildUserInfo(){
        JSONObject userInfo = new JSONObject();
        int coldTimes = VSPUtils.getInstance().getMmkv().getInt("coldTimes_1040",1);
        JsonUtils.putInt(userInfo,"cold_start_num",coldTimes);
        int interNum = ADataSDKContext.getInstance().getInterShowNum();
        if (lastAdType!=null&& lastAdType == WAdConfig.AdType.rewardAd){
            interNum = ADataSDKContext.getInstance().getRewardShowNum();
        }
        JsonUtils.putInt(userInfo,"cold_start_ad_num",interNum);
        return userInfo;
    }

    /**
     * Returns the shared history array, parsing the stored string "preEcpmAdHistInfoList" only on
     * first use. A missing, empty or unparsable value leaves an empty array, so this never returns
     * null. The result is the cache object itself, so appending to it changes adHistoryCache.
     * synchronized on the class keeps two threads from both running the lazy load.
     */
    public static synchronized JSONArray getNewPreEcpmAdCacheList() {
        try{
            if(adHistoryCache==null){
                String histJson = VSPUtils.getInstance().getMmkv().getString("preEcpmAdHistInfoList",null);
                if(StringUtils.isNotEmpty(histJson)) {
                    adHistoryCache = new JSONArray(histJson);
                }
            }
        }catch (JSONException e){
            // A parse error is reported and swallowed, and the null check below then installs an
            // empty array.
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","getNewPreEcpmAdCacheList");
        }
        if(adHistoryCache==null){
            adHistoryCache = new JSONArray();
        }
        return adHistoryCache;
    }

    /**
     * Turns one shown ad into a history record holding revenue, an offset timestamp from
     * AlgorithmDataHelper, format, network and an extra list of key/value pairs for the ad unit
     * and placement ids. Any type other than interstitial is labeled REWARDED. Null ids become
     * empty strings. On any exception the error is reported and null is returned, which the caller
     * checks before appending.
     */
    public static JSONObject getPreEcpmAdConfigInfo(WAdConfig adConfig){
         try{
             JSONObject adCache = new JSONObject();
             JsonUtils.putDouble(adCache,"revenue",adConfig.adRevenue);
             JsonUtils.putLong(adCache,"timestamp",AlgorithmDataHelper.getTimestampWithOffset());
             JsonUtils.putString(adCache,"ad_format",WAdConfig.AdType.interstitialAd.equals(adConfig.adType) ? "INTER" : "REWARDED");
             JsonUtils.putString(adCache,"ad_platform",adConfig.networkName);
             // extra is an array of {key, value} objects rather than a flat map, so the ids are
             // sent as two list entries.
             JSONArray extraArray = new JSONArray();
             JSONObject adUnitId = new JSONObject();
             JsonUtils.putString(adUnitId,"key","aduint_id");
             JsonUtils.putString(adUnitId,"value",adConfig.adUnitId==null?"":adConfig.adUnitId);
             JsonUtils.addJsonObject(extraArray,adUnitId);
             JSONObject placementId = new JSONObject();
             JsonUtils.putString(placementId,"key","placement_id");
             JsonUtils.putString(placementId,"value",adConfig.networkPlacement==null?"":adConfig.networkPlacement);
             JsonUtils.addJsonObject(extraArray,placementId);
             JsonUtils.putJsonArray(adCache,"extra",extraArray);
             return adCache;
         }catch (Exception e){
             ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","getPreEcpmAdConfigInfo");
         }
         return null;
    }

    /**
     * Stores the history as one JSON string under the same key the loader reads. A null or empty
     * array is not written, so the stored copy keeps its previous content instead of being
     * cleared.
     */
    private static void saveNewPreEcpmAdCacheList(JSONArray newAdHist) {
        if (newAdHist!=null&&newAdHist.length() > 0) {
             new StringBuilder().append("saveNewPreEcpmAdCacheList size = ").append(newAdHist.length()).append(",  array:  ").append(newAdHist);
            VSPUtils.getInstance().getMmkv().putString("preEcpmAdHistInfoList", newAdHist.toString());
        }
    }

    /**
     * Runs the save on ThreadPoolManager's pool so the storage write stays off the calling thread.
     * The array is serialized when the task runs, not when it is queued, so entries appended in
     * between are included.
     */
    public static void saveNewPreEcpmAdCacheListAsync(JSONArray newAdHist) {
        ThreadPoolManager.getInstance().execute(() ->{
            saveNewPreEcpmAdCacheList(newAdHist);
        });
    }

    /**
     * Fills the upload history to 15 records when the new-format list holds fewer. Records from
     * AlgorithmPreEcpmOldHelper.loadAdHistory are converted and placed first, then all new records
     * follow. For example, 10 new records and 8 old ones give 5 old records (the loop stops at 5 +
     * 10 = 15) plus the 10 new, 15 in total. The merged array replaces adHistoryCache. If nothing
     * old converts, or an exception occurs, the original list is returned unchanged.
     */
    public static synchronized JSONArray getAllUserAdEcpmReq() {
        JSONArray list = getNewPreEcpmAdCacheList();
        if(list==null){
             list = new JSONArray();
        }
        int newHisLength = list.length();
        // With 15 or more new records the old store is never read.
        if(newHisLength<15) {
            try {
                Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReq = AlgorithmPreEcpmOldHelper.loadAdHistory();
                if(userAdEcpmReq!=null) {
                    List<Admodel.AdHistInfo> adHists = userAdEcpmReq.getAdHistsList();
                    if(!adHists.isEmpty()) {
                        JSONArray adHist = new JSONArray();
                        // The loop stops once old plus new would reach 15, so extra old records
                        // are dropped. Null entries and records that fail conversion take no slot.
                        for (int node = 0; node < adHists.size() && adHist.length()+newHisLength<15; ++node) {
                            Admodel.AdHistInfo node0 = adHists.get(node);
                            if (node0 != null) {
                                JSONObject histJson = EcpmFetcher.adHistToJson(node0);
                                if (histJson != null) {
                                     new StringBuilder().append("旧历史记录补充： ").append(histJson);
                                    JsonUtils.addJsonObject(adHist, histJson);
                                }
                            }
                        }
                        // The merge happens only when at least one old record converted. Appending
                        // the new records after the old ones keeps old data at the front, where
                        // the 15-record trim removes entries first.
                        if (adHist.length() > 0) {
                            for (int j = 0; j < newHisLength; ++j) {
                                JSONObject jo = list.optJSONObject(j);
                                if (jo != null) {
                                    JsonUtils.addJsonObject(adHist, jo);
                                }
                            }
                            // The cache now points to the merged array, so later appends and saves
                            // include the old records too.
                            adHistoryCache = adHist;
                            return adHist;
                        }
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","getAllUserAdEcpmReq");
            }
        }
        return list;
    }

    /**
     * Sends one predicted-eCPM request and applies the response. When reset is true, the request
     * asks for both formats unless the 3202 check narrows it. When reset is false, adConfig is
     * recorded as a new show and only its format is requested. A null adConfig returns before
     * anything is built or sent. The callbacks run later and read finalAdType, parseBothEcpm and
     * the static lastAdType.
     */
    public static void getNewPreEcpmFromServerOnTime(boolean reset, AppActivity activity, WAdConfig adConfig) {
        EcpmModel requester = new EcpmModel();
        if (adConfig==null){
            if(DebugFlags.verboseLogging){
            }
            return;
        }
        requester.setAdType(adConfig.adType);
        JSONObject requestData = new JSONObject();
            // ServiceVersion is chosen in priority order. The first six listed groups send none at
            // all. For other groups the 6429 and 6430 bidding flags are checked first, then five
            // groups that send none, then the bx6132 and bx6133 families. Any remaining group gets
            // the name returned by AbTestFlags.getMaxAdUnitName.
            if (!StringUtils.isEquals(AppActivity.abtest, "bx5701us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6005us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6008us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6024us")&&!StringUtils.isEquals(AppActivity.abtest, "bx6101us")
                    &&!StringUtils.isEquals(AppActivity.abtest, "bx5732us")) {
                if(BiddingPriceReporter.isExtra6429Any()){
                    JsonUtils.putString(requestData,"ServiceVersion","block-gp-max-64-bid-rv-v1");
                }
                else if (BiddingPriceReporter.isExtra6430Any()) {
                    JsonUtils.putString(requestData,"ServiceVersion","block-gp-max-64-bid-rv-v2");
                } else if((StringUtils.isEquals(AppActivity.abtest, "bx5604us")||StringUtils.isEquals(AppActivity.abtest, "bx5622us")||StringUtils.isEquals(AppActivity.abtest, "bx5623us")||StringUtils.isEquals(AppActivity.abtest, "bx6010us")||StringUtils.isEquals(AppActivity.abtest, "bx6027us"))) {
                    // these groups send no ServiceVersion
                }
                else if (StringUtils.isEquals(AppActivity.abtest, "bx6132us")){
                    // In the US 6132 group, a reward request sends the version only when its ad
                    // unit is not the first id in the comma-separated server RV list. With the
                    // list "a,b", adUnitId "b" sends it and "a" does not. Interstitial requests
                    // always send it, and other types send none.
                    if (adConfig.adType == WAdConfig.AdType.rewardAd ){
                        if(!StringUtils.isEquals(KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0), adConfig.adUnitId)) {
                            JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v1");
                        }
                    }else if (adConfig.adType == WAdConfig.AdType.interstitialAd){
                        JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v1");
                    }
                } else if (StringUtils.isEquals(AppActivity.abtest, "bx6132eu")||StringUtils.isEquals(AppActivity.abtest, "bx6132jkc")||StringUtils.isEquals(AppActivity.abtest, "bx6132other")){
                    JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v1");
                } else if (StringUtils.isEquals(AppActivity.abtest, "bx6133us")){
                    // bx6133us follows the same ad-unit rule as bx6132us, but uses the v2 service
                    // name.
                    if (adConfig.adType == WAdConfig.AdType.rewardAd ){
                        if(!StringUtils.isEquals(KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0), adConfig.adUnitId)) {
                            JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v2");
                        }
                    }else if (adConfig.adType == WAdConfig.AdType.interstitialAd){
                        JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v2");
                    }
                } else if (StringUtils.isEquals(AppActivity.abtest, "bx6133eu")||StringUtils.isEquals(AppActivity.abtest, "bx6133jkc")||StringUtils.isEquals(AppActivity.abtest, "bx6133other")){
                    JsonUtils.putString(requestData, "ServiceVersion", "block-gp-max-60-bid-v2");
                }else{
                    JsonUtils.putString(requestData,"ServiceVersion", AbTestFlags.getMaxAdUnitName(adConfig));
                }
            }
        JsonUtils.putJsonObject(requestData,"ActUserInfo",buildActUserInfo());

        // needReplenish later becomes UserContext's isFirstAd flag. adType starts as BOTH and is
        // narrowed below.
        boolean needReplenish = false;
        String adType="BOTH";//默认穿全部
        if(reset) {
            // The reset path adds no AdHistInfo to the request body; the history is read here only
            // to choose adType.
            JSONArray newHist = getAllUserAdEcpmReq();
            // With the 3202 flag on, the history decides whether a reset needs both formats. INTER
            // sets slot 0 to 1 and REWARDED sets slot 1 to 2, each at most once, so the sum is 1
            // for interstitial only, 2 for reward only, 3 for both and 0 for none. For 1 or 2 the
            // request narrows to that format and reset is cleared, so the response is parsed as a
            // single ecpm. Sums of 0 and 3 stay BOTH.
            if (AbTestFlags.isBx3202Enabled()) {
                int[] ints = {0,0};
                if (newHist.length()>0){
                    try{
                        for (int i=0;i<newHist.length();i++){
                            JSONObject json = newHist.optJSONObject(i);
                            if(json!=null) {
                                String format = json.optString("ad_format");
                                if(StringUtils.isEquals(format,"INTER")){
                                    ints[0] = 1;
                                }
                                if(StringUtils.isEquals(format,"REWARDED")){
                                    ints[1] = 2;
                                }
                                new StringBuilder().append("bx3202------ad-show----").append(format);
                            }
                        }
                    }catch (Exception e){
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","getNewPreEcpmFromServerOnTime");
                    }
                }
                int isContainInterNum = ints[0] + ints[1];
                if (isContainInterNum==1){
                    adType="INTER";
                    lastAdType = WAdConfig.AdType.interstitialAd;
                    reset = false;
                }else if(isContainInterNum==2){
                    adType="REWARDED";
                    lastAdType = WAdConfig.AdType.rewardAd;
                    reset = false;
                }else{
                    adType = "BOTH";
                }
            }
        } else {
            // lastAdType is set before sending, so buildUserInfo below and the later response
            // handler both see this request's format.
            lastAdType = adConfig.adType;
            adType = WAdConfig.AdType.interstitialAd.equals(adConfig.adType) ? "INTER" : "REWARDED";
            JSONObject adHist = getPreEcpmAdConfigInfo(adConfig);
             new StringBuilder().append("当前展示记录： ").append(adHist);
            // Ensures the cache is loaded before appending, since appending to a null array would
            // fail.
            if(adHistoryCache==null){
                getNewPreEcpmAdCacheList();
            }
            if(adHist!=null){
                JsonUtils.addJsonObject(adHistoryCache,adHist);
                // Each call appends one record, so at most one removal is needed. With 15 stored
                // plus 1 new, the oldest at index 0 is dropped, leaving 15, and the result is
                // saved off-thread.
                if(adHistoryCache.length()>15){
                    adHistoryCache.remove(0);
                }
                AlgorithmPreEcpmNewHelper.saveNewPreEcpmAdCacheListAsync(adHistoryCache);
            }

            // After recording, the history is topped up from old data and uploaded as AdHistInfo.
            // More than one record sets needReplenish, so a first show with no old history uploads
            // one record and isFirstAd stays 0.
            JSONArray newHist = getAllUserAdEcpmReq();
            if(newHist.length()>1) {
                needReplenish = true;
            }
             new StringBuilder().append("预估上传的历史记录:").append(newHist);
            JsonUtils.putJsonArray(requestData, "AdHistInfo", newHist);
        }

        // A fresh UUID in DemokApplication.reservedTag tags this request. It is stored as request
        // and session tags for the formats the request covers.
        DemokApplication.reservedTag = UUID.randomUUID().toString();
        if (StringUtils.isEquals("INTER",adType)) {
            VSPUtils.getInstance().setInterRequestTag(DemokApplication.reservedTag);
            VSPUtils.getInstance().setInterSessionTag(DemokApplication.reservedTag);
        } else if(StringUtils.isEquals("REWARDED",adType)){
            VSPUtils.getInstance().setRewardRequestTag(DemokApplication.reservedTag);
            VSPUtils.getInstance().setRewardSessionTag(DemokApplication.reservedTag);
        } else if (StringUtils.isEquals("BOTH",adType)) {
            VSPUtils.getInstance().setInterRequestTag(DemokApplication.reservedTag);
            VSPUtils.getInstance().setInterSessionTag(DemokApplication.reservedTag);
            VSPUtils.getInstance().setRewardRequestTag(DemokApplication.reservedTag);
        }
        VSPUtils.getInstance().setInterRequestTag(DemokApplication.reservedTag);
        // UserInfo is built after the branch above so it reads the updated lastAdType. reqId is a
        // second UUID, separate from reservedTag.
        JsonUtils.putJsonObject(requestData, "UserInfo", buildUserInfo());
        JsonUtils.putJsonObject(requestData, "UserContext", createUserContext(activity,needReplenish, UUID.randomUUID().toString(),adConfig.adUnitId,adType));
         new StringBuilder().append("getNewPreEcpmFromServerOnTime post params: ").append(requestData);
        // The anonymous callback can capture only effectively final locals, and adType and reset
        // may have been reassigned above, so their final values are copied here.
        String finalAdType = adType;
        // a reset request not narrowed to one ad type expects both inter and reward eCPM
        boolean parseBothEcpm = reset;
        requester.requestEcpm(activity, requestData, new EcpmModel.EcpmCallback() {
            @Override
            public void onFailure(JSONObject params) {
                // In the two test-group families the price rules are applied with −1.0 in place of
                // a predicted eCPM. The failure is reported in every case. An exception here is
                // reported and does not stop the event tracking below.
                try {
                    if(AbTestFlags.isAdTestGroupEnabled()){
                         new StringBuilder().append("getNewPreEcpmFromServerOnTime happen server response error： ").append(params);
                        AdRevenueRules.applyRevenuePrice(adConfig,AppActivity.abtest,-1.0);
                    }else if(AbTestFlags.isBx6132Or6133Enabled()){
                         new StringBuilder().append("getNewPreEcpmFromServerOnTime happen server response error： ").append(params);
                        AdRevenueRules.applyBiddingPrices(adConfig,AppActivity.abtest,-1.0);
                    }
                    PreCpmReporter.reportPreCpmOnFail(params, adConfig.adType);
                }catch (Exception e){
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper$1","onFailure");
                }
                // When the server returned a payload, an s_app_listener_catch event is tracked
                // with its text, a stage name and code 1009.
                if(params!=null) {
                    JSONObject paramsJo = new JSONObject();
                    try {
                        paramsJo.put("s_stage","getPreEcpmFromServerOnTimeFailture");
                        paramsJo.put("s_catch_msg",params.toString());
                        paramsJo.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch",paramsJo);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper$1","onFailure");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject params) {
                 // params.getString("data") is a string holding JSON, so it is parsed a second
                 // time. Its "extra" value is the request code, stored per ad unit and as the page
                 // tag for INTER, the SDK tag for REWARDED, and all four for BOTH. A missing key
                 // throws JSONException and jumps to the catch at the end.
                 new StringBuilder().append("----NetworkClient---------").append(params.toString());
                try {
                    PreCpmReporter.reportPreCpmOnSuccess(params, adConfig.adType);
                     new StringBuilder().append("----NetworkClient-----2----").append(params.getString("data"));

                     new StringBuilder().append("AI服务器的结果:").append(params.getString("data"));
                    JSONObject resultData = new JSONObject(params.getString("data"));
                    String request_code = resultData.getString("extra");
                    if(StringUtils.isEquals("INTER",finalAdType)){
                         new StringBuilder().append("插屏设置reqCode").append(request_code);
                        VSPUtils.getInstance().setReqCodeForAdUnit(adConfig.adUnitId,request_code);
                        //插屏
                        VSPUtils.getInstance().setPageTag(request_code);

                    } else if(StringUtils.isEquals("REWARDED",finalAdType)){
                         new StringBuilder().append("激励设置reqCode").append(request_code);
                        //激励
                        VSPUtils.getInstance().setReqCodeRewardForAdUnit(adConfig.adUnitId,request_code);
                        VSPUtils.getInstance().setSdkTag(request_code);
                    } else  if (StringUtils.isEquals("BOTH",finalAdType)){
                         new StringBuilder().append("both设置reqCode").append(request_code);
                        VSPUtils.getInstance().setReqCodeForAdUnit(adConfig.adUnitId,request_code);
                        //插屏
                        VSPUtils.getInstance().setPageTag(request_code);
                        VSPUtils.getInstance().setReqCodeRewardForAdUnit(adConfig.adUnitId,request_code);
                        //激励
                        VSPUtils.getInstance().setSdkTag(request_code);
                    }

                    // A both-format response carries "i" (interstitial) and "r" (reward). Each is
                    // stored globally and per ad unit, both under the same adConfig.adUnitId. Both
                    // keywords are recomputed and the banner keyword is read from storage. This
                    // branch always preloads, using a clone of AppActivity.keywordsList plus the
                    // non-empty keywords, so the shared base list is not modified.
                    if (parseBothEcpm) {
                        double preInterEcpm = resultData.getDouble("i");
                        double preRewardEcpm = resultData.getDouble("r");
                        PreCpmReporter.reportPreCpmStartParseResponse("step1", adConfig.adType);
                         new StringBuilder().append("test-by-preInterEcpm-----------").append(preInterEcpm);
                         new StringBuilder().append("test-by--preRewardEcpm-----------").append(preRewardEcpm);
                        VSPUtils.getInstance().setInterPreEcpm(preInterEcpm + "");
                        VSPUtils.getInstance().setPreValueForAdUnit(adConfig.adUnitId,preInterEcpm + "");
                        VSPUtils.getInstance().setRewardPreEcpm(preRewardEcpm + "");
                        VSPUtils.getInstance().setPreValueRewardForAdUnit(adConfig.adUnitId,preRewardEcpm + "");
                        AppActivity.interKeyword = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.interstitialAd, preInterEcpm);
                        AppActivity.rewardKeyword = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.rewardAd, preRewardEcpm);
                        AppActivity.bannerKeyword =  VSPUtils.getInstance().getStringOrDefault("bannerKeyword", "");
                        ArrayList<String> keywordsList = (ArrayList<String>)AppActivity.keywordsList.clone();
                        if (!"".equals(AppActivity.interKeyword)) {
                            keywordsList.add(AppActivity.interKeyword);
                        }
                        if (!"".equals(AppActivity.rewardKeyword)) {
                            keywordsList.add(AppActivity.rewardKeyword);
                        }
                        if (!"".equals(AppActivity.bannerKeyword)) {
                            keywordsList.add(AppActivity.bannerKeyword);
                        }
                        AdSdkFacade.preloadAds(activity, keywordsList);
                    } else {
                        // A single-format response carries "ecpm". Price rules run only under the
                        // legacy flag or server-driven price corridors, and only the first
                        // matching reporter among the four is used.
                        double preEcpm = resultData.getDouble("ecpm");
                         new StringBuilder().append("test-by-0830-----preEcpm--").append(preEcpm);
                         new StringBuilder().append("test-by-0830-----extra--").append(request_code);
                        if (AbTestFlags.isLegacyFeatureEnabled() || RemoteSwitchReader.isPriceCorridorsByServer()) {
                            if(AbTestFlags.isCoreAbGroup()){
                                AdRevenueRules.applyRevenuePrice(adConfig,AppActivity.abtest,preEcpm);
                            }else if(AbTestFlags.isBx6132Or6133Variant()){
                                AdRevenueRules.applyBiddingPrices(adConfig,AppActivity.abtest,preEcpm);
                            }else if (BiddingPriceReporter.isExtra6429Any()||BiddingPriceReporter.isExtra6430Any()){
                                BiddingPriceReporter.reportBiddingPrice(adConfig,AppActivity.abtest,preEcpm);
                            } else {
                                AdRevenueReporter.reportEstimatedRevenue(adConfig, AppActivity.abtest, preEcpm);
                            }
                        }
                        PreCpmReporter.reportPreCpmStartParseResponse("step2", adConfig.adType);
                        // The per-unit pre value is written for every format before the format
                        // check, and a REWARDED response is also written to the reward slot.
                        VSPUtils.getInstance().setPreValueForAdUnit(adConfig.adUnitId,String.valueOf(preEcpm));
                        if (StringUtils.isEquals("INTER",finalAdType)){
                            //插屏
                            VSPUtils.getInstance().setPreValueForAdUnit(adConfig.adUnitId,String.valueOf(preEcpm));
                        } else if(StringUtils.isEquals("REWARDED",finalAdType)){
                            //激励
                            VSPUtils.getInstance().setPreValueRewardForAdUnit(adConfig.adUnitId,String.valueOf(preEcpm));
                        }

                        // Three mutually exclusive groups handle keywords. In 4107, appkey
                        // "downkeywords" stores the prediction as AbTestFlags.ratio for
                        // interstitial or as ecpmHigh otherwise, and leaves keywords alone. In
                        // every other 4107 case, the keyword for lastAdType is recomputed,
                        // persisted only when it changed, and the prediction is stored. isSetPre
                        // limits preloading to the case where a keyword actually changed.
                        boolean isSetPre = false;
                        if (AbTestFlags.isBx4107Enabled()) {
                            //ab 4107 设置ratio 或者 预估ecpmHigh
                            if (StringUtils.isEquals(adConfig.ironsSourceAppkey, "downkeywords")) {
                                if (WAdConfig.AdType.interstitialAd.equals(lastAdType)) {
                                    AbTestFlags.ratio = preEcpm;
                                } else {
                                    AbTestFlags.ecpmHigh = preEcpm;
                                }
                            } else {
                                String keywords = AdConfigSetup.getKeywordByEcpm(lastAdType, preEcpm);
                                if (WAdConfig.AdType.interstitialAd.equals(lastAdType)) {
                                    if (!AppActivity.interKeyword.equals(keywords)) {
                                        isSetPre = true;
                                        AppActivity.interKeyword = keywords;
                                        VSPUtils.getInstance().putString2("interKeyword", AppActivity.interKeyword);
                                    }
                                    VSPUtils.getInstance().setInterPreEcpm(preEcpm + "");
                                } else {
                                    if (!AppActivity.rewardKeyword.equals(keywords)) {
                                        isSetPre = true;
                                        AppActivity.rewardKeyword = keywords;
                                        VSPUtils.getInstance().putString2("rewardKeyword", AppActivity.rewardKeyword);
                                    }
                                    VSPUtils.getInstance().setRewardPreEcpm(preEcpm + "");
                                }

                                if (isSetPre) {
                                    ArrayList<String> keywordsList = (ArrayList<String>)AppActivity.keywordsList.clone();
                                    if (!"".equals(AppActivity.interKeyword)) {
                                        keywordsList.add(AppActivity.interKeyword);
                                    }
                                    if (!"".equals(AppActivity.rewardKeyword)) {
                                        keywordsList.add(AppActivity.rewardKeyword);
                                    }
                                    if (!"".equals(AppActivity.bannerKeyword)) {
                                        keywordsList.add(AppActivity.bannerKeyword);
                                    }
                                    AdSdkFacade.preloadAds(activity, keywordsList);
                                }
                            }
                        }  else if (AbTestFlags.isBx4111Group()) {//4111  设置ratio 或者 关键词
                            // Same as 4107, except that "downkeywords" sets only the ratio for
                            // interstitial, so a reward response with that appkey changes nothing
                            // here.
                            if (StringUtils.isEquals(adConfig.ironsSourceAppkey, "downkeywords")) {
                                if (WAdConfig.AdType.interstitialAd.equals(lastAdType)) {
                                    AbTestFlags.ratio = preEcpm;
                                }
                            } else {
                                String keywords = AdConfigSetup.getKeywordByEcpm(lastAdType, preEcpm);
                                if (WAdConfig.AdType.interstitialAd.equals(lastAdType)) {
                                    if (!AppActivity.interKeyword.equals(keywords)) {
                                        isSetPre = true;
                                        AppActivity.interKeyword = keywords;
                                        VSPUtils.getInstance().putString2("interKeyword", AppActivity.interKeyword);
                                    }
                                    VSPUtils.getInstance().setInterPreEcpm(preEcpm + "");
                                } else {
                                    if (!AppActivity.rewardKeyword.equals(keywords)) {
                                        isSetPre = true;
                                        AppActivity.rewardKeyword = keywords;
                                        VSPUtils.getInstance().putString2("rewardKeyword", AppActivity.rewardKeyword);
                                    }
                                    VSPUtils.getInstance().setRewardPreEcpm(preEcpm + "");
                                }

                                if (isSetPre) {
                                    ArrayList<String> keywordsList = (ArrayList<String>)AppActivity.keywordsList.clone();
                                    if (!"".equals(AppActivity.interKeyword)) {
                                        keywordsList.add(AppActivity.interKeyword);
                                    }
                                    if (!"".equals(AppActivity.rewardKeyword)) {
                                        keywordsList.add(AppActivity.rewardKeyword);
                                    }
                                    if (!"".equals(AppActivity.bannerKeyword)) {
                                        keywordsList.add(AppActivity.bannerKeyword);
                                    }
                                    AdSdkFacade.preloadAds(activity, keywordsList);
                                }
                            }
                        } else if (!AbTestFlags.isLegacyFeatureEnabled2()) {
                            String keywords = AdConfigSetup.getKeywordByEcpm(lastAdType, preEcpm);
                            if (WAdConfig.AdType.interstitialAd.equals(lastAdType)) {
                                if (!AppActivity.interKeyword.equals(keywords)) {
                                    isSetPre = true;
                                    AppActivity.interKeyword = keywords;
                                    VSPUtils.getInstance().putString2("interKeyword", AppActivity.interKeyword);
                                } else {
                                     new StringBuilder().append("old interKeyword ： ").append(AppActivity.interKeyword).append(
                                            "   new newKeyWords: ").append(keywords).append(" and do not set keywords");
                                }
                                VSPUtils.getInstance().setInterPreEcpm(preEcpm + "");
                            } else {
                                if (!AppActivity.rewardKeyword.equals(keywords)) {
                                    isSetPre = true;
                                    AppActivity.rewardKeyword = keywords;
                                    VSPUtils.getInstance().putString2("rewardKeyword", AppActivity.rewardKeyword);
                                } else {
                                     new StringBuilder().append("old rewardKeyword ： ").append(AppActivity.rewardKeyword).append(
                                            "  new newKeyWords: ").append(keywords).append(" and do not set keywords");
                                }
                                VSPUtils.getInstance().setRewardPreEcpm(preEcpm + "");
                            }

                            if (isSetPre) {
                                ArrayList<String> keywordsList = (ArrayList<String>)AppActivity.keywordsList.clone();
                                if (!"".equals(AppActivity.interKeyword)) {
                                    keywordsList.add(AppActivity.interKeyword);
                                }
                                if (!"".equals(AppActivity.rewardKeyword)) {
                                    keywordsList.add(AppActivity.rewardKeyword);
                                }
                                if (!"".equals(AppActivity.bannerKeyword)) {
                                    keywordsList.add(AppActivity.bannerKeyword);
                                }
                                AdSdkFacade.preloadAds(activity, keywordsList);
                            }
                        }
                    }

                    // The Cocos task runs at most once per activity and only in group 204106. The
                    // flag is set before the call, and the call happens only after a response
                    // parses up to this point.
                    if (activity != null && !activity.isDoCocosTask) {
                        if (AbTestFlags.isAbtest204106()) {
                            activity.isDoCocosTask = true;
                            activity.doTaskFromCocos3002();
                        }
                    }
                    PreCpmReporter.reportPreCpmParseResponseSuccess(adConfig.adType);
                } catch (Exception e) {
                    // Any parse failure lands here, such as missing data, extra, i, r or ecpm.
                    // Values stored before the throw stay stored. The test groups get −1.0 applied
                    // as in onFailure, and a failure with code 8 and the exception text is
                    // reported.
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper$1","onSuccess");
                    e.printStackTrace();
                    try {
                        if(AbTestFlags.isAdTestGroupEnabled()){
                             new StringBuilder().append("getNewPreEcpmFromServerOnTime happen parse response error： ").append(e);
                            AdRevenueRules.applyRevenuePrice(adConfig,AppActivity.abtest,-1.0);
                        }else if(AbTestFlags.isBx6132Or6133Enabled()){
                             new StringBuilder().append("getNewPreEcpmFromServerOnTime happen parse response error： ").append(e);
                            AdRevenueRules.applyBiddingPrices(adConfig,AppActivity.abtest,-1.0);
                        }
                        JSONObject object = new JSONObject();
                        JsonUtils.putInt(object,"code",8);
                        JsonUtils.putString(object,"message","其他异常：: "+e);
                        PreCpmReporter.reportPreCpmOnFail(object, adConfig.adType);
                    }catch (Exception e1){
                        ExceptionReporter.reportException(e1,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper$1","onSuccess");
                    }
                }
            }
        });
    }

    /**
     * Recomputes the keyword for a caller that already has a prediction. When configAd is present,
     * a non-positive preEcpm is replaced by adRevenue × 1000 (0.0025 gives 2.5), and a type that
     * is neither reward nor interstitial is replaced by the config's type. Any type other than
     * interstitial, including null, follows the reward branch. Errors are reported and swallowed.
     */
    public static void setInterAndRewardKeywordsFromServer(Context context, WAdConfig configAd, WAdConfig.AdType adType, double preEcpm){
        try{
            if (configAd!=null) {
                if (preEcpm<=0){
                    preEcpm = configAd.adRevenue*1000;
                }
                if(adType!=WAdConfig.AdType.rewardAd&&adType!=WAdConfig.AdType.interstitialAd){
                    adType = configAd.adType;
                }
            }
            String keywords = AdConfigSetup.getKeywordByEcpm(adType, preEcpm);
            boolean isSetPre = false;
            // The new prediction is stored even when the keyword is unchanged; only the keyword
            // write and the preload depend on a change.
            if (WAdConfig.AdType.interstitialAd.equals(adType)) {
                if (!AppActivity.interKeyword.equals(keywords)) {
                    isSetPre = true;
                    AppActivity.interKeyword = keywords;
                    VSPUtils.getInstance().putString2("interKeyword", AppActivity.interKeyword);
                } else {
                     new StringBuilder().append("old interKeyword ： ").append(AppActivity.interKeyword).append(
                            "new newKeyWords: ").append(keywords).append(" and do not set keywords");
                }
                VSPUtils.getInstance().setInterPreEcpm(preEcpm +"");
            }else{
                if (!AppActivity.rewardKeyword.equals(keywords)) {
                    isSetPre = true;
                    AppActivity.rewardKeyword = keywords;
                    VSPUtils.getInstance().putString2("rewardKeyword", AppActivity.rewardKeyword);
                } else {
                     new StringBuilder().append("old rewardKeyword ： ").append(AppActivity.rewardKeyword).append(
                            "new newKeyWords: ").append(keywords).append(" and do not set keywords");
                }
                VSPUtils.getInstance().setRewardPreEcpm(preEcpm +"");
            }

            // Preloading uses a clone of the base keyword list plus each non-empty format or
            // banner keyword, leaving AppActivity.keywordsList itself unchanged.
            if (isSetPre) {
                ArrayList<String> keywordsList = (ArrayList<String>)AppActivity.keywordsList.clone();
                if (!"".equals(AppActivity.interKeyword)) {
                    keywordsList.add(AppActivity.interKeyword);
                }
                if (!"".equals(AppActivity.rewardKeyword)) {
                    keywordsList.add(AppActivity.rewardKeyword);
                }
                if (!"".equals(AppActivity.bannerKeyword)) {
                    keywordsList.add(AppActivity.bannerKeyword);
                }
                AdSdkFacade.preloadAds(context, keywordsList);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmNewHelper","setInterAndRewardKeywordsFromServer");
        }
    }

}
