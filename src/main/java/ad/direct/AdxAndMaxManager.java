/*
 * Connects callers to AdChannelManager for the ADX channel. It initializes the channel and
 * preloads interstitial and reward units: two regular units and one cross unit per format. At show
 * time it decides whether a cached ADX config should be shown instead of the max ad, then shows it
 * while reporting each event. One lazily created instance holds the init listener, the config
 * given to init and a ChannelAdConfig that every init and load call hands to AdChannelManager.
 * Load and show requests pass through private unit-level helpers: they report the request, call
 * the channel, report the outcome and relay it to a caller callback. The check methods return the
 * config to pass to showAdxInterstitialAd or showAdxRewardAd, or null, meaning the max side should
 * show.
 */
package ad.direct;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import ad.adx2.AdxHelper;
import ad.adx2.BusinessCutHelper;
import ad.adx2.BusinessHelper;
import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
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
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * adx and max
 * */
public class AdxAndMaxManager {
    /**
     * Volatile, so a thread that passes the unlocked first check in getInstance sees a fully
     * constructed instance published by another thread, not a half-built one.
     */
    private static volatile AdxAndMaxManager instance = null;
    /**
     * Config given to init. It is read only when the init outcome is reported through
     * reportInitStates, on both the success and the failure path.
     */
    private WAdConfig adxConfig;

    /**
     * One ChannelAdConfig object shared across calls: the same instance goes to AdChannelManager
     * on SDK init and on every interstitial and reward unit load started by this class.
     */
    protected ChannelAdConfig adInfoCache = new ChannelAdConfig();
    /**
     * Listener supplied to init. It stays null until init runs, and every callback site reads it
     * through getListener and checks it for null before calling it.
     */
    private InitListener initListener;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private AdxAndMaxManager() {

    }

    /**
     * 设置初始化监听回调，不用单独理解为max、adx两个广告初始化。
     */
    public interface InitListener{
        /**
         * 初始化信息回调，如果返回 {@link Boolean true}广告可以展示。
         *
         * @param result  广告初始化是否成功
         * @param message 相关提示文本，初始化失败后会附带提示
         */
        void onInitResult(Boolean result, String message);

        /**
         * @param adInfo 广告信息对象
         */
        void onAdLoaded(ChannelAdConfig adInfo);

        void onAdFailed(ChannelAdConfig adInfo);
    }

    /**
     * Receives show events for interstitials. showAdxInterstitialAd and showInterstitialCrossAd
     * call each method only after reporting the matching event, and skip the call when the
     * listener is null.
     */
    public interface InterstitialShowListener {
        void onAdShown(ChannelAdConfig adInfo);

        void onAdClosed(ChannelAdConfig adInfo);

        void onShowError(ChannelAdConfig adInfo, String msg);

        void onAdClicked(ChannelAdConfig adInfo);
    }

    /**
     * Load-result sink for loadAdxIntersAd. It is called once for each unit load that completes,
     * so one request can produce up to three calls (two regular units and the cross unit).
     * onAdReady and onLoadError can be mixed, in whatever order the channel finishes.
     */
    public interface InterstitialLoadListener {
        void onLoadError(String errorCode,String errorMsg);

        void onAdReady(ChannelAdConfig adInfo);
    }

    /**
     * Reward counterpart of InterstitialShowListener. onAdRewarded carries the rewarded flag from
     * the channel. In both reward show paths the close report is sent from the reward callback,
     * while onAdClosed is only relayed.
     */
    public interface RewardShowListener {
        void onAdShown(ChannelAdConfig adInfo);

        void onShowError(ChannelAdConfig adInfo, String msg);

        void onAdClicked(ChannelAdConfig adInfo);

        void onAdClosed(ChannelAdConfig adInfo);

        void onAdRewarded(ChannelAdConfig adInfo, Boolean rewarded);
    }

    /**
     * Load-result sink for loadAdxRewardAd. It can be called up to three times per request, once
     * per regular or cross reward unit that finishes loading.
     */
    public interface RewardLoadListener {
        void onLoadError(String errorCode,String errorMsg);

        void onAdReady(ChannelAdConfig adInfo);
    }

