/*
 * Requests an interstitial through loadInterstitialTwo and starts a main-thread timer, and
 * whichever answers first picks the follow-up load. A success callback cancels the timer and calls
 * the inherited loadInterstitial. A failure other than an in-progress message cancels the timer
 * and requests the fallback through loadFallback. If the timer fires first, loadAfterDelay asks
 * TwoOrnInterstitialAdMaxManager whether an ad is ready and takes one of the same two branches.
 * The pendingTask field is shared by doLoad, loadAfterDelay and removeInterDelayTask, and it keeps
 * at most one timer queued per instance.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade.InterstitialAds;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

// 先加载插屏 1；延迟后仍未回调时检查是否已就绪，否则加载插屏 2
public class InsertDelayedLoader extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread whichever thread called
     * doLoad.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in seconds, converted to milliseconds when posted; for example, 5 becomes 5000 ms.
     */
    private final int delaySeconds;
    /**
     * Holds the posted timer until it runs or is cancelled, and is null otherwise; doLoad posts a
     * new timer only while this is null.
     */
    private DelegatingRunnable pendingTask;

    public InsertDelayedLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }


    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, load interstitial ad success, adUnitId: ").append(adConfig.adUnitId);
                }
                // Cancelling first stops the timer from starting a second follow-up load after
                // this one.
                removeInterDelayTask();
                loadInterstitial(activity);
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, load interstitial ad fail ,").append(errorMsg).append(", adUnitId:").append(adId);
                }
                // A failure that only reports a load already in progress is ignored here, so the
                // timer stays queued and the delayed check still decides.
                if (!BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    removeInterDelayTask();
                    loadFallback(activity);
                }
            }
        });

        try {
            if(pendingTask == null) {
                pendingTask = new DelegatingRunnable(()->loadAfterDelay(activity));
                // The 1000L literal makes the multiplication use long arithmetic.
                handler.postDelayed(pendingTask, delaySeconds * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2","loadInsert");
        }
    }

    @Override
    public void show(Activity activity, String key, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        InterstitialAds.showAllInterstitial(key, activity, listener);
    }


    private void loadAfterDelay(Activity activity) {
        try {
            // Cleared first so a later doLoad can post a fresh timer and removeInterDelayTask
            // finds nothing to remove. If the first request answers after this point, there is no
            // timer left to cancel, and its callback starts its own follow-up load as well.
            pendingTask = null;
            if(TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()){
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, 5s后插屏广告 adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
                loadInterstitial(activity);
            }else {
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, 5s后插屏广告 adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                loadFallback(activity);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2","lambda$loadInsert$0");
        }
    }

    /**
     * The callbacks of this fallback request report nothing to the caller's listener.
     */
    private void loadFallback(Activity activity) {
        InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                }
            }

            @Override
            public void onLoadFailed(String adId, String errorMsg) {
                if(DebugFlags.verboseLogging){
                    new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMsg).append(", adUnitId : ").append(adId);
                }
            }
        });
    }

    /**
     * Does nothing when no timer is pending. Otherwise it takes the runnable off the handler queue
     * and clears the field so doLoad may post again.
     */
    private void removeInterDelayTask() {
        try {
            if(pendingTask != null){
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2","removeInterDelayTask");
        }
    }
}
