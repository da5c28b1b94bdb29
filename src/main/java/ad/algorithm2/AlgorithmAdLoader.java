/*
 * Supplies an interstitial or rewarded ad strategy whose starting floor price comes from a remote
 * pricing model. Before a load, beforeLoad gathers per-format features (show counts, recent eCPMs,
 * load history and impression totals) and sends them to the model service, while a main-thread
 * timeout races the reply. Whichever of reply, failure or timeout arrives first leads to
 * finishLoad, which sets strategyPair's initial value and completes the caller's callback once.
 * The load and revenue callbacks feed outcomes back into the histories and the preference-backed
 * impression totals that the next request reads. initInterstitial or initReward must run first,
 * because adType picks every format-specific branch.
 */
package ad.algorithm2;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import ad.loader.DelegatingRunnable;
import ad.almax.helper.AdShowCounter;
import algo.AlgoAdResult;
import app.ad.config.AEAlgorithm;
import app.ad.manager.AdManagerWrapper;
import app.ecpm.features.AdFeatures;
import app.history.AdInterHistoryManager;
import app.history.AdRewardHistoryManager;
import app.algo.history.AlgoLoadHistory;
import ads4.AdLoader;
import diagnostics2.ExceptionReporter;
import strategy.AdStrategy;
import ad.loadcallback.LoadCallback;

public class AlgorithmAdLoader extends AdStrategy {
    private static final String TAG = "q";

    /**
     * Timeout tasks are posted here, so onDelayTimeout runs on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds beforeLoad waits for the model before finishing without its data; the
     * constructor replaces this value whenever a config JSON exists.
     */
    private long delayTime = 2000L;
    /**
     * Non-null only while a timeout is pending; the model reply checks it to tell whether it
     * arrived in time, and beforeLoad schedules a new timeout only when it is null.
     */
    private DelegatingRunnable delayTask;
    /**
     * Raw model reply for the current load, reset to null by each beforeLoad and on failure and
     * kept only when the reply beats the timeout; the load callbacks attach it to their history
     * records.
     */
    private String currentAlgoData;

    public String serviceVersion = "gp_mj_gbm_model_ecpm_level1_v1_1";
    private boolean algoServiceReport = true;
    /**
     * beforeLoad replaces this with a fresh false flag, and finishLoad flips it so the callback
     * completes once per load even when both the timeout and the reply reach finishLoad;
     * finishLoad therefore needs beforeLoad to have run first.
     */
    private AtomicBoolean callbackSent;
    /**
     * Null until initInterstitial or initReward runs; while null, labels are null and the
     * format-specific request fields stay unset.
     */
    private AdFormat2 adType;
    public int level;

