/*
 * Moloco channel entry points for interstitial and reward ads: SDK init, loading, background
 * preloading, readiness and loading checks, ready-ad lists, and win or loss notices. Each forwards
 * to the AdChannelManager singleton with ChannelType.MOLOCO. Interstitial calls are gated by
 * BlackSwanConfig.isMolocoPrimaryReady and reward calls by isMolocoBackupReady, while initSdk runs
 * when either is true. Ad unit ids come from the MolocoHelper singleton, so its unit lists must be
 * set before loading. Every public method catches Exception, reports it through ExceptionReporter
 * and AdEventReporter, and returns instead of throwing.
 */
package app.moloco;

import android.content.Context;
import android.os.SystemClock;

import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;

import torderio.TordeRioCallback;

import diagnostics2.ExceptionReporter;

import java.util.List;

import reporting.AdEventReporter;

/**
 * Abstract with only static members, so it is used without instances.
 */
public abstract class MolocoAdManager {
    /**
     * 加载插页广告
     * @param channelAdConfig 广告配置
     * @param listener 回调
     */
    public static void loadInterstitial(ChannelAdConfig channelAdConfig, LoadCallback listener) {
        // Loads the first id from the comma-separated interstitial unit list. When the gate is
        // closed or the id comes back empty, nothing is loaded, no start event is reported and the
        // listener is never called, so callers must not wait on it.
        try {
            if (BlackSwanConfig.isMolocoPrimaryReady()) {
                String adUnitId = MolocoHelper.getInstance().getFirstInterstitialAdUnit();
                if (StringUtils.isNotEmpty(adUnitId)) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(" loadMolocoAdInsert adUnitId: ").append(adUnitId);
                    }
                    // Reported before the request is handed off, so a start event exists even if
                    // loadIntersAd throws and the catch below reports the error.
                    AdEventReporter.reportLoadStart(ChannelType.MOLOCO, AdFormat2.interstitialAd, adUnitId);
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.MOLOCO, adUnitId, channelAdConfig, listener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "loadMolocoAdInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadMolocoInsert error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "loadMolocoInsert", e);
        }
    }

