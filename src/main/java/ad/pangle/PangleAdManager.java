/*
 * Routes Pangle interstitial and reward work to the AdChannelManager singleton through static
 * methods. Each format has its own BlackSwanConfig gate: the primary-ready flag for interstitial
 * and the backup-ready flag for reward. Load methods read up to two ad unit ids from
 * BusinessCutHelper, a default one and a second one, and for each non-empty id they report a load
 * start to AdEventReporter before starting the load. When the gate is closed, the win/loss and
 * ready-list methods fall back to a second path that needs BusinessCutHelper to name Pangle as the
 * ad network and to hold a cut id (interstitial) or a cut tag (reward). The ready-list getters
 * start background preloads on ThreadPoolManager when nothing is cached. Every public method
 * catches Exception, reports it, and then returns false, null or nothing.
 */
package ad.pangle;

import android.content.Context;
import android.os.SystemClock;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.JsonBuilder2;

import ad.adx2.BusinessCutHelper;
import ad.channel.BlackSwanConfig;
import ad.channel.AdChannelManager;
import reporting.AdEventReporter;
import torderio.TordeRioCallback;

import java.util.List;

/**
 * Declared abstract and holds only static methods, so callers use it through the class name.
 */
public  abstract class PangleAdManager {

    /**
     * 返回该channel是否在加载中
     * @param adFormat  插屏 / 激励
     */
    public static boolean isLoading(AdFormat2 adFormat){
        // The result is false when the format is neither interstitial nor reward or when that
        // format's gate is closed, and the manager is not queried then. Example: rewardAd with the
        // backup flag off skips straight to the final return false.
        try {
            if(AdFormat2.interstitialAd == adFormat) {
                if(BlackSwanConfig.isPanglePrimaryReady()){
                    return AdChannelManager.getInstance().isLoading(ChannelType.PANGLE,AdFormat2.interstitialAd);
                }
            } else if(AdFormat2.rewardAd == adFormat) {
                if(BlackSwanConfig.isPangleBackupReady()) {
                    return AdChannelManager.getInstance().isLoading(ChannelType.PANGLE,AdFormat2.rewardAd);
                }
            }
        }catch (Exception e){
            // A failure is sent to both ExceptionReporter and AdEventReporter, and control then
            // reaches the final return false, so callers cannot tell an error from "not loading".
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","isLoading");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangle isReady  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "isReady", e);
        }
        return false;
    }

