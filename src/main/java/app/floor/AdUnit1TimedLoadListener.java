package app.floor;

import android.app.Activity;
import android.os.SystemClock;

import ad.callback.AdCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

/**
 * Wraps the caller's adUnit1 callback and adds the timing logic before forwarding each event.
 */
class AdUnit1TimedLoadListener implements AdCallback {
    final Activity activity;
    final WAdConfig config;
    final AdCallback callback;
    final com.zaldetec.juggle.ad.almax.base.AdCallback loadCallback;

    AdUnit1TimedLoadListener(Activity activity, WAdConfig wAdConfig, AdCallback wAdCallback, com.zaldetec.juggle.ad.almax.base.AdCallback adLoadCallback) {
        this.activity = activity;
        config = wAdConfig;
        callback = wAdCallback;
        loadCallback = adLoadCallback;
    }

    private static void loadAdUnit2Delayed(Activity activity, WAdConfig wAdConfig, AdCallback wAdCallback, com.zaldetec.juggle.ad.almax.base.AdCallback adLoadCallback) {
        AdBannerHelper.loadAdUnit2(activity, wAdConfig, wAdCallback, adLoadCallback);
    }

    @Override
    public void onAdOpened(WAdConfig wAdConfig) {
        if (callback != null) {
            callback.onAdOpened(wAdConfig);
        }
    }

    @Override
    public void onAdClosed(WAdConfig wAdConfig) {
        if (callback != null) {
            callback.onAdClosed(wAdConfig);
        }
    }

    @Override
    public void onAdClicked(WAdConfig wAdConfig) {
        // This callback is what marks adUnit1 as loaded for the fallback check in requestBanner.
        AdBannerHelper.sAdUnit1LoadSuccess = true;
        // Measured once from the first request. Starting at 50000 ms with a first callback at
        // 51500 ms gives 1500 ms, under the 2000 ms default threshold.
        if(AdBannerHelper.sLoadAdUnit1Duration == 0) {
            AdBannerHelper.sLoadAdUnit1Duration = SystemClock.elapsedRealtime() - AdBannerHelper.sStartLoadAdUnit1Time;
        }
        // only an adUnit1 loaded within the load threshold schedules the delayed switch to adUnit2
        if (AdBannerHelper.sLoadAdUnit1Duration < AdBannerHelper.getLoadThresholdSeconds() * 1000L) {
            // Only the first qualifying callback schedules adUnit2, to load after the show
            // threshold (default 20 s).
            if (AdBannerHelper.sRunnable == null) {
                AdBannerHelper.sFirstAdUnit1LoadSuccessTime = SystemClock.elapsedRealtime();
                AdBannerHelper.sRunnable = () -> loadAdUnit2Delayed(activity, config, callback, loadCallback);
                AdBannerHelper.sHandler.postDelayed(AdBannerHelper.sRunnable,
                        AdBannerHelper.getShowThresholdSeconds() * 1000L);
            }
        }

        // Each callback restarts the timeout. adUnit2 then loads only if no further callback
        // arrives within the refresh interval (default 12 s).
        if (AdBannerHelper.sRefreshRunnable != null) {
            AdBannerHelper.sHandler.removeCallbacks(AdBannerHelper.sRefreshRunnable);
            AdBannerHelper.sRefreshRunnable = null;
        }
        AdBannerHelper.sRefreshRunnable = new AdUnit1TimeoutTask(this);
        AdBannerHelper.sHandler.postDelayed(AdBannerHelper.sRefreshRunnable, AdBannerHelper.getRefreshIntervalSeconds() * 1000L);

        if (callback != null) {
            callback.onAdClicked(wAdConfig);
        }
    }

    @Override
    public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
        if (callback != null) {
            callback.onAdShowFailed(wAdConfig, errorMsg);
        }
    }

    @Override
    public void onAdRewarded(WAdConfig wAdConfig) {
        if (callback != null) {
            callback.onAdRewarded(wAdConfig);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, String errorMsg) {
        if (callback != null) {
            callback.onAdLoadFailed(adUnitId, errorMsg);
        }
    }
}
