package app.reward2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdTag;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.helper.MaxCompatibilityHelper;
import ad.monitor.AdSwitchHelper;
import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that drives the third MAX rewarded unit (index 2 of the configured unit list,
 * "adunit3"), beside {@link PaRewardAdMaxManager}, {@link MaxRewardAdManager} and
 * {@link FourPaRewardAdMaxManager}. It loads through MAX, hands the load result to the
 * AdLoadCallback and the show events to the AdEventCallback as its siblings do (shown, error,
 * click as onAdClose, close as onAdRevenue with whether the user was rewarded, reward as
 * onAdStart), tells the ad-quality monitor (AdSwitchHelper) of each step as MaxInterstitialUnit
 * does, retries a failed load and keeps the price corridor set before a load.
 */
public class TwoPaRewardAdMaxManager implements MaxRewardedAdListener, MaxAdRevenueListener, AdTag {
    /** Position of this unit in the comma-separated rewarded unit list. */
    private static final int UNIT_INDEX = 2;
    private static final int MAX_RETRY = 3;

    /** Set by the adapter when the stored eCPM was refreshed; the next corridor starts over. */
    public static volatile boolean ecpmRefreshed = false;

    private static final class InstanceHolder {
        private static final TwoPaRewardAdMaxManager INSTANCE = new TwoPaRewardAdMaxManager();
    }

    public static TwoPaRewardAdMaxManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MaxRewardedAd rewardedAd;
    private Runnable retryRunnable;
    private volatile boolean isLoading = false;
    private volatile int retryAttempt = 0;

    public int getRetryCount() {
        return retryAttempt;
    }
    private Boolean rewardGranted = Boolean.FALSE;

    private Activity activity;
    private WAdConfig adConfig;
    private WAdConfig lastAdConfig;
    private AdLoadCallback loadCallback;
    private AdEventCallback showCallback;
    private AdCallback adCallback;
    public volatile String adUnitId = "";
    private String sceneId = "";
    public volatile double lastCorridorFloor = 0;
    private volatile double corridorCeil = 0;

    private TwoPaRewardAdMaxManager() {
    }

    public String getClassName() {
        return TwoPaRewardAdMaxManager.class.getSimpleName();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return lastAdConfig == null ? "" : lastAdConfig.networkName;
    }

    public WAdConfig getAdConfig() {
        return lastAdConfig;
    }

