/*
 * Starts loadRewardedAdThree and loadRewardedAd together, then refills reward caches whenever an
 * ad is shown. show wraps the caller's events so that onAdShown records the shown ad's eCPM under
 * the current threshold key. Depending on which manager's ad unit was shown, it then loads a
 * replacement only if neither of the other two managers has an ad ready. A failed
 * loadRewardedAdThree falls back to loadRewardedAdTwo unless the mode filter matches.
 * Show-triggered loads use the callback saved by the latest doLoad, which is null until doLoad has
 * run.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import analytics.EventTracker;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class RewardLoadTwoWhenBidFailLoadOtherWhenShowCheckCache extends AbstractRewardLoader {
    /**
     * Overwritten by each doLoad, so show-triggered loads report to the most recent load's
     * callback.
     */
    private AdLoadCallback callback;
    /**
     * 2 skips the fallback on loading messages, 1 on loading-or-timeout messages, and any other
     * value always falls back.
     */
    private byte mode;

    public RewardLoadTwoWhenBidFailLoadOtherWhenShowCheckCache(byte mode) {
        this.mode = mode;
    }

    private void checkCacheNumAndLoad(Activity activity, WAdConfig wAdConfig) {
        // Returns without recording or loading when there is no activity or no shown-ad config.
        if (activity == null || wAdConfig == null) return;
        try {
            // The key is the threshold value as a string, and the eCPM is revenue times 1000, so a
            // shown ad with revenue 0.003 records 3.
            String adImpressionNum = "" + VSPUtils.getInstance().getThresholdValue();
            VSPUtils.setRewardLastShowEcpmSince(adImpressionNum, wAdConfig.adRevenue * 1000);
            TwoPaRewardAdMaxManager twoPaRewardAdMaxManager = TwoPaRewardAdMaxManager.getInstance();
            PaRewardAdMaxManager paRewardAdMaxManager = PaRewardAdMaxManager.getInstance();
            MaxRewardAdManager onePaRewardAdMaxManager = MaxRewardAdManager.getInstance();
            if (DebugConfig.verboseLogging) {
                new StringBuilder().append("checkCacheNumAndLoad 当前展示的adUnitId:").append(wAdConfig.adUnitId).append(" ecpm:").append(wAdConfig.adRevenue * 1000);
                new StringBuilder().append(" twoPa.isReady:").append(twoPaRewardAdMaxManager.isAdReady()).append(" pa.isReady:").append(paRewardAdMaxManager.isReady10()).append(" onePa.isReady:").append(onePaRewardAdMaxManager.isReady());
            }
            // Checked in order, and the first matching unit wins. TwoPa shown: loadRewardedAd,
            // tracked as 21. MaxRewardAdManager shown: loadRewardedAd, tracked as 23.
            // PaRewardAdMaxManager shown: loadFallbackReward, tracked as 22. An ad unit matching
            // none of the three loads nothing.
            if (StringUtils.isSameAdUnit(twoPaRewardAdMaxManager.adUnitId, wAdConfig.adUnitId)) {
                if (!onePaRewardAdMaxManager.isReady() && !paRewardAdMaxManager.isReady10()) {
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                    recordAutoLoad(21);
                }
            } else if (StringUtils.isSameAdUnit(onePaRewardAdMaxManager.adUnitId, wAdConfig.adUnitId)) {
                if (!twoPaRewardAdMaxManager.isAdReady() && !paRewardAdMaxManager.isReady10()) {
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                    recordAutoLoad(23);
                }
            } else if (StringUtils.isSameAdUnit(paRewardAdMaxManager.adUnitId, wAdConfig.adUnitId)) {
                if (!twoPaRewardAdMaxManager.isAdReady() && !onePaRewardAdMaxManager.isReady()) {
                    loadFallbackReward(activity, callback);
                    recordAutoLoad(22);
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardLoadTwoWhenBidFailLoadOtherWhenShowCheckCache", "checkCacheNumAndLoad");
        }

    }

    /**
     * The callback given to loadRewardedAdThree ignores success and never notifies the caller of
     * its result. Only the fallback loadRewardedAdTwo reports to the passed callback.
     */
    private void loadFallbackReward(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                new StringBuilder().append("reward ad load file, errorMsg:").append(message);
                // 以下失败不再加载 Unit3
                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }

                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                // The fallback gets the callback directly, so its own failure chains nothing
                // further.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
    }

    /**
     * Sends the auto-load event with the numeric type code and an empty third argument.
     */
    private void recordAutoLoad(int type) {
        EventTracker.track("auto_load_by71003", type, "");
    }


    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // Each event is forwarded to eventCallback when it is non-null; only onAdShown adds work.
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (eventCallback != null) {
                    eventCallback.onAdStart(wAdConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                if (eventCallback != null) {
                    eventCallback.onAdShown(wAdConfig);
                }
                // Runs after forwarding the event, so the cache refill starts when the ad is shown
                // rather than when it closes.
                checkCacheNumAndLoad(activity, wAdConfig);
            }

            @Override
            public void onAdError(WAdConfig wAdConfig, String errorMsg) {
                if (eventCallback != null) {
                    eventCallback.onAdError(wAdConfig, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig wAdConfig, Boolean aBoolean) {
                if (eventCallback != null) {
                    eventCallback.onAdRevenue(wAdConfig, aBoolean);
                }
            }

            @Override
            public void onAdClose(WAdConfig wAdConfig) {
                if (eventCallback != null) {
                    eventCallback.onAdClose(wAdConfig);
                }
            }

        });

    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback loadCallback) {
        // Saved before the loads start, so refills triggered by a later show use this callback.
        callback = loadCallback;
        loadFallbackReward(activity, loadCallback);
        AdSdkFacade.RewardAds.loadRewardedAd(activity, loadCallback);
    }
}