    /**
     * 返回该channel有没有可用的广告
     * @param adFormat  插屏 / 激励
     */
    public static boolean isReady( AdFormat2 adFormat ){
        // Uses the same gating as isLoading, so a closed gate reads the same as "no ad available"
        // and does not reach AdChannelManager.
        try {
            if(AdFormat2.interstitialAd == adFormat) {
                if(BlackSwanConfig.isPanglePrimaryReady()){
                    return AdChannelManager.getInstance().isReady(ChannelType.PANGLE,AdFormat2.interstitialAd);
                }
            } else if(AdFormat2.rewardAd == adFormat) {
                if(BlackSwanConfig.isPangleBackupReady()){
                    return AdChannelManager.getInstance().isReady(ChannelType.PANGLE,AdFormat2.rewardAd);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","isReady");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangle isReady  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "isReady", e);
        }
        // Reached for unknown formats, closed gates and caught exceptions alike.
        return false;
    }

    /**
     * Starts up to two interstitial loads, one for the default id and one for the second id, and
     * both share channelAdConfig and callback. The callback can therefore see results from two
     * loads. When the gate is closed or both ids are empty, this method starts nothing and passes
     * the callback nowhere.
     */
    public static void loadPangleAdInsert(ChannelAdConfig channelAdConfig, LoadCallback callback){
        try {
            if(BlackSwanConfig.isPanglePrimaryReady()){
                String adUnitId = BusinessCutHelper.getInstance().getPangleInterAdUnitIdDefault();
                if(StringUtils.isNotEmpty(adUnitId)) {
                    boolean isVerbose = DebugFlags.verboseLogging;
                    if(isVerbose) new StringBuilder().append(" loadPangleAdInsert adUnitId: ").append(adUnitId);
                    // The start event is reported before the load call, so it is recorded ahead of
                    // any result the manager delivers.
                    AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.interstitialAd, adUnitId);
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.PANGLE,adUnitId,channelAdConfig, callback);
                }

                // The variable is reused for the second id. This load does not depend on how the
                // first one went, because the first load's outcome is only seen by the callback.
                adUnitId = BusinessCutHelper.getInstance().getPangleInterAdUnitId();
                if(StringUtils.isNotEmpty(adUnitId)) {
                    boolean isVerbose = DebugFlags.verboseLogging;
                    if(isVerbose) new StringBuilder().append(" loadPangleAdInsert adUnitId: ").append(adUnitId);
                    AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.interstitialAd, adUnitId);
                    AdChannelManager.getInstance().loadIntersAd(ChannelType.PANGLE,adUnitId,channelAdConfig, callback);
                }
            }
        }catch (Exception e){
            // Both loads sit in one try block. An exception while starting the default-id load
            // therefore skips the second id.
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","loadPangleAdInsert");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("loadPangleAdInsert error: ").append(e);
            AdEventReporter.reportError(ChannelType.PANGLE, "loadPangleAdInsert", e);
        }
    }

    /**
     * Fire-and-forget interstitial load used by the ready-list getter. It runs on a
     * ThreadPoolManager worker with a fresh ChannelAdConfig and a private callback that only
     * reports the outcome, so no outside caller is notified. An empty id returns without
     * scheduling anything; this check matters on the cut-id path, where the id is read again
     * rather than reused from the earlier check.
     */
    private static void preloadInterstitial(final String adUnitId){
        if(StringUtils.isNotEmpty(adUnitId)) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.interstitialAd, adUnitId);
                        // The clock is read after the start report and just before the load, and
                        // both callbacks measure from it. Example: read at 10000 ms and success at
                        // 12500 ms gives loadTimestamp 2500. The field therefore holds a duration,
                        // not a point in time.
                        final long elapsedRealtime = SystemClock.elapsedRealtime();
                        AdChannelManager.getInstance().loadIntersAd(ChannelType.PANGLE,adUnitId,new ChannelAdConfig(), new LoadCallback() {
                            @Override
                            public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean isBackupLoad, int code, String errMsg) {

                                // A null config skips the result report entirely. The JSON carries
                                // loadStatus 0 and errMsg; the code and isBackupLoad arguments are
                                // not included.
                                if(adConfig != null) {
                                    JsonBuilder2 builder = new JsonBuilder2();
                                    builder.putInt("loadStatus", 0);
                                    builder.putString("errMsg", errMsg);
                                    adConfig.loadTimestamp = SystemClock.elapsedRealtime() - elapsedRealtime;
                                    AdEventReporter.reportLoadResult(adConfig.adChannelType, adConfig.adUnitId, builder.getJson(),adConfig);
                                }
                            }

                            @Override
                            public void onLoadSuccess(ChannelAdConfig channelAdConfig) {

                                // Success reports loadStatus 1 with no message, and uses channel
                                // type and ad unit id from the returned config rather than the
                                // captured adUnitId.
                                if(channelAdConfig != null) {
                                    JsonBuilder2 builder = new JsonBuilder2();
                                    builder.putInt("loadStatus", 1);
                                    channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - elapsedRealtime;
                                    AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, builder.getJson(),channelAdConfig);
                                }
                            }
                        });
                    }catch (Exception e){
                        // Catches exceptions thrown while starting the load, reports them under
                        // the anonymous-class label, and lets the worker task end normally.
                        ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager$2","run");
                    }
                }
            });
        }
    }

    /**
     * Reward counterpart of loadPangleAdInsert. It is gated on the backup flag, reads the reward
     * ids and calls loadRewardAd. The same rules apply: two possible loads share one callback, and
     * an exception on the first skips the second.
     */
    public static void loadPangleAdReward(ChannelAdConfig channelAdConfig, LoadCallback callback){
        try {
            if(BlackSwanConfig.isPangleBackupReady()){
                String adUnitId =  BusinessCutHelper.getInstance().getPangleRewardAdUnitIdDefault();
                if(StringUtils.isNotEmpty(adUnitId)) {
                    boolean isVerbose = DebugFlags.verboseLogging;
                    if(isVerbose) new StringBuilder().append(" loadPangleAdReward adUnitId: ").append(adUnitId);
                    AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.rewardAd, adUnitId);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.PANGLE,adUnitId,channelAdConfig, callback);
                }

                adUnitId =  BusinessCutHelper.getInstance().getPangleRewardAdUnitId();
                if(StringUtils.isNotEmpty(adUnitId)) {
                    boolean isVerbose = DebugFlags.verboseLogging;
                    if(isVerbose) new StringBuilder().append(" loadPangleAdReward adUnitId: ").append(adUnitId);
                    AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.rewardAd, adUnitId);
                    AdChannelManager.getInstance().loadRewardAd(ChannelType.PANGLE,adUnitId,channelAdConfig, callback);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","loadPangleAdReward");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("loadPangleAdReward error: ").append(e);
            AdEventReporter.reportError(ChannelType.PANGLE, "loadPangleAdReward", e);
        }
    }

    /**
     * Reward counterpart of preloadInterstitial. It follows the same worker-thread flow, timing
     * and result JSON, but calls loadRewardAd and reports rewardAd as the format.
     */
    private static void preloadReward(final String adUnitId){
        if(StringUtils.isNotEmpty(adUnitId)) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdEventReporter.reportLoadStart(ChannelType.PANGLE, AdFormat2.rewardAd, adUnitId);
                        // The start time is captured per task, so each background load measures
                        // only its own duration.
                        final long elapsedRealtime = SystemClock.elapsedRealtime();
                        AdChannelManager.getInstance().loadRewardAd(ChannelType.PANGLE,adUnitId,new ChannelAdConfig(), new LoadCallback() {
                            @Override
                            public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean isBackupLoad, int code, String errMsg) {
                                if(adConfig != null) {
                                    JsonBuilder2 builder = new JsonBuilder2();
                                    builder.putInt("loadStatus", 0);
                                    builder.putString("errMsg", errMsg);
                                    adConfig.loadTimestamp = SystemClock.elapsedRealtime() - elapsedRealtime;
                                    AdEventReporter.reportLoadResult(adConfig.adChannelType, adConfig.adUnitId, builder.getJson(),adConfig);
                                }
                            }

                            @Override
                            public void onLoadSuccess(ChannelAdConfig channelAdConfig) {
                                if(channelAdConfig != null) {
                                    JsonBuilder2 builder = new JsonBuilder2();
                                    builder.putInt("loadStatus", 1);
                                    channelAdConfig.loadTimestamp = SystemClock.elapsedRealtime() - elapsedRealtime;
                                    AdEventReporter.reportLoadResult(channelAdConfig.adChannelType, channelAdConfig.adUnitId, builder.getJson(),channelAdConfig);
                                }
                            }
                        });
                    }catch (Exception e){
                        // Exceptions are labelled with a different anonymous-class suffix than the
                        // interstitial preload, which keeps the two report sources apart.
                        ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager$3","run");
                    }
                }
            });
        }
    }

    /**
     * Forwards an interstitial auction loss along either of two paths that end in the same
     * pangleLoss call. The first path needs the primary gate to be open. The second needs the gate
     * closed, the ad network named as Pangle, and a non-empty cut id. If neither holds, the loss
     * is dropped without any report.
     */
    public static void pangleInsertLoss(ChannelAdConfig channelAdConfig,Double price , String networkFirmId, String networkAdUnit) {
        try {
            if(BlackSwanConfig.isPanglePrimaryReady()){
                AdChannelManager.getInstance().pangleLoss(channelAdConfig,AdFormat2.interstitialAd,price,networkFirmId,networkAdUnit);
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId())) {
                    AdChannelManager.getInstance().pangleLoss(channelAdConfig,AdFormat2.interstitialAd,price,networkFirmId,networkAdUnit);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","pangleInsertLoss");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangleInsertLoss  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "pangleInsertLoss", e);
        }
    }

    /**
     * Win counterpart of pangleInsertLoss with the same two paths. Only the price is forwarded,
     * and there are no network details as there are for a loss.
     */
    public static void pangleInsertWin( ChannelAdConfig channelAdConfig,Double price) {
        try {
            if(BlackSwanConfig.isPanglePrimaryReady()){
                AdChannelManager.getInstance().pangleWin(channelAdConfig,AdFormat2.interstitialAd,price);
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId())){
                    AdChannelManager.getInstance().pangleWin(channelAdConfig,AdFormat2.interstitialAd,price);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","pangleInsertWin");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangleInsertWin  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "pangleInsertWin", e);
        }
    }


    /**
     * Reward loss uses the backup gate. Its fallback checks the cut tag rather than the cut id
     * that the interstitial methods use.
     */
    public static void pangleRewardLoss( ChannelAdConfig channelAdConfig,Double price,String networkFirmId,String networkAdUnit) {
        try {
            if(BlackSwanConfig.isPangleBackupReady()) {
                AdChannelManager.getInstance().pangleLoss(channelAdConfig,AdFormat2.rewardAd, price,networkFirmId,networkAdUnit);
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag())){
                    AdChannelManager.getInstance().pangleLoss(channelAdConfig,AdFormat2.rewardAd, price,networkFirmId,networkAdUnit);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","pangleRewardLoss");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangleRewardLoss  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "pangleRewardLoss", e);
        }
    }

    /**
     * Reward win mirrors pangleRewardLoss: backup gate first, then network-is-Pangle plus a
     * non-empty cut tag.
     */
    public static void pangleRewardWin(ChannelAdConfig channelAdConfig,Double price) {
        try {
            if(BlackSwanConfig.isPangleBackupReady()){
                AdChannelManager.getInstance().pangleWin(channelAdConfig,AdFormat2.rewardAd, price);
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                    AdChannelManager.getInstance().pangleWin(channelAdConfig,AdFormat2.rewardAd, price);
                }
            }

        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","pangleRewardWin");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("pangleRewardWin  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "pangleRewardWin", e);
        }
    }


    /**
     * Returns the cached interstitial eCPM list. When that list is null or empty, it schedules
     * background preloads and still returns the same null or empty list at once, so new ads appear
     * only on a later call. It returns null when neither path applies or when an exception is
     * caught. Example: gate open, list empty, default id set, second id empty → one preload and an
     * empty list returned.
     */
    public static List getPangleInterReadyAdListAutoLoad() {
        try{
            if(BlackSwanConfig.isPanglePrimaryReady()){
                List list =  AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.PANGLE,AdFormat2.interstitialAd);
                if(list == null || list.isEmpty()){
                    String adUnitId = BusinessCutHelper.getInstance().getPangleInterAdUnitIdDefault();
                    if(StringUtils.isNotEmpty(adUnitId)) {
                        preloadInterstitial(adUnitId);
                    }
                    // The second id is read after the default one, so when both are set two
                    // preloads are queued in that order. Each one runs on the pool, so they may
                    // finish in any order.
                    adUnitId = BusinessCutHelper.getInstance().getPangleInterAdUnitId();
                    if(StringUtils.isNotEmpty(adUnitId)) {
                        preloadInterstitial(adUnitId);
                    }
                }
                return list;
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                // Fallback path used when the primary gate is closed. The cut id is used directly
                // as the ad unit id for the preload.
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId())) {
                    List list =  AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.PANGLE,AdFormat2.interstitialAd);
                    if(list == null || list.isEmpty()){
                        preloadInterstitial(BusinessCutHelper.getInstance().getCutId());
                    }
                    // Inside the fallback, the list is returned only when the cut id is non-empty.
                    // Otherwise control falls through to return null.
                    return list;
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","getPangleInterReadyAdListAutoLoad");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("getPangleInterReadyAdListAutoLoad  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "getPangleInterReadyAdListAutoLoad", e);
        }
        return null;
    }


    /**
     * Reward counterpart of the interstitial ready-list getter. It is gated on the backup flag,
     * reads the reward ids and preloads through preloadReward, and it returns the list as it stood
     * before any preload.
     */
    public static List getPangleRewardReadyAdListAutoLoad(){
        try {
            if(BlackSwanConfig.isPangleBackupReady()){
                List list =  AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.PANGLE,AdFormat2.rewardAd);
                if(list == null || list.isEmpty()){

                    String adUnitId = BusinessCutHelper.getInstance().getPangleRewardAdUnitIdDefault();
                    if(StringUtils.isNotEmpty(adUnitId)) {
                        preloadReward(adUnitId);
                    }
                    adUnitId = BusinessCutHelper.getInstance().getPangleRewardAdUnitId();
                    if(StringUtils.isNotEmpty(adUnitId)) {
                        preloadReward(adUnitId);
                    }

                }
                return list;
            } else if(BusinessCutHelper.getInstance().isAdNetworkPangle()){
                // The reward fallback checks the cut tag and then passes it to preloadReward as
                // the ad unit id.
                if(StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                    List list =  AdChannelManager.getInstance().getAllEcpmInfo(ChannelType.PANGLE,AdFormat2.rewardAd);
                    if(list == null || list.isEmpty()){
                        preloadReward(BusinessCutHelper.getInstance().getCutTag());
                    }
                    return list;
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","getPangleRewardReadyAdListAutoLoad");
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("getPangleRewardReadyAdListAutoLoad  error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "getPangleRewardReadyAdListAutoLoad", e);
        }
        // Null here means the gate is closed and no fallback applied, or an error was caught. It
        // is distinct from the possibly empty list returned on the paths above.
        return null;
    }

    /**
     * Initializes the Pangle SDK if either gate is open and forwards the result to
     * tordeRioCallback when it is non-null.
     */
    public static void initPangleAdSdk( Context context,ChannelAdConfig channelAdConfig,TordeRioCallback tordeRioCallback) {
        try{
            // Unlike the per-format methods, either flag is enough to start the SDK. If both are
            // off, nothing is reported and tordeRioCallback is not called.
            if(BlackSwanConfig.isPanglePrimaryReady() || BlackSwanConfig.isPangleBackupReady()){
                boolean isVerbose = DebugFlags.verboseLogging;
                AdEventReporter.reportInitStart( ChannelType.PANGLE);
                // Taken after the start report, so both callbacks report init duration as elapsed
                // milliseconds since this point.
                final long startTime =  SystemClock.elapsedRealtime();
                AdChannelManager.getInstance().initAdSDK(ChannelType.PANGLE,context,channelAdConfig, new InitCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failure reports false with the duration. The callback message is built
                        // as "code : " + code + ",msg: " + msg; for example, code 3 with msg
                        // "timeout" gives "code : 3,msg: timeout".
                        AdEventReporter.reportInitResult(ChannelType.PANGLE, false, SystemClock.elapsedRealtime() - startTime);
                        // A null tordeRioCallback is allowed. The init result is still reported to
                        // AdEventReporter, and only the forwarding is skipped.
                        if(tordeRioCallback != null) {
                            tordeRioCallback.onChannelResult(ChannelType.PANGLE.getChannelType(), Boolean.FALSE, "code : " + code + ",msg: " + msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Success reports true with the duration and forwards Boolean.TRUE with an
                        // empty message.
                        AdEventReporter.reportInitResult(ChannelType.PANGLE, true, SystemClock.elapsedRealtime() - startTime);
                        if(tordeRioCallback != null) {
                            tordeRioCallback.onChannelResult(ChannelType.PANGLE.getChannelType(), Boolean.TRUE, "");
                        }
                    }
                });
                isVerbose = DebugFlags.verboseLogging;
            }

        }catch (Exception e){
            // If initSdk throws here, neither callback runs, so tordeRioCallback never receives a
            // result for this attempt.
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/channels/pangle/utils/PangleAdManager","initPangleAdSdk");
            // Besides ExceptionReporter, the error also goes to AdEventReporter under the
            // "initPangleAdSdk" label.
            boolean isVerbose = DebugFlags.verboseLogging;
            if(isVerbose) new StringBuilder().append("initPangleAdSdk error: ").append(e);
            AdEventReporter.reportError( ChannelType.PANGLE, "initPangleAdSdk", e);
        }
    }


}
