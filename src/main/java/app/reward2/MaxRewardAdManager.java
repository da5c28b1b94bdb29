package app.reward2;

import android.app.Activity;
import android.os.Handler;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.ad.config.AEReload;
import app.adconfig.AdConfigVariantB;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.monitor.AdSwitchHelper;
import app.extra.ExtraBusinessHelperBy82003;
import org.json.JSONObject;
import app.floor.Business72003Helper;
import app.floor.Business74009Helper;
import app.floor.BusinessCorridorHelper;
import app.floor.FloorPriceCalculator2;
import app.floor.FloorPriceCallback;
import app.floor.FloorPriceHelper3;
import app.floor.AdUnitFloorDict;
import app.floor.FloorPriceLookup;
import app.floor.InstallHourFloorHelper;
import app.floor.FloorPriceTableHelper;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import app.extra.ExtraEcpmThresholdParser;
import app.floor.AdCorridorHelper;
import app.floor.AdFloorPriceHelper6;
import app.floor.FloorPriceHelper7;
import app.floor.FloorPriceHelper8;
import app.floor.FloorPriceCorridorHelper;
import app.floor.FloorPriceHelper10;
import app.floor.FloorPriceHelper11;
import app.floor.SetCorridorCommonHelper;
import app.floor.CorridorPriceSetter;
import app.flags.FeatureFlags2;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxSelectiveFlags;
import funnel.FunnelTracker;
import android.os.SystemClock;
import android.text.TextUtils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.common.utils.StringUtils;
import corridor.CorridorManager;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigAccess;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags;
import app.floor.AdFloor77038Helper;
import app.floor.AdFloorPriceHelper2;
import app.floor.AdFloorPriceHelper3;
import app.floor.AdFloorPriceHelper4;
import app.floor.AdFloorPriceSetter;
import app.floor.AdFloorSessionHelper;
import app.floor.AdUnit1Helper;
import app.floor.Business101003Helper;
import app.floor.Business77039Helper;
import app.floor.Business85025Helper;
import app.floor.Business86010Helper;
import app.floor.Business86019Helper;
import app.floor.Business94007Helper;
import app.floor.CorridorPriceHelper2;
import app.floor.CorridorPriceHelper3;
import app.floor.CorridorPriceHelper4;
import app.floor.CorridorPriceLoader;
import app.floor.DictPriceCorridorHelper;
import app.floor.FailFactorFloorPriceHelper;
import app.floor.FloorPriceBy89016Helper;
import app.floor.FloorPriceFactorHelper;
import app.floor.FloorPriceHelper12;
import app.floor.FloorPriceHelper13;
import app.floor.FloorPriceHelper2;
import app.floor.FloorPriceHelper5;
import app.floor.FloorPriceHelper9;
import app.floor.FloorPriceSetter;
import app.floor.FloorPriceSetter3;
import app.floor.FloorPriceSetter4;
import app.floor.FloorPriceSetter5;
import app.floor.FloorPriceUpdater;
import app.floor.FloorPriceUpdater2;
import app.floor.FloorPriceUpdater3;
import app.floor.InterRewardFloorHelper;
import app.floor.PriceCorridorBy86016Helper;
import app.floor.PriceCorridorHelper;
import app.floor.PriceCorridorHelper10;
import app.floor.PriceCorridorHelper11;
import app.floor.PriceCorridorHelper12;
import app.floor.PriceCorridorHelper3;
import app.floor.PriceCorridorHelper4;
import app.floor.PriceCorridorHelper5;
import app.floor.PriceCorridorHelper7;
import app.floor.PriceCorridorHelper75025;
import app.floor.PriceCorridorSetter;
import app.floor.PriceCorridorSetter2;
import app.floor.RewardPriceCorridorHelper;
import app.floor.RewardPriceCorridorHelper2;
import app.floor.SessionFloorHelper;
import app.floor.Business97006Helper;
import floor.CorridorPlanChecks;
import floor.CutLoadFloor;
import app.floor.Business86012Helper;
import app.floor.PriceCorridorHelper2;
import floor.FloorPriceUtils;
import app.floor.RewardAverageRecentShowEcpm;
import app.floor.RewardMedianEcpmTracker;
import org.json.JSONException;
import preset.PresetCorridor;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import tracking.LoadTracker;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;
import app.floor.AdFloorPriceHelper7;
import app.floor.AdFloorFactorHelper;
import app.floor.FloorPriceHelper4;
import app.floor.AdFloorPriceHelper;
import app.floor.FloorPriceCalculator;
import app.floor.AdUnitFloorPriceHelper;
import app.floor.FloorPriceHelper;
import app.floor.FloorPriceQuoter;
import app.floor.PriceCorridorHelper9;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import adunit.DynamicConfigReportHelper;
import app.revenue.ecpm.RewardEcpmTracker;
import ad.report2.MaxSdkUtils;
import app.floor.Business86015Helper;
import app.floor.FloorPriceHelper6;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper85014;
import app.floor.FloorPriceSetter2;
import app.floor.CorridorPriceMap2;
import app.ad.config.AECorridorSet;
import app.ad.config.AECorridorUpdate;
import app.floor.AdFloorPriceHelper8;
import app.floor.Business71006Helper;
import floor.PriceCorridorHelper81016;
import app.floor.PriceCorridorHelper89013;
import app.monitor.MonitorCounter;
import android.util.Log;
import ad.almax.helper.MaxCompatibilityHelper;
import app.floor.AdShowCondition;
import app.floor.AdUnitGate;
import app.floor.Business85004Helper;
import ad.loadcallback.LoadCallback;
import adevent.AdEventTracker;
import corridor.CorridorState;
import java.util.concurrent.TimeUnit;
import ad.almax.helper.TigerHelper;
import android.os.Bundle;
import com.applovin.mediation.MaxReward;
import java.util.HashMap;
import com.zaldetec.juggle.ad.almax.base.AdPayload;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import ad.report2.AdExtReporter;
import app.floor.CutRelatedReportHelper;
import android.os.Looper;
import com.zaldetec.juggle.common.utils.MapJsonUtils;

/**
 * MAX聚合激励视频广告管理器.
 * <p>
 * Manages one rewarded ad unit. It keeps the retry counter and corridor state that the floor-price
 * methods below read and update. Each floor method ends the same way: a positive floor is set as
 * the price, zero clears the prices, and a negative value leaves them unchanged.
 * <p>
 * Owns one MAX rewarded ad. realLoad picks the ad unit for the current A/B group, may refuse the
 * call, sets a price floor and then calls loadAd. The same object is registered as the ad, revenue
 * and review listener on every load.
 * <p>
 * Loads rewarded ads, sets their corridor prices and reports their events.
 * <p>
 * Rewarded-ad manager that loads through MaxRewardedAd and, before each load, sets a price
 * corridor with one of several strategies. Every strategy funnels into setRewardPrices(ceiling,
 * floor) or resetPrices(). A ceiling of 0 is passed whenever only a floor is wanted.
 * <p>
 * Rewarded ad manager for AppLovin MAX: handles load failures and schedules the retries that follow them.
 * <p>
 * The class picks a MAX rewarded ad unit from the A/B group and remote flags, shows the ad if it
 * is ready, and reports a ready or not-ready show event in either compact or full form.
 */
