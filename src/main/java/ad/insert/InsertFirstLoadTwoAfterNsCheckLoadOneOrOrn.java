/*
 * Starts a loadInterstitialTwo request and arms a delayed check on the main looper. The check runs
 * after delaySeconds and starts a load depending on TwoOrnInterstitialAdMaxManager readiness. A
 * success of the first request, or a failure that is not a loading message, cancels the pending
 * check and starts its own follow-up. Follow-up loadInterstitial requests go through
 * InterOrnRetryListener, which queues a single retry through RetryLoadRunnable. The static
 * accessors let those package classes reach this loader's private handler and loadInterOrn.
 * pendingTask is shared between doLoad, the delayed task and removeInterDelayTask.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

/**
 * 先加载插屏组一，并在 N 秒后检测插屏组二是否已缓存：已缓存就调用 loadInterstitial，否则加载组二（失败重试一次）。
 * 组一加载成功或非加载中失败时，取消该检测任务。
 *
 */
public class InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn extends AbstractInterstitialLoader {
    /**
     * Delay before the readiness check, converted to milliseconds when posted.
     */
    private final int delaySeconds;
    /**
     * Main-looper handler; the delayed check and the queued retry both run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a check is scheduled and has neither run nor been cancelled; this keeps
     * doLoad from scheduling a second one.
     */
    private DelegatingRunnable pendingTask;

    public InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    /**
     * Package accessors that let InterOrnRetryListener and RetryLoadRunnable reach this loader's
     * private members.
     */
    static Handler getHandler(InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn loader) {
        return loader.handler;
    }

    static void callLoadInterOrn(InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn loader, Activity activity) {
        loader.loadInterOrn(activity);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // 1. 立即加载组一并监听结果
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterTwoAfterNsCheckLoadOneOrOrnBy6523, load interstitial ad success, adUnitId: ").append(wAdConfig.adUnitId);
                }
                // 取消延迟检测任务
                removeInterDelayTask();
                loadInterstitial(activity);
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterTwoAfterNsCheckLoadOneOrOrnBy6523, load interstitial ad fail ,").append(errorMsg).append(", adUnitId:").append(adUnitId);
                }
                // 不是加载中错误：取消任务 + 加载组二
                if (!BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    removeInterDelayTask();
                    loadInterOrnWithRetry(activity);
                }
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });

        // 2. 设置延迟检测任务
        try {
            // A doLoad while a check is pending schedules nothing, and the pending check keeps the
            // activity from the call that created it.
            if (pendingTask == null) {
                // 设置延迟检测任务
                pendingTask = new DelegatingRunnable(() -> {
                    try {
                        // Cleared first so that a later doLoad can schedule a fresh check, even if
                        // the code below throws.
                        pendingTask = null;
                        // 检测组二是否缓存就绪
                        boolean isReady = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
                        if (isReady) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("loadInterTwoAfterNsCheckLoadOneOrOrnBy6523, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
                            }
                            loadInterstitial(activity);
                        } else {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("loadInterTwoAfterNsCheckLoadOneOrOrnBy6523, 5s\u540e\u63d2\u5c4f\u5e7f\u544a adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
                            }
                            loadInterOrnWithRetry(activity);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn", "lambda$loadInsert$0");
                    }
                });
                // 延迟 N 秒执行检测任务
                handler.postDelayed(pendingTask, delaySeconds * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn", "loadInsert");
        }
    }


    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, listener);
    }

    /**
     * 加载插屏组二
     */
    private void loadInterOrn(Activity activity) {
        // Makes one attempt whose listener only logs. RetryLoadRunnable uses it as the retry, and
        // since its own failure is not retried, a loadInterOrnWithRetry chain makes at most two
        // requests.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadSuccess, adUnitId: ").append(wAdConfig.adUnitId);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId : ").append(adUnitId);
                }
            }
        });
    }

    /**
     * 加载插屏组二，有失败重试机制
     */
    private void loadInterOrnWithRetry(Activity activity) {
        // The listener holds this loader and the activity so that a failure can queue the retry.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new InterOrnRetryListener(this, activity));
    }

    private void removeInterDelayTask() {
        try {
            // The null check lets repeated calls pass harmlessly once the task has run or been
            // cancelled.
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn", "removeInterDelayTask");
        }

    }

}
