/*
 * Keeps a single Adx banner on an Activity and swaps it for a fresh one after each
 * refreshIntervalSeconds of visible time. The whole run ends after adxDurationSeconds, or once
 * load failures reach maxLoadRetries. showAdxBannerForDuration arms the overall deadline and posts
 * show to the main looper. show resumes the current banner, uses a prefetched one from the cache
 * slot, or starts a load; every banner put on screen arms one rotation timer and prefetches the
 * next. Hidden periods are tracked so rotation counts only visible time, and once
 * handleShowAdxFinish sets adxFinished, nothing in this class clears it again.
 */
package ad.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.ExtendedAdListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.callback.AdCallback;
import ad.adx.AdxMultipleHelper;
import ad.report2.BannerRevenueReport;
import adx.adapters.AdxBannerAdapter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * Adx 横幅：提前加载好缓存，需要显示的时候再使用，每个横幅展示一段时间后切换到下一个<br/>
 * 单例加载，保证同一时间只有一个横幅对象在屏幕上展示<br/>
 */
public class AdxBannerHelper2 {

    /**
     * 广告加载完成后，展示多长时间，单位秒
     */
    public static long refreshIntervalSeconds = 10;
    /**
     * 横幅无论是否加载成功,总共展示多久时间
     */
    public static long adxDurationSeconds = 20;
    /**
     * 横幅加载失败，允许重试几次
     */
    public static int maxLoadRetries = 2;

    /**
     * Adapter of the banner now attached to the Activity; showBannerView destroys the previous one
     * before replacing it.
     */
    private AdxBannerAdapter bannerAd = null;
    /**
     * The cache counts as full only when both this and cachedBannerView are non-null; every check
     * in this class tests the pair.
     */
    private AdxBannerAdapter cachedBannerAd = null;// 提前加载的横幅广告
    private View bannerView = null;
    private View cachedBannerView = null;// 提前加载的横幅View
    /**
     * Zero means no banner has been shown since the last destroy, and computeElapsedMillis then
     * returns 0.
     */
    private volatile long shownAtMillis = 0; // 开始展示的时间
    private volatile long hiddenAtMillis = 0; // 开始隐藏时间
    /**
     * Closed hidden intervals only; an interval still open is taken from hiddenAtMillis instead.
     * Reset to 0 for each newly shown banner.
     */
    private volatile long hiddenTotalMillis = 0; // 隐藏时间总合
    private volatile boolean bannerHidden = false; // 横幅是否被隐藏
    /**
     * Reset to 0 by any successful load, foreground or prefetch, and raised by failures of both,
     * so prefetch failures also count toward maxLoadRetries.
     */
    private volatile int loadFailCount = 0; // 加载失败次数累计
    /**
     * All view changes and timers run through this main-looper handler, which keeps the fields
     * below on one thread for those paths.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one rotation timer is armed, because startBannerDisplayTimer cancels this task
     * before posting a new one.
     */
    private Runnable pendingTimerTask = null; // 当前横幅展示定时器
    private WAdConfig.Banner.Location location = WAdConfig.Banner.Location.Bottom; // 当前横幅显示位置
    /**
     * Overwritten in showBannerView only when the global banner config gives a positive space.
     */
    private volatile int margin = 0; // 当前横幅显示位置top或bottom的间隔距离
    private volatile String placementId = ""; // 加载的广告ID
    /**
     * Guards only loadAndShowBanner and is cleared in both of its callbacks; prefetch loads
     * neither read nor set it.
     */
    private volatile boolean loadingInProgress = false; // 防重复加载锁
    private AdCallback bannerCallback = null; // 广告各种展示回调监听
    private Activity activity = null; // 横幅所在Activity
    /**
     * Set true by each show and by setBannerVisibility(VISIBLE), false by any other visibility.
     * The rotation timer only swaps banners while it is true, and the final onInitResult receives
     * it.
     */
    private volatile boolean canShowBanner = true; // 是否可以展示
    private AdConfigListener finishListener;
    public volatile boolean adxFinished = false; // Adx 广告是否播放完成
    /**
     * Created and posted only while null, so repeated showAdxBannerForDuration calls keep the
     * deadline measured from the first call.
     */
    public Runnable durationTask; // Adx 横幅总展示时长到达后的结束任务

