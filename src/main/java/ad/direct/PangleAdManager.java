/*
 * Drives one ad channel, ChannelType.PANGLE, through AdChannelManager: a lazily created singleton
 * starts the SDK, loads interstitial and rewarded ads, decides in fetchReadyAd whether a loaded ad
 * may be shown instead of an AdMob one, and shows it. initialize stores the SdkInitCallback and
 * registers reportEvent as the channel's report implementation; until it runs, callback is null
 * and results reach only the per-call listeners. Unit ids for loading are read from
 * BusinessCutHelper on each call: the cut id for interstitials, the cut tag for rewarded ads. Load
 * and show steps are mirrored to ChannelAdReport, and the public init, load and show methods catch
 * exceptions and hand them to ExceptionReporter.
 */
package ad.direct;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import diagnostics2.ExceptionReporter;

import ad.channel.AdChannelManager;

import ad.adx2.BusinessCutHelper;

import admob.mediation.AdmobAdapter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig.AdType;
import com.zaldetec.juggle.ad.channels.base.AdFormat;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;

public class PangleAdManager{
    /**
     * Written once under the class lock; volatile, so a thread that reads a non-null reference
     * also sees the fully constructed object.
     */
    private static volatile PangleAdManager instance = null;
    /**
     * The same instance goes to initAdSDK, loadIntersAd and loadRewardAd, and nothing in this
     * class reassigns it.
     */
    protected ChannelAdConfig channelConfig = new ChannelAdConfig();
    /**
     * Set by initialize; the init callbacks read the method parameter of the same name, which
     * holds the same value.
     */
    protected WAdConfig adConfig;
    /**
     * Null until initialize runs, and every use is null-checked, so loads and shows made before
     * that skip the manager-level notifications.
     */
    private SdkInitCallback callback;

    private PangleAdManager() {
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two racing first callers from each building an instance. Any
     * Throwable is reported and then rethrown unchanged.
     */
    public static PangleAdManager getInstance() {
        try {
            if (instance == null) {
                synchronized (PangleAdManager.class) {
                    if (instance == null) {
                        instance = new PangleAdManager();
                    }
                }
            }
            return instance;
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "getInstance");
            throw e;
        }
    }


    /**
     * Every AdChannelManager and ChannelAdReport call in this class takes its channel from this
     * one value.
     */
    private ChannelType getPangleChannel() {
        return ChannelType.PANGLE;
    }

    private void startSdk(Context context, InitCallback callback) {
        AdChannelManager.getInstance().initAdSDK(getPangleChannel(), context, channelConfig, callback);
    }

    /**
     * Fire-and-forget interstitial load whose results EmptyAdListener discards; it still goes
     * through loadInterstitialAd, so it is skipped when the cut id is empty.
     */
    private void preloadInterstitial() {
        loadInterstitialAd(new EmptyAdListener(this));
    }

