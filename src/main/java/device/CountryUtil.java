package device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.dortara.ecpm.utils.DeviceUtils2;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

import java.util.TimeZone;

import ad.ui.ContextRegistry;
import app.quaranix.AppRuntimeInfoProvider;
import envcheck.RootDetector;

/**
 * The device facts the ad SDK sends with its requests (country, ids, hardware, power and network
 * state). Where the app already reads a fact, this asks that class.
 */
public abstract class CountryUtil {

    public static String getGaid(Context context) {
        return AppRuntimeInfoProvider.getGAID(context);
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoUtils.getAndroidId(context);
    }

    public static String getCountryCode(Context context) {
        return DeviceUtils2.getCountryCode();
    }

    public static String getCountry(Context context) {
        return DeviceUtils2.getCountryCode();
    }

    public static boolean isTablet(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The UTC offset of the device time zone, in hours.
     */
    public static int getTimeZoneOffset() {
        return AppRuntimeInfoProvider.getTimeZone();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static long getTotalMemory(Context context) {
        return app.apm.DeviceUtils2.getTotalMemory(context);
    }

    public static boolean isScreenOff(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    public static int getCpuCount() {
        return DeviceUtils2.getCpuCount();
    }

    public static int getCpuMaxFreq() {
        return DeviceUtils2.getCpuMaxFreq();
    }

    public static int getCpuMinFreq() {
        return DeviceUtils2.getCpuMinFreq();
    }

    public static int getBatteryPercent(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm == null ? -1 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isCharging(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm != null && bm.isCharging();
    }

    /**
     * Total and free internal storage, in GB.
     */
    public static double getTotalSpace(Context context) {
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
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getTotalBytes();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static boolean isRooted() {
        Context context = ContextRegistry.getAppContext();
        return context != null && RootDetector.isRooted(context);
    }

    /**
     * True while an accessibility service (which can click for the user) is on.
     */
    public static boolean isAssistedClickingEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled();
    }

    public static boolean isLowPowerMode(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }

    public static int getAdbStatus(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    public static String getMccMnc(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getCarrier(Context context) {
        return DeviceUtils2.getCarrierName(context);
    }

    public static boolean isAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }
}
