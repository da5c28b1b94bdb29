package app.reward2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.adconfig.AdConfigVariantB;
import adevent.AdEventTracker;
import app.flags.FeatureFlags;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.TigerHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import corridor.CorridorManager;
import diagnostics2.ExceptionReporter;
import funnel.FunnelTracker;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardAdManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag,
        MaxAdReviewListener {

    private AdLoadCallback adListener;
    private AdCallback adListener2;
    private AdEventCallback callback;

    public Activity activity;
    public String adUnitId;
    String adUnitInfo;
    public Boolean isLoading2;
    private volatile long loadStartTime2;                 // ad load start time
    private Boolean adAvailable;

    private String creativeId;
    private String creativeId2;

    private volatile int retryAttempt;
    private volatile double floorPrice;
    private Runnable retryRunnable;

    private volatile int continueSuccessNum;
    private volatile int lastEcpmRetryAttempt;
    public volatile double lastRevenue;
    public volatile double corridorMid, corridorFloor;  // current corridor
    public volatile int corridorStep;
    private CorridorManager bidInfo;
    private MaxRewardedAd rewardedAd;       // reward object
    private AdConfigVariantB adConfigManager;
    private boolean isLoadingComplete, isRetryLoad;
    public static volatile boolean ecpmValid;

    private volatile int continueFailNumDict;
    private volatile int continueFailNumLastEcpm;

    private boolean createRevenueListener;

    long loadStartTime;
    long lastShowTime;
    long lastRequestTime;

    int adIndex2;
    private int code204FailNum;
    private volatile int adIndex;
    private int adLoadCount;
    private int continueFailNum;
    private int failCount;
    private volatile boolean isCorridorReset;

    private static final AdRewardType.RewardTypeItem REWARD_TYPE;

    public String abTestGroup;
    public String adSceneId;
    private WAdConfig adConfig;

    private final Handler handler;
    private static final String TAG;
    private long lastLoadTime2;

    /**
     * This is a holder idiom. INSTANCE is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private abstract static class InstanceHolder {
        private static final MaxRewardAdManager INSTANCE = new MaxRewardAdManager();

        static MaxRewardAdManager getInstance() {
            return INSTANCE;
        }
    }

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
        this.handleAdLoaded(ad);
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
        if (adListener != null) {
            // turns the stored request time into the load duration
            lastRequestTime = System.currentTimeMillis() - lastRequestTime;
            if (KatAdALMaxAdapter.getInstance().isAdunit2Enabled(abTestGroup)) {
                KatAdALMaxAdapter.loadedAdUnits.add("adunit2");
            }
            new StringBuilder().append(abTestGroup).append(" adunit2 reward load\u6210\u529f\uff0c\u5f53\u524dlist \uff1a")
                    .append(KatAdALMaxAdapter.loadedAdUnits);
            adListener.onLoaded(adConfig);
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
                VSPUtils.setRewardLastRevenueEcpm(VSPUtils.getInstance().getThresholdValue() + adUnitId, ad.getRevenue() * 1000);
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
            String revenue = String.valueOf(ad.getRevenue());
            if (revenue.equals("-1")) return;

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
                    // The value sent is this impression's revenue alone. The cached sum only
                    // decides whether an event is sent.
                    bundle.putDouble("value", revenue);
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
            callback.onRewarded(adConfig);
        }
    }

    /**
     * This resets the floor on the ad and in both floor fields. It does nothing before rewardedAd
     * exists.
     */
    public void u() {
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
            floorPrice = 0;
            corridorFloor = 0;
        }
    }

    /**
     * Requests an ad on the first call and resets the counter on the next one.
     */
    public void v() {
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

}
