/*
 * Static checks that decide whether the block and watchdog monitors should run. They use stored
 * maximum counts, total device memory, the Android release and the user-way value on AppActivity.
 * Counts are read from preferences through PrefsUtils and default to 0 when there is no context or
 * the read fails. isHighAnrDevice compares an ANR count against a fixed table of memory bands and
 * major OS versions. Every public method catches exceptions, reports them to ExceptionReporter,
 * and returns 0 or false.
 */
package apm;

import android.content.Context;
import android.os.Build;

import app.apm.PrefsUtils;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.model.CheckConfigHelper;

public abstract class AthenaApmUtils {

    /**
     * True when maxMem lies in the half-open range [minMemRange, maxMemRange) and osVer equals
     * expectedVersion exactly; for example, 4.5 GB on "7" matches (4.0, 5.0, "7") but 5.0 GB does
     * not.
     */
    private static boolean matchesVersion(double maxMem, String osVer,
                                          double minMemRange, double maxMemRange,
                                          String expectedVersion) {
        boolean memMatch = maxMem >= minMemRange && maxMem < maxMemRange;
        boolean verMatch = expectedVersion.equals(osVer);
        return memMatch && verMatch;
    }

    /**
     * Cached total memory in GB, rounded up; 0 means not yet computed, so a computed value of 0
     * would be recomputed on every call.
     */
    private static double cachedNetworkLevel = 0;

    public static int getBlockMaxCount() {
        Context ctx = DemokApplication.appContext;
        if (ctx == null) return 0;
        try {
            return PrefsUtils.getInt2(ctx, "sp_ab_block_max_count", 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/AthenaApmUtils", "getBlockAverage");
        }
        return 0;
    }

    /**
     * Keeps only the text before the first dot: "11.0.1" becomes "11", "14" stays "14", and null
     * becomes "". A string that starts with a dot (pos 0) is returned unchanged.
     */
    private static String trimVersion(String versionStr) {
        if (versionStr == null) {
            return "";
        }
        int pos = versionStr.indexOf('.');
        if (pos > 0) {
            return versionStr.substring(0, pos);
        }
        return versionStr;
    }

    public static int getWatchdogMaxCount() {
        Context ctx = DemokApplication.appContext;
        if (ctx == null) return 0;
        try {
            return PrefsUtils.getInt2(ctx, "sp_watchdog_max_count", 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/AthenaApmUtils", "getWatchdogBlockAverage");
        }
        return 0;
    }

    /**
     * The result depends on total device memory rounded up to whole GB, with 3 or less giving
     * true; for example, 2.7 GB rounds to 3 and gives true, while 3.2 GB rounds to 4 and gives
     * false.
     */
    public static boolean isLowSpeedNetwork() {
        try {
            if (cachedNetworkLevel > 0) {
                return cachedNetworkLevel <= 3;
            }
            cachedNetworkLevel = Math.ceil(CheckConfigHelper.getTotalMemGb(DemokApplication.appContext));
            return cachedNetworkLevel <= 3;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/apm/AthenaApmUtils", "is3G");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rules are tried in order and the first match returns true. Each rule needs a minimum ANR
     * count for one memory band and OS major version: a 4.3 GB device on Android 7 qualifies from
     * 2 ANRs, but on Android 11 it needs 6. Bands not listed, such as 2 to 4 GB, 5 to 6 GB or 8 GB
     * and above, never match.
     */
    public static boolean isHighAnrDevice(int anrCount) {

        try {
            double maxMem = CheckConfigHelper.getTotalMemGb(DemokApplication.appContext);
            String osVer = trimVersion(Build.VERSION.RELEASE);

            if (anrCount >= 1 && matchesVersion(maxMem, osVer, 0.0, 1.0, "7")) {
                return true;
            }
            if (anrCount >= 2 && matchesVersion(maxMem, osVer, 4.0, 5.0, "7")) {
                return true;
            }
            if (anrCount >= 3 && matchesVersion(maxMem, osVer, 7.0, 8.0, "7")) {
                return true;
            }
            if (anrCount >= 4 && matchesVersion(maxMem, osVer, 6.0, 7.0, "7")) {
                return true;
            }
            if (anrCount >= 5 && matchesVersion(maxMem, osVer, 6.0, 7.0, "11")) {
                return true;
            }
            if (anrCount >= 6 && matchesVersion(maxMem, osVer, 4.0, 5.0, "11")) {
                return true;
            }
            if (anrCount >= 7 && matchesVersion(maxMem, osVer, 6.0, 7.0, "12")) {
                return true;
            }
            if (anrCount >= 8 && matchesVersion(maxMem, osVer, 4.0, 5.0, "8")) {
                return true;
            }
            if (anrCount >= 9 && matchesVersion(maxMem, osVer, 6.0, 7.0, "8")) {
                return true;
            }
            if (anrCount >= 10 && matchesVersion(maxMem, osVer, 4.0, 5.0, "9")) {
                return true;
            }
            if (anrCount >= 11 && matchesVersion(maxMem, osVer, 4.0, 5.0, "14")) {
                return true;
            }
            if (anrCount >= 12 && matchesVersion(maxMem, osVer, 6.0, 7.0, "10")) {
                return true;
            }
            if (anrCount >= 13 && matchesVersion(maxMem, osVer, 1.0, 2.0, "14")) {
                return true;
            }
            if (anrCount >= 14 && matchesVersion(maxMem, osVer, 1.0, 2.0, "12")) {
                return true;
            }
            if (anrCount >= 15 && matchesVersion(maxMem, osVer, 4.0, 5.0, "13")) {
                return true;
            }
            if (anrCount >= 16 && matchesVersion(maxMem, osVer, 1.0, 2.0, "11")) {
                return true;
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/apm/AthenaApmUtils",
                    "isHighANRDevice");
        }
        return false;
    }

    /**
     * @param hasPlay 播放状态
     * @return 是否需要开启看门狗
     */
    public static boolean isWatchdogCondition(boolean hasPlay) {
        // Every branch needs a watchdog max count of at least 2. A count of 3 or more is enough on
        // its own, while a count of 2 also needs playback, a true isLowSpeedNetwork, or a user-way
        // value other than "normal". The count is read from preferences again in each branch.
        try {
            if (hasPlay && getWatchdogMaxCount() >= 2) {
                return true;
            }

            if (isLowSpeedNetwork() && getWatchdogMaxCount() >= 2) {
                return true;
            }

            // Calling equals on the literal means a null s_optimize_userwaynum counts as not
            // "normal" instead of throwing.
            if (!"normal".equals(AppActivity.s_optimize_userwaynum) &&
                    getWatchdogMaxCount() >= 2) {
                return true;
            }

            if (getWatchdogMaxCount() >= 3) {
                return true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/AthenaApmUtils", "isWatchdogCondition");
        }
        return false;
    }

    /**
     * @return true为开启卡顿，false为不开启
     */
    public static boolean isBlockCondition() {
        // Same rule as the watchdog check but without the playback case, and using the block max
        // count. For example, count 2 on a 6 GB device with user way "normal" gives false, while
        // count 3 gives true.
        try {
            if (isLowSpeedNetwork() && getBlockMaxCount() >= 2) {
                return true;
            }

            if (!"normal".equals(AppActivity.s_optimize_userwaynum) &&
                    getBlockMaxCount() >= 2) {
                return true;
            }

            if (getBlockMaxCount() >= 3) {
                return true;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/apm/AthenaApmUtils", "isBlockCondition");
        }
        return false;
    }

}
