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
import floor.CorridorFloorDict;
import floor.FloorPriceCallback;
import app.floor.FloorPriceHelper3;
import app.floor.FloorPriceLookup;
import app.floor.InstallHourFloorHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import org.json.JSONObject;
import app.ad.config.AEReload;

/**
 * Singleton that drives one MAX interstitial unit and receives its load, revenue and review
 * callbacks. Most methods here choose a floor price for the next load and apply it as a price
 * corridor with a lower bound of 0.
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {
    public WAdConfig adConfig;
    private CorridorManager adEventHandler;
    private MaxInterstitialAd interstitialAd;
    private volatile int retryAttempt = 0;
    private volatile double cachedEcpm;
    private volatile int displayState = 0;
    public Activity activity = null;
    private AdCallback adCallback;
    private int retryCount = 0;
    private long lastLoadTime = 0L;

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
    private int applovinErrorCount = 0;
    public JSONObject extraJson;
    private ShowListener adListener;
    private AdLoadListener2 adLoader;
    private FloorPriceCallback adParams;

    public volatile String adUnitId = "";

    private volatile double floorPrice = 0.0;

    private boolean floorFetched = false;

    /**
     * Starts true and is set to false by the first applyLastShowFloor call. After that it stays
     * false for the life of the process.
     */
    private boolean autoLoadEnabled = true;

    /**
     * Read and cleared by applyCorridorFloorRetry and applyShowCorridorFloor, so the retry
     * discount covers one floor calculation only.
     */
    private volatile boolean isRetryLoad = false;

    private volatile boolean isLoaded = false;

    private volatile boolean isClicked = false;

    private volatile boolean adLoaded = false;

    private volatile long loadStartTime;

    private volatile boolean ecpmUpdatePending = false;

    private volatile boolean floorZeroSkipped = false;

    private String generatedCreativeId = "";

    private String adCreativeId = "";

    private AEReload loadStrategy;

    private int maxRetryCount = 1;

    private volatile int continueFailNum = 0;

    private boolean configLoaded;

    private volatile int adPosition = 0;

    private volatile double corridorFloor;

    private volatile long showStartTime2;

    private volatile int continueSuccessNum = 0;

    public volatile double lastCorridorFloor = -1;

    public volatile double corridorMax = -1;

    public volatile double averageEcpm = 0.0;

    public volatile int adCount = 0;

    private volatile int continueFailNumDict = 0;

    private volatile int altFailCount = 0;

    /**
     * Static, so it is shared across instances. applyCorridorFloorRetry reads it once and then
     * clears it on both the retry and the non-retry path.
     */
    public static volatile boolean debugEnabled = false;

    private volatile double ecpmRatio = 1.0;

    private volatile boolean hasShown = false;

    private String adKeyword = "";

    private volatile int adKind = 0;

    private volatile double adRevenueRate = 0;

    private AdConfigVariantA abConfig;

    public static volatile boolean hasLastEcpm = false;

    private volatile double lastMinFloor = 0;

    private volatile String sourceType = "client";

    private volatile double lastEcpm = -1;

    private final Handler handler;

    int attemptCount = 0;

    int clickSeq = 0;

    int adIndex = 0;

    WAdConfig lastAdConfig;

    public int defaultPriority = 9999;

    public String abTestGroup = "n";

    private Runnable pendingTask = null;

    private Runnable retryTask = null;

    private boolean awaitingFirstLoad;

    Boolean isLoading = false;

    public String adSceneId = "default";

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
     * Same flow as applyCorridorFloorHold, with CorridorFloorDict as the fallback source.
     */
    private void applyCorridorFloorCache(double abConfigValue) {
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());

        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("adUnitId:").append(adUnitId).append(",last show: ").append(lastEcpm);
        }

        double corridorFloor;

        if (lastEcpm <= 0) {
            corridorFloor = CorridorFloorDict.getFloorPrice(adUnitId, -1);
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

    /**
     * Holder idiom. The JVM creates INSTANCE on the first getInstance call, and class
     * initialization ensures it is created only once, even when threads race.
     */
    private abstract static class InstanceHolder {
        private static final TwoOrnInterstitialAdMaxManager INSTANCE = new TwoOrnInterstitialAdMaxManager();

        static TwoOrnInterstitialAdMaxManager getInstance() {
            return INSTANCE;
        }
    }
}
