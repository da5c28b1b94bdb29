package app.json;

import android.os.SystemClock;

import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.PlaybackRecord;
import com.hs.adx.helper.TrackType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdFormat2;
import ad.model.AdInfo;

/**
 * The in-house ad SDK's funnel: each step of an ad (request, load, show, click, trackers, video,
 * playable, banner) is sent through JsonReporter as an "adx_sdk_" event. Every event carries the
 * ad's unit, creative, type and bid price where the caller has the ad, plus the values the caller
 * passes under their own names.
 */
public abstract class AdFunnelStats {
    private static final String PREFIX = "adx_sdk_";

    private static JSONObject params() {
        return new JSONObject();
    }

    private static JSONObject params(AdData ad) {
        JSONObject json = new JSONObject();
        if (ad != null) {
            put(json, "ad_unit_id", ad.getAdUnitId());
            put(json, "creative_id", ad.getCreativeId());
            put(json, "ad_type", ad.getAdType());
            put(json, "bid_price", ad.getBidPrice());
        }
        return json;
    }

    private static JSONObject put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // only a non-finite number is refused; the event goes without it
        }
        return json;
    }

    private static void send(String step, JSONObject json) {
        JsonReporter.report(PREFIX + step, json);
    }

    // ---- SDK ----

    public static void reportInit(String appToken) {
        send("init", put(params(), "app_token", appToken));
    }

    public static void reportConfig(int result, String message, String configUrl) {
        JSONObject json = params();
        put(json, "result", result);
        put(json, "msg", message);
        put(json, "url", configUrl);
        send("config", json);
    }

    public static void collectBlockRequest(Object closeRequest, String tempRequestAdx) {
        JSONObject json = params();
        put(json, "close_request", closeRequest);
        put(json, "temp_request_adx", tempRequestAdx);
        send("block_request", json);
    }

    // ---- request and load ----

    public static void collectAdRequestStart(AdInfo adInfo, String url) {
        send("ad_request_start", requestParams(adInfo, url));
    }

    public static void collectAdRequestResultNoAd(String url, AdInfo adInfo) {
        send("ad_request_no_ad", requestParams(adInfo, url));
    }

    private static JSONObject requestParams(AdInfo adInfo, String url) {
        JSONObject json = params();
        if (adInfo != null) {
            put(json, "placement_id", adInfo.getPlacementId());
            put(json, "request_id", adInfo.getRequestId());
        }
        put(json, "url", url);
        return json;
    }

    public static void collectAdSourceLoadResult(AdData ad, int result, int errorCode, int duration,
                                                 double ts1, double ts2) {
        JSONObject json = params(ad);
        put(json, "result", result);
        put(json, "error_code", errorCode);
        put(json, "duration", duration);
        put(json, "ts1", ts1);
        put(json, "ts2", ts2);
        send("ad_source_load_result", json);
    }

    /**
     * The result of one ad request: the first usable ad and the request's record (its label,
     * server receive and send times, HTTP status and request type).
     */
    public static void collectAdLoadResult(AdData ad, AdInfo placement, PlaybackRecord record) {
        JSONObject json = params(ad);
        if (placement != null) {
            put(json, "placement_id", placement.getPlacementId());
            put(json, "request_id", placement.getRequestId());
        }
        if (record != null) {
            put(json, "label", record.getLabel());
            put(json, "start_time", record.getStartTime());
            put(json, "end_time", record.getEndTime());
            put(json, "status_code", record.getSourceType());
            put(json, "request_type", record.getCount());
        }
        send("ad_load_result", json);
    }

    public static void collectAdAssetLoadSuccess(AdData ad) {
        send("ad_asset_load_success", params(ad));
    }

    public static void collectAdAssetLoadFail(AdData ad, String url, int errorCode, String errorMsg, long latency) {
        JSONObject json = params(ad);
        put(json, "url", url);
        put(json, "error_code", errorCode);
        put(json, "error_msg", errorMsg);
        put(json, "latency", latency);
        send("ad_asset_load_fail", json);
    }

    public static void collectAdIsReady(AdData ad, int isReady, int errorCode, AdFormat2 adFormat) {
        JSONObject json = params(ad);
        put(json, "is_ready", isReady);
        put(json, "error_code", errorCode);
        put(json, "ad_format", String.valueOf(adFormat));
        send("ad_is_ready", json);
    }

    public static void collectSdkBid(AdData ad, int win, double winPrice, double price, String from) {
        JSONObject json = params(ad);
        put(json, "win", win);
        put(json, "win_price", winPrice);
        put(json, "price", price);
        put(json, "from", from);
        send("sdk_bid", json);
    }

    /**
     * The revenue event that BaseAd hands to its listener as adx_sdk_ad_revenue_cross.
     */
    public static JSONObject buildCrossRevenueEvent(String unitId, AdFormat2 adFormat, String scene,
                                                    AdData ad, double price) {
        JSONObject json = params(ad);
        put(json, "unit_id", unitId);
        put(json, "ad_format", String.valueOf(adFormat));
        put(json, "scene", scene);
        put(json, "price", price);
        return json;
    }

    // ---- show ----

    public static void collectAdStartShow(AdData ad) {
        send("ad_start_show", params(ad));
    }

    public static void collectAdShowSuccess(AdData ad) {
        send("ad_show_success", params(ad));
    }

    public static void collectAdShowDuration(AdData ad, int seconds) {
        send("ad_show_duration", put(params(ad), "duration", seconds));
    }

    public static void collectAdDwell(AdData ad, int seconds) {
        send("ad_dwell", put(params(ad), "duration", seconds));
    }

    public static void collectAdRewarded(AdData ad) {
        send("ad_rewarded", params(ad));
    }

    public static void collectAdClose(AdData ad, int duration, String closeSource) {
        JSONObject json = params(ad);
        put(json, "duration", duration);
        put(json, "close_source", closeSource);
        send("ad_close", json);
    }

    public static void collectAdPageView(AdData ad, String pageType, JSONArray views) {
        JSONObject json = params(ad);
        put(json, "page_type", pageType);
        put(json, "views", views);
        send("ad_page_view", json);
    }

    public static void collectLargeImage(AdData ad, String url, int width, int height) {
        JSONObject json = params(ad);
        put(json, "url", url);
        put(json, "width", width);
        put(json, "height", height);
        send("large_image", json);
    }

    /**
     * The state of a full-screen ad left without being closed, saved as text and sent on a later
     * start by collectAdBreakEscape.
     */
    public static String generateEscapeJson(AdData ad, int pastSeconds) {
        return put(params(ad), "past_seconds", pastSeconds).toString();
    }

    public static void collectAdBreakEscape(JSONObject escapeJson) {
        send("ad_break_escape", escapeJson == null ? params() : escapeJson);
    }

    // ---- click ----

    public static void collectAdContainerClick(AdData ad, String touchPoint, int clickCount) {
        JSONObject json = params(ad);
        put(json, "touch_point", touchPoint);
        put(json, "click_count", clickCount);
        send("ad_container_click", json);
    }

    public static void collectAdClick(AdData ad, String impressionId, String type, String clickX, String adType,
                                      String clickY, int vt, String creativeUrl, int pt, String skipTime) {
        JSONObject json = params(ad);
        put(json, "impression_id", impressionId);
        put(json, "click_type", type);
        put(json, "click_x", clickX);
        put(json, "click_y", clickY);
        put(json, "report_ad_type", adType);
        put(json, "vt", vt);
        put(json, "creative_url", creativeUrl);
        put(json, "pt", pt);
        put(json, "skip_time", skipTime);
        send("ad_click", json);
    }

    public static void collectAdClickResult(AdData ad, int adType, String placementId, int openResult,
                                            String firstFlowSource, String firstFlowType, String openSource,
                                            String openType, String originalUrl) {
        JSONObject json = params(ad);
        put(json, "click_ad_type", adType);
        put(json, "placement_id", placementId);
        put(json, "open_result", openResult);
        put(json, "first_flow_source", firstFlowSource);
        put(json, "first_flow_type", firstFlowType);
        put(json, "open_source", openSource);
        put(json, "open_type", openType);
        put(json, "original_url", originalUrl);
        send("ad_click_result", json);
    }

    public static void collectInnerWebClick(AdData ad, int adType, String placementId, int result,
                                            String url, String source) {
        JSONObject json = params(ad);
        put(json, "click_ad_type", adType);
        put(json, "placement_id", placementId);
        put(json, "result", result);
        put(json, "url", url);
        put(json, "source", source);
        send("inner_web_click", json);
    }

    public static void collectDeepLinkResult(AdData ad, int result, String url, String source,
                                             boolean installed, String errorMsg) {
        JSONObject json = params(ad);
        put(json, "result", result);
        put(json, "url", url);
        put(json, "source", source);
        put(json, "installed", installed);
        put(json, "error_msg", errorMsg);
        send("deep_link_result", json);
    }

    public static void collectPkgNameReplaceResult(AdData ad, String url, String replaced) {
        JSONObject json = params(ad);
        put(json, "url", url);
        put(json, "replaced", replaced);
        send("pkg_name_replace_result", json);
    }

    // ---- trackers ----

    /**
     * The impression-tracker event of url, without its response: kept with the url while the
     * tracker waits for a network, and completed by collectRemedyAdImpTrackResult.
     */
    public static JSONObject getAdImpTrackResult(AdData ad, String url, TrackType trackType) {
        JSONObject json = params(ad);
        put(json, "url", url);
        put(json, "track_type", String.valueOf(trackType));
        return json;
    }

    public static void collectAdImpTrackResult(AdData ad, String url, int responseCode, TrackType trackType,
                                               int retryCount, int showCount) {
        collectRemedyAdImpTrackResult(getAdImpTrackResult(ad, url, trackType), responseCode, retryCount, showCount);
    }

    public static void collectRemedyAdImpTrackResult(JSONObject trackJson, int responseCode, int retryCount,
                                                     int showCount) {
        JSONObject json = trackJson == null ? params() : trackJson;
        put(json, "response_code", responseCode);
        put(json, "retry_count", retryCount);
        put(json, "show_count", showCount);
        send("ad_imp_track_result", json);
    }

    public static void collectAdClickTrackResult(AdData ad, String url, int responseCode) {
        JSONObject json = params(ad);
        put(json, "url", url);
        put(json, "response_code", responseCode);
        send("ad_click_track_result", json);
    }

    // ---- VAST and video ----

    public static void reportVastParse(AdData ad, String event, String vastContent, int statusCode,
                                       String invalidActivity) {
        JSONObject json = params(ad);
        put(json, "event", event);
        put(json, "vast_content", vastContent);
        put(json, "status_code", statusCode);
        put(json, "invalid_activity", invalidActivity);
        send("vast_parse", json);
    }

    public static void collectVastParseError(AdData ad, String errorMsg, String tagName, int raw, String time) {
        JSONObject json = params(ad);
        put(json, "error_msg", errorMsg);
        put(json, "tag_name", tagName);
        put(json, "raw", raw);
        put(json, "time", time);
        send("vast_parse_error", json);
    }

    public static void collectVideoStartPlay(player.AdInfo video) {
        send("video_start_play", videoParams(video));
    }

    public static void collectVideoProgress(player.AdInfo video, int progress) {
        send("video_progress", put(videoParams(video), "progress", progress));
    }

    public static void collectVideoPlayEnd(player.AdInfo video, int position, String reason) {
        JSONObject json = videoParams(video);
        put(json, "position", position);
        put(json, "reason", reason);
        send("video_play_end", json);
    }

    private static JSONObject videoParams(player.AdInfo video) {
        return params(video == null ? null : video.getAdxInfo());
    }

    // ---- playable ----

    public static void collectPlayableStart(AdData ad) {
        send("playable_start", params(ad));
    }

    public static void collectPlayableReady(AdData ad) {
        send("playable_ready", params(ad));
    }

    public static void collectPlayableAdProgress(AdData ad, int progress) {
        send("playable_progress", put(params(ad), "progress", progress));
    }

    /**
     * startTime is on the SystemClock.elapsedRealtime clock; the event carries the time played.
     */
    public static void collectPlayableGameEnd(AdData ad, long startTime, int type) {
        JSONObject json = params(ad);
        put(json, "duration", SystemClock.elapsedRealtime() - startTime);
        put(json, "end_type", type);
        send("playable_game_end", json);
    }

    // ---- banner ----

    public static void collectBannerLoaded(AdData ad) {
        send("banner_loaded", params(ad));
    }

    public static void collectBannerPageFinished(AdData ad) {
        send("banner_page_finished", params(ad));
    }

    public static void collectBannerScreenWhite(AdData ad, boolean white) {
        send("banner_screen_white", put(params(ad), "is_white", white));
    }

    public static void collectBannerShowSize(AdData ad, boolean transform, int captureWidth, int captureHeight,
                                             int viewWidth, int viewHeight, int contentWidth, int contentHeight) {
        JSONObject json = params(ad);
        put(json, "transform", transform);
        put(json, "capture_width", captureWidth);
        put(json, "capture_height", captureHeight);
        put(json, "view_width", viewWidth);
        put(json, "view_height", viewHeight);
        put(json, "content_width", contentWidth);
        put(json, "content_height", contentHeight);
        send("banner_show_size", json);
    }
}
