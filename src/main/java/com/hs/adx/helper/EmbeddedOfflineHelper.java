/*
 * Seeds a per-unit store of offline ads from JSON assets bundled with the app, and picks one of
 * them to show. saveByUnitId maps a unit id to its asset and hands off to parseEmbeddedAdData,
 * which checks the asset and, only while nothing is stored for that unit, writes one record per
 * creative. getSavedAdData later picks the least-shown ad whose app is not installed, and
 * recordShowCount increments the count of the creative that was shown. All three share one
 * preferences store keyed "ad_data_" plus the unit id, and each value is a JSON array of records.
 */
package com.hs.adx.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.hs.adx.hella.internal.AdData;
import app.ads.fullscreen.AdClickHelper2;
import logging.Logger2;
import ad.model.AdFormat2;
import app.settings2.PrefsStore;
import ad.ui.CommonUtils;
import ad.ui.ContextRegistry;
import ad.ui.FileUtils;

public abstract class EmbeddedOfflineHelper {

    /**
     * Unit ids with no entry here are never seeded. The map is filled once in the static block and
     * only read afterwards.
     */
    private static final HashMap offlineAssetNames = new HashMap<String, String>();

    static {
        offlineAssetNames.put("1242", "1242-offline-inter.json");
        offlineAssetNames.put("1243", "1243-offline-reward.json");
        offlineAssetNames.put("1283", "1283-offline-inter.json");
        offlineAssetNames.put("1285", "1285-offline-inter.json");
        offlineAssetNames.put("1287", "1287-offline-inter.json");
    }

    /**
     * The record stores the Gson-serialized AdData as a JSON string rather than a nested object.
     * It sits next to creative_id, which recordShowCount matches on, and a show_count that starts
     * at 0.
     */
    private static JSONObject buildOfflineAdJson(JSONObject adDataObj, String unitId,
                                                 AdFormat2 adFormat,
                                                 String trackUrl,
                                                 String passAdm,
                                                 Object passNativedata) throws JSONException {
        AdData adData = new AdData(adDataObj);
        adData.setAdUnitId(unitId);
        adData.setAdType(adFormat);
        adData.setClickTrackUrl(trackUrl);
        adData.setAdMarkup(passAdm);
        adData.setNativeAdObject(passNativedata);
        adData.setOffline(true);
        Gson gson = new Gson();
        String adDataJson = gson.toJson(adData);
        String creativeId = adData.getCreativeId();
        JSONObject adSaveData = new JSONObject();
        adSaveData.put("creative_id", creativeId);
        adSaveData.put("ad_data", adDataJson);
        adSaveData.put("show_count", 0);
        return adSaveData;
    }

