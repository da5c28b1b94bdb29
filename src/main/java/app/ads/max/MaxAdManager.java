/*
 * Implements the AdSdk interface on top of the AppLovin MAX SDK as a process-wide singleton.
 * initialize2 stores the activity, ad config and callback, then builds the SDK's initialization
 * configuration and settings from a HuALSdkInitConfig and starts initialization, which reports its
 * result through the callback. Interstitial and rewarded wrappers are created lazily per ad unit
 * ID, cached in two concurrent maps and reused. Most interface methods look up or create a wrapper
 * and forward to one of its methods. Wrappers take the activity, config and callback that are
 * current when they are created, so setup or initialize2 must run before the first lookup;
 * otherwise those wrappers are built with null values.
 */
package app.ads.max;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdSdk;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;
import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;
import ad.bridge.DtbVideoLoader;
import ad.bridge.MaxInterstitialWrapper;
import ad.bridge.MaxRewardedWrapper;
import funnel.FunnelTracker;

public class MaxAdManager implements AdSdk {

    // 存储插屏广告ID到广告对象的哈希表
    private final Map interstitialAds = new ConcurrentHashMap<>();
    // 存储激励广告ID到广告对象的哈希表
    private final Map rewardedAds = new ConcurrentHashMap<>();
    /**
     * Holds the SDK's settings object once initSdk has run, and is null before that.
     */
    private AppLovinSdkSettings settings = null;
    /**
     * Set by setup or initialize2. getInterstitial and getRewarded read these when they first
     * create a wrapper, and the show methods read them too. A wrapper that is already cached is
     * not rebuilt when these fields change.
     */
    private Activity activity;
    private WAdConfig adConfig;
    private AdCallback adCallback;


    // Static singleton holder class
    private static class InstanceHolder {
        /**
         * Created once, through JVM class initialization, when getInstance first touches the
         * holder class.
         */
        private static final MaxAdManager INSTANCE = new MaxAdManager();
    }

    // Private constructor
    private MaxAdManager() {
    }


    /**
     * Shared across calls and never reset, so the segments from every addSegments call accumulate
     * in each collection built from it.
     */
    private final MaxSegmentCollection.Builder segmentBuilder = MaxSegmentCollection.builder();

    /**
     * Adds one MaxSegment for each entry that has a non-null key and a non-empty value list. It
     * also records each non-null list value in PrefsManager as "key:value". For example, key 3
     * with [1, null, 2] adds the segment (3, [1, null, 2]) and records "3:1" and "3:2". A null or
     * empty map does nothing.
     */
    private void addSegments(Map segments) {
        if (segments == null || segments.isEmpty()) {
            return;
        }

        for (Map.Entry entry : (Set<Map.Entry>) segments.entrySet()) {
            Integer key = (Integer) entry.getKey();
            List value = (List) entry.getValue();
            if (key == null || value == null || value.isEmpty()) {
                continue;
            }
            // The segment is added before the values are recorded, so a failure while recording
            // still leaves the segment in the builder.
            segmentBuilder.addSegment(new MaxSegment(key, value));
            try {
                for (Integer v : (List<Integer>) value) {
                    if (v == null) {
                        continue;
                    }
                    String segmentKey = key + ":" + v;
                    PrefsManager.getInstance().addSegment(segmentKey);
                }
            } catch (Exception e) {
                // When recording fails, the error is reported and the rest of that list is
                // skipped. The outer loop then continues with the next entry.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/HuMaxAdManager", "addSegments");
            }
        }
    }

    /**
     * Returns the singleton instance.
     */
    public static MaxAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Initialize the AppLovin SDK and configure ads with the given context and test IDs.
     *
     * @param activity The activity context.
     * @param configId SDK 初始化配置。
     */
    private void initSdk(final Activity activity, final HuALSdkInitConfig configId, final AdCallback callback) {
        AppLovinSdkInitializationConfiguration.Builder builder =
                AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY");
        builder.setMediationProvider(configId.getMediationProvider());
        // Segments are added and built before they are attached. The exception-handler flag is
        // applied only when that build returns non-null and the config marks the flag as set.
        addSegments(configId.getSegmentMap());
        MaxSegmentCollection segmentCollectionbackup = segmentBuilder.build();

        if (segmentCollectionbackup != null) {
            builder.setSegmentCollection(segmentCollectionbackup);
            if (configId.isSetExHandler()) {
                builder.setExceptionHandlerEnabled(configId.isExHandlerEnabled());
            }
        }

        if (configId.isSetAdUnitIds()) {
            // Selective ad unit IDs are applied only when the config flags them as set and the
            // list is non-empty; otherwise no IDs are set.
            List<String> adUnitIds = configId.getSelectiveAdUnitIds();
            if (adUnitIds != null && !adUnitIds.isEmpty()) {
                builder.setAdUnitIds(adUnitIds);
            }
        }

        String pluginVersion = configId.getPluginVersion();
        if (!TextUtils.isEmpty(pluginVersion)) {
            builder.setPluginVersion(pluginVersion);
        }

        List<String> testDeviceIds = configId.getTestDevAdIds();
        // Test device IDs also depend on isSetAdUnitIds, not only on the list being non-empty.
        if (configId.isSetAdUnitIds() && testDeviceIds != null && !testDeviceIds.isEmpty()) {
            builder.setTestDeviceAdvertisingIds(testDeviceIds);
        }

        // 构建最终的配置
        AppLovinSdkInitializationConfiguration initConfig = builder.build();

        // 获取AppLovinSdk实例并设置配置
        settings = AppLovinSdk.getInstance(activity)
                .getSettings();
        settings.setVerboseLogging(configId.isVerboseLogging());
        settings.setMuted(configId.isMute());
        settings.setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(configId
                .isShouldFailAdDisplayIfDontKeepActivitiesIsEnabled());
        settings.setCreativeDebuggerEnabled(configId.isCreativeDebuggerEnabled());

        String userIdentifier = configId.getUserIdentifier();
        if (!TextUtils.isEmpty(userIdentifier)) {
            settings.setUserIdentifier(userIdentifier);
        }

        Map<String, String> extraParameter = configId.getExtraParameter();
        if (extraParameter != null && !extraParameter.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParameter.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries whose key or value is null or empty are skipped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    settings.setExtraParameter(key, value);
                }
            }
        }

        Thread currentThread = Thread.currentThread();