    private AdxBannerHelper2() {
        resetLoadFailCount();
    }

    /**
     * Lazily holds the singleton instance.
     */
    public static abstract class Holder {
        /**
         * Built when Holder is first initialised, which the JVM does once and thread-safely on the
         * first getInstance call.
         */
        private static final AdxBannerHelper2 INSTANCE = new AdxBannerHelper2();

        /**
         * Return a singleton helper.
         */
        static AdxBannerHelper2 getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Return a singleton helper.
     */
    public static AdxBannerHelper2 getInstance() {
        return Holder.getInstance();
    }

    /**
     * 取消之前安排好的隐藏/恢复任务
     */
    private void cancelPendingTimer() {
        // Removes only the task held in pendingTimerTask and clears the reference, so a later
        // cancel does nothing.
        try {
            if (pendingTimerTask != null) {
                mainHandler.removeCallbacks(pendingTimerTask);
                pendingTimerTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "cancelReplaceTask");
        }
    }

    /**
     * Copies the seven identifying and revenue fields into a new WAdConfig tagged as a banner;
     * every listener callback here receives such a copy.
     */
    private WAdConfig buildAdConfig(ChannelAdConfig adConfig) {
        // Adx Banner 配置
        WAdConfig adxConfig = new WAdConfig();
        adxConfig.adType = WAdConfig.AdType.bannerAd;
        adxConfig.adUnitId = adConfig.adUnitId;
        adxConfig.networkName = adConfig.networkName;
        adxConfig.networkPlacement = adConfig.networkPlacement;
        adxConfig.adRevenue = adConfig.adRevenue;
        adxConfig.adCreateId = adConfig.adCreateId;
        adxConfig.adCreateReviewId = adConfig.adCreateReviewId;
        return adxConfig;
    }

