// Stand-in for the ThinkingData SDK's TDLog: writes to the Android log.
package cn.thinkingdata.android.utils;

import android.util.Log;

public class TDLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
