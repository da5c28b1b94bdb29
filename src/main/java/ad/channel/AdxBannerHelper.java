/*
 * Keeps a single AdX banner attached to an activity, replaces it after each stretch of visible
 * time, and ends the round after a set number of shows or failed loads. Callers start a round with
 * showAdxBannerForCount, which records the activity and listeners and posts showBanner to the
 * main-thread handler. showBanner either resumes the timer for the current banner or swaps in a
 * cached or freshly loaded one through showBannerView. Each show restarts a delayed task whose
 * firing calls tryShowBanner, while setVisibility and hidden pause that task and keep hidden time
 * out of the elapsed count. A prefetch keeps at most one cached banner ready, and
 * handleShowAdxFinish marks the round finished, notifies the config listener and destroys the held
 * adapters.
 */
package ad.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.adx.AdxMultipleHelper;
import ad.callback.AdCallback;
import ad.report2.BannerRevenueReport;
import adx.adapters.AdxBannerAdapter;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.ExtendedAdListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * Adx Banner 辅助类
 * <p>
 * 核心规则：
 * 1. 展示流程：发起广告 → 展示广告 → 可见时累计满展示时长后替换为新广告 → 展示次数达到上限后结束
 * 2. hidden()/setVisibility() → visibility 变为隐藏 → 暂停计时 → 再次可见时按剩余时长继续计时，时长已满则直接替换
 * 3. 只对 AdxBannerAdapter 负责
 *
 */
public class AdxBannerHelper {

    /**
     * Passed as the class tag to every ExceptionReporter call in this file, with a suffix for the
     * anonymous inner classes, so reports can be grouped by where they came from.
     */
    private static final String BASE_INFO = "com/block/juggle/ad/channels/BusinessAdxBannerHelperBy116012";

    /**
     * Receives onInitResult when the round ends and a built config after each click report. It is
     * overwritten on every postShowBanner call, so the latest caller's listener is the one used.
     */
    private AdConfigListener adConfigListener;

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call, and JVM class initialization guarantees one instance across threads.
     */
    public abstract static class InstanceHolder {
        private static final AdxBannerHelper INSTANCE = new AdxBannerHelper();

        static AdxBannerHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every caller shares this one helper, so counters, the cache and the flags carry over between
     * show requests until resetCounters or destroy clears the relevant parts.
     */
    public static AdxBannerHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    // ===== 展示计数 =====
    private volatile int showCount = 0;

    // ===== Banner 引用 =====
    private AdxBannerAdapter currentAd = null;
    /**
     * cachedAd and cachedView are set and cleared together; the cache counts as present only when
     * both are non-null, and at most one prefetched banner is held.
     */
    private AdxBannerAdapter cachedAd = null;
    /**
     * The view currently added to the activity content; removeBannerView and getVisibility act on
     * whatever this points to at the moment of the call.
     */
    private View bannerView = null;
    private View cachedView = null;

    // ===== 时间追踪 =====
    private volatile long lastShowTime = 0;
    /**
     * Zero means no hidden segment is open; applyVisibility and showBanner fold the open segment
     * into hiddenTotalTime and set this back to zero when the banner is shown again.
     */
    private volatile long hideStartTime = 0; // 开始隐藏的时间戳
    /**
     * showBannerView resets this to zero on each new show, so hidden time counts only against the
     * banner currently on screen.
     */
    private volatile long hiddenTotalTime = 0; // 本轮累计隐藏的时间（ms）
    private volatile boolean isBannerHidden = false; // 当前是否隐藏

    // ===== 加载状态 =====
    private volatile int loadFailCount = 0;

    // ===== 定时器 =====
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the one pending replacement task so cancelDisplayTimer can remove it by identity; null
     * when nothing is scheduled.
     */
    private Runnable displayTimerTask = null;

    // ===== Banner 位置 =====
    private WAdConfig.Banner.Location bannerLocation = WAdConfig.Banner.Location.Bottom;
    /**
     * Margin in raw pixels from the chosen edge; showBannerView overwrites it with the
     * WAdConfig.Banner space whenever that value is positive.
     */
    private volatile int bannerSpace = 0;

