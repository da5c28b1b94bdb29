/*
 * Runs Pangle as a second ad channel beside MAX for interstitial and rewarded ads: it initializes
 * the channel, preloads one ad of each format, and at show time bids Pangle's best eCPM against
 * MAX's and reports the win or loss to AdChannelManager. Init, preload, compare and show do
 * nothing while AbTestFlags.isPangleReady() is false. Call initWithCallback (or initPangleChannel)
 * first, then a compareAndShow method, and only on true the matching show method, which shows the
 * same top-eCPM Pangle ad the comparison priced. Two static fields are shared: the init config
 * read by the async init reports, and the listener told about Pangle loads. In RCT mode each
 * comparison takes MAX's eCPM from the Rct process adapters instead of AdSdkFacade.
 */
package ad.direct;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import ad.adx2.BusinessCutHelper;
import ad.bid.BidNetwork;
import ad.bid.LossReason;
import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
import admode.AdModeManager;
import ad.RctInterProcessAdapter;
import ad.RctRewardProcessAdapter;
import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.model.AbTestFlags;

public abstract class MaxAndPangleManager {

    /**
     * Stored by initPangleChannel only after the flag check passes. The init callbacks read this
     * field when they fire, not when init starts, so a second init call before the first completes
     * changes the config both reports use.
     */
    public static WAdConfig adConfig;
    /**
     * Stays null until initWithCallback sets it; while null, the notify methods skip the call.
     * Calling initPangleChannel directly leaves whatever listener was set before.
     */
    public static PangleAdManager.SdkInitCallback callback;

