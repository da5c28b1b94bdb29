package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import app.adconfig.AdConfigVariantA;
import adunit.DynamicAdunitConfig;
import corridor.CorridorManager;
import app.floor.AdUnitFloorDict2;
import app.floor.Business71006Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.FloorPriceCallback;
import app.floor.FloorPriceHelper3;
import app.floor.FloorPriceLookup;
import app.floor.InstallHourFloorHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.monitor.AdSwitchHelper;
import org.json.JSONObject;
import app.ad.config.AEReload;
import com.applovin.mediation.MaxAd;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.almax.helper.ApplovinStatsReportHelper;
import app.flags.FeatureFlags;
import app.floor.DefaultFloorPriceLoader;
import app.floor.AdFloorPriceHelper;
import app.floor.AdFloorPriceHelper6;
import app.floor.AdFloorPriceHelper7;
import app.floor.AdFloorPriceHelper8;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper7;
import app.floor.SetCorridorCommonHelper;
import funnel.FunnelTracker;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import java.util.UUID;
import adunit.DynamicConfigAccess;
import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.helper.TigerHelper;
import app.flags.FeatureFlags2;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import diagnostics2.ExceptionReporter;
import org.json.JSONException;
import app.floor.AbTestGroups;
import app.floor.AdFloorPriceHelper5;
import app.floor.CorridorSetters;
import app.floor.FloorPriceHelper9;
import app.floor.InterRewardFloorHelper;
import app.floor.FloorPriceFactorHelper;
import app.floor.FloorPriceUpdater;
import app.floor.AdFloorPriceHelper4;
import app.floor.FloorPriceHelper2;
import app.floor.PriceCorridorSetter2;
import app.floor.PriceCorridorHelper5;
import app.floor.SessionFloorHelper;
import app.floor.FloorPriceUpdater3;
import app.floor.FloorPriceHelper5;
import app.floor.FailFactorFloorPriceHelper;
import app.floor.CorridorPriceHelper2;
import app.floor.Business94007Helper;
import app.floor.AdFloorPriceSetter;
import app.floor.Business86010Helper;
import app.floor.Business85025Helper;
import app.floor.PriceCorridorHelper11;
import app.floor.AdUnitFloorDict;
import app.floor.FloorPriceTableHelper;
import app.floor.AdCorridorHelper;
import app.floor.FloorPriceQuoter;
import app.floor.PriceCorridorHelper10;
import app.floor.PriceCorridorHelper4;
import app.floor.PriceCorridorHelper3;
import app.floor.Business86012Helper;
import app.floor.PriceCorridorHelper2;
import app.floor.CorridorPriceLoader;
import app.floor.FloorPriceSetter5;
import app.floor.FloorPriceSetter4;
import app.floor.FloorPriceSetter;
import app.floor.FloorPriceBy89016Helper;
import app.floor.AdFloorSessionHelper;
import app.floor.FloorPriceUpdater2;
import app.floor.PriceCorridorBy86016Helper;
import app.floor.Business86019Helper;
import app.floor.AdFloorFactorHelper;
import app.floor.FloorPriceHelper11;
import app.floor.Business77039Helper;
import app.floor.AdFloor77038Helper;
import app.floor.AdFloorHelper;
import app.floor.AdFloorPriceHelper3;
import app.floor.FloorPriceHelper12;
import app.floor.PriceCorridorHelper75025;
import app.floor.DictPriceCorridorHelper;
import app.floor.Business77008Helper;
import app.floor.PriceCorridorHelper12;
import app.floor.Business85007Helper;
import app.floor.PriceCorridorSetter;
import app.floor.InsertMedianEcpmTracker;
import app.floor.FloorPriceHelper4;
import app.floor.Business97006Helper;
import app.floor.PriceCorridorHelper;
import app.floor.PriceCorridorHelper6;
import app.floor.PriceCorridorHelper7;
import app.floor.RecentInsertEcpmTracker;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import network.NetworkUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import app.floor.FloorPriceHelper;
import app.floor.FloorPriceCalculator2;
import app.floor.AdPriceStore;
import app.floor.PriceCorridorHelper9;
import adunit.DynamicConfigReportHelper;
import app.floor.Business72003Helper;
import app.floor.Business86015Helper;
import app.floor.CorridorPriceMap2;
import app.floor.FloorPriceHelper6;
import app.floor.FloorPriceHelper85014;
import app.floor.FloorPriceCalculator;
import app.floor.PriceCorridorHelper89013;
import app.revenue.ecpm.InsertEcpmTracker;
import ad.report2.FailFactorHelper;
import app.extra.ExtraEcpmThresholdHelper;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.monitor.MonitorCounter;
import app.floor.AdFloorPriceHelper2;
import app.floor.EcpmThresholdHelper;
import app.floor.FloorPriceHelper13;
import app.floor.CorridorPriceSetter;
import android.os.Bundle;
import android.util.Log;
import app.floor.Business85004Helper;
import app.floor.FloorPriceSetter2;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.report2.CorridorFailFactorHelper;
import android.os.SystemClock;
import corridor.CorridorState;
import app.floor.AdShowCondition;
import app.floor.AdUnitGate;
import tracking.AdShowTracker;
import java.util.concurrent.TimeUnit;
import app.extra.AdReloadConfigHelper;
import android.os.Looper;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.common.utils.MapJsonUtils;
import java.util.HashMap;
import java.util.Map;
import app.floor.AdUnit1Helper;
import app.floor.CutRelatedReportHelper;
import ad.report2.AdExtReporter;
import ad.config.UnitConfig;

