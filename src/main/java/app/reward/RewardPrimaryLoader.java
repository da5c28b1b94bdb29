/*
 * Loads only the Three slot at first. On success it calls loadReward2 with the activity. On a
 * failure that variant does not filter, it runs loadPaReward, which calls loadRewardedAd only when
 * KatAdALMaxAdapter.isRewardReady reports false. The caller's callback is used only by that
 * conditional loadRewardedAd; the Three result is never forwarded to it.
 */
package app.reward;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

/**
 * 先加载下一个奖励位，成功后继续加载第二个奖励位，失败时改为加载备用奖励位
 */
public class RewardPrimaryLoader extends AbstractRewardLoader {

    /**
     * 2 stops the fallback on isAdLoadingMessage errors and 1 on isAdLoadingOrTimeoutMessage
     * errors; any other value never stops it.
     */
    private final byte variant;

    public RewardPrimaryLoader(byte byteParam) {
        variant = byteParam;
    }

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Sets bannerShowing, then shows with the caller's callback unwrapped.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // Nothing else is started here, so when Three succeeds the caller's callback gets no
            // load event.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (DebugFlags.verboseLogging) {
                        TwoPaRewardAdMaxManager.getInstance().getClassName();
                        new StringBuilder()
                                .append(" onRewardLoadSuccess   adUnitId:")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());
                    }
                    // Gets no callback, so its result does not reach this loader's caller.
                    loadReward2(activity);
                }

                @Override
                public void onAdFailed(String placementName, String errorReason) {

                    if (DebugFlags.verboseLogging) {
                        TwoPaRewardAdMaxManager.getInstance().getClassName();
                        new StringBuilder()
                                .append(" onRewardLoadFile  adUnitId:")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId())
                                .append(",errorMsg : ")
                                .append(errorReason);
                    }
                    // Example: with variant 2, a loading-type error returns without a fallback;
                    // with variant 0, every error goes to loadPaReward.
                    if ((variant == 2 && BusinessHelper.isAdLoadingMessage(errorReason)) ||
                            (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorReason))) {
                        return;
                    }
                    // This failure path is the only route in this loader to loadRewardedAd.
                    loadPaReward(activity, callback);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1AfterLoad2And3By77041", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("loadReward error:")
                        .append(e);
            }
        }
    }

    /**
     * 备用奖励位未就绪时加载
     */
    private void loadPaReward(Activity activity, AdLoadCallback callback) {
        try {
            // When a reward is already ready the fallback is skipped and the caller gets no event
            // from this step.
            if (!KatAdALMaxAdapter.isRewardReady()) {
                AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
            }
        } catch (Exception e) {
            // Reports under the same location string as doLoad but with the label loadPaReward.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1AfterLoad2And3By77041", "loadPaReward");
            if (!DebugFlags.verboseLogging) return;
            new StringBuilder()
                    .append("loadPaReward error: ")
                    .append(e);
        }
    }
}
