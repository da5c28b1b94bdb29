package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

import app.support.AdqUtils;
import com.dortara.ecpm.utils.DeviceUtils2;

/**
 * Device lookups for the game bridge. The CPU, memory and disk readings are the ones that
 * DeviceUtils2 and AdqUtils already hold; this class hands on to them.
 */
public abstract class DeviceUtils {

    /** Total RAM in GB, as CheckConfigHelper.classifyDevice reads it; 0 until then. */
    public static double RAMTotalValueG = 0;

    public static int getCPU() {
        return DeviceUtils2.getCpuCount();
    }

    public static int getCPUMaxFreqKHz() {
        return DeviceUtils2.getCpuMaxFreq();
    }

    public static int getCPUMinFreqKHz() {
        return DeviceUtils2.getCpuMinFreq();
    }

    /** Total RAM in GiB, 0 before the application is known. */
    public static double getMemTotalGB() {
        Context context = AppContextHolder.getApplication();
        return context == null ? 0 : DeviceUtils2.getTotalMemoryGb(context);
    }

    public static double getDiskSizeG(Context context) {
        return DeviceUtils2.getTotalStorageGb(context);
    }

    public static boolean isSilentMode() {
        Context context = AppContextHolder.getApplication();
        return context != null && AdqUtils.isSilentMode(context);
    }

    public static String getSimCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : nonNull(tm.getSimCountryIso());
    }

    public static String getNetworkCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : nonNull(tm.getNetworkCountryIso());
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Something on the device handles the given intent action. */
    public static boolean isAppInstalledByAction(Context context, String action) {
        if (context == null || action == null || action.isEmpty()) {
            return false;
        }
        List<?> list = context.getPackageManager().queryIntentActivities(new Intent(action), 0);
        return list != null && !list.isEmpty();
    }

    /** The app's first signing certificate as a hex string, "" when it can't be read. */
    @SuppressWarnings("deprecation")
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(nonNull(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
