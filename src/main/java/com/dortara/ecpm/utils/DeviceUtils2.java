/*
 * Static helpers that read app metadata, storage, memory, CPU, carrier and a few stored preference
 * flags for request and reporting code. Several results are memoised in static fields (app label,
 * version name and code, storage path, total storage, total memory, CPU count), so once a usable
 * value is found it is reused for the rest of the process; the storage path is shared by the free
 * and total storage readers. Sizes are converted from bytes to gibibytes by dividing by 1024 three
 * times, and most are rounded to one decimal by round1. Most failures are caught and mapped to
 * fallback values such as 0, -1, an empty string or null.
 */
package com.dortara.ecpm.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Declared abstract so it cannot be instantiated directly; every member is static.
 */
public abstract class DeviceUtils2 {


    /**
     * The memo fields use 0, null or empty as meaning not yet computed, so a genuine zero or empty
     * result is looked up again on every call.
     */
    private static double totalMemoryGb = 0;
    private static String storagePath = null;
    private static String versionName = null;
    private static long versionCode = 0;
    private static double totalStorageGb = 0;
    private static String appLabel;
    /**
     * Set to -1 after a failed count, but the cache check accepts only positive values, so the
     * count is retried on the next call.
     */
    private static int cpuCount = 0;

    // Accepts entries named "cpu" followed only by digits (cpu0, cpu1, ...)
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            final String name = pathname.getName();
            if (!name.startsWith("cpu")) {
                return false;
            }
            // The scan starts after the cpu prefix: a bare cpu name passes with zero digits, while
            // names such as cpufreq or cpuidle fail on their first letter.
            for (int i = 3; i < name.length(); ++i) {
                if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                    return false;
                }
            }
            return true;
        }
    };


    public static double round1(double value) {
        // Rounds to one decimal, with halves going up: 12.345 becomes 123.45, Math.round gives
        // 123, result 12.3; 0.25 becomes 2.5, then 3, then 0.3.
        return Math.round(value * 10) / 10.0;
    }

    public static int getActiveDayCount() {
        try {
            // Counts the distinct entries in the active_day string set, or returns 0 if the set is
            // absent or the read throws.
            return PrefsManager.getInstance().getStringSet("active_day", new HashSet<String>()).size();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        } else if (!TextUtils.isEmpty(appLabel)) {
            return appLabel;
        } else {
            PackageManager packageManager = context.getPackageManager();
            String appName = "";
            try {
                appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0)).toString();
            } catch (PackageManager.NameNotFoundException e) {
            }
            appLabel = appName;
            return appName;
        }
    }

    public static long getAppRunningTime() {
        long appStartCacheTime = PrefsManager.getInstance().cacheTime;
        // 0 means cacheTime was never written, and -1 tells callers the running time is unknown.
        if (appStartCacheTime == 0L) {
            return (long) (-1);
        }
        // Elapsed whole seconds, truncated by long division: cacheTime 10,000 ms and now 75,500 ms
        // give 65.
        return (long) (((int) ((System.currentTimeMillis() - appStartCacheTime) / 1000L)));
    }

    public static long getVersionCode(Context context) {
        long versionCode = 0;
        if (context == null) {
            return versionCode;
        }
        if (DeviceUtils2.versionCode != 0L) {
            return DeviceUtils2.versionCode;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P); older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup stores 0, which the cache check treats as empty, so the lookup runs
        // again on the next call.
        DeviceUtils2.versionCode = versionCode;
        return versionCode;
    }


    public static String getVersionName(Context context) {
        if (context == null) {
            return "Unknown";
        } else if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        } else {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                // Any failure caches the non-empty string Unknown, so later calls return it
                // without retrying; a null versionName is stored but retried next time.
                versionName = "Unknown";
            }
            return versionName;
        }
    }

    public static double getFreeStorageGb(Context context) {
        // Looks up the first non-removable volume once and reuses it; if none is found the path
        // stays null and every call searches again.
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = findStoragePath(context, false);
        }
        if (TextUtils.isEmpty(storagePath)) {
            return 0.0;
        }
        try {
            File file = new File(storagePath);
            StatFs statFs = new StatFs(file.getPath());
            long blockCount = statFs.getAvailableBlocksLong();
            // Free bytes = block size × available blocks, e.g. 4096 × 2,621,440 = 10,737,418,240
            // bytes, which gives 10.0.
            return round1(((double) (statFs.getBlockSizeLong() * blockCount)) / 1024.0d / 1024.0d / 1024.0d);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    public static double getAvailableMemoryGb(Context context) {
        double availableMemoryGb;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // availMem bytes to GiB with one decimal: 3,221,225,472 bytes give 3.0; any failure
            // returns 0.0.
            availableMemoryGb = round1((((double) memoryInfo.availMem) / 1024.0d) / 1024.0d / 1024.0d);


        } catch (Exception e) {
            e.printStackTrace();
            availableMemoryGb = 0.0d;
        }
        return availableMemoryGb;
    }

    public static boolean isMusicEnabled() {
        // MMKV flag key_music_enabled, false when it has not been stored.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_music_enabled", false);
    }

    public static int getCpuCount() {
        if (cpuCount > 0) {
            return cpuCount;
        }
        try {
            File dir = new File("/sys/devices/system/cpu/");
            // listFiles returns null when the directory cannot be read; the length access then
            // throws, is caught, and cpuCount becomes -1.
            File[] files = dir.listFiles(cpuDirFilter);
            cpuCount = files.length;
            return cpuCount;
        } catch (Exception e) {
            cpuCount = -1;
        }
        return cpuCount;
    }

    public static int getCpuMaxFreq() {
        int maxFreq = -1;
        try {
            int currentMax = -1;
            // A failed count of -1 makes the loop run zero times, so the result stays -1.
            int cpuCount = getCpuCount();
            for (int i = 0; i < cpuCount; i++) {
                String filepath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(filepath);
                // Cores without a cpuinfo_max_freq file are skipped; the largest value among the
                // parsed cores is kept, in the unit the file is written in.
                if (file.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        // Reads at most 128 bytes; content such as 2841600 followed by a newline
                        // stops the digit scan at index 7 and parses 2841600.
                        stream.read(buffer);
                        // Keep only the leading digits of the file content
                        int endIndex = 0;
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9' && endIndex < buffer.length) {
                            endIndex++;
                        }
                        String str = new String(buffer, 0, endIndex);
                        Integer freqInteger = Integer.parseInt(str);
                        int freq = freqInteger.intValue();
                        if (freq > currentMax) {
                            currentMax = freq;
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }
            // Stays -1 when no core parsed; a NumberFormatException skips only that core, but an
            // IOException ends the whole scan and returns -1.
            maxFreq = currentMax;
        } catch (IOException e) {
        }
        return maxFreq;
    }

    public static int getCpuMinFreq() {
        int minFreq = -1;
        try {
            int currentMin = -1;
            int cpuCount = getCpuCount();
            for (int i = 0; i < cpuCount; i++) {
                String filepath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_min_freq";
                File file = new File(filepath);
                if (file.exists()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        stream.read(buffer);
                        // Keep only the leading digits of the file content
                        int endIndex = 0;
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9' && endIndex < buffer.length) {
                            endIndex++;
                        }
                        String str = new String(buffer, 0, endIndex);
                        Integer freqInteger = Integer.parseInt(str);
                        int freq = freqInteger.intValue();
                        // The first parsed value seeds the minimum, and after that only smaller
                        // positive values replace it, e.g. 576000 then 300000 gives 300000.
                        if (currentMin < 0 || (freq > 0 && freq < currentMin)) {
                            currentMin = freq;
                        }
                    } catch (NumberFormatException e) {
                    } finally {
                        stream.close();
                    }
                }
            }
            minFreq = currentMin;
        } catch (IOException e) {
        }
        return minFreq;
    }

    public static String getOperatorName(Context context) {
        // Only delegates to getCarrierName, so both return the same text.
        return getCarrierName(context);
    }

    public static int getColdStartAppCount() {
        try {
            // MMKV counter key_cold_start_app_count, 0 when absent or when the read throws.
            return PrefsManager.getInstance().getMmkv().getInt("key_cold_start_app_count", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getCountryCode() {
        try {
            // Tries hs_country_code_value, countryCode and ip_country in that order, treating n2
            // as absent; only the last key also treats an empty string as absent before
            // DeviceInfoUtils.getCountry2(), so an empty value from the first two keys is returned
            // as-is.
            String countryCode = PrefsManager.getInstance().getStringOrDefault("hs_country_code_value", "n2");
            if (StringUtils.isEqual("n2", countryCode)) {
                countryCode = PrefsManager.getInstance().getStringOrDefault("countryCode", "n2");
            }
            if (StringUtils.isEqual("n2", countryCode)) {
                countryCode = PrefsManager.getInstance().getStringOrDefault("ip_country", "n2");
                if (StringUtils.isEqual("n2", countryCode) || StringUtils.isEqual("", countryCode)) {
                    countryCode = DeviceInfoUtils.getCountry2();
                }
            }
            return countryCode;
        } catch (Exception e) {
            // On any exception a fixed Unicode-escaped string is returned instead of a country
            // code.
            return "\u672a\u77e5";
        }
    }

    public static double getTotalStorageGb(Context context) {
        double totalStorageGb2 = 0.0d;
        // The value is cached only after a successful non-zero read; a failure or a 0 total leads
        // to a new read on every call.
        if (totalStorageGb == 0.0d) {
            if (TextUtils.isEmpty(storagePath)) {
                storagePath = findStoragePath(context, false);
            }
            if (TextUtils.isEmpty(storagePath)) {
                return 0.0d;
            }
            try {
                File file = new File(storagePath);
                StatFs statFs = new StatFs(file.getPath());
                // Total bytes = block size × block count, e.g. 4096 × 16,777,216 = 68,719,476,736
                // bytes, which gives 64.0.
                totalStorageGb2 = round1((((double) (statFs.getBlockSizeLong() * statFs.getBlockCountLong())) / 1024.0d) / 1024.0d / 1024.0d);
                totalStorageGb = totalStorageGb2;
                return totalStorageGb2;
            } catch (Exception e) {
                e.printStackTrace();
                return totalStorageGb2;
            }
        } else {
            totalStorageGb2 = totalStorageGb;
            return totalStorageGb2;
        }
    }

    public static String getStorageInfo(Context context) {
        try {
            double availableStorageGb = getFreeStorageGb(context);
            double totalStorageGb2 = getTotalStorageGb(context);
            // Free storage is read first; a total of 0 (no path or a failed read) turns the answer
            // into 0/0 whatever the free value, otherwise the result looks like 10.0/64.0.
            if (totalStorageGb2 == 0.0d) {
                return "0/0";
            }
            return availableStorageGb + "/" + totalStorageGb2;
        } catch (Exception e) {
            e.printStackTrace();
            return "0/0";
        }
    }

    public static double getTotalMemoryGb(Context context) {
        // Unlike the other size readers this value is not rounded, and exceptions are not caught
        // here but reach the caller.
        if (totalMemoryGb == 0.0d) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            totalMemoryGb = (((double) memoryInfo.totalMem) / 1024.0d) / 1024.0d / 1024.0d;
        }
        return totalMemoryGb;
    }

    public static String getCarrierName(Context context) {
        // Maps the SIM operator's MCC+MNC code to a fixed name; the map is built anew on every
        // call.
        final Map<String, String> carrierMap = new HashMap<String, String>() {
            {
                put("46000", "\u4e2d\u56fd\u79fb\u52a8");
                put("46002", "\u4e2d\u56fd\u79fb\u52a8");
                put("46007", "\u4e2d\u56fd\u79fb\u52a8");
                put("46008", "\u4e2d\u56fd\u79fb\u52a8");
                put("46001", "\u4e2d\u56fd\u8054\u901a");
                put("46006", "\u4e2d\u56fd\u8054\u901a");
                put("46009", "\u4e2d\u56fd\u8054\u901a");
                put("46003", "\u4e2d\u56fd\u7535\u4fe1");
                put("46005", "\u4e2d\u56fd\u7535\u4fe1");
                put("46011", "\u4e2d\u56fd\u7535\u4fe1");
                put("46004", "\u4e2d\u56fd\u536b\u901a");
                put("46020", "\u4e2d\u56fd\u94c1\u901a");
            }
        };

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierCode = telephonyManager.getSimOperator();
            // A known code returns its mapped name; an empty or unknown code falls through to the
            // SIM operator name, and then to an empty string.
            if (!TextUtils.isEmpty(carrierCode)) {
                if (carrierMap.containsKey(carrierCode)) {
                    return carrierMap.get(carrierCode);
                }
            }
            String carrierName = telephonyManager.getSimOperatorName();
            if (!TextUtils.isEmpty(carrierName)) {
                return carrierName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isSoundEnabled() {
        // MMKV flag key_sound_enabled, which defaults to true, unlike the music and vibration
        // flags.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_sound_enabled", true);
    }

    // Returns the path of the first storage volume whose removable flag equals the given one
    private static String findStoragePath(Context context, boolean removable) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // The volume list and StorageVolume methods are reached by reflection, so any lookup
            // or invoke failure ends in the catch and yields null.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            Method getPath;
            // Below API 30 (R) the path comes from getPath as a String; from R on, getDirectory
            // returns a File that is converted with getAbsolutePath.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                getPath = storageVolumeClazz.getMethod("getPath");
            } else {
                getPath = storageVolumeClazz.getMethod("getDirectory");
            }

            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(sm);
            for (int i = 0; i < Array.getLength(result); i++) {
                String path;
                Object storageVolumeElement = Array.get(result, i);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    path = (String) getPath.invoke(storageVolumeElement);
                } else {
                    File file =(File) getPath.invoke(storageVolumeElement);
                    path = file.getAbsolutePath();
                }
                // The first volume whose removable flag matches wins; callers in this class pass
                // false, so the first non-removable volume is chosen.
                if (removable == ((Boolean) isRemovable.invoke(storageVolumeElement)).booleanValue()) {
                    return path;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isVibrationEnabled() {
        // MMKV flag key_vibration_enabled, false when it has not been stored.
        return PrefsManager.getInstance().getMmkv().getBoolean("key_vibration_enabled", false);
    }
}
