/*
 * Holds back ad init, load and show callbacks until delays taken from the current decision item
 * have passed, then releases them in order. initByConfig and loadByConfig schedule messages 20100
 * (init) and 20101 (load) on a main-looper handler, and load and show calls that arrive earlier
 * are parked in single-slot pending fields. When a message fires, the handler sets initDone or
 * loadDone on the main thread and hands the real work to ThreadPoolManager; after the loads run,
 * it posts 20102 so that parked shows follow them. resetAll cancels the delays and flushes
 * everything at once through 20103. A parked show may be dropped instead of run when the AI
 * repository says MAX should be skipped for that type.
 */
package app.decision.adx;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import ad.interstitial.DecisionManager;

import cc.DecisionItem;

import app.report.ReportHelper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushUtils;

/**
 * 决策最大广告辅助类。
 */
public abstract class DecisionMaxHelper {
    // 初始化标志
    public static boolean initDone;
    // 加载标志
    public static volatile boolean loadDone;
    // 是否已安排延迟加载
    public static boolean loadScheduled;
    // 初始化回调
    private static Runnable initCallback;
    // 等待显示插屏广告
    private static volatile Runnable pendingInterstitialShow;
    // 等待加载插屏广告
    private static volatile Runnable pendingInterstitialLoad;
    // 等待显示激励广告
    private static volatile Runnable pendingRewardShow;
    // 等待加载激励广告
    private static volatile Runnable pendingRewardLoad;
    // 激励广告关闭回调
    private static volatile Runnable rewardEndCallback;
    // 插屏广告关闭回调
    private static volatile Runnable interstitialEndCallback;
    // 消息处理Handler
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each flag is checked and set here on the main looper before any work is queued, so a
            // repeated 20100 or 20101 is ignored, and show() and load() see the change at once.
            if (msg.what == 20100) {
                if (DecisionMaxHelper.initDone) return;

                DecisionMaxHelper.initDone = true;

                ThreadPoolManager.getInstance().execute(() -> handleInit());
            } else if (msg.what == 20101) {
                if (DecisionMaxHelper.loadDone) return;

                DecisionMaxHelper.loadDone = true;

                // handleLoad is an instance method because it posts 20102 through this same
                // handler once the loads have run.
                ThreadPoolManager.getInstance().execute(this::handleLoad);
            } else if (msg.what == 20102) {
                // 20102 does not touch loadDone; it only drains whichever shows are parked at that
                // moment.
                ThreadPoolManager.getInstance().execute(() -> handleShow());
            } else if (msg.what == 20103) {
                // resetAll removes any queued 20100 and 20101 before posting 20103, so handleAll
                // is where those init and load steps still get run.
                ThreadPoolManager.getInstance().execute(() -> handleAll());
            }
        }

        /**
         * 处理广告加载。
         */
        private void handleLoad() {
            try {
                DecisionMaxHelper.dispatchRewardLoad();
                DecisionMaxHelper.dispatchInterstitialLoad();
                // Shows are posted only after both pending loads have run, so on this path a
                // parked show does not overtake its load.
                sendEmptyMessage(20102);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper$1", "lambda$handleMessage$1");
                PushUtils.trackPushResult("decision_error18", e.getMessage());
            }
        }

        /**
         * 处理初始化。
         */
        private static void handleInit() {
            try {
                DecisionMaxHelper.dispatchInit();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper$1", "lambda$handleMessage$0");
                PushUtils.trackPushResult("decision_error17", e.getMessage());
            }
        }

        /**
         * 处理广告的激励和插屏。
         */
        private static void handleShow() {
            try {
                // Reward is drained before interstitial, matching the load order in handleLoad.
                DecisionMaxHelper.dispatchRewardShow();
                DecisionMaxHelper.dispatchInterstitialShow();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper$1", "lambda$handleMessage$2");
                PushUtils.trackPushResult("decision_error19", e.getMessage());
            }
        }

        /**
         * 处理所有请求。
         */
        private static void handleAll() {
            try {
                // As in 20101, the flags are set first, so a show() or load() arriving while the
                // flush runs goes ahead at once instead of queuing behind a step already passed.
                // Then init, loads and shows run in that order.
                DecisionMaxHelper.loadDone = true;
                DecisionMaxHelper.initDone = true;
                DecisionMaxHelper.dispatchInit();
                DecisionMaxHelper.dispatchRewardLoad();
                DecisionMaxHelper.dispatchInterstitialLoad();
                DecisionMaxHelper.dispatchRewardShow();
                DecisionMaxHelper.dispatchInterstitialShow();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper$1", "lambda$handleMessage$3");
                PushUtils.trackPushResult("decision_error20", e.getMessage());
            }
        }
    };

    /**
     * 分发初始化。
     */
    static void dispatchInit() {
        // The synchronized run method clears the slot after the callback returns, so one stored
        // init callback runs once even if several messages reach this point.
        DecisionMaxHelper.runInitCallback();
    }

    /**
     * 分发插屏广告加载。
     */
    static void dispatchInterstitialLoad() {
        DecisionMaxHelper.runPendingInterstitialLoad();
    }

    /**
     * 分发激励广告加载。
     */
    static void dispatchRewardLoad() {
        DecisionMaxHelper.runPendingRewardLoad();
    }

    /**
     * 分发插屏广告显示。
     */
    static void dispatchInterstitialShow() {
        DecisionMaxHelper.runPendingInterstitialShow();
    }

    /**
     * 分发激励广告显示。
     */
    static void dispatchRewardShow() {
        DecisionMaxHelper.runPendingRewardShow();
    }

    /**
     * 获取奖励广告结束回调。
     *
     * @return 奖励广告结束回调
     */
    public static Runnable getRewardEndCallback() {
        // The end callbacks are only stored and returned here; setting a new one replaces the
        // previous one.
        return rewardEndCallback;
    }

    /**
     * 获取插屏广告结束回调。
     *
     * @return 插屏广告结束回调
     */
    public static Runnable getInterstitialEndCallback() {
        return interstitialEndCallback;
    }

    /**
     * 根据配置初始化，需要延迟时保存回调。
     */
    public static void initByConfig(Runnable runnable) {
        try {
            DecisionItem decisionItem = DecisionManager.getCurrentDecisionData();
            // Having no current item, or an adType of 0 or less, means there is no init delay: the
            // flag is set and the callback runs right away on the caller's thread.
            if (decisionItem == null) {
                DecisionMaxHelper.initDone = true;
                runnable.run();
            } else if (decisionItem.adType <= 0) {
                DecisionMaxHelper.initDone = true;
                runnable.run();
            } else {
                // adType is read as seconds, so adType 3 parks the callback and posts 20100 after
                // 3000 ms. A second call before then replaces the parked callback, and its extra
                // 20100 is ignored once initDone is set.
                DecisionMaxHelper.initCallback = runnable;
                handler.sendEmptyMessageDelayed(
                        20100,
                        decisionItem.adType * 1000L
                );
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper", "initByConfig");
            PushUtils.trackPushResult("decision_error1", e.getMessage());
        }
    }

    /**
     * 执行插屏广告加载。
     */
    private synchronized static void runPendingInterstitialLoad() {
        // The class lock keeps drains from different pool threads apart, and the slot is cleared
        // only after the callback returns.
        if (pendingInterstitialLoad != null) {
            pendingInterstitialLoad.run();
            pendingInterstitialLoad = null;
        }
    }

    /**
     * 执行激励广告加载。
     */
    private synchronized static void runPendingRewardLoad() {
        if (pendingRewardLoad != null) {
            pendingRewardLoad.run();
            pendingRewardLoad = null;
        }
    }

    /**
     * 执行初始化回调。
     */
    private synchronized static void runInitCallback() {
        if (initCallback != null) {
            initCallback.run();
            initCallback = null;
        }
    }

    /**
     * 执行插屏广告显示。
     */
    private synchronized static void runPendingInterstitialShow() {
        // The network availability from DecisionManager is passed as the isCrIcon argument. When
        // the repository is ready and isMaxAdBreak says yes for type 1, the parked interstitial
        // show is discarded without running.
        if (DecisionDataHelper.isAiRepositoryReady() &&
                DecisionDataHelper.isMaxAdBreak(1, DecisionManager.isNetworkAvailable())) {
            pendingInterstitialShow = null;
            return;
        }
        if (pendingInterstitialShow != null) {
            pendingInterstitialShow.run();
            pendingInterstitialShow = null;
        }
    }

    /**
     * 执行激励广告显示。
     */
    private synchronized static void runPendingRewardShow() {
        // The same rule applies to reward shows with type 2: a discarded runnable is simply
        // dropped, so its caller gets no callback from here.
        if (DecisionDataHelper.isAiRepositoryReady() &&
                DecisionDataHelper.isMaxAdBreak(2, DecisionManager.isNetworkAvailable())) {
            pendingRewardShow = null;
            return;
        }
        if (pendingRewardShow != null) {
            pendingRewardShow.run();
            pendingRewardShow = null;
        }
    }

    /**
     * 根据配置安排广告加载。
     */
    public static void loadByConfig() {
        try {
            DecisionItem decisionItem = DecisionManager.getCurrentDecisionData();
            if (decisionItem == null) return;
            // A negative back, parsed from the plan's load key, skips scheduling entirely and
            // leaves loadDone as it was.
            if (decisionItem.back < 0) return;

            // The total delay is back plus adType, with a negative adType counted as 0. For
            // example, back 2 and adType 3 give 5 s (5000 ms), and back 2 with adType -1 gives 2
            // s.
            int callTime = decisionItem.back + Math.max(0, decisionItem.adType);
            // A zero total marks loading as done immediately; nothing is posted, so any callbacks
            // already parked are not drained by this call.
            if (callTime == 0) {
                DecisionMaxHelper.loadDone = true;
            } else {
                // loadScheduled records that a delayed 20101 has been posted.
                DecisionMaxHelper.loadScheduled = true;
                handler.sendEmptyMessageDelayed(20101, callTime * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper", "loadByConfig");
            PushUtils.trackPushResult("decision_error2", e.getMessage());
        }
    }

    /**
     * 取消延迟消息并立即处理所有等待任务。
     */
    public static void resetAll() {
        // Any delayed init or load, and any earlier queued flush, are removed so that only this
        // one 20103 runs; queued 20102 messages are left in place.
        if (handler.hasMessages(20100)) handler.removeMessages(20100);
        if (handler.hasMessages(20101)) handler.removeMessages(20101);
        if (handler.hasMessages(20103)) handler.removeMessages(20103);
        handler.sendEmptyMessage(20103);
    }

    /**
     * 设置激励广告结束回调。
     *
     * @param runnable 激励广告结束回调
     */
    public static void setRewardEndCallback(Runnable runnable) {
        rewardEndCallback = runnable;
    }

    /**
     * 设置插屏广告结束回调。
     *
     * @param runnable 插屏广告结束回调
     */
    public static void setInterstitialEndCallback(Runnable runnable) {
        interstitialEndCallback = runnable;
    }

    /**
     * 显示广告。
     *
     * @param runnable  显示广告回调
     * @param adType    广告类型
     */
    public static void show(Runnable runnable, int adType) {
        try {
            DecisionItem decisionItem = DecisionManager.getCurrentDecisionData();
            // Once loading is done, or when there is no current item, the show runs at once on the
            // caller's thread; the report below fires only in the loadDone case.
            if (DecisionMaxHelper.loadDone || decisionItem == null) {
                runnable.run();
                if (DecisionMaxHelper.loadDone) {
                    // The event label depends on ad kind and network: adType 2 gives yw_max_jl
                    // with network and ww_max_jl without it, and any other adType gives yw_max_cp
                    // or ww_max_cp.
                    if (adType == 2) {
                        if (DecisionManager.isNetworkAvailable()) {
                            ReportHelper.reportSimpleEvent("decision_show", "yw_max_jl");
                        } else {
                            ReportHelper.reportSimpleEvent("decision_show", "ww_max_jl");
                        }
                    } else {
                        if (DecisionManager.isNetworkAvailable()) {
                            ReportHelper.reportSimpleEvent("decision_show", "yw_max_cp");
                        } else {
                            ReportHelper.reportSimpleEvent("decision_show", "ww_max_cp");
                        }
                    }
                }
                return;
            }

            // Before loading is done, a showable ad is parked in the single slot for its kind,
            // replacing any show parked earlier; adType 2 is reward and every other value is
            // interstitial. When canShowAd is false the callback runs now instead.
            if (DecisionManager.canShowAd(adType)) {
                if (adType == 2) {
                    DecisionMaxHelper.pendingRewardShow = runnable;
                } else {
                    DecisionMaxHelper.pendingInterstitialShow = runnable;
                }
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper", "show");
            if (adType == 2) {
                // On failure the matching AppActivity error callback fires, so the show request
                // still gets an answer.
                AppActivity.onSimpleShowRewardError();
            } else {
                AppActivity.onSimpleShowInterstitialError();
            }
            PushUtils.trackPushResult("decision_error12", e.getMessage());
        }
    }

    /**
     * 加载广告。
     *
     * @param runnable 加载广告回调
     * @param adType   广告类型
     */
    public static void load(Runnable runnable, int adType) {
        try {
            DecisionItem decisionItem = DecisionManager.getCurrentDecisionData();
            // A back of 0 means there is no load delay, so loading is marked done here as well,
            // which also lets later show() calls run immediately.
            if (DecisionMaxHelper.loadDone || decisionItem == null || decisionItem.back == 0) {
                DecisionMaxHelper.loadDone = true;
                runnable.run();
                return;
            }
            boolean canShowAd = DecisionManager.canShowAd(adType);
            // With a negative back nothing is parked: the callback runs only when canShowAd is
            // false, and otherwise it is dropped here.
            if (decisionItem.back < 0) {
                if (!canShowAd) runnable.run();
                return;
            }

            // Otherwise the load waits in its slot for 20101 or 20103, and a later load of the
            // same kind replaces it.
            if (adType == 2) {
                DecisionMaxHelper.pendingRewardLoad = runnable;
            } else {
                DecisionMaxHelper.pendingInterstitialLoad = runnable;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionMaxHelper", "load");
            PushUtils.trackPushResult("decision_error22", e.getMessage());
        }
    }
}
