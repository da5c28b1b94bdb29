/*
 * Sends ad tracking URLs over HTTP on the shared task executor and records outcomes in
 * AdFunnelStats. reportTrack is the main path. It sends now when the device is online, or when the
 * type is neither a show type nor CLICK. Each such URL gets macro substitution where needed and
 * goes to sendWithRetry, which retries show types by the configured count and interval and hands a
 * URL that still fails to TrackerRemedyHelper. When offline, show and click URLs are stored
 * through TrackerRemedyHelper instead. reportTrackUrls sends stored URLs once each through
 * sendTrackUrl, and a REMEDY send that gets any response removes its URL from that store.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;

import java.util.ArrayList;
import java.util.List;

import ad.ui.AsyncTask;
import ad.ui.ContextRegistry;
import ad.ui.TaskExecutor;

import ads.timeout.AdTimeouts;

import app.json.AdFunnelStats;

import network.NetworkUtil;

import http.HttpHelper;

import logging.Logger2;

import org.json.JSONObject;

/**
 *
 * 跟踪链接上报
 * 1、点击上报链接  不需要重试机制
 *
 * 2、展示上报链接 失败后按配置重试
 */
public abstract class TrackUrlHelper {

    /**
     * SHOW, SHOW_ADM and SHOW_BURL share the retry and offline-save handling; CLICK, VIDEO and
     * REMEDY do not.
     */
    private static boolean isShowType(TrackType trackType) {
        return TrackType.SHOW == trackType || TrackType.SHOW_ADM == trackType || TrackType.SHOW_BURL == trackType;
    }

    /**
     * 上报补链成功之后需要删除该缓存的数据
     */
    private static void reportRemedy(boolean isSuccess, String trackUrl){
        // Only a success clears the stored URL; a failure leaves it for a later attempt.
        if (isSuccess){
            TrackerRemedyHelper.removeSuccessTracker(trackUrl);
        }
    }

    /**
     * 宏替换
     */
    private static String buildTrackUrl(String url, AdData adData, TrackType trackType){
        Context context = ContextRegistry.getAppContext();
        // Click links containing app.appsflyer.com get the click-specific macro set; every other
        // URL goes to the general replacer.
        if (trackType == TrackType.CLICK && !TextUtils.isEmpty(url) && url.contains("app.appsflyer.com")){
            url = MacroReplacer.replaceAfClickMacros(context, url, adData);
        }else {
            url = MacroReplacer.replaceMacros(context, url, adData);
        }
        return url;
    }

    /**
     * Each pair is a URL and its event JSON, and every pair becomes its own task, so sends are not
     * ordered and one failure does not stop the rest; a null list does nothing.
     */
    public static void reportTrackUrls(TrackType trackType, ArrayList<Pair<String, JSONObject>> eventUrls, final int showCount) {
        if (eventUrls == null) return;
        for (Pair<String, JSONObject> item: eventUrls){
            final String url = item.first;
            final JSONObject eventJson = item.second;
            if (Logger2.isDebugEnabled())  Logger2.debug("TrackUrlHelper", "reportTrackUrls trackType= " + trackType + ",url =" + url);
            if (Logger2.isDebugEnabled())  Logger2.debug("TrackUrlHelper", "reportTrackUrls trackType= " + trackType + ",eventJson =" + eventJson);
            TaskExecutor.getInstance().executeWithType(new AsyncTask("Report.Urls") {
                @Override
                public void doWork() {
                    TrackUrlHelper.sendTrackUrl(url, trackType, eventJson, showCount);
                }
            }, 10);
        }

    }