/**
 * Singleton that drives one MAX interstitial unit and receives its load, revenue and review
 * callbacks. Most methods here choose a floor price for the next load and apply it as a price
 * corridor with a lower bound of 0.
 * <p>
 * 2轮激励插屏广告
 * <p>
 * Loads interstitials through MAX for the second placement. On each load the instance registers
 * itself as the load, revenue and review listener.
 * <p>
 * This class handles MAX interstitial load, revenue and review callbacks for one ad unit, and
 * keeps the price-corridor state used between loads and retries.
 * <p>
 * Listener for MAX interstitial callbacks that also sets the floor and ceiling price corridor
 * before each load. The corridor policies below share the per-instance flags isRetryLoad,
 * adLoaded, hasShown and ecpmRatio. Each policy reads isRetryLoad and adLoaded and clears both on
 * exit.
 * <p>
 * 插屏广告加载
 * <p>
 * 初始化操作
 * <p>
 * 创建广告对象
 * <p>
 * 广告事件回调
 * <p>
 * 插页广告（MAX）管理类，处理广告的展示、点击、关闭等回调。
 * <p>
 * Max 插屏广告管理器
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    public WAdConfig adConfig;
    private CorridorManager adEventHandler;
    /**
     * Applovin 插页广告
     */
    private MaxInterstitialAd interstitialAd;
    // ==================== State Management ====================
    // 代表第几次重试
    /**
     * retryAttempt is reset on fresh loads by group-specific rules. Miaplacidus reads it to shrink
     * its floor factor.
     */
    private volatile int retryAttempt = 0; //广告加载重试次数
    private volatile double cachedEcpm = 0.0;
    // 使用上次 ecpm 时的重试次数
    private volatile int displayState = 0;
    // ==================== Context ====================
    public Activity activity = null;
    private AdCallback adCallback;
    /**
     * retryCount holds the consecutive no-fill misses tested against 5 or 3. It is reset whenever
     * a call is refused.
     */
    private volatile int retryCount = 0; // 记录当前连续204的次数
    /**
     * Stamped when consecutive 204s stop further retries.
     */
    /**
     * lastLoadTime is the throttle reference time. It is set back to 0 after every load that
     * passes the throttle.
     */
    long lastLoadTime = 0L;
    private static final String TAG = "n";

    /**
     * Returns the one shared instance. Every caller shares the same fields, so floor and retry
     * state carries over between callers.
     */
    public static TwoOrnInterstitialAdMaxManager getInstance(){
        return InstanceHolder.getInstance();
    }
    long lastLoadTime2 = 0;
    long lastShowTime = 0;
    long showStartTime = 0;
    long lastCloseTime = 0;
    String lastErrorMessage = "";
    int lastErrorCode = 0;
    // 连续失败次数
    private int applovinErrorCount = 0;
    public JSONObject extraJson;
    // ==================== Listeners ====================
    private ShowListener adListener;
    private AdLoadListener2 adLoader;
    private FloorPriceCallback adParams;
    // ==================== Ad Unit Info ====================
    public volatile String adUnitId = ""; //广告Id
    private volatile double floorPrice = 0.0;
    private boolean floorFetched = false;
    /**
     * Starts true and is set to false by the first applyLastShowFloor call. After that it stays
     * false for the life of the process.
     */
    private boolean autoLoadEnabled = true;
    /**
     * Each corridor method clears this flag as soon as it reads it, so one retry affects only the
     * next corridor computation.
     */
    /**
     * isRetryLoad marks the current load as a retry. Several groups consume it by setting it back
     * to false.
     */
    // retry load 标志
    // 是否是重新加载，
    /**
     * Read and cleared by applyCorridorFloorRetry and applyShowCorridorFloor, so the retry
     * discount covers one floor calculation only.
     */
    private volatile boolean isRetryLoad = false; // 当前是否是重试
    private volatile boolean isLoaded = false;
    private volatile boolean isClicked = false;
    // ==================== Load State ====================
    private volatile boolean adLoaded = false;
    volatile long loadStartTime = 0L; //加载开始时间
    // 广告展示后标记，下次load时一次性处理
    /**
     * ecpmUpdatePending marks a refreshed ecpm. Most corridor branches consume it by restarting
     * continueFailNum.
     */
    private volatile boolean ecpmUpdatePending = false;
    private volatile boolean floorZeroSkipped = false;
    private String generatedCreativeId = "";
    private String adCreativeId = "";
    private AEReload loadStrategy;
    //默认值1
    /**
     * Also used as the prefix of the MonitorCounter keys in setPriceCorridorsByConfig. With the
     * value 1 the keys are "1gb" and "1hb".
     */
    private int maxRetryCount = 1;
    // ==================== Statistics ====================
    private volatile int continueFailNum = 0;
    private boolean configLoaded;
    /**
     * Incremented on every load failure.
     */
    private volatile int adPosition = 0;
    /**
     * Set on the first retry under Fs77029 from the last shown ecpm.
     */
    /**
     * -1 means no corridor floor has been recorded yet. The retry paths treat it as having no
     * previous floor to scale.
     */
    public volatile double corridorFloor = -1.0; // 上次设置的地板价
    private volatile long showStartTime2;
    // 连续成功次数
    private volatile int continueSuccessNum = 0; //连续成功次数
    /**
     * -1.0 means no corridor floor stored yet. Retry paths scale this value to price the next
     * attempt.
     */
    /**
     * Starts at -1, meaning no corridor floor is known yet. The retry paths only scale it when it
     * is zero or more; otherwise they give -1 and the corridor is left unchanged.
     */
    public volatile double lastCorridorFloor = -1;
    public volatile double corridorMax = -1;
    public volatile double averageEcpm = 0.0;
    public volatile int adCount = 0;
    private volatile int continueFailNumDict = 0; //连续失败次数
    /**
     * Failures while hasLastEcpm is set, counted only under Fs77037, Fs77038 and Fs77039.
     */
    private volatile int altFailCount = 0;
    /**
     * Static, so it is shared across instances. applyCorridorFloorRetry reads it once and then
     * clears it on both the retry and the non-retry path.
     */
    public static volatile boolean debugEnabled = false;
    /**
     * Multiplier applied to the last shown eCPM. It is kept across loads so an auto-fill load
     * (adLoaded) can reuse the previous factor. A value that is not positive makes the next load
     * look the factor up again.
     */
    private volatile double ecpmRatio = 1.0;
    // ==================== Showing State ====================
    /**
     * Set when the previous load got the retry discount. An auto-fill load that then reuses
     * ecpmRatio applies the discount again.
     */
    private volatile boolean hasShown = false;
    private String adKeyword = "";
    private volatile int adKind = 0;
    private volatile double adRevenueRate = 0;
    /**
     * 广告环境配置
     **/
    // ==================== Core Components ====================
    private AdConfigVariantA abConfig;
    /**
     * This flag is static, so every instance shares it. It is rewritten on each floor record
     * depending on whether a recent shown eCPM exists.
     */
    /**
     * Shared across instances. It selects the last-ecpm counting and retry rules in
     * onAdLoadFailed.
     */
    /**
     * Static, so this one flag is shared by every instance of this manager.
     */
    /**
     * hasLastEcpm is static and shared by every instance. Several floor branches rewrite it on
     * each load.
     */
    /**
     * Static, so every instance shares it. Only applyCorridorPolicyRecordingLastEcpm writes it:
     * true when that policy last found a positive last-shown eCPM.
     */
    public static volatile boolean hasLastEcpm = false;
    private volatile double lastMinFloor = 0;
    private volatile String sourceType = "client";
    /**
     * -1 until an eCPM is known. It is reported only when group params are not added.
     */
    private volatile double lastEcpm = -1;
    /**
     * All delayed reloads are posted to and removed from this handler.
     */
    private final Handler handler;
    int attemptCount = 0;
    int clickSeq = 0;
    int adIndex = 0;
    WAdConfig lastAdConfig;
    public int defaultPriority = 9999;
    public String abTestGroup = "n";
    /**
     * The queued delayed reload; null when nothing is queued.
     */
    /**
     * pendingTask is the queued retry. A new load cancels it, except under Alphard and Alpheratz,
     * where it blocks the load.
     */
    private Runnable pendingTask = null;
    /**
     * Removed from the handler whenever pendingTask runs, so the two reload paths do not overlap.
     */
    private Runnable retryTask = null;
    // ==================== Toggle ====================
    private boolean awaitingFirstLoad;
    Boolean isLoading = false; //是否正在加载广告 true正在加载
    public String adSceneId = "default"; // 当前场景id
    String networkName = "";
    /**
     * Fixed key under which this class's interstitial series is recorded.
     */
    private static final InterSeriesRecorder.ReportKey reportCallback = InterSeriesRecorder.ReportKey.TWO_ORN_INTER;

    /**
     * A floor from the last shown eCPM applies only when an interstitial has shown since the
     * current threshold key. Otherwise the corridor helper's value is used. Passing -1 as its
     * default means that if the helper falls back to that default, the corridor is left as it is.
     */
    private void applyDefaultFloor(double abConfigValue) {
        String thresholdKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        boolean hasShow = PrefsManager.isInterShowedSince(thresholdKey);
        double floorPrice = -1;

        if (hasShow) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdKey);

            if (lastEcpm > 0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
                floorPrice = lastEcpm * factor;
            }
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", hasShow: ").append(hasShow)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }

        } else {
            floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
            if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", hasShow: ").append(hasShow)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
        // Shared rule across these floor methods. A positive floor sets the corridor (0, floor),
        // exactly 0 clears the corridor, and a negative value keeps whatever corridor was applied
        // before.
        if (floorPrice > 0) {
            setPriceCorridors(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * Unlike applyDefaultFloor, this does not check whether an interstitial has shown. It only
     * checks whether the stored last-show eCPM is positive. A negative result changes nothing.
     */
    private void applyCorridorFloorHold(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            // Example: with no stored eCPM, this dictionary's value for the unit is used as is.
            // With a stored eCPM of 10 and a factor of 0.8, the floor is 8.
            corridorFloor = FloorPriceHelper3.getAdUnitFloorPriceFromDict(adUnitId, -1);
        } else {
            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
            corridorFloor = lastEcpm * factor;
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(corridorFloor);
        }

        if (corridorFloor > 0) {
            setPriceCorridors(0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * Same flow as applyCorridorFloorHold. Only the dictionary used when no last-show eCPM is
     * stored differs.
     */
    private void applyCorridorFloorBidding(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            corridorFloor = AdUnitFloorDict2.getDictFloorPrice(adUnitId, -1);
        } else {
            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
            corridorFloor = lastEcpm * factor;
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(corridorFloor);
        }

        if (corridorFloor > 0) {
            setPriceCorridors(0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * Same flow as applyCorridorFloorHold, with FloorPriceLookup as the fallback source.
     */
    private void applyCorridorFloorCache(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            corridorFloor = FloorPriceLookup.getFloorPrice(adUnitId, -1);
        } else {
            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
            corridorFloor = lastEcpm * factor;
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(corridorFloor);
        }

        if (corridorFloor > 0) {
            setPriceCorridors(0.0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * The caller supplies the floor used when nothing has shown since the threshold key. If
     * something has shown but its eCPM is not positive, the floor becomes -1 and the existing
     * corridor is kept.
     */
    private void applyFloorPriceWithFallback(double fallbackFloor, double abConfigValue) {
        double floorPrice;
        String thresholdKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        boolean hasShow = PrefsManager.isInterShowedSince(thresholdKey);

        if (hasShow) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdKey);
            if (lastEcpm > 0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
                floorPrice = lastEcpm * factor;
            } else {
                floorPrice = -1;
            }

            if (DebugFlags.verboseLogging){
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: false")
                        .append(", hasShow: ").append(hasShow)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }

        } else {
            floorPrice = fallbackFloor;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: false")
                        .append(", hasShow: ").append(hasShow)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
        if (floorPrice > 0) {
            setPriceCorridors(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging){
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * Like the other corridor methods, except that a retry load may scale the floor down once
     * more. This makes the retry request easier to fill.
     */
    private void applyCorridorFloorRetry(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm)
                    .append(",last CorridorFloor : ").append(lastCorridorFloor);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            corridorFloor = FloorPriceLookup.getFloorPrice(adUnitId, -1);
        } else {
            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
            corridorFloor = lastEcpm * factor;
        }

        // On a retry, a set debugEnabled flag means the last eCPM was refreshed, so no extra
        // factor applies. Otherwise the floor is multiplied by 0.4. Example: eCPM 10 × factor 0.8
        // = 8, which becomes 3.2 on such a retry. A negative floor stays negative, so the existing
        // corridor is still kept.
        if (isRetryLoad) {
            if (debugEnabled){
                debugEnabled = false;
                if (DebugFlags.verboseLogging){
                    new StringBuilder().append("adUnitId:").append(adUnitId).append("，上次ecpm有刷新，不额外乘系数 ").append(corridorFloor);
                }
            } else {
                corridorFloor *= 0.4;

                if (DebugFlags.verboseLogging){
                    new StringBuilder().append("adUnitId:").append(adUnitId).append(",,上次ecpm无刷新,额外乘 0.4后，lastEcpm: ").append(corridorFloor);
                }
            }
            // Cleared here so the 0.4 discount is never applied to two loads in a row from one
            // retry.
            isRetryLoad = false;
        } else {
            // A normal load also drops the flag, so an old refresh signal cannot cancel the
            // discount on a later retry.
            debugEnabled = false;
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(corridorFloor);
        }

        if (corridorFloor > 0) {
            setPriceCorridors(0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging){
                new StringBuilder().append("adUnitId:").append(adUnitId).append("：不设置地板价");
            }
        }
    }

    /**
     * Same flow as applyCorridorFloorHold. When no eCPM is stored, the fallback floor comes from
     * the install-hour helper.
     */
    private void applyCorridorFloorWaterfall(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            corridorFloor = InstallHourFloorHelper.getFloorPriceByInstallHour(adUnitId, -1);
        } else {
            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
            corridorFloor = lastEcpm * factor;
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(corridorFloor);
        }

        if (corridorFloor > 0) {
            setPriceCorridors(0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * Never clears the corridor. It either sets one or leaves the current one alone.
     */
    private void applyShowCorridorFloor(double abConfigValue) {
        // Acts only once the adapter's shared consecutive-failure count exceeds 48, which means 49
        // or more.
        if (KatAdALMaxAdapter.continueFailCount > 48) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsBy72009 adunitId: ").append(adUnitId)
                        .append(",lastShowEcpm: ").append(lastEcpm);
            }

            double corridorFloor;

            // With no positive last-show eCPM nothing is applied, and isRetryLoad is not cleared.
            // The pending retry flag then remains for the next floor calculation.
            if (lastEcpm > 0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abConfigValue);
                corridorFloor = lastEcpm * factor;

                if (isRetryLoad) {
                    // A retry halves the floor. Example: eCPM 10 × factor 0.8 = 8, which becomes 4
                    // on retry.
                    corridorFloor *= 0.5;
                    isRetryLoad = false;

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setPriceCorridorsBy72009  重试需要 * 0.5， adunitId: ").append(adUnitId)
                                .append(",地板价: ").append(corridorFloor);
                    }
                }

                setPriceCorridors(0, corridorFloor);
            }
        }
    }

    /**
     * Creates the callback once and reuses it, so every floor source sends its results to the same
     * setPriceCorridors and resetPriceCorridor calls. Creation is not synchronized.
     */
    private FloorPriceCallback getPriceListener() {
        if (adParams == null) {
            // 初始化一次
            adParams = new FloorPriceCallback() {
                @Override
                public void onPriceSet(double minPrice, double maxPrice) {
                    setPriceCorridors(minPrice, maxPrice);
                }

                @Override
                public void onPriceCleared() {
                    resetPriceCorridor();
                }
            };
            return adParams;
        }

        return adParams;
    }

    /**
     * Same shape as applyDefaultFloor. When nothing has shown since the threshold key, the floor
     * comes from Business71006Helper.
     */
    private void applyFloorPriceFromConfig(double abeach) {
        double floorPrice;

        String thresholdKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        boolean hasShow = PrefsManager.isInterShowedSince(thresholdKey);

        if (hasShow) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdKey);

            if (lastEcpm > 0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abeach);
                floorPrice = lastEcpm * factor;
            } else {
                floorPrice = -1;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", hasShow: ").append(hasShow)
                        .append(", lastEcpm: ").append(lastEcpm)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }

        } else {
            floorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", hasShow: ").append(hasShow)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }

        if (floorPrice > 0) {
            setPriceCorridors(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * Without a positive last-show eCPM after a show, floorPrice stays -1 and the corridor is left
     * unchanged.
     */
    private void applyInstallHourFloor(double abeach) {
        String thresholdKey = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        boolean hasShow = PrefsManager.isInterShowedSince(thresholdKey);
        double floorPrice = -1;

        if (hasShow) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdKey);
            if (lastEcpm > 0) {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abeach);
                floorPrice = lastEcpm * factor;

                if(DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", hasShow: ").append(hasShow)
                            .append(", lastEcpm: ").append(lastEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
            }
        } else {
            int countB = PrefsManager.getInstance().getCountB();
            // The value logged as installHour picks the bucket. A value of 24 or less uses
            // "in_24h", and anything larger uses "24h_out".
            if (countB <= 24) {
                floorPrice = BusinessCorridorHelper.getCorridorFloor1ByLevel(adUnitId, "in_24h", -1);
            } else {
                floorPrice = BusinessCorridorHelper.getCorridorFloor1ByLevel(adUnitId, "24h_out", -1);
            }

            if(DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", installHour = ").append(countB)
                        .append(", hasShow: ").append(hasShow)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }

        if (floorPrice > 0) {
            setPriceCorridors(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * The first call after the instance is created uses the plain dictionary floor and ignores the
     * last shown eCPM. Every later call uses the last-show eCPM × factor. If that eCPM is not
     * positive, it uses the second dictionary entry instead.
     */
    private void applyLastShowFloor(double abeach) {
        double floorPrice;

        if (autoLoadEnabled) {
            floorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1.0);
        } else {
            double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging){
                new StringBuilder().append("上次展示ecpm : ").append(lastShowEcpm);
            }

            if (lastShowEcpm <= 0) {
                floorPrice = Business71006Helper.getAdUnit2FloorPriceFromDict(adUnitId, -1.0);
            } else {
                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, abeach);
                floorPrice = lastShowEcpm * factor;
            }
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("地板价floorPrice : ").append(floorPrice).append(",adUnitId:").append(adUnitId);
        }

        if (floorPrice > 0) {
            setPriceCorridors(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }

        // Cleared on every path, including a negative floor, so the first-call branch never runs
        // again.
        autoLoadEnabled = false;
    }

    /**
     * Reuses the existing ad object unless the config asks for a reset. This means the unit ID in
     * effect when the object was created is kept until a reset. Once the ad object exists,
     * adConfig and its interstitial.max section must be non-null.
     */
    private void requestInterstitial(Activity activity) {
        // The field adUnitId is used only when dynamic unit IDs are allowed and the field is
        // non-empty. Otherwise getAdUnitId() supplies the ID.
        if (DynamicAdunitConfig.isAllowDynamicAdunitIds() && !TextUtils.isEmpty(adUnitId)) {
            new StringBuilder().append("max 开始请求two......").append(adUnitId);

            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            } else if (adConfig.interstitial.max.isInterReset) {
                interstitialAd = new MaxInterstitialAd(adUnitId, activity);
                // The reset flag is consumed here, so one reset request recreates the ad object
                // only once.
                adConfig.interstitial.max.isInterReset = false;
            }

        } else {
            new StringBuilder().append("max 开始请求......").append(getAdUnitId());

            if (interstitialAd == null) {
                interstitialAd = new MaxInterstitialAd(getAdUnitId(), activity);
            } else if (adConfig.interstitial.max.isInterReset) {
                interstitialAd = new MaxInterstitialAd(getAdUnitId(), activity);
                adConfig.interstitial.max.isInterReset = false;
            }
        }
    }

    /**
     * Exact, case-sensitive matches against the A/B group. Because && binds tighter than ||,
     * "bx4903other" counts only when KatAdALMaxAdapter.isAllowed() is also true. Every other
     * listed group counts on its own.
     */
    private boolean isOtherTrafficUnit() {
        return StringUtils.isEqual("bx4902other", abTestGroup)
                || StringUtils.isEqual("bx4904nous", abTestGroup)
                || StringUtils.isEqual(abTestGroup, "bx4903other") && KatAdALMaxAdapter.isAllowed()
                || StringUtils.isEqual("bx4907other", abTestGroup)
                || StringUtils.isEqual("bx4909other", abTestGroup)
                || StringUtils.isEqual("bx4902other_bx5026", abTestGroup)
                || StringUtils.isEqual("bx4902other_bx5027", abTestGroup)
                || StringUtils.isEqual("bx4902other_bx5028", abTestGroup)
                || StringUtils.isEqual("bx5102other", abTestGroup)
                || StringUtils.isEqual(abTestGroup, "bx5202other")
                || StringUtils.isEqual(abTestGroup, "bx5203other")
                || StringUtils.isEqual(abTestGroup, "bx5205other")
                || StringUtils.isEqual(abTestGroup, "bx5208other")
                || StringUtils.isEqual(abTestGroup, "bx5209other")
                || StringUtils.isEqual(abTestGroup, "bx5206other")
                || StringUtils.isEqual(abTestGroup, "bx5207other")
                || StringUtils.isEqual(abTestGroup, "bx5310other")
                || StringUtils.isEqual(abTestGroup, "bx5311other")
                || StringUtils.isEqual(abTestGroup, "bx5406other")
                || StringUtils.isEqual(abTestGroup, "bx5407other")
                || StringUtils.isEqual(abTestGroup, "bx5312other")
                || StringUtils.isEqual(abTestGroup, "bx5313other")
                || StringUtils.isEqual(abTestGroup, "bx5314other")
                || StringUtils.isEqual(abTestGroup, "bx203201in")
                || StringUtils.isEqual(abTestGroup, "bx5501other")
                || StringUtils.isEqual(abTestGroup, "bx5502other")
                || StringUtils.isEqual(abTestGroup, "bx5525other")
                || StringUtils.isEqual(abTestGroup, "bx5503")
                || StringUtils.isEqual(abTestGroup, "bx5504")
                || StringUtils.isEqual(abTestGroup, "bx5506other")
                || StringUtils.isEqual(abTestGroup, "bx5522other")
                || StringUtils.isEqual(abTestGroup, "bx5701other")
                || StringUtils.isEqual(abTestGroup, "bx5602other")
                || StringUtils.isEqual(abTestGroup, "bx5603other")
                || StringUtils.isEqual(abTestGroup, "bx5604other")
                || StringUtils.isEqual(abTestGroup, "bx5903t3f4")
                || StringUtils.isEqual(abTestGroup, "bx5622other")
                || StringUtils.isEqual(abTestGroup, "bx5623other")
                || StringUtils.isEqual(abTestGroup, "bx6001other")
                || StringUtils.isEqual(abTestGroup, "bx6002other")
                || StringUtils.isEqual(abTestGroup, "bx6003other")
                || StringUtils.isEqual(abTestGroup, "bx6010other")
                || StringUtils.isEqual(abTestGroup, "bx6005other")
                || StringUtils.isEqual(abTestGroup, "bx6008other")
                || StringUtils.isEqual(abTestGroup, "bx6004other")
                || StringUtils.isEqual(abTestGroup, "bx6024other")
                || StringUtils.isEqual(abTestGroup, "bx6022other")
                || StringUtils.isEqual(abTestGroup, "bx6023other")
                || StringUtils.isEqual(abTestGroup, "bx6027other")
                || StringUtils.isEqual(abTestGroup, "bx6124lowecpm")
                || StringUtils.isEqual(abTestGroup, "bx6125lowecpm")
                || StringUtils.isEqual(abTestGroup, "bx6132other")
                || StringUtils.isEqual(abTestGroup, "bx6133other")
                || StringUtils.isEqual(abTestGroup, "bx5933t3f4");
    }

    /**
     * Writes a static field on the adapter, so whichever manager calls this last decides the
     * shared value.
     */
    private void syncShowTypeFlag() {
        KatAdALMaxAdapter.rewardLoaded = isOtherTrafficUnit();
    }
    private static final InterSeriesRecorder.ReportKey REPORT_SCENE = InterSeriesRecorder.ReportKey.TWO_ORN_INTER;
    /**
     * Base ecpm for retry floors in setPriceCorridorByRetryDict. A value that is not positive
     * sends retries to the dictionary floor.
     */
    private volatile double lastShowEcpmWhenFirstRetryAttempt;
    private int adShowCount = 0;
    // 有上次展示ecpm但字典地板价为0时置位，重试时继续清空地板价
    private volatile boolean keepFloorCleared = false;
    private int scaleNum = 1;
    private volatile int retryLoadCount = 0;
    public volatile double lastCorridorCeiling = -1.0;
    public volatile double lastLoadedEcpm = 0.0;

    /**
     * Chooses the floor for the next load. On retry it comes from the stored corridor floor;
     * otherwise from the ecpm last shown since the threshold, or from the dictionary when nothing
     * was shown.
     */
    private void setPriceFloorForLoad(final double lastEcpm) {
        double floorPrice = -1.0;
        // A retry load is consumed once: both flags are cleared, so the next call takes the plain
        // path. The pending-show flag is dropped here without resetting retryAttempt.
        if (isRetryLoad) {
            isRetryLoad = false;
            ecpmUpdatePending = false;
            if (lastCorridorFloor > 0.0) {
                // lastEcpm acts as a multiplier on the stored floor: with lastCorridorFloor 2.0
                // and lastEcpm 0.9 the floor is 1.8.
                floorPrice = lastCorridorFloor * lastEcpm;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                        .append(", unitId: ").append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            // An ad was shown since the last load, so retry counting restarts at 0 before the
            // floor is chosen.
            if (ecpmUpdatePending) {
                ecpmUpdatePending = false;
                retryAttempt = 0;
            }
            String thresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShow = VSPUtils.isInterShowedSince(thresholdValue);
            if (hasShow) {
                double lastEcpm2 = VSPUtils.getInterLastShowEcpmSince(thresholdValue);
                // A recorded show with no positive ecpm keeps floorPrice at -1, leaving the
                // corridor untouched. Example: a last ecpm of 10.0 with factor 0.8 gives a floor
                // of 8.0.
                if (lastEcpm2 > 0.0) {
                    floorPrice = lastEcpm2 * DefaultFloorPriceLoader.getInterAdUnitFloorFactor(adUnitId, CommonConfig.getInterShowCount());
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShow).append(", lastEcpm: ")
                            .append(lastEcpm2).append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // With no show since the threshold the dictionary floor applies, with -1.0 as the
                // default.
                floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(adUnitId, -1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShow).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }

        // Floor outcome rule shared by every pricing method here: a positive value sets a corridor
        // from 0 to the floor, exactly 0 clears it, and a negative value leaves the current
        // corridor in place.
        if (floorPrice > 0) {
            setPriceCorridors(0f, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    /**
     * Chooses the floor from a retry dictionary. A plain load gets the floor from config and
     * records keepFloorCleared. On a retry load, attempt 1 scales
     * lastShowEcpmWhenFirstRetryAttempt by the corridor factor, and attempts 2 to 5 scale it by
     * the per-attempt dictionary factor. Any other attempt leaves the floor at -1, so the corridor
     * is not touched.
     */
    private void setPriceCorridorByRetryDict(double lastEcpm) {
        double floorPrice;
        if (isRetryLoad) {
            isRetryLoad = false;
            if (!keepFloorCleared) {
                int attempt = retryAttempt;
                floorPrice = -1.0;
                double factor;
                double lastShowEcpm;
                if (attempt == 1) {
                    // !(x > 0.0) is also true for zero and NaN, so any non-positive base falls
                    // back to the dictionary floor.
                    if (!(lastShowEcpmWhenFirstRetryAttempt > 0.0)) {
                        floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(adUnitId, -1.0);
                    } else {
                        factor = ExtraCorridorHelper.getFloorFactor(adUnitId, lastEcpm);
                        lastShowEcpm = lastShowEcpmWhenFirstRetryAttempt;
                        // Example: factor 0.8 and a first-retry show ecpm of 10.0 give a floor of
                        // 8.0.
                        floorPrice = factor * lastShowEcpm;
                    }
                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    if (!(lastShowEcpmWhenFirstRetryAttempt > 0.0)) {
                        floorPrice = DefaultFloorPriceLoader.getAdUnitFloorPrice(adUnitId, -1.0);
                    } else {
                        factor = AdFloorPriceHelper.getRetryFloorFactor(adUnitId, retryAttempt, -1.0);
                        // A negative factor keeps floorPrice at -1, leaving the corridor
                        // unchanged.
                        if (factor >= 0.0) {
                            lastShowEcpm = lastShowEcpmWhenFirstRetryAttempt;
                            floorPrice = factor * lastShowEcpm;
                        }
                    }
                }
            } else {
                floorPrice = 0.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId)
                        .append(", lastShowEcpmWhenFirstRetryAttempt: ").append(lastShowEcpmWhenFirstRetryAttempt)
                        .append(", floorPrice: ").append(floorPrice).append(", retryAttempt: ").append(retryAttempt);
            }
        } else {
            // On a plain load the floor comes from the config helper using the corridor floor and
            // ceiling factors; isRetryLoad is not touched on this path.
            floorPrice = AdFloorPriceHelper.getFloorPrice(getTag(), adUnitId,
                    ExtraCorridorHelper.getFloorFactor(adUnitId, lastEcpm),
                    ExtraCorridorHelper.getCeilingFactor(adUnitId, 0.0));
            // keepFloorCleared is recomputed on every plain load. It is set only when a show ecpm
            // exists but the computed floor is exactly 0. Every following retry then forces floor
            // 0, which clears the corridor, until the next plain load.
            if (VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue())) > 0.0
                    && floorPrice == 0.0) {
                keepFloorCleared = true;
            } else {
                keepFloorCleared = false;
            }
        }
        if (floorPrice > 0) {
            setPriceCorridors(0f, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void requestLoad(Activity activity, WAdConfig config, AdLoadListener2 request, AdCallback listener) {
        realLoad(activity, config, request, listener);
    }

    /**
     * On this route the helper applies the price through the listener instead of returning it. If
     * a show happened since the last load, retryAttempt is reset to 0 before the helper reads it.
     */
    private void setPriceCorridorByRetryAttempt(double lastEcpm) {
        if (ecpmUpdatePending) {
            ecpmUpdatePending = false;
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("重试期间有其他广告展示，重置 adUnitId:")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
        AdFloorPriceHelper6.setRetryFloorPrice(getTag(), retryAttempt, adUnitId, lastEcpm, 0.0, getPriceListener());
    }

    private void setPriceCorridorByStrategyA(double lastEcpm) {
        double corridorFloor = FloorPriceHelper7.getInsertAdUnitFloorPrice2(adUnitId, lastEcpm);
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77032()   不设置设置地板价, unitId: ")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void setPriceCorridorByStrategyB(double lastEcpm) {
        double corridorFloor = EcpmFloorPriceHelper.getInsertAdUnitFloorPrice(adUnitId, lastEcpm);
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77034()   不设置设置地板价, unitId: ")
                        .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void reportLoadFailed(JSONObject object, String error) {
        if (FunnelTracker.isEnabled()) {
            // The field is public and non-final, so it is read once into a local to keep the null
            // check and the use on the same reference. The funnel event is sent only when tracking
            // is enabled and an activity is set; the series record and stats report always run.
            Activity activity = this.activity;
            if (activity != null) {
                FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_3_load_fail")
                        .param("error", error).param("adunitid", adUnitId).send();
            }
        }
        InterSeriesRecorder.getInstance().record(object, adUnitId, REPORT_SCENE);
        ApplovinStatsReportHelper.reportInterTwoLoadFailTest(object, error, adUnitId);
    }

    /**
     * The fail limit comes from config, with 5 as the default. Once continueFailNum reaches it,
     * the counter restarts at 0 and the corridor is cleared instead of priced for this load.
     */
    private void setPriceCorridorByContinueFail() {
        // 连续失败达到上限时重置地板价
        if (continueFailNum >= AdFloorPriceHelper8.getConfigInt(adUnitId, 5)) {
            continueFailNum = 0;
            resetPriceCorridor();
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77036   已经连续失败 5 次，清空地板价,adUnitId:")
                        .append(adUnitId);
            }
        } else {
            double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0.0) {
                // isRetryLoad is read here but not cleared by this method.
                if (isRetryLoad) {
                    // 第一次重试，使用上次ecpm放入重试字典
                    if (!hasLastEcpm) {
                        hasLastEcpm = true;
                        retryAttempt = 1;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder()
                                    .append("setPriceCorridorsBy77036()   重试字典切 last ecpm， iRetryAttempt = 1,adUnitId:")
                                    .append(adUnitId);
                        }
                    }
                } else {
                    // 非重试状态，重置
                    retryAttempt = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setPriceCorridorsBy77036()   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:")
                                .append(adUnitId);
                    }
                }
                // retryAttempt is 1 on the first retry, 0 on a plain load, and otherwise unchanged
                // when passed to the helper.
                AdFloorPriceHelper8.setInsertFloorCorridorPrice2(adUnitId, lastEcpm, retryAttempt, 2.0, 1.0, 0.0, 0.9, getPriceListener());
            } else {
                // 使用字典
                AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getPriceListener());
                // Only this path, with no last show ecpm, clears hasLastEcpm. A plain load that
                // has an ecpm resets retryAttempt but leaves the flag set.
                hasLastEcpm = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("TwoOrnInterstitialAdMaxManager-setPriceCorridorsBy77036   last ecpm < 0, 使用字典, adUnitId:")
                            .append(adUnitId);
                }
            }
        }
    }

    /**
     * Prices a load from the last shown ecpm, from the dictionary when there is none, or on retry
     * from the stored corridor floor scaled by the retry factor.
     */
    private void setPriceCorridorFromEcpm() {
        double corridorFloor = -1.0;
        if (isRetryLoad) {
            isRetryLoad = false;
            ecpmUpdatePending = false;
            // This check is strictly positive: a stored floor of 0 or the initial -1 keeps
            // corridorFloor at -1, so the corridor stays as it is. With a stored floor of 5.0 and
            // the default factor 0.9, the retry floor is 4.5.
            if (lastCorridorFloor > 0) {
                corridorFloor = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(corridorFloor)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                        .append(", unitId: ").append(adUnitId).append(", abeach: ")
                        .append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            if (ecpmUpdatePending) {
                ecpmUpdatePending = false;
                retryAttempt = 0;
            }
            double lastEcpm1 = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm1 > 0) {
                // has last ecpm
                corridorFloor = lastEcpm1 * ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(corridorFloor)
                            .append(", isLoadByRetryAttempt: false, lastEcpm: ").append(lastEcpm1).append(", unitId: ")
                            .append(adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                // no last ecpm
                corridorFloor = SetCorridorCommonHelper.getFloorPriceFromDict(adUnitId, -1.0);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(corridorFloor)
                            .append(", isLoadByRetryAttempt: false, unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }
        if (corridorFloor > 0) {
            setPriceCorridors(0f, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
    }

    private void logWaterfall(MaxAd ad) {
        if (DebugFlags.verboseLogging && ad != null) {
            String name = ad.getWaterfall().getName();
            String unitId = ad.getAdUnitId();
            new StringBuilder().append("segment测试使用,获取到的adunit:")
                    .append(unitId).append(",waterfall_name:").append(name);
        }
    }

    /**
     * Flag precedence: 82022 is checked first. Otherwise the 82003 route is taken when
     * isExtra82003 is on, or when isExtra82006 is on and no reward is ready. Failing
     * that, 82006, then 82009, then the standard route. Every route shares the same retry and
     * pending-show handling; only the floor source differs.
     */
    private void setPriceCorridorByConfig() {
        boolean isExtra82022 = FeatureFlags2.isExtra82022();
        double floorPrice = -1.0;
        if (isExtra82022) {
            if (isRetryLoad) {
                isRetryLoad = false;
                ecpmUpdatePending = false;
                // Here a stored floor of 0 still qualifies, so 0 times the factor gives 0 and
                // clears the corridor. The initial -1 is skipped and leaves the corridor
                // unchanged.
                if (lastCorridorFloor >= 0) {
                    floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    retryAttempt = 0;
                }
                floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82022Extra2(getTag(), adUnitId);
            }
            if (floorPrice > 0) {
                setPriceCorridors(0f, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        } else if (!FeatureFlags2.isExtra82003()
                && (!FeatureFlags2.isExtra82006() || VSPUtils.getInstance().isRewardReady())) {
            if (FeatureFlags2.isExtra82006()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82019Extra(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else if (FeatureFlags2.isExtra82009()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82009Extra(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            } else {
                // 标准价格框路线
                if (isRetryLoad) {
                    isRetryLoad = false;
                    ecpmUpdatePending = false;
                    if (lastCorridorFloor >= 0) {
                        floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                    }
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("设置地板价: ").append(floorPrice)
                                .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                                .append(", unitId: ").append(adUnitId).append(", abeach: ")
                                .append(VSPUtils.getInstance().getAbGroupB());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        retryAttempt = 0;
                    }
                    floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
                }
                if (floorPrice > 0) {
                    setPriceCorridors(0f, floorPrice);
                } else if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                                .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                    }
                }
            }
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsBy78016()   ---------->isInsertBy82003Extra,adUnit:")
                        .append(adUnitId);
            }
            if (isRetryLoad) {
                isRetryLoad = false;
                ecpmUpdatePending = false;
                if (lastCorridorFloor >= 0) {
                    floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价: ").append(floorPrice)
                            .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
                            .append(", unitId: ").append(adUnitId).append(", abeach: ")
                            .append(VSPUtils.getInstance().getAbGroupB());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    retryAttempt = 0;
                }
                floorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1By82003Extra2(getTag(), adUnitId);
            }
            if (floorPrice > 0) {
                setPriceCorridors(0f, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
                }
            }
        }
    }
    // ==================== Log Tag ====================
    private static final String logTag = "TwoOrnInterstitialAdMaxManager";
    private static final InterSeriesRecorder.ReportKey adEventListener = InterSeriesRecorder.ReportKey.TWO_ORN_INTER;
    /**
     * priceThreshold is passed to the Phecda corridor and stays at -1 until written.
     */
    public volatile double priceThreshold = -1;

    /**
     * Steps in order: store the inputs, resolve the unit id, reset retry state per group, refuse
     * ready, loading or throttled calls, cancel the queued retry, create the ad, set the floor
     * corridor, attach listeners, mark loading, then load. Each refusal returns before any request
     * is made.
     */
    private void realLoad(Activity activity,
                          WAdConfig adConfig,
                          final AdLoadListener2 adLoader,
                          AdCallback adcallback) {

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity).step("s_funnel_sdk_inter_two_load_max_3").report();
        }

        this.adConfig = adConfig;
        this.activity = activity;
        this.adLoader = adLoader;
        this.adCallback = adcallback;
        // The AB group is read again on every call, so a group change takes effect on the next
        // load.
        abTestGroup = VSPUtils.getInstance().getAbTest();
        new StringBuilder().append("TwoOrnInterstitialAdMaxManager,插屏load abtest:").append(abTestGroup);

        if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {

            // The element at position 2 of the server's comma-separated list is used. An empty
            // result falls back to the same position in the configured list.
            adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);

            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.interstitial.max.adUnitId, ",", 2);
            }

            // The configured id is overwritten only with a non-empty value, and only when the init
            // segment is off for this group.
            if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                this.adConfig.interstitial.max.adUnitId = adUnitId;
            }

        } else {
            // The configured id is taken only in init-segment groups. Otherwise adUnitId keeps the
            // value it already had, which is "" on a new instance.
            if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                adUnitId = this.adConfig.interstitial.max.adUnitId;
            }

            // The group decides which literal goes to containsSeparatorCall. The first matching
            // check wins, and the catch-all gets the D literal.
            if (KatAdALMaxAdapter.isSpecialPlacement(abTestGroup) ||
                    KatAdALMaxAdapter.getInstance().hasAbtestValues(abTestGroup) ||
                    DynamicConfigAccess.isLoadBidder()) {

                if (KatAdALMaxAdapter.isPlanGroupA(abTestGroup)) {
                    setUnitId("YOUR_INTER_AD_UNIT_ID_B");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5102useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5102other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5208useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5208other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5202useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5202other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5205useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5205other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5209useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5209other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5206useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5206other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5207useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5207other")
                        || StringUtils.containsAbTag(abTestGroup, "bx5203useu")
                        || StringUtils.containsAbTag(abTestGroup, "bx5203other")
                        || StringUtils.containsAbTag(abTestGroup, "bx203201in")) {
                    setUnitId("YOUR_INTER_AD_UNIT_ID_C");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5104us")) {
                    setUnitId("YOUR_INTER_AD_UNIT_ID_C");
                } else if (StringUtils.containsAbTag(abTestGroup, "bx5103us")) {
                    setUnitId("YOUR_INTER_AD_UNIT_ID_C");
                } else {
                    setUnitId("YOUR_INTER_AD_UNIT_ID_D");
                }

                // The b2b list is only extended. A missing or empty list is not created here. The
                // presence check is a substring test on the comma-joined value.
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");

                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }

            } else if (KatAdALMaxAdapter.isBx4604(abTestGroup)) {
                setUnitId("YOUR_INTER_AD_UNIT_ID_A");

                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }
            } else if (KatAdALMaxAdapter.isBx4602Unit(abTestGroup)) {

                setUnitId("YOUR_INTER_AD_UNIT_ID_A");

                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();

                String xBx = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (!StringUtils.isNotEmpty(xBx) || xBx.contains(getAdUnitId())) {
                } else {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", xBx + "," + getAdUnitId());
                }
            }
        }

        // The load is counted before any check, so calls refused below are counted as well.
        if (FeatureFlags.isAltair() || FeatureFlags.isAntares()) {
            AdFloorPriceHelper5.recordInterAdLoad();
        }

        // loadStart is reported before the ready, loading and throttle checks, so refused calls
        // are reported too.
        if (KatAdALMaxAdapter.adReady) {
            if (adEventHandler != null) {
                adEventHandler.loadStart(adUnitId);
            }
        }

        // The server-driven strategy takes over retry handling only when the adapter is ready and
        // a strategy exists. Otherwise the flag groups below decide.
        if (KatAdALMaxAdapter.adReady && loadStrategy != null) {
            if (loadStrategy.getCurrentRetryCount() == 1) {
                // The strategy is reconfigured only when its retry count is exactly 1, with true
                // once more than one ad has been counted.
                loadStrategy.applyConfig(adCount > 1);
            }
            // retryAttempt restarts only on a fresh load, and only for strategies tagged
            // "new_load_reset".
            if (StringUtils.containsAbTag("new_load_reset", loadStrategy.getReloadTag())) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
            }
            // isRetryLoad is consumed here, so nothing below in this path sees a retry.
            isRetryLoad = false;
        } else {
            if (FeatureFlags.isArcturus()
                    || FeatureFlags.isBellatrix()
                    || FeatureFlags.isBetelgeuse()
                    || FeatureFlags.Extra.isCanopus()
                    || FeatureFlags.isCapella()
                    || FeatureFlags.isCastor()
                    || FeatureFlags.isDeneb()
                    || FeatureFlags.isDenebola()
                    || FeatureFlags.isElnath()
                    || FeatureFlags.isFomalhaut()
                    || FeatureFlags.isGacrux()
                    || FeatureFlags.isHadar()
                    || FeatureFlags.isKochab()
                    || FeatureFlags.isMarkab()
                    || FeatureFlags.isMenkar()
                    || FeatureFlags.isMimosa()
                    || FeatureFlags.isMirach()
                    || FeatureFlags.isMizar()
                    || FeatureFlags.isNunki()
                    || FeatureFlags.isPollux()
                    || FeatureFlags.isProcyon()
                    || FeatureFlags.isRegulus()
                    || FeatureFlags.isRigel()
                    || FeatureFlags.isSadr()
                    || FeatureFlags.isSaiph()
                    || FeatureFlags.Extra.isScheat()
                    || FeatureFlags.isShaula()
                    || FeatureFlags.isAltair()
                    || FeatureFlags.isSirius()
                    || FeatureFlags.Extra.isSpica()
                    || FeatureFlags.SwitchFlags.isFs81006()
                    || FeatureFlags.isVega()
                    || FeatureFlags.isWezen()
                    || FeatureFlags.isZosma()
                    || FeatureFlags.isAchernar()
                    || FeatureFlags.isAlcor()) {
                // For these flags a fresh load restarts retryAttempt and the retry mark is
                // consumed. Sargas, Schedar, Zaniah, Adhara, Wasat and the last-ecpm flags are
                // absent from this list and still see it below.
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                isRetryLoad = false;
            } else if (FeatureFlags.isAldebaran()
                    || FeatureFlags.isAlgol()
                    || FeatureFlags.isAlhena()
                    || FeatureFlags.isAlioth()
                    || FeatureFlags.isAlkaid()
                    || FeatureFlags.isAlnair()
                    || FeatureFlags.isAlnilam()
                    || FeatureFlags.isAlnitak()) {
                // isLoaded works as a one-shot marker. retryAttempt survives only if the flag was
                // set since the previous call, and it is cleared so that it covers a single call.
                if (!isLoaded) {
                    retryAttempt = 0;
                }
                isLoaded = false;
            }
        }

        // Holding a ready ad counts as success for the caller, yet it is still logged as a
        // load-fail event with code 10011. No new request is sent.
        if (isAdReady()) {

            if (adLoader != null) {
                adLoader.onLoadSuccess(lastAdConfig);
            }

            JSONObject adMeta = new JSONObject();
            try {
                adMeta.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFailed(adMeta, "jsdk=10011 max interstitial ad is ready, not to reload");
            return;
        }
        // isLoading is set to true further down, before the request goes out. Any call made before
        // it is cleared is refused with code 10031 and reported to the loader.
        if (isLoading) {
            String message = "jsdk=10031 max interstitial ad is loading, this call to load is invalid";
            if (adLoader != null) {
                adLoader.onLoadFailed(getAdUnitId(), message);
            }

            JSONObject adMeta = new JSONObject();
            try {
                adMeta.put("s_ad_unit", getAdUnitId());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFailed(adMeta, message);
            return;
        }
        // This return is silent: the loader gets no callback and no fail event is logged. The
        // queued retry stays in place.
        if (FeatureFlags.isAlphard() || FeatureFlags.isAlpheratz()) {
            // a pending retry is still queued and no ecpm refresh forces a new load
            if (pendingTask != null && !this.ecpmUpdatePending) {
                return;
            }
        } else if (FeatureFlags.isAnkaa() || FeatureFlags.isAtria()) {
            // Ankaa and Atria restart retryAttempt on a fresh load but leave the retry mark for
            // the code below.
            if (!isRetryLoad) {
                retryAttempt = 0;
            }
        } else if (FeatureFlags.isAvior()) {
            // Avior restarts both counters when the marker is unset.
            if (!isLoaded) {
                retryAttempt = 0;
                continueFailNum = 0;
            }
            isLoaded = false;
        } else {
            // Caph, Diphda, Dubhe, Eltanin, Enif and Gienah restart continueFailNum here through
            // the isLoaded marker. Their corridor calls below do not consume ecpmUpdatePending.
            if (FeatureFlags.isFs89016()
                    || FeatureFlags.isDiphda()
                    || FeatureFlags.isDubhe()
                    || FeatureFlags.isEltanin()
                    || FeatureFlags.isEnif()
                    || FeatureFlags.Extra.isGienah()) {
                if (!isLoaded) {
                    continueFailNum = 0;
                }
                isLoaded = false;
            }
        }

        // Hamal, Izar, Kaus, sequence type 3 and both bx6722 variants skip the no-fill throttle
        // entirely. Their branches are empty so that the throttle below never runs for them.
        if (FeatureFlags2.isHamal() ||
                FeatureFlags2.isIzar() ||
                FeatureFlags2.isKaus()) {
        } else if (this.isEachAdEnabled() && this.abConfig.getNoFillJudgeType() == 3) {

        } else if (KatAdALMaxAdapter.isBx6722Reversed(abTestGroup)) {

        } else if (KatAdALMaxAdapter.isBx6722Exact(abTestGroup)) {

        } else {
            // The clock is read once, so both the interval test and the log use the same instant.
            long currentTimeMillis = System.currentTimeMillis();

            if ((this.isEachAdEnabled() && this.abConfig.getNoFillJudgeType() == 1)
                    || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)) {
                // In sequence type 1 and group A, five misses or a gap under 600 s block the load.
                int maxErrorCount = 5;
                long intervalTime = 600;

                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(intervalTime).append("s, currentInterval=").append((currentTimeMillis - lastLoadTime) / 1000).append("s").append(", maxCount=").append(maxErrorCount).append("，iWarnNum=").append(retryCount);
                // A call is refused when either rule trips. Example: lastLoadTime at T and a call
                // at T+300 s gives 300000 < 600000, so it is refused. With lastLoadTime at 0, only
                // retryCount >= 5 refuses it.
                if (currentTimeMillis - lastLoadTime < intervalTime * 1000 || retryCount >= maxErrorCount) {
                    String message = "jsdk=10021 the user receives Max without filling for " + retryCount + " consecutive times, the next valid request needs to wait " + intervalTime + " seconds!";
                    if (adLoader != null) {
                        adLoader.onLoadFailed(getAdUnitId(), message);
                    }
                    JSONObject adMeta = new JSONObject();
                    try {
                        adMeta.put("s_ad_unit", getAdUnitId());
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFailed(adMeta, message);
                    // The miss count restarts after every refusal, so the following call is judged
                    // on the interval alone until retryCount climbs back to the limit.
                    retryCount = 0;
                    return;
                }
            } else if (currentTimeMillis - lastLoadTime < 1800000 || retryCount >= 3) {
                String message =
                        "jsdk=10021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!";

                if (adLoader != null) {
                    adLoader.onLoadFailed(getAdUnitId(), message);
                }

                JSONObject adMeta = new JSONObject();
                try {
                    adMeta.put("s_ad_unit", getAdUnitId());
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                    e.printStackTrace();
                }

                reportLoadFailed(adMeta, message);
                retryCount = 0;
                return;
            }
        }

        // A queued retry is cancelled before the new request, so it cannot start a second load on
        // top of this one.
        Runnable runnable = pendingTask;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            pendingTask = null;
        }

        // With the MaxSelectiveFlags switch on, an IllegalArgumentException while creating the ad
        // is reported and the load carries on with whatever interstitialAd held before. The null
        // checks below cover the case where it is still null.
        if (MaxSelectiveFlags.isFixBugNewMaxInterstitial()) {
            try {
                requestInterstitial(activity);
            } catch (IllegalArgumentException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
            }
        } else {
            requestInterstitial(activity);
        }

        // With the adapter ready and a handler present, the handler supplies both the corridor and
        // its set, and none of the flag chains below run.
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            setPriceCorridorsByConfig(adEventHandler.updateInsertCorridor(), adEventHandler.getInsertCorridorSet());
        } else {
            // Across these chains, a pending ecpm refresh restarts continueFailNum at 0 and is
            // then consumed. Failures counted before the refresh therefore never carry into the
            // corridor call that follows.
            if (FeatureFlags.isMeissa()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper7.setInsertPriceCorridors(getTag(), activity, adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.isMenkent()) {
                PriceCorridorHelper11.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.Extra.isCanopus()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper6.setInsertPriceCorridors2(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 3.5, 0.9, getPriceListener());
            } else if (FeatureFlags.Extra.isMerak()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                AdUnit1Helper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            } else if (FeatureFlags.isMintaka()) {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper5.setInsertPriceCorridorsByAdUnit1(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 0.9, getPriceListener());
            } else if (!FeatureFlags.isAldebaran() && !FeatureFlags.isAlgol()) {
                if (FeatureFlags.isMirfak()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    PriceCorridorHelper5.setInsertPriceCorridorsByAdUnit3(getTag(), adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, getPriceListener());
                } else if (FeatureFlags.isArcturus()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    PriceCorridorSetter2.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 2.0, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isBellatrix()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    PriceCorridorSetter2.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isNaos()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    Business97006Helper.setInterFloorPrice(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, continueSuccessNum, 2, 0.1, getPriceListener());
                } else if (FeatureFlags.isNashira()) {
                    // Nashira does not consume ecpmUpdatePending, so a pending refresh stays set
                    // for later code.
                    FloorPriceHelper2.setInterFloorPrice(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.9, getPriceListener());
                } else if (FeatureFlags.isNihal()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    AdFloorPriceHelper4.setInterFloorPrice(getTag(), this.activity, adUnitId, continueFailNum, 1, 3.5, 3.5, 0.8, getPriceListener());
                } else if (FeatureFlags.isElnath()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    PriceCorridorHelper10.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                } else if (!FeatureFlags.isDenebola() && !FeatureFlags.isDeneb()) {
                    if (FeatureFlags.isGacrux()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        PriceCorridorSetter.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 3.0, 4.0, 2.5, 2, getPriceListener());
                    } else if (FeatureFlags.isMarkab()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        Business86012Helper.setInterFloorPriceBy86012(getTag(), adUnitId, continueFailNum, 3.0, 3.0, 1, 2, 0.9, 0.95, getPriceListener());
                    } else if (FeatureFlags.isHadar()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        CorridorPriceLoader.setCorridorPrice(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                    } else if (FeatureFlags.isAlkaid()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        PriceCorridorHelper2.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 3.0, 3.0, 1, 2, 0.9, 0.95, getPriceListener());
                    } else if (FeatureFlags.isPeacock()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        FloorPriceUpdater.applyAdUnitFloorPrice(getTag(), adUnitId, continueFailNum, 1, 0.9, 3.0, 3.0, getPriceListener());
                    } else if (FeatureFlags.isPhact()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        InterRewardFloorHelper.setInterFloorPriceBy85024(getTag(), adUnitId, continueFailNum, 1, 3.5, 3.5, getPriceListener());
                    } else if (FeatureFlags.isPhecda()) {
                        if (ecpmUpdatePending) {
                            ecpmUpdatePending = false;
                            continueFailNum = 0;
                        }
                        // adLoaded reaches PhecdaCorridor as true at most once per time it is set.
                        // It is cleared before the call.
                        if (adLoaded) {
                            adLoaded = false;
                            FloorPriceSetter5.setInterFloorPrice(getTag(), adUnitId, true, priceThreshold, continueFailNum, 3.5, 3.0, 1, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                        } else {
                            FloorPriceSetter5.setInterFloorPrice(getTag(), adUnitId, false, priceThreshold, continueFailNum, 3.5, 3.0, 1, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                        }
                    } else if (FeatureFlags.isFs89016()) {
                        FloorPriceBy89016Helper.setInterFloorPrice(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    } else if (FeatureFlags.isPolaris()) {
                        FloorPriceFactorHelper.applyInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, getPriceListener());
                    } else if (FeatureFlags.isDiphda()) {
                        FloorPriceSetter4.setInterFloorPrice(activity, getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    } else if (!FeatureFlags.isDubhe() && !FeatureFlags.isEltanin()) {
                        if (FeatureFlags.isEnif()) {
                            FloorPriceUpdater2.updateInsertFloorPriceByCounts(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 3.0, 0.9, continueSuccessNum, 2, 0.2, getPriceListener());
                        } else if (FeatureFlags.isMenkar()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            FloorPriceHelper9.setInterFloorPrice(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.5, 3.0, getPriceListener());
                        } else if (FeatureFlags.SwitchFlags.isFs86016()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            PriceCorridorBy86016Helper.setInsertPriceCorridorsBy860162(getTag(), adUnitId, 3.5, 3.0, 1, 0.9, continueFailNum, averageEcpm, getPriceListener());
                        } else if (FeatureFlags.SwitchFlags.isFs86019()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            Business86019Helper.setInsertPriceCorridors(getTag(), adUnitId, 3.0, 3.0, 1, 0.9, continueFailNum, true, getPriceListener());
                        } else if (FeatureFlags.isMimosa()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            FailFactorFloorPriceHelper.setInterFloorPriceBy85010US(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                        } else if (FeatureFlags.Extra.isGienah()) {
                            setPriceCorridorByConfig();
                        } else if (FeatureFlags.isNunki()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            Business85025Helper.setInterFloorPriceBy85025US(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, getPriceListener());
                        } else if (FeatureFlags.isRegulus()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            PriceCorridorHelper10.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                        }
                    } else {
                        SessionFloorHelper.setInterFloorPrice(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, continueSuccessNum, 3, 0.1, getPriceListener());
                    }
                } else {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    // Denebola and Deneb share the Capella corridor.
                    CorridorSetters.applyCapella(adUnitId, 3.0, 3.0, 1, continueFailNum, 0.9, getPriceListener());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper11.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.9, getPriceListener());
            }
            // This second floor chain runs after the chain above, not in place of it. Aldebaran
            // and Algol first get the PriceCorridorHelper floor and then still walk this chain, so
            // a flag can receive two corridor calls in one load, in this order.
            if (FeatureFlags.isMirach()) {
                if (ecpmUpdatePending) {
                    continueFailNum = 0;
                    ecpmUpdatePending = false;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(VSPUtils.getInstance().getUserGroup()).append(" -- unitId: ").append(adUnitId)
                                .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                .append(continueFailNum);
                    }
                }
                CorridorPriceLoader.setCorridorPrice(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
            } else if (FeatureFlags.isSargas()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                // Sargas and Schedar reset retryAttempt only on a fresh load and pass isRetryLoad
                // through unchanged. They do not clear it.
                FloorPriceSetter.setInterFloorPriceBy860142(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.5, 3.0, 3.0, 1, 0.9, 0.1, getPriceListener());
            } else if (FeatureFlags.isSchedar()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                FloorPriceUpdater3.setInterFloorPrice(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.5, 3.0, 3.0, 1, 0.9, 0.1, getPriceListener());
            } else if (!FeatureFlags.isAlhena() && !FeatureFlags.isAlioth() && !FeatureFlags.isPollux()) {
                if (FeatureFlags.isProcyon()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    Business86010Helper.setInsertPriceCorridorsByAdUnit1(getTag(), adUnitId, continueFailNum, 2, 3.5, 3.5, getPriceListener());
                } else if (FeatureFlags.isSheratan()) {
                    if (ecpmUpdatePending) {
                        ecpmUpdatePending = false;
                        continueFailNum = 0;
                    }
                    Business86010Helper.setInsertPriceCorridorsByAdUnit3(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                } else if (FeatureFlags.isAvior()) {
                    AdFloorSessionHelper.setInterFloorPrice(getTag(), adUnitId, continueFailNum, 3.5, 3.0, 0.9, getPriceListener());
                } else if (FeatureFlags.isRigel()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    CorridorSetters.applyRigel(adUnitId, 3.5, 3.5, 0.9, 1, continueFailNum, getPriceListener());
                } else if (FeatureFlags.isSadr()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    CorridorPriceHelper2.setInsertPriceCorridors3(getTag(), adUnitId, continueFailNum, 2, 3.5, 4.0, 3.5, getPriceListener());
                } else if (FeatureFlags.SwitchFlags.isFs77036()) {
                    setPriceCorridorByContinueFail();
                } else if (FeatureFlags.isAnkaa()) {
                    applyAnkaaCorridor();
                } else if (FeatureFlags.isShaula()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    PriceCorridorHelper10.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                } else if (FeatureFlags.Extra.isThuban()) {
                    applyThubanCorridor();
                } else if (FeatureFlags.isUnukalhai()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    Business94007Helper.setInsertPriceCorridorsBy94007(adUnitId, 3.0, 3.5, 2, continueFailNum, getPriceListener());
                } else if (FeatureFlags.Extra.isScheat()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    AdFloorPriceSetter.setInterFloorPrice(getTag(), adUnitId, 3.5, 3.5, 2, continueFailNum, getPriceListener());
                } else if (FeatureFlags.isAtria()) {
                    setPriceFloorForLoad(0.9);
                } else if (FeatureFlags.isAltair()) {
                    if (ecpmUpdatePending) {
                        continueFailNum = 0;
                        ecpmUpdatePending = false;
                    }
                    AdUnit1Helper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 2, 3.0, 1.0, 3.0, getPriceListener());
                } else if (!FeatureFlags.isVindemiatrix() && !FeatureFlags.isWasat()) {
                    if (FeatureFlags.isZaniah()) {
                        // Zaniah, Adhara and Wasat restart the failure count on every fresh load,
                        // not on an ecpm refresh. Retry loads keep accumulating it.
                        if (!isRetryLoad) {
                            continueFailNum = 0;
                        }
                        CorridorSetters.applyZaniah(adUnitId, isRetryLoad, 3.0, 3.0, continueFailNum, 0.9, continueSuccessNum, 1, 10.0, getPriceListener());
                    } else if (FeatureFlags.isAntares()) {
                        setPriceCorridorsByShowEcpm();
                    } else if (FeatureFlags.isAlpheratz()) {
                        setPriceCorridorsByRetryFactor();
                    } else if (FeatureFlags.isFs77043()) {
                        applyAcamarCorridor();
                    } else if (FeatureFlags.isAdhara()) {
                        if (!isRetryLoad) {
                            continueFailNum = 0;
                        }
                        CorridorSetters.applyAdhara(adUnitId, averageEcpm, 4.0, 3, continueFailNum, continueFailNumDict, getPriceListener());
                    } else if (FeatureFlags.isAlnair()) {
                        applyAlnairFloor(4.0, 0.85);
                    } else if (FeatureFlags.SwitchFlags.isFs81006()) {
                        setPriceCorridorsBy81006();
                    } else if (FeatureFlags.Extra.isSpica()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                    } else if (FeatureFlags.isAlbireo()) {
                        setPriceCorridorFromEcpm();
                    } else if (FeatureFlags.isAlnitak()) {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                    } else if (!FeatureFlags.isAlcyone() && !FeatureFlags.isAlderamin()) {
                        if (FeatureFlags.isAlgenib()) {
                            if (ecpmUpdatePending) {
                                continueFailNum = 0;
                                ecpmUpdatePending = false;
                            }
                            updateFloorPriceByLastEcpm(4.0, 3.0, 4.0, 2);
                        } else if (FeatureFlags.isFs81016()) {
                            setPriceCorridor(4.0, 3.0, 3.0, 0.9);
                        } else if (FeatureFlags.isAlmach()) {
                            FloorPriceHelper5.setInsertAdUnitFloorPrice(getTag(), adUnitId, 3.0, getPriceListener());
                        } else if (FeatureFlags.isAlniyat()) {
                            setPriceCorridorByAdUnit1();
                        } else if (!FeatureFlags.isAlphard() && !FeatureFlags.isAlrescha()) {
                            if (!FeatureFlags.isAlsephina() && !FeatureFlags.isAludra()) {
                                if (FeatureFlags.isAncha()) {
                                    applyCorridorPolicyDefault(2.0, 0.5);
                                } else if (FeatureFlags.Extra.isArneb()) {
                                    FloorPriceHelper11.setInsertFloorPrice(adUnitId, 2.0, getPriceListener());
                                } else if (!FeatureFlags.isCapella() && !FeatureFlags.isCastor()) {
                                    if (FeatureFlags.isBetelgeuse()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyBetelgeuse(adUnitId, 3.0, 3.0, 1, 0.9, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags.isSaiph()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyBetelgeuse(adUnitId, 3.0, 3.0, 2, 0.8, continueFailNum, getPriceListener());
                                    } else if (!FeatureFlags.isMizar() && !FeatureFlags.isAlnilam() && !FeatureFlags.isWezen() && !FeatureFlags.isSirius()) {
                                        if (FeatureFlags.isAscella()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            PriceCorridorHelper4.setInsertPriceCorridors(getTag(), adUnitId, 1, continueFailNum, 3.0, 3.0, 0.9, getPriceListener());
                                        } else if (FeatureFlags.isFomalhaut()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            // The value returned by the Fomalhaut corridor is kept
                                            // in lastEcpm. Until this branch or Vega's runs,
                                            // lastEcpm stays at -1.
                                            lastEcpm = CorridorSetters.applyFomalhaut(adUnitId, 3.0, 3.0, 1.0, 1, continueFailNum, getPriceListener());
                                        } else if (!FeatureFlags.isVega() && !FeatureFlags.isKochab()) {
                                            if (FeatureFlags.isZosma()) {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isAchernar()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 3.0, getPriceListener());
                                            } else if (FeatureFlags.isAlcor()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isAspidiske()) {
                                                applyCorridorFloorCache(3.0);
                                            } else if (FeatureFlags.isAzha()) {
                                                applyCorridorPolicyAlt(3.0, 0.7);
                                            } else if (FeatureFlags.isBiham()) {
                                                applyCorridorFloorRetry(4.0);
                                            } else if (FeatureFlags.isFs77039()) {
                                                // hasLastEcpm is static, so every instance sees the
                                                // value written here. It selects the failure
                                                // counter: altFailCount while a positive last ecpm
                                                // exists, otherwise continueFailNumDict.
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                Business77039Helper.setInsertPriceCorridorsBy77039(getTag(), adUnitId, 1.5, 1.0, 1.0, hasLastEcpm ? altFailCount : continueFailNumDict, getPriceListener());
                                            } else if (FeatureFlags.Extra.isChara()) {
                                                setPriceCorridorByContinueFailRange();
                                            } else if (FeatureFlags.isFs77038()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                AdFloor77038Helper.setInsertPriceCorridors(getTag(), adUnitId, 1.0, 1.0, hasLastEcpm ? altFailCount : continueFailNumDict, getPriceListener());
                                            } else if (FeatureFlags.isCorCaroli()) {
                                                // A positive floor is set and a floor of exactly 0
                                                // clears it. A negative result leaves the current
                                                // floor as it is.
                                                double floor = FloorPriceHelper11.getInsertFloorPrice(adUnitId, 1.0);
                                                if (floor > 0.0) {
                                                    setPriceCorridors(0.0, floor);
                                                } else if (floor == 0.0) {
                                                    resetPriceCorridor();
                                                }
                                            } else if (FeatureFlags.isDabih()) {
                                                setPriceCorridorByStrategyA(1.0);
                                            } else if (FeatureFlags.Extra.isDschubba()) {
                                                applyDefaultFloor(1.0);
                                            } else if (FeatureFlags.isEdasich()) {
                                                applyCorridorPolicyFactor(PriceCorridorHelper12.getFloorFactor(), 0.0);
                                            } else if (FeatureFlags.isElectra()) {
                                                applyCorridorPolicyRecordingLastEcpm(1.5, 0.0);
                                            } else if (FeatureFlags.isFurud()) {
                                                // Furud and Jabbah differ only in the multiplier,
                                                // 2.0 against 1.5. Both consume isRetryLoad on
                                                // either path, so the next load counts as fresh
                                                // unless it is marked as a retry again.
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    FloorPriceHelper13.setInterLastEcpmPriceCorridors4(adUnitId, ecpm, isRetryLoad, displayState, 2.0, 1.0, 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    FloorPriceHelper13.setInterDictPriceCorridors3(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isGomeisa()) {
                                                applyCorridorFloorBidding(4.0);
                                            } else if (FeatureFlags.isGrumium()) {
                                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                double minFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.0);
                                                AdFloorHelper.applyInterstitialFloor(getTag(), adUnitId, factor, minFactor, getPriceListener());
                                            } else if (FeatureFlags.isHomam()) {
                                                setPriceCorridorsByPolicy(0.8, PriceCorridorHelper12.getFloorFactor());
                                            } else if (FeatureFlags.isJabbah()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    FloorPriceHelper13.setInterLastEcpmPriceCorridors4(adUnitId, ecpm, isRetryLoad, displayState, 1.5, 1.0, 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    FloorPriceHelper13.setInterDictPriceCorridors3(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isKeid()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                // averageEcpm is overwritten with the latest stored
                                                // ecpm, not averaged. The failure count restarts
                                                // only when the stored ecpm moves from zero or below
                                                // to a positive value, for example from 0.0 to 1.2.
                                                if (averageEcpm <= 0.0 && ecpm > 0.0) {
                                                    continueFailNum = 0;
                                                }
                                                averageEcpm = ecpm;
                                                AdFloorPriceHelper2.requestFloorPrice(ecpm, adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isKitalpha()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                // This follows the same rule as Keid: the failure
                                                // count restarts on the first positive ecpm, and
                                                // averageEcpm always takes the latest value.
                                                if (averageEcpm <= 0.0 && ecpm > 0.0) {
                                                    continueFailNum = 0;
                                                    averageEcpm = ecpm;
                                                } else {
                                                    averageEcpm = ecpm;
                                                }
                                                AdFloorPriceHelper3.applyInterFloorPrice(getTag(), adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isKornephoros()) {
                                                FloorPriceHelper12.requestInterFloorPrice(adUnitId, 2, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isLesath()) {
                                                FloorPriceHelper12.requestInterFloorPrice(adUnitId, 3, 3, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMaia()) {
                                                FloorPriceHelper12.requestInterFloorPrice(adUnitId, 6, 1, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isMarfik()) {
                                                setPriceCorridorByCalc(0.9);
                                            } else if (FeatureFlags.isMatar()) {
                                                AdFloorFactorHelper.requestFloorPriceByFactor(getTag(), adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.Extra.isMebsuta()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 1.5, getPriceListener());
                                            } else if (FeatureFlags.Extra.isMegrez()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isFs77037()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    hasLastEcpm = true;
                                                    DictPriceCorridorHelper.setInsertLastEcpmPriceCorridors(adUnitId, ecpm, 3.0, 0.0, altFailCount, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    DictPriceCorridorHelper.setInsertDictPriceCorridors(adUnitId, 1.0, continueFailNumDict, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isFs77010()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                Business77008Helper.setInsertPriceCorridorsBy77010(adUnitId, 1.0, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isFs77009()) {
                                                if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey())) > 0.0) {
                                                    hasLastEcpm = true;
                                                } else {
                                                    hasLastEcpm = false;
                                                }
                                                Business77008Helper.setInsertPriceCorridorsBy77009(adUnitId, 1.5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isFs77040()) {
                                                // Mesarthim takes its ratio from PriceCorridorHelper12 (getInterFactor)
                                                // itself and, like Furud, consumes isRetryLoad
                                                // whether or not an ecpm exists.
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (ecpm > 0.0) {
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                .append(",lastEcpm : ").append(ecpm)
                                                                .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                                .append(",userLastEcpmRetryAttempt:").append(displayState);
                                                    }
                                                    hasLastEcpm = true;
                                                    PriceCorridorHelper12.setInterLastEcpmPriceCorridors(adUnitId, ecpm, isRetryLoad, displayState, PriceCorridorHelper12.getInterFactor(), 0.0, getPriceListener());
                                                } else {
                                                    hasLastEcpm = false;
                                                    PriceCorridorHelper12.setInterDictPriceCorridors(adUnitId, -1.0, getPriceListener());
                                                }
                                                isRetryLoad = false;
                                            } else if (FeatureFlags.isFs77008()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(ecpm);
                                                }
                                                if (ecpm > 0.0) {
                                                    // The factor defaults to 2.0 per unit and shrinks
                                                    // only on retries. The first retry gives 2.0 * 0.8 =
                                                    // 1.6, the second gives 1.28, and a third or later
                                                    // retry keeps the full 2.0.
                                                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 2.0);
                                                    if (isRetryLoad) {
                                                        if (retryAttempt == 1) {
                                                            factor *= 0.8;
                                                            if (DebugFlags.verboseLogging) {
                                                                new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                        .append(",iRetryAttempt: ").append(retryAttempt)
                                                                        .append(",\u989d\u5916\u4e58 0.8");
                                                            }
                                                        } else if (retryAttempt == 2) {
                                                            factor = factor * 0.8 * 0.8;
                                                            if (DebugFlags.verboseLogging) {
                                                                new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                                        .append(",iRetryAttempt: ").append(retryAttempt)
                                                                        .append(",\u989d\u5916\u4e58 0.8 * 0.8");
                                                            }
                                                        }
                                                        // In this branch isRetryLoad is cleared on the retry
                                                        // path and on the no-ecpm path, and it is already
                                                        // false on the remaining path. So it is false after
                                                        // this branch in every case.
                                                        isRetryLoad = false;
                                                    }
                                                    CorridorSetters.applyLastEcpmFloor(ecpm, adUnitId, factor, getPriceListener());
                                                } else {
                                                    isRetryLoad = false;
                                                    Business77008Helper.setInterDictPriceCorridorsBy77008(adUnitId, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isMinelauva()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 1.0, getPriceListener());
                                            } else if (FeatureFlags.isMira()) {
                                                // Mira and Nusakan share applyFloorPriceWithFallback with a
                                                // lookup default of -1.0. They differ only in the
                                                // second argument, 0.9 against 0.6.
                                                applyFloorPriceWithFallback(FloorPriceLookup.getFloorPrice(adUnitId, -1.0), 0.9);
                                            } else if (FeatureFlags.isFs75025()) {
                                                PriceCorridorHelper75025.setInterPriceCorridorsBy75025(adUnitId, getPriceListener(), 0.9);
                                            } else if (FeatureFlags.isFs71002OrFs71103()) {
                                                FloorPriceHelper4.setInterPriceCorridors(getTag(), adUnitId, 1.0);
                                            } else if (FeatureFlags.isMuphrid()) {
                                                FloorPriceHelper12.requestInterFloorPrice(adUnitId, 3, 5, continueFailNum, getPriceListener());
                                            } else if (FeatureFlags.isFs75005()) {
                                                double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getEcpmKey()));
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId :").append(adUnitId)
                                                            .append(" lastEcpm:").append(ecpm);
                                                }
                                                if (ecpm > 0.0) {
                                                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                    CorridorSetters.applyLastEcpmFloor(ecpm, adUnitId, factor, getPriceListener());
                                                } else {
                                                    AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getPriceListener());
                                                }
                                            } else if (FeatureFlags.isNekkar()) {
                                                FloorPriceHelper11.setInsertFloorPrice(adUnitId, 2.0, getPriceListener());
                                            } else if (FeatureFlags.isNusakan()) {
                                                applyFloorPriceWithFallback(FloorPriceLookup.getFloorPrice(adUnitId, -1.0), 0.6);
                                            } else if (FeatureFlags.isOkab()) {
                                                AdFloorPriceHelper.setInterPriceCorridors(getTag(), adUnitId, 1.0);
                                            } else if (FeatureFlags.isPhad()) {
                                                setFloorPriceByLastEcpm(0.6);
                                            } else if (FeatureFlags.isPherkad()) {
                                                applyCorridorFloorHold(0.6);
                                            } else if (FeatureFlags.isPleione()) {
                                                applyReloadFloor();
                                            } else if (!FeatureFlags.isPorrima() && !FeatureFlags.isPropus()) {
                                                if (FeatureFlags.isFs6803()) {
                                                    setPriceCorridorBy6803();
                                                } else if (FeatureFlags.isFs72022()) {
                                                    setPriceCorridorBy72022(1.0, 5, 0.5);
                                                } else if (FeatureFlags.isFs72122()) {
                                                    setPriceCorridorBy72122(1.0, 5, 0.5);
                                                } else if (FeatureFlags.isFs72005()) {
                                                    setPriceCorridorBy72005(1.0, 5);
                                                } else if (FeatureFlags.isSadalmelik()) {
                                                    setPriceCorridorByRetryDict(0.6);
                                                } else if (FeatureFlags.isSadalsuud()) {
                                                    setPriceCorridorByStrategyB(0.6);
                                                } else if (FeatureFlags.isSadachbia()) {
                                                    // Sadachbia reuses the Sadalsuud floor with the same
                                                    // 0.6.
                                                    setPriceCorridorByStrategyB(0.6);
                                                } else if (FeatureFlags.isSegin()) {
                                                    setPriceCorridorByRetryAttempt(1.0);
                                                } else if (FeatureFlags.isSheliak()) {
                                                    updateFloorRecord(0.6);
                                                } else if (FeatureFlags.isSirrah()) {
                                                    setPriceCorridorsByLastEcpm(0.8, 0.6);
                                                } else if (!FeatureFlags.isSkat() && !FeatureFlags.isSualocin() && !FeatureFlags.isSulafat()) {
                                                    if (FeatureFlags.isSyrma()) {
                                                        applyCorridorFloorWaterfall(0.6);
                                                    } else if (!FeatureFlags.isTalitha() && !FeatureFlags.isTania()) {
                                                        if (FeatureFlags.isTaygeta()) {
                                                            applyShowCorridorFloor(0.6);
                                                        } else if (!FeatureFlags.isTegmine() && !FeatureFlags.isTejat()) {
                                                            if (FeatureFlags.isTureis()) {
                                                                setPriceCorridorsByAbTestGroup();
                                                            } else if (FeatureFlags.isWazn()) {
                                                                setFloorPriceByLastPrice(0.7);
                                                            } else if (FeatureFlags.isYed()) {
                                                                setPriceCorridorByRetryAttempt(1.0);
                                                            } else if (FeatureFlags.isYildun()) {
                                                                setPriceCorridorByRetryAttempt(0.7);
                                                            } else if (FeatureFlags.isZaurak()) {
                                                                setFloorPriceByFactor(0.6);
                                                            } else if (FeatureFlags.isZavijava()) {
                                                                setFloorPriceByLastPrice(1.0);
                                                            } else if (FeatureFlags.isZibal()) {
                                                                setFloorPriceByLastPrice(0.8);
                                                            } else if (FeatureFlags.isZuben()) {
                                                                setPriceCorridorByRetryAttempt(1.0);
                                                            } else if (FeatureFlags.isAin()) {
                                                                applyInstallHourFloor(1.0);
                                                            } else if (FeatureFlags.isAlya()) {
                                                                applyLastShowFloor(0.7);
                                                            } else if (FeatureFlags.isAlkes()) {
                                                                applyLastShowFloor(1.0);
                                                            } else if (FeatureFlags.isAlsafi()) {
                                                                setPriceCorridorByRange();
                                                            } else if (!FeatureFlags.isAlterf() && !AbTestGroups.isAlgedi(abTestGroup) && !AbTestGroups.isAlkalurops(abTestGroup)) {
                                                                if (!AbTestGroups.isAlnasl(abTestGroup) && !AbTestGroups.isAlrai(abTestGroup)) {
                                                                    if (AbTestGroups.isAlshain(abTestGroup)) {
                                                                        // This reads the fixed interstitial ecpm key rather
                                                                        // than the per-user ecpm key. Example: a last ecpm
                                                                        // of 2.5 with factor 1.0 gives a floor of 2.5.
                                                                        double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                                                                        if (ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.getCloseFlag()) {
                                                                        // The corridor is chosen by the stored user group
                                                                        // rather than by the AB group.
                                                                        setPriceCorridorsByFactor(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                                                    } else if (AbTestGroups.isAnser(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isArkab(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isAtik(abTestGroup)) {
                                                                        applyUserGroupCorridor();
                                                                    } else if (AbTestGroups.isAzelfafage(abTestGroup)) {
                                                                        // The last ecpm is looked up under the AB group
                                                                        // string itself. The floor is that value times the
                                                                        // unit factor, which defaults to 1.0.
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isBaten(abTestGroup)) {
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.getBannerFlag() || AbTestGroups.isBotein() || KatAdALMaxAdapter.isLastEcpmCorridorEnabled()) {
                                                                        if (FeatureFlags.isAltais()) {
                                                                            double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                            if (ecpm > 0.0) {
                                                                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setPriceCorridors(0.0, ecpm * factor);
                                                                            }
                                                                        } else {
                                                                            double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                            if (ecpm > 0.0) {
                                                                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setPriceCorridors(0.0, ecpm * factor);
                                                                            }
                                                                        }
                                                                    } else if (AbTestGroups.isCelaeno(abTestGroup)) {
                                                                        // A floor is set only when the stored switch under
                                                                        // "inter_useu_can_set_corridor" plus the ecpm key is
                                                                        // true, with false as the default, and a positive
                                                                        // last ecpm exists.
                                                                        boolean canSetCorridor = VSPUtils.getInstance()
                                                                                .getBoolean("inter_useu_can_set_corridor"
                                                                                + VSPUtils.getInstance().getEcpmKey(), false);
                                                                        double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                        if (canSetCorridor && ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (isEachAdEnabled() && abConfig.getExtraFlag() || AbTestGroups.isChertan()) {
                                                                        boolean canSetCorridor = VSPUtils.getInstance()
                                                                                .getBoolean("inter_useu_can_set_corridor"
                                                                                + VSPUtils.getInstance().getEcpmKey(), false);
                                                                        double ecpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getEcpmKey());
                                                                        if (canSetCorridor && ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isCursa(abTestGroup)) {
                                                                        double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                        if (ecpm > 0.0) {
                                                                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                            if (DebugFlags.verboseLogging) {
                                                                                new StringBuilder()
                                                                                        .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                        .append(factor).append(", unitId: ")
                                                                                        .append(adUnitId).append(", abtest: ")
                                                                                        .append(abTestGroup);
                                                                            }
                                                                            setPriceCorridors(0.0, ecpm * factor);
                                                                        }
                                                                    } else if (AbTestGroups.isElgafar(abTestGroup)) {
                                                                        // A floor is set only after the ecpm for this group
                                                                        // reports ready and the value is positive. Otherwise
                                                                        // the current floor is left as it is.
                                                                        if (VSPUtils.isEcpmReady(abTestGroup)) {
                                                                            double ecpm = VSPUtils.getLastEcpm(abTestGroup);
                                                                            if (ecpm > 0.0) {
                                                                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                                                                if (DebugFlags.verboseLogging) {
                                                                                    new StringBuilder()
                                                                                            .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                            .append(factor).append(", unitId: ")
                                                                                            .append(adUnitId).append(", abtest: ")
                                                                                            .append(abTestGroup);
                                                                                }
                                                                                setPriceCorridors(0.0, ecpm * factor);
                                                                            }
                                                                        }
                                                                    } else if (AbTestGroups.isFawaris(abTestGroup)) {
                                                                        // The server map floor is applied only when it is
                                                                        // positive. Zero or below leaves the current floor
                                                                        // unchanged.
                                                                        double serverFloor = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                                                                        new StringBuilder()
                                                                                .append("interstitialAd TwoOrn setPriceCorridorsByServerCorridorMap floorPrice:")
                                                                                .append(serverFloor);
                                                                        if (serverFloor > 0.0) {
                                                                            setPriceCorridors(0.0, serverFloor);
                                                                        }
                                                                    }
                                                                } else if (VSPUtils.hasLastEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()))) {
                                                                    double ecpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                                                                    if (ecpm > 0.0) {
                                                                        double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8);
                                                                        if (DebugFlags.verboseLogging) {
                                                                            new StringBuilder()
                                                                                    .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                    .append(factor).append(", unitId: ")
                                                                                    .append(adUnitId).append(", abtest: ")
                                                                                    .append(abTestGroup);
                                                                        }
                                                                        setPriceCorridors(0.0, ecpm * factor);
                                                                    }
                                                                }
                                                            } else {
                                                                // This is the floor path for Alterf, Algedi and
                                                                // Alkalurops: last ecpm under the per-user key times
                                                                // a unit factor.
                                                                String ecpmKey = String.valueOf(VSPUtils.getInstance().getEcpmKey());
                                                                if (VSPUtils.hasLastEcpm(ecpmKey)) {
                                                                    double ecpm = VSPUtils.getLastEcpm(ecpmKey);
                                                                    if (ecpm > 0.0) {
                                                                        double factor;
                                                                        // The new-user factor applies only on the first
                                                                        // launch of a new user and only while
                                                                        // autoLoadEnabled is still true. Because the flag is
                                                                        // cleared below, at most one load per instance gets
                                                                        // it. Example: lastEcpm 2.0 gives a floor of 2.4
                                                                        // with the default 1.2, then 2.0 with FloorFactor's
                                                                        // default 1.0.
                                                                        if (VSPUtils.getInstance().getLaunchCount() == 1L && VSPUtils.getInstance().isNewUser() && autoLoadEnabled) {
                                                                            factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.2);
                                                                        } else {
                                                                            factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 1.0);
                                                                        }
                                                                        if (DebugFlags.verboseLogging) {
                                                                            new StringBuilder()
                                                                                    .append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                                                    .append(factor).append(", lastEcpm: ")
                                                                                    .append(ecpm).append(", unitId: ")
                                                                                    .append(adUnitId).append(", abtest: ")
                                                                                    .append(abTestGroup);
                                                                        }
                                                                        double floor = ecpm * factor;
                                                                        // ecpm is positive here, so a zero floor can only
                                                                        // come from a zero factor. That case clears the
                                                                        // floor instead of setting it to 0.
                                                                        if (floor == 0.0) {
                                                                            resetPriceCorridor();
                                                                        } else {
                                                                            setPriceCorridors(0.0, floor);
                                                                        }
                                                                    }
                                                                }
                                                                // The flag is cleared even when no last ecpm is
                                                                // stored, so a load without stored ecpm still uses
                                                                // up the one-time new-user factor.
                                                                autoLoadEnabled = false;
                                                            }
                                                        } else {
                                                            setFloorPriceByFirstLoad(1.0);
                                                        }
                                                    } else {
                                                        applyFloorPriceFromConfig(0.6);
                                                    }
                                                } else {
                                                    setFloorPriceByEcpmFactor(0.6);
                                                }
                                            } else {
                                                applyCorridorPrice(1.0);
                                            }
                                        } else {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            lastEcpm = CorridorSetters.applyVega(adUnitId, 3.0, 3.0, 2.5, 1.0, 1, continueFailNum, getPriceListener());
                                        }
                                    } else if (FeatureFlags2.isAries()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        CorridorSetters.applyCapella(adUnitId, 3.0, 3.0, 1, continueFailNum, 0.9, getPriceListener());
                                    } else if (FeatureFlags2.isTaurus()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isGemini()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        int maxFailNum = AdFloorPriceHelper8.getConfigInt(adUnitId, 6);
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append(" adunit2LoadEcpm : ").append(AdPriceStore.insertLoadEcpm);
                                        }
                                        // The failure count passed on is capped per unit, with a
                                        // default cap of 6. For example, continueFailNum 9 becomes
                                        // 6, while 4 stays 4.
                                        PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, Math.min(continueFailNum, maxFailNum), getPriceListener());
                                    } else if (FeatureFlags2.isCancer()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        // Cancer and Virgo keep the tracker's recent ecpm in
                                        // adRevenueRate, and Leo keeps the median in lastMinFloor.
                                        // These values are only stored here.
                                        adRevenueRate = RecentInsertEcpmTracker.getInstance().getAverageEcpm();
                                        CorridorSetters.applyCancer(adUnitId, 3.0, 3.0, 2.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isLeo()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        lastMinFloor = InsertMedianEcpmTracker.getInstance().getMedianEcpm();
                                        PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (FeatureFlags2.isVirgo()) {
                                        if (ecpmUpdatePending) {
                                            continueFailNum = 0;
                                            ecpmUpdatePending = false;
                                        }
                                        adRevenueRate = RecentInsertEcpmTracker.getInstance().getAverageEcpm();
                                        PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 3.0, 1, continueFailNum, getPriceListener());
                                    } else if (!FeatureFlags2.isLibra() && !FeatureFlags2.isScorpius()) {
                                        if (FeatureFlags2.isSagittarius()) {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append(VSPUtils.getInstance().getEcpmKey()).append("-")
                                                            .append(VSPUtils.getInstance().getUserGroup()).append(" -- unitId: ").append(adUnitId)
                                                            .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                                            .append(continueFailNum);
                                                }
                                            }
                                            CorridorPriceLoader.setCorridorPrice(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                        } else if (!FeatureFlags2.isCapricornus() && !FeatureFlags2.isAquarius() && !FeatureFlags2.isPisces()) {
                                            if (FeatureFlags2.isOrion()) {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                PriceCorridorHelper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 3.0, 0.0, 0.9, getPriceListener());
                                            } else if (!FeatureFlags2.isLyra() && !FeatureFlags2.isDraco() && !FeatureFlags2.isCygnus()) {
                                                if (FeatureFlags2.isAquila()) {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                                } else if (FeatureFlags2.isHydra()) {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                } else if (!FeatureFlags2.isPegasus() && (!FeatureFlags2.isPhoenix() || VSPUtils.isInterCanSetCorridor(adUnitId))) {
                                                    if (FeatureFlags2.isCarina()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 0.0, 2, continueFailNum, getPriceListener());
                                                    } else if (FeatureFlags2.isVela()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 1.0, 2, continueFailNum, getPriceListener());
                                                    } else if (FeatureFlags2.isPuppis()) {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                    } else {
                                                        if (ecpmUpdatePending) {
                                                            continueFailNum = 0;
                                                            ecpmUpdatePending = false;
                                                        }
                                                        PriceCorridorHelper3.setInterstitialCorridorVariant1(adUnitId, 3.0, 2, continueFailNum, getPriceListener());
                                                    }
                                                } else {
                                                    if (ecpmUpdatePending) {
                                                        continueFailNum = 0;
                                                        ecpmUpdatePending = false;
                                                    }
                                                    PriceCorridorHelper3.setInterstitialCorridorVariant3(adUnitId, 3.0, 0.0, 2, continueFailNum, getPriceListener());
                                                }
                                            } else {
                                                if (ecpmUpdatePending) {
                                                    continueFailNum = 0;
                                                    ecpmUpdatePending = false;
                                                }
                                                PriceCorridorHelper10.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
                                            }
                                        } else {
                                            if (ecpmUpdatePending) {
                                                continueFailNum = 0;
                                                ecpmUpdatePending = false;
                                            }
                                            AdUnit1Helper.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 1, 3.0, 0.0, 0.9, getPriceListener());
                                        }
                                    } else {
                                        setPriceCorridorByRule();
                                    }
                                } else {
                                    if (ecpmUpdatePending) {
                                        continueFailNum = 0;
                                        ecpmUpdatePending = false;
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append(VSPUtils.getInstance().getEcpmKey()).append("-").append(VSPUtils.getInstance().getUserGroup())
                                                    .append(" -- unitId: ").append(adUnitId)
                                                    .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 , ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                                    .append(continueFailNum);
                                        }
                                    }
                                    CorridorPriceLoader.setCorridorPrice(getTag(), adUnitId, 3.0, 1, continueFailNum, getPriceListener());
                                }
                            } else {
                                applyAlsephinaCorridor();
                            }
                        } else {
                            setFloorPriceByDefault();
                        }
                    } else {
                        if (ecpmUpdatePending) {
                            continueFailNum = 0;
                            ecpmUpdatePending = false;
                        }
                        updateFloorPriceByEcpm(4.0, 3.0, 2);
                    }
                } else {
                    if (!isRetryLoad) {
                        continueFailNum = 0;
                    }
                    CorridorSetters.applyWasat(adUnitId, isRetryLoad, 3.5, 3.0, continueFailNum, 0.85, continueSuccessNum, 1, 0.3, getPriceListener());
                }
            } else {
                if (ecpmUpdatePending) {
                    ecpmUpdatePending = false;
                    continueFailNum = 0;
                }
                PriceCorridorHelper10.setInsertPriceCorridors(getTag(), adUnitId, continueFailNum, 2, 3.0, 3.0, getPriceListener());
            }
        }

        // Listeners are attached on every load to whichever instance is current after
        // requestInterstitial. They are skipped when there is none.
        if (interstitialAd != null) {
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
            interstitialAd.setAdReviewListener(this);
        }

        // Setting isLoading before loadAd makes overlapping calls hit the 10031 rejection above.
        isLoading = true;
        lastLoadTime2 = System.currentTimeMillis();
        lastShowTime = System.currentTimeMillis();
        lastCloseTime = System.currentTimeMillis();
        // Each load gets a new random token. It is attached below under a key built from the unit
        // id, so every request carries its own value.
        adKeyword = UUID.randomUUID().toString();

        // The unit is recorded in the series before any request is sent.
        final InterSeriesRecorder interSeriesRecorder = InterSeriesRecorder.getInstance();
        interSeriesRecorder.onLoadStart(adUnitId, adEventListener);

        reportAdShowStart();

        // The show report is sent only once the ad SDK is ready.
        if (KatAdALMaxAdapter.adSdkReady) {
            reportAdShow();
        }

        startLoadTimeout();
        // Zeroing lastLoadTime makes the next call's interval test measure from the epoch. For
        // example, now minus 0 is far above 600000 or 1800000 ms, so only retryCount can refuse
        // that call unless lastLoadTime is written again in between.
        lastLoadTime = 0;

        // An id that still contains a separator is a list rather than a single unit. It is
        // reported and not loaded.
        if (DynamicAdunitConfig.containsSeparator(getAdUnitId())) {
            new StringBuilder().append("插屏load被拦截，原因:").append(getAdUnitId());
            reportInvalidUnitId();
            return;
        }

        // The group's floor is set only for an id that passed the separator check.
        handleFloorPrice(abTestGroup);
        new StringBuilder().append("two adunitid:").append(getAdUnitId());

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.begin(activity)
                    .step("s_funnel_sdk_inter_two_load_max_loadad")
                    .param("adunitid", adUnitId)
                    .report();
        }

        if (interstitialAd != null) {
            try {
                TigerHelper.recordInsertBeforeLoad(sourceType, retryAttempt, maxRetryCount);
                // When the per-unit auto-retry list is valid, it alone decides; otherwise
                // abConfig's switch decides. The parameter is only ever set to "true" here, never
                // cleared, so it stays on this ad instance for later loads.
                if (ExtraAutoRetryAdUnitIdsHelper.hasValidInterAbEach()) {
                    if (ExtraAutoRetryAdUnitIdsHelper.isInterAdUnitAutoRetryDisabled(adUnitId)) {
                        interstitialAd.setExtraParameter("disable_auto_retries", "true");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("TwoOrnInterstitialAdMaxManager-load()   插屏 extra-设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                        }
                    }
                } else {
                    if (isEachAdEnabled() && this.abConfig.isUnitMatched()) {
                        interstitialAd.setExtraParameter("disable_auto_retries", "true");
                        new StringBuilder().append("设置单广告位disableAutoRetry ,adunit:").append(adUnitId);
                    }
                }
                // This step is nested so that a failure to attach the token does not skip loadAd.
                try {
                    interstitialAd.setLocalExtraParameter("params_adx_need_adunit_id_" + adUnitId, adKeyword);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                    }
                }
                interstitialAd.loadAd();
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "realLoad");
            }
        }
    }

	// 重试加载时以上次地板价乘以重试系数
	private void setPriceCorridorsByRetryFactor() {
		double corridorFloorPrice;
		if (isRetryLoad) {
			isRetryLoad = false;
			// A pending eCPM update outranks the retry decay: retryAttempt restarts at 0 and the
			// unit's base floor is used instead of the scaled last floor.
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			} else if (corridorFloor >= 0.0) {
				// For example, a last floor of 2.0 with the default factor 0.9 gives 1.8. A
				// corridorFloor still at its initial -1 skips this branch and yields -1, so the
				// corridor is left as is.
				corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
			} else {
				corridorFloorPrice = -1.0;
			}
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
			}
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		// A positive price becomes the corridor upper bound with 0 as its lower bound, exactly 0
		// clears the corridor, and a negative value such as the -1 sentinel leaves the previous
		// corridor in place. The other corridor methods follow the same rule.
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void updateFloorRecord(double ecpm) {
		double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
		if (lastShowEcpm > 0.0) {
			hasLastEcpm = true;
			// isRetryLoad is passed to the recorder before it is cleared below, so the clear must
			// stay after this call.
			PriceCorridorHelper9.setInterLastEcpmPriceCorridors3(adUnitId, lastShowEcpm, ecpm, isRetryLoad, displayState, getPriceListener());
		} else {
			hasLastEcpm = false;
			PriceCorridorHelper9.setInterDictPriceCorridors2(adUnitId, -1, getPriceListener());
		}
		isRetryLoad = false;
	}

	/**
	 * The reload runs only when both adConfig and activity are set, and it passes a null load
	 * listener.
	 */
	private void reloadWithoutListener() {
		WAdConfig config = this.adConfig;
		if (config != null) {
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				showAd(currentActivity, config, null, adCallback);
				if (interstitialAd != null) {
					String.valueOf("WithoutLoadListener 当前max 插屏重试广告位：" + interstitialAd.getAdUnitId());
				}
			}
		}
	}

	// 重试加载时以上次地板价乘以失败系数
	private void setPriceCorridorsByFailFactor() {
		double corridorFloorPrice;
		if (isRetryLoad) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			double failFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			// This check is strict, unlike the >= 0 check in the retry-factor variant. A last
			// floor of exactly 0 yields -1 here and does not reset the corridor.
			if (corridorFloor > 0.0) {
				corridorFloorPrice = corridorFloor * failFactor;
			} else {
				corridorFloorPrice = -1.0;
			}
			if (DebugFlags.verboseLogging) { String.valueOf("设置地板价: " + corridorFloorPrice + ", isLoadByRetryAttempt: true, retryAttemptFactor : " + failFactor + ", lastCorridorFloor : " + corridorFloor + ", unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
			}
			corridorFloorPrice = FloorPriceLookup.getFloorPrice(adUnitId, -1);
		}
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdClick(MaxAd ad) {
		JSONObject object = new JSONObject();
		try {
			object.put("ad_network", ad.getNetworkName());
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_placement", ad.getNetworkPlacement());
			object.put("ad_unit_id", ad.getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			object.put("s_ad_id", PrefsManager.getInstance().getShowAdId());
			// The clicked ad supplies the network, placement and unit fields, while the extra
			// report params are keyed by this manager's adUnitId.
			InterSeriesRecorder.getInstance().appendSeriesInfo(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_click", object);
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdClick");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsBy81006() {
		double lastLoadEcpm = AdPriceStore.insertLoadEcpm;
		double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
		// The higher of the last shown and last loaded eCPM is used. For example, show 0.5 and
		// load 0.8 with the default factor 3.0 give an upper bound of 2.4. This variant neither
		// reads nor clears isRetryLoad.
		double maxEcpm = Math.max(lastShowEcpm, lastLoadEcpm);
		if (DebugFlags.verboseLogging) { String.valueOf("setPriceCorridorsBy81006()   插屏 lastLoadEcpm:" + lastLoadEcpm + ", lastShowEcpm:" + lastShowEcpm + ", adUnitId:" + adUnitId); }
		if (maxEcpm > 0.0) {
			double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 3.0);
			if (DebugFlags.verboseLogging) { String.valueOf("setPriceCorridorsBy81006()   插屏 factor:" + factor + ",adUnitId:" + adUnitId); }
			setPriceCorridors(0.0, maxEcpm * factor);
		} else if (maxEcpm == 0.0) {
			resetPriceCorridor();
		}
	}

	private void reportAdLoadEndFail(MaxError error) {
		JSONObject object = new JSONObject();
		try {
			List keywords = PrefsManager.getInstance().getAdKeywords();
			object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
			object.put("ad_type", "s_ad_type_insert");
			object.put("load_status", 0);
			object.put("load_time", System.currentTimeMillis() - lastLoadTime2);
			// adConfig must be non-null here. Otherwise the exception is caught by the outer
			// handler and no ad_load_end event is tracked.
			object.put("ad_network", adConfig.networkName);
			object.put("ad_response_id", adConfig.adCreateId);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_placement", adConfig.networkPlacement);
			object.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());
			object.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
			// A missing waterfall is reported as -1.
			object.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
					error.getWaterfall() == null ? -1L : error.getWaterfall().getLatencyMillis());
			object.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
			PrefsManager.getInstance().putAdSegment(object);
			KatAdALMaxAdapter.addFloorPrice(object, floorPrice);
			KatAdALMaxAdapter.addCorridorCeil(object, corridorMax);
			KatAdALMaxAdapter.addCorridorFloor(object, corridorFloor);
			KatAdALMaxAdapter.putWaterfallNameFromError(object, error);
			KatAdALMaxAdapter.addContinueFailNum(object, adPosition);
			KatAdALMaxAdapter.addAlgorithmServiceData(object, getAdUnitId());
			AdConfigVariantA groupConfig;
			if (KatAdALMaxAdapter.initialized && (groupConfig = abConfig) != null) {
				addLoadEndReportByAbConfig(object, groupConfig);
			} else if (FeatureFlags.isFs101006() || FeatureFlags.isFs89010() || FeatureFlags.isFs89009()) {
				KatAdALMaxAdapter.putAdjacentRatio(object, lastEcpm);
			}
			object.put("s_ad_retry_attempt", retryAttempt);
			object.put("s_ad_load_type", sourceType);
			KatAdALMaxAdapter.addInsertAverageEcpm(object, adRevenueRate);
			KatAdALMaxAdapter.reportInsertMedianEcpm(object, lastMinFloor);
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				object.put("s_network_state_current", NetworkUtils.getNetworkState(currentActivity));
			}
			InterSeriesRecorder.getInstance().appendSeriesInfo(object, adUnitId, reportCallback);
			// A failure while adding the group index is only reported. The event is still sent
			// without that field.
			try {
				int groupIndex = KatAdALMaxAdapter.getInterPriceArrayIndex(abConfig);
				if (groupIndex >= 0) {
					KatAdALMaxAdapter.addAdxAlgorithmServiceData(object, adUnitId, groupIndex, WAdConfig.AdType.interstitialAd);
				}
			} catch (Exception e) {
				ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
			}
			GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
			// sourceType falls back to "client" only after a successful send. If reporting throws,
			// the previous load type stays for the next report.
			sourceType = "client";
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndFail");
			e.printStackTrace();
		}
	}

	// 有上次展示ecpm时：第1次重试沿用上次地板价，第2~5次乘以衰减系数
	private void setPriceCorridorsByShowEcpm() {
		double corridorFloorPrice;
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				ecpmUpdatePending = false;
				// This reuses the last floor unchanged. If that floor is still -1, the corridor is
				// left untouched.
				if (retryAttempt == 1) {
					corridorFloorPrice = corridorFloor;
					if (DebugFlags.verboseLogging) { String.valueOf("重试次数: " + retryAttempt + ", adUnitId: " + adUnitId + ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice); }
				} else if (retryAttempt >= 2 && retryAttempt <= 5 && corridorFloor >= 0.0) {
					corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.8);
					if (DebugFlags.verboseLogging) { String.valueOf("重试次数: " + retryAttempt + ", adUnitId: " + adUnitId + ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice); }
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
				}
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			}
		} else {
			// Without a recent shown eCPM, both flags are dropped, so a pending retry gets the
			// base floor rather than a decayed one.
			ecpmUpdatePending = false;
			isRetryLoad = false;
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdLoadEndSuccess(MaxAd ad) {
		JSONObject object = new JSONObject();
		try {
			List keywords = PrefsManager.getInstance().getAdKeywords();
			object.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
			object.put("ad_type", "s_ad_type_insert");
			object.put("load_status", 1);
			object.put("load_time", System.currentTimeMillis() - lastLoadTime2);
			object.put("ad_network", ad.getNetworkName());
			object.put("ad_response_id", ad.getCreativeId());
			object.put("ad_unit_id", ad.getAdUnitId());
			object.put("ad_placement", ad.getPlacement());
			object.put("error_code", 0);
			// getRevenue() is per impression, so it is multiplied by 1000 for eCPM and rounded
			// half-up to 5 decimals. For example, 0.0012345678 becomes "1.23457".
			object.put("ecpm",
					BigDecimal.valueOf(ad.getRevenue() * 1000.0).setScale(5, RoundingMode.HALF_UP).toString());
			object.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());
			object.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
			object.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
					ad.getWaterfall() == null ? -1L : ad.getWaterfall().getLatencyMillis());
			object.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
			PrefsManager.getInstance().putAdSegment(object);
			KatAdALMaxAdapter.addFloorPrice(object, floorPrice);
			KatAdALMaxAdapter.addCorridorCeil(object, corridorMax);
			KatAdALMaxAdapter.addCorridorFloor(object, corridorFloor);
			KatAdALMaxAdapter.putWaterfallNameFromAd(object, ad);
			KatAdALMaxAdapter.putLoadId(object, adKeyword);
			KatAdALMaxAdapter.addContinueFailNum(object, adPosition);
			KatAdALMaxAdapter.addAlgorithmServiceData(object, ad.getAdUnitId());
			AdConfigVariantA groupConfig;
			if (KatAdALMaxAdapter.initialized && (groupConfig = abConfig) != null) {
				addLoadEndReportByAbConfig(object, groupConfig);
			} else if (FeatureFlags.isFs101006() || FeatureFlags.isFs89010() || FeatureFlags.isFs89009()) {
				KatAdALMaxAdapter.putAdjacentRatio(object, lastEcpm);
			}
			object.put("s_ad_retry_attempt", retryAttempt);
			object.put("s_ad_load_type", sourceType);
			KatAdALMaxAdapter.addInsertAverageEcpm(object, adRevenueRate);
			KatAdALMaxAdapter.reportInsertMedianEcpm(object, lastMinFloor);
			Activity currentActivity = this.activity;
			if (currentActivity != null) {
				object.put("s_network_state_current", NetworkUtils.getNetworkState(currentActivity));
			}
			try {
				int groupIndex = KatAdALMaxAdapter.getInterPriceArrayIndex(abConfig);
				if (groupIndex >= 0) {
					KatAdALMaxAdapter.addAdxAlgorithmServiceData(object, adUnitId, groupIndex, WAdConfig.AdType.interstitialAd);
				}
			} catch (Exception e) {
				ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
			}
			InterSeriesRecorder.getInstance().appendSeriesInfo(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_load_end", object);
			sourceType = "client";
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadEndSuccess");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsByShowEcpmWithReset() {
		double corridorFloorPrice;
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				// A pending eCPM update wins over the retry decay here, and it also restarts the
				// retry count.
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
					corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
				} else if (corridorFloor >= 0.0) {
					if (retryAttempt == 1) {
						corridorFloorPrice = corridorFloor;
					} else if (retryAttempt >= 2 && retryAttempt <= 5) {
						corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.8);
					} else {
						corridorFloorPrice = -1.0;
					}
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				if (ecpmUpdatePending) {
					ecpmUpdatePending = false;
					retryAttempt = 0;
				}
				corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
			}
		} else {
			ecpmUpdatePending = false;
			isRetryLoad = false;
			corridorFloorPrice = AdFloorPriceHelper7.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void setPriceCorridorsByCalculator(double retryFactor, FloorPriceCalculator2 calculator) {
		boolean retrying = isRetryLoad;
		double corridorFloorPrice = -1.0;
		// On a retry, only a positive last floor is scaled. For example, 2.0 × 0.85 gives 1.7.
		// Otherwise -1 keeps the current corridor.
		if (retrying) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			if (corridorFloor > 0.0) {
				corridorFloorPrice = corridorFloor * retryFactor;
			}
			if (DebugFlags.verboseLogging) { String.valueOf("设置地板价: " + corridorFloorPrice + ", isLoadByRetryAttempt: true, lastCorridorFloor : " + corridorFloor + ", unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		} else {
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
			}
			// With a null calculator the price stays -1, so the corridor is not touched.
			if (calculator != null) {
				corridorFloorPrice = calculator.calculatePrice(getTag(), adUnitId);
			}
		}
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	private void reportAdShowEnd() {
		JSONObject object = new JSONObject();
		try {
			// Show time is measured from showStartTime and is zeroed only after the event is sent.
			// If tracking throws, the old start time remains.
			object.put("show_time", System.currentTimeMillis() - showStartTime);
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_network", adConfig.networkName);
			object.put("ad_placement", adConfig.networkPlacement);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			object.put("end_type", "close");
			InterSeriesRecorder.getInstance().appendSeriesInfo(object, adUnitId, reportCallback);
			GlDataManager.PrisaVan.hseventTracking("ad_show_end", object);
			showStartTime = 0L;
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowEnd");
			e.printStackTrace();
		}
	}

	private void setPriceCorridorsByPolicy(double defaultFactor, double retryFactor) {
		double corridorFloorPrice;
		// This variant never clears ecpmUpdatePending and never resets retryAttempt. Those stay as
		// they were for the next load.
		if (PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue())) > 0.0) {
			if (isRetryLoad) {
				isRetryLoad = false;
				if (retryAttempt == 1) {
					corridorFloorPrice = corridorFloor;
				} else if (retryAttempt >= 2 && retryAttempt <= 5 && corridorFloor >= 0.0) {
					corridorFloorPrice = corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, retryFactor);
				} else {
					corridorFloorPrice = -1.0;
				}
			} else {
				corridorFloorPrice = FloorPriceHelper.getInterFloorPrice(getTag(), adUnitId, defaultFactor);
			}
		} else {
			isRetryLoad = false;
			corridorFloorPrice = FloorPriceHelper.getInterFloorPrice(getTag(), adUnitId, defaultFactor);
		}
		if (DebugFlags.verboseLogging) { String.valueOf("adUnitId: " + adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " + PrefsManager.getInstance().getAbGroupB()); }
		if (corridorFloorPrice > 0.0) {
			setPriceCorridors(0.0, corridorFloorPrice);
		} else if (corridorFloorPrice == 0.0) {
			resetPriceCorridor();
		} else if (DebugFlags.verboseLogging) {
			String.valueOf("不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbGroupB());
		}
	}

	/**
	 * This is a static accessor for the retry limit, taking the manager explicitly.
	 */
	static int getMaxRetryCount(TwoOrnInterstitialAdMaxManager manager) {
		return manager.maxRetryCount;
	}

	private void reportAdShowReady(String state) {
		JSONObject object = new JSONObject();
		try {
			object.put("ad_type", "s_ad_type_insert");
			object.put("ad_network", networkName);
			object.put("ad_placement", adConfig.networkPlacement);
			object.put("ad_unit_id", getAdUnitId());
			object.put("ad_scene_id", adSceneId);
			// Only the exact string "ready" counts as ready. Null or any other value reports 0.
			object.put("is_ready", "ready".equals(state) ? 1 : 0);
			String.valueOf("clear3 admax orn inter isReady== is_ready===" + state + " isReady()===" + isReady());
			GlDataManager.PrisaVan.hseventTracking("ad_show_ready", object);
		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowReady");
			e.printStackTrace();
		}
	}
    private FloorPriceCallback floorPriceCallback;
    private volatile double insertFailFactor;
    // true until the first load has set its price corridor
    private boolean isFirstLoad = true;
    private volatile int consecutiveFailureCount = 0;

	private void setPriceCorridorByAdUnit1() {
		double floorPrice;
		// A retry load lowers the previous floor rather than working out a new one, for example
		// 2.0 * 0.9 = 1.8. The flag is cleared here so the next load that is not a retry goes back
		// to the calculator.
		if (isRetryLoad) {
			isRetryLoad = false;
			ecpmUpdatePending = false;
			if (lastCorridorFloor >= 0) {
				floorPrice = lastCorridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
			} else {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else {
			// A pending eCPM update on a new load restarts the retry count from zero before the
			// floor is worked out again.
			if (ecpmUpdatePending) {
				ecpmUpdatePending = false;
				retryAttempt = 0;
				if (DebugFlags.isDebuggable) {
				}
			}
			floorPrice = FloorPriceCalculator.getInterFloorPriceByAdUnit1(getTag(), adUnitId);
		}

		// A positive price sets a corridor with that floor, exactly zero clears any corridor, and
		// a negative price leaves the current corridor as it is. The other floor setters in this
		// class follow the same rule.
		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}

	private void setInsertPriceCorridors() {
		if (ecpmUpdatePending) {
			continueFailNum = 0;
			// Up to the configured count (default 6) of consecutive failures, the milder factor
			// (default 0.9) is used. Beyond it, the steeper one (default 0.6) is used.
			if (consecutiveFailureCount <= ExtraMultiScopeHelper.getCount2(adUnitId, 6)) {
				insertFailFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			} else {
				insertFailFactor = ExtraMultiScopeHelper.getFailFactor2(adUnitId, 0.6);
			}
			ecpmUpdatePending = false;
			if (DebugFlags.isDebuggable) {
			}
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("setInsertPriceCorridorsBy78008Extra89013()   consecutiveFailureCount:")
					.append(consecutiveFailureCount).append(", 失败系数：").append(insertFailFactor)
					.append(", adUnitId:").append(adUnitId);
		}

		// Zero is the field's starting value and means no fail factor has been chosen yet, so the
		// configured first factor (default 0.9) is used in its place.
		if (insertFailFactor == 0.0) {
			insertFailFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.9);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("setInsertPriceCorridorsBy78008Extra89013()   失败系数：")
						.append(insertFailFactor).append(", adUnitId:").append(adUnitId);
			}
		}

		PriceCorridorHelper89013.setInsertPriceCorridors4(getTag(), adUnitId,
				continueFailNum, 3.0, 3.0, 1, insertFailFactor, getPriceListener());
	}

	private void setPriceCorridorByContinueFailRange() {
		Business86015Helper.setInterFloorPrice(getTag(), adUnitId, isRetryLoad,
				continueFailNum, continueSuccessNum, 3.5, 3.0, 3.0, 2, 0.9, 10.0, getPriceListener());
	}

	private void setPriceCorridorByRule() {
		// A new load that is not a retry resets the rule's retry count. This method does not clear
		// isRetryLoad itself.
		if (!isRetryLoad){
			retryAttempt = 0;
			if (DebugFlags.isDebuggable)
				new StringBuilder().append("setPriceCorridorBy81016   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:")
						.append(adUnitId);
		}
		FloorPriceHelper85014.setInterFloorPriceBy850142(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 3.0, 3.0, 3.0, 1, 0.9, 0.3, getPriceListener());
	}

	private void setPriceCorridorBy72005(double ratio, int failCount) {
		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
			double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, failCount, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("72005设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}
			// 上一次展示单价 乘以系数
			if (failFactor > 0.0) {
				floorPrice = lastEcpm * floorFactor * failFactor;
				setPriceCorridors(0.0, floorPrice);
			} else {
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		}
	}

	/**
	 * With no positive last eCPM since the threshold, no floor is set and the existing corridor
	 * stays in place.
	 */
	private void setPriceCorridorBy6803() {
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, 1.0);
			double failFactor = FailFactorHelper.getFailFactorBy6803(adUnitId, 5, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("6803设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}
			if (failFactor > 0.0) {
				setPriceCorridors(0.0, lastEcpm * floorFactor * failFactor);
			} else {
				setPriceCorridors(0.0, lastEcpm * floorFactor);
			}
		}
	}

	/**
	 * The first load of a session uses a stored maximum eCPM: the last session's maximum if an ad
	 * was shown today, otherwise dayRatio * the last day's maximum. Later loads fall through to
	 * the fail-rate rule.
	 */
	private void setPriceCorridorBy72022(double ratio, int failCount, double dayRatio) {
		double floorFactor;

		double floorPrice;
		if (InsertEcpmTracker.isHasShowedToday()) {
			if (isFirstLoad) {
				double insertLastSessionMaxEcpm = InsertEcpmTracker.getLastSessionMaxEcpm();
				if (insertLastSessionMaxEcpm > 0) {
					floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					floorPrice = insertLastSessionMaxEcpm * floorFactor;
					setPriceCorridors(0.0, floorPrice);
				}
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(adUnitId)
							.append(",首次load ,insertLastSessionMaxEcpm: ").append(insertLastSessionMaxEcpm);
				}
			} else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }
		} else {
			 if (isFirstLoad) {
				 double insertDayMaxEcpm = InsertEcpmTracker.getLastDayMaxEcpm();
				 if (insertDayMaxEcpm > 0) {
					 floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					 floorPrice = dayRatio * insertDayMaxEcpm * floorFactor;
					 setPriceCorridors(0.0, floorPrice);
				 }
				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",首次load ,insertLastDayMaxEcpm: ").append(insertDayMaxEcpm);
				 }
			 } else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }
		}
		// Cleared even when no floor was set, so only the very first call takes the first-load
		// branch.
		isFirstLoad = false;
	}

    private void setFloorPriceByEcpmFactor(double ratio) {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		if (VSPUtils.isInterCanSetCorridor(threshold)) {
			double floorPrice;
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			if (lastEcpm > 0) {
				double floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("设置地板价系数: ").append(floorFactor)
							.append(", unitId: ").append(adUnitId)
							.append(", abtest: ").append(abTestGroup);
				}
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		}
	}

	/**
	 * Depending on the segment flag, the unit id is written either to this field or into the MAX
	 * config, never to both.
	 */
	private void setUnitId(String adUnitId) {
		if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
			this.adUnitId = adUnitId;
		} else {
			this.adConfig.interstitial.max.adUnitId = adUnitId;
		}
	}

	private void setFloorPriceByMemory() {
		// Stays -1 when there is no positive last eCPM, so the corridor is left unchanged.
		double floorPrice = -1;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			double memory = VSPUtils.getInstance().totalMemoryGb;
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("获取到的内存大小:").append(memory).append(" GB");
			}

			double floorFactor;
			// Memory bands: under 4 GB uses factor 0.5, 4 to under 8 GB uses 0.8, and 8 GB and
			// above uses 1.0. Zero, negative or NaN memory falls back to 0.5. For example, 6 GB
			// with last eCPM 5.0 gives 0.8 * 5.0 = 4.0.
			if (memory > 0 && memory < 4) {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.5);
			} else if (memory >= 4 && memory < 8) {
				floorFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.8);
			} else if (memory >= 8) {
				floorFactor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 1.0);
			} else {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.5);
			}
			floorPrice = floorFactor * lastEcpm;

			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", floorFactor: ").append(floorFactor)
						.append(", lastEcpm: ").append(lastEcpm)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		}

		if (floorPrice > 0) {
			setPriceCorridors(0.0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}

	private void setFloorPriceByHighPrice() {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		boolean hasShow = VSPUtils.isInterShowedSince(threshold);
		double lastEcpm;
		double floorPrice;

		// After a show, the floor is looked up from a table keyed on the last eCPM. Before any
		// show, the configured first floor is used, defaulting to -1, which leaves the corridor as
		// it is.
		if (hasShow) {
			lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			floorPrice = CorridorPriceMap2.getCorridorFloorPrice(lastEcpm, "type_high_price_aduint");
		} else
		{
			lastEcpm = -1;
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
		}

		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("设置地板价: ").append(floorPrice)
					.append(", hasShow: ").append(hasShow)
					.append(", lastEcpm: ").append(lastEcpm)
					.append(", unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}

		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		}
	}

	private void setFloorPriceByDefault() {
		double floorFactor;

		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		// A positive last eCPM is scaled by the default factor. Without one, the configured first
		// floor applies under the usual sign rule.
		if (lastEcpm > 0) {
			floorFactor = Business72003Helper.getAdUnit1DefaultFloorFactor();
			floorPrice = lastEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
			setPriceCorridors(0.0, floorPrice);
		} else
		 {
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
			if (floorPrice > 0) {
				setPriceCorridors(0, floorPrice);
			} else if (floorPrice == 0) {
				 resetPriceCorridor();
			 }
		}
	}

	private void setFloorPriceByLastEcpm(double ratio){
		double floorFactor;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			// 上一次展示单价 乘以系数
			floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", abtest: ").append(abTestGroup);
			}
			setPriceCorridors(0.0, lastEcpm * floorFactor);
		} 
	}

	private void setFloorPriceByFirstLoad(double ratio) {
		double floorPrice;
		// The first load takes the configured first floor. Later loads scale the last eCPM, or use
		// the configured second floor when there is no positive eCPM yet.
		if (isFirstLoad) {
			floorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
		} else {
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("上次展示ecpm : ").append(lastEcpm);
			}
			if (lastEcpm <= 0) {
				floorPrice = BusinessCorridorHelper.getCorridorFloor2WithDefault(adUnitId, -1);
			} else {
				floorPrice = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio) * lastEcpm;
			}
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("地板价floorPrice : ").append(floorPrice).append(",adUnitId:").append(adUnitId);
		}
		if (floorPrice > 0) {
			setPriceCorridors(0.0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		}
		// Cleared after every call, whichever branch ran.
		isFirstLoad = false;
	}

	private void setPriceCorridorByCalc(double ratio) {
		double floorPrice;
		if (isRetryLoad) {
			double floorFactor;
			isRetryLoad = false;
			if (lastCorridorFloor >= 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, ratio);
				floorPrice = lastCorridorFloor * floorFactor;
			} else
			 {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else
		 {
			 floorPrice = FloorPriceQuoter.getInterFloorPrice(getTag(), adUnitId);
		 }

		if (floorPrice > 0) {
			 setPriceCorridors(0, floorPrice);
		 } else if (floorPrice == 0) {
			 resetPriceCorridor();
		 } else if (DebugFlags.isDebuggable) {
			 new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					 .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		 }
	}

	private void setFloorPriceByLastPrice(double ratio) {
		double floorPrice;
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		boolean hasShowThenRemoveCorridor = VSPUtils.isInterShowedBySessionFirstCheck(threshold);
		boolean isInterNoRemove = VSPUtils.getInstance().isInterstitialEnabled();
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);

		// Only when no show has been seen this session and interstitials are enabled is the fixed
		// configured floor used. Every other case scales the last eCPM.
		if (!hasShowThenRemoveCorridor) {
			if (isInterNoRemove) {
				floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
			} else
			 {
				double floorFactor = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, ratio);
				floorPrice = floorFactor * lastEcpm;
			}
		} else
		 {
			double floorFactor = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, ratio);
			floorPrice = floorFactor * lastEcpm;
		}
		if (DebugFlags.isDebuggable) {
			new StringBuilder().append("设置地板价: ").append(floorPrice)
					.append(", lastEcpm: ").append(lastEcpm)
					.append(", unitId: ").append(adUnitId)
					.append(", abtest: ").append(abTestGroup);
		}
		// The result is passed on as is, with no check on its sign.
		setPriceCorridors(0.0, floorPrice);
	}

	private void setFloorPriceByFactor(double ratio) {
		String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
		if (!TextUtils.isEmpty(threshold)) {
			double floorFactor;
			double lastEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
			if (lastEcpm > 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, ratio);
				if (DebugFlags.isDebuggable) {
					new StringBuilder().append("设置地板价系数: ").append(floorFactor)
							.append(", unitId: ").append(adUnitId)
							.append(", abtest: ").append(abTestGroup);
				}

				setPriceCorridors(0.0, lastEcpm * floorFactor);
			}
		}
	}

	/**
	 * Unlike setPriceCorridorBy72005, this clears the corridor when there is no positive last eCPM
	 * instead of leaving it in place.
	 */
	private void setFloorPriceByFailRate(double ratio,int failCount) {
		double floorFactor;
		double floorPrice;
		double lastEcpm = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
		if (lastEcpm > 0) {
			floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
			double failFactor = FailFactorHelper.getFailFactorBy72005(adUnitId, failCount, continueFailNum);
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("72022设置地板价系数: ").append(floorFactor)
						.append(", unitId: ").append(adUnitId)
						.append(", failFactor: ").append(failFactor)
						.append(" continueFailNum:").append(continueFailNum);
			}

			if (failFactor > 0.0) {
				floorPrice = lastEcpm * floorFactor * failFactor;
				setPriceCorridors(0.0, floorPrice);
			}
			else {
				floorPrice = lastEcpm * floorFactor;
				setPriceCorridors(0.0, floorPrice);
			}
		} else
		 {
			 resetPriceCorridor();
		 }
	}

	/**
	 * Once an ad has been shown today, every load uses the fail-rate rule. Only the first load of
	 * a day without a show uses the previous day's maximum.
	 */
	private void setPriceCorridorBy72122(double ratio, int failCount, double dayRatio) {
		double floorFactor;

		double floorPrice;
		if (InsertEcpmTracker.isHasShowedToday()) {
			setFloorPriceByFailRate(ratio, failCount);

			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("setPriceCorridorBy72122 当天看过广告后的session adUnitId: ").append(adUnitId);
			}
		} else
		 {
			 if (isFirstLoad) {
				 double insertDayMaxEcpm = InsertEcpmTracker.getLastDayMaxEcpm();
				 if (insertDayMaxEcpm > 0) {
					 floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, ratio);
					 floorPrice = dayRatio * insertDayMaxEcpm * floorFactor;
					 setPriceCorridors(0.0, floorPrice);
				 }

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72122 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",首次load ,insertLastDayMaxEcpm: ").append(insertDayMaxEcpm);
				 }
			 } else
			 {
				 setFloorPriceByFailRate(ratio, failCount);

				 if (DebugFlags.isDebuggable) {
					 new StringBuilder().append("setPriceCorridorBy72122 未看过广告前的session adUnitId: ").append(adUnitId)
							 .append(",非首次load ");
				 }
			 }

		}
		isFirstLoad = false;
	}

	private void reportAdShowStart() {
		// Recorded before the report is built, so the start time is set even if building the
		// report throws.
		showStartTime = System.currentTimeMillis();

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("ad_type","s_ad_type_insert");
			jsonParams.put("ad_network", networkName);
			jsonParams.put("ad_placement", adConfig.networkPlacement);
			jsonParams.put("ad_unit_id", getAdUnitId());
			jsonParams.put("ad_scene_id", adSceneId);

			InterSeriesRecorder.getInstance().appendSeriesInfo(jsonParams, adUnitId, adEventListener);
			GlDataManager.PrisaVan.hseventTracking("ad_show_start", jsonParams);

		} catch (Exception e) {
			ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdShowStart");
			e.printStackTrace();
		}
	}

	private void reportInvalidUnitId() {
		// The listener is read once into a local so the null check and the call use the same
		// reference.
		AdLoadListener2 listener = adLoader;
		if (listener != null) {
			listener.onLoadFailed(getAdUnitId(), "Interstitial advertising units have special symbols");
		}
		DynamicConfigReportHelper.reportInterstitialLoadFail(adConfig,
				"Interstitial advertising units have special symbols");
	}

    /**
     * The floor of the Anser, Arkab and Atik groups: the average of the recent interstitial show
     * eCPMs times the unit's floor factor (default 1.0). It is the interstitial twin of
     * MaxRewardAdManager.applyAverageFloor, which the rewarded chain calls at the same place
     * (three groups in a row, after the per-group last-eCPM corridor).
     */
    private void applyUserGroupCorridor() {
        double averageEcpm = RecentInsertEcpmTracker.getInstance().getAverageEcpm();
        if (averageEcpm > 0.0) {
            setPriceCorridors(0.0, averageEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0));
        }
    }

    /*
     * The corridors below are the interstitial twins of the MaxRewardAdManager methods that
     * the rewarded flag chain calls at the same place (loadWithEcpmFactor, applyCorridorByLastShow,
     * loadWithFloorFactor, applyCorridorByAdUnit); no declared method of this class does their
     * work.
     */

    /**
     * Twin of MaxRewardAdManager.applyRetryPrice, which the rewarded chain calls at this place: a
     * retry scales the last corridor floor by retryFactor (nothing when there is none); otherwise
     * the last eCPM shown since the threshold times the unit's factor (default floorFactor), or the
     * corridor dictionary floor when nothing was shown.
     */
    private void applyAlnairFloor(double retryFactor, double floorFactor) {
        double price = -1;
        if (isRetryLoad) {
            isRetryLoad = false;
            if (lastCorridorFloor > 0) {
                price = lastCorridorFloor * retryFactor;
            }
        } else {
            String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            if (VSPUtils.isInterShowedSince(threshold)) {
                double lastShowEcpm = VSPUtils.getInterLastShowEcpmSince(threshold);
                if (lastShowEcpm > 0) {
                    price = lastShowEcpm * ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                }
            } else {
                price = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
            }
        }
        if (price > 0) {
            setPriceCorridors(0, price);
        } else if (price == 0) {
            resetPriceCorridor();
        }
    }

    /** Last shown eCPM through AdCorridorHelper's last-eCPM corridor, else its dictionary corridor. */
    private void applyAnkaaCorridor() {
        double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastShowEcpm > 0) {
            AdCorridorHelper.setInterLastEcpmPriceCorridors2(adUnitId, lastShowEcpm, isRetryLoad, 1, AdCorridorHelper.getDefaultCorridorFactor(), 0.0, getPriceListener());
        } else {
            AdCorridorHelper.setInterDictPriceCorridors(adUnitId, -1.0, getPriceListener());
        }
        isRetryLoad = false;
    }

    /** The floor-table price after a show, else the table's unit floor. */
    private void applyThubanCorridor() {
        double floorPrice = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (floorPrice <= 0) {
            floorPrice = FloorPriceTableHelper.getAdUnitFloorPrice(adUnitId, -1);
        } else {
            floorPrice = FloorPriceTableHelper.getInterFloorPriceAfterAdShow(floorPrice);
        }
        if (floorPrice > 0) {
            setPriceCorridors(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }
    }

    /** Last shown eCPM through the 77043 last-eCPM corridor, else the 77043 dictionary corridor. */
    private void applyAcamarCorridor() {
        double lastShowEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastShowEcpm > 0) {
            CorridorPriceSetter.setInterLastEcpmPriceCorridorsBy77043(adUnitId, lastShowEcpm, isRetryLoad, 1, 3.5, 0.0, getPriceListener());
        } else {
            CorridorPriceSetter.setInterDictPriceCorridorsBy77043(adUnitId, -1.0, getPriceListener());
        }
        isRetryLoad = false;
    }

    /** Last shown eCPM times the unit's floor factor (default 1.0), else the unit's dictionary floor. */
    private void applyAlsephinaCorridor() {
        double floorPrice = VSPUtils.getInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (floorPrice <= 0) {
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1);
        } else {
            floorPrice = floorPrice * ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
        }
        if (floorPrice > 0) {
            setPriceCorridors(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }
    }

	private void setPriceCorridorByRange() {
		double floorFactor;
		double floorPrice;
		// Same retry rule as setPriceCorridorByAdUnit1, but this one leaves ecpmUpdatePending
		// untouched.
		if (isRetryLoad) {
			isRetryLoad = false;
			if (lastCorridorFloor >= 0) {
				floorFactor = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
				floorPrice = lastCorridorFloor * floorFactor;
			} else {
				floorPrice = -1;
			}
			if (DebugFlags.isDebuggable) {
				new StringBuilder().append("设置地板价: ").append(floorPrice)
						.append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(lastCorridorFloor)
						.append(", unitId: ").append(adUnitId)
						.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
			}
		} else {
			// A load that is not a retry takes its floor from the range helper.
			floorPrice = FloorPriceHelper6.getInterFloorPrice(getTag(), adUnitId, 3.0, 3.0);
		}

		if (floorPrice > 0) {
			setPriceCorridors(0, floorPrice);
		} else if (floorPrice == 0) {
			resetPriceCorridor();
		} else if (DebugFlags.isDebuggable) {
			new StringBuilder().append("不设置设置地板价, unitId: ").append(adUnitId)
					.append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
		}
	}
    private boolean mHasShowPanoramicImpression;
    long lastClickTime = 0;

    /**
     * Builds floor and ceiling from server corridor config. A null set leaves the current corridor
     * unchanged. The update is optional, and without it both rates stay 1.0.
     */
    private void setPriceCorridorsByConfig(AECorridorUpdate aeCorridorUpdate1, AECorridorSet aeCorridorSet) {
        if (aeCorridorSet == null) {
            return;
        }
        MonitorCounter.recordInsert(this.maxRetryCount + "gb");
        double floorPrice = aeCorridorSet.weight;
        double cellingPrice = aeCorridorSet.bias;
        double updateFloorRate = 1.0;
        double updateCeilingRate = 1.0;
        AECorridorUpdate aeCorridorUpdate = aeCorridorUpdate1;
        if (aeCorridorUpdate != null) {
            updateFloorRate = aeCorridorUpdate.scaleFactor;
            updateCeilingRate = aeCorridorUpdate.multiplier;
            MonitorCounter.recordInsert(this.maxRetryCount + "hb");
            // Stacking replaces the configured floor with originalEcpm * (floorRate +
            // addFloorRate) before updateFloorRate is applied. Example: originalEcpm 2.0,
            // floorRate 0.8, addFloorRate 0.1 and update floor rate 0.5 give 2.0 * 0.9 * 0.5 =
            // 0.9. Skipped when addFloorRate is 0 or originalEcpm is not positive.
            if (aeCorridorUpdate.offsetValue != 0 && aeCorridorSet.baseValue > 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("setPriceCorridorsByConfig ，originalEcpm:");
                    logEntry.append(aeCorridorSet.baseValue);
                    logEntry.append(" addFloorRate:");
                    logEntry.append(aeCorridorUpdate.offsetValue);
                }
                //叠加策略
                floorPrice = aeCorridorSet.baseValue * (aeCorridorSet.minLimit + aeCorridorUpdate.offsetValue);
            }

        }
        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("setPriceCorridorsByConfig ，floorPrice:");
            logEntry.append(floorPrice);
            logEntry.append(" ceilingPrice:");
            logEntry.append(cellingPrice);
            logEntry.append(" updateFloorRate:");
            logEntry.append(updateFloorRate);
            logEntry.append(" updateCeilingRate:");
            logEntry.append(updateCeilingRate);
        }

        // Example: ceiling 3.0 with ceilingRate 1.2 gives 3.6. setPriceCorridors takes the ceiling
        // first, then the floor.
        double ceillingPrice = updateCeilingRate * cellingPrice;
        double fixFloorPrice = updateFloorRate * floorPrice;
        // A corridor is set if either bound is positive, so a zero or negative floor can go out
        // together with a positive ceiling. Only an exact zero floor with no positive ceiling
        // resets. A negative floor with no positive ceiling leaves the previous corridor in place.
        if (fixFloorPrice > 0 || ceillingPrice > 0) {
            setPriceCorridors(ceillingPrice, fixFloorPrice);
        } else if (fixFloorPrice == 0) {
            resetPriceCorridor();
        }

    }

    /**
     * Floor-only policy driven by the last shown eCPM. A positive price sets the floor with
     * ceiling 0, exactly 0 resets the corridor, and a negative price leaves the corridor as it
     * was. isRetryLoad and adLoaded are cleared at the end, so each applies to one load only.
     */
    private void applyCorridorPolicyDefault(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;

        if (lastEcpm > 0) {
            double ecpmThreshold = -1;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            // An auto-fill load reuses the factor from the previous load instead of reading config
            // again. This needs ecpmRatio > 0, so after ecpmRatio is set to -1 the else branch
            // runs. Example: lastEcpm 5.0, ecpmRatio 0.8 and hasShown give 5.0 * 0.8 * 0.6 = 2.4.
            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * 0.6 ");
                    }
                }
            } else {
                //是否打开阈值开关
                if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                    // A lastEcpm equal to the threshold goes to the first factor group.
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" ecpmThreshold: ");
                        logEntry.append(ecpmThreshold);
                    }

                    if (lastEcpm >= ecpmThreshold) {
                        //ecpm 不低于阈值时，使用第一组系数来设置
                        //从配置里面取出对应logid的系数值
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   >= ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    } else {
                        //使用第二组系数来设置
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, cellingFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   < ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    }
                } else {
                    //从配置里面取出对应logid的系数值
                    ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                    fromDictPrice = lastEcpm * ecpmRatio;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append("   阈值开关关 and * 系数：");
                        logEntry.append(ecpmRatio);
                    }
                }

                // Retry loads get a 0.6 discount and set hasShown, so a following auto-fill load
                // repeats it. Example: lastEcpm 5.0 and factor 0.8 give 2.4 on retry instead of
                // 4.0.
                if (isRetryLoad) {
                    hasShown = true;
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * 0.6");
                    }
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = FloorPriceLookup.getFloorPrice(adUnitId, -1);
            // With no positive last eCPM the per-unit dictionary price is used, with -1 as the
            // default. ecpmRatio is not changed on this path, so the ratio logged below can come
            // from an earlier load.
            if (isRetryLoad) {
                hasShown = true;
                fromDictPrice = fromDictPrice * 0.6;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * 0.6");
                }
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0f) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        // Cleared here so the next load counts as a plain load unless the caller sets the flags
        // again.
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * Same flow as applyCorridorPolicyDefault, with different factor sources. The first factor
     * group and the threshold-off case use FloorPriceHelper13.getFloorPriceFactor. Below the
     * threshold it calls ExtraMultiScopeHelper.getFloorFactor with cellingFactor, not
     * getFloorFactor2.
     */
    private void applyCorridorPolicyAlt(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;

        if (lastEcpm > 0) {
            double ecpmThreshold = -1;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * 0.6  ");
                    }
                }
            } else {
                //是否打开阈值开关
                if (ExtraEcpmThresholdHelper.isInterstitialThresholdOpen()) {
                    ecpmThreshold = EcpmThresholdHelper.getInterEcpmThresholdWithLifeTime(-1);
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" ecpmThreshold: ");
                        logEntry.append(ecpmThreshold);
                    }

                    if (lastEcpm >= ecpmThreshold) {
                        //ecpm 不低于阈值时，使用第一组系数来设置
                        //从配置里面取出对应logid的系数值
                        ecpmRatio = FloorPriceHelper13.getFloorPriceFactor(adUnitId, floorFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   >= ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    } else {
                        //使用第二组系数来设置
                        ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, cellingFactor);

                        fromDictPrice = lastEcpm * ecpmRatio;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder logEntry = new StringBuilder();
                            logEntry.append("adUnitId: ");
                            logEntry.append(adUnitId);
                            logEntry.append("   < ecpmThreshold1= ");
                            logEntry.append(ecpmThreshold);
                            logEntry.append(",and * 系数：");
                            logEntry.append(ecpmRatio);
                        }
                    }
                } else {
                    //从配置里面取出对应logid的系数值
                    ecpmRatio = FloorPriceHelper13.getFloorPriceFactor(adUnitId, floorFactor);

                    fromDictPrice = lastEcpm * ecpmRatio;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append("   阈值开关关 and * 系数：");
                        logEntry.append(ecpmRatio);
                    }
                }

                if (isRetryLoad) {
                    fromDictPrice = fromDictPrice * 0.6;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * 0.6");
                    }
                    hasShown = true;
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = FloorPriceLookup.getFloorPrice(adUnitId, -1);
            if (isRetryLoad) {
                fromDictPrice = fromDictPrice * 0.6;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * 0.6");
                }
                hasShown = true;
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * Variant without the threshold switch. The retry and auto-fill discount is the configured
     * getFailFactor2 value (default cellingFactor) instead of a fixed 0.6. The no-eCPM fallback
     * comes from AdFloorPriceHelper2. Example: lastEcpm 4.0, factor 0.5 and fail factor 0.7 give
     * 1.4 on retry.
     */
    private void applyCorridorPolicyFactor(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice = -1;

        if (lastEcpm > 0) {
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 * ");
                        logEntry.append(ecpmR2);
                    }
                }
            } else {
                //从配置里面取出对应logid的系数值
                ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" * 系数：");
                    logEntry.append(ecpmRatio);
                }

                if (isRetryLoad) {
                    double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * ");
                        logEntry.append(ecpmR2);
                    }
                    hasShown = true;
                } else {
                    hasShown = false;
                }
            }

        } else {
            //从字典配置取出值
            fromDictPrice = AdFloorPriceHelper2.getAdUnitFloorPrice(adUnitId, -1);
            if (isRetryLoad) {
                double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
                fromDictPrice = fromDictPrice * ecpmR2;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 失败重试需要多 * ");
                    logEntry.append(ecpmR2);
                }
                hasShown = true;
            } else {
                hasShown = false;
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    //设置地板系数
    private void setPriceCorridorsByFactor(String abTest) {
        // Reads prefs keyed by the given group suffix, e.g. "inter_has_show_last_ecpm_b". Nothing
        // is set or reset when the switch is off, lastEcpm is not positive, or the unit is not
        // listed, so the previous corridor stays.
        double lastEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("inter_has_show_last_ecpm_" + abTest);
        boolean canSetCorridorOthers = PrefsManager.getInstance().getBoolean2("inter_has_show_can_set_corridor_" + abTest, false);

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("是否设置地板价系数canSetCorridorInter:");
            logEntry.append(canSetCorridorOthers);
            logEntry.append(",lastEcpm= ");
            logEntry.append(lastEcpm);
            logEntry.append(", unitId: ");
            logEntry.append(adUnitId);
            logEntry.append(", abtest: ");
            logEntry.append(abTest);
        }
        if (canSetCorridorOthers && lastEcpm > 0) {
            //允许设置地板系数且有上次展示的 ecpm 时，按系数设置地板价
            String logids = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
            // Only units found in the segment at index 2 of the comma-separated server
            // interstitial ad unit list get the factor; an empty segment disables it. The default
            // factor 1 makes the floor equal the last eCPM. Example: lastEcpm 3.0 and factor 0.7
            // give a floor of 2.1.
            if (!TextUtils.isEmpty(logids) && StringUtils.containsValue(adUnitId, logids)) {
                double floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, 1);
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("设置地板价系数: ");
                logEntry.append(floorRatio);
                logEntry.append(", unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abtest: ");
                logEntry.append(abTest);
                setPriceCorridors(0, lastEcpm * floorRatio);
            }
        }
    }

    //按当前 ab 分组设置地板系数
    private void setPriceCorridorsByAbTestGroup() {
        // Same as setPriceCorridorsByFactor but keyed by the abTestGroup field, which defaults to
        // "n".
        double lastEcpm = PrefsManager.getInstance().getMmkv().decodeDouble("inter_has_show_last_ecpm_" + abTestGroup);
        boolean canSetCorridorOthers = PrefsManager.getInstance().getBoolean2("inter_has_show_can_set_corridor_" + abTestGroup, false);

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("是否设置地板价系数canSetCorridorInter:");
            logEntry.append(canSetCorridorOthers);
            logEntry.append(",lastEcpm= ");
            logEntry.append(lastEcpm);
            logEntry.append(", unitId: ");
            logEntry.append(adUnitId);
            logEntry.append(", abtest: ");
            logEntry.append(abTestGroup);
        }
        if (canSetCorridorOthers && lastEcpm > 0) {
            String logids = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
            if (!TextUtils.isEmpty(logids) && StringUtils.containsValue(adUnitId, logids)) {
                double floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, 1);
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("设置地板价系数: ");
                logEntry.append(floorRatio);
                logEntry.append(", unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abtest: ");
                logEntry.append(abTestGroup);
                setPriceCorridors(0, lastEcpm * floorRatio);
            }
        }
    }

    //按上次展示的 ecpm 设置地板价，首次加载时使用第一组系数
    private void setPriceCorridorsByLastEcpm(double floorFactor, double fallbackFactor) {
        // Only a first-launch new user on this instance's first call uses floorFactor.
        // autoLoadEnabled is cleared at the end even when no eCPM was stored, so every later call
        // uses the fallback factor.
        String thresholdValue = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        if (PrefsManager.hasInterLastShowEcpm(thresholdValue)) {
            double lastEcpm = PrefsManager.getInterLastShowEcpmSince(thresholdValue);
            if (lastEcpm > 0) {
                double floorRatio;
                if (PrefsManager.getInstance().getLaunchCount() == 1L && PrefsManager.getInstance().isNewUser() && autoLoadEnabled) {
                    floorRatio = ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                } else {
                    floorRatio = ExtraCorridorHelper.getFloorFactor2(adUnitId, fallbackFactor);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("设置地板价系数: ");
                    logEntry.append(floorRatio);
                    logEntry.append(", lastEcpm: ");
                    logEntry.append(lastEcpm);
                    logEntry.append(", unitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(", abtest: ");
                    logEntry.append(abTestGroup);
                }
                double floorPrice = lastEcpm * floorRatio;
                // Only an exact zero resets. Any other product, including a negative one, is
                // passed to setPriceCorridors as the floor.
                if (floorPrice == 0) {
                    resetPriceCorridor();
                } else {
                    setPriceCorridors(0, floorPrice);
                }
            }
        }
        autoLoadEnabled = false;
    }

    /**
     * Like applyCorridorPolicyFactor, but it also records in the static hasLastEcpm whether a
     * positive last eCPM existed. The fail factor is read once at the start even on paths that do
     * not use it.
     */
    private void applyCorridorPolicyRecordingLastEcpm(double floorFactor, double cellingFactor) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double fromDictPrice;

        if (lastEcpm > 0) {
            double ecpmR2 = ExtraMultiScopeHelper.getFailFactor2(adUnitId, cellingFactor);
            hasLastEcpm = true;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",lastEcpm : ");
                logEntry.append(lastEcpm);
                logEntry.append(",isLoadByRetryAttempt:");
                logEntry.append(isRetryLoad);
                logEntry.append(",isLoadByCloseAutoLoad:");
                logEntry.append(adLoaded);
                logEntry.append(",lastLoadFloorCorridorFactor:");
                logEntry.append(ecpmRatio);
                logEntry.append(",isUseOtherCorridorFactor:");
                logEntry.append(hasShown);
            }

            if ((adLoaded == true) && ecpmRatio > 0f) {
                //沿用上次加载的系数
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" 自动补位需要直接 * ");
                    logEntry.append(ecpmRatio);
                    logEntry.append("系数");
                }
                if (hasShown) {
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 自动补位需要额外 *  ");
                        logEntry.append(ecpmR2);
                    }
                }
            } else {
                //从配置里面取出对应logid的系数值
                ecpmRatio = ExtraMultiScopeHelper.getFloorFactor(adUnitId, floorFactor);
                fromDictPrice = lastEcpm * ecpmRatio;
                if (DebugFlags.verboseLogging) {
                    StringBuilder logEntry = new StringBuilder();
                    logEntry.append("adUnitId: ");
                    logEntry.append(adUnitId);
                    logEntry.append(" * 系数：");
                    logEntry.append(ecpmRatio);
                }

                if (isRetryLoad) {
                    hasShown = true;
                    fromDictPrice = fromDictPrice * ecpmR2;
                    if (DebugFlags.verboseLogging) {
                        StringBuilder logEntry = new StringBuilder();
                        logEntry.append("adUnitId: ");
                        logEntry.append(adUnitId);
                        logEntry.append(" 失败重试需要多 * ");
                        logEntry.append(ecpmR2);
                    }
                } else {
                    hasShown = false;
                }
            }

        } else {
            hasLastEcpm = false;
            //从字典配置取出值
            fromDictPrice = AdFloorPriceHelper2.getAdUnitFloorPrice(adUnitId, -1);
            // -1 fails the ecpmRatio > 0 check, so the next auto-fill load looks the factor up
            // again instead of reusing one. Unlike the other policies, this dictionary path
            // applies no retry discount and leaves hasShown unchanged.
            ecpmRatio = -1.0;
            if (DebugFlags.verboseLogging) {
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("adUnitId: ");
                logEntry.append(adUnitId);
                logEntry.append(",fromDictPrice：");
                logEntry.append(fromDictPrice);
            }
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logEntry = new StringBuilder();
            logEntry.append("adUnitId: ");
            logEntry.append(adUnitId);
            logEntry.append(",当前原有系数：");
            logEntry.append(ecpmRatio);
        }

        //过滤方案设置地板价，只加载比较的ecpm 价格
        if (fromDictPrice > 0) {
            setPriceCorridors(0, fromDictPrice);
        } else if (fromDictPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.verboseLogging) {
                String abeach = PrefsManager.getInstance().getAbGroupB();
                StringBuilder logEntry = new StringBuilder();
                logEntry.append("TwoOrnInterstitialAdMaxManager 不设置设置地板价, unitId: ");
                logEntry.append(adUnitId);
                logEntry.append(", abeach: ");
                logEntry.append(abeach);
            }

        }
        isRetryLoad = false;
        adLoaded = false;
    }

    /**
     * These static accessors let other classes in this package set private fields and call private
     * methods on a given instance.
     */
    static void setSourceType(TwoOrnInterstitialAdMaxManager manager, String sourceType) {
        manager.sourceType = sourceType;
    }

    static void setPendingTask(TwoOrnInterstitialAdMaxManager manager, Runnable pendingTask) {
        manager.pendingTask = pendingTask;
    }

    static void callReportLoadFail(TwoOrnInterstitialAdMaxManager manager, JSONObject jsonAdUnitData, String error) {
        manager.reportLoadFailed(jsonAdUnitData, error);
    }

    static void invokeInternalTask(TwoOrnInterstitialAdMaxManager manager) {
        manager.reloadWithoutListener();
    }

    static String getLogTag() {
        return logTag;
    }
    private static final InterSeriesRecorder.ReportKey reportKey = InterSeriesRecorder.ReportKey.TWO_ORN_INTER;
    public volatile double floorRatio = -1;

    /**
     * 判断是否启用 each 逻辑（abTestGroup 为 each 且 abConfig != null）
     */
    private boolean isEachAdEnabled() {
        return StringUtils.equals(abTestGroup, "each") && abConfig != null;
    }

    /**
     * 地板价：each + reload 或低 eCPM 广告位、each + preload 或组 C 广告位
     * <ul>
     *     <li>仅在当前实例第一次进入时调用 {@code getCorridorFloor1(adUnitId)} 获取地板价</li>
     *     <li>之后均直接使用缓存的 {@code floorPrice}</li>
     * </ul>
     */
    private void handleFloorPrice(String placement) {

        // The reload/low-eCPM branch is checked first, so a placement that matches both branches
        // always takes this one. The server floor is fetched only once per instance. Later calls
        // reuse the cached floorPrice, even when that value is 0 or negative.
        if ((isEachAdEnabled() && abConfig.getReloadFlag()) || KatAdALMaxAdapter.isLowEcpmPlacement(placement)) {

            if (!floorFetched) {
                floorFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                Log.d(getTag(), "获取服务地板价1 floorPrice=" + floorPrice);
            }
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "地板价floorPrice:" + floorPrice + ",adunit:" + adUnitId);
            }
            // A negative floor neither sets nor clears the corridor, so whatever corridor was set
            // before stays in place.
            if (floorPrice > 0) {
                setPriceCorridors(0, floorPrice);
            } else if (floorPrice == 0) {
                resetPriceCorridor();
            }
        } else if ((isEachAdEnabled() && abConfig.getPreloadFlag()) || KatAdALMaxAdapter.isGroupCPlacement(placement)) {
            if (!floorFetched) {
                floorFetched = true;
                floorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                Log.d(getTag(), "获取服务地板价1 floorPrice=" + floorPrice);
            }
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "地板价floorPrice:" + floorPrice + ",adunit:" + adUnitId);
            }
            // Unlike the branch above, this call always runs, even when floorPrice is 0 or
            // negative.
            setPriceCorridors(0, floorPrice);
        }
    }

    /**
     * 根据上次展示 eCPM 设置地板价
     * <ul>
     * <li>上次展示 eCPM > 0：上次展示 eCPM * 系数</li>
     * <li>否则使用按广告位配置的地板价（默认 -1）</li>
     * <li>地板价 > 0 时设置，等于 0 时清空</li>
     * </ul>
     */
    private void applyCorridorPrice(double factor) {
        double lastShow = PrefsManager.parseDouble("" + PrefsManager.getInstance().getLastShowEcpm());
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId:" + adUnitId + ",last show: " + lastShow);
        }
        // 上次展示 eCPM 无效时，取按广告位配置的地板价
        double floorPrice;
        // The dictionary default of -1 falls through both checks below, which leaves the current
        // corridor unchanged. With a valid last show, for example 2.0 times a factor of 0.8, the
        // floor is 1.6.
        if (lastShow <= 0) {
            double priceFromDict = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1);

            floorPrice = priceFromDict;
        } else {
            floorPrice = lastShow * ExtraCorridorHelper.getFloorFactor(adUnitId, factor);

        }
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId:" + adUnitId + ",corridor floor price: " + floorPrice);
        }
        // Three outcomes: a positive floor sets the corridor, exactly 0 clears it, and a negative
        // floor leaves it as it is.
        if (floorPrice > 0) {
            setPriceCorridors(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPriceCorridor();
        }
    }

    /**
     * 获取广告状态
     */
    public String getAdKey() {
        return CutRelatedReportHelper.describeLoadState(isAdReady(), getReadyFlag(), lastErrorCode, configLoaded);
    }

    public String getAdUnitId() {
        // When the segment is off, adConfig must already be set, or this dereference throws.
        if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            return adUnitId;
        } else {
            return adConfig.interstitial.max.adUnitId;
        }
    }

    public String getTag() {
        return TwoOrnInterstitialAdMaxManager.class.getSimpleName();
    }

    public String getNetworkName() {
        if (lastAdConfig == null) {
            return "";
        }
        return lastAdConfig.networkName;
    }

    public int getRetryAttempt() {
        return retryAttempt;
    }

    public WAdConfig buildAdConfig(MaxAd maxAd) {
        lastAdConfig = new WAdConfig();
        lastAdConfig.adType = WAdConfig.AdType.interstitialAd;
        if (maxAd != null) {
            lastAdConfig.adUnitId = maxAd.getAdUnitId();
            lastAdConfig.networkName = maxAd.getNetworkName();
            networkName = maxAd.getNetworkName();
            lastAdConfig.networkPlacement = maxAd.getNetworkPlacement();

            if (maxAd.getRevenue() != -1) {
                lastAdConfig.adRevenue = maxAd.getRevenue();
            }

            // The creative id is resolved from the ad, with the two cached creative-id fields
            // passed in as fallbacks.
            lastAdConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByInterstitial(
                maxAd, generatedCreativeId, adCreativeId);
            // The DSP name is read only for the one network named in this check.
            if ("HungryAds".equals(maxAd.getNetworkName())) {
                lastAdConfig.adxDspName = maxAd.getAdValue("dsp_name");
                Log.d(getTag(), "adx creativeId="+maxAd.getCreativeId()+",adxDspName="+lastAdConfig.adxDspName);
            }
            lastAdConfig.adCreateId = maxAd.getCreativeId();
        } else {
            // With no MaxAd, only the unit id is filled in and the other fields keep their
            // defaults.
            lastAdConfig.adUnitId = this.getAdUnitId();
        }
        return lastAdConfig;
    }

    /**
     * This returns isLoading, not whether an ad is ready. Use isAdReady for readiness.
     */
    public Boolean getReadyFlag() {
        return isLoading;
    }

    public Boolean isAdReady() {
        if (this.interstitialAd != null) {
            return this.interstitialAd.isReady();
        }
        return false;
    }

    public void showAd(Activity activity, WAdConfig adConfig, AdLoadListener2 adLoader, AdCallback adCallback) {
        // Both branches leave isClicked false. A pending click therefore skips exactly one adCount
        // increment.
        if (!isClicked) {
            isClicked = false;
            adCount++;
        } else {
            isClicked = false;
        }
        // 未开启中断加载或没有 adEventHandler 时直接加载
        if (!KatAdALMaxAdapter.adReady || adEventHandler == null) {
            realLoad(activity, adConfig, adLoader, adCallback);
            return;
        }
        if (adEventHandler.getCorridorInfo() != null && "interrupt_load".equals(adEventHandler.getCorridorInfo().getAlAction())) {
            String adUnitIds = DynamicAdunitConfig.getServerInterstitialAdunitIds();
            // The unit id is the entry at index 2 of the comma-separated list. If it is empty, the
            // same entry of the passed config is used.
            String unitId = KatAdALMaxAdapter.getSubStringAt(adUnitIds, ",", 2);
            if (TextUtils.isEmpty(unitId)) unitId = KatAdALMaxAdapter.getSubStringAt(adConfig.interstitial.max.adUnitId, ",", 2);
            // The load is deferred until the corridor handler invokes the callback.
            adEventHandler.onCorridorLoaded(unitId, () -> TwoOrnInterstitialAdMaxManager.this.realLoad(activity, adConfig, adLoader, adCallback));
        } else {
            realLoad(activity, adConfig, adLoader, adCallback);
        }

    }

    public void reportAdRevenue(MaxAd maxAd) {
        ApplovinStatsReportHelper.reportLoadSuccess3810(maxAd, abTestGroup, interstitialAd);
    }

    public void markAdShownOnRetry() {
        // Under these two flags the shown-on-retry mark is set only while a retry task is pending.
        // Under the flags below it is set unconditionally.
        if (FeatureFlags.isFs77006OrFs77007()) {
            if (pendingTask != null) {
                ecpmUpdatePending = true;
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "有广告展示，isMaxAdShowedWhenRetryAttempt");
                }
            }
        } else if (FeatureFlags.isFs101003() ||
            FeatureFlags.isFs101004() ||
            FeatureFlags.isFs101008() ||
            FeatureFlags.isFs101018() ||
            FeatureFlags.isFs97009() ||
            FeatureFlags.SwitchFlags.isFs101012() ||
            FeatureFlags.SwitchFlags.isFs101016() ||
            FeatureFlags.isFs100007() || FeatureFlags.isFs97010() ||
            FeatureFlags.isFs97003() || FeatureFlags.isFs97006() || FeatureFlags.isFs97008() || FeatureFlags.isFs96004() ||
            FeatureFlags.isFs96007() || FeatureFlags.isFs96006() || FeatureFlags.isFs96003() || FeatureFlags.isFs96005() ||
            FeatureFlags.isFs101006() || FeatureFlags.isFs96008() || FeatureFlags.isFs96009() || FeatureFlags.isFs94004() ||
            FeatureFlags.isFs94002() || FeatureFlags.isFs94011() || FeatureFlags.isFs89019() || FeatureFlags.isFs89021() ||
            FeatureFlags.isFs89009() || FeatureFlags.isFs86017() || FeatureFlags.SwitchFlags.isFs86019() || FeatureFlags.SwitchFlags.isFs86016() ||
            FeatureFlags.isFs86013() || FeatureFlags.isFs86005() || FeatureFlags.isFs86011() || FeatureFlags.isFs86012() ||
            FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007() || FeatureFlags.isFs85005() ||
            FeatureFlags.isFs85026us() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us() ||
            FeatureFlags.isFs85010us() || FeatureFlags.isFs85007() || FeatureFlags.isFs85023() || FeatureFlags.isFs85018us() ||
            FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85004() || FeatureFlags.isFs82125() || FeatureFlags.isFs82025() ||
            FeatureFlags.isFs81012() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81009() ||
            FeatureFlags.isFs81014() || FeatureFlags.SwitchFlags.isFs81007() || FeatureFlags.isFs81015() || FeatureFlags.isFs81019() ||
            FeatureFlags.isFs81020() || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78025() ||
            FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs86006() || FeatureFlags.isFs78014() || FeatureFlags.isFs78017() ||
            FeatureFlags.isFs78016() || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() ||
            FeatureFlags.isFs77031()
            ) {
            ecpmUpdatePending = true;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "有广告展示，isMaxAdShowedWhenRetryAttempt：" + ecpmUpdatePending);
            }
        }
    }

    public void retryShowAd() {
        // The stored loader and callback are reused, so both should have been set by an earlier
        // showAd setup.
        if (adConfig != null && activity != null) {
            showAd(activity, adConfig, adLoader, adCallback);
            MaxInterstitialAd maxInterstitialAd = interstitialAd;
            if (maxInterstitialAd != null) {
                Log.d(getTag(), "当前max 插屏重试广告位：" + maxInterstitialAd.getAdUnitId());
            }
        }
    }

    public void reportAdLoadStart() {
        JSONObject adData = new JSONObject();
        // Every put and the send share one try block. Any failure, such as a null adConfig, skips
        // the ad_load_start event entirely and is only reported.
        try {
            adData.put("s_moudle_version", "12.0.1.7_3e46a5292");
            adData.put("s_ad_plan", "s_ad_plan_max");
            adData.put("ad_type", "s_ad_type_insert");
            adData.put("ad_network", adConfig.networkName);
            adData.put("ad_placement", adConfig.networkPlacement);
            adData.put("ad_unit_id", getAdUnitId());
            adData.put("ad_scene_id", adSceneId);
            adData.put("pred_ecpm", PrefsManager.getInstance().getInterPreEcpm());
            adData.put("keywords", PrefsManager.getInstance().getKeywords());
            adData.put("ad_adunit_rprm", PrefsManager.getInstance().interTag);
            PrefsManager.getInstance().putAdSegment(adData);
            KatAdALMaxAdapter.putLoadId(adData, adKeyword);

            InterSeriesRecorder.getInstance().recordAdLoad(adData, adUnitId, reportKey);
            // The corridor price added here depends on the current consecutive-failure count.
            Business85004Helper.addInterCorridorPrice(adData, adUnitId, continueFailNum, 2, 3.0, 3.0);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", adData);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    public void reportLoadRetry() {
        // A retry is reported as a retry-attempt stat followed by a normal load-start event.
        ApplovinStatsReportHelper.reportInterTwoRequestTest(retryAttempt);
        reportAdLoadStart();
    }

    public void reportAdShow() {
        ApplovinStatsReportHelper.reportRequest3810(abTestGroup, interstitialAd);
    }

    public void setAdStrategy(AdConfigVariantA abConfig) {
        this.abConfig = abConfig;
        if (DebugFlags.DEBUG && abConfig != null) {
            Log.d(getTag(), "adUnitId:" + adUnitId + " " + this.abConfig.toString());
        }
    }

    /**
     * 以上次展示 eCPM 与 adunit2 加载 eCPM 中较大者乘系数得到地板价；
     * 上次展示 eCPM 无效时用 adunit2 加载 eCPM 乘系数，再乘连续失败阶梯系数
     */
    private void updateFloorPriceByEcpm(double ordinaryFactor, double defaultFactor, int step) {
        // 获取上一次广告展示的最终 eCPM
        double lastEcpm = PrefsManager.parseDouble(String.valueOf(PrefsManager.getInstance().getLastShowEcpm()));
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm);
        }
        double requestPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = AdPriceStore.insertLoadEcpm;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            // The higher of the two eCPMs is used. For example, last show 1.0 and adunit2 1.5 with
            // factor 0.9 give 1.35. A step fail factor of 0.8 then gives 1.08.
            if (adunit2LoadEcpm > lastEcpm) {
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用adUnit2LoadEcpm : " + adunit2LoadEcpm);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFactor);
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
            }
            requestPrice = lastEcpm * floorFactor;
        } else {
            double adunit2LoadEcpm = AdPriceStore.insertLoadEcpm;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, ordinaryFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
                }
                requestPrice = adunit2LoadEcpm * floorFactor;
            } else {
                // -1 is a "no data" value. It skips the fail factor and leaves the corridor
                // untouched.
                requestPrice = -1;
            }
        }

        double failFactorBy72005 = CorridorFailFactorHelper.getFailFactorBy72005(adUnitId, step, continueFailNum);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ", continueFailNum: " + continueFailNum);
        }
        // The fail factor is applied only when both the price and the factor are positive, so a
        // zero or negative factor never zeroes the price.
        if (requestPrice > 0 && failFactorBy72005 > 0) {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 阶梯系数: " + failFactorBy72005);
            }
            requestPrice = requestPrice * failFactorBy72005;
        }

        if (requestPrice > 0) {
            setPriceCorridors(0, requestPrice);
        } else if (requestPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbEach());
            }
        }
    }

    /**
     * 上次展示 eCPM 不低于 adunit2 加载 eCPM 时用上次展示 eCPM 乘系数，否则用 adunit2 加载 eCPM 乘另一系数；
     * 上次展示 eCPM 无效时用 adunit2 加载 eCPM 乘系数，再乘连续失败阶梯系数
     */
    private void updateFloorPriceByLastEcpm(double ordinaryFactor, double defaultFactor, double baseOrdinaryFactor, int step) {
        // 获取上一次广告展示的最终 eCPM
        double lastEcpm = PrefsManager.parseDouble(String.valueOf(PrefsManager.getInstance().getLastShowEcpm()));
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm);
        }
        double requestPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = AdPriceStore.insertLoadEcpm;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            double factor;
            // A tie goes to the last show eCPM with the default factor. Otherwise the adunit2 eCPM
            // is used with baseOrdinaryFactor. For example, last 2.0 and adunit2 1.0 with factor
            // 0.8 give 1.6.
            if (lastEcpm >= adunit2LoadEcpm) {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, defaultFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用上次展示ecpm : " + lastEcpm + ", 系数：" + factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, baseOrdinaryFactor);
                lastEcpm = adunit2LoadEcpm;
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", 使用adUnit2LoadEcpm : " + lastEcpm + ", 系数：" + factor);
                }
            }
            requestPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = AdPriceStore.insertLoadEcpm;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ",adunit2LoadEcpm: " + adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                // With no valid last show, this path uses the third factor lookup, unlike
                // updateFloorPriceByEcpm, which uses the second.
                double floorFactor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, ordinaryFactor);
                if (DebugFlags.DEBUG) {
                    Log.d(getTag(), "adUnitId: " + adUnitId + ", * 系数: " + floorFactor);
                }
                requestPrice = adunit2LoadEcpm * floorFactor;
            } else {
                requestPrice = -1;
            }
        }

        double failFactorBy72005 = CorridorFailFactorHelper.getFailFactorBy72005(adUnitId, step, continueFailNum);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "adUnitId: " + adUnitId + ", continueFailNum: " + continueFailNum);
        }
        if (requestPrice > 0 && failFactorBy72005 > 0) {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "adUnitId: " + adUnitId + ", * 阶梯系数: " + failFactorBy72005);
            }
            requestPrice = requestPrice * failFactorBy72005;
        }

        if (requestPrice > 0) {
            setPriceCorridors(0, requestPrice);
        } else if (requestPrice == 0) {
            resetPriceCorridor();
        } else {
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "不设置设置地板价, unitId: " + adUnitId + ", abeach: " + PrefsManager.getInstance().getAbEach());
            }
        }
    }

    /**
     * Order matters: retryAttempt is reset before the helper reads it. isRetryLoad is cleared at
     * the end, so the next call counts as a fresh load unless a retry sets the flag again.
     */
    private void setPriceCorridor(double oneNoFill, double oneExcNo, double twoNoFill, double twoExcNo) {
        int maxFailCount = ExtraMultiScopeHelper.getCount(adUnitId, 3);
        if (DebugFlags.DEBUG) {
            Log.d(getTag(), "setPriceCorridorBy81016   adUnitId:" + adUnitId + ",defaultFailCount: " + maxFailCount + ",continueFailNum: " + continueFailNum);
        }
        if (!isRetryLoad) {
            retryAttempt = 0;
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "setPriceCorridorBy81016   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:" + adUnitId);
            }
        }
        // After maxFailCount consecutive failures (default 3), the floor is cleared and the
        // counter restarts at 0. For example, with 3 failures the next load runs with no floor.
        if (continueFailNum >= maxFailCount) {
            continueFailNum = 0;
            resetPriceCorridor();
            if (DebugFlags.DEBUG) {
                Log.d(getTag(), "setPriceCorridorBy81016   已经连续失败" + maxFailCount + "次，这次清空地板价,adUnitId:" + adUnitId);
            }
        } else {
            SetCorridorCommonHelper.setInsertPriceCorridorsByRetry(adUnitId, oneNoFill, oneExcNo, twoNoFill, twoExcNo, isRetryLoad, retryAttempt, getPriceListener());
        }
        isRetryLoad = false;
    }

    private void trackRevenue(MaxAd ad) {
        try {
            // Revenue events are sent only during the first 90 install days.
            if (PrefsManager.getInstance().getInstallDays() < 90) {
                double revenue = ad.getRevenue();
                // Revenue below 0.01 is accumulated in prefs as a string and summed with
                // BigDecimal. For example, cached 0.004 plus 0.003 stores 0.007. A following 0.005
                // reaches 0.012, which sends the events with that sum and resets the cache.
                BigDecimal textBigDecimal = new BigDecimal(revenue);
                String valueCache = PrefsManager.getInstance().getString("J_Revenue_Cache", "0.0");
                BigDecimal valueCacheBigDecimal = new BigDecimal(valueCache);
                double firebaseRevenue = textBigDecimal.add(valueCacheBigDecimal).doubleValue();
                Log.d(getTag(), "firebase TAICHI：" + "当前revenue：" + revenue + "，存储revenue：" + firebaseRevenue);
                if (firebaseRevenue >= 0.01) {

                    Bundle extras = new Bundle ();
                    extras.putString("ad_platform", "appLovin");
                    extras.putString("ad_source", ad.getNetworkName ());
                    extras.putString("ad_format", "interstitialAd");
                    extras.putString("ad_unit_name", ad.getAdUnitId ());
                    extras.putDouble("value", firebaseRevenue);
                    extras.putString("currency", "USD");
                    Log.d(getTag(), "firebase TAICHI：" + extras);
                    GlDataManager.firebase.eventTracking("ad_impression", extras);

                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", extras);

                    // The cache is reset only after both events are sent. If either send throws,
                    // the accumulated value stays cached.
                    PrefsManager.getInstance().putString("J_Revenue_Cache", "0.0");
                } else {
                    String valueString = String.valueOf(firebaseRevenue);
                    PrefsManager.getInstance().putString("J_Revenue_Cache", valueString);
                }
                // During the first 7 days, ad_impression_all is sent on every impression, whether
                // or not the threshold above was reached.
                if (PrefsManager.getInstance().getInstallDays() < 7) {

                    Bundle extras = new Bundle ();
                    extras.putString("ad_platform", "appLovin");
                    extras.putString("ad_source", ad.getNetworkName ());
                    extras.putString("ad_format", "interstitialAd");
                    extras.putString("ad_unit_name", ad.getAdUnitId ());
                    extras.putDouble("value", revenue);
                    extras.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", extras);

                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    private void applyReloadFloor() {
        // A fresh load (not a retry) restarts the retry counter before the floor is computed. The
        // flag is then cleared for the next call.
        if (!isRetryLoad) {
            retryAttempt = 0;
        }
        FloorPriceSetter2.setInterFloorPrice(getTag(), adUnitId, 3.0, 3.0, 0.9, 1, retryAttempt, getPriceListener());
        isRetryLoad = false;
    }
    public volatile double currentEcpm = -1.0;
    private int baseRetryLimit = 1;
    private boolean showImmediately = true;
    int loadIndex = 0;
    private Runnable loadRunnable = null;
    private Runnable retryRunnable = null;
    private volatile int loadRetryCount = 0;
    private volatile int showRetryCount = 0;

    private void applyAdConfig(AdConfigVariantA config) {
        if (config != null) {
            adEventHandler = config.getCallback();

            loadStrategy = config.getReloadConfig();

            int maxCount = config.getAdRealOrder();
            // A zero from the config keeps the existing limit, which starts at 1. Any other value
            // replaces it.
            if (maxCount != 0) {
                baseRetryLimit = maxCount;
            }
            abConfig = config;

            if (adEventHandler != null && adEventHandler.isCorridorReady()) {
                // The anonymous state reads the live fields on every call instead of copying them,
                // so the corridor always sees the current eCPM, count and readiness.
                CorridorState state = new CorridorState() {
                    @Override
                    public double getEcpm() {
                        return currentEcpm;
                    }

                    @Override
                    public boolean isFloorRate() {
                        return isAdReady();
                    }

                    @Override
                    public boolean isInnerRate() {
                        return getReadyFlag();
                    }

                    @Override
                    public int getLoadCount() {
                        return adCount;
                    }

                    @Override
                    public int getRetryCount() {
                        return retryAttempt;
                    }
                };
                adEventHandler.setRetryPolicy(state);
            }
        }
        if (DebugFlags.verboseLogging && config != null) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(" ").append(config);
        }
    }

    /**
     * 点击回调：广告被点击
     *
     * @param maxAd 点击的广告对象
     */
    @Override
    public void onAdClicked(final MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_two_click").param("adunitid", adUnitId).send();
        }
        WAdConfig config = buildAdConfig(maxAd);
        if (adListener != null) {
            adListener.onAdClicked(config);
        }

        // The series id is looked up with the clicked ad's own unit id, not the adUnitId field.
        String currentInterId = InterSeriesRecorder.getInstance().getCurrentInterId(maxAd.getAdUnitId(), adEventListener);
        ApplovinStatsReportHelper.reportInterTwoClick(maxAd, this.adSceneId, currentInterId);
        reportAdClick(maxAd);
        // 特殊处理：若是 AdMob 广告，使用备用 ID
        if (maxAd.getNetworkName().contains("AdMob")) {
            if (adConfig.interstitial.max.adUnitId2 != null) {
                adConfig.interstitial.max.adUnitId = adConfig.interstitial.max.adUnitId2;
            }
        }
    }

    /**
     * 显示失败回调
     *
     * @param maxAd 当前广告实例
     * @param error 错误信息对象
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        long loadConsumeTime = SystemClock.elapsedRealtime() - showStartTime2;
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_two_display_fail").param("adunitid", adUnitId).send();
        }
        String currentInterId = InterSeriesRecorder.getInstance().getCurrentInterId(maxAd.getAdUnitId(), adEventListener);
        ApplovinStatsReportHelper.reportInterTwoShowFail(maxAd, error.getMessage(), adSceneId, loadConsumeTime, currentInterId);
        // The same gate turns the interstitial switch off on display success too, so any finished
        // show attempt under these flags disables it.
        if (FeatureFlags.isFs71023() || FeatureFlags.isFs6705OrFs6727() || AdUnitGate.isBx6727Eligible(abTestGroup) || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            VSPUtils.getInstance().setInterstitialEnabled(false);
        }
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdClosedForError(config, error.getMessage());
        // Either another ready interstitial is shown in this one's place, or the listener is told
        // about the failure. The listener never gets both.
        boolean canShowOtherInter = AdShowCondition.canShowOtherInterReadyAd(this.abTestGroup, error.getMessage(), loadConsumeTime);
        if (canShowOtherInter) {
            AdShowCondition.showInterAd(this.adSceneId + "_s_impression_error", activity, adListener, error.getMessage(), loadConsumeTime, config.networkName);
        } else {
            if (adListener != null) {
                // The unit id and error message are joined with no separator.
                adListener.onAdShowFailed(config, maxAd.getAdUnitId() + error.getMessage());
            }
        }
        // This runs last on both the fallback and listener paths.
        syncShowTypeFlag();
    }

    /**
     * 展示成功回调
     *
     * @param maxAd 展示成功的广告对象
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_two_display").param("adunitid", adUnitId).send();
        }
        AdShowTracker.onDisplayed(maxAd, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
        if (FeatureFlags.isFs71023() || FeatureFlags.isFs6705OrFs6727() || AdUnitGate.isBx6727Eligible(abTestGroup) || AdUnitGate.isBx6705Eligible(abTestGroup)) {
            VSPUtils.getInstance().setInterstitialEnabled(false);
        }
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdShown(config);
        if (adListener != null) {
            adListener.onAdShown(config);
        }
        String currentInterId = InterSeriesRecorder.getInstance().getCurrentInterId(maxAd.getAdUnitId(), adEventListener);
        ApplovinStatsReportHelper.reportInterTwoShowSuccess(maxAd, adSceneId, currentInterId);
        syncShowTypeFlag();
    }

    /**
     * 广告隐藏回调，通常用户关闭广告后调用
     *
     * @param maxAd 被隐藏的广告对象
     */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_inter_show_two_onhidden").param("adunitid", adUnitId).send();
        }
        AdShowTracker.onHidden(maxAd, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
        AdSwitchHelper.onAdClosed();
        WAdConfig config = buildAdConfig(maxAd);
        if (adListener != null) {
            adListener.onAdClosed(config);
        }
        // The show-end report is sent before the null guard, so it still goes out when no refill
        // can happen.
        reportAdShowEnd();
        // A refill calls showAd with the stored activity and config, so no refill is attempted
        // without both.
        if (adConfig == null || activity == null) return;
        // 关闭后按条件自动补位
        if (KatAdALMaxAdapter.adReady && abConfig != null) {
            VSPUtils.getInstance().setAdOnCloseClick2(true, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            // 是否立即补位
            if (abConfig.getOnCloseLoadType() == 1) {
                sourceType = "backup";
                showAd(activity, adConfig, adLoader, adCallback);
                new StringBuilder().append("自动补位：").append(maxAd.getAdUnitId());
                // The counter key is the limit with "ea" appended. For example, a limit of 3
                // records "3ea".
                MonitorCounter.recordInsert(baseRetryLimit + "ea");
            }
        } else if (isEachAdEnabled() && abConfig.isAutoLoadOnClose()) {
            if (FeatureFlags.isFs94011() || FeatureFlags.isFs78018() || FeatureFlags.isFs78024() || FeatureFlags.isFs77044() || FeatureFlags.isFs77043()) {
                // Under these flags adLoaded is set to true before showAd is called, so showAd
                // sees it already set.
                adLoaded = true;
            }
            sourceType = "backup";
            showAd(activity, adConfig, adLoader, adCallback);
            new StringBuilder().append("自动补位：").append(maxAd.getAdUnitId());
        } else if (KatAdALMaxAdapter.isAutoLoadOnClosedByUnitId(getAdUnitId())) {
            // This branch leaves sourceType unchanged, so the refill keeps whatever source the
            // previous load set, unlike the other refill branches.
            showAd(activity, adConfig, adLoader, adCallback);
            new StringBuilder().append("自动补位：").append(maxAd.getAdUnitId());
        } else if (KatAdALMaxAdapter.isSpecialAdUnitId(abTestGroup) || KatAdALMaxAdapter.isBx3910Or4406Unit(this.abTestGroup)) {
            // Groups N and O are excluded from this refill even when the unit qualifies.
            if (!KatAdALMaxAdapter.isPlanGroupN(this.abTestGroup) && !KatAdALMaxAdapter.isPlanGroupO(this.abTestGroup)) {
                sourceType = "backup";
                showAd(activity, adConfig, adLoader, adCallback);
                new StringBuilder().append("自动补位：").append(maxAd.getAdUnitId());
            }
        }
    }
    public static volatile boolean globalFlag;
    private volatile double loadedEcpm;
    private AdUnitFloorDict2 floorDict;
    public volatile double corridorMin = -1;
    private volatile double ecpmFactor = 1.0;
    /**
     * Counts every load failure and is never reset here.
     */
    private volatile int totalLoadFailNum = 0;

    /**
     * 处理广告加载失败
     */
    @Override
    public void onAdLoadFailed(final String s, final MaxError maxError) {
        // Entry point for every MAX load failure. It records the funnel and fill results first,
        // updates failure counters per experiment flag, then decides whether to schedule, run or
        // skip a reload. The funnel duration is elapsed realtime since loadStartTime.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(this.activity).event("s_funnel_sdk_inter_show_two_onadloaded_fail").param("adunitid", s).duration("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime).report();
        }
        // 记录 max 插屏广告填充结果
        TigerHelper.recordInsertLoadResult(false, maxRetryCount, awaitingFirstLoad, loadStartTime);
        // Cleared only after the fill result is recorded, so just the first failure after a first
        // load is reported with the flag set.
        awaitingFirstLoad = false;

        // Advances on every failure, whichever branch below runs.
        adPosition++;

        new StringBuilder().append("error =").append(maxError.getMessage()).append(", code =").append(maxError.getCode());

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
        }

        // When the adapter is ready and a handler exists, failure counting is delegated and none
        // of the flag branches below run. The shared bookkeeping after this block still runs.
        if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
            adEventHandler.onAdLoadFailed(s, maxError, retryAttempt);
        } else {

            // This is an if/else chain, so the first matching flag wins. Some flags appear in
            // several lists, so reordering branches changes which counting rule applies. Here
            // continueFailNum grows only on a retry failure or the first failure of a streak; a
            // second plain failure in a row leaves it unchanged.
            if (FeatureFlags.isFs85015()) {
                if (isRetryLoad || this.continueFailNum == 0) {
                    this.continueFailNum++;
                }
                this.continueSuccessNum = 0;
                this.isRetryLoad = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
                }
            } else if (FeatureFlags.isFs85012() || FeatureFlags.isFs85011()) {
                // A failed retry counts as a failure. A failed plain load only ends the success
                // streak.
                if (this.isRetryLoad) {
                    this.continueFailNum++;
                } else {
                    this.continueSuccessNum = 0;
                }
                this.isRetryLoad = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoadFailed isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =").append(this.continueFailNum).append(",continueSuccessNum:").append(this.continueSuccessNum);
                }
            } else if (FeatureFlags.isFs86014() || FeatureFlags.isFs85013()) {
                this.isRetryLoad = false;
                this.continueSuccessNum = 0;
                // Zeroes the stored value keyed by the threshold prefix plus this ad unit id.
                PrefsManager.putDouble(PrefsManager.getInstance().getThresholdValue() + s, 0.0);
            } else if (FeatureFlags.SwitchFlags.isFs85014()) {
                this.isRetryLoad = false;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getTag()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(s);
                }
            } else if (FeatureFlags.isFs97006() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94008() || FeatureFlags.isFs89016() || FeatureFlags.isFs89017() || FeatureFlags.isFs86020() || FeatureFlags.SwitchFlags.isFs86015()) {
                // Every failure counts here, retry or not, and isRetryLoad is always consumed.
                this.isRetryLoad = false;
                this.continueFailNum++;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getTag()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(s).append(",continueFailNum:").append(this.continueFailNum);
                }

            } else if (FeatureFlags.isFs77039() || FeatureFlags.isFs77038() || FeatureFlags.isFs77037()) {
                // Failures are split by corridor source: last-ecpm loads go to altFailCount and
                // dictionary loads to continueFailNumDict. The combined continueFailNum grows
                // either way.
                if (hasLastEcpm) {
                    altFailCount++;
                } else {
                    continueFailNumDict++;
                }
                this.continueFailNum++;

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(hasLastEcpm).append(",continueFailNumLastEcpm: ").append(altFailCount).append(",continueFailNumDict: ").append(continueFailNumDict);
                }
            } else if (FeatureFlags.isFs81017()) {
                isRetryLoad = false;
                continueFailNumDict++;
                continueFailNum++;
            } else if (FeatureFlags.isFs77009()) {
                // Only loads that used the last ecpm count as failures in this group.
                if (hasLastEcpm) {
                    continueFailNum++;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ").append(hasLastEcpm).append(",continueFailNum: ").append(continueFailNum);
                }
            } else if (FeatureFlags.isFs85018us() || FeatureFlags.isFs81014() || FeatureFlags.isFs81020() || FeatureFlags.isFs81015() || FeatureFlags.isFs81013() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77045() || FeatureFlags.isFs77046() || FeatureFlags.isFs75022OrFs75023() || FeatureFlags.isFs77024() || FeatureFlags.isFs77022()) {
                // 当重试加载广告时，不统计失败次数
                if (isRetryLoad) {
                    // The retry flag is consumed here, so the next plain failure is counted again.
                    isRetryLoad = false;
                } else {
                    this.continueFailNum++;
                    this.continueSuccessNum = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("onAdLoadFailed   continueFailNum: ").append(this.continueFailNum);
                    }
                }

            } else {
                // Default rule when no experiment matches: every failure counts and the success
                // streak resets.
                this.continueFailNum++;
                this.continueSuccessNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("onAdLoadFailed   continueFailNum: ").append(this.continueFailNum);
                }
            }

        }
        // Lifetime total, incremented even when counting was delegated above.
        totalLoadFailNum++;

        this.isLoading = false;

        // Cleared so the next load attempt is not measured against this failed one.
        this.lastLoadTime2 = 0;

        InterSeriesRecorder.getInstance().recordReport(s, reportKey);

        // Only back-to-back 204 errors build up retryCount. Any other code restarts the streak at
        // 0, which feeds the stop rule below.
        if (maxError.getCode() == 204) {
            retryCount++;
        } else {
            retryCount = 0;
        }

        // 更新下限
        if ((isEachAdEnabled() && abConfig.getReloadFlag()) || KatAdALMaxAdapter.isLowEcpmPlacement(abTestGroup)) {
            // Both floor branches fetch the same corridor floor. They differ only in the config
            // switch or group that enables them.
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(s);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        }
        else if ((isEachAdEnabled() && abConfig.getPreloadFlag()) || KatAdALMaxAdapter.isGroupCPlacement(abTestGroup)) {
            this.floorPrice = BusinessCorridorHelper.getCorridorFloor2(s);
            new StringBuilder().append("失败后 floorPrice=").append(floorPrice);
        }

        // 清除超时计时器
        cancelLoadTimeout();

        // 调用监听器
        if (adLoader != null) {
            // The listener hears the failure before the retry decision, including when no retry
            // follows.
            adLoader.onLoadFailed(s, maxError.getMessage());
        }

        // Counts consecutive failures whose message mentions this host. Any other message resets
        // the count to 0.
        if (maxError.getMessage().contains("ms.applovin.com")) {
            applovinErrorCount++;
        } else {
            applovinErrorCount = 0;
        }

        // The count is sent as a string. The error fields are stored before reporting, so they
        // hold the latest failure even if reporting throws.
        JSONObject object = new JSONObject();
        try {
            object.put("s_ad_load_fail_num_test", String.valueOf(applovinErrorCount));
            object.put("s_ad_unit", s);
            this.lastErrorMessage = maxError.getMessage();
            this.lastErrorCode = maxError.getCode();
            reportLoadFailed(object,lastErrorMessage);

            reportAdLoadEndFail(maxError);
        } catch (JSONException e) {
            // Only the JSON put can throw here. After reporting it, the method still goes on to
            // the retry logic.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/interstitial/TwoOrnInterstitialAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }

        // 连续 204 达到上限后不再重试
        if (!FeatureFlags2.isBundle72010Enabled() && !FeatureFlags2.isBundle72110Enabled() && !FeatureFlags2.isBundle72210Enabled()
                && !(isEachAdEnabled() && abConfig.getNoFillJudgeType() == 3)
                && !KatAdALMaxAdapter.isBx5704Group(abTestGroup) && !KatAdALMaxAdapter.isBx5732Group(abTestGroup)) {
            // For judge type 1 or group A, retries stop after 5 consecutive 204s. Otherwise they
            // stop after 3. The whole cap is skipped for the listed bundles, for judge type 3 and
            // for the two Bx groups.
            if ((isEachAdEnabled() && abConfig.getNoFillJudgeType() == 1) || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)) {
                long iDecisionTime = 5;
                new StringBuilder().append("record iDecisionTime and maxCount=").append(iDecisionTime).append("，iWarnNum=").append(retryCount);
                // Stopping resets retryAttempt and stamps lastLoadTime. The early return also
                // skips syncShowTypeFlag and the one-shot retry block at the end.
                if (retryCount >= iDecisionTime) {
                    // 不刷新
                    retryAttempt = 0;
                    this.lastLoadTime = System.currentTimeMillis();
                    new StringBuilder().append("失败code 204已连续").append(iDecisionTime).append("次后续不在重试");
                    return;
                }
            } else if (retryCount >= 3) {
                // 不刷新
                retryAttempt = 0;
                // Same stop as above for the default cap of 3 consecutive 204s.
                this.lastLoadTime = System.currentTimeMillis();
                return;
            }
        }

        // Without amazonFlag no reload is scheduled, and any queued one is cancelled.
        if (!PrefsManager.getInstance().amazonFlag) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } else if (isEachAdEnabled() && abConfig.isReload()) {
            long delayMillis;
            // getMaxAttempts acts as a mode: 3 disables reloads, 2 uses a fixed delay, 4 uses
            // per-attempt delays from config, and anything else uses exponential backoff.
            if (KatAdALMaxAdapter.adReady && loadStrategy != null) {
                if (loadStrategy.getMaxAttempts() == 3) {
                    return;
                }

                // Once the limit is reached no reload is queued. With reload_end_reset the count
                // starts over, so a later failure can begin a new series.
                if (retryAttempt >= loadStrategy.getRetryLimit()) {
                    new StringBuilder().append("已经重试了").append(loadStrategy.getRetryLimit()).append("次，不再重试");
                    if (StringUtils.getBooleanFlag("reload_end_reset", loadStrategy.getReloadTag())) {
                        retryAttempt = 0;
                    }
                    return;
                }
                // Incremented before the delay is computed, so the first retry uses attempt 1.
                retryAttempt++;

                if (loadStrategy.getMaxAttempts() == 2) {
                    delayMillis = loadStrategy.getDelayMillis();
                } else if (loadStrategy.getMaxAttempts() == 4) {
                    AEReload.ReloadLogic logic = loadStrategy.getLogic();
                    if (logic != null) {
                        // 从 AEReload.ReloadLogic 获取重试间隔
                        delayMillis = logic.getRetryDelay(retryAttempt);
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("[Reload] 第").append(retryAttempt).append("次重试, 从配置获取到的间隔: ").append(delayMillis).append("毫秒");
                        }
                    } else {
                        delayMillis = -1;
                    }
                    // 如果配置中没有获取到有效值，使用默认的幂次方逻辑
                    if (delayMillis < 0) {
                        // A negative or missing config delay falls back to 2^min(7, attempt)
                        // seconds: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 7 and
                        // later wait 128 s.
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ").append(delayMillis).append("毫秒");
                        }
                    }
                } else {
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));

                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("[Reload] ========== TwoOrnInterstitial重试配置完成 ========== iRetryAttempt=").append(retryAttempt).append(", delayMillis=").append(delayMillis).append("毫秒");
                }

            } else {
                // Retry caps come from the first matching branch. The remote config count
                // overrides every flag group, and the final default is 3.
                if (AdReloadConfigHelper.isInterBaseAbEachValid()) {
                    int maxAttempt = AdReloadConfigHelper.interUnit1ReloadCount;
                    if (retryAttempt >= maxAttempt) {
                        new StringBuilder().append("已经重试了").append(maxAttempt).append("次，不再重试");
                        return;
                    }
                } else if (FeatureFlags.isFs101003() || FeatureFlags.isFs101004() || FeatureFlags.isFs101008() || FeatureFlags.isFs101017() || FeatureFlags.isFs101018() || FeatureFlags.isFs94002()) {
                    // A cap of 5 means at most five queued reloads per failure series.
                    if (retryAttempt >= 5) return;
                } else if (FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77041() || FeatureFlags.isFs77040() || FeatureFlags.isFs77008()) {
                    if (retryAttempt >= 2) return;
                } else if (FeatureFlags.isFs96009() || FeatureFlags.isFs100007()) {
                    if (retryAttempt >= 1) return;
                } else if (FeatureFlags.isFs97009() || FeatureFlags.isExtendedRetryEnabled() || FeatureFlags.SwitchFlags.isFs101012() || FeatureFlags.SwitchFlags.isFs101016()
                        || FeatureFlags.isFs97010() || FeatureFlags.isFs97003() || FeatureFlags.isFs97006() || FeatureFlags.isFs97007()
                        || FeatureFlags.isFs97008() || FeatureFlags.isFs96004() || FeatureFlags.isFs96007() || FeatureFlags.isFs101006()
                        || FeatureFlags.isFs96005() || FeatureFlags.isFs96003() || FeatureFlags.isExtendedRetryGroup() || FeatureFlags.isFs96006()
                        || FeatureFlags.isFs94004() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94010()
                        || FeatureFlags.isFs94008() || FeatureFlags.isFs85019() || FeatureFlags.isFs89021() || FeatureFlags.isFs89016()
                        || FeatureFlags.isFs89017() || FeatureFlags.isFs89009() || FeatureFlags.isFs86020() || FeatureFlags.isFs86017()
                        || FeatureFlags.SwitchFlags.isFs86019() || FeatureFlags.SwitchFlags.isFs86016() || FeatureFlags.isFs86013()
                        || FeatureFlags.SwitchFlags.isFs86015() || FeatureFlags.isFs86005() || FeatureFlags.isFs86011() || FeatureFlags.isFs86012()
                        || FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007() || FeatureFlags.isFs86014()
                        || FeatureFlags.isFs85013() || FeatureFlags.isFs85005() || FeatureFlags.isFs85026us() || FeatureFlags.SwitchFlags.isFs85017()
                        || FeatureFlags.SwitchFlags.isFs85014() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us() || FeatureFlags.isFs85010us()
                        || FeatureFlags.isFs85007() || FeatureFlags.isFs85006() || FeatureFlags.isFs85023() || FeatureFlags.isFs85015()
                        || FeatureFlags.isFs85018us() || FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85012() || FeatureFlags.isFs85011()
                        || FeatureFlags.isFs85003() || FeatureFlags.isFs85004() || FeatureFlags.isFs85016() || FeatureFlags.isFs82125()
                        || FeatureFlags.isFs82025() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81017()
                        || FeatureFlags.isFs81009() || FeatureFlags.isFs81014() || FeatureFlags.isFs81016() || FeatureFlags.SwitchFlags.isFs81007()
                        || FeatureFlags.isFs81015() || FeatureFlags.SwitchFlags.isFs81006() || FeatureFlags.isFs81019() || FeatureFlags.isFs81020()
                        || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs78025()
                        || FeatureFlags.isFs86006() || FeatureFlags.isFs78011() || FeatureFlags.isFs78017() || FeatureFlags.isFs78016()
                        || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() || FeatureFlags.isFs78007()
                        || FeatureFlags.isFs78003() || FeatureFlags.isFs78020() || FeatureFlags.isFs77031() || FeatureFlags.isFs77042()
                        || FeatureFlags.isFs77045() || FeatureFlags.isFs77046() || FeatureFlags.isFs77029() || FeatureFlags.isFs77006OrFs77007()
                        || FeatureFlags.isFlagR() || FeatureFlags.isFs75022OrFs75023()) {
                    if (FeatureFlags2.isFlagR()) {
                        // Under FlagR, a continueFailNum above the scoped limit (6 is passed as
                        // the default) stops reloads before the attempt cap is checked.
                        int maxFailMultiCount = ExtraMultiScopeHelper.getMaxFailMultiCount(s, 6);
                        if (continueFailNum > maxFailMultiCount) {
                            return;
                        }
                        if (retryAttempt >= 5) return;
                    } else if (retryAttempt >= 5) {
                        return;
                    }
                } else {
                    if (retryAttempt >= 3) {
                        return;
                    }
                }
                // The increment comes first, so the base delay is never below 2 s (2^1).
                retryAttempt++;

                // displayState counts only retries made while the last-ecpm corridor is in use.
                if ((FeatureFlags.isFs78020() || FeatureFlags.isFs77042() || FeatureFlags.isFs77041() || FeatureFlags.isFs77040()) && hasLastEcpm) {
                    // 重试次数+1
                    displayState++;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId: ").append(s).append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:").append(displayState);
                    }
                }

                // ==================== delay ≡ retry interval ====================
                delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                // The base backoff is overridden either by the config interval in seconds or by a
                // fixed 2 s for the listed flags.
                if (AdReloadConfigHelper.isInterBaseAbEachValid()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(AdReloadConfigHelper.interUnit1ReloadIntervalTime);
                } else if (FeatureFlags.isFs77029()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                    // 重试第一次记录上次展示的ecpm值
                    if (retryAttempt == 1) {
                        // Only on the first retry of a series is the last shown ecpm taken as the
                        // corridor floor. Later retries keep that value.
                        corridorFloor = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                    }
                } else if (FeatureFlags.isFs81019() || FeatureFlags.isFs78014() || FeatureFlags.isFs77031()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                }

            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(s).append(", 设置的重试间隔 delayMillis:").append(delayMillis);
            }

            // Runs once on the handler's looper after delayMillis. pendingTask stays non-null
            // until it runs or is cancelled, which is how the amazonFlag paths find and remove it.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    // Any queued retryTask is removed so two reloads do not run. Clearing
                    // pendingTask marks that nothing is queued any more.
                    handler.removeCallbacks(retryTask);
                    setPendingTask(TwoOrnInterstitialAdMaxManager.this, null);

                    setSourceType(TwoOrnInterstitialAdMaxManager.this, "retry");

                    isClicked = true;

                    // The loader hears the attempt number before the reload starts.
                    if (KatAdALMaxAdapter.adReady && adEventHandler != null) {
                        adEventHandler.onReload(retryAttempt);
                    }

                    // In the adapter path the reload is always marked as a retry, so the delegated
                    // counter can tell it apart from a plain load.
                    if (KatAdALMaxAdapter.adReady && loadStrategy != null) {
                        getLogTag();
                        new StringBuilder().append("max 插屏正在重试第").append(retryAttempt).append("次");

                        isRetryLoad = true;

                        awaitingFirstLoad = true;

                        retryShowAd();

                        MonitorCounter.recordInsert(getMaxRetryCount(TwoOrnInterstitialAdMaxManager.this) + "fa");

                    } else {
                        //插屏的一些实验组在重试时，不增加失败次数
                        if (FeatureFlags.isFs97010() || FeatureFlags.isFs97003() || FeatureFlags.isExtendedRetryEnabled() || FeatureFlags.SwitchFlags.isFs101012()
                                || FeatureFlags.isFs97006() || FeatureFlags.isFs96004() || FeatureFlags.isFs96007() || FeatureFlags.isFs96006()
                                || FeatureFlags.isFs96003() || FeatureFlags.isFs96005() || FeatureFlags.isFs101006() || FeatureFlags.isFs94004()
                                || FeatureFlags.isFs94002() || FeatureFlags.isFs94011() || FeatureFlags.isFs94009() || FeatureFlags.isFs94008()
                                || FeatureFlags.isFs85019() || FeatureFlags.isFs89016() || FeatureFlags.isFs89017() || FeatureFlags.isFs89009()
                                || FeatureFlags.isFs86020() || FeatureFlags.isFs86013() || FeatureFlags.SwitchFlags.isFs86015() || FeatureFlags.isFs86005()
                                || FeatureFlags.isFs86011() || FeatureFlags.isFs86010() || FeatureFlags.isFs86009() || FeatureFlags.isFs86007()
                                || FeatureFlags.isFs86014() || FeatureFlags.isFs85013() || FeatureFlags.isFs85024() || FeatureFlags.isFs85025us()
                                || FeatureFlags.isFs85005() || FeatureFlags.isFs85026us() || FeatureFlags.SwitchFlags.isFs85017() || FeatureFlags.SwitchFlags.isFs85014()
                                || FeatureFlags.isFs85007() || FeatureFlags.isFs85006() || FeatureFlags.isFs85023() || FeatureFlags.isFs85015()
                                || FeatureFlags.SwitchFlags.isFs85009() || FeatureFlags.isFs85018us() || FeatureFlags.isFs85012() || FeatureFlags.isFs85011()
                                || FeatureFlags.isFs85003() || FeatureFlags.isFs85004() || FeatureFlags.isFs82125() || FeatureFlags.isFs82025()
                                || FeatureFlags.isFs81016() || FeatureFlags.isFs81011() || FeatureFlags.isFs81010() || FeatureFlags.isFs81017()
                                || FeatureFlags.isRetryAsLoadingGroup() || FeatureFlags.isFs81009() || FeatureFlags.isFs81014() || FeatureFlags.SwitchFlags.isFs81006()
                                || FeatureFlags.SwitchFlags.isFs81007() || FeatureFlags.isFs81019() || FeatureFlags.isFs81015() || FeatureFlags.isFs81020()
                                || FeatureFlags.isFs81013() || FeatureFlags.isFs81008() || FeatureFlags.isFs78004OrFs78005() || FeatureFlags.isFs78025()
                                || FeatureFlags.isFs78014() || FeatureFlags.isFs86006() || FeatureFlags.isFs78017() || FeatureFlags.isFs78016()
                                || FeatureFlags.isFs89010() || FeatureFlags.isFs78008() || FeatureFlags.isFs89018OrFs101011() || FeatureFlags.isFs78007()
                                || FeatureFlags.isFs78003() || FeatureFlags.isFs78020() || FeatureFlags.SwitchFlags.isFs77036() || FeatureFlags.isFs77045()
                                || FeatureFlags.isFs77042() || FeatureFlags.isFs77041() || FeatureFlags.isFs77046() || FeatureFlags.isFs77040()
                                || FeatureFlags.isFs77022() || FeatureFlags.isFs77024() || FeatureFlags.isFs77029() || FeatureFlags.isFs77006OrFs77007()
                                || FeatureFlags.isFs77008() || FeatureFlags.isFs75022OrFs75023() || FeatureFlags.isFs100007()) {
                            // For these groups the reload is flagged as a retry. The failure
                            // branches above then treat its failure by their retry rules, and
                            // several of them skip counting it.
                            isRetryLoad = true;
                        }
                        // Set before the reload starts, so callers see a load in progress during
                        // the retry.
                        isLoading = true;
                        if (FeatureFlags.isFs78014() || FeatureFlags.isFs77031() || FeatureFlags.isFs77029()) {
                            if (DebugFlags.verboseLogging) {
                                getLogTag();
                                new StringBuilder().append("max 插屏正在重试第").append(String.valueOf(retryAttempt)).append("次，较上次失败回调延迟时间为：2s");
                            }
                        }
                        // These groups rebuild the corridor state instead of reloading directly.
                        if (FeatureFlags.isFs77024() || FeatureFlags.isFs75022OrFs75023()) {
                            invokeInternalTask(TwoOrnInterstitialAdMaxManager.this);
                        } else {
                            retryShowAd();
                        }
                    }

                }
            };

            // The delay is in milliseconds and counts from this failure callback.
            handler.postDelayed(pendingTask, delayMillis);

        }

        // Runs after the delayed reload was queued or skipped. It is not reached when an earlier
        // return stopped the retry.
        syncShowTypeFlag();
        if (!PrefsManager.getInstance().amazonFlag) {
            // 取消待执行的重新加载任务
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } else if (FeatureFlags.isFs72009()) {
            // Fs72009 alternates: the first failure triggers one immediate retry, and the next
            // failure resets the series without retrying.
            if (retryAttempt == 0) {
                retryAttempt++;
                isRetryLoad = true;
                retryShowAd();
            } else {
                isRetryLoad = false;
                retryAttempt = 0;
            }
        } else if (FeatureFlags.isFs78018() || FeatureFlags.isFs77044() || FeatureFlags.isFs77043()) {
            if (retryAttempt == 0) {
                // If an ad was shown since, the immediate retry is skipped and the flag is
                // cleared, so the next failure can retry.
                if (hasShown) {
                    if (DebugFlags.verboseLogging) {
                        FeatureFlags.isFs78018();
                    }
                    hasShown = false;
                    return;
                }
                isRetryLoad = true;
                retryAttempt++;
                retryShowAd();
            } else {
                // 已重试一次，直接重置，不进行重试
                isRetryLoad = false;
                retryAttempt = 0;
                hasShown = false;
            }
        } else {
            // Fs78024 applies the same one-shot retry only while the last-ecpm corridor is in use.
            if (FeatureFlags.isFs78024() && hasLastEcpm) {
                // 重试一次加载
                if (retryAttempt == 0) {
                    // As above, a show in between cancels this retry and clears the flag.
                    if (hasShown) {
                        hasShown = false;
                        return;
                    }
                    isRetryLoad = true;
                    retryAttempt++;
                    retryShowAd();
                } else {
                    // 已重试一次，直接重置
                    isRetryLoad = false;
                    retryAttempt = 0;
                    hasShown = false;
                }
            }

        }
    }
    private volatile boolean isShowing = false;
    private volatile double lastLoadEcpm = 0D;
    private volatile String loadSource = "client";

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
    private void addLoadEndReportByAbConfig(JSONObject loadEndEvent, AdConfigVariantA adConfigVariantA) {
        try {
            AECorridorUpdate cu = adConfigVariantA.getCorridorUpdate();
            if (cu != null) {
                if (StringUtils.isNotEmpty(cu.getCuAction()) && "report_ad_adjacent_ratio".equals(cu.getCuAction())) {
                    KatAdALMaxAdapter.putAdjacentRatio(loadEndEvent, cu.delta);
                } else if (StringUtils.isNotEmpty(cu.getCuAction()) && "report_id2_has_showed".equals(cu.getCuAction())) {
                    KatAdALMaxAdapter.putShowedFlag(loadEndEvent, cu.delta > 0);
                }
                loadEndEvent.put("s_ad_corridor_ratio_update", cu.scaleFactor);
            }
            AECorridorSet cs = adConfigVariantA.getCorridorSet();
            if (cs != null) {
                loadEndEvent.put("s_ad_corridor_ratio_set", cs.minLimit);
                if (StringUtils.isNotEmpty(cs.getCsAction()) && "report_first_load_48h".equals(cs.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48Hour(loadEndEvent, cs.offset > 0);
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
            AdSwitchHelper.onPreShowAdForInterOrReward("interstitial", adSceneId, "");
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
            adListener.onAdShowFailed(buildAdConfig(null), "max interstitial ad not ready!");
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
                handler.removeCallbacks(retryTask);
                retryTask = null;
                getLogTag();
                configLoaded = true;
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
                callReportLoadFail(TwoOrnInterstitialAdMaxManager.this, args, "jsdk=10041 max request timeout!!! time is 65s");

            }
        };
        handler.postDelayed(retryTask, timeoutMils);
    }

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
        logWaterfall(maxAd);
        new StringBuilder().append("clear_load onAdLoaded: maxAd").append(maxAd.toString());
        AdShowTracker.onLoaded(maxAd, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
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
                Business85007Helper.onInterLoadSuccess();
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
        AdSwitchHelper.onAdLoad(adConfigLocal);
        if (adLoader != null) {
            lastCloseTime = System.currentTimeMillis() - lastCloseTime;
            KatAdALMaxAdapter.bidderList.add("adunit3");
            new StringBuilder().append("bx0912list adunit3 load成功，当前list ：").append(KatAdALMaxAdapter.bidderList);
            adLoader.onLoadSuccess(adConfigLocal);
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

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .setEvent("s_funnel_sdk_inter_show_two_onrevenue")
                    .putString("adunitid", adUnitId)
                    .report();
        }
        AdShowTracker.onRevenuePaid(ad, TwoOrnInterstitialAdMaxManager.class.getSimpleName());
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

            if (ad.getRevenue() == -1) return;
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

    /** Load settings handed in by the insert manager's plan: auto-load, retry on failure, retry cap. */
    private UnitConfig loadConfig;

    public void setLoadConfig(UnitConfig config) {
        this.loadConfig = config;
        if (config != null && config.getMaxRetry() > 0) {
            maxRetryCount = config.getMaxRetry();
        }
    }

    /** The server's per-unit config ("ad_unit_2") takes the place of the plan's load settings and is the unit's each config, with its corridor. */
    public void setSdkConfig(UnitConfig config) {
        setLoadConfig(config);
        applyAdConfig(config);
    }

    /** After a show has saved its eCPM, the next load starts as a first load, not a retry. */
    public void resetLoadState() {
        retryAttempt = 0;
        isRetryLoad = false;
        isLoading = false;
    }

    /**
     * The insert loaders tell every unit that an ad was shown, under these names; each marks a
     * show that happened while this unit's retry was pending.
     */
    public void markShown() {
        markAdShownOnRetry();
    }

    public void markShowed() {
        markAdShownOnRetry();
    }

    public void resetRetryState() {
        markAdShownOnRetry();
    }

    public void resetState() {
        markAdShownOnRetry();
    }

    public void resetAfterShow() {
        markAdShownOnRetry();
    }

    public void resetAfterLoad() {
        markAdShownOnRetry();
    }

    public void onInterstitialShown() {
        markAdShownOnRetry();
    }

    public void clearRetryState() {
        markAdShownOnRetry();
    }

    public boolean isReady() {
        return isAdReady();
    }

    public boolean isRetryLoad() {
        return isRetryLoad;
    }

    /** The config of the last loaded ad, as its siblings' getLastAdConfig gives it. */
    public WAdConfig getConfig() {
        return lastAdConfig;
    }
}
