/*
 * Starts loadRewardedAdThree and arms a one-shot timer on the main thread that runs delaySeconds
 * later. When that load succeeds, or fails with a message other than a loading one, the timer is
 * cancelled. After a failure of that kind, loadRewardedAd and loadReward2 start at once. If the
 * timer fires, checkNsAndLoad asks TwoPaRewardAdMaxManager whether its ad is ready, and starts the
 * same two loads only when it is not. pendingTask is the shared state between these paths: it is
 * non-null exactly while a check is posted and has not yet run or been removed.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * @description: 奖励广告先加载单元1，若干秒后检查激励广告是否就绪，未就绪则补充加载
 * @description: Loads unit 1 first; after a delay in seconds checks whether the reward ad is ready and loads more if not
 */
public class RewardFirstLoadThreeAfterNsCheck extends AbstractRewardLoader {

    /**
     * Bound to the main looper, so the delayed check always runs on the main thread, whichever
     * thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Converted to milliseconds in doLoad. The cast to long happens before the multiply, so 5
     * becomes 5000 ms without risk of int overflow.
     */
    private final int delaySeconds;
    /**
     * Guards doLoad against posting a second check while one is pending, and it is the handle that
     * removeCallbacks needs.
     */
    private DelegatingRunnable pendingTask;
    public RewardFirstLoadThreeAfterNsCheck(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    /**
     * Clears pendingTask first, so that a later doLoad can arm a new check even if the steps below
     * throw.
     */
    private void checkNsAndLoad(Activity activity) {
        try {
            pendingTask = null;
            // A ready ad ends the check, and no extra loads are started.
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append(delaySeconds).append("s后检查，激励广告 adUnitId: ")
                            .append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
            } else {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append(delaySeconds).append("s后检查，激励广告 adUnitId: ")
                            .append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                // Starts loadRewardedAd and loadReward2 together when no ad is ready after the
                // delay.
                loadRewardOrn(activity);
                loadReward2(activity);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOrnAndOne","lambda$loadReward$0");
        }

    }

    /**
     * The results of this load are never forwarded to the doLoad callback. In non-debug builds its
     * callback does nothing.
     */
    private void loadRewardOrn(Activity activity){
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadRewardOrn success, adUnitId:").append(adConfig.adUnitId);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadRewardOrn fail,  adUnitId:").append(adUnitId)
                            .append(",message:").append(errorMsg);
                }
            }
        });
    }

    /**
     * Removes the posted check if one is pending and clears the handle. Calling it with no check
     * pending does nothing.
     */
    private void removeRewardDelayTask(){
        try {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOrnAndOne","removeRewardDelayTask");
        }
    }

    @Override
    public void show(Activity activity, String position, String path, AdEventCallback listener) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(position, activity, listener);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // The doLoad callback hears only the result of this load, not the results of the extra
        // loads started on failure or by the timer.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadRewardThree success,  adUnitId:").append(adConfig.adUnitId);
                }
                // Cancels the pending check, since an ad has now loaded and the delayed top-up is
                // no longer needed.
                removeRewardDelayTask();
                if (callback != null) {
                    callback.onAdLoaded(adConfig);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isDebug) {
                    new StringBuilder().append("loadRewardThree fail, adUnitId:").append(adUnitId)
                            .append(",message:").append(errorMsg);
                }
                // A loading message leaves the timer in place, so the delayed check still decides
                // later. Any other failure cancels the timer and loads the extras at once.
                if (!BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    removeRewardDelayTask();
                    loadRewardOrn(activity);
                    loadReward2(activity);
                }
                // The caller is notified on every failure, after any extra loads have been
                // started.
                if (callback != null) {
                    callback.onAdFailed(adUnitId, errorMsg);
                }
            }
        });

        try {
            // A pending check is not restarted, so on back-to-back doLoad calls it still fires
            // delaySeconds after the first one.
            if (pendingTask == null) {
                pendingTask = new DelegatingRunnable(() -> checkNsAndLoad(activity));
                handler.postDelayed(pendingTask, (long) delaySeconds * 1000);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOrnAndOne","loadReward");
        }

    }
}
