/*
 * Shows one 320x50 AdMob banner over an activity's content and reloads it on a timer, switching ad
 * unit according to the revenue reported for each impression. load builds the AdView, positions it
 * at the top or bottom, attaches the load and paid-event listeners and starts the refresh chain.
 * scheduleRefresh posts refreshTick on a thread pool; when the last request has finished or
 * failed, refreshTick runs RetryLoadTask on the UI thread, then schedules itself again. Paid
 * events report revenue and may change config.banner.adUnitId through changeUnitByEcpm, setting
 * unitChanged so the next reload rebuilds the view with the new unit.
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

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;
import ad.callback.AdCallback;

/**
 * One process-wide instance holds all state, which the pool thread running refreshTick, the UI
 * thread and the ad listeners all read and write.
 */
public class AdmobBannerAdapter {

    private AdView adView;
    private com.zaldetec.juggle.ad.almax.base.AdCallback adCallback;
    /**
     * Handle of the pending refreshTick; stopAutoRefresh cancels it without interrupting a tick
     * that is already running.
     */
    private ScheduledFuture refreshFuture;
    /**
     * Set each time a request is sent; onAdLoaded subtracts it from the current time to get
     * loadDuration, which onPaidEvent reports.
     */
    private long lastLoadTime = 0;
    private long loadDuration = 0;
    /**
     * If set, onAdLoaded removes it from mainHandler and clears it.
     */
    private Runnable timeoutTask = null;
    /**
     * A/B test group, read again on every load; some group values change refreshSeconds to 8.
     */
    private String adGroup = "n";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WAdConfig config;
    /**
     * Tier string given through setEcpmUnits. It is parsed into ecpmUnitMap only on the first paid
     * event, so calling setEcpmUnits later does not rebuild the map.
     */
    private String ecpmUnits;
    Map<Double, String> ecpmUnitMap;//TreeMap，key按数值升序排序
    /**
     * Set by changeUnitByEcpm when the chosen unit differs from the current one; RetryLoadTask
     * consumes it with compareAndSet and rebuilds the AdView.
     */
    AtomicBoolean unitChanged = new AtomicBoolean(false);
    /**
     * Cleared by stopAutoRefresh so that a tick already running after the stop does not schedule
     * another.
     */
    AtomicBoolean autoRefresh = new AtomicBoolean(true);
    /**
     * True once the current request has loaded or failed. refreshTick reloads only when it can
     * flip this from true to false, so requests never overlap; ticks while a request is in flight
     * only reschedule.
     */
    AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Makes startAutoRefresh start at most one chain of ticks, even though load calls it on every
     * reuse of the view.
     */
    AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * False by default: unless setRefreshEnabled(true) runs before load or startAutoRefresh, no
     * refresh is scheduled.
     */
    AtomicBoolean refreshEnabled = new AtomicBoolean(false);
    /**
     * Delay between ticks, read on every schedule, so a change applies from the next tick on.
     */
    int refreshSeconds = 5;

    /**
     * Kept only to be passed back into load when RetryLoadTask rebuilds the view.
     */
    private AdCallback loadListener;

    /**
     * Converts dp to pixels with the display density and truncates; at density 2.75, 50 dp is
     * 137.5 and becomes 137.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and once, without locking.
     */
    private static abstract class InstanceHolder {
        private static final AdmobBannerAdapter instance = new AdmobBannerAdapter();

        static AdmobBannerAdapter getInstance() {
            return instance;
        }
    }

    public static AdmobBannerAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    private AdmobBannerAdapter() {

    }

