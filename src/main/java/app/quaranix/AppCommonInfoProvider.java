/*
 * Gathers one snapshot of app, OS, screen, CPU, memory and storage facts into an AppCommonInfo
 * through its Builder. buildAppCommonInfo calls each helper once and holds every value in a local,
 * then chains all setters and build() in a single expression, so no half-filled object escapes.
 * Helpers that wrap a library call in try/catch report failures to ExceptionReporter under a fixed
 * class and method tag and return a fallback, so one failing probe does not stop the build.
 * getChannel, getAdId, getCpuCores, getMaxCpuFreq and getCpuArch have no catch, so an exception
 * from them propagates out of buildAppCommonInfo. The class holds no state.
 */
package app.quaranix;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.dortara.ecpm.adx.request.DeviceParams;
import com.dortara.ecpm.utils.DeviceUtils2;

import devicetype.DeviceTypeUtils;
import diagnostics2.ExceptionReporter;

import ad.ui.AppInfo;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.react.provider.bean.AppCommonInfo;

/**
 * AppCommonInfoProvider类用于提供应用的公共信息，如应用名称、版本号等。
 */
public abstract class AppCommonInfoProvider {

    public static String getChannel() {
        // The SDK version from AppInfo is what buildAppCommonInfo stores through setAdxSdkVersion;
        // no channel value is read here.
        return AppInfo.getSdkVersion();
    }

