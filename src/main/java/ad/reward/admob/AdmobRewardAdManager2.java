/*
 * Loads and shows one Google Mobile Ads rewarded ad, and reports every step to the analytics sinks
 * reached through GlDataManager. load picks adUnitId from the A/B group stored in PrefsManager. It
 * then returns early when an ad is already ready, when a preloaded ad can be polled, or when a
 * load is already running; otherwise it calls RewardedAd.load, whose callbacks set state, register
 * "adunit2" with AdmobAdapter and may reload on their own. showWithSceneId attaches the paid-event
 * and full-screen callbacks, shows the ad on the UI thread, and after dismissal may start the next
 * load. Every method shares the mutable fields, so load or showWithSceneId must run first to set
 * adConfig and activity before buildAdConfig or any report reads them.
 */
package ad.reward.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import admob.mediation.AdmobAdapter;
import app.reward2.AdLoadCallback;
import app.reward2.AdEventCallback;
import diagnostics2.ExceptionReporter;

/**
 * One process-wide instance holds all the state, so every caller shares the single rewardedAd, the
 * loading flag and the chosen adUnitId.
 */
public class AdmobRewardAdManager2 {

    /**
     * Delegates to the holder class, which the JVM initializes on first access; the instance is
     * therefore created lazily, and class-initialization locking makes that creation happen only
     * once.
     */
    public static AdmobRewardAdManager2 getInstance() {
        return AdmobRewardAdManager2.SingletonHolder.getInstance();
    }

    private AdmobRewardAdManager2() {
    }

    /**
     * The holder exists only to carry the static instance; it is abstract and never subclassed, so
     * it only ever serves as a namespace.
     */
    private static abstract class SingletonHolder {

        private static final AdmobRewardAdManager2 instance = new AdmobRewardAdManager2();

        static AdmobRewardAdManager2 getInstance() {
            return instance;
        }

    }

    /**
     * Picks a unit id for the bx203104other group from unitTier. Tier 1 returns one fixed id. Tier
     * 2 returns one of two fixed ids depending on the PrefsManager count. Any other tier returns
     * defaultId, the config's reward id. Because load callbacks increment unitTier, a first load
     * uses tier 1, the next tier 2, and later loads fall back to defaultId.
     */
    private String selectUnitId(int unitTier, String defaultId) {
        if (unitTier == 1) {
            return "ca-app-pub-0000000000000000/0000000001";
        }
        if (unitTier == 2) {
            // A count of 0 (below 1) selects one id; any count of 1 or more selects the other.
            if (PrefsManager.getInstance().getCountA() < 1) {
                return "ca-app-pub-0000000000000000/0000000002";
            } else {
                return "ca-app-pub-0000000000000000/0000000003";
            }
        }
        return defaultId;
    }

    /**
     * Tier selection for the bx203202in group: tier 1 gets one fixed id, every tier above 1 shares
     * a second fixed id, and only a tier below 1 falls back to defaultId.
     */
    private String selectTierUnitId(int unitTier, String defaultId) {
        if (unitTier == 1) {
            return "ca-app-pub-0000000000000000/0000000004";
        }
        if (unitTier > 1) {
            return "ca-app-pub-0000000000000000/0000000005";
        }
        return defaultId;
    }

    /**
     * Current tier for the two tiered groups. It starts at 1 and is only ever incremented in the
     * load callbacks; nothing in this class resets it, so once it passes the tiers handled above
     * it stays on the fallback id.
     */
    private volatile int unitTier = 1;

