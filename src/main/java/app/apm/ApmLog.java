/*
 * Builds log lines of the form marker, process name slash tag, marker, message; debug passes the
 * fixed tag AthenaAPM_debug to log.
 */
package app.apm;

public abstract class ApmLog {
    public static void format(String logTag, String tag, String msg) {
        String.format("\u2756 %s/%s  \u2756  %s", ProcessUtils.getProcessName(), tag, msg);
    }

    public static void debug(String tag, String msg) {
        log("AthenaAPM_debug", tag, msg);
    }

    public static void verbose(String tag, String msg) {
    }

    public static void log(String logTag, String tag, String msg) {
        // The process name comes from ProcessUtils, which reads it once and caches it.
        String.format("\u2756 %s/%s  \u2756  %s", ProcessUtils.getProcessName(), tag, msg);
    }
}
