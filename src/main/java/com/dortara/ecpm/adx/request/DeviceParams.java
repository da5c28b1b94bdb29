package com.dortara.ecpm.adx.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.dortara.ecpm.utils.DeviceUtils2;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

import java.util.Locale;
import java.util.TimeZone;

import ad.ui.TcfConsent;
import envcheck.RootScoreCalculator;

/**
 * Device facts sent with the ad requests (RequestInfoBuilder, app.quaranix). Where the app
 * already reads a fact, this asks that class.
 */
public abstract class DeviceParams {

    public static String getAndroidId(Context context) {
        return DeviceInfoUtils.getAndroidId(context);
    }

    /**
     * The UTC offset of the device time zone now, in hours.
     */
    public static int getTimezoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static long getTotalMemory(Context context) {
        return app.apm.DeviceUtils2.getTotalMemory(context);
    }

    public static boolean isScreenOff(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 1 while charging, else 0.
     */
    public static int getChargingState(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm != null && bm.isCharging() ? 1 : 0;
    }

    /**
     * Total and free internal storage, in GB.
     */
    public static double getTotalStorageSize(Context context) {
        return DeviceUtils2.getTotalStorageGb(context);
    }

    public static double getFreeSpace(Context context) {
        return DeviceUtils2.getFreeStorageGb(context);
    }

    /**
     * Size of the shared external storage in bytes; 0 when it cannot be read.
     */
    public static long getSdcardSize() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * 1 when the root checks score 3 or more (the threshold RootDetector uses), else 0.
     */
    public static int getRootState() {
        Context context = ContextUtils.getApplicationContext();
        return context != null && RootScoreCalculator.getRootScore(context, new StringBuilder()) >= 3 ? 1 : 0;
    }

    /**
     * 1 while an accessibility service (which can click for the user) is on, else 0.
     */
    public static int getAssistedClickingState(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() ? 1 : 0;
    }

    public static int getLowPowerMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode() ? 1 : 0;
    }

    /**
     * The network as a number: 1 Wi-Fi, 2 to 5 for the mobile generation, 0 for anything else
     * (none, unknown, no permission).
     */
    public static int getNetworkType(Context context) {
        String type = DeviceInfoUtils.getNetworkType(context);
        if ("WIFI".equals(type)) {
            return 1;
        }
        if (type != null && type.length() == 2 && type.charAt(1) == 'G'
                && type.charAt(0) >= '2' && type.charAt(0) <= '5') {
            return type.charAt(0) - '0';
        }
        return 0;
    }

    /**
     * The SIM's MCC and MNC, "" without a SIM.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getCarrier(Context context) {
        return DeviceUtils2.getCarrierName(context);
    }

    public static int getAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    /**
     * Google Play services' version name, "" when it is not installed.
     */
    public static String getGmsVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getGdprTcfInfo(Context context) {
        return TcfConsent.getTcString();
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /**
     * The music stream's volume, -1 when it cannot be read.
     */
    public static int getVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 1 while USB debugging is on, else 0.
     */
    public static int isAdbDebugEnable(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    public static int getRingerMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am == null ? -1 : am.getRingerMode();
    }

    public static int getAppBuildNumber(Context context) {
        return (int) DeviceUtils2.getVersionCode(context);
    }

    public static int getProcessorCount() {
        return DeviceUtils2.getCpuCount();
    }
}
