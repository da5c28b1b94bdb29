/*
 * Decides the two tuning values held in the shared StrategyPair before each ad load, then starts
 * the real load through the LoadCallback. beforeLoad builds an AdFeatures request from stored
 * history: recent load records, recent show eCPMs and persisted impression counts scoped by a
 * threshold key. It sends the request and posts a timeout task on the main-thread handler.
 * Whichever of success, failure, timeout or exception first flips a per-call AtomicBoolean writes
 * the values (or -1.0 defaults) and calls executeLoad. Load and revenue callbacks then append
 * records and bump counters that later requests read. initInterstitial or initReward must run
 * before beforeLoad so that adFormat is set.
 */
package ad.algorithm2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AEAlgorithm;
import app.ad.config.StrategyPair;
import app.ad.manager.AdManagerWrapper;
import app.algo.history.AlgoLoadHistory;
import app.ecpm.features.AdFeatures;
import app.history.AdInterHistoryManager;
import app.history.AdRewardHistoryManager;
import ad.almax.helper.AdShowCounter;
import ad.loader.DelegatingRunnable;
import ads4.AdLoader;
import ad.loadcallback.LoadCallback;
import strategy.AdStrategy;
import diagnostics2.ExceptionReporter;
import algo.AlgoAd2Result;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AlgorithmBy105011 广告加载器
 * <p>
 * 加载广告前请求算法服务，获取 FloorFactor、UpdateInnerRate 等参数；
 * 算法服务失败或超时（默认 2000ms）时使用默认参数直接加载。
 * 同时记录加载结果与展示收入，作为下次算法请求的历史数据。
 */
public class AlgorithmAdLoader2 extends AdStrategy {

    /**
     * 广告格式：INTER（插屏）或 REWARD（激励视频）
     */
    private String adFormat;
    /**
     * Set by onRetryLoad. It is cleared by executeLoad and by the excludeReload skip path in
     * beforeLoad, and beforeLoad reads it to decide whether a retry may bypass the algorithm
     * service.
     */
    private boolean isRetry;

    /**
     * 算法服务版本号
     */
    private String serviceVersion = "gp_max_bid_0_7_v3";

    /**
     * 算法服务返回结果
     */
    private volatile String algoResponse;
    /**
     * 是否启用算法服务结果上报
     */
    private boolean algoServiceReport = true;
    /**
     * Bound to the main looper, so the timeout task runs on the main thread whatever thread calls
     * beforeLoad. removeCallbacks only cancels the task when given this same handler and the same
     * runnable instance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 算法参数（包含FloorFactor、UpdateInnerRate等）
     */
    private final StrategyPair algoParams;
    /**
     * 算法请求中的 level 参数
     */
    private int level;
    /**
     * 为 true 时，重试加载跳过算法服务请求，直接加载
     */
    private boolean excludeReload = false;
    /**
     * 算法服务超时时间（毫秒）
     * 超时仍未返回结果时，直接执行 executeLoad
     */
    private long delayTimeMs = 2000;

