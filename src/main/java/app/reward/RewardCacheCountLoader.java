/*
 * Chains reward-ad loads through AdSdkFacade.RewardAds. doLoad requests loadRewardedAd, then
 * loadUnitOne requests loadRewardedAdThree. loadUnitTwo requests loadRewardedAdTwo only when
 * loadRewardedAdThree failed with a non-ignorable error and countCachedAds sees fewer than two
 * ready ads. Every step passes its successes to the caller's AdLoadCallback. Failures of the
 * loadRewardedAd step are not passed on, while failures of the later two steps are. loadMode,
 * fixed at construction, decides which error messages stop the chain.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频加载策略：先加载第二单元，成功或失败（可忽略的错误除外）后加载第一单元。
 * <p>
 * 第一单元失败（可忽略的错误除外）且已缓存的激励广告少于 2 条时，再加载第三单元。
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 */
public class RewardCacheCountLoader extends AbstractRewardLoader {

    /**
     * Selects the ignorable-error test: 2 uses isAdLoadingMessage and 1 uses
     * isAdLoadingOrTimeoutMessage. With any other value no failure is ignorable, so for example
     * loadMode 0 always moves the chain on after a failure.
     */
    private final byte loadMode;

    public RewardCacheCountLoader(byte loadType) {
        loadMode = loadType;
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        // Sets the adapter's static flag before handing the show to showRewardedAll; the caller's
        // listener is passed through unwrapped.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback adLoadCallback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {

                // A null config or a revenue of 0 or less leaves the previous rewardLoadEcpm
                // untouched; otherwise revenue is scaled by 1000, so 0.0025 becomes 2.5.
                if (config != null && config.adRevenue > 0) {
                    SetCorridorCommonHelper.rewardLoadEcpm = config.adRevenue * 1000;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                            .append("loadReward==> unit2 onRewardLoadSuccess unit2LoadEcpm:")
                            .append(config.adRevenue * 1000.0);
                    }
                }

                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(config);
                }

                if (DebugFlags.verboseLogging) {
                }

                // The next unit is requested only after the caller has been told of this success,
                // so the caller can get two onAdLoaded calls from one doLoad.
                loadUnitOne(activity, adLoadCallback);
            }

            // This failure is never forwarded to the caller. A non-ignorable one only moves the
            // chain on, and an ignorable one ends the load here with no callback at all.
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                            .append("loadReward==> unit2 onRewardLoadFile start load unit1, fail errorMsg:")
                            .append(errorMsg);
                    }
                    loadUnitOne(activity, adLoadCallback);
                }
            }
        });
    }

    private void loadUnitOne(Activity activity, AdLoadCallback adLoadCallback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(config);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                        .append("loadReward==> unit1 onRewardLoadFile errorMsg:")
                        .append(errorMsg);
                }

                // Unlike the first step, failures here reach the caller before the ignorable
                // check, so the caller also sees failures that start no further load.
                if (adLoadCallback != null) {
                    adLoadCallback.onAdFailed(adUnitId, errorMsg);
                }

                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    // Example: if two of the three managers report ready, count is 2 and
                    // loadUnitTwo is skipped; with one or none ready it runs.
                    int count = countCachedAds();
                    if (count < 2) {
                        if (DebugFlags.verboseLogging) {
                        }
                        loadUnitTwo(activity, adLoadCallback);
                    } else {
                        if (DebugFlags.verboseLogging) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts how many of three managers report a ready ad, giving a value from 0 to 3, since each
     * check adds at most one.
     */
    private int countCachedAds() {
        try {
            int cacheNumber = 0;
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                cacheNumber++;
                if (DebugFlags.verboseLogging) {
                }
            }

            if (PaRewardAdMaxManager.getInstance().isReady10()) {
                cacheNumber++;
                if (DebugFlags.verboseLogging) {
                }
            }

            if (MaxRewardAdManager.getInstance().isAdAvailable()) {
                cacheNumber++;
                if (DebugFlags.verboseLogging) {
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                    .append("reward ad cache num: ")
                    .append(cacheNumber);
            }
            return cacheNumber;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadOneCallbackLoadTwoAfterLoadOneLastLoad3",
                "getCacheNum");
            if (DebugFlags.verboseLogging) {
            }
            // Returning 0 after a reported exception makes the caller treat the cache as empty, so
            // loadUnitTwo is then requested.
            return 0;
        }
    }

    /**
     * Last step of the chain: it forwards both outcomes to the caller and starts nothing further.
     */
    private void loadUnitTwo(Activity activity, AdLoadCallback adLoadCallback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(config);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                }
                if (adLoadCallback != null) {
                    adLoadCallback.onAdFailed(adUnitId, errorMsg);
                }
            }
        });
    }
}
