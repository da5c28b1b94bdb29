package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;

import org.json.JSONObject;

import ad.config.UnitConfig;

/**
 * Singleton that drives the second MAX interstitial unit (index 1 of the configured unit list,
 * "adunit2"), between the first unit ({@link OrnInterstitialAdMaxManager}) and the third
 * ({@link TwoOrnInterstitialAdMaxManager}). It loads through MAX, hands the load result to the
 * AdLoadListener2 and the show events to the ShowListener it was given, retries a failed load as
 * its siblings do, and keeps the price corridor that the floor helpers set before a load.
 */
public class OneOrnInterstitialAdMaxManager implements MaxAdListener, MaxAdRevenueListener, AdTag {
    /** Position of this unit in the comma-separated interstitial unit list. */
    private static final int UNIT_INDEX = 1;

    /** Set by the adapter when the stored eCPM was refreshed; the next corridor starts over. */
    public static volatile boolean ecpmRefreshed = false;
    /** Bidder-to-bidder loading; MaxLogic turns it off for the plans that do not use it. */
    public static volatile boolean b2bEnabled = true;

    private static final class InstanceHolder {
        private static final OneOrnInterstitialAdMaxManager INSTANCE = new OneOrnInterstitialAdMaxManager();
    }

    public static OneOrnInterstitialAdMaxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxInterstitialAd interstitialAd;
    private Runnable retryRunnable;
    private volatile boolean isLoading = false;
    private volatile int retryAttempt = 0;

    public int getRetryCount() {
        return retryAttempt;
    }
    private int maxRetryCount = 1;
    private UnitConfig loadConfig;

    public Activity activity;
    /** The config the unit was loaded or shown with; adConfig2 is the same config under its second name. */
    public WAdConfig adConfig;
    public WAdConfig adConfig2;
    private WAdConfig lastAdConfig;
    private AdLoadListener2 loadListener;
    private ShowListener showListener;
    private AdCallback adCallback;
    public volatile String adUnitId = "";
    private String networkName = "";
    private String sceneId = "";
    /** Cache info of all interstitial units taken at the last show, for the show report. */
    public JSONObject extraData;
    public volatile double lastCorridorFloor = 0;
    private volatile double corridorCeil = 0;

    private OneOrnInterstitialAdMaxManager() {
    }

    public String getTag() {
        return OneOrnInterstitialAdMaxManager.class.getSimpleName();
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

    public void loadAd(Activity activity, WAdConfig adConfig, AdLoadListener2 loadListener, AdCallback adCallback) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.adConfig2 = adConfig;
        this.loadListener = loadListener;
        this.adCallback = adCallback;
        String ids = adConfig == null ? null : adConfig.interstitial.max.adUnitId;
        adUnitId = unitAt(ids, UNIT_INDEX);
        if (TextUtils.isEmpty(adUnitId)) {
            if (loadListener != null) {
                loadListener.onLoadFailed(adUnitId, "max interstitial adunit2 is empty");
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
        if (lastCorridorFloor > 0) {
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(lastCorridorFloor));
        }
        isLoading = true;
        interstitialAd.loadAd();
    }

    /** Loads again with what the last load or show stored; nothing happens before that. */
    public void reloadAd() {
        if (adConfig != null && activity != null) {
            loadAd(activity, adConfig, loadListener, adCallback);
        }
    }

    public void showWithSceneID(String sceneId, Activity activity, WAdConfig adConfig, ShowListener listener, AdCallback adCallback) {
        this.sceneId = sceneId;
        this.activity = activity;
        if (adConfig != null) {
            this.adConfig = adConfig;
            this.adConfig2 = adConfig;
        }
        this.showListener = listener;
        this.adCallback = adCallback;
        extraData = new JSONObject();
        if (!isAdReady()) {
            cancelRetry();
            if (listener != null) {
                listener.onAdShowFailed(buildAdConfig(null), "max interstitial ad not ready!");
            }
            return;
        }
        interstitialAd.showAd();
    }

    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig, ShowListener listener, AdCallback adCallback) {
        showWithSceneID(sceneId, activity, adConfig, listener, adCallback);
    }

    public boolean isAdReady() {
        return interstitialAd != null && interstitialAd.isReady();
    }

    public boolean isReady() {
        return isAdReady();
    }

    public boolean isReady9() {
        return isAdReady();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /** Whether a load, first or retry, is running. */
    public boolean getRetryShown() {
        return isLoading;
    }

    public WAdConfig getAdConfig() {
        return lastAdConfig;
    }

    /** Revenue of the loaded ad per thousand impressions, e.g. 0.0025 gives 2.5; 0 before a load. */
    public double getRevenueEcpm() {
        return lastAdConfig == null ? 0 : lastAdConfig.adRevenue * 1000;
    }

    public double getEcpm() {
        return getRevenueEcpm();
    }

    /**
     * An ad of another unit was shown while this unit was waiting to retry: the retry chain
     * starts over, so the next failure retries at once again.
     */
    public void markShowedWhenRetry() {
        if (retryRunnable != null) {
            retryAttempt = 0;
        }
    }

    public void onInterstitialShown() {
        markShowedWhenRetry();
    }

    /** After a show has saved its eCPM, the next load starts as a first load, not a retry. */
    public void resetLoadState() {
        retryAttempt = 0;
        isLoading = false;
    }

    /** Values of zero or below keep the ceiling or floor already set. */
    public void setPriceCorridors(double ecpmCeil, double ecpmFloor) {
        if (ecpmCeil > 0) {
            corridorCeil = ecpmCeil;
            if (interstitialAd != null) interstitialAd.setExtraParameter("mCv4b", String.valueOf(ecpmCeil));
        }
        if (ecpmFloor > 0) {
            lastCorridorFloor = ecpmFloor;
            if (interstitialAd != null) interstitialAd.setExtraParameter("jC7Fp", String.valueOf(ecpmFloor));
        }
    }

    /** Clears the floor only; the ceiling keeps its last value. */
    public void resetPriceCorridor() {
        lastCorridorFloor = 0;
        if (interstitialAd != null) {
            interstitialAd.setExtraParameter("jC7Fp", String.valueOf(0));
        }
    }

    public void destroy() {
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
        if (ids == null || !ids.contains(",")) {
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
        if (showListener != null) {
            showListener.onAdShown(buildAdConfig(maxAd));
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        if (showListener != null) {
            showListener.onAdShowFailed(buildAdConfig(maxAd), maxAd.getAdUnitId() + error.getMessage());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (showListener != null) {
            showListener.onAdClicked(buildAdConfig(maxAd));
        }
    }

    /** The shown ad is gone: the listener hears of the close, and an auto-loading unit loads again. */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        if (showListener != null) {
            showListener.onAdClosed(buildAdConfig(maxAd));
        }
        if (loadConfig != null && loadConfig.isAutoLoad()) {
            reloadAd();
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        buildAdConfig(maxAd);
    }
}
