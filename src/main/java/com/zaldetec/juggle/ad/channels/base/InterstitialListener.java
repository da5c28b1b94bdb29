package com.zaldetec.juggle.ad.channels.base;

/**
 * Adds onAdDismissed to the shared show callbacks.
 */
public interface InterstitialListener extends AdEventListener {
    /**
     * 广告播完
     *
     * @param adChannelConfig 当前广告位置
     */
    void onAdDismissed(ChannelAdConfig adChannelConfig);

    /**
     * The shown ad's paid revenue; listeners that do not report revenue leave it out.
     */
    default void onAdRevenue(ChannelAdConfig adChannelConfig) {
    }
}
