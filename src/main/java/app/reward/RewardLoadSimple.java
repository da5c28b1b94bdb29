/*
 * Starts loadRewardedAdThree and loadRewardedAd together. A Three success calls loadReward2 with
 * only the activity, and a Three failure is dropped after optional logging. Only loadRewardedAd's
 * events reach the caller's callback, because the Three callback never forwards its result.
 */
package app.reward;

import android.app.Activity;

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
 * 同时加载下一个奖励位和当前奖励位，下一个奖励位成功后继续加载第二个奖励位
 */
public class RewardLoadSimple extends AbstractRewardLoader {

    @Override
    public void show(Activity activity, String placement, String ecpm, AdEventCallback callback) {
        // Sets bannerShowing and passes the caller's callback through unwrapped.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // Three's outcome is kept from the caller, so the caller hears only of the
            // loadRewardedAd load below.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (DebugFlags.verboseLogging) {
                        TwoPaRewardAdMaxManager.getInstance().getClassName();
                        new StringBuilder()
                                .append(" onRewardLoadSuccess   adUnitId:")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());
                    }
                    // Gets no callback, so whatever it loads does not report to this loader's
                    // caller.
                    RewardLoadSimple.this.loadReward2(activity);
                }

                @Override
                public void onAdFailed(String placementName, String errorReason) {
                    // A failure starts no fallback, whatever the error is.
                    if (DebugFlags.verboseLogging) {
                        TwoPaRewardAdMaxManager.getInstance().getClassName();
                        new StringBuilder()
                                .append(" onRewardLoadFile  adUnitId:")
                                .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId())
                                .append(",errorMsg : ").append(errorReason);
                    }
                }
            });
            // Sits inside the same try, so if the Three call throws synchronously this load is
            // skipped.
            AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
        } catch (Exception e) {
            // Reports under a fixed location string with the label loadReward; no load is retried.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1AfterLoad3By77043", "loadReward");
            if (!DebugFlags.verboseLogging) return;
        }
    }
}
