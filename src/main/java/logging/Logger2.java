package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The shared log front: each call names a priority (d/debug, i/info/log, w/warn, e/error …) and is
 * written to android.util.Log when that priority is at or above LogConfig.level. Calls without a
 * tag use TAG. The *Format forms and the calls with arguments after the message format the message
 * with String.format.
 */
public abstract class Logger2 extends LogConfig {
    public static final String TAG = "Logger2";

    protected Logger2() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    public static boolean isLoggable() {
        return isLoggable(Log.DEBUG);
    }

    public static boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }

    public static boolean isDebug() {
        return isLoggable(Log.DEBUG);
    }

    public static boolean isEnabled() {
        return isLoggable(Log.DEBUG);
    }

    private static void write(int priority, String tag, Object msg, Throwable tr) {
        if (!isLoggable(priority)) {
            return;
        }
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? TAG : tag, text);
    }

    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    // trace / verbose
    public static void trace(Object msg) {
        write(Log.VERBOSE, TAG, msg, null);
    }

    public static void verbose(Object msg) {
        write(Log.VERBOSE, TAG, msg, null);
    }

    public static void verbose(String tag, Object msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    // debug
    public static void d(Object msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void d(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, Object msg, Throwable tr) {
        write(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String tag, String fmt, Object... args) {
        write(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, Object msg, Throwable tr) {
        write(Log.DEBUG, tag, msg, tr);
    }

    public static void debug(String tag, String fmt, Object... args) {
        write(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void debugFormat(String tag, String fmt, Object... args) {
        write(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void logDebug(Object msg) {
        write(Log.DEBUG, TAG, msg, null);
    }

    public static void logDebug(String tag, Object msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    // info
    public static void i(Object msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    public static void info(Object msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    public static void log(Object msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void log(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void log(String tag, Object msg, Throwable tr) {
        write(Log.INFO, tag, msg, tr);
    }

    public static void log(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    public static void logInfo(Object msg) {
        write(Log.INFO, TAG, msg, null);
    }

    public static void logInfo(String tag, Object msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void logFormat(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    public static void logInfoFormat(String tag, String fmt, Object... args) {
        write(Log.INFO, tag, format(fmt, args), null);
    }

    // warn
    public static void w(Object msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void w(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Object msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, Throwable tr) {
        write(Log.WARN, tag, "", tr);
    }

    public static void warn(Object msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, Object msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void warn(String tag, Throwable tr) {
        write(Log.WARN, tag, "", tr);
    }

    public static void logWarn(Object msg) {
        write(Log.WARN, TAG, msg, null);
    }

    public static void logWarn(String tag, Object msg) {
        write(Log.WARN, tag, msg, null);
    }

    // error
    public static void e(Object msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, Object msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void e(String tag, Throwable tr) {
        write(Log.ERROR, tag, "", tr);
    }

    public static void error(Object msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    /**
     * detail is a Throwable whose trace follows the message, or a text appended to it.
     */
    public static void error(String tag, Object msg, Object detail) {
        if (detail instanceof Throwable) {
            write(Log.ERROR, tag, msg, (Throwable) detail);
        } else {
            write(Log.ERROR, tag, String.valueOf(msg) + detail, null);
        }
    }

    public static void error(String tag, Throwable tr) {
        write(Log.ERROR, tag, "", tr);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, TAG, msg, null);
    }

    public static void logError(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void logError(String msg, Throwable tr) {
        write(Log.ERROR, TAG, msg, tr);
    }

    public static void logError(String tag, Object msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void logException(String tag, Throwable tr) {
        write(Log.ERROR, tag, "", tr);
    }

    public static void logException(String tag, Object msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void exception(String tag, Throwable tr) {
        write(Log.ERROR, tag, "", tr);
    }
}
