package com.zaldetec.juggle.datareport.core.mediation;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The data SDK's run-time state: how many interstitials and rewarded ads have paid revenue since
 * this process started, counted from the revenue reports that pass through it.
 */
public class ADataSDKContext {

    private static final ADataSDKContext INSTANCE = new ADataSDKContext();

    private final AtomicInteger interShowNum = new AtomicInteger();
    private final AtomicInteger rewardShowNum = new AtomicInteger();

    private ADataSDKContext() {
    }

    public static ADataSDKContext getInstance() {
        return INSTANCE;
    }

    public int getInterShowNum() {
        return interShowNum.get();
    }

    public int getRewardShowNum() {
        return rewardShowNum.get();
    }

    /**
     * Counts the impression by adType ("interstitialAd" or "rewardAd") and tracks its revenue on
     * ThinkingData.
     */
    public void cutthadRevenue(double revenue, String countryCode, String networkName, String adUnitId,
                               String adType, String placement, String createId, String reviewId,
                               String sceneId, JSONObject extra) {
        if ("interstitialAd".equals(adType)) {
            interShowNum.incrementAndGet();
        } else if ("rewardAd".equals(adType)) {
            rewardShowNum.incrementAndGet();
        }
        GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", revenue, countryCode, networkName, adUnitId,
                adType, placement, createId, reviewId, sceneId);
    }
}
