/*
 * Drives one AppLovin MAX rewarded ad slot as a process-wide singleton. It picks the ad unit id,
 * sets price corridors, then loads, retries and shows the ad, and reports lifecycle steps to
 * several analytics sinks. Loads enter through startLoad, which may hand the load to a
 * CorridorManager, and then reach realLoad. realLoad refuses the call when an ad is ready, a load
 * is in flight or a recent no-fill streak applies; otherwise it arms a 65 second timeout and calls
 * loadAd. The SDK callbacks on this same object then update shared counters and floor values that
 * onAdLoadFailed's retry scheduling and the next realLoad read. Timeout and retry runnables run on
 * the main thread through a main-looper Handler.
 */
package app.reward2;

import app.adconfig.AdConfigVariantB;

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
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import ad.loadcallback.LoadCallback;

import corridor.CorridorManager;
import corridor.CorridorState;

import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.ad.config.AEReload;

import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigReportHelper;

import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.helper.TigerHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.report2.AdExtReporter;

import app.monitor.MonitorCounter;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import funnel.FunnelTracker;
import tracking.AdShowTracker;
import diagnostics2.ExceptionReporter;

import app.floor.AdFloorFactorHelper;
import app.floor.AdFloorHelper;
import app.floor.AdShowCondition;
import app.floor.Business74002Helper;
import app.floor.Business77008Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.CutRelatedReportHelper;
import app.floor.DictPriceCorridorHelper;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceCallback;
import app.floor.FloorPriceHelper4;
import app.floor.MaxAdHelper;
import app.floor.PriceCorridorHelper12;
import app.floor.SetCorridorCommonHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FourPaRewardAdMaxManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    private static final String TAG = "d";
    /**
     * Per-variant settings. Most reads go through isEachAbTest, which also requires this to be
     * non-null, so those branches never dereference a null config.
     */
    private AdConfigVariantB variantConfig;
    /**
     * Set only by setVariantConfigAndBidder. When it is non-null and KatAdALMaxAdapter.initialized
     * is true, it takes over corridor pricing, load deferral and load-result bookkeeping from the
     * flag-driven logic in applyPriceStrategy and onAdLoadFailed.
     */
    private CorridorManager corridorManager;
    /**
     * Retry policy from the variant config. With the adapter initialized, onAdLoadFailed uses its
     * limit and delay mode instead of the fixed per-flag caps, and realLoad may apply it or reset
     * retryAttempt.
     */
    private AEReload reloadConfig;
    /**
     * Created lazily by getPriceCallback and then reused, so every price helper reports back
     * through the same instance.
     */
    private FloorPriceCallback priceCallback;

    public String getClassName() {
        return FourPaRewardAdMaxManager.class.getSimpleName();
    }

    /** The tag FloorPriceHelper4 matches a corridor call against: the class name, as getClassName. */
    public String getSceneTag() {
        return getClassName();
    }

    /**
     * Returns an empty string until some SDK callback has run buildAdConfig.
     */
    public String getNetworkName() {
        return lastAdConfig == null ? "" : lastAdConfig.networkName;
    }
    /**
     * The reward type under which AdRewardType tracks this slot's load state and attaches report
     * parameters.
     */
    private static final AdRewardType.RewardTypeItem adType = AdRewardType.RewardTypeItem.FOUR_PA_REWARD;


    /**
     * The nested class is initialized only on its first use, so the private constructor runs once
     * and only when getInstance is first called.
     */
    private abstract static class SingletonHolder {
        private static final FourPaRewardAdMaxManager instance = new FourPaRewardAdMaxManager();

        static FourPaRewardAdMaxManager getInstance() {
            return instance;
        }
    }

    public static FourPaRewardAdMaxManager getInstance(){
            return SingletonHolder.getInstance();
    }

    private MaxRewardedAd rewardedAd;


    public static boolean isInitialized = false;


    /**
     * Replaced on each ad callback by buildAdConfig. getNetworkName and getLastEcpm read it, so
     * both describe the most recent ad that raised a callback.
     */
    WAdConfig lastAdConfig;

    private Runnable timeoutTask;
    /**
     * Becomes true only when the timeout runnable fires. It becomes false again when a timeout is
     * armed or cancelled, and getLoadState reports it.
     */
    private boolean isTimedOut;
    /**
     * Static. applyPriceStrategy sets it in the flag modes that choose between a last-eCPM
     * corridor and a dictionary corridor. onAdLoadFailed and onAdLoaded read it to decide which
     * consecutive-fail counter to bump or clear.
     */
    public static volatile boolean useLastEcpmCorridor = false;
    /**
     * Static. Every showWithSceneId call increments it once, whether or not the ad was ready, and
     * the show reports carry it.
     */
    public static int showTimes = 0;

    /**
     * Reads retryAttempt. That value is cleared on each successful load and also cleared when a
     * no-fill streak stops retries.
     */
    public int getRetryCount() {
        return this.retryAttempt;
    }

    public Boolean getLoading() {
        return this.isLoading;
    }

    public Boolean isReady() {
        // Stays FALSE until realLoad has created the MaxRewardedAd.
        return rewardedAd != null ? rewardedAd.isReady() : Boolean.FALSE;
    }

    /** The readiness check under the name the helpers and loaders call it by. */
    public Boolean isAdReady() {
        return isReady();
    }

    /**
     * Counts the reward ads ready across the reward managers. The base is 2 when
     * PaRewardAdMaxManager.isReady10() is true and 1 otherwise; each further ready manager adds 1.
     * Example: isReady10 true, MaxRewardAdManager ready and TwoPa not ready gives 2 + 1 = 3.
     */
    private int getCacheCount() {
        int count;
        if (PaRewardAdMaxManager.getInstance().isReady10()) {
            count = 2;
        } else {
            count = 1;
        }
        if (MaxRewardAdManager.getInstance().isReady()) {
            count++;
        }
        return TwoPaRewardAdMaxManager.getInstance().isReady().booleanValue() ? count + 1 : count;
    }

    private FloorPriceCallback getPriceCallback() {
        // The single callback routes helper results into this slot. A set price goes to
        // setPriceCorridor with ceiling first, and a clear goes to resetFloorPrice.
        if (this.priceCallback == null) {
            this.priceCallback = new FloorPriceCallback() {
                @Override
                public void onPriceSet(double maxBid, double minBid) {
                    FourPaRewardAdMaxManager.this.setPriceCorridor(maxBid, minBid);
                }

                @Override
                public void onPriceCleared() {
                    FourPaRewardAdMaxManager.this.resetFloorPrice();
                }
            };
        }
        return this.priceCallback;
    }

    public void startLoad(Activity activity, WAdConfig adConfig, AdLoadCallback loadListener, AdCallback adListener) {
        // loadCount counts only fresh load requests. A load started by the retry runnable arrives
        // with retryScheduled set, so it clears the flag without counting. The flag is false after
        // both branches.
        if (!this.retryScheduled) {
            this.retryScheduled = false;
            this.loadCount++;
        } else {
            this.retryScheduled = false;
        }

        // With the adapter initialized, a corridor action of "interrupt_load" makes the corridor
        // manager run the load later through the deferred action instead of loading now. Otherwise
        // the load starts at once.
        if (KatAdALMaxAdapter.initialized && this.corridorManager != null) {
            if (this.corridorManager.getCorridorInfo() != null
                    && "interrupt_load".equals(this.corridorManager.getCorridorInfo().getAlAction())) {
                // Takes the entry at index 3 of the server's comma-separated rewarded unit list.
                // It falls back to index 3 of the configured id when the server list yields
                // nothing, matching the unit id that realLoad picks.
                String unitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 3);
                String targetUnitId = TextUtils.isEmpty(unitId) ?
                        KatAdALMaxAdapter.getSubStringAt(adConfig.reward.max.adUnitId, ",", 3) : unitId;

                // The load runs only when the corridor manager invokes this action, so callers of
                // startLoad cannot assume loading has begun when it returns.
                LoadCallback postAction = () -> performLoad(activity, adConfig, loadListener, adListener);

                this.corridorManager.onCorridorLoaded(targetUnitId, postAction);
            } else {
                realLoad(activity, adConfig, loadListener, adListener);
            }
        } else {
            realLoad(activity, adConfig, loadListener, adListener);
        }
    }


    private void performLoad(Activity activity, WAdConfig adConfig, AdLoadCallback loadListener, AdCallback adListener) {
        // Goes straight to realLoad, so the interrupt check is not repeated for a deferred load.
        realLoad(activity, adConfig, loadListener, adListener);
    }

    private void reportLoadFail(JSONObject event, String message) {
        // Used for SDK failures, timeouts and for load calls that realLoad refuses. The unit
        // reported is this.unitId, not the id in the event.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(this.activity).event("s_funnel_sdk_rv_load_pa_max_5_load_fail").param("adunitid", this.unitId).param("error", message).send();
        }
        AdRewardType.getInstance().attachParams(event, this.unitId, adType);
        ApplovinStatsReportHelper.reportRewardPaLoadFailTest(event, message, this.unitId);
    }

    private void notifyUnitIdInvalid(AdLoadCallback loadListener, WAdConfig adConfig) {
        if (loadListener != null) {
            // Both the listener and the dynamic-config report get the same message, and no SDK
            // load is issued for this request.
            loadListener.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId), "Incentive video advertising units have special symbols");
        }
        DynamicConfigReportHelper.reportRvLoadFail(adConfig, "Incentive video advertising units have special symbols");
    }

    public void reloadAd() {
        // Needs the config and activity saved by an earlier realLoad or showWithSceneId; before
        // that, a reload silently does nothing.
        if (this.adConfig == null || this.activity == null) {
            return;
        }
        // Goes through startLoad rather than realLoad, so corridor deferral and the loadCount rule
        // still apply to retries and auto-reloads.
        startLoad(this.activity, this.adConfig, this.loadListener, this.adListener);
        if (rewardedAd != null) {
            new StringBuilder().append("当前max 激励重试广告位：").append(rewardedAd.getAdUnitId());
        }
        this.loadTriggered = true;
    }

    public void reportRequestWithRetry(boolean isLoadByRetry) {
        // realLoad passes false here. The flag lets the stats helper tell retry-driven requests
        // apart.
        ApplovinStatsReportHelper.reportRequest3810ByRewardWithRetry(this.abTest, this.rewardedAd, isLoadByRetry);
    }

    public WAdConfig buildAdConfig(MaxAd maxAd) {
        // A new WAdConfig is built on every call, so earlier returned objects are not updated.
        // adRevenue keeps its default when the revenue is -1.
        lastAdConfig = new WAdConfig();
        lastAdConfig.adType = WAdConfig.AdType.rewardAd;
        lastAdConfig.adUnitId = maxAd.getAdUnitId();
        lastAdConfig.networkName = maxAd.getNetworkName();
        // The show reports and reportAdShowReady read this copy of the network name.
        this.networkName = maxAd.getNetworkName();
        // The DSP name is copied only for this one network name; for other networks adxDspName
        // stays at its default.
        if ("HungryAds".equals(maxAd.getNetworkName())) {
            lastAdConfig.adxDspName = maxAd.getAdValue("dsp_name");
        }
        lastAdConfig.networkPlacement = maxAd.getNetworkPlacement();
        lastAdConfig.adCreateId = maxAd.getCreativeId();
        // The review creative id is resolved from the ad and the two ids captured in
        // onCreativeIdGenerated.
        lastAdConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByReward(maxAd, creativeId, creativeIdFromAd);

        new StringBuilder().append("收入：").append(String.valueOf(maxAd.getRevenue()));
        // -1 means the ad came from the cache
        if (maxAd.getRevenue() != -1) {
            lastAdConfig.adRevenue = maxAd.getRevenue();
        }
        return lastAdConfig;
    }

    public void setVariantConfig(AdConfigVariantB config) {
        // Replaces only variantConfig; the corridor manager, reload config and maxRetry keep their
        // current values.
        this.variantConfig = config;
        if (DebugFlags.verboseLogging && config != null) {
            new StringBuilder().append("adUnitId:").append(this.unitId).append(" ").append(this.variantConfig.toString());
        }
    }

    public void setVariantConfigAndBidder(AdConfigVariantB config) {
        // A null config changes nothing here, so an earlier corridor manager and reload policy
        // stay in force.
        if (config != null) {
            this.corridorManager = config.getCallback();
            this.reloadConfig = config.getReloadConfig();
            // A non-zero value from the config replaces maxRetry. maxRetry is used as the prefix
            // of MonitorCounter keys and is passed to TigerHelper, so zero keeps the default 4.
            if (config.getAdRealOrder() != 0) {
                this.maxRetry = config.getAdRealOrder();
            }

            this.variantConfig = config;
            // The retry policy state is registered only when the corridor is already ready. The
            // anonymous state reads this manager's fields on each call, so the corridor manager
            // always sees current values rather than a snapshot.
            if (this.corridorManager != null && this.corridorManager.isCorridorReady()) {
                CorridorState state = new CorridorState() {
                    @Override
                    public double getEcpm() {
                        return FourPaRewardAdMaxManager.this.floorPriceCorridor;
                    }

                    @Override
                    public boolean isFloorRate() {
                        return FourPaRewardAdMaxManager.this.isReady();
                    }

                    @Override
                    public boolean isInnerRate() {
                        return FourPaRewardAdMaxManager.this.getLoading();
                    }

                    @Override
                    public int getLoadCount() {
                        return FourPaRewardAdMaxManager.this.loadCount;
                    }

                    @Override
                    public int getRetryCount() {
                        return FourPaRewardAdMaxManager.this.retryAttempt;
                    }
                };
                this.corridorManager.setRetryPolicy(state);
            }
        }

        if (DebugFlags.verboseLogging && config != null) {
            new StringBuilder().append("adUnitId:").append(this.unitId).append(" ").append(config);
        }
    }


    /**
     * Starts as "n" and is overwritten from VSPUtils at the start of each realLoad. It selects
     * segment mode in resolveAdUnitId and getAdUnitId, and the "each" variant in isEachAbTest.
     */
    public String abTest = "n";


    public void setPriceCorridor(double maxBid, double minBid) {
        // Does nothing until realLoad has created the ad. Each bound is applied only when
        // positive, so a zero or negative value leaves the earlier parameter and field untouched.
        // For example, setPriceCorridor(0, 1.5) changes only the floor.
        if (rewardedAd != null) {
            if (maxBid > 0) {
                new StringBuilder().append("four reward 天花板:").append(maxBid).append(", abtest:").append(this.abTest);
                // The ceiling travels to the SDK as extra parameter "mCv4b" and is kept in
                // ceilingPriceCorridor for the load-end reports.
                rewardedAd.setExtraParameter("mCv4b", String.valueOf(maxBid));
                this.ceilingPriceCorridor = maxBid;
            }

            if (minBid > 0) {
                new StringBuilder().append("four reward 地板价:").append(minBid).append(", abtest:").append(this.abTest);
                // The floor travels as "jC7Fp" and is stored in both floorPrice and
                // floorPriceCorridor, which the load-end reports read.
                rewardedAd.setExtraParameter("jC7Fp", String.valueOf(minBid));
                this.floorPrice = minBid;
                this.floorPriceCorridor = minBid;
            }
        }
    }

    /**
     * 显示广告（带 sceneId）
     */
    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig,
                                AdEventCallback showListener, AdCallback adListener) {
        // The funnel event fires before the readiness check, so it counts show attempts rather
        // than shows.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max").param("adunitid", unitId).send();
        }
        // These are saved before the readiness check, so the SDK callbacks, reloadAd and the
        // reports use the caller's latest listeners and scene even when the ad is not ready.
        this.adConfig = adConfig;
        this.activity = activity;
        this.showListener = showListener;
        this.adListener = adListener;
        this.sceneId = sceneId;
        // A snapshot of all cached reward ads, taken at the moment of the show request. Later
        // AdPayload2 reports carry this snapshot.
        this.rewardCacheInfo = AdExtReporter.reportRewardAllCacheInfo();
        new StringBuilder().append("TwoPaRewardAdMaxManager,showWithSceneID abtest:").append(this.abTest);
        // Readiness also needs MaxAdHelper.isFourRewardAllowed. When that disallows it, a loaded
        // ad is treated like a missing one and the caller gets the not-ready error.
        boolean isReady = rewardedAd != null && isReady() && MaxAdHelper.isFourRewardAllowed();
        if (isReady) {
            // The listeners are attached again before showing, so this manager receives the
            // display, click, hide and reward callbacks of this show.
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setAdReviewListener(this);
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max_showad").param("adunitid", unitId).send();
            }
            // Elapsed-realtime start of the show. onAdDisplayFailed subtracts it to get the
            // time-to-failure that decides whether another reward ad is shown.
            showStartElapsed = SystemClock.elapsedRealtime();
            rewardedAd.showAd();
            isShowCalled = true;
            JSONObject event = new JSONObject();
            // The report format depends on MaxSelectiveFlags. The new format delegates field
            // building to ApplovinStatsReportHelper, and the other builds and sends the JSON here.
            if (MaxSelectiveFlags.isAllowNewReport()) {
                try {
                    // The cache count is added only while KatAdALMaxAdapter.bannerLoaded is false.
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        event.put("s_ad_cache_num", getCacheCount());
                    }

                    showTimes += 1;
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(event, this);
                    try {
                        // Show-action extras and reward type params are added only when the scene
                        // maps to the "s_ad_show_action" event. A failure there is reported but
                        // does not stop the main show report.
                        if (TextUtils.equals("s_ad_show_action", ApplovinStatsReportHelper.getShowActionEvent(this.sceneId))) {
                            AdExtReporter.putShowActionExtParams(event, new AdPayload2(getInstance(), rewardCacheInfo));
                            AdRewardType.getInstance().attachParams(event, unitId, adType);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");
                    }
                    ApplovinStatsReportHelper.reportRewardPaShowId(event,resolveAdUnitId(adConfig.reward.max.adUnitId),showTimes,this.sceneId,networkName,loadDuration);

                    // "ready" makes reportAdShowReady send is_ready 1. reportAdShowStart also
                    // stamps showStartMillis, which reportAdShowEnd later subtracts.
                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            } else {
                // Builds the older report by hand. The event name comes from the scene, and the
                // same keys are sent to the thinking tracker directly.
                try {
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        event.put("s_ad_cache_num", getCacheCount());
                    }
                    event.put("s_ad_type", "s_ad_type_rewarded");
                    event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    event.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    event.put("s_ad_ready", "ready");
                    showTimes++;
                    event.put("s_ad_show_times", showTimes);
                    event.put("s_ad_sceneid", this.sceneId);
                    event.put("s_ad_plan", "s_ad_plan_max");
                    event.put("s_net_work", networkName);
                    event.put("s_ad_loadingtime", loadDuration);
                    // The cold-start counter is read from MMKV with default 0.
                    event.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    event.put("game_type", VSPUtils.getInstance().getGameType());
                    event.put("game_id", VSPUtils.getInstance().getMainTag());

                    String event_name = ApplovinStatsReportHelper.getShowActionEvent(this.sceneId);
                    ApplovinStatsReportHelper.addSAdIdForShow(event_name, event);
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(event, this);
                        if (TextUtils.equals("s_ad_show_action", event_name)) {
                            AdExtReporter.putShowActionExtParams(event, new AdPayload2(getInstance(), rewardCacheInfo));
                            AdRewardType.getInstance().attachParams(event, unitId, adType);
                        }
                    GlDataManager.thinking.eventTracking(event_name, event);


                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            }
        } else {
            // Not-ready path. The show is recorded as a failed attempt and the caller is told
            // through onAdError.
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_scene_id_5_max_no_ready").param("adunitid", unitId).send();
            }
            this.isShowCalled = false;
            // A pending timeout and a pending retry are dropped here, so neither fires after this
            // show attempt.
            cancelTimeout();
            if (this.retryTask != null) {
                mainHandler.removeCallbacks(this.retryTask);
                this.retryTask = null;
            }
            if (showListener != null) {
                showListener.onAdError(adConfig, "max reward ad not ready!");
            }
            JSONObject event = new JSONObject();
            if (MaxSelectiveFlags.isAllowNewReport()) {
                try {
                    showTimes++;
                    // "loading" reports the time since the current request started. "default"
                    // means no load is in flight and reports the time since the last load start
                    // and the last SDK error text.
                    if (isLoading) {
                        event.put("s_ad_ready", "loading");
                        event.put("s_ad_loadingtime", System.currentTimeMillis() - loadRequestTime);
                    } else {
                        event.put("s_ad_ready", "default");
                        defaultCount++;
                        // defaultCount only grows, and s_ad_default is added from the fourth
                        // not-ready default onward. For example, counts 1 to 3 send nothing and 4
                        // sends 4.
                        if (defaultCount > 3) {
                            event.put("s_ad_default", defaultCount);
                        }
                        event.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartMillis);
                        event.put("s_ad_msg",lastErrorMessage);
                    }
                    try {
                        if (TextUtils.equals("s_ad_show_action", ApplovinStatsReportHelper.getShowActionEvent(sceneId))) {
                            AdExtReporter.putShowActionExtParams(event, new AdPayload2(getInstance(), rewardCacheInfo));
                            AdRewardType.getInstance().attachParams(event, unitId, adType);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");
                    }
                    ApplovinStatsReportHelper.reportRewardPaShowId2(event,resolveAdUnitId(adConfig.reward.max.adUnitId),sceneId,showTimes,networkName);
                    // Any value other than "ready" makes reportAdShowReady send is_ready 0.
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");
                }
            } else {
                try {
                    event.put("s_ad_type", "s_ad_type_rewarded");
                    event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    event.put("s_ad_sceneid", sceneId);
                    showTimes++;
                    event.put("s_ad_show_times", showTimes);
                    event.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    if (isLoading) {
                        event.put("s_ad_ready", "loading");
                        event.put("s_ad_loadingtime", System.currentTimeMillis() - loadRequestTime);
                    } else {
                        event.put("s_ad_ready", "default");
                        defaultCount++;
                        if (defaultCount > 3) {
                            event.put("s_ad_default", defaultCount);
                        }
                        event.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartMillis);
                        event.put("s_ad_msg",lastErrorMessage);
                    }
                    event.put("s_ad_plan", "s_ad_plan_max");
                    event.put("s_net_work", networkName);
                    event.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    event.put("game_type", VSPUtils.getInstance().getGameType());
                    event.put("game_id", VSPUtils.getInstance().getMainTag());
                    String event_name = ApplovinStatsReportHelper.getShowActionEvent(this.sceneId);
                    ApplovinStatsReportHelper.addSAdIdForShow(event_name, event);
                    // The not-ready legacy report uses the overload without this manager, so it
                    // carries none of this slot's state.
                    CutRelatedReportHelper.addRewardCutRelatedReport(event);
                        if (TextUtils.equals("s_ad_show_action", event_name)) {
                            AdExtReporter.putShowActionExtParams(event, new AdPayload2(getInstance(), rewardCacheInfo));
                            AdRewardType.getInstance().attachParams(event, unitId, adType);
                        }
                    GlDataManager.thinking.eventTracking(event_name, event);
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "showWithSceneID");

                }
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_click").param("adunitid", unitId).send();
        }


        if (this.showListener != null) {
            WAdConfig adConfig = buildAdConfig(ad);
            showListener.onAdClose(adConfig);
        }
        // The reward type name is looked up by the clicked ad's unit id, not by this.unitId.
        String rewardType = AdRewardType.getInstance().getTypeName(ad.getAdUnitId(), adType);
        ApplovinStatsReportHelper.reportRewardPaClick(ad, sceneId, rewardType);
        reportAdClick(ad);
        // When the clicked ad's network name contains this literal and a second unit id is
        // configured, the config's unit id is replaced. Later loads that read
        // adConfig.reward.max.adUnitId then request the second id.
        if (ad.getNetworkName().contains("AdMob")) {
            if (adConfig.reward.max.adUnitId2 != null) {
                adConfig.reward.max.adUnitId = adConfig.reward.max.adUnitId2;
            }
        }
    }


    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Time from showAd to the failure, measured with elapsed realtime so clock changes do not
        // affect it.
        long tsi = SystemClock.elapsedRealtime() - showStartElapsed;

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_display_fail").param("adunitid", unitId).send();
        }
        String rewardType = AdRewardType.getInstance().getTypeName(ad.getAdUnitId(), adType);
        ApplovinStatsReportHelper.reportRewardPaShowFail(ad, error.getMessage(), sceneId, tsi, rewardType);
        WAdConfig adConfig = buildAdConfig(ad);
        // AdShowCondition decides from the A/B group, the error text and the elapsed time whether
        // to show another ready reward ad under a suffixed scene id. Only when it does not is the
        // failure passed to the caller.
        if (AdShowCondition.canShowOtherRewardReadyAd(this.abTest, error.getMessage(), tsi)) {
            AdShowCondition.showRewardAd(sceneId + "_s_impression_error", this.activity, this.showListener, error.getMessage(), tsi, adConfig.networkName);
        } else {
            if (this.showListener != null) {
                this.showListener.onAdError(adConfig, error.getMessage());
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_display").param("adunitid", unitId).send();
        }
        // The tracker is keyed by this class's simple name, and onLoaded, onHidden and
        // onRevenuePaid use the same key.
        AdShowTracker.onDisplayed(ad, FourPaRewardAdMaxManager.class.getSimpleName());
        if (this.showListener != null) {
            WAdConfig adConfig = buildAdConfig(ad);
            this.showListener.onAdShown(adConfig);
        }
        String rewardType = AdRewardType.getInstance().getTypeName(ad.getAdUnitId(), adType);
        ApplovinStatsReportHelper.reportRewardPaShowSuccess(ad, sceneId, rewardType);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_click").param("adunitid", unitId).send();
        }
        // The tracker records the close before the listener callback and the reports.
        AdShowTracker.onHidden(ad, FourPaRewardAdMaxManager.class.getSimpleName());
        WAdConfig adConfig = buildAdConfig(ad);
        if (showListener != null) {
            showListener.onAdRevenue(adConfig, this.rewardGranted);
        }
        // Cleared after use so the next show does not inherit a reward that onUserRewarded granted
        // for this one.
        this.rewardGranted = false;
        // Sends ad_show_end with the time since reportAdShowStart and then clears that start time.
        reportAdShowEnd();
        // Auto-reload after close needs the state saved by an earlier load or show. The first
        // matching branch below decides, and the later ones are not tried.
        if (this.adConfig != null && this.activity != null) {
            // With the adapter initialized and a variant config, only close-load type 1 reloads.
            // Any other type ends here without trying the later branches.
            if (KatAdALMaxAdapter.initialized && variantConfig != null){
                VSPUtils.getInstance().setAdOnCloseClick2(true,String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (variantConfig.getOnCloseLoadType() == 1) {
                    this.loadType = "backup";
                    // A "backup" load goes through startLoad, so it may still be deferred by the
                    // corridor manager.
                    startLoad(activity, this.adConfig, this.loadListener, this.adListener);
                    new StringBuilder().append("自动补位：").append(ad.getAdUnitId());
                    MonitorCounter.recordReward(this.maxRetry + "ea");
                }
            } else if (isEachAbTest() && variantConfig.isAutoLoadOnClose()) {
                // No backup load is made when the anchor condition holds: flag 77040 on, or flag
                // 77008 on with the primary reward ad ready.
                boolean anchorAdReady = FeatureFlags.isRv77040() || (FeatureFlags.isRv77008() && Business77008Helper.isRewardAdReadyPrimary());
                if (!anchorAdReady) {
                    // Under any of these four flags, two or more ready reward ads also suppress
                    // the backup load.
                    if ((FeatureFlags.RemoteValueFlags.isRv77035() || FeatureFlags.isRv77033() || FeatureFlags.RemoteValueFlags.isRv77034() || FeatureFlags.isRv77032()) && EcpmFloorPriceHelper.rewardHasTwoOrMoreReady()) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("FourPaRewardAdMaxManager-onAdHidden()   激励 自动补位-缓存数量>=2，不 load ad unit4:").append(unitId);
                        }
                    } else {
                        this.loadType = "backup";
                        startLoad(activity, this.adConfig, this.loadListener, this.adListener);
                        new StringBuilder().append("激励 自动补位：").append(ad.getAdUnitId());
                    }
                }
            } else if (KatAdALMaxAdapter.isAutoLoadOnClosedByUnitId(getAdUnitId())) {
                this.loadType = "backup";
                startLoad(activity, this.adConfig, this.loadListener, this.adListener);
                new StringBuilder().append("激励 自动补位：").append(ad.getAdUnitId());
            }
        }
    }

    /**
     * Consecutive no-fill results (code 204). Any other error code resets it to 0, and so does a
     * successful load.
     */
    private int noFillCount = 0;
    /**
     * Consecutive failures whose message contains a particular host name. It is reported as
     * s_ad_load_fail_num_test and reset by other errors and by success.
     */
    private int networkErrorCount = 0;
    /**
     * Set when a no-fill streak stops retries. realLoad refuses new loads until the no-fill window
     * has passed since this time; a load that reaches the SDK clears it to 0.
     */
    private long lastNoFillTime = 0;

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(this.activity).event("s_funnel_sdk_rv_show_pa_5_max_onadloaded_fail").param("adunitid", adUnitId).paramLong("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartElapsed).send();
        }
        // Records this failure and whether the load was a reload-config retry. preloadFlag is then
        // cleared so only this result carries it.
        TigerHelper.recordRewardLoadResult(false, this.maxRetry, this.preloadFlag, this.loadStartElapsed);
        this.preloadFlag = false;
        // Consecutive failures since the last success, sent in load-end reports through
        // addContinueFailNum.
        this.loadFailCount++;


        new StringBuilder().append("error =").append(maxError.getMessage()).append(", code =").append(maxError.getCode());

        // When the corridor manager is active it does its own fail accounting, and the flag-driven
        // counters below are left untouched.
        CorridorManager currentCorridorManager = corridorManager;
        boolean bidderReady = KatAdALMaxAdapter.initialized;
        if (bidderReady && currentCorridorManager != null) {
            currentCorridorManager.onAdLoadFailed(adUnitId, maxError, this.retryAttempt);
        } else if (FeatureFlags.isRv77037()) {
            if (this.useLastEcpmCorridor) {
                this.continueFailNumLastEcpm++;
            } else {
                this.continueFailNumDict++;
            }
            this.continueFailNum++;

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                        .append(this.useLastEcpmCorridor).append(",")
                        .append("continueFailNumLastEcpm: ")
                        .append(this.continueFailNumLastEcpm).append(",")
                        .append("continueFailNumDict: ")
                        .append(this.continueFailNumDict);
            }
        } else if (FeatureFlags.isRv77009() || FeatureFlags.isRv77010()) {
            // Under 77009 or 77010 only failures in last-eCPM mode are counted.
            if (this.useLastEcpmCorridor) {
                this.continueFailNum++;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                        .append(this.useLastEcpmCorridor).append(",")
                        .append("continueFailNum: ")
                        .append(this.continueFailNum);
            }
        } else {
            this.continueFailNum++;
        }

        // Clears the in-flight state so the next realLoad is not refused as already loading.
        this.isLoading = false;
        this.loadRequestTime = 0L;
        AdRewardType.getInstance().markLoadFailed(adUnitId, adType);
        if (maxError.getCode() == 204) {
            this.noFillCount++;
        } else {
            this.noFillCount = 0;
        }
        if (maxError.getMessage().contains("ms.applovin.com")) {
            this.networkErrorCount++;
        } else {
            this.networkErrorCount = 0;
        }
        // For the "each" variant with the reload or preload flag, the floor is fetched again from
        // the second corridor source for the failed unit. The next applyPriceStrategy call uses
        // this floor.
        if (this.isEachAbTest() && variantConfig.getReloadFlag()) {
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder().append("失败后 floorPrice=").append(this.floorPrice);
        } else if (this.isEachAbTest() && variantConfig.getPreloadFlag()) {
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder().append("失败后 floorPrice=").append(this.floorPrice);
        }

        // The load has ended, so the 65 second timeout must not also report a failure.
        this.cancelTimeout();
        JSONObject event = new JSONObject();
        try {
            event.put("s_ad_unit", adUnitId);
            event.put("s_ad_load_fail_num_test", String.valueOf(this.networkErrorCount));
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }
        // Kept for the not-ready show reports, which send this text as s_ad_msg until a success
        // clears it.
        this.lastErrorMessage = maxError.getMessage();
        this.lastErrorCode = maxError.getCode();
        this.reportLoadFail(event, this.lastErrorMessage);
        this.reportAdLoadEndFail(maxError);
        if (this.loadListener != null) {
            this.loadListener.onAdFailed(adUnitId, maxError.getMessage());
        }

        // Decides whether a no-fill streak ends retries. Judge type 3 of the "each" variant never
        // stops here. Type 1 stops at 5 consecutive no-fills, and every other case stops at 3.
        if ((!this.isEachAbTest() || variantConfig.getNoFillJudgeType() != 3)) {
            if (this.isEachAbTest() && variantConfig.getNoFillJudgeType() == 1) {
                new StringBuilder().append("record iDecisionTime and maxCount=").append(5)
                        .append("，iWarnNum=").append(this.noFillCount);
                if (this.noFillCount >= 5) {
                    // Stopping resets retryAttempt and stamps lastNoFillTime. Returning skips all
                    // retry scheduling, and realLoad then refuses loads during its window.
                    this.retryAttempt = 0;
                    this.lastNoFillTime = System.currentTimeMillis();
                    new StringBuilder().append("失败code 204已连续").append(5).append("次后续不在重试");
                    return;
                }
            } else if (this.noFillCount >= 3) {
                this.retryAttempt = 0;
                this.lastNoFillTime = System.currentTimeMillis();
                return;
            }
        }
        String abCodeNum = VSPUtils.getInstance().getAbCodeNum();
        new StringBuilder().append("abCodeNum:").append(abCodeNum);
        // When this VSPUtils flag is false, no retry is ever scheduled, and a pending one is
        // cancelled.
        if (!VSPUtils.getInstance().amazonFlag) {
            if (this.retryTask != null) {
                mainHandler.removeCallbacks(this.retryTask);
                this.retryTask = null;
            }
        } else if (FeatureFlags2.isRvExtra74002Enabled()) {
            // Flag 74002 uses the short fixed ladder in scheduleRetry instead of the rules below.
            scheduleRetry();
        } else {
            boolean shouldRetry = this.isEachAbTest() && variantConfig.isReload();
            // Retries need one of three things: the "each" variant's reload setting, a special ad
            // code, or the unit being in the adapter's whitelist. Without any of them the failure
            // ends here.
            if (shouldRetry || VSPUtils.getInstance().isSpecialAdCode() || KatAdALMaxAdapter.isInWhitelist(adUnitId)) {
                long delayMillis;
                if (bidderReady && this.reloadConfig != null) {
                    // With a reload config, mode 3 means no retry at all.
                    if (this.reloadConfig.getMaxAttempts() == 3) {
                        return;
                    }
                    int limit = this.reloadConfig.getRetryLimit();
                    // retryAttempt counts retries in the current streak, and at most getRetryLimit
                    // of them are scheduled. Mode 2 waits a fixed delay, mode 4 asks the config's
                    // logic for the delay of this attempt, and other modes use exponential
                    // backoff.
                    if (this.retryAttempt < limit) {
                        this.retryAttempt++;
                        int reloadMode = this.reloadConfig.getMaxAttempts();
                        if (reloadMode == 2) {
                            delayMillis = this.reloadConfig.getDelayMillis();
                        } else if (reloadMode == 4) {
                            long adjustedInterval = -1L;

                            AEReload.ReloadLogic reloadLogic = this.reloadConfig.getLogic();
                            if (reloadLogic != null) {
                                adjustedInterval = reloadLogic.getRetryDelay(this.retryAttempt);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("[Reload] 第").append(this.retryAttempt)
                                            .append("次重试, 从配置获取到的间隔: ")
                                            .append(adjustedInterval).append("毫秒");
                                }
                            }

                            // A negative delay, or no logic object at all, falls back to the
                            // exponential rule below.
                            if (adjustedInterval < 0) {
                                // Delay = 2^min(7, attempt) seconds. Attempt 1 waits 2000 ms,
                                // attempt 3 waits 8000 ms, and attempt 7 or later is capped at
                                // 128000 ms.
                                int exponent = Math.min(7, this.retryAttempt);
                                adjustedInterval = TimeUnit.SECONDS.toMillis((long) Math.pow(2, exponent));
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ")
                                            .append(adjustedInterval).append("毫秒");
                                }
                            }
                            delayMillis = adjustedInterval;

                        } else {
                            int exponent = Math.min(7, this.retryAttempt);
                            delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, exponent));
                        }

                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("[Reload] ========== FourPaReward重试配置完成 ========== iRetryAttempt=")
                                    .append(this.retryAttempt)
                                    .append(", delayMillis=")
                                    .append(delayMillis).append("毫秒");
                        }
                    } else {
                        new StringBuilder().append("已经重试了").append(this.reloadConfig.getRetryLimit()).append("次，不再重试");
                        // Once the limit is reached, the "reload_end_reset" tag restarts the count
                        // from 0 for the next failure streak; without the tag, later failures are
                        // not retried until a success clears retryAttempt.
                        if (StringUtils.containsValue("reload_end_reset", this.reloadConfig.getReloadTag())) {
                            this.retryAttempt = 0;
                        }
                        return;
                    }

                } else {
                    // Without a reload config, the cap depends on the active flag. 77040/77008
                    // stop when the primary reward ad is ready or after 2 retries, 72027 stops
                    // after 1, 77035 after 5, and all other cases after 3.
                    if (FeatureFlags.isRv77040() || FeatureFlags.isRv77008()) {
                        if (Business77008Helper.isRewardAdReadyPrimary()) {
                            return;
                        }
                        if (this.retryAttempt >= 2) {
                            return;
                        }
                    } else if (FeatureFlags.isRv72027()) {
                        if (this.retryAttempt >= 1) {
                            return;
                        }
                    } else if (FeatureFlags.RemoteValueFlags.isRv77035()) {
                        if (this.retryAttempt >= 5) {
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("FourOrnInterstitialAdMaxManager-adLoadFailed()   已经重试了5次，不再重试,adUnitId:").append(adUnitId);
                            }
                            return;
                        }
                    } else {
                        if (this.retryAttempt >= 3) {
                            return;
                        }
                    }

                    this.retryAttempt++;
                    // Under 77040 with a last-eCPM corridor, retries are also counted separately.
                    // applyPriceStrategy passes that count to PriceCorridorHelper12 to adjust the
                    // corridor on retry.
                    if ((FeatureFlags.isRv77040()) && this.useLastEcpmCorridor) {
                        this.userLastEcpmRetryAttempt++;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnitId: ").append(adUnitId)
                                    .append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:")
                                    .append(this.userLastEcpmRetryAttempt);
                        }
                    }
                    // Same backoff as above: after the increment, attempt 2 waits 4000 ms.
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, this.retryAttempt)));
                }


                this.retryTask = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable clears itself first, so code that checks retryTask sees no
                        // retry pending while this reload runs.
                        mainHandler.removeCallbacks(retryTask);
                        retryTask = null;
                        loadType = "retry";
                        // Marks the coming startLoad as a retry so it does not bump loadCount.
                        retryScheduled = true;
                        // The corridor manager is told which attempt is about to reload before the
                        // load starts.
                        if (KatAdALMaxAdapter.initialized && corridorManager != null) {
                            corridorManager.onReload(retryAttempt);
                        }

                        boolean bidderActive = KatAdALMaxAdapter.initialized;
                        if (bidderActive && reloadConfig != null) {
                            new StringBuilder().append("max 激励正在重试第").append(retryAttempt).append("次");
                            // retryLoad tells realLoad and applyPriceStrategy that this load is a
                            // retry; preloadFlag marks its result for TigerHelper.
                            retryLoad = true;
                            preloadFlag = true;

                            reloadAd();
                            MonitorCounter.recordReward(maxRetry + "fa");
                        } else {
                            if (FeatureFlags.isRv77040() || FeatureFlags.isRv77008()) {
                                retryLoad = true;
                            }

                            new StringBuilder().append("max reward 正在重试第").append(String.valueOf(retryAttempt)).append("次");
                            // Under any of these four flags, the retry is skipped while two or
                            // more reward ads are already ready.
                            if (!FeatureFlags.RemoteValueFlags.isRv77035() && !FeatureFlags.isRv77033() && !FeatureFlags.RemoteValueFlags.isRv77034() && !FeatureFlags.isRv77032()) {
                                reloadAd();
                            } else if (EcpmFloorPriceHelper.rewardHasTwoOrMoreReady()) {
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("FourPaRewardAdMaxManager-onAdLoadFailed()   激励 自动重试-缓存数量>=2，不 load ad unit4:").append(adUnitId);
                                }
                            } else {
                                reloadAd();
                            }
                        }
                    }
                };
                // Posted on the main-looper handler, so the retry runs on the main thread.
                mainHandler.postDelayed(this.retryTask, delayMillis);
            }
        }
    }


    private void setCorridorFromLastEcpm(String abTest) {
        // The last shown eCPM and the permission flag are both stored per A/B group, under keys
        // suffixed with abTest.
        double lastEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_has_show_last_ecpm_" + abTest);
        boolean canSet = VSPUtils.getInstance().getBoolean2("reward_has_show_can_set_corridor_" + abTest, false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("是否设置地板价系数canSetCorridorInter:").append(canSet).append(",").append("lastEcpm= ").append(lastEcpm).append(", unitId: ").append(unitId).append(", abtest: ").append(abTest);
        }
        // Applies only when the flag is set, the stored eCPM is positive and this slot's unit id
        // contains the server list entry at index 2. Only a floor is set, for example eCPM 3.0
        // with factor 1.0 gives floor 3.0.
        if (canSet && lastEcpm > 0) {
            String unitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2);
            if (!TextUtils.isEmpty(unitId) && StringUtils.containsValue(this.unitId, unitId)) {
                double floorFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 1.0d);
                new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.unitId).append(", abtest: ").append(abTest);
                setPriceCorridor(0.0d, lastEcpm * floorFactor);
            }
        }
    }

    private void applyPriceCorridors(AECorridorUpdate update, AECorridorSet set) {
        // A null set leaves the current corridor unchanged. A null update applies the set as is,
        // with both rates 1.0.
        if (set != null) {
            MonitorCounter.recordReward(maxRetry + "gb");
            double updateFloorRate = 1.0d;
            double updateCeilingRate = 1.0d;
            // The set's weight is the base floor and its bias the base ceiling, before the
            // update's rates scale them.
            double floorPrice = set.weight;
            double ceilingPrice = set.bias;
            if (update != null) {
                updateFloorRate = update.scaleFactor;
                updateCeilingRate = update.multiplier;
                MonitorCounter.recordReward(maxRetry + "hb");
                // A non-zero offset with a positive base value replaces the floor with base ×
                // (minLimit + offset). For example, base 5, minLimit 0.5 and offset 0.1 give 3.0.
                if (update.offsetValue != 0 && set.baseValue > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setPriceCorridorsByConfig ，originalEcpm:").append(set.baseValue).append(" addFloorRate:").append(update.offsetValue);
                    }
                    floorPrice = set.baseValue * (set.minLimit + update.offsetValue);
                }
            }


            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsByConfig ，").append("floorPrice:").append(floorPrice).append(" ").append("ceilingPrice:").append(ceilingPrice).append(" ").append("updateFloorRate:").append(updateFloorRate).append(" ").append("updateCeilingRate:").append(updateCeilingRate);
            }

            // Each bound is scaled by its rate. For example, floor 3.0 × 0.9 = 2.7 and ceiling 10
            // × 1.2 = 12, which leads to setPriceCorridor(12, 2.7).
            double finalFloorPrice = floorPrice * updateFloorRate;
            double finalCeilingPrice = ceilingPrice * updateCeilingRate;
            // If either bound is positive, setPriceCorridor applies only the positive ones. If
            // both are non-positive and the floor is exactly 0 the floor is cleared; a negative
            // floor then leaves everything as it was.
            if (finalFloorPrice > 0 || finalCeilingPrice > 0) {
                setPriceCorridor(finalCeilingPrice, finalFloorPrice);
            } else if (finalFloorPrice == 0) {
                resetFloorPrice();
            }
        }
    }

    /** Also TwoPa's Firebase revenue events: nothing in it is this unit's own. */
    void trackRevenueIfNeeded(MaxAd maxAd) {
        try {
            // Nothing is sent once VSPUtils.getCountA() reaches 90.
            if (VSPUtils.getInstance().getCountA() < 90) {
                double revenue = maxAd.getRevenue();
                // The sum is computed with BigDecimal and converted back to double before it is
                // compared and stored.
                BigDecimal revenueDecimal = new BigDecimal(revenue);
                String revenueCache = VSPUtils.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                BigDecimal cacheDecimal = new BigDecimal(revenueCache);
                BigDecimal sum = revenueDecimal.add(cacheDecimal);
                double revenueSum = sum.doubleValue();
                new StringBuilder().append("firebase TAICHI：").append("当前revenue：").append(revenue).append("，存储revenue：").append(revenueSum);
                // Small revenues are accumulated in "J_Revenue_Cache" until the sum reaches 0.01,
                // and the cache is then cleared. The event's value is the sum. For example, a cache
                // of 0.004 plus revenue 0.007 gives 0.011, so the events are sent with value 0.011
                // and the cache goes back to "0.0".
                if (revenueSum >= 0.01d) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", maxAd.getNetworkName());
                    bundle.putString("ad_format", "rewardAd");
                    bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                    bundle.putDouble("value", revenueSum);
                    bundle.putString("currency", "USD");
                    new StringBuilder().append("firebase TAICHI：").append(bundle);
                    GlDataManager.firebase.eventTracking("ad_impression", bundle);

                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                    VSPUtils.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    String cacheValue = String.valueOf(revenueSum);
                    VSPUtils.getInstance().putString2("J_Revenue_Cache", cacheValue);
                }
                // Below 7 on the same counter, every impression is also sent with its own revenue,
                // not the accumulated sum.
                if (VSPUtils.getInstance().getCountA() < 7) {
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
            // A failure is reported both to the exception reporter and as a listener-catch stat,
            // and does not reach the SDK callback.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_onadloaded").param("adunitid", unitId)
                    .paramLong("s_funnel_tsi",
                            SystemClock.elapsedRealtime() - loadStartElapsed).send();
        }
        // Records the success, then clears preloadFlag and the consecutive-fail count used by the
        // load-end report.
        TigerHelper.recordRewardLoadResult(true, this.maxRetry, this.preloadFlag, this.loadStartElapsed);
        this.preloadFlag = false;
        this.loadFailCount = 0;
        logWaterfall(maxAd);
        new StringBuilder().append("clear_load onAdLoaded: maxAd").append(maxAd.toString());

        AdShowTracker.onLoaded(maxAd, FourPaRewardAdMaxManager.class.getSimpleName());

        boolean bidderReady = KatAdALMaxAdapter.initialized;
        // Gives the corridor manager the loaded ad so it can track the result.
        if (bidderReady && corridorManager != null) {
            corridorManager.onAdLoaded(maxAd);
        }

        // A success ends the fail streak. Under 77037 only the counter of the corridor kind in use
        // is cleared.
        this.continueFailNum = 0;
        if (FeatureFlags.isRv77037()) {
            if (this.useLastEcpmCorridor) {
                this.continueFailNumLastEcpm = 0;
            } else {
                this.continueFailNumDict = 0;
            }
        }
        // Clears the in-flight state and the retry count, so the next failure starts backoff again
        // from attempt 1.
        this.isLoading = false;
        this.loadRequestTime = 0L;
        this.retryAttempt = 0;

        if (FeatureFlags.isRv77040()) {
            this.userLastEcpmRetryAttempt = 0;
        }

        this.lastErrorMessage = "";
        this.lastErrorCode = 0;
        // A retry scheduled by an earlier failure is no longer needed once an ad is loaded.
        if (this.retryTask != null) {
            mainHandler.removeCallbacks(this.retryTask);
            this.retryTask = null;
        }
        // Success also clears both streak counters, so the no-fill stop in onAdLoadFailed and the
        // gate in realLoad start again from zero.
        this.noFillCount = 0;
        this.networkErrorCount = 0;
        AdRewardType.getInstance().markLoaded(unitId, adType);
        this.cancelTimeout();
        WAdConfig adConfig = buildAdConfig(maxAd);
        if (this.loadListener != null) {
            // loadDuration held the request start time set in realLoad and here becomes the load
            // time in ms. The update happens only when a load listener is set.
            this.loadDuration = System.currentTimeMillis() - this.loadDuration;
            // The label "adunit4" is appended to a shared adapter list on each success reported to
            // a listener.
            KatAdALMaxAdapter.cachedListB.add("adunit4");
            new StringBuilder().append(this.abTest).append(" adunit4 reward load成功，当前list ：").append(KatAdALMaxAdapter.cachedListB);
            this.loadListener.onAdLoaded(adConfig);
        }
        if (this.adListener != null) {
            this.adListener.onSuccess(adConfig);
        }
        ApplovinStatsReportHelper.reportRewardPaLoadSuccess(maxAd);

        // The creative report is sent only once the ad SDK is flagged ready.
        if (KatAdALMaxAdapter.adSdkReady) {
            this.reportRewardAdCreative(maxAd);
        }

        this.reportAdLoadEndSuccess(maxAd);
    }

    public void resetFloorPrice() {
        // With no ad created yet, nothing is cleared. The floor parameter is sent as "0" and both
        // floor fields go to 0. The ceiling parameter and ceilingPriceCorridor are left as they
        // are.
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
            this.floorPrice = 0.0d;
            this.floorPriceCorridor = 0.0d;
        }
    }

    public double getLastEcpm() {
        // Revenue is per impression, so ×1000 gives eCPM. Revenue 0.0025 gives 2.5, and there is 0
        // before any ad callback.
        return lastAdConfig == null ? 0.0d : lastAdConfig.adRevenue * 1000.0d;
    }

    /** The eCPM the reward pickers compare, as TwoPa's and MaxReward's getEcpm. */
    public double getEcpm() {
        return getLastEcpm();
    }

    /** CutRelatedReportHelper's name for getLastEcpm, as FourOrnInterstitialManager.getAdRevenue. */
    public double getAdRevenue() {
        return getLastEcpm();
    }

    /** CutRelatedReportHelper's ready check before it reads getAdRevenue (FourOrn's isReady8). */
    public boolean hasRevenue() {
        return isReady();
    }

    /** The creative id MAX generated for the last shown ad. */
    public String getCreativeId() {
        return creativeId;
    }

    public WAdConfig getLastAdConfig() {
        return lastAdConfig;
    }

    public String getLoadState() {
        // The described state comes from readiness, the in-flight flag, the last SDK error code
        // and whether the timeout fired.
        return CutRelatedReportHelper.describeLoadState(isReady(), isLoading, lastErrorCode, isTimedOut);
    }

    /** CutRelatedReportHelper's name for getLoadState. */
    public String getAdStatus() {
        return getLoadState();
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // The config is built before the revenue check, so lastAdConfig is refreshed even for a
        // revenue of -1.
        WAdConfig adConfig = buildAdConfig(maxAd);
        AdShowTracker.onRevenuePaid(maxAd, FourPaRewardAdMaxManager.class.getSimpleName());
        boolean bidderReady = KatAdALMaxAdapter.initialized;
        if (bidderReady && corridorManager != null) {
            corridorManager.onAdRevenuePaid(maxAd);
        }
        if (adListener != null) {
            adListener.onFailure(adConfig);
        }
        try {
            String country = "EN";
            // The country code comes from the SDK configuration and defaults to "EN" when no
            // activity has been saved.
            if (this.activity != null) country = AppLovinSdk.getInstance(this.activity).getConfiguration().getCountryCode();

            // A revenue of -1 returns from the whole method. The revenue events and
            // trackRevenueIfNeeded are then skipped.
            if (maxAd.getRevenue() == -1) {
                return;
            }
            try {
                // A failure storing the waterfall name is caught on its own, even for Throwable,
                // so the revenue events still go out.
                String waterFallName = KatAdALMaxAdapter.getWaterfallNameFromAd(maxAd);
                VSPUtils.getInstance().putShowAdUnitIdWaterFallName(maxAd.getAdUnitId(), waterFallName);
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "onAdRevenuePaid");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdRevenuePaid error： ").append(t);
                }
            }
            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", maxAd.getRevenue(), country, maxAd.getNetworkName(), maxAd.getAdUnitId(), maxAd.getFormat().getLabel(), maxAd.getNetworkPlacement(), maxAd.getCreativeId(), MaxCompatibilityHelper.resolveCreativeIdByReward(maxAd, creativeId, creativeIdFromAd), sceneId);

            Map<String, String> appsflyerMap = new HashMap<>();
            appsflyerMap.put("country", country);
            // The payload is revenue × 1000, so 0.002 is sent as "2.0".
            appsflyerMap.put("ecpm_payload", String.valueOf(maxAd.getRevenue() * 1000));
            appsflyerMap.put("ad_plan", "max");

            GlDataManager.appsflyer.adRevenue(appsflyerMap, maxAd.getNetworkName(), maxAd.getRevenue());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }
        // Runs after the try block, so an exception in the events above does not skip it.
        trackRevenueIfNeeded(maxAd);
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_show_pa_5_max_onuserreward").param("adunitid", unitId).send();
        }

        // A null reward counts as not granted. onAdHidden passes this value to the caller and then
        // clears it.
        this.rewardGranted = maxReward != null;
        ApplovinStatsReportHelper.reportUserRewardByPa(this.rewardGranted);
        if (this.showListener != null) {
            WAdConfig adConfig = buildAdConfig(maxAd);

            this.showListener.onAdStart(adConfig);
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeId,MaxAd maxAd){
        new StringBuilder().append("creativeId:").append(creativeId);
        // Both ids are used later by MaxCompatibilityHelper to pick the review creative id in
        // buildAdConfig and onAdRevenuePaid.
        this.creativeId = creativeId;
        if (maxAd != null) {
            this.creativeIdFromAd = maxAd.getCreativeId();
        }
    }



    public void reportRewardAdCreative(MaxAd maxAd) {
        ApplovinStatsReportHelper.reportLoadSuccess3810ByReward(maxAd, this.abTest, rewardedAd);
    }


    public void reportLoadStart() {
        // The request stat carries retryAttempt, so retries are reported with their attempt
        // number.
        ApplovinStatsReportHelper.reportRewardPaRequestTest(this.retryAttempt);
        reportAdLoadStart();
    }

    public void reportAdLoadStart() {
        // Reads adConfig's fields, so it needs a saved config; realLoad calls it after storing
        // adConfig.
        JSONObject event = new JSONObject();
        try {
            event.put("s_moudle_version", "12.0.1.7_3e46a5292");
            event.put("s_ad_plan", "s_ad_plan_max");
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("ad_network", adConfig.networkName);
            event.put("ad_placement", adConfig.networkPlacement);
            event.put("ad_unit_id", getAdUnitId());
            event.put("ad_scene_id", sceneId);
            event.put("pred_ecpm", VSPUtils.getInstance().getRewardPreEcpm());
            event.put("keywords", VSPUtils.getInstance().getAdUnitList());
            event.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(event);
            // The load id is the requestId set for the current load, so start and end events of
            // one request can be matched.
            KatAdALMaxAdapter.putLoadId(event, requestId);
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", event);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    public void scheduleTimeout() {
        // Any earlier timeout is removed first, so at most one is pending.
        this.cancelTimeout();
        // 65 seconds, given in the failure message as well.
        long timeoutDelay = TimeUnit.SECONDS.toMillis(65L);
        this.isTimedOut = false;
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(timeoutTask);
                timeoutTask = null;
                // The flag lets getLoadState report a timed-out load until the next load or
                // cancel.
                isTimedOut = true;
                if (loadListener != null) {
                    loadListener.onAdFailed(getAdUnitId(), "jsdk=20041 max request timeout!!! time is 65s");
                }

                // Clears the in-flight state so later realLoad calls are not refused as already
                // loading. The SDK load itself is not cancelled, so its own callback may still
                // arrive.
                isLoading = Boolean.FALSE;
                loadRequestTime = 0L;
                JSONObject event = new JSONObject();

                try {
                    event.put("s_ad_unit", getAdUnitId());
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager$4", "run");
                }
                reportLoadFail(event, "jsdk=20041 max request timeout!!! time is 65s");
            }
        };
        mainHandler.postDelayed(this.timeoutTask, timeoutDelay);
    }

    public void cancelTimeout() {
        // Only an armed timeout is cleared; with none pending, isTimedOut keeps its value.
        if (this.timeoutTask != null) {
            this.isTimedOut = false;
            mainHandler.removeCallbacks(this.timeoutTask);
            this.timeoutTask = null;
        }
    }

    private void logWaterfall(MaxAd maxAd) {
        // Only logs; with verbose logging off it reads nothing from the ad.
        if (DebugFlags.verboseLogging && maxAd != null) {
            String waterfallName = maxAd.getWaterfall().getName();
            String loadedAdUnitId = maxAd.getAdUnitId();
            new StringBuilder().append("segment测试使用,获取到的adunit:")
                    .append(loadedAdUnitId).append(",waterfall_name:").append(waterfallName);
        }
    }

    /**
     * Bound to the main looper in the constructor; retry and timeout runnables all go through it.
     */
    private final Handler mainHandler;

    private AdLoadCallback loadListener = null;
    private AdEventCallback showListener = null;
    private AdCallback adListener = null;
    private WAdConfig adConfig = null;
    /**
     * Set by onUserRewarded and read and cleared by onAdHidden.
     */
    private Boolean rewardGranted = false;
    /**
     * Number of retries in the current failure streak. It is zeroed by a success, by a stop on a
     * no-fill streak and, optionally, by the reload config's reset tags.
     */
    private volatile int retryAttempt = 0;
    /**
     * Retries made while the last-eCPM corridor was in use under 77040. It is zeroed on success.
     */
    private volatile int userLastEcpmRetryAttempt = 0;
    public Boolean isShowCalled = false;
    public Activity activity = null;
    /**
     * The unit id chosen in realLoad. It is empty until a dynamic or segment unit id has been
     * picked.
     */
    public String unitId = "";
    /**
     * The floor last set or fetched, reported in load-end events. setPriceCorridor,
     * resetFloorPrice and the "each" variant's corridor fetches update it.
     */
    private volatile double floorPrice = 0.0d;

    public double getFloorPrice() {
        return floorPrice;
    }
    /**
     * Makes the first-source floor fetch in applyPriceStrategy happen once per process. After
     * that, failures refresh floorPrice from the second source.
     */
    private boolean floorFetched = false;

    private boolean defaultFlag = true;

    /**
     * The pending retry runnable, or null. Each place that schedules or cancels a retry removes it
     * from the handler and nulls it.
     */
    private Runnable retryTask = null;

    /**
     * True from the retry runnable until realLoad or applyPriceStrategy uses and clears it.
     */
    private volatile boolean retryLoad = false;

    /**
     * Set by the retry runnable and consumed by the next startLoad to skip counting the load.
     */
    private volatile boolean retryScheduled = false;


    private String creativeId = "";

    private String creativeIdFromAd = "";


    /**
     * Default prefix for MonitorCounter keys and a TigerHelper argument; a non-zero getAdRealOrder
     * replaces it.
     */
    private int maxRetry = 4;

    /**
     * Consecutive failures used by the 77009/77010 corridor helpers; zeroed on success.
     */
    private int continueFailNum = 0;
    /**
     * -1 means no corridor bound has been set yet. setPriceCorridor records positive bounds, and
     * the CorridorState exposes the floor as its eCPM.
     */
    public volatile double floorPriceCorridor = -1.0d;
    public volatile double ceilingPriceCorridor = -1.0d;
    public volatile int loadCount = 0;
    private volatile int continueFailNumDict = 0;
    private volatile int continueFailNumLastEcpm = 0;
    private volatile int loadFailCount = 0;
    /**
     * Kind of the next load: "client" by default, "backup" for close-triggered loads, "retry" for
     * scheduled retries. Each load-end report sends it and resets it to "client".
     */
    private volatile String loadType = "client";
    /**
     * Elapsed-realtime start of the SDK load, used for the funnel and TigerHelper timings.
     */
    private volatile long loadStartElapsed;
    private volatile long showStartElapsed;
    /**
     * True only for loads started by a reload-config retry; cleared by the next load result.
     */
    private boolean preloadFlag;
    /**
     * A fresh UUID for each load that reaches the SDK, sent as the load id and as a local SDK
     * parameter.
     */
    private String requestId = "";
    public JSONObject rewardCacheInfo;
    /**
     * True from the SDK load call until a load result or the timeout. While it is true, realLoad
     * refuses new loads.
     */
    Boolean isLoading = false;
    long loadRequestTime = 0L;
    long loadStartMillis = 0L;
    long showStartMillis = 0L;
    /**
     * Holds the request start time during a load and the load duration after a success.
     */
    long loadDuration = 0L;
    String lastErrorMessage = "";
    int lastErrorCode = 0;
    /**
     * Stays "unknow" until a show supplies a scene id.
     */
    public String sceneId = "unknow";
    /**
     * Counts show attempts that found no ad and no load in flight; it is never reset here.
     */
    int defaultCount = 0;
    String networkName = "";

    public String getAdUnitId() {
        // In segment mode the chosen unitId is returned. Otherwise the saved config's id is read,
        // so that path needs a prior load or show to have set adConfig.
        if (KatAdALMaxAdapter.isInitSegmentEnabled(this.abTest)) {
            return this.unitId;
        } else {
            return this.adConfig.reward.max.adUnitId;
        }
    }

    private String resolveAdUnitId(String adUnitId) {
        // In segment mode every report uses the chosen unitId, whatever id is passed in.
        return KatAdALMaxAdapter.isInitSegmentEnabled(this.abTest) ? this.unitId : adUnitId;
    }

    private boolean isEachAbTest() {
        // Both checks together mean callers may dereference variantConfig once this returns true.
        return StringUtils.containsValue(this.abTest, "each") && this.variantConfig != null;
    }

    private FourPaRewardAdMaxManager() {
        // Prepares a looper for the creating thread when it has none, unless in background mode.
        // The handler itself always uses the main looper.
        if (!MapJsonUtils.isBackgroundMode() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    boolean loadTriggered = false;


    private void scheduleRetry() {

        // A short ladder used under flag 74002. The first failure reloads at once with attempt 1,
        // the second reloads after 2000 ms with attempt 2, and the third resets the count to 0
        // without reloading. The next failure then starts the ladder again.
        if (this.retryAttempt == 0) {
            this.retryAttempt++;
            reloadAd();
        } else if (this.retryAttempt == 1) {
            this.retryTask = () -> retryAfterDelay();
            mainHandler.postDelayed(this.retryTask, 2000);

        } else {
            this.retryAttempt = 0;
        }
    }

    private void retryAfterDelay() {
        // Clears the pending task first, then counts the attempt before reloading.
        mainHandler.removeCallbacks(this.retryTask);
        this.retryTask = null;
        this.retryAttempt++;
        reloadAd();
    }

    private void applyPriceStrategy(String abTest) {
        // Flag 77028 is checked on its own, so its floor request can add to any of the branches
        // below. The rest is an else-if chain in which the first enabled flag wins.
        if (FeatureFlags.isRv77028()) {
            double ceilingFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 0.8D);
            double floorFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 0.0D);
            AdFloorHelper.applyRewardFloor(getClassName(), this.unitId, ceilingFactor, floorFactor, getPriceCallback());
        }
        // Flag 81012 requests a floor from the last eCPM scaled by a factor, 0.8 unless
        // ExtraCorridorHelper returns another.
        if (FeatureFlags.isRv81012()) {
            double priceFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 0.8D);
            AdFloorFactorHelper.requestFloorPriceByFactorByEcpm(getClassName(), this.unitId, priceFactor, getPriceCallback());
        } else if (FeatureFlags.isRv77037()) {
            // Under 77037 a positive last eCPM selects a corridor around it (factors 1.5 and 0.5),
            // otherwise a dictionary corridor. Each receives its own consecutive-fail count, which
            // onAdLoadFailed keeps per mode.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                this.useLastEcpmCorridor = true;
                DictPriceCorridorHelper.setRewardLastEcpmPriceCorridors(this.unitId, lastEcpm, 1.5D, 0.5D, this.continueFailNumLastEcpm, getPriceCallback());
            } else {
                this.useLastEcpmCorridor = false;
                DictPriceCorridorHelper.setRewardDictPriceCorridors(this.unitId, 0.8D, this.continueFailNumDict, getPriceCallback());
            }
        } else if (FeatureFlags.isRv77009()) {
            // 77009 and 77010 only record which mode applies. The helper then sets the corridor
            // from the shared consecutive-fail count.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                this.useLastEcpmCorridor = true;
            } else {
                this.useLastEcpmCorridor = false;

            }
            Business77008Helper.setRewardPriceCorridorsBy77009(this.unitId, 0.6D, this.continueFailNum, getPriceCallback());
        } else if (FeatureFlags.isRv77010()) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                this.useLastEcpmCorridor = true;
            } else {
                this.useLastEcpmCorridor = false;
            }

            Business77008Helper.setRewardPriceCorridorsBy77010(this.unitId, 1.0D, this.continueFailNum, getPriceCallback());
        } else if (FeatureFlags.isRv77005()) {
            SetCorridorCommonHelper.setRewardPriceCorridorByTag(getClassName(), this.unitId, 0.8D, getPriceCallback());
        } else if (FeatureFlags.isRv77040()) {
            // Under 77040 the last-eCPM corridor depends on whether this load is a retry and on
            // the last-eCPM retry count. retryLoad is cleared after either choice.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(this.unitId).append(",lastEcpm : ").append(lastEcpm).append(",isLoadByRetryAttempt:").append(this.retryLoad).append(",userLastEcpmRetryAttempt:").append(this.userLastEcpmRetryAttempt);
                }
                this.useLastEcpmCorridor = true;
                PriceCorridorHelper12.setRewardLastEcpmPriceCorridors(this.unitId, lastEcpm, this.retryLoad, this.userLastEcpmRetryAttempt, PriceCorridorHelper12.getFloorFactor(), 0.5D, getPriceCallback());
            } else {
                this.useLastEcpmCorridor = false;
                PriceCorridorHelper12.setRewardDictPriceCorridors(this.unitId, -1.0D, getPriceCallback());
            }
            this.retryLoad = false;
        } else if (FeatureFlags.isRv77008()) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(this.unitId).append(",lastEcpm : ").append(lastEcpm);
            }
            // Under 77008 retries lower the floor factor. With a base factor of 0.8, retry 1 uses
            // 0.64 and retry 2 uses 0.512; other attempts keep the base.
            if (lastEcpm > 0) {
                double floorFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 0.8D);
                if (this.retryLoad) {
                    if (this.retryAttempt == 1) {
                        floorFactor = floorFactor * 0.8D;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnitId: ").append(this.unitId).append(",iRetryAttempt: ").append(this.retryAttempt).append(",额外乘 0.8");
                        }
                    } else if (this.retryAttempt == 2) {
                        floorFactor = floorFactor * 0.8D * 0.8D;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adUnitId: ").append(this.unitId).append(",iRetryAttempt: ").append(this.retryAttempt).append(",额外乘 0.8 * 0.8");
                        }
                    }
                    this.retryLoad = false;
                }

                SetCorridorCommonHelper.setRewardLastEcpmPriceCorridors(lastEcpm, this.unitId, floorFactor, getPriceCallback());
            } else {
                this.retryLoad = false;
                Business77008Helper.setRewardDictPriceCorridorsBy77008(this.unitId, getPriceCallback());
            }
        } else if (FeatureFlags.isRv71002OrRv71103()) {
            // This helper gets no callback; it matches the call by the class-name tag that
            // getSceneTag also returns.
            FloorPriceHelper4.setRewardPriceCorridors(getClassName(), this.unitId, 0.6D);
        } else if (FeatureFlags.isRv75005()) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId :").append(this.unitId).append(" lastEcpm:").append(lastEcpm);
            }
            if (lastEcpm > 0) {
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.unitId, 0.6D);
                SetCorridorCommonHelper.setRewardLastEcpmPriceCorridors(lastEcpm, this.unitId, floorFactor, getPriceCallback());
            } else {
                SetCorridorCommonHelper.setRewardDictPriceCorridors(this.unitId, getPriceCallback());
            }
        } else if (FeatureFlags2.isRvExtra74002Enabled()) {
            // Under 74002 the floor depends on the current retry count, up to the helper's
            // maximum, and is applied only when positive.
            double overrideFloorPrice = Business74002Helper.getFloorPriceByFailCount(this.retryAttempt, Business74002Helper.maxFloorPrice);
            if (overrideFloorPrice > 0.0D) {
                setPriceCorridor(0.0D, overrideFloorPrice);
            }
        } else if (isEachAbTest() && variantConfig.getCloseFlag()) {
            // The stored last eCPM is read for the A/B group from VSPUtils.getAbGroupC.
            setCorridorFromLastEcpm(VSPUtils.getInstance().getAbGroupC());
        } else if (this.isEachAbTest() && variantConfig.getBannerFlag()) {
            // Sets only a floor, last eCPM × factor; factor 1.0 by default, so eCPM 2.0 gives
            // floor 2.0.
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
            if (lastEcpm > 0) {
                double floorFactor = ExtraCorridorHelper.getFloorFactor(this.unitId, 1.0D);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.unitId).append(", abtest: ").append(abTest);
                }
                setPriceCorridor(0.0D, lastEcpm * floorFactor);
            }
        } else if (this.isEachAbTest() && variantConfig.getReloadFlag()) {
            // The first-source floor is fetched once. A positive floor is applied, 0 clears it,
            // and a negative value leaves the corridor unchanged.
            if (!this.floorFetched) {
                this.floorFetched = true;
                this.floorPrice = BusinessCorridorHelper.getCorridorFloor1(this.unitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(this.floorPrice);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("地板价floorPrice:").append(this.floorPrice).append(",adunit:").append(this.unitId);
            }
            if (this.floorPrice > 0) {
                setPriceCorridor(0.0D, this.floorPrice);
            } else if (this.floorPrice == 0) {
                resetFloorPrice();
            }

        } else if (this.isEachAbTest() && variantConfig.getPreloadFlag()) {
            if (!this.floorFetched) {
                this.floorFetched = true;
                this.floorPrice = BusinessCorridorHelper.getCorridorFloor1(this.unitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(this.floorPrice);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("地板价floorPrice:").append(this.floorPrice).append(",adunit:").append(this.unitId);
            }
            // The preload branch always passes the floor, but setPriceCorridor ignores a
            // non-positive value, so 0 does not clear an earlier floor here.
            setPriceCorridor(0.0D, this.floorPrice);
        }
    }

    private void addLoadEndReportByAbConfig(JSONObject event, AdConfigVariantB config) {
        try {
            AECorridorUpdate update = config.getCorridorUpdate();
            if (update != null) {
                // Each action name selects which extra field is added. For both, a positive delta
                // is turned into a flag or passed as a ratio.
                if (StringUtils.isNotEmpty(update.getCuAction()) && "report_ad_adjacent_ratio".equals(update.getCuAction())) {
                    KatAdALMaxAdapter.putAdjacentRatio(event, update.delta);
                } else if (StringUtils.isNotEmpty(update.getCuAction()) && "report_id2_has_showed".equals(update.getCuAction())) {
                    KatAdALMaxAdapter.addId2HasShowed(event, update.delta > 0.0d);
                }
                // The update's scale factor is always reported when an update exists, whatever its
                // action.
                event.put("s_ad_corridor_ratio_update", update.scaleFactor);
            }
            AECorridorSet set = config.getCorridorSet();
            if (set != null) {
                // The set's minLimit is reported as the set ratio; a positive offset marks a first
                // load in the window for "report_first_load_48h".
                event.put("s_ad_corridor_ratio_set", set.minLimit);
                if (StringUtils.isNotEmpty(set.getCsAction()) && "report_first_load_48h".equals(set.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48h(event, set.offset > 0.0d);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }

    private void reportAdLoadEndSuccess(MaxAd maxAd) {
        JSONObject event = new JSONObject();
        try {
            List adUnitList = VSPUtils.getInstance().getAdUnitList();
            event.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("load_status", 1);
            long loadCost = System.currentTimeMillis() - loadRequestTime;
            event.put("load_time", loadCost);
            event.put("ad_network", maxAd.getNetworkName());
            event.put("ad_response_id", maxAd.getCreativeId());
            event.put("ad_unit_id", maxAd.getAdUnitId());
            event.put("ad_placement", maxAd.getPlacement());
            event.put("error_code", 0);
            // eCPM = revenue × 1000, rounded half-up to five decimals; revenue 0.0012345678 is
            // reported as "1.23457".
            event.put("ecpm", BigDecimal.valueOf(maxAd.getRevenue() * 1000.0D).setScale(5, RoundingMode.HALF_UP).toString());
            event.put(PeDataSDKEvent.HS_AD_KEYWORD, adUnitList == null ? "n" : adUnitList.toString());
            VSPUtils.getInstance().putAdSegment(event);
            long requestTime = maxAd.getRequestLatencyMillis();
            event.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, requestTime);
            // -1 means the ad had no waterfall information.
            long waterfallTime = maxAd.getWaterfall() == null ? -1L : maxAd.getWaterfall().getLatencyMillis();
            event.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, waterfallTime);
            event.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            KatAdALMaxAdapter.addFloorPrice(event, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(event, this.ceilingPriceCorridor);
            KatAdALMaxAdapter.addCorridorFloor(event, this.floorPriceCorridor);
            KatAdALMaxAdapter.putWaterfallNameFromAd(event, maxAd);
            KatAdALMaxAdapter.putLoadId(event, requestId);
            KatAdALMaxAdapter.addContinueFailNum(event, loadFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(event, maxAd.getAdUnitId());
            boolean bidderReady = KatAdALMaxAdapter.initialized;
            // Corridor-specific fields are added only when the adapter is initialized and a
            // variant config exists.
            if (bidderReady && variantConfig != null) {
                addLoadEndReportByAbConfig(event, variantConfig);
            }
            event.put("s_ad_retry_attempt", this.retryAttempt);
            event.put("s_ad_load_type", this.loadType);
            if (this.activity != null) {
                String strStatus = DeviceInfoUtils.getNetworkType(this.activity);
                event.put("s_network_state_current", strStatus);
            }
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            try {
                // The ADX data is added only for a non-negative index. Its failure is caught
                // separately so the load-end event still goes out.
                int adxIndex = KatAdALMaxAdapter.getAdxIndex(this.variantConfig);
                if (adxIndex >= 0)
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(event, this.unitId, adxIndex, WAdConfig.AdType.rewardAd);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdLoadEndSuccess");
            }
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", event);
            // Reset after each report, so a "backup" or "retry" label applies to one load only.
            this.loadType = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    private void reportAdLoadEndFail(MaxError maxError) {
        JSONObject event = new JSONObject();
        try {
            List adUnitList = VSPUtils.getInstance().getAdUnitList();
            event.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("load_status", 0);
            long loadCost = System.currentTimeMillis() - loadRequestTime;
            event.put("load_time", loadCost);
            // Unlike the success report, network, placement and response id come from the saved
            // request config, because a failed load has no ad.
            event.put("ad_network", adConfig.networkName);
            event.put("ad_response_id", adConfig.adCreateId);
            event.put("ad_unit_id", getAdUnitId());
            event.put("ad_placement", adConfig.networkPlacement);
            event.put(PeDataSDKEvent.HS_AD_KEYWORD, adUnitList == null ? "n" : adUnitList.toString());
            VSPUtils.getInstance().putAdSegment(event);
            long requestTime = maxError.getRequestLatencyMillis();
            event.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, requestTime);
            long waterfallTime = maxError.getWaterfall() == null ? -1L : maxError.getWaterfall().getLatencyMillis();
            event.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, waterfallTime);
            event.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            KatAdALMaxAdapter.addFloorPrice(event, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(event, this.ceilingPriceCorridor);
            KatAdALMaxAdapter.addCorridorFloor(event, this.floorPriceCorridor);
            KatAdALMaxAdapter.putWaterfallNameFromError(event, maxError);
            KatAdALMaxAdapter.addContinueFailNum(event, loadFailCount);
            KatAdALMaxAdapter.addAlgorithmServiceData(event, getAdUnitId());
            boolean bidderReady = KatAdALMaxAdapter.initialized;
            if (bidderReady && variantConfig != null) {
                addLoadEndReportByAbConfig(event, variantConfig);
            }
            event.put("s_ad_retry_attempt", this.retryAttempt);
            event.put("s_ad_load_type", this.loadType);
            if (this.activity != null) {
                String strStatus = DeviceInfoUtils.getNetworkType(this.activity);
                event.put("s_network_state_current", strStatus);
            }
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            try {
                int adxIndex = KatAdALMaxAdapter.getAdxIndex(this.variantConfig);
                if (adxIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(event, this.unitId, adxIndex, WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdLoadEndFail");
            }

            GlDataManager.PrisaVan.hseventTracking("ad_load_end", event);
            this.loadType = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    private void reportAdShowEnd() {
        JSONObject event = new JSONObject();
        try {
            // Measured from the stamp set by reportAdShowStart; the stamp is then cleared.
            long showTime = System.currentTimeMillis() - showStartMillis;
            event.put("show_time", showTime);
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("ad_network", adConfig.networkName);
            event.put("ad_placement", adConfig.networkPlacement);
            event.put("ad_unit_id", getAdUnitId());
            event.put("ad_scene_id", sceneId);
            event.put("end_type", "close");
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", event);
            showStartMillis = 0L;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }

    private void reportAdShowReady(String isReady) {
        JSONObject event = new JSONObject();
        try {
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("ad_network", networkName);
            event.put("ad_placement", adConfig.networkPlacement);
            event.put("ad_unit_id", getAdUnitId());
            event.put("ad_scene_id", sceneId);
            // is_ready is 1 only for "ready"; the not-ready paths pass "load_deault" and get 0.
            event.put("is_ready", "ready".equals(isReady) ? 1 : 0);
            new StringBuilder().append("clear3 two reward admax isReady== is_ready===").append(isReady).append(" isReady()===").append(isReady());
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", event);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    private void reportAdClick (MaxAd maxAd) {
        JSONObject event = new JSONObject();
        try {
            event.put("ad_network", maxAd.getNetworkName());
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("ad_placement", maxAd.getNetworkPlacement());
            event.put("ad_unit_id", maxAd.getAdUnitId());
            event.put("ad_scene_id", sceneId);
            // The ad id attached to the click comes from VSPUtils.getStatusM0.
            event.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_click", event);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    private void reportAdShowStart() {
        // The stamp is set before the event is built, so reportAdShowEnd measures from the show
        // request.
        showStartMillis = System.currentTimeMillis();
        JSONObject event = new JSONObject();
        try {
            event.put("ad_type", "s_ad_type_rewarded");
            event.put("ad_network", networkName);
            event.put("ad_placement", adConfig.networkPlacement);
            event.put("ad_unit_id", getAdUnitId());
            event.put("ad_scene_id", sceneId);
            AdRewardType.getInstance().attachParams(event, unitId, adType);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", event);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    private void realLoad(Activity activity, WAdConfig adConfig, AdLoadCallback loadListener, AdCallback adListener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).event("s_funnel_sdk_rv_load_pa_max_5").param("adunitid", unitId).send();
        }
        // When the adapter's policy says so, the load ends here before any state is saved, and no
        // callback is invoked.
        if (KatAdALMaxAdapter.isInterReadyByPolicy()) {
            return;
        }
        // The saved listeners and config are replaced on each call, so later callbacks go to the
        // most recent caller.
        this.abTest = VSPUtils.getInstance().getAbTest();
        this.adConfig = adConfig;
        this.activity = activity;
        this.loadListener = loadListener;
        this.adListener = adListener;

        // With dynamic ids enabled, the unit is the entry at index 3 of the server list, or of the
        // configured comma list. Outside segment mode it is also written back into the config, so
        // later reports and reloads use the single id.
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
            this.unitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 3);
            if (TextUtils.isEmpty(this.unitId)) {
                this.unitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 3);
            }
            if (!TextUtils.isEmpty(this.unitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(this.abTest)) {
                adConfig.reward.max.adUnitId = this.unitId;
            }
            new StringBuilder().append("pa修改后的adunitid:").append(this.unitId);
        } else if (KatAdALMaxAdapter.isInitSegmentEnabled(this.abTest)) {
            this.unitId = adConfig.reward.max.adUnitId;
        }

        // The corridor manager is told which unit a load starts for, even if the load is refused
        // below.
        if (KatAdALMaxAdapter.initialized && this.corridorManager != null) {
            this.corridorManager.loadStart(this.unitId);
        }
        if (KatAdALMaxAdapter.initialized && this.reloadConfig != null) {
            // On the reload config's first retry count, its config is applied once, told whether
            // this is a repeat load. The "new_load_reset" tag zeroes retryAttempt for fresh loads
            // but not for retries.
            if (this.reloadConfig.getCurrentRetryCount() == 1) {
                this.reloadConfig.applyConfig(this.loadCount > 1);
            }
            if (StringUtils.containsValue("new_load_reset", this.reloadConfig.getReloadTag()) && !this.retryLoad) {
                this.retryAttempt = 0;
            }
            this.retryLoad = false;
        }
        new StringBuilder().append("FourPaRewardAdMaxManager,load abtest:").append(this.abTest).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        // An already loaded ad is handed back as loaded without a new request. The call is still
        // logged through reportLoadFail with the "ready" message.
        if (isReady()) {
            if (loadListener != null) {
                this.isShowCalled = true;
                loadListener.onAdLoaded(adConfig);
            }
            JSONObject event = new JSONObject();
            try {
                event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(event, "jsdk=20011 max reward ad is ready, not to reload");
        } else if (this.isLoading) {
            if (loadListener != null) {
                loadListener.onAdFailed(this.resolveAdUnitId(adConfig.reward.max.adUnitId), "jsdk=20031 max reward ad is loading, this call to load is invalid");
            }
            JSONObject event = new JSONObject();
            try {
                event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(event, "jsdk=20031 max reward ad is loading, this call to load is invalid");
        } else {
            boolean segmentRvEnabled = (FeatureFlags2.isRvBundle72010Enabled() || FeatureFlags2.isRvBundle72110Enabled() || FeatureFlags2.isRvBundle72210Enabled());
            boolean decisionWaterfallBackup = (this.isEachAbTest() && variantConfig.getNoFillJudgeType() == 3);
            // The no-fill window is skipped by segment bundles, by judge type 3 and by the
            // adapter's no-fill-limit switches.
            if (!segmentRvEnabled && !decisionWaterfallBackup && !KatAdALMaxAdapter.isNoFillLimitDisabled(this.abTest) && !KatAdALMaxAdapter.isNoFillLimitDisabledV2(this.abTest)) {
                long intervalTime;
                int maxCount;
                long currentTime = System.currentTimeMillis();
                boolean abTestMatched = (this.isEachAbTest() && variantConfig.getNoFillJudgeType() == 1);
                // Short window: 600000 ms (10 minutes) and 5 no-fills. The load is refused while
                // less than 10 minutes have passed since lastNoFillTime or while the streak is at
                // 5 or more. A lastNoFillTime of 0 never blocks by time.
                if (abTestMatched || KatAdALMaxAdapter.isShortNoFillWindow(this.abTest) || KatAdALMaxAdapter.isShortNoFillWindowV2(this.abTest)) {
                    intervalTime = 600000L;
                    maxCount = 5;
                    new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(intervalTime / 1000).append("s, currentInterval=").append((currentTime - this.lastNoFillTime) / 1000).append("s").append(", maxCount=").append(maxCount).append("，iWarnNum=").append(this.noFillCount);
                    if (currentTime - this.lastNoFillTime < intervalTime || this.noFillCount >= maxCount) {
                        String errorMsg = "jsdk=20021 the user receives Max without filling for " + this.noFillCount + " consecutive times, the next valid request needs to wait 600 seconds!";
                        if (loadListener != null) {
                            loadListener.onAdFailed(this.resolveAdUnitId(adConfig.reward.max.adUnitId), errorMsg);
                        }

                        JSONObject event = new JSONObject();

                        try {
                            event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                        } catch (JSONException e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                            e.printStackTrace();
                        }

                        this.reportLoadFail(event, errorMsg);
                        // The streak count is reset after refusing, so only the time window keeps
                        // blocking.
                        this.noFillCount = 0;
                        return;
                    }
                } else {
                    // Long window: 1800000 ms (30 minutes) and 3 no-fills, same rule as above.
                    intervalTime = 1800000L;
                    maxCount = 3;
                    if (currentTime - this.lastNoFillTime < intervalTime || this.noFillCount >= maxCount) {
                        if (loadListener != null) {
                            loadListener.onAdFailed(this.resolveAdUnitId(adConfig.reward.max.adUnitId), "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                        }
                        JSONObject event = new JSONObject();
                        try {
                            event.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                        } catch (JSONException e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                            e.printStackTrace();
                        }
                        this.reportLoadFail(event, "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                        this.noFillCount = 0;
                        return;
                    }
                }
            }

            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && !TextUtils.isEmpty(this.unitId)) {
                new StringBuilder().append("max reward 开始请求pa......:").append(this.unitId);
                // The SDK ad object is created once and reused. It is recreated for the current
                // unit only when the config's reset flag is set, and the flag is then cleared.
                if (this.rewardedAd == null) {
                    this.rewardedAd = MaxRewardedAd.getInstance(this.unitId, activity);
                } else if (this.adConfig.reward.max.isRewardReset) {
                    this.rewardedAd = MaxRewardedAd.getInstance(this.unitId, activity);
                    this.adConfig.reward.max.isRewardReset = false;
                }
            } else {
                new StringBuilder().append("max reward 开始请求......:").append(resolveAdUnitId(adConfig.reward.max.adUnitId));
                if (this.rewardedAd == null) {
                    this.rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
                } else if (this.adConfig.reward.max.isRewardReset) {
                    this.rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
                    this.adConfig.reward.max.isRewardReset = false;
                }
            }

            if (this.rewardedAd != null) {
                // Listeners are attached before loading so this object receives the load result
                // callbacks.
                this.rewardedAd.setListener(this);
                this.rewardedAd.setRevenueListener(this);
                this.rewardedAd.setAdReviewListener(this);
            }

            // From here the request counts as in flight; only a load result or the timeout clears
            // it.
            this.isLoading = Boolean.TRUE;
            this.loadRequestTime = System.currentTimeMillis();

            this.loadStartMillis = System.currentTimeMillis();
            this.loadDuration = System.currentTimeMillis();
            // A new request id for each load that reaches this point; start, end and the local SDK
            // parameter share it.
            this.requestId = UUID.randomUUID().toString();
            AdRewardType.getInstance().markLoading(this.unitId, adType);
            reportLoadStart();
            if (KatAdALMaxAdapter.adSdkReady) {
                this.reportRequestWithRetry(false);
            }
            // The timeout is armed before the unit id check below. When that check stops the load,
            // nothing is sent to the SDK, so the timeout is what later clears isLoading.
            this.scheduleTimeout();
            // Clearing the no-fill time means the time window stops blocking once a load gets this
            // far.
            this.lastNoFillTime = 0L;
            if (this.retryTask != null) {
                mainHandler.removeCallbacks(this.retryTask);
                this.retryTask = null;
            }

            // A unit id that still contains a separator is not sent to the SDK; the caller gets
            // the invalid-unit failure instead.
            if (DynamicAdunitConfig.containsSeparator(resolveAdUnitId(adConfig.reward.max.adUnitId))) {
                new StringBuilder().append("激励load被拦截，原因:").append(resolveAdUnitId(adConfig.reward.max.adUnitId));
                notifyUnitIdInvalid(loadListener, adConfig);
            } else {
                // Corridor prices are set before loadAd, so this request carries them. The
                // corridor manager supplies them when active, and applyPriceStrategy otherwise.
                if (KatAdALMaxAdapter.initialized && this.corridorManager != null) {
                    AECorridorUpdate updateData = this.corridorManager.updateRewardCorridor();
                    AECorridorSet setData = this.corridorManager.getRewardCorridorSet();
                    this.applyPriceCorridors(updateData, setData);
                } else {
                    this.applyPriceStrategy(this.abTest);
                }

                if (FunnelTracker.isEnabled()){
                    FunnelTracker.begin(this.activity).event("s_funnel_sdk_rv_load_pa_max_5_loadad").param("adunitid", this.unitId).send();
                    }
                // The elapsed-realtime start that the load result callbacks subtract.
                this.loadStartElapsed = SystemClock.elapsedRealtime();

                try {
                 if (this.rewardedAd != null) {
                      TigerHelper.recordRewardBeforeLoad(this.loadType, this.retryAttempt, this.maxRetry);
                     // With a valid "each" auto-retry configuration, SDK auto retries are disabled
                     // per unit. Otherwise they are disabled for the "each" variant when its unit
                     // matches.
                     if (ExtraAutoRetryAdUnitIdsHelper.hasValidRewardAbEach()) {
                         if (ExtraAutoRetryAdUnitIdsHelper.isRewardAdUnitAutoRetryDisabled(this.unitId)) {
                              this.rewardedAd.setExtraParameter("disable_auto_retries", "true");
                              if (DebugFlags.verboseLogging) {
                                  new StringBuilder().append("FourPaRewardAdMaxManager-load()   激励 extra-设置单广告位disableAutoRetry ,adunit:").append(this.unitId);
                                }
                          }
                      } else if (this.isEachAbTest() && variantConfig.isUnitMatched()) {
                          this.rewardedAd.setExtraParameter("disable_auto_retries", "true");
                          new StringBuilder().append("设置单广告位disableAutoRetry ,adunit:").append(this.unitId);
                     }

                     try {
                          // The request id is stored under a key that contains the unit id. A
                          // failure here is reported but does not stop the load.
                          this.rewardedAd.setLocalExtraParameter("params_adx_need_adunit_id_" + unitId, this.requestId);
                      } catch (Exception e) {
                          ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                          if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                         }
                     }
                     this.rewardedAd.loadAd();
                   }
                    } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/FourPaRewardAdMaxManager", "realLoad");
                    }
            }
        }
    }
}
