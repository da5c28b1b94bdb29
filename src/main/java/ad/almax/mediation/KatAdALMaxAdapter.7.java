package ad.almax.mediation;

import android.app.Activity;
import android.os.SystemClock;

import adunit.DynamicConfigAccess;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import diagnostics2.ExceptionReporter;
import app.flags.AdBannerSwitches;
import app.flags.AdGateSwitches;
import app.flags.FeatureFlags;
import app.floor.AdBannerHelper;
import app.floor.AdShowCondition;
import app.floor.BannerAdHelper;
import app.floor.BannerHelper;
import app.floor.MaxAdHelper;
import funnel.FunnelTracker;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

public class KatAdALMaxAdapter implements AdPlatform {
    public static volatile boolean  initialized;
    public static volatile boolean  consentGranted;

    public static volatile boolean  bannerShowing;

    private WAdConfig adConfig;
    public static volatile boolean interstitialShowing;
    public static volatile boolean extraUnitEnabled;
    public static String currentAdUnitId;
    public static String currentNetworkName;
    public static volatile boolean adReady;
    public static double minEcpm;

    public static final LinkedHashMap adxExtraMap;

    public static AtomicBoolean bannerLoading;

    public static volatile boolean busy;
    public static boolean adSdkReady;
    private final MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();
    AppLovinSdkSettings sdkSettings = null;
    private int retryCount = 0;
    String disabledB2bUnitIds = "";
    String adFormatType = "";
    public long lastLoadTime = 0L;
    public AdCallback adCallback;


    private static HashMap cacheMap;

    /**
     * Which source each price field holds depends on the method. In showRewardPriceCompare high is
     * pa and low is one; in showRewardByEcpm low is pa and high is one. In the interstitial path
     * high is one, low is orn and averageRevenue is two. Every path writes all the fields it reads
     * before comparing, so no value carries over between calls.
     */
    public double cachedHighPrice = 0.0;
    public double cachedLowPrice = 0.0;
    public double averageRevenue = 0.0;

    private static double cachedEcpmFloor;
    public static  List adUnitIdList;

    /**
     * Holder idiom: INSTANCE is created when getInstance is first called. The JVM's class
     * initialisation makes that creation happen once, even across threads.
     */
    private abstract static class InstanceHolder {
        private static final KatAdALMaxAdapter INSTANCE = new KatAdALMaxAdapter();

        static KatAdALMaxAdapter getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public void init(final Activity activity, WAdConfig platformConfig, AdCallback listener) {

        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_init_sdk_max").send();
        }
        this.adConfig = platformConfig;
        this.adCallback = listener;
        AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", activity);
        builder.setMediationProvider("max");
        MaxSegmentCollection segmentCollection = null;
        // Segments must be added to the builder before build(). The collection is attached to the
        // init configuration, so it is already set when the SDK initialises.
        if (segmentBuilder != null) {
            buildSegments();
            segmentCollection = segmentBuilder.build();
        }

        if (segmentCollection != null) {
            builder.setSegmentCollection(segmentCollection);
        }

        // Ad unit ids are passed to initialisation only in "selective" mode, and only when the
        // list is non-empty. Otherwise the builder keeps its default.
        if ("selective".equals(platformConfig.interstitial.max.adUnitId2)) {
            List adUnitIdList = buildInitAdUnitList(platformConfig);
            if (adUnitIdList != null && adUnitIdList.size() > 0){
                builder.setAdUnitIds(adUnitIdList);
            }
        }
        AppLovinSdkInitializationConfiguration initConfig = builder.build();

        // All settings below are applied before initialize is called, so they are already set when
        // initialisation runs.
        sdkSettings = AppLovinSdk.getInstance(activity).getSettings();
        sdkSettings.setVerboseLogging(DebugFlags.verboseLogging);
        sdkSettings.setCreativeDebuggerEnabled(DebugFlags.verboseLogging);

        // Skipped while the id list is empty, so the extra parameter is not sent with an empty
        // value.
        if (!StringUtils.isEmpty(disabledB2bUnitIds)){
            new StringBuilder().append("init设置disable_b2b_ad_unit_ids.....：").append(disabledB2bUnitIds);
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", disabledB2bUnitIds);
        }
        // This applies only under the "each" A/B group. "all" expands to the banner, interstitial
        // and rewarded labels joined by commas. The expanded string is written back into
        // adFormatType, so a later init sees the list instead of "all".
        if (!StringUtils.isEmpty(adFormatType) && StringUtils.isEqual("each", VSPUtils.getInstance().getAbTest())){
            if (StringUtils.isEqual("all", adFormatType)){
                adFormatType = MaxAdFormat.BANNER.getLabel() + "," + MaxAdFormat.INTERSTITIAL.getLabel() + "," + MaxAdFormat.REWARDED.getLabel();
            }
            new StringBuilder().append("init设置disable_auto_retry_format.....：").append(adFormatType);
            sdkSettings.setExtraParameter("disable_auto_retry_ad_formats", adFormatType);
        }

