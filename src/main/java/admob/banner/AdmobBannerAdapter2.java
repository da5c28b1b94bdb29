/*
 * Shows one AdMob banner per process through a lazily built singleton, and keeps it reloading on a
 * timer. show() builds the AdView, starts its first load, adds it to the activity's content and
 * attaches the load and paid-event listeners, then starts auto-refresh. Auto-refresh is a chain of
 * one-shot thread-pool ticks: each refreshAd posts a BannerRetryTask to the UI thread when the
 * previous request has settled, then schedules the next tick. The adLoaded, refreshing and two
 * auto-refresh flags are shared between the UI thread and pool threads. Paid events forward
 * revenue to the listener and to several trackers, and pool small amounts in preferences before
 * reporting them.
 */
package admob.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.type.banner.PBannerTrackHelper;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import diagnostics2.ExceptionReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import ad.callback.AdCallback;

public class AdmobBannerAdapter2 {
    /**
     * Ad unit used when the A/B variant is not one of those listed in show(); being public and
     * static, callers can replace it before the next new view is built.
     */
    public static String defaultAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    /**
     * Null before the first show() and after destroy(); most methods treat null as "no banner" and
     * do nothing.
     */
    private com.google.android.gms.ads.AdView bannerView;
    private String adUnitId;
    private WAdConfig adConfig;
    private AdCallback callback;
    private com.zaldetec.juggle.ad.almax.base.AdEventListener listener;

    /**
     * Handle of the latest scheduled tick, replaced on every scheduleRefresh, so stopAutoRefresh
     * can cancel only the one still pending.
     */
    private ScheduledFuture refreshFuture;
    /**
     * Set just before each load request, in show() and in BannerRetryTask, so onAdLoaded can
     * measure how long the load took.
     */
    private long loadStartTime = 0;
    private long lastLoadDuration = 0;
    private Runnable pendingRetry = null;

    /**
     * A/B variant read from PrefsManager on each show(); it picks the ad unit and the refresh
     * interval.
     */
    private String variant = "n";
    /**
     * Set by start/stopAutoRefresh; refreshAd schedules the next tick only while both this and
     * autoRefreshRequested are true.
     */
    AtomicBoolean autoRefreshEnabled = new AtomicBoolean(true);
    /**
     * True once the last request has settled, whether it loaded or failed; refreshAd swaps it back
     * to false when it starts a reload, so a new request never overlaps one still in flight.
     */
    AtomicBoolean adLoaded = new AtomicBoolean(false);
    /**
     * Guards startAutoRefresh so only one tick chain runs at a time; stopAutoRefresh clears it.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * The caller's wish set through setAutoRefreshEnabled; it starts false, so no refresh runs
     * until a caller turns it on.
     */
    AtomicBoolean autoRefreshRequested = new AtomicBoolean(false);
    /**
     * Delay between ticks in seconds, read when each tick is scheduled; 5 seconds gives a 5000 ms
     * delay.
     */
    int refreshSeconds = 5;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Converts density-independent pixels to pixels using the activity's display metrics,
     * truncating the fraction; 320 dp at density 2.0 gives 640 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    // Singleton Pattern with Static Nested Class (Lazy Initialization & Thread-Safe)
    public static AdmobBannerAdapter2 getInstance() {
        return AdmobBannerAdapter2.InstanceHolder.getInstance();
    }

    private static abstract class InstanceHolder {
        private static final AdmobBannerAdapter2 instance =
                new AdmobBannerAdapter2();

        static AdmobBannerAdapter2 getInstance() {
            return instance;
        }
    }

    private AdmobBannerAdapter2() { }

    /**
     * Static accessor that lets BannerRetryTask read the private view field; it returns null
     * before the first show() or after destroy().
     */
    static AdView getBannerView(AdmobBannerAdapter2 adapter) {
        return adapter.bannerView;
    }

    /**
     * Lets BannerRetryTask restart the load timer, so lastLoadDuration measures the latest reload,
     * not the first load.
     */
    void setLoadStartTime(long time) {
        loadStartTime = time;
    }


