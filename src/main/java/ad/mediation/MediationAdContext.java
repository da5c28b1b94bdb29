/*
 * Keeps a single shared AdSdk chosen from a platform string and forwards ad queries, loads and
 * listener registrations to it. An init method must run first: it stores the WAdConfig, picks the
 * AdSdk via switchPlatform and starts it. Until then the forwarding methods return false or do
 * nothing, while the four string getters fall back to resolveInterface. The fields platform,
 * adInterface and adConfig are shared by every caller of getInstance. isReadyByType adds, on the
 * max platform, a chain of per-channel readiness checks for reward and interstitial ads.
 */
package ad.mediation;

import android.app.Activity;
import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.HuALSdkInitConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdSdk;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import ad.adx2.AdxHelper;
import ad.adx2.BusinessCutHelper;
import ad.channel.AdChannelManager;
import ad.channel.BlackSwanConfig;
import listener.AdCallbackListener;
import listener.AdCloseListener;
import listener.AdEventListener;
import listener.AdLoadCallback;
import listener.AdShowListener;
import app.ads.max.MaxAdManager;
import app.ads.stub.NoOpMaxAdManager;
import diagnostics2.ExceptionReporter;
import torderio.TordeRioChannelManager;

/**
 * 封装 AdSdk 调用的适配器类。
 */
public class MediationAdContext {

    /**
     * Stays null until initAdSdk or initAdSdkWithoutConfig assigns it, which is why every
     * forwarding method checks it first.
     */
    private AdSdk adInterface = null;
    public WAdConfig adConfig = null;
    /**
     * Any value other than "admob", including null, selects MaxAdManager in resolveInterface and
     * switchPlatform.
     */
    public String platform = "max";

    private MediationAdContext() {}

    public static MediationAdContext getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The nested holder defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private abstract static class InstanceHolder {
        private static final MediationAdContext INSTANCE = new MediationAdContext();
        static MediationAdContext get() { return INSTANCE; }
    }

    /**
     * 根据当前 {@link #platform} 字段返回对应的 {@link AdSdk} 实现。
     */
    public AdSdk resolveInterface() {
        // Example: "admob" gives NoOpMaxAdManager, while "max", null or any other string gives
        // MaxAdManager.
        if (TextUtils.equals("admob", platform)) {
            return NoOpMaxAdManager.getInstance();
        }
        return MaxAdManager.getInstance();
    }

    /**
     * Unlike resolveInterface, this first overwrites platform, so later resolveInterface and
     * isReadyByType calls follow the new value; it does not store the result in adInterface
     * itself.
     */
    public AdSdk switchPlatform(String targetPlatform) {
        platform = targetPlatform;
        if (TextUtils.equals("admob", targetPlatform)) {
            return NoOpMaxAdManager.getInstance();
        }
        return MaxAdManager.getInstance();
    }

    /**
     * Before init this returns false without an error, so callers cannot tell an uninitialized
     * context from a false answer.
     */
    public boolean sendEvent(String adType, String property, Object value) {
        if (adInterface == null) return false;
        return adInterface.matchesFlag(adType, property, value);
    }

    public boolean sendStringEvent(String adType, String key, String property) {
        if (adInterface == null) return false;
        return adInterface.verifyCredentials(adType, key, property);
    }

    public boolean logStringEvent(String adType, String key, String property) {
        if (adInterface == null) return false;
        return adInterface.isSupportedRegion(adType, key, property);
    }

    public boolean callCustomMethod(String adType, String key, Object property) {
        if (adInterface == null) return false;
        return adInterface.matchesOption(adType, key, property);
    }

    /**
     * Before init the call and its callback are dropped; the callback is never invoked.
     */
    public void loadAd(String s, int firstArg, int secondArg, String script, AdLoadCallback callback) {
        if (adInterface == null) return;
        adInterface.reportEvent(s, firstArg, secondArg, script, callback);
    }

    /**
     * Listeners passed before init are not kept anywhere, so they must be registered after an init
     * method has run.
     */
    public void setAdListener(String script, AdEventListener listener) {
        if (adInterface == null) return;
        adInterface.fetchConfig(script, listener);
    }

    public void setAdCallback(String script, AdCallbackListener listener) {
        if (adInterface == null) return;
        adInterface.registerListener(script, listener);
    }

    public void setShowListener(String script, AdShowListener listener) {
        if (adInterface == null) return;
        adInterface.registerErrorListener(script, listener);
    }

    public void setCloseListener(String script, AdCloseListener listener) {
        if (adInterface == null) return;
        adInterface.registerLogListener(script, listener);
    }

    /**
     * Each status query below returns false before init and otherwise passes adType unchanged to
     * one AdSdk query and returns its result as is.
     */
    public boolean isAdCached(String adType) {
        if (adInterface == null) return false;
        return adInterface.isClosed(adType);
    }

    public boolean isAdAvailable(String adType) {
        if (adInterface == null) return false;
        return adInterface.isInitialized(adType);
    }

    public boolean isAdLoaded(String adType) {
        if (adInterface == null) return false;
        return adInterface.isPaused(adType);
    }

    public boolean isAdShowing(String adType) {
        if (adInterface == null) return false;
        return adInterface.isAvailable(adType);
    }

