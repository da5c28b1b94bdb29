/*
 * Loads interstitials in tiers over unit 1 (loadInterstitialTwo), unit 2 (loadInterstitial) and
 * unit 3 (loadInterstitialOne), choosing the chain once per instance from
 * VSPUtils.isInterShowedSince. After a recorded show, unit 1 and unit 2 start together, and unit 3
 * follows any unit 1 failure. Otherwise unit 2 starts alone, and units 1 and 3 follow its result
 * unless mode marks the error as one to wait on. Each request forwards its own result to the same
 * caller callback, so one doLoad can produce up to three callbacks. Successful unit 2 loads store
 * revenue times 1000 as the last eCPM.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class TieredInsertLoaderB extends AbstractInterstitialLoader {

    /**
     * Guards the one-time shownBefore check and is never reset, so every later doLoad on this
     * instance reuses the first answer.
     */
    private final AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * 2 stops chaining after isAdLoadingMessage matches and 1 after isAdLoadingOrTimeoutMessage
     * matches; any other value never stops it.
     */
    private final byte mode;
    /**
     * volatile, so a doLoad on another thread reads the value written by the first call.
     */
    private volatile boolean shownBefore = false;

    public TieredInsertLoaderB(byte mode) {
        this.mode = mode;
    }


    /**
     * Leaf request used when unit 2 drives the chain; it forwards its result and starts nothing
     * further.
     */
    private void loadUnit1(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit1 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    /**
     * Unit 3 follows every unit 1 failure with no mode check, but a unit 1 success does not
     * request unit 3.
     */
    private void loadUnit1ThenRetry(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
                loadUnit3(activity, callback);
            }
        });
    }

    /**
     * Runs alongside loadUnit1ThenRetry. It records the eCPM on success and chains nothing, so
     * whether unit 3 starts depends only on unit 1.
     */
    private void loadUnit2(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
                if (unit != null && unit.adRevenue > 0) {
                    // An adRevenue of 0.004 is stored as 4.0; zero or negative revenue keeps the
                    // previous value.
                    VSPUtils.getInstance().setInterEcpmLast(unit.adRevenue * 1000.0);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    private void loadUnit2ThenRetry(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
                if (unit != null && unit.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(unit.adRevenue * 1000.0);
                }
                loadUnit1(activity, callback);
                loadUnit3(activity, callback);
            }

            // A failure leaves the stored eCPM as it was, and for errors that mode does not
            // suppress it starts units 1 and 3 just as a success does.
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg))
                        || (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                } else {
                    loadUnit1(activity, callback);
                    loadUnit3(activity, callback);
                }
            }
        });
    }

    /**
     * Leaf request at the end of every chain; it forwards its result only.
     */
    private void loadUnit3(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit3 load fail, errorMsg = ").append(errorMsg);
                }
                if (callback != null) {
                    callback.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Show events go straight to the caller's listener, and nothing is reloaded after a show.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    /**
     * 若已展示过广告，先加载广告单元1和广告单元2；否则先加载广告单元2，再加载广告单元1和广告单元3
     */
    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 callback) {
        // If the check throws after loadStarted is set, the exception is reported, shownBefore
        // stays false for this instance, and later loads take the unit-2-first path.
        try {
            // 使用 CAS 确保只执行一次
            if (loadStarted.compareAndSet(false, true)) {
                shownBefore = VSPUtils.isInterShowedSince(
                        String.valueOf(VSPUtils.getInstance().getThresholdValue())
                );
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> 首次判断是否展示过广告，结果：").append(shownBefore);
                }
            }
            if (shownBefore) {
                // 直接拉取两次
                // Unit 1 falls through to unit 3 on failure, while unit 2 is requested in
                // parallel.
                loadUnit1ThenRetry(activity, callback);
                loadUnit2(activity, callback);
            } else {
                // 先拉取一次，回调时触发第二次
                // Unit 1 and unit 3 are started only from unit 2's callback.
                loadUnit2ThenRetry(activity, callback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And2AfterLoad1And3Or3By101004", "loadInsert");
        }
    }

}
