/*
 * Runs interstitial and rewarded ads in three tiers for the decision flow. Online ads are used
 * while the network is available, offline ads are loaded ahead and shown without network, and
 * local cross-promotion ads built from the current plan are the last fallback. Every ad object
 * sits in a static field: the load methods create it or rebuild it when the configured placement
 * id changes, the preload entry points request loads, and the show methods pick the first ready
 * tier and report the outcome through DecisionEvent. The volatile offline "loaded" flags link load
 * callbacks to preloads and shows.
 */
package app.decision.adx;

import android.text.TextUtils;

import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.interstitial.DecisionEvent;
import ad.interstitial.DecisionManager;
import ad.interstitial.DecisionUtils;
import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;
import ad.model.NetworkType;
import app.ad.BaseAd;
import app.ad.InterstitialAd2;
import app.ad.RewardedAd2;
import app.report.ReportHelper;
import ad2.AdSdkFacade;
import cc.DecisionItem;
import com.hs.adx.ad.core.AdError2;
import diagnostics2.DiagnosticsLogger;
import hs.ads.core.AdConfig2;
import hs.ads.core.AdInfo;
import hs.ads.core.AdsSdk;
import hs.ads.core.SdkSettings;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.push.PushUtils;
import org.json.JSONObject;

/**
 * Abstract with static members only, so it is never instantiated and each ad slot is shared by the
 * whole process.
 */
public abstract class DecisionAdxHelper {

    /**
     * Set by the offline interstitial load callback and cleared when that ad is shown or replaced;
     * preloadInterstitial and preLoadOffline skip a new offline request while it is true.
     */
    static void setOfflineInterstitialLoaded(boolean loaded) {
        offlineInterstitialLoaded = loaded;
    }

    /**
     * Written only by the online interstitial load-error callback. showInterstitial reads it to
     * skip the local fallback, then resets it to false after every call.
     */
    static void setInterstitialFailed(boolean failed) {
        interstitialFailed = failed;
    }

    /**
     * Rewarded counterpart of the offline interstitial flag, with the same set-on-load and
     * clear-on-show-or-replace rule.
     */
    static void setOfflineRewardLoaded(boolean loaded) {
        offlineRewardLoaded = loaded;
    }

