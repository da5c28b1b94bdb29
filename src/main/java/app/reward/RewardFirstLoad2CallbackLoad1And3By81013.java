/*
 * Loads loadRewardedAd first. Once it resolves, loadRewardedAdTwo and loadRewardedAdThree start in
 * parallel, each handed the caller's callback directly. Success always chains to them; failure
 * chains unless the message matches the mode filter. After a successful first load with positive
 * revenue, the last reward eCPM is saved.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class RewardFirstLoad2CallbackLoad1And3By81013 extends AbstractRewardLoader {
    /**
     * 2 stops on loading messages, 1 stops on loading-or-timeout messages, and any other value
     * always chains.
     */
    private final byte mode;
    private static final String tag = "g0";

    public RewardFirstLoad2CallbackLoad1And3By81013(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, eventCallback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (callback != null) {
                        callback.onAdLoaded(wAdConfig);
                    }
                    // Saved as revenue times 1000, so a revenue of 0.01 becomes 10.
                    if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                        VSPUtils.getInstance()
                                .setRewardEcpmLast(wAdConfig.adRevenue * 1000);
                    }

                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3By81013-loadReward()   onRewardLoadSuccess:").append(wAdConfig.adUnitId).append(",ecpm : ").append(VSPUtils.getInstance().getRewardEcpmLast());
                    }
                    // The follow-ups get the caller's callback itself, so their results reach it
                    // with no eCPM update and no further chaining.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }

                @Override
                public void onAdFailed(String adUnitId, String message) {
                    if (callback != null) {
                        callback.onAdFailed(adUnitId, message);
                    }
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2CallbackLoad1And3By81013-loadReward() onRewardLoadFile:").append(adUnitId).append(",errorMsg:").append(message);
                    }
                    // 以下失败不再加载 Unit3 和 Unit1
                    if (mode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                        return;
                    }

                    if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                        return;
                    }
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                }
            });
        } catch (Exception e) {
            // Exceptions while starting the first load are reported and not rethrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2CallbackLoad1And3By81013", "loadReward");
            if (DebugConfig.verboseLogging) {
            }
        }
    }
}
