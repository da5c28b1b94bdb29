/*
 * Starts loadRewardedAdThree and loadRewardedAd at the same time. Only loadRewardedAd reports to
 * the caller's callback at once. The results of loadRewardedAdThree are kept from the caller,
 * except that a failure not stopped by the type rule starts loadRewardedAdTwo with the caller's
 * callback. show wraps the listener so that a shown ad first notifies three reward managers.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.loader.AbstractRewardLoader;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * @description: 奖励广告加载器 - 加载单元1，失败后加载单元3，同时加载单元2
 * @description: Reward ad loader: loads unit 1 (unit 3 after its failure) together with unit 2
 */
public class RewardSessionLoader extends AbstractRewardLoader {

    /**
     * With 2, the fallback is skipped when BusinessHelper.isAdLoadingMessage matches. With 1, it
     * is skipped when isAdLoadingOrTimeoutMessage matches. Any other value always falls back.
     */
    private byte type;

    public RewardSessionLoader(byte type) {
        this.type = type;
    }

    @Override
    public void show(Activity activity, String position, String path, AdEventCallback listener) {
        // Sets KatAdALMaxAdapter's shared static flag before the show starts.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(position, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (listener != null){
                    listener.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Updates the three managers before the listener hears onAdShown.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().onRewardShown();
                if (listener != null){
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String message) {
                if (listener != null){
                    listener.onAdError(adConfig,message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean reward) {
                if (listener != null){
                    listener.onAdRevenue(adConfig,reward);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (listener != null){
                    listener.onAdClose(adConfig);
                }
            }
        });
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // A success here is not reported to the caller. Only a failure has any effect, and that is
        // through the fallback below.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder()
                        .append("reward ad load file")
                        .append(", errorMsg:").append(errorMsg);

                // A matching message ends the chain silently, and the caller never hears about
                // this failure.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // The fallback reports through the caller's callback, so the caller can get two
                // results, one from this load and one from loadRewardedAd below.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
        // Runs alongside loadRewardedAdThree rather than after it, and reports straight to the
        // caller.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
