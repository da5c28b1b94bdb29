/*
 * Exposes device, locale, time, network and app facts to React Native JavaScript under the module
 * name NativeEnv, mostly by forwarding to static helpers (chiefly AppRuntimeInfoProvider) with
 * DemokApplication.appContext as the context. Methods marked blocking-synchronous run on the JS
 * thread and hand their return value straight back, so JS waits for them. The other methods take a
 * Promise and settle it with the value. When one of those promise methods fails, it sends the
 * exception to ExceptionReporter with this class path and the method name, then rejects with an
 * error code. The class keeps no per-instance state, so each call simply delegates.
 */
package org.cocos2dx.javascript.react.moudle;

import android.os.SystemClock;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.LocaleUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dortara.ecpm.adx.request.DeviceParams;

import admode.AdModeManager;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.quaranix.AppCommonInfoProvider;
import app.quaranix.AppRuntimeInfoProvider;

import app.ad.convert.GsonUtils;

import app.http2.NetworkMonitor;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.react.provider.bean.AppCommonInfo;

public class RctNativeEnvModule extends ReactContextBaseJavaModule {
    public static final String TAG = "hot." + "rct." + "native." + "Log";

    public RctNativeEnvModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Milliseconds since boot, including deep sleep, so the value keeps rising even when the wall
     * clock is changed; it is returned as a decimal string, e.g. one hour after boot yields
     * "3600000".
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String elapsedRealtime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * A random (version 4) UUID in the 36-character hyphenated form, new on every call; nothing is
     * stored or reused.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String generateUUID() {
        return UUID.randomUUID().toString();
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeEnv";
    }

