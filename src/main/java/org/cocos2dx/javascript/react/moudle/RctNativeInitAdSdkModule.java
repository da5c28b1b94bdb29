package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import ad.RctInitAdSdkAdapter;

import app.react.RctBridgeEventEmitter;

import app.ad.convert.RctDataReporterHelper;

/**
 * Exposed to JavaScript as "NativeInitAdSdk". Every entry point hands its arguments to the
 * RctInitAdSdkAdapter singleton.
 */
public class RctNativeInitAdSdkModule extends ReactContextBaseJavaModule {
    public static final String TAG = "hot." + "rct.native." + "RctNativeInitAdSdkModule";

    public RctNativeInitAdSdkModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeInitAdSdk";
    }

    @ReactMethod
    public void initAdSdk(@NonNull String appId, @NonNull String appKey, Promise promise) {
        // The promise is passed on unsettled. Resolving or rejecting it is left to the adapter.
        RctInitAdSdkAdapter.getInstance().initAdSdk(appId, appKey, promise);
    }

    @ReactMethod
    public void adReadyNotify(@NonNull String jsonData) {
        RctInitAdSdkAdapter.getInstance().notifyAdReady(jsonData);
    }

    @ReactMethod
    public void adSdkInitResult(boolean success, String countryCode) {
        // The init result is dispatched before pending ad loads are flushed, so listeners see the
        // outcome first. JS answering marks the bridge ready (nothing else does), so the flush and
        // the ad events to JS run for both success and failure.
        RctInitAdSdkAdapter.getInstance().dispatchInitResult(success, countryCode);
        RctBridgeEventEmitter.getInstance().markSdkReady();
        RctBridgeEventEmitter.getInstance().flushPendingAdLoads();
    }

    @ReactMethod
    public void adRevenue(@NonNull String jsonData) {
        RctInitAdSdkAdapter.getInstance().notifyAdRevenue(jsonData);
    }

    @ReactMethod
    public void switchNativeInitAdSdk(String type, String extraParams) {
        // Only type drives the native init, and only extraParams goes into the report. The init is
        // started before the switch event is reported.
        RctInitAdSdkAdapter.getInstance().initAdSdkNaive(type);
        RctDataReporterHelper.reportRctSwitchNativeInitSdkEvent(extraParams);
    }
}
