/*
 * Collects device hardware, memory, storage and display details and reports them as an
 * s_device_info event. The MMKV key device_info_uploaded_key acts as a flag: 0 means unmarked, 1
 * means pending and -1 means reported. markDeviceInfoPending moves the flag from 0 to 1.
 * scheduleDeviceInfoUpload checks once, 30 seconds later on a pool thread, and sends the event
 * only if the flag is 1. A lazily created singleton holds the system services taken from the
 * application context.
 */
package org.cocos2dx.javascript.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DeviceInfoReporter {
    /**
     * System services obtained once in the constructor and reused by buildDeviceInfo.
     */
    private final ActivityManager activityManager;
    private final WindowManager windowManager;
    private final Resources resources;

    /**
     * Builds the payload from Build constants and the cached services. Integer division gives
     * memory in MB and storage in GB; for example, 3,900,000,000 bytes of total memory becomes
     * 3808593 and then 3719 MB.
     */
    private JSONObject buildDeviceInfo() {
        JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
        jsonBuilder2.putString("Brand", Build.BRAND);
        jsonBuilder2.putString("Model", Build.MODEL);
        jsonBuilder2.putString("Board", Build.BOARD);
        jsonBuilder2.putInt("SDK", Build.VERSION.SDK_INT);
        jsonBuilder2.putString("Version", Build.VERSION.RELEASE);
        jsonBuilder2.putString("Manufacturer", Build.MANUFACTURER);
        // The first entry of SUPPORTED_ABIS is the device's most preferred ABI.
        jsonBuilder2.putString("ABI", Build.SUPPORTED_ABIS[0]);
        jsonBuilder2.putInt("Cores", Runtime.getRuntime().availableProcessors());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        jsonBuilder2.putLong("TotalMemory", memoryInfo.totalMem / 1024 / 1024);
        jsonBuilder2.putLong("InternalTotalSpace", Environment.getDataDirectory().getTotalSpace() / 1024 / 1024 / 1024);
        // ExternalTotalSpace is added only when external storage is mounted; otherwise the key is
        // absent from the payload.
        if (StringUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
            jsonBuilder2.putLong("ExternalTotalSpace", Environment.getExternalStorageDirectory().getTotalSpace() / 1024 / 1024 / 1024);
        }
        jsonBuilder2.putInt("densityDpi", resources.getDisplayMetrics().densityDpi);
        jsonBuilder2.putDouble("density", resources.getDisplayMetrics().density);
        jsonBuilder2.putInt("heightPixels", resources.getDisplayMetrics().heightPixels);
        jsonBuilder2.putInt("widthPixels", resources.getDisplayMetrics().widthPixels);
        jsonBuilder2.putDouble("refreshRate", windowManager.getDefaultDisplay().getRefreshRate());
        return jsonBuilder2.getJson();
    }

    /**
     * Holder idiom: the JVM initializes this class on the first get() call, which creates the
     * single instance lazily.
     */
    private static abstract class InstanceHolder {
        private final static DeviceInfoReporter instance = new DeviceInfoReporter();

        static DeviceInfoReporter get() {
            return instance;
        }
    }

    public static DeviceInfoReporter getInstance() {
        return InstanceHolder.get();
    }

    /**
     * If device_info was previously recorded but not yet reported, report it.
     */
    private void uploadDeviceInfoIfNeeded() {
        // Only a pending flag of 1 triggers a report; a flag of 0 or -1 sends nothing.
        if (VSPUtils.getInstance().getMmkv().getInt("device_info_uploaded_key", 0) == 1) {
            GlDataManager.thinking.eventTracking("s_device_info", buildDeviceInfo());
            // Setting the flag to -1 after sending means markDeviceInfoPending no longer re-marks
            // it, so no further report follows.
            VSPUtils.getInstance().getMmkv().putInt("device_info_uploaded_key", -1);
        }
    }

    /**
     * Marks device_info as pending upload if it has not been marked yet.
     */
    public void markDeviceInfoPending() {
        if (VSPUtils.getInstance().getMmkv().getInt("device_info_uploaded_key", 0) == 0) {
            VSPUtils.getInstance().getMmkv().putInt("device_info_uploaded_key", 1);
        }
    }

    /**
     * Schedules a background check that reports pending device_info after 30 seconds.
     */
    public void scheduleDeviceInfoUpload() {
        // Checks only once. If nothing has been marked by the time the check runs, nothing is sent
        // until this method is called again.
        ThreadPoolManager.getInstance().schedule(this::uploadDeviceInfoIfNeeded, 30, TimeUnit.SECONDS);
    }

    /**
     * ContextUtils must supply an application context before the first getInstance call.
     */
    private DeviceInfoReporter() {
        Context context = ContextUtils.getApplicationContext();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        resources = context.getResources();
    }
}
