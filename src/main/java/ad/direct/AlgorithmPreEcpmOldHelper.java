/*
 * Requests a predicted eCPM from a server for interstitial, rewarded and banner ads, and turns the
 * prediction into targeting keywords that restart ad preloading when they change. Each request
 * path loads the stored ad history, appends the ad that was just shown, trims it and writes it
 * back, then adds user info and a UserContext built from clock, locale and device data before a
 * fetcher sends it. The response callbacks parse the "data" string, store "extra" and the
 * predicted value per ad unit, and compare the keyword from AdConfigSetup with the static keyword
 * on AppActivity. Static currentAdType and DemokApplication.reqUUID are shared between calls, so a
 * callback or a later requestDynamicEcpm reads whatever the most recent request stored.
 */
package ad.direct;

import android.content.Context;
import android.os.Build;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.HSTracker;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.DeviceUtils;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.AdConfigSetup;
import org.cocos2dx.javascript.model.Admodel;
import org.cocos2dx.javascript.model.DynamicGetEcpmModel;
import org.cocos2dx.javascript.model.EcpmFetcher;
import org.cocos2dx.javascript.model.RemoteSwitchReader;
import org.cocos2dx.javascript.model.SendEcpmsModel;
import org.json.JSONException;
import org.json.JSONObject;

import report.PreCpmReporter;

import ads3.AdRevenueReporter;

import ad.adx2.AdRevenueRules;

import ad2.AdSdkFacade;

/**
 * 预估Ecpm的请求与关键字更新（老版本）
 */
public abstract class AlgorithmPreEcpmOldHelper {
   /**
    * Shared fetcher used only by requestBannerEcpm, which replaces its request info before every
    * fetch; getPreEcpmFromServerOnTime declares a local fetcher with the same name instead, so its
    * requests never go through this instance.
    */
   static  EcpmFetcher ecpmClient = new EcpmFetcher();

    /**
     * Ad type of the most recent request. It is null until a request or recordAdHistory sets it,
     * and callbacks read it when the response arrives, so a newer call made in between decides
     * which keyword the older response updates. A null value fails every interstitialAd.equals
     * check and falls into the rewarded branches.
     */
    static WAdConfig.AdType currentAdType = null;
    /**
     * 更新插屏和激励广告的历史记录
     *
     * @param adHistInfo 新的广告记录，可为null
     */
    public static Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder appendAdHistory(Admodel.AdHistInfo adHistInfo) {
        // Read-modify-write of the whole stored list: the bytes are loaded, changed in memory and
        // saved again on every call.
        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReq = loadAdHistory();
        if (adHistInfo != null) {
            userAdEcpmReq.addAdHist(adHistInfo);
        }
        // At most one entry is added per call, so removing one oldest entry keeps the list at 15.
        // Example: 15 stored plus one new gives 16, and index 0 is dropped to return to 15. A null
        // argument adds nothing, so a list already at 15 is left as it is.
        if (userAdEcpmReq.getAdHistsList().size() > 15) {
            userAdEcpmReq.removeAdHist(0);
        }
        new StringBuilder().append( "test-by-0830-----userAdEcpmReq.getAdHistsList().size()---").append( userAdEcpmReq.getAdHistsList().size());

        // Saved before returning, so user info and context that callers later set on the returned
        // builder are sent with the request but never stored.
        saveAdHistory(userAdEcpmReq);

        return userAdEcpmReq;
    }

    /**
     * Same rolling history as appendAdHistory but for banners, kept under its own storage key with
     * a cap of 10 entries, so banner and interstitial/rewarded histories never mix.
     */
    public static Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder appendBannerAdHistory(Admodel.AdHistInfo adHistInfo) {
        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReq = loadBannerAdHistory();
        if (adHistInfo != null) {
            userAdEcpmReq.addAdHist(adHistInfo);
        }
        if (userAdEcpmReq.getAdHistsList().size() > 10) {
            userAdEcpmReq.removeAdHist(0);
        }
        new StringBuilder().append( "test-by-banner-----userAdEcpmReq.getAdHistsList().size()---").append( userAdEcpmReq.getAdHistsList().size());

        saveBannerAdHistory(userAdEcpmReq);

        return userAdEcpmReq;
    }

    /**
     * 读取广告的历史记录
     *
     * @return 历史记录的builder，读取失败时为空builder
     */
    public static Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder loadAdHistory() {
        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReqBuilder = null;
        //反序列化ProtoBuf
        try {
            // A missing key yields the null default, which means no history yet and leads to an
            // empty builder.
            byte[] saveBytes = VSPUtils.getInstance().getMmkv().getBytes("adHistInfoList", null);
            if (saveBytes != null) {
                new StringBuilder().append( "test-by-0830-----saveBytes--").append( saveBytes.toString());

                // The stored bytes are the serialized request message, so the whole history is
                // parsed back and turned into an editable builder.
                userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.parseFrom(saveBytes).toBuilder();
            } else {
                userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.newBuilder();
            }
        } catch (InvalidProtocolBufferException e) {
            // Corrupt bytes are reported and replaced by an empty history in memory; the bad bytes
            // stay in storage until the next save overwrites them.
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper", "getUserAdEcpmReq");
            userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.newBuilder();
        }
        return userAdEcpmReqBuilder;
    }

    /**
     * Banner counterpart of loadAdHistory, reading the separate banner key with the same
     * empty-builder fallback on missing or unparsable data.
     */
    public static Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder loadBannerAdHistory() {
        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReqBuilder = null;
        //反序列化ProtoBuf
        try {
            byte[] saveBytes = VSPUtils.getInstance().getMmkv().getBytes("adHistInfoBannerList", null);
            if (saveBytes != null) {
                new StringBuilder().append( "test-by-banner-----saveBytes--").append( saveBytes.toString());

                userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.parseFrom(saveBytes).toBuilder();
            } else {
                userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.newBuilder();
            }
        } catch (InvalidProtocolBufferException e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper", "getUserAdEcpmReqBanner");
            userAdEcpmReqBuilder = Admodel.UserAdEcpmReq.newBuilder();
        }
        return userAdEcpmReqBuilder;
    }

