/*
 * Loads interstitial unit Two together with unit Four, and arms a main-thread timer that re-checks
 * unit Two after a configurable delay. If Two succeeds, or is ready when the timer fires, control
 * passes to the inherited single-argument loadInterstitial. If Two fails for real, or is still not
 * ready when the timer fires, loadInterOrn loads the base unit, but only when none of Two, One or
 * Four is ready. The delayTask field links these paths: only one timer is pending at a time, and
 * each outcome that decides the next step cancels or clears it. Closing a shown base-unit ad
 * refills through loadInterOrn.
 */
package ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.loader.DelegatingRunnable;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad2And4Loader extends AbstractInterstitialLoader {
    /**
     * Selects which unit-Two failure messages mean the load is still in progress. For 2 that is
     * what isAdLoadingMessage accepts, and for 1 what isAdLoadingOrTimeoutMessage accepts. Such
     * failures leave the timer pending instead of falling back.
     */
    private final byte adType;
    /**
     * Delay before the re-check, in seconds. It is converted to milliseconds with a long multiply,
     * so 5 becomes 5000 ms.
     */
    private final int delaySeconds;
    /**
     * Posts to the main looper, so the delayed re-check always runs on the UI thread, whichever
     * thread called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one pending re-check, or null when none is scheduled. doLoad only schedules a new one
     * while this is null.
     */
    private DelegatingRunnable delayTask;

    public InsertFirstLoad2And4Loader(byte adType, int delaySeconds) {
        this.adType = adType;
        this.delaySeconds = delaySeconds;
    }

    private void delayedLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // Cleared first, because the task has now fired. A later doLoad can then schedule a
            // fresh timer, and removeInterDelayTask has nothing left to cancel.
            delayTask = null;
            // At the deadline, Two being ready is treated like a load success. Otherwise the base
            // unit is tried, the same as a real failure.
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertFirstLoad2And4AfterLoad2Or3By75024, 5s后插屏广告 adUnitId: ")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
                // Same hand-off as the unit-Two success callback in doLoad.
                loadInterstitial(activity);
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertFirstLoad2And4AfterLoad2Or3By75024, 5s后插屏广告 adUnitId: ")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                // The listener given to doLoad is passed on, so a base-unit load started by the
                // timeout reports to the original caller.
                loadInterOrn(activity, listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2And4AfterLoad2Or3By75024", "lambda$loadInsert$0");
        }
    }

    /**
     * Starts a base-unit load only when no other unit has an ad. The check order is Two, One, then
     * Four, and the first ready unit just stops the chain. The listener may be null when called
     * from a closed ad, and it is forwarded as is.
     */
    private void loadInterOrn(Activity activity, AdLoadListener2 listener) {
        try {
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2And4AfterLoad2Or3By75024 adunit:")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2And4AfterLoad2Or3By75024 adunit:")
                            .append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else if (FourOrnInterstitialManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad2And4AfterLoad2Or3By75024 adunit:")
                            .append(FourOrnInterstitialManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else {
                // Reached only when Two, One and Four all report not ready.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2And4AfterLoad2Or3By75024", "loadInterOrn");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad2And4AfterLoad2Or3By75024 loadInterOrn error: ").append(e);
            }
        }
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Sets the adapter's static interstitialShowing flag before the show is delegated. Every
        // callback is forwarded to the caller's listener when that listener is not null.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
                try {
                    // Only a closed ad whose unit matches the base manager's unit triggers a
                    // refill. Other units close without any new load.
                    if ((adConfig != null) && (StringUtils.matches(adConfig.adUnitId, OrnInterstitialAdMaxManager.getInstance().getAdUnitId()))) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("adunitId: ").append(adConfig.adUnitId).append(",自动补位");
                        }
                        // Passes a null listener, so nobody is notified of the outcome of this
                        // refill.
                        loadInterOrn(activity, null);
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2And4AfterLoad2Or3By75024$2", "onInterstitialAdClosed");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2And4AfterLoad2Or3By75024 onInterstitialAdClosed error: ")
                                .append(e);
                    }
                }
            }
        });
    }

    /**
     * Cancels the pending re-check, if any, so that delayedLoad cannot run after unit Two has
     * already answered. Clearing the field also lets the next doLoad arm a new timer.
     */
    void removeInterDelayTask() {
        try {
            if (null != delayTask) {
                handler.removeCallbacks(delayTask);
                delayTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2And4AfterLoad2Or3By75024", "removeInterDelayTask");
        }
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // Re-check the primary unit after the delay if it has not answered by then
            if (null == delayTask) {
                // The lambda captures this call's activity and listener. A call that finds a timer
                // already pending keeps the earlier call's pair for the re-check.
                delayTask = new DelegatingRunnable(() -> delayedLoad(activity, listener));
                // Armed before the loads start, so even a unit-Two callback that arrives very
                // quickly finds a task to cancel.
                handler.postDelayed(delayTask, delaySeconds * 1000L);
            }

            // Unit Two reports to a private listener. Its outcome only steers the next step and is
            // never forwarded to the caller directly.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2And4AfterLoad2Or3By75024, load interstitial ad success, adUnitId: ")
                                .append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                    }
                    // The timer is cancelled before the hand-off, so the delayed re-check cannot
                    // repeat it.
                    removeInterDelayTask();
                    // Handed to the inherited single-argument loadInterstitial, which receives no
                    // listener.
                    loadInterstitial(activity);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoad2And4AfterLoad2Or3By75024, load interstitial ad fail ,")
                                .append(errorMsg).append(", adUnitId:").append(adUnitId);
                    }
                    // An in-progress failure for the configured adType keeps the timer alive, and
                    // delayedLoad then makes the decision when it fires.
                    if ((adType == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) || (adType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {

                    } else {
                        // A real failure stops the timer and falls back right away, so
                        // loadInterOrn is not reached a second time through the timer.
                        removeInterDelayTask();
                        loadInterOrn(activity, listener);
                    }
                }
            });

            // Unit Four loads alongside Two with the caller's listener. It is not tied to the
            // timer, and it only blocks the base-unit load in loadInterOrn once it is ready.
            AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2And4AfterLoad2Or3By75024", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad2And4AfterLoad2Or3By75024 loadInsert error: ").append(e);
            }
        }
    }
}
