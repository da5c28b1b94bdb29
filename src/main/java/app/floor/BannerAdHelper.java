/*
 * Shows a banner from two adapters, unit 1 first and unit 2 as fallback or replacement, and keeps
 * their visibility consistent. The first showDefaultAdUnit1Banner2 call starts a timer and loads
 * unit 1. Unit 2 is loaded if unit 1 has not reported within 2 s or reports after 2 s; otherwise
 * it is loaded 10 s after unit 1's first report. When unit 2 reports, unit 1 is destroyed on the
 * main thread and flagged hidden, and setVisibility then respects that flag. All state lives in
 * static fields shared by every caller, and scheduled work runs on one main-looper Handler.
 */
package app.floor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.BaseAdListener;
import com.zaldetec.juggle.ad.almax.type.banner.BannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.callback.AdCallback;

import org.json.JSONObject;

public abstract class BannerAdHelper {
    // ==================== 字段 ====================
    public static long firstShowTime = 0;

    /**
     * The pending 10 s unit-2 task. Nothing in this class sets it back to null, even after hide()
     * cancels it, so it is scheduled at most once per process here, and the unit-2 callback's null
     * check only holds before that.
     */
    public static Runnable delayedHideTask;

    /**
     * The 2 s fallback posted by the first show call. It is cancelled by hide().
     */
    public static Runnable loadTimeoutTask;

    /**
     * Decides which banner setVisibility(VISIBLE) shows when unit 1 is GONE. It starts true and is
     * set true again when unit 1 is hidden.
     */
    public static boolean preferAdUnit2 = true;

    /**
     * Elapsed realtime of the first show call. A value of 0 means no load has started, so only
     * that first call goes through unit 1.
     */
    public static long startLoadTime = 0;

    /**
     * Set once unit 2 has replaced unit 1. It stops unit 1 from being destroyed a second time and
     * makes setVisibility show only unit 2.
     */
    public static boolean hasHideAdUnit1 = false;

    /**
     * Bound to the main looper, so the timeout, the 10 s task and the unit-1 destruction all run
     * on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the first unit-1 report whatever its timing. The 2 s task reads it to decide whether
     * to fall back to unit 2.
     */
    public static boolean adUnit1LoadedWithin2s = false;

    /**
     * Measured once, from startLoadTime to the first unit-1 report, and then kept, so every later
     * unit-1 report reuses the same value.
     */
    public static long firstLoadDuration = 0;

    static Handler getHandler() {
        return mainHandler;
    }

    static void hideAdUnit1Banner(Activity activity) {
        postHideAdUnit1Banner(activity);
    }

