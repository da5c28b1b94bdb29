package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraCorridorHelper;
import com.zaldetec.juggle.common.utils.ExtraMultiScopeHelper;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.mediation.KatAdALMaxAdapter;
import config.AdConfigManager;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigReportHelper;
import app.revenue.ecpm.RewardEcpmTracker;
import ad.report2.MaxSdkUtils;
import org.json.JSONObject;
import app.floor.Business86015Helper;
import floor.FloorPriceCalculator;
import app.floor.BusinessCorridorHelper;
import app.floor.FloorPriceHelper6;
import app.floor.EcpmFloorPriceHelper;
import app.floor.FloorPriceHelper85014;
import app.floor.FloorPriceSetter2;
import app.floor.CorridorPriceMap2;

public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag,
        MaxAdReviewListener {
    private static final String TAG;
    private static final AdRewardType.RewardTypeItem adLoadCallback;
    private volatile long lastLoadTime;
    private volatile boolean isLoading;
    private boolean isRetryLoad;
    private boolean isRetryPending;
    private AdConfigManager adConfigManager;
    private CorridorManager corridorManager;
    private MaxRewardedAd rewardedAd;
    private volatile double lastCorridorPrice;
    private AdLoadCallback adListener;
    private AdEventCallback callback;
    private AdCallback adListener2;
    private WAdConfig adConfig;
    private boolean hasReported;
    private boolean isLoadingComplete;
    private volatile int retryAttempt;
    private volatile int lastEcpmRetryAttempt;
    private volatile boolean isEcpmRequested;
    private volatile boolean adReady;
    public Activity activity;
    private int code204FailNum;
    private int loadFailNum;
    private long lastRequestTime;
    private Runnable timeoutTask;
    private Runnable retryRunnable;
    long lastShowTime;
    public String adUnitId;
    private volatile double floorPrice;
    private boolean createRevenueListener;
    private boolean isFirstLoad;
    private volatile boolean isShowPending;
    private int continueFailNum;
    private volatile int continueSuccessNum;
    public volatile double corridorFloor;
    private volatile double lastEcpm;
    private volatile double lastRevenue;
    private volatile String placementInfo;
    public String abTestGroup;
    public String adSceneId;
    int loadCount;
    String abTestKey;
    private final Handler handler;

    private void setPriceByDefault() {
        double d;
        // Consuming the flag here means a later fresh load goes back to the placement-based floor.
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            // Retry floor is the previous corridor floor times the retry factor, with 0.9 as the
            // default. For example, 5.0 becomes 4.5. A negative corridorFloor gives -1, so no
            // floor is set. A zero corridorFloor gives 0, so the floors are cleared.
            d = this.corridorFloor >= 0.0d ? this.corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, 0.9d) : -1.0d;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(d).append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(this.corridorFloor).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        } else {
            d = FloorPriceHelper6.getRewardFloorPrice(getPlacementInfo(), this.adUnitId, 2.0d, 2.0d);
        }
        if (d > 0.0d) {
            setRewardPrices(0.0d, d);
        } else if (d == 0.0d) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("不设置设置地板价, unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

    private void setPriceByEcpmFactor(double d) {
        String threshold = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // No floor is set unless the threshold allows a corridor and a last-show eCPM above zero
        // exists.
        if (VSPUtils.isRewardCanSetCorridor(threshold)) {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(threshold);
            if (rewardLastShowEcpmSince > 0.0d) {
                double floorFactor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, d);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
                }
                setRewardPrices(0.0d, rewardLastShowEcpmSince * floorFactor);
            }
        }
    }

    private void setPriceByMiddlePrice() {
        String sb = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        boolean isRewardShowedSince = VSPUtils.isRewardShowedSince(sb);
        double lastEcpm = -1.0d;
        double d = -1.0d;
        // After a show, the floor comes from the middle-price corridor map keyed by the last eCPM.
        // Before any show, it comes from the first corridor floor, with -1 as the default.
        if (isRewardShowedSince) {
            lastEcpm = VSPUtils.getRewardLastShowEcpmSince(sb);
            d = CorridorPriceMap2.getAltCorridorFloorPrice(lastEcpm, "type_middle_price_aduint");
        } else {
            d = BusinessCorridorHelper.getCorridorFloor1WithDefault(this.adUnitId, -1.0d);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("设置地板价: ").append(d).append(", hasShow: ").append(isRewardShowedSince).append(", lastEcpm: ").append(lastEcpm).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
        if (d > 0.0d) {
            setRewardPrices(0.0d, d);
        } else if (d == 0.0d) {
            resetPrices();
        }
    }

    private void setPriceByLastEcpm(double d) {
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
            double factor = BusinessCorridorHelper.getCorridorFloorFactorByUnitIdWithDefault(this.adUnitId, d);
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
        Business86015Helper.setRewardFloorPrice(getPlacementInfo(), this.adUnitId, this.isRetryLoad, this.continueFailNum, this.continueSuccessNum, 2.0d, 2.0d, 2.0d, 2, 0.9d, 2.0d, getFloorPriceCallback());
    }

    /**
     * Chooses the session floor. The first load in a session uses a stored maximum eCPM: the last
     * session's if an ad was shown today, otherwise the last day's scaled by d2. Later loads fall
     * through to the 72022 rule.
     */
    private void setPriceCorridorBySession(double d, int i, double d2) {
        if (RewardEcpmTracker.isHasShowedToday()) {
            if (this.isFirstLoad) {
                double lastSessionMaxEcpm = RewardEcpmTracker.getLastSessionMaxEcpm();
                if (lastSessionMaxEcpm > 0.0d) {
                    setRewardPrices(0.0d, ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, d) * lastSessionMaxEcpm);
                }
                new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(this.adUnitId).append(",首次load ,rewardLastSessionMaxEcpm: ").append(lastSessionMaxEcpm);
            } else {
                setPriceCorridorsBy72022(d, i);
                new StringBuilder().append("setPriceCorridorBy72022 当天看过广告后的session adUnitId: ").append(this.adUnitId).append(",非首次load ");
            }
        } else if (this.isFirstLoad) {
            double lastDayMaxEcpm = RewardEcpmTracker.getLastDayMaxEcpm();
            if (lastDayMaxEcpm > 0.0d) {
                // Example: last-day max 10.0, d2 0.5 and floor factor 0.8 give a floor of 4.0. A
                // non-positive stored maximum leaves the floor unchanged.
                setRewardPrices(0.0d, d2 * lastDayMaxEcpm * ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, d));
            }
            new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(this.adUnitId).append(",首次load ,rewardLastDayMaxEcpm: ").append(lastDayMaxEcpm);
        } else {
            setPriceCorridorsBy72022(d, i);
            new StringBuilder().append("setPriceCorridorBy72022 未看过广告前的session adUnitId: ").append(this.adUnitId).append(",非首次load ");
        }
        // Cleared on every path, so only the first load after construction takes the first-load
        // branches.
        this.isFirstLoad = false;
    }

    private void setPriceCorridorsBy72005(double d, int i) {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0.0d) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, d);
            double factorBy72005 = MaxSdkUtils.getFailFactorBy72005(this.adUnitId, i, this.continueFailNum);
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
    private void setPriceCorridorsBy72022(double d, int i) {
        double lastShowEcpm = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (lastShowEcpm > 0.0d) {
            double floorFactor = ExtraMultiScopeHelper.getFloorFactor(this.adUnitId, d);
            double factorBy72005 = MaxSdkUtils.getFailFactorBy72005(this.adUnitId, i, this.continueFailNum);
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
        FloorPriceSetter2.setRewardFloorPrice(getPlacementInfo(), this.adUnitId, 2.0d, 2.0d, 0.9d, 1, this.retryAttempt, getFloorPriceCallback());
        // The flag is cleared only after the helper has run with the current retryAttempt.
        this.isRetryLoad = false;
    }

    private void setPriceByServiceFloor(String str) {
        if ((hasEachConfig() && this.adConfigManager.isSharedEnabled()) || KatAdALMaxAdapter.isBx6425Or6507Unit(str)) {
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
        } else if ((hasEachConfig() && this.adConfigManager.isRvTypeB()) || KatAdALMaxAdapter.isServerFloorUnit(str)) {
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
    private void setAdUnitId(String str) {
        if (KatAdALMaxAdapter.isInitSegmentEnabled(this.abTestGroup)) {
            this.adUnitId = str;
        } else {
            this.adConfig.reward.max.adUnitId = str;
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
            adLoadCallback2.onAdFailed(buildLoadCountSuffix(wAdConfig.reward.max.adUnitId), "Incentive video advertising units have special symbols");
        }
        DynamicConfigReportHelper.reportRvLoadFail(wAdConfig, "Incentive video advertising units have special symbols");
    }

    private void reportAdShowStart() {
        // The show time is recorded before the event is built, so it is kept even if reporting
        // throws.
        this.lastShowTime = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad_type", "s_ad_type_rewarded");
            jSONObject.put("ad_network", this.abTestKey);
            jSONObject.put("ad_placement", this.adConfig.networkPlacement);
            jSONObject.put("ad_unit_id", getAdUnitId());
            jSONObject.put("ad_scene_id", this.adSceneId);
            // The reward type is added to the same payload before it is sent as ad_show_start.
            AdRewardType.getInstance().reportRewardType(jSONObject, this.adUnitId, adLoadCallback);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", jSONObject);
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
        FloorPriceHelper85014.setRewardFloorPriceBy850142(getPlacementInfo(), this.adUnitId, this.isRetryLoad, this.retryAttempt, this.continueSuccessNum, 2.0d, 2.0d, 2.0d, 2, 0.9d, 0.2d, getFloorPriceCallback());
    }

    /**
     * Picks the floor for a load. A retry load derives it from lastCorridorPrice and the per-retry
     * factor d2. A fresh load asks the eCPM helper with default d. The retry flag is consumed
     * here, so only the first call after a failure counts as a retry.
     */
    private void setPriceCorridorsBy770342(double d, double d2) {
        double corridorFloor;
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            if (this.retryAttempt == 1) {
                corridorFloor = this.lastCorridorPrice;
            } else if (this.retryAttempt <= 1 || this.retryAttempt > 3) {
                corridorFloor = -1.0d;
            } else {
                double d3 = this.lastCorridorPrice;
                // On retries 2 and 3 the last corridor price is multiplied by d2 once per extra
                // attempt. With lastCorridorPrice 10.0 and d2 0.9, attempt 2 gives 9.0 and attempt
                // 3 gives 8.1.
                corridorFloor = Math.pow(d2, this.retryAttempt - 1) * d3;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("OnePaRewardAdMaxManager-setPriceCorridorsBy77034()   失败重试第 ").append(this.retryAttempt).append(" 次，设置地板价：").append(corridorFloor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(d2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
            }
        } else {
            corridorFloor = EcpmFloorPriceHelper.getRewardAdUnitFloorPrice3(this.adUnitId, d);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("OnePaRewardAdMaxManager-setPriceCorridorsBy77034()   设置地板价：").append(corridorFloor).append(", unitId: ").append(this.adUnitId).append(", failFactor: ").append(d2).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupB());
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

    private void setPriceByFloorFactor(double d) {
        double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (rewardLastShowEcpmSince > 0.0d) {
            double floorFactor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, d);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价系数: ").append(floorFactor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
            }
            setRewardPrices(0.0d, rewardLastShowEcpmSince * floorFactor);
        }
    }

    private void setPriceByEcpmIfNotEmpty(double d) {
        String sb = String.valueOf(VSPUtils.getInstance().getThresholdValue());
        // Skips entirely when the threshold string is empty. Otherwise the floor is the last-show
        // eCPM times the unit's floor factor.
        if (!TextUtils.isEmpty(sb)) {
            double rewardLastShowEcpmSince = VSPUtils.getRewardLastShowEcpmSince(sb);
            if (rewardLastShowEcpmSince > 0.0d) {
                double factor = ExtraCorridorHelper.getFloorFactor(this.adUnitId, d);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("设置地板价系数: ").append(factor).append(", unitId: ").append(this.adUnitId).append(", abtest: ").append(this.abTestGroup);
                }
                setRewardPrices(0.0d, rewardLastShowEcpmSince * factor);
            }
        }
    }

    private void setPriceByLastShowEcpm(double d) {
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
                corridorFloor1WithDefault = ExtraCorridorHelper.getFloorFactor(this.adUnitId, d) * rewardLastShowEcpmSince;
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

    private void setPriceCorridorByRetry(double d, double d2, double d3) {
        double d4;
        if (this.isRetryLoad) {
            this.isRetryLoad = false;
            // Same retry rule as setPriceByDefault, but with the retry factor default supplied by
            // the caller as d3.
            d4 = this.corridorFloor >= 0.0d ? this.corridorFloor * ExtraCorridorHelper.getFloorFactorRetryAttempt(this.adUnitId, d3) : -1.0d;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置地板价: ").append(d4).append(", isLoadByRetryAttempt: true, lastCorridorFloor : ").append(this.corridorFloor).append(", unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
            }
        } else {
            d4 = FloorPriceCalculator.getInterFloorPriceByAdUnit3(getPlacementInfo(), this.adUnitId, d, d2);
        }
        if (d4 > 0.0d) {
            setRewardPrices(0.0d, d4);
        } else if (d4 == 0.0d) {
            resetPrices();
        } else if (DebugFlags.verboseLogging) {
            new StringBuilder().append("不设置设置地板价, unitId: ").append(this.adUnitId).append(", abeach: ").append(VSPUtils.getInstance().getAbGroupC());
        }
    }

}
