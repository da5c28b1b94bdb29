/*
 * Coordinates two banner ad units through shared static state: unit 1 goes through BannerAdAdapter
 * and unit 2 through DeBannerAdAdapter. On the first call, loadBanner starts unit 1 and arms a
 * main-thread timeout that loads unit 2 if unit 1 has not reported back. AdUnit1LoadListener and
 * AdUnit2LoadTask later switch to unit 2 by show count or after a quiet refresh interval. When
 * unit 2's callback takes over, unit 1's view is destroyed and hasHideAdUnit1 steers later
 * visibility calls to unit 2. The other static methods apply visibility, refresh and offset calls
 * to both adapters, and most of them report exceptions as a tracking event instead of throwing.
 */
package app.floor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import ad.callback.AdCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.BaseAdListener;
import com.zaldetec.juggle.ad.almax.type.banner.BannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.AdUnitIds;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * banner 双广告单元逻辑：
 * 首次先加载广告单元1，超过首次加载延迟仍未加载成功、展示次数达到上限或超过刷新间隔仍未刷新时，加载并展示广告单元2。
 */
public abstract class BannerHelper {
    public static long adUnit1LoadDuration; //开始加载到首次加载成功的时间间隔
    public static boolean adUnit1LoadSuccess; //广告单元1是否已加载成功
    public static long adUnit1StartLoadTime; //开始加载的时间
    public static long adUnit1ShowCount; //广告单元1加载成功的次数
    public static boolean hasHideAdUnit1; //是否已经隐藏广告单元1
    public static Runnable autoRefreshTask; //超过刷新间隔仍未刷新时加载广告单元2的任务
    public static Runnable adUnit1Task; //首次加载超时仍未成功时加载广告单元2的任务
    /**
     * Unit 2's callback reads this field: while it is null, the first unit-2 callback takes over
     * from unit 1 whatever the show count is.
     */
    public static Runnable adUnit2LoadTask;

    /**
     * When unit 1 reports GONE, this flag chooses which unit setVisibility(VISIBLE) shows. It
     * starts true, and unit 2's takeover sets it true again.
     */
    public static boolean adUnit2Enabled = true;

    /**
     * The handler is bound to the main looper, so the timeout, refresh and hide tasks all run on
     * the UI thread, one at a time.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * These getters re-read AdUnitIds on every call, so a changed config value applies to the next
     * timer or check.
     */
    static int getFirstLoadDelaySeconds() {
        return readFirstLoadDelaySeconds();
    }

    static int getRefreshIntervalSeconds() {
        return readRefreshIntervalSeconds();
    }

    static int getAdUnit1MaxShowCount() {
        return readMaxShowCount();
    }

    /**
     * 开始将AdunitA的banner view移除出去
     *
     * @param activity 当前页面的Activity
     */
    static void hideAdUnit1AfterAdUnit2Loaded(final Activity activity) {
        // Posting defers the destroy until the current unit-2 callback has returned, and it then
        // runs on the main thread.
        postHideAdUnit1Banner(activity);
    }

    private static int readFirstLoadDelaySeconds() {
        int sec = AdUnitIds.adunitLoadTimeAfterCheck;
        // Any non-positive value falls back to the default: 0 or -3 both give 2 seconds.
        return (sec <= 0) ? 2 : sec;
    }

    private static int readRefreshIntervalSeconds() {
        int sec = AdUnitIds.adunitRefreshTimeCheck;
        // Same fallback rule: a non-positive value gives a 12 second refresh interval.
        return (sec <= 0) ? 12 : sec;
    }

    private static int readMaxShowCount() {
        int sec = AdUnitIds.adunitShowCountAfterCheck;
        // Same fallback rule: a non-positive value gives a maximum of 5 unit-1 shows.
        return (sec <= 0) ? 5 : sec;
    }

