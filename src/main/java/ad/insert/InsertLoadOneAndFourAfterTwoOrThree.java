/*
 * Handles one interstitial load attempt: doLoad starts the Two and Four loads together and sets a
 * main-thread timer of delaySeconds as a fallback. A Two success cancels the timer and calls the
 * inherited loadInterstitial. A Two failure that loadMode does not excuse cancels the timer and
 * tries Orn at once. If the timer fires first, it calls loadInterstitial when Two has become
 * ready, and otherwise tries Orn. The delayedTask field keeps at most one timer pending,
 * cancelDelayedTask clears it, and show sets KatAdALMaxAdapter.interstitialShowing and passes the
 * caller's listener straight through.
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
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class InsertLoadOneAndFourAfterTwoOrThree extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed fallback runs on the UI thread whichever thread
     * called doLoad.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending timer. It is non-null only from its scheduling in doLoad until it runs or
     * cancelDelayedTask removes it, which stops doLoad from stacking a second timer.
     */
    private DelegatingRunnable delayedTask;
    private final int delaySeconds;
    /**
     * Chooses which Two failures count as passing: 2 ignores the loading message, 1 ignores
     * loading or timeout, and any other value ignores none.
     */
    private final byte loadMode;

    public InsertLoadOneAndFourAfterTwoOrThree(byte loadMode, int delaySeconds) {
        this.loadMode = loadMode;
        this.delaySeconds = delaySeconds;
    }

    /**
     * 延迟任务: 二价已就绪则回调就绪, 否则加载 orn
     */
    private void loadInsertAfterDelay(Activity activity, AdLoadListener2 listener) {
        try {
            // Cleared first so that a doLoad made after the timer fires can schedule a new one.
            delayedTask = null;
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009, 5s后插屏广告 adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is ready");
                }
                loadInterstitial(activity);
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009, 5s后插屏广告 adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().adUnitId).append(" is not ready");
                }
                loadInterOrn(activity, listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And4AfterLoad2Or3By77009", "lambda$loadInsert$0");
        }
    }

    private void loadInterOrn(Activity activity, final AdLoadListener2 listener) {
        try {
            // Orn is requested only when none of Two, One and Four already holds a ready ad,
            // checked in that order. If any of them is ready, nothing loads and the listener gets
            // no callback from here.
            if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009 adunit:").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                }
            } else {
                if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009 adunit:").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                    }
                } else {
                    if (FourOrnInterstitialManager.getInstance().isReady8()) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009 adunit:").append(FourOrnInterstitialManager.getInstance().getAdUnitId()).append(" is ready and not load adUnit2");
                        }
                    } else {
                        AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And4AfterLoad2Or3By77009", "loadInterOrn");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009 loadInterOrn error: ").append(e);
            }
        }
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Set before the show request and not reset anywhere in this class.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    /**
     * Does nothing when no timer is pending. Afterwards, the next doLoad may schedule again.
     */
    void cancelDelayedTask() {
        try {
            if (delayedTask != null) {
                handler.removeCallbacks(delayedTask);
                delayedTask = null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And4AfterLoad2Or3By77009", "removeInterDelayTask");
        }
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            if (DebugFlags.verboseLogging) {
            }
            // A repeated doLoad while a timer waits still restarts the Two and Four loads. It
            // leaves the first timer in place, along with the activity and listener that timer
            // captured.
            if (delayedTask == null) {
                delayedTask = new DelegatingRunnable(() -> loadInsertAfterDelay(activity, listener));
                // Seconds become milliseconds in long arithmetic, e.g. 5 gives 5000 ms.
                handler.postDelayed(delayedTask, delaySeconds * 1000L);
            }
            // The caller's listener is not handed to the Two load; its outcome only steers the
            // fallback.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String adAdError) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009, load interstitial ad fail ,").append(adAdError).append(", adUnitId:").append(adUnitId);
                    }

                    // Example: loadMode 2 with the loading error, or loadMode 1 with a timeout,
                    // skips this block, so the timer stays and its later check decides. Any other
                    // failure cancels the timer and tries Orn now.
                    if ((loadMode != 2 || !BusinessHelper.isAdLoadingMessage(adAdError))
                            && (loadMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(adAdError))) {
                        cancelDelayedTask();
                        loadInterOrn(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009, load interstitial ad success, adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                    }
                    cancelDelayedTask();
                    loadInterstitial(activity);
                }
            });
            // Four loads right away, alongside Two, and reports to the caller's listener.
            AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1And4AfterLoad2Or3By77009", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoad1And4AfterLoad2Or3By77009 loadInsert error: ").append(e);
            }
        }
    }

}