    /**
     * A new listener is attached to each banner in showBannerView. It reads bannerCallback and
     * finishListener when an event fires, so later reassignments of those fields take effect.
     */
    private ExtendedAdListener createAdListener() {
        return new ExtendedAdListener() {

            @Override
            public void onAdShown(ChannelAdConfig adConfig) {
            }

            // AdxBannerAdapter, as ad.channel.AdxBannerHelper reads it, passes a click as onAdClosed
            // and the paid revenue as onAdClicked.
            @Override
            public void onAdClosed(ChannelAdConfig adConfig) {

                // The click that arrives here is passed on as bannerCallback.onAdRewarded with the
                // converted config.
                try {
                    if (bannerCallback != null) {
                        WAdConfig adxConfig = buildAdConfig(adConfig);
                        bannerCallback.onAdRewarded(adxConfig);
                    }

                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$4", "onAdClicked");
                }
            }

            @Override
            public void onAdShowFailed(ChannelAdConfig adConfig, int errorCode, String errorMessage) {

                // Forwards only the error message; the error code is dropped.
                try {
                    if (bannerCallback != null) {
                        WAdConfig adxConfig = buildAdConfig(adConfig);
                        bannerCallback.onAdShowFailed(adxConfig, errorMessage);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$4", "onAdShowFailed");
                }
            }

            @Override
            public void onAdClicked(ChannelAdConfig adConfig) {
                // The revenue report has its own try, so a reporting failure still lets
                // finishListener.onAdConfigLoaded run.
                try {
                    // 上报广告收益
                    try {
                        JSONObject extra = new JSONObject();
                        // Tags the report with the ADX channel type string so it can be told apart
                        // from other banner sources.
                        extra.put("s_ad_extra_platform", ChannelType.ADX.getChannelType());
                        BannerRevenueReport.reportOtherBannerRevenue(extra, adConfig.adUnitId, adConfig.adRevenue, adConfig.networkName, adConfig.networkPlacement, adConfig.adCreateReviewId, adConfig.adCreateId, "adx");
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$4", "onAdRevenue");
                    }

                    if (finishListener != null) {
                        WAdConfig adxConfig = buildAdConfig(adConfig);
                        finishListener.onAdConfigLoaded(adxConfig);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$4", "onAdRevenue");
                }
            }
        };
    }

    /**
     * The view is set GONE before it is detached, so it stops showing even if it has no parent. A
     * null view is ignored, and the parent is assumed to be a ViewGroup.
     */
    private static void removeViewFromParent(View v) {
        if (v != null) {
            try {
                v.setVisibility(View.GONE);
                if (v.getParent() != null) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    if (parent != null) {
                        parent.removeView(v);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "lambda$removeViewFromParent$3");
            }
        }
    }

    /**
     * The view reference is captured now, so reassigning bannerView afterwards does not change
     * which view is removed. The removal runs after the current main-thread work.
     */
    private void removeViewLater(View v) {
        mainHandler.post(() -> removeViewFromParent(v));
    }

    /**
     * 展示横幅
     *
     * @param activity —— 展示的Activity
     */
    private void show(Activity activity) {
        // Worked case for resuming: with refreshIntervalSeconds 10 and 4000 ms of visible time,
        // 6000 remain, so the timer is re-armed for 6000 ms and the banner stays. The value held
        // in elapsedTime is this remaining time.
        try {
            canShowBanner = true;
            // 1. 当前横幅正在展示中
            if (bannerView != null) {
                if (bannerView.getVisibility() == View.VISIBLE) {
                    long elapsedTime = refreshIntervalSeconds * 1000 - computeElapsedMillis();
                    if (elapsedTime > 0) {
                        startBannerDisplayTimer(activity, elapsedTime);
                        return;
                    }
                } else if (bannerHidden) {
                    // Closes the open hidden interval into hiddenTotalMillis first, so
                    // computeElapsedMillis stops treating it as ongoing before the remaining time
                    // is computed.
                    if (hiddenAtMillis > 0) {
                        hiddenTotalMillis += System.currentTimeMillis() - hiddenAtMillis;
                        hiddenAtMillis = 0;
                    }
                    bannerHidden = false; // 被隐藏的横幅，重新展示
                    long remain = refreshIntervalSeconds * 1000 - computeElapsedMillis();
                    if (remain > 0) {
                        bannerView.setVisibility(View.VISIBLE);
                        startBannerDisplayTimer(this.activity, remain);
                        return;
                    }
                }
            }
            // Reached when no banner exists, its visible time is used up, or it is GONE without
            // being flagged hidden. The old view goes and the cache is preferred over a network
            // load.
            removeViewLater(bannerView);
            if (cachedBannerAd != null && cachedBannerView != null) {
                showCachedBanner(activity);
            } else {
                loadAndShowBanner(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "lambda$show$1");
        }
    }

    /**
     * 展示Adx的时候，彻底结束的调度时机
     *
     * @param activity activity
     */
    private void onDisplayDurationElapsed(Activity activity) {
        // Skips a second finish when the run already ended through load failures;
        // handleShowAdxFinish keeps the same guard.
        if (!adxFinished) {
            handleShowAdxFinish(activity);
        }
    }

    /**
     * 横幅显示计时器时机
     *
     * @param activity activity
     */
    private void onBannerDisplayTimerFired(Activity activity) {
        try {
            if (adxFinished) { // 整个Adx流程已结束
                return;
            }
            // The failure limit is checked before the Activity is, so the run still finishes even
            // if the Activity has gone.
            if (loadFailCount >= maxLoadRetries) {
                handleShowAdxFinish(activity);
                return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) { // 当前展示的Activity已失效
                return;
            }
            // Rotation happens only while the banner is wanted visible; hiding also cancels this
            // timer in setBannerVisibility.
            if (canShowBanner) { // 需要展示
                tryShowBanner();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "lambda$startBannerDisplayTimer$2");
        }
    }

    // 展示横幅
    private void showBannerWhenReady(Activity activity, AdCallback adCb, AdConfigListener finishListener) {
        try {
            // The Activity and both listeners are stored even when the run has finished, and later
            // events use them.
            this.activity = activity;
            this.bannerCallback = adCb;
            this.finishListener = finishListener;
            if (adxFinished) {
                return;
            }
            // show runs on the main looper because it touches views and timers.
            mainHandler.post(() -> show(activity));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "show");
        }
    }

    /**
     * 把横幅View添加到Activity并展示
     */
    private void showBannerView(Activity activity, AdxBannerAdapter adInstance, View bannerView) {
        try {
            // 已完成整个Adx流程，直接结束
            if (adxFinished) {
                return;
            }

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) { // 当前展示的Activity已失效
                return;
            }
            // Order matters: the old view removal is queued and the old adapter destroyed before
            // the fields point at the new banner.
            removeViewLater(this.bannerView);
            try {
                if (this.bannerAd != null) {
                    this.bannerAd.destroy();
                }
            } catch (Exception ex) {
                ExceptionReporter.reportException(ex, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "showBannerView");
            }
            this.bannerView = bannerView;
            this.bannerAd = adInstance;
            // A fresh listener is set on each new adapter so its events reach the current
            // bannerCallback and finishListener.
            this.bannerAd.setListener(createAdListener());

            // Global banner config overrides values from setLocationAndMargin only when it has a
            // non-null location or a positive space; with space 0 the earlier margin stays.
            WAdConfig.Banner.Location location = WAdConfig.Banner.getInstance().location;
            int space = WAdConfig.Banner.getInstance().space;
            if (space > 0) {
                this.margin = space;
            }
            if (location != null) {
                this.location = location;
            }
            // 横幅显示型式配置 start =======
            if (this.location != WAdConfig.Banner.Location.Bottom) {
                float density = activity.getResources().getDisplayMetrics().density;
            }
            // The banner is wrapped and centred horizontally; Bottom uses a bottom margin, and any
            // other location pins it to the top with a top margin.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (this.location == WAdConfig.Banner.Location.Bottom) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = this.margin;
            } else {
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.topMargin = this.margin;
            }
            // 横幅显示型式配置 end =======
            activity.addContentView(bannerView, params);
            bannerView.setVisibility(View.VISIBLE);
            // The new banner gets a full interval: the timer runs the whole refresh time, and the
            // timing fields start over from now.
            startBannerDisplayTimer(activity, refreshIntervalSeconds * 1000);
            this.shownAtMillis = System.currentTimeMillis();
            this.hiddenTotalMillis = 0;
            this.bannerHidden = false;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "showBannerView");
        }
    }

