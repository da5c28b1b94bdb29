/*
 * Picks which of four interstitial managers and four reward managers should show an ad, using each
 * manager's eCPM read through AdHelper under a per-manager name string. The eCPM getters zero
 * AppLovin-served slots before AdHelper picks a result, and the ready checks ignore AppLovin
 * slots. The show methods fetch a result, then dispatch to the manager whose name string equals
 * getObjName. The getter used for each manager's eCPM lookup must match the one used in the
 * dispatch; otherwise that manager is reached only through a fallback.
 */
package app.floor;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import ad.almax.helper.AdHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.flags.AdGateSwitches;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;
import funnel.FunnelTracker;

/**
 * Chooses among four interstitial managers and four reward managers. An ad whose network
 * KatAdALMaxAdapter reports as AppLovin never counts: its eCPM is zeroed and it is not treated as
 * ready.
 */
public abstract class MaxAdHelper {

    /**
     * Reads the four interstitial eCPMs and copies each into a second local. A copy is zeroed when
     * its slot is positive and its network is AppLovin. AdHelper.getInterstitialEcpmResult then
     * picks from the copies, and any exception yields null.
     */
    public static AdEcpmInfo getInterstitialEcpmInfo() {
        try {
            double twoOrnEcpm = AdHelper.getNetworkEcpm(TwoOrnInterstitialAdMaxManager.getInstance().getTag());
            double ornEcpm = AdHelper.getNetworkEcpm(OrnInterstitialAdMaxManager.getInstance().getSimpleName());
            double oneOrnEcpm = AdHelper.getNetworkEcpm(OneOrnInterstitialAdMaxManager.getInstance().getTag());
            double fourOrnEcpm = AdHelper.getNetworkEcpm(FourOrnInterstitialManager.getInstance().getSimpleClassName());
            new StringBuilder().append("插屏 twoEcpm:").append(twoOrnEcpm).append(",ornEcpm:").append(ornEcpm)
                    .append(",oneOrnEcpm:").append(oneOrnEcpm).append(", fourOrnEcpm: ").append(fourOrnEcpm);

            // The positive check runs first, so the network name is only queried for slots that
            // have an eCPM; zero or negative values pass through unchanged.
            double twoOrnEcpm2 = twoOrnEcpm;
            if (twoOrnEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(TwoOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                twoOrnEcpm2 = 0;
            }
            double ornEcpm2 = ornEcpm;
            if (ornEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(OrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                ornEcpm2 = 0;
            }
            double oneOrnEcpm2 = oneOrnEcpm;
            if (oneOrnEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(OneOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                oneOrnEcpm2 = 0;
            }
            double fourOrnEcpm2 = fourOrnEcpm;
            if (fourOrnEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(FourOrnInterstitialManager.getInstance().getNetworkName())) {
                fourOrnEcpm2 = 0;
            }
            // Arguments go in the order Two, Orn, One, Four, which must line up with the picker's
            // parameters.
            return AdHelper.getInterstitialEcpmResult(twoOrnEcpm2, ornEcpm2, oneOrnEcpm2, fourOrnEcpm2);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business123002Helper", "getInterstitialMaxAdEcpmInfoBy123002");
            return null;
        }
    }


    /**
     * Reward counterpart of getInterstitialEcpmInfo. The Pa and Two slots are tested with
     * getNetworkName, while the MaxReward and FourPa slots pass getAdUnitId to isApplovinNetwork.
     * The picker receives Pa, One, Two and Four in that order.
     */
    public static AdEcpmInfo getRewardVideoEcpmInfo() {
        try {
            double paEcpm = AdHelper.getRewardNetworkEcpm(PaRewardAdMaxManager.getInstance().getSimpleClassName());
            double onePaEcom = AdHelper.getRewardNetworkEcpm(MaxRewardAdManager.getInstance().getPlacementInfo());
            double twoPaEcpm = AdHelper.getRewardNetworkEcpm(TwoPaRewardAdMaxManager.getInstance().getClassName());
            double fourPaEcom = AdHelper.getRewardNetworkEcpm(FourPaRewardAdMaxManager.getInstance().getClassName());
            new StringBuilder().append("激励 paEcpm:").append(paEcpm).append(",onePaEcom:").append(onePaEcom)
                    .append(",twoPaEcpm: ").append(twoPaEcpm).append(", fourPaEcom: ").append(fourPaEcom);


            double paEcpm2 = paEcpm;
            if (paEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(PaRewardAdMaxManager.getInstance().getNetworkName())) {
                paEcpm2 = 0;
            }
            double onePaEcom2 = onePaEcom;
            if (onePaEcom > 0 && KatAdALMaxAdapter.isApplovinNetwork(MaxRewardAdManager.getInstance().getAdUnitId())) {
                onePaEcom2 = 0;
            }
            double twoPaEcpm2 = twoPaEcpm;
            if (twoPaEcpm > 0 && KatAdALMaxAdapter.isApplovinNetwork(TwoPaRewardAdMaxManager.getInstance().getNetworkName())) {
                twoPaEcpm2 = 0;
            }
            double fourPaEcom2 = fourPaEcom;
            if (fourPaEcom > 0 && KatAdALMaxAdapter.isApplovinNetwork(FourPaRewardAdMaxManager.getInstance().getAdUnitId())) {
                fourPaEcom2 = 0;
            }

            return AdHelper.getRewardVideoEcpmResult(paEcpm2, onePaEcom2, twoPaEcpm2, fourPaEcom2);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business123002Helper", "getRewardVideoMaxAdEcpmInfoBy123002");
            return null;
        }
    }

    /**
     * True when at least one of the four interstitial managers is ready and not served by
     * AppLovin. Every check runs, none short-circuits the others, and with nothing ready the
     * result stays false.
     */
    public static boolean hasReadyInterstitial() {
        boolean isReady = false;
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(TwoOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (OrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(OrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(OneOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (FourOrnInterstitialManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(FourOrnInterstitialManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        return isReady;
    }

    /**
     * Same test as hasReadyInterstitial over the Two, Orn and One managers only, so a ready
     * FourOrn ad never makes this true.
     */
    public static boolean hasReadyInterstitialExcludingFour() {
        boolean isReady = false;
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(TwoOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (OrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(OrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(OneOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        return isReady;
    }


    /**
     * Allows the Four interstitial whenever the full-screen gate is off; with the gate on, only if
     * its network is not AppLovin.
     */
    public static boolean isFourInterstitialAllowed() {
        return !AdGateSwitches.isFullScreenGateEnabled() || !KatAdALMaxAdapter.isApplovinNetwork(FourOrnInterstitialManager.getInstance().getNetworkName());
    }

    /**
     * Reward version of isFourInterstitialAllowed, keyed on the reward gate and on the FourPa ad
     * unit id passed to isApplovinNetwork.
     */
    public static boolean isFourRewardAllowed() {
        return !AdGateSwitches.isRewardGateEnabled() || !KatAdALMaxAdapter.isApplovinNetwork(FourPaRewardAdMaxManager.getInstance().getAdUnitId());
    }


    /**
     * True when any reward manager is ready and not AppLovin. MaxRewardAdManager is queried
     * through isReady and getAdUnitId, and the others through isAdReady. Two and Pa use
     * getNetworkName for the network test, while Four uses getAdUnitId.
     */
    public static boolean hasReadyRewardVideo() {
        boolean isReady = false;
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(TwoPaRewardAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (MaxRewardAdManager.getInstance().isReady() && !KatAdALMaxAdapter.isApplovinNetwork(MaxRewardAdManager.getInstance().getAdUnitId())) {
            isReady = true;
        }
        if (PaRewardAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(PaRewardAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (FourPaRewardAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(FourPaRewardAdMaxManager.getInstance().getAdUnitId())) {
            isReady = true;
        }
        return isReady;
    }

    /**
     * Same as hasReadyRewardVideo without the FourPa manager, so a ready FourPa ad never makes
     * this true.
     */
    public static boolean hasReadyRewardVideoExcludingFour() {
        boolean isReady = false;
        if (TwoPaRewardAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(TwoPaRewardAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        if (MaxRewardAdManager.getInstance().isReady() && !KatAdALMaxAdapter.isApplovinNetwork(MaxRewardAdManager.getInstance().getAdUnitId())) {
            isReady = true;
        }
        if (PaRewardAdMaxManager.getInstance().isAdReady() && !KatAdALMaxAdapter.isApplovinNetwork(PaRewardAdMaxManager.getInstance().getNetworkName())) {
            isReady = true;
        }
        return isReady;
    }

    /**
     * Like getInterstitialEcpmInfo, but also records whether each positive eCPM came from AppLovin
     * or from another network. When only AppLovin slots are positive, it hands the show to
     * KatAdALMaxAdapter. The eCPM locals are overwritten in place.
     */
    public static AdEcpmInfo fetchInterstitialEcpmInfo(Activity activity) {
        try {
            double twoOrnEcpm = AdHelper.getNetworkEcpm(TwoOrnInterstitialAdMaxManager.getInstance().getTag());
            double ornEcpm = AdHelper.getNetworkEcpm(OrnInterstitialAdMaxManager.getInstance().getSimpleName());
            double oneOrnEcpm = AdHelper.getNetworkEcpm(OneOrnInterstitialAdMaxManager.getInstance().getTag());
            double fourOrnEcpm = AdHelper.getNetworkEcpm(FourOrnInterstitialManager.getInstance().getSimpleClassName());
            new StringBuilder().append("插屏 twoEcpm:").append(twoOrnEcpm).append(",ornEcpm:").append(ornEcpm)
                    .append(",oneOrnEcpm:").append(oneOrnEcpm).append(", fourOrnEcpm: ").append(fourOrnEcpm);
            // isAdReadyMax records a positive AppLovin eCPM, and isAdReady records a positive eCPM
            // from any other network; slots with zero or negative eCPM set neither flag.
            boolean isAdReady = false;
            boolean isAdReadyMax = false;
            if (twoOrnEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(TwoOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                    twoOrnEcpm = 0;
                    isAdReadyMax = true;
                } else {
                    isAdReady = true;
                }
            }
            if (ornEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(OrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                    ornEcpm = 0;
                    isAdReadyMax = true;
                } else {
                    isAdReady = true;
                }
            }
            if (oneOrnEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(OneOrnInterstitialAdMaxManager.getInstance().getNetworkName())) {
                    oneOrnEcpm = 0;
                    isAdReadyMax = true;
                } else {
                    isAdReady = true;
                }
            }
            if (fourOrnEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(FourOrnInterstitialManager.getInstance().getNetworkName())) {
                    fourOrnEcpm = 0;
                    isAdReadyMax = true;
                } else {
                    isAdReady = true;
                }
            }
            // every ad with an eCPM comes from AppLovin
            if (isAdReadyMax && !isAdReady) {
                // The show runs on a pool thread, so this method returns without waiting. Both
                // listener methods are empty, so the outcome never reaches the caller. Example:
                // Two at 1.5 on AppLovin and the rest at 0 queues the show and passes four zeros
                // to the picker.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        KatAdALMaxAdapter.getInstance().showFullScreen(activity, new AdLoadListener2() {
                            @Override
                            public void onLoadSuccess(WAdConfig wAdConfig) {
                            }

                            @Override
                            public void onLoadFailed(String adUnitId, String errMsg) {
                            }
                        });
                    }
                });
            }
            // Every AppLovin slot is zero by now, so the picker only weighs eCPMs from other
            // networks.
            return AdHelper.getInterstitialEcpmResult(twoOrnEcpm, ornEcpm, oneOrnEcpm, fourOrnEcpm);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business123002Helper", "getInterstitialMaxAdEcpmInfoBy123002");
            return null;
        }
    }

    /**
     * Reward counterpart of fetchInterstitialEcpmInfo: zeroes positive AppLovin eCPMs and tracks
     * isReady and isReadyMax the same way. When only AppLovin slots are positive, it queues
     * KatAdALMaxAdapter.showNative rather than showFullScreen. Any exception yields null, which
     * sends showRewardVideo to the FourPa manager.
     */
    public static AdEcpmInfo fetchRewardVideoEcpmInfo(Activity activity) {
        try {
            double paEcpm = AdHelper.getRewardNetworkEcpm(PaRewardAdMaxManager.getInstance().getSimpleClassName());
            double onePaEcom = AdHelper.getRewardNetworkEcpm(MaxRewardAdManager.getInstance().getPlacementInfo());
            double twoPaEcpm = AdHelper.getRewardNetworkEcpm(TwoPaRewardAdMaxManager.getInstance().getClassName());
            double fourPaEcom = AdHelper.getRewardNetworkEcpm(FourPaRewardAdMaxManager.getInstance().getClassName());
            new StringBuilder().append("激励 paEcpm:").append(paEcpm).append(",onePaEcom:").append(onePaEcom)
                    .append(",twoPaEcpm: ").append(twoPaEcpm).append(", fourPaEcom: ").append(fourPaEcom);
            boolean isReady = false;
            boolean isReadyMax = false;

            if (paEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(PaRewardAdMaxManager.getInstance().getNetworkName())) {
                    paEcpm = 0;
                    isReadyMax = true;
                } else {
                    isReady = true;
                }
            }

            if (onePaEcom > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(MaxRewardAdManager.getInstance().getAdUnitId())) {
                    onePaEcom = 0;
                    isReadyMax = true;
                } else {
                    isReady = true;
                }
            }

            if (twoPaEcpm > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(TwoPaRewardAdMaxManager.getInstance().getNetworkName())) {
                    twoPaEcpm = 0;
                    isReadyMax = true;
                } else {
                    isReady = true;
                }
            }
            if (fourPaEcom > 0) {
                if (KatAdALMaxAdapter.isApplovinNetwork(FourPaRewardAdMaxManager.getInstance().getAdUnitId())) {
                    fourPaEcom = 0;
                    isReadyMax = true;
                } else {
                    isReady = true;
                }
            }
            // every ad with an eCPM comes from AppLovin
            if (isReadyMax && !isReady) {
                // Queued asynchronously with empty callbacks, so load success or failure has no
                // effect on the returned result.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        KatAdALMaxAdapter.getInstance().showNative(activity, new AdLoadCallback() {
                            @Override
                            public void onAdLoaded(WAdConfig wAdConfig) {
                            }

                            @Override
                            public void onAdFailed(String errorCode, String errorMsg) {
                            }
                        });
                    }
                });
            }
            return AdHelper.getRewardVideoEcpmResult(paEcpm, onePaEcom, twoPaEcpm, fourPaEcom);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/almax/helper/Business123002Helper", "getRewardVideoMaxAdEcpmInfoBy123002");
            return null;
        }
    }

    /**
     * Shows the interstitial from the manager whose key equals getObjName of the chosen result,
     * checking in the order Orn, One, Two, Four. An unmatched name falls back to OneOrn, and a
     * null result falls back to FourOrn. The fetch may already have queued
     * KatAdALMaxAdapter.showFullScreen before this dispatch.
     */
    public static void showInterstitial(String sceneId, Activity activity, WAdConfig config, ShowListener listener, AdCallback adLoadCallback) {
        // The fetch may queue an adapter show on another thread, and the dispatch below still runs
        // either way.
        AdEcpmInfo finalMAdEcpmInfo = fetchInterstitialEcpmInfo(activity);
        if (finalMAdEcpmInfo != null) {
            // A null getObjName matches none of the names, since String.equals returns false for
            // null, and ends in the OneOrn fallback.
            if (OrnInterstitialAdMaxManager.getInstance().getSimpleName().equals(finalMAdEcpmInfo.getObjName())) {
                OrnInterstitialAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else if (OneOrnInterstitialAdMaxManager.getInstance().getTag().equals(finalMAdEcpmInfo.getObjName())) {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(sceneId, activity, config, listener, adLoadCallback);
            } else if (TwoOrnInterstitialAdMaxManager.getInstance().getTag().equals(finalMAdEcpmInfo.getObjName())) {
                TwoOrnInterstitialAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else if (FourOrnInterstitialManager.getInstance().getSimpleClassName().equals(finalMAdEcpmInfo.getObjName())) {
                FourOrnInterstitialManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(sceneId, activity, config, listener, adLoadCallback);
            }
        } else {
            // A null result, which the fetch returns when it throws, goes straight to FourOrn
            // without any readiness check.
            FourOrnInterstitialManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
        }

    }

    /**
     * Records a funnel step when tracking is enabled, then fetches the reward result. It shows
     * from the manager whose name matches getObjName, checking Pa, MaxReward, Two and Four in that
     * order. An unmatched name falls back to MaxRewardAdManager, and a null result falls back to
     * FourPaRewardAdMaxManager.
     */
    public static void showRewardVideo(String sceneId, Activity activity, WAdConfig config, AdEventCallback listener, AdCallback adLoadCallback) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.create(activity)
                    .step("s_funnel_sdk_rv_show_all_4")
                    .report();
        }
        // The funnel step is reported before the fetch, so it counts every show request, including
        // those whose fetch fails.
        AdEcpmInfo finalMAdEcpmInfo = fetchRewardVideoEcpmInfo(activity);
        if (finalMAdEcpmInfo != null) {
            if (PaRewardAdMaxManager.getInstance().getSimpleClassName().equals(finalMAdEcpmInfo.getObjName())) {
                PaRewardAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else if (MaxRewardAdManager.getInstance().getPlacementInfo().equals(finalMAdEcpmInfo.getObjName())) {
                MaxRewardAdManager.getInstance().showRewardAd(sceneId, activity, config, listener, adLoadCallback);
            } else if (TwoPaRewardAdMaxManager.getInstance().getClassName().equals(finalMAdEcpmInfo.getObjName())) {
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else if (FourPaRewardAdMaxManager.getInstance().getClassName().equals(finalMAdEcpmInfo.getObjName())) {
                FourPaRewardAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
            } else {
                MaxRewardAdManager.getInstance().showRewardAd(sceneId, activity, config, listener, adLoadCallback);
            }
        } else {
            // A null result, which the fetch returns when it throws, goes straight to FourPa
            // without any readiness check.
            FourPaRewardAdMaxManager.getInstance().showWithSceneId(sceneId, activity, config, listener, adLoadCallback);
        }
    }
}
