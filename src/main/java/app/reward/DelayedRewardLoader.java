/*
 * Loads rewarded ads with a timed fallback: doLoad starts the Three load at once and, if no check
 * is already queued, posts a delayed readiness check to the main looper. A Three success cancels
 * any queued check and calls loadReward2. A Three failure that is not a "loading" message cancels
 * the check and falls back to loadPaReward. If the timer fires first, checkReadyThenLoad asks
 * TwoPaRewardAdMaxManager whether its ad is ready and calls loadReward2 or loadPaReward. The
 * pendingTask field ties these paths together. Showing sets the adapter's bannerShowing flag and
 * hands the scene to showRewardedAll.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class DelayedRewardLoader extends AbstractRewardLoader {

    /**
     * Seconds before the readiness check runs. It is multiplied by 1000L when scheduled, so 5
     * becomes a 5000 ms delay computed in long arithmetic.
     */
    private final int delaySeconds;
    /**
     * Non-null only while a delayed check is queued on mainHandler. It is cleared when the check
     * runs or is removed, which lets scheduleThreeRewardLoad avoid queuing a second one.
     */
    private DelegatingRunnable pendingTask;
    /**
     * Bound to the main looper, so the delayed check always runs on the UI thread whichever thread
     * scheduled it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DelayedRewardLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        // The shared adapter flag is set before the facade is asked to show a rewarded ad for the
        // scene.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(sceneId, activity, callback);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // The caller's callback is not passed on; this chain handles its own results and follow-up
        // loads.
        scheduleThreeRewardLoad(activity);
    }

    /**
     * Loads the Pa rewarded unit as the last step of the fallback chain; its callback starts no
     * further loads on success or failure.
     */
    public void loadPaReward(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity,  new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("loadRewardPa fail, errorMsg:").append(errorMsg);
            }
        });
    }

    private void scheduleThreeRewardLoad(Activity activity) {
        try {
            // Scheduling happens only when nothing is queued, so repeated doLoad calls before the
            // timer fires keep the first deadline instead of stacking checks.
            if (pendingTask == null) {
                pendingTask = new DelegatingRunnable(() -> checkReadyThenLoad(activity));
                mainHandler.postDelayed(pendingTask, delaySeconds * 1000L);
            }
            // The Three load starts immediately and runs alongside the timer; its outcome can
            // pre-empt the delayed check.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig waConfig) {
                    if (DebugFlags.isEnabled) {
                        new StringBuilder()
                                .append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadSuccess adUnitId:")
                                .append(waConfig.adUnitId);
                    }
                    // Cancelling first stops checkReadyThenLoad from also running, then the chain
                    // moves on to loadReward2.
                    stopDelayedLoad(DelayedRewardLoader.this);
                    loadReward2(activity);
                }

                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.isEnabled) {
                        new StringBuilder()
                                .append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadFile adUnitId:")
                                .append(adUnitId).append(",message:").append(errorMsg);
                    }
                    // A failure reported as still loading leaves the timer in place, so the
                    // delayed readiness check decides what loads next.
                    if (BusinessHelper.isAdLoadingMessage(errorMsg)) {
                        return;
                    }
                    // Any other failure cancels the timer and falls back to the Pa unit right away
                    // instead of waiting out the delay.
                    stopDelayedLoad(DelayedRewardLoader.this);
                    loadPaReward(activity);
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while scheduling or starting the load are reported here instead of
            // reaching the caller.
            String className = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV3";
            ExceptionReporter.reportException(e, className , "loadThreeRewardAfterNsCheckLoadTwoOrPa");

        }

    }

    private void checkReadyThenLoad(Activity activity) {
        try {
            // Cleared first, so a later doLoad can schedule a fresh check and
            // removeRewardDelayTask will not try to remove a task that has already run.
            pendingTask = null;
            TwoPaRewardAdMaxManager rewardTwoMax = TwoPaRewardAdMaxManager.getInstance();
            // A ready second unit leads to loadReward2; otherwise the Pa unit is loaded as the
            // fallback.
            if (rewardTwoMax.isAdReady()) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder()
                            .append("loadThreeRewardAfterNsCheckLoadOne, 5s后插屏广告 adUnitId: ")
                            .append(rewardTwoMax.adUnitId).append(" is ready");
                }
                loadReward2(activity);

            } else {
                if (DebugFlags.isEnabled) {
                    new StringBuilder()
                            .append("loadThreeRewardAfterNsCheckLoadOne, 5s后插屏广告 adUnitId: ")
                            .append(rewardTwoMax.adUnitId).append(" is not ready");
                }
                loadPaReward(activity);
            }
        } catch (Exception e) {
            String className = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV3";
            ExceptionReporter.reportException(e, className , "lambda$loadThreeRewardAfterNsCheckLoadTwoOrPa$0");

        }
    }

    /**
     * Static bridge that lets the anonymous load callbacks cancel the timer on this instance.
     */
    private static void stopDelayedLoad(DelayedRewardLoader p) {
        p.removeRewardDelayTask();
    }

    private void removeRewardDelayTask() {
        try {
            // Does nothing when no check is queued, so calling it twice or after the check has run
            // has no effect.
            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        } catch (Exception e) {
            String className = "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV3";
            ExceptionReporter.reportException(e, className , "removeRewardDelayTask");

        }
    }
}
