/*
 * Loads a rewarded ad with loadRewardedAd first, keeps its ecpm in AdPriceStore.rewardLoadEcpm,
 * and then loads through loadRewardedAdThree and loadRewardedAdTwo. On success it stores revenue
 * times 1000, starts the two follow-up loads and then reports success to the caller. On failure it
 * either only reports, when the message matches the loadType rule, or it resets the stored ecpm
 * under some feature flags and starts the two follow-up loads. In that second case the caller is
 * not told of the first failure; it hears only from the follow-up loads. show sets
 * KatAdALMaxAdapter.bannerShowing and records shown state in three manager singletons before
 * forwarding onAdShown.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.flags.FeatureFlags2;
import app.floor.AdPriceStore;
import app.floor.PriceCorridorSetter2;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

public class RewardEcpmResetLoader extends AbstractRewardLoader {
    /**
     * 2 selects isAdLoadingMessage and 1 selects isAdLoadingOrTimeoutMessage as the check that
     * stops follow-up loads. Other values never stop them.
     */
    private final byte loadType;

    public RewardEcpmResetLoader(byte loadType) {
        this.loadType = loadType;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity,new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if(adConfig!=null){
                    double revenue = adConfig.adRevenue;
                    if(revenue>0){
                        // For example, revenue 0.0015 is stored as 1.5. A null config, or zero or
                        // negative revenue, leaves the previous stored value unchanged.
                        AdPriceStore.rewardLoadEcpm = revenue*1000;
                    }
                }
                // Both follow-up loads start before the caller is told of this success. Their own
                // results go straight to the caller's callback.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity,callback);
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);
                if(callback!=null){
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String errorCode, String errorMessage) {
                // The matched case only reports the failure to the caller: there is no ecpm reset
                // and units 1 and 3 are not loaded.
                if ((loadType == 2 && BusinessHelper.isAdLoadingMessage(errorMessage))
                        || (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                    if (callback != null) {
                        callback.onAdFailed(errorCode, errorMessage);
                    }
                } else {
                    // The flags are tested in order and only the first true branch runs. If none
                    // is set, the stored ecpm stays as it was.
                    if (FeatureFlags2.isRvExtra86003()) {
                        // Under this flag the reset happens only once the corridor is marked
                        // ready; otherwise the old value survives the failure.
                        if (PriceCorridorSetter2.rewardCorridorReady) {
                            AdPriceStore.rewardLoadEcpm = 0d;
                        }

                        if (DebugFlags.verboseLogging) {
                            // Logs the value after any reset, so it reads 0.0 only if the reset
                            // above ran.
                            Log.e("RewardEcpmResetLoader", "86003方案:如果上次展示过广告那么在load adunit2失败之后将adunit2的ecpm重置为0  rewardUnit2LoadEcpm:" + AdPriceStore.rewardLoadEcpm);
                        }
                    } else if (FeatureFlags2.isRvExtra97005() || FeatureFlags2.isRvExtra86004()) {
                        //下载广告失败后将广告2价格置位0
                        AdPriceStore.rewardLoadEcpm = 0d;
                        if (DebugFlags.verboseLogging) {
                            Log.e("RewardEcpmResetLoader", "86004方案:在load adunit2失败之后将adunit2的ecpm重置为0  rewardUnit2LoadEcpm:" + AdPriceStore.rewardLoadEcpm);
                        }
                    }else if(FeatureFlags2.isRvExtra97004()){
                        //下载广告失败后将广告2价格置位0
                        AdPriceStore.rewardLoadEcpm = 0d;
                        if (DebugFlags.verboseLogging) {
                            Log.e("RewardEcpmResetLoader", "97004方案:在load adunit2失败之后将adunit2的ecpm重置为0  rewardUnit2LoadEcpm:" + AdPriceStore.rewardLoadEcpm);
                        }
                    }
                    // These follow-up loads start whichever flag branch ran, including none.
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity,callback);
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);


                }
            }
        });
    }

    @Override
    public void show(Activity activity, String adUnitId, String adUnitId2, AdEventCallback eventListener) {
        // Set before showing; this class never clears it.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId,activity,new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // The three managers are updated before the caller's onAdShown, so the caller
                // already sees the new shown state.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().markRewardShown();
                if (eventListener != null) {
                    eventListener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String message) {
                // Errors, revenue and close events are passed to the caller unchanged, and only
                // when a listener was given.
                if (eventListener != null) {
                    eventListener.onAdError(adConfig, message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isTestAds) {
                if (eventListener != null) {
                    eventListener.onAdRevenue(adConfig, isTestAds);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdClose(adConfig);
                }
            }
        });
    }
}
