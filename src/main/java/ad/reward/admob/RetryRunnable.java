/*
 * Delayed task that performs one backoff retry of a failed rewarded-ad load. It first removes
 * itself from the manager's main-thread handler, then re-runs the manager's full load path with
 * the configuration and callbacks stored by the previous load.
 */
package ad.reward.admob;

import com.zaldetec.juggle.common.utils.DebugFlags;

class RetryRunnable implements Runnable {
    final RewardLoadCallback callback;

    RetryRunnable(RewardLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The runnable unregisters itself and clears the shared field before loading, so load sees
        // no pending retry and a later failure can schedule a fresh one.
        TwoAdmobRewardAdManager.getMainHandler(callback.manager).removeCallbacks(TwoAdmobRewardAdManager.getRetryRunnable(callback.manager));
        TwoAdmobRewardAdManager.setRetryRunnable(callback.manager, null);

        if (DebugFlags.verboseLogging) {
            TwoAdmobRewardAdManager.getTag();
            new StringBuilder().append("admob 激励正在重试第")
                    .append(String.valueOf(TwoAdmobRewardAdManager.getRetryCount(callback.manager) - 1))
                    .append("次，较上次失败回调延迟时间为：").append(String.valueOf((int) Math.pow(2.0D, Math.min(7, TwoAdmobRewardAdManager.getRetryCount(callback.manager) - 1))))
                    .append("s, admobInterUnitId :").append(callback.manager.adUnitId);
        }
        if (TwoAdmobRewardAdManager.getConfig(callback.manager) != null && callback.activity != null) {
            callback.manager.load(callback.activity, TwoAdmobRewardAdManager.getConfig(callback.manager), TwoAdmobRewardAdManager.getEventListener(callback.manager), TwoAdmobRewardAdManager.getBaseCallback(callback.manager));


        }
    }
}
