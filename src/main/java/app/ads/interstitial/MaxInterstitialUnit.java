package app.ads.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import ad.almax.helper.MaxCompatibilityHelper;

import ad.algorithm.EcpmCallback;
import ad.algorithm.EcpmRequesterFactory;
import ad.config.UnitConfig;
import ad.monitor.AdSwitchHelper;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsonUtils;
import org.json.JSONObject;

/**
 * One MAX interstitial unit of the configured comma-separated unit list, picked by its index.
 * It loads through MAX, hands the load result to the AdLoadListener2 and the show events to the
 * ShowListener it was given and to the ad-quality monitor (AdSwitchHelper), retries a failed load, keeps the price corridor that the floor
 * helpers set before a load, shows once and loads again after the close.
 * {@link OrnInterstitialAdMaxManager} (index 0) and {@link OneOrnInterstitialAdMaxManager}
 * (index 1) extend it, each under the member names that its callers use.
 */
public abstract class MaxInterstitialUnit implements MaxAdListener, MaxAdRevenueListener, AdTag {
    /** Position of this unit in the comma-separated interstitial unit list. */
    private final int unitIndex;
    /** The load error when the list holds no unit at that index. */
    private final String emptyUnitMessage;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected MaxInterstitialAd interstitialAd;
    private Runnable retryRunnable;
    private volatile boolean isLoading = false;
    private volatile int retryAttempt = 0;

    public int getRetryCount() {
        return retryAttempt;
    }
    private int maxRetryCount = 1;
    private UnitConfig loadConfig;

    public Activity activity;
    /** The config the unit was loaded or shown with. */
    public WAdConfig adConfig;
    private WAdConfig lastAdConfig;
    private AdLoadListener2 loadListener;
    private ShowListener showListener;
    private AdCallback adCallback;
    public volatile String adUnitId = "";
    private String networkName = "";
    private String sceneId = "";
    private volatile double corridorCeil = 0;

    protected MaxInterstitialUnit(int unitIndex, String emptyUnitMessage) {
        this.unitIndex = unitIndex;
        this.emptyUnitMessage = emptyUnitMessage;
    }

    /** The floor of the price corridor, kept in the subclass's field that its callers read. */
    protected abstract double floorPrice();

    protected abstract void setFloorPrice(double floor);

    /** Starts the cache info of all interstitial units for the show report, at each show. */
    protected abstract void newSceneParams();

    /** Stores the config the unit was loaded or shown with. */
    protected void keepAdConfig(WAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    /** Called when a ready ad is about to be shown. */
    protected void onShowing() {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return lastAdConfig == null ? "" : lastAdConfig.networkName;
    }

    public void setLoadConfig(UnitConfig config) {
        this.loadConfig = config;
        if (config != null && config.getMaxRetry() > 0) {
            maxRetryCount = config.getMaxRetry();
        }
    }

    /** The server's per-unit config takes the place of the plan's load settings. */
    public void setSdkConfig(UnitConfig config) {
        setLoadConfig(config);
    }

    protected void loadUnit(Activity activity, WAdConfig adConfig, AdLoadListener2 loadListener, AdCallback adCallback) {
        this.activity = activity;
        keepAdConfig(adConfig);
        this.loadListener = loadListener;
        this.adCallback = adCallback;
        String ids = adConfig == null ? null : adConfig.interstitial.max.adUnitId;
        adUnitId = unitAt(ids, unitIndex);
        if (TextUtils.isEmpty(adUnitId)) {
            if (loadListener != null) {
                loadListener.onLoadFailed(adUnitId, emptyUnitMessage);
            }
            return;
        }
        // A ready unit is not loaded again, and a second load while one is in flight is refused.
        if (isAdReady()) {
            if (loadListener != null) {
                loadListener.onLoadSuccess(adConfig);
            }
            return;
        }
        if (isLoading) {
            if (loadListener != null) {
                loadListener.onLoadFailed(adUnitId, "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
            }
            return;
        }
        if (interstitialAd == null || !adUnitId.equals(interstitialAd.getAdUnitId())) {
            interstitialAd = new MaxInterstitialAd(adUnitId, activity);
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);
        }
        if (corridorCeil > 0) {
            interstitialAd.setExtraParameter("mCv4b", String.valueOf(corridorCeil));
        }
        if (floorPrice() > 0) {
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(floorPrice()));
        }
        isLoading = true;
        loadUnlessHeld("1");
    }

