/*
 * Load callback that reports each outcome along with its duration, measured from a start time
 * fixed at construction. Both outcomes write the elapsed milliseconds into the config's
 * loadTimestamp and send a load event: loadStatus 1 on success, or 0 with errMsg on failure. A
 * null config is ignored.
 */
package bigo.ad;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.JsonBuilder2;

import reporting.AdEventReporter;

class TimedLoadListener implements LoadCallback {
    /**
     * A SystemClock.elapsedRealtime reading, so the difference stays valid across wall-clock
     * changes.
     */
    final long startTime;

    TimedLoadListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onLoadError(final ChannelAdConfig channelAdConfig, String adUnitId, boolean isAdExist, int errCode, String errMsg) {
        if (channelAdConfig != null) {
            com.zaldetec.juggle.common.utils.JsonBuilder2 params = new JsonBuilder2();
            params.put("loadStatus", 0);
            params.put("errMsg", errMsg);
            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
            AdEventReporter.reportLoadEvent(channelAdConfig.adChannelType, channelAdConfig.adUnitId, params.getJson(), channelAdConfig);
        }
    }

    @Override
    public void onLoadSuccess(final ChannelAdConfig channelAdConfig) {
        if (channelAdConfig != null) {
            com.zaldetec.juggle.common.utils.JsonBuilder2 params = new JsonBuilder2();
            params.put("loadStatus", 1);
            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
            AdEventReporter.reportLoadEvent(channelAdConfig.adChannelType, channelAdConfig.adUnitId, params.getJson(), channelAdConfig);
        }
    }
}
