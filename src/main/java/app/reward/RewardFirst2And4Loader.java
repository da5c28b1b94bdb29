/*
 * Loads reward slots in parallel and falls back to the base slot when needed. doLoad arms a
 * one-shot delayed check on the main looper, then starts the loadRewardedAdThree and
 * loadRewardedAdFour loads. If the Three load succeeds, the check is cancelled and
 * loadRewardedAdTwo runs; a failure that loadMode does not stop also cancels it and goes to
 * loadRewardPa. If the check fires first, it loads Two when the TwoPa manager is ready and calls
 * loadRewardPa otherwise. loadRewardPa loads the base slot only when none of the three managers is
 * ready. show forwards every event and, after revenue from the pa unit, reloads through
 * loadRewardPa.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励加载类：先同时加载两个激励广告位，延时到期后检查是否需要补加载 pa 激励
 */
public class RewardFirst2And4Loader extends AbstractRewardLoader {

    /**
     * Only the values 1 and 2 are tested; any other value lets every failure of the Three load
     * fall back.
     */
    private final byte loadMode;
    // 延时任务的秒数
    private final int delaySeconds;
    /**
     * Bound to the main looper, so the delayed check runs on the main thread whatever thread
     * doLoad is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while a delayed check is pending; it is set back to null both when the check fires
     * and when it is cancelled.
     */
    private DelegatingRunnable rewardDelayTask;

    public RewardFirst2And4Loader(byte loadMode, int delaySeconds) {
        this.loadMode = loadMode;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String scene, String adUnitId, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;
        // Forwards each event to the caller when it is not null; only the revenue event does extra
        // work.
        AdSdkFacade.RewardAds.showRewardedAll(scene, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdStart(adConfig);
                }
            }

            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdError(WAdConfig adConfig, String errorMsg) {
                if (adEventCallback != null) {
                    adEventCallback.onAdError(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdClose(WAdConfig adConfig) {
                if (adEventCallback != null) {
                    adEventCallback.onAdClose(adConfig);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig adConfig, Boolean isDismissed) {
                if (adEventCallback != null) {
                    adEventCallback.onAdRevenue(adConfig, isDismissed);
                }

                // Exceptions from the reload are reported here so that they do not escape into the
                // SDK's event callback.
                try{
                    // pa 广告位展示结束后自动补位
                    if (adConfig != null && StringUtils.isEqual(adConfig.adUnitId, PaRewardAdMaxManager.getInstance().getAdUnitId())) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adunitId: ").append(adConfig.adUnitId).append(",自动补位");
                        }

                        loadRewardPa(activity, null);
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024$2", "onRewardAdClosed");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 onRewardAdClosed error: ").append(e);
                    }
                }
            }
        });
    }


    @Override
    protected void doLoad(Activity activity, final AdLoadCallback adLoadCallback) {
        try {
            boolean verboseLogging = DebugFlags.verboseLogging;

            // If an earlier doLoad left a check pending, that check is kept, and its lambda still
            // holds the earlier activity and callback.
            if (rewardDelayTask == null) {
                rewardDelayTask = new DelegatingRunnable(() -> loadRewardAfterDelay(activity, adLoadCallback));
                // For example, a delaySeconds of 5 posts the check for 5000 ms.
                mainHandler.postDelayed(rewardDelayTask, delaySeconds * 1000L);
            }

            // 加载激励广告
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024, load reward load fail ,").append(errorMsg).append(", adUnitId:").append(adUnitId);
                    }

                    // Returning here leaves the delayed check armed, so the timed check still
                    // decides what loads next.
                    if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) || (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        return;
                    }

                    // The check is cancelled first so that it cannot also call loadRewardPa when
                    // it fires.
                    removeRewardDelayTask();

                    loadRewardPa(activity, adLoadCallback);
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 load reward load success, adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId());
                    }

                    //如果有成功的，就把延时任务移除
                    removeRewardDelayTask();

                    // The caller's callback is handed to the Two load, not told of the Three
                    // success directly.
                    loadRewardOne(activity, adLoadCallback);
                }
            });

            // 加载激励广告
            AdSdkFacade.RewardAds.loadRewardedAdFour(activity, adLoadCallback);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024", "loadReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 loadReward error: ").append(e);
            }
        }
    }

    private void loadRewardOne(Activity activity, final AdLoadCallback adLoadCallback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, adLoadCallback);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024", "loadRewardOne");
        }
    }

    /**
     * Runs from the delayed task on the main thread. The field is cleared first so that a later
     * doLoad can arm a new check.
     */
    private void loadRewardAfterDelay(Activity activity, final AdLoadCallback adLoadCallback) {
        try {
            rewardDelayTask = null;

            // For example, with a delay of 5 s, if TwoPa is ready at 5 s the Two load runs;
            // otherwise loadRewardPa decides, and it may load nothing.
            if (TwoPaRewardAdMaxManager.getInstance().isReady()) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 5s后激励广告 adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is ready");
                loadRewardOne(activity, adLoadCallback);
            } else {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 5s后激励广告 adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().adUnitId).append(" is not ready");
                loadRewardPa(activity, adLoadCallback);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024", "lambda$loadReward$0");
        }
    }

    /**
     * 以上广告位都未就绪时 加载pa激励
     */
    public void loadRewardPa(Activity activity, final AdLoadCallback adLoadCallback) {
        try {
            // Checks TwoPa, then Max, then FourPa in that order. The first one found ready ends
            // the method without loading and without notifying the callback.
            if (TwoPaRewardAdMaxManager.getInstance().isReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 adunit:").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if (MaxRewardAdManager.getInstance().isReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 adunit:").append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if (FourPaRewardAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 adunit:").append(FourPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else {
                // 加载激励广告
                AdSdkFacade.RewardAds.loadRewardedAd(activity, adLoadCallback);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024", "loadRewardPa");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("RewardFirstLoad2And4AfterLoad2Or3By75024 loadRewardPa error: ").append(e);
            }
        }
    }

    /**
     * 移除task
     */
    void removeRewardDelayTask() {
        try {
            // Safe to call twice; the second call finds the field null and does nothing.
            if (rewardDelayTask != null) {
                mainHandler.removeCallbacks(rewardDelayTask);
                rewardDelayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2And4AfterLoad2Or3By75024", "removeRewardDelayTask");
        }
    }
}
