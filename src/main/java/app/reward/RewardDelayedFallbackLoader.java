/*
 * Runs two load paths per doLoad. The first is an immediate chain starting with
 * loadRewardedAdThree. The second is a main-thread task posted after delaySeconds that calls
 * loadRewardedAdFour unless EcpmFloorPriceHelper reports two or more ready ads. The delayedTask
 * field is set when the task is posted and cleared when it runs, so doLoad calls in between post
 * no second task. show wraps the caller's listener so that two managers are reset when an ad is
 * shown.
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
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励视频加载策略：先加载第一单元，成功后加载第二单元，失败（可忽略的错误除外）时加载第三单元。
 * <p>
 * 同时在主线程上延迟 delaySeconds 秒执行一个任务（同一时间只有一个）：
 * 若 EcpmFloorPriceHelper.rewardHasTwoOrMoreReady() 为假，则加载第四单元。
 * <p>
 * 可忽略的错误：loadMode 为 2 且 BusinessHelper.isAdLoadingMessage 成立，
 * 或 loadMode 为 1 且 BusinessHelper.isAdLoadingOrTimeoutMessage 成立。
 */
public class RewardDelayedFallbackLoader extends AbstractRewardLoader {

    private final byte loadMode;
    private final int delaySeconds;

    /**
     * Bound to the main looper, so the delayed task runs on the main thread whichever thread calls
     * doLoad.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a delayed task is pending; loadAfterDelay clears it.
     */
    private DelegatingRunnable delayedTask;

    public RewardDelayedFallbackLoader(byte loadType, int delaySec) {
        this.loadMode = loadType;
        this.delaySeconds = delaySec;
    }

    @Override
    public void show(Activity activity, String rewardUnitId, String scene, AdEventCallback listener) {
        // Sets the adapter's static busy flag before the show starts.
        KatAdALMaxAdapter.busy = true;
        AdSdkFacade.RewardAds.showRewardedAll(rewardUnitId, activity, new AdEventCallback() {
            @Override
            public void onAdStart(WAdConfig config) {
                if (listener != null) {
                    listener.onAdStart(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {

                // Both manager resets run before the caller's onAdShown, so the caller observes
                // the managers already reset.
                PaRewardAdMaxManager.getInstance().markRetryShown();
                MaxRewardAdManager.getInstance().resetLoadCount();

                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdError(WAdConfig config, String msg) {
                if (listener != null) {
                    listener.onAdError(config, msg);
                }
            }

            @Override
            public void onAdRevenue(WAdConfig config, Boolean result) {
                if (listener != null) {
                    listener.onAdRevenue(config, result);
                }
            }

            @Override
            public void onAdClose(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClose(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback adLoadCallback) {


        if (delayedTask == null) {
            // The task captures this call's activity and callback; later doLoad calls made while
            // it is pending do not replace them.
            delayedTask = new DelegatingRunnable(() -> loadAfterDelay(activity, adLoadCallback));
            // Multiplying by 1000L makes the product a long, so a large delaySeconds cannot
            // overflow int; for example, 5 seconds becomes 5000 ms.
            mainHandler.postDelayed(delayedTask, delaySeconds * 1000L);
        }

        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            // The failure reaches the caller before the ignorable check. A non-ignorable one then
            // hands the caller's callback straight to loadRewardedAdTwo, with no further chaining.
            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdFailed(adUnitId, errorMsg);
                }
                if (!(loadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) &&
                    !(loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, adLoadCallback);
                }
            }

            @Override
            public void onAdLoaded(WAdConfig config) {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(config);
                }
                // After a success, loadRewardedAd is requested with the caller's own callback, so
                // its outcome goes directly to the caller.
                AdSdkFacade.RewardAds.loadRewardedAd(activity, adLoadCallback);
            }
        });
    }

    private void loadAfterDelay(Activity activity, AdLoadCallback adLoadCallback) {
        try {
            // Cleared before loading, so the next doLoad can post a new task even if the load
            // below throws.
            delayedTask = null;
            loadFourthUnitIfReady(activity, adLoadCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFourV1",
                "lambda$loadReward$0");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                    .append("RewardFirstLoadTwoCbLoadOneOrOrnThenFour-loadReward()   delay task error:e")
                    .append(e.getMessage());
            }
        }
    }

    private void loadFourthUnitIfReady(Activity activity, AdLoadCallback adLoadCallback) {
        try {

            // When two or more reward ads are already ready, the loadRewardedAdFour request is
            // skipped.
            if (isLoadBlocked()) {
                if (DebugFlags.verboseLogging) {
                }
                return;
            }

            AdSdkFacade.RewardAds.loadRewardedAdFour(activity, adLoadCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFourV1",
                "checkLoadFour");
        }
    }

    private static boolean isLoadBlocked() {
        return EcpmFloorPriceHelper.rewardHasTwoOrMoreReady();
    }


}
