/*
 * Runs two load paths per doLoad. The immediate chain starts with loadInterstitialTwo and follows
 * with loadInterstitial on success or loadInterstitialOne on failure. The delayed path is a
 * loadInterstitialFour posted to the main thread after timeoutSeconds. Only one delayed task is
 * pending at a time; timeoutTask holds it, is cleared when it runs, and the delayed load is
 * skipped when two or more interstitials are already ready. Showing records each shown ad's scaled
 * revenue in VSPUtils under the current threshold value.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.floor.EcpmFloorPriceHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import diagnostics2.ExceptionReporter;

public class InsertTimedFallbackLoader extends AbstractInterstitialLoader {

    private final byte adType;
    private final int timeoutSeconds;
    /**
     * Bound to the main looper, so the delayed load runs on the main thread whatever thread calls
     * doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a delayed load is pending; doLoad schedules a new one only when this is
     * null.
     */
    private DelegatingRunnable timeoutTask;

    public InsertTimedFallbackLoader(byte adType, int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        this.adType = adType;
    }

    @Override
    public void show(Activity ctx, String ivTypeAdId, ShowListener l) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(ivTypeAdId, ctx, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adInfo) {
                // Shown is forwarded first and the bookkeeping follows, so the caller runs before
                // the managers are marked.
                if (l != null) l.onAdShown(adInfo);

                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();

                // 更新本次上一个插屏的价格到取价格的地方
                if (adInfo != null) {
                    // The threshold value is turned into a string key; for example, an int
                    // threshold of 5 with adRevenue 0.002 stores 2.0 under "5".
                    String currentProgress = String.valueOf(VSPUtils.getInstance().getThresholdValue());
                    VSPUtils.setInterLastShowEcpmSince(currentProgress, adInfo.adRevenue * 1000);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adInfo, String errorMsg) {
                if (l != null) l.onAdShowFailed(adInfo, errorMsg);
            }

            @Override
            public void onAdClicked(WAdConfig adInfo) {
                if (l != null) l.onAdClicked(adInfo);
            }

            @Override
            public void onAdClosed(WAdConfig adInfo) {
                if (l != null) l.onAdClosed(adInfo);
            }
        });
    }

    @Override
    protected void doLoad(Activity context, AdLoadListener2 callback) {
        // Later doLoad calls while a task is pending add no timer, and the pending task keeps the
        // context and callback of the call that created it.
        if (timeoutTask == null) {
            timeoutTask = new DelegatingRunnable(() -> loadAfterTimeout(context, callback));
            // Example: timeoutSeconds 8 posts the task 8000 ms ahead; the long multiply keeps
            // large values from overflowing int.
            handler.postDelayed(timeoutTask, timeoutSeconds * 1000L);
        }
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adInfo) {
                if (callback != null)callback.onLoadSuccess(adInfo);
                // The follow-up load reports straight to the caller, so a failure of that load is
                // not retried here.
                AdSdkFacade.InterstitialAds.loadInterstitial(context, callback);// 加载成功后 -> 立刻执行下一条加载
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                // adType 2 with a message matched by isAdLoadingMessage, or adType 1 with one
                // matched by isAdLoadingOrTimeoutMessage, skips the retry; this failure is never
                // forwarded to callback.
                if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                    return;
                }
                // 加载失败 -> 触发加载重试
                AdSdkFacade.InterstitialAds.loadInterstitialOne(context, callback);
            }
        });
    }

    private void loadAfterTimeout(Activity context, AdLoadListener2 callback) {
        try {
            // Cleared before loading so the next doLoad can schedule a fresh timer even if this
            // load throws.
            timeoutTask = null;
            loadIfAllowed(context, callback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFourV2","lambda$loadInsert$0");
        }
    }

    private void loadIfAllowed(Activity context, AdLoadListener2 callback) {
        // Checked when the timer fires, not when it was scheduled, so the cache state at that
        // moment decides.
        if (!isBlocked()) {
            AdSdkFacade.InterstitialAds.loadInterstitialFour(context, callback);
        }
    }

    private boolean isBlocked() {
        // 两条或者以上插屏缓存，跳过这次请求
        return EcpmFloorPriceHelper.insertHasTwoOrMoreReady();
    }
}