    /**
     * Returns null when nothing is stored, when the array is empty, when every ad's app is
     * installed, or when parsing fails. Nothing is written back.
     */
    public static AdData getSavedAdData(String unitId) {
        String adSaveData = readStoredValue("ad_data_" + unitId);
        Logger2.d("EmbeddedOfflineSaveHelper", "getSavedAdData adSaveData=" + adSaveData);
        if (TextUtils.isEmpty(adSaveData)) {
            return null;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(adSaveData);
                if (jsonArray.length() == 0) {
                    return null;
                }
                // minShowCount stays -1 until a first candidate is taken, and after that a record
                // replaces the choice only with a strictly lower count. Example: with counts 2, 1,
                // 3 and no app installed, 2 is taken, 1 replaces it and 3 is skipped, so the
                // second record wins; with counts 1, 1 the first one wins the tie.
                int minShowCount = -1;
                AdData targetAdData = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject == null) {
                        continue;
                    }
                    int showCount = jsonObject.optInt("show_count");
                    if(minShowCount != -1 && showCount >= minShowCount) {
                        jsonObject = null;
                    }
                    if (jsonObject == null) {
                        continue;
                    }
                    adSaveData = jsonObject.optString("ad_data");
                    Gson gson = new Gson();
                    AdData adData = gson.fromJson(adSaveData, AdData.class);
                    // An ad whose app is installed is passed over without moving minShowCount, so
                    // a later ad with a higher count can still be chosen.
                    boolean isAppInstalled = isAppInstalled(adData);
                    if (!isAppInstalled) {
                        minShowCount = showCount;
                        targetAdData = adData;
                    }
                }
               return targetAdData;
            } catch (Exception e) {
                Logger2.w("EmbeddedOfflineSaveHelper", "getSavedAdData exception= " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * A missing key yields an empty string, which callers treat as no data.
     */
    private static String readStoredValue(String key) {
        PrefsStore prefsStore = new PrefsStore(ContextRegistry.getAppContext(), "embedded_offline_adx_data");
        return prefsStore.getString(key, "");
    }

    /**
     * The network placement is looked up as a package name. A null ad or a failed lookup counts as
     * not installed, so the ad stays eligible.
     */
    private static boolean isAppInstalled(AdData adData) {
        if (adData == null) {
            return false;
        }
        try {
            String packageName = adData.getNetworkPlacement();
            boolean isAppInstalled = AdClickHelper2.isAppInstalled(ContextRegistry.getAppContext(), packageName);
            if (isAppInstalled) {
                Logger2.d("EmbeddedOfflineSaveHelper", "app is installed :" + packageName);
                return true;
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger2.d("EmbeddedOfflineSaveHelper", "isAppInstalledByAdData exception=" + msg);
        }
        return false;
    }

    public static void saveByUnitId(Context context, String passUnitId,
                                    AdFormat2 adFormat2, String passAdm,
                                    Object passNativedata) {
        // Empty or unmapped unit ids are only logged. For mapped ids, parseEmbeddedAdData then
        // checks the asset's own placement against the id.
        if(TextUtils.isEmpty(passUnitId) || !offlineAssetNames.containsKey(passUnitId)) {
            Logger2.w("EmbeddedOfflineSaveHelper", "unitId not match return passUnitId=" + passUnitId);
        } else {
            String assetName = (String) offlineAssetNames.get(passUnitId);
            if (Logger2.isDebugEnabled()) {
                Logger2.w("EmbeddedOfflineSaveHelper", "unitId match assetName=" + assetName);
            }
            parseEmbeddedAdData(context, passUnitId, assetName, adFormat2, passAdm, passNativedata);
        }
    }

    /**
     * Returns silently at the first failed check: data.placements[0] must exist, have code 200 and
     * non-empty creatives, and name passUnitId as its placement. passUnitId must be non-null,
     * because equals is called on it.
     */
    public static void parseEmbeddedAdData(Context context, String passUnitId, String assetName,
                                           AdFormat2 adFormat2, String passAdm,
                                           Object passNativedata) {
        try {
            String repoJson = FileUtils.readAssetAsString(context, assetName);
            JSONObject jsonObject = new JSONObject(repoJson);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj == null) {
                return;
            }
            JSONArray placementArray = dataObj.optJSONArray("placements");
            if (placementArray == null || placementArray.length() == 0) {
                return;
            }
            JSONObject placementObj = placementArray.getJSONObject(0);
            if (placementObj == null) {
                return;
            }
            JSONArray creativeArray = null;
            int code = placementObj.optInt("code");
            if (code == 200 && placementObj.has("creatives")) {
                creativeArray = placementObj.getJSONArray("creatives");
            }
            if (creativeArray == null || creativeArray.length() == 0) {
                return;
            }
            String unitId = "";
            if (placementObj.has("placement")) {
                unitId = placementObj.optString("placement");
            }
            if (!passUnitId.equals(unitId)) {
                Logger2.w("EmbeddedOfflineSaveHelper", "unitId not match return passUnitId=" + passUnitId + ", unitId=" + unitId);
                return;
            }
            String adSaveData = readStoredValue("ad_data_" + unitId);
            Logger2.d("EmbeddedOfflineSaveHelper", "getSavedAdData adSaveData=" + adSaveData);
            // Seeding runs only when the unit has no stored value. An existing array keeps its
            // records and show counts, and the asset's creatives are not merged into it.
            if (TextUtils.isEmpty(adSaveData)) {
                // The abcfgs value is given to every creative as its click track url.
                String abcfgs = CommonUtils.optStringSafe(dataObj, "abcfgs");
                JSONArray modelArray = new JSONArray();
                for (int i = 0; i < creativeArray.length(); i++) {
                    JSONObject adDataObj = creativeArray.getJSONObject(i);
                    JSONObject adSaveObject = buildOfflineAdJson(adDataObj, unitId, adFormat2, abcfgs, passAdm, passNativedata);
                    modelArray.put(adSaveObject);
                }
                writeStoredValue("ad_data_" + unitId, modelArray.toString());
                if (Logger2.isDebugEnabled()) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < modelArray.length(); i++) {
                        JSONObject targetObj = modelArray.getJSONObject(i);
                        builder.append(targetObj.optString("creative_id"));
                        builder.append(",");
                    }
                    Logger2.d("EmbeddedOfflineSaveHelper", "saveOfflineAdData unitId=" + unitId + ",creativeId=" + builder);
                }
            }
        } catch (Exception e) {
            // Asset or JSON failures are only logged, so the caller gets no error.
            String msg = e.getMessage();
            Logger2.d("EmbeddedOfflineSaveHelper", "parseEmbeddedAdData exception=" + msg);
        }
    }

    /**
     * adData must be non-null. Nothing is written when the stored value, the array or the creative
     * id is empty.
     */
    public static void recordShowCount(AdData adData) {
        String unitId = adData.getAdUnitId();
        String adSaveData = readStoredValue("ad_data_" + unitId);
        Logger2.d("EmbeddedOfflineSaveHelper", "getSavedAdData adSaveData=" + adSaveData);
        if (TextUtils.isEmpty(adSaveData)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(adSaveData);
            if (jsonArray.length() == 0) {
                return;
            }
            String creativeId = adData.getCreativeId();
            if (TextUtils.isEmpty(creativeId)) {
                return;
            }
            // Every record with a matching creative id is incremented, not only the first, and the
            // whole array is rewritten after each match. For example, a count of 2 becomes 3.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                String targetId = jsonObject.optString("creative_id");
                if (!creativeId.equals(targetId)) {
                    continue;
                }
                int showCount = jsonObject.optInt("show_count");
                int saveNewShowCount = showCount + 1;
                jsonObject.put("show_count", saveNewShowCount);
                jsonArray.put(i, jsonObject);
                writeStoredValue("ad_data_" + unitId, jsonArray.toString());
                if (Logger2.isDebugEnabled()) {
                    Logger2.d("EmbeddedOfflineSaveHelper", "saveShowOfflineAd unitId:" + unitId
                            + ",creativeId= " + creativeId + ",saveNewShowCount=" + saveNewShowCount);
                }
            }
        } catch (JSONException e) {
            // A malformed stored array is ignored, and writes made for earlier matches stay saved.
            return;
        }
    }

    private static void writeStoredValue(String key, String value) {
        PrefsStore prefsStore = new PrefsStore(ContextRegistry.getAppContext(), "embedded_offline_adx_data");
        // Replaces the whole array stored under the key, in the same store that readStoredValue
        // reads.
        prefsStore.putString(key, value);
    }

}
