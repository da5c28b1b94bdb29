/*
 * Exposes point-in-time device and runtime readings (network, storage, RAM, battery, screen,
 * audio, locale, identifiers and several device-state flags) as static methods, each a thin
 * pass-through to DeviceParams, DeviceUtils2, SessionTime, OaidHelper or AdvertisingIdClient. Some
 * calls are wrapped so failures are reported to ExceptionReporter and replaced by "RCT-EXCEPTION",
 * 0 or false; the unwrapped ones let exceptions reach the caller. The only shared state is the
 * cached advertising id: getGAID reads it and, while it is empty, hands fetchAdvertisingId to
 * ThreadPoolManager, which fills it in later.
 */
package app.quaranix;

import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.dortara.ecpm.adx.request.DeviceParams;
import com.dortara.ecpm.utils.DeviceUtils2;
import oaid.OaidHelper;

import app.ecpm.features.SessionTime;
import diagnostics2.ExceptionReporter;

/**
 * AppRuntimeInfoProvider类用于提供应用的Runtime期间信息，如磁盘使用、剩余空间等。
 */
public abstract class AppRuntimeInfoProvider {
    /**
     * Cached advertising id, empty until a background fetch stores a non-empty id; written from a
     * pool thread and read by getGAID on the caller's thread.
     */
    private static String advertisingId = "";

    /**
     * Initialised to the empty string and returned by getDefaultValue.
     */
    private static String defaultValue = "";

    public static int getNetworkType(Context context) {
        // Network type as an int code from DeviceParams, unlike AdSettingsProvider.getNetworkType,
        // which returns a string and also stores it.
        return DeviceParams.getNetworkType(context);
    }

    public static int getActiveDays() {
        return DeviceUtils2.getActiveDayCount();
    }


    public static String getSimOperator(Context context) {
        return DeviceParams.getSimOperator(context);
    }