    /**
     * Synchronized because showAdxLocal calls it from show paths. It returns with no change when
     * there is no decision info. Otherwise it takes the plan from DecisionDataHelper and builds
     * the local interstitial from pidSource and the local reward from pidExtra, passing the plan
     * key and the crway numbers.
     */
    private static synchronized void loadLocalAds() {
        if (DecisionManager.getDecisionInfo() == null) {
            return;
        }
        DecisionItem decisionItem = DecisionDataHelper.getAnyPlan();
        // Without a usable plan the local fallback ads are released
        if ((decisionItem == null ? 0 : decisionItem.sort) == 0) {
            if (localInterstitial != null) {
                localInterstitial.destroy();
                localInterstitial = null;
            }
            if (localReward != null) {
                localReward.destroy();
                localReward = null;
            }
            return;
        }
        // The local interstitial is built once and kept. A later plan with a different pidSource
        // does not replace it; only a null plan or a plan with sort 0 clears it. An empty
        // pidSource leaves the slot null, so showAdxLocal returns false for type 1.
        if (localInterstitial == null && !TextUtils.isEmpty(decisionItem.pidSource)) {
            localInterstitial = new InterstitialAd2(decisionItem.pidSource, decisionItem.key, true, DecisionManager.getCrwayNums());
            // Forwards impression, close, impression error and click to the game's interstitial
            // hooks. Reward and revenue events are ignored.
            localInterstitial.setImpressionListener(new AdInteractionListener2() {
                public void onAdImpression(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialSuccess(DecisionUtils.toAdConfig(adInfo));
                }

                public void onAdClosed(boolean clicked, AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClose(adInfo);
                }

                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowInterstitialError();
                }

                public void onAdClicked(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClick(adInfo);
                }

                public void onAdRewarded(AdInfo adInfo) {
                }

                public void onAdRevenue(AdInfo adInfo) {

                }
            });
        }
        // Same build-once rule for the local rewarded ad, keyed on pidExtra. Its close hook also
        // passes the clicked flag to the game.
        if (localReward == null && !TextUtils.isEmpty(decisionItem.pidExtra)) {
            localReward = new RewardedAd2(decisionItem.pidExtra, decisionItem.key, true, DecisionManager.getCrwayNums());
            localReward.setImpressionListener(new AdInteractionListener2() {
                @Override
                public void onAdImpression(AdInfo info) {
                    AppActivity.onSimpleShowRewardSuccess(DecisionUtils.toAdConfig(info));
                }

                @Override
                public void onAdClosed(boolean clicked, AdInfo info) {
                    AppActivity.onSimpleShowRewardClose(info, clicked);
                }

                @Override
                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowRewardError();
                }

                @Override
                public void onAdClicked(AdInfo info) {
                    AppActivity.onSimpleShowRewardClick(info);
                }

                @Override
                public void onAdRewarded(AdInfo info) {
                }

                @Override
                public void onAdRevenue(AdInfo info) {

                }
            });
        }
    }

    /**
     * Type 1 is the interstitial format. For each of the online and offline slots, an existing ad
     * is destroyed when the configured pid is non-empty and differs from its unit id. Example: an
     * ad built for "A" with config now "B" is destroyed and rebuilt for "B", but with config now
     * "" the old ad is kept.
     */
    private static synchronized void loadOnlineInterstitial() {
        final String onlineAdWay = DecisionManager.getAdWayNum(true);
        final String offlineAdWay = DecisionManager.getAdWayNum(false);
        final String onlinePid = DecisionDataHelper.getPlacementPid(1, true);
        final String offlinePid = DecisionDataHelper.getPlacementPid(1, false);
        if (onlineInterstitial != null) {
            if (!TextUtils.isEmpty(onlinePid) && !TextUtils.equals(onlineInterstitial.getUnitId(), onlinePid)) {
                onlineInterstitial.destroy();
                onlineInterstitial = null;
            }
        }
        // A new online ad needs both an ad way and a pid. Its scene is the online decision string
        // plus the crway numbers.
        if (onlineInterstitial == null && !TextUtils.isEmpty(onlineAdWay) && !TextUtils.isEmpty(onlinePid)) {
            onlineInterstitial = new InterstitialAd2(onlinePid);
            onlineInterstitial.setSceneAndExtra(DecisionManager.getDecisionString(true), DecisionManager.getCrwayNums());
            onlineInterstitial.setLoadCallback(new AdLoadListener2() {
                public void onAdLoaded(AdInfo adInfo) {
                    // A successful online load only sends a load event; it does not clear
                    // interstitialFailed.
                    DecisionEvent.sendEventLoadAdx(1, onlinePid, onlineAdWay);
                }

                public void onAdLoadError(AdError2 adError2) {
                    // The flag becomes true only on a NO_FILL error while forced ADX is enabled
                    // for online; any other error clears it. It therefore reflects the most recent
                    // error, not whether any load succeeded.
                    if (DecisionDataHelper.isForceAdxEnabled(true) && adError2 == AdError2.NO_FILL) {
                        setInterstitialFailed(true);
                    } else {
                        setInterstitialFailed(false);
                    }
                }
            });
            onlineInterstitial.setImpressionListener(new AdInteractionListener2() {
                public void onAdImpression(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialSuccess(DecisionUtils.toAdConfig(adInfo));
                }

                public void onAdClosed(boolean clicked, AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClose(adInfo);
                }

                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowInterstitialError();
                }

                public void onAdClicked(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClick(adInfo);
                }

                public void onAdRewarded(AdInfo adInfo) {
                }

                public void onAdRevenue(AdInfo adInfo) {

                }
            });
        }
        // Replacing the offline ad also clears its loaded flag. Without this, the stale true value
        // would stop every preload from requesting the new unit.
        if (offlineInterstitial != null) {
            if (!TextUtils.isEmpty(offlinePid) && !TextUtils.equals(offlineInterstitial.getUnitId(), offlinePid)) {
                offlineInterstitial.destroy();
                offlineInterstitial = null;
                setOfflineInterstitialLoaded(false);
            }
        }
        // The ad-break check only gates building a new offline interstitial; an existing one is
        // kept whatever the check returns.
        boolean isCanLoad = DecisionDataHelper.isMaxAdBreak(1, false);
        if (offlineInterstitial == null && !TextUtils.isEmpty(offlineAdWay) && !TextUtils.isEmpty(offlinePid) && isCanLoad) {
            offlineInterstitial = new InterstitialAd2(offlinePid);
            offlineInterstitial.setSceneAndExtra(DecisionManager.getDecisionString(false), DecisionManager.getCrwayNums());
            offlineInterstitial.setLoadCallback(new AdLoadListener2() {
                public void onAdLoaded(AdInfo adInfo) {
                    DecisionEvent.sendEventLoadAdx(1, offlinePid, offlineAdWay);
                    // The flag is cleared when the ad is shown or replaced. While it is set, the preload
                    // paths skip any new offline request.
                    setOfflineInterstitialLoaded(true);
                }

                // Offline load errors change no state, so the loaded flag stays as it was.
                public void onAdLoadError(AdError2 adError2) {

                }
            });

            offlineInterstitial.setImpressionListener(new AdInteractionListener2() {
                public void onAdImpression(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialSuccess(DecisionUtils.toAdConfig(adInfo));
                }

                public void onAdClosed(boolean clicked, AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClose(adInfo);
                }

                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowInterstitialError();
                }

                public void onAdClicked(AdInfo adInfo) {
                    AppActivity.onSimpleShowInterstitialClick(adInfo);
                }

                public void onAdRewarded(AdInfo adInfo) {
                }

                public void onAdRevenue(AdInfo adInfo) {

                }
            });

        }
    }

    /**
     * Fallback when the chosen tier had nothing ready. It tries a local cross-promotion ad first.
     * If none exists, the game gets the error hook, a "default" show event is sent and the AI
     * repository is updated with 3. If one exists, a "ready" event is sent, carrying the online or
     * offline slot's request id, not the local ad's id. Type 1 is the interstitial; any other
     * value is treated as rewarded.
     */
    private static void reportShowResult(int type, boolean online, String pid, String way) {

        if (!showAdxLocal(type)) {
            if (type == 1) {
                AppActivity.onSimpleShowInterstitialError();
                DecisionEvent.sendEventShowAdx(type, pid, way, "default", getInterstitialInfo(online));
            } else {
                AppActivity.onSimpleShowRewardError();
                DecisionEvent.sendEventShowAdx(type, pid, way, "default", getRewardInfo(online));
            }
            DecisionManager.updateAiRepository(3);
        } else {
            if (type == 1) {
                DecisionEvent.sendEventShowAdx(type, pid, way, "ready", getInterstitialInfo(online));
            } else {
                DecisionEvent.sendEventShowAdx(type, pid, way, "ready", getRewardInfo(online));
            }
        }
    }

    /**
     * Gives the request id sent with show events, or "" when the slot for that tier is null.
     */
    private static String getInterstitialInfo(boolean online) {
        if (online) {
            if (onlineInterstitial != null) {
                return onlineInterstitial.getRequestId();
            }
        } else {
            if (offlineInterstitial != null) {
                return offlineInterstitial.getRequestId();
            }
        }
        return "";
    }

    private static String getRewardInfo(boolean online) {
        if (online) {
            if (onlineReward != null) {
                return onlineReward.getRequestId();
            }
        } else {
            if (offlineReward != null) {
                return offlineReward.getRequestId();
            }
        }
        return "";
    }

    /**
     * Rewarded counterpart of loadOnlineInterstitial for type 2, with the same
     * replace-on-pid-change and ad-break rules. The online load error is ignored, so rewards have
     * no failure flag.
     */
    private static synchronized void loadOnlineReward() {
        final String onlineAdWay = DecisionManager.getAdWayNum(true);
        final String onlinePid = DecisionDataHelper.getPlacementPid(2, true);
        final String offlineAdWay = DecisionManager.getAdWayNum(false);
        final String offlinePid = DecisionDataHelper.getPlacementPid(2, false);
        if (onlineReward != null) {
            if (!TextUtils.isEmpty(onlinePid) && !TextUtils.equals(onlineReward.getUnitId(), onlinePid)) {
                onlineReward.destroy();
                onlineReward = null;
            }
        }
        if (onlineReward == null && !TextUtils.isEmpty(onlinePid) && !TextUtils.isEmpty(onlineAdWay)) {
            onlineReward = new RewardedAd2(onlinePid);
            onlineReward.setSceneAndExtra(DecisionManager.getDecisionString(true), DecisionManager.getCrwayNums());
            onlineReward.setLoadCallback(new AdLoadListener2() {
                public void onAdLoaded(AdInfo adInfo) {
                    DecisionEvent.sendEventLoadAdx(2, onlinePid, onlineAdWay);
                }

                public void onAdLoadError(AdError2 adError2) {

                }
            });
            onlineReward.setImpressionListener(new AdInteractionListener2() {

                public void onAdImpression(AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardSuccess(DecisionUtils.toAdConfig(adInfo));
                }

                public void onAdClosed(boolean clicked, AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardClose(adInfo, clicked);
                }

                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowRewardError();
                }

                public void onAdClicked(AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardClick(adInfo);
                }

                public void onAdRewarded(AdInfo adInfo) {

                }

                public void onAdRevenue(AdInfo adInfo) {

                }
            });
        }
        // Clears the offline reward loaded flag along with the replaced ad, so the new unit can be
        // requested.
        if (offlineReward != null) {
            if (!TextUtils.isEmpty(offlinePid) && !TextUtils.equals(offlineReward.getUnitId(), offlinePid)) {
                offlineReward.destroy();
                offlineReward = null;
                setOfflineRewardLoaded(false);
            }
        }
        boolean isCanLoad = DecisionDataHelper.isMaxAdBreak(2, false);
        if (offlineReward == null && !TextUtils.isEmpty(offlinePid) && !TextUtils.isEmpty(offlineAdWay) && isCanLoad) {
            offlineReward = new RewardedAd2(offlinePid);
            offlineReward.setSceneAndExtra(DecisionManager.getDecisionString(false), DecisionManager.getCrwayNums());
            offlineReward.setLoadCallback(new AdLoadListener2() {
                public void onAdLoaded(AdInfo adInfo) {
                    DecisionEvent.sendEventLoadAdx(2, offlinePid, offlineAdWay);
                    setOfflineRewardLoaded(true);
                }

                public void onAdLoadError(AdError2 adError2) {

                }
            });
            offlineReward.setImpressionListener(new AdInteractionListener2() {
                @Override
                public void onAdImpression(AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardSuccess(DecisionUtils.toAdConfig(adInfo));
                }

                @Override
                public void onAdClosed(boolean clicked, AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardClose(adInfo, clicked);
                }

                @Override
                public void onAdImpressionError(AdError2 adError2) {
                    AppActivity.onSimpleShowRewardError();
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    AppActivity.onSimpleShowRewardClick(adInfo);
                }

                @Override
                public void onAdRewarded(AdInfo adInfo) {
                }

                @Override
                public void onAdRevenue(AdInfo adInfo) {

                }
            });
        }
    }

    /**
     * Six ad slots, one for each tier (online, offline, local) and format, read and replaced by
     * the load, preload and show methods.
     */
    private static InterstitialAd2 onlineInterstitial;
    private static InterstitialAd2 offlineInterstitial;
    private static InterstitialAd2 localInterstitial;
    private static RewardedAd2 onlineReward;
    private static RewardedAd2 offlineReward;
    private static RewardedAd2 localReward;
    /**
     * Set only by the online interstitial load-error callback; see setInterstitialFailed.
     */
    private static boolean interstitialFailed;
    /**
     * Set to true in initAdx before the SDK reports success or failure.
     */
    private static boolean adxInitialized;
    /**
     * Volatile because load callbacks write these flags and preload or show calls read them.
     */
    private static volatile boolean offlineRewardLoaded;
    private static volatile boolean offlineInterstitialLoaded;

    /**
     * Does nothing until decision info exists. It builds the SDK config with the analytics
     * distinct id as creative id and the app's ad way number as unit id, then starts the SDK. Both
     * init callbacks are empty. Exceptions are logged and tracked as "decision_error3", so callers
     * never see them.
     */
    public static void initAdx() {
        try {
            if (DecisionManager.getDecisionInfo() == null) {
                return;
            }

            adxInitialized = true;
            String userId = GlDataManager.thinking.distinctId();
            final AdConfig2.Builder builder = new AdConfig2.Builder()
                    .setCreativeId(userId)
                    .setAdUnitId(String.valueOf(AppActivity.adwaynum)) ;

            AdsSdk.init(AppActivity.app, "YOUR_ADX_APP_KEY", builder.build(), new AdsSdk.InitListener() {
                @Override
                public void onInitSuccess() {
                }

                @Override
                public void onInitFail(String msg) {

                }
            });

        } catch (Exception e) {
            DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "initAdx");
            PushUtils.trackPushResult("decision_error3", e.getMessage());
        }
    }


    /**
     * Refreshes the slots, then loads the online ad when the network is up, or else the offline ad
     * with an offline-type request.
     */
    private static void preloadInterstitial() {
        loadOnlineInterstitial();
        if (DecisionManager.isNetworkAvailable()) {
            if (onlineInterstitial != null) {
                // The product program id is one SDK-wide setting. It is set to the ad way of the
                // tier about to load, so it reflects whichever tier requested last.
                SdkSettings.getInstance().setProductProgramId(DecisionManager.getAdWayNum(true));
                onlineInterstitial.requestLoad();
            }
        } else {
            if (offlineInterstitial == null) {
                return;
            }
            SdkSettings.getInstance().setProductProgramId(DecisionManager.getAdWayNum(false));
            // Returns after setting the program id if an offline ad is already cached, so no
            // second offline request is made.
            if (offlineInterstitialLoaded) return;
            offlineInterstitial.requestLoadWithType(NetworkType.OFFLINE.getType());
        }
    }

    /**
     * Rewarded counterpart of preloadInterstitial. The online request passes the ONLINE type
     * explicitly, and no program id is set on either branch.
     */
    private static synchronized void preloadReward() {
        loadOnlineReward();
        if (DecisionManager.isNetworkAvailable()) {
            if (onlineReward != null) {
                onlineReward.requestLoadWithType(NetworkType.ONLINE.getType());
            }
        } else {
            if (offlineReward == null) {
                return;
            }
            if (offlineRewardLoaded) return;
            offlineReward.requestLoadWithType(NetworkType.OFFLINE.getType());
        }
    }

    /**
     * Runs only while the network is available. It refreshes both formats' slots and requests
     * offline-type loads for offline ads not yet cached, so they are ready before connectivity is
     * lost. Exceptions are tracked as "decision_error13".
     */
    public static void preLoadOffline() {
        try {
            if (DecisionManager.getDecisionInfo() == null) {
                return;
            }
            if (!DecisionManager.isNetworkAvailable()) { return; } loadOnlineReward(); loadOnlineInterstitial();
            // The reward is requested first. Only the interstitial request sets the program id, to
            // the offline ad way.
            if (offlineReward != null && !offlineRewardLoaded) { offlineReward.requestLoadWithType(NetworkType.OFFLINE.getType()); }
            if (offlineInterstitial != null && !offlineInterstitialLoaded) { SdkSettings.getInstance().setProductProgramId(DecisionManager.getAdWayNum(false));
                offlineInterstitial.requestLoadWithType(NetworkType.OFFLINE.getType()); }
        } catch (Exception e) { DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "preLoadOffline");
            PushUtils.trackPushResult("decision_error13", e.getMessage()); }
    }

    /**
     * Returns unless decision info, network and a plan are all present. A plan with a non-zero
     * inverted flag also needs the AI repository to be ready. Each format then preloads only if
     * its online ad-break check passes.
     */
    public static void preLoadOnline() {
        try {
            if (DecisionManager.getDecisionInfo() == null) { return; } if (!DecisionManager.isNetworkAvailable()) { return; }
            DecisionItem topCanShowDecisionItem = DecisionDataHelper.getAnyPlan(); if (topCanShowDecisionItem == null) { return;
            }
            // Inverted plans wait until the AI repository is ready
            if (topCanShowDecisionItem.inverted == 0) {
            } else { if (!DecisionDataHelper.isAiRepositoryReady()) {
                return; }
            }
            // The interstitial check is taken before preloadReward runs, so the reward preload
            // cannot change its result.
            boolean canShowInterstitial = DecisionDataHelper.isMaxAdBreak(1, true);
            if (DecisionDataHelper.isMaxAdBreak(2, true)) { preloadReward();
            } if (canShowInterstitial) { preloadInterstitial(); }
        } catch (Exception e) { DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "preLoadOnline"); PushUtils.trackPushResult("decision_error14", e.getMessage()); }
    }

    /**
     * Type 2 shows a rewarded ad and any other value an interstitial. Exceptions are logged as
     * "decision_error16" and the game gets no error hook.
     */
    public static void show(int type) {
        try {
            if (type == 2) { showReward();
            } else { showInterstitial(); }
        } catch (Exception e) { DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "show"); PushUtils.trackPushResult("decision_error16", e.getMessage()); }
    }

    /**
     * Returns false and clears the stored interstitial end callback when the AdSdkFacade
     * interstitial is not ready. When it is ready, it runs the callback held by DecisionMaxHelper
     * and clears it; true means that callback ran. On an exception it clears the callback and
     * returns false.
     */
    private static boolean showBackInterstitial() { try { if (!AdSdkFacade.InterstitialAds.isInterstitialReady()) {
        DecisionMaxHelper.setInterstitialEndCallback(null);
        return false; }
        Runnable back1 = DecisionMaxHelper.getInterstitialEndCallback();
        if (back1 == null) { return false; } back1.run();
        DecisionMaxHelper.setInterstitialEndCallback(null); return true; } catch (Exception e) { DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "showBackInterstitial");
        DecisionMaxHelper.setInterstitialEndCallback(null); PushUtils.trackPushResult("decision_error56", e.getMessage()); return false; } }
    /**
     * Rewarded counterpart of showBackInterstitial. A null stored callback returns false without
     * further change.
     */
    private static boolean showBackReward() {
        try { if (!AdSdkFacade.RewardAds.isRewardedAdReady()) { DecisionMaxHelper.setRewardEndCallback(null); return false; }
            Runnable back2 = DecisionMaxHelper.getRewardEndCallback(); if (back2 == null) { return false; } back2.run();
            DecisionMaxHelper.setRewardEndCallback(null); return true; } catch (Exception e) { DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "showBackReward"); DecisionMaxHelper.setRewardEndCallback(null); PushUtils.trackPushResult("decision_error57", e.getMessage()); return false; } }

    /**
     * With network it tries, in order: a ready online ad ("ready"), the facade fallback
     * ("giveup"), an immediate error when interstitialFailed is set ("default", no local ad), then
     * reportShowResult. Example: forced ADX with a NO_FILL and no facade ad gives the game an
     * error at once. Without network it shows a ready offline ad or falls to reportShowResult.
     * interstitialFailed is reset to false at the end in every case.
     */
    public static void showInterstitial() {
        loadOnlineInterstitial();
        if (DecisionManager.isNetworkAvailable()) { ReportHelper.reportSimpleEvent("decision_show", "yw_adx_cp");
            String pid = DecisionDataHelper.getPlacementPid(1, true); String adWayNum = DecisionManager.getAdWayNum(true);
            // Interstitials are shown with the current eCPM. Each SDK event is forwarded to
            // analytics event tracking.
            if (onlineInterstitial != null && onlineInterstitial.isReady()) { onlineInterstitial.showAdWithCallback(DecisionManager.getCurrentEcpm(), NetworkType.ONLINE.getType(),
                    new BaseAd.EventCallback() {
                        public void onEvent(String eventName, JSONObject info) { GlDataManager.thinking.eventTracking(eventName, info); } });
                DecisionEvent.sendEventShowAdx(1, pid, adWayNum, "ready", getInterstitialInfo(true)); } else if (showBackInterstitial()) {
                DecisionEvent.sendEventShowAdx(1, pid, adWayNum, "giveup", getInterstitialInfo(true)); } else if (interstitialFailed) {
                AppActivity.onSimpleShowInterstitialError();
                DecisionEvent.sendEventShowAdx(1, pid, adWayNum, "default", getInterstitialInfo(true)); } else { reportShowResult(1, true, pid, adWayNum); } } else {
            ReportHelper.reportSimpleEvent("decision_show", "ww_adx_cp");
            String pid = DecisionDataHelper.getPlacementPid(1, false); String adWayNum = DecisionManager.getAdWayNum(false);
            // The offline path checks readiness for the OFFLINE type specifically. It sends its
            // event before showing and clears the loaded flag first, so a later preload can fetch
            // a replacement.
            if (offlineInterstitial != null && offlineInterstitial.isReadyFor(NetworkType.OFFLINE.getType())) {
                DecisionEvent.sendEventShowAdx(1, pid, adWayNum, "ready", getInterstitialInfo(false));
                setOfflineInterstitialLoaded(false);
                offlineInterstitial.showAdWithCallback(DecisionManager.getCurrentEcpm(), NetworkType.OFFLINE.getType(), new BaseAd.EventCallback() {
                    public void onEvent(String eventName, JSONObject info) { GlDataManager.thinking.eventTracking(eventName, info); } });
            } else { reportShowResult(1, false, pid, adWayNum); } } interstitialFailed = false; }
    /**
     * Same tier order as showInterstitial, but without the failure-flag shortcut, so an online
     * miss always reaches the facade and then the local fallback.
     */
    public static void showReward() {
        loadOnlineReward();
        if (DecisionManager.isNetworkAvailable()) {
            ReportHelper.reportSimpleEvent("decision_show", "yw_adx_jl");
            String pid = DecisionDataHelper.getPlacementPid(2, true);
            String adWayNum = DecisionManager.getAdWayNum(true);
            if (onlineReward != null && onlineReward.isReady()) {
                // Rewarded ads use the cached eCPM rather than the current one.
                onlineReward.showAdWithCallback(DecisionManager.getCachedEcpm(), NetworkType.ONLINE.getType(),
                        new BaseAd.EventCallback() {
                            @Override
                            public void onEvent(String eventName, JSONObject params) {
                                GlDataManager.thinking.eventTracking(eventName, params);
                            }
                        });
                DecisionEvent.sendEventShowAdx(2, pid, adWayNum, "ready", getRewardInfo(true));
            } else if (showBackReward()) {
                DecisionEvent.sendEventShowAdx(2, pid, adWayNum, "giveup", getRewardInfo(true));
            } else {
                reportShowResult(2, true, pid, adWayNum);
            }
        } else {
            ReportHelper.reportSimpleEvent("decision_show", "ww_adx_jl");
            String pid = DecisionDataHelper.getPlacementPid(2, false);
            String adWayNum = DecisionManager.getAdWayNum(false);
            if (offlineReward != null && offlineReward.isReadyFor(NetworkType.OFFLINE.getType())) {
                DecisionEvent.sendEventShowAdx(2, pid, adWayNum, "ready", getRewardInfo(false));
                // Clearing the flag before showing lets the next offline preload request a new
                // reward while this one plays.
                setOfflineRewardLoaded(false);
                offlineReward.showAdWithCallback(DecisionManager.getCachedEcpm(), NetworkType.OFFLINE.getType(), new BaseAd.EventCallback() {
                    @Override
                    public void onEvent(String eventName, JSONObject params) {
                        GlDataManager.thinking.eventTracking(eventName, params);
                    }
                });
            } else {
                reportShowResult(2, false, pid, adWayNum);
            }
        }
    }

    /**
     * Calls loadLocalAds first, so a plan with sort 0 destroys the local slots and this returns
     * false. Type 2 shows the local reward with the cached eCPM and type 1 the local interstitial
     * with the current eCPM; true means the ad object existed and a show was requested. Other
     * types, and exceptions (tracked as "decision_error55"), return false.
     */
    private static synchronized boolean showAdxLocal(int type) { try { loadLocalAds(); if (type == 2 && localReward != null) { localReward.showCrossAd(DecisionManager.getCachedEcpm(),
            GlDataManager.thinking::eventTracking); return true; } if (type == 1 && localInterstitial != null) { localInterstitial.showCrossAd(DecisionManager.getCurrentEcpm(),
            GlDataManager.thinking::eventTracking); return true; } return false; } catch (Exception e) {
        DiagnosticsLogger.reportException(e, "org/cocos2dx/javascript/decision/helper/DecisionAdxHelper", "showAdxLocal");
        PushUtils.trackPushResult("decision_error55", e.getMessage()); return false; } }
}
