package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdKeys;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.FirstFloorFactor;
import com.zaldetec.juggle.common.utils.FloorFactor;
import com.zaldetec.juggle.common.utils.FloorFactors;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.UnitFactors;
import com.zaldetec.juggle.common.utils.VSPUtils;

import corridor.CorridorManager;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.adconfig.AdConfigVariantB;
import adunit.DynamicAdunitConfig;
import adunit.DynamicConfigAccess;
import diagnostics2.ExceptionReporter;
import app.flags.FeatureFlags;
import app.flags.FeatureFlags2;
import floor.ActivityDecayCorridor;
import floor.ActivityFailCorridor;
import floor.ActivityRatioCorridor;
import floor.ActivitySuccessCorridor;
import floor.ActivityWindowCorridor;
import floor.BasicFailCorridor;
import floor.CommonFailCorridor;
import floor.CorridorFloorLookup;
import floor.CorridorPlanChecks;
import floor.CutLoadFloor;
import floor.CutLoadStats;
import floor.DictFactorConfig;
import floor.DoubleAttemptCorridor;
import floor.DoubleRetryCorridor;
import floor.DualRatioCorridor;
import floor.EcpmFailCorridor;
import floor.EcpmRefreshCorridor;
import floor.EvenFailCorridor;
import floor.FailDecayCorridor;
import floor.FailFactorCorridor;
import floor.FailRatioCorridor;
import floor.FirstLoadCorridor;
import floor.FixedFactorCorridor;
import floor.FlaggedRatioCorridor;
import floor.FloorPriceUtils;
import floor.GroupFailCorridor;
import floor.LastEcpmCountCorridor;
import floor.LastEcpmFailCorridor;
import floor.LastEcpmRatioCorridor;
import floor.LastEcpmRetryCorridor;
import floor.LastEcpmSingleCorridor;
import floor.LastFloorStore;
import floor.ListenerFirstCorridor;
import floor.LowMidCorridor;
import floor.MixedFactorCorridor;
import floor.NarrowFailCorridor;
import floor.OrderFirstCorridor;
import floor.OrderedFailCorridor;
import floor.OrderedRatioCorridor;
import floor.PairedRatioCorridor;
import floor.PlainFailCorridor;
import floor.QuadFactorCorridor;
import floor.RatioFailCorridor;
import floor.RatioOnlyCorridor;
import floor.RecentFactorConfig;
import floor.RetryAttemptCorridor;
import floor.RetryCountCorridor;
import floor.RetryEcpmCorridor;
import floor.RetryFactorCorridor;
import app.floor.RewardAverageRecentShowEcpm;
import app.floor.RewardMedianEcpmTracker;
import floor.ServerCorridorMap;
import floor.SharedFailCorridor;
import floor.SimpleFailCorridor;
import floor.SingleFactorCorridor;
import floor.SingleStepCorridor;
import floor.StandardFailCorridor;
import floor.StepAttemptCorridor;
import floor.StepCountCorridor;
import floor.SuccessHalfCorridor;
import floor.SuccessStepCorridor;
import floor.SuccessWindowCorridor;
import floor.TagFailCorridor;
import floor.TagFloorCorridor;
import floor.TagOnlyCorridor;
import floor.TagRatioCorridor;
import floor.TagScaleCorridor;
import floor.TripleCapCorridor;
import floor.TripleFactorCorridor;
import floor.TripleStepCorridor;
import floor.TwoStepCorridor;
import floor.UnevenFailCorridor;
import floor.WideFailCorridor;
import floor.ZeroMidCorridor;
import funnel.FunnelTracker;
import mediation.AbTestAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import preset.PresetCorridor;
import app.ad.config.AEReload;
import retry.AutoRetryConfig;
import tracking.LoadTracker;

/**
 * Owns one MAX rewarded ad. realLoad picks the ad unit for the current A/B group, may refuse the
 * call, sets a price floor and then calls loadAd. The same object is registered as the ad, revenue
 * and review listener on every load.
 */