    /**
     * 获取磁盘使用情况
     *
     * @param context 应用上下文
     * @return String 类型的磁盘使用情况，如果异常则返回"RCT-EXCEPTION"
     */
    public static String getDiskUsageInfo(Context context) {
        try {
            // Whatever string DeviceUtils2 builds is passed through; only an exception turns it
            // into "RCT-EXCEPTION".
            return DeviceUtils2.getStorageInfo(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getDiskUsageInfo");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取磁盘剩余空间
     *
     * @param context 应用上下文
     * @return String 类型的磁盘剩余空间，如果异常则返回"RCT-EXCEPTION"
     */
    public static String getFreeSpace(Context context) {
        try {
            // Free space from DeviceParams as text; on failure "RCT-EXCEPTION".
            return String.valueOf(DeviceParams.getFreeSpace(context));
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getFreeSpace");
            return "RCT-EXCEPTION";
        }
    }

    public static String getGMSVersionName(Context context) {
        try {
            // Play services version name from DeviceParams, or "RCT-EXCEPTION" if the lookup
            // throws.
            return DeviceParams.getGmsVersionName(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getGMSVersionName");
            return "RCT-EXCEPTION";
        }
    }

    public static String getGdprTcfInfo(Context context) {
        try {
            return DeviceParams.getGdprTcfInfo(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getGdprTcfInfo");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取设备的电池电量
     *
     * @param context 应用上下文
     * @return int 类型的电池电量
     */
    public static int getBatteryLevel(Context context) {
        // No catch: an exception from DeviceParams reaches the caller.
        return DeviceParams.getBatteryLevel(context);
    }


    public static boolean getIsScreenOff(Context context) {
        try {
            // A failure is reported and gives false, the same value as a screen that is on.
            return DeviceParams.isScreenOff(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getIsScreenOff");
        }
        return false;
    }

    public static String getLanguage(Context context) {
        return DeviceParams.getLanguage(context);
    }

    public static String getDefaultValue(Context context) {
        // The context argument is ignored; the result is the class field, the empty string.
        return defaultValue;
    }


    public static String getOffsetTimestamp() {
        try {
            // Stringifies SessionTime.getCachedTimestamp(); a failure gives "RCT-EXCEPTION".
            return String.valueOf(SessionTime.getCachedTimestamp());
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getOffsetTimestamp");
            return "RCT-EXCEPTION";
        }
    }


    public static String getRAMUsageInfo(Context context) {
        try {
            // RAM info string from SessionTime; "RCT-EXCEPTION" if it throws.
            return SessionTime.getRamInfo(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getRAMUsageInfo");
            return "RCT-EXCEPTION";
        }
    }

    public static String getRealCarrier(Context context) {
        return DeviceUtils2.getCarrierName(context);
    }

    /**
     * 获取系统可用磁盘空间
     *
     * @param context 应用上下文
     * @return double 类型的系统可用磁盘空间
     */
    public static double getSystemAvailableDiskValueG(Context context) {
        try {
            // Free storage in GB from DeviceUtils2; 0 after a reported failure, which also matches
            // a genuinely full disk.
            return DeviceUtils2.getFreeStorageGb(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getSystemAvailableDiskValueG");
        }
        return 0;
    }

    /**
     * 获取系统可用RAM空间
     *
     * @param context 应用上下文
     * @return double 类型的系统可用RAM空间
     */
    public static double getSystemAvailableRAMValueG(Context context) {
        try {
            return DeviceUtils2.getAvailableMemoryGb(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getSystemAvailableRAMValueG");
        }
        return 0;
    }

    /**
     * 获取屏幕亮度
     *
     * @param context 应用上下文
     * @return int 类型的屏幕亮度
     */
    public static int getScreenBrightness(Context context) {
        return DeviceParams.getScreenBrightness(context);
    }

    /**
     * 获取音量大小
     *
     * @param context 应用上下文
     * @return int 类型的音量大小
     */
    public static int getVolume(Context context) {
        return DeviceParams.getVolume(context);
    }

    /**
     * 获取当前时区的偏移量
     *
     * @return int 类型的时区偏移量，异常时返回 0
     */
    public static int getTimeZone() {
        try {
            // 0 after a failure is the same as a real UTC offset of zero, so the two cannot be
            // told apart.
            return SessionTime.getTimeZoneOffset();
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getTimeZone");
        }
        return 0;
    }

    /**
     * 检查是否启用了ADB调试
     *
     * @param context 上下文
     * @return int 类型的ADB调试状态，异常时返回 0
     */
    public static int isAdbDebugEnable(Context context) {
        try {
            // The int state from DeviceParams is passed through; 0 after a failure.
            return DeviceParams.isAdbDebugEnable(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "isAdbDebugEnable");
        }
        return 0;
    }


    public static int getRingerMode(Context context) {
        return DeviceParams.getRingerMode(context);
    }

    public static int getAppBuildNumber(Context context) {
        return DeviceParams.getAppBuildNumber(context);
    }

    public static int getProcessorCount() {
        return DeviceParams.getProcessorCount();
    }

    private static void fetchAdvertisingId(Context context) {
        try {
            // AdvertisingIdClient blocks on a service call and must not run on the main thread,
            // which is why getGAID runs this on the thread pool.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // A null Info leaves the cache empty, so the next getGAID call starts another fetch; a
            // null id from getId() is treated as empty the same way.
            advertisingId = adInfo == null ? "" : adInfo.getId();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "lambda$getGAID$0");
            // Resetting to empty on failure means the next getGAID call retries.
            advertisingId = "";
        }
    }

    /**
     * 获取谷歌广告 ID，尚未获取时在后台线程中获取
     *
     * @return advertisingId
     */
    public static String getGAID(Context context) {
        try {
            // Each call made while the cache is empty submits a new fetch, so several early calls
            // can queue several fetches.
            if (TextUtils.isEmpty(advertisingId)) {
                ThreadPoolManager.getInstance().execute(() -> fetchAdvertisingId(context));
            }
            // Returns the cache as it stands, so the first call gives "" and a later call gives
            // the id once the background fetch has finished.
            return advertisingId;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/provider/RctAppRuntimeInfoFunctionProvider", "getGAID");
            return "";
        }
    }

    public static String getDeviceCarrier(Context context) {
        return DeviceParams.getCarrier(context);
    }

    public static String getOaid(Context context) {
        return OaidHelper.getOaid(context);
    }

    /**
     * 1 when an accessibility service is enabled, else 0.
     */
    public static int getAccessibilityServiceEnable(Context context) {
        return DeviceParams.getAssistedClickingState(context);
    }

    public static int isDeviceBatteryCharging(Context context) {
        return DeviceParams.getChargingState(context);
    }

    public static int isDeviceAirModeOn(Context context) {
        return DeviceParams.getAirplaneMode(context);
    }

    public static int isDevicePowerSaveMode(Context context) {
        return DeviceParams.getLowPowerMode(context);
    }

    /**
     * 1 when the root score reaches the threshold, else 0.
     */
    public static int isDeviceRoot() {
        return DeviceParams.getRootState();
    }
}