    /**
     * A single attempt with no retry; an empty URL is dropped.
     */
    private static void sendTrackUrl(String url, TrackType trackType, JSONObject eventJson, int showCount) {
        if (TextUtils.isEmpty(url)) return;
        try {

            int responseCode = HttpHelper.request("TARCKER", url, null, null,
                    AdTimeouts.getDefaultTimeout(), AdTimeouts.getDefaultTimeout(), false).getResponseCode();
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("TrackUrlHelper", "response code =" + responseCode + ",trackType=" + trackType);
            }

            // For REMEDY any returned response code, not only a 2xx one, counts as delivered and
            // removes the URL from the remedy store.
            if (TrackType.REMEDY == trackType){
                //补发成功之后 删除缓存数据
                if (Logger2.isDebugEnabled()) Logger2.debug("TrackUrlHelper", "remedy success url =" + url);
                reportRemedy(true, url);
                if (eventJson != null){
                    AdFunnelStats.collectRemedyAdImpTrackResult(eventJson, responseCode, 0, showCount);
                }
            }


        }catch (Exception e){
            Logger2.debug("TrackUrlHelper", "reportTrackUrls fail =" + e.getMessage() + ", failUrl =" + url);
            // The fixed code 210 is recorded in place of an HTTP status whenever the request
            // throws, for any track type that has event JSON, whereas the success path records
            // only for REMEDY.
            if (eventJson != null){
                AdFunnelStats.collectRemedyAdImpTrackResult(eventJson, 210, 0, showCount);
            }
        }
    }

    /**
     * Video URLs have no ad, so no macro substitution happens, and they are sent even when
     * offline.
     */
    public static void reportVideoUrls(final List<String> trackUrls){
        reportTrack(trackUrls, TrackType.VIDEO, null);
    }


    public static void reportTrack(List<String>trackUrls, TrackType trackType, AdData adData){
        if (trackUrls == null) return;
        // && binds before ||, so this sends now when connected, or for VIDEO and REMEDY at any
        // time; only show and click types fall to the offline branch.
        if (NetworkUtil.isConnected(ContextRegistry.getAppContext()) || !isShowType(trackType) && TrackType.CLICK != trackType ){

            Logger2.debug("TrackUrlHelper", "reportTrack trackType= " + trackType + ",trackUrls= " + trackUrls.size());

            for (final String url : trackUrls) {
                Logger2.debug("TrackUrlHelper", "reportTrackUrls trackType= " + trackType + ",url =" + url);
                final AdData currentAd = adData;
                TaskExecutor.getInstance().executeWithType(new AsyncTask("Report.Urls") {
                    @Override
                    public void doWork() {
                        String resultUrl = url;
                        if (currentAd != null){
                            // Full macro substitution happens only for clicked ads with show or
                            // click types; otherwise a cross ad just has ${CROSS_ECPM} replaced by
                            // its eCPM, and other URLs go out unchanged.
                            if (currentAd.isClicked() && (TrackUrlHelper.isShowType(trackType) || TrackType.CLICK == trackType)) {
                                //宏替换
                                resultUrl = buildTrackUrl(url, currentAd, trackType);
                                Logger2.debug("TrackUrlHelper", "resultUrl=" + resultUrl);
                            } else if (currentAd.isCrossAd() && url.contains("${CROSS_ECPM}")) {
                                //将价格宏替换为广告的实际价格
                                resultUrl = url.replace("${CROSS_ECPM}", String.valueOf(currentAd.getEcpm()));
                            }
                        }
                        TrackUrlHelper.sendWithRetry(resultUrl, trackType, currentAd);
                    }
                }, 10);

            }

        }else {
            // Without an ad nothing is stored, so these offline URLs are dropped.
            if (adData != null){
                // 保存到离线缓存中去
                if (adData.isCrossAd()){
                    // Cross ads store both show and click URLs with the same substitutions as the
                    // online path, but pass the ad only for show types.
                    List<String> trackerUrlResults = new ArrayList<>();
                    for (String url: trackUrls){
                        String trackUrl = url;
                        if (adData.isClicked()){
                            //宏替换
                            trackUrl = buildTrackUrl(url, adData, trackType);
                        }else if (url.contains("${CROSS_ECPM}")){
                            Logger2.debug("TrackUrlHelper", "save offline trackType= " + trackType + ",url= " + url);
                            //将价格宏替换为广告的实际价格
                            trackUrl = url.replace("${CROSS_ECPM}", String.valueOf(adData.getEcpm()));
                        }
                        trackerUrlResults.add(trackUrl);
                    }
                    if (!trackerUrlResults.isEmpty()){
                        Logger2.debug("TrackUrlHelper", "save offline with macro replace trackType= " + trackType + ",trackUrls= " + trackerUrlResults);
                        TrackerRemedyHelper.saveTrackerList(trackerUrlResults, isShowType(trackType) ? adData: null , trackType);
                    }else {
                        TrackerRemedyHelper.saveTrackerList(trackUrls, isShowType(trackType) ? adData: null, trackType);
                    }
                }else {
                    // 这里只保存展示事件的链接
                    if (isShowType(trackType)){
                        // For other ads only show URLs are kept; offline click URLs are dropped.
                        TrackerRemedyHelper.saveTrackerList(trackUrls, adData, trackType);
                    }
                }
            }

        }
    }

    /**
     * Show types try up to configRetryCount + 1 times; e.g. a count of 2 with interval 5 gives
     * three requests with 5 s waits between them, and a count of 0 or below gives one request.
     */
    private static void sendWithRetry(String url, TrackType trackType, AdData adData){
        if (TextUtils.isEmpty(url)) return;

        if (isShowType(trackType)){

            int configRetryCount = AdConfigHelper.getImpressionRetry();
            int configRetryInterval = AdConfigHelper.getImpressionRetryInterval();
            Logger2.debug("TrackUrlHelper", "reportTrackUrls show configRetryCount =" + configRetryCount + "， configRetryInterval=" + configRetryInterval);
            int retryCount = 0;
            // The retryCount == 0 clause guarantees the first request even when the configured
            // count is negative.
            while (retryCount == 0 || retryCount <= configRetryCount){
                try {
                    int responseCode = HttpHelper.request("TARCKER", url, null, null,
                            AdTimeouts.getDefaultTimeout(), AdTimeouts.getDefaultTimeout(), true).getResponseCode();
                    // Any response ends the loop whatever its code; only an exception counts as
                    // failure.
                    AdFunnelStats.collectAdImpTrackResult(adData, url, responseCode, trackType, retryCount, 1);
                    break;
                }catch (Exception e){
                    Logger2.debug("TrackUrlHelper", "reportTrackUrls show fail =" + e.getMessage());
                    try {
                        AdFunnelStats.collectAdImpTrackResult(adData, url, 210, trackType, retryCount, 1);
                        // After the last failed attempt there is no wait, and the URL is saved for
                        // a later remedy send instead.
                        if (retryCount < configRetryCount){
                            Thread.sleep(configRetryInterval * 1000);
                        }else {
                            //保存到本地缓存
                            List<String> trackerUrlResults = new ArrayList<>();
                            trackerUrlResults.add(url);
                            TrackerRemedyHelper.saveTrackerList(trackerUrlResults, adData, trackType);
                        }
                        // An interrupted sleep skips this increment, so the same attempt number is
                        // requested again.
                        retryCount++;
                    } catch (InterruptedException ex) {

                    }
                }
            }

        }else {
            // Non-show types get one request, and only CLICK records its outcome.
            try {
                int responseCode = HttpHelper.request("TARCKER", url, null, null,
                        AdTimeouts.getDefaultTimeout(), AdTimeouts.getDefaultTimeout(), false).getResponseCode();
                if (Logger2.isDebugEnabled()) {
                    Logger2.debug("TrackUrlHelper", "response code =" + responseCode);
                }

                if (TrackType.CLICK == trackType){
                    AdFunnelStats.collectAdClickTrackResult(adData, url, responseCode);
                }

            }catch (Exception e){
                Logger2.debug("TrackUrlHelper", "reportTrackUrls fail =" + e.getMessage());

                if (TrackType.CLICK == trackType){
                    AdFunnelStats.collectAdClickTrackResult(adData, url, 210);
                }
            }
        }

    }
}
