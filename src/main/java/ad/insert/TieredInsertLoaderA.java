/*
 * Loads interstitials in tiers over three AdSdkFacade requests, named here unit 1
 * (loadInterstitialTwo), unit 2 (loadInterstitial) and unit 3 (loadInterstitialOne). doLoad checks
 * VSPUtils.isInterShowedSince once per instance to decide between two chains. After a recorded
 * show, units 1 and 2 start together and unit 3 follows unit 2. Otherwise unit 2 starts alone and
 * units 1 and 3 follow it. Unit 2's callbacks keep the stored last eCPM in step with its result.
 * Each unit forwards its own result to the one caller callback, which can therefore fire up to
 * three times per doLoad.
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

public class TieredInsertLoaderA extends AbstractInterstitialLoader {

    /**
     * Guards the one-time shownBefore check and is never reset, so later doLoad calls on this
     * instance reuse the first answer even after a show.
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

    public TieredInsertLoaderA(byte mode) {
        this.mode = mode;
    }

    /**
     * Leaf request: it forwards its result and starts nothing else.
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
     * Used when no earlier show was recorded. Units 1 and 3 start only after unit 2 reports,
     * either on success or on a failure that mode does not suppress.
     */
    private void loadUnit2Fallback(final Activity activity, final AdLoadListener2 callback) {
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
                    // A failure clears the stored eCPM to 0.0 so it no longer reflects an older
                    // load; suppressed errors leave it unchanged.
                    VSPUtils.getInstance().setInterEcpmLast(0.0);
                    loadUnit1(activity, callback);
                    loadUnit3(activity, callback);
                }
            }
        });
    }

    /**
     * Handles results like loadUnit2Fallback but chains only unit 3, since on this path doLoad has
     * already started unit 1.
     */
    private void loadUnit2(final Activity activity, final AdLoadListener2 callback) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig unit) {
                if (callback != null) {
                    callback.onLoadSuccess(unit);
                }
                if (unit != null && unit.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(unit.adRevenue * 1000.0);
                }
                loadUnit3(activity, callback);
            }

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
                    VSPUtils.getInstance().setInterEcpmLast(0.0);
                    loadUnit3(activity, callback);
                }
            }
        });
    }

    /**
     * Leaf request at the end of both chains; it forwards its result only.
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
        // Events go straight to the caller's listener, and nothing is reloaded after a show.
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
                // Units 1 and 2 start together; unit 3 waits on unit 2's result.
                loadUnit1(activity, callback);
                loadUnit2(activity, callback);
            } else {
                // 先拉取一次，回调时触发第二次
                loadUnit2Fallback(activity, callback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And2AfterLoad1And3Or3By101008", "loadInsert");
        }
    }

}
