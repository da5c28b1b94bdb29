/*
 * Loads and shows rewarded ads with a fallback unit. doLoad starts loadRewardedAdThree and
 * loadRewardedAdTwo together. Each non-ignorable failure starts loadId2Reward, which calls
 * loadRewardedAd, and then reports the original failure to the caller. Revenue from a successful
 * fallback load is stored through VSPUtils.setRewardEcpmLast. show raises the banner flag, passes
 * display to showRewardedAll and relays every event to the listener, resetting shared reward
 * manager state when an ad is shown.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

public class RewardLoaderId2 extends AbstractRewardLoader {
    /**
     * Chooses which failures are ignored: 2 uses isAdLoadingMessage, 1 uses
     * isAdLoadingOrTimeoutMessage. Any other value sends every failure to the fallback.
     */
    private byte type;

    private String cachedId = VSPUtils.getInstance().getAbGroupC();

    /**
     * This is the fallback load. Its success or failure goes to the same caller callback, which
     * may therefore hear both from the step that failed and from the fallback.
     */
    private void loadId2Reward(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String rewardLoadPrice = "------  load id2 success, ID2 load ecpm = " + (config.adRevenue * 1000);
                }

                // Revenue is stored times 1000, so adRevenue 3 becomes 3000. It is stored only
                // when positive, so a zero-revenue success keeps the last stored value.
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);
                }

                if (callback != null) callback.onAdLoaded(config);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (callback != null) callback.onAdFailed(adUnitId, message);
            }
        });
    }

    public RewardLoaderId2(byte type) {
        this.type = type;

    }

    @Override
    public void show(Activity activity, String sourceMode, String sceneId, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;

        AdSdkFacade.RewardAds.showRewardedAll(sourceMode, activity, new AdEventCallback() {

            @Override
            public void onAdStart(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdStart(wAdConfig);
            }

            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                // These resets run before the listener's onAdShown, so listener code already sees
                // the reset state.
                TwoPaRewardAdMaxManager.getInstance().markRetryNeeded();
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().resetAdLoadCount();
                if (listener != null) listener.onAdShown(wAdConfig);
            }

            @Override
            public void onAdError(WAdConfig wAdConfig, String errorMsg) {
                if (listener != null) listener.onAdError(wAdConfig, errorMsg);
            }

            @Override
            public void onAdRevenue(WAdConfig wAdConfig, Boolean isAdx) {
                if (listener != null) listener.onAdRevenue(wAdConfig, isAdx);
            }

            @Override
            public void onAdClose(WAdConfig wAdConfig) {
                if (listener != null) listener.onAdClose(wAdConfig);
            }
        });
    }





    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        if (DebugFlags.verboseLogging) {
        }

        // The two loads are issued together and each has its own fallback, so if both fail with
        // non-ignorable messages, loadId2Reward runs twice.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (callback != null) callback.onAdLoaded(config);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("reward ad load file, errorMsg:").append(message);
                }
                // 不是忙、网络错误，就去加载激励ID2

                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // An ignorable failure returns silently: the fallback does not start and the
                    // caller is not told.
                    return;
                } else {
                    // 其他原因，使用id2
                    loadId2Reward(activity, callback);
                    // The failure is reported after the fallback has started, so the caller learns
                    // of it while a fallback load is already running.
                    if (callback != null) callback.onAdFailed(adUnitId, message);
                }
            }
        });


        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig config) {
                if (callback != null) callback.onAdLoaded(config);
            }

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("reward ad load file, errorMsg:").append(message);
                }
                // 不是忙、网络错误，就去加载激励ID2

                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message)) ||
                        (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    return;
                } else {
                    // 其他原因，使用id2
                    loadId2Reward(activity, callback);
                    // This branch keeps the same order as the first one: fallback first, then the
                    // failure report.
                    if (callback != null) callback.onAdFailed(adUnitId, message);
                }
            }
        });
    }


}
