/*
 * Supplies one ad configuration JSON per ad type (interstitial or reward), fetched through
 * AdLoader.loadTiger and answered through a ConfigCallback. requestConfig first serves a cached
 * result and then refuses once the failure limit is hit. Otherwise it lets one request per type
 * run at a time, and concurrent callers get an immediate error telling them to use the fallback
 * configuration. Each started request races network success, network failure and a main-thread
 * timeout, and the per-type lock plus the timedOut flag let only the first outcome reach the
 * caller. A generation counter stamped on each request marks late responses as stale.
 */
package ad.armtiger.config;

import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.ad.config.ArmTigerData;
import diagnostics2.ExceptionReporter;
import ad.almax.helper.TigerHelper;
import ads4.AdLoader;
import tigerparams.RequestParams;
import ad.loader.DelegatingRunnable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ArmTigerRequestType
 * - 每类广告（插屏/激励）请求成功后缓存 configJson，相同 adType 直接返回缓存。
 * - 请求进行中时其他请求不等待，直接使用底板配置。
 * - 失败次数达到最大失败次数后不再发起请求，直接使用底板配置。
 * - 超时机制：超过超时时间（毫秒）后若仍未返回，则按失败计数并使用底板配置。
 */
public class ArmTigerRequestType implements ConfigRequester {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ArmTigerRequestType instance;
    /**
     * One RequestState per ad type, created lazily and never removed, so the cache, failure count
     * and in-flight flag last as long as the singleton.
     */
    private final ConcurrentHashMap<WAdConfig.AdType, RequestState> stateByType = new ConcurrentHashMap<>();
    /**
     * Timeout tasks are posted to the main looper, so runTimeout always executes on the main
     * thread and competes with network callbacks for state.lock.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * State shared by every request for one ad type. Compound checks and updates happen under
     * lock, while the atomics let the fast paths in requestConfig read without locking.
     */
    private static class RequestState {
        /**
         * Only ever set to a non-null config and never cleared, so once any request succeeds,
         * every later request for the type returns this object.
         */
        final AtomicReference<JSONObject> cachedConfig = new AtomicReference<>(null);
        final AtomicBoolean requesting = new AtomicBoolean(false);
        final AtomicInteger failCount = new AtomicInteger(0);
        /**
         * Set when failCount reaches the limit. Only a successful response clears it, and while it
         * is set requestConfig starts no new network request.
         */
        final AtomicBoolean maxReached = new AtomicBoolean(false);
        final Object lock = new Object();
        /**
         * Despite its name, this flag marks the current request as resolved. Success, failure and
         * timeout each check it and set it, and only the first of them calls back. scheduleTimeout
         * resets it to false for the next request.
         */
        final AtomicBoolean timedOut = new AtomicBoolean(false);
        /**
         * Kept so that a success or failure can remove the pending timeout from the main handler.
         */
        volatile DelegatingRunnable timeoutTask;
        /**
         * Incremented once per started request; a RequestContext holding an older value identifies
         * a response from a superseded request.
         */
        final AtomicInteger generation = new AtomicInteger(0);
    }

    /**
     * Per-call snapshot of the options and the request's identity, captured by the network
     * callbacks so they resolve against the right state and generation.
     */
    private static class RequestContext {
        final WAdConfig.AdType adType;
        final ArmTigerData loadOptions;
        final long timeoutMs;
        final int maxFailures;
        final String unitId;
        final ConfigCallback callback;
        /**
         * state, label and generation are filled in by requestConfig after construction;
         * generation stays 0 for calls that never start a request.
         */
        RequestState state;
        String label;
        int generation;
        RequestContext(WAdConfig.AdType adType,
                 ArmTigerData loadOptions,
                 ConfigCallback callback) {
            this.adType = adType;
            this.loadOptions = loadOptions;
            // Delay, failure limit and unit id are copied once here, so options changed after the
            // call do not affect this request.
            this.timeoutMs = loadOptions.getDelayTime();
            this.maxFailures = loadOptions.getMaxFailureCount();
            this.unitId = loadOptions.getMabId();
            this.callback = callback;
        }
    }

    private ArmTigerRequestType() {}

    /**
     * Double-checked lazy initialisation: the class lock is taken only while instance is still
     * null.
     */
    public static ArmTigerRequestType getInstance() {
        if (instance == null) {
            synchronized (ArmTigerRequestType.class) {
                try {
                    if (instance == null) {
                        instance = new ArmTigerRequestType();
                    }
                } catch (Throwable t) {
                    // 上报异常后继续抛出
                    ExceptionReporter.report(t, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "getInstance");
                    throw t;
                }
            }
        }
        return instance;
    }

