/*
 * Handles the bid token that Moloco returns, which is the first step of a rewarded load started by
 * the adapter's doLoad. A non-empty token is sent, with the adapter's request parameters, to the
 * direct-report data provider, and its answer arrives in AdmListener. An empty token or a missing
 * provider ends the attempt with a load error. AdmListener, CreateCallback and LoadListener reach
 * the adapter, ad unit id, start time and load callback through the fields of this object.
 */
package ads.moloco.interstitial;

import android.os.SystemClock;

import ad.channel.AdChannelManager;

import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

class BidTokenListener implements MolocoBidTokenListener {
    final MolocoRewardAdapter adapter;
    /**
     * Boot-clock time at which doLoad began; each callback in the chain subtracts it from the
     * current time to get the load duration.
     */
    final long startTime;
    final String adUnitId;
    /**
     * Kept so that LoadListener can pass it back to loadReward when it retries.
     */
    final LoadCallback loadCallback;

    BidTokenListener(MolocoRewardAdapter adapter, long startTime, String adUnitId, LoadCallback loadCallback) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.adUnitId = adUnitId;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onBidTokenResult(String bidToken, final MolocoAdError.ErrorType errorType) {
        if (!StringUtils.isEmpty(bidToken)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" Moloco reward getBidToken success, bidToken = ").append(bidToken);
            }
            AdDataProvider dataProvider = AdChannelManager.getInstance().getDirectReportImpl();
            // Without a provider the token cannot be exchanged for bid data, so the load fails
            // with code -2.
            if (dataProvider == null) {
                try {
                    ChannelAdConfig config = this.adapter.buildAdInfo();
                    // Elapsed time on the monotonic boot clock; for example, a load started at
                    // 10,000 ms that fails at 12,500 ms records 2,500.
                    config.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                    adapter.onLoadError(config, adUnitId, true, -2, "Moloco reward getChannelAdBid failed");
                } catch (Exception e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1", "onBidTokenResult");
                    if (DebugFlags.verboseLogging) {
                        StringBuilder append4 = new StringBuilder();
                        append4.append("Moloco reward getChannelAdBid exception, ").append(e);
                    }
                    AdEventReporter.reportError(adapter.getChannel(), "Moloco reward load onError", e);
                }
                return;
            }
            dataProvider.requestData(adapter.buildAdInfo(), bidToken, MolocoRewardAdapter.getRequestParams(adapter),
                    new AdmListener(this));
            return;
        }
        try {
            // Code -1 and the description unknown are used when the SDK passes no error type.
            String desc = "unknown";
            int code = -1;
            if (errorType != null) {
                code = errorType.getErrorCode();
                desc = errorType.getDescription();
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" Moloco reward getBidToken fail, ").append(code).append(", ").append(desc);
            }


            ChannelAdConfig config = adapter.buildAdInfo();
            config.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
            adapter.onLoadError(config, adUnitId, true, code, desc);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1", "onBidTokenResult");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco reward getBidToken exception, ").append(e);
            }
            AdEventReporter.reportError(adapter.getChannel(), "Moloco reward load onError", e);
        }
    }
}