    /**
     * Numeric network type from DeviceParams, read with the application context; compare
     * getNetworkType below, which returns a string from DeviceInfoUtils and uses AppActivity.app
     * as its context.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getNetworkNumberType() {
        return DeviceParams.getNetworkType(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getNetworkType() {
        return DeviceInfoUtils.getNetworkType(AppActivity.app);
    }

    /**
     * Returns the rewardTag field of the VSPUtils singleton as it stands; this method neither
     * builds nor checks any JSON.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAfJson() {
        return VSPUtils.getInstance().rewardTag;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isNetworkAvailable() {
        return NetworkMonitor.getInstance().isConnected();
    }

    /**
     * Async variant: the GAID lookup runs in the native module call off the JS thread, and JS gets
     * the result or a getGaid_error rejection through the promise.
     */
    @ReactMethod
    public void getGaid(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getGAID(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getGaid");
            promise.reject("getGaid_error", e);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getOaid() {
        return AppRuntimeInfoProvider.getOaid(DemokApplication.appContext);
    }

    /**
     * Resolves with the same provider value that the synchronous getRealCarrier returns, so JS can
     * choose either calling style.
     */
    @ReactMethod
    public void getCarrier(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getRealCarrier(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getCarrier");
            promise.reject("getRealCarrier_error", e);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getRealCarrier() {
        return AppRuntimeInfoProvider.getRealCarrier(DemokApplication.appContext);
    }

    /**
     * ISO 639 language code of the JVM default locale, e.g. "en" for English (US); any Throwable
     * is reported and turned into an empty string instead of propagating into the synchronous JS
     * call.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceSystemLanguage() {
        try {
            return Locale.getDefault().getLanguage();
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getDeviceSystemLanguage");
        }
        return "";
    }

    /**
     * Region part of the same default locale, e.g. "US"; an empty string comes back both on
     * failure and when the locale carries no region.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceSystemCountry() {
        try {
            return Locale.getDefault().getCountry();
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getDeviceSystemCountry");
        }
        return "";
    }

    /**
     * getAppVersionCode, getAppVersionName and getRctBridgeVersion return fixed literals rather
     * than reading the installed package, so their values change only when edited here.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getAppVersionCode() {
        return 1040;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDistinctId() {
        return GlDataManager.thinking.distinctId();
    }

    /**
     * Constant false; no build type or flag is consulted.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isDebug() {
        return false;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getOffsetTimestamp() {
        return AppRuntimeInfoProvider.getOffsetTimestamp();
    }

    /**
     * The probes below for accessibility, charging, airplane mode, ADB and power save return the
     * provider's int unchanged, while isDeviceScreenOff returns a boolean, so JS must not compare
     * them the same way.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getAccessibilityServiceEnable() {
        return AppRuntimeInfoProvider.getAccessibilityServiceEnable(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int isDeviceBatteryCharging() {
        return AppRuntimeInfoProvider.isDeviceBatteryCharging(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int isDeviceAirModeOn() {
        return AppRuntimeInfoProvider.isDeviceAirModeOn(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int isDeviceAdbDebugEnable() {
        return AppRuntimeInfoProvider.isAdbDebugEnable(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isDeviceScreenOff() {
        return AppRuntimeInfoProvider.getIsScreenOff(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int isDevicePowerSaveMode() {
        return AppRuntimeInfoProvider.isDevicePowerSaveMode(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getDeviceSystemBrightness() {
        return AppRuntimeInfoProvider.getScreenBrightness(DemokApplication.appContext);
    }

    @ReactMethod
    public void getDeviceLeftBattery(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getBatteryLevel(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getDeviceLeftBattery");
            promise.reject("getDeviceLeftBattery_error", e);
        }
    }

    /**
     * Synchronous, unlike getRAMUsageInfo, which resolves through a promise; the disk text comes
     * straight from the provider.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDiskUsageInfo() {
        return AppRuntimeInfoProvider.getDiskUsageInfo(DemokApplication.appContext);
    }

    @ReactMethod
    public void getRAMUsageInfo(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getRAMUsageInfo(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getRAMUsageInfo");
            promise.reject("getRAMUsageInfo_error", e);
        }
    }

    /**
     * WebSettings.getDefaultUserAgent yields the system WebView's default user agent string, and
     * any exception it throws lands in the reject branch.
     */
    @ReactMethod
    public void getUserAgent(Promise promise) {
        try {
            promise.resolve(WebSettings.getDefaultUserAgent(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getUserAgent");
            promise.reject("getUserAgent_error", e);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAppVersionName() {
        return "1.0.4";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getRctBridgeVersion() {
        return "1.1.7";
    }

    /**
     * Int value from the provider; getTimeZoneRawOffset below reads the offset directly from the
     * default TimeZone instead.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getTimeZone() {
        return AppRuntimeInfoProvider.getTimeZone();
    }

    /**
     * Raw offset in milliseconds without daylight saving, e.g. UTC+08:00 gives 28800000 and
     * UTC-05:00 gives -18000000; on failure 0 is returned, which JS cannot tell apart from UTC.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getTimeZoneRawOffset() {
        try {
            return TimeZone.getDefault().getRawOffset();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getTimeZoneRawOffset");
        }
        return 0;
    }

    /**
     * Short English name of the zone's standard time (daylight flag false), e.g. "PST" for Los
     * Angeles even in summer; zones without an abbreviation get a GMT-offset form.
     */
    @ReactMethod
    public void getTimeZoneDisplayName(Promise promise) {
        try {
            promise.resolve(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getTimeZoneDisplayName");
            promise.reject("getTimeZoneDisplayName_error", e);
        }
    }

    /**
     * Builds an AppCommonInfo bean and resolves with its Gson JSON text, so JS receives a string
     * that it must parse rather than a map.
     */
    @ReactMethod
    public void getAppCommonInfo(Promise promise) {
        try {
            AppCommonInfo appCommonInfo = AppCommonInfoProvider.buildAppCommonInfo(DemokApplication.appContext);
            promise.resolve(GsonUtils.getGson().toJson(appCommonInfo));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getAppCommonInfo");
            promise.reject("getDeviceInfo_error", e);
        }
    }

    @ReactMethod
    public void getGMSVersionName(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getGMSVersionName(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getGMSVersionName");
            promise.reject("getGMSVersionName_error", e);
        }
    }

    @ReactMethod
    public void getActiveDays(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getActiveDays());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getActiveDays");
            promise.reject("getActiveDays_error", e);
        }
    }

    @ReactMethod
    public void getGdprTcfInfo(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getGdprTcfInfo(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getGdprTcfInfo");
            promise.reject("getGdprTcfInfo_error", e);
        }
    }

    @ReactMethod
    public void getMCCMNC(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getSimOperator(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getMCCMNC");
            promise.reject("getIMEI_error", e);
        }
    }

    @ReactMethod
    public void getDeviceCarrier(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getDeviceCarrier(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getDeviceCarrier");
            promise.reject("getDeviceCarrier_error", e);
        }
    }

    /**
     * Available disk is resolved through a promise, while getSystemAvailableRAMValueG below is
     * synchronous and returns a double directly.
     */
    @ReactMethod
    public void getSystemAvailableDiskValueG(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.getSystemAvailableDiskValueG(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getSystemAvailableDiskValueG");
            promise.reject("getSystemAvailableDiskValueG_error", e);
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public double getSystemAvailableRAMValueG() {
        return AppRuntimeInfoProvider.getSystemAvailableRAMValueG(DemokApplication.appContext);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDeviceFreeSpace() {
        return AppRuntimeInfoProvider.getFreeSpace(DemokApplication.appContext);
    }

    @ReactMethod
    public void getSystemLanguage(Promise promise) {
        try {
            promise.resolve(LocaleUtils.getSystemLanguage(DemokApplication.appContext));
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "getSystemLanguage");
            promise.reject("getDeviceSystemLanguage_error", e);
        }
    }

    /**
     * Synchronous, so the JS-side API version is already stored in the AdModeManager singleton by
     * the time JS continues.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setRnApiVersion(String version) {
        AdModeManager.getInstance().setRnApiVersion(version);
    }

    /**
     * The root check runs behind a promise, which keeps it off the JS thread.
     */
    @ReactMethod
    public void isDeviceRoot(Promise promise) {
        try {
            promise.resolve(AppRuntimeInfoProvider.isDeviceRoot());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/moudle/RctNativeEnvModule", "isDeviceRoot");
            promise.reject("isDeviceRoot_error", e);
        }
    }
}
