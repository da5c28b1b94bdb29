/*
 * Collects device and app details as strings: ids, versions, carrier, country, language, time
 * zone, CPU core count and a network generation label. Most getters catch their own failures and
 * return a fixed fallback such as "", null, "NULL" or a random id, so callers get a string instead
 * of an exception. getNetworkType runs a permission check, a debug override, a Wi-Fi test and then
 * resolveMobileGeneration, in that order. The CPU count is cached in a static field and the
 * Android id through StorageHelper.
 */
package com.zaldetec.juggle.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

public abstract class DeviceInfoUtils {

    /**
     * Positive once counted; 0 means not yet counted and -1 means the scan failed, and both lead
     * to a new scan.
     */
    private static int cpuCoreCache = 0; // 初始化为0
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            // 只接受 "cpu" 后面全是数字的目录名
            if (path.startsWith("cpu")) {
                // "cpu0" and "cpu12" pass, while "cpufreq" and "cpuidle" fail; a bare "cpu" also
                // passes, since the digit loop then runs zero times.
                for (int i = 3; i < path.length(); i++) {
                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Checks a permission through whichever ContextCompat class can be used, finding
     * checkSelfPermission by reflection. When neither the support class nor the androidx class is
     * usable, or the reflective call fails, the permission is treated as granted and true is
     * returned.
     */
    static boolean hasPermission(Context context, String permission) {
        Class contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignored) {}
        // 尝试androidX
        try {
            // The androidx class is used only when the support-library class was not found and its
            // RECEIVER_VISIBLE_TO_INSTANT_APPS constant is positive.
            if (contextCompat == null && ContextCompat.RECEIVER_VISIBLE_TO_INSTANT_APPS > 0) {
                contextCompat = ContextCompat.class;
            }
        } catch (Exception e) {
        }
        if (contextCompat == null) {
            return true;
        } else {
            try {
                Method method = contextCompat.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
                int result = ((Integer)method.invoke((Object)null, context, permission)).intValue();
                // Only a result other than PERMISSION_GRANTED gives false.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    StringBuilder s = new StringBuilder();
                    s.append("You can fix this by adding the following to your AndroidManifest.xml file:\n");
                    s.append("<uses-permission android:name=\"");
                    s.append(permission);
                    s.append("\" />");
                    return false;
                }
            } catch (Exception e) {
            }

            return true;
        }
    }

    /**
     * Returns the id saved through StorageHelper, and reads and saves the system setting only when
     * the saved value is the empty string. On any exception, including a null saved value failing
     * on equals, it returns "noandroidid" plus a random number from 0 to 9998, and that value is
     * not saved.
     */
    public static String getAndroidId(Context context) {
        try {
            String androidId = StorageHelper.getValue(context, StorageHelper.StorageType.IdfaS, "androidid", StorageHelper.StorageMode.SP);
            if (androidId.equals("")) {
                androidId = Settings.System.getString(context.getContentResolver(), "android_id");
                StorageHelper.putValue(context, StorageHelper.StorageType.IdfaS, "androidid", androidId, StorageHelper.StorageMode.SP);
            }
            return androidId;
        } catch (Exception e) {
            return "noandroidid" + new Random().nextInt(9999);
        }
    }

