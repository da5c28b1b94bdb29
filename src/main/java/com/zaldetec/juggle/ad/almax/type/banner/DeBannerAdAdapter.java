/*
 * Keeps one process-wide MAX banner view that showBannerAd must create before anything else acts
 * on it. showBannerAd stores the activity, config and AdManager, picks the ad unit, size, position
 * and refresh interval, and registers the load, review and revenue listeners. Its first load waits
 * for an Amazon bid, with a 7-second timer fallback. Each paid impression becomes a WAdConfig
 * through buildAdConfig and is reported to the data sinks, with small Firebase revenue pooled. The
 * view-control methods skip their work while the view is null, and destroyAdView clears it so the
 * next showBannerAd builds a fresh one.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.callback.AdCallback;
import app.extra.BannerAbTestGroups;
import app.extra.ExtraNormalBannerRefreshTimeHelper;
import app.flags.AdBannerSwitches;
import app.flags.MemorySizeChecks;
import diagnostics2.ExceptionReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements MaxAdReviewListener so that the creative ids delivered to onCreativeIdGenerated can
 * be attached to later revenue reports.
 */
public class DeBannerAdAdapter implements MaxAdReviewListener {

    /**
     * Null until showBannerAd builds a view and again after destroyAdView, and every view-control
     * method checks this before acting.
     */
    private MaxAdView adView;
    /**
     * Replaced on each showBannerAd call, which also writes the chosen ad unit and refresh seconds
     * back into it.
     */
    private WAdConfig config;
    private Activity activity;
    /**
     * Chosen in showBannerAd, and setRefreshSeconds compares it with the game banner unit to
     * decide whether the stored refresh time applies.
     */
    public String adUnitId;
    /**
     * Receives the WAdConfig built for each paid impression inside the revenue listener.
     */
    private AdManager adManager;
    /**
     * Both creative ids start empty and are passed to MaxCompatibilityHelper when a review id is
     * resolved for a report.
     */
    private String creativeId;
    private String adCreativeId;
    /**
     * Routes only the first load through loadAmazonBid, while later views built after
     * destroyAdView load directly.
     */
    private boolean hasLoadedOnce;
    /**
     * Set by DeBannerAdViewListener when it adds the view itself, so that deferred addContentView
     * runs at most once.
     */
    boolean hasAddedView = false;

    /**
     * Private so that the holder below is the only place an instance is created.
     */
    private DeBannerAdAdapter() {
        this.activity = null;
        this.creativeId = "";
        this.adCreativeId = "";
        this.hasLoadedOnce = false;
    }

    /**
     * The JVM initialises this holder class on first use and does so once, so getInstance creates
     * the adapter lazily and every caller shares the same instance.
     */
    private static final class SingletonHolder {
        private static final DeBannerAdAdapter instance = new DeBannerAdAdapter();

        static DeBannerAdAdapter getInstance() {
            return instance;
        }
    }

    public static DeBannerAdAdapter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Package-level accessor that lets helpers such as ContentViewRunnable read the private view
     * field.
     */
    static MaxAdView peekAdView(DeBannerAdAdapter adapter) {
        return adapter.adView;
    }

    /**
     * Package-level entry point to the private segment logging.
     */
    static void runSegmentLog(DeBannerAdAdapter adapter, MaxAd maxAd) {
        adapter.logSegmentInfo(maxAd);
    }

