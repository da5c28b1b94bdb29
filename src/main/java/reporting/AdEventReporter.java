package reporting;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import org.json.JSONObject;

import ad.direct.ChannelAdReport;
import diagnostics2.ExceptionReporter;

/**
 * The ad channels' reporting front: each call is handed to ChannelAdReport, which builds and
 * sends the channel events, and caught exceptions go to ExceptionReporter.
 */
public abstract class AdEventReporter {

    public static void reportError(ChannelType channelType, String method, Throwable throwable) {
        ExceptionReporter.reportException(throwable, "ad/channel/" + channelType, method);
    }

    public static void reportError(String method, Throwable throwable) {
        ExceptionReporter.reportException(throwable, "ad/channel", method);
    }

    public static void reportInitStart(ChannelType channelType) {
        ChannelAdReport.reportInitSdk(channelType);
    }

    public static void reportInit(ChannelType channelType) {
        ChannelAdReport.reportInitSdk(channelType);
    }

    /**
     * costMs is the time the init took on the elapsedRealtime clock; the init-state event gets it
     * back from its start point.
     */
    public static void reportInitResult(ChannelType channelType, boolean success, long costMs) {
        ChannelAdReport.reportInitStates(channelType, success, SystemClock.elapsedRealtime() - costMs, null);
    }

    public static void reportLoadStart(ChannelType channelType, AdFormat2 adFormat, String adUnitId) {
        ChannelAdReport.requestLoadTrack(channelType, adFormat, adUnitId);
    }

    public static void reportAdRequest(ChannelType channelType, AdFormat2 adFormat, String adUnitId) {
        ChannelAdReport.requestLoadTrack(channelType, adFormat, adUnitId);
    }

    public static void reportRequest(ChannelType channelType, AdFormat2 adFormat, String adUnitId) {
        ChannelAdReport.requestLoadTrack(channelType, adFormat, adUnitId);
    }

    /**
     * An adapter reloading by itself after its ad was used starts a new load.
     */
    public static void reportRefill(ChannelType channelType, AdFormat2 adFormat, String adUnitId) {
        ChannelAdReport.requestLoadTrack(channelType, adFormat, adUnitId);
    }

    /**
     * result holds loadStatus (1 loaded, 0 failed) and errMsg; config.loadTimestamp holds the load
     * time in ms.
     */
    public static void reportLoadResult(ChannelType channelType, String adUnitId, JSONObject result, ChannelAdConfig config) {
        if (config == null) {
            return;
        }
        if (result != null && result.optInt("loadStatus", 0) == 1) {
            ChannelAdReport.reportLoadEndAndSuccess(channelType, config.adFormatType, config, config.loadTimestamp, "");
        } else {
            String errMsg = result == null ? "" : result.optString("errMsg", "");
            ChannelAdReport.reportFailAndEnd(channelType, config.adFormatType, config, adUnitId, errMsg, config.loadTimestamp);
        }
    }

    public static void reportLoadEvent(ChannelType channelType, String adUnitId, JSONObject result, ChannelAdConfig config) {
        reportLoadResult(channelType, adUnitId, result, config);
    }

    public static void reportEvent(boolean cross, String event, ChannelType channelType, JSONObject params) {
        ChannelAdReport.reportEvent(channelType, event, params == null ? new JSONObject() : params);
    }
}
