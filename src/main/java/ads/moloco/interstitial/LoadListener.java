/*
 * Finishes a rewarded load. On success it stores the loaded Moloco ad and the rewarded
 * interstitial on the adapter and reports success with the elapsed time. On failure it reports a
 * load error and may start a new load. Retries are counted in a static counter on
 * MolocoRewardAdapter that every adapter instance shares, and a success resets it to zero. The
 * adapter and the request context are reached through CreateCallback, AdmListener and
 * BidTokenListener.
 */
package ads.moloco.interstitial;

import android.os.SystemClock;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.MolocoAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import diagnostics2.ExceptionReporter;

import app.moloco.MolocoHelper;

import reporting.AdEventReporter;

class LoadListener implements AdLoad.Listener {
    final CreateCallback createCallback;
    /**
     * The ad that CreateCallback loaded; it becomes the adapter's rewardedAd only when loading
     * succeeds, and checkSdkReady then tests that field.
     */
    final RewardedInterstitialAd rewardedAd;

    LoadListener(CreateCallback createcallback, RewardedInterstitialAd rewardedinterstitialad) {
        createCallback = createcallback;
        rewardedAd = rewardedinterstitialad;
    }

    @Override
    public void onAdLoadSuccess(MolocoAd interstitialAd) {
        try {
            // Reset first, so the next failure begins a fresh retry sequence.
            MolocoRewardAdapter.setRetryCount(0);
            MolocoRewardAdapter.setMolocoAd(createCallback.admListener.bidTokenListener.adapter, interstitialAd);
            MolocoRewardAdapter.setRewardedAd(createCallback.admListener.bidTokenListener.adapter, rewardedAd);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" Moloco reward load success,  ecpm : ").append(createCallback.admListener.bidTokenListener.adapter.getPrice2());
            }

            ChannelAdConfig config = createCallback.admListener.bidTokenListener.adapter.buildAdInfo();
            config.loadTimestamp = SystemClock.elapsedRealtime() - createCallback.admListener.bidTokenListener.startTime;
            // The ads are stored above before buildAdInfo runs, so checkSdkReady is true and the
            // revenue is filled in.
            createCallback.admListener.bidTokenListener.adapter.onLoadSuccess(config);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1$1$1$1", "onAdLoadSuccess");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco reward load exception, ").append(e);
            }
            AdEventReporter.reportError(createCallback.admListener.bidTokenListener.adapter.getChannel(), "Moloco reward load onError", e);
        }
    }

    @Override
    public void onAdLoadFailed(MolocoAdError molocoAdError) {
        try {
            String desc;
            int code;
            // If the SDK gives no error type, code -4 with a fixed description is used. A null
            // molocoAdError throws here and goes to the catch, and the retry check below runs in
            // both cases.
            if (molocoAdError.getErrorType() != null) {
                code = molocoAdError.getErrorType().getErrorCode();
                desc = molocoAdError.getErrorType().getDescription();
            } else {
                desc = "load moloco reward failed";
                code = -4;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" Moloco reward load fail, ").append(code).append(", ").append(desc);
            }


            ChannelAdConfig config = createCallback.admListener.bidTokenListener.adapter.buildAdInfo();
            config.loadTimestamp = SystemClock.elapsedRealtime() - createCallback.admListener.bidTokenListener.startTime;
            createCallback.admListener.bidTokenListener.adapter.onLoadError(config, createCallback.admListener.bidTokenListener.adUnitId, true, code, desc);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/moloco/adapter/MolocoRewardAdapter$1$1$1$1", "onAdLoadFailed");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco reward load exception, ").append(e);
            }
            AdEventReporter.reportError(createCallback.admListener.bidTokenListener.adapter.getChannel(), "Moloco reward load onError", e);
        }

        // The retry limit comes from MolocoHelper.getRewardFloorPrice. With a limit of 2, the
        // first failure raises the count from 0 to 1 and retries, the second raises it from 1 to 2
        // and retries, and the third sees 2 >= 2 and stops. A limit of 0 or less never retries.
        if (MolocoRewardAdapter.getRetryCount() >= MolocoHelper.getInstance().getRewardFloorPrice()) {
            return;
        }

        MolocoRewardAdapter.setRetryCount(MolocoRewardAdapter.getRetryCount() + 1);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("Moloco reward 开始第").append(MolocoRewardAdapter.getRetryCount()).append("次重试...");
        }
        // loadReward starts the whole chain again from a new bid token, with the same ad unit and
        // callback.
        createCallback.admListener.bidTokenListener.adapter.loadReward(createCallback.admListener.bidTokenListener.adUnitId, createCallback.admListener.bidTokenListener.loadCallback);
    }
}