    /**
     * Copies the identity and revenue fields of a channel config into a new WAdConfig. A null
     * input gives null rather than an empty object.
     */
    public static WAdConfig toAdConfig(ChannelAdConfig channelAdInfo) {
        if (channelAdInfo != null) {
            WAdConfig tAdInfo = new WAdConfig();
            tAdInfo.networkName = channelAdInfo.networkName;
            tAdInfo.adCreateId = channelAdInfo.adCreateId;
            tAdInfo.adUnitId = channelAdInfo.adUnitId;
            tAdInfo.adRevenue = channelAdInfo.adRevenue;
            tAdInfo.adCreateReviewId = channelAdInfo.adCreateReviewId;
            // Only the interstitial and reward formats set adType. Any other format leaves adType
            // at whatever WAdConfig starts with.
            if (channelAdInfo.adFormatType == AdFormat2.interstitialAd) {
                tAdInfo.adType = WAdConfig.AdType.interstitialAd;
            } else if(channelAdInfo.adFormatType == AdFormat2.rewardAd) {
                tAdInfo.adType = WAdConfig.AdType.rewardAd;
            }
            tAdInfo.networkPlacement = channelAdInfo.networkPlacement;
            // platformType is set to "max" for every converted config, whatever networkName the
            // source carries.
            tAdInfo.platformType = "max";
            return tAdInfo;
        }
        return null;
    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists. The
     * inner check, made under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdxAndMaxManager getInstance() {
        if (instance == null) {
            synchronized (AdxAndMaxManager.class) {
                try {
                    if (instance == null) {
                        instance = new AdxAndMaxManager();
                    }
                } catch (Throwable t) {
                    // Any Throwable from construction is reported and then rethrown. The caller
                    // still sees the failure, and instance stays null, so a later call tries
                    // again.
                    ExceptionReporter.reportException(t, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                            "getInstance");
                    throw t;
                }
            }
        }
        return instance;
    }

    /** 交叉互推广告位是否已配置 **/
    public static boolean isAdUnitsReady(AdFormat2 formatType) {
        // True only when both the cross unit list and the single cross unit id for the format are
        // non-empty strings. Formats other than interstitial and reward always give false.
        if (formatType == AdFormat2.interstitialAd) {
            return StringUtils.isNotEmpty(AdxHelper.getInstance().getAdxIntersCrossAdUnits()) &&
                    StringUtils.isNotEmpty(
                            AdxHelper.getInstance().getAdxIntersCrossAdUnitId());
        } else if (formatType == AdFormat2.rewardAd) {
            return StringUtils.isNotEmpty(AdxHelper.getInstance().getAdxRewardCrossAdUnits()) &&
                    StringUtils.isNotEmpty(
                            AdxHelper.getInstance().getAdxRewardCrossAdUnitId());
        }
        return false;
    }

    /**
     * 初始化广告sdk
     *
     * @param context 上下文实例
     */
    private void prepareSdk(Context context, InitCallback initCallback) {
        // The distinct id from GlDataManager.thinking is stored in ChannelAdConfig.Constants.name
        // before initAdSDK is called, so it is already set when the channel SDK starts.
        ChannelAdConfig.Constants.name = GlDataManager.thinking.distinctId();
        AdChannelManager.getInstance().initAdSDK(getAdxChannel(), context, adInfoCache,initCallback);
    }

    /**
     * A config counts as a cross ad if it is flagged isCached or if its unit id is in either the
     * interstitial or the reward cross unit list. The show methods use this to pick the cross show
     * path, and buildBidders uses it to price that bidder with the cross eCPM. Null gives false.
     */
    public static boolean isCrossAd(ChannelAdConfig channelAdConfig){
        return channelAdConfig != null && (channelAdConfig.isCached || AdxHelper.getInstance().containsIntersCrossAdUnit(channelAdConfig.adUnitId) || AdxHelper.getInstance().containsRewardCrossAdUnit(channelAdConfig.adUnitId));
    }

    /**
     * 初始化adx sdk 会自动 加载广告到本地缓存中
     *
     * @param context 上下文实例
     * @param initListener 初始化监听回调
     */
    public void init(Context context, WAdConfig adxConfig, InitListener initListener) {
        // The config and listener are stored first. Then the report hook is installed and the init
        // start is reported before the SDK init is requested, so events raised during init already
        // pass through handleEvent. Exceptions thrown synchronously here are reported and
        // swallowed, and the listener is not told about them.
        try {
            this.adxConfig = adxConfig;
            this.initListener = initListener;
            // Events that AdChannelManager passes to the report hook arrive in handleEvent with
            // their alive-only flag, event name and properties unchanged.
            AdChannelManager.getInstance().setReportImpl((aliveOnly, eventName, properties) ->
                    handleEvent(aliveOnly, eventName, properties)
            );

            ChannelAdReport.reportInitSdk(getAdxChannel());
            // The start time comes from the monotonic elapsedRealtime clock. Both init callbacks
            // pass this value to reportInitStates, which receives it alongside the init result.
            long startTime = SystemClock.elapsedRealtime();
            prepareSdk(context, new InitCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        String message = "initAdxSDK errorCode : " + errorCode + ",errorMsg: " + errorMsg;
                    }
                    long endTime = System.currentTimeMillis();
                    // The failure is reported, then the listener gets false with the SDK's error
                    // message. No preloads are started on this path.
                    ChannelAdReport.reportInitStates(getAdxChannel(), false, startTime, adxConfig);
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onInitResult(false, errorMsg);
                    }
                }

                @Override
                public void onSuccess() {
                    // On success the listener gets true with an empty message. Four preloads then
                    // start in this order: regular interstitials, regular rewards, the
                    // interstitial cross unit, then the reward cross unit. Each unit loader has
                    // already reported any load error before these callbacks run, and this path
                    // does nothing further with errors.
                    ChannelAdReport.reportInitStates(getAdxChannel(), true, startTime, adxConfig);
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onInitResult(true, "");
                    }
                    // 初始化成功后自动加载广告
                    // 加载插屏广告
                    loadInterstitialAds(AdxAndMaxManager.this, new LoadCallback() {
                        @Override
                        public void onLoadSuccess(ChannelAdConfig adInfo) {
                            if (getListener(AdxAndMaxManager.this) != null) {
                                getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                            }
                        }

                        @Override
                        public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat,
                                                int errorCodeValue, String errorMsg) {
                        }
                    });
                    // 加载激励视频广告
                    loadRewardAdsBridge(AdxAndMaxManager.this, new LoadCallback() {
                        @Override
                        public void onLoadSuccess(ChannelAdConfig adInfo) {
                            if (getListener(AdxAndMaxManager.this) != null) {
                                getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                            }
                        }

                        @Override
                        public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat,
                                                int errorCodeValue, String errorMsg) {
                        }
                    });
                    // 加载插屏广告 交叉互推
                    loadInterstitialCrossAds(AdxAndMaxManager.this, new LoadCallback() {
                        @Override
                        public void onLoadSuccess(ChannelAdConfig adInfo) {
                            if (getListener(AdxAndMaxManager.this) != null) {
                                getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                            }
                        }

                        @Override
                        public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat,
                                                int errorCodeValue, String errorMsg) {
                        }
                    });
                    // 加载激励视频广告 交叉互推
                    loadRewardCrossAdsBridge(AdxAndMaxManager.this, new LoadCallback() {
                        @Override
                        public void onLoadSuccess(ChannelAdConfig adInfo) {
                            if (getListener(AdxAndMaxManager.this) != null) {
                                getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                            }
                        }

                        @Override
                        public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat,
                                                int errorCodeValue, String errorMsg) {
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown synchronously while starting init reach this catch.
            // Asynchronous failures arrive through the onError callback above.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager", "initAdxSDK");
            if (DebugFlags.verboseLogging) {
                String message = "initAdxSDK error: " + e;
            }
        }
    }

    /**
     * Static accessor so anonymous callbacks can read the listener of a given instance. It returns
     * null until init has stored one.
     */
    static InitListener getListener(AdxAndMaxManager adxAndMaxManager) {
        return adxAndMaxManager.initListener;
    }

    /**
     * Static bridge to the private loader, used by the init success callback to start the regular
     * interstitial preload on this instance.
     */
    static void loadInterstitialAds(AdxAndMaxManager adxAndMaxManager, LoadCallback loadCallback) {
        adxAndMaxManager.loadInterstitialPair(loadCallback);
    }


    /**
     * Static bridge to loadInterstitialCross, used for the interstitial cross preload after init
     * succeeds.
     */
    static void loadInterstitialCrossAds(AdxAndMaxManager adxAndMaxManager, LoadCallback loadCallback) {
        adxAndMaxManager.loadInterstitialCross(loadCallback);
    }

    /**
     * Report hook. The two load-start events are re-routed to cross or regular load tracking by
     * looking up ad_unit_id in the matching cross unit list, and the method then returns. Those
     * two events therefore never reach the generic tracking below. Every other event goes to
     * hseventTracking, and also to GlDataManager.thinking when the flag is true.
     */
    private void handleEvent(boolean needThinking, String eventName, JSONObject
            properties) {
        try {
            // Example: ad_load_start_insert with an ad_unit_id found in the interstitial cross
            // list goes to requestLoadTrackCross; with any other id, including an empty one, it
            // goes to requestLoadTrack. In both cases the event stops here.
            if (StringUtils.matches(eventName, "ad_load_start_insert")) {
                String adIntersAdUnitId = properties.optString("ad_unit_id");
                if (AdxHelper.getInstance().containsIntersCrossAdUnit(adIntersAdUnitId)) {
                    ChannelAdReport.requestLoadTrackCross(getAdxChannel(), AdFormat2.interstitialAd,
                            adIntersAdUnitId);
                } else {
                    ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.interstitialAd,
                            adIntersAdUnitId);
                }
                return;
            }
            if (StringUtils.matches(eventName, "ad_load_start_reward")) {
                String adRewardAdUnitId = properties.optString("ad_unit_id");

                if (AdxHelper.getInstance().containsRewardCrossAdUnit(adRewardAdUnitId)) {
                    ChannelAdReport.requestLoadTrackCross(getAdxChannel(), AdFormat2.rewardAd,
                            adRewardAdUnitId);
                } else {
                    ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.rewardAd,
                            adRewardAdUnitId);
                }
                return;
            }
        } catch (Exception e) {
            // If the routing step throws, for instance because properties is null, the exception
            // is reported and the event falls through to the generic tracking below instead of
            // returning early.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "lambda$initAdxSDK$0");
        }

        try {
            // 埋点来源 热数 -- hs_event_tracking
            GlDataManager.PrisaVan.hseventTracking(eventName, properties);
            // hseventTracking receives every event that gets this far; the second tracker only
            // receives events whose flag is true.
            if (needThinking) {
                GlDataManager.thinking.eventTracking(eventName, properties);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "lambda$initAdxSDK$0");
        }
    }

    /**
     * Requests the two regular interstitial units, looking up the id at index 0 of the
     * comma-separated setting first, then index 1. Each unit loads on its own, so the shared
     * callback may be called twice. An empty id at either index skips only that unit, with no
     * callback for it.
     */
    private void loadInterstitialPair(LoadCallback callback) {
        // Load ads
        String firstIntersAdUnitId = AdxHelper.getInstance().getAdxIntersAdUnitIdByIndex(",", 0);
        // The index 0 id goes to the "orn" loader and the index 1 id to the "one" loader. The two
        // loaders differ only in the tag passed with the success report.
        loadInterstitialUnitOrn(firstIntersAdUnitId,callback);
        String secondIntersAdUnitId = AdxHelper.getInstance().getAdxIntersAdUnitIdByIndex(",", 1);
        loadInterstitialUnitOne(secondIntersAdUnitId,callback);
    }

    /**
     * Pattern shared by every regular unit loader. An empty id returns without reporting anything
     * or calling back. Otherwise the request is tracked, the channel load runs with adInfoCache,
     * and each outcome is reported before it is relayed to the caller's callback, which may be
     * null.
     */
    private void loadInterstitialUnitOne(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.interstitialAd, adUnitId);
        AdChannelManager.getInstance().loadIntersAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                // The start time reported with the outcome is the returned config's loadTimestamp;
                // a null config is reported with -1.
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getAdxChannel(),
                        AdFormat2.interstitialAd, adInfo,startTime, "one");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                // Failure reports carry no tag, unlike success reports, so the failure reports of
                // the "orn" and "one" units carry no tag telling them apart.
                ChannelAdReport.reportFailAndEnd(getAdxChannel(), AdFormat2.interstitialAd,
                        adInfo, errorCode, errorMsg,startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * Same flow as loadInterstitialUnitOne. The only difference is the "orn" tag on the success
     * report.
     */
    private void loadInterstitialUnitOrn(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.interstitialAd, adUnitId);
        AdChannelManager.getInstance().loadIntersAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getAdxChannel(),
                        AdFormat2.interstitialAd, adInfo, startTime,"orn");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEnd(getAdxChannel(), AdFormat2.interstitialAd,
                        adInfo, errorCode, errorMsg,startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * Loads the single interstitial cross unit. Exceptions from the id lookup or from starting the
     * load are reported and swallowed, so the callback hears nothing in that case.
     */
    private void loadInterstitialCross(LoadCallback loadCallback) {
        try {
            String adx_inters_cross_ad_unit_id = AdxHelper.getInstance().getAdxIntersCrossAdUnitId();
            loadInterstitialCrossUnit(adx_inters_cross_ad_unit_id, loadCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "loadAdxIntersCrossAd");
            if(DebugFlags.verboseLogging){
                String message = "loadAdxIntersCrossAd error: " + e;
            }
        }
    }

    /**
     * Cross units use the Cross variants of the request, success and failure reports, which keeps
     * their statistics apart from the regular units. An empty id returns silently, with no report
     * and no callback.
     */
    private void loadInterstitialCrossUnit(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrackCross(getAdxChannel(), AdFormat2.interstitialAd, adUnitId);
        AdChannelManager.getInstance().loadIntersAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccessCross(getAdxChannel(),
                        AdFormat2.interstitialAd, adInfo, startTime,"orn");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEndCross(getAdxChannel(),
                        AdFormat2.interstitialAd, adInfo, errorCode, errorMsg,startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * Static bridge used by the init success callback to start both regular reward unit loads.
     */
    static void loadRewardAdsBridge(AdxAndMaxManager adxAndMaxManager,
                                                LoadCallback loadCallback) {
        adxAndMaxManager.loadRewardAds(loadCallback);
    }

    /**
     * Static bridge used by the init success callback to start the reward cross unit load.
     */
    static void loadRewardCrossAdsBridge(AdxAndMaxManager adxAndMaxManager,
                                                 LoadCallback loadCallback){
        adxAndMaxManager.loadRewardCrossAd(loadCallback);
    }

    /**
     * Reward counterpart of loadInterstitialPair. The index 0 id goes to the "pa" loader and the
     * index 1 id to the "one" loader, and each is skipped on its own when its id is empty.
     */
    private void loadRewardAds(LoadCallback loadCallback) {
        String firstUnitNew = AdxHelper.getInstance().getAdxRewardAdUnitIdByIndex(",", 0);
        loadRewardUnitPa(firstUnitNew,loadCallback);
        String secondUnitNew = AdxHelper.getInstance().getAdxRewardAdUnitIdByIndex(",", 1);
        loadRewardUnitOne(secondUnitNew,loadCallback);
    }

    /**
     * Reward version of loadInterstitialUnitOne. It calls loadRewardAd instead of loadIntersAd and
     * reports with the rewardAd format and the "one" tag.
     */
    private void loadRewardUnitOne(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.rewardAd, adUnitId);
        AdChannelManager.getInstance().loadRewardAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getAdxChannel(),
                        AdFormat2.rewardAd, adInfo, startTime,"one");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEnd(getAdxChannel(), AdFormat2.rewardAd,
                        adInfo, errorCode, errorMsg, startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * Same as loadRewardUnitOne except that the success report carries the "pa" tag.
     */
    private void loadRewardUnitPa(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrack(getAdxChannel(), AdFormat2.rewardAd, adUnitId);
        AdChannelManager.getInstance().loadRewardAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccess(getAdxChannel(),
                        AdFormat2.rewardAd, adInfo, startTime,"pa");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEnd(getAdxChannel(), AdFormat2.rewardAd,
                        adInfo, errorCode, errorMsg,startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * Loads the single reward cross unit. Exceptions from the id lookup or from starting the load
     * are reported and swallowed, and the callback is not told.
     */
    private void loadRewardCrossAd(LoadCallback loadCallback) {
        try {
            String adx_reward_cross_ad_unit_id = AdxHelper.getInstance().getAdxRewardCrossAdUnitId();
            loadRewardCrossUnit(adx_reward_cross_ad_unit_id, loadCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "loadAdxRewardCrossAd");
            if(DebugFlags.verboseLogging){
                String message = "loadAdxRewardCrossAd e: " + e;
            }
        }
    }

    /**
     * Reward cross loader, mirroring loadInterstitialCrossUnit: empty ids are skipped, and the
     * request, success and failure go to the Cross report variants, with "pa" on success.
     */
    private void loadRewardCrossUnit(String adUnitId, LoadCallback loadCallback) {
        if (StringUtils.isEmpty(adUnitId)) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        ChannelAdReport.requestLoadTrackCross(getAdxChannel(), AdFormat2.rewardAd, adUnitId);

        AdChannelManager.getInstance().loadRewardAd(getAdxChannel(), adUnitId, adInfoCache,new LoadCallback() {
            @Override
            public void onLoadSuccess(ChannelAdConfig adInfo) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportLoadEndAndSuccessCross(getAdxChannel(),
                        AdFormat2.rewardAd, adInfo, startTime,"pa");

                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(adInfo);
                }
            }

            @Override
            public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                    int errorCodeValue, String errorMsg) {
                long startTime = adInfo != null ? adInfo.loadTimestamp : -1;
                ChannelAdReport.reportFailAndEndCross(getAdxChannel(), AdFormat2.rewardAd,
                        adInfo, errorCode, errorMsg,startTime);
                if (loadCallback != null) {
                    loadCallback.onLoadError(adInfo, errorCode, threePlat_fill_failed, errorCodeValue,
                            errorMsg);
                }
            }
        });
    }

    /**
     * 加载 adx 插屏广告及插屏交叉互推广告
     *
     * @param listener 加载结果回调，可为空
     */
    public void loadAdxIntersAd(InterstitialLoadListener listener) {
        // The regular pair is requested before the cross unit, and both share the caller's
        // listener, which hears one result per unit that actually starts loading.
        // loadInterstitialPair has no catch of its own, so an exception thrown there lands in the
        // outer catch and the cross load is never started.
        try {
            loadInterstitialPair(new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                    }
                    if (listener != null) {
                        listener.onAdReady(adInfo);
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                        int errorCodeValue, String errorMsg) {
                    // The caller sees only the error code and message. The fill-failed flag and
                    // the numeric code are dropped here, and remain only in the unit-level failure
                    // reports.
                    if (listener != null) {
                        listener.onLoadError(errorCode, errorMsg);
                    }
                }
            });
            loadInterstitialCross(new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                    }
                    if (listener != null) {
                        listener.onAdReady(adInfo);
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                        int errorCodeValue, String errorMsg) {
                    if (listener != null) {
                        listener.onLoadError(errorCode, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "loadAdxIntersAd");
            if (DebugFlags.verboseLogging) {
                String message = "loadAdxIntersAd error: " + e;
            }
        }
    }

    /**
     * 加载 adx 激励视频广告及激励视频交叉互推广告
     *
     * @param listener 加载结果回调，可为空
     */
    public void loadAdxRewardAd(RewardLoadListener listener) {
        // Same order and exception behaviour as loadAdxIntersAd: regular reward units first, then
        // the reward cross unit, all relaying to one listener.
        try {
            loadRewardAds(new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                    }
                    if (listener != null) {
                        listener.onAdReady(adInfo);
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                        int errorCodeValue, String errorMsg) {
                    if (listener != null) {
                        listener.onLoadError(errorCode, errorMsg);
                    }
                }
            });
            loadRewardCrossAd(new LoadCallback() {
                @Override
                public void onLoadSuccess(ChannelAdConfig adInfo) {
                    if (getListener(AdxAndMaxManager.this) != null) {
                        getListener(AdxAndMaxManager.this).onAdFailed(adInfo);
                    }
                    if (listener != null) {
                        listener.onAdReady(adInfo);
                    }
                }

                @Override
                public void onLoadError(ChannelAdConfig adInfo, String errorCode, boolean threePlat_fill_failed,
                                        int errorCodeValue, String errorMsg) {
                    if (listener != null) {
                        listener.onLoadError(errorCode, errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "loadAdxRewardAd");
            if (DebugFlags.verboseLogging) {
                String message = "loadAdxRewardAd error: " + e;
            }
        }
    }


    /**
     * 检测广告是否可以显示。
     *
     * @param formatType 广告格式类型
     * @return 返回广告信息对象,如果为 {@code null} 表示无可播放的 adx 广告
     */
    public ChannelAdConfig checkCanShowChannelAd(AdFormat2 formatType) {
        // Compares the config AdChannelManager reports as best for ADX with the max ad's eCPM. The
        // ADX config is returned only when its eCPM is strictly higher; every other outcome
        // returns null so the max side shows. A bid action is reported on each path.
        try {
            if (formatType == AdFormat2.interstitialAd) {
                String interChannel = "fail";
                // The ADX candidate is whatever getMaxEcpmInfo returns for the ADX channel and
                // this format. It may be null, which sends the decision to the no-ADX branch.
                ChannelAdConfig maxInterEcpmInfo = AdChannelManager.getInstance().getMaxEcpmInfo(getAdxChannel(),formatType);
                // The interstitial branch reads the loaded max ad info, while the reward branch
                // reads the showing ad info.
                AdEcpmInfo maxEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
                // -1 marks "no max ad", so any positive ADX eCPM beats it, and placement stays
                // empty in reports.
                double maxEcpm = -1.0;
                String maxPlacement = "";
                if (maxEcpmInfo != null) {
                    maxEcpm = maxEcpmInfo.getEcpm();
                    maxPlacement = maxEcpmInfo.getNetworkName();
                }
                String bidActionBidders = "";
                try {
                    // -1 is passed as the cross price. A failure while building bidders only
                    // leaves the bidders string empty; the comparison still goes ahead.
                    JSONArray bidders = getBidders(formatType, maxEcpmInfo, -1);
                    if (bidders.length() > 0) {
                        bidActionBidders = bidders.toString();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                            "checkCanShowChannelAd");
                }

                if (maxInterEcpmInfo != null && maxInterEcpmInfo.adRevenue > 0) {
                    // adRevenue is multiplied by 1000 to put it on the same eCPM scale as maxEcpm.
                    // Example: adRevenue 0.0025 gives 2.5. With maxEcpm 2.0, ADX wins and this
                    // config is returned. With maxEcpm 3.0 the channel is "max" and the method
                    // ends with null.
                    double adxEcpm = maxInterEcpmInfo.adRevenue * 1000;
                    if(DebugFlags.verboseLogging){
                        String message = "checkCanShowChannelAd formatType: " + formatType + ","
                                + "adxMaxEcpm : " +
                                adxEcpm + ",maxMaxEcpm:" + maxEcpm;
                    }
                    if (adxEcpm > 0) {
                        // Whenever ADX has a positive eCPM, the channel layer is told the
                        // competing max eCPM before the winner is decided.
                        AdChannelManager.getInstance().adxNotifyBidResult(formatType ,maxInterEcpmInfo, maxEcpm);
                        boolean adxWin = adxEcpm > maxEcpm;
                        if (adxWin) {
                            interChannel = "adx";
                        } else if (maxEcpm > 0) {
                            interChannel = "max";
                        }
                        // The reported placement is the ADX network name when ADX wins, otherwise
                        // the max network name, which is empty when no max ad exists.
                        String placement = adxWin ? maxInterEcpmInfo.networkName : maxPlacement;
                        boolean maxFillSuccess = maxEcpmInfo != null;
                        boolean adxSuccess = true;
                        boolean adxWinSuccess = false;
                        ChannelAdReport.reportBidAction(getAdxChannel(),formatType, interChannel,
                                maxFillSuccess, adxSuccess, adxWinSuccess, placement, bidActionBidders);
                        if (adxWin) {
                            //adx胜出
                            if (DebugFlags.verboseLogging) {
                                String message = "checkCanShowChannelAd formatType: " + formatType
                                        + ", show adx ad";
                            }
                            return maxInterEcpmInfo;
                        }
                    } else {
                        if (maxEcpmInfo != null) {
                            interChannel = "max";
                        }
                        boolean maxFillSuccess = maxEcpmInfo != null;
                        boolean adxSuccess = adxEcpm > 0;
                        boolean adxWinSuccess = false;
                        ChannelAdReport.reportBidAction(getAdxChannel(),formatType, interChannel,
                                maxFillSuccess, adxSuccess, adxWinSuccess, maxPlacement, bidActionBidders);
                    }
                } else {
                    // No usable ADX config: the reported channel is "max" if a max ad exists and
                    // "fail" otherwise, and null is returned.
                    interChannel = "fail";
                    if (maxEcpmInfo != null) {
                        interChannel = "max";
                    }
                    boolean maxFillSuccess = maxEcpmInfo != null;
                    boolean adxSuccess = false;
                    boolean adxWinSuccess = false;
                    ChannelAdReport.reportBidAction(getAdxChannel(),formatType, interChannel,
                            maxFillSuccess, adxSuccess, adxWinSuccess, maxPlacement, bidActionBidders);
                    if (DebugFlags.verboseLogging) {
                        String message = "checkCanShowChannelAd formatType: " + formatType
                                + ",not fill and show max";
                    }
                    return null;
                }
            } else if (formatType == AdFormat2.rewardAd) {
                // The reward branch follows the interstitial branch step for step; only the max
                // lookup (getShowingAdInfo) and the variable names differ.
                String rewardChannel = "fail";
                ChannelAdConfig maxRewardEcpmInfo = AdChannelManager.getInstance().getMaxEcpmInfo(getAdxChannel(),formatType);
                AdEcpmInfo maxEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
                double maxEcpm = -1.0;
                String maxPlacement = "";
                if (maxEcpmInfo != null) {
                    maxEcpm = maxEcpmInfo.getEcpm();
                    maxPlacement = maxEcpmInfo.getNetworkName();
                }
                String bidActionBidders = "";
                try {
                    JSONArray bidders = getBidders(formatType, maxEcpmInfo, -1);
                    if (bidders.length() > 0) {
                        bidActionBidders = bidders.toString();
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                            "checkCanShowChannelAd");
                }
                if (maxRewardEcpmInfo != null && maxRewardEcpmInfo.adRevenue > 0) {
                    // Same scaling as the interstitial branch: adRevenue 0.001 gives 1.0, which
                    // wins only against a max eCPM below 1.0 or a missing max ad.
                    double adxMaxEcpm = maxRewardEcpmInfo.adRevenue * 1000;
                    if(DebugFlags.verboseLogging){
                        String message = "checkCanShowChannelAd formatType: " + formatType + ","
                                + "adxMaxEcpm : " +
                                adxMaxEcpm + ",maxMaxEcpm:" + maxEcpm;
                    }
                    if (adxMaxEcpm > 0) {
                        AdChannelManager.getInstance().adxNotifyBidResult(formatType ,maxRewardEcpmInfo, maxEcpm);

                        boolean adxWin = adxMaxEcpm > maxEcpm;
                        if (adxWin) {
                            rewardChannel = "adx";
                        } else if (maxEcpm > 0) {
                            rewardChannel = "max";
                        }
                        String placement = adxWin ? maxRewardEcpmInfo.networkName : maxPlacement;
                        boolean maxFillSuccess = maxEcpmInfo != null;
                        boolean adxSuccess = true;
                        boolean adxWinSuccess = false;
                        ChannelAdReport.reportBidAction(getAdxChannel(),formatType, rewardChannel,
                                maxFillSuccess, adxSuccess, adxWinSuccess, placement, bidActionBidders);
                        if (adxWin) {
                            //adx胜出
                            if (DebugFlags.verboseLogging) {
                                String message = "checkCanShowChannelAd formatType: " + formatType
                                        + ", show adx ad";
                            }
                            return maxRewardEcpmInfo;
                        }
                    } else {
                        rewardChannel = "fail";
                        if (maxEcpmInfo != null) {
                            rewardChannel = "max";
                        }
                        boolean maxFillSuccess = maxEcpmInfo != null;
                        boolean adxSuccess = adxMaxEcpm > 0;
                        boolean adxWinSuccess = false;
                        ChannelAdReport.reportBidAction(getAdxChannel(),formatType, rewardChannel, maxFillSuccess,
                                adxSuccess, adxWinSuccess, maxPlacement, bidActionBidders);
                    }
                } else {
                    rewardChannel = "fail";
                    if (maxEcpmInfo != null) {
                        rewardChannel = "max";
                    }
                    boolean maxFillSuccess = maxEcpmInfo != null;
                    boolean adxSuccess = false;
                    boolean adxWinSuccess = false;
                    ChannelAdReport.reportBidAction(getAdxChannel(),formatType, rewardChannel, maxFillSuccess,
                            adxSuccess, adxWinSuccess, maxPlacement, bidActionBidders);

                    if (DebugFlags.verboseLogging) {
                        String message = "checkCanShowChannelAd formatType: " + formatType
                                + ",not fill and show max";
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "checkCanShowChannelAd");
            if(DebugFlags.verboseLogging){
                String message = "checkCanShowChannelAd error: " + e;
            }
        }
        if (DebugFlags.verboseLogging) {
            String message = "checkCanShowChannelAd formatType: " + formatType + ", show max ad";
        }
        // Reached when ADX loses to max, when the format is neither interstitial nor reward, or
        // after an exception in the comparison.
        return null;
    }

    /**
     * 竞胜比对，交叉互推广告和 第三dsp广告和max竞价，胜者胜出
     * */
    public ChannelAdConfig checkCanShowWithCrossAd(AdFormat2 formatType) {
        // Three-way choice between the cross unit, the best third-party DSP config and the max ad.
        // The cross price is the cross config's own eCPM when it has revenue, otherwise a default
        // pre-eCPM from BusinessHelper. Returns the cross config, the DSP config, or null for max.
        // Each path reports a bid action and notifies the channel layer of the result.
        try {
            // For a format other than interstitial or reward these starting values stand: an empty
            // cross id, a price of -1 and no max info.
            double preEcpm = -1.0;
            String crossAdUnitId = "";
            AdEcpmInfo maxMediationEcpmInfo = null;
            if (formatType == AdFormat2.interstitialAd) {
                crossAdUnitId = AdxHelper.getInstance().getAdxIntersCrossAdUnitId();
                preEcpm = BusinessHelper.getDefaultInsertPreEcpm();
                maxMediationEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
            } else if (formatType == AdFormat2.rewardAd) {
                crossAdUnitId = AdxHelper.getInstance().getAdxRewardCrossAdUnitId();
                preEcpm = BusinessHelper.getDefaultRewardPreEcpm();
                maxMediationEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
            }

            // 查找交叉互推 vt
            ChannelAdConfig crossAdEcpmInfo = AdChannelManager.getInstance().getEcpmInfo(getAdxChannel(),formatType,crossAdUnitId);
            boolean isPreEcpm = true;
            boolean adxCrossReady = false;
            if(crossAdEcpmInfo!=null){
                adxCrossReady = true;
                // Example: cross adRevenue 0.004 replaces the default price with 4.0 and sets
                // isPreEcpm to false. Revenue 0 keeps the default and isPreEcpm true, which
                // buildBidders records as is_pre_ecpm on the cross entry.
                if (crossAdEcpmInfo.adRevenue > 0) {
                    preEcpm = crossAdEcpmInfo.adRevenue * 1000;
                    isPreEcpm = false;
                }
            }

            // 查找最大 的第三方dsp ad
            ChannelAdConfig thirdDspEcpmInfo = AdChannelManager.getInstance().getAdxMaxEcpmInfo(formatType,false);
            // The DSP eCPM stays 0 when getAdxMaxEcpmInfo finds no config, so it cannot raise
            // maxPrice.
            double thirdDspBiggerEcpm = 0;
            boolean isThirdDspReady = false;
            if (thirdDspEcpmInfo != null) {
                thirdDspBiggerEcpm = thirdDspEcpmInfo.adRevenue * 1000;
                if(DebugFlags.verboseLogging){
                    String message = "checkCanShowChannelWithCrossAd 最大第三方dsp thirdDspEcpmInfo: "+thirdDspEcpmInfo;
                }
                isThirdDspReady = true;
            }
            double maxMediationBiggerEcpm = 0;
            String maxMediationPlacement = "";
            boolean isMaxMediationReady = false;
            if (maxMediationEcpmInfo != null) {
                maxMediationBiggerEcpm = maxMediationEcpmInfo.getEcpm();
                maxMediationPlacement = maxMediationEcpmInfo.getNetworkName();
                isMaxMediationReady = true;
            }

            String bidActionBidders = "";
            try {
                // The cross bidder entry is priced with preEcpm and flagged with isPreEcpm, so the
                // report shows whether the price was the default.
                JSONArray bidders = buildBidders(formatType, maxMediationEcpmInfo, preEcpm, isPreEcpm);
                if (bidders.length() > 0) {
                    bidActionBidders = bidders.toString();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                        "checkCanShowChannelWithCrossAd");
            }
            // Best competing price among DSP and max. Both start at 0, so maxPrice 0 means neither
            // has a positive price.
            double maxPrice = Math.max(maxMediationBiggerEcpm,thirdDspBiggerEcpm);
            if(DebugFlags.verboseLogging){
                String message = "checkCanShowChannelWithCrossAd formatType: " + formatType
                        + ",crossAdUnitId: " + crossAdUnitId
                        + ",preEcpm: " + preEcpm
                        + ",thirdDspBiggerEcpm: "+thirdDspBiggerEcpm
                        + ",maxMediationBiggerEcpm: "+maxMediationBiggerEcpm
                        + ",adx_cross_ready: "+adxCrossReady
                        + ",adx_dsp_ready: "+isThirdDspReady
                        + ",max_ready: "+isMaxMediationReady
                        + ",lossValues:"+maxPrice;
            }

            // The cross ad wins when it is ready and its price is at least the best competitor, or
            // when no competitor has a positive price. Example: DSP 1.2 and max 1.0 give maxPrice
            // 1.2; a preEcpm of 1.5 wins, and a tie also goes to the cross ad. If max were 1.8,
            // the cross ad would lose.
            if (adxCrossReady && (preEcpm >= maxPrice || maxPrice <= 0)) {
                // adx 交叉胜出
                if (DebugFlags.verboseLogging) {
                    String message = "checkCanShowChannelWithCrossAd formatType: " + formatType
                            + "  show cross ad";
                }
                // The beaten price is saved on the cross config. When that ad is shown, the cross
                // show path turns it into revenue as revenueThreshold / 1000, so 1.2 becomes
                // 0.0012.
                crossAdEcpmInfo.revenueThreshold = maxPrice;
                ChannelAdReport.reportBidAction(getAdxChannel(),formatType, "adx", isMaxMediationReady,
                        isThirdDspReady, adxCrossReady, crossAdEcpmInfo.networkName, bidActionBidders);

                // 竞价成功或竞价失败时, 需要通知竞价结果
                AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "cross", crossAdEcpmInfo,
                        thirdDspEcpmInfo, maxMediationBiggerEcpm, preEcpm);
                return crossAdEcpmInfo;

            } else {
                // The DSP config wins only with a positive price strictly above the max price. A
                // tie, for example both at 1.0, goes to max.
                if (thirdDspEcpmInfo != null && thirdDspBiggerEcpm > 0 && thirdDspBiggerEcpm > maxMediationBiggerEcpm) {
                    if (DebugFlags.verboseLogging) {
                        String message = "checkCanShowChannelWithCrossAd formatType: " + formatType
                                + "  third dsp fill bid success and show dsp ad";
                    }
                    // A DSP win is reported under channel "adx", with the DSP network name as
                    // placement.
                    ChannelAdReport.reportBidAction(getAdxChannel(),formatType, "adx", isMaxMediationReady,
                            isThirdDspReady, adxCrossReady, thirdDspEcpmInfo.networkName ,bidActionBidders);

                    // 竞价成功或竞价失败时, 需要通知竞价结果
                    AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "dsp", crossAdEcpmInfo,
                            thirdDspEcpmInfo, maxMediationBiggerEcpm, preEcpm);
                    return thirdDspEcpmInfo;
                } else {
                    // The reported channel is "max" when a max ad exists and "fail" otherwise;
                    // null tells the caller to show max.
                    ChannelAdReport.reportBidAction(getAdxChannel(),formatType,
                            isMaxMediationReady ? "max" : "fail", isMaxMediationReady,
                            isThirdDspReady, adxCrossReady, maxMediationPlacement, bidActionBidders);
                    if (DebugFlags.verboseLogging) {
                        String message = "checkCanShowChannelWithCrossAd formatType: " + formatType
                                + "  default show max ad";
                    }
                    // 竞价成功或竞价失败时, 需要通知竞价结果
                    AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "max", crossAdEcpmInfo,
                            thirdDspEcpmInfo, maxMediationBiggerEcpm, preEcpm);
                    return null;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "checkCanShowChannelWithCrossAd");
            if(DebugFlags.verboseLogging){
                String message = "checkCanShowChannelWithCrossAd error: " + e;
            }
            // Any exception falls back to null, which leaves the show to the max side.
            return null;
        }
    }


    /**
     * Bidders for the plain ADX-versus-max check: cross entries are priced with the given value
     * and is_pre_ecpm is always false.
     */
    public JSONArray getBidders(AdFormat2 formatType, AdEcpmInfo maxEcpmInfo, double crossAdEcpm) {
        return buildBidders(formatType, maxEcpmInfo, crossAdEcpm, false);
    }

    /**
     * Builds the bid-report array: the max entry first when one is present, then one "adx" entry
     * for each non-null config that getAllEcpmInfo returns. Configs that isCrossAd accepts get
     * crossAdEcpm and an is_pre_ecpm flag; the others get adRevenue * 1000. Example: max at 2.0
     * plus one regular ADX config with adRevenue 0.001 gives two entries, priced 2.0 and 1.0.
     */
    public JSONArray buildBidders(AdFormat2 formatType, AdEcpmInfo maxEcpmInfo,
                                  double crossAdEcpm, boolean isCrossAdPreEcpm) {
        JSONArray bidders = new JSONArray();
        try {
            if (maxEcpmInfo != null) {
                JSONObject jo = new JSONObject();
                jo.put("platform", "max");
                jo.put("network", maxEcpmInfo.getNetworkName());
                jo.put("price", maxEcpmInfo.getEcpm());
                bidders.put(jo);
            }
            List<ChannelAdConfig> allEcpmInfo = AdChannelManager.getInstance().getAllEcpmInfo(getAdxChannel(),formatType);
            // A null or empty list leaves only the max entry, or an empty array when there is no
            // max ad either.
            if (allEcpmInfo != null && !allEcpmInfo.isEmpty()){
                for (int i = 0; i < allEcpmInfo.size(); i++) {
                    ChannelAdConfig channelAdInfo = allEcpmInfo.get(i);
                    if (channelAdInfo == null) {
                        continue;
                    }
                    JSONObject bidder = new JSONObject();
                    bidder.put("platform", "adx");
                    bidder.put("network", channelAdInfo.networkName);
                    if (isCrossAd(channelAdInfo)) {
                        bidder.put("price", crossAdEcpm);
                        bidder.put("is_pre_ecpm", isCrossAdPreEcpm);
                    } else {
                        bidder.put("price", channelAdInfo.adRevenue * 1000);
                    }
                    bidders.put(bidder);
                }
            }
        } catch (Exception e) {
            // A failure part way through keeps the entries already added, so callers may get a
            // partial array rather than an empty one.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "getBidActionBidders");
        }
        return bidders;
    }

    /**
     * Passes the flag unchanged to the ADX channel's setVideoMute.
     */
    public void setAdsEnabled(boolean muted) {
        AdChannelManager.getInstance().setVideoMute(getAdxChannel(),muted);
    }



    /**
     * Every channel call and report in this class takes its channel from here, so changing the
     * value moves all of them to another channel at once.
     */
    public ChannelType getAdxChannel(){
        return ChannelType.ADX;
    }

    /**
     * With no config passed in, falls back to the config getMaxEcpmInfo gives for interstitials.
     * If there is still no config, or its unit id is empty, nothing is shown and the listener is
     * never called.
     */
    private void showIntersAd(Activity activity, String placement, ChannelAdConfig adInfo,
                              InterstitialListener listener) {
        try {
            if (adInfo == null) {
                adInfo = AdChannelManager.getInstance().getMaxEcpmInfo(getAdxChannel(),AdFormat2.interstitialAd);
            }
            if (adInfo != null && StringUtils.isNotEmpty(adInfo.adUnitId)) {
                try {
                    // The plan label is "plan2" when the unit id matches the entry at index 1 of
                    // the regular interstitial list, otherwise "plan1". A failure in this report
                    // is caught on its own and does not stop the show.
                    String adInterPlan = "plan1";
                    boolean secondPlan = StringUtils.matches(adInfo.adUnitId,
                            AdxHelper.getInstance().getAdxIntersAdUnitIdByIndex(",", 1));
                    if (secondPlan) {
                        adInterPlan = "plan2";
                    }
                    ChannelAdReport.reportShowFlow(getAdxChannel(),AdFormat2.interstitialAd, adInfo,
                            placement, adInterPlan);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                            "showIntersAd");
                }

                // The show uses the config's own unit id, so a fallback config is shown under the
                // unit it was loaded for.
                AdChannelManager.getInstance().showIntersAd(getAdxChannel(),activity, adInfo.adUnitId, adInfo, listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "showIntersAd");
            if(DebugFlags.verboseLogging){
                String message = "showIntersAd error: " + e;
            }
        }
    }

    /**
     * The fallback lookup feeds the unit-id check, the report and the channel call below.
     */
    private void showRewardAd(Activity activity, String placement, ChannelAdConfig adInfo,
                              RewardListener listener) {
        try {
            ChannelAdConfig showAdInfo = adInfo;
            if (showAdInfo == null) {
                showAdInfo = AdChannelManager.getInstance().getMaxEcpmInfo(getAdxChannel(),AdFormat2.rewardAd);
            }
            if (showAdInfo != null && StringUtils.isNotEmpty(showAdInfo.adUnitId)) {
                try {
                    String adRewardPlan = "plan1";
                    // Same plan rule as interstitials, checked against index 1 of the regular
                    // reward list.
                    boolean adRewardPlan2 = StringUtils.matches(showAdInfo.adUnitId,
                            AdxHelper.getInstance().getAdxRewardAdUnitIdByIndex(",", 1));
                    if (adRewardPlan2) {
                        adRewardPlan = "plan2";
                    }
                    ChannelAdReport.reportShowFlow(getAdxChannel(),AdFormat2.rewardAd, showAdInfo, placement,
                            adRewardPlan);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                            "showRewardAd");
                }
                // As with interstitials, a missing config or an empty unit id means no show and no
                // listener callback.
                AdChannelManager.getInstance().showRewardAd(getAdxChannel(),activity, showAdInfo.adUnitId, showAdInfo,listener);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "showRewardAd");
            if(DebugFlags.verboseLogging){
                String message = "showRewardAd error: " + e;
            }
        }
    }


    /**
     * 展示adx 普通插屏广告, 不需要外部参加 check 检测是走max还是adx
     *
     * @param activity   宿主 Activity 上下文，不可为空。
     * @param placement  广告展示位，将附加到 eCPM 日志数据中方便后台统计。
     * @param channelAdConfig  广告信息，可为空, 为空时内部会自动取已经获取过的广告, 已经获取的广告是是广告缓存的信息；
     * @param listener   广告状态监听器。
     */
    public void showAdxInterstitialAd(Activity activity, String placement, ChannelAdConfig channelAdConfig,
                                      InterstitialShowListener listener) {
        // Cross configs go straight to showInterstitialCrossAd. Everything else, including null,
        // goes through showIntersAd with a wrapper that reports each event through the regular
        // report calls before relaying it to the caller.
        try {
            if(channelAdConfig!=null && isCrossAd(channelAdConfig)){
                if(DebugFlags.verboseLogging){
                    if(DebugFlags.verboseLogging){
                        String message = "showAdxIntersCrossAd adUnitId： "+channelAdConfig.adUnitId;
                    }
                }
                showInterstitialCrossAd(activity,placement,channelAdConfig,listener);
            }else {
                showIntersAd(activity, placement, channelAdConfig, new InterstitialListener() {
                    @Override
                    public void onAdShown(ChannelAdConfig adInfo) {
                        ChannelAdReport.reportShowSuccess(getAdxChannel(),AdFormat2.interstitialAd,adInfo
                                , placement);
                        if (listener != null) {
                            listener.onAdShown(adInfo);
                        }
                    }

                    @Override
                    public void onAdClicked(ChannelAdConfig adInfo) {
                        ChannelAdReport.reportAllClicks(getAdxChannel(),AdFormat2.interstitialAd, adInfo,
                                placement);
                        if (listener != null) {
                            listener.onAdClicked(adInfo);
                        }
                    }

                    @Override
                    public void onAdDismissed(ChannelAdConfig adInfo) {
                        ChannelAdReport.reportClosedAll(getAdxChannel(),AdFormat2.interstitialAd, adInfo,
                                placement);
                        if (listener != null) {
                            listener.onAdClosed(adInfo);
                        }
                    }

                    @Override
                    public void onAdShowFailed(ChannelAdConfig adInfo, int reason, String msg) {
                        ChannelAdReport.reportShowFail(getAdxChannel(),AdFormat2.interstitialAd,
                                placement, adInfo, msg);
                        if (listener != null) {
                            listener.onShowError(adInfo, msg);
                        }
                    }

                    @Override
                    public void onAdRevenue(ChannelAdConfig adInfo) {
                        // Revenue is reported under adx_sdk_ad_revenue, then the config is passed
                        // to the init listener's onAdLoaded when a listener exists.
                        ChannelAdReport.reportRevenue(getAdxChannel(),adInfo,"adx_sdk_ad_revenue",placement);
                        if (AdxAndMaxManager.this.getListener(AdxAndMaxManager.this) != null) {
                            AdxAndMaxManager.this.getListener(AdxAndMaxManager.this).onAdLoaded(adInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Only exceptions thrown synchronously while starting the show land here; show
            // failures arrive through onAdShowFailed.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "showAdxIntersAd");
            if(DebugFlags.verboseLogging){
                String message = "showIntersAd error: " + e;
            }
        }
    }

    /**
     * Needs a non-null crossAdInfo, because its unit id is read before the show starts.
     * showAdxInterstitialAd only calls it after isCrossAd returned true, which requires a non-null
     * config. Events use the Cross report variants with plan "orn".
     */
    public void showInterstitialCrossAd(Activity activity, String placement, ChannelAdConfig crossAdInfo,
                                        InterstitialShowListener listener) {

        String cross_plan = "orn";
        ChannelAdReport.reportShowFlowCross(getAdxChannel(),AdFormat2.interstitialAd, crossAdInfo,
                placement, cross_plan);

        // The flow report is sent before the channel show starts. Each event callback reports with
        // its Cross variant before relaying to the caller's listener.
        AdChannelManager.getInstance().showIntersAd(getAdxChannel(),activity, crossAdInfo.adUnitId, crossAdInfo, new InterstitialListener() {
            @Override
            public void onAdShown(ChannelAdConfig adInfo) {
                ChannelAdReport.reportShowSuccessCross(getAdxChannel(),AdFormat2.interstitialAd, adInfo,
                        placement);
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onAdClicked(ChannelAdConfig adInfo) {
                ChannelAdReport.reportAllClicksCross(getAdxChannel(),AdFormat2.interstitialAd,
                        adInfo, placement);
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onAdDismissed(ChannelAdConfig adInfo) {
                ChannelAdReport.reportClosedCross(getAdxChannel(),AdFormat2.interstitialAd, adInfo,
                        placement);
                if (listener != null) {
                    listener.onAdClosed(adInfo);
                }
            }

            @Override
            public void onAdShowFailed(ChannelAdConfig adInfo, int reason, String msg) {
                ChannelAdReport.reportShowFailCross(getAdxChannel(),AdFormat2.interstitialAd,
                        placement, adInfo, msg);
                if (listener != null) {
                    listener.onShowError(adInfo, msg);
                }
            }

            @Override
            public void onAdRevenue(ChannelAdConfig adInfo) {
                // 交叉互推广告按竞价时记录的 revenueThreshold 折算收益
                double adRevenue = (crossAdInfo != null && crossAdInfo.revenueThreshold>0.0001) ? crossAdInfo.revenueThreshold/1000.0 : 1.0000000000000001e-07;
                // Cross revenue rule: if the cross config has no revenue of its own, the value
                // derived from revenueThreshold becomes the shown ad's adRevenue; otherwise the
                // real revenue is kept and the derived value goes into revenueThreshold. Example:
                // a threshold of 1.2 gives 0.0012, and a threshold of 0.0001 or less uses the
                // fixed small constant.
                if (crossAdInfo.adRevenue <= 0) {
                    if (adInfo != null) {
                        adInfo.adRevenue = adRevenue;
                    }
                } else {
                    if (adInfo != null) {
                        adInfo.revenueThreshold = adRevenue;
                    }
                }
                // The report is sent after the adjustment, so it carries the updated revenue
                // fields under adx_sdk_ad_revenue_cross.
                ChannelAdReport.reportRevenueEntry(AdxAndMaxManager.this.getAdxChannel(),adInfo,"adx_sdk_ad_revenue_cross",placement);
                if (AdxAndMaxManager.this.getListener(AdxAndMaxManager.this) != null) {
                    AdxAndMaxManager.this.getListener(AdxAndMaxManager.this).onAdLoaded(adInfo);
                }
            }
        });
    }

    /**
     * 展示adx 激励视频广告, 不需要外部参加 check 检测是走max还是adx
     *
     * @param activity   宿主 Activity 上下文，不可为空。
     * @param placement  广告展示位，将附加到 eCPM 日志数据中方便后台统计。
     * @param curEcpmInfo  广告信息，可为空, 为空时内部会自动取已经获取过的广告, 已经获取的广告是是广告缓存的信息；
     * @param listener   广告状态监听器。
     */
    public void showAdxRewardAd(Activity activity, String placement, ChannelAdConfig curEcpmInfo,
                                RewardShowListener listener) {
        // Same routing as showAdxInterstitialAd: cross configs go to showRewardCrossAd, anything
        // else, including null, goes through showRewardAd with a reporting wrapper.
        try {
            if(curEcpmInfo != null && isCrossAd(curEcpmInfo)){
                if(DebugFlags.verboseLogging){
                    if(DebugFlags.verboseLogging){
                        String message = "showAdxRewardCrossAd adUnitId： "+ curEcpmInfo.adUnitId;
                    }
                }
                showRewardCrossAd(activity,placement,curEcpmInfo,listener);
            }else {
                showRewardAd(activity, placement, curEcpmInfo, new RewardListener() {
                    @Override
                    public void onAdShown(ChannelAdConfig adInfo) {
                        ChannelAdReport.reportShowSuccess(getAdxChannel(),AdFormat2.rewardAd,adInfo,
                                placement);
                        if (listener != null) {
                            listener.onAdShown(adInfo);
                        }
                    }

                    @Override
                    public void onAdClicked(ChannelAdConfig adInfo) {
                        ChannelAdReport.reportAllClicks(getAdxChannel(),AdFormat2.rewardAd, adInfo,
                                placement);
                        if (listener != null) {
                            listener.onAdClicked(adInfo);
                        }
                    }

                    @Override
                    public void onUserEarnedRewardFail (int errorCode, String errorMsg){

                    }

                    @Override
                    public void onAdClosed(ChannelAdConfig adInfo) {
                        // This path only relays the close; its close report is sent from
                        // onUserEarnedReward together with the reward report.
                        if (listener != null) {
                            listener.onAdClosed(adInfo);
                        }
                    }

                    @Override
                    public void onUserEarnedReward(ChannelAdConfig adInfo, boolean rewarded) {
                        // The close and reward reports are both sent here, before the caller's
                        // onAdRewarded, with the rewarded flag taken from the channel.
                        ChannelAdReport.reportClosedAll(getAdxChannel(),AdFormat2.rewardAd,adInfo,
                                placement);
                        ChannelAdReport.reportUserReward(getAdxChannel(),adInfo, rewarded);

                        if (listener != null) {
                            listener.onAdRewarded(adInfo, rewarded);
                        }
                    }

                    @Override
                    public void onAdShowFailed(ChannelAdConfig adInfo, int reason, String msg) {
                        ChannelAdReport.reportShowFail(getAdxChannel(),AdFormat2.rewardAd,
                                placement, adInfo, msg);
                        if (listener != null) {
                            listener.onShowError(adInfo, msg);
                        }
                    }

                    @Override
                    public void onAdRevenue(ChannelAdConfig adInfo) {
                        // Same as the interstitial path: revenue is reported under
                        // adx_sdk_ad_revenue, then handed to the init listener's onAdLoaded.
                        ChannelAdReport.reportRevenue(getAdxChannel(),adInfo,"adx_sdk_ad_revenue",placement);
                        if (AdxAndMaxManager.this.getListener(AdxAndMaxManager.this) != null) {
                            AdxAndMaxManager.this.getListener(AdxAndMaxManager.this).onAdLoaded(adInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "showAdxRewardAd");
            if(DebugFlags.verboseLogging){
                String message = "showAdxRewardAd error: " + e;
            }
        }
    }

    /**
     * Reward cross show. It needs a non-null crossAdInfo for the same reason as
     * showInterstitialCrossAd, and reports the flow with plan "pa".
     */
    private void showRewardCrossAd(Activity activity, String placement, ChannelAdConfig crossAdInfo,
                                   RewardShowListener listener) {

        String cross_plan = "pa";
        ChannelAdReport.reportShowFlowCross(getAdxChannel(),AdFormat2.rewardAd, crossAdInfo,
                placement, cross_plan);

        AdChannelManager.getInstance().showRewardAd(getAdxChannel(),activity, crossAdInfo.adUnitId, crossAdInfo,new RewardListener() {
            @Override
            public void onAdShown(ChannelAdConfig adInfo) {
                ChannelAdReport.reportShowSuccessCross(getAdxChannel(),
                        AdFormat2.rewardAd, adInfo, placement);
                if (listener != null) {
                    listener.onAdShown(adInfo);
                }
            }

            @Override
            public void onAdClicked(ChannelAdConfig adInfo) {
                ChannelAdReport.reportAllClicksCross(getAdxChannel(),AdFormat2.rewardAd,
                        adInfo, placement);
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
            }

            @Override
            public void onUserEarnedRewardFail (int errorCode, String errorMsg){

            }



            @Override
            public void onAdClosed(ChannelAdConfig adInfo) {
                if (listener != null) {
                    listener.onAdClosed(adInfo);
                }
            }

            @Override
            public void onUserEarnedReward(ChannelAdConfig adInfo, boolean rewarded) {
                // As on the regular reward path, the close and reward reports come from the reward
                // callback, here using the Cross variants.
                ChannelAdReport.reportClosedCross(getAdxChannel(),AdFormat2.rewardAd,adInfo,
                        placement);
                ChannelAdReport.reportUserRewardCross(getAdxChannel(),adInfo, rewarded);

                if (listener != null) {
                    listener.onAdRewarded(adInfo, rewarded);
                }
            }

            @Override
            public void onAdShowFailed(ChannelAdConfig adInfo, int reason, String msg) {
                ChannelAdReport.reportShowFailCross(getAdxChannel(),AdFormat2.rewardAd,
                        placement, adInfo, msg);
                if (listener != null) {
                    listener.onShowError(adInfo, msg);
                }
            }

            @Override
            public void onAdRevenue(ChannelAdConfig adInfo) {
                // 交叉互推广告按竞价时记录的 revenueThreshold 折算收益
                double adRevenue = (crossAdInfo != null && crossAdInfo.revenueThreshold > 0.0001) ? crossAdInfo.revenueThreshold/1000.0 : 1.0000000000000001e-07;
                // Same revenue adjustment as the interstitial cross path, driven by the
                // revenueThreshold saved on the cross config when it won the bid.
                if (crossAdInfo.adRevenue <= 0) {
                    if (adInfo != null) {
                        adInfo.adRevenue = adRevenue;
                    }
                } else {
                    if (adInfo != null) {
                        adInfo.revenueThreshold = adRevenue;
                    }
                }
                ChannelAdReport.reportRevenueEntry(AdxAndMaxManager.this.getAdxChannel(),adInfo,"adx_sdk_ad_revenue_cross",placement);
                if (AdxAndMaxManager.this.getListener(AdxAndMaxManager.this) != null) {
                    AdxAndMaxManager.this.getListener(AdxAndMaxManager.this).onAdLoaded(adInfo);
                }
            }
        });
    }

    /**
     * 只检查交叉互推广告, max 或 pangle 可展示时优先走 max, 不返回广告
     * */
    public ChannelAdConfig checkOnlyAdxCrossAd(AdFormat2 formatType) {
        // The cross unit gets a chance only when neither the max ad nor the ChannelType.PANGLE
        // channel is ready. Prices are never compared and DSP configs are ignored. Returns the
        // cross config, or null so the caller shows the other side.
        try {
            boolean adxReady = false;
            boolean pangleReady = false;
            // Fixed price given to cross bidders in the report, and passed to the notify call when
            // the cross ad is chosen.
            double preEcpm = 0.0001;
            String crossAdUnitId = "";
            AdEcpmInfo maxMediationEcpmInfo = null;
            if (formatType == AdFormat2.interstitialAd) {
                // ChannelType.PANGLE counts as ready only when AbTestFlags.isPangleReady is true
                // and the channel reports a ready unit for the id from BusinessCutHelper.
                // Interstitials use getCutId and rewards use getCutTag.
                crossAdUnitId = AdxHelper.getInstance().getAdxIntersCrossAdUnitId();
                maxMediationEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
                // 需要判断 有没有打开pangle开关
                if (AbTestFlags.isPangleReady() && AdChannelManager.getInstance()
                        .isReadyAndAdUnit(ChannelType.PANGLE,AdFormat2.interstitialAd,
                                BusinessCutHelper.getInstance()
                                        .getCutId())) {
                    pangleReady = true;
                }
            } else if (formatType == AdFormat2.rewardAd) {
                crossAdUnitId = AdxHelper.getInstance().getAdxRewardCrossAdUnitId();
                maxMediationEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
                // 需要判断 有没有打开pangle开关
                if (AbTestFlags.isPangleReady() && AdChannelManager.getInstance()
                        .isReadyAndAdUnit(ChannelType.PANGLE,AdFormat2.rewardAd,
                                BusinessCutHelper.getInstance()
                                        .getCutTag())) {
                    pangleReady = true;
                }
            }

            // 查找交叉互推 vt
            ChannelAdConfig crossAdEcpmInfo = AdChannelManager.getInstance().getEcpmInfo(getAdxChannel(),formatType,crossAdUnitId);
            if (crossAdEcpmInfo != null) {
                adxReady = true;
            }

            double maxMediationBiggerEcpm = 0;
            String maxMediationPlacement = "";
            boolean isMaxMediationReady = false;
            if (maxMediationEcpmInfo != null) {
                maxMediationBiggerEcpm = maxMediationEcpmInfo.getEcpm();
                maxMediationPlacement = maxMediationEcpmInfo.getNetworkName();
                isMaxMediationReady = true;
            }

            String bidActionBidders = "";
            try {
                JSONArray bidders = buildBidders(formatType, maxMediationEcpmInfo, preEcpm, false);
                if (bidders.length() > 0) {
                    bidActionBidders = bidders.toString();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                        "checkCanShowChannelWithOnlyAdxCrossAdBy321372");
            }

            if (DebugFlags.verboseLogging) {
                String message = "checkCanShowChannelWithOnlyAdxCrossAd formatType: " + formatType
                        + ",max_ready=" + isMaxMediationReady
                        + ",pangle_ready =" +pangleReady;
            }
            // Example: with a max ad loaded, or ChannelType.PANGLE ready, the result is null with
            // channel "max", even if a cross ad is also ready. The notify call then gets -1 as the
            // cross price.
            if (isMaxMediationReady || pangleReady) {
                // 优先展示 max 或 pangle
                if (DebugFlags.verboseLogging) {
                    String message = "checkCanShowChannelWithOnlyAdxCrossAd formatType: " + formatType
                            + "  show max or pangle";
                }
                // The DSP-ready flag is reported as false on every path of this method.
                ChannelAdReport.reportBidAction(getAdxChannel(),formatType, "max",
                        isMaxMediationReady, false, adxReady,
                        maxMediationPlacement, bidActionBidders);
                // 竞价成功或竞价失败时, 需要通知竞价结果
                AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "max", crossAdEcpmInfo,
                        null, maxMediationBiggerEcpm, -1.0);
                return null;
            }

            // The cross ad is chosen only when both other sources are absent.
            if (adxReady) {
                // adx vt 胜出
                if (DebugFlags.verboseLogging) {
                    String message = "checkCanShowChannelWithOnlyAdxCrossAd formatType: " + formatType
                            + "  show cross ad";
                }
                ChannelAdReport.reportBidAction(getAdxChannel(),formatType, "adx",
                        isMaxMediationReady, false, adxReady,
                        crossAdEcpmInfo.networkName,
                        bidActionBidders);

                // 竞价成功或竞价失败时, 需要通知竞价结果
                AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "cross", crossAdEcpmInfo,
                        null, maxMediationBiggerEcpm, preEcpm);
                return crossAdEcpmInfo;
            } else {
                // adx vt 未胜出
                ChannelAdReport.reportBidAction(getAdxChannel(),formatType, "fail",
                        false, false, adxReady, maxMediationPlacement, bidActionBidders);

                // Nothing ready at all: reported as "fail" with max ready false, and null is
                // returned.
                if (DebugFlags.verboseLogging) {
                    String message = "checkCanShowChannelWithOnlyAdxCrossAd formatType: " + formatType
                            + "  default show max ad";
                }
                // 竞价成功或竞价失败时, 需要通知竞价结果
                AdChannelManager.getInstance().adxNotifyBidResultHasCrossAd(formatType, "max", crossAdEcpmInfo,
                        null, maxMediationBiggerEcpm, -1.0);
                return null;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/AdxAndMaxManager",
                    "checkCanShowChannelWithOnlyAdxCrossAdBy321372");
            if(DebugFlags.verboseLogging){
                String message = "checkCanShowChannelWithOnlyAdxCrossAd error: " + e;
            }
            // Any exception falls back to null, the same result as when no cross ad is chosen.
            return null;
        }
    }

}