// 构建包含线程名称的消息字符串
        StringBuilder threadMessageBuilder = new StringBuilder();
        threadMessageBuilder.append("currentThread----AppLovinSdk.initializeSdk----")
                .append(currentThread.getName());
        // The callback is invoked only from this listener, after the SDK finishes initializing.
        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration sdkConfiguration) {
                // AppLovin SDK is initialized
                if (sdkConfiguration.getConsentDialogState() != AppLovinSdkConfiguration.ConsentDialogState.UNKNOWN) {
                    callback.onResult(Boolean.TRUE, sdkConfiguration.getCountryCode());
                } else {
                    callback.onResult(Boolean.FALSE, sdkConfiguration.getCountryCode());
                }
                // The mediation debugger opens only when both debug flags are on.
                if (DebugFlags.doraemonSettingEnabled && DebugFlags.isVerboseLog) {
                    AppLovinSdk.getInstance(activity).showMediationDebugger();
                }
                if (DebugFlags.isVerboseLog) {
                    try {
                        List<MaxSegment> segments = AppLovinSdk.getInstance(activity).getSegmentCollection().getSegments();
                        for (MaxSegment segment : segments) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("初始化时设置的segmentkeyword:").append(segment);
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/HuMaxAdManager$1", "onSdkInitialized");
                    }
                }
            }
        });
    }

    public Map getInterstitialAds() {
        return interstitialAds;
    }

    public Map getRewardedAds() {
        return rewardedAds;
    }

    /**
     * Returns the cached interstitial wrapper for this ID. On first use it creates one with the
     * current activity, config and callback and caches it, so later calls with the same ID return
     * that wrapper.
     */
    public MaxInterstitialWrapper getInterstitial(String adUnitId) {
        MaxInterstitialWrapper ad = (MaxInterstitialWrapper) interstitialAds.get(adUnitId);
        if (ad == null) {
            ad = new MaxInterstitialWrapper(activity, adUnitId, adConfig, adCallback);
            interstitialAds.put(adUnitId, ad);
        }
        return ad;
    }


    /**
     * Follows the same lookup-or-create pattern as getInterstitial, over the rewarded map.
     */
    public MaxRewardedWrapper getRewarded(String adUnitId) {
        MaxRewardedWrapper ad = (MaxRewardedWrapper) rewardedAds.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedWrapper(activity, adUnitId, adConfig, adCallback);
            rewardedAds.put(adUnitId, ad);
        }
        return ad;
    }

    /**
     * 检查指定类型下是否有已就绪的广告
     *
     * @param adType 广告类型
     */
    @Override
    public boolean isEnabled(String adType) {
        // Checks only the wrappers already in the maps and returns true on the first ready one. It
        // returns false for an empty map or for any adType other than the two names.
        if (WAdConfig.AdType.rewardAd.name().equals(adType)) {
            for (MaxRewardedWrapper rewardedWrapper : (Collection<MaxRewardedWrapper>) rewardedAds.values()) {
                if (rewardedWrapper.isRewardedReady()) {
                    return true;
                }
            }
        } else if (WAdConfig.AdType.interstitialAd.name().equals(adType)) {
            for (MaxInterstitialWrapper maxInterstitialWrapper : (Collection<MaxInterstitialWrapper>) interstitialAds.values()) {
                if (maxInterstitialWrapper.isInterstitialReady()) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean isInitialized(String adUnitId) {
        // Delegates to the rewarded wrapper's destroyRewardedAd for this ID and returns its
        // result, creating the wrapper first if none exists.
        return getRewarded(adUnitId).destroyRewardedAd();
    }

    @Override
    public String getSdkVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append("12.0.1").append(".7_").append("3e46a5292");
        return sb.toString();
    }

    @Override
    public boolean isSupportedRegion(String adUnitId, String requestId, String adType) {
        // Passes requestId and adType to the rewarded wrapper's setRewardedExtraParam and returns
        // its result.
        return getRewarded(adUnitId).setRewardedExtraParam(requestId, adType);
    }


    /**
     * @param adUnitId    广告单元id
     * @param adEventlistener 广告事件监听
     */
    @Override
    public void fetchConfig(String adUnitId, AdEventListener adEventlistener) {
        // Starts an interstitial load for this ID, and the given listener receives its events.
        getInterstitial(adUnitId).loadInterstitialAd(adEventlistener);
    }


    /**
     * 在主线程展示插屏广告
     *
     * @param adCallbackListener 展示广告监听事件
     */
    @Override
    public void registerListener(String adUnitId, final AdCallbackListener adCallbackListener) {

        // When activity is null, nothing is posted and the listener is never called. Otherwise
        // both the wrapper lookup and the show run on the UI thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getInterstitial(adUnitId).showInterstitialAd(activity, adCallbackListener);
                }
            });
        }

    }


    @Override
    public boolean isBlocked(String adType) {
        // Uses the argument as the ad unit ID key and returns whether that rewarded wrapper is
        // ready.
        return getRewarded(adType).isRewardedReady();
    }


    @Override
    public boolean isReady(String adType) {
        // Works like isBlocked, but for the interstitial wrapper.
        return getInterstitial(adType).isInterstitialReady();
    }

    /**
     * 设置插屏广告的额外参数
     *
     * @param adUnitId      广告单元id
     */
    @Override
    public boolean verifyCredentials(String adUnitId, String adType, String adKey) {
        return getInterstitial(adUnitId).setInterstitialExtraParam(adType, adKey);
    }

    @Override
    public String getAppId() {
        // Returns the label of the banner format, not a configured value.
        return MaxAdFormat.BANNER.getLabel();
    }

    @Override
    public boolean matchesOption(String adUnitId, String option, Object value) {
        // Forwards the option and value to the rewarded wrapper's setRewardedLocalParam.
        return getRewarded(adUnitId).setRewardedLocalParam(option, value);
    }

    @Override
    public void initialize2(Activity activity, WAdConfig huAdConfig, HuALSdkInitConfig huALSdkInitConfig, AdCallback callback) {
        // The funnel event is sent only when tracking is enabled, and before any state is stored.
        if (FunnelTracker.isEnabled()) {
            FunnelTracker.with(activity).event("s_funnel_sdk_init_sdk_max").send();
        }
        this.activity = activity;
        this.adConfig = huAdConfig;
        this.adCallback = callback;
        // The fields are assigned before initSdk, so this state is in place by the time
        // initialization reports back.
        initSdk(activity, huALSdkInitConfig, callback);
    }

    @Override
    public boolean matchesFlag(String adUnitId, String key, Object value) {
        return getInterstitial(adUnitId).setInterstitialLocalParam(key, value);
    }

    @Override
    public String getSdkName() {
        // Returns the rewarded format label.
        return MaxAdFormat.REWARDED.getLabel();
    }

    @Override
    public String getChannelName() {
        // Returns the interstitial format label.
        return MaxAdFormat.INTERSTITIAL.getLabel();
    }

    /**
     * Stores the same state as initialize2 but does not initialize the SDK or send the funnel
     * event.
     */
    @Override
    public void setup(Activity activity, WAdConfig huAdConfig, AdCallback callback) {
        this.activity = activity;
        this.adConfig = huAdConfig;
        this.adCallback = callback;
    }

    @Override
    public void registerErrorListener(String adUnitId, AdShowListener adShowListener) {
        // Starts a rewarded load for this ID, and the show listener receives its events.
        getRewarded(adUnitId).loadRewardedAd(adShowListener);
    }

    @Override
    public void reportEvent(String msg, int eventType, int level, String ext, AdLoadCallback event) {
        // Creates a new DtbVideoLoader on each call and uses none of this manager's state.
        new DtbVideoLoader().loadVideoAd(msg, eventType, level, ext, event);
    }


    @Override
    public boolean isAvailable(String adType) {
        return getRewarded(adType).isRewardedCreated();
    }


    @Override
    public boolean isLoaded(String adType) {
        return getInterstitial(adType).isInterstitialCreated();
    }

    @Override
    public boolean isPaused(String adType) {
        // Forwards to createInterstitialAd and returns its result.
        return getInterstitial(adType).createInterstitialAd();
    }


    @Override
    public void registerLogListener(String adType, final AdCloseListener adCloseListener) {

        // Works like registerListener, but shows the rewarded ad and also passes the current
        // adConfig.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRewarded(adType).showRewardedAd(activity, adConfig, adCloseListener);
                }
            });
        }

    }


    @Override
    public boolean isClosed(String adUnitId) {
        // Forwards to destroyInterstitialAd and returns its result.
        return getInterstitial(adUnitId).destroyInterstitialAd();
    }

    @Override
    public boolean isDisabled(String adType) {
        // Forwards to createRewardedAd and returns its result.
        return getRewarded(adType).createRewardedAd();
    }
}
