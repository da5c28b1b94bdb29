/*
 * Picks the order of interstitial loads from the eCPM shown in the previous session. lastEcpm is
 * static and private and is assigned only in initLastEcpm, so the branch taken in doLoad stays
 * fixed for the process once a non-negative value has been read. With a positive value, the Two
 * and default slots load together, and each then chains a One load through loadSecondInsert.
 * Otherwise the default slot loads first, and when it resolves, Two (loadFirstInsert) and One
 * start. Every failure listener first forwards to the caller, then skips bookkeeping for
 * in-progress or timeout messages according to mode, and otherwise writes 0 as that ad unit's
 * last-shown eCPM.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public class EcpmInsertLoader extends AbstractInterstitialLoader {

    /**
     * Only 1 and 2 change behaviour: mode 2 skips bookkeeping for "loading" messages, mode 1 also
     * for timeouts; any other value never skips.
     */
    private final byte mode;

    public EcpmInsertLoader(byte mode) {
        this.mode = mode;
        // Each construction calls this, but the read happens only while lastEcpm is still
        // negative.
        initLastEcpm();
    }

    // 上次session展示的插屏ecpm，小于0表示尚未读取
    private static double lastEcpm = -1;

    /**
     * Reads the value stored under the current threshold value as a string. A stored 0 ends
     * further reads, because only negative values trigger one; a negative result is read again on
     * the next call.
     */
    public static void initLastEcpm() {
        if (lastEcpm < 0) {
            lastEcpm = VSPUtils.getInterLastShowEcpmSession(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        }
    }

    /**
     * Loads the Two slot; its failure only records 0 for that ad unit and chains no further load.
     */
    private void loadFirstInsert(Activity activity, AdLoadListener2 stateObserver) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String message) {
                if (stateObserver != null) {
                    stateObserver.onLoadFailed(adUnitId, message);
                }
                // With mode 2, an in-progress message returns before the eCPM write, leaving the
                // stored value untouched.
                if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                    return;
                }
                if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                    return;
                }
                // Any other failure records 0 for this ad unit under the current threshold key.
                VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
            }

            @Override
            public void onLoadSuccess(WAdConfig ad) {
                if (stateObserver != null) {
                    stateObserver.onLoadSuccess(ad);
                }
            }
        });
    }

    /**
     * Same failure filtering as loadFirstInsert but for the One slot; the last step of every chain
     * in doLoad.
     */
    private void loadSecondInsert(Activity activity, AdLoadListener2 stateObserver) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String message) {
                if (stateObserver != null) {
                    stateObserver.onLoadFailed(adUnitId, message);
                }
                if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                    return;
                }
                if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                    return;
                }
                VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
            }

            @Override
            public void onLoadSuccess(WAdConfig ad) {
                if (stateObserver != null) {
                    stateObserver.onLoadSuccess(ad);
                }
            }
        });
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdClosed(WAdConfig ad) {
                // The three managers are updated before the caller's onAdClosed, so the caller
                // already sees the post-show state.
                TwoOrnInterstitialAdMaxManager.getInstance().resetAfterShow();
                OrnInterstitialAdMaxManager.getInstance().markRetryShown();
                OneOrnInterstitialAdMaxManager.getInstance().markShowedWhenRetry();
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig ad, String message) {
                if (listener != null) {
                    listener.onAdShowFailed(ad, message);
                }
            }

            @Override
            public void onAdShown(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdShown(ad);
                }
            }

            @Override
            public void onAdClicked(WAdConfig ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("上次session展示的插屏ecpm为：").append(lastEcpm);
            }

            // Zero or a still-negative value (nothing read) falls to the default-slot-first
            // branch.
            if (lastEcpm > 0) {

                // Started at the same time as the default load below. Both callbacks call
                // loadSecondInsert on their own, so One can be requested twice.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            // A filtered failure returns here, so this branch starts no One load.
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }
                        VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                        loadSecondInsert(activity, listener);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (listener != null) {
                            listener.onLoadSuccess(ad);
                        }
                        loadSecondInsert(activity, listener);
                    }
                });
                // Unlike the Two path, its failure also resets the global last eCPM to 0 before
                // chaining One.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }
                        VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                        VSPUtils.getInstance().setInterEcpmLast(0);
                        loadSecondInsert(activity, listener);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (listener != null) {
                            listener.onLoadSuccess(ad);
                        }
                        // Stored as per-mille: adRevenue 0.0025 becomes 2.5. A null ad or zero
                        // revenue leaves the previous value in place.
                        if (ad != null && ad.adRevenue > 0) {
                            VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                        }
                        loadSecondInsert(activity, listener);
                    }
                });
            } else {

                // Default slot first; Two and One start only after it resolves, whether it
                // succeeds or fails, unless a filtered message returns early.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {

                    @Override
                    public void onLoadFailed(String adUnitId, String message) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, message);
                        }
                        if ( mode == 2 && BusinessHelper.isAdLoadingMessage(message) ) {
                            return;
                        }
                        if ( mode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message) ) {
                            return;
                        }
                        VSPUtils.setInterAdunitLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adUnitId, 0);
                        VSPUtils.getInstance().setInterEcpmLast(0);
                        // Two is requested before One, and both report to the same listener, which
                        // can receive several callbacks for one doLoad.
                        loadFirstInsert(activity, listener);
                        loadSecondInsert(activity, listener);
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig ad) {
                        if (listener != null) {
                            listener.onLoadSuccess(ad);
                        }
                        if (ad != null && ad.adRevenue > 0) {
                            VSPUtils.getInstance().setInterEcpmLast(ad.adRevenue * 1000);
                        }
                        loadFirstInsert(activity, listener);
                        loadSecondInsert(activity, listener);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception from setting up the loads is reported and swallowed; callbacks already
            // registered keep running.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad12Or2AfterLoad3Or13V1", "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }


}
