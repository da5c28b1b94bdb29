/*
 * Starts loadRewardedAdTwo and loadRewardedAd together. loadRewardedAdTwo reports to the caller
 * directly, while the result of loadRewardedAd is not forwarded to the caller and only decides
 * whether loadRewardedAdThree starts. show just sets the banner flag and delegates.
 */
package app.reward;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

public class RewardLoadTwoLoader extends AbstractRewardLoader {
        /**
         * Only 1 or 2 enable an error filter for the follow-up load.
         */
        private byte variant;

        public RewardLoadTwoLoader(byte variant) {
            this.variant = variant;
        }

        @Override
        public void show(Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
            KatAdALMaxAdapter.bannerShowing = true;
            AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, callback);
        }

        @Override
        public void doLoad(Activity activity, AdLoadCallback callback) {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            // The caller's callback is never invoked with this load's own result.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig config) {
                    if (config != null && config.adRevenue > 0) {
                        // The scaled revenue goes to both a static helper field and VSPUtils; for
                        // example 0.02 becomes 20.0. Zero revenue or a null config leaves both
                        // unchanged.
                        SetCorridorCommonHelper.rewardLoadEcpm = config.adRevenue * 1000;
                        VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);
                    }
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }

                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("RewardLoadTwoWhenCallbackLoadOther reward ad load file, errorMsg:").append(errorMsg);

                    // Each variant skips unit1 for its own kind of error
                    if (variant == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                        return;
                    }
                    // Variant 1 also stops on timeouts, while variant 2 above stops only on
                    // loading messages. Any other error falls through to the load below.
                    if (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                        return;
                    }

                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        }
    }
