/*
 * Routes the ADX channel's interstitial and reward ad operations into AdChannelManager, each
 * behind a BlackSwanConfig gate. Interstitial calls need isAdxPrimaryReady, reward calls need
 * isAdxBackupReady, and SDK init needs either one. Unit ids come from AdxMultipleHelper, so its
 * unit strings must be set before a load does anything, and up to two units per format are loaded
 * with the same config and callback. The ready-list getters start a background load when nothing
 * is cached, and background loads time each result and report it through AdEventReporter. Apart
 * from the two background launchers, each public method catches Exception, reports it twice and
 * returns a default instead of throwing.
 */
package ad.adx;

import android.content.Context;
import android.os.SystemClock;

import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;
import reporting.AdEventReporter;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;

import diagnostics2.ExceptionReporter;

import torderio.TordeRioCallback;

import java.util.List;

/// adx广告管理
public abstract class AdxAdManager {
    /// 通知插屏广告竞价失败
    static public void notifyInsertLoss(ChannelAdConfig adAdChannelConfig, boolean isRoundDemandWinner, ChannelAdConfig adxAdConfig, ChannelAdConfig roundDemandWinner) {
        // Forwards a lost bid to AdChannelManager only while the interstitial gate is open; when
        // it is closed the call is silently a no-op. Exceptions are reported to both
        // ExceptionReporter and AdEventReporter and never reach the caller.
        try {

            if (BlackSwanConfig.isAdxPrimaryReady()) {
                if (DebugConfig.verboseLogging) {
                }

                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.ADX, AdFormat2.interstitialAd, adAdChannelConfig, isRoundDemandWinner, adxAdConfig, roundDemandWinner);

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "adxInsertNotifyLoss");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "adxInsertNotifyLoss", e);
        }
    }


    /**
     * Forwards a won interstitial bid. Unlike the loss path it takes no isRoundDemandWinner flag,
     * and it uses the same interstitial gate and the same swallow-and-report handling as
     * notifyInsertLoss.
     */
    static public void notifyInsertWin(ChannelAdConfig adAdChannelConfig, ChannelAdConfig adxAdConfig, ChannelAdConfig roundDemandWinner) {
        try {

            if (BlackSwanConfig.isAdxPrimaryReady()) {
                if (DebugConfig.verboseLogging) {
                }

                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.ADX, AdFormat2.interstitialAd, adAdChannelConfig, adxAdConfig, roundDemandWinner);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "adxInsertNotifyWin");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "adxInsertNotifyWin", e);
        }
    }


    /**
     * Forwards a lost reward bid. Reward methods are gated on isAdxBackupReady, not the
     * interstitial gate, so the two formats can be switched independently.
     */
    static public void notifyRewardLoss(ChannelAdConfig adAdChannelConfig, boolean isRoundDemandWinner, ChannelAdConfig adxAdConfig, ChannelAdConfig roundDemandWinner) {
        try {

            if (BlackSwanConfig.isAdxBackupReady()) {
                if (DebugConfig.verboseLogging) {
                }

                AdChannelManager.getInstance().tordeRioNotifyLoss(ChannelType.ADX, AdFormat2.rewardAd, adAdChannelConfig, isRoundDemandWinner, adxAdConfig, roundDemandWinner);

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "adxRewardNotifyLoss");
            if (DebugConfig.verboseLogging) {

            }

            AdEventReporter.reportError(ChannelType.ADX, "adxRewardNotifyLoss", e);
        }
    }

    /**
     * Reward counterpart of notifyInsertWin, gated on isAdxBackupReady.
     */
    static public void notifyRewardWin(ChannelAdConfig adAdChannelConfig, ChannelAdConfig adxAdConfig, ChannelAdConfig roundDemandWinner) {
        try {

            if (BlackSwanConfig.isAdxBackupReady()) {
                if (DebugConfig.verboseLogging) {
                }

                AdChannelManager.getInstance().tordeRioNotifyWin(ChannelType.ADX, AdFormat2.rewardAd, adAdChannelConfig, adxAdConfig, roundDemandWinner);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "adxRewardNotifyWin");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "adxRewardNotifyWin", e);
        }
    }

    /**
     * Returns false for any format other than interstitial or reward, when that format's gate is
     * closed, or when the manager throws, so false does not prove that a load finished.
     */
    public static boolean isLoading(AdFormat2 adFormat) { // 判断广告是否还加载中
        try {
            if (adFormat == AdFormat2.interstitialAd) {

                if (BlackSwanConfig.isAdxPrimaryReady()) {

                    return AdChannelManager.getInstance().isLoading(ChannelType.ADX, AdFormat2.interstitialAd);
                }
            } else if (adFormat == AdFormat2.rewardAd) {

                if (BlackSwanConfig.isAdxBackupReady()) {

                    return AdChannelManager.getInstance().isLoading(ChannelType.ADX, AdFormat2.rewardAd);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "isLoading");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "isReady", e);
        }


        return false;
    }
    /**
     * Same dispatch as isLoading: it only answers true when the matching gate is open and
     * AdChannelManager reports the ADX ad for that format as ready; every other path ends at the
     * final return false.
     */
    public static boolean isReady(AdFormat2 adFormat) {
        try {
            if (adFormat == AdFormat2.interstitialAd) {

                if (BlackSwanConfig.isAdxPrimaryReady()) {

                    return AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd);
                }
            } else if (adFormat == AdFormat2.rewardAd) {

                if (BlackSwanConfig.isAdxBackupReady()) {

                    return AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.rewardAd);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "isReady");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "isReady", e);
        }


        return false;
    }

    /**
     * Starts an interstitial load with a fresh ChannelAdConfig and reports each outcome with its
     * load duration. Both ad units started by loadInsertAd share this one callback and start time,
     * so one call can yield two reports.
     */
    private static void loadInsertAdWithTiming() {
        // Uses the monotonic elapsed-realtime clock, so the measured duration is not affected by
        // wall-clock changes.
        final long startTimeMs = SystemClock.elapsedRealtime();
        AdxAdManager.loadInsertAd(new ChannelAdConfig(), new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adAdChannelConfig) {
                if (null != adAdChannelConfig) {
                    com.zaldetec.juggle.common.utils.JsonBuilder2 extJson = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                    extJson.putInt("loadStatus", 1);
                    // Stores a duration, not a point in time: a start at 1000 ms and a callback at
                    // 1450 ms give loadTimestamp = 450.
                    adAdChannelConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTimeMs;
                    AdEventReporter.reportLoadResult(adAdChannelConfig.adChannelType, adAdChannelConfig.adUnitId,
                            extJson.getJson(), adAdChannelConfig);

                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adAdChannelConfig, String adkey, boolean isProtocol, int errorCode, String errorMsg) {
                // A null config yields no report, so a failure without a config is dropped.
                if (null != adAdChannelConfig) {
                    com.zaldetec.juggle.common.utils.JsonBuilder2 extJson = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                    extJson.putInt("loadStatus", 0);
                    extJson.putString("errMsg", errorMsg);
                    adAdChannelConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTimeMs;
                    AdEventReporter.reportLoadResult(adAdChannelConfig.adChannelType, adAdChannelConfig.adUnitId,
                            extJson.getJson(), adAdChannelConfig);
                }
            }
        });
    }

    /**
     * Loads the first and then the second interstitial unit. Each one is loaded only if its id is
     * non-empty, so zero, one or two loads start, and all of them share adAdChannelConfig and
     * loadCallback.
     */
    public static void loadInsertAd(ChannelAdConfig adAdChannelConfig, LoadCallback loadCallback) {
        try {
            if (BlackSwanConfig.isAdxPrimaryReady()) {
                // With insertAdUnits "a,b" this yields "a" and the next lookup yields "b"; with
                // "a" only the first load runs, because the second lookup returns "".
                String adUnit1 = AdxMultipleHelper.getInstance().getInsertAdUnitId();

                if (StringUtils.isNotEmpty(adUnit1)) {

                    if (DebugConfig.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.ADX, AdFormat2.interstitialAd, adUnit1);

                    // reportLoadStart is sent before the load call, so each start event precedes
                    // that unit's result callback.
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.ADX, adUnit1, adAdChannelConfig, loadCallback);
                }
                String adUnit2 = AdxMultipleHelper.getInstance().getSecondInsertAdUnitId();
                if (StringUtils.isNotEmpty(adUnit2)) {

                    if (DebugConfig.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.ADX, AdFormat2.interstitialAd, adUnit2);

                    AdChannelManager.getInstance().loadIntersAd(ChannelType.ADX, adUnit2, adAdChannelConfig, loadCallback);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "loadAdxAdInsert");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "loadAdxAdInsert", e);
        }
    }

    /**
     * Moves the timed load onto the shared thread pool, so the caller returns before the load
     * begins and no exception from it reaches the caller.
     */
    public static void loadInsertAdInBackground() {

        ThreadPoolManager.getInstance().execute(() -> loadInsertAdWithTiming());
    }


    /**
     * Reward counterpart of loadInsertAd: same two-unit order, the same shared config and
     * callback, and isAdxBackupReady as the gate.
     */
    public static void loadRewardAd(ChannelAdConfig adAdChannelConfig, LoadCallback loadCallback) {
        try {

            if (BlackSwanConfig.isAdxBackupReady()) {
                String adUnit1 = AdxMultipleHelper.getInstance().getRewardAdUnitId();
                if (StringUtils.isNotEmpty(adUnit1)) {


                    if (DebugConfig.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.ADX, AdFormat2.rewardAd, adUnit1);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.ADX, adUnit1, adAdChannelConfig, loadCallback);

                }
                // Empty when rewardAdUnits has no comma or its second entry is missing, which
                // skips the second load.
                String adUnit2 = AdxMultipleHelper.getInstance().getSecondRewardAdUnitId();
                if (StringUtils.isNotEmpty(adUnit2)) {


                    if (DebugConfig.verboseLogging) {
                    }
                    AdEventReporter.reportLoadStart(ChannelType.ADX, AdFormat2.rewardAd, adUnit2);

                    AdChannelManager.getInstance().loadRewardAd(ChannelType.ADX, adUnit2, adAdChannelConfig, loadCallback);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "loadAdxAdReward");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "loadAdxAdReward", e);
        }
    }

    /**
     * Runs the same timing-and-report logic as loadInsertAdWithTiming, but inline for reward ads
     * and on the thread pool.
     */
    public static void loadRewardAdInBackground() {

        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                // Taken on the worker thread, so time spent waiting in the pool queue is not
                // counted in loadTimestamp.
                final long startTimeMs = SystemClock.elapsedRealtime();
                AdxAdManager.loadRewardAd(new ChannelAdConfig(), new LoadCallback() {
                    @Override
                    public void onLoadSuccess(ChannelAdConfig adAdChannelConfig) {
                        if (null != adAdChannelConfig) {
                            com.zaldetec.juggle.common.utils.JsonBuilder2 extJson = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                            extJson.putInt("loadStatus", 1);
                            adAdChannelConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTimeMs;
                            AdEventReporter.reportLoadResult(adAdChannelConfig.adChannelType, adAdChannelConfig.adUnitId,
                                    extJson.getJson(), adAdChannelConfig);
                        }
                    }

                    @Override
                    public void onLoadError(ChannelAdConfig adAdChannelConfig, String adkey, boolean isProtocol, int errorCode, String errorMsg) {
                        if (null != adAdChannelConfig) {
                            com.zaldetec.juggle.common.utils.JsonBuilder2 extJson = new com.zaldetec.juggle.common.utils.JsonBuilder2();
                            extJson.putInt("loadStatus", 0);
                            extJson.putString("errMsg", errorMsg);
                            adAdChannelConfig.loadTimestamp = SystemClock.elapsedRealtime() - startTimeMs;
                            AdEventReporter.reportLoadResult(adAdChannelConfig.adChannelType, adAdChannelConfig.adUnitId,
                                    extJson.getJson(), adAdChannelConfig);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the cached interstitial eCPM list as-is, even when it is null or empty, and in that
     * case also starts a background refill. The current caller therefore gets nothing, and a later
     * call can see the new ads. Returns null when the gate is closed or an exception occurs.
     */
    public static List getInsertReadyAdListAutoLoad() {
        try {
            if (BlackSwanConfig.isAdxPrimaryReady()) {


                List list = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.ADX, AdFormat2.interstitialAd);
                // The refill is asynchronous; calling this repeatedly while the list is empty
                // queues another background load each time.
                if (null == list || list.isEmpty()) {
                    AdxAdManager.loadInsertAdInBackground();
                }
                return list;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "getAdxInterReadyAdListAutoLoad");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "getAdxInterReadyAdListAutoLoad", e);
        }

        return null;
    }

    /**
     * Reward counterpart of getInsertReadyAdListAutoLoad, gated on isAdxBackupReady, with the same
     * null or empty return and refill rules.
     */
    public static List getRewardReadyAdListAutoLoad() {
        try {
            if (BlackSwanConfig.isAdxBackupReady()) {


                List list = AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.ADX, AdFormat2.rewardAd);
                if (null == list || list.isEmpty()) {
                    AdxAdManager.loadRewardAdInBackground();
                }
                return list;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "getAdxRewardReadyAdListAutoLoad");

            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "getAdxRewardReadyAdListAutoLoad", e);
        }

        return null;
    }


    /**
     * Initialises the ADX SDK when either format's gate is open. The result goes to
     * AdEventReporter and, if a callback was given, to tordeRioCallback with the channel type, a
     * success flag and a message that is empty on success.
     */
    public static void initAdxAdSdk(Context context, ChannelAdConfig adChannelConfig, TordeRioCallback tordeRioCallback) {
        try {
            if (BlackSwanConfig.isAdxPrimaryReady() || BlackSwanConfig.isAdxBackupReady()) {


                if (DebugConfig.verboseLogging) {

                }
                AdEventReporter.reportInitStart(ChannelType.ADX);

                // Captured just before initAdSDK, so the duration reported from either callback
                // covers only the SDK init itself.
                final long startTimeMs = SystemClock.elapsedRealtime();
                AdChannelManager.getInstance().initAdSDK(ChannelType.ADX, context, adChannelConfig,
                        new InitCallback() {

                            @Override
                            public void onSuccess() {
                                AdEventReporter.reportInitResult(ChannelType.ADX, true,
                                        SystemClock.elapsedRealtime() - startTimeMs);
                                if (null != tordeRioCallback) {
                                    tordeRioCallback.onChannelResult(ChannelType.ADX.getChannelType(), Boolean.TRUE, "");
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                AdEventReporter.reportInitResult(ChannelType.ADX, false,
                                        SystemClock.elapsedRealtime() - startTimeMs);
                                if (null != tordeRioCallback) {
                                    // The failure message carries both the SDK error code and its
                                    // text, for example "code : 3,msg: timeout".
                                    tordeRioCallback.onChannelResult(ChannelType.ADX.getChannelType(), Boolean.FALSE, "code : " + code + ",msg: " + msg);
                                }
                            }
                        });


                if (DebugConfig.verboseLogging) {

                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxAdManager", "initAdxAdSdk");
            if (DebugConfig.verboseLogging) {
            }

            AdEventReporter.reportError(ChannelType.ADX, "initAdxAdSdk", e);
        }
    }
}