    /**
     * 加载激励广告
     * @param channelAdConfig 广告配置
     * @param listener 回调
     */
    public static void loadReward(ChannelAdConfig channelAdConfig, LoadCallback listener) {
        // Same flow as loadInterstitial but for the reward format: it reads the first reward unit
        // id and is gated by the backup check rather than the primary one.
        try {
            if (BlackSwanConfig.isMolocoBackupReady()) {
                String adUnitId = MolocoHelper.getInstance().getFirstRewardAdUnit();
                if (StringUtils.isNotEmpty(adUnitId)) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(" loadMolocoAdReward adUnitId: ").append(adUnitId);
                    }
                    AdEventReporter.reportLoadStart(ChannelType.MOLOCO, AdFormat2.rewardAd, adUnitId);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.MOLOCO, adUnitId, channelAdConfig, listener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "loadMolocoAdReward");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadMolocoReward error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "loadMolocoReward", e);
        }
    }

    /**
     * 初始化Moloco广告SDK
     * @param context context
     * @param channelAdConfig 广告配置
     * @param callback 回调
     */
    public static void initSdk(final Context context, final ChannelAdConfig channelAdConfig, final TordeRioCallback callback) {
        try {
            // Init runs if either format's gate is open. When neither is, the callback is never
            // invoked, so a caller waiting for onChannelResult gets no answer.
            if (BlackSwanConfig.isMolocoPrimaryReady() || BlackSwanConfig.isMolocoBackupReady()) {
                AdEventReporter.reportInitStart(ChannelType.MOLOCO);
                // Monotonic start time read before initAdSDK, so both callbacks report the elapsed
                // init time even if the wall clock changes; e.g. a start at 10000 ms and a
                // callback at 10350 ms reports 350.
                long startTime = SystemClock.elapsedRealtime();
                AdChannelManager.getInstance().initAdSDK(ChannelType.MOLOCO, context, channelAdConfig, new InitCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        AdEventReporter.reportInitResult(ChannelType.MOLOCO, false, SystemClock.elapsedRealtime() - startTime);
                        if (callback != null) {
                            callback.onChannelResult(ChannelType.MOLOCO.getChannelType(), false, "code : " + code + ",msg: " + msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Privacy is applied on each successful init, with age-restricted true and
                        // both consent flags false, before success is reported.
                        MolocoAdManager.setPrivacy(true, false, false);

                        // Success is reported only after setPrivacy returns. setPrivacy swallows
                        // its own errors, so a privacy failure does not turn this into an error
                        // result.
                        AdEventReporter.reportInitResult(ChannelType.MOLOCO, true, SystemClock.elapsedRealtime() - startTime);
                        if (callback != null) {
                            callback.onChannelResult(ChannelType.MOLOCO.getChannelType(), true, "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "initMolocoAdSdk");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initMolocoAdSdk error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "initMolocoAdSdk", e);
        }
    }

    private static void loadInterstitialTimed() {
        // The start time is taken when this runs on the pool thread, so time spent waiting in the
        // queue is not counted in the load time the listener records.
        final long startTime = SystemClock.elapsedRealtime();
        loadInterstitial(new ChannelAdConfig(), new TimedLoadListener(startTime));
    }

    /**
     * 预加载插页广告
     */
    public static void preloadInterstitial() {
        // Runs the load off the caller's thread. The call returns at once, and results reach
        // AdEventReporter only through TimedLoadListener.
        ThreadPoolManager.getInstance().execute(()-> loadInterstitialTimed());
    }

    /**
     * 预加载激励广告
     */
    public static void preloadReward() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Same timing scheme as loadInterstitialTimed, written inline. The listener below
                // records loadStatus 1 on success, or 0 plus errMsg on error, with the elapsed
                // time stored in loadTimestamp.
                final long startTime = SystemClock.elapsedRealtime();
                loadReward(new ChannelAdConfig(), new LoadCallback() {
                    @Override
                    public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
                        // A null config skips reporting entirely, in both callbacks.
                        if (channelAdConfig != null) {
                            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                            int loadStatus = 1; // 成功
                            jsonBuilder2.putInt("loadStatus", loadStatus);
                            // loadTimestamp holds a duration in milliseconds here, not a clock
                            // time; e.g. a start at 5000 and success at 5800 store 800.
                            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                            AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, jsonBuilder2.getJson(), channelAdConfig);
                        }
                    }

                    @Override
                    public void onLoadError(ChannelAdConfig channelAdConfig, String channelType, boolean isBiddingType, int code, String msg) {
                        if (channelAdConfig != null) {
                            JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
                            int loadStatus = 0; // 失败
                            jsonBuilder2.putInt("loadStatus", loadStatus);
                            jsonBuilder2.putString("errMsg", msg);

                            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                            AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, jsonBuilder2.getJson(), channelAdConfig);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置摩洛哥隐私接口
     */
    public static void setPrivacy(boolean isAgeRestrictedUser, boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        // Each flag is boxed into a Boolean for PrivacySettings. An exception from the SDK is
        // reported and swallowed, so callers cannot tell whether the setting took effect.
        try {
            MolocoPrivacy.setPrivacy(new MolocoPrivacy.PrivacySettings(Boolean.valueOf(isAgeRestrictedUser), Boolean.valueOf(hasConsentForDataUsage), Boolean.valueOf(hasConsentForAdsPersonalization)));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "setMolocoPrivacy");
            AdEventReporter.reportError(ChannelType.MOLOCO, "setMolocoPrivacy", e);
        }
    }

    /**
     * 返回有效的插页广告列表
     * @return list
     */
    public static List getInterReadyAds() {
        try {
            // Returns the channel's ecpm info list for interstitials. When it is null or empty, a
            // background preload is queued but that same null or empty list is still returned, so
            // callers must handle both. A closed gate or an exception yields null.
            if (BlackSwanConfig.isMolocoPrimaryReady()) {
                List ecpmInfoList = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.MOLOCO, AdFormat2.interstitialAd);
                if (ecpmInfoList == null || ecpmInfoList.isEmpty()) {
                    preloadInterstitial();
                }
                return ecpmInfoList;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "getMolocoInterReadyAdListAutoLoad");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getMolocoInterReadyAdListAutoLoad  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "getMolocoInterReadyAdListAutoLoad", e);
            return null;
        }
        return null;
    }

    /**
     * 返回有效的激励广告列表
     * @return list
     */
    public static List getRewardReadyAds() {
        try {
            // Reward counterpart of getInterReadyAds, gated by the backup check and queuing
            // preloadReward when nothing is ready.
            if (BlackSwanConfig.isMolocoBackupReady()) {
                List ecpmInfoList = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.MOLOCO, AdFormat2.rewardAd);
                if (ecpmInfoList == null || ecpmInfoList.isEmpty()) {
                    preloadReward();
                }
                return ecpmInfoList;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "getMolocoRewardReadyAdListAutoLoad");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getMolocoRewardReadyAdListAutoLoad  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "getMolocoRewardReadyAdListAutoLoad", e);
            return null;
        }
        return null;
    }

    /**
     * 是否有可用的广告
     * @return boolean
     */
    public static boolean isReady(AdFormat2 adFormat2 ) {
        try {
            AdFormat2 interstitialAd = AdFormat2.interstitialAd;
            // Formats are matched by reference. Any format other than interstitialAd or rewardAd,
            // including null, falls through to false, as does a closed gate for the matching
            // format.
            if (adFormat2 == interstitialAd) {
                if (BlackSwanConfig.isMolocoPrimaryReady()) {
                    return AdChannelManager.getInstance().isReady(ChannelType.MOLOCO, interstitialAd);
                }
            } else {
                AdFormat2 rewardAd = AdFormat2.rewardAd;
                if (adFormat2 == rewardAd) {
                    if (BlackSwanConfig.isMolocoBackupReady()) {
                        return AdChannelManager.getInstance().isReady(ChannelType.MOLOCO, rewardAd);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "isReady");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco isReady  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "isReady", e);
            return false;
        }
        return false;
    }

    /**
     * 是否有正在请求中的广告
     * @return boolean
     */
    public static boolean isLoading(AdFormat2 adFormat2) {
        // Same format dispatch and gates as isReady, but asks whether a request is currently in
        // flight rather than whether an ad is ready.
        try {
            AdFormat2 interstitialAd = AdFormat2.interstitialAd;
            if (adFormat2 == interstitialAd) {
                if(BlackSwanConfig.isMolocoPrimaryReady()) {
                    return AdChannelManager.getInstance().isLoading(ChannelType.MOLOCO, interstitialAd);
                }
            } else {
                AdFormat2 rewardAd = AdFormat2.rewardAd;
                if (adFormat2 == rewardAd) {
                    if (BlackSwanConfig.isMolocoBackupReady()) {
                        return AdChannelManager.getInstance().isLoading(ChannelType.MOLOCO, rewardAd);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "isLoading");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Moloco isReady  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "isReady", e);
            return false;
        }
        return false;
    }

    /**
     * 通知插页广告竞败
     */
    public static void notifyInterstitialLoss(final ChannelAdConfig winConfig, final boolean interruptLoad, final ChannelAdConfig priorityConfig, final ChannelAdConfig requestEcpmLimitConfig) {
        // Forwards an interstitial auction loss to AdChannelManager, passing the winning config,
        // the interruptLoad flag and the priority and ecpm-limit configs unchanged. Nothing is
        // sent when the primary gate is closed.
        try {
            if (BlackSwanConfig.isMolocoPrimaryReady()) {
                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.MOLOCO, AdFormat2.interstitialAd, winConfig, interruptLoad, priorityConfig, requestEcpmLimitConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "molocoInsertNotifyLoss");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("MolocoInsertNotifyLoss  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "MolocoInsertNotifyLoss", e);
        }
    }

    /**
     * Reward counterpart of notifyInterstitialLoss, gated by the backup check.
     */
    public static void notifyRewardLoss(final ChannelAdConfig winConfig, final boolean interruptLoad, final ChannelAdConfig priorityConfig, final ChannelAdConfig requestEcpmLimitConfig) {
        try {
            if (BlackSwanConfig.isMolocoBackupReady()) {
                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.MOLOCO, AdFormat2.rewardAd, winConfig, interruptLoad, priorityConfig, requestEcpmLimitConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "molocoRewardNotifyLoss");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("MolocoRewardNotifyLoss  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "MolocoRewardNotifyLoss", e);
        }
    }

    /**
     * 通知插页广告竞胜
     */
    public static void notifyInterstitialWin(final ChannelAdConfig winConfig, final ChannelAdConfig priorityConfig, final ChannelAdConfig requestEcpmLimitConfig) {
        // Forwards an interstitial auction win with the same configs as the loss path, minus
        // interruptLoad. It is skipped when the primary gate is closed.
        try {
            if (BlackSwanConfig.isMolocoPrimaryReady()) {
                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.MOLOCO, AdFormat2.interstitialAd, winConfig, priorityConfig, requestEcpmLimitConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "molocoInsertNotifyWin");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("MolocoInsertNotifyWin  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "MolocoInsertNotifyWin", e);
        }
    }

    /**
     * Reward counterpart of notifyInterstitialWin, gated by the backup check.
     */
    public static void notifyRewardWin(final ChannelAdConfig winConfig, final ChannelAdConfig priorityConfig, final ChannelAdConfig requestEcpmLimitConfig) {
        try {
            if (BlackSwanConfig.isMolocoBackupReady()) {
                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.MOLOCO, AdFormat2.rewardAd, winConfig, priorityConfig, requestEcpmLimitConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/utils/MolocoAdManager", "molocoRewardNotifyWin");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("MolocoRewardNotifyWin  error: ").append(e);
            }
            AdEventReporter.reportError(ChannelType.MOLOCO, "MolocoRewardNotifyWin", e);
        }
    }
}
