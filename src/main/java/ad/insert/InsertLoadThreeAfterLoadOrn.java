/*
 * Runs interstitial loads as a chain, Two then Orn then One, where each step starts only after the
 * previous one fails with something other than the loading message. doLoad first short-circuits: a
 * ready adapter yields an immediate success from the first ready unit, and a loading adapter
 * yields an immediate failure. Only otherwise does doLoad record the listener in pendingCallback
 * and start Two. show wraps the caller's listener, and when the shown ad closes it restarts the
 * chain from Two with pendingCallback, so a new load follows each show without another doLoad.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * 插屏加载顺序: 二价 -> orn -> 一价; onAdHidden 回调后重新加载二价.
 */
public class InsertLoadThreeAfterLoadOrn extends AbstractInterstitialLoader {

    /**
     * Listener from the last doLoad that actually started a load, reused to reload Two when a
     * shown ad closes. It stays null until such a doLoad; the close-triggered chain then runs
     * without a listener, since every forward checks for null.
     */
    private AdLoadListener2 pendingCallback;

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        try {
            // Sets the adapter's consentGranted flag before every show request.
            KatAdALMaxAdapter.consentGranted = true;
            // The wrapper forwards each event only when a listener was given, and adds a reload on
            // close.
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
                    // The reload starts after the caller has seen onAdClosed. It uses
                    // pendingCallback rather than the show listener, so load results go to whoever
                    // last started a load through doLoad.
                    loadInterTwo(activity, pendingCallback);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "showInsert");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Last step of the chain: both outcomes are forwarded unchanged, and nothing follows a
     * failure.
     */
    protected void loadInterOne(Activity activity, AdLoadListener2 listener) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String adAdError) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne, loadone onInterstitialLoadFail, errorMsg:").append(adAdError).append(", adUnitId : ").append(adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, adAdError);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadone onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadInterOne");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    protected void loadInterOrn(Activity activity, AdLoadListener2 listener) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadOrn onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                }

                // An Orn failure is not forwarded. Unless it is the loading message, One is tried
                // with the same listener, so the listener only hears of failure once One also
                // fails. On the loading message the chain stops silently.
                @Override
                public void onLoadFailed(String adUnitId, String adAdError) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne, loadOrn onInterstitialLoadFail, errorMsg:").append(adAdError).append(", adUnitId : ").append(adUnitId);
                    }

                    if (!BusinessHelper.isAdLoadingMessage(adAdError)) {
                        loadInterOne(activity, listener);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadInterOrn");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Head of the chain, entered from doLoad and from the close handler in show.
     */
    protected void loadInterTwo(Activity context, AdLoadListener2 listener) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(context, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String adUnitId, String adAdError) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadtwo onInterstitialLoadFail msg,").append(adAdError).append(", adUnitId:").append(adUnitId);
                    }
                    // Unlike Orn, a Two failure is forwarded before the fallback, so one doLoad
                    // can give onLoadFailed and later onLoadSuccess. For example, if Two and Orn
                    // fail and One fills, the caller sees a failure then a success; if all three
                    // fail, the caller sees two failures.
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, adAdError);
                    }

                    // On the loading message the chain stops here without trying Orn.
                    if (!BusinessHelper.isAdLoadingMessage(adAdError)) {
                        loadInterOrn(context, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadtwo onInterstitialLoadSuccess, adUnitId: ").append(adConfig.adUnitId);
                    }
                    if (listener != null) {
                        listener.onLoadSuccess(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadInterTwo");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    @Override
    public void doLoad(final Activity activity, AdLoadListener2 listener) {
        // When the adapter reports a ready ad, the first ready unit in the order Two, One, Orn
        // supplies the config for onLoadSuccess, and no load starts.
        if (KatAdALMaxAdapter.getInstance().isInterstitialReady()) {
            // 已有就绪的插屏时直接回调
            if (listener != null) {
                try {
                    if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                        // A ready unit with a null config sends no callback. If the adapter is
                        // ready but none of the three units is, the listener also hears nothing.
                        if (TwoOrnInterstitialAdMaxManager.getInstance().adConfig != null) {
                            listener.onLoadSuccess(TwoOrnInterstitialAdMaxManager.getInstance().adConfig);
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
                            }
                        }
                    } else if (OneOrnInterstitialAdMaxManager.getInstance().isReady9()) {
                        if (OneOrnInterstitialAdMaxManager.getInstance().adConfig2 != null) {
                            listener.onLoadSuccess(OneOrnInterstitialAdMaxManager.getInstance().adConfig2);
                        }
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
                        }
                    } else if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
                        if (OrnInterstitialAdMaxManager.getInstance().adConfig != null) {
                            listener.onLoadSuccess(OrnInterstitialAdMaxManager.getInstance().adConfig);
                        }
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadInsert");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne interstitialAdIsReady error: ").append(e);
                    }
                }
            }
            // Returns even when no callback fired, so a ready adapter never starts a load from
            // here.
            return;
        }

        // While the adapter reports a load in progress, the first unit whose flag is set, checked
        // in the order Two, One, Orn, is reported as failed with the fixed loading message, and
        // again no load starts.
        if (KatAdALMaxAdapter.getInstance().isInterstitialLoading()) {
            if (listener != null) {
                try {
                    // Each unit is tested through its own accessor as named. If none is set, the
                    // listener gets no callback and pendingCallback is left unchanged.
                    if (TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag()) {
                        listener.onLoadFailed(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    } else if (OneOrnInterstitialAdMaxManager.getInstance().getRetryShown()) {
                        listener.onLoadFailed(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    } else if (OrnInterstitialAdMaxManager.getInstance().getLoadingFlag()) {
                        listener.onLoadFailed(OrnInterstitialAdMaxManager.getInstance().getAdUnitId(), "jsdk=10031 max interstitial ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne loadInsert adUnitId: ").append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/insert/InsertFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadInsert");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("InsertFirstLoadThreeAfterLoadOrnAfterLoadOne interstitialAdHasLoading error: ").append(e);
                    }
                }
            }
            return;
        }
        // Stored before the chain starts, so a later ad close reloads Two for this same listener.
        pendingCallback = listener;
        loadInterTwo(activity, listener);
    }
}
