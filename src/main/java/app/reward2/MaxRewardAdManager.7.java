package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import app.ad.config.AEReload;
import app.adconfig.AdConfigVariantB;
import app.flags.FeatureFlags;
import app.floor.AdShowCondition;
import app.floor.AdUnitGate;
import app.floor.Business71006Helper;
import app.floor.Business85004Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.FloorPriceCallback;
import app.funnel.FunnelTracker;
import app.load.LoadCallback;
import app.monitor.MonitorCounter;
import app.tracking.AdEventTracker;
import corridor.CorridorManager;
import corridor.CorridorState;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private volatile boolean isLoading;
    private volatile boolean isLoadingComplete;
    private volatile boolean isBiddingLoaded;
    private volatile int retryAttempt;
    private volatile int lastEcpmRetryAttempt;
    private volatile int continueSuccessNum;

    private final Handler handler;
    private MaxRewardedAd rewardedAd;
    private Runnable retryRunnable;
    private int code204FailNum;
    private Runnable timeoutTask;
    private volatile long lastLoadTime;
    private long lastLoadTime2;
    private boolean hasRevenueEvent;
    private AdLoadCallback adListener;
    private AdCallback adListener2;
    private String adPlacementTag;
    public String adUnitId;
    public String abTestGroup;
    public String adSceneId;
    public JSONObject extraInfo;
    public Activity activity;
    private WAdConfig adConfig;
    WAdConfig currentAdConfig;//广告缓存类
    private AdEventCallback callback;
    private volatile double lastEcpm;
    public volatile double lastRevenue;
    private Boolean adAvailable;
    public volatile double corridorMid;
    public volatile double corridorFloor;
    String abTestKey;
    private AdConfigVariantB adConfigManager;
    private AEReload adMeta;
    private CorridorManager bidInfo;
    private boolean isRetryPending;
    private boolean isRetryLoad;
    private volatile boolean isCorridorReset;
    private int adLoadCount;
    private volatile int adIndex;
    private volatile String adScene;
    private volatile boolean floorUnset;
    private int failCount;
    private String creativeId;
    private String creativeId2;
    /**
     * Static, so this flag is shared by every instance.
     */
    public static volatile boolean ecpmValid;
    long loadStartTime;
    public Boolean isLoading2;
    private int requestNum;
    long lastShowTime;
    public volatile int corridorStep;
    private volatile boolean isEcpmRequested;
    private boolean isFirstLoad;
    private FloorPriceCallback priceCallback;
    private boolean isAdIndexOverflow;

    private static final AdRewardType.RewardTypeItem adLoadCallback;

    /**
     * Holder idiom: the class loader creates INSTANCE once, on first getInstance call, without
     * explicit locking.
     */
    private abstract static class InstanceHolder {
        private static final MaxRewardAdManager INSTANCE = new MaxRewardAdManager();

        static MaxRewardAdManager getInstance() {
            return INSTANCE;
        }
    }

    // 根据上次展示的 ecpm 或安装时长设置地板价
    private void applyFloorFromHistory(double factor) {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean hasShow = VSPUtils.isRewardShowedSince(threshold);
        double floorPrice = -1;
        int installHour;
        if (hasShow) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(threshold);
            if (lastEcpm > 0) {
                // For example, with a last shown ecpm of 2.5 and a factor of 0.8 from
                // getFloorFactor, the floor is 2.0. A last ecpm of 0 or less keeps the floor at
                // -1.
                floorPrice = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, factor);
                if (DebugFlags.verboseLogging) {
                    Log.d(
                            getPlacementInfo() + " " + adUnitId,
                            "设置地板价: "
                                    + floorPrice
                                    + ", hasShow: "
                                    + hasShow
                                    + ", lastEcpm: "
                                    + lastEcpm
                                    + ", unitId: "
                                    + adUnitId
                                    + ", abeach: "
                                    + VSPUtils.getInstance().getAbGroupC());
                }
            }
        } else {
            installHour = VSPUtils.getInstance().getCountB();
            // Hour 24 itself still counts as "in_24h". The -1.0 default means a missing level
            // leaves prices unchanged.
            if (installHour <= 24) {
                floorPrice =
                        BusinessCorridorHelper.getCorridorFloor1ByLevel(
                                adUnitId, "in_24h", -1.0);
            } else {
                floorPrice =
                        BusinessCorridorHelper.getCorridorFloor1ByLevel(
                                adUnitId, "24h_out", -1.0);
            }
            if (DebugFlags.verboseLogging) {
                Log.d(
                        getPlacementInfo() + " " + adUnitId,
                        "设置地板价: "
                                + floorPrice
                                + ", installHour = "
                                + installHour
                                + ", hasShow: "
                                + hasShow
                                + ", unitId: "
                                + adUnitId
                                + ", abeach: "
                                + VSPUtils.getInstance().getAbGroupC());
            }
        }

        // Only a positive floor is applied, and a floor of exactly 0 clears the prices. The
        // default of -1, or a negative lookup result, leaves the current prices untouched.
        if (floorPrice > 0) setRewardPrices(0, floorPrice);
        else if (floorPrice == 0) this.resetPrices();
    }

    // 首次加载取配置的地板价，之后按上次展示的 ecpm 计算
    private void applyFloorFromDict(double factor) {
        double floorPrice = -1;

        // The first-load dictionary floor is used only while isFirstLoad is set. Later calls use
        // the last shown ecpm times the factor, or the second dictionary value when no ecpm above
        // 0 exists.
        if (isFirstLoad) {
            floorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, floorPrice);
        } else {
            double lastEcpm =
                    VSPUtils.getRewardLastShowEcpmSince(
                            String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) Log.d(getPlacementInfo() + " " + adUnitId, "上次展示ecpm : " + lastEcpm);
            if (lastEcpm <= 0) {
                floorPrice = Business71006Helper.getAdUnit2FloorPriceFromDict(adUnitId, floorPrice);
            } else {
                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, factor);
                floorPrice = factor * lastEcpm;
            }
        }

        if (DebugFlags.verboseLogging) Log.d(getPlacementInfo() + " " + adUnitId, "地板价floorPrice : " + floorPrice + ",adUnitId:" + adUnitId);
        if (floorPrice > 0) setRewardPrices(0, floorPrice);
        else if (floorPrice == 0) this.resetPrices();
        // Cleared after every call, so the first-load branch can run at most once per setting of
        // the flag.
        isFirstLoad = false;
    }

    /** 获取当前请求/缓存的广告位*/
    public String getActiveAdUnitId(){
        // With the init segment enabled, the field is reported. Otherwise the unit comes from
        // adConfig, which must not be null here.
        if(KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)){
            return adUnitId;
        }
       return  adConfig.reward.max.adUnitId;
    }


    public String getPlacementInfo() {
        return  MaxRewardAdManager.class.getSimpleName();
    }


    public String getNetworkName() {
        return currentAdConfig==null ? "" :  currentAdConfig.networkName;
    }

    public int getRetryCount() {
        return retryAttempt;
    }

    public Boolean getLoadingFlag() {
        return isLoading2;
    }

    public Boolean isReadyToShow() {
        return rewardedAd != null ? rewardedAd.isReady() : false;
    }

    public void loadAdWithBidCheck(
            Activity activity,
            WAdConfig config,
            AdLoadCallback loadCallback,
            AdCallback adCallback) {
        // Each call clears isEcpmRequested. corridorStep grows only when the flag was already
        // clear, so a call made with the flag set doesn't count as a step. The corridor retry
        // policy reports this counter through getLoadCount.
        if (!isEcpmRequested) {
            isEcpmRequested = false;
            corridorStep++;

        } else {
            isEcpmRequested = false;
        }
        // The corridor path runs only after the adapter is initialized and bindAdConfigAndCorridor
        // has stored a corridor manager. Otherwise, and in every mode but "interrupt_load",
        // loading goes straight to realLoad.
        if (KatAdALMaxAdapter.initialized && null != bidInfo) {
            if (bidInfo.getCorridorInfo() != null && "interrupt_load".equals(bidInfo.getCorridorInfo().getMode())) {
                // Takes position 1 of the server's comma-separated RV unit list. When that is
                // empty, it takes the same position of the configured unit string, so adConfig
                // must be set on this path.
                String adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSubStringAt(adConfig.reward.max.adUnitId, ",", 1);
                }

                // The load is handed to the corridor manager as a callback rather than run here.
                // It then goes through startLoadWithConfig, not realLoad.
                LoadCallback loadAction =
                        () ->
                                this.startLoadWithConfig(activity, config, loadCallback, adCallback);
                bidInfo.onCorridorLoaded(adUnitId, loadAction);
            } else {
                realLoad(activity, config, loadCallback, adCallback);
            }
        } else {
            realLoad(activity, config, loadCallback, adCallback);
        }
    }

    public void trackShow(MaxAd ad) {
        ApplovinStatsReportHelper.reportRewardTrack(ad, abTestGroup, rewardedAd);
    }

    public void markAdShowedIfNeeded() {
        if (FeatureFlags.isRv77028() || FeatureFlags.isRv77005()) {
            // Under these two flags the corridor is marked for reset only while a retry runnable
            // exists. Under the long list below it is marked unconditionally. This method never
            // clears the mark.
            if (null != retryRunnable) {
                isCorridorReset = true;
            }
        } else {
            if (FeatureFlags.isRv101003()
                    || FeatureFlags.isRv101004()
                    || FeatureFlags.isRv101008()
                    || FeatureFlags.isRv101018()
                    || FeatureFlags.isRv97009()
                    || FeatureFlags.RemoteValueFlags.isRv101012()
                    || FeatureFlags.RemoteValueFlags.isRv101016()
                    || FeatureFlags.isRv100007()
                    || FeatureFlags.isRv97010()
                    || FeatureFlags.isRv97003()
                    || FeatureFlags.isRv97006()
                    || FeatureFlags.isRv97008()
                    || FeatureFlags.isRv94004()
                    || FeatureFlags.isRv94002()
                    || FeatureFlags.isRv101006()
                    || FeatureFlags.isRv94011()
                    || FeatureFlags.isRv93002()
                    || FeatureFlags.RemoteValueFlags.isRv93008()
                    || FeatureFlags.isRv93007()
                    || FeatureFlags.isRv93003()
                    || FeatureFlags.isRv93005()
                    || FeatureFlags.isRv93006()
                    || FeatureFlags.isRv93004()
                    || FeatureFlags.isRv89019()
                    || FeatureFlags.isRv89021()
                    || FeatureFlags.isRv89009()
                    || FeatureFlags.isRv86017()
                    || FeatureFlags.RemoteValueFlags.isRv86019()
                    || FeatureFlags.RemoteValueFlags.isRv86016()
                    || FeatureFlags.isRv86013()
                    || FeatureFlags.isRv86011()
                    || FeatureFlags.isRv86012()
                    || FeatureFlags.isRv86010()
                    || FeatureFlags.isRv86007()
                    || FeatureFlags.isRv86005()
                    || FeatureFlags.isRv86009()
                    || FeatureFlags.isRv85005()
                    || FeatureFlags.isRv85026us()
                    || FeatureFlags.isRv85024()
                    || FeatureFlags.isRv85025us()
                    || FeatureFlags.isRv85010us()
                    || FeatureFlags.isRv85007()
                    || FeatureFlags.isRv85023()
                    || FeatureFlags.isRv85018us()
                    || FeatureFlags.RemoteValueFlags.isRv85009()
                    || FeatureFlags.isRv85004()
                    || FeatureFlags.isRv82125()
                    || FeatureFlags.isRv81012()
                    || FeatureFlags.isRv81011()
                    || FeatureFlags.isRv81010()
                    || FeatureFlags.isRv81009()
                    || FeatureFlags.isRv81014()
                    || FeatureFlags.RemoteValueFlags.isRv81007()
                    || FeatureFlags.isRv81015()
                    || FeatureFlags.isRv81019()
                    || FeatureFlags.isRv81020()
                    || FeatureFlags.isRv86006()
                    || FeatureFlags.isRv81013()
                    || FeatureFlags.isRv81008()
                    || FeatureFlags.isRv78004OrRv78005()
                    || FeatureFlags.isRv78014()
                    || FeatureFlags.isRv89010()
                    || FeatureFlags.isRv78008()
                    || FeatureFlags.isRv89018OrRv101011()
                    || FeatureFlags.RemoteValueFlags.isRv77035()
                    || FeatureFlags.isRv77033()
                    || FeatureFlags.isRv77031()) {
                isCorridorReset = true;
                if (DebugFlags.verboseLogging) Log.d(getPlacementInfo() + " " + adUnitId, "有广告展示，isMaxAdShowedWhenRetryAttempt：" + isCorridorReset);
            }
        }
    }

    public void resetLoadState() {
        ApplovinStatsReportHelper.reportRewardOneRequestTest(retryAttempt);
        reportLoadStart();
    }

    public void startRequestTimeout() {
        // With either flag on, no timeout is ever armed, and updateAdState below is a no-op too.
        if (FeatureFlags.isRv73004() || FeatureFlags.isRv73005()) return;
        // Any pending timeout is cancelled first, so at most one is outstanding at a time.
        updateAdState();
        long timeoutDelay = TimeUnit.SECONDS.toMillis(65);
        // hasRevenueEvent stays false while a timeout is pending and becomes true only when it
        // fires.
        hasRevenueEvent = false;
        timeoutTask =
                new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(timeoutTask);
                        // Nulling the field tells updateAdState there is nothing left to cancel.
                        timeoutTask = null;
                        hasRevenueEvent = true;
                        if (adListener != null) {
                            adListener.onAdFailed(
                                    getActiveAdUnitId(), "jsdk=20041 max request timeout!!! time is 65s");
                        }
                        // A timeout ends the request as failed: the loading flag and start time
                        // are cleared as if a failure had arrived.
                        isLoading2 = false;
                        loadStartTime = 0;
                        JSONObject json = new JSONObject();
                        try {
                            json.put("s_ad_unit", getActiveAdUnitId());

                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager$5", "run");
                        }
                        forwardJson(json, "jsdk=20041 max request timeout!!! time is 65s");
                    }
                };
        handler.postDelayed(timeoutTask, timeoutDelay);
    }

    public void updateAdState() {
        if (FeatureFlags.isRv73004() || FeatureFlags.isRv73005()) return;
        // hasRevenueEvent is reset only when a pending timeout is actually cancelled.
        if (timeoutTask != null) {
            hasRevenueEvent = false;
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void requestAd() {
        // Without a config or activity the retry is silently dropped.
        if (null == this.adConfig || null == this.activity) return;
        loadAdWithBidCheck(this.activity, this.adConfig, this.adListener, this.adListener2);
        if (this.rewardedAd != null) {
            Log.d("adm_common", "当前max 激励重试广告位：" + this.rewardedAd.getAdUnitId());
        }
    }

    /**
     * 上报广告加载开始事件
     */
    public void reportLoadStart() {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("ad_type", "s_ad_type_rewarded");
            // A null adConfig throws here. The catch below reports it, and no ad_load_start event
            // is sent.
            json.put("ad_network", this.adConfig.networkName);
            json.put("ad_placement", this.adConfig.networkPlacement);
            json.put("ad_unit_id", getActiveAdUnitId());
            json.put("ad_scene_id", this.adSceneId);
            json.put("pred_ecpm", VSPUtils.getInstance().getRewardPreEcpm());
            json.put("keywords", VSPUtils.getInstance().getAdUnitList());
            json.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(json);
            KatAdALMaxAdapter.putLoadId(json, this.adPlacementTag);
            // 广告位类型
            AdRewardType.getInstance().putRewardType(json, adUnitId ,adLoadCallback);
            // The fixed arguments 1, 2.0 and 2.0 are passed as they stand, alongside the current
            // request count.
            Business85004Helper.addRewardCorridorPrice(json, adUnitId, requestNum, 1, 2.0d, 2.0d);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    /**
     * 上报移动广告请求打点逻辑
     */
    public void reportRequestByReward() {
        ApplovinStatsReportHelper.reportRequest3810ByReward(abTestGroup, rewardedAd);
    }

    /**
     * 重置广告加载重试次数
     */
    public void resetRetryIfNotRequested() {
        // Only under this flag is isRetryLoad consumed. The retry counter resets on every call
        // that isn't a retry load.
        if (FeatureFlags.RemoteValueFlags.isRv93008()) {
            if (!isRetryLoad) {
                retryAttempt = 0;
            }
            isRetryLoad = false;
        }
    }


    public WAdConfig buildAdConfig(MaxAd ad) {
        // Each call replaces currentAdConfig, so getNetworkName always reflects the last ad passed
        // in here.
        currentAdConfig = new WAdConfig();
        currentAdConfig.adType = WAdConfig.AdType.rewardAd;
        currentAdConfig.adUnitId = ad.getAdUnitId();
        currentAdConfig.networkName = ad.getNetworkName();
        abTestKey = ad.getNetworkName();
        currentAdConfig.networkPlacement = ad.getNetworkPlacement();
        // HungryAds responses also carry the dsp_name value, which the adx path needs.
        if ("HungryAds".equals(ad.getNetworkName())) {
            // adx 需要 dspName 信息
            currentAdConfig.adxDspName = ad.getAdValue("dsp_name");
            Log.d(
                    "HungryAds", "adx creativeId=" + ad.getCreativeId() + ",adxDspName=" + currentAdConfig.adxDspName);
        }
        currentAdConfig.adCreateId =
                ad.getCreativeId();
        currentAdConfig.adCreateReviewId =
                MaxCompatibilityHelper.resolveCreativeIdByReward(ad, creativeId, creativeId2);
        Log.e("TAGH", "收入：" + ad.getRevenue());
        if (!String.valueOf(ad.getRevenue()).equals("-1")) {
            currentAdConfig.adRevenue = ad.getRevenue();
        }
        return currentAdConfig;
    }

    public void setAdConfigManager(AdConfigVariantB adConfigManager) {
        this.adConfigManager = adConfigManager;
        if (DebugFlags.verboseLogging && adConfigManager != null) {
            Log.d(getPlacementInfo(), "adUnitId:" + adUnitId + " " + adConfigManager.toString());
        }
    }

    public void bindAdConfigAndCorridor(AdConfigVariantB adConfigManager) {


        if (adConfigManager != null) {
            bidInfo = adConfigManager.getCorridorManager();
            adMeta = adConfigManager.getReloadHelper();
            // A stage count of 0 keeps the previous adLoadCount.
            if (0 != adConfigManager.getStageCount()) adLoadCount = adConfigManager.getStageCount();
            this.adConfigManager = adConfigManager;
            // The policy is installed only when the corridor is ready. Its methods read the live
            // fields on each call, so the manager always sees current values rather than a
            // snapshot.
            if (bidInfo != null && bidInfo.isCorridorReady()) {
                CorridorState policy =
                        new CorridorState() {
                            @Override
                            public double getEcpm() {
                                return corridorFloor;
                            }

                            @Override
                            public boolean isFloorRate() {
                                return isReadyToShow();
                            }

                            @Override
                            public boolean isInnerRate() {
                                return getLoadingFlag();
                            }

                            @Override
                            public int getLoadCount() {
                                return corridorStep;
                            }

                            @Override
                            public int getRetryCount() {
                                return retryAttempt;
                            }
                        };
                bidInfo.setRetryPolicy(policy);
            }
        }
        if (DebugFlags.verboseLogging && adConfigManager != null) {
            Log.d(getPlacementInfo(), "adUnitId:" + adUnitId + " " + adConfigManager);
        }
    }

    /**
     * 广告点击回调
     */
    @Override
    public void onAdClicked(MaxAd maxAd) {

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(this.activity)
                    .step("s_funnel_sdk_rv_show_onepa_5_max_click")
                    .param("adunitid", this.adUnitId)
                    .report();
        }
        if (callback != null) {
            WAdConfig config = buildAdConfig(maxAd);
            callback.onAdClose(config);
        }
        String rewardType = AdRewardType.getInstance().getRewardType(maxAd.getAdUnitId(),adLoadCallback );
        ApplovinStatsReportHelper.reportRewardOneClick(maxAd, adSceneId, rewardType);
        reportAdClick(maxAd);
        String networkName = maxAd.getNetworkName();
        // After a click on an ad served through AdMob, the configured primary unit is switched to
        // adUnitId2 when one is set. Every later load then uses that unit.
        if (networkName.contains("AdMob") && adConfig.reward.max.adUnitId2 != null) {
            adConfig.reward.max.adUnitId =
                    adConfig.reward.max.adUnitId2;
        }
    }

    /**
     * 当广告展示失败时调用
     * 触发广告事件回调，并上报展示失败相关信息
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // The elapsed time comes from the monotonic elapsedRealtime clock, measured from
        // lastLoadTime.
        long showTime = SystemClock.elapsedRealtime() - lastLoadTime;
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(this.activity)
                    .step("s_funnel_sdk_rv_show_onepa_5_max_display_fail")
                    .param("adunitid", this.adUnitId)
                    .report();
        }
        updateBiddingLoadFlag(maxAd.getAdUnitId());
        updateBiddingShowFlag(maxAd);
        String rewardType = AdRewardType.getInstance().getRewardType(maxAd.getAdUnitId(),adLoadCallback );
        ApplovinStatsReportHelper.reportRewardOneShowFail(
                maxAd, maxError.getMessage(), adSceneId, showTime, rewardType);

        // The same flags disable the banner both on display failure and on a successful display.
        if (FeatureFlags.isRv71023()
                || FeatureFlags.isRv6705OrRv6727()
                || AdUnitGate.isBx6727Eligible(abTestGroup)
                || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            VSPUtils.getInstance().setBannerEnabled(false);
        }
        WAdConfig config = buildAdConfig(maxAd);

        // When another ready reward ad can be shown, it is shown instead, and the callback
        // receives no onAdError.
        if (AdShowCondition.canShowOtherRewardReadyAd(
                abTestGroup, maxError.getMessage(), showTime)) {
            AdShowCondition.showRewardAd(
                    adSceneId + "_s_impression_error",
                    activity,
                    callback,
                    maxError.getMessage(),
                    showTime,
                    config.networkName);
        } else {
            if (callback != null) {
                callback.onAdError(config, maxError.getMessage());
            }
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(this.activity)
                    .step("s_funnel_sdk_rv_show_onepa_5_max_display")
                    .param("adunitid", this.adUnitId)
                    .report();
        }
        AdEventTracker.recordShow(maxAd, getPlacementInfo());
       updateBiddingLoadFlag(maxAd.getAdUnitId());
       updateBiddingShowFlag(maxAd);

        if (FeatureFlags.isRv71023()
                || FeatureFlags.isRv6705OrRv6727()
                || AdUnitGate.isBx6727Eligible(abTestGroup)
                || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            VSPUtils.getInstance().setBannerEnabled(false);
        }

        if (callback != null) {
            WAdConfig config = buildAdConfig(maxAd);
            callback.onAdShown(config);
        }
        String rewardType = AdRewardType.getInstance().getRewardType(maxAd.getAdUnitId(),adLoadCallback );
        ApplovinStatsReportHelper.reportRewardOneShowSuccess(maxAd, adSceneId, rewardType);
    }

    /**
     * 广告隐藏时触发，执行清理、上报隐藏事件并尝试加载备用广告（如启用补位）
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(activity)
                    .step("s_funnel_sdk_rv_show_onepa_5_max_hidden")
                    .param("adunitid", this.adUnitId)
                    .report();
        }
        AdEventTracker.recordHide(maxAd, getPlacementInfo());
        WAdConfig config = buildAdConfig(maxAd);
        // The callback gets adAvailable as it stood before the reset below.
        if (callback != null) {
            callback.onAdRevenue(config, adAvailable);
        }

        adAvailable = false;
        reportAdShowEnd();

        // Only the first matching branch reloads. adScene is set to "backup" before the load so
        // the load sees it.
        if (adConfig != null && activity != null) {
            if (KatAdALMaxAdapter.initialized && adConfigManager != null) {
                VSPUtils.getInstance()
                        .setAdOnCloseClick2(
                                true,
                                String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                // In the initialized path a reload happens only for backup type 1. The close
                // marker is written whatever the type.
                if (adConfigManager.getBackupType() == 1) {
                    adScene = "backup";
                    loadAdWithBidCheck(activity, adConfig, adListener, adListener2); // 自动补位
                    Log.d(getPlacementInfo() + " " + this.adUnitId, "自动补位：" + maxAd.getAdUnitId());
                    MonitorCounter.recordReward(adLoadCount + "ea");
                }
            } else if (hasEachConfig() && adConfigManager.isBackupAllowed()) {
                adScene = "backup";
                // Under this flag isLoading is raised before the backup load starts.
                if (FeatureFlags.isRv94011()) {
                    isLoading = true;
                }
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            } else if (KatAdALMaxAdapter.isAutoLoadOnClosedByUnitId(getActiveAdUnitId())) {
                adScene = "backup";
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            } else if ((KatAdALMaxAdapter.isSpecialAdUnitId(abTestGroup)
                            || KatAdALMaxAdapter.isBx5732UnitSet(abTestGroup))
                    && !isAdSkippedForBackup(maxAd)) {
                adScene = "backup";
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            }
        }
    }

}