    /**
     * Before a load, the low-eCPM cut (scene "1") and then the session control are asked
     * (EcpmRequesterFactory): a cut or a session hold stops the load, which fails with the
     * answer; without an answer, or without the game's activity to ask from, the load goes on.
     */
    private void loadUnlessHeld(String scene) {
        final MaxInterstitialAd ad = interstitialAd;
        if (AppActivity.app == null) {
            ad.loadAd();
            return;
        }
        EcpmRequesterFactory.select(scene).requestEcpm(scene, "max", null, AppActivity.app, new EcpmCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject answer = JsonUtils.parseJsonObject(data);
                if (answer != null && (answer.optInt("cut") == 1 || answer.optInt("control") == 1)) {
                    mainHandler.post(() -> {
                        isLoading = false;
                        if (loadListener != null) {
                            loadListener.onLoadFailed(adUnitId, "load held by " + scene + ": " + data);
                        }
                    });
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                mainHandler.post(() -> {
                    if ("1".equals(scene)) {
                        loadUnlessHeld("block_session_control");
                    } else if (ad == interstitialAd) {
                        ad.loadAd();
                    } else {
                        isLoading = false;
                    }
                });
            }
        });
    }

    /** Loads again with what the last load or show stored; nothing happens before that. */
    public void reloadAd() {
        if (adConfig != null && activity != null) {
            loadUnit(activity, adConfig, loadListener, adCallback);
        }
    }

    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig, ShowListener listener, AdCallback adCallback) {
        this.sceneId = sceneId;
        this.activity = activity;
        if (adConfig != null) {
            keepAdConfig(adConfig);
        }
        this.showListener = listener;
        this.adCallback = adCallback;
        newSceneParams();
        if (!isAdReady()) {
            cancelRetry();
            if (listener != null) {
                listener.onAdShowFailed(buildAdConfig(null), "max interstitial ad not ready!");
            }
            return;
        }
        onShowing();
        AdSwitchHelper.onPreShowAdForInterOrReward("interstitial", sceneId, "");
        interstitialAd.showAd();
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isReady() {
        return isAdReady();
    }

    /** Whether a load, first or retry, is running. */
    protected boolean loadInFlight() {
        return isLoading;
    }

    /** The config of the last loaded ad. */
    protected WAdConfig loadedAdConfig() {
        return lastAdConfig;
    }

    /** Revenue of the loaded ad per thousand impressions, e.g. 0.0025 gives 2.5; 0 before a load. */
    protected double revenueEcpm() {
        return lastAdConfig == null ? 0 : lastAdConfig.adRevenue * 1000;
    }

    public double getEcpm() {
        return revenueEcpm();
    }

    /**
     * An ad of another unit was shown while this unit was waiting to retry: the retry chain
     * starts over, so the next failure retries at once again.
     */
    protected void restartRetryChain() {
        if (retryRunnable != null) {
            retryAttempt = 0;
        }
    }

    public void onInterstitialShown() {
        restartRetryChain();
    }

    /** After a show has saved its eCPM, the next load starts as a first load, not a retry. */
    public void resetLoadState() {
        retryAttempt = 0;
        isLoading = false;
    }

    /** Values of zero or below keep the ceiling or floor already set. */
    protected void setCorridor(double ecpmCeil, double ecpmFloor) {
        if (ecpmCeil > 0) {
            corridorCeil = ecpmCeil;
            if (interstitialAd != null) interstitialAd.setExtraParameter("mCv4b", String.valueOf(ecpmCeil));
        }
        if (ecpmFloor > 0) {
            setFloorPrice(ecpmFloor);
            if (interstitialAd != null) interstitialAd.setExtraParameter("jC7Fp", String.valueOf(ecpmFloor));
        }
    }

    protected void destroyUnit() {
        cancelRetry();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        isLoading = false;
    }

    private WAdConfig buildAdConfig(MaxAd maxAd) {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.interstitialAd;
        if (maxAd != null) {
            config.adUnitId = maxAd.getAdUnitId();
            config.networkName = maxAd.getNetworkName();
            config.networkPlacement = maxAd.getNetworkPlacement();
            config.adCreateId = maxAd.getCreativeId();
            if (maxAd.getRevenue() != -1) {
                config.adRevenue = maxAd.getRevenue();
            }
            networkName = config.networkName;
            lastAdConfig = config;
        } else {
            config.adUnitId = adUnitId;
        }
        return config;
    }

    /** The unit at index in a comma-separated list; "" when the list has no such entry. */
    static String unitAt(String ids, int index) {
        if (ids == null) {
            return "";
        }
        String[] parts = ids.split(",");
        return parts.length > index ? parts[index].trim() : "";
    }

    /**
     * The first failure retries at once, the second after 2 s, and so on up to the unit's
     * maximum; then the count starts over and no retry is made.
     */
    private void scheduleRetry() {
        if (loadConfig != null && !loadConfig.isRetryOnFail()) {
            return;
        }
        if (retryAttempt >= maxRetryCount) {
            retryAttempt = 0;
            return;
        }
        long delay = retryAttempt == 0 ? 0 : 2000L * retryAttempt;
        retryAttempt++;
        retryRunnable = () -> {
            retryRunnable = null;
            reloadAd();
        };
        mainHandler.postDelayed(retryRunnable, delay);
    }

    private void cancelRetry() {
        if (retryRunnable != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        isLoading = false;
        retryAttempt = 0;
        cancelRetry();
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdLoad(config);
        if (loadListener != null) {
            loadListener.onLoadSuccess(config);
        }
        if (adCallback != null) {
            adCallback.onSuccess(config);
        }
    }

    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        isLoading = false;
        if (loadListener != null) {
            loadListener.onLoadFailed(unitId, error.getMessage());
        }
        scheduleRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdShown(config);
        if (showListener != null) {
            showListener.onAdShown(config);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdClosedForError(config, error.getMessage());
        if (showListener != null) {
            showListener.onAdShowFailed(config, maxAd.getAdUnitId() + error.getMessage());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (showListener != null) {
            showListener.onAdClicked(buildAdConfig(maxAd));
        }
    }

    /** Whether the unit loads again after a close without an auto-loading unit config. */
    protected boolean refillsOnClose() {
        return false;
    }

    /** The shown ad is gone: the listener hears of the close, and an auto-loading or refilling unit loads again. */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdSwitchHelper.onAdClosed();
        if (showListener != null) {
            showListener.onAdClosed(buildAdConfig(maxAd));
        }
        if (loadConfig != null && loadConfig.isAutoLoad() || refillsOnClose()) {
            reloadAd();
        }
    }

    /**
     * The shown ad's paid revenue goes to the AdCallback's onFailure, as TwoOrn's does, and to
     * ThinkingData, AppsFlyer's ad revenue and Firebase, as the rewarded unit's does.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        WAdConfig config = buildAdConfig(maxAd);
        if (adCallback != null) {
            adCallback.onFailure(config);
        }
        if (maxAd == null || maxAd.getRevenue() == -1) {
            return;
        }
        try {
            String country = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";
            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", maxAd.getRevenue(), country, maxAd.getNetworkName(),
                    maxAd.getAdUnitId(), maxAd.getFormat().getLabel(), maxAd.getNetworkPlacement(), maxAd.getCreativeId(),
                    MaxCompatibilityHelper.resolveCreativeIdByInterstitial(maxAd, "", maxAd.getCreativeId()), sceneId);
            Map<String, String> values = new HashMap<>();
            values.put("country", country);
            values.put("ecpm_payload", String.valueOf(maxAd.getRevenue() * 1000));
            values.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(values, maxAd.getNetworkName(), maxAd.getRevenue());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "app/ads/interstitial/MaxInterstitialUnit", "onAdRevenuePaid");
        }
        trackFirebaseRevenue(maxAd);
    }

    /**
     * Firebase's revenue events in the first 90 days: ad_impression and Total_Ads_Revenue_001, with
     * the sum, once the revenue summed in "J_Revenue_Cache" reaches 0.01, ad_impression_all on every
     * ad in the first 7 days.
     */
    private void trackFirebaseRevenue(MaxAd maxAd) {
        try {
            if (VSPUtils.getInstance().getCountA() >= 90) {
                return;
            }
            double revenue = maxAd.getRevenue();
            double sum = new BigDecimal(revenue).add(new BigDecimal(VSPUtils.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"))).doubleValue();
            Bundle bundle = new Bundle();
            bundle.putString("ad_platform", "appLovin");
            bundle.putString("ad_source", maxAd.getNetworkName());
            bundle.putString("ad_format", "interstitialAd");
            bundle.putString("ad_unit_name", maxAd.getAdUnitId());
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            if (sum >= 0.01d) {
                Bundle total = new Bundle(bundle);
                total.putDouble("value", sum);
                GlDataManager.firebase.eventTracking("ad_impression", total);
                GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", total);
                VSPUtils.getInstance().putString2("J_Revenue_Cache", "0.0");
            } else {
                VSPUtils.getInstance().putString2("J_Revenue_Cache", String.valueOf(sum));
            }
            if (VSPUtils.getInstance().getCountA() < 7) {
                GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "app/ads/interstitial/MaxInterstitialUnit", "trackFirebaseRevenue");
        }
    }
}
