/*
 * Provides three su checks, which RootScoreCalculator calls from strongest to weakest. The first
 * runs su to see whether the command prints a uid of 0. The second looks for su files at fixed
 * paths. The third searches with "command -v" or "which" and then through the PATH directories.
 * Each shell call goes through ShellUtils with a time limit.
 */
package envcheck;

import java.io.File;
import java.util.Locale;

public abstract class SuBinaryChecker {
    private interface OutputMatcher {
        boolean matches(String out);
    }

    /**
     * The output is lowercased, then checked for "uid=0(" or for a regex that allows spaces around
     * '=', such as "uid = 0"; (?s) lets the match span several lines.
     */
    private static boolean isRootUid(String out) {
        if (out == null) return false;
        String low = out.toLowerCase(Locale.US);
        return low.contains("uid=0(") || low.matches("(?s).*uid\\s*=\\s*0.*");
    }

    /**
     * A null output from failure or timeout gives false without calling the matcher.
     */
    private static boolean runAndMatch(int timeoutMs, String cmd, OutputMatcher m) {
        String out = ShellUtils.runShellCommand(cmd, timeoutMs);
        return out != null && m.matches(out);
    }

    public static boolean isSuAvailableByCommand(int timeoutMs) {
        // The two su command forms are tried one after the other, each with the full timeout, so
        // the worst case is about twice the timeout plus the reader joins.
        if (runAndMatch(timeoutMs, "su -c id", out -> matchesRootIdOutput(out))) return true;
        if (runAndMatch(timeoutMs, "su 0 id", out -> matchesSuIdOutput(out))) return true;
        return false;
    }

    public static boolean suFileExists() {
        final String[] suPaths = new String[]{
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/data/local/bin/su",
                "/data/local/xbin/su",
                "/su/bin/su",
                "/magisk/.core/bin/su",
                "/data/adb/ksu/bin/su",
                "/data/adb/ksu/bin/ksu",
        };
        for (String p : suPaths) {
            try {
                File f = new File(p);
                // An existing su file counts even when it is not executable
                if (f.exists()) {
                    if (f.canExecute()) return true;
                    // ls -l runs only for a file that exists but is not reported as executable.
                    String ls = ShellUtils.runShellCommand("ls -l " + p, 350);
                    if (ls != null) {
                        if (ls.contains("x") || ls.contains("s")) return true;
                    }
                    return true;
                }
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public static boolean suInPath() {
        // Any output that is not blank counts as a hit; PATH is scanned only when the shell gives
        // nothing.
        String res = ShellUtils.runShellCommand("command -v su || which su", 350);
        if (res != null && res.trim().length() > 0) return true;
        String path = System.getenv("PATH");
        if (path != null && path.length() > 0) {
            // Each PATH entry is checked for an su that both exists and is executable; an empty
            // entry resolves relative to the current directory.
            for (String dir : path.split(":")) {
                try {
                    File f = new File(dir, "su");
                    if (f.exists() && f.canExecute()) return true;
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    private static boolean matchesRootIdOutput(String out) {
        return isRootUid(out);
    }

    private static boolean matchesSuIdOutput(String out) {
        return isRootUid(out);
    }
}
