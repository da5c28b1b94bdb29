/*
 * doLoad starts two loads at once: loadRewardedAdThree through a wrapper, and loadRewardedAd
 * directly with the caller's callback. The callback is kept in a field so that show's onAdRevenue
 * handler can request loadRewardedAdTwo and loadRewardedAdThree with it after each revenue event.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频加载策略：同时加载第一、第二单元，第一单元失败（可忽略的错误除外）时加载第三单元。
 * <p>
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 * 展示回调 onAdRevenue 之后重新加载第三、第一单元。
 */
public class RewardFallbackLoader extends AbstractRewardLoader {

    /**
     * Holds the callback from the latest doLoad. It stays null until doLoad has run once, and show
     * passes whatever it holds when revenue arrives.
     */
    private AdLoadCallback callback;
    private final byte loadMode;

    public RewardFallbackLoader(byte loadType) {
        loadMode = loadType;
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (listener != null) {
                    listener.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdError(WAdConfig config, String msg) {
                if (listener != null) {
                    listener.onAdError(config, msg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig config, Boolean result) {
                // The caller hears of the revenue before the reload requests are made.
                if (listener != null) {
                    listener.onAdRevenue(config, result);
                }
                // Any exception from the reload requests is reported and swallowed, so it does not
                // escape the ad callback.
                try {
                    // 重新加载第三、第一单元
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);

                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e,
                        "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2CallbackLoad3When1Fail$2",
                        "onRewardAdClosed");
                    if (DebugFlags.verboseLogging) {
                    }
                }
            }

            @Override
            public void onAdClose(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClose(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback adLoadCallback) {
        try {
            // Stored before any load starts, so the wrapper below and any later show use this
            // call's callback.
            callback = adLoadCallback;

            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    // The failure itself is never forwarded. A non-ignorable one falls back to
                    // loadRewardedAdTwo, while an ignorable one ends silently.
                    if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                        !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig config) {
                    if (callback != null) {
                        callback.onAdLoaded(config);
                    }
                }
            });

            // Requested right after the call above without waiting for its result, and its outcome
            // goes straight to the caller.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And2CallbackLoad3When1Fail",
                "loadReward");
            if (DebugFlags.verboseLogging) {
            }
        }
    }
}
