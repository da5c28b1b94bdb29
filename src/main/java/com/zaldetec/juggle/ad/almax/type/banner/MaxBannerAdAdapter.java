/*
 * Singleton that creates, positions and drives one AppLovin MAX banner view for a host activity.
 * show() either re-reveals an existing view or builds a new one, picks its refresh interval
 * through setRefreshSeconds, and attaches a BannerAdViewListener and a revenue listener before
 * starting to load. For the first view built, loading waits for an Amazon bid request or a
 * seven-second timer. Creative ids captured by onCreativeIdGenerated feed buildAdConfig and the
 * revenue reports. Paid revenue goes to several analytics sinks, with small amounts held in
 * preferences until they sum to 0.01, and destroy() releases the view so the next show() builds a
 * fresh one.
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
import com.zaldetec.juggle.ad.almax.base.AdapterBase;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import ad.callback.AdCallback;
import diagnostics2.ExceptionReporter;
import app.extra.BannerAbTestGroups;
import app.flags.AdBannerSwitches;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;
import ad.almax.helper.MaxSelectiveFlags;
import app.util.holder.IntHolder;
import ad.almax.mediation.KatAdALMaxAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also acts as the view's ad review listener, registered in show(); the creative ids it stores are
 * read by later buildAdConfig calls and revenue reports.
 */
public class MaxBannerAdAdapter implements MaxAdReviewListener {

    /**
     * Only reachable through InstanceHolder, so getInstance() is the single way to obtain the
     * adapter.
     */
    private MaxBannerAdAdapter() {
    }

    /**
     * Unit id given to every new view. show() and setRefreshSeconds compare it to this default
     * literal and to biddingAdUnitIdAlt to decide whether the stored game banner refresh time
     * overrides the interval.
     */
    public static String biddingAdUnitId = "YOUR_MAX_BANNER_AD_UNIT_ID";
    public static String biddingAdUnitIdAlt = "YOUR_MAX_BANNER_AD_UNIT_ID_ALT";
    /**
     * Null before the first show() and after destroy(). The Amazon callbacks, the timer and the
     * UI-thread runnables all check it, because they can run after destroy().
     */
    private MaxAdView adView;
    /**
     * Replaced on every show(), including the early-return paths; preloadAmazonBid reads its
     * banner.amazonUuid.
     */
    private WAdConfig adConfig;
    private Activity activity = null;

    /**
     * Receives a WAdConfig for every paid-revenue event of the view.
     */
    private AdapterBase adapterBase;
    /**
     * Set by onCreativeIdGenerated; stays empty until the first id arrives and is passed with
     * creativeReviewId to MaxCompatibilityHelper.
     */
    private String creativeId = "";

    private String creativeReviewId = "";
    /**
     * Optional. While null, shouldUseRefreshProvider returns false, and the provider lookup in
     * setRefreshSeconds throws a NullPointerException that its catch turns into 10 seconds.
     */
    private IntHolder refreshProvider;
    // set once the banner view has been added to the window after its first load
    boolean addedToWindow = false;
    /**
     * Becomes true once the first new view has gone through preloadAmazonBid. destroy() does not
     * reset it, so every later view loads at once without an Amazon bid.
     */
    private boolean initialized = false;

    public static MaxBannerAdAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holder idiom: the instance is made when getInstance() first touches this class, and JVM
     * class initialisation makes that happen once even across threads.
     */
    private static abstract class InstanceHolder {
        private static final MaxBannerAdAdapter instance = new MaxBannerAdAdapter();

        static MaxBannerAdAdapter getInstance() {
            return instance;
        }
    }