    /**
     * 获取Android ID
     *
     * @param context 应用上下文
     * @return String 类型的 Android ID，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getAndroidId(Context context) {
        try {
            // Any exception from DeviceParams is reported and replaced by the literal
            // "RCT-EXCEPTION", so callers see that marker instead of an exception.
            return DeviceParams.getAndroidId(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getAndroidId");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 构建 AppCommonInfo 对象，包含应用的公共信息。
     *
     * @param context 应用上下文
     * @return AppCommonInfo 对象，包含应用名称、版本、设备信息等
     */
    public static AppCommonInfo buildAppCommonInfo(Context context) {
        // Every value is collected before the builder chain runs, so a helper that throws leaves
        // the builder unused; the order of collection has no effect because the helpers in this
        // class share no state.
        AppCommonInfo.Builder builder = AppCommonInfo.Builder.create();
        // 获取应用名称
        String appName = getAppName(context);
        // 获取应用包名
        String id = getAdId(context);
        // 获取应用版本名
        String versionName = getAppVersionName(context);
        // 获取应用版本号
        String versionCode = getVersionCode(context);
        // 获取应用安装路径
        String pkgInstallPath = getPackageInstallPath(context);
        // 获取操作系统版本号
        String sysRelease = android.os.Build.VERSION.RELEASE;
        // 获取操作系统构建的增量版本号
        String sysIncremental = android.os.Build.VERSION.INCREMENTAL;
        // 获取设备的制造商
        String manufacturer = Build.MANUFACTURER;
        // 获取设备的 Android ID
        String androidId = getAndroidId(context);
        // 获取设备的型号
        String model = Build.MODEL;
        // 获取屏幕的宽度（像素）
        int screenWidth = getScreenWidth(context);
        // 获取屏幕的高度（像素）
        int screenHeight = getScreenHeight(context);
        // 获取屏幕的密度（缩放后的密度）
        double screenDensity = getScreenDensity(context);
        // 获取系统编译的时间
        String sysCompillingTime = getSysCompilingTime();
        //获取 SDK 版本
        String channel = getChannel();
        //获取App启动时间
        String appStartTime = getAppStartTime();
        //获取总内存大小
        String totalMemory = getTotalMemory(context);
        //获取CPU最大频率
        int cpuMaxFreq = getCpuCores();
        //获取CPU最小频率
        int cpuMinFreq = getMaxCpuFreq();
        // This string comes from DeviceParams and is separate from the GB value that
        // getTotalDiskSize takes from DeviceUtils2 below; both reach the builder, through
        // setTotalStorageSize and setTotalDiskSize.
        String totalStorageSize = getTotalStorageSize(context);
        // Holds "RCT-EXCEPTION" if the sdcard probe threw.
        String sdcardSize = getSdcardSize();
        //获取密度 DPI
        int densityDpi = getDensityDpi(context);
        //获取硬件信息
        String hardware = android.os.Build.HARDWARE;
        //获取总存储空间
        double totalStorage = getTotalDiskSize(context);

        // Total RAM as a double from DeviceUtils2, or 0 after a reported failure; the string from
        // getTotalMemory above goes to a different setter.
        double totalRam = getTotalRamSize(context);

        // Falls back to "RCT-EXCEPTION" if DeviceTypeUtils throws.
        String deviceType = getDeviceType(context);

        // getCpuArch returns DeviceUtils2.getCpuCount(), so setCpu receives a count; this call has
        // no catch.
        int cpu = getCpuArch();

        // 构建并返回 AppCommonInfo 对象
        return builder
                .setAppName(appName) // 设置应用名称
                .setBundleId(id) // 设置应用的 Bundle ID
                .setVersionName(versionName) // 设置应用版本名
                .setVersionCode(versionCode) // 设置应用版本号
                .setPackageInstallPath(pkgInstallPath) // 设置应用的安装路径
                .setOsVersion(sysRelease) // 设置操作系统的发布版本
                .setRomVersion(sysIncremental) // 设置操作系统的增量版本
                .setManufacturer(manufacturer) // 设置设备的制造商
                .setAndroidId(androidId) // 设置设备的 Android ID
                .setModel(model) // 设置设备型号
                .setScreenWidth(screenWidth) // 设置屏幕宽度
                .setScreenHeight(screenHeight) // 设置屏幕高度
                .setScreenDensity(screenDensity) // 设置屏幕密度
                .setSysCompillingTime(sysCompillingTime) // 设置操作系统编译时间
                .setAdxSdkVersion(channel) // 设置 ADX SDK 版本
                .setAppStartTime(appStartTime) // 设置应用启动时间
                .setTotalMemSize(totalMemory) // 设置总内存大小
                .setCpuMaxFreqMHz(cpuMaxFreq) // 设置CPU最大频率
                .setCpuMinFreqMHz(cpuMinFreq) // 设置CPU最小频率
                .setTotalStorageSize(totalStorageSize) // 设置总存储空间
                .setSdcardSize(sdcardSize) // 设置sd卡大小
                .setDensityDpi(densityDpi) // 设置密度 DPI
                .setHardware(hardware) // 设置硬件信息
                .setTotalDiskSize(totalStorage) // 设置总存储空间
                .setTotalRamSize(totalRam) // 设置总RAM大小
                .setDeviceType(deviceType) // 设置设备类型
                .setCpu(cpu) // 设置CPU信息
                .build();
    }

