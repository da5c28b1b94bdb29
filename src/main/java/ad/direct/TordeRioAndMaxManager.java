/*
 * Connects direct-channel ads from TordeRioChannelManager with the mediated ad labelled "max":
 * loading and showing them, reporting on them, and choosing which one to show. init stores the
 * caller's listener in a static field and registers a report callback that routes channel events
 * by name to ChannelAdReport or the general trackers. It then starts the channels, and each
 * channel result triggers a preload of interstitial and reward ads. The show methods wrap the
 * channel listeners so each callback is reported before it reaches the caller's listener.
 * getReadyAdInfo picks the ad to show by comparing the best direct eCPM with the max eCPM. init
 * must run first, or the load and show callbacks find no init listener to notify.
 */
package ad.direct;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.ExtendedJsonCallback;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.RctInterProcessAdapter;
import ad.RctRewardProcessAdapter;
import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;
import torderio.TordeRioCallback;
import torderio.TordeRioChannelManager;
import diagnostics2.ExceptionReporter;
import admode.AdModeManager;
import reporting.AdEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 直投渠道广告相关
public abstract class TordeRioAndMaxManager {
    /**
     * Shared listener set by init and read by every load and show callback below; it stays null
     * until init runs, so each use is null-checked, and a later init call replaces it for all of
     * them.
     */
    public static TordeRioCallback initListener;

