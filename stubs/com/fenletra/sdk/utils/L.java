// Stand-in for the fenletra ad-quality SDK's log switch L.
package com.fenletra.sdk.utils;

import android.util.Log;

/**
 * The SDK's log switchboard: d and e write to logcat only while isEnable is on.
 */
public class L {
    private static final String TAG = "fenletra";

    public static boolean isEnable = false;
    public static boolean isShowLogForSDk = false;
    public static boolean isShowLogForHookWebView = false;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isEnable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isEnable) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
