/*
 * Loads interstitials by starting unit Two at once and arming a one-shot timer that may later
 * request unit Four. Two's success is forwarded and followed by unit One. A Two failure the mode
 * does not suppress leads to the plain loadInterstitial unit and is not forwarded. When the timer
 * fires, it clears the pending task and requests Four only if the activity is still alive and
 * insertHasTwoOrMoreReady is false.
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
import app.floor.EcpmFloorPriceHelper;
import diagnostics2.ExceptionReporter;

public class TimedFallbackInsertLoader extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed task runs on the main thread whichever thread
     * called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delaySeconds;
    private final byte mode;

    /**
     * Non-null while a delayed task is waiting, which keeps a second doLoad from arming another
     * timer; the waiting task keeps the activity and listener of the call that armed it.
     */
    private DelegatingRunnable pendingTask;

    public TimedFallbackInsertLoader(byte mode, int delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.mode = mode;
    }

    private void tryLoad(Activity activity, AdLoadListener2 listener){
        // The task runs seconds after it was armed, so the activity may have been closed in
        // between; a null or destroyed activity ends the attempt with no request and no callback.
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Four is skipped when insertHasTwoOrMoreReady returns true, and the listener then gets
        // nothing from this path.
        if (shouldSkipLoad()) {
            if (DebugFlags.verboseLogging) {
            }
        } else {
            AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
        }
    }

    private boolean shouldSkipLoad() {
        return EcpmFloorPriceHelper.insertHasTwoOrMoreReady();
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        // The adapter's interstitialShowing flag is set before the show starts.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                if (listener != null) {
                    listener.onAdShown(config);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String error) {
                if (listener != null) {
                    listener.onAdShowFailed(config, error);
                }
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClicked(config);
                }
            }

            @Override
            public void onAdClosed(WAdConfig config) {
                if (listener != null) {
                    listener.onAdClosed(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {

        if (pendingTask == null) {
            pendingTask = new DelegatingRunnable(() -> clearPendingAndLoad(activity, listener));
            // The delay is multiplied as a long, so 5 seconds becomes 5000 ms and large values do
            // not overflow int.
            handler.postDelayed(pendingTask, delaySeconds * 1000L);
        }

        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (null != listener) {
                    listener.onLoadSuccess(config);
                }
                // One is started only after Two succeeds and reports to the same listener, so one
                // doLoad can give two success callbacks.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                // Mode 2 suppresses the fallback when isAdLoadingMessage matches and mode 1 when
                // isAdLoadingOrTimeoutMessage matches; other modes always fall back.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    if (DebugFlags.verboseLogging) {
                    }
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
                }
            }
        });
    }

    private void clearPendingAndLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // The field is cleared before loading, so even if tryLoad throws, the next doLoad can
            // arm a new timer.
            this.pendingTask = null;
            tryLoad(activity, listener);
        } catch (Exception e) {
            // An exception from tryLoad is reported here and not rethrown onto the main thread.
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFour",
                    "lambda$loadInsert$0");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

}
