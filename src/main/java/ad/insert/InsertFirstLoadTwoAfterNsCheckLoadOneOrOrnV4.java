/*
 * Starts loadInterstitialTwo and also schedules a delayed check on the main looper. If Two
 * succeeds first, the check is cancelled and loadInterstitial starts. If Two fails with a real
 * error while One is not ready, the check is cancelled and loadInterstitialOne starts. If the
 * delay runs out first, the check loads loadInterstitial when Two is ready, or otherwise
 * loadInterstitialOne if One is not ready. delayTask is the shared state between these paths, and
 * non-null means a check is still pending.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4 extends AbstractInterstitialLoader {

    private final byte loadType;
    /**
     * Turned into milliseconds with a long multiply, so 5 gives 5000 ms without int overflow for
     * large values.
     */
    private final int delaySeconds;
    /**
     * Holds the pending check so that it can be cancelled. It is cleared when the check runs or is
     * cancelled.
     */
    private DelegatingRunnable delayTask;
    /**
     * Bound to the main looper, so loadAfterDelay always runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4(byte loadType, int delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.loadType = loadType;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // At most one check is pending at a time. A doLoad call made while one is pending
            // keeps the activity and listener captured by the earlier call.
            if (delayTask == null) {
                DelegatingRunnable runnable = new DelegatingRunnable(() -> loadAfterDelay(activity, listener));
                delayTask = runnable;
                handler.postDelayed(runnable, delaySeconds * 1000L);
            }
            // Two starts right away, whether or not a check was scheduled just now.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String errMsg) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4, loadtwo fail ,");
                        log.append(errMsg);
                        log.append(", adUnitId:");
                        log.append(adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, errMsg);
                    }
                    // An empty branch means that while Two is still loading, the pending check
                    // stays in place to decide later.
                    if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                        //don't load unit
                    } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                        // don't load unit.it's loading
                    } else if (!OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                        // The check is cancelled before One loads, so the delayed path cannot also
                        // start it.
                        cancelDelayTask();
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig config) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder log = new StringBuilder("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4, loadtwo success, adUnitId: ");
                        log.append(config.adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(config);
                    }
                    // After success the pending check is no longer needed, because the success
                    // path starts the next load itself.
                    cancelDelayTask();
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);// load next unit when success
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4", "loadInsert");
        }
    }

    private void loadAfterDelay(final Activity activity, AdLoadListener2 listener) {
        try {
            // Cleared first so that a later doLoad can schedule a new check.
            delayTask = null;
            // Two being ready when the delay ends leads to the same next load as the success
            // callback.
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4,");
                    log.append(delaySeconds);
                    log.append("s后插屏广告 adUnitId: ");
                    log.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId);
                    log.append(" is ready");
                }
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder("InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4,");
                    log.append(delaySeconds);
                    log.append("s后插屏广告 adUnitId: ");
                    log.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId);
                    log.append(" is not ready");
                }
                // Skips One when isReady9 already reports it ready, so no second copy is loaded.
                if (!OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4", "lambda$loadInsert$0");
        }
    }

    /**
     * removeCallbacks needs the same runnable instance that was posted, which is why the field
     * keeps it until removal.
     */
    private void cancelDelayTask() {
        try {
            if (delayTask != null) {
                handler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            // Errors while cancelling are reported and swallowed, so the load that follows still
            // runs.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOneOrOrnV4", "removeInterDelayTask");
        }
    }
}
