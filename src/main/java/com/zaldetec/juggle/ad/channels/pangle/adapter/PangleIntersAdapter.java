/*
 * Loads, caches and shows one Pangle interstitial at a time, and takes part in client bidding by
 * passing win and loss results to the loaded ad. loadInterstitial gives a LoadListener to
 * PAGInterstitialAd.loadAd. On success the listener stores the ad, its load time and its parsed
 * price on the adapter; on failure it may post a RetryTask to mainHandler that calls
 * loadInterstitial again. showInterstitial attaches an IntersInteractionListener on the UI thread,
 * and on dismissal that listener clears the adapter and starts the next load. The loading and
 * loaded flags, the ad object and the retry counters are shared by all three paths.
 */
package com.zaldetec.juggle.ad.channels.pangle.adapter;

import android.app.Activity;
import android.os.SystemClock;

import ad.adx2.BusinessCutHelper;
import ad.channel.ChannelAdUtils;
import ad.channel.AdChannelManager;
import diagnostics2.ExceptionReporter;
import reporting.AdEventReporter;
import ad.report.AdReportUtils;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InterstitialAdapter;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

import java.util.concurrent.TimeUnit;

public class PangleIntersAdapter extends InterstitialAdapter implements PAGClientBidding {

    /**
     * Held from onAdLoaded until resetState; isReady treats a non-null value plus the loaded flag
     * as showable.
     */
    protected PAGInterstitialAd interstitialAd;
    /**
     * Retries already made in the current failure chain. RetryTask increments it, a successful
     * load resets it to 0, and, when retries are on, a load not started by RetryTask resets it as
     * well.
     */
    private volatile int retryCount2 = 0;
    /**
     * True only between RetryTask.run and the next loadInterstitial call, which lets that call
     * tell a retry from a fresh request.
     */
    private volatile boolean retrying2;
    /**
     * The pending retry on mainHandler; cancelRetry removes it before a new one is posted, so only
     * one is queued at a time.
     */
    private Runnable retryTask2;

    public PangleIntersAdapter(ChannelAdConfig channelAdConfig) {
        super(channelAdConfig);
    }

    @Override
    public void loadInterstitial(String adUnitId, LoadCallback loadCallback) {

        // A fresh request restarts the retry count, while a retry-driven call keeps it. Either way
        // the flag is cleared, so the next call counts as fresh unless RetryTask sets it again.
        if (shouldRetry2()) {
            if (!retrying2) {
                retryCount2 = 0;
            }
            retrying2 = false;
        }

        // A ready ad that has not expired is reported as loaded without a new request. An expired
        // one is cleared here by isValid(true), so the load below replaces it.
        if (isValid(true)) {
            if (loadCallback != null) {
                loadCallback.onLoadSuccess(buildAdInfo());
            }
            return;
        }

        // Only one request may be in flight. A second caller gets AD_INTERS_IS_LOADING, with false
        // as the third argument, instead of a parallel load.
        if (loading) {
            if (loadCallback != null) {
                loadCallback.onLoadError(
                        buildAdInfo(),
                        adUnitId,
                        false,
                        PangleAdErrorCode.AD_INTERS_IS_LOADING.getCode(),
                        PangleAdErrorCode.AD_INTERS_IS_LOADING.getMessage());
            }
            return;
        }

        // Drops any queued retry so it cannot start a second load after this one.
        if (shouldRetry2()) {
            cancelRetry();
        }

        this.loading = true;
        // The unit id and callback are kept so that the dismiss handler can reload with the same
        // values.
        this.adUnitId = adUnitId;
        this.listener = loadCallback;
        // elapsedRealtime is monotonic, so the load duration reported to the callback is not
        // skewed by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        PAGInterstitialAd.loadAd(adUnitId, new PAGInterstitialRequest(), new LoadListener(this, startTime, loadCallback, adUnitId));

    }

    @Override
    public void resetState() {
        super.resetState();
        this.interstitialAd = null;
    }

