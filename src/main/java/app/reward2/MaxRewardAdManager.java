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

/**
 * MAX聚合激励视频广告管理器.
 */
public class MaxRewardAdManager
        implements MaxRewardedAdListener, MaxAdRevenueListener, com.zaldetec.juggle.ad.almax.base.AdTag,
        MaxAdReviewListener {
    private static final String TAG = "g";
    private final Handler handler;
    private static final AdRewardType.RewardTypeItem rewardType =
            AdRewardType.RewardTypeItem.ONE_PA_REWARD;
    public String adUnitId;
    private boolean isFirstLoad;
    private boolean isLoadingComplete;
    private String creativeId;
    private Boolean adAvailable;
    private app.reward2.AdLoadCallback adListener;
    private AdCallback adListener2;
    private volatile double floorPrice;
    private boolean isLoadByRetryAttempt;
    private Runnable retryRunnable;
    private Runnable timeoutTask;
    private boolean createRevenueListener;
    private MaxRewardedAd rewardedAd;

    private volatile boolean isEcpmRequested;

    private AdEventCallback callback;

    private FloorPriceCallback priceCallback;
    /**
     * The volatile fields may be read and written from SDK callbacks and handler tasks. volatile
     * gives visibility only; it does not make compound updates atomic.
     */
    private volatile double lastCorridorFloor;
    private volatile int continueFailNumDict;

    private volatile double cachedRevenue;

    private volatile double computeShowCount;
    private volatile long lastLoadTime;
    private volatile boolean isLoading;
    private volatile int retryAttempt;
    private volatile boolean floorUnset;
    private volatile boolean consecutiveFailLimitReached;
    private int adLoadCount;

    private volatile boolean isBiddingLoaded;

    private volatile double lastRevenue;

    private volatile boolean isCorridorReset;

    private volatile boolean buildLoadCountSuffix;
    private volatile double lastRevenue2;

    private volatile int continueSuccessNum;

    private volatile int adIndex;
    private static String biddingAdUnitId = "YOUR_MAX_AD_UNIT_ID_1";

    private String creativeId2;

    public String abTestGroup;

    public volatile double corridorFloor;

    public volatile double lastEcpm;

    private volatile int continueFailNumLastEcpm;

    private boolean isRetryPending;

    private volatile String adScene;

    public volatile double corridorMid;

    public volatile int corridorStepCount;
    public static String biddingAdUnitId2 = "YOUR_MAX_AD_UNIT_ID_2";
    private boolean isRetryLoad;
    public Activity activity;
    private WAdConfig adConfig;
    private int corridorStep;
    private volatile long loadStartTime2;
    public JSONObject extraInfo;
    WAdConfig currentAdConfig;
    public String adSceneId;
    private AdConfigVariantB adConfigManager;
    private AEReload reloadManager;
    private ExtraBusinessHelperBy82003 extraBusinessHelper;
    String abTestKey;
    int adIndex2;
    int loadIndex;
    String loadTag;
    private volatile int lastEcpmRetryAttempt;
    public static volatile boolean biddingEnabled = true;
    public static volatile boolean isShowingBidding = false;

    private int failCount;

    private int code204FailNum;

    private long lastLoadTime2;

    private String adUnitInfo;
    public Boolean isLoading2;
    public static volatile boolean ecpmRefreshed = false;

    public static boolean autoLoadEnabled = true;
    public static volatile boolean ecpmValid = false;

    long loadStartTime, lastLoadTime3, lastShowTime, lastRequestTime;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class. The JVM runs
     * class initialization once, even under concurrent callers.
     */
    private abstract static class InstanceHolder {
        private static final MaxRewardAdManager INSTANCE = new MaxRewardAdManager();

        static MaxRewardAdManager getInstance() {
            return INSTANCE;
        }
    }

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
    private String selectAdUnitId(String abVar) {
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
     * Starts at 1 and adds one for each other source that reports ready or enabled. For example,
     * when all three report true the result is 4. The fourth source counts when its fallback is
     * enabled, not when it is loaded.
     */
    private int countAdSources() {
        int sourceCount = 1;
        if (PaRewardAdMaxManager.getInstance().isReady10()) {
            sourceCount = 2;
        }
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
            sourceCount += 1;
        }
        return FourPaRewardAdMaxManager.getInstance().isFallbackEnabled() ? sourceCount + 1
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
        return isOtherLoaded() ? loadedCount + 1 : loadedCount;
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
                        FloorPriceHelper3.getAdUnitFloorPrice(adUnitId, -1);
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

}
