/*
 * Keeps one shared banner view for the app. loadBanner picks an ad unit, builds a MaxAdView with
 * size, refresh and layout settings, attaches the listeners, and starts the first load behind an
 * Amazon bid with a 7 second fallback timer. The activity, adConfig, adCallback and adView that
 * loadBanner stores are read later by the revenue listener, the refresh helpers and
 * BannerAdListener, so those do nothing useful until loadBanner has run. Paid revenue is turned
 * into a WAdConfig by buildAdConfig and sent to the app callback and several analytics sinks, with
 * sub-cent amounts pooled in prefs. After it is built, the view is only shown, hidden, refreshed
 * or destroyed, and destroyAdView clears it so the next loadBanner builds a new one.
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
import com.zaldetec.juggle.ad.almax.base.BaseAdCallback;
import com.zaldetec.juggle.common.utils.AdUnitIds;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.callback.AdCallback;
import app.extra.BannerAbTestGroups;
import app.extra.ExtraAdunitsHelper;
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
 * banner
 */
public class BannerAdAdapter implements MaxAdReviewListener {

	/**
	 * Set by each loadBanner call; the revenue listener uses it to read the SDK country code and
	 * keeps "EN" while it is null.
	 */
	private Activity activity=null;
	/**
	 * Config from the last loadBanner call; loadBanner may overwrite its banner.adUnitId and
	 * banner.refreshSeconds, and applyRefreshInterval reads it, so it must be set first.
	 */
	private WAdConfig adConfig;
    /**
     * Receives a WAdConfig for each paid revenue event; null until loadBanner runs.
     */
    private BaseAdCallback adCallback;
    public String adUnitId;    //广告id
    /**
     * All callers share one adapter, so a second loadBanner re-shows or keeps the same view rather
     * than adding another.
     */
    public static BannerAdAdapter getInstance() {
        return SingletonHolder.getInstance();
    }

    private BannerAdAdapter(){}

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that happen once.
     */
    private static abstract class SingletonHolder{
        private static final BannerAdAdapter instance= new BannerAdAdapter();
        static BannerAdAdapter getInstance(){
            return instance;
        }
    }

    /**
     * Package-private so BannerAdListener and AddBannerRunnable can read it; null before the first
     * loadBanner and after destroyAdView.
     */
    MaxAdView adView;

    /**
     * Filled by onCreativeIdGenerated and handed to MaxCompatibilityHelper in buildAdConfig and
     * the revenue report; empty until the SDK reports an id.
     */
    private String creativeId="";
    private String adCreativeId="";

