/*
 * Sends native events to the React Native JavaScript side through RCTDeviceEventEmitter, from one
 * shared instance. Two readiness levels gate sending: isReactInstanceActive needs a context set by
 * setReactContext with an active instance, and isBridgeReady also needs markSdkReady. Events that
 * must not be lost are parked in pendingEvents, one slot per RctEvent, and are replayed by
 * handlePendingLifecycleEvents and the flush methods once the matching readiness is reached;
 * click, hidden, revenue and show events are dropped while not ready. Load and show requests first
 * hand their listeners to RctInterProcessAdapter or RctRewardProcessAdapter, then emit.
 */
package app.react;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.RctInterProcessAdapter;
import ad.RctRewardProcessAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ad.convert.GsonUtils;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import diagnostics2.ExceptionReporter;

public class RctBridgeEventEmitter {
    /**
     * react context
     */
    private volatile ReactContext reactContext;
    /**
     * Last config passed to initAdSdk, recorded even when the InitAdSdk event is only queued.
     */
    private WAdConfig adConfig;

    /**
     * Set to true only by markSdkReady and never cleared here; one half of isBridgeReady.
     */
    private final AtomicBoolean sdkReady = new AtomicBoolean(false);

    private final AtomicBoolean launchedFlag = new AtomicBoolean(false);

    //缓存一些需要到bridge初始化完毕之后，需要执行的事件
    private final Map<RctEvent, Object> pendingEvents = new ConcurrentHashMap<>();

    /**
     * 通知 RN 加载插屏广告
     *
     * @param listener
     */
    private void loadInterAd(AdLoadListener2 listener) {
        // The listener is registered before emitting so it is in place when the JavaScript side
        // answers the LoadInterAd event.
        RctInterProcessAdapter.getInstance().setLoadListener(listener);
        emitEvent(reactContext, "LoadInterAd");
    }

    private void loadRewardAd(AdLoadCallback callback) {
        // As in loadInterAd, the reward listener is set before LoadRewardAd is emitted.
        RctRewardProcessAdapter.getInstance().setRewardListener(callback);
        emitEvent(reactContext, "LoadRewardAd");
    }