    /**
     * The report callback is registered before initTordeRio is called, so it is in place for any
     * events the channels report while they start up.
     */
    public static void init(Context context, final WAdConfig adConfig, TordeRioCallback listener) {
        initListener = listener;
        // 加载直投广告上报数据回调
        TordeRioChannelManager.setTordeRioReportImpl(new ExtendedJsonCallback() {
            // Routes each event by exact name match; load-start, SDK-init, module-init, load-end
            // and bid-action events go to ChannelAdReport, and any other name goes to the general
            // trackers.
            @Override
            public void requestJsonResult(ChannelType channelType, boolean isThirdReportData, String adEventName, JSONObject result, Object user) {
                try {
                    if (StringUtils.isEqual(adEventName, "ad_load_start_insert")) {
                        // optString does not throw when the key is absent, so an event without a
                        // unit id is still tracked.
                        String adUnitId = result.optString("ad_unit_id");
                        ChannelAdReport.requestLoadTrack(channelType, AdFormat2.interstitialAd, adUnitId);
                    } else if (StringUtils.isEqual(adEventName, "ad_load_start_reward")) {
                        String adUnitId = result.optString("ad_unit_id");
                        ChannelAdReport.requestLoadTrack(channelType, AdFormat2.rewardAd, adUnitId);
                    }else if (StringUtils.isEqual(adEventName, "s_init_sdk")) {
                        ChannelAdReport.reportInitSdkWithParams(channelType,result);
                    }else if (StringUtils.isEqual(adEventName, "s_moudle_ad_init")) {
                        // optBoolean gives false when the key is missing; -1L fills the timing
                        // argument because this event carries no duration.
                        boolean isInited = result.optBoolean("isInited");
                        ChannelAdReport.reportInitStatesWithParams(channelType, isInited,-1L, result);
                    }
                    else if (StringUtils.isEqual(adEventName, "ad_load_end")) {
                        // Load-end is reported only when the user object is a ChannelAdConfig,
                        // because the format, unit id and load timestamp come from it; any other
                        // user object drops the event without reporting.
                        if (user instanceof ChannelAdConfig) {
                            ChannelAdConfig config = (ChannelAdConfig) user;
                            // optInt gives 0 for a missing key, so an event with no loadStatus is
                            // reported as a failure; any value other than 0 or 1 reports nothing.
                            int loadStatus = result.optInt("loadStatus");
                            if (loadStatus==0){
                                String errMsg  = result.optString("errMsg");
                                ChannelAdReport.reportFailAndEnd(channelType, config.adFormatType, config, config.adUnitId, errMsg, config.loadTimestamp);
                            }else if (loadStatus==1){
                                ChannelAdReport.reportLoadEndAndSuccess(channelType, config.adFormatType, config, config.loadTimestamp,"orn");
                            }
                        }
                    }
                    else if (StringUtils.isEqual(adEventName, "s_ad_bid_action")) {
                        ChannelAdReport.reportBidActionJson(channelType,result);
                    }
                    else {
                        // Every unmatched event goes to PrisaVan, and it goes to thinking as well
                        // only when isThirdReportData is true.
                        GlDataManager.PrisaVan.hseventTracking(adEventName, result);
                        if (isThirdReportData) {
                            GlDataManager.thinking.eventTracking(adEventName, result);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions are reported and swallowed here, so a malformed payload does not
                    // propagate back into the channel manager's reporting call.
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$1", "eventTracking");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("eventTracking error: ").append(e);
                    }
                }
            }

            // Events that arrive through this overload, which has no channel type, are ignored.
            @Override
            public void onJsonResult(boolean isThirdReportData, String adEventName, JSONObject result) {
            }
        });

        // 初始化直投广告
        TordeRioChannelManager.initTordeRio(context, new ChannelAdConfig(), new TordeRioCallback() {

            // Runs for each channel result; it notifies the init listener first, then installs the
            // report listener and preloads both formats with isFirstInit true, so the loads take
            // the per-channel path for this channel.
            @Override
            public void onChannelResult(String channel, Boolean suc, String msg) {
                if (initListener != null) {
                    initListener.onChannelResult(channel, suc, msg);
                }
                //直投广告优先初始化填充的插屏、激励视频广告
                TordeRioChannelManager.setReportListener(new MolocoRtbAdapter());
                loadInsertAd(true, channel, null);
                loadRewardAd(true, channel, null);
            }

            @Override
            public void onAdReady(ChannelAdConfig adInfo) {
                // Uses the captured listener parameter, not the initListener field, so ready and
                // failed events go to the listener passed to this init call even if a later init
                // replaces the field.
                if (listener != null) {
                    listener.onAdReady(adInfo);
                }
            }

            @Override
            public void onAdFailed(ChannelAdConfig adInfo) {
                if (listener != null) {
                    listener.onAdFailed(adInfo);
                }
            }
        });
    }

    /**
     * 直投广告与max均价对比cocos回传，返回最大均价的直投广告
     * */
    public static ChannelAdConfig getReadyAdInfo(Activity activity,AdFormat2 adFormatType) {
        ChannelAdConfig channelMaxEcpmAd;
        // In the new bidding mode, selection and bid reporting happen in notifyBiddingResult in
        // this class; otherwise the channel manager does both.
        if (AdModeManager.getInstance().isNewBiddingMode()) {
            //新逻辑 竞价上报在max加载成功后执行
            channelMaxEcpmAd = notifyBiddingResult(adFormatType);
        } else {
            channelMaxEcpmAd = TordeRioChannelManager.getMaxPriceTordeRioAndNotifyBiddingResult(activity,adFormatType);
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getAllReadyMaxTordeRioInfo adFormatType: ").append(adFormatType.name()).append(",adConfig: ").append(channelMaxEcpmAd);
        }
        // May be null; notifyBiddingResult returns null whenever no direct ad beats max or an
        // error occurs, so callers must handle null.
        return channelMaxEcpmAd;
    }

    // 加载插屏广告
    public static void loadInsertAd(boolean isFirstInit,String channelStr, LoadCallback callBack) {
        // The StringBuilder is built only when verbose logging is on.
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("loadTordeRioInsert isInitPreload:").append(isFirstInit).append(",networkName: ").append(channelStr);
        }
        // The per-channel path needs both a first-init call and a non-empty channel name; any
        // other call falls through to the general preload.
        if (isFirstInit && StringUtils.isNotEmpty(channelStr)) {
            // 批量发起每个渠道插屏广告初始化
            TordeRioChannelManager.initTordeRioPreLoadInsert(channelStr, new ChannelAdConfig(), new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (initListener != null) {
                        initListener.onAdFailed(adInfo);
                    }
                    if (callBack != null) {
                        callBack.onLoadSuccess(adInfo);
                    }

                    if (adInfo != null) {
                        // Interstitial load success is reported with the "orn" tag, while the
                        // reward loads below use "pa".
                        ChannelAdReport.reportLoadEndAndSuccess(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,adInfo.loadTimestamp,"orn");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo,String placement,boolean noFill,int errorCode,String msg) {
                    // The caller's callback runs before reporting, and the failure report is
                    // skipped when no adInfo is supplied.
                    if (callBack != null) {
                        callBack.onLoadError(adInfo,placement,noFill,errorCode,msg);
                    }
                    if (adInfo != null) {
                        ChannelAdReport.reportFailAndEnd(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,adInfo.adUnitId,msg,adInfo.loadTimestamp);
                    }
                }
            });
        } else {
            // General preload used for later reloads, or when no channel name is given; success
            // and error are handled the same way as in the per-channel branch.
            TordeRioChannelManager.preloadInsertAd(new ChannelAdConfig(), new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (initListener != null) {
                        initListener.onAdFailed(adInfo);
                    }
                    if (callBack != null) {
                        callBack.onLoadSuccess(adInfo);
                    }

                    if (adInfo != null) {
                        ChannelAdReport.reportLoadEndAndSuccess(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,adInfo.loadTimestamp,"orn");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo,String placement,boolean noFill,int errorCode,String msg) {
                    if (callBack != null) {
                        callBack.onLoadError(adInfo,placement,noFill,errorCode,msg);
                    }
                    if (adInfo != null) {
                        ChannelAdReport.reportFailAndEnd(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,adInfo.adUnitId,msg,adInfo.loadTimestamp);
                    }
                }
            });
        }
    }

    // 加载激励视频广告
    public static void loadRewardAd(boolean isFirstInit,String channelStr, LoadCallback callBack) {
        // The StringBuilder is built only when verbose logging is on.
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("loadTordeRioReward isInitPreload:").append(isFirstInit).append(",networkName: ").append(channelStr);
        }
        // Same split as loadInsertAd: the per-channel path is taken only for a first-init call
        // with a non-empty channel name.
        if (isFirstInit && StringUtils.isNotEmpty(channelStr)) {
            // 批量发起每个渠道激励视频广告初始化
            TordeRioChannelManager.initTordeRioPreLoadReward(channelStr, new ChannelAdConfig(), new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (initListener != null) {
                        initListener.onAdFailed(adInfo);
                    }
                    if (callBack != null) {
                        callBack.onLoadSuccess(adInfo);
                    }

                    if (adInfo != null) {
                        ChannelAdReport.reportLoadEndAndSuccess(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,adInfo.loadTimestamp,"pa");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo,String placement,boolean noFill,int error_code,String msg) {
                    if (callBack != null) {
                        callBack.onLoadError(adInfo,placement,noFill,error_code,msg);
                    }
                    if (adInfo != null) {
                        ChannelAdReport.reportFailAndEnd(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,placement,msg,adInfo.loadTimestamp);
                    }
                }
            });
        } else {
            // General reward preload with a fresh config; the callbacks match the per-channel
            // branch.
            TordeRioChannelManager.preloadRewardAd(new ChannelAdConfig(), new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (initListener != null) {
                        initListener.onAdFailed(adInfo);
                    }
                    if (callBack != null) {
                        callBack.onLoadSuccess(adInfo);
                    }

                    if (adInfo != null) {
                        ChannelAdReport.reportLoadEndAndSuccess(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,adInfo.loadTimestamp,"pa");
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo,String placement,boolean noFill,int errorCode,String msg) {
                    if (callBack != null) {
                        callBack.onLoadError(adInfo,placement,noFill,errorCode,msg);
                    }
                    if (adInfo != null) {
                        ChannelAdReport.reportFailAndEnd(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,placement,msg,adInfo.loadTimestamp);
                    }
                }
            });
        }
    }

    // 显示插屏广告
    public static void showInterstitialAd(Activity activity, final String placement, ChannelAdConfig adInfo, final InterstitialAdListener callBack) {
        // Each reporting step below has its own try, so a failing report cannot stop the caller's
        // callback from being invoked.
        try {
            // Adapts the channel's InterstitialListener to the caller's InterstitialAdListener,
            // adding reporting for each event.
            showInterstitialAdImpl(activity, placement, adInfo, new InterstitialListener() {
                @Override
                public void onAdShown( ChannelAdConfig adInfo) {
                    // 广告展示成功，埋点
                    try {
                        ChannelAdReport.reportShowSuccess(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,placement);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdShowed");
                    }
                    try {
                        // Revenue is reported here under the appLovin name unless ADX primary is
                        // ready and the ad is an ADX ad; that case is reported in onAdClicked
                        // under the adx name, and because the two conditions are complementary
                        // only one of the two names is used for a given ad.
                        if (adInfo == null || !BlackSwanConfig.isAdxPrimaryReady() || ChannelType.ADX != adInfo.adChannelType) {
                            ChannelAdReport.reportRevenue(adInfo.adChannelType, adInfo,"appLovin_sdk_ad_revenue",placement);
                        }
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdShowed");
                    }

                    if (callBack!=null){
                        callBack.onAdShowed(adInfo);
                    }

                }

                @Override
                public void onAdClosed( ChannelAdConfig adInfo) {
                    // 广告点击，埋点
                    try {
                        // The channel's onAdClosed is mapped to click reporting and to the
                        // caller's onAdClicked.
                        ChannelAdReport.reportAllClicks(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,placement);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdClicked");
                    }

                    if (callBack!=null){
                        callBack.onAdClicked(adInfo);
                    }

                }
                @Override
                public void onAdDismissed( ChannelAdConfig adInfo) {
                    // 广告关闭埋点
                    try {
                        // Close reporting is followed by the caller's onAdDismissed; a reporting
                        // failure is logged and does not block it.
                        ChannelAdReport.reportClosedAll(adInfo.adChannelType, AdFormat2.interstitialAd, adInfo,placement);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdDismissed");
                    }

                    if (callBack!=null){
                        callBack.onAdDismissed(adInfo);
                    }
                }

                @Override
                public void onAdShowFailed( ChannelAdConfig adInfo,int errorCode, String errorMsg) {
                    // 广告展示失败埋点
                    try {
                        // The channel's error code is not passed on; the caller gets only the
                        // message.
                        ChannelAdReport.reportShowFail(adInfo.adChannelType, AdFormat2.interstitialAd, placement, adInfo,errorMsg);
                    }catch (Exception e23){
                        ExceptionReporter.reportException(e23, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdShowFailed");
                    }

                    if (callBack!=null){
                        callBack.onAdShowFailed(adInfo,errorMsg);
                    }
                }

                @Override
                public void onAdClicked( ChannelAdConfig adInfo) {
                    // 广告收益回传埋点
                    try {
                        // Handles the ADX-primary branch of the revenue split described in
                        // onAdShown; the init listener's onAdReady is called whether or not
                        // revenue was reported.
                        if (BlackSwanConfig.isAdxPrimaryReady() && ChannelType.ADX == adInfo.adChannelType) {
                            ChannelAdReport.reportRevenue(adInfo.adChannelType, adInfo, "adx_sdk_ad_revenue", placement);
                        }
                    }catch (Exception e22){
                        ExceptionReporter.reportException(e22, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$7", "onAdRevenue");
                    }
                    // 收益通知初始化监听
                    if (initListener != null) {
                        initListener.onAdReady(adInfo);
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only exceptions thrown synchronously while the show starts;
            // listener callbacks that arrive later are handled by their own try blocks.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showTordeRioInters");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("showTordeRioInters error: ").append(e);
            }
        }
    }

    // 显示插屏广告,对应平台自行回调
    private static void showInterstitialAdImpl(Activity activity, String placement, ChannelAdConfig adInfo, final InterstitialListener listener) {
        try {
            // If adInfo is null or has an empty unit id, nothing is shown and no listener callback
            // fires, so the caller receives no show-failed notice.
            if (adInfo != null && StringUtils.isNotEmpty(adInfo.adUnitId)) {
                try {
                    // The show flow is reported with "plan1" before the show starts; a reporting
                    // failure is logged and the show still goes ahead.
                    ChannelAdReport.reportShowFlow(adInfo.adChannelType,AdFormat2.interstitialAd, adInfo, placement,"plan1");
                }catch (Exception ex1){
                    ExceptionReporter.reportException(ex1, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showTordeRioIntersImpl");
                }
                // AdChannelManager dispatches on the ad's channel type to the matching network and
                // drives the wrapping listener.
                AdChannelManager.getInstance().showIntersAd(adInfo.adChannelType, activity, adInfo.adUnitId, adInfo,listener);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showTordeRioIntersImpl");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("showTordeRioIntersImpl error: ").append(e);
            }
        }
    }

    // 显示直投广告激励视频,上报转化全流程
    public static void showRewardAd(Activity activity, final String placement,ChannelAdConfig adInfo, final RewardAdListener callBack) {
        // Reward counterpart of showInterstitialAd, with the same isolation of each reporting step
        // in its own try block.
        try {
            showRewardAdImpl(activity, placement,adInfo, new RewardListener() {
                @Override
                public void onAdShown( ChannelAdConfig adInfo) {
                    // 广告展示成功，埋点
                    try {
                        ChannelAdReport.reportShowSuccess(adInfo.adChannelType, AdFormat2.rewardAd, adInfo, placement);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdShowed");
                    }
                    try {
                        // For rewards the revenue split is based on ADX backup readiness, while
                        // interstitials use ADX primary.
                        if (adInfo == null || !BlackSwanConfig.isAdxBackupReady() || ChannelType.ADX != adInfo.adChannelType) {
                            ChannelAdReport.reportRevenue(adInfo.adChannelType, adInfo,"appLovin_sdk_ad_revenue",placement);
                        }
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdShowed");
                    }
                    if (callBack!=null){
                        callBack.onAdShowed(adInfo);
                    }

                }

                @Override
                public void onAdClosed( ChannelAdConfig adInfo) {
                    // 广告点击，埋点
                    try {
                        // As for interstitials, the channel's onAdClosed is mapped to click
                        // reporting and to the caller's onAdClicked.
                        ChannelAdReport.reportAllClicks(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,placement);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdClicked");
                    }

                    if (callBack!=null){
                        callBack.onAdClicked(adInfo);
                    }

                }
                @Override
                public void onAdDismissed( ChannelAdConfig adInfo) {
                    // The channel's onAdDismissed is forwarded as the caller's onAdRewardEarned,
                    // with no reporting.
                    if (callBack!=null){
                        callBack.onAdRewardEarned(adInfo);
                    }
                }

                @Override
                public void onAdShowFailed( ChannelAdConfig adInfo,int erroCode, String errorMsg) {
                    try {
                        ChannelAdReport.reportShowFail(adInfo.adChannelType, AdFormat2.rewardAd, placement, adInfo,errorMsg);
                    }catch (Exception e12){
                        ExceptionReporter.reportException(e12, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdShowFailed");
                    }

                    if (callBack!=null){
                        callBack.onAdShowFailed(adInfo,errorMsg);
                    }
                }

                @Override
                public void onAdClicked( ChannelAdConfig adInfo) {
                    try {
                        // ADX-backup branch of the revenue split started in onAdShown; the init
                        // listener's onAdReady is called either way.
                        if (BlackSwanConfig.isAdxBackupReady() && ChannelType.ADX == adInfo.adChannelType) {
                            ChannelAdReport.reportRevenue(adInfo.adChannelType, adInfo, "adx_sdk_ad_revenue", placement);
                        }
                    }catch (Exception e11){
                        ExceptionReporter.reportException(e11, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdRevenue");
                    }

                    // 收益通知初始化监听
                    if (initListener != null) {
                        initListener.onAdReady(adInfo);
                    }

                }

                @Override
                public void onUserEarnedReward( ChannelAdConfig adInfo,boolean isValid) {
                    // 广告关闭埋点
                    try {
                        // Both reports share one try, so if the close report throws, the reward
                        // report for this ad is skipped.
                        ChannelAdReport.reportClosedAll(adInfo.adChannelType, AdFormat2.rewardAd, adInfo,placement);
                        ChannelAdReport.reportUserReward(adInfo.adChannelType,adInfo,isValid);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/TordeRioAndMaxManager$8", "onAdDismissed");
                    }

                    if (callBack!=null){
                        // The caller's onAdDismissed receives isValid from this callback as its
                        // isRewarded flag.
                        callBack.onAdDismissed(adInfo,isValid);
                    }
                }

                // A reward failure is neither reported nor forwarded to the caller.
                @Override
                public void onUserEarnedRewardFail(int erroCode, String errorMsg) {

                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showDirectRewardAd");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("showDirectRewardAd error: ").append(e);
            }
        }
    }

    // 显示直投广告激励视频,对应平台自行回调
    private static void showRewardAdImpl(Activity activity, String placement,ChannelAdConfig adInfo, final RewardListener listener) {

        // Same guard as showInterstitialAdImpl: a null adInfo or an empty unit id shows nothing
        // and fires no callback.
        try {
            if (adInfo != null && StringUtils.isNotEmpty(adInfo.adUnitId)) {
                try {
                    ChannelAdReport.reportShowFlow(adInfo.adChannelType,AdFormat2.rewardAd, adInfo, placement,"plan1");
                }catch (Exception ex1){
                    ExceptionReporter.reportException(ex1, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showDirectRewardAdImpl");
                }
                AdChannelManager.getInstance().showRewardAd(adInfo.adChannelType, activity, adInfo.adUnitId, adInfo,listener);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "showDirectRewardAdImpl");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("showDirectRewardAdImpl error: ").append(e);
            }
        }

    }

    /**
     * Copies a direct ad's fields into a WAdConfig labelled "max"; adType is set only for
     * interstitial and reward formats, and a null input gives an empty WAdConfig instead of null.
     */
    public static WAdConfig buildAdConfig(ChannelAdConfig adInfo) {
        if (adInfo != null) {
            WAdConfig adConfig = new WAdConfig();
            adConfig.networkName = adInfo.networkName;
            adConfig.adCreateId = adInfo.adCreateId;
            adConfig.adUnitId = adInfo.adUnitId;
            adConfig.adRevenue = adInfo.adRevenue;
            adConfig.adCreateReviewId = adInfo.adCreateReviewId;
            if (adInfo.adFormatType == AdFormat2.interstitialAd) {
                adConfig.adType = WAdConfig.AdType.interstitialAd;
            } else if (adInfo.adFormatType == AdFormat2.rewardAd) {
                adConfig.adType = WAdConfig.AdType.rewardAd;
            }
            adConfig.networkPlacement = adInfo.networkPlacement;
            adConfig.platformType = "max";
            return adConfig;
        }
        return new WAdConfig();
    }


    /**
     * 插屏广告展示回调
     */
    public interface InterstitialAdListener {
        void onAdShowed( ChannelAdConfig adInfo);

        void onAdDismissed( ChannelAdConfig adInfo);

        void onAdShowFailed( ChannelAdConfig adInfo,String errorMsg);

        void onAdClicked( ChannelAdConfig adInfo);
    }

    /**
     * Caller-facing reward callbacks; onAdDismissed is driven by the channel's onUserEarnedReward,
     * and onAdRewardEarned is driven by the channel's dismiss event.
     */
    public interface RewardAdListener {
        void onAdShowed( ChannelAdConfig adInfo);

        /**
         * Receives the autoboxed boolean from showRewardAd, so it is never null when it comes from
         * that method.
         */
        void onAdDismissed( ChannelAdConfig adInfo,Boolean isRewarded);

        void onAdShowFailed( ChannelAdConfig adInfo,String errorMsg);

        void onAdClicked( ChannelAdConfig adInfo);

        void onAdRewardEarned( ChannelAdConfig adInfo);
    }

    /**
     * Puts right before left, so sorting is descending by revenue; for 0.002 and 0.005 the 0.005
     * ad sorts first.
     */
    private static int compareRevenueDesc(ChannelAdConfig left, ChannelAdConfig right) {
        return Double.compare(right.adRevenue, left.adRevenue);
    }

    /**
     * Builds the bidder list for bid-action reports: the max entry first with its eCPM as given,
     * then each non-null direct ad with its revenue times 1000 (0.0025 becomes 2.5), so all prices
     * share one scale. If a put throws, the error is reported and the entries added so far are
     * returned.
     */
    public static JSONArray buildBidderArray(List<ChannelAdConfig> candidates, AdEcpmInfo maxMediationAd) {
        JSONArray jsonArray = new JSONArray();

        try {
            if (maxMediationAd != null) {
                JSONObject json = new JSONObject();
                json.put("platform", "max");
                json.put("network", maxMediationAd.getNetworkName());
                json.put("price", maxMediationAd.getEcpm());
                jsonArray.put(json);
            }

            if (candidates != null && !candidates.isEmpty()) {
                for (int i = 0; i < candidates.size(); i++) {
                    ChannelAdConfig config = candidates.get(i);
                    if (config != null) {
                        JSONObject json = new JSONObject();
                        json.put("platform", config.adChannelType.getChannelType());
                        json.put("network", config.networkName);
                        json.put("price", config.adRevenue * 1000d);
                        jsonArray.put(json);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getBidActionBiddersRect");
        }

        return jsonArray;
    }

    /**
     * 上报获取第二价格的直投广告，并返回最大均价的直投广告
     * */
    public static ChannelAdConfig notifyBiddingResult(AdFormat2 adFormatType) {
        // Compares the best ready direct ad with the max ad's eCPM, reports the bid outcome and
        // the second price, and returns the direct ad only when it wins; in every other case it
        // returns null.
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getMaxPriceTordeRioAndNotifyBiddingResult adFormatType: ").append(adFormatType.name());
            }
            AdEcpmInfo maxMediationAd = null;
            String bidActionBiddersRect = "";
            List<ChannelAdConfig> analyTordeRioList = null;
            // Formats other than interstitial and reward leave both the list and the max info
            // null, so the outcome is reported as "fail".
            if (adFormatType == AdFormat2.interstitialAd) {// 插屏广告
                analyTordeRioList = TordeRioChannelManager.getInsertDirectReadyAdListSort();
                maxMediationAd = RctInterProcessAdapter.getInstance().getMaxEcpmInfo();
            } else if (adFormatType == AdFormat2.rewardAd) { // 激励视频广告
                analyTordeRioList = TordeRioChannelManager.getRewardDirectReadyAdListSort();
                maxMediationAd = RctRewardProcessAdapter.getInstance().getMaxEcpmInfo();
            }
            ChannelAdConfig firstTordeRioInfo = null; // 最高价渠道
            // A null list is replaced with an empty one so the later copy and bidder build work;
            // the entry at index 0 of the sorted list is used as the direct first price.
            if (analyTordeRioList == null){
                analyTordeRioList = new ArrayList<>();
            }else if(!analyTordeRioList.isEmpty()){
                firstTordeRioInfo = analyTordeRioList.get(0);
            }

            double mFirstTordeRioEcpm = 0.0d; // 直投广告最高ecpm，
            if (firstTordeRioInfo != null) {
                // Converts revenue to eCPM so it can be compared with max; a revenue of 0.003
                // becomes 3.0.
                mFirstTordeRioEcpm = firstTordeRioInfo.adRevenue * 1000d;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(",tordeRio firstPrice ecpm: ").append(mFirstTordeRioEcpm).append(", channelType: ").append(firstTordeRioInfo.adChannelType).append(",adUnitId:").append(firstTordeRioInfo.adUnitId).append(",networkName: ").append(firstTordeRioInfo.networkName);
                }
            }
            try {
                JSONArray bidderArray = buildBidderArray(analyTordeRioList, maxMediationAd);
                // bidActionBiddersRect keeps its initial empty value when there are no bidders.
                if (bidderArray.length() > 0) {
                    bidActionBiddersRect = bidderArray.toString();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
            }

            // Works on a copy, so adding the max placeholder does not change the list returned by
            // the channel manager.
            List<ChannelAdConfig> rawList = new ArrayList<>(analyTordeRioList);
            double maxMediationEcpm = 0.0d;
            if (maxMediationAd != null) {
                maxMediationEcpm = maxMediationAd.getEcpm();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(",maxMediationEcpm ecpm: ").append(maxMediationAd.getEcpm()).append(",networkName: ").append(maxMediationAd.getNetworkName()).append(",objName").append(maxMediationAd.getObjName());
                }
                ChannelAdConfig searchAd = new ChannelAdConfig();
                // The placeholder divides the max eCPM by 1000 so it sorts on the same scale as
                // direct revenue; an eCPM of 4.0 becomes 0.004.
                searchAd.adRevenue = maxMediationAd.getEcpm() / 1000d;
                searchAd.networkName = maxMediationAd.getNetworkName();
                rawList.add(searchAd);
            }
            // 按照千次展示收益降序排序
            Collections.sort(rawList, (left, right) -> compareRevenueDesc(left, right));
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("bidding notify maxMediationEcpm: ").append(maxMediationEcpm).append(",mFirstTordeRioEcpm: ").append(mFirstTordeRioEcpm);
            }
            // 第二高价广告价格
            ChannelAdConfig secondTordeRioInfo = null;
            // The second price is taken after sorting and may be the max placeholder, which has no
            // unit id; for direct ads at 0.005 and 0.002 and a max eCPM of 3.0, the order is
            // 0.005, 0.003 (max), 0.002, so the max placeholder is second.
            if (rawList.size() >= 2) {
                secondTordeRioInfo = rawList.get(1);
                if (DebugFlags.verboseLogging) {
                    if (secondTordeRioInfo != null) {
                        new StringBuilder().append("bidding notify secondPrice adUnitId: ").append(secondTordeRioInfo.adUnitId).append(",revenue: ").append(secondTordeRioInfo.adRevenue).append(",networkName: ").append(secondTordeRioInfo.networkName);
                    }
                }
            }

            // 均价广告与直投对比，判定上报结果
            // 直投最高ecpm>0,才执行进一步逻辑
            if (firstTordeRioInfo != null && mFirstTordeRioEcpm > 0) {
                // An absent max ad or a max eCPM of zero or less lets a positive direct bid win;
                // the bid action is reported with false in this case and with true in the next
                // branch.
                if (maxMediationEcpm <= 0.0d) {
                    // max没返回，返回直投广告优先展示
                    TordeRioChannelManager.notifyTordeRio(adFormatType, firstTordeRioInfo, secondTordeRioInfo, false,maxMediationAd,new ChannelAdConfig());
                    try {
                        TordeRioChannelManager.showSAdBidAction(ChannelType.ADX,adFormatType,firstTordeRioInfo.adChannelType.getChannelType(), false, firstTordeRioInfo.networkName,bidActionBiddersRect);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
                    }

                    return firstTordeRioInfo;
                } else if (mFirstTordeRioEcpm > maxMediationEcpm) {
                    // 直投均价高于max，优先展示直投
                    TordeRioChannelManager.notifyTordeRio(adFormatType, firstTordeRioInfo, secondTordeRioInfo, false,maxMediationAd,new ChannelAdConfig());
                    // This branch is reached only when the direct bid is strictly higher, so a tie
                    // goes to max: direct 3.0 against max 3.0 falls through to the max branch.
                    try {
                        TordeRioChannelManager.showSAdBidAction(ChannelType.ADX, adFormatType,firstTordeRioInfo.adChannelType.getChannelType(), true, firstTordeRioInfo.networkName,bidActionBiddersRect);
                    }catch (Exception e){
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
                    }
                    return firstTordeRioInfo;
                }
            }
            // A max ad with a non-negative eCPM is reported as the winner even at 0 when no direct
            // ad is ready; without a max ad the outcome is reported as "fail" with an empty
            // network name.
            if (maxMediationAd != null && maxMediationEcpm >= 0) {
                // max胜出，上报竞价结果
                try {
                    TordeRioChannelManager.showSAdBidAction(ChannelType.ADX, adFormatType, "max", true,maxMediationAd.getNetworkName(),bidActionBiddersRect);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
                }
            }else {
                try {
                    TordeRioChannelManager.showSAdBidAction(ChannelType.ADX, adFormatType, "fail", false,"",bidActionBiddersRect);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
                }
            }
            // 上报max广告，max均价更高，已胜出
            if (BlackSwanConfig.isAdxPrimaryReady() || BlackSwanConfig.isAdxBackupReady()) {
                // When either ADX flag is ready, the win flag depends on whether a max ad is
                // present; otherwise it is always true.
                TordeRioChannelManager.notifyTordeRio(adFormatType, firstTordeRioInfo, secondTordeRioInfo,(maxMediationAd != null && maxMediationEcpm >= 0), maxMediationAd,new ChannelAdConfig());
            }else {
                TordeRioChannelManager.notifyTordeRio(adFormatType, firstTordeRioInfo, secondTordeRioInfo, true,maxMediationAd,new ChannelAdConfig());
            }

        } catch (Exception e) {
            // Any error is reported to both ExceptionReporter and AdEventReporter, and the method
            // then returns null like a max win.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/DirectAdAndMaxManager", "getMaxPriceTordeRioAndNotifyBiddingResultRct");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getMaxPriceTordeRioAndNotifyBiddingResult error: ").append(e);
            }
            AdEventReporter.reportError("getMaxPriceTordeRioAndNotifyBiddingResult", e);
        }
        // Reached whenever no direct ad won, so a null result tells callers to use the max ad.
        return null;
    }

}