    /**
     * Sub-cent revenue is pooled in prefs until the sum reaches 0.01. Example: cache 0.004,
     * impression 0.007, total 0.011, so the events go out with value 0.011 (the pooled total)
     * and the cache resets to "0.0". A cache of 0.003 plus 0.004 gives 0.007, which is stored
     * instead. Nothing runs once getCountA() reaches 90.
     */
    private void trackRevenueIfNeeded(MaxAd maxAd) {
        // Any failure in the prefs reads or the Firebase calls is reported under error code 4003
        // and swallowed, so a partial run can leave the cache as it was.
        try {
            int trackCount = PrefsManager.getInstance().getCountA();
            if (trackCount < 90) {
                double currentRevenue = maxAd.getRevenue();
                // Adding through BigDecimal avoids double rounding in the sum, though the total is
                // converted back to a double for the threshold test and storage.
                BigDecimal currentRevenueBd = new BigDecimal(currentRevenue);
                String cachedRevenueStr = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                double totalRevenue = currentRevenueBd.add(new BigDecimal(cachedRevenueStr)).doubleValue();
                String msg = "firebase TAICHI：当前revenue：" + currentRevenue + "，存储revenue：" + totalRevenue;
                if (totalRevenue >= 0.01) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", maxAd.getNetworkName());
                    bundle.putString("ad_format", "bannerAd");
                    bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                    bundle.putDouble("value", totalRevenue);
                    bundle.putString("currency", "USD");
                    String bundleMsg = "firebase TAICHI：" + bundle;
                    GlDataManager.firebase.eventTracking("ad_impression", bundle);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    String totalRevenueStr = String.valueOf(totalRevenue);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", totalRevenueStr);
                }
                int dailyCount = PrefsManager.getInstance().getCountA();
                // This event carries only the current impression's unpooled revenue, and it is
                // sent only while getCountA() is below 7, a tighter limit than the 90 checked
                // above.
                if (dailyCount < 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", maxAd.getNetworkName());
                    bundle.putString("ad_format", "bannerAd");
                    bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                    bundle.putDouble("value", currentRevenue);
                    bundle.putString("currency", "USD");
                    String allMsg = "firebase TAICHI：" + bundle;
                    GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    /**
     * Pauses auto-refresh for the custom refresh time, but only when custom control is on, that
     * time is positive, the ad came from HungryAds and its DSP name is "ttd". Any throwable is
     * reported and swallowed.
     */
    private void handleHungryAdsTtd(WAdConfig config, MaxAd maxAd) {
        try {
            if (!ExtraNormalBannerRefreshTimeHelper.isCustomRefreshCtrl()) return;
            int customTime = ExtraNormalBannerRefreshTimeHelper.getCustomRefreshTime();
            if (customTime <= 0) return;
            String msg = "tryHandleHungryAdsDspEqTTD customNormalBannerRefreshTime=" + customTime;
            // config comes from buildAdConfig, which fills adxDspName only for HungryAds ads, so
            // the later "ttd" test cannot match other networks.
            if (maxAd == null || config == null) return;
            if (!"HungryAds".equals(maxAd.getNetworkName())) return;
            if ("ttd".equals(config.adxDspName)) {
                String adxMsg = "HungryAds adx creativeId=" + maxAd.getCreativeId() + ",adxDspName=" + config.adxDspName;
                // The view calls are posted to the UI thread because this method runs from the
                // revenue callback.
                AppLovinSdkUtils.runOnUiThread(() -> restartAutoRefreshAfter(customTime));
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter", "tryHandleHungryAdsDspEqTTD");
        }
    }

    /**
     * Deferred target of restartAutoRefreshAfter. It does nothing if the view was destroyed during
     * the delay.
     */
    private void resumeAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    private void restartAutoRefreshAfter(int delaySeconds) {
        if (adView != null) {
            adView.stopAutoRefresh();
        }
        // Delay is seconds times 1000 as a long, so a value of 30 schedules the restart after
        // 30000 ms without int overflow.
        AppLovinSdkUtils.runOnUiThreadDelayed(this::resumeAutoRefresh, (long) delaySeconds * 1000L);
    }

    /**
     * Requests an Amazon bid for the standard MAX banner size, then loads the MAX view with the
     * bid response or error attached as a local extra parameter. The first of the two callbacks or
     * the 7-second timer triggers the load.
     */
    private void loadAmazonBid(Activity activity) {
        String amazonUuid;
        // With no configured slot UUID, the fixed default slot is requested instead.
        if (StringUtils.isEmpty(config.banner.amazonUuid)) {
            amazonUuid = "YOUR_AMAZON_SLOT_UUID";
        } else {
            amazonUuid = config.banner.amazonUuid;
        }
        // Shared by the callbacks and the timer so that the timer can tell whether a bid answer
        // already started a load.
        AtomicBoolean hasLoad = new AtomicBoolean(false);
        AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
        DTBAdSize adSize = new DTBAdSize(size.getWidth(), size.getHeight(), amazonUuid);
        DTBAdRequest adLoader = new DTBAdRequest(new DTBAdNetworkInfo(DTBAdNetwork.MAX));
        adLoader.setSizes(adSize);
        DTBAdCallback callback = new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                if (adView != null) {
                    hasLoad.set(true);
                    // An error result still starts the load, and MAX receives the AdError under
                    // "amazon_ad_error" in place of a bid.
                    adView.setLocalExtraParameter("amazon_ad_error", adError);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (adView != null) {
                    hasLoad.set(true);
                    adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }
        };
        adLoader.loadAd(callback);
        // Loads the banner without the Amazon bid if it has not answered in time
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    String msg = "Amazon----------load-run" + hasLoad;
                    // compareAndSet succeeds only when neither callback has set the flag yet, so
                    // the timer loads only if the bid did not answer within 7 seconds.
                    boolean isLoadServer = hasLoad.compareAndSet(false, true);
                    if (isLoadServer) {
                        String timerMsg = "Amazon----------load-timer--" + hasLoad;
                        if (adView != null) {
                            adView.loadAd();
                            adView.startAutoRefresh();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter$5", "run");
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        // A new java.util.Timer is created per call, and its task runs on the timer's own thread
        // rather than the UI thread.
        timer.schedule(timerTask, 7000);
    }

    /**
     * Builds a debug message from the waterfall name and ad unit only when verbose logging is on.
     */
    private void logSegmentInfo(MaxAd maxAd) {
        if (!DebugFlags.verboseLogging) return;
        if (maxAd != null) {
            String waterfallName = maxAd.getWaterfall().getName();
            String adUnitId = maxAd.getAdUnitId();
            String msg = "segment测试使用,获取到的adunit:" + adUnitId + ",waterfall_name:" + waterfallName;
        }
    }

    /**
     * On low-memory devices the configured refreshSeconds is used in place of the argument and
     * skipped when it is 0. Other devices use the argument.
     */
    private void applyRefreshSeconds(int refreshSeconds) {
        if (MemorySizeChecks.isLowMemoryDevice()) {
            if (DebugFlags.verboseLogging) {
                String msg = "mAdConfig.banner.refreshSeconds:" + config.banner.refreshSeconds;
            }
            int refreshSeconds2 = config.banner.refreshSeconds;
            // A zero config value leaves the view's refresh parameter untouched rather than
            // setting it to 0.
            if (refreshSeconds2 != 0) {
                setRefreshSeconds(refreshSeconds2);
            }
        } else {
            setRefreshSeconds(refreshSeconds);
            if (DebugFlags.verboseLogging) {
                String msg = "手动设置刷新:" + refreshSeconds;
            }
        }
    }

    /**
     * Copies the ad's unit, network, placement and creative ids into a new bannerAd WAdConfig for
     * the AdManager and the HungryAds refresh check.
     */
    public WAdConfig buildAdConfig(MaxAd maxAd) {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.bannerAd;
        adConfig.adUnitId = maxAd.getAdUnitId();
        adConfig.networkName = maxAd.getNetworkName();
        adConfig.networkPlacement = maxAd.getNetworkPlacement();
        // The DSP name is read from the ad's "dsp_name" value only for HungryAds, so adxDspName
        // stays at its default for other networks.
        if ("HungryAds".equals(maxAd.getNetworkName())) {
            adConfig.adxDspName = maxAd.getAdValue("dsp_name");
            String msg = "adx creativeId=" + maxAd.getCreativeId() + ",adxDspName=" + adConfig.adxDspName;
        }
        adConfig.adCreateId = maxAd.getCreativeId();
        // The review id depends on the ids most recently stored by onCreativeIdGenerated, so it
        // reflects whichever review callback arrived last.
        adConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByBanner(maxAd, this.creativeId, this.adCreativeId);
        // A revenue of -1 leaves adRevenue at its default value.
        if (maxAd.getRevenue() != -1) {
            adConfig.adRevenue = maxAd.getRevenue();
        }
        return adConfig;
    }

    public MaxAdView getAdView() {
        return this.adView;
    }

    /**
     * Reports View.GONE while no view exists.
     */
    public int getVisibility() {
        if (this.adView != null) {
            return this.adView.getVisibility();
        }
        return View.GONE;
    }

    /**
     * Stops refresh and hides the view before destroying it, then drops the reference so
     * showBannerAd creates a new view next time.
     */
    public void destroyAdView(Activity activity) {
        if (DebugFlags.verboseLogging) {
            String msg = "hidden adView: " + this.adView;
        }
        if (this.adView != null) {
            this.adView.stopAutoRefresh();
            this.adView.setVisibility(View.GONE);
            this.adView.destroy();
            this.adView = null;
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeId, MaxAd maxAd) {
        String msg = "creativeId:" + creativeId;
        this.creativeId = creativeId;
        // With a null ad only the review id changes, and adCreativeId keeps its previous value.
        if (maxAd != null) {
            this.adCreativeId = maxAd.getCreativeId();
        }
    }

    /**
     * Each value is sent as a string extra parameter only when it is positive, and zero or
     * negative values leave any earlier setting in place.
     */
    public void setExtraParameters(double mCv4b, double jC7Fp) {
        if (this.adView != null) {
            if (mCv4b > 0) {
                this.adView.setExtraParameter("mCv4b", String.valueOf(mCv4b));
            }
            if (jC7Fp > 0) {
                this.adView.setExtraParameter("jC7Fp", String.valueOf(jC7Fp));
            }
        }
    }

    /**
     * Sets the "ad_refresh_seconds" extra parameter. The stored request index replaces the
     * argument only when extraUnitEnabled is on, the index is positive and differs from the
     * argument, and this adapter uses the game banner unit.
     */
    public void setRefreshSeconds(int refreshSeconds) {
        if (this.adView != null) {
            int refreshSeconds2 = refreshSeconds;
            int bannerRefreshTime = PrefsManager.getInstance().getRequestIndex();
            // Example: an argument of 8 with a stored index of 15 on the game banner unit sends
            // "15". On any other unit it sends "8".
            if (KatAdALMaxAdapter.extraUnitEnabled && bannerRefreshTime > 0 && bannerRefreshTime != refreshSeconds2 && "YOUR_GAME_BANNER_AD_UNIT_ID".equals(this.adUnitId)) {
                refreshSeconds2 = bannerRefreshTime;
            }
            String msg = "norm banner setRefreshSeconds:" + refreshSeconds2 + " bannerRefreshTime:" + bannerRefreshTime;
            this.adView.setExtraParameter("ad_refresh_seconds", String.valueOf(refreshSeconds2));
        }
    }

    /**
     * Changes only the view's visibility and does not stop or start auto-refresh.
     */
    public void setVisibility3(int visibility) {
        if (DebugFlags.verboseLogging) {
            String msg = "setVisibility visibility: " + visibility + ",adView: " + this.adView;
        }
        if (this.adView != null) {
            this.adView.setVisibility(visibility);
        }
    }

    /**
     * Stores the activity, config and AdManager first, so revenue callbacks and later refresh
     * settings use this call's values even when an existing view is reused.
     */
    public void showBannerAd(Activity bannerContext, WAdConfig options, AdCallback listener, AdManager callback) {
        this.adManager = callback;
        this.config = options;
        this.activity = bannerContext;
        // A View's visibility is always VISIBLE, INVISIBLE or GONE, so an existing view always
        // returns within this block and never reaches the creation code below.
        if (this.adView != null) {
            int visibility = this.adView.getVisibility();
            if (visibility == View.VISIBLE) {
                return;
            }
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                // When autoRetryEnabled is on, the show is posted to the activity's UI thread.
                // Otherwise it runs on the calling thread.
                if (KatAdALMaxAdapter.autoRetryEnabled) {
                    bannerContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            DeBannerAdAdapter.this.adView.setVisibility(View.VISIBLE);
                            DeBannerAdAdapter.this.adView.startAutoRefresh();
                        }
                    });
                } else {
                    this.adView.setVisibility(View.VISIBLE);
                    this.adView.startAutoRefresh();
                }
                return;
            }
        }
        String createMsg = "创建一个新normal banner view isUseGameBannerRefreshTimme:" + KatAdALMaxAdapter.extraUnitEnabled + " getGameBannerRefreshTime()" + PrefsManager.getInstance().getRequestIndex();
        Activity activity = bannerContext;
        // Unit choice: Russian-country users take the alternate unit, then the configured unit is
        // used unless extraUnitEnabled is on and the stored request index is positive, in which
        // case the game unit is used. The chosen unit is written back into options, except for the
        // configured-unit case.
        if (KatAdALMaxAdapter.isRussiaCountryUser()) {
            this.adUnitId = "YOUR_ALT_BANNER_AD_UNIT_ID";
            options.banner.adUnitId = "YOUR_ALT_BANNER_AD_UNIT_ID";
        } else if (!KatAdALMaxAdapter.extraUnitEnabled || PrefsManager.getInstance().getRequestIndex() <= 0) {
            this.adUnitId = options.banner.adUnitId;
        } else {
            this.adUnitId = "YOUR_GAME_BANNER_AD_UNIT_ID";
            options.banner.adUnitId = "YOUR_GAME_BANNER_AD_UNIT_ID";
            // With the game unit the stored request index also becomes the config's
            // refreshSeconds, which the refresh chain below may then apply.
            this.config.banner.refreshSeconds = PrefsManager.getInstance().getRequestIndex();
        }
        String unitMsg = "---banner unitId=" + this.adUnitId;
        this.adView = new MaxAdView(this.adUnitId, activity);
        WAdConfig.Banner.Location location = options.banner.location;
        WAdConfig.Banner.Location location2 = WAdConfig.Banner.Location.Bottom;
        // Bottom banners span the width with adaptive height. Top banners are
        // 320 dp wide and 50 dp high, and both heights are in dp until converted below.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = 50;
        if (location == location2) {
            // The adaptive banner height for this activity, still in dp at this point.
            height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        } else {
            width = AppLovinSdkUtils.dpToPx(activity, 320);
            // Tells MAX that the top banner's adaptive width is 320 dp, matching the layout width.
            this.adView.setLocalExtraParameter("adaptive_banner_width", 320);
        }
        // Converts the dp height to pixels, so the default 50 dp on a density-2 screen gives 100
        // px.
        int height2 = AppLovinSdkUtils.dpToPx(activity, height);
        this.adView.setExtraParameter("adaptive_banner", "true");
        // Precaching is turned off when adUnitId2 holds the string "true".
        if (StringUtils.equals("true", this.config.banner.adUnitId2)) {
            this.adView.setExtraParameter("disable_precache", "true");
        }
        String refreshMsg = "是否执行动态配置normal的刷新时间:" + AdBannerSwitches.isAllowNormalBannerAndRefreshTime();
        // Refresh priority: the dynamic normal-banner time first, then 8 or 7 seconds for the two
        // experiment switches (subject to the low-memory rule), then a non-zero config value.
        // Otherwise no refresh parameter is set.
        if (AdBannerSwitches.isAllowNormalBannerAndRefreshTime()) {
            setRefreshSeconds(ExtraNormalBannerRefreshTimeHelper.normalBannerRefreshTime);
        } else if (AdBannerSwitches.isAllowAd72006()) {
            applyRefreshSeconds(8);
        } else if (AdBannerSwitches.isAllowAd72007()) {
            applyRefreshSeconds(7);
        } else if (this.config.banner.refreshSeconds != 0) {
            setRefreshSeconds(this.config.banner.refreshSeconds);
        }
        String threadMsg = "currentThread--------" + Thread.currentThread().getName();
        String spaceMsg = "banner.space--------" + options.banner.space;
        // The margin uses banner.space unconverted, so FrameLayout reads it as pixels.
        FrameLayout.LayoutParams framelayoutParams = new FrameLayout.LayoutParams(width, height2);
        WAdConfig.Banner banner = options.banner;
        if (banner.location == WAdConfig.Banner.Location.Bottom) {
            framelayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            framelayoutParams.bottomMargin = banner.space;
        } else {
            framelayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            framelayoutParams.topMargin = banner.space;
        }
        // With autoRetryEnabled, the view is attached only after its first onAdLoaded (see
        // DeBannerAdViewListener). Otherwise it is attached right away.
        if (!KatAdALMaxAdapter.autoRetryEnabled) {
            activity.addContentView(this.adView, framelayoutParams);
        }
        if (this.adView != null) {
            // Registers this adapter to receive creative ids for the reports below.
            this.adView.setAdReviewListener(this);
        }
        // The listener receives the layout params so it can attach the view itself when the
        // deferred attach path above is in use.
        this.adView.setListener(new DeBannerAdViewListener(this, listener, activity, framelayoutParams));
        // The revenue listener is registered through a posted UI-thread task, so a call from
        // another thread returns before it is set.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DeBannerAdAdapter.this.adView.setRevenueListener(new MaxAdRevenueListener() {

                    @Override
                    public void onAdRevenuePaid(MaxAd maxAd) {
                        double revenue;
                        String msg = "banner结算AdUnitId:" + maxAd.getAdUnitId() + ",Revenue:" + maxAd.getRevenue() + ",placement:" + maxAd.getPlacement() + ",network:" + maxAd.getNetworkName() + ",networkplace:" + maxAd.getNetworkPlacement();
                        WAdConfig adConfig1 = buildAdConfig(maxAd);
                        adManager.onFailure(adConfig1);
                        try {
                            Activity currentActivity = DeBannerAdAdapter.this.activity;
                            // Falls back to "EN" as the country when no activity is stored.
                            String country = currentActivity != null ? AppLovinSdk.getInstance(currentActivity).getConfiguration().getCountryCode() : "EN";
                            revenue = maxAd.getRevenue();
                            // A revenue of -1 returns from the whole callback, so the Firebase
                            // pooling and the HungryAds refresh check are skipped for that
                            // impression too.
                            if (maxAd.getRevenue() == -1) {
                                return;
                            }
                            Map<String, String> map = new HashMap<>();
                            map.put("country", country);
                            // The payload is revenue per thousand impressions, so a revenue of
                            // 0.002 is sent as "2.0".
                            map.put("ecpm_payload", String.valueOf(revenue * 1000.0d));
                            map.put("ad_plan", "max");
                            GlDataManager.appsflyer.adRevenue(map, maxAd.getNetworkName(), maxAd.getRevenue());
                            GlDataManager.PrisaVan.hsAdBannerRevenue("hs_ad_banner_revenue", maxAd.getRevenue(), country, maxAd.getNetworkName(), maxAd.getAdUnitId(), maxAd.getFormat().getLabel(), maxAd.getNetworkPlacement(), "max", MaxCompatibilityHelper.resolveCreativeIdByBanner(maxAd, creativeId, adCreativeId), maxAd.getCreativeId());
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/DeBannerAdAdapter$3$1", "onAdRevenuePaid");
                            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
                        }
                        // Runs after the try block, so a failed AppsFlyer or banner report does
                        // not stop the Firebase pooling or the refresh check.
                        trackRevenueIfNeeded(maxAd);
                        handleHungryAdsTtd(adConfig1, maxAd);
                    }
                });
            }
        });

        if (BannerAbTestGroups.isT3f4BannerGroupOne()) {
            // The last-shown banner eCPM is looked up with the threshold value as a string key and
            // reported only when positive.
            double bannerEcpm = PrefsManager.getBannerLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
            if (bannerEcpm > 0) {
                KatAdALMaxAdapter.reportBannerEcpm(bannerEcpm);
            }
        }
        // Views built after the first load call loadAd directly and skip the Amazon bid.
        if (this.hasLoadedOnce) {
            this.adView.loadAd();
            this.adView.startAutoRefresh();
        } else {
            // The flag is set before the bid answers, so even a failed or slow first bid is never
            // retried through Amazon.
            loadAmazonBid(activity);
            this.hasLoadedOnce = true;
        }
    }

    /**
     * Resumes the view's auto-refresh without changing its visibility, and does nothing when no
     * view exists.
     */
    public void startAutoRefresh2(Activity activity) {
        if (DebugFlags.verboseLogging) {
            String msg = "startAutoRefresh adView: " + this.adView;
        }
        if (this.adView != null) {
            this.adView.startAutoRefresh();
        }
    }

    /**
     * Pauses auto-refresh but keeps the view attached and visible.
     */
    public void stopAutoRefresh(Activity activity) {
        if (DebugFlags.verboseLogging) {
            String msg = "stopAutoRefresh adView: " + this.adView;
        }
        if (this.adView != null) {
            this.adView.stopAutoRefresh();
        }
    }

}
