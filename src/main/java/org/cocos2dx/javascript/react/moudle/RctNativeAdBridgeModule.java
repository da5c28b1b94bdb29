package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.quaranix.RctAdCoreFunctionProvider;
import app.quaranix.TimeoutProvider;

/**
 * Exposed to JavaScript as "NativeAdBridge": the interstitial, rewarded and banner calls of
 * RctAdCoreFunctionProvider (status checks synchronous, loads and shows answered through the
 * Promise and RctBridgeEventEmitter events), and native timers for the JS side through
 * TimeoutProvider, one per module instance.
 */
public class RctNativeAdBridgeModule extends ReactContextBaseJavaModule {

    private final TimeoutProvider timeoutProvider = new TimeoutProvider();

    public RctNativeAdBridgeModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeAdBridge";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isInterReady(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isInterReady(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isInterCached(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isInterCached(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isInterValid(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isInterValid(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isInterAvailable(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isInterAvailable(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isRewardReady(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isRewardReady(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isRewardLoaded(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isRewardLoaded(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isRewardValid(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isRewardValid(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isBannerLoaded(String codeId) {
        return RctAdCoreFunctionProvider.getInstance().isBannerLoaded(codeId);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean setInterValue(String key, String adType, String jsonValue) {
        return RctAdCoreFunctionProvider.getInstance().setInterValue(key, adType, jsonValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean putExtraValue(String key, String adType, String jsonValue) {
        return RctAdCoreFunctionProvider.getInstance().putExtraValue(key, adType, jsonValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean setRewardValue(String key, String adType, String jsonValue) {
        return RctAdCoreFunctionProvider.getInstance().setRewardValue(key, adType, jsonValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean setBannerValue(String key, String adType, String jsonValue) {
        return RctAdCoreFunctionProvider.getInstance().setBannerValue(key, adType, jsonValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAdInfo() {
        return RctAdCoreFunctionProvider.getInstance().getAdInfo();
    }

    @ReactMethod
    public void loadInter(String codeId, Promise promise) {
        RctAdCoreFunctionProvider.getInstance().loadInter(codeId, promise);
    }

    @ReactMethod
    public void loadInterDTBAd(String codeId, int width, int height, String slotId, Promise promise) {
        RctAdCoreFunctionProvider.getInstance().loadInterDTBAd(codeId, width, height, slotId, promise);
    }

    @ReactMethod
    public void showInterAd(String codeId, String jsonValue, Promise promise) {
        RctAdCoreFunctionProvider.getInstance().showInterAd(codeId, jsonValue, promise);
    }

    @ReactMethod
    public void loadReward(String codeId, Promise promise) {
        RctAdCoreFunctionProvider.getInstance().loadReward(codeId, promise);
    }

    @ReactMethod
    public void showRewardAd(String codeId, String jsonValue, Promise promise) {
        RctAdCoreFunctionProvider.getInstance().showRewardAd(codeId, jsonValue, promise);
    }

    /**
     * Resolves the promise with 1 after delay milliseconds unless clearTimeout(key) runs first.
     */
    @ReactMethod
    public void setTimeOut(String key, String delay, Promise promise) {
        timeoutProvider.setTimeOut(key, delay, promise);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean clearTimeout(String key) {
        return timeoutProvider.clearTimeout(key);
    }
}
