package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.quaranix.AppRuntimeInfoProvider;

/**
 * Exposed to JavaScript as "NativeDataCenter": the app and device values of
 * AppRuntimeInfoProvider that NativeEnv does not already hand out. All calls are synchronous and
 * read with the module's application context.
 */
public class RctNativeDataCenterModule extends ReactContextBaseJavaModule {

    public RctNativeDataCenterModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeDataCenter";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getNetworkType() {
        return AppRuntimeInfoProvider.getNetworkType(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getLanguage() {
        return AppRuntimeInfoProvider.getLanguage(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDefaultValue() {
        return AppRuntimeInfoProvider.getDefaultValue(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getVolume() {
        return AppRuntimeInfoProvider.getVolume(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getRingerMode() {
        return AppRuntimeInfoProvider.getRingerMode(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getAppBuildNumber() {
        return AppRuntimeInfoProvider.getAppBuildNumber(getReactApplicationContext());
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getProcessorCount() {
        return AppRuntimeInfoProvider.getProcessorCount();
    }
}