    @Override
    public void showInterstitial(Activity activity, String placementId, ChannelAdConfig adInfo, InterstitialListener callback) {

        // A dead activity fails the show at once and also cancels any pending retry.
        if (!ChannelAdUtils.isActivityAlive(activity)) {

            if (shouldRetry2()) {
                cancelRetry();
            }

            if (callback != null) {
                callback.onAdShowFailed(
                        buildAdInfo(),
                        PangleAdErrorCode.AD_SHOW_INTERS_ACTIVITY_NUll.getCode(),
                        PangleAdErrorCode.AD_SHOW_INTERS_ACTIVITY_NUll.getMessage());
            }
            return;
        }

        if (isReady()) {
            // The listener and its ad info are built before posting, so the callbacks carry the
            // config as it was at show time.
            final IntersInteractionListener interactionListener = new IntersInteractionListener(this, callback, buildAdInfo());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again on the UI thread because resetState may have cleared
                    // it after isReady passed.
                    if (interstitialAd != null) {
                        interstitialAd.setAdInteractionCallback(interactionListener);
                        interstitialAd.show(activity);
                    } else {
                        if (callback != null) {
                            callback.onAdShowFailed(buildAdInfo(),
                                    PangleAdErrorCode.AD_INTERS_IS_NOT_READY.getCode(),
                                    PangleAdErrorCode.AD_INTERS_IS_NOT_READY.getMessage());
                        }
                    }
                }
            });
        } else {

            if (shouldRetry2()) {
                cancelRetry();
            }

            if (callback != null) {
                callback.onAdShowFailed(buildAdInfo(),
                        PangleAdErrorCode.AD_INTERS_IS_NOT_READY.getCode(),
                        PangleAdErrorCode.AD_INTERS_IS_NOT_READY.getMessage());
            }
            return;
        }
    }

    /**
     * Retries are on whenever the configured maximum is positive. The retry decisions in this
     * class go through this check, not through shouldRetry.
     */
    protected boolean shouldRetry2() {
        return getMaxRetryCount() > 0;
    }

    @Override
    public void loss(Double auctionPrice, String lossReason, String winBidder) {
        try {
            if (interstitialAd != null) {
                if (DebugFlags.debugEnabled) {
                    String logMessage = "inters loss auctionPrice: " + auctionPrice + ",lossReason: " + lossReason + ",winBidder :" + winBidder;
                }
                interstitialAd.loss(auctionPrice, lossReason, winBidder);
            } else {
                if (DebugFlags.debugEnabled) {
                    String logMessage = "inters loss  not ready  auctionPrice: " + auctionPrice + ",lossReason: " + lossReason + ",winBidder :" + winBidder;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter", "loss");
        }
    }

    @Override
    protected void cancelRetry() {
        try {
            if (retryTask2 != null) {
                mainHandler.removeCallbacks(retryTask2);
                retryTask2 = null;
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter", "clearRetryTask");
        }
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        ChannelAdConfig adInfo = super.buildAdInfo();
        if (interstitialAd != null) {
            try {
                adInfo.networkName = "pangle";
                String creativeId = (String) interstitialAd.getMediaExtraInfo().get("request_id");
                if (StringUtils.isNotEmpty(creativeId)) {
                    adInfo.adCreateId = creativeId;
                    adInfo.adCreateReviewId = creativeId;
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter", "createWAdConfig");
            }
        }
        return adInfo;
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.PANGLE;
    }

    @Override
    protected boolean shouldRetry() {
        return false;
    }

    @Override
    protected int getMaxRetryCount() {
        return BusinessCutHelper.getInstance().getCutRate();
    }

    @Override
    protected long getRetryDelay() {
        return BusinessCutHelper.getInstance().getCutTime();
    }

    @Override
    protected int getRetryBackoff() {
        return BusinessCutHelper.getInstance().getCutType();
    }

    @Override
    public boolean checkSdkReady() {
        return interstitialAd != null;
    }

    @Override
    public boolean shouldAutoRefill() {
        return true;
    }

    @Override
    public void win(Double auctionBidToWin) {
        try {
            if (interstitialAd != null) {
                if (DebugFlags.debugEnabled) {
                    String logMessage = "inters win auctionBidToWin: " + auctionBidToWin;
                }
                interstitialAd.win(auctionBidToWin);
            } else {
                if (DebugFlags.debugEnabled) {
                    String logMessage = "inters notReady and no  call win()  auctionBidToWin : " + auctionBidToWin;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter", "win");
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && loaded;
    }

    @Override
    public boolean isValid(boolean clearIfExpired) {

        if (!isReady()) {
            return false;
        }

        if (loadTime > 0 && System.currentTimeMillis() - loadTime > 60 * 60 * 1000) {
            if (clearIfExpired) {
                resetState();
            }
            if (DebugFlags.debugEnabled) {
                String logMessage = "Inters is inValid and clear ad: " + clearIfExpired;
            }
            return false;
        }

        return true;

    }

    /**
     * Non-static inner class. Besides the adapter passed in, it reads the enclosing adapter's
     * retry count, mainHandler and retry settings directly, and its callback and adUnitId are
     * those of the load that created it.
     */
    class LoadListener implements PAGInterstitialAdLoadListener {

        final PangleIntersAdapter adapter;
        final long startTime;
        final LoadCallback callback;
        final String adUnitId;

        LoadListener(PangleIntersAdapter adapter, long startTime, LoadCallback callback, String adUnitId) {
            this.adapter = adapter;
            this.startTime = startTime;
            this.callback = callback;
            this.adUnitId = adUnitId;
        }

        @Override
        public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
            // loading is cleared first so a new load can start. The ad is then stored and marked
            // loaded, and loadTime is stamped for the expiry check in isValid.
            adapter.loading = false;
            adapter.interstitialAd = pagInterstitialAd;
            adapter.loaded = true;
            adapter.loadTime = System.currentTimeMillis();
            try {
                if (interstitialAd != null) {
                    // The "price" extra may be a Double or an Integer; any other type, or no
                    // value, leaves adapter.price unchanged.
                    Object priceObj = interstitialAd.getMediaExtraInfo().get("price");
                    if (priceObj instanceof Double) {
                        adapter.price = ((Double) priceObj).doubleValue();
                    } else if (priceObj instanceof Integer) {
                        adapter.price = ((Integer) priceObj).intValue();
                    }
                    if (DebugFlags.debugEnabled) {
                        String logMessage = " pangle Inters parser  price : " + adapter.price;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter$1", "onAdLoaded");
                if (DebugFlags.debugEnabled) {
                    String logMessage = "error: " + e;
                    e.printStackTrace();
                }
            }
            if (DebugFlags.debugEnabled) {
                String logMessage = " pangle InterstitialAd loaded() price : " + adapter.price;
            }
            // adId is built from the retry count that produced this success: 0 for a first-try
            // load, or 2 if the second retry succeeded. loadTimestamp is the time since the
            // request, so a request started at 10,000 ms and loaded at 11,250 ms gives 1,250.
            ChannelAdConfig adInfo = adapter.buildAdInfo();
            adInfo.adId = ChannelAdConfig.IdWrapper.of(retryCount2);
            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
            // The count is reset only after it is recorded, which gives the next failure chain a
            // full set of retries.
            retryCount2 = 0;
            if (callback != null) {
                callback.onLoadSuccess(adInfo);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // loadTime of -1 keeps isValid from aging this attempt. The error reaches the
            // callback, with true as the third argument, before any retry is scheduled.
            adapter.loading = false;
            adapter.loadTime = -1L;
            if (DebugFlags.debugEnabled) {
                String logMessage = " pangle inters Callback --> onError: " + errorCode + ", " + errorMsg;
            }
            ChannelAdConfig adInfo = adapter.buildAdInfo();
            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
            adInfo.adId = ChannelAdConfig.IdWrapper.of(PangleIntersAdapter.this.retryCount2);
            if (callback != null) {
                callback.onLoadError(adInfo, adUnitId, true, errorCode, errorMsg);
            }
            // With retries on, amazonFlag false cancels any pending retry and stops. Otherwise a
            // retry is posted while retryCount2 is below the maximum: with a maximum of 3,
            // failures at counts 0, 1 and 2 schedule retries, and the failure at count 3 ends the
            // chain.
            if (PangleIntersAdapter.this.shouldRetry2()) {
                if (!PrefsManager.getInstance().amazonFlag) {
                    adapter.cancelRetry();
                } else if (PangleIntersAdapter.this.retryCount2 < PangleIntersAdapter.this.getMaxRetryCount()) {
                    long delay = 0;
                    // Backoff 0 gives a fixed delay of getRetryDelay() ms. Any other value treats
                    // that delay as seconds raised to the power retryCount2+1, truncated to whole
                    // seconds. So 2000 ms gives 2 s, 4 s and 8 s for counts 0, 1 and 2, and 1500
                    // ms gives 1 s then 2 s (1.5 and 2.25 truncated).
                    if (adapter.getRetryBackoff() == 0) {
                        delay = PangleIntersAdapter.this.getRetryDelay();
                    } else {
                        delay = TimeUnit.SECONDS.toMillis((long) Math.pow(PangleIntersAdapter.this.getRetryDelay() / 1000.0, (double) (PangleIntersAdapter.this.retryCount2 + 1)));
                    }
                    // Cancelling first keeps only one retry queued on mainHandler.
                    adapter.cancelRetry();

                    adapter.retryTask2 = new RetryTask(this, delay);
                    mainHandler.postDelayed(adapter.retryTask2, delay);

                } else {
                    if (DebugFlags.debugEnabled) {
                        String logMessage = "pangle inters 已经重试了" + PangleIntersAdapter.this.getMaxRetryCount() + "次，不再重试";
                    }
                }
            }
        }

        /**
         * Inner to LoadListener, so the callback and adUnitId used below are the failed load's own
         * values.
         */
        class RetryTask implements Runnable {
            final LoadListener loadListener;
            final long delay;

            RetryTask(LoadListener loadListener, long delay) {
                this.loadListener = loadListener;
                this.delay = delay;
            }

            @Override
            public void run() {
                // retrying2 is set before the reload so that loadInterstitial keeps the count, and
                // incrementing here makes the first retry run with count 1. The retry still passes
                // loadInterstitial's isValid and loading checks like any other call.
                retrying2 = true;
                retryCount2++;

                if (DebugFlags.debugEnabled) {
                    String logMessage = "pangle inters 正在重试第" + retryCount2 + "次，较上次失败回调延迟时间为：" + delay / 1000.0 + "s";
                }
                adapter.loadInterstitial(adUnitId, callback);
            }
        }
    }

    /**
     * Static, so it holds only what it is given: the adapter, the show callback and the ad info
     * built at show time, which every forwarded event reuses.
     */
    public static class IntersInteractionListener extends PAGInterstitialAdInteractionCallback {

        private final InterstitialListener callback;
        private final ChannelAdConfig config;
        PangleIntersAdapter adapter;

        IntersInteractionListener(PangleIntersAdapter adapter, InterstitialListener adListener, ChannelAdConfig adInfo) {
            this.callback = adListener;
            this.config = adInfo;
            this.adapter = adapter;
        }

        @Override
        public void onAdClicked() {
            if (callback != null) {
                callback.onAdClicked(config);
            }
        }

        @Override
        public void onAdShowed() {
            if (callback != null) {
                callback.onAdShown(config);
            }
        }

        @Override
        public void onAdDismissed() {
            if (callback != null) {
                callback.onAdDismissed(config);
            }

            // resetState runs before the reload so that isValid(true) does not return the
            // dismissed ad as a cached one. The request is reported through AdEventReporter when
            // any channel reporter is registered, and otherwise through AdReportUtils with the cut
            // id. A reporting failure is caught, so the reload still runs with the last load's
            // unit id and callback.
            if (adapter != null) {
                adapter.resetState();
                if (adapter.shouldAutoRefill()) {
                    try {
                        if (AdChannelManager.getInstance().getReportImpl() != null
                                || !AdChannelManager.getInstance().getChannelReportImpls().isEmpty()) {
                            AdEventReporter.reportAdRequest(ChannelType.PANGLE, AdFormat2.interstitialAd, adapter.adUnitId);
                        } else {
                            AdReportUtils.reportInterstitialRequest(BusinessCutHelper.getInstance().getCutId());
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter$PAGInterstitialAdListenerImpl", "onAdDismissed");
                    }
                    adapter.loadInterstitial(adapter.adUnitId, adapter.listener);
                }
            }
        }

        @Override
        public void onAdShowFailed(PAGErrorModel errorModel) {
            // Starts from AD_INTERS_SHOW_FAIL and replaces the code, then the message, with the
            // SDK's values. If the error model is null or a getter throws, any value not yet
            // replaced keeps its default.
            int code = PangleAdErrorCode.AD_INTERS_SHOW_FAIL.getCode();
            String message = PangleAdErrorCode.AD_INTERS_SHOW_FAIL.getMessage();
            try {
                code = errorModel.getErrorCode();
                message = errorModel.getErrorMessage();
                if (DebugFlags.debugEnabled) {
                    String logMessage = " inters Callback --> onAdShowFailed code: " + errorModel.getErrorCode() + ",message: " + errorModel.getErrorMessage();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleIntersAdapter$PAGInterstitialAdListenerImpl", "onAdShowFailed");
                if (DebugFlags.debugEnabled) {
                    String logMessage = " inters onAdShowFailed error : " + e;
                }
            }
            if (callback != null) {
                callback.onAdShowFailed(config, code, message);
            }
        }
    }
}
