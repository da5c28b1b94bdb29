/*
 * Runs three AppLovin MAX banner views as one banner slot, loads each on its own, and shows only
 * the one whose last load carried the highest revenue. init creates the views and calls
 * setupBanners, which builds the shared layout, attaches the load and revenue listeners and starts
 * the first loads, optionally after an Amazon bid. The listeners write each view's price and flags
 * back here. loadAds later reloads views and calls showBestPricedView to bring the winner to the
 * front. showingIndex, prices and per-slot flags are shared across SDK callbacks, timer threads
 * and the UI thread.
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
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import diagnostics2.ExceptionReporter;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.mediation.KatAdALMaxAdapter;

/**
 * Singleton reached through getInstance, so every caller shares one set of views, prices and
 * flags. The package-private fields are read and written directly by the listener and task classes
 * in this package.
 */
public class ThreeBannerAdAdapter implements MaxAdReviewListener {


    /**
     * Receives the built config of every paid-revenue event from the revenue listeners, through
     * its onFailure method.
     */
    AdCallback adapterListener;

    /**
     * Set by init; while non-null, the revenue listeners use it to read the country code from the
     * AppLovin SDK configuration.
     */
    Activity activity = null;

    // 多ID轮询适配器 - 第一个位置
    MaxAdView adView1;
    // 多ID轮询适配器 - 第二个位置
    MaxAdView adView2;
    // 多ID轮询适配器 - 第三个位置
    MaxAdView adView3;

    /**
     * Copied from adConfig.banner.adUnitId in init. The three views are created with their own
     * fixed unit ids, and those fixed ids are what updatePriceCorridor matches.
     */
    public String adUnitId;

    /**
     * Each becomes true once setupBanners has sent that view's first load through an Amazon bid,
     * after which setupBanners loads the view directly; destroyAds does not reset them.
     */
    private boolean amazonLoaded1 = false;
    private boolean amazonLoaded2 = false;
    private boolean amazonLoaded3 = false;
    /**
     * Set by the view listener's onAdLoaded when it posts the task that adds the view to the
     * activity, so each view is added at most once. loadAds also reloads a view while its flag is
     * still false.
     */
    boolean revenueReported1 = false;
    boolean revenueReported2 = false;
    boolean revenueReported3 = false;
    // 多ID轮询适配器 - 第一个位置
    boolean retried1 = false;
    // 多ID轮询适配器 - 第二个位置
    boolean retried2 = false;
    // 多ID轮询适配器 - 第三个位置
    boolean retried3 = false;
    
    /**
     * Game-side callback passed to each view listener. init overwrites it, while loadAds supplies
     * its own argument only when this is null.
     */
    private ad.callback.AdCallback adListener;
    //参数存储
    private WAdConfig adConfig;

    // 多ID轮询适配器 - 第一个位置
    double price1;

    // 多ID轮询适配器 - 第二个位置
    double price2;


    // 多ID轮询适配器 - 第三个位置
    double price3;

    /**
     * Selected slot: -1 before any choice, otherwise 1, 2 or 3. It is volatile because loadAds and
     * showBestPricedView write it on the caller's thread, while UI-thread runnables and SDK
     * callbacks read it. The price1 to price3 fields above hold each view's last loaded revenue.
     */
    volatile int showingIndex = -1;

    /**
     * Filled by onCreativeIdGenerated with the review creative id. creativeReviewId below holds
     * the ad's own creative id, and both go to MaxCompatibilityHelper.resolveCreativeIdByBanner.
     */
    String creativeId = "";

    String creativeReviewId = "";

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private ThreeBannerAdAdapter() {

    }
    public static ThreeBannerAdAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and, by class-initialization rules, only once.
     */
    private static abstract class InstanceHolder {
        private final static ThreeBannerAdAdapter INSTANCE = new ThreeBannerAdAdapter();

        static ThreeBannerAdAdapter getInstance() {
            return INSTANCE;
        }
    }
    
