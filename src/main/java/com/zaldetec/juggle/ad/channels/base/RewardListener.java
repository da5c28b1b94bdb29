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
    default void onAdRewarded(ChannelAdConfig adChannelConfig) {
    }

    void onUserEarnedReward(ChannelAdConfig adChannelConfig, boolean earned);

    default void onUserEarnedRewardFail(int code, String msg) {
    }

    /**
     * The events below are tracked by some listeners only; the others leave them out.
     */
    default void onAdRevenue(ChannelAdConfig adChannelConfig) {
    }

    default void onRewardAdClosed(ChannelAdConfig adChannelConfig, boolean earnedReward) {
    }

    default void onAdDismissed(ChannelAdConfig adChannelConfig) {
    }

}