    /**
     * Runs on a thread-pool thread once per tick. The reload is posted to the UI thread because
     * the AdView belongs to it. The compare-and-set starts a reload only when the previous request
     * has settled, so a slow load simply skips ticks.
     */
    private void refreshAd(Activity activity) {
        if (adLoaded.compareAndSet(true, false)) {
            activity.runOnUiThread(new BannerRetryTask(this));
        }
        new StringBuilder().append( "isAutoRefresh.get():" ).append( autoRefreshEnabled.get() );
        // Rescheduling here keeps the chain going; once stopAutoRefresh clears autoRefreshEnabled,
        // or the caller turns auto-refresh off, the chain ends after this tick.
        if (autoRefreshEnabled.get() && autoRefreshRequested.get()) {
            scheduleRefresh(activity);
        }
    }

    /**
     * Builds a fresh config on every call rather than returning the stored adConfig. For mediated
     * "Custom Event" sources the instance name is reported instead of the generic source name. Any
     * exception while reading the response info is swallowed, leaving only the fields set before
     * it.
     */
    public WAdConfig getAdConfig() {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.bannerAd;
        try {
            if (bannerView != null) {
                adConfig.adUnitId = bannerView.getAdUnitId();
                String adSourceName = bannerView.getResponseInfo()
                        .getLoadedAdapterResponseInfo().getAdSourceName();
                if ("Custom Event".equals(adSourceName)) {
                    adSourceName = bannerView.getResponseInfo()
                            .getLoadedAdapterResponseInfo()
                            .getAdSourceInstanceName();
                }
                adConfig.networkName = adSourceName;
            }
        } catch (Exception e) {
        }
        return adConfig;
    }

    /**
     * Reports GONE when no view exists, so callers cannot tell "never shown" from "hidden".
     */
    public int getVisibility() {
        // Step 1: return visibility value
        if (bannerView != null) {
            return bannerView.getVisibility();
        }
        return View.GONE;
    }

