/*
 * Holds at most one ad per placement id in a process-wide lazily created singleton. Storing an ad
 * replaces whatever the placement held. A lookup returns the ad only while it reports itself
 * available and evicts it otherwise. An impression or a dismissal removes the ad asynchronously
 * through a background task, so the entry can still be visible briefly after either event.
 */
package com.hs.adx.ad.core;

import android.text.TextUtils;

import ad.model.BaseAd;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import logging.Logger2;

public class AdCacheManager {
    private final Map<Integer, String> pendingAds = new HashMap<>();

    private final Map<Integer, String> loadingAds = new HashMap<>();

    //以广告位为维度，一个广告位id，只能对应一个广告
    private final Map<String, BaseAd> adsByUnitId = new ConcurrentHashMap<>();


    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AdCacheManager instance;


    private AdCacheManager() {

    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized(AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * 在后台任务中，将缓存里同一广告位、同一创建时间的广告删除
     */
    private void removeAdOnImpression(BaseAd ad) {
        TaskExecutor.getInstance().execute(new AsyncTask() {

            @Override
            public void doWork() {
                String placementId = ad.getPlacementId();
                Logger2.log("AdExpired-AdCacheManager", "#removeAdOnImpression placementId=" + placementId);
                if (adsByUnitId.containsKey(placementId)) {
                    BaseAd cacheAd = adsByUnitId.get(placementId);
                    if (cacheAd != null) {
                        // Example: ad A created at t1 is replaced under the same placement by ad B
                        // created at t2, and A is shown afterwards; because t1 differs from t2, B
                        // stays cached.
                        if (ad.getCreateTime() == cacheAd.getCreateTime()) {
                            adsByUnitId.remove(placementId);
                            Logger2.log("AdExpired-AdCacheManager", "#removeAdOnImpression success adUnitId=" + placementId);
                        }
                    }

                }

            }
        });
    }

    public BaseAd getCachedAdByUnitId(String unitId) {
        Logger2.log("AdExpired-AdCacheManager", "getCachedAdByUnitId start unitId = " + unitId);
        BaseAd ad = null;
        if (adsByUnitId.containsKey(unitId)) {
            ad = adsByUnitId.get(unitId);
            if (ad != null) {
                boolean isCachedAdAvailable = ad.isAvailable();
                if (isCachedAdAvailable) {
                    return ad;
                } else {
                    // An unavailable ad is evicted on lookup, so the next call for this unit id
                    // returns null without checking that ad again.
                    adsByUnitId.remove(unitId);
                }
            }
        }
        return null;
    }


    /**
     * 广告展示后，将其从缓存中删除
     */
    public void onAdImpression(BaseAd ad) {
        removeAdOnImpression(ad);
    }


    /**
     * 广告关闭后，将其从缓存中删除
     */
    public void onAdDismissed(BaseAd ad) {
        removeAdOnImpression(ad);
    }

    /**
     * 按广告位缓存当前的ad
     */
    public void putCachedAd(String adUnitId, BaseAd ad) {
        // A null or empty id, or a null ad, is ignored silently; a valid pair overwrites any
        // earlier ad for that placement.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        if (ad == null) {
            return;
        }
        adsByUnitId.put(adUnitId, ad);
    }

}
