/*
 * Reward-ad loader that runs the plain loadRewardedAd first and then Three after a success or an
 * unfiltered failure; a Three failure that passes the same filter falls back to loadRewardedAdTwo.
 * The caller gets the plain and Three results through forwarding, and gets the Two result
 * directly. A plain success with positive revenue stores its eCPM in AdPriceStore. show wraps the
 * caller's callback so that, when an ad is displayed, the TwoPa, Pa and Max managers update their
 * state before the caller is told.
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
 * TaggedRewardLoader 是奖励广告加载器
 * - 先加载 id2，之后加载 id1，id1 失败再加载 id3
 */
public class TaggedRewardLoader extends AbstractRewardLoader {

    private final byte adType;
    private static final String TAG = "p0";

    public TaggedRewardLoader(byte adType) {
        this.adType = adType;
    }


    /**
     * Each Three request gets a new callback that captures activity and listener, so the fallback
     * Two load uses the same activity and reports to the same listener.
     */
    private AdLoadCallback createThreeRewardListener(Activity activity, AdLoadCallback listener) {
        return new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String errorInfo) {
                // The caller is told before filtering, so it learns of the failure even when no
                // fallback follows.
                if (listener != null)
                    listener.onAdFailed(adUnitId, errorInfo);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append("getThreeRewardAdLoadListener()   onRewardLoadFail:").
                            append(adUnitId).append(",errorMsg:").append(errorInfo);
                }
                //单个重试
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(errorInfo)) {
                    // Filtered failures stop here, with no Two fallback.
                    return;
                }
                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorInfo)) {
                    return;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG);
                }
                // The Two load gets the caller's listener directly, so its result reaches the
                // caller without going through this wrapper.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, listener);
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (listener != null)
                    listener.onAdLoaded(adConfig);

                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append("getThreeRewardAdLoadListener()   onRewardLoadSuccess:").
                            append(adConfig.adUnitId);
                }
            }
        };
    }


    @Override
    public void show(Activity activity, String adScene, String placementId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;

        AdSdkFacade.RewardAds.showRewardedAll(adScene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // The managers are updated before forwarding, so this happens even when
                // adEventCallback is null.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().clearAdLoadCount();
                if (adEventCallback != null) {
                    adEventCallback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String adError) {
                if (adEventCallback != null) {
                    adEventCallback.onAdError(adConfig, adError);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean rev) {
                if (adEventCallback != null) {
                    adEventCallback.onAdRevenue(adConfig, rev);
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
    protected void doLoad(Activity activity, AdLoadCallback listener) {
        //先加载 id2

        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // A null config or non-positive revenue leaves rewardLoadEcpm unchanged;
                // otherwise, for example, revenue 0.0015 is stored as 1.5.
                if (adConfig != null && adConfig.adRevenue > 0) {
                    double ecpm = adConfig.adRevenue * 1000;
                    AdPriceStore.rewardLoadEcpm = ecpm;
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append("loadReward()   onRewardLoadSuccess:").
                            append(adConfig.adUnitId);
                }
                //id2 加载成功后加载 id1
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, createThreeRewardListener(activity, listener));
                // The Three request above is started before the caller hears of the plain success.
                if (listener != null) {
                    listener.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorInfo) {
                // The caller is told before filtering, so a filtered failure still reaches it but
                // starts no Three load.
                if (listener != null) {
                    listener.onAdFailed(adUnitId, errorInfo);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG).append("loadReward()   onRewardLoadFile:").
                            append(adUnitId).append(",errorMsg:").append(errorInfo);
                }

                // The filters are the same as in the Three callback: adType 2 filters loading
                // messages, and adType 1 filters loading or timeout messages.
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(errorInfo)) {
                    return;
                }

                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorInfo)) {
                    return;
                }
                //id2 加载失败后加载 id1
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(TAG);
                }
                // Three runs after an unfiltered plain failure too, with a new callback so its own
                // Two fallback still applies.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, createThreeRewardListener(activity, listener));
            }
        });
    }
}
