/*
 * Loads and shows interstitial ads through AdSdkFacade.InterstitialAds, and picks between two
 * follow-up strategies when the loader is constructed. doLoad always starts with loadInterstitial.
 * When the shared isValidCorridor flag is true, a success or an unsuppressed failure then requests
 * loadInterstitialOne and loadInterstitialTwo back to back. Otherwise it chains
 * loadInterstitialOne first and requests loadInterstitialTwo only after that succeeds. The byte
 * loadMode decides which failure messages stop the follow-up loads, and show wraps the caller's
 * listener so three ad managers update before the caller hears that an ad was shown.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad.adx2.BusinessHelper;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import diagnostics2.ExceptionReporter;

public class CorridorInsertLoader extends AbstractInterstitialLoader {

    /**
     * Compared against 1 and 2 in the failure callbacks. Mode 2 stops follow-up loads when
     * BusinessHelper.isAdLoadingMessage matches the error, mode 1 stops them when
     * isAdLoadingOrTimeoutMessage matches, and any other value never stops them.
     */
    private byte loadMode;
    /**
     * Static, so every construction overwrites it for all instances; doLoad reads whatever the
     * most recently constructed loader computed.
     */
    private static boolean isValidCorridor;

    public CorridorInsertLoader(byte mode) {
        this.loadMode = mode;
        // Computed once here from the threshold value rendered as a string, not re-evaluated on
        // each load.
        isValidCorridor =
                VSPUtils.isInterAdUnitLoadSuccessAndSetValidCorridor(
                        String.valueOf(VSPUtils.getInstance().getThresholdValue())
                );
    }

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        // Set before every show request; nothing in this class resets it afterwards.
        KatAdALMaxAdapter.consentGranted = true;
        // The caller's listener is wrapped rather than passed through, so the manager updates in
        // onAdShown happen before the caller is notified; the other three callbacks forward
        // unchanged.
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig value) {
                // All three manager calls run for each shown ad before forwarding, so the caller
                // observes their already-updated state.
                TwoOrnInterstitialAdMaxManager.getInstance().resetState();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(value);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig value, String errorMessage) {
                if (listener != null) {
                    listener.onAdShowFailed(value, errorMessage);
                }
            }

            @Override
            public void onAdClicked(WAdConfig value) {
                if (listener != null) {
                    listener.onAdClicked(value);
                }
            }

            @Override
            public void onAdClosed(WAdConfig value) {
                if (listener != null) {
                    listener.onAdClosed(value);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // Only exceptions thrown while doLoad itself runs are reported here; callbacks that fire
        // after it returns are outside this try.
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("isLoadSuccessAndSetValidCorridor :");
                sb.append(isValidCorridor);
            }
            // The flag picks the follow-up shape: true requests units One and Two together, false
            // chains One then Two through loadWithCallback.
            if (isValidCorridor) {
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadSuccess(WAdConfig value) {
                        if (listener != null) {
                            listener.onLoadSuccess(value);
                        }
                        // adRevenue is scaled by 1000 into an eCPM, e.g. 0.0025 becomes 2.5. A
                        // null config or a revenue of zero or below leaves the stored last eCPM
                        // unchanged, and the caller has already been told of the success by this
                        // point.
                        if (value != null && value.adRevenue > 0.0) {
                            double ecpm = value.adRevenue * 1000.0;
                            VSPUtils.getInstance().setInterEcpmLast(ecpm);
                        }
                        // Both follow-up loads are handed the caller's listener itself, not a
                        // wrapper, so nothing in this class reacts to their results.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String errorMessage) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, errorMessage);
                        }
                        // Negated form of the early-return checks used in the other branch:
                        // follow-ups are skipped only for mode 2 with a loading message or mode 1
                        // with a loading-or-timeout message. For example, in mode 1 an error that
                        // isAdLoadingOrTimeoutMessage accepts skips both loads, while the same
                        // error in mode 2 skips them only if isAdLoadingMessage also accepts it.
                        if (getLoadMode(CorridorInsertLoader.this) != 2 ||
                                !BusinessHelper.isAdLoadingMessage(errorMessage)) {
                            if (getLoadMode(CorridorInsertLoader.this) != 1 ||
                                    !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                            }
                        }
                    }
                });
            } else {
                // Same primary load and eCPM recording as the branch above, but the follow-ups go
                // through loadWithCallback.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadSuccess(WAdConfig value) {
                        if (listener != null) {
                            listener.onLoadSuccess(value);
                        }
                        if (value != null && value.adRevenue > 0.0) {
                            double ecpm = value.adRevenue * 1000.0;
                            VSPUtils.getInstance().setInterEcpmLast(ecpm);
                        }
                        invokeLoadWithCallback(CorridorInsertLoader.this, activity, listener);
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String errorMessage) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, errorMessage);
                        }
                        // The failure has already been forwarded, so these early returns only drop
                        // the follow-up loads.
                        if (getLoadMode(CorridorInsertLoader.this) == 2 &&
                                BusinessHelper.isAdLoadingMessage(errorMessage)) {
                            return;
                        }
                        if (getLoadMode(CorridorInsertLoader.this) == 1 &&
                                BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                            return;
                        }
                        invokeLoadWithCallback(CorridorInsertLoader.this, activity, listener);
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2Or2AfterLoad13Or31",
                    "loadInsert"
            );
        }
    }

    /**
     * Requests loadInterstitialOne and, only when it succeeds, loadInterstitialTwo; a failure of
     * One is forwarded and ends the chain, so Two is never requested in that case.
     */
    private void loadWithCallback(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach loadMode and loadWithCallback of the
     * enclosing instance.
     */
    static byte getLoadMode(CorridorInsertLoader loader) {
        return loader.loadMode;
    }

    static void invokeLoadWithCallback(CorridorInsertLoader loader, Activity activity, AdLoadListener2 listener) {
        loader.loadWithCallback(activity, listener);
    }
}
