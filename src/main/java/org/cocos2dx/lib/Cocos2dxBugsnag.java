/*
 * JNI entry points: one initialises the native error reporter with three log file paths and a JSON
 * config, and three others trigger test errors.
 */
package org.cocos2dx.lib;

public class Cocos2dxBugsnag {

    public static native boolean nativeInitBugsnag(String jsFilePath, String nativeFilePath, String logcatFilePath, String config);
    public static native void nativeTestJSError();
    public static native void nativeTestV8HeapOOM();
    public static native void nativeTestNativeCrash();
}