    // ecpmUnits 格式: "ecpm_unitId#ecpm_unitId..."，选出第一个 ecpm 不小于当前值的 unit id
    private void changeUnitByEcpm(double ecpm) {
        try {
            String ecpmUnitId = null;
            if (ecpmUnitMap != null) {
                // TreeMap iterates keys in ascending order, so the first key not below ecpm is the
                // smallest tier that covers it. For example, with {5.0=a, 10.0=b}, ecpm 7 picks b,
                // and ecpm 12 matches nothing, so the unit stays as it is.
                Iterator<Map.Entry<Double, String>> item = ecpmUnitMap.entrySet().iterator();
                while (item.hasNext()) {

                    Map.Entry<Double, String> entry = item.next();

                    if (ecpm <= entry.getKey()) {
                        ecpmUnitId = entry.getValue();
                        break;
                    }
                }
            } else {
                // The first call parses the string and picks a unit in the same pass. In this pass
                // the match is the first qualifying entry in string order, not the entry with the
                // smallest key.
                ecpmUnitMap = new TreeMap<>();
                String[] unitArray = ecpmUnits.split("#");
                for (String item : unitArray) {
                    // Entries without "_" are skipped. A prefix that is not a number throws here;
                    // the catch below reports it and leaves the entries parsed so far in the map.
                    if (item.contains("_")) {
                        // Only the first two parts are used: "12.5_unitA" gives key 12.5 and unit
                        // "unitA".
                        String[] aa = item.split("_");
                        Double key = Double.valueOf(aa[0]);
                        String value = aa[1];
                        ecpmUnitMap.put(key, value);
                        if (ecpmUnitId == null && ecpm <= key.doubleValue()) {
                            ecpmUnitId = value;
                        }
                    }
                }
            }

            // The new id is written into the shared config only. The live AdView keeps its old
            // unit until RetryLoadTask sees unitChanged and rebuilds it.
            if (StringUtils.isNotEmpty(ecpmUnitId) && !ecpmUnitId.equals(config.banner.adUnitId)) {
                unitChanged.set(true);
                config.banner.adUnitId = ecpmUnitId;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter", "changeUnitByEcpm");
        }
    }


    /**
     * Runs on a pool thread. The reload is posted with runOnUiThread so the AdView is only touched
     * on the main thread.
     */
    private void refreshTick(Activity activity) {
        if (loaded.compareAndSet(true, false)) {
            activity.runOnUiThread(new RetryLoadTask(this, activity));
        }
        // Reschedules whether or not a reload happened, so the chain runs until stopAutoRefresh
        // clears autoRefresh or refresh is disabled.
        if (autoRefresh.get() && refreshEnabled.get()) {
            scheduleRefresh(activity);
        }
    }


    /**
     * The callbacks and config are replaced on every call, even when the existing view is reused.
     */
    public void load(Activity activity, WAdConfig config, AdCallback adCallback, com.zaldetec.juggle.ad.almax.base.AdCallback callback) {
        adGroup = PrefsManager.getInstance().getAbTest();
        this.adCallback = callback;
        this.loadListener = adCallback;
        this.config = config;
        // An existing view is not rebuilt here: it is made visible and refresh is restarted. A new
        // ad unit in config has no effect on this path.
        if (adView != null) {
            startAutoRefresh(activity);
            int visibility = adView.getVisibility();
            if (visibility == View.VISIBLE) {
                return;
            }
            if (visibility == View.INVISIBLE || visibility == View.GONE) {
                adView.setVisibility(View.VISIBLE);
                return;
            }
        }
        adView = new AdView(activity);
        if (StringUtils.isEqual(adGroup, "bx204207") || StringUtils.isEqual(adGroup, "bx204202_204207") || StringUtils.isEqual(adGroup, "bx2044202") || StringUtils.isEqual(adGroup, "bx2044207") || StringUtils.isEqual(adGroup, "bx2044208")) {
            setRefreshSeconds(8);
        }
        adView.setAdUnitId(config.banner.adUnitId);
        // The ad size is fixed at 320x50 dp whatever the location; the location only changes the
        // container layout below.
        AdSize adSize =
                new AdSize(320, 50);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            // A loadAd exception is reported and tracked, not rethrown. The view is still laid out
            // and gets its listeners.
            adView.loadAd(adRequest);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter", "show");
            JsonBuilder2 builder2 = new JsonBuilder2();
            builder2.putString("s_stage", "admob_load_banner_fail");
            builder2.putString("s_catch_code", "4790");
            builder2.putString("s_catch_msg", e.getMessage());
            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder2.getJson());
        }

        lastLoadTime = System.currentTimeMillis();


