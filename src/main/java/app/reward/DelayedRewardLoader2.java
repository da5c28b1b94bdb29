/*
 * Reward-ad loader that starts the Three load at once and also queues, on the main thread after
 * delaySeconds, a Four load that is skipped while rewarded ads are already ready. If Three
 * succeeds, the caller is told and the plain loadRewardedAd is chained. If Three fails, the caller
 * is told and, unless the message is filtered for this adType, loadRewardedAdTwo is chained.
 * pendingTask keeps repeated doLoad calls from queuing more than one delayed run until that run
 * starts. show marks the adapter busy and delegates to showRewardedAll.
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

/**
 * DelayedRewardLoader2 是奖励广告加载器
 */
public class DelayedRewardLoader2 extends AbstractRewardLoader {

    private final byte adType;
    private final int delaySeconds; // 延迟加载秒数
    /**
     * Non-null from the moment doLoad posts a delayed run until that run begins; doLoad posts
     * nothing new while it is set.
     */
    private DelegatingRunnable pendingTask;  // 保存待执行的延迟任务
    /**
     * Bound to the main looper, so the delayed load always runs on the UI thread, whatever thread
     * called doLoad.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DelayedRewardLoader2(byte adType, int delaySeconds) {
        this.adType = adType;
        this.delaySeconds = delaySeconds;
    }

    private void loadRewardIfActivityAlive(Activity activity, AdLoadCallback listener) {
        // 检查 Activity 是否存活
        if (activity == null || activity.isDestroyed()) {
            // A null or destroyed activity ends the delayed run quietly; the listener gets no
            // callback at all.
            return;
        }
        // 检查广告是否已经加载
        if (isRewardReady()) {
            // 广告已就绪，不再加载 id4
        } else {
            AdSdkFacade.RewardAds.loadRewardedAdFour(activity, listener);
        }
    }

    /**
     * When this returns true, the delayed Four load is skipped.
     */
    private static boolean isRewardReady() {
        return EcpmFloorPriceHelper.rewardHasTwoOrMoreReady();
    }

    private void retryDelayedLoad(Activity activity, AdLoadCallback listener){
        try {
            // Cleared before loading, so a later doLoad can queue a new delayed run even if this
            // load throws.
            pendingTask = null; // 标记任务已执行
            loadRewardIfActivityAlive(activity, listener);
        }catch (Exception e){
            // The exception is reported and swallowed, so a failure inside the posted runnable
            // never reaches the main looper.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadTwoCbLoadOneOrOrnThenFour", "lambda$loadReward$0");
            if(DebugFlags.verboseLogging){
                new StringBuilder().append("RewardFirstLoadTwoCbLoadOneOrOrnThenFour-loadReward()   delay task error:e").append(e.getMessage());
            }
        }
    }


    @Override
    public void show(Activity ac, String source, String placementType, AdEventCallback adEventCallback) {
        KatAdALMaxAdapter.busy = true;

        AdSdkFacade.RewardAds.showRewardedAll(source, ac, adEventCallback);
    }

    /**
     * The delay is computed in long arithmetic: with delaySeconds 5, the run is posted for 5 *
     * 1000L = 5000 ms.
     */
    @Override
    protected void doLoad(Activity ac, AdLoadCallback listener) {
        // 没有待执行的延迟任务时才创建
        if (pendingTask == null) {
            // 创建新的延迟任务
            pendingTask = new DelegatingRunnable(() -> retryDelayedLoad(ac, listener));
            // 使用 Handler 延迟执行
            mainHandler.postDelayed(pendingTask, delaySeconds * 1000L);
        }
        // Sent on every doLoad, whether or not a delayed run was queued above.
        AdSdkFacade.RewardAds.loadRewardedAdThree(ac, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdLoaded(adConfig);
                }
                //id1 加载成功后加载 id2
                AdSdkFacade.RewardAds.loadRewardedAd(ac, listener);
            }

            @Override
            public void onAdFailed(String adUnitId, String msg) {
                if (listener != null) {
                    listener.onAdFailed(adUnitId,msg);
                }
                // 单个对应的广告位重试机制
                if (adType == 2 && BusinessHelper.isAdLoadingMessage(msg)) {
                    // The caller has already been sent onAdFailed; this return and the next one
                    // only stop the chained Two load for filtered messages.
                    return;
                }

                if (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(msg)) {
                    return;
                }
                //id1 加载失败后加载 id3
                AdSdkFacade.RewardAds.loadRewardedAdTwo(ac, listener);
            }
        });
    }
}
