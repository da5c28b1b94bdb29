/*
 * Starts two loads on each doLoad, loadInterstitialTwo and loadInterstitial, and arms a one-shot
 * timer on the main looper as a fallback for the Two load. The timer is cancelled when the Two
 * load succeeds or fails with a message other than "loading". Otherwise, after delaySeconds it
 * calls the inherited loadInterstitial, unless the Two manager already holds a ready ad.
 * pendingDelayTask marks whether a timer is pending. Neither load passes its result to the
 * callback given to doLoad.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;

public class DelayedInsertLoader extends AbstractInterstitialLoader {

    /**
     * Multiplied by 1000L into milliseconds; for example, 5 gives 5000 ms. The long factor keeps
     * large values from overflowing int.
     */
    private final int delaySeconds;
    /**
     * Bound to the main looper, so the fallback runs on the UI thread whichever thread posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a fallback is posted and has not yet run or been cancelled.
     */
    private DelegatingRunnable pendingDelayTask;


    public DelayedInsertLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    // Runs after the delay: loads again unless the "two" unit already has an ad ready
    private void retryLoadIfIdle(Activity activity) {
        try {
            // Cleared first, so the next loadWithDelay can arm a fresh timer even if the load
            // below throws.
            pendingDelayTask = null;
            if (!TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                loadInterstitial(activity);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount",
                    "lambda$loadThreeInterAfterNsCheckLoadOne$0");
        }
    }

    /**
     * Package-private, so other loaders in ad.insert can cancel a pending fallback. It does
     * nothing when no timer is pending.
     */
    void cancelDelayTask() {
        try {
            DelegatingRunnable task = pendingDelayTask;
            if (task != null) {
                handler.removeCallbacks(task);
                pendingDelayTask = null;
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount", "removeInterDelayTask");
        }
    }

    private void loadWithDelay(Activity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("loadThreeInterAfterNsCheckLoadOne loadtwo onInterstitialLoadSuccess adUnitId: ")
                            .append(adConfig.adUnitId);
                }
                cancelDelayTask();
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("loadThreeInterAfterNsCheckLoadOne  loadtwo onInterstitialLoadFail adUnitId:")
                            .append(adUnitId).append(",message:").append(errorMessage);
                }
                // A "still loading" failure leaves the timer running, so the fallback can still
                // fire.
                if (BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                // Other failures cancel the timer before reloading at once, so the fallback does
                // not trigger a second reload.
                cancelDelayTask();
                loadInterstitial(activity);
            }
        });

        try {
            // The guard keeps repeated doLoad calls from stacking timers, though the Two load
            // above still starts each time.
            if(pendingDelayTask == null) {
                pendingDelayTask = new DelegatingRunnable(() -> retryLoadIfIdle(activity));
                handler.postDelayed(pendingDelayTask, delaySeconds * 1000L);
            }
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterNsCheckLoadOneAndRecordLoadCount", "loadThreeInterAfterNsCheckLoadOne");
        }
    }

    @Override
    public void show(Activity activity, String placement, ShowListener adListener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(placement, activity, adListener);
    }

    @Override
    public void doLoad(Activity activity, AdLoadListener2 callback) {
        // The insert counter goes up on every doLoad, before either load starts.
        VSPUtils.getInstance().incrementInsertCount();
        loadWithDelay(activity);

        // Runs alongside the Two load. Its success does nothing here, and a failure only builds a
        // string.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {

            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                new StringBuilder().append("loadInterOrn-----onInterstitialLoadFail errorMsg:").append(errorMessage);
            }
        });
    }
}
