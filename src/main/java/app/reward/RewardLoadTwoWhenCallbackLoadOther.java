/*
 * doLoad starts loadRewardedAdThree and loadRewardedAd together. When either one loads, or fails
 * with an error the adType check does not stop, its callback starts loadRewardedAdTwo with the
 * caller's callback, so loadRewardedAdTwo can be requested twice in one doLoad. The caller never
 * hears the results of the first two loads and only hears from loadRewardedAdTwo. show hands the
 * caller's callback straight to showRewardedAll without wrapping it.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import ad.loader.AbstractRewardLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

/**
 * 激励视频广告：两路加载回调后再加载另一路
 */
public class RewardLoadTwoWhenCallbackLoadOther extends AbstractRewardLoader {

    /**
     * 激励视频广告位类型
     */
    private byte adType;

    /**
     * adType 2 stops on isAdLoadingMessage errors, adType 1 stops on isAdLoadingOrTimeoutMessage
     * errors, and any other value always chains.
     */
    public RewardLoadTwoWhenCallbackLoadOther(byte adType) {
        this.adType = adType;
    }

    @Override
    public void show(Activity activity, String scene, String consumerName, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The adapter flag is set to true first. The caller's callback goes to showRewardedAll as
        // it is, so no manager flags are set here.
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, callback);
    }

    @Override
    public void doLoad(final Activity activity, final AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                String message = "RewardLoadTwoWhenCallbackLoadOther reward ad load file, errorMsg:" + failStr;
                // 特定广告位类型遇到对应错误时不再补加载
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                   // Example: adType 2 with an error accepted by isAdLoadingMessage returns
                   // without requesting loadRewardedAdTwo.
                   return;
                } else {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                // Success chains loadRewardedAdTwo without telling the caller that this load
                // succeeded.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });

        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String failStr) {
                String message = "RewardLoadTwoWhenCallbackLoadOther reward ad load file, errorMsg:" + failStr;
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(failStr))
                        || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(failStr))) {
                    return;
                } else {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
    }
}
