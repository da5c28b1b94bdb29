/*
 * Connects cross-promotion ads to the AppsFlyer CrossPromotionHelper and to content providers. The
 * impression and click reports turn the ad's cross params JSON into a string map and send it with
 * the app id and campaign name. The click path also opens the store, writes the game id to the
 * host app's game provider and records the deep link result in AdFunnelStats. insertPromotionId
 * writes a JSON blob to a separate fixed provider. Every method catches its exceptions and only
 * logs them, so callers never see a failure.
 */
package com.hs.adx.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.share.CrossPromotionHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.AdFormat2;
import app.json.AdFunnelStats;
import com.hs.adx.hella.internal.AdData;
import logging.Logger2;

public abstract class AppsFlyerHelper {
    /**
     * The authority is the host package name plus ".game_provider". An empty id is logged and
     * skipped, and any exception from the resolver is logged rather than thrown.
     */
    private static void insertGameId(Context context, String game_id) {
        try {
            if (TextUtils.isEmpty(game_id)) {
                Logger2.debug("AFHelper", "insertGameId fail, gameId:" + game_id);
                return;
            }
            String CONTENT_AUTHORITY = context.getPackageName() + ".game_provider";
            Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY + "/get_game_id");
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("game_id", game_id);
            Uri uri = contentResolver.insert(CONTENT_URI, values);
            Logger2.debug("AFHelper", "Insert successful, CONTENT_URI: " + CONTENT_URI);
            Logger2.debug("AFHelper", "Insert successful, URI: " + uri);
        } catch (Exception e) {
            Logger2.error("AFHelper", "Insert failed: " + e.getMessage());
        }
    }

    public static void insertPromotionId(Context context, String gameId, String projectUserId, Object gameCrWayNum, AdFormat2 mFormat) {
        try {
            // Proceeds when at least one id is non-empty. Because org.json's put removes the key
            // when the value is null, a null projectUserId leaves game_userwaynum out of the
            // payload.
            if (TextUtils.isEmpty(gameId) && TextUtils.isEmpty(projectUserId)) {
                Logger2.debug("AFHelper", "insertPromotionId fail, gameId:" + gameId + ", projectId=" + projectUserId);
                return;
            }
            Uri CONTENT_URI = Uri.parse("content://c.g/one_id");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_userwaynum", projectUserId);
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("AFHelper", "insertPromotionId gameCrWayNum =" + gameCrWayNum);
            }
            // The way number and ad type are added only with a non-null gameCrWayNum.
            // Interstitials are labelled insert, and every other non-null format is labelled
            // reward.
            if (gameCrWayNum != null) {
                jsonObject.put("s_ad_crwaynum", gameCrWayNum);
                if (mFormat != null) {
                    jsonObject.put("s_ad_crtype", AdFormat2.INTERSTITIAL == mFormat ? "s_ad_type_insert" : "s_ad_type_reward");
                }
            }
            jsonObject.put("block_id", gameId);
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("game_data", jsonObject.toString());
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("AFHelper", "insertPromotionId jsonObject =" + jsonObject);
            }
            contentResolver.insert(CONTENT_URI, values);
            Logger2.debug("AFHelper", "insertPromotionId successful, values: " + values.toString());
        } catch (Exception e) {
            Logger2.error("AFHelper", "insertPromotionId failed: " + e.getMessage());
        }
    }

    /**
     * Finds the game_id key ignoring case and stops at the first match; values are stringified, so
     * a numeric id becomes text. With no match, insertGameId receives null and returns after
     * logging.
     */
    public static void insertGameIdFromParams(Context context, AdData adData) {
        try {
            JSONObject paramJson = adData.getCrossParams();
            if (paramJson != null) {
                String paramValue = null;
                Iterator<String> keys = paramJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = String.valueOf(paramJson.get(key));
                    if ("game_id".equalsIgnoreCase(key)) {
                        paramValue = value;
                        break;
                    }
                }
                insertGameId(context, paramValue);
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Every param is copied into the map, and the loop does not break, so with several case
     * variants of game_id the last one seen wins. With no params, an empty map is still sent.
     */
    public static void reportAFClick(Context context, AdData adData) {
        if (adData == null) {
            return;
        }
        try {
            String appId = adData.getCrossAppId();
            String campaignName = adData.getCrossAdCampName();
            JSONObject paramJson = adData.getCrossParams();
            Map<String, String> paramMap = new HashMap<>();
            String paramValue = null;
            if (paramJson != null) {
                Logger2.debug("AFHelper", "reportAFClick paramJson=" + paramJson.toString());
                Iterator<String> keys = paramJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = String.valueOf(paramJson.get(key));
                    if ("game_id".equalsIgnoreCase(key)) {
                        paramValue = value;
                    }
                    paramMap.put(key, value);
                }
                Logger2.debug("AFHelper", "reportAFClick appId=" + appId);
                Logger2.debug("AFHelper", "reportAFClick campaignName=" + campaignName);
                Logger2.debug("AFHelper", "reportAFClick paramMap=" + paramMap.toString());
            }
            // Order matters: the store opens first, then the game id is stored, then success is
            // recorded. If any step throws, the catch records result 0 with the campaign id
            // instead of the app id.
            CrossPromotionHelper.logAndOpenStore(context, appId, campaignName, paramMap);
            insertGameId(context, paramValue);
            AdFunnelStats.collectDeepLinkResult(adData, 1, appId, "cross_ad", false, "");
        } catch (Exception e) {
            Logger2.error("AFHelper", "reportAFClick e=" + e.getMessage());
            AdFunnelStats.collectDeepLinkResult(adData, 0, adData.getCrossAdCampId(), "cross_ad", false, "");
        }
    }

    /**
     * Builds the same string map as the click path, but with no game id handling and no funnel
     * record.
     */
    public static void reportAFImpression(Context context, AdData adData) {
        if (adData == null) {
            return;
        }
        try {
            String appId = adData.getCrossAppId();
            String campaignName = adData.getCrossAdCampName();
            JSONObject paramJson = adData.getCrossParams();
            Map<String, String> paramMap = new HashMap<>();
            if (paramJson != null) {
                Iterator<String> keys = paramJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = String.valueOf(paramJson.get(key));
                    paramMap.put(key, value);
                }
                Logger2.debug("AFHelper", "reportAFImpression appId=" + appId);
                Logger2.debug("AFHelper", "reportAFImpression campaignName=" + campaignName);
                Logger2.debug("AFHelper", "reportAFImpression paramMap=" + paramMap.toString());
            }
            CrossPromotionHelper.logCrossPromoteImpression(context, appId, campaignName, paramMap);
        } catch (Exception e) {
            Logger2.error("AFHelper", "reportAFImpression e=" + e.getMessage());
        }
    }
}