    public AlgorithmAdLoader(AEAlgorithm algo) {
        super(algo);
        try {
            JSONObject json = algo.getAlLogic();
            if (json != null) {
                // Absent keys take the optLong, optString and optInt defaults (0 or an empty
                // string), overriding the field initialisers; only the report flag falls back to
                // true.
                delayTime = json.optLong("delay_time");
                serviceVersion = json.optString("service_version");
                algoServiceReport = json.optBoolean("algo_service_report", true);
                level = json.optInt("level");
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("alLogicJson ：").append(json.toString());
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "<init>");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parse alLogicJson exception, ").append(e);
            }
        }
    }

    @Override
    public boolean isAlgorithmType() {
        return true;
    }

    @Override
    public void initInterstitial(int adType) {
        this.adType = AdFormat2.interstitialAd;
    }

    @Override
    public void initReward(int adType) {
        this.adType = AdFormat2.rewardAd;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int retryAttempt) {
        super.onAdLoadFailed(adUnitId, error, retryAttempt);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("广告加载失败 - adUnitId: ").append(adUnitId)
                    .append(", retryAttempt: ").append(retryAttempt)
                    .append(", error: ").append(error != null ? error.getMessage() : "null");
        }

        // 获取底价
        double corridorFloor = getCorridorFloor(adUnitId);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("记录加载失败 - corridorFloor: ").append(corridorFloor)
                    .append(",  adUnitId : ").append(adUnitId);
        }

        // 记录加载失败到历史记录
        AlgoLoadHistory.getInstance().addLoadRecord(
                adUnitId,
                getAdTypeLabel(),
                0,
                0,
                "",
                AlgoAdResult.unwrapData(currentAlgoData),
                retryAttempt,
                corridorFloor
        );
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);

        // A null ad still gets a floor lookup with an empty unit id, but only a non-null ad is
        // recorded below.
        String adUnitId = ad != null ? ad.getAdUnitId() : "";
        double revenue = ad != null ? ad.getRevenue() : 0;

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("广告加载成功 - adUnitId: ").append(adUnitId)
                    .append(", revenue: ").append(revenue)
                    .append(", networkName: ").append(ad != null ? ad.getNetworkName() : "null");
        }

        // 获取底价
        double corridorFloor = getCorridorFloor(adUnitId);

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("记录加载成功 - corridorFloor: ").append(corridorFloor)
                    .append(",  adUnitId : ").append(adUnitId);
        }

        // 记录加载成功到历史记录
        if (ad != null) {
            // Success is stored as status 1 with the ad's revenue and network and a retry attempt
            // of 0.
            AlgoLoadHistory.getInstance().addLoadRecord(
                    adUnitId,
                    getAdTypeLabel(),
                    1,
                    revenue,
                    ad.getNetworkName(),
                    AlgoAdResult.unwrapData(currentAlgoData),
                    0,
                    corridorFloor
            );
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        super.onAdRevenuePaid(ad);
        if (ad == null) return;

        try {
            // Counters and history records are keyed by the current threshold value, so totals
            // kept under one threshold are not read back under another.
            String thresholdValue = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            if (adType == AdFormat2.interstitialAd) {
                AdShowCounter.getInstance().addInterShow(ad.getNetworkName(), false);
                // Reads the stored total and writes it back plus one; for example, a stored 4
                // under threshold "5" becomes 5 at key_is_his_total_iv_imp_5.
                setInterHisTotalIsImp(thresholdValue, getInterHisTotalIsImp(thresholdValue) + 1);

                AdInterHistoryManager.getInstance().addAdRecord(thresholdValue,
                        ad.getRevenue(),
                        ad.getNetworkName(),
                        "INTER",
                        ad.getNetworkPlacement(),
                        ad.getAdUnitId(),
                        getCorridorFloor(ad.getAdUnitId()), // 传入底价
                        ad.getCreativeId());
            } else if (adType == AdFormat2.rewardAd) {
                // Reward counterpart of the interstitial branch, updating the reward show count,
                // total and history instead.
                AdShowCounter.getInstance().addRewardShow(ad.getNetworkName(), false);
                setRewardHisTotalIsImp(thresholdValue, getRewardHisTotalIsImp(thresholdValue) + 1);

                AdRewardHistoryManager.getInstance().addAdRecord(thresholdValue,
                        ad.getRevenue(),
                        ad.getNetworkName(),
                        "REWARD",
                        ad.getNetworkPlacement(),
                        ad.getAdUnitId(),  // adUnitId
                        getCorridorFloor(ad.getAdUnitId()), // 传入底价
                        ad.getCreativeId());
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "onAdRevenuePaid");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onAdRevenuePaid-addAdRecord exception").append(e);
            }
        }
    }

    /**
     * Returns null when adType is unset, and that null then flows into history records and the
     * request's adFormat.
     */
    protected String getAdTypeLabel() {
        if (adType == AdFormat2.interstitialAd) {
            return "INTER";
        } else if (adType == AdFormat2.rewardAd) {
            return "REWARD";
        }
        return null;
    }

    /**
     * Clearing delayTask before finishLoad marks the timeout as spent, so a later model reply sees
     * null, drops its data, and its own finishLoad finds the callback flag already set. delayTime
     * / 1000 is integer division, so 2500 ms logs as 2.
     */
    private void onDelayTimeout(String adUnitId, LoadCallback callback) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("已过").append(delayTime / 1000)
                        .append("s, 算法接口还未返回的数据, adUnitId : ").append(adUnitId);
            }

            // 清空延迟任务引用
            delayTask = null;

            // 完成加载
            finishLoad(adUnitId, callback);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "lambda$beforeLoad$0");
        }
    }

    @Override
    public void beforeLoad(String adUnitId, final LoadCallback callback) {
        try {
            // An ad that is already ready or loading needs no model call: the callback completes
            // at once and no timeout is scheduled.
            if (getAdState().isReady() || getAdState().isLoading()) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }

            currentAlgoData = null;
            callbackSent = new AtomicBoolean(false);

            // If a timeout from an earlier call is still pending, none is added, and the pending
            // one still holds the earlier adUnitId and callback.
            if (delayTask == null) {
                // 创建超时任务
                delayTask = new DelegatingRunnable(() -> onDelayTimeout(adUnitId, callback));
                mainHandler.postDelayed(delayTask, delayTime);
            }

            //请求算法接口
            AdFeatures request = new AdFeatures();

            request.adUnitId = adUnitId;
            request.adSlotLevel = level;
            // Sends the wrapper's retry count for this unit, or 0 when no wrapper is registered.
            request.retryCount = getCorridorLevel(adUnitId);
            request.modelName = serviceVersion;
            request.installTimeHour = String.valueOf(PrefsManager.getInstance().getCountB());
            request.baseFactor = 1.0;
            // Interstitial passes 1 and reward passes 2 to getAllShowCount; the last eCPM is read
            // for the current threshold.
            if (adType == AdFormat2.interstitialAd) {
                request.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(1);
                request.lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            } else if (adType == AdFormat2.rewardAd) {
                request.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(2);
                request.lastEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            }
            request.adFormat = getAdTypeLabel();
            // Any format other than reward, including an unset one, sends the interstitial
            // history.
            request.recentEcpms = adType == AdFormat2.rewardAd
                    ? AdRewardHistoryManager.getInstance().getAdHistory()
                    : AdInterHistoryManager.getInstance().getAdHistInfo();
            request.recentRevenues = AlgoLoadHistory.getInstance().getRecentLoadsAsJson(getAdTypeLabel());
            // Both impression totals are sent whatever the format.
            request.totalIvImp = getInterHisTotalIsImp(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            request.totalRvImp = getRewardHisTotalIsImp(String.valueOf(PrefsManager.getInstance().getThresholdValue()));


            AdLoader.getInstance().loadAigo(ContextUtils.getApplicationContext(), request, new AdLoader.AdCallback() {
                @Override
                public void onSuccess(String data) {
                    // A non-null delayTask means the timeout has not fired, so the reply is kept;
                    // otherwise it is discarded and finishLoad runs again with null data.
                    if (delayTask != null) {
                        currentAlgoData = data;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("算法接口请求成功，返回数据：").append(data)
                                    .append(", 数据有效，使用本次算法数据, adUnitId : ").append(adUnitId);
                        }
                    } else {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("算法接口请求成功，返回数据：").append(data)
                                    .append(", 由于超过").append(delayTime / 1000)
                                    .append("s, 忽略本次数据, adUnitId : ").append(adUnitId);
                        }
                    }

                    cancelDelayTask();
                    finishLoad(adUnitId, callback);
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("算法接口请求失败，").append(errorMessage)
                                .append(",  adUnitId : ").append(adUnitId);
                    }

                    // Clearing the data makes finishLoad set the floor to -1.
                    currentAlgoData = null;
                    cancelDelayTask();
                    finishLoad(adUnitId, callback);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "beforeLoad");
        }
    }

    private void finishLoad(String adUnitId, LoadCallback callback) {
        // strategyPair comes from AdStrategy; when present, a positive model eCPM becomes its
        // initial value, and anything else, including missing data, sets -1. A reply parsing to
        // 0.85 sets 0.85, while one parsing to 0 sets -1.
        if (strategyPair != null) {
            if (StringUtils.isNotEmpty(currentAlgoData)) {
                double initialValue = AlgoAdResult.parseFromJson(currentAlgoData).getEcpm();
                if (initialValue > 0) {
                    strategyPair.setInitialValue(initialValue);

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("使用算法接口返回的数据更新地板价为：").append(initialValue)
                                .append(",  adUnitId : ").append(adUnitId);
                    }
                } else {
                    strategyPair.setInitialValue(-1);
                }
            } else {
                strategyPair.setInitialValue(-1);
            }
        }

        // 保存算法响应数据
        AlgorithmServiceReportHelper.getInstance().saveAlgoServiceData(
                adUnitId,
                strategyPair != null && strategyPair.getFinalValue() > 0 ? currentAlgoData : null,
                algoServiceReport
        );

        // compareAndSet lets only the first of the timeout path and the reply path complete the
        // callback for this load.
        if (callbackSent.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Removing the runnable stops a pending timeout, and nulling the field both lets the next
     * beforeLoad schedule a new one and tells a late reply it missed the window.
     */
    protected void cancelDelayTask() {
        try {
            if (delayTask != null) {
                mainHandler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "removeDelayTask");
        }
    }

    /**
     * Persisted reward impression total per threshold, for example key_rv_his_total_rv_imp_5 for
     * threshold "5"; returns 0 when the key is absent or the read throws. All four accessors are
     * static synchronized, so they share the class lock.
     */
    public synchronized static int getRewardHisTotalIsImp(String thresholdValue) {
        String key = "key_rv_his_total_rv_imp_" + thresholdValue;
        try {
            return PrefsManager.getInstance().getInt(key, 0);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "getRewardHisTotalIsImp");
            return 0;
        }
    }

    public synchronized static void setRewardHisTotalIsImp(String thresholdValue, int value) {
        String key = "key_rv_his_total_rv_imp_" + thresholdValue;
        try {
            PrefsManager.getInstance().putInt(key, value);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "setRewardHisTotalIsImp");
        }
    }

    /**
     * Interstitial counterpart, stored under key_is_his_total_iv_imp_ plus the threshold; returns
     * 0 when the key is absent or on error.
     */
    public synchronized static int getInterHisTotalIsImp(String thresholdValue) {
        String key = "key_is_his_total_iv_imp_" + thresholdValue;
        try {
            return PrefsManager.getInstance().getInt(key, 0);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "getInterHisTotalIsImp");
            return 0;
        }
    }

    public synchronized static void setInterHisTotalIsImp(String thresholdValue, int value) {
        String key = "key_is_his_total_iv_imp_" + thresholdValue;
        try {
            PrefsManager.getInstance().putInt(key, value);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy105003", "setInterHisTotalIsImp");
        }
    }

    /*根据分层id获取（adUnit）组 底价*/
    public static double getCorridorFloor(String adUnitId) {
        // Floor of the wrapper registered for this unit id, or 0 when none is found; the load
        // history and the revenue history both record it.
        AdManagerWrapper wrapper = AdManagerWrapper.getManagerWrapperByUnitId(adUnitId);
        if (wrapper != null) {
            return wrapper.getCorridorFloor();
        } else {
            return 0;
        }
    }

    /**
     * 获取下次请求时使用的分层数
     */
    private int getCorridorLevel(String adUnitId) {
        // Feeds the request's retryCount from the wrapper's retry count, or 0 without a wrapper.
        AdManagerWrapper wrapper = AdManagerWrapper.getManagerWrapperByUnitId(adUnitId);
        if (wrapper != null) {
            return wrapper.getRetryCount();
        } else {
            return 0;
        }
    }
}
