// Stand-in for SafeDK's Logger (the debug log its instrumented calls write to): goes to android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
