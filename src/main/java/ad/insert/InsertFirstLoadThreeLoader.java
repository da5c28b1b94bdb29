/*
 * Answers a load request from the current state of the mediation adapter. If an ad is ready, it
 * reports success with the config of the first ready manager (Two, One, then base). If a load is
 * in progress, it reports a failure through the first manager whose flag is set. Otherwise it
 * starts a fallback chain: unit Two, then the base unit on success or unit One on a real failure.
 * The listener of the last fallback load is kept in fallbackListener, and each closed ad reruns
 * the same chain with it, or with a no-op listener when none was kept.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import diagnostics2.ExceptionReporter;

public class InsertFirstLoadThreeLoader extends AbstractInterstitialLoader {
    /**
     * Set only when loadInsertInner starts a fallback chain, and it may be set to null. onAdClosed
     * reuses it for every refill until a later fallback load replaces it.
     */
    AdLoadListener2 fallbackListener;

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Sets the adapter's static consent flag before the show is delegated. Callbacks are
        // forwarded to a non-null caller listener, and every close starts a refill.
        KatAdALMaxAdapter.consentGranted = true;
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
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertFirstLoadThreeCallbackLoadOrnOrOne showInsert() onInterstitialAdClosed adUnitId: ")
                            .append(adConfig.adUnitId).append(",去自动补位");
                }
                try {
                    // A refill runs after every close, whatever unit was shown. The no-op listener
                    // stands in when nothing has been kept, so loadFallback and its follow-up
                    // loads always receive a non-null listener from this path.
                    loadFallback(activity, fallbackListener == null ? new AdLoadListener2() {
                        @Override
                        public void onLoadSuccess(WAdConfig adConfig) {
                        }

                        @Override
                        public void onLoadFailed(String adUnitId, String errorMsg) {
                        }
                    } : fallbackListener);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeCallbackLoadOrnOrOne$2", "onInterstitialAdClosed");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoadThreeCallbackLoadOrnOrOne showInsert onInterstitialAdClosed error: ")
                                .append(e);
                    }
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            // Exceptions from the state checks or from starting the fallback are reported and
            // swallowed, and the caller gets no callback for them.
            loadInsertInner(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeCallbackLoadOrnOrOne", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("InsertFirstLoadThreeCallbackLoadOrnOrOne loadInsertInner error: ").append(e);
            }
        }
    }

    /**
     * Loads unit Two through a wrapper. On success it forwards the config and then also loads the
     * base unit with the same listener, so that listener can receive a second callback. On failure
     * it loads unit One, unless the message says the load is still in progress or timed out. In
     * that case nothing further happens and the listener is not told.
     */
    public void loadFallback(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            public void onLoadSuccess(WAdConfig adConfig) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertFirstLoadThreeCallbackLoadOrnOrOne loadtwo onInterstitialLoadSuccess adUnitId: ")
                            .append(adConfig.adUnitId);
                }
                // A null listener is skipped here but is still passed to the base-unit load below.
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
                // Started only after unit Two has succeeded, so a base-unit load never runs in
                // parallel with the Two load of the same chain.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
            }

            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertFirstLoadThreeCallbackLoadOrnOrOne loadtwo onInterstitialLoadFail msg,")
                            .append(errorMsg).append(", adUnitId:").append(adUnitId);
                }
                // Checked with the loading-or-timeout test whatever the adType, because this
                // loader has no adType.
                if (!BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        });
    }

    public void loadInsertInner(Activity activity, AdLoadListener2 listener) {
        // The adapter-wide state picks one of three answers: report what is already ready, report
        // that a load is in progress, or start the fallback chain.
        if (KatAdALMaxAdapter.getInstance().isAdReady()) {
            if (listener != null) {
                try {
                    // Reports the first ready manager in the order Two, One, base, and only when
                    // its adConfig is not null. If no manager qualifies, the listener gets no
                    // callback at all.
                    if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                        if (TwoOrnInterstitialAdMaxManager.getInstance().adConfig != null) {
                            listener.onLoadSuccess(TwoOrnInterstitialAdMaxManager.getInstance().adConfig);
                        }
                    } else if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                        if (OneOrnInterstitialAdMaxManager.getInstance().adConfig != null) {
                            listener.onLoadSuccess(OneOrnInterstitialAdMaxManager.getInstance().adConfig);
                        }
                    } else if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                        if (OrnInterstitialAdMaxManager.getInstance().adConfig != null) {
                            listener.onLoadSuccess(OrnInterstitialAdMaxManager.getInstance().adConfig);
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeCallbackLoadOrnOrOne", "loadInsertInner");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoadThreeCallbackLoadOrnOrOne interstitialAdIsReady error: ")
                                .append(e);
                    }
                }
            }
        } else if (KatAdALMaxAdapter.getInstance().isAdLoading()) {
            if (listener != null) {
                try {
                    // Reports a failure with a fixed loading message, naming the first manager
                    // whose own flag is set (Two, One, base). If none is set, the listener again
                    // receives nothing.
                    if (TwoOrnInterstitialAdMaxManager.getInstance().isRetryLoad()) {
                        listener.onLoadFailed(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                    } else if (OneOrnInterstitialAdMaxManager.getInstance().getRetryShown()) {
                        listener.onLoadFailed(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                    } else if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                        listener.onLoadFailed(OrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeCallbackLoadOrnOrOne", "loadInsertInner");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder()
                                .append("InsertFirstLoadThreeCallbackLoadOrnOrOne interstitialAdHasLoading error: ")
                                .append(e);
                    }
                }
            }
        } else {
            // Remembered so the closed callback can reload with the same listener
            fallbackListener = listener;
            // The listener is kept before the load starts, so a close that happens during this
            // load already refills with it.
            loadFallback(activity, listener);
        }
    }
}