    public void loadAd(Activity activity, WAdConfig adConfig, AdLoadCallback loadCallback, AdCallback adCallback) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.loadCallback = loadCallback;
        this.adCallback = adCallback;
        adUnitId = unitAt(adConfig == null ? null : adConfig.reward.max.adUnitId, UNIT_INDEX);
        if (TextUtils.isEmpty(adUnitId)) {
            if (loadCallback != null) {
                loadCallback.onAdFailed(adUnitId, "max reward adunit3 is empty");
            }
            return;
        }
        // A ready unit is not loaded again, and a second load while one is in flight is refused.
        if (isAdReady()) {
            if (loadCallback != null) {
                loadCallback.onAdLoaded(adConfig);
            }
            return;
        }
        if (isLoading) {
            if (loadCallback != null) {
                loadCallback.onAdFailed(adUnitId, "jsdk=20031 max reward ad is loading, this call to load is invalid");
            }
            return;
        }
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        if (corridorCeil > 0) {
            rewardedAd.setExtraParameter("mCv4b", String.valueOf(corridorCeil));
        }
        if (lastCorridorFloor > 0) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(lastCorridorFloor));
        }
        isLoading = true;
        rewardedAd.loadAd();
    }

    private void reloadAd() {
        if (adConfig != null && activity != null) {
            loadAd(activity, adConfig, loadCallback, adCallback);
        }
    }

    public void showWithSceneId(String sceneId, Activity activity, WAdConfig adConfig, AdEventCallback showCallback, AdCallback adCallback) {
        this.sceneId = sceneId;
        this.activity = activity;
        if (adConfig != null) {
            this.adConfig = adConfig;
        }
        this.showCallback = showCallback;
        this.adCallback = adCallback;
        if (!isAdReady()) {
            cancelRetry();
            if (showCallback != null) {
                showCallback.onAdError(adConfig, "max reward ad not ready!");
            }
            return;
        }
        AdSwitchHelper.onPreShowAdForInterOrReward("reward", sceneId, "");
        rewardedAd.showAd();
    }

    public boolean isAdReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    public Boolean isReady() {
        return isAdReady();
    }

    public boolean isLoading() {
        return isLoading;
    }

    /** This unit's state for the cut-load report, in CutRelatedReportHelper's words. */
    public String getReportParams() {
        return isAdReady() ? "ready" : isLoading ? "loading" : "no_load";
    }

    public boolean getLoading() {
        return isLoading;
    }

    public boolean isLoadingReward() {
        return isLoading;
    }

    /** Whether the unit is in a retry chain after a failed load. */
    public boolean isFallback() {
        return retryAttempt > 0;
    }

    /** Revenue of the loaded ad per thousand impressions; 0 before a load. */
    public double getAdRevenue() {
        return lastAdConfig == null ? 0 : lastAdConfig.adRevenue * 1000;
    }

    public double getEcpm() {
        return getAdRevenue();
    }

    /**
     * An ad of another unit was shown while this unit was waiting to retry: the retry chain
     * starts over.
     */
    public void markRetryNeeded() {
        if (retryRunnable != null) {
            retryAttempt = 0;
        }
    }

    public void clearCache() {
        markRetryNeeded();
    }

    /** Values of zero or below keep the ceiling or floor already set. */
    public void setPriceCorridor(double ceil, double floor) {
        if (ceil > 0) {
            corridorCeil = ceil;
            if (rewardedAd != null) rewardedAd.setExtraParameter("mCv4b", String.valueOf(ceil));
        }
        if (floor > 0) {
            lastCorridorFloor = floor;
            if (rewardedAd != null) rewardedAd.setExtraParameter("jC7Fp", String.valueOf(floor));
        }
    }

    public void applyCorridorPolicyWithFlag(double max, double min) {
        setPriceCorridor(max, min);
    }

    /** Clears the floor only; the ceiling keeps its last value. */
    public void clearPriceFloor() {
        lastCorridorFloor = 0;
        if (rewardedAd != null) {
            rewardedAd.setExtraParameter("jC7Fp", String.valueOf(0));
        }
    }

    private WAdConfig buildAdConfig(MaxAd maxAd) {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.rewardAd;
        config.adUnitId = maxAd.getAdUnitId();
        config.networkName = maxAd.getNetworkName();
        config.networkPlacement = maxAd.getNetworkPlacement();
        config.adCreateId = maxAd.getCreativeId();
        if (maxAd.getRevenue() != -1) {
            config.adRevenue = maxAd.getRevenue();
        }
        lastAdConfig = config;
        return config;
    }

    /** The unit at index in a comma-separated list; "" when the list has no such entry. */
    private static String unitAt(String ids, int index) {
        if (ids == null || !ids.contains(",")) {
            return "";
        }
        String[] parts = ids.split(",");
        return parts.length > index ? parts[index].trim() : "";
    }

    /** The first failure retries at once, the next ones after 2 s and 4 s; then the count starts over. */
    private void scheduleRetry() {
        if (retryAttempt >= MAX_RETRY) {
            retryAttempt = 0;
            return;
        }
        long delay = 2000L * retryAttempt;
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
        if (loadCallback != null) {
            loadCallback.onAdLoaded(config);
        }
        if (adCallback != null) {
            adCallback.onSuccess(config);
        }
    }

    @Override
    public void onAdLoadFailed(String unitId, MaxError error) {
        isLoading = false;
        if (loadCallback != null) {
            loadCallback.onAdFailed(unitId, error.getMessage());
        }
        scheduleRetry();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdShown(config);
        if (showCallback != null) {
            showCallback.onAdShown(config);
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        WAdConfig config = buildAdConfig(maxAd);
        AdSwitchHelper.onAdClosedForError(config, error.getMessage());
        if (showCallback != null) {
            showCallback.onAdError(config, error.getMessage());
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (showCallback != null) {
            showCallback.onAdClose(buildAdConfig(maxAd));
        }
    }

    /** The listener hears whether onUserRewarded came for this show; the next show starts unrewarded. */
    @Override
    public void onAdHidden(MaxAd maxAd) {
        AdSwitchHelper.onAdClosed();
        if (showCallback != null) {
            showCallback.onAdRevenue(buildAdConfig(maxAd), rewardGranted);
        }
        rewardGranted = Boolean.FALSE;
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
        rewardGranted = reward != null;
        if (showCallback != null) {
            showCallback.onAdStart(buildAdConfig(maxAd));
        }
    }

    /**
     * The shown ad's paid revenue goes to the AdCallback, as PaReward's and MaxReward's does, and
     * to ThinkingData, AppsFlyer's ad revenue and Firebase, as FourPa's does.
     */
    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        WAdConfig config = buildAdConfig(maxAd);
        if (adCallback != null) {
            adCallback.onRevenuePaid(config);
        }
        if (maxAd.getRevenue() == -1) {
            return;
        }
        try {
            String country = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";
            GlDataManager.thinking.adRevenue("appLovin_sdk_ad_revenue", maxAd.getRevenue(), country, maxAd.getNetworkName(),
                    maxAd.getAdUnitId(), maxAd.getFormat().getLabel(), maxAd.getNetworkPlacement(), maxAd.getCreativeId(),
                    MaxCompatibilityHelper.resolveCreativeIdByReward(maxAd, "", maxAd.getCreativeId()), sceneId);
            Map<String, String> values = new HashMap<>();
            values.put("country", country);
            values.put("ecpm_payload", String.valueOf(maxAd.getRevenue() * 1000));
            values.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(values, maxAd.getNetworkName(), maxAd.getRevenue());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "app/reward2/TwoPaRewardAdMaxManager", "onAdRevenuePaid");
        }
        FourPaRewardAdMaxManager.getInstance().trackRevenueIfNeeded(maxAd);
    }
}
