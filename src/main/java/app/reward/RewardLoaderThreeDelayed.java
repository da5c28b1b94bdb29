/*
 * Loads and shows rewarded ads with a timed check between two loads. doLoad starts
 * loadRewardedAdThree, posts a main-thread check for delaySeconds later, and also starts
 * loadRewardedAd, whose result is discarded. The delayed check calls loadReward2 only if
 * TwoPaRewardAdMaxManager has no ready ad. A non-busy failure of the first load cancels the check
 * and calls loadReward2 at once, and a success cancels it. doLoad never invokes the caller's load
 * callback, and show passes the caller's listener straight to showRewardedAll.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

public class RewardLoaderThreeDelayed extends AbstractRewardLoader {
    /**
     * Delay in seconds before the readiness check. It is turned into milliseconds when posted, so
     * 5 becomes 5000.
     */
    private final int delaySeconds;
    /**
     * Holds the pending check, or null when none is posted. It is cleared when the check is
     * removed or when it runs.
     */
    private DelegatingRunnable delayedTask;
    /**
     * Bound to the main looper, so the delayed check runs on the main thread whichever thread
     * doLoad is called from.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public RewardLoaderThreeDelayed(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }


    /**
     * Cancels the pending check so it cannot also call loadReward2 after the first load has
     * already settled.
     */
    private void removeRewardDelayTask() {
        try {
            if (delayedTask != null) {
                handler.removeCallbacks(delayedTask);
                delayedTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOne", "removeRewardDelayTask");
        }

    }

    private void loadOneIfNsNotReady(Activity activity) {
        try {
            if (DebugFlags.verboseLogging) {
            }
            // Cleared first so a later doLoad can post a new check, even if the code below throws.
            delayedTask = null;
            if ((!TwoPaRewardAdMaxManager.getInstance().isAdReady())) {
                loadReward2(activity);
            } else {
                if (DebugFlags.verboseLogging) {
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOne", "lambda$loadThreeRewardAfterNsCheckLoadOne$0");
        }

    }

    private void loadThreeRewardAfterNsCheck(Activity activity) {
        // 第一步：加载第一个广告（3档）
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {

            @Override
            public void onAdFailed(String adUnitId, String message) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadFile adUnitId:").append(adUnitId).append(",message:").append(message);
                }
                // Only isAdLoadingMessage is ignored here, with no type setting. Such a failure
                // leaves the delayed check in place.
                if (BusinessHelper.isAdLoadingMessage(message)) {
                    return;
                }

                // The check is cancelled before loading so it cannot start a second loadReward2.
                removeRewardDelayTask();

                loadReward2(activity);

            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (DebugFlags.verboseLogging) {

                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadSuccess adUnitId:").append(config.adUnitId);
                }
                // A success only cancels the check; nothing is reported to a caller.
                removeRewardDelayTask();
            }
        });


        // 第二步：延时后，若广告仍未准备好则再加载
        try {
            // A check is posted only when none is pending, so repeated doLoad calls keep the first
            // deadline instead of stacking tasks.
            if (delayedTask == null) {
                delayedTask = new DelegatingRunnable(() -> loadOneIfNsNotReady(activity));
                handler.postDelayed(delayedTask, delaySeconds * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOne", "loadThreeRewardAfterNsCheckLoadOne");
        }


    }


    @Override
    public void show(Activity activity, String sourceMode, String sceneId, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        // The listener is passed unwrapped, so this loader resets no manager state on display.
        AdSdkFacade.RewardAds.showRewardedAll(sourceMode, activity, listener);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // 先加载，到了点再看要不要加载第2个
        loadThreeRewardAfterNsCheck(activity);

        // This load runs alongside the first one and both of its outcomes are ignored, so it
        // neither cancels the check nor reaches the caller.
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {

            @Override
            public void onAdFailed(String adUnitId, String message) {
                new StringBuilder().append("loadRewardPa fail, errorMsg:").append(message);

            }

            @Override
            public void onAdLoaded(WAdConfig config) {
            }


        });
    }


}
