/*
 * Picks one of two load orders per instance, decided once from whether an interstitial has been
 * shown since a threshold. On the first doLoad, loaded is flipped and shown is read from VSPUtils;
 * later calls reuse that result. When shown is true, loadInterstitialTwo and loadInterstitial
 * start together, and loadInterstitial's result then starts loadInterstitialOne. When it is false,
 * loadInterstitial runs first, and its result starts loadInterstitialTwo and loadInterstitialOne.
 * Every load forwards its own success or failure to the caller's listener.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 策略签名：InsertFirst2Or1And2AfterLoad1And3Or3By101003
 *
 * 首次加载时判断是否展示过广告：
 *   展示过 → 同时加载 adUnit1 与 adUnit2，adUnit2 回调后加载 adUnit3；
 *   未展示过 → 先加载 adUnit2，回调后加载 adUnit1 与 adUnit3。
 */
public class TimedInsertLoader extends AbstractInterstitialLoader {

    /**
     * Failure filter: 2 and 1 pick the message check that stops the follow-up loads, and other
     * values never stop them.
     */
    private final byte type;
    /** 是否已做过首次判断 */
    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /** 首次判断的结果：是否展示过广告 */
    private volatile boolean shown = false;

    public TimedInsertLoader(byte type) {
        this.type = type;
    }

    /**
     * Wraps loadInterstitialTwo; it only forwards the result and never starts another load.
     */
    private void loadAdUnit1(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit1 load fail, errorMsg = ").append(message);
                }
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
            }
        });
    }

    /**
     * 加载 adUnit2，回调后加载 adUnit3
     */
    private void loadAdUnit2Second(final Activity activity, final AdLoadListener2 listener) {
        // loadInterstitial, whose result may start loadInterstitialOne through loadAdUnit3.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, errorMsg = ").append(message);
                }
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
                // A filtered failure stops here, so loadInterstitialOne is not started.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // 加载中导致的失败，不触发后续加载
                } else {
                    loadAdUnit3(activity, listener);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
                // Positive revenue is stored scaled by 1000, so 0.003 becomes 3.0. Only VSPUtils
                // is updated here, not SetCorridorCommonHelper.
                if (value != null && value.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(value.adRevenue * 1000.0d);
                }
                // Follows every success, whatever the revenue.
                loadAdUnit3(activity, listener);
            }
        });
    }

    /**
     * 加载 adUnit2，回调后加载 adUnit1 与 adUnit3
     */
    private void loadAdUnit2First(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, errorMsg = ").append(message);
                }
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
                // Here a filtered failure blocks both follow-ups.
                if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                        || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // 加载中导致的失败，不触发后续加载
                } else {
                    loadAdUnit1(activity, listener);
                    loadAdUnit3(activity, listener);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
                if (value != null && value.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(value.adRevenue * 1000.0d);
                }
                // Both follow-ups start together without waiting on each other.
                loadAdUnit1(activity, listener);
                loadAdUnit3(activity, listener);
            }
        });
    }

    /**
     * Terminal load: loadInterstitialOne only forwards its result.
     */
    private void loadAdUnit3(final Activity activity, final AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String error, String message) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit3 load fail, errorMsg = ").append(message);
                }
                if (listener != null) {
                    listener.onLoadFailed(error, message);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // Sets the adapter flag and shows through the facade with no selection.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 callback) {
        try {
            // compareAndSet lets exactly one call compute shown for this instance; all later calls
            // go straight to the branch.
            if (loaded.compareAndSet(false, true)) {
                // The threshold from VSPUtils is passed to isInterShowedSince in its string form.
                shown = VSPUtils.isInterShowedSince(
                        String.valueOf(VSPUtils.getInstance().getThresholdValue()));
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("loadInsert==> \u9996\u6b21\u5224\u65ad\u662f\u5426\u5c55\u793a\u8fc7\u5e7f\u544a\uff0c\u7ed3\u679c\uff1a")
                            .append(shown);
                }
            }
            // shown stays fixed for the instance's life, so the load order never changes after the
            // first call.
            if (shown) {
                loadAdUnit1(activity, callback);
                loadAdUnit2Second(activity, callback);
            } else {
                loadAdUnit2First(activity, callback);
            }
        } catch (Exception e) {
            // Exceptions while deciding or starting loads are reported. If the first decision
            // throws after loaded was set, later calls keep shown at false, because loaded is
            // already true.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And2AfterLoad1And3Or3By101003",
                    "loadInsert");
        }
    }
}