    // ===== 其他参数 =====
    private volatile String adUnitId = "";
    /**
     * Stops loadAndShowBanner from starting a second foreground load while one is in flight; both
     * load callbacks clear it. The cache prefetch neither checks nor sets it.
     */
    private volatile boolean isLoading = false;
    /**
     * adxListener and activity are captured by postShowBanner and reused by tryShowBanner,
     * applyVisibility and the load callbacks, so those later paths act on the last activity passed
     * in.
     */
    private AdCallback adxListener = null;
    private Activity activity = null;

    /**
     * Becomes false after setVisibility is called with anything other than VISIBLE. A firing timer
     * replaces the banner only while this is true, and the value is reported through onInitResult
     * when the round ends.
     */
    public volatile boolean canShowBanner = true;
    /**
     * Once true, showAdxBannerForCount, postShowBanner, setVisibility, hidden, showBannerView and
     * the prefetch return early. Only handleShowAdxFinish sets it, nothing in this class sets it
     * back to false, and resetCounters leaves it untouched.
     */
    public volatile boolean adxFinished = false;

    // ===== 配置设置 =====
    public static int maxShowCount = 2;
    /**
     * With both defaults at 2, a round ends when the timer fires after the second banner has been
     * shown, or after two load failures with no successful load resetting the count in between.
     */
    public static int maxLoadFailCount = 2;
    /**
     * Visible seconds each banner stays up before it is replaced. It is multiplied by 1000
     * wherever a delay or a remaining time is computed, so 10 gives 10000 ms.
     */
    public static long displayDurationSeconds = 10;

    /**
     * Built only through InstanceHolder, starting with zero shows and zero load failures.
     */
    private AdxBannerHelper() {
        resetCounters();
    }

    /**
     * 重置计数器
     */
    public void resetCounters() {
        // Leaves adxFinished, the cache and the current banner untouched, so a finished round
        // stays finished after this call.
        showCount = 0;
        loadFailCount = 0;
    }

    /**
     * 设置 Adx Banner 的广告单元 ID
     */
    public void setAdUnitId(String adUnitId) {
        // An empty ID is replaced with AdxMultipleHelper's banner unit the next time
        // loadAndShowBanner runs.
        this.adUnitId = adUnitId;
    }

    /**
     * 设置 Banner 位置
     */
    public void setBannerPosition(WAdConfig.Banner.Location location, int space) {
        // These values are the fallback, used only when the shared WAdConfig.Banner config gives
        // no location or a non-positive space at show time.
        this.bannerLocation = location;
        this.bannerSpace = space;
    }

