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

    private static LogSink[] logSinks = new LogSink[] { new DefaultLogSink() };
    public interface LogSink {
    }

    private static class DefaultLogSink implements LogSink {

    }
}
