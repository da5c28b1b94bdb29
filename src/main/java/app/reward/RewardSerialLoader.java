/*
 * Loads reward slots one after another: the base slot, then loadRewardedAdTwo, then
 * loadRewardedAdThree. A base success records its eCPM in AdPriceStore, starts the Two load and
 * then notifies the caller. A failure that loadMode does not stop starts the Two load without
 * telling the caller. A Two success leads to the Three load with the caller's callback, while a
 * Two failure ends the chain quietly. show forwards events, and when an ad is shown it also resets
 * state on three managers.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.AdPriceStore;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * 串行加载激励广告：pa -> unit3 -> unit1
 */
public class RewardSerialLoader extends AbstractRewardLoader {

    /**
     * Only the values 1 and 2 change which base-load failures stop the chain.
     */
    private final byte loadMode;

    public RewardSerialLoader(byte loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Cache and retry state are reset before the caller's onAdShown runs, so the
                // caller already sees the updated state.
                TwoPaRewardAdMaxManager.getInstance().clearCache(); //展示成功立即清空缓存
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().clearCache();

                if (adEventCallback != null) {
                    adEventCallback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String errorMsg) {
                new StringBuilder().append("onRewardAdShowError errorMsg:").append(errorMsg);
                if (adEventCallback != null) {
                    adEventCallback.onAdError(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isDismissed) {
                if (adEventCallback != null) {
                    adEventCallback.onAdRevenue(adConfig, isDismissed);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdClose(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, final AdLoadCallback adLoadCallback) {
        // 加载激励广告
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {

                // A stopped failure ends the chain here, and the caller is never notified of it.
                if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) || (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }


                // Other failures move on to the next slot without telling the caller.
                loadUnitThree(activity, adLoadCallback);
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (adConfig != null && adConfig.adRevenue > 0) {
                    // Written to memory only, not to preferences; for example, adRevenue 0.0015
                    // stores 1.5.
                    AdPriceStore.rewardLoadEcpm = adConfig.adRevenue * 1000.0;
                }


                // The next load starts before the caller hears of this success.
                loadUnitThree(activity, adLoadCallback);

                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(adConfig);
                }
            }
        });

    }

    private void loadUnitThree(Activity activity, final AdLoadCallback adLoadCallback) {
        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                // A Two failure ends the chain; the caller is not told, and the Three slot is not
                // loaded.
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardLoadBySerial loadUnit3 onRewardLoadFile,").append("adUnitId=").append(adUnitId);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // Only a Two success moves on to the last slot.
                loadUnitOne(activity, adLoadCallback);
            }

        });
    }

    private void loadUnitOne(Activity activity, final AdLoadCallback adLoadCallback) {
        // The only load in the chain that receives the caller's callback, so the caller hears this
        // result directly.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, adLoadCallback);
    }

}
