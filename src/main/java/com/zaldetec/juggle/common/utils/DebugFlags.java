package com.zaldetec.juggle.common.utils;

/**
 * 全局调试开关。
 */
public abstract class DebugFlags {

    /**
     * Off by default; the network-type override also requires doraemonSettingEnabled to be true.
     */
    public static boolean verboseLogging;
    public static boolean doraemonSettingEnabled = true;
    public static boolean crashReportEnabled = true;

    /**
     * The same verbose-log switch, read under the other names that callers use. Nothing sets the
     * switch at run time, so each starts from verboseLogging.
     */
    public static boolean verboseLogs = verboseLogging;
    public static boolean VERBOSE_LOGGING = verboseLogging;
    public static boolean DEBUG_VERBOSE = verboseLogging;
    public static boolean isVerboseLog = verboseLogging;
    public static boolean isDebug = verboseLogging;
    public static boolean debug = verboseLogging;
    public static boolean DEBUG = verboseLogging;
    public static boolean isDebuggable = verboseLogging;
    public static boolean debugEnabled = verboseLogging;
    public static boolean logEnabled = verboseLogging;
    public static boolean enabled = verboseLogging;
    public static boolean isEnabled = verboseLogging;

    private static LogSink[] logSinks = new LogSink[] { new DefaultLogSink() };
    public interface LogSink {
    }

    private static class DefaultLogSink implements LogSink {

    }
}
