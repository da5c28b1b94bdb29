/*
 * Static facade over the AdMediationContext singleton, used to initialize the ad SDK and to load,
 * show and tear down interstitial, rewarded, native, banner and splash ads. Most methods forward
 * their arguments unchanged. The added behaviour is of two kinds. First, initAdSdk and the four
 * interstitial load variants send a named FunnelTracker event first when tracking is enabled.
 * Second, showAllInterstitial and showRewardedAll let a direct channel's showWinner display an ad,
 * and fall through to the mediation show only when it returns false. The nested holders group
 * calls loosely: BannerAds also carries loadSplashAd, and FeedAds carries stopBanner and
 * setSplashListener.
 */
package ad2;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;

import ad.mediation.AdMediationContext;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import funnel.FunnelTracker;

import java.util.List;

import org.json.JSONObject;

/**
 * Abstract with only static members, so it is never instantiated. Each call fetches
 * AdMediationContext.getInstance() afresh.
 */
public abstract class AdSdkFacade {

    /**
     * addListeners and removeListeners both store a list for an ad type, through setUserSegments
     * and setUserTags respectively. The raw List goes through with no element check here.
     */
    public static void addListeners(Integer adType, List listenerKeys) {
        AdMediationContext.getInstance().setUserSegments(adType, listenerKeys);
    }

    public static void removeListeners(Integer adType, List listenerKeys) {
        AdMediationContext.getInstance().setUserTags(adType, listenerKeys);
    }

    /**
     * The eCPM info and the extra JSON reach logAdEvent as given.
     */
    public static void reportAdEvent(AdEcpmInfo adEcpmInfo, JSONObject eventExtra) {
        AdMediationContext.getInstance().logAdEvent(adEcpmInfo, eventExtra);
    }

    /**
     * openAdPage calls loadBannerAd and closeAdPage calls loadNativeAd, each with the activity and
     * url unchanged.
     */
    public static void openAdPage(Activity activity, String url) {
        AdMediationContext.getInstance().loadBannerAd(activity, url);
    }

    public static void closeAdPage(Activity activity, String url) {
        AdMediationContext.getInstance().loadNativeAd(activity, url);
    }


    /**
     * Returns whatever getCountryCode2 yields for this context.
     */
    public static String getAdInfo(Context context) {
        return AdMediationContext.getInstance().getCountryCode2(context);
    }

    public static boolean isAdEnabled(String key) {
        return AdMediationContext.getInstance().isAdReadyFor(key);
    }

    /**
     * This initialization takes no Activity, so only the config and callback reach initialize.
     * Unlike initAdSdk, it sends no funnel event.
     */
    public static void setAdConfig(WAdConfig config, AdCallback callback) {
        AdMediationContext.getInstance().initialize(config, callback);
    }

