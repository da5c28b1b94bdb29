/*
 * Routes the app's ad requests to one of two mediation adapters, chosen by the platformType
 * string: "admob" selects AdmobAdapter and any other value selects KatAdALMaxAdapter. A single
 * shared instance, reached through getInstance, holds the config and callback stored by initialize
 * or initializeWithActivity. Until one of those has run and config is non-null, the load and show
 * methods return early, usually after sending a funnel "_return" event. The ready and loading
 * queries combine the Max adapter with the Pangle and ADX channels and a TordeRio cache. The
 * banner, lifecycle and tuning setters forward only to the adapter that platformType names
 * exactly.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.AdxHelper;
import ad.adx2.BusinessCutHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;
import admob.mediation.AdmobAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;
import torderio.TordeRioChannelManager;
import funnel.FunnelTracker;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 聚合广告sdk管理
 */
public class AdMediationContext {
    //渠道类型
    public  String platformType = "max";
    //聚合广告sdk回调
    public AdCallback callback = null;
    //聚合广告初始化配置
    public WAdConfig config = null;

    //插屏回调接口
    private AdLoadListener2 interstitialCallback = null;
    /**
     * Each interstitial load or show call overwrites the matching listener field before its config
     * check, so these fields hold the latest caller's listener even when that request was dropped.
     */
    private ShowListener interstitialShowListener = null;
    //激励广告回调
    private AdLoadCallback rewardedLoadListener = null;
    /**
     * Set by the rewarded load and show methods before their config check, in the same way as the
     * interstitial fields above.
     */
    private AdEventCallback rewardedShowListener = null;
    /**
     * Assigned only by initialize and initializeWithActivity. Every other method resolves the
     * adapter again through getPlatform or string checks, so a later change to the public
     * platformType field redirects them while this field keeps the adapter chosen at
     * initialization.
     */
    private AdPlatform currentPlatform = null;
    /**
     * Private, so that SingletonHolder's INSTANCE is the only instance.
     */
    private AdMediationContext() {
    }

    /**
     * Returns the one shared context, which the holder class creates on first use.
     */
    public static AdMediationContext getInstance() {
        return SingletonHolder.getInstance();
    }

    //聚合sdk当前平台
    public  AdPlatform getPlatform() {
        // Any value other than exactly "admob" yields the Max adapter. That covers the default
        // "max", null, an unknown string, and "AdMob", since equals is case-sensitive.
        return "admob".equals(platformType) ? AdmobAdapter.getInstance() : KatAdALMaxAdapter.getInstance();
    }

    //获取实例加载平台
    public AdPlatform switchPlatform(String platformType) {
        // The type is stored first so that later getPlatform calls and the string checks in the
        // setters agree with the adapter returned here, which is chosen by the same rule as
        // getPlatform.
        this.platformType = platformType;
        new StringBuilder().append("-----currentPlatFormType-------").append(this.platformType);
        return "admob".equals(platformType) ? AdmobAdapter.getInstance() : KatAdALMaxAdapter.getInstance();
    }

    /**
     * config must be non-null, because its platformType is read at once. config and callback are
     * stored before the adapter's load runs, so anything load reaches back into through this
     * context already sees them.
     */
    public void initialize(WAdConfig config, AdCallback callback) {
        this.callback = callback;
        this.config = config;
        currentPlatform = switchPlatform(config.platformType);
        currentPlatform.load(config, callback);
    }

    /**
     * Same as initialize, except the adapter's init is called with the Activity instead of load.
     * Either method alone enables the config-guarded methods below.
     */
    public void initializeWithActivity(Activity activity, WAdConfig config, AdCallback callback) {
        this.callback = callback;
        this.config = config;
        currentPlatform = switchPlatform(config.platformType);
        currentPlatform.init(activity, config, callback);
    }

    /**
     * With no config, only the "_return" funnel event is sent. Otherwise the "_2" event is sent,
     * then the adapter's showDrawVideo is called with the same listener.
     */
    public void loadInterstitial(Activity activity, AdLoadListener2 callback) {
        interstitialCallback = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_load_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_load_2", activity);
        getPlatform().showDrawVideo(activity,callback);
    }

