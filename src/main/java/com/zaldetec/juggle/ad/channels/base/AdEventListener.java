package com.zaldetec.juggle.ad.channels.base;

/**
 * Show callbacks shared by interstitial and reward listeners. The adapter also sends
 * onAdShowFailed when the activity is dead or no ad is ready.
 */
public interface AdEventListener {
    /**
     * 广告显示
     *
     * @param adChannelConfig 当前广告位置
     */
    void onAdShown(ChannelAdConfig adChannelConfig);

    /**
     * 广告点击
     *
     * @param adChannelConfig 当前广告位置
     */
    void onAdClicked(ChannelAdConfig adChannelConfig);

    /**
     * 广告播放失败
     *
     * @param adChannelConfig 当前广告位置
     * @param code            失败code
     * @param msg             失败信息描述
     */
    void onAdShowFailed(ChannelAdConfig adChannelConfig, int code, String msg);

    /**
     * 广告关闭
     *
     * @param adChannelConfig 当前广告位置
     */
    /**
     * Listeners that track no close here may leave it out.
     */
    default void onAdClosed(ChannelAdConfig adChannelConfig) {
    }
}