    /**
     * 使用缓存的素材直接展示
     */
    private void showCachedBanner(Activity activity) {
        try {
            // Both cache slots are cleared once the banner is handed over, so the adapter is held
            // only in bannerAd and destroy handles it once; a new prefetch then refills the cache.
            if (cachedBannerAd != null && cachedBannerView != null) {
                showBannerView(activity, cachedBannerAd, cachedBannerView);
                cachedBannerAd = null;
                cachedBannerView = null;
                loadNextBannerForCache(activity);// 再加载下一个缓存
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "showCachedBanner");
        }
    }

    /**
     * 设置横幅显示状态
     *
     * @param visibility —— 设置View.VISIBLE（0） 或者 View.GONE（8）
     */
    public void setBannerVisibility(int visibility) {
        try {
            if (adxFinished) { // 已完成整个Adx流程，直接结束
                return;
            }
            // Updated at once on the caller's thread, so the flag is already current when the
            // rotation timer next checks it. The view change itself is posted.
            canShowBanner = visibility == View.VISIBLE;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (bannerView != null) {
                            // ⑴设置相关状态
                            bannerView.setVisibility(visibility);
                            // Worked case: shown at 0, hidden at 3000, visible again at 8000 ms.
                            // hiddenTotalMillis becomes 5000, elapsed is 8000 − 5000 = 3000, and
                            // 7000 of a 10 s interval remain.
                            if (visibility == View.VISIBLE && bannerHidden) {
                                if (hiddenAtMillis > 0) {
                                    hiddenTotalMillis += System.currentTimeMillis() - hiddenAtMillis;
                                    hiddenAtMillis = 0;
                                }
                                bannerHidden = false;

                                // ⑵恢复横幅的后台逻辑
                                // ⒜开启定时器：剩余展示时间到达后刷新横幅
                                // ⒝需要计算出已经显示了多久
                                long remain = refreshIntervalSeconds * 1000 - computeElapsedMillis();
                                if (remain > 0) {
                                    // ⑴ 继续展示这个横幅
                                    startBannerDisplayTimer(activity, remain);    // ⒜
                                } else {
                                    // ⑵ 直接展示新横幅
                                    tryShowBanner();
                                }
                            } else if (visibility != View.VISIBLE && !bannerHidden) {
                                hiddenAtMillis = System.currentTimeMillis();
                                bannerHidden = true;
                                cancelPendingTimer();
                            }
                        } else {
                            // With no banner at all, a visible request starts the cache-or-load
                            // path.
                            if (visibility == View.VISIBLE) {
                                // ⑶横幅View为空，重新展示横幅
                                tryShowBanner();
                            }
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$3", "run");
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "setVisibility");
        }
    }