    /**
     * Called by the paid-event listener that load and showWithSceneId attach. The micros value is
     * divided by one million to get currency units, so 2500 micros becomes 0.0025. The result is
     * kept in adRevenue so that later buildAdConfig calls carry it.
     */
    public void reportRevenue(AdValue adValue) {
        long valueMicros = adValue.getValueMicros();
        double revenue = ((double) valueMicros) / 1000000.0d;
        adRevenue = revenue;

        adValue.getCurrencyCode();
        AdmobAdapter.versionName = AdmobRewardAdManager2.class.getSimpleName();
        // buildAdConfig reads the current rewardedAd, so the unit id and network name reported
        // here are those of the ad that produced the paid event; its adRevenue is then replaced
        // with this event's value.
        WAdConfig adConfig = buildAdConfig();
        adConfig.adRevenue = revenue;
        if (eventListener != null) {
            eventListener.onFailure(adConfig);
        }

        try {
            String country = DeviceInfoUtils.getIso3Country();
            String decimalStr = String.valueOf(revenue);
            // A return here leaves the whole method, which also skips the Firebase block below,
            // not only the thinking and appsflyer uploads.
            if (decimalStr.equals("-1")) {
                return;
            }
            // Sends the single impression's revenue to the thinking sink, tagged with format
            // REWARDED, the ad source network, the unit id and the current sceneId.
            GlDataManager.thinking.adRevenue("admob_sdk_ad_revenue", revenue, country, adConfig.networkName, adConfig.adUnitId,
                "REWARDED", "", "", "", sceneId);

            Map<String, String> data = new HashMap<>();
            data.put("country", country);
            data.put("ad_plan", "admob");
            // Revenue times 1000 gives a per-thousand figure: 0.0025 becomes 2.5.
            data.put("ecpm_payload", String.valueOf(revenue * 1000));
            GlDataManager.appsflyer.adRevenue(data, adConfig.networkName, revenue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 builder = new JsonBuilder2();
            builder.putString("s_stage", "thinking_upload_error");
            builder.putString("s_catch_code", "4003");
            builder.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
        }

        try {
            // Once the PrefsManager count reaches 90, both Firebase reports are skipped, including
            // the cache update, so any revenue cached before then stays stored unchanged.
            if (PrefsManager.getInstance().getCountA() >= 90) {
                return;
            }

            // 将当前值加上缓存的值
            BigDecimal newValue = new BigDecimal(revenue);
            // The running total lives in preferences as a string under J_Revenue_Cache, so small
            // amounts accumulate across impressions and app restarts; "0.0" is the starting value.
            String cached = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
            BigDecimal finalValue = newValue.add(new BigDecimal(cached));

            // 累计收益达到阈值，上报事件并清空缓存
            if (finalValue.doubleValue() >= 0.01) {
                Bundle finalTopic = new Bundle();
                finalTopic.putString("ad_platform", "admob");
                finalTopic.putString("ad_source", adConfig.networkName);
                finalTopic.putString("ad_format", adConfig.adType.name());
                finalTopic.putString("ad_unit_name", adConfig.adUnitId);
                finalTopic.putDouble("value", finalValue.doubleValue());
                finalTopic.putString("currency", "USD");
                // Both events carry the same bundle, so they report the same accumulated value,
                // the same source and the same unit name.
                GlDataManager.firebase.eventTracking("ad_impression", finalTopic);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", finalTopic);
                PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                // 未达阈值则存储新的收益
                PrefsManager.getInstance().putString2("J_Revenue_Cache", String.valueOf(finalValue.doubleValue()));
            }

            // Separate from the threshold logic, while the count is below 7 each paid event is
            // also sent on its own as ad_impression_all with just this impression's revenue.
            if (PrefsManager.getInstance().getCountA() < 7) {
                Bundle event = new Bundle();
                event.putString("ad_platform", "admob");
                event.putString("ad_source", adConfig.networkName);
                event.putString("ad_format", adConfig.adType.name());
                event.putString("ad_unit_name", adConfig.adUnitId);
                event.putDouble("value", revenue);
                event.putString("currency", "USD");
                GlDataManager.firebase.eventTracking("ad_impression_all", event);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdRevenuePaid");
            JsonBuilder2 builder = new JsonBuilder2();
            builder.putString("s_stage", "firebase_upload_error");
            builder.putString("s_catch_code", "4003");
            builder.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
        }
    }

    /**
     * The ad currently held. It is set by a successful load or by polling the preload cache, and
     * set to null on load failure, dismissal or show failure.
     */
    private RewardedAd rewardedAd;

    /**
     * Returns false until load or showWithSceneId has stored both activity and adConfig. After
     * that it asks RewardedAd whether a preloaded ad exists for the current adUnitId.
     */
    public boolean isAdAvailable() {
        if (activity == null) return false;
        if (adConfig == null) return false;
        return RewardedAd.isAdAvailable(activity, adUnitId);
    }

    private WAdConfig adConfig;
    private AdLoadCallback callback;
    private AdCallback eventListener;
    /**
     * Boxed flag. It is set true with rewardedAd on load success or poll, and cleared on load
     * failure, as soon as show is posted, and when the ad is shown full screen.
     */
    private Boolean adReady = false;
    /**
     * True only while a RewardedAd.load request is outstanding; a second load call during that
     * time is rejected with code 20031.
     */
    Boolean loading = false;
    public Boolean isLoading() {
        return loading;
    }

    /**
     * Both the flag and the object must be present; the flag alone can lag behind rewardedAd being
     * set to null by the full-screen callbacks.
     */
    public Boolean isReady() {
        return adReady && rewardedAd != null;
    }

    /**
     * loadStartTime is set to 0 when a load ends, while defaultLoadStartTime keeps the last
     * request time for the load_end durations and the not-ready show report.
     */
    long loadStartTime = 0;
    long defaultLoadStartTime = 0;
    long showStartTime = 0; //激励在load成功后点击show展示的时间
    /**
     * The message of the last load failure. It is cleared by a successful load and reported when a
     * show finds no ad and nothing is loading.
     */
    String lastErrorMessage = "";

    /**
     * Chosen by load from the A/B group. Some branches assign it only when it is empty, so a value
     * from an earlier load, or one set from outside since the field is public, can carry over.
     */
    public String adUnitId;
    /**
     * Used only by the bx204205 failure handling, which swaps between this value and a fixed
     * fallback id.
     */
    public String backupAdUnitId = "";
    /**
     * Refreshed from preferences at the start of every load; before the first load it holds "n",
     * which matches none of the group checks.
     */
    private String abTestGroup = "n";
    /**
     * A value of 1 means the single automatic retry for bx203504, bx204106 and bx204107 is still
     * unused; success or a second failure sets it back to 1.
     */
    private volatile int retryTimes = 1;

    /**
     * Stores the arguments as the current state, picks adUnitId, then goes through three early
     * exits before starting a network request. The load callbacks may call back into this method
     * to retry.
     */
    public void load(final Activity activity, final WAdConfig config, final AdLoadCallback callback, final AdCallback eventListener) {
        abTestGroup = PrefsManager.getInstance().getAbTest();
        adConfig = config;
        this.activity = activity;
        this.callback = callback;
        this.eventListener = eventListener;
        // The chain is checked top to bottom and the first match wins. For example, bx203902 only
        // reaches its own id if AdmobAdapter classifies it as a bidding or 204202/204207 scene.
        if (StringUtils.isEqual(abTestGroup, "bx204104")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000006";
        } else if (StringUtils.isEqual(abTestGroup, "bx204202")
            || StringUtils.isEqual(abTestGroup, "bx204203")
            || StringUtils.isEqual(abTestGroup, "bx2044202")
            || StringUtils.isEqual(abTestGroup, "bx2044207")) {
            // For these four groups an id that is already present is kept, and the fixed id is
            // used only when adUnitId is empty.
            if (TextUtils.isEmpty(adUnitId)) {
                adUnitId = "ca-app-pub-0000000000000000/0000000011";
            }
        } else if (StringUtils.isEqual(abTestGroup, "bx204106")
            || StringUtils.isEqual(abTestGroup, "bx204107")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000012";
        } else if (StringUtils.isEqual(abTestGroup, "bx204102")
            || StringUtils.isEqual(abTestGroup, "bx204207")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000011";
        } else if (StringUtils.isEqual(abTestGroup, "bx204103")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000007";
        } else if (StringUtils.isEqual(abTestGroup, "bx203802")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000008";
        } else if (AdmobAdapter.isSceneNeedingBidding(abTestGroup)
            || AdmobAdapter.isScene204202_204207(abTestGroup)) {
            if (StringUtils.isEqual(abTestGroup, "bx203902")) {
                adUnitId = "ca-app-pub-0000000000000000/0000000008";
            } else if (AdmobAdapter.rewardBypass) {
                // With bypass on, these groups switch to one shared fixed id.
                if (StringUtils.isEqual(abTestGroup, "bx203804")
                    || StringUtils.isEqual(abTestGroup, "bx203805")
                    || StringUtils.isEqual(abTestGroup, "bx203805_203806")
                    || StringUtils.isEqual(abTestGroup, "bx203906")
                    || StringUtils.isEqual(abTestGroup, "bx203907")
                    || StringUtils.isEqual(abTestGroup, "bx203904")) {
                    adUnitId = "ca-app-pub-0000000000000000/0000000009";
                } else if (StringUtils.isEqual(abTestGroup, "bx203803")
                    || StringUtils.isEqual(abTestGroup, "bx203903")
                    || StringUtils.isEqual(abTestGroup, "bx203903_203904")
                    || StringUtils.isEqual(abTestGroup, "bx204002")
                    || StringUtils.isEqual(abTestGroup, "bx204003")
                    || StringUtils.isEqual(abTestGroup, "bx204205")
                    || StringUtils.isEqual(abTestGroup, "bx204202_204207")) {
                    // 未设置广告位时使用插屏广告位 id
                    if (StringUtils.isEmpty(adUnitId)) {
                        adUnitId = config.interstitial.admobUnitId;
                    }
                } else {
                    // Any other bypassed group uses the reward unit id from the caller's config.
                    adUnitId = config.reward.admobUnitId;
                }
            } else {
                // Before bypass is on, bx204002 and bx204003 use one fixed id, and every other
                // bidding scene uses another.
                if (StringUtils.isEqual(abTestGroup, "bx204002")
                    || StringUtils.isEqual(abTestGroup, "bx204003")) {
                    adUnitId = "ca-app-pub-0000000000000000/0000000010";
                } else {
                    adUnitId = "ca-app-pub-0000000000000000/0000000008";
                }
            }
        } else if (StringUtils.isEqual(abTestGroup, "bx203104other")) {
            // Tiered selection; the tier advances in the load callbacks below.
            adUnitId = selectUnitId(unitTier, config.reward.admobUnitId);
        } else if (StringUtils.isEqual(abTestGroup, "bx203202in")) {
            adUnitId = selectTierUnitId(unitTier, config.reward.admobUnitId);
        } else if (StringUtils.isEqual(abTestGroup, "bx203502")
            || StringUtils.isEqual(abTestGroup, "bx203503")
            || StringUtils.isEqual(abTestGroup, "bx203806")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000009";
        } else {
            // Groups that match nothing above use the reward unit id from the config.
            adUnitId = config.reward.admobUnitId;
        }

        // 1. 当前ad 已经准备好了
        if (isReady()) {
            // When an ad is already held and ready, no request is made. The caller is told it
            // loaded, using the config it passed in, and the skip is logged under code 20011.
            if (callback != null) {
                callback.onAdLoaded(config);
            }
            JSONObject data = new JSONObject();
            try {
                data.put("s_ad_unit", adUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFail(data, "jsdk=20011 admob reward ad is ready, not to reload");
            return;
        }
        // 2.加载预缓存的广告并返回加载成功
        if (AdmobAdapter.getInstance().isScene2044GroupAlt() && isAdAvailable()) {
            RewardedAd cached = RewardedAd.pollAd(activity, adUnitId);
            if (cached != null) {
                rewardedAd = cached;
                adReady = true;
                if (callback != null) {
                    callback.onAdLoaded(config);
                }
                // The contains check keeps "adunit2" from being added to the shared priority list
                // twice.
                if (!AdmobAdapter.rewardPriorityIds.contains("adunit2")) {
                    AdmobAdapter.rewardPriorityIds.add("adunit2");
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("s_ad_unit", adUnitId);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "load");
                    e.printStackTrace();
                }
                // The poll is reported to the caller as a success and logged on the failure
                // channel with code 20012 to mark that no reload was made.
                reportLoadFail(data, "jsdk=20012 admob reward preloading ad is available, not to reload");
                return;
            }
        }
        // 3. 广告正在loading中，如果又一次loading就会回调失败
        if (loading) {
            // A load that is still running rejects this call, and the caller receives onAdFailed
            // even though the earlier request may still succeed.
            if (callback != null) {
                callback.onAdFailed(adUnitId, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
            }
            JSONObject data = new JSONObject();
            try {
                data.put("s_ad_unit", adUnitId);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "load");
                e.printStackTrace();
            }
            reportLoadFail(data, "jsdk=20031 admob reward ad is loading, this call to load is invalid");
            return;
        }

        // 开始拉取广告
        final AdRequest adRequest = new AdRequest.Builder().build();
        // State is set before the SDK call, so a load call made before the callback fires is
        // rejected by the loading check above.
        adReady = false;
        loading = true;
        loadStartTime = System.currentTimeMillis();
        defaultLoadStartTime = System.currentTimeMillis();

        try {
            RewardedAd.load(activity, adUnitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // In the 2044 alt scene the ad passed to this callback is not kept; the
                        // preload cache is polled instead. If nothing can be polled, the failure
                        // path runs with code -1, and that path polls once more before giving up.
                        if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                            if (!tryPollCachedAd(activity)) {
                                onAdFailedToLoad(new LoadAdError(-1, "no preloading ad available", "load fail", null, null));
                            }
                        } else {
                            // Load success clears oneRewardShowedOrFailed for the 204202-type
                            // groups, which makes canResetIdByLastEcpm return false.
                            changeAdLoadState(false);
                            // Advancing the tier after a success means the next load for these
                            // groups uses the next tier's id; for example, success at tier 1 makes
                            // the next load use tier 2.
                            if (StringUtils.isEqual(abTestGroup, "bx203104other")
                                || StringUtils.isEqual(abTestGroup, "bx203202in")) {
                                unitTier++;
                            }
                            if (StringUtils.isEqual(abTestGroup, "bx203504")
                                || StringUtils.isEqual(abTestGroup, "bx204106")
                                || StringUtils.isEqual(abTestGroup, "bx204107")) {
                                // A success gives the retry groups back their single retry.
                                retryTimes = 1;
                            }
                            AdmobRewardAdManager2.this.rewardedAd = rewardedAd;
                            adReady = true;
                            // The paid-event listener is attached as soon as the ad loads, and
                            // showWithSceneId attaches an equivalent one again just before
                            // showing.
                            AdmobRewardAdManager2.this.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    reportRevenue(adValue);
                                }
                            });
                            // rewardedAd must be assigned before this call, because onLoadSuccess
                            // builds the reported config from it.
                            onLoadSuccess();
                            // Registers this unit with AdmobAdapter: in order mode as a map entry
                            // whose value comes from getRewardOrder for the loaded unit id,
                            // otherwise as an entry in the priority list.
                            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                                AdmobAdapter.rewardAdUnitMap.put("adunit2", AdmobAdapter.getInstance().getRewardOrder(rewardedAd.getAdUnitId()));
                            } else {
                                AdmobAdapter.rewardPriorityIds.add("adunit2");
                            }
                            if (AdmobAdapter.debugMode) {
                                reportLoadSuccess3810();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // do/while(false) gives a single exit: when a cached ad is polled, break
                        // skips all the failure handling below.
                        do {
                            if (AdmobAdapter.getInstance().isScene2044GroupAlt() && tryPollCachedAd(activity)) {
                                break;
                            }
                            rewardedAd = null;
                            adReady = false;
                            // changeAdLoadState and onLoadFailed run before any retry;
                            // onLoadFailed clears loading, so the reentrant load calls below pass
                            // the loading check instead of being rejected.
                            changeAdLoadState(true);
                            onLoadFailed(loadAdError);

                            if (StringUtils.isEqual(abTestGroup, "bx203104other")
                                || StringUtils.isEqual(abTestGroup, "bx203202in")) {
                                // Tiered retry: a failure at tier 1 moves to tier 2 and reloads at
                                // once. A failure at tier 2 or above only advances the tier, so
                                // the next outside load for bx203104other falls back to the config
                                // id.
                                if (unitTier == 1) {
                                    unitTier++;
                                    load(activity, adConfig, AdmobRewardAdManager2.this.callback, AdmobRewardAdManager2.this.eventListener);
                                } else {
                                    unitTier++;
                                }
                            }
                            if ((StringUtils.isEqual(abTestGroup, "bx203504")
                                || StringUtils.isEqual(abTestGroup, "bx204106")
                                || StringUtils.isEqual(abTestGroup, "bx204107"))) {
                                // One immediate retry: the first failure sets retryTimes to 2 and
                                // reloads; a second failure sets it back to 1 with no further
                                // reload.
                                if (retryTimes == 1) {
                                    retryTimes++;
                                    if (adConfig != null) {
                                        load(activity, adConfig, AdmobRewardAdManager2.this.callback, AdmobRewardAdManager2.this.eventListener);
                                    }
                                } else {
                                    retryTimes = 1;
                                }
                            }
                            // bx204205 failover. A failure on a non-empty id that is neither of
                            // two fixed ids saves that id in backupAdUnitId and reloads with a
                            // fixed fallback id. A later failure on the fallback swaps the saved
                            // id back without reloading. The swapped id reaches RewardedAd.load
                            // only when load's selection branch for this group leaves a non-empty
                            // adUnitId in place.
                            if (StringUtils.isEqual("bx204205", abTestGroup)) {
                                if (adConfig != null) {
                                    if (!StringUtils.isEmpty(adUnitId)
                                        && !StringUtils.isEqual(adUnitId, "ca-app-pub-0000000000000000/0000000008") && (!StringUtils.isEqual(adUnitId, "ca-app-pub-0000000000000000/0000000003"))) {
                                        backupAdUnitId = adUnitId;
                                        adUnitId = "ca-app-pub-0000000000000000/0000000003";
                                        load(activity, adConfig, AdmobRewardAdManager2.this.callback, AdmobRewardAdManager2.this.eventListener);
                                    } else {
                                        //备选广告逻辑
                                        if (!StringUtils.isEmpty(backupAdUnitId)
                                            && !StringUtils.isEqual(backupAdUnitId, "ca-app-pub-0000000000000000/0000000008") && (!StringUtils.isEqual(backupAdUnitId, "ca-app-pub-0000000000000000/0000000003"))) {
                                            if (StringUtils.isEqual(adUnitId, "ca-app-pub-0000000000000000/0000000003")) {
                                                adUnitId = backupAdUnitId;
                                                backupAdUnitId = "ca-app-pub-0000000000000000/0000000003";
                                            }
                                        }
                                    }
                                }
                            }
                        } while (false);
                    }
                });
        } catch (Exception e) {
            // A synchronous exception from RewardedAd.load clears the loading state, tells the
            // caller, and is logged with code 4790; execution then continues to the request
            // tracking below.
            loading = false;
            loadStartTime = 0;
            if (callback != null) {
                callback.onAdFailed(adUnitId, e.getMessage());
            }
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "load");
            JsonBuilder2 builder = new JsonBuilder2();
            builder.putString("s_stage", "admob_load_rv_fail");
            builder.putString("s_catch_code", "4790");
            builder.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
        }

        // Request tracking runs for every call that gets past the three early exits, including
        // calls where the SDK threw.
        reportRequestActionTrack();
        if (AdmobAdapter.debugMode) {
            reportRequest3810();
        }
    }

    public void reportLoadSuccess3810() {
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("s_ad_unit_num", "two");
            data.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(data);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "loadSuccess3810");
            e.printStackTrace();
        }
    }

    /**
     * 尝试获取已预加载的广告缓存，并立即按当前广告加载成功处理。
     */
    public boolean tryPollCachedAd(final Context context) {
        // Takes a preloaded ad, if one is available, and treats it as a fresh load success. The
        // paid-event listener is not attached here; showWithSceneId attaches it before showing.
        // Returns false when no ad could be polled, which lets the caller fall through to its own
        // failure handling.
        if (isAdAvailable()) {
            RewardedAd cached = RewardedAd.pollAd(context, adUnitId);
            if (cached != null) {
                changeAdLoadState(false);
                rewardedAd = cached;
                adReady = true;
                onLoadSuccess();
                // Removing before adding moves "adunit2" to the end of the priority list and
                // leaves one entry when at most one was there before.
                AdmobAdapter.rewardPriorityIds.remove("adunit2");
                AdmobAdapter.rewardPriorityIds.add("adunit2");
                if (AdmobAdapter.debugMode) {
                    reportLoadSuccess3810();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the request event to the thinking sink first, then the ad_load_start event; a JSON
     * error skips ad_load_start as well.
     */
    public void reportRequestActionTrack() {
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.thinking.eventTracking("s_ad_request_test", data);
            // 广告加载开始 HS
            reportAdLoadStart();
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "rRequestActionTrack");
        }
    }

    /**
     * Reads networkName and networkPlacement from the stored adConfig, plus the current adUnitId
     * and sceneId; any exception, including one from a missing config, is reported rather than
     * thrown.
     */
    public void reportAdLoadStart() {
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("ad_network", adConfig.networkName);
            data.put("ad_placement", adConfig.networkPlacement);
            data.put("ad_unit_id", adUnitId);
            data.put("ad_scene_id", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_load_start", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdLoadStart");
            e.printStackTrace();
        }
    }

    public void reportRequest3810() {
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("s_ad_unit_num", "two");
            data.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            AdmobAdapter.getInstance().applyExtraParams(data);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "requestActionTrack3810");
        }
    }

    /**
     * Builds the config that callbacks and reports use. With an ad loaded, the unit id comes from
     * the ad and the network from its loaded adapter response. A source named "Custom Event" is
     * replaced by its instance name, and the name is also cached in networkName for the show
     * reports. Without an ad it falls back to the interstitial unit id of the stored adConfig, so
     * load or show must have set adConfig first.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.rewardAd;
        if (rewardedAd != null) {
            config.adUnitId = rewardedAd.getAdUnitId();
            String adSourceName = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
            if ("Custom Event".equals(adSourceName)) {
                adSourceName = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
            }
            config.networkName = adSourceName;
            networkName = adSourceName;
        } else {
            config.adUnitId = adConfig.interstitial.admobUnitId;
        }
        config.adRevenue = adRevenue;
        return config;
    }

    /**
     * True only for bx204202, bx204203, bx2044202 and bx2044207, and only when the last recorded
     * state was a load failure or a show; a null flag counts as false.
     */
    public boolean canResetIdByLastEcpm() {
        if (TextUtils.equals("bx204202", abTestGroup) || StringUtils.isEqual(abTestGroup, "bx204203") || StringUtils.isEqual(abTestGroup, "bx2044202") || StringUtils.isEqual(abTestGroup, "bx2044207")) {
            if (oneRewardShowedOrFailed != null && oneRewardShowedOrFailed) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the outcome only for the same four groups: true after a load failure or a
     * full-screen show, false after a load success; for other groups the flag is left as it was.
     */
    public void changeAdLoadState(boolean isLoadFail) {
        if (TextUtils.equals("bx204202", abTestGroup) || StringUtils.isEqual(abTestGroup, "bx204203") || StringUtils.isEqual(abTestGroup, "bx2044202") || StringUtils.isEqual(abTestGroup, "bx2044207")) {
            oneRewardShowedOrFailed = isLoadFail;
        }
    }

    /**
     * Called after each dismissal. In bidding scenes, once an ad from either of two fixed ids has
     * been shown, the global rewardBypass is switched on, which changes the ids load picks
     * afterwards; nothing in this class switches it off again.
     */
    public void updateAdShowedFlag() {
        if (AdmobAdapter.isSceneNeedingBidding(abTestGroup) || AdmobAdapter.isScene204202_204207(abTestGroup)) {
            if (!AdmobAdapter.rewardBypass) {
                if ("ca-app-pub-0000000000000000/0000000008".equals(adUnitId) || "ca-app-pub-0000000000000000/0000000010".equals(adUnitId)) {
                    AdmobAdapter.rewardBypass = true;
                }
            }
        }
    }

    /**
     * 点击事件
     */
    public void reportAdClicked() {
        // The config is built while the ad is still held, so the click is attributed to the shown
        // ad's unit and network.
        WAdConfig config = buildAdConfig();
        if (showCallback != null) {
            showCallback.onAdClose(config);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_source", config.networkName);
            data.put("s_ad_unit", config.adUnitId);
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("s_ad_sceneid", sceneId);
            data.put("game_type", PrefsManager.getInstance().getGameType());
            data.put("game_id", PrefsManager.getInstance().getMainTag());
            data.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(data);
            // The thinking event is sent first; the HS click event follows only if building the
            // JSON succeeded.
            GlDataManager.thinking.eventTracking("s_ad_click", data);
            reportAdClick(config);// HS
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdClicked");
        }
    }

    /**
     * 广告关闭、结束
     */
    public void reportAdClose() {
        // The built config and rewardEarned are handed to showCallback, and the flag is then reset
        // so that the next show starts as not rewarded.
        WAdConfig config = buildAdConfig();
        if (showCallback != null) {
            showCallback.onAdRevenue(config, rewardEarned);
        }
        rewardEarned = false;
        // The close is also reported as the end of the show, with its duration measured from
        // showStartTime.
        reportAdShowEnd(config);//HS
    }

    public void reportShowFail(AdError error) {
        // The show-failure message is passed to showCallback and logged under s_ad_show_fail
        // together with the current sceneId.
        WAdConfig config = buildAdConfig();
        if (showCallback != null) {
            showCallback.onAdError(config, error.getMessage());
        }
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_source", config.networkName);
            data.put("s_ad_unit", config.adUnitId);
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("s_ad_msg", error.getMessage());
            data.put("s_ad_sceneid", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.thinking.eventTracking("s_ad_show_fail", data);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdDisplayFailed");
            e.printStackTrace();
        }
    }

    public void reportShowSuccess() {
        // The success report includes adRevenue, which holds whatever value reportRevenue stored
        // most recently.
        WAdConfig config = buildAdConfig();
        if (showCallback != null) {
            showCallback.onAdShown(config);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_source", config.networkName);
            data.put("s_ad_unit", config.adUnitId);
            data.put("s_ad_plan", "s_ad_plan_admob");
            data.put("s_ad_sceneid", sceneId);
            data.put("game_type", PrefsManager.getInstance().getGameType());
            data.put("game_id", PrefsManager.getInstance().getMainTag());
            data.put("s_ad_id", PrefsManager.getInstance().getAdId());
            data.put("s_ad_revenue", config.adRevenue);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.thinking.eventTracking("s_ad_show_success", data);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdDisplayed");
            e.printStackTrace();
        }
    }

    /**
     * Clears the loading state before anything else, so the retries started from the failure
     * callback are accepted. The caller's callback is notified last, after both failure reports.
     */
    public void onLoadFailed(LoadAdError error) {
        loading = false;
        loadStartTime = 0;
        JSONObject data = new JSONObject();
        try {
            data.put("s_ad_unit", adUnitId);
            data.put("s_ad_load_fail_num_test", 1);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdLoadFailed");
            e.printStackTrace();
        }
        // The message is kept for the show-time default report until a later load succeeds.
        lastErrorMessage = error.getMessage();
        reportLoadFail(data, lastErrorMessage);
        reportAdLoadEndFail();
        if (callback != null) {
            callback.onAdFailed(adUnitId, error.getMessage());
        }
    }

    /**
     * Must run after rewardedAd is assigned, because buildAdConfig reads it. The caller's load
     * callback and the eventListener both get the same built config.
     */
    public void onLoadSuccess() {
        loading = false;
        loadStartTime = 0;
        lastErrorMessage = "";
        WAdConfig config = buildAdConfig();
        if (callback != null) {
            callback.onAdLoaded(config);
        }
        if (eventListener != null) {
            eventListener.onSuccess(config);
        }
        JSONObject data = new JSONObject();
        try {
            data.put("s_moudle_version", "22.1.2.1_3e46a5292");
            data.put("s_ad_type", "s_ad_type_rewarded");
            data.put("s_ad_source", config.networkName);
            data.put("s_ad_unit", config.adUnitId);
            data.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.thinking.eventTracking("s_ad_load_success", data);
            reportAdLoadEndSuccess(config);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "invokeAdLoaded");
        }
    }

    /**
     * Set by both load and showWithSceneId; isAdAvailable returns false while it is null.
     */
    public Activity activity;
    /**
     * Holds "unknow" until the first showWithSceneId sets it; revenue and load-start reports use
     * the latest value.
     */
    public String sceneId = "unknow";
    String networkName = "";
    /**
     * Last revenue in currency units from reportRevenue, copied into every config that
     * buildAdConfig returns.
     */
    private double adRevenue;
    private AdEventCallback showCallback;
    /**
     * Set true by the reward listener during a show; reportAdClose passes it on and resets it, and
     * the not-ready show path also resets it.
     */
    private Boolean rewardEarned = false;
    /**
     * Null until changeAdLoadState first records a value for one of the four groups it handles.
     */
    private Boolean oneRewardShowedOrFailed;
    /**
     * Counts show calls that found no ad while no load was running; from the fourth such call on,
     * the count is also sent as s_ad_default.
     */
    int defaultCount = 0;

    /**
     * Replaces the stored config, activity, callbacks and sceneId with the caller's values, then
     * shows the held ad if there is one, or reports not-ready.
     */
    public void showWithSceneId(final String placeID, final Activity activity, final WAdConfig adConfig, final AdEventCallback showCallback, final AdCallback eventListener) {
        this.adConfig = adConfig;
        this.activity = activity;
        this.showCallback = showCallback;
        this.eventListener = eventListener;
        this.sceneId = placeID;
        if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
            // A show that comes before any load still needs a unit id to poll with, so it takes
            // the config's reward id.
            if (StringUtils.isEmpty(adUnitId)) {
                adUnitId = adConfig.reward.admobUnitId;
            }
            // Polling is tried only when no ad is held, so an ad that has already loaded is not
            // replaced.
            if (rewardedAd == null && isAdAvailable()) {
                RewardedAd cached = RewardedAd.pollAd(activity, adUnitId);
                if (cached != null) {
                    rewardedAd = cached;
                    adReady = true;
                    AdmobAdapter.rewardPriorityIds.remove("adunit2");
                    AdmobAdapter.rewardPriorityIds.add("adunit2");
                }
            }
        }
        if (rewardedAd != null && isReady()) {
            rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    reportRevenue(adValue);
                }
            });
            // Callbacks are attached before show is called, so the first full-screen events are
            // caught.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Once the ad is on screen, the 204202-type flag is set and readiness cleared,
                    // so a load made meanwhile requests a new ad.
                    changeAdLoadState(true);
                    adReady = false;
                    reportShowSuccess();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The close is reported while rewardedAd is still set, so buildAdConfig can
                    // attribute it to the shown ad; only after that is the reference set to null.
                    reportAdClose();
                    rewardedAd = null;
                    updateAdShowedFlag();
                    // Auto-reload after dismissal happens only outside the 2044 alt scene and for
                    // groups AdmobAdapter supports. The first listed groups pass a null load
                    // callback, so the caller is not told how that reload turns out; the rest pass
                    // the current callback field.
                    if (!AdmobAdapter.getInstance().isScene2044GroupAlt()
                        && AdmobAdapter.isInterstitialSceneSupported(abTestGroup)) {
                        if (AdmobRewardAdManager2.this.adConfig != null) {
                            if (activity != null) {
                                if ((StringUtils.isEqual("bx203805", abTestGroup)) || (StringUtils.isEqual(abTestGroup, "bx203805_203806")) || (StringUtils.isEqual(abTestGroup, "bx203902")) || (StringUtils.isEqual(abTestGroup, "bx203907"))
                                    || (StringUtils.isEqual(abTestGroup, "bx203904"))) {
                                    load(activity, AdmobRewardAdManager2.this.adConfig, null, AdmobRewardAdManager2.this.eventListener);
                                } else if (StringUtils.isEqual(abTestGroup, "bx203906")) {
                                    load(activity, AdmobRewardAdManager2.this.adConfig, callback, AdmobRewardAdManager2.this.eventListener);
                                } else {
                                    load(activity, AdmobRewardAdManager2.this.adConfig, callback, AdmobRewardAdManager2.this.eventListener);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    reportShowFail(adError);
                    // A failed show drops the ad and clears the show timer, so the next load
                    // starts from scratch.
                    rewardedAd = null;
                    showStartTime = 0;
                }

                @Override
                public void onAdClicked() {
                    reportAdClicked();
                }
            });
            // show must run on the UI thread; the runnable reads the rewardedAd field when it
            // runs, not when it is posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // The flag is set before logging, so s_ad_rewarded reports true, and
                            // reportAdClose later passes true to showCallback.
                            rewardEarned = true;
                            JSONObject data = new JSONObject();
                            try {
                                data.put("s_ad_type", "s_ad_type_rewarded");
                                data.put("s_ad_unit", adUnitId);
                                data.put("s_moudle_version", "22.1.2.1_3e46a5292");
                                data.put("s_ad_rewarded", rewardEarned);
                                data.put("s_ad_sceneid", sceneId);
                                data.put("s_ad_plan", "s_ad_plan_admob");
                                AdmobAdapter.getInstance().applyExtraParams(data);
                                GlDataManager.thinking.eventTracking("s_ad_rewarded", data);
                            } catch (JSONException e) {
                                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager$4$1", "onUserEarnedReward");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            // Readiness is cleared right after posting the show, and "adunit2" leaves whichever
            // AdmobAdapter registry it was placed in, so the adapter no longer counts this unit as
            // available.
            adReady = false;
            if (AdmobAdapter.getInstance().isInterstitialOrderMode()) {
                AdmobAdapter.rewardAdUnitMap.remove("adunit2");
            } else {
                AdmobAdapter.rewardPriorityIds.remove("adunit2");
            }
            JSONObject data = new JSONObject();
            try {
                data.put("s_ad_type", "s_ad_type_rewarded");
                data.put("s_ad_unit", adUnitId);
                data.put("s_moudle_version", "22.1.2.1_3e46a5292");
                data.put("s_ad_ready", "ready");
                data.put("s_ad_sceneid", sceneId);
                data.put("s_ad_plan", "s_ad_plan_admob");
                data.put("s_net_work", networkName);
                data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                // The cold-start count is read from the MMKV store with a default of 0.
                data.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                    data.put("s_isavailable", String.valueOf(true));
                }
                data.put("s_ad_id", PrefsManager.getInstance().getAdId());
                data.put("game_type", PrefsManager.getInstance().getGameType());
                data.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(data);
                GlDataManager.thinking.eventTracking("s_ad_show_action", data);
                reportAdShowReady("ready");//HS
                reportAdShowStart();//HS
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "showWithSceneID");
                e.printStackTrace();
            }
        } else {
            // Not-ready path: the reward flag is reset and showCallback receives an error with the
            // caller's config, then the attempt is logged as either loading or default.
            rewardEarned = false;
            if (showCallback != null) {
                showCallback.onAdError(adConfig, "admob reward ad not ready!");
            }
            JSONObject data = new JSONObject();
            try {
                data.put("s_ad_type", "s_ad_type_rewarded");
                data.put("s_ad_unit", adUnitId);
                data.put("s_ad_sceneid", sceneId);
                data.put("s_moudle_version", "22.1.2.1_3e46a5292");
                // While a request is running, the elapsed time since that request is reported;
                // otherwise the time since the last request is reported, along with the last load
                // error.
                if (loading) {
                    data.put("s_ad_ready", "loading");
                    data.put("s_ad_loadingtime", System.currentTimeMillis() - loadStartTime);
                } else {
                    defaultCount++;
                    data.put("s_ad_ready", "default");
                    // For example, the first three default-state shows omit s_ad_default, and the
                    // fourth sends 4.
                    if (defaultCount > 3) {
                        data.put("s_ad_default", defaultCount);
                    }
                    data.put("s_ad_loadingtime", System.currentTimeMillis() - defaultLoadStartTime);
                    data.put("s_ad_msg", lastErrorMessage);
                }
                if (AdmobAdapter.getInstance().isScene2044GroupAlt()) {
                    data.put("s_isavailable", String.valueOf(false));
                }
                data.put("s_ad_plan", "s_ad_plan_admob");
                data.put("s_net_work", networkName);
                data.put("s_clod_start_num", PrefsManager.getInstance().getMmkv().getInt("clodStarNum", 0));
                data.put("s_ad_id", PrefsManager.getInstance().getAdId());
                data.put("game_type", PrefsManager.getInstance().getGameType());
                data.put("game_id", PrefsManager.getInstance().getMainTag());
                AdmobAdapter.getInstance().applyExtraParams(data);
                GlDataManager.thinking.eventTracking("s_ad_show_action", data);
                reportAdShowReady("load_default");//HS
                reportAdShowStart();//HS
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "showWithSceneID");
            }
        }
    }

    //--------------------------HS--------------------------
    private void reportAdShowReady(String ready) {
        JSONObject data = new JSONObject();
        try {
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("ad_network", networkName);
            data.put("ad_placement", adConfig.networkPlacement);
            data.put("ad_unit_id", adUnitId);
            data.put("ad_scene_id", sceneId);
            data.put("is_ready", "ready".equals(ready) ? 1 : 0);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_show_ready", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdShowReady");
            e.printStackTrace();
        }
    }

    /**
     * Records showStartTime for reportAdShowEnd. Both show branches call this, so the time is set
     * even when no ad was shown.
     */
    private void reportAdShowStart() {
        showStartTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("ad_network", networkName);
            data.put("ad_placement", adConfig.networkPlacement);
            data.put("ad_unit_id", adUnitId);
            data.put("ad_scene_id", sceneId);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_show_start", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdShowStart");
            e.printStackTrace();
        }
    }

    /**
     * show_time is the time from show start to close; for example, a start at 1000 ms and a close
     * at 31000 ms gives 30000. The start time is set to 0 after sending.
     */
    private void reportAdShowEnd(WAdConfig config) {
        JSONObject data = new JSONObject();
        try {
            data.put("show_time", System.currentTimeMillis() - showStartTime);
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("ad_network", config.networkName);
            data.put("ad_placement", config.networkPlacement);
            data.put("ad_unit_id", config.adUnitId);
            data.put("ad_scene_id", sceneId);
            data.put("end_type", "close");
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_show_end", data);
            showStartTime = 0;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdShowEnd");
            e.printStackTrace();
        }
    }

    /**
     * The click is attributed with the built config's network and unit, the current sceneId, and
     * the ad id from PrefsManager.
     */
    private void reportAdClick(WAdConfig config) {
        JSONObject data = new JSONObject();
        try {
            data.put("ad_network", config.networkName);
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("ad_placement", config.networkPlacement);
            data.put("ad_unit_id", config.adUnitId);
            data.put("ad_scene_id", sceneId);
            data.put("s_ad_id", PrefsManager.getInstance().getAdId());
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_click", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdClick");
            e.printStackTrace();
        }
    }

    /**
     * Failure load_end takes the network, response id, unit id and placement from the stored
     * adConfig, because no ad exists to build them from; load_status is 0 and the duration is
     * measured from defaultLoadStartTime.
     */
    private void reportAdLoadEndFail() {
        JSONObject data = new JSONObject();
        try {
            data.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("load_status", 0);
            data.put("load_time", System.currentTimeMillis() - defaultLoadStartTime);
            data.put("ad_network", adConfig.networkName);
            data.put("ad_response_id", adConfig.adCreateId);
            data.put("ad_unit_id", adConfig.adUnitId);
            data.put("ad_placement", adConfig.networkPlacement);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdLoadEndFail");
            e.printStackTrace();
        }
    }

    /**
     * Success load_end uses the config built from the loaded ad, with load_status 1 and error_code
     * 0, timed from the same request start.
     */
    private void reportAdLoadEndSuccess(WAdConfig config) {
        JSONObject data = new JSONObject();
        try {
            data.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_ADMOB);
            data.put("ad_type", "s_ad_type_rewarded");
            data.put("load_status", 1);
            data.put("load_time", System.currentTimeMillis() - defaultLoadStartTime);
            data.put("ad_network", config.networkName);
            data.put("ad_response_id", config.adCreateId);
            data.put("ad_unit_id", config.adUnitId);
            data.put("ad_placement", config.networkPlacement);
            data.put("error_code", 0);
            AdmobAdapter.getInstance().applyExtraParams(data);
            GlDataManager.PrisaVan.hseventTracking("ad_load_end", data);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "reportAdLoadEndSuccess");
            e.printStackTrace();
        }
    }

    /**
     * Adds the common fields to the caller's object and sends it as s_ad_load_fail_test. This
     * covers real load failures and also the early exits 20011, 20012 and 20031, which do not
     * start a request.
     */
    private void reportLoadFail(JSONObject object, String msg) {
        try {
            object.put("s_moudle_version", "22.1.2.1_3e46a5292");
            object.put("s_ad_type", "s_ad_type_rewarded");
            object.put("s_ad_msg", msg);
            object.put("s_ad_plan", "s_ad_plan_admob");
            AdmobAdapter.getInstance().applyExtraParams(object);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", object);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/reward/OneAdmobRewardAdManager", "loadfail");
            e.printStackTrace();
        }
    }

}