    /**
     * 获取应用的名称。
     *
     * @param context 应用上下文
     * @return String 类型的应用名称，如果获取失败则返回 "RCT-EXCEPTION"
     */
    private static String getAppName(Context context) {
        try {
            // DeviceUtils2 resolves the name from the context; a failure is reported and yields
            // "RCT-EXCEPTION".
            return DeviceUtils2.getAppName(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getAppName");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取应用的启动时间。
     *
     * @return String 类型的应用启动时间，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getAppStartTime() {
        try {
            // Reads the static DemokApplication.appStartTime at call time, so the result reflects
            // whatever that field holds when buildAppCommonInfo runs.
            return String.valueOf(DemokApplication.appStartTime);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getAppStartTime");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取应用的版本名。
     *
     * @param context 应用上下文
     * @return String 类型的应用版本名，如果获取失败则返回 "RCT-EXCEPTION"
     */
    private static String getAppVersionName(Context context) {
        try {
            // Version name from DeviceUtils2, or "RCT-EXCEPTION" after a reported failure.
            return DeviceUtils2.getVersionName(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getAppVersionName");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取应用的 Bundle ID。
     *
     * @param context 应用上下文
     * @return String 类型的应用包名
     */

    private static String getAdId(Context context) {
        // Returns the package name from DeviceInfoUtils, which buildAppCommonInfo stores through
        // setBundleId; there is no catch, so a failure here aborts the whole build.
        return DeviceInfoUtils.getAppPackageName(context);
    }

    /**
     * 获取 CPU 最大频率。
     *
     * @return int 类型的 CPU 最大频率
     */
    public static int getCpuCores() {
        // Delegates to DeviceUtils2.getCpuMaxFreq(); buildAppCommonInfo passes the result to
        // setCpuMaxFreqMHz.
        return DeviceUtils2.getCpuMaxFreq();
    }

    /**
     * 获取 CPU 最小频率。
     *
     * @return int 类型的 CPU 最小频率
     */
    public static int getMaxCpuFreq() {
        // Delegates to DeviceUtils2.getCpuMinFreq(); buildAppCommonInfo passes the result to
        // setCpuMinFreqMHz.
        return DeviceUtils2.getCpuMinFreq();
    }

    /**
     * 获取 CPU 核心数。
     *
     * @return int 类型的 CPU 核心数
     */
    public static int getCpuArch() {
        // Delegates to DeviceUtils2.getCpuCount(), which buildAppCommonInfo passes to setCpu.
        return DeviceUtils2.getCpuCount();
    }

    /**
     * 获取设备的屏幕密度（DPI）。
     *
     * @param context 应用上下文
     * @return int 类型的屏幕密度，如果无法获取则返回 -1
     */
    public static int getDensityDpi(Context context) {
        // A null context returns 0, but a failure while reading the metrics leaves the initial -1,
        // so 0 and -1 tell the two cases apart.
        if (context == null) {
            return 0; // 如果上下文为空，返回0
        }
        int densityDpi = -1;
        try {
            // 获取屏幕的密度（每英寸的像素点数量）
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // densityDpi is the screen density in dots per inch as Android reports it, for example
            // 480 on an xxhdpi screen.
            densityDpi = displayMetrics.densityDpi; // 获取密度 DPI
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getDensityDpi");
        }
        return densityDpi; // 返回密度 DPI
    }

    /**
     * 获取设备的类型。
     *
     * @param context 应用上下文
     * @return String 类型的设备类型，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getDeviceType(Context context) {
        try {
            return DeviceTypeUtils.getDeviceType(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getDeviceType");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取应用的安装路径。
     *
     * @param context 应用上下文
     * @return String 类型的安装路径，如果无法获取则返回空字符串
     */
    private static String getPackageInstallPath(Context context) {
        // A null context and a failed lookup both yield the empty string, so callers cannot tell
        // them apart.
        if (context == null) {
            return ""; // 如果上下文为空，返回空字符串
        }
        String packageInstallPath = "";
        try {
            // 获取应用的资源路径
            packageInstallPath = context.getPackageResourcePath();
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getPackageInstallPath");
        }
        return packageInstallPath; // 返回安装路径
    }

    /**
     * 获取屏幕的密度（缩放后的密度）。
     *
     * @param context 应用上下文
     * @return double 类型的屏幕密度，如果无法获取则返回 0
     */
    public static double getScreenDensity(Context context) {
        // A null context and a failed read both give 0.
        if (context == null) {
            return 0; // 如果上下文为空，返回 0
        }
        float scaledDensity = 0;
        try {
            // 获取屏幕的缩放密度
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // scaledDensity is density multiplied by the user's font scale, so density 2.0 with
            // font scale 1.15 gives about 2.3; the float is widened to double on return.
            scaledDensity = displayMetrics.scaledDensity;
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getScreenDensity");
        }
        return scaledDensity; // 返回屏幕密度
    }

    /**
     * 获取屏幕的高度（像素）。
     *
     * @param context 应用上下文
     * @return int 类型的屏幕高度，如果无法获取则返回 0
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0; // 如果上下文为空，返回 0
        }
        int heightPixels = 0;
        try {
            // 获取屏幕的高度
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // heightPixels comes from the resources' current DisplayMetrics, so it follows the
            // current orientation; 0 remains for a null context or a failed read.
            heightPixels = displayMetrics.heightPixels;
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getScreenHeight");
        }
        return heightPixels; // 返回屏幕高度
    }

    /**
     * 获取屏幕的宽度（像素）。
     *
     * @param context 应用上下文
     * @return int 类型的屏幕宽度，如果无法获取则返回 0
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0; // 如果上下文为空，返回 0
        }
        int widthPixels = 0;
        try {
            // 获取屏幕的宽度
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Same pattern as getScreenHeight: width from the current DisplayMetrics, 0 for a null
            // context or a failed read.
            widthPixels = displayMetrics.widthPixels;
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getScreenWidth");
        }
        return widthPixels; // 返回屏幕宽度
    }

    /**
     * 获取 sdcard 的大小。
     *
     * @return String 类型的 sdcard 大小，如果无法获取则返回 "RCT-EXCEPTION"
     */
    public static String getSdcardSize() {
        // The empty initial value is always overwritten, either by the probe result or by
        // "RCT-EXCEPTION" in the catch.
        String sdcardSize = "";
        try {
            sdcardSize = String.valueOf(DeviceParams.getSdcardSize());
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getSdcardSize");
            sdcardSize = "RCT-EXCEPTION";
        }
        return sdcardSize;
    }

    /**
     * 获取系统编译的时间。
     *
     * @return String 类型的系统编译时间，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getSysCompilingTime() {
        try {
            // Build.TIME is the OS build timestamp in milliseconds since the epoch, returned as
            // its decimal string.
            return String.valueOf(Build.TIME);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getSysCompillingTime");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * Total storage in GB as a double from DeviceUtils2; after a reported failure it returns 0,
     * which cannot be told apart from a real zero.
     */
    public static double getTotalDiskSize(Context context) {
        try {
            return DeviceUtils2.getTotalStorageGb(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getTotalDiskSize");
        }
        return 0;
    }

    /**
     * 获取设备的总内存大小。
     *
     * @param context 应用上下文
     * @return String 类型的总内存大小，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getTotalMemory(Context context) {
        try {
            // Converts the DeviceParams total memory to text with String.valueOf;
            // buildAppCommonInfo passes this string to setTotalMemSize.
            return String.valueOf(DeviceParams.getTotalMemory(context));
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getTotalMemory");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * Total RAM in GB from DeviceUtils2; 0 after a reported failure.
     */
    public static double getTotalRamSize(Context context) {
        try {
            return DeviceUtils2.getTotalMemoryGb(context);
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getTotalRamSize");
        }
        return 0;
    }

    /**
     * 获取设备的总存储大小。
     *
     * @param context 应用上下文
     * @return String 类型的总存储大小，如果获取失败则返回 "RCT-EXCEPTION"
     */
    public static String getTotalStorageSize(Context context) {
        try {
            // Stringifies the DeviceParams total storage size; an exception gives "RCT-EXCEPTION"
            // instead.
            return String.valueOf(DeviceParams.getTotalStorageSize(context));
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getTotalStorageSize");
            return "RCT-EXCEPTION";
        }
    }

    /**
     * 获取应用的版本号。
     *
     * @param context 应用上下文
     * @return String 类型的应用版本号，如果获取失败则返回 "RCT-EXCEPTION"
     */
    private static String getVersionCode(Context context) {
        try {
            // The numeric version code is turned into a string, and the String return type also
            // lets the catch return "RCT-EXCEPTION".
            return String.valueOf(DeviceUtils2.getVersionCode(context));
        } catch (Exception ex) {
            ExceptionReporter.reportException(ex, "org/cocos2dx/javascript/react/provider/RctAppCommonInfoFunctionProvider", "getVersionCode");
            return "RCT-EXCEPTION";
        }
    }
}
