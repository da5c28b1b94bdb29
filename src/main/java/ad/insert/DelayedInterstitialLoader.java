/*
 * Loads the main interstitial and the Two source side by side, with a delayed fallback timer.
 * doLoad first calls loadInterWithDelay, which requests the Two source and posts retryInterLoad on
 * the main looper after delaySeconds. If the Two source loads, the timer is cancelled. If it fails
 * with a message other than a loading one, the timer is cancelled and the inherited
 * loadInterstitial(activity) runs at once. pendingTask is the shared state that keeps at most one
 * timer posted. The listener given to doLoad is not passed to any request, while show hands the
 * caller's listener straight to the facade.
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
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class DelayedInterstitialLoader extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed retry runs on the main thread whichever thread
     * posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Converted to milliseconds when posted: 5 becomes 5000L. The long literal keeps large values
     * from overflowing int.
     */
    private final int delaySeconds;
    /**
     * Non-null only while a retry is posted. It is cleared when the retry runs or is cancelled.
     */
    private DelegatingRunnable pendingTask;

    public DelayedInterstitialLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    // Runs after the delay: loads the fallback unless the other unit is already ready
    private void retryInterLoad(Activity activity) {
        try {
            if (DebugFlags.verboseLogging) {

            }
            // Cleared before loading, so a later loadInterWithDelay can post a fresh timer.
            pendingTask = null;
            // The fallback load is skipped when the Two manager already reports a ready ad.
            if (!TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                loadInterstitial(activity);
            } else {
                if (DebugFlags.verboseLogging) {

                }
            }
        } catch (Exception e) {
            // Exceptions are reported with fixed labels and swallowed, so a failing retry never
            // reaches the handler's looper.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOne", "lambda$loadThreeInterAfterNsCheckLoadOne$0");
        }
    }

    private void loadInterWithDelay(Activity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadThreeInterAfterNsCheckLoadOne  loadtwo onInterstitialLoadFail adUnitId:")
                            .append(adUnitId).append(",message:").append(errorMessage);
                }
                // A loading message leaves the timer posted. Any other failure cancels it and
                // loads immediately instead of waiting.
                if (!BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    cancelDelayedLoad();
                    loadInterstitial(activity);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadThreeInterAfterNsCheckLoadOne loadtwo onInterstitialLoadSuccess adUnitId: ")
                            .append(wAdConfig.adUnitId);
                }
                // A Two success cancels the pending retry, so the fallback load does not run.
                cancelDelayedLoad();
            }
        });

        try {
            // Repeated calls while a timer is pending post no second timer, though the Two request
            // is still issued each time.
            if (pendingTask == null) {
                pendingTask = new DelegatingRunnable(
                        () -> retryInterLoad(activity));
                handler.postDelayed(pendingTask, delaySeconds * 1000L);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOne", "loadThreeInterAfterNsCheckLoadOne");
        }
    }

    @Override
    public void show(Activity activity, String unitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(unitId, activity, listener);
    }

    @Override
    public void doLoad(Activity activity, AdLoadListener2 listener) {
        loadInterWithDelay(activity);
        // The main request's callbacks only build log text, so its outcome never reaches the
        // caller.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMessage);
            }

            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {

            }
        });
    }

    /**
     * Package-private. It does nothing when no retry is pending, and it clears pendingTask after
     * removal so a new timer can be posted.
     */
    void cancelDelayedLoad() {
        try {
            DelegatingRunnable runnable = pendingTask;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
                pendingTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOne", "removeInterDelayTask");
        }
    }
}