        int heightPx;
        int widthPx;
        // Until the conversion below, heightPx holds dp: the AppLovin adaptive banner height for
        // the bottom position, otherwise 50.
        if (config.banner.location == WAdConfig.Banner.Location.Bottom) {
            int height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
            heightPx = height;
            widthPx = -1;
        } else {
            widthPx = dpToPx(activity, 320);
            heightPx = 50;
        }

        heightPx = dpToPx(activity, heightPx);

        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx);
        if (config.banner.location == WAdConfig.Banner.Location.Bottom) {
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // config.banner.space is used as raw pixels; it is not converted from dp.
            p.bottomMargin = config.banner.space;
        } else {
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            p.topMargin = config.banner.space;
        }
        // addContentView adds the banner in a layer over the activity's content, so gravity and
        // margin place it at the top or bottom edge.
        activity.addContentView(adView, p);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // If the view has no response info, buildAdConfig returns with adUnitId filled in
                // and networkName still null.
                WAdConfig adConfig = buildAdConfig();
                if (adCallback != null) {
                    adCallback.onAdLoadFailed(adConfig.adUnitId, loadAdError.getMessage());
                    adCallback.onAdShowFailed(adConfig, loadAdError.toString());
                }
                JSONObject extras = new JSONObject();
                try {
                    extras.put("s_moudle_version", "22.1.2.1_3e46a5292");
                    extras.put("s_ad_type", "s_ad_type_banner");
                    extras.put("s_ad_source", adConfig.networkName);
                    extras.put("s_ad_unit", adConfig.adUnitId);
                    extras.put("s_ad_msg", loadAdError.getMessage());
                    extras.put("s_ad_plan", "s_ad_plan_admob");
                    PBannerTrackHelper.Companion.getInstance().trackBannerShowFail(extras);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$1", "onAdFailedToLoad");
                }
                // A failed load also sets loaded, so the next tick retries.
                loaded.set(true);
            }

            @Override
            public void onAdOpened() {
                if (adCallback != null) {
                    adCallback.onAdOpened(buildAdConfig());
                }
            }

            @Override
            public void onAdClicked() {
                WAdConfig adConfig = buildAdConfig();
                if (adCallback != null) {
                    adCallback.onAdRewarded(adConfig);
                }
                JSONObject extras = new JSONObject();
                try {
                    extras.put("s_moudle_version", "22.1.2.1_3e46a5292");
                    extras.put("s_ad_plan", "s_ad_plan_admob");
                    extras.put("s_ad_type", "s_ad_type_banner");
                    extras.put("s_ad_source", adConfig.networkName);
                    extras.put("s_ad_unit", adConfig.adUnitId);
                    extras.put("game_type", PrefsManager.getInstance().getGameType());
                    extras.put("game_id", PrefsManager.getInstance().getMainTag());
                    GlDataManager.thinking.eventTracking("s_ad_click", extras);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$1", "onAdClicked");
                }
            }

            @Override
            public void onAdLoaded() {
                loaded.set(true);
                if (adCallback != null) {
                    adCallback.onAdClicked(buildAdConfig());
                }
                // Time from the last request until this load, reported later with the revenue.
                loadDuration = System.currentTimeMillis() - lastLoadTime;
                if (timeoutTask != null) {
                    mainHandler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
            }


        });
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                // Micros are converted to currency units per impression: 1500 micros gives 0.0015.
                double ecpm = adValue.getValueMicros() / 1000000.0;
                String adUnitId = adView.getAdUnitId();
                adValue.getCurrencyCode();
                AdapterResponseInfo loadedAdSourceResponseInfo = adView.getResponseInfo().getLoadedAdapterResponseInfo();
                String adSourceInstanceName = loadedAdSourceResponseInfo.getAdSourceInstanceName();
                String adSourceName = loadedAdSourceResponseInfo.getAdSourceName();
                // Custom-event adapters are reported under their instance name. "CustomEvent" is
                // matched ignoring case and "Custom Event" exactly; buildAdConfig checks only the
                // latter.
                if (0 == "CustomEvent".compareToIgnoreCase(adSourceName) ||
                        "Custom Event".equals(adSourceName)) {
                    adSourceName = adSourceInstanceName;
                }
                WAdConfig adConfig = buildAdConfig();
                // Carries the per-impression value to adCallback.
                adConfig.adRevenue = ecpm;
                AdmobBannerAdapter.this.adCallback.onFailure(adConfig);

                try {
                    String iso3Country = DeviceInfoUtils.getIso3Country();
                    if (String.valueOf(ecpm).equals("-1")) {
                        return;
                    }

                    Map<String, String> revenueMap = new HashMap<>();
                    revenueMap.put("country", iso3Country);
                    // Scaled to a per-thousand value: 0.0015 becomes "1.5".
                    revenueMap.put("ecpm_payload", String.valueOf(ecpm * 1000));
                    revenueMap.put("ad_plan", "admob");
                    GlDataManager.appsflyer.adRevenue(revenueMap, adSourceName, ecpm);
                    GlDataManager.PrisaVan.hsAdBannerRevenue("hs_ad_banner_revenue", ecpm, iso3Country, adConfig.networkName, adConfig.adUnitId, "BANNER", String.valueOf(loadDuration), "admob", adConfig.adCreateReviewId, adConfig.adCreateId);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$2", "onPaidEvent");
                    JsonBuilder2 builder2 = new JsonBuilder2();
                    builder2.putString("s_stage", "thinking_upload_error");
                    builder2.putString("s_catch_code", "4003");
                    builder2.putString("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", builder2.getJson());
                }

                try {
                    // 收益累计到 0.01 以上才上报 firebase
                    if (PrefsManager.getInstance().getCountA()< 90){
                        // Sub-threshold values build up in J_Revenue_Cache. For example, a cached
                        // 0.006 plus 0.005 gives 0.011, which sends both events with that total
                        // and resets the cache to "0.0".
                        BigDecimal bd1 = new BigDecimal(ecpm);
                        // BigDecimal(double) keeps ecpm's exact binary value; the cached total is
                        // parsed from its string form, and the sum is turned back into a double.
                        BigDecimal bd2 = new BigDecimal(PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
                        BigDecimal sumBig = bd1.add(bd2);
                        double sum2 = sumBig.doubleValue();

                        if (sum2 >= 0.01){
                            Bundle params = new Bundle();
                            params.putString("ad_platform", "admob");
                            params.putString("ad_source", adSourceName);
                            params.putString("ad_format", WAdConfig.AdType.bannerAd.name());
                            params.putString("ad_unit_name", adUnitId);
                            params.putDouble("value", sum2);
                            params.putString("currency", "USD");
                            GlDataManager.firebase.eventTracking("ad_impression", params);
                            GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", params);
                            PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
                        }else {
                            PrefsManager.getInstance().putString2("J_Revenue_Cache", String.valueOf(sum2));
                        }

                        // Nested inside the count-below-90 check, so it runs only while the count
                        // is below 7. It sends the raw per-impression value, not the cached total.
                        if (PrefsManager.getInstance().getCountA() < 7) {
                            Bundle params2 = new Bundle();
                            params2.putString("ad_platform", "admob");
                            params2.putString("ad_source", adSourceName);
                            params2.putString("ad_format", WAdConfig.AdType.bannerAd.name());
                            params2.putString("ad_unit_name", adUnitId);
                            params2.putDouble("value", ecpm);
                            params2.putString("currency", "USD");
                            GlDataManager.firebase.eventTracking("ad_impression_all", params2);
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$2", "onPaidEvent");
                    JsonBuilder2 builder2 = new JsonBuilder2();
                    builder2.putString("s_stage", "firebase_upload_error");
                    builder2.putString("s_catch_code", "4003");
                    builder2.putString("s_catch_msg", e.getMessage());
                    GlDataManager.thinking.eventTracking("s_app_listener_catch", builder2.getJson());
                }

                // Tiers are compared against the per-thousand value: 0.0015 per impression is
                // matched as 1.5.
                if (StringUtils.isNotEmpty(ecpmUnits)) {
                    changeUnitByEcpm(ecpm * 1000);
                }
            }
        });


        startAutoRefresh(activity);


    }

    /**
     * Posted to the UI thread by refreshTick. It holds the adapter and activity only for that
     * single run.
     */
    static class RetryLoadTask implements Runnable {
        final AdmobBannerAdapter adapter;
        final Activity activity;

        RetryLoadTask(AdmobBannerAdapter adapter, Activity activity) {
            this.adapter = adapter;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Destroying and nulling the view makes load take the build path with the updated
            // config.banner.adUnitId. refreshing is still true there, so startAutoRefresh adds no
            // second chain and the current chain goes on.
            if (adapter.unitChanged.compareAndSet(true, false)) {
                adapter.adView.destroy();
                adapter.adView = null;
                adapter.load(activity, adapter.config, adapter.loadListener, adapter.adCallback);
            } else {
                try {
                    // The view is null if destroy ran between the tick and this run; the reload is
                    // then skipped.
                    if (adapter.adView != null) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        try {
                            adapter.adView.loadAd(adRequest);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$3", "run");
                            JsonBuilder2 builder2 = new JsonBuilder2();
                            builder2.putString("s_stage", "admob_load_banner_fail");
                            builder2.putString("s_catch_code", "4790");
                            builder2.putString("s_catch_msg", e.getMessage());
                            GlDataManager.thinking.eventTracking("s_app_listener_catch", builder2.getJson());
                        }
                        adapter.lastLoadTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/admob/type/banner/AdmobBannerAdAdapter$3", "run");
                }
            }
        }
    }

    /**
     * Does nothing without a view or while refresh is disabled. It sets autoRefresh again before
     * trying to start a chain.
     */
    public void startAutoRefresh(Activity activity) {
        if (adView == null) return;
        if (!refreshEnabled.get()) {
            return;
        }
        autoRefresh.set(true);
        if (refreshing.compareAndSet(false, true)) {
            scheduleRefresh(activity);
        }
    }


    /**
     * Schedules one tick; refreshTick calls this again, which makes the chain. The default 5
     * seconds becomes 5000 ms.
     */
    public void scheduleRefresh(Activity activity) {
        if (StringUtils.isEqual(adGroup, "bx204202_204207") || StringUtils.isEqual(adGroup, "bx2044202") || StringUtils.isEqual(adGroup, "bx2044207") || StringUtils.isEqual(adGroup, "bx2044208")) {
            setRefreshSeconds(8);
        }
        refreshFuture = ThreadPoolManager.getInstance().schedule(() -> refreshTick(activity), this.refreshSeconds * 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(false) lets a running tick finish, and clearing autoRefresh stops it from
     * rescheduling. Resetting refreshing lets a later startAutoRefresh begin a new chain.
     */
    public void stopAutoRefresh(Activity activity) {
        if (adView == null) return;
        if (refreshFuture != null) {
            refreshFuture.cancel(false);
        }
        autoRefresh.set(false);
        refreshing.set(false);
    }


    /**
     * Any exception, such as missing response info, is swallowed, and the fields set so far are
     * returned.
     */
    public WAdConfig buildAdConfig() {
        WAdConfig adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.bannerAd;
        try {
            if (adView != null) {
                adConfig.adUnitId = adView.getAdUnitId();
                String adSourceName = adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
                if ("Custom Event".equals(adSourceName)) {
                    String adSourceInstanceName = adView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceInstanceName();
                    adSourceName = adSourceInstanceName;
                }
                adConfig.networkName = adSourceName;
            }
        } catch (Exception e) {
        }
        return adConfig;
    }

    /**
     * Reports GONE when there is no view.
     */
    public int getVisibility() {
        return adView != null ? adView.getVisibility() : View.GONE;
    }

    /**
     * Stops refresh before destroying the view; after this, load builds a new view.
     */
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            stopAutoRefresh(activity);
            adView.destroy();
            adView = null;
        }
    }

    public void setEcpmUnits(String ecpmUnits) {
        this.ecpmUnits = ecpmUnits;
    }

    /**
     * Applies from the next schedule. load and scheduleRefresh reset it to 8 for certain A/B
     * groups.
     */
    public void setRefreshSeconds(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled.set(refreshEnabled);
    }

    /**
     * Does nothing when no view exists.
     */
    public void setVisibility(int visibility) {
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }

}
