/*
 * Load callback that records how long an ad load took, measured from the start time given at
 * construction, and reports the outcome through AdEventReporter.
 */
package app.moloco;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.JsonBuilder2;

import reporting.AdEventReporter;

class TimedLoadListener implements LoadCallback {
    /**
     * A SystemClock.elapsedRealtime reading, so subtracting it from a later reading gives the
     * milliseconds elapsed.
     */
    final long startTime;

    TimedLoadListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onLoadError(ChannelAdConfig channelAdConfig, String channelType, boolean isBiddingType, int code, String msg) {
        if (channelAdConfig != null) {
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            // Error reports carry loadStatus 0 and the error message, while success reports carry
            // loadStatus 1 with no message. A null config is ignored in both.
            byte loadStatus = 0;
            jsonBuilder2.putInt("loadStatus", loadStatus);
            jsonBuilder2.putString("errMsg", msg);
            // Overwrites loadTimestamp with the elapsed duration; e.g. a start at 2000 and an
            // error at 2450 store 450.
            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - this.startTime;
            AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, jsonBuilder2.getJson(), channelAdConfig);
        }

    }

    @Override
    public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
        if (channelAdConfig != null) {
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            byte loadStatus = 1;
            jsonBuilder2.putInt("loadStatus", loadStatus);
            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - this.startTime;
            AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, jsonBuilder2.getJson(), channelAdConfig);
        }

    }
}
