package com.zaldetec.juggle.datareport.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;

import java.util.Locale;

import app.analytics.AnalyticsSdk;

/**
 * The in-house (HS) analytics tracker: AnalyticsSdk holds its SDK instance; this adds the device
 * properties the reports send with it. Memory and disk sizes are in GB with two decimals.
 */
public abstract class HSTracker extends AnalyticsSdk {

    private static final double GB = 1024d * 1024d * 1024d;

    public static boolean isInitSdk() {
        return isInitialized();
    }

    private static Context context() {
        return ContextUtils.getApplicationContext();
    }

    private static String gb(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / GB);
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static String getDeviceModel() {
        return DeviceInfoUtils.getModel();
    }

    public static String getManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getCarrier() {
        return DeviceInfoUtils.getSimOperatorName(context());
    }

    public static String getNetworkType() {
        return DeviceInfoUtils.getNetworkType(context());
    }

    /**
     * The display's refresh rate, in frames a second.
     */
    public static int getFps() {
        WindowManager windowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        return Math.round(windowManager.getDefaultDisplay().getRefreshRate());
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager activityManager = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    public static String getAllRam() {
        return gb(memoryInfo().totalMem);
    }

    public static String getAvailableRam() {
        return gb(memoryInfo().availMem);
    }

    public static String getAllDisk() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return gb(statFs.getTotalBytes());
    }

    public static String getAvailableDisk() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return gb(statFs.getAvailableBytes());
    }
}
