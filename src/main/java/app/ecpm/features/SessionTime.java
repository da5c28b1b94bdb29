/*
 * Static time and memory helpers for request building, layered on DeviceUtils2. getTimeZoneOffset
 * is the only writer of the cached local timestamp. getCachedTimestamp therefore returns 0 until
 * that method has run, and the latest computed value after that. getTimestamp runs the two in that
 * order.
 */
package app.ecpm.features;

import android.content.Context;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.dortara.ecpm.utils.DeviceUtils2;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class SessionTime extends DeviceUtils2 {
    // 最近一次计算出的本地时间戳（秒）
    private static long cachedTimestamp;

    public static long getTimestamp() {
        getTimeZoneOffset();
        return getCachedTimestamp();
    }

    // 获取缓存时间戳
    public static long getCachedTimestamp() {
        return cachedTimestamp;
    }

    /**
     * Example: at UTC+8 the offset is 28800 s, so the cache gets UTC seconds plus 28800 and the
     * method returns 8. Integer division truncates, so UTC+5:30 gives 5 and UTC-3:30 gives -3.
     */
    public static int getTimeZoneOffset() {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();

        // 获取当前系统时间
        long localTimeMillis = calendar.getTimeInMillis();

        // 转换为 10 位时间戳（秒级）
        long localTimestamp = localTimeMillis / 1000;

        // 获取时区偏移量（毫秒 → 秒）
        int offset = timeZone.getOffset(localTimeMillis) / 1000;

        // 本地时间戳：UTC 秒数加上时区偏移
        long correctedTimestamp = localTimestamp + offset;

        // 更新缓存时间戳
        cachedTimestamp = correctedTimestamp;

        // 计算并返回以小时为单位的时区偏移
        return offset / 3600;
    }

    public static int getInstallDay() {
        return VSPUtils.getInstance().getCountA();
    }

    public static String getRamInfo(Context context) {
        try {
            double availbleRamGb = getAvailableMemoryGb(context);
            double totalRamGb = getTotalMemoryGb(context);
            // A zero total or any exception yields "0/0". Otherwise the available figure is
            // printed as is and the total goes through round1.
            if (totalRamGb == 0) {
                return "0/0";
            }

            return availbleRamGb + "/" + DeviceUtils2.round1(totalRamGb);
        } catch (Exception e) {
            e.printStackTrace();
            return "0/0";
        }
    }
}