public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    /**
     * Log tag for this manager.
     */
    private static final String TAG;
    private static final AdRewardType.RewardTypeItem adLoadCallback;
    private static String biddingAdUnitId;
    public static String abTag;
    public static volatile boolean biddingEnabled;
    public static boolean autoLoadEnabled;
    /**
     * Static and written by the last-eCPM corridor branches. True when a stored last eCPM above 0
     * exists for the user group.
     */
    public static volatile boolean ecpmValid;
    private volatile long requestTime;
    private volatile boolean isSetCorridorFloorFailRepeat;
    private volatile double computeShowCount;
    /**
     * Marks a load started by a retry. realLoad clears it on several paths, so each retry is
     * counted once.
     */
    private boolean isRetryLoad;
    private boolean isRetryPending;
    private AdConfigVariantB adConfigManager;
    public CorridorManager bidInfo;
    private AEReload adMeta;
    private MaxRewardedAd rewardedAd;
    private AdLoadCallback adListener;
    private AdCallback adListener2;
    private WAdConfig adConfig;
    private boolean isLoadTimeout;
    private volatile long loadStartElapsedTime;
    private volatile int retryAttempt;
    private volatile int lastEcpmRetryAttempt;
    private volatile boolean isFirstLoad;
    private volatile boolean needRecreateAd;
    public Activity activity;
    private int noFillCount;
    private long lastNoFillTime;
    private Runnable retryRunnable;
    public Boolean isLoading;
    long loadStartTime;
    long lastRequestTime;
    long lastShowTime;
    long lastLoadTime;
    public String adUnitId;
    private boolean hasRevenueEvent;
    private boolean isFirstCorridor;
    /**
     * Set when a fresh eCPM arrives. Most corridor branches consume it by restarting failCount.
     */
    private volatile boolean isEcpmRefreshed;
    private String adPlacementTag;
    private int adLoadCount;
    /**
     * Consecutive load failures fed to the fail-based corridors.
     */
    private int failCount;
    private volatile int continueSuccessNum;
    public volatile double corridorFloor;
    public volatile double userLastEcpm;
    /**
     * Current corridor step. A value above 1 on the first reload retry marks that reload as
     * retried.
     */
    public volatile int corridorStep;
    private volatile boolean loadFailThreeTimeConsecutively;
    private volatile int continueFailNumDict;
    private volatile int continueFailNumLastEcpm;
    private String loadRequestId;
    private volatile double medianEcpm;
    private volatile double averageEcpm;
    private volatile String adScene;
    public String abTestGroup;
    public String placementId;
    int loadCount;
    String sceneName;
    private volatile double floorPrice;
    /**
     * Runs and cancels the scheduled retryRunnable.
     */
    private final Handler handler;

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
                if (AbTestAdapter.getInstance().isBiddingAdunitTest(abTestGroup) && biddingEnabled) {
                    if (!StringUtils.isEqual("bx5102other", abTestGroup) && !StringUtils.isEqual(abTestGroup, "bx5208other") && !StringUtils.isEqual(abTestGroup, "bx5202other")
                            && !StringUtils.isEqual(abTestGroup, "bx5203other") && !StringUtils.isEqual(abTestGroup, "bx5205other") && !StringUtils.isEqual(abTestGroup, "bx5209other")
                            && !StringUtils.isEqual(abTestGroup, "bx5206other") && !StringUtils.isEqual(abTestGroup, "bx5207other") && !StringUtils.isEqual(abTestGroup, "bx5204other")
                            && !StringUtils.isEqual(abTestGroup, "bx203201in") && !StringUtils.isEqual(abTestGroup, "bx5301other") && !StringUtils.isEqual(abTestGroup, "bx5301jkc")
                            && !StringUtils.isEqual(abTestGroup, "bx5316other") && !StringUtils.isEqual(abTestGroup, "bx5316jkc")) {
                        // The id is assigned inside the condition. The server list is tried first,
                        // and the id from the local config at the same position is used only when
                        // the server value is empty.
                        if (TextUtils.isEmpty(adUnitId = AbTestAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2))) {
                            adUnitId = AbTestAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 2);
                        }
                        biddingAdUnitId = adUnitId;
                    } else {
                        if (TextUtils.isEmpty(adUnitId = AbTestAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 2))) {
                            adUnitId = AbTestAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 2);
                        }
                        abTag = adUnitId;
                    }
                } else if (TextUtils.isEmpty(adUnitId = AbTestAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1))) {
                    adUnitId = AbTestAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 1);
                }
                // Last resort for every group in this branch: if nothing was found at position 2,
                // fall back to position 1, server list first and then local config.
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = AbTestAdapter.getSubStringAt(DynamicAdunitConfig.getServerRvAdunitIds(), ",", 1);
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    adUnitId = AbTestAdapter.getSubStringAt(this.adConfig.reward.max.adUnitId, ",", 1);
                }
                // Writes the chosen id back into the shared config, so later
                // resolveAdUnitId(adConfig.reward.max.adUnitId) calls see it. Init-segment groups
                // are skipped and keep the configured value unchanged.
                if (!TextUtils.isEmpty(adUnitId) && !AbTestAdapter.isInitSegmentEnabled(abTestGroup)) {
                    this.adConfig.reward.max.adUnitId = adUnitId;
                }
                new StringBuilder().append("onepa\u4fee\u6539\u540e\u7684adunitId\uff1a").append(adUnitId);
            }
        } else {
            if (AbTestAdapter.isInitSegmentEnabled(abTestGroup)) {
                adUnitId = this.adConfig.reward.max.adUnitId;
            }
            if (AbTestAdapter.getInstance().isFixedAdunitTest(abTestGroup)) {
                setAdUnitId("YOUR_REWARD_AD_UNIT_ID_1");
                // The unit is added to "disable_b2b_ad_unit_ids" only when that SDK extra
                // parameter already has a non-empty value and the check finds the id is not in it.
                // An empty or missing list is left as it is. The check is a substring test on the
                // comma-joined text.
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                String strN1 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(strN1) && !strN1.contains(getCurrentAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", strN1 + "," + getCurrentAdUnitId());
                }
            } else if (AbTestAdapter.getInstance().isBiddingAdunitTest(abTestGroup) && biddingEnabled) {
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
                String strN2 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(strN2) && !strN2.contains(getCurrentAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", strN2 + "," + getCurrentAdUnitId());
                }

            } else if (AbTestAdapter.getInstance().isDayCountAdunitTest(abTestGroup)) {
                // The day split is getDayCount() below 7: values 0–6 use the ID_2 unit and 7 or
                // more use ID_3.
                if (VSPUtils.getInstance().getDayCount() < 7) {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_2");
                } else {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                }
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                String strN1 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                if (StringUtils.isNotEmpty(strN1) && !strN1.contains(getCurrentAdUnitId())) {
                    settings.setExtraParameter("disable_b2b_ad_unit_ids", strN1 + "," + getCurrentAdUnitId());
                }
            } else {
                boolean changeAfterDay7 = AbTestAdapter.getInstance().isChangeAdunitAfterDay7Test(abTestGroup);
                String defaultAdUnitId = "YOUR_REWARD_AD_UNIT_ID_4";
                if (changeAfterDay7 || DynamicConfigAccess.isAllowChangeAdunitAfterDay7Case2() || AbTestAdapter.getInstance().isChangeAdunitAfterDay7AltTest(abTestGroup)) {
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
                    if (AbTestAdapter.getInstance().isOrthogonalAdunitTest(abTestGroup)) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    }
                    AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                    String strN2 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                    // Same b2b-list rule as above, applied to the adUnitId field.
                    if (StringUtils.isNotEmpty(strN2) && !strN2.contains(adUnitId)) {
                        settings.setExtraParameter("disable_b2b_ad_unit_ids", strN2 + "," + adUnitId);
                    }

                } else if (AbTestAdapter.getInstance().isSingleAdunitTest(abTestGroup)) {
                    setAdUnitId("YOUR_REWARD_AD_UNIT_ID_4");
                    AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                    String strN1 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                    if (StringUtils.isNotEmpty(strN1) && !strN1.contains(getCurrentAdUnitId())) {
                        settings.setExtraParameter("disable_b2b_ad_unit_ids", strN1 + "," + getCurrentAdUnitId());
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
                            || StringUtils.isEqual(abTestGroup, "bx4902us") || StringUtils.isEqual(abTestGroup, "bx4902other") || StringUtils.isEqual(abTestGroup, "bx4903us") && AbTestAdapter.isAllowed()
                            || StringUtils.isEqual(abTestGroup, "bx4903other") && AbTestAdapter.isAllowed() || StringUtils.isEqual(abTestGroup, "bx4904us")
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
                        if (AbTestAdapter.isAllowed()) {
                            setAdUnitId("YOUR_REWARD_AD_UNIT_ID_5");
                        } else {
                            setAdUnitId(!StringUtils.isEqual(abTestGroup, "bx4806us") ? "YOUR_REWARD_AD_UNIT_ID_8" : defaultAdUnitId);
                        }

                    } else if (StringUtils.isEqual(abTestGroup, "bx4809us") || StringUtils.isEqual(abTestGroup, "bx4809other")) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_7");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4612us") || StringUtils.isEqual(abTestGroup, "bx4612other") || StringUtils.isEqual(abTestGroup, "bx4613us") || StringUtils.isEqual(abTestGroup, "bx4613other")
                            || StringUtils.isEqual(abTestGroup, "bx4810us") || StringUtils.isEqual(abTestGroup, "bx4810other")
                            || DynamicConfigAccess.isAllowSetRvOnePaAdunitByGroup()
                    ) {
                        setAdUnitId("YOUR_REWARD_AD_UNIT_ID_3");
                    } else if (StringUtils.isEqual(abTestGroup, "bx4804t1") || StringUtils.isEqual(abTestGroup, "bx4804other")
                            || StringUtils.isEqual(abTestGroup, "bx4903us") && !AbTestAdapter.isAllowed()
                            || StringUtils.isEqual(abTestGroup, "bx4903other") && !AbTestAdapter.isAllowed()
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
                    if (!AbTestAdapter.getInstance().isDisableCache(abTestGroup)) {
                        AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
                        String strN2 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
                        if (StringUtils.isNotEmpty(strN2) && !strN2.contains(getCurrentAdUnitId())) {
                            String strN3 = strN2 + "," + getCurrentAdUnitId();
                            settings.setExtraParameter("disable_b2b_ad_unit_ids", strN3);
                            new StringBuilder().append("!isDisableCache disable_b2b_ad_unit_ids....").append(strN3);
                        }
                    }
                }
            }
        }
        // With auto-load on, the unit is added to the b2b list whichever branch chose it.
        if (autoLoadEnabled) {
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
            String strN2 = (String) settings.getExtraParameters().get("disable_b2b_ad_unit_ids");
            if (StringUtils.isNotEmpty(strN2) && !strN2.contains(getCurrentAdUnitId())) {
                String strN3 = strN2 + "," + getCurrentAdUnitId();
                settings.setExtraParameter("disable_b2b_ad_unit_ids", strN3);
                new StringBuilder().append("disable_b2b_ad_unit_ids....").append(strN3);
            }
        }

        // loadStart is reported before the early exits below, so the corridor manager records a
        // start even for calls that are then refused.
        if (AbTestAdapter.initialized) {
            CorridorManager manager = bidInfo;
            if (manager != null) {
                manager.loadStart(adUnitId);
            }
        }
        AEReload reloadConfig;
        if (AbTestAdapter.initialized && (reloadConfig = adMeta) != null) {
            // On the first reload retry, record whether the corridor had already moved past step
            // 1.
            if (reloadConfig.getCurrentRetryCount() == 1) {
                adMeta.setRetried(corridorStep > 1);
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
                    boolean verbose = DebugFlags.verboseLogging;
                }
                isRetryPending = false;
            }
        } else {
            if (!isRetryLoad) {
                retryAttempt = 0;
            }
            isRetryLoad = false;
        }
        if (isLoadingComplete()) {
            if (loadCallback != null) {
                loadCallback.onAdLoaded(adConfig);
            }
            JSONObject jSONObject = new JSONObject();
            // If building the JSON payload fails, the error is reported and the failure log still
            // goes out with an empty object.
            try {
                jSONObject.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                e.printStackTrace();
            }
            reportLoadFail(jSONObject, "jsdk=20011 max reward ad is ready, not to reload");
            isSetCorridorFloorFailRepeat = false;
            return;
        }
        // A load already in flight refuses the call with code 20031 through onAdFailed. isLoading
        // is unboxed here, so it must hold a value before realLoad runs.
        if (this.isLoading) {
            if (loadCallback != null) {
                loadCallback.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId),
                        "jsdk=20031 max reward ad is loading, this call to load is invalid");
            }
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
            } catch (JSONException e2) {
                ExceptionReporter.reportException(e2, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                e2.printStackTrace();
            }
            reportLoadFail(jSONObject2, "jsdk=20031 max reward ad is loading, this call to load is invalid");
            isSetCorridorFloorFailRepeat = false;
            return;
        }
        // Plan 93006 stops silently when two or more ads are cached. No callback fires and
        // isLoading is not touched.
        if (FeatureFlags.isPlan93006()) {
            if (getCachedAdCount() >= 2) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("PaRewardAdMaxManager===> 93006\u65b9\u6848 ,\u7f13\u5b58\u6570\u91cf\u5927\u4e8e\u7b49\u4e8e2\uff0c\u4e0dload adUnit3:")
                            .append(adUnitId);
                }
                return;
            }
        } else if (!FeatureFlags.isScheduledCorridor() && !FeatureFlags.isScheduledRetryCorridor()) {
            if (!FeatureFlags.isRetryCorridor() && !FeatureFlags.isThreeFactorCorridor()) {
                // The ratio-fail corridor restarts both counters for loads not marked as pending
                // retries. The success-window family below restarts only failCount.
                if (FeatureFlags.isRatioFailCorridor()) {
                    if (!isRetryPending) {
                        retryAttempt = 0;
                        failCount = 0;
                    }
                    isRetryPending = false;
                } else if (FeatureFlags.isSuccessWindowCorridor() || FeatureFlags.isActivityWindowCorridor() || FeatureFlags.isSuccessHalfCorridor()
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
            boolean verbose = DebugFlags.verboseLogging;
            return;
        }
        // The no-fill wait applies unless one of the off switches is on, the intercept mode is 3,
        // or the group is exempt.
        if (!FeatureFlags2.isNoFillCheckOff() && !FeatureFlags2.isNoFillCheckOffVariant() && !FeatureFlags2.isNoFillCheckOffExtra()
                && (!hasAdConfigManager() || adConfigManager.getInterceptMode() != 3) && !AbTestAdapter.isSkipNoFillCheck(abTestGroup)
                && !AbTestAdapter.isSkipNoFillCheckVariant(abTestGroup) && !AbTestAdapter.isSkipNoFillCheckExtra(abTestGroup)) {
            long currentTimeMillis = System.currentTimeMillis();
            // Short wait: 600 s or 5 no-fills, used for intercept mode 1 or the short-wait groups.
            // Otherwise the wait is 1800000 ms, which is 30 min, or 3 no-fills.
            if (hasAdConfigManager() && adConfigManager.getInterceptMode() == 1 || AbTestAdapter.isShortNoFillWait(abTestGroup)
                    || AbTestAdapter.isShortNoFillWaitVariant(abTestGroup) || AbTestAdapter.isShortNoFillWaitExtra(abTestGroup)) {
                new StringBuilder().append("intercept with sequential no_fill and intervalTime=").append(600)
                        .append("s, currentInterval=").append((currentTimeMillis - lastNoFillTime) / 1000L).append("s")
                        .append(", maxCount=").append(5).append("\uff0ciWarnNum=").append(noFillCount);
                if (currentTimeMillis - lastNoFillTime < 600000 || noFillCount >= 5) {
                    String message = "jsdk=20021 the user receives Max without filling for " + noFillCount
                            + " consecutive times, the next valid request needs to wait 600 seconds!";
                    if (loadCallback != null) {
                        loadCallback.onAdFailed(resolveAdUnitId(adConfig.reward.max.adUnitId), message);
                    }
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                        e.printStackTrace();
                    }
                    reportLoadFail(jSONObject, message);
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
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("s_ad_unit", resolveAdUnitId(adConfig.reward.max.adUnitId));
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/reward/OnePaRewardAdMaxManager", "realLoad");
                    e.printStackTrace();
                }
                reportLoadFail(jSONObject,
                        "jsdk=20021 the user receives Max without filling for three consecutive times, the next valid request needs to wait 30 minutes!");
                noFillCount = 0;
                isSetCorridorFloorFailRepeat = false;
                return;
            }
        }
        // bx6723 picks the unit by the stored eCPM of the group. With no eCPM above 0 it takes the
        // first entry of adUnitEcpmMap, which is a LinkedHashMap, so insertion order decides.
        if (StringUtils.isEqual("bx6723", abTestGroup)) {
            double lastEcpm = VSPUtils.getLastEcpm(abTestGroup);
            String bucketAdUnitId;
            if (lastEcpm > 0.0) {
                bucketAdUnitId = AbTestAdapter.getAdUnitForEcpm(lastEcpm);
            } else {
                LinkedHashMap map = AbTestAdapter.adUnitEcpmMap;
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
            if (StringUtils.isEqual(getAdTag(), AbTestAdapter.rewardAdTag)) {
                String bucketAdUnitId = AbTestAdapter.getAdUnitForEcpm(AbTestAdapter.segmentEcpm);
                if (StringUtils.isNotEmpty(bucketAdUnitId) && !StringUtils.isEqual(bucketAdUnitId, adUnitId)) {
                    adUnitId = bucketAdUnitId;
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("  \u5206\u6876 adUnitId : ").append(adUnitId);
                    }
                }
                if (StringUtils.isEmpty(adUnitId)) {
                    useDefaultAdUnitId();
                    rewardedAd = null;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("  adUnitId : ").append(adUnitId);
                    }
                }
            } else {
                useDefaultAdUnitId();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("  adUnitId : ").append(adUnitId);
                }
            }
        }
        if (DynamicAdunitConfig.isAllowDynamicAdunitIdsByVideo() && TextUtils.isEmpty(adUnitId)) {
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
            } else if (AbTestAdapter.isRecreateAdTest(abTestGroup) && needRecreateAd) {
                rewardedAd = MaxRewardedAd.getInstance(resolveAdUnitId(adConfig.reward.max.adUnitId), activity);
                needRecreateAd = false;
            }
        }
        CorridorManager corridorManager;
        // When the adapter is initialised and a corridor manager is attached, its config and state
        // drive the floor and the flag chains below are skipped.
        if (AbTestAdapter.initialized && (corridorManager = bidInfo) != null) {
            applyManagedCorridor(corridorManager.getCorridorConfig(), bidInfo.getCorridorState());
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
                ActivityFailCorridor.setCorridor(getAdTag(), this.activity, adUnitId, failCount, 1, 2.0, 2.0, 0.8, getCorridorListener());
            } else if (FeatureFlags.isFailFactorCorridor()) {
                FailFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getCorridorListener());
            } else if (FeatureFlags.isFailDecayCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                FailDecayCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 1.5, 0.9, getCorridorListener());
            } else if (FeatureFlags.RemoteValueFlags.isRv101012()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                TripleFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 1.5, 1.5, 0.8, getCorridorListener());
            } else if (FeatureFlags.RemoteValueFlags.isFailRatioCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                FailRatioCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.9, getCorridorListener());
            } else if (!FeatureFlags.isFailFactorCorridorVariant() && !FeatureFlags.isFailFactorCorridorExtra()) {
                if (FeatureFlags.isFs6802lowecpm()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    MixedFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 1.5, 2.0, 0.8, getCorridorListener());
                } else if (FeatureFlags.isRv97003()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    ZeroMidCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.0, 0.8, getCorridorListener());
                } else if (FeatureFlags.isActivitySuccessCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    ActivitySuccessCorridor.setCorridor(getAdTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.9, continueSuccessNum, 2, 0.1, getCorridorListener());
                } else if (FeatureFlags.isActivityRatioCorridor()) {
                    ActivityRatioCorridor.setCorridor(getAdTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.9, getCorridorListener());
                } else if (FeatureFlags.isActivityDecayCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    ActivityDecayCorridor.setCorridor(getAdTag(), this.activity, adUnitId, failCount, 1, 1.5, 1.5, 0.8, getCorridorListener());
                } else if (FeatureFlags.isSplitCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    FloorPriceUtils.setSplitCorridor(getAdTag(), adUnitId, failCount, 1, 1.5, 2.0, 0.9, getCorridorListener());
                } else if (FeatureFlags.isRv75024()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    DoubleRetryCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 1.5, 2, getCorridorListener());
                } else if (FeatureFlags.isRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    FloorPriceUtils.setRatioCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getCorridorListener());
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
                    EcpmRefreshCorridor.setCorridor(getAdTag(), adUnitId, 3.0, 1, failCount, getCorridorListener());
                } else if (FeatureFlags.isSingleFactorCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    SingleFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, getCorridorListener());
                } else if (FeatureFlags.isDualRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    DualRatioCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 1, 2, 0.8, 0.9, getCorridorListener());
                } else if (FeatureFlags.isRv77010()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    FloorPriceUtils.setTaggedCorridor(getAdTag(), adUnitId, 2.0, 1, failCount, getCorridorListener());
                } else if (FeatureFlags.RemoteValueFlags.isOrderedRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    OrderedRatioCorridor.setCorridor(getAdTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, getCorridorListener());
                } else if (FeatureFlags.isPairedRatioCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PairedRatioCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 1, 2, 0.8, 0.9, getCorridorListener());
                } else if (FeatureFlags.isSuccessStepCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    SuccessStepCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 0.9, 2.0, 2.0, continueSuccessNum, 2, 0.5, getCorridorListener());
                } else if (FeatureFlags.isPlainFailCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    PlainFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
                } else if (FeatureFlags.isSuccessWindowCorridor()) {
                    SuccessWindowCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 3, 0.1, getCorridorListener());
                } else if (FeatureFlags.isRatioOnlyCorridor()) {
                    RatioOnlyCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 0.9, getCorridorListener());
                } else if (FeatureFlags.isFirstLoadCorridor()) {
                    if (isEcpmRefreshed) {
                        isEcpmRefreshed = false;
                        failCount = 0;
                    }
                    // Only the first load of this instance passes true, and the flag is flipped
                    // before the call so later loads pass false.
                    if (this.isFirstLoad) {
                        this.isFirstLoad = false;
                        FirstLoadCorridor.setCorridor(getAdTag(), adUnitId, true, corridorFloor, failCount, 2.0, 2.0, 1, 0.8, continueSuccessNum, 3, 0.1, getCorridorListener());
                    } else {
                        FirstLoadCorridor.setCorridor(getAdTag(), adUnitId, false, corridorFloor, failCount, 2.0, 2.0, 1, 0.8, continueSuccessNum, 3, 0.1, getCorridorListener());
                    }
                } else if (FeatureFlags.isActivityWindowCorridor()) {
                    ActivityWindowCorridor.setCorridor(activity, getAdTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 3, 0.1, getCorridorListener());
                } else if (!FeatureFlags.isSuccessHalfCorridor() && !FeatureFlags.isSuccessHalfCorridorVariant()) {
                    if (FeatureFlags.isTripleCapCorridor()) {
                        TripleCapCorridor.setCorridor(getAdTag(), adUnitId, failCount, 0.9, 2.0, 2.0, 2.0, getCorridorListener());
                    } else if (FeatureFlags.isTripleStepCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        TripleStepCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 2.0, getCorridorListener());
                    } else if (FeatureFlags.RemoteValueFlags.isRemoteCorridor()) {
                        applyRemoteCorridor();
                    } else if (FeatureFlags.RemoteValueFlags.isLastEcpmRatioCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        LastEcpmRatioCorridor.setCorridor(getAdTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, userLastEcpm, getCorridorListener());
                    } else if (FeatureFlags.RemoteValueFlags.isFlaggedRatioCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        FlaggedRatioCorridor.setCorridor(getAdTag(), adUnitId, 2.0, 2.0, 1, 0.8, failCount, false, getCorridorListener());
                    } else if (FeatureFlags.isBasicFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        BasicFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
                    } else if (FeatureFlags.isWideFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        WideFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.5, 2.5, getCorridorListener());
                    } else if (FeatureFlags.isStandardFailCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        StandardFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
                    } else if (FeatureFlags.isDoubleAttemptCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        DoubleAttemptCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2, 2.0, 2.0, getCorridorListener());
                    }
                } else {
                    SuccessHalfCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 0.9, continueSuccessNum, 2, 0.1, getCorridorListener());
                }
            } else {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                FailFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getCorridorListener());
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
                EcpmRefreshCorridor.setCorridor(getAdTag(), adUnitId, 3.0, 1, failCount, getCorridorListener());
            } else if (FeatureFlags.isRetryAttemptCorridor()) {
                // These retry corridors restart retryAttempt for loads that are not retries, and
                // pass isRetryLoad on to the corridor.
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                RetryAttemptCorridor.setCorridor(getAdTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 2.0, 2.0, 2.0, 2, 0.9, 0.2, getCorridorListener());
            } else if (FeatureFlags.isRetryCountCorridor()) {
                if (!isRetryLoad) {
                    retryAttempt = 0;
                }
                RetryCountCorridor.setCorridor(getAdTag(), adUnitId, isRetryLoad, retryAttempt, continueSuccessNum, 2.0, 2.0, 2.0, 2, 0.9, 0.2, getCorridorListener());
            } else if (FeatureFlags.isNarrowFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                NarrowFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 1.5, 1.5, getCorridorListener());
            } else if (FeatureFlags.isEvenFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                EvenFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
            } else if (FeatureFlags.isSimpleFailCorridor()) {
                if (isEcpmRefreshed) {
                    isEcpmRefreshed = false;
                    failCount = 0;
                }
                SimpleFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
            } else if (FeatureFlags.isRatioFailCorridor()) {
                RatioFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2.0, 2.0, 0.85, getCorridorListener());
            } else if (FeatureFlags.isTwoStepCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                TwoStepCorridor.setCorridor(getAdTag(), adUnitId, failCount, 2, 1.5, 2.0, 1.5, getCorridorListener());
            } else if (FeatureFlags.isRetryCorridor()) {
                applyRetryCorridor();
            } else if (FeatureFlags.RemoteValueFlags.isStoredCorridor()) {
                applyStoredCorridor();
            } else if (FeatureFlags.RemoteValueFlags.isPreviousCorridor()) {
                applyPreviousCorridor();
            } else if (FeatureFlags.isCommonFailCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                CommonFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
            } else if (FeatureFlags.isCappedCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                FloorPriceUtils.setCappedCorridor(adUnitId, 1.5, 1.5, 0.9, 1, failCount, getCorridorListener());
            } else if (FeatureFlags.isEvenCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                FloorPriceUtils.setEvenCorridor(adUnitId, 2.0, 2.0, 1, failCount, getCorridorListener());
            } else if (FeatureFlags.RemoteValueFlags.isOrderedFailCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                OrderedFailCorridor.setCorridor(getAdTag(), adUnitId, 1.5, 1.5, 1, failCount, getCorridorListener());
            } else if (FeatureFlags.isThreeFactorCorridor()) {
                applyThreeFactorCorridor(1.5, 1.5, 0.9);
            } else if (FeatureFlags.isLowMidCorridor()) {
                if (isEcpmRefreshed) {
                    failCount = 0;
                    isEcpmRefreshed = false;
                }
                LowMidCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 0.6, 2.0, getCorridorListener());
            } else if (FeatureFlags.isCorridorFloorLookup()) {
                // A price above 0 sets the floor range 0 to price, exactly 0 clears the corridor,
                // and a negative value leaves the current corridor in place.
                double corridorFloorPrice = CorridorFloorLookup.getFloorPrice(getAdTag(), adUnitId);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("adUnitId: ").append(adUnitId).append(", corridorFloorPrice: ").append(corridorFloorPrice)
                            .append(", abeach: ").append(VSPUtils.getInstance().getAbEach());
                }
                if (corridorFloorPrice > 0.0) {
                    setPriceCorridor(0.0, corridorFloorPrice);
                } else if (corridorFloorPrice == 0.0) {
                    clearPriceCorridor();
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
                    FloorPriceUtils.setRetrySuccessCorridor(adUnitId, retryLoad, 2.0, 2.0, failCount, 0.9, continueSuccessNum, 2, 5.0, getCorridorListener());
                } else if (FeatureFlags.isScheduledRetryCorridor()) {
                    applyScheduledRetryCorridor();
                } else if (FeatureFlags.isScheduledCorridor()) {
                    applyScheduledCorridor();
                } else if (FeatureFlags.isFallbackCorridor()) {
                    applyFallbackCorridor();
                } else if (FeatureFlags.isLastEcpmDictCorridor()) {
                    // Non-retry loads restart failCount. Both the dictionary and last-eCPM inputs
                    // are passed through.
                    if (!isRetryLoad) {
                        failCount = 0;
                    }
                    FloorPriceUtils.setLastEcpmDictCorridor(adUnitId, userLastEcpm, 1.0, 4, failCount, continueFailNumDict, getCorridorListener());
                } else if (FeatureFlags.isDualScaleCorridor()) {
                    applyDualScaleCorridor(1.0, 0.95);
                } else if (FeatureFlags.isCachedEcpmCorridor()) {
                    applyCachedEcpmCorridor();
                } else if (FeatureFlags.isFourFactorCorridor()) {
                    applyFourFactorCorridor(2.0, 1.0, 2.0, 0.9);
                } else if (FeatureFlags.RemoteValueFlags.isWindowCorridor()) {
                    applyWindowCorridor();
                } else if (FeatureFlags.RemoteValueFlags.isSingleStepCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    SingleStepCorridor.setCorridor(adUnitId, 2.0, 1, failCount, getCorridorListener());
                } else if (FeatureFlags.isTagFloorCorridor()) {
                    TagFloorCorridor.setCorridor(getAdTag(), adUnitId, 1.0, getCorridorListener());
                } else if (FeatureFlags.isUnitCorridor()) {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    FloorPriceUtils.setUnitCorridor(adUnitId, 1.0, 1, failCount, getCorridorListener());
                } else if (!FeatureFlags.isStepCorridor() && !FeatureFlags.isStepCorridorVariant()) {
                    if (FeatureFlags.isCountStepCorridor()) {
                        if (isEcpmRefreshed) {
                            failCount = 0;
                            isEcpmRefreshed = false;
                        }
                        applyCountStepCorridor(4.0, 1.0, 1.5, 2);
                    } else if (FeatureFlags.isGroupCorridor()) {
                        applyGroupCorridor();
                    } else if (FeatureFlags.isTagScaleCorridor()) {
                        TagScaleCorridor.setCorridor(getAdTag(), adUnitId, 1.0, getCorridorListener());
                    } else if (!FeatureFlags.isDictCorridor() && !FeatureFlags.isDictCorridorVariant()) {
                        if (FeatureFlags.isHighFactorCorridor()) {
                            applyHighFactorCorridor(3.5);
                        } else if (!FeatureFlags.isUnitFactorCorridor() && !FeatureFlags.isUnitFactorCorridorVariant()) {
                            if (!FeatureFlags.isWideCorridor() && !FeatureFlags.isFs6822()) {
                                if (!FeatureFlags.isSecondaryCorridor() && !FeatureFlags.isSecondaryCorridorVariant()
                                        && !FeatureFlags.isSecondaryCorridorLate() && !FeatureFlags.isSecondaryCorridorExtra()) {
                                    if (FeatureFlags.isPlan93006()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        FloorPriceUtils.setCachedCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getCorridorListener());
                                    } else if (FeatureFlags.isPairCorridor()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        FloorPriceUtils.setPairCorridor(adUnitId, 2.0, 2.0, 1, failCount, getCorridorListener());
                                    } else if (FeatureFlags.isOrderFirstCorridor()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        OrderFirstCorridor.setCorridor(getAdTag(), adUnitId, 1, failCount, 2.0, 2.0, 0.8, getCorridorListener());
                                    } else if (FeatureFlags.isFs6823()) {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        floorPrice = FloorPriceUtils.setMidCorridor(adUnitId, 2.0, 2.0, 1.0, 1, failCount, getCorridorListener());
                                    } else if (!FeatureFlags.isLayeredCorridorVariant() && !FeatureFlags.isLayeredCorridor()) {
                                        if (FeatureFlags.isFlatCorridor()) {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            FloorPriceUtils.setFlatCorridor(adUnitId, 1.0, 1.0, 1, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isBaseCorridor()) {
                                            FloorPriceUtils.setBaseCorridor(adUnitId, 1.0, getCorridorListener());
                                        } else if (FeatureFlags.isFixedFactorCorridor()) {
                                            FixedFactorCorridor.setCorridor(adUnitId, 2.0, getCorridorListener());
                                        } else if (FeatureFlags.RemoteValueFlags.isCappedRatioCorridor()) {
                                            applyCappedRatioCorridor(1.5, 0.9);
                                        } else if (FeatureFlags.isDoubleFactorCorridor()) {
                                            applyDoubleFactorCorridor(2.0);
                                        } else if (FeatureFlags.isLastEcpmFailCorridor()) {
                                            // ecpmValid is static and decides which fail counter
                                            // feeds the corridor. With a stored last eCPM above 0
                                            // it uses continueFailNumLastEcpm, otherwise
                                            // continueFailNumDict. Every instance sees the value
                                            // written by the most recent load.
                                            if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            LastEcpmFailCorridor.setCorridor(getAdTag(), adUnitId, 2.0, 1.5, 3.0, ecpmValid ? continueFailNumLastEcpm : continueFailNumDict, getCorridorListener());
                                        } else if (FeatureFlags.isLastEcpmCountCorridor()) {
                                            if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            LastEcpmCountCorridor.setCorridor(getAdTag(), adUnitId, 2.0, 3.0, ecpmValid ? continueFailNumLastEcpm : continueFailNumDict, getCorridorListener());
                                        } else if (FeatureFlags.isPairFactorCorridor()) {
                                            applyPairFactorCorridor(0.8, 0.9);
                                        } else if (FeatureFlags.isReducedCorridor()) {
                                            applyReducedCorridor(0.6);
                                        } else if (FeatureFlags.isRecentCorridor()) {
                                            applyRecentCorridor();
                                        } else if (FeatureFlags.isHistoryCorridor()) {
                                            applyHistoryCorridor();
                                        } else if (FeatureFlags.isLastEcpmRetryCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                LastEcpmRetryCorridor.setCorridor(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, 3.0, 3.0, 0.0, getCorridorListener());
                                            } else {
                                                ecpmValid = false;
                                                LastEcpmRetryCorridor.setDefaultCorridor(adUnitId, -1.0, getCorridorListener());
                                            }
                                            // The retry mark is consumed after use, so the next
                                            // plain load is not treated as a retry.
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.RemoteValueFlags.isBlendCorridor()) {
                                            applyBlendCorridor(0.8, 0.9);
                                        } else if (FeatureFlags.isEcpmFailCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            // failCount is reset only on the step from "no eCPM
                                            // known" to "eCPM known". For example, userLastEcpm
                                            // 0.0 with a stored 1.2 resets it, but 0.8 going to
                                            // 1.2 does not. userLastEcpm is then overwritten
                                            // either way.
                                            if (userLastEcpm <= 0.0 && lastEcpm > 0.0) {
                                                failCount = 0;
                                            }
                                            userLastEcpm = lastEcpm;
                                            EcpmFailCorridor.setCorridor(lastEcpm, adUnitId, 1, 3, failCount, getCorridorListener());
                                        } else if (FeatureFlags.RemoteValueFlags.isUserCorridor()) {
                                            applyUserCorridor();
                                        } else if (FeatureFlags.isTagFailCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (userLastEcpm <= 0.0 && lastEcpm > 0.0) {
                                                failCount = 0;
                                                userLastEcpm = lastEcpm;
                                            } else {
                                                userLastEcpm = lastEcpm;
                                            }
                                            TagFailCorridor.setCorridor(getAdTag(), adUnitId, 1, 3, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isLastEcpmRetryCorridorVariant()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                LastEcpmRetryCorridor.setCorridor(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, 4.0, 3.0, 0.0, getCorridorListener());
                                            } else {
                                                ecpmValid = false;
                                                LastEcpmRetryCorridor.setDefaultCorridor(adUnitId, -1.0, getCorridorListener());
                                            }
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.isStepCountCorridor()) {
                                            StepCountCorridor.setCorridor(adUnitId, 6, 2, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isStepCountCorridorVariant()) {
                                            StepCountCorridor.setCorridor(adUnitId, 2, 1, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isStepCountCorridorExtra()) {
                                            StepCountCorridor.setCorridor(adUnitId, 1, 2, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isSessionCorridor()) {
                                            applySessionCorridor(1.0);
                                        } else if (FeatureFlags.isDictFactorCorridor()) {
                                            applyFactorTableCorridor(0.9, DictFactorConfig.get());
                                        } else if (FeatureFlags.isRecentFactorCorridor()) {
                                            applyFactorTableCorridor(0.9, RecentFactorConfig.get());
                                        } else if (FeatureFlags.isTagBaseCorridor()) {
                                            FloorPriceUtils.setTagBaseCorridor(getAdTag(), adUnitId, 1.0, getCorridorListener());
                                        } else if (FeatureFlags.isLastEcpmSingleCorridor()) {
                                            // With a stored eCPM the last-eCPM corridor uses the
                                            // last-eCPM fail count. Without one it falls back to
                                            // the default corridor with factor 2.0 and the
                                            // dictionary fail count.
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                ecpmValid = true;
                                                LastEcpmSingleCorridor.setCorridor(adUnitId, lastEcpm, 5.0, 0.0, continueFailNumLastEcpm, getCorridorListener());
                                            } else {
                                                ecpmValid = false;
                                                LastEcpmSingleCorridor.setDefaultCorridor(adUnitId, 2.0, continueFailNumDict, getCorridorListener());
                                            }
                                        } else if (FeatureFlags.isScaledCorridor()) {
                                            applyScaledCorridor(0.8);
                                        } else if (FeatureFlags.RemoteValueFlags.isWideFixedFactorCorridor()) {
                                            FixedFactorCorridor.setCorridor(adUnitId, 2.5, getCorridorListener());
                                        } else if (FeatureFlags.RemoteValueFlags.isDoubleFixedFactorCorridor()) {
                                            FixedFactorCorridor.setCorridor(adUnitId, 2.0, getCorridorListener());
                                        } else if (FeatureFlags.isHighFixedFactorCorridor()) {
                                            FixedFactorCorridor.setCorridor(adUnitId, 3.0, getCorridorListener());
                                        } else if (FeatureFlags.isSingleRetryFactorCorridor()) {
                                            // These two branches only refresh ecpmValid. The
                                            // corridor call itself uses failCount in both cases.
                                            if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            RetryFactorCorridor.setSingleCorridor(adUnitId, 1.0, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isTripleRetryFactorCorridor()) {
                                            if (VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup())) > 0.0) {
                                                ecpmValid = true;
                                            } else {
                                                ecpmValid = false;
                                            }
                                            RetryFactorCorridor.setTripleCorridor(adUnitId, 3.0, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isRetryEcpmCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (lastEcpm > 0.0) {
                                                if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adUnitId: ").append(adUnitId)
                                                            .append(",lastEcpm : ").append(lastEcpm)
                                                            .append(",isLoadByRetryAttempt:").append(isRetryLoad)
                                                            .append(",userLastEcpmRetryAttempt:").append(lastEcpmRetryAttempt);
                                                }
                                                ecpmValid = true;
                                                RetryEcpmCorridor.setCorridor(adUnitId, lastEcpm, isRetryLoad, lastEcpmRetryAttempt, RetryEcpmCorridor.getFactor(), 0.0, getCorridorListener());
                                            } else {
                                                ecpmValid = false;
                                                RetryEcpmCorridor.setDefaultCorridor(adUnitId, -1.0, getCorridorListener());
                                            }
                                            isRetryLoad = false;
                                        } else if (FeatureFlags.isEcpmFactorCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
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
                                                double factor = FloorFactors.getFactor(adUnitId, 5.0);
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
                                                FloorPriceUtils.setEcpmFactorCorridor(lastEcpm, adUnitId, factor, getCorridorListener());
                                            } else {
                                                // With no stored eCPM the retry mark is consumed
                                                // here and the default corridor is used.
                                                isRetryLoad = false;
                                                RetryFactorCorridor.setDefaultCorridor(adUnitId, getCorridorListener());
                                            }
                                        } else if (FeatureFlags.isLastFloorCorridor()) {
                                            applyLastFloorCorridor(0.8, LastFloorStore.getFloor(adUnitId, -1.0), 3.0);
                                        } else if (FeatureFlags.isListenerFirstCorridor()) {
                                            ListenerFirstCorridor.setCorridor(adUnitId, getCorridorListener(), 2.0);
                                        } else if (FeatureFlags.isTagOnlyCorridor()) {
                                            TagOnlyCorridor.setCorridor(getAdTag(), adUnitId, 3.0);
                                        } else if (FeatureFlags.isAttemptCorridor()) {
                                            FloorPriceUtils.setAttemptCorridor(adUnitId, 1, 3, failCount, getCorridorListener());
                                        } else if (FeatureFlags.isEcpmUnitFactorCorridor()) {
                                            double lastEcpm = VSPUtils.getLastEcpm(String.valueOf(VSPUtils.getInstance().getUserGroup()));
                                            if (DebugFlags.verboseLogging) {
                                                new StringBuilder().append("adUnitId :").append(adUnitId)
                                                        .append(" lastEcpm:").append(lastEcpm);
                                            }
                                            if (lastEcpm > 0.0) {
                                                // The per-unit factor defaults to 4.0. After three
                                                // consecutive load failures the fail factor is used
                                                // instead, defaulting to 2.0. With lastEcpm 1.0 the
                                                // floor argument drops from 4.0 to 2.0.
                                                double floorFactor = UnitFactors.getFloorFactor(adUnitId, 4.0);
                                                if (loadFailThreeTimeConsecutively) {
                                                    floorFactor = UnitFactors.getFailFloorFactor(adUnitId, 2.0);
                                                    if (DebugFlags.verboseLogging) {
                                                        new StringBuilder().append("adunitId :").append(adUnitId)
                                                                .append(" loadFailThreeTimeConsecutively floorFactor change :")
                                                                .append(floorFactor);
                                                    }
                                                } else if (DebugFlags.verboseLogging) {
                                                    new StringBuilder().append("adunitId :").append(adUnitId)
                                                            .append(" floorFactor:").append(floorFactor);
                                                }
                                                FloorPriceUtils.setEcpmFactorCorridor(lastEcpm, adUnitId, floorFactor, getCorridorListener());
                                            } else {
                                                FloorPriceUtils.setDefaultCorridor(adUnitId, getCorridorListener());
                                            }
                                        } else if (FeatureFlags.isPlainCorridor()) {
                                            FloorPriceUtils.setPlainCorridor(adUnitId, 1.0, getCorridorListener());
                                        } else if (FeatureFlags.isLastFloorRatioCorridor()) {
                                            applyLastFloorCorridor(FloorFactors.getRatio(adUnitId, 0.9), LastFloorStore.getFloor(adUnitId, -1.0), 1.2);
                                        } else if (FeatureFlags.isTagRatioCorridor()) {
                                            TagRatioCorridor.setCorridor(getAdTag(), adUnitId, 1.5);
                                        } else if (FeatureFlags.isBasicCorridor()) {
                                            applyBasicCorridor();
                                        } else if (FeatureFlags.isFloorScaleCorridor()) {
                                            applyFloorScaleCorridor(1.0);
                                        } else if (FeatureFlags.isRevenueCorridor()) {
                                            applyRevenueCorridor(1.0);
                                        } else if (FeatureFlags.isRequestCorridor()) {
                                            applyRequestCorridor();
                                        } else if (!FeatureFlags.isReducedRatioCorridor() && !FeatureFlags.isReducedRatioCorridorVariant()) {
                                            if (FeatureFlags.isIntervalCorridor()) {
                                                applyIntervalCorridor(1.0);
                                            } else if (!FeatureFlags.isGroupScaleCorridor() && !FeatureFlags.isGroupScaleCorridorVariant()) {
                                                if (FeatureFlags.isAutoCorridor()) {
                                                    applyAutoCorridor();
                                                } else if (FeatureFlags.isSoftStepCorridor()) {
                                                    applySoftStepCorridor(0.6, 3, 0.5);
                                                } else if (FeatureFlags.isStepDecayCorridor()) {
                                                    applyStepDecayCorridor(0.6, 3, 0.5);
                                                } else if (FeatureFlags.isStepLimitCorridor()) {
                                                    applyStepLimitCorridor(0.6, 3);
                                                } else if (FeatureFlags.isCurrentCorridor()) {
                                                    applyCurrentCorridor(1.0);
                                                } else if (FeatureFlags.isNarrowBandCorridor()) {
                                                    applyBandCorridor(0.6, 1.0);
                                                } else if (FeatureFlags.isWideBandCorridor()) {
                                                    applyBandCorridor(0.8, 1.0);
                                                } else if (FeatureFlags.isTierCorridor()) {
                                                    applyTierCorridor(0.6);
                                                } else if (FeatureFlags.isTrendCorridor()) {
                                                    applyTrendCorridor(1.0);
                                                } else if (FeatureFlags.isBoostCorridor()) {
                                                    applyBoostCorridor(1.2, 0.8);
                                                } else if (FeatureFlags.isFullRatioCorridor()) {
                                                    applyRatioCorridor(1.0);
                                                } else if (!FeatureFlags.isHalfCorridor() && !FeatureFlags.isHalfCorridorVariant()) {
                                                    if (FeatureFlags.isLastCorridor()) {
                                                        applyLastCorridor();
                                                    } else if (FeatureFlags.isMinCorridor()) {
                                                        applyMinCorridor(0.5);
                                                    } else if (FeatureFlags.isHighTierCorridor()) {
                                                        applyTierCorridor(0.7);
                                                    } else if (FeatureFlags.isFullTierCorridor()) {
                                                        applyTierCorridor(1.0);
                                                    } else if (FeatureFlags.isMaxCorridor()) {
                                                        applyMaxCorridor(1.0);
                                                    } else if (FeatureFlags.isLowMinCorridor()) {
                                                        applyMinCorridor(0.4);
                                                    }
                                                } else {
                                                    applyHalfCorridor(0.5);
                                                }
                                            } else {
                                                applyGroupScaleCorridor(1.0);
                                            }
                                        } else {
                                            applyRatioCorridor(0.6);
                                        }
                                    } else {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        floorPrice = FloorPriceUtils.setLayeredCorridor(adUnitId, 2.0, 2.0, 1.5, 1.0, 1, failCount, getCorridorListener());
                                    }
                                } else if (FeatureFlags2.isRatioCorridor()) {
                                    if (isEcpmRefreshed) {
                                        isEcpmRefreshed = false;
                                        failCount = 0;
                                    }
                                    FloorPriceUtils.setRatioCorridor(adUnitId, 2.0, 2.0, 1, failCount, 0.8, getCorridorListener());
                                } else if (FeatureFlags2.isUnevenFailCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    UnevenFailCorridor.setCorridor(adUnitId, 2.5, 2.0, 1, failCount, getCorridorListener());
                                } else if (FeatureFlags2.isCappedFailCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append(" adunit2LoadEcpm : ").append(FloorPriceUtils.adunit2LoadEcpm);
                                    }
                                    // The fail count passed on is capped at the per-unit maximum,
                                    // default 6. For example, failCount 9 with a maximum of 6
                                    // passes 6.
                                    int maxFailCount = UnitFactors.getMaxFailCount(adUnitId, 6);
                                    FloorPriceUtils.setFailCorridor(adUnitId, 3.0, 2, Math.min(failCount, maxFailCount), getCorridorListener());
                                } else if (FeatureFlags2.isMedianCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    // The current median eCPM is kept in medianEcpm at corridor
                                    // time.
                                    medianEcpm = RewardMedianEcpmTracker.getInstance().getEcpm();
                                    FloorPriceUtils.setMedianCorridor(adUnitId, 2.0, 2.0, 1.5, 1, failCount, getCorridorListener());
                                } else if (FeatureFlags2.isAverageCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    // The current average of recent shown eCPMs is kept in
                                    // averageEcpm at corridor time.
                                    averageEcpm = RewardAverageRecentShowEcpm.getInstance().getEcpm();
                                    FloorPriceUtils.setAverageCorridor(adUnitId, 2.0, 2.0, 1, failCount, getCorridorListener());
                                } else if (FeatureFlags2.isMedianPairCorridor()) {
                                    if (isEcpmRefreshed) {
                                        failCount = 0;
                                        isEcpmRefreshed = false;
                                    }
                                    medianEcpm = RewardMedianEcpmTracker.getInstance().getEcpm();
                                    FloorPriceUtils.setMedianPairCorridor(adUnitId, 2.0, 2.0, 1, failCount, getCorridorListener());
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
                                        EcpmRefreshCorridor.setCorridor(getAdTag(), adUnitId, 3.0, 1, failCount, getCorridorListener());
                                    } else if (!FeatureFlags2.isGroupFailCorridor() && !FeatureFlags2.isGroupFailCorridorVariant() && !FeatureFlags2.isGroupFailCorridorExtra()) {
                                        if (FeatureFlags2.isQuadFactorCorridor()) {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            QuadFactorCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 2.0, 0.8, getCorridorListener());
                                        } else if (!FeatureFlags2.isSharedFailCorridor() && !FeatureFlags2.isSharedFailCorridorVariant() && !FeatureFlags2.isSharedFailCorridorExtra()) {
                                            if (FeatureFlags2.isDoubleCorridor()) {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                FloorPriceUtils.setDoubleCorridor(adUnitId, 2.0, 1, failCount, getCorridorListener());
                                            } else if (FeatureFlags2.isStepAttemptCorridor()) {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                StepAttemptCorridor.setCorridor(adUnitId, 1.0, 2.0, 2, failCount, getCorridorListener());
                                            } else if (!FeatureFlags2.isZeroMinCorridor() && (!FeatureFlags2.isZeroMinCorridorVariant() || VSPUtils.getInstance().isUserFlagSet())) {
                                                if (FeatureFlags2.isFloorOnlyCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    FloorPriceUtils.setFloorOnlyCorridor(adUnitId, 2.0, 0.0, 1, failCount, getCorridorListener());
                                                } else if (FeatureFlags2.isLowMinCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    FloorPriceUtils.setLowMinCorridor(adUnitId, 2.0, 0.6, 1, failCount, getCorridorListener());
                                                } else if (FeatureFlags2.isSingleCorridor()) {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    FloorPriceUtils.setSingleCorridor(adUnitId, 1.0, 1, failCount, getCorridorListener());
                                                } else {
                                                    if (isEcpmRefreshed) {
                                                        failCount = 0;
                                                        isEcpmRefreshed = false;
                                                    }
                                                    FloorPriceUtils.setFailCorridor(adUnitId, 1.0, 1, failCount, getCorridorListener());
                                                }
                                            } else {
                                                if (isEcpmRefreshed) {
                                                    failCount = 0;
                                                    isEcpmRefreshed = false;
                                                }
                                                FloorPriceUtils.setZeroMinCorridor(adUnitId, 2.0, 0.0, 1, failCount, getCorridorListener());
                                            }
                                        } else {
                                            if (isEcpmRefreshed) {
                                                failCount = 0;
                                                isEcpmRefreshed = false;
                                            }
                                            SharedFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, getCorridorListener());
                                        }
                                    } else {
                                        if (isEcpmRefreshed) {
                                            failCount = 0;
                                            isEcpmRefreshed = false;
                                        }
                                        GroupFailCorridor.setCorridor(getAdTag(), adUnitId, failCount, 1, 2.0, 2.0, 0.8, getCorridorListener());
                                    }
                                } else {
                                    applyFallbackGroupCorridor();
                                }
                            } else {
                                if (isEcpmRefreshed) {
                                    failCount = 0;
                                    isEcpmRefreshed = false;
                                }
                                FloorPriceUtils.setWideCorridor(adUnitId, 3.0, 3.0, 2, 0.8, failCount, getCorridorListener());
                            }
                        } else {
                            applyUnitFactorCorridor(1.0);
                        }
                    } else {
                        applyDictCorridor();
                    }
                } else {
                    if (isEcpmRefreshed) {
                        failCount = 0;
                        isEcpmRefreshed = false;
                    }
                    applyStepCorridor(1.5, 1.0, 1);
                }
            } else {
                boolean retryLoad = isRetryLoad;
                if (!retryLoad) {
                    failCount = 0;
                }
                FloorPriceUtils.setRetryStepCorridor(adUnitId, retryLoad, 2.0, 2.0, failCount, 0.85, continueSuccessNum, 2, 0.2, getCorridorListener());
            }
            // Third chain. It runs after the first two and can set the corridor again from the
            // stored last eCPM.
            if (FeatureFlags.isTierCorridorLate()) {
                applyTierCorridor(0.6);
            } else if (FeatureFlags.isJointCorridor()) {
                applyJointCorridor(0.6);
            } else if (FeatureFlags.isLowHoldCorridor()) {
                applyHoldCorridor(0.42);
            } else if (FeatureFlags.isHoldCorridor()) {
                applyHoldCorridor(0.6);
            } else if (!FeatureFlags.isInitialCorridor() && !FeatureFlags.isInitialCorridorVariant()) {
                if (!FeatureFlags.isUserEcpmFloorPlan() && !CorridorPlanChecks.isUserEcpmFloor(abTestGroup) && !CorridorPlanChecks.isUserEcpmFloorVariant(abTestGroup)) {
                    if (!CorridorPlanChecks.isRewardEcpmHalfFloor(abTestGroup) && !CorridorPlanChecks.isRewardEcpmHalfFloorVariant(abTestGroup)) {
                        if (CorridorPlanChecks.isRewardEcpmFloor(abTestGroup)) {
                            // The floor is the stored reward eCPM times the per-unit factor,
                            // default 0.6. For example, 2.0 × 0.6 gives the range 0 to 1.2. With
                            // no eCPM above 0 nothing is set here.
                            double lastEcpm = VSPUtils.getLastEcpm(AdKeys.rewardKey);
                            if (lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 0.6);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (hasAdConfigManager() && adConfigManager.isAbCorridorEnabled()) {
                            applyAbCorridor(VSPUtils.getInstance().getAbName());
                        } else if (CorridorPlanChecks.isAverageFloor(abTestGroup)) {
                            applyAverageFloor();
                        } else if (CorridorPlanChecks.isAverageFloorVariant(abTestGroup)) {
                            applyAverageFloor();
                        } else if (CorridorPlanChecks.isAverageFloorExtra(abTestGroup)) {
                            applyAverageFloor();
                        } else if (CorridorPlanChecks.isFullAbEcpmFloor(abTestGroup)) {
                            // This uses the eCPM stored under the A/B group name with a factor
                            // defaulting to 1.0, so 2.0 gives the range 0 to 2.0.
                            double lastEcpm = VSPUtils.getLastEcpm(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 1.0);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isRaisedAbEcpmFloor(abTestGroup)) {
                            // Raised variant with a factor defaulting to 1.5. For example, 2.0
                            // gives the range 0 to 3.0.
                            double lastEcpm = VSPUtils.getLastEcpm(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 1.5);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (hasAdConfigManager() && adConfigManager.isLastEcpmCorridorEnabled() || CorridorPlanChecks.isUserEcpmLowFloor() || AbTestAdapter.isLastEcpmFloorEnabled()) {
                            // This uses the eCPM stored under the user group with a factor
                            // defaulting to 0.4. For example, 2.5 gives the range 0 to 1.0.
                            double lastEcpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getUserGroup());
                            if (lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 0.4);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isCorridorAllowedFloor()) {
                            // Also requires a per-user-group stored boolean, which defaults to
                            // false. Without it no floor is set.
                            boolean canSetCorridor = VSPUtils.getInstance().getBoolean("reward_useu_can_set_corridor" + VSPUtils.getInstance().getUserGroup(), false);
                            double lastEcpm = VSPUtils.getLastEcpm("" + VSPUtils.getInstance().getUserGroup());
                            if (canSetCorridor && lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 0.4);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isReducedAbEcpmFloor(abTestGroup)) {
                            // Reduced variant with a factor defaulting to 0.3. For example, 3.0
                            // gives the range 0 to 0.9.
                            double lastEcpm = VSPUtils.getLastEcpm(abTestGroup);
                            if (lastEcpm > 0.0) {
                                double factor = FloorFactors.getFactor(adUnitId, 0.3);
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                            .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                                }
                                setPriceCorridor(0.0, lastEcpm * factor);
                            }
                        } else if (CorridorPlanChecks.isValidatedAbEcpmFloor(abTestGroup)) {
                            // A floor is set only when the stored eCPM for the group is marked
                            // valid and is above 0. The factor defaults to 0.6.
                            if (VSPUtils.isLastEcpmValid(abTestGroup)) {
                                double lastEcpm = VSPUtils.getLastEcpm(abTestGroup);
                                if (lastEcpm > 0.0) {
                                    double factor = FloorFactors.getFactor(adUnitId, 0.6);
                                    if (DebugFlags.verboseLogging) {
                                        new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ")
                                                .append(factor).append(", unitId: ").append(adUnitId).append(", abtest: ")
                                                .append(abTestGroup);
                                    }
                                    setPriceCorridor(0.0, lastEcpm * factor);
                                }
                            }
                        } else if (CorridorPlanChecks.isServerCorridorMap(abTestGroup)) {
                            double serverFloorPrice = ServerCorridorMap.getFloorPrice(adUnitId);
                            new StringBuilder()
                                    .append("interstitialAd OnePa setPriceCorridorsByServerCorridorMap floorPrice:")
                                    .append(serverFloorPrice);
                            // A server floor of 0 or below leaves the current corridor unchanged.
                            if (serverFloorPrice > 0.0) {
                                setPriceCorridor(0.0, serverFloorPrice);
                            }
                        } else if (!CorridorPlanChecks.isCutLoadFloor(abTestGroup) && !AbTestAdapter.isCutLoadTest(abTestGroup)) {
                            if (AbTestAdapter.isRetryFloorTest(abTestGroup)) {
                                new StringBuilder().append("OnePaRewardAdMaxManager, retryAttempt:").append(retryAttempt)
                                        .append(" isLoadTimeout:").append(isLoadTimeout).append(" isSetCorridorFloorFailRepeat:")
                                        .append(isSetCorridorFloorFailRepeat);
                                // When the previous floor was marked as failing repeatedly, the
                                // corridor is cleared, the mark consumed and the retry count
                                // raised. Otherwise a load that did not time out restarts the
                                // count.
                                if (isSetCorridorFloorFailRepeat) {
                                    clearPriceCorridor();
                                    isSetCorridorFloorFailRepeat = false;
                                    retryAttempt++;
                                } else if (!isLoadTimeout) {
                                    retryAttempt = 0;
                                }
                            }
                        } else if (CorridorPlanChecks.isClearCorridor()) {
                            clearPriceCorridor();
                        } else if (AbTestAdapter.isCutLoadTest(abTestGroup)) {
                            int rewardCutLoadCount = CutLoadStats.rewardCutLoadCount;
                            new StringBuilder().append("rewardCutLoadCount:").append(rewardCutLoadCount).append(" abtest:").append(abTestGroup);
                            // With no recorded cut-load count (0 or below), 2147483647L is passed
                            // as the count. The chosen floor is also stored in CutLoadStats.
                            double cutFloorPrice = CutLoadFloor.getFloorPrice(WAdConfig.AdType.rewardAd, abTestGroup, rewardCutLoadCount > 0 ? rewardCutLoadCount : 2147483647L);
                            CutLoadStats.setFloorPrice(cutFloorPrice);
                            setPriceCorridor(0.0, cutFloorPrice);
                        } else {
                            PresetCorridor preset = CorridorPlanChecks.getPresetCorridor();
                            // The preset applies only when its unit matches the current id.
                            // adUnitId must be non-null here.
                            if (preset != null && adUnitId.equals(preset.getAdUnitId())) {
                                setPriceCorridor(preset.getMin(), preset.getMax());
                            }
                        }
                    } else if (VSPUtils.hasLastEcpm(AdKeys.rewardKey)) {
                        double lastEcpm = VSPUtils.getLastEcpm(AdKeys.rewardKey);
                        if (lastEcpm > 0.0) {
                            double factor = FloorFactors.getFactor(adUnitId, 0.5);
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("\u8bbe\u7f6e\u5730\u677f\u4ef7\u7cfb\u6570: ").append(factor)
                                        .append(", unitId: ").append(adUnitId).append(", abtest: ").append(abTestGroup);
                            }
                            setPriceCorridor(0.0, lastEcpm * factor);
                        }
                    }
                } else {
                    String userGroup = String.valueOf(VSPUtils.getInstance().getUserGroup());
                    if (VSPUtils.hasLastEcpm(userGroup)) {
                        double lastEcpm = VSPUtils.getLastEcpm(userGroup);
                        if (lastEcpm > 0.0) {
                            double factor;
                            // Level-1 qualified users get the first-floor factor (default 0.8) on
                            // this instance's first corridor, and everyone else gets 0.6. For
                            // example, lastEcpm 1.5 gives 1.2 or 0.9.
                            if (VSPUtils.getInstance().getUserLevel() == 1L && VSPUtils.getInstance().isUserQualified() && isFirstCorridor) {
                                factor = FirstFloorFactor.get(adUnitId, 0.8);
                            } else {
                                factor = FloorFactor.get(adUnitId, 0.6);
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
                                clearPriceCorridor();
                            } else {
                                setPriceCorridor(0.0, floor);
                            }
                        }
                    }
                    // The first-corridor chance is spent after the first pass, even when no eCPM
                    // was stored.
                    isFirstCorridor = false;
                }
            } else {
                applyInitialCorridor();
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
        this.isLoading = Boolean.TRUE;
        this.loadStartTime = System.currentTimeMillis();
        lastRequestTime = System.currentTimeMillis();
        lastLoadTime = System.currentTimeMillis();
        loadRequestId = UUID.randomUUID().toString();
        // Registers this unit's reward-type entry under the current adUnitId before the request
        // goes out.
        AdRewardType.getInstance().put(adUnitId, adLoadCallback);
        reportLoadRequest();
        if (AbTestAdapter.extraReportEnabled) {
            reportExtraLoad();
        }
        trackLoadStart();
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
        if (DynamicAdunitConfig.isLoadBlocked(resolveAdUnitId(adConfig.reward.max.adUnitId))) {
            new StringBuilder().append("\u6fc0\u52b1load\u88ab\u62e6\u622a\uff0c\u539f\u56e0:")
                    .append(resolveAdUnitId(adConfig.reward.max.adUnitId));
            onLoadBlocked(loadCallback, adConfig);
            return;
        }
        applyAbTestParams(abTestGroup);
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
            if (AutoRetryConfig.isEnabled()) {
                if (AutoRetryConfig.isDisabledFor(adUnitId)) {
                    rewardedAd.setExtraParameter("disable_auto_retries", "true");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("OnePaRewardAdMaxManager-load()   \u6fc0\u52b1 extra-\u8bbe\u7f6e\u5355\u5e7f\u544a\u4f4ddisableAutoRetry ,adunit:")
                                .append(adUnitId);
                    }
                }
            } else if (hasAdConfigManager() && adConfigManager.isDisableAutoRetry()) {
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
}
