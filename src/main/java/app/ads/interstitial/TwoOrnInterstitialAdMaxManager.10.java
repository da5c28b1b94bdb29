package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigAccess;

import app.ads.events.PushTimeCalculator;
import app.ad.config.AEReload;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.adconfig.AdConfigVariantA;
import app.floor.AdUnit1Helper;
import app.floor.AdFloorPriceHelper5;
import app.floor.PriceCorridorHelper8;
import app.floor.CutRelatedReportHelper;
import app.floor.FloorPriceCallback;
import app.flags.FeatureFlags;
import app.funnel.FunnelTracker;
import corridor.CorridorManager;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.TigerHelper;
import ad.almax.helper.MaxSelectiveFlags;
import ad.report2.AdExtReporter;
import diagnostics2.ExceptionReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, com.zaldetec.juggle.ad.almax.base.AdTag, MaxAdReviewListener {
    public static volatile boolean debugEnabled;
    public static volatile boolean hasLastEcpm;
    private AEReload  loadStrategy;
    private volatile long loadStartTime; //加载开始时间
    private volatile long showStartTime2;
    private volatile int displayState = 0;
    public Activity activity = null;
    private int retryCount = 0;
    private Runnable pendingTask = null;
    private CorridorManager adEventHandler;
    private AdLoadListener2 adLoader;
    private com.zaldetec.juggle.ad.almax.base.AdCallback adCallback;
    private ShowListener adListener;
    private MaxInterstitialAd interstitialAd;
    public JSONObject extraJson;

    /**
     * 广告环境配置
     **/
    private AdConfigVariantA abConfig;
    WAdConfig lastAdConfig;
    public WAdConfig adConfig;
    private FloorPriceCallback adParams;
    private volatile int retryAttempt = 0;//广告加载重试次数
    Boolean isLoading = false; //是否正在加载广告 true正在加载
    long lastLoadTime2 = 0;
    long lastShowTime = 0;
    long showStartTime = 0;
    long lastCloseTime = 0;
    String lastErrorMessage = "";
    int lastErrorCode = 0;
    private int applovinErrorCount = 0;

    public volatile String adUnitId = "";//广告Id
    private boolean autoLoadEnabled = true;
    private volatile boolean isRetryLoad = false;
    private volatile boolean isLoaded = false;
    private volatile boolean adLoaded = false;
    private boolean awaitingFirstLoad;

    private String generatedCreativeId = "";
    private String adCreativeId = "";
    private int maxRetryCount = 1;

    private volatile int continueFailNum = 0;
    private volatile int adPosition = 0;
    private volatile int continueSuccessNum = 0;
    private volatile int continueFailNumDict = 0;
    private volatile int altFailCount = 0;
    private volatile boolean isShowing = false;
    private volatile int adKind = 0;
    private volatile double lastLoadEcpm = 0D;
    private volatile String loadSource = "client";

    private final Handler handler;

    int attemptCount = 0;

    public int defaultPriority = 9999;

    public String abTestGroup = "n";
    public String adSceneId = "default";


    String networkName = "";


    /**
     * The holder class creates the single instance on first use; class initialisation makes that
     * creation happen once, even across threads.
     */
    private static abstract class InstanceHolder {
        private static final TwoOrnInterstitialAdMaxManager INSTANCE = new TwoOrnInterstitialAdMaxManager();

        static TwoOrnInterstitialAdMaxManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The handler is always bound to the main looper, so the timeout runnable runs on the main
     * thread whichever thread first builds the instance. A background thread without a looper gets
     * one prepared here.
     */
    private TwoOrnInterstitialAdMaxManager() {
        if (!MapJsonUtils.isMainThread() &&  Looper.myLooper() == null) {
            Looper.prepare();
        }
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Copies corridor update and corridor set values into the load-end report. The action string
     * decides which extra flag is added, while the ratio keys are always written when a section
     * exists. A JSONException is reported and not rethrown, so keys written before it stay in the
     * object.
     */
    private void addLoadEndReportByAbConfig(JSONObject jSONObject, AdConfigVariantA adConfigVariantA) {
        try {
            AECorridorUpdate cu = adConfigVariantA.getCorridorUpdate();
            if (cu != null) {
                if (StringUtils.isNotEmpty(cu.getCuAction()) && "report_ad_adjacent_ratio".equals(cu.getCuAction())) {
                    KatAdALMaxAdapter.putAdjacentRatio(jSONObject, cu.delta);
                } else if (StringUtils.isNotEmpty(cu.getCuAction()) && "report_id2_has_showed".equals(cu.getCuAction())) {
                    KatAdALMaxAdapter.putShowedFlag(jSONObject, cu.delta > 0);
                }
                jSONObject.put("s_ad_corridor_ratio_update", cu.scaleFactor);
            }
            AECorridorSet cs = adConfigVariantA.getCorridorSet();
            if (cs != null) {
                jSONObject.put("s_ad_corridor_ratio_set", cs.minLimit);
                if (StringUtils.isNotEmpty(cs.getCsAction()) && "report_first_load_48h".equals(cs.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48Hour(jSONObject, cs.offset > 0);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }

    /**
     * Shows the cached interstitial if it is ready. Otherwise the listener is told of the failure
     * and the miss is reported with its loading state.
     */
    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig, ShowListener callback, com.zaldetec.juggle.ad.almax.base.AdCallback adCallback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).setEvent("s_funnel_sdk_inter_show_two_scene_id_6").putString("adunitid", adUnitId).report();
        }
        this.activity = activity;
        this.adConfig = adConfig; //广告填充配置
        this.adListener = callback;//展示广告监听
        this.adCallback = adCallback;
        extraJson = AdExtReporter.reportInterAllCacheInfo();
        //该广告位所有插屏的信息
        new StringBuilder().append("TwoOrnInterstitialAdMaxManager,插屏showWithSceneID abtest:").append(abTestGroup).append(",adunitid:").append(getAdUnitId());
        // The configured unit id is overridden only when the init segment is off for this group.
        // With dynamic ids, an empty adUnitId leaves the config value as it is.
        if (!KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    adConfig.interstitial.max.adUnitId = adUnitId;
                }
            } else {
                if (KatAdALMaxAdapter.isSpecialPlacement(abTestGroup) || KatAdALMaxAdapter.getInstance().isBx3607Unit(abTestGroup) || DynamicConfigAccess.isLoadBidder()) {
                    if (StringUtils.isEqual("bx5102useu", abTestGroup) ||
                            StringUtils.isEqual("bx5102other", abTestGroup) ||
                            StringUtils.isEqual(abTestGroup, "bx5208useu") || StringUtils.isEqual(abTestGroup, "bx5208other") ||
                            StringUtils.isEqual(abTestGroup, "bx5202useu") || StringUtils.isEqual(abTestGroup, "bx5202other") ||
                            StringUtils.isEqual(abTestGroup, "bx5205useu") || StringUtils.isEqual(abTestGroup, "bx5205other") ||
                            StringUtils.isEqual(abTestGroup, "bx5209useu") || StringUtils.isEqual(abTestGroup, "bx5209other") ||
                            StringUtils.isEqual(abTestGroup, "bx5206useu") || StringUtils.isEqual(abTestGroup, "bx5206other") ||
                            StringUtils.isEqual(abTestGroup, "bx5207useu") || StringUtils.isEqual(abTestGroup, "bx5207other") ||
                            StringUtils.isEqual(abTestGroup, "bx5203useu") || StringUtils.isEqual(abTestGroup, "bx5203other") ||
                            StringUtils.isEqual(abTestGroup, "bx203201in")) {
                        adConfig.interstitial.max.adUnitId = "f95b3e11b6796c41";
                    } else if (StringUtils.isEqual(abTestGroup, "bx5104us")) {
                        setUnitId("f95b3e11b6796c41");
                    } else {
                        adConfig.interstitial.max.adUnitId = "895151391542ccca";
                    }
                } else if (KatAdALMaxAdapter.isBx4602Unit(abTestGroup)) {
                    adConfig.interstitial.max.adUnitId = "03930d4681c96c38";
                } else if (KatAdALMaxAdapter.isPlanGroupA(abTestGroup)){
                    adConfig.interstitial.max.adUnitId = "ed497dfdd31c95c2";
                }
            }
        }
        // The scene id is stored before either path reports, so the success report and the
        // not-ready report both carry this scene.
        adSceneId = sceneId;//场景id
        //判断广告是否准备就绪
        if (interstitialAd != null && interstitialAd.isReady()) {
            //设置广告监听
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAd.setAdReviewListener(this);
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).setEvent("s_funnel_sdk_inter_show_two_scene_id_6_showad").putString("adunitid", adUnitId).report();
            }
            // elapsedRealtime is monotonic, so the show start time is not affected by wall-clock
            // changes.
            showStartTime2 = SystemClock.elapsedRealtime();
            interstitialAd.showAd();
            // The static counter is incremented before the report, so reportInterTwoShowId carries
            // the count that includes this show.
            OrnInterstitialAdMaxManager.showCount++;
            ApplovinStatsReportHelper.reportInterTwoShowId(getAdUnitId(), adSceneId, OrnInterstitialAdMaxManager.showCount, networkName, lastCloseTime);
            reportAdShowReady("ready");
            reportAdShowStart();
            return;
        } else if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).setEvent("s_funnel_sdk_inter_show_two_scene_id_6_no_ready").putString("adunitid", adUnitId).report();
        }
        // On the not-ready path the load timeout and any pending task are dropped before the
        // failure is delivered.
        cancelLoadTimeout();
        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
        //本地没有可用广告
        if (adListener != null) {
            // The caller is told of the failure first; reporting errors below are caught and
            // cannot stop this callback.
            adListener.onShowFailed(buildAdConfig(null), "max interstitial ad not ready!");
        }
        //上报中台
        JSONObject mapJson = new JSONObject();
        // There are two report formats. The other branch builds the full event itself, with unit,
        // scene, network and game fields.
        if (MaxSelectiveFlags.isAllowNewReport()) {
            try {
                if (isLoading) {//如果正在加载广告
                    mapJson.put("s_ad_ready", "loading");
                    // lastLoadTime2 is set back to 0 on load success and on timeout, so this
                    // elapsed time is meaningful only while a load is running.
                    mapJson.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime2);
                } else {//广告为加载但是又没有加载广告
                    mapJson.put("s_ad_ready", "default");
                    // attemptCount grows with each not-ready show while idle. s_ad_default is
                    // included only once it exceeds 3, that is from the fourth such miss.
                    attemptCount++;
                    if (attemptCount > 3) {
                        mapJson.put("s_ad_default", attemptCount);
                    }
                    long lastTime = lastShowTime;
                    mapJson.put("s_ad_loadingtime", System.currentTimeMillis() - lastTime);
                    mapJson.put("s_ad_msg", lastErrorMessage);//上一次失败原因
                    mapJson.put("s_ad_loadplan", "plan2");//加载的广告策略
                }
                ApplovinStatsReportHelper.reportInterTwoShowIdAlt(mapJson, getAdUnitId(), adSceneId, networkName);
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "showWithSceneID");
            }

        } else {
            try {
                mapJson.put("s_ad_type",  "s_ad_type_insert"); //广告类型
                mapJson.put("s_ad_unit", getAdUnitId());  //广告位ID
                mapJson.put("s_moudle_version", "12.0.1.7_3e46a5292"); //模块版本
                mapJson.put("s_ad_sceneid", adSceneId); //展示场景ID
                if (isLoading) {//如果正在加载广告
                    mapJson.put("s_ad_ready", "loading");
                    mapJson.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime2);
                } else {//广告为加载但是又没有加载广告
                    mapJson.put("s_ad_ready", "default");
                    attemptCount++;
                    if (attemptCount > 3) {
                        mapJson.put("s_ad_default", attemptCount);
                    }
                    long lastTime = lastShowTime;
                    mapJson.put("s_ad_loadingtime", System.currentTimeMillis() - lastTime);
                    mapJson.put("s_ad_msg", lastErrorMessage);//上一次失败原因
                    mapJson.put("s_ad_loadplan", "plan2");//加载的广告策略
                }
                mapJson.put("s_ad_plan", "s_ad_plan_max");//广告平台
                mapJson.put("s_net_work", networkName);//广告网络
                mapJson.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));//广告开关打点
                mapJson.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));//启动次数
                mapJson.put("game_type", VSPUtils.getInstance().getGameType());//游戏类型
                mapJson.put("game_id", VSPUtils.getInstance().getGameId());//游戏ID
                String reportEvent = ApplovinStatsReportHelper.getShowActionEvent(adSceneId);
                ApplovinStatsReportHelper.addSAdIdForShow(reportEvent, mapJson);
                CutRelatedReportHelper.addInterstitialCutRelatedReport(mapJson);
                // Extra cache info and the interstitial series are attached only to the
                // s_ad_show_action event.
                if (TextUtils.equals("s_ad_show_action", reportEvent)) {
                    AdPayload2 adPayload2 = new AdPayload2(getInstance(), extraJson);
                    AdExtReporter.putShowActionExtParams(mapJson, adPayload2);
                    InterSeriesRecorder.getInstance().putSeries(mapJson,adUnitId, reportKey);
                }
                GlDataManager.thinking.eventTracking(reportEvent, mapJson);
                reportAdShowReady("load_default");
                reportAdShowStart();
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "showWithSceneID");
            }
        }//end上报中台
    }


    /**
     * 开始加载超时计时
     */
    public void startLoadTimeout() {
        // These two flags guard startLoadTimeout and cancelLoadTimeout in the same way. Keep both
        // guards matched: if only the start were allowed, a posted timer could never be removed.
        if (FeatureFlags.isFs73004()) {
            return;
        }
        if (FeatureFlags.isFs73005()) {
            return;
        }

        // Any earlier timer is cancelled first, so at most one timeout is pending. A stale
        // runnable from a previous load cannot fail a newer one.
        cancelLoadTimeout();
        // 65 seconds is 65000 ms. The same figure appears in the failure message passed to
        // onLoadFailed and applyJsonConfig below.
        long timeoutMils = TimeUnit.SECONDS.toMillis(65);
        configLoaded = false;
        retryTask = new Runnable() {
            @Override
            public void run() {
                //65秒内广告未加载回来，按超时处理并上报
                handler.removeCallbacks(getShowTask(TwoOrnInterstitialAdMaxManager.this));
                setShowTask(TwoOrnInterstitialAdMaxManager.this, null);
                getLogTag();
                setPaused(TwoOrnInterstitialAdMaxManager.this, true);
                if (adLoader != null) {
                    adLoader.onLoadFailed(getAdUnitId(), "jsdk=10041 max request timeout!!! time is 65s");
                }
                // Loading state is cleared on timeout, so a show attempt after this reports
                // "default" rather than "loading".
                isLoading = false;
                lastLoadTime2 = 0;
                JSONObject args = new JSONObject();
                try {
                    args.put("s_ad_unit", getAdUnitId());

                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager$4", "run");
                }
                applyJsonConfig(TwoOrnInterstitialAdMaxManager.this, args, "jsdk=10041 max request timeout!!! time is 65s");

            }
        };
        handler.postDelayed(retryTask, timeoutMils);
    }

    private Runnable retryTask = null;

    /**
     * 停止加载计时
     */
    public void cancelLoadTimeout() {
        if (FeatureFlags.isFs73004()) {
            return;
        }
        if (FeatureFlags.isFs73005()) {
            return;
        }
        // The null check lets this be called repeatedly; only the first call after a start removes
        // anything.
        if (retryTask != null){
            configLoaded = false;
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
    }

    private volatile double corridorFloor;
    private volatile double floorPrice = 0D;
    public volatile double corridorMin = -1;
    public volatile double corridorMax = -1;
    public volatile double averageEcpm = 0;
    private volatile double cachedEcpm;
    private boolean configLoaded;

    /**
     * 清除价格走廊的设定
     */
    public void resetPriceCorridor() {
        //清除地板价
        if (interstitialAd != null) {
            // Only the floor is cleared, by writing "0". corridorMax and the ceiling parameter
            // keep their last values.
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(0));
            floorPrice = 0D;
            corridorMin = 0;
        }
    }


    public void reloadAd() {
        if (adConfig != null && activity != null) {
            // Nothing happens until an earlier call has stored both adConfig and activity.
            interstitialAd = null;
            showAd(activity, adConfig, adLoader, adCallback);
        }
    }

    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }


    public double getEcpm() {
        double ecpm = 0;
        if (lastAdConfig == null) {
            return ecpm;
        }
        // Revenue per impression is scaled to a per-thousand figure, e.g. 0.0025 becomes about
        // 2.5. Returns 0 while lastAdConfig is null.
        ecpm = lastAdConfig.adRevenue * 1000;
        return ecpm;

    }

    /**
     * 更新价格天花板和地板
     *
     * @param ecpmCeil  插屏天花板
     * @param ecpmFloor 插屏价格地板
     */
    public void setPriceCorridors(double ecpmCeil, double ecpmFloor) {
        // If there is no ad object yet this returns without storing the values, so they are not
        // applied to a later ad.
        if (interstitialAd == null) {
            return;
        }
        // Values of zero or below are ignored, so passing 0 keeps the ceiling or floor already
        // set. Use resetPriceCorridor to clear the floor.
        if (ecpmCeil > 0) {
            if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                new StringBuilder().append("unit1-TwoOrnInterstitialAdMaxManager-setPriceCorridors   设置two inter 天花板:").append(ecpmCeil).append(",adUnitId:").append(adUnitId);
            }
            interstitialAd.setExtraParameter("mCv4b", String.valueOf(ecpmCeil));
            corridorMax = ecpmCeil;
        }
        if (ecpmFloor > 0) {
            if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                new StringBuilder().append("unit1-TwoOrnInterstitialAdMaxManager-setPriceCorridors   设置two inter 地板价:").append(ecpmFloor).append(",adUnitId:").append(adUnitId);
            }
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(ecpmFloor));
            floorPrice = ecpmFloor;
            corridorMin = ecpmFloor;
        }
    }

    public WAdConfig getLastAdConfig() {
        return lastAdConfig;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .setEvent("s_funnel_sdk_inter_show_two_onadloaded")
                    .putString("adunitid", adUnitId)
                    .putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime)
                    .report();
        }
        TigerHelper.recordInsertLoadResult(true, maxRetryCount, awaitingFirstLoad, loadStartTime);
        // The flag is cleared only after TigerHelper has recorded it, so that report can still
        // tell whether this was the first load.
        awaitingFirstLoad = false;
        adPosition = 0;
        logWaterfallInfo(maxAd);
        new StringBuilder().append("clear_load onAdLoaded: maxAd").append(maxAd.toString());
        PushTimeCalculator.recordLoad(maxAd, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
        // When adReady is set and a handler exists, the per-flag counter bookkeeping below is
        // skipped. The state reset after this block runs in both cases.
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            adEventHandler.onAdLoaded(maxAd);
        } else {
            if (FeatureFlags.isFs97010()){
                VSPUtils.setInterLastLoadEcpmSince(VSPUtils.getInstance().getThresholdValue()+adUnitId,maxAd.getRevenue()*1000);
            } else if (FeatureFlags.isFs86012()) {
                VSPUtils.addInterAdUnitLoadSuccessCount(String.valueOf(VSPUtils.getInstance().getThresholdValue()), getAdUnitId());
            } else if (FeatureFlags.isFs82125() || FeatureFlags.isFs82025()) {
                AdFloorPriceHelper5.recordInterAdLoadSuccess();
            } else if (FeatureFlags.isFs85007()) {
                PriceCorridorHelper8.onInterLoadSuccess();
            } else if (FeatureFlags.isFs86013() || FeatureFlags.isFs86011()) {
                AdUnit1Helper.addInterAdUnit1LoadSuccessCount();
            }
            if(FeatureFlags.isFs85018us()||FeatureFlags.isFs81017()||FeatureFlags.isFs81014()||FeatureFlags.isFs81020()||FeatureFlags.isFs81015()||FeatureFlags.isFs81013()||FeatureFlags.isFs78004OrFs78005()
                    ||FeatureFlags.SwitchFlags.isFs77036()||FeatureFlags.isFs77045()||FeatureFlags.isFs77046()||FeatureFlags.isFs75022OrFs75023()||FeatureFlags.isFs77024()||FeatureFlags.isFs77022()){
                isRetryLoad = false;
            }
            if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging)
                new StringBuilder().append("onAdLoaded isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").
                        append(continueFailNum).append(",continueSuccessNum=").append(continueSuccessNum);
            // Under these flags a success from a retry load clears the fail streak, while a normal
            // load adds to the success streak. isRetryLoad is always cleared afterwards.
            if (FeatureFlags.isFs85015() || FeatureFlags.isFs85012() ||FeatureFlags.isFs85011()) {
                if (isRetryLoad) {
                    continueFailNum = 0;
                } else {
                    continueSuccessNum += 1;
                }
                isRetryLoad = false;

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoaded isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").
                            append(continueFailNum).append(",continueSuccessNum=").append(continueSuccessNum);
                }

            } else if (FeatureFlags.isFs86014() || FeatureFlags.isFs85013()|| FeatureFlags.SwitchFlags.isFs85014()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueSuccessNum += 1;
                }

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging)
                    new StringBuilder().append(getTag()).append("onAdLoaded()   isLoadByRetryAttempt =").append(isRetryLoad).append(",continueSuccessNum=").append(continueSuccessNum);
            } else if (FeatureFlags.isFs97006() || FeatureFlags.isFs94011() ||FeatureFlags.isFs94009()
                    ||FeatureFlags.isFs94008()|| FeatureFlags.isFs89016() || FeatureFlags.isFs89017() ||FeatureFlags.SwitchFlags.isFs86015()||FeatureFlags.isFs86020()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueSuccessNum += 1;
                }
                continueFailNum = 0;
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging)
                    new StringBuilder().append(getTag()).append("onAdLoaded()   isLoadByRetryAttempt =").append(isRetryLoad).append(",continueSuccessNum=").append(continueSuccessNum);
            } else {
                continueFailNum = 0;
                continueSuccessNum += 1;

                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging)
                    new StringBuilder().append(getTag()).append("onAdLoaded()   continueFailNum=0");
            }
            if (FeatureFlags.isFs96009() || FeatureFlags.isFs97009()) {
                if (corridorMin > 0) {
                    VSPUtils.setInterAdUnitLoadSuccessAndSetValidCorridor(String.valueOf(VSPUtils.getInstance().getThresholdValue()), true);
                }
            }
            if (FeatureFlags.isFs77039() ||FeatureFlags.isFs77038() ||FeatureFlags.isFs77037()){
                if (hasLastEcpm){
                    altFailCount = 0;
                }else {
                    continueFailNumDict = 0;
                }
            } else if (FeatureFlags.isFs81017()){
                continueFailNumDict = 0;
            }

        }
        // After every successful load, retry, error and loading state go back to idle, so the next
        // show or failure report starts clean.
        adKind = 0;
        cachedEcpm = 0D;
        isLoading = false;
        lastLoadTime2 = 0;
        retryAttempt = 0;//清除计数
        // displayState is reset or incremented depending on the flag set; with none of these flags
        // it is left unchanged.
        if (FeatureFlags.isFs78020() || FeatureFlags.isFs77042() || FeatureFlags.isFs77041()) {
            displayState = 0;
        } else if (FeatureFlags.isFs77040()) {
            displayState += 1;
        }
        applovinErrorCount = 0;
        lastErrorMessage = "";
        lastErrorCode = 0;
        retryCount = 0;
        InterSeriesRecorder.getInstance().clearSeries(adUnitId, reportKey);
        // The 65-second load timer is cancelled before any success callback runs. Otherwise a
        // timer started for this load could still fire later and report a timeout and onLoadFailed
        // for an ad that has already arrived.
        cancelLoadTimeout();
        WAdConfig adConfigLocal = buildAdConfig(maxAd);
        if (adLoader != null) {
            lastCloseTime = System.currentTimeMillis() - lastCloseTime;
            KatAdALMaxAdapter.bidderList.add("adunit3");
            new StringBuilder().append("bx0912list adunit3 load成功，当前list ：").append(KatAdALMaxAdapter.bidderList);
            adLoader.onLoaded(adConfigLocal);
        }
        if (adCallback != null) {
            adCallback.onSuccess(adConfigLocal);
        }
        ApplovinStatsReportHelper.reportInterTwoLoadSuccess(maxAd);
        // The load-time revenue report is sent only once the SDK is marked ready.
        if (KatAdALMaxAdapter.adSdkReady) {
            this.reportAdRevenue(maxAd);
        }
        reportAdLoadEndSuccess(maxAd);
    }


    private static final InterSeriesRecorder.ReportKey reportKey;

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .setEvent("s_funnel_sdk_inter_show_two_onrevenue")
                    .putString("adunitid", adUnitId)
                    .report();
        }
        PushTimeCalculator.recordRevenue(ad, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            adEventHandler.onAdRevenuePaid(ad);
        }
        WAdConfig config = buildAdConfig(ad);
        if (adCallback != null) {
            adCallback.onFailure(config);
        }
        if (FeatureFlags.SwitchFlags.isFs86016() || FeatureFlags.isFs81017()) {
            if (ad != null) {
                averageEcpm = ad.getRevenue() * 1000;
            }
        } else if (ad!=null && (FeatureFlags.isFs86014() || FeatureFlags.isFs85013())) {
            VSPUtils.setInterLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue()+adUnitId,ad.getRevenue() * 1000);
        }
        try {
            // The country falls back to "EN" when no activity is held.
            String countryCode = "EN";

            if (activity != null) {
                countryCode = AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode();
            }

            if (String.valueOf(ad.getRevenue()).equals("-1")) return;
            try {//记录展示的adunitid和瀑布流网络
                String networkNameWaterFall = KatAdALMaxAdapter.getWaterfallNameFromAd(ad);
                VSPUtils.getInstance().putShowAdUnitIdWaterFallName(ad.getAdUnitId(), networkNameWaterFall);
            } catch (Throwable e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "onAdRevenuePaid");
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdRevenuePaid error： ").append(e);
                }
            }
            // The creative id is resolved from the ad together with the ids saved in
            // onCreativeIdGenerated.
            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", ad.getRevenue(), countryCode, ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getNetworkPlacement(), ad.getCreativeId(), MaxCompatibilityHelper.resolveCreativeIdByInterstitial(ad,
                            this.generatedCreativeId, this.adCreativeId),
                    adSceneId
            );//收益上报
            Map<String, String> eventValue = new HashMap<>();
            eventValue.put("country", countryCode);
            // The payload is revenue times 1000 as text, e.g. 0.0025 gives about 2.5.
            eventValue.put("ecpm_payload", String.valueOf(ad.getRevenue() * 1000));
            eventValue.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(eventValue, ad.getNetworkName(), ad.getRevenue());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }
        trackRevenue(ad);
    }

    @Override
    public void onCreativeIdGenerated(String s, MaxAd maxAd) {
        new StringBuilder().append("creativeId:").append(s);
        //从此处去creativeId
        generatedCreativeId = s;
        if (maxAd != null) {
            adCreativeId = maxAd.getCreativeId();
        }
    }
}