    /**
     * Returns the empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null on failure, unlike getAppVersionName, which returns an empty string.
     */
    public static String getAppPackageName(Context context){
        try {
            String packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getCpuCoreCount() {
        // Return cached result if we've already counted the CPU cores.
        if (cpuCoreCache > 0) {
            return cpuCoreCache;
        }

        // listFiles returns null when the directory cannot be listed, so files.length throws the
        // NullPointerException caught below.
        try {
            // 获取一个指向CPU信息目录的File对象
            File cpuInfoDir = new File("/sys/devices/system/cpu/");
            // 使用自定义的FileFilter来过滤并列出所有的CPU核心目录
            File[] files = cpuInfoDir.listFiles(cpuDirFilter);
            // 保存CPU核心数量到缓存中
            cpuCoreCache = files.length;
        } catch (SecurityException e) {
            // 如果因安全原因无法访问文件，记录CPU核心数量为-1
            cpuCoreCache = -1;
        } catch (NullPointerException e) {
            // 如果文件不存在或为空，也记录CPU核心数量为-1
            cpuCoreCache = -1;
        }
        // 返回CPU核心数量
        return cpuCoreCache;
    }

    /**
     * Known MCC+MNC codes map to the fixed names in the table, which is rebuilt on each call. A
     * code not in the table falls back to the SIM's own operator name, and a missing name or any
     * failure gives the empty string.
     */
    public static String getSimOperatorName(Context context) {
        Map maps = new HashMap() {{
            put("46000", "中国移动");
            put("46002", "中国移动");
            put("46007", "中国移动");
            put("46008", "中国移动");
            put("46001", "中国联通");
            put("46006", "中国联通");
            put("46009", "中国联通");
            put("46003", "中国电信");
            put("46005", "中国电信");
            put("46011", "中国电信");
            put("46004", "中国卫通");
            put("46020", "中国铁通");
        }};

        try {
            // 获取TelephonyManager实例
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取SIM卡运营商的MCC+MNC
            String operator = tm.getSimOperator();
            // 检查运营商代码是否为空以及maps是否包含该代码
            if (!(TextUtils.isEmpty(operator)) && maps.containsKey(operator)) {
                // 如果包含，返回对应的运营商名称
                return (String) maps.get(operator);
            }
            // 获取SIM卡运营商名称
            String operatorName = tm.getSimOperatorName();
            // 检查运营商名称是否为空
            if (!(TextUtils.isEmpty(operatorName))) {
                // 如果不为空，返回运营商名称
                return operatorName;
            }
        } catch (Exception e) {
            // 打印异常信息
            e.printStackTrace();
        }
        // 如果运营商名称或有效的运营商代码为空或获取失败，返回空字符串
        return "";
    }

    /**
     * Two-letter country of the default locale; it is empty when the locale has no country.
     */
    public static String getCountry2(){
        return Locale.getDefault().getCountry();
    }

    /**
     * The two-letter country of the default locale, as getCountry2.
     */
    public static String getCountryCode() {
        return getCountry2();
    }

    public static String getPackageName(Context context) {
        return getAppPackageName(context);
    }

    public static String getCarrierName(Context context) {
        return getSimOperatorName(context);
    }

    /**
     * Gives the same value as getDeviceTag: the LocaleUtils language tag for the context.
     */
    public static String getSystemLanguage(Context context) {
        return getDeviceTag(context);
    }

    public static String getDeviceName(){
        return Build.DEVICE;
    }

    /**
     * 读取调试设置中覆盖的网络类型，未设置时返回 null。
     */
    private static String readNetworkTypeOverride() {
        try {
            // A missing or empty value, or any exception while reading it, gives null, so
            // getNetworkType goes on to its real checks.
            String value = PrefsManager.getInstance().getStringOrDefault("kit_set_network_type", null);
            if (StringUtils.isNotEmpty(value)) {
                return value;
            }
        } catch (Exception ignore) {}
        return null;
    }

    public static String getIso3Country() {
        try {
            return Locale.getDefault().getISO3Country();
        } catch (Throwable t) {
            // Returns the literal string "null" when the locale has no three-letter country code.
            return "null";
        }
    }

    public static String getDeviceTag(Context context) {
        return LocaleUtils.getLanguageTag(context);
    }

    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * The permission check comes first, so without ACCESS_NETWORK_STATE the result is
     * "NoPermission" even when a debug override is set. After that come the override, Wi-Fi and
     * the mobile generation, and any exception yields "NULL". hasPermission answers true when no
     * ContextCompat class can be used.
     */
    public static String getNetworkType(Context context) {
        try {
            if (!(hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE))) {
                return "NoPermission";
            }
            // 调试覆盖适用于日志开关打开时返回的本地调试值。
            if (DebugFlags.verboseLogging && DebugFlags.doraemonSettingEnabled) {
                String override = readNetworkTypeOverride();
                if (StringUtils.isNotEmpty(override)) {
                    String message = "doraemonkitSettingByNetworkType: " + override;
                    return override;
                }
            }
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Asks about the Wi-Fi network itself rather than the active network, so a
                // connected or connecting Wi-Fi returns WIFI whichever network is active.
                NetworkInfo active = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (active != null && active.isConnectedOrConnecting()) {
                    return "WIFI";
                }
            }
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // cm may be null here; resolveMobileGeneration then skips its ConnectivityManager
            // fallback.
            return resolveMobileGeneration(context, tm, cm);
        } catch (Exception e) {
            return "NULL";
        }
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZoneId(){
        return TimeZone.getDefault().getID();
    }

    public static String getTimeZoneDisplay(){
        TimeZone zone = TimeZone.getDefault();
        StringBuffer sb = new StringBuffer();
        // Passes false for daylight time, so the standard short name is always used: a default
        // zone of Europe/Berlin gives "(Europe/Berlin).(CET)" all year.
        sb.append("(").append(zone.getID()).append(").").append("(").append(zone.getDisplayName(false, TimeZone.SHORT)).append(")");
        return sb.toString();
    }

    /**
     * 获取移动网络代际。
     * 在 Android R 及以上系统且有 READ_PHONE_STATE 权限时调用 {@link TelephonyManager#getDataNetworkType()}，否则使用
     * {@link TelephonyManager#getNetworkType()}。若结果为 {@link TelephonyManager#NETWORK_TYPE_UNKNOWN}，
     * 则继续通过 {@link ConnectivityManager#getActiveNetworkInfo()} 取得子类型。
     */
    static String resolveMobileGeneration(Context context, TelephonyManager tm, ConnectivityManager cm) {
        // Stays NETWORK_TYPE_UNKNOWN when tm is null or the telephony call throws, which sends the
        // lookup on to ConnectivityManager.
        int type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    type = tm.getDataNetworkType();
                } else {
                    type = tm.getNetworkType();
                }
            }
        } catch (Exception ignored) {}

        if (type == TelephonyManager.NETWORK_TYPE_UNKNOWN && cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                type = info.getSubtype();
            }
        }

        switch (type) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            // The literal 19 is also labeled 4G, together with LTE and IWLAN.
            case 19:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            // Any other code, including UNKNOWN when every lookup failed, comes back as its
            // number, so UNKNOWN yields "0".
            default:
                return String.valueOf(type);
        }
    }

}
