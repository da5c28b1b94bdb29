/*
 * Loads rewarded ads by starting the Three unit at once and scheduling a delayed Four check on the
 * main thread. A Three success is forwarded and followed by a plain rewarded load. A failure that
 * passes the mode filter is forwarded and followed by a Two load. When the timer fires, the Four
 * unit loads only if the floor price helper does not report two or more rewarded ads ready. The
 * delayTask field keeps at most one timer pending across doLoad calls.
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
import app.floor.EcpmFloorPriceHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class RewardLoadTwoDelayedFourV3 extends AbstractRewardLoader {
    /**
     * 1 drops loading or timeout failures from the Three fallback, 2 drops only loading ones, and
     * other values drop none.
     */
    private final byte mode;

    /**
     * Seconds before the Four check; 3 gives a 3000 ms post, and the long literal keeps the
     * product from overflowing int.
     */
    private final int delaySeconds;

    /**
     * Bound to the main looper, so the delayed check runs on the main thread whatever thread
     * called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardLoadTwoDelayedFourV3(byte mode, int delaySeconds) {
        this.mode = mode;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Never removed in this class, so once posted the timer always runs; it is cleared when it
     * runs, which lets the next doLoad post another.
     */
    private DelegatingRunnable delayTask;

    @Override
    public void show(Activity activity, String opt, String adx2Unit, AdEventCallback callback) {
        // Sets the shared static adapter flag, then asks the facade to show a loaded rewarded ad
        // with the caller's callback.
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(opt,  activity, callback);
    }


    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        // While a timer is pending, later calls skip posting, and the eventual Four check uses the
        // activity and callback of the call that posted it.
        if (delayTask == null) {
            delayTask = new DelegatingRunnable(() -> this.loadRewardAfterDelay(activity, callback));

            handler.postDelayed(delayTask, delaySeconds * 1_000L);
        }
        // Unlike the timer, this request is made on every call, with no try/catch around it, so
        // exceptions reach the caller.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnit, String errMsg) {
                    // The failure is always forwarded, even when the mode filter then drops the
                    // Two fallback.
                    if (callback != null) {
                        callback.onAdFailed(adUnit, errMsg);
                    }

                    if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(errMsg))
                            && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg))) {
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (callback != null) {
                        callback.onAdLoaded(adConfig);
                    }
                    // Runs after the caller hears of the success, and reports to the same
                    // callback.
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            }
        );
    }

    private void loadRewardAfterDelay(Activity activity, AdLoadCallback callback) {
        try {
            // Cleared before the check so a doLoad during or after it can post a new timer.
            delayTask = null;

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoadTwoCbLoadOneOrOrnThenFourV3-loadReward==>")
                        .append(delaySeconds).append("秒后开始加载激励 adunitId4");
            }

            checkLoadFour2(activity, callback);

        } catch (Exception e) {
            // Exceptions are reported and swallowed; the callback is not told.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFourV3", "lambda$loadReward$0");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoadTwoCbLoadOneOrOrnThenFourV3-loadReward()   delay task error:")
                        .append("e").append(e.getMessage());
            }
        }
    }

    private static boolean isReadyToLoad() {
        return EcpmFloorPriceHelper.rewardHasTwoOrMoreReady();
    }

    private void checkLoadFour2(Activity activity, AdLoadCallback callback) {
        try {
            // With two or more rewarded ads ready, the method returns without loading; otherwise
            // the Four unit loads with the captured callback.
            if(isReadyToLoad()){
                if (DebugFlags.verboseLogging) {
                }

                return;
            }

            if (DebugFlags.verboseLogging) {
            }
            AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFourV3", "checkLoadFour");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoadTwoCbLoadOneOrOrnThenFourV3-checkLoadFour()   delay task error:").append("e").append(e.getMessage());
            }
        }
    }

}