    /**
     * Load-start events for the two formats go to ChannelAdReport and return early, so they never
     * reach PrisaVan or thinking. If the first block throws, for example on null params, the event
     * falls through to general tracking. thinking gets the event only when trackingV2 is true.
     */
    private void reportEvent(boolean trackingV2, String eventName, JSONObject params) {
        try {
            if (StringUtils.equals(eventName, "ad_load_start_insert")) {
                // optString returns a value even when ad_unit_id is absent, so a missing key does
                // not reach the catch; only a null params does.
                ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat.interstitialAd, params.optString("ad_unit_id"));
                return;
            } else if (StringUtils.equals(eventName, "ad_load_start_reward")) {
                ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat.rewardAd, params.optString("ad_unit_id"));
                return;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "lambda$initPangleSDK$0");
        }

        // Runs even when the first try threw. PrisaVan and thinking share this try, so a PrisaVan
        // failure also skips thinking.
        try {
            GlDataManager.PrisaVan.hseventTracking(eventName, params);
            if (trackingV2) {
                GlDataManager.thinking.eventTracking(eventName, params);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "lambda$initPangleSDK$0");
        }
    }

    /**
     * The cut id is read once and used for both the load-start report and the load itself, so the
     * two always name the same unit within this call.
     */
    private void loadInterstitial(LoadCallback listener) {
        String cutId = BusinessCutHelper.getInstance().getCutId();
        ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat.interstitialAd, cutId);
        AdChannelManager.getInstance().loadIntersAd(getPangleChannel(), cutId, channelConfig, new LoadCallback() {
            @Override
            public void onLoadError(ChannelAdConfig pangleChannelAdConfig, String adUnitId, boolean continueNext, int errorCode, String msg) {
                // -1 stands in for the timestamp when the config is missing; for example, a null
                // config yields reportFailAndEnd(..., null, adUnitId, msg, -1).
                long lastLoadTime = pangleChannelAdConfig != null ? pangleChannelAdConfig.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEnd(getPangleChannel(), AdFormat.interstitialAd, pangleChannelAdConfig, adUnitId, msg, lastLoadTime);
                if (listener != null) {
                    listener.onLoadError(pangleChannelAdConfig, adUnitId, continueNext, errorCode, msg);
                }
            }

            @Override
            public void onLoadSuccess(ChannelAdConfig adConfig) {
                long lastLoadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getPangleChannel(), AdFormat.interstitialAd, adConfig, lastLoadTime, "orn");
                // The manager-level onAdReady runs before the caller's listener on every
                // successful load, including preloads whose own listener ignores the result.
                if (PangleAdManager.this.callback != null) {
                    PangleAdManager.this.callback.onAdReady(adConfig);
                }
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }

            }
        });
    }


    private void requestInterstitial(LoadCallback listener) {
        loadInterstitial(listener);
    }

    private void requestRewardAd(LoadCallback listener) {
        loadRewardAd(listener);
    }

    /**
     * Same flow as loadInterstitial for rewarded ads, except that the unit id comes from getCutTag
     * rather than getCutId and the success report carries a different tag string.
     */
    private void loadRewardAd(LoadCallback listener) {
        String rewardId = BusinessCutHelper.getInstance().getCutTag();
        ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat.rewardAd, rewardId);
        AdChannelManager.getInstance().loadRewardAd(getPangleChannel(), rewardId, channelConfig, new LoadCallback() {
            @Override
            public void onLoadError(ChannelAdConfig pangleChannelAdConfig, String adUnitId, boolean continueNext, int errorCode, String msg) {
                long lastLoadTime = pangleChannelAdConfig != null ? pangleChannelAdConfig.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEnd(getPangleChannel(), AdFormat.rewardAd, pangleChannelAdConfig, adUnitId, msg, lastLoadTime);
                if (listener != null) {
                    listener.onLoadError(pangleChannelAdConfig, adUnitId, continueNext, errorCode, msg);
                }
            }

            @Override
            public void onLoadSuccess(ChannelAdConfig adConfig) {
                long lastLoadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getPangleChannel(), AdFormat.rewardAd, adConfig, lastLoadTime, "pa");
                if (PangleAdManager.this.callback != null) {
                    PangleAdManager.this.callback.onAdReady(adConfig);
                }
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
            }
        });
    }

    /**
     * placementId only labels the show-flow report; the ad actually shown is the one named by the
     * resolved config's adUnitId.
     */
    private void showInterstitial(Activity activity, String placementId, ChannelAdConfig pangleChannelAdConfig, InterstitialListener listener) {
        ChannelAdConfig targetPangleChannelAdConfig = pangleChannelAdConfig;
        // A null config means the caller leaves the choice to AdChannelManager, which supplies its
        // highest-eCPM interstitial config instead.
        if (pangleChannelAdConfig == null) {
            targetPangleChannelAdConfig = AdChannelManager.getInstance().getMaxEcpmInfo(getPangleChannel(), AdFormat.interstitialAd);
        }

        // Needs both a config and a non-empty unit id; for example, a fallback config whose
        // adUnitId is empty goes to the failure branch.
        if (targetPangleChannelAdConfig != null && StringUtils.isNotEmpty(targetPangleChannelAdConfig.adUnitId)) {
            // Reporting sits in its own try, so a reporting failure cannot stop the ad from being
            // shown.
            try {
                ChannelAdReport.reportShowFlow(getPangleChannel(), AdFormat.interstitialAd, targetPangleChannelAdConfig, placementId, "plan1");
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "showIntersAd");
            }
            AdChannelManager.getInstance().showIntersAd(getPangleChannel(), activity, targetPangleChannelAdConfig.adUnitId, targetPangleChannelAdConfig, listener);
        } else {
            if (DebugFlags.verboseLogging) {
            }
            if (listener != null) {
                // Fails synchronously with code -1 and passes the caller's config, which is null
                // whenever the fallback lookup was used.
                listener.onAdShowFailed(pangleChannelAdConfig, -1, "showIntersAd onAdShowFailed: pangleChannelAdConfig or adunitId null");
            }
        }

    }

    /**
     * Mirrors showInterstitial for rewarded ads. On failure, though, the listener gets the
     * resolved config, so a fallback config with an empty unit id is passed along instead of null.
     */
    private void showReward(Activity activity, String placementId, ChannelAdConfig pangleChannelAdConfig, RewardListener listener) {
        ChannelAdConfig targetPangleChannelAdConfig = pangleChannelAdConfig;
        if (pangleChannelAdConfig == null) {
            targetPangleChannelAdConfig = AdChannelManager.getInstance().getMaxEcpmInfo(getPangleChannel(), AdFormat.rewardAd);
        }

        if (targetPangleChannelAdConfig != null && StringUtils.isNotEmpty(targetPangleChannelAdConfig.adUnitId)) {

            try {
                ChannelAdReport.reportShowFlow(getPangleChannel(), AdFormat.rewardAd, targetPangleChannelAdConfig, placementId, "plan1");
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "showRewardAd");
            }
            // Show Pangle RewardAd
            AdChannelManager.getInstance().showRewardAd(getPangleChannel(), activity, targetPangleChannelAdConfig.adUnitId, targetPangleChannelAdConfig, listener);
        } else {
            if (DebugFlags.verboseLogging) {
            }
            if (listener != null) {
                listener.onAdShowFailed(targetPangleChannelAdConfig, -1, "showRewardAd onAdShowFailed: pangleChannelAdConfig or adunitId null");
            }
        }
    }

    /**
     * Returns a Pangle config only when Pangle should serve the ad. It returns null when the
     * format's cut id or tag is empty, when AdMob already has an ad of that type ready, when no
     * best config with a unit id exists, or when that unit is not both ready and valid. Win or
     * loss goes to AdChannelManager only on the AdMob-ready and Pangle-ready branches.
     */
    public ChannelAdConfig fetchReadyAd(AdFormat2 adTypeMax) {
        // Any format other than AdFormat.rewardAd, compared by identity, is treated as an
        // interstitial.
        AdType adType = AdType.interstitialAd;
        if (adTypeMax == AdFormat.rewardAd) {
            adType = AdType.rewardAd;
        }
        if (adType == AdType.interstitialAd) {
            if (StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutId())) {
                if (DebugFlags.verboseLogging) {
                }
                return null;
            }
        } else if (adType == AdType.rewardAd && StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutTag())) {
            if (DebugFlags.verboseLogging) {
            }
            return null;
        }
        // The best-eCPM config is fetched before the AdMob check but is used only when AdMob is
        // not ready.
        ChannelAdConfig adConfig = AdChannelManager.getInstance().getMaxEcpmInfo(getPangleChannel(), adTypeMax);
        boolean admobReady = AdmobAdapter.getInstance().isAdReadyByType(adType);
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("checkCanShowChannelAd admob isReady: ");
            sb.append(admobReady);
        }
        // AdMob takes priority: when it is ready, Pangle is reported as the loser even if it also
        // holds a ready ad.
        if (admobReady) {
            AdChannelManager.getInstance().pangleLoss(adTypeMax, null, null, null);
            return null;
        } else if (adConfig == null || !StringUtils.isNotEmpty(adConfig.adUnitId)) {
            return null;
        } else {
            // Both checks use the unit id of the best-eCPM config, and isValid is called with true
            // as its last argument.
            boolean pangleIsReady = AdChannelManager.getInstance().isReadyAndAdUnit(getPangleChannel(), adTypeMax, adConfig.adUnitId);
            boolean pangleIsValid = AdChannelManager.getInstance().isValid(getPangleChannel(), adTypeMax, adConfig.adUnitId, true);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("checkCanShowChannelAd pangle isReady: ");
                sb2.append(pangleIsReady);
                sb2.append(",isValid:");
                sb2.append(pangleIsReady);
            }
            // Trace: with AdMob not ready, ready = true and valid = false give pangleLoss, a
            // background interstitial preload and null; ready = false returns null with no win or
            // loss report.
            if (pangleIsReady) {
                if (pangleIsValid) {
                    AdChannelManager.getInstance().pangleWin(adTypeMax, null);
                    return adConfig;
                }
                AdChannelManager.getInstance().pangleLoss(adTypeMax, null, null, null);
                // The replacement load runs on the thread pool and is always an interstitial
                // preload, even when adTypeMax is a rewarded format.
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        preloadInterstitial();
                    }
                });
                return null;
            }
            return null;
        }
    }

    /**
     * The fields are assigned first because the SDK callbacks and later load results read
     * this.callback. If any setup step throws, the exception is reported and the catch itself
     * sends no onInitResult.
     */
    public void initialize(Context context, WAdConfig adConfig, SdkInitCallback adRoasInitCallback) {

        try {
            this.adConfig = adConfig;
            this.callback = adRoasInitCallback;
            // reportEvent becomes this channel's report implementation in AdChannelManager, and it
            // is registered before startSdk is called.
            AdChannelManager.getInstance().setChannelReportImpl(getPangleChannel(), (trackingV2, eventName, params) -> reportEvent(trackingV2, eventName, params));
            ChannelAdReport.reportInitSdk(getPangleChannel());
            // elapsedRealtime is monotonic since boot, so the start time does not move with
            // wall-clock changes; reportInitStates receives it in both outcomes.
            final long startTime = SystemClock.elapsedRealtime();

            startSdk(context, new InitCallback() {
                @Override
                public void onSuccess() {
                    if (DebugFlags.verboseLogging) {
                    }
                    long initEndTime = System.currentTimeMillis();
                    ChannelAdReport.reportInitStates(getPangleChannel(), true, startTime, adConfig);
                    if (PangleAdManager.this.callback != null) {
                        PangleAdManager.this.callback.onInitResult(true, "");
                    }
                    // Only after a successful init are both formats warmed, with no-op listeners.
                    // These loads still trigger onAdReady on success and are skipped when the cut
                    // id or tag is empty.
                    loadInterstitialAd(new LoadCallback() {
                        @Override
                        public void onLoadError(ChannelAdConfig channelAdConfig, String adUnitId, boolean isCache, int code, String msg) {
                        }

                        @Override
                        public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
                        }
                    });
                    loadRewardedAd(new LoadCallback() {
                        @Override
                        public void onLoadError(ChannelAdConfig channelAdConfig, String adUnitId, boolean isCache, int code, String msg) {
                        }

                        @Override
                        public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("initPangleSDK errorCode : ");
                        sb.append(errorCode);
                        sb.append(",errorMsg: ");
                        sb.append(errorMsg);
                    }
                    long initEndTime = System.currentTimeMillis();
                    // On failure no ads are loaded, and the callback gets false together with the
                    // SDK's error message.
                    ChannelAdReport.reportInitStates(getPangleChannel(), false, startTime, adConfig);
                    if (PangleAdManager.this.callback != null) {
                        PangleAdManager.this.callback.onInitResult(false, errorMsg);
                    }
                }
            });

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "initPangleSDK");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("initPangleSDK error: ");
                sb.append(e);
            }
        }
    }

    /**
     * An empty cut id makes this a silent no-op: the listener is never called. Exceptions are
     * reported without reaching the listener either.
     */
    public void loadInterstitialAd(LoadCallback listener) {
        try {
            if (StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId())) {
                requestInterstitial(listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "loadPangleIntersAd");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("loadPangleIntersAd error: ");
                sb.append(e);
            }
        }
    }

    /**
     * Same guard as loadInterstitialAd, keyed on the cut tag instead of the cut id.
     */
    public void loadRewardedAd(LoadCallback listener) {
        try {
            if (StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                requestRewardAd(listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "loadPangleRewardAd");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("loadPangleRewardAd error: ");
                sb.append(e);
            }
        }
    }

    /**
     * adUnitId here is the report label, passed on as placementId. The inner listener's parameters
     * shadow the outer config, so each callback forwards the config the channel supplies.
     */
    public void showInterstitialAd(Activity activity, String adUnitId, ChannelAdConfig pangleChannelAdConfig, IntersAdCallback intersCallback) {
        try {
            showInterstitial(activity, adUnitId, pangleChannelAdConfig, new InterstitialListener() {
                @Override
                public void onAdShown(ChannelAdConfig pangleChannelAdConfig) {
                    // Revenue is reported at show time, before the caller hears onShown; after
                    // that, the manager callback gets onAdReady for the shown config.
                    ChannelAdReport.reportShowSuccess(getPangleChannel(), AdFormat.interstitialAd, pangleChannelAdConfig, adUnitId);
                    ChannelAdReport.reportRevenue(getPangleChannel(), pangleChannelAdConfig, "admob_sdk_ad_revenue", adUnitId);
                    if (intersCallback != null) {
                        intersCallback.onShown(pangleChannelAdConfig);
                    }
                    if (PangleAdManager.this.callback != null) {
                        PangleAdManager.this.callback.onAdReady(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onAdDismissed(ChannelAdConfig pangleChannelAdConfig) {
                    ChannelAdReport.reportClosedAll(getPangleChannel(), AdFormat.interstitialAd, pangleChannelAdConfig, adUnitId);
                    if (intersCallback != null) {
                        intersCallback.onDismissed(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onAdShowFailed(ChannelAdConfig pangleChannelAdConfig, int code, String msg) {
                    ChannelAdReport.reportShowFail(getPangleChannel(), AdFormat.interstitialAd, adUnitId, pangleChannelAdConfig, msg);
                    if (intersCallback != null) {
                        intersCallback.onShowFailed(pangleChannelAdConfig, msg);
                    }
                }

                @Override
                public void onAdClosed(ChannelAdConfig pangleChannelAdConfig) {
                    // The channel's close event is reported as clicks and forwarded as onClicked,
                    // while onAdClicked below does nothing; dismissal reaches the caller through
                    // onAdDismissed.
                    ChannelAdReport.reportAllClicks(getPangleChannel(), AdFormat.interstitialAd, pangleChannelAdConfig, adUnitId);
                    if (intersCallback != null) {
                        intersCallback.onClicked(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onAdClicked(ChannelAdConfig pangleChannelAdConfig) {
                }

            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "showPangleIntersAd");
            if (intersCallback != null) {
                // A thrown exception becomes a show failure that carries the exception text and
                // the caller's original config, which may be null.
                intersCallback.onShowFailed(pangleChannelAdConfig, e.toString());
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("showPangleIntersAd error: ");
                sb.append(e);
            }
        }
    }

    /**
     * Same wrapping as showInterstitialAd, but for rewarded ads and with a different event
     * mapping.
     */
    public void showRewardedAd(Activity activity, String adUnitId, ChannelAdConfig pangleChannelAdConfig, RewardAdCallback rewardCallback) {
        try {
            showReward(activity, adUnitId, pangleChannelAdConfig, new RewardListener() {
                @Override
                public void onAdRewarded(ChannelAdConfig pangleChannelAdConfig) {
                    // Only forwards; the reward itself is reported together with the close in
                    // onUserEarnedReward.
                    if (rewardCallback != null) {
                        rewardCallback.onEarned(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onAdShown(ChannelAdConfig pangleChannelAdConfig) {
                    ChannelAdReport.reportShowSuccess(getPangleChannel(), AdFormat.rewardAd, pangleChannelAdConfig, adUnitId);
                    ChannelAdReport.reportRevenue(getPangleChannel(),pangleChannelAdConfig, "admob_sdk_ad_revenue" , adUnitId);
                    if (rewardCallback != null) {
                        rewardCallback.onShown(pangleChannelAdConfig);
                    }
                    if (PangleAdManager.this.callback != null) {
                        // Here the manager callback receives onAdLoaded, whereas an interstitial
                        // show triggers onAdReady.
                        PangleAdManager.this.callback.onAdLoaded(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onUserEarnedReward(ChannelAdConfig pangleChannelAdConfig, boolean isReward) {
                    // Close and reward reporting happen together here, and the caller's onClosed
                    // receives isReward as isCompleted.
                    ChannelAdReport.reportClosedAll(getPangleChannel(), AdFormat.rewardAd, pangleChannelAdConfig, adUnitId);
                    ChannelAdReport.reportUserReward(getPangleChannel(), pangleChannelAdConfig, isReward);
                    if (rewardCallback != null) {
                        rewardCallback.onClosed(pangleChannelAdConfig, isReward);
                    }
                }

                @Override
                public void onUserEarnedRewardFail(int code, String msg) {

                }

                @Override
                public void onAdShowFailed(ChannelAdConfig pangleChannelAdConfig, int code, String msg) {
                    ChannelAdReport.reportShowFail(getPangleChannel(), AdFormat.rewardAd, adUnitId, pangleChannelAdConfig, msg);
                    if (rewardCallback != null) {
                        rewardCallback.onShowFailed(pangleChannelAdConfig, msg);
                    }
                }

                @Override
                public void onAdClosed(ChannelAdConfig pangleChannelAdConfig) {
                    // As for interstitials, the channel's close event is counted as clicks and
                    // reaches the caller as onClicked.
                    ChannelAdReport.reportAllClicks(getPangleChannel(), AdFormat.rewardAd, pangleChannelAdConfig, adUnitId);
                    if (rewardCallback != null) {
                        rewardCallback.onClicked(pangleChannelAdConfig);
                    }
                }

                @Override
                public void onAdClicked(ChannelAdConfig pangleChannelAdConfig) {
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdmobAndPangleManager", "showPangleRewardedAd");
            if (rewardCallback != null) {
                // A thrown exception reaches the caller as a show failure carrying the exception
                // text and the original config.
                rewardCallback.onShowFailed(pangleChannelAdConfig, e.toString());
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("showPangleRewardAd error: ");
                sb.append(e);
            }
        }
    }
    /**
     * Manager-level listener set in initialize. onInitResult comes from the SDK's success or error
     * callback, onAdReady after every successful load of either format and after an interstitial
     * show, and onAdLoaded after a rewarded show.
     */
    public interface SdkInitCallback{
        void onAdReady(ChannelAdConfig channelAdConfig);
        /**
         * code carries the SDK's error message when success is false.
         */
        void onInitResult(Boolean success, String code);
        void onAdLoaded(ChannelAdConfig channelAdConfig);
        /**
         * The shown Pangle ad's paid revenue; callbacks that report none leave it out.
         */
        default void onAdRevenue(ChannelAdConfig channelAdConfig) {
        }
    }

    /**
     * Supplied by the caller for each show. onClicked fires on the channel's close event, and
     * onShowFailed fires both on channel failures and on exceptions caught in showInterstitialAd.
     */
    public interface IntersAdCallback{
        void onClicked(ChannelAdConfig channelAdConfig);

        void onDismissed(ChannelAdConfig channelAdConfig);

        void onShowFailed(ChannelAdConfig channelAdConfig, String error);

        void onShown(ChannelAdConfig channelAdConfig);
    }

    /**
     * Rewarded callbacks for each show. onClosed fires from the channel's reward-earned event with
     * the reward flag, onEarned from its rewarded event, and onClicked from its close event.
     */
    public interface RewardAdCallback{
        void onClicked(ChannelAdConfig channelAdConfig);

        void onClosed(ChannelAdConfig channelAdConfig, Boolean isCompleted);

        void onShowFailed(ChannelAdConfig channelAdConfig, String error);

        void onEarned(ChannelAdConfig channelAdConfig);

        void onShown(ChannelAdConfig channelAdConfig);
    }
}
