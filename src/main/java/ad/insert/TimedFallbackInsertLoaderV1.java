/*
 * Loads interstitials by starting unit Two at once and arming a one-shot main-thread timer that
 * later requests unit Four unless insertHasTwoOrMoreReady is true. Two's success is forwarded to
 * the caller and followed by unit One. A Two failure the mode does not suppress falls back to the
 * plain loadInterstitial unit without being forwarded. Showing sets the adapter's
 * interstitialShowing flag and, once an ad is shown, marks the retry as shown on the Orn and One
 * managers before forwarding.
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
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.floor.EcpmFloorPriceHelper;
import diagnostics2.ExceptionReporter;

public class TimedFallbackInsertLoaderV1 extends AbstractInterstitialLoader {

    /**
     * Uses the main looper, so the timed Four check runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delaySeconds;
    private final byte mode;

    /**
     * Prevents stacking timers: while it is non-null, further doLoad calls only start the Two
     * request, and the waiting task keeps the activity and listener from the call that armed it.
     */
    private DelegatingRunnable pendingTask;

    public TimedFallbackInsertLoaderV1(byte mode,int delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.mode = mode;
    }

    /**
     * The activity's state is not checked here, so the Four request receives whatever activity was
     * captured when the timer was armed.
     */
    private void checkLoadFour(Activity activity , AdLoadListener2 listener) {
        try {
            // When insertHasTwoOrMoreReady returns true, the Four request is skipped and the
            // listener gets nothing from this path.
            if (shouldSkipLoad()) {
                if (DebugFlags.verboseLogging) {
                }
            } else {
                AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed here, so clearPendingAndLoad continues
            // normally.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFourV1",
                    "checkLoadFour");
        }
    }

    private boolean shouldSkipLoad() {
        return EcpmFloorPriceHelper.insertHasTwoOrMoreReady();
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                // Both managers are updated before the caller's listener runs, so their state is
                // already current inside onAdShown.
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) listener.onAdShown(adConfig);
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) listener.onAdShowFailed(adConfig, errorMsg);
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) listener.onAdClicked(adConfig);
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) listener.onAdClosed(adConfig);
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {

        if (pendingTask == null) {
            pendingTask = new DelegatingRunnable(() -> clearPendingAndLoad(activity, listener));
            // The delay is converted to milliseconds in long arithmetic; a delaySeconds of 3 posts
            // the task 3000 ms ahead.
            handler.postDelayed(pendingTask, delaySeconds * 1000L);
        }

        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (listener != null) {
                    listener.onLoadSuccess(adBean);
                }

                // One is started only after Two succeeds and reports to the same listener, so one
                // doLoad can give two success callbacks.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity , listener);
            }

            @Override
            public void onLoadFailed(String adUnitId,  String error) {
                // Mode 2 suppresses the fallback when isAdLoadingMessage matches and mode 1 when
                // isAdLoadingOrTimeoutMessage matches; any other mode always falls back.
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    if (DebugFlags.verboseLogging) {
                    }
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitial(activity , listener);
                }
            }
        });
    }

    private void clearPendingAndLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // The field is cleared first, so the next doLoad can arm a new timer even if the Four
            // check fails.
            this.pendingTask = null;
            checkLoadFour(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFourV1",
                    "lambda$loadInsert$0");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Static accessor exposing mode to code in the same package.
     */
    static byte getMode(TimedFallbackInsertLoaderV1 loader) {
        return loader.mode;
    }
}
