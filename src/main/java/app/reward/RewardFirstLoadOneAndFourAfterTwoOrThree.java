/*
 * Loads rewarded ads in stages. Each load starts the Three unit and the Four unit at once and arms
 * a one-shot main-thread timer. If the Three load reports first, the timer is cancelled and the
 * result picks the next step: success loads the Two unit; a failure that passes the mode filter
 * falls back to the plain rewarded load, but only when the Two, Max and Four managers all have
 * nothing ready. If the timer fires first, it makes that choice from whether the Two manager is
 * ready. The delayTask field is the state shared by the timer, its cancellation and doLoad.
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
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class RewardFirstLoadOneAndFourAfterTwoOrThree extends AbstractRewardLoader {
    /**
     * Chooses which Three-unit failure messages suppress the fallback: 1 suppresses loading or
     * timeout messages, 2 suppresses only loading messages, and any other value suppresses none.
     */
    private final byte mode;

    /**
     * Delay in seconds before the timer check runs; 5 gives a 5000 ms post.
     */
    private final int delaySeconds;

    /**
     * Bound to the main looper, so the delayed check runs on the main thread whatever thread
     * called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardFirstLoadOneAndFourAfterTwoOrThree(byte mode, int delaySeconds) {
        this.mode = mode;
        this.delaySeconds = delaySeconds;
    }

    /**
     * Non-null only while a delayed check is posted and has not yet run or been removed; doLoad
     * uses it to keep at most one pending.
     */
    private DelegatingRunnable delayTask;

    @Override
    public void show(Activity activity, String opt, String adx2Unit, AdEventCallback callback) {
        // Sets the shared static adapter flag, then asks the facade to show a loaded rewarded ad
        // with the caller's callback.
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(opt,  activity, callback);
    }

    // 其它激励广告都未就绪时才加载
    public void loadRewardPa(Activity activity, AdLoadCallback callback) {
        try {
            // Managers are checked in the order Two, Max, Four; the first ready one ends the
            // method with no load, and the caller's callback hears nothing in that case.
            if(TwoPaRewardAdMaxManager.getInstance().isAdReady()){
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 adunit:")
                            .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if(MaxRewardAdManager.getInstance().isAdReady()){
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 adunit:")
                            .append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if(FourPaRewardAdMaxManager.getInstance().isAdReady()){
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 adunit:")
                            .append(FourPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else {
                AdSdkFacade.RewardAds.loadRewardedAd( activity, callback);
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed, so the callback is not told of the failure.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And4AfterLoad2Or3By77009", "loadRewardPa");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 loadRewardPa error: ").append(e);
            }
        }
    }

    private void checkAndLoadReward(Activity activity, AdLoadCallback callback) {
        try {
            // Cleared first because the runnable is now running, which lets a later doLoad post a
            // fresh timer.
            delayTask = null;

            // When the Two unit is ready, loadRewardOne loads it again; otherwise the guarded
            // fallback decides.
            if(TwoPaRewardAdMaxManager.getInstance().isAdReady()){
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 5s后激励广告 adUnitId: ")
                            .append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
                loadRewardOne(activity, callback);
            }else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 5s后激励广告 adUnitId: ")
                            .append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                loadRewardPa(activity, callback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And4AfterLoad2Or3By77009", "lambda$loadReward$0");
        }
    }

    /**
     * Loads the Two unit with the caller's callback; exceptions are reported, not rethrown.
     */
    private void loadRewardOne(Activity activity, AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And4AfterLoad2Or3By77009", "loadRewardOne");
        }
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            if (DebugFlags.verboseLogging) {
            }

            // A second doLoad before the timer runs or is cancelled reuses it, so the lambda keeps
            // the activity and callback from the call that posted it.
            if (delayTask == null) {
                delayTask = new DelegatingRunnable(() -> this.checkAndLoadReward(activity, callback));
                // The long literal makes the multiplication long, so a large seconds value does
                // not overflow int milliseconds.
                handler.postDelayed(delayTask, delaySeconds * 1_000L);
            }

            // The Three result reaches only this inner callback; the caller's callback is handed
            // to the follow-up loads.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String adUnit, String errMsg) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009, load reward load fail ,")
                                    .append(errMsg).append(", adUnitId:").append(adUnit);
                        }

                        // Example: mode 1 with a timeout message skips the fallback and leaves the
                        // timer armed, so checkAndLoadReward still runs later; mode 2 with the
                        // same message cancels the timer and falls back at once.
                        if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(errMsg))
                                && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg))) {
                            removeRewardDelayTask();
                            loadRewardPa(activity, callback);
                        }

                    }

                    @Override
                    public void onAdLoaded(WAdConfig adConfig) {

                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 load reward load success, adUnitId: ")
                                    .append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());
                        }
                        // Cancelled before loading so the timer cannot start a second follow-up
                        // after this one.
                        removeRewardDelayTask();
                        loadRewardOne(activity, callback);
                    }
                }
            );
            // Starts right after the Three request without waiting for its result, and reports
            // straight to the caller's callback.
            AdSdkFacade.RewardAds.loadRewardedAdFour(activity, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And4AfterLoad2Or3By77009", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad1And4AfterLoad2Or3By77009 loadReward error: ").append(e);
            }
        }
    }


    /**
     * Does nothing when no timer is pending; otherwise removes the posted runnable and clears the
     * field so doLoad can arm a new one.
     */
    void removeRewardDelayTask() {
        try {
            if (delayTask != null) {
                handler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad1And4AfterLoad2Or3By77009", "removeRewardDelayTask");
        }
    }
}
