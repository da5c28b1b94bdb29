/*
 * Manages one AppLovin MAX rewarded ad unit as a process-wide singleton: it loads the ad, picks
 * the ad unit id and the floor and ceiling prices for each request, shows the ad and schedules
 * retries after failed loads. The choices depend on the AB-test group, many feature flags and an
 * optional corridor manager and reload config. loadAdWithRetry is the entry point and counts
 * loads; realLoad does the work, and the MAX listener callbacks update the shared state
 * (isLoading, retryAttempt, noFillCount, interceptTime, floorEcpm and others) and send the
 * reports. Timeouts and retries are Runnables posted to a main-looper Handler. reloadAd replays
 * the activity, config and callbacks stored by the last load or show, so it does nothing until one
 * of those has run.
 */
package app.reward2;

import ad.monitor.AdSwitchHelper;
import app.adconfig.AdConfigVariantB;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.AEReload;
import corridor.CorridorManager;
import corridor.CorridorState;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import app.floor.AdShowCondition;
import app.floor.AdUnitGate;
import app.floor.BackupStateChecker;
import app.floor.Business71006Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.CacheCountChecker;
import app.floor.CacheStateChecker;
import app.floor.CorridorPriceMap;
import app.floor.CutRelatedReportHelper;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper10;
import app.floor.FloorPriceHelper11;
import app.floor.FloorPriceHelper7;
import funnel.FunnelTracker;
import app.monitor.MonitorCounter;
import tracking.AdShowTracker;
import ad.loadcallback.LoadCallback;
import app.value.TokenRange;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.helper.TigerHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.AdExtReporter;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigReportHelper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import diagnostics2.ExceptionReporter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own MAX rewarded, revenue and ad-review listener. It registers itself on
 * rewardedAd before each load and again before each show, so every SDK callback below reaches this
 * single instance and works on the shared fields.
 */