        // 设置是否收集传感器信息
        if(StringUtils.isEqual("OPTA5_6877", VSPUtils.getInstance().getStringOrDefault("s_opt_way_num", ""))) {
            sdkSettings.setExtraParameter("disable_sensor_data_collection", "true");
        }
        // ad_way_num is set before extra_map, so if building the map throws, the first parameter
        // stays set. The failure is reported and initialisation continues.
        try {
            sdkSettings.setExtraParameter("ad_way_num", String.valueOf(VSPUtils.getInstance().getThresholdValue()));
            sdkSettings.setExtraParameter("extra_map", KatAdALMaxAdapter.buildExtraMap());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "initAdSDK");
        }

        new StringBuilder().append("currentThread----AppLovinSdk.initializeSdk----").append(Thread.currentThread().getName());
        // Uses elapsedRealtime, which is monotonic, so durations measured from this mark are
        // unaffected by wall-clock changes.
        lastLoadTime = SystemClock.elapsedRealtime();

        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {

            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration appLovinSdkConfiguration) {

                // Both branches report success with the country code. The only difference is
                // whether reportBannerState receives true, which happens when the consent dialog
                // state is known.
                if (appLovinSdkConfiguration.getConsentDialogState() != AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN) {
                    listener.onResult(true, appLovinSdkConfiguration.getCountryCode());
                    reportBannerState(true, activity);
                } else {
                    listener.onResult(true, appLovinSdkConfiguration.getCountryCode());
                    reportBannerState(false, activity);
                }

                if (FeatureFlags.RemoteValueFlags.isRv93008()){
                    bannerLoading.set(true);
                }


                if (DebugFlags.doraemonSettingEnabled && DebugFlags.verboseLogging) {
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                }

                // Segment logging runs only with verbose logging. Any exception is reported and
                // not rethrown, so it cannot break the init callback.
                if (DebugFlags.verboseLogging) {
                    try {
                        MaxSegmentCollection segmentCollection = AppLovinSdk.getInstance(activity).getSegmentCollection();
                        List<MaxSegment> segmentList = segmentCollection.getSegments();
                        for (MaxSegment segment : segmentList) {
                            new StringBuilder().append("初始化时设置的segmentkeyword:").append(segment);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter$1", "onSdkInitialized");
                    }
                }
            }
        });

        // The user identifier is set after initialize is called and only when a distinct id
        // exists. Otherwise no identifier is set here.
        String userId = GlDataManager.thinking.distinctId();
        if (userId != null) {
            AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(userId);
        }
    }

    /**
     * 比较 pa 与 one 激励广告的 eCPM，展示较高者
     */
    public void showRewardPriceCompare(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        if (MaxRewardAdManager.getInstance().isReady() && PaRewardAdMaxManager.getInstance().isReady10()) {
            new StringBuilder().append("eCPM_PaReward =").append(PaRewardAdMaxManager.getInstance().getRevenueEcpm())
                    .append("  eCPM_OnePaReward = ").append(MaxRewardAdManager.getInstance().getRevenue());
            cachedHighPrice = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
            cachedLowPrice = MaxRewardAdManager.getInstance().getRevenue();
            // Pa must beat one strictly, so an equal eCPM shows MaxRewardAdManager.
            if (cachedHighPrice > cachedLowPrice){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            }
        }else {
            cachedLowPrice = 0.0;
            cachedHighPrice = 0.0;
            if (PaRewardAdMaxManager.getInstance().isReady10()){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            }
        }
    }

    public  void setOneOrnPriceCorridors(double maxPrice, double price) {
        OneOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(maxPrice, price);
        new StringBuilder().append("oneorn setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    @Override
    public void loadInterstitial(final String placement, final Activity activity,final ShowListener listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_3").send();
        }
        // Both guards return without showing and without calling the listener. The separate funnel
        // steps record which exit was taken.
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_return").send();
            }
            return;
        }
        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_return_2").send();
            }
            return;
        }
        // Showing is moved onto the UI thread, so this method may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) {
                    FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_scene_id_4").send();
                }
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
            }
        });
    }

    /**
     * 按 eCPM 信息中的对象名选择激励广告来源
     */
    public void showRewardBySource(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        AdEcpmInfo maxAdInfo = getEcpmInfo();
        if (maxAdInfo != null){
            // 判断是哪一个出价手段
            if (PaRewardAdMaxManager.getInstance().getSimpleClassName().equals(maxAdInfo.getObjName())) {
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else if (MaxRewardAdManager.getInstance().getPlacementInfo().equals(maxAdInfo.getObjName())) {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, adConfig, adEventCallback, adCallback);
            } else if (TwoPaRewardAdMaxManager.getInstance().getClassName().equals(maxAdInfo.getObjName())){
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            }else if(FourPaRewardAdMaxManager.getInstance().getTag().equals(maxAdInfo.getObjName())){
                FourPaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            } else{
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
            }
        }else {
            MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
        }
    }

    public void setOrnPriceCorridors(double maxPrice, double price) {
        OrnInterstitialAdMaxManager.getInstance().setPriceCorridor(maxPrice, price);
        new StringBuilder().append("orn setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    @Override
    public void loadRewardVideo(final String placement, final Activity activity, final AdEventCallback listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3_return").send();
            }
            return;
        }
        // The rewarded path checks the reward unit id, not the interstitial one.
        if (adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_3_return_2").send();
            }
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String abTest = VSPUtils.getInstance().getAbTest();
                // The first-show flag for this A/B group and placement is reset before any source
                // is chosen.
                AdShowCondition.resetRewardFirstShowFlag(abTest, placement);
                if (shouldUseTwoBidding(abTest)){
                    // While busy, the gate switch decides between the helper and source-based
                    // selection, and no price comparison is made.
                    if (busy) {
                        if (AdGateSwitches.isRewardGateEnabled()){
                            MaxAdHelper.showRewardVideo(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener,  adCallback);
                        }else {
                            showRewardBySource(placement,activity,listener);
                        }
                    } else {
                        // The two-way pa/one comparison is used only when no banner is showing and
                        // the placement rule does not apply. Otherwise the three-way comparison
                        // including two is used.
                        if (!bannerShowing && !checkPlacementRule(KatAdALMaxAdapter.this,abTest) ){
                            showRewardPriceCompare(placement, activity, listener);
                        }else {
                            showRewardByEcpm(placement, activity, listener);
                        }
                    }
                }else {
                    PaRewardAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                }

            }
        });
    }

    public boolean shouldUseOrnBidding(String abTest){
        return true;
    }

    /**
     * 比较 pa、one、two 三个激励广告来源的 eCPM，展示最高者
     */
    public  void showRewardByEcpm(String placementId, Activity activity, AdEventCallback adEventCallback){
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_show_all_4").send();
        }
        if (PaRewardAdMaxManager.getInstance().isReady10()) {
            cachedLowPrice = PaRewardAdMaxManager.getInstance().getRevenueEcpm();
        } else {
            cachedLowPrice = 0.0;
        }

        if (MaxRewardAdManager.getInstance().isReady()) {
            cachedHighPrice = MaxRewardAdManager.getInstance().getRevenue();
        } else {
            cachedHighPrice = 0.0;
        }

        if (TwoPaRewardAdMaxManager.getInstance().isAdReady()){
            averageRevenue = TwoPaRewardAdMaxManager.getInstance().getAdRevenue();
        }else {
            averageRevenue = 0.0;
        }
        new StringBuilder().append("激励  eCpmPa =").append(cachedLowPrice)
                .append("  eCpmOne").append(cachedHighPrice)
                .append(" eCpmTwo").append(averageRevenue);

        // Sources that are not ready score 0.0. If every source is unready, 0.0 > 0.0 is false and
        // control falls to the else branch, which ends at MaxRewardAdManager.
        double eCpmMax = Math.max(cachedHighPrice, cachedLowPrice);

        if (eCpmMax > averageRevenue) {

            // Pa must beat one strictly, so pa = 2.0, one = 2.0 and two = 1.0 shows one.
            if (cachedLowPrice > cachedHighPrice){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, this.adConfig, adEventCallback, adCallback);
            }else {
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity, this.adConfig, adEventCallback, adCallback);
            }
        } else {
            cachedLowPrice = 0.0;
            cachedHighPrice = 0.0;
            averageRevenue = 0.0;
            if(TwoPaRewardAdMaxManager.getInstance().isAdReady()){
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(placementId,activity,adConfig,adEventCallback,adCallback);
            }else if (PaRewardAdMaxManager.getInstance().isReady10()){
                PaRewardAdMaxManager.getInstance().showWithSceneId(placementId, activity, adConfig, adEventCallback, adCallback);
            } else{
                MaxRewardAdManager.getInstance().showRewardAd(placementId, activity,  adConfig, adEventCallback, adCallback);
            }
        }
    }

    public void setTwoPriceCorridors(double maxPrice, double price) {
        TwoOrnInterstitialAdMaxManager.getInstance().setPriceCorridors(maxPrice, price);
        new StringBuilder().append("two setInterstitialPriceCorridors high price =").append(maxPrice)
                .append("  low price = ").append(price);
    }

    public boolean shouldUseTwoBidding(String abTest){
        return true;
    }

    @Override
    public void showBanner(final Activity activity, final AdLoadCallback loadCallback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3_return").send();
            }
            return;
        }
        // This is guarded by the reward unit id because what it loads is the pa rewarded ad, with
        // retries.
        if (adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_3_return_2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_rv_load_max_4").send();
        }
        PaRewardAdMaxManager.getInstance().loadAdWithRetry(activity, adConfig,loadCallback, adCallback);
    }

    public void destroyOneAd(){
        OneOrnInterstitialAdMaxManager.getInstance().destroy();
    }

    @Override
    public void loadFullScreen(final String placement, final Activity activity,final ShowListener listener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3_return").send();
            }
            return;
        }

        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_3_return_2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_4").send();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) {
                    FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_show_all_5").send();
                }
                String abTest = VSPUtils.getInstance().getAbTest();
                getTag();
                new StringBuilder().append("bx0918list abtest ：").append(abTest);
                logDebug(abTest);
                AdShowCondition.resetInterFirstShowFlag(abTest, placement);
                // While an interstitial is showing, the gate switch picks between the helper and
                // loadAdForObject, and no price comparison is made.
                if (interstitialShowing){
                    if (AdGateSwitches.isFullScreenGateEnabled()){
                        MaxAdHelper.showInterstitial(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener,  adCallback);
                    }else {
                        loadAdForObject(placement,activity,listener);
                    }
                } else {
                    // The conditions are evaluated left to right with short-circuiting. Once one
                    // is true, the later checks, including DynamicConfigAccess.isLoadBidder(), are
                    // not evaluated.
                    if (consentGranted  || checkInstanceRule(KatAdALMaxAdapter.this,abTest)|| isSpecialPlacement(abTest) || isBx3607Unit(abTest) || DynamicConfigAccess.isLoadBidder()){
                        // 在已就绪的插屏来源中选 eCPM 最高者展示
                        TwoOrnInterstitialAdMaxManager twoOrnInterstitialAdMaxManager = TwoOrnInterstitialAdMaxManager.getInstance();

                        boolean isTwoOrnReady = twoOrnInterstitialAdMaxManager.isAdReady();
                        boolean oneOrnReady = OneOrnInterstitialAdMaxManager.getInstance().isReady9();
                        boolean isSingleOrnReady = OrnInterstitialAdMaxManager.getInstance().isAdReady();

                        if (isTwoOrnReady) {
                            if (oneOrnReady) {
                                if (isSingleOrnReady) {
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    // Ties go to two first, then to one, then to orn. For example,
                                    // two = 1.5, one = 1.5 and orn = 1.0 shows two, while two =
                                    // 1.0, one = 1.5 and orn = 1.5 shows one. Every finite case is
                                    // caught by one of these three tests, so the final else is
                                    // reached only when a compared value is NaN.
                                    if (averageRevenue > Math.max(cachedLowPrice, cachedHighPrice) || averageRevenue == Math.max(cachedLowPrice, cachedHighPrice)) {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }else if (cachedHighPrice > Math.max(averageRevenue, cachedLowPrice) || cachedHighPrice == Math.max(averageRevenue, cachedLowPrice)){
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else if (cachedLowPrice > Math.max(averageRevenue, cachedHighPrice)|| cachedLowPrice == Math.max(averageRevenue, cachedHighPrice)){
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement,activity,getConfigOf(KatAdALMaxAdapter.this),listener,adCallback);

                                    }
                                }else {
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = 0.0;
                                    // One must beat two strictly, so two = 1.2 and one = 1.2 shows
                                    // two.
                                    if (cachedHighPrice > averageRevenue) {
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }
                            }else{
                                if (isSingleOrnReady){
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    cachedHighPrice = 0.0;
                                    // Two must beat orn strictly, so a tie shows orn.
                                    if (averageRevenue > cachedLowPrice) {
                                        twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }else {
                                    averageRevenue = twoOrnInterstitialAdMaxManager.getEcpm();
                                    cachedLowPrice = 0.0;
                                    cachedHighPrice = 0.0;
                                    twoOrnInterstitialAdMaxManager.showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }
                        }else {
                            if (oneOrnReady) {
                                if (isSingleOrnReady) {
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    averageRevenue = 0.0;
                                    // One must beat orn strictly, so a tie shows orn.
                                    if (cachedHighPrice > cachedLowPrice) {
                                        OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    } else {
                                        OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                    }
                                }else {
                                    cachedHighPrice = OneOrnInterstitialAdMaxManager.getInstance().getRevenueEcpm();
                                    cachedLowPrice = 0.0;
                                    averageRevenue = 0.0;
                                    OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }else{
                                if (isSingleOrnReady) {
                                    cachedLowPrice = OrnInterstitialAdMaxManager.getInstance().getRevenueCents();
                                    averageRevenue = 0.0;
                                    cachedHighPrice = 0.0;
                                    OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }else {
                                    cachedLowPrice = 0.0;
                                    cachedHighPrice = 0.0;
                                    averageRevenue = 0.0;
                                    // When no interstitial source is ready, orn is still asked to
                                    // show, and all three prices are zeroed so the log below
                                    // reports nothing stale.
                                    OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                                }
                            }
                        }
                        getTag();
                        new StringBuilder().append("eCPM_One =").append(cachedHighPrice).append("  eCPM_Orn = ")
                                .append(cachedLowPrice).append(" eCPM_Two = ").append(averageRevenue);
                    }else {
                        // This path uses a fixed priority of two, then orn, then one, with no eCPM
                        // comparison. One is asked to show even if it is not ready.
                        if (isBx4602Unit(abTest)){
                            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }else if (OrnInterstitialAdMaxManager.getInstance().isAdReady()){
                                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }else{
                                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                            }
                        }else if (shouldUseOrnBidding(abTest)){
                            loadInterstitial3(placement, activity, listener);
                        }else {
                            getTag();
                            OrnInterstitialAdMaxManager.getInstance().showWithSceneId(placement, activity, getConfigOf(KatAdALMaxAdapter.this), listener, adCallback);
                        }
                    }

                }
            }
        });

    }

    public void destroyPaAd(){
        PaRewardAdMaxManager.getInstance().destroyAd();
    }

    @Override
    public void showSplash(Activity activity, AdLoadListener2 jadLoadListener) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max").send();
        }
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_return").send();
            }
            return;
        }
        // The one interstitial is loaded here, so the guard is the interstitial unit id.
        if (adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_return2").send();
            }
            return;
        }
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(activity).step("s_funnel_sdk_inter_one_load_max_2").send();
        }
        OneOrnInterstitialAdMaxManager.getInstance().loadAd(activity, adConfig,jadLoadListener,adCallback);
    }

    public void setDisableRetryFormats(Activity activity,String formats){
        AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
        // Uses the same "all" expansion as init. The result goes straight into the SDK settings
        // and is not stored in adFormatType.
        settings.setExtraParameter("disable_auto_retry_ad_formats", StringUtils.isEqual("all", formats) ? MaxAdFormat.BANNER.getLabel() + "," + MaxAdFormat.INTERSTITIAL.getLabel() + "," + MaxAdFormat.REWARDED.getLabel() : formats );
    }

    /**
     * 设置banner刷新时间间隔
     */
    public void setBannerPosition(int timeSeconds){

        // Only the first enabled switch in this order receives the interval. When none is enabled,
        // DeBannerAdAdapter receives it.
        if (AdBannerSwitches.isAllowAd116015()){
            AdBannerHelper.setRefreshSeconds(timeSeconds);
        }else if(AdBannerSwitches.isAllowAd116014()){
            BannerHelper.setRefreshSeconds(timeSeconds);
        }else if(AdBannerSwitches.isAllowAd87012Us()){
            BannerAdHelper.setRefreshSeconds(timeSeconds);
        }else {
            DeBannerAdAdapter.getInstance().setRefreshSeconds(timeSeconds);
        }

    }

    @Override
    public void loadNative(String adId, Activity activity,ShowListener shelfAdListener) {

        if (adConfig == null) {
            return;
        }
        if (adConfig.interstitial.max.adUnitId == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A native request is served by the two interstitial manager, with adId passed as
                // the scene id.
                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(adId, activity, getConfigOf(KatAdALMaxAdapter.this), shelfAdListener, adCallback);
            }
        });
    }


}
