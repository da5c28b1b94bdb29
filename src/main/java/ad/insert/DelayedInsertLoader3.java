/*
 * Loads interstitials by requesting loadInterstitialTwo first and arming a one-shot timer on the
 * main thread that checks, after delaySeconds, whether the TwoOrn manager has an ad ready. A
 * success of unit Two cancels the timer. A failure that BusinessHelper.isAdLoadingMessage does not
 * accept cancels it and loads the other units at once. If the timer fires first and no ad is
 * ready, the same fallback runs. delayedTask marks a pending check and is cleared both when the
 * check runs and when it is cancelled.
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

public class DelayedInsertLoader3 extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed check always runs on the main thread whatever
     * thread called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int delaySeconds;
    /**
     * Non-null only while a check is posted and has not yet run or been removed; doLoad uses it to
     * avoid scheduling a second check.
     */
    private DelegatingRunnable delayedTask;

    public DelayedInsertLoader3(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // No wrapper here, so the caller's listener receives the show callbacks directly once the
        // consent flag is set.
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadInsertTwo success");
                    sb.append(", adUnitId: ");
                    sb.append(value.adUnitId);
                }
                // Unit Two loaded, so the pending timed check is dropped and no fallback loads
                // happen.
                callRemoveDelayed(DelayedInsertLoader3.this);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadInsertTwo fail ,");
                    sb.append(errorMessage);
                    sb.append(", adUnitId:");
                    sb.append(adUnitId);
                }
                // A loading message leaves the timer in place, so the delayed check decides later
                // whether to fall back; any other failure falls back right away.
                if (!BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    callRemoveDelayed(DelayedInsertLoader3.this);
                    callLoadInterOrn(DelayedInsertLoader3.this, activity);
                    // Inherited loader entry point, invoked after loadInterOrn for both the
                    // immediate and the timed fallback.
                    DelayedInsertLoader3.this.loadInterstitial(activity);
                }
            }
        });

        try {
            // Only one check is pending at a time: a repeat doLoad before the check runs or is
            // cancelled keeps the existing timer rather than restarting it.
            if (delayedTask == null) {
                delayedTask = new DelegatingRunnable(() -> checkAndLoadInter(activity));
                // The delay is computed in long arithmetic, e.g. 5 seconds becomes 5000
                // milliseconds.
                handler.postDelayed(
                        delayedTask,
                        ((long) delaySeconds) * 1000L
                );
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOrnAndOrn",
                    "loadInsert"
            );
        }
    }

    private void checkAndLoadInter(Activity activity) {
        try {
            // Cleared first so a later doLoad can arm a new check even if the rest of this method
            // throws.
            delayedTask = null;
            boolean ready = TwoOrnInterstitialAdMaxManager.getInstance().isAdReady();
            // A ready ad means nothing more is loaded; only a not-ready result triggers the
            // fallback.
            if (ready) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(delaySeconds);
                    sb.append("s后检查，插屏广告 adUnitId: ");
                    sb.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId);
                    sb.append(" is ready");
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(delaySeconds);
                    sb.append("s后检查，插屏广告 adUnitId: ");
                    sb.append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId);
                    sb.append(" is not ready");
                }
                loadInterOrn(activity);
                loadInterstitial(activity);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOrnAndOrn",
                    "lambda$loadInsert$0"
            );
        }
    }

    /**
     * Requests loadInterstitial with a listener that only logs, so its result is not passed
     * anywhere else.
     */
    private void loadInterOrn(Activity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadInterOrn success, adUnitId: ");
                    sb.append(value.adUnitId);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("loadInterOrn fail errorMsg:");
                    sb.append(errorMessage);
                    sb.append(", adUnitId : ");
                    sb.append(adUnitId);
                }
            }
        });
    }

    private void removeInterDelayTask() {
        try {
            // Read into a local once so the removal and the null check use the same task.
            DelegatingRunnable task = delayedTask;
            if (task != null) {
                handler.removeCallbacks(task);
                delayedTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoAfterNsCheckLoadOrnAndOrn",
                    "removeInterDelayTask"
            );
        }
    }

    static void callRemoveDelayed(DelayedInsertLoader3 loader) {
        loader.removeInterDelayTask();
    }

    static void callLoadInterOrn(DelayedInsertLoader3 loader, Activity activity) {
        loader.loadInterOrn(activity);
    }
}