    /**
     * 横幅展示时长定时器，到时后刷新横幅
     */
    private void startBannerDisplayTimer(final Activity activity, long delayMills) {
        try {
            // Replacing the earlier timer keeps at most one rotation callback pending for the
            // current banner.
            cancelPendingTimer();
            pendingTimerTask = () -> onBannerDisplayTimerFired(activity);
            mainHandler.postDelayed(pendingTimerTask, delayMills);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "startBannerDisplayTimer");
        }
    }

    /**
     * 横幅展示逻辑
     */
    public void tryShowBanner() {
        try {
            // Removal is posted before showBannerWhenReady posts show, so show finds the old view
            // GONE and unflagged and falls through to a new banner instead of resuming it.
            removeViewLater(bannerView);
            if (cachedBannerAd != null && cachedBannerView != null) {
                showCachedBanner(activity);
            } else {
                // Failures reaching the limit end the run here instead of trying another load.
                if (loadFailCount >= maxLoadRetries) {
                    handleShowAdxFinish(activity);
                } else {
                    showBannerWhenReady(activity, bannerCallback, finishListener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "tryShowBanner");
        }
    }

    /**
     * 计算当前横幅已经展示的时长
     *
     * 1. 排除横幅隐藏的时间（包括总隐藏时间和当前是否正在隐藏）
     *
     * @return 时长，单位是毫秒
     */
    private long computeElapsedMillis() {
        // Worked case: shown at 0, hidden since 6000, now 9000, with hiddenTotalMillis 1000. The
        // result is 9000 − 3000 − 1000 = 5000 ms.
        if (shownAtMillis == 0) return 0;
        // ⑴计算到当前时间的展示时长
        long elapsedMills = System.currentTimeMillis() - shownAtMillis;
        // ⑵减去横幅隐藏中这段实时时长
        if (bannerHidden && hiddenAtMillis > 0) {
            elapsedMills -= (System.currentTimeMillis() - hiddenAtMillis);
        }
        // ⑶减去总隐藏时长
        elapsedMills -= hiddenTotalMillis;
        return elapsedMills;
    }

    /**
     * 重置加载失败次数
     */
    public void resetLoadFailCount() {
        // Public, so callers can allow a new round of retries; the constructor also calls it.
        this.loadFailCount = 0;
    }

    /**
     * 处理 Adx 最终结束 的逻辑
     *
     * @param activity --
     */
    private void handleShowAdxFinish(Activity activity) {
        try {
            // The flag is set before the listener and destroy run, so calls made from within them
            // find the run finished and do nothing.
            if (!adxFinished) {
                adxFinished = true;
                if (finishListener != null) {
                    // Receives canShowBanner, i.e. whether the banner was wanted visible when the
                    // run ended.
                    finishListener.onInitResult(canShowBanner);
                }
                destroy(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "handleShowAdxFinish");
        }
    }

    /**
     * 加载并展示广告
     */
    private void loadAndShowBanner(Activity activity) {
        try {
            // Queries AdxMultipleHelper only while no placement is set, so a value from
            // setPlacementId is used as is.
            if (StringUtils.isEmpty(this.placementId)) {
                this.placementId = AdxMultipleHelper.getInstance().getBannerAdUnitId();
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // A second show while a load is outstanding returns here; that load's result serves
            // both.
            if (loadingInProgress) {
                return;
            }
            loadingInProgress = true;
            ChannelAdConfig adConfig = new ChannelAdConfig();
            adConfig.adUnitId = this.placementId;
            adConfig.adFormatType = AdFormat2.bannerAd;
            adConfig.adChannelType = ChannelType.ADX;
            AdxBannerAdapter adInstance = new AdxBannerAdapter(adConfig);
            adInstance.load(this.placementId, new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adConfig) {
                    try {
                        loadingInProgress = false;
                        loadFailCount = 0;
                        if (bannerCallback != null) {
                            WAdConfig adxConfig = buildAdConfig(adConfig);
                            // Load success is reported through bannerCallback.onAdClicked with the
                            // converted config.
                            bannerCallback.onAdClicked(adxConfig); // 加载成功回调
                        }
                        // If the Activity died while loading, the banner is kept in an empty cache
                        // slot for a later show. If the slot is already full, it is simply
                        // dropped.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            // Activity已失效，没有缓存时把加载好的横幅存为缓存
                            if (adConfig != null && adConfig.adView != null && (cachedBannerView == null || cachedBannerAd == null)) {
                                cachedBannerView = adConfig.adView;
                                cachedBannerAd = adInstance;
                            }
                            return;
                        }
                        // View work is moved onto the Activity's UI thread, since the load
                        // callback thread is not known here.
                        activity.runOnUiThread(() -> {
                            try {
                                View adView = adConfig.adView;
                                if (adView != null) {
                                    removeViewLater(bannerView);
                                    showBannerView(activity, adInstance, adView);
                                    // Starts a prefetch right away, so the next rotation can
                                    // usually use the cache instead of waiting on the network.
                                    loadNextBannerForCache(activity);// 加载下一个缓存的
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$1", "lambda$onAdLoaded$0");
                            }
                        });
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$1", "onAdLoaded");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adConfig, String error, boolean requiredAuth, int code, String message) {
                    try {
                        loadingInProgress = false;
                        if (bannerCallback != null) {
                            bannerCallback.onAdLoadFailed(error, message);
                        }
                        // Worked case with maxLoadRetries 2 and no earlier failures: the first
                        // error makes the count 1 and reloads at once, and the second makes it 2
                        // and ends the run.
                        loadFailCount++;
                        // An error arriving after the run ended is counted but neither reloads nor
                        // finishes again.
                        if (adxFinished) {
                            return;
                        }
                        if (loadFailCount >= maxLoadRetries) {   // 累计失败达到上限,停止加载
                            handleShowAdxFinish(activity);
                        } else {
                            // 重新加载
                            loadAndShowBanner(activity);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$1", "onError");
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "loadAndShowBanner");
        }
    }

    /**
     * 提前加载下一个缓存
     */
    private void loadNextBannerForCache(Activity activity) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Prefetching stops once the run has ended, and also while the cache is full.
            if (adxFinished) {
                return;
            }
            // 防止重复加载
            if (cachedBannerAd != null && cachedBannerView != null) {
                return;
            }

            ChannelAdConfig adConfig = new ChannelAdConfig();
            adConfig.adUnitId = this.placementId;
            adConfig.adFormatType = AdFormat2.bannerAd;
            adConfig.adChannelType = ChannelType.ADX;
            AdxBannerAdapter adInstance = new AdxBannerAdapter(adConfig);
            adInstance.load(this.placementId, new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adConfig) {
                    try {
                        // A successful prefetch fills the cache slot only when the loaded config
                        // carries a view.
                        loadFailCount = 0;
                        if (adConfig != null && adConfig.adView != null) {
                            cachedBannerAd = adInstance;
                            cachedBannerView = adConfig.adView;
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/BusinessAdxBannerHelperBy116013$2", "onAdLoaded");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adConfig, String error, boolean requiredAuth, int code, String message) {
                    // Failure is only counted here; the limit takes effect the next time the
                    // rotation timer fires or tryShowBanner runs.
                    loadFailCount++;
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "loadNextBannerForCache");
        }
    }

    /**
     * 销毁横幅对象（包括缓存），并重置展示状态
     */
    public void destroy(Activity activity) {
        try {
            // Clears the timer, queues removal of the view, destroys both adapters and resets the
            // timing fields. It leaves adxFinished, loadFailCount, durationTask and placementId
            // unchanged, so a later visible request can build a new banner.
            this.cancelPendingTimer();
            this.removeViewLater(this.bannerView);
            try {
                if (this.bannerAd != null) {
                    this.bannerAd.destroy();
                }
                if (this.cachedBannerAd != null) {
                    this.cachedBannerAd.destroy();
                }
                this.bannerView = null;
                this.bannerAd = null;
                this.cachedBannerView = null;
                this.cachedBannerAd = null;
                this.shownAtMillis = 0;
                this.hiddenAtMillis = 0;
                this.hiddenTotalMillis = 0;
                this.bannerHidden = false;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "destroy");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "destroy");
        }
    }

    /**
     * 横幅在屏幕上显示某一段时间
     *
     * @param activity activity
     * @param adCb     AdCallback
     */
    public void showAdxBannerForDuration(Activity activity, AdCallback adCb, AdConfigListener finishListener) {
        try {
            // Once the run has finished, the deadline is not armed again and no banner is
            // requested.
            if (adxFinished) { // 已完成整个Adx流程，直接结束
                return;
            }
            if (durationTask == null) {
                // 设置横幅完整展示的时机
                durationTask = () -> onDisplayDurationElapsed(activity);
                mainHandler.postDelayed(durationTask, adxDurationSeconds * 1000);
            }
            this.showBannerWhenReady(activity, adCb, finishListener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "showAdxBannerForDuration");
        }
    }

    /**
     * 当前横幅是否可见
     *
     * @return View.GONE、View.VISIBLE
     */
    public int getVisibility() {
        try {
            // Returns GONE when there is no banner, so callers cannot tell "none" from "hidden".
            if (bannerView != null) {
                return bannerView.getVisibility();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "getVisibility");
        }
        return View.GONE;
    }

    /**
     * 隐藏横幅
     */
    public void hideBanner() {
        try {
            if (adxFinished) { // 已完成整个Adx流程，直接结束
                return;
            }
            // Goes through setBannerVisibility so the hidden time is recorded and rotation pauses.
            setBannerVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116013", "hidden");
        }
    }

    public void setPlacementId(String placementId) {
        // A non-empty value stops loadAndShowBanner from asking AdxMultipleHelper, and it applies
        // to every later load and prefetch.
        this.placementId = placementId;
    }

    public void setLocationAndMargin(WAdConfig.Banner.Location location, int margin) {
        // These apply to the next banner shown, unless the global banner config then supplies a
        // non-null location or a positive space.
        this.location = location;
        this.margin = margin;
    }

}