    /**
     * Returns the same ChannelType.PANGLE as getPangleChannel; the init and load callbacks use
     * this name.
     */
    static ChannelType getChannel(){
        return getPangleChannel();
    }
    /**
     * Exceptions thrown by the listener are caught and reported here, so they do not escape into
     * the load callback that called this.
     */
    public static void notifyAdLoaded(ChannelAdConfig adConfig){
        try{
            if(callback!=null){
                callback.onAdLoaded(adConfig);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/MaxAndPangleMananger", "callbackPangleAdLoaded");
        }
    }
    /**
     * Same null check and exception reporting as notifyAdLoaded, for revenue events.
     */
    public static void notifyAdRevenue(ChannelAdConfig adConfig){
        try{
            if(callback!=null){
                callback.onAdRevenue(adConfig);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/MaxAndPangleMananger", "callbackPangleAdRevenue");
        }
    }
    /**
     * Returns null for null input. Formats other than interstitial and rewarded leave adType at
     * WAdConfig's default. platformType is set to "max" whatever networkName holds.
     */
    public static WAdConfig toWAdConfig(ChannelAdConfig adConfig){
        if(adConfig!=null){
            WAdConfig wAdConfig = new WAdConfig();
            wAdConfig.networkName = adConfig.networkName;
            wAdConfig.adCreateId = adConfig.adCreateId;
            wAdConfig.adUnitId = adConfig.adUnitId;
            wAdConfig.adRevenue = adConfig.adRevenue;
            wAdConfig.adCreateReviewId = adConfig.adCreateReviewId;
            if(adConfig.adFormatType == AdFormat2.interstitialAd){
                wAdConfig.adType = WAdConfig.AdType.interstitialAd;
            }else if(adConfig.adFormatType == AdFormat2.rewardAd) {
                wAdConfig.adType = WAdConfig.AdType.rewardAd;
            }
            wAdConfig.networkPlacement = adConfig.networkPlacement;
            wAdConfig.platformType = "max";
            return wAdConfig;
        }
        return null;
    }

    private static ChannelType getPangleChannel(){
        return ChannelType.PANGLE;
    }
    /**
     * Does nothing, not even reporting, while the Pangle flag is off. The init result is reported,
     * and a successful init starts an interstitial and a rewarded preload.
     */
    public static void initPangleChannel(Context activity,WAdConfig adConfig){
        // Returns before storing adConfig, so the static config keeps its earlier value when the
        // flag is off.
        if(!AbTestFlags.isPangleReady()){
            return;
        }
        // Set before initAdSDK because the async init callbacks read the static field rather than
        // the parameter.
        MaxAndPangleManager.adConfig = adConfig;
        // A failure to install the report hook is reported and init still goes ahead.
        try {
            // Load-start events are reported as load requests; all other events go to the data trackers
            AdChannelManager.getInstance().setChannelReportImpl(getPangleChannel(), (enableHSPlugin, event, properties) -> {
                try{
                    // The load-start events return early, so they are counted as load requests and
                    // are not sent to the trackers below.
                    if (StringUtils.isEqual(event, "ad_load_start_insert")){
                        ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat2.interstitialAd,properties.optString("ad_unit_id"));
                        return;
                    }else if (StringUtils.isEqual(event, "ad_load_start_reward")){
                        ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat2.rewardAd,properties.optString("ad_unit_id"));
                        return;
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/MaxAndPangleMananger", "lambda$initPangleChannel$0");
                }
                // A separate try: if the load-start branch above throws, control falls through and
                // that event is sent to the trackers instead.
                try{
                    GlDataManager.PrisaVan.hseventTracking(event, properties);
                    // The second tracker gets the event only when the channel passes
                    // enableHSPlugin as true.
                    if(enableHSPlugin){
                        GlDataManager.thinking.eventTracking(event, properties);
                    }
                }catch (Exception e){
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/MaxAndPangleMananger", "lambda$initPangleChannel$0");
                }
            });
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/MaxAndPangleMananger", "initPangleChannel");
        }
        // Init is reported before the SDK call, and startTime is taken just after, so the
        // init-state reports measure from here to the callback.
        ChannelAdReport.reportInitSdk(getPangleChannel());
        long startTime = SystemClock.elapsedRealtime();
        AdChannelManager.getInstance().initAdSDK(getPangleChannel(), activity, new ChannelAdConfig(), new InitCallback() {
            @Override
            public void onError(int code, String msg) {
                if (DebugFlags.isDebug){
                    new StringBuilder().append("initPangleChannel onError code: ,msg: ").append(msg);
                }
                // A failed init reports failure and preloads nothing; no later call in this class
                // retries init.
                ChannelAdReport.reportInitStates(getChannel(),false,startTime,MaxAndPangleManager.adConfig);
            }

            @Override
            public void onSuccess() {
                ChannelAdReport.reportInitStates(getChannel(),true,startTime,MaxAndPangleManager.adConfig);
                // The flag is checked again because it is read at callback time, which may be well
                // after init began.
                if(AbTestFlags.isPangleReady()){
                    preloadInterstitial(new LoadCallback() {
                        @Override
                        public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                            if (DebugFlags.isDebug){
                                new StringBuilder().append("init preload inters onError code: ").append(code).append(",msg:").append(msg);
                            }
                            // When the channel passes no config, -1 is reported as the load time.
                            long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                            ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.interstitialAd, adConfig, adUnitId, msg, loadTime);
                        }

                        @Override
                        public void onLoadSuccess(ChannelAdConfig adConfig) {
                            long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                            // Every load-success report in this class passes the same "orn" tag,
                            // and each success also goes to the listener through notifyAdLoaded.
                            ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.interstitialAd, adConfig,loadTime,"orn");
                            notifyAdLoaded(adConfig);
                        }
                    });
                    // The rewarded ad loads beside it, to bid against MAX's at the rewarded show.
                    preloadReward(new LoadCallback() {
                        @Override
                        public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                            long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                            ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.rewardAd, adConfig, adUnitId, msg, loadTime);
                        }

                        @Override
                        public void onLoadSuccess(ChannelAdConfig adConfig) {
                            long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                            ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.rewardAd, adConfig,loadTime,"orn");
                            notifyAdLoaded(adConfig);
                        }
                    });
                }
            }
        });
    }
    /**
     * The listener is replaced before init, even when the flag is off, so the init preloads can
     * notify it once they load.
     */
    public static void initWithCallback(Context activity, WAdConfig adConfig, PangleAdManager.SdkInitCallback initCallback){
        callback = initCallback;
        initPangleChannel(activity,adConfig);
    }
    /**
     * True means the Pangle interstitial won and the caller should show it through
     * showInterstitial. Example: Pangle 3.2 against MAX 2.5 gives a win and true; Pangle 2.0
     * against 2.5, or Pangle 0, gives a reported loss and false.
     */
    public static boolean compareAndShowInterstitial(){
        // RCT mode switches to the fallback, which differs only in where MAX's eCPM comes from.
        if(AdModeManager.getInstance().isRctMode()){
            return compareAndShowInterstitialFallback();
        }
        boolean isShowPangleAd = false;
        if (AbTestFlags.isPangleReady()) {
            // With no cut ID there is no Pangle unit to bid, so this returns false without
            // reporting a win or a loss.
            if (StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutId())) {
                return false;
            }
            // Stays 0 when MAX has no loaded interstitial, so any positive Pangle eCPM then wins.
            double maxEcpm = 0;
            AdEcpmInfo maxEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
            if (maxEcpmInfo != null) {
                maxEcpm =  maxEcpmInfo.getEcpm();
            }
            boolean isReady = AdChannelManager.getInstance().isReadyAndAdUnit(getPangleChannel(), AdFormat2.interstitialAd, BusinessCutHelper.getInstance().getCutId());
            boolean isValid = AdChannelManager.getInstance().isValid(getPangleChannel(), AdFormat2.interstitialAd, BusinessCutHelper.getInstance().getCutId(),true);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleInters pangle isReady: ").append(isReady).append(",isValid:").append(isValid);
            }
            // A ready but invalid Pangle ad is reported as a loss with REASON_2 and a fresh
            // interstitial is requested; false is returned at once, so the caller falls back to
            // MAX for this show.
            if(isReady&&!isValid){
                int reason = LossReason.REASON_2.getCode();
                String reasonStr = String.valueOf(reason);
                AdChannelManager.getInstance().pangleLoss(AdFormat2.interstitialAd, maxEcpm, BidNetwork.APPLOVIN.code, reasonStr);
                preloadInterstitial(new LoadCallback() {
                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.interstitialAd, adConfig, adUnitId, msg, loadTime);
                    }

                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.interstitialAd, adConfig,loadTime,"orn");
                        notifyAdLoaded(adConfig);
                    }
                });
                return false;
            }
            // The highest eCPM among Pangle's loaded interstitials, the same ad showInterstitial
            // later takes from getMaxEcpmInfo.
            double mPangleEcpm = AdChannelManager.getInstance().getMaxEcpm(getPangleChannel(), AdFormat2.interstitialAd);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleInters maxEcpm:").append(maxEcpm).append(",mPangleEcpm: ").append(mPangleEcpm);
            }
            // Pangle must beat MAX strictly, so a tie goes to MAX. A win reports MAX's eCPM as the
            // price Pangle beat.
            if (mPangleEcpm > 0 && mPangleEcpm > maxEcpm) {
                AdChannelManager.getInstance().pangleWin(AdFormat2.interstitialAd, maxEcpm);
                isShowPangleAd = true;
            } else {
                // Loss reason: REASON_1 when Pangle has no positive eCPM (Pangle 0, MAX 2.5),
                // REASON_102 when both are positive and MAX is at least as high (Pangle 2.0, MAX
                // 2.5).
                LossReason reason = LossReason.REASON_OTHER;
                if (mPangleEcpm <= 0)
                    reason = LossReason.REASON_1;
                else if (maxEcpm > 0)
                    reason = LossReason.REASON_102;
                String loseCode = String.valueOf(reason.getCode());
                AdChannelManager.getInstance().pangleLoss(AdFormat2.interstitialAd, maxEcpm, BidNetwork.APPLOVIN.code, loseCode);
            }
        }
        return isShowPangleAd;
    }
    /**
     * Same steps, checks and results as compareAndShowInterstitial; a change to one needs the same
     * change in the other.
     */
    public static boolean compareAndShowInterstitialFallback(){
        boolean isShowPangleAd = false;
        if (AbTestFlags.isPangleReady()) {
            if (StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutId())) {
                return false;
            }
            double maxEcpm = 0;
            // MAX's interstitial eCPM comes from the RCT process adapter; when it has no info the
            // price stays 0.
            AdEcpmInfo maxEcpmInfo = RctInterProcessAdapter.getInstance().getMaxEcpmInfo();
            if (maxEcpmInfo != null) {
                maxEcpm =  maxEcpmInfo.getEcpm();
            }
            boolean isReady = AdChannelManager.getInstance().isReadyAndAdUnit(getPangleChannel(), AdFormat2.interstitialAd, BusinessCutHelper.getInstance().getCutId());
            boolean isValid = AdChannelManager.getInstance().isValid(getPangleChannel(), AdFormat2.interstitialAd, BusinessCutHelper.getInstance().getCutId(),true);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleInters pangle isReady: ").append(isReady).append(",isValid:").append(isValid);
            }
            // Same REASON_2 loss, reload and early false as the non-RCT path.
            if(isReady&&!isValid){
                int reason = LossReason.REASON_2.getCode();
                String reasonStr = String.valueOf(reason);
                AdChannelManager.getInstance().pangleLoss(AdFormat2.interstitialAd, maxEcpm, BidNetwork.APPLOVIN.code, reasonStr);
                preloadInterstitial(new LoadCallback() {
                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.interstitialAd, adConfig, adUnitId, msg, loadTime);
                    }

                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.interstitialAd, adConfig,loadTime,"orn");
                        notifyAdLoaded(adConfig);
                    }
                });
                return false;
            }
            double mPangleEcpm = AdChannelManager.getInstance().getMaxEcpm(getPangleChannel(), AdFormat2.interstitialAd);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleInters maxEcpm:").append(maxEcpm).append(",mPangleEcpm: ").append(mPangleEcpm);
            }
            // Same strict comparison and loss-reason choice as compareAndShowInterstitial.
            if (mPangleEcpm > 0 && mPangleEcpm > maxEcpm) {
                AdChannelManager.getInstance().pangleWin(AdFormat2.interstitialAd, maxEcpm);
                isShowPangleAd = true;
            } else {
                LossReason reason = LossReason.REASON_OTHER;
                if (mPangleEcpm <= 0)
                    reason = LossReason.REASON_1;
                else if (maxEcpm > 0)
                    reason = LossReason.REASON_102;
                String loseCode = String.valueOf(reason.getCode());
                AdChannelManager.getInstance().pangleLoss(AdFormat2.interstitialAd, maxEcpm, BidNetwork.APPLOVIN.code, loseCode);
            }
        }
        return isShowPangleAd;
    }
    /**
     * Rewarded counterpart of compareAndShowInterstitial. It keys Pangle units by the cut tag
     * rather than the cut ID, and prices MAX by its showing ad, not its loaded one.
     */
    public static boolean compareAndShowReward(){
        if(AdModeManager.getInstance().isRctMode()){
            return compareAndShowRewardFallback();
        }
        boolean isShowPangleAd = false;
        if (AbTestFlags.isPangleReady()) {
            // With no cut tag this returns false without reporting a win or a loss.
            if (StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                return false;
            }
            double maxEcpm = 0;
            // When MAX has no showing rewarded ad the price stays 0, so any positive Pangle eCPM
            // wins.
            AdEcpmInfo maxEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
            if (maxEcpmInfo != null) {
                maxEcpm =  maxEcpmInfo.getEcpm();
            }
            boolean isReady = AdChannelManager.getInstance().isReadyAndAdUnit(getPangleChannel(), AdFormat2.rewardAd, BusinessCutHelper.getInstance().getCutTag());
            boolean isValid = AdChannelManager.getInstance().isValid(getPangleChannel(), AdFormat2.rewardAd, BusinessCutHelper.getInstance().getCutTag(),true);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleReward pangle isReady:").append(isReady).append(",isValid:").append(isValid);
            }
            // A ready but invalid rewarded ad is reported as a REASON_2 loss and replaced by a
            // fresh load; this show returns false.
            if(isReady&&!isValid){
                int reason = LossReason.REASON_2.getCode();
                String reasonStr = String.valueOf(reason);
                AdChannelManager.getInstance().pangleLoss(AdFormat2.rewardAd, maxEcpm, BidNetwork.APPLOVIN.code, reasonStr);
                preloadReward(new LoadCallback() {
                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.rewardAd, adConfig, adUnitId, msg, loadTime);
                    }
                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.rewardAd, adConfig,loadTime,"orn");
                        notifyAdLoaded(adConfig);
                    }
                });
                return false;
            }
            double mPangleEcpm = AdChannelManager.getInstance().getMaxEcpm(getPangleChannel(), AdFormat2.rewardAd);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleReward maxEcpm:").append(maxEcpm).append(",mPangleEcpm: ").append(mPangleEcpm);
            }
            // Strict comparison: Pangle 1.5 against MAX 1.5 is a REASON_102 loss, and Pangle 1.6
            // against MAX 0 is a win.
            if (mPangleEcpm > 0 && mPangleEcpm > maxEcpm) {
                AdChannelManager.getInstance().pangleWin(AdFormat2.rewardAd, maxEcpm);
                isShowPangleAd = true;
            } else {
                LossReason reason = LossReason.REASON_OTHER;
                if (mPangleEcpm <= 0)
                    reason = LossReason.REASON_1;
                else if (maxEcpm > 0)
                    reason = LossReason.REASON_102;
                String loseCode = String.valueOf(reason.getCode());
                AdChannelManager.getInstance().pangleLoss(AdFormat2.rewardAd, maxEcpm, BidNetwork.APPLOVIN.code, loseCode);
            }
        }
        return isShowPangleAd;
    }
    /**
     * RCT-mode rewarded comparison, identical to compareAndShowReward except that MAX's eCPM comes
     * from RctRewardProcessAdapter.
     */
    public static boolean compareAndShowRewardFallback(){
        boolean isShowPangleAd = false;
        if (AbTestFlags.isPangleReady()) {
            if (StringUtils.isEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                return false;
            }
            double maxEcpm = 0;
            // No info from the adapter leaves the price at 0.
            AdEcpmInfo maxEcpmInfo = RctRewardProcessAdapter.getInstance().getMaxEcpmInfo();
            if (maxEcpmInfo != null) {
                maxEcpm =  maxEcpmInfo.getEcpm();
            }
            boolean isReady = AdChannelManager.getInstance().isReadyAndAdUnit(getPangleChannel(), AdFormat2.rewardAd, BusinessCutHelper.getInstance().getCutTag());
            boolean isValid = AdChannelManager.getInstance().isValid(getPangleChannel(), AdFormat2.rewardAd, BusinessCutHelper.getInstance().getCutTag(),true);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleReward pangle isReady:").append(isReady).append(",isValid:").append(isValid);
            }
            // Same REASON_2 loss, reload and early false as the non-RCT rewarded path.
            if(isReady&&!isValid){
                int reason = LossReason.REASON_2.getCode();
                String reasonStr = String.valueOf(reason);
                AdChannelManager.getInstance().pangleLoss(AdFormat2.rewardAd, maxEcpm, BidNetwork.APPLOVIN.code, reasonStr);
                preloadReward(new LoadCallback() {
                    @Override
                    public void onLoadError(ChannelAdConfig adConfig, String adUnitId, boolean firstPlan, int code, String msg) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportFailAndEnd(getChannel(), AdFormat2.rewardAd, adConfig, adUnitId, msg, loadTime);
                    }

                    @Override
                    public void onLoadSuccess(ChannelAdConfig adConfig) {
                        long loadTime = adConfig != null ? adConfig.loadTimestamp : -1;
                        ChannelAdReport.reportLoadEndAndSuccess(getChannel(), AdFormat2.rewardAd, adConfig,loadTime,"orn");
                        notifyAdLoaded(adConfig);
                    }
                });
                return false;
            }
            double mPangleEcpm = AdChannelManager.getInstance().getMaxEcpm(getPangleChannel(), AdFormat2.rewardAd);
            if (DebugFlags.isDebug){
                new StringBuilder().append("isCompareMaxAndPangleReward maxEcpm:").append(maxEcpm).append(",mPangleEcpm: ").append(mPangleEcpm);
            }
            // Same strict comparison and loss-reason choice as compareAndShowReward.
            if (mPangleEcpm > 0 && mPangleEcpm > maxEcpm) {
                AdChannelManager.getInstance().pangleWin(AdFormat2.rewardAd, maxEcpm);
                isShowPangleAd = true;
            } else {
                LossReason reason = LossReason.REASON_OTHER;
                if (mPangleEcpm <= 0)
                    reason = LossReason.REASON_1;
                else if (maxEcpm > 0)
                    reason = LossReason.REASON_102;
                String loseCode = String.valueOf(reason.getCode());
                AdChannelManager.getInstance().pangleLoss(AdFormat2.rewardAd, maxEcpm, BidNetwork.APPLOVIN.code, loseCode);
            }
        }
        return isShowPangleAd;
    }
    /**
     * Loads a Pangle interstitial for the current cut ID. If the flag is off or the cut ID is
     * empty nothing is loaded and loadCallback is not invoked, so its reports and notifications do
     * not happen.
     */
    public static void preloadInterstitial(LoadCallback loadCallback){
        if(AbTestFlags.isPangleReady()){
            if (StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId())) {
                // The load request is tracked before the load call, so it is counted even if
                // loadIntersAd fails synchronously.
                ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat2.interstitialAd,BusinessCutHelper.getInstance().getCutId());
                // Each call passes a new empty ChannelAdConfig; the loaded ad's details come back
                // in the callback's config.
                AdChannelManager.getInstance().loadIntersAd(getPangleChannel(), BusinessCutHelper.getInstance().getCutId(), new ChannelAdConfig(),loadCallback);
            }
        }
    }
    /**
     * Rewarded counterpart of preloadInterstitial, keyed by the cut tag; with the flag off or an
     * empty tag, loadCallback is not invoked.
     */
    public static void preloadReward(LoadCallback loadCallback){
        if(AbTestFlags.isPangleReady()){
            if (StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag())) {
                ChannelAdReport.requestLoadTrack(getPangleChannel(), AdFormat2.rewardAd,BusinessCutHelper.getInstance().getCutTag());
                AdChannelManager.getInstance().loadRewardAd(getPangleChannel(), BusinessCutHelper.getInstance().getCutTag(), new ChannelAdConfig(),loadCallback);
            }
        }
    }
    /**
     * Shows the top-eCPM Pangle interstitial, the one compareAndShowInterstitial priced, after
     * reporting the show flow tagged "plan1". With the flag off nothing is shown and the listener
     * gets no call.
     */
    public static void showInterstitial(Activity activity, String sceneName, InterstitialListener listener) {
        if(AbTestFlags.isPangleReady()){
            ChannelAdConfig info = AdChannelManager.getInstance().getMaxEcpmInfo(getPangleChannel(), AdFormat2.interstitialAd);
            ChannelAdReport.reportShowFlow(getPangleChannel(),AdFormat2.interstitialAd, info,sceneName,"plan1");
            AdChannelManager.getInstance().showIntersAd(getPangleChannel(), activity,BusinessCutHelper.getInstance().getCutId(),info,listener);
        }
    }
    /**
     * Rewarded counterpart of showInterstitial, keyed by the cut tag; with the flag off the
     * listener gets no call.
     */
    public static void showReward(Activity activity, String sceneName, RewardListener listener) {
        if(AbTestFlags.isPangleReady()){
            ChannelAdConfig info = AdChannelManager.getInstance().getMaxEcpmInfo(getPangleChannel(), AdFormat2.rewardAd);
            ChannelAdReport.reportShowFlow(getPangleChannel(),AdFormat2.rewardAd, info,sceneName,"plan1");
            AdChannelManager.getInstance().showRewardAd(getPangleChannel(), activity,BusinessCutHelper.getInstance().getCutTag(),info,listener);
        }
    }
}
