/*
 * Starts reward loads side by side, all reporting to the caller's callback: loadRewardedAdThree,
 * then loadRewardedAd unless PriceCorridorHelper9 reports two or more rewards already ready, then
 * loadRewardedAdTwo. No request waits on another, and no load result triggers a follow-up request
 * here.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.floor.PriceCorridorHelper9;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class ParallelRewardLoader extends AbstractRewardLoader {

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        // The static adapter flag is set before every show and is not reset here.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // If this call throws, the two requests below are skipped, since they share this try
            // block.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
            // loadPaReward catches its own exceptions, so a failure there does not stop the last
            // request.
            loadPaReward(activity, callback);
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardLoadThreeParallelBy78020", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadReward78020 error: ").append(e);
            }
        }
    }

    private void loadPaReward(Activity activity, AdLoadCallback callback) {
        try {
            // Only this one request is skipped when two or more rewards are ready; the other two
            // are started regardless.
            if (PriceCorridorHelper9.hasTwoOrMoreRewardReady()) {
                return;
            }
            AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardLoadThreeParallelBy78020", "loadPaReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadPaReward78020 error: ").append(e);
            }
        }
    }
}