    /**
     * Records the banner that was just shown, sends the banner history with user and device
     * context, and on success may switch the banner keyword and preload ads again. Failures are
     * only tracked as an event; the banner keyword stays unchanged.
     */
    public static void requestBannerEcpm(final AppActivity activity, final WAdConfig config) {

        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder requestInfo = null;
        requestInfo =   Admodel.UserAdEcpmReq.newBuilder();

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        // Whole seconds since the epoch; the zone offset is taken at this instant, so daylight
        // saving is included.
        long timestamp = calendar.getTimeInMillis() / 1000;
        // Offset in seconds. Example: a UTC+8 zone returns 28,800,000 ms, giving 28,800 s;
        // timestamp + offset is then the local wall-clock time in seconds, and offset / 3600 gives
        // 8 as the time zone.
        int offset = timeZone.getOffset(timestamp * 1000) / 1000;
        String adFormatStr = "BANNER";
        currentAdType = config.adType;

        // Null unit or placement ids are sent as empty strings; revenue and network name are
        // copied from the config as they are.
        requestInfo = appendBannerAdHistory(Admodel.AdHistInfo.newBuilder()
                .setRevenue2(config.adRevenue)
                .setAdFormat2(adFormatStr)
                .setAdPlatform2(config.networkName)
                .setTimestamp2(timestamp + offset)
                .putExtra("aduint_id", config.adUnitId == null ? "" : config.adUnitId)
                .putExtra("placement_id", config.networkPlacement == null ? "" : config.networkPlacement)
                .build());

        requestInfo.setActUserInfo2(Admodel.ActUserInfo.newBuilder()
                .setDistinctId2(GlDataManager.thinking.distinctId())
                .setExtra2(DemokApplication.userExtra)
                .build());

        // True only when the entry just appended is the only one, meaning the stored banner
        // history was empty before this call.
        boolean isFirstAd = (requestInfo.getAdHistsList().size() == 1);
        // A new request id on each banner call, kept apart from the interstitial/rewarded reqUUID.
        DemokApplication.bannerReqUUID = UUID.randomUUID().toString();

        // Country lookup falls back from "countryCode" to "ip_country" and then to the device
        // country, using "n2" as the not-set marker. Only the second lookup also treats an empty
        // string as not set, so an empty "countryCode" is sent unchanged.
        String countryCode = VSPUtils.getInstance().getStringOrDefault("countryCode", "n2");

        if(StringUtils.isEqual("n2", countryCode)){
            countryCode = VSPUtils.getInstance().getStringOrDefault("ip_country", "n2");
            if(StringUtils.isEqual("n2", countryCode) || StringUtils.isEqual("",countryCode)){
                countryCode =    DeviceInfoUtils.getCountry2();
            }
        }

        // Banner requests always report a warm start and a fixed app version; the carrier comes
        // straight from the SIM operator name.
        Admodel.UserContext userContext = Admodel.UserContext.newBuilder()
                .setTimeZone2(offset / 3600)
                .setTimestamp3(timestamp + offset)
                .setReqId3(DemokApplication.bannerReqUUID)
                .setAdFormat3(adFormatStr)
                .setIsColdStart2("0")   //都是热启动
                .setNetwork2(DeviceInfoUtils.getNetworkType(activity))  //wifi 还是  蜂窝
                .setIsFirstAd2(isFirstAd ? "1" : "0")
                .setOs2("Android")
                .setExpName2(String.valueOf( AppActivity.adwaynum)) //算法给的实验标记
                .setCountry2(countryCode) //国家码
                .setDeviceModel2(Build.MODEL)
                .setOsVer2(Build.VERSION.RELEASE)
                .setAppVer2("1.0.4")
                .setManufacturer2(Build.MANUFACTURER)
                .setSystemLanguage2(DeviceInfoUtils.getDeviceTag(activity))
                .setRam2(String.valueOf(DeviceUtils.RAMTotalValueG))
                .setCarrier2( DeviceInfoUtils.getSimOperatorName(activity) ) //运营商
                .setCpu2(String.valueOf(DeviceUtils.getCPU())) //cpu核数
                .setDisk2(String.valueOf(DeviceUtils.getDiskSizeG(activity))) //磁盘大小
                .build();
        requestInfo.setUserContext2(userContext);

        new StringBuilder().append( "test-by-banner-----setTimeZone--").append( userContext.getTimeZone());
        new StringBuilder().append( "test-by-banner-----setTimestamp--").append( userContext.getTimestamp());
        new StringBuilder().append( "test-by-banner-----setReqId--").append( userContext.getReqId());
        new StringBuilder().append( "test-by-banner-----setAdFormat--").append( userContext.getAdFormat());
        new StringBuilder().append( "test-by-banner-----setIsColdStart--").append( userContext.getIsColdStart());
        new StringBuilder().append( "test-by-banner-----setNetwork--").append( userContext.getNetwork());
        new StringBuilder().append( "test-by-banner-----setIsFirstAd--").append( userContext.getIsFirstAd());
        new StringBuilder().append( "test-by-banner-----setOs--").append( userContext.getOs());
        new StringBuilder().append( "test-by-banner-----setExpName--").append( userContext.getExpName());
        new StringBuilder().append( "test-by-banner-----getDisk--").append( userContext.getDisk());
        new StringBuilder().append( "test-by-banner-----getRam--").append( userContext.getRam());

        // The request info must be set before fetchEcpms, since the shared client sends whatever
        // was set last.
        ecpmClient.setRequestInfo(requestInfo.build());

        ecpmClient.fetchEcpms(activity, new EcpmFetcher.EcpmCallback() {
            @Override
            public void onFailure(JSONObject errorJson) {
                // A null error object is ignored; otherwise the error text is tracked under a
                // fixed stage name and code "1009".
                if(null != errorJson) {
                    JSONObject json1 = new JSONObject();
                    try {
                        json1.put("s_stage", "sendEcpmModelBanner_failure");
                        json1.put("s_catch_msg", errorJson.toString());
                        json1.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json1);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$4", "onFailure");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                new StringBuilder().append( "----NetworkClient---------").append(jsonObject.toString());

                try {
                    new StringBuilder().append( "----NetworkClient-----2----").append( jsonObject.getString("data"));

                    // The "data" field is a JSON string nested inside the response and is parsed a
                    // second time. A missing "data", "extra" or "ecpm" throws JSONException, which
                    // is reported, so the keyword is left unchanged.
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));

                    String extra = dataJson.getString("extra");
                    // "extra" is stored before "ecpm" is read, so a response carrying "extra" but
                    // no "ecpm" still updates this stored value.
                    VSPUtils.getInstance().setStateJ0(extra);
                    double preEcpm = dataJson.getDouble("ecpm");

                    new StringBuilder().append( "test-by-banner-----preEcpm--").append( preEcpm);
                    new StringBuilder().append( "test-by-banner-----extra--").append( extra);

                    // The check uses the config captured for this request rather than
                    // currentAdType, so a later non-banner request cannot redirect this response.
                    if(WAdConfig.AdType.bannerAd.equals(config.adType)) {
                        String newKeywords = AdConfigSetup.bannerKeywordFromEcpm(preEcpm);
                        new StringBuilder().append( "test-by-banner-----newKeyWords--").append( newKeywords);
                        // Skips an empty keyword and an unchanged one; only a new non-empty
                        // keyword is kept in memory, persisted and triggers a preload.
                        if (!"".equals(newKeywords) && !AppActivity.bannerKeyword.equals(newKeywords)) {
                            AppActivity.bannerKeyword = newKeywords;
                            VSPUtils.getInstance().putString2("bannerKeyword",  AppActivity.bannerKeyword);

                            // Clones the base list so the shared AppActivity.keywordsList is not
                            // changed, then appends each non-empty per-format keyword in banner,
                            // inter, reward order.
                            ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                            if( ! "".equals( AppActivity.bannerKeyword)){
                                newKeywordsList.add( AppActivity.bannerKeyword );
                            }
                            if( ! "".equals( AppActivity.interKeyword)){
                                newKeywordsList.add( AppActivity.interKeyword );
                            }
                            if( ! "".equals( AppActivity.rewardKeyword)){
                                newKeywordsList.add( AppActivity.rewardKeyword );
                            }
                            AdSdkFacade.preloadAds( activity, newKeywordsList);

                            new StringBuilder().append( "test-by-banner reset keywords--------").append( newKeywordsList.toString());

                        }
                    }

                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$4", "onSuccess");
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks for a prediction using only the last reqUUID, which getPreEcpmFromServerOnTime or
     * sendEcpmModel set. The answer is stored per ad unit, and the interstitial or rewarded
     * keyword is updated from it.
     */
    public static void requestDynamicEcpm( final Context mContext, final WAdConfig adConfig) {

        DynamicGetEcpmModel dynamicGetEcpmModel = new DynamicGetEcpmModel();
        Admodel.GetRequest requestInfo = Admodel.GetRequest.newBuilder()
                .setReqId2(DemokApplication.reqUUID)
                .build();
        new StringBuilder().append( "test-by-0830-----reqUUID--").append( DemokApplication.reqUUID);
        //将model传递到AdModel中
        dynamicGetEcpmModel.setAdModel(requestInfo);
        dynamicGetEcpmModel.requestEcpm(mContext, new DynamicGetEcpmModel.EcpmListener() {
            @Override
            public void onFailure(JSONObject jsonObject) {
                if(null != jsonObject) {
                    JSONObject json1 = new JSONObject();
                    try {
                        json1.put("s_stage", "dynamicGetEcpmModel_failure");
                        json1.put("s_catch_msg", jsonObject.toString());
                        json1.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json1);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$3", "onFailure");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                new StringBuilder().append( "----NetworkClient---------").append( jsonObject.toString());

                try {
                    new StringBuilder().append( "----NetworkClient-----2----").append( jsonObject.getString("data"));

                    // Same nested "data" parsing as the banner path; missing keys end in the catch
                    // branch with nothing further stored.
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                    String extra = dataJson.getString("extra");
                    new StringBuilder().append( "getPreEcpmFromServerDynamic设置reqCode").append( extra);
                    // "extra" and then the prediction are stored under adConfig.adUnitId before
                    // any keyword decision is made.
                    VSPUtils.getInstance().setReqCodeForAdUnit(adConfig.adUnitId, extra);
                    double preEcpm = dataJson.getDouble("ecpm");

                    new StringBuilder().append( "test-by-0830-----preEcpm--").append( preEcpm);
                    new StringBuilder().append( "test-by-0830-----extra--").append( extra);

                    VSPUtils.getInstance().setPreValueForAdUnit(adConfig.adUnitId, String.valueOf(preEcpm));

                    boolean shouldRequest = false;
                    //==插屏关键字来自服务器预估值的情况==//
                    String newKeywords = AdConfigSetup.keywordFromEcpm(currentAdType, preEcpm);

                    if(WAdConfig.AdType.interstitialAd.equals(currentAdType)) {
                        // Unlike the banner path, an empty new keyword is not skipped and replaces
                        // a non-empty old one. The prediction is stored for the format whether or
                        // not the keyword changed.
                        if (!AppActivity.interKeyword.equals(newKeywords)) {
                            AppActivity.interKeyword = newKeywords;
                            VSPUtils.getInstance().putString2("interKeyword",  AppActivity.interKeyword);
                            shouldRequest = true;
                        }
                        VSPUtils.getInstance().setInterPreEcpm("" + preEcpm);
                    }else {
                        if (!AppActivity.rewardKeyword.equals(newKeywords)) {
                            AppActivity.rewardKeyword = newKeywords;
                            VSPUtils.getInstance().putString2("rewardKeyword",  AppActivity.rewardKeyword);
                            shouldRequest = true;
                        }
                        VSPUtils.getInstance().setRewardPreEcpm("" + preEcpm);
                    }

                    // Preload runs only when a keyword changed; the list is the cloned base plus
                    // the non-empty inter, reward and banner keywords, in that order.
                    if(shouldRequest) {
                        ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                        if( ! "".equals( AppActivity.interKeyword)){
                            newKeywordsList.add( AppActivity.interKeyword );
                        }
                        if( ! "".equals( AppActivity.rewardKeyword)){
                            newKeywordsList.add( AppActivity.rewardKeyword );
                        }
                        if( ! "".equals( AppActivity.bannerKeyword)){
                            newKeywordsList.add( AppActivity.bannerKeyword );
                        }

                        AdSdkFacade.preloadAds( mContext, newKeywordsList);
                    }


                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$3", "onSuccess");

                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * True when AppActivity.abtest exactly matches one of the 13 listed group values;
     * getPreEcpmFromServerOnTime then sends its request as "KEY_VALUE" instead of "Normal".
     */
    public static boolean isKeyValueAbTest(){
        return  StringUtils.isEqual(AppActivity.abtest, "bx4909other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4909us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024other_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5208useu")||
        StringUtils.isEqual(AppActivity.abtest, "bx5209useu")||
        StringUtils.isEqual(AppActivity.abtest, "bx5209other")||
        StringUtils.isEqual(AppActivity.abtest, "bx5314useu")||
        StringUtils.isEqual(AppActivity.abtest, "bx5314other")||
        StringUtils.isEqual(AppActivity.abtest, "bx5315useu")||
        StringUtils.isEqual(AppActivity.abtest, "bx5315other")||
        StringUtils.isEqual(AppActivity.abtest, "bx5423useu")||
        StringUtils.isEqual(AppActivity.abtest, "bx5423other") ;
    }

    /**
     * Writes the full serialized history under the same key loadAdHistory reads, replacing what
     * was stored.
     */
    public static void saveAdHistory( Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReqBuilder) {
        byte[] saveBytes = userAdEcpmReqBuilder.buildPartial().toByteArray();
        VSPUtils.getInstance().getMmkv().putBytes("adHistInfoList", saveBytes);
    }

    /**
     * Banner counterpart, writing the key loadBannerAdHistory reads.
     */
    public static void saveBannerAdHistory( Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder userAdEcpmReqBuilder) {
        byte[] saveBytes = userAdEcpmReqBuilder.buildPartial().toByteArray();
        VSPUtils.getInstance().getMmkv().putBytes("adHistInfoBannerList", saveBytes);
    }

    /**
     * 请求预估ecpm，并根据结果更新关键字
     * @param isSplashCold 是否冷启动
     * @param mContext 当前Activity
     * @param adConfig 广告配置
     */
    public static void getPreEcpmFromServerOnTime( final boolean isSplashCold, final AppActivity mContext, final WAdConfig adConfig) {
        // A new fetcher per call, so two overlapping calls do not overwrite each other's request
        // info.
        EcpmFetcher ecpmClient = new EcpmFetcher();

        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder requestInfo = null;
        requestInfo =  Admodel.UserAdEcpmReq.newBuilder();
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        long timestamp = calendar.getTimeInMillis() / 1000;
        int offset = timeZone.getOffset(timestamp * 1000) / 1000;
        String adFormatStr = "INTER";
        // 冷启动且插屏激励都计入时，一次请求两者的预估值
        boolean requestBoth;

        // Cold start records no new ad; the format is chosen from the stored history or set to
        // "BOTH".
        if(isSplashCold){
            //开屏走这儿
            requestInfo = loadAdHistory();
            // interFlag is 1 and rewardFlag is 2, so their sum encodes which formats appear.
            // Example: history [INTER, INTER] sums to 1, giving a single INTER request; [REWARDED]
            // sums to 2; both formats or an empty history, summing to 3 or 0, give "BOTH".
            if(AbTestFlags.isBx3202Enabled()){
                int interFlag = 0;
                int rewardFlag = 0;
                requestBoth = false;

                for (Admodel.AdHistInfo adHistInfo : requestInfo.getAdHistsList()) {
                    if (StringUtils.isEqual(adHistInfo.getAdFormat(), "INTER")) {
                        interFlag = 1;
                    }
                    if (StringUtils.isEqual(adHistInfo.getAdFormat(), "REWARDED")) {
                        rewardFlag = 2;
                    }
                    new StringBuilder().append( "bx3202------ad-show----").append( adHistInfo.getAdFormat());
                }

                int formatSum = interFlag + rewardFlag;
                if(formatSum == 1){  //只有插屏
                    currentAdType = WAdConfig.AdType.interstitialAd;
                    adFormatStr = "INTER";
                }else if(formatSum == 2){  //只有激励
                    currentAdType = WAdConfig.AdType.rewardAd;
                    adFormatStr = "REWARDED";
                }else{ //两者都计入
                    // isSplashCold is true inside this branch, so requestBoth becomes true and the
                    // response must carry "i" and "r".
                    requestBoth = isSplashCold;
                    adFormatStr = "BOTH";
                }
            }else {
                requestBoth = isSplashCold;
                adFormatStr = "BOTH";
            }
        }else{
            // Warm path: adConfig must be non-null here. Any type other than interstitial is
            // labeled "REWARDED", and requestBoth ends up false.
            currentAdType = adConfig.adType;
            adFormatStr = WAdConfig.AdType.interstitialAd.equals(currentAdType) ? "INTER" : "REWARDED";

            new StringBuilder().append( "广告平台返回adConfig.adRevenue:").append( adConfig.adRevenue).append( ",adTypeStr:").append( adFormatStr);

            requestInfo = appendAdHistory(Admodel.AdHistInfo.newBuilder()
                    .setRevenue2(adConfig.adRevenue)
                    .setAdFormat2(adFormatStr)
                    .setAdPlatform2(adConfig.networkName)
                    .setTimestamp2(timestamp + offset)
                    .putExtra("aduint_id", adConfig.adUnitId == null ? "" : adConfig.adUnitId)
                    .putExtra("placement_id", adConfig.networkPlacement == null ? "" : adConfig.networkPlacement)
                    .build());
            requestBoth = isSplashCold;
        }

        requestInfo.setActUserInfo2(Admodel.ActUserInfo.newBuilder()
                .setDistinctId2(GlDataManager.thinking.distinctId())
                .setExtra2(DemokApplication.userExtra)
                .build());

        // On a cold start nothing is appended, so this is true only when the stored history holds
        // exactly one entry.
        boolean isFirstAd = (requestInfo.getAdHistsList().size() == 1);
        // The new id is also what requestDynamicEcpm sends later, so it must be set before that
        // call.
        DemokApplication.reqUUID = UUID.randomUUID().toString();

        // Stores the request id in format-specific slots; "BOTH" fills the interstitial slots and
        // one rewarded slot. setStateG0 runs again after the branches, so it always receives the
        // id, even for other formats.
        if (StringUtils.isEqual("INTER", adFormatStr)) {
            VSPUtils.getInstance().setStateG0(DemokApplication.reqUUID);
            VSPUtils.getInstance().setStateE0(DemokApplication.reqUUID);
        }else if(StringUtils.isEqual("REWARDED", adFormatStr)){
            VSPUtils.getInstance().setStateK0(DemokApplication.reqUUID);
            VSPUtils.getInstance().setStateC0(DemokApplication.reqUUID);
        }else if(StringUtils.isEqual("BOTH", adFormatStr)){
            VSPUtils.getInstance().setStateG0(DemokApplication.reqUUID);
            VSPUtils.getInstance().setStateE0(DemokApplication.reqUUID);
            VSPUtils.getInstance().setStateK0(DemokApplication.reqUUID);
        }
        VSPUtils.getInstance().setStateG0(DemokApplication.reqUUID);


        // Same fallback chain as the banner path with one extra first source,
        // "hs_country_code_value"; only the "ip_country" step also treats an empty value as unset.
        String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value","n2");

        if(StringUtils.isEqual("n2", countryCode)){
            countryCode = VSPUtils.getInstance().getStringOrDefault("countryCode", "n2");
        }

        if(StringUtils.isEqual("n2", countryCode)){
            countryCode = VSPUtils.getInstance().getStringOrDefault("ip_country", "n2");
            if(StringUtils.isEqual("n2", countryCode) || StringUtils.isEqual("",countryCode)){
                countryCode =    DeviceInfoUtils.getCountry2();
            }
        }

        // Any exception while reading the carrier is reported and leaves it empty; an empty
        // carrier then falls back to the SIM operator name.
        String carrier = "";
        try {
            carrier = HSTracker.getCarrier();
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper", "getPreEcpmFromServerOnTime");
        }

        if(StringUtils.isEmpty(carrier)){
            carrier = DeviceInfoUtils.getSimOperatorName(mContext);
        }

        Admodel.UserContext userContext = Admodel.UserContext.newBuilder()
                .setTimeZone2(offset / 3600)
                .setTimestamp3(timestamp + offset)
                .setReqId3(DemokApplication.reqUUID)
                .setAdFormat3(adFormatStr)
                .setIsColdStart2( isSplashCold ? "1" : "0")
                .setNetwork2(DeviceInfoUtils.getNetworkType(mContext))  //wifi 还是  蜂窝
                .setIsFirstAd2(isFirstAd ? "1" : "0")
                .setOs2("Android")
                .setExpName2(String.valueOf( AppActivity.adwaynum)) //算法给的实验标记
                .setCountry2(countryCode) //国家码
                .setDeviceModel2(Build.MODEL)
                .setOsVer2(Build.VERSION.RELEASE)
                .setAppVer2("1.0.4")
                .setManufacturer2(Build.MANUFACTURER)
                .setSystemLanguage2(DeviceInfoUtils.getDeviceTag(mContext))
                .setRam2(String.valueOf(DeviceUtils.RAMTotalValueG))
                .setCarrier2( carrier ) //运营商
                .setCpu2(String.valueOf(DeviceUtils.getCPU())) //cpu核数
                .setDisk2(String.valueOf(DeviceUtils.getDiskSizeG(mContext))) //磁盘大小
                .build();
        requestInfo.setUserContext2(userContext);

        new StringBuilder().append( "test-by-0830-----setTimeZone--").append( userContext.getTimeZone());
        new StringBuilder().append( "test-by-0830-----setTimestamp--").append( userContext.getTimestamp());
        new StringBuilder().append( "test-by-0830-----setReqId--").append( userContext.getReqId());
        new StringBuilder().append( "test-by-0830-----setAdFormat--").append( userContext.getAdFormat());
        new StringBuilder().append( "test-by-0830-----setIsColdStart--").append( userContext.getIsColdStart());
        new StringBuilder().append( "test-by-0830-----setNetwork--").append( userContext.getNetwork());
        new StringBuilder().append( "test-by-0830-----setIsFirstAd--").append( userContext.getIsFirstAd());
        new StringBuilder().append( "test-by-0830-----setOs--").append( userContext.getOs());
        new StringBuilder().append( "test-by-0830-----setExpName--").append( userContext.getExpName());
        new StringBuilder().append( "test-by-banner-----getDisk--").append( userContext.getDisk());
        new StringBuilder().append( "test-by-banner-----getRam--").append( userContext.getRam());

        ecpmClient.setRequestInfo(requestInfo.build());
        String requestType = "Normal";
        if( isKeyValueAbTest() ){
            requestType = "KEY_VALUE";
        }

        // With no config, as on some cold starts, no ad type is set on the fetcher.
        if(adConfig != null){
            ecpmClient.setAdType( adConfig.adType );
        }

        // Final copies so the anonymous callback can capture them; both variables are reassigned
        // above. A cold start may come without an ad config, and then has no ad type or unit.
        final String finalAdFormatStr = adFormatStr;
        final boolean finalRequestBoth = requestBoth;
        final WAdConfig.AdType adType = adConfig == null ? null : adConfig.adType;
        final String adUnitId = adConfig == null ? null : adConfig.adUnitId;
        ecpmClient.requestEcpms(mContext, new EcpmFetcher.EcpmCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                new StringBuilder().append( "----NetworkClient---------").append( jsonObject.toString());

                try {
                    // The callback reads the ad type and unit throughout. Any exception here,
                    // including a missing JSON key, goes to the catch branch below.
                    PreCpmReporter.reportPreCpmOnSuccess(jsonObject, adType);

                    new StringBuilder().append( "----NetworkClient-----2----").append( jsonObject.getString("data"));
                    new StringBuilder().append( "AI服务器的结果:"+ jsonObject.getString("data"));
                    // The "data" string is parsed into its own object; "extra" must exist, or the
                    // catch fallback runs.
                    JSONObject dataJson = new JSONObject(jsonObject.getString("data"));
                    String extra = dataJson.getString("extra");

                    // "extra" is stored under the matching format: interstitial keys for INTER,
                    // rewarded keys for REWARDED, and both sets for BOTH. adUnitId may be null on
                    // a cold start and is passed as it is.
                    if (StringUtils.isEqual("INTER", finalAdFormatStr)) {
                        new StringBuilder().append( "插屏设置reqCode" + extra);
                        VSPUtils.getInstance().setReqCodeForAdUnit(adUnitId, extra);
                        VSPUtils.getInstance().setPageTag(extra);
                    }else if(StringUtils.isEqual("REWARDED", finalAdFormatStr)){
                        new StringBuilder().append( "激励设置reqCode" + extra);
                        VSPUtils.getInstance().setRewardReqCodeForAdUnit(adUnitId, extra);
                        VSPUtils.getInstance().setSdkTag(extra);
                    }else if(StringUtils.isEqual("BOTH", finalAdFormatStr)){
                        new StringBuilder().append( "both设置reqCode" + extra);
                        VSPUtils.getInstance().setReqCodeForAdUnit(adUnitId, extra);
                        VSPUtils.getInstance().setPageTag(extra);

                        VSPUtils.getInstance().setRewardReqCodeForAdUnit(adUnitId, extra);
                        VSPUtils.getInstance().setSdkTag(extra);
                    }

                    // A BOTH response carries separate "i" and "r" predictions instead of "ecpm";
                    // if either is missing, the catch fallback runs.
                    if (finalRequestBoth) {
                        double preInterEcpm = dataJson.getDouble("i");
                        double preRewardEcpm = dataJson.getDouble("r");

                        PreCpmReporter.reportPreCpmStartParseResponse("step1", adType);


                        new StringBuilder().append( "test-by-preInterEcpm-----------"+ preInterEcpm);
                        new StringBuilder().append( "test-by--preRewardEcpm-----------"+ preRewardEcpm);

                        VSPUtils.getInstance().setInterPreEcpm("" + preInterEcpm);
                        VSPUtils.getInstance().setPreValueForAdUnit(adUnitId, "" + preInterEcpm);
                        VSPUtils.getInstance().setRewardPreEcpm("" + preRewardEcpm);
                        VSPUtils.getInstance().setPreValueRewardForAdUnit(adUnitId, "" + preRewardEcpm);
                        // In BOTH mode the interstitial and rewarded keywords are overwritten
                        // without a change check and without persisting them, the banner keyword
                        // is reloaded from storage with "" as default, and preloading always runs.
                        AppActivity.interKeyword = AdConfigSetup.keywordFromEcpm(WAdConfig.AdType.interstitialAd, preInterEcpm);
                        AppActivity.rewardKeyword = AdConfigSetup.keywordFromEcpm(WAdConfig.AdType.rewardAd, preRewardEcpm);
                        AppActivity.bannerKeyword =   VSPUtils.getInstance().getStringOrDefault("bannerKeyword", "");

                        ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                        if( ! "".equals( AppActivity.interKeyword)){
                            newKeywordsList.add( AppActivity.interKeyword );
                        }
                        if( ! "".equals( AppActivity.rewardKeyword)){
                            newKeywordsList.add( AppActivity.rewardKeyword );
                        }
                        if( ! "".equals( AppActivity.bannerKeyword)){
                            newKeywordsList.add( AppActivity.bannerKeyword );
                        }

                        AdSdkFacade.preloadAds( mContext, newKeywordsList);
                    } else {
                        // A single-format response must carry "ecpm"; a missing key sends the call
                        // into the catch fallback.
                        double preEcpm = dataJson.getDouble("ecpm");
                        new StringBuilder().append( "test-by-0830-----preEcpm--").append( preEcpm);
                        new StringBuilder().append( "test-by-0830-----extra--").append( extra);

                        // With a config and either server-pricing flag on, the prediction goes to
                        // the revenue rules when a rules flag is set, or to the estimated-revenue
                        // report otherwise.
                        if(adConfig != null && (AbTestFlags.isPreEcpmUploadEnabled() ||  RemoteSwitchReader.isPriceCorridorsByServer())){
                            if(AbTestFlags.isRevenueRulesPrimary() || AbTestFlags.isRevenueRulesSecondary() ){
                                AdRevenueRules.applyRevenuePrice(adConfig, AppActivity.abtest, preEcpm);
                            }else {
                                AdRevenueReporter.reportEstimatedRevenue(adConfig, AppActivity.abtest, preEcpm );
                            }
                        }
                        PreCpmReporter.reportPreCpmStartParseResponse("step2", adType);
                        //预估ecpm保存，用于重排关键字的
                        VSPUtils.getInstance().setPreValueForAdUnit(adUnitId, String.valueOf(preEcpm));
                        if (StringUtils.isEqual("INTER", finalAdFormatStr)) {
                            VSPUtils.getInstance().setPreValueForAdUnit(adUnitId, String.valueOf(preEcpm));
                        }else if(StringUtils.isEqual("REWARDED", finalAdFormatStr)){
                            VSPUtils.getInstance().setPreValueRewardForAdUnit(adUnitId, String.valueOf(preEcpm));
                        }

                            boolean shouldRequest = false;
                            // Three keyword strategies are checked in order: the both-formats
                            // flag, the interstitial-only flag, then the default when no
                            // revenue-rules flag is on. If a revenue-rules flag is on and neither
                            // earlier flag is, no keyword changes here.
                            if(AbTestFlags.isDownKeywordsBothEnabled()){
                                // A config whose ironsSourceAppkey equals "downkeywords" only
                                // stores the prediction in AbTestFlags for later use and leaves
                                // the keywords unchanged.
                                if(adConfig != null && StringUtils.isEqual(adConfig.ironsSourceAppkey, "downkeywords")){
                                    if(WAdConfig.AdType.interstitialAd.equals(currentAdType)){
                                        AbTestFlags.interPreEcpm = preEcpm;
                                    }else{
                                        AbTestFlags.rewardPreEcpm = preEcpm;
                                    }
                                }else{
                                    //判断高低ecpm值更新关键字
                                    String newKeywords = AdConfigSetup.keywordFromEcpm(currentAdType, preEcpm);
                                    if(WAdConfig.AdType.interstitialAd.equals(currentAdType)) {
                                        if(!AppActivity.interKeyword.equals(newKeywords)){
                                            AppActivity.interKeyword = newKeywords;
                                            VSPUtils.getInstance().putString2("interKeyword",  AppActivity.interKeyword);
                                            shouldRequest = true;
                                        }
                                        VSPUtils.getInstance().setInterPreEcpm("" + preEcpm);
                                    }else {
                                        if(!AppActivity.rewardKeyword.equals(newKeywords)){
                                            AppActivity.rewardKeyword = newKeywords;
                                            VSPUtils.getInstance().putString2("rewardKeyword",  AppActivity.rewardKeyword);
                                            shouldRequest = true;
                                        }
                                        VSPUtils.getInstance().setRewardPreEcpm("" + preEcpm);
                                    }

                                    if(shouldRequest) {
                                        ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                                        if( ! "".equals( AppActivity.interKeyword)){
                                            newKeywordsList.add( AppActivity.interKeyword );
                                        }
                                        if( ! "".equals( AppActivity.rewardKeyword)){
                                            newKeywordsList.add( AppActivity.rewardKeyword );
                                        }
                                        if( ! "".equals( AppActivity.bannerKeyword)){
                                            newKeywordsList.add( AppActivity.bannerKeyword );
                                        }
                                        AdSdkFacade.preloadAds( mContext, newKeywordsList);
                                    }
                                }
                            }else if(AbTestFlags.isDownKeywordsInterEnabled()){
                                // Under the interstitial-only flag, a "downkeywords" config keeps
                                // only interstitial predictions; a rewarded prediction for such a
                                // config is dropped.
                                if(adConfig != null && StringUtils.isEqual(adConfig.ironsSourceAppkey, "downkeywords")){
                                    if(WAdConfig.AdType.interstitialAd.equals(currentAdType)){
                                        AbTestFlags.interPreEcpm = preEcpm;
                                    }
                                }else{
                                    //判断高低ecpm值更新关键字
                                    String newKeywords = AdConfigSetup.keywordFromEcpm(currentAdType, preEcpm);
                                    if(WAdConfig.AdType.interstitialAd.equals(currentAdType)) {
                                        if(!AppActivity.interKeyword.equals(newKeywords)){
                                            AppActivity.interKeyword = newKeywords;
                                            VSPUtils.getInstance().putString2("interKeyword",  AppActivity.interKeyword);
                                            shouldRequest = true;
                                        }
                                        VSPUtils.getInstance().setInterPreEcpm("" + preEcpm);
                                    }else {
                                        if(!AppActivity.rewardKeyword.equals(newKeywords)){
                                            AppActivity.rewardKeyword = newKeywords;
                                            VSPUtils.getInstance().putString2("rewardKeyword",  AppActivity.rewardKeyword);
                                            shouldRequest = true;
                                        }
                                        VSPUtils.getInstance().setRewardPreEcpm("" + preEcpm);
                                    }

                                    if(shouldRequest) {
                                        ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                                        if( ! "".equals( AppActivity.interKeyword)){
                                            newKeywordsList.add( AppActivity.interKeyword );
                                        }
                                        if( ! "".equals( AppActivity.rewardKeyword)){
                                            newKeywordsList.add( AppActivity.rewardKeyword );
                                        }
                                        if( ! "".equals( AppActivity.bannerKeyword)){
                                            newKeywordsList.add( AppActivity.bannerKeyword );
                                        }
                                        AdSdkFacade.preloadAds( mContext, newKeywordsList);
                                    }
                                }
                            }else if(!AbTestFlags.isRevenueRulesPrimary() && !AbTestFlags.isRevenueRulesSecondary()){
                                //根据预估值调整关键字，如果一样则不重新设置
                                String newKeywords = AdConfigSetup.keywordFromEcpm(currentAdType, preEcpm);
                                if(WAdConfig.AdType.interstitialAd.equals(currentAdType)) {
                                    if(!AppActivity.interKeyword.equals(newKeywords)){
                                        AppActivity.interKeyword = newKeywords;
                                        VSPUtils.getInstance().putString2("interKeyword",  AppActivity.interKeyword);
                                        shouldRequest = true;
                                    }else{
                                        new StringBuilder().append( "old interKeyword ： " + AppActivity.interKeyword +
                                                    "   new newKeyWords: " + newKeywords + " and do not set keywords");
                                    }
                                    VSPUtils.getInstance().setInterPreEcpm("" + preEcpm);
                                }else {
                                    if(!AppActivity.rewardKeyword.equals(newKeywords)){
                                        AppActivity.rewardKeyword = newKeywords;
                                        VSPUtils.getInstance().putString2("rewardKeyword",  AppActivity.rewardKeyword);
                                        shouldRequest = true;
                                    }else{
                                        new StringBuilder().append( "old rewardKeyword ： " + AppActivity.rewardKeyword +
                                                    "  new newKeyWords: " + newKeywords + " and do not set keywords");
                                    }
                                    VSPUtils.getInstance().setRewardPreEcpm("" + preEcpm);
                                }


                                if(shouldRequest) {
                                    ArrayList<String> newKeywordsList = (ArrayList<String>) AppActivity.keywordsList.clone();
                                    if( ! "".equals( AppActivity.interKeyword)){
                                        newKeywordsList.add( AppActivity.interKeyword );
                                    }
                                    if( ! "".equals( AppActivity.rewardKeyword)){
                                        newKeywordsList.add( AppActivity.rewardKeyword );
                                    }
                                    if( ! "".equals( AppActivity.bannerKeyword)){
                                        newKeywordsList.add( AppActivity.bannerKeyword );
                                    }
                                    AdSdkFacade.preloadAds( mContext, newKeywordsList);
                                }
                            }
                    }

                    // The flag is set before the task runs, so later responses on the same
                    // activity skip it; a null activity skips it as well.
                    if( mContext != null && ! mContext.isDoCocosTask){
                        if(AbTestFlags.isCocosTaskEnabled()){
                            mContext.isDoCocosTask = true;
                            mContext.doTaskFromCocos3002 ();
                        }
                    }
                    // Reached only when every step above succeeded; any exception skips it and
                    // goes to the fallback.
                    PreCpmReporter.reportPreCpmParseResponseSuccess(adType);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$1", "onSuccess");
                    e.printStackTrace();
                    try{
                        if (adConfig != null && (AbTestFlags.isRevenueReportPrimary() || AbTestFlags.isRevenueReportSecondary())) {
                            AdRevenueReporter.reportEstimatedRevenue(adConfig, AppActivity.abtest,   -1);
                        }

                        if (AbTestFlags.isKeywordUpdatePrimary() || AbTestFlags.isKeywordUpdateSecondary()) {
                            // adConfig may be null here, for example on a cold start, and is
                            // passed on as it is.
                            AlgorithmPreEcpmNewHelper.setInterAndRewardKeywordsFromServer(mContext, adConfig, currentAdType, -1);
                        }

                        if(adConfig != null && (AbTestFlags.isRevenueRulesPrimary() || AbTestFlags.isRevenueRulesSecondary()) ){
                            AdRevenueRules.applyRevenuePrice(adConfig, AppActivity.abtest, -1);
                        }

                        JSONObject jsonError = new JSONObject();
                        JsonUtils.putInt(jsonError, "code", 8);
                        JsonUtils.putString(jsonError, "message", "其他异常：: " + e);
                        PreCpmReporter.reportPreCpmOnFail(jsonError, adType);
                    }catch (Exception e1){
                        ExceptionReporter.reportException(e1,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$1", "onSuccess");
                    }

                }
            }

            @Override
            public void onFailure(JSONObject errorJson) {
                try{
                    if (adConfig != null && (AbTestFlags.isRevenueReportPrimary() || AbTestFlags.isRevenueReportSecondary())) {
                        AdRevenueReporter.reportEstimatedRevenue(adConfig, AppActivity.abtest,   -1);
                    }
                    if (AbTestFlags.isKeywordUpdatePrimary() || AbTestFlags.isKeywordUpdateSecondary()) {
                        AlgorithmPreEcpmNewHelper.setInterAndRewardKeywordsFromServer(mContext, adConfig, currentAdType, -1);
                    }

                    if(adConfig != null && (AbTestFlags.isRevenueRulesPrimary() || AbTestFlags.isRevenueRulesSecondary()) ){
                        AdRevenueRules.applyRevenuePrice(adConfig, AppActivity.abtest, -1);
                    }

                }catch (Exception e){
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$1", "onFailure");
                }

                if(null != errorJson) {
                    JSONObject json1 = new JSONObject();
                    try {
                        json1.put("s_stage", "getPreEcpmFromServerOnTimeFailture");
                        json1.put("s_catch_msg", errorJson.toString());
                        json1.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json1);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$1", "onFailure");
                        e.printStackTrace();
                    }
                }
            }
        }, requestType);

    }

    /**
     * 只记录一条插屏/激励广告的历史，不发请求
     */
    public static void recordAdHistory(WAdConfig config) {
        Admodel.UserAdEcpmReq.newBuilder();
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        long timestamp = calendar.getTimeInMillis() / 1000;
        int offset = timeZone.getOffset(timestamp * 1000) / 1000;
        // Besides recording the entry, this changes the shared currentAdType, which pending
        // callbacks read. These entries carry no unit or placement extras.
        currentAdType = config.adType;
        String adFormatStr = WAdConfig.AdType.interstitialAd.equals(currentAdType) ? "INTER" : "REWARDED";
        appendAdHistory(Admodel.AdHistInfo.newBuilder()
                .setRevenue2(config.adRevenue)
                .setAdFormat2(adFormatStr)
                .setAdPlatform2(config.networkName)
                .setTimestamp2(timestamp + offset)
                .build());
    }

    /**
     * Sends the history with a smaller context, without country, device, carrier or version
     * fields, and changes no keyword or prediction from the reply. On a cold start config may be
     * null, and the format is sent as an empty string.
     */
    public static void sendEcpmModel(final boolean isSplashCold, final AppActivity activity, final WAdConfig config) {
        SendEcpmsModel sendEcpmsModel = new SendEcpmsModel();
        Admodel.UserAdEcpmReq.newBuilder();
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        long timestamp = calendar.getTimeInMillis() / 1000;
        int offset = timeZone.getOffset(timestamp * 1000) / 1000;
        // 冷启动时广告类型为空
        String adFormatStr = "";
        Admodel.UserAdEcpmReq.UserAdEcpmReqBuilder requestInfo;
        if(isSplashCold){
            // Cold start sends the stored history without adding an entry.
            requestInfo = loadAdHistory();
        }else{
            currentAdType = config.adType;
            String format = WAdConfig.AdType.interstitialAd.equals(currentAdType) ? "INTER" : "REWARDED";
            new StringBuilder().append( "tag1_发送的adConfig.adRevenue：").append( config.adRevenue);
            requestInfo = appendAdHistory(Admodel.AdHistInfo.newBuilder()
                    .setRevenue2(config.adRevenue)
                    .setAdFormat2(format)
                    .setAdPlatform2(config.networkName)
                    .setTimestamp2(timestamp + offset)
                    .putExtra("aduint_id", config.adUnitId == null ? "" : config.adUnitId)
                    .putExtra("placement_id", config.networkPlacement == null ? "" : config.networkPlacement)
                    .build());
            adFormatStr = format;
        }

        requestInfo.setActUserInfo2(Admodel.ActUserInfo.newBuilder()
                .setDistinctId2(GlDataManager.thinking.distinctId())
                .setExtra2(DemokApplication.userExtra)
                .build());

        // As in the other paths, true only when the history holds exactly one entry after any
        // append.
        boolean isFirstAd = (requestInfo.getAdHistsList().size() == 1);
        // Overwrites the shared reqUUID, so a following requestDynamicEcpm sends this id.
        DemokApplication.reqUUID = UUID.randomUUID().toString();
        VSPUtils.getInstance().setStateG0(DemokApplication.reqUUID);

        Admodel.UserContext userContext = Admodel.UserContext.newBuilder()
                .setTimeZone2(offset / 3600)
                .setTimestamp3(timestamp + offset)
                .setReqId3(DemokApplication.reqUUID)
                .setAdFormat3(adFormatStr)
                .setIsColdStart2( isSplashCold ? "1" : "0")
                .setNetwork2(DeviceInfoUtils.getNetworkType(activity))
                .setIsFirstAd2(isFirstAd ? "1" : "0")
                .setOs2("Android")
                .setExpName2(String.valueOf( AppActivity.adwaynum))
                .build();
        requestInfo.setUserContext2(userContext);

        new StringBuilder().append( "test-by-0830-----setTimeZone--").append( userContext.getTimeZone());
        new StringBuilder().append( "test-by-0830-----setTimestamp--").append( userContext.getTimestamp());
        new StringBuilder().append( "test-by-0830-----setReqId--").append( userContext.getReqId());
        new StringBuilder().append( "test-by-0830-----setAdFormat--").append( userContext.getAdFormat());
        new StringBuilder().append( "test-by-0830-----setIsColdStart--").append( userContext.getIsColdStart());
        new StringBuilder().append( "test-by-0830-----setNetwork--").append( userContext.getNetwork());
        new StringBuilder().append( "test-by-0830-----setIsFirstAd--").append( userContext.getIsFirstAd());
        new StringBuilder().append( "test-by-0830-----setOs--").append( userContext.getOs());
        new StringBuilder().append( "test-by-0830-----setExpName--").append( userContext.getExpName());

        sendEcpmsModel.setRequestInfo(requestInfo.build());
        sendEcpmsModel.sendEcpms(activity, new SendEcpmsModel.SendCallback() {
            @Override
            public void onFailure(JSONObject errorJson) {
                // Only a non-null error is tracked, with this path's own stage name and code
                // "1009".
                if(null != errorJson) {
                    JSONObject json1 = new JSONObject();
                    try {
                        json1.put("s_stage", "sendEcpmModel_failure");
                        json1.put("s_catch_msg", errorJson.toString());
                        json1.put("s_catch_code", "1009");
                        GlDataManager.thinking.eventTracking("s_app_listener_catch", json1);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$2", "onFailure");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                new StringBuilder().append( "----NetworkClient---------").append( jsonObject.toString());
                try {
                    new StringBuilder().append( "----NetworkClient-----2----").append( jsonObject.getString("data"));
                    // The "data" string is parsed only to check it; a missing or malformed value
                    // lands in the catch and is reported.
                    new JSONObject(jsonObject.getString("data"));
                    new StringBuilder().append( "tag2_发送的结果:").append( jsonObject.getString("data"));
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/AlgorithmPreEcpmOldHelper$2", "onSuccess");
                    e.printStackTrace();
                }
            }
        });
    }

}
