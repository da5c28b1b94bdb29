/*
 * Starts an interstitial load with Two and a main-thread timer of delaySeconds. A Two success is
 * forwarded and followed by an Orn load. A Two failure that loadMode does not excuse moves on to
 * One, and the caller hears nothing of that failure. Separately, when the timer fires it loads
 * Four unless EcpmFloorPriceHelper.insertHasTwoOrMoreReady returns true. delayedTask keeps at most
 * one timer pending, and show sets KatAdALMaxAdapter.interstitialShowing and forwards events to
 * the caller.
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

public class InsertLoadTwoCbThenFour extends AbstractInterstitialLoader {

    /**
     * Bound to the main looper, so the delayed step runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a timer waits. No method in this class cancels it, so once scheduled it fires
     * after delaySeconds whatever Two does.
     */
    private DelegatingRunnable delayedTask;
    private final int delaySeconds;
    private final byte loadMode;

    public InsertLoadTwoCbThenFour(byte loadMode, int delaySeconds) {
        this.delaySeconds = delaySeconds;
        this.loadMode = loadMode;
    }

    /**
     * Delegates to the floor-price helper; a true result suppresses the delayed Four load.
     */
    private boolean isNetworkReady() {
        return EcpmFloorPriceHelper.insertHasTwoOrMoreReady();
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.interstitialShowing = true;
        // The wrapper only forwards each event when a listener was given; closing triggers no
        // reload here.
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String adAdError) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, adAdError);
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
            }
        });
    }

    /**
     * 延迟任务: 检查后加载第四个插屏
     */
    private void loadInsertDelayed(Activity activity, AdLoadListener2 adLoadListener) {
        try {
            // Cleared before the check so that a later doLoad can schedule a fresh timer.
            delayedTask = null;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoadTwoCbLoadOneOrOrnThenFourV3-loadInsert==>").append(delaySeconds).append("秒后开始加载插屏 adunitId4");
            }
            checkAndLoadFour(activity, adLoadListener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFourV3", "lambda$loadInsert$0");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    private void checkAndLoadFour(Activity activity, AdLoadListener2 adLoadListener) {
        try {
            boolean networkReady = isNetworkReady();
            // Four loads only when the helper check is false at the moment the timer fires;
            // otherwise this step ends with no load.
            if (networkReady) {
                if (DebugFlags.verboseLogging) {
                }
            } else {
                if (DebugFlags.verboseLogging) {
                }
                AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, adLoadListener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadTwoCbLoadOneOrOrnThenFourV3", "checkLoadFour");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoadTwoCbLoadOneOrOrnThenFourV3-checkLoadFour()   delay task error:e").append(e.getMessage());
            }
        }
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 adLoadListener) {
        // A repeated doLoad while a timer waits keeps the first timer, with the activity and
        // listener it captured, but still starts another Two load.
        if (delayedTask == null) {
            delayedTask = new DelegatingRunnable(() -> loadInsertDelayed(activity, adLoadListener));
            // Long arithmetic turns seconds into milliseconds, e.g. 3 gives 3000 ms.
            handler.postDelayed(delayedTask, delaySeconds * 1000L);
        }
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (adLoadListener != null) {
                    adLoadListener.onLoadSuccess(adConfig);
                }
                // Orn loads only after a Two success, reporting to the same listener.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, adLoadListener);
            }

            @Override
            public void onLoadFailed(String adUnitId, String adAdError) {
                // The Two failure is not forwarded. loadMode 2 with the loading message, or 1 with
                // loading or timeout, stops here. Any other error, or any error under another
                // mode, loads One with the caller's listener.
                if ((loadMode == 2 && BusinessHelper.isAdLoadingMessage(adAdError))
                        || (loadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(adAdError))) {
                    if (DebugFlags.verboseLogging) {
                    }
                } else {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, adLoadListener);
                }
            }
        });

    }
}
