/*
 * Keeps per-ad-unit lists of offline ads as a JSON array string in the "offline_adx_data"
 * preference store, under the key "ad_data_" plus the unit id, and also prunes the shared download
 * cache folder. saveOfflineAdData replaces a unit's list in the background. Each entry holds the
 * creative id, the Gson form of the ad and a show count starting at 0. loadOfflineAd returns the
 * least-shown entry, or drops it when its offline lifetime has passed. incrementShowCount raises
 * the count for a creative id, so later loads rotate to other entries. removeExpiredFiles is
 * independent and works only on file ages.
 */
package com.hs.adx.helper;

import android.text.TextUtils;

import com.google.gson.Gson;

import com.hs.adx.hella.internal.AdData;

import java.io.File;
import java.util.List;

import ad.ui.AsyncTask;
import ad.ui.ContextRegistry;
import ad.ui.TaskExecutor;

import app.download.CacheUtils;
import app.settings2.PrefsStore;

import config.Config;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfflineSaveHelper {

    /**
     * Package-private entry point that writes through putCache to the same store that getString
     * reads.
     */
    static void saveString(String key, String value){
        putCache(key, value);
    }

    /**
     * Returns the empty string for a missing key, which callers treat as nothing saved.
     */
    private static String getString(String key) {
        return new PrefsStore(ContextRegistry.getAppContext(), "offline_adx_data").getString(key, "");
    }

    /**
     * 检查广告是否离线过期
     */
    private static boolean isOfflineExpired(AdData adData) {
        // A null ad counts as expired; otherwise the ad's own lifetime is used, falling back to
        // the configured offline lifetime when the ad carries 0.
        if (adData != null) {
            long expiredTime = adData.getExpiredMillis();
            if (expiredTime == 0){
                expiredTime = Config.getOfflineExpiredTime();
            }
            //离线缓存 广告第一次加载的时间
            long loadTimeMillis = adData.getLoadTimeMillis();
            // Without a recorded load time (0 or negative) the ad never expires here.
            if (loadTimeMillis > 0 ){
                long duration = System.currentTimeMillis() - loadTimeMillis;
                // A lifetime of 0 or less disables expiry; e.g. a lifetime of 3,600,000 ms and a
                // load two hours ago give a duration of 7,200,000, so the ad is expired.
                boolean isExpired = expiredTime > 0 && duration > expiredTime;
                Logger2.debugFormat("OfflineSaveHelper",
                        "#isOfflineExpired expiredTime=%1$s, " + "duration = %2$s, isExpired = %3$s",
                        expiredTime, duration, isExpired);
                return isExpired;
            }
            return false;
        }else {
            return true;
        }

    }

    /**
     * 清理过期的缓存文件
     */
    public static void removeExpiredFiles(){
        try {
            // Nothing to prune when the cache folder is missing.
            File cachedDir = CacheUtils.getCacheFolder();
            if (cachedDir== null || !cachedDir.exists()){
                return;
            }
            if (cachedDir.isDirectory()) {
                File[] fileList = cachedDir.listFiles();
                if (fileList != null) {
                    for (File targetFile:fileList){
                        // mraid.js is kept whatever its age.
                        if (targetFile != null && targetFile.exists() && !targetFile.getName().equals("mraid.js")){

                            Logger2.debug("OfflineSaveHelper", "targetFile: " + targetFile.getName());

                            long last = targetFile.lastModified();
                            long now = System.currentTimeMillis();
                            // Milliseconds since last modification divided by 86,400,000, the
                            // milliseconds in a day; a file touched nine days ago gives 9.0 and is
                            // deleted, while exactly 8.0 is kept because the test is strictly
                            // greater.
                            double days = (now - last) / 8.64E07;
                            boolean isExpired = days > 8.0;
                            if (isExpired){
                                String name = targetFile.getName();
                                boolean isDelete = targetFile.delete();

                                if (isDelete) {
                                    if (Logger2.isDebugEnabled()) Logger2.debug("OfflineSaveHelper", "文件已删除: " + name);
                                } else {
                                    if (Logger2.isDebugEnabled()) Logger2.debug("OfflineSaveHelper", "删除失败: " + name);
                                }

                            } else {
                                if (Logger2.isDebugEnabled()) Logger2.debug("OfflineSaveHelper", "文件未超过3天，无需删除");
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any failure while scanning ends the pass and is only logged.
            Logger2.debug("OfflineSaveHelper", "removeOldSource exception=" + e.getMessage());
        }
    }


    /**
     * 异步存储离线广告数据
     */
    public static void saveOfflineAdData(String adUnitId, List adList) {
        // Serialisation and the preference write run on the task executor, so the new list is not
        // yet stored when this method returns.
        TaskExecutor.getInstance().execute(new AsyncTask() {
            @Override
            public void doWork() {
                try {
                    // Built from scratch, so the write below replaces whatever list the unit had
                    // and every entry starts again at show count 0; null ads are skipped, and an
                    // empty input stores "[]", which loadOfflineAd treats as no ad.
                    JSONArray existingData = new JSONArray();
                    for (Object ad : adList) {
                        AdData adData = (AdData) ad;
                        if (adData != null) {
                            String adJson = new Gson().toJson(adData);
                            String creativeId = adData.getCreativeId();
                            JSONObject newItem = new JSONObject();
                            newItem.put("creative_id", creativeId);
                            newItem.put("ad_data", adJson);
                            newItem.put("show_count", 0);
                            existingData.put(newItem);
                        }
                    }
                    if (Logger2.isDebugEnabled()) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < existingData.length(); i++) {
                            JSONObject itemData = existingData.getJSONObject(i);
                            sb.append(itemData.optString("creative_id")).append(",");
                        }
                        Logger2.debug("OfflineSaveHelper", "saveOfflineAdData unitId=" + adUnitId + ",creativeId=" + sb);
                    }
                    String key = "ad_data_" + adUnitId;
                    saveString(key, existingData.toString());
                } catch (JSONException e) {
                    Logger2.debug("OfflineSaveHelper", "saveOfflineAdData e=" + e.getMessage());
                }
            }
        });

    }

    /**
     *  累计ad展示次数
     */
    public static void incrementShowCount(AdData adData) {
        // Synchronous read-modify-write of the unit's stored array; returns quietly when nothing
        // is stored, the array is empty, the creative id is empty, or the JSON does not parse.
        String adUnitId = adData.getAdUnitId();
        String key = "ad_data_" + adUnitId;
        String adSaveData = getString(key);
        Logger2.debug("OfflineSaveHelper", "getSavedAdData adSaveData=" + adSaveData);
        if (TextUtils.isEmpty(adSaveData)) return;
        try {
            JSONArray jsonArray = new JSONArray(adSaveData);
            if (jsonArray.length() == 0) return;
            String creativeId = adData.getCreativeId();
            if (TextUtils.isEmpty(creativeId)) return;

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (item == null) continue;

                // Every entry with a matching creative id is incremented and the whole array is
                // written back after each match, so duplicate ids each gain one.
                if (creativeId.equals(item.optString("creative_id"))) {
                    int saveNewShowCount = item.optInt("show_count") + 1;
                    item.put("show_count", saveNewShowCount);
                    jsonArray.put(i, item);
                    String data = jsonArray.toString();
                    putCache(key, data);
                    if (Logger2.isDebugEnabled())
                        Logger2.debug("OfflineSaveHelper", "saveShowOfflineAd unitId:" + adUnitId
                                + ",creativeId= " + creativeId + ",saveNewShowCount=" + saveNewShowCount
                        );
                }

            }

        } catch (JSONException ignore) {
        }
    }

    private static void putCache(String key, String value){
        // Opens the store on each call; values written here are what getString and loadOfflineAd
        // read back.
        PrefsStore prefsStore = new PrefsStore(ContextRegistry.getAppContext(), "offline_adx_data");
        prefsStore.putString(key, value);
    }

    /**
     *  获取离线缓存的广告数据
     */
    public static AdData loadOfflineAd(String adUnitId) {
        String key = "ad_data_" + adUnitId;
        String adSaveData = getString(key);
        Logger2.debug("OfflineSaveHelper", "getSavedAdData adSaveData=" + adSaveData);
        // Absent or empty data and an empty array both mean no offline ad.
        if (TextUtils.isEmpty(adSaveData)) return null;
        try {
            JSONArray jsonArray = new JSONArray(adSaveData);
            if (jsonArray.length() == 0) return null;
            int minShowCountDataIndex = -1;
            int minShowCount = -1;
            JSONObject minShowCountJsonItem = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                if (item != null) {
                    int showCount = item.optInt("show_count");
                    // The strict comparison keeps the first of equal counts, so counts [2, 0, 0]
                    // select index 1; the -1 start lets the first readable entry win whatever its
                    // count.
                    if (minShowCount == -1 || showCount < minShowCount) {
                        minShowCount = showCount;
                        minShowCountJsonItem = item;
                        minShowCountDataIndex = i;
                    }
                }
            }

            if (minShowCountJsonItem != null) {
                String adJsonData = minShowCountJsonItem.optString("ad_data");
                // The ad is rebuilt from the JSON stored by saveOfflineAdData; any failure while
                // parsing or reading it falls to the catch below and yields null.
                AdData adData = new Gson().fromJson(adJsonData, AdData.class);

                Logger2.debug("OfflineSaveHelper", "getSavedAdData adData creativeId=" + adData.getCreativeId());
                // 加入时间达到离线时长认为过期
                if (isOfflineExpired(adData)) {
                    // Only the chosen expired entry is removed and the shortened array persisted;
                    // the call still returns null rather than trying the next entry, so the next
                    // load picks again.
                    Object removeObj = jsonArray.remove(minShowCountDataIndex);
                    if (removeObj != null) {
                        Logger2.debug("OfflineSaveHelper", "getSavedAdData remove expire ad=" + adJsonData);
                        Logger2.debug("OfflineSaveHelper", "getSavedAdData remove expire jsonArray=" + jsonArray);
                        String data = jsonArray.toString();
                        putCache(key, data);
                    }
                    return null;

                } else {
                    // Returning does not change the show count; callers rely on incrementShowCount
                    // for that.
                    return adData;
                }
            }
        } catch (Exception e) {
            Logger2.error("OfflineSaveHelper", "getSavedAdData exception= " + e.getMessage());
            return null;
        }
        return null;
    }
}
