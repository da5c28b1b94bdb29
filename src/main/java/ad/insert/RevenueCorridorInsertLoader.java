/*
 * Loads interstitials in a chain that starts with the plain loadInterstitial unit and then fans
 * out to units One and Two, choosing the chain by a corridor flag computed when a loader is built.
 * With a valid corridor, the plain result is followed by One and Two together; otherwise it is
 * followed by One, and by Two only after One succeeds. Every result along the way is forwarded to
 * the caller's listener, and loaded revenue is stored as an eCPM value. Failures that the mode
 * does not suppress write zero for the failing ad unit under the current threshold key. When an ad
 * is shown, retry state is updated on three unit managers.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.SetCorridorCommonHelper;
import diagnostics2.ExceptionReporter;

public class RevenueCorridorInsertLoader extends AbstractInterstitialLoader {

    /**
     * Picks the suppression test used in every failure handler: 2 and 1 each select one
     * BusinessHelper check, and any other value never suppresses.
     */
    private byte mode;

    /**
     * This field is static, so it is shared by all instances and overwritten by each constructor;
     * doLoad on any instance uses the value from the most recently built loader.
     */
    private static boolean validCorridor;

    public RevenueCorridorInsertLoader(byte mode){
        this.mode=mode;
        // The threshold from VSPUtils is turned into its decimal string and passed as the key for
        // the corridor check.
        validCorridor= VSPUtils.isInterAdUnitLoadSuccessAndSetValidCorridor(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
    }

    @Override
    public void show(final Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId ,activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adBean) {
                // On a shown ad, the Two manager's retry state is reset and the Orn and One
                // managers are marked as having shown during a retry, before the caller's listener
                // hears about it.
                TwoOrnInterstitialAdMaxManager.getInstance().resetRetryState();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdShown(adBean);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig adBean, String error) {
                if (listener != null) {
                    listener.onAdShowFailed(adBean, error);
                }
            }

            @Override
            public void onAdClicked(WAdConfig adBean) {
                if (listener != null) {
                    listener.onAdClicked(adBean);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adBean) {
                if (listener != null) {
                    listener.onAdClosed(adBean);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isLoadSuccessAndSetValidCorridor :").append(validCorridor);
            }
            // True leads to runSecondaryLoad plus runPrimaryLoad after the plain result; false
            // leads to runTertiaryLoad, which reaches the primary load only on its own success.
            if (validCorridor) {
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

                    public void onLoadSuccess(WAdConfig adBean) {
                        if (listener != null) {
                            listener.onLoadSuccess(adBean);
                        }
                        // Revenue is stored only when a bean exists with a positive value, scaled
                        // by 1000; for example, adRevenue 0.0025 is stored as 2.5 in both VSPUtils
                        // and insertLoadEcpm. A zero revenue leaves the previously stored values
                        // in place.
                        if (adBean != null && adBean.adRevenue > 0) {
                            VSPUtils.getInstance().setInterEcpmLast(adBean.adRevenue * 1000);
                            SetCorridorCommonHelper.insertLoadEcpm = adBean.adRevenue * 1000;
                        }
                        // One and Two are started back to back without waiting on each other, and
                        // both report to the same listener, so one doLoad can yield up to three
                        // success callbacks.
                        runSecondaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                        runPrimaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String error) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, error);
                        }
                        // With mode 2 and an error passing isAdLoadingMessage, or mode 1 and one
                        // passing isAdLoadingOrTimeoutMessage, the chain stops here and no stored
                        // values are touched.
                        if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                                (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                            return;
                        } else {
                            // A counted failure zeroes the record for this ad unit under the
                            // threshold key and clears both stored eCPM values, so a price from an
                            // earlier load is not kept.
                            VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                            VSPUtils.getInstance().setInterEcpmLast(0);
                            SetCorridorCommonHelper.insertLoadEcpm = 0;
                            // The follow-up loads still run after a counted failure, so One and
                            // Two are requested whether or not the plain unit loaded.
                            runSecondaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                            runPrimaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                        }
                    }
                });
            } else {
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

                    public void onLoadSuccess(WAdConfig adBean) {
                        if (listener != null) {
                            listener.onLoadSuccess(adBean);
                        }
                        if (adBean != null && adBean.adRevenue > 0) {
                            VSPUtils.getInstance().setInterEcpmLast(adBean.adRevenue * 1000);
                            SetCorridorCommonHelper.insertLoadEcpm = adBean.adRevenue * 1000;
                        }
                        // On this path only One is started now; Two waits for One's success inside
                        // loadTrackedTertiary.
                        runTertiaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String error) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, error);
                        }
                        if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                                (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                            return;
                        } else {
                            // The same zeroing as in the valid-corridor branch happens before
                            // moving on to One.
                            VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                            VSPUtils.getInstance().setInterEcpmLast(0);
                            SetCorridorCommonHelper.insertLoadEcpm = 0;
                            runTertiaryLoad(RevenueCorridorInsertLoader.this,activity, listener);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions while starting the plain request are reported and swallowed, and no
            // callback reaches the listener for them.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2Or2AfterLoad13Or31By97009",
                    "loadInsert");
        }
    }

    /**
     * Requests unit Two. Its success is only forwarded, while a failure the mode does not suppress
     * records 0 for the failing ad unit under the threshold key; nothing further is chained.
     */
    private void loadTrackedPrimary(Activity activity ,AdLoadListener2 listener){
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (listener != null) {
                    listener.onLoadSuccess(adBean);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String error) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, error);
                }

                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    return;
                }

                VSPUtils.setInterAdunitLastShowEcpmSince(
                        String.valueOf(
                                VSPUtils.getInstance().getThresholdValue()
                        ),
                        adUnitId,
                        0d
                );
            }
        });
    }

    /**
     * Requests unit One with the same forward-and-zero handling as the primary load, and with no
     * further chaining.
     */
    private void loadTrackedSecondary(Activity activity , AdLoadListener2 listener){
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (listener != null) {
                    listener.onLoadSuccess(adBean);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String error) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, error);
                }

                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    return;
                }

                VSPUtils.setInterAdunitLastShowEcpmSince(
                        String.valueOf(
                                VSPUtils.getInstance().getThresholdValue()
                        ),
                        adUnitId,
                        0d
                );
            }
        });
    }

    /**
     * Requests unit One like the secondary load, but a success also starts the primary load,
     * giving the order plain, One, then Two; a failure of One stops the chain before Two.
     */
    private void loadTrackedTertiary(Activity activity , AdLoadListener2 listener){
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adBean) {
                if (listener != null) {
                    listener.onLoadSuccess(adBean);
                }
                runPrimaryLoad(RevenueCorridorInsertLoader.this, activity, listener);
            }

            @Override
            public void onLoadFailed(String adUnitId,  String error) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, error);
                }

                if ((mode == 2 && BusinessHelper.isAdLoadingMessage(error)) ||
                        (mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(error))) {
                    return;
                }

                VSPUtils.setInterAdunitLastShowEcpmSince(
                        String.valueOf(
                                VSPUtils.getInstance().getThresholdValue()
                        ),
                        adUnitId,
                        0d
                );
            }
        });
    }

    /**
     * Static accessor exposing mode to code in the same package.
     */
    static byte getMode(RevenueCorridorInsertLoader loader) {
        return loader.mode;
    }

    /**
     * These static bridges let the anonymous listeners reach the private load methods of a given
     * instance.
     */
    static void runPrimaryLoad(RevenueCorridorInsertLoader loader, Activity activity , AdLoadListener2 listener) {
        loader.loadTrackedPrimary(activity,listener);
    }

    static void runSecondaryLoad(RevenueCorridorInsertLoader loader, Activity activity , AdLoadListener2 listener) {
        loader.loadTrackedSecondary(activity,listener);
    }

    static void runTertiaryLoad(RevenueCorridorInsertLoader loader, Activity activity , AdLoadListener2 listener) {
        loader.loadTrackedTertiary(activity,listener);
    }
}