public class PaRewardAdMaxManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    /**
     * Last activity passed to a load or show; reloadAd needs it non-null, and the revenue callback
     * reads the SDK country code through it.
     */
    public Activity activity;
    /**
     * Snapshot of the cache state across all reward managers, taken at each show and passed to the
     * show-action extra parameters.
     */
    public JSONObject adExtras;
    /**
     * TRUE from just before loadAd is issued until onAdLoaded, onAdLoadFailed or the 65-second
     * timeout clears it; realLoad refuses a new request while it is TRUE.
     */
    public Boolean isLoading;
    /**
     * Set TRUE when realLoad finds an ad already ready or when showAd is called, and FALSE when a
     * show is asked for but nothing is ready.
     */
    public Boolean showResult;
    /**
     * Load-level callback: it receives onSuccess with the built config on every successful load
     * and onRevenuePaid on each paid impression, even for reloads that pass no AdLoadCallback.
     */
    private AdCallback baseListener;
    /**
     * Set in onUserRewarded, passed to showListener.onAdRevenue when the ad is hidden, then reset
     * to FALSE so the next show starts unrewarded.
     */
    private Boolean rewardGranted;
    /**
     * The MAX rewarded instance for the current unit; set to null whenever the chosen unit id
     * changes, so the creation step in realLoad builds a new instance for the new id.
     */
    private MaxRewardedAd rewardedAd;
    /**
     * AB configuration; isEachAbTest is false while this is null, which keeps the adData
     * dereferences behind that check from failing.
     */
    private AdConfigVariantB adData;
    private AdLoadCallback loadCallback;
    private AdEventCallback showListener;

    private static final String LOG_TAG = "j";
    /**
     * Passed to every AdRewardType call so that its load, loaded, failed and reward-info records
     * are kept under this placement.
     */
    private static final AdRewardType.RewardTypeItem PLACEMENT_TYPE = AdRewardType.RewardTypeItem.PA_REWARD;
    /**
     * Static counter raised for every show attempt, ready or not, and reported as the show number.
     */
    public static int showCount = 0;

    /**
     * Rebuilt by buildAdConfig on each ad callback; getNetworkName and getRevenueEcpm read the
     * last ad's values from it.
     */
    WAdConfig adConfig;
    /**
     * elapsedRealtime at the moment loadAd is called; both load callbacks send the elapsed time to
     * the funnel and to TigerHelper.
     */
    private volatile long requestStartTime;
    /**
     * elapsedRealtime just before showAd; onAdDisplayFailed subtracts it to get the show latency
     * used to decide on a fallback ad.
     */
    private volatile long showStartTime;

    /**
     * Config of the last load or show. reloadAd replays it, and the load-end, show and ad-unit-id
     * reports read the network, placement and unit from it.
     */
    private WAdConfig loadConfig;
    /**
     * Set by the scheduled retry; loadAdWithRetry consumes it so that a retry-triggered load does
     * not raise loadCount.
     */
    private volatile boolean interceptFlag;

    /**
     * Read by realLoad for the bx6002/bx6003 groups; only a positive value leads to
     * setPriceCorridorsByAbtest, which uses it as the base price.
     */
    public volatile double lastShowEcpm;
    /**
     * Gate for the bx6522 floor. It is refreshed from prefs on every load except the first one
     * after onAdHidden clears firstLoadDone, which keeps the previous value.
     */
    private volatile boolean canSetCorridor;
    /**
     * Set by the flag-driven retry runnable. In the rv101003/rv101004/rv86012 branch of realLoad,
     * a load that finds it false (not started by a retry) resets retryAttempt to 0, and each load
     * clears it.
     */
    private volatile boolean resetCountOnLoad;
    /**
     * floorEcpm captured when the first retry is scheduled under rv77034; setPriceCorridorsByFail
     * scales later retry floors from it.
     */
    private volatile double ecpmBase;
    /**
     * TRUE for a load started by a reloadConfig retry; TigerHelper receives it with the load
     * result, and both load callbacks then clear it.
     */
    private boolean firstLoadFlag;
    /**
     * TRUE once the load timeout has fired; cleared when a timeout is scheduled or cancelled, and
     * reported through getLoadStatus.
     */
    private boolean timeoutFlag;

    // 获取当前已缓存的激励广告个数
    private int getCacheCount() {
        // Counts cached rewarded ads across the managers. The base is 1, or 2 when
        // MaxRewardAdManager is ready, and one is added for each of TwoPa and FourPa that is
        // ready. Example: MaxReward ready, TwoPa not ready, FourPa ready gives 2 + 0 + 1 = 3.
        int count;
        if (MaxRewardAdManager.getInstance().isReady()) {
            count = 2;
        } else {
            count = 1;
        }
        if (TwoPaRewardAdMaxManager.getInstance().isReady()) {
            count++;
        }
        return FourPaRewardAdMaxManager.getInstance().isReady().booleanValue() ? count + 1 : count;
    }

    /**
     * Lazily created singleton: the holder class is initialised on the first call, and JVM class
     * initialisation ensures that only one instance is built even when threads race.
     */
    public static PaRewardAdMaxManager getInstance() { return InstanceHolder.get(); }

    private abstract static class InstanceHolder {
        private static final PaRewardAdMaxManager instance = new PaRewardAdMaxManager();
        static PaRewardAdMaxManager get() { return instance; }
    }

    /**
     * Sets every counter and timestamp to its idle value. 0 for loadStartTime and interceptTime
     * means "not loading" and "no intercept window".
     */
    private PaRewardAdMaxManager() {
        Boolean falseValue = Boolean.FALSE;
        rewardGranted = falseValue;
        retryAttempt = 0;
        showResult = falseValue;
        activity = null;
        applovinErrorCount = 0;
        noFillCount = 0;
        interceptTime = 0L;
        timeoutRunnable = null;
        retryRunnable = null;
        isLoading = falseValue;
        loadStartTime = 0L;
        readyStartTime = 0L;
        showStartTimestamp = 0L;
        loadDuration = 0L;
        lastErrorMessage = "";
        lastErrorCode = 0;
        adUnitId = "";
        unitSwitchIndex = 0;
        corridorPrice = 0.0;
        creativeId = "";
        creativeIdAd = "";
        // Starts true, so the first bx6522 load reads canSetCorridor from prefs; onAdHidden sets
        // it false only for the load that follows a close.
        firstLoadDone = true;
        retryShown = false;
        interceptFlag = false;
        // Default used in TigerHelper records and MonitorCounter keys until setAdDataAndBidder
        // supplies a non-zero real order.
        maxLoadRetry = 2;
        hasRevenue = false;
        // -1 marks "no floor sent yet"; setPriceCorridor writes only positive floors, and clearing
        // writes 0.
        floorEcpm = -1.0;
        reportedFloor = -1.0;
        loadCount = 0;
        loadByRetryAttempt = false;
        hasRetriedOnce = false;
        consecutiveFailCount = 0;
        requestId = "";
        // Default source label. The load-end reports set it back to "client" after sending, so
        // only the load directly after a retry or backup trigger carries "retry" or "backup".
        loadSource = "client";
        retryBaseEcpm = -1.0;
        abTestGroup = "n";
        reloadTriggered = false;
        sceneId = "unknow";
        defaultCount = 0;
        networkName = "";
        // If MapJsonUtils is not ready and the constructing thread has no Looper, one is prepared
        // for it. The handler below binds to the main looper regardless, so every posted timeout
        // and retry runs on the main thread.
        if (!MapJsonUtils.isReady() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unit id chosen for the current request. It can differ from loadConfig.reward.max.adUnitId
     * (unit switching, buckets, dynamic ids); getAdUnitId decides which of the two the reports
     * use.
     */
    public String adUnitId;

    /**
     * Set by markRetryShown under rv77035 or rv77033 when an ad was shown while a retry chain ran;
     * those two floor pickers then restart the chain at retryAttempt 0.
     */
    private volatile boolean retryShown;

    /**
     * Corridor manager taken from setAdDataAndBidder. When the adapter is initialised and this is
     * non-null, it drives pricing, receives load results and can defer loads.
     */
    private CorridorManager bidManager;
    /**
     * Reload policy. When the adapter is initialised and this is set, onAdLoadFailed takes its
     * retry limit and delays from here instead of from the feature flags.
     */
    private AEReload reloadConfig;
    /**
     * Used as the prefix of MonitorCounter keys ("gb", "hb", "ea", "fa") and passed to
     * TigerHelper.
     */
    private int maxLoadRetry;
    /**
     * bx6722 only: false until the first paid impression. Before that realLoad uses the default
     * unit; after it, realLoad picks a unit from the last shown eCPM.
     */
    private volatile boolean hasRevenue;

    /**
     * Last floor sent by setPriceCorridor (0 after a clear); reported as the average eCPM in the
     * load-end events.
     */
    private volatile double corridorPrice;
    /**
     * Last floor sent to the SDK. CorridorState.getEcpm reads it, setPriceCorridorsByRetry
     * multiplies it for later retries, and rv77034 copies it into ecpmBase.
     */
    public volatile double floorEcpm;
    /**
     * Holds the last ceiling price passed to setPriceCorridor, which the load-end reports send
     * through addCorridorCeil.
     */
    public volatile double reportedFloor;

    /**
     * Number of loads not started by a retry; reloadConfig.applyConfig is told whether it exceeds
     * 1.
     */
    public volatile int loadCount;
    /**
     * TRUE while the pending load was started by the retry runnable; realLoad and the floor
     * pickers read it to tell retries apart and clear it after use.
     */
    private volatile boolean loadByRetryAttempt;
    /**
     * rv81014 toggle: the first failed non-retry load triggers one immediate reload and sets this;
     * the next such failure clears it and falls through to a delayed retry.
     */
    private volatile boolean hasRetriedOnce;
    /**
     * Reset to 0 on each successful load and raised on each failure; the load-end reports send it
     * as the consecutive-failure count.
     */
    private volatile int consecutiveFailCount;

    /**
     * New random UUID for every request that gets past the early checks; it is sent as the load id
     * and set as a local extra parameter keyed by the unit id.
     */
    private String requestId;
    /**
     * "client", "retry" or "backup": the retry runnable and onAdHidden set it before loading, and
     * the load-end reports send it and reset it.
     */
    private volatile String loadSource;
    public volatile double retryBaseEcpm;
    /**
     * Re-read from prefs at the start of each realLoad, so a group change takes effect on the next
     * load; "n" until then.
     */
    public String abTestGroup;
    boolean reloadTriggered;
    /**
     * Scene of the last show request, sent with the show, click and revenue reports; "unknow"
     * until showWithSceneId runs.
     */
    public String sceneId;
    /**
     * Counts shows that found no ad ready while no load was running; from the fourth such show on
     * it is added to the report.
     */
    int defaultCount;
    /**
     * Network of the last ad seen by buildAdConfig; the show reports use it.
     */
    String networkName;

    private volatile boolean canSetCorridorUnused;
    /**
     * bx6522: false only for the backup load started by onAdHidden, so that load keeps the current
     * canSetCorridor instead of reading prefs.
     */
    private volatile boolean firstLoadDone;

    /**
     * With segment init enabled the chosen adUnitId wins; otherwise the config string passed in is
     * used as it is, which may be a comma-separated list.
     */
    private String resolveAdUnitId(String adUnitIds) {
        return KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup) ? adUnitId : adUnitIds;
    }

    /**
     * Runs only with verbose logging and a non-null ad, so a missing waterfall cannot affect
     * release behaviour.
     */
    private void logAdUnitAndWaterfall(MaxAd maxAd) {
        if ((!DebugFlags.verboseLogging) || maxAd == null) return;

        String waterfallName = maxAd.getWaterfall().getName();
        String adUnitId = maxAd.getAdUnitId();
        new StringBuilder().append("segment测试使用,获取到的adunit:").append(adUnitId).append(",waterfall_name:").append(waterfallName);
    }

    /**
     * Core load path, entered through loadAdWithRetry or the bidManager's deferred runnable. In
     * order it chooses the unit id, resets retry counters, refuses loads that are already
     * satisfied, loading or in a no-fill window, chooses the floor and ceiling prices, marks the
     * load started and arms the timeout, and then issues loadAd. The result comes back through
     * onAdLoaded or onAdLoadFailed.
     */
    private void realLoad(Activity activity, WAdConfig loadConfig, AdLoadCallback loadCallback, AdCallback baseListener) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_load_pa_max_5").put("adunitid", adUnitId).send();
        // A disabled load returns before any caller state is stored, so a later reloadAd replays
        // the previous activity, config and callbacks.
        if (KatAdALMaxAdapter.isLoadDisabled()) {
            return;
        }
        // The group is refreshed before anything else reads it, because almost every branch below
        // and in the callbacks depends on it.
        abTestGroup = PrefsManager.getInstance().getAbTestGroup();
        this.loadConfig = loadConfig;
        this.activity = activity;
        this.loadCallback = loadCallback;
        this.baseListener = baseListener;
        // With dynamic ids the first comma item of the server list is used, falling back to the
        // first item of the config string; "a,b" gives "a". The choice is written back into the
        // config unless segment init is on. The two bucket groups skip this because they pick a
        // unit further down.
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
            if (!StringUtils.matches("bx6702", abTestGroup) && !StringUtils.matches("bx6722", abTestGroup)) {
                adUnitId = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSplitItem(this.loadConfig.reward.max.adUnitId, ",", 0);
                }
                if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                    loadConfig.reward.max.adUnitId = adUnitId;
                }
                new StringBuilder().append("pa修改后的adunitid:").append(adUnitId);
            }
        } else if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            adUnitId = loadConfig.reward.max.adUnitId;
        }

        // bidManager learns the unit before any early return below, so it sees refused loads as
        // well.
        if (KatAdALMaxAdapter.initialized) {
            if (this.bidManager != null) {
                this.bidManager.loadStart(adUnitId);
            }
        }
        // Reload-config path: on the first retry the config is applied with whether this is not
        // the first counted load. The "new_load_reset" tag restarts the retry count for loads the
        // user started. loadByRetryAttempt is cleared here so that it describes only this one
        // request.
        if (KatAdALMaxAdapter.initialized && this.reloadConfig != null) {
            if (this.reloadConfig.getCurrentRetryCount() == 1) {
                this.reloadConfig.applyConfig(this.loadCount > 1);
            }
            if (StringUtils.matches("new_load_reset", this.reloadConfig.getReloadTag()) && !loadByRetryAttempt) {
                retryAttempt = 0;
            }
            loadByRetryAttempt = false;
        } else if (!FeatureFlags.isRv101003() && !FeatureFlags.isRv101004() && !FeatureFlags.isRv86012()) {
            // For the listed flags, a load that was not started by a retry restarts retryAttempt
            // at 0; a retry load keeps its count, so the flag-driven caps in onAdLoadFailed keep
            // counting.
            if (FeatureFlags.isRv78074() || FeatureFlags.isRv78069() || FeatureFlags.isRv78076()
                    || FeatureFlags.RemoteValueFlags.isRv79001() || FeatureFlags.isRv78064() || FeatureFlags.isRv78063()
                    || FeatureFlags.isRv78077() || FeatureFlags.isRv78057() || FeatureFlags.RemoteValueFlags.isRv79012()
                    || FeatureFlags.isRv78062() || FeatureFlags.isRv78058() || FeatureFlags.isRv78060()
                    || FeatureFlags.isRv78061() || FeatureFlags.isRv78059() || FeatureFlags.isRv78050()
                    || FeatureFlags.isRv78046() || FeatureFlags.isRv78045() || FeatureFlags.isRv78044()
                    || FeatureFlags.isRv78040() || FeatureFlags.isRv78042() || FeatureFlags.isRv78043()
                    || FeatureFlags.isRv78037() || FeatureFlags.isRv78038() || FeatureFlags.isRv78026()
                    || FeatureFlags.isRv78039() || FeatureFlags.isRv78028() || FeatureFlags.isRv78036()
                    || FeatureFlags.isRv78025() || FeatureFlags.RemoteValueFlags.isRv79006() || FeatureFlags.isRv78023()
                    || FeatureFlags.RemoteValueFlags.isRv79005() || FeatureFlags.RemoteValueFlags.isRv79004()
                    || FeatureFlags.isRv78021() || FeatureFlags.isRv78041() || FeatureFlags.isRv78002()
                    || FeatureFlags.isRv78003() || FeatureFlags.isRv78001() || FeatureFlags.isRv78051()
                    || FeatureFlags.isRv78004() || FeatureFlags.isRv78054()) {
                if (!loadByRetryAttempt) {
                    retryAttempt = 0;
                }
                loadByRetryAttempt = false;
            }
        } else {
            // Only rv101003, rv101004 and rv86012 reach this branch; there resetCountOnLoad plays
            // the role that loadByRetryAttempt plays above.
            if (!resetCountOnLoad) {
                retryAttempt = 0;
            }
            resetCountOnLoad = false;
        }

        new StringBuilder().append("PaRewardAdMaxManager,load abtest:").append(abTestGroup);

        // An ad is already cached: the caller gets onAdLoaded at once, and the 20011 failure event
        // records the skipped request; rewardedAd is left as it is.
        if (isReady10()) {
            if (loadCallback != null) {
                showResult = Boolean.TRUE;
                loadCallback.onAdLoaded(loadConfig);
            }
            JSONObject extJson = new JSONObject();
            try {
                String adUnitIds = loadConfig.reward.max.adUnitId;
                extJson.put("s_ad_unit", resolveAdUnitId(adUnitIds));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFailure(extJson, "jsdk=20011 max reward ad is ready, not to reload");
            return;
        }
        // One request at a time: while isLoading is TRUE a second call fails at once with 20031
        // and does not touch the request in flight.
        if (this.isLoading.booleanValue()) {
            if (loadCallback != null) {
                String adUnitIds = loadConfig.reward.max.adUnitId;
                loadCallback.onAdFailed(resolveAdUnitId(adUnitIds),
                        "jsdk=20031 max reward ad is loading, this call to load is invalid");
            }
            JSONObject extJson = new JSONObject();
            try {
                String adUnitIds = loadConfig.reward.max.adUnitId;
                extJson.put("s_ad_unit", resolveAdUnitId(adUnitIds));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFailure(extJson, "jsdk=20031 max reward ad is loading, this call to load is invalid");
            return;
        }
        // 连续无填充后限制请求
        if (!FeatureFlags2.isRv72010() && !FeatureFlags2.isRv72011() && !FeatureFlags2.isRv72012()
                && ((!isEachAbTest()) || this.adData.getNoFillJudgeType() != 3)
                && (!KatAdALMaxAdapter.isBx5704Group(abTestGroup)) && (!KatAdALMaxAdapter.isBx6105Group(abTestGroup))
                && (!KatAdALMaxAdapter.isBx9963Group(abTestGroup))) {
            // No-fill intercept, skipped for rv72010–72012, for "each" with judge type 3 and for
            // groups bx5704, bx6105 and bx9963. interceptTime is set by onAdLoadFailed when the
            // no-fill streak hits its limit, so "now − interceptTime" is the time since that block
            // began; with interceptTime 0 the gap is huge and only the count can block.
            long currentTime = System.currentTimeMillis();
            int maxCount = 5;
            int intervalTime = 600;
            // Looser rule for "each" with judge type 1 and the listed groups: block for 600 s
            // (600000 ms) or while noFillCount is 5 or more.
            if ((isEachAbTest() && this.adData.getNoFillJudgeType() == 1) || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)
                    || KatAdALMaxAdapter.isBx5732UnitMatch(abTestGroup) || KatAdALMaxAdapter.isBx6723Left(abTestGroup)) {
                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(intervalTime)
                    .append("s, currentInterval=").append((currentTime - this.interceptTime) / 1000L)
                    .append("s").append(", maxCount=").append(maxCount).append("，iWarnNum=").append(this.noFillCount);
                // Example: the fifth no-fill at t=0 sets interceptTime. A load at t=4 min is
                // refused and resets the count to 0; a load at t=11 min passes because the window
                // is over and the count is 0.
                if (currentTime - this.interceptTime < 600000 || this.noFillCount >= 5) {
                    String msg = "jsdk=20021 the user receives Max without filling for "
                            + this.noFillCount + " consecutive times, the next valid request needs to wait "
                            + intervalTime + " seconds!";
                    if (loadCallback != null) {
                        String adUnitIds = loadConfig.reward.max.adUnitId;
                        loadCallback.onAdFailed(resolveAdUnitId(adUnitIds), msg);
                    }
                    JSONObject extJson = new JSONObject();
                    try {
                        String adUnitIds = loadConfig.reward.max.adUnitId;
                        extJson.put("s_ad_unit", resolveAdUnitId(adUnitIds));
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e,
                                "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFailure(extJson, msg);
                    // The count restarts after a refusal, so once the window has passed a single
                    // load gets through rather than being refused again by the old count.
                    this.noFillCount = 0;
                    return;
                }
            } else if (currentTime - this.interceptTime < 1800000L || this.noFillCount >= 3) {
                // Default rule: a 30-minute window (1800000 ms) or 3 or more consecutive no-fills.
                // Example: third no-fill at 12:00; loads are refused until 12:30, and the one
                // after 12:30 passes.
                if (loadCallback != null) {
                    String adUnitIds = loadConfig.reward.max.adUnitId;
                    loadCallback.onAdFailed(resolveAdUnitId(adUnitIds),
                            "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                }
                JSONObject extJson = new JSONObject();
                try {
                    String adUnitIds = loadConfig.reward.max.adUnitId;
                    extJson.put("s_ad_unit", resolveAdUnitId(adUnitIds));
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                    e.printStackTrace();
                }
                reportLoadFailure(extJson,
                        "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                // Same reset as above, so the time window alone keeps later loads out until it
                // ends.
                this.noFillCount = 0;
                return;
            }
        }

        // bx6022 rotates units after failures: onAdLoadFailed moves unitSwitchIndex 0→1→2, and
        // onAdLoaded returns it to 0. Index 1 uses the third unit and index 2 the fourth; any
        // other value resets to 0 and uses the first server unit. rewardedAd is dropped on a
        // switch so that a new instance is created for the new id.
        if (KatAdALMaxAdapter.isBx6022Unit(abTestGroup)) {
            if (this.unitSwitchIndex == 1) {
                rewardedAd = null;
                // With bx6426 the third and fourth units come from the server's additional list
                // (items 0 and 1). An empty entry is reported and leaves adUnitId unchanged.
                if (KatAdALMaxAdapter.isBx6426Unit(abTestGroup)) {
                    String unit3Index = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerAddRvAdunitIds(), ",", 0);
                    if (StringUtils.isNotEmpty(unit3Index)) {
                        adUnitId = unit3Index;
                    } else {
                        ApplovinStatsReportHelper.reportListenerCatch("dynamic_ids_error", "reward unit3 is null", "6407");
                    }
                } else {
                    // Without bx6426 a fixed id string is used for the third unit; the fourth unit
                    // below follows the same pattern.
                    adUnitId = "YOUR_REWARD_AD_UNIT_ID_3";
                }
            } else if (this.unitSwitchIndex == 2) {
                rewardedAd = null;
                if (KatAdALMaxAdapter.isBx6426Unit(abTestGroup)) {
                    String unit4Index = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerAddRvAdunitIds(), ",", 1);
                    if (StringUtils.isNotEmpty(unit4Index)) {
                        adUnitId = unit4Index;
                    } else {
                        ApplovinStatsReportHelper.reportListenerCatch("dynamic_ids_error", "reward unit4 is null", "6407");
                    }
                } else {
                    adUnitId = "YOUR_REWARD_AD_UNIT_ID_4";
                }
            } else {
                // Any index other than 1 or 2 restarts the rotation at the first unit.
                this.unitSwitchIndex = 0;

                adUnitId = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSplitItem(this.loadConfig.reward.max.adUnitId, ",", 0);
                }

                // A cached instance built for another unit is dropped, so the next step creates
                // one for the current id; a failure of this check is only reported.
                try {
                    if ((rewardedAd != null) && (StringUtils.isNotEmpty(adUnitId)) && (!adUnitId.equals(rewardedAd.getAdUnitId()))) {
                        rewardedAd = null;
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                }
            }
        }
        // bx6722
        if (StringUtils.matches("bx6722", abTestGroup)) {
            // bx6722: until the first paid impression, the default unit is used. After it, the
            // unit comes from the bucket of the last shown eCPM, and an instance for a different
            // unit is discarded.
            if (!hasRevenue) {
                setAdUnitIdWithDefault();
            } else {
                String adUnitIdByEcpm = KatAdALMaxAdapter.getLayerRewardAdUnitId(
                        PrefsManager.getRewardLastShowEcpmSince(abTestGroup));
                if (StringUtils.isNotEmpty(adUnitIdByEcpm)
                    && (!StringUtils.matches(adUnitIdByEcpm, adUnitId))) {
                    adUnitId = adUnitIdByEcpm;
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("  分桶 adUnitId : ").append(adUnitId);
                }

                // If the bucket lookup leaves no unit, fall back to the default and force a new
                // instance.
                if (StringUtils.isEmpty(adUnitId)) {
                    setAdUnitIdWithDefault();
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("  adUnitId : ").append(adUnitId);
                }
            }
        } else if (StringUtils.matches("bx6702", abTestGroup)) {
            // bx6702 buckets by the shared maxEcpm only while the adapter's current network name
            // is this class's name, which onAdRevenuePaid sets when it is empty; otherwise the
            // default unit is used.
            if (StringUtils.matches(getSimpleClassName(), KatAdALMaxAdapter.currentNetworkName)) {
                String adUnitIdByEcpm = KatAdALMaxAdapter.getLayerRewardAdUnitId(KatAdALMaxAdapter.maxEcpm);
                if (StringUtils.isNotEmpty(adUnitIdByEcpm)
                    && (!StringUtils.matches(adUnitIdByEcpm, adUnitId))) {
                    adUnitId = adUnitIdByEcpm;
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("  分桶 adUnitId : ").append(adUnitId);
                }

                if (StringUtils.isEmpty(adUnitId)) {
                    setAdUnitIdWithDefault();
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("  adUnitId : ").append(adUnitId);
                }
            } else {
                setAdUnitIdWithDefault();
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("  adUnitId : ").append(adUnitId);
            }
        }

        // Instance creation: dynamic ids with a non-empty unit use adUnitId, and otherwise the
        // resolved config id. An existing instance is reused unless the config asks for a reset.
        if ((DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) && (!TextUtils.isEmpty(adUnitId))) {
            new StringBuilder().append("max reward 开始请求pa......:").append(adUnitId);

            if (rewardedAd == null)
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            else if (this.loadConfig.reward.max.isRewardReset) {
                // The reset flag is cleared after one rebuild, so later loads reuse the new
                // instance until the config sets it again.
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
                this.loadConfig.reward.max.isRewardReset = false;
            }
        } else {
            new StringBuilder().append("max reward 开始请求......:")
                    .append(resolveAdUnitId(loadConfig.reward.max.adUnitId));
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(loadConfig.reward.max.adUnitId), activity);
            } else if (this.loadConfig.reward.max.isRewardReset) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(loadConfig.reward.max.adUnitId), activity);
                this.loadConfig.reward.max.isRewardReset = false;
            }
        }

        // Floor and ceiling selection. The first matching source wins: the bidManager corridor,
        // then rv77035, rv77033, rv77032, rv77034, then the rv77036/77028/77029 show-based floor
        // (the final else), rv77031, rv77024/77037, and finally the per-group rules. Each runs
        // after the instance exists, because setPriceCorridor does nothing without one.
        if (KatAdALMaxAdapter.initialized && this.bidManager != null) {
            AECorridorUpdate corridorUpdate = this.bidManager.updateRewardCorridor();
            AECorridorSet corridorSet = this.bidManager.getRewardCorridorSet();

            // The corridor set and update are read fresh from bidManager on every load, so each
            // request gets its current prices.
            setPriceCorridorsByConfig(corridorUpdate, corridorSet);

        } else if (FeatureFlags.RemoteValueFlags.isRv77035()) {
            // rv77035: success factor 5 for fresh loads and a compounding fail factor 0.8 on
            // retries, both passed through FloorPriceHelper11.
            double successFactor = 5;
            double failFactor = 0.8;
            setPriceCorridorsBy770322Placeholder(successFactor, failFactor);
        } else if (FeatureFlags.isRv77033()) {
            // rv77033: a success-factor floor on fresh loads, then 0.8 × the previous floor on the
            // second and third retries.
            double successFactor = 4;
            double failFactor = 0.8;
            setPriceCorridorsByRetry(successFactor, failFactor);
        } else if (FeatureFlags.isRv77032()) {
            // rv77032: a single helper-derived floor with factor 3, whatever the retry state.
            double successFactor = 3;
            setPriceCorridorsBy770322(successFactor);
        } else if (FeatureFlags.RemoteValueFlags.isRv77034()) {
            // rv77034: a helper floor on fresh loads; retries scale down from the floor captured
            // when the first retry was scheduled.
            double successFactor = 4;
            double failFactor = 0.8;
            setPriceCorridorsByFail(successFactor, failFactor);
        } else if (!FeatureFlags.RemoteValueFlags.isRv77036() && !FeatureFlags.isRv77028() && !FeatureFlags.isRv77029()) {
            // rv77031 uses 0.6 × the last shown eCPM, and the final else uses 1.0 × the last shown
            // eCPM; both fall back to the per-unit price table when there is no show.
            if (FeatureFlags.isRv77031()) {
                setPriceCorridorsByShow(0.6);
            } else if (!FeatureFlags.isRv77024() && !FeatureFlags.isRv77037()) {
                // bx6722 sets a floor only for the first server unit and only after a positive
                // last show eCPM: floor = eCPM × the unit's factor (default 0.8). Example: 2.0 ×
                // 0.8 = 1.6.
                if (StringUtils.matches("bx6722", abTestGroup)) {
                    if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                        double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(abTestGroup);
                        String adUnitId1 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                        if ((lastShowEcpm > 0) && (StringUtils.matches(adUnitId, adUnitId1))) {
                            double corridor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8d);
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("设置地板价系数: ").append(corridor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                            }
                            setPriceCorridor(0, (lastShowEcpm * corridor));
                        }
                    }
                } else if (StringUtils.matches("bx6604lowecpm", abTestGroup)) {
                    // bx6604lowecpm: the floor is half the last shown eCPM when positive; 3.0
                    // gives 1.5.
                    double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(abTestGroup);
                    if (lastShowEcpm > 0) {
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("pa reward 设置地板价系数  unitId: ").append(adUnitId).append(", abtest:").append(abTestGroup).append(",lastShowEcpm : ").append(lastShowEcpm);
                        setPriceCorridor(0, lastShowEcpm / 2);
                    }
                } else if (AdUnitGate.isBx6522Eligible(abTestGroup)) {
                    // bx6522: the load just after a close keeps the current canSetCorridor; every
                    // other load refreshes it from prefs.
                    if (!firstLoadDone) {
                        firstLoadDone = true;
                    } else {
                        canSetCorridor = PrefsManager.getInstance().isLoaded();
                    }

                    if (canSetCorridor) {
                        double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(abTestGroup);
                        if (lastShowEcpm > 0) {
                            // Default factor 1.5 here lifts the floor above the last price: a last
                            // show of 2.0 gives 3.0 unless the unit has its own factor.
                            double corridor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.5d);
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("设置地板价系数: ").append(corridor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                            }
                            setPriceCorridor(0, (lastShowEcpm * corridor));
                        }
                    }
                } else if (KatAdALMaxAdapter.isBx6427Group(abTestGroup)) {
                    // bx6427 reads its own stored last eCPM and gate from prefs.
                    setPriceCorridorsByUseu();
                } else if (KatAdALMaxAdapter.isBx6428Group(abTestGroup)) {
                    // bx6428 prices only after a show in this group, and only for the first server
                    // unit or the first additional unit; floor = last shown eCPM × that unit's
                    // factor.
                    if (PrefsManager.isRewardShowedSince(abTestGroup) && DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                        String adUnitId1 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                        String adUnitId2 = KatAdALMaxAdapter.getSplitItem(DynamicAdunitConfig.getServerAddRvAdunitIds(), ",", 0);
                        if ((!TextUtils.isEmpty(adUnitId1)) && (StringUtils.matches(adUnitId, adUnitId1))
                                || (!TextUtils.isEmpty(adUnitId2)) && (StringUtils.matches(adUnitId, adUnitId2))) {
                            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(abTestGroup);
                            double corridor = BusinessCorridorHelper.getCorridorFloorFactorByUnitId(adUnitId);
                            new StringBuilder().append("设置地板价系数: ").append(corridor)
                                .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                            setPriceCorridor(0, (lastShowEcpm * corridor));
                        }
                    }
                } else if (AdUnitGate.isBx570xUnit(abTestGroup)) {
                    // bx570x: when the gate is ready the floor is cleared to 0 and the stored
                    // floors are zeroed; otherwise a secondary range whose token equals the
                    // current unit supplies ceiling = max and floor = min.
                    if ((AdUnitGate.isReady()) && (rewardedAd != null)) {
                        rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
                        corridorPrice = 0;
                        floorEcpm = 0;
                    } else {
                        TokenRange tokenRange = AdUnitGate.getSecondaryConfig();
                        if ((tokenRange != null) && (adUnitId.equals(tokenRange.getToken()))) {
                            setPriceCorridor(tokenRange.getMaxValue(), tokenRange.getMinValue());
                        }
                    }
                } else if (KatAdALMaxAdapter.isBx6002Or6003Unit(abTestGroup) && lastShowEcpm > 0.0) {
                    // bx6002/bx6003 step the floor down by retry attempt from the positive
                    // lastShowEcpm field.
                    setPriceCorridorsByAbtest(abTestGroup, lastShowEcpm, retryAttempt);
                } else if (KatAdALMaxAdapter.isBx6202Or6203Match(abTestGroup)) {
                    // bx6202/bx6203 look up a country price by retry attempt.
                    setPriceCorridorsByCountry(retryAttempt);
                }
            } else {
                // rv77024/rv77037 use the last shown eCPM only if a show has happened, otherwise
                // the price table.
                setPriceCorridorsByLastShow(0.6);
            }
        } else {
            // rv77036, rv77028 or rv77029 land here with factor 1.0, i.e. the last shown eCPM
            // itself as floor.
            setPriceCorridorsByShow(1.0);
        }

        // Listeners are attached on every load because rewardedAd may be a new instance after a
        // switch or reset.
        if (rewardedAd != null) {
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setAdReviewListener(this);
        }
        // Everything from here until loadAd marks the request as started: isLoading, the
        // timestamps, a new request id, the AdRewardType start mark and the start reports.
        isLoading = Boolean.TRUE;
        // All three timestamps take the same moment: loadStartTime is cleared when the load ends,
        // readyStartTime stays for the load-end and not-ready reports, and onAdLoaded turns
        // loadDuration into an elapsed time only when a loadCallback is set.
        loadStartTime = System.currentTimeMillis();
        readyStartTime = System.currentTimeMillis();
        loadDuration = System.currentTimeMillis();
        requestId = UUID.randomUUID().toString();
        AdRewardType.getInstance().markLoadStart(adUnitId, PLACEMENT_TYPE);
        // The request report goes out before the separator check below, so a blocked load still
        // counts as a request.
        reportRequest();

        // The status report is only sent after the adapter reports the ad SDK as ready.
        if (KatAdALMaxAdapter.adSdkReady) {
            reportAdStatus(false);
        }
        // 设置超时回调
        scheduleTimeout();
        // The 65-second timeout has just been armed. The intercept window is cleared because this
        // load is allowed, so the no-fill check measures only from the next block.
        interceptTime = 0;
        // A load started here replaces any retry still waiting, so two requests cannot be in
        // flight because of an old timer.
        if (this.retryRunnable != null) {
            mainHandler.removeCallbacks(this.retryRunnable);
            this.retryRunnable = null;
        }

        // A resolved unit that still contains the separator (a comma list) is not sent to the SDK;
        // the caller is told and the dynamic-config report records it.
        if (DynamicAdunitConfig.containsSeparator(resolveAdUnitId(loadConfig.reward.max.adUnitId))) {
            String adUnitIds = loadConfig.reward.max.adUnitId;
            new StringBuilder().append("激励load被拦截，原因:").append(resolveAdUnitId(adUnitIds));
            notifyLoadBlocked(loadCallback, loadConfig);
            return;
        }

        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(this.activity).event("s_funnel_sdk_rv_load_pa_max_5_loadad").put("adunitid", adUnitId).send();
        // The start time for the funnel and TigerHelper gaps is taken only when the request is
        // really issued.
        requestStartTime = SystemClock.elapsedRealtime(); // 加载开始时间
        try {
            if (rewardedAd != null) {
                // Records the source, attempt and retry limit before the request, so TigerHelper
                // can pair them with the result reported in the load callbacks.
                TigerHelper.recordRewardBeforeLoad(loadSource, retryAttempt, maxLoadRetry);
                // SDK auto retries are disabled per unit: first through the helper's per-unit list
                // when it has a valid configuration, otherwise for "each" groups whose config
                // matches the unit.
                if (ExtraAutoRetryAdUnitIdsHelper.hasValidRewardAbEach()) {
                    if (ExtraAutoRetryAdUnitIdsHelper.isRewardAdUnitAutoRetryDisabled(adUnitId)) {
                        rewardedAd.setExtraParameter("disable_auto_retries", "true");
                        if ((DebugFlags.verboseLogging))
                            new StringBuilder().append("PaRewardAdMaxManager-load()   激励 extra-设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                    }
                } else if (this.isEachAbTest() && this.adData.isUnitMatched()) {
                    rewardedAd.setExtraParameter("disable_auto_retries", "true");
                    new StringBuilder().append("设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                }

                try {
                    // The request id is attached under a key built from the unit id; a failure is
                    // only reported and does not stop the load.
                    rewardedAd.setLocalExtraParameter("params_adx_need_adunit_id_" + adUnitId, requestId);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
                    if (DebugFlags.verboseLogging)
                        new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                }

                // The SDK answers through onAdLoaded or onAdLoadFailed on this instance; any
                // exception here is only reported, and isLoading stays TRUE until the timeout
                // fires.
                rewardedAd.loadAd();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "realLoad");
        }
    }

    /**
     * Writes "0" into the same extra parameter that setPriceCorridor uses for the floor, and
     * zeroes corridorPrice and floorEcpm; the ceiling parameter and reportedFloor are not touched.
     * Does nothing without an instance.
     */
    public void clearPriceCorridor() {
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
            corridorPrice = 0;
            floorEcpm = 0;
        }
    }

    /**
     * Destroys the SDK instance if one exists; the field keeps its reference.
     */
    public void destroy() {
        if (rewardedAd != null)
            rewardedAd.destroy();
    }

    /**
     * Public load entry. Loads started by the user raise loadCount and retry loads do not, which
     * is what interceptFlag marks. When the corridor info asks for "interrupt_load", the load is
     * handed to bidManager as a deferred runnable together with the first configured unit, and
     * bidManager decides when realLoad runs.
     */
    public void loadAdWithRetry(final Activity activity, final WAdConfig loadConfig,
            final AdLoadCallback loadCallback, final AdCallback baseListener) {
        // Both branches leave interceptFlag false, so one retry skips the count only once.
        if (!interceptFlag) {
            interceptFlag = false;
            loadCount++;
        } else
            interceptFlag = false;

        if (KatAdALMaxAdapter.initialized) {
            if (this.bidManager != null) {
                if ((this.bidManager.getCorridorInfo() != null) && "interrupt_load".equals(this.bidManager.getCorridorInfo().getAlAction())) {

                    // The unit given to bidManager follows the same rule as realLoad's dynamic
                    // ids: the first server unit, else the first unit from the config string.
                    String adUnitte = KatAdALMaxAdapter.getSplitItem(
                            DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                    String tempAdUnitte = TextUtils.isEmpty(adUnitte)
                            ? KatAdALMaxAdapter.getSplitItem(loadConfig.reward.max.adUnitId, ",", 0) : adUnitte;

                    LoadCallback loadRunnable = () -> loadAdInternal(activity, loadConfig, loadCallback, baseListener);

                    this.bidManager.onCorridorLoaded(tempAdUnitte, loadRunnable);
                } else {
                    realLoad(activity, loadConfig, loadCallback, baseListener);
                }
            } else {
                realLoad(activity, loadConfig, loadCallback, baseListener);
            }
        } else
            realLoad(activity, loadConfig, loadCallback, baseListener);
    }

    /**
     * Indirection used by the deferred corridor load; it behaves exactly like a direct realLoad
     * with the captured arguments.
     */
    private void loadAdInternal(Activity activity, WAdConfig loadConfig, AdLoadCallback loadCallback, AdCallback baseListener) {
        realLoad(activity, loadConfig, loadCallback, baseListener);
    }

    /**
     * Sends the request stat with the current retry attempt, then the ad_load_start event.
     */
    public void reportRequest() {
        ApplovinStatsReportHelper.reportRewardPaRequestTest(retryAttempt);
        reportAdLoadStart();
    }

    /**
     * Builds ad_load_start from the config stored by realLoad plus the prediction, segment,
     * request id and reward-type info; any failure is reported and the event is dropped.
     */
    public void reportAdLoadStart() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("s_moudle_version", "12.0.1.7_3e46a5292");
            ext.put("s_ad_plan", "s_ad_plan_max");
            ext.put("ad_type", "s_ad_type_rewarded");
            ext.put("ad_network", loadConfig.networkName);
            ext.put("ad_placement", loadConfig.networkPlacement);
            ext.put("ad_unit_id", getAdUnitId());
            ext.put("ad_scene_id", sceneId);
            ext.put("pred_ecpm", (PrefsManager.getInstance().getRewardPreEcpm()));
            ext.put("keywords", PrefsManager.getInstance().getAdUnitList());
            ext.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
            PrefsManager.getInstance().putAdSegment(ext);
            KatAdALMaxAdapter.putLoadId(ext, requestId);
            AdRewardType.getInstance().attachInfo(ext, adUnitId, PLACEMENT_TYPE);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", ext);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    // onCreativeIdGenerated 回调得到的 creativeId
    private String creativeId, creativeIdAd;

    /**
     * Passes the loaded ad and the current instance to the review stat for this group; called only
     * when the ad SDK is ready.
     */
    public void reportAdReview(MaxAd maxAd) {
        ApplovinStatsReportHelper.reportLoadSuccess3810ByReward(maxAd, this.abTestGroup, rewardedAd);
    }

    /**
     * Steps the floor down with the retry attempt from a base price. For bx6105 and bx6125:
     * attempt 0 uses the price, 1 uses price/1.25, 2 uses price/2, and 3 or more clears the floor;
     * 4.0 gives 4.0, 3.2, 2.0, then 0. Other groups of the family change nothing.
     */
    private void setPriceCorridorsByAbtest(String abTestGroup, double price, int retryAttempt) {
        try {
            new StringBuilder().append(" setPriceCorridorsByAbtest abtest：").append(abTestGroup).append(" lastShowEcpm：").append(price).append(" retryAttempt：").append(retryAttempt);
            if (StringUtils.matches("bx6105us", abTestGroup) || StringUtils.matches("bx6105other", abTestGroup)
                    || StringUtils.matches(abTestGroup, "bx6125us") || StringUtils.matches(abTestGroup, "bx6125eujkc")
                    || StringUtils.matches(abTestGroup, "bx6125other") || StringUtils.matches(abTestGroup, "bx6125lowecpm")) {
                if (retryAttempt == 0) {
                    setPriceCorridor(0, price);
                } else if (retryAttempt == 1) {
                    setPriceCorridor(0, price / 1.25);
                } else if (retryAttempt == 2) {
                    setPriceCorridor(0, price / 2);
                } else {
                    if (rewardedAd != null) {
                        rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
                        corridorPrice = 0;
                        floorEcpm = 0;
                    }
                }
            } else if (StringUtils.matches(abTestGroup, "bx6124us") || StringUtils.matches(abTestGroup, "bx6124eujkc")
                    || StringUtils.matches(abTestGroup, "bx6124other") || StringUtils.matches(abTestGroup, "bx6124lowecpm")) {
                // bx6124 steps down faster: price, price/1.5, price/2.5, then clear; 4.0 gives
                // 4.0, about 2.67, 1.6, then 0.
                if (retryAttempt == 0) {
                    setPriceCorridor(0, price);
                } else if (retryAttempt == 1) {
                    setPriceCorridor(0, price / 1.5);
                } else if (retryAttempt == 2) {
                    setPriceCorridor(0, price / 2.5);
                } else {
                    if (rewardedAd != null) {
                        rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
                        corridorPrice = 0;
                        floorEcpm = 0;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "setPriceCorridorsByAbtest");
        }
    }

    /**
     * bx6427: both the last eCPM and the gate come from prefs rather than from this instance.
     * Nothing is set until the gate is true and the stored eCPM is positive.
     */
    private void setPriceCorridorsByUseu() {
        double lastEcpm = PrefsManager.getInstance().getMmkv()
                .decodeDouble("reward_6427_useu_last_ecpm");
        boolean canSetCorridorInter = PrefsManager.getInstance()
                .getBoolean2("reward_6427_useu_can_set_corridor", false);
        if (DebugFlags.verboseLogging)
            new StringBuilder().append("是否设置地板价系数canSetCorridorInter:").append(canSetCorridorInter)
                    .append(",lastEcpm= ").append(lastEcpm)
                    .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
        if ((canSetCorridorInter) && (lastEcpm > 0)) {
            String adUnitIdEcs = KatAdALMaxAdapter.getSplitItem(
                    DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
            String adUnitIdEjj = KatAdALMaxAdapter.getSplitItem(
                    DynamicAdunitConfig.getServerAddRvAdunitIds(), ",", 0);

            // Only the first server unit and the first additional unit are priced; an empty
            // configured id never matches.
            if ((!TextUtils.isEmpty(adUnitIdEcs)) && (StringUtils.matches(adUnitId, adUnitIdEcs))
                    || (!TextUtils.isEmpty(adUnitIdEjj)) && (StringUtils.matches(adUnitId, adUnitIdEjj))) {
                // floor = stored eCPM × the unit's factor, e.g. 2.5 × 0.8 = 2.0.
                double priceRatio = BusinessCorridorHelper.getCorridorFloorFactorByUnitId(adUnitId);// 系数
                new StringBuilder().append("设置地板价系数: ").append(priceRatio)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                setPriceCorridor(0, (lastEcpm * priceRatio));
            }
        }
    }

    /**
     * The prefs key is the current threshold value as text. With a show under that key the floor
     * is last eCPM × factor (-1 if there is no positive eCPM); without a show it comes from the
     * per-unit table, defaulting to -1. Example: last eCPM 5.0 and factor 0.6 give 3.0.
     */
    private void setPriceCorridorsByLastShow(double factor) {
        double corridorFloorPrice;
        String thresholdKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        boolean hasShow = PrefsManager.isRewardShowedSince(thresholdKey);
        if (hasShow) {
            double lastEcpm = PrefsManager.getRewardLastShowEcpmSince(thresholdKey);
            if (lastEcpm > 0) {
                corridorFloorPrice = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, factor);
            } else {
                corridorFloorPrice = -1;
            }
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("设置地板价: ").append(corridorFloorPrice).append(", hasShow: ").append(hasShow).append(", lastEcpm: ")
                        .append(lastEcpm).append(", unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        } else {
            corridorFloorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1);
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("设置地板价: ").append(corridorFloorPrice).append(", hasShow: ").append(hasShow).append(", unitId: ")
                        .append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        }
        // Shared rule of the floor pickers: positive sets a floor, exactly 0 clears it, and a
        // negative value leaves whatever parameters the instance already has.
        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        }
    }

    /**
     * Unlike setPriceCorridorsByLastShow, there is no "shown" check here: a last eCPM of 0 or less
     * falls back to the per-unit table. Example: last eCPM 4.0 and factor 1.0 give 4.0.
     */
    private void setPriceCorridorsByShow(double factor) {
        String key = "" + PrefsManager.getInstance().getThresholdValue();

        double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(key);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(this.adUnitId).append(",last show: ").append(lastShowEcpm);
        }
        double corridorFloorPrice;
        if (lastShowEcpm <= 0) {
            corridorFloorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1);
        } else {
            corridorFloorPrice = ExtraCorridorHelper.getFloorFactor(adUnitId, factor) * lastShowEcpm;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(this.adUnitId).append(",corridor floor price: ").append(corridorFloorPrice);
        }
        // A negative result sets nothing and is not logged, unlike the other pickers.
        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        }
    }

    /**
     * The whole price comes from FloorPriceHelper7 for the current unit and factor; the retry
     * state is ignored.
     */
    private void setPriceCorridorsBy770322(double factor) {
        double corridorFloorPrice = FloorPriceHelper7.getRewardAdUnitFloorPrice2(adUnitId, factor);
        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77032()   不设置设置地板价, unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * rv77033 floor by retry state. A fresh load (or a retry after another ad was shown) uses the
     * success-factor floor and restarts the count. Attempt 1 uses the success floor, attempts 2
     * and 3 use floorEcpm × failFactor, and later attempts keep -1 and set nothing.
     */
    private void setPriceCorridorsByRetry(double successFactor, double failFactor) {
        double corridorFloorPrice = -1;
        if (loadByRetryAttempt) {
            loadByRetryAttempt = false;
            // 重试期间展示过广告
            if (retryShown) {
                // Another ad shown during the chain means the earlier failures no longer describe
                // the market, so the count restarts at 0.
                retryShown = false;
                retryAttempt = 0;
                corridorFloorPrice = FloorPriceHelper10.getRewardFloorPriceByEcpm(getSimpleClassName(), adUnitId, successFactor);
            } else {
                if (retryAttempt == 1) {
                    corridorFloorPrice = FloorPriceHelper10.getRewardFloorPriceByEcpm(getSimpleClassName(), adUnitId, successFactor);
                } else if (retryAttempt > 1 && retryAttempt <= 3) {
                    // floorEcpm holds the previous attempt's floor, so the factor compounds: from
                    // 10.0, attempt 2 gives 8.0 and attempt 3 gives 6.4.
                    corridorFloorPrice = floorEcpm * failFactor;
                }
            }
        } else {
            // A fresh load clears any leftover mark, so it cannot affect the next retry chain.
            retryShown = false;
            corridorFloorPrice = FloorPriceHelper10.getRewardFloorPriceByEcpm(getSimpleClassName(), adUnitId, successFactor);
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(", corridorFloorPrice: ").append(corridorFloorPrice).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * rv77034. onAdLoadFailed raises retryAttempt before the retry runs, so the first retry load
     * sees 1 and uses ecpmBase itself. Attempts 2 and 3 use failFactor^(n−1) × ecpmBase, and 4 or
     * more keep -1. Example: ecpmBase 10 with 0.8 gives 10, 8, 6.4.
     */
    private void setPriceCorridorsByFail(double successFactor, double failFactor) {
        double corridorFloorPrice = -1;
        if (loadByRetryAttempt) {
            loadByRetryAttempt = false;

            if (retryAttempt == 1) {
                corridorFloorPrice = ecpmBase;
            } else if (retryAttempt > 1 && retryAttempt <= 3) {
                corridorFloorPrice = Math.pow(failFactor, retryAttempt - 1) * ecpmBase;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77034()   失败重试第 ").append(retryAttempt).append(" 次，设置地板价：").append(corridorFloorPrice).append(", unitId: ").append(adUnitId).append(", failFactor: ").append(failFactor).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        } else {
            // A fresh load takes its floor from EcpmFloorPriceHelper with the success factor.
            corridorFloorPrice = EcpmFloorPriceHelper.getRewardAdUnitFloorPrice(adUnitId, successFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77034()   设置地板价：").append(corridorFloorPrice).append(", unitId: ").append(adUnitId).append(", failFactor: ").append(failFactor).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }

        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77034()   不设置设置地板价, unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * rv77035. Fresh loads and restarts use the helper floor. On retries without an intervening
     * show, attempt 1 uses the same floor; attempts 2 to 5 multiply it by the unit's fail factor
     * to the power (n−1); attempts above 5 set nothing. Example: base 10, factor 0.8, attempt 3
     * gives 10 × 0.64 = 6.4.
     */
    private void setPriceCorridorsBy770322Placeholder(double successFactor, double failFactor) {
        double corridorFloorPrice;
        if (loadByRetryAttempt) {
            loadByRetryAttempt = false;
            // 重试中出现了广告
            if (retryShown) {
                retryShown = false;
                retryAttempt = 0;
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77035()   重试期间有其他广告展示，重置 adUnitId:").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                corridorFloorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, successFactor);
            } else {
                if (retryAttempt == 1) {
                    corridorFloorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, successFactor);
                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    // The per-unit fail factor replaces the default 0.8 when the helper has one,
                    // before the power is taken.
                    failFactor = FloorPriceHelper11.getFallbackFloorPrice(adUnitId, failFactor);
                    corridorFloorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, successFactor) * Math.pow(failFactor, retryAttempt - 1);
                } else {
                    corridorFloorPrice = -1;
                }
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77035()   失败重试第 ").append(retryAttempt).append(" 次，设置地板价：").append(corridorFloorPrice).append(", unitId: ").append(adUnitId).append(", failFactor: ").append(failFactor).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        } else {
            corridorFloorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, successFactor);
        }

        if (corridorFloorPrice > 0) {
            setPriceCorridor(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            clearPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("PaRewardAdMaxManager-setPriceCorridorsBy77035()   不设置设置地板价, unitId: ").append(adUnitId).append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * Same first-server-unit rule as the dynamic-id step at the top of realLoad. When dynamic ids
     * are off, adUnitId keeps its previous value; failures are only reported.
     */
    private void setAdUnitIdWithDefault() {
        try {
            if ((DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo())) {
                adUnitId = KatAdALMaxAdapter.getSplitItem(
                        DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSplitItem(this.loadConfig.reward.max.adUnitId, ",", 0);
                }
                if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                    loadConfig.reward.max.adUnitId = adUnitId;
                }
                new StringBuilder().append("pa修改后的adunitid:").append(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "setAdUnitIdWithDefault");
        }
    }

    /**
     * Fails the load for a unit string containing the separator, through the caller (if any) and
     * the dynamic-config report.
     */
    private void notifyLoadBlocked(final AdLoadCallback loadCallback, final WAdConfig realLoadData) {
        if (loadCallback != null) {
            String adUnitId1 = realLoadData.reward.max.adUnitId;
            loadCallback.onAdFailed(resolveAdUnitId(adUnitId1), "Incentive video advertising units have special symbols");
        }
        DynamicConfigReportHelper.reportRvLoadFail(realLoadData, "Incentive video advertising units have special symbols");
    }

    /**
     * "each" group check; it also requires adData, so callers can read adData right after it
     * returns true.
     */
    private boolean isEachAbTest() {
        return StringUtils.matches(this.abTestGroup, "each") && adData != null;
    }

    /**
     * Drops the pending retry and restarts the count; used when a group hits its retry cap.
     */
    private void cancelRetry() {
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }

        retryAttempt = 0;
    }

    /**
     * Last config built from a MAX ad, or null before any ad callback.
     */
    public WAdConfig getAdConfig() { return adConfig; }

    /**
     * Combines readiness, the loading flag, the last error code and the timeout flag into one
     * status text for reports.
     */
    public String getLoadStatus() {
        return CutRelatedReportHelper.describeLoadState(isReady10(), isLoading, lastErrorCode, timeoutFlag);
    }

    /**
     * With segment init the request's own id is returned. Otherwise the config string is returned,
     * which can be a comma list and requires loadConfig to be set.
     */
    public String getAdUnitId() {
        if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            return adUnitId;
        }
        return loadConfig.reward.max.adUnitId;
    }

    /**
     * Also serves as the marker stored in the adapter's currentNetworkName for bx6702.
     */
    public String getSimpleClassName() { return PaRewardAdMaxManager.class.getSimpleName(); }

    public String getNetworkName() {
        if (adConfig == null) return "";
        return adConfig.networkName;
    }

    /**
     * Current retry attempt, the same value CorridorState.getRetryCount returns.
     */
    public int getRetryCount4() { return retryAttempt; }

    /**
     * FALSE when no instance exists yet; otherwise the SDK's readiness for the current unit.
     */
    public Boolean isReady10() {
        if (rewardedAd != null) return Boolean.valueOf(rewardedAd.isReady());
        return Boolean.FALSE;
    }

    /**
     * Boxed loading flag, also read by CorridorState.isInnerRate.
     */
    public Boolean getLoading() { return isLoading; }

    /** The readiness check under the names the helpers and loaders call it by. */
    public Boolean isAdReady() { return isReady10(); }

    /**
     * Same as isReady10 under the name other managers use.
     */
    public Boolean isReady() { return isReady10(); }

    /**
     * Consecutive failures whose message contains a specific host name; any other failure or a
     * successful load resets it. Sent with each load failure.
     */
    private int applovinErrorCount;

    /**
     * Consecutive failures with code 204; any other code and any successful load reset it. Both
     * the intercept in realLoad and the stop in onAdLoadFailed compare it with 3 or 5.
     */
    private int noFillCount;

    /**
     * Start of the current no-fill block in epoch ms, 0 when none; set by onAdLoadFailed and
     * cleared when realLoad lets a request through.
     */
    private long interceptTime;

    /**
     * ad_load_end for a failure: status 0, time since readyStartTime, latencies taken from the
     * MaxError (-1 without a waterfall), corridor values, retry attempt and load source.
     * loadSource goes back to "client" only if the event was built and sent.
     */
    private void reportAdLoadEndFail(MaxError error) {
        JSONObject reportJson = new JSONObject();
        try {
            List<?> adUnitList = PrefsManager.getInstance().getAdUnitList();
            reportJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("load_status", 0);
            reportJson.put("load_time", System.currentTimeMillis() - readyStartTime);
            reportJson.put("ad_network", loadConfig.networkName);
            reportJson.put("ad_response_id", loadConfig.adCreateId);
            reportJson.put("ad_unit_id", getAdUnitId());
            reportJson.put("ad_placement", loadConfig.networkPlacement);
            // A missing ad unit list is sent as "n".
            reportJson.put(PeDataSDKEvent.HS_AD_KEYWORD, adUnitList == null ? "n" : adUnitList.toString());

            reportJson.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
            reportJson.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, error.getWaterfall() == null ? -1L : error.getWaterfall().getLatencyMillis());
            reportJson.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
            PrefsManager.getInstance().putAdSegment(reportJson);

            KatAdALMaxAdapter.putRewardAverageEcpm(reportJson, corridorPrice);
            KatAdALMaxAdapter.addCorridorCeil(reportJson, reportedFloor);
            KatAdALMaxAdapter.addCorridorFloor(reportJson, floorEcpm);
            KatAdALMaxAdapter.putWaterfallNameFromError(reportJson, error);
            KatAdALMaxAdapter.addContinueFailNum(reportJson, consecutiveFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(reportJson, getAdUnitId());
            if (activity != null) {
                reportJson.put("s_network_state_current", DeviceInfoUtils.getNetworkType(activity));
            }
            // The AB corridor details are added only when the adapter is initialised and adData
            // exists.
            if (KatAdALMaxAdapter.initialized && adData != null) {
                addLoadEndReportByAbConfig(reportJson, adData);
            }

            reportJson.put("s_ad_retry_attempt", retryAttempt);
            reportJson.put("s_ad_load_type", loadSource);

            AdRewardType.getInstance().attachInfo(reportJson, adUnitId, PLACEMENT_TYPE);

            // Adx data is added only when the config gives a non-negative index; a failure here is
            // reported but the event is still sent.
            try {
                int adxIndex = KatAdALMaxAdapter.getAdxIndex(adData);
                if (adxIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(reportJson, adUnitId,
                            adxIndex, WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdLoadEndFail");
            }

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", reportJson);
            loadSource = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    /**
     * ad_load_end for a success, built from the loaded ad rather than the stored config: network,
     * creative, unit and placement come from MAX.
     */
    private void reportAdLoadEndSuccess(MaxAd ad) {
        JSONObject reportJson = new JSONObject();
        try {
            List<?> adUnitList = PrefsManager.getInstance().getAdUnitList();

            reportJson.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("load_status", 1);
            reportJson.put("load_time", System.currentTimeMillis() - readyStartTime);
            reportJson.put("ad_network", ad.getNetworkName());
            reportJson.put("ad_response_id", ad.getCreativeId());
            reportJson.put("ad_unit_id", ad.getAdUnitId());
            reportJson.put("ad_placement", ad.getPlacement());
            reportJson.put("error_code", 0);
            // eCPM is revenue per thousand, rounded half-up to 5 decimals and sent as text:
            // revenue 0.0012345678 gives 1.2345678, sent as "1.23457".
            double ecpm = ad.getRevenue() * 1000.0;
            String uData = BigDecimal.valueOf(ecpm).setScale(5, RoundingMode.HALF_UP).toString();
            reportJson.put("ecpm", uData);
            reportJson.put(PeDataSDKEvent.HS_AD_KEYWORD, adUnitList == null ? "n" : adUnitList.toString());

            reportJson.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
            reportJson.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, ad.getWaterfall() == null ? -1L : ad.getWaterfall().getLatencyMillis());
            reportJson.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
            PrefsManager.getInstance().putAdSegment(reportJson);

            KatAdALMaxAdapter.putRewardAverageEcpm(reportJson, corridorPrice);
            KatAdALMaxAdapter.addCorridorCeil(reportJson, reportedFloor);
            KatAdALMaxAdapter.addCorridorFloor(reportJson, floorEcpm);
            KatAdALMaxAdapter.putWaterfallNameFromAd(reportJson, ad);
            KatAdALMaxAdapter.putLoadId(reportJson, requestId);
            KatAdALMaxAdapter.addContinueFailNum(reportJson, consecutiveFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(reportJson, ad.getAdUnitId());
            if (activity != null) {
                reportJson.put("s_network_state_current", DeviceInfoUtils.getNetworkType(activity));
            }
            if (KatAdALMaxAdapter.initialized && adData != null) {
                addLoadEndReportByAbConfig(reportJson, adData);
            }

            reportJson.put("s_ad_retry_attempt", retryAttempt);
            reportJson.put("s_ad_load_type", loadSource);

            AdRewardType.getInstance().attachInfo(reportJson, adUnitId, PLACEMENT_TYPE);

            try {
                int adxIndex = KatAdALMaxAdapter.getAdxIndex(adData);
                if (adxIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(reportJson, adUnitId,
                            adxIndex, WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdLoadEndSuccess");
            }

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", reportJson);
            // As in the failure report, the source label is reset only after the event has gone
            // out.
            loadSource = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    /**
     * ad_click with the ad's network, placement and unit, the current scene and the stored ad id.
     */
    private void reportAdClick(MaxAd ad) {
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("ad_network", ad.getNetworkName());
            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("ad_placement", ad.getNetworkPlacement());
            reportJson.put("ad_unit_id", ad.getAdUnitId());
            reportJson.put("ad_scene_id", sceneId);
            reportJson.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdRewardType.getInstance().attachInfo(reportJson, adUnitId, PLACEMENT_TYPE);
            GlDataManager.PrisaVan.hseventTracking("ad_click", reportJson);

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    /**
     * is_ready is 1 only for the exact string "ready"; the not-ready path passes another label and
     * gets 0.
     */
    private void reportAdShowReady(String is_ready) {
        JSONObject reportJson = new JSONObject();

        try {

            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("ad_network", networkName);
            reportJson.put("ad_placement", loadConfig.networkPlacement);
            reportJson.put("ad_unit_id", getAdUnitId());
            reportJson.put("ad_scene_id", sceneId);
            reportJson.put("is_ready", "ready".equals(is_ready) ? 1 : 0);
            new StringBuilder().append("clear3 pa reward admax isReady== is_ready===").append(is_ready)
                .append(" isReady()===").append(isReady10());

            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", reportJson);

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    /**
     * Records the show start that reportAdShowEnd subtracts for show_time; the not-ready path
     * calls it too.
     */
    private void reportAdShowStart() {
        showStartTimestamp = System.currentTimeMillis();
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("ad_network", networkName);
            reportJson.put("ad_placement", loadConfig.networkPlacement);
            reportJson.put("ad_unit_id", getAdUnitId());
            reportJson.put("ad_scene_id", sceneId);
            AdRewardType.getInstance().attachInfo(reportJson, adUnitId, PLACEMENT_TYPE);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", reportJson);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    /**
     * show_time is measured from the last reportAdShowStart; the timestamp is cleared afterwards,
     * so a second end report without a new start would measure from 0.
     */
    private void reportAdShowEnd() {
        JSONObject reportJson = new JSONObject();
        try {
            reportJson.put("show_time", System.currentTimeMillis() - showStartTimestamp);
            reportJson.put("ad_type", "s_ad_type_rewarded");
            reportJson.put("ad_network", loadConfig.networkName);
            reportJson.put("ad_placement", loadConfig.networkPlacement);
            reportJson.put("ad_unit_id", getAdUnitId());
            reportJson.put("ad_scene_id", sceneId);
            reportJson.put("end_type", "close");
            AdRewardType.getInstance().attachInfo(reportJson, adUnitId, PLACEMENT_TYPE);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", reportJson);
            showStartTimestamp = 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }

    /**
     * Every refusal, timeout and SDK failure goes through here: a funnel event when funnels are
     * enabled, the reward-type info, then the load-fail stat.
     */
    private void reportLoadFailure(JSONObject extJSONObject, String error) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_load_pa_max_5_load_fail").put("adunitid", adUnitId).put("error", error).send();
        AdRewardType.getInstance().attachInfo(extJSONObject, adUnitId, PLACEMENT_TYPE);
        ApplovinStatsReportHelper.reportRewardPaLoadFailTest(extJSONObject, error, adUnitId);
    }

    /**
     * Epoch ms of the request in flight, 0 otherwise; the not-ready show report uses it for the
     * "loading" elapsed time.
     */
    long loadStartTime;

    /**
     * Epoch ms of the last request start; it is not cleared, so load_end and the "default"
     * not-ready report measure from the latest request.
     */
    long readyStartTime;
    /**
     * Epoch ms set by reportAdShowStart and cleared by reportAdShowEnd.
     */
    long showStartTimestamp;
    /**
     * Starts as the request timestamp; onAdLoaded overwrites it with the elapsed load time when a
     * loadCallback is set, and the ready show report sends it.
     */
    long loadDuration;

    /**
     * At most one timeout is pending: scheduleTimeout cancels the old one first, and the runnable
     * clears itself when it fires.
     */
    private Runnable timeoutRunnable;
    /**
     * At most one retry is pending: each new retry replaces it, and loads, successes and not-ready
     * shows remove it.
     */
    private Runnable retryRunnable;
    /**
     * Bound to the main looper, so retries, timeouts and the loads they start run on the main
     * thread.
     */
    private final Handler mainHandler;
    /**
     * Message and code of the last failure; cleared on success and sent with "default" not-ready
     * show reports and the load status.
     */
    String lastErrorMessage;
    int lastErrorCode;

    /**
     * Arms the 65-second load timeout unless rv77036 or rv77028 is on, in which case no timeout
     * exists and isLoading is cleared only by the SDK callbacks.
     */
    public void scheduleTimeout() {
        if (!FeatureFlags.RemoteValueFlags.isRv77036() && !FeatureFlags.isRv77028()) {
            cancelTimeout();
            // 65 s is 65000 ms.
            long timeout = TimeUnit.SECONDS.toMillis(65L);
            timeoutFlag = false;
            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // On expiry the load is treated as failed: the caller hears 20041, isLoading
                    // and loadStartTime are cleared so a new load is accepted, and the failure is
                    // reported. Nothing is done to rewardedAd or the SDK request.
                    mainHandler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                    timeoutFlag = true;
                    if (loadCallback != null) {
                        loadCallback.onAdFailed(getAdUnitId(), "jsdk=20041 max request timeout!!! time is 65s");
                    }
                    isLoading = Boolean.FALSE;
                    loadStartTime = 0;
                    JSONObject extJson = new JSONObject();
                    try {
                        extJson.put("s_ad_unit", getAdUnitId());
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e,
                                "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager$4", "run");
                    }
                    reportLoadFailure(extJson, "jsdk=20041 max request timeout!!! time is 65s");
                }
            };
            mainHandler.postDelayed(timeoutRunnable, timeout);
        }
    }

    /**
     * Uses the same flag guard as scheduleTimeout, so under those flags there is nothing to cancel
     * and timeoutFlag is left as it is.
     */
    public void cancelTimeout() {
        if (!FeatureFlags.RemoteValueFlags.isRv77036() && !FeatureFlags.isRv77028() && timeoutRunnable != null) {
            timeoutFlag = false;
            mainHandler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    /**
     * Replays the last stored activity, config and callbacks through loadAdWithRetry; without a
     * stored config or activity it does nothing, and reloadTriggered stays unchanged.
     */
    public void reloadAd() {
        if (loadConfig != null && activity != null) {
            loadAdWithRetry(activity, loadConfig, loadCallback, baseListener);
            if (rewardedAd != null) {
                new StringBuilder().append("当前max 激励重试广告位：").append(rewardedAd.getAdUnitId());
            }
            reloadTriggered = true;
        }
    }

    /**
     * Same as reloadAd but with a null load callback. Once realLoad stores that null, later
     * reloads also report only to baseListener until a caller passes a callback again.
     */
    public void reloadAdFallback() {
        if (loadConfig != null && activity != null) {
            loadAdWithRetry(activity, loadConfig, null, baseListener);
            if (rewardedAd != null) {
                new StringBuilder().append("当前max 激励重试广告位：").append(rewardedAd.getAdUnitId());
            }
            reloadTriggered = true;
        }
    }

    /**
     * Shows the cached ad for a scene. It stores the caller's state first, so later callbacks
     * report to this show's listener and scene. If nothing is ready it cancels the timeout and any
     * pending retry, fails the show and reports whether a load was running. Otherwise it calls
     * showAd and reports the show with the ready state.
     */
    public void showWithSceneId(final String sceneID, final Activity activity, final WAdConfig showData,
            final AdEventCallback showCallback, final AdCallback baseListener) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max").put("adunitid", adUnitId).send();

        this.loadConfig = showData;
        this.activity = activity;
        this.showListener = showCallback;
        this.baseListener = baseListener;
        this.sceneId = sceneID;
        // The cache snapshot is taken before the readiness check, so both branches report the same
        // state.
        this.adExtras = AdExtReporter.reportRewardAllCacheInfo();

        new StringBuilder().append("PaRewardAdMaxManager,showWithSceneID abtest:").append(abTestGroup);
        // Checked again right before use because the SDK can make a cached ad unavailable after it
        // loaded.
        if ((rewardedAd == null) || (!isReady10())) {
            if (FunnelTracker.isEnabled())
                FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max_no_ready").put("adunitid", adUnitId).send();
            showResult = Boolean.FALSE;

            // A show that finds nothing cancels the pending timeout and retry, so no further
            // automatic load happens until the next explicit load or a close-triggered backup.
            cancelTimeout();
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }

            if (showCallback != null) {
                showCallback.onAdError(showData, "max reward ad not ready!");
            }

            JSONObject extJson = new JSONObject();

            if (MaxSelectiveFlags.isAllowNewReport()) {
                try {
                    // Both report formats count the failed attempt in showCount.
                    showCount += 1;
                    if (isLoading.booleanValue()) {
                        extJson.put("s_ad_ready", "loading");
                        extJson.put("s_ad_loadingtime",
                                System.currentTimeMillis() - loadStartTime);
                    } else {
                        extJson.put("s_ad_ready", "default");
                        // Counts not-ready shows with no load running; the fourth and later ones
                        // add s_ad_default, e.g. s_ad_default = 4.
                        defaultCount += 1;
                        if (defaultCount > 3)
                            extJson.put("s_ad_default", defaultCount);
                        extJson.put("s_ad_loadingtime",
                                System.currentTimeMillis() - readyStartTime);
                        extJson.put("s_ad_msg", lastErrorMessage);
                    }
                    try {
                        // Show-action extras and reward info are added only when the scene maps to
                        // the show-action event; failures there do not block the stat.
                        if (TextUtils.equals("s_ad_show_action", ApplovinStatsReportHelper.getShowActionEvent(sceneId))) {
                            AdExtReporter.putShowActionExtParams(extJson, new AdPayload2(getInstance(), adExtras));
                            AdRewardType.getInstance().attachInfo(extJson, adUnitId, PLACEMENT_TYPE);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e,
                                "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                    }
                    ApplovinStatsReportHelper.reportRewardPaShowId2(extJson, resolveAdUnitId(showData.reward.max.adUnitId),
                            sceneId, showCount, networkName);
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                }
            } else {
                // Older report format: the same ready/loading/default fields plus module, cold
                // start count and game tags, sent as the scene's show event.
                try {
                    extJson.put("s_ad_type", "s_ad_type_rewarded");
                    extJson.put("s_ad_unit", resolveAdUnitId(showData.reward.max.adUnitId));
                    extJson.put("s_ad_sceneid", sceneId);
                    extJson.put("s_ad_show_times", ++showCount);
                    extJson.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    if (isLoading.booleanValue()) {
                        extJson.put("s_ad_ready", "loading");
                        extJson.put("s_ad_loadingtime",
                                System.currentTimeMillis() - loadStartTime);
                    } else {
                        extJson.put("s_ad_ready", "default");
                        defaultCount += 1;
                        if (defaultCount > 3)
                            extJson.put("s_ad_default", defaultCount);
                        extJson.put("s_ad_loadingtime",
                                System.currentTimeMillis() - readyStartTime);
                        extJson.put("s_ad_msg", lastErrorMessage);
                    }
                    extJson.put("s_ad_plan", "s_ad_plan_max");
                    extJson.put("s_net_work", networkName);
                    extJson.put("s_clod_start_num",
                            PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                    extJson.put("game_type", PrefsManager.getInstance().getGameType());
                    extJson.put("game_id", PrefsManager.getInstance().getMainTag());
                    String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
                    ApplovinStatsReportHelper.addSAdIdForShow(showActionEvent, extJson);
                    CutRelatedReportHelper.addRewardCutRelatedReport(extJson);

                    if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                        AdExtReporter.putShowActionExtParams(extJson, new AdPayload2(getInstance(), adExtras));
                        AdRewardType.getInstance().attachInfo(extJson, adUnitId, PLACEMENT_TYPE);
                    }
                    GlDataManager.thinking.eventTracking(showActionEvent, extJson);
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                }
            }
            return;
        }

        // Listeners are re-attached before showing, so display, reward and hide callbacks reach
        // this instance even if another component registered on the same instance.
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.setAdReviewListener(this);
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max_showad").put("adunitid", adUnitId).send();
        // Taken before showAd so that a display failure measures the whole attempt.
        showStartTime = SystemClock.elapsedRealtime();
        AdSwitchHelper.onPreShowAdForInterOrReward("reward", sceneId, "");

        // The result arrives through onAdDisplayed or onAdDisplayFailed; showResult is set TRUE as
        // soon as the call returns, before the SDK confirms.
        rewardedAd.showAd();
        showResult = Boolean.TRUE;

        JSONObject extJson = new JSONObject();

        // Both report formats below count the show, add compare-group and cache fields, and send
        // the ready and start events.
        if (MaxSelectiveFlags.isAllowNewReport()) {
            try {
                showCount++;
                // Compare groups: the adapter's corridor text is read as "high>low", e.g.
                // "3.5>1.2" gives high 3.5 and low 1.2.
                if (KatAdALMaxAdapter.getInstance().isCompareGroup(abTestGroup)) {
                    String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                    if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                        new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                        String[] comparePrices = comparePricesResult.split(">");
                        if (comparePrices.length > 1) {
                            extJson.put("s_ad_lowprice", comparePrices[1]);
                            extJson.put("s_ad_highprice", comparePrices[0]);
                            try {
                                // When the shared cached list has two or more entries and its
                                // first one is not "adunit1", the report notes that "adunit2"
                                // should have been shown instead of "adunit1".
                                if (KatAdALMaxAdapter.cachedListB.size() > 1
                                        && !StringUtils.matches(KatAdALMaxAdapter.cachedListB.get(0), "adunit1")) {
                                    extJson.put("s_ad_should_show", "adunit2");
                                    extJson.put("s_ad_high_show", "adunit1");
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e,
                                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                                ApplovinStatsReportHelper.reportMonitor(abTestGroup, "adunit1_error");
                            }
                        }
                        try {
                            // The marker added by onAdLoaded for this manager is removed once its
                            // ad is shown; a failure is reported as an "adunit1_error" monitor
                            // event.
                            KatAdALMaxAdapter.cachedListB.remove("adunit1");
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e,
                                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                            ApplovinStatsReportHelper.reportMonitor(abTestGroup, "adunit1_error");
                        }
                    }
                }
                // Cache count is reported only while the adapter's banner is not loaded.
                if (!KatAdALMaxAdapter.bannerLoaded) {
                    extJson.put("s_ad_cache_num", getCacheCount());
                }
                CutRelatedReportHelper.addRewardCutRelatedReportOnReady(extJson, this);
                try {
                    if (TextUtils.equals("s_ad_show_action", ApplovinStatsReportHelper.getShowActionEvent(sceneId))) {
                        AdExtReporter.putShowActionExtParams(extJson, new AdPayload2(getInstance(), adExtras));
                        AdRewardType.getInstance().attachInfo(extJson, adUnitId, PLACEMENT_TYPE);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,
                            "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                }

                ApplovinStatsReportHelper.reportRewardPaShowId(extJson, resolveAdUnitId(showData.reward.max.adUnitId),
                        showCount, sceneId, networkName, loadDuration);
                reportAdShowReady("ready");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                e.printStackTrace();
            }
        } else {
            try {
                extJson.put("s_ad_type", "s_ad_type_rewarded");
                extJson.put("s_ad_unit", resolveAdUnitId(showData.reward.max.adUnitId));
                extJson.put("s_moudle_version", "12.0.1.7_3e46a5292");
                extJson.put("s_ad_ready", "ready");
                showCount++;
                if (!KatAdALMaxAdapter.bannerLoaded) {
                    extJson.put("s_ad_cache_num", getCacheCount());
                }
                if (KatAdALMaxAdapter.getInstance().isCompareGroup(abTestGroup)) {
                    String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                    if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                        new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                        String[] comparePrices = comparePricesResult.split(">");
                        if (comparePrices.length > 1) {
                            extJson.put("s_ad_lowprice", comparePrices[1]);
                            extJson.put("s_ad_highprice", comparePrices[0]);
                            try {
                                if (KatAdALMaxAdapter.cachedListB.size() > 1
                                        && !StringUtils.matches(KatAdALMaxAdapter.cachedListB.get(0), "adunit1")) {
                                    extJson.put("s_ad_should_show", "adunit2");
                                    extJson.put("s_ad_high_show", "adunit1");
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e,
                                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                                JsonBuilder2 exException = new JsonBuilder2();
                                exException.putString("s_abtest", abTestGroup);
                                exException.putString("s_monitor_type", "adunit1_error");
                                GlDataManager.thinking.eventTracking("s_bx_monitor", exException.getJson());
                            }
                        }
                        try {
                            KatAdALMaxAdapter.cachedListB.remove("adunit1");
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e,
                                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                            JsonBuilder2 exException = new JsonBuilder2();
                            exException.putString("s_abtest", abTestGroup);
                            exException.putString("s_monitor_type", "adunit1_error");
                            GlDataManager.thinking.eventTracking("s_bx_monitor", exException.getJson());
                        }
                    }
                }
                extJson.put("s_ad_show_times", showCount);
                extJson.put("s_ad_sceneid", sceneId);
                extJson.put("s_ad_plan", "s_ad_plan_max");
                extJson.put("s_net_work", networkName);
                // Elapsed load time computed in onAdLoaded; if no loadCallback was set at that
                // point, this is still the request's start timestamp.
                extJson.put("s_ad_loadingtime", loadDuration);
                extJson.put("s_clod_start_num",
                        PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                extJson.put("game_type", PrefsManager.getInstance().getGameType());
                extJson.put("game_id", PrefsManager.getInstance().getMainTag());
                String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
                ApplovinStatsReportHelper.addSAdIdForShow(showActionEvent, extJson);
                CutRelatedReportHelper.addRewardCutRelatedReportOnReady(extJson, this);
                if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                    AdExtReporter.putShowActionExtParams(extJson, new AdPayload2(getInstance(), adExtras));
                    AdRewardType.getInstance().attachInfo(extJson, adUnitId, PLACEMENT_TYPE);
                }
                GlDataManager.thinking.eventTracking(showActionEvent, extJson);
                reportAdShowReady("ready");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "showWithSceneID");
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new config from a MAX ad and also stores it in adConfig and networkName, so every
     * callback refreshes what getNetworkName and getEcpm return.
     */
    public WAdConfig buildAdConfig(MaxAd maxAd) {
        WAdConfig config = new WAdConfig();
        adConfig = config;
        config.adType = WAdConfig.AdType.rewardAd;
        config.adUnitId = maxAd.getAdUnitId();
        adConfig.networkName = maxAd.getNetworkName();
        networkName = maxAd.getNetworkName();
        adConfig.networkPlacement = maxAd.getNetworkPlacement();
        // For one specific network name the DSP name is read from the ad's values.
        if ("HungryAds".equals(maxAd.getNetworkName())) {
            adConfig.adxDspName = maxAd.getAdValue("dsp_name");
            new StringBuilder().append("adx creativeId=").append(maxAd.getCreativeId()).append(",adxDspName=").append(adConfig.adxDspName);
        }

        adConfig.adCreateId = maxAd.getCreativeId();
        // The review creative id combines the ad with the ids saved by onCreativeIdGenerated.
        adConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByReward(maxAd, creativeId, creativeIdAd);
        new StringBuilder().append("收入：").append(String.valueOf(maxAd.getRevenue()));
        // A revenue of -1 is not copied, so adRevenue keeps the new config's default and getEcpm
        // returns that value × 1000.
        if (maxAd.getRevenue() != -1) {
            adConfig.adRevenue = maxAd.getRevenue();
        }
        return adConfig;
    }

    /**
     * Replaces adData without touching the corridor manager or reload config; pass null to take
     * the "each" group out of use.
     */
    public void setAdData(AdConfigVariantB adData) {
        this.adData = adData;
        if (DebugFlags.verboseLogging && adData != null) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(" ").append(this.adData.toString());
        }
    }

    /**
     * Installs the corridor manager, reload config and AB config together; null changes nothing. A
     * non-zero real order replaces maxLoadRetry. If the corridor is ready, bidManager gets a live
     * view of this manager: each getter reads the current field values when called.
     */
    public void setAdDataAndBidder(AdConfigVariantB data) {
        if (data != null) {
            this.bidManager = data.getCallback();
            this.reloadConfig = data.getReloadConfig();
            if (data.getAdRealOrder() != 0) {
                this.maxLoadRetry = data.getAdRealOrder();
            }
            adData = data;
            if (bidManager != null && this.bidManager.isCorridorReady()) {
                this.bidManager.setRetryPolicy(new CorridorState() {
                    @Override public double getEcpm() { return PaRewardAdMaxManager.this.floorEcpm; }
                    @Override public boolean isFloorRate() { return PaRewardAdMaxManager.this.isReady10(); }
                    @Override public boolean isInnerRate() { return PaRewardAdMaxManager.this.getLoading(); }
                    @Override public int getLoadCount() { return PaRewardAdMaxManager.this.loadCount; }
                    @Override public int getRetryCount() { return PaRewardAdMaxManager.this.retryAttempt; }
                });
            }
        }
        if (DebugFlags.verboseLogging && data != null)
            new StringBuilder().append("adUnitId:").append(adUnitId).append(" ").append(data);
    }

    /**
     * Retry path for rv72010–72012. It raises the count with no cap and then waits 2^n seconds for
     * n up to 5 and 64 s after that: 1→2 s, 3→8 s, 5→32 s, 6 and later→64 s.
     */
    private void doReloadByDelay() {
        try {
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("doReloadBy72010 adUnitId:").append(adUnitId);
            retryAttempt += 1;
            double powVal = retryAttempt <= 5 ? Math.pow(2, retryAttempt) : 64;
            final long delayMillis = TimeUnit.SECONDS.toMillis((long) powVal);
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        mainHandler.removeCallbacks(retryRunnable);
                        retryRunnable = null;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("max 激励 正在重试第").append(retryAttempt)
                                    .append("次，较上次失败回调延迟时间为：").append(delayMillis / 1000L).append("s");
                        }
                        // The retry goes through reloadAd, so it replays the stored callbacks and
                        // is counted by loadAdWithRetry as a user load, because interceptFlag is
                        // not set on this path.
                        reloadAd();
                        try {
                            KatAdALMaxAdapter.report72010Retry(adUnitId);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e,
                                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager$3", "run");
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e,
                                "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager$3", "run");
                    }
                }
            };
            // The runnable replaces any pending retry reference; the older Runnable is not removed
            // from the handler here.
            mainHandler.postDelayed(retryRunnable, delayMillis);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "doReloadBy72010");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("doReloadBy72010 error: ").append(e);
        }
    }

    /**
     * Country price for the 1-based attempt: retryAttempt 0 asks for step 1. Positive sets the
     * floor, 0 clears the floor parameter and floorEcpm, and a negative value sets nothing.
     */
    private void setPriceCorridorsByCountry(int retryAttempt) {
        corridorPrice = CorridorPriceMap.getCorridorPrice(WAdConfig.AdType.rewardAd, retryAttempt + 1);
        new StringBuilder().append("rewardAd setPriceCorridorsByCountryParam floorPrice:").append(corridorPrice);
        if (corridorPrice > 0) {
            setPriceCorridor(0, corridorPrice);
        } else if (corridorPrice == 0 && rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
            floorEcpm = 0;
        }
    }

    /**
     * Retries scheduled since the last success or reset. It is raised before the retry runs, so
     * the load it starts already sees the new number.
     */
    private volatile int retryAttempt;
    /**
     * Index of the bx6022 unit rotation, moved by onAdLoadFailed and reset by onAdLoaded and by
     * realLoad's default branch.
     */
    private volatile int unitSwitchIndex;

    /**
     * Alternates: at 0 it raises the count and reloads at once; otherwise it resets to 0 without
     * loading. Failures therefore retry, stop, retry, stop… until a load succeeds, which also
     * resets the count.
     */
    public void retryLoadOnce() {
        if (retryAttempt == 0) {
            retryAttempt += 1;

            reloadAd();
        } else {
            retryAttempt = 0;
        }
    }

    // 重试期间有广告展示时做标记
    public void markRetryShown() {
        // Only rv77035 and rv77033 mark the flag, because only their floor pickers read it; other
        // configurations ignore shows during a retry chain.
        if (FeatureFlags.RemoteValueFlags.isRv77035()) {
            this.retryShown = true;
        } else if (FeatureFlags.isRv77033()) {
            this.retryShown = true;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("有广告展示，isMaxAdShowedWhenRetryAttempt：").append(this.retryShown);
            }
        }
    }

    /**
     * Sends the request stat for this group and instance; loadJson is passed through unchanged.
     */
    public void reportAdStatus(boolean loadJson) {
        ApplovinStatsReportHelper.reportRequest3810ByRewardWithRetry(this.abTestGroup, rewardedAd, loadJson);
    }

    /**
     * Revenue per thousand of the last built config: 0.002 gives 2.0; 0 before any ad callback.
     */
    public double getRevenueEcpm() {
        if (adConfig == null) return 0.0D;
        return adConfig.adRevenue * 1000.0D;
    }

    /** The eCPM the reward pickers compare, as TwoPa's and MaxReward's getEcpm: revenue × 1000. */
    public double getEcpm() {
        // Same value as getRevenueEcpm, under the name the reward pickers call.
        return getRevenueEcpm();
    }

    private void trackTaichiRevenue(MaxAd maxAd) {
        try {
            // Active only while getCountA() is below 90. Revenue accumulates in prefs until the
            // running total reaches 0.01; then both events are sent and the store returns to
            // "0.0". The events carry the running total: stored 0.004 plus 0.007 makes 0.011,
            // which fires with value 0.011.
            if (PrefsManager.getInstance().getCountA() < 90) {
                // Active only while getCountA() is below 90, so later sessions send nothing from
                // here.
                double revenue = maxAd.getRevenue();
                // BigDecimal(double) keeps the exact binary value of revenue, and the cached text
                // is added exactly before converting back to double.
                BigDecimal bigDecimalRevenue = new BigDecimal(revenue);
                String v1RevenueCache = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                double totalRevenue = bigDecimalRevenue.add(new BigDecimal(v1RevenueCache)).doubleValue();
                new StringBuilder().append("firebase TAICHI：当前revenue：").append(revenue).append("，存储revenue：").append(totalRevenue);
                // When the threshold is crossed, both events carry the running total, and the
                // cache restarts at "0.0".
                if (totalRevenue >= 0.01D) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", maxAd.getNetworkName());
                    bundle.putString("ad_format", "rewardAd");
                    bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                    bundle.putDouble("value", totalRevenue);
                    bundle.putString("currency", "USD");
                    new StringBuilder().append("firebase TAICHI：").append(bundle);
                    GlDataManager.firebase.eventTracking("ad_impression", bundle);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    String cacheValue = String.valueOf(totalRevenue);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", cacheValue);
                }
                // While getCountA() is below 7, each impression also sends its own revenue, not
                // the running total, as a separate event.
                if (PrefsManager.getInstance().getCountA() < 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", maxAd.getNetworkName());
                    bundle.putString("ad_format", "rewardAd");
                    bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                    bundle.putDouble("value", revenue);
                    bundle.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    /**
     * Corridor from bidManager. Floor = weight and ceiling = bias. An update multiplies them by
     * scaleFactor and multiplier, and when it has a non-zero offsetValue and the set's offset is
     * positive, the floor is rebuilt first as offset × (minLimit + offsetValue). Example: offset
     * 2.0, minLimit 0.5, offsetValue 0.1 gives 1.2, and scaleFactor 1.5 then gives 1.8.
     */
    private void setPriceCorridorsByConfig(AECorridorUpdate corridorUpdate, AECorridorSet corridorSet) {
        if (corridorSet != null) {
            MonitorCounter.recordReward(this.maxLoadRetry + "gb");
            double floorPrice = corridorSet.weight;
            double ceilingPrice = corridorSet.bias;
            double updateFloorRate;
            double updateCeilingRate;
            if (corridorUpdate != null) {
                updateFloorRate = corridorUpdate.scaleFactor;
                updateCeilingRate = corridorUpdate.multiplier;
                MonitorCounter.recordReward(this.maxLoadRetry + "hb");
                if (corridorUpdate.offsetValue != 0 && corridorSet.offset > 0) {
                    double originalEcpm = corridorSet.offset;
                    double addFloorRate = corridorUpdate.offsetValue;
                    if ((DebugFlags.verboseLogging))
                        new StringBuilder().append("setPriceCorridorsByConfig ，originalEcpm:").append(originalEcpm).append(" addFloorRate:").append(addFloorRate);
                    floorPrice = originalEcpm * (corridorSet.minLimit + addFloorRate);
                }
            } else {
                // Without an update both rates are 1, so the set's floor and ceiling are used
                // unchanged.
                updateFloorRate = 1;
                updateCeilingRate = 1;
            }
            if ((DebugFlags.verboseLogging))
                new StringBuilder().append("setPriceCorridorsByConfig ，floorPrice:").append(floorPrice).append(" ceilingPrice:").append(ceilingPrice).append(" updateFloorRate:").append(updateFloorRate).append(" updateCeilingRate:").append(updateCeilingRate);
            floorPrice *= updateFloorRate;
            ceilingPrice *= updateCeilingRate;
            // Either bound being positive is enough; setPriceCorridor then applies only the
            // positive one(s).
            if ((floorPrice > 0) || (ceilingPrice > 0)) {
                setPriceCorridor(ceilingPrice, floorPrice);
            } else if (floorPrice == 0) {
                // Clears only when the floor is exactly 0 and the ceiling is not positive; a
                // negative floor with no ceiling leaves the instance as it is.
                clearPriceCorridor();
            }
        }
    }

    /**
     * Success handler. It clears the failure state (retry count, error, no-fill and host counters,
     * pending retry and timeout), builds the config, notifies the switch helper, the load callback
     * and the base listener, and sends the success reports. The ordering lets callers that start a
     * new load or show from onAdLoaded find isLoading already FALSE.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_onadloaded").put("adunitid", adUnitId).putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - this.requestStartTime).send();
        TigerHelper.recordRewardLoadResult(true, this.maxLoadRetry, this.firstLoadFlag, this.requestStartTime);
        this.firstLoadFlag = false;
        // A success ends the failure streak for reports and for the corridor manager's view.
        consecutiveFailCount = 0;
        logAdUnitAndWaterfall(maxAd);
        new StringBuilder().append("clear_load onAdLoaded: maxAd").append(maxAd.toString());
        AdShowTracker.onLoaded(maxAd, PaRewardAdMaxManager.class.getSimpleName());
        if (KatAdALMaxAdapter.initialized && this.bidManager != null) {
            this.bidManager.onAdLoaded(maxAd);
        }

        // Cleared before the callbacks below, so a load started from a callback is not refused as
        // already loading.
        isLoading = Boolean.FALSE;
        loadStartTime = 0;
        retryAttempt = 0;
        lastErrorMessage = "";
        lastErrorCode = 0;

        // A pending retry would start a useless request after this success, so it is dropped.
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }

        noFillCount = 0;
        applovinErrorCount = 0;
        AdRewardType.getInstance().markLoaded(adUnitId, PLACEMENT_TYPE);

        // Under rv81014 a success ends the retry marker, so the next failure starts the
        // immediate-reload logic from scratch.
        if (FeatureFlags.isRv81014()) {
            loadByRetryAttempt = false;
        }

        // 取消超时
        cancelTimeout();
        // The load timeout was cancelled just before this; the config built here becomes adConfig
        // and the value passed to both callbacks.
        WAdConfig adData = buildAdConfig(maxAd);
        AdSwitchHelper.onAdLoad(adData);
        if (this.loadCallback != null) {
            // Converts the start timestamp into the elapsed load time; without a loadCallback it
            // keeps the timestamp.
            loadDuration = System.currentTimeMillis() - loadDuration;
            // Compare groups mark this manager's ad as cached; the show path removes the marker
            // again.
            if (KatAdALMaxAdapter.getInstance().isCompareGroup(abTestGroup)) {
                KatAdALMaxAdapter.cachedListB.add("adunit1");
                new StringBuilder().append(abTestGroup).append(" adunit1 reward load成功，当前list ：")
                        .append(KatAdALMaxAdapter.cachedListB);
            }
            loadCallback.onAdLoaded(adData);
        }
        if (this.baseListener != null) {
            baseListener.onSuccess(adData);
        }

        ApplovinStatsReportHelper.reportRewardPaLoadSuccess(maxAd);

        if (KatAdALMaxAdapter.adSdkReady) {
            reportAdReview(maxAd);
        }

        // The load-end report reads retryAttempt after it was reset to 0, so successes report
        // attempt 0.
        reportAdLoadEndSuccess(maxAd);
        // A success on any rotated unit brings bx6022 back to the first unit for the next load.
        if (KatAdALMaxAdapter.isBx6022Unit(abTestGroup)) {
            unitSwitchIndex = 0;
        }
    }

    /**
     * Failure handler. It updates counters, reports and tells the caller. It then decides between
     * stopping for a no-fill streak, no retry, a reload-config retry, a flag-driven retry with
     * backoff or doReloadByDelay, or a single retry for the bucket and retry-once groups.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxErr) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_onadloaded_fail").put("adunitid", adUnitId).putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - this.requestStartTime).send();
        TigerHelper.recordRewardLoadResult(false, this.maxLoadRetry, this.firstLoadFlag, this.requestStartTime);
        this.firstLoadFlag = false;
        consecutiveFailCount++;
        new StringBuilder().append("error =").append(maxErr.getMessage()).append(", code =").append(maxErr.getCode());
        // Cleared first, so a reload started from any branch below is not refused as already
        // loading.
        isLoading = Boolean.FALSE;
        long delayMillis = 0L;
        loadStartTime = 0;
        AdRewardType.getInstance().markLoadFailed(adUnitId, PLACEMENT_TYPE);
        // bidManager receives every failure with the current attempt. Without it, bx6022 moves to
        // the next unit: from index 0 or 1 it reloads immediately and returns, before any
        // counting, reporting or caller notification.
        if (KatAdALMaxAdapter.initialized && this.bidManager != null) {
            this.bidManager.onAdLoadFailed(adUnitId, maxErr, retryAttempt);
        } else if (KatAdALMaxAdapter.isBx6022Unit(abTestGroup)) {
            if ((unitSwitchIndex == 0) || (unitSwitchIndex == 1)) {
                unitSwitchIndex += 1;
                reloadAd();
                return;
            }
            // At index 2 the index moves on only when retryAttempt is outside 0–2. Otherwise it
            // stays 2, so the next load uses the fourth unit again; any higher value sends
            // realLoad back to the first unit.
            if ((unitSwitchIndex != 2) || retryAttempt < 0 || retryAttempt >= 3) {
                unitSwitchIndex += 1;
            }
        }

        // Code 204 extends the no-fill streak; any other code breaks it.
        if (maxErr.getCode() == 204) {
            this.noFillCount++;
        } else {
            noFillCount = 0;
        }
        if (maxErr.getMessage().contains("ms.applovin.com")) {
            applovinErrorCount++;
        } else {
            applovinErrorCount = 0;
        }
        // The timeout is cancelled before reporting, so it cannot fire a second failure for the
        // same request.
        cancelTimeout();
        JSONObject extJSONObject = new JSONObject();
        try {
            extJSONObject.put("s_ad_unit", adUnitId);
            extJSONObject.put("s_ad_load_fail_num_test", String.valueOf(applovinErrorCount));
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }

        // Stored before the callbacks so a show attempted from onAdFailed can report this error.
        lastErrorMessage = maxErr.getMessage();
        lastErrorCode = maxErr.getCode();
        reportLoadFailure(extJSONObject, lastErrorMessage);
        reportAdLoadEndFail(maxErr);

        if (loadCallback != null) {
            loadCallback.onAdFailed(adUnitId, maxErr.getMessage());
        }

        // Same exemptions and thresholds as the intercept in realLoad (5 for the loose groups, 3
        // otherwise). Reaching the threshold starts the block window and ends the retry chain with
        // the count reset.
        if (!FeatureFlags2.isRv72010() && !FeatureFlags2.isRv72011() && !FeatureFlags2.isRv72012()
                && (!isEachAbTest() || adData.getNoFillJudgeType() != 3) && !KatAdALMaxAdapter.isBx5704Group(abTestGroup)
                && !KatAdALMaxAdapter.isBx6105Group(abTestGroup) && !KatAdALMaxAdapter.isBx9963Group(abTestGroup)) {
            if ((isEachAbTest() && adData.getNoFillJudgeType() == 1) || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup) || KatAdALMaxAdapter.isBx5732UnitMatch(abTestGroup) || KatAdALMaxAdapter.isBx6723Left(abTestGroup)) {
                new StringBuilder().append("record iDecisionTime and maxCount=").append(5).append("，iWarnNum=").append(noFillCount);
                if (noFillCount >= 5) {
                    retryAttempt = 0;
                    interceptTime = System.currentTimeMillis();
                    new StringBuilder().append("失败code 204已连续").append(5).append("次后续不在重试");
                    return;
                }
            } else if (noFillCount >= 3) {
                retryAttempt = 0;
                interceptTime = System.currentTimeMillis();
                return;
            }
        }
        // Retries happen only when PrefsManager's amazonFlag is set; otherwise any pending retry
        // is removed and nothing new is scheduled.
        String abGroupCNum = PrefsManager.getInstance().getAbCodeNum();
        new StringBuilder().append("abCodeNum:").append(abGroupCNum);
        if (!PrefsManager.getInstance().amazonFlag) {
            if (retryRunnable != null) {
                mainHandler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
        } else if ((isEachAbTest() && adData.isReload()) || (PrefsManager.getInstance().isSpecialAdCode())
                || (KatAdALMaxAdapter.isRetryAdUnit(adUnitId))) {
            // Retries are allowed for "each" groups with reload on, for special ad codes and for
            // units the adapter lists for retry. rv72010–72012 use doReloadByDelay instead of the
            // code below.
            if (!FeatureFlags2.isRv72010() && !FeatureFlags2.isRv72011() && !FeatureFlags2.isRv72012()) {
                // Reload-config path: the retry limit, reset tag and delay all come from
                // reloadConfig.
                if (KatAdALMaxAdapter.initialized && this.reloadConfig != null) {
                    // A getMaxAttempts() value of 3 means no retry at all for this config.
                    if (this.reloadConfig.getMaxAttempts() == 3) {
                        return;
                    }
                    // At the limit the chain stops; only the "reload_end_reset" tag restarts the
                    // count for the next failure.
                    if (retryAttempt >= reloadConfig.getRetryLimit()) {
                        new StringBuilder().append("已经重试了").append(reloadConfig.getRetryLimit()).append("次，不再重试");
                        if (StringUtils.matches("reload_end_reset", reloadConfig.getReloadTag())) {
                            retryAttempt = 0;
                        }
                        return;
                    }
                    retryAttempt++;
                    // Value 2 uses a fixed configured delay; 4 asks the reload logic for this
                    // attempt's interval and falls back to the power rule when there is none or it
                    // is negative; any other value uses 2^min(7, n) seconds.
                    if (this.reloadConfig.getMaxAttempts() == 2) {
                        delayMillis = this.reloadConfig.getDelayMillis();
                    } else if (this.reloadConfig.getMaxAttempts() == 4) {
                        AEReload.ReloadLogic reloadLogic = reloadConfig.getLogic();
                        if (reloadLogic != null) {
                            delayMillis = reloadLogic.getRetryInterval(retryAttempt);
                            if ((DebugFlags.verboseLogging))
                                new StringBuilder().append("[Reload] 第").append(retryAttempt).append("次重试, 从配置获取到的间隔: ").append(delayMillis).append("毫秒");
                        } else {
                            delayMillis = -1;
                        }

                        if (delayMillis < 0) {
                            delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                            if ((DebugFlags.verboseLogging))
                                new StringBuilder().append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ").append(delayMillis).append("毫秒");
                        }
                    } else {
                        // Default backoff: attempt 1 waits 2000 ms and attempt 3 waits 8000 ms;
                        // from attempt 7 on the wait stays at 128000 ms.
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                    }

                    if ((DebugFlags.verboseLogging))
                        new StringBuilder().append("[Reload] ========== PaReward重试配置完成 ========== iRetryAttempt=").append(retryAttempt).append(", delayMillis=").append(delayMillis).append("毫秒");
                } else {
                    // Flag-driven path. Unless rv101003/rv101004/rv78078–78080/rv78063 are on
                    // (those cap at 5), a chain of flags sets the cap. A cap check returns without
                    // scheduling, and passing one leads to the increment and delay below.
                    if (!FeatureFlags.isRv101003() && !FeatureFlags.isRv101004() && !FeatureFlags.isRv78078()
                            && !FeatureFlags.isRv78079() && !FeatureFlags.isRv78080() && !FeatureFlags.isRv78063()) {
                        // rv78035 with unit 1 ready skips every cap here; the scheduled runnable
                        // later decides not to load.
                        if (FeatureFlags.isRv78035() && KatAdALMaxAdapter.isAdUnit1Ready()) {
                            if ((DebugFlags.verboseLogging))
                                new StringBuilder().append("adUnit1 ready and not load  重试 adunit2").append(adUnitId);
                        } else if (!FeatureFlags.isRv78031() && !FeatureFlags.isRv78030() || !KatAdALMaxAdapter.isAdUnit1Loaded()) {
                            // rv81014: the first non-retry failure reloads at once without
                            // counting, the next one clears the marker and schedules a normal
                            // retry; the cap is 5.
                            if (FeatureFlags.isRv81014()) {
                                if ((DebugFlags.verboseLogging)) {
                                    new StringBuilder().append("isLoadByRetryAttempt: ").append(loadByRetryAttempt).append(",hasRetryAttemptOne: ").append(hasRetriedOnce);
                                }
                                if (loadByRetryAttempt) {
                                    loadByRetryAttempt = false;
                                } else {
                                    if (!hasRetriedOnce) {
                                        hasRetriedOnce = true;
                                        if ((DebugFlags.verboseLogging))
                                            new StringBuilder().append("立即load一次 adUnitId : ").append(adUnitId);
                                        reloadAd();
                                        return;
                                    }
                                    hasRetriedOnce = false;
                                }
                                if (retryAttempt >= 5) {
                                    return;
                                }
                            } else {
                                // These two return without scheduling when another source already
                                // holds enough cached ads.
                                if ((FeatureFlags.isRv77052() || FeatureFlags.isRv77053()) && KatAdALMaxAdapter.hasTwoCached()) {
                                    return;
                                }
                                if ((FeatureFlags.isRv77046() || FeatureFlags.isRv77047()) && CacheStateChecker.isCached()) {
                                    return;
                                }
                                // Caps: with none of the listed flags, rv77031 allows one retry
                                // and everything else three. The listed flags allow five, and
                                // rv79003/rv77052/rv77051/rv77045 allow two.
                                if (!FeatureFlags.RemoteValueFlags.isRv79003() && !FeatureFlags.isRv77052() && !FeatureFlags.isRv77051() && !FeatureFlags.isRv77045()) {
                                    if (!FeatureFlags.isRv78073() && !FeatureFlags.isRv78076() && !FeatureFlags.RemoteValueFlags.isRv79001() && !FeatureFlags.RemoteValueFlags.isRv79002()
                                            && !FeatureFlags.isRv78074() && !FeatureFlags.isRv78069() && !FeatureFlags.isRv78070() && !FeatureFlags.isRv78071()
                                            && !FeatureFlags.isRv78072() && !FeatureFlags.isRv78064() && !FeatureFlags.isRv78077() && !FeatureFlags.isRv78068()
                                            && !FeatureFlags.isRv78066() && !FeatureFlags.isRv78067() && !FeatureFlags.isRv78065() && !FeatureFlags.isRv78057()
                                            && !FeatureFlags.RemoteValueFlags.isRv79012() && !FeatureFlags.isRv78062() && !FeatureFlags.isRv78058() && !FeatureFlags.isRv78060()
                                            && !FeatureFlags.isRv78061() && !FeatureFlags.isRv78059() && !FeatureFlags.isRv78055() && !FeatureFlags.isRv78056()
                                            && !FeatureFlags.isRv78052() && !FeatureFlags.isRv78053() && !FeatureFlags.isRv78050() && !FeatureFlags.isRv78049()
                                            && !FeatureFlags.isRv78048() && !FeatureFlags.RemoteValueFlags.isRv79011() && !FeatureFlags.RemoteValueFlags.isRv79010() && !FeatureFlags.isRv78046()
                                            && !FeatureFlags.RemoteValueFlags.isRv79009() && !FeatureFlags.isRv78045() && !FeatureFlags.isRv86012() && !FeatureFlags.isRv78044()
                                            && !FeatureFlags.isRv78042() && !FeatureFlags.isRv78040() && !FeatureFlags.isRv78043() && !FeatureFlags.isRv78047()
                                            && !FeatureFlags.isRv78032() && !FeatureFlags.isRv78026() && !FeatureFlags.isRv78039() && !FeatureFlags.RemoteValueFlags.isRv79008()
                                            && !FeatureFlags.RemoteValueFlags.isRv79007() && !FeatureFlags.isRv78037() && !FeatureFlags.isRv78038() && !FeatureFlags.isRv78029()
                                            && !FeatureFlags.isRv78028() && !FeatureFlags.isRv78027() && !FeatureFlags.isRv78036() && !FeatureFlags.isRv78033()
                                            && !FeatureFlags.isRv78035() && !FeatureFlags.RemoteValueFlags.isRv79006() && !FeatureFlags.isRv78031() && !FeatureFlags.isRv78030()
                                            && !FeatureFlags.isRv78024() && !FeatureFlags.isRv78025() && !FeatureFlags.isRv78034() && !FeatureFlags.isRv78023()
                                            && !FeatureFlags.isRv78022() && !FeatureFlags.isRv78015() && !FeatureFlags.isRv78014() && !FeatureFlags.isRv78019()
                                            && !FeatureFlags.isRv78013() && !FeatureFlags.isRv78018() && !FeatureFlags.RemoteValueFlags.isRv79005() && !FeatureFlags.isRv78017()
                                            && !FeatureFlags.RemoteValueFlags.isRv79004() && !FeatureFlags.isRv78020() && !FeatureFlags.isRv78021() && !FeatureFlags.isRv78016()
                                            && !FeatureFlags.isRv78012() && !FeatureFlags.isRv78002() && !FeatureFlags.isRv78041() && !FeatureFlags.isRv78008()
                                            && !FeatureFlags.isRv78011() && !FeatureFlags.isRv78005() && !FeatureFlags.isRv78007() && !FeatureFlags.isRv78006()
                                            && !FeatureFlags.isRv78051() && !FeatureFlags.isRv78004() && !FeatureFlags.isRv78054() && !FeatureFlags.isRv78003()
                                            && !FeatureFlags.isRv78001() && !FeatureFlags.isRv78010() && !FeatureFlags.isRv78009() && !FeatureFlags.isRv77049()
                                            && !FeatureFlags.isRv77056() && !FeatureFlags.RemoteValueFlags.isRv77035() && !FeatureFlags.isRv77053() && !FeatureFlags.isRv77057()
                                            && !FeatureFlags.isRv77048() && !FeatureFlags.isRv77044() && !FeatureFlags.isRv77040() && !FeatureFlags.isRv77042()
                                            && !FeatureFlags.isRv77043() && !FeatureFlags.isRv77038() && !FeatureFlags.isRv77039()) {
                                        if (FeatureFlags.isRv77031()) {
                                            if (retryAttempt >= 1) {
                                                return;
                                            }
                                        } else if (retryAttempt >= 3) {
                                            // At the cap of three, bx6002/bx6003 and bx6202/bx6203
                                            // also reset the count, so their next failure starts
                                            // again at step 1 of their price ladders.
                                            if (KatAdALMaxAdapter.isBx6002Or6003Unit(abTestGroup) || KatAdALMaxAdapter.isBx6202Or6203Match(abTestGroup)) {
                                                cancelRetry();
                                            }
                                            return;
                                        }
                                    } else if (retryAttempt >= 5) {
                                        return;
                                    }
                                } else if (retryAttempt >= 2) {
                                    return;
                                }
                            }
                        } else if ((DebugFlags.verboseLogging)) {
                            new StringBuilder().append("adUnit1 ready and not load  重试 adunit2").append(adUnitId);
                        }
                    } else if (retryAttempt >= 5) {
                        return;
                    }
                    // Raised before the delay is computed, so the first retry waits 2^1 s = 2000
                    // ms.
                    retryAttempt++;
                    TimeUnit unit = TimeUnit.SECONDS;
                    long powDelay = unit.toMillis((long) Math.pow(2.0, Math.min(7, retryAttempt)));
                    // rv78020/rv77049/rv77048 wait a fixed 2 s and rv78008/rv77055/rv77054 a fixed
                    // 3 s. bx6202/bx6203 keep a delay of 0, so their retry is posted to run on the
                    // next turn of the main loop.
                    if (!FeatureFlags.isRv78020() && !FeatureFlags.isRv77049() && !FeatureFlags.isRv77048()) {
                        if (!KatAdALMaxAdapter.isBx6202Or6203Match(abTestGroup)) {
                            delayMillis = !FeatureFlags.isRv78008() && !FeatureFlags.isRv77055() && !FeatureFlags.isRv77054() ? powDelay : unit.toMillis(3L);
                        }
                    } else {
                        delayMillis = unit.toMillis(2L);
                    }
                    // rv77034 records the floor of the failed load at the first retry;
                    // setPriceCorridorsByFail scales later retry floors from it.
                    if (FeatureFlags.RemoteValueFlags.isRv77034() && retryAttempt == 1) {
                        ecpmBase = floorEcpm;
                        if ((DebugFlags.verboseLogging))
                            new StringBuilder().append("OnePaRewardAdMaxManager-onAdLoadFailed()   将要执行第一次重试任务，记录地板价：").append(ecpmBase).append(",adUnitId:").append(adUnitId);
                    }
                }
                // 主线程延时重试
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after the delay. It marks the coming load as a
                        // retry ("retry" source, and interceptFlag so loadCount is not raised),
                        // tells bidManager, then reloads through the path that matches how the
                        // retry was scheduled.
                        mainHandler.removeCallbacks(retryRunnable);
                        retryRunnable = null;
                        loadSource = "retry";
                        interceptFlag = true;
                        if (KatAdALMaxAdapter.initialized && bidManager != null) {
                            bidManager.onReload(retryAttempt);
                        }
                        if (KatAdALMaxAdapter.initialized && reloadConfig != null) {
                            new StringBuilder().append("max 激励正在重试第").append(retryAttempt).append("次");
                            // loadByRetryAttempt and firstLoadFlag make realLoad keep the count
                            // and make TigerHelper record a retry load.
                            loadByRetryAttempt = true;
                            firstLoadFlag = true;
                            reloadAd();
                            MonitorCounter.recordReward(maxLoadRetry + "fa");
                        } else {
                            if (DebugFlags.verboseLogging) {
                                if (!FeatureFlags.isRv78008() && !FeatureFlags.isRv77055() && !FeatureFlags.isRv77054()) {
                                    new StringBuilder().append("max reward 正在重试第").append(String.valueOf(retryAttempt)).append("次");
                                } else {
                                    new StringBuilder().append("max reward 正在重试第").append(String.valueOf(retryAttempt))
                                            .append("次，较上次失败回调延迟时间为：3s");
                                }
                            }
                            // For these flags realLoad and the floor pickers must know the coming
                            // load is a retry, so the count is kept and retry floors are used.
                            if (FeatureFlags.isRv78074() || FeatureFlags.isRv78069() || FeatureFlags.isRv78076() || FeatureFlags.RemoteValueFlags.isRv79001()
                                    || FeatureFlags.isRv78064() || FeatureFlags.isRv78063() || FeatureFlags.isRv78077() || FeatureFlags.isRv78057()
                                    || FeatureFlags.RemoteValueFlags.isRv79012() || FeatureFlags.isRv78062() || FeatureFlags.isRv78058() || FeatureFlags.isRv78060()
                                    || FeatureFlags.isRv78061() || FeatureFlags.isRv78059() || FeatureFlags.isRv78055() || FeatureFlags.isRv78050()
                                    || FeatureFlags.isRv78046() || FeatureFlags.isRv78045() || FeatureFlags.isRv78044() || FeatureFlags.isRv78040()
                                    || FeatureFlags.isRv78042() || FeatureFlags.isRv78043() || FeatureFlags.isRv78028() || FeatureFlags.isRv78037()
                                    || FeatureFlags.isRv78038() || FeatureFlags.isRv78026() || FeatureFlags.isRv78039() || FeatureFlags.isRv78036()
                                    || FeatureFlags.isRv78025() || FeatureFlags.RemoteValueFlags.isRv79006() || FeatureFlags.isRv78023() || FeatureFlags.isRv81014()
                                    || FeatureFlags.RemoteValueFlags.isRv79004() || FeatureFlags.isRv78041() || FeatureFlags.RemoteValueFlags.isRv79005()
                                    || FeatureFlags.isRv78021() || FeatureFlags.isRv78002() || FeatureFlags.isRv78051() || FeatureFlags.isRv78004()
                                    || FeatureFlags.isRv78054() || FeatureFlags.isRv78003() || FeatureFlags.isRv78001() || FeatureFlags.RemoteValueFlags.isRv77035()
                                    || FeatureFlags.isRv77033() || FeatureFlags.RemoteValueFlags.isRv77034()) {
                                loadByRetryAttempt = true;
                            }
                            // Read by realLoad only in the rv101003/rv101004/rv86012 branch, where
                            // it keeps the retry count.
                            resetCountOnLoad = true;
                            // No load is made when two ads are already cached (rv78010/78009),
                            // when unit 1 is already loaded (rv78031/78030) or ready (rv78035). In
                            // those cases the count is lowered by one so the skipped attempt does
                            // not use up the cap.
                            if (!FeatureFlags.isRv78010() && !FeatureFlags.isRv78009() || !CacheCountChecker.isAtLeastTwo()) {
                                if (!FeatureFlags.isRv78031() && !FeatureFlags.isRv78030() || !KatAdALMaxAdapter.isAdUnit1Loaded()) {
                                    if (FeatureFlags.isRv78035() && KatAdALMaxAdapter.isAdUnit1Ready()) {
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append("adUnit1 ready and not load  自动补位 adunit2").append(adUnitId);
                                        }
                                        if (retryAttempt > 0) {
                                            retryAttempt = retryAttempt - 1;
                                        }
                                    } else if (FeatureFlags.isRv77041()) {
                                        // rv77041 reloads without the caller's load callback; see
                                        // reloadAdFallback.
                                        reloadAdFallback();
                                    } else {
                                        reloadAd();
                                    }
                                } else {
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append("adUnit1 ready and not load  重试 adunit2").append(adUnitId);
                                    }
                                    if (retryAttempt > 0) {
                                        retryAttempt = retryAttempt - 1;
                                    }
                                }
                            } else {
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("PaRewardAdMaxManager-onAdLoadFailed()   激励 自动重试-缓存数量大于等于2，不 load adUnit2 two:").append(adUnitId);
                                }
                                if (retryAttempt > 0) {
                                    retryAttempt = retryAttempt - 1;
                                }
                            }
                        }
                    }
                };
                // Posted on the main handler; a later load, success or not-ready show removes it
                // before it runs.
                mainHandler.postDelayed(retryRunnable, delayMillis);
            } else {
                // rv72010–72012: uncapped exponential retry without the flag and cache checks
                // above.
                doReloadByDelay();
            }
        } else if (StringUtils.matches("bx6702", abTestGroup)) {
            // bx6702 (outside the retry-eligible case) retries once, only for the first server
            // unit; bucket units are not retried.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                if (StringUtils.matches(adUnitId, KatAdALMaxAdapter.getSplitItem(
                        DynamicAdunitConfig.getServerRvAdunitIds(), ",", 0))) {
                    retryLoadOnce();
                } else if ((DebugFlags.verboseLogging)) {
                    new StringBuilder().append("分桶adUnitId:").append(adUnitId).append("   不重试");
                }
            }
        } else if (KatAdALMaxAdapter.isRetryOnceGroup(abTestGroup) || FeatureFlags.isRv78075()) {
            // Retry-once groups and rv78075 use the alternating single retry of retryLoadOnce.
            retryLoadOnce();
        }
    }

    /**
     * Display handler: it notifies trackers and the switch helper. For the listed flags and groups
     * it turns the banner off in prefs, then passes a new config to showListener.onAdShown and
     * reports the show with the reward info.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_display").put("adunitid", adUnitId).send();

        AdShowTracker.onDisplayed(maxAd, PaRewardAdMaxManager.class.getSimpleName());
        AdSwitchHelper.onAdShown(buildAdConfig(maxAd));

        if (FeatureFlags.isRv75023OrRv75024()
            || FeatureFlags.isRv75022OrRv75023()
            || AdUnitGate.isBx6727Eligible(abTestGroup)
            || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            PrefsManager.getInstance().setBannerEnabled(false);
        }

        if (showListener != null) {
            WAdConfig data = buildAdConfig(maxAd);
            showListener.onAdShown(data);
        }
        String rewardInfo = AdRewardType.getInstance().getRewardInfo(maxAd.getAdUnitId(), PLACEMENT_TYPE);
        ApplovinStatsReportHelper.reportRewardPaShowSuccess(maxAd, sceneId, rewardInfo);

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Latency is measured from just before showAd; the fallback decision below uses it.
        long showLatency = SystemClock.elapsedRealtime() - showStartTime;
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_display_fail").put("adunitid", adUnitId).send();
        String rewardInfo = AdRewardType.getInstance().getRewardInfo(maxAd.getAdUnitId(), PLACEMENT_TYPE);
        ApplovinStatsReportHelper.reportRewardPaShowFail(maxAd, maxError.getMessage(), sceneId, showLatency, rewardInfo);
        // The same flags and groups as onAdDisplayed switch the banner off for a failed show as
        // well.
        if (FeatureFlags.isRv75023OrRv75024()
            || FeatureFlags.isRv75022OrRv75023()
            || AdUnitGate.isBx6727Eligible(abTestGroup)
            || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            PrefsManager.getInstance().setBannerEnabled(false);
        }
        WAdConfig data = buildAdConfig(maxAd);
        AdSwitchHelper.onAdClosedForError(data, maxError.getMessage());
        // If AdShowCondition allows it for this group, error and latency, another ready rewarded
        // ad is shown for the scene with an "_s_impression_error" suffix, and showListener is
        // handed to it. Only otherwise is the error reported to showListener.
        if (AdShowCondition.canShowOtherRewardReadyAd(abTestGroup, maxError.getMessage(), showLatency)) {
            AdShowCondition.showRewardAd(sceneId + "_s_impression_error", activity, showListener,
                    maxError.getMessage(), showLatency, data.networkName);
        } else if (showListener != null) {
            showListener.onAdError(data, maxError.getMessage());
        }
    }

    /**
     * Click handler: it forwards the click to showListener through onAdClose, then sends the click
     * stats.
     */
    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_click").put("adunitid", adUnitId).send();
        if (showListener != null) {
            WAdConfig data = buildAdConfig(maxAd);
            showListener.onAdClose(data);
        }
        String rewardInfo = AdRewardType.getInstance().getRewardInfo(maxAd.getAdUnitId(), PLACEMENT_TYPE);
        ApplovinStatsReportHelper.reportRewardPaClick(maxAd, sceneId, rewardInfo);
        reportAdClick(maxAd);

        // For networks whose name contains the checked substring, the config's unit switches to
        // adUnitId2 when one is set; this changes the unit that later loads and reports read from
        // the config.
        if (maxAd.getNetworkName().contains("AdMob")) {
            if (loadConfig.reward.max.adUnitId2 != null) {
                loadConfig.reward.max.adUnitId = loadConfig.reward.max.adUnitId2;
            }
        }
    }

    /**
     * Close handler: it passes the reward result to showListener, resets it for the next show,
     * reports the show end and may start a "backup" load right away, depending on the group and
     * cache state.
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_click").put("adunitid", adUnitId).send();
        AdShowTracker.onHidden(maxAd, PaRewardAdMaxManager.class.getSimpleName());
        AdSwitchHelper.onAdClosed();
        WAdConfig data = buildAdConfig(maxAd);
        if (showListener != null) {
            // onAdRevenue carries rewardGranted, which onUserRewarded set during this show.
            showListener.onAdRevenue(data, rewardGranted);
        }
        rewardGranted = Boolean.FALSE;
        reportAdShowEnd();
        try {
            // A backup load needs the stored config and activity; any exception from the backup
            // logic is only reported.
            if ((loadConfig != null) && (activity != null)) {
                // With the adapter initialised and adData set, the close is recorded under the
                // threshold key and a backup load starts only when onCloseLoadType is 1.
                if ((KatAdALMaxAdapter.initialized) && adData != null) {
                    PrefsManager.getInstance().setAdOnCloseClick2(true, String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                    if (adData.getOnCloseLoadType() == 1) { // 自动补位
                        loadSource = "backup";
                        loadAdWithRetry(activity, loadConfig, loadCallback, baseListener);
                        new StringBuilder().append("自动补位：").append(maxAd.getAdUnitId());
                        MonitorCounter.recordReward(this.maxLoadRetry + "ea");
                    }
                } else if ((isEachAbTest()) && adData.isAutoLoadOnClose()) {
                    // "each" groups with auto load on close: the backup is skipped while unit 1 is
                    // ready or loaded under its flags, while two or more ads are cached, or while
                    // the cache or backup checks report cached or blocked.
                    if (FeatureFlags.isRv78035() && KatAdALMaxAdapter.isAdUnit1Ready()) {
                        if ((DebugFlags.verboseLogging))
                            new StringBuilder().append("adUnit1 ready and not load  自动补位 adunit2").append(this.adUnitId);
                    } else if (!FeatureFlags.isRv78031() && !FeatureFlags.isRv78030() || !KatAdALMaxAdapter.isAdUnit1Loaded()) {
                        if (!FeatureFlags.isRv78010() && !FeatureFlags.isRv78009() || !CacheCountChecker.isAtLeastTwo()) {
                            if (!FeatureFlags.isRv77052() && !FeatureFlags.isRv77053() || !KatAdALMaxAdapter.hasTwoCached()) {
                                if (!FeatureFlags.isRv77050() && !FeatureFlags.isRv77046() && !FeatureFlags.isRv77047() || !CacheStateChecker.isCached()) {
                                    if (!FeatureFlags.RemoteValueFlags.isRv79003() || !BackupStateChecker.isBlocked()) {
                                        loadSource = "backup";
                                        loadAdWithRetry(activity, loadConfig, loadCallback, baseListener);
                                        if (rewardedAd != null) {
                                            new StringBuilder().append("激励 自动补位：").append(rewardedAd.getAdUnitId());
                                        }
                                    }
                                }
                            }
                        } else if ((DebugFlags.verboseLogging)) {
                            new StringBuilder().append("PaRewardAdMaxManager-onAdLoadFailed()   激励 自动补位-缓存数量大于等于2，不 load adUnit2 one:").append(this.adUnitId);
                        }
                    } else if ((DebugFlags.verboseLogging)) {
                        new StringBuilder().append("adUnit1 ready and not load  自动补位 adunit2").append(this.adUnitId);
                    }
                } else if (KatAdALMaxAdapter.isBackupAbTest(abTestGroup)
                            || KatAdALMaxAdapter.isBx6428Unit(abTestGroup) || KatAdALMaxAdapter.isBx6723Exact(getAdUnitId())) {
                    // bx6522 clears firstLoadDone so the backup load below keeps the current
                    // canSetCorridor.
                    if (AdUnitGate.isBx6522Eligible(abTestGroup)) {
                        firstLoadDone = false;
                    }
                    // Marks the load as backup for the load-end report; loadAdWithRetry counts it
                    // as a user load.
                    loadSource = "backup";
                    loadAdWithRetry(activity, loadConfig, loadCallback, baseListener);
                    if (rewardedAd != null) {
                        new StringBuilder().append("激励 自动补位：").append(rewardedAd.getAdUnitId());
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "onAdHidden");
        }
    }

    /**
     * Revenue handler: it rebuilds the config, updates the group's pricing state, tells
     * baseListener, and then reports revenue to the analytics trackers and the TAICHI accumulator.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        WAdConfig data = buildAdConfig(maxAd);
        AdShowTracker.onRevenuePaid(maxAd, PaRewardAdMaxManager.class.getSimpleName());
        // With bidManager present it alone gets the revenue, and the bx6722/bx6702 state below is
        // not updated.
        if (KatAdALMaxAdapter.initialized && this.bidManager != null) {
            this.bidManager.onAdRevenuePaid(maxAd);
        } else if (StringUtils.matches("bx6722", abTestGroup)) {
            if (!hasRevenue) {
                hasRevenue = true;
            }
        } else if (StringUtils.matches("bx6702", abTestGroup)) {
            // bx6702: the first manager to earn revenue claims the shared network marker, and
            // every impression updates the shared eCPM (revenue × 1000) that realLoad's bucket
            // choice reads.
            if (StringUtils.isEmpty(KatAdALMaxAdapter.currentNetworkName)) {
                KatAdALMaxAdapter.currentNetworkName = getSimpleClassName();
            }
            if (maxAd != null) {
                KatAdALMaxAdapter.maxEcpm = maxAd.getRevenue() * 1000.0;
            }
        }
        if (this.baseListener != null) {
            baseListener.onRevenuePaid(data);
        }
        try {
            // The country comes from the SDK configuration when an activity is stored, and "EN"
            // otherwise.
            String countryCode = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";
            // A revenue of -1 ends the whole method here, so neither the revenue reports nor
            // trackTaichiRevenue run for it.
            if (maxAd.getRevenue() == -1) {
                return;
            }
            // The per-unit revenue info is saved to prefs; a failure is reported without stopping
            // the revenue events.
            try {
                String revenueInfo = KatAdALMaxAdapter.getRevenueInfo(maxAd);
                PrefsManager.getInstance().putAdUnitRevenue(maxAd.getAdUnitId(), revenueInfo);
            } catch (Throwable e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "onAdRevenuePaid");
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("onAdRevenuePaid error： ").append(e);
            }
            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", maxAd.getRevenue(), countryCode, maxAd.getNetworkName(),
                    maxAd.getAdUnitId(), maxAd.getFormat().getLabel(), maxAd.getNetworkPlacement(), maxAd.getCreativeId(),
                    MaxCompatibilityHelper.resolveCreativeIdByReward(maxAd, creativeId, creativeIdAd), sceneId);
            Map<String, String> revenueMap = new HashMap<>();
            revenueMap.put("country", countryCode);
            // The eCPM payload is revenue × 1000 as text, e.g. 0.0025 gives "2.5".
            revenueMap.put("ecpm_payload", String.valueOf(maxAd.getRevenue() * 1000.0));
            revenueMap.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(revenueMap, maxAd.getNetworkName(), maxAd.getRevenue());
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }
        // Runs after the revenue reports, including when they threw, but not after the -1 return
        // above.
        trackTaichiRevenue(maxAd);
    }

    /**
     * Saves the generated id and the ad's own creative id; buildAdConfig and the revenue report
     * combine them through MaxCompatibilityHelper.
     */
    @Override
    public void onCreativeIdGenerated(String generatedCreativeId, MaxAd maxAd) {
        new StringBuilder().append("creativeId:").append(generatedCreativeId);
        creativeId = generatedCreativeId;
        if (maxAd != null) {
            creativeIdAd = maxAd.getCreativeId();
        }
    }

    /**
     * Adds AB corridor details to a load-end report: the update's action chooses between an
     * adjacent ratio and a "shown" flag from its delta, and the set reports minLimit and, for its
     * action, whether offset is positive.
     */
    private void addLoadEndReportByAbConfig(JSONObject ext, AdConfigVariantB config) {
        try {
            AECorridorUpdate corridorUpdate = config.getCorridorUpdate();
            if (corridorUpdate != null) {
                if (StringUtils.isNotEmpty(corridorUpdate.getCuAction())
                    && "report_ad_adjacent_ratio".equals(corridorUpdate.getCuAction())) {
                    KatAdALMaxAdapter.putAdjacentRatio(ext, corridorUpdate.delta);
                } else if (StringUtils.isNotEmpty(corridorUpdate.getCuAction())
                        && "report_id2_has_showed".equals(corridorUpdate.getCuAction())) {
                    KatAdALMaxAdapter.putShowedFlag(ext, corridorUpdate.delta > 0);
                }
                // The update's scale factor is always added when an update exists, whatever its
                // action.
                ext.put("s_ad_corridor_ratio_update", corridorUpdate.scaleFactor);
            }
            AECorridorSet corridorSet = config.getCorridorSet();
            if (corridorSet != null) {
                // A JSON failure here stops the remaining fields but not the caller's report.
                ext.put("s_ad_corridor_ratio_set", corridorSet.minLimit);
                if (StringUtils.isNotEmpty(corridorSet.getCsAction())
                    && "report_first_load_48h".equals(corridorSet.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48Hour(ext, corridorSet.offset > 0);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/PaRewardAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }

    /**
     * Sends one bound or both to the SDK as extra parameters, skipping any bound that is 0 or
     * negative. The ceiling is recorded in reportedFloor; the floor is recorded in corridorPrice
     * and floorEcpm. Without an instance nothing is sent or recorded, which is why realLoad prices
     * only after creating the instance.
     */
    public void setPriceCorridor(double ceilPrice, double floorPrice) {
        if (this.rewardedAd != null) {
            if (ceilPrice > 0) {
                new StringBuilder().append("设置pa reward 天花板:").append(ceilPrice).append("abtest:").append(abTestGroup);
                this.rewardedAd.setExtraParameter("mCv4b", String.valueOf(ceilPrice));
                // Kept for the load-end reports, which send it as the ceiling.
                this.reportedFloor = ceilPrice;
            }
            if (floorPrice > 0) {
                new StringBuilder().append("设置pa reward 地板价:").append(floorPrice).append("abtest:").append(abTestGroup);
                this.rewardedAd.setExtraParameter("jC7Fp", String.valueOf(floorPrice));
                corridorPrice = floorPrice;
                // floorEcpm feeds later retry floors (rv77033) and the rv77034 base, so every
                // positive floor sent here becomes the base of the next step.
                this.floorEcpm = floorPrice;
            }
        }
    }

    /**
     * Reward handler: it records whether a reward object arrived, reports it, and notifies
     * showListener through onAdStart with a new config.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        if (FunnelTracker.isEnabled())
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_onuserreward").put("adunitid", adUnitId).send();
        // A null reward counts as not granted; onAdHidden reports this value and then resets it.
        rewardGranted = reward != null;
        ApplovinStatsReportHelper.reportUserRewardByPa(rewardGranted.booleanValue());
        if (showListener != null) {
            WAdConfig adData = buildAdConfig(ad);
            this.showListener.onAdStart(adData);
        }
    }
}
