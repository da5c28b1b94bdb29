/*
 * Takes the bid response fetched with a Moloco bid token, stores it in the adapter, and moves the
 * rewarded load on by asking Moloco to create a rewarded interstitial, whose result goes to
 * CreateCallback. It reads the adapter, ad unit id and start time from the BidTokenListener that
 * created it, so each load attempt keeps its own context. A failure becomes a load error on the
 * adapter, together with the elapsed load time.
 */
package ads.moloco.interstitial;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.AdDataProvider;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.moloco.sdk.publisher.Moloco;

import diagnostics2.ExceptionReporter;

import app.moloco.MolocoHelper;

import reporting.AdEventReporter;

import java.util.HashMap;
import java.util.Map;

class AdmListener implements AdDataProvider.DataCallback {
    final BidTokenListener bidTokenListener;

    AdmListener(BidTokenListener bidtokenlistener) {
        bidTokenListener = bidtokenlistener;
    }

    @Override
    public void onSuccess(final Map bidData) {
        Map data;
        // A null response is treated as an empty map, so the copy below only clears the previous
        // bid.
        if (bidData == null) {
            data = new HashMap<>();
        } else {
            data = bidData;
        }

        // Clearing before putAll stops keys such as adm or lurl from an earlier bid from surviving
        // into this one.
        MolocoRewardAdapter.getBidData(bidTokenListener.adapter).clear();
        MolocoRewardAdapter.getBidData(bidTokenListener.adapter).putAll(data);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(" Moloco reward getAdmByToken success, adm = ").append(MolocoRewardAdapter.getAdmFrom(bidTokenListener.adapter));
        }

        Moloco.createRewardedInterstitial(MolocoRewardAdapter.getMediationInfo(bidTokenListener.adapter)
                , bidTokenListener.adUnitId, MolocoHelper.getInstance().getExtraInfo(),
                new CreateCallback(this));
    }

    @Override
    public void onError(int code, String desc) {
        try {


            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" Moloco reward getAdmByToken fail, ").append(code).append(", ").append(desc);
            }


            ChannelAdConfig config = bidTokenListener.adapter.buildAdInfo();
            config.loadTimestamp = SystemClock.elapsedRealtime() - bidTokenListener.startTime;
            bidTokenListener.adapter.onLoadError(config, bidTokenListener.adUnitId, true, code, desc);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1$1", "onError");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco reward getAdmByToken exception, ").append(e);
            }
            AdEventReporter.reportError(bidTokenListener.adapter.getChannel(), "Moloco reward load onError", e);
        }
    }
}
