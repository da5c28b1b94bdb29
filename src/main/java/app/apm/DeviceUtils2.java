/*
 * Returns total device RAM in bytes, caching it in APM preferences and rereading it from
 * ActivityManager at most once a day.
 */
package app.apm;

import android.app.ActivityManager;
import android.content.Context;

public abstract class DeviceUtils2 {

    public static long getTotalMemory(Context context) {
        long totalMem = PrefsUtils.getLong2(context, "sp_key_device_total_memory", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        long lastReadTime = PrefsUtils.getLong2(context, "sp_key_last_device_memory_time", 0L);

        // Refreshes when nothing positive is cached or the last read is over 86400000 ms (24
        // hours) old; with no stored time, lastReadTime is 0, so the first call always refreshes.
        if (totalMem <= 0 || System.currentTimeMillis() - lastReadTime > 86400000) {
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memInfo);
                totalMem = memInfo.totalMem;

                PrefsUtils.putLong2(context, "sp_key_device_total_memory", totalMem);
                PrefsUtils.putLong2(context, "sp_key_last_device_memory_time", currentTimeMillis);
            } catch (Exception e) {
                ApmLog.format("DeviceUtils", "getDeviceTotalMemory", e.toString());
            }
        }
        return totalMem;
    }
}