    /**
     * 初始化广告SDK（开启漏斗统计时先上报 s_funnel_sdk_init_sdk）
     */
    public static void initAdSdk(Activity context, WAdConfig WAdConfig, AdCallback callback) {
        // The funnel event is sent before initialization starts, so the attempt is recorded
        // however initialization ends. With tracking disabled, this step is skipped and
        // initialization still runs.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.forActivity(context)
                    .event("s_funnel_sdk_init_sdk")
                    .report();
        }
        AdMediationContext.getInstance().initializeWithActivity(context, WAdConfig, callback);
    }

    /**
     * The activity argument is ignored; only preloadAds runs on the singleton.
     */
    public static void onAdActivityStart(Activity activity) {
        AdMediationContext.getInstance().preloadAds();
    }

    /**
     * The key becomes the delegate's user id through setUserId.
     */
    public static void setAdPlacementKey(String key) {
        AdMediationContext.getInstance().setUserId(key);
    }

    /**
     * The key goes to setCustomData.
     */
    public static void clearAdPlacementKey(String key) {
        AdMediationContext.getInstance().setCustomData(key);
    }

    /**
     * The context and keyword list reach setSearchKeywords; this method starts no load itself.
     */
    public static void preloadAds(Context context, List keywords) {
        AdMediationContext.getInstance().setSearchKeywords(context, keywords);
    }

    // 插屏广告处理类
    public static abstract class InterstitialAds {

        /**
         * Tests one ad, identified by its eCPM info. Pass the result of getLoadedAdInfo to test
         * the ad currently loaded.
         */
        public static boolean isAdAvailable(AdEcpmInfo adEcpm) {
            return AdMediationContext.getInstance().isAdAvailable(adEcpm);
        }

        public static AdEcpmInfo getLoadedAdInfo() {
            return AdMediationContext.getInstance().getLoadedAdInfo();
        }

        /**
         * 判断插屏广告的加载状态
         */
        public static boolean isInterstitialLoading() {
            return AdMediationContext.getInstance().isInterstitialLoading();
        }

        /**
         * 获取插屏广告是否准备好
         */
        public static boolean isInterstitialReady() {
            return AdMediationContext.getInstance().isInterstitialReady();
        }

        /**
         * 加载插屏广告
         *
         * @param activity  当前Activity
         * @param callback2 回调
         */
        public static void loadInterstitial(Activity activity, AdLoadListener2 callback2) {
            // Each load variant reports its own funnel event name before delegating, so funnel
            // counts keep the default, one, two and four loads apart. A new variant needs both its
            // event and its delegate call.
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity)
                        .event("s_funnel_sdk_inter_load")
                        .report();
            }
            AdMediationContext.getInstance().loadInterstitial(activity, callback2);
        }

        public static void loadInterstitialFour(Activity activity, AdLoadListener2 callback2) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity)
                        .event("s_funnel_sdk_inter_four_load")
                        .report();
            }
            AdMediationContext.getInstance().loadInterstitialFour(activity, callback2);
        }

        public static void loadInterstitialOne(Activity activity, AdLoadListener2 callback2) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity)
                        .event("s_funnel_sdk_inter_one_load")
                        .report();
            }
            AdMediationContext.getInstance().loadInterstitialOne(activity, callback2);
        }

        public static void loadInterstitialTwo(Activity activity, AdLoadListener2 callback2) {
            if (FunnelTracker.isEnabled()) {
                FunnelTracker.forActivity(activity)
                        .event("s_funnel_sdk_inter_two_load")
                        .report();
            }
            AdMediationContext.getInstance().loadInterstitialTwo(activity, callback2);
        }


        /**
         * 展示插屏广告
         *
         * @param currentActivity 当前Activity
         * @param from            应用场景
         * @param listener        广告展示监听
         */
        public static void showInterstitialByScene(String from, Activity currentActivity, ShowListener listener) {
            // Scene-based show with no direct-channel bidding, unlike showAllInterstitial below.
            AdMediationContext.getInstance().showInterstitialByScene(from, currentActivity, listener);
        }

        /** The direct channels bid against MAX's loaded ad first; MAX shows unless one wins. */
        public static void showAllInterstitial(String placementKey, Activity currentActivity, ShowListener listener) {
            // A true result ends the call here, so the mediation show never runs after a direct
            // channel has shown. A false result falls through with the same key, activity and
            // listener.
            if (ad.direct.InterstitialBidShow.showWinner(placementKey, currentActivity, listener)) {
                return;
            }
            AdMediationContext.getInstance().showAllInterstitial(placementKey, currentActivity, listener);
        }
    }

    // 信息流广告处理类
    public static abstract class FeedAds {


        public static int getRetryCount() {
            return AdMediationContext.getInstance().getRetryCount();
        }

        /**
         * Lifecycle hook for activity creation. The pause, resume and destroy hooks sit in
         * NativeAds and BannerAds.
         */
        public static void onActivityCreated(Activity activity) {
            AdMediationContext.getInstance().onActivityCreated(activity);
        }


        public static void setSplashListener(Activity activity, ad.callback.AdCallback listener) {
            AdMediationContext.getInstance().setSplashListener(activity, listener);
        }

        /**
         * The int is forwarded with no range check; its unit is set by setMaxInterval.
         */
        public static void setMaxInterval(int maxInterval) {
            AdMediationContext.getInstance().setMaxInterval(maxInterval);
        }

        /**
         * 设置信息流广告相关监听
         *
         * @param activity 当前Activity
         * @param listener 监听
         */
        public static void setNativeListener(Activity activity, ad.callback.AdCallback listener) {
            AdMediationContext.getInstance().setNativeListener(activity, listener);
        }

        /**
         * 销毁信息流广告
         *
         * @param activity 当前Activity
         */
        public static void destroyNativeAd(Activity activity) {
            // Tears down the native ad tied to this activity through the delegate.
            AdMediationContext.getInstance().destroyNativeAd(activity);
        }

        /**
         * 关闭Banner
         *
         * @param activity 当前Activity
         */
        public static void stopBanner(Activity activity) {
            AdMediationContext.getInstance().stopBanner(activity);
        }
    }

    // 原生广告处理类
    public static abstract class NativeAds {

        /**
         * The count comes straight from the delegate and is not cached here.
         */
        public static int getShowedAdCount() {
            return AdMediationContext.getInstance().getShowedAdCount();
        }


        /**
         * 展示Banner
         *
         * @param activity 当前Activity
         */
        public static void showBannerAd(Activity activity) {
            AdMediationContext.getInstance().showBannerAd(activity);
        }

        /**
         * No validation here: zero or negative values reach the delegate as given.
         */
        public static void setAdRequestTimeout(int adRequestTimeout) {
            AdMediationContext.getInstance().setAdRequestTimeout(adRequestTimeout);
        }

        /**
         * 设置Banner距离底部的距离
         *
         * @param bannerMarginBottom
         */
        public static void setBannerMargin(int bannerMarginBottom) {
            // The margin is forwarded as a raw int with no unit conversion.
            AdMediationContext.getInstance().setBannerMargin(bannerMarginBottom);
        }

        /**
         * 展示信息流广告
         *
         * @param activity 当前Activity
         * @param listener 监听
         */
        public static void showNativeAd(Activity activity, ad.callback.AdCallback listener) {
            AdMediationContext.getInstance().showNativeAd(activity, listener);
        }

        /**
         * 暂停信息流广告
         *
         * @param activity 当前Activity
         */
        public static void pauseAd(Activity activity) {
            // Calls onPauseActivity, the counterpart of onResumeActivity below, which forwards the
            // same activity.
            AdMediationContext.getInstance().onPauseActivity(activity);
        }

        public static void onResumeActivity(Activity activity) {
            AdMediationContext.getInstance().onResumeActivity(activity);
        }
    }

    // Banner广告处理类
    public static abstract class BannerAds {

        public static int getLoadedAdCount() {
            return AdMediationContext.getInstance().getLoadedAdCount();
        }


        /**
         * 销毁Banner
         */
        public static void destroyBanner(Activity activity) {
            AdMediationContext.getInstance().destroyBanner(activity);
        }

        /**
         * The limit is passed unchanged; setAdRequestLimit decides how it is enforced.
         */
        public static void setAdRequestLimit(int adRequest) {
            AdMediationContext.getInstance().setAdRequestLimit(adRequest);
        }

        /**
         * 设置Banner位置
         *
         * @param locaction 位置
         * @param type
         */
        public static void setBannerPosition(WAdConfig.Banner.Location locaction, int type) {
            // The WAdConfig.Banner.Location value and the int type are both forwarded unchanged.
            AdMediationContext.getInstance().setBannerPosition(locaction, type);
        }

        /**
         * 设置Banner刷新时间
         *
         * @param refreshTime 刷新时间
         */
        public static void setBannerRefreshInterval(int refreshTime) {
            // The interval is forwarded as given; its unit is that of setBannerRefreshInterval.
            AdMediationContext.getInstance().setBannerRefreshInterval(refreshTime);
        }

        /**
         * A splash load placed in the banner holder, using its own callback argument.
         */
        public static void loadSplashAd(Activity activity, ad.callback.AdCallback adListener) {
            AdMediationContext.getInstance().loadSplashAd(activity, adListener);
        }

        /**
         * 隐藏Banner
         *
         * @param activity 当前Activity
         */
        public static void hideBanner(Activity activity) {
            AdMediationContext.getInstance().hideBanner(activity);
        }


        /**
         * End of the activity lifecycle hooks, forwarded as onDestroyActivity.
         */
        public static void onDestroyActivity(Activity activity) {
            AdMediationContext.getInstance().onDestroyActivity(activity);
        }

    }

    // 激励视频广告处理类
    public static abstract class RewardAds {

        /**
         * 获取激励视频展示时的EcpmInfo
         */
        public static AdEcpmInfo getShowingAdInfo() {
            return AdMediationContext.getInstance().getShowingAdInfo();
        }

        /**
         * 判断激励视频的加载状态
         */
        public static boolean isRewardedAdLoading() {
            // A loading check separate from isRewardedAdReady, so an ad can be queried as in
            // flight or as ready.
            return AdMediationContext.getInstance().isRewardedAdLoading();
        }

        /**
         * 获取激励视频广告是否准备好
         */
        public static boolean isRewardedAdReady() {
            return AdMediationContext.getInstance().isRewardedAdReady();
        }


        /**
         * 加载激励视频广告
         *
         * @param activity  当前Activity
         * @param callback2 回调
         */
        public static void loadRewardedAd(Activity activity, AdLoadCallback callback2) {
            // Unlike the interstitial loads, the rewarded load variants send no funnel event
            // before delegating.
            AdMediationContext.getInstance().loadRewardedAd(activity, callback2);
        }

        public static void loadRewardedAdFour(Activity activity, AdLoadCallback callback2) {
            AdMediationContext.getInstance().loadRewardedAdFour(activity, callback2);
        }

        public static void loadRewardedAdThree(Activity activity, AdLoadCallback callback2) {
            AdMediationContext.getInstance().loadRewardedAdThree(activity, callback2);
        }

        public static void loadRewardedAdTwo(Activity activity, AdLoadCallback callback2) {
            AdMediationContext.getInstance().loadRewardedAdTwo(activity, callback2);
        }


        /**
         * 展示激励视频广告
         *
         * @param from            应用场景
         * @param currentActivity 当前Activity
         * @param listener        广告展示监听
         */
        public static void showRewardedScene(String from, Activity currentActivity, AdEventCallback listener) {
            // Scene-based rewarded show, with no direct-channel bidding.
            AdMediationContext.getInstance().showRewardedScene(from, currentActivity, listener);
        }

        /** The direct channels bid against MAX's loaded ad first; MAX shows unless one wins. */
        public static void showRewardedAll(String placementKey, Activity currentActivity, AdEventCallback adEventCallback) {
            // The same bid-first order as showAllInterstitial, through RewardBidShow. A true
            // result skips the mediation rewarded show, and the same callback serves either path.
            if (ad.direct.RewardBidShow.showWinner(placementKey, currentActivity, adEventCallback)) {
                return;
            }
            AdMediationContext.getInstance().showRewardedAll(placementKey, currentActivity, adEventCallback);
        }

    }
}
