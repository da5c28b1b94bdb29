/*
 * Loads rewarded ads by starting the Three unit and the plain rewarded unit together. A Three
 * success is forwarded and followed by a Two load. A Three failure is forwarded and, unless the
 * mode filter drops it, followed by another plain rewarded load. show sets the banner flag and
 * lets the facade show a ready ad.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public class RewardFirstLoadThreeOrnOne extends AbstractRewardLoader {
    /**
     * 1 drops loading or timeout failures from the fallback, 2 drops only loading failures, and
     * other values drop none.
     */
    private byte mode;

    public RewardFirstLoadThreeOrnOne(byte mode) {
        this.mode = mode;
    }

    @Override
    public void show(Activity activity, String opt, String adx2Unit, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(opt,  activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnit, String errMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnOrOne loadThree onRewardLoadFile msg,")
                            .append(errMsg).append(", adUnitId:").append(adUnit);
                }

                // The failure is forwarded even when the mode filter then drops the fallback.
                if (callback != null) {
                    callback.onAdFailed(adUnit, errMsg);
                }
                // Example: mode 2 with a timeout message still reloads the plain unit; mode 1 with
                // that message does not.
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(errMsg))
                        && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg))) {
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnOrOne loadThree onRewardLoadSuccess adUnitId: ")
                            .append(adConfig.adUnitId);
                }
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
                // Runs after the caller hears of the success, and reports to the same callback.
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            }
        });
        // Sent right after the Three request, so the plain unit can be requested twice in one
        // doLoad when Three fails.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
    }
}