    /**
     * putIfAbsent settles a race between two threads creating state for the same type: the loser
     * discards its new object and adopts the stored one, so all callers share a single state.
     */
    private RequestState getOrCreateState(WAdConfig.AdType adType) {
        RequestState state = stateByType.get(adType);
        if (state == null) {
            state = new RequestState();
            RequestState prev = stateByType.putIfAbsent(adType, state);
            if (prev != null) {
                state = prev;
            }
        }
        return state;
    }

    private String adTypeLabel(WAdConfig.AdType adType) {
        // Any type other than interstitialAd gets the second label; the label is used only in log
        // text.
        return adType == WAdConfig.AdType.interstitialAd ? "插屏" : "激励";
    }

    /**
     * Drops the failure when another request for this type has started since this context was
     * stamped, so a stale error neither raises the failure count nor resolves the newer request.
     */
    private void failWithContext(RequestContext context, String message) {
        synchronized (context.state.lock) {
            if (context.generation != context.state.generation.get()) {
                return;
            }
            handleRequestFailure(context.state, context.maxFailures, context.label, context.callback, message);
        }
    }

    /**
     * Lock-free fast path: a cached config is delivered through onSuccess without touching the
     * request flags.
     */
    private boolean returnCachedConfig(RequestState state, String label, ConfigCallback callback) {
        JSONObject cached = state.cachedConfig.get();
        if (cached != null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> 返回缓存的【").append(label).append("】ArmTiger配置");
            }
            callback.onSuccess(cached);
            return true;
        }
        return false;
    }

    /**
     * Once the limit is hit, every call ends in onError here until a late success clears
     * maxReached.
     */
    private boolean returnFallbackIfMaxFailures(RequestState state, int maxFailures, String label, ConfigCallback callback) {
        if (state.maxReached.get()) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> 【").append(label).append("】已达到最大失败次数(").append(maxFailures).append(")，将使用底板配置");
            }
            callback.onError("Max failure count reached, using fallback config");
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the caller now owns the in-flight slot; every false return has
     * already answered the callback, so requestConfig just returns. The cache is read again under
     * the lock because a request finishing after the fast-path check may have filled it.
     */
    private boolean tryAcquireRequestLock(RequestState state, String label, ConfigCallback callback) {
        synchronized (state.lock) {
            try {
                JSONObject cachedAfterLock = state.cachedConfig.get();
                if (cachedAfterLock != null) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 返回缓存的【").append(label).append("】ArmTiger配置(加锁后)");
                    }
                    callback.onSuccess(cachedAfterLock);
                    return false;
                }
                if (state.requesting.get()) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】请求正在进行中，将使用底板配置，不等待");
                    }
                    String errorMsg = "Request already in progress, using fallback config";
                    callback.onError(errorMsg);
                    return false;
                }
                // Reached only when requesting was false under the lock; this is the one place
                // that sets it to true, so the compareAndSet acts as a second guard.
                if (!state.requesting.compareAndSet(false, true)) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】请求已被其他线程启动，将使用底板配置，不等待");
                    }
                    String errorMsg = "Request started by another thread, using fallback config";
                    callback.onError(errorMsg);
                    return false;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("armTiger==> 开始新的【").append(label).append("】ArmTiger配置请求");
                }
                return true;
            } catch (Throwable t) {
                ExceptionReporter.report(t, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "tryAcquireRequestLock");
                throw t;
            }
        }
    }

    private void scheduleTimeout(RequestState state, long timeoutMs, int maxFailures, String label, ConfigCallback callback) {
        // Cleared before posting so the new request can be resolved, since the previous request's
        // resolution left it true.
        state.timedOut.set(false);
        DelegatingRunnable task = new DelegatingRunnable(() -> runTimeout(state, timeoutMs, maxFailures, label, callback));
        state.timeoutTask = task;
        // timeoutMs comes from getDelayTime; for example, 3000 makes runTimeout fire 3 s later
        // unless cancelTimeout removes the task first.
        mainHandler.postDelayed(task, timeoutMs);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("armTiger==> 已启动【").append(label).append("】超时任务，将在").append(timeoutMs).append("ms后超时");
        }
    }

    /**
     * Builds the request body from stored preferences, the analytics distinct id and the per-tier
     * history lists in TigerHelper. If any getter throws, the error is reported and the partly
     * filled params are still returned, so the request carries only the fields set before the
     * failure.
     */
    private RequestParams createRequestParams(RequestContext context) {
        RequestParams params = new RequestParams();
        try {
            params.mediaSource = PrefsManager.getInstance().getStringOrDefault("media_source", "");
            params.platform = "Android";
            params.distinctId = GlDataManager.thinking.distinctId();
            params.unitId = context.unitId;
            params.adType = PrefsManager.getInstance().getAdType();
            params.interLoadSuccessLow = toJsonArray(TigerHelper.getInterLoadSuccessLow());
            params.interLoadSuccessMedium = toJsonArray(TigerHelper.getInterLoadSuccessMedium());
            params.interLoadSuccessHigh = toJsonArray(TigerHelper.getInterLoadSuccessHigh());
            params.interLoadSuccessFour = toJsonArray(TigerHelper.getInterLoadSuccessFour());
            params.rewardLoadSuccessLow = toJsonArray(TigerHelper.getRewardLoadSuccessLow());
            params.rewardLoadSuccessMedium = toJsonArray(TigerHelper.getRewardLoadSuccessMedium());
            params.rewardLoadSuccessHigh = toJsonArray(TigerHelper.getRewardLoadSuccessHigh());
            params.rewardLoadSuccessFour = toJsonArray(TigerHelper.getRewardLoadSuccessFour());
            params.interRetryNumsLow = toJsonArray(TigerHelper.getInterRetryNumsLow());
            params.interRetryNumsMedium = toJsonArray(TigerHelper.getInterRetryNumsMedium());
            params.interRetryNumsHigh = toJsonArray(TigerHelper.getInterRetryNumsHigh());
            params.interRetryNumsFour = toJsonArray(TigerHelper.getInterRetryNumsFour());
            params.rewardRetryNumsLow = toJsonArray(TigerHelper.getRewardRetryNumsLow());
            params.rewardRetryNumsMedium = toJsonArray(TigerHelper.getRewardRetryNumsMedium());
            params.rewardRetryNumsHigh = toJsonArray(TigerHelper.getRewardRetryNumsHigh());
            params.rewardRetryNumsFour = toJsonArray(TigerHelper.getRewardRetryNumsFour());
            params.interRetryTimeLow = toJsonArray(TigerHelper.getInterRetryTimeLow());
            params.interRetryTimeMedium = toJsonArray(TigerHelper.getInterRetryTimeMedium());
            params.interRetryTimeHigh = toJsonArray(TigerHelper.getInterRetryTimeHigh());
            params.interRetryTimeFour = toJsonArray(TigerHelper.getInterRetryTimeFour());
            params.rewardRetryTimeLow = toJsonArray(TigerHelper.getRewardRetryTimeLow());
            params.rewardRetryTimeMedium = toJsonArray(TigerHelper.getRewardRetryTimeMedium());
            params.rewardRetryTimeHigh = toJsonArray(TigerHelper.getRewardRetryTimeHigh());
            params.rewardRetryTimeFour = toJsonArray(TigerHelper.getRewardRetryTimeFour());
            params.interEcpm = toJsonArray(TigerHelper.getInterEcpm());
            params.rewardEcpm = toJsonArray(TigerHelper.getRewardEcpm());
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "createRequestParams");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> createRequestParams error: ").append(e.getMessage());
            }
        }
        return params;
    }

    private RequestContext createContext(WAdConfig.AdType adType,
                                         ArmTigerData loadOptions,
                                         ConfigCallback callback) {
        // A null adType is reported through the callback; a null callback ends the call silently
        // because there is nowhere to report. In both cases, null tells requestConfig to stop.
        if (adType == null) {
            if (callback != null) {
                callback.onError("adType is null");
            }
            return null;
        }
        if (callback == null) {
            return null;
        }
        // A null options object is replaced by new ArmTigerData(null), so timeout, failure limit
        // and unit id come from whatever that object yields.
        ArmTigerData options = loadOptions != null ? loadOptions : new ArmTigerData(null);
        return new RequestContext(adType, options, callback);
    }

    /**
     * A null list gives null, leaving the field unset. Null elements become 0, keeping length and
     * positions; for example, [5, null, 7] becomes [5, 0, 7].
     */
    private JSONArray toJsonArray(List<?> list) {
        if (list == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Object value : list) {
            if (value == null) {
                array.put(0);
            } else {
                array.put(value);
            }
        }
        return array;
    }

    /**
     * The order matters: cache, then failure limit, then the in-flight slot. Only a caller that
     * wins the slot bumps the generation, arms the timeout and sends the request.
     */
    @Override
    public void requestConfig(WAdConfig.AdType adType,
                              ArmTigerData loadOptions,
                              ConfigCallback callback) {
        RequestContext context = createContext(adType, loadOptions, callback);
        if (context == null) {
            return;
        }
        RequestState state = getOrCreateState(context.adType);
        context.state = state;
        String label = adTypeLabel(context.adType);
        context.label = label;
        if (returnCachedConfig(state, label, callback)) {
            return;
        }
        if (returnFallbackIfMaxFailures(state, context.maxFailures, label, callback)) {
            return;
        }
        if (!tryAcquireRequestLock(state, label, callback)) {
            return;
        }
        // Stamped only after winning the slot, so this request's callbacks compare against this
        // value, while any earlier request still in flight now carries an older one.
        context.generation = state.generation.incrementAndGet();
        // Armed before the request is sent, so a result arriving synchronously from loadTiger can
        // still cancel it.
        scheduleTimeout(state, context.timeoutMs, context.maxFailures, label, callback);
        executeNetworkRequest(context);
    }

    /**
     * The expected response is {"ad_info": {"config_info": "<json text>"}}, and config_info is
     * read as a string and parsed a second time. Missing or blank parts, parse errors and loader
     * failures all go through failWithContext, which applies the generation check.
     */
    private void executeNetworkRequest(RequestContext context) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> 正在执行, 广告类型：【").append(context.label).append("】, 老虎机模型标识：").append(context.unitId).append(" 的 ArmTiger配置请求");
            }
            final RequestParams params = createRequestParams(context);
            AdLoader.getInstance().loadTiger(
                ContextUtils.getApplicationContext(),
                    params,
                    new AdLoader.AdCallback() {
                        @Override
                        public void onSuccess(String originJson) {
                            try {
                                if (originJson == null || originJson.trim().isEmpty()) {
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append("armTiger==> 【").append(context.label).append("】请求成功但originJson为空");
                                    }
                                    failWithContext(context, "originJson is null or empty");
                                    return;
                                }
                                JSONObject originJsonObj = new JSONObject(originJson);
                                JSONObject adInfo = originJsonObj.optJSONObject("ad_info");
                                if (adInfo != null) {
                                    String configInfoStr = adInfo.optString("config_info");
                                    if (configInfoStr == null || configInfoStr.trim().isEmpty()) {
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append("armTiger==> 【").append(context.label).append("】请求成功但config_info为空，将使用底板配置");
                                        }
                                        failWithContext(context, "config_info is null or empty");
                                        return;
                                    }
                                    JSONObject configJson = new JSONObject(configInfoStr);
                                    handleRequestSuccess(context, configJson);
                                } else {
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append("armTiger==> 【").append(context.label).append("】请求成功但ad_info为空，将使用底板配置");
                                    }
                                    failWithContext(context, "ad_info is null");
                                }
                            } catch (Exception e) {
                                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType$1", "onSuccess");
                                String errorMsg = e.getMessage() != null ? e.getMessage() : "unknown error";
                                failWithContext(context, errorMsg);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (errorMsg == null) {
                                errorMsg = "unknown error";
                            }
                            failWithContext(context, errorMsg);
                        }
                    }
            );
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while building params or starting loadTiger
            // and treats them like a network failure.
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "executeNetworkRequest");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> 【").append(context.label).append("】requestArmTigerConfig: 发生异常: ").append(e.getMessage());
            }
            String errorMsg = e.getMessage() != null ? e.getMessage() : "unknown error";
            failWithContext(context, errorMsg);
        }
    }

    /**
     * Runs under the state lock. If this request was already answered or superseded, a non-null
     * config is still cached and the failure count reset, so the next call is served from cache.
     */
    private void handleRequestSuccess(
            RequestContext context,
            JSONObject configJson
    ) {
        RequestState state = context.state;
        String label = context.label;
        ConfigCallback callback = context.callback;
        Object lock = state.lock;
        synchronized (lock) {
            try {
                if (state.timedOut.get() || context.generation != state.generation.get()) {
                    if (configJson != null) {
                        state.cachedConfig.set(configJson);
                        state.failCount.set(0);
                        state.maxReached.set(false);
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("armTiger==> 【").append(label).append("】请求已超时但后续返回了数据，已缓存供下次使用");
                        }
                    } else if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】请求已超时且响应为空，忽略");
                    }
                    // requesting is cleared only when no newer request has started, so a late
                    // response cannot free the slot a newer request holds.
                    if (context.generation == state.generation.get()) {
                        state.requesting.set(false);
                    }
                    return;
                }

                // Marking the request resolved before cancelling the timeout means a timeout
                // already queued on the main thread returns early once it gets the lock.
                state.timedOut.set(true);
                cancelTimeout(state, label);
                state.requesting.set(false);

                if (configJson != null) {
                    state.cachedConfig.set(configJson);
                    state.failCount.set(0);
                    state.maxReached.set(false);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】ArmTiger配置缓存成功，失败次数已重置");
                    }
                    callback.onSuccess(configJson);
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】请求成功但configJson为空，将使用底板配置");
                    }
                    String errorMsg = "configJson is null, using fallback config";
                    callback.onError(errorMsg);
                }
            } catch (Throwable t) {
                ExceptionReporter.report(t, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "handleRequestSuccess");
                throw t;
            }
        }
    }

    private void handleRequestFailure(
            RequestState state,
            int maxFailures,
            String label,
            ConfigCallback callback,
            String errorMessage
    ) {
        if (state == null || callback == null) {
            return;
        }
        Object lock = state.lock;
        synchronized (lock) {
            try {
                // The request was already answered, so this error is neither counted nor
                // delivered; only the in-flight flag is cleared.
                if (state.timedOut.get()) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】请求已超时，网络错误回调已忽略，避免重复回调");
                    }
                    state.requesting.set(false);
                    return;
                }

                state.timedOut.set(true);
                cancelTimeout(state, label);

                int failures = state.failCount.incrementAndGet();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("armTiger==> 【").append(label).append("】ArmTiger配置请求失败: ").append(errorMessage).append("。失败次数: ").append(failures).append("/").append(maxFailures);
                }
                // Network failures and timeouts both increment failCount. With a limit of 3, the
                // third of them sets maxReached, and a limit of 0 or less trips on the first.
                if (failures >= maxFailures) {
                    state.maxReached.set(true);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】已达到最大失败次数(").append(maxFailures).append(")，将不再请求");
                    }
                }
                state.requesting.set(false);
                callback.onError(errorMessage);
            } catch (Throwable t) {
                ExceptionReporter.report(t, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "handleRequestFailure");
                throw t;
            }
        }
    }

    private void handleRequestTimeout(
            RequestState state,
            long timeoutMs,
            int maxFailures,
            String label,
            ConfigCallback callback
    ) {
        // The unlocked check lets a timeout that lost the race skip the lock. It is repeated under
        // the lock because a success or failure may resolve the request in between.
        if (state.timedOut.get()) {
            return;
        }

        Object lock = state.lock;
        synchronized (lock) {
            try {
                if (state.timedOut.get()) {
                    return;
                }
                state.timedOut.set(true);
                cancelTimeout(state, label);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("armTiger==> 【").append(label).append("】ArmTiger配置请求超时，超时时间: ").append(timeoutMs).append("ms");
                }
                int failures = state.failCount.incrementAndGet();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("armTiger==> 【").append(label).append("】ArmTiger配置请求超时，失败次数: ").append(failures).append("/").append(maxFailures);
                }
                if (failures >= maxFailures) {
                    state.maxReached.set(true);
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("armTiger==> 【").append(label).append("】已达到最大失败次数(").append(maxFailures).append(")，将不再请求");
                    }
                }
                // Clearing the slot lets a later call start a fresh request even though this one
                // may still answer; a late success is then cached by handleRequestSuccess.
                state.requesting.set(false);
                callback.onError("Request timeout after " + timeoutMs + "ms");
            } catch (Throwable t) {
                ExceptionReporter.report(t, "com/zaldetec/juggle/ad/business/manager/max/template/armtiger/base/ArmTigerRequestType", "handleRequestTimeout");
                throw t;
            }
        }
    }

    /**
     * Entry point of the posted timeout task, executed on the main looper.
     */
    private void runTimeout(
            RequestState state,
            long timeoutMs,
            int maxFailures,
            String label,
            ConfigCallback callback
    ) {
        handleRequestTimeout(state, timeoutMs, maxFailures, label, callback);
    }

    /**
     * Clears the field before removing the task, so a repeated call does nothing; removing a task
     * that has already run has no effect.
     */
    private void cancelTimeout(RequestState state, String label) {
        if (state == null) {
            return;
        }
        DelegatingRunnable task = state.timeoutTask;
        if (task != null) {
            state.timeoutTask = null;
            mainHandler.removeCallbacks(task);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("armTiger==> 【").append(label).append("】超时任务已移除");
            }
        }
    }
}