    /**
     * The defaults for delay_time, level, excludeReload and algo_service_report are replaced only
     * when their key is present in the config object; service_version is read whenever a config
     * object exists.
     */
    public AlgorithmAdLoader2(AEAlgorithm fromServer) {
        super(fromServer);
        // This loader writes a final value and a limit into the strategy's pair object; -1.0 in
        // both means the algorithm supplied nothing for this load.
        algoParams = fromServer.getStrategy();
        // 初始化算法相关参数
        try {
            JSONObject config = fromServer.getAlLogic();
            if (config != null) {
                serviceVersion = config.optString("service_version");
                if (config.has("delay_time")) {
                    // The value is in milliseconds and is used unchanged as the postDelayed delay.
                    // For example, delay_time 1500 makes the default-value load fire 1.5 s after
                    // the request when no answer has arrived by then.
                    delayTimeMs = config.optLong("delay_time");//超时时间
                }
                if (config.has("level")) {
                    level = config.optInt("level");
                }
                if (config.has("excludeReload")) {
                    excludeReload = config.optBoolean("excludeReload");
                }
                if (config.has("algo_service_report")) {
                    // The true fallback only applies when the stored value cannot be read as a
                    // boolean; a missing key keeps the field's default true.
                    algoServiceReport = config.optBoolean("algo_service_report", true);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder();
                    log.append("初始化参数")
                            .append(" - delay_time: ").append(delayTimeMs).append("ms")
                            .append(", level: ").append(level)
                            .append(", excludeReload: ").append(excludeReload)
                            .append(", algo_service_report: ").append(algoServiceReport);
                }
            }
        } catch (Exception e) {
            // Fields already assigned before the failure keep their new values; the remaining
            // fields stay at their defaults.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011","<init>");
        }
    }

    /**
     * 获取插屏广告的历史展示总次数
     *
     * @return 插屏广告的历史展示总次数
     */
    private synchronized static int getInterHistoryImpCount(String key) {
        // Counts are scoped per threshold key, so a different key starts from 0; a missing entry
        // or a read error also yields 0.
        try {
            return PrefsManager.getInstance().getInt("key_is_his_total_iv_imp_" + key, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "getInterHisTotalIsImp");
            return 0;
        }
    }

    /**
     * 获取激励视频广告的历史展示总次数
     *
     * @return 激励视频广告的历史展示总次数
     */
    private synchronized static int getRewardHistoryImpCount(String key) {
        // Same scheme as the interstitial count, but under its own prefix, so the two formats
        // never share a counter.
        try {
            return PrefsManager.getInstance().getInt("key_rv_his_total_rv_imp_" + key, 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "getRewardHisTotalIsImp");
            return 0;
        }
    }

    /**
     * 从该广告位的广告管理器中获取缓存的次数
     */
    private int getCachedTotalImp(String adUnitId) {
        // The value sent as retryCount is the manager wrapper's retry count for this unit, or 0
        // when no wrapper is registered for the unit id.
        int totalIsImp = 0;
        AdManagerWrapper managerWrapper = AdManagerWrapper.getManagerWrapperByUnitId(adUnitId);
        if (managerWrapper != null) {
            totalIsImp = managerWrapper.getRetryCount();
        }
        return totalIsImp;
    }

    private double getCorridorFloor(String adUnitId) {
        // Returns the registered wrapper's corridor floor, or 0 when the unit has no wrapper; both
        // load records and show records store this value.
        AdManagerWrapper managerWrapper = AdManagerWrapper.getManagerWrapperByUnitId(adUnitId);
        if (managerWrapper != null) {
            return managerWrapper.getCorridorFloor();
        }
        return 0;
    }

