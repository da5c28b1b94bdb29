/*
 * Loads rewarded ads through a fallback chain and reloads after each paid impression. doLoad first
 * asks the adapter: if a rewarded ad is ready it reports the first ready one among the Two, Max
 * and Pa managers. If one is loading it reports a failure for the first loading one; otherwise it
 * remembers the caller's callback and starts the chain. The chain tries the Three unit, then on a
 * non-loading failure the plain rewarded unit, then the Two unit, and forwards every result to the
 * same callback. show wraps the caller's event callback, and each revenue event restarts the chain
 * with the callback remembered by the last fresh load.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;
import diagnostics2.ExceptionReporter;

public class RewardFirstLoadThreeAfterLoadOrnAfterLoadOne extends AbstractRewardLoader {

    /**
     * Set only in doLoad's fresh-load branch and read in show's revenue handler; it stays null
     * until such a load, and the chain methods then skip notifying.
     */
    private AdLoadCallback pendingCallback;

    @Override
    public void show(Activity activity, String opt, String adx2Unit, AdEventCallback callback) {
        try {
            // Sets the adapter's shared static banner flag before the show starts.
            KatAdALMaxAdapter.bannerShowing = true;
            // Each event is passed on unchanged when the caller gave a callback, so a null
            // callback still lets the show run.
            AdSdkFacade.RewardAds.showRewardedAll(opt,  activity, new AdEventCallback() {
                @Override
                public void onAdStart(WAdConfig adConfig) {
                    if(null != callback){
                        callback.onAdStart(adConfig);
                    }
                }


                @Override
                public void onAdShown(WAdConfig adConfig) {
                    if(null != callback){
                        callback.onAdShown(adConfig);
                    }
                }

                @Override
                public void onAdError(WAdConfig adConfig, String errorMsg) {
                    if(null != callback){
                        callback.onAdError(adConfig, errorMsg);
                    }
                }

                @Override
                public void onAdRevenue(WAdConfig adConfig, Boolean aBoolean) {
                    if(null != callback){
                        callback.onAdRevenue(adConfig, aBoolean);
                    }
                    // Runs after the caller hears of the revenue and reloads the Three unit even
                    // when the show callback is null; the reload's results go to pendingCallback,
                    // not to the show callback.
                    loadRewardThree(activity, pendingCallback);
                }

                @Override
                public void onAdClose(WAdConfig adConfig) {
                    if(null != callback){
                        callback.onAdClose(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from starting the show are reported and not rethrown, so the caller's
            // callback hears nothing.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "showReward");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Second step of the chain: loads the plain rewarded unit and, on a failure not classed as
     * loading, moves on to the Two unit with the same callback.
     */
    protected void loadRewardOrn(Activity activity, AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnit, String errMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadOrn onRewardLoadFail, msg,")
                                .append(errMsg).append(", adUnitId:").append(adUnit);
                    }
                    // The caller hears each failure in the chain, so one load can report up to
                    // three onAdFailed calls before a success or the end of the chain.
                    if (callback != null) {
                        callback.onAdFailed(adUnit, errMsg);
                    }
                    // A loading message stops the chain here instead of starting the next unit;
                    // any other failure message continues it.
                    if (!BusinessHelper.isAdLoadingMessage(errMsg)) {
                        loadRewardTwo(activity, callback);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadOrn onRewardLoadSuccess adUnitId: ")
                                .append(adConfig.adUnitId);
                    }
                    if (callback != null) {
                        callback.onAdLoaded(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from starting the load are reported and swallowed; the callback is not
            // told, and the chain stops.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadRewardOrn");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * First step of the chain, also started by show's revenue handler; a non-loading failure
     * passes on to loadRewardOrn.
     */
    protected void loadRewardThree(Activity activity,  AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnit, String errMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadThree onRewardLoadFail, msg,")
                                .append(errMsg).append(", adUnitId:").append(adUnit);
                    }
                    if (callback != null) {
                        callback.onAdFailed(adUnit, errMsg);
                    }
                    // Same rule as the other steps: a loading message ends the chain, and any
                    // other failure moves to the plain rewarded unit.
                    if (!BusinessHelper.isAdLoadingMessage(errMsg)) {
                        loadRewardOrn(activity, callback);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadThree onRewardLoadSuccess adUnitId: ")
                                .append(adConfig.adUnitId);
                    }
                    if (callback != null) {
                        callback.onAdLoaded(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadRewardThree");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Last step of the chain: failures and successes are only forwarded, with no further fallback.
     */
    protected void loadRewardTwo(Activity activity,  AdLoadCallback callback) {
        try {
            AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, new AdLoadCallback() {
                @Override
                public void onAdFailed(String adUnit, String errMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadtwo onRewardLoadFail, msg,")
                                .append(errMsg).append(", adUnitId:").append(adUnit);
                    }
                    if (callback != null) {
                        callback.onAdFailed(adUnit, errMsg);
                    }
                }

                @Override
                public void onAdLoaded(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadtwo onRewardLoadSuccess adUnitId: ")
                                .append(adConfig.adUnitId);
                    }
                    if (callback != null) {
                        callback.onAdLoaded(adConfig);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadRewardTwo");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    @Override
    public void doLoad(Activity activity, AdLoadCallback callback) {
        // Three branches, tried in order: ready, loading, and neither. Only the last starts a
        // network load, and the first two do nothing when callback is null.
        if (KatAdALMaxAdapter.getInstance().rewardAdIsReadyOld()) {
            if (callback != null) {
                try {
                    // Reports the first ready manager in the order Two, Max, Pa; if the adapter
                    // says ready but none of the three is, the callback hears nothing.
                    if(TwoPaRewardAdMaxManager.getInstance().isAdReady()){
                        if (TwoPaRewardAdMaxManager.getInstance() != null) {
                            // Here the config is passed without a null check; the Max and Pa
                            // branches below skip the call when their config is null.
                            callback.onAdLoaded(TwoPaRewardAdMaxManager.getInstance().getAdConfig());
                            if (DebugFlags.verboseLogging) {
                                new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
                            }
                        }
                    } else if(MaxRewardAdManager.getInstance().isAdReady()){
                        if (MaxRewardAdManager.getInstance().getAdConfig() != null) {
                            callback.onAdLoaded(MaxRewardAdManager.getInstance().getAdConfig());
                        }
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is ready");
                        }
                    } else if(PaRewardAdMaxManager.getInstance().isAdReady()){
                        if (PaRewardAdMaxManager.getInstance().getAdConfig() != null) {
                            callback.onAdLoaded(PaRewardAdMaxManager.getInstance().getAdConfig());
                        }
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(PaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is ready");
                        }
                    }
                } catch (Exception e) {
                    // An exception from a manager lookup is reported and swallowed, and the
                    // callback may hear nothing.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadReward");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne rewardAdIsReady error: ").append(e);
                    }
                }
            }
        } else if (KatAdALMaxAdapter.getInstance().rewardAdHasLoadingOld()) {
            if (callback != null) {
                try {
                    // Reports the call as a failure naming the first loading unit in the order
                    // Two, Max, Pa; no new load starts.
                    if (TwoPaRewardAdMaxManager.getInstance().getLoading()) {
                        callback.onAdFailed(TwoPaRewardAdMaxManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(TwoPaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    } else if (MaxRewardAdManager.getInstance().isLoadingReward()) {
                        callback.onAdFailed(MaxRewardAdManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(MaxRewardAdManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    }else if (PaRewardAdMaxManager.getInstance().getLoading()) {
                        callback.onAdFailed(PaRewardAdMaxManager.getInstance().getAdUnitId(), "jsdk=20031 max reward ad is loading, this call to load is invalid");
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("RewardFirstLoadThreeAfterLoadOrnAfterLoadOne loadReward adUnitId: ").append(PaRewardAdMaxManager.getInstance().getAdUnitId()).append(" is loading");
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoadThreeAfterLoadOrnAfterLoadOne", "loadReward");
                    if (DebugFlags.verboseLogging) {
                    }
                }
            }
        } else {
            // Stored before the chain starts, so a later revenue event in show reloads with this
            // callback; each fresh load replaces it.
            pendingCallback = callback;
            loadRewardThree(activity, callback);
        }
    }
}
