/*
 * Drives one channel's ad of one format through load, retry and show. loadInterstitial and
 * loadReward skip the request when an ad is already ready or a load is running. Otherwise they
 * mark loading, store the unit id and listener, and hand off to the subclass doLoad. onLoadSuccess
 * and onLoadError, which this class implements as a LoadCallback, update loading, loaded and
 * loadTime and forward to the stored listener. A failed cached load can schedule a retry on the
 * main handler with a fixed or power-based delay, limited by getMaxRetryCount. showInterstitial
 * and showReward check the activity and readiness before calling the subclass show hooks.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.app.Activity;

import ad.channel.ChannelAdUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.TimeUnit;

public abstract class DefaultAdTypeAdapter extends BaseAdapter implements LoadCallback {
    protected final Object lock = new Object();
    /**
     * Set just before doLoad and cleared by either load callback; isLoading reads it so that an
     * overlapping load request is rejected.
     */
    public volatile boolean loading;
    protected volatile boolean loaded;
    /**
     * Unit id of the latest load that was started. It starts empty, and buildAdInfo copies it into
     * error configs.
     */
    public volatile String adUnitId = "";
    /**
     * Callback of the latest load that was started. The load callbacks forward to it, and refills
     * pass it into the next load.
     */
    public volatile LoadCallback listener;
    /**
     * Stays -1 until a subclass sets it, and resetState puts it back to -1; buildAdInfo turns it
     * into adRevenue only when the ad is ready.
     */
    protected volatile double price = -1;
    /**
     * Wall-clock milliseconds of the last successful load; it is -1 after a failure or after
     * resetState.
     */
    public volatile long loadTime;
    /**
     * Number of retries made in the current run of failures. Each load callback stamps it into
     * info.adId, and it returns to 0 on success or when a load is started by anything other than
     * the retry task.
     */
    private volatile int retryCount = 0;
    /**
     * True only for the one load call made by the retry task, so that call keeps retryCount
     * instead of zeroing it.
     */
    private volatile boolean retrying;
    
    /**
     * The retry Runnable currently posted on mainHandler, or null; cancelRetry removes it and
     * clears the field.
     */
    private Runnable retryTask;

    // 自省
    public abstract ChannelType getChannel();

    public abstract AdFormat2 getAdType();

    /**
     * Starts the SDK request; it is called only after loading, adUnitId and listener have been
     * set.
     */
    protected abstract void doLoad(String adUnitId, LoadCallback listener);

    protected abstract void doShowInterstitial(
            Activity activity,
            String adUnitId, ChannelAdConfig info, InterstitialListener listener);

    public abstract void doShowReward(
            Activity activity,
            String adUnitId, ChannelAdConfig info, RewardListener listener);

    /**
     * isReady requires this as well as loaded, so an ad the SDK no longer holds counts as not
     * ready.
     */
    public abstract boolean checkSdkReady();
    /**
     * Checked by the subclass auto-refill methods before they reload after a show.
     */
    public abstract boolean shouldAutoRefill();


    public DefaultAdTypeAdapter(ChannelAdConfig config) {
        super(config);
    }


    // 展示
    public void showInterstitial(Activity activity,
                                 String adUnitId, ChannelAdConfig info, InterstitialListener listener) {
        // A dead activity fails the show at once with AD_CHANNEL_ACTIVITY_INVALID and also drops
        // any pending load retry.
        if (!isActivityValid(activity)) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" showAd but activity finish");
            }
            if (shouldRetry()) {
                cancelRetry();
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_CHANNEL_ACTIVITY_INVALID;
                listener.onAdShowFailed(adInfo, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
            return;
        }

        // canShow defaults to isReady; an expired or unloaded ad fails with
        // AD_SHOW_INTERS_AD_INVALID without reaching the subclass.
        if (!canShow()) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" showAd but ad expire");
            }
            if (shouldRetry()) {
                cancelRetry();
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_SHOW_INTERS_AD_INVALID;
                listener.onAdShowFailed(adInfo, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
            return;
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("  ");
            logBuilder.append("_showInters");
        }

        // Reached only when the activity is alive and canShow returned true.
        doShowInterstitial(activity, adUnitId, info, listener);
    }

    /**
     * Same checks as showInterstitial, but it fails with the reward error code and delegates to
     * doShowReward.
     */
    public void showReward(Activity activity, String adUnitId, ChannelAdConfig info, RewardListener listener) {
        if (!isActivityValid(activity)) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" showAd but activity finish");
            }
            if (shouldRetry()) {
                cancelRetry();
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_CHANNEL_ACTIVITY_INVALID;
                listener.onAdShowFailed(adInfo, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
            return;
        }

        if (!canShow()) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" showAd but ad expire");
            }
            if (shouldRetry()) {
                cancelRetry();
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_SHOW_REWARD_AD_INVALID;
                listener.onAdShowFailed(adInfo, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
            return;
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder().append(getChannel()).append(" ");
            logBuilder.append("_showReward");
        }

        doShowReward(activity, adUnitId, info, listener);

    }



    // 加载
    public void loadInterstitial(String adUnitId, LoadCallback listener) {
        // A call from the retry task (retrying true) keeps the running count, and any other call
        // starts a new run at 0. retrying is cleared either way, so only that single call counts
        // as a retry.
        if (shouldRetry()) {
            if (!retrying) {
                retryCount = 0;
            }
            retrying = false;
        }

        // A ready ad is not reloaded. onAlreadyValid is an empty hook here, and the listener gets
        // no callback on this path.
        if (isAdValid()) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append("  ad is valid and do not load");
            }
            onAlreadyValid();
        } else if (!isLoading() && !isPreloading()) {
            if (shouldRetry()) {
                cancelRetry();
            }

            // loading is set before doLoad, so a call that arrives before the result goes to the
            // else branch instead of starting a second load.
            this.loading = true;
            this.adUnitId = adUnitId;
            this.listener = listener;
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append(" ");
                logBuilder.append("_loadInters adUnitId: ").append(adUnitId);
            }
            doLoad(adUnitId, listener);
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" ad is loading and do not load");
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_LOAD_INTERS_AD_IS_LOADING;
                listener.onLoadError(adInfo, adUnitId, false, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
        }
    }

    /**
     * Same flow as loadInterstitial, reporting AD_LOAD_REWARD_AD_IS_LOADING when a load is already
     * running.
     */
    public void loadReward(String adUnitId, LoadCallback listener) {
        if (shouldRetry()) {
            if (!retrying) {
                retryCount = 0;
            }
            retrying = false;
        }

        if (isAdValid()) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append("  ad is valid and do not load");
            }
            onAlreadyValid();
        } else if (!isLoading() && !isPreloading()) {
            if (shouldRetry()) {
                cancelRetry();
            }

            this.loading = true;
            this.adUnitId = adUnitId;
            this.listener = listener;
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append(" ");
                logBuilder.append("_loadReward adUnitId: ").append(adUnitId);
            }
            doLoad(adUnitId, listener);
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" ad is loading and do not load");
            }
            if (listener != null) {
                ChannelAdConfig adInfo = buildAdInfo();
                AdErrorCode errorCode = AdErrorCode.AD_LOAD_REWARD_AD_IS_LOADING;
                listener.onLoadError(adInfo, adUnitId, false, errorCode.code,
                        AdErrorCode.getErrorMsg(getChannel(), errorCode));
            }
        }
    }


    // 回调
    @Override
    public void onLoadError(ChannelAdConfig info, String adUnitId, boolean isCache, int code, String msg) {
        // Clearing these makes isReady false and lets a new load start.
        this.loading = false;
        this.loaded = false;
        this.loadTime = -1L;
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
            AdFormat2 adType = getAdType();
            logBuilder.append(adType).append(" ad load Callback --> onError: ");
            logBuilder.append(code).append(", ").append(String.valueOf(msg));
        }

        // Records in the config how many retries had run when this failure happened; the first
        // failure carries 0.
        if (info != null) {
            info.adId = ChannelAdConfig.IdWrapper.of(retryCount);
        }

        if (listener != null) {
            listener.onLoadError(info, adUnitId, isCache, code, msg);
        }
        // Retries happen only for cached loads, and only when getMaxRetryCount is above 0.
        if (isCache && shouldRetry()) {
            boolean logEnabled;
            // With the VSPUtils flag off, any pending retry is cancelled and none is scheduled.
            if (!VSPUtils.getInstance().amazonFlag) {
                cancelRetry();
                logEnabled = DebugFlags.verboseLogging;
            } else if (retryCount < getMaxRetryCount()) {
                long retryDelay;
                // A backoff of 0 gives a fixed delay. Otherwise the delay is (getRetryDelay in
                // seconds)^(retryCount+1) whole seconds: 2000 ms gives 2 s, 4 s and 8 s for counts
                // 0, 1 and 2, while 500 ms gives 0.5, which truncates to 0 ms.
                if (getRetryBackoff() == 0) {
                    retryDelay = getRetryDelay();
                } else {
                    double delaySeconds = (double) getRetryDelay() / (double) 1000;
                    retryDelay = TimeUnit.SECONDS.toMillis((long) Math.pow(delaySeconds, retryCount + 1));
                }
                // Drops any earlier pending retry so that only one is queued.
                cancelRetry();
                final long delay = retryDelay;

                // The task reuses this failure's adUnitId parameter, reads the listener field when
                // it runs, and always re-enters loadInterstitial.
                Runnable retryRunnable = (retryTask = new Runnable() {
                    public void run() {
                        retrying = true;

                        // The count goes up before the load, so the first retry reports retryCount
                        // 1.
                        retryCount = retryCount + 1;

                        if (DebugFlags.verboseLogging) {
                            StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                            AdFormat2 adType = getAdType();
                            logBuilder.append(adType).append(" 正在重试第").append(retryCount)
                                    .append("次，较上次失败回调延迟时间为：")
                                    .append((double) delay / (double) 1000).append("s");
                        }
                        loadInterstitial(adUnitId, listener);
                    }
                });
                mainHandler.postDelayed(retryRunnable, delay);
            } else if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
                AdFormat2 adType = getAdType();
                logBuilder.append(adType).append(" 已经重试了").append(getMaxRetryCount()).append("次，不再重试");
            }
        }
    }

    @Override
    public void onLoadSuccess(ChannelAdConfig info) {
        // The stamped id records how many retries the successful load needed, taken before the
        // count resets.
        if (info != null) {
            info.adId = ChannelAdConfig.IdWrapper.of(retryCount);
        }

        retryCount = 0;
        loading = false;
        loaded = true;
        loadTime = System.currentTimeMillis();
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder().append(getChannel()).append("_");
            AdFormat2 adType = getAdType();
            logBuilder.append(adType).append(" ad load Callback --> onAdLoaded");
        }

        if (listener != null) {
            listener.onLoadSuccess(info);
        }
    }

    /**
     * isCache is ignored here; validity, like canShow, comes down to isReady unless a subclass
     * overrides it.
     */
    public boolean isValid(boolean isCache) {
        return isReady();
    }

    protected boolean isAdValid() {
        return isValid(true);
    }

    public boolean isActivityValid(Activity activity) {
        return ChannelAdUtils.isActivityAlive(activity);
    }

    protected boolean canShow() {
        return isReady();
    }

    protected boolean isLoading() {
        return loading;
    }

    protected boolean isPreloading() {
        return false;
    }

    /**
     * With the default getMaxRetryCount of 0, every retry branch is skipped.
     */
    protected boolean shouldRetry() {
        return getMaxRetryCount() > 0;
    }

    /**
     * Marks the ad as used so the next load is not skipped; loading and retry state are not
     * touched.
     */
    public void resetState() {
        price = -1;
        loaded = false;
        loadTime = -1;
    }

    /**
     * Hook run when a load is requested for an ad that is already ready.
     */
    public void onAlreadyValid() {

    }


    /**
     * Any Throwable from removing the callback is reported, not thrown.
     */
    protected void cancelRetry() {
        try {
            if (retryTask != null) {
                mainHandler.removeCallbacks(retryTask);
                retryTask = null;
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/base/DefaultAdTypeAdapter", "clearRetryTask");

        }

    }

    /**
     * Builds the config passed to error callbacks. adRevenue is set only when the ad is ready, as
     * price / 1000; for example, a price of 2.5 gives 0.0025.
     */
    public ChannelAdConfig buildAdInfo() {
        ChannelAdConfig info = new ChannelAdConfig();
        info.adUnitId = adUnitId;
        if (isReady()) {
            info.adRevenue = getPrice() / 1000.0;
        }

        info.adFormatType = getAdType();
        info.adChannelType = getChannel();
        return info;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The price BaseAdManager compares adapters by; an adapter whose SDK holds a bid price
     * overrides it.
     */
    public double getPrice2() {
        return getPrice();
    }


    /**
     * Both the load flag and the subclass SDK check must hold; resetState or a load error clears
     * the flag.
     */
    public boolean isReady() {
        return loaded && checkSdkReady();
    }

    /**
     * Retries are off by default; subclasses override this and the two methods below to turn them
     * on.
     */
    protected int getMaxRetryCount() {
        return 0;
    }

    protected long getRetryDelay() {
        return 0L;
    }

    protected int getRetryBackoff() {
        return 0;
    }


}