    public static int getVisibility() {
        try {
            int visibility = BannerAdAdapter.getInstance().getVisibility();
            // Unit 1's visibility is returned only when it is VISIBLE. GONE, INVISIBLE or an
            // exception falls through to unit 2's value, and that call sits outside the try, so
            // its exceptions reach the caller.
            if (visibility == View.VISIBLE) return visibility;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "getVisibility");
            reportException("getVisibility", e);
        }
        return DeBannerAdAdapter.getInstance().getVisibility();
    }

    public static void hide(Activity activity) {
        try {
            // If destroying unit 1's view throws, unit 2's destroy is skipped and the exception is
            // only reported.
            BannerAdAdapter.getInstance().destroyAdView(activity);
            DeBannerAdAdapter.getInstance().destroyAdView(activity);
            boolean debug = DebugFlags.verboseLogging;
            if (debug) {

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "hide");
            reportException("hide", e);
        }
    }


    private static void postHideAdUnit1Banner(final Activity activity) {
        getMainHandler().post(() -> hideAdUnit1Banner(activity));
    }

    private static void hideAdUnit1Banner(final Activity activity) {
        try {
            boolean debug = DebugFlags.verboseLogging;
            if (debug) {

            }
            // This is reached only through the posted lambda, and it destroys unit 1's view alone.
            BannerAdAdapter.getInstance().destroyAdView(activity);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "lambda$hideAdUnit1Banner$0");
            reportException("hideAdUnit1Banner", e);
        }
    }

    /**
     * 上报异常到 s_app_listener_catch 事件
     */
    public static void reportException(String stage, Throwable throwable) {
        try {
            // Builds an s_app_listener_catch event holding the stage name, the throwable's
            // toString and the code "banner_87012" (87000 + 12).
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("s_stage", stage);
            jsonObject.put("s_catch_msg", throwable.toString());
            jsonObject.put("s_catch_code", "banner_" + (87000 + 12));
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonObject);
        } catch (Throwable t) {
            // Errors in building or sending the event go only to ExceptionReporter and do not
            // propagate to the catch blocks that call this method.
            ExceptionReporter.reportException(t, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "reportException");
        }
    }

    public static void setBannerOffset(double offsetX, double offsetY) {
        // Only the unit-2 adapter receives the offset, and no try wraps this call.
        DeBannerAdAdapter.getInstance().setExtraParameters(offsetX, offsetY);
    }

    public static void setVisibility(int visibility) {
        try {
            // GONE hides both units. Any value other than GONE or VISIBLE, such as INVISIBLE,
            // changes nothing.
            if (visibility == View.GONE) {
                BannerAdAdapter.getInstance().setVisibility4(visibility);
                DeBannerAdAdapter.getInstance().setVisibility3(visibility);
            } else if (visibility == View.VISIBLE) {
                // Until unit 1 has been hidden, one unit is chosen from unit 1's current state.
                if (!hasHideAdUnit1) {
                    int adUnit1Visibility = BannerAdAdapter.getInstance().getVisibility();
                    // If unit 1 is VISIBLE it stays shown and unit 2 is set GONE.
                    if (adUnit1Visibility == View.VISIBLE) {
                        BannerAdAdapter.getInstance().setVisibility4(visibility);
                        DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
                    } else if (adUnit1Visibility == View.GONE) {
                        // If unit 1 is GONE, a true adUnit2Enabled shows unit 2 and a false one
                        // brings unit 1 back. An INVISIBLE unit 1 leaves both units untouched.
                        if (adUnit2Enabled) {
                            BannerAdAdapter.getInstance().setVisibility4(View.GONE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.VISIBLE);
                        } else {
                            BannerAdAdapter.getInstance().setVisibility4(View.VISIBLE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
                        }
                    }
                } else {
                    // After the takeover only unit 2 is made visible; unit 1 is not touched.
                    DeBannerAdAdapter.getInstance().setVisibility3(visibility);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "setVisibility");
            reportException("setVisibility", e);
        }
    }

    /**
     * 加载banner：
     * 首次加载时记录开始时间并加载广告单元1，超过首次加载延迟仍未加载成功则加载广告单元2；
     * 之后直接加载广告单元2。
     */
    public static void loadBanner(final Activity activity, final WAdConfig wAdConfig, final AdCallback listener, final BaseAdListener adCallback) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }

        // A zero start time marks the first load. It is set here and never cleared in this class,
        // so every later call goes straight to unit 2.
        if (adUnit1StartLoadTime == 0) {
            adUnit1StartLoadTime = SystemClock.elapsedRealtime();
            // 超时仍未加载成功则加载广告单元2
            adUnit1Task = new Runnable() {
                @Override
                public void run() {
                    // The timeout acts only if no unit-1 callback has set adUnit1LoadSuccess. With
                    // the defaults, unit 2 is loaded at 2000 ms when unit 1 has stayed silent.
                    if (!adUnit1LoadSuccess) {
                        loadAdUnit2(activity, wAdConfig, listener, adCallback);
                    }
                }
            };

            // The timer counts from just after adUnit1StartLoadTime was taken, the same point
            // AdUnit1LoadListener measures adUnit1LoadDuration from.
            getMainHandler().postDelayed(adUnit1Task, getFirstLoadDelaySeconds() * 1000L);
            loadAdUnit1(activity, wAdConfig, listener, adCallback);
        } else {
            //非首次直接加载广告单元2
            loadAdUnit2(activity, wAdConfig, listener, adCallback);
        }
    }

    public static void loadAdUnit1(final Activity activity, final WAdConfig wAdConfig, final AdCallback listener, final BaseAdListener adCallback) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        // Each unit-1 load gets a fresh AdUnit1LoadListener that carries the caller's arguments,
        // which later lets the refresh task load unit 2 with them.
        BannerAdAdapter.getInstance().loadBanner(activity, wAdConfig, new AdUnit1LoadListener(activity, wAdConfig, listener, adCallback), adCallback);
    }

    public static void loadAdUnit2(final Activity activity, final WAdConfig wAdConfig, final AdCallback listener, final BaseAdListener adCallback) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        // Unit 2 gets an inline AdCallback that forwards every event to the caller's listener when
        // it is non-null; only onAdClicked also changes shared state.
        DeBannerAdAdapter.getInstance().showBannerAd(activity, wAdConfig, new AdCallback() {
            @Override
            public void onAdOpened(WAdConfig wAdConfig) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {

                }
                if (listener != null) {
                    listener.onAdOpened(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {

                }
                if (listener != null) {
                    listener.onAdClosed(wAdConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {
                    new StringBuilder()
                            .append("adUnit2 banner onAdLoaded sAdUnit1ShowCount : ")
                            .append(adUnit1ShowCount)
                            .append(",sHasHideAdUnit1ed :").append(hasHideAdUnit1);
                }
                // The takeover runs when adUnit2LoadTask is null or unit 1 has reached the
                // maximum, and only while hasHideAdUnit1 is false. This check uses >=, while
                // AdUnit1LoadListener uses >, so with a maximum of 5 it already passes at 5.
                if ((adUnit2LoadTask == null || adUnit1ShowCount >= getAdUnit1MaxShowCount()) && !hasHideAdUnit1) {
                    // 移除自动刷新任务
                    if (autoRefreshTask != null) {
                        // Cancelling the pending refresh stops AdUnit2LoadTask from loading unit 2
                        // again after unit 1's view is gone.
                        getMainHandler().removeCallbacks(autoRefreshTask);
                        autoRefreshTask = null;
                    }

                    hideAdUnit1AfterAdUnit2Loaded(activity);
                    adUnit2Enabled = true;
                    // Setting the flag keeps this block from running again and routes
                    // setVisibility(VISIBLE) to unit 2 alone.
                    hasHideAdUnit1 = true;
                }

                // 调用监听
                if (listener != null) {
                    listener.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {
                    new StringBuilder()
                            .append("adUnit2 banner onAdDisplayFailed ")
                            .append("errorMsg: ")
                            .append(errorMsg);
                }
                // 调用监听
                if (listener != null) {
                    listener.onAdShowFailed(wAdConfig, errorMsg);
                }
            }

            @Override
            public void onAdRewarded(WAdConfig wAdConfig) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {

                }
                // 调用监听
                if (listener != null) {
                    listener.onAdRewarded(wAdConfig);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, String errorMsg) {
                boolean debug = DebugFlags.verboseLogging;
                if (debug) {
                    new StringBuilder()
                            .append("adUnit2 banner onAdLoadFailed ")
                            .append("adUnitId: ")
                            .append(adUnitId).append(",")
                            .append("errorMsg:")
                            .append(errorMsg);
                }
                // 调用监听
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, errorMsg);
                }
            }
        }, adCallback);
    }

    public static void startAutoRefresh(Activity activity) {
        try {
            boolean debug = DebugFlags.verboseLogging;
            if (debug) {

            }
            // Both adapters are started. If unit 1's call throws, unit 2's is skipped and the
            // error is reported.
            BannerAdAdapter.getInstance().startAutoRefresh3(activity);
            DeBannerAdAdapter.getInstance().startAutoRefresh2(activity);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "startAutoRefresh");
            reportException("startAutoRefresh", e);
        }
    }

    public static void stopAutoRefresh(Activity activity) {
        try {
            boolean debug = DebugFlags.verboseLogging;
            if (debug) {

            }
            // As with start, a throw from unit 1's stop skips unit 2's stop.
            BannerAdAdapter.getInstance().stopAutoRefresh(activity);
            DeBannerAdAdapter.getInstance().stopAutoRefresh(activity);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "stopAutoRefresh");
            reportException("stopAutoRefresh", e);
        }
    }

    /**
     * 设置两个广告单元的刷新秒数
     */
    public static void setRefreshSeconds(int seconds) {
        try {
            boolean debug = DebugFlags.verboseLogging;
            if (debug) {
                new StringBuilder().append("set banner refresh seconds: ").append(seconds).append("s");
            }
            // The same seconds value goes to both adapters, unit 1 first, so a throw there leaves
            // unit 2 unchanged.
            BannerAdAdapter.getInstance().setRefreshSeconds(seconds);
            DeBannerAdAdapter.getInstance().setRefreshSeconds(seconds);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116014BannerHelper", "setRefreshSeconds");
            reportException("setRefreshSeconds", e);
        }
    }
}
