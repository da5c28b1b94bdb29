/*
 * Chooses a reward load order from two checks. When ExtraLocalTimeHelper.isRewardInLocalTime and
 * KatAdALMaxAdapter.isInterReady both return true, it starts loadRewardedAdThree with the caller's
 * callback and the inherited loadReward2 together. Otherwise it runs loadFallbackReward, which
 * loads loadRewardedAd first and, after a success or an unfiltered failure, starts loadReward2 and
 * then loadRewardedAdThree. The fallback keeps revenue times 1000 both in VSPUtils and in the
 * static SetCorridorCommonHelper.rewardLoadEcpm, and zeroes both on an unfiltered failure.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.extra.ExtraLocalTimeHelper;
import app.floor.SetCorridorCommonHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class FirstLoad1And3RewardLoader extends AbstractRewardLoader {

    /**
     * Passed on to loadFallbackReward, where 2 ignores loading-message failures and 1 ignores
     * loading-or-timeout failures.
     */
    private final byte type;

    public FirstLoad1And3RewardLoader(byte type) {
        this.type = type;
    }

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            boolean isInLocal = ExtraLocalTimeHelper.isRewardInLocalTime();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadReward isInTime: ").append(isInLocal);
            }

            if (isInLocal) {
                // The fallback is skipped only when both the time check and this readiness check
                // pass.
                boolean hasLoadCReward = KatAdALMaxAdapter.isInterReady();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadReward adUnit1: ").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(",isReady: ").append(hasLoadCReward);
                }
                if (hasLoadCReward) {
                    // Both requests start back to back without waiting on each other.
                    AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    loadReward2(activity);
                } else {
                    loadFallbackReward(activity, type, callback);
                }
            } else {
                loadFallbackReward(activity, type, callback);
            }
        } catch (Exception e) {
            // Exceptions while choosing or starting a path are reported and swallowed, and the
            // caller's callback is not notified.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirst2AfterLoad1And3By85018", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadReward error: ").append(e);
            }
        }
    }

    /**
     * The filter uses the type argument, not the field, so a caller may run the fallback with a
     * different type.
     */
    public void loadFallbackReward(Activity activity, byte type, AdLoadCallback callback) {
        // The caller's callback is not told about this first request at all; it only sees the
        // result of the later loadRewardedAdThree.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (DebugFlags.verboseLogging ) {
                    new StringBuilder().append("  onRewardLoadSuccess adUnitId： ").append(PaRewardAdMaxManager.getInstance().getAdUnitId());
                }
                // For example, adRevenue 0.004 puts 4.0 in both stores; a null ad or non-positive
                // revenue leaves both stores unchanged.
                if (null != ad && ad.adRevenue > 0d) {
                    VSPUtils.getInstance().setRewardEcpmLast(ad.adRevenue * 1000d);
                    SetCorridorCommonHelper.rewardLoadEcpm = ad.adRevenue * 1000d;
                }
                loadReward2(activity);
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("  onRewardLoadFile adUnitId： ").append(PaRewardAdMaxManager.getInstance().getAdUnitId()).append(",errorMsg : ").append(tag);
                }

                // A filtered failure keeps the previous eCPM values and starts no further loads,
                // so the caller's callback never fires for this doLoad.
                if (type == 2 && BusinessHelper.isAdLoadingMessage(tag)) {
                    return;
                }

                if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(tag)) {
                    return;
                }

                // 加载失败时将记录的 ecpm 置为 0
                VSPUtils.getInstance().setRewardEcpmLast(0d);
                SetCorridorCommonHelper.rewardLoadEcpm = 0d;
                // After an unfiltered failure the same follow-ups run as after a success.
                loadReward2(activity);
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
            }
        });
    }
}
