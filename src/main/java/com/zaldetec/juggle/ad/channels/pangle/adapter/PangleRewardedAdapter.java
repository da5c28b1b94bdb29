/*
 * Adapts the Pangle rewarded-video SDK to the app's RewardAdapter contract. loadReward starts an
 * SDK load whose outcome arrives in RewardedLoadListener. On success that listener stores the ad,
 * price and load time on the adapter; on error it may post a delayed RetryTask on mainHandler that
 * calls loadReward again. showReward attaches a RewardedInteractionCallback and shows the ad on
 * the UI thread, and dismissing the ad resets the adapter, reports a request and reloads with the
 * saved unit id and listener. The retry counter, retry flag and pending task are shared across
 * these classes, so their set/reset order matters; win and loss forward bidding results to the
 * SDK.
 */
package com.zaldetec.juggle.ad.channels.pangle.adapter;

import android.app.Activity;
import android.os.SystemClock;

import ad.adx2.BusinessCutHelper;
import ad.channel.AdChannelManager;
import ad.channel.ChannelAdUtils;
import reporting.AdEventReporter;
import ad.report.AdReportUtils;
import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.AdFormat;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardAdapter;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 穿山甲激励视频广告适配器类。
 * <p>
 * 该类负责处理穿山甲激励视频广告的加载、展示和回调等逻辑，并实现了穿山甲的客户端竞价接口（PAGClientBidding）。
 * </p>
 */
public class PangleRewardedAdapter extends RewardAdapter implements PAGClientBidding {

    /**
     * The loaded SDK ad, assigned in onAdLoaded and cleared by resetState; isReady, checkSdkReady,
     * buildAdInfo and the bidding calls all depend on it being non-null.
     */
    private PAGRewardedAd rewardedAd;
    /**
     * Retries made in the current failure sequence: RetryTask increments it before each retry, a
     * fresh non-retry loadReward call resets it to 0, and a successful load resets it after
     * reporting it.
     */
    private volatile int retryCount3 = 0;
    /**
     * RetryTask sets this just before calling loadReward so that call keeps retryCount3;
     * loadReward clears it immediately, so any later call starts a new sequence.
     */
    private volatile boolean retrying3 = false;
    /**
     * Pending delayed retry posted on mainHandler, kept so cancelRetry can remove it.
     */
    private Runnable retryTask3;

    public PangleRewardedAdapter(ChannelAdConfig adItem) {
        super(adItem);
    }

    @Override
    public void loadReward(String adId, LoadCallback callback) {
        // Trace: after two retries retryCount3 is 2; the next RetryTask sets retrying3 and calls
        // here, so the count stays 2, while an outside caller finds retrying3 false and restarts
        // from 0.
        if (isRetryEnabled()) {
            if (!retrying3) {
                retryCount3 = 0;
            }
            retrying3 = false;
        }

        // isValid(true) also discards an ad older than an hour, so a stale ad falls through to a
        // new load instead of being reported as a success.
        if (isValid(true)) {
            if (callback != null) {
                callback.onLoadSuccess(buildAdInfo());
            }
            return;
        }
        // A second request while one is in flight is refused with an error rather than queued; the
        // first request's callback still receives the result.
        if (loading) {
            if (callback != null) {
                callback.onLoadError(buildAdInfo(), adId, false, PangleAdErrorCode.AD_REWARD_IS_LOADING.getCode(), PangleAdErrorCode.AD_REWARD_IS_LOADING.getMessage());
            }
            return;
        }
        // Any pending retry is dropped because this call now starts the load itself.
        if (isRetryEnabled()) {
            cancelRetry();
        }
        this.adUnitId = adId;
        // loading is set before loadAd so a reentrant call is refused; listener is also what
        // onAdDismissed reuses for the automatic reload.
        this.loading = true;
        this.listener = callback;
        // Elapsed realtime is taken so the listener can measure load duration unaffected by
        // wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new RewardedLoadListener(this, startTime, callback, adId));
    }

