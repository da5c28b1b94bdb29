/*
 * Runs a chain of rewarded-ad loads through AdSdkFacade and also schedules one delayed extra load
 * on the main thread. doLoad posts a delayed task and, in the meantime, loads through
 * loadRewardedAdThree. A success there chains loadRewardedAd, and a failure chains
 * loadRewardedAdTwo unless the failure message matches the loadType rule. When the delayed task
 * fires it calls loadRewardedAdFour, unless EcpmFloorPriceHelper already reports two or more
 * ready. show sets KatAdALMaxAdapter.busy, forwards every event, and when an ad is shown it
 * updates the two manager singletons and stores the shown ecpm.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.floor.EcpmFloorPriceHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;
import ad.adx2.BusinessHelper;

public class RewardDelayedFallbackLoader2 extends AbstractRewardLoader {

    /**
     * Wait before the delayed load, in seconds. It is multiplied by 1000L, so 5 becomes 5000 ms,
     * and the multiplication is done in long arithmetic.
     */
    private final int delaySeconds;
    /**
     * Chooses which failure-message check suppresses the fallback load: 2 uses isAdLoadingMessage,
     * 1 uses isAdLoadingOrTimeoutMessage. Any other value never suppresses, so every failure
     * chains.
     */
    private final byte loadType;
    /**
     * Bound to the main looper, so the delayed load runs on the main thread whichever thread
     * called doLoad.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a delayed load is scheduled and not yet run. runDelayedLoad resets it to
     * null, and only then can a later doLoad post a new task.
     */
    private DelegatingRunnable pendingTask;

    public RewardDelayedFallbackLoader2(byte loadType, int delaySeconds) {
        this.loadType = loadType;
        this.delaySeconds = delaySeconds;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        // Repeated doLoad calls before the task fires post no second task, but each call still
        // starts the immediate load below.
        if (pendingTask == null) {
            pendingTask = new DelegatingRunnable(() -> runDelayedLoad(activity, callback));
            mainHandler.postDelayed(pendingTask, delaySeconds * 1000L);
        }
        // The wrapper decides what to chain next; the caller's callback is handed straight to each
        // chained load, so their results reach the caller unwrapped.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity,new AdLoadCallback() {
            @Override
            public void onAdFailed(String adUnitId, String reason) {
                if(callback!=null){
                    // The caller hears of the failure before any fallback is started.
                    callback.onAdFailed(adUnitId, reason);
                }
                // When the message matches the rule for this loadType, nothing more is loaded and
                // the failure is only reported.
                if ((loadType == 2 && BusinessHelper.isAdLoadingMessage(reason))
                        || (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(reason))) {

                }else{
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity,callback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if(callback!=null){
                    callback.onAdLoaded(adConfig);
                }
                // After a success the next unit is loaded anyway, with the caller's callback, so
                // the caller can receive a second onAdLoaded or onAdFailed.
                AdSdkFacade.RewardAds.loadRewardedAd(activity,callback);
            }
        });
    }

    /**
     * True when two or more rewarded ads are reported ready; the delayed load is then skipped.
     */
    private static boolean isLoadBlocked() {
        return EcpmFloorPriceHelper.rewardHasTwoOrMoreReady();
    }

    @Override
    public void show(Activity activity, String adUnitId, String adUnitId2, AdEventCallback eventListener) {
        // Set before showing; nothing in this class clears it.
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId,activity,new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdShown(adConfig);
                }
                // The shown state is recorded only after the caller's onAdShown has returned.
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().markRewardShown();
                if (adConfig != null) {
                    // Revenue is scaled by 1000, so 0.002 is passed as 2.0, together with the
                    // current threshold value as text. A null config skips this.
                    VSPUtils.setRewardLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()),adConfig.adRevenue*1000);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String message) {
                if (eventListener != null) {
                    eventListener.onAdError(adConfig, message);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isTestAds) {
                if (eventListener != null) {
                    eventListener.onAdRevenue(adConfig, isTestAds);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (eventListener != null) {
                    eventListener.onAdClose(adConfig);
                }
            }
        });
    }

    private void runDelayedLoad(Activity activity, AdLoadCallback callback) {
        try {
            // Cleared before loading, so even if loadNow throws, the next doLoad can schedule a
            // fresh task.
            pendingTask = null;
            loadNow(activity, callback);
        } catch (Exception e) {
            // The exception is reported and not rethrown, so it does not escape into the Handler's
            // message loop.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFourV2",
                    "lambda$loadReward$0");
            if (DebugFlags.verboseLogging) {
                Log.e("RewardFirstLoadTwoCbLoadOneOrOrnThenFour",
                        "RewardFirstLoadTwoCbLoadOneOrOrnThenFour-loadReward()   delay task error:e" + e.getMessage());
            }
        }
    }

    private void loadNow(Activity activity, AdLoadCallback callback) {
        // When blocked, no load starts and the callback is never called for this delayed attempt.
        if (isLoadBlocked()) {
            if (DebugFlags.verboseLogging) {
            }
        } else {
            AdSdkFacade.RewardAds.loadRewardedAdFour(activity,callback);
        }
    }

}
