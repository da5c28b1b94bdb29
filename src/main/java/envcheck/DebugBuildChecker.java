/*
 * Decides whether the system build looks like a test or debug build and returns 1 if so, otherwise
 * 0. Each later check runs only while nothing has been found yet, so the count never goes above
 * one. Property reads use reflection first, then getprop through ShellUtils.
 */
package envcheck;

import java.util.Locale;

public abstract class DebugBuildChecker {
    private static String getSystemProperty(String key, String def) {
        try {
            Class<?> spClz = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method m = spClz.getDeclaredMethod("get", String.class, String.class);
            Object val = m.invoke(null, key, "");
            if (val != null && ((String) val).length() > 0) {
                return (String) val;
            }
        } catch (Throwable ignored) {
        }
        String out = ShellUtils.runShellCommand("getprop " + key, 350);
        if (out != null) {
            String value = out.trim();
            if (value.length() > 0) return value;
        }
        return def;
    }

    /**
     * Order of checks: test-keys in Build.TAGS, then test-keys in the tags or fingerprint
     * properties, then a userdebug or eng build type, then ro.debuggable=1 or ro.secure=0.
     */
    public static int isTestBuild() {
        int risks = 0;
        String tags = android.os.Build.TAGS;
        boolean isTestKeys = (tags != null && tags.toLowerCase(Locale.US).contains("test-keys"));
        if (isTestKeys) risks++;

        if (!isTestKeys) {
            // Defaults of "" make the lowercase and contains calls below safe when a property is
            // absent.
            String rTags = getSystemProperty("ro.build.tags", "");
            String rFp = getSystemProperty("ro.build.fingerprint", "");
            if (rTags.toLowerCase(Locale.US).contains("test-keys") || rFp.toLowerCase(Locale.US).contains("test-keys")) {
                risks++;
            }
        }
        if (risks == 0) {
            String type = getSystemProperty("ro.build.type", "");
            if ("userdebug".equalsIgnoreCase(type) || "eng".equalsIgnoreCase(type)) {
                risks++;
            }
        }
        if (risks == 0) {
            String dbg = getSystemProperty("ro.debuggable", "");
            String secure = getSystemProperty("ro.secure", "");
            // Either condition alone is enough; for example, ro.secure=0 on a user build still
            // gives 1.
            if ("1".equals(dbg) || "0".equals(secure)) {
                risks++;
            }
        }
        return risks >= 1 ? 1 : 0;
    }
}