    /**
     * Runs on the main-thread handler, posted by setVisibility. It changes the view first and then
     * adjusts the timing state only on a change between shown and hidden, so repeated VISIBLE or
     * repeated hide calls change nothing but the view itself.
     */
    private void applyVisibility(int visibility) {
        if (DebugFlags.verboseLogging) {
        }
        try {
            if (bannerView != null) {
                bannerView.setVisibility(visibility);

                if (visibility == View.VISIBLE && isBannerHidden) {
                    // 从隐藏恢复到可见：累计此次隐藏时间
                    if (hideStartTime > 0) {
                        // Example: hidden at 5000 ms and shown again at 8000 ms adds 3000 ms, so
                        // that gap does not count toward the banner's display time.
                        hiddenTotalTime += System.currentTimeMillis() - hideStartTime;
                        hideStartTime = 0;
                    }
                    isBannerHidden = false;

                    // 检查是否还需要展示
                    long elapsedTime = getElapsedDisplayTime();
                    // With a 10 s duration and 4000 ms already shown, the timer restarts for the
                    // remaining 6000 ms rather than a full period.
                    long remainingTime = displayDurationSeconds * 1000 - elapsedTime;
                    if (remainingTime > 0) {
                        if (DebugFlags.verboseLogging) {
                        }
                        startBannerDisplayTimer(activity, remainingTime);
                    } else {
                        if (DebugFlags.verboseLogging) {
                        }
                        // The banner had already used its full visible time before it was hidden,
                        // so it is replaced at once instead of waiting on an empty timer.
                        tryShowBanner();
                    }

                } else if (visibility != View.VISIBLE && !isBannerHidden) {
                    // 记录开始隐藏的时间
                    hideStartTime = System.currentTimeMillis();
                    // Cancelling the timer below is what pauses display time; without it the
                    // banner could be replaced while it cannot be seen.
                    isBannerHidden = true;
                    // 取消展示计时器
                    cancelDisplayTimer();
                    if (DebugFlags.verboseLogging) {
                    }
                }
            } else {
                // With no banner yet, a visible request starts one through tryShowBanner; a hide
                // request with no banner does nothing.
                if (visibility == View.VISIBLE) {
                    if (DebugFlags.verboseLogging) {
                    }
                    tryShowBanner();
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "lambda$setVisibility$2");

        }
    }

    /**
     * Posted to the main handler by postShowBanner. It keeps a banner that still has visible time
     * left, and only removes it and shows a cached or new banner when none exists, when it is
     * neither visible nor marked hidden, or when its time is used up.
     */
    private void showBanner(Activity activity) {
        try {

            // A new show request reopens the gate that setVisibility may have closed, so the next
            // timer firing is allowed to replace the banner.
            canShowBanner = true;

            // 检查当前 banner 状态
            if (bannerView != null) {
                if (bannerView.getVisibility() == View.VISIBLE) {
                    // 当前已经是可见状态
                    long elapsedTime = getElapsedDisplayTime();
                    // Visible case: a banner shown 3000 ms ago with no hidden time has 7000 ms
                    // left, so it stays and the timer is reset to that remainder.
                    long remainingTime = displayDurationSeconds * 1000 - elapsedTime;
                    if (remainingTime > 0) {
                        if (DebugFlags.verboseLogging) {
                        }
                        startBannerDisplayTimer(activity, remainingTime);
                        return;
                    }
                    // 已超时，需要替换
                } else if (isBannerHidden) {
                    // 当前是隐藏状态，计算剩余可展示时间
                    if (hideStartTime > 0) {
                        // Hidden case: the open hidden segment is closed first so
                        // getElapsedDisplayTime subtracts it, and the same banner is shown again
                        // if time remains.
                        hiddenTotalTime += System.currentTimeMillis() - hideStartTime;
                        hideStartTime = 0;
                    }
                    isBannerHidden = false;

                    // 检查是否还有剩余可展示时间
                    long elapsedTime = getElapsedDisplayTime();
                    long remainingTime = displayDurationSeconds * 1000 - elapsedTime;
                    if (remainingTime > 0) {
                        if (DebugFlags.verboseLogging) {
                        }
                        bannerView.setVisibility(View.VISIBLE);
                        // Uses the stored activity field, which is the value postShowBanner last
                        // recorded.
                        startBannerDisplayTimer(this.activity, remainingTime);
                        return;
                    }
                    // 已超时，需要替换
                }
            }

            // 需要显示新的 banner
            // 清理当前 banner
            removeBannerView(bannerView);

            // 尝试使用缓存的 Banner
            if (cachedAd != null && cachedView != null) {
                if (DebugFlags.verboseLogging) {
                }
                // A cached banner is preferred because it can be shown without waiting for another
                // load; showCachedBanner then starts the next prefetch.
                showCachedBanner(activity);
            } else {
                // 没有缓存，直接加载新的
                if (DebugFlags.verboseLogging) {
                }
                loadAndShowBanner(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "lambda$show$0");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * Runs when a display timer expires. The show and failure caps are checked first, so a round
     * that reached either cap is ended instead of getting another banner.
     */
    private void onDisplayTimerFired(Activity activity) {
        try {
            if (DebugFlags.verboseLogging) {
            }
            if (adxFinished) return;

            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            if (loadFailCount >= maxLoadFailCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            // 检查 Activity 状态
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                // A finished or destroyed activity gets no new banner, and no timer is
                // rescheduled, so replacement stops until another show or visibility request.
                return;
            }

            // When canShowBanner is false the caller has hidden the banner; nothing is scheduled
            // here, and applyVisibility restarts the timer once it is visible again.
            if (canShowBanner) {
                if (DebugFlags.verboseLogging) {
                }
                // 可见状态仍在，替换为新广告
                tryShowBanner();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "lambda$startBannerDisplayTimer$1");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * Removal is posted to the main handler with the view reference taken at call time, so
     * reassigning bannerView right afterwards still removes the old view. A view that is already
     * detached fails the parent check, so posting removal twice for the same view does nothing
     * more.
     */
    private void removeBannerView(View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        if (view.getParent() != null) {
                            ViewGroup viewGroup = (ViewGroup) view.getParent();
                            if (viewGroup != null) {
                                viewGroup.removeView(view);
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, BASE_INFO + "$3", "run");
                    if (DebugFlags.verboseLogging) {

                    }
                }
            }
        });
    }

    /**
     * 调用 Adx 逻辑 显示对应的广告
     */
    private void postShowBanner(final Activity activity, AdCallback Listener , AdConfigListener configListener) {
        // The activity and listeners are stored before the finish checks, so they are recorded
        // even when this call then returns early.
        try {
            if (DebugFlags.verboseLogging) {
            }

            this.activity = activity;
            this.adxListener = Listener;
            this.adConfigListener = configListener;
            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // At the show cap this ends the round instead of posting another showBanner.
            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            // showBanner runs later on the main thread, so its view changes happen on the UI
            // thread whichever thread called in.
            handler.post(() -> showBanner(activity)
            );

        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "show");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 按展示次数限制显示 Adx Banner（公开接口）
     */
    public void showAdxBannerForCount(Activity activity, AdCallback listener, AdConfigListener configListener) {
        // The same early exits as postShowBanner, checked first so that a finished round returns
        // without overwriting the stored activity or listeners.
        try {
            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            if (DebugFlags.verboseLogging) {
            }
            postShowBanner(activity, listener, configListener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "showAdxBannerForCount");
            if (DebugFlags.verboseLogging) {

            }
        }
    }


    /**
     * 显示 Banner View
     */
    private void showBannerView(Activity activity ,AdxBannerAdapter adxBannerAdapter,View adView) {
        // Adds one banner view to the activity and counts it as a show. The guards match the other
        // entry points, so a banner that arrives after the cap or after the activity has closed is
        // never added.
        try {
            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            // 检查 Activity 状态
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // 清理旧的 banner
            removeBannerView(bannerView);
            // The old adapter is destroyed before the references move to the new one; a failure
            // there is reported and the new banner is still shown.
            try {
                if (currentAd != null) {
                    currentAd.destroy();
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, BASE_INFO, "showBannerView");
            }

            this.bannerView = adView;
            this.currentAd = adxBannerAdapter;

            // 添加 banner 到 Activity视图
            currentAd.setAdListener(createAdListener());
            // Values from the shared WAdConfig.Banner config override setBannerPosition: a
            // non-null location or a positive space replaces the stored value, otherwise the
            // earlier setting is kept.
            WAdConfig.Banner.Location location = WAdConfig.Banner.getInstance().location;
            int space = WAdConfig.Banner.getInstance().space;
            if (space > 0) {
                bannerSpace = space;
            }
            if (location != null) {
                this.bannerLocation = location;
            }
            float dp = 1;
            if (bannerLocation != WAdConfig.Banner.Location.Bottom) {
                dp = activity.getResources().getDisplayMetrics().density;
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Bottom placement centers the banner horizontally at the bottom edge with bannerSpace
            // as the bottom margin; any other location anchors it to the top with the same margin
            // on top.
            if (bannerLocation == WAdConfig.Banner.Location.Bottom) {
                params.gravity = Gravity.CENTER | Gravity.BOTTOM;
                params.bottomMargin = bannerSpace;
            } else {
                params.gravity = Gravity.CENTER | Gravity.TOP;
                params.topMargin = bannerSpace;
            }

            // addContentView places the banner over the existing content rather than replacing it.
            activity.addContentView(adView, params);

            adView.setVisibility(View.VISIBLE);
            // Counted only after the view is added. With maxShowCount 2, the second banner raises
            // this to 2, and the firing of its timer then ends the round.
            showCount++;
            // 启动展示计时器（每次显示都重新计时）
            startBannerDisplayTimer(activity, displayDurationSeconds * 1000);
            // 重置时间追踪（用于隐藏计时）
            lastShowTime = System.currentTimeMillis();
            // Clearing the hidden total and flag gives the new banner a fresh count, so its
            // elapsed time is measured from lastShowTime alone.
            hiddenTotalTime = 0;
            isBannerHidden = false;

            if (DebugFlags.verboseLogging) {
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "showBannerView");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 显示缓存的 Banner
     */
    private void showCachedBanner(Activity activity) {
        // Showing the cached pair and then clearing it hands the adapter over to currentAd; the
        // cache has to be empty before loadNextBannerForCache runs, because that method returns
        // early while a cache is held.
        try {
            if (cachedAd != null && cachedView != null) {
                if (DebugFlags.verboseLogging) {
                }
                showBannerView(activity,cachedAd, cachedView);

                // 清空当前展示的缓存
                cachedAd = null;
                cachedView = null;

                // 加载下一个 Banner 缓存
                loadNextBannerForCache(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "showCachedBanner");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 启动 Banner 展示计时器（delay 毫秒后触发替换）
     */
    private void startBannerDisplayTimer(Activity activity,long delay) {
        // Cancelling first keeps at most one replacement task pending, so restarting with a
        // shorter remainder leaves no older full-length task behind.
        try {
            cancelDisplayTimer();

            // The lambda captures the activity passed in, which onDisplayTimerFired checks before
            // it replaces anything.
            displayTimerTask = () -> onDisplayTimerFired(activity);

            handler.postDelayed(displayTimerTask, delay);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "startBannerDisplayTimer");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 取消展示计时器
     */
    private void cancelDisplayTimer() {
        // Removes only the task stored in displayTimerTask.
        try {
            if (displayTimerTask != null) {
                handler.removeCallbacks(displayTimerTask);
                displayTimerTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "cancelReplaceTask");
        }
    }

    /**
     * 尝试显示 Banner（核心逻辑）
     */
    public void tryShowBanner() {
        // Called from the timer path and from applyVisibility, and public as well. It tries the
        // cache first, then the failure cap, then a fresh load, so a cached banner is still shown
        // after the failure cap has been reached.
        try {

            // 清理当前 banner
            removeBannerView(bannerView);

            // 尝试使用缓存
            if (cachedAd != null && cachedView != null) {
                if (DebugFlags.verboseLogging) {
                }
                showCachedBanner(activity);
            } else if (loadFailCount >= maxLoadFailCount) {
                // 加载失败超限，跳过本轮 AdX
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
            } else {
                // 加载新的 Banner
                if (DebugFlags.verboseLogging) {
                }
                // Goes through postShowBanner, which checks the finish conditions again, so the
                // replacement is dropped if the round has ended in the meantime.
                postShowBanner(activity, adxListener, adConfigListener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "tryShowBanner");
        }
    }

    /**
     * 加载并显示 Banner
     */
    private void loadAndShowBanner(Activity activity) {
        // Loads one banner and shows it as soon as it arrives. The unit ID falls back to
        // AdxMultipleHelper when none was set, and failures are retried from here until
        // loadFailCount reaches maxLoadFailCount.
        try {
            if (DebugFlags.verboseLogging) {
            }

            if (StringUtils.isEmpty(adUnitId)) {
                adUnitId = AdxMultipleHelper.getInstance().getBannerAdUnitId();
            }

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // Stops two foreground loads from racing to add banners; a request made during a load
            // is dropped and relies on that load's result.
            if (isLoading) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // Set before loadAd so a request arriving during the load sees it; both callbacks
            // clear it.
            isLoading = true;

            ChannelAdConfig adConfig = new ChannelAdConfig();
            adConfig.adUnitId = adUnitId;
            adConfig.adFormatType = AdFormat2.bannerAd;
            adConfig.adChannelType = ChannelType.ADX;

            AdxBannerAdapter adapter = new AdxBannerAdapter(adConfig);
            adapter.loadAd(adUnitId, new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adConfig) {
                    try {
                        if (DebugFlags.verboseLogging) {
                        }
                        isLoading = false;
                        // A success resets the failure count, so maxLoadFailCount counts failures
                        // since the last success of either this loader or the prefetch.
                        loadFailCount = 0;

                        if (adxListener != null) {
                            WAdConfig config = buildAdConfig(adConfig);
                            adxListener.onAdClicked(config);
                        }

                        // If the activity went away during the load, the banner is kept as the
                        // cache when the cache is empty, so a later show request can use it
                        // without loading again; otherwise it is not stored.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            if (DebugFlags.verboseLogging) {
                            }
                            // 缓存下来。
                            if (adConfig != null && adConfig.adView != null && cachedView == null && cachedAd == null) {
                                cachedView = adConfig.adView;
                                cachedAd = adapter;
                            }
                            return;
                        }

                       // The view work goes through runOnUiThread so the banner is added on the
                       // activity's UI thread.
                       activity.runOnUiThread(() -> {
                           try {
                               View adView = adConfig.adView;
                               // A success without a view shows nothing and starts no timer, so no
                               // replacement happens until another show or visibility call. After
                               // a show, a second banner is prefetched so the next replacement can
                               // skip the load.
                               if (adView != null) {
                                   // 替换视图（只保留一个）
                                   removeBannerView(bannerView);

                                   // 展示这个view。
                                   showBannerView(activity,adapter, adView);

                                   // 下一轮缓存 Banner
                                   loadNextBannerForCache(activity);
                               }
                           } catch (Exception e) {
                               ExceptionReporter.reportException(e, BASE_INFO + "$1", "lambda$onAdLoaded$0");
                               if (DebugFlags.verboseLogging) {

                               }
                           }
                       });
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, BASE_INFO + "$1", "onAdLoaded");
                        if (DebugFlags.verboseLogging) {

                        }
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean isPreload, int errorCode, String errorMessage) {
                    try {
                        if (DebugFlags.verboseLogging) {
                        }
                        isLoading = false;

                        if (adxListener != null) {
                            adxListener.onAdLoadFailed(adUnitId, errorMessage);
                        }

                        // The count is raised before the finish check, so a failure after the
                        // round ended is still counted but triggers nothing.
                        loadFailCount++;
                        if (adxFinished) {
                            if (DebugFlags.verboseLogging) {
                            }
                            return;
                        }

                        // With the default cap of 2, the first failure gives 1 and retries at
                        // once; the second gives 2 and ends the round through handleShowAdxFinish.
                        if (loadFailCount >= maxLoadFailCount) {
                            if (DebugFlags.verboseLogging) {
                            }
                            // 加载失败次数达到上限，结束本轮
                            handleShowAdxFinish(activity);
                        } else {

                            if (DebugFlags.verboseLogging) {
                            }
                            // 重试加载
                            loadAndShowBanner(activity);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, BASE_INFO + "$1", "onError");
                        if (DebugFlags.verboseLogging) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "loadAndShowBanner");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 加载下一个 Banner 缓存
     */
    private void loadNextBannerForCache(Activity activity) {
        // Prefetches at most one banner into the cache without showing it, and does nothing when
        // the activity is gone, the round is finished, the show cap is reached or a cache is
        // already held.
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // After the second show with the default cap, showCount is 2, so no further banner is
            // loaded that could never be shown.
            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (cachedAd != null && cachedView != null) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (DebugFlags.verboseLogging) {
            }

            ChannelAdConfig adConfig = new ChannelAdConfig();
            adConfig.adUnitId = adUnitId;
            adConfig.adFormatType = AdFormat2.bannerAd;
            adConfig.adChannelType = ChannelType.ADX;

            AdxBannerAdapter adapter = new AdxBannerAdapter(adConfig);
            adapter.loadAd(adUnitId, new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adConfig) {
                    try {
                        if (DebugFlags.verboseLogging) {
                        }

                        // A prefetch success also resets the failure count that the foreground
                        // loader and the timer check.
                        loadFailCount = 0;
                        // The cache is filled only if it is still empty, because another load may
                        // have stored a banner first; in that case this adapter is not kept.
                        if (adConfig != null && adConfig.adView != null && cachedView == null && cachedAd == null) {
                            cachedAd = adapter;
                            cachedView = adConfig.adView;
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, BASE_INFO + "$2", "onAdLoaded");
                        if (DebugFlags.verboseLogging) {

                        }
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adConfig, String unitId, boolean fromCache, int errorCode, String errorMessage) {
                    // Prefetch failures count toward the same cap but neither retry nor end the
                    // round here; the cap takes effect at the next timer firing or tryShowBanner
                    // call.
                    loadFailCount++;
                    if (DebugFlags.verboseLogging) {

                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "loadNextBannerForCache");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 设置 Banner 可见性
     *
     * @param visibility View.VISIBLE 表示可见，其他表示隐藏
     */
    public void setVisibility(int visibility) {
        // canShowBanner is updated at once on the calling thread, while the view change and the
        // timer bookkeeping are posted to the main handler.
        try {

            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            // At the show cap, any visibility change ends the round instead of changing the view.
            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            if (DebugFlags.verboseLogging) {
            }
            canShowBanner = (visibility == View.VISIBLE);

            handler.post(() -> applyVisibility(visibility));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "setVisibility");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 隐藏 Banner
     */
    public void hidden() {
        // Hides through setVisibility with View.GONE, which pauses the display timer; at the show
        // cap it ends the round instead.
        try {
            if (DebugFlags.verboseLogging) {
            }

            if (adxFinished) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            if (showCount >= maxShowCount) {
                if (DebugFlags.verboseLogging) {
                }
                handleShowAdxFinish(activity);
                return;
            }

            setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "hidden");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * Returns View.GONE when no banner is attached, so a missing banner and a hidden one look the
     * same to the caller.
     */
    public int getVisibility() {
        try {
            if (bannerView != null) {
                return bannerView.getVisibility();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "getVisibility");
            if (DebugFlags.verboseLogging) {

            }
        }
        return View.GONE;
    }


    /**
     * 销毁 Banner
     */
    public void destroy(Activity activity ){
        // Cancels the timer first so no replacement fires during teardown, then posts removal of
        // the current view and destroys both the current and the cached adapter. The show and
        // failure counts and adxFinished keep their values.
        try {
            cancelDisplayTimer();

            // 清理展示的广告
            removeBannerView(bannerView);
            try {
                // 销毁广告
                if (currentAd != null) {
                    currentAd.destroy();
                }
                // 销毁缓存广告
                if (cachedAd != null) {
                    cachedAd.destroy();
                }

                // Clearing the timing fields makes getElapsedDisplayTime return 0 until the next
                // show sets lastShowTime.
                bannerView = null;
                currentAd = null;
                cachedView = null;
                cachedAd = null;
                lastShowTime = 0;
                hideStartTime = 0;
                hiddenTotalTime = 0;
                isBannerHidden = false;
            } catch (Exception e) {
                ExceptionReporter.reportException(e, BASE_INFO, "destroy");
                if (DebugFlags.verboseLogging) {

                }
            }
            if (DebugFlags.verboseLogging) {
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "destroy");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 展示或加载次数达到上限 → 结束本轮 AdX 并销毁 Banner
     */
    public void handleShowAdxFinish(Activity activity ) {
        // The body runs at most once per round because adxFinished is set before anything else; a
        // second call, including one made during the teardown, does nothing.
        try {
            if(!adxFinished){
                adxFinished = true;
                if (adConfigListener != null) {
                    // The config listener learns whether the caller still wanted the banner
                    // visible at the moment the round ended.
                    adConfigListener.onInitResult(canShowBanner);
                }
                destroy(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, BASE_INFO, "handleShowAdxFinish");
            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 构建 WAdConfig
     */
    private WAdConfig buildAdConfig(ChannelAdConfig channelAdConfig) {
        // Copies the identification and revenue fields of the channel config into a new WAdConfig
        // marked as a banner ad; a null argument throws, and every caller catches that in its own
        // try block.
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.bannerAd;
        config.adUnitId = channelAdConfig.adUnitId;
        config.networkName = channelAdConfig.networkName;
        config.networkPlacement = channelAdConfig.networkPlacement;
        config.adRevenue = channelAdConfig.adRevenue;
        config.adCreateId = channelAdConfig.adCreateId;
        config.adCreateReviewId = channelAdConfig.adCreateReviewId;
        return config;
    }

    /**
     * 创建广告监听器
     */
    private ExtendedAdListener createAdListener() {
        // A new listener is built for each adapter shown by showBannerView. Each callback checks
        // its listener for null and catches its own exceptions, so a failure while handling one
        // event is reported and not thrown back to the adapter.
        return new ExtendedAdListener() {
            @Override
            public void onAdShown(ChannelAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                }
            }

            @Override
            public void onAdClosed(ChannelAdConfig adConfig) {
                try {
                    if (DebugFlags.verboseLogging) {
                    }
                    if (adxListener != null) {
                        WAdConfig config = buildAdConfig(adConfig);
                        adxListener.onAdRewarded(config);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, BASE_INFO + "$4", "onAdClicked");
                    if (DebugFlags.verboseLogging) {

                    }
                }
            }

            @Override
            public void onAdShowFailed(ChannelAdConfig adConfig, int errorCode, String errorMessage) {
                try {
                    if (DebugFlags.verboseLogging) {
                    }
                    if (adxListener != null) {
                        WAdConfig config = buildAdConfig(adConfig);
                        adxListener.onAdShowFailed(config, errorMessage);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, BASE_INFO + "$4", "onAdShowFailed");
                    if (DebugFlags.verboseLogging) {

                    }
                }
            }

            @Override
            public void onAdClicked(ChannelAdConfig adConfig) {
                try {
                    if (DebugFlags.verboseLogging) {
                    }
                    // Revenue reporting has its own try so that a reporting failure still lets the
                    // config listener below receive this event's config.
                    try {
                        JSONObject extraData = new JSONObject();
                        // Tags the report with the ADX channel type under the s_ad_extra_platform
                        // key before handing it to BannerRevenueReport.
                        extraData.put("s_ad_extra_platform", ChannelType.ADX.getChannelType());
                        BannerRevenueReport.reportOtherBannerRevenue(extraData, adConfig.adUnitId, adConfig.adRevenue, adConfig.networkName, adConfig.networkPlacement, adConfig.adCreateReviewId, adConfig.adCreateId, "adx");
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, BASE_INFO + "$4", "onAdRevenue");
                    }
                    if (adConfigListener != null) {
                        WAdConfig config = buildAdConfig(adConfig);
                        adConfigListener.onAdConfigLoaded(config);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, BASE_INFO + "$4", "onAdRevenue");
                    if (DebugFlags.verboseLogging) {

                    }
                }
            }
        };
    }

    /**
     * 获取本轮累计的展示时间（毫秒），即 lastShowTime 到现在的总时间减去隐藏时长
     */
    private long getElapsedDisplayTime() {
        // Zero before any banner has been shown or after destroy. Otherwise it is wall time since
        // the last show minus the closed hidden segments and any open one; for example, shown at 0
        // with 2000 ms of closed hidden time and hidden again since 9000 ms, at 10000 ms it gives
        // 10000 - 1000 - 2000 = 7000 ms.
        if (lastShowTime == 0) return 0;
        long totalTime = System.currentTimeMillis() - lastShowTime;
        // 若当前处于隐藏状态，减去当前隐藏段时长
        if (isBannerHidden && hideStartTime > 0) {
            totalTime -= System.currentTimeMillis() - hideStartTime;
        }
        return totalTime - hiddenTotalTime;
    }
}