    private void showBestPricedView() { // 比价胜出 开始展示最佳位置的缓存
        // 取三个展示源价格最高的展示
        int showPosition = -1;
        // Starting at -1 means that a slot is chosen only if some price is above zero. A later
        // slot wins only with a strictly higher price, so ties go to the lower slot. For example,
        // prices 0.0005, 0.0008, 0.0008 select slot 2, and prices all 0 select none.
        double maxRevenue = -1;
        if (price1 > 0) {
            showPosition = 1;
            maxRevenue = price1;
        }

        if (price2 > 0 && price2 > maxRevenue) {
            showPosition = 2;
            maxRevenue = price2;
        }

        if (price3 > 0 && price3 > maxRevenue) {
            showPosition = 3;
            maxRevenue = price3;
        }

        new StringBuilder()
                .append("游戏侧调用开始展示 比价胜出的位置是 showPosition=")
                .append(showPosition).append("， 胜出价格maxRevenue=")
                .append(maxRevenue);
        // showingIndex is set here on the calling thread before the runnable runs, so
        // getVisibility and the listeners already see the new slot. The runnable reads the field
        // again when it runs.
        if (maxRevenue > 0) {
            showingIndex = showPosition;
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 将比价胜出的广告View显示在前台.
                    if (adView1 == null || adView2 == null || adView3 == null) {
                        // Leaves everything unchanged when destroyAds has cleared any view before
                        // this runnable runs.
                        return;
                    }
                    if (showingIndex == 1) {
                        // Zeroing the winner's price makes the next loadAds reload this view, so
                        // this same load cannot win again unless a new load sets a price.
                        price1 = 0;
                        adView1.setVisibility(View.VISIBLE);
                        // The winner refreshes every 10 seconds, while the other two are hidden
                        // and stop refreshing, so only the visible view keeps fetching.
                        setRefreshSeconds1(10);
                        startRefresh1();
                        adView2.setVisibility(View.GONE);
                        adView2.stopAutoRefresh();
                        adView3.setVisibility(View.GONE);
                        adView3.stopAutoRefresh();
                    } else  if (showingIndex == 2) {
                        price2 = 0;
                        adView2.setVisibility(View.VISIBLE);
                        setRefreshSeconds2(10);
                        startRefresh2();
                        adView1.setVisibility(View.GONE);
                        adView1.stopAutoRefresh();
                        adView3.setVisibility(View.GONE);
                        adView3.stopAutoRefresh();
                    } else  if (showingIndex == 3) {
                        price3 = 0;
                        adView3.setVisibility(View.VISIBLE);
                        setRefreshSeconds3(10);
                        startRefresh3();
                        adView1.setVisibility(View.GONE);
                        adView1.stopAutoRefresh();
                        adView2.setVisibility(View.GONE);
                        adView2.stopAutoRefresh();
                    }
                }
            });

        } else {
            new StringBuilder()
                    .append("游戏触发展示时无可用的缓存， mShowingIndex=")
                    .append(showingIndex);
            // With no positive price the current choice is kept. If nothing is selected, slot 3
            // becomes the default and the other two are hidden. Otherwise the selected view is
            // shown and refreshed again, and the other views are left untouched.
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 无可用缓存时，默认展示第三个广告View，或让当前展示的继续刷新.
                    if (adView1 == null || adView2 == null || adView3 == null) {
                        return;
                    }
                    if (showingIndex == -1) {
                        showingIndex = 3;
                        setRefreshSeconds3(10);
                        adView3.setVisibility(View.VISIBLE);
                        startRefresh3();
                        adView1.setVisibility(View.GONE);
                        adView1.stopAutoRefresh();
                        adView2.setVisibility(View.GONE);
                        adView2.stopAutoRefresh();
                    } else if (showingIndex == 1) { // 本地查询时，如果已有缓存，就让它继续刷新
                        new StringBuilder()
                                .append("游戏触发展示时设置view1展示并刷新 mShowingIndex=")
                                .append(showingIndex);
                        setRefreshSeconds1(10);
                        adView1.setVisibility(View.VISIBLE);
                        startRefresh1();
                    } else if (showingIndex == 2) { // 本地查询时，如果已有缓存，就让它继续刷新
                        new StringBuilder()
                                .append("游戏触发展示时设置view2展示并刷新 mShowingIndex=")
                                .append(showingIndex);
                        setRefreshSeconds2(10);
                        adView2.setVisibility(View.VISIBLE);
                        startRefresh2();
                    } else if (showingIndex == 3) { // 本地查询时，如果已有缓存，就让它继续刷新
                        new StringBuilder()
                                .append("游戏触发展示时设置view3展示并刷新 mShowingIndex=")
                                .append(showingIndex);
                        setRefreshSeconds3(10);
                        adView3.setVisibility(View.VISIBLE);
                        startRefresh3();
                    }
                }
            });
        }
    }

    /**
     * Gives each view its own revenue listener; setupBanners posts this call to the UI thread.
     */
    private void setRevenueListeners() {
        adView1.setRevenueListener(new Revenue1Listener(this));
        adView2.setRevenueListener(new Revenue2Listener(this));
        adView3.setRevenueListener(new Revenue3Listener(this));
    }
       
    /**
     * Requests an Amazon bid at the standard MAX banner size, then loads the first view with the
     * bid response or error attached as a local extra parameter. A 7000 ms timer loads the view
     * without either if no callback has run by then.
     */
    private void loadAmazonBid1(Activity activity) {
        // An empty amazonUuid in the config falls back to a fixed slot id.
        String amazonAdUnitID = StringUtils.isEmpty(adConfig.banner.amazonUuid) ? "YOUR_AMAZON_BANNER_SLOT_UUID" : adConfig.banner.amazonUuid;
        AppLovinSdkUtils.Size adSizes = MaxAdFormat.BANNER.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize(adSizes.getWidth(), adSizes.getHeight(), amazonAdUnitID);
        DTBAdNetworkInfo dtbAdNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        DTBAdRequest dtbAdLoader = new DTBAdRequest(dtbAdNetworkInfo);
        dtbAdLoader.setSizes(dtbAdSize);
        // Shared by the bid callbacks and the timer so that the timer loads only if no callback
        // got there first. The callbacks set it without checking it, so a bid answered after the
        // timer fired triggers a second load.
        AtomicBoolean isLoadExecuted = new AtomicBoolean(false);
        dtbAdLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                new StringBuilder().append("Amazon----------load-error = ").append(adError.getMessage());
                // If destroyAds already cleared the view, the callback does nothing and leaves the
                // flag unset; the timer then finds a null view too.
                if (adView1 != null) {
                    isLoadExecuted.set(true);
                    adView1.setLocalExtraParameter("amazon_ad_error", adError);
                    adView1.loadAd();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (adView1 != null) {
                    isLoadExecuted.set(true);
                    adView1.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView1.loadAd();
                }
            }
        });

        // compareAndSet succeeds only while no callback has set the flag, so this path loads the
        // view at most once.
        TimerTask loadTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("Amazon----------load-run").append(isLoadExecuted);
                    if (isLoadExecuted.compareAndSet(false, true)) {
                        new StringBuilder().append("Amazon----------load-timer--").append(isLoadExecuted);
                        if (adView1 != null) {
                            adView1.loadAd();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$8","run");
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        // Each call creates its own Timer, and the task runs once on that Timer's background
        // thread, not on the UI thread.
        timer.schedule(loadTimerTask, 7000);
    }

    /**
     * Same flow as loadAmazonBid1, for the second view with its own flag and timer.
     */
    private void loadAmazonBid2(Activity activity) {
        String amazonAdUnitID = StringUtils.isEmpty(adConfig.banner.amazonUuid) ? "YOUR_AMAZON_BANNER_SLOT_UUID" : adConfig.banner.amazonUuid;
        AppLovinSdkUtils.Size adSizes = MaxAdFormat.BANNER.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize(adSizes.getWidth(), adSizes.getHeight(), amazonAdUnitID);
        DTBAdNetworkInfo dtbAdNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        DTBAdRequest dtbAdLoader = new DTBAdRequest(dtbAdNetworkInfo);
        dtbAdLoader.setSizes(dtbAdSize);
        AtomicBoolean isLoadExecuted = new AtomicBoolean(false);
        dtbAdLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                new StringBuilder().append("Amazon----------load-error = ").append(adError.getMessage());
                if (adView2 != null) {
                    isLoadExecuted.set(true);
                    adView2.setLocalExtraParameter("amazon_ad_error", adError);
                    adView2.loadAd();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (adView2 != null) {
                    isLoadExecuted.set(true);
                    adView2.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView2.loadAd();
                }
            }
        });

        TimerTask loadTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("Amazon----------load-run").append(isLoadExecuted);
                    if (isLoadExecuted.compareAndSet(false, true)) {
                        new StringBuilder().append("Amazon----------load-timer--").append(isLoadExecuted);
                        if (adView2 != null) {
                            adView2.loadAd();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$10","run");
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(loadTimerTask, 7000);
    }

    /**
     * Same flow as loadAmazonBid1, for the third view with its own flag and timer.
     */
    private void loadAmazonBid3(Activity activity) {
        String amazonAdUnitID = StringUtils.isEmpty(adConfig.banner.amazonUuid) ? "YOUR_AMAZON_BANNER_SLOT_UUID" : adConfig.banner.amazonUuid;
        AppLovinSdkUtils.Size adSizes = MaxAdFormat.BANNER.getSize();
        DTBAdSize dtbAdSize = new DTBAdSize(adSizes.getWidth(), adSizes.getHeight(), amazonAdUnitID);
        DTBAdNetworkInfo dtbAdNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        DTBAdRequest dtbAdLoader = new DTBAdRequest(dtbAdNetworkInfo);
        dtbAdLoader.setSizes(dtbAdSize);
        AtomicBoolean isLoadExecuted = new AtomicBoolean(false);
        dtbAdLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                new StringBuilder().append("Amazon----------load-error = ").append(adError.getMessage());
                if (adView3 != null) {
                    isLoadExecuted.set(true);
                    adView3.setLocalExtraParameter("amazon_ad_error", adError);
                    adView3.loadAd();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                if (adView3 != null) {
                    isLoadExecuted.set(true);
                    adView3.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                    adView3.loadAd();
                }
            }
        });

        TimerTask loadTimerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    new StringBuilder().append("Amazon----------load-run").append(isLoadExecuted);
                    if (isLoadExecuted.compareAndSet(false, true)) {
                        new StringBuilder().append("Amazon----------load-timer--").append(isLoadExecuted);
                        if (adView3 != null) {
                            adView3.loadAd();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$12","run");
                    e.printStackTrace();
                }
            }
        };
        Timer timer = new Timer();
        timer.schedule(loadTimerTask, 7000);
    }
    
    //banner广告加载方法
    private void setupBanners(Activity activity, ad.callback.AdCallback adCallaback, WAdConfig adConfig) {
        //设置banner尺寸
        int width = ViewGroup.LayoutParams.MATCH_PARENT; //注意，宽度使用 -1，也就是 MATCH_PARENT
        // Starts at 50 dp for top banners. Bottom banners replace it with the adaptive banner
        // height for this activity, and either value is converted to pixels below.
        int height = 50;
        
        // 设置banner在底部还是顶部或其他位置
        if (adConfig.banner.location == WAdConfig.Banner.Location.Bottom) {
            // 在底部展示
            height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
        } else {
            // 在顶部展示
            adView1.setLocalExtraParameter("adaptive_banner_width", 320);
            adView2.setLocalExtraParameter("adaptive_banner_width", 320);
            adView3.setLocalExtraParameter("adaptive_banner_width", 320);
            // Top banners use a fixed width of 320 dp in pixels, and each view above gets the same
            // 320 as its adaptive width.
            width = AppLovinSdkUtils.dpToPx( activity , 320 );
        }
        
        height = AppLovinSdkUtils.dpToPx( activity , height );
        
        new StringBuilder().append("banner.space--------").append(adConfig.banner.space);
        // All three views share this one LayoutParams, so they take the same spot on screen and
        // visibility decides which one is seen.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        

        if (adConfig.banner.location == WAdConfig.Banner.Location.Bottom) {
            // 底部的广告
            param.gravity = Gravity.CENTER | Gravity.BOTTOM;
            // banner.space is used as the margin from the chosen edge as given, with no dp
            // conversion.
            param.bottomMargin = adConfig.banner.space;
        } else {
            // 顶部的广告。
            param.gravity = Gravity.TOP | Gravity.CENTER;
            param.topMargin = adConfig.banner.space;
        }
        // Only the first view registers this adapter as its ad review listener, so creativeId and
        // creativeReviewId come from that view's ads alone.
        if (adView1 != null) {
            adView1.setAdReviewListener(this);
        }
        // Each listener carries the shared layout params, which its add-view task uses after the
        // view's first successful load.
        adView1.setListener(new View1AdListener(this, adCallaback, activity, param));

        adView2.setListener(new View2AdListener(this, activity, param, adCallaback));

        adView3.setListener(new View3AdListener(this, adCallaback, activity, param));

        // 添加收益回调监听实现
        AppLovinSdkUtils.runOnUiThread(() -> setRevenueListeners());

        // The first setupBanners call sends each view's load through an Amazon bid and sets the
        // flag; any later call loads directly.
        if (this.amazonLoaded1) {
            adView1.loadAd();
        } else {
            loadAmazonBid1(activity);
            this.amazonLoaded1 = true;
        }

        if (this.amazonLoaded2) {
            adView2.loadAd();
        } else {
            loadAmazonBid2(activity);
            this.amazonLoaded2 = true;
        }

        if (this.amazonLoaded3) {
            adView3.loadAd();
        } else {
            loadAmazonBid3(activity);
            this.amazonLoaded3 = true;
        }
    }

    /**
     * Each startRefresh helper does nothing while its view is null, such as after destroyAds.
     */
    private void startRefresh1() {
        if (adView1 != null) {
            adView1.startAutoRefresh();
        }
    }

    private void startRefresh2() {
        if (adView2 != null) {
            adView2.startAutoRefresh();
        }
    }

    private void startRefresh3() {
        if (adView3 != null) {
            adView3.startAutoRefresh();
        }
    }

    /**
     * Runs only while getCountA() is below 90. Revenue builds up in the "J_Revenue_Cache" pref as
     * a string. When the running total reaches 0.01, two Firebase events are sent with that total
     * and the cache resets to "0.0". Example: stored 0.006 plus 0.005 gives 0.011, so the events
     * carry value 0.011.
     */
    void trackTAICHIifNeed(MaxAd maxAd) {
        try {
            if (PrefsManager.getInstance().getCountA() < 90) {
                //firebase 埋点
                double revenue = maxAd.getRevenue();

                //firebase 埋点，TAICHI 打点逻辑
                BigDecimal currentRevenue = new BigDecimal(revenue);
                // A cached string that is not a number makes the BigDecimal constructor throw. The
                // catch below reports it and the cache keeps its value.
                String storeRevenue = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                BigDecimal storeRevenueDecimal = new BigDecimal(storeRevenue);
                //总收益已 double 形式相加
                double doubleTotal = storeRevenueDecimal.add(currentRevenue).doubleValue();
                new StringBuilder().append("firebase TAICHI：当前revenue：").append(revenue).append("，存储revenue：").append(doubleTotal);
                //当累计收益达到阈值
                if (doubleTotal >= 0.01) {
                    // The bundle's value field carries the accumulated total, not this ad's
                    // revenue, with currency fixed to USD.
                    Bundle aValue = new Bundle();
                    aValue.putString("ad_platform", "appLovin");
                    aValue.putString("ad_source", maxAd.getNetworkName());
                    aValue.putString("ad_format", "bannerAd");
                    aValue.putString("ad_unit_name", maxAd.getAdUnitId());
                    aValue.putDouble("value", doubleTotal);
                    aValue.putString("currency", "USD");
                    new StringBuilder().append("firebase TAICHI：").append(aValue);
                    GlDataManager.firebase.eventTracking("ad_impression", aValue);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", aValue);

                    PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");//重置存储
                } else {
                    String strTotal = String.valueOf(doubleTotal);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", strTotal);//累计收益存储起来，用于累加
                }
                // Independently of the threshold, while getCountA() is below 7 each ad also sends
                // one event carrying only its own revenue.
                if (PrefsManager.getInstance().getCountA() < 7) {
                    Bundle aValue = new Bundle();
                    aValue.putString("ad_platform", "appLovin");
                    aValue.putString("ad_source", maxAd.getNetworkName());
                    aValue.putString("ad_format", "bannerAd");
                    aValue.putString("ad_unit_name", maxAd.getAdUnitId());
                    aValue.putDouble("value", revenue);
                    aValue.putString("currency", "USD");
                    new StringBuilder().append("firebase TAICHI：").append(aValue);
                    GlDataManager.firebase.eventTracking("ad_impression_all", aValue);
                }
            }
        }catch(Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter", "trackTAICHIifNeed");
            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    // 建造广告请求配置
    public WAdConfig buildAdConfig(MaxAd maxAd){

        // A fresh config is built on every call, so callers never share an instance.
        WAdConfig adConfig=new WAdConfig();
        adConfig.adType =WAdConfig.AdType.bannerAd;
        adConfig.adUnitId=maxAd.getAdUnitId();
        adConfig.networkName = maxAd.getNetworkName();
        adConfig.networkPlacement = maxAd.getNetworkPlacement();
        // The DSP name is read only for this one network name; for any other network adxDspName
        // keeps its value from the WAdConfig constructor.
        if ("HungryAds".equals(maxAd.getNetworkName())) {
            adConfig.adxDspName = maxAd.getAdValue("dsp_name");
            new StringBuilder().append("adx creativeId=").append(maxAd.getCreativeId()).append(",adxDspName=").append(adConfig.adxDspName);
        }
        adConfig.adCreateId=maxAd.getCreativeId();
        adConfig.adCreateReviewId=MaxCompatibilityHelper.resolveCreativeIdByBanner(maxAd, creativeId, creativeReviewId);
        // Revenue of -1 leaves adRevenue at its value from the WAdConfig constructor.
        if(maxAd.getRevenue() != -1){
            adConfig.adRevenue=maxAd.getRevenue();
        }
        return adConfig;

    }

    // 获取显示状态的方法
    public int getVisibility() {
        new StringBuilder().append("getVisibility mShowingIndex=").append(showingIndex);
        // Returns the selected view's own visibility, or GONE when no slot is selected or that
        // view has been destroyed.
        if (showingIndex == -1) {
            return View.GONE;
        } else if (showingIndex == 1) {
            if (adView1 != null) {
                return adView1.getVisibility();
            } else {
                return View.GONE;
            }
        } else if (showingIndex == 2) {
            if (adView2 != null) {
                return adView2.getVisibility();
            } else {
                return View.GONE;
            }
        } else if (showingIndex == 3) {
            if (adView3 != null) {
                return adView3.getVisibility();
            } else {
                return View.GONE;
            }
        }
        return View.GONE;
    }
    
    // 销毁广告资源
    public void destroyAds(Activity activity) {
        // 销毁广告.
        if (adView1 != null) {
            // Only the views are cleared. showingIndex, the prices and every per-slot flag keep
            // their values, so a later loadAds that rebuilds the views starts from that state.
            adView1.stopAutoRefresh();
            adView1.setVisibility(View.GONE);
            adView1.destroy();
            adView1 = null;
        }
        
        if (adView2 != null) {
            adView2.stopAutoRefresh();
            adView2.setVisibility(View.GONE);
            adView2.destroy();
            adView2 = null;
        }

        if (adView3 != null) {
            adView3.stopAutoRefresh();
            adView3.setVisibility(View.GONE);
            adView3.destroy();
            adView3 = null;
        }
    }

    //init内部初始化广告
    public void init(Activity activity,WAdConfig adConfig,ad.callback.AdCallback adCallaback, AdCallback adapterListener){
        // With the banner plan off, nothing is stored or created.
        if(!KatAdALMaxAdapter.isBannerRefreshPlan()){
            // 未开启该banner方案时，不执行任何初始化代码
            return;
        }
        // These are overwritten on every enabled call, even when the views already exist and
        // nothing else happens.
        this.adapterListener=adapterListener;
        this.adConfig= adConfig;
        this.activity=activity;
        this.adListener=adCallaback;
        
        //在init时初始化banner相关
        if (adView1 == null || adView2 == null || adView3 == null) { // 如果没有初始化，那就初始化
            // Runs when at least one view is missing, and then all three are created anew.
            adUnitId=adConfig.banner.adUnitId;
            new StringBuilder().append("---banner unitId=").append(adUnitId);
            // 创建MaxAdView
            adView1 = new MaxAdView("YOUR_MAX_BANNER_UNIT_ID_1", activity); // 第一个广告位ID
            adView2 = new MaxAdView("YOUR_MAX_BANNER_UNIT_ID_2", activity); // 第二个广告位ID
            adView3 = new MaxAdView("YOUR_MAX_BANNER_UNIT_ID_3", activity); // 第三个广告位ID
            adView1.setExtraParameter("adaptive_banner", "true");
            adView2.setExtraParameter("adaptive_banner", "true");
            adView3.setExtraParameter("adaptive_banner", "true");
            // Precache and automatic retries are turned off for each view; retries are left to the
            // view listeners, at most one per slot through the retried flags.
            adView1.setExtraParameter("disable_precache", "true");
            adView2.setExtraParameter("disable_precache", "true");
            adView3.setExtraParameter("disable_precache", "true");

            adView1.setExtraParameter("disable_auto_retries", "true");
            adView2.setExtraParameter("disable_auto_retries", "true");
            adView3.setExtraParameter("disable_auto_retries", "true");
            // 设置刷新间隔
            setRefreshSeconds(10);

            new StringBuilder().append("currentThread--------").append(Thread.currentThread().getName());

            // 设置为不刷新。由我们控制。
            adView1.stopAutoRefresh();
            // Refresh is stopped right after creation. It starts again only for the selected view,
            // through showBestPricedView, loadAds or startAutoRefreshByIndex.
            adView2.stopAutoRefresh();
            adView3.stopAutoRefresh();

            // Must run after the views exist, since setupBanners dereferences all three without
            // null checks.
            setupBanners(activity, adListener, adConfig);
        }
    }
    
    // 设置价格走廊的方法
    public void updatePriceCorridor(String unitId, double v1, double v2) {
        // Matches unitId against the three fixed view unit ids and writes v1 under one
        // extra-parameter key and v2 under another, on the matching view only. Values of zero or
        // less are not written, and an unknown unitId or a null view changes nothing. For example,
        // the revenue listeners turn revenue 0.0005 into v1 of about 1.0 and v2 of 0, so only the
        // first key is set.
        new StringBuilder()
                .append("setPriceCorridors unitId=")
                .append(unitId)
                .append(",highPrice=")
                .append(v1)
                .append(",lowPrice=")
                .append(v2);
        // 根据广告单元ID设置相应adView的价格走廊。
        // 对于adView1的广告单元
        if ("YOUR_MAX_BANNER_UNIT_ID_1".equals(unitId)) {
            if (adView1 != null) { // 检查是否已初始化，然后设置高价和低价走廊
                if (v1 > 0) {
                    adView1.setExtraParameter("mCv4b", String.valueOf(v1));
                }

                if (v2 > 0) {
                    adView1.setExtraParameter("jC7Fp", String.valueOf(v2));
                }
            }
        }

        // 对于adView2的广告单元
        if ("YOUR_MAX_BANNER_UNIT_ID_2".equals(unitId)) { // 如果指定了这个广告单元，就设置相应的adView的价格走廊
            if (adView2 != null) { // 检查是否已初始化，然后设置高价和低价走廊
                if (v1 > 0) {
                    adView2.setExtraParameter("mCv4b", String.valueOf(v1));
                }

                if (v2 > 0) {
                    adView2.setExtraParameter("jC7Fp", String.valueOf(v2));
                }
            }
        }

        // 对于adView3的广告单元
        if ("YOUR_MAX_BANNER_UNIT_ID_3".equals(unitId)) { // 如果指定了这个广告单元，就设置相应的adView的价格走廊
            if (adView3 != null) { // 检查是否已初始化，然后设置高价和低价走廊

                if (v1 > 0) {
                    adView3.setExtraParameter("mCv4b", String.valueOf(v1));
                }

                if (v2 > 0) {
                    adView3.setExtraParameter("jC7Fp", String.valueOf(v2));
                }
            }
        }
        
    }

    // 设置广告自动刷新间隔
    public void setRefreshSeconds(int seconds) {
        // The interval is stored as a string extra parameter; setRefreshSeconds1 to 3 below do the
        // same for a single view.
        if (adView1 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView1.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }

        if (adView2 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView2.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }

        if (adView3 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView3.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }
    }

    public void setRefreshSeconds1(int seconds) {
        if (adView1 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView1.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }
    }

    public void setRefreshSeconds2(int seconds) {
        if (adView2 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView2.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }
    }

    public void setRefreshSeconds3(int seconds) {
        if (adView3 != null) { // 检查是否已初始化，然后设置刷新间隔
            adView3.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }
    }

    // 设置广告显示的可见性.
    public void setVisibility5(int visibility) {
        new StringBuilder().append("setVisibility mShowingIndex=").append(showingIndex);
        // Applies the visibility only to the selected view; with no selection the call does
        // nothing.
        if (showingIndex == -1) {

        } else if (showingIndex == 1) { // 如果第一个广告视图被启用，就设置其可见性
            if (adView1 != null) { // 检查是否已初始化，然后设置可见性
                adView1.setVisibility(visibility);
            }
        } else if (showingIndex == 2) { // 如果第二个广告视图被启用，就设置其可见性
            if (adView2 != null) { // 检查是否已初始化，然后设置可见性
                adView2.setVisibility(visibility);
            }
        } else if (showingIndex == 3) { // 如果第三个广告视图被启用，就设置其可见性
            if (adView3 != null) { // 检查是否已初始化，然后设置可见性
                adView3.setVisibility(visibility);
            }
        }
    }

    // 加载并显示广告.
    public void loadAds(Activity activity, WAdConfig adConfig, ad.callback.AdCallback adCallaback, AdCallback adapterListener){
        // With the banner plan off, nothing is loaded or shown.
        if(!KatAdALMaxAdapter.isBannerRefreshPlan()){
            // 未开启该banner方案时，不执行任何初始化代码
            return;
        }
        // The first call, with no views yet, initializes everything and shows slot 3 with no price
        // comparison; the loads started by init supply prices for later calls.
        if (adView1 == null && adView2 == null && adView3 == null) {
            // A stored adListener is kept; the argument is used only when none is stored.
            if (adListener == null) {
                adListener=adCallaback;
            }
            init(activity, adConfig, adListener, adapterListener);
            // 如果是第一次初始化，直接显示第三个广告位
            if (showingIndex == -1) {
                // Defaults to slot 3 only if no slot was ever chosen; after destroyAds the old
                // showingIndex is kept and this block is skipped.
                showingIndex = 3;
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adView3 != null) {
                            setRefreshSeconds3(10);
                            // 显示第三个广告视图
                            adView3.setVisibility(View.VISIBLE);
                            startRefresh3();
                        }
                    }
                });
            }
            // Returns before the comparison because no view has reported a load yet.
            return;
        }
        new StringBuilder()
                .append("游戏侧调用开始展示 adViewPrice1=")
                .append(price1)
                .append("， adViewPrice2=")
                .append(price2)
                .append("， adViewPrice3=")
                .append(price3);
        // From here on all three retried flags are true, and none of these classes resets them, so
        // loads that fail after the first such call are not retried.
        if (retried1==false) {
            retried1 = true;
        }

        if (retried2==false) {
            retried2 = true;
        }

        if (retried3==false) {
            retried3 = true;
        }
        // A view is reloaded when its price is zero, because it won or never loaded, or when it
        // has not yet been added to the activity. A view holding an unused positive price keeps
        // that load for the comparison.
        if (adView1 != null && (price1 == 0 || !revenueReported1)) {
            adView1.loadAd();
        }
        if (adView2 != null && (price2 == 0 || !revenueReported2)) {
            adView2.loadAd();
        }
        if (adView3 != null && (price3 == 0 || !revenueReported3)) {
            adView3.loadAd();
        }
        // The comparison uses the prices as they are now. The loads just started report through
        // onAdLoaded later, so they affect the next call.
        showBestPricedView();
    }

    // 启动自动刷新方法
    public void startAutoRefreshByIndex(Activity activity) {
        new StringBuilder().append("startAutoRefresh mShowingIndex=").append(showingIndex);
        try {
            // Does nothing unless all three views exist; exceptions from the SDK calls are
            // reported rather than thrown.
            if (adView1 == null || adView2 == null || adView3 == null) {
                return;
            }
            // -1 stops all three; otherwise the selected view refreshes and the other two stop.
            if (showingIndex == -1) {
                adView1.stopAutoRefresh();
                adView2.stopAutoRefresh();
                adView3.stopAutoRefresh();
            } else if (showingIndex == 1) {
                adView1.startAutoRefresh();
                adView2.stopAutoRefresh();
                adView3.stopAutoRefresh();
            } else if (showingIndex == 2) {
                adView2.startAutoRefresh();
                adView1.stopAutoRefresh();
                adView3.stopAutoRefresh();
            } else if (showingIndex == 3) {
                adView3.startAutoRefresh();
                adView1.stopAutoRefresh();
                adView2.stopAutoRefresh();
            }
        }catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter", "startAutoRefresh");
        }
    }

    // 停止自动刷新方法
    public void stopAllAutoRefresh(Activity activity) {
        new StringBuilder().append("stopAutoRefresh mShowingIndex=").append(showingIndex);
        // Stops nothing if any one view is missing, even when the others exist.
        if (adView1 == null || adView2 == null || adView3 == null) {
            return;
        }
        adView1.stopAutoRefresh();
        adView2.stopAutoRefresh();
        adView3.stopAutoRefresh();
    }

    /**
     * Called only for ads of the first view, where setupBanners registers this listener.
     * creativeId takes the review id and creativeReviewId the ad's creative id; a null maxAd
     * leaves creativeReviewId unchanged.
     */
    @Override
    public void onCreativeIdGenerated(String adReviewCreativeId, MaxAd maxAd) {
        new StringBuilder().append("creativeId:").append(adReviewCreativeId);
        creativeId = adReviewCreativeId;
        if (maxAd != null) {
            creativeReviewId = maxAd.getCreativeId();
        }
    }

}