    private void emitEvent(ReactContext reactContext, String eventName) {
        // Emits with no payload. A null context would throw a NullPointerException here, so
        // callers check isReactInstanceActive or isBridgeReady first.
        reactContext.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, null);
    }

    private void emitEventWithMap(ReactContext reactContext, String eventName, WritableMap map) {
        reactContext.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, map);
    }

    private RctBridgeEventEmitter() {
    }

    public static RctBridgeEventEmitter getInstance() {
        return RctBridgeEventEmitter.SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when SingletonHolder is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that happen once across threads.
     */
    private static abstract class SingletonHolder {
        private static final RctBridgeEventEmitter INSTANCE = new RctBridgeEventEmitter();

        static RctBridgeEventEmitter getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    private void handlePendingAppBackground() {
        try {
            // Removed only after the emit succeeds, so an exception leaves the event queued for a
            // later try; remove(key, value) deletes the entry only if it is still this object, so
            // an event queued again meanwhile is kept.
            AppBackgroundEvent rctPendingEvent = (AppBackgroundEvent) pendingEvents.get(RctEvent.RctAppBackgroundEvent);
            if (rctPendingEvent == null) {
                return;
            }

            emitEvent(this.reactContext, "OnAppBackground");
            pendingEvents.remove(RctEvent.RctAppBackgroundEvent, rctPendingEvent);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/emitter/RctBridgeEventEmitter", "handleRctPendingAppBackgroundEvent");
        }
    }

    private void handlePendingAppForeground() {
        try {
            // Same read, emit, then conditional-remove order as handlePendingAppBackground.
            AppForegroundEvent rctPendingEvent = (AppForegroundEvent) pendingEvents.get(RctEvent.RctAppForegroundEvent);
            if (rctPendingEvent == null) {
                return;
            }

            emitEvent(this.reactContext, "OnAppForeground");
            pendingEvents.remove(RctEvent.RctAppForegroundEvent, rctPendingEvent);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/emitter/RctBridgeEventEmitter", "handleRctPendingAppForegroundEvent");
        }
    }

    /**
     * 通知 RN 初始化广告 SDK
     */
    private void sendInitAdSdk(WAdConfig genericModel) {
        // The config is serialised to a JSON string with the shared Gson instance and sent as the
        // adConfigJson entry.
        String adConfigJson = GsonUtils.getGson().toJson(genericModel);

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adConfigJson", adConfigJson);
        emitEventWithMap(this.reactContext, "InitAdSdk", writableMap);
    }

    private boolean isReactInstanceActive() {
        // Both parts are needed: the context is null before setReactContext, and a set context may
        // have no active instance.
        return reactContext != null && reactContext.hasActiveReactInstance();
    }

    private void onBridgeUnavailable() {
    }

    private void sendParseServerData(String adInitDataJson) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adInitDataJson", adInitDataJson);
        emitEventWithMap(this.reactContext, "ParseServerData", writableMap);
    }

    public void sendRewardClick(String placement, String scene) {
        // Click, hidden and revenue events are not queued; while the bridge is not ready they are
        // dropped.
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }

        WritableMap map = Arguments.createMap();
        map.putString("adUnitId", placement);
        map.putString("trackConfig", scene);
        emitEventWithMap(this.reactContext, "RewardClickEvent", map);
    }

    public void sendRewardHidden(String placement, String scene, boolean isRewarded) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }

        WritableMap map = Arguments.createMap();
        map.putString("adUnitId", placement);
        map.putBoolean("isRewarded", isRewarded);
        map.putString("trackConfig", scene);
        emitEventWithMap(this.reactContext, "RewardHiddenEvent", map);
    }

    public void sendRewardRevenue(String placement, String scene) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }

        WritableMap map = Arguments.createMap();
        map.putString("adUnitId", placement);
        map.putString("trackConfig", scene);
        emitEventWithMap(this.reactContext, "RewardRevenueEvent", map);
    }

    public void sendSetTsValue(String placement, String scene) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }

        WritableMap map = Arguments.createMap();
        map.putString("key", placement);
        map.putString("value", scene);
        emitEventWithMap(this.reactContext, "SetTSValue", map);
    }

    /**
     * 通知 RN 显示加载广告，并附带场景ID和监听器
     *
     * @param sceneId  广告场景ID
     * @param listener 广告显示监听器
     */
    public void showInterAd(String sceneId, ShowListener listener) {
        // Show requests need full readiness; when not ready the listener is not registered and
        // nothing is sent.
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }
        RctInterProcessAdapter.getInstance().setShowListener(listener);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sceneId", sceneId);
        emitEventWithMap(this.reactContext, "ShowInterAd", writableMap);
    }

    public void showRewardAd(String sceneId, AdEventCallback listener) {
        // Returns without registering the listener when the bridge is not ready.
        if (!isBridgeReady()) {
            return;
        }
        RctRewardProcessAdapter.getInstance().setShowListener(listener);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("sceneId", sceneId);
        emitEventWithMap(this.reactContext, "ShowRewardAd", writableMap);
    }

    /**
     * 通知 RN 奖励用户获得奖励
     */
    public void sendRewardUserRewarded(String adUnitId, String trackConfig) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adUnitId", adUnitId);
        writableMap.putString("trackConfig", trackConfig);
        emitEventWithMap(this.reactContext, "RewardUserRewarded", writableMap);
    }

    /**
     * 通知 RN 初始化环境变量
     */
    public void initRctEnv(boolean isDebug) {
        // Needs only an active instance, not markSdkReady, and is dropped rather than queued when
        // inactive.
        if (!isReactInstanceActive()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putBoolean("isDebug", isDebug);
        emitEventWithMap(this.reactContext, "InitRctEnv", writableMap);
    }

    /**
     * java 侧通知 RN 侧该加载插屏广告
     */
    public void requestInterAd(AdLoadListener2 interAd) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            // put replaces any earlier pending inter load, so only the most recent listener is
            // replayed by flushPendingInterLoad.
            pendingEvents.put(RctEvent.RctLoadInterAdEvent, new LoadInterAdEvent(interAd));
            return;
        }
        loadInterAd(interAd);

    }

    /**
     * java 侧需要请求激励广告时，通知 RN 侧加载该激励广告
     */
    public void requestRewardAd(AdLoadCallback callback) {
        if (!isBridgeReady()) {
            // As with inter loads, a newer queued reward load replaces the older one.
            pendingEvents.put(RctEvent.RctLoadRewardAdEvent, new LoadRewardAdEvent(callback));
            return;
        }

        loadRewardAd(callback);
    }

    public void onAppBackground() {
        try {
            if (!isReactInstanceActive()) {
                // Queuing one lifecycle event removes the other, so only the latest state is
                // replayed: background then foreground while inactive leaves just
                // AppForegroundEvent.
                pendingEvents.remove(RctEvent.RctAppForegroundEvent);
                pendingEvents.put(RctEvent.RctAppBackgroundEvent, new AppBackgroundEvent());
                return;
            }
            // With an active instance the event goes out at once, without waiting for
            // markSdkReady.
            emitEvent(this.reactContext, "OnAppBackground");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/emitter/RctBridgeEventEmitter", "rctOnAppBackground");
        }
    }

    public void onAppForeground() {
        try {
            if (!isReactInstanceActive()) {
                pendingEvents.remove(RctEvent.RctAppBackgroundEvent);
                pendingEvents.put(RctEvent.RctAppForegroundEvent, new AppForegroundEvent());
                return;
            }

            emitEvent(this.reactContext, "OnAppForeground");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/emitter/RctBridgeEventEmitter", "rctOnAppForeground");
        }
    }

    public void markSdkReady() {
        // After this, isBridgeReady depends only on isReactInstanceActive, since the flag is never
        // reset here.
        sdkReady.set(true);
    }

    public boolean isBridgeReady() {
        return isReactInstanceActive() && isSdkReady();
    }

    public WAdConfig getAdConfig() {
        return this.adConfig;
    }

    public void handlePendingLifecycleEvents() {
        //处理 rct bridge 之前缓存的生命周期事件
        handlePendingAppForeground();
        handlePendingAppBackground();
    }

    public void flushInitAdSdk() {
        // Needs only an active instance, so a config that initAdSdk queued before markSdkReady can
        // be sent before the SDK flag is set.
        if (!isReactInstanceActive()) {
            return;
        }

        // The pending entry is read but left in the map, so each call sends the queued config
        // again.
        InitAdSdkEvent adSdk = (InitAdSdkEvent) pendingEvents.get(RctEvent.RctInitAdSdk);
        if (adSdk == null) {
            return;
        }
        WAdConfig adConfig = adSdk.getAdConfig();
        if (adConfig == null) {
            return;
        }

        sendInitAdSdk(adConfig);
    }

    public void flushPendingAdLoads() {
        // Ad loads need both readiness flags; the inter load is replayed before the reward load.
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }
        flushPendingInterLoad();
        flushPendingRewardLoad();
    }

    public void flushParseInitData() {
        if (!isReactInstanceActive()) {
            return;
        }
        // As in flushInitAdSdk, the entry stays in the map, so repeated calls resend it.
        ParseInitDataEvent parseInitData = (ParseInitDataEvent) pendingEvents.get(RctEvent.RctParseInitDataEvent);
        if (parseInitData == null) {
            return;
        }

        String initData = parseInitData.getInitData();
        // Null or empty data is skipped.
        if (TextUtils.isEmpty(initData)) {
            return;
        }
        sendParseServerData(initData);
    }

    public void setReactContext(ReactContext reactContext) {
        // Passing null makes both readiness checks false until a context is set again.
        this.reactContext = reactContext;
    }

    public void initAdSdk(WAdConfig adConfig) {
        // Stored before the readiness check so getAdConfig returns this config even when the event
        // is only queued.
        this.adConfig = adConfig;
        if (!isBridgeReady()) {
            // Replaces any earlier queued config.
            pendingEvents.put(RctEvent.RctInitAdSdk, new InitAdSdkEvent(adConfig));
            return;
        }
        sendInitAdSdk(adConfig);
    }

    public boolean isSdkReady() {
        return sdkReady.get();
    }

    public void queueParseInitData(String initObj) {
        new StringBuilder().append("[Android 准备向 RN 发送 InitData 解析事件 : ").append(initObj);
        // Only an active instance is required; a queued value replaces any earlier one and waits
        // for flushParseInitData.
        if (!isReactInstanceActive()) {
            pendingEvents.put(RctEvent.RctParseInitDataEvent, new ParseInitDataEvent(initObj));
            return;
        }
        sendParseServerData(initObj);
    }

    public void notifyAdReady(String adConfigJson) {
        // Not queued; dropped while the bridge is not ready.
        if (!isBridgeReady()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adConfigJson", adConfigJson);
        emitEventWithMap(this.reactContext, "AdReadyNotify", writableMap);
    }

    /**
     * 统一发送广告收益事件
     *
     * @param adConfigJson 广告配置JSON字符串
     */
    public void notifyAdRevenue(String adConfigJson) {
        if (!isBridgeReady()) {
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adConfigJson", adConfigJson);
        emitEventWithMap(this.reactContext, "AdRevenue", writableMap);
    }

    public void sendInterClick(String adUnitId, String trackConfig) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adUnitId", adUnitId);
        writableMap.putString("trackConfig", trackConfig);
        emitEventWithMap(this.reactContext, "InterClickEvent", writableMap);
    }

    public void sendInterHidden(String adUnitId, String trackConfig) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adUnitId", adUnitId);
        writableMap.putString("trackConfig", trackConfig);
        emitEventWithMap(this.reactContext, "InterHiddenEvent", writableMap);
    }

    public void sendInterRevenue(String adUnitId, String trackConfig) {
        if (!isBridgeReady()) {
            onBridgeUnavailable();
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("adUnitId", adUnitId);
        writableMap.putString("trackConfig", trackConfig);
        emitEventWithMap(this.reactContext, "InterRevenueEvent", writableMap);
    }

    public void flushPendingInterLoad() {
        // Precondition: the bridge is ready, as flushPendingAdLoads checks, because loadInterAd
        // emits through reactContext.
        LoadInterAdEvent loadInterAd = (LoadInterAdEvent) pendingEvents.get(RctEvent.RctLoadInterAdEvent);
        if (loadInterAd == null) {
            return;
        }
        loadInterAd(loadInterAd.getInterAd());
        // Conditional remove after the replay keeps a newer request that requestInterAd queued
        // during the replay.
        pendingEvents.remove(RctEvent.RctLoadInterAdEvent, loadInterAd);
    }

    public void flushPendingRewardLoad() {
        LoadRewardAdEvent loadRewardAd = (LoadRewardAdEvent) pendingEvents.get(RctEvent.RctLoadRewardAdEvent);
        if (loadRewardAd == null) {
            return;
        }
        loadRewardAd(loadRewardAd.getRewardAd());
        // Same conditional remove as flushPendingInterLoad, so a newer queued reward load
        // survives.
        pendingEvents.remove(RctEvent.RctLoadRewardAdEvent, loadRewardAd);
    }

}
