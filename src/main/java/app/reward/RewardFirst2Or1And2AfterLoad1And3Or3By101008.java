/*
 * Loads rewarded ads from three load calls, called here unit1 (loadRewardedAdThree), unit2
 * (loadRewardedAd) and unit3 (loadRewardedAdTwo). The order depends on whether a reward was shown
 * since the stored threshold value. That lookup runs once per instance and is cached in
 * shownBefore. When it is true, unit1 and unit2 start together and unit3 follows unit2; when it is
 * false, unit2 goes first and unit1 and unit3 follow it. Every unit reports to the one caller
 * callback, so a single doLoad can produce several successes and failures there.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class RewardFirst2Or1And2AfterLoad1And3Or3By101008 extends AbstractRewardLoader {
    /**
     * Picks which unit2 failure messages end the chain: 2 stops on loading messages, 1 stops on
     * loading-or-timeout messages, and any other value always continues to the follow-up units.
     */
    private final byte mode;

    public RewardFirst2Or1And2AfterLoad1And3Or3By101008(byte mode) {
        this.mode = mode;
    }

    /**
     * Unit1 starts nothing further; its success and failure are only passed through to callback,
     * and a null callback is skipped.
     */
    private void loadUnit1(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugConfig.verboseLogging) {
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit1 load fail, errorMsg = ").append(message);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }
            }
        });
    }

    /**
     * Used on the shownBefore path, where unit1 has already been started alongside, so only unit3
     * is chained once unit2 finishes.
     */
    private void loadUnit2Only(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugConfig.verboseLogging) {
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                // The stored eCPM is revenue times 1000, so a revenue of 0.002 is saved as 2. A
                // null config or non-positive revenue leaves the previous stored value in place.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(wAdConfig.adRevenue * 1000);
                }

                loadUnit3(activity, callback);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(message);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }
                // A failure matching the mode's filter returns before the eCPM reset and before
                // unit3, so no follow-up request is made while the unit reports it is still
                // loading.
                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (DebugConfig.verboseLogging) {
                }

                // Resetting to 0 keeps an eCPM from an earlier unit2 success from standing after
                // this failure.
                VSPUtils.getInstance().setRewardEcpmLast(0);
                loadUnit3(activity, callback);
            }
        });
    }

    /**
     * Same flow as loadUnit2Only, except unit1 and unit3 are both chained afterwards. It is used
     * when no earlier show was found, so unit1 has not been started yet.
     */
    private void loadUnit2WithFallback(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugConfig.verboseLogging) {
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(wAdConfig.adRevenue * 1000);
                }

                loadUnit1(activity, callback);
                loadUnit3(activity, callback);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit2 load fail, errorMsg = ").append(message);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }
                if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }
                if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    return;
                }
                if (DebugConfig.verboseLogging) {
                }

                VSPUtils.getInstance().setRewardEcpmLast(0);
                loadUnit1(activity, callback);
                loadUnit3(activity, callback);
            }
        });
    }

    /**
     * Unit3 is the last step on both paths and chains nothing further.
     */
    private void loadUnit3(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig wAdConfig) {
                if (DebugConfig.verboseLogging) {
                }
                if (callback != null) {
                    callback.onAdLoaded(wAdConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> adUnit3 load fail, errorMsg = ").append(message);
                }
                if (callback != null) {
                    callback.onAdFailed(adUnitId, message);
                }
            }
        });
    }

    /**
     * compareAndSet lets only the first doLoad on this instance perform the shown-since lookup,
     * even when calls overlap; later loads reuse shownBefore.
     */
    private final AtomicBoolean cacheChecked = new AtomicBoolean(false);
    /**
     * Volatile so the value written by the first doLoad is seen by later doLoad calls on other
     * threads.
     */
    private volatile boolean shownBefore = false;

    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        // Sets the adapter's shared bannerShowing flag, then passes the show to the facade with
        // the caller's eventCallback unchanged.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, eventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            if (cacheChecked.compareAndSet(false, true)) {
                // The threshold value is converted to a string and used as the key for the
                // shown-since lookup.
                shownBefore = VSPUtils.isRewardShowedSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("loadReward==> 首次判断是否展示过广告，结果：").append(shownBefore);
                }
            }
            if (shownBefore) {
                // ✅ 已展示过：同时加载 unit1 和 unit2，unit2 加载结束后再加载 unit3
                if (DebugConfig.verboseLogging) {
                }
                loadUnit1(activity, callback);
                loadUnit2Only(activity, callback);
            } else {
                // ✅ 未展示过：先加载 unit2，加载结束后再加载 unit1 和 unit3
                if (DebugConfig.verboseLogging) {
                }
                loadUnit2WithFallback(activity, callback);
            }
        } catch (Exception e) {
            // An exception while starting the loads is reported instead of thrown; any load
            // already started keeps running.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2Or1And2AfterLoad1And3Or3By101008", "loadReward");
        }
    }
}
