package com.zaldetec.juggle.ad.channels.base;

/**
 * Adds reward callbacks to the shared show callbacks.
 */
public interface RewardListener extends AdEventListener {
    /**
     * 广告播完
     *
     * @param adChannelConfig 当前广告位置
     */
    void onAdRewarded(ChannelAdConfig adChannelConfig);

    void onUserEarnedReward(ChannelAdConfig adChannelConfig, boolean earned);

    void onUserEarnedRewardFail(int code, String msg);

}
