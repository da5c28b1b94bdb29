package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.adconfig.AdConfigVariantA;
import corridor.CorridorManager;
import corridor.CorridorState;
import app.flags.FeatureFlags;
import app.floor.AdShowCondition;
import app.floor.AdUnitGate;
import funnel.FunnelTracker;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.monitor.MonitorCounter;
import app.ad.config.AEReload;
import ad.almax.helper.ApplovinStatsReportHelper;
import tracking.AdShowTracker;

/**
 * 插页广告（MAX）管理类，处理广告的展示、点击、关闭等回调。
 */
public class TwoOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag, MaxAdReviewListener {

    private static final String logTag;
    private static final InterSeriesRecorder.ReportKey adEventListener;
    private final Handler handler;
    private AdConfigVariantA abConfig;

    /**
     * Applovin 插页广告
     */
    private MaxInterstitialAd interstitialAd;

    private ShowListener adListener;
    private AdCallback adCallback;
    private AEReload loadStrategy;
    private AdLoadListener2 adLoader;
    private volatile double corridorFloor;

    public volatile double currentEcpm = -1.0;
    public volatile double corridorMax = -1.0;
    private volatile int continueFailNum = 0;
    public volatile int adCount = 0;
    private int baseRetryLimit = 1;
    private volatile int retryCount = 0;
    private volatile int displayState = 0;
    public Activity activity = null;
    private boolean showImmediately = true;
    Boolean isLoading = Boolean.FALSE;

    long loadStartTime = 0L;
    long lastLoadTime2 = 0L;
    public volatile String adUnitId = "";
    public String adSceneId = "default";
    private volatile String sourceType = "client";
    private volatile double lastEcpm = -1.0;
    private String adCreativeId = "";
    private String generatedCreativeId = "";
    public WAdConfig adConfig;
    private volatile long showStartTime2;
    private volatile boolean adLoaded = false;
    private CorridorManager adEventHandler;
    private int loadIndex = 0;
    private Runnable loadRunnable = null;
    private Runnable retryRunnable = null;
    private volatile int loadRetryCount = 0;
    private volatile int showRetryCount = 0;
    public String abTestGroup = "n";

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
                        return TwoOrnInterstitialAdMaxManager.getRetryCountOf(TwoOrnInterstitialAdMaxManager.this);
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
        // Either another ready interstitial is shown in this one's place, or the listener is told
        // about the failure. The listener never gets both.
        boolean canShowOtherInter = AdShowCondition.canShowOtherInterReadyAd(this.abTestGroup, error.getMessage(), loadConsumeTime);
        if (canShowOtherInter) {
            AdShowCondition.showInterAd(this.adSceneId + "_s_impression_error", activity, adListener, error.getMessage(), loadConsumeTime, config.networkName);
        } else {
            if (adListener != null) {
                // The unit id and error message are joined with no separator.
                adListener.onAdDisplayFailed(config, maxAd.getAdUnitId() + error.getMessage());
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
        if (adListener != null) {
            adListener.onAdDisplayed(config);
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
        WAdConfig config = buildAdConfig(maxAd);
        if (adListener != null) {
            adListener.onAdHidden(config);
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
}
