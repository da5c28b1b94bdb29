package com.zaldetec.juggle.ad.channels.base;

/**
 * Banner show events: AdEventListener plus the shown banner's paid revenue.
 */
public interface ExtendedAdListener extends AdEventListener {
    default void onAdRevenue(ChannelAdConfig adChannelConfig) {
    }
}