public class MaxRewardAdManager
        implements MaxRewardedAdListener, MaxAdRevenueListener, com.zaldetec.juggle.ad.almax.base.AdTag,
        MaxAdReviewListener {
    /**
     * Log tag for this manager.
     */
    private static final String TAG = "g";
    /**
     * Runs and cancels the scheduled retryRunnable.
     */
    /**
     * Retry tasks are posted to and removed from this handler.
     */
    private final Handler handler;
    private static final AdRewardType.RewardTypeItem rewardType = AdRewardType.RewardTypeItem.ONE_PA_REWARD;
    public String adUnitId = "";
    /**
     * Cleared after the first call of setPriceCorridorBy72122 or setCorridorByLastEcpm, so their
     * first-load branches run at most once per instance.
     */
    private volatile boolean isFirstLoad = true;
    private volatile boolean isLoadingComplete;
    private String creativeId = "";
    private Boolean adAvailable = false;
    /*广告回调*/
    private app.reward2.AdLoadCallback adListener;
    private AdCallback adListener2;
    /*floor*/
    private volatile double floorPrice = 0; //配置的广告底板价
    private boolean isLoadByRetryAttempt;
    private Runnable retryRunnable = null;
    private Runnable timeoutTask = null;
    private boolean createRevenueListener = false;
    /*广告*/
    private MaxRewardedAd rewardedAd; // reward object
    private volatile boolean isEcpmRequested = false;
    private AdEventCallback callback;
    private FloorPriceCallback priceCallback;
    /**
     * The volatile fields may be read and written from SDK callbacks and handler tasks. volatile
     * gives visibility only; it does not make compound updates atomic.
     */
    private volatile double lastCorridorFloor;
    private volatile int continueFailNumDict = 0;
    private volatile double cachedRevenue = -1;
    /**
     * Price base for retries in applyRetryFloorPrice. A value of 0 or less falls back to
     * AdFloorPriceHelper6.getFloorPrice.
     */
    private volatile double computeShowCount;
    volatile long lastLoadTime;
    /**
     * Only 0 on a fresh load, or 1 when a retry starts with ecpmValid false. A retry with
     * ecpmValid already true keeps the previous value.
     */
    // 当前重试次数
    /**
     * The retry floor methods only act on 1 through 5, or 1 through 3 in applyRetryCorridorFloor.
     * At 0 or above the cap their floor stays at -1, so prices are left unchanged.
     */
    private volatile int retryAttempt = 0;
    private volatile boolean floorUnset = false; //是否底价置零
    private volatile boolean consecutiveFailLimitReached = false;
    private int adLoadCount = 3;
    private volatile boolean isBiddingLoaded = false;
    public volatile double lastRevenue = -1;
    /**
     * When true, the next non-retry corridor update zeroes retryAttempt.
     */
    /**
     * When true, the next floor method that checks it clears it. Most paths also restart
     * retryAttempt at 0; the retry path of applyFloorPriceFromEcpm and the non-retry path of
     * applyRetryCorridorFloor clear it without touching the counter.
     */
    private volatile boolean isCorridorReset = false;
    private volatile boolean buildLoadCountSuffix;
    private volatile double lastRevenue2 = 0;
    private volatile int continueSuccessNum = 0;
    private volatile int adIndex = 0;
    private static String biddingAdUnitId = "YOUR_MAX_AD_UNIT_ID_1";
    private String creativeId2 = "";
    public String abTestGroup = "n";
    //动态广告底板价
    /**
     * Base for the retry reductions in applyFloorPriceFromEcpm and applyRetryCorridorFloor. At 0
     * or below, those retry paths produce no floor.
     */
    public volatile double corridorFloor = -1; // current corridor
    // 保存一些广告信息
    public volatile double lastEcpm = 0;
    private volatile int continueFailNumLastEcpm = 0;
    private boolean isRetryPending;
    private volatile String adScene = "client";
    public volatile double corridorMid = 0; // current corridor
    public volatile int corridorStepCount;
    public static String biddingAdUnitId2 = "YOUR_MAX_AD_UNIT_ID_2";
    // set when the load is a retry after a failed load
    // 是否是重试拉取
    /**
     * Marks a load started by a retry. realLoad clears it on several paths, so each retry is
     * counted once.
     */
    private boolean isRetryLoad;
    public Activity activity = null;
    private WAdConfig adConfig;
    /**
     * Current corridor step. A value above 1 on the first reload retry marks that reload as
     * retried.
     */
    public volatile int corridorStep = 0;
    private volatile long loadStartTime2; // ad load start time
    public JSONObject extraInfo;
    WAdConfig currentAdConfig; //广告缓存类
    public String adSceneId = "unknow";
    private AdConfigVariantB adConfigManager;
    private AEReload reloadManager;
    private ExtraBusinessHelperBy82003 extraBusinessHelper;
    String abTestKey = "";
    int adIndex2 = 0;
    int loadIndex;
    String loadTag;
    private volatile int lastEcpmRetryAttempt = 0;
    public static volatile boolean biddingEnabled = true;
    public static volatile boolean isShowingBidding = false;
    /**
     * Consecutive load failures fed to the fail-based corridors.
     */
    private int failCount = 0;
    private int code204FailNum = 0;
    private long lastLoadTime2 = 0;
    String adUnitInfo = "";
    public Boolean isLoading2 = false;
    public static volatile boolean ecpmRefreshed = false;
    public static boolean autoLoadEnabled = true;
    /**
     * Shared across all instances. Only applyShowPrice writes it here.
     */
    /**
     * Static and written by the last-eCPM corridor branches. True when a stored last eCPM above 0
     * exists for the user group.
     */
    /**
     * Static, so a value set by one manager instance is seen by all of them when counting failures
     * and retries.
     */
    /**
     * Static, so every instance shares this flag. The last loadWithLastEcpm call on any instance
     * decides its value.
     */
    /**
     * Static, so this flag is shared by every instance.
     */
    /**
     * Static, so one flag is shared by every manager instance. setCorridorByRetry sets it when it
     * starts a retry sequence from the last eCPM and clears it when no last eCPM exists.
     */
    public static volatile boolean ecpmValid = false;
    // 加载开始时间
    long loadStartTime;
    long lastLoadTime3 = 0;
    // 展示开始时间
    long lastShowTime = 0;
    long lastRequestTime = 0;

    /**
     * There is no retry handling here. A positive last-show eCPM is scaled by the unit's floor
     * factor. Otherwise the corridor dictionary is used, with -1 as the default, so a missing
     * entry changes nothing.
     */
    private void applyLastShowFloor() {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0) {
            double rewardFloorFactor = Business72003Helper.getAdUnit3DefaultFloorFactor();
            double floorFactor =
                    com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
            setRewardPrices(0, lastShowEcpm * floorFactor);
        } else {
            double dictFloorPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
            if (dictFloorPrice > 0) {
                setRewardPrices(0, dictFloorPrice);
            } else if (dictFloorPrice == 0) {
                resetPrices();
            }
        }
    }

    /**
     * Returns this manager's own unit ID when the init segment is enabled for the AB group, and
     * otherwise the argument as given.
     */
    private String resolveAdUnitId(String abVar) {
        if ((KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup))) {
            return adUnitId;
        }
        return abVar;
    }

    private void applyRetryPrice(double rewardFloorFactor, double floorFactor) {
        double price = -1;
        // On a retry the floor is derived from the last corridor floor, not from the last-show
        // eCPM. If corridorFloor is not positive, price stays -1 and nothing changes.
        if (isRetryLoad) {
            // Cleared before use so that a later load is not treated as a retry again.
            isRetryLoad = false;
            if (corridorFloor > 0) {
                price = corridorFloor * rewardFloorFactor;
            }
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(corridorFloor)
                        .append(",  unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        } else {
            // The threshold value, turned into a string, is the key for both the "showed since"
            // check and the last-show eCPM lookup.
            String rewardVar =
                    String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShowed = VSPUtils.isRewardShowedSince(rewardVar);
            if (hasShowed) {
                double lastShowEcpm =
                        VSPUtils.getRewardLastShowEcpmSince(rewardVar);
                if (lastShowEcpm > 0) {
                    price =
                            lastShowEcpm *
                                    com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor);
                }
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            } else {
                // With no show since the threshold, the corridor dictionary gives the floor. The
                // -1 default means a missing entry leaves prices unchanged.
                price = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, -1);
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            }
        }
        // Shared price rule: a positive value sets the floor (the first argument is always 0
        // here), exactly 0 clears prices, and a negative value, the -1 lookup default, leaves the
        // current prices as they are.
        if (price > 0) {
            setRewardPrices(0, price);
        } else if (price == 0) {
            resetPrices();
        } else {
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        }
    }

    /**
     * Starts at 1 and adds one for each other source that reports ready. For example,
     * when all three report ready the result is 4.
     */
    private int countAdSources() {
        int sourceCount = 1;
        if (PaRewardAdMaxManager.getInstance().isReady10()) {
            sourceCount = 2;
        }
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
            sourceCount += 1;
        }
        return FourPaRewardAdMaxManager.getInstance().isReady() ? sourceCount + 1
                : sourceCount;
    }

    private void applyCorridorBy72009(double rewardFloorFactor) {
        // Acts only after more than 48 consecutive failures and only when there is a positive
        // last-show eCPM. Otherwise this method sets and clears nothing, and isRetryLoad stays set
        // for a later caller.
        if ((KatAdALMaxAdapter.continueFailCount > 48
        )) {
            double lastShowEcpm =
                    VSPUtils.getRewardLastShowEcpmSince(
                            String.valueOf(VSPUtils.getInstance().getThresholdValue()));

            if (DebugFlags.logEnabled) {
                new StringBuilder().append("setPriceCorridorsBy72009 adunitId: ").append(adUnitId)
                        .append(",lastShowEcpm: ").append(lastShowEcpm);
            }

            if (lastShowEcpm > 0) {
                double floorFactor =
                        com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
                double lastEcpm = lastShowEcpm * floorFactor;
                // Retry cut: a last-show eCPM of 10 with a factor of 0.5 gives 5. A retry lowers
                // that to 4, and the flag is cleared so the cut happens once.
                if (isRetryLoad) {
                    lastEcpm = lastEcpm * 0.8;
                    isRetryLoad = false;
                    if (DebugFlags.logEnabled) {
                        new StringBuilder()
                                .append("setPriceCorridorsBy72009  \u91cd\u8bd5\u9700\u8981 * 0.8\uff0c adunitId: ")
                                .append(adUnitId).append(",\u5730\u677f\u4ef7: ").append(lastEcpm);
                    }
                }
                setRewardPrices(0, lastEcpm);
            }
        }
    }

    /**
     * Counts only the other managers that have loaded, from 0 to 3. Nothing about this instance's
     * own load state is counted.
     */
    private int countAdSourcesLoaded() {
        int loadedCount =
                PaRewardAdMaxManager.getInstance().isReady10() ? 1 : 0;
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
            loadedCount += 1;
        }
        return FourPaRewardAdMaxManager.getInstance().isReady() ? loadedCount + 1 : loadedCount;
    }

    /**
     * Uses the last-show eCPM times the floor factor. When there is no positive value it falls
     * back to FloorPriceLookup, with -1 as the default.
     */
    private void applyAdUnitPrice(double rewardFloorFactor) {
        double var =
                VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(var);
        }
        double corridorFloor;
        if (var <= 0) {
            corridorFloor = FloorPriceLookup.getFloorPrice(adUnitId, -1);
        } else {
            double floorFactor =
                    com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
            var = var * floorFactor;
            corridorFloor = var;
        }
        if (isRetryLoad) {
            // ecpmRefreshed is cleared on every call, in both the retry and the non-retry branch.
            // A refresh therefore spares only the next load from the 0.7 cut.
            if(ecpmRefreshed){
                ecpmRefreshed = false;
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("adUnitId:").append(adUnitId)
                            .append("\uff0c\u4e0a\u6b21ecpm\u6709\u5237\u65b0\uff0c\u4e0d\u989d\u5916\u4e58\u7cfb\u6570 ")
                            .append(corridorFloor);
                }
            }else {
                // Applies only on a retry without an eCPM refresh. For example, a floor of 5.0
                // becomes 3.5. A lookup miss of -1 becomes -0.7 and stays negative, so prices are
                // still left untouched.
                corridorFloor = corridorFloor * 0.7;
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("adUnitId:").append(adUnitId)
                            .append(",\u4e0a\u6b21ecpm\u65e0\u5237\u65b0,\u989d\u5916\u4e58 0.7\u540e\uff0clastEcpm: ")
                            .append(corridorFloor);
                }
            }
            // The retry flag is consumed here, so only the first load after a retry gets the retry
            // treatment.
            isRetryLoad = false;
        }else {
            ecpmRefreshed = false;
        }

        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ")
                    .append(corridorFloor);
        }
        if (corridorFloor > 0) {
            setRewardPrices(0, corridorFloor);
        } else if (corridorFloor == 0) {
            resetPrices();
        } else {
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("adUnitId:").append(adUnitId)
                        .append("\uff1a\u4e0d\u8bbe\u7f6e\u5730\u677f\u4ef7");
            }
        }
    }

    /**
     * Created once on first use, without locking, and reused afterwards. It only forwards to
     * setRewardPrices and resetPrices on this instance.
     */
    private FloorPriceCallback getPriceCallback() {
        if (priceCallback == null) {
            priceCallback = new FloorPriceCallback() {
                @Override
                public void onPriceSet(double floor, double ceiling) {
                    setRewardPrices(floor, ceiling);
                }

                @Override
                public void onPriceCleared() {
                    resetPrices();
                }
            };
        }
        return priceCallback;
    }

    /**
     * Same pattern as the other corridor setters, with the install-hour floor as the fallback.
     * isRetryLoad is neither read nor cleared.
     */
    private void applyLastShowEcpm(double rewardFloorFactor) {
        double var =
                VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(var);
        }
        if (var <= 0) {
            var = InstallHourFloorHelper.getFloorPriceByInstallHour(adUnitId, -1);
        } else {
            double floorFactor =
                    com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
            var = var * floorFactor;
        }
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(var);
        }
        if (var > 0) {
            setRewardPrices(0, var);
        } else if (var == 0) {
            resetPrices();
        }
    }

    /**
     * All callers share this one instance, so its fields carry state between loads.
     */
    public static MaxRewardAdManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Unlike its siblings, the last-show eCPM is mapped through the floor table rather than
     * multiplied by a factor.
     */
    private void applyCorridorByLastShow() {
        double floorPrice =
                VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(floorPrice);
        }
        if (floorPrice <= 0) {
            floorPrice = FloorPriceTableHelper.getAdUnitFloorPrice(adUnitId, -1);
        } else {
            floorPrice = FloorPriceTableHelper.getRewardFloorPriceAfterAdShow(floorPrice);
        }
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ")
                    .append(floorPrice);
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        }
    }

    /**
     * The fallback is the per-unit floor from Business74009Helper. A non-positive last-show eCPM
     * counts as "no show".
     */
    private void applyLastEcpmCorridor(double rewardFloorFactor) {
        double var =
                VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(var);
        }
        if (var <= 0) {
            var = Business74009Helper.getAdUnitFloorPrice(adUnitId, -1);
        } else {
            double floorFactor =
                    com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
            var = var * floorFactor;
        }
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(var);
        }
        if (var > 0) {
            setRewardPrices(0, var);
        } else if (var == 0) {
            resetPrices();
        }
    }

    /**
     * When this is not a retry load and the reward has not been shown since the threshold, the
     * caller's price argument is applied unchanged. So the caller's value decides the outcome: >0
     * sets a floor, 0 clears, negative leaves prices alone.
     */
    private void applyPriceByRetry(
            double rewardFloorFactor, double price, double floorFactor) {
        if (isRetryLoad) {
            isRetryLoad = false;
            if (corridorFloor > 0) {
                price = corridorFloor * rewardFloorFactor;
            } else {
                price = -1;
            }
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(corridorFloor)
                        .append(",  unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        } else {
            String rewardVar =
                    String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShowed = VSPUtils.isRewardShowedSince(rewardVar);
            if (hasShowed) {
                double lastShowEcpm =
                        VSPUtils.getRewardLastShowEcpmSince(rewardVar);
                // A last-show eCPM of 0 or less gives -1, so no floor is set even though a show
                // was recorded.
                if (lastShowEcpm > 0) {
                    price =
                            com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, floorFactor)
                                    * lastShowEcpm;
                } else {
                    price = -1;
                }

                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            } else {
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            }
        }
        if (price > 0) {
            setRewardPrices(0, price);
        } else if (price == 0) {
            resetPrices();
        } else {
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        }
    }

    /**
     * The fallback is AdUnitFloorDict. A result of exactly 0 clears prices, while the -1 default
     * leaves them.
     */
    private void applyCorridorByAdUnit(double rewardFloorFactor) {
        double floorPrice =
                VSPUtils.getRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + "");
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(floorPrice);
        }
        if (floorPrice <= 0) {
            floorPrice = AdUnitFloorDict.getAdUnitFloorPrice(adUnitId, -1);
        } else {
            floorPrice =
                    floorPrice *
                            com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, rewardFloorFactor);
        }
        if (DebugFlags.logEnabled) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ")
                    .append(floorPrice);
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        }
    }

    /**
     * True only in plan group P and when the ad's unit matches one of the two bidding IDs. equals
     * is called on the static ID, so a null unit ID from the ad yields false. maxAd itself must
     * not be null.
     */
    private boolean isSpecialAdUnit(MaxAd maxAd) {
        return (KatAdALMaxAdapter.isPlanGroupP(abTestGroup)
                && biddingAdUnitId.equals(maxAd.getAdUnitId()))
                ||
                (KatAdALMaxAdapter.isPlanGroupP(abTestGroup)
                        && biddingAdUnitId2.equals(maxAd.getAdUnitId()));
    }

    /**
     * rewardFloorFactor is used only in the retry branch. The last-show branch passes 4 as the
     * default factor to getFloorFactor instead.
     */
    private void applyPriceByFallback(double rewardFloorFactor) {
        double price = -1;
        if (isRetryLoad) {
            isRetryLoad = false;
            // A retry load also drops any pending eCPM request flag, before the price is chosen.
            isEcpmRequested = false;
            if (corridorFloor > 0) {
                price = corridorFloor * rewardFloorFactor;
            }
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(corridorFloor)
                        .append(",  unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        } else {
            // A pending eCPM request on a non-retry load is dropped, and the retry counter
            // restarts from 0.
            if (isEcpmRequested) {
                isEcpmRequested = false;
                retryAttempt = 0;
                if (DebugFlags.logEnabled) {
                }
            }
            String rewardVar =
                    String.valueOf(VSPUtils.getInstance().getThresholdValue());
            boolean hasShowed = VSPUtils.isRewardShowedSince(rewardVar);
            if (hasShowed) {
                double lastShowEcpm =
                        VSPUtils.getRewardLastShowEcpmSince(rewardVar);
                if (lastShowEcpm > 0) {
                    price =
                            com.zaldetec.juggle.common.utils.ExtraCorridorHelper.getFloorFactor(adUnitId, 4)
                                    * lastShowEcpm;
                }
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }

            } else {
                // With no show since the threshold, the floor comes from FloorPriceHelper3, with
                // -1 as the default for a missing unit.
                price =
                        FloorPriceHelper3.getAdUnitFloorPriceFromDict(adUnitId, -1);
                if (DebugFlags.logEnabled) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                            .append(", isLoadByRetryAttempt: false, hasShow: ").append(hasShowed)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            }
        }
        if (price > 0) {
            setRewardPrices(0, price);
        } else if (price == 0) {
            resetPrices();
        } else {
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        }
    }

    /**
     * The calculator decides the price only on non-retry loads. When it is null the price stays
     * -1, so prices are left unchanged.
     */
    private void applyPriceByCalculator(
            double rewardFloorFactor,
            FloorPriceCalculator2 floorPriceCalculator) {
        double price = -1;
        if (isRetryLoad) {
            isRetryLoad = false;
            isEcpmRequested = false;
            if (corridorFloor > 0) {
                price = corridorFloor * rewardFloorFactor;
            }
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(price)
                        .append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(corridorFloor)
                        .append(",  unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        } else {
            // Same reset as in the fallback path: a pending eCPM request is dropped and
            // retryAttempt returns to 0 before the calculator runs.
            if (isEcpmRequested) {
                isEcpmRequested = false;
                retryAttempt = 0;
                if (DebugFlags.logEnabled) {
                }
            }
            if (floorPriceCalculator != null) {
                price = floorPriceCalculator.calculatePrice(getPlacementInfo(), adUnitId);
            }
        }
        if (price > 0) {
            setRewardPrices(0, price);
        } else if (price == 0) {
            resetPrices();
        } else {
            if (DebugFlags.logEnabled) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
            }
        }
    }
    private static final AdRewardType.RewardTypeItem rewardTypeItem = rewardType;
    private boolean loadPending;
    private AEReload adMeta;
    private int requestCounter;

    /**
     * With a last-show eCPM above 0, the corridor is built from it and ecpmValid is set. Otherwise
     * the default corridor is set with -1.0 and ecpmValid is cleared.
     */
    private void loadWithLastEcpm(double corridorFloorCoeff) {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("adUnitId: ").append(adUnitId)
                        .append(",lastEcpm : ").append(lastRewardShowEcpm)
                        .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                        .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
            ecpmValid = true;
            FloorPriceCorridorHelper.applyRewardLastEcpmPriceFloor(adUnitId, lastRewardShowEcpm, isRetryLoad, lastEcpmRetryAttempt, corridorFloorCoeff, getPriceCallback());
        } else {
            ecpmValid = false;
            FloorPriceCorridorHelper.applyRewardDictPriceFloor(adUnitId, -1.0, getPriceCallback());
        }
        // The retry flag is consumed by this load. The next load counts as fresh unless the flag
        // is raised again.
        isRetryLoad = false;
    }

    private void loadWithEcpmFactor() {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            double corridorFloorCoeff = 0.0;
            // The retry argument is fixed at 1 here rather than taken from lastEcpmRetryAttempt,
            // and corridorFloorCoeff is always 0.0.
            AdCorridorHelper.setRewardLastEcpmPriceCorridors2(adUnitId, lastRewardShowEcpm, isRetryLoad, 1, AdCorridorHelper.getDefaultCorridorFactor(), corridorFloorCoeff, getPriceCallback());
        } else {
            AdCorridorHelper.setRewardDictPriceCorridors(adUnitId, -1.0, getPriceCallback());
        }
        isRetryLoad = false;
    }

    private void loadWithFloorFactor() {
        double lastRewardShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
        if (lastRewardShowEcpm > 0) {
            // Uses fixed arguments 1, 3.5 and 0.0 instead of any per-unit or retry-derived values.
            CorridorPriceSetter.setRewardLastEcpmPriceCorridorsBy77043(adUnitId, lastRewardShowEcpm, isRetryLoad, 1, 3.5, 0.0, getPriceCallback());
        } else {
            CorridorPriceSetter.setRewardDictPriceCorridorsBy77043(adUnitId, -1.0, getPriceCallback());
        }
        isRetryLoad = false;
    }

    private void startLoadWithConfig(Activity activity, WAdConfig wAdConfig, AdLoadCallback loadCallback, AdCallback adCallback) {
        realLoad(activity, wAdConfig, loadCallback, adCallback);
    }

    /**
     * The funnel event is sent only when FunnelTracker is enabled. The load-fail record and the
     * stats report always run.
     */
    private void reportLoadFail(JSONObject adMeta, String errorCode) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .event("s_funnel_sdk_rv_two_onpa_load_fail")
                    .put("adunitid", adUnitId)
                    .put("error", errorCode)
                    .send();
        }
        AdRewardType.getInstance().recordLoadFail(adUnitId, rewardTypeItem);
        ApplovinStatsReportHelper.reportRewardOneLoadFailTest(adMeta, errorCode, adUnitId);
    }

    /**
     * Branches are tried in order and only the first match runs. The 82006 case applies only while
     * no banner is ready. Example: lastShowEcpm 8.0 at or above the threshold with coefficient 0.8
     * gives a floor of 6.4.
     */
    private void setPriceCorridors() {
        if (FeatureFlags2.isRvExtra82003() || (FeatureFlags2.isRvExtra82006() && !PrefsManager.getInstance().isBannerReady())) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double adunitLastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setPriceCorridorsBy78016()   lastEcpm:").append(adunitLastShowEcpm)
                        .append(",ecpmThreshold:").append(ExtraBusinessHelperBy82003.rewardEcpmThreshold);
            }

            double floorPrice = 0;
            if (adunitLastShowEcpm > 0.0) {
                // Strictly below the threshold uses the low-eCPM factor; an eCPM equal to it uses
                // the normal coefficient. Example: 2.0 below a threshold of 5.0 with a low factor
                // of 0.5 gives 1.0. A low factor of 0.0 makes the floor 0, which clears prices.
                if (adunitLastShowEcpm < ExtraBusinessHelperBy82003.rewardEcpmThreshold) {
                    double floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0);
                    floorPrice = adunitLastShowEcpm * floorPriceFactor;
                } else {
                    floorPrice = adunitLastShowEcpm * retryFailReductionCoeff;
                }
            } else {
                // Without a shown eCPM, the last load eCPM is used. If that is 0, the product is 0
                // and prices are reset rather than kept.
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(adunitLastShowEcpm)
                        .append(", adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff)
                        .append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else if (FeatureFlags2.isRvExtra82009()) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            // Unlike the other branches, this one reads the last-show eCPM for this ad unit only.
            // It also compares against ExtraEcpmThresholdParser.ecpmThresholdReward instead of
            // ExtraBusinessHelperBy82003.rewardEcpmThreshold.
            double adunitLastShowEcpm = PrefsManager.getRewardAdunitLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()), adUnitId);
            double floorPrice = 0;
            if (adunitLastShowEcpm > 0.0) {
                double floorPriceFactor = retryFailReductionCoeff;
                if (adunitLastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward) {
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0);
                }
                floorPrice = adunitLastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", adunitLastShowEcpm: ").append(adunitLastShowEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", adunitLastShowEcpm: 0,  loadEcpm: ").append(adunit2LoadEcpm)
                            .append(", floorPriceFactor: ").append(retryFailReductionCoeff)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else if (FeatureFlags2.isRvExtra82019()) {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            double floorPrice = 0;
            if (lastShowEcpm > 0.0) {
                double floorPriceFactor = retryFailReductionCoeff;
                if (lastShowEcpm < ExtraEcpmThresholdParser.ecpmThresholdReward) {
                    // This branch passes 0.6 rather than 0.0 to the low-eCPM factor lookup.
                    floorPriceFactor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.6);
                }
                floorPrice = lastShowEcpm * floorPriceFactor;
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(lastShowEcpm).append(",")
                        .append(" adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        } else {
            double retryFailReductionCoeff = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
            double adunit2LoadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            double floorPrice = 0;
            // No threshold in this branch, so every shown eCPM is scaled by the same coefficient.
            if (lastShowEcpm > 0.0) {
                floorPrice = lastShowEcpm * retryFailReductionCoeff;
            } else {
                floorPrice = adunit2LoadEcpm * retryFailReductionCoeff;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", lastShowEcpm: ").append(lastShowEcpm).append(",")
                        .append(" adunit2LoadEcpm: ").append(adunit2LoadEcpm)
                        .append(", floorPriceFactor: ").append(retryFailReductionCoeff).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }

            if (floorPrice > 0) {
                setRewardPrices(0.0, floorPrice);
            } else if (floorPrice == 0) {
                resetPrices();
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("不设置设置地板价, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        }
    }

    /**
     * A retry scales down the previous floor. A fresh load derives the floor from the last shown
     * eCPM or, without one, from the configured floor.
     */
    private void applyFloorPriceFromEcpm() {
        double floorPrice = -1.0;
        if (isRetryLoad) {  //如果是失败重试，就用上次的设置地板价
            isRetryLoad = false;
            isCorridorReset = false;
            // Example: corridorFloor 2.0 with factor 0.9 gives 1.8. At 0 or below the floor stays
            // -1 and prices are left unchanged.
            if (corridorFloor > 0) {
                double floorPriceReductionCoeff = ExtraCorridorHelper.getFloorFactorRetryAttempt(adUnitId, 0.9);
                floorPrice = corridorFloor * floorPriceReductionCoeff;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("设置地板价: ").append(floorPrice)
                        .append(", isLoadByRetryAttempt: ").append(true)
                        .append(", lastCorridorFloor : ").append(corridorFloor).append(",")
                        .append(" unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        } else {
            if (isCorridorReset) {  //如果是其它广告导致的重置，就用计算的
                isCorridorReset = false;
                retryAttempt = 0;
            }
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));
            if (lastShowEcpm > 0) {   //如果不是失败重试，并且有ecpm值，就用ecpm值来计算
                double floorPriceFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, AdCorridorHelper.getDefaultCorridorFactor());
                floorPrice = lastShowEcpm * floorPriceFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", floorPriceFactor: ").append(floorPriceFactor)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
                }
            } else {                // 没有 ecpm 值，采用配置地板价
                // If this returns a negative value, prices are left as they are.
                floorPrice = FloorPriceHelper8.getAdUnitFloorPrice(adUnitId, -1.0);
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("设置地板价: ").append(floorPrice)
                            .append(", lastEcpm: ").append(lastShowEcpm)
                            .append(", corridorFloorPrice: ").append(floorPrice)
                            .append(", unitId: ").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
            }
        }

        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * The retry path reads floorUnset from the previous fresh load, so the two paths must
     * alternate in that order.
     */
    private void applyRetryFloorPrice(double priceCorridorsRetryReductionCoeff) {
        double floorPrice = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            // A fresh load that computed a zero floor despite a shown eCPM keeps clearing prices
            // on its retries instead of raising them.
            if (floorUnset) {
                floorPrice = 0;
            } else {
                if (retryAttempt == 1) {
                    if (computeShowCount > 0) {
                        double priceCorridorsRetryReductionCoeffMax = ExtraCorridorHelper.getFloorFactor(adUnitId, priceCorridorsRetryReductionCoeff);
                        floorPrice = computeShowCount * priceCorridorsRetryReductionCoeffMax;
                    } else {
                        floorPrice = AdFloorPriceHelper6.getFloorPrice(adUnitId, -1.0);
                    }

                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    if (computeShowCount > 0) {
                        double retryFailReductionCoeff = AdFloorPriceHelper6.getRetryFactor(adUnitId, retryAttempt, -1.0);
                        // A negative retry factor keeps the floor at -1, leaving prices unchanged.
                        // Example: computeShowCount 4.0 with factor 0.5 on attempt 2 gives 2.0.
                        if (retryFailReductionCoeff >= 0)
                            floorPrice = computeShowCount * retryFailReductionCoeff;
                    } else {
                        floorPrice = AdFloorPriceHelper6.getFloorPrice(adUnitId, -1.0);
                    }
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("adUnitId: ").append(adUnitId)
                        .append(", lastShowEcpmWhenFirstRetryAttempt: ").append(computeShowCount)
                        .append(", floorPrice: ").append(floorPrice)
                        .append(", retryAttempt: ").append(retryAttempt);
            }
        } else {

            String floorPlace = getPlacementInfo();
            String adunitId = adUnitId;
            double reductionCoeff = ExtraCorridorHelper.getFloorFactor(adunitId, priceCorridorsRetryReductionCoeff);
            double corridorSize = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.0);
            floorPrice = AdFloorPriceHelper6.computeFloorPrice(floorPlace, adunitId, reductionCoeff, corridorSize);
            double lastShowEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getLastShowTimeSince()));

            // This only records the condition for the next retry; the current floorPrice is still
            // applied below.
            if (lastShowEcpm > 0 && floorPrice == 0) {
                floorUnset = true;
            } else {
                floorUnset = false;
            }
        }
        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupC());
        }
    }

    private void applyPriceCorridorFloor(double reductionCoeff) {
        double floorPrice = FloorPriceHelper7.getRewardAdUnitFloorPrice2(adUnitId, reductionCoeff);
        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77032()   不设置设置地板价, unitId: ")
                        .append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * Retry floors decay geometrically: base times failFactor raised to (retryAttempt - 1).
     * Example: base 3.0, factor 0.8, attempt 3 gives 3.0 × 0.64 = 1.92.
     */
    private void applyRetryPriceFloor(double priceCorridorsRetryReductionCoeff, double failCorridorFloorFactor) {
        double floorPrice = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            // Another ad shown during retries restarts the sequence at the base floor with the
            // counter at 0.
            if (isCorridorReset) {
                isCorridorReset = false;
                retryAttempt = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   重试期间有其他广告展示，重置 adUnitId:").append(adUnitId)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
                floorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
            } else {
                if (retryAttempt == 1) {
                    floorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
                } else if (retryAttempt > 1 && retryAttempt <= 5) {
                    // The passed factor is replaced by the value FloorPriceHelper11.getFailFactor
                    // returns for this unit.
                    failCorridorFloorFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, failCorridorFloorFactor);
                    double minCorridorFactor = FloorPriceHelper11.getRewardFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
                    floorPrice = minCorridorFactor * Math.pow(failCorridorFloorFactor, (retryAttempt - 1));
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   失败重试第 ").append(retryAttempt).append(" 次，设置地板价：").append(floorPrice)
                            .append(", unitId: ").append(adUnitId)
                            .append(", failFactor: ").append(failCorridorFloorFactor)
                            .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
                }
            }
        } else {
            floorPrice = FloorPriceHelper11.getRewardFloorPrice(adUnitId, priceCorridorsRetryReductionCoeff);
        }

        if (floorPrice > 0) {
            setRewardPrices(0.0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("OnePaRewardAdMaxManager-setPriceCorridorsBy77035()   不设置设置地板价, unitId: ")
                        .append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * Attempts 2 and 3 scale corridorFloor by priceCorridorsFailCoeff. Example: 2.0 × 0.7 gives
     * 1.4. From attempt 4 on, prices are left unchanged.
     */
    private void applyRetryCorridorFloor(double priceCorridorsRetryReductionCoeff, double priceCorridorsFailCoeff) {
        double priceCorridorReactor = -1.0;
        if (isRetryLoad) { //当前正在重试拉取广告
            isRetryLoad = false;
            if (isCorridorReset) { // 有其他广告展示，重置价格
                isCorridorReset = false;
                retryAttempt = 0;
                priceCorridorReactor = FloorPriceHelper10.getRewardFloorPriceByEcpm(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
            } else {
                if (retryAttempt == 1) {
                    priceCorridorReactor = FloorPriceHelper10.getRewardFloorPriceByEcpm(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
                } else if (retryAttempt > 1 && retryAttempt <= 3) {
                    priceCorridorReactor = corridorFloor * priceCorridorsFailCoeff;
                }
            }
        } else {
            // A fresh load drops any pending reset but keeps retryAttempt as it is.
            isCorridorReset = false;
            priceCorridorReactor = FloorPriceHelper10.getRewardFloorPriceByEcpm(getPlacementInfo(), adUnitId, priceCorridorsRetryReductionCoeff);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("adUnitId: ").append(adUnitId)
                    .append(", corridorFloorPrice: ").append(priceCorridorReactor)
                    .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
        if (priceCorridorReactor > 0) {
            setRewardPrices(0.0, priceCorridorReactor);
        } else if (priceCorridorReactor == 0) {
            resetPrices();
        } else {
            if (DebugFlags.verboseLogging)
                new StringBuilder()
                        .append("不设置设置地板价, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
        }
    }

    /**
     * The reset must run before the call so the helper sees retryAttempt 0 after another ad was
     * shown.
     */
    private void resetRetryAndLoad(double corridorReduction) {
        if (isCorridorReset) {
            isCorridorReset = false;
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("重试期间有其他广告展示，重置 adUnitId:").append(adUnitId)
                        .append(", abeach: ").append(PrefsManager.getInstance().getAbGroupB());
            }
        }
        SetCorridorCommonHelper.setRewardRetryFloorPrice(getPlacementInfo(), retryAttempt, adUnitId, corridorReduction, 0.0, getPriceCallback());
    }

    /**
     * Only runs with verbose logging and a non-null ad.
     */
    private void logSegmentWaterfall(MaxAd maxAd) {
        if (DebugFlags.verboseLogging) {
            if (maxAd != null) {
                String waterFallName = maxAd.getWaterfall().getName();
                String cloudAdUnitId = maxAd.getAdUnitId();
                new StringBuilder()
                        .append("segment测试使用,获取到的adunit:").append(cloudAdUnitId).append(",waterfall_name:").append(waterFallName);
            }
        }
    }
    private static final AdRewardType.RewardTypeItem adLoadCallback = rewardType;
    public static String abTag;
    private volatile long requestTime;
    private volatile boolean isSetCorridorFloorFailRepeat;
    public CorridorManager bidInfo;
    private boolean isLoadTimeout;
    private volatile long loadStartElapsedTime;
    private volatile boolean needRecreateAd;
    private int noFillCount;
    private long lastNoFillTime;
    private boolean hasRevenueEvent;
    private boolean isFirstCorridor;
    /**
     * Set when a fresh eCPM arrives. Most corridor branches consume it by restarting failCount.
     */
    private volatile boolean isEcpmRefreshed;
    private String adPlacementTag = "";
    public volatile double userLastEcpm;
    private volatile boolean loadFailThreeTimeConsecutively;
    private String loadRequestId;
    private volatile double medianEcpm;
    private volatile double averageEcpm;
    public String placementId;
    int loadCount = 0;
    String sceneName;

    /**
     * Order of steps: store config and callbacks, resolve the ad unit id, reset retry counters,
     * run the early exits (already loaded, still loading, cache full, retry pending, no-fill
     * wait), apply the bucket overrides, create or reuse the MaxRewardedAd, apply the floor
     * corridors, attach listeners, record the request, check the block list, then load. Several
     * steps read fields written by an earlier step, so moving a block changes which id or counter
     * it sees.
     */
    private void realLoad(Activity activity,
                          WAdConfig adConfig,
                          AdLoadCallback loadCallback,
                          AdCallback adCallback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity)
                    .event("s_funnel_sdk_rv_two_onpa_max_load_5")
                    .param("adunitid", adUnitId).send();
        }

        // The A/B group is read again on every load, and all branching below is keyed on it.
        abTestGroup = VSPUtils.getInstance().getAbTest();
        // Config and both callbacks are stored before any early return, so a call that is refused
        // below still replaces the listeners a pending load will report to.
        this.adConfig = adConfig;
        this.activity = activity;
        adListener = loadCallback;
        adListener2 = adCallback;
        new StringBuilder().append("OnePaRewardAdMaxManager,load abtest:").append(abTestGroup);
        // Dynamic path: ids come from comma-separated lists. Bidding groups take the entry at
        // position 2 and the rest take position 1, as counted by getSubStringAt.
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
            if (!StringUtils.isEqual("bx6702", abTestGroup) && !StringUtils.isEqual(abTestGroup, "bx6723")) {
                if (KatAdALMaxAdapter.getInstance().isBiddingAdunitTest(abTestGroup) && biddingEnabled) {
                    if (!StringUtils.isEqual("bx5102other", abTestGroup) && !StringUtils.isEqual(abTestGroup, "bx5208other") && !StringUtils.isEqual(abTestGroup, "bx5202other")
                            && !StringUtils.isEqual(abTestGroup, "bx5203other") && !StringUtils.isEqual(abTestGroup, "bx5205other") && !StringUtils.isEqual(abTestGroup, "bx5209other")
                            && !StringUtils.isEqual(abTestGroup, "bx5206other") && !StringUtils.isEqual(abTestGroup, "bx5207other") && !StringUtils.isEqual(abTestGroup, "bx5204other")
                            && !StringUtils.isEqual(abTestGroup, "bx203201in") && !StringUtils.isEqual(abTestGroup, "bx5301other") && !StringUtils.isEqual(abTestGroup, "bx5301jkc")
                            && !StringUtils.isEqual(abTestGroup, "bx5316other") && !StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                        // The id is assigned inside the condition. The server list is tried first,
                        // and the id from the local config at the same position is used only when
                        // the server value is empty.
                        if (TextUtils.isEmpty(adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2))) {
                            adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 2);
                        }
                        biddingAdUnitId = adUnitId;
                    } else {
                        if (TextUtils.isEmpty(adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2))) {
                            adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 2);
                        }
                        abTag = adUnitId;
                    }
                } else if (TextUtils.isEmpty(adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1))) {
                    adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 1);
                }
                // Last resort for every group in this branch: if nothing was found at position 2,
                // fall back to position 1, server list first and then local config.
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 1);
                }
                // Writes the chosen id back into the shared config, so later
                // resolveAdUnitId(adConfig.reward.max.adUnitId) calls see it. Init-segment groups
                // are skipped and keep the configured value unchanged.
                if (!TextUtils.isEmpty(adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                    this.adConfig.reward.max.adUnitId = adUnitId;
                }
                new StringBuilder().append("onepa\u4fee\u6539\u540e\u7684adunitId\uff1a").append(adUnitId);
            }
        } else {
            if (KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
                adUnitId = this.adConfig.reward.max.adUnitId;
            }
            if (KatAdALMaxAdapter.getInstance().isFixedAdunitTest(abTestGroup)) {
                setAdUnitId("YOUR_REWARD_AD_UNIT_ID_1");
                // The unit is added to "disable_b2b_ad_unit_ids" only when that SDK extra
                // parameter already has a non-empty value and the check finds the id is not in it.
                // An empty or missing list is left as it is. The check is a substring test on the
                // comma-joined text.
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIds + "," + getActiveAdUnitId());
                }
            } else if (KatAdALMaxAdapter.getInstance().isBiddingAdunitTest(abTestGroup) && biddingEnabled) {
                new StringBuilder().append("\u8d4b\u503cbidding:").append(biddingEnabled);

                if (!StringUtils.isEqual("bx5102other", abTestGroup) && !StringUtils.isEqual(abTestGroup, "bx5208other") && !StringUtils.isEqual(abTestGroup, "bx5202other")
                        && !StringUtils.isEqual(abTestGroup, "bx5203other") && !StringUtils.isEqual(abTestGroup, "bx5205other") && !StringUtils.isEqual(abTestGroup, "bx5209other")
                        && !StringUtils.isEqual(abTestGroup, "bx5206other") && !StringUtils.isEqual(abTestGroup, "bx5207other") && !StringUtils.isEqual(abTestGroup, "bx5204other")
                        && !StringUtils.isEqual(abTestGroup, "bx203201in") && !StringUtils.isEqual(abTestGroup, "bx5301other") && !StringUtils.isEqual(abTestGroup, "bx5301jkc")
                        && !StringUtils.isEqual(abTestGroup, "bx5316other") && !StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                    setAdUnitId(biddingAdUnitId);
                } else {
                    setAdUnitId(abTag);
                }

                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIds + "," + getActiveAdUnitId());
                }

            } else if (KatAdALMaxAdapter.getInstance().isDayCountAdunitTest(abTestGroup)) {
                // The day split is getDayCount() below 7: values 0–6 use the ID_2 unit and 7 or
                // more use ID_3.
                if (VSPUtils.getInstance().getDayCount() < 7) {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_2");
                } else {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                }
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIds + "," + getActiveAdUnitId());
                }
            } else {
                boolean changeAfterDay7 = KatAdALMaxAdapter.getInstance().isChangeAdunitAfterDay7Test(abTestGroup);
                String defaultAdUnitId = "YOUR_REWARD_AD_UNIT_ID_4";
                if (changeAfterDay7 || DynamicConfigAccess.isAllowChangeAdunitAfterDay7Case2() || KatAdALMaxAdapter.getInstance().isChangeAdunitAfterDay7AltTest(abTestGroup)) {
                    if (VSPUtils.getInstance().getDayCount() < 7) {
                        // The bx4611 and orthogonal-test overrides below run after the day split
                        // and the last write wins. An orthogonal group therefore always ends on
                        // the ID_4 unit, even if it is also bx4611.
                        if (StringUtils.isEqual(abTestGroup, "bx4418")) {
                            setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                        } else {
                            setAdUnitId("YOUR_REWARD_AD_UNIT_ID_11");
                        }
                    } else if (StringUtils.isEqual(abTestGroup, "bx4418")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                    } else {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_12");
                    }
                    if (StringUtils.isEqual(abTestGroup, "bx4611")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    }
                    if (KatAdALMaxAdapter.getInstance().isOrthogonalAdunitTest(abTestGroup)) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    }
                    AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                    String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                    // Same b2b-list rule as above, applied to the adUnitId field.
                    if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(adUnitId)) {
                        settings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIds + "," + adUnitId);
                    }

                } else if (KatAdALMaxAdapter.getInstance().isSingleAdunitTest(abTestGroup)) {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                    String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                    if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                        settings.setExtraParameter("disable_b2b_ad_unit_ids", disabledUnitIds + "," + getActiveAdUnitId());
                    }
                } else {
                    new StringBuilder().append("tag1_\u8bbe\u7f6e\u4e3a7837_one:").append(adUnitId);
                    if (StringUtils.isEqual(abTestGroup, "bx4403") || StringUtils.isEqual(abTestGroup, "bx4404")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_5");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4405") || StringUtils.isEqual(abTestGroup, "bx4405us") || StringUtils.isEqual(abTestGroup, "bx4405eu") || StringUtils.isEqual(abTestGroup, "bx4405jkc")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4406") || StringUtils.isEqual(abTestGroup, "bx4406_bx4606") || StringUtils.isEqual(abTestGroup, "bx4406_bx4802") || StringUtils.isEqual(abTestGroup, "bx4406_bx4906")
                            || StringUtils.isEqual(abTestGroup, "bx4406_bx4910") || StringUtils.isEqual(abTestGroup, "bx4406_bx5023") || StringUtils.isEqual(abTestGroup, "bx4406_bx5025")
                            || DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() || DynamicConfigAccess.isAllowSetRvOnePaAdunit()
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_6");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4409") || StringUtils.isEqual(abTestGroup, "bx4410") || StringUtils.isEqual(abTestGroup, "bx4411")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_6");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4603us") || StringUtils.isEqual(abTestGroup, "bx4603other") || StringUtils.isEqual(abTestGroup, "bx4605us") || StringUtils.isEqual(abTestGroup, "bx4605other")
                            || StringUtils.isEqual(abTestGroup, "bx4609us") || StringUtils.isEqual(abTestGroup, "bx4609other") || StringUtils.isEqual(abTestGroup, "bx4805us") || StringUtils.isEqual(abTestGroup, "bx4805other")
                            || StringUtils.isEqual(abTestGroup, "bx4807us") || StringUtils.isEqual(abTestGroup, "bx4807other") || StringUtils.isEqual(abTestGroup, "bx4808us") || StringUtils.isEqual(abTestGroup, "bx4808other")
                            || StringUtils.isEqual(abTestGroup, "bx4902us") || StringUtils.isEqual(abTestGroup, "bx4902other") || StringUtils.isEqual(abTestGroup, "bx4903us") && KatAdALMaxAdapter.isAllowed()
                            || StringUtils.isEqual(abTestGroup, "bx4903other") && KatAdALMaxAdapter.isAllowed() || StringUtils.isEqual(abTestGroup, "bx4904us")
                            || StringUtils.isEqual(abTestGroup, "bx4904nous") || StringUtils.isEqual(abTestGroup, "bx4909us") || StringUtils.isEqual(abTestGroup, "bx4909other")
                            || DynamicConfigAccess.isAllowSetRvOnePaAdunitByCaec()
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_5");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4902us_bx5026") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5026")
                            || StringUtils.isEqual(abTestGroup, "bx4902us_bx5027") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5027")
                            || StringUtils.isEqual(abTestGroup, "bx4902us_bx5028") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5028")
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4902us_bx4908") || StringUtils.isEqual(abTestGroup, "bx4902other_bx4908")
                            || StringUtils.isEqual(abTestGroup, "bx4908other")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4806us") || StringUtils.isEqual(abTestGroup, "bx4806other")) {

                        // For bx4806, isAllowed() gives ID_5. Otherwise bx4806us takes the default
                        // (ID_4) and bx4806other takes ID_8.
                        if (KatAdALMaxAdapter.isAllowed()) {
                            setAdUnitId("YOUR_REWARD_AD_UNIT_ID_5");
                        } else {
                            setAdUnitId(!StringUtils.isEqual(abTestGroup, "bx4806us") ? "YOUR_REWARD_AD_UNIT_ID_8" : defaultAdUnitId);
                        }

                    } else if (StringUtils.isEqual(abTestGroup, "bx4809us") || StringUtils.isEqual(abTestGroup, "bx4809other")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4612us") || StringUtils.isEqual(abTestGroup, "bx4612other") || StringUtils.isEqual(abTestGroup, "bx4613us") || StringUtils.isEqual(abTestGroup, "bx4613other")
                            || StringUtils.isEqual(abTestGroup, "bx4810us") || StringUtils.isEqual(abTestGroup, "bx4810other")
                            || DynamicConfigAccess.isAllowSetRvOnePaAdunitBy41b0()
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4804t1") || StringUtils.isEqual(abTestGroup, "bx4804other")
                            || StringUtils.isEqual(abTestGroup, "bx4903us") && !KatAdALMaxAdapter.isAllowed()
                            || StringUtils.isEqual(abTestGroup, "bx4903other") && !KatAdALMaxAdapter.isAllowed()
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_8");
                    } else if (StringUtils.isEqual(abTestGroup, "bx5022us") || StringUtils.isEqual(abTestGroup, "bx5022other") ||
                            StringUtils.isEqual(abTestGroup, "bx5024us") || StringUtils.isEqual(abTestGroup, "bx5024other") || StringUtils.isEqual(abTestGroup, "bx5024us_bx5029") || StringUtils.isEqual(abTestGroup, "bx5024other_bx5029")
                            || StringUtils.isEqual(abTestGroup, "bx5102useu") || StringUtils.isEqual(abTestGroup, "bx5102other") || StringUtils.isEqual(abTestGroup, "bx5208useu") || StringUtils.isEqual(abTestGroup, "bx5208other")
                            || StringUtils.isEqual(abTestGroup, "bx5202useu") || StringUtils.isEqual(abTestGroup, "bx5202other") || StringUtils.isEqual(abTestGroup, "bx5209useu")
                            || StringUtils.isEqual(abTestGroup, "bx5209other") || StringUtils.isEqual(abTestGroup, "bx5204useu") || StringUtils.isEqual(abTestGroup, "bx5204other")
                            || StringUtils.isEqual(abTestGroup, "bx5205useu") || StringUtils.isEqual(abTestGroup, "bx5205other") || StringUtils.isEqual(abTestGroup, "bx5104us")
                            || StringUtils.isEqual(abTestGroup, "bx5103us") || StringUtils.isEqual(abTestGroup, "bx5103other")
                            || StringUtils.isEqual(abTestGroup, "bx203201in")
                            || StringUtils.isEqual(abTestGroup, "bx5301useu")
                            || StringUtils.isEqual(abTestGroup, "bx5301jkc")
                            || StringUtils.isEqual(abTestGroup, "bx5316useu")
                            || StringUtils.isEqual(abTestGroup, "bx5316jkc")
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    } else if (StringUtils.isEqual(abTestGroup, "bx5206useu") || StringUtils.isEqual(abTestGroup, "bx5206other") ||
                            StringUtils.isEqual(abTestGroup, "bx5207useu") || StringUtils.isEqual(abTestGroup, "bx5207other")
                            || StringUtils.isEqual(abTestGroup, "bx5301other")
                            || StringUtils.isEqual(abTestGroup, "bx5316other")
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    } else if (StringUtils.isEqual(abTestGroup, "bx3608_20240820")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    } else if (StringUtils.isEqual(abTestGroup, "bx5203useu") || StringUtils.isEqual(abTestGroup, "bx5203other")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_9");
                    } else {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_10");
                    }
                    // Groups with the cache disabled skip adding the unit to the b2b list.
                    if (!KatAdALMaxAdapter.getInstance().isDisableCache(abTestGroup)) {
                        AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                        String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                        if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                            String extendedUnitIds = disabledUnitIds + "," + getActiveAdUnitId();
                            settings.setExtraParameter("disable_b2b_ad_unit_ids", extendedUnitIds);
                            new StringBuilder().append("!isDisableCache disable_b2b_ad_unit_ids....").append(extendedUnitIds);
                        }
                    }
                }
            }
        }
        // With auto-load on, the unit is added to the b2b list whichever branch chose it.
        if (autoLoadEnabled) {
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
            String disabledUnitIds = settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
            if (StringUtils.isNotEmpty(disabledUnitIds) && !disabledUnitIds.contains(getActiveAdUnitId())) {
                String extendedUnitIds = disabledUnitIds + "," + getActiveAdUnitId();
                settings.setExtraParameter("disable_b2b_ad_unit_ids", extendedUnitIds);
                new StringBuilder().append("disable_b2b_ad_unit_ids....").append(extendedUnitIds);
            }
        }

        // loadStart is reported before the early exits below, so the corridor manager records a
        // start even for calls that are then refused.
        if (KatAdALMaxAdapter.initialized) {
            CorridorManager manager = bidInfo;
            if (manager != null) {
                manager.loadStart(adUnitId);
            }
        }
        AEReload reloadConfig;
        if (KatAdALMaxAdapter.initialized && (reloadConfig = adMeta) != null) {
            // On the first reload retry, record whether the corridor had already moved past step
            // 1.
            if (reloadConfig.getCurrentRetryCount() == 1) {
                adMeta.applyConfig(corridorStep > 1);
            }
            // The "new_load_reset" tag restarts the retry count for loads that are not retries.
            if (StringUtils.isEqual("new_load_reset", adMeta.getReloadTag()) && !isRetryLoad) {
                retryAttempt = 0;
            }
            isRetryLoad = false;
        } else if (!FeatureFlags.isFs6802lowecpm() && !FeatureFlags.isRv97003() && !FeatureFlags.isFs6822() && !FeatureFlags.RemoteValueFlags.isRv101012()
                && !FeatureFlags.isRv75024() && !FeatureFlags.isRv77010() && !FeatureFlags.isFs6823() && !FeatureFlags.isWideFailCorridor()
                && !FeatureFlags.RemoteValueFlags.isOrderedRatioCorridor() && !FeatureFlags.isEcpmRefreshCorridor() && !FeatureFlags.isRatioCorridor()
                && !FeatureFlags.isSingleFactorCorridor() && !FeatureFlags.isPlan93006() && !FeatureFlags.isPairCorridor() && !FeatureFlags.isLayeredCorridor()
                && !FeatureFlags.isDualRatioCorridor() && !FeatureFlags.isTripleStepCorridor() && !FeatureFlags.isEcpmRefreshCorridorVariant()
                && !FeatureFlags.isBasicFailCorridor() && !FeatureFlags.isSecondaryCorridor() && !FeatureFlags.isStandardFailCorridor()
                && !FeatureFlags.isEvenFailCorridor() && !FeatureFlags.isNarrowFailCorridor() && !FeatureFlags.isDoubleAttemptCorridor()
                && !FeatureFlags.isCappedCorridor() && !FeatureFlags.isTwoStepCorridor() && !FeatureFlags.isWideCorridor()
                && !FeatureFlags.RemoteValueFlags.isOrderedFailCorridor() && !FeatureFlags.isCommonFailCorridor() && !FeatureFlags.isLowMidCorridor()
                && !FeatureFlags.RemoteValueFlags.isSingleStepCorridor() && !FeatureFlags.RemoteValueFlags.isWindowCorridor()
                && !FeatureFlags.isSecondaryCorridorExtra() && !FeatureFlags.isBaseCorridor() && !FeatureFlags.isFixedFactorCorridor()
                && !FeatureFlags.isLayeredCorridorVariant() && !FeatureFlags.isSecondaryCorridorLate() && !FeatureFlags.isFlatCorridor()) {
            // Only these six flags use isRetryPending. A load not marked as a pending retry starts
            // the count at 0, and the mark is consumed either way.
            if (FeatureFlags.isFailFactorCorridorVariant() || FeatureFlags.isFailFactorCorridorExtra() || FeatureFlags.isPairedRatioCorridor()
                    || FeatureFlags.isDualScaleCorridor() || FeatureFlags.isSecondaryCorridorVariant() || FeatureFlags.isUnitCorridor()) {
                // a load that is not a retry starts counting again
                if (!isRetryPending) {
                    retryAttempt = 0;
                }
                isRetryPending = false;
            }
        } else {
            if (!isRetryLoad) {
                retryAttempt = 0;
            }
            isRetryLoad = false;
        }
        if (isLoadingComplete) {
            if (loadCallback != null) {
                loadCallback.onAdLoaded(adConfig);
            }
            JSONObject adMeta = new JSONObject();
            // If building the JSON payload fails, the error is reported and the failure log still
            // goes out with an empty object.
            try {
                adMeta.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(adMeta, "jsdk=20011 max reward ad is ready, not to reload");
            isSetCorridorFloorFailRepeat = false;
            return;
        }
        // A load already in flight refuses the call with code 20031 through onAdFailed. isLoading2
        // is unboxed here, so it must hold a value before realLoad runs.
        if (this.isLoading2) {
            if (loadCallback != null) {
                loadCallback.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId),
                        "jsdk=20031 max reward ad is loading, this call to load is invalid");
            }
            JSONObject adMeta = new JSONObject();
            try {
                adMeta.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e2) {
                ExceptionReporter.reportException(e2, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                e2.printStackTrace();
            }
            reportLoadFail(adMeta, "jsdk=20031 max reward ad is loading, this call to load is invalid");
            isSetCorridorFloorFailRepeat = false;
            return;
        }
        // Plan 93006 stops silently when two or more ads are cached. No callback fires and
        // isLoading2 is not touched.
        if (FeatureFlags.isPlan93006()) {
            if (countAdSourcesLoaded() >= 2) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("PaRewardAdMaxManager===> 93006\u65b9\u6848 ,\u7f13\u5b58\u6570\u91cf\u5927\u4e8e\u7b49\u4e8e2\uff0c\u4e0dload adUnit3:")
                            .append(adUnitId);
                }
                return;
            }
        } else if (!FeatureFlags.isScheduledCorridor() && !FeatureFlags.isScheduledRetryCorridor()) {
            if (!FeatureFlags.RemoteValueFlags.isRv77036() && !FeatureFlags.isThreeFactorCorridor()) {
                // The ratio-fail corridor restarts both counters for loads not marked as pending
                // retries. The success-window family below restarts only failCount.
                if (FeatureFlags.isRatioFailCorridor()) {
                    if (!isRetryPending) {
                        retryAttempt = 0;
                        failCount = 0;
                    }
                    isRetryPending = false;
                } else if (FeatureFlags.isRv89016() || FeatureFlags.isActivityWindowCorridor() || FeatureFlags.isSuccessHalfCorridor()
                        || FeatureFlags.isSuccessHalfCorridorVariant() || FeatureFlags.isTripleCapCorridor() || FeatureFlags.RemoteValueFlags.isRemoteCorridor()) {
                    if (!isRetryPending) {
                        failCount = 0;
                    }
                    isRetryPending = false;
                }
            } else if (!isRetryLoad) {
                retryAttempt = 0;
            }
        } else if (this.retryRunnable != null && !isEcpmRefreshed) {
            // a scheduled retry is still pending
            return;
        }
        // The no-fill wait applies unless one of the off switches is on, the intercept mode is 3,
        // or the group is exempt.
        if (!FeatureFlags2.isRv72010() && !FeatureFlags2.isRv72011() && !FeatureFlags2.isRv72012()
                && (!(adConfigManager != null) || adConfigManager.getNoFillJudgeType() != 3) && !KatAdALMaxAdapter.isBx5704Group(abTestGroup)
                && !KatAdALMaxAdapter.isBx6105Group(abTestGroup) && !KatAdALMaxAdapter.isBx9963Group(abTestGroup)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Short wait: 600 s or 5 no-fills, used for intercept mode 1 or the short-wait groups.
            // Otherwise the wait is 1800000 ms, which is 30 min, or 3 no-fills.
            if ((adConfigManager != null) && adConfigManager.getNoFillJudgeType() == 1 || KatAdALMaxAdapter.isGroupAPlacement(abTestGroup)
                    || KatAdALMaxAdapter.isBx5732UnitMatch(abTestGroup) || KatAdALMaxAdapter.isBx6723Left(abTestGroup)) {
                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(600)
                        .append("s, currentInterval=").append((currentTimeMillis - lastNoFillTime) / 1000L).append("s")
                        .append(", maxCount=").append(5).append("\uff0ciWarnNum=").append(noFillCount);
                if (currentTimeMillis - lastNoFillTime < 600000 || noFillCount >= 5) {
                    String message = "jsdk=20021 the user receives Max without filling for " + noFillCount
                            + " consecutive times, the next valid request needs to wait 600 seconds!";
                    if (loadCallback != null) {
                        loadCallback.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId), message);
                    }
                    JSONObject adMeta = new JSONObject();
                    try {
                        adMeta.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFail(adMeta, message);
                    // The counter is zeroed when a call is refused, so the count alone does not
                    // refuse the next call. Only the time condition can.
                    noFillCount = 0;
                    isSetCorridorFloorFailRepeat = false;
                    return;
                }
            } else if (currentTimeMillis - lastNoFillTime < 1800000L || noFillCount >= 3) {
                if (loadCallback != null) {
                    loadCallback.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId),
                            "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                }
                JSONObject adMeta = new JSONObject();
                try {
                    adMeta.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                    e.printStackTrace();
                }
                reportLoadFail(adMeta,
                        "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                noFillCount = 0;
                isSetCorridorFloorFailRepeat = false;
                return;
            }
        }
        // bx6723 picks the unit by the stored eCPM of the group. With no eCPM above 0 it takes the
        // first entry of adUnitEcpmMap, which is a LinkedHashMap, so insertion order decides.
        if (StringUtils.isEqual("bx6723", abTestGroup)) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(abTestGroup);
            String bucketAdUnitId;
            if (lastEcpm > 0.0) {
                bucketAdUnitId = KatAdALMaxAdapter.getAdUnitForEcpm(lastEcpm);
            } else {
                LinkedHashMap map = KatAdALMaxAdapter.adUnitEcpmMap;
                if (!map.isEmpty()) {
                    Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                    if (entry != null) {
                        bucketAdUnitId = (String) entry.getValue();
                    } else {
                        bucketAdUnitId = "";
                    }
                } else {
                    bucketAdUnitId = "";
                }
            }
            // Changing the unit drops the old ad object so a new one is built for the new id
            // below.
            if (StringUtils.isNotEmpty(bucketAdUnitId) && !StringUtils.isEqual(bucketAdUnitId, adUnitId)) {
                adUnitId = bucketAdUnitId;
                rewardedAd = null;
            }
            // If no bucket gave an id, the fixed ID_6 unit is used.
            if (StringUtils.isEmpty(adUnitId)) {
                adUnitId = "YOUR_REWARD_AD_UNIT_ID_6";
                rewardedAd = null;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("  \u5206\u6876 adUnitId \u83b7\u53d6\u5931\u8d25 \u4f7f\u7528\u4ee3\u7801\u5199\u6b7b\u7684 : ")
                            .append(adUnitId);
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("  \u5206\u6876 adUnitId : ").append(adUnitId);
            }
        } else if (StringUtils.isEqual("bx6702", abTestGroup)) {
            // bx6702 buckets only the placement whose tag equals rewardAdTag. Every other
            // placement uses the default unit.
            if (StringUtils.isEqual(getTag(), KatAdALMaxAdapter.rewardAdTag)) {
                String bucketAdUnitId = KatAdALMaxAdapter.getAdUnitForEcpm(KatAdALMaxAdapter.segmentEcpm);
                if (StringUtils.isNotEmpty(bucketAdUnitId) && !StringUtils.isEqual(bucketAdUnitId, adUnitId)) {
                    adUnitId = bucketAdUnitId;
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("  \u5206\u6876 adUnitId : ").append(adUnitId);
                    }
                }
                if (StringUtils.isEmpty(adUnitId)) {
                    setAdUnitIdWithDefault();
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("  adUnitId : ").append(adUnitId);
                    }
                }
            } else {
                setAdUnitIdWithDefault();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("  adUnitId : ").append(adUnitId);
                }
            }
        }
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && !TextUtils.isEmpty(adUnitId)) {
            new StringBuilder().append("max reward \u5f00\u59cb\u8bf7\u6c42 one pa......:").append(adUnitId);
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            } else if (this.adConfig.reward.max.isRewardReset) {
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
                this.adConfig.reward.max.isRewardReset = false;
            }
        } else {
            // An existing ad object is reused across loads. It is rebuilt only when it is missing,
            // when the config's isRewardReset is set (cleared after one use), or when the recreate
            // test is on and needRecreateAd is set (also cleared after one use).
            new StringBuilder().append("max reward \u5f00\u59cb\u8bf7\u6c42......").append(resolveAdUnitId(adConfig.reward.max.adUnitId));
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
            } else if (this.adConfig.reward.max.isRewardReset) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
                this.adConfig.reward.max.isRewardReset = false;
            } else if (KatAdALMaxAdapter.isRecreateAdTest(abTestGroup) && needRecreateAd) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
                needRecreateAd = false;
            }
        }
        CorridorManager corridorManager;
        // When the adapter is initialised and a corridor manager is attached, its config and state
        // drive the floor and the flag chains below are skipped.
        if (KatAdALMaxAdapter.initialized && (corridorManager = bidInfo) != null) {
            setPriceCorridorsByConfig(corridorManager.updateRewardCorridor(), bidInfo.getRewardCorridorSet());
        } else {
            // First of three independent chains: 639–838, 839–1454 and 1455–1622. In each chain
            // the first true flag wins. Because the chains do not exclude one another, one load
            // can make up to three corridor calls in sequence. The numeric arguments are passed
            // through as they stand.
            if (FeatureFlags.isActivityFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                PriceCorridorHelper7.setRewardPriceCorridors(getTag(), this.activity, adUnitId, failCount, 1, 2.0, 2.0, 0.8, getPriceCallback());
            } else if (FeatureFlags.isFailFactorCorridor()) {
                PriceCorridorHelper11.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getPriceCallback());
            } else if (FeatureFlags.isFailDecayCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                AdUnit1Helper.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 1.5, 0.9, getPriceCallback());
            } else if (FeatureFlags.RemoteValueFlags.isRv101012()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                PriceCorridorHelper.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 1.5, 1.5, 0.8, getPriceCallback());
            } else if (FeatureFlags.RemoteValueFlags.isFailRatioCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                PriceCorridorHelper5.setRewardPriceCorridorsByAdUnit1(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.9, getPriceCallback());
            } else if (!FeatureFlags.isFailFactorCorridorVariant() && !FeatureFlags.isFailFactorCorridorExtra()) {
                if (FeatureFlags.isFs6802lowecpm()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PriceCorridorSetter2.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 1.5, 2.0, 0.8, getPriceCallback());
                } else if (FeatureFlags.isRv97003()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PriceCorridorSetter2.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.0, 0.8, getPriceCallback());
                } else if (FeatureFlags.isActivitySuccessCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    Business97006Helper.setRewardFloorPrice(getTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.9, continueSuccessNum, 2, 0.1, getPriceCallback());
                } else if (FeatureFlags.isActivityRatioCorridor()) {
                    FloorPriceHelper2.setRewardFloorPrice(getTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.9, getPriceCallback());
                } else if (FeatureFlags.isActivityDecayCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    AdFloorPriceHelper4.setRewardFloorPrice(getTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.8, getPriceCallback());
                } else if (FeatureFlags.isSplitCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PriceCorridorHelper5.setRewardPriceCorridorsByAdUnit3(getTag(), adUnitId, failCount, 1, 1.5, 2.0, 0.9, getPriceCallback());
                } else if (FeatureFlags.isRv75024()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PriceCorridorSetter.setRewardPriceCorridors(getTag(), adUnitId, failCount, 2.0, 2.0, 1.5, 2, getPriceCallback());
                } else if (FeatureFlags.isRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    FloorPriceUtils.setRatioCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getPriceCallback());
                } else if (FeatureFlags.isEcpmRefreshCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append(VSPUtils.getInstance().getUserGroup()).append("-").append(VSPUtils.getInstance().getAbName())
                                    .append(" -- unitId: ").append(adUnitId)
                                    .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 , ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                    .append(failCount);
                        }
                    }
                    CorridorPriceLoader.setCorridorPriceBackup(getTag(), adUnitId, 3.0, 1, failCount, getPriceCallback());
                } else if (FeatureFlags.isSingleFactorCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    RewardPriceCorridorHelper.setRewardPriceCorridorFromSession(getTag(), adUnitId, failCount, 1, 2.0, getPriceCallback());
                } else if (FeatureFlags.isDualRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    Business86012Helper.setRewardFloorPriceBy86012(getTag(), adUnitId, failCount, 2.0, 2.0, 1, 2, 0.8, 0.9, getPriceCallback());
                } else if (FeatureFlags.isRv77010()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    CorridorPriceLoader.setCorridorPriceBackup(getTag(), adUnitId, 2.0, 1, failCount, getPriceCallback());
                } else if (FeatureFlags.RemoteValueFlags.isOrderedRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    RewardPriceCorridorHelper2.setRewardPriceCorridor(getTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, getPriceCallback());
                } else if (FeatureFlags.isPairedRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PriceCorridorHelper2.setRewardPriceCorridors(getTag(), adUnitId, failCount, 2.0, 2.0, 1, 2, 0.8, 0.9, getPriceCallback());
                } else if (FeatureFlags.isSuccessStepCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    FloorPriceUpdater.applyAdUnitFloorPriceWithStreaks(getTag(), adUnitId, failCount, 1, 0.9, 2.0, 2.0, continueSuccessNum, 2, 0.5, getPriceCallback());
                } else if (FeatureFlags.isPlainFailCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    InterRewardFloorHelper.setRewardFloorPriceBy85024(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
                } else if (FeatureFlags.isRv89016()) {
                    FloorPriceBy89016Helper.setRewardFloorPrice(getTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 3, 0.1, getPriceCallback());
                } else if (FeatureFlags.isRatioOnlyCorridor()) {
                    FloorPriceFactorHelper.applyRewardPriceCorridors(getTag(), adUnitId, failCount, 2.0, 2.0, 0.9, getPriceCallback());
                } else if (FeatureFlags.isFirstLoadCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    // Only the first load of this instance passes true, and the flag is flipped
                    // before the call so later loads pass false.
                    if (this.isFirstLoad) {
                        this.isFirstLoad = false;
                        FloorPriceSetter5.setRewardFloorPrice(getTag(), adUnitId, true, corridorFloor, failCount, 2.0, 2.0, 1, 0.8, continueSuccessNum, 3, 0.1, getPriceCallback());
                    } else {
                        FloorPriceSetter5.setRewardFloorPrice(getTag(), adUnitId, false, corridorFloor, failCount, 2.0, 2.0, 1, 0.8, continueSuccessNum, 3, 0.1, getPriceCallback());
                    }
                } else if (FeatureFlags.isActivityWindowCorridor()) {
                    FloorPriceSetter4.setRewardFloorPrice(activity, getTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 3, 0.1, getPriceCallback());
                } else if (!FeatureFlags.isSuccessHalfCorridor() && !FeatureFlags.isSuccessHalfCorridorVariant()) {
                    if (FeatureFlags.isTripleCapCorridor()) {
                        FloorPriceUpdater2.updateRewardFloorPrice(getTag(), adUnitId, failCount, 0.9, 2.0, 2.0, 2.0, getPriceCallback());
                    } else if (FeatureFlags.isTripleStepCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        FloorPriceHelper9.setRewardAdUnitFloor(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 2.0, getPriceCallback());
                    } else if (FeatureFlags.RemoteValueFlags.isRemoteCorridor()) {
                        setPriceCorridors();
                    } else if (FeatureFlags.RemoteValueFlags.isRv86016()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        PriceCorridorBy86016Helper.setRewardPriceCorridorsBy860162(getTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, userLastEcpm, getPriceCallback());
                    } else if (FeatureFlags.RemoteValueFlags.isRv86019()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        Business86019Helper.setRewardPriceCorridors(getTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, false, getPriceCallback());
                    } else if (FeatureFlags.isBasicFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        FailFactorFloorPriceHelper.setRewardFloorPriceBy85010US(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
                    } else if (FeatureFlags.isWideFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        RewardPriceCorridorHelper.setRewardPriceCorridorFromExtra(getTag(), adUnitId, failCount, 1, 2.5, 2.5, getPriceCallback());
                    } else if (FeatureFlags.isStandardFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        Business85025Helper.setRewardFloorPriceBy85025US(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
                    } else if (FeatureFlags.isDoubleAttemptCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        PriceCorridorHelper10.setRewardPriceCorridors(getTag(), adUnitId, failCount, 2, 2.0, 2.0, getPriceCallback());
                    }
                } else {
                    SessionFloorHelper.setRewardFloorPrice(getTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 2, 0.1, getPriceCallback());
                }
            } else {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                PriceCorridorHelper11.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getPriceCallback());
            }
            // Second chain. Its first branches can run in addition to whatever the first chain
            // applied.
            if (FeatureFlags.isEcpmRefreshCorridorVariant()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(VSPUtils.getInstance().getAbName()).append(" -- unitId: ").append(adUnitId)
                                .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                .append(failCount);
                    }
                }
                CorridorPriceLoader.setCorridorPriceBackup(getTag(), adUnitId, 3.0, 1, failCount, getPriceCallback());
            } else if (FeatureFlags.isRetryAttemptCorridor()) {
                // These retry corridors restart retryAttempt for loads that are not retries, and
                // pass isRetryLoad on to the corridor.
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                FloorPriceSetter.setRewardFloorPriceBy860142(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 2.0, 2.0, 2.0, 2, 0.9, 0.2, getPriceCallback());
            } else if (FeatureFlags.isRetryCountCorridor()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                FloorPriceUpdater3.setRewardFloorPrice(getTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 2.0, 2.0, 2.0, 2, 0.9, 0.2, getPriceCallback());
            } else if (FeatureFlags.isNarrowFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                Business86010Helper.setRewardPriceCorridorsByAdUnit1(getTag(), adUnitId, failCount, 1, 1.5, 1.5, getPriceCallback());
            } else if (FeatureFlags.isEvenFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                Business86010Helper.setRewardPriceCorridorsByAdUnit3(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
            } else if (FeatureFlags.isSimpleFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                CorridorPriceHelper4.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
            } else if (FeatureFlags.isRatioFailCorridor()) {
                AdFloorSessionHelper.setRewardFloorPrice(getTag(), adUnitId, failCount, 2.0, 2.0, 0.85, getPriceCallback());
            } else if (FeatureFlags.isTwoStepCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                CorridorPriceHelper2.setRewardPriceCorridors3(getTag(), adUnitId, failCount, 2, 1.5, 2.0, 1.5, getPriceCallback());
            } else if (FeatureFlags.RemoteValueFlags.isRv77036()) {
                setCorridorByRetry();
            } else if (FeatureFlags.RemoteValueFlags.isStoredCorridor()) {
                loadWithEcpmFactor();
            } else if (FeatureFlags.RemoteValueFlags.isPreviousCorridor()) {
                applyCorridorByLastShow();
            } else if (FeatureFlags.isCommonFailCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                PriceCorridorHelper10.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
            } else if (FeatureFlags.isCappedCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                FloorPriceUtils.setCappedCorridor(adUnitId, 1.5, 1.5, 0.9, 1, failCount, getPriceCallback());
            } else if (FeatureFlags.isEvenCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                Business94007Helper.setRewardPriceCorridorsBy94007(adUnitId, 2.0, 2.0, 1, failCount, getPriceCallback());
            } else if (FeatureFlags.RemoteValueFlags.isOrderedFailCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                AdFloorPriceSetter.setRewardFloorPrice(getTag(), adUnitId, 1.5, 1.5, 1, failCount, getPriceCallback());
            } else if (FeatureFlags.isThreeFactorCorridor()) {
                setPriceCorridorByRetry(1.5, 1.5, 0.9);
            } else if (FeatureFlags.isLowMidCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                Business101003Helper.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 0.6, 2.0, getPriceCallback());
            } else if (FeatureFlags.isCorridorFloorLookup()) {
                // A price above 0 sets the floor range 0 to price, exactly 0 clears the corridor,
                // and a negative value leaves the current corridor in place.
                double corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorByAdUnit1(getTag(), adUnitId);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", corridorFloorPrice: ").append(corridorFloorPrice)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
                if (corridorFloorPrice > 0.0) {
                    setRewardPrices(0.0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0.0) {
                    resetPrices();
                } else if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
            } else if (!FeatureFlags.isRetryStepCorridor() && !FeatureFlags.isRetryStepCorridorVariant()) {
                if (FeatureFlags.isRetrySuccessCorridor()) {
                    // The retry state is read once into a local. Non-retry loads restart failCount
                    // before the corridor is set.
                    boolean retryLoad = isRetryLoad;
                    if (!retryLoad) {
                        failCount = 0;
                    }
                    FloorPriceUtils.setRetrySuccessCorridor(adUnitId, retryLoad, 2.0, 2.0, failCount, 0.9, continueSuccessNum, 2, 5.0, getPriceCallback());
                } else if (FeatureFlags.isScheduledRetryCorridor()) {
                    updateCorridorPriceByAttempt();
                } else if (FeatureFlags.isScheduledCorridor()) {
                    updateCorridorPriceByPlan();
                } else if (FeatureFlags.isRv77043()) {
                    loadWithFloorFactor();
                } else if (FeatureFlags.isLastEcpmDictCorridor()) {
                    // Non-retry loads restart failCount. Both the dictionary and last-eCPM inputs
                    // are passed through.
                    if (!isRetryLoad) {
                        failCount = 0;
                    }
                    FloorPriceUtils.setLastEcpmDictCorridor(adUnitId, userLastEcpm, 1.0, 4, failCount, continueFailNumDict, getPriceCallback());
                } else if (FeatureFlags.isDualScaleCorridor()) {
                    applyRetryPrice(1.0, 0.95);
                } else if (FeatureFlags.RemoteValueFlags.isRv81006()) {
                    updateCorridorFromEcpm();
                } else if (FeatureFlags.isRv81016()) {
                    setPriceCorridorBy81016(2.0, 1.0, 2.0, 0.9);
                } else if (FeatureFlags.RemoteValueFlags.isWindowCorridor()) {
                    applyFloorPriceFromEcpm();
                } else if (FeatureFlags.RemoteValueFlags.isSingleStepCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    CorridorPriceHelper3.setRewardPriceCorridorsBy810072(adUnitId, 2.0, 1, failCount, getPriceCallback());
                } else if (FeatureFlags.isTagFloorCorridor()) {
                    FloorPriceHelper5.setRewardAdUnitFloorPrice(getTag(), adUnitId, 1.0, getPriceCallback());
                } else if (FeatureFlags.isUnitCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    PriceCorridorHelper3.setRewardCorridorVariant1(adUnitId, 1.0, 1, failCount, getPriceCallback());
                } else if (!FeatureFlags.isStepCorridor() && !FeatureFlags.isStepCorridorVariant()) {
                    if (FeatureFlags.isCountStepCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        setCorridorByHigherEcpm(4.0, 1.0, 1.5, 2);
                    } else if (FeatureFlags.isGroupCorridor()) {
                        updateCorridorPrice();
                    } else if (FeatureFlags.isTagScaleCorridor()) {
                        FloorPriceSetter3.setRewardFloorPriceByDict(getTag(), adUnitId, 1.0, getPriceCallback());
                    } else if (!FeatureFlags.isDictCorridor() && !FeatureFlags.isDictCorridorVariant()) {
                        if (FeatureFlags.isHighFactorCorridor()) {
                            applyCorridorBy72009(3.5);
                        } else if (!FeatureFlags.isUnitFactorCorridor() && !FeatureFlags.isUnitFactorCorridorVariant()) {
                            if (!FeatureFlags.isWideCorridor() && !FeatureFlags.isFs6822()) {
                                if (!FeatureFlags.isSecondaryCorridor() && !FeatureFlags.isSecondaryCorridorVariant()
                                        && !FeatureFlags.isSecondaryCorridorLate() && !FeatureFlags.isSecondaryCorridorExtra()) {
                                    if (FeatureFlags.isPlan93006()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        FloorPriceUtils.setCachedCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getPriceCallback());
                                    } else if (FeatureFlags.isPairCorridor()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 2.0, 1, failCount, getPriceCallback());
                                    } else if (FeatureFlags.isOrderFirstCorridor()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        PriceCorridorHelper4.setRewardPriceCorridors(getTag(), adUnitId, 1, failCount, 2.0, 2.0, 0.8, getPriceCallback());
                                    } else if (FeatureFlags.isFs6823()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        floorPrice = FloorPriceUtils.setMidCorridor(adUnitId, 2.0, 2.0, 1.0, 1, failCount, getPriceCallback());
                                    } else if (!FeatureFlags.isLayeredCorridorVariant() && !FeatureFlags.isLayeredCorridor()) {
                                        if (FeatureFlags.isFlatCorridor()) {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 1.0, 1.0, 1, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isBaseCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 1.0, getPriceCallback());
                                        } else if (FeatureFlags.isFixedFactorCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 2.0, getPriceCallback());
                                        } else if (FeatureFlags.RemoteValueFlags.isCappedRatioCorridor()) {
                                            applyRetryPriceFloor(1.5, 0.9);
                                        } else if (FeatureFlags.isDoubleFactorCorridor()) {
                                            applyAdUnitPrice(2.0);
                                        } else if (FeatureFlags.isRv77039()) {
                                            // ecpmValid is static and decides which fail counter
                                            // feeds the corridor. With a stored last eCPM above 0
                                            // it uses continueFailNumLastEcpm, otherwise
                                            // continueFailNumDict. Every instance sees the value
                                            // written by the most recent load.
                                            if (VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            Business77039Helper.setRewardPriceCorridorsBy77039(getTag(), adUnitId, 2.0, 1.5, 3.0, ecpmValid ? continueFailNumLastEcpm : continueFailNumDict, getPriceCallback());
                                        } else if (FeatureFlags.isRv77038()) {
                                            if (VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            AdFloor77038Helper.setRewardPriceCorridors(getTag(), adUnitId, 2.0, 3.0, ecpmValid ? continueFailNumLastEcpm : continueFailNumDict, getPriceCallback());
                                        } else if (FeatureFlags.isPairFactorCorridor()) {
                                            applyRetryCorridorFloor(0.8, 0.9);
                                        } else if (FeatureFlags.isReducedCorridor()) {
                                            applyPriceCorridorFloor(0.6);
                                        } else if (FeatureFlags.RemoteValueFlags.isRv86015()) {
                                            setPriceByRecentEcpm();
                                        } else if (FeatureFlags.isHistoryCorridor()) {
                                            setCorridorByMemory();
                                        } else if (FeatureFlags.isLastEcpmRetryCorridor()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                FloorPriceHelper13.setRewardLastEcpmPriceCorridors4(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, 3.0, 3.0, 0.0, getPriceCallback());
                                            } else {
                                                ecpmValid = false;
                                                FloorPriceHelper13.setRewardDictPriceCorridors3(adUnitId, -1.0, getPriceCallback());
                                            }
                                            // The retry mark is consumed after use, so the next
                                            // plain load is not treated as a retry.
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.RemoteValueFlags.isBlendCorridor()) {
                                            updateCorridorPriceByBid(0.8, 0.9);
                                        } else if (FeatureFlags.isEcpmFailCorridor()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            // failCount is reset only on the step from "no eCPM
                                            // known" to "eCPM known". For example, userLastEcpm
                                            // 0.0 with a stored 1.2 resets it, but 0.8 going to
                                            // 1.2 does not. userLastEcpm is then overwritten
                                            // either way.
                                            if (userLastEcpm <= 0.0 && lastEcpm > 0.0) {
                                                failCount = 0;
                                            }
                                            userLastEcpm = lastEcpm;
                                            AdFloorPriceHelper2.requestFloorPriceWithSwitch(lastEcpm, adUnitId, 1, 3, failCount, getPriceCallback());
                                        } else if (FeatureFlags.RemoteValueFlags.isUserCorridor()) {
                                            setPriceByMiddlePrice();
                                        } else if (FeatureFlags.isTagFailCorridor()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (userLastEcpm <= 0.0 && lastEcpm > 0.0) {
                                                failCount = 0;
                                                userLastEcpm = lastEcpm;
                                            } else {
                                                userLastEcpm = lastEcpm;
                                            }
                                            AdFloorPriceHelper3.applyRewardFloorPrice(getTag(), adUnitId, 1, 3, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isLastEcpmRetryCorridorVariant()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                FloorPriceHelper13.setRewardLastEcpmPriceCorridors4(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, 4.0, 3.0, 0.0, getPriceCallback());
                                            } else {
                                                ecpmValid = false;
                                                FloorPriceHelper13.setRewardDictPriceCorridors3(adUnitId, -1.0, getPriceCallback());
                                            }
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.isStepCountCorridor()) {
                                            FloorPriceHelper12.requestRewardFloorPrice(adUnitId, 6, 2, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isStepCountCorridorVariant()) {
                                            FloorPriceHelper12.requestRewardFloorPrice(adUnitId, 2, 1, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isStepCountCorridorExtra()) {
                                            FloorPriceHelper12.requestRewardFloorPrice(adUnitId, 1, 2, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isSessionCorridor()) {
                                            applyLastShowEcpm(1.0);
                                        } else if (FeatureFlags.isDictFactorCorridor()) {
                                            applyPriceByCalculator(0.9, AdFloorFactorHelper.createDefaultFactorProviderByEcpm());
                                        } else if (FeatureFlags.isRecentFactorCorridor()) {
                                            applyPriceByCalculator(0.9, AdFloorFactorHelper.createInstallCountFactorProvider());
                                        } else if (FeatureFlags.isTagBaseCorridor()) {
                                            SetCorridorCommonHelper.setRewardPriceCorridorByTag(getTag(), adUnitId, 1.0, getPriceCallback());
                                        } else if (FeatureFlags.isRv77037()) {
                                            // With a stored eCPM the last-eCPM corridor uses the
                                            // last-eCPM fail count. Without one it falls back to
                                            // the default corridor with factor 2.0 and the
                                            // dictionary fail count.
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                ecpmValid = true;
                                                DictPriceCorridorHelper.setRewardLastEcpmPriceCorridors(adUnitId, lastEcpm, 5.0, 0.0, continueFailNumLastEcpm, getPriceCallback());
                                            } else {
                                                ecpmValid = false;
                                                DictPriceCorridorHelper.setRewardDictPriceCorridors(adUnitId, 2.0, continueFailNumDict, getPriceCallback());
                                            }
                                        } else if (FeatureFlags.isScaledCorridor()) {
                                            applyLastEcpmCorridor(0.8);
                                        } else if (FeatureFlags.RemoteValueFlags.isWideFixedFactorCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 2.5, getPriceCallback());
                                        } else if (FeatureFlags.RemoteValueFlags.isDoubleFixedFactorCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 2.0, getPriceCallback());
                                        } else if (FeatureFlags.isHighFixedFactorCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 3.0, getPriceCallback());
                                        } else if (FeatureFlags.isSingleRetryFactorCorridor()) {
                                            // These two branches only refresh ecpmValid. The
                                            // corridor call itself uses failCount in both cases.
                                            if (VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            DictPriceCorridorHelper.setRewardDictPriceCorridors(adUnitId, 1.0, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isTripleRetryFactorCorridor()) {
                                            if (VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            DictPriceCorridorHelper.setRewardDictPriceCorridors(adUnitId, 3.0, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isRv77040()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                PriceCorridorHelper12.setRewardLastEcpmPriceCorridors(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, PriceCorridorHelper12.getRewardFactor(), 0.0, getPriceCallback());
                                            } else {
                                                ecpmValid = false;
                                                PriceCorridorHelper12.setRewardDictPriceCorridors(adUnitId, -1.0, getPriceCallback());
                                            }
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.isRv77008()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (DebugFlags.verboseLogging) {
                                                new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                        .append(",lastEcpm : ").append(lastEcpm);
                                            }
                                            if (lastEcpm > 0.0) {
                                                // Retry discount on the per-unit factor, which
                                                // defaults to 5.0. Attempt 1 gives 5.0 × 0.8 = 4.0.
                                                // Attempt 2 gives 5.0 × 0.8 × 0.8 = 3.2. Attempt 0
                                                // or 3 and above keeps 5.0. The result multiplies
                                                // lastEcpm, so with lastEcpm 1.5 and attempt 2 the
                                                // floor argument is 1.5 × 3.2 = 4.8.
                                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 5.0);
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
                                                    isRetryLoad = false;
                                                }
                                                SetCorridorCommonHelper.setRewardLastEcpmPriceCorridors(lastEcpm, adUnitId, factor, getPriceCallback());
                                            } else {
                                                // With no stored eCPM the retry mark is consumed
                                                // here and the default corridor is used.
                                                isRetryLoad = false;
                                                SetCorridorCommonHelper.setRewardDictPriceCorridors(adUnitId, getPriceCallback());
                                            }
                                        } else if (FeatureFlags.isLastFloorCorridor()) {
                                            applyPriceByRetry(0.8, FloorPriceLookup.getFloorPrice(adUnitId, -1.0), 3.0);
                                        } else if (FeatureFlags.isRv75025()) {
                                            PriceCorridorHelper75025.setRewardPriceCorridorsBy75025(adUnitId, getPriceCallback(), 2.0);
                                        } else if (FeatureFlags.isRv71002OrRv71103()) {
                                            FloorPriceHelper4.setRewardPriceCorridors(getPlacementInfo(), adUnitId, 3.0);
                                        } else if (FeatureFlags.isAttemptCorridor()) {
                                            FloorPriceHelper12.requestRewardFloorPrice(adUnitId, 1, 3, failCount, getPriceCallback());
                                        } else if (FeatureFlags.isRv75005()) {
                                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (DebugFlags.verboseLogging) {
                                                new StringBuilder().append("adUnitId :").append(adUnitId)
                                                        .append(" lastEcpm:").append(lastEcpm);
                                            }
                                            if (lastEcpm > 0.0) {
                                                // The per-unit factor defaults to 4.0. After three
                                                // consecutive load failures the fail factor is used
                                                // instead, defaulting to 2.0. With lastEcpm 1.0 the
                                                // floor argument drops from 4.0 to 2.0.
                                                double floorFactor = ExtraCorridorHelper.getFloorFactor(adUnitId, 4.0);
                                                if (loadFailThreeTimeConsecutively) {
                                                    floorFactor = ExtraMultiScopeHelper.getFailFactor(adUnitId, 2.0);
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adunitId :").append(adUnitId)
                                                                .append(" loadFailThreeTimeConsecutively floorFactor change :")
                                                                .append(floorFactor);
                                                    }
                                                } else if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adunitId :").append(adUnitId)
                                                            .append(" floorFactor:").append(floorFactor);
                                                }
                                                SetCorridorCommonHelper.setRewardLastEcpmPriceCorridors(lastEcpm, adUnitId, floorFactor, getPriceCallback());
                                            } else {
                                                SetCorridorCommonHelper.setRewardDictPriceCorridors(adUnitId, getPriceCallback());
                                            }
                                        } else if (FeatureFlags.isPlainCorridor()) {
                                            FloorPriceHelper11.setRewardFloorPrice(adUnitId, 1.0, getPriceCallback());
                                        } else if (FeatureFlags.isLastFloorRatioCorridor()) {
                                            applyPriceByRetry(ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.9), FloorPriceLookup.getFloorPrice(adUnitId, -1.0), 1.2);
                                        } else if (FeatureFlags.isTagRatioCorridor()) {
                                            AdFloorPriceHelper.setRewardPriceCorridors(getPlacementInfo(), adUnitId, 1.5);
                                        } else if (FeatureFlags.isBasicCorridor()) {
                                            setPriceByDefault();
                                        } else if (FeatureFlags.isFloorScaleCorridor()) {
                                            setPriceByFloorFactor(1.0);
                                        } else if (FeatureFlags.isRevenueCorridor()) {
                                            applyPriceByFallback(1.0);
                                        } else if (FeatureFlags.isRequestCorridor()) {
                                            setPriceCorridorsBy85017();
                                        } else if (!FeatureFlags.isReducedRatioCorridor() && !FeatureFlags.isReducedRatioCorridorVariant()) {
                                            if (FeatureFlags.isIntervalCorridor()) {
                                                loadWithLastEcpm(1.0);
                                            } else if (!FeatureFlags.isGroupScaleCorridor() && !FeatureFlags.isGroupScaleCorridorVariant()) {
                                                if (FeatureFlags.isRv6803()) {
                                                    setPriceCorridorBy6803();
                                                } else if (FeatureFlags.isRv72022()) {
                                                    setPriceCorridorBySession(0.6, 3, 0.5);
                                                } else if (FeatureFlags.isRv72122()) {
                                                    setPriceCorridorBy72122(0.6, 3, 0.5);
                                                } else if (FeatureFlags.isRv72005()) {
                                                    setPriceCorridorsBy72005(0.6, 3);
                                                } else if (FeatureFlags.isCurrentCorridor()) {
                                                    applyRetryFloorPrice(1.0);
                                                } else if (FeatureFlags.isNarrowBandCorridor()) {
                                                    setPriceCorridorsBy770342(0.6, 1.0);
                                                } else if (FeatureFlags.isWideBandCorridor()) {
                                                    setPriceCorridorsBy770342(0.8, 1.0);
                                                } else if (FeatureFlags.isTierCorridor()) {
                                                    resetRetryAndLoad(0.6);
                                                } else if (FeatureFlags.isTrendCorridor()) {
                                                    applyShowPrice(1.0);
                                                } else if (FeatureFlags.isBoostCorridor()) {
                                                    setCorridorByLastEcpm(1.2, 0.8);
                                                } else if (FeatureFlags.isFullRatioCorridor()) {
                                                    setPriceByEcpmFactor(1.0);
                                                } else if (!FeatureFlags.isHalfCorridor() && !FeatureFlags.isHalfCorridorVariant()) {
                                                    if (FeatureFlags.isLastCorridor()) {
                                                        setCorridorFromLastEcpm();
                                                    } else if (FeatureFlags.isMinCorridor()) {
                                                        setPriceByLastEcpm(0.5);
                                                    } else if (FeatureFlags.isHighTierCorridor()) {
                                                        resetRetryAndLoad(0.7);
                                                    } else if (FeatureFlags.isFullTierCorridor()) {
                                                        resetRetryAndLoad(1.0);
                                                    } else if (FeatureFlags.isMaxCorridor()) {
                                                        setPriceByEcpmIfNotEmpty(1.0);
                                                    } else if (FeatureFlags.isLowMinCorridor()) {
                                                        setPriceByLastEcpm(0.4);
                                                    }
                                                } else {
                                                    setPriceByLastShowEcpm(0.5);
                                                }
                                            } else {
                                                setCorridorByLastShow(1.0);
                                            }
                                        } else {
                                            setPriceByEcpmFactor(0.6);
                                        }
                                    } else {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        floorPrice = FloorPriceUtils.setLayeredCorridor(adUnitId, 2.0, 2.0, 1.5, 1.0, 1, failCount, getPriceCallback());
                                    }
                                } else if (FeatureFlags2.isRatioCorridor()) {
                                    if (isEcpmRefreshed) {
                                        isEcpmRefreshed = false;
                                        failCount = 0;
                                    }
                                    FloorPriceUtils.setRatioCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getPriceCallback());
                                } else if (FeatureFlags2.isUnevenFailCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.5, 2.0, 1, failCount, getPriceCallback());
                                } else if (FeatureFlags2.isCappedFailCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append(" adunit2LoadEcpm : ").append(SetCorridorCommonHelper.rewardLoadEcpm);
                                    }
                                    // The fail count passed on is capped at the per-unit maximum,
                                    // default 6. For example, failCount 9 with a maximum of 6
                                    // passes 6.
                                    int maxFailCount = ExtraMultiScopeHelper.getMaxFailMultiCount(adUnitId, 6);
                                    PriceCorridorHelper3.setRewardCorridorVariant1(adUnitId, 3.0, 2, Math.min(failCount, maxFailCount), getPriceCallback());
                                } else if (FeatureFlags2.isMedianCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    // The current median eCPM is kept in medianEcpm at corridor
                                    // time.
                                    medianEcpm = RewardMedianEcpmTracker.getInstance().getMedianEcpm();
                                    FloorPriceUtils.setMedianCorridor(adUnitId, 2.0, 2.0, 1.5, 1, failCount, getPriceCallback());
                                } else if (FeatureFlags2.isAverageCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    // The current average of recent shown eCPMs is kept in
                                    // averageEcpm at corridor time.
                                    averageEcpm = RewardAverageRecentShowEcpm.getInstance().getRewardAverageShowEcpm();
                                    PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 2.0, 1, failCount, getPriceCallback());
                                } else if (FeatureFlags2.isMedianPairCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    medianEcpm = RewardMedianEcpmTracker.getInstance().getMedianEcpm();
                                    PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 2.0, 1, failCount, getPriceCallback());
                                } else if (!FeatureFlags2.isFallbackGroupCorridor() && !FeatureFlags2.isFallbackGroupCorridorVariant()) {
                                    if (FeatureFlags2.isEcpmRefreshCorridor()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                            if (DebugFlags.verboseLogging) {
                                                new StringBuilder().append(VSPUtils.getInstance().getUserGroup()).append("-")
                                                        .append(VSPUtils.getInstance().getAbName()).append(" -- unitId: ").append(adUnitId)
                                                        .append("\u3010\u5e95\u4ef7\u66f4\u65b0\u3011 \n ecpm\u6709\u5237\u65b0\uff0c\u5931\u8d25\u6b21\u6570\u91cd\u7f6e\uff0c\u5931\u8d25\u6b21\u6570: ")
                                                        .append(failCount);
                                            }
                                        }
                                        CorridorPriceLoader.setCorridorPriceBackup(getTag(), adUnitId, 3.0, 1, failCount, getPriceCallback());
                                    } else if (!FeatureFlags2.isGroupFailCorridor() && !FeatureFlags2.isGroupFailCorridorVariant() && !FeatureFlags2.isGroupFailCorridorExtra()) {
                                        if (FeatureFlags2.isQuadFactorCorridor()) {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            PriceCorridorHelper.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 2.0, 0.8, getPriceCallback());
                                        } else if (!FeatureFlags2.isSharedFailCorridor() && !FeatureFlags2.isSharedFailCorridorVariant() && !FeatureFlags2.isSharedFailCorridorExtra()) {
                                            if (FeatureFlags2.isDoubleCorridor()) {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                PriceCorridorHelper3.setRewardCorridorVariant1(adUnitId, 2.0, 1, failCount, getPriceCallback());
                                            } else if (FeatureFlags2.isStepAttemptCorridor()) {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 1.0, 2.0, 2, failCount, getPriceCallback());
                                            } else if (!FeatureFlags2.isZeroMinCorridor() && (!FeatureFlags2.isZeroMinCorridorVariant() || VSPUtils.getInstance().isUserFlagSet())) {
                                                if (FeatureFlags2.isFloorOnlyCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 0.0, 1, failCount, getPriceCallback());
                                                } else if (FeatureFlags2.isLowMinCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 0.6, 1, failCount, getPriceCallback());
                                                } else if (FeatureFlags2.isSingleCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    PriceCorridorHelper3.setRewardCorridorVariant1(adUnitId, 1.0, 1, failCount, getPriceCallback());
                                                } else {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    PriceCorridorHelper3.setRewardCorridorVariant1(adUnitId, 1.0, 1, failCount, getPriceCallback());
                                                }
                                            } else {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                PriceCorridorHelper3.setRewardCorridorVariant3(adUnitId, 2.0, 0.0, 1, failCount, getPriceCallback());
                                            }
                                        } else {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            PriceCorridorHelper10.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, getPriceCallback());
                                        }
                                    } else {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        AdUnit1Helper.setRewardPriceCorridors(getTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getPriceCallback());
                                    }
                                } else {
                                    setPriceCorridorsBy81016();
                                }
                            } else {
                                if (isEcpmRefreshed) {
                                    failCount = 0;
                                    isEcpmRefreshed = false;
                                }
                                FloorPriceUtils.setWideCorridor(adUnitId, 3.0, 3.0, 2, 0.8, failCount, getPriceCallback());
                            }
                        } else {
                            applyCorridorByAdUnit(1.0);
                        }
                    } else {
                        applyLastShowFloor();
                    }
                } else {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    setCorridorByAdunit2Ecpm(1.5, 1.0, 1);
                }
            } else {
                boolean retryLoad = isRetryLoad;
                if (!retryLoad) {
                    failCount = 0;
                }
                FloorPriceUtils.setRetryStepCorridor(adUnitId, retryLoad, 2.0, 2.0, failCount, 0.85, continueSuccessNum, 2, 0.2, getPriceCallback());
            }
            // Third chain. It runs after the first two and can set the corridor again from the
            // stored last eCPM.
            if (FeatureFlags.isTierCorridorLate()) {
                resetRetryAndLoad(0.6);
            } else if (FeatureFlags.isJointCorridor()) {
                applyFloorFromHistory(0.6);
            } else if (FeatureFlags.isLowHoldCorridor()) {
                applyFloorFromDict(0.42);
            } else if (FeatureFlags.isHoldCorridor()) {
                applyFloorFromDict(0.6);
            } else if (!FeatureFlags.isInitialCorridor() && !FeatureFlags.isInitialCorridorVariant()) {
                if (!FeatureFlags.isUserEcpmFloorPlan() && !CorridorPlanChecks.isUserEcpmFloor(abTestGroup) && !CorridorPlanChecks.isUserEcpmFloorVariant(abTestGroup)) {
                    if (!CorridorPlanChecks.isRewardEcpmHalfFloor(abTestGroup) && !CorridorPlanChecks.isRewardEcpmHalfFloorVariant(abTestGroup)) {
                        if (CorridorPlanChecks.isRewardEcpmFloor(abTestGroup)) {
                            // The floor is the stored reward eCPM times the per-unit factor,
                            // default 0.6. For example, 2.0 × 0.6 gives the range 0 to 1.2. With
                            // no eCPM above 0 nothing is set here.
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                            if (lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if ((adConfigManager != null) && adConfigManager.getCloseFlag()) {
                            setCorridorFromLastEcpmFor(VSPUtils.getInstance().getAbName());
                        } else if (CorridorPlanChecks.isAverageFloor(abTestGroup)) {
                            requestLoad();
                        } else if (CorridorPlanChecks.isAverageFloorVariant(abTestGroup)) {
                            requestLoad();
                        } else if (CorridorPlanChecks.isAverageFloorExtra(abTestGroup)) {
                            requestLoad();
                        } else if (CorridorPlanChecks.isFullAbEcpmFloor(abTestGroup)) {
                            // This uses the eCPM stored under the A/B group name with a factor
                            // defaulting to 1.0, so 2.0 gives the range 0 to 2.0.
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.0);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isRaisedAbEcpmFloor(abTestGroup)) {
                            // Raised variant with a factor defaulting to 1.5. For example, 2.0
                            // gives the range 0 to 3.0.
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 1.5);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if ((adConfigManager != null) && adConfigManager.getBannerFlag() || CorridorPlanChecks.isUserEcpmLowFloor() || KatAdALMaxAdapter.isLastEcpmFloorEnabled()) {
                            // This uses the eCPM stored under the user group with a factor
                            // defaulting to 0.4. For example, 2.5 gives the range 0 to 1.0.
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince("" + VSPUtils.getInstance().getUserGroup());
                            if (lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.4);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isCorridorAllowedFloor()) {
                            // Also requires a per-user-group stored boolean, which defaults to
                            // false. Without it no floor is set.
                            boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_useu_can_set_corridor" + VSPUtils.getInstance().getUserGroup(), false);
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince("" + VSPUtils.getInstance().getUserGroup());
                            if (canSetCorridor && lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.4);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isReducedAbEcpmFloor(abTestGroup)) {
                            // Reduced variant with a factor defaulting to 0.3. For example, 3.0
                            // gives the range 0 to 0.9.
                            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.3);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setRewardPrices(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isValidatedAbEcpmFloor(abTestGroup)) {
                            // A floor is set only when the stored eCPM for the group is marked
                            // valid and is above 0. The factor defaults to 0.6.
                            if (VSPUtils.isLastEcpmValid(abTestGroup)) {
                                double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(abTestGroup);
                                if (lastEcpm > 0.0) {
                                    double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ")
                                                .append(abTestGroup);
                                    }
                                    setRewardPrices(0.0, lastEcpm * factor);
                                }
                            }
                        } else if (CorridorPlanChecks.isServerCorridorMap(abTestGroup)) {
                            double serverFloorPrice = BusinessCorridorHelper.getCorridorFloor1(adUnitId);
                            new StringBuilder()
                                    .append("interstitialAd OnePa setPriceCorridorsByServerCorridorMap floorPrice:")
                                    .append(serverFloorPrice);
                            // A server floor of 0 or below leaves the current corridor unchanged.
                            if (serverFloorPrice > 0.0) {
                                setRewardPrices(0.0, serverFloorPrice);
                            }
                        } else if (!CorridorPlanChecks.isCutLoadFloor(abTestGroup) && !KatAdALMaxAdapter.isCutLoadTest(abTestGroup)) {
                            if (KatAdALMaxAdapter.isRetryFloorTest(abTestGroup)) {
                                new StringBuilder().append("OnePaRewardAdMaxManager, retryAttempt:").append(retryAttempt)
                                        .append(" isLoadTimeout:").append(isLoadTimeout).append(" isSetCorridorFloorFailRepeat:")
                                        .append(isSetCorridorFloorFailRepeat);
                                // When the previous floor was marked as failing repeatedly, the
                                // corridor is cleared, the mark consumed and the retry count
                                // raised. Otherwise a load that did not time out restarts the
                                // count.
                                if (isSetCorridorFloorFailRepeat) {
                                    resetPrices();
                                    isSetCorridorFloorFailRepeat = false;
                                    retryAttempt++;
                                } else if (!isLoadTimeout) {
                                    retryAttempt = 0;
                                }
                            }
                        } else if (CorridorPlanChecks.isClearCorridor()) {
                            resetPrices();
                        } else if (KatAdALMaxAdapter.isCutLoadTest(abTestGroup)) {
                            int rewardCutLoadCount = CutRelatedReportHelper.rewardCutLoadCount;
                            new StringBuilder().append("rewardCutLoadCount:").append(rewardCutLoadCount).append(" abtest:").append(abTestGroup);
                            // With no recorded cut-load count (0 or below), 2147483647L is passed
                            // as the count. The chosen floor is also stored in CutRelatedReportHelper.
                            double cutFloorPrice = CutLoadFloor.getFloorPrice(WAdConfig.AdType.rewardAd, abTestGroup, rewardCutLoadCount > 0 ? rewardCutLoadCount : 2147483647L);
                            CutRelatedReportHelper.setRewardCutFloor(cutFloorPrice);
                            setRewardPrices(0.0, cutFloorPrice);
                        } else {
                            PresetCorridor preset = CorridorPlanChecks.getPresetCorridor();
                            // The preset applies only when its unit matches the current id.
                            // adUnitId must be non-null here.
                            if (preset != null && adUnitId.equals(preset.getAdUnitId())) {
                                setRewardPrices(preset.getMin(), preset.getMax());
                            }
                        }
                    } else if ((VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue())) > 0.0)) {
                        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                        if (lastEcpm > 0.0) {
                            double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.5);
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                            }
                            setRewardPrices(0.0, lastEcpm * factor);
                        }
                    }
                } else {
                    String userGroup = String.valueOf(VSPUtils.getInstance().getUserGroup());
                    if ((VSPUtils.getRewardLastShowEcpmSince(userGroup) > 0.0)) {
                        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(userGroup);
                        if (lastEcpm > 0.0) {
                            double factor;
                            // With one reward shown and banners on, users get the first-floor factor (default 0.8) on
                            // this instance's first corridor, and everyone else gets 0.6. For
                            // example, lastEcpm 1.5 gives 1.2 or 0.9.
                            if (VSPUtils.getInstance().getRewardCount() == 1L && VSPUtils.getInstance().isBannerEnabled() && isFirstCorridor) {
                                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.8);
                            } else {
                                factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.6);
                            }
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                                        .append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                                        .append(", abtest: ").append(abTestGroup);
                            }
                            double floor = lastEcpm * factor;
                            // A product of exactly 0 clears the corridor instead of setting the
                            // range 0 to 0.
                            if (floor == 0.0) {
                                resetPrices();
                            } else {
                                setRewardPrices(0.0, floor);
                            }
                        }
                    }
                    // The first-corridor chance is spent after the first pass, even when no eCPM
                    // was stored.
                    isFirstCorridor = false;
                }
            } else {
                applyCorridorPrice();
            }
        }
        // Listeners are attached on every load because the ad object may have just been rebuilt
        // above.
        MaxRewardedAd ad = rewardedAd;
        if (ad != null) {
            ad.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setAdReviewListener(this);
        }
        this.isLoading2 = Boolean.TRUE;
        this.loadStartTime = System.currentTimeMillis();
        lastRequestTime = System.currentTimeMillis();
        lastLoadTime = System.currentTimeMillis();
        loadRequestId = UUID.randomUUID().toString();
        // Registers this unit's reward-type entry under the current adUnitId before the request
        // goes out.
        AdRewardType.getInstance().put(adUnitId, adLoadCallback);
        reportRequestByReward();
        if (KatAdALMaxAdapter.extraReportEnabled) {
            resetLoadState();
        }
        startRequestTimeout();
        // A real request starts, so the no-fill wait clock restarts from 0.
        lastNoFillTime = 0L;
        // A scheduled retry still pending is cancelled so it cannot start a second load on top of
        // this one.
        Runnable runnable = this.retryRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            this.retryRunnable = null;
        }
        // The block check uses the id resolved from the config, not the adUnitId field.
        if (DynamicAdunitConfig.containsSeparator(resolveAdUnitId(adConfig.reward.max.adUnitId))) {
            new StringBuilder().append("\u6fc0\u52b1load\u88ab\u62e6\u622a\uff0c\u539f\u56e0:")
                    .append(resolveAdUnitId(adConfig.reward.max.adUnitId));
            reportConfigLoaded(loadCallback, adConfig);
            return;
        }
        setPriceByServiceFloor(abTestGroup);
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_onpa_max_load_5_loadad").param("adunitid", adUnitId).send();
        }
        // elapsedRealtime is monotonic and includes deep sleep, so load durations are unaffected
        // by wall-clock changes.
        this.loadStartElapsedTime = SystemClock.elapsedRealtime();
        try {
            if (rewardedAd == null) {
                return;
            }
            LoadTracker.onLoadStart(adScene, retryAttempt, adLoadCount);
            // When the auto-retry config is enabled it alone decides, and the config manager's
            // setting is not consulted.
            if (ExtraAutoRetryAdUnitIdsHelper.hasValidRewardAbEach()) {
                if (ExtraAutoRetryAdUnitIdsHelper.isRewardAdUnitAutoRetryDisabled(adUnitId)) {
                    rewardedAd.setExtraParameter("disable_auto_retries", "true");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("OnePaRewardAdMaxManager-load()   \u6fc0\u52b1 extra-\u8bbe\u7f6e\u5355\u5e7f\u544a\u4f4ddisableAutoRetry ,adunit:")
                                .append(adUnitId);
                    }
                }
            } else if ((adConfigManager != null) && adConfigManager.isUnitMatched()) {
                rewardedAd.setExtraParameter("disable_auto_retries", "true");
                new StringBuilder().append("\u8bbe\u7f6e\u5355\u5e7f\u544a\u4f4ddisableAutoRetry ,adunit:")
                        .append(adUnitId);
            }
            // Wrapped on its own so a failure here does not stop loadAd below.
            try {
                rewardedAd.setLocalExtraParameter("params_adx_need_adunit_id_" + adUnitId, loadRequestId);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adx setLocalExtraParameter error: ").append(e);
                }
            }
            rewardedAd.loadAd();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
        }
    }
    
    private void applyShowPrice(double lastShowEcpm3) {
        double lastLoadEcpm2 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        // A positive show eCPM selects the last-eCPM corridors. Anything else falls back to the
        // dictionary corridors with -1. ecpmValid is static, so this result is shared by every
        // instance.
        if (lastLoadEcpm2 > 0.0d) {
            ecpmValid = true;
            PriceCorridorHelper9.setRewardLastEcpmPriceCorridors3(this.adUnitId, lastLoadEcpm2, lastShowEcpm3, this.isRetryLoad, this.lastEcpmRetryAttempt, getPriceCallback());
        } else {
            ecpmValid = false;
            PriceCorridorHelper9.setRewardDictPriceCorridors2(this.adUnitId, -1, getPriceCallback());
        }
        // Cleared on both branches, so the following load is never treated as a retry by mistake.
        this.isRetryLoad = false;
    }

    
    private void updateCorridorFromEcpm() {
        double lastLoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        
        // Takes the larger of the last show and last load eCPM. A positive value sets a price,
        // zero resets prices, and a negative value leaves the prices as they are. For example,
        // show 2.0 and load 3.0 with factor 1.5 pass 4.5 to setRewardPrices.
        double maxEcpm = Math.max(lastShowEcpm, lastLoadEcpm);
        
        if (DebugFlags.verboseLogging) {
            String logMessage = ("setPriceCorridorsBy81006()   激励 ") +
                    "lastLoadEcpm:" + lastLoadEcpm +
                    ", lastShowEcpm:" + lastShowEcpm +
                    ", adUnitId:" + this.adUnitId;
        }
        
        if (maxEcpm > 0) {
            double factor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, 1.5);
            if (DebugFlags.verboseLogging) {
                String logMessage = ("setPriceCorridorsBy81006()   激励 ") + "factor:" + factor + ",adUnitId:" + this.adUnitId;
            }
            this.setRewardPrices(0, maxEcpm * factor);
        } else if (maxEcpm == 0) {
            this.resetPrices();
        }
    }
    
    
    /**
     * 点击数据上报
     */
    private void reportAdClick(MaxAd ad) {
        JSONObject clickEvent = new JSONObject();
        try {
            clickEvent.put("ad_network", ad.getNetworkName());
            clickEvent.put("ad_type", "s_ad_type_rewarded");
            clickEvent.put("ad_placement", ad.getNetworkPlacement());
            clickEvent.put("ad_unit_id", ad.getAdUnitId());
            clickEvent.put("ad_scene_id", this.adSceneId);
            clickEvent.put("s_ad_id", VSPUtils.getInstance().getStatusM0());
            // The click goes to AdRewardType before it is tracked. A failure while building the
            // data skips both.
            AdRewardType.getInstance().report(clickEvent, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_click", clickEvent);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdClick");
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 加载前 应用底板价
     */
    private void applyCorridorPrice() {
        // -1.0 means "set nothing". After the branches, a positive price is applied, zero resets
        // prices and a negative value leaves the prices unchanged. The other corridor methods
        // follow the same rule.
        double corridorFloorPrice = -1.0;
        // A retry load consumes the retry flag and clears any pending reset, so retryAttempt keeps
        // counting. For example, a corridorFloor of 2.0 with factor 0.9 gives 1.8. A negative
        // corridorFloor keeps -1, so no price is set.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            this.isCorridorReset = false;
            if (this.corridorFloor >= 0) {
                double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                corridorFloorPrice = this.corridorFloor * factor1;
            }
            if (DebugFlags.verboseLogging) {
                String logMessage = ("设置地板价: ") +
                        corridorFloorPrice + ", isLoadByRetryAttempt: true" + ", lastCorridorFloor" +
                        " " +
                        ": " + this.corridorFloor + ", unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
            }
            
        } else {
            // On a normal load, a pending reset zeroes retryAttempt before the price is quoted.
            // This makes the next retry series start again from one.
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;
            }
            corridorFloorPrice = AdUnitFloorPriceHelper.getRewardFloorPriceByAdUnit(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }
        
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String logMessage =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * 加载结束数据上报：加载失败
     */
    private void reportAdLoadEndFail(MaxError error) {
        // Network, response id and placement come from adConfig, not from the error. Any exception
        // thrown here is caught below, and the ad_load_end event is then not sent.
        JSONObject loadEndEvent = new JSONObject();
        try {
            List<?> list = VSPUtils.getInstance().getAdUnitList();
            loadEndEvent.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            loadEndEvent.put("ad_type", "s_ad_type_rewarded");
            loadEndEvent.put("load_status", 0);
            loadEndEvent.put("load_time", System.currentTimeMillis() - this.loadStartTime);
            loadEndEvent.put("ad_network", adConfig.networkName);
            loadEndEvent.put("ad_response_id", adConfig.adCreateId);
            loadEndEvent.put("ad_unit_id", this.getAdUnitId());
            loadEndEvent.put("ad_placement", adConfig.networkPlacement);
            // "n" is sent when no ad unit list is available.
            loadEndEvent.put(PeDataSDKEvent.HS_AD_KEYWORD, list == null ? "n" : list.toString());
            loadEndEvent.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, error.getRequestLatencyMillis());
            // -1 is sent when the error carries no waterfall.
            loadEndEvent.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY, error.getWaterfall() == null ? -1 :
                    error.getWaterfall().getLatencyMillis());
            loadEndEvent.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(loadEndEvent);
            KatAdALMaxAdapter.addFloorPrice(loadEndEvent, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(loadEndEvent, this.lastRevenue);
            KatAdALMaxAdapter.addCorridorFloor(loadEndEvent, this.corridorFloor);
            KatAdALMaxAdapter.putWaterfallNameFromError(loadEndEvent, error);
            KatAdALMaxAdapter.addContinueFailNum(loadEndEvent, this.adIndex);
            KatAdALMaxAdapter.addAlgorithmServiceData(loadEndEvent, this.getAdUnitId());
            // The adjacent ratio is added only when the adapter is not initialized or there is no
            // config manager, and one of the three flags is on.
            if (KatAdALMaxAdapter.initialized && adConfigManager != null) {
                addLoadEndReport(loadEndEvent, adConfigManager);
            } else {
                if (FeatureFlags.isRv101006() || FeatureFlags.isRv89010() || FeatureFlags.isRv89009()) {
                    KatAdALMaxAdapter.putAdjacentRatio(loadEndEvent, this.cachedRevenue);
                }
            }
            KatAdALMaxAdapter.reportRewardMedianEcpm(loadEndEvent, lastEcpm);
            KatAdALMaxAdapter.putRewardAverageEcpm(loadEndEvent, this.lastRevenue2);
            loadEndEvent.put("s_ad_retry_attempt", this.retryAttempt);
            loadEndEvent.put("s_ad_load_type", this.adScene);
            if (this.activity != null) {
                loadEndEvent.put("s_network_state_current",
                        DeviceInfoUtils.getNetworkType(this.activity));
            }
            AdRewardType.getInstance().report(loadEndEvent, this.adUnitId, adLoadCallback);
            
            // Kept in its own try so a failure while adding the ADX data still lets ad_load_end be
            // tracked.
            try {
                int position = KatAdALMaxAdapter.getAdPriceIndex(adConfigManager);
                if (position >= 0) {
                    // Added only for a non-negative price index.
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(loadEndEvent, this.adUnitId, position, WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndFail");
            }
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", loadEndEvent);
            // Every load-end report returns the load type to "client". It is reset only when the
            // report completes without an exception.
            this.adScene = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * 更新底板价
     */
    private void updateCorridorPrice() {
        double corridorFloorPrice = -1.0;
        double lastShowEcpm3 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance()
                        .getThresholdValue()));
        // Retry tiers apply only when a positive show eCPM is recorded. Otherwise both flags are
        // cleared and the normal quote is used, but retryAttempt is left as it is.
        if (lastShowEcpm3 > 0) {
            if (this.isRetryLoad) {
                this.isRetryLoad = false;
                this.isCorridorReset = false;
                // Attempts 1 and 2 reuse corridorFloor unchanged, and attempts 3 to 5 scale it by
                // the factor. Attempt 0 or any attempt above 5 keeps -1, so no price is set. A
                // negative corridorFloor in the first tier also ends up setting nothing.
                if (retryAttempt >= 1 && retryAttempt <= 2) {
                    corridorFloorPrice = this.corridorFloor;
                    if (DebugFlags.verboseLogging) {
                        String logMessage = ("重试次数: ") +
                                retryAttempt + ", adUnitId: " + adUnitId +
                                ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice;
                    }
                } else if (retryAttempt >= 3 && retryAttempt <= 5) {
                    if (this.corridorFloor >= 0) {
                        double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                        corridorFloorPrice = this.corridorFloor * factor1;
                    }
                    if (DebugFlags.verboseLogging) {
                        String logMessage = ("重试次数: ") +
                                retryAttempt + ", adUnitId: " + this.adUnitId +
                                ", isLoadByRetryAttempt: true, corridorFloorPrice: " + corridorFloorPrice;
                    }
                }
                
            } else {
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                }
                corridorFloorPrice = FloorPriceQuoter.getRewardFloorPrice(getPlacementInfo(), this.adUnitId);
            }
        } else {
            this.isCorridorReset = false;
            this.isRetryLoad = false;
            corridorFloorPrice = FloorPriceQuoter.getRewardFloorPrice(getPlacementInfo(), this.adUnitId);
        }
        
        if (DebugFlags.verboseLogging) {
            String logMessage = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * 加载结束数据上报
     * 加载成功，上报，是否重加载
     */
    private void reportAdLoadEndSuccess(MaxAd ad) {
        // Unlike the failure report, the ad details here come from the loaded MaxAd.
        JSONObject loadEndEvent = new JSONObject();
        try {
            List<?> list = VSPUtils.getInstance().getAdUnitList();
            loadEndEvent.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            loadEndEvent.put("ad_type", "s_ad_type_rewarded");
            loadEndEvent.put("load_status", 1);
            loadEndEvent.put("load_time", System.currentTimeMillis() - this.loadStartTime);
            
            loadEndEvent.put("ad_network", ad.getNetworkName());
            loadEndEvent.put("ad_response_id", ad.getCreativeId());
            loadEndEvent.put("ad_unit_id", ad.getAdUnitId());
            loadEndEvent.put("ad_placement", ad.getPlacement());
            loadEndEvent.put("error_code", 0);
            
            
            // Revenue per impression times 1000 gives eCPM, rounded half-up to 5 decimals. For
            // example, revenue 0.00123456789 is reported as "1.23457".
            loadEndEvent.put("ecpm", BigDecimal.valueOf(ad.getRevenue() * 1000)
                    .setScale(5, RoundingMode.HALF_UP).toString());
            loadEndEvent.put(PeDataSDKEvent.HS_AD_KEYWORD, list == null ? "n" : list.toString());
            loadEndEvent.put(PeDataSDKEvent.HS_AD_REQUEST_LATENCY, ad.getRequestLatencyMillis());
            loadEndEvent.put(PeDataSDKEvent.HS_AD_WATERFALL_LATENCY,
                    ad.getWaterfall() == null ? -1 : ad.getWaterfall().getLatencyMillis());
            loadEndEvent.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
            VSPUtils.getInstance().putAdSegment(loadEndEvent);
            KatAdALMaxAdapter.addFloorPrice(loadEndEvent, this.floorPrice);
            KatAdALMaxAdapter.addCorridorCeil(loadEndEvent, this.lastRevenue);
            KatAdALMaxAdapter.addCorridorFloor(loadEndEvent, this.corridorFloor);
            KatAdALMaxAdapter.putWaterfallNameFromAd(loadEndEvent, ad);
            KatAdALMaxAdapter.putLoadId(loadEndEvent, this.adPlacementTag);
            KatAdALMaxAdapter.addContinueFailNum(loadEndEvent, this.adIndex);
            KatAdALMaxAdapter.addAlgorithmServiceData(loadEndEvent, ad.getAdUnitId());
            // Uses the same adjacent-ratio rule as the failure report.
            if (KatAdALMaxAdapter.initialized && adConfigManager != null) {
                addLoadEndReport(loadEndEvent, adConfigManager);
            } else {
                if (FeatureFlags.isRv101006() || FeatureFlags.isRv89010() || FeatureFlags.isRv89009()) {
                    KatAdALMaxAdapter.putAdjacentRatio(loadEndEvent, this.cachedRevenue);
                }
            }
            KatAdALMaxAdapter.reportRewardMedianEcpm(loadEndEvent, lastEcpm);
            
            KatAdALMaxAdapter.putRewardAverageEcpm(loadEndEvent, this.lastRevenue2);
            
            loadEndEvent.put("s_ad_retry_attempt", this.retryAttempt);
            loadEndEvent.put("s_ad_load_type", this.adScene);
            if (this.activity != null) {
                loadEndEvent.put("s_network_state_current", DeviceInfoUtils.getNetworkType(
                        this.activity));
            }
            AdRewardType.getInstance().report(loadEndEvent, this.adUnitId, adLoadCallback);
            try {
                int adIndex = KatAdALMaxAdapter.getAdPriceIndex(adConfigManager);
                if (adIndex >= 0) {
                    KatAdALMaxAdapter.addAdxAlgorithmServiceData(loadEndEvent, this.adUnitId, adIndex,
                            WAdConfig.AdType.rewardAd);
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndSuccess");
            }
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", loadEndEvent);
            // Resets the load type to "client" for the next load, as the failure report does.
            this.adScene = "client";
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
        
    }
    
    
    /**
     * 更新底板价：重试时按照上一次的底板价乘以系数
     */
    private void updateCorridorPriceByPlan() {
        double corridorFloorPrice = -1.0;
        // On a retry, a pending reset wins over scaling. The counter is zeroed and a fresh quote
        // is taken. This method places no range limit on retryAttempt, unlike the tiered methods.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;

                corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
            } else {
                if (this.corridorFloor >= 0) {
                    double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                    corridorFloorPrice = this.corridorFloor * factor1;
                }
            }
        } else {
            if (this.isCorridorReset) {
                this.isCorridorReset = false;
                this.retryAttempt = 0;
            }
            corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }

        if (DebugFlags.verboseLogging) {
            String logMessage = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }

        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    /**
     * 更新底板价 根据重试次数判断
     */
    private void updateCorridorPriceByAttempt() {
        double corridorFloorPrice = -1.0;
        double lastShowEcpm3 = VSPUtils.getRewardLastShowEcpmSince(
                String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // This method combines the show-eCPM gate, the reset rule and the retry tiers. A negative
        // corridorFloor skips both tiers and leaves -1.
        if (lastShowEcpm3 > 0) {
            if (this.isRetryLoad) {
                this.isRetryLoad = false;
                
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                    corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
                } else {
                    if (this.corridorFloor >= 0) {
                        if (retryAttempt >= 1 && retryAttempt <= 2) {
                            corridorFloorPrice = this.corridorFloor;
                        } else if (retryAttempt > 2 && retryAttempt <= 5) {
                            double factor1 = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9);
                            corridorFloorPrice = this.corridorFloor * factor1;
                        }
                    }
                }
            } else {
                if (this.isCorridorReset) {
                    this.isCorridorReset = false;
                    this.retryAttempt = 0;
                }
                corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
            }
        } else {
            this.isCorridorReset = false;
            this.isRetryLoad = false;
            corridorFloorPrice = AdFloorPriceHelper7.getRewardAdUnitFloorPriceBy81010(getPlacementInfo(), this.adUnitId, 1.5, 1.2);
        }

        if (DebugFlags.verboseLogging) {
            String logMessage = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }

        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupC();
            }
        }
    }
    
    
    /**
     * Static accessor for the load count of the given instance.
     */
    static int getLoadCount(MaxRewardAdManager objs) {
        return objs.adLoadCount;
    }

    
    /**
     * 展示结束数据上报
     */
    private void reportAdShowEnd() {
        JSONObject paramSdk = new JSONObject();
        try {
            // Measured from lastShowTime, which goes back to 0 only after a successful report.
            paramSdk.put("show_time", System.currentTimeMillis() - this.lastShowTime);
            paramSdk.put("ad_type", "s_ad_type_rewarded");
            paramSdk.put("ad_network", adConfig.networkName);
            paramSdk.put("ad_placement", adConfig.networkPlacement);
            paramSdk.put("ad_unit_id", this.getAdUnitId());
            paramSdk.put("ad_scene_id", this.adSceneId);
            paramSdk.put("end_type", "close");
            AdRewardType.getInstance().report(paramSdk, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", paramSdk);
            this.lastShowTime = 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }
    
    /**
     * 根据预测ecpm更新底板价
     */
    private void updateCorridorPriceByBid(double cachedEstimateEcpm, double retryFactor) {
        double corridorFloorPrice = -1.0;
        
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // This method leaves isCorridorReset untouched, so a pending reset is still applied by a
        // later method that checks it. The caller supplies the factor for attempts 3 to 5.
        if (lastShowEcpm > 0) {
            if (this.isRetryLoad) {  // 重试执行
                this.isRetryLoad = false;
                // In this tier corridorFloor is used as is, even when negative. In that case the
                // later checks set no price.
                if (retryAttempt >= 1 && retryAttempt <= 2) { // 第一、二次重试使用上一次广告位地板价
                    corridorFloorPrice = this.corridorFloor;
                } else if (retryAttempt > 2 && retryAttempt <= 5) { // 第三至第五次重试使用上一次地板价乘以系数
                    if (this.corridorFloor >= 0) {
                        double factor = ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, retryFactor);
                        corridorFloorPrice = this.corridorFloor * factor;
                    }
                }
            } else {
                corridorFloorPrice = FloorPriceHelper.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, cachedEstimateEcpm);
            }
        } else {
            this.isRetryLoad = false;
            corridorFloorPrice = FloorPriceHelper.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, cachedEstimateEcpm);
        }
        
        if (DebugFlags.verboseLogging) {
            String logMessage = ("adUnitId: ") +
                    this.adUnitId + ", corridorFloorPrice: " + corridorFloorPrice + ", abeach: " +
                    VSPUtils.getInstance().getAbGroupC();
        }
        
        if (corridorFloorPrice > 0) {
            this.setRewardPrices(0, corridorFloorPrice);
        } else if (corridorFloorPrice == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                String s =
                        "不设置设置地板价, unitId: " + this.adUnitId + ", abeach: " + VSPUtils.getInstance().getAbGroupB();
            }
        }
    }
    
    /**
     * Static accessor for the adMeta of the given instance.
     */
    static AEReload getAdMeta(MaxRewardAdManager objs) {
        return objs.adMeta;
    }
    
    
    
    /**
     * isReady 数据上报
     */
    private void reportAdShowReady(String isReady) {
        JSONObject paramSdk = new JSONObject();
        try {
            paramSdk.put("ad_type", "s_ad_type_rewarded");
            paramSdk.put("ad_network", this.abTestKey);
            paramSdk.put("ad_placement", adConfig.networkPlacement);
            paramSdk.put("ad_unit_id", this.getAdUnitId());
            paramSdk.put("ad_scene_id", this.adSceneId);
            // Only the exact string "ready" gives 1. Null or any other value gives 0.
            paramSdk.put("is_ready", "ready".equals(isReady) ? 1 : 0);
            String logMessage = ("clear3 pa reward admax isReady== is_ready===") + isReady + " isReady()===" + this.isReady();
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", paramSdk);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }
    private CorridorManager corridorManager;
    private volatile double lastCorridorPrice;
    private boolean hasReported;
    private volatile boolean adReady;
    private int loadFailNum;
    private volatile boolean isShowPending;
    /**
     * Consecutive failed loads. It is zeroed when a strategy reaches its failure limit or when
     * isCorridorReset is consumed in requestLoad.
     */
    private int continueFailNum;
    private volatile String placementInfo;

    private void setPriceByDefault() {
        double price;
        // Consuming the flag here means a later fresh load goes back to the placement-based floor.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            // Retry floor is the previous corridor floor times the retry factor, with 0.9 as the
            // default. For example, 5.0 becomes 4.5. A negative corridorFloor gives -1, so no
            // floor is set. A zero corridorFloor gives 0, so the floors are cleared.
            price = this.corridorFloor >= 0.0d ? this.corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9d) : -1.0d;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(price).append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(this.corridorFloor).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        } else {
            price = FloorPriceHelper6.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, 2.0d, 2.0d);
        }
        if (price > 0.0d) {
            setRewardPrices(0.0d, price);
        } else if (price == 0.0d) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("不设置设置地板价, unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    private void setPriceByEcpmFactor(double defaultFloorFactor) {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // No floor is set unless the threshold allows a corridor and a last-show eCPM above zero
        // exists.
        if (VSPUtils.isRewardCanSetCorridor(threshold)) {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(threshold);
            if (rewardLastShowEcpmSince > 0.0d) {
                double floorFactor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, defaultFloorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
                }
                setRewardPrices(0.0d, rewardLastShowEcpmSince * floorFactor);
            }
        }
    }

    private void setPriceByMiddlePrice() {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isRewardShowedSince = VSPUtils.isRewardShowedSince(threshold);
        double lastEcpm = -1.0d;
        double price = -1.0d;
        // After a show, the floor comes from the middle-price corridor map keyed by the last eCPM.
        // Before any show, it comes from the first corridor floor, with -1 as the default.
        if (isRewardShowedSince) {
            lastEcpm = VSPUtils.getRewardLastShowEcpmSince(threshold);
            price = CorridorPriceMap2.getAltCorridorFloorPrice(lastEcpm, "type_middle_price_aduint");
        } else {
            price = BusinessCorridorHelper.getCorridorFloor1WithDefault(this.adUnitId, -1.0d);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("设置地板价: ").append(price).append(", hasShow: ").append(isRewardShowedSince).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
        if (price > 0.0d) {
            setRewardPrices(0.0d, price);
        } else if (price == 0.0d) {
            resetPrices();
        }
    }

    private void setPriceByLastEcpm(double defaultFloorFactor) {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isRewardShowed = VSPUtils.isRewardShowedBySessionFirstCheck(threshold);
        boolean isBannerEnabled = VSPUtils.getInstance().isBannerEnabled();
        double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(threshold);
        double price;
        // Before any rewarded show this session, and only while banners are enabled, the server
        // corridor floor is used in place of the eCPM-based price.
        if (!isRewardShowed && isBannerEnabled) {
            price = BusinessCorridorHelper.getCorridorFloor1(this.adUnitId);
        } else {
            double factor = BusinessCorridorHelper.getCorridorFloorFactorByUnitIdWithDefault(this.adUnitId, defaultFloorFactor);
            price = factor * rewardLastShowEcpmSince;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("设置地板价: ").append(price).append(", lastEcpm: ").append(rewardLastShowEcpmSince).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
        }
        // The price is set even when it is zero or negative. This happens when there is no
        // recorded show eCPM, or when the corridor helper returns no floor.
        setRewardPrices(0.0d, price);
    }

    private void setPriceByRecentEcpm() {
        // The whole recent-eCPM rule, including the retry and streak counts, is delegated. The
        // result comes back through the floor-price callback.
        Business86015Helper.setRewardFloorPrice(getPlacementInfo(), this.adUnitId, this.isRetryLoad, this.continueFailNum, this.continueSuccessNum, 2.0d, 2.0d, 2.0d, 2, 0.9d, 2.0d, getPriceCallback());
    }

    /**
     * Chooses the session floor. The first load in a session uses a stored maximum eCPM: the last
     * session's if an ad was shown today, otherwise the last day's scaled by lastDayFactor. Later loads fall
     * through to the 72022 rule.
     */
    private void setPriceCorridorBySession(double lastShowFactor, int ladderStep, double lastDayFactor) {
        if (RewardEcpmTracker.isHasShowedToday()) {
            if (this.isFirstLoad) {
                double lastSessionMaxEcpm = RewardEcpmTracker.getLastSessionMaxEcpm();
                if (lastSessionMaxEcpm > 0.0d) {
                    setRewardPrices(0.0d, ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, lastShowFactor) * lastSessionMaxEcpm);
                }
                new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(this.adUnitId).append(",首次load ,rewardLastSessionMaxEcpm: ").append(lastSessionMaxEcpm);
            } else {
                setPriceCorridorsBy72022(lastShowFactor, ladderStep);
                new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(this.adUnitId).append(",非首次load ");
            }
        } else if (this.isFirstLoad) {
            double lastDayMaxEcpm = RewardEcpmTracker.getLastDayMaxEcpm();
            if (lastDayMaxEcpm > 0.0d) {
                // Example: last-day max 10.0, lastDayFactor 0.5 and floor factor 0.8 give a floor of 4.0. A
                // non-positive stored maximum leaves the floor unchanged.
                setRewardPrices(0.0d, lastDayFactor * lastDayMaxEcpm * ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, lastShowFactor));
            }
            new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(this.adUnitId).append(",首次load ,rewardLastDayMaxEcpm: ").append(lastDayMaxEcpm);
        } else {
            setPriceCorridorsBy72022(lastShowFactor, ladderStep);
            new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(this.adUnitId).append(",非首次load ");
        }
        // Cleared on every path, so only the first load after construction takes the first-load
        // branches.
        this.isFirstLoad = false;
    }

    private void setPriceCorridorsBy72005(double lastShowFactor, int ladderStep) {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0.0d) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, lastShowFactor);
            double factorBy72005 = MaxSdkUtils.getFailFactorBy72005(this.adUnitId, ladderStep, this.continueFailNum);
            new StringBuilder().append("72005设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(factorBy72005).append(" continueFailNum:").append(this.continueFailNum);
            // A fail factor of zero or below is ignored, and only the floor factor applies.
            if (factorBy72005 > 0.0d) {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor * factorBy72005);
            } else {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor);
            }
        }
    }

    /**
     * With no last-show eCPM this variant clears the floors. The 72005 and 6803 variants leave the
     * current floor untouched in that case.
     */
    private void setPriceCorridorsBy72022(double lastShowFactor, int ladderStep) {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0.0d) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, lastShowFactor);
            double factorBy72005 = MaxSdkUtils.getFailFactorBy72005(this.adUnitId, ladderStep, this.continueFailNum);
            new StringBuilder().append("72022设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(factorBy72005).append(" continueFailNum:").append(this.continueFailNum);
            // A fail factor of zero or below means it does not apply, and only the floor factor
            // scales the eCPM. With eCPM 10.0, floor factor 0.8 and fail factor 0.5, the floor is
            // 4.0.
            if (factorBy72005 > 0.0d) {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor * factorBy72005);
            } else {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor);
            }
        } else {
            resetPrices();
        }
    }

    private void setPriceCorridorsBy85017() {
        // A load started by the game rather than by a retry restarts the attempt count. The helper
        // then sees attempt 0 on fresh loads.
        if (!this.isRetryLoad) {
            this.retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsBy85017   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:").append(this.adUnitId);
            }
        }
        FloorPriceSetter2.setRewardFloorPrice(getPlacementInfo(), this.adUnitId, 2.0d, 2.0d, 0.9d, 1, this.retryAttempt, getPriceCallback());
        // The flag is cleared only after the helper has run with the current retryAttempt.
        this.isRetryLoad = false;
    }

    private void setPriceByServiceFloor(String group) {
        if ((hasEachConfig() && this.adConfigManager.getReloadFlag()) || KatAdALMaxAdapter.isBx6425Or6507Unit(group)) {
            // The service floor is fetched only on the first call. Later calls reuse the cached
            // floorPrice, so a changed server value is not picked up by this instance.
            if (!this.createRevenueListener) {
                this.createRevenueListener = true;
                this.floorPrice = BusinessCorridorHelper.getCorridorFloor1(this.adUnitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(this.floorPrice);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("地板价floorPrice:").append(this.floorPrice).append(",adunit:").append(this.adUnitId);
            }
            if (this.floorPrice > 0.0d) {
                setRewardPrices(0.0d, this.floorPrice);
            } else if (this.floorPrice == 0.0d) {
                resetPrices();
            }
        } else if ((hasEachConfig() && this.adConfigManager.getPreloadFlag()) || KatAdALMaxAdapter.isServerFloorUnit(group)) {
            if (!this.createRevenueListener) {
                this.createRevenueListener = true;
                this.floorPrice = BusinessCorridorHelper.getCorridorFloor1(this.adUnitId);
                new StringBuilder().append("获取服务地板价1 floorPrice=").append(this.floorPrice);
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("地板价floorPrice:").append(this.floorPrice).append(",adunit:").append(this.adUnitId);
            }
            // Unlike the branch above, this passes floorPrice straight through. A zero or negative
            // service floor is therefore handed to setRewardPrices without the reset or skip rule.
            setRewardPrices(0.0d, this.floorPrice);
        }
    }

    private void setPriceCorridorBy6803() {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0.0d) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, 0.6d);
            // Fixed floor-factor default 0.6 and fail-rule argument 3 for the 6803 variant. No
            // floor is set without a recorded show eCPM.
            double factorBy6803 = MaxSdkUtils.getFailFactorBy6803(this.adUnitId, 3, this.continueFailNum);
            new StringBuilder().append("6803设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(factorBy6803).append(" continueFailNum:").append(this.continueFailNum);
            if (factorBy6803 > 0.0d) {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor * factorBy6803);
            } else {
                setRewardPrices(0.0d, lastShowEcpm * floorFactor);
            }
        }
    }

    /**
     * Depending on the init-segment group, the id lives either in this field or in the shared
     * config, never both.
     */
    private void setAdUnitId(String adUnitId) {
        if (KatAdALMaxAdapter.isInitSegmentEnabled(this.abTestGroup)) {
            this.adUnitId = adUnitId;
        } else {
            this.adConfig.reward.max.adUnitId = adUnitId;
        }
    }

    private void setAdUnitIdWithDefault() {
        try {
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                // Takes the item at position 1 of the comma-separated server list. If that is
                // empty, it takes the same position from the configured unit id.
                this.adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (TextUtils.isEmpty(this.adUnitId)) {
                    this.adUnitId = KatAdALMaxAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 1);
                }
                // When the init segment is off, the chosen id is copied back into the config so
                // that later reads of the config see it.
                if (!TextUtils.isEmpty(this.adUnitId) && !KatAdALMaxAdapter.isInitSegmentEnabled(this.abTestGroup)) {
                    this.adConfig.reward.max.adUnitId = this.adUnitId;
                }
            }
        } catch (Exception e) {
            // Failures are reported and swallowed. adUnitId may already hold the server value or
            // an empty string at that point.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "setAdUnitIdWithDefault");
        }
    }

    private void reportConfigLoaded(AdLoadCallback adLoadCallback2, WAdConfig wAdConfig) {
        if (adLoadCallback2 != null) {
            // The callback is optional, but the load-failure report below is always sent.
            adLoadCallback2.onAdFailed(resolveAdUnitId(wAdConfig.reward.max.adUnitId), "Incentive video advertising units have special symbols");
        }
        DynamicConfigReportHelper.reportRvLoadFail(wAdConfig, "Incentive video advertising units have special symbols");
    }

    private void reportAdShowStart() {
        // The show time is recorded before the event is built, so it is kept even if reporting
        // throws.
        this.lastShowTime = System.currentTimeMillis();
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put("ad_type", "s_ad_type_rewarded");
            eventParams.put("ad_network", this.abTestKey);
            eventParams.put("ad_placement", this.adConfig.networkPlacement);
            eventParams.put("ad_unit_id", getAdUnitId());
            eventParams.put("ad_scene_id", this.adSceneId);
            // The reward type is added to the same payload before it is sent as ad_show_start.
            AdRewardType.getInstance().reportRewardType(eventParams, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", eventParams);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    /**
     * Same reset rule as 85017, but isRetryLoad is passed to the helper and left set here.
     */
    private void setPriceCorridorsBy81016() {
        if (!this.isRetryLoad) {
            this.retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorBy81016   游戏方新load，规则重置，iRetryAttempt = 0,adUnitId:").append(this.adUnitId);
            }
        }
        FloorPriceHelper85014.setRewardFloorPriceBy850142(getPlacementInfo(), this.adUnitId, this.isRetryLoad, this.retryAttempt, this.continueSuccessNum, 2.0d, 2.0d, 2.0d, 2, 0.9d, 0.2d, getPriceCallback());
    }

    /**
     * Picks the floor for a load. A retry load derives it from lastCorridorPrice and the per-retry
     * failFactor. A fresh load asks the eCPM helper with defaultExtraFactor. The retry flag is consumed
     * here, so only the first call after a failure counts as a retry.
     */
    private void setPriceCorridorsBy770342(double defaultExtraFactor, double failFactor) {
        double corridorFloor;
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            if (this.retryAttempt == 1) {
                corridorFloor = this.lastCorridorPrice;
            } else if (this.retryAttempt <= 1 || this.retryAttempt > 3) {
                corridorFloor = -1.0d;
            } else {
                double lastPrice = this.lastCorridorPrice;
                // On retries 2 and 3 the last corridor price is multiplied by failFactor once per extra
                // attempt. With lastCorridorPrice 10.0 and failFactor 0.9, attempt 2 gives 9.0 and attempt
                // 3 gives 8.1.
                corridorFloor = Math.pow(failFactor, this.retryAttempt - 1) * lastPrice;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("OnePaRewardAdMaxManager-setPriceCorridorsBy77034()   失败重试第 ").append(this.retryAttempt).append(" 次，设置地板价：").append(corridorFloor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(failFactor).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            corridorFloor = EcpmFloorPriceHelper.getRewardAdUnitFloorPrice(this.adUnitId, defaultExtraFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("OnePaRewardAdMaxManager-setPriceCorridorsBy77034()   设置地板价：").append(corridorFloor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(failFactor).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        }
        // Shared convention for derived floors: above zero sets a floor, exactly zero clears the
        // floors, and below zero changes nothing.
        if (corridorFloor > 0.0d) {
            setRewardPrices(0.0d, corridorFloor);
        } else if (corridorFloor == 0.0d) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("OnePaRewardAdMaxManager-setPriceCorridorsBy77034()   不设置设置地板价, unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
        }
    }

    private void setPriceByFloorFactor(double defaultFloorFactor) {
        double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (rewardLastShowEcpmSince > 0.0d) {
            double floorFactor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, defaultFloorFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
            }
            setRewardPrices(0.0d, rewardLastShowEcpmSince * floorFactor);
        }
    }

    private void setPriceByEcpmIfNotEmpty(double defaultFloorFactor) {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // Skips entirely when the threshold string is empty. Otherwise the floor is the last-show
        // eCPM times the unit's floor factor.
        if (!TextUtils.isEmpty(threshold)) {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(threshold);
            if (rewardLastShowEcpmSince > 0.0d) {
                double factor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, defaultFloorFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价系数: ").append(factor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
                }
                setRewardPrices(0.0d, rewardLastShowEcpmSince * factor);
            }
        }
    }

    private void setPriceByLastShowEcpm(double defaultFloorFactor) {
        double corridorFloor1WithDefault;
        // The first load has no show eCPM to scale, so the server's first corridor floor is used,
        // with -1 meaning no floor.
        if (this.isFirstLoad) {
            corridorFloor1WithDefault = BusinessCorridorHelper.getCorridorFloor1WithDefault(this.adUnitId, -1.0d);
        } else {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("上次展示ecpm : ").append(rewardLastShowEcpmSince);
            }
            // No recorded show yet, so fall back to the second corridor floor instead of scaling
            // zero.
            if (rewardLastShowEcpmSince <= 0.0d) {
                corridorFloor1WithDefault = BusinessCorridorHelper.getCorridorFloor2WithDefault(this.adUnitId, -1.0d);
            } else {
                corridorFloor1WithDefault = ExtraCorridorHelper.getFloorFactor(this.adUnitId, defaultFloorFactor) * rewardLastShowEcpmSince;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("地板价floorPrice : ").append(corridorFloor1WithDefault).append(",adUnitId:").append(this.adUnitId);
        }
        if (corridorFloor1WithDefault > 0.0d) {
            setRewardPrices(0.0d, corridorFloor1WithDefault);
        } else if (corridorFloor1WithDefault == 0.0d) {
            resetPrices();
        }
        // Cleared after each call, so later loads always use the last-show eCPM or the second
        // corridor floor.
        this.isFirstLoad = false;
    }

    private void setPriceCorridorByRetry(double defaultFloorPriceFactor, double defaultFloorPriceFactor2, double defaultRetryFactor) {
        double price;
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            // Same retry rule as setPriceByDefault, but with the retry factor default supplied by
            // the caller as defaultRetryFactor.
            price = this.corridorFloor >= 0.0d ? this.corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, defaultRetryFactor) : -1.0d;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(price).append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(this.corridorFloor).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        } else {
            price = FloorPriceCalculator.getRewardAdUnitFloorByAdUnit3(getPlacementInfo(), this.adUnitId, defaultFloorPriceFactor, defaultFloorPriceFactor2);
        }
        if (price > 0.0d) {
            setRewardPrices(0.0d, price);
        } else if (price == 0.0d) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("不设置设置地板价, unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }
    private static final AdRewardType.RewardTypeItem REWARD_ENTRY = rewardType;
    long loadEndTime;
    long showTime;

    /**
     * Only acts when the stored flag for this A/B group is true, lastEcpm > 0, and this unit
     * equals entry 1 of the server list. Otherwise the current corridor is left as is. Example:
     * lastEcpm 2.0, factor 0.6 gives floor 1.2 with no ceiling.
     */
    private void setCorridorFromLastEcpm() {
        final double lastEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_has_show_last_ecpm_" + abTestGroup);
        final boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_has_show_can_set_corridor_" + abTestGroup, false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u662f\u5426\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570canSetCorridorInter:")
                    .append(canSetCorridor).append(",lastEcpm= ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                    .append(", abtest: ").append(abTestGroup);
        }
        if (canSetCorridor && lastEcpm > 0) {
            // only the second rewarded ad unit of the server list gets a dynamic floor
            final String serverRvAdunitIds = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(serverRvAdunitIds) && StringUtils.isEqual(adUnitId, serverRvAdunitIds)) {
                final double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                double besecpm = lastEcpm * factor;
                this.setRewardPrices(0, besecpm);
            }
        }
    }

    static void trackEventOf(MaxRewardAdManager manager, JSONObject object, String event) {
        manager.trackEvent(object, event);
    }

    private void trackEvent(JSONObject object, String event) {
        GlDataManager.PrisaVan.hseventTracking(event, object);
    }

    /**
     * The floor factor depends on device memory. Example: lastEcpm 10.0 on a 6 GB device with the
     * default 0.5 gives a floor of 5.0.
     */
    private void setCorridorByMemory() {
        final double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        // -1 means nothing to set. With no positive last eCPM, the existing corridor stays
        // untouched.
        double besecpm = -1;
        if (lastEcpm > 0) {
            double memory = VSPUtils.getInstance().totalMemoryGb;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u83b7\u53d6\u5230\u7684\u5185\u5b58\u5927\u5c0f:").append(memory).append(" GB");
            }
            final double factor;
            // Bands are (0,4) GB, [4,8) GB and 8 GB and up, each read through a different factor
            // getter.
            if (memory > 0 && memory < 4) {
                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.3);
            } else if (memory >= 4 && memory < 8) {
                factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, 0.5);
            } else if (memory >= 8) {
                factor = ExtraCorridorHelper.getFloorFactor3(adUnitId, 0.7);
            } else {
                factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.3);
            }
            besecpm = factor * lastEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7: ").append(besecpm).append(", floorFactor: ")
                        .append(factor).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        }

        // The sign of the result decides the action. Positive sets a floor, exactly 0 clears the
        // corridor, and negative changes nothing.
        if (besecpm > 0) {
            this.setRewardPrices(0, besecpm);
        } else if (besecpm == 0) {
            this.resetPrices();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                        .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        }
    }

    /**
     * Same rule as setCorridorFromLastEcpm, but both stored values are read under the given group
     * instead of abTestGroup.
     */
    private void setCorridorFromLastEcpmFor(String group) {
        final double lastEcpm = VSPUtils.getInstance().getMmkv().decodeDouble("reward_has_show_last_ecpm_" + group);
        final boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_has_show_can_set_corridor_" + group, false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u662f\u5426\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570canSetCorridorInter:")
                    .append(canSetCorridor).append(",lastEcpm= ").append(lastEcpm).append(", unitId: ").append(adUnitId)
                    .append(", abtest: ").append(group);
        }
        if (canSetCorridor && lastEcpm > 0) {
            // only the second rewarded ad unit of the server list gets a dynamic floor
            final String serverRvAdunitIds = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
            if (!TextUtils.isEmpty(serverRvAdunitIds) && StringUtils.isEqual(adUnitId, serverRvAdunitIds)) {
                final double factor = ExtraCorridorHelper.getFloorFactor(adUnitId, 0.6);
                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(group);
                this.setRewardPrices(0, lastEcpm * factor);
            }
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Three cases. If an ad was shown today, or this is not the first load, the step strategy is
     * used. Only the first load of a day with no show uses yesterday's maximum eCPM.
     */
    private void setPriceCorridorBy72122(double lastShowFactor, int ladderStep, double lastDayFactor) {
        if (RewardEcpmTracker.isHasShowedToday()) {
            setPriceCorridorsBy72022(lastShowFactor, ladderStep);
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u5f53\u5929\u770b\u8fc7\u5e7f\u544a\u540e\u7684session adUnitId: ")
                    .append(adUnitId);
        } else if (isFirstLoad) {
            double lastDayMaxEcpm = RewardEcpmTracker.getLastDayMaxEcpm();
            // With no maximum recorded for the previous day, the first load keeps whatever
            // corridor is already set. Example: 4.0 × lastDayFactor 0.5 × show factor 0.8 gives
            // floor 1.6.
            if (lastDayMaxEcpm > 0) {
                setRewardPrices(0, lastDayFactor * lastDayMaxEcpm * ExtraMultiScopeHelper.getFloorFactor2(adUnitId, lastShowFactor));
            }
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u672a\u770b\u8fc7\u5e7f\u544a\u524d\u7684session adUnitId: ")
                    .append(adUnitId).append(",\u9996\u6b21load ,rewardLastDayMaxEcpm: ").append(lastDayMaxEcpm);
        } else {
            setPriceCorridorsBy72022(lastShowFactor, ladderStep);
            new StringBuilder()
                    .append("setPriceCorridorBy72122 \u672a\u770b\u8fc7\u5e7f\u544a\u524d\u7684session adUnitId: ")
                    .append(adUnitId).append(",\u975e\u9996\u6b21load ");
        }
        isFirstLoad = false;
    }

    /**
     * A null corridor does nothing. A null update means both rates are 1.0, so the configured
     * floor and ceiling are used as they are.
     */
    private void setPriceCorridorsByConfig(AECorridorUpdate update, AECorridorSet corridor) {
        if (corridor != null) {
            MonitorCounter.recordReward(adLoadCount + "gb");
            double floorPrice = corridor.weight;
            double ceilingPrice = corridor.bias;
            double updateFloorRate;
            double updateCeilingRate;
            if (update != null) {
                updateFloorRate = update.scaleFactor;
                updateCeilingRate = update.multiplier;
                MonitorCounter.recordReward(adLoadCount + "hb");
                // A nonzero addFloorRate with a positive originalEcpm replaces the configured
                // floor. Example: originalEcpm 5.0 × (0.5 + 0.1) gives 3.0 before updateFloorRate
                // is applied.
                if (update.offsetValue != 0 && corridor.baseValue > 0) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("setPriceCorridorsByConfig \uff0coriginalEcpm:").append(corridor.baseValue)
                                .append(" addFloorRate:").append(update.offsetValue);
                    }
                    floorPrice = corridor.baseValue * (corridor.minLimit + update.offsetValue);
                }
            } else {
                updateFloorRate = 1.0;
                updateCeilingRate = 1.0;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorsByConfig \uff0cfloorPrice:").append(floorPrice)
                        .append(" ceilingPrice:").append(ceilingPrice).append(" updateFloorRate:").append(updateFloorRate)
                        .append(" updateCeilingRate:").append(updateCeilingRate);
            }
            double floor = floorPrice * updateFloorRate;
            double ceiling = ceilingPrice * updateCeilingRate;
            // If neither bound is positive, the corridor is cleared only when floor is exactly 0.
            // If either bound is positive, both go through, even when the other is 0 or negative.
            if (!(floor > 0) && !(ceiling > 0)) {
                if (floor == 0) {
                    resetPrices();
                }
            } else {
                setRewardPrices(ceiling, floor);
            }
        }
    }

    /**
     * The base is the higher of the last shown eCPM and the adunit2 load eCPM, times the last-show
     * factor. Without a last show, the base is adunit2 × adunit2Factor. Example: last 3.0, adunit2
     * 4.0, factor 0.5 gives 2.0.
     */
    private void setCorridorByAdunit2Ecpm(double adunit2Factor, double lastShowFactor, int ladderStep) {
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm: ").append(lastEcpm);
        }
        double floorPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > lastEcpm) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", \u4f7f\u7528adUnit2LoadEcpm : ")
                            .append(adunit2LoadEcpm);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            double factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, lastShowFactor);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
            }
            floorPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                double factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
                }
                floorPrice = adunit2LoadEcpm * factor;
            } else {
                // -1 is the no-data marker, so no positive input leaves the corridor unchanged.
                floorPrice = -1;
            }
        }
        double ladderFactor = MaxSdkUtils.getFailFactorBy72005(adUnitId, ladderStep, continueFailNum);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(", continueFailNum: ").append(continueFailNum);
        }
        // The ladder factor only scales an existing positive floor. A non-positive ladder factor
        // is ignored rather than zeroing the floor.
        if (floorPrice > 0 && ladderFactor > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u9636\u68af\u7cfb\u6570: ").append(ladderFactor);
            }
            floorPrice *= ladderFactor;
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    /**
     * The first-show factor applies only when the reward count is 1, banner is enabled and this is
     * the first load. Every other case uses the other factor.
     */
    private void setCorridorByLastEcpm(double fristSystemShowFactor, double otherShowFactor) {
        final String lastEcpmThresholdValue = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // An invalid threshold string skips pricing, but isFirstLoad is still cleared below.
        if (VSPUtils.isValidNumber(lastEcpmThresholdValue)) {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(lastEcpmThresholdValue);
            if (lastEcpm > 0) {
                double factor;
                if (1 == VSPUtils.getInstance().getRewardCount() && VSPUtils.getInstance().isBannerEnabled() && isFirstLoad) {
                    factor = ExtraCorridorHelper.getFloorFactor(adUnitId, fristSystemShowFactor);
                } else {
                    factor = ExtraCorridorHelper.getFloorFactor2(adUnitId, otherShowFactor);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                            .append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(adUnitId).append(", abtest: ")
                            .append(abTestGroup);
                }
                final double besecpm = lastEcpm * factor;
                if (besecpm == 0) {
                    this.resetPrices();
                } else {
                    this.setRewardPrices(0, besecpm);
                }
            }
        }
        isFirstLoad = false;
    }

    /**
     * Unlike setCorridorByAdunit2Ecpm, the factor follows the chosen source. Ties keep the last
     * shown eCPM. Example: last 2.0, adunit2 5.0, adunit2Factor 0.4 gives 2.0.
     */
    private void setCorridorByHigherEcpm(double adunit2OnlyFactor, double lastShowFactor, double adunit2Factor, int ladderStep) {
        double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(",lastEcpm: ").append(lastEcpm);
        }
        double floorPrice;
        if (lastEcpm > 0) {
            double adunit2LoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            double factor;
            if (lastEcpm >= adunit2LoadEcpm) {
                factor = ExtraMultiScopeHelper.getFloorFactor2(adUnitId, lastShowFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                            .append(", \u4f7f\u7528\u4e0a\u6b21\u5c55\u793aecpm : ").append(lastEcpm)
                            .append(", \u7cfb\u6570\uff1a").append(factor);
                }
            } else {
                factor = ExtraMultiScopeHelper.getFloorFactor(adUnitId, adunit2Factor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", \u4f7f\u7528adUnit2LoadEcpm : ")
                            .append(adunit2LoadEcpm).append(", \u7cfb\u6570\uff1a").append(factor);
                }
                lastEcpm = adunit2LoadEcpm;
            }
            floorPrice = lastEcpm * factor;
        } else {
            double adunit2LoadEcpm = SetCorridorCommonHelper.rewardLoadEcpm;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",adunit2LoadEcpm: ").append(adunit2LoadEcpm);
            }
            if (adunit2LoadEcpm > 0) {
                // The factor used when only the adunit2 eCPM exists differs from the one used when
                // the adunit2 eCPM wins over a last show.
                double factor = ExtraMultiScopeHelper.getFloorFactor3(adUnitId, adunit2OnlyFactor);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u7cfb\u6570: ").append(factor);
                }
                floorPrice = adunit2LoadEcpm * factor;
            } else {
                floorPrice = -1;
            }
        }
        double ladderFactor = MaxSdkUtils.getFailFactorBy72005(adUnitId, ladderStep, continueFailNum);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId: ").append(adUnitId).append(", continueFailNum: ").append(continueFailNum);
        }
        if (floorPrice > 0 && ladderFactor > 0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(", * \u9636\u68af\u7cfb\u6570: ").append(ladderFactor);
            }
            floorPrice *= ladderFactor;
        }
        if (floorPrice > 0) {
            setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("\u4e0d\u8bbe\u7f6e\u8bbe\u7f6e\u5730\u677f\u4ef7, unitId: ").append(adUnitId)
                    .append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    /**
     * Once continueFailNum reaches the configured limit (default 3), the counter restarts and the
     * corridor is cleared for this load.
     */
    private void setCorridorByRetry() {
        int defalutMaxAttempt = AdFloorPriceHelper8.getConfigInt(adUnitId, 3);
        if (continueFailNum >= defalutMaxAttempt) {
            continueFailNum = 0;
            resetPrices();
        } else {
            double lastEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            if (lastEcpm > 0) {
                // isRetryLoad is consumed here, so only one corridor computation per retry sees
                // it.
                if (isRetryLoad) {
                    isRetryLoad = false;
                    if (!ecpmValid) {
                        ecpmValid = true;
                        retryAttempt = 1;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder()
                                    .append("setPriceCorridorsBy77036()   \u91cd\u8bd5\u5b57\u5178\u5207 last ecpm\uff0c iRetryAttempt = 1,adUnitId:")
                                    .append(adUnitId);
                        }
                    }
                } else {
                    retryAttempt = 0;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("setPriceCorridorsBy77036()   \u6e38\u620f\u65b9\u65b0load\uff0c\u89c4\u5219\u91cd\u7f6e\uff0ciRetryAttempt = 0,adUnitId:")
                                .append(adUnitId);
                    }
                }
                AdFloorPriceHelper8.setRewardFloorCorridorPrice2(adUnitId, lastEcpm,
                        retryAttempt,
                        4.0, 3.0, 0.0,
                        0.9, getPriceCallback());
            } else {
                // no last ecpm available
                AdFloorPriceHelper8.applyAdUnitFloorPrice(adUnitId, getPriceCallback());
                ecpmValid = false;
            }
        }
    }

    /**
     * Fresh loads restart retryAttempt at 0. After defaultFailCount consecutive failures (default
     * 4), the corridor is cleared and counting restarts.
     */
    private void setPriceCorridorBy81016(double baseFactor, double retryFactor, double ceilingFactor, double floorFactor) {
        int defaultFailCount = ExtraMultiScopeHelper.getCount(adUnitId, 4);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("setPriceCorridorBy81016   adUnitId:").append(adUnitId).append(",defaultFailCount: ")
                    .append(defaultFailCount).append(",continueFailNum:").append(continueFailNum);
        }
        if (!isRetryLoad) {
            retryAttempt = 0;
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("setPriceCorridorBy81016   \u6e38\u620f\u65b9\u65b0load\uff0c\u89c4\u5219\u91cd\u7f6e\uff0ciRetryAttempt = 0,adUnitId:")
                        .append(adUnitId);
            }
        }
        if (continueFailNum >= defaultFailCount) {
            continueFailNum = 0;
            resetPrices();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("setPriceCorridorBy81016   \u5df2\u7ecf\u8fde\u7eed\u5931\u8d25").append(defaultFailCount)
                        .append("\u6b21\uff0c\u8fd9\u6b21\u6e05\u7a7a\u5730\u677f\u4ef7,adUnitId:").append(adUnitId);
            }
        } else {
            PriceCorridorHelper81016.setRewardPriceCorridors(adUnitId, baseFactor, retryFactor, ceilingFactor, floorFactor,
                    isRetryLoad, retryAttempt, getPriceCallback());
        }
        // Cleared on every path, so the retry flag applies to exactly one corridor computation.
        isRetryLoad = false;
    }

    private void requestLoad() {
        // A pending reset is consumed once, so the fail count fed into the corridor restarts at 0.
        if (isCorridorReset) {
            continueFailNum = 0;
            isCorridorReset = false;
        }
        PriceCorridorHelper89013.setRewardPriceCorridors4(getPlacementInfo(), adUnitId,
                continueFailNum, 2.0, 2.0,
                1, ExtraMultiScopeHelper.getFailFactor(adUnitId, 0.8), getPriceCallback());
    }

    /**
     * With no last show, the per-unit configured floor is used. Its default of -1.0 leaves the
     * corridor unchanged when no entry exists. Example: last show 2.5, factor 0.4 gives floor 1.0.
     */
    private void setCorridorByLastShow(double factor) {
        final double lastShow = VSPUtils.getRewardLastShowEcpmSince("" + VSPUtils.getInstance().getThresholdValue());
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastShow);
        }
        double floorPrice;
        if (lastShow <= 0) {
            // no last show: fall back to the floor price configured for this ad unit
            floorPrice = Business71006Helper.getAdUnitFloorPriceFromDict(adUnitId, -1.0);
        } else {
            floorPrice = ExtraCorridorHelper.getFloorFactor(adUnitId, factor) * lastShow;
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",corridor floor price: ").append(floorPrice);
        }
        if (floorPrice > 0) {
            this.setRewardPrices(0, floorPrice);
        } else if (floorPrice == 0) {
            this.resetPrices();
        }
    }

    /**
     * True only for the "each" group with a config manager present. Both conditions are needed
     * before the config is read.
     */
    private boolean hasEachConfig() {
        return StringUtils.isEqual(abTestGroup, "each") && adConfigManager != null;
    }
    private int requestNum;
    private boolean isAdIndexOverflow;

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
            if (bidInfo.getCorridorInfo() != null && "interrupt_load".equals(bidInfo.getCorridorInfo().getAlAction())) {
                // Takes position 1 of the server's comma-separated RV unit list. When that is
                // empty, it takes the same position of the passed config's unit string.
                String adUnitId = KatAdALMaxAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = KatAdALMaxAdapter.getSubStringAt(config.reward.max.adUnitId, ",", 1);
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
                        reportLoadFail(json, "jsdk=20041 max request timeout!!! time is 65s");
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
        if (ad.getRevenue() != -1) {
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
            bidInfo = adConfigManager.getCallback();
            adMeta = adConfigManager.getReloadConfig();
            // A stage count of 0 keeps the previous adLoadCount.
            if (0 != adConfigManager.getAdRealOrder()) adLoadCount = adConfigManager.getAdRealOrder();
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
        AdSwitchHelper.onAdClosedForError(config, maxError.getMessage());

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

        AdSwitchHelper.onAdShown(buildAdConfig(maxAd));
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
        AdSwitchHelper.onAdClosed();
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
                if (adConfigManager.getOnCloseLoadType() == 1) {
                    adScene = "backup";
                    loadAdWithBidCheck(activity, adConfig, adListener, adListener2); // 自动补位
                    Log.d(getPlacementInfo() + " " + this.adUnitId, "自动补位：" + maxAd.getAdUnitId());
                    MonitorCounter.recordReward(adLoadCount + "ea");
                }
            } else if (hasEachConfig() && adConfigManager.isAutoLoadOnClose()) {
                adScene = "backup";
                // Under this flag isLoading2 is raised before the backup load starts.
                if (FeatureFlags.isRv94011()) {
                    isLoading2 = true;
                }
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            } else if (KatAdALMaxAdapter.isAutoLoadOnClosedByUnitId(getActiveAdUnitId())) {
                adScene = "backup";
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            } else if ((KatAdALMaxAdapter.isSpecialAdUnitId(abTestGroup)
                            || KatAdALMaxAdapter.isBx5732UnitSet(abTestGroup))
                    && !isSpecialAdUnit(maxAd)) {
                adScene = "backup";
                loadAdWithBidCheck(activity, adConfig, adListener, adListener2);
                Log.d(getPlacementInfo() + " " + adUnitId, "激励 自动补位：" + maxAd.getAdUnitId());
            }
        }
    }
    private volatile boolean isLoaded;
    public Boolean isAdReady;
    long requestStartTime;

    /**
     * Handles a failed rewarded load. It updates the streak counters and floor, reports the
     * failure, notifies the listener, and then decides whether and when to retry.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // loadStartTime2 is measured on the elapsedRealtime clock, while loadStartTime below uses
        // wall-clock millis, so the two cannot be compared.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.start(activity).event("s_funnel_sdk_rv_show_onepa_5_max_onadloaded_fail").param("adunitid", adUnitId).timeParam("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime2).send();
        }
        // isLoadingComplete is passed in before being cleared on the next line, so the recorder
        // sees the value from before this failure.
        TigerHelper.recordRewardLoadResult(false, adLoadCount, isLoadingComplete, loadStartTime2);
        isLoadingComplete = false;
        // adIndex advances on every failure, whichever path handles it.
        adIndex++;

        new StringBuilder()
                .append("error =")
                .append(error.getMessage())
                .append(", code =")
                .append(error.getCode());

        if (DebugFlags.verboseLogging)
            new StringBuilder()
                    .append("onAdLoadFailed isLoadByRetryAttempt =")
                    .append(isRetryLoad)
                    .append(", continueFailNum =")
                    .append(continueFailNum)
                    .append(",continueSuccessNum:")
                    .append(continueSuccessNum);

        // When the adapter is initialized and bidInfo exists, failure counting is handed to
        // bidInfo. All the local counter branches, the consecutive-fail limit and
        // updateBiddingLoadFlag are then skipped.
        if (KatAdALMaxAdapter.initialized && null != bidInfo) {
            bidInfo.onAdLoadFailed(adUnitId, error, retryAttempt);
        } else {

            if (FeatureFlags.isRv85015()) {
                // Counts only when the failed load was a retry or when no failure streak exists
                // yet. For example, a first failure goes 0 to 1, a later non-retry failure stays
                // at 1, and a failed retry goes to 2.
                if (isRetryLoad || continueFailNum == 0) {
                    continueFailNum++;
                }
                continueSuccessNum = 0;
                isRetryLoad = false;
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("85011 onAdLoadFailed isLoadByRetryAttempt =")
                            .append(isRetryLoad)
                            .append(", continueFailNum =")
                            .append(continueFailNum)
                            .append(",continueSuccessNum:")
                            .append(continueSuccessNum);

            } else if (FeatureFlags.isRv85012() || FeatureFlags.isRv85011()) {
                // Here only retry-triggered failures add to continueFailNum. A failed non-retry
                // load instead clears the success streak.
                if (isRetryLoad) {
                    continueFailNum++;
                } else {
                    continueSuccessNum = 0;
                }
                isRetryLoad = false;
                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("85011 onAdLoadFailed isLoadByRetryAttempt =")
                            .append(isRetryLoad)
                            .append(", continueFailNum =")
                            .append(continueFailNum)
                            .append(",continueSuccessNum:")
                            .append(continueSuccessNum);

            } else if (FeatureFlags.isRv86014() || FeatureFlags.isRv85013()) {
                isRetryLoad = false;
                continueSuccessNum = 0;
                // The key is the threshold value concatenated with the ad unit id. Storing 0
                // clears that unit's last-show eCPM after a failure.
                String thresholdStr = PrefsManager.getInstance().getThresholdValue() + adUnitId;
                PrefsManager.setRewardLastShowEcpmSince(thresholdStr, 0d);

            } else if (FeatureFlags.isRv86017()) {
                isRetryLoad = false;
                continueSuccessNum = 0;
                continueFailNum++;
            } else if (FeatureFlags.RemoteValueFlags.isRv85014()) {
                isRetryLoad = false;
                continueSuccessNum = 0;

                if (DebugFlags.verboseLogging)
                    new StringBuilder().append(getPlacementInfo()).append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:").append(adUnitId);

            } else if (FeatureFlags.isRv97006() || FeatureFlags.isRv94011() || FeatureFlags.isRv94009() || FeatureFlags.isRv94008() || FeatureFlags.isRv89016() || FeatureFlags.isRv89017() || FeatureFlags.RemoteValueFlags.isRv86015()) {

                isRetryLoad = false;
                continueSuccessNum = 0;
                continueFailNum++;

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append(getPlacementInfo())
                            .append(" onAdLoadFailed().  continueSuccessNum 清零,adUnitId:")
                            .append(adUnitId)
                            .append(",continueFailNum:")
                            .append(continueFailNum);
                }

            } else if (FeatureFlags.isRv77039() || FeatureFlags.isRv77038() || FeatureFlags.isRv77037()) {
                // Failures are split by the static ecpmValid at the moment of failure, so the
                // value set by any instance decides which counter grows. continueFailNum grows
                // either way.
                if (ecpmValid) {
                    continueFailNumLastEcpm++;
                } else {
                    continueFailNumDict++;
                }
                continueFailNum++;

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                            .append(ecpmValid)
                            .append(",continueFailNumLastEcpm: ")
                            .append(continueFailNumLastEcpm)
                            .append(",continueFailNumDict: ")
                            .append(continueFailNumDict);

            } else if (FeatureFlags.isRv81017()) {
                isRetryLoad = false;
                continueFailNumDict++;
                continueFailNum++;

            } else if (FeatureFlags.isRv77009() || FeatureFlags.isRv77010()) {
                // In this group only failures that happen while ecpmValid is set are counted.
                if (ecpmValid) {
                    continueFailNum++;
                }

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("onAdLoadFailed useLastEcpmCorridorWhenLoad: ")
                            .append(ecpmValid)
                            .append(",continueFailNum: ")
                            .append(continueFailNum);

            } else if (FeatureFlags.isRv85018us()
                    || FeatureFlags.isRv81014()
                    || FeatureFlags.isRv81015()
                    || FeatureFlags.isRv81020()
                    || FeatureFlags.isRv81013()
                    || FeatureFlags.isRv78004OrRv78005()
                    || FeatureFlags.isRv77045()
                    || FeatureFlags.isRv77046()
                    || FeatureFlags.isRv75022OrRv75023()) {

                // In this group a failed retry only clears the retry marker and is not counted.
                // Only failures of ordinary loads add to continueFailNum and reset the success
                // streak.
                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueFailNum++;
                    continueSuccessNum = 0;
                }

            } else {
                continueFailNum++;
                continueSuccessNum = 0;
            }

            if (FeatureFlags.isConsecutiveFailLimitEnabled()) {
                int consecutiveCount = ExtraMultiScopeHelper.getCount(adUnitId, 3);
                // The limit for this ad unit comes from ExtraMultiScopeHelper with 3 passed in.
                // Once reached, the flag stays set; nothing in this method clears it.
                if (continueFailNum >= consecutiveCount) {
                    consecutiveFailLimitReached = true;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("adUnitId: ")
                                .append(adUnitId)
                                .append(" onAdLoadFailed Consecutively >= ")
                                .append(consecutiveCount)
                                .append(" times ");
                }
            }

            updateBiddingLoadFlag(adUnitId);
        }

        // Readiness and request time are reset on every failure, whichever counting path ran.
        isAdReady = false;
        isLoading2 = false;

        requestStartTime = 0;

        AdRewardType.getInstance().resetItem(adUnitId, rewardTypeItem);

        // code204FailNum counts only consecutive 204 errors; any other code resets it to 0.
        if (error.getCode() == 204) {
            code204FailNum++;
        } else {
            code204FailNum = 0;
        }

        // failCount counts consecutive failures whose message mentions that host. It is reported
        // below as s_ad_load_fail_num_test.
        if (error.getMessage().contains("ms.applovin.com")) {
            failCount++;
        } else {
            failCount = 0;
        }

        // Parsed as (hasEachConfig() && needsFloorUpdate()) || group check. Both branches reload
        // floorPrice from the corridor helper in the same way.
        if (hasEachConfig() && adConfigManager.getReloadFlag() || KatAdALMaxAdapter.isFloorRefreshGroup(abTestGroup)) {
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder()
                    .append("失败后 floorPrice=")
                    .append(floorPrice);
        } else if (hasEachConfig() && adConfigManager.getPreloadFlag() || KatAdALMaxAdapter.isPriceRefreshGroup(abTestGroup)) {
            floorPrice = BusinessCorridorHelper.getCorridorFloor2(adUnitId);
            new StringBuilder()
                    .append("失败后 floorPrice=")
                    .append(floorPrice);
        }

        updateAdState();

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_ad_unit", adUnitId);
            jsonObject.put("s_ad_load_fail_num_test", String.valueOf(failCount));
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "onAdLoadFailed");
            e.printStackTrace();
        }
        // The last error message and code are kept on the instance for the failure report.
        adUnitInfo = error.getMessage();
        adIndex2 = error.getCode();
        reportLoadFail(jsonObject, adUnitInfo);

        reportAdLoadEndFail(error);

        // The listener is notified before any retry decision, so it sees every failure, including
        // ones that end the retry chain.
        if (null != adListener) {
            adListener.onAdFailed(adUnitId, error.getMessage());
        }

        // Three tiers for consecutive 204 failures: these groups never stop on 204, the next group
        // stops after 5, and all others stop after 3.
        if (FeatureFlags2.isRv72010()
                || FeatureFlags2.isRv72011()
                || FeatureFlags2.isRv72012()
                || (hasEachConfig() && adConfigManager.getNoFillJudgeType() == 3)
                || KatAdALMaxAdapter.isDictPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isFixedPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isStaticPriceGroup(abTestGroup)

        ) {
            //不处理
        } else if ((hasEachConfig() && adConfigManager.getNoFillJudgeType() == 1)
                || KatAdALMaxAdapter.isServerPriceGroup(abTestGroup)
                || KatAdALMaxAdapter.isDecisionTimeGroup(abTestGroup)

                || KatAdALMaxAdapter.isWarnLimitGroup(abTestGroup)
        ) {
            int maxCount = 5;
            new StringBuilder()
                    .append("record iDecisionTime and maxCount=")
                    .append(5)
                    .append("，iWarnNum=")
                    .append(code204FailNum);

            // Stopping resets retryAttempt to 0 and stamps loadStartTime, so a later fresh load
            // starts a new backoff sequence. The return skips all retry scheduling.
            if (code204FailNum >= maxCount) {
                retryAttempt = 0;
                loadStartTime = System.currentTimeMillis();
                new StringBuilder()
                        .append("失败code 204已连续")
                        .append(maxCount)
                        .append("次后续不在重试");
                return;
            }
        } else {
            if (code204FailNum >= 3) {
                retryAttempt = 0;
                loadStartTime = System.currentTimeMillis();
                return;
            }
        }

        String abCodeNum = (PrefsManager.getInstance().getAbCodeNum());
        new StringBuilder().append("abCodeNum:").append(abCodeNum);

        // With amazonFlag off, any queued retry is cancelled and none is scheduled. The listener
        // has already been told about the failure.
        if (!PrefsManager.getInstance().amazonFlag) {
            if (null != retryRunnable) {
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            return;
        }

        // Delayed retries are only scheduled for units with refresh enabled, a special ad code, or
        // a retry ad unit. All others fall through to the group-specific immediate paths below.
        if ((hasEachConfig() && adConfigManager.isReload())
                || PrefsManager.getInstance().isSpecialAdCode()
                || KatAdALMaxAdapter.isRetryAdUnit(adUnitId)) {

            // These reload modes hand off to scheduleReload and skip the backoff computed here.
            if (FeatureFlags2.isRv72010() || FeatureFlags2.isRv72011()
                    || FeatureFlags2.isRv72012()) {

                doReloadBy72010();
                return;

            }

            long delayMillis;
            if (KatAdALMaxAdapter.initialized && adMeta != null) {
                // Logic 3 means this path never schedules a retry; the failure has already been
                // reported above.
                if (adMeta.getMaxAttempts() == 3) {
                    return;
                } else if (retryAttempt >= adMeta.getRetryLimit()) {
                    new StringBuilder().append("已经重试了").append(adMeta.getRetryLimit()).append("次，不再重试");
                    if (StringUtils.isEqual("reload_end_reset", adMeta.getReloadTag())) {
                        retryAttempt = 0;
                    }
                    return;
                }
                // The counter is incremented before the delay is computed, so the first retry uses
                // attempt 1. With the backoff formula that is 2 s, then 4 s, then 8 s.
                retryAttempt++;
                if (adMeta.getMaxAttempts() == 2) {
                    delayMillis = adMeta.getDelayMillis();
                } else if (adMeta.getMaxAttempts() == 4) {

                    AEReload.ReloadLogic reloadLogic = adMeta.getLogic();
                    if (reloadLogic != null) {
                        delayMillis = reloadLogic.getRetryDelay(retryAttempt);
                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("[Reload] 第")
                                    .append(retryAttempt)
                                    .append("次重试, 从配置获取到的间隔: ")
                                    .append(delayMillis)
                                    .append("毫秒");
                    } else {
                        // 使用默认重试间隔
                        delayMillis = -1;
                    }

                    // A null config or a negative configured delay both fall back to the
                    // exponential backoff.
                    if (delayMillis < 0) {
                        // 使用默认重试间隔
                        delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));

                        if (DebugFlags.verboseLogging)
                            new StringBuilder()
                                    .append("[Reload] 无法从配置获取有效间隔，使用默认幂次方逻辑: ")
                                    .append(delayMillis)
                                    .append("毫秒");
                    }

                } else {
                    delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                }

                if (DebugFlags.verboseLogging)
                    new StringBuilder()
                            .append("[Reload] ========== OnePaReward重试配置完成 ========== iRetryAttempt=")
                            .append(retryAttempt)
                            .append(", delayMillis=")
                            .append(delayMillis)
                            .append("毫秒");

            } else {

                if (FeatureFlags.isRv101003()
                        || FeatureFlags.isRv101004()
                        || FeatureFlags.isRv101008()
                        || FeatureFlags.isRv101017()
                        || FeatureFlags.isRv101018()
                        || FeatureFlags.isRv94002()) {

                    // The cap is checked before the increment, so a cap of N allows exactly N
                    // retries per chain.
                    if (retryAttempt >= 5) {
                        return;
                    }

                } else if (FeatureFlags.RemoteValueFlags.isRv77036()
                        || FeatureFlags.isRv77041()
                        || FeatureFlags.isRv77040()
                        || FeatureFlags.isRv77008()) {

                    if (retryAttempt >= 2) {
                        return;
                    }
                } else if (FeatureFlags.isRv97009()
                        || FeatureFlags.isRv100007()
                        || FeatureFlags.RemoteValueFlags.isRv101012()
                        || FeatureFlags.RemoteValueFlags.isRv101016()
                        || FeatureFlags.isRv97010()
                        || FeatureFlags.isRv97003()
                        || FeatureFlags.isRv97006()
                        || FeatureFlags.isRv97007()
                        || FeatureFlags.isRv97008()
                        || FeatureFlags.isRv94004()
                        || FeatureFlags.isRv101006()
                        || FeatureFlags.isRv94011()
                        || FeatureFlags.isRv94009()
                        || FeatureFlags.isRv94010()
                        || FeatureFlags.isRv94008()
                        || FeatureFlags.isRv93002()
                        || FeatureFlags.RemoteValueFlags.isRv93008()
                        || FeatureFlags.isRv93007()
                        || FeatureFlags.isRv93003()
                        || FeatureFlags.isRv93005()
                        || FeatureFlags.isRv93006()
                        || FeatureFlags.isRv93004()
                        || FeatureFlags.isRv89019()
                        || FeatureFlags.isRv89021()
                        || FeatureFlags.isRv89016()
                        || FeatureFlags.isRv89017()
                        || FeatureFlags.isRv89009()
                        || FeatureFlags.isRv86020()
                        || FeatureFlags.isRv86017()
                        || FeatureFlags.RemoteValueFlags.isRv86019()
                        || FeatureFlags.RemoteValueFlags.isRv86016()
                        || FeatureFlags.isRv86013()
                        || FeatureFlags.RemoteValueFlags.isRv86015()
                        || FeatureFlags.isRv86011()
                        || FeatureFlags.isRv86012()
                        || FeatureFlags.isRv86010()
                        || FeatureFlags.isRv86007()
                        || FeatureFlags.isRv86005()
                        || FeatureFlags.isRv86009()
                        || FeatureFlags.isRv86014()
                        || FeatureFlags.isRv85013()
                        || FeatureFlags.isRv85026us()
                        || FeatureFlags.isRv85005()
                        || FeatureFlags.RemoteValueFlags.isRv85017()
                        || FeatureFlags.RemoteValueFlags.isRv85014()
                        || FeatureFlags.isRv85024()
                        || FeatureFlags.isRv85025us()
                        || FeatureFlags.isRv85010us()
                        || FeatureFlags.isRv85007()
                        || FeatureFlags.isRv85006()
                        || FeatureFlags.isRv85023()
                        || FeatureFlags.isRv85015()
                        || FeatureFlags.isRv85018us()
                        || FeatureFlags.RemoteValueFlags.isRv85009()
                        || FeatureFlags.isRv85012()
                        || FeatureFlags.isRv85011()
                        || FeatureFlags.isRv85003()
                        || FeatureFlags.isRv85004()
                        || FeatureFlags.isRv85016()
                        || FeatureFlags.isRv82125()
                        || FeatureFlags.isRv81011()
                        || FeatureFlags.isRv81010()
                        || FeatureFlags.isRv81016()
                        || FeatureFlags.isRv81017()
                        || FeatureFlags.isRv81009()
                        || FeatureFlags.isRv81014()
                        || FeatureFlags.isRv81019()
                        || FeatureFlags.RemoteValueFlags.isRv77035()
                        || FeatureFlags.isRv81015()
                        || FeatureFlags.RemoteValueFlags.isRv78026()
                        || FeatureFlags.isRv77031()
                        || FeatureFlags.isRv81020()
                        || FeatureFlags.isRv81013()
                        || FeatureFlags.isRv81008()
                        || FeatureFlags.isRv78004OrRv78005()
                        || FeatureFlags.isRv78018()
                        || FeatureFlags.isRv86006()
                        || FeatureFlags.isRv78007()
                        || FeatureFlags.isRv78011()
                        || FeatureFlags.isRv78017()
                        || FeatureFlags.isRv78016()
                        || FeatureFlags.isRv78008()
                        || FeatureFlags.isRv78014()
                        || FeatureFlags.isRv78003()
                        || FeatureFlags.isRv78025()
                        || FeatureFlags.isRv77006OrRv77007()
                        || FeatureFlags.isRv78024()
                        || FeatureFlags.isRv78020()
                        || FeatureFlags.isRv77032()
                        || FeatureFlags.isRv77045()
                        || FeatureFlags.RemoteValueFlags.isRv77047()
                        || FeatureFlags.isRv77042()
                        || FeatureFlags.isRv77046()
                        || FeatureFlags.isRv77029()
                        || FeatureFlags.isRv77033()
                        || FeatureFlags.isRv75022OrRv75023()
                        || FeatureFlags.isRv75024()
                        || FeatureFlags.isRv75025()
                        || FeatureFlags.isRv75020()
                        || FeatureFlags.isRv75021()
                ) {

                    if (FeatureFlags2.isMultiFailCapEnabled()) {
                        int maxFailCount = ExtraMultiScopeHelper.getMaxFailMultiCount(adUnitId, 6);
                        // The comparison is strictly greater, so a cap of 6 still allows a retry
                        // after the sixth counted failure. The attempt cap of 5 applies as well.
                        if (continueFailNum > maxFailCount) {
                            return;
                        }
                        if (retryAttempt >= 5) {
                            return;
                        }
                    } else {
                        if (retryAttempt >= 5) {
                            return;
                        }
                    }

                } else if (FeatureFlags.isRv73006()) {
                    // This group gets at most one retry.
                    if (retryAttempt >= 1) {
                        return;
                    }
                } else if (retryAttempt >= 3) {
                    return;
                }

                retryAttempt++;

                if ((FeatureFlags.isRv78018() || FeatureFlags.isRv78024() || FeatureFlags.isRv78020() || FeatureFlags.isRv77042()
                        || FeatureFlags.isRv77041() || FeatureFlags.isRv77040()) && ecpmValid) {
                    // Tracks separately how many retries were made while the last-eCPM corridor
                    // was in use.
                    lastEcpmRetryAttempt++;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("adUnitId: ")
                                .append(adUnitId)
                                .append(", onAdLoadFailed retry  userLastEcpmRetryAttempt++:")
                                .append(lastEcpmRetryAttempt);
                }

                delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(7, retryAttempt)));
                // These groups replace the backoff with a fixed 2 s or 3 s delay. The exponential
                // value above is discarded for them.
                if (FeatureFlags.isRv77029()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                    if (retryAttempt == 1) {
                        // Captured only on the first retry of a chain, so later retries keep the
                        // first value.
                        computeShowCount = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
                    }
                } else if (FeatureFlags.isRv77031() || FeatureFlags.isRv77032()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(2);
                } else if (FeatureFlags.isRv78018() || FeatureFlags.isRv77044() || FeatureFlags.isRv77043()) {
                    delayMillis = TimeUnit.SECONDS.toMillis(3);
                }

                if (FeatureFlags.RemoteValueFlags.isRv77034() && retryAttempt == 1) {
                    // On the first retry the current corridor floor is saved, so later retries can
                    // compare against the floor that failed first.
                    lastCorridorPrice = corridorFloor;
                    if (DebugFlags.verboseLogging)
                        new StringBuilder()
                                .append("PaRewardAdMaxManager-onAdLoadFailed()   将要执行第一次重试任务，记录地板价：")
                                .append(lastCorridorPrice)
                                .append(",adUnitId:")
                                .append(adUnitId);
                }
            }

            // Reload the ad once the retry delay has passed
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Removes any still-queued copy of the current task and clears the field, so
                    // the next failure posts a fresh task. Outer state is reached through the
                    // static accessors.
                    handler.removeCallbacks(retryRunnable);
                    retryRunnable = null;
                    // Scene and show-pending are set before the request so the reload is
                    // attributed to a retry.
                    adScene = "retry";
                    isEcpmRequested = true;
                    // onReload receives the attempt number already incremented for this retry.
                    if (KatAdALMaxAdapter.initialized && null != bidInfo) {
                        bidInfo.onReload(retryAttempt);
                    }
                    if (KatAdALMaxAdapter.initialized && null != getAdMeta(MaxRewardAdManager.this)) {
                        getTag();
                        new StringBuilder()
                                .append("max 激励正在重试第")
                                .append(retryAttempt)
                                .append("次");

                        // Marking the load as a retry changes how the next failure is counted in
                        // the fail-counter branches above.
                        isRetryLoad = true;
                        isRetryPending = true;
                        requestAd();
                        MonitorCounter.recordReward(getLoadCount(MaxRewardAdManager.this) + "fa");
                    } else {
                        // Prices are reset before the reload only for this group.
                        if (KatAdALMaxAdapter.isPriceResetGroup(abTestGroup)) {
                            resetPrices();
                        }
                        // Because && binds tighter than ||, the retryAttempt >= 3 condition
                        // applies only to isRv75020(). Every other listed flag marks the reload as
                        // a retry unconditionally.
                        if (FeatureFlags.isRv97010() || FeatureFlags.isRv97003() || FeatureFlags.isRv100007()
                                || FeatureFlags.RemoteValueFlags.isRv101012() || FeatureFlags.isRv97006()
                                || FeatureFlags.isRv101006() || FeatureFlags.isRv94004() || FeatureFlags.isRv94002()
                                || FeatureFlags.isRv94011() || FeatureFlags.isRv94009() || FeatureFlags.isRv94008()
                                || FeatureFlags.isRv93002() || FeatureFlags.RemoteValueFlags.isRv93008()
                                || FeatureFlags.isRv93007() || FeatureFlags.isRv93003() || FeatureFlags.isRv93005()
                                || FeatureFlags.isRv93006() || FeatureFlags.isRv93004() || FeatureFlags.isRv89019()
                                || FeatureFlags.isRv89016() || FeatureFlags.isRv89017() || FeatureFlags.isRv89009()
                                || FeatureFlags.isRv86017() || FeatureFlags.isRv86013()
                                || FeatureFlags.RemoteValueFlags.isRv86015() || FeatureFlags.isRv86011()
                                || FeatureFlags.isRv86010() || FeatureFlags.isRv86007() || FeatureFlags.isRv86005()
                                || FeatureFlags.isRv86009() || FeatureFlags.isRv86014() || FeatureFlags.isRv85013()
                                || FeatureFlags.isRv85024() || FeatureFlags.isRv85025us() || FeatureFlags.isRv85026us()
                                || FeatureFlags.isRv85005() || FeatureFlags.RemoteValueFlags.isRv85017()
                                || FeatureFlags.RemoteValueFlags.isRv85014() || FeatureFlags.isRv85007()
                                || FeatureFlags.isRv85006() || FeatureFlags.isRv85023() || FeatureFlags.isRv85015()
                                || FeatureFlags.RemoteValueFlags.isRv85009() || FeatureFlags.isRv85018us()
                                || FeatureFlags.isRv85012() || FeatureFlags.isRv85011() || FeatureFlags.isRv85003()
                                || FeatureFlags.isRv85004() || FeatureFlags.isRv82125() || FeatureFlags.isRv81019()
                                || FeatureFlags.isRv81010() || FeatureFlags.isRv81016() || FeatureFlags.isRv81017()
                                || FeatureFlags.isRv81012() || FeatureFlags.isRv81009() || FeatureFlags.isRv81014()
                                || FeatureFlags.RemoteValueFlags.isRv78026() || FeatureFlags.RemoteValueFlags.isRv77035()
                                || FeatureFlags.isRv81015() || FeatureFlags.isRv77031() || FeatureFlags.isRv81020()
                                || FeatureFlags.isRv81013() || FeatureFlags.isRv81008() || FeatureFlags.isRv86006()
                                || FeatureFlags.isRv78004OrRv78005() || FeatureFlags.isRv78018() || FeatureFlags.isRv78012()
                                || FeatureFlags.isRv78008() || FeatureFlags.isRv78014() || FeatureFlags.isRv78003()
                                || FeatureFlags.isRv78025() || FeatureFlags.isRv77006OrRv77007() || FeatureFlags.isRv78024()
                                || FeatureFlags.isRv78020() || FeatureFlags.RemoteValueFlags.isRv77036()
                                || FeatureFlags.isRv77045() || FeatureFlags.RemoteValueFlags.isRv77047()
                                || FeatureFlags.isRv77044() || FeatureFlags.isRv77043() || FeatureFlags.isRv77042()
                                || FeatureFlags.isRv77041() || FeatureFlags.isRv77030() || FeatureFlags.isRv77046()
                                || FeatureFlags.isRv77040() || FeatureFlags.isRv77029() || FeatureFlags.isRv77028()
                                || FeatureFlags.RemoteValueFlags.isRv77034() || FeatureFlags.isRv77005()
                                || FeatureFlags.isRv77008() || FeatureFlags.isRv75022OrRv75023() || FeatureFlags.isRv75025()
                                || FeatureFlags.isRv74003() || FeatureFlags.isRv74001() || FeatureFlags.isRv74002()
                                || FeatureFlags.isRv74004()
                                || FeatureFlags.isRv75020() && retryAttempt >= 3) {

                            isRetryLoad = true;
                        }

                        // The loaded flag is cleared before requestAd, on every retry of this path.
                        isLoadingComplete = false;

                        if (DebugFlags.verboseLogging) {
                            if (!FeatureFlags.isRv78018() && !FeatureFlags.isRv77044() && !FeatureFlags.isRv77043()) {
                                getTag();
                                new StringBuilder()
                                        .append("max reward 正在重试第")
                                        .append(String.valueOf(retryAttempt))
                                        .append("次");
                            } else {
                                getTag();
                                new StringBuilder()
                                        .append("max reward 正在重试第")
                                        .append(String.valueOf(retryAttempt))
                                        .append("次，较上次失败回调延迟时间为：3s");
                            }
                        }
                        requestAd();
                    }
                }
            };
            // The delay comes from whichever path above set delayMillis, the configured one or the
            // computed one.
            handler.postDelayed(retryRunnable, delayMillis);
        } else if (KatAdALMaxAdapter.isSingleRetryGroup(abTestGroup) && retryAttempt == 0) {
            // One immediate retry with no delay, taken only while retryAttempt is 0.
            isBiddingLoaded = true;
            requestAd();
        } else if (StringUtils.isEqual("bx6604lowecpm", abTestGroup)) {
            // Alternates between states. The first failure retries immediately and sets the
            // attempt to 1, and the next failure only resets it to 0. So at most one immediate
            // retry happens per two failures.
            if (retryAttempt == 0) {
                retryAttempt++;
                requestAd();
            } else {
                retryAttempt = 0;
            }
        } else if (StringUtils.isEqual("bx6702", abTestGroup)) {
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                String adUnitIds = DynamicAdunitConfig.getServerRvAdunitIds();
                // Only the ad unit matching the comma-separated item at index 1 toggles its
                // request; every other unit does not retry.
                if (StringUtils.isEqual(adUnitId, KatAdALMaxAdapter.getSplitItem(adUnitIds, ",", 1))) {
                    toggleRequest();
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("分桶adUnitId:")
                                .append(adUnitId)
                                .append("   不重试");
                    }
                }
            }
        } else if (KatAdALMaxAdapter.isToggleRetryGroup(abTestGroup) || FeatureFlags.isRv71003()) {
            // For these groups the retry is a toggled request instead of a delayed reload.
            toggleRequest();
        }
    }
    private static final AdRewardType.RewardTypeItem REWARD_TYPE = rewardType;

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_onepa_5_max_onadloaded").putString("adunitid", adUnitId).putLong("s_funnel_tsi", SystemClock.elapsedRealtime() - loadStartTime2).report();
        }
        // isLoadingComplete is passed in before it is cleared, so the recorded value is the one
        // from before this load.
        TigerHelper.recordRewardLoadResult(true, adLoadCount, isLoadingComplete, loadStartTime2);
        isLoadingComplete = false;
        adIndex = 0;
        this.logSegmentWaterfall(ad);
        AdEventTracker.trackLoaded(ad, MaxRewardAdManager.class.getSimpleName());

        // When the adapter is initialized and a CorridorManager exists, it receives the load and
        // the flag-driven counters below are left untouched.
        if (KatAdALMaxAdapter.initialized && bidInfo != null) {
            bidInfo.onAdLoaded(ad);
        } else {

            if (ad != null && FeatureFlags.isRv97010()) {
                // Revenue times 1000 gives the per-thousand value. For example, 0.0025 becomes
                // 2.5.
                VSPUtils.setRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + adUnitId, ad.getRevenue() * 1000);
            }
            if (FeatureFlags.isRv85018us() || FeatureFlags.isRv81017() || FeatureFlags.isRv81014() || FeatureFlags.isRv81015() || FeatureFlags.isRv81020() || FeatureFlags.isRv81013()
                    || FeatureFlags.isRv78004OrRv78005() || FeatureFlags.isRv77045() || FeatureFlags.isRv77046() || FeatureFlags.isRv75022OrRv75023()) {
                isRetryLoad = false;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onAdLoaded isLoadByRetryAttempt =").append(isRetryLoad).append(", continueFailNum =")
                        .append(continueFailNum).append(",continueSuccessNum=").append(continueSuccessNum);
            }

            // For these groups, a load triggered by a retry clears the fail count instead of
            // counting a success. This is a separate if, so the chain below can also apply.
            if (FeatureFlags.isRv85015() || FeatureFlags.isRv85012() || FeatureFlags.isRv85011()  ) {
                if (isRetryLoad) {
                    continueFailNum = 0;
                } else {
                    continueSuccessNum++;
                }
                isRetryLoad = false;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("85011 onAdLoaded isLoadByRetryAttempt =").append(isRetryLoad)
                            .append(", continueFailNum =").append(continueFailNum).append(",continueSuccessNum=").append(continueSuccessNum);
                }
            }
            // Only the first matching branch of this chain runs. Retry-driven loads clear the
            // retry mark without counting a success.
            if (FeatureFlags.isRv86014()
                    || FeatureFlags.isRv85013() || FeatureFlags.RemoteValueFlags.isRv85014()
            ) {

                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueSuccessNum++;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getPlacementInfo()).append("onAdLoaded()   isLoadByRetryAttempt =").append(isRetryLoad)
                            .append(",continueSuccessNum=").append(continueSuccessNum);
                }
            } else if ( FeatureFlags.isRv97006()
                    || FeatureFlags.isRv94011()
                    || FeatureFlags.isRv94009()
                    || FeatureFlags.isRv94008()
                    || FeatureFlags.isRv89016()
                    || FeatureFlags.isRv89017()
                    || FeatureFlags.RemoteValueFlags.isRv86015()) {

                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueSuccessNum++;
                }
                continueFailNum = 0;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(getPlacementInfo()).append("onAdLoaded()   isLoadByRetryAttempt =").append(isRetryLoad)
                            .append(",continueSuccessNum=").append(continueSuccessNum);
                }
            } else if (FeatureFlags.isRv86017()) {
                if (isRetryLoad) {
                    isRetryLoad = false;
                } else {
                    continueSuccessNum++;
                }
                continueFailNum = 0;
            } else {
                continueFailNum = 0;
                continueSuccessNum++;
            }
            if (FeatureFlags.isRv77039() || FeatureFlags.isRv77038() || FeatureFlags.isRv77037()) {
                // ecpmValid is static and shared by every instance, and it picks which fail
                // counter is cleared.
                if (ecpmValid) {
                    continueFailNumLastEcpm = 0;
                } else {
                    continueFailNumDict = 0;
                }
            } else if (FeatureFlags.isRv81017()) {
                continueFailNumDict = 0;
            }

        }

        // These resets run on every successful load, whichever counting path was taken above.
        isLoading2 = false;
        loadStartTime = 0;
        retryAttempt = 0;
        if (FeatureFlags.isRv78018()
                || FeatureFlags.isRv78024()
                || FeatureFlags.isRv78020()
                || FeatureFlags.isRv77042()
                || FeatureFlags.isRv77041()
                || FeatureFlags.isRv77040()
        ) {
            lastEcpmRetryAttempt = 0;
        }
        adUnitInfo = "";
        adIndex2 = 0;
        // Cancelling the pending retry stops a scheduled reload from firing after this success.
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
        code204FailNum = 0;
        failCount = 0;
        AdRewardType.getInstance().setRewardType(adUnitId, REWARD_TYPE);
        updateAdState();
        WAdConfig adConfig = buildAdConfig(ad);
        AdSwitchHelper.onAdLoad(adConfig);
        if (adListener != null) {
            // turns the stored request time into the load duration
            lastRequestTime = System.currentTimeMillis() - lastRequestTime;
            if (KatAdALMaxAdapter.getInstance().isAdunit2Enabled(abTestGroup)) {
                KatAdALMaxAdapter.cachedListB.add("adunit2");
            }
            new StringBuilder().append(abTestGroup).append(" adunit2 reward load\u6210\u529f\uff0c\u5f53\u524dlist \uff1a")
                    .append(KatAdALMaxAdapter.cachedListB);
            adListener.onAdLoaded(adConfig);
        }
        // The field is read once, so a listener cleared between the null check and the call cannot
        // throw.
        AdCallback loadCallback = adListener2;
        if (loadCallback != null) {
            loadCallback.onLoaded(adConfig);
        }
        ApplovinStatsReportHelper.reportRewardOneLoadSuccess(ad);
        reportAdLoadEndSuccess(ad);

        // A show is tracked only once the ad SDK reports ready.
        if (KatAdALMaxAdapter.adSdkReady) trackShow(ad);
    }

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {

        WAdConfig config = buildAdConfig(ad);

        AdEventTracker.trackRevenue(ad, MaxRewardAdManager.class.getSimpleName());
        // When the corridor manager handles revenue, the group- and flag-specific eCPM bookkeeping
        // below is skipped.
        if (KatAdALMaxAdapter.initialized && bidInfo != null) {
            bidInfo.onAdRevenuePaid(ad);
        } else {
            if (StringUtils.isEqual("bx6702", abTestGroup)) {
                // The network name is recorded only when none is set yet, so the first value is
                // kept.
                if (StringUtils.isEmpty(KatAdALMaxAdapter.currentNetworkName)) {
                    KatAdALMaxAdapter.currentNetworkName = getPlacementInfo();
                }
                if (ad != null) KatAdALMaxAdapter.maxEcpm = ad.getRevenue() * 1000;
            }
            if (FeatureFlags.RemoteValueFlags.isRv86016() || FeatureFlags.isRv81017()) {
                if (ad != null) {
                    lastRevenue = ad.getRevenue() * 1000;
                }
            } else if (ad != null && (FeatureFlags.isRv86014() || FeatureFlags.isRv85013())) {
                VSPUtils.setRewardLastShowEcpmSince(VSPUtils.getInstance().getThresholdValue() + adUnitId, ad.getRevenue() * 1000);
            }
        }
        if (adListener2 != null) {
            // This field is set only for bx4107 units, just before forwarding, and later revenue
            // callbacks build a fresh config.
            if (KatAdALMaxAdapter.isBx4107Unit(abTestGroup)) {
                config.ironsSourceAppkey = "downkeywords";
            }
            adListener2.onRevenuePaid(config);
        }

        try {
            // The country code falls back to "EN" when no activity is attached.
            String thResult = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";

            // A null ad throws here and lands in the outer catch, which skips both revenue reports
            // in this block.
            if (ad.getRevenue() == -1) return;

            // The inner try keeps a waterfall-name failure from skipping the revenue reports that
            // follow.
            try {
                String waterFallName = KatAdALMaxAdapter.getWaterfallNameFromAd(ad);
                VSPUtils.getInstance().putShowAdUnitIdWaterFallName(ad.getAdUnitId(), waterFallName);
            } catch (Throwable exception) {
                ExceptionReporter.reportException(exception, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "onAdRevenuePaid");
                if (DebugFlags.verboseLogging) new StringBuilder().append("onAdRevenuePaid error\uff1a ").append(exception);
            }

            GlDataManager.thinking.adRevenue(
                "appLovin_sdk_ad_revenue",
                ad.getRevenue(),
                thResult,
                ad.getNetworkName(),
                ad.getAdUnitId(),
                ad.getFormat().getLabel(),
                ad.getNetworkPlacement(),
                ad.getCreativeId(),
                MaxCompatibilityHelper.resolveCreativeIdByReward(ad, creativeId, creativeId2),
                adSceneId
            );

            Map<String, String> map = new HashMap<>();
            {
                map.put("country", thResult);
                map.put("ecpm_payload", String.valueOf(ad.getRevenue() * 1000));
                map.put("ad_plan", "max");
                GlDataManager.appsflyer.adRevenue(map, ad.getNetworkName(), ad.getRevenue());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }

        try {
            // Firebase revenue events are sent only while getCountA() is below 90.
            if (VSPUtils.getInstance().getCountA() < 90){
                double revenue = ad.getRevenue();
                // Small revenues accumulate in "J_Revenue_Cache" until the running sum reaches
                // 0.01, and the cache resets to "0.0" once an event goes out. For example, a cache
                // of 0.004 plus 0.003 stores 0.007, and a further 0.005 gives 0.012, which fires
                // the events. BigDecimal(double) takes the exact binary value of the revenue.
                BigDecimal bigDecimal = new BigDecimal(revenue);
                BigDecimal bigDecimalCache = new BigDecimal(VSPUtils.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
                double resultRevenue = bigDecimal.add(bigDecimalCache).doubleValue();

                new StringBuilder().append("firebase TAICHI\uff1a\u5f53\u524drevenue\uff1a").append(revenue)
                        .append("\uff0c\u5b58\u50a8revenue\uff1a").append(resultRevenue);

                if (resultRevenue >= 0.01d) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform","appLovin");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format","rewardAd");
                    bundle.putString("ad_unit_name",  ad.getAdUnitId());
                    // The value sent is the cached sum with this impression's revenue.
                    bundle.putDouble("value", resultRevenue);
                    bundle.putString("currency", "USD");
                    new StringBuilder().append("firebase TAICHI\uff1a").append(bundle);
                    GlDataManager.firebase.eventTracking("ad_impression", bundle);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                    VSPUtils.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    String temp = String.valueOf(resultRevenue);
                    VSPUtils.getInstance().putString2("J_Revenue_Cache", temp);
                }
                // This event is sent for every impression while getCountA() is below 7, whatever
                // the 0.01 threshold decides.
                if (VSPUtils.getInstance().getCountA() < 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format", "rewardAd");
                    bundle.putString("ad_unit_name", ad.getAdUnitId());
                    bundle.putDouble("value", revenue);
                    bundle.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
                }
            }
        } catch (Exception firbaseException) {
            ExceptionReporter.reportException(firbaseException, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", firbaseException.getMessage(), "4003");
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeIdParam, MaxAd maxAd) {
        new StringBuilder().append("creativeId:").append(creativeIdParam);
        this.creativeId = creativeIdParam;
        if (maxAd != null) this.creativeId2 = maxAd.getCreativeId();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_onepa_5_max_onuserreward").putString("adunitid", adUnitId).report();
        }

        boolean isReward = reward != null;
        // adAvailable is assigned inside the argument. It becomes false when the reward is null.
        ApplovinStatsReportHelper.reportUserReward(adAvailable = isReward);
        if (callback != null) {
            WAdConfig adConfig = buildAdConfig(ad);
            callback.onAdStart(adConfig);
        }
    }

    /**
     * This resets the floor on the ad and in both floor fields. It does nothing before rewardedAd
     * exists.
     */
    public void resetPrices() {
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
            floorPrice = 0;
            corridorFloor = 0;
        }
    }

    /**
     * Requests an ad on the first call and resets the counter on the next one.
     */
    public void toggleRequest() {
        // retryAttempt is also reset to 0 by onAdLoaded, so the first call after a successful load
        // requests again.
        if (retryAttempt == 0){
            retryAttempt++;
            requestAd();
        } else {
            retryAttempt = 0;
        }
    }

    /**
     * Non-positive values leave the previous setting in place. Nothing is applied before
     * rewardedAd exists. The floor updates both floorPrice and corridorFloor, while the ceiling
     * updates only corridorMid.
     */
    public void setRewardPrices(double ceiling, double floor) {
        if (rewardedAd != null) {
            if (ceiling > 0) {
                new StringBuilder().append("\u8bbe\u7f6eonepa reward \u5929\u82b1\u677f:").append(ceiling).append("abtest:")
                        .append(abTestGroup);
                rewardedAd.setExtraParameter("mCv4b", String.valueOf(ceiling));
                corridorMid = ceiling;
            }
            if (floor > 0) {
                new StringBuilder().append("\u8bbe\u7f6eonepa reward \u5730\u677f\u4ef7:").append(floor).append("abtest:")
                        .append(abTestGroup);
                rewardedAd.setExtraParameter("jC7Fp", String.valueOf(floor));
                floorPrice = floor;
                corridorFloor = floor;
            }
        }
    }
    private volatile boolean autoLoad;

    /**
     * This method always reports one show attempt, whether or not the ad is ready. Unit selection
     * runs first so that both reports carry the chosen unit.
     */
    public void showRewardAd(String sceneId, final Activity activity, WAdConfig adConfig, AdEventCallback adListener, AdCallback adListener2) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max").put("adunitid", adUnitId).commit();
        }
        // The caller's WAdConfig is kept, not copied. The unit chosen below is written into
        // reward.max.adUnitId of that same object, so the caller sees the change.
        this.adConfig = adConfig;
        this.activity = activity;
        this.callback = adListener;
        this.adListener2 = adListener2;
        this.adSceneId = sceneId;
        // These fields are overwritten on every call, and the listener callbacks and reports read
        // them afterwards. Only the latest show's scene, activity, listeners and extra info are
        // kept.
        this.extraInfo = AdExtReporter.reportRewardAllCacheInfo();

        new StringBuilder().append("OnePaRewardAdMaxManager,showWithSceneID abtest:").append(abTestGroup);
        // Unit selection runs only when the init segment is off. Otherwise the unit id already in
        // adConfig is kept as passed in.
        if (!KatAdALMaxAdapter.isInitSegmentEnabled(abTestGroup)) {
            // With dynamic ad units on, the field adUnitId replaces the config's unit only when it
            // is non-empty. An empty value leaves the config's unit unchanged.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo()) {
                if (!TextUtils.isEmpty(adUnitId)){
                    this.adConfig.reward.max.adUnitId = adUnitId;
                }
            } else {
                // Group G is checked first, then group H, then all remaining group lists, so a
                // group matching several sets takes the first branch.
                if (KatAdALMaxAdapter.getInstance().isGroupGPlacement(abTestGroup)) {
                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_1";
                } else if (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup)) {
                    // isShowingBidding is checked before biddingEnabled. When both are true, the
                    // fixed units win and abTag or biddingAdUnitId is never used.
                    if (isShowingBidding) {
                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                        // This reassignment overrides the unit set on the line above for the two
                        // bx4907 groups, so the later line wins.
                        if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                        }
                    } else {
                        if (biddingEnabled) {
                            // Only the groups listed here take the static abTag; every other group
                            // takes biddingAdUnitId. Either value is copied into the config with
                            // no empty check.
                            if (StringUtils.isEqual("bx5102other", abTestGroup) || StringUtils.isEqual(abTestGroup, "bx5208other")
                                    || StringUtils.isEqual(abTestGroup, "bx5202other") || StringUtils.isEqual(abTestGroup, "bx5203other")
                                    || StringUtils.isEqual(abTestGroup, "bx5205other") || StringUtils.isEqual(abTestGroup, "bx5209other")
                                    || StringUtils.isEqual(abTestGroup, "bx5206other") || StringUtils.isEqual(abTestGroup, "bx5207other")
                                    || StringUtils.isEqual(abTestGroup, "bx5204other") || StringUtils.isEqual(abTestGroup, "bx203201in")
                                    || StringUtils.isEqual(abTestGroup, "bx5301other") || StringUtils.isEqual(abTestGroup, "bx5301jkc")
                                    || StringUtils.isEqual(abTestGroup, "bx5316other") || StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                                new StringBuilder().append("赋值bidding3:").append(abTag);
                                this.adConfig.reward.max.adUnitId = abTag;
                            } else {
                                new StringBuilder().append("赋值bidding3:").append(biddingAdUnitId);
                                this.adConfig.reward.max.adUnitId = biddingAdUnitId;
                            }
                        } else {
                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                            if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                            }
                        }
                    }
                } else {
                    // Order matters for bx4903us and bx4903other. They land here only when
                    // KatAdALMaxAdapter.isAllowed() is false; when it is true they fall through to
                    // the long list further down and get a different unit.
                    if (StringUtils.isEqual(abTestGroup, "bx4804t1") || StringUtils.isEqual(abTestGroup, "bx4804other")
                            || (StringUtils.isEqual(abTestGroup, "bx4903us") && !KatAdALMaxAdapter.isAllowed())
                            || (StringUtils.isEqual(abTestGroup, "bx4903other") && !KatAdALMaxAdapter.isAllowed())) {
                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_7";
                    } else {
                        // isBannerUnitId3610 is checked before any of the named group lists, so a
                        // group it matches never reaches them. Day count 6 picks unit 4; day count
                        // 7 or more picks unit 5.
                        if (KatAdALMaxAdapter.getInstance().isBannerUnitId3610(abTestGroup)) {
                            if (VSPUtils.getInstance().getDayCount() < 7) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                            } else {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                            }
                        } else {
                            if (KatAdALMaxAdapter.getInstance().isGroupIPlacement(abTestGroup)) {
                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                            } else {
                                if (StringUtils.isEqual(abTestGroup, "bx4403") || StringUtils.isEqual(abTestGroup, "bx4404")) {
                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                } else {
                                    if (StringUtils.isEqual(abTestGroup, "bx4405") || StringUtils.isEqual(abTestGroup, "bx4405us")
                                            || StringUtils.isEqual(abTestGroup, "bx4405eu") || StringUtils.isEqual(abTestGroup, "bx4405jkc")) {
                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                    } else {
                                        // The remote flag isAllowSetRvOnePaAdunit() sends any
                                        // group not matched above to unit 6. It therefore takes
                                        // precedence over the later flags checked at the caec and
                                        // 41b0 branches.
                                        if (StringUtils.isEqual(abTestGroup, "bx4406") || StringUtils.isEqual(abTestGroup, "bx4406_bx4606") || StringUtils.isEqual(abTestGroup, "bx4406_bx4802")
                                                || StringUtils.isEqual(abTestGroup, "bx4406_bx4906") || StringUtils.isEqual(abTestGroup, "bx4406_bx4910")
                                                || StringUtils.isEqual(abTestGroup, "bx4406_bx5023") || StringUtils.isEqual(abTestGroup, "bx4406_bx5025")
                                                || DynamicConfigAccess.isAllowSetRvOnePaAdunit()) {
                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_6";
                                        } else {
                                            if (StringUtils.isEqual(abTestGroup, "bx4409") || StringUtils.isEqual(abTestGroup, "bx4410") || StringUtils.isEqual(abTestGroup, "bx4411")) {
                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_6";
                                            } else {
                                                if (StringUtils.isEqual(abTestGroup, "bx4603us") || StringUtils.isEqual(abTestGroup, "bx4603other") || StringUtils.isEqual(abTestGroup, "bx4605us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4605other") || StringUtils.isEqual(abTestGroup, "bx4609us") || StringUtils.isEqual(abTestGroup, "bx4609other")
                                                        || StringUtils.isEqual(abTestGroup, "bx4805us") || StringUtils.isEqual(abTestGroup, "bx4805other") || StringUtils.isEqual(abTestGroup, "bx4807us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4807other") || StringUtils.isEqual(abTestGroup, "bx4808us") || StringUtils.isEqual(abTestGroup, "bx4808other")
                                                        || StringUtils.isEqual(abTestGroup, "bx4902us") || StringUtils.isEqual(abTestGroup, "bx4902other")
                                                        || (StringUtils.isEqual(abTestGroup, "bx4903us") && KatAdALMaxAdapter.isAllowed()) || (StringUtils.isEqual(abTestGroup, "bx4903other") && KatAdALMaxAdapter.isAllowed())
                                                        || StringUtils.isEqual(abTestGroup, "bx4904us") || StringUtils.isEqual(abTestGroup, "bx4904nous") || StringUtils.isEqual(abTestGroup, "bx4909us")
                                                        || StringUtils.isEqual(abTestGroup, "bx4909other") || DynamicConfigAccess.isAllowSetRvOnePaAdunitByCaec()) {
                                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                                } else {
                                                    if (StringUtils.isEqual(abTestGroup, "bx4902us_bx5026") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5026") || StringUtils.isEqual(abTestGroup, "bx4902us_bx5027") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5027")
                                                            || StringUtils.isEqual(abTestGroup, "bx4902us_bx5028") || StringUtils.isEqual(abTestGroup, "bx4902other_bx5028")) {
                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                    } else {
                                                        if (StringUtils.isEqual(abTestGroup, "bx4902us_bx4908") || StringUtils.isEqual(abTestGroup, "bx4902other_bx4908") || StringUtils.isEqual(abTestGroup, "bx4908other")) {
                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                                                        } else {
                                                            if (StringUtils.isEqual(abTestGroup, "bx4907us") || StringUtils.isEqual(abTestGroup, "bx4907other")) {
                                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                            } else {
                                                                if (StringUtils.isEqual(abTestGroup, "bx4806us") || StringUtils.isEqual(abTestGroup, "bx4806other")) {
                                                                    // The bx4806 groups depend on isAllowed(). When it
                                                                    // is true, both use unit 2; when it is false, the us
                                                                    // group gets unit 4 and the other group unit 7.
                                                                    if (KatAdALMaxAdapter.isAllowed()) {
                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_2";
                                                                    } else {
                                                                        this.adConfig.reward.max.adUnitId = StringUtils.isEqual(abTestGroup, "bx4806us") ? "YOUR_REWARDED_AD_UNIT_ID_4" : "YOUR_REWARDED_AD_UNIT_ID_7";
                                                                    }
                                                                } else {
                                                                    if (StringUtils.isEqual(abTestGroup, "bx4809us") || StringUtils.isEqual(abTestGroup, "bx4809other")) {
                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                                    } else {
                                                                        if (StringUtils.isEqual(abTestGroup, "bx4612us") || StringUtils.isEqual(abTestGroup, "bx4612other")
                                                                                || StringUtils.isEqual(abTestGroup, "bx4613us") || StringUtils.isEqual(abTestGroup, "bx4613other")
                                                                                || StringUtils.isEqual(abTestGroup, "bx4810us") || StringUtils.isEqual(abTestGroup, "bx4810other")
                                                                                || DynamicConfigAccess.isAllowSetRvOnePaAdunitBy41b0()) {
                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_5";
                                                                        } else {
                                                                            if (StringUtils.isEqual(abTestGroup, "bx5022us") || StringUtils.isEqual(abTestGroup, "bx5022other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5024us") || StringUtils.isEqual(abTestGroup, "bx5024other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5024us_bx5029") || StringUtils.isEqual(abTestGroup, "bx5024other_bx5029")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5102useu") || StringUtils.isEqual(abTestGroup, "bx5102other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5208useu") || StringUtils.isEqual(abTestGroup, "bx5208other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5202useu") || StringUtils.isEqual(abTestGroup, "bx5202other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5209useu") || StringUtils.isEqual(abTestGroup, "bx5209other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5204useu") || StringUtils.isEqual(abTestGroup, "bx5204other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5205useu") || StringUtils.isEqual(abTestGroup, "bx5205other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5104us") || StringUtils.isEqual(abTestGroup, "bx5103us") || StringUtils.isEqual(abTestGroup, "bx5103other")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx203201in")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5301useu") || StringUtils.isEqual(abTestGroup, "bx5301jkc")
                                                                                    || StringUtils.isEqual(abTestGroup, "bx5316useu") || StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                                                                                this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                                                            } else {
                                                                                if (StringUtils.isEqual(abTestGroup, "bx5206useu") || StringUtils.isEqual(abTestGroup, "bx5206other") || StringUtils.isEqual(abTestGroup, "bx5207useu") || StringUtils.isEqual(abTestGroup, "bx5207other") || StringUtils.isEqual(abTestGroup, "bx5301other") || StringUtils.isEqual(abTestGroup, "bx5316other")) {
                                                                                    this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_3";
                                                                                } else {
                                                                                    if (StringUtils.isEqual(abTestGroup, "bx3608_20240820")) {
                                                                                        this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_4";
                                                                                    } else {
                                                                                        if (StringUtils.isEqual(abTestGroup, "bx5203useu") || StringUtils.isEqual(abTestGroup, "bx5203other")) {
                                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_9";
                                                                                        } else {
                                                                                            new StringBuilder().append("tag3_设置为7837_one:").append(this.adConfig.reward.max.adUnitId);
                                                                                            // This is the fallback for every group not matched
                                                                                            // by any branch above.
                                                                                            this.adConfig.reward.max.adUnitId = "YOUR_REWARDED_AD_UNIT_ID_8";
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The ad is shown only when it exists and isReady() is true. Any other state, including a
        // null rewardedAd, goes to the not-ready branch.
        if (null != rewardedAd && isReady()) {
            // The listeners are registered again right before showAd() so that the callbacks from
            // this show reach this instance.
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.setAdReviewListener(this);
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max_showad").put("adunitid", adUnitId).commit();
            }
            // The show time is taken from elapsedRealtime(), which is not affected by changes to
            // the device wall clock.
            lastLoadTime = SystemClock.elapsedRealtime();
            AdSwitchHelper.onPreShowAdForInterOrReward("reward", adSceneId, "");
            rewardedAd.showAd();
            JSONObject audit_data = new JSONObject();
            // Both report modes raise showCount by exactly one per show. The compact mode
            // increments before reporting, and the full mode uses a pre-increment inside put, so
            // both report the new value.
            if (MaxSelectiveFlags.isAllowNewReport()) {
                try {
                    PaRewardAdMaxManager.showCount++;
                    if (KatAdALMaxAdapter.getInstance().shouldUseTwoBidding(abTestGroup)) {
                        String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                        // The corridor text is read as "high>low": element 0 is reported as the
                        // high price and element 1 as the low price. For example, "12.5>3.1" gives
                        // s_ad_highprice "12.5" and s_ad_lowprice "3.1". Any segments after a
                        // second ">" are ignored.
                        if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                            new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                            String[] dataArray = comparePricesResult.split(">");
                            if (dataArray.length > 1) {
                                audit_data.put("s_ad_lowprice", dataArray[1]);
                                audit_data.put("s_ad_highprice", dataArray[0]);
                                try {
                                    // This inner try keeps a failure while reading cachedListB
                                    // from discarding the price fields already put. The outer
                                    // report still goes out.
                                    if (KatAdALMaxAdapter.cachedListB.size() > 1 && !StringUtils.isEqual(KatAdALMaxAdapter.cachedListB.get(0), "adunit2")) {
                                        audit_data.put("s_ad_should_show", "adunit1");
                                        audit_data.put("s_ad_high_show", "adunit2");
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                    ApplovinStatsReportHelper.reportMonitor(abTestGroup, "adunit2_error");
                                }
                            }
                            // This removal runs whenever the text contains ">", even when the
                            // split gives fewer than two parts (for example "5>"). Exceptions here
                            // are reported as an adunit2_error monitor event and do not abort the
                            // show report.
                            try {
                                KatAdALMaxAdapter.cachedListB.remove("adunit2");
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                ApplovinStatsReportHelper.reportMonitor(abTestGroup, "adunit2_error");
                            }
                        }
                    }
                    // The cache count is added only while KatAdALMaxAdapter.bannerLoaded is false.
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        audit_data.put("s_ad_cache_num", countAdSources());
                    }
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(audit_data, this);
                    AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    // The unit is passed through resolveAdUnitId(), so the reported unit can differ
                    // from the raw id stored in the config.
                    ApplovinStatsReportHelper.reportRewardOneShowIdWithLoading(audit_data, resolveAdUnitId(adConfig.reward.max.adUnitId), adSceneId, abTestKey, lastRequestTime, PaRewardAdMaxManager.showCount);
                    // Ready and start are reported only after the show event succeeds. A
                    // JSONException earlier in this block skips both calls, although showAd() has
                    // already run.
                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            } else {
                try {
                    audit_data.put("s_ad_type", "s_ad_type_rewarded");
                    audit_data.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    audit_data.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    audit_data.put("s_ad_ready", "ready");
                    audit_data.put("s_ad_show_times", ++PaRewardAdMaxManager.showCount);
                    if (!KatAdALMaxAdapter.bannerLoaded) {
                        audit_data.put("s_ad_cache_num", countAdSources());
                    }
                    // The full-report mode repeats the compact price-corridor logic. Here monitor
                    // failures are sent straight through GlDataManager instead of
                    // ApplovinStatsReportHelper.reportMonitor.
                    if (KatAdALMaxAdapter.getInstance().shouldUseTwoBidding(abTestGroup)) {
                        String comparePricesResult = KatAdALMaxAdapter.getInstance().getPriceCorridorText();
                        if (StringUtils.isNotEmpty(comparePricesResult) && comparePricesResult.contains(">")) {
                            new StringBuilder().append("comparePricesResult = ").append(comparePricesResult);
                            String[] dataArray = comparePricesResult.split(">");
                            if (dataArray.length > 1) {
                                audit_data.put("s_ad_lowprice", dataArray[1]);
                                audit_data.put("s_ad_highprice", dataArray[0]);
                                try {
                                    if (KatAdALMaxAdapter.cachedListB.size() > 1 && !StringUtils.isEqual(KatAdALMaxAdapter.cachedListB.get(0), "adunit2")) {
                                        audit_data.put("s_ad_should_show", "adunit1");
                                        audit_data.put("s_ad_high_show", "adunit2");
                                    }
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                    JsonBuilder2 build = new JsonBuilder2();
                                    build.putString("s_abtest", abTestGroup);
                                    build.putString("s_monitor_type", "adunit2_error");
                                    GlDataManager.thinking.eventTracking("s_bx_monitor", build.getJson());
                                }
                            }
                            try {
                                KatAdALMaxAdapter.cachedListB.remove("adunit2");
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                                JsonBuilder2 build = new JsonBuilder2();
                                build.putString("s_abtest", abTestGroup);
                                build.putString("s_monitor_type", "adunit2_error");
                                GlDataManager.thinking.eventTracking("s_bx_monitor", build.getJson());
                            }
                        }
                    }
                    audit_data.put("s_ad_sceneid", adSceneId);
                    audit_data.put("s_ad_plan", "s_ad_plan_max");
                    audit_data.put("s_net_work", abTestKey);
                    audit_data.put("s_ad_loadingtime", lastRequestTime);
                    audit_data.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    audit_data.put("game_type", VSPUtils.getInstance().getGameType());
                    audit_data.put("game_id", VSPUtils.getInstance().getMainTag());
                    String event = ApplovinStatsReportHelper.getShowActionEvent(adSceneId);
                    ApplovinStatsReportHelper.addSAdIdForShow(event, audit_data);
                    CutRelatedReportHelper.addRewardCutRelatedReportOnReady(audit_data, this);
                    // The payload and reward type are attached only when the event name resolves
                    // to s_ad_show_action. Other show events are sent without them.
                    if (TextUtils.equals("s_ad_show_action", event)) {
                        AdExtReporter.putShowActionExtParams(audit_data, new AdPayload(getInstance(), this.extraInfo));
                        AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    }
                    GlDataManager.thinking.eventTracking(event, audit_data);
                    reportAdShowReady("ready");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                    e.printStackTrace();
                }
            }
        } else {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_all_5_max_no_ready").put("adunitid", adUnitId).commit();
            }
            // After a not-ready show, any pending retry is removed from the handler and cleared,
            // so it cannot run later for this attempt.
            updateAdState();
            if (null != retryRunnable) {
                handler.removeCallbacks(retryRunnable);
                retryRunnable = null;
            }
            // Only adListener receives the not-ready error. adListener2 is not called on this
            // path, and a null adListener is skipped.
            if (adListener != null) {
                adListener.onAdError(adConfig, "max reward ad not ready!");
            }
            JSONObject audit_data = new JSONObject();
            if (MaxSelectiveFlags.isAllowNewReport()) {
                try {
                    PaRewardAdMaxManager.showCount++;
                    // isLoading2 is a boxed Boolean, so it must be set before a not-ready show
                    // reaches this branch. Unboxing null throws NullPointerException, which the
                    // JSONException handler below does not catch, so the report and the
                    // ready/start calls would all be lost.
                    if (isLoading2) {
                        audit_data.put("s_ad_ready", "loading");
                        // The loading time is a System.currentTimeMillis() difference, so
                        // loadStartTime must be stored in that same clock. If the load began 1500
                        // ms ago, 1500 is reported.
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                    } else {
                        audit_data.put("s_ad_ready", "default");
                        // loadCount grows only on not-ready shows while nothing is loading, and it
                        // is never reset in this method. The first three such shows omit
                        // s_ad_default; the fourth reports 4, the fifth 5.
                        if (++loadCount > 3) {
                            audit_data.put("s_ad_default", loadCount);
                        }
                        // lastLoadTime3 is read with the wall clock too. It is a different field
                        // from lastLoadTime, which is set from elapsedRealtime() before showAd().
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime3);
                        audit_data.put("s_ad_msg", adUnitInfo);
                    }
                    AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    ApplovinStatsReportHelper.reportRewardOneShowIdByTimes(audit_data, resolveAdUnitId(adConfig.reward.max.adUnitId), adSceneId, abTestKey, PaRewardAdMaxManager.showCount);
                    // The label "load_deault" is sent as written, and any change to it alters what
                    // is reported.
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                }
            } else {
                try {
                    audit_data.put("s_ad_type", "s_ad_type_rewarded");
                    audit_data.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    // The sceneId parameter is the same value stored in adSceneId above, so both
                    // report branches carry the same scene.
                    audit_data.put("s_ad_sceneid", sceneId);
                    audit_data.put("s_moudle_version", "12.0.1.7_3e46a5292");
                    if (isLoading2) {
                        audit_data.put("s_ad_ready", "loading");
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                    } else {
                        audit_data.put("s_ad_ready", "default");
                        if (++loadCount > 3) {
                            audit_data.put("s_ad_default", loadCount);
                        }
                        audit_data.put("s_ad_loadingtime", System.currentTimeMillis() - lastLoadTime3);
                        audit_data.put("s_ad_msg", adUnitInfo);
                    }
                    audit_data.put("s_ad_show_times", ++PaRewardAdMaxManager.showCount);
                    audit_data.put("s_ad_plan", "s_ad_plan_max");
                    audit_data.put("s_net_work", abTestKey);
                    audit_data.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
                    audit_data.put("game_type", VSPUtils.getInstance().getGameType());
                    audit_data.put("game_id", VSPUtils.getInstance().getMainTag());
                    String event = ApplovinStatsReportHelper.getShowActionEvent(adSceneId);
                    ApplovinStatsReportHelper.addSAdIdForShow(event, audit_data);
                    // This path uses the variant of addRewardCutRelatedReport that does not take
                    // this instance, unlike the ready path, which passes this.
                    CutRelatedReportHelper.addRewardCutRelatedReport(audit_data);
                    if (TextUtils.equals("s_ad_show_action", event)) {
                        AdExtReporter.putShowActionExtParams(audit_data, new AdPayload(getInstance(), this.extraInfo));
                        AdRewardType.getInstance().attach(audit_data, this.adUnitId, adLoadCallback);
                    }
                    GlDataManager.thinking.eventTracking(event, audit_data);
                    reportAdShowReady("load_deault");
                    reportAdShowStart();
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "showWithSceneID");
                }
            }
        }
    }
    private volatile long loadTimestamp;
    private int pendingLoadCount = 0;
    public static volatile boolean biddingLoadFlag;

    public double getRevenue() {
        // Scales adRevenue by 1000, so 0.002 gives 2.0; returns 0 until a config is held.
        return currentAdConfig == null ? 0 : currentAdConfig.adRevenue * 1000;
    }

    public WAdConfig getAdConfig() {
        return this.currentAdConfig;
    }

    public String buildKey() {
        return CutRelatedReportHelper.describeLoadState(isAdReady(), isLoading2, adIndex2, hasRevenueEvent);
    }

    private void doReloadBy72010() {
        try {
            if (DebugFlags.verboseLogging) {
                String message = "doReloadBy72010 adUnitId:" + adUnitId;
            }
            retryAttempt++;
            // exponential backoff: 2^n seconds, capped at 64 seconds
            double v;
            // The counter is bumped before this check, so the first delay is 2 s, never 1 s.
            // Attempts 1 to 5 wait 2, 4, 8, 16 and 32 s, and every later attempt waits 64 s. The
            // counter is never reset here.
            if (retryAttempt <= 5) {
                v = Math.pow(2.0, retryAttempt);
            } else {
                v = 64;
            }
            // The cast is exact because v is always a whole power of two.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) v);
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is cleared before requestAd, so a retry that requestAd
                        // schedules synchronously is not wiped out afterwards.
                        handler.removeCallbacks(retryRunnable);
                        retryRunnable = null;
                        if (DebugFlags.verboseLogging) {
                            getTag();
                            String message = "max 激励 正在重试第" + retryAttempt + "次，较上次失败回调延迟时间为：" + delayMillis / 1000 + "s";
                        }
                        requestAd();

                        // The retry report has its own catch, so a reporting failure is logged
                        // under the same tag but cannot reach the outer handler once requestAd has
                        // run.
                        try {
                            KatAdALMaxAdapter.report72010Retry(adUnitId);
                        } catch (Exception e) {
                            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager$4", "run");
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager$4", "run");
                    }
                }
            };
            // The handler is bound to the main looper, so the retry always runs on the main
            // thread.
            handler.postDelayed(retryRunnable, delayMillis);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "doReloadBy72010");
            if (DebugFlags.verboseLogging) {
                String message = "doReloadBy72010 error: " + e;
            }
        }
    }

    // lazily created singleton holder
    private abstract static class InstanceHolder {
        /**
         * Class initialization runs once, on the first getInstance call, so every caller gets the
         * same instance without explicit locking.
         */
        private static final MaxRewardAdManager INSTANCE = new MaxRewardAdManager();

        static MaxRewardAdManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private MaxRewardAdManager() {
        if (!MapJsonUtils.isMainThread() && Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The handler uses the main looper whatever thread runs this constructor. The
        // Looper.prepare above does not affect it.
        handler = new Handler(Looper.getMainLooper());
    }

    private void updateBiddingLoadFlag(String adUnitId) {
        try {
            // Requires a group-H placement and an ad unit matching either biddingAdUnitId or
            // abTag. If biddingAdUnitId is null, equals throws before abTag is checked, and the
            // catch leaves both flags unchanged.
            if ((KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && biddingAdUnitId.equals(adUnitId)) || (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && abTag.equals(adUnitId))) {
                biddingLoadFlag = false;
                isBiddingLoaded = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "setIsLoadBiddingReward");
            e.printStackTrace();
        }
    }

    private void updateBiddingShowFlag(MaxAd maxAd) {
        try {
            if ((KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && biddingAdUnitId.equals(maxAd.getAdUnitId())) || (KatAdALMaxAdapter.getInstance().isGroupHPlacement(abTestGroup) && abTag.equals(maxAd.getAdUnitId()))) {
                // isShowingBidding is static, so it is shared by all users of the class. This
                // method only ever sets it to true.
                isShowingBidding = true;
                isBiddingLoaded = true;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "setIsShowBiddingReward");
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here, so a null adVariant propagates to the caller.
     */
    private void addLoadEndReport(JSONObject extra, AdConfigVariantB adVariant) {
        try {
            AECorridorUpdate corridorUpdate = adVariant.getCorridorUpdate();
            if (corridorUpdate != null) {
                if (StringUtils.isNotEmpty(corridorUpdate.getCuAction())) {
                    if ("report_ad_adjacent_ratio".equals(corridorUpdate.getCuAction())) {
                        KatAdALMaxAdapter.putAdjacentRatio(extra, corridorUpdate.delta);
                    } else if ("report_id2_has_showed".equals(corridorUpdate.getCuAction())) {
                        // Any positive delta counts as shown. Zero or a negative delta records
                        // false.
                        KatAdALMaxAdapter.putShowedFlag(extra, corridorUpdate.delta > 0);
                    }
                }
                //广告填充伸缩因子
                extra.put("s_ad_corridor_ratio_update", corridorUpdate.scaleFactor);
            }
            AECorridorSet corridorSet = adVariant.getCorridorSet();
            if (corridorSet != null) {
                extra.put("s_ad_corridor_ratio_set", corridorSet.minLimit);
                if (StringUtils.isNotEmpty(corridorSet.getCsAction()) && "report_first_load_48h".equals(corridorSet.getCsAction())) {
                    KatAdALMaxAdapter.addFirstLoad48Hour(extra, corridorSet.offset > 0);
                }
            }
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "addLoadEndReportByAbConfig");
        }
    }

    /** Whether the rewarded ad has loaded and can be shown, under the names its callers use. */
    public boolean isReady() {
        return isReadyToShow();
    }

    public boolean isAdReady() {
        return isReadyToShow();
    }

    public boolean isAdLoaded() {
        return isReadyToShow();
    }

    public boolean isAdAvailable() {
        return isReadyToShow();
    }

    /** Whether a load is in flight. */
    public boolean isLoading() {
        return isLoading2;
    }

    public boolean isLoadingReward() {
        return isLoading2;
    }

    public boolean isAdLoading() {
        return isLoading2;
    }

    public boolean isCacheAvailable() {
        return isLoading2;
    }

    public String getAdUnitId() {
        return getActiveAdUnitId();
    }

    public double getEcpm() {
        return getRevenue();
    }

    /**
     * The reward loaders tell every unit that an ad was shown, under these names; each marks a
     * show that happened while this unit's retry was pending.
     */
    public void markRetryNeeded() {
        markAdShowedIfNeeded();
    }

    public void markRewardShown() {
        markAdShowedIfNeeded();
    }

    public void onRewardShown() {
        markAdShowedIfNeeded();
    }

    public void markShowSuccess() {
        markAdShowedIfNeeded();
    }

    public void resetAdLoadCount() {
        markAdShowedIfNeeded();
    }

    public void incrementAdLoadCount() {
        markAdShowedIfNeeded();
    }

    public void resetLoadCount() {
        markAdShowedIfNeeded();
    }

    public void clearAdLoadCount() {
        markAdShowedIfNeeded();
    }

    public void clearCache() {
        markAdShowedIfNeeded();
    }

    public boolean hasCreativeId() {
        return !TextUtils.isEmpty(creativeId);
    }

    public String getAdCreativeId() {
        return creativeId;
    }

    public void clearExtraInfo() {
        extraInfo = null;
    }
}
