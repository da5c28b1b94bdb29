/*
 * Receives each channel's init result and its ad-ready or ad-failed events from the channel
 * managers.
 */
package torderio;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;

public interface TordeRioCallback {
    void onChannelResult(String channel, Boolean result, String desc);

    void onAdReady(ChannelAdConfig adConfig);

    void onAdFailed(ChannelAdConfig adConfig);
}