    /**
     * Returns false before initialize and for any platformType other than "admob" or "max". AdMob
     * answers from its own adapter, while Max also counts the Pangle, ADX and TordeRio sources.
     */
    public boolean isInterstitialReady() {
        if (config == null)
            return false;
        try {
            if ("admob".equals(platformType)) {
                return AdmobAdapter.getInstance().isInterstitialAdReady();
            }
            if ("max".equals(platformType)) {
                if (DebugFlags.isDebug) {
                    StringBuilder state = new StringBuilder().append("插屏:max:")
                            .append(KatAdALMaxAdapter.getInstance().isInterAdReady()).append(",pangle:");
                    AdChannelManager channelManager = AdChannelManager.getInstance();
                    ChannelType pangle = ChannelType.PANGLE;
                    AdFormat2 interstitialAd = AdFormat2.interstitialAd;
                    state.append(channelManager.isReady(pangle, interstitialAd))
                            .append(",isPanglePlatform:").append(BusinessCutHelper.getInstance().isAdNetworkPangle())
                            .append("，adx：")
                            .append(AdChannelManager.getInstance().isReady(ChannelType.ADX, interstitialAd))
                            .append(",hasOpenAdxPlatform:").append(AdxHelper.getInstance().isAdxEnabled());
                }
                // Short-circuit order: the Max adapter is asked first. Pangle is asked only when
                // BusinessCutHelper picks Pangle, and ADX only when AdxHelper reports it enabled.
                // For example, with Max not ready, Pangle off and ADX enabled and ready, the third
                // clause returns true without querying the Pangle channel.
                if (KatAdALMaxAdapter.getInstance().isInterAdReady()
                        || (BusinessCutHelper.getInstance().isAdNetworkPangle()
                        && AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd))
                        || (AdxHelper.getInstance().isAdxEnabled()
                        && AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd))) {
                    return true;
                }
                // Last interstitial fallback: it needs a primary BlackSwan source and a cached
                // TordeRio interstitial. The rewarded checks use the backup flag instead.
                return BlackSwanConfig.isAnyPrimaryAvailable()
                        && TordeRioChannelManager.hasCachedTordeRio(AdFormat2.interstitialAd);
            }
        } catch (Exception e) {
            // Any exception from the adapters, helpers or channel managers is reported under this
            // class path and method label. It then turns into the false returned below instead of
            // propagating.
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/mediation/PAdSDKContext", "interstitialAdIsReady");
        }
        return false;
    }

    /**
     * Mirrors isInterstitialReady clause for clause, but asks each source whether a load is in
     * progress. Its TordeRio fallback calls hasReadyTordeRio where the ready check calls
     * hasCachedTordeRio.
     */
    public boolean isInterstitialLoading() {
        if (config == null)
            return false;
        try {
            if ("admob".equals(platformType)) {
                return AdmobAdapter.getInstance().isInterstitialAdLoading();
            }
            if ("max".equals(platformType)) {
                if (DebugFlags.isDebug) {
                    StringBuilder state = new StringBuilder().append("插屏:max:")
                            .append(KatAdALMaxAdapter.getInstance().isInterAdLoading()).append(",pangle:");
                    AdChannelManager channelManager = AdChannelManager.getInstance();
                    ChannelType pangle = ChannelType.PANGLE;
                    AdFormat2 interstitialAd = AdFormat2.interstitialAd;
                    state.append(channelManager.isLoading(pangle, interstitialAd))
                            .append(",isPanglePlatform:").append(BusinessCutHelper.getInstance().isAdNetworkPangle())
                            .append("，adx：")
                            .append(AdChannelManager.getInstance().isLoading(ChannelType.ADX, interstitialAd))
                            .append(",hasOpenAdxPlatform:").append(AdxHelper.getInstance().isAdxEnabled());
                }
                if (KatAdALMaxAdapter.getInstance().isInterAdLoading()
                        || (BusinessCutHelper.getInstance().isAdNetworkPangle()
                        && AdChannelManager.getInstance().isLoading(ChannelType.PANGLE, AdFormat2.interstitialAd))
                        || (AdxHelper.getInstance().isAdxEnabled()
                        && AdChannelManager.getInstance().isLoading(ChannelType.ADX, AdFormat2.interstitialAd))) {
                    return true;
                }
                return BlackSwanConfig.isAnyPrimaryAvailable()
                        && TordeRioChannelManager.hasReadyTordeRio(AdFormat2.interstitialAd);
            }
        } catch (Exception e) {
            // As in the ready check, a failure is reported and the method answers false.
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/mediation/PAdSDKContext", "interstitialAdIsLoading");
        }
        return false;
    }

    /**
     * Same guard and listener handling as loadInterstitial, with its own "load_one" funnel events.
     * It forwards to the adapter's showSplash.
     */
    public void loadInterstitialOne(Activity activity, AdLoadListener2 callback) {
        interstitialCallback = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_load_one_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_load_one_2", activity);
        getPlatform().showSplash(activity,callback);
    }

    /**
     * Same pattern with "load_two" funnel events, forwarding to showSplashAd.
     */
    public void loadInterstitialTwo(Activity activity, AdLoadListener2 callback) {
        interstitialCallback = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_load_two_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_load_two_2", activity);
        getPlatform().showSplashAd(activity,callback);
    }

    /**
     * Same pattern with "load_four" funnel events, forwarding to showFullScreen.
     */
    public void loadInterstitialFour(Activity activity, AdLoadListener2 callback) {
        interstitialCallback = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_load_four_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_load_four_2", activity);
        getPlatform().showFullScreen(activity,callback);
    }

    /**
     * The placement passes unchanged to the adapter's loadInterstitial, together with the
     * ShowListener. The listener field is set before the config check.
     */
    public void showInterstitialByScene(String placement, Activity activity, ShowListener callback) {
        interstitialShowListener = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_show_scene_id_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_show_scene_id_2", activity);
        getPlatform().loadInterstitial(placement, activity,callback);
    }

    /**
     * This method and showInterstitialSceneAlt send no funnel events, so a drop caused by a null
     * config leaves no funnel record. This one forwards to loadBannerAd.
     */
    public void showInterstitialScene(String placement, Activity activity, ShowListener callback) {
        interstitialShowListener = callback;
        if (config == null)
            return;
        getPlatform().loadBannerAd(placement, activity,callback);
    }

    /**
     * Forwards the placement and listener to the adapter's loadNative, and returns silently when
     * config is null.
     */
    public void showInterstitialSceneAlt(String placement, Activity activity, ShowListener callback) {
        interstitialShowListener = callback;
        if (config == null)
            return;
        getPlatform().loadNative(placement,activity,callback);
    }

    /**
     * Marks "show_all" events around the config check, then forwards to the adapter's
     * loadFullScreen.
     */
    public  void showAllInterstitial(String placement, Activity activity, ShowListener callback) {
        interstitialShowListener = callback;
        if (config == null) {
            mark("s_funnel_sdk_inter_show_all_return", activity);
            return;
        }
        mark("s_funnel_sdk_inter_show_all_2", activity);
        getPlatform().loadFullScreen(placement, activity,callback);
    }

    /**
     * Rewarded loads also send an entry event before the config check, so the funnel records
     * entry, then either "_return" or "_2". For example, before initialize, s_funnel_sdk_rv_load
     * and s_funnel_sdk_rv_load_return are both sent and showBanner is never called.
     */
    public void loadRewardedAd(Activity activity, AdLoadCallback callback) {
        rewardedLoadListener = callback;
        mark("s_funnel_sdk_rv_load", activity);
        if (config == null) {
            mark("s_funnel_sdk_rv_load_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_load_2", activity);
        getPlatform().showBanner(activity,callback);
    }

    /**
     * Entry event, guard and "_2" event as in loadRewardedAd, with "rv_two" names. It forwards to
     * the adapter's showInterstitial.
     */
    public void loadRewardedAdTwo(Activity activity, AdLoadCallback callback) {
        mark("s_funnel_sdk_rv_two_load", activity);
        rewardedLoadListener = callback;
        if (config == null) {
            mark("s_funnel_sdk_rv_two_load_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_two_load_2", activity);
        getPlatform().showInterstitial(activity,callback);
    }

    /**
     * Same three-stage funnel with "rv_three" names, forwarding to showVideo.
     */
    public void loadRewardedAdThree(Activity activity, AdLoadCallback callback) {
        mark("s_funnel_sdk_rv_three_load", activity);
        rewardedLoadListener = callback;
        if (config == null) {
            mark("s_funnel_sdk_rv_three_load_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_three_load_2", activity);
        getPlatform().showVideo(activity,callback);
    }

    /**
     * Same three-stage funnel with "rv_four" names, forwarding to showNative.
     */
    public void loadRewardedAdFour(Activity activity, AdLoadCallback callback) {
        mark("s_funnel_sdk_rv_four_load", activity);
        rewardedLoadListener = callback;
        if (config == null) {
            mark("s_funnel_sdk_rv_four_load_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_four_load_2", activity);
        getPlatform().showNative(activity,callback);
    }

    /**
     * Shares all three funnel event names with showRewardedSceneAlt and showRewardedSceneOnly, so
     * funnel data cannot tell these entry points apart. This one forwards to loadDrawVideo.
     */
    public void showRewardedScene(String placement, Activity activity, AdEventCallback callback) {
        rewardedShowListener = callback;
        mark("s_funnel_sdk_rv_show_scene_id", activity);
        if (config == null) {
            mark("s_funnel_sdk_rv_show_scene_id_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_show_scene_id_2", activity);
        getPlatform().loadDrawVideo(placement, activity,callback);
    }

    /**
     * Same events and guard as showRewardedScene, forwarding to the adapter's loadSplash.
     */
    public void showRewardedSceneAlt(String placement, Activity activity, AdEventCallback callback) {
        rewardedShowListener = callback;
        mark("s_funnel_sdk_rv_show_scene_id", activity);
        if (config == null) {
            mark("s_funnel_sdk_rv_show_scene_id_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_show_scene_id_2", activity);
        getPlatform().loadSplash(placement, activity,callback);
    }

    /**
     * Same events and guard as showRewardedScene, forwarding to showRewardVideo.
     */
    public void showRewardedSceneOnly(String placement, Activity activity, AdEventCallback callback) {
        rewardedShowListener = callback;
        mark("s_funnel_sdk_rv_show_scene_id", activity);
        if (config == null) {
            mark("s_funnel_sdk_rv_show_scene_id_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_show_scene_id_2", activity);
        getPlatform().showRewardVideo(placement, activity,callback);
    }

    /**
     * Uses its own "rv_show_all" events and forwards the placement to loadRewardVideo.
     */
    public void showRewardedAll(String placement, Activity activity, AdEventCallback callback) {
        rewardedShowListener = callback;
        mark("s_funnel_sdk_rv_show_all", activity);
        if (config == null) {
            mark("s_funnel_sdk_rv_show_all_return", activity);
            return;
        }
        mark("s_funnel_sdk_rv_show_all_2", activity);
        getPlatform().loadRewardVideo(placement, activity,callback);
    }

    /**
     * Same structure and short-circuit order as isInterstitialReady, with the reward format. Only
     * the last fallback differs: it requires a backup BlackSwan source rather than a primary one.
     */
    public boolean isRewardedAdReady() {
        if (config == null)
            return false;
        try {
            if ("admob".equals(platformType)) {
                return AdmobAdapter.getInstance().isRewardAdReady();
            }
            if ("max".equals(platformType)) {
                if (DebugFlags.isDebug) {
                    StringBuilder state = new StringBuilder().append("激励:max:")
                            .append(KatAdALMaxAdapter.getInstance().isRewardAdReady()).append(",pangle:");
                    AdChannelManager channelManager = AdChannelManager.getInstance();
                    ChannelType pangle = ChannelType.PANGLE;
                    AdFormat2 rewardAd = AdFormat2.rewardAd;
                    state.append(channelManager.isReady(pangle, rewardAd))
                            .append("isPanglePlatform():").append(BusinessCutHelper.getInstance().isAdNetworkPangle())
                            .append("，adx：")
                            .append(AdChannelManager.getInstance().isReady(ChannelType.ADX, rewardAd))
                            .append(",hasOpenAdxPlatform:").append(AdxHelper.getInstance().isAdxEnabled());
                }
                if (KatAdALMaxAdapter.getInstance().isRewardAdReady()
                        || (BusinessCutHelper.getInstance().isAdNetworkPangle()
                        && AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.rewardAd))
                        || (AdxHelper.getInstance().isAdxEnabled()
                        && AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.rewardAd))) {
                    return true;
                }
                // A cached TordeRio rewarded ad counts only when BlackSwanConfig reports a backup
                // source.
                return BlackSwanConfig.isAnyBackupAvailable()
                        && TordeRioChannelManager.hasCachedTordeRio(AdFormat2.rewardAd);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/mediation/PAdSDKContext", "rewardAdIsReady");
        }
        return false;
    }

    /**
     * Loading counterpart of isRewardedAdReady. Its TordeRio fallback needs a backup source and
     * hasReadyTordeRio.
     */
    public boolean isRewardedAdLoading() {
        if (config == null)
            return false;
        try {
            if ("admob".equals(platformType)) {
                return AdmobAdapter.getInstance().isRewardAdLoading();
            }
            if ("max".equals(platformType)) {
                if (DebugFlags.isDebug) {
                    StringBuilder state = new StringBuilder().append("激励:max:")
                            .append(KatAdALMaxAdapter.getInstance().isRewardAdLoading()).append(",pangle:");
                    AdChannelManager channelManager = AdChannelManager.getInstance();
                    ChannelType pangle = ChannelType.PANGLE;
                    AdFormat2 rewardAd = AdFormat2.rewardAd;
                    state.append(channelManager.isLoading(pangle, rewardAd))
                            .append("isPanglePlatform():").append(BusinessCutHelper.getInstance().isAdNetworkPangle())
                            .append("，adx：")
                            .append(AdChannelManager.getInstance().isLoading(ChannelType.ADX, rewardAd))
                            .append(",hasOpenAdxPlatform:").append(AdxHelper.getInstance().isAdxEnabled());
                }
                if (KatAdALMaxAdapter.getInstance().isRewardAdLoading()
                        || (BusinessCutHelper.getInstance().isAdNetworkPangle()
                        && AdChannelManager.getInstance().isLoading(ChannelType.PANGLE, AdFormat2.rewardAd))
                        || (AdxHelper.getInstance().isAdxEnabled()
                        && AdChannelManager.getInstance().isLoading(ChannelType.ADX, AdFormat2.rewardAd))) {
                    return true;
                }
                return BlackSwanConfig.isAnyBackupAvailable()
                        && TordeRioChannelManager.hasReadyTordeRio(AdFormat2.rewardAd);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/mediation/PAdSDKContext", "rewardAdIsLoading");
        }
        return false;
    }

    /**
     * Passes the raw adType string to the current adapter's isSupported. There is no config check,
     * so it can be called before initialize.
     */
    public boolean isAdReadyFor(String adType) {
        return getPlatform().isSupported(adType);
    }

    /**
     * Forwards to the adapter's destroy with no config check.
     */
    public void destroyBanner(Activity activity) {
        getPlatform().destroy(activity);
    }

    /**
     * Dispatches on the exact strings "max" and "admob", each mapped to a different adapter
     * setter. Any other platformType makes this a no-op, unlike getPlatform, which falls back to
     * Max.
     */
    public void setAdRequestLimit(int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerPosition(num);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setBannerCount(num);
        }
    }

    /**
     * Max receives the number through setBannerRetryCount and AdMob through setNativeRefresh.
     * Other platform values are ignored.
     */
    public void setAdRequestTimeout(int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerRetryCount(num);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setNativeRefresh(num);
        }
    }

    /**
     * Passes the location and number together: to setBannerLocation on Max and to
     * setBannerPosition on AdMob.
     */
    public void setBannerPosition(WAdConfig.Banner.Location location, int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerLocation(location, num);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setBannerPosition(location, num);
        }
    }

    /**
     * Max uses setBannerRefreshInterval and AdMob uses setBannerInterval.
     */
    public void setBannerRefreshInterval(int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerRefreshInterval(num);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setBannerInterval(num);
        }
    }

    /**
     * Max receives the number through setBannerAnimation and AdMob through setNativeInterval.
     */
    public void setBannerMargin(int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerAnimation(num);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setNativeInterval(num);
        }
    }

    /**
     * Only the Max adapter has this setting, so the call does nothing on AdMob.
     */
    public void setMaxInterval(int num) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setBannerSpace(num);
        }
    }

    /**
     * Calls two destroy methods on the active adapter: destroyOneAd and destroyPaAd on Max, or the
     * interstitial and reward destroys on AdMob.
     */
    public void preloadAds() {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().destroyOneAd();
            KatAdALMaxAdapter.getInstance().destroyPaAd();
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().destroyInterstitialAd();
            AdmobAdapter.getInstance().destroyRewardAd();
        }
    }

    /**
     * Only Max reacts here, by calling its showBanner with the activity.
     */
    public void onActivityCreated(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().showBanner(activity);
        }
    }

    /**
     * Max pauses its ads; AdMob pauses its banner.
     */
    public void onPauseActivity(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().pauseAds(activity);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().pauseBanner(activity);
        }
    }

    /**
     * Max calls resumeBanner on destroy, while AdMob calls the same pauseBanner used on pause.
     */
    public void onDestroyActivity(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().resumeBanner(activity);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().pauseBanner(activity);
        }
    }

    /**
     * Max refreshes its banner; AdMob calls pauseNative.
     */
    public void onResumeActivity(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().refreshBanner(activity);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().pauseNative(activity);
        }
    }

    /**
     * Ignores platformType and always goes to the Max adapter's mergeSegmentValues.
     */
    public void setUserTags(Integer valueOf, List list) {
        KatAdALMaxAdapter.getInstance().mergeSegmentValues(valueOf, list);
    }

    /**
     * Also bypasses platformType, always adding the segment on the Max adapter.
     */
    public void setUserSegments(Integer valueOf, List list) {
        KatAdALMaxAdapter.getInstance().addSegment(valueOf, list);
    }

    /**
     * Forwards the listener to the Max adapter's loadBanner. On AdMob, nothing is called.
     */
    public void setSplashListener(Activity activity, ad.callback.AdCallback callback) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().loadBanner(activity,callback);
        }
    }

    /**
     * Max calls hideBanner; AdMob calls showNativeAd.
     */
    public void showBannerAd(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().hideBanner(activity);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().showNativeAd(activity);
        }
    }

    /**
     * On Max, pauseBanner runs before hideBanner. On AdMob, resumeBanner is called.
     */
    public void hideBanner(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().pauseBanner(activity);
            KatAdALMaxAdapter.getInstance().hideBanner(activity);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().resumeBanner(activity);
        }
    }

    /**
     * Returns null before initialize and on any platform other than Max. On Max it returns the
     * adapter's bid eCPM info.
     */
    public AdEcpmInfo getLoadedAdInfo() {
        if (config == null)
            return null;
        if ("max".equals(platformType)) {
            return getPlatform().getBidEcpmInfo();
        }
        return null;
    }

    /**
     * False before initialize or off Max. Otherwise the adapter judges the given eCPM info.
     */
    public boolean isAdAvailable(AdEcpmInfo adInfo) {
        if (config == null)
            return false;
        if ("max".equals(platformType)) {
            return getPlatform().isEcpmAvailable(adInfo);
        }
        return false;
    }

    /**
     * Like getLoadedAdInfo, but returns the adapter's getEcpmInfo rather than getBidEcpmInfo.
     */
    public AdEcpmInfo getShowingAdInfo() {
        if (config == null)
            return null;
        if ("max".equals(platformType)) {
            return getPlatform().getEcpmInfo();
        }
        return null;
    }

    /**
     * Only on Max is the list stored as VSPUtils' ad unit list. There, list must be non-null,
     * because toString is called on it first.
     */
    public void setSearchKeywords(Context context, List list) {
        if ("max".equals(platformType)) {
            new StringBuilder().append("设置的keyword:").append(list.toString());
            VSPUtils.getInstance().setAdUnitList(list);
        }
    }

    /**
     * Clears the Max banner; AdMob is untouched.
     */
    public void stopBanner(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().clearBannerAd(activity);
        }
    }

    /**
     * No platformType or config check, so getPlatform's fallback routes to Max unless the platform
     * is "admob".
     */
    public void loadSplashAd(Activity activity, ad.callback.AdCallback callback) {
        getPlatform().bindView(activity, callback);
    }

    /**
     * Calls the Max adapter's showBannerAd; on AdMob, nothing is called.
     */
    public void destroyNativeAd(Activity activity) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().showBannerAd(activity);
        }
    }

    /**
     * Max loads through loadBanner2 and AdMob through showBannerAd, each with the same listener.
     */
    public void showNativeAd(Activity activity, ad.callback.AdCallback callback) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().loadBanner2(activity, callback);
        } else if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().showBannerAd(activity, callback);
        }
    }

    /**
     * The string is passed as the interstitial ad unit ID of the active adapter. Other platform
     * values are ignored.
     */
    public void setUserId(String adUnitId) {
        if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setInterstitialUnitId(adUnitId);
        } else if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setInterstitialAdUnitId(adUnitId);
        }
    }

    /**
     * Passes the string as the rewarded ad unit ID of the active adapter.
     */
    public void setCustomData(String adUnitId) {
        if ("admob".equals(platformType)) {
            AdmobAdapter.getInstance().setRewardUnitId(adUnitId);
        } else if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setRewardAdUnitId(adUnitId);
        }
    }

    /**
     * Max-only. The adapter's loadBannerIfConfigured receives the activity and listener.
     */
    public void setNativeListener(Activity activity, ad.callback.AdCallback callback) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().loadBannerIfConfigured(activity, callback);
        }
    }

    /**
     * Dropped before initialize or off Max. On Max, the eCPM info and extra JSON go to the
     * adapter's reportEcpm.
     */
    public void logAdEvent(AdEcpmInfo ecpmInfo, JSONObject jsonObject) {
        if (config == null)
            return;
        if ("max".equals(platformType)) {
            getPlatform().reportEcpm(ecpmInfo, jsonObject);
        }
    }

    /**
     * The formats string goes to the Max adapter's setDisableRetryFormats; AdMob ignores it.
     */
    public void loadBannerAd(Activity activity, String formats) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().setDisableRetryFormats(activity, formats);
        }
    }

    /**
     * The adUnitIds string goes to disableSequentialCache on Max only.
     */
    public void loadNativeAd(Activity activity, String adUnitIds) {
        if ("max".equals(platformType)) {
            KatAdALMaxAdapter.getInstance().disableSequentialCache(activity, adUnitIds);
        }
    }

    /**
     * For a platformType other than "max" or "admob", it still reads the Max adapter's banner
     * size, matching getPlatform's fallback.
     */
    public int getLoadedAdCount() {
        if ("max".equals(platformType)) {
            return KatAdALMaxAdapter.getInstance().getBannerSize();
        } else if ("admob".equals(platformType)) {
            return AdmobAdapter.getInstance().getBannerCount();
        }
        return KatAdALMaxAdapter.getInstance().getBannerSize();
    }

    /**
     * Max reports getBannerCount and AdMob getNativeCount. Unknown platforms fall back to Max.
     */
    public int getShowedAdCount() {
        if ("max".equals(platformType)) {
            return KatAdALMaxAdapter.getInstance().getBannerCount();
        } else if ("admob".equals(platformType)) {
            return AdmobAdapter.getInstance().getNativeCount();
        }
        return KatAdALMaxAdapter.getInstance().getBannerCount();
    }

    /**
     * Both branches read the Max adapter's refresh count, so the result never depends on
     * platformType.
     */
    public int getRetryCount() {
        if ("max".equals(platformType)) {
            return KatAdALMaxAdapter.getInstance().getBannerRefreshCount();
        }
        return KatAdALMaxAdapter.getInstance().getBannerRefreshCount();
    }

    /**
     * On Max, the country comes from the AppLovin SDK configuration for the given context. Any
     * other platform uses DeviceInfoUtils.getIso3Country, which does not receive the context.
     */
    public String getCountryCode2(Context context) {
        if ("max".equals(platformType)) {
            return AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        }
        return DeviceInfoUtils.getIso3Country();
    }

    /**
     * Sends the named event only while FunnelTracker is enabled, so every funnel call in this
     * class is a no-op otherwise.
     */
    private void mark(String eventName, Activity activity) {
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event(eventName).send();
        }
    }

    /**
     * Initialization-on-demand holder. INSTANCE is built when this nested class is first
     * initialized, at the first getInstance call, and JVM class initialization runs that creation
     * once even across threads.
     */
    private static abstract class SingletonHolder {
        private static final AdMediationContext INSTANCE = new AdMediationContext();

        static AdMediationContext getInstance() {
            return INSTANCE;
        }
    }
}
