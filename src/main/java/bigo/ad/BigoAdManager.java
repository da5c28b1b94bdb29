/*
 * Routes interstitial and reward ad work for ChannelType.BIGO into AdChannelManager through static
 * methods, each behind a BlackSwanConfig check. Interstitial calls need isBigoPrimaryReady, reward
 * calls need isBigoBackupReady, and initSdk proceeds if either is open. Load requests take up to
 * two ad unit ids from the BigoHelper singleton, report a load start for each, then ask
 * AdChannelManager to load it. The ready-list getters return the cached ecpm entries; when none
 * are cached they also queue a background load whose callback reports the outcome and the elapsed
 * time. Most methods catch any Exception, report it to ExceptionReporter and AdEventReporter under
 * a tag, and then do nothing, return false or return null.
 */
package bigo.ad;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;

import torderio.TordeRioCallback;

import reporting.AdEventReporter;

import java.util.List;

/**
 * Holds only static methods and no fields.
 */
public abstract class BigoAdManager {

    /**
     * Forwards a lost-auction notice for an interstitial to AdChannelManager, passing isBidding,
     * winInfo and otherLose through unchanged. When isBigoPrimaryReady is false the call does
     * nothing. An exception from the gate or from the forward is reported rather than thrown.
     */
    public static void notifyInsertLoss(ChannelAdConfig channelAdConfig,
                                        boolean isBidding,
                                        @Nullable ChannelAdConfig winInfo,
                                        @Nullable ChannelAdConfig otherLose) {
        try {
            if (BlackSwanConfig.isBigoPrimaryReady()) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                }
                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.BIGO, AdFormat2.interstitialAd, channelAdConfig, isBidding,
                        winInfo, otherLose);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "bigoInsertNotifyLoss");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "bigoInsertNotifyLoss", e);
        }
    }

    /**
     * Win counterpart of notifyInsertLoss for interstitials, under the same primary gate. This
     * path takes no isBidding argument.
     */
    public static void notifyInsertWin(ChannelAdConfig channelAdConfig,
                                       @Nullable ChannelAdConfig winInfo,
                                       @Nullable ChannelAdConfig otherLose) {
        try {
            if (BlackSwanConfig.isBigoPrimaryReady()) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {

                }
                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.BIGO, AdFormat2.interstitialAd, channelAdConfig, winInfo, otherLose);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "bigoInsertNotifyWin");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "bigoInsertNotifyWin", e);
        }
    }

    /**
     * Reward loss notice. Reward paths are gated by isBigoBackupReady instead of the primary gate,
     * so interstitial and reward traffic can be switched on and off independently.
     */
    public static void notifyRewardLoss(ChannelAdConfig channelAdConfig,
                                        boolean isBidding,
                                        @Nullable ChannelAdConfig winInfo,
                                        @Nullable ChannelAdConfig otherLose) {
        try {
            if (BlackSwanConfig.isBigoBackupReady()) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                }
                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.BIGO, AdFormat2.rewardAd, channelAdConfig, isBidding,
                        winInfo, otherLose);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "bigoRewardNotifyLoss");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "bigoRewardNotifyLoss", e);
        }
    }

    /**
     * Reward win notice under the backup gate. winInfo and otherLose reach tordeRioNotifyWin
     * exactly as given.
     */
    public static void notifyRewardWin(ChannelAdConfig channelAdConfig,
                                       ChannelAdConfig winInfo, ChannelAdConfig otherLose) {
        try {
            if (BlackSwanConfig.isBigoBackupReady()) {
                if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {

                }
                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.BIGO, AdFormat2.rewardAd, channelAdConfig, winInfo, otherLose);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "bigoRewardNotifyWin");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "bigoRewardNotifyWin", e);
        }
    }


    /**
     * Returns AdChannelManager's loading state for the format only when that format's gate is
     * open. flag is never reassigned, so each of these yields false: a closed gate, a format other
     * than interstitialAd or rewardAd, or a caught exception. A false result therefore cannot tell
     * "not loading" from "not checked".
     */
    public static boolean isAdLoading(AdFormat2 adFormat) {
        boolean flag = false;
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                if (BlackSwanConfig.isBigoPrimaryReady()) {
                    return AdChannelManager.getInstance().isLoading(ChannelType.BIGO, AdFormat2.interstitialAd);
                }
            } else if (adFormat == AdFormat2.rewardAd) {
                if (BlackSwanConfig.isBigoBackupReady()) {
                    return AdChannelManager.getInstance().isLoading(ChannelType.BIGO, AdFormat2.rewardAd);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "isLoading");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "isReady", e);
        }
        return flag;
    }

    /**
     * Same gating and fallback as isAdLoading, but it asks isReady. For example, a reward query
     * while isBigoBackupReady is false returns false without reaching AdChannelManager.
     */
    public static boolean isAdReady(AdFormat2 adFormat) {
        boolean flag = false;
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                if (BlackSwanConfig.isBigoPrimaryReady()) {
                    return AdChannelManager.getInstance().isReady(ChannelType.BIGO, AdFormat2.interstitialAd);
                }
            } else if (adFormat == AdFormat2.rewardAd) {
                if (BlackSwanConfig.isBigoBackupReady()) {
                    return AdChannelManager.getInstance().isReady(ChannelType.BIGO, AdFormat2.rewardAd);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "isReady");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "isReady", e);
        }
        return flag;
    }

    /**
     * Times an interstitial load from a fresh ChannelAdConfig. startTime is read here, on the
     * worker thread, so time the task spent queued in the thread pool is not counted in the
     * reported loadTimestamp.
     */
    @WorkerThread
    private static void loadInsertAdTimed() {
        final long startTime = SystemClock.elapsedRealtime();
        ChannelAdConfig channelAdConfig = new ChannelAdConfig();
        // A single TimedLoadListener serves both unit loads in loadInsertAd, so each result is
        // timed from this same start.
        BigoAdManager.loadInsertAd(channelAdConfig, new TimedLoadListener(startTime));
    }

    /**
     * Loads up to two interstitial units with the same config and listener. The first id comes
     * from the defaulting lookup, which returns the whole string when it has no comma; the second
     * comes from the no-default lookup, which returns empty in that case. So "u1" loads once,
     * "u1,u2" loads u1 then u2, and "u1," loads only u1 because split drops the trailing empty
     * piece.
     */
    public static void loadInsertAd(ChannelAdConfig channelAdConfig, LoadCallback listener) {
        try {
            if (BlackSwanConfig.isBigoPrimaryReady()) {
                String adUnitId = BigoHelper.getInstance().getFirstInsertAdUnit();
                // Empty ids are skipped, so nothing is reported or requested for a missing unit.
                // For ",u2" the first piece is empty and only u2 loads.
                if (StringUtils.isNotEmpty(adUnitId)) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    }
                    // The load start is reported before the request, so it is recorded even if
                    // loadIntersAd then throws.
                    AdEventReporter.reportLoadStart(ChannelType.BIGO, AdFormat2.interstitialAd, adUnitId);
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.BIGO, adUnitId, channelAdConfig, listener);
                }
                // The second unit is still tried when the first id was empty. If the first request
                // throws, though, the second is skipped, because both share one try block.
                String adUnitId1 = BigoHelper.getInstance().getSecondInsertAdUnit();
                if (StringUtils.isNotEmpty(adUnitId1)) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.BIGO, AdFormat2.interstitialAd, adUnitId1);
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.BIGO, adUnitId1, channelAdConfig, listener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "loadBigoAdInsert");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "loadBigoInsert", e);
        }
    }

    /**
     * Returns at once. The load and its reporting run on a ThreadPoolManager thread, which matches
     * the WorkerThread annotation on loadInsertAdTimed.
     */
    public static void loadInsertAdAsync() {
        ThreadPoolManager.getInstance().execute(() -> {
            loadInsertAdTimed();
        });
    }

    /**
     * Reward counterpart of loadInsertAd under the backup gate, using the same first/second unit
     * rules on the reward unit string.
     */
    public static void loadRewardAd(ChannelAdConfig channelAdConfig, LoadCallback listener) {
        try {
            if (BlackSwanConfig.isBigoBackupReady()) {
                String adUnitId = BigoHelper.getInstance().getFirstRewardAdUnit();
                if (StringUtils.isNotEmpty(adUnitId)) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.BIGO, AdFormat2.rewardAd, adUnitId);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.BIGO, adUnitId, channelAdConfig, listener);
                }
                String adUnitId1 = BigoHelper.getInstance().getSecondRewardAdUnit();
                if (StringUtils.isNotEmpty(adUnitId1)) {
                    if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.BIGO, AdFormat2.rewardAd, adUnitId1);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.BIGO, adUnitId1, channelAdConfig, listener);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "loadBigoAdReward");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "loadBigoReward", e);
        }
    }

    /**
     * Background reward load with an inline callback that times and reports each outcome the same
     * way TimedLoadListener does. Success is reported with loadStatus 1, failure with loadStatus 0
     * plus errMsg. A null config in the callback produces no report.
     */
    public static void loadRewardAdAsync() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final long startTime = SystemClock.elapsedRealtime();
                ChannelAdConfig channelAdConfig = new ChannelAdConfig();
                loadRewardAd(channelAdConfig, new LoadCallback() {
                    @Override
                    public void onLoadError(ChannelAdConfig channelAdConfig, String adUnitId, boolean isCache, int code, String msg) {
                        if (channelAdConfig != null) {
                            com.zaldetec.juggle.common.utils.JsonBuilder2 params = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                            params.put("loadStatus", 0);
                            params.put("errMsg", msg);
                            // loadTimestamp holds a duration, not a clock reading. With startTime
                            // 10000 and the callback arriving at 10350, it becomes 350.
                            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                            AdEventReporter.reportLoadEvent(channelAdConfig.adChannelType, channelAdConfig.adUnitId, params.getJson(), channelAdConfig);
                        }
                    }

                    @Override
                    public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
                        if (channelAdConfig != null) {
                            com.zaldetec.juggle.common.utils.JsonBuilder2 params = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                            params.put("loadStatus", 1);
                            channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTime;
                            AdEventReporter.reportLoadEvent(channelAdConfig.adChannelType, channelAdConfig.adUnitId, params.getJson(), channelAdConfig);
                        }
                    }
                });
            }

        });
    }

    /**
     * Returns the interstitial ecpm entries AdChannelManager holds for ChannelType.BIGO and
     * refills in the background when there are none. The caller still receives the null or empty
     * list from this call, since the load is only queued; new entries can show up on a later call.
     * A closed primary gate or a caught exception returns null.
     */
    public static List getInsertReadyAdList() {
        try {
            if (BlackSwanConfig.isBigoPrimaryReady()) {
                List<ChannelAdConfig> adConfigs = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.BIGO, AdFormat2.interstitialAd);
                // Both null and empty trigger a refill. Every call made while the cache stays
                // empty queues another load, including calls made before an earlier load has
                // finished.
                if (adConfigs == null || adConfigs.isEmpty()) {
                    loadInsertAdAsync();
                }
                return adConfigs;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "getBigoInterReadyAdListAutoLoad");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "getBigoInterReadyAdListAutoLoad", e);
        }
        return null;
    }

    /**
     * Reward version of getInsertReadyAdList, under the backup gate and refilling through
     * loadRewardAdAsync.
     */
    public static List getRewardReadyAdList() {
        try {
            if (BlackSwanConfig.isBigoBackupReady()) {
                List<ChannelAdConfig> adConfigs = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.BIGO, AdFormat2.rewardAd);
                if (adConfigs == null || adConfigs.isEmpty()) {
                    loadRewardAdAsync();
                }
                return adConfigs;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "getBigoRewardReadyAdListAutoLoad");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "getBigoRewardReadyAdListAutoLoad", e);
        }
        return null;
    }

    /**
     * Starts the SDK when either gate is open. reportInit is sent before the request, and the
     * result callback reports elapsed milliseconds since that point. tordeRioCallback may be null,
     * in which case only the report is made.
     */
    public static void initSdk(Context context, ChannelAdConfig channelAdConfig, TordeRioCallback tordeRioCallback) {

        try {
            // Init runs if either gate is open, so it still starts when only reward is enabled.
            // With both gates closed nothing is reported and tordeRioCallback is never called.
            if (BlackSwanConfig.isBigoPrimaryReady() || BlackSwanConfig.isBigoBackupReady()) {
                if (DebugFlags.verboseLogging) {
                }
                AdEventReporter.reportInit(ChannelType.BIGO);
                // startTime is read after reportInit, so the reported duration covers only the
                // init request up to its callback.
                final long startTime = SystemClock.elapsedRealtime();
                // 初始化SDK
                AdChannelManager.getInstance().initAdSDK(ChannelType.BIGO, context, channelAdConfig, new InitCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the callback message joins code and msg. For example, code 3
                        // with msg "timeout" gives "code : 3,msg: timeout".
                        AdEventReporter.reportInitResult(ChannelType.BIGO, false, SystemClock.elapsedRealtime() - startTime);
                        if (tordeRioCallback != null) {
                            tordeRioCallback.onChannelResult(ChannelType.BIGO.getChannelType(), false, "code : " + code + ",msg: " + msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        AdEventReporter.reportInitResult(ChannelType.BIGO, true, SystemClock.elapsedRealtime() - startTime);
                        if (tordeRioCallback != null) {
                            tordeRioCallback.onChannelResult(ChannelType.BIGO.getChannelType(), true, "");
                        }
                    }
                });
                if (DebugFlags.verboseLogging) {
                }
            }
        } catch (Exception e) {
            // An exception thrown directly by initAdSDK lands here, and in that case
            // tordeRioCallback is not called.
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoAdManager", "initBigoAdSdk");
            if (DebugFlags.verboseLogging) {
            }
            AdEventReporter.reportError(ChannelType.BIGO, "initBigoAdSdk", e);
        }
    }

}
