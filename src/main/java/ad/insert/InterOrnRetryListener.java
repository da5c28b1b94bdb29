/*
 * Load listener for loadInterOrnWithRetry. It only logs on success, and on a failure that is not a
 * loading message it queues a RetryLoadRunnable on the loader's main-thread handler.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import app.ads.interstitial.AdLoadListener2;

class InterOrnRetryListener implements AdLoadListener2 {
    /**
     * Kept so that RetryLoadRunnable can reach the loader and activity when it runs.
     */
    final InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn loader;
    final Activity activity;

    InterOrnRetryListener(InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess(WAdConfig wAdConfig) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("loadInterOrn-----onInterstitialLoadSuccess, adUnitId: ").append(wAdConfig.adUnitId);
        }
    }

    @Override
    public void onLoadFailed(String adUnitId, String errorMsg) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId: ").append(adUnitId);
        }
        // 加载失败：不是加载中时重试（最多1次）
        if (!BusinessHelper.isAdLoadingMessage(errorMsg)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInterOrn\uff0c \u5931\u8d25\u91cd\u8bd51\u6b21\uff0cadUnitId: ").append(adUnitId);
            }
            // Queued on the main-thread handler instead of running inside this callback. The
            // retried request has its own listener, so this listener never fires again for it.
            InsertFirstLoadTwoAfterNsCheckLoadOneOrOrn.getHandler(loader).post(new RetryLoadRunnable(this));}
    }
}