    /**
     * Amazon 竞价请求，7 秒未返回则直接加载
     * @param activity
     */
    private void requestAmazonBid(Activity activity) {
        String uuid = adConfig.banner.amazonUuid;
        //使用默认uuid
        if (StringUtils.isEmpty(adConfig.banner.amazonUuid)) {
            uuid = "YOUR_AMAZON_BANNER_SLOT_UUID";
        }
        //尺寸
        AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
        // The bid slot uses the fixed MAX banner size, not the adaptive or 320 dp size chosen in
        // loadBanner.
        DTBAdSize bidObject = new DTBAdSize(size.getWidth(), size.getHeight(), uuid);
        final DTBAdNetworkInfo networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        final DTBAdRequest adLoader = new DTBAdRequest(networkInfo);
        adLoader.setSizes(bidObject);
        // Shared by the bid callbacks and the timer: a callback sets it before loading, and the
        // timer loads only if it can flip it from false, so a bid answered within 7 seconds stops
        // the timer's load.
        final AtomicBoolean loaded = new AtomicBoolean(false);
        adLoader.loadAd(new DTBAdCallback() {

            @Override
            public void onFailure(AdError adError) {
                // The field is read when the callback fires, so a view destroyed in the meantime
                // is skipped and loaded stays false.
                if (adView != null) {
                    loaded.set(true);
                    // The error or response is attached to the view as a local extra parameter
                    // before loadAd, so it applies to the load that follows.
                    adView.setLocalExtraParameter("amazon_ad_error", adError);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (adView != null) {
                    loaded.set(true);
                    adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }
        });


        //超时时间 7 秒不返回，直接load
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (loaded.compareAndSet(false, true)) {
                        if (adView != null) {
                            adView.loadAd();
                            adView.startAutoRefresh();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter$5","run");
                    e.printStackTrace();
                }
            }
        };
        //定时器
        new Timer().schedule(task, 7000);
    }

    /**
     * 有 waterfall 使用segment 测试的记录
     */
    void logAdWaterfall(MaxAd ad) {
        if (DebugFlags.verboseLogging && ad != null) {
            String waterfallName = ad.getWaterfall().getName();
            String adUnitId = ad.getAdUnitId();
        }
    }

    /**
     * On low-memory devices the configured banner.refreshSeconds wins and 0 leaves the refresh
     * setting untouched; other devices get intervalSeconds, e.g. 8 when isAllowAd72006() holds.
     */
    private void applyRefreshInterval(int intervalSeconds) {
        // 低配设备：refresh 取配置值
        if (MemorySizeChecks.isLowMemoryDevice()) {
            //应用配置值
            int defRefreshSeconds = this.adConfig.banner.refreshSeconds;
            if (defRefreshSeconds != 0) {
                //广告刷新时间
                setRefreshSeconds(defRefreshSeconds);
            }
        } else {
            //应用配置值
            setRefreshSeconds(intervalSeconds);
        }
    }

    /**
     * Sub-cent revenue is summed in prefs as a string until the total reaches 0.01. For example,
     * 0.004 cached plus a new 0.007 gives 0.011, so the events are sent and the cache goes back to
     * "0.0". The event value is the pooled total.
     */
    private void trackRevenue(MaxAd ad){
        try {
            // All revenue reporting stops once getCountA() reaches 90; the per-impression event
            // below has the tighter limit of 7.
            if (PrefsManager.getInstance().getCountA() < 90) {
                double revenue = ad.getRevenue();
                // new BigDecimal(double) keeps the exact binary value, and a cached string that
                // does not parse throws NumberFormatException, which the catch below reports.
                BigDecimal retainRevenue = new BigDecimal(revenue);
                String cacheRevenueString = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                double storageRevenue = retainRevenue.add(new BigDecimal(cacheRevenueString)).doubleValue();
                if (storageRevenue >= 0.01) {
                    Bundle params = new Bundle();
                    params.putString("ad_platform", "appLovin");
                    params.putString("ad_source", ad.getNetworkName());
                    params.putString("ad_format", "bannerAd");
                    params.putString("ad_unit_name", ad.getAdUnitId());
                    params.putDouble("value", storageRevenue);
                    params.putString("currency", "USD");

                    // Both events are sent with the same bundle.
                    GlDataManager.firebase.eventTracking("ad_impression", params);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", params);

                    // 重置缓存
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    // Below the threshold the new total is written back, e.g. an empty cache plus
                    // 0.004 stores "0.004".
                    String storageRevenueString = String.valueOf(storageRevenue);// 转换为String
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", storageRevenueString);
                }
                if (PrefsManager.getInstance().getCountA() < 7) {
                    Bundle params = new Bundle();
                    params.putString("ad_platform", "appLovin");
                    params.putString("ad_source", ad.getNetworkName());
                    params.putString("ad_format", "bannerAd");
                    params.putString("ad_unit_name", ad.getAdUnitId());
                    // Unlike the pooled events, this one carries only this impression's revenue
                    // and is sent on each call while the count is under 7, whether or not the pool
                    // reached 0.01.
                    params.putDouble("value", revenue);
                    params.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", params);
                }
            }
        } catch (Exception e) {
            // Failures are reported and swallowed, so the revenue callback that calls this does
            // not throw.
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter","trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    /**
     * Turns a MAX ad into the WAdConfig the app callbacks take; used by the revenue listener and
     * by each BannerAdListener event that has an ad.
     */
    public WAdConfig buildAdConfig(MaxAd ad) {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.bannerAd;
        config.adUnitId = ad.getAdUnitId();
        config.networkName = ad.getNetworkName();
        config.networkPlacement = ad.getNetworkPlacement();
        // dsp_name is read only for this one network; for others adxDspName is left unset.
        if("HungryAds".equals(ad.getNetworkName())){
            config.adxDspName = ad.getAdValue("dsp_name");
        }
        config.adCreateId =ad.getCreativeId();
        // Combines the creative ids saved by onCreativeIdGenerated with the ad's own;
        // MaxCompatibilityHelper makes the choice.
        config.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByBanner(ad,creativeId,adCreativeId);

        // 收益为 -1 时不传
        if (ad.getRevenue() != -1) {
            config.adRevenue = ad.getRevenue();
        }
        return config;
    }


    /**
     * Reports GONE when no view exists, so callers see a destroyed or never-loaded banner the same
     * as a hidden one.
     */
    public int getVisibility() {
        if (adView != null) {
            return adView.getVisibility();
        } else {
            return View.GONE;
        }
    }
    /**
     * Refresh is stopped and the view hidden before destroy; nulling the field makes the next
     * loadBanner build a fresh view instead of re-showing this one.
     */
    public void destroyAdView(Activity activity) {
        if (adView != null) {
            //可见优化:隐藏销毁
            adView.stopAutoRefresh();
            adView.setVisibility(View.GONE);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Does nothing until loadBanner has created adView, which is why loadBanner calls it only
     * after building the view.
     */
    public void setRefreshSeconds(int refreshSeconds) {
        if (adView != null) {
            int bannerRefreshTime = PrefsManager.getInstance().getRequestIndex();
            if (KatAdALMaxAdapter.extraUnitEnabled) {
                // With the extra unit on and the _2 unit active, a positive request index that
                // differs replaces the argument, e.g. 8 with index 15 gives 15, while index 0
                // keeps 8.
                if (bannerRefreshTime > 0 && bannerRefreshTime != refreshSeconds && "YOUR_MAX_BANNER_AD_UNIT_ID_2".equals(this.adUnitId)) {
                    refreshSeconds = bannerRefreshTime;
                }
            }
            // The interval reaches the SDK as a string extra parameter, e.g. "15".
            adView.setExtraParameter("ad_refresh_seconds", String.valueOf(refreshSeconds));
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeId, MaxAd ad) {
        this.creativeId=creativeId;
        if(ad!=null){
            adCreativeId=ad.getCreativeId();
        }
    }

    /**
     * Does nothing when no view exists.
     */
    public void setVisibility4(int visibility) {
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }


    /**
     * Set by BannerAdListener when it posts the view into the layout, so with autoRetryEnabled the
     * view is added only on the first load.
     */
    boolean contentAdded=false;
    /**
     * False until the first load has gone through the Amazon bid; later calls that build a new
     * view after destroyAdView load it directly.
     */
    private boolean loadStarted=false;
    /**
     * Stores the activity, config and callbacks for the later listeners, then either re-shows an
     * existing view or builds, configures, attaches and loads a new one; listener gets ad-view
     * events and adCallback gets revenue configs.
     */
    public void loadBanner(Activity activity, WAdConfig adConfig,
                           final AdCallback listener, BaseAdCallback adCallback) {
        this.adCallback = adCallback;
        this.adConfig = adConfig;
        this.activity = activity;
        // An existing view never leads to a second one: if visible the call returns at once, and
        // if hidden or gone it is shown again with auto refresh before returning.
        if (this.adView != null) {
            int visibility = adView.getVisibility();
            if (visibility == View.VISIBLE) { //已经显示
                return;
            } else if (visibility == View.INVISIBLE || visibility == View.GONE) { //已创建，但隐藏
                //显示,同时开启自动刷新
                if(KatAdALMaxAdapter.autoRetryEnabled){
                    activity.runOnUiThread(() -> {
                        adView.setVisibility(View.VISIBLE);
                        adView.startAutoRefresh();
                    });
                }else {
                    adView.setVisibility(View.VISIBLE);
                    adView.startAutoRefresh();
                }
                return;
            }
        }

        // Unit id priority: the two 1160xx switches, then the 87012Us switch, then isUseAl, then
        // the extra unit when a request index exists, else the configured id; the first match
        // wins.
        boolean isUseAl=KatAdALMaxAdapter.isRussiaCountryUser();
        if (AdBannerSwitches.isAllowAd116015()) {
            this.adUnitId = AdUnitIds.adunit2;
        }else if (AdBannerSwitches.isAllowAd116014()) {
            this.adUnitId = AdUnitIds.adunit2;
        }else if (AdBannerSwitches.isAllowAd87012Us()) {
            this.adUnitId = ExtraAdunitsHelper.bannerAdunit2;
        } else if (isUseAl) {
            this.adUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID_3";
            // Also writes the id back into the caller's config object, so banner.adUnitId there
            // changes too.
            adConfig.banner.adUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID_3";
        } else if(KatAdALMaxAdapter.extraUnitEnabled && PrefsManager.getInstance().getRequestIndex() > 0){
            this.adUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID_2";
            adConfig.banner.adUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID_2";
            // This branch also replaces the configured refresh with the request index, which the
            // refresh step below reads when it uses the configured value.
            this.adConfig.banner.refreshSeconds=PrefsManager.getInstance().getRequestIndex();
        } else {
            this.adUnitId = adConfig.banner.adUnitId;
        }

        // The view is created before any size, extra parameter or refresh setting, since
        // setRefreshSeconds and the extras need a non-null adView.
        this.adView = new MaxAdView(this.adUnitId, activity );

        // 底部：全宽 + 自适应高度；其他位置：320x50
        int w, h;
        // At the bottom, width is MATCH_PARENT and the adaptive height is in dp. Elsewhere it
        // is 320x50 dp, so at density 2.0 that is 640x100 px. Width is converted in its branch;
        // height is converted once below.
        if (adConfig.banner.location == WAdConfig.Banner.Location.Bottom) {
            h = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
            w = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            this.adView.setLocalExtraParameter("adaptive_banner_width", 320); // dp
            w = AppLovinSdkUtils.dpToPx(activity, 320);
            h = 50;
        }
        h = AppLovinSdkUtils.dpToPx(activity, h);

        this.adView.setExtraParameter("adaptive_banner", "true"); // 启动 MAX的自适应banner
        // adUnitId2 is read here as a flag: only the exact string "true" disables precaching.
        if (StringUtils.isEqual("true", this.adConfig.banner.adUnitId2)) {
            this.adView.setExtraParameter( "disable_precache", "true" );
        }
        // Refresh is 8 or 7 seconds under the two switches (the configured value on low-memory
        // devices), otherwise the configured value, where 0 means no override.
        if(AdBannerSwitches.isAllowAd72006()){
            applyRefreshInterval(8);
        } else if(AdBannerSwitches.isAllowAd72007()){
            applyRefreshInterval(7);
        }else {
            //应用配置值
            int defRefreshSeconds = this.adConfig.banner.refreshSeconds;
            if (defRefreshSeconds != 0) {
                //广告刷新时间
                setRefreshSeconds(defRefreshSeconds);
            }
        }

        //addContentView
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        // space is the margin from whichever edge, bottom or top, the banner is anchored to.
        if (adConfig.banner.location == WAdConfig.Banner.Location.Bottom) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = adConfig.banner.space;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = adConfig.banner.space;
        }
        // With autoRetryEnabled the view is added later by BannerAdListener after the first
        // successful load; otherwise it is added now, before any ad has loaded.
        if(!KatAdALMaxAdapter.autoRetryEnabled){
            activity.addContentView(this.adView, params);
        }
        //adview已创建
        MaxAdView adViewValue = this.adView;
        if(adViewValue!=null){
            // Registers this adapter so onCreativeIdGenerated receives the creative ids that
            // buildAdConfig uses.
            adViewValue.setAdReviewListener(this);
        }
        // The listener keeps the activity and params so it can add the view itself after the first
        // load.
        adView.setListener(new BannerAdListener(this,listener,activity,params));
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setRevenueListener(new MaxAdRevenueListener() {

                    @Override
                    public void onAdRevenuePaid(final MaxAd ad) {
                        WAdConfig config = buildAdConfig(ad);
                        // Each paid event is passed to adCallback with the built config, including
                        // events whose revenue is -1.
                        BannerAdAdapter.this.adCallback.onFailure(config);
                        try {
                            String countryCode = "EN";
                            if (BannerAdAdapter.this.activity != null) {
                                AppLovinSdk applovinSDK2 = AppLovinSdk.getInstance(BannerAdAdapter.this.activity);
                                countryCode = applovinSDK2.getConfiguration().getCountryCode();
                            }
                            // Returning here leaves the whole listener, so trackRevenue below is
                            // skipped for revenue -1 as well.
                            if (ad.getRevenue() == -1) {
                                // 收益为 -1 时不上报
                                return;
                            } else {
                                Map<String, String> conversionData = new HashMap<String, String>();
                                conversionData.put("country", countryCode);
                                // Revenue per thousand, e.g. a revenue of 0.002 gives 2.0.
                                conversionData.put("ecpm_payload", String.valueOf(ad.getRevenue() * 1000));
                                conversionData.put("ad_plan", "max");
                                GlDataManager.appsflyer.adRevenue(conversionData, ad.getNetworkName(), ad.getRevenue());
                                GlDataManager.PrisaVan.hsAdBannerRevenue("hs_ad_banner_revenue", ad.getRevenue(), countryCode, ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getNetworkPlacement(), "max", MaxCompatibilityHelper.resolveCreativeIdByBanner(ad,creativeId,adCreativeId), ad.getCreativeId());
                            }
                        } catch (Exception e) {
                            // Reporting errors are caught so the Firebase step below still runs.
                            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/OneDeBannerAdAdapter$3$1","onAdRevenuePaid");
                            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
                        }
                        //Firebase Revenue
                        trackRevenue(ad);
                    }
                });
            }
        });

        if (BannerAbTestGroups.isT3f4BannerGroupOne()) {
            // The key is the threshold value as a string; only a positive saved price is reported.
            double lastBannerPriceBefore = PrefsManager.getBannerLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
            if (lastBannerPriceBefore > 0) {
                KatAdALMaxAdapter.reportBannerEcpm(lastBannerPriceBefore);
            }
        }

        // The Amazon bid is used only for the first load; a later call that built a new view after
        // destroyAdView loads it directly.
        if (this.loadStarted) {
            adView.loadAd();
            adView.startAutoRefresh();
        } else {
            // 使用 amazon 请求 banner 竞价
            requestAmazonBid(activity);
            this.loadStarted =true;
        }
    }

    //开启banner的自动刷新
    public void startAutoRefresh3(Activity activity) {
        // Does nothing before the first loadBanner or after destroyAdView.
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    //停止banner的自动刷新
    public void stopAutoRefresh(Activity activity) {
        // Does nothing before the first loadBanner or after destroyAdView.
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }

}