    /**
     * Reports VISIBLE when unit 1 is visible. Any other unit-1 state, or an exception while
     * reading it, defers to unit 2's visibility.
     */
    public static int getVisibility() {
        try {
            int visibility = BannerAdAdapter.getInstance().getVisibility();

            if (visibility == View.VISIBLE)
                return visibility;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "getVisibility");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getVisibility error: ").append(e);
            }
            reportException("getVisibility", e);
        }
        return DeBannerAdAdapter.getInstance().getVisibility();
    }

    /**
     * Cancels both pending tasks before destroying the views, so neither task can load or swap a
     * banner afterwards. The task fields and flags keep their values.
     */
    public static void hide(Activity activity) {
        try {
            if (loadTimeoutTask != null) {
                mainHandler.removeCallbacks(loadTimeoutTask);
            }
            if (delayedHideTask != null) {
                mainHandler.removeCallbacks(delayedHideTask);
            }
            BannerAdAdapter.getInstance().destroyAdView(activity);
            DeBannerAdAdapter.getInstance().destroyAdView(activity);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "hide");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("hide error: ").append(e);
            }
            reportException("hide", e);
        }
    }

    /**
     * Posting rather than calling directly moves the destroy onto the main thread and out of the
     * adapter callback that triggered it.
     */
    private static void postHideAdUnit1Banner(Activity activity) {
        mainHandler.post(
                () -> hideAdUnit1BannerNow(activity)
        );
    }

    private static void hideAdUnit1BannerNow(Activity activity) {
        try {
            BannerAdAdapter.getInstance().destroyAdView(activity);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "lambda$hideAdUnit1Banner$0");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("hideAdUnit1Banner error: ").append(e);
            }
            reportException("hideAdUnit1Banner", e);
        }
    }

    /**
     * Sends a tracking event with the stage, the exception text and a fixed code. Anything thrown
     * while building or sending the event is caught and passed to ExceptionReporter, so the catch
     * blocks that call this are not interrupted.
     */
    public static void reportException(final String stage, final Throwable e) {
        try {
            JSONObject props = new JSONObject();
            props.put("s_stage", stage);
            props.put("s_catch_msg", e.toString());
            props.put("s_catch_code", "banner_87012");
            GlDataManager.thinking.eventTracking("s_app_listener_catch", props);
        } catch (Throwable ignore) {
            ExceptionReporter.reportException(ignore, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "reportException");
        }
    }

    /**
     * Only the unit-2 adapter receives floor prices; unit 1 is loaded without them.
     */
    public static void setFloorPrice(double defaultFloorPrice, double floorPrice) {
        DeBannerAdAdapter.getInstance().setExtraParameters(defaultFloorPrice, floorPrice);
    }

    /**
     * Both adapters are updated inside one try, so if unit 1 throws, unit 2 is left unchanged and
     * the error is reported.
     */
    public static void setRefreshSeconds(int seconds) {
        try {
            BannerAdAdapter.getInstance().setRefreshSeconds(seconds);
            DeBannerAdAdapter.getInstance().setRefreshSeconds(seconds);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "setRefreshSeconds");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("setRefreshSeconds error: ").append(e);
            }
            reportException("setRefreshSeconds", e);
        }
    }

    public static void setVisibility(int visibility) {
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("setVisibility visibility: ").append(visibility);
            }

            // GONE hides both banners and VISIBLE picks one as below. Any other value, such as
            // INVISIBLE, changes nothing.
            if (visibility == View.GONE) {
                // 隐藏Banner
                BannerAdAdapter.getInstance().setVisibility4(View.GONE);
                DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);

            } else if (visibility == View.VISIBLE) {
                // 显示Banner
                if (!hasHideAdUnit1) {
                    // If unit 1 is showing, it wins. If it is GONE, preferAdUnit2 picks the
                    // banner. If it reports INVISIBLE, neither banner is changed.
                    int adUnit1Visibility = BannerAdAdapter.getInstance().getVisibility();

                    if (adUnit1Visibility == View.VISIBLE) {
                        // adUnit1 banner 正在显示，显示它
                        BannerAdAdapter.getInstance().setVisibility4(View.VISIBLE);
                        DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
                    } else if (adUnit1Visibility == View.GONE) {
                        // adUnit1 banner 未显示
                        if (preferAdUnit2) {
                            // 优先使用 adUnit2 的banner
                            BannerAdAdapter.getInstance().setVisibility4(View.GONE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.VISIBLE);

                        } else {
                            BannerAdAdapter.getInstance().setVisibility4(View.VISIBLE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);

                        }
                    }
                } else {
                    // adUnit1 已隐藏，显示 adUnit2
                    DeBannerAdAdapter.getInstance().setVisibility3(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "setVisibility");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("setVisibility error: ").append(e);
            }
            reportException("setVisibility", e);
        }
    }

    public static void showDefaultAdUnit1Banner2(Activity activity, final WAdConfig waConfig, final AdCallback originalCallback, final BaseAdListener verveBannerAdCallback) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("showDefaultAdUnit1Banner()  mStartLoadAdUnit1Time: ").append(startLoadTime);
        }

        // Only the first call, while startLoadTime is 0, loads unit 1. Later calls go straight to
        // unit 2 because startLoadTime stays set.
        if (startLoadTime == 0) {
            startLoadTime = SystemClock.elapsedRealtime();
            // 启动2s超时检测
            loadTimeoutTask = new Runnable() {
                @Override
                public void run() {
                    // 2s 内 adUnit1 未加载成功则去展示 adUnit2 banner
                    if (!adUnit1LoadedWithin2s) {
                        loadAdUnit2Banner(activity, waConfig, originalCallback, verveBannerAdCallback);
                    }
                }
            };
            // The timeout is posted before loading, so it is already in place if unit 1 reports
            // during the load call. Example: if unit 1 reports at 1.2 s, the flag is already true
            // at 2 s and the task does nothing.
            mainHandler.postDelayed(
                    loadTimeoutTask,
                    2000L
            );

            loadAdUnit1Banner(activity, waConfig, originalCallback, verveBannerAdCallback);
        } else {
            loadAdUnit2Banner(activity, waConfig, originalCallback, verveBannerAdCallback);
        }
    }

    public static void loadAdUnit1Banner(final Activity activity, final WAdConfig waConfig, final AdCallback originalCallback, final BaseAdListener verveBannerAdCallback) {
        BannerAdAdapter.getInstance().loadBanner(activity, waConfig, new AdCallback() {
            @Override
            public void onAdLoadFailed(String adUnitId, String msg) {
                if (originalCallback != null) {
                    originalCallback.onAdLoadFailed(adUnitId, msg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                // This forwarding callback is where the wrapper records unit 1's result and
                // decides when unit 2 follows, before passing the event on.
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("adUnitId1 onAdLoaded sAdUnit1LoadSuccessIn2S: ").append(adUnit1LoadedWithin2s).append(",sStartLoadAdUnit1Time: ").append(startLoadTime);
                }
                // 标记 adUnit1 已加载成功
                if (!adUnit1LoadedWithin2s) {
                    adUnit1LoadedWithin2s = true;
                }

                // Only the first report measures the duration, so startLoadTime must already be
                // set by the show call. A direct call to loadAdUnit1Banner leaves it 0, which
                // yields the full elapsed time since boot and so counts as slow.
                if (firstLoadDuration == 0) {
                    long endTime = SystemClock.elapsedRealtime();
                    firstLoadDuration = endTime - startLoadTime;
                }

                // adUnit1 banner 加载耗时大于等于2S 则立刻去加载 adUnit2
                if (firstLoadDuration >= 2000L) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("adUnit1 onAdLoaded 大于2S 去load和展示 adUnit2 sAdUnit1FirstLoadTimeDuration ：").append(firstLoadDuration);
                    }
                    loadAdUnit2Banner(activity, waConfig, originalCallback, verveBannerAdCallback);
                } else if (delayedHideTask == null) {
                    // adUnit1 banner 先展示， 10s后展示 adUnit2 banner
                    firstShowTime = SystemClock.elapsedRealtime();
                    delayedHideTask = () -> {
                        retryAdUnit2(activity, waConfig, originalCallback, verveBannerAdCallback);
                    };
                    getHandler().postDelayed(
                            delayedHideTask,
                            10000L
                    );
                }

                if (originalCallback != null) {
                    originalCallback.onAdClicked(config);
                }
            }

            @Override
            public void onAdOpened(WAdConfig config) {
                if (originalCallback != null) {
                    originalCallback.onAdOpened(config);
                }
            }

            @Override
            public void onAdClosed(WAdConfig config) {
                if (originalCallback != null) {
                    originalCallback.onAdClosed(config);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String reason) {
                if (originalCallback != null) {
                    originalCallback.onAdShowFailed(config, reason);
                }
            }

            @Override
            public void onAdRewarded(WAdConfig config) {
                if (originalCallback != null) {
                    originalCallback.onAdRewarded(config);
                }
            }
        }, verveBannerAdCallback);
    }

    public static void loadAdUnit2Banner(Activity activity, final WAdConfig waConfig, final AdCallback originalCallback, final BaseAdListener verveBannerAdCallback) {
        DeBannerAdAdapter.getInstance().showBannerAd(activity, waConfig, new AdCallback() {
            @Override
            public void onAdLoadFailed(String adUnitId, String msg) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("normal banner adUnit2 onAdLoadFailed adUnitId: ").append(adUnitId).append(",errorMsg:").append(msg);
                }
                if (originalCallback != null) {
                    originalCallback.onAdLoadFailed(adUnitId, msg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig waConfig) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("adUnit2 onAdLoaded sAdUnit1FirstShowTime : ").append(firstShowTime).append(",sHasHideAdUnit1ed :").append(hasHideAdUnit1);
                }

                // adUnit1 未安排延时任务，或 adUnit1 首次展示已超过10s，则隐藏 adUnit1 的 banner
                if (delayedHideTask == null || (firstShowTime != 0 && (SystemClock.elapsedRealtime() - firstShowTime) >= 10000L)) {
                    if (!hasHideAdUnit1) {
                        // The flags change on the callback thread while the destroy itself is
                        // posted, so preferAdUnit2 and hasHideAdUnit1 are updated before unit 1 is
                        // actually gone.
                        hideAdUnit1Banner(activity);
                        preferAdUnit2 = true;
                        hasHideAdUnit1 = true;
                    }
                }

                if (originalCallback != null) {
                    originalCallback.onAdClicked(waConfig);
                }
            }

            @Override
            public void onAdOpened(WAdConfig waConfig) {
                if (originalCallback != null) {
                    originalCallback.onAdOpened(waConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig waConfig) {
                if (originalCallback != null) {
                    originalCallback.onAdClosed(waConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig waConfig, String reason) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("normal banner onAdDisplayFailed errorMsg: ").append(reason);
                }
                if (originalCallback != null) {
                    originalCallback.onAdShowFailed(waConfig, reason);
                }
            }

            @Override
            public void onAdRewarded(WAdConfig waConfig) {
                if (originalCallback != null) {
                    originalCallback.onAdRewarded(waConfig);
                }
            }
        }, verveBannerAdCallback);
    }

    /**
     * The body of the 10 s task. It reloads unit 2 with the arguments captured when unit 1 first
     * reported.
     */
    private static void retryAdUnit2(Activity activity, final WAdConfig waConfig, final AdCallback originalCallback, final BaseAdListener verveBannerAdCallback) {
        loadAdUnit2Banner(activity, waConfig, originalCallback, verveBannerAdCallback);
    }

    /**
     * Both adapters are handled in one try, so if unit 1 throws, unit 2's refresh is not started
     * and the error is reported.
     */
    public static void startAutoRefresh(Activity activity) {
        try {
            BannerAdAdapter.getInstance().startAutoRefresh3(activity);
            DeBannerAdAdapter.getInstance().startAutoRefresh2(activity);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "startAutoRefresh");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("startAutoRefresh error: ").append(e);
            }
            reportException("startAutoRefresh", e);
        }
    }

    /**
     * Same single-try pattern as startAutoRefresh: an exception from unit 1 leaves unit 2
     * refreshing.
     */
    public static void stopAutoRefresh(Activity activity) {
        try {
            BannerAdAdapter.getInstance().stopAutoRefresh(activity);
            DeBannerAdAdapter.getInstance().stopAutoRefresh(activity);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business87012BannerHelper", "stopAutoRefresh");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("stopAutoRefresh error: ").append(e);
            }
            reportException("stopAutoRefresh", e);
        }
    }
}