    /**
     * 设置插屏广告的历史展示总次数值
     */
    private synchronized static void setInterHistoryImpCount(String key, int totalIvImp) {
        // Overwrites the stored count; onAdRevenuePaid supplies the previous value plus one.
        try {
            PrefsManager.getInstance().putInt("key_is_his_total_iv_imp_" + key, totalIvImp);
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("key_is_his_total_iv_imp ").append("插屏展示总次数：").append(totalIvImp);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "setInterHisTotalIsImp");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("key_is_his_total_iv_imp ").append("插屏展示总次数保存失败：").append(e.getMessage());
            }
        }
    }

    /**
     * 设置激励广告的历史展示总次数值
     */
    private synchronized static void setRewardHistoryImpCount(String key, int totalRvImp) {
        try {
            // Persists the reward count under its own prefix; a write error is reported and
            // otherwise ignored, so the in-memory flow continues.
            PrefsManager.getInstance().putInt("key_rv_his_total_rv_imp_" + key, totalRvImp);
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("key_is_his_total_rv_imp ").append("激励展示总次数：").append(totalRvImp);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "setRewardHisTotalIsImp");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("key_is_his_total_rv_imp ").append("激励展示总次数保存失败：").append(e.getMessage());
            }
        }
    }

    /**
     * 执行广告加载前的准备操作
     */
    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        // 用于确保 delayed 任务和 load 回调只有一个被执行
        AtomicBoolean isExecuted = new AtomicBoolean(false);
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("beforeLoad ")
                        .append("开始 - adUnitId: ").append(adUnitId)
                        .append(", adFormat: ").append(adFormat)
                        .append(", isRetry: ").append(isRetry);
            }
            // 无需请求算法服务时直接加载
            if (getAdState().isReady() || getAdState().isLoading()) {
                // An ad that is already ready or loading skips the algorithm request entirely, and
                // algoParams keeps its current values.
                executeLoad(adUnitId, callback);
                return;
            }
            // 清空上次的算法响应
            algoResponse = null;
            //是否排外重试，true 则直接跳过算法服务请求
            if (excludeReload && isRetry) {
                // Consumes the retry flag here so that the next ordinary load goes back to
                // querying the service.
                isRetry = false;
                // 设置默认算法参数
                if (algoParams != null) {
                    // -1.0 marks that no algorithm value applies to this retry load.
                    algoParams.setFinalValue(-1.0);
                    algoParams.setLimit(-1.0);
                }
                // 直接执行广告加载
                executeLoad(adUnitId, callback);
                return;
            }
            // The threshold value as text, for example 3 becomes "3". It scopes the persisted
            // impression counts, the last-show eCPM and the show history records.
            String key = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            // 获取算法入参所需的历史数据
            JSONArray historyRevenue = AlgoLoadHistory.getInstance().getRecentLoadsAsJson(adFormat);
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("获取历史加载数据")
                        .append(" - adFormat: ").append(adFormat)
                        .append(", 历史条数: ").append(historyRevenue.length());
            }
            // 构建算法请求入参
            AdFeatures algoInput = new AdFeatures();
            algoInput.adUnitId = adUnitId;
            algoInput.modelName = serviceVersion;
            algoInput.adFormat = adFormat;
            algoInput.adSlotLevel = level;
            algoInput.installTimeHour = String.valueOf(PrefsManager.getInstance().getInstallTimeHour());
            // The base factor is fixed at 1.0 for every request built here.
            algoInput.baseFactor = 1.0;
            algoInput.retryCount = getCachedTotalImp(adUnitId);
            // Exact string match; if adFormat is still null because no init method ran, neither
            // branch runs and coldStartAdNum, lastEcpm and recentEcpms stay unset.
            if (!TextUtils.isEmpty(adFormat) && adFormat.equals("INTER")) {
                // 插屏广告，获取当前冷启动插屏展示次数
                algoInput.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(1);
                // Last shown eCPM stored under the same threshold key, so it resets along with the
                // counts when the key changes.
                algoInput.lastEcpm = PrefsManager.getInterLastShowEcpmSince(key);
                // 获取插屏的历史曝光数据
                JSONArray historyInterInfo = AdInterHistoryManager.getInstance().getAdHistInfo();
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder();
                    log.append("获取历史曝光数据")
                            .append(" - adFormat: ").append(adFormat)
                            .append(", 历史条数: ").append(historyInterInfo.length())
                            .append(", historyInterInfo: ").append(historyInterInfo.toString());
                }
                // Interstitial show history is sent as recentEcpms; the reward branch below fills
                // the same field from the reward history.
                algoInput.recentEcpms = historyInterInfo;
            } else if (!TextUtils.isEmpty(adFormat) && adFormat.equals("REWARD")) {
                // 激励广告，获取当前冷启动激励展示次数
                algoInput.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(2);
                algoInput.lastEcpm = PrefsManager.getRewardLastShowEcpmSince(key);
                // 获取激励的历史曝光数据
                JSONArray historyRewardInfo = AdRewardHistoryManager.getInstance().getAdHistory();
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder();
                    log.append("获取历史曝光数据")
                            .append(" - adFormat: ").append(adFormat)
                            .append(", 历史条数: ").append(historyRewardInfo.length())
                            .append(", historyRewardInfo: ").append(historyRewardInfo.toString());

                }
                algoInput.recentEcpms = historyRewardInfo;
            }
            // 历史加载数据
            algoInput.recentRevenues = historyRevenue;
            // Both format counts are sent whatever adFormat is; onAdRevenuePaid increments only
            // the count that matches the format.
            algoInput.totalIvImp = getInterHistoryImpCount(key);
            algoInput.totalRvImp = getRewardHistoryImpCount(key);

            // 打印上报参数
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("算法参数")
                        .append(" - adUnitId: ").append(adUnitId)
                        .append(", adFormat: ").append(adFormat)
                        .append(", service_version: ").append(serviceVersion)
                        .append(", his_total_iv_imp: ").append(algoInput.totalIvImp)
                        .append(", his_total_rv_imp: ").append(algoInput.totalRvImp);
            }
            // 创建延迟任务
            DelegatingRunnable runnable = new DelegatingRunnable(() -> runDelayedLoad(isExecuted, adUnitId, callback));

            // 发起算法请求
            AdLoader.AdCallback algoAdCallback= new AdLoader.AdCallback() {
                // A failure before the timeout cancels the timer and, if nothing has run yet,
                // loads with -1.0 values and records a null response for the report.
                @Override
                public void onFailure(String error) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder();
                        log.append("算法请求失败")
                                .append(" - adUnitId: ").append(adUnitId)
                                .append(", 错误: ").append(error);
                    }
                    // 取消延迟任务
                    removeDelayTask(runnable);
                    // 执行广告加载，是否已将延迟任务执行
                    if (isExecuted.compareAndSet(false, true)) {

                        // 保存算法服务数据（null表示无数据）
                        AlgorithmServiceReportHelper.getInstance().saveAlgoServiceData(adUnitId, null,
                                algoServiceReport);

                        // Values are reset here because algoParams may still hold numbers from an
                        // earlier successful request.
                        if (algoParams != null) {
                            //算法没有算就没有最终值
                            algoParams.setFinalValue(-1.0);
                            algoParams.setLimit(-1.0);
                        }
                        // 算法服务数据（null表示无数据）
                        algoResponse = null;

                        // The isExecuted claim above ensures this load cannot also be started by
                        // the timeout or by onSuccess for the same beforeLoad call.
                        executeLoad(adUnitId, callback);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // Remembers whether this callback won the race, so the catch block can still
                    // load after a post-claim exception; a second compareAndSet would fail once
                    // the flag is already true.
                    boolean claimed = false;
                    try {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder log = new StringBuilder();
                            log.append("算法请求成功")
                                    .append(" - adUnitId: ").append(adUnitId)
                                    .append(", 返回数据: ").append(result);
                        }
                        // 取消延迟任务
                        removeDelayTask(runnable);
                        //已经超时的算法结果直接阻断
                        claimed = isExecuted.compareAndSet(false, true);
                        // When the timeout already fired, claimed is false and the late result is
                        // dropped: it is not saved, not applied and not stored in algoResponse.
                        if (claimed) {
                            // 保存算法服务数据
                            AlgorithmServiceReportHelper.getInstance().saveAlgoServiceData(adUnitId, result,
                                    algoServiceReport);
                            // An empty result string is treated like a failure and gets -1.0
                            // values; the response text is still saved and kept in algoResponse.
                            if (!TextUtils.isEmpty(result)) {
                                // 解析算法响应参数
                                AlgoAd2Result rtBidFactorDTO = AlgoAd2Result.parseFromJson(result);
                                // If parsing yields null or has no data section, algoParams is
                                // left untouched and keeps whatever values it held before this
                                // call.
                                if (algoParams != null && rtBidFactorDTO != null && rtBidFactorDTO.getData() != null) {
                                    algoParams.setFinalValue(rtBidFactorDTO.getData().getBidFactorFinal());
                                    algoParams.setLimit(rtBidFactorDTO.getData().getRetryRateFinal());
                                    if (DebugFlags.verboseLogging) {
                                        StringBuilder log = new StringBuilder();
                                        log.append("设置算法数据")
                                                .append(" - FloorFactor: ").append(rtBidFactorDTO.getData().getBidFactorFinal())
                                                .append(", UpdateInnerRate: ").append(rtBidFactorDTO.getData().getRetryRateFinal());
                                    }
                                }
                            } else {
                                if (algoParams != null) {
                                    //算法没有算就没有最终值
                                    algoParams.setFinalValue(-1.0);
                                    algoParams.setLimit(-1.0);
                                }
                            }
                            // Kept for the load callbacks, which unwrap it into each load-history
                            // record; it is cleared at the start of every beforeLoad that reaches
                            // the service path.
                            algoResponse = result;

                            executeLoad(adUnitId, callback);
                        }
                    } catch (Exception e) {
                        // Covers parse and report errors; if they happen after the claim, the
                        // catch below still starts exactly one load.
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011$1", "onSuccess");
                        if (DebugFlags.verboseLogging) {
                            StringBuilder log = new StringBuilder();
                            log.append("算法请求成功")
                                    .append(" - 但解析出现error: ").append(e.getMessage());
                        }
                        // Short-circuit order matters: when claimed is true, the compareAndSet is
                        // not attempted, since it would return false.
                        if (claimed || isExecuted.compareAndSet(false, true)) {
                            if (algoParams != null) {
                                //算法没有算就没有最终值
                                algoParams.setFinalValue(-1.0);
                                algoParams.setLimit(-1.0);
                            }
                            // The load goes ahead with -1.0 values even though the service
                            // answered, so a malformed answer never blocks ad loading.
                            executeLoad(adUnitId, callback);
                        }
                    }
                }
            };

            // The request is sent before the timeout is posted. If the callback runs
            // synchronously, its removeCallbacks finds nothing and the timer is posted afterwards;
            // when it fires, the compareAndSet fails and no second load starts.
            AdLoader.getInstance().loadAigo(ContextUtils.getApplicationContext(), algoInput, algoAdCallback);

            // 启动填充超时处理任务
            mainHandler.postDelayed(runnable, delayTimeMs);

            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("启动延迟任务")
                        .append(" - timeoutMs: ").append(delayTimeMs).
                        append("ms");
            }
        } catch (Exception e) {
            // Any exception while building or sending the request falls back to a default-value
            // load, unless a callback or the timer has already claimed the flag.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "beforeLoad");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("beforeLoad异常")
                        .append(" - adUnitId: ").append(adUnitId)
                        .append(", error: ").append(e.getMessage());
            }
            // 确保不会因为异常而丢失广告加载请求
            if (isExecuted.compareAndSet(false, true)) {
                if (algoParams != null) {
                    //算法没有算就没有最终值
                    algoParams.setFinalValue(-1.0);
                    algoParams.setLimit(-1.0);
                }
                executeLoad(adUnitId, callback);
            }
        }
    }

    @Override
    public boolean isAlgorithmType() {
        // Always reports true for this strategy type.
        return true;
    }

    @Override
    public void initInterstitial(int id) {
        // Selects the interstitial branch in beforeLoad and onAdRevenuePaid; the id argument is
        // only logged.
        adFormat = "INTER";
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("设置广告格式为插屏")
                    .append(" - isFirst: ").append(id);
        }
    }

    @Override
    public void initReward(int id) {
        // Selects the reward branch; a loader whose format is never initialised sends a request
        // without format-specific history.
        adFormat = "REWARD";
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("设置广告格式为激励")
                    .append(" - isFirst: ").append(id);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int retryAttempt) {
        // The base handling runs first; the record below is then added whatever it did.
        super.onAdLoadFailed(adUnitId, error, retryAttempt);
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("广告加载失败")
                    .append(" - adUnitId: ").append(adUnitId)
                    .append(", retryAttempt: ").append(retryAttempt)
                    .append(", error: ").append(error != null ? error.getMessage() : "null");
        }
        // 获取corridor_floor值
        double corridorFloor = getCorridorFloor(adUnitId);
        // Failed loads are recorded too: status 0, revenue 0.0, empty network name, the given
        // retryAttempt, the unwrapped last algorithm response and this corridor floor.
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("记录加载失败")
                    .append(" - corridorFloor: ").append(corridorFloor);
        }
        // 请求失败也要加载进历史
        AlgoLoadHistory.getInstance().addLoadRecord(adUnitId, adFormat, 0, 0.0, "", AlgoAd2Result.RtBidFactorData.unwrapData(algoResponse),retryAttempt, corridorFloor);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("oAdLoaded()执行成功之后,开始存储数据到本地")
                    .append(" adunitId：").append(ad.getAdUnitId()).append(", load revenue").append(ad.getRevenue() * 1000);
        }
        // The null checks give an empty unit id and zero revenue as fallbacks, but the record
        // below is written only for a non-null ad.
        String adUnitId = ad != null ? ad.getAdUnitId() : "";
        double revenue = ad != null ? ad.getRevenue() : 0.0;
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("广告加载成功")
                    .append(" - adUnitId: ").append(adUnitId)
                    .append(", revenue: ").append(revenue)
                    .append(", networkName: ").append(ad != null ? ad.getNetworkName() : "null");
        }
        // 获取corridor_floor值
        double corridorFloor = getCorridorFloor(adUnitId);
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("记录加载成功")
                    .append(" - corridorFloor: ").append(corridorFloor);
        }
        // Successful loads store status 1, the ad's revenue and network name, and retry attempt 0.
        if (ad != null) {
            AlgoLoadHistory.getInstance().addLoadRecord(adUnitId, adFormat, 1, revenue, ad.getNetworkName(), AlgoAd2Result.RtBidFactorData.unwrapData(algoResponse),0, corridorFloor);
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        super.onAdRevenuePaid(ad);
        if (DebugFlags.verboseLogging) {
            StringBuilder log = new StringBuilder();
            log.append("onAdRevenuePaid")
                    .append("收入回调执行,开始存储数据到本地 adunitId：").append(ad.getAdUnitId()).append(", revenue").append(ad.getRevenue() * 1000);
        }
        // Uses the same threshold key as beforeLoad, so the counts and histories written here are
        // the ones the next request reads.
        String key = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        if (ad != null) {
            try {
                if (!TextUtils.isEmpty(adFormat) && adFormat.equals("INTER")) {
                    // Each revenue callback counts as one show for the cold-start counter that
                    // beforeLoad reads for coldStartAdNum.
                    AdShowCounter.getInstance().addInterShow(ad.getNetworkName(), false);
                    // Read then write: a stored 4 becomes 5. The two synchronized calls are
                    // separate, so the pair as a whole is not one locked step.
                    int totalAdImp = getInterHistoryImpCount(key);
                    // 当前历史展示总次数加1,并缓存
                    setInterHistoryImpCount(key, totalAdImp + 1);
                    // Adds a show record with revenue, network, placement, unit id, corridor floor
                    // and creative id; this history is sent as recentEcpms on the next
                    // interstitial request.
                    AdInterHistoryManager.getInstance().addAdRecord(key, ad.getRevenue(),
                            ad.getNetworkName(), adFormat, ad.getNetworkPlacement(), ad.getAdUnitId(), getCorridorFloor(ad.getAdUnitId()), ad.getCreativeId());
                } else if (!TextUtils.isEmpty(adFormat) && adFormat.equals("REWARD")) {
                    // The reward path mirrors the interstitial path, with the reward counter, key
                    // prefix and history manager.
                    AdShowCounter.getInstance().addRewardShow(ad.getNetworkName(), false);

                    int totalAdImp = getRewardHistoryImpCount(key);
                    // 当前历史展示总次数加1,并缓存
                    setRewardHistoryImpCount(key, totalAdImp + 1);
                    AdRewardHistoryManager.getInstance().addAdRecord(key,ad.getRevenue(),
                            ad.getNetworkName(), adFormat, ad.getNetworkPlacement(), ad.getAdUnitId(), getCorridorFloor(ad.getAdUnitId()), ad.getCreativeId());
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "onAdRevenuePaid");
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder();
                    log.append("onAdRevenuePaid")
                            .append(" 回调异常:").append(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onRetryLoad(int retryAttempt) {
        // The base retry handling runs first; the flag set after it lets the next beforeLoad skip
        // the service when excludeReload is true.
        super.onRetryLoad(retryAttempt);
        // 标记下次加载为重试
        isRetry = true;
    }


    /**
     * 延迟任务逻辑（提取为方法，避免重复）
     */
    private void runDelayedLoad(AtomicBoolean isExecuted, String adUnitId, LoadCallback callback) {
        // Runs when delayTimeMs elapses with the task still posted. If the service already
        // answered, the flag is set and this does nothing.
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("延迟任务触发")
                        .append(" - timeoutMs: ").append(delayTimeMs).append("ms");
            }
            // Winning the claim means the service did not answer in time, so a null response is
            // saved for the report and -1.0 values are applied.
            if (isExecuted.compareAndSet(false, true)) {
                // 保存算法服务数据（null表示延迟失败）
                AlgorithmServiceReportHelper.getInstance().saveAlgoServiceData(adUnitId, null,
                        algoServiceReport);

                if (algoParams != null) {
                    //算法未返回就没有最终值
                    algoParams.setFinalValue(-1.0);
                    algoParams.setLimit(-1.0);
                }
                executeLoad(adUnitId, callback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011", "lambda$beforeLoad$0");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("延迟任务异常")
                        .append(": ").append(e.getMessage());
            }
            // Even when reporting or resetting fails, the load still starts once, provided no
            // other path has claimed the flag.
            if (isExecuted.compareAndSet(false, true)) {
                if (algoParams != null) {
                    //算法未返回就没有最终值
                    algoParams.setFinalValue(-1.0);
                    algoParams.setLimit(-1.0);
                }
                executeLoad(adUnitId, callback);
            }
        }
    }

    /**
     * Removing a task that has already run or was never posted has no effect; the AtomicBoolean,
     * not this removal, is what prevents a double load.
     */
    private void removeDelayTask(DelegatingRunnable runnable) {
        if (runnable != null) {
            try {
                mainHandler.removeCallbacks(runnable);
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011","removeRewardDelayTask");
            }
        }
    }

    /**
     * Every path that starts a load in this strategy goes through here. A null callback does
     * nothing and leaves isRetry unchanged; errors thrown by load are reported and swallowed.
     */
    private void executeLoad(String adUnitId, LoadCallback callback) {
        try {
            // isRetry is cleared just before load, so a retry flagged by onRetryLoad applies to
            // exactly one subsequent beforeLoad.
            if (callback != null) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder();
                    log.append("handlerExecuteLoad").append(" adUnitId: ").append(adUnitId);
                }
                // 重置重试标记
                isRetry = false;
                //主动调用广告load
                callback.load();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105011","handlerExecuteLoad");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder();
                log.append("handlerExecuteLoad").append(" adUnitId: ").append(adUnitId).append(",error: ").append(e);
            }
        }
    }
}
