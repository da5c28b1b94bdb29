/*
 * Starts loadRewardedAdThree and loadRewardedAd at the same time. Only loadRewardedAd and the
 * fallback report to the caller's callback. When loadRewardedAdThree fails and the type rule does
 * not stop it, loadRewardedAdTwo starts with the caller's callback. show wraps the listener so
 * that a shown ad first notifies TwoPaRewardAdMaxManager alone.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.loader.AbstractRewardLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;

/**
 * @description: 激励广告加载器 - 加载单元1，失败后加载单元3，同时加载单元2
 */
public class RewardSessionLoaderAlt extends AbstractRewardLoader {

    /**
     * With 2, the fallback is skipped when BusinessHelper.isAdLoadingMessage matches. With 1, it
     * is skipped when isAdLoadingOrTimeoutMessage matches. Any other value always falls back.
     */
    private byte type;

    public RewardSessionLoaderAlt(byte type) {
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
                // Only TwoPaRewardAdMaxManager is updated here, and that happens before the
                // listener is called.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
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
        // A success is not passed on, so the caller learns of this unit only through the
        // fallback's result.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder()
                        .append("reward ad load file")
                        .append(", errorMsg:").append(errorMsg);

                // When the message matches, nothing more happens, and this failure never reaches
                // the caller.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // The fallback uses the caller's callback directly, so its success or failure is
                // reported as it arrives.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
        // Started right after loadRewardedAdThree without waiting for it, and it reports straight
        // to the caller.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
