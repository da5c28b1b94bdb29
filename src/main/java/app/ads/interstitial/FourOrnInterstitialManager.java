/*
 * Keeps one AppLovin MAX interstitial ad unit for the whole process. It picks the unit id, sets a
 * price corridor from whichever plan or feature flag is active, then loads, shows and retries
 * after failures. loadAd leads into realLoad, sometimes through the corridor manager. The MAX
 * listener callbacks write back the loading flag, the retry and no-fill counters and the corridor
 * values, and the next realLoad reads them. A 65-second timer and delayed retries run on a
 * main-looper Handler. setAdPlanAndListeners or setSdkConfig must run before a load for any
 * plan-driven branch to take effect.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdShowCacheInfo;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ad.config.UnitConfig;
import app.adconfig.AdConfigVariantA;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigReportHelper;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.AEReload;
import corridor.CorridorManager;
import corridor.CorridorState;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.floor.AdFloorFactorHelper;
import app.floor.AdFloorHelper;
import app.floor.AdFloorPriceHelper;
import app.floor.Business74002Helper;
import app.floor.Business77008Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.CutRelatedReportHelper;
import app.floor.DictPriceCorridorHelper;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper11;
import app.floor.FloorPriceCallback;
import app.floor.CorridorSetters;
import app.floor.AdFloorPriceHelper8;
import app.floor.MaxAdHelper;
import app.floor.PriceCorridorHelper12;
import app.floor.FloorPriceHelper4;
import app.floor.SetCorridorCommonHelper;
import funnel.FunnelTracker;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.helper.TigerHelper;
import lifecycle.AdLifecycleTracker;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.monitor.AdSwitchHelper;
import app.monitor.MonitorCounter;
import ad.report2.AdExtReporter;

import org.json.JSONException;
import org.json.JSONObject;

//插屏用的adunit4
public class FourOrnInterstitialManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    private static final String TAG = "c";
    /**
     * Key under which InterSeriesRecorder records this unit's load, fail and success series, and
     * appends them to every report.
     */
    private static final InterSeriesRecorder.ReportKey adType = InterSeriesRecorder.ReportKey.FOUR_ORN_INTER;
    public static volatile boolean isInitDone = false;
    //本次load是否使用了上次的ecpm设置价格区间
    public static volatile boolean useLastEcpmCorridorWhenLoad = false;

    /**
     * The class loader initializes this holder once, on the first getInstance call, so exactly one
     * manager exists per process and no explicit locking is needed.
     */
    private abstract static class InstanceHolder {
        private static final FourOrnInterstitialManager instance = new FourOrnInterstitialManager();

        static FourOrnInterstitialManager get() {
            return instance;
        }
    }

    public static FourOrnInterstitialManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Created lazily by createMaxInterstitial. It is replaced when the config's isInterReset flag
     * is set or after rebuildAd clears it, and it stays null until the first realLoad gets past
     * its early returns.
     */
    private MaxInterstitialAd maxInterstitialAd;
    private final Handler mainHandler;
    /**
     * Set true by the retry runnable on the reload-config path and passed to TigerHelper with the
     * next load result; both load callbacks clear it afterwards.
     */
    private boolean timedOut;
    private volatile long requestStartTime;

    private ShowListener listener;
    private AdLoadListener2 loadCallback;
    public JSONObject allCacheInfo;

    public Activity activity = null;
    public WAdConfig adConfig;
    //未缓存时触发计数
    int defaultCount = 0;

    /**
     * Counts the retries since the last success. Its value sets the back-off delay and the retry
     * caps. onAdLoaded, the no-fill cutoff, the new_load_reset tag and scheduleRetry's third step
     * set it back to 0.
     */
    private volatile int retryAttempt = 0;
    private volatile int userRetryAttempt = 0;
    /**
     * Incremented on each 204 failure and reset by any other error, by a success, and by realLoad
     * when its no-fill gate rejects a request.
     */
    private int consecutiveNoFillCount = 0;
    /**
     * Set to the current time only when the no-fill cutoff is reached, and set back to 0 once a
     * load passes realLoad's gates. While it is 0, now minus 0 is far above either window, so only
     * the count can block a load.
     */
    private long lastNoFillTime = 0L;
    /**
     * At most one delayed retry is pending. Every place that schedules or replaces one removes the
     * previous runnable from the handler first.
     */
    private Runnable retryRunnable = null;
    private Runnable timeoutRunnable = null;
    /**
     * True only between the timeout firing and the next startTimeout or cancelTimeout;
     * getLoadState reports it.
     */
    private boolean requestTimedOut;

    /**
     * Both are taken from the plan in setAdPlanAndListeners, and each use below also requires
     * KatAdALMaxAdapter.adReady.
     */
    private CorridorManager corridorManager;
    private AEReload reloadConfig;

    private AdConfigVariantA adPlan;
    private AdCallback adLoadCallbackBase;

    WAdConfig lastAdConfig;

    /**
     * Set TRUE just before the request is prepared. Only onAdLoaded, onAdLoadFailed and the
     * timeout runnable set it back, so a request that never reaches MAX stays "loading" until the
     * 65-second timer fires.
     */
    Boolean isLoading = Boolean.FALSE;
    //load开始时间,用于计算load耗时
    long loadStartTime = 0L;
    long lastLoadStartTime = 0L;

    //显示开始时间,用于计算显示耗时
    long showStartTime = 0L;
    /**
     * Holds the load start time until onAdLoaded turns it into an elapsed time, and that happens
     * only when a loadCallback is set. For example, a start at 1,000 ms and a success at 3,500 ms
     * give 2,500.
     */
    long loadDuration = 0L;
    /**
     * The last failure message and code. A success clears them, and the not-ready show report and
     * getLoadState read them.
     */
    String lastErrorMessage = "";
    int lastErrorCode = 0;
    /**
     * Counts consecutive failures whose message contains "ms.applovin.com"; any other failure
     * message or a success resets it.
     */
    private int applovinFailCount = 0;

    /**
     * Resolved on each realLoad from the server's dynamic list or the config's list. It can stay
     * empty when both lists lack the entry.
     */
    public volatile String adUnitId = "";

    private volatile double floorPrice = 0.0;
    /**
     * Guards the one-time getCorridorFloor1 lookup in applyFloorPrice. Nothing resets it, so later
     * floors come only from the getCorridorFloor2 refresh after failures.
     */
    private boolean floorPriceFetched = false;
    private volatile boolean isRetryLoad = false;
    /**
     * Set by the retry runnable so that the loadAd call it triggers doesn't count as a manual
     * load.
     */
    private volatile boolean isReloadPending = false;
    private String creativeId = "";
    private String creativeReviewId = "";
    /**
     * Defaults to 4 and is replaced by the plan's getAdRealOrder or the config's getMaxRetry. Here
     * it doesn't bound the retry loop: it is passed to TigerHelper and prefixes MonitorCounter
     * keys.
     */
    private int maxRetryCount = 4;
    private volatile int continueFailNum = 0;
    /**
     * Counts failures since the last success and is reported with every ad_load_end event.
     */
    private volatile int loadFailCount = 0;
    /**
     * Both stay -1 until setPriceCorridor records a value. They are reported with every load
     * result, and the corridor manager's state view reads floorEcpm.
     */
    public volatile double floorEcpm = -1.0;
    public volatile double ceilingPrice = -1.0;

    /**
     * Counts loads that didn't come from the retry runnable; reloadConfig.applyConfig receives
     * whether it exceeds 1.
     */
    public volatile int manualLoadCount = 0;
    private volatile int continueFailNumDict = 0;
    //使用上次ecpm记录的连续load失败次数
    private volatile int continueFailNumLastEcpm = 0;
    /**
     * A new UUID for each request that reaches the preparation step. It ties the load-start and
     * load-success reports together and is passed to AdX as a local extra parameter.
     */
    private String requestId = "";
    //load类型: client 客户端load, backup 自动补位, retry 重试
    private volatile String loadType = "client";

    /**
     * Created once by getPriceCallback and reused, so every corridor helper reports back into the
     * same setPriceCorridor and clearFloorPrice.
     */
    private FloorPriceCallback priceCallback;

    /**
     * elapsedRealtime at showAd; onAdDisplayFailed subtracts it to report how long the failed show
     * took.
     */
    private volatile long showElapsedTime;

    int continueDefaultUnused = 0;
    public int priorityValue = 9999;
    /**
     * Re-read from PrefsManager on every realLoad. The value "each", together with a non-null
     * plan, turns on every branch guarded by isEachAbTest.
     */
    public String abTestGroup = "n";
    public String adSceneId = "default";

    String networkName = "";

    /**
     * A Looper is prepared only when the first caller is a background thread that has none. The
     * handler is always bound to the main looper, so timeout and retry runnables run on the main
     * thread.
     */
    private FourOrnInterstitialManager() {
        if (!MapJsonUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public String getSimpleClassName() {
        return FourOrnInterstitialManager.class.getSimpleName();
    }

    /**
     * With the init segment enabled for the group, this returns the resolved adUnitId field.
     * Otherwise it reads the config's unit id, which realLoad overwrites with the resolved id when
     * dynamic ids are allowed. The second branch needs adConfig to have been set by realLoad or
     * showWithSceneId.
     */
    public String getAdUnitId() {
        if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            return adUnitId;
        }
        return adConfig.interstitial.max.adUnitId;
    }

    public String getNetworkName() {
        return lastAdConfig == null ? "" : lastAdConfig.networkName;
    }

    /**
     * Repeats the last load with the activity, config and callbacks that realLoad or
     * showWithSceneId stored. It does nothing before they exist, and it goes through loadAd, so
     * the corridor routing applies again.
     */
    public void loadRetry() {
        if (adConfig != null && activity != null) {
            loadAd(activity, adConfig, loadCallback, adLoadCallbackBase);
            if (maxInterstitialAd != null)
                new StringBuilder().append("当前max 插屏重试广告位：").append(maxInterstitialAd.getAdUnitId());
        }
    }

    /**
     * 重试次数,配合 loadRetry 方法使用
     */
    public int getRetryAttempt() {
        return retryAttempt;
    }

    /**
     * Builds a new config object on every call and keeps it as lastAdConfig, so getNetworkName and
     * getAdRevenue always reflect the latest callback. A revenue of -1 leaves the default in
     * place, and a null ad fills in only the unit id.
     */
    public WAdConfig buildAdConfig(MaxAd maxAd) {
        lastAdConfig = new WAdConfig();
        lastAdConfig.adType = WAdConfig.AdType.interstitialAd;
        if (maxAd != null) {
            lastAdConfig.adUnitId = maxAd.getAdUnitId();
            lastAdConfig.networkName = maxAd.getNetworkName();
            networkName = maxAd.getNetworkName();
            lastAdConfig.networkPlacement = maxAd.getNetworkPlacement();
            if (("HungryAds".equals(maxAd.getNetworkName()))){
                lastAdConfig.adxDspName = maxAd.getAdValue("dsp_name");
            }
            if (maxAd.getRevenue() != -1) {
                lastAdConfig.adRevenue = maxAd.getRevenue();
            }

            lastAdConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByInterstitial(maxAd, creativeId, creativeReviewId);

            lastAdConfig.adCreateId = maxAd.getCreativeId();
        } else {
            lastAdConfig.adUnitId = getAdUnitId();
        }

        return lastAdConfig;
    }

    //是否还在load状态
    public Boolean isLoadingState() {
        return isLoading;
    }


    /**
     * Only the SDK instance knows if an ad is cached; before the first realLoad creates it, the
     * answer is FALSE.
     */
    public Boolean isReady() {
        if (maxInterstitialAd != null)
            return maxInterstitialAd.isReady();
        return Boolean.FALSE;
    }

    /** The readiness check under the names the helpers and the adapter call it by. */
    public Boolean isAdReady() {
        return isReady();
    }

    public Boolean isReady8() {
        return isReady();
    }

    /**
     * Stores the plan only. Unlike setAdPlanAndListeners, it leaves the corridor manager, the
     * reload config and the retry cap untouched.
     */
    public void setAdPlan(AdConfigVariantA adPlan) {
        this.adPlan = adPlan;
        if (DebugFlags.enabled && adPlan != null) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(" ").append(this.adPlan.toString());
        }
    }

    /**
     * Takes the corridor manager, the reload config and, when non-zero, the retry cap from the
     * plan. A null plan keeps whatever was set before. Once the corridor manager reports ready, it
     * receives a live state view over this manager.
     */
    public void setAdPlanAndListeners(AdConfigVariantA adPlan) {
        if (adPlan != null) {
            this.corridorManager = adPlan.getCallback();
            this.reloadConfig = adPlan.getReloadConfig();
            if (adPlan.getAdRealOrder() != 0) {
                maxRetryCount = adPlan.getAdRealOrder();
            }
            this.adPlan = adPlan;
            if (this.corridorManager != null && this.corridorManager.isCorridorReady()) {
                // Each getter reads the field at call time, so the corridor manager always sees
                // the current floor, readiness, loading flag and counters, not a snapshot.
                CorridorState state = new CorridorState() {
                    @Override
                    public double getEcpm() {
                        return floorEcpm;
                    }

                    @Override
                    public boolean isFloorRate() {
                        return isReady();
                    }

                    @Override
                    public boolean isInnerRate() {
                        return isLoadingState();
                    }

                    @Override
                    public int getLoadCount() {
                        return manualLoadCount;
                    }

                    @Override
                    public int getRetryCount() {
                        return retryAttempt;
                    }
                };

                this.corridorManager.setRetryPolicy(state);
            }
        }

        if (DebugFlags.enabled && adPlan != null) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(" ").append(adPlan);
        }
    }

    /**
     * A retry-runnable load arrives with isReloadPending set, and the flag is cleared here without
     * counting. For example, two client loads and one retry leave manualLoadCount at 2.
     */
    public void loadAd(final Activity activity, WAdConfig adConfigReq, AdLoadListener2 loadCallback,
                       AdCallback adLoadCallback) {
        if (!isReloadPending) {
            isReloadPending = false;
            manualLoadCount++;
        } else {
            isReloadPending = false;
        }

        // With the interrupt_load action, the corridor manager gets an identifying unit id and a
        // continuation, and realLoad runs only when it invokes that continuation. The id is the
        // entry at index 3 of the server list, or of the config list when the server entry is
        // empty.
        if (KatAdALMaxAdapter.adReady && corridorManager != null) {
            if (corridorManager.getCorridorInfo() != null && "interrupt_load".equals(corridorManager.getCorridorInfo().getAlAction())) {
                //中断load策略,统一使用四级广告位作为标识位
                String adUnitIdFromServer = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 3);
                String defaultAdUnitId = TextUtils.isEmpty(adUnitIdFromServer) ? KatAdALMaxAdapter.getSubStringAt(adConfigReq.interstitial.max.adUnitId, ",", 3) : adUnitIdFromServer;

                corridorManager.onCorridorLoaded(defaultAdUnitId,
                        () -> FourOrnInterstitialManager.this.loadWithCallbacks(activity, adConfigReq, loadCallback, adLoadCallback)
                );
            } else {
                realLoad(activity, adConfigReq, loadCallback, adLoadCallback);
            }
        } else {
            realLoad(activity, adConfigReq, loadCallback, adLoadCallback);
        }
    }

    private void loadWithCallbacks(Activity activity, WAdConfig adConfigReq, AdLoadListener2 loadCallback,
                                   AdCallback adLoadCallback) {
        realLoad(activity, adConfigReq, loadCallback, adLoadCallback);
    }

    /**
     * Reuses the existing instance and creates a new one only on the first call or when the
     * config's isInterReset flag is set; clearing the flag makes the reset happen once. The
     * dynamic branch builds the instance from the resolved field, the other from getAdUnitId.
     */
    private void createMaxInterstitial(Activity activity) {
        if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && !TextUtils.isEmpty(adUnitId)) {
            new StringBuilder().append("max 开始请求fourOrn intersititial ad, adUnitId = ").append(adUnitId).append(".....");
            if (maxInterstitialAd == null) {
                maxInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
            } else if (adConfig.interstitial.max.isInterReset) {
                maxInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
                adConfig.interstitial.max.isInterReset = false;
            }
        } else {
            new StringBuilder().append("max 开始请求......").append(getAdUnitId());
            if (maxInterstitialAd == null) {
                maxInterstitialAd = new MaxInterstitialAd(getAdUnitId(), activity);
            } else if (adConfig.interstitial.max.isInterReset) {
                maxInterstitialAd = new MaxInterstitialAd(getAdUnitId(), activity);
                adConfig.interstitial.max.isInterReset = false;
            }
        }
    }

    /**
     * Steps run in order: store the context, resolve the unit id, update the corridor and reload
     * bookkeeping, then return early if an ad is ready, a load is running or no-fill limits apply.
     * After that it creates the ad, sets the corridor, attaches listeners, marks loading, starts
     * the timer, applies floor prices and calls MAX.
     */
    private void realLoad(Activity activity, WAdConfig adConfigReq, AdLoadListener2 loadCallback,
                          AdCallback adLoadCallback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_3").send();
        }
        // Returns before anything is stored, so the previous activity, config and callbacks stay
        // in place for loadRetry.
        if (KatAdALMaxAdapter.shouldSkipLoad()) {
            return;
        }

        // Saved so that loadRetry, rebuildAd and the auto-load in onAdHidden can repeat the
        // request without the caller.
        this.adConfig = adConfigReq;
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.adLoadCallbackBase = adLoadCallback;
        //插屏的AB实验
        abTestGroup = PrefsManager.getInstance().getAbTest();
        new StringBuilder().append("FourOrnInterstitialAdMaxManager,插屏load abtest:").append(abTestGroup).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        //插屏广告位动态适配
        if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
            //使用四级的广告位
            adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 3);
            // When the server list has no entry at index 3, the config's comma-separated list is
            // used with the same index.
            if (TextUtils.isEmpty(adUnitId)) {
                //默认的广告位
                adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.interstitial.max.adUnitId, ",", 3);
            }
            // Written back into the config only when the init segment is off, because getAdUnitId
            // then reads the config instead of the field.
            if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                this.adConfig.interstitial.max.adUnitId = adUnitId;
            }
        } else if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            adUnitId = this.adConfig.interstitial.max.adUnitId;
        }

        if (KatAdALMaxAdapter.adReady && corridorManager != null)
            corridorManager.loadStart(adUnitId);

        // applyConfig runs when the reload config's current retry count is 1 and is told whether
        // an earlier manual load happened. isRetryLoad is cleared here, so the later 77040 and
        // 77008 branches see false whenever a reload config is active.
        if (KatAdALMaxAdapter.adReady && reloadConfig != null) {
            if (reloadConfig.getCurrentRetryCount() == 1)
                reloadConfig.applyConfig(manualLoadCount > 1);

            if (StringUtils.equals("new_load_reset", reloadConfig.getReloadTag())) {
                //新的load,非重试时重置重试次数
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
            }
            isRetryLoad = false;
        }
        //如果ad ready ，则设置回调，不重新加载
        if (isReady()) {
            if (loadCallback != null) {
                loadCallback.onLoadSuccess(this.adConfig);
            }

            JSONObject ext = new JSONObject();
            try {
                ext.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(ext, "jsdk=10011 max interstitial ad is ready, not to reload");
            return;
        }
        // A second load while one is running is rejected through onLoadFailed and the fail report,
        // and leaves the running request untouched.
        if (isLoading) {
            if (loadCallback != null) {
                loadCallback.onLoadFailed(getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
            }

            JSONObject ext = new JSONObject();
            try {
                ext.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(ext, "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
            return;
        }

        //连续无填充时拦截请求
        if (!FeatureFlags2.isBundle72010Enabled() && !FeatureFlags2.isBundle72110Enabled() && !FeatureFlags2.isBundle72210Enabled() &&
                (!isEachAbTest() || adPlan.getNoFillJudgeType() != 3) && !KatAdALMaxAdapter.isBx5704Group(abTestGroup) && !KatAdALMaxAdapter.isBx5732Group(abTestGroup)) {
            long nowTime = System.currentTimeMillis();
            // Type-1 plans and no-fill-limit groups block within 600,000 ms of the last cutoff or
            // at 5 no-fills. For example, after a cutoff at count 5, the first request past the
            // window is still rejected because of the count; that rejection zeroes the count, and
            // the next request passes.
            if ((isEachAbTest() && adPlan.getNoFillJudgeType() == 1) || KatAdALMaxAdapter.isNoFillLimitGroup(abTestGroup)) {
                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(600).append("s, currentInterval=").append((nowTime - lastNoFillTime) / 1000L).append("s").append(", maxCount=").append(5).append("，iWarnNum=").append(consecutiveNoFillCount);

                if (nowTime - lastNoFillTime < 600000 || consecutiveNoFillCount >= 5) {
                    String error_clear13 = "jsdk=10021 the user receives Max without filling for " + consecutiveNoFillCount + " consecutive times, the next valid request needs to wait 600 seconds!";
                    if (loadCallback != null) {
                        loadCallback.onLoadFailed(getAdUnitId(), error_clear13);
                    }

                    JSONObject ext = new JSONObject();
                    try {
                        ext.put("s_ad_unit", getAdUnitId());
                    } catch (JSONException e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFail(ext, error_clear13);
                    this.consecutiveNoFillCount = 0;
                    return;
                }
            } else if (nowTime - lastNoFillTime < 1800000L || consecutiveNoFillCount >= 3) {
                String error_clear13 = "jsdk=10021 the user receives Max without filling for " + consecutiveNoFillCount + " consecutive times, the next valid request needs to wait 10 minutes";
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(getAdUnitId(), error_clear13);
                }

                JSONObject ext = new JSONObject();
                try {
                    ext.put("s_ad_unit", getAdUnitId());
                } catch (JSONException e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
                    e.printStackTrace();
                }
                reportLoadFail(ext, error_clear13);
                this.consecutiveNoFillCount = 0;
                return;
            }
        }
        //处理开关关闭时 ，load retry的情况
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }

        // Under this flag, an IllegalArgumentException from the SDK constructor is reported and
        // swallowed. The old or null instance then stays, and the null checks below skip the
        // request.
        if (MaxSelectiveFlags.isFixBugNewMaxInterstitial()) {
            try {
                createMaxInterstitial(activity);
            } catch (IllegalArgumentException e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
            }
        } else {
            createMaxInterstitial(activity);
        }

        // Only the first matching branch sets the corridor for this request. Each runs before
        // listeners are attached and before loadAd, so its extra parameters apply to this load.
        // Helpers given getPriceCallback report back through setPriceCorridor, which does nothing
        // while no instance exists.
        if (KatAdALMaxAdapter.adReady && null != corridorManager) {
            setPriceCorridors(corridorManager.updateInsertCorridor(), corridorManager.getInsertCorridorSet());
        } else if (FeatureFlags.isMatar()) {
            AdFloorFactorHelper.requestFloorPriceByFactor(getSimpleClassName(), adUnitId, 0.8, getPriceCallback());
        } else if (FeatureFlags.Extra.isMebsuta()) {
            FloorPriceHelper11.setInsertFloorPrice(adUnitId, 4.0, getPriceCallback());
        } else if (FeatureFlags.isFs77037()) {
            // Under 77037, a positive stored last ecpm (keyed by the threshold value) selects the
            // last-ecpm corridor with its own failure count; otherwise the dictionary corridor is
            // used with its count. The flag records which one was used so the load callbacks
            // update the matching counter.
            double lastEcpm = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                useLastEcpmCorridorWhenLoad = true;
                DictPriceCorridorHelper.setInsertLastEcpmPriceCorridors(adUnitId, lastEcpm, 1.5, 0.5, continueFailNumLastEcpm, getPriceCallback());
            } else {
                useLastEcpmCorridorWhenLoad = false;
                DictPriceCorridorHelper.setInsertDictPriceCorridors(adUnitId, 0.8, continueFailNumDict, getPriceCallback());
            }
        } else if (FeatureFlags.isFs77010()) {
            // 77010 and 77009 only record whether a last ecpm exists; the corridor helper receives
            // the shared continueFailNum.
            useLastEcpmCorridorWhenLoad = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0;
            Business77008Helper.setInsertPriceCorridorsBy77010(adUnitId, 1.0, continueFailNum, getPriceCallback());
        } else if (FeatureFlags.isFs77009()) {
            useLastEcpmCorridorWhenLoad = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0;
            Business77008Helper.setInsertPriceCorridorsBy77009(adUnitId, 0.6, continueFailNum, getPriceCallback());
        } else if (FeatureFlags.isFs77040()) {
            // Under 77040, the last-ecpm corridor also receives whether this is a retry and how
            // many last-ecpm retries happened; the retry flag is consumed here.
            double lastEcpm = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                if (DebugFlags.enabled) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm : ").append(lastEcpm)
                            .append(",isLoadByRetryAttempt:").append(isRetryLoad).append(",userLastEcpmRetryAttempt:").append(userRetryAttempt);
                }
                useLastEcpmCorridorWhenLoad = true;
                PriceCorridorHelper12.setInterLastEcpmPriceCorridors(adUnitId, lastEcpm, isRetryLoad, userRetryAttempt, PriceCorridorHelper12.getInterFactor(), 0.5, getPriceCallback());
            } else {
                useLastEcpmCorridorWhenLoad = false;
                PriceCorridorHelper12.setInterDictPriceCorridors(adUnitId, -1.0, getPriceCallback());
            }
            isRetryLoad = false;
        } else if (FeatureFlags.isFs77008()) {
            double lastEcpm = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            if (DebugFlags.enabled) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm : ").append(lastEcpm);
            }
            // Under 77008, the factor defaults to 0.8 and is cut further on retries. For example,
            // a factor of 0.8 becomes 0.64 on retry 1 and 0.512 on retry 2, while retry 3 and
            // later keep 0.8. Without a last ecpm, the dictionary corridor is used.
            if (lastEcpm > 0.0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8);
                if (isRetryLoad) {
                    //重试时系数额外下调
                    if (retryAttempt == 1) {
                        factor *= 0.8;
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",iRetryAttempt: ").append(retryAttempt)
                                    .append(",额外乘 0.8");
                        }
                    } else if (retryAttempt == 2) {
                        factor = factor * 0.8 * 0.8;
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",iRetryAttempt: ").append(retryAttempt)
                                    .append(",额外乘 0.8 * 0.8");
                        }
                    }
                    isRetryLoad = false;
                }
                CorridorSetters.applyLastEcpmFloor(lastEcpm, adUnitId, factor, getPriceCallback());
            } else {
                isRetryLoad = false;
                Business77008Helper.setInterDictPriceCorridorsBy77008(adUnitId, getPriceCallback());
            }
        } else if (FeatureFlags.isFs71002OrFs71103()) {
            FloorPriceHelper4.setInterPriceCorridors(getSimpleClassName(), adUnitId, 0.6);
        } else if (FeatureFlags.isFs75005()) {
            double lastEcpm = PrefsManager.getLastEcpm(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            if (DebugFlags.enabled) {
                new StringBuilder().append("adUnitId :").append(adUnitId).append(" lastEcpm:").append(lastEcpm);
            }
            if (lastEcpm > 0.0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                CorridorSetters.applyLastEcpmFloor(lastEcpm, adUnitId, factor, getPriceCallback());
            } else {
                AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getPriceCallback());
            }
        } else if (FeatureFlags.isOkab()) {
            AdFloorPriceHelper.setInterPriceCorridors(getSimpleClassName(), adUnitId, 0.6);
        } else if (isEachAbTest() && adPlan.getCloseFlag()) {
            applyShownEcpmCorridor(PrefsManager.getInstance().getInterAbTest());
        } else if (isEachAbTest() && adPlan.getBannerFlag()) {
            if (FeatureFlags.isAltais()) {
                double lastEcpm = PrefsManager.getLastEcpm("" + PrefsManager.getInstance().getThresholdValue());
                if (lastEcpm > 0.0) {
                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                    if (DebugFlags.enabled) {
                        new StringBuilder().append("设置地板价系数: ").append(factor)
                                .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                    }
                    setPriceCorridor(0.0, lastEcpm * factor);
                }
            } else {
                double lastEcpm = PrefsManager.getLastEcpm("" + PrefsManager.getInstance().getThresholdValue());
                if (lastEcpm > 0.0) {
                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                    if (DebugFlags.enabled) {
                        new StringBuilder().append("设置地板价系数: ").append(factor)
                                .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                    }
                    setPriceCorridor(0.0, lastEcpm * factor);
                }
            }
        } else if (isEachAbTest() && adPlan.getExtraFlag()) {
            // The extra-flag plan sets a floor only when a stored per-threshold boolean allows it
            // and a last ecpm exists.
            boolean canSetCorridor = PrefsManager.getInstance().getBoolean("inter_useu_can_set_corridor" + PrefsManager.getInstance().getThresholdValue(), false);
            double lastEcpm = PrefsManager.getLastEcpm("" + PrefsManager.getInstance().getThresholdValue());
            if (canSetCorridor && lastEcpm > 0.0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                if (DebugFlags.enabled) {
                    new StringBuilder().append("设置地板价系数: ").append(factor)
                            .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                }
                setPriceCorridor(0.0, lastEcpm * factor);
            }
        }

        // Listeners are attached on every load, so a newly created instance also reports back into
        // this manager.
        if (maxInterstitialAd != null) {
            maxInterstitialAd.setListener(this);
            maxInterstitialAd.setRevenueListener(this);
            maxInterstitialAd.setAdReviewListener(this);
        }
        // loadStartTime is zeroed by the load callbacks, while lastLoadStartTime is kept for the
        // load_end and not-ready show reports.
        isLoading = Boolean.TRUE;
        loadStartTime = System.currentTimeMillis();
        lastLoadStartTime = System.currentTimeMillis();
        loadDuration = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();
        InterSeriesRecorder.getInstance().onLoadStart(adUnitId, adType);
        reportLoadStartAll();

        if (KatAdALMaxAdapter.adSdkReady)
            reportCacheState();

        //开始load 倒计时
        startTimeout();

        // Passing the gates clears the cutoff time, so the next no-fill window is measured from
        // the next cutoff.
        lastNoFillTime = 0L;
        // A unit id that still holds a list separator is not sent to MAX. The caller gets
        // onLoadFailed, but isLoading stays TRUE until the timeout runnable clears it.
        if (DynamicAdunitConfig.containsSeparator(getAdUnitId())) {
            new StringBuilder().append("插屏load被拦截，原因:").append(getAdUnitId());
            reportInvalidAdUnit();
            return;
        }
        // Runs after the corridor chain, so a floor set here replaces the one set above.
        applyFloorPrice(abTestGroup);

        new StringBuilder().append("four orn:  adunitid:").append(getAdUnitId());
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_loadad").put("adunitid", adUnitId).send();
        }
        if (maxInterstitialAd != null) {
            try {
                TigerHelper.recordInsertBeforeLoad(loadType, retryAttempt, maxRetryCount);

                // When a valid extra AB config exists, auto-retries are disabled only for units it
                // lists; otherwise an each plan whose unit matches disables them.
                if (ExtraAutoRetryAdUnitIdsHelper.hasValidInterAbEach()){
                    if (ExtraAutoRetryAdUnitIdsHelper.isInterAdUnitAutoRetryDisabled(adUnitId)){
                        maxInterstitialAd.setExtraParameter("disable_auto_retries", "true");
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("FourOrnInterstitialAdMaxManager-load()   插屏 extra-设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                        }
                    }
                } else if (isEachAbTest() && adPlan.isUnitMatched()) {
                    maxInterstitialAd.setExtraParameter("disable_auto_retries", "true");
                    new StringBuilder().append("设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                }

                try {
                    // AdX需要该参数,来获取adunit id和请求id的映射关系
                    maxInterstitialAd.setLocalExtraParameter("params_adx_need_adunit_id_" + adUnitId, requestId);
                } catch (Exception e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
                    if (DebugFlags.enabled) {
                        new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                    }
                }

                // Any exception from the request is reported and swallowed; the load state then
                // ends only when the timeout fires.
                maxInterstitialAd.loadAd();
            } catch (Exception r) {
                ExceptionReporter.report(r, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "realLoad");
            }
        }
    }

    /**
     * 重新创建广告对象并 load
     */
    public void rebuildAd() {
        // Clearing the reference makes createMaxInterstitial build a fresh instance. The load goes
        // through loadAd, so it counts as a manual load.
        if (adConfig != null && activity != null) {
            maxInterstitialAd = null;
            loadAd(activity, adConfig, loadCallback, adLoadCallbackBase);
        }
    }

    public void destroyAd() {
        // The reference is kept after destroy; only a later reset or rebuildAd replaces it.
        if (maxInterstitialAd != null) {
            maxInterstitialAd.destroy();
        }
    }

    /**
     * 获取收益价格 ( 原价x1000 )
     */
    public double getAdRevenue() {
        // MAX reports revenue per impression, so multiplying by 1000 gives a per-thousand value;
        // for example, 0.0025 becomes 2.5.
        return lastAdConfig == null ? 0.0 : lastAdConfig.adRevenue * 1000.0;
    }

    public WAdConfig getLastAdConfig() {
        return lastAdConfig;
    }

    /**
     * 获取 当前 load 状态
     */
    public String getLoadState() {
        // Combines readiness, the loading flag, the last error code and the timeout flag into one
        // state string through the helper.
        return CutRelatedReportHelper.describeLoadState(isReady(), isLoadingState(), lastErrorCode, requestTimedOut);
    }

    /**
     * 展示插屏广告
     *
     * @param sceneId  场景 id
     * @param activity 显示广告的上下文
     * @param adConfig 广告对象
     * @param listener 广告回调
     */
    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig, final ShowListener listener, AdCallback callback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_scene_id_6").put("adunitid", adUnitId).send();
        }
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
        this.adLoadCallbackBase = callback;
        allCacheInfo = AdExtReporter.reportInterAllCacheInfo();
        new StringBuilder().append("FourOrnInterstitialAdMaxManager,插屏showWithSceneID abtest:").append(abTestGroup).append(",adunitid:").append(getAdUnitId());
        // The resolved dynamic id is written into the config when the init segment is off,
        // matching what realLoad does.
        if (!KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup) && DynamicAdunitConfig.isAllowDynamicAdunitIds() && !TextUtils.isEmpty(adUnitId)) {
            this.adConfig.interstitial.max.adUnitId = adUnitId;
        }
        adSceneId = sceneId;
        // The ad is shown only when it is ready and MaxAdHelper.isFourInterstitialAllowed() returns
        // true; every other case takes the not-ready path below. Listeners are attached again
        // because another load path may have replaced them.
        if (maxInterstitialAd != null && maxInterstitialAd.isReady() && MaxAdHelper.isFourInterstitialAllowed()) {
            maxInterstitialAd.setListener(this);
            maxInterstitialAd.setRevenueListener(this);
            maxInterstitialAd.setAdReviewListener(this);
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_scene_id_6_showad").put("adunitid", adUnitId).send();
            }
            // This timestamp is taken just before showAd so that display failures can report how
            // long the show took.
            showElapsedTime = SystemClock.elapsedRealtime();
            AdSwitchHelper.onPreShowAdForInterOrReward("interstitial", adSceneId, "");
            maxInterstitialAd.showAd();
            // The show count is a static field of OrnInterstitialAdMaxManager, shared with that
            // manager, and is sent with the show report.
            OrnInterstitialAdMaxManager.showCount++;
            ApplovinStatsReportHelper.reportInterFourShowId(getAdUnitId(), adSceneId, OrnInterstitialAdMaxManager.showCount, networkName, loadDuration);
            reportAdShowReady("ready");
            reportAdShowStart();
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_scene_id_6_no_ready").put("adunitid", adUnitId).send();
        }
        // The not-ready path cancels the load timer and any pending retry, then tells the listener
        // through onAdShowFailed with a config that carries only the unit id.
        cancelTimeout();

        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }

        if (this.listener != null) {
            this.listener.onAdShowFailed(buildAdConfig(null), "max interstitial ad not ready!");
        }
        JSONObject ext = new JSONObject();

        // Both report formats record "loading" with the current load's age, or "default" with the
        // last error. defaultCount grows only while idle and is reported once it passes 3; for
        // example, the fourth idle miss reports 4.
        if (MaxSelectiveFlags.isAllowNewReport()) {
            try {
                if (isLoading) {
                    ext.put("s_ad_ready", "loading");
                    ext.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    ext.put("s_ad_ready", "default");

                    //默认计数
                    defaultCount++;
                    if (defaultCount > 3) {
                        ext.put("s_ad_default", defaultCount);
                    }

                    ext.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadStartTime);
                    ext.put("s_ad_msg", lastErrorMessage);
                    ext.put("s_ad_loadplan", "plan4");
                }

                InterSeriesRecorder.getInstance().appendSeriesInfo(ext, adUnitId, adType);
                ApplovinStatsReportHelper.reportInterFourShowIdAlt(ext, getAdUnitId(), sceneId, networkName);
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "showWithSceneID");
            }
        } else {
            try {
                ext.put("s_ad_type", "s_ad_type_insert");
                ext.put("s_ad_unit", getAdUnitId());
                ext.put("s_moudle_version", "12.0.1.7_3e46a5292");
                ext.put("s_ad_sceneid", sceneId);
                if (isLoading) {
                    ext.put("s_ad_ready", "loading");
                    ext.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    ext.put("s_ad_ready", "default");

                    //默认计数
                    defaultCount++;
                    if (defaultCount > 3) {
                        ext.put("s_ad_default", defaultCount);
                    }

                    ext.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadStartTime);
                    ext.put("s_ad_msg", lastErrorMessage);
                    ext.put("s_ad_loadplan", "plan4");
                }
                ext.put("s_ad_plan", "s_ad_plan_max");
                ext.put("s_net_work", networkName);
                ext.put("s_ad_userway", PrefsManager.getInstance().getStringOrDefault("s_ad_numway", "n"));
                ext.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                ext.put("game_type", PrefsManager.getInstance().getGameType());
                ext.put("game_id", PrefsManager.getInstance().getMainTag());
                String eventName = ApplovinStatsReportHelper.getShowActionEvent(adSceneId);
                ApplovinStatsReportHelper.addSAdIdForShow(eventName, ext);

                CutRelatedReportHelper.addInterstitialCutRelatedReport(ext);

                // The cache details and series info are added only when the helper picks the
                // s_ad_show_action event for this scene.
                if (TextUtils.equals("s_ad_show_action", eventName)) {
                    AdExtReporter.putShowActionExtParams(ext, new AdShowCacheInfo(FourOrnInterstitialManager.getInstance(), allCacheInfo));
                    InterSeriesRecorder.getInstance().appendSeriesInfo(ext, adUnitId, adType);
                }

                GlDataManager.thinking.eventTracking(eventName, ext);
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "showWithSceneID");
            }
        }
    }

    /**
     * 设置价格区间
     *
     * @param ceiling 天花板
     * @param floor   地板价
     */
    public void setPriceCorridor(double ceiling, double floor) {
        // Values of 0 or below are skipped, so this call can't clear a floor or ceiling;
        // clearFloorPrice does that. For example, setPriceCorridor(0.0, 1.2) changes only the
        // floor. Without an instance, nothing is sent or recorded.
        if (maxInterstitialAd != null) {
            if (ceiling > 0.0) {
                new StringBuilder().append("设置four inter 天花板:").append(ceiling);
                maxInterstitialAd.setExtraParameter("mCv4b", String.valueOf(ceiling));
                ceilingPrice = ceiling;
            }
            if (floor > 0.0) {
                new StringBuilder().append("设置four inter 地板价:").append(floor);
                maxInterstitialAd.setExtraParameter("jC7Fp", String.valueOf(floor));
                this.floorPrice = floor;
                this.floorEcpm = floor;
            }
        }
    }

    //启动load超时定时器
    public void startTimeout() {
        // Cancelling first keeps at most one timer alive. When it fires after 65,000 ms, it fails
        // the load to the caller and clears isLoading; it schedules no retry.
        cancelTimeout();

        long timeoutMills = TimeUnit.SECONDS.toMillis(65L);
        requestTimedOut = false;
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
                requestTimedOut = true;
                if (loadCallback != null) {
                    loadCallback.onLoadFailed(getAdUnitId(), "jsdk=10041 max request timeout!!! time is 65s");
                }
                isLoading = Boolean.FALSE;
                loadStartTime = 0L;
                JSONObject ext = new JSONObject();
                try {
                    ext.put("s_ad_unit", getAdUnitId());
                } catch (Exception e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager$4", "run");
                }
                reportLoadFail(ext, "jsdk=10041 max request timeout!!! time is 65s");
            }
        };
        mainHandler.postDelayed(timeoutRunnable, timeoutMills);
    }

    public void cancelTimeout() {
        // The timeout flag is cleared only when a timer was still pending, so a timeout that
        // already fired stays visible to getLoadState until the next startTimeout.
        if (timeoutRunnable != null) {
            requestTimedOut = false;
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * 清除地板价
     */
    public void clearFloorPrice() {
        // Sends a floor of 0 and zeroes both recorded floor values while leaving the ceiling as it
        // was; nothing happens without an instance.
        if (maxInterstitialAd != null) {
            maxInterstitialAd.setExtraParameter("jC7Fp", String.valueOf(0));
            this.floorPrice = 0.0;
            this.floorEcpm = 0.0;
        }
    }


    @Override
    public void onAdHidden(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_onhidden").put("adunitid", adUnitId).send();
        }
        AdLifecycleTracker.onHidden(ad, getSimpleClassName());
        AdSwitchHelper.onAdClosed();
        WAdConfig adConfigNew = buildAdConfig(ad);
        if (listener != null) {
            listener.onAdClosed(adConfigNew);
        }

        reportAdShowEnd();

        if (adConfig != null && activity != null) {
            if (KatAdALMaxAdapter.adReady && adPlan != null) {
                PrefsManager.getInstance().setAdOnCloseClick(true, String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                //onclose,自动load的类型
                if (adPlan.getOnCloseLoadType() == 1) {
                    loadType = "backup";
                    loadAd(activity, adConfig, loadCallback, adLoadCallbackBase);
                    new StringBuilder().append("自动补位：").append(ad.getAdUnitId());

                    MonitorCounter.recordInsert(maxRetryCount + "ea");
                }
            } else if (isEachAbTest() && adPlan.isAutoLoadOnClose()) {
                // Under 77040 or 77008, no reload happens while the primary insert ad is ready.
                // Under the 77032 to 77035 flags, none happens while two or more are ready.
                if ((!FeatureFlags.isFs77040() && !FeatureFlags.isFs77008()) || !Business77008Helper.isInsertAdReadyPrimary()) {
                    if ((!FeatureFlags.SwitchFlags.isFs77035() && !FeatureFlags.isFs77033() &&
                            !FeatureFlags.SwitchFlags.isFs77034() && !FeatureFlags.isFs77032()) || !EcpmFloorPriceHelper.insertHasTwoOrMoreReady()) {
                        loadType = "backup";
                        loadAd(activity, adConfig, loadCallback, adLoadCallbackBase);
                        new StringBuilder().append("自动补位：").append(ad.getAdUnitId());
                    } else if (DebugFlags.enabled) {
                        new StringBuilder().append("FourOrnInterstitialAdMaxManager-onAdHidden()   插屏 自动补位-缓存数量>=2，不 load ad unit4:").append(adUnitId);
                    }
                }
            } else if (KatAdALMaxAdapter.isAutoLoadOnClosedByUnitId(getAdUnitId())) {
                loadType = "backup";
                loadAd(activity, adConfig, loadCallback, adLoadCallbackBase);
                new StringBuilder().append("自动补位：").append(ad.getAdUnitId());
            }
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        long costTime = SystemClock.elapsedRealtime() - showElapsedTime;

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_display_fail").put("adunitid", adUnitId).send();
        }
        String payload = InterSeriesRecorder.getInstance().getSeriesPayload(ad.getAdUnitId(), adType);
        ApplovinStatsReportHelper.reportInterFourShowFail(ad, error.getMessage(), adSceneId, costTime, payload);
        WAdConfig adConfigNew = buildAdConfig(ad);
        AdSwitchHelper.onAdClosedForError(adConfigNew, error.getMessage());

        if (listener != null) {
            listener.onAdShowFailed(adConfigNew, ad.getAdUnitId() + error.getMessage());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_display").put("adunitid", adUnitId).send();
        }
        AdLifecycleTracker.onDisplayed(ad, getSimpleClassName());
        WAdConfig adConfigNew = buildAdConfig(ad);
        AdSwitchHelper.onAdShown(adConfigNew);

        if (listener != null) {
            listener.onAdShown(adConfigNew);
        }

        String payload = InterSeriesRecorder.getInstance().getSeriesPayload(ad.getAdUnitId(), adType);

        ApplovinStatsReportHelper.reportInterFourShowSuccess(ad, adSceneId, payload);
    }

    @Override
    public void onAdLoadFailed(String adUnit, MaxError error) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_onadloaded_fail").put("adunitid", adUnit)
                    .putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - requestStartTime).send();
        }
        //记录插屏加载失败
        TigerHelper.recordInsertLoadResult(false, maxRetryCount, timedOut, requestStartTime);
        timedOut = false;
        loadFailCount = loadFailCount + 1;
        new StringBuilder().append("error =").append(error.getMessage()).append(", code =").append(error.getCode());

        // The corridor manager gets the failure with the retry count. Otherwise the feature flags
        // pick which consecutive-failure counter grows, matching the corridor used in realLoad.
        if (KatAdALMaxAdapter.adReady && corridorManager != null)
            corridorManager.onAdLoadFailed(adUnit, error, retryAttempt);
        else if (FeatureFlags.isFs77037()) {
            if (useLastEcpmCorridorWhenLoad) {
                //统计使用上次记录是连续失败的次数
                continueFailNumLastEcpm = continueFailNumLastEcpm + 1;
            } else {
                //统计字典是连续失败次数
                continueFailNumDict = continueFailNumDict + 1;
            }
            continueFailNum = continueFailNum + 1;
            if (DebugFlags.enabled) {
                new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(useLastEcpmCorridorWhenLoad).append(",continueFailNumLastEcpm: ").append(continueFailNumLastEcpm).append(",continueFailNumDict: ").append(continueFailNumDict);
            }
        } else if (FeatureFlags.isFs77009() || FeatureFlags.isFs77010()) {
            if (useLastEcpmCorridorWhenLoad) {
                continueFailNum = continueFailNum + 1;
            }
            if (DebugFlags.enabled) {
                new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(useLastEcpmCorridorWhenLoad).append(",continueFailNum: ").append(continueFailNum);
            }
        } else {
            continueFailNum = continueFailNum + 1;
        }
        isLoading = Boolean.FALSE;
        loadStartTime = 0L;

        InterSeriesRecorder.getInstance().onLoadFail(adUnit, adType);
        //204 为无填充
        if (error.getCode() == 204) {
            consecutiveNoFillCount++;
        } else {
            consecutiveNoFillCount = 0;
        }

        // Each reload or preload plans fetch a fresh floor after every failure; applyFloorPrice
        // applies it on the next load, because the one-time fetch is already done.
        if (isEachAbTest() && adPlan.getReloadFlag()) {
            //重新获取一次地板价
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnit);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        } else if (isEachAbTest() && adPlan.getPreloadFlag()) {
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnit);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        }

        //告诉外层错误信息
        cancelTimeout();
        if (loadCallback != null) {
            loadCallback.onLoadFailed(adUnit, error.getMessage());
        }

        if (error.getMessage().contains("ms.applovin.com")) {
            applovinFailCount++;
        } else {
            applovinFailCount = 0;
        }

        JSONObject ext = new JSONObject();
        try {
            ext.put("s_ad_load_fail_num_test", String.valueOf(applovinFailCount));
            ext.put("s_ad_unit", adUnit);
            // Kept for the not-ready show report and getLoadState until a success clears them.
            lastErrorMessage = error.getMessage();
            lastErrorCode = error.getCode();

            reportLoadFail(ext, lastErrorMessage);
            reportAdLoadEndFail(error);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }

        //连续无填充时记录时间并停止重试
        if (!isEachAbTest() || adPlan.getNoFillJudgeType() != 3) {
            if (isEachAbTest() && adPlan.getNoFillJudgeType() == 1) {
                new StringBuilder().append("record iDecisionTime and maxCount=").append(5).append("，iWarnNum=").append(consecutiveNoFillCount);

                if (consecutiveNoFillCount >= 5) {
                    retryAttempt = 0;
                    lastNoFillTime = System.currentTimeMillis();
                    new StringBuilder().append("失败code 204已连续").append(5).append("次后续不在重试");
                    return;
                }
            } else if (consecutiveNoFillCount >= 3) {
                retryAttempt = 0;
                lastNoFillTime = System.currentTimeMillis();
                return;
            }
        }


        // Without amazonFlag, no retry happens and any pending one is removed. With 74002 enabled,
        // scheduleRetry takes over. Each reload plans compute a delay below. Every other case
        // schedules nothing.
        if (!PrefsManager.getInstance().amazonFlag) {
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
        } else if (FeatureFlags2.isFs74002Enabled()) {
            scheduleRetry();
        } else if (isEachAbTest() && adPlan.isReload()) {
            long delayMillis;
            // With a reload config, mode 3 never retries. Attempts stop at the retry limit, and
            // the reload_end_reset tag zeroes the count there. Mode 2 uses a fixed delay, mode 4 a
            // configured per-attempt delay, and any other mode the doubling rule.
            if (KatAdALMaxAdapter.adReady && reloadConfig != null) {
                if (reloadConfig.getMaxAttempts() == 3) {
                    return;
                }

                if (retryAttempt >= reloadConfig.getRetryLimit()) {
                    new StringBuilder().append("已经重试了").append(reloadConfig.getRetryLimit()).append("次，不再重试");
                    if (StringUtils.equals("reload_end_reset", reloadConfig.getReloadTag()))
                        retryAttempt = 0;
                    return;
                }
                retryAttempt++;
                if (reloadConfig.getMaxAttempts() == 2) {
                    //固定延迟重试
                    delayMillis = reloadConfig.getDelayMillis();
                } else if (reloadConfig.getMaxAttempts() == 4) {
                    //从配置获取重试间隔
                    AEReload.ReloadLogic strategy = reloadConfig.getLogic();
                    if (strategy != null) {
                        delayMillis = strategy.getRetryDelay(retryAttempt);
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("[Reload] 第").append(retryAttempt).append("次重试, 从配置获取到的间隔: ").append(delayMillis).append("毫秒");
                        }
                    } else {
                        delayMillis = -1L;
                    }
                    // 如果从配置获取到的间隔无效，使用默认的幂次方逻辑
                    if (delayMillis < 0L) {
                        // The doubling rule waits 2 to the power of min(7, attempt) seconds. For
                        // example, attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 7 or
                        // later waits 128 s.
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(7, retryAttempt)));
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ").append(delayMillis).append("毫秒");
                        }
                    }
                } else {
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(7, retryAttempt)));
                }
                if (DebugFlags.enabled) {
                    new StringBuilder().append("[Reload] ========== FourOrnInterstitial重试配置完成 ========== iRetryAttempt=").append(retryAttempt).append(", delayMillis=").append(delayMillis).append("毫秒");
                }
            } else {
                // Without a reload config, the caps are: 77040 and 77008 retry twice and not at
                // all while the primary ad is ready, 77035 retries five times, and all others
                // three times. The count isn't reset when a cap is hit, so later failures also
                // skip retries until a success clears it.
                if (FeatureFlags.isFs77040() || FeatureFlags.isFs77008()) {
                    if (Business77008Helper.isInsertAdReadyPrimary()) {
                        return;
                    }
                    if (retryAttempt >= 2) {
                        return;
                    }
                } else if (FeatureFlags.SwitchFlags.isFs77035()) {
                    if (retryAttempt >= 5) {
                        if (DebugFlags.enabled) {
                            new StringBuilder().append("FourOrnInterstitialAdMaxManager-onAdLoadFailed()   已经重试了5次，不再重试,adUnit:").append(adUnit);
                        }
                        return;
                    }
                } else if (retryAttempt >= 3) {
                    return;
                }

                retryAttempt++;
                // userRetryAttempt counts only retries made while the last-ecpm corridor was in
                // use. PriceCorridorHelper12.setInterLastEcpmPriceCorridors reads it in realLoad, and onAdLoaded clears it.
                if (FeatureFlags.isFs77040() && useLastEcpmCorridorWhenLoad) {
                    //使用上次缓存ecpm重试的次数记录
                    userRetryAttempt++;
                    if (DebugFlags.enabled) {
                        new StringBuilder().append("adUnitId: ").append(adUnit).append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:").append(userRetryAttempt);
                    }
                }

                delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(7, retryAttempt)));
            }

            // The runnable marks the next load as a retry and sets isReloadPending so loadAd won't
            // count it as manual. With a reload config, it also marks the retry load and the
            // timed-out flag for TigerHelper.
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(retryRunnable);
                    retryRunnable = null;
                    loadType = "retry";
                    isReloadPending = true;
                    if (KatAdALMaxAdapter.adReady && corridorManager != null)
                        corridorManager.onReload(retryAttempt);
                    if (KatAdALMaxAdapter.adReady && reloadConfig != null) {
                        new StringBuilder().append("max 插屏正在重试第").append(retryAttempt).append("次");

                        //标记此次load来自重试
                        isRetryLoad = true;
                        timedOut = true;
                        loadRetry();
                        MonitorCounter.recordInsert(maxRetryCount + "fa");
                    } else {
                        // Without a reload config, the retry is skipped when one of the 77032 to
                        // 77035 flags is on and two or more inserts are ready.
                        if (FeatureFlags.isFs77040() || FeatureFlags.isFs77008()) {
                            isRetryLoad = true;
                        }
                        new StringBuilder().append("max 插屏正在重试第").append(String.valueOf(retryAttempt)).append("次，较上次失败回调延迟时间为：").append(String.valueOf((int) Math.pow(2.0, Math.min(7, retryAttempt)))).append("s");

                        if ((!FeatureFlags.SwitchFlags.isFs77035() && !FeatureFlags.isFs77033() &&
                                !FeatureFlags.SwitchFlags.isFs77034() && !FeatureFlags.isFs77032()) ||
                                !EcpmFloorPriceHelper.insertHasTwoOrMoreReady()) {
                            loadRetry();
                        } else if (DebugFlags.enabled) {
                            new StringBuilder().append("FourOrnInterstitialAdMaxManager-onAdLoadFailed()   插屏 自动重试-缓存数量>=2，不 load ad unit4:").append(adUnit);
                        }
                    }
                }
            };
            //延迟重试
            mainHandler.postDelayed(retryRunnable, delayMillis);
        }
    }

    @Override
    public void onAdClicked(MaxAd appLovinAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_click").put("adunitid", adUnitId).send();
        }
        WAdConfig adConfigNew = buildAdConfig(appLovinAd);
        if (listener != null) {
            listener.onAdClicked(adConfigNew);
        }

        String payload = InterSeriesRecorder.getInstance().getSeriesPayload(appLovinAd.getAdUnitId(), adType);
        ApplovinStatsReportHelper.reportInterFourClick(appLovinAd, adSceneId, payload);
        reportAdClick(appLovinAd);

        // When AdMob served the click, the config's unit id is swapped for adUnitId2 if one
        // exists. getAdUnitId uses it while the init segment is off, until realLoad resolves a
        // dynamic id again.
        if (appLovinAd.getNetworkName().contains("AdMob")) {
            WAdConfig.Interstitial.Max max = adConfig.interstitial.max;
            String adUnitId2 = max.adUnitId2;
            if (adUnitId2 != null) {
                max.adUnitId = adUnitId2;
            }
        }
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_four_onadloaded").put("adunitid", adUnitId)
                    .putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - requestStartTime).send();
        }
        TigerHelper.recordInsertLoadResult(true, maxRetryCount, timedOut, requestStartTime);
        timedOut = false;
        loadFailCount = 0;
        logWaterfall(ad);
        new StringBuilder().append("clear_load onAdLoaded: maxAd").append(ad.toString());
        AdLifecycleTracker.onLoaded(ad, getSimpleClassName());
        continueFailNum = 0;

        if (KatAdALMaxAdapter.adReady && corridorManager != null) {
            corridorManager.onAdLoaded(ad);
        } else if (FeatureFlags.isFs77037()) {
            if (useLastEcpmCorridorWhenLoad) {
                continueFailNumLastEcpm = 0;
            } else {
                continueFailNumDict = 0;
            }
            if (DebugFlags.enabled) {
                new StringBuilder().append("onAdLoaded useLastEcpmCorridorWhenLoad: ").append(useLastEcpmCorridorWhenLoad).append(",continueFailNumLastEcpm: ").append(continueFailNumLastEcpm).append(",continueFailNumDict: ").append(continueFailNumDict);
            }
        }

        isLoading = Boolean.FALSE;
        loadStartTime = 0L;
        retryAttempt = 0;
        if (FeatureFlags.isFs77040()) {
            userRetryAttempt = 0;
        }
        applovinFailCount = 0;
        lastErrorMessage = "";
        lastErrorCode = 0;
        consecutiveNoFillCount = 0;
        cancelTimeout();

        InterSeriesRecorder.getInstance().onLoadSuccess(adUnitId, adType);
        WAdConfig adConfigNew = buildAdConfig(ad);
        AdSwitchHelper.onAdLoad(adConfigNew);
        if (loadCallback != null) {
            loadDuration = System.currentTimeMillis() - loadDuration;
            // Each success with a load callback adds another "adunit4" entry to the shared bidder
            // list.
            KatAdALMaxAdapter.bidderList.add("adunit4");
            new StringBuilder().append("bx0912list adunit4 load成功，当前list ：").append(KatAdALMaxAdapter.bidderList);
            loadCallback.onLoadSuccess(adConfigNew);
        }
        if (adLoadCallbackBase != null) {
            adLoadCallbackBase.onLoaded(adConfigNew);
        }

        ApplovinStatsReportHelper.reportInterFourLoadSuccess(ad);

        if (KatAdALMaxAdapter.adSdkReady)
            reportAdImpression(ad);

        reportAdLoadEndSuccess(ad);
    }

    /**
     * The cache-state report gets the live instance along with the ad and the group.
     */
    public void reportAdImpression(MaxAd maxAd) {
        ApplovinStatsReportHelper.reportLoadSuccess3810(maxAd, abTestGroup, maxInterstitialAd);
    }

    /**
     * Under 74002, the first failure retries at once and the second after 2,000 ms. The third
     * resets the count to 0 and stops, so the next failure of a later load starts the cycle again.
     */
    private void scheduleRetry() {
        if (retryAttempt == 0) {
            retryAttempt++;
            loadRetry();
        } else if (retryAttempt == 1) {
            retryRunnable = () -> performRetry();
            mainHandler.postDelayed(retryRunnable, 2000L);
        } else {
            retryAttempt = 0;
        }
    }

    /**
     * Called only from the delayed runnable; it clears itself before increasing the count so
     * realLoad sees no pending retry to cancel.
     */
    private void performRetry() {
        mainHandler.removeCallbacks(retryRunnable);
        retryRunnable = null;
        retryAttempt++;
        loadRetry();
    }

    /**
     * The funnel event needs a stored activity, while the series info and fail report are sent
     * either way.
     */
    private void reportLoadFail(JSONObject ext, String error_clear13) {
        if (FunnelTracker.isEnabled()) {
            Activity activity = this.activity;
            if (activity != null) {
                FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_3_load_fail")
                        .put("error", error_clear13).put("adunitid", adUnitId).send();
            }
        }
        InterSeriesRecorder.getInstance().appendSeriesInfo(ext, adUnitId, adType);
        ApplovinStatsReportHelper.reportInterFourLoadFailTest(ext, error_clear13, adUnitId);
    }

    private void applyFloorPrice(String iAbTestGroup) {
        // The first matching branch wins. 74002 chooses the floor from the retry count. Reload
        // plans set a positive floor, clear the floor on exactly 0 and ignore negative values.
        // Preload plans pass the value straight to setPriceCorridor, which ignores values of 0 or
        // below.
        if (FeatureFlags.isFs77028()) {
            double priceA = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8);
            double priceB = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.0);
            AdFloorHelper.applyInterstitialFloor(getSimpleClassName(), adUnitId, priceA, priceB, getPriceCallback());
        } else if (FeatureFlags.isFs81012()) {
            double price = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8);
            AdFloorFactorHelper.requestFloorPriceByFactor(getSimpleClassName(), adUnitId, price, getPriceCallback());
        } else if (FeatureFlags2.isFs74002Enabled()) {
            double price = Business74002Helper.getFloorPriceByFailCount(retryAttempt, Business74002Helper.minFloorPrice);
            if (price > 0.0) {
                setPriceCorridor(0.0, price);
            }
        } else if (isEachAbTest() && adPlan.getReloadFlag()) {
            if (!floorPriceFetched) {
                floorPriceFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(floorPrice);
            }

            if (DebugFlags.enabled)
                new StringBuilder().append("地板价floorPrice:").append(floorPrice).append(",adunit:").append(adUnitId);

            if (floorPrice > 0.0) {
                setPriceCorridor(0.0, floorPrice);
            } else if (floorPrice == 0.0) {
                clearFloorPrice();
            }
        } else if (isEachAbTest() && adPlan.getPreloadFlag()) {
            if (!floorPriceFetched) {
                floorPriceFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(floorPrice);
            }

            if (DebugFlags.enabled)
                new StringBuilder().append("地板价floorPrice:").append(floorPrice).append(",adunit:").append(adUnitId);

            setPriceCorridor(0.0, floorPrice);
        }
    }

    //按展示过的ecpm设置地板价
    private void applyShownEcpmCorridor(String abTest) {
        // The stored values are keyed by the given AB value. The floor is set only when the
        // current unit equals the entry at index 2 of the server's unit list.
        double lastEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("inter_has_show_last_ecpm_" + abTest);
        boolean canSetCorridor = PrefsManager.getInstance().getBoolean("inter_has_show_can_set_corridor_" + abTest, false);
        if (DebugFlags.enabled) {
            new StringBuilder().append("是否设置地板价系数canSetCorridorInter:")
                    .append(canSetCorridor).append(",lastEcpm= ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                    .append(", abtest: ").append(abTest);
        }
        if (canSetCorridor && lastEcpm > 0.0) {
            String secondAdUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
            if (!TextUtils.isEmpty(secondAdUnitId) && StringUtils.equals(adUnitId, secondAdUnitId)) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                new StringBuilder().append("设置地板价系数: ").append(factor)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTest);
                setPriceCorridor(0.0, lastEcpm * factor);
            }
        }
    }

    //上报信息
    public void reportLoadStartAll() {
        // The retry count is sent with the request report, so retries can be told apart from first
        // loads.
        ApplovinStatsReportHelper.reportInterFourRequestTest(retryAttempt);
        reportAdLoadStart();
    }

    public void reportAdLoadStart() {
        // Every field is read from the stored config and prefs. Any exception, including one from
        // a missing config, is reported, and the event is then not sent.
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("s_moudle_version", "12.0.1.7_3e46a5292");
            extraParams.put("s_ad_plan", "s_ad_plan_max");
            extraParams.put("ad_type", "s_ad_type_insert");
            extraParams.put("ad_network", adConfig.networkName);
            extraParams.put("ad_placement", adConfig.networkPlacement);
            extraParams.put("ad_unit_id", getAdUnitId());
            extraParams.put("ad_scene_id", adSceneId);
            extraParams.put("pred_ecpm", PrefsManager.getInstance().getInterPreEcpm());
            extraParams.put("keywords", PrefsManager.getInstance().getAdUnitList());
            extraParams.put("ad_adunit_rprm", PrefsManager.getInstance().bannerTag);

            PrefsManager.getInstance().putAdSegment(extraParams);

            KatAdALMaxAdapter.putLoadId(extraParams, requestId);

            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", extraParams);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    public void reportCacheState(){
        ApplovinStatsReportHelper.reportRequest3810(abTestGroup, maxInterstitialAd);
    }


    /**
     * The time recorded here is what reportAdShowEnd measures the show duration from.
     */
    private void reportAdShowStart() {
        //显示开始时间
        showStartTime = System.currentTimeMillis();
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("ad_type", "s_ad_type_insert");
            extraParams.put("ad_network", networkName);
            extraParams.put("ad_placement", adConfig.networkPlacement);
            extraParams.put("ad_unit_id", getAdUnitId());
            extraParams.put("ad_scene_id", adSceneId);
            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", extraParams);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    private void reportAdClick(MaxAd maxAd) {
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("ad_network", maxAd.getNetworkName());
            extraParams.put("ad_type", "s_ad_type_insert");
            extraParams.put("ad_placement", maxAd.getNetworkPlacement());
            extraParams.put("ad_unit_id", maxAd.getAdUnitId());
            extraParams.put("ad_scene_id", adSceneId);
            extraParams.put("s_ad_id", PrefsManager.getInstance().getAdId());

            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_click", extraParams);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    private void reportAdShowReady(String isReady) {
        JSONObject extraParams = new JSONObject();
        try {
            extraParams.put("ad_type", "s_ad_type_insert");
            extraParams.put("ad_network", networkName);
            extraParams.put("ad_placement", adConfig.networkPlacement);
            extraParams.put("ad_unit_id", getAdUnitId());
            extraParams.put("ad_scene_id", adSceneId);
            // Only the literal "ready" gives is_ready 1; "load_default" and any other value give
            // 0.
            extraParams.put("is_ready", "ready".equals(isReady) ? 1 : 0);

            new StringBuilder().append("clear3 admax orn inter isReady== is_ready===").append(isReady).append(" isReady()===").append(isReady());
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", extraParams);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    private void reportAdShowEnd() {
        JSONObject extraParams = new JSONObject();
        try {
            // The duration runs from the last show start, and the start is zeroed after reporting.
            extraParams.put("show_time", System.currentTimeMillis() - showStartTime);
            extraParams.put("ad_type", "s_ad_type_insert");
            extraParams.put("ad_network", adConfig.networkName);
            extraParams.put("ad_placement", adConfig.networkPlacement);
            extraParams.put("ad_unit_id", getAdUnitId());
            extraParams.put("ad_scene_id", adSceneId);
            extraParams.put("end_type", "close");

            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", extraParams);
            //恢复起点
            showStartTime = 0L;
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }

    /**
     * load_time is measured from lastLoadStartTime, because onAdLoadFailed has already zeroed
     * loadStartTime.
     */
    private void reportAdLoadEndFail(MaxError error) {
        //ad_load_end
        JSONObject extraParams = new JSONObject();
        try {
            List interAdUnitList = PrefsManager.getInstance().getAdUnitList();

            extraParams.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            extraParams.put("ad_type", "s_ad_type_insert");

            extraParams.put("load_status", 0);
            extraParams.put("load_time", System.currentTimeMillis() - lastLoadStartTime);

            extraParams.put("ad_network", adConfig.networkName);
            extraParams.put("ad_response_id", adConfig.adCreateId);
            extraParams.put("ad_unit_id", getAdUnitId());
            extraParams.put("ad_placement", adConfig.networkPlacement);
            extraParams.put(PeDataSDKEvent.HS_AD_KEYWORD, interAdUnitList == null ? "n" : interAdUnitList.toString());
            extraParams.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
            extraParams.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, error.getWaterfall() == null ? -1L : error.getWaterfall().getLatencyMillis());
            extraParams.put("ad_adunit_rprm", PrefsManager.getInstance().bannerTag);
            PrefsManager.getInstance().putAdSegment(extraParams);
            KatAdALMaxAdapter.addFloorPrice(extraParams, floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(extraParams, ceilingPrice);
            KatAdALMaxAdapter.addCorridorFloor(extraParams, floorEcpm);
            KatAdALMaxAdapter.putWaterfallNameFromError(extraParams, error);
            //连续失败次数
            KatAdALMaxAdapter.addContinueFailNum(extraParams, loadFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(extraParams, getAdUnitId());

            if (KatAdALMaxAdapter.adReady && adPlan != null) {
                addLoadEndReportByAbConfig(extraParams, adPlan);
            }

            extraParams.put("s_ad_retry_attempt", retryAttempt);
            extraParams.put("s_ad_load_type", loadType);

            if (activity != null) {
                extraParams.put("s_network_state_current", DeviceInfoUtils.getNetworkType(activity));
            }

            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            try {
                int interPriceIndex = KatAdALMaxAdapter.getInterPriceArrayIndex(adPlan);
                if (interPriceIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(extraParams, adUnitId, interPriceIndex, WAdConfig.AdType.interstitialAd);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
            }

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", extraParams);
            // The load type falls back to "client" after every load result; the retry runnable and
            // onAdHidden set it again right before their own loads.
            loadType = "client";
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    private void reportAdLoadEndSuccess(MaxAd ad) {
        //ad_load_end
        JSONObject extraParams = new JSONObject();
        try {
            List interAdUnitList = PrefsManager.getInstance().getAdUnitList();

            extraParams.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            extraParams.put("ad_type", "s_ad_type_insert");

            extraParams.put("load_status", 1);
            extraParams.put("load_time", System.currentTimeMillis() - lastLoadStartTime);

            extraParams.put("ad_network", ad.getNetworkName());
            extraParams.put("ad_response_id", ad.getCreativeId());
            extraParams.put("ad_unit_id", ad.getAdUnitId());
            extraParams.put("ad_placement", ad.getPlacement());
            extraParams.put("error_code", 0);
            // The ecpm is revenue times 1000, rounded half-up to 5 decimals. For example,
            // 0.0012345678 becomes "1.23457".
            extraParams.put("ecpm", BigDecimal.valueOf(ad.getRevenue() * 1000.0).setScale(5, RoundingMode.HALF_UP).toString());
            extraParams.put(PeDataSDKEvent.HS_AD_KEYWORD, interAdUnitList == null ? "n" : interAdUnitList.toString());
            extraParams.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
            extraParams.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, ad.getWaterfall() == null ? -1L : ad.getWaterfall().getLatencyMillis());
            extraParams.put("ad_adunit_rprm", PrefsManager.getInstance().bannerTag);
            PrefsManager.getInstance().putAdSegment(extraParams);

            KatAdALMaxAdapter.addFloorPrice(extraParams, floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(extraParams, ceilingPrice);
            KatAdALMaxAdapter.addCorridorFloor(extraParams, floorEcpm);
            KatAdALMaxAdapter.putWaterfallNameFromAd(extraParams, ad);
            KatAdALMaxAdapter.putLoadId(extraParams, requestId);
            //连续失败次数
            KatAdALMaxAdapter.addContinueFailNum(extraParams, loadFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(extraParams, ad.getAdUnitId());
            if (KatAdALMaxAdapter.adReady && adPlan != null) {
                addLoadEndReportByAbConfig(extraParams, adPlan);
            }

            extraParams.put("s_ad_retry_attempt", retryAttempt);
            extraParams.put("s_ad_load_type", loadType);

            if (activity != null) {
                extraParams.put("s_network_state_current", DeviceInfoUtils.getNetworkType(activity));
            }

            InterSeriesRecorder.getInstance().appendSeriesInfo(extraParams, adUnitId, adType);
            try {
                int interPriceIndex = KatAdALMaxAdapter.getInterPriceArrayIndex(adPlan);
                if (interPriceIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(extraParams, adUnitId, interPriceIndex, WAdConfig.AdType.interstitialAd);
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
            }

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", extraParams);
            loadType = "client";
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    /**
     * Every plan-flag branch depends on this check, so a null plan turns them all off even in the
     * each group.
     */
    private boolean isEachAbTest() {
        return StringUtils.equals(abTestGroup, "each") && adPlan != null;
    }

    /**
     * AB配置相关参数上报
     */
    private void addLoadEndReportByAbConfig(JSONObject extraParams, AdConfigVariantA adPlan) {
        // The corridor-update action chooses which extra field to report: the adjacent ratio for
        // one action, or a shown flag true when delta is positive for the other. The set's action
        // adds a first-48-hours flag when offset is positive.
        try {
            AECorridorUpdate corridorUpdate = adPlan.getCorridorUpdate();
            if (corridorUpdate != null) {
                if (StringUtils.isNotEmpty(corridorUpdate.getCuAction())) {
                    if ("report_ad_adjacent_ratio".equals(corridorUpdate.getCuAction())) {
                        KatAdALMaxAdapter.putAdjacentRatio(extraParams, corridorUpdate.delta);
                    } else if ("report_id2_has_showed".equals(corridorUpdate.getCuAction())) {
                        KatAdALMaxAdapter.putShowedFlag(extraParams, corridorUpdate.delta > 0.0);
                    }
                }
                extraParams.put("s_ad_corridor_ratio_update", corridorUpdate.scaleFactor);
            }

            AECorridorSet corridorSet = adPlan.getCorridorSet();
            if (corridorSet != null) {
                extraParams.put("s_ad_corridor_ratio_set", corridorSet.minLimit);

                if (StringUtils.isNotEmpty(corridorSet.getCsAction()) && "report_first_load_48h".equals(corridorSet.getCsAction())){
                    boolean isFirst48h = corridorSet.offset > 0.0;
                    KatAdALMaxAdapter.addFirstLoad48Hour(extraParams, isFirst48h);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }

    /**
     * Lazily created once. Helpers report a corridor through onPriceSet or a removal through
     * onPriceCleared.
     */
    private FloorPriceCallback getPriceCallback() {
        if (priceCallback == null) {
            priceCallback = new FloorPriceCallback() {
                @Override
                public void onPriceSet(double ceiling, double floor) {
                    setPriceCorridor(ceiling, floor);
                }

                @Override
                public void onPriceCleared() {
                    clearFloorPrice();
                }
            };
        }
        return priceCallback;
    }

    private void setPriceCorridors(AECorridorUpdate corridorUpdate, AECorridorSet corridorSet) {
        // floor = weight × scaleFactor and ceiling = bias × multiplier. A non-zero offset with a
        // positive base value replaces the floor base with baseValue × (minLimit + offsetValue).
        // For example, base 2.0, minLimit 0.5 and offset 0.1 give 1.2, and with a scale of 0.9 the
        // floor is 1.08.
        if (corridorSet != null) {
            MonitorCounter.recordInsert(maxRetryCount + "gb");
            double updateFloorRate = 1.0;
            double updateCeilingRate = 1.0;
            double floorRate = corridorSet.weight;
            double ceilingRate = corridorSet.bias;

            if (corridorUpdate != null) {
                updateFloorRate = corridorUpdate.scaleFactor;
                updateCeilingRate = corridorUpdate.multiplier;

                MonitorCounter.recordInsert(maxRetryCount + "hb");

                if (corridorUpdate.offsetValue != 0.0 && corridorSet.baseValue > 0.0) {
                    if (DebugFlags.enabled) {
                        new StringBuilder().append("setPriceCorridorsByConfig ，originalEcpm:").append(corridorSet.baseValue).append(" addFloorRate:").append(corridorUpdate.offsetValue);
                    }
                    floorRate = corridorSet.baseValue * (corridorSet.minLimit + corridorUpdate.offsetValue);
                }
            }

            if (DebugFlags.enabled) {
                new StringBuilder().append("setPriceCorridorsByConfig ，floorPrice:").append(floorRate).append(" ceilingPrice:").append(ceilingRate).append(" updateFloorRate:").append(updateFloorRate).append(" updateCeilingRate:").append(updateCeilingRate);
            }

            // 计算最终的地板和天花板
            double finalFloorPrice = floorRate * updateFloorRate;
            double finalCeilingPrice = ceilingRate * updateCeilingRate;

            // If just one side is positive, setPriceCorridor applies only that side. When neither
            // is positive, an exactly-zero floor clears the floor, and a negative floor changes
            // nothing.
            if (finalFloorPrice > 0.0 || finalCeilingPrice > 0.0) {
                setPriceCorridor(finalCeilingPrice, finalFloorPrice);
            } else if (finalFloorPrice == 0.0) {
                clearFloorPrice();
            }
        }
    }

    private void reportInvalidAdUnit() {
        // Both the caller and the dynamic-config report receive the same message for a unit id
        // that still contains separators.
        if (loadCallback != null) {
            loadCallback.onLoadFailed(getAdUnitId(), "Interstitial advertising units have special symbols");
        }
        DynamicConfigReportHelper.reportInterstitialLoadFail(adConfig, "Interstitial advertising units have special symbols");
    }

    //上报收益
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(this.activity).event("s_funnel_sdk_inter_show_four_onrevenue").put("adunitid", adUnitId).send();
        }
        AdLifecycleTracker.onRevenuePaid(ad, getSimpleClassName());

        if (KatAdALMaxAdapter.adReady && corridorManager != null) {
            corridorManager.onAdRevenuePaid(ad);
        }

        WAdConfig adConfigNew = buildAdConfig(ad);
        if (adLoadCallbackBase != null) {
            adLoadCallbackBase.onRevenuePaid(adConfigNew);
        }

        try {
            // "EN" is used when no activity is stored to ask the SDK configuration for the
            // country.
            String country = "EN";
            if (activity != null) {
                country = AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode();
            }

            if (ad.getRevenue() == -1) {
                return;
            }

            //保存waterfall名称
            try {
                String adUnitWaterFallName = KatAdALMaxAdapter.getWaterfallNameFromAd(ad);
                PrefsManager.getInstance().putShowAdUnitIdWaterFallName(ad.getAdUnitId(), adUnitWaterFallName);
            } catch (Throwable throwable) {
                ExceptionReporter.report(throwable, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "onAdRevenuePaid");
                if (DebugFlags.enabled) {
                    new StringBuilder().append("onAdRevenuePaid error： ").append(throwable);
                }
            }

            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", ad.getRevenue(), country, ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getNetworkPlacement(), ad.getCreativeId(), MaxCompatibilityHelper.resolveCreativeIdByInterstitial(ad, creativeId, creativeReviewId), adSceneId);
            Map<String, String> rateProperties = new HashMap<>();
            rateProperties.put("country", country);
            rateProperties.put("ecpm_payload", String.valueOf(ad.getRevenue() * 1000.0));
            rateProperties.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(rateProperties, ad.getNetworkName(), ad.getRevenue());

        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }

        trackFirebaseRevenue(ad);
    }

    private void trackFirebaseRevenue(MaxAd ad) {
        try {
            // Only the first 90 days by getDayCount take part. In the first 7 days, each
            // impression also sends ad_impression_all with its own revenue, apart from the batched
            // total.
            if (PrefsManager.getInstance().getDayCount() < 90) {
                //累加，存储
                double revenue = ad.getRevenue();
                BigDecimal bd1 = new BigDecimal(revenue);
                BigDecimal bd2 = new BigDecimal(PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
                // Revenue is added to the cached sum, and events are sent once the sum reaches
                // 0.01. For example, a cached 0.004 plus 0.007 gives 0.011, which sends and resets
                // the cache to "0.0". The events carry the sum, so no cached revenue is lost.
                double ad_tmp_revenue = bd1.add(bd2).doubleValue();

                new StringBuilder().append("firebase TAICHI：当前revenue：").append(revenue).append("，存储revenue：").append(ad_tmp_revenue);
                if (ad_tmp_revenue >= 0.01) {
                    final Bundle firebase_before_event = new Bundle();
                    firebase_before_event.putString("ad_platform", "appLovin");
                    firebase_before_event.putString("ad_source", ad.getNetworkName());
                    firebase_before_event.putString("ad_format", "interstitialAd");
                    firebase_before_event.putString("ad_unit_name", ad.getAdUnitId());
                    firebase_before_event.putDouble("value", ad_tmp_revenue);
                    firebase_before_event.putString("currency", "USD");

                    new StringBuilder().append("firebase TAICHI：").append(firebase_before_event);
                    GlDataManager.firebase.eventTracking("ad_impression", firebase_before_event);

                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", firebase_before_event);

                    //把收益清零
                    PrefsManager.getInstance().putString("J_Revenue_Cache", "0.0");
                } else {
                    //不大于，把累计收益存储
                    PrefsManager.getInstance().putString("J_Revenue_Cache", String.valueOf(ad_tmp_revenue));
                }

                if (PrefsManager.getInstance().getDayCount() < 7) {
                    final Bundle firebase_before_event = new Bundle();
                    firebase_before_event.putString("ad_platform", "appLovin");
                    firebase_before_event.putString("ad_source", ad.getNetworkName());
                    firebase_before_event.putString("ad_format", "interstitialAd");
                    firebase_before_event.putString("ad_unit_name", ad.getAdUnitId());
                    firebase_before_event.putDouble("value", revenue);
                    firebase_before_event.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", firebase_before_event);
                }

            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/interstitial/FourOrnInterstitialAdMaxManager", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
        new StringBuilder().append("creativeId:").append(creativeId);

        this.creativeId = creativeId;
        if (ad != null) {
            creativeReviewId = ad.getCreativeId();
        }
    }

    private void logWaterfall(MaxAd maxAd) {
        // Runs only in debug mode; it reads the waterfall name without a null check.
        if (DebugFlags.enabled && maxAd != null) {
            String rawWaterFallName = maxAd.getWaterfall().getName();
            String waterfallAdUnitId = maxAd.getAdUnitId();

            new StringBuilder().append("segment测试使用,获取到的adunit:").append(waterfallAdUnitId).append(",waterfall_name:").append(rawWaterFallName);
        }
    }

    /** Load settings handed in by the insert manager's plan: auto-load, retry on failure, retry cap. */
    private UnitConfig loadConfig;

    /**
     * The retry cap changes only for a positive getMaxRetry, so a config without one keeps the
     * current cap.
     */
    public void setLoadConfig(UnitConfig config) {
        this.loadConfig = config;
        if (config != null && config.getMaxRetry() > 0) {
            maxRetryCount = config.getMaxRetry();
        }
    }

    /** The server's per-unit config ("ad_unit_4") takes the place of the plan's load settings and is the unit's each config, with its corridor. */
    public void setSdkConfig(UnitConfig config) {
        // The load settings are applied first, so a non-zero getAdRealOrder from
        // setAdPlanAndListeners then replaces the cap that getMaxRetry set.
        setLoadConfig(config);
        setAdPlanAndListeners(config);
    }
}
