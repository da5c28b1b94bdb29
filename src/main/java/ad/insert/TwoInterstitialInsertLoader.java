/*
 * Loads interstitials as a chain: loadInterstitial first, then loadInterstitialTwo after its
 * success or an unsuppressed failure, then loadInterstitialOne only if Two fails unsuppressed.
 * Each step forwards its result to the caller's listener before deciding on the next one. The byte
 * loadMode decides which failure messages stop the chain. A primary success also stores its eCPM
 * in VSPUtils and SetCorridorCommonHelper, and show updates three ad managers before the caller
 * learns an ad was shown.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.SetCorridorCommonHelper;
import diagnostics2.ExceptionReporter;

/**
 * Insert loader that loads the second interstitial unit, then the first one,
 * and falls back to the third unit when the first one fails.
 */
public class TwoInterstitialInsertLoader extends AbstractInterstitialLoader {

    private static final String TAG = "p0";

    /**
     * Mode 2 stops the chain when BusinessHelper.isAdLoadingMessage accepts the error, mode 1 when
     * isAdLoadingOrTimeoutMessage does; other values never stop it.
     */
    private final byte loadMode;

    public TwoInterstitialInsertLoader(byte loadStrategy) {
        this.loadMode = loadStrategy;
    }

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        // Wrapped so the manager updates run before the caller's onAdShown; the other callbacks
        // only forward.
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig ad) {
                TwoOrnInterstitialAdMaxManager.getInstance().resetState();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(ad);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig ad, String message) {
                if (listener != null) {
                    listener.onAdShowFailed(ad, message);
                }
            }

            @Override
            public void onAdClicked(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdClosed(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // Only exceptions raised while the first request is issued land here; later callbacks run
        // outside this try.
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig value) {
                    if (listener != null) {
                        listener.onLoadSuccess(value);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        StringBuilder sb = new StringBuilder();
                        sb.append("loadInsert()   onInterstitialLoadSuccess:");
                        sb.append(value.adUnitId);
                    }
                    // Revenue is scaled by 1000 into an eCPM and written to both stores, e.g.
                    // 0.0015 becomes 1.5; null configs and non-positive revenue store nothing.
                    if (value != null && value.adRevenue > 0.0) {
                        double revenue = value.adRevenue * 1000.0;
                        VSPUtils.getInstance().setInterEcpmLast(revenue);
                        SetCorridorCommonHelper.insertLoadEcpm = revenue;
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                    }

                    Activity targetActivity = activity;
                    // Unit Two is requested after every primary success, with a wrapped listener
                    // that carries the fallback to unit One.
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(targetActivity, wrapListener(TwoInterstitialInsertLoader.this, targetActivity, listener));
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMessage) {
                    if (listener != null) {
                        listener.onLoadFailed(adUnitId, errorMessage);
                    }
                    if (DebugFlags.verboseLogging) {
                        getTag();
                        StringBuilder sb = new StringBuilder();
                        sb.append("loadInsert()   onInterstitialLoadFail:");
                        sb.append(adUnitId);
                        sb.append(",errorMsg:");
                        sb.append(errorMessage);
                    }

                    // Continues to unit Two unless mode 2 meets a loading message or mode 1 meets
                    // a loading-or-timeout message. For example, in mode 0 no error stops the
                    // chain, since neither check applies.
                    if ((getLoadMode(TwoInterstitialInsertLoader.this) != 2
                            || !BusinessHelper.isAdLoadingMessage(errorMessage))
                            && (getLoadMode(TwoInterstitialInsertLoader.this) != 1
                            || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage))) {
                        if (DebugFlags.verboseLogging) {
                            getTag();
                        }

                        Activity targetActivity = activity;
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(targetActivity, wrapListener(TwoInterstitialInsertLoader.this, targetActivity, listener));
                    }
                }
            });
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad1CallbackLoad3By86006",
                    "loadInsert");
        }
    }

    /**
     * Builds the listener for unit Two: results go to delegate first, then a failure that passes
     * the same mode checks requests unit One with delegate, which ends the chain.
     */
    private AdLoadListener2 createLoadListener(Activity activity, AdLoadListener2 delegate) {
        return new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (delegate != null) {
                    delegate.onLoadSuccess(value);
                }
                if (DebugFlags.verboseLogging) {
                    getTag();
                    StringBuilder sb = new StringBuilder();
                    sb.append("getTwoInterstitialAdLoadListener()   onInterstitialLoadSuccess:");
                    sb.append(value.adUnitId);
                    getTag();
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (delegate != null) {
                    delegate.onLoadFailed(adUnitId, errorMessage);
                }
                if (DebugFlags.verboseLogging) {
                    getTag();
                    StringBuilder sb = new StringBuilder();
                    sb.append("getTwoInterstitialAdLoadListener()   onInterstitialLoadFail:");
                    sb.append(adUnitId);
                    sb.append(",errorMsg:");
                    sb.append(errorMessage);
                    getTag();
                }
                // Suppressed failures have already been forwarded, so returning only skips unit
                // One.
                if (getLoadMode(TwoInterstitialInsertLoader.this) == 2
                        && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                if (getLoadMode(TwoInterstitialInsertLoader.this) == 1
                        && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }
                if (DebugFlags.verboseLogging) {
                    getTag();
                }
                // Unit One gets delegate itself, so its failure starts no further load.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, delegate);
            }
        };
    }

    static byte getLoadMode(TwoInterstitialInsertLoader loader) {
        return loader.loadMode;
    }

    /**
     * Static forwarder used by the anonymous primary listener to build unit Two's listener for
     * this instance.
     */
    static AdLoadListener2 wrapListener(TwoInterstitialInsertLoader loader,
                                        Activity activity,
                                        AdLoadListener2 delegate) {
        return loader.createLoadListener(activity, delegate);
    }

    static String getTag() {
        return TAG;
    }
}
