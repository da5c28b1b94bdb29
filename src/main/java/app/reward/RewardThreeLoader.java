/*
 * Each doLoad first records a reward load through AdFloorPriceHelper5. It then starts the
 * loadRewardedAdThree load with a delayed check, and also the base load, whose results are
 * ignored. A Three success, or a failure that is not a still-loading message, cancels the check;
 * such a failure also starts loadReward2. If the check fires first, it runs loadReward2 only when
 * the TwoPa manager is not ready. The caller's adLoadCallback is never used in this class.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.floor.AdFloorPriceHelper5;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 记录加载次数后加载激励广告，延时到期仍未就绪时再加载其他激励
 */
public class RewardThreeLoader extends AbstractRewardLoader {
    /**
     * Non-null while a delayed check is pending; it is cleared when the check fires or is removed.
     */
    private DelegatingRunnable rewardDelayTask;
    /**
     * Runs the delayed check on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int delaySeconds;

    public RewardThreeLoader( int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, adEventCallback);
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback adLoadCallback) {
        // The count is recorded before any load starts, on every call.
        AdFloorPriceHelper5.recordRewardAdLoad();
        loadThreeRewardAfterNsCheckLoadOne(activity);
        loadRewardPa(activity);
    }

    /**
     * 加载激励广告，延时到期后广告仍未就绪则加载其他激励
     */
    private void loadThreeRewardAfterNsCheckLoadOne(Activity activity) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadSuccess adUnitId:").append(adConfig.adUnitId);
                onRewardLoadDone();
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("loadThreeRewardAfterNsCheckLoadOne  loadThree onRewardLoadFile adUnitId:").append(adUnitId).append(",message:").append(errorMsg);
                // A still-loading message leaves the check armed, so the timer decides later;
                // unlike the other loaders, this test does not depend on any mode.
                if (!BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    onRewardLoadDone();
                    // The check is cancelled before loadReward2 so that it cannot fire and call
                    // loadReward2 a second time.
                    loadReward2(activity);
                }
            }
        });

        try {
            // Only one check is armed at a time; a pending one keeps its earlier activity.
            if (rewardDelayTask == null) {
                rewardDelayTask = new DelegatingRunnable(() -> {
                    try {
                        // The field is cleared first so that the next doLoad can arm a new check.
                        rewardDelayTask = null;
                        if (!TwoPaRewardAdMaxManager.getInstance().isReady()) {
                            loadReward2(activity);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount", "lambda$loadThreeRewardAfterNsCheckLoadOne$0");
                    }
                });
                mainHandler.postDelayed(rewardDelayTask, delaySeconds * 1000L);

            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount", "loadThreeRewardAfterNsCheckLoadOne");
        }
    }

    private void loadRewardPa(Activity activity) {
        // 加载激励广告
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {

            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("loadRewardPa fail, errorMsg:").append(errorMsg);

            }
        });
    }




    /**
     * 移除延时任务
     */
    private void removeRewardDelayTask() {
        try {
            if (rewardDelayTask != null) {
                mainHandler.removeCallbacks(rewardDelayTask);
                rewardDelayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount", "removeRewardDelayTask");
        }
    }

    /**
     * Success and a handled failure share this single cancel step.
     */
    private void onRewardLoadDone() {
        removeRewardDelayTask();
    }
}
