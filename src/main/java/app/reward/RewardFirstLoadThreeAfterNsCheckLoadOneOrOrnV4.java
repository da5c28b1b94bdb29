/*
 * Loads loadRewardedAdThree first and posts a delayed check to the main thread that fires after
 * delaySeconds. A successful load cancels the check and starts loadRewardedAdTwo. A failure that
 * passes the mode filter cancels it and starts loadRewardedAd, unless MaxRewardAdManager is
 * already ready. If the check fires first, it starts loadRewardedAdTwo when
 * TwoPaRewardAdMaxManager is ready, otherwise loadRewardedAd when MaxRewardAdManager is not ready.
 * delayTask is the shared state: it is non-null while a check is pending.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4 extends AbstractRewardLoader {
    /**
     * The pending delayed check, or null. It is cleared when the check runs or is cancelled, so
     * the next doLoad can schedule a new one.
     */
    private DelegatingRunnable delayTask;
    /**
     * Converted with delaySeconds * 1000L, so 5 becomes 5000 ms. The long multiplier avoids int
     * overflow for large values.
     */
    private final int delaySeconds;
    /**
     * Bound to the main looper, so the delayed check always runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 2 skips the fallback on loading messages, 1 on loading-or-timeout messages, and other values
     * never skip it.
     */
    private final byte mode;

    public RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4(byte mode, int delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.mode = mode;
    }


    /**
     * Runs when the delay elapses without the first load having cancelled it, and decides between
     * the two follow-up loads.
     */
    private void checkNsLoadAfterDelay(Activity activity, AdLoadCallback callback) {
        try {
            if (DebugConfig.verboseLogging) {
                new StringBuilder().append("RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4 ").append(delaySeconds).append("s后 检查");
            }
            // Cleared first so that a later doLoad can post a fresh check and cancelDelayTask
            // finds nothing to remove.
            delayTask = null;
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4,").append(delaySeconds).append("s后激励广告 adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
                AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
            } else {
                if (DebugConfig.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4,").append(delaySeconds).append("s后插屏广告 adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                // Skips loadRewardedAd when MaxRewardAdManager already holds a ready ad.
                if (!MaxRewardAdManager.getInstance().isReady()) {
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4", "lambda$loadReward$0");
        }
    }

    /**
     * Removes the pending check from the handler and clears the field; it does nothing when no
     * check is pending.
     */
    private void cancelDelayTask() {
        try {
            if (delayTask != null) {
                mainHandler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4", "removeRewardDelayTask");
        }
    }

    @Override
    public void show(Activity activity, String adUnitId, String placement, AdEventCallback eventCallback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, eventCallback);
    }

    /**
     * 加载激励广告
     */
    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        try {
            // Only one check is pending at a time. A doLoad made while one is pending keeps the
            // existing check, which is bound to the earlier call's activity and callback.
            if (delayTask == null) {
                delayTask = new DelegatingRunnable(() -> checkNsLoadAfterDelay(activity, callback));
                mainHandler.postDelayed(delayTask, delaySeconds * 1000L);
            }

            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig wAdConfig) {
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4  loadThree success, adUnitId:").append(wAdConfig.adUnitId);
                    }
                    if (callback != null) {
                        callback.onAdLoaded(wAdConfig);
                    }
                    // Cancelling before chaining stops the delayed check from also starting loads
                    // for this round.
                    cancelDelayTask();
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }

                @Override
                public void onAdFailed(String placementId, String errorMsg) {
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4  loadThree fail,  adUnitId:").append(placementId).append(",message:").append(errorMsg);
                    }
                    if (callback != null) {
                        callback.onAdFailed(placementId, errorMsg);
                    }
                    // 以下失败不再加载 Unit2
                    if (mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                        return;
                    }

                    if (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                        return;
                    }
                    // These early returns, the mode-filter ones included, come before
                    // cancelDelayTask, so the delayed check stays scheduled and still runs.
                    if (MaxRewardAdManager.getInstance().isReady()) {
                        return;
                    }
                    cancelDelayTask();
                    AdSdkFacade.RewardAds.loadRewardedAd(activity, callback);
                }
            });
        } catch (Exception e) {
            // Exceptions while scheduling or starting the load are reported rather than thrown.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV4", "loadReward");
        }
    }
}