    public void destroy(Activity activity) {
        if (bannerView != null) {
            // Step 1: hide ad view
            bannerView.setVisibility(View.GONE);
            // Must run before the field is nulled, because stopAutoRefresh does nothing when
            // bannerView is null.
            stopAutoRefresh(activity);
            // Nulling the field makes the next show build and add a new view. The refresh chain
            // is stopped above, and the next show starts it again.
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * The new value takes effect when the next tick is scheduled; a tick already scheduled keeps
     * its old delay.
     */
    public void setRefreshSeconds(int seconds) {
        new StringBuilder().append( "----setRefreshSeconds---------" ).append( refreshSeconds );
        refreshSeconds = seconds;
    }

    /**
     * Only records the wish: turning it off ends the chain at the next tick without cancelling the
     * pending one, and turning it on starts nothing until show() or startAutoRefresh runs.
     */
    public void setAutoRefreshEnabled(boolean shouldRefresh) {
        autoRefreshRequested.set(shouldRefresh);
    }

    public void setVisibility(int visibility) {
        if (bannerView != null) {
            bannerView.setVisibility(visibility);
        }
    }


    public void show(Activity activity, WAdConfig bundle, AdCallback callback, com.zaldetec.juggle.ad.almax.base.AdEventListener listener) {
        // Re-read on each call, so a changed A/B assignment affects the unit and interval of the
        // next new view.
        variant = PrefsManager.getInstance().getAbTest();

        // Step 1: store callback references
        this.listener = listener;
        this.callback = callback;
        this.adConfig = bundle;

        // Step 2: reuse existing view 直接可见，不重新创建
        if (bannerView != null) {
            // The refresh chain is restarted on every reuse; the refreshing guard in
            // startAutoRefresh keeps this from starting a second chain.
            startAutoRefresh(activity);
            int visibility = bannerView.getVisibility();
            if (visibility == View.VISIBLE) {
                // VISIBLE, INVISIBLE and GONE are the only view visibility values, so an existing
                // view always returns from one of these branches without building a new view.
                return;
            } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
                bannerView.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Step 3: create new AdView
        bannerView = new AdView(activity);
        // For these variants a different ad unit is used and the interval becomes 8 seconds; that
        // value stays on the singleton for later views too.
        if (StringUtils.isEqual( variant , "bx204207") || StringUtils.isEqual( variant , "bx204202_204207") || StringUtils.isEqual( variant , "bx2044202") || StringUtils.isEqual( variant , "bx2044207") || StringUtils.isEqual( variant , "bx2044208")) {
            adUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
            setRefreshSeconds(8);
        } else {
            adUnitId = defaultAdUnitId;
        }

        bannerView.setAdUnitId(adUnitId);
        // The requested ad size is fixed at 320x50 whatever the location; the location only
        // changes the container layout below.
        AdSize adSize = new AdSize(320, 50);
        bannerView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            // A throw here is reported, and the view is still added and listened to, so later
            // refresh ticks can retry the load.
            bannerView.loadAd(adRequest);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter", "show");
            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
            jsonBuilder2.putString("s_stage", "admob_load_banner_fail");
            jsonBuilder2.putString("s_catch_code", "4790");
            jsonBuilder2.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
        }
        loadStartTime = System.currentTimeMillis();


        // Step 6: calculate width and height based on location
        int width;
        int height;

        // At the bottom the height comes from AppLovin's adaptive banner size; otherwise it is 50
        // dp, which is 150 px at density 3.0.
        height = bundle.banner.location == WAdConfig.Banner.Location.Bottom ?
                MaxAdFormat.BANNER.getAdaptiveSize( activity ).getHeight() :
                50;
        width = bundle.banner.location == WAdConfig.Banner.Location.Bottom ? ViewGroup.LayoutParams.MATCH_PARENT : dpToPx(activity, 320);
        int widthPx = width;
        int heightPx = dpToPx(activity, height);
        new StringBuilder().append( "widthPx--------------------" ).append( widthPx );
        new StringBuilder().append( "heightPx--------------------" ).append( heightPx );
        // The layout width is WRAP_CONTENT in both cases; only the height, gravity and margin
        // depend on location.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, heightPx);

        if (bundle.banner.location == WAdConfig.Banner.Location.Bottom) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // space is assigned as a margin directly, so it is taken as pixels, not dp.
            params.bottomMargin = bundle.banner.space;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = bundle.banner.space;
        }

        // Step 8: add AdView to activity UI
        activity.addContentView(bannerView, params);
        // These callbacks fire for the first load and for every reload that BannerRetryTask starts
        // on the same view.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                if (callback != null) {
                    callback.onAdOpened(getAdConfig());
                }
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                WAdConfig adConfig = getAdConfig();
                if (callback != null) {
                    callback.onAdClicked(adConfig);
                }

                try {
                    JSONObject json = new JSONObject();
                    json.put("s_moudle_version", "22.1.2.1_3e46a5292");

                    json.put("s_ad_plan", "s_ad_plan_admob");
                    json.put("s_ad_type", "s_ad_type_banner");
                    // 广告网络
                    json.put("s_ad_source", adConfig.networkName);
                    json.put("s_ad_unit", adConfig.adUnitId);
                    // 添加游戏类型、游戏ID信息
                    json.put("game_type", PrefsManager.getInstance().getGameType());
                    json.put("game_id", PrefsManager.getInstance().getMainTag());
                    GlDataManager.thinking.eventTracking("s_ad_click", json);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$1", "onAdClicked");
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                new StringBuilder().append( "Admob-banner onAdFailedToLoad:" ).append( adError.getMessage() ).append( "adUnitId:" ).append( adUnitId );
                // The config is rebuilt after the failure, so networkName may be unset if no ad
                // has ever loaded.
                WAdConfig adConfig = getAdConfig();
                if (callback != null) {
                    callback.onAdLoadFailed(adConfig.adUnitId, adError.getMessage());
                    callback.onAdFailed(adConfig, adError.toString());
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("s_moudle_version", "22.1.2.1_3e46a5292");
                    json.put("s_ad_type", "s_ad_type_banner");
                    json.put("s_ad_source", adConfig.networkName);
                    json.put("s_ad_unit", adConfig.adUnitId);
                    json.put("s_ad_msg", adError.getMessage());
                    json.put("s_ad_plan", "s_ad_plan_admob");
                    PBannerTrackHelper.Companion.getInstance().trackBannerShowFail(json);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$1", "onAdFailedToLoad");
                }

                // Marking the request settled even on failure lets the next refresh tick retry
                // with a new request.
                adLoaded.set(true);
            }

            @Override
            public void onAdLoaded() {
                new StringBuilder().append( "--Admob-banner------onAdLoaded,adUnitId:" ).append( adUnitId );
                adLoaded.set(true);

                if (callback != null) {
                    callback.onAdLoaded(getAdConfig());
                }
                // Measured from the latest loadStartTime; this value is later sent with each
                // banner revenue report.
                lastLoadDuration = System.currentTimeMillis() - loadStartTime;
                // 移除旧重试任务(如果注册的话)

                if (pendingRetry != null) {
                    mainHandler.removeCallbacks( pendingRetry );
                    pendingRetry = null;
                }
            }
        });

        bannerView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Micros to currency units: 2500 micros gives 0.0025.
                double revenue = adValue.getValueMicros() / 1000000d;
                String id = bannerView.getAdUnitId();
                adValue.getCurrencyCode();
                AdapterResponseInfo loadedAdapterResponseInfo =
                        bannerView.getResponseInfo().getLoadedAdapterResponseInfo();

                String adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
                String adSourceName = loadedAdapterResponseInfo.getAdSourceName();
                new StringBuilder().append( "onPaidEvent== adSourceName:" ).append( adSourceName ).append( "  unitId:" ).append( id );
                // Mediated custom events are attributed to their instance name, matching
                // getAdConfig.
                if (0 == "CustomEvent".compareToIgnoreCase(adSourceName) || "Custom Event".equals(adSourceName)) {
                    adSourceName = adSourceInstanceName;
                }
                new StringBuilder().append( "onPaidEvent==== adSourceInstanceName=====" ).append( adSourceInstanceName );

                WAdConfig adConfig = getAdConfig();
                adConfig.adRevenue = revenue;
                // The listener is used without a null check, so show() must be given a non-null
                // one.
                AdmobBannerAdapter2.this.listener.onAdRevenuePaid(adConfig);


                try {
                    String country = DeviceInfoUtils.getIso3Country();
                    String revenueStr = String.valueOf(revenue);

                    if (revenueStr.equals("-1")) {
                        return;
                    }
                    Map<String, String> adRevenueParams = new HashMap<>();
                    adRevenueParams.put ("country", country);
                    // eCPM is revenue per thousand impressions: 0.0025 per impression gives 2.5.
                    adRevenueParams.put ("ecpm_payload",  String.valueOf(revenue * 1000));
                    adRevenueParams.put ("ad_plan", "admob");
                    GlDataManager.appsflyer.adRevenue(adRevenueParams, adSourceName, revenue);

                    GlDataManager.PrisaVan.hsAdBannerRevenue( "hs_ad_banner_revenue", revenue, country,
                            adConfig.networkName, adConfig.adUnitId, "BANNER", String.valueOf(lastLoadDuration),
                            "admob", adConfig.adCreateReviewId, adConfig.adCreateId);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$2", "onPaidEvent");
                    JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                    jsonBuilder2.putString("s_stage", "thinking_upload_error");
                    jsonBuilder2.putString("s_catch_code", "4003");
                    jsonBuilder2.putString("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
                }


                try {
                    // Installs 90 or more days old skip both the pooled and the early-install
                    // reports that follow.
                    if (PrefsManager.getInstance().getInstallDays() >= 90) {
                        return;
                    }
                    BigDecimal newRevenue = new BigDecimal(revenue);
                    // Revenue below the threshold is pooled in preferences between impressions,
                    // and BigDecimal keeps the sum free of added rounding.
                    BigDecimal storedRevenue = new BigDecimal(PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
                    BigDecimal totalRevenue = newRevenue.add(storedRevenue);
                    new StringBuilder().append( "firebase TAICHI：当前revenue：" ).append( revenue ).append( "，存储revenue：" ).append( totalRevenue.doubleValue() );

                    // Example: a stored 0.008 plus 0.0025 gives 0.0105, which is sent and resets
                    // the pool; a stored 0.004 plus 0.0025 gives 0.0065, which is stored and
                    // waits.
                    if (totalRevenue.doubleValue() >= 0.01) {
                        Bundle params = new Bundle();
                        params.putString("ad_platform", "admob");
                        params.putString("ad_source", adSourceName);
                        params.putString("ad_format", WAdConfig.AdType.bannerAd.name());
                        params.putString("ad_unit_name", id);
                        // value carries the pooled total, including this impression's revenue.
                        params.putDouble("value", totalRevenue.doubleValue());
                        params.putString("currency", "USD");
                        new StringBuilder().append( "firebase TAICHI：" ).append( params );

                        GlDataManager.firebase.eventTracking("ad_impression", params);
                        GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", params);
                        PrefsManager.getInstance().putString("J_Revenue_Cache", "0.0");
                    } else {
                        PrefsManager.getInstance().putString("J_Revenue_Cache", String.valueOf(totalRevenue.doubleValue()));
                    }


                    // During the first 7 days every impression is also reported on its own with
                    // its raw, unpooled revenue.
                    if (PrefsManager.getInstance().getInstallDays() < 7) {
                        Bundle params = new Bundle();
                        params.putString("ad_platform", "admob");
                        params.putString("ad_source", adSourceName);
                        params.putString("ad_format", WAdConfig.AdType.bannerAd.name());
                        params.putString("ad_unit_name", id);
                        params.putDouble("value", revenue);
                        params.putString("currency", "USD");
                        GlDataManager.firebase.eventTracking("ad_impression_all", params);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBiddingBannerAdAdapter$2", "onPaidEvent");
                    JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                    jsonBuilder2.putString("s_stage", "firebase_upload_error");
                    jsonBuilder2.putString("s_catch_code", "4003");
                    jsonBuilder2.putString("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", jsonBuilder2.getJson());
                }
            }
        });

        startAutoRefresh(activity);
    }


    /**
     * Does nothing without a view or while the caller has not asked for auto-refresh. The
     * compare-and-set means repeated calls, such as each show() that reuses the view, keep a
     * single chain running.
     */
    public void startAutoRefresh(Activity activity) {
        new StringBuilder().append( "----startAutoRefresh---------isRefreshing:" ).append( refreshing.get() );
        if (bannerView != null && autoRefreshRequested.get()) {
            autoRefreshEnabled.set(true);
            if(refreshing.compareAndSet(false,true)){
                scheduleRefresh(activity);
            }
        }
    }

    /**
     * These variants get 8 seconds on every scheduling; the delay is computed in long
     * milliseconds, so 8 becomes 8000 ms.
     */
    public void scheduleRefresh(Activity activity) {
        if (StringUtils.isEqual( variant , "bx204202_204207") || StringUtils.isEqual( variant , "bx2044202") || StringUtils.isEqual( variant , "bx2044207") || StringUtils.isEqual( variant , "bx2044208")) {
            setRefreshSeconds(8);
        }
        new StringBuilder().append( "----setRefreshSeconds---------" ).append( refreshSeconds );
        refreshFuture = ThreadPoolManager.getInstance().schedule(() ->
        {
            refreshAd(activity);
        }, refreshSeconds * 1000L, TimeUnit.MILLISECONDS);
    }


    /**
     * Cancelling without interrupting lets a tick that has already started finish, but it will not
     * reschedule because autoRefreshEnabled is now false. With no view, nothing is cancelled and
     * no flag is cleared.
     */
    public void stopAutoRefresh(Activity activity) {
        new StringBuilder().append( "----stopAutoRefresh---------isRefreshing:" ).append( refreshing.get() );
        if (bannerView != null) {
            if(refreshFuture!=null){
                refreshFuture.cancel(false);
            }
            autoRefreshEnabled.set(false);
            refreshing.set(false);
        }
    }
}
