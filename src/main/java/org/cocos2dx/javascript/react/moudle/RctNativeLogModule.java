/*
 * Registers a NativeLog module so JS can call d, e, i and w with a message. All four method bodies
 * are empty, so each message is accepted over the bridge and then dropped.
 */
package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RctNativeLogModule extends ReactContextBaseJavaModule {
    public static final String TAG = "hot." + "rct." + "native." + "Log";

    public RctNativeLogModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // JS looks this module up as NativeLog.
        return "NativeLog";
    }

    @ReactMethod
    public void d(String message) {
    }

    @ReactMethod
    public void e(String message) {
    }

    @ReactMethod
    public void i(String message) {
    }

    @ReactMethod
    public void w(String message) {
    }
}
