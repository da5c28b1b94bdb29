package com.zaldetec.juggle.common.utils;

import org.json.JSONObject;

/**
 * The load series of the rewarded slots (see AdSeriesRecorder), under the names the rewarded
 * managers call.
 */
public class AdRewardType extends AdSeriesRecorder<AdRewardType.RewardTypeItem> {

    public enum RewardTypeItem {
        PA_REWARD,
        ONE_PA_REWARD,
        FOUR_PA_REWARD,
        PANGLE_REWARD,
        MOLOCO_REWARD,
        BIGO_REWARD
    }

    private static final AdRewardType INSTANCE = new AdRewardType();

    private AdRewardType() {
    }

    public static AdRewardType getInstance() {
        return INSTANCE;
    }

    /**
     * The slot of a unit index that the ad process reports: 1 and 4 are the one- and four-unit
     * rewarded slots, any other index the main one.
     */
    public static RewardTypeItem resolveIndex(int adUnitIndex) {
        if (adUnitIndex == 1) {
            return RewardTypeItem.ONE_PA_REWARD;
        }
        if (adUnitIndex == 4) {
            return RewardTypeItem.FOUR_PA_REWARD;
        }
        return RewardTypeItem.PA_REWARD;
    }

    public void put(String adUnitId, RewardTypeItem key) {
        recordLoadStart(adUnitId, key);
    }

    public void markLoadStart(String adUnitId, RewardTypeItem key) {
        recordLoadStart(adUnitId, key);
    }

    public void markLoading(String adUnitId, RewardTypeItem key) {
        recordLoadStart(adUnitId, key);
    }

    public void setRewardType(String adUnitId, RewardTypeItem key) {
        recordLoadSuccess(adUnitId, key);
    }

    public void markLoaded(String adUnitId, RewardTypeItem key) {
        recordLoadSuccess(adUnitId, key);
    }

    public void resetItem(String adUnitId, RewardTypeItem key) {
        recordLoadFail(adUnitId, key);
    }

    public void markLoadFailed(String adUnitId, RewardTypeItem key) {
        recordLoadFail(adUnitId, key);
    }

    public void recordLoadFailTest(String adUnitId, RewardTypeItem key) {
        recordLoadFail(adUnitId, key);
    }

    public String getRewardType(String adUnitId, RewardTypeItem key) {
        return getSeriesId(adUnitId, key);
    }

    public String getTypeName(String adUnitId, RewardTypeItem key) {
        return getSeriesId(adUnitId, key);
    }

    public String getRewardInfo(String adUnitId, RewardTypeItem key) {
        return getSeriesId(adUnitId, key);
    }

    public void attach(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }

    public void attachInfo(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }

    public void attachParams(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }

    public void report(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }

    public void reportRewardType(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }

    public void putRewardType(JSONObject json, String adUnitId, RewardTypeItem key) {
        addSeriesId(json, adUnitId, key);
    }
}
