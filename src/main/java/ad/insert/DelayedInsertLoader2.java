/*
 * Loads interstitials in two stages, with a timer on the main thread. doLoad starts the "Two" load
 * at once and, if no timer is pending, schedules checkAndLoad after delaySeconds. Whichever event
 * comes first picks the next load. A Two success cancels the timer and calls the superclass
 * loadInterstitial. A Two failure that is not an "already loading" message cancels the timer and
 * falls back to loadInterstitial2. If the timer fires first, TwoOrnInterstitialAdMaxManager
 * readiness chooses between the two. delayTask is the shared state, and every path that runs or
 * cancels the timer clears it so the next doLoad can schedule again.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

public class DelayedInsertLoader2 extends AbstractInterstitialLoader {

    /**
     * Seconds before checkAndLoad runs; multiplied by 1000L at scheduling, so 5 becomes 5000 ms,
     * computed in long arithmetic.
     */
    private final int delaySeconds;

    /**
     * Bound to the main looper, so checkAndLoad and every add or removal of delayTask run on the
     * main thread whatever thread calls doLoad.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The pending timer, or null when none is scheduled; cleared by checkAndLoad and by
     * removeDelayCallbacks.
     */
    private DelegatingRunnable delayTask;

    public DelayedInsertLoader2(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 stateObserver) {
        try {
            // While a timer is pending, a repeated doLoad keeps the existing deadline instead of
            // stacking a second timer, but still starts another Two load below.
            if (delayTask == null) {
                delayTask = new DelegatingRunnable(() -> checkAndLoad(activity));
                handler.postDelayed(delayTask, delaySeconds * 1000L);
            }

            // Runs alongside the timer; its outcome can cancel the timer before it fires.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String message) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2")
                                .append(", load interstitial ad fail ").append(",").append(message)
                                .append(", adUnitId:").append(adUnitId);
                    }
                    // An "already loading" message means a Two request is still in flight, so the
                    // timer is left to decide later; any other failure cancels it and falls back
                    // at once.
                    if (!BusinessHelper.isAdLoadingMessage(message)) {
                        cancelDelayTask(DelayedInsertLoader2.this);
                        retryLoad(DelayedInsertLoader2.this, activity);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig ad) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2")
                                .append(", load interstitial ad success").append(", adUnitId: ").append(ad.adUnitId);
                    }
                    // Cancelling first stops checkAndLoad from later starting a second, competing
                    // load.
                    cancelDelayTask(DelayedInsertLoader2.this);
                    loadInterstitial(activity);
                }
            });

        } catch (Exception e) {
            // Exceptions are reported under a fixed tag and not rethrown, so the caller sees no
            // failure.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV3", "loadInsert");
        }
    }

    private void checkAndLoad(Activity activity) {
        try {
            // Cleared before anything else, so even if the rest throws, a later doLoad can
            // schedule a new timer.
            delayTask = null;
            // A ready Two ad leads to the same load as a Two success; otherwise the fallback in
            // loadInterstitial2 is used.
            if ( TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() ) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, ")
                            .append(5).append("s后插屏广告 adUnitId: ")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId)
                            .append(" is ready");
                }
                loadInterstitial(activity);
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV2, ")
                            .append(5).append("s后插屏广告 adUnitId: ")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId)
                            .append(" is not ready");
                }
                loadInterstitial2(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV3", "lambda$loadInsert$0");
        }
    }

    /**
     * Fallback load through the default slot; its listener only builds debug text, so the outcome
     * is not passed to any caller.
     */
    private void loadInterstitial2(Activity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String message) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterOrn").append("-----onInterstitialLoadFail errorMsg:").append(message).append(", adUnitId : ").append(adUnitId);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig ad) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInterOrn").append("-----onInterstitialLoadSuccess, adUnitId: ").append(ad.adUnitId);
                }
            }
        });
    }

    /**
     * Static so the anonymous listener in doLoad can reach the outer instance passed in
     * explicitly.
     */
    private static void retryLoad(DelayedInsertLoader2 loader, Activity activity) {
        loader.loadInterstitial2(activity);
    }

    private static void cancelDelayTask(DelayedInsertLoader2 loader) {
        loader.removeDelayCallbacks();
    }

    /**
     * Does nothing when no timer is pending, so calling it twice, or after checkAndLoad has run,
     * is harmless.
     */
    private void removeDelayCallbacks() {
        try {
            if (delayTask != null) {
                handler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV3", "removeInterDelayTask");
        }
    }

}