    public boolean isAdEnabled(String adType) {
        if (adInterface == null) return false;
        return adInterface.isReady(adType);
    }

    public boolean isAdSupported(String adType) {
        if (adInterface == null) return false;
        return adInterface.isLoaded(adType);
    }

    public boolean isAdExpired(String adType) {
        if (adInterface == null) return false;
        return adInterface.isBlocked(adType);
    }

    public boolean isAdDisplayed(String adType) {
        if (adInterface == null) return false;
        return adInterface.isDisabled(adType);
    }

    /**
     * Before init these four getters ask the AdSdk that resolveInterface picks from the current
     * platform, without storing it in adInterface.
     */
    public String getAdapterVersion() {
        if (adInterface == null) return resolveInterface().getAppId();
        return adInterface.getAppId();
    }

    public String getSdkVersion() {
        if (adInterface == null) return resolveInterface().getSdkName();
        return adInterface.getSdkName();
    }

    public String getAdUnitId() {
        if (adInterface == null) return resolveInterface().getChannelName();
        return adInterface.getChannelName();
    }

    public String getAdapterName() {
        if (adInterface == null) return resolveInterface().getSdkVersion();
        return adInterface.getSdkVersion();
    }

    /**
     * adConfig is stored before the platform switch, so it stays set even if the method returns
     * early; a null adConfig throws a NullPointerException when platformType is read.
     */
    public void initAdSdk(Activity activity, WAdConfig adConfig, HuALSdkInitConfig config, AdCallback huPlatformInterface) {
        this.adConfig = adConfig;
        adInterface = switchPlatform(adConfig.platformType);
        if (adInterface == null) {
            new StringBuilder().append("huInitAdSDK: BaseHuAdInterface is null for platform: ").append(adConfig.platformType);
            return;
        }
        adInterface.initialize2(activity, adConfig, config, huPlatformInterface);
    }

    /**
     * Same selection path as initAdSdk, but the chosen AdSdk is started through setup without a
     * HuALSdkInitConfig.
     */
    public void initAdSdkWithoutConfig(Activity activity, WAdConfig adConfig, AdCallback huPlatformInterface) {
        this.adConfig = adConfig;
        adInterface = switchPlatform(adConfig.platformType);
        if (adInterface == null) {
            new StringBuilder().append("huInitAdSDK: BaseHuAdInterface is null for platform: ").append(adConfig.platformType);
            return;
        }
        adInterface.setup(activity, adConfig, huPlatformInterface);
    }

    /**
     * 按广告类型判断是否就绪。
     * 优先走 {@link AdSdk#isEnabled}，其结果为 false 时在 max 平台下回退到各渠道的就绪判断逻辑。
     */
    public boolean isReadyByType(String adType) {
        // Before init there is no AdSdk to ask, so the fallback chain is never reached.
        if (adInterface == null) return false;
        boolean ready = adInterface.isEnabled(adType);
        if (ready) {
            return true;
        }
        try {
            // The channel fallback runs only on the max platform; on other platforms, or for ad
            // types other than the two below, the method returns ready, which is false here.
            if (TextUtils.equals("max", platform)) {
                // Each reward source is checked only if the previous one was not ready and its own
                // switch is on: Pangle, then ADX, then a cached TordeRio ad. Example: Pangle off,
                // ADX on but not ready, a backup available and a cached ad present gives true.
                if (TextUtils.equals("rewardAd", adType)) {
                    boolean ready4RewardAd = false;
                    if (BusinessCutHelper.getInstance().isAdNetworkPangle()) {
                        ready4RewardAd = AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.rewardAd);
                    }
                    if (!ready4RewardAd && AdxHelper.getInstance().isAdxEnabled()) {
                        ready4RewardAd = AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.rewardAd);
                    }
                    if (!ready4RewardAd && BlackSwanConfig.isAnyBackupAvailable()) {
                        ready4RewardAd = TordeRioChannelManager.hasCachedTordeRio(AdFormat2.rewardAd);
                    }
                    return ready4RewardAd;
                } else if (TextUtils.equals("interstitialAd", adType)) {
                    boolean ready4InterstitialAd = false;
                    if (BusinessCutHelper.getInstance().isAdNetworkPangle()) {
                        ready4InterstitialAd = AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd);
                    }
                    if (!ready4InterstitialAd && AdxHelper.getInstance().isAdxEnabled()) {
                        ready4InterstitialAd = AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd);
                    }
                    // Here the cached TordeRio check is gated by isAnyPrimaryAvailable, while the
                    // reward branch uses isAnyBackupAvailable.
                    if (!ready4InterstitialAd && BlackSwanConfig.isAnyPrimaryAvailable()) {
                        ready4InterstitialAd = TordeRioChannelManager.hasCachedTordeRio(AdFormat2.interstitialAd);
                    }
                    return ready4InterstitialAd;
                }
            }
        }catch (Throwable throwable) {
            // Any Throwable from the channel checks is reported and swallowed, so the method falls
            // through and returns ready, which is false at this point.
            ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/mediation/HuPAdSDKContext", "huPlatformGetReadyByAdType");
        }
        return ready;
    }
}
