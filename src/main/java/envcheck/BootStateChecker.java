/*
 * Reads boot-verification system properties and returns true as soon as any one of them shows an
 * unlocked or unverified boot. Each property is read by reflection on android.os.SystemProperties.
 * If that yields nothing, it falls back to running getprop through ShellUtils with a 350 ms limit.
 */
package envcheck;

public abstract class BootStateChecker {

    /**
     * Comparison ignores case, and a null input never matches.
     */
    private static boolean equalsAny(String s, String... arr) {
        if (s == null) return false;
        for (String a : arr) {
            if (s.equalsIgnoreCase(a)) return true;
        }
        return false;
    }

    private static String getSystemProperty(String key, String def) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method m = spClz.getDeclaredMethod("get", String.class, String.class);
            // "" is passed as the default so that an absent property comes back empty and triggers
            // the shell fallback; the caller's def is used only when both sources are empty.
            Object val = m.invoke(null, key, "");
            if (val != null && ((String) val).length() > 0) {
                return (String) val;
            }
        } catch (Throwable ignored) {
        }
        // Fall back to the getprop shell command
        String out = ShellUtils.runShellCommand("getprop " + key, 350);
        if (out != null) {
            String value = out.trim();
            if (value.length() > 0) return value;
        }
        return def;
    }

    private static int parseIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Throwable t) {
            return def;
        }
    }

    private static boolean isSamsung() {
        String man = android.os.Build.MANUFACTURER;
        return man != null && man.toLowerCase().contains("samsung");
    }

    public static boolean isBootTampered() {
        String verifiedBootState = getSystemProperty("ro.boot.verifiedbootstate", null);
        String flashLocked = getSystemProperty("ro.boot.flash.locked", null);
        String vbmetaState = getSystemProperty("ro.boot.vbmeta.device_state", null);
        String verityMode = getSystemProperty("ro.boot.veritymode", null);

        // The checks run in order and stop at the first one that matches; a property that is
        // missing (null) does not match any of the comparisons below.
        if (equalsAny(verifiedBootState, "orange", "yellow", "red")) return true;
        if ("0".equals(flashLocked)) return true;
        if ("unlocked".equalsIgnoreCase(vbmetaState)) return true;
        // An absent veritymode does not count, but any present value other than "enforcing" does,
        // for example "logging".
        if (verityMode != null && !verityMode.equalsIgnoreCase("enforcing")) return true;
        if (isSamsung()) {
            // A warranty value that is missing or cannot be parsed becomes 0 and is not counted;
            // only a positive value is.
            int warrantyBit = parseIntOrDefault(getSystemProperty("ro.boot.warranty_bit", "0"), 0);
            if (warrantyBit > 0) return true;
        }
        return false;
    }
}