    /**
     * Requests an Amazon bid sized to the standard MAX banner and passes the response or error to
     * the view as a local extra before its first load. The Amazon callback and the timer race to
     * start loading. The timer's compareAndSet keeps it idle once a callback has set the flag; the
     * callbacks set the flag without checking it, so one that arrives after the timer fired calls
     * loadAd again.
     */
    private void preloadAmazonBid(Activity activity) {
        // Falls back to the built-in slot literal when the config gives no Amazon uuid.
        String slotId = StringUtils.isEmpty(adConfig.banner.amazonUuid) ? "YOUR_AMAZON_SLOT_UUID" : adConfig.banner.amazonUuid;

        AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getSize();
        DTBAdSize amazonAdSize = new DTBAdSize(size.getWidth(), size.getHeight(), slotId);

        DTBAdNetworkInfo networkInfo = new DTBAdNetworkInfo(DTBAdNetwork.MAX);
        final DTBAdRequest adLoader = new DTBAdRequest(networkInfo);
        adLoader.setSizes(amazonAdSize);

        final AtomicBoolean loaded = new AtomicBoolean(false);

        adLoader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                // The flag is only set while a view exists; after destroy() this callback does
                // nothing.
                if (adView != null) {
                    loaded.set(true);
                    adView.setLocalExtraParameter("amazon_ad_error", adError);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }

            @Override
            public void onSuccess(DTBAdResponse adResponse) {
                if (adView != null) {
                    loaded.set(true);
                    adView.setLocalExtraParameter("amazon_ad_response", adResponse);
                    adView.loadAd();
                    adView.startAutoRefresh();
                }
            }
        });

        // load the MAX banner anyway if Amazon has not answered in time
        TimerTask task = new TimerTask() {
            // Runs on the Timer's own background thread, not the UI thread. Exceptions are caught
            // here, because an uncaught one would end that Timer thread.
            @Override
            public void run() {
                try {
                    new StringBuilder().append("Amazon----------load-run").append(loaded);

                    if (loaded.compareAndSet(false, true)) {
                        new StringBuilder().append("Amazon----------load-timer--").append(loaded);
                        if (adView != null) {
                            adView.loadAd();
                            adView.startAutoRefresh();
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter$5","run");
                    e.printStackTrace();
                }
            }
        };
        // Each call creates its own Timer, which fires this single task 7000 ms after the request
        // was sent.
        Timer timer = new Timer();
        timer.schedule(task, 7000);
    }

    void logWaterfall(MaxAd ad) {
        // Only runs with verbose logging on and a non-null ad, since it reads the ad's waterfall.
        if (DebugFlags.verboseLogging && ad != null) {
            String waterFallName = ad.getWaterfall().getName();
            String adUnitId = ad.getAdUnitId();
            new StringBuilder()
                    .append("segment测试使用,获取到的adunit:").append(adUnitId)
                    .append(",waterfall_name:").append(waterFallName);
        }
    }

    private void applyRefreshSeconds(int requestedSeconds) {
        // When this flag is on, the interval is 10 seconds whatever was requested;
        // setRefreshSeconds can still replace either value.
        if (MaxSelectiveFlags.isRevertBiddingBanner10s()) {
            setRefreshSeconds(10);
        } else {
            setRefreshSeconds(requestedSeconds);
        }
    }

    /**
     * Before day 90 by PrefsManager's day count, revenue is summed with the cached remainder in
     * J_Revenue_Cache using BigDecimal, then turned back into a double. If the sum is at least
     * 0.01, two events carry it and the cache resets to "0.0"; otherwise the sum is stored. For
     * example, a cache of 0.004 and revenue of 0.007 give 0.011, which is sent, while 0.004 and
     * 0.003 give 0.007, which is cached.
     */
    private void trackTaichiRevenue(MaxAd ad) {
        try {
            if (PrefsManager.getInstance().getDayCount() < 90) {
                double revenue = ad.getRevenue();
                BigDecimal sub1 =  new BigDecimal(revenue);
                String stringOrDefault = PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0");
                BigDecimal sub2 = new BigDecimal(stringOrDefault);
                double value = sub1.add(sub2).doubleValue();

                new StringBuilder()
                        .append("firebase TAICHI：当前revenue：").append(revenue)
                        .append("，存储revenue：").append(value);

                Bundle bundle;
                if (value >= 0.01) {
                    bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format", "bannerAd");
                    bundle.putString("ad_unit_name", ad.getAdUnitId());
                    bundle.putDouble("value", value);
                    bundle.putString("currency", "USD");

                    new StringBuilder()
                            .append("firebase TAICHI：").append(bundle);

                    GlDataManager.firebase.eventTracking("ad_impression", bundle);
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);

                    PrefsManager.getInstance().putStringValue("J_Revenue_Cache", "0.0");
                } else {
                    String valueS = String.valueOf(value);
                    PrefsManager.getInstance().putStringValue("J_Revenue_Cache", valueS);
                }

                // Before day 7, a per-impression event with the raw revenue is sent as well,
                // whether or not the threshold was reached above.
                if (PrefsManager.getInstance().getDayCount() < 7) {
                    bundle = new Bundle();
                    bundle.putString("ad_platform", "appLovin");
                    bundle.putString("ad_source", ad.getNetworkName());
                    bundle.putString("ad_format", "bannerAd");
                    bundle.putString("ad_unit_name", ad.getAdUnitId());
                    bundle.putDouble("value", revenue);
                    bundle.putString("currency", "USD");

                    new StringBuilder()
                            .append("firebase TAICHI：").append(bundle);

                    GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
                }

            }
        } catch (Exception e) {
            // Any failure, including a cached value BigDecimal cannot parse, is reported with code
            // "4003" and ends tracking for this ad.
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter","trackTAICHIifNeed");

            ApplovinStatsReportHelper.reportListenerCatch("firebase_upload_error", e.getMessage(), "4003");
        }
    }

    /**
     * True only when the A/B test value is "each" and a provider has been set.
     */
    private boolean shouldUseRefreshProvider(String abTest) {
        return StringUtils.equalsValue(abTest, "each") && refreshProvider != null;
    }

    /**
     * Maps a MaxAd to the WAdConfig passed to callbacks and adapterBase. The review id is resolved
     * from the ad and the ids held from onCreativeIdGenerated.
     */
    public WAdConfig buildAdConfig(MaxAd ad) {
        WAdConfig wAdConfig = new WAdConfig();
        wAdConfig.adType = WAdConfig.AdType.bannerAd;
        wAdConfig.adUnitId = ad.getAdUnitId();
        wAdConfig.networkName = ad.getNetworkName();
        wAdConfig.networkPlacement = ad.getNetworkPlacement();
        // Only ads from the HungryAds network get the dsp_name ad value copied.
        if ("HungryAds".equals(ad.getNetworkName())) {
            wAdConfig.adxDspName = ad.getAdValue("dsp_name");
            new StringBuilder().append("adx creativeId=").append(ad.getCreativeId()).append(",adxDspName=").append(wAdConfig.adxDspName);
        }
        //Bidding 用 creativeIdgenerated id, 和reviewid
        wAdConfig.adCreateId = ad.getCreativeId();
        wAdConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByBanner(ad, creativeId, creativeReviewId);

        // A revenue of -1 leaves adRevenue at its default.
        if (ad.getRevenue() != -1) {
            wAdConfig.adRevenue = ad.getRevenue();
        }

        return wAdConfig;
    }

    public MaxAdView getAdView() {
        return adView;
    }

    /**
     * Reports GONE when no view exists, for example before show() or after destroy().
     */
    public int getVisibility() {
        int visibility = View.GONE;
        if (adView != null) {
            visibility = adView.getVisibility();
        }
        return visibility;
    }

    /**
     * Auto-refresh is stopped and the view hidden before it is destroyed. Nulling the field makes
     * the next show() build a new view and turns pending timer or Amazon callbacks into no-ops;
     * addedToWindow and initialized keep their values.
     */
    public void destroy(Activity activity) {
        if (adView != null) {
            adView.stopAutoRefresh();
            adView.setVisibility(View.GONE);
            adView.destroy();
            adView = null;
        }
    }

    public void setRefreshProvider(IntHolder refreshProvider) {
        this.refreshProvider = refreshProvider;
    }

    @Override
    public void onCreativeIdGenerated(final String adReviewCreativeId, final MaxAd ad) {
        new StringBuilder().append("creativeId:").append(adReviewCreativeId);
        creativeId = adReviewCreativeId;

        if (ad != null) {
            creativeReviewId = ad.getCreativeId();
        }
    }

    /**
     * Does nothing without a view. The stored game banner refresh time wins when extraUnitEnabled
     * is set, it is positive, it differs from the request, and the unit id is the default literal
     * or the alt id. Otherwise, if the switch allows it, the provider's value is used. For
     * example, a request of 5 with a stored time of 30 under those conditions becomes 30.
     */
    public void setRefreshSeconds(int seconds) {

        if (adView != null) {
            int bannerRefreshTime = PrefsManager.getInstance().getGameBannerRefreshTime();
            if ((KatAdALMaxAdapter.extraUnitEnabled && bannerRefreshTime > 0 && bannerRefreshTime != seconds && biddingAdUnitId.equals("YOUR_MAX_BANNER_AD_UNIT_ID"))
                    ||
                    ((KatAdALMaxAdapter.extraUnitEnabled && bannerRefreshTime > 0 && bannerRefreshTime != seconds && biddingAdUnitId.equals(biddingAdUnitIdAlt)))) {
                seconds = bannerRefreshTime;
            } else if (AdBannerSwitches.isAllowBiddingBannerAndRefreshTime()) {
                try {
                    // With no provider set, or if getValue throws, the interval falls back to 10
                    // seconds.
                    seconds = refreshProvider.getValue();
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter","setRefreshSeconds");
                    seconds = 10;
                }
            }

            new StringBuilder()
                    .append("bidding banner setRefreshSeconds:")
                    .append(seconds)
                    .append(" bannerRefreshTime:")
                    .append(bannerRefreshTime);
            // The SDK receives the interval as a string extra parameter on the view.
            adView.setExtraParameter("ad_refresh_seconds", String.valueOf(seconds));
        }
    }

    public void setVisibility(int visibility) {
        if (adView != null) {
            adView.setVisibility(visibility);
        }
    }

    /**
     * Stores the activity, config and adapterBase, then either reuses the existing view or builds,
     * sizes, positions and starts loading a new one.
     */
    public void show(final Activity activity, final WAdConfig config, final AdCallback callback, final AdapterBase adapterBase) {
        this.adapterBase = adapterBase;
        adConfig = config;
        this.activity = activity;

        // With a view already present, no new view or listener is made, so the callback passed to
        // this call is not used; the listener keeps the one from the first show().
        if (adView != null) {
            int visibility = adView.getVisibility();
            if (visibility == View.VISIBLE) {
                return;
            } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
                // With autoRetryEnabled, the view change is posted through the activity's
                // runOnUiThread; without it, or without an activity in that case, the work below
                // differs as shown.
                if (KatAdALMaxAdapter.autoRetryEnabled) {
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adView != null) {
                                    adView.setVisibility(View.VISIBLE);
                                    adView.startAutoRefresh();
                                }
                            }
                        });
                    }
                } else {
                    if (adView != null) {
                        adView.setVisibility(View.VISIBLE);
                        adView.startAutoRefresh();
                    }
                }
                return;
            }
        }


        // Writes the stored game refresh time into the config's banner object itself, under the
        // same unit-id conditions that setRefreshSeconds checks.
        if (KatAdALMaxAdapter.extraUnitEnabled && PrefsManager.getInstance().getGameBannerRefreshTime() > 0 && biddingAdUnitId.equals("YOUR_MAX_BANNER_AD_UNIT_ID")) {
            adConfig.banner.refreshSeconds = PrefsManager.getInstance().getGameBannerRefreshTime();

        } else if (KatAdALMaxAdapter.extraUnitEnabled && PrefsManager.getInstance().getGameBannerRefreshTime() > 0 && biddingAdUnitId.equals(biddingAdUnitIdAlt)) {
            adConfig.banner.refreshSeconds = PrefsManager.getInstance().getGameBannerRefreshTime();

        }


        new StringBuilder()
                .append("创建一个新banner view")
                .append( " isUseGameBannerRefreshTimme:")
                .append(KatAdALMaxAdapter.extraUnitEnabled)
                .append(" getGameBannerRefreshTime()")
                .append(PrefsManager.getInstance().getGameBannerRefreshTime());


        // The local copy shadows the static field for the rest of this method.
        String biddingAdUnitId = MaxBannerAdAdapter.biddingAdUnitId;
        new StringBuilder()
                .append("使用的bidding adunitid:")
                .append(biddingAdUnitId);

        adView = new MaxAdView(biddingAdUnitId, activity);

        int adWidth;
        int adHeight;

        // Bottom banners span the parent width with the SDK's adaptive height; others get a fixed
        // 320 dp width and 50 dp height. Both heights are in dp and become pixels below.
        if (config.banner.location == WAdConfig.Banner.Location.Bottom) {
            adWidth = ViewGroup.LayoutParams.MATCH_PARENT;

            AppLovinSdkUtils.Size size = MaxAdFormat.BANNER.getAdaptiveSize(activity);
            adHeight = size.getHeight();
        } else {
            adView.setLocalExtraParameter("adaptive_banner_width", 320);
            adWidth = AppLovinSdkUtils.dpToPx(activity, 320);
            adHeight = 50;
        }
        int adHeightPx = AppLovinSdkUtils.dpToPx(activity, adHeight);

        adView.setExtraParameter("adaptive_banner", "true");

        // The config's adUnitId2 set to the string "true" turns on disable_precache for this view.
        String unitvalue = adConfig.banner.adUnitId2;
        if (StringUtils.equalsValue("true", unitvalue)) {
            adView.setExtraParameter("disable_precache", "true");
        }

        // Interval priority: any matching group gives 5 seconds (or 10 under the revert flag),
        // then the provider for the "each" test, then a non-zero config value, and finally 10
        // seconds. setRefreshSeconds may still replace the chosen value.
        String abTest = PrefsManager.getInstance().getAbTest();
        if (BannerAbTestGroups.isBiddingBannerEligible()
                || KatAdALMaxAdapter.isPhmxOrRuUnit(abTest)
                || KatAdALMaxAdapter.isBannerAbtestMatched()
                || KatAdALMaxAdapter.isPlan5932Matched()
                || KatAdALMaxAdapter.isSpecialInterstitialUnit()) {
            applyRefreshSeconds(5);
        } else if (shouldUseRefreshProvider(abTest)) {
            applyRefreshSeconds(refreshProvider.getValue());
        } else if (adConfig.banner.refreshSeconds != 0) {
            setRefreshSeconds(adConfig.banner.refreshSeconds);

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("bidding banner动态设置秒数:")
                        .append(adConfig.banner.refreshSeconds);
            }
        } else {
            setRefreshSeconds(10);
        }

        new StringBuilder()
                .append("currentThread--------")
                .append(Thread.currentThread().getName());
        new StringBuilder()
                .append("banner.space--------")
                .append(config.banner.space);
        // Bottom banners sit at the bottom centre, lifted by banner.space; others sit at the top
        // centre, pushed down by the same amount.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adHeightPx);
        if (config.banner.location == WAdConfig.Banner.Location.Bottom) {
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
            params.bottomMargin = config.banner.space;
        } else {
            params.gravity = Gravity.CENTER | Gravity.TOP;
            params.topMargin = config.banner.space;
        }

        // Without autoRetryEnabled the view is attached now; with it, BannerAdViewListener
        // attaches it after the first load using these same params.
        if (!KatAdALMaxAdapter.autoRetryEnabled) {
            activity.addContentView(adView, params);
        }
        if (adView != null) {
            adView.setAdReviewListener(this);
        }

        // The listener receives the params so a later attach keeps this placement.
        adView.setListener(new BannerAdViewListener(this, callback, activity, params));


        // The revenue listener is registered through AppLovinSdkUtils.runOnUiThread rather than
        // directly on the calling thread.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adView.setRevenueListener(new MaxAdRevenueListener() {
                    @Override
                    public void onAdRevenuePaid(MaxAd ad) {
                        new StringBuilder()
                                .append("banner结算AdUnitId:").append(ad.getAdUnitId())
                                .append(",Revenue:").append(ad.getRevenue())
                                .append(",placement:").append(ad.getPlacement())
                                .append(",network:").append(ad.getNetworkName())
                                .append(",networkplace:").append(ad.getNetworkPlacement());
                        WAdConfig wAdConfig = buildAdConfig(ad);
                        MaxBannerAdAdapter.this.adapterBase.onFailure(wAdConfig);

                        try {
                            String currencyValue;
                            // Falls back to "EN" when no activity is stored; otherwise the SDK
                            // configuration's country code is used.
                            if (MaxBannerAdAdapter.this.activity != null) {
                                currencyValue = AppLovinSdk.getInstance(MaxBannerAdAdapter.this.activity).getConfiguration().getCountryCode();
                            } else {
                                currencyValue = "EN";
                            }
                            // Revenue is scaled by 1000 into an eCPM string, so 0.0025 becomes
                            // "2.5".
                            String revenueDouble = String.valueOf(ad.getRevenue() * 1000);

                            if (ad.getRevenue() == -1) {
                                // This return leaves the whole callback, so a revenue of -1 also
                                // skips trackTaichiRevenue below.
                                return;
                            }
                            Map<String, String> eventValue = new HashMap<String, String>();
                            eventValue.put("country", currencyValue);
                            eventValue.put("ecpm_payload", revenueDouble);
                            eventValue.put("ad_plan", "max");
                            GlDataManager.appsflyer.adRevenue(eventValue, ad.getNetworkName(), ad.getRevenue());

                            // Passes the same resolved review id as buildAdConfig, along with the
                            // ad's own creative id.
                            GlDataManager.PrisaVan.hsAdBannerRevenue("hs_ad_banner_revenue",ad.getRevenue(),currencyValue,ad.getNetworkName(),ad.getAdUnitId(), ad.getFormat().getLabel(),ad.getNetworkPlacement(),"max", MaxCompatibilityHelper.resolveCreativeIdByBanner(ad,creativeId,creativeReviewId),ad.getCreativeId());

                        } catch (Exception e) {
                            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/type/banner/BiddingDeBannerAdAdapter$3$1","onAdRevenuePaid");

                            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
                        }


                        trackTaichiRevenue(ad);
                    }
                });
            }
        });

        // Only the first view built waits for the Amazon bid or the timer; every later one loads
        // and starts auto-refresh right away.
        if (initialized) {
            adView.loadAd();
            adView.startAutoRefresh();
        } else {
            preloadAmazonBid(activity);
            initialized = true;
        }

    }

    public void startAutoRefresh(Activity activity) {
        if (adView != null) {
            adView.startAutoRefresh();
        }
    }

    public void stopAutoRefresh(Activity activity) {
        if (adView != null) {
            adView.stopAutoRefresh();
        }
    }
}
