/*
 * Receives the outcome of Moloco.createRewardedInterstitial. When an ad object was created, it
 * loads the stored adm markup into that object and passes the result on to LoadListener. When no
 * object was created, it reports a load error with the elapsed time. It implements a Kotlin
 * two-argument function so the SDK can call it, and invoke casts the arguments and delegates.
 */
package ads.moloco.interstitial;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import diagnostics2.ExceptionReporter;

import reporting.AdEventReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

class CreateCallback implements Function2 {
    final AdmListener admListener;

    CreateCallback(AdmListener admlistener) {
        admListener = admlistener;
    }

    public Unit onRewardCreated(RewardedInterstitialAd interstitialAd, final MolocoAdError.AdCreateError adCreateError) {
        if (interstitialAd == null) {
            try {
                // Code -3 and the description unknown are used when the SDK passes no create
                // error.
                int code = -3;
                String desc = "unknown";
                if (adCreateError != null) {
                    code = adCreateError.getErrorCode();
                    desc = adCreateError.getDescription();
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(" Moloco createRewardedInterstitial fail,  ").append(code).append(", ").append(desc);
                }


                ChannelAdConfig config = admListener.bidTokenListener.adapter.buildAdInfo();
                config.loadTimestamp = SystemClock.elapsedRealtime() - admListener.bidTokenListener.startTime;
                admListener.bidTokenListener.adapter.onLoadError(config, admListener.bidTokenListener.adUnitId, true, code, desc);
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1$1$1", "invoke");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("Moloco createRewardedInterstitial exception, ").append(e);
                }
                AdEventReporter.reportError(admListener.bidTokenListener.adapter.getChannel(), "Moloco reward load onError", e);
            }
            // Returning here means a missing ad object is never loaded.
            return null;
        }
        // getAdmFrom yields an empty string if the bid had no String adm entry, and that value is
        // passed to load unchanged.
        interstitialAd.load(MolocoRewardAdapter.getAdmFrom(admListener.bidTokenListener.adapter), new LoadListener(this, interstitialAd));
        return null;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return CreateCallback.this.onRewardCreated((RewardedInterstitialAd) p1, (MolocoAdError.AdCreateError) p2);
    }
}
