/*
 * Each static method passes its message to the single native logging function, tagged with one
 * fixed level constant. No filtering or formatting happens in Java.
 */
package org.cocos2dx.lib;

/**
 * Cocos2d-x Logger
 * 提供静态 Logger 方法，内部调用 native 实现
 */
public final class Cocos2dxLogger {

    /**
     * These values equal the priority constants of android.util.Log, from VERBOSE (2) to ERROR
     * (6).
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * The class has only static methods, and the private constructor prevents instances.
     */
    private Cocos2dxLogger() {}

    public static void v(String tag, String msg) {
        nativeLog(VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        nativeLog(DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        nativeLog(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        nativeLog(WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        nativeLog(ERROR, tag, msg);
    }

    private static native void nativeLog(int level, String tag, String msg);
}
