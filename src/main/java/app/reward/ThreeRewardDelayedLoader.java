/*
 * Loads loadRewardedAdThree and races its result against a main-thread timer of delaySeconds. If
 * the load settles first, by success or by a failure not classified as a loading message, the
 * timer is removed and the next step runs at once: the inherited loadReward2 after success,
 * loadPaReward after failure. If the timer fires first, loadThreeAfterNsCheck picks the next step
 * from whether TwoPaRewardAdMaxManager reports its ad ready. The callback handed to doLoad is not
 * used, and a result arriving after the timer fired still runs its own next step, so both
 * follow-ups can happen.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

public class ThreeRewardDelayedLoader extends AbstractRewardLoader {
    /**
     * Bound to the main looper, so the delayed check always runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Converted to milliseconds with a long multiply, for example 5 becomes 5000.
     */
    private final int delaySeconds;
    /**
     * Non-null only while a timer is pending; the null check before posting and
     * removeRewardDelayTask both depend on it being cleared once the timer runs or is removed.
     */
    private DelegatingRunnable delayedTask;

    public ThreeRewardDelayedLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // The caller's callback is dropped here, so the caller hears nothing about these loads.
        loadThreeRewardAfterDelay(activity);
    }

    private void loadThreeAfterNsCheck(Activity activity) {
        try {
            // Cleared first so a later doLoad can post a fresh timer and a late load result has
            // nothing left to remove.
            delayedTask = null;

            // The manager's readiness decides the follow-up: ready leads to loadReward2, not ready
            // to loadPaReward.
            if (TwoPaRewardAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne, 5s后插屏广告 adUnitId: " + TwoPaRewardAdMaxManager.getInstance().adUnitId + " is ready");
                }
                loadReward2(activity);
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne, 5s后插屏广告 adUnitId: " + TwoPaRewardAdMaxManager.getInstance().adUnitId + " is not ready");
                }
                loadPaReward(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV2",
                    "lambda$loadThreeRewardAfterNsCheckLoadTwoOrPa$0");
        }
    }

    private void loadThreeRewardAfterDelay(Activity activity) {
        // Either outcome cancels the pending timer before starting its follow-up, so the
        // timer-driven check does not also run.
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {

            @Override
            public void onAdLoaded(WAdConfig ad) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadSuccess adUnitId:" + ad.adUnitId);
                removeRewardDelayTask();
                loadReward2(activity);
            }

            @Override
            public void onAdFailed(String message, String tag) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadFile adUnitId:" + message + ",message:" + tag);
                // A loading-message failure leaves the timer in place, so the next step is decided
                // by the delayed check instead.
                if (!BusinessHelper.isAdLoadingMessage(tag)) {
                    removeRewardDelayTask();
                    loadPaReward(activity);
                }
            }
        });

        try {
            // 延迟检查，未在此之前取消则执行
            if (delayedTask == null) {
                delayedTask = new DelegatingRunnable(() -> loadThreeAfterNsCheck(activity));
                handler.postDelayed(delayedTask, delaySeconds * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV2",
                    "loadThreeRewardAfterNsCheckLoadTwoOrPa");
        }
    }

    private void removeRewardDelayTask() {
        try {
            if (delayedTask != null) {
                // Removal needs the same runnable instance that was posted, which is why it is
                // kept in a field.
                handler.removeCallbacks(delayedTask);
                delayedTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneOrOrnV2", "removeRewardDelayTask");
        }
    }

    /**
     * Neither outcome of this load is reported to any caller; the failure only builds a message
     * string.
     */
    public void loadPaReward(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
            }

            @Override
            public void onAdFailed(String message, String tag) {
                new StringBuilder().append("loadRewardPa fail, errorMsg:").append(tag);
            }
        });
    }
}
