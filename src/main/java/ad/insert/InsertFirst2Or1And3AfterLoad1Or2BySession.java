/*
 * Loads interstitials in one of two orders, chosen by CorridorPriceHelper4.interEnabled. When it
 * is on, loadInterstitialTwo and loadInterstitialOne run together, and a failure of either may
 * fall back to loadInterstitial. When it is off, loadInterstitial runs first, and its success, or
 * its unfiltered failure, leads to one loadInterstitialTwo. Boolean arguments passed between the
 * private methods end each chain after one fallback. Every result is forwarded to the caller's
 * listener, and mode decides which error messages suppress a fallback.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.CorridorPriceHelper4;

public class InsertFirst2Or1And3AfterLoad1Or2BySession extends AbstractInterstitialLoader {
    /**
     * Error filter for fallbacks: 2 suppresses them on loading messages, 1 on loading or timeout
     * messages, and any other value suppresses none.
     */
    private final byte mode;

    public InsertFirst2Or1And3AfterLoad1Or2BySession(byte mode) {
        this.mode = mode;
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            if (CorridorPriceHelper4.interEnabled) {
                if (DebugFlags.verboseLogging) {

                }
                // Both start at once. If both fail with errors the filter allows,
                // loadAdUnit2(true) is started twice.
                loadAdUnit1(activity, listener, true);
                loadAdUnit3(activity, listener, true);
            } else {
                if (DebugFlags.verboseLogging) {

                }
                // Passing false lets this request chain once into loadAdUnit1 with mayLoadUnit2
                // false, which cannot chain any further.
                loadAdUnit2(activity, listener, false);
            }
        } catch (Exception e) {
            // Catches only exceptions thrown while this method runs.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2Or1And3AfterLoad1Or2BySession", "loadInsert");
        }
    }

    @Override
    public void show(Activity activity, String location, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // The caller's listener goes straight through, with no reload on show events.
        AdSdkFacade.InterstitialAds.showAllInterstitial(location, activity, listener);
    }

    /**
     * Loads with loadInterstitialTwo. mayLoadUnit2 is true when called from doLoad and false when
     * reached from loadAdUnit2, which stops the alternation after one round.
     */
    private void loadAdUnit1(Activity activity, AdLoadListener2 listener, boolean mayLoadUnit2) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // Ad 获取成功
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit1 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }
                // The failure is reported before any fallback starts, so the caller can see a
                // failure followed by a later success.
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, err);
                }
                // Ad 获取失败 加载组二
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err)) && mayLoadUnit2) {
                    if (DebugFlags.verboseLogging) {
                    }
                    loadAdUnit2(activity, listener, true);
                }
            }
        });
    }

    /**
     * Loads with loadInterstitial. isShowAd false marks the session's first request, so a
     * loadAdUnit1 follows. true marks it as a fallback, which ends the chain.
     */
    private void loadAdUnit2(Activity activity, AdLoadListener2 listener, boolean isShowAd) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // Ad 获取成功
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load success, isShowAd = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
                // Stores revenue × 1000, so a revenue of 0.002 is saved as 2. A null config or
                // non-positive revenue leaves the stored value as it was.
                if (wAdConfig != null && wAdConfig.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(wAdConfig.adRevenue * 1000);
                }

                // On success the follow-up starts without any mode check, unlike the failure path
                // below.
                if (!isShowAd) {
                    if (DebugFlags.verboseLogging) {
                    }
                    loadAdUnit1(activity, listener, false);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit2 load fail, isShowAd = ").append(isShowAd);
                }
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, err);
                }
                // Ad 获取失败 加载组一
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err)) && !isShowAd) {
                    if (DebugFlags.verboseLogging) {
                    }
                    loadAdUnit1(activity, listener, false);
                }
            }
        });
    }

    /**
     * Loads with loadInterstitialOne. Its fallback mirrors loadAdUnit1, and passing true keeps
     * loadAdUnit2 from chaining back.
     */
    private void loadAdUnit3(Activity activity, AdLoadListener2 listener, boolean mayLoadUnit2) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // Ad 获取成功
                if (listener != null) {
                    listener.onLoadSuccess(wAdConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String err) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert==> adUnit3 load fail, mayLoadUnit2 = ").append(mayLoadUnit2);
                }
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, err);
                }
                // Ad 获取失败 加载组二
                if (!(mode == 2 && BusinessHelper.isAdLoadingMessage(err)) && !(mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(err)) && mayLoadUnit2) {
                    if (DebugFlags.verboseLogging) {

                    }
                    loadAdUnit2(activity, listener, true);
                }
            }
        });
    }
}
