/*
 * Runs one mediated ad load at a time for a unit id and reports a single result to the caller's
 * listener. load gets a session from AdSessionFactory, and fireWaterfall fills that session's
 * AdInfo, creates an adapter with AdapterFactory and runs the adapter's load on a background task.
 * The internal listener caches a loaded ad. onLoadFinished then records the session status,
 * notifies the user listener once, drops the session and calls finishLoad. Atomic flags keep the
 * result single and hold back reset until the user has been notified.
 */
package mediation;

import android.content.Context;

import logging.Logger2;
import ad.model.AdFormat2;
import ad.model.AdInfo;
import ad.model.AdSize2;
import ad.model.AdWrapperLoadListener;
import ad.session.AdSession2;
import ad.session.AdSessionFactory;
import ad.ui.AsyncTask;
import ad.ui.TaskExecutor;
import com.hs.adx.ad.core.AdCacheManager;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.ad.core.LoadTiming;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediationAdLoader {
    protected final Context context;
    protected AdSize2 config;
    protected AdWrapperLoadListener loadListener;
    protected AdSession2 mediationAd;
    protected AdFormat2 adType;

    protected LoadTiming adPriority = LoadTiming.DEFAULT;
    protected boolean waterfallDone;

    protected String unitId;
    /**
     * True from load until onLoadFinished or reset; setRequesting can also set it from outside.
     */
    protected AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Makes the first result win; set in onLoadFinished and cleared by initListener at the start
     * of each load.
     */
    protected final AtomicBoolean callbackSent = new AtomicBoolean(false);
    /**
     * Set when the user listener is actually called; finishLoad defers reset while it is false.
     */
    private final AtomicBoolean listenerNotified = new AtomicBoolean(false);
    private final AtomicBoolean resetPending = new AtomicBoolean(false);
    private final AtomicBoolean canStart = new AtomicBoolean(true);
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Lets finishLoad pass only once per session; load reopens it when it creates a new session.
     */
    private final AtomicBoolean resetGuard = new AtomicBoolean(false);
    private AdInfo adInfo;
    private Object extra;
    private Map extraParams;
    private AdWrapperLoadListener userListener;
    private volatile boolean cacheEnabled = false;
    /**
     * Best result of the current load; initListener sets it back to null.
     */
    private volatile ad.model.BaseAd loadedAd;

    public MediationAdLoader(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    /**
     * 初始化加载回调
     */
    private void initListener() {
        // The result flags are reset on every load, but the internal listener is built once and
        // then reused.
        callbackSent.set(false);
        listenerNotified.set(false);
        loadedAd = null;
        if (loadListener != null) {
            return;
        }
        loadListener = new AdWrapperLoadListener() {
            @Override
            public void onAdLoaded(ad.model.BaseAd baseAd) {
                // A successful ad is put in the shared cache under the unit id before the result
                // is reported.
                AdCacheManager.getInstance().putCachedAd(unitId, baseAd);
                onLoadFinished(baseAd, null);
            }

            @Override
            public void onAdLoadError(AdError2 error) {
                onLoadFinished(null, error);
            }
        };
    }

    private synchronized void onLoadFinished(ad.model.BaseAd baseAd, AdError2 error) {
        // A held ad is replaced only when it is missing or no longer available, so a later success
        // does not push out a usable ad.
        if (loadedAd == null || !loadedAd.isAvailable()) {
            if (baseAd != null) {
                loadedAd = baseAd;
            }
        }
        // Only the first finish after a load sets the session status and notifies; later finishes
        // still run the cleanup below if a session remains.
        if (callbackSent.compareAndSet(false, true)) {
            if (mediationAd != null) {
                // 3: 失败, 2: 成功
                mediationAd.setStatus(loadedAd == null ? 3 : 2);
            }
            // A cancelled load still records its status but tells the user nothing.
            // listenerNotified then stays false, so finishLoad marks the reset as pending instead
            // of running it.
            if (!cancelled.get()) {
                notifyListener(loadedAd, error);
            }
        }
        // Example, error path: callbackSent goes from false to true, status 3 is set, and the user
        // gets onAdLoadError, which sets listenerNotified. The session is then dropped, and
        // finishLoad takes the guard and calls reset.
        if (mediationAd != null) {
            adPriority = LoadTiming.DEFAULT;
            requesting.set(false);
            mediationAd = null;
            waterfallDone = true;
            finishLoad();
        }
    }

    /**
     * 取消加载
     */
    public void cancel(String newUnitId) {
        // The argument is not read. If the waterfall has already finished, finishLoad runs now;
        // otherwise onLoadFinished sees the flag and skips the user callback.
        cancelled.set(true);
        if (waterfallDone) {
            finishLoad();
        }
    }

    /**
     * 获取广告的加载状态,从Session中获取
     */
    public LoadTiming getAdPriority() {
        // While a session is live, its state is returned; afterwards the loader's own last value
        // is returned.
        return mediationAd != null ? mediationAd.getAdState() : adPriority;
    }

    /**
     * 获取广告实例的唯一Id
     */
    public String getAdId() {
        return adInfo != null ? adInfo.getMediaId() : "";
    }

    /**
     * 正在进行广告请求
     */
    public boolean isRequesting() {
        return requesting.get();
    }

    /**
     * 触发广告的瀑布流请求
     */
    protected synchronized void fireWaterfall(String placementId, int loadType) throws AdError2 {
        // No request is made once the load is cancelled, when there is no session, or after a
        // result has been sent.
        if (cancelled.get() || mediationAd == null || callbackSent.get())
            return;
        adInfo = mediationAd.getAdapter();
        adInfo.setAdFormat(adType);
        adInfo.setExtraInfo(placementId);
        if (extra != null) {
            adInfo.setTag(extra);
        }
        if (extraParams != null) {
            adInfo.setExtras(extraParams);
        }
        adInfo.setPriority(loadType);
        final BaseAd adapter = AdapterFactory.createAdapter(context, adType);
        // With no adapter for the format, the error goes through the internal listener, so it ends
        // the load like any other failure.
        if (adapter == null) {
            adInfo.setLoadStatus(3);
            if (loadListener != null) {
                loadListener.onAdLoadError(AdError2.UN_SUPPORT_TYPE_ERROR);
            }
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("AdMediationModeLoaderManager", "#fireWaterfall  canStartRequest= false and break ad request");
            }
            return;

        }
        adapter.setAdLoadListener(loadListener);
        adInfo.setAdAdapter(config);
        adInfo.setLoadStatus(1);
        // The adapter's load runs as an executor task of type 4, not on the caller's thread.
        TaskExecutor.getInstance().executeWithType(new AsyncTask() {
            @Override
            public void doWork() {
                adapter.load(adInfo);
            }
        }, 4);
    }

    /**
     * 设置loading 状态
     */
    public MediationAdLoader setRequesting() {
        requesting.set(true);
        return this;
    }

    protected void notifyLoadError(AdError2 error) {
        if (loadListener != null) {
            loadListener.onAdLoadError(error);
        }
    }

    public void finishLoad() {
        // The first call after a new session takes the guard; later calls return at once until
        // load opens it again.
        if (!resetGuard.compareAndSet(false, true)) {
            return; // 防重入
        }
        if (!listenerNotified.get()) {
            // 回调还没发出去，等回调结束后再 reset
            resetPending.set(true);
            return;
        }
        reset();
    }


    /**
     * Does not touch callbackSent, listenerNotified or the session; initListener and
     * onLoadFinished handle those.
     */
    protected void reset() {
        resetPending.set(false);
        requesting.set(false);
        canStart.set(true);
        cancelled.set(false);
        waterfallDone = false;
    }

    /**
     * 设置广告类型
     */
    public MediationAdLoader setAdType(AdFormat2 adType) {
        this.adType = adType;
        return this;
    }

    /**
     * 设置广告加载回调
     */
    public MediationAdLoader setLoadListener(AdWrapperLoadListener listener) {
        this.userListener = listener;
        return this;
    }

    /**
     * 广告配置设置
     */
    public MediationAdLoader setConfig(AdSize2 config) {
        this.config = config;
        return this;
    }

    /**
     * 设置广告 扩展信息
     */
    public MediationAdLoader setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    /**
     * 设置广告自定义 扩展参数
     */
    public MediationAdLoader setExtraParams(Map experimentParams) {
        this.extraParams = experimentParams;
        return this;
    }

    /**
     * 设置广告加载状态
     */
    public MediationAdLoader setAdPriority(LoadTiming loadTiming) {
        // With a live session the state is written there too, so getAdPriority returns the new
        // value at once.
        if (mediationAd != null) {
            mediationAd.setAdState(loadTiming);
        }
        this.adPriority = loadTiming;
        return this;
    }

    /**
     * 是否开启广告结果使用缓存
     */
    public MediationAdLoader setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    /**
     * 发起请求加载广告
     */
    public void load(String id, int loadType) {
        // Every load clears the result flags first, even when it reuses a live session.
        initListener();
        // A session that is still present means an earlier load has not finished; it is reused
        // without another reset.
        if (mediationAd == null) {
            mediationAd = AdSessionFactory.getInstance().newSession(unitId, adType, cacheEnabled);
            resetGuard.set(false);
            reset();
        }
        // A missing session, or one without its adapter, fails at once with a parameter error
        // routed through the internal listener, which ends the load.
        if (mediationAd == null || mediationAd.isAdapterMissing()) {
            if (mediationAd != null)
                mediationAd.setStatus(3);
            if (Logger2.isDebugEnabled()) {
                Logger2.warn(String.format("Please check if the mUnitId[%s] is correct, or contact us", unitId));
            }
            notifyLoadError(AdError2.PARAMETER_ERROR);
            return;
        }
        mediationAd.setAdState(adPriority);
        mediationAd.setAdSpec(adType);
        requesting.set(true);
        try {
            fireWaterfall(id, loadType);
        } catch (AdError2 error) {
            notifyLoadError(error);
        }
    }

    /**
     * 通知广告加载结果
     */
    private void notifyListener(ad.model.BaseAd baseAd, AdError2 error) {
        // Nothing is sent when there is no user listener or a result was already delivered;
        // exceptions thrown by the user callback are swallowed.
        if (userListener == null || !listenerNotified.compareAndSet(false, true)) {
            return;
        }
        try {
            if (baseAd != null) {
                userListener.onAdLoaded(baseAd);
            } else {
                userListener.onAdLoadError(error);
            }
        } catch (Exception ignore) {
        } finally {
            if (resetPending.get()) {
                finishLoad();
            }
        }

    }
}