    @Override
    protected void cancelRetry() {
        // Errors while removing the callback are reported and swallowed, so showReward and the
        // load listener carry on.
        try {
            if (this.retryTask3 != null) {
                mainHandler.removeCallbacks(this.retryTask3);
                retryTask3 = null;
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter", "clearRetryTask");
        }
    }

    @Override
    public ChannelAdConfig buildAdInfo() {
        // Starts from the base config and adds Pangle fields only once an SDK ad object exists.
        ChannelAdConfig adInfo = super.buildAdInfo();
        if (this.rewardedAd != null) {
            try {
                adInfo.networkName = "pangle";
                Map<String, Object> mediaInfo = rewardedAd.getMediaExtraInfo();
                // A null map or a non-String request_id throws here; the exception is caught below
                // and the base config is returned without these ids.
                Object requestIdObj = mediaInfo.get("request_id");
                String requestId = (String) requestIdObj;
                // The same request id fills both fields; a missing or empty id leaves them as the
                // base set them.
                if (StringUtils.isNotEmpty(requestId)) {
                    adInfo.adCreateId = requestId;
                    adInfo.adCreateReviewId = requestId;
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter", "createWAdConfig");
            }
        }
        return adInfo;
    }

    @Override
    public void resetState() {
        // After the base reset the ad reference is dropped, so isReady and checkSdkReady report
        // false until the next onAdLoaded.
        super.resetState();
        this.rewardedAd = null;
    }

    @Override
    public void showReward(final Activity activity, final String adId, final ChannelAdConfig adInfo, RewardListener listener) {

        // A finished or missing activity fails the show at once and also cancels any pending
        // retry.
        if (!ChannelAdUtils.isActivityAlive(activity)) {
            if (isRetryEnabled()) {
                cancelRetry();
            }
            if (listener != null) {
                listener.onAdShowFailed(buildAdInfo(), PangleAdErrorCode.AD_SHOW_REWARD_ACTIVITY_NUll.getCode(), PangleAdErrorCode.AD_SHOW_REWARD_ACTIVITY_NUll.getMessage());
            }
            return;
        }

        // The config is built before showing, so the interaction callback reports the fields of
        // the ad being shown even after the adapter is reset on dismissal.
        if (isReady()) {
            final RewardedInteractionCallback interactionCallback = new RewardedInteractionCallback(this,
                    listener,
                    buildAdInfo());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // rewardedAd is checked again on the UI thread because resetState may clear it
                    // between isReady and this runnable running.
                    if (rewardedAd != null) {
                        rewardedAd.setAdInteractionCallback(interactionCallback);
                        rewardedAd.show(activity);
                    } else {
                        if (listener != null)
                            listener.onAdShowFailed(buildAdInfo(), PangleAdErrorCode.AD_REWARD_IS_NOT_READY.getCode(), PangleAdErrorCode.AD_REWARD_IS_NOT_READY.getMessage());
                    }
                }
            });
        } else {
            if (isRetryEnabled()) {
                cancelRetry();
            }
            if (listener != null)
                listener.onAdShowFailed(buildAdInfo(), PangleAdErrorCode.AD_REWARD_IS_NOT_READY.getCode(), PangleAdErrorCode.AD_REWARD_IS_NOT_READY.getMessage());
        }
    }

    /**
     * Retry is enabled only when the helper's cut level is positive; that same value is the retry
     * limit.
     */
    protected boolean isRetryEnabled() {
        return getMaxRetryCount() > 0;
    }

    @Override
    public boolean isReady() {
        // Both the ad and the base loaded flag are required; onAdLoaded sets them together.
        return this.rewardedAd != null && loaded;
    }

    @Override
    public ChannelType getChannel() {
        return ChannelType.PANGLE;
    }

    @Override
    public void loss(Double secondBiddingPrice, String adnId, String currency) {
        try {
            if (this.rewardedAd != null) {
                if (DebugFlags.verboseLogging) {
                    String logText = "RewardedAd loss auctionPrice: " + secondBiddingPrice + ",lossReason: " + adnId + ",winBidder :" + currency;
                }
                rewardedAd.loss(secondBiddingPrice, adnId, currency);
            } else {
                if (DebugFlags.verboseLogging) {
                    String logText = "RewardedAd loss  not ready  auctionPrice: " + secondBiddingPrice + ",lossReason: " + adnId + ",winBidder :" + currency;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter", "loss");
        }
    }

    @Override
    public void win(Double auctionPrice) {
        try {
            if (this.rewardedAd != null) {
                if (DebugFlags.verboseLogging) {
                    String logText = "RewardedAd win auctionBidToWin: " + auctionPrice;
                }
                rewardedAd.win(auctionPrice);
            } else {
                if (DebugFlags.verboseLogging) {
                    String logText = "RewardedAd notReady and no win call auctionBidToWin : " + auctionPrice;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter", "win");
        }
    }

    @Override
    protected int getMaxRetryCount() {
        // Maximum retries per failure sequence, taken from the helper each time it is read.
        return BusinessCutHelper.getInstance().getCutLevel();
    }

    @Override
    protected boolean shouldRetry() {
        // Reports false; the retry path in this class is gated by isRetryEnabled and
        // getMaxRetryCount.
        return false;
    }

    @Override
    protected long getRetryDelay() {
        // Base retry delay in milliseconds, used directly or as the base of the exponential delay
        // in onError.
        return BusinessCutHelper.getInstance().getCutDuration();
    }

    @Override
    protected int getRetryBackoff() {
        // Zero selects a fixed delay; any other value selects the exponential delay in onError.
        return BusinessCutHelper.getInstance().getCutCount();
    }

    @Override
    public boolean isValid(boolean autoRelease) {
        if (isReady()) {
            // Expiry is 3,600,000 ms of wall-clock time since onAdLoaded; an ad loaded at T is
            // invalid from T+3,600,001, and a loadTime of 0 or -1 skips the check.
            if (loadTime > 0 && System.currentTimeMillis() - loadTime > 3600000) {
                // Only with autoRelease is the ad dropped; with false the caller just learns it is
                // stale.
                if (autoRelease) {
                    resetState();
                }
                if (DebugFlags.verboseLogging) {
                    String logText = "Reward is inValid and clear ad: " + autoRelease;
                }
                return false; // 超过 60 分钟
            }
            return true;
        }
        return false;

    }

    @Override
    public boolean checkSdkReady() {
        // Checks only the SDK object, not the loaded flag or the ad's age.
        return this.rewardedAd != null;
    }

    @Override
    public boolean shouldAutoRefill() {
        // Returning true makes onAdDismissed start a new load after each dismissal.
        return true;
    }

    /**
     * 穿山甲激励视频广告交互回调类。
     * <p>
     * 处理激励视频广告的点击、关闭、奖励发放等事件。
     * </p>
     */
    public static class RewardedInteractionCallback extends PAGRewardedAdInteractionCallback {
        private final RewardListener listener;
        private final ChannelAdConfig adInfo;
        private final PangleRewardedAdapter adapter;
        /**
         * Whether a reward was granted during this show; reported to the listener when the ad is
         * dismissed.
         */
        private boolean isUserRewarded = false;

        RewardedInteractionCallback(PangleRewardedAdapter adapter, RewardListener listener, ChannelAdConfig adInfo) {
            this.listener = listener;
            this.adInfo = adInfo;
            this.adapter = adapter;
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked(adInfo);
            }
        }

        @Override
        public void onAdShowFailed(PAGErrorModel rewardError) {
            // These defaults remain if reading the error model throws, for example on a null
            // model; otherwise the SDK code and message replace them.
            int code = PangleAdErrorCode.AD_REWARD_SHOW_FAIL.getCode();
            String message = PangleAdErrorCode.AD_REWARD_SHOW_FAIL.getMessage();
            try {
                code = rewardError.getErrorCode();
                message = rewardError.getErrorMessage();
                if (DebugFlags.verboseLogging) {
                    String logText = "Reward Callback --> onAdShowFailed code: " + rewardError.getErrorCode() + ",message: " + rewardError.getErrorMessage();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e,
                        "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter$PAGRewardedAdInteractionCallbackImpl",
                        "onAdShowFailed");
                if (DebugFlags.verboseLogging) {
                    String logText = "Reward onAdShowFailed error : " + e;
                }
            }

            if (listener != null) {
                listener.onAdShowFailed(adInfo, code, message);
            }
        }

        @Override
        public void onAdShowed() {
            if (listener != null) {
                listener.onAdShown(adInfo);
            }
        }

        @Override
        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
            String itemInfo = "";
            if (pagRewardItem != null) {
                itemInfo = " amount:" + pagRewardItem.getRewardAmount() + " name:" + pagRewardItem.getRewardName();
            }
            // Set before notifying the listener so the dismissal report says the user was
            // rewarded.
            isUserRewarded = true;
            if (DebugFlags.verboseLogging) {
                String logText = "Reward Callback --> " + itemInfo;
            }
            if (listener != null) {
                listener.onAdRewarded(adInfo);
            }
        }

        @Override
        public void onUserEarnedRewardFail(PAGErrorModel rewardError) {
            // A reward failure clears the flag, so a later dismissal reports no reward even if
            // onUserEarnedReward had set it.
            isUserRewarded = false;
            int code = PangleAdErrorCode.AD_REWARD_EARNED_FAIL.getCode();
            String message = PangleAdErrorCode.AD_REWARD_EARNED_FAIL.getMessage();
            try {
                code = rewardError.getErrorCode();
                message = rewardError.getErrorMessage();
                String errorInfo = "";
                errorInfo = " errorCode:" + rewardError.getErrorCode() + " errorMsg:" + rewardError.getErrorMessage();
                if (DebugFlags.verboseLogging) {
                    String logText = "Reward Callback --> onUserEarnedRewardFail : " + errorInfo;
                }
            } catch (Exception e) {
                ExceptionReporter.report(e,
                        "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter$PAGRewardedAdInteractionCallbackImpl",
                        "onUserEarnedRewardFail");
                if (DebugFlags.verboseLogging) {
                    String logText = "Reward onUserEarnedRewardFail error : " + e;
                }
            }
            if (listener != null) {
                listener.onUserEarnedRewardFail(code, message);
            }
        }

        @Override
        public void onAdDismissed() {
            // The listener gets the final reward outcome before the adapter is reset and refilled.
            if (listener != null) {
                listener.onUserEarnedReward(adInfo, isUserRewarded);
            }

            if (adapter != null) {
                // Resetting first makes loadReward's isValid check fail, so a new SDK load starts
                // instead of returning the ad just shown.
                adapter.resetState();
                if (adapter.shouldAutoRefill()) {
                    try {
                        // With no report implementation registered, the request is reported
                        // through AdReportUtils with the helper's tag, otherwise through
                        // AdEventReporter; a failure here is reported and does not stop the
                        // reload.
                        if (AdChannelManager.getInstance().getReportImpl() == null &&
                                AdChannelManager.getInstance().getChannelReportImpls().isEmpty()) {
                            AdReportUtils.reportRewardedRequest(BusinessCutHelper.getInstance().getCutTag());
                        } else {
                            AdEventReporter.reportRequest(ChannelType.PANGLE, AdFormat.rewardAd, adapter.adUnitId);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e,
                                "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter$PAGRewardedAdInteractionCallbackImpl",
                                "onAdDismissed");
                    }
                    // 启动新的加载任务
                    adapter.loadReward(adapter.adUnitId, adapter.listener);
                }
            }
        }


    }

    /**
     * 穿山甲激励视频广告加载监听类。
     * <p>
     * 处理激励视频广告的加载成功和失败回调。
     * </p>
     */
    static class RewardedLoadListener implements PAGRewardedAdLoadListener {
        private final PangleRewardedAdapter adapter;
        /**
         * Elapsed realtime at request start, used to compute the load duration passed in adInfo.
         */
        private final long requestStartTime;
        private final LoadCallback callback;
        private final String adId;

        RewardedLoadListener(PangleRewardedAdapter adapter, long requestStartTime, LoadCallback callback, String adId) {
            this.adapter = adapter;
            this.requestStartTime = requestStartTime;
            this.callback = callback;
            this.adId = adId;
        }

        @Override
        public void onError(int code, String message) {
            if (DebugFlags.verboseLogging) {
                String logText = " pangle RewardedAd Callback --> onError: " + code + ", " + message + "new";
            }
            // Clearing loading lets a retry or new call proceed; loadTime -1 marks that no valid
            // ad is held.
            adapter.loading = false;
            adapter.loadTime = -1L;

            ChannelAdConfig adInfo = adapter.buildAdInfo();
            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - requestStartTime;
            // adId carries the attempt number: 0 for the first try, 2 for the second retry.
            adInfo.adId = ChannelAdConfig.IdWrapper.of(adapter.retryCount3);
            if (callback != null) {
                // The callback gets each failure, including failed retries, before any retry is
                // scheduled.
                callback.onLoadError(adInfo, adId, true, code, message);
            }

            if (adapter.isRetryEnabled()) {
                // When the PrefsManager amazonFlag is false no retry is scheduled and any pending
                // one is removed.
                if (!PrefsManager.getInstance().amazonFlag) {
                    // 取消之前的重试任务
                    adapter.cancelRetry();
                    return;
                }
                // Retries continue while the count is below the limit: with a limit of 3, failures
                // at counts 0, 1 and 2 schedule retries, and a failure at count 3 stops.
                if (adapter.retryCount3 < adapter.getMaxRetryCount()) {
                    long retryDelay;
                    // The exponential delay is (base seconds)^(count+1) seconds: base 2000 ms
                    // gives 2 s at count 0 and 8 s at count 2; the long cast truncates, so base
                    // 1500 ms at count 0 gives 1 s.
                    if (adapter.getRetryBackoff() == 0) {
                        retryDelay = adapter.getRetryDelay();
                    } else {
                        retryDelay = (long) Math.pow(adapter.getRetryDelay() / 1000d, adapter.retryCount3 + 1);
                        retryDelay = TimeUnit.SECONDS.toMillis(retryDelay);
                    }

                    // 取消之前的重试任务
                    adapter.cancelRetry();
                    // Removing the old task first keeps at most one retry pending.
                    adapter.retryTask3 = new RetryTask(this, retryDelay);
                    adapter.mainHandler.postDelayed(adapter.retryTask3, retryDelay);
                } else {
                    if (DebugFlags.verboseLogging) {
                        String logText = "pangle RewardedAd 已经重试了" + adapter.getMaxRetryCount() + "次，不再重试";
                    }
                }
            }
        }

        @Override
        public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
            adapter.loading = false;
            // isReady needs both rewardedAd and loaded, and loadTime starts the one-hour window
            // checked by isValid.
            adapter.rewardedAd = pagRewardedAd;
            adapter.loaded = true;
            adapter.loadTime = System.currentTimeMillis();
            try {
                if (adapter.rewardedAd != null) {
                    Map<String, Object> mediaInfo = adapter.rewardedAd.getMediaExtraInfo();
                    // The price may arrive as Double or Integer; any other type or a missing key
                    // leaves the previous price unchanged.
                    Object priceObj = mediaInfo.get("price");
                    if (priceObj instanceof Double) {
                        adapter.price = (Double) priceObj;
                    } else if (priceObj instanceof Integer) {
                        adapter.price = (Integer) priceObj;
                    }
                    if (DebugFlags.verboseLogging) {
                        String logText = "pangle RewardedAd parser  price:  " + adapter.price;
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/pangle/adapter/PangleRewardedAdapter$1", "onAdLoaded");
                if (DebugFlags.verboseLogging) {
                    String logText = "pangle onAdLoaded error: " + e;
                    e.printStackTrace();
                }
            }
            if (DebugFlags.verboseLogging) {
                String logText = " pangle RewardedAd loaded() price:  " + adapter.price;
            }
            ChannelAdConfig adInfo = adapter.buildAdInfo();
            // The retry count is recorded before being reset, so the success report shows how many
            // retries the load took.
            adInfo.adId = ChannelAdConfig.IdWrapper.of(adapter.retryCount3);
            adInfo.loadTimestamp = SystemClock.elapsedRealtime() - requestStartTime;
            adapter.retryCount3 = 0;
            if (callback != null) {
                callback.onLoadSuccess(adInfo);
            }
        }

        static class RetryTask implements Runnable {
            /**
             * Kept only for the debug log text in run.
             */
            private final long delayMillis;
            private final RewardedLoadListener listener;

            RetryTask(RewardedLoadListener listener, long delayMillis) {
                this.listener = listener;
                this.delayMillis = delayMillis;
            }

            @Override
            public void run() {
                // The flag is set before loadReward so it keeps the incremented count, and the
                // increment comes first so the load's callbacks report the new attempt number.
                listener.adapter.retrying3 = true;
                listener.adapter.retryCount3++;

                if (DebugFlags.verboseLogging) {
                    String logText = "pangle RewardedAd 正在重试第" + listener.adapter.retryCount3 + "次，较上次失败回调延迟时间为：" + ((double) delayMillis / 1000) + "s";
                }

                // 重新加载激励视频广告
                listener.adapter.loadReward(listener.adId, listener.callback);
            }
        }
    }
}
