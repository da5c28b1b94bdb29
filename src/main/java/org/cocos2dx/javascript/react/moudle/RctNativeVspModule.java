package org.cocos2dx.javascript.react.moudle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.quaranix.AdSettingsProvider;

public class RctNativeVspModule extends ReactContextBaseJavaModule {
    public static final String TAG = "hot." + "rct." + "native." + "RctNativeVspModule";

    public RctNativeVspModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeVsp";
    }

    /**
     * Hours since install as computed by AdSettingsProvider; getCurrentDaySinceInstall further
     * down is the day-based counterpart.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getCurrentHourSinceInstall() {
        return AdSettingsProvider.getCurrentHourSinceInstall();
    }

    /**
     * Resolves true right after putString2 returns; there is no reject path here.
     */
    @ReactMethod
    public void putStringAsync(String key, String value, Promise promise) {
        VSPUtils.getInstance().putString2(key, value);
        promise.resolve(true);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getString(String key, String defaultValue) {
        return VSPUtils.getInstance().getStringOrDefault(key, defaultValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void putBooleanSync(String key, boolean value) {
        VSPUtils.getInstance().putBoolean2(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean getBoolean(String key, boolean defaultValue) {
        return VSPUtils.getInstance().getBoolean2(key, defaultValue);
    }

    @ReactMethod
    public void putIntAsync(String key, int value, Promise promise) {
        VSPUtils.getInstance().putInt(key, value);
        promise.resolve(true);
    }

    /**
     * Performs the same write as putIntAsync, but JS blocks until it finishes and gets no promise
     * back.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void putIntSync(String key, int value) {
        VSPUtils.getInstance().putInt(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getInt(String key, int defaultValue) {
        return VSPUtils.getInstance().getInt(key, defaultValue);
    }

    @ReactMethod
    public void putBooleanAsync(String key, boolean value, Promise promise) {
        VSPUtils.getInstance().putBoolean2(key, value);
        promise.resolve(true);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void putStringSync(String key, String value) {
        VSPUtils.getInstance().putString2(key, value);
    }

    /**
     * Direct MMKV writes: encode picks the stored type from the argument's Java type, so a key
     * written here as a boolean should be read back with getBooleanValue.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setBooleanValue(String key, boolean value) {
        VSPUtils.getInstance().getMmkv().encode(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setStringValue(String key, String value) {
        VSPUtils.getInstance().getMmkv().encode(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setIntValue(String key, int value) {
        VSPUtils.getInstance().getMmkv().encode(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return VSPUtils.getInstance().getMmkv().decodeBool(key, defaultValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getStringValue(String key, String defaultValue) {
        return VSPUtils.getInstance().getMmkv().decodeString(key, defaultValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getIntValue(String key, int defaultValue) {
        return VSPUtils.getInstance().getMmkv().decodeInt(key, defaultValue);
    }

    /**
     * Longs cross the bridge as decimal strings so that values beyond 2^53, such as
     * "9007199254740993", keep every digit. Text that Long.parseLong rejects, such as "12.5", is
     * reported and nothing is stored.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setLongValue(String key, String value) {
        try {
            VSPUtils.getInstance().getMmkv().encode(key, Long.parseLong(value));
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/moudle/RctNativeVspModule", "setLongValue");
        }
    }

    /**
     * The default is parsed as well: getLongValue("k", "abc") throws inside parseLong and returns
     * "0" rather than the caller's default, whether or not the key exists.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getLongValue(String key, String defaultValue) {
        try {
            return String.valueOf(VSPUtils.getInstance().getMmkv().decodeLong(key, Long.parseLong(defaultValue)));
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/moudle/RctNativeVspModule", "getLongValue");
        }
        return "0";
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setFloatValue(String key, float value) {
        VSPUtils.getInstance().getMmkv().encode(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public float getFloatValue(String key, float defaultValue) {
        return VSPUtils.getInstance().getMmkv().decodeFloat(key, defaultValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setDoubleValue(String key, double value) {
        VSPUtils.getInstance().getMmkv().encode(key, value);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public double getDoubleValue(String key, double defaultValue) {
        return VSPUtils.getInstance().getMmkv().decodeDouble(key, defaultValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getCurrentDaySinceInstall() {
        return AdSettingsProvider.getCurrentDaySinceInstall();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getSAdId() {
        return VSPUtils.getInstance().getSAdId();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getAdUserWay() {
        return AdSettingsProvider.getAdUserWay();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getAdWayNum() {
        return AdSettingsProvider.getAdWayNum();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getKeyWord() {
        return AdSettingsProvider.getKeyWord();
    }

    /**
     * AdSettingsProvider keeps the last-shown eCPM values for interstitial and rewarded ads; each
     * getter has a matching setter here that passes the double through unchanged.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public double getInterLastShowEcpmSince() {
        return AdSettingsProvider.getInterLastShowEcpmSince();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setInterLastShowEcpmSince(double lastEcpm) {
        AdSettingsProvider.setInterLastShowEcpmSince(lastEcpm);
    }

    /**
     * Shares its JS method name with NativeEnv.getNetworkType but reads from AdSettingsProvider
     * instead of DeviceInfoUtils.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getNetworkType() {
        return AdSettingsProvider.getNetworkType();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public double getRewardLastShowEcpmSince() {
        return AdSettingsProvider.getRewardLastShowEcpmSince();
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public void setRewardLastShowEcpmSince(double lastEcpm) {
        AdSettingsProvider.setRewardLastShowEcpmSince(lastEcpm);
    }
}
